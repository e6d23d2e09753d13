/*
 * Builds the form for the register mark dialog. It holds a read-only file name field with a browse
 * button, fields for width, height and line width, an offset sub-panel and a preview. Every
 * component is created on the first call to its getter and cached in its field, so the layout code
 * and the owning dialog always get the same instance. Numeric fields carry validation rules: a
 * required value, decimal text and range limits read from the system resource in millimetres.
 * Label and tooltip text comes from the language resource. The place-setting sub-panel puts three
 * side toggle buttons in one ButtonGroup.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.sub.registermark;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JToggleButton;

import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JTextFieldValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JUnitTextFieldValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.RegularExpression;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.Validation;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResource;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;
import jp.co.pelvalix.equios.ui.common.util.UnitUtil;
import jp.co.pelvalix.equios.ui.feature.imposition.component.preview.AccessoryPreviewPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.AlignPanel;
import jp.co.pelvalix.equios.ui.resource.icon.feature.imposition.IconKeyImposition;

/**
 * 登録マーク用 属性ダイアログ メインパネル
 */
public class RegisterMarkPropertyPanel extends SimpleSettingPanel {

    // ---- 登録マーク内容 ----
	/** ファイル名ラベル */
    private JLabel mLblFileName;
    /** ファイル名入力テキストフィールド */
    private JTextFieldValidation mTxtFileName;
    /** 参照ボタン */
    private JButton mBtnBrowse;
    /** 幅ラベル */
    private JLabel mLblWidth;
    /** 高さラベル */
    private JLabel mLblHeight;
    /** 線の幅ラベル */
    private JLabel mLblLineWidth;
    /** 幅入力テキストフィールド */
    private JUnitTextFieldValidation mTxtWidth;
    /** 高さ入力テキストフィールド */
    private JUnitTextFieldValidation mTxtHeight;
    /** 線幅入力テキストフィールド */
    private JUnitTextFieldValidation mTxtLineWidth;

    // ---- 配置設定 ----
    /** 配置設定パネル */
    private SimpleSettingPanel mPnlPlaceSetting;
    /** 配置設定ラベル */
    private JLabel mLabelPlaceSetting;
    /** 表面ボタン */
    private JToggleButton mBtnFrontSide;
    /** 裏面ボタン */
    private JToggleButton mBtnBackSide;
    /** 両面ボタン */
    private JToggleButton mBtnBothSide;

    // ---- 座標を調整 ----
    /** 座標を調整パネル */
    private SimpleSettingPanel mPnlOffSet;
    /** 座標を調整ラベル */
    private JLabel mLblOffSet;
    /** X軸ラベル */
    private JLabel mLblOffSetX;
    /** Y軸ラベル */
    private JLabel mLblOffSetY;
    /** X軸入力テキストフィールド */
    private JUnitTextFieldValidation mTxtOffSetX;
    /** Y軸入力テキストフィールド */
    private JUnitTextFieldValidation mTxtOffSetY;

    // ---- プレビューエリア ----
    /** プレビューラベル */
    private JLabel mLblPreview;
    /** プレビューパネル */
    private AccessoryPreviewPanel mPnlAccessoryPreview;

    /**
     * コンストラクタ.
     *
     * @param argLineHelp ラインヘルプ
     */
    public RegisterMarkPropertyPanel(LineHelp argLineHelp) {
        // The insets are top 20, left 20, bottom 10 and right 20, following the java.awt.Insets
        // argument order. init runs after super so the inherited layout is ready to receive
        // components.
        super(argLineHelp, new Insets(20, 20, 10, 20));
        init();
    }

    /**
     * 初期化.
     */
    private void init() {
        setCalcSizeOfUnvisibleComponent(false);

        // The first row holds the file name field, a 1-pixel horizontal strut and the browse
        // button in one zero-inset AlignPanel across three cells, so the button sits right beside
        // the field.
        addComponent(0, 0, 3, new AlignPanel(getLineHelp(), new Insets(0, 0, 0,
                0), new Component[] {
                        getTxtFileName(), 
                        Box.createHorizontalStrut(1),
                        getBtnBrowse()
        }));
        // Labels go in the first column and their fields in the second, one pair per row for rows
        // 1 to 3, matching the label/field order used throughout this method.
        addComponent(0, 1, getLblWidth());		// 幅
        addComponent(1, 1, getTxtWidth());
        addComponent(0, 2, getLblHeight());		// 高さ
        addComponent(1, 2, getTxtHeight());
        addComponent(0, 3, getLblLineWidth());	// 線の幅
        addComponent(1, 3, getTxtLineWidth());
        // The offset sub-panel is placed at row 5 across three cells; nothing is placed in row 4
        // here.
        addComponent(0, 5, 3, getPnlOffSet());	// 座標を調整

        // A closing line follows at row 6, and the preview comes last at row 7, spanning two
        // cells.
        addClosingLine(0, 6, null);				// 閉じ線
        addComponent(0, 7, 2, getPnlAccessoryPreview());	// プレビュー

    }

    //-FileName
    /**
     * ファイル名ラベル
     *
     * @return ファイル名ラベル
     */
    public JLabel getLblFileName() {
        if (mLblFileName == null) {
            // The label text is looked up under the word.FileName key each time the label is first
            // built.
            mLblFileName = new JLabel(getLangResource().getPropertyAddColon("word.FileName"));
        }
        return mLblFileName;
    }

    /**
     * ファイル名入力テキストフィールド
     *
     * @return ファイル入力テキストフィールド
     */
    public JTextFieldValidation getTxtFileName() {
        if (mTxtFileName == null) {
            mTxtFileName = new JTextFieldValidation();
            // Fixes the preferred width at 205 pixels but keeps the field's own preferred height,
            // so only the width is overridden.
            mTxtFileName.setPreferredSize(new Dimension(205, mTxtFileName.getPreferredSize().height));
            // Typing into the field is turned off, and it is drawn without an opaque background.
            mTxtFileName.setEditable(false);
            mTxtFileName.setOpaque(false);
            Validation validation = new Validation();
            // The only rule on the file name is that it must have a value; unlike the numeric
            // fields, there is no pattern or range.
            validation.setNotNull(true);
            // The field's display name is passed with the rule as its argument array; the numeric
            // fields below do the same.
            String[] args = new String[] {getLangResource().getProperty("word.FileName")};
            setValidateComponent(mTxtFileName, validation, args);
        }
        return mTxtFileName;
    }
    
    /**
     * 参照ボタンの設定.
     *
     * @return 参照ボタンのコンポーネント
     */
    public JButton getBtnBrowse() {
        if (mBtnBrowse == null) {
            // The button text comes from the word.PathReference.Browse key; the click handling is
            // attached by the owning dialog, not here.
            mBtnBrowse = new JButton(getLangResource().getPropertyAdd3Period("word.PathReference.Browse"));
            mBtnBrowse.setOpaque(false);
        }
        return mBtnBrowse;
    }

    //-Width
    /**
     * 幅ラベル
     *
     * @return 幅ラベル
     */
    public JLabel getLblWidth() {
        if (mLblWidth == null) {
            mLblWidth = new JLabel(getLangResource().getPropertyAddColon("word.Width"));
        }
        return mLblWidth;
    }

    /**
     * 高さラベル
     *
     * @return 高さラベル
     */
    public JLabel getLblHeight() {
        if (mLblHeight == null) {
            mLblHeight = new JLabel(getLangResource().getPropertyAddColon("word.Height"));
        }
        return mLblHeight;
    }
    
    /**
     * 線の幅ラベル
     *
     * @return 線の幅ラベル
     */
    public JLabel getLblLineWidth() {
        if (mLblLineWidth == null) {
            mLblLineWidth = new JLabel(getLangResource().getPropertyAddColon("word.LineWidth"));
        }
        return mLblLineWidth;
    }

    /**
     * 幅入力テキストフィールド
     *
     * @return 幅入力テキストフィールド
     */
    public JUnitTextFieldValidation getTxtWidth() {
        if (mTxtWidth == null) {
            // Width accepts decimal text. Its bounds come from the range.max and range.min
            // register mark width keys, read as strings from the system resource and interpreted
            // in millimetres.
            mTxtWidth = new JUnitTextFieldValidation(10);
            Validation validation = new Validation();
            validation.setNotNull(true);
            validation.setRegularExpression(RegularExpression.DECIMAL);	// 小数点可
            validation.setRangeUnit(UnitUtil.getMM());
            validation.setRangeMaximumValue(getSysResource().getPropertyString("range.max.imp.registermark.width"));
            validation.setRangeMinimumValue(getSysResource().getPropertyString("range.min.imp.registermark.width"));
            validation.availableProhibitedChar(false, true);
            String[] args = new String[] {getLangResource().getProperty("word.Width")};
            setValidateComponent(mTxtWidth, validation, args);
        }
        return mTxtWidth;
    }

    /**
     * 高さ入力テキストフィールド
     *
     * @return 高さ入力テキストフィールド
     */
    public JUnitTextFieldValidation getTxtHeight() {
        if (mTxtHeight == null) {
            // Built the same way as the width field, with the same range keys, and it uses the
            // word.Height name in its argument array.
            mTxtHeight = new JUnitTextFieldValidation(10);
            Validation validation = new Validation();
            validation.setNotNull(true);
            validation.setRegularExpression(RegularExpression.DECIMAL);	// 小数点可
            validation.setRangeUnit(UnitUtil.getMM());
            validation.setRangeMaximumValue(getSysResource().getPropertyString("range.max.imp.registermark.width"));
            validation.setRangeMinimumValue(getSysResource().getPropertyString("range.min.imp.registermark.width"));
            validation.availableProhibitedChar(false, true);
            String[] args = new String[] {getLangResource().getProperty("word.Height")};
            setValidateComponent(mTxtHeight, validation, args);
        }
        return mTxtHeight;
    }
    
    /**
     * 線幅入力テキストフィールド
     *
     * @return 線幅入力テキストフィールド
     */
    public JUnitTextFieldValidation getTxtLineWidth() {
        if (mTxtLineWidth == null) {
            // Follows the same pattern, but its bounds come from the separate register mark
            // linewidth range keys.
            mTxtLineWidth = new JUnitTextFieldValidation(10);
            Validation validation = new Validation();
            validation.setNotNull(true);
            validation.setRegularExpression(RegularExpression.DECIMAL);	// 小数点で入力
            validation.setRangeUnit(UnitUtil.getMM());
            validation.setRangeMaximumValue(getSysResource().getPropertyString("range.max.imp.registermark.linewidth"));
            validation.setRangeMinimumValue(getSysResource().getPropertyString("range.min.imp.registermark.linewidth"));
            validation.availableProhibitedChar(false, true);
            String[] args = new String[] {getLangResource().getProperty("word.LineWidth")};
            setValidateComponent(mTxtLineWidth, validation, args);
        }
        return mTxtLineWidth;
    }
    
    //-PlaceSetting
    /**
     * 配置設定パネル
     *
     * @return 配置設定パネル
     */
    public SimpleSettingPanel getPnlPlaceSetting() {
        if (mPnlPlaceSetting == null) {
            // Created with zero insets so the buttons line up with no extra margin inside the
            // parent.
            mPnlPlaceSetting = new SimpleSettingPanel(getLineHelp(), new Insets(0, 0, 0, 0));

            // The three buttons are collected so that the shared button properties are applied to
            // all of them in one call.
            ArrayList btnArrayList = new ArrayList();
            btnArrayList.add(getBtnFrontSide());
            btnArrayList.add(getBtnBackSide());
            btnArrayList.add(getBtnBothSide());

            ComponentUtilities.setButtonPanelComponentsProperties(btnArrayList);
            // The buttons are placed in cells 1 to 3 of row 0, leaving the first cell of that row
            // empty.
            mPnlPlaceSetting.addComponent(1, 0, getBtnFrontSide());		// 表面
            mPnlPlaceSetting.addComponent(2, 0, getBtnBackSide());		// 裏面
            mPnlPlaceSetting.addComponent(3, 0, getBtnBothSide());		// 両面

            // Adding the buttons to one ButtonGroup makes selecting one deselect the others. The
            // group is not kept in a field; each button's model holds a reference to it. Because
            // this runs only inside the null check, each button joins exactly one group.
            ButtonGroup bth = new ButtonGroup();
            bth.add(getBtnFrontSide());
            bth.add(getBtnBackSide());
            bth.add(getBtnBothSide());
        }
        return mPnlPlaceSetting;
    }
    
    /**
     * 配置設定ラベル
     *
     * @return 配置設定ラベル
     */
    public JLabel getLblPlaceSetting() {
        if (mLabelPlaceSetting == null) {
            mLabelPlaceSetting = new JLabel(getLangResource().getPropertyAddColon("word.PlaceSetting"));
        }
        return mLabelPlaceSetting;
    }
    
    /**
     * 表面ボタン
     *
     * @return 表面ボタン
     */
    public JToggleButton getBtnFrontSide() {
        if (mBtnFrontSide == null) {
            // Starts unselected. The pressed icon and the selected icon are the same image, so a
            // selected button keeps its pressed look.
            mBtnFrontSide = new JToggleButton(ImageLoader.getImageIcon(IconKeyImposition.MARK_LOCATE_FRONT), false);
            mBtnFrontSide.setPressedIcon(ImageLoader.getImageIcon(IconKeyImposition.MARK_LOCATE_FRONT_PRESSED));
            mBtnFrontSide.setSelectedIcon(ImageLoader.getImageIcon(IconKeyImposition.MARK_LOCATE_FRONT_PRESSED));
            // The empty 4-pixel border on every side gives the icon a margin, the same as the
            // other two side buttons.
            mBtnFrontSide.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));	// 上下左右にベースとの距離を保たせる
            mBtnFrontSide.setToolTipText(getLangResource().getProperty("item.PlaceSetting_0"));
            mBtnFrontSide.setOpaque(false);
        }
        return mBtnFrontSide;
    }
    
    /**
     * 裏面ボタン
     *
     * @return 裏面ボタン
     */
    public JToggleButton getBtnBackSide() {
        if (mBtnBackSide == null) {
            // Same construction as the front button, with the back icons and the
            // item.PlaceSetting_1 tooltip key.
            mBtnBackSide = new JToggleButton(ImageLoader.getImageIcon(IconKeyImposition.MARK_LOCATE_BACK), false);
            mBtnBackSide.setPressedIcon(ImageLoader.getImageIcon(IconKeyImposition.MARK_LOCATE_BACK_PRESSED));
            mBtnBackSide.setSelectedIcon(ImageLoader.getImageIcon(IconKeyImposition.MARK_LOCATE_BACK_PRESSED));
            mBtnBackSide.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));	// 上下左右にベースとの距離を保たせる
            mBtnBackSide.setToolTipText(getLangResource().getProperty("item.PlaceSetting_1"));
            mBtnBackSide.setOpaque(false);
        }
        return mBtnBackSide;
    }
    
    /**
     * 両面ボタン
     *
     * @return 両面ボタン
     */    
    public JToggleButton getBtnBothSide() {
        if (mBtnBothSide == null) {
            // Same construction again, with the both-sides icons; its tooltip uses the
            // word.BothSide key instead of an item.PlaceSetting key.
            mBtnBothSide = new JToggleButton(ImageLoader.getImageIcon(IconKeyImposition.MARK_LOCATE_BOTH_REVERSE), 
                    false);
            mBtnBothSide.setPressedIcon(ImageLoader.getImageIcon(IconKeyImposition.MARK_LOCATE_BOTH_REVERSE_PRESSED));
            mBtnBothSide.setSelectedIcon(ImageLoader.getImageIcon(IconKeyImposition.MARK_LOCATE_BOTH_REVERSE_PRESSED));
            mBtnBothSide.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));	// 上下左右にベースとの距離を保たせる
            mBtnBothSide.setToolTipText(getLangResource().getProperty("word.BothSide"));
            mBtnBothSide.setOpaque(false);
        }
        return mBtnBothSide;
    }
    
    //-OffSet
    /**
     * 座標を調整パネル
     *
     * @return 座標を調整パネル
     */
    public SimpleSettingPanel getPnlOffSet() {
        if (mPnlOffSet == null) {
            // Lays out the offset heading in column 0 of row 0. The X label and field take columns
            // 1 and 2 of row 0, and the Y label and field take the same columns of row 1, so the
            // two inputs stack under each other.
            mPnlOffSet = new SimpleSettingPanel(getLineHelp(), new Insets(0, 0, 0, 0));

            mPnlOffSet.addComponent(0, 0, getLblOffSet());		// 座標を調整
            mPnlOffSet.addComponent(1, 0, getLblOffSetX());		// X
            mPnlOffSet.addComponent(2, 0, getTxtOffSetX());	
            mPnlOffSet.addComponent(1, 1, getLblOffSetY());		// Y
            mPnlOffSet.addComponent(2, 1, getTxtOffSetY());
        }
        return mPnlOffSet;
    }

    /** 座標を調整ラベル */
    public JLabel getLblOffSet() {
        if (mLblOffSet == null) {
            // The heading text is taken from the word.Offset key.
            mLblOffSet = new JLabel(getLangResource().getPropertyAddColon("word.Offset"));    
        }
        return mLblOffSet;
    }
    
    /** X軸ラベル */
    public JLabel getLblOffSetX() {
        if (mLblOffSetX == null) {
            mLblOffSetX = new JLabel(getLangResource().getPropertyAddColon("word.X"));
        }
        return mLblOffSetX;
    }
    
    /** Y軸ラベル */
    public JLabel getLblOffSetY() {
        if (mLblOffSetY == null) {
            mLblOffSetY = new JLabel(getLangResource().getPropertyAddColon("word.Y"));
        }
        return mLblOffSetY;
    }
    
    /** X軸入力テキストフィールド */
    public JUnitTextFieldValidation getTxtOffSetX() {
        if (mTxtOffSetX == null) {
            // The X offset takes decimal text in millimetres, bounded by the range.max and
            // range.min acc.offset keys of the system resource.
            mTxtOffSetX = new JUnitTextFieldValidation(10);
            Validation validation = new Validation();
            validation.setNotNull(true);
            validation.setRegularExpression(RegularExpression.DECIMAL);	// 小数点で入力
            validation.setRangeUnit(UnitUtil.getMM());
            validation.setRangeMaximumValue(getSysResource().getPropertyString("range.max.imp.acc.offset"));
            validation.setRangeMinimumValue(getSysResource().getPropertyString("range.min.imp.acc.offset"));
            validation.availableProhibitedChar(false, true);
            String[] args = new String[] {getLangResource().getProperty("word.X")};
            setValidateComponent(mTxtOffSetX, validation, args);
        }
        return mTxtOffSetX;
    }    

    /** Y軸入力テキストフィールド */
    public JUnitTextFieldValidation getTxtOffSetY() {
        if (mTxtOffSetY == null) {
            // Identical rules to the X field, sharing the same offset range keys, with word.Y as
            // its display name.
            mTxtOffSetY = new JUnitTextFieldValidation(10);
            Validation validation = new Validation();
            validation.setNotNull(true);
            validation.setRegularExpression(RegularExpression.DECIMAL);	// 小数点で入力
            validation.setRangeUnit(UnitUtil.getMM());
            validation.setRangeMaximumValue(getSysResource().getPropertyString("range.max.imp.acc.offset"));
            validation.setRangeMinimumValue(getSysResource().getPropertyString("range.min.imp.acc.offset"));
            validation.availableProhibitedChar(false, true);
            String[] args = new String[] {getLangResource().getProperty("word.Y")};
            setValidateComponent(mTxtOffSetY, validation, args);
        }
        return mTxtOffSetY;
    }
    
    //-Preview
    /** プレビューラベル */
    public JLabel getLblPreview() {
        if (mLblPreview == null) {
            // The preview label is built from the word.Preview key.
            mLblPreview = new JLabel(getLangResource().getPropertyAddColon("word.Preview"));
        }
        return mLblPreview;
    }
    
    /** プレビューパネル */
    public AccessoryPreviewPanel getPnlAccessoryPreview() {
        if (mPnlAccessoryPreview == null) {
            mPnlAccessoryPreview = new AccessoryPreviewPanel();
            // Both the preferred size and the drawing area's minimum are 96 by 96 pixels, so the
            // preview keeps a square area; its information display is switched off.
            mPnlAccessoryPreview.setPreferredSize(new Dimension(96, 96));
            mPnlAccessoryPreview.setDrawPanelMinimumSize(new Dimension(96, 96));
            mPnlAccessoryPreview.setInformationVisible(false);
        }
        return mPnlAccessoryPreview;
    }

    /**
     * UIプロパティの取得.
     *
     * @return UIプロパティ
     */
    private LangResource getLangResource() {
        // Fetched from the holder on every call rather than cached here; this path starts with a
        // slash.
        return LangResourceHolder.getResource("/feature/imposition/imposition.res");
    }
    
    /**
     * システムプロパティ
     * 
     * @return システムプロパティ
     */
    private SysResource getSysResource() {
        // The system resource path has no leading slash, unlike the language resource path above.
        return SysResourceHolder.getResource("feature/imposition/imposition.res");
    }
}
