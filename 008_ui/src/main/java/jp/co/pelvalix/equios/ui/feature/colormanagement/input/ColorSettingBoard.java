/*
 * Swing settings board that lays out four ColorSettingPanel instances (RGB, CMYK, Gray, Lab) and a
 * preserve-device-color checkbox, and copies values between them and a ColorSettingBoardModel.
 * setParams loads a parameter map into the model, then fireChangedData pushes model values into
 * every panel and both recipe dialogs, resizes the combos to a shared width and runs
 * validationAll. updateParams reads the widgets back into the model and returns the model's map.
 * The RGB and CMYK setting buttons open a RecipeSelectDialog whose result is written back to the
 * model. A custom PanelUI draws a rounded frame around the CMYK area when the output is OFFSET.
 */
package jp.co.pelvalix.equios.ui.feature.colormanagement.input;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.RoundRectangle2D;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.PanelUI;

import jp.co.pelvalix.equios.ui.common.bean.checkbox.ClosingCheckBox;
import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.CustomizeValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.ErrorConverter;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;
import jp.co.pelvalix.equios.ui.feature.colormanagement.input.ColorSettingConst.COLORSPACE;
import jp.co.pelvalix.equios.ui.feature.colormanagement.input.ColorSettingConst.OUTPUT;
import jp.co.pelvalix.equios.ui.feature.colormanagement.input.recipe.BasicDialog.DIALOGMODE;
import jp.co.pelvalix.equios.ui.feature.colormanagement.input.recipe.RecipeSelectDialog;

/**
 * <p>
 * このクラスは、カラーマネジメント中の入力プロファイルパネルです。
 * </p>
 *
 */
public class ColorSettingBoard extends SimpleSettingPanel {

    /**
     * Each color-space panel stays null until its getter first runs, so code should go through the
     * getter rather than read the field directly.
     */
    private ColorSettingPanel mRGBColorSettingPanel;
    private ColorSettingPanel mCMYKColorSettingPanel;
    private ColorSettingPanel mGrayColorSettingPanel;
    private ColorSettingPanel mLabColorSettingPanel;
    private JCheckBox mChkPreserveDeviceColor;
    private JPanel mPnlPreserveDeviceColor;

    /**
     * Created on the first getModel call; it holds the parameter map and the per-color-space
     * values that widgets are copied to and from.
     */
    private ColorSettingBoardModel mModel;
    /**
     * Passed to the recipe dialogs as their owner and used to position them; the dialog getters
     * construct a dialog only when this is a JFrame or a JDialog.
     */
    private Window mOwnerWindow;

    /**
     * Built on first use and then reused, so each dialog's mode reflects the model's output at the
     * moment of that first call; a later output change does not rebuild it.
     */
    private RecipeSelectDialog mRGBRecipeSelectDlg;
    private RecipeSelectDialog mCMYKRecipeSelectDlg;

    /**
     * <p>
     * コンストラクタです。
     * </p>
     *
     * @param ownerWindow ダイアログの親Window
     * @param helper ヘルプモデル
     */
    public ColorSettingBoard(Window ownerWindow, LineHelp helper) {
        super(helper);
        mOwnerWindow = ownerWindow;

        // Installing this UI routes the board's painting through ColorSettingBoardUI.paint, which
        // draws the frame around the CMYK area only in offset mode.
        setUI(new ColorSettingBoardUI());

        // 公開設定ボタン＆パネル生成
        ClosingCheckBox chkLabDetail =
                new ClosingCheckBox(getResource("word.DetailSetting"), getLabColorSettingPanel());

        // パーツをパネルに貼り付け
        addComponent(0, 0, getRGBColorSettingPanel());
        // Components are added in the order RGB, CMYK, Gray, preserve checkbox, Lab toggle, Lab
        // panel, with the second argument running from 0 to 5.
        addComponent(0, 1, getCMYKColorSettingPanel());
        addComponent(0, 2, getGrayColorSettingPanel());
        addComponent(0, 3, getPnlPreserveDeviceColor());
        addComponent(0, 4, chkLabDetail);
        addComponent(0, 5, getLabColorSettingPanel());
        // doClick changes the checkbox state and fires its action listeners as a user click would,
        // so whatever ClosingCheckBox does to the Lab panel on a click happens here, after that
        // panel has been added.
        chkLabDetail.doClick();

        // Registers line-help text for the checkbox with the helper passed in, which is the same
        // helper given to the superclass.
        helper.add(getChkPreserveDeviceColor(), getResource("help.PreserveDeviceColor"));

        // Gives the four title panels a common width so the rows of the four panels line up.
        ComponentUtilities.setAllCompWidthMaxSize(new JComponent[]{
                getRGBColorSettingPanel().getPnlTitle(),
                getCMYKColorSettingPanel().getPnlTitle(),
                getGrayColorSettingPanel().getPnlTitle(),
                getLabColorSettingPanel().getPnlTitle()
        });

        // Runs last, after all panels exist, because the listeners attach to the setting buttons
        // of the RGB and CMYK panels.
        installListeners();

    }

    /**
     * <p>
     * リスナを登録します。
     * </p>
     *
     */
    private void installListeners() {
        // Copies the model's RGB recipe info into the dialog, refreshes it, centers it on the
        // owner, shows it, and then stores the dialog's info back into the model; for a modal
        // dialog setVisible(true) returns only after it closes, so the write-back then sees the
        // user's final choice.
        getRGBColorSettingPanel().getSettingButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                getRGBRecipeSelectDlg().setRecipeSettingInfo(getModel().getRecipeSettingInfo(ColorSettingConst.COLORSPACE.RGB));
                getRGBRecipeSelectDlg().fireChangedData();
                getRGBRecipeSelectDlg().setLocationRelativeTo(mOwnerWindow);
                getRGBRecipeSelectDlg().setVisible(true);
                // The model is overwritten with whatever the dialog holds when setVisible returns,
                // with no check of how the dialog was closed.
                getModel().setRecipeSettingInfo(ColorSettingConst.COLORSPACE.RGB, getRGBRecipeSelectDlg().getRecipeSettingInfo());
            }
        });

        // Same show-and-write-back flow as the RGB button, using the CMYK dialog and the CMYK
        // recipe info.
        getCMYKColorSettingPanel().getSettingButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                getCMYKRecipeSelectDlg().setRecipeSettingInfo(getModel().getRecipeSettingInfo(ColorSettingConst.COLORSPACE.CMYK));
                getCMYKRecipeSelectDlg().fireChangedData();
                getCMYKRecipeSelectDlg().setLocationRelativeTo(mOwnerWindow);
                getCMYKRecipeSelectDlg().setVisible(true);
                getModel().setRecipeSettingInfo(ColorSettingConst.COLORSPACE.CMYK, getCMYKRecipeSelectDlg().getRecipeSettingInfo());
            }
        });
    }

    /**
     * <p>
     * RGBレシピ選択ダイアログを取得します。
     * </p>
     *
     * @return RGBレシピ選択ダイアログ
     */
    private RecipeSelectDialog getRGBRecipeSelectDlg() {
        if (mRGBRecipeSelectDlg == null) {
            // DIRECT output gives RGB_RGB; any other output, including OFFSET, gives RGB_CMYK.
            DIALOGMODE mode = getModel().getOutput() ==
                OUTPUT.DIRECT ? DIALOGMODE.RGB_RGB : DIALOGMODE.RGB_CMYK;
            // Two separate checks are needed because the dialog has distinct JFrame and JDialog
            // owner constructors; at most one of them matches.
            if (mOwnerWindow instanceof JFrame) {
                mRGBRecipeSelectDlg = new RecipeSelectDialog(mode, (JFrame)mOwnerWindow);
            }
            if (mOwnerWindow instanceof JDialog) {
                mRGBRecipeSelectDlg = new RecipeSelectDialog(mode, (JDialog)mOwnerWindow);
            }
        }
        // Returns null if the owner is neither a JFrame nor a JDialog, since no branch above
        // creates the dialog in that case.
        return mRGBRecipeSelectDlg;
    }

    /**
     * <p>
     * CMYKレシピ選択ダイアログを取得します。
     * </p>
     *
     * @return CMYKレシピ選択ダイアログ
     */
    private RecipeSelectDialog getCMYKRecipeSelectDlg() {
        if (mCMYKRecipeSelectDlg == null) {
            // DIRECT output gives CMYK_RGB; any other output gives CMYK_CMYK.
            DIALOGMODE mode = getModel().getOutput() ==
                OUTPUT.DIRECT ? DIALOGMODE.CMYK_RGB : DIALOGMODE.CMYK_CMYK;
            if (mOwnerWindow instanceof JFrame) {
                mCMYKRecipeSelectDlg = new RecipeSelectDialog(mode, (JFrame)mOwnerWindow);
            }
            if (mOwnerWindow instanceof JDialog) {
                mCMYKRecipeSelectDlg = new RecipeSelectDialog(mode, (JDialog)mOwnerWindow);
            }
        }
        return mCMYKRecipeSelectDlg;
    }

    /**
     * <p>
     * プロファイル・変換・デバイスリンクプロファイルのコンボの幅を一番広い表示に合わせます。
     * </p>
     */
    private void setAllCompWidthMaxSize() {
        // Collects the image and text profile combos of all four panels so they can share a single
        // width.
        List<JComponent> compList = new ArrayList<JComponent>();
        compList.add(getRGBColorSettingPanel().getCmbImageColorSpace());
        compList.add(getRGBColorSettingPanel().getCmbTextColorSpace());

        compList.add(getCMYKColorSettingPanel().getCmbImageColorSpace());
        compList.add(getCMYKColorSettingPanel().getCmbTextColorSpace());

        compList.add(getGrayColorSettingPanel().getCmbImageColorSpace());
        compList.add(getGrayColorSettingPanel().getCmbTextColorSpace());

        compList.add(getLabColorSettingPanel().getCmbImageColorSpace());
        compList.add(getLabColorSettingPanel().getCmbTextColorSpace());

        // Clearing the preferred size makes each component fall back to its computed size, so the
        // shared maximum is taken over current contents rather than widths fixed by an earlier
        // call.
        for (JComponent component : compList) {
            component.setPreferredSize(null);
        }

        ComponentUtilities.setAllCompWidthMaxSize(compList);

        // Second group, sized independently of the profile combos: conversion-method and
        // device-link combos of all four panels, plus the ICC convert panels of the RGB panel
        // only.
        List<JComponent> compList2 = new ArrayList<JComponent>();
        compList2.add(getRGBColorSettingPanel().getCmbImageConvMethod());
        compList2.add(getRGBColorSettingPanel().getCmbTextConvMethod());
        compList2.add(getRGBColorSettingPanel().getCmbImageDeviceLink());
        compList2.add(getRGBColorSettingPanel().getCmbTextDeviceLink());

        compList2.add(getCMYKColorSettingPanel().getCmbImageConvMethod());
        compList2.add(getCMYKColorSettingPanel().getCmbTextConvMethod());
        compList2.add(getCMYKColorSettingPanel().getCmbImageDeviceLink());
        compList2.add(getCMYKColorSettingPanel().getCmbTextDeviceLink());

        compList2.add(getGrayColorSettingPanel().getCmbImageConvMethod());
        compList2.add(getGrayColorSettingPanel().getCmbTextConvMethod());
        compList2.add(getGrayColorSettingPanel().getCmbImageDeviceLink());
        compList2.add(getGrayColorSettingPanel().getCmbTextDeviceLink());

        compList2.add(getLabColorSettingPanel().getCmbImageConvMethod());
        compList2.add(getLabColorSettingPanel().getCmbTextConvMethod());
        compList2.add(getLabColorSettingPanel().getCmbImageDeviceLink());
        compList2.add(getLabColorSettingPanel().getCmbTextDeviceLink());

        compList2.add(getRGBColorSettingPanel().getImageICCConvertPanel());
        compList2.add(getRGBColorSettingPanel().getTextICCConvertPanel());

        for (JComponent component : compList2) {
            component.setPreferredSize(null);
        }

        ComponentUtilities.setAllCompWidthMaxSize(compList2);
    }


    /**
     * <p>
     * CMYKカラー設定パネルを取得します。
     * </p>
     *
     * @return CMYKカラー設定パネル
     */
    public ColorSettingPanel getCMYKColorSettingPanel() {
        // The CMYK panel is the only one besides RGB that carries a custom validation, tied to its
        // recipe setting.
        if (mCMYKColorSettingPanel == null) {
            mCMYKColorSettingPanel = new ColorSettingPanel(ColorSettingConst.COLORSPACE.CMYK, this.getLineHelp());
            mCMYKColorSettingPanel.addCustomizeValidation(new CustomizeValidation() {
                public Component getValidComponent() {
                    return getCMYKColorSettingPanel().getSettingButton();
                }

                public String getValidMessage() {
                    // Message joins the CMYK and recipe-setting names and appends the
                    // invalid-value text.
                    return ErrorConverter.getNamesText(new String[]{
                            ColorSettingBoard.this.getResource("word.CMYK"),
                            ColorSettingBoard.this.getResource("word.RecipeSetting")
                    }) + " " + ColorSettingBoard.this.getResource("msg.err.Invalid.Value");
                }

                // Fails when the model's CMYK recipe file is null or blank, or when the dialog
                // reports an error.
                public boolean validation() {
                    // レシピ設定で選択しておらず未入力の場合はエラー
                    String recipeFile = getModel().getRecipeSettingInfo(ColorSettingConst.COLORSPACE.CMYK).getRecipeFile();
                    // A value such as "  " trims to length 0 and is treated as not entered.
                    if (recipeFile == null || recipeFile.trim().length() == 0) {
                        return false;
                    }
                    // This call may construct the CMYK dialog if it does not exist yet, fixing its
                    // mode from the current output.
                    return !getCMYKRecipeSelectDlg().hasError();
                }

                // Ties whether this check applies to the enabled state of the setting button.
                public boolean isValidate() {
                    // ボタンが使用可能か
                    return getCMYKColorSettingPanel().getSettingButton().isEnabled();
                }
            });
        }
        return mCMYKColorSettingPanel;
    }


    /**
     * <p>
     * グレーカラー設定パネルを取得します。
     * </p>
     *
     * @return グレーカラー設定パネル
     */
    public ColorSettingPanel getGrayColorSettingPanel() {
        // No custom validation is attached to the Gray panel.
        if (mGrayColorSettingPanel == null) {
            mGrayColorSettingPanel = new ColorSettingPanel(ColorSettingConst.COLORSPACE.GRAY, this.getLineHelp());
        }
        return mGrayColorSettingPanel;
    }

    /**
     * <p>
     * Labカラー設定パネルを取得します。
     * </p>
     *
     * @return Labカラー設定パネル
     */
    public ColorSettingPanel getLabColorSettingPanel() {
        if (mLabColorSettingPanel == null) {
            // No custom validation is attached to the Lab panel.
            mLabColorSettingPanel = new ColorSettingPanel(ColorSettingConst.COLORSPACE.LAB, this.getLineHelp());
        }
        return mLabColorSettingPanel;
    }

    /**
     * <p>
     * RGBカラー設定パネルを取得します。
     * </p>
     *
     * @return RGBカラー設定パネル
     */
    public ColorSettingPanel getRGBColorSettingPanel() {
        if (mRGBColorSettingPanel == null) {
            mRGBColorSettingPanel = new ColorSettingPanel(ColorSettingConst.COLORSPACE.RGB, this.getLineHelp());
            // Same validation rule as the CMYK panel, applied to the RGB recipe info and the RGB
            // dialog.
            mRGBColorSettingPanel.addCustomizeValidation(new CustomizeValidation() {
                public Component getValidComponent() {
                    return getRGBColorSettingPanel().getSettingButton();
                }

                public String getValidMessage() {
                    return ErrorConverter.getNamesText(new String[]{
                            ColorSettingBoard.this.getResource("word.RGB"),
                            ColorSettingBoard.this.getResource("word.RecipeSetting")
                    }) + " " + ColorSettingBoard.this.getResource("msg.err.Invalid.Value");
                }

                public boolean validation() {
                    // レシピ設定で選択しておらず未入力の場合はエラー
                    String recipeFile = getModel().getRecipeSettingInfo(ColorSettingConst.COLORSPACE.RGB).getRecipeFile();
                    // Null or whitespace-only recipe file names fail the check before the dialog
                    // is consulted.
                    if (recipeFile == null || recipeFile.trim().length() == 0) {
                        return false;
                    }
                    // May construct the RGB dialog here on first call.
                    return !getRGBRecipeSelectDlg().hasError();
                }

                public boolean isValidate() {
                    // ボタンが使用可能か
                    return getRGBColorSettingPanel().getSettingButton().isEnabled();
                }
            });
        }
        return mRGBColorSettingPanel;
    }

    /**
     * <p>
     * デバイス依存色保持パネルを取得します。
     * </p>
     *
     * @return デバイス依存色保持パネル
     */
    private JPanel getPnlPreserveDeviceColor() {
        if (mPnlPreserveDeviceColor == null) {
            // Leading alignment with zero gaps puts the checkbox at the panel's left edge, so the
            // left inset set later by the paint code alone decides its horizontal position.
            mPnlPreserveDeviceColor = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 0));
            mPnlPreserveDeviceColor.add(getChkPreserveDeviceColor());
        }
        return mPnlPreserveDeviceColor;
    }

    /**
     * <p>
     * デバイス依存色保持チェックボックスを取得します。
     * </p>
     *
     * @return デバイス依存色保持チェックボックス
     */
    public JCheckBox getChkPreserveDeviceColor() {
        if (mChkPreserveDeviceColor == null) {
            // The label is read from the colormanagement resource bundle.
            mChkPreserveDeviceColor = new JCheckBox(getResource("word.PreserveDeviceColor"));
        }
        return mChkPreserveDeviceColor;
    }

    /**
     * <p>
     * モデルを取得します。
     * </p>
     *
     * @return モデル
     */
    public ColorSettingBoardModel getModel() {
        // Lazily created so every getter and listener shares one model instance.
        if (mModel == null) {
            mModel = new ColorSettingBoardModel();
        }
        return mModel;
    }

    public void setParams(Map<String, String> params) {
        // The model is filled first so that fireChangedData, including the first creation of the
        // recipe dialogs, sees the loaded output value.
        getModel().setParams(params);
        fireChangedData();
    }

    /**
     * Copies each panel's widget state into the model under its color space, then the checkbox,
     * and returns the model's map; recipe info is not read here because it enters the model when a
     * recipe dialog returns.
     */
    public Map<String, String> updateParams() {
        updateParams(getRGBColorSettingPanel(), COLORSPACE.RGB);
        updateParams(getCMYKColorSettingPanel(), COLORSPACE.CMYK);
        updateParams(getGrayColorSettingPanel(), COLORSPACE.GRAY);
        updateParams(getLabColorSettingPanel(), COLORSPACE.LAB);

        // Only updateParams writes this flag back; updateParamsInOffsetFastMode leaves it
        // untouched.
        getModel().setPreserveDeviceColor(getChkPreserveDeviceColor().isSelected());

        return getModel().getParams();
    }

    /**
     * <p>
     * オフセット高速印刷の場合のパラメタを取得します。
     * </p>
     *
     * @return パラメタ
     */
    public Map<String, String> updateParamsInOffsetFastMode(){

        // Unlike updateParams, only the RGB image and text profile values and embedded-ICC flags
        // are written, under fixed key names, into the map returned by getParams; the other panels
        // and the checkbox are not read.
        getModel().getParams().put("ImageRGBDefaultProFileName", getRGBColorSettingPanel().getCmbImageColorSpace().getValue());
        // The priority checkbox is stored negated as a string: a selected checkbox yields
        // Boolean.valueOf(!true).toString(), which is "false".
        getModel().getParams().put("ImageRGBIgnoreEmbedICCSW", Boolean.valueOf(!getRGBColorSettingPanel().getChkImagePriority().isSelected()).toString());
        getModel().getParams().put("ExceptImageRGBDefaultProFileName", getRGBColorSettingPanel().getCmbTextColorSpace().getValue());
        getModel().getParams().put("ExceptImageRGBIgnoreEmbedICCSW", Boolean.valueOf(!getRGBColorSettingPanel().getChkTextPriority().isSelected()).toString());

        return getModel().getParams();
    }

    /**
     * <p>
     * モデルに設定内容を格納します。
     * </p>
     *
     * @param settingPanel カラー設定パネル
     * @param colorSpace 色空間
     */
    private void updateParams(ColorSettingPanel settingPanel, COLORSPACE colorSpace) {
        // Writes every widget in the same order that fireChangedData reads them, so a load
        // followed by a save round-trips each value.
        getModel().setImageICCProfilePath(colorSpace, settingPanel.getCmbImageColorSpace().getValue());
        getModel().setTextICCProfilePath(colorSpace, settingPanel.getCmbTextColorSpace().getValue());

        // The checkbox expresses priority while the model stores an ignore flag, so the value is
        // inverted: selected gives false, unselected gives true.
        getModel().setImageIgnoreEmbeddedICC(colorSpace, !settingPanel.getChkImagePriority().isSelected());
        getModel().setTextIgnoreEmbeddedICC(colorSpace, !settingPanel.getChkTextPriority().isSelected());

        getModel().setImageConvertMethod(colorSpace, settingPanel.getCmbImageConvMethod().getValue());
        getModel().setTextConvertMethod(colorSpace, settingPanel.getCmbTextConvMethod().getValue());

        getModel().setImageDeviceLinkProfile(colorSpace, settingPanel.getCmbImageDeviceLink().getValue());
        getModel().setTextDeviceLinkProfile(colorSpace, settingPanel.getCmbTextDeviceLink().getValue());

        // ICC conversion method comes from the separate ICC convert panels, not from the
        // conversion-method combos above.
        getModel().setImageICCConvertMethod(colorSpace, settingPanel.getImageICCConvertPanel().getCmbICCConvertMethod().getValue());
        getModel().setTextICCConvertMethod(colorSpace, settingPanel.getTextICCConvertPanel().getCmbICCConvertMethod().getValue());

        // Five save flags per image and text side map one-to-one onto the PrioritySelector
        // booleans: white, pure color, ink beta, ink plate and ink plate only.
        getModel().setImageSavePaper(colorSpace, settingPanel.getImageICCConvertPanel().getPrioritySelector().isWhiteSave());
        getModel().setTextSavePaper(colorSpace, settingPanel.getTextICCConvertPanel().getPrioritySelector().isWhiteSave());
        getModel().setImageSavePureColor(colorSpace, settingPanel.getImageICCConvertPanel().getPrioritySelector().isPureColorSave());
        getModel().setTextSavePureColor(colorSpace, settingPanel.getTextICCConvertPanel().getPrioritySelector().isPureColorSave());
        getModel().setImageSaveInkBeta(colorSpace, settingPanel.getImageICCConvertPanel().getPrioritySelector().isInkBetaSave());
        getModel().setTextSaveInkBeta(colorSpace, settingPanel.getTextICCConvertPanel().getPrioritySelector().isInkBetaSave());
        getModel().setImageSaveBlack(colorSpace, settingPanel.getImageICCConvertPanel().getPrioritySelector().isInkPlateSave());
        getModel().setTextSaveBlack(colorSpace, settingPanel.getTextICCConvertPanel().getPrioritySelector().isInkPlateSave());
        getModel().setImageSaveBlackOnly(colorSpace, settingPanel.getImageICCConvertPanel().getPrioritySelector().isOnlyInkPlateSave());
        getModel().setTextSaveBlackOnly(colorSpace, settingPanel.getTextICCConvertPanel().getPrioritySelector().isOnlyInkPlateSave());
    }

    /**
     * Order matters: the checkbox and dialogs are refreshed first, then the panels, then the
     * offset-only menu items, then widths are recomputed from the newly selected values, and
     * validation runs last so it sees the refreshed state.
     */
    public void fireChangedData() {
        // モデル→画面へ設定
        getChkPreserveDeviceColor().setSelected(getModel().isPreserveDeviceColor());
        // The dialogs may be created here on first call, taking their mode from the output already
        // loaded into the model.
        getRGBRecipeSelectDlg().setRecipeSettingInfo(getModel().getRecipeSettingInfo(ColorSettingConst.COLORSPACE.RGB));
        getRGBRecipeSelectDlg().fireChangedData();
        getCMYKRecipeSelectDlg().setRecipeSettingInfo(getModel().getRecipeSettingInfo(ColorSettingConst.COLORSPACE.CMYK));
        getCMYKRecipeSelectDlg().fireChangedData();

        // Each panel is refreshed with the same per-color-space routine, differing only in the
        // COLORSPACE key.
        fireChangedData(getRGBColorSettingPanel(), COLORSPACE.RGB);
        fireChangedData(getCMYKColorSettingPanel(), COLORSPACE.CMYK);
        fireChangedData(getGrayColorSettingPanel(), COLORSPACE.GRAY);
        fireChangedData(getLabColorSettingPanel(), COLORSPACE.LAB);

        // 保存優先メニュー
        resetPrioritySelector();
        // プロファイル・変換・デバイスリンクプロファイルのコンボの幅を一番広い表示に合わせる
        setAllCompWidthMaxSize();
        // Validation runs after all widgets are set, so it checks the values just loaded rather
        // than stale ones.
        validationAll();
    }


    /**
     * <p>
     * 指定したカラー設定パネルに対しモデルの設定を反映します。
     * </p>
     *
     * @param settingPanel カラー設定パネル
     * @param colorSpace 色空間
     */
    private void fireChangedData(ColorSettingPanel settingPanel, COLORSPACE colorSpace) {
        // Mirror of the private updateParams: each widget is set from the same model property that
        // method writes, after the panel has received the current output.
        settingPanel.setOutput(getModel().getOutput());
        settingPanel.getCmbImageColorSpace().selectItemInValue(
                getModel().getImageICCProfilePath(colorSpace));
        settingPanel.getCmbTextColorSpace().selectItemInValue(
                getModel().getTextICCProfilePath(colorSpace));

        // Inverted again, so an ignore flag of false selects the priority checkbox.
        settingPanel.getChkImagePriority().setSelected(
                !getModel().isImageIgnoreEmbeddedICC(colorSpace));
        settingPanel.getChkTextPriority().setSelected(
                !getModel().isTextIgnoreEmbeddedICC(colorSpace));

        settingPanel.getCmbImageConvMethod().selectItemInValue(
                getModel().getImageConvertMethod(colorSpace));
        settingPanel.getCmbTextConvMethod().selectItemInValue(
                getModel().getTextConvertMethod(colorSpace));

        settingPanel.getCmbImageDeviceLink().selectItemInValue(
                getModel().getImageDeviceLinkProfile(colorSpace));
        settingPanel.getCmbTextDeviceLink().selectItemInValue(
                getModel().getTextDeviceLinkProfile(colorSpace));

        settingPanel.getImageICCConvertPanel().getCmbICCConvertMethod().selectItemInValue(
                getModel().getImageICCConvertMethod(colorSpace));
        settingPanel.getTextICCConvertPanel().getCmbICCConvertMethod().selectItemInValue(
                getModel().getTextICCConvertMethod(colorSpace));

        // Each save flag is set on the image and text selectors separately, matching the pairs
        // written in updateParams.
        settingPanel.getImageICCConvertPanel().getPrioritySelector().setWhiteSave(
                getModel().isImageSavePaper(colorSpace));
        settingPanel.getTextICCConvertPanel().getPrioritySelector().setWhiteSave(
                getModel().isTextSavePaper(colorSpace));
        settingPanel.getImageICCConvertPanel().getPrioritySelector().setPureColorSave(
                getModel().isImageSavePureColor(colorSpace));
        settingPanel.getTextICCConvertPanel().getPrioritySelector().setPureColorSave(
                getModel().isTextSavePureColor(colorSpace));
        settingPanel.getImageICCConvertPanel().getPrioritySelector().setInkBetaSave(
                getModel().isImageSaveInkBeta(colorSpace));
        settingPanel.getTextICCConvertPanel().getPrioritySelector().setInkBetaSave(
                getModel().isTextSaveInkBeta(colorSpace));
        settingPanel.getImageICCConvertPanel().getPrioritySelector().setInkPlateSave(
                getModel().isImageSaveBlack(colorSpace));
        settingPanel.getTextICCConvertPanel().getPrioritySelector().setInkPlateSave(
                getModel().isTextSaveBlack(colorSpace));
        settingPanel.getImageICCConvertPanel().getPrioritySelector().setOnlyInkPlateSave(
                getModel().isImageSaveBlackOnly(colorSpace));
        settingPanel.getTextICCConvertPanel().getPrioritySelector().setOnlyInkPlateSave(
                getModel().isTextSaveBlackOnly(colorSpace));

    }

    /**
     * <p>
     * CMYKパネルの墨版保存メニューをオフセット出力時のみ有効にします。
     * </p>
     */
    private void resetPrioritySelector() {
        // Only OFFSET output enables the black-save menu items; any other output disables them.
        boolean isOffset = getModel().getOutput() == ColorSettingConst.OUTPUT.OFFSET;
        // Only the CMYK panel's image and text selectors are changed; the other panels' menus keep
        // their state.
        getCMYKColorSettingPanel().getImageICCConvertPanel()
        .getPrioritySelector().getSavePopupMenu()
        .getMenuItemBlackSave().setEnabled(isOffset);
        getCMYKColorSettingPanel().getTextICCConvertPanel()
        .getPrioritySelector().getSavePopupMenu()
        .getMenuItemBlackSave().setEnabled(isOffset);
    }

    /**
     * <p>
     * リソース文字列を取得します。
     * </p>
     *
     * @param key キー
     * @return リソース文字列
     */
    private String getResource(String key) {
        // Every key on this board is looked up in the same colormanagement resource bundle.
        return LangResourceHolder.getResource(
                "/feature/colormanagement/colormanagement.res").getProperty(key);
    }

    /**
     * <p>
     * オフセット出力時にCMYKパネル周囲へ枠を描画するUIです。
     * </p>
     */
    private class ColorSettingBoardUI extends PanelUI {
        /** デバイス依存色保持パネルの位置調整を実施したか */
        boolean mInit;

        /**
         * {@inheritDoc}
         * @see javax.swing.plaf.ComponentUI#paint(java.awt.Graphics, javax.swing.JComponent)
         */
        @Override
        public void paint(Graphics g, JComponent c) {
            // Nothing is drawn for outputs other than OFFSET.
            if (getModel().getOutput() == OUTPUT.OFFSET) {
                // 領域の座標を設定
                if (!mInit) { // チェックボックスの位置が不明なため1回実行して位置決定
                    Point startPoint = SwingUtilities.convertPoint(
                            getGrayColorSettingPanel().getCmbImageConvMethod(),
                            new Point(),
                            ColorSettingBoard.this);
                    // The left inset equals the combo's x in board coordinates, so the checkbox
                    // starts at the same x as that combo.
                    getPnlPreserveDeviceColor().setBorder(
                            new EmptyBorder(0, startPoint.x, 0, 0));
                    mInit = true;
                }

                // Drawing on a copy keeps the antialiasing hint and color from carrying over to
                // the Graphics used for the rest of the painting.
                Graphics2D g2 = (Graphics2D)g.create();
                g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_ON);

                // CMYKパネル内「変換」コンボの座標
                Point startPoint = SwingUtilities.convertPoint(
                        getCMYKColorSettingPanel().getCmbImageConvMethod(),
                        new Point(0, 0),
                        ColorSettingBoard.this
                    );
                // CMYKパネル内「レシピ設定」ボタンの右端の座標
                Point endPoint = SwingUtilities.convertPoint(
                        getCMYKColorSettingPanel().getSettingButton(),
                        new Point(getCMYKColorSettingPanel().getSettingButton().getWidth(), 0),
                        ColorSettingBoard.this
                    );
                // デバイス依存色保持チェックボックスの座標
                Point point = getPnlPreserveDeviceColor().getLocation();


                // 設定から計算した座標位置でRoundRectangle2Dを作成
                double x = startPoint.x - 15;
                // Worked example: start (100,40), end x 400, checkbox panel at y 200 with height
                // 20 give x 85, y 25, w 330, h 195, so the frame has a 15 px margin at top, left
                // and right and its bottom edge falls at 220, the panel's lower edge.
                double y = startPoint.y - 15;
                double w = endPoint.x - startPoint.x + 30;
                double h = point.y - startPoint.y + getPnlPreserveDeviceColor().getHeight() + 15;
                // Both arc width and height use 15, giving evenly rounded corners.
                double arc = 15;

                // Equal red, green and blue components give a neutral gray outline.
                g2.setColor(new Color(0x71, 0x71, 0x71));
                RoundRectangle2D roundRect = new RoundRectangle2D.Double(x, y, w, h, arc, arc);
                // draw strokes only the outline, so the framed components stay visible inside it.
                g2.draw(roundRect);
            }
        }

    }
}
