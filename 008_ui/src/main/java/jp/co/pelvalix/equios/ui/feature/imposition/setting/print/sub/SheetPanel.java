/*
 * Builds the Swing panel for editing sheet (paper) settings: width, height, gripper width, grain
 * direction, thickness, a read-only punched-hole field, an invalid-area sub-panel and a fold
 * base-point panel. The constructor lays these out through lazily created getters, so every getter
 * returns one shared instance that layout, line help and validation all refer to. Validation is
 * attached last, after each field has a parent. Width and height ranges start from millimetre
 * bounds in the system-common resources, converted to the system unit, and setDeviceMediaInfo can
 * narrow them with device limits given in points.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub;

import java.awt.Component;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.border.EmptyBorder;

import jp.co.pelvalix.equios.eqimp.ifc.data.device.IDeviceMediaInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.data.client.MediaTplProperty;
import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.radiobutton.JRadioButtonEx;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JUnitTextFieldValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.RegularExpression;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.Validation;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.util.UnitUtil;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.util.ProductGetter;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.AlignPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.ImpSimpleSettingPanel;
import jp.co.pelvalix.equios.ui.resource.icon.feature.imposition.IconKeyImposition;

public class SheetPanel extends ImpSimpleSettingPanel {
    private JLabel mLblSize;
    private JLabel mLblWidth;
    private JUnitTextFieldValidation mTxtWidth;
    private JLabel mLblHeight;
    private JUnitTextFieldValidation mTxtHeight;
    private JLabel mLblGripperWidth;
    private JUnitTextFieldValidation mTxtGripperWidth;
    private JLabel mLblGrainDirection;
    private JRadioButtonEx mRdoGrainDirectionVertical;
    private JLabel mLblGrainDirectionVerticalIcon;
    private JRadioButtonEx mRdoGrainDirectionHorizontal;
    private JLabel mLblGrainDirectionHorizontalIcon;
    private SimpleSettingPanel mPnlGrainDirection;
    private JLabel mLblGrainDirectionVertical;
    private JLabel mLblGrainDirectionHorizontal;
    private JRadioButtonEx mRdoSheetDirectionVertical;
    private JRadioButtonEx mRdoSheetDirectionHorizontal;
    private SimpleSettingPanel mPnlSheetDirection;
    private JLabel mLblPunchHole;
    private JUnitTextFieldValidation mTxtPunchHole;
    private JLabel mLblThickness;
    private JUnitTextFieldValidation mTxtThickness;

    private Validation mWidthValidation;
    private Validation mHeightValidation;

    private JLabel mLblInvalidArea;
    private InvalidAreaPanel mPnlInvalidArea;

    private JLabel mLblBasePoint;
    protected BasePointPanel mPnlBasePoint;

    /** Constructor */
    public SheetPanel(final LineHelp lineHelp) {
        // Starts with zero insets. Components are then placed with addComponent, whose numeric
        // arguments give the grid position and, where present, the span.
        super(lineHelp, new Insets(0, 0, 0, 0));
        setLayoutUnvisibleComponent(false);
        setCalcSizeOfUnvisibleComponent(false);
        addComponent(0, 1, Box.createHorizontalStrut(6));

        // The sheet-direction radio pair is shown only when the product is DFE and not PTR;
        // otherwise its panel is never added, though its getter can still create it.
        if (ProductGetter.isDFE() && !ProductGetter.isPTR()) {
            addComponent(1, 0, 5, getPnlSheetDirection());
        }
        JLabel lblSheetName = new JLabel(getResource("word.PlateInformation"));
        JLabel lblSheetName2 = new JLabel(getResource("word.PaperInformation"));

        // Both heading texts are measured only to get a width; these labels are never added to the
        // panel. For example, with wdSheet 80 and wdWidthLabel 70 the gap is 10 < 16, so an 80 px
        // strut is added. With wdWidthLabel 50 the gap is 30 and nothing is added.
        int wdSheet = Math.max(lblSheetName.getPreferredSize().width, lblSheetName2.getPreferredSize().width);
        int wdWidthLabel = Math.max(getLblWidth().getPreferredSize().width, getLblGripperWidth().getPreferredSize().width);
        if (wdSheet - wdWidthLabel < 16) {
            addComponent(1, 0, Box.createHorizontalStrut(wdSheet));
        }

        addComponent(1, 0, getLblWidth());
        addComponent(2, 0, new AlignPanel(lineHelp, new Component[] {getTxtWidth(), Box.createHorizontalStrut(12), getLblHeight(), getTxtHeight()}));
        addComponent(1, 1, getLblGripperWidth());
        addComponent(2, 1, new AlignPanel(lineHelp, new Component[] {
                getTxtGripperWidth(), Box.createHorizontalStrut(12), getLblGrainDirection(), getPnlGrainDirection()}));
        addComponent(1, 2, getLblThickness());
        addComponent(2, 2, getTxtThickness());

        // The punched-hole label and field share one AlignPanel, so that AlignPanel becomes the
        // field's parent that initValidation later casts to SimpleSettingPanel.
        addComponent(1, 3, 2, new AlignPanel(lineHelp, new Component[] {getLblPunchHole(), getTxtPunchHole()}));

        // Uses a nested panel so the invalid-area label sits in a cell padded by a vertical strut
        // as tall as the invalid-area panel's top text field. This keeps the label's row at least
        // that field's height.
        ImpSimpleSettingPanel pnlInvalid = new ImpSimpleSettingPanel(lineHelp);
        pnlInvalid.addComponent(0, 0, 1, 0, new AlignPanel(
                lineHelp, new Insets(0, 0, 0, 0), new Component[] {getLblInvalidArea(),
                        Box.createVerticalStrut(getInvalidAreaPanel().getTxtTop().getPreferredSize().height)}));
        pnlInvalid.addComponent(1, 0, 1, 0,
                new AlignPanel(lineHelp, new Component[]{Box.createHorizontalStrut(0), getInvalidAreaPanel()}));
        addComponent(1, 4, 2, pnlInvalid);

        addClosingLine(1, 5, null);
        addComponent(1, 6, 2, getLblBasePoint());
        addComponent(1, 7, 2, getBasePointPanel());

        getLineHelp().add(getLblWidth(), getResource("help.PaperSize"));
        getLineHelp().add(getTxtWidth(), getResource("help.PaperSize"));
        getLineHelp().add(getLblHeight(), getResource("help.PaperSize"));
        getLineHelp().add(getTxtHeight(), getResource("help.PaperSize"));

        getLineHelp().add(getLblGripperWidth(), getResource("help.PaperGripperSize"));
        getLineHelp().add(getTxtGripperWidth(), getResource("help.PaperGripperSize"));
        getLineHelp().add(getLblGrainDirection(), getResource("help.PaperGrainDirection"));
        getLineHelp().add(getPnlGrainDirection(), getResource("help.PaperGrainDirection"));

        getLineHelp().add(getLblPunchHole(), getResource("help.PunchedHoleArea"));
        getLineHelp().add(getTxtPunchHole(), getResource("help.PunchedHoleArea"));

        // The listener hook runs before validation setup; it currently installs nothing.
        installListeners();

        // Must stay after every addComponent call. initValidation reads each field's getParent(),
        // which is null before the field is added, so calling setValidateComponent on it would
        // throw a NullPointerException.
        initValidation();
    }

    /**
     * バリデーションを初期化する
     *
     */
    private void initValidation() {
        ((SimpleSettingPanel) getTxtPunchHole().getParent()).setValidateComponent(
                getTxtPunchHole(), createValidation(INPUT_TYPE.PUNCHED_HOLE),
                new String[] {getResource("word.PunchedHoleArea")});

        ((SimpleSettingPanel) getTxtGripperWidth().getParent()).setValidateComponent(
                getTxtGripperWidth(), createValidation(INPUT_TYPE.GRIPPER_WIDTH),
                new String[] {getResource("word.Paper"), getResource("word.GripperWidth")});

        // Keeps the Validation returned by the registration so that setDeviceMediaInfo later
        // changes the range of the validation attached to the height field rather than a separate
        // one.
        mHeightValidation = ((SimpleSettingPanel) getTxtHeight().getParent()).setValidateComponent(
                getTxtHeight(), createValidation(INPUT_TYPE.HEIGHT), new String[] {
                        getResource("word.PaperSize"), getResource("word.HeightAbbr")}).getValidation();

        // Same as the height case: the stored width Validation is the one setDeviceMediaInfo
        // narrows.
        mWidthValidation = ((SimpleSettingPanel) getTxtWidth().getParent()).setValidateComponent(
                getTxtWidth(), createValidation(INPUT_TYPE.WIDTH), new String[] {
                        getResource("word.PaperSize"), getResource("word.WidthAbbr")}).getValidation();

        ((SimpleSettingPanel) getTxtThickness().getParent()).setValidateComponent(
                getTxtThickness(), createValidation(INPUT_TYPE.THICKNESS),
                new String[] {getResource("word.Paper"), getResource("word.Thickness")});
    }
    /** 各コンポーネントのイベントリスナ設定 */
    private void installListeners() {
    }

    /** くわえ幅 ラベルを取得する */
    public JLabel getLblGripperWidth() {
        // Like the other getters here, creates the component on first call and returns the same
        // instance afterwards. The constructor and the line-help registration depend on that
        // identity.
        if (mLblGripperWidth == null) {
            mLblGripperWidth =
                new JLabel(getResource().getPropertyAddColon("word.GripperWidth"));
        }
        return mLblGripperWidth;
    }

    /** 高さ ラベルを取得する */
    public JLabel getLblHeight() {
        if (mLblHeight == null) {
            mLblHeight =
                new JLabel(getResource().getPropertyAddColon("word.Height"));
        }
        return mLblHeight;
    }

    /** 紙のサイズ ラベルを取得する */
    public JLabel getLblSize() {
        // The size label is created on request but is not placed by the constructor.
        if (mLblSize == null) {
            mLblSize =
                new JLabel(getResource().getPropertyAddColon("word.Size"));
        }
        return mLblSize;
    }

    /** 幅 ラベルを取得する */
    public JLabel getLblWidth() {
        if (mLblWidth == null) {
            mLblWidth =
                new JLabel(getResource().getPropertyAddColon("word.Width"));
        }
        return mLblWidth;
    }

    /** 紙厚 ラベルを取得する */
    public JLabel getLblThickness() {
        if (mLblThickness == null) {
            mLblThickness =
                new JLabel(getResource().getPropertyAddColon("word.Thickness"));
        }
        return mLblThickness;
    }

    /** Return TxtThickness */
    public JUnitTextFieldValidation getTxtThickness() {
        if (mTxtThickness == null) {
            // Every numeric field here is created with 10 columns; range and format checks come
            // from createValidation, not from the field itself.
            mTxtThickness = new JUnitTextFieldValidation(10);
        }
        return mTxtThickness;
    }


    /** Return TxtGripperWidth */
    public JUnitTextFieldValidation getTxtGripperWidth() {
        if (mTxtGripperWidth == null) {
            mTxtGripperWidth = new JUnitTextFieldValidation(10);
        }
        return mTxtGripperWidth;
    }

    /** Return TxtHeight */
    public JUnitTextFieldValidation getTxtHeight() {
        if (mTxtHeight == null) {
            mTxtHeight = new JUnitTextFieldValidation(10);
        }
        return mTxtHeight;
    }

    /** Return TxtWidth */
    public JUnitTextFieldValidation getTxtWidth() {
        if (mTxtWidth == null) {
            mTxtWidth = new JUnitTextFieldValidation(10);
        }
        return mTxtWidth;
    }


    /**
     * 高さ範囲の最小値／最大値でバリデーションを作成
     */
    private Validation getHeightValidation(){
        // The constructor always fills this field from the registration, so creation here happens
        // only if that registration returned null. A Validation created here is attached to no
        // field.
        if (mHeightValidation == null) {
            mHeightValidation = createValidation(INPUT_TYPE.HEIGHT);
        }
        return mHeightValidation;
    }

    /**
     * 幅範囲の最小値／最大値でバリデーションを作成
     */
    private Validation getWidthValidation(){
        // Same fallback as getHeightValidation, for the width range.
        if (mWidthValidation == null) {
            mWidthValidation = createValidation(INPUT_TYPE.WIDTH);
        }
        return mWidthValidation;
    }

    /** 紙目方向 ラベルを取得する */
    public JLabel getLblGrainDirection() {
        if (mLblGrainDirection == null) {
            mLblGrainDirection =
                new JLabel(getResource().getPropertyAddColon("word.GrainDirection"));
        }
        return mLblGrainDirection;
    }

    /**
     * Icons are wrapped in labels so they can sit as grid cells beside their radio buttons in the
     * grain-direction panel.
     */
    public JLabel getLblGrainDirectionHorizontalIcon() {
        if (mLblGrainDirectionHorizontalIcon == null) {
            mLblGrainDirectionHorizontalIcon = new JLabel(
                    ImageLoader.getImageIcon(IconKeyImposition.GRAIN_DIRECTION_H_32));
        }
        return mLblGrainDirectionHorizontalIcon;
    }

    public JLabel getLblGrainDirectionVerticalIcon() {
        if (mLblGrainDirectionVerticalIcon == null) {
            mLblGrainDirectionVerticalIcon = new JLabel(
                    ImageLoader.getImageIcon(IconKeyImposition.GRAIN_DIRECTION_V_32));
        }
        return mLblGrainDirectionVerticalIcon;
    }

    /**
     * Layout is vertical radio, its icon, a 14 px gap, then horizontal radio and its icon. The
     * radio buttons carry no text; the icons identify them.
     */
    public SimpleSettingPanel getPnlGrainDirection() {
        if (mPnlGrainDirection == null) {
            mPnlGrainDirection = new SimpleSettingPanel(getLineHelp(), 1, 1);
            mPnlGrainDirection.addComponent(
                    0, 0, getRdoGrainDirectionVertical());
            mPnlGrainDirection.addComponent(
                    1, 0, 1, 1, 1, 1, getLblGrainDirectionVerticalIcon());

            mPnlGrainDirection.addComponent(2, 0, Box.createHorizontalStrut(14));

            mPnlGrainDirection.addComponent(
                    3, 0, getRdoGrainDirectionHorizontal());
            mPnlGrainDirection.addComponent(
                    4, 0, 1, 1, 1, 1, getLblGrainDirectionHorizontalIcon());

            // The ButtonGroup makes the two grain radios mutually exclusive. No button is
            // preselected, so neither may be selected until setGrainDirection or a user click.
            ButtonGroup group = new ButtonGroup();
            group.add(getRdoGrainDirectionVertical());
            group.add(getRdoGrainDirectionHorizontal());
        }
        return mPnlGrainDirection;
    }


    /** Return RdoGrainDirectionHorizontal */
    public JRadioButtonEx getRdoGrainDirectionHorizontal() {
        if (mRdoGrainDirectionHorizontal == null) {
            mRdoGrainDirectionHorizontal = new JRadioButtonEx();
        }
        return mRdoGrainDirectionHorizontal;
    }

    /** Return RdoGrainDirectionVertical */
    public JRadioButtonEx getRdoGrainDirectionVertical() {
        if (mRdoGrainDirectionVertical == null) {
            mRdoGrainDirectionVertical = new JRadioButtonEx();
        }
        return mRdoGrainDirectionVertical;
    }

    /** Return RdoSheetDirectionVertical */
    public JRadioButtonEx getRdoSheetDirectionVertical() {
        if (mRdoSheetDirectionVertical == null) {
            mRdoSheetDirectionVertical = new JRadioButtonEx(getResource("word.Vertical"));
        }
        return mRdoSheetDirectionVertical;
    }

    /** Return RdoSheetDirectionHorizontal */
    public JRadioButtonEx getRdoSheetDirectionHorizontal() {
        if (mRdoSheetDirectionHorizontal == null) {
            mRdoSheetDirectionHorizontal = new JRadioButtonEx(getResource("word.Horizontal"));
        }
        return mRdoSheetDirectionHorizontal;
    }

    /** Return PnlSheetDirection */
    public SimpleSettingPanel getPnlSheetDirection() {
        if (mPnlSheetDirection == null) {
            // The sheet-direction radios are text-labelled and separated by a 25 px strut.
            mPnlSheetDirection = new SimpleSettingPanel(getLineHelp(), 1, 1);
            mPnlSheetDirection.addComponent(0, 0, getRdoSheetDirectionVertical());
            mPnlSheetDirection.addComponent(1, 0,
                    Box.createHorizontalStrut(25));
            mPnlSheetDirection.addComponent(2, 0,
                    getRdoSheetDirectionHorizontal());

            ButtonGroup group = new ButtonGroup();
            group.add(getRdoSheetDirectionVertical());
            group.add(getRdoSheetDirectionHorizontal());
            // Unlike grain direction, sheet direction starts with vertical selected, so the group
            // always has a selection.
            getRdoSheetDirectionVertical().setSelected(true);
        }
        return mPnlSheetDirection;
    }

    /** 無効エリア ラベルを取得する */
    public JLabel getLblInvalidArea() {
        if (mLblInvalidArea == null) {
            mLblInvalidArea =
                new JLabel(getResource().getPropertyAddColon("word.InvalidArea"));
        }
        return mLblInvalidArea;
    }

    /** 無効エリア設定パネルを取得する */
    public InvalidAreaPanel getInvalidAreaPanel() {
        if (mPnlInvalidArea == null) {
            mPnlInvalidArea = new InvalidAreaPanel(getLineHelp());
        }
        return mPnlInvalidArea;
    }

    public JLabel getLblGrainDirectionVertical() {
        if (mLblGrainDirectionVertical == null) {
            mLblGrainDirectionVertical = new JLabel(getResource("word.Horizontal"));
        }
        return mLblGrainDirectionVertical;
    }

    public JLabel getLblGrainDirectionHorizontal() {
        if (mLblGrainDirectionHorizontal == null) {
            mLblGrainDirectionHorizontal = new JLabel(getResource("word.Vertical"));
        }
        return mLblGrainDirectionHorizontal;
    }

    /** 紙目方向を設定する */
    public void setGrainDirection(String grainDirection) {
        // X_DIRECTION selects the horizontal radio and Y_DIRECTION the vertical one. Any other
        // string leaves the current selection unchanged, and a null argument throws a
        // NullPointerException from equals.
        if (grainDirection.equals(
                MediaTplProperty.GrainDirection.X_DIRECTION.getValue())) {
            getRdoGrainDirectionHorizontal().setSelected(true);
        } else if (grainDirection.equals(
                MediaTplProperty.GrainDirection.Y_DIRECTION.getValue())) {
            getRdoGrainDirectionVertical().setSelected(true);
        }
    }

    /** 選択されている紙目方向を取得する */
    public String getSelectedGrainDirection() {
        // Only the horizontal radio is tested, so Y_DIRECTION is returned both when vertical is
        // selected and when nothing is selected yet.
        if (getRdoGrainDirectionHorizontal().isSelected()) {
            return MediaTplProperty.GrainDirection.X_DIRECTION.getValue();
        } else {
            return MediaTplProperty.GrainDirection.Y_DIRECTION.getValue();
        }
    }
    /** 外部からの有効/無効の変更は無視する */
    @Override
    public void setEnabled(boolean editable) {
    }

    /** {@inheritDoc} */
    @Override
    public void setEditable(boolean editable) {
        // Because setEnabled is overridden to do nothing, this call into super.setEnabled is the
        // only path by which the panel's enabled state changes; it follows the editable flag.
        super.setEditable(editable);
        super.setEnabled(editable);
    }


    /** 打ち抜き穴範囲 ラベルを取得する */
    public JLabel getLblPunchHole() {
        if (mLblPunchHole == null) {
            mLblPunchHole =
                new JLabel(getResource().getPropertyAddColon("word.PunchedHoleArea"));
        }
        return mLblPunchHole;
    }

    /** 打ち抜き穴範囲 */
    public JUnitTextFieldValidation getTxtPunchHole() {
        if (mTxtPunchHole == null) {
            // The punched-hole field is display-only: no border, transparent, and not editable by
            // the user. It still gets a validation in initValidation.
            mTxtPunchHole = new JUnitTextFieldValidation(10);
            mTxtPunchHole.setBorder(new EmptyBorder(0, 0, 0, 0));
            mTxtPunchHole.setOpaque(false);
            mTxtPunchHole.setEditable(false);
        }
        return mTxtPunchHole;
    }

    /**
     * デバイスのメディア情報に応じて入力範囲を設定します。
     * @param info デバイスのメディア情報
     */
    public void setDeviceMediaInfo(final IDeviceMediaInfo info) {
        // A null info leaves the current width and height ranges untouched. Each call recomputes
        // from the resource bounds, so repeated calls do not narrow cumulatively.
        if (info != null) {
            // 高さ
            double heightMax =
                toSystemUnit(UnitUtil.getMM(),
                             Double.valueOf(getSysCommonResource("range.max.imp.papersize.height")));
            double heightMin = 
                toSystemUnit(UnitUtil.getMM(),
                             Double.valueOf(getSysCommonResource("range.min.imp.papersize.height")));
            // Device maximum counts only when positive, so 0 means no device limit. For example, a
            // resource maximum of 1000 mm and a device maximum of 2000 pt (about 705.56 mm) give a
            // maximum near 705.56 when the system unit is mm.
            if (info.getPaperHeightMax() > 0) {
                heightMax = Math.min(heightMax,
                                     toSystemUnit(UnitUtil.getPOINT(), info.getPaperHeightMax()));
            }
            // Device minimum counts when zero or greater, unlike the maximum. A zero minimum is
            // applied through Math.max and can only keep or raise the resource minimum.
            if (info.getPaperHeightMin() >= 0) {
                heightMin = Math.max(heightMin,
                                     toSystemUnit(UnitUtil.getPOINT(), info.getPaperHeightMin()));
            }
            // The bounds are stored as decimal strings via String.valueOf, the form Validation's
            // range setters take.
            getHeightValidation().setRangeMaximumValue(String.valueOf(heightMax));
            getHeightValidation().setRangeMinimumValue(String.valueOf(heightMin));

            // 幅
            double widthMax = 
                toSystemUnit(UnitUtil.getMM(),
                             Double.valueOf(getSysCommonResource("range.max.imp.papersize.width")));
            double widthMin = 
                toSystemUnit(UnitUtil.getMM(),
                             Double.valueOf(getSysCommonResource("range.min.imp.papersize.width")));
            // Width follows the same rules as height: positive device maximum lowers the bound,
            // non-negative device minimum raises it. Both device values are in points.
            if (info.getPaperWidthMax() > 0.0d) {
                widthMax = Math.min(widthMax,
                                    toSystemUnit(UnitUtil.getPOINT(), info.getPaperWidthMax()));
            }
            if (info.getPaperWidthMin() >= 0.0d) {
                widthMin = Math.max(widthMin,
                                    toSystemUnit(UnitUtil.getPOINT(), info.getPaperWidthMin()));
            }
            getWidthValidation().setRangeMaximumValue(String.valueOf(widthMax));
            getWidthValidation().setRangeMinimumValue(String.valueOf(widthMin));
        }
    }

    /**
     * Unit->システム単位に変換する。
     * @param unit 単位ID
     * @param value 変換対象値
     * @return システム単位に変換した値
     */
    private static double toSystemUnit(final String unit, final double value) {
        // Converts from the given unit to UnitUtil's system unit, passing the decimal-place count
        // that the system unit is displayed with.
        return UnitUtil.convert(UnitUtil.getSystemUnit(), unit, value,
                                    UnitUtil.getViewDecimalPoint(UnitUtil.getSystemUnit()));

    }

    /** Input type. */
    private enum INPUT_TYPE {
        WIDTH
        , HEIGHT
        , GRIPPER_WIDTH
        , PUNCHED_HOLE
        , THICKNESS
    }

    /**
     * 入力チェック用のバリデーションを作成します。
     */
    private Validation createValidation(final INPUT_TYPE type) {
        // Bounds are chosen in millimetres and converted at the end, so every Validation compares
        // input in the system unit.
        double dmin = 0;    //最小値。単位mm。
        double dmax = 0;    //最大値。単位mm。

        // Every field validation rejects empty input and accepts only decimal text, whatever the
        // type.
        Validation ret = new Validation();
        ret.setNotNull(true);
        ret.setRegularExpression(RegularExpression.DECIMAL);
        ret.setRangeUnit(UnitUtil.getSystemUnit());

        switch (type) {
            case HEIGHT:
                // Paper-size and gripper bounds come from system-common resources. Double.valueOf
                // throws if a value is missing or not numeric, which would fail panel
                // construction.
                dmax = Double.valueOf(getSysCommonResource("range.max.imp.papersize.height"));
                dmin = Double.valueOf(getSysCommonResource("range.min.imp.papersize.height"));
                break;
            case WIDTH:
                dmax = Double.valueOf(getSysCommonResource("range.max.imp.papersize.width"));
                dmin = Double.valueOf(getSysCommonResource("range.min.imp.papersize.width"));
                break;
            case GRIPPER_WIDTH:
                dmax = Double.valueOf(getSysCommonResource("range.max.imp.gripper.width"));
                dmin = Double.valueOf(getSysCommonResource("range.min.imp.gripper.width"));
                break;
            case PUNCHED_HOLE:
                // Punched-hole range is fixed at 0 to 1000 mm.
                dmax = 1000;
                dmin = 0;
                break;
            case THICKNESS:
                // Thickness range is fixed at 0.001 to 10 mm. With an inch system unit, the 10 mm
                // maximum becomes about 0.3937 before the display-decimal handling.
                dmax = 10;
                dmin = 0.001;
                break;
            // Each INPUT_TYPE constant has its own case, so this branch, which would leave a 0 to
            // 0 range, is not reached by the enum as declared.
            default:
                break;
        }

        ret.setRangeMaximumValue(String.valueOf(
                toSystemUnit(UnitUtil.getMM(), dmax)));
        ret.setRangeMinimumValue(String.valueOf(
                toSystemUnit(UnitUtil.getMM(), dmin)));

        return ret;
    }

    /** Return LblBasePoint */
    public JLabel getLblBasePoint() {
        if (mLblBasePoint == null) {
            // Uses getResourceWithColon, whereas the other labels use
            // getResource().getPropertyAddColon.
            mLblBasePoint = new JLabel(getResourceWithColon("word.FoldBasePt"));
        }
        return mLblBasePoint;
    }

    /** 折り基準点設定パネルを取得する */
    public BasePointPanel getBasePointPanel() {
        if (mPnlBasePoint == null) {
            // The base-point panel gets a 16 px left inset, indenting it under its label, which is
            // placed in the row above.
            mPnlBasePoint = new BasePointPanel(getLineHelp(), new Insets(0, 16, 0, 0));
        }
        return mPnlBasePoint;
    }

}
