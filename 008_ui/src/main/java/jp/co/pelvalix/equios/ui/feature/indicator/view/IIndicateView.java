package jp.co.pelvalix.equios.ui.feature.indicator.view;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.feature.indicator.control.IndicatorListener;

/**
 * インジケータ画面のインターフェース
 */
public interface IIndicateView {

    /**
     * IndicatorListenerを追加します。
     * 
     * @param listener リスナ
     */
    public abstract void addIndicatorListener(IndicatorListener listener);

    /**
     * ベースコンポーネントを返します。
     * 
     * @return ベースコンポーネント
     */
    public abstract JComponent getViewComponent();

    /**
     * 初期化を行います。
     * 
     * @param langResource LangResourceクラス
     */
    public abstract void initialize(LangResource langResource);

    /**
     * インディケートを開始します。
     */
    public abstract void startIndicate();

    /**
     * インディケートを終了します。
     */
    public abstract void stopIndicate();

    /**
     * 通常表示アイコンを設定します。
     * 
     * @param icon 通常表示するアイコン
     */
    public abstract void setBaseIcon(ImageIcon icon);

    /**
     * 点滅表示を行うアイコンを設定します。
     * 
     * @param icon 点滅表示を行うアイコン
     */
    public abstract void setFlashingIcon(ImageIcon icon);

}
