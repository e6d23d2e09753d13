/*
 * Builds the tumble-book section of the basic tab. It has a divide-page label, a number field and
 * a slider, two check boxes, and a preview image chosen from the stitch side, one- or two-sided
 * printing and both check box states. The field and slider are kept in step by one shared listener
 * registered on the field's document, the field's actions and the slider. setDividePage and
 * setMaxDividePage remove that listener before changing either control and reinstall it
 * afterwards, so an update does not echo back. The slider counts SLIDER_SCALE units per page, so
 * page n is slider value n*100. Components are created lazily and shared between layout, help and
 * listener code.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.basic.sub;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.setting.coalition.JCheckBoxCoalition;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JNumberTextFieldValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JTextFieldValidation;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.util.NumberUtil;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.ImpSimpleSettingPanel;
import jp.co.pelvalix.equios.ui.resource.icon.feature.imposition.IconKeyImposition;

/**
 * 基本タブのタンブルブック設定パネルクラス 
 */
public class TumbleBookSettingPanel extends ImpSimpleSettingPanel {

    // 分割位置ラベル
    private JLabel mLblDividerPage;
    // 分割位置テキストボックス
    private JTextFieldValidation mTxtDividerPage;
    // 分割位置スライダ
    private JSlider mSldrDividerPage;
    // 最終ページから順序を変えるチェックボックス
    private JCheckBoxCoalition mChkIsBackToBranchPage;
    // 分割位置以降にタンブルを設定するチェックボックス
    private JCheckBoxCoalition mChkIsSetTumblePage;
    // プレビュー
    private JLabel mTumblePagePreview;
    // 分割位置変更リスナ
    private DividePageChangeListener mDividePageChangeListener;
    // 分割位置スライダの比率
    public static final int SLIDER_SCALE = 100;

    /**
     * 基本タブのタンブルブック設定パネルクラスのコンストラクタ 
     * 
     * @param lineHelp  ラインヘルプ
     */
    public TumbleBookSettingPanel(LineHelp lineHelp) {
        super(lineHelp);
        
        // コンポーネントの配置の配置
        // パネル高さ調整用の縦の余白
        addComponent(0, 0, 1, 0, Box.createVerticalStrut(56));
        
        // 中央の隙間列
        addComponent(2, 0, Box.createHorizontalStrut(8));

        // プレビューラベル列
        addComponent(3, 0, 1, 3, 0, 0, getLblTumblePagePreview());

        // 分割位置ラベル列
        addComponent(0, 1, getLblDividerPage());
        // 分割位置テキストボックス列
        addComponent(1, 1, getTxtDividerPage());
        // 分割位置スライダ列
        addComponent(1, 2, getSliderDividerPage());

        // スライダの下、つまり2行間にcomponentにマージンを持っている
        setGapY(2, 3, -10);
        // チェックボックス
        addComponent(0, 3, 4, getChkIsBackToBranchPage());
        // チェックボックス
        addComponent(0, 4, 4, getChkIsSetTumblePageAfterDividePosition());

        // ヘルプの設定
        getLineHelp().add(getLblDividerPage(), getResource("help.DividePage"));
        // The label, field and slider all show the same divide-page help.
        getLineHelp().add(getTxtDividerPage(), getResource("help.DividePage"));
        getLineHelp().add(getSliderDividerPage(), getResource("help.DividePage"));
        // Each check box gets its own help key.
        getLineHelp().add(getChkIsBackToBranchPage(), getResource("help.ChangeOrderFromLastPage"));
        getLineHelp().add(getChkIsSetTumblePageAfterDividePosition(), getResource("help.TumbleFromDividePosition"));

        // リスナのインストール
        installListeners();
    }

    /**
     * 分割位置変更リスナをインストールする。
     */
    protected void installListeners() {
        // 分割位置関連
        installDividePageChangeListener();
    }

    /**
     * 分割位置ラベルの取得
     * 
     * @return 分割位置ラベル
     * 
     */
    public JLabel getLblDividerPage() {
        if (mLblDividerPage == null) {
            mLblDividerPage = new JLabel(getResourceWithColon("word.DividePage"));
            mLblDividerPage.setEnabled(false);
        }
        return mLblDividerPage;
    }

    /**
     * 分割位置テキストボックスの取得
     * 
     * @return 分割位置テキストボックス
     * 
     */
    public JTextFieldValidation getTxtDividerPage() {
        if (mTxtDividerPage == null) {
            // A numeric field 7 columns wide, returned as the JTextFieldValidation base type that
            // the listener code uses.
            mTxtDividerPage = new JNumberTextFieldValidation(7);
        }
        return mTxtDividerPage;
    }

    /**
     * 分割位置スライダのクラスの取得
     * 
     * @return 分割位置スライダ
     * 
     */
    public JSlider getSliderDividerPage() {
        if (mSldrDividerPage == null) {
            mSldrDividerPage = new JSlider();
            // The initial range is 100 to 10000, which is pages 1 to 100, until setMaxDividePage
            // replaces the maximum.
            mSldrDividerPage.setMinimum(SLIDER_SCALE * 1);
            mSldrDividerPage.setMaximum(SLIDER_SCALE * 100);
            mSldrDividerPage.setOpaque(false);
            // Tick painting is turned on here, but the major spacing is only set in
            // setMaxDividePage. Swing draws no ticks while the spacing is 0.
            mSldrDividerPage.setPaintTicks(true);
            // スライダの幅を固定する。
            mSldrDividerPage.setPreferredSize(new Dimension(160, mSldrDividerPage
                    .getPreferredSize().height));
        }
        return mSldrDividerPage;
    }

    /**
     * 連動タブ設定のタンブルブック設定のチェックボックスを取得します。
     * @return チェックボックス
     */
    public JCheckBoxCoalition getChkIsBackToBranchPage() {
        if (mChkIsBackToBranchPage == null) {
            mChkIsBackToBranchPage = new JCheckBoxCoalition(getResource(
                    "word.ChangeOrderFromTheLast"));
            mChkIsBackToBranchPage.setEnabled(true);
        }
        return mChkIsBackToBranchPage;
    }

    /**
     * 連動タブ設定のタンブルブック設定のチェックボックスを取得します。
     * @return チェックボックス
     */
    public JCheckBoxCoalition getChkIsSetTumblePageAfterDividePosition() {
        if (mChkIsSetTumblePage == null) {
            mChkIsSetTumblePage = new JCheckBoxCoalition(getResource(
                    "word.SetTumbleAfterDividePosition"));
            mChkIsSetTumblePage.setEnabled(true);
        }
        return mChkIsSetTumblePage;
    }

    /**
     * プレビューのラベルを取得します。
     * @return ラベル
     */
    public JLabel getLblTumblePagePreview() {
        if (mTumblePagePreview == null) {
            // The preview starts with the two-sided image until updateTumbleBookPreview picks one
            // from the current settings.
            mTumblePagePreview = new JLabel(ImageLoader
                    .getImageIcon(IconKeyImposition.TUMBLEBOOK_2SIDES)) {
                // Returning the current icon means a disabled label still paints whatever image
                // updateTumbleBookPreview last set.
                @Override
                public Icon getDisabledIcon() {
                    // 必ずプレビューはグレーにしない
                    return getIcon();
                }
            };
        }
        return mTumblePagePreview;
    }

    /**
     * プレビューの隙間を追加します。
     * @param px ピクセル
     */
    public void addPreviewGap(int px) {
        // Adds the pixels between grid columns 2 and 3, where the constructor placed the spacer
        // and the preview column.
        addGapX(2, 3, px);
    }

    /**
     * タンブルブックのプレビュー画像を更新します。
     * @param stichType 綴じるサイド
     * @param isTowSide 両面か
     */
    public void updateTumbleBookPreview(ImpConst.StichType stichType, boolean isTowSide) {

        // The image depends on both check boxes at the moment of the call, so this must be called
        // again after either box changes. A null result leaves the label with no image.
        getLblTumblePagePreview().setIcon(getTumbleBookPreviewIcon(stichType, isTowSide));
    }

    /**
     * 必要なタンブルブックプレビュー画像のアイコンを取得します。
     * @param stichType 綴じるサイド
     * @param isTowSide 両面か
     * @return アイコン
     */
    private Icon getTumbleBookPreviewIcon(ImpConst.StichType stichType, boolean isTowSide) {
        // One-sided printing ignores both check boxes and chooses by stitch side alone. Two-sided
        // printing branches on the back-to-branch box first and then on the tumble-after box.
        if (isTowSide) {
            if (getChkIsBackToBranchPage().isSelected()) {
                // For example, two-sided printing with back-to-branch on and tumble-after off
                // gives TOP its own image. LEFT, RIGHT and any other side all get
                // TUMBLEBOOK_2SIDES.
                if (!getChkIsSetTumblePageAfterDividePosition().isSelected()) {
                    if (stichType == ImpConst.StichType.TOP) {
                        return ImageLoader.getImageIcon(IconKeyImposition.TUMBLEBOOK_TOP_2SIDES);
                    }
                    return ImageLoader.getImageIcon(IconKeyImposition.TUMBLEBOOK_2SIDES);
                }
                // 分割位置以降を逆順にし、裏面は表面の原稿送りを継続する
                if (stichType == ImpConst.StichType.LEFT) {
                    // The turn image mirrors the stitch side: LEFT gets RIGHTTURN and RIGHT gets
                    // LEFTTURN. A stitch type outside these three falls through to the final null.
                    return ImageLoader.getImageIcon(IconKeyImposition.TUMBLEBOOK_2SIDES_RIGHTTURN);
                } else if (stichType == ImpConst.StichType.RIGHT) {
                    return ImageLoader.getImageIcon(IconKeyImposition.TUMBLEBOOK_2SIDES_LEFTTURN);
                } else if (stichType == ImpConst.StichType.TOP) {
                    return ImageLoader.getImageIcon(IconKeyImposition.TUMBLEBOOK_TOP_2SIDES_BACKTURN);
                }
                // その他の場合何も表示しない。
            } else {
                // Without back-to-branch, the tumble-after box selects the one-side turn images.
                // With neither box checked, the result matches the one-sided branch below.
                if (getChkIsSetTumblePageAfterDividePosition().isSelected()) {
                    // 分割位置以降の表面の原稿送りを継続する。
                    if (stichType == ImpConst.StichType.LEFT) {
                        return ImageLoader
                                .getImageIcon(IconKeyImposition.TUMBLEBOOK_LEFTSIDE_RIGHTTURN);
                    } else if (stichType == ImpConst.StichType.RIGHT) {
                        return ImageLoader
                                .getImageIcon(IconKeyImposition.TUMBLEBOOK_RIGHTSIDE_LEFTTURN);
                    } else if (stichType == ImpConst.StichType.TOP) {
                        return ImageLoader
                                .getImageIcon(IconKeyImposition.TUMBLEBOOK_TOP_1SIDE_BACKTURN);
                    }
                } else {
                    // 表面上げの通常タンブル
                    if (stichType == ImpConst.StichType.LEFT) {
                        // 左綴じ左辺綴じの場合
                        return ImageLoader.getImageIcon(IconKeyImposition.TUMBLEBOOK_LEFTSIDE);
                    } else if (stichType == ImpConst.StichType.RIGHT) {
                        // 右綴じ右辺綴じの場合
                        return ImageLoader.getImageIcon(IconKeyImposition.TUMBLEBOOK_RIGHTSIDE);
                    } else if (stichType == ImpConst.StichType.TOP) {
                        // 上綴じの場合
                        return ImageLoader.getImageIcon(IconKeyImposition.TUMBLEBOOK_TOP_1SIDE);
                    }
                }
            }
        } else {
            // 片面の場合
            if (stichType == ImpConst.StichType.LEFT) {
                // 左綴じ左辺綴じの場合
                return ImageLoader.getImageIcon(IconKeyImposition.TUMBLEBOOK_LEFTSIDE);
            } else if (stichType == ImpConst.StichType.RIGHT) {
                // 右綴じ右辺綴じの場合
                return ImageLoader.getImageIcon(IconKeyImposition.TUMBLEBOOK_RIGHTSIDE);
            } else if (stichType == ImpConst.StichType.TOP) {
                // 上綴じの場合
                return ImageLoader.getImageIcon(IconKeyImposition.TUMBLEBOOK_TOP_1SIDE);
            }
        }
        // 該当の画像がない場合は何も表示しない。
        return null;
    }

    /**
     * 分割位置変更リスナの取得
     * 
     * @return 分割位置変更リスナ
     * 
     */
    public DividePageChangeListener getDividePageChangeListener() {
        // A single instance is kept because removeDividePageChangeListener must pass the same
        // object that was added. A new instance on each call would never be removed and would pile
        // up.
        if (mDividePageChangeListener == null) {
            mDividePageChangeListener = new DividePageChangeListener();
        }
        return mDividePageChangeListener;
    }

    /**
     * 最大分割位置の設定
     * 
     * @param maxDivPg
     *            最大分割位置
     * @param textToSlider
     *            trueの場合はテキストボックスからスライダーへ、falseの場合はスライダーからテキストボックスへ反映する。
     * 
     */
    public void setMaxDividePage(int maxDivPg, boolean textToSlider) {
        // Values below 1 become 1. For example, 0 or -5 gives a slider maximum of 100.
        maxDivPg = Math.max(maxDivPg, 1);
        int maxDivPg2 = maxDivPg * SLIDER_SCALE;
        // No change is made when the scaled maximum is unchanged, so the field and slider keep
        // their current values.
        if (getSliderDividerPage().getMaximum() == maxDivPg2) {
            return;
        }

        // Removed first because setMaximum can pull a larger slider value down to the new maximum,
        // and that change would otherwise be written back into the text field.
        removeDividePageChangeListener();
        getSliderDividerPage().setMaximum(maxDivPg2);
        // The spacing splits the range into four steps. For example, maxDivPg 9 gives a maximum of
        // 900 and a spacing of (900-100)/4 = 200, so ticks fall on pages 1, 3, 5, 7 and 9.
        // maxDivPg 1 gives 0 and no ticks.
        getSliderDividerPage().setMajorTickSpacing(((maxDivPg2) - SLIDER_SCALE) / 4);
        getSliderDividerPage().setMinimum(SLIDER_SCALE * 1);
        // When true, both controls jump to the new last page. For example, maxDivPg 12 sets the
        // text to "12" and the slider to 1200.
        if (textToSlider) {
            getTxtDividerPage().setText(String.valueOf((maxDivPg)));
            getSliderDividerPage().setValue(maxDivPg2);
        } else {
            // When false, the slider follows the current text, with 1 passed as the fallback for
            // unparsable text. A page above the maximum, such as "30" against a maximum of 2000,
            // is held at 2000 by the slider model while the text stays unchanged.
            getSliderDividerPage().setValue(
                    NumberUtil.toInt((getTxtDividerPage().getText()), 1) * SLIDER_SCALE);
        }
        // The listener is reinstalled whichever branch ran.
        installDividePageChangeListener();
    }

    /**
     * 分割位置の設定
     * 
     * @param divPg
     *            分割位置
     * 
     */
    public void setDividePage(int divPg) {
        // Updates both the text and the slider.
        setDividePage(divPg, true, true);
    }

    /**
     * 分割位置の設定
     * 
     * @param divPg
     *            分割位置
     * @param updText
     *            テキストボックスに変更を適用するか
     * @param updSldr
     *            スライダーに変更を適用するか
     */
    private void setDividePage(int divPg, boolean updText, boolean updSldr) {
        // Without this removal, setText would fire the document listener and setValue would fire
        // the change listener, each calling back into this method.
        removeDividePageChangeListener();
        try {
            // Only the lower bound is enforced here. For example, 0 shows "1" and sets the slider
            // to 100, while an upper limit is left to the slider model.
            int newValue = Math.max(divPg, 1);
            if (updText) {
                getTxtDividerPage().setText(String.valueOf(newValue));
            }
            if (updSldr) {
                getSliderDividerPage().setValue(newValue * SLIDER_SCALE);
            }
        } catch (Exception ignore) {
        }
        // Exceptions from setText or setValue are swallowed, so this line still runs and the
        // listener is reinstalled even after a failure.
        installDividePageChangeListener();
    }

    /**
     * 分割位置変更リスナを削除する。
     */
    private void removeDividePageChangeListener() {
        // Removes the listener from all three registrations. Removing a listener that is not
        // registered has no effect in Swing, so this is harmless on the first install.
        getTxtDividerPage().getDocument().removeDocumentListener(getDividePageChangeListener());
        getSliderDividerPage().removeChangeListener(getDividePageChangeListener());
        getTxtDividerPage().removeActionListener(getDividePageChangeListener());
    }

    /**
     * 分割位置変更リスナをインストールする。
     */
    private void installDividePageChangeListener() {
        // Removing before adding keeps exactly one registration of each kind. Without it, repeated
        // installs would run each update several times per event.
        removeDividePageChangeListener();
        getTxtDividerPage().getDocument().addDocumentListener(getDividePageChangeListener());
        getSliderDividerPage().addChangeListener(getDividePageChangeListener());
        getTxtDividerPage().addActionListener(getDividePageChangeListener());
    }

    /**
     * 分割位置変更リスナクラス 
     */
    class DividePageChangeListener implements DocumentListener, ChangeListener, ActionListener {

        /*
         * (非 Javadoc)
         * 
         * @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
         */
        public void changedUpdate(DocumentEvent e) {
            // The parsed text goes only to the slider (updText false). The field already shows it,
            // and a document cannot be changed during its own notification. For example, typing
            // "7" sets the slider to 700.
            setDividePage(NumberUtil.toInt((getTxtDividerPage().getText()), 1), false, true);
        }

        /*
         * (非 Javadoc)
         * 
         * @see javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
         */
        public void insertUpdate(DocumentEvent e) {
            // Same text-to-slider update as changedUpdate, run when characters are inserted.
            setDividePage(NumberUtil.toInt((getTxtDividerPage().getText()), 1), false, true);
        }

        /*
         * (非 Javadoc)
         * 
         * @see javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
         */
        public void removeUpdate(DocumentEvent e) {
            // Same update when characters are deleted, so clearing the field sends the fallback
            // page 1 to the slider.
            setDividePage(NumberUtil.toInt((getTxtDividerPage().getText()), 1), false, true);
        }

        /*
         * (非 Javadoc)
         * 
         * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
         */
        public void stateChanged(ChangeEvent e) {
            // Integer division truncates the value, so a mid-drag value of 750 shows page 7. Only
            // the text is written (updSldr false), so the thumb is not moved under the user.
            setDividePage(getSliderDividerPage().getValue() / SLIDER_SCALE, true, false);
        }

        /*
         * (非 Javadoc)
         * 
         * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
         */
        public void actionPerformed(ActionEvent e) {
            // Enter in the field rewrites the text from the slider, not the other way round. For
            // example, text "30" against a slider held at 2000 becomes "20".
            setDividePage(getSliderDividerPage().getValue() / SLIDER_SCALE, true, false);
        }
    }

    /*
     * (非 Javadoc)
     * 
     * @see jp.co.pelvalix.equios.ui.feature.imposition.setting.common.ImpSimpleSettingPanel#isCashPreferredSize()
     */
    @Override
    public boolean isCashPreferredSize() {
        return false;
    }
}
