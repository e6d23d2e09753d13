/*
 * A transparent toggle button that can draw a small fold mark over the lower-right corner of its
 * main icon. Both constructors pass their flags to the parent and then run init, which sets the
 * flat look. The no-argument form passes a null action, sets flagIcon, flagPopUpText and
 * flagDrawAsParent to true, and sets the rest to false. setMarkON stores the mark flag and
 * repaints only when it changes. paintComponent draws the mark, loaded once through getMarkIcon,
 * after the parent has painted the button.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.settingedit;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;

import jp.co.pelvalix.equios.ui.common.bean.button.JToggleButtonExAction;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.resource.icon.feature.imposition.IconKeyImposition;

/**
 * 本位置選択表示パネル内のボタン。（本アイコン、ページ名、メニューアイコンを持つ）
 *
 */
public class ImpSettingPageSelectButton extends
    JToggleButtonExAction {

    // -----------------------------------------------------------------------
    // インスタンス変数
    //

    /** ロゴイメージ */
    private ImageIcon mMarkIcon = null;

    /** ロゴを表示するときtrue */
    private boolean mbMarkOn;


    // -----------------------------------------------------------------------
    // コンストラクタ
    //

    /**
     * コンストラクタ。
     *
     */
    public ImpSettingPageSelectButton() {
        super(null, false, true, true, false, false, true);

        init();
    }

    /**
     * コンストラクタ。
     *
     * @param action
     * @param flagText
     * @param flagIcon
     * @param flagPopUpText
     * @param flagChgImgWhenRollOver
     * @param flagChgImgAlways
     * @param flagDrawAsParent
     */
    public ImpSettingPageSelectButton(Action action,
                         boolean flagText,
                         boolean flagIcon,
                         boolean flagPopUpText,
                         boolean flagChgImgWhenRollOver,
                         boolean flagChgImgAlways,
                         boolean flagDrawAsParent) {
        super(action, flagText, flagIcon, flagPopUpText, flagChgImgWhenRollOver,
                flagChgImgAlways, flagDrawAsParent);
        init();
    }

    /**
     * 初期化を行う。<br>
     */
    private void init() {
        // Sets no content fill, white text, no focus ring, an empty border and no keyboard focus,
        // so only the parent's drawing and the icons show.
        mbMarkOn = false;
        setContentAreaFilled(false);
        setForeground(Color.white);
        setFocusPainted(false);
        setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        setFocusable(false);
    }

    /**
     * ロゴの表示のON/OFFを設定する<br>
     *
     * @param on
     */
    public void setMarkON(boolean on) {
        // Skips the repaint when the state is unchanged.
        if (mbMarkOn != on) {
            mbMarkOn = on;
            repaint();
        }
    }

    /**
     * @return ロゴを表示するか否か<br>
     */
    public boolean isMarkON() {
        return mbMarkOn;
    }

    /**
     * 本位置ロゴイメージを返す。<br>
     *
     * @return イメージアイコン
     */
    private ImageIcon getMarkIcon() {
        // Loaded on first use and cached for later paints.
        if (mMarkIcon == null) {
            mMarkIcon = ImageLoader.getImageIcon(
                    IconKeyImposition.EDIT_FOLD_16);
        }
        return mMarkIcon;
    }

    /* (非 Javadoc)
     * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
     */
    public void paintComponent(Graphics g) {

        super.paintComponent(g);

        // マークアイコンの表示
        if (isMarkON()) {

            // メインのアイコン
            Icon ic = getIcon();

            // マークアイコン
            ImageIcon mark = getMarkIcon();

            int width  = mark.getIconWidth();
            int height = mark.getIconHeight();
            // Places the mark using the main icon's size measured from the component origin, so
            // the mark's bottom-right corner meets that point. With a 32x32 icon and a 16x16 mark,
            // the mark is drawn at 16, 16.
            int x = ic.getIconWidth() - width;
            int y = ic.getIconHeight() - height;

            g.drawImage(mark.getImage(), x, y, width, height, this);
        }

    }

}
