/*
 * Builds a compact toolbar with four mutually exclusive toggle buttons for choosing a front, back
 * or one of two combined views, followed by text fields for the unit, cursor position and measured
 * length. Every component is created lazily by its getter, assembled once in initialize, and
 * placed in a single row by the inner ToolBarLayout. Callers push text through setPosition,
 * setLength and setUnit, and read the chosen view back as one of the int constants through
 * getSelectButton. The layout gives empty text fields zero size, so the row stays short until text
 * arrives.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.resource.ImpDetailResource;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.minitoolbar.MiniToolBar;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.minitoolbar.MiniToolButtonBox;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.minitoolbar.MiniToolToggleButton;
import jp.co.pelvalix.equios.ui.resource.icon.feature.impdetail.IconKeyImpDetail;

public class LayoutToolBarPanel extends MiniToolBar {

    /**
     * Codes returned by getSelectButton; their numeric order differs from the on-screen order,
     * where the horizontal button comes before the vertical one.
     */
    public static final int FRONT = 0;
    public static final int BACK = 1;
    public static final int BOTH_VERTICAL = 2;
    public static final int BOTH_HORIZONTAL = 3;

    /**
     * Holds the four toggle buttons and is the first child added to the toolbar.
     */
    private MiniToolButtonBox mButtonBox;

    private MiniToolToggleButton mFrontButton;
    private MiniToolToggleButton mBackButton;
    /**
     * Holds the button built and returned by getBothVButton, which has the both-vertical tooltip
     * and icon.
     */
    private MiniToolToggleButton mBothHButton;
    /**
     * Holds the button built and returned by getBothHButton, which has the both-horizontal tooltip
     * and icon.
     */
    private MiniToolToggleButton mBothVButton;

    /**
     * Shared by all four toggle buttons so that selecting one clears the others; each getter adds
     * its button the first time it creates it.
     */
    private ButtonGroup mButtonGroup;

    /**
     * Stay null until their lazy getters run; the constructor's call to initialize fills them, and
     * setPosition, setLength and setUnit dereference them directly.
     */
    private JTextField mPositionText = null;
    private JTextField mMeasureLengthText = null;

    private JTextField mUnitText = null;

    public LayoutToolBarPanel() {
        initialize();
    }

    /**
     * Adds the children in the order the layout places them from left to right: buttons, unit,
     * position, length.
     */
    public void initialize() {

        add(getButtonBox());

        add(getUnitText());
        add(getPositionText());
        add(getMeasureLengthLabel());

        // Installed as this panel's layout so that all children sit on one row rather than
        // wrapping.
        ToolBarLayout toolbarLayout = new ToolBarLayout();
        toolbarLayout.setHgap(0);
        toolbarLayout.setVgap(0);

        setLayout(toolbarLayout);
    }

    /**
     * Checks the buttons in a fixed order and maps the first selected one to a constant; the group
     * allows at most one selection, and if none is selected, FRONT is returned. Right after
     * construction the horizontal button is selected, so the result is BOTH_HORIZONTAL (3).
     */
    public int getSelectButton() {

        if (getFrontButton().isSelected()) {
            return FRONT;
        }

        else if (getBackButton().isSelected()) {
            return BACK;
        }

        else if (getBothHButton().isSelected()) {
            return BOTH_HORIZONTAL;
        }

        else if (getBothVButton().isSelected()) {
            return BOTH_VERTICAL;
        }

        return FRONT;
    }

    /**
     * Selecting through the shared ButtonGroup deselects whichever button was on before.
     */
    public void selectFront() {
        getFrontButton().setSelected(true);
    }

    public void selectBack() {
        getBackButton().setSelected(true);
    }

    public void selectBothVertical() {
        getBothVButton().setSelected(true);
    }

    public void selectBothHorizontal() {
        getBothHButton().setSelected(true);
    }

    /**
     * Revalidation is needed because the layout sizes an empty field to zero, so a change between
     * empty and non-empty text changes the row's arrangement.
     */
    public void setPosition(String str) {
        mPositionText.setText(str);
        revalidate();
        repaint();
    }

    public void setLength(String str) {
        mMeasureLengthText.setText(str);
        revalidate();
        repaint();
    }

    /**
     * Replaces the unit text, which starts as "[mm]".
     */
    public void setUnit(String str) {
        mUnitText.setText(str);
    }

    public MiniToolToggleButton getFrontButton() {
        if (mFrontButton == null) {
            mFrontButton = new MiniToolToggleButton();
            mFrontButton.setToolTipText(ImpDetailResource.getValue("word.FrontSurface"));
            mFrontButton.setIcon(ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_FRONT_16));

            getButtonGroup().add(mFrontButton);
        }
        return mFrontButton;
    }

    public MiniToolToggleButton getBackButton() {
        if (mBackButton == null) {
            mBackButton = new MiniToolToggleButton();
            mBackButton.setToolTipText(ImpDetailResource.getValue("word.BackSurface"));
            mBackButton.setIcon(ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_BACK));

            getButtonGroup().add(mBackButton);
        }
        return mBackButton;
    }

    /**
     * Lazily builds the both-vertical button, stores it in mBothHButton and registers it with the
     * group exactly once.
     */
    public MiniToolToggleButton getBothVButton() {
        if (mBothHButton == null) {
            mBothHButton = new MiniToolToggleButton();
            mBothHButton.setToolTipText(ImpDetailResource.getValue("word.Menu.BothVertical"));
            mBothHButton.setIcon(ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_BOTH_VERTICAL_16));

            getButtonGroup().add(mBothHButton);
        }
        return mBothHButton;
    }

    /**
     * Lazily builds the both-horizontal button, stores it in mBothVButton and registers it with
     * the group exactly once.
     */
    public MiniToolToggleButton getBothHButton() {
        if (mBothVButton == null) {
            mBothVButton = new MiniToolToggleButton();
            mBothVButton.setToolTipText(ImpDetailResource.getValue("word.Menu.BothHorizontal"));
            mBothVButton.setIcon(ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_BOTH_HORIZONTAL_16));

            getButtonGroup().add(mBothVButton);
        }
        return mBothVButton;
    }

    /**
     * This method initializes the button box
     *
     * @return MiniToolButtonBox
     */
    private MiniToolButtonBox getButtonBox() {
        // Built once; the add order here fixes the buttons' on-screen order: front, back,
        // both-horizontal, both-vertical.
        if (mButtonBox == null) {
            mButtonBox = new MiniToolButtonBox();

            mButtonBox.add(getFrontButton());
            mButtonBox.add(getBackButton());
            mButtonBox.add(getBothHButton());
            mButtonBox.add(getBothVButton());

            // Default selection, so getSelectButton reports BOTH_HORIZONTAL until another view is
            // picked.
            getBothHButton().setSelected(true);

        }
        return mButtonBox;
    }

    private ButtonGroup getButtonGroup() {
        if (mButtonGroup == null) {
            mButtonGroup = new ButtonGroup();

        }
        return mButtonGroup;
    }

    /**
     * This method initializes the cursor position text field
     *
     * @return JTextField
     */
    private JTextField getPositionText() {
        if (mPositionText == null) {
            // The width is measured from a sample coordinate string in the default font, plus 10
            // pixels of padding, so values of that length fit; the height is fixed at 20.
            int width = getFontMetrics(SystemManager.font().getDefaultFont()).stringWidth("[x, y]=[-1504.45448, 2276.06854]");
            mPositionText = new JTextField();
            mPositionText.setText("");
            // ToolBarLayout resets the size on every pass using the preferred size, so the
            // preferred size is the value that counts.
            mPositionText.setSize(new Dimension(width + 10, 20));
            mPositionText.setPreferredSize(new Dimension(width + 10, 20));
            mPositionText.setEditable(false);
            mPositionText.setToolTipText(ImpDetailResource.getValue("word.CursorPosition"));
            mPositionText.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        }
        return mPositionText;
    }

    /**
     * This method initializes the measured length text field
     *
     * @return JTextField
     */
    private JTextField getMeasureLengthLabel() {
        if (mMeasureLengthText == null) {
            // Sized like the position field, from a sample string showing a length and two deltas,
            // plus 10 pixels.
            int width = getFontMetrics(SystemManager.font().getDefaultFont()).stringWidth("[L, dx, dy]=[3137.95275, -2232.50613, -2205.14489]");
            mMeasureLengthText = new JTextField();
            mMeasureLengthText.setText("");
            mMeasureLengthText.setEditable(true);
            mMeasureLengthText.setPreferredSize(new Dimension(width + 10, 20));
            mMeasureLengthText.setToolTipText(ImpDetailResource.getValue("word.Distance"));
            mMeasureLengthText.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        }
        return mMeasureLengthText;
    }

    /**
     * A fixed 45 by 20 field that is never empty at first, so it shows as soon as the toolbar
     * does.
     */
    private JTextField getUnitText() {
        if (mUnitText == null) {
            mUnitText = new JTextField();
            mUnitText.setText("[mm]");
            mUnitText.setEditable(false);
            mUnitText.setSize(new Dimension(45, 20));
            mUnitText.setPreferredSize(new Dimension(45, 20));
            mUnitText.setToolTipText(ImpDetailResource.getValue("word.Unit"));
            mUnitText.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        }
        return mUnitText;
    }

    /**
     * Lays all children out in one row from the left, each centred vertically on the tallest
     * preferred height, with no wrapping.
     */
    class ToolBarLayout extends FlowLayout {

        public ToolBarLayout() {
            super();
        }

        @Override
        public void layoutContainer(Container target) {
            // Holds the AWT tree lock while reading and moving children, as standard layout
            // managers do.
            synchronized (target.getTreeLock()) {
                Insets insets = target.getInsets();

                int containerWidth = target.getWidth();

                int nmembers = target.getComponentCount();
                int currentWidth = 0;
                int currentHeight = insets.top;
                int maxHeight = 0;

                int firstMember = 0;
                int lastMember = nmembers;


                Component c = null;

                // Gives each child its preferred size, except empty JTextFields, which get 0 by 0;
                // the totals still add every child's preferred size, whether it is empty or not.
                for (int i = 0; i < nmembers; i++) {
                    c = target.getComponent(i);
                    Dimension d = c.getPreferredSize();

                    // empty text fields are collapsed so they take no space
                    if (c instanceof JTextField) {
                        JTextField tf = (JTextField) c;
                        if (tf.getText().length() <= 0) {
                            c.setSize(0, 0);
                        } else {
                            c.setSize(d.width, d.height);
                        }

                    } else {
                        c.setSize(d.width, d.height);
                    }

                    currentWidth += d.width;
                    maxHeight = Math.max(maxHeight, d.height);
                }

                int leftWidth = containerWidth - currentWidth;

                // Starts at the left and top insets and always passes true, so children go left to
                // right across the whole child list.
                moveComponents(target, insets.left, currentHeight, leftWidth, maxHeight, firstMember, lastMember, true);
            }
        }

        /**
         * Places children rowStart to rowEnd-1 side by side, advancing by each child's actual
         * width so collapsed fields take no room, and makes any hidden child visible.
         */
        private void moveComponents(Container target, int x, int y, int width, int height, int rowStart, int rowEnd, boolean ltr) {
            synchronized (target.getTreeLock()) {
                if (ltr) {
                    for (int i = rowStart; i < rowEnd; i++) {
                        Component c = target.getComponent(i);
                        if (!c.isVisible()) {
                            c.setVisible(true);
                        }

                        // Centring example: with a row height of 20 and a child 16 high, the
                        // offset is (20-16)/2 = 2; a collapsed field 0 high sits at y+10.
                        c.setLocation(x, y + (height - c.getHeight()) / 2);
                        x += c.getWidth();
                    }
                } else {
                    // The right-to-left branch walks the children backwards and moves x leftward;
                    // layoutContainer never reaches it because it always passes true.
                    for (int i = rowEnd - 1; i >= rowStart; i--) {
                        Component c = target.getComponent(i);
                        if (!c.isVisible()) {
                            c.setVisible(true);
                        }
                        c.setLocation(x, y + (height - c.getHeight()) / 2);
                        x -= c.getWidth();
                    }
                }
            }
        }

    }
}
