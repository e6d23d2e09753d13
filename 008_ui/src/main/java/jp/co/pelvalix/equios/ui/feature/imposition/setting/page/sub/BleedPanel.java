/*
 * Builds a settings panel of four bleed inputs (spine, face, top and bottom). Each input is a
 * labelled decimal text field, validated in millimetres against minimum and maximum strings read
 * from the imposition system resource. Every component is made by its getter on first call and
 * then reused, so the constructor's layout calls and any later caller work on the same instances.
 * setBleeds and getBleeds move a four-element array of point values into and out of the fields in
 * the fixed order spine, face, top, bottom. Every label and field is created disabled, and nothing
 * in this class enables them.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.page.sub;

import javax.swing.Box;
import javax.swing.JLabel;

import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JUnitTextFieldValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.RegularExpression;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.Validation;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.UnitUtil;

/**
 * <h1>裁ち落としパネル</h1>
 *
 */
public class BleedPanel extends SimpleSettingPanel {
    /** テキストフィールドのサイズ */
    public static final int TEXT_FIELD_COLUMNS = 7;
    
    /** ======== 以下変数宣言 ====================================================================================== */
    
    /** 裁ち落としラベル */
    private JLabel  mLblBleed;
    /** 裁ち落とし(上)ラベル */
    private JLabel  mLblBleedTop;
    /** 裁ち落とし(上)テキストフィールド */
    private JUnitTextFieldValidation    mTxtBleedTop;
    /** 裁ち落とし(下)ラベル */
    private JLabel  mLblBleedBottom;
    /** 裁ち落とし(下)テキストフィールド */
    private JUnitTextFieldValidation    mTxtBleedBottom;
    /** 裁ち落とし(綴じ)ラベル */
    private JLabel   mLblBleedSpine;
    /** 裁ち落とし(綴じ)テキストフィールド */
    private JUnitTextFieldValidation    mTxtBleedSpine;
    /** 裁ち落とし(表)ラベル */
    private JLabel   mLblBleedFace;
    /** 裁ち落とし(表)テキストフィールド */
    private JUnitTextFieldValidation    mTxtBleedFace;
    
    /** ======== 以下メソッド ====================================================================================== */
    
    /**
     * <h1>コンストラクタ</h1>
     *
     */
    public BleedPanel(LineHelp lineHelp) {
        super(lineHelp);
        
        // 裁ち落とし
        addComponent(0, 0, 3, getLblBleed());

        // Row 1 holds the spine and face pairs and row 2 the top and bottom pairs, each label
        // beside its field. The 6-pixel strut at position 0 indents both rows under the heading
        // placed at (0, 0), and the 1-pixel strut at position 3 separates the two pairs.
        addComponent(0, 1, Box.createHorizontalStrut(6));
        addComponent(1, 1, getLblBleedSpine());
        addComponent(2, 1, getTxtBleedSpine());
        addComponent(3, 1, Box.createHorizontalStrut(1));
        addComponent(4, 1, getLblBleedFace());
        addComponent(5, 1, getTxtBleedFace());

        // Top shares positions 1–2 with spine and bottom shares positions 4–5 with face, so each
        // lines up in a column under the pair above.
        addComponent(1, 2, getLblBleedTop());
        addComponent(2, 2, getTxtBleedTop());
        addComponent(4, 2, getLblBleedBottom());
        addComponent(5, 2, getTxtBleedBottom());
    }
    
    
    /**
     * <h1>裁ち落とし(下)ラベルを取得</h1>
     *
     * @return 裁ち落とし(下)ラベルを返す
     */
    public JLabel getLblBleedBottom() {
        if (mLblBleedBottom == null) {
            // The side labels use getPropertyAddColon, while the heading in getLblBleed uses plain
            // getProperty.
            mLblBleedBottom = new JLabel(getResource().getPropertyAddColon("word.Bottom"));
            // Created disabled, like the field it labels.
            mLblBleedBottom.setEnabled(false);
        }
        return mLblBleedBottom;
    }
    
    
    /**
     * <h1>裁ち落とし(綴じ)ラベルを取得</h1>
     *
     * @return 裁ち落とし(綴じ)ラベルを返す
     */
    public JLabel getLblBleedSpine() {
        if (mLblBleedSpine == null) {
            // Same pattern as the other side labels: the text has a colon added and the label
            // starts disabled.
            mLblBleedSpine = new JLabel(getResource().getPropertyAddColon("word.Spine"));
            mLblBleedSpine.setEnabled(false);
        }
        return mLblBleedSpine;
    }

    
    /**
     * <h1>裁ち落とし(表)ラベルを取得</h1>
     *
     * @return 裁ち落とし(表)ラベルを返す
     */
    public JLabel getLblBleedFace() {
        if (mLblBleedFace == null) {
            mLblBleedFace = new JLabel(getResource().getPropertyAddColon("word.Face"));
            mLblBleedFace.setEnabled(false);
        }
        return mLblBleedFace;
    }

    
    /**
     * <h1>裁ち落とし(上)ラベルを取得</h1>
     *
     * @return 裁ち落とし(上)ラベルを返す
     */
    public JLabel getLblBleedTop() {
        if (mLblBleedTop == null) {
            mLblBleedTop = new JLabel(getResource().getPropertyAddColon("word.Top"));
            mLblBleedTop.setEnabled(false);
        }
        return mLblBleedTop;
    }
    
    
    /**
     * <h1>裁ち落とし(下)テキストフィールドを取得</h1>
     *
     * @return 裁ち落とし(下)テキストフィールドを返す
     */
    public JUnitTextFieldValidation getTxtBleedBottom() {
        if (mTxtBleedBottom == null) {
            // Only the first call builds the field and registers its validation. Later calls
            // return the same object, so the rules below are attached once.
            mTxtBleedBottom = new JUnitTextFieldValidation(TEXT_FIELD_COLUMNS);
            Validation vstart = new Validation();
            // A value is required, must match the decimal pattern, and must fall between the
            // bounds read as strings from range.min.imp.bleed.bottom and
            // range.max.imp.bleed.bottom, taken in millimetres.
            vstart.setNotNull(true);
            vstart.setRegularExpression(RegularExpression.DECIMAL);
            vstart.setRangeUnit(UnitUtil.getMM());
            vstart.setRangeMaximumValue(SysResourceHolder.getResource("feature/imposition/imposition.res").getPropertyString("range.max.imp.bleed.bottom"));
            vstart.setRangeMinimumValue(SysResourceHolder.getResource("feature/imposition/imposition.res").getPropertyString("range.min.imp.bleed.bottom"));
            vstart.availableProhibitedChar(false, true);
            // The name pair for this field joins Bottom and Right through getOrText, because
            // setBleeds notes that index 3 serves as bottom or right.
            setValidateComponent(
                    mTxtBleedBottom,
                    vstart,
                    new String []{
                            getResource().getProperty("word.Bleed"),
                            getOrText("word.Bottom","word.Right")});
                    
            // Disabled at creation, like every component in this panel.
            mTxtBleedBottom.setEnabled(false);
        }
        return mTxtBleedBottom;
    }
    
    
    /**
     * <h1>裁ち落とし(綴じ)テキストフィールドを取得</h1>
     *
     * @return 裁ち落とし(綴じ)テキストフィールドを返す
     */
    public JUnitTextFieldValidation getTxtBleedSpine() {
        if (mTxtBleedSpine == null) {
            // Same rules as the bottom field, with bounds from the range keys for spine and a
            // plain Spine name.
            mTxtBleedSpine = new JUnitTextFieldValidation(TEXT_FIELD_COLUMNS);
            Validation vstart = new Validation();
            vstart.setNotNull(true);
            vstart.setRegularExpression(RegularExpression.DECIMAL);
            vstart.setRangeUnit(UnitUtil.getMM());
            vstart.setRangeMaximumValue(SysResourceHolder.getResource("feature/imposition/imposition.res").getPropertyString("range.max.imp.bleed.spine"));
            vstart.setRangeMinimumValue(SysResourceHolder.getResource("feature/imposition/imposition.res").getPropertyString("range.min.imp.bleed.spine"));
            vstart.availableProhibitedChar(false, true);
            setValidateComponent(
                    mTxtBleedSpine,
                    vstart,
                    new String []{
                            getResource().getProperty("word.Bleed"),
                            getResource().getProperty("word.Spine")});
                    
            mTxtBleedSpine.setEnabled(false);
        }
        return mTxtBleedSpine;
    }
    
    
    /**
     * <h1>裁ち落とし(表)テキストフィールドを取得</h1>
     *
     * @return 裁ち落とし(表)テキストフィールドを返す
     */
    public JUnitTextFieldValidation getTxtBleedFace() {
        if (mTxtBleedFace == null) {
            // Same rules again, with bounds from the range keys for face and a plain Face name.
            mTxtBleedFace = new JUnitTextFieldValidation(TEXT_FIELD_COLUMNS);
            Validation vstart = new Validation();
            vstart.setNotNull(true);
            vstart.setRegularExpression(RegularExpression.DECIMAL);
            vstart.setRangeUnit(UnitUtil.getMM());
            vstart.setRangeMaximumValue(SysResourceHolder.getResource("feature/imposition/imposition.res").getPropertyString("range.max.imp.bleed.face"));
            vstart.setRangeMinimumValue(SysResourceHolder.getResource("feature/imposition/imposition.res").getPropertyString("range.min.imp.bleed.face"));
            vstart.availableProhibitedChar(false, true);
            setValidateComponent(
                    mTxtBleedFace,
                    vstart,
                    new String []{
                            getResource().getProperty("word.Bleed"),
                            getResource().getProperty("word.Face")});
                    
            mTxtBleedFace.setEnabled(false);
        }
        return mTxtBleedFace;
    }
    
    
    /**
     * <h1>裁ち落とし(上)テキストフィールドを取得</h1>
     *
     * @return 裁ち落とし(上)テキストフィールドを返す
     */
    public JUnitTextFieldValidation getTxtBleedTop() {
        if (mTxtBleedTop == null) {
            // Same rules, with bounds from the range keys for top. The name is Top joined with
            // Left, because setBleeds notes that index 2 serves as top or left.
            mTxtBleedTop = new JUnitTextFieldValidation(TEXT_FIELD_COLUMNS);
            Validation vstart = new Validation();
            vstart.setNotNull(true);
            vstart.setRegularExpression(RegularExpression.DECIMAL);
            vstart.setRangeUnit(UnitUtil.getMM());
            vstart.setRangeMaximumValue(SysResourceHolder.getResource("feature/imposition/imposition.res").getPropertyString("range.max.imp.bleed.top"));
            vstart.setRangeMinimumValue(SysResourceHolder.getResource("feature/imposition/imposition.res").getPropertyString("range.min.imp.bleed.top"));
            vstart.availableProhibitedChar(false, true);
            setValidateComponent(
                    mTxtBleedTop,
                    vstart,
                    new String []{
                            getResource().getProperty("word.Bleed"),
                            getOrText("word.Top","word.Left")
                    }
            );
                    
            mTxtBleedTop.setEnabled(false);
        }
        return mTxtBleedTop;
    }
    
    
    
    /**
     * <h1>裁ち落としラベルを取得</h1>
     *
     * @return 裁ち落としラベルを返す
     */
    public JLabel getLblBleed() {
        if (mLblBleed == null) {
            // The heading has no colon. The constructor places it with the extra argument 3 at (0,
            // 0), above both rows.
            mLblBleed = new JLabel(getResource().getProperty("word.Bleed"));
            mLblBleed.setEnabled(false);
        }
        return mLblBleed;
    }
    
    
    /**
     * <h1>リソースマネージャを取得します。</h1>
     * 
     * @return リソースマネージャを取得します。
     */
    private LangResource getResource() {
        // The resource is looked up on each call rather than stored. Display text comes from here,
        // while range bounds come from SysResourceHolder with the same path written without the
        // leading slash.
        return LangResourceHolder.getResource("/feature/imposition/imposition.res");
    }
    
    /**
     * つなぎ言葉text(言語依存あり)を取得
     */
    private String getOrText(String key1, String key2) {
         // Joins two translated words with a slash. If word.Top resolves to Top and word.Left to
         // Left, the result is Top/Left.
         return getResource().getProperty(key1) + "/" + getResource().getProperty(key2);
    }
    
    
    /**
     * <h1>裁ち落としを設定します。</h1>
     */
    public void setBleeds(double[] bleeds) {
        // bleeds must have at least four entries, or an ArrayIndexOutOfBoundsException is thrown;
        // a null array throws NullPointerException. The values are in points, and POINT is passed
        // so that each field knows the unit it receives.
        getTxtBleedSpine().setText(bleeds[0], UnitUtil.getPOINT());  // 0:綴じ
        getTxtBleedFace().setText(bleeds[1], UnitUtil.getPOINT());  // 1:表
        getTxtBleedTop().setText(bleeds[2], UnitUtil.getPOINT());    // 2:上　→　左
        getTxtBleedBottom().setText(bleeds[3], UnitUtil.getPOINT()); // 3:下　→　右
    }
    
    /**
     * <h1>裁ち落としを取得します。</h1>
     * @return 裁ち落とし情報
     */
    public double[] getBleeds() {
        // Returns a new array in the same order setBleeds reads (spine, face, top, bottom), with
        // each field's value read back in points through getPrecisionDouble.
        return new double[] {
                getTxtBleedSpine().getPrecisionDouble(UnitUtil.getPOINT()),
                getTxtBleedFace().getPrecisionDouble(UnitUtil.getPOINT()),
                getTxtBleedTop().getPrecisionDouble(UnitUtil.getPOINT()),
                getTxtBleedBottom().getPrecisionDouble(UnitUtil.getPOINT()) };
    }

}
