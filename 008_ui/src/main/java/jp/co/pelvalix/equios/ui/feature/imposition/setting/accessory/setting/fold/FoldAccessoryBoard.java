/*
 * Hosts the fold accessory settings screen as an imposition setting board under the ID
 * FoldAccessory. Each constructor ends in init, which makes the board opaque and registers a
 * lazily built FoldAccessoryManager. That manager is created around the FoldAccessoryPanel, which
 * is itself built from the board's LineHelp at that moment.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.setting.fold;

import javax.swing.AbstractButton;

import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.AbstractImpositionSettingBoard;

public class FoldAccessoryBoard extends AbstractImpositionSettingBoard {
  public static final String ID = "FoldAccessory";

  // インスタンスフィールド(遅延生成してキャッシュする)
  private FoldAccessoryManager mFoldAccessoryManager;
  private FoldAccessoryPanel mFoldAccessoryPanel;

  /**
   * コンストラクタ。
   *
   * @param swingButton ボタン
   */
  public FoldAccessoryBoard(AbstractButton swingButton) {
    super(ID, swingButton);
    init();
  }
  
  /**
   * コンストラクタ。
   *
   * @param help LineHelp
   */
  public FoldAccessoryBoard(LineHelp help) {
    super(ID);
    // The help must be set before init runs, because init builds the panel through
    // getFoldAccessoryPanel, which reads getLineHelp at that moment.
    setLineHelp(help);
    init();
  }
  

  /**
   * ボードの初期化。
   */
  private void init() {
    // 不透明にしておく
    setOpaque(true);
    setSimpleSettingManager(getFoldAccessoryManager());
  }

  // FoldAccessoryManagerを返す
  public FoldAccessoryManager getFoldAccessoryManager() {
    // Built once and cached, so later calls return the same manager.
    if (mFoldAccessoryManager == null) {
      mFoldAccessoryManager = new FoldAccessoryManager(getFoldAccessoryPanel());
    }
    return mFoldAccessoryManager;
  }

  /**
   * FoldAccessoryPanelを返す。
   *
   * @return FoldAccessoryPanel 
   */
  public FoldAccessoryPanel getFoldAccessoryPanel() {
    if (mFoldAccessoryPanel == null) {
      mFoldAccessoryPanel = new FoldAccessoryPanel(getLineHelp());
    }
    return mFoldAccessoryPanel;
  }
}
