/*
 * Builds a small floating palette: a non-resizable internal frame that stacks four bordered groups
 * of icon buttons from top to bottom. The constructor installs FloatingFrameUI, gives the frame a
 * padded content pane with a vertical BoxLayout and adds the four groups, each made by a lazy
 * getter. Each group is a GridLayout of MiniToolButtons on a black panel with 1 px gaps, wrapped
 * in an outer panel that carries one shared lowered bevel border. Each button comes from a public
 * lazy getter, so the group builder and outside callers reach the same instance, for example to
 * attach listeners. The empty overrides at the end make requests to iconify, maximize or select
 * the frame do nothing.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Insets;
import java.beans.PropertyVetoException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import jp.co.pelvalix.equios.ui.feature.impdetail.common.resource.ImpDetailResource;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.frame.FloatingFrameUI;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.minitoolbar.MiniToolButton;
import jp.co.pelvalix.equios.ui.resource.icon.feature.impdetail.IconKeyImpDetail;
import jp.co.pelvalix.equios.ui.resource.icon.feature.impdetail.IconKeyImpDetailTool;
import jp.co.pelvalix.equios.ui.resource.icon.feature.impdetail.IconKeyImpDetailView;

/**
 * Extends JInternalFrame to reuse its frame behaviour, while the three empty overrides at the end
 * turn off iconify, maximize and select.
 */
@SuppressWarnings("serial")
public class FloatingFrame extends JInternalFrame {

    /**
     * One lowered bevel border, created on the first getBevelBorder call and then set on all four
     * button groups.
     */
    private Border mBevelBorder;

    /**
     * Each group field stays null until its getter first runs; the constructor calls all four
     * getters, so all are non-null once construction ends.
     */
    private JComponent mButtonBox1;

    private JComponent mButtonBox2;

    private JComponent mButtonBox3;
    
    private JComponent mButtonBox4;

    /**
     * Each button field is null until its matching public getter first runs, and the getter caches
     * the button here; the group getters call every button getter, so all buttons exist after
     * construction.
     */
    private MiniToolButton mArrowButton;

    private MiniToolButton mGrabButton;

    private MiniToolButton mZoomInButton;

    private MiniToolButton mZoomOutButton;

    private MiniToolButton mFitAllButton;

    private MiniToolButton mFitWidthButton;

    private MiniToolButton mFrontButton;

    private MiniToolButton mBackButton;

    private MiniToolButton mBothHButton;

    private MiniToolButton mBothVButton;

    private MiniToolButton mCenterOfHorizontalButton;

    private MiniToolButton mCenterOfVerticalButton;

    private MiniToolButton mIntervalTopButton;

    private MiniToolButton mIntervalBottomButton;

    private MiniToolButton mIntervalLeftButton;

    private MiniToolButton mIntervalRightButton;

    private MiniToolButton mStepTopButton;

    private MiniToolButton mStepLeftButton;

    private MiniToolButton mStepRightButton;

    private MiniToolButton mStepBottomButton;
    
    private MiniToolButton mTBCenterOfPlate_ExcludeGripperButton;
    
    private MiniToolButton mTBCenterOfPaper_IncludeGripperButton;

    private MiniToolButton mTBCenterOfPlate_IncludeGripperButton;

    private MiniToolButton mTBCenterOfPaper_ExcludeGripperButton;

    private MiniToolButton mLRCenterOfPlate_ExcludeGripperButton;

    private MiniToolButton mLRCenterOfPaper_IncludeGripperButton;

    private MiniToolButton mLRCenterOfPlate_IncludeGripperButton;

    private MiniToolButton mLRCenterOfPaper_ExcludeGripperButton;

    /**
     * A single Insets object, 4 px on every side, passed to every MiniToolButton constructor in
     * this class.
     */
    private static final Insets BUTTON_INSETS = new Insets(4, 4, 4, 4);

    /**
     * The order matters: the UI delegate is set first, then the content pane is replaced, and only
     * then is the layout bound to that new pane.
     */
    public FloatingFrame() {
        setUI(new FloatingFrameUI(this));
        JPanel root = new JPanel();
        // The 2 px empty border keeps the first and last groups from touching the frame edge.
        root.setBorder(new EmptyBorder(2, 2, 2, 2));
        setContentPane(root);
        // BoxLayout is tied to the container passed to its constructor and rejects any other
        // target, so getContentPane() must already return root here; building it before
        // setContentPane would bind it to the old pane.
        BoxLayout layout = new BoxLayout(getContentPane(), BoxLayout.Y_AXIS);
        getContentPane().setLayout(layout);
        // With Y_AXIS, the order of these four add calls is the top-to-bottom order of the groups.
        getContentPane().add(getButtonBox1());
        getContentPane().add(getButtonBox2());
        getContentPane().add(getButtonBox3());
        getContentPane().add(getButtonBox4());
        // These three calls turn off the frame's resize, maximize and iconify options; the
        // overrides below also make the matching setters do nothing.
        setResizable(false);
        setMaximizable(false);
        setIconifiable(false);
        moveToFront();
    }

    /**
     * Creates the bevel only on first use: LOWERED, with a white highlight and a grey shadow of
     * RGB 172, 168, 153. Later calls return the same object.
     */
    private Border getBevelBorder() {
        if (mBevelBorder == null) {
            mBevelBorder = BorderFactory.createBevelBorder(BevelBorder.LOWERED,
                    Color.WHITE, new Color(172, 168, 153));
        }
        return mBevelBorder;
    }

    /**
     * Builds the first group on first call and returns the cached panel afterwards. The inner box
     * has a black background and 1 px gaps, so the black shows between the buttons as 1 px
     * dividers, and the black line border adds a matching outer edge. The outer BorderLayout panel
     * puts the grid in its centre, so the grid fills it and the bevel sits outside the black line.
     */
    private JComponent getButtonBox1() {
        if (mButtonBox1 == null) {
            JPanel box = new JPanel();

            // When the row count is non-zero, GridLayout works out the columns from the number of
            // components: six buttons in 3 rows give ceil(6/3) = 2 columns.
            GridLayout layout = new GridLayout(3, 2);
            layout.setHgap(1);
            layout.setVgap(1);
            box.setLayout(layout);
            box.setBackground(Color.BLACK);
            // Cells fill row by row: arrow and grab, then zoom in and zoom out, then fit all and
            // fit width.
            box.add(getArrowButton());
            box.add(getGrabButton());
            box.add(getZoomInButton());
            box.add(getZoomOutButton());
            box.add(getFitAllButton());
            box.add(getFitWidthButton());
            box.setBorder(BorderFactory.createLineBorder(Color.BLACK));

            mButtonBox1 = new JPanel();
            mButtonBox1.setLayout(new BorderLayout());
            mButtonBox1.setBorder(getBevelBorder());
            mButtonBox1.add(box);
        }
        return mButtonBox1;
    }

    /**
     * Builds the second group the same way as the first: four buttons in a 2-by-2 grid, with front
     * and back on the top row and the two "both" buttons below them.
     */
    private JComponent getButtonBox2() {
        if (mButtonBox2 == null) {
            JPanel box = new JPanel();

            GridLayout layout = new GridLayout(2, 2);
            layout.setHgap(1);
            layout.setVgap(1);
            box.setLayout(layout);
            box.setBackground(Color.BLACK);
            box.add(getFrontButton());
            box.add(getBackButton());
            box.add(getBothHButton());
            box.add(getBothVButton());
            box.setBorder(BorderFactory.createLineBorder(Color.BLACK));

            mButtonBox2 = new JPanel();
            mButtonBox2.setLayout(new BorderLayout());
            mButtonBox2.setBorder(getBevelBorder());
            mButtonBox2.add(box);
        }
        return mButtonBox2;
    }

    /**
     * Builds the third group: ten buttons in 5 rows of 2, following the same black-gap and bevel
     * pattern as the first group.
     */
    private JComponent getButtonBox3() {
        if (mButtonBox3 == null) {
            JPanel box = new JPanel();

            GridLayout layout = new GridLayout(5, 2);
            layout.setHgap(1);
            layout.setVgap(1);
            box.setLayout(layout);
            box.setBackground(Color.BLACK);
            // The grid position comes from the add order here, not from the order of the fields or
            // getters: centre H/V first, then interval top/bottom, interval left/right, step
            // top/bottom and step left/right.
            box.add(getCenterOfHorizontalButton());
            box.add(getCenterOfVerticalButton());
            box.add(getIntervalTopButton());
            box.add(getIntervalBottomButton());
            box.add(getIntervalLeftButton());
            box.add(getIntervalRightButton());
            box.add(getStepTopButton());
            box.add(getStepBottomButton());
            box.add(getStepLeftButton());
            box.add(getStepRightButton());
            box.setBorder(BorderFactory.createLineBorder(Color.BLACK));

            mButtonBox3 = new JPanel();
            mButtonBox3.setLayout(new BorderLayout());
            mButtonBox3.setBorder(getBevelBorder());
            mButtonBox3.add(box);
        }
        return mButtonBox3;
    }

    /**
     * Builds the fourth group: eight centring buttons in 4 rows of 2, placed in the same
     * black-gap, bevel-wrapped panel as the other groups.
     */
    private JComponent getButtonBox4() {
        if (mButtonBox4 == null) {
            JPanel box = new JPanel();

            // Eight components over 4 rows give 2 columns; a ninth button would make ceil(9/4) = 3
            // columns and shift every cell.
            GridLayout layout = new GridLayout(4, 2);
            layout.setHgap(1);
            layout.setVgap(1);
            box.setLayout(layout);
            box.setBackground(Color.BLACK);
            // Each row pairs the Exclude button in the left column with the Include button in the
            // right column, in row order TB paper, TB plate, LR paper and LR plate.
            box.add(getTBCenterOfPaper_ExcludeGripperButton());
            box.add(getTBCenterOfPaper_IncludeGripperButton());
            box.add(getTBCenterOfPlate_ExcludeGripperButton());
            box.add(getTBCenterOfPlate_IncludeGripperButton());
            box.add(getLRCenterOfPaper_ExcludeGripperButton());
            box.add(getLRCenterOfPaper_IncludeGripperButton());
            box.add(getLRCenterOfPlate_ExcludeGripperButton());
            box.add(getLRCenterOfPlate_IncludeGripperButton());
            box.setBorder(BorderFactory.createLineBorder(Color.BLACK));

            mButtonBox4 = new JPanel();
            mButtonBox4.setLayout(new BorderLayout());
            mButtonBox4.setBorder(getBevelBorder());
            mButtonBox4.add(box);
        }
        return mButtonBox4;
    }
    
    /**
     * Every button getter follows this pattern: on the first call it creates the button with
     * BUTTON_INSETS and sets an icon looked up from ImpDetailResource, then it returns the same
     * cached button on every later call. The getters do not depend on each other, so they can be
     * called in any order, before or after the group that holds them is built.
     */
    public MiniToolButton getArrowButton() {
        if (mArrowButton == null) {
            mArrowButton = new MiniToolButton(BUTTON_INSETS);
            mArrowButton.setIcon(ImpDetailResource
                    .getImageIcon(IconKeyImpDetail.IMPDETAIL_ARROW));
        }
        return mArrowButton;
    }

    public MiniToolButton getGrabButton() {
        if (mGrabButton == null) {
            mGrabButton = new MiniToolButton(BUTTON_INSETS);
            mGrabButton.setIcon(ImpDetailResource
                    .getImageIcon(IconKeyImpDetail.IMPDETAIL_HANDS02_16));
        }
        return mGrabButton;
    }

    /**
     * The zoom, fit, front/back and "both" buttons take their icon keys from IconKeyImpDetailView,
     * while the arrow and grab buttons use IconKeyImpDetail.
     */
    public MiniToolButton getZoomInButton() {
        if (mZoomInButton == null) {
            mZoomInButton = new MiniToolButton(BUTTON_INSETS);
            mZoomInButton.setIcon(ImpDetailResource
                    .getImageIcon(IconKeyImpDetailView.IMPDETAIL_VIEW_ZOOMIN01_16));
        }
        return mZoomInButton;
    }

    public MiniToolButton getZoomOutButton() {
        if (mZoomOutButton == null) {
            mZoomOutButton = new MiniToolButton(BUTTON_INSETS);
            mZoomOutButton.setIcon(ImpDetailResource
                    .getImageIcon(IconKeyImpDetailView.IMPDETAIL_VIEW_ZOOMOUT01_16));
        }
        return mZoomOutButton;
    }

    public MiniToolButton getFitAllButton() {
        if (mFitAllButton == null) {
            mFitAllButton = new MiniToolButton(BUTTON_INSETS);
            mFitAllButton.setIcon(ImpDetailResource
                    .getImageIcon(IconKeyImpDetailView.IMPDETAIL_VIEW_FITALL_16));
        }
        return mFitAllButton;
    }

    public MiniToolButton getFitWidthButton() {
        if (mFitWidthButton == null) {
            mFitWidthButton = new MiniToolButton(BUTTON_INSETS);
            mFitWidthButton
                    .setIcon(ImpDetailResource
                            .getImageIcon(IconKeyImpDetailView.IMPDETAIL_VIEW_FITWIDTH_16));
        }
        return mFitWidthButton;
    }

    public MiniToolButton getFrontButton() {
        if (mFrontButton == null) {
            mFrontButton = new MiniToolButton(BUTTON_INSETS);
            mFrontButton.setIcon(ImpDetailResource
                    .getImageIcon(IconKeyImpDetailView.IMPDETAIL_VIEW_FRONT_16));
        }
        return mFrontButton;
    }

    public MiniToolButton getBackButton() {
        if (mBackButton == null) {
            mBackButton = new MiniToolButton(BUTTON_INSETS);
            mBackButton.setIcon(ImpDetailResource
                    .getImageIcon(IconKeyImpDetailView.IMPDETAIL_VIEW_BACK_16));
        }
        return mBackButton;
    }

    public MiniToolButton getBothHButton() {
        if (mBothHButton == null) {
            mBothHButton = new MiniToolButton(BUTTON_INSETS);
            mBothHButton
                    .setIcon(ImpDetailResource
                            .getImageIcon(IconKeyImpDetailView.IMPDETAIL_VIEW_BOTH_HORIZONTAL_16));
        }
        return mBothHButton;
    }

    public MiniToolButton getBothVButton() {
        if (mBothVButton == null) {
            mBothVButton = new MiniToolButton(BUTTON_INSETS);
            mBothVButton
                    .setIcon(ImpDetailResource
                            .getImageIcon(IconKeyImpDetailView.IMPDETAIL_VIEW_BOTH_VERTICAL_16));
        }
        return mBothVButton;
    }

    /**
     * The buttons of the third group take their icon keys from IconKeyImpDetailTool.
     */
    public MiniToolButton getCenterOfHorizontalButton() {
        if (mCenterOfHorizontalButton == null) {
            mCenterOfHorizontalButton = new MiniToolButton(BUTTON_INSETS);
            mCenterOfHorizontalButton.setIcon(ImpDetailResource
                    .getImageIcon(IconKeyImpDetailTool.IMPDETAIL_TOOL_ARRANGEMENT_CH_26));
        }
        return mCenterOfHorizontalButton;
    }

    /**
     * This key ends in _16, while the horizontal-centre key above ends in _26.
     */
    public MiniToolButton getCenterOfVerticalButton() {
        if (mCenterOfVerticalButton == null) {
            mCenterOfVerticalButton = new MiniToolButton(BUTTON_INSETS);
            mCenterOfVerticalButton
                    .setIcon(ImpDetailResource
                            .getImageIcon(IconKeyImpDetailTool.IMPDETAIL_TOOL_ARRANGEMENT_CV_16));
        }
        return mCenterOfVerticalButton;
    }

    /**
     * Shares its icon key with getIntervalTopButton, so in the grid the two are told apart only by
     * position.
     */
    public MiniToolButton getIntervalBottomButton() {
        if (mIntervalBottomButton == null) {
            mIntervalBottomButton = new MiniToolButton(BUTTON_INSETS);
            mIntervalBottomButton
                    .setIcon(ImpDetailResource
                            .getImageIcon(IconKeyImpDetailTool.IMPDETAIL_TOOL_VERTICAL_SPACE_16));
        }
        return mIntervalBottomButton;
    }

    /**
     * Shares its icon key with getIntervalRightButton; the two sit side by side in the same grid
     * row.
     */
    public MiniToolButton getIntervalLeftButton() {
        if (mIntervalLeftButton == null) {
            mIntervalLeftButton = new MiniToolButton(BUTTON_INSETS);
            mIntervalLeftButton
                    .setIcon(ImpDetailResource
                            .getImageIcon(IconKeyImpDetailTool.IMPDETAIL_TOOL_HORIZONTAL_SPACE_16));
        }
        return mIntervalLeftButton;
    }

    public MiniToolButton getIntervalRightButton() {
        if (mIntervalRightButton == null) {
            mIntervalRightButton = new MiniToolButton(BUTTON_INSETS);
            mIntervalRightButton
                    .setIcon(ImpDetailResource
                            .getImageIcon(IconKeyImpDetailTool.IMPDETAIL_TOOL_HORIZONTAL_SPACE_16));
        }
        return mIntervalRightButton;
    }

    public MiniToolButton getIntervalTopButton() {
        if (mIntervalTopButton == null) {
            mIntervalTopButton = new MiniToolButton(BUTTON_INSETS);
            mIntervalTopButton
                    .setIcon(ImpDetailResource
                            .getImageIcon(IconKeyImpDetailTool.IMPDETAIL_TOOL_VERTICAL_SPACE_16));
        }
        return mIntervalTopButton;
    }

    /**
     * Uses the same icon key as getStepRightButton.
     */
    public MiniToolButton getStepBottomButton() {
        if (mStepBottomButton == null) {
            mStepBottomButton = new MiniToolButton(BUTTON_INSETS);
            mStepBottomButton
                    .setIcon(ImpDetailResource
                            .getImageIcon(IconKeyImpDetailTool.IMPDETAIL_TOOL_VERTICAL_STEP_16));
        }
        return mStepBottomButton;
    }

    /**
     * Uses the same icon key as getStepLeftButton.
     */
    public MiniToolButton getStepTopButton() {
        if (mStepTopButton == null) {
            mStepTopButton = new MiniToolButton(BUTTON_INSETS);
            mStepTopButton
                    .setIcon(ImpDetailResource
                            .getImageIcon(IconKeyImpDetailTool.IMPDETAIL_TOOL_HORIZONTAL_STEP_16));
        }
        return mStepTopButton;
    }

    public MiniToolButton getStepLeftButton() {
        if (mStepLeftButton == null) {
            mStepLeftButton = new MiniToolButton(BUTTON_INSETS);
            mStepLeftButton
                    .setIcon(ImpDetailResource
                            .getImageIcon(IconKeyImpDetailTool.IMPDETAIL_TOOL_HORIZONTAL_STEP_16));
        }
        return mStepLeftButton;
    }

    public MiniToolButton getStepRightButton() {
        if (mStepRightButton == null) {
            mStepRightButton = new MiniToolButton(BUTTON_INSETS);
            mStepRightButton
                    .setIcon(ImpDetailResource
                            .getImageIcon(IconKeyImpDetailTool.IMPDETAIL_TOOL_VERTICAL_STEP_16));
        }
        return mStepRightButton;
    }
    
    /**
     * The TB centring buttons use IconKeyImpDetailTool keys, whose names end in _EG_16 or _IG_16
     * to match the Exclude and Include variants.
     */
    public MiniToolButton getTBCenterOfPlate_ExcludeGripperButton() {
        if (mTBCenterOfPlate_ExcludeGripperButton == null) {
            mTBCenterOfPlate_ExcludeGripperButton = new MiniToolButton(BUTTON_INSETS);
            mTBCenterOfPlate_ExcludeGripperButton
                    .setIcon(ImpDetailResource
                            .getImageIcon(IconKeyImpDetailTool.IMPDETAIL_TOOL_TBCENTEROFPLATE_EG_16));
        }
        return mTBCenterOfPlate_ExcludeGripperButton;
    }

    public MiniToolButton getTBCenterOfPaper_IncludeGripperButton() {
        if (mTBCenterOfPaper_IncludeGripperButton == null) {
            mTBCenterOfPaper_IncludeGripperButton = new MiniToolButton(BUTTON_INSETS);
            mTBCenterOfPaper_IncludeGripperButton
                    .setIcon(ImpDetailResource
                            .getImageIcon(IconKeyImpDetailTool.IMPDETAIL_TOOL_TBCENTEROFPAPER_IG_16));
        }
        return mTBCenterOfPaper_IncludeGripperButton;
    }
    
    public MiniToolButton getTBCenterOfPlate_IncludeGripperButton() {
        if (mTBCenterOfPlate_IncludeGripperButton == null) {
            mTBCenterOfPlate_IncludeGripperButton = new MiniToolButton(BUTTON_INSETS);
            mTBCenterOfPlate_IncludeGripperButton
                    .setIcon(ImpDetailResource
                            .getImageIcon(IconKeyImpDetailTool.IMPDETAIL_TOOL_TBCENTEROFPLATE_IG_16));
        }
        return mTBCenterOfPlate_IncludeGripperButton;
    }

    public MiniToolButton getTBCenterOfPaper_ExcludeGripperButton() {
        if (mTBCenterOfPaper_ExcludeGripperButton == null) {
            mTBCenterOfPaper_ExcludeGripperButton = new MiniToolButton(BUTTON_INSETS);
            mTBCenterOfPaper_ExcludeGripperButton
                    .setIcon(ImpDetailResource
                            .getImageIcon(IconKeyImpDetailTool.IMPDETAIL_TOOL_TBCENTEROFPAPER_EG_16));
        }
        return mTBCenterOfPaper_ExcludeGripperButton;
    }
    
    /**
     * The LR centring buttons take their keys from IconKeyImpDetail, not from IconKeyImpDetailTool
     * as the TB buttons above do.
     */
    public MiniToolButton getLRCenterOfPlate_ExcludeGripperButton() {
        if (mLRCenterOfPlate_ExcludeGripperButton == null) {
            mLRCenterOfPlate_ExcludeGripperButton = new MiniToolButton(BUTTON_INSETS);
            mLRCenterOfPlate_ExcludeGripperButton
                    .setIcon(ImpDetailResource
                            .getImageIcon(IconKeyImpDetail.IMPDETAIL_LRCENTEROFPLATE_EG_16));
        }
        return mLRCenterOfPlate_ExcludeGripperButton;
    }

    public MiniToolButton getLRCenterOfPaper_IncludeGripperButton() {
        if (mLRCenterOfPaper_IncludeGripperButton == null) {
            mLRCenterOfPaper_IncludeGripperButton = new MiniToolButton(BUTTON_INSETS);
            mLRCenterOfPaper_IncludeGripperButton
                    .setIcon(ImpDetailResource
                            .getImageIcon(IconKeyImpDetail.IMPDETAIL_LRCENTEROFPAPER_IG_16));
        }
        return mLRCenterOfPaper_IncludeGripperButton;
    }
    
    public MiniToolButton getLRCenterOfPlate_IncludeGripperButton() {
        if (mLRCenterOfPlate_IncludeGripperButton == null) {
            mLRCenterOfPlate_IncludeGripperButton = new MiniToolButton(BUTTON_INSETS);
            mLRCenterOfPlate_IncludeGripperButton
                    .setIcon(ImpDetailResource
                            .getImageIcon(IconKeyImpDetail.IMPDETAIL_LRCENTEROFPLATE_IG_16));
        }
        return mLRCenterOfPlate_IncludeGripperButton;
    }

    public MiniToolButton getLRCenterOfPaper_ExcludeGripperButton() {
        if (mLRCenterOfPaper_ExcludeGripperButton == null) {
            mLRCenterOfPaper_ExcludeGripperButton = new MiniToolButton(BUTTON_INSETS);
            mLRCenterOfPaper_ExcludeGripperButton
                    .setIcon(ImpDetailResource
                            .getImageIcon(IconKeyImpDetail.IMPDETAIL_LRCENTEROFPAPER_EG_16));
        }
        return mLRCenterOfPaper_ExcludeGripperButton;
    }
    
    
    
    /**
     * The body is empty and does not call super, so the icon state never changes through this
     * method, no vetoable-change listeners are asked and no PropertyVetoException is thrown.
     * Calling it with true leaves the frame as it is.
     */
    @Override
    public void setIcon(boolean icon) throws PropertyVetoException {
    }

    /**
     * Like setIcon, this ignores the request: the maximum state is never changed here and no veto
     * check runs, which goes with setMaximizable(false) in the constructor.
     */
    @Override
    public void setMaximum(boolean maximum) throws PropertyVetoException {
    }

    /**
     * Selection requests are ignored because super is not called, so isSelected keeps whatever
     * value the frame already has, and this method fires no selection change events.
     */
    @Override
    public void setSelected(boolean selected) throws PropertyVetoException {
    }

}
