/*
 * Builds a settings panel holding a milling-width field and an over-fold row made of a position
 * combo box and a width field. Both width fields are decimal text fields, validated in millimetres
 * against bounds from the imposition system resource. The combo box is filled from that same
 * resource and is only checked for a selection. Each component is created once by its getter and
 * reused, so the layout and help registrations in the constructor attach to the same instances
 * later callers get. Unlike the bleed panel, nothing here disables the components.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.page.sub;

import java.awt.Insets;

import javax.swing.Box;
import javax.swing.JLabel;

import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JComboBoxValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JUnitTextFieldValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.RegularExpression;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.Validation;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.UnitUtil;

/**
 * <h1>その他パネル</h1>
 *
 */
public class OtherPanel extends SimpleSettingPanel {
    /** テキストフィールドのサイズ */
    public static final int TEXT_FIELD_COLUMNS = 7;

    /** ======== 以下変数宣言 ====================================================================================== */
    
    /** ミリング幅ラベル */
    private JLabel  mLblMillingWidth;
    /** ミリング幅テキストフィールド */
    private JUnitTextFieldValidation  mTxtMillingWidth;
    /** 折ズレの項目ラベル。ヘルプ用 */
    private JLabel mLblOverFold;
    /** 折ズレ位置ラベル */
    private JLabel mLblOverFoldPos;
    /** 折ズレ位置コンボボックス */
    private JComboBoxValidation mCmbOverFoldPos;
    /** 折ズレ幅ラベル */
    private JLabel mLblOverFoldWidth;
    /** 折ズレ幅テキストフィールド */
    private JUnitTextFieldValidation mTxtOverFoldWidth;
    /** ミリング幅パネル */
    private SimpleSettingPanel mPnlMilling;
    
    /** ======== 以下メソッド ====================================================================================== */
    
    /**
     * <h1>コンストラクタ</h1>
     *
     */
    public OtherPanel(LineHelp lineHelp) {
        super(lineHelp);
        //　ミリング
        addComponent(0, 0, 4, getPnlMilling());
        
        // The over-fold row runs from the heading label to the position label and combo box, then
        // a 1-pixel strut, then the width label and field. This follows the bleed panel's row
        // layout.
        addComponent(0, 1, getLblOverFold());
        addComponent(1, 1, getLblOverFoldPos());
        addComponent(2, 1, getCmbOverFoldPos());
        addComponent(3, 1, Box.createHorizontalStrut(1));
        addComponent(4, 1, getLblOverFoldWidth());
        addComponent(5, 1, getTxtOverFoldWidth());

        // ヘルプ
        getLineHelp().add(getLblOverFold(),     getResource().getProperty("help.OverFold"));
        // Each label and its control are registered with the same help key, so either one carries
        // the same text. The heading label has its own help.OverFold text.
        getLineHelp().add(getLblOverFoldPos(),  getResource().getProperty("help.OverFoldPos"));
        getLineHelp().add(getCmbOverFoldPos(),  getResource().getProperty("help.OverFoldPos"));
        getLineHelp().add(getLblOverFoldWidth(),getResource().getProperty("help.OverFoldWidth"));
        getLineHelp().add(getTxtOverFoldWidth(),getResource().getProperty("help.OverFoldWidth"));
    }
    
    
    /**
     * <h1>折ズレ位置コンボボックスを取得</h1>
     *
     * @return 折ズレ位置コンボボックスを返す
     */
    public JComboBoxValidation getCmbOverFoldPos() {
        // Built once on first call; later calls return this same combo box with its items and
        // validation already in place.
        if (mCmbOverFoldPos == null) {
            mCmbOverFoldPos = new JComboBoxValidation();
            // Enabled explicitly, in contrast to the disabled components of the bleed panel.
            mCmbOverFoldPos.setEnabled(true);
            
            // コンボボックスにリソースを設定
            SysResourceHolder.getResource(
                    "feature/imposition/imposition.res").setCobmoBoxObject(
                    mCmbOverFoldPos,
                    "/feature/imposition/imposition.res",
                    "item.OverFoldPos");
            
            // Only a non-null check is set, with no pattern or range, because the choices are
            // limited to the item.OverFoldPos list loaded just above.
            Validation vstart = new Validation();
            vstart.setNotNull(true);
            setValidateComponent(
                    mCmbOverFoldPos,
                    vstart,
                    new String []{
                            getResource().getProperty("word.OverFoldPos")
                    }
            );
        }
        return mCmbOverFoldPos;
    }

    /**
     * <h1>ミリング幅テキストフィールドを取得</h1>
     *
     * @return ミリング幅テキストフィールドを返す
     */
    public JUnitTextFieldValidation getTxtMillingWidth() {
        if (mTxtMillingWidth == null) {
            // A value is required, must match the decimal pattern, and must fall between the
            // bounds read from range.min.imp.other.millingwidth and
            // range.max.imp.other.millingwidth, taken in millimetres.
            mTxtMillingWidth = new JUnitTextFieldValidation(TEXT_FIELD_COLUMNS);
            Validation vstart = new Validation();
            vstart.setNotNull(true);
            vstart.setRegularExpression(RegularExpression.DECIMAL);
            vstart.setRangeUnit(UnitUtil.getMM());
            vstart.setRangeMaximumValue(SysResourceHolder.getResource("feature/imposition/imposition.res").getPropertyString("range.max.imp.other.millingwidth"));
            vstart.setRangeMinimumValue(SysResourceHolder.getResource("feature/imposition/imposition.res").getPropertyString("range.min.imp.other.millingwidth"));
            vstart.availableProhibitedChar(false, true);
            setValidateComponent(
                    mTxtMillingWidth,
                    vstart,
                    new String []{
                            getResource().getProperty("word.MillingWidth")
                    }
            );
        }
        return mTxtMillingWidth;
    }
        
    
    /**
     * <h1>ミリング幅ラベルを取得</h1>
     *
     * @return ミリング幅ラベルを返す
     */
    public JLabel getLblMillingWidth() {
        if (mLblMillingWidth == null) {
            // No setEnabled call, so the label keeps the JLabel default of enabled.
            mLblMillingWidth = new JLabel(getResource().getPropertyAddColon("word.MillingWidth"));
        }
        return mLblMillingWidth;
    }
    
    
    /**
     * <h1>ミリングパネルを取得</h1>
     *
     * @return ミリングパネルを返す
     */
    public SimpleSettingPanel getPnlMilling() {
        if (mPnlMilling == null) {
            // A nested panel with zero insets holds the milling label and field side by side. The
            // constructor places it at (0, 0) with the extra argument 4, so the milling row is
            // laid out apart from the over-fold row's positions.
            mPnlMilling = new SimpleSettingPanel(getLineHelp(), new Insets(0,0,0,0));
            mPnlMilling.addComponent(0, 0, getLblMillingWidth());
            mPnlMilling.addComponent(1, 0, getTxtMillingWidth());

            // Milling help is registered through the nested panel's line help, which was built
            // from this panel's getLineHelp(). Label and field share the help.MillingWidth text.
            mPnlMilling.getLineHelp().add(getLblMillingWidth(), getResource().getProperty("help.MillingWidth"));
            mPnlMilling.getLineHelp().add(getTxtMillingWidth(), getResource().getProperty("help.MillingWidth"));
        }
        return mPnlMilling;
    }
    
    
    /**
     * <h1>折ズレラベルを取得</h1>
     *
     * @return 折ズレラベルを返す
     */
    public JLabel getLblOverFold() {
        if (mLblOverFold == null) {
            // Heading of the over-fold row. The constructor also registers the help.OverFold text
            // on it.
            mLblOverFold = new JLabel(getResource().getPropertyAddColon("word.OverFold"));
        }
        return mLblOverFold;
    }
    /**
     * <h1>折ズレ位置ラベルを取得</h1>
     *
     * @return 折ズレ位置ラベルを返す
     */
    public JLabel getLblOverFoldPos() {
        if (mLblOverFoldPos == null) {
            mLblOverFoldPos = new JLabel(getResource().getPropertyAddColon("word.OverFoldPos"));
        }
        return mLblOverFoldPos;
    }
    /**
     * <h1>折ズレ幅ラベルを取得</h1>
     *
     * @return 折ズレ幅ラベルを返す
     */
    public JLabel getLblOverFoldWidth() {
        if (mLblOverFoldWidth == null) {
            mLblOverFoldWidth = new JLabel(getResource().getPropertyAddColon("word.OverFoldWidth"));
        }
        return mLblOverFoldWidth;
    }
    
    /**
     * <h1>折ズレ幅テキストフィールドを取得</h1>
     *
     * @return 折ズレ幅テキストフィールドを返す
     */
    public JUnitTextFieldValidation getTxtOverFoldWidth() {
        if (mTxtOverFoldWidth == null) {
            // Same rules as the milling field, with bounds from range.min.imp.other.overfoldwidth
            // and range.max.imp.other.overfoldwidth.
            mTxtOverFoldWidth = new JUnitTextFieldValidation(TEXT_FIELD_COLUMNS);
            Validation vstart = new Validation();
            vstart.setNotNull(true);
            vstart.setRegularExpression(RegularExpression.DECIMAL);
            vstart.setRangeUnit(UnitUtil.getMM());
            vstart.setRangeMaximumValue(SysResourceHolder.getResource("feature/imposition/imposition.res").getPropertyString("range.max.imp.other.overfoldwidth"));
            vstart.setRangeMinimumValue(SysResourceHolder.getResource("feature/imposition/imposition.res").getPropertyString("range.min.imp.other.overfoldwidth"));
            vstart.availableProhibitedChar(false, true);
            setValidateComponent(
                    mTxtOverFoldWidth,
                    vstart,
                    new String []{
                            getResource().getProperty("word.OverFoldWidth")
                    }
            );
        }
        return mTxtOverFoldWidth;
    }
    
    

    
    /**
     * <h1>リソースマネージャを取得します。</h1>
     * 
     * @return リソースマネージャを取得します。
     */
    private LangResource getResource() {
        // Looked up on each call. Text comes from this path, while ranges and combo items come
        // from SysResourceHolder with the same file path written without the leading slash.
        return LangResourceHolder.getResource("/feature/imposition/imposition.res");
    }

    /**
     * つなぎ言葉text(言語依存あり)を取得
     */
    private String getOrText(String key1, String key2) {
         return getResource().getProperty(key1) + "/" + getResource().getProperty(key2);
    }

}
