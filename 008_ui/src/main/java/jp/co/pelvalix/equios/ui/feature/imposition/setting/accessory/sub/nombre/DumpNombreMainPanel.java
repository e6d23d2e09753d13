/*
 * Builds a Swing settings panel for a page-number mark. It holds a rotation combo box, X and Y
 * offset fields, an optional area block (width, height and a white-cushion check box), a font name
 * and size block, and a preview drawn by an AnchorPanel. Each widget and sub-panel is created
 * lazily by its own getter, so the first call from init() is what builds it and registers its
 * validation. The sub-panel getters and the field getters also call one another, which makes the
 * order of assignment inside them matter. Captions come from the imposition language resource,
 * while ranges and combo box items come from the matching system resource. Ticking the area check
 * box runs updateControlState() to switch the area fields on or off.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.sub.nombre;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxObject;
import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JComboBoxValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JUnitTextFieldValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.RegularExpression;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.Validation;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResource;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.UnitUtil;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.anchor.AnchorPanel;

/**
 * ノンブル設定メインパネル<BR>
 * 
 */
public class DumpNombreMainPanel extends SimpleSettingPanel {

    /**
     * 空項目<BR>
     */
    public static final String EMPTY_ITEM = "";
    /**
     * word.Rotate : LabelのRotate<BR>
     */
    private JLabel mLblRotate = null;
    /**
     * word.Placement : LabelのPlacement<BR>
     */
    private JLabel mLblPlacement = null;
    /**
     * word.Offset : LabelのOffSet<BR>
     */
    private JLabel mLblOffSet = null;
    /**
     * word.X : LabelのX<BR>
     */
    private JLabel mLblOffSetX = null;
    /**
     * word.Y : LabelのY<BR>
     */
    private JLabel mLblOffSetY = null;
    /**
     * word.WidthAnother : LabelのWidth<BR>
     */
    private JLabel mLblAreaWidth = null;
    /**
     * word.HeightAnother : LabelのHeight<BR>
     */
    private JLabel mLblAreaHeight = null;
    /**
     * word.Font : LabelのFont<BR>
     */
    private JLabel mLblFont = null;
    /**
     * word.FontName : LabelのFontName<BR>
     */
    private JLabel mLblFontName = null;
    /**
     * word.Size : LabelのSize<BR>
     */
    private JLabel mLblSize = null;
    /**
     * word.point : LabelのPoint<BR>
     */
    private JLabel mLblPoint = null;
    /**
     * item.Rotate : コンボボックスのRotate<BR>
     */
    private JComboBoxValidation mCmbRotate = null;
    /**
     * オフセット[X]：テキストフィールドのX<BR>
     */
    private JUnitTextFieldValidation mTxtOffSetX = null;
    /**
     * オフセット[Y]：テキストフィールドのY<BR>
     */
    private JUnitTextFieldValidation mTxtOffSetY = null;
    /**
     * 領域指定：テキストフィールドのWidth<BR>
     */
    private JUnitTextFieldValidation mTxtAreaWidth = null;
    /**
     * 領域指定：テキストフィールドのHeight<BR>
     */
    private JUnitTextFieldValidation mTxtAreaHeight = null;
    /**
     * word.SetArea : チェックボックス領域指定<BR>
     */
    private JCheckBox mChkAreaSizeSetting = null;
    /**
     * word.WhiteCushion : チェックボックスが白い座布団<BR>
     */
    private JCheckBox mChkWhiteCushion = null;
    /**
     * item.FontName : コンボボックスのFontName<BR>
     */
    private JComboBoxValidation mCmbFont = null;
    /**
     * item.FontSize : コンボボックスのFontSize<BR>
     */
    private JComboBoxValidation mCmbFontSize = null;

    // パネル関連
    /**
     * 領域指定パネル<BR>
     */
    private SimpleSettingPanel mPnlAreaSize = null;
    /**
     * フォントパネル<BR>
     */
    private SimpleSettingPanel mPnlFont = null;
    /**
     * オフセットパネル<BR>
     */
    private SimpleSettingPanel mPnlOffSet = null;
    /**
     * 内部パネル（プレビュー用）<BR>
     */
    private JPanel mInnerPanel = null;
    /**
     * アンカーパネル（プレビュー用）<BR>
     */
    private AnchorPanel mAnchorPanel = null;
    /**
     * ノンブル設定モデルクラス<BR>
     */
    private DumpNombreModel mModel = new DumpNombreModel();

    /**
     * コンストラクタ<BR>
     * 
     * @param help 説明文表示ラベル
     */
    public DumpNombreMainPanel(LineHelp help) {
        // Zero insets are passed to the base panel, and init() runs right after it is set up, so
        // every component exists and is laid out once the constructor returns.
        super(help, new Insets(0, 0, 0, 0));
        init();
    }

    /**
     * 初期化処理<BR>
     */
    private void init() {
        // Calling each getter here is what first creates its component; the numbers go to the
        // SimpleSettingPanel.addComponent overloads, which take differing counts of them.
        addComponent(0, 0, 1, 1, 0, 2,
                getLblPlacement());
        // The preview container wraps the AnchorPanel's preview panel, so this call also builds
        // and configures the AnchorPanel.
        addComponent(0, 0, 1, 4, 0, 0, getPnlInnerPanel());
        addComponent(1, 0, 2, getLblRotate());
        addComponent(3, 0, getCmbRotate());
        // オフセット設定
        addComponent(1, 1, 3, getPnlOffSet());
        // 領域指定設定
        addComponent(1, 2, 3, getChkAreaSizeSetting());
        // Building the area panel also creates the width and height fields, which register their
        // validation on that sub-panel rather than on this one.
        addComponent(2, 3, 2, getPnlAreaSize());
        // フォント設定
        addComponent(1, 4, 1, 0, getLblFont());
        // getPnlFont() creates the font combo box here, so it already exists when its preferred
        // height is read on the next line.
        addComponent(2, 4, 2, 0, getPnlFont());
        // ラベルの高さをフォントコンボボックスに合わせる
        getLblFont().setPreferredSize(
                new Dimension(getLblFont().getPreferredSize().width, getCmbFont().getPreferredSize().height));

        // 説明文の登録
        getLineHelp().add(this, getLangResource().getProperty("word.DumpNombre"));
        // Help text is registered for the whole panel, for the Y offset field and for the font
        // size combo box, all with the same DumpNombre wording.
        getLineHelp().add(getTxtOffSetY(), getLangResource().getProperty("word.DumpNombre"));
        getLineHelp().add(getCmbFontSize(), getLangResource().getProperty("word.DumpNombre"));

        // イベントリスナーを追加する
        installListener();
    }

    /**
     * イベントリスナー<BR>
     */
    private void installListener() {
        // 領域指定チェックボックスのイベントハンドラを登録
        getChkAreaSizeSetting().addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Each click re-reads both the box and the panel's own enabled state, so the area
                // fields follow the box without further wiring.
                updateControlState();
            }
        });

    }

    /**
     * モデルを取得する
     * @return model モデルクラス
     */
    public DumpNombreModel getDumpNombreModel() {
        // Returns the model instance created with this panel; nothing in this class reads or
        // writes its contents, so callers fill and read it.
        return mModel;
    }

    /**
     * word.Rotate : LabelのRotate<BR>
     * @return mLblRotate 
     */
    public JLabel getLblRotate() {
        // Created on first request and reused afterwards, as in every getter below; a Swing
        // component has one parent, so each one sits in whichever panel adds it.
        if (mLblRotate == null) {
            mLblRotate = new JLabel(getLangResource().getPropertyAddColon("word.Rotate"));
        }
        return mLblRotate;

    }

    /**
     * word.Placement : LabelのPlacement<BR>
     * @return mLblPlacement
     */
    public JLabel getLblPlacement() {
        if (mLblPlacement == null) {
            mLblPlacement = new JLabel(getLangResource().getPropertyAddColon("word.Placement"));
        }
        return mLblPlacement;
    }

    /**
     * word.Offset : LabelのOffSet<BR>
     * @return mLblOffSet
     */
    public JLabel getLblOffSet() {
        if (mLblOffSet == null) {
            mLblOffSet = new JLabel(getLangResource().getPropertyAddColon("word.Offset"));
        }
        return mLblOffSet;
    }

    /**
     * word.X : LabelのX<BR>
     * @return mLblOffSetX
     */
    public JLabel getLblOffSetX() {
        if (mLblOffSetX == null) {
            mLblOffSetX = new JLabel(getLangResource().getPropertyAddColon("word.X"));
        }
        return mLblOffSetX;
    }

    /**
     * word.Y : LabelのY<BR>
     * @return mLblOffSetY
     */
    public JLabel getLblOffSetY() {
        if (mLblOffSetY == null) {
            mLblOffSetY = new JLabel(getLangResource().getPropertyAddColon("word.Y"));
        }
        return mLblOffSetY;
    }

    /**
     * word.WidthAnother : LabelのWidth<BR>
     * @return mLblAreaWidth
     */
    public JLabel getLblAreaWidth() {
        if (mLblAreaWidth == null) {
            mLblAreaWidth = new JLabel(getLangResource().getPropertyAddColon("word.WidthAnother"));
        }
        return mLblAreaWidth;
    }

    /**
     * word.HeightAnother : LabelのHeight<BR>
     * @return mLblAreaHeight
     */
    public JLabel getLblAreaHeight() {
        if (mLblAreaHeight == null) {
            mLblAreaHeight = new JLabel(getLangResource().getPropertyAddColon("word.HeightAnother"));
        }
        return mLblAreaHeight;
    }

    /**
     * word.Font : LabelのFont<BR>
     * @return mLblFont
     */
    public JLabel getLblFont() {
        if (mLblFont == null) {
            mLblFont = new JLabel(getLangResource().getPropertyAddColon("word.Font"));
        }
        return mLblFont;
    }

    /**
     * word.FontName: LabelのFontName<BR>
     * @return mLblFontName
     */
    public JLabel getLblFontName() {
        if (mLblFontName == null) {
            mLblFontName = new JLabel(getLangResource().getPropertyAddColon("word.FontName"));
        }
        return mLblFontName;
    }

    /**
     * word.Size : LabelのSize<BR>
     * @return mLblSize
     */
    public JLabel getLblSize() {
        if (mLblSize == null) {
            mLblSize = new JLabel(getLangResource().getPropertyAddColon("word.Size"));
        }
        return mLblSize;
    }

    /**
     * word.point : LabelのPoint<BR>
     * @return mLblPoint
     */
    public JLabel getLblPoint() {
        if (mLblPoint == null) {
            // Unlike the other captions, this unit label is read with getProperty rather than
            // getPropertyAddColon.
            mLblPoint = new JLabel(getLangResource().getProperty("word.point"));
        }
        return mLblPoint;
    }

    /**
     * item.Rotate : コンボボックスのRotate<BR>
     * @return mCmbRotate 
     */
    public JComboBoxValidation getCmbRotate() {
        if (mCmbRotate == null) {
            mCmbRotate = new JComboBoxValidation();
            mCmbRotate.setEnabled(true);
            Validation v = new Validation();
            // A value must be chosen for the rotation combo box to pass validation.
            v.setNotNull(true);

            // Registered with this panel along with the localized Rotate word, so this panel's
            // validation covers the combo box.
            setValidateComponent(mCmbRotate, v, new String[] { getLangResource().getProperty("word.Rotate") });
            // The rotation choices are loaded from the item.Rotate entry of the imposition system
            // resource.
            getSysResource().setCobmoBoxObject(mCmbRotate, "/feature/imposition/imposition.res", "item.Rotate");
        }
        return mCmbRotate;

    }

    /**
     * オフセット[X]：テキストフィールドのX<BR>
     * @return mTxtOffSetX
     */
    public JUnitTextFieldValidation getTxtOffSetX() {
        if (mTxtOffSetX == null) {
            // The constructor takes 10 as its width argument; the X, Y, width and height fields
            // share this setup and differ in their range keys and owning panel.
            mTxtOffSetX = new JUnitTextFieldValidation(10);
            Validation v = new Validation();
            v.setNotNull(true);
            // Input must be a decimal number between bounds read from the system resource, with
            // the range expressed in the unit returned by UnitUtil.getMM().
            v.setRegularExpression(RegularExpression.DECIMAL);
            v.setRangeUnit(UnitUtil.getMM());
            v.setRangeMaximumValue(getSysResource().getPropertyString("range.max.imp.acc.offset"));
            v.setRangeMinimumValue(getSysResource().getPropertyString("range.min.imp.acc.offset"));
            v.availableProhibitedChar(false, true);

            // This runs while getPnlOffSet() is adding this field. Because mPnlOffSet is assigned
            // before its components are added, the nested call returns the half-built panel
            // instead of recursing.
            getPnlOffSet().setValidateComponent(mTxtOffSetX,
                    v,
                    new String[] { getLangResource().getProperty("word.Offset"), getLangResource().getProperty("word.X") });
        }
        return mTxtOffSetX;
    }

    /**
     * オフセット[Y]：テキストフィールドのY<BR>
     * @return mTxtOffSetY
     */
    public JUnitTextFieldValidation getTxtOffSetY() {
        if (mTxtOffSetY == null) {
            mTxtOffSetY = new JUnitTextFieldValidation(10);
            Validation v = new Validation();
            v.setNotNull(true);
            v.setRegularExpression(RegularExpression.DECIMAL);
            v.setRangeUnit(UnitUtil.getMM());
            // Y reads the same offset range keys as X, so both axes accept the same limits.
            v.setRangeMaximumValue(getSysResource().getPropertyString("range.max.imp.acc.offset"));
            v.setRangeMinimumValue(getSysResource().getPropertyString("range.min.imp.acc.offset"));
            v.availableProhibitedChar(false, true);

            getPnlOffSet().setValidateComponent(mTxtOffSetY,
                    v,
                    new String[] { getLangResource().getProperty("word.Offset"), getLangResource().getProperty("word.Y") });
        }
        return mTxtOffSetY;
    }

    /**
     * 領域指定：テキストフィールドのWidth<BR>
     * @return mTxtAreaWidth
     */
    public JUnitTextFieldValidation getTxtAreaWidth() {
        if (mTxtAreaWidth == null) {
            mTxtAreaWidth = new JUnitTextFieldValidation(10);
            Validation v = new Validation();
            v.setNotNull(true);
            v.setRegularExpression(RegularExpression.DECIMAL);
            v.setRangeUnit(UnitUtil.getMM());
            // Width and height read their own range keys, separate from the offset limits.
            v.setRangeMaximumValue(getSysResource().getPropertyString("range.max.imp.acc.width"));
            v.setRangeMinimumValue(getSysResource().getPropertyString("range.min.imp.acc.width"));
            v.availableProhibitedChar(false, true);

            // Same re-entrant pattern as the offset fields: mPnlAreaSize is already assigned when
            // getPnlAreaSize() calls getTxtAreaWidth(), so this returns that panel.
            getPnlAreaSize().setValidateComponent(mTxtAreaWidth,
                    v,
                    new String[] { getLangResource().getProperty("word.SetArea"),
                            getLangResource().getProperty("word.WidthAnother") });
        }
        return mTxtAreaWidth;
    }

    /**
     * 領域指定：テキストフィールドのHeight<BR>
     * @return mTxtAreaHeight
     */
    public JUnitTextFieldValidation getTxtAreaHeight() {
        if (mTxtAreaHeight == null) {
            mTxtAreaHeight = new JUnitTextFieldValidation(10);
            Validation v = new Validation();
            v.setNotNull(true);
            v.setRegularExpression(RegularExpression.DECIMAL);
            v.setRangeUnit(UnitUtil.getMM());
            v.setRangeMaximumValue(getSysResource().getPropertyString("range.max.imp.acc.height"));
            v.setRangeMinimumValue(getSysResource().getPropertyString("range.min.imp.acc.height"));
            v.availableProhibitedChar(false, true);

            getPnlAreaSize().setValidateComponent(mTxtAreaHeight,
                    v,
                    new String[] { getLangResource().getProperty("word.SetArea"),
                            getLangResource().getProperty("word.HeightAnother") });
        }
        return mTxtAreaHeight;

    }

    /**
     * word.SetArea : チェックボックス領域指定<BR>
     * @return mChkAreaSizeSetting 
     */
    public JCheckBox getChkAreaSizeSetting() {
        if (mChkAreaSizeSetting == null) {
            // Its selection is what updateControlState() reads; setOpaque(false) lets the parent's
            // background show through.
            mChkAreaSizeSetting = new JCheckBox(getLangResource().getProperty("word.SetArea"));
            mChkAreaSizeSetting.setOpaque(false);
        }
        return mChkAreaSizeSetting;
    }

    /**
     * word.WhiteCushion : チェックボックス白い座布団<BR>
     * @return mChkWhiteCushion
     */
    public JCheckBox getChkWhiteCushion() {
        if (mChkWhiteCushion == null) {
            // Sits inside the area panel and is switched on and off together with the width and
            // height fields in updateControlState().
            mChkWhiteCushion = new JCheckBox(getLangResource().getProperty("word.WhiteCushion"));
            mChkWhiteCushion.setOpaque(false);
        }
        return mChkWhiteCushion;
    }

    /**
     * item.FontName : コンボボックスのFontName<BR>
     * 
     * @return mCmbFont
     */
    public JComboBoxValidation getCmbFont() {
        if (mCmbFont == null) {
            mCmbFont = new JComboBoxValidation();
            mCmbFont.setEnabled(true);
            // Lists the font families installed on the running machine, so the choices differ from
            // one system to another.
            GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
            String[] fontsFamilyeName = env.getAvailableFontFamilyNames();
            int fontLength = fontsFamilyeName.length;
            for (int i = 0; i < fontLength; i++) {
                // Each item uses the family name for both of its JComboBoxObject arguments.
                mCmbFont.addItem(new JComboBoxObject(fontsFamilyeName[i], fontsFamilyeName[i]));
            }
            Validation v = new Validation();
            v.setNotNull(true);

        }
        return mCmbFont;

    }

    /**
     * item.FontSize : コンボボックスのFontSize<BR>
     * @return mCmbFontSize
     */
    public JComboBoxValidation getCmbFontSize() {
        if (mCmbFontSize == null) {
            mCmbFontSize = new JComboBoxValidation();
            mCmbFontSize.setEnabled(true);
            Validation v = new Validation();
            v.setNotNull(true);

            // Font size choices are loaded from the item.FontSize entry of the imposition system
            // resource.
            getSysResource().setCobmoBoxObject(mCmbFontSize, "/feature/imposition/imposition.res", "item.FontSize");
        }
        return mCmbFontSize;
    }

    /**
     * 領域指定パネル<BR>
     * @return mPnlAreaSize
     */
    public SimpleSettingPanel getPnlAreaSize() {
        if (mPnlAreaSize == null) {
            // Assigned before the adds below, because the width and height getters call back into
            // this getter; only the right inset, taken from LAYOUT_VIEW_INSETS, is non-zero.
            mPnlAreaSize = new SimpleSettingPanel(getLineHelp(), new Insets(0, 0, 0, LAYOUT_VIEW_INSETS.right));
            mPnlAreaSize.addComponent(0, 0, getLblAreaWidth());
            mPnlAreaSize.addComponent(1, 0, getTxtAreaWidth());
            mPnlAreaSize.addComponent(0, 1, getLblAreaHeight());
            mPnlAreaSize.addComponent(1, 1, getTxtAreaHeight());
            mPnlAreaSize.addComponent(0, 2, 2, getChkWhiteCushion());
        }
        return mPnlAreaSize;
    }

    /**
     * フォント設定パネル<BR>
     * @return mPnlFont
     */
    public SimpleSettingPanel getPnlFont() {
        if (mPnlFont == null) {
            // Font name and size controls are grouped here; the name combo box and the size combo
            // box with its point label each take one row.
            mPnlFont = new SimpleSettingPanel(getLineHelp(), new Insets(0, 0, 0, LAYOUT_VIEW_INSETS.right));
            mPnlFont.addComponent(0, 0, getLblFontName());
            mPnlFont.addComponent(1, 0, 4, getCmbFont());
            mPnlFont.addComponent(0, 1, getLblSize());
            mPnlFont.addComponent(1, 1, getCmbFontSize());
            mPnlFont.addComponent(2, 1, 3, getLblPoint());
        }
        return mPnlFont;
    }

    /**
     * オフセットパネル<BR>
     * @return mPnlOffSet
     */
    public SimpleSettingPanel getPnlOffSet() {
        if (mPnlOffSet == null) {
            // mPnlOffSet must be assigned before the adds below, because getTxtOffSetX() and
            // getTxtOffSetY() call this getter again to register their validation.
            mPnlOffSet = new SimpleSettingPanel(getLineHelp(), new Insets(0, 0, 0, LAYOUT_VIEW_INSETS.right));
            mPnlOffSet.addComponent(0, 0, getLblOffSet());
            mPnlOffSet.addComponent(1, 0, getLblOffSetX());
            mPnlOffSet.addComponent(2, 0, getTxtOffSetX());
            mPnlOffSet.addComponent(1, 1, getLblOffSetY());
            mPnlOffSet.addComponent(2, 1, getTxtOffSetY());
        }
        return mPnlOffSet;
    }

    /**
     * 内部パネル（プレビュー用）<BR>
     * @return mInnerPanel
     */
    public JPanel getPnlInnerPanel() {
        if (mInnerPanel == null) {
            // JComponent.setEnabled does not reach child components, so the override forwards the
            // enabled state to the preview panel it contains.
            mInnerPanel = new JPanel() {
                /*
                 * (非 Javadoc)
                 * 
                 * @see javax.swing.JComponent#setEnabled(boolean)
                 */
                @Override
                public void setEnabled(boolean enabled) {
                    super.setEnabled(enabled);
                    getAnchorPanel().getPreviewPanel().setEnabled(enabled);
                }
            };

            mInnerPanel.setOpaque(false);
            // A GridBagLayout with default constraints centres the single preview panel inside
            // this container.
            mInnerPanel.setLayout(new GridBagLayout());
            mInnerPanel.add(getAnchorPanel().getPreviewPanel());
        }
        return mInnerPanel;
    }

    /**
     * アンカーパネル（プレビュー用）<BR>
     * @return mAnchorPanel
     */
    public AnchorPanel getAnchorPanel() {
        if (mAnchorPanel == null) {
            mAnchorPanel = new AnchorPanel();
            // The preview options are set once, when the AnchorPanel is first created, and are not
            // changed anywhere else in this class.
            mAnchorPanel.getPreviewPanel().setVisibleAnchorCenterPoint(false);
            mAnchorPanel.getPreviewPanel().setPosition(1, 2);
            mAnchorPanel.getPreviewPanel().setGripperMarginVisible(false);
            // Anchor objects are drawn on a white background and the selected object on yellow.
            mAnchorPanel.getPreviewPanel().setAnchorObjBackground(Color.WHITE);
            mAnchorPanel.getPreviewPanel().setSelObjBackground(Color.YELLOW);
            mAnchorPanel.getPreviewPanel().setValidAttachmentPoint(0);
            mAnchorPanel.getPreviewPanel().setGutterMarginVisible(true);
            // The preview gets a fixed preferred size of 100 by 110 pixels and outer insets of 26,
            // 24, 20 and 24 in Insets order (top, left, bottom, right).
            mAnchorPanel.getPreviewPanel().setPreferredSize(new Dimension(100, 110));
            mAnchorPanel.getPreviewPanel().setOutInsets(new Insets(26, 24, 20, 24));
            mAnchorPanel.setXYRatio(0.0);
        }
        return mAnchorPanel;
    }

    private LangResource getLangResource() {
        // Fetched from the holder on every call rather than cached in a field.
        return LangResourceHolder.getResource("/feature/imposition/imposition.res");
    }

    private SysResource getSysResource() {
        // Supplies ranges and combo box items, and is also fetched on every call.
        return SysResourceHolder.getResource("feature/imposition/imposition.res");
    }

    /**
     * 操作インターフェース制御<BR>
     * 領域指定チェックボックス状態に応じた、コントロールの制御を行う<BR>
     * <br>
     */

    public void updateControlState() {

        // Area controls are enabled only when the panel is enabled and the box is ticked. For
        // example, a disabled panel with the box ticked gives false, so calling this after
        // disabling the panel keeps them off.
        boolean enabled = this.isEnabled() && getChkAreaSizeSetting().isSelected();

        // Labels are switched along with their fields, so the captions follow the fields' state.
        getLblAreaWidth().setEnabled(enabled);
        getTxtAreaWidth().setEnabled(enabled);
        getLblAreaHeight().setEnabled(enabled);
        getTxtAreaHeight().setEnabled(enabled);
        getChkWhiteCushion().setEnabled(enabled);

    }
}
