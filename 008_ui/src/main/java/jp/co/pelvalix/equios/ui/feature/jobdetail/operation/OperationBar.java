/*
 * Builds the horizontal toolbar of the job detail screen: on the left, a button for each valid job
 * operation, with an arrow image between neighbours; on the right, four mutually exclusive view
 * toggles and the job property button. The constructor stores the operations before init assembles
 * the bar, because building the left panel reads them. Each child is created lazily by its getter
 * and then cached, so init, the view panel and the border all share one instance of each button.
 * The bottom border reads the job property button's position, the sizes of the toggles and whether
 * the file toggle is selected, and leaves a gap in its line based on them. Each toggle repaints
 * the bar when pressed, so that gap follows the selection.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.operation;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SpringLayout;
import javax.swing.border.EmptyBorder;

import jp.co.pelvalix.equios.ui.common.bean.button.JButtonExAction;
import jp.co.pelvalix.equios.ui.common.bean.button.JToggleButtonExAction;
import jp.co.pelvalix.equios.ui.common.design.DisplayChangeToggleButtonUI;
import jp.co.pelvalix.equios.ui.common.design.GradientPanelUI;
import jp.co.pelvalix.equios.ui.common.design.LineBorderEx;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.resource.icon.feature.jobdetail.IconKeyJobDetail;

/**
 * Operation bar of the job detail screen.
 */
public class OperationBar extends JPanel {

    /** File list view toggle button */
    private JToggleButton mTglBtnFile;

    /** Layout view toggle button */
    private JToggleButton mTglBtnLayout;

    /** Workflow view toggle button */
    private JToggleButton mTglBtnWorkflow;

    /** Page order view toggle button */
    private JToggleButton mTglBtnPageOrder;

    /** Panel holding the operation buttons */
    private JPanel mPnlOperation;

    /** Operations shown in the bar */
    private AbstJobOperation[] mOperation;

    /** Operation buttons */
    private ArrayList<AbstractButton> mOpeBtnList = new ArrayList<AbstractButton>();

    /** Job property button */
    private JButton mBtnJobProperty;

    /**
     * Constructor.
     */
    public OperationBar(AbstJobOperation[] operation) {
        // Must be set before init runs, because building the operation panel iterates this array.
        // A null array would fail there, and an empty one gives an empty panel.
        mOperation = operation;

        setUI(new GradientPanelUI());

        init();
    }

    private void init() {
        // The order of the adds below is the left-to-right order in the bar.
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

        add(Box.createRigidArea(new Dimension(15, 10)));

        add(getPnlOperation());

        // The glue takes up the spare width, so the view toggles and the job property button stay
        // against the right edge.
        add(Box.createGlue());

        add(getDisplayChangePanel());

        // paintBorder counts back from the job property button by this 10-pixel width to find the
        // view toggles. Changing it moves the line gap off the buttons.
        add(Box.createRigidArea(new Dimension(10, 10)));

        add(getBtnJobProperty());

        add(Box.createRigidArea(new Dimension(10, 10)));

        // Grouping makes the four view toggles mutually exclusive: selecting one deselects
        // whichever was selected before.
        ButtonGroup bg = new ButtonGroup();
        bg.add(getTglBtnWorkflow());
        bg.add(getTglBtnFile());
        bg.add(getTglBtnPageOrder());
        bg.add(getTglBtnLayout());

        setBorder(new OperationBarLineBorderEx());
    }

    /**
     * @return panel with the view switching buttons
     */
    private JPanel getDisplayChangePanel() {
        // SpringLayout chains the toggles from right to left. Layout's east edge is pinned to the
        // panel's east edge, and each other toggle's east edge sits 10 pixels left of the next
        // one's west edge, giving Workflow, File, Page order, Layout from left to right. Each
        // toggle's top is 10 pixels below the panel top and its bottom is flush with the panel
        // bottom.
        SpringLayout sl = new SpringLayout();
        JPanel panel = new JPanel(sl);
        panel.setUI(new GradientPanelUI());

        sl.putConstraint(SpringLayout.NORTH, getTglBtnWorkflow(), 10,
                SpringLayout.NORTH, panel);
        sl.putConstraint(SpringLayout.SOUTH, getTglBtnWorkflow(), 0,
                SpringLayout.SOUTH, panel);
        sl.putConstraint(SpringLayout.EAST, getTglBtnWorkflow(), -10,
                SpringLayout.WEST, getTglBtnFile());
        sl.putConstraint(SpringLayout.NORTH, getTglBtnFile(), 10,
                SpringLayout.NORTH, panel);
        sl.putConstraint(SpringLayout.SOUTH, getTglBtnFile(), 0,
                SpringLayout.SOUTH, panel);
        sl.putConstraint(SpringLayout.EAST, getTglBtnFile(), -10,
                SpringLayout.WEST, getTglBtnPageOrder());
        sl.putConstraint(SpringLayout.NORTH, getTglBtnPageOrder(), 10,
                SpringLayout.NORTH, panel);
        sl.putConstraint(SpringLayout.SOUTH, getTglBtnPageOrder(), 0,
                SpringLayout.SOUTH, panel);
        sl.putConstraint(SpringLayout.EAST, getTglBtnPageOrder(), -10,
                SpringLayout.WEST, getTglBtnLayout());
        sl.putConstraint(SpringLayout.NORTH, getTglBtnLayout(), 10,
                SpringLayout.NORTH, panel);
        sl.putConstraint(SpringLayout.SOUTH, getTglBtnLayout(), 0,
                SpringLayout.SOUTH, panel);
        sl.putConstraint(SpringLayout.EAST, getTglBtnLayout(), 0,
                SpringLayout.EAST, panel);

        panel.add(getTglBtnWorkflow());
        panel.add(getTglBtnFile());
        panel.add(getTglBtnPageOrder());
        panel.add(getTglBtnLayout());

        return panel;
    }

    /**
     * @return workflow view toggle button
     */
    public JToggleButton getTglBtnWorkflow() {
        // Created on the first call and cached; the view panel, the button group and the border
        // all use this same instance.
        if (mTglBtnWorkflow == null) {
            mTglBtnWorkflow = new JToggleButtonExAction(null, true,
                    false, true, false, true, true);
            mTglBtnWorkflow.setIcon(
                    ImageLoader.getImageIcon(IconKeyJobDetail.JOBDETAIL_WORKFLOWVIEW_26));
            mTglBtnWorkflow.setUI(new DisplayChangeToggleButtonUI());
            mTglBtnWorkflow.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                	// paintImmediately and getBounds resolve to the bar's own methods, not the
                	// button's. The bar, including the bottom border whose gap depends on whether
                	// the file toggle is selected, is therefore redrawn at once.
                	paintImmediately(getBounds());
                }});
        }
        return mTglBtnWorkflow;
    }

    /**
     * @return page order view toggle button
     */
    public JToggleButton getTglBtnPageOrder() {
        if (mTglBtnPageOrder == null) {
            mTglBtnPageOrder = new JToggleButtonExAction(null, true,
                    false, true, false, true, true);
            mTglBtnPageOrder.setIcon(
                    ImageLoader.getImageIcon(IconKeyJobDetail.JOBDETAIL_PAGEORDERVIEW_26));
            mTglBtnPageOrder.setUI(new DisplayChangeToggleButtonUI());
            mTglBtnPageOrder.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                	// Same immediate bar repaint as the workflow toggle, so the border gap is
                	// redrawn.
                	paintImmediately(getBounds());
                }});
        }
        return mTglBtnPageOrder;
    }
    
    /**
     * @return file list view toggle button
     */
    public JToggleButton getTglBtnFile() {
        if (mTglBtnFile == null) {
            mTglBtnFile = new JToggleButtonExAction(null, true,
                    false, true, false, true, true);
            mTglBtnFile.setIcon(
                    ImageLoader.getImageIcon(IconKeyJobDetail.JOBDETAIL_LISTVIEW_26));
            mTglBtnFile.setUI(new DisplayChangeToggleButtonUI());
            mTglBtnFile.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                	// Selecting or leaving this toggle moves the border gap, hence the immediate
                	// repaint.
                	paintImmediately(getBounds());
                }});
        }
        return mTglBtnFile;
    }

    /**
     * @return layout view toggle button
     */
    public JToggleButton getTglBtnLayout() {
        if (mTglBtnLayout == null) {
            mTglBtnLayout = new JToggleButtonExAction(null, true,
                    false, true, false, true, true);
            mTglBtnLayout.setIcon(
                    ImageLoader.getImageIcon(IconKeyJobDetail.JOBDETAIL_LAYOUTVIEW_26));
            mTglBtnLayout.setUI(new DisplayChangeToggleButtonUI());
            mTglBtnLayout.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                	paintImmediately(getBounds());
                }});
        }
        return mTglBtnLayout;
    }

    /**
     * @return job property button
     */
    public JButton getBtnJobProperty() {
        // Built lazily like the toggles; the border reads its location to place the line gap.
        if (mBtnJobProperty == null) {
            mBtnJobProperty = new JButtonExAction(null, true,
                    false, true, false, true, true);
            mBtnJobProperty.setIcon(
                    ImageLoader.getImageIcon(IconKeyJobDetail.JOBDETAIL_JOBPROPERTY_41));
            // With no border, no border painting and no content fill, only the icon shows.
            mBtnJobProperty.setBorder(new EmptyBorder(0, 0, 0, 0));
            mBtnJobProperty.setBorderPainted(false);
            mBtnJobProperty.setContentAreaFilled(false);
        }
        return mBtnJobProperty;
    }

    /**
     * Deselects all operation buttons.
     */
    public void clearOperationSelection() {
        for (int i = 0; i < mOpeBtnList.size(); i++) {
            mOpeBtnList.get(i).setSelected(false);
        }
    }

    /**
     * Builds the panel with the buttons of the valid operations, separated by arrows.
     * @return operation panel
     */
    private JPanel getPnlOperation() {
        // Built once and cached, so each operation's isValid is checked only on the first call.
        if (mPnlOperation == null) {
            mPnlOperation = new JPanel();

            mPnlOperation.setLayout(
                    new BoxLayout(mPnlOperation, BoxLayout.X_AXIS));
            // Not opaque, so the bar's gradient shows through behind the buttons.
            mPnlOperation.setOpaque(false);

            
            // Keeps only the operations whose isValid returns true, in array order.
            ArrayList<AbstJobOperation> optList = new ArrayList<AbstJobOperation>();
            for (AbstJobOperation operation : mOperation) {
                if (operation.isValid()) {
                    optList.add(operation);
                }
            }
            // Arrows go only between neighbours: with three valid operations the panel holds
            // button, arrow, button, arrow, button. With one there is no arrow, and with none the
            // panel stays empty.
            for (int i = 0; i < optList.size(); i++) {
                mPnlOperation.add(optList.get(i).getButton());

                if (i < optList.size() - 1) {
                    JLabel arrowArt = new JLabel(
                            ImageLoader.getImageIcon(
                                    IconKeyJobDetail.ARROW_RIGHT_21_41));
                        arrowArt.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
                    mPnlOperation.add(arrowArt);
                }
            }
        }
        return mPnlOperation;
    }

    /**
     * Bottom border that leaves a gap under the selected view button.
     */
    public class OperationBarLineBorderEx extends LineBorderEx {
        /**
         * Constructor.
         */
        public OperationBarLineBorderEx() {
            // The color set here is read back through getLineColor when the line is painted.
            super(new Color(135, 135, 135), 1, false, false, true, false);
        }

        @Override
        public void paintBorder(Component c, Graphics g,
                                 int x, int y, int width, int height) {
            // The caller's color is saved and restored at the end, so later painting on the same
            // Graphics is unaffected.
            Color borderColor = g.getColor();

            // The job property button sits 10 pixels after the Layout toggle's right edge. The
            // Layout toggle therefore starts at that x minus 10 minus its preferred width.
            Point btnJobPropertyLocation = 
                    getBtnJobProperty().getLocation();
            Dimension tglBtnFileSize = getTglBtnFile().getPreferredSize();
            Dimension tglBtnLayourctSize = getTglBtnLayout().getPreferredSize();

            // The line is drawn along the bottom pixel row (height - 1) in two segments, leaving a
            // gap between them.
            g.setColor(getLineColor());
            // Example with the job property button at x 500 and both toggles 40 wide: the line
            // runs from x to 400 and from 440 to width - 1. That leaves a gap from 400 to 440,
            // shifted left by one toggle width plus 10 pixels from the Layout toggle.
            if (getTglBtnFile().isSelected()) {
                 g.drawLine(x, height - 1, 
                		 btnJobPropertyLocation.x - 10 - tglBtnLayourctSize.width - 10 - tglBtnFileSize.width, 
                		 height - 1);
                 g.drawLine(btnJobPropertyLocation.x  - 10 - tglBtnLayourctSize.width - 10, 
                		 height - 1, width - 1, height - 1);
            } else {
                 // Otherwise, with the same numbers, the line runs to 450 and resumes at 490. The
                 // gap covers 450 to 490, where the Layout toggle sits.
                 g.drawLine(x, height - 1, 
                		 btnJobPropertyLocation.x - 10 - tglBtnLayourctSize.width, 
                		 height - 1);
                 g.drawLine(btnJobPropertyLocation.x - 10,
                		 height - 1, width - 1, height - 1);
            }
            g.setColor(borderColor);
        }
    }
}
