/*
 * Builds a Swing panel with two titled boxes. The left box holds a nine-point grid for the
 * selected object and an angle list that rotates that grid by 0, 90, 180 or 270 degrees. The right
 * box holds parent-type radio buttons, a nine-point grid showing the chosen type's icons, X and Y
 * offset fields and two exclusion check boxes. initialize fills iconMap before building anything,
 * because the point buttons read their icons from that map when they are first created. Each
 * sub-component is built once on its first get call and kept in a field, and callers read user
 * input through the public getters. The cells of the parent grid and offset inputs follow
 * mLayoutAlignment and are reapplied by reLayout during validation while mLayoutChanged is set.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.anchor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.resource.ImpDetailResource;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.UnitTextField;
import jp.co.pelvalix.equios.ui.feature.impdetail.dialog.common.env.ComboBoxData;
import jp.co.pelvalix.equios.ui.resource.icon.feature.impdetail.IconKeyImpDetail;

/**
 * A class showing base panel.
 * 
 */
public class BasePointPanel extends JPanel implements IAnchorLayoutAlignment {

    /**
     * Icon arrays keyed by "selObj" for the selected-object grid and by each parent type name for
     * the parent grid; filled once in loadIcom and read by getSelObjPanel, getAnchorObjPanel and
     * changeParentTypeObj.
     */
    private Map<String, ImageIcon[]> iconMap;

    /**
     * Constraints for the parent point grid, kept as a field so reLayout can change its cell and
     * re-add the grid; GridBagLayout stores its own copy of the constraints when a component is
     * added, so editing this object alone moves nothing.
     */
    private GridBagConstraints mConstraints2;

    /**
     * Constraints for the offset input panel, shared with reLayout in the same way; its gridwidth
     * of 2 is kept in every alignment.
     */
    private GridBagConstraints mConstraints3;

    public static final int BASE_TYPE_DEFAULT = 0;

    public static final int BASE_TYPE_PAPER = 1;

    public static final int BASE_TYPE_PAGEBOX = 2;

    public static final int BASE_TYPE_FOLD_LAYOUT_AREA = 3;

    /**
     * Starts at the compact layout; a value set through setLayoutAlignment takes effect only after
     * layoutChanged() is called and the panel is validated again.
     */
    private int mLayoutAlignment = ALIGNMENT_COMPACT;
    /**
     * True at construction so the first validation applies mLayoutAlignment; with the default
     * compact setting this moves the offset inputs from cell (2,0) to (0,1), below the radio
     * buttons.
     */
    private boolean mLayoutChanged = true;

    /**
     * A button of selecting object.<br>
     * 選択オブジェクトのボタン
     */
    private NinePointButton btnSelObj;
    private JComboBox angleRotateComboBox;

    /**
     * A button of parent object.<br>
     * 親オプジェクトのボタン
     */
    private NinePointButton btnParentObj;

    private ButtonGroupPanel parentTypePanel;

    private UnitTextField jOffsetXTextField;

    private UnitTextField jOffsetYTextField;

    private JCheckBox jGripperCheckBox;

    private JCheckBox jExcludeInvalidAreaCheckBox;

    private JPanel mBasePanel;

    private JPanel mOriginPanel;
    private JPanel jInputPanel;

    /**
     * Decides which parent types get radio buttons and icon arrays, so it must hold its final
     * value before initialize runs.
     */
    private int infoType = IAnchorWindowConstants.INFO_TYPE_DETAIL;

    /**
     * The Constructor
     */
    public BasePointPanel() {
        this(IAnchorWindowConstants.INFO_TYPE_DETAIL);
    }

    /**
     * The Constructor
     *
     * @param type
     */
    public BasePointPanel(int type){
        // Assigned before initialize because loadIcom and getRdoButtonPanel both enumerate
        // AnchorParentEnum.values(infoType).
        this.infoType = type;
        initialize();
    }

    /**
     * Initialize.
     */
    private void initialize() {
        this.setLayout(new FlowLayout());
        // Must run before the panels are added, since getBasePanel and getOriginPanel create the
        // nine-point buttons, which take their icons from iconMap.
        loadIcom();
        this.add(this.getBasePanel(), null);
        this.add(this.getOriginPanel(), null);
    }

    /**
     * Load icon resources.
     */
    protected void loadIcom() {
        iconMap = new HashMap<String, ImageIcon[]>();
        // Load 9 points icon.
        ImageIcon[] icons = new ImageIcon[] {
                ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_LT_SELOBJ),
                ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_MT_SELOBJ),
                ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_RT_SELOBJ),
                ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_LC_SELOBJ),
                ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_MC_SELOBJ),
                ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_RC_SELOBJ),
                ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_LB_SELOBJ),
                ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_MB_SELOBJ),
                ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_RB_SELOBJ) };
        iconMap.put("selObj", icons);

        // Adds one entry per parent type available for infoType, keyed by the same type name that
        // getRdoButtonPanel sets as the radio button's action command, so a selected radio maps
        // straight to its icons.
        for (AnchorParentEnum ape : AnchorParentEnum.values(infoType)) {
            String[] i = ape.getIcons();
            ImageIcon[] icos = new ImageIcon[i.length];
            for (int x = 0; x < i.length; x++) {
                icos[x] = ImpDetailResource.getImageIcon(i[x]);
            }
            iconMap.put(ape.getTypeName(), icos);
        }
    }

    /**
     * Get base panel.
     *
     * @return base panel.
     */
    public JPanel getBasePanel() {
        if (mBasePanel == null) {
            // Stacks the nine-point grid above the angle row in a vertical box inside a titled,
            // transparent panel.
            mBasePanel = new TitlePanel(ImpDetailResource.getValue("word.SelectObject"));
            BoxLayout layout = new BoxLayout(mBasePanel, BoxLayout.Y_AXIS);
            mBasePanel.setLayout(layout);
            Box box = Box.createVerticalBox();
            box.add(getSelObjPanel());
            box.add(getAngleRotatePanel());

            // Registered inside the one-time build of mBasePanel, so the listener is attached
            // once. Only SELECTED events are handled and the DESELECTED event for the previous
            // item is ignored, so each change of angle triggers a single rotation.
            getAngleComboBox().addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    if (e.getStateChange() == ItemEvent.SELECTED) {
                        ComboBoxData data = (ComboBoxData) getAngleComboBox().getSelectedItem();
                        // The item value string is parsed as a double and truncated to int, so
                        // choosing "270" calls rotate(270).
                        getSelObjPanel().rotate(new Double(data.value()).intValue());
                    }
                }
            });

            mBasePanel.add(box);
            mBasePanel.setSize(mBasePanel.getPreferredSize());
        }
        return mBasePanel;
    }

    /**
     * Get origin info panel.
     *
     * @return Origin info panel.
     */
    public JPanel getOriginPanel() {
        if (mOriginPanel == null) {
            // Uses a grid: the radio buttons sit at (0,0), and the parent grid and offset inputs
            // go to the cells held in mConstraints2 and mConstraints3, which reLayout may move
            // later.
            mOriginPanel = new TitlePanel(ImpDetailResource.getValue("word.ParentObject"));
            mOriginPanel.setLayout(new GridBagLayout());
            GridBagConstraints c1 = new GridBagConstraints();
            c1.anchor = GridBagConstraints.NORTHWEST;
            c1.insets = new Insets(0, 0, 8, 10);
            c1.gridx = 0;
            c1.gridy = 0;
            mOriginPanel.setSize(mOriginPanel.getPreferredSize());
            // c1 stays local because the radio panel keeps cell (0,0) in every alignment.
            mOriginPanel.add(this.getRdoButtonPanel(), c1);
            mOriginPanel.add(this.getAnchorObjPanel(), this.getGridBagConstraints2());
            mOriginPanel.add(this.getInputPanel(), this.getGridBagConstraints3());
        }
        return mOriginPanel;
    }

    /**
     * Get grid bag constraints 2.
     *
     * @return grid bag constraints.
     */
    private GridBagConstraints getGridBagConstraints2() {
        // The first cell (1,0) matches the horizontal alignment; reLayout overwrites it on the
        // first validation.
        if (mConstraints2 == null) {
            mConstraints2 = new GridBagConstraints();
            mConstraints2.anchor = GridBagConstraints.NORTHWEST;
            mConstraints2.insets = new Insets(2, 2, 6, 8);
            mConstraints2.gridx = 1;
            mConstraints2.gridy = 0;
        }
        return mConstraints2;
    }

    /**
     * Get grid bag constraints 3.
     *
     * @return Grid bag constraints.
     */
    private GridBagConstraints getGridBagConstraints3() {
        // The first cell (2,0), two columns wide, matches the horizontal alignment; reLayout
        // overwrites it on the first validation.
        if (mConstraints3 == null) {
            mConstraints3 = new GridBagConstraints();
            mConstraints3.anchor = GridBagConstraints.NORTHWEST;
            mConstraints3.insets = new Insets(0, 2, 4, 2);
            mConstraints3.gridx = 2;
            mConstraints3.gridy = 0;
            mConstraints3.gridwidth = 2;
        }
        return mConstraints3;
    }

    /**
     * Get offset label.
     *
     * @return Label.
     */
    private JLabel getOffsetLabel() {
        JLabel label = new JLabel();
        label.setText(ImpDetailResource.getValue("word.Offset"));

        label.setFont(SystemManager.font().getDefaultFont());
        label.setSize(label.getPreferredSize());
        return label;
    }

    /**
     * Get offset X label.
     *
     * @return Label.
     */
    private JLabel getOffsetXLabel() {
        JLabel label = new JLabel();
        label.setText(ImpDetailResource.getValue("word.X") + ":");
        label.setFont(SystemManager.font().getDefaultFont());
        label.setSize(label.getPreferredSize());
        return label;
    }

    /**
     * Get offset Y label.
     *
     * @return Label.
     */
    private JLabel getOffsetYLabel() {
        JLabel label = new JLabel();
        label.setText(ImpDetailResource.getValue("word.Y") + ":");
        label.setFont(SystemManager.font().getDefaultFont());
        label.setSize(label.getPreferredSize());
        return label;
    }

    /**
     * Returns ActionCommand of selected radio button.<br>
     * 選択されているラジオボタンの ActionCommand を返す。
     *
     * @return Type of parent object.<br>
     *         親オブジェクトのタイプ。
     */
    public String getSelectedParentType() {
        // 未選択状態であれば null
        if (this.parentTypePanel.getSelectedButton() == null) {
            return null;
        }
        // parentTypePanel is always built during construction through getOriginPanel, so it is
        // non-null here; the action command is the parent type name set in getRdoButtonPanel.
        return this.parentTypePanel.getSelectedButton().getActionCommand();
    }

    /**
     * Change parent type.
     *
     * @param type
     */
    public void changeParentTypeObj(String type) {
        // Keys are parent type names, the same strings the radio buttons carry as action commands,
        // so the value from getSelectedParentType can be passed here to swap the parent grid's
        // icons.
        ImageIcon[] icons = this.iconMap.get("" + type);
        this.getAnchorObjPanel().setIcons(icons);
    }

    /**
     * Get offset input panel.
     *
     * @return Panel.
     */
    protected JPanel getInputPanel() {
        if (jInputPanel == null) {
            jInputPanel = new JPanel();
            jInputPanel.setOpaque(false);
            jInputPanel.setLayout(new GridBagLayout());

            GridBagConstraints labelConstraints = new GridBagConstraints();
            // Row 0 holds the "Offset" heading across both columns; gridx and gridy are left at
            // their RELATIVE defaults, so it lands in the first cell.
            labelConstraints.gridwidth = 2;
            labelConstraints.fill = GridBagConstraints.HORIZONTAL;
            labelConstraints.anchor = GridBagConstraints.WEST;
            labelConstraints.insets = new Insets(0, 0, 2, 0);
            jInputPanel.add(getOffsetLabel(), labelConstraints);

            GridBagConstraints xLabelConstraints = new GridBagConstraints();
            xLabelConstraints.gridx = 0;
            xLabelConstraints.gridy = 1;
            xLabelConstraints.anchor = GridBagConstraints.WEST;
            xLabelConstraints.insets = new Insets(0, 0, 2, 0);
            // Rows 1 and 2 pair a label in column 0 with its text field in column 1, and rows 3
            // and 4 hold the two check boxes across both columns.
            jInputPanel.add(getOffsetXLabel(), xLabelConstraints);

            GridBagConstraints xTextfieldConstraints = new GridBagConstraints();
            xTextfieldConstraints.gridx = 1;
            xTextfieldConstraints.gridy = 1;
            xTextfieldConstraints.insets = new Insets(0, 2, 2, 0);
            jInputPanel.add(getOffsetXTextField(), xTextfieldConstraints);

            GridBagConstraints yLabelConstraints = new GridBagConstraints();
            yLabelConstraints.gridx = 0;
            yLabelConstraints.gridy = 2;
            yLabelConstraints.anchor = GridBagConstraints.WEST;
            yLabelConstraints.insets = new Insets(0, 0, 2, 0);
            jInputPanel.add(getOffsetYLabel(), yLabelConstraints);

            GridBagConstraints yTextfieldConstraints = new GridBagConstraints();
            yTextfieldConstraints.gridx = 1;
            yTextfieldConstraints.gridy = 2;
            yTextfieldConstraints.insets = new Insets(0, 2, 2, 0);
            jInputPanel.add(getOffsetYTextField(), yTextfieldConstraints);

            GridBagConstraints checkBoxConstraints = new GridBagConstraints();
            checkBoxConstraints.gridx = 0;
            checkBoxConstraints.gridy = 3;
            checkBoxConstraints.gridwidth = 2;
            checkBoxConstraints.fill = GridBagConstraints.HORIZONTAL;
            checkBoxConstraints.anchor = GridBagConstraints.WEST;
            checkBoxConstraints.insets = new Insets(0, 0, 2, 0);
            jInputPanel.add(getGripperCheckBox(), checkBoxConstraints);

            GridBagConstraints checkBoxConstraints2 = new GridBagConstraints();
            checkBoxConstraints2.gridx = 0;
            checkBoxConstraints2.gridy = 4;
            checkBoxConstraints2.gridwidth = 2;
            checkBoxConstraints2.fill = GridBagConstraints.HORIZONTAL;
            checkBoxConstraints2.anchor = GridBagConstraints.WEST;
            checkBoxConstraints2.insets = new Insets(0, 0, 2, 0);
            jInputPanel.add(getExcludeInvalidAreaCheckBox(), checkBoxConstraints2);
        }

        return jInputPanel;
    }

    /**
     * Get offset X text field.
     *
     * @return Text field of offset X.
     */
    public UnitTextField getOffsetXTextField() {
        if (jOffsetXTextField == null) {
            jOffsetXTextField = new UnitTextField();
            jOffsetXTextField.setPreferredSize(new Dimension(110, 21));
            jOffsetXTextField.setSize(jOffsetXTextField.getPreferredSize());
            jOffsetXTextField.setFont(SystemManager.font().getDefaultFont());
            // Input is bounded to -9999..9999 with "0" as the default value; the Y field uses the
            // same settings.
            jOffsetXTextField.setMaxNumber(new Double(9999));
            jOffsetXTextField.setMinNumber(new Double(-9999));
            jOffsetXTextField.setDefaultValue("0");
        }
        return jOffsetXTextField;
    }

    /**
     * Get offset Y text field.
     *
     * @return Text field of offset Y.
     */
    public UnitTextField getOffsetYTextField() {
        if (jOffsetYTextField == null) {
            jOffsetYTextField = new UnitTextField();
            jOffsetYTextField.setPreferredSize(new Dimension(110, 21));
            jOffsetYTextField.setSize(jOffsetYTextField.getPreferredSize());
            jOffsetYTextField.setFont(SystemManager.font().getDefaultFont());
            jOffsetYTextField.setMaxNumber(new Double(9999));
            jOffsetYTextField.setMinNumber(new Double(-9999));
            jOffsetYTextField.setDefaultValue("0");
        }
        return jOffsetYTextField;
    }

    /**
     * Get gripper check box.
     *
     * @return CheckBox.
     */
    public JCheckBox getGripperCheckBox() {
        if (jGripperCheckBox == null) {
            jGripperCheckBox = new JCheckBox();
            jGripperCheckBox.setText(ImpDetailResource.getValue("word.Menu.ExcludeGripper"));
            jGripperCheckBox.setFont(SystemManager.font().getDefaultFont());
            jGripperCheckBox.setOpaque(false);
            jGripperCheckBox.setSize(jGripperCheckBox.getPreferredSize());
            // Both exclusion check boxes start checked.
            jGripperCheckBox.setSelected(true);
        }
        return jGripperCheckBox;
    }

    /**
     * Returns the icon panel of the currently selected object.<br>
     * 現在の選択オブジェクトのアイコンパネルを返す。
     *
     * @return Panel of the currently selected object.<br>
     *         現在の選択オブジェクトのパネル
     */
    public NinePointButton getSelObjPanel() {
        if (this.btnSelObj == null) {
            ImageIcon[] icons = this.iconMap.get("selObj");
            // The selected-object grid starts with its center point chosen and uses the "selObj"
            // icons loaded by loadIcom.
            this.btnSelObj = new NinePointButton(icons, NinePointEnum.CENTER.getPointID());
        }
        return this.btnSelObj;
    }

    /**
     * Get angle rotate panel.
     *
     * @return angle rotate panel.
     */
    protected JPanel getAngleRotatePanel() {
        JPanel container = new JPanel();
        container.setLayout(new FlowLayout(FlowLayout.LEFT));
        container.setOpaque(false);
        container.add(getAngleLabel());
        container.add(getAngleComboBox());
        return container;
    }

    /**
     * Get label of angle rotate.
     *
     * @return label of angle rotate.
     */
    protected JLabel getAngleLabel() {
        JLabel label = new JLabel();
        label.setText(ImpDetailResource.getValue("word.Angle") + ":");
        label.setFont(SystemManager.font().getDefaultFont());
        label.setSize(label.getPreferredSize());
        return label;
    }

    /**
     * Get angle rotate combo box.
     * 
     * @return angle rotate combo box.
     */
    public JComboBox getAngleComboBox() {
        if (this.angleRotateComboBox == null) {
            this.angleRotateComboBox = new JComboBox();
            // Each item carries its angle in degrees as a string, which the listener in
            // getBasePanel parses; adding "0" first makes 0 the initial selection.
            this.angleRotateComboBox.addItem(new ComboBoxData("0", "0"));
            this.angleRotateComboBox.addItem(new ComboBoxData("90", "90"));
            this.angleRotateComboBox.addItem(new ComboBoxData("180", "180"));
            this.angleRotateComboBox.addItem(new ComboBoxData("270", "270"));
            this.angleRotateComboBox.setRenderer(ComboBoxData.renderer());
            Dimension d = this.angleRotateComboBox.getPreferredSize();
            // Widens the box by 30% and keeps its height; for example, a preferred width of 60
            // becomes 78.
            d.setSize(d.getWidth() * 1.3, d.getHeight());
            this.angleRotateComboBox.setPreferredSize(d);
        }
        return this.angleRotateComboBox;
    }

    /**
     * Returns the parent object icon panel.<br>
     * 親オブジェクトのアイコンパネルを返す。
     *
     * @return Parent object icon panel.<br>
     *         親オブジェクトのアイコンパネル。
     */
    public NinePointButton getAnchorObjPanel() {
        if (this.btnParentObj == null) {
            // The parent grid starts with PLATE's icons to match the PLATE radio button that
            // getRdoButtonPanel preselects.
            ImageIcon[] icons = this.iconMap.get("" + AnchorParentEnum.PLATE.getTypeName());
            this.btnParentObj = new NinePointButton(icons, NinePointEnum.CENTER.getPointID());
        }
        return this.btnParentObj;
    }

    /**
     * Return the panel which has the parent object selection radio button.<br>
     * 親オブジェクト選択ラジオボタンのあるパネルを返す。
     *
     * @return The parent object selection panel.<br>
     *         親オブジェクト選択パネル
     */
    public ButtonGroupPanel getRdoButtonPanel() {
        if (this.parentTypePanel == null) {
            this.parentTypePanel = new ButtonGroupPanel();
            this.parentTypePanel.setLayout(new BoxLayout(this.parentTypePanel, BoxLayout.Y_AXIS));
            this.parentTypePanel.setOpaque(false);
            Box box = Box.createVerticalBox();

            // 親オブジェクトのタイプボタン
            for (AnchorParentEnum e : AnchorParentEnum.values(infoType)) {
                // Each radio is registered with parentTypePanel, which makes the choices mutually
                // exclusive and relays their events, and is also added to the box that displays
                // it.
                JRadioButton radio = new JRadioButton();
                radio.setText(e.getText());
                radio.setFont(SystemManager.font().getDefaultFont());
                radio.setOpaque(false);
                radio.setSize(radio.getPreferredSize());
                // The action command is the type name, which is the key used in iconMap and the
                // value returned by getSelectedParentType.
                radio.setActionCommand(e.getTypeName());
                radio.setSelected(e == AnchorParentEnum.PLATE);
                this.parentTypePanel.addButton(radio);
                box.add(radio);
            }

            this.parentTypePanel.add(box);
        }
        return this.parentTypePanel;
    }

    /**
     * Get exclude invalid area check box.
     *
     * @return CheckBox.
     */
    public JCheckBox getExcludeInvalidAreaCheckBox() {
        if (jExcludeInvalidAreaCheckBox == null) {
            jExcludeInvalidAreaCheckBox = new JCheckBox();
            jExcludeInvalidAreaCheckBox.setText(ImpDetailResource.getValue("word.ExcludeInvalidArea"));
            jExcludeInvalidAreaCheckBox.setFont(SystemManager.font().getDefaultFont());
            jExcludeInvalidAreaCheckBox.setOpaque(false);
            jExcludeInvalidAreaCheckBox.setSize(jExcludeInvalidAreaCheckBox.getPreferredSize());
            jExcludeInvalidAreaCheckBox.setSelected(true);
        }
        return jExcludeInvalidAreaCheckBox;
    }

    /**
     * Paints a striped gray background when showing and opaque.
     *
     * @param g
     *            graphics
     */
    @Override
    public void paintComponent(Graphics g) {
        // Paints the normal background first, then draws the stripes only when the panel is on
        // screen and opaque.
        super.paintComponent(g);
        if (!super.isShowing()) {
            return;
        }
        if (!super.isOpaque()) {
            return;
        }
        Dimension dimension = this.getSize();

        Color color1 = new Color(242, 242, 242);
        Color color2 = new Color(237, 237, 237);
        Color color3 = new Color(227, 227, 227);

        // The pattern repeats every 4 pixel rows: rows y and y+3 light (242), y+1 medium (237) and
        // y+2 dark (227). For a height of 10 the loop runs at y = 0, 4 and 8, and lines below the
        // bottom edge fall outside the painted area.
        for (int y = 0; y < dimension.height; y += 4) {
            // 淡い灰
            g.setColor(color1);
            g.drawLine(0, y, dimension.width, y);
            g.drawLine(0, y + 3, dimension.width, y + 3);
            // 灰
            g.setColor(color2);
            g.drawLine(0, y + 1, dimension.width, y + 1);
            // 濃い灰
            g.setColor(color3);
            g.drawLine(0, y + 2, dimension.width, y + 2);
        }
    }

    /**
     * Set base type. Currently has no effect.
     *
     * @param type
     */
    public void setBaseType(int type) {
    }

    @Override
    public void validate() {
        // Moves the components to their new cells before the normal validation, so the new cells
        // are used in the same pass.
        reLayout();
        super.validate();
    }

    @Override
    protected void validateTree() {
        // Also hooked here because an ancestor's validation reaches this panel through
        // validateTree rather than validate.
        reLayout();
        super.validateTree();
    }

    /**
     * Only records the choice; call layoutChanged() as well so that reLayout applies it on the
     * next validation.
     */
    public void setLayoutAlignment(int alignment) {
        mLayoutAlignment = alignment;
    }

    public int getLayoutAlignment() {
        return mLayoutAlignment;
    }

    /**
     * Marks the layout for rebuilding on the next validate or validateTree call.
     */
    public void layoutChanged() {
        mLayoutChanged = true;
    }

    public boolean isLayoutChanged() {
        return this.mLayoutChanged;
    }

    private void reLayout() {
        if (!isLayoutChanged()) {
            return;
        }

        // Changes the shared constraint objects, then re-adds both components, because the layout
        // holds copies taken at add time; an alignment other than the three constants keeps the
        // current cells but still re-adds.
        GridBagConstraints constraints2 = getGridBagConstraints2();
        GridBagConstraints constraints3 = getGridBagConstraints3();

        switch (getLayoutAlignment()) {
            case ALIGNMENT_HORIZONTAL: {
                constraints2.gridx = 1;
                constraints2.gridy = 0;
                constraints3.gridx = 2;
                constraints3.gridy = 0;
                break;
            }
            case ALIGNMENT_VERTICAL: {
                constraints2.gridx = 0;
                constraints2.gridy = 1;
                constraints3.gridx = 0;
                constraints3.gridy = 2;
                break;
            }
            // Compact keeps the parent grid beside the radio buttons at (1,0) and puts the offset
            // inputs below the radio buttons at (0,1).
            case ALIGNMENT_COMPACT: {
                constraints2.gridx = 1;
                constraints2.gridy = 0;
                constraints3.gridx = 0;
                constraints3.gridy = 1;
                break;
            }
        }
        // Adding a component that is already in this container removes it first, so the re-add
        // only replaces its constraints; clearing the flag afterwards stops later validations from
        // repeating this work.
        getOriginPanel().add(this.getAnchorObjPanel(), constraints2);
        getOriginPanel().add(this.getInputPanel(), constraints3);
        mLayoutChanged = false;
    }

    /**
     * Title Panel
     * 
     */
    class TitlePanel extends JPanel {

        private String title;

        /**
         * Shows its content under a transparent titled border that uses the default font and a
         * black title.
         */
        public TitlePanel(String title) {
            this.title = title;
            initComponents();
        }

        private void initComponents() {
            this.setOpaque(false);
            this.setBorder(BorderFactory.createTitledBorder(null, this.title, TitledBorder.DEFAULT_JUSTIFICATION,
                    TitledBorder.DEFAULT_POSITION, SystemManager.font().getDefaultFont(), Color.black));
        }

        /**
         * Delegates to setEnabled, which changes only this panel's enabled state and not its
         * children's.
         */
        public void setEnable(boolean enabled) {
            this.setEnabled(enabled);
        }

    }

}
