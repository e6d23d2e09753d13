/*
 * Shows a 3 by 3 grid of bordered labels, one for each datum position, lets the user pick one by
 * pressing it, and fills the grid with either plate or paper icons. The constructor builds the
 * grid through getGridPanel and then stores the nine labels in row-major order in basePointTypes.
 * A single shared mouse listener looks up the pressed label's index in that list and stores it as
 * the selected type. The selection starts at -1 and changes only when a label is pressed or a
 * caller sets it. setBaseType swaps the icons and leaves the selection and borders alone.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.dialog.panel;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import jp.co.pelvalix.equios.ui.feature.impdetail.common.resource.ImpDetailResource;
import jp.co.pelvalix.equios.ui.resource.icon.feature.impdetail.IconKeyImpDetail;

/**
 * 基準点をパネル
 */
public class DatumPanel extends JPanel {

    /**
     * <strong>基準点タイプ 板　のタイプ </strong>
     */
    public static final int PLATE = 0;

    /**
     * <strong>基準点タイプ 用紙のタイプ </strong>
     */
    public static final int PAPER = 1;

    /**
     * Built once by getGridPanel; once it is non-null, later calls return it instead of recreating
     * the labels and listeners.
     */
    private JPanel gridPanel = null;

    /**
     * The nine label fields are null until getGridPanel runs, so nothing may read them before
     * initialize has called it.
     */
    private JLabel leftTopLabel = null;

    private JLabel middleTopLabel = null;

    private JLabel rightTopLabel = null;

    private JLabel leftCenterLabel = null;

    private JLabel middleCenterLabel = null;

    private JLabel rightCenterLabel = null;

    private JLabel leftBottomLabel = null;

    private JLabel middleBottomLabel = null;

    private JLabel rightBottomLabel = null;
    /**
     * Row-major index into basePointTypes of the last pressed label, from 0 for left-top to 8 for
     * right-bottom, or -1 when nothing is chosen; it is a separate value from the PLATE and PAPER
     * codes passed to setBaseType.
     */
    private int selectedBasePointType;

    /**
     * Raw list of the nine labels in grid order; a label's position here is the value stored as
     * the selected type, so this order must match the add order in getGridPanel and the order
     * returned by getGrids.
     */
    private ArrayList basePointTypes;

    /**
     * This is the default constructor
     */
    public DatumPanel() {
        super();
        initialize();
    }

    /**
     * This method initializes this
     */
    private void initialize() {
        // Zero gaps let the grid panel sit flush inside this panel's 81 by 69 area.
        FlowLayout thisLayout = new FlowLayout();
        thisLayout.setHgap(0);
        thisLayout.setVgap(0);
        this.setLayout(thisLayout);
        this.setSize(81, 69);
        this.setPreferredSize(new java.awt.Dimension(81,69));
        // Must come before the list is filled, because getGridPanel is what creates the labels;
        // filling the list earlier would store nine nulls, and every indexOf lookup in the
        // listener would then return -1.
        this.add(getGridPanel(), null);
        this.basePointTypes = new ArrayList();
        //initialize the indices in the grids.
        basePointTypes.add(this.leftTopLabel);
        basePointTypes.add(this.middleTopLabel);
        basePointTypes.add(this.rightTopLabel);
        basePointTypes.add(this.leftCenterLabel);
        basePointTypes.add(this.middleCenterLabel);
        basePointTypes.add(this.rightCenterLabel);
        basePointTypes.add(this.leftBottomLabel);
        basePointTypes.add(this.middleBottomLabel);
        basePointTypes.add(this.rightBottomLabel);
        // -1 means no selection, which is also what indexOf returns for a label that is not in the
        // list.
        this.selectedBasePointType = -1;
    }

    /**
     * This method initializes gridPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getGridPanel() {
        // Only the first call builds the labels, so each label gets the listener exactly once.
        if (gridPanel == null) {
            // The labels are created starting from the bottom right, but each label's place in the
            // grid depends only on the order of the add calls further down.
            rightBottomLabel = new JLabel();
            rightBottomLabel.setText("");
            rightBottomLabel.setBorder(BorderFactory.createLineBorder(Color.gray, 1));
            rightBottomLabel.setHorizontalAlignment(SwingConstants.CENTER);
            rightBottomLabel.setPreferredSize(new java.awt.Dimension(25,21));
            // The component name is the same two-letter position code used in the matching icon
            // keys.
            rightBottomLabel.setName("RB");
            rightBottomLabel.setHorizontalTextPosition(SwingConstants.CENTER);
            middleBottomLabel = new JLabel();
            middleBottomLabel.setText("");
            middleBottomLabel.setBorder(BorderFactory.createLineBorder(Color.gray, 1));
            middleBottomLabel.setHorizontalAlignment(SwingConstants.CENTER);
            middleBottomLabel.setName("MB");
            middleBottomLabel.setHorizontalTextPosition(SwingConstants.CENTER);
            leftBottomLabel = new JLabel();
            leftBottomLabel.setText("");
            leftBottomLabel.setBorder(BorderFactory.createLineBorder(Color.gray, 1));
            leftBottomLabel.setHorizontalAlignment(SwingConstants.CENTER);
            leftBottomLabel.setName("LB");
            leftBottomLabel.setHorizontalTextPosition(SwingConstants.CENTER);
            rightCenterLabel = new JLabel();
            rightCenterLabel.setText("");
            rightCenterLabel.setBorder(BorderFactory.createLineBorder(Color.gray, 1));
            rightCenterLabel.setHorizontalAlignment(SwingConstants.CENTER);
            rightCenterLabel.setName("RC");
            rightCenterLabel.setHorizontalTextPosition(SwingConstants.CENTER);
            middleCenterLabel = new JLabel();
            middleCenterLabel.setText("");
            middleCenterLabel.setBorder(BorderFactory.createLineBorder(Color.gray, 1));
            middleCenterLabel.setHorizontalAlignment(SwingConstants.CENTER);
            middleCenterLabel.setPreferredSize(new java.awt.Dimension(25,21));
            middleCenterLabel.setName("MC");
            middleCenterLabel.setHorizontalTextPosition(SwingConstants.CENTER);
            leftCenterLabel = new JLabel();
            leftCenterLabel.setText("");
            leftCenterLabel.setBorder(BorderFactory.createLineBorder(Color.gray, 1));
            leftCenterLabel.setHorizontalAlignment(SwingConstants.CENTER);
            leftCenterLabel.setName("LC");
            leftCenterLabel.setHorizontalTextPosition(SwingConstants.CENTER);
            rightTopLabel = new JLabel();
            rightTopLabel.setText("");
            rightTopLabel.setBorder(BorderFactory.createLineBorder(Color.gray, 1));
            rightTopLabel.setHorizontalAlignment(SwingConstants.CENTER);
            rightTopLabel.setName("RT");
            rightTopLabel.setHorizontalTextPosition(SwingConstants.CENTER);
            middleTopLabel = new JLabel();
            middleTopLabel.setText("");
            middleTopLabel.setBorder(BorderFactory.createLineBorder(Color.gray, 1));
            middleTopLabel.setHorizontalAlignment(SwingConstants.CENTER);
            middleTopLabel.setName("MT");
            middleTopLabel.setPreferredSize(new java.awt.Dimension(24,20));
            middleTopLabel.setHorizontalTextPosition(SwingConstants.CENTER);
            leftTopLabel = new JLabel();
            leftTopLabel.setText("");
            leftTopLabel.setBorder(BorderFactory.createLineBorder(Color.gray, 1));
            leftTopLabel.setHorizontalAlignment(SwingConstants.CENTER);
            leftTopLabel.setPreferredSize(new java.awt.Dimension(25,21));
            leftTopLabel.setName("LT");
            leftTopLabel.setHorizontalTextPosition(SwingConstants.CENTER);
            // GridLayout gives all nine cells the same size. Its own estimate from the largest
            // label preferred size of 25 by 21 would be 3*25+2*3 = 81 wide and 3*21+2*3 = 69 high,
            // the size set on the outer panel.
            GridLayout gridPanelLayout = new GridLayout();
            gridPanelLayout.setRows(3);
            gridPanelLayout.setHgap(3);
            gridPanelLayout.setVgap(3);
            gridPanelLayout.setColumns(3);
            gridPanel = new JPanel();
            // This explicit preferred size replaces the one GridLayout would compute, and the
            // outer FlowLayout sizes the grid panel from it.
            gridPanel.setPreferredSize(new java.awt.Dimension(81,71));
            gridPanel.setLayout(gridPanelLayout);
            // GridLayout fills cells row by row in add order, so these nine adds fix each label's
            // place and must keep the same order as basePointTypes and getGrids.
            gridPanel.add(leftTopLabel, null);
            gridPanel.add(middleTopLabel, null);
            gridPanel.add(rightTopLabel, null);
            gridPanel.add(leftCenterLabel, null);
            gridPanel.add(middleCenterLabel, null);
            gridPanel.add(rightCenterLabel, null);
            gridPanel.add(leftBottomLabel, null);
            gridPanel.add(middleBottomLabel, null);
            gridPanel.add(rightBottomLabel, null);
            // One listener instance serves all nine labels, so its oldLabel field can clear the
            // previous highlight whichever label is pressed next.
            MouseListenerImpl mouseLn = new MouseListenerImpl();
            leftTopLabel.addMouseListener(mouseLn);
            leftCenterLabel.addMouseListener(mouseLn);
            leftBottomLabel.addMouseListener(mouseLn);
            rightTopLabel.addMouseListener(mouseLn);
            rightCenterLabel.addMouseListener(mouseLn);
            rightBottomLabel.addMouseListener(mouseLn);
            middleTopLabel.addMouseListener(mouseLn);
            middleCenterLabel.addMouseListener(mouseLn);
            middleBottomLabel.addMouseListener(mouseLn);
        }
        return gridPanel;
    }

    /**
     * 選択された基準点タイプを返します。
     *
     * @return 選択された基準点タイプ
     */
    public int getSelectedBasePointType() {
        // Returns 0 to 8 for a pressed label, -1 if none has been pressed, or whatever a caller
        // last passed to the setter.
        return this.selectedBasePointType;
    }

    /**
     * 選択された基準点タイプ

     * @param astype 選択された基準点タイプ
     */
    public void setSelectedBasePointType(int astype) {
        // Stores the value only and changes no border, so the red highlight stays on the last
        // pressed label.
        this.selectedBasePointType = astype;
    }

    /**
     * Builds a new array on each call, in the same row-major order used for the selection index,
     * so element i is the label whose press stores i.
     */
    public JLabel[] getGrids() {
        return new JLabel[] {leftTopLabel,middleTopLabel,rightTopLabel,leftCenterLabel,middleCenterLabel,rightCenterLabel,leftBottomLabel,middleBottomLabel,rightBottomLabel};
    }

    /**
     * パネルを設定します。
     *
     * @param atType 基準点タイプ
     */
    public void setBaseType(final int atType) {
        // Any value other than PLATE or PAPER falls through to the empty default and leaves the
        // current icons unchanged.
        switch (atType) {
        case PLATE:
            //the panel is a group of plate icons.
            leftTopLabel.setIcon(ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_LT_PLATE));
            middleTopLabel.setIcon(ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_MT_PLATE));
            rightTopLabel.setIcon(ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_RT_PLATE));

            leftCenterLabel.setIcon(ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_LC_PLATE));
            middleCenterLabel.setIcon(ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_MC_PLATE));
            rightCenterLabel.setIcon(ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_RC_PLATE));

            leftBottomLabel.setIcon(ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_LB_PLATE));
            middleBottomLabel.setIcon(ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_MB_PLATE));
            rightBottomLabel.setIcon(ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_RB_PLATE));
            break;
        case PAPER:
            //the panel is a group of paper icons.
            leftTopLabel.setIcon(ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_LT_PAPER));
            middleTopLabel.setIcon(ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_MT_PAPER));
            rightTopLabel.setIcon(ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_RT_PAPER));

            leftCenterLabel.setIcon(ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_LC_PAPER));
            middleCenterLabel.setIcon(ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_MC_PAPER));
            rightCenterLabel.setIcon(ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_RC_PAPER));

            leftBottomLabel.setIcon(ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_LB_PAPER));
            middleBottomLabel.setIcon(ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_MB_PAPER));
            rightBottomLabel.setIcon(ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_RB_PAPER));
            break;
        default:
        }
    }

    /**
     * Handles a press on any grid label: it draws a red border on the label, records the label's
     * index as the selection, and restores the previous label's gray border.
     */
    private class MouseListenerImpl extends java.awt.event.MouseAdapter{
        /**
         * Last label given the red border, or null before the first press. The field belongs to
         * the listener, so the highlight tracking depends on all labels sharing one instance.
         */
        private JLabel oldLabel;

        public void mousePressed(MouseEvent me) {
            // The cast holds because this listener is only added to the nine JLabels in
            // getGridPanel.
            JLabel eventLabel = (JLabel)me.getComponent();
            eventLabel.setBorder(BorderFactory.createLineBorder(Color.RED, 2));
            // indexOf compares labels by identity, so pressing the centre label stores 4 and
            // pressing the bottom-right label stores 8.
            DatumPanel.this.setSelectedBasePointType(basePointTypes.indexOf(eventLabel));
            // Pressing the same label twice skips the reset, so its red border stays; without the
            // identity check, the new highlight would be undone right after it is set.
            if(oldLabel != null && oldLabel != eventLabel){
                oldLabel.setBorder(BorderFactory.createLineBorder(Color.gray, 1));
            }
            oldLabel =  eventLabel;
        }
    }
}
