/*
 * Builds a Swing panel for editing anchor settings. It has a preview drawing, the base-point,
 * angle and anchor-type controls of a BasePointPanel, and two yes/no boxes for link and move. One
 * AnchorModel holds the state: setValue pushes its values into the widgets, and a single shared
 * Handler writes widget changes back into the same model, while separate listeners redraw the
 * preview. The nine-point selectors and the preview are kept in step in both directions: selector
 * actions reposition the preview, and point changes made in the preview are written back to the
 * selectors. Components are built lazily by their getters and placed in one GridBagLayout, which
 * is rearranged during validation according to the layout alignment whenever a relayout has been
 * flagged.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.anchor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.GraphicUtil;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.unit.UnitUtil;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.resource.ImpDetailResource;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.util.UiUtil;
import jp.co.pelvalix.equios.ui.feature.impdetail.dialog.common.env.ComboBoxData;
import jp.co.pelvalix.equios.ui.feature.impdetail.dialog.common.env.TitleBorderPanel;

public class AnchorPanel extends JPanel implements IAnchorLayoutAlignment {
    private PreviewPanel mPreviewPanel = null;
    /**
     * Created lazily by getBasePointPanel, which also attaches the model and preview listeners to
     * its controls; the constructor's setValue reaches it before anything else, so it is the first
     * component built.
     */
    private BasePointPanel mBasePointPanel = null;

    private JPanel mSetBackPanel;

    private JComboBox linkONComboBox; // 連携ONコンボボックス
    private JComboBox moveONComboBox; // 移動ONコンボボックス

    /**
     * State edited by this panel. The constructor fills it with defaults and setModel replaces it;
     * the Handler mutates whichever instance is current, so a model passed to setModel is changed
     * in place by later edits.
     */
    private AnchorModel model;

    private static final int EMPTY = 0;
    private static final int LINE = 1;
    private static final int BACK = 2;

    /**
     * Five rows of six cells built from EMPTY, LINE and BACK, handed to the preview through
     * setPointOutline.
     */
    private static final int[][] POINT_OUTLINE = { { EMPTY, EMPTY, LINE, LINE, EMPTY, EMPTY }, { EMPTY, LINE, BACK, BACK, LINE, EMPTY },
            { LINE, BACK, BACK, BACK, BACK, LINE }, { EMPTY, LINE, BACK, BACK, LINE, EMPTY }, { EMPTY, EMPTY, LINE, LINE, EMPTY, EMPTY } };
    /**
     * Default height-to-width ratio; the preview's getInsets pads it vertically so that its
     * drawable height comes to about width × ratio.
     */
    private static final double PREVIEW_XY_RATIO = 0.8;
    private JPanel mPreviewAreaPanel = null;
    private JPanel mInnerPanel;
    // レイアウトの配置
    private int mLayoutAlignment = 2;
    /**
     * Constraints for the four cells of the inner grid, kept as fields so that reLayout can move
     * cells 2 to 4 and re-add their components.
     */
    private GridBagConstraints mConstraints1, mConstraints2, mConstraints3, mConstraints4;

    /**
     * Single Handler shared by every control that writes to the model, created on first use by
     * getModelUpdater.
     */
    private Handler updateHandler;

    /**
     * Passed to BasePointPanel and to AnchorParentEnum.values, which decide the anchor types on
     * offer; the default constructor uses 1.
     */
    private int infoType = 1;

    /**
     * Starts true, so the first validation always arranges the grid; reLayout clears it and
     * layoutChanged sets it again.
     */
    private boolean mLayoutChanged = true;

    /** 幅と高さの比率 */
    private double mXYRatio = PREVIEW_XY_RATIO;

    /**
     * This is the default constructor
     */
    public AnchorPanel() {
        this(1);
    }

    /**
     * The model must exist before setValue runs. setValue creates the base point panel and combo
     * boxes, and the Handler they register writes into the model as their selections are set.
     * setValue also runs before initialize, so the widgets already show the defaults when
     * initialize adds them to the layout.
     */
    public AnchorPanel(final int infoType) {
        super();
        this.infoType = infoType;
        model = new AnchorModel();
        model.setExcludeGripper(true);
        model.setMove(true);
        model.setLink(true);
        model.setUnitString(UnitUtil.getSystemUnit());
        this.setValue(model);
        initialize();
    }

    /**
     * This method initializes this
     * 
     * @return void
     */
    private void initialize() {
        // Places the inner grid in a left-aligned FlowLayout, so the grid keeps its preferred size
        // instead of stretching, then sets the preview to angle 0 with both positions at 0.
        this.setFocusable(false);
        this.setComponentOrientation(ComponentOrientation.UNKNOWN);
        final java.awt.FlowLayout flowLayout = new java.awt.FlowLayout();
        flowLayout.setAlignment(FlowLayout.LEFT);
        this.setLayout(flowLayout);
        this.add(getInnerPane());
        getPreviewPanel().setSelObjAngle(0);
        getPreviewPanel().setPosition(0, 0);

    }

    /**
     * Builds the inner grid once, all in row 0: preview area at column 0, base panel at column 1,
     * origin panel at columns 2 and 3, back-setting panel at column 4. These are only starting
     * cells, because reLayout moves the last three on the first validation.
     */
    private JPanel getInnerPane() {
        if (mInnerPanel == null) {
            this.mInnerPanel = new JPanel();
            mInnerPanel.setOpaque(false);
            mInnerPanel.setLayout(new GridBagLayout());
            mInnerPanel.add(this.getPreviewAreaPanel(), this.getGridBagConstraints1());
            mInnerPanel.add(this.getBasePointPanel().getBasePanel(), this.getGridBagConstraints2());
            mInnerPanel.add(this.getBasePointPanel().getOriginPanel(), this.getGridBagConstraints3());
            mInnerPanel.add(this.getSetBackPanel(), this.getGridBagConstraints4());
        }
        return this.mInnerPanel;
    }

    /**
     * Copies each model value into its widget. Every selection change fires the listeners attached
     * in getBasePointPanel and the combo getters, so the preview is redrawn and the Handler writes
     * the values back into the current model.
     */
    private void setValue(final AnchorModel model) {
        // 選択対象の基準位置を設定
        getBasePointPanel().getSelObjPanel().setSelectedItem(model.getBasePtType());
        // 選択対象の角度設定
        final int iangle = Double.valueOf(model.getAngle()).intValue();
        ComboBoxData tmp = null;
        for (int i = 0; i < getBasePointPanel().getAngleComboBox().getItemCount(); i++) {
            tmp = (ComboBoxData) getBasePointPanel().getAngleComboBox().getItemAt(i);
            if (tmp.value().equals("" + iangle)) {
                getBasePointPanel().getAngleComboBox().setSelectedIndex(i);
            }
        }
        // アンカーとなるオブジェクトの基準位置設定
        getBasePointPanel().getAnchorObjPanel().setSelectedItem(model.getParentBasePtType());
        // アンカーとなるオブジェクトのタイプ設定
        getBasePointPanel().getRdoButtonPanel().setSelectedItem(model.getParentObjectType());
        // アンカーとオブジェクト間の距離設定
        getBasePointPanel().getOffsetXTextField().setValue(model.getOffsetX());
        getBasePointPanel().getOffsetYTextField().setValue(model.getOffsetY());
        getBasePointPanel().getGripperCheckBox().setSelected(model.isExcludeGripper());
        getBasePointPanel().getExcludeInvalidAreaCheckBox().setSelected(model.isExcludeInvalidArea());

        // 移動がONか
        for (int i = 0; i < getMoveONComboBox().getItemCount(); i++) {
            ComboBoxData data = (ComboBoxData) getMoveONComboBox().getItemAt(i);
            if (Boolean.valueOf(data.value()).booleanValue() == model.isMove()) {
                getMoveONComboBox().setSelectedIndex(i);
                break;
            }
        }
        // 連携がONか
        for (int i = 0; i < getLinkONComboBox().getItemCount(); i++) {
            ComboBoxData data = (ComboBoxData) getLinkONComboBox().getItemAt(i);
            if (Boolean.valueOf(data.value()).booleanValue() == model.isLink()) {
                getLinkONComboBox().setSelectedIndex(i);
                break;
            }
        }
    }

    /**
     * Preview area cell; reLayout never moves it, so it stays at column 0, row 0 in every
     * arrangement.
     */
    private GridBagConstraints getGridBagConstraints1() {
        if (mConstraints1 == null) {
            mConstraints1 = new GridBagConstraints();
            mConstraints1.anchor = GridBagConstraints.NORTHWEST;
            mConstraints1.insets = new java.awt.Insets(0, 0, 4, 4);
            mConstraints1.gridx = 0;
            mConstraints1.gridy = 0;
        }
        return mConstraints1;
    }

    private GridBagConstraints getGridBagConstraints2() {
        if (mConstraints2 == null) {
            mConstraints2 = new GridBagConstraints();
            mConstraints2.anchor = GridBagConstraints.NORTHWEST;
            mConstraints2.insets = new java.awt.Insets(0, 0, 4, 4);
            mConstraints2.gridx = 1;
            mConstraints2.gridy = 0;
        }
        return mConstraints2;
    }

    /**
     * gridwidth 2 makes the origin panel span columns 2 and 3, which is why the back-setting panel
     * starts at column 4. reLayout changes only gridx and gridy, so this span holds in every
     * arrangement.
     */
    private GridBagConstraints getGridBagConstraints3() {
        if (mConstraints3 == null) {
            mConstraints3 = new GridBagConstraints();
            mConstraints3.anchor = GridBagConstraints.NORTHWEST;
            mConstraints3.insets = new java.awt.Insets(0, 0, 4, 4);
            mConstraints3.gridx = 2;
            mConstraints3.gridy = 0;
            mConstraints3.gridwidth = 2;
        }
        return mConstraints3;
    }

    private GridBagConstraints getGridBagConstraints4() {
        if (mConstraints4 == null) {
            mConstraints4 = new GridBagConstraints();
            mConstraints4.anchor = GridBagConstraints.NORTHWEST;
            mConstraints4.insets = new java.awt.Insets(0, 0, 4, 4);
            mConstraints4.gridx = 4;
            mConstraints4.gridy = 0;
            mConstraints4.gridwidth = 1;
        }
        return mConstraints4;
    }

    /**
     * Creates the preview once. It overrides getInsets to centre the drawing vertically in its
     * parent and moves objects with the arrow keys. It sends point changes back to the selectors
     * and takes focus on a mouse press, so that its key listener receives key events.
     */
    public PreviewPanel getPreviewPanel() {
        if (mPreviewPanel == null) {
            mPreviewPanel = new PreviewPanel() {

                private Dimension mOldParentSize = null;

                private Insets mInsets = null;

                @Override
                public Insets getInsets() {
                    // With no parent, or with a ratio of 0 or less, the normal insets apply.
                    // Otherwise the parent's height beyond width × ratio is split into equal top
                    // and bottom insets, measured inside the parent's own insets, which include
                    // its titled border. For example, a 200×200 interior with ratio 0.8 gives 200
                    // - 160 = 40, so the top and bottom insets are 20 each.
                    Container parent = getParent();
                    if (parent == null) {
                        return super.getInsets();
                    }
                    if (AnchorPanel.this.getXYRatio() <= 0) {
                        return super.getInsets();
                    }
                    final Dimension size = parent.getSize();
                    // The result is cached per parent size and recomputed only when the width or
                    // height differs, so a new ratio alone does not change the insets until the
                    // parent is resized.
                    if (mOldParentSize != null && mOldParentSize.width == size.width
                            && mOldParentSize.height == size.height) {
                        return mInsets;
                    }
                    mOldParentSize = size;
                    int width = size.width;
                    int height = size.height;
                    final Insets insets = parent.getInsets();
                    if (insets != null) {
                        width -= insets.left + insets.right;
                        height -= insets.top + insets.bottom;
                    }
                    final int setHeight = height - (int) (width * AnchorPanel.this.getXYRatio());
                    // When the parent is no taller than width × ratio, zero insets are used; an
                    // odd surplus is halved by integer division, so 41 gives 20 and 20.
                    mInsets = setHeight <= 0 ? new Insets(0, 0, 0, 0) : new Insets(setHeight / 2, 0, setHeight / 2, 0);
                    return mInsets;
                }

            };
            mPreviewPanel.addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(final KeyEvent e) {
                    // isEnabled and repaint here resolve to the enclosing AnchorPanel, so keys are
                    // ignored while the whole panel is disabled.
                    if (!isEnabled()) {
                        return;
                    }

                    // Plain arrows move the selected object and Shift+arrow moves the anchor
                    // object; any other key only triggers the repaint below.
                    switch (e.getKeyCode()) {
                    case KeyEvent.VK_RIGHT:
                        if (!e.isShiftDown()) {
                            // [→]が押されたら選択オブジェクトを右へ移動する
                            getPreviewPanel().moveSelObject(4);

                        } else {
                            // [Shift]+[→]が押されたらアンカーオブジェクトを右へ移動する
                            getPreviewPanel().moveAnchorObject(3);
                        }
                        break;
                    case KeyEvent.VK_LEFT:
                        if (!e.isShiftDown()) {
                            // [←]が押されたら選択オブジェクトを左へ移動する
                            getPreviewPanel().moveSelObject(3);
                        } else {
                            // [Shift]+[←]が押されたらアンカーオブジェクトを左へ移動する
                            getPreviewPanel().moveAnchorObject(4);
                        }
                        break;
                    case KeyEvent.VK_DOWN:
                        if (!e.isShiftDown()) {
                            // [↓]が押されたら選択オブジェクトを下へ移動する
                            getPreviewPanel().moveSelObject(2);
                        } else {
                            // [Shift]+[↓]が押されたらアンカーオブジェクトを下へ移動する
                            getPreviewPanel().moveAnchorObject(1);
                        }
                        break;
                    case KeyEvent.VK_UP:
                        if (!e.isShiftDown()) {
                            // [↑]が押されたら選択オブジェクトを上へ移動する
                            getPreviewPanel().moveSelObject(1);
                        } else {
                            // [Shift]+[↑]が押されたらアンカーオブジェクトを上へ移動する
                            getPreviewPanel().moveAnchorObject(2);
                        }
                        break;
                    default:
                        break;
                    }
                    repaint();
                }
            });
            // The preview includes the gripper exactly when the exclude checkbox is not ticked.
            // getBasePointPanel returns the instance already stored in its field, even when this
            // code runs from inside that panel's own setup.
            mPreviewPanel.setIncludeGripper(!getBasePointPanel().getGripperCheckBox().isSelected());
            mPreviewPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
            mPreviewPanel.setSelObjSize(new java.awt.Dimension(18, 18));
            mPreviewPanel.setGripperLineColor(null);
            mPreviewPanel.setPreferredSize(new Dimension(130, 110));
            mPreviewPanel.setOutInsets(new Insets(21, 21, 21, 21));
            mPreviewPanel.setPointOutline(POINT_OUTLINE);
            mPreviewPanel.setGripperMargin(5);

            // パネルコントロールリスナを追加
            mPreviewPanel.addPreviewListener(new PreviewAnchorPointCtrlListener());

            // Click DropArea to request focus
            mPreviewPanel.addMouseListener(new MouseAdapter() {
                @Override
                public void mousePressed(MouseEvent arg0) {
                    getPreviewPanel().requestFocusInWindow();
                }
            });
        }
        return mPreviewPanel;
    }

    /**
     * 各パネルのコントロースリスナクラス
     */
    class PreviewAnchorPointCtrlListener implements PreviewListener {
        /**
         * Reverse direction of BaseActionListener and OriginActionListener: positions reported by
         * the preview are set on the selectors, and the base point panel is repainted.
         */
        public void changePosition(int anchorPosition, int selObjPosition) {

            // 選択対象の基準位置をコンボボックスに反映する
            getBasePointPanel().getSelObjPanel().setSelectedItem(selObjPosition);
            // アンカーとなるオブジェクトのコンボボックスに反映する
            getBasePointPanel().getAnchorObjPanel().setSelectedItem(anchorPosition);

            getBasePointPanel().repaint();
        }
    }

    /**
     * Builds the base point panel once and wires its controls. The shared Handler handles model
     * updates, and separate listeners update the preview for base point and angle, anchor point,
     * anchor type and the gripper checkbox. The field is assigned before any wiring, so nested
     * calls from getPreviewPanel receive this instance instead of building another.
     */
    public BasePointPanel getBasePointPanel() {
        if (this.mBasePointPanel == null) {
            this.mBasePointPanel = new BasePointPanel(infoType);
            this.mBasePointPanel.setOpaque(false);
            this.mBasePointPanel.getSelObjPanel().addItemListener(getModelUpdater());
            BaseActionListener aListener = new BaseActionListener();
            this.mBasePointPanel.getSelObjPanel().addActionListener(aListener);
            this.mBasePointPanel.getAngleComboBox().addActionListener(getModelUpdater());
            this.mBasePointPanel.getAngleComboBox().addActionListener(aListener);
            this.mBasePointPanel.getAnchorObjPanel().addItemListener(getModelUpdater());
            OriginActionListener originListener = new OriginActionListener();
            this.mBasePointPanel.getAnchorObjPanel().addActionListener(originListener);
            this.mBasePointPanel.getRdoButtonPanel().addItemListener(getModelUpdater());
            AnchorObjRdoButtonActionListener rdoListener = new AnchorObjRdoButtonActionListener();
            this.mBasePointPanel.getRdoButtonPanel().addActionListener(rdoListener);
            this.mBasePointPanel.getOffsetXTextField().addFocusListener(getModelUpdater());
            this.mBasePointPanel.getOffsetYTextField().addFocusListener(getModelUpdater());
            this.mBasePointPanel.getGripperCheckBox().addItemListener(getModelUpdater());
            this.mBasePointPanel.getGripperCheckBox().addActionListener(new GripperActionListener());
            this.mBasePointPanel.getGripperCheckBox().addPropertyChangeListener(
                    new GripperPropertyChangeListener());
            this.mBasePointPanel.getExcludeInvalidAreaCheckBox().addItemListener(getModelUpdater());
            // Clicks the currently selected type button, so listeners on the type selection run
            // once for the initial type.
            this.mBasePointPanel.getRdoButtonPanel().getSelectedButton().doClick();
        }
        return this.mBasePointPanel;
    }

    // 選択オブジェクトの変更リスナクラス
    class BaseActionListener implements ActionListener {
        /**
         * Registered on both the base point selector and the angle box, and each call reads both,
         * so the preview always gets the current pair. Angle values must parse as an int here,
         * while the Handler parses the same value as a double. The anchor position is kept and
         * only the selected object's position changes; focus then moves to the preview for
         * arrow-key use.
         */
        public void actionPerformed(ActionEvent e) {

            int basePosition = 0;
            int angle = 0;

            // 選択中の要素の取得
            basePosition = getBasePointPanel().getSelObjPanel().getSelectedPoint();
            // 選択したアイテムの角度を取得
            String strText = ((ComboBoxData) getBasePointPanel().getAngleComboBox().getSelectedItem()).value();
            // 選択中の角度を設定
            angle = Integer.parseInt(strText);

            // オブジェクトの選択角度を変更する
            getPreviewPanel().setSelObjAngle(angle);

            // プレビューの位置を設定
            getPreviewPanel().setPosition(getPreviewPanel().getAnchorPosition(), basePosition);
            // 再描画
            getPreviewPanel().repaint();
            // Set Focus
            getPreviewPanel().requestFocusInWindow();
        }
    }

    // 原点変更リスナクラス
    class OriginActionListener implements ActionListener {
        /**
         * Registered only on the anchor selector, so the event source is that NinePointButton. The
         * selected object's position is kept and only the anchor position changes.
         */
        public void actionPerformed(ActionEvent e) {
            // 選択したアイテムの常態点を取得
            int position = ((NinePointButton) e.getSource()).getSelectedPoint();
            // アンカーオブジェクトの原点を設定する
            getPreviewPanel().setPosition(position, getPreviewPanel().getSelObjPosition());
            // 再描画
            getPreviewPanel().repaint();
            // Set Focus
            getPreviewPanel().requestFocusInWindow();
        }
    }

    // アンカーオブジェクトタイプ変更リスナクラス
    class AnchorObjRdoButtonActionListener implements ActionListener {
        /**
         * Finds the AnchorParentEnum whose type name equals the selected type, then applies its
         * preview colours and the enabled state of both exclude checkboxes; with no match, only
         * the repaint happens. Changing the gripper box's enabled state fires its "enabled"
         * property change, which GripperPropertyChangeListener turns into a preview update.
         */
        public void actionPerformed(ActionEvent e) {
            // 選択したアンカーとなるタイプを取得
            String selectedType = getBasePointPanel().getSelectedParentType();
            AnchorParentEnum[] anchorTypes = AnchorParentEnum.values(infoType);
            for (AnchorParentEnum anchorParentEnum : anchorTypes) {
                if (selectedType.equals(anchorParentEnum.getTypeName())) {
                    getPreviewPanel().setAnchorObjBackground(anchorParentEnum.getAnchorObjBackground());
                    getPreviewPanel().setAnchorObjLineColor(anchorParentEnum.getAnchorObjLineColor());
                    getPreviewPanel().setGripperBackground(anchorParentEnum.getGripperBackground());
                    getPreviewPanel().setGripperLineColor(anchorParentEnum.getGripperLineColor());

                    getBasePointPanel().getGripperCheckBox().setEnabled(
                            anchorParentEnum.isExcludeGripperCheckBoxEnabled());
                    getBasePointPanel().getExcludeInvalidAreaCheckBox().setEnabled(
                            anchorParentEnum.isExcludeInvalidAreaCheckBoxEnabled());
                }
            }
            // 再描画
            getPreviewPanel().repaint();
        }
    }

    // グリッパーチェックボックスの選択に合わせてプレビューを更新する
    class GripperActionListener implements ActionListener {
        /**
         * Both positions are read before the gripper setting changes and applied again after
         * validate, so the objects are placed anew with the new gripper setting at the same
         * points.
         */
        public void actionPerformed(ActionEvent e) {
            PreviewPanel preview = getPreviewPanel();
            BasePointPanel basePointPanel = getBasePointPanel();
            int anchorPos = preview.getAnchorPosition();
            int selObjPos = preview.getSelObjPosition();
            preview.setIncludeGripper(!basePointPanel.getGripperCheckBox().isSelected());
            preview.validate();
            preview.setPosition(anchorPos, selObjPos);
            preview.repaint();
        }
    }

    // グリッパーチェックボックスの有効状態に合わせてプレビューを更新する
    class GripperPropertyChangeListener implements PropertyChangeListener {
        public void propertyChange(PropertyChangeEvent evt) {
            // Only the "enabled" property is handled. The gripper margin is shown only while the
            // checkbox can be used, and the same read, validate and restore sequence as
            // GripperActionListener keeps both positions.
            if (evt.getPropertyName().equals("enabled")) {
                PreviewPanel preview = getPreviewPanel();
                BasePointPanel basePointPanel = getBasePointPanel();
                int anchorPos = preview.getAnchorPosition();
                int selObjPos = preview.getSelObjPosition();
                preview.setGripperMarginVisible(basePointPanel.getGripperCheckBox().isEnabled());
                preview.validate();
                preview.setPosition(anchorPos, selObjPos);
                preview.repaint();
            }
        }
    }

    /**
     * これより右にアンカーの設定画面を作成する
     * 
     * @return JPanel
     */

    public JPanel getSetBackPanel() {
        // Builds the back-setting block once: a 2×2 grid with the link label and box in row 0 and
        // the move label and box in row 1. It is wrapped in a titled panel that fills the centre
        // of a BorderLayout.
        if (this.mSetBackPanel == null) {
            // 連携ON/OFFの設定
            final GridBagConstraints c1 = new GridBagConstraints();
            c1.anchor = GridBagConstraints.NORTHWEST;
            c1.insets = new java.awt.Insets(1, 1, 1, 1);
            c1.gridx = 0;
            c1.gridy = 0;
            final GridBagConstraints c2 = new GridBagConstraints();
            c2.anchor = GridBagConstraints.NORTHWEST;
            c2.insets = new java.awt.Insets(1, 1, 1, 1);
            c2.gridx = 1;
            c2.gridy = 0;
            // 移動ON/OFFの設定
            final GridBagConstraints c3 = new GridBagConstraints();
            c3.anchor = GridBagConstraints.NORTHWEST;
            c3.insets = new java.awt.Insets(1, 1, 1, 1);
            c3.gridx = 0;
            c3.gridy = 1;
            final GridBagConstraints c4 = new GridBagConstraints();
            c4.anchor = GridBagConstraints.NORTHWEST;
            c4.insets = new java.awt.Insets(1, 1, 1, 1);
            c4.gridx = 1;
            c4.gridy = 1;

            this.mSetBackPanel = new JPanel();
            this.mSetBackPanel.setLayout(new BorderLayout());
            this.mSetBackPanel.setOpaque(false);

            final TitleBorderPanel titlePanel = new TitleBorderPanel();
            titlePanel.setOpaque(false);
            titlePanel.setTitle(ImpDetailResource.getValue("word.BackSetting"));
            final JLabel linkLabel = new JLabel();
            linkLabel.setText(ImpDetailResource.getValue("word.Link"));
            final JLabel moveLabel = new JLabel();
            moveLabel.setText(ImpDetailResource.getValue("word.Move"));
            final JPanel settingPanel = new JPanel();
            settingPanel.setLayout(new GridBagLayout());
            settingPanel.add(linkLabel, c1);
            settingPanel.add(this.getLinkONComboBox(), c2);
            settingPanel.add(moveLabel, c3);
            settingPanel.add(this.getMoveONComboBox(), c4);
            settingPanel.setOpaque(false);

            titlePanel.add(settingPanel, null);
            this.mSetBackPanel.add(titlePanel, java.awt.BorderLayout.CENTER);
            this.mSetBackPanel.setSize(mSetBackPanel.getPreferredSize());
        }
        return this.mSetBackPanel;
    }

    // 連携ONコンボボックスの設定
    private JComboBox getLinkONComboBox() {
        if (this.linkONComboBox == null) {
            // Each item holds a display word and the value "true" or "false", and the Handler
            // parses that value into the model's link flag. The updater is attached only after
            // both items are added, so filling the box writes nothing to the model.
            linkONComboBox = new JComboBox<>();
            linkONComboBox.addItem(new ComboBoxData(ImpDetailResource.getValue("word.Do"), "true"));
            linkONComboBox.addItem(new ComboBoxData(ImpDetailResource.getValue("word.DoNot"), "false"));
            linkONComboBox.setRenderer(ComboBoxData.renderer());
            this.linkONComboBox.addActionListener(getModelUpdater());

            // Widens the preferred width by about 30 % and keeps the height; Dimension.setSize
            // with doubles rounds up to whole pixels.
            final Dimension dim = linkONComboBox.getPreferredSize();
            dim.setSize(dim.getWidth() * 1.3, dim.getHeight());
            linkONComboBox.setPreferredSize(dim);
        }

        return this.linkONComboBox;
    }

    // 移動ONコンボボックスの設定
    private JComboBox getMoveONComboBox() {
        if (this.moveONComboBox == null) {
            // Same items and widening as the link box, with the updater again added after the
            // items; its value feeds the model's move flag.
            moveONComboBox = new JComboBox<>();
            moveONComboBox.addItem(new ComboBoxData(ImpDetailResource.getValue("word.Do"), "true"));
            moveONComboBox.addItem(new ComboBoxData(ImpDetailResource.getValue("word.DoNot"), "false"));
            this.moveONComboBox.addActionListener(getModelUpdater());
            moveONComboBox.setRenderer(ComboBoxData.renderer());

            final Dimension dim = moveONComboBox.getPreferredSize();
            dim.setSize(dim.getWidth() * 1.3, dim.getHeight());
            moveONComboBox.setPreferredSize(dim);
        }

        return this.moveONComboBox;
    }

    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        GraphicUtil.paintMacLikeBackground(g, this);
    }

    /**
     * Wraps the preview in a titled BorderLayout panel and positions it from the model's angle and
     * base points. A press anywhere in the area gives the preview focus, because only the preview
     * listens for arrow keys.
     */
    public JPanel getPreviewAreaPanel() {
        if (mPreviewAreaPanel == null) {
            mPreviewAreaPanel = new JPanel();
            mPreviewAreaPanel.setLayout(new BorderLayout());
            mPreviewAreaPanel.setOpaque(false);
            mPreviewAreaPanel.setBorder(BorderFactory.createTitledBorder(null,
                    ImpDetailResource.getValue("word.Preview"), TitledBorder.DEFAULT_JUSTIFICATION,
                    TitledBorder.DEFAULT_POSITION,
                    SystemManager.font().getDefaultFont(), java.awt.Color.black));
            mPreviewAreaPanel.setSize(mPreviewAreaPanel.getPreferredSize());
            mPreviewAreaPanel.add(this.getPreviewPanel(), BorderLayout.CENTER);

            getPreviewPanel().setSelObjAngle(new Double(getModel().getAngle()).intValue());
            getPreviewPanel().setPosition(getModel().getParentBasePtType(), getModel().getBasePtType());

            // Click DropArea to request focus
            mPreviewAreaPanel.addMouseListener(new MouseAdapter() {
                @Override
                public void mousePressed(MouseEvent arg0) {
                    getPreviewPanel().requestFocusInWindow();
                }
            });
        }
        return mPreviewAreaPanel;
    }

    /**
     * Only stores the value. The grid is rearranged at the next validation only after
     * layoutChanged() has been called or the base point panel reports a change.
     */
    public void setLayoutAlignment(final int layoutAlignment) {
        mLayoutAlignment = layoutAlignment;
    }

    public int getLayoutAlignment() {
        return mLayoutAlignment;
    }

    /**
     * validate and validateTree both run reLayout first, so the constraints are current before the
     * layout manager places the components.
     */
    @Override
    public void validate() {
        reLayout();
        super.validate();
    }

    @Override
    protected void validateTree() {
        reLayout();
        super.validateTree();
    }

    /**
     * Returns at once unless a change was flagged. Alignment 0 puts the base, origin and
     * back-setting cells in row 0 at columns 1, 2 and 4. Alignment 1 stacks them in column 0, rows
     * 1 to 3, under the preview. Alignment 2 puts the base panel beside the preview, or in column
     * 0 when the preview area is hidden, with the other two in rows 1 and 2. The same alignment is
     * passed to the base point panel.
     */
    private void reLayout() {
        if (!mLayoutChanged && !getBasePointPanel().isLayoutChanged()) {
            return;
        }
        GridBagConstraints c2 = getGridBagConstraints2();
        GridBagConstraints c3 = getGridBagConstraints3();
        GridBagConstraints c4 = getGridBagConstraints4();
        switch (getLayoutAlignment()) {
        case 0:
            c2.gridx = 1;
            c2.gridy = 0;
            c3.gridx = 2;
            c3.gridy = 0;
            c4.gridx = 4;
            c4.gridy = 0;
            getBasePointPanel().setLayoutAlignment(0);
            getBasePointPanel().validate();
            break;
        case 1:
            c2.gridx = 0;
            c2.gridy = 1;
            c3.gridx = 0;
            c3.gridy = 2;
            c4.gridx = 0;
            c4.gridy = 3;
            getBasePointPanel().setLayoutAlignment(1);
            getBasePointPanel().validate();
            break;
        case 2:
            if (getPreviewAreaPanel().isVisible()) {
                c2.gridx = 1;
                c2.gridy = 0;
            } else {
                c2.gridx = 0;
                c2.gridy = 0;
            }
            c3.gridx = 0;
            c3.gridy = 1;
            c4.gridx = 0;
            c4.gridy = 2;
            getBasePointPanel().setLayoutAlignment(2);
            getBasePointPanel().validate();
            break;
        default:
            break;
        }
        getBasePointPanel().layoutChanged();
        getBasePointPanel().validate();

        // GridBagLayout keeps its own copy of the constraints when a component is added, so edits
        // to c2 to c4 take effect only when the components are added again. Adding a component
        // that is already in this container moves it rather than duplicating it.
        getInnerPane().add(getBasePointPanel().getBasePanel(), c2);
        getInnerPane().add(getBasePointPanel().getOriginPanel(), c3);
        getInnerPane().add(getSetBackPanel(), c4);

        mLayoutChanged = false;
    }

    public void layoutChanged() {
        this.mLayoutChanged = true;
    }

    /**
     * Rejects null, and ignores a model equal to the current one without firing any event.
     * Otherwise the field is replaced before setValue, so that listener writes triggered by the
     * widget updates go into the new model. A "model" property change then reports the old and new
     * models.
     */
    public void setModel(AnchorModel model) {
        if (model == null) {
            throw new IllegalArgumentException("Cannot set a null AnchorModel");
        }
        final AnchorModel old = getModel();
        if (this.model != null && !old.equals(model)) {
            this.model = model;
            setValue(model);
            firePropertyChange("model", old, model);
        }
    }

    public AnchorModel getModel() {
        return this.model;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        Component[] components = getComponents();
        for (Component component : components) {
            component.setEnabled(enabled);
        }
    }

    /**
     * 幅と高さの比率を返す
     * 
     * @return 幅と高さの比率
     */
    public double getXYRatio() {
        return mXYRatio;
    }

    /**
     * 幅と高さの比率をセットする
     * 
     * @param xyRatio
     *            幅と高さの比率
     */
    public void setXYRatio(final double xyRatio) {
        // Read by the preview's getInsets, where 0 or less turns the vertical centring off; since
        // those insets are cached per parent size, a new ratio shows only after a resize.
        mXYRatio = xyRatio;
    }

    protected Handler getModelUpdater() {
        if (this.updateHandler == null) {
            this.updateHandler = new Handler();
        }
        return this.updateHandler;
    }

    /**
     * Writes widget changes into the model. Combo boxes go through actionPerformed; the nine-point
     * selectors, the type panel and the two checkboxes go through itemStateChanged; the offset
     * fields go through focusLost. Each method picks its branch by comparing the event source with
     * the known controls.
     */
    protected class Handler implements ActionListener, ItemListener, FocusListener {

        public void actionPerformed(ActionEvent e) {
            Object o = e.getSource();
            if (o.equals(getBasePointPanel().getAngleComboBox())) {
                ComboBoxData itemData = (ComboBoxData) getBasePointPanel().getAngleComboBox().getSelectedItem();
                // Parsed as a double, so an item value such as "45" stores 45.0.
                model.setAngle(Double.parseDouble(itemData.value()));
            } else if (o.equals(linkONComboBox)) {
                ComboBoxData itemData = (ComboBoxData) linkONComboBox.getSelectedItem();
                model.setLink(Boolean.parseBoolean(itemData.value()));
            } else if (o.equals(moveONComboBox)) {
                ComboBoxData itemData = (ComboBoxData) moveONComboBox.getSelectedItem();
                model.setMove(Boolean.parseBoolean(itemData.value()));
            }
        }

        public void itemStateChanged(ItemEvent e) {
            Object o = e.getSource();
            // Only SELECTED events are handled, so the deselect half of a change is ignored. Any
            // NinePointButton other than the base point selector is treated as the anchor
            // selector, the only other one wired to this handler.
            if (o instanceof NinePointButton) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    NinePointButton n = (NinePointButton) o;
                    if (o.equals(getBasePointPanel().getSelObjPanel())) {
                        model.setBasePtType(n.getSelectedPoint());
                    } else {
                        model.setParentBasePtType(n.getSelectedPoint());
                    }
                }
            } else if (o instanceof ButtonGroupPanel) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    ButtonGroupPanel b = (ButtonGroupPanel) o;
                    String selectdType = b.getSelectedButton().getActionCommand();
                    getBasePointPanel().changeParentTypeObj(selectdType);
                    // 選択されているタイプを取得
                    int buttonSelectType = -1;
                    AnchorParentEnum[] list = AnchorParentEnum.values(infoType);
                    for (AnchorParentEnum lang : list) {
                        if (lang.getTypeName().equals(selectdType)) {
                            buttonSelectType = lang.getType();
                        }
                    }
                    model.setParentObjectType(buttonSelectType);

                }
            } else if (o.equals(getBasePointPanel().getGripperCheckBox())) {
                // A ticked but disabled checkbox records false. The value is written only on item
                // changes, so enabling or disabling the box alone does not update the model.
                model.setExcludeGripper(getBasePointPanel().getGripperCheckBox().isSelected()
                        && getBasePointPanel().getGripperCheckBox().isEnabled());
            } else if (o.equals(getBasePointPanel().getExcludeInvalidAreaCheckBox())) {
                model.setExcludeInvalidArea(getBasePointPanel().getExcludeInvalidAreaCheckBox().isSelected()
                        && getBasePointPanel().getExcludeInvalidAreaCheckBox().isEnabled());
            }

        }

        public void focusGained(FocusEvent e) {
        }

        /**
         * Offsets reach the model only when a field loses focus, after UiUtil converts the text to
         * a locale-independent form; text still being typed stays out of the model.
         */
        public void focusLost(FocusEvent e) {
            Object o = e.getSource();
            if (o.equals(getBasePointPanel().getOffsetXTextField())) {
                model.setOffsetXString(
                        UiUtil.convertToLocaleIndependent(getBasePointPanel().getOffsetXTextField().getText()));
            } else if (o.equals(getBasePointPanel().getOffsetYTextField())) {
                model.setOffsetYString(
                        UiUtil.convertToLocaleIndependent(getBasePointPanel().getOffsetYTextField().getText()));
            }
        }
    }

}
