package jp.co.pelvalix.equios.ui.feature.impositionmgr.foldcatalog.collaborator;

import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIProperties;

/**
 * 各種オプションコンポーネントのインターフェース
 */
public interface OptionControlInterface {

  /**
   * GUIPropertiesから設定を読み込み表示します.
   * 
   * @param aGUIProp GUIProperties
   */
  public abstract void loadGUIProperties( GUIProperties aGUIProp );

  /**
   * 設定をGUIPropertiesに保存します.
   * 
   * @param aGUIProp GUIProperties
   */
  public abstract void saveGUIProperties( GUIProperties aGUIProp );

}
