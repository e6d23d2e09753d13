/*
 * Builds a Swing settings panel for one input color space, with a row for images and a row for
 * text and line art. Each row has an input-profile combo box, a priority checkbox, a
 * conversion-method combo box, and a cell shared by an ICC conversion panel and a device-link
 * combo box. Every child component is created lazily by its getter on first call, and getters call
 * each other, so a component is built by whichever getter needs it first. Conversion-method
 * listeners decide which of the shared-cell components is visible and whether the Setting button
 * is enabled. Device-link items stay empty until setOutput receives a changed output, which
 * reloads both lists through ServerFileAccessorHolder.
 */
package jp.co.pelvalix.equios.ui.feature.colormanagement.input;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jp.co.pelvalix.egleg.coreutil.DeviceLinkColorProFileList;
import jp.co.pelvalix.egleg.coreutil.OptionalFileException;
import jp.co.pelvalix.egleg.coreutil.ProfileList;
import jp.co.pelvalix.equios.ui.common.bean.combobox.ComboBoxPopupMenuResizer;
import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxObject;
import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.layoutmgr.LineLayout2;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JComboBoxValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.Validation;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResource;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.feature.colormanagement.input.ColorSettingConst.COLOROBJECT;
import jp.co.pelvalix.equios.ui.feature.colormanagement.input.ColorSettingConst.COLORSPACE;
import jp.co.pelvalix.equios.ui.feature.colormanagement.input.ColorSettingConst.OUTPUT;
import jp.co.pelvalix.equios.ui.resource.icon.feature.colormanagement.IconKeyColorManagement;
import jp.co.pelvalix.equios.unit.ofa.remote.ServerFileAccessorHolder;

/**
 * カラー設定の入力パネル
 * 
 */
public class ColorSettingPanel extends SimpleSettingPanel
{

    /** タイトル */
    private JLabel         mLblTitleIcon;                                   //タイトルアイコン
    /**
     * Label text stays unset for LAB-independent lookups elsewhere; it is filled from the language
     * resource by getLblTitleText according to the color space.
     */
    private JLabel         mLblTitleText;                                   //タイトルテキスト
    private JPanel         mPnlTitle;                                       //タイトル用パネル
    private JLabel         mLblImage;                                       //画像用アイコン
    private JLabel         mLblText;                                        //モノ用アイコン
    /**
     * Its preferred width is taken from the image priority checkbox, not from its own items.
     */
    private JComboBoxValidation mCmbImageColorSpace;                        //画像色空間
    private JComboBoxValidation mCmbTextColorSpace;                         //文字・線画色空間
    private JCheckBox      mChkImagePriority;                               //画像の埋め込み色空間優先
    private JCheckBox      mChkTextPriority;                                //文字・線画の埋め込み色空間優先
    /**
     * Its selected value controls the visibility of the image ICC panel and device-link combo box,
     * and whether the Setting button can be enabled.
     */
    private JComboBoxValidation mCmbImageConvMethod;                        //画像変換方式
    private JComboBoxValidation mCmbTextConvMethod;                         //文字・線画変換方式
    /**
     * Anonymous subclass whose setEnabled ignores the requested state unless the image conversion
     * method is one of the three route-setting methods.
     */
    private JButton        mSettingButton;                                  //変換方式の設定ボタン
    /**
     * Filled only by fireChangedOutput, so it has no items until setOutput is first called with a
     * changed value.
     */
    private JComboBoxValidation mCmbImageDeviceLink;                        //画像用のデバイスリンクプロファイル
    private JComboBoxValidation mCmbTextDeviceLink;                         //文字・線画用のデバイスリンクプロファイル
    /**
     * Shares layout cell (3,1) with the image device-link combo box; the image conversion-method
     * listener keeps at most one of the two visible.
     */
    private ICCConvertPanel mImageICCConvertPanel;                          //画像のICCプロファイル選択用パネル
    /**
     * Shares layout cell (3,3) with the text device-link combo box under the same one-visible
     * rule, driven by the text conversion-method listener.
     */
    private ICCConvertPanel mTextICCConvertPanel;                           //文字・線画のICCプロファイル選択用パネル

    /** 色空間 */
    private COLORSPACE     mColorSpace;
    /** 出力方法 */
    private OUTPUT         mOutput;
    /** 直接出力・高速出力の場合にtrue */
    private boolean        mIsDirectAndFastMode;

    /**
     * The color space is fixed for the panel's lifetime: it decides which conversion methods,
     * profiles, icons and visible components are built, so a new panel is needed for another color
     * space.
     */
    public ColorSettingPanel(COLORSPACE colorspace, LineHelp lineHelp)
    {
        super(lineHelp, 10, 10);

        //UIのセット
        setUI(new ColorSettingPanelUI());
        //色空間のセット
        this.mColorSpace = colorspace;
        //レイアウトを取得
        LineLayout2 parentLineLayout2 = (LineLayout2) getLayout();
        //非表示のコンポーネントもスペースを占める設定にする
        parentLineLayout2.setLayoutUnvisibleComponent(true);
        //横方向のGAP
        parentLineLayout2.setGap(2, 3, 4);
        //縦方向のGAP
        parentLineLayout2.getVerticalLineLayout2().setGap(0, 1, 4);
        //入力パネル部分の縦方向のGAP
        parentLineLayout2.getVerticalLineLayout2().setGap(2, 3, 40);
        //余白を設定
        parentLineLayout2.setInsets(new Insets(5, 5, 5, 40));

        //画像書込
        addComponent(0, 0, 1, 4, 1, 1, getPnlTitle());                          //タイトル
        // By this call the image color-space combo box has already created the image priority
        // checkbox, because its size-adjusting subclass needs that checkbox at construction.
        addComponent(1, 0, getLblImage());                                      //"画像"アイコン
        addComponent(2, 0, getCmbImageColorSpace());                            //画像色空間
        // Creating this combo box also creates the image ICC panel, the image device-link combo
        // box and the Setting button, since its initial listener run touches all three.
        addComponent(3, 0, getCmbImageConvMethod());                            //画像変換方式
        addComponent(4, 0, getSettingButton());                                 //設定ボタン
        addComponent(2, 1, getChkImagePriority());                              //画像の埋め込み色空間優先
        addComponent(3, 1, getImageICCConvertPanel());                          //画像のデバイスリンク/ICCプロファイル変換設定
        // Added to the same cell as the ICC panel above; because hidden components still take
        // layout space, swapping which one is visible does not shift the other rows.
        addComponent(3, 1, getCmbImageDeviceLink());                            //画像のデバイスリンクプロファイル
        //文字・線画書き込み
        addComponent(1, 2, getLblText());                                       //"モノ"アイコン
        addComponent(2, 2, getCmbTextColorSpace());                             //文字・線画色空間
        addComponent(3, 2, getCmbTextConvMethod());                             //文字・線画変換方式
        addComponent(2, 3, getChkTextPriority());                               //文字・線画の埋め込み色空間優先
        addComponent(3, 3, getTextICCConvertPanel());                           //文字・線画のデバイスリンク/ICCプロファイル変換設定
        // Once this is added every component exists, so the initVisible call that follows can hide
        // components without any later lazy creation overriding it.
        addComponent(3, 3, getCmbTextDeviceLink());                             //文字・線画のデバイスリンクプロファイル

        //各コンポーネントの表示状態維持
        initVisible();

    }

    /**
     * 直接出力、高速設定:true<br>
     * 直接、高速以外:false<br>
     * @param isDirectAndFastMode true:直接出力、高速時、false:それ以外
     */
    void setDirectAndFastMode(boolean isDirectAndFastMode)
    {
        // Only stores the flag; the Setting button's enabled state is recomputed the next time its
        // setEnabled is called, not here.
        this.mIsDirectAndFastMode = isDirectAndFastMode;
    }

    /**
     * 出力方法をセットする
     * @param output
     */
    public void setOutput(OUTPUT output)
    {
        // Enum identity comparison: the first non-null output always triggers a reload because
        // mOutput starts null, while repeating the same output leaves the current device-link
        // items and selection untouched. Passing null after a value also reloads, producing empty
        // lists.
        if (this.mOutput != output)
        {
            this.mOutput = output;
            //出力方法変更時、イベントを発生させる
            fireChangedOutput();
        }
    }

    public OUTPUT getOutput()
    {
        return mOutput;
    }

    /**
     * 出力変更時、デバイスリンクプロファイルのプルダウンのアイテムをリセットする
     */
    private void fireChangedOutput()
    {
        //出力に従い、デバイスリンクプロファイルのセットを変更する
        getCmbImageDeviceLink().removeAllItems();
        // The item list is built separately for each combo box, so the two never share
        // JComboBoxObject instances; removeAllItems also discards the previous selection.
        JComboBoxObject[] items = createDeviceLinkItems(this.mColorSpace, getOutput());
        for (JComboBoxObject item : items)
        {
            getCmbImageDeviceLink().addItem(item);
        }

        getCmbTextDeviceLink().removeAllItems();
        items = createDeviceLinkItems(this.mColorSpace, getOutput());
        for (JComboBoxObject item : items)
        {
            getCmbTextDeviceLink().addItem(item);
        }

    }

    /**
     * コンポーネントの表示状態を初期化して維持する
     */
    private void initVisible()
    {
        // Only RGB and CMYK keep the Setting button visible, matching the fact that only those two
        // color spaces get route-setting conversion methods in the image list.
        if (mColorSpace == COLORSPACE.GRAY || mColorSpace == COLORSPACE.LAB)
        {
            getSettingButton().setVisible(false);
        }

        // LAB has no input-profile list, because createICCProfileItems returns null for it, so the
        // color-space combo boxes and their priority checkboxes are hidden rather than shown
        // empty.
        if (mColorSpace == COLORSPACE.LAB)
        {
            getCmbImageColorSpace().setVisible(false);
            getCmbTextColorSpace().setVisible(false);
            getChkImagePriority().setVisible(false);
            getChkTextPriority().setVisible(false);
        }

    }

    /**
     * 変換方式設定ボタン
     * @return
     */
    public JButton getSettingButton()
    {
        if (mSettingButton == null)
        {
            mSettingButton = new JButton(getResource().getPropertyAdd3Period("word.Setting"))
            {
                @Override
                public void setEnabled(boolean b)
                {
                    // Enabled only when both hold: the requested state is true and the image
                    // method is RecipePass, RecipeICCConv or RecipeDeviceLink, and the panel is
                    // not in direct or fast mode. Example: setEnabled(true) with RecipeICCConv
                    // selected and mIsDirectAndFastMode true yields disabled; the same call with
                    // the flag false yields enabled.
                    boolean needApply = false;
                    String value = getCmbImageConvMethod().getValue();
                    if (value.equals(getSysResource("word.ConvMethodRecipePass"))
                            || value.equals(getSysResource("word.ConvMethodRecipeICCConv"))
                            || value.equals(getSysResource("word.ConvMethodRecipeDeviceLink")))
                    {
                        //経路設定のいずれか必要
                        needApply = true;
                    }
                    //直接出力/高速時は、木漏れ日は使用不可
                    super.setEnabled(b && needApply & !mIsDirectAndFastMode);
                }
            };
            // The help text is registered once, when the button is first created.
            getLineHelp().add(mSettingButton, getResource("help.input.SettingButton"));
        }
        return mSettingButton;
    }

    /**
     * 隠れているカラースペースを優先するチェックボックス
     * @return
     */
    public JCheckBox getChkImagePriority()
    {
        if (mChkImagePriority == null)
        {
            mChkImagePriority = new JCheckBox(getResource("word.PriorityToBuriedColorSpace"));
            getLineHelp().add(mChkImagePriority, getResource("help.input.PriorityToBuriedColorSpace"));
        }
        return mChkImagePriority;
    }

    /**
     * 隠れているカラースペースを優先するチェックボックス
     * @return
     */
    public JCheckBox getChkTextPriority()
    {
        if (mChkTextPriority == null)
        {
            mChkTextPriority = new JCheckBox(getResource("word.PriorityToBuriedColorSpace"));
            getLineHelp().add(mChkTextPriority, getResource("help.input.PriorityToBuriedColorSpace"));
        }
        return mChkTextPriority;
    }

    /**
     * 画像変換方式用コンボボックス
     * @return
     */
    public JComboBoxValidation getCmbImageConvMethod()
    {
        if (mCmbImageConvMethod == null)
        {
            // Width follows the image ICC panel so the method combo box lines up with the panel
            // shown beneath it.
            mCmbImageConvMethod = new JComboBoxValidationSizeAdjust(getImageICCConvertPanel());
            mCmbImageConvMethod.setEnabled(true);
            getLineHelp().add(mCmbImageConvMethod, getResource("help.input.ConversionMethod"));
            //バリデーション設定
            Validation validation = new Validation();
            validation.setNotNull(true);
            // The three strings are message arguments for a failed not-null check: the title icon
            // label's text, the object word (image) and the field word (conversion method).
            setValidateComponent(mCmbImageConvMethod, validation, new String[] {getLblTitleIcon().getText(),
                    getResource("word.Image"), getResource("word.ConversionMethod")});

            //スルーは、CMYKのみに利用可能
            if (mColorSpace == COLORSPACE.CMYK)
            {
                // Display text comes from the language resource and the stored value from the
                // system resource; the listener compares only stored values, so translations do
                // not affect its branching.
                mCmbImageConvMethod.addItem(new JComboBoxObject(getResource("word.ConvMethodPass"),
                        getSysResource("word.ConvMethodPass")));
            }

            //プロファイル削除(グレーのみ)
            if (mColorSpace == COLORSPACE.GRAY)
            {
                mCmbImageConvMethod.addItem(new JComboBoxObject(getResource("word.ConvMethodDelProfile"),
                        getSysResource("word.ConvMethodDelProfile")));
            }

            //ICCプロファイル変換(全色空間で利用可能)
            mCmbImageConvMethod.addItem(new JComboBoxObject(getResource("word.ConvMethodICCConv"),
                    getSysResource("word.ConvMethodICCConv")));

            //デバイスリンクプロファイル変換(L*a*b*以外利用可能)
            if (mColorSpace != COLORSPACE.LAB)
            {
                mCmbImageConvMethod.addItem(new JComboBoxObject(getResource("word.ConvMethodDeviceLinkConv"),
                        getSysResource("word.ConvMethodDeviceLinkConv")));
            }

            if (mColorSpace == COLORSPACE.CMYK)
            {
                // 経路設定スルー(CMYKのみ利用可能)＝木漏れ日モード
                mCmbImageConvMethod.addItem(new JComboBoxObject(getResource("word.ConvMethodRecipePass"),
                        getSysResource("word.ConvMethodRecipePass")));
            }
            // Resulting item order by color space: CMYK gets Pass, ICCConv, DeviceLinkConv,
            // RecipePass, RecipeICCConv, RecipeDeviceLink; RGB gets ICCConv, DeviceLinkConv,
            // RecipeICCConv, RecipeDeviceLink; GRAY gets DelProfile, ICCConv, DeviceLinkConv; LAB
            // gets ICCConv only.
            if (mColorSpace == COLORSPACE.RGB || mColorSpace == COLORSPACE.CMYK)
            {
                // 経路設定＋ICCプロファイル変換(RGB, CMYK利用可能)
                mCmbImageConvMethod.addItem(new JComboBoxObject(getResource("word.ConvMethodRecipeICCConv"),
                        getSysResource("word.ConvMethodRecipeICCConv")));
            }
            if (mColorSpace == COLORSPACE.RGB || mColorSpace == COLORSPACE.CMYK)
            {
                // 経路設定＋デバイスリンクプロファイル変換(RGB, CMYK利用可能)
                mCmbImageConvMethod.addItem(new JComboBoxObject(getResource("word.ConvMethodRecipeDeviceLink"),
                        getSysResource("word.ConvMethodRecipeDeviceLink")));
            }

            // リスナ追加
            mCmbImageConvMethod.addActionListener(new ActionListener()
            {
                // Each branch sets the device-link combo box and ICC panel visibility and then the
                // Setting button state. The button's own setEnabled override re-checks the
                // selected value, so the true passed in the recipe branches still yields disabled
                // in direct or fast mode.
                public void actionPerformed(ActionEvent e)
                {
                    //表示の変化
                    String value = mCmbImageConvMethod.getValue();
                    // Pass and profile deletion both hide the device-link combo box and the ICC
                    // panel, because neither method needs a profile choice.
                    if (value.equals(getSysResource("word.ConvMethodPass")))
                    {
                        //プロファイル変換設定、ICCプロファイル設定は、スルーなので隠す
                        getCmbImageDeviceLink().setVisible(false);
                        getImageICCConvertPanel().setVisible(false);
                        //木漏れ日設定ボタンは無効にする
                        getSettingButton().setEnabled(false);
                    }
                    else if (value.equals(getSysResource("word.ConvMethodDelProfile")))
                    {
                        //プロファイル変換設定、ICCプロファイル設定は、スルーなので隠す
                        getCmbImageDeviceLink().setVisible(false);
                        getImageICCConvertPanel().setVisible(false);
                        //木漏れ日設定ボタンは無効にする
                        getSettingButton().setEnabled(false);
                    }
                    else if (value.equals(getSysResource("word.ConvMethodICCConv")))
                    {
                        //プロファイル変換設定は、スルーなので隠す
                        getCmbImageDeviceLink().setVisible(false);
                        //ICCプロファイル設定を見せる
                        getImageICCConvertPanel().setVisible(true);
                        //木漏れ日設定ボタンは無効にする
                        getSettingButton().setEnabled(false);
                    }
                    else if (value.equals(getSysResource("word.ConvMethodDeviceLinkConv")))
                    {
                        //プロファイル変換設定を見せる
                        getCmbImageDeviceLink().setVisible(true);
                        //ICCプロファイル設定は、プロファイル変換設定なので隠す
                        getImageICCConvertPanel().setVisible(false);
                        //木漏れ日設定ボタンは無効にする
                        getSettingButton().setEnabled(false);
                    }
                    else if (value.equals(getSysResource("word.ConvMethodRecipePass")))
                    {
                        //プロファイル変換設定、ICCプロファイル設定は、スルーなので隠す
                        getCmbImageDeviceLink().setVisible(false);
                        // RecipePass hides both profile components like Pass, but still allows the
                        // Setting button.
                        getImageICCConvertPanel().setVisible(false);
                        //木漏れ日設定ボタンは有効にする
                        getSettingButton().setEnabled(true);
                    }
                    else if (value.equals(getSysResource("word.ConvMethodRecipeICCConv")))
                    {
                        //プロファイル変換設定は、スルーなので隠す
                        getCmbImageDeviceLink().setVisible(false);
                        //ICCプロファイル設定を見せる
                        getImageICCConvertPanel().setVisible(true);
                        //木漏れ日設定ボタンは有効にする
                        getSettingButton().setEnabled(true);
                    }
                    else if (value.equals(getSysResource("word.ConvMethodRecipeDeviceLink")))
                    {
                        //プロファイル変換設定を見せる
                        getCmbImageDeviceLink().setVisible(true);
                        //ICCプロファイル設定は、プロファイル変換設定なので隠す
                        getImageICCConvertPanel().setVisible(false);
                        //木漏れ日設定ボタンは有効にする
                        getSettingButton().setEnabled(true);
                    }
                    else
                    {
                        //念のための処理。ただしここへはこないはず
                        //プロファイル変換設定、ICCプロファイル設定は、スルーなので隠す
                        getCmbImageDeviceLink().setVisible(false);
                        // Fallback for a value matching none of the known methods: everything
                        // optional is hidden and the button disabled, the same state as Pass.
                        getImageICCConvertPanel().setVisible(false);
                        //木漏れ日設定ボタンは無効にする
                        getSettingButton().setEnabled(false);
                    }

                    //リペイント
                    repaint();
                }
            });
            //初期表示イベントの発行
            mCmbImageConvMethod.actionPerformed(null);
        }
        // A default combo box model selects the first item added, so the initial
        // actionPerformed(null) applies that item's branch. For example, CMYK starts on Pass with
        // both profile components hidden, GRAY starts on profile deletion, and RGB and LAB start
        // on ICC conversion with the ICC panel shown.
        return mCmbImageConvMethod;
    }

    /**
     * 画像デバイスリンクプロファイルコンボボックス
     * @return
     */
    public JComboBoxValidation getCmbImageDeviceLink()
    {
        if (mCmbImageDeviceLink == null)
        {
            mCmbImageDeviceLink = new JComboBoxValidationSizeAdjust(getImageICCConvertPanel());
            mCmbImageDeviceLink.setEnabled(true);
            // Its items depend on the output method, so the help text is registered here but the
            // list is filled later by fireChangedOutput.
            getLineHelp().add(mCmbImageDeviceLink, getResource("help.input.DeviceLinkProfile"));
            //バリデーション設定
            Validation validation = new Validation();
            validation.setNotNull(true);
            // Validation requires a selection, so a visible device-link combo box with an empty
            // list cannot pass.
            setValidateComponent(mCmbImageDeviceLink, validation, new String[] {getLblTitleIcon().getText(),
                    getResource("word.Image"), getResource("word.DeviceLinkProfile")});

        }
        return mCmbImageDeviceLink;
    }

    /**
     * 文字・線画変換方式用コンボボックス
     * @return
     */
    public JComboBoxValidation getCmbTextConvMethod()
    {
        if (mCmbTextConvMethod == null)
        {
            // Width follows the text ICC panel, mirroring the image conversion-method combo box.
            mCmbTextConvMethod = new JComboBoxValidationSizeAdjust(getTextICCConvertPanel());
            mCmbTextConvMethod.setEnabled(true);
            getLineHelp().add(mCmbTextConvMethod, getResource("help.input.ConversionMethod"));
            //バリデーション設定
            Validation validation = new Validation();
            validation.setNotNull(true);
            setValidateComponent(mCmbTextConvMethod, validation, new String[] {getLblTitleIcon().getText(),
                    getResource("word.TextAndIllustration"), getResource("word.ConversionMethod")});

            //スルーは、CMYKのみに利用可能
            if (mColorSpace == COLORSPACE.CMYK)
            {
                // Text item order: CMYK gets Pass, ICCConv, DeviceLinkConv; GRAY gets DelProfile,
                // ICCConv, DeviceLinkConv; RGB gets ICCConv, DeviceLinkConv; LAB gets ICCConv
                // only. No route-setting methods are added for text.
                mCmbTextConvMethod.addItem(new JComboBoxObject(getResource("word.ConvMethodPass"),
                        getSysResource("word.ConvMethodPass")));
            }

            //プロファイル削除(グレーのみ)
            if (mColorSpace == COLORSPACE.GRAY)
            {
                mCmbTextConvMethod.addItem(new JComboBoxObject(getResource("word.ConvMethodDelProfile"),
                        getSysResource("word.ConvMethodDelProfile")));
            }

            //ICCプロファイル変換(全色空間で利用可能)
            mCmbTextConvMethod.addItem(new JComboBoxObject(getResource("word.ConvMethodICCConv"),
                    getSysResource("word.ConvMethodICCConv")));

            //デバイスリンクプロファイル変換(L*a*b*以外利用可能)
            if (mColorSpace != COLORSPACE.LAB)
            {
                mCmbTextConvMethod.addItem(new JComboBoxObject(getResource("word.ConvMethodDeviceLinkConv"),
                        getSysResource("word.ConvMethodDeviceLinkConv")));
            }

            //リスナ追加
            mCmbTextConvMethod.addActionListener(new ActionListener()
            {
                // Same visibility rules as the image listener, but it never touches the Setting
                // button, whose state depends only on the image conversion method.
                public void actionPerformed(ActionEvent e)
                {
                    //表示の変化
                    String value = mCmbTextConvMethod.getValue();
                    //文字・線画用には、木漏れ日ボタンは無いので注意
                    if (value.equals(getSysResource("word.ConvMethodPass")))
                    {
                        //プロファイル変換設定、ICCプロファイル設定は、スルーなので隠す
                        getCmbTextDeviceLink().setVisible(false);
                        getTextICCConvertPanel().setVisible(false);
                    }
                    else if (value.equals(getSysResource("word.ConvMethodDelProfile")))
                    {
                        //プロファイル変換設定、ICCプロファイル設定は、スルーなので隠す
                        getCmbTextDeviceLink().setVisible(false);
                        getTextICCConvertPanel().setVisible(false);
                    }
                    else if (value.equals(getSysResource("word.ConvMethodICCConv")))
                    {
                        //プロファイル変換設定は、スルーなので隠す
                        getCmbTextDeviceLink().setVisible(false);
                        //ICCプロファイル設定を見せる
                        getTextICCConvertPanel().setVisible(true);
                    }
                    else if (value.equals(getSysResource("word.ConvMethodDeviceLinkConv")))
                    {
                        //プロファイル変換設定を見せる
                        getCmbTextDeviceLink().setVisible(true);
                        //ICCプロファイル設定は、プロファイル変換設定なので隠す
                        getTextICCConvertPanel().setVisible(false);
                    }
                    else if (value.equals(getSysResource("word.ConvMethodRecipePass")))
                    {
                        //プロファイル変換設定、ICCプロファイル設定は、スルーなので隠す
                        getCmbTextDeviceLink().setVisible(false);
                        getTextICCConvertPanel().setVisible(false);
                    }
                    else if (value.equals(getSysResource("word.ConvMethodRecipeICCConv")))
                    {
                        //プロファイル変換設定は、スルーなので隠す
                        getCmbTextDeviceLink().setVisible(false);
                        //ICCプロファイル設定を見せる
                        getTextICCConvertPanel().setVisible(true);
                    }
                    else if (value.equals(getSysResource("word.ConvMethodRecipeDeviceLink")))
                    {
                        //プロファイル変換設定を見せる
                        getCmbTextDeviceLink().setVisible(true);
                        //ICCプロファイル設定は、プロファイル変換設定なので隠す
                        getTextICCConvertPanel().setVisible(false);
                    }
                    else
                    {
                        //念のための処理。ここへはこないはず
                        //プロファイル変換設定、ICCプロファイル設定は、スルーなので隠す
                        getCmbTextDeviceLink().setVisible(false);
                        // Fallback hides both optional components, matching the Pass state.
                        getTextICCConvertPanel().setVisible(false);
                    }

                    //リペイント
                    repaint();
                }
            });
            //初期状態のため、イベントを投げる
            mCmbTextConvMethod.actionPerformed(null);
        }
        // After the initial actionPerformed(null), the first-added item decides the starting
        // visibility, in the same way as for the image combo box.
        return mCmbTextConvMethod;
    }

    /**
     * 文字・線画デバイスリンクプロファイルコンボボックス
     * @return
     */
    public JComboBoxValidation getCmbTextDeviceLink()
    {
        if (mCmbTextDeviceLink == null)
        {
            // Sized to the text ICC panel so it keeps the same width as the component it
            // alternates with in cell (3,3).
            mCmbTextDeviceLink = new JComboBoxValidationSizeAdjust(getTextICCConvertPanel());
            mCmbTextDeviceLink.setEnabled(true);
            getLineHelp().add(mCmbTextDeviceLink, getResource("help.input.DeviceLinkProfile"));
            //バリデーション設定
            Validation validation = new Validation();
            validation.setNotNull(true);
            setValidateComponent(mCmbTextDeviceLink, validation, new String[] {getLblTitleIcon().getText(),
                    getResource("word.TextAndIllustration"), getResource("word.DeviceLinkProfile")});
        }
        return mCmbTextDeviceLink;
    }

    /**
     * 画像色空間コンボボックス
     * @return 画像用色空間コンボボックスのJComboBoxValidation
     */
    public JComboBoxValidation getCmbImageColorSpace()
    {
        if (mCmbImageColorSpace == null)
        {
            // Width follows the image priority checkbox; creating this combo box therefore creates
            // that checkbox first.
            mCmbImageColorSpace = new JComboBoxValidationSizeAdjust(getChkImagePriority());
            mCmbImageColorSpace.setEnabled(true);
            getLineHelp().add(mCmbImageColorSpace, getResource("help.input.ColorSpace"));

            // A null result (LAB, or a failure while fetching the profile list) leaves the combo
            // box empty; the loop's null check prevents iteration over null.
            JComboBoxObject[] selectItem = createICCProfileItems(this.mColorSpace);
            for (int i = 0; selectItem != null && i < selectItem.length; i++)
            {
                mCmbImageColorSpace.addItem(selectItem[i]);
            }

            //バリデーション設定
            Validation validation = new Validation();
            validation.setNotNull(true);
            // Not-null validation applies even though the combo box is hidden for LAB, where it
            // has no items.
            setValidateComponent(mCmbImageColorSpace, validation, new String[] {getLblTitleIcon().getText(),
                    getResource("word.Image"), getResource("word.InputColorSpace")});
        }
        return mCmbImageColorSpace;
    }

    /**
     * 文字・線画色空間コンボボックス
     * @return 文字・線画用色空間コンボボックスのJComboBoxValidation
     */
    public JComboBoxValidation getCmbTextColorSpace()
    {
        if (mCmbTextColorSpace == null)
        {
            // Same construction as the image color-space combo box, but sized to the text priority
            // checkbox.
            mCmbTextColorSpace = new JComboBoxValidationSizeAdjust(getChkTextPriority());
            mCmbTextColorSpace.setEnabled(true);
            getLineHelp().add(mCmbTextColorSpace, getResource("help.input.ColorSpace"));

            // Builds a fresh item array, so the image and text combo boxes hold separate
            // JComboBoxObject instances for the same profiles.
            JComboBoxObject[] selectItem = createICCProfileItems(this.mColorSpace);
            for (int i = 0; selectItem != null && i < selectItem.length; i++)
            {
                mCmbTextColorSpace.addItem(selectItem[i]);
            }

            //バリデーション設定
            Validation validation = new Validation();
            validation.setNotNull(true);
            setValidateComponent(mCmbTextColorSpace, validation, new String[] {getLblTitleIcon().getText(),
                    getResource("word.TextAndIllustration"), getResource("word.InputColorSpace")});
        }
        return mCmbTextColorSpace;
    }

    /**
     * 画像用Device/ICCパネル
     * @return 画像用Device/ICCパネルのICCConvertPanel
     */
    public ICCConvertPanel getImageICCConvertPanel()
    {
        if (mImageICCConvertPanel == null)
        {
            // The panel receives the color space and the IMAGE object kind, so it builds its own
            // choices for images independently of the text panel.
            mImageICCConvertPanel = new ICCConvertPanel(this.mColorSpace, COLOROBJECT.IMAGE, getLineHelp());
        }
        return mImageICCConvertPanel;
    }

    /**
     * 文字・線画用Device/ICCパネル
     * @return 文字・線画用Device/ICCパネルのICCConvertPanel
     */
    public ICCConvertPanel getTextICCConvertPanel()
    {
        if (mTextICCConvertPanel == null)
        {
            // Same as the image panel but built for the ILLUST_TEXT object kind.
            mTextICCConvertPanel = new ICCConvertPanel(this.mColorSpace, COLOROBJECT.ILLUST_TEXT, getLineHelp());
        }
        return mTextICCConvertPanel;
    }

    /**
     * "画像"アイコン
     * @return 画像用アイコンのJLabel
     */
    public JLabel getLblImage()
    {
        if (mLblImage == null)
        {
            // Setting the disabled icon to the same image keeps the label looking the same when it
            // is disabled, instead of using Swing's automatic greyed-out version.
            mLblImage = new JLabel(ImageLoader.getImageIcon(IconKeyColorManagement.COLOR_SPACE_IMAGE_16));
            mLblImage.setDisabledIcon(ImageLoader.getImageIcon(IconKeyColorManagement.COLOR_SPACE_IMAGE_16));
        }
        return mLblImage;
    }

    /**
     * "モノ"アイコン
     * @return 文字・線画用アイコンのJLabel
     */
    public JLabel getLblText()
    {
        if (mLblText == null)
        {
            // Disabled icon is the same image for the same reason as the image label.
            mLblText = new JLabel(ImageLoader.getImageIcon(IconKeyColorManagement.COLOR_SPACE_TEXT_16));
            mLblText.setDisabledIcon(ImageLoader.getImageIcon(IconKeyColorManagement.COLOR_SPACE_TEXT_16));
        }
        return mLblText;
    }

    /**
     * タイトル用パネル.<br>
     * 
     * @return タイトル用パネルのJPanel
     */
    JPanel getPnlTitle()
    {
        if (mPnlTitle == null)
        {
            mPnlTitle = new JPanel();
            // Stacks a 10-pixel vertical strut, the icon and the color-space name vertically;
            // alignment 0.5 centres both labels horizontally within the box.
            BoxLayout boxlayout = new BoxLayout(mPnlTitle, BoxLayout.Y_AXIS);
            mPnlTitle.setLayout(boxlayout);
            mPnlTitle.add(Box.createVerticalStrut(10));
            mPnlTitle.add(getLblTitleIcon());
            mPnlTitle.add(getLblTitleText());

            getLblTitleIcon().setAlignmentX(0.5f);
            getLblTitleText().setAlignmentX(0.5f);
        }
        return mPnlTitle;
    }

    /**
     * カラー設定タイトル用アイコン
     * @return カラー設定タイトル用アイコンのJLabel
     */
    public JLabel getLblTitleIcon()
    {
        if (mLblTitleIcon == null)
        {
            mLblTitleIcon = new JLabel();
            // Chooses a 16-pixel icon per color space; the default branch leaves the label without
            // an icon. The disabled icon repeats the enabled one so the title does not grey out.
            switch (mColorSpace)
            {
                case RGB :
                    mLblTitleIcon.setIcon(ImageLoader.getImageIcon(IconKeyColorManagement.COLOR_SPACE_RGB_16));
                    mLblTitleIcon.setDisabledIcon(ImageLoader
                            .getImageIcon(IconKeyColorManagement.COLOR_SPACE_RGB_16));
                    break;
                case CMYK :
                    mLblTitleIcon.setIcon(ImageLoader.getImageIcon(IconKeyColorManagement.COLOR_SPACE_CMYK_16));
                    mLblTitleIcon.setDisabledIcon(ImageLoader
                            .getImageIcon(IconKeyColorManagement.COLOR_SPACE_CMYK_16));
                    break;
                case GRAY :
                    mLblTitleIcon.setIcon(ImageLoader.getImageIcon(IconKeyColorManagement.COLOR_SPACE_GRAY_16));
                    mLblTitleIcon.setDisabledIcon(ImageLoader
                            .getImageIcon(IconKeyColorManagement.COLOR_SPACE_GRAY_16));
                    break;
                case LAB :
                    mLblTitleIcon.setIcon(ImageLoader.getImageIcon(IconKeyColorManagement.COLOR_SPACE_LAB_16));
                    mLblTitleIcon
                            .setDisabledIcon(ImageLoader.getImageIcon(IconKeyColorManagement.COLOR_SPACE_LAB_16));
                    break;
                default :
                    break;
            }
        }
        return mLblTitleIcon;
    }

    private JLabel getLblTitleText()
    {
        if (mLblTitleText == null)
        {
            mLblTitleText = new JLabel();
            // The title text is looked up in the language resource by color space; the default
            // branch leaves the text unset.
            switch (mColorSpace)
            {
                case RGB :
                    mLblTitleText.setText(getResource("word.RGB"));
                    break;
                case CMYK :
                    mLblTitleText.setText(getResource("word.CMYK"));
                    break;
                case GRAY :
                    mLblTitleText.setText(getResource("word.Gray"));
                    break;
                case LAB :
                    mLblTitleText.setText(getResource("word.Lab"));
                    break;
                default :
                    break;
            }
        }
        return mLblTitleText;
    }

    /**
     * カラースペースの色空間に応じたデバイスリンクプロファイルファイル名を取得する
     * @param colorspace 色空間
     * @param output 出力方法
     * @return 色空間の組み込みデバイスリンクプロファイルリスト
     */
    private JComboBoxObject[] createDeviceLinkItems(COLORSPACE colorspace, OUTPUT output)
    {
        String[] dlColorName = null;
        String[] dlColorPath = null;

        //   色空間を取得
        String strTarget = null;
        // The strings are passed as lookup keys to the device-link list; LAB, or any other value,
        // returns an empty array immediately, so its device-link combo boxes stay empty.
        switch (colorspace)
        {
            case RGB :
                strTarget = "RGB";
                break;
            case CMYK :
                strTarget = "CMYK";
                break;
            case GRAY :
                strTarget = "Gray";
                break;
            default :
                return new JComboBoxObject[0];
        }

        //キー・・・表示名、値・・・デバイスリンクプロファイルの「パス」
        List<JComboBoxObject> selectItem = new ArrayList<JComboBoxObject>();

        try
        {
            // Outputs other than DIRECT and OFFSET match no branch and produce an empty list.
            if (output == OUTPUT.DIRECT)
            {
                //直接出力の場合、指標のリストを持ってくる
                DeviceLinkColorProFileList dlcolorListColor = ServerFileAccessorHolder.getDlcolorListDirectOutput();
                // For direct output, names are gathered for each printer model in turn, so the
                // list is ordered by model and then by profile within each model.
                String[] printerList2 = ServerFileAccessorHolder.getPrinterList().getPrinterModelList();
                for (int i = 0; printerList2 != null && i < printerList2.length; i++)
                {
                    dlColorName = dlcolorListColor.getDlColorNameList(strTarget, printerList2[i]);
                    dlColorPath = dlcolorListColor.getDlColorPathList(strTarget, printerList2[i]);
                    for (int j = 0; dlColorName != null && j < dlColorName.length; j++)
                    {
                        //isDirect, -> 指標名を表示名に加える
                        selectItem.add(new JComboBoxObject(printerList2[i] + ":" + dlColorName[j], dlColorPath[j]));
                    }
                }
            }
            else if (output == OUTPUT.OFFSET)
            {
                //印刷出力の場合
                DeviceLinkColorProFileList dlcolorListColor = ServerFileAccessorHolder
                        .getDlcolorListOffsetOutput();
                // Offset output uses the fixed key "CMYK" where direct output uses a printer
                // model, and shows names without a model prefix.
                dlColorName = dlcolorListColor.getDlColorNameList(strTarget, "CMYK");
                dlColorPath = dlcolorListColor.getDlColorPathList(strTarget, "CMYK");
                for (int i = 0; dlColorName != null && i < dlColorName.length; i++)
                {
                    selectItem.add(new JComboBoxObject(dlColorName[i], dlColorPath[i]));
                }
            }
        }
        catch (OptionalFileException e)
        {
            // On failure the trace is printed and the items collected before the exception are
            // still returned, so a partial list is possible.
            e.printStackTrace();
        }

        // Never returns null, so fireChangedOutput can iterate the result without a check.
        return selectItem.toArray(new JComboBoxObject[0]);
    }

    /**
     * ICCプロファイルコンボボックスの選択項目を取得する
     * @param colorspace 色空間
     * @return コンボボックスの選択項目
     */
    private JComboBoxObject[] createICCProfileItems(COLORSPACE colorspace)
    {
        // Returning null, not an empty array, is why getCmbImageColorSpace and
        // getCmbTextColorSpace guard their loops against null.
        if (colorspace == COLORSPACE.LAB)
        {
            return null;
        }

        ProfileList iccProfle = null;
        try
        {
            // If the profile list cannot be obtained, the trace is printed and null is returned,
            // leaving the color-space combo box empty.
            iccProfle = ServerFileAccessorHolder.getIccProfle();
        }
        catch (OptionalFileException e)
        {
            e.printStackTrace();
            return null;
        }
        // 色空間に応じたプロファイルを取得する
        String[] profileList = null;
        // The number set in each case is only passed on to getFileName together with a profile
        // name, to resolve that profile's file name for the matching list.
        int profileType = -1;
        switch (colorspace)
        {
            case RGB :
                profileList = iccProfle.getRGBList();
                profileType = 2;
                break;
            case CMYK :
                profileList = iccProfle.getCMYKList();
                profileType = 1;
                break;
            case GRAY :
                profileList = iccProfle.getGrayList();
                profileType = 4;
                break;
            default :
                return null;
        }

        // 選択項目を作成する
        List<JComboBoxObject> selectItem = new ArrayList<JComboBoxObject>();

        // Each item shows the profile name and stores its resolved file name as the value that is
        // later read from the combo box.
        for (int i = 0; profileList != null && i < profileList.length; i++)
        {
            try
            {
                selectItem.add(new JComboBoxObject(profileList[i], iccProfle.getFileName(profileType,
                        profileList[i])));
            }
            catch (OptionalFileException e)
            {
                // A failure for one profile only skips that entry; the remaining profiles are
                // still added.
                e.printStackTrace();
            }
        }
        return selectItem.toArray(new JComboBoxObject[0]);
    }

    /**
     * プロパティの値を取得する
     * @param propertyName プロパティ名
     * @return プロパティの値
     */
    private String getResource(String propertyName)
    {
        // Display strings come from the language resource, while the values compared in listeners
        // come from getSysResource.
        return getResource().getProperty(propertyName);
    }

    public COLORSPACE getColorSpace()
    {
        return mColorSpace;
    }

    /**
     * リソースを取得する
     * @return リソース
     */
    private LangResource getResource()
    {
        // Fetched on every call rather than cached in a field; each getResource(String) call goes
        // through the holder.
        return LangResourceHolder.getResource("/feature/colormanagement/colormanagement.res");
    }

    private SysResource getSysResource()
    {
        return SysResourceHolder.getResource("feature/colormanagement/colormanagement.res");
    }

    private String getSysResource(String key)
    {
        // Supplies the stored values of the conversion-method items and the strings the listeners
        // and the Setting button compare against, so both must come from this same resource.
        return getSysResource().getPropertyString(key);
    }

    /**
     * コンボボックスの幅をリサイズクラス
     * 
     */
    private class JComboBoxValidationSizeAdjust extends JComboBoxValidation
    {
        /**
         * Component whose preferred width this combo box copies; it must exist before the combo
         * box is created.
         */
        private JComponent mComponent;

        public JComboBoxValidationSizeAdjust(JComponent adjustSizeComponent)
        {
            this.mComponent = adjustSizeComponent;
            // Attaches the shared popup resizer, which lets the drop-down list size itself
            // independently of the fixed-width combo box.
            addPopupMenuListener(new ComboBoxPopupMenuResizer());
        }

        @Override
        public Dimension getPreferredSize()
        {
            // Width comes from the linked component and height from the combo box itself, so the
            // combo box width follows the linked component whatever its items are.
            return new Dimension(mComponent.getPreferredSize().width, super.getPreferredSize().height);
        }
    }

}
