/*
 * Wraps the panel of one setting manager in a titled, scrollable card with a one-line help area
 * below it. It also records board state for its callers: whether the board is valid, has errors,
 * has ever been opened, and is currently open. notifyOpen, notifyClose and getName call the
 * manager directly and so need a manager to be set first. Subclasses can add a close button, hide
 * the title or replace the help box through the protected hooks.
 */
package jp.co.pelvalix.equios.ui.common.bean.setting.framework;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.help.LineHelpTextArea;
import jp.co.pelvalix.equios.ui.common.design.LineBorderEx;
import jp.co.pelvalix.equios.ui.common.util.GuiUtilities;

public class SettingBoard extends JPanel {

    private boolean mIsValid = true;
    private boolean mIsOpening;
    private boolean mIsOpened;
    private SimpleSettingManager mManager;
    private JPanel mPanelHelp;
    private LineHelpTextArea mLineHelpTextArea;
    private CardPanel mPanelSetting;
    private LineHelp mLineHelp;
    private AbstractButton mButton;
    private boolean mHasError;
    private String mID;

    public SettingBoard(String id) {
        this(id, null);
    }
    public SettingBoard(String id, AbstractButton button) {
        mID = id;
        mButton = button;
        init();
    }
    /**
     * help must not be null; its text area is reused, so the board shows the same text area as the
     * given help.
     */
    public SettingBoard(String id, AbstractButton button, LineHelp help) {
        mLineHelp = help;
        mLineHelpTextArea = help.getLineHelpTextArea();
        mID = id;
        mButton = button;
        init();
    }

    public void setParam() {
        if (getManager() == null) {
            return;
        }
        getManager().setParam();
    }

    public void updateParam() {
        if (getManager() == null) {
            return;
        }
        getManager().updateParam();
    }

    public void setSimpleSettingManager(SimpleSettingManager sm) {
        mManager = sm;
        notifyChangeManager();
    }

    private void notifyChangeManager() {
        if (getManager() == null) {
            return;
        }
        makeSettingPanel(getManager());
    }

    public LineHelp getLineHelp() {
        if (mLineHelp == null) {
            // Builds the help around the board's text area, so both share one text display.
            mLineHelp = new LineHelp(getLineHelpTextArea());
        }
        return mLineHelp;
    }

    protected void setLineHelp(LineHelp lineHelp) {
        mLineHelp = lineHelp;
    }

    private JPanel getHelpPanel() {
        if (mPanelHelp == null) {
            mPanelHelp = new JPanel();
            mPanelHelp.setLayout(new BorderLayout());
            JPanel panel = new JPanel();
            panel.setOpaque(true);
            // This panel is one pixel high and one shade darker than the help background, and it
            // draws a separator line above the help text.
            panel.setPreferredSize(new Dimension(0, 1));
            panel.setBackground(getLineHelpTextArea().getBackground().darker());
            mPanelHelp.add(panel, BorderLayout.NORTH);
            mPanelHelp.add(getLineHelpTextArea(), BorderLayout.SOUTH);
        }
        return mPanelHelp;
    }

    public LineHelpTextArea getLineHelpTextArea() {
        if (mLineHelpTextArea == null) {
            mLineHelpTextArea = new LineHelpTextArea();
        }
        return mLineHelpTextArea;
    }

    public CardPanel getPanelSetting() {
        if (mPanelSetting == null) {
            mPanelSetting = new CardPanel();
            // A zero minimum size lets enclosing layouts shrink the card area below the size its
            // content asks for.
            mPanelSetting.setMinimumSize(new Dimension(0, 0));
        }
        return mPanelSetting;
    }

    private void init() {
        JPanel centerPanel = new JPanel();
        centerPanel.setLayout(new BorderLayout());
        centerPanel.add(getPanelSetting(), BorderLayout.CENTER);
        // This hook runs from the constructor, so an overriding subclass method runs before the
        // subclass's own fields are initialized.
        addHelpBox(centerPanel);
        centerPanel.setBorder(new LineBorderEx(new Color(135, 135, 135), 1, false, false));

        this.setLayout(new BorderLayout());
        this.add(centerPanel, BorderLayout.CENTER);
    }


    protected void makeSettingPanel(SimpleSettingManager sm) {
        // Clearing first makes the new panel the card panel's first entry, which it displays at
        // once, so the board shows only the latest manager.
        getPanelSetting().removeAll();
        JPanel panel = new JPanel(new BorderLayout());
        final TitlePanel titlePanel = new TitlePanel(sm.getName(), isCloseSettingPanelEnabled());

        if (isCloseSettingPanelEnabled()) {
            titlePanel.getCloseButton().addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    processCloseButtonClicked();
                }
            });
        }
        if (isTitleVisible()) panel.add(titlePanel, BorderLayout.NORTH);
        JScrollPane scroll = new JScrollPane(sm.getSimpleSettingPanel());
        scroll.setBorder(BorderFactory.createEmptyBorder());
        GuiUtilities.installDefaultIncrement(scroll);
        panel.add(scroll, BorderLayout.CENTER);
        getPanelSetting().add(panel, sm.getName());
    }

    public void setBoardValid(boolean valid) {
        mIsValid = valid;
    }

    public boolean isBoardValid() {
        // A board whose button is hidden or disabled counts as invalid, whatever flag
        // setBoardValid last stored.
        if (mButton != null && (!mButton.isShowing() || !mButton.isEnabled())) {
            return false;
        }
        return mIsValid;
    }

    public boolean isOpened() {
        return mIsOpened;
    }

    public boolean isOpening() {
        return mIsOpening;
    }

    public void notifyOpen() {
        // The manager is told whether this is the first opening: the argument is true only on the
        // first call, because mIsOpened stays true afterwards, even after notifyClose. The current
        // values are then set.
        getManager().open(!mIsOpened);
        mIsOpened = true;
        mIsOpening = true;
        setParam();
    }

    public void notifyClose() {
        getManager().close();
        // Only the open flag is cleared, so isOpened keeps reporting that the board was opened
        // before.
        mIsOpening = false;
    }

    public SimpleSettingManager getManager() {
        return mManager;
    }

    public AbstractButton getButton() {
        return mButton;
    }

    public void setHasError(boolean isError) {
        mHasError = isError;
    }

    public boolean hasError() {
        return mHasError;
    }

    @Override
    public String getName() {
        return getManager().getName();
    }
    public String getID() {
        return mID;
    }

    @Override
    public void finalize() {
    }

    protected void addHelpBox(JPanel parenetPanel) {
        parenetPanel.add(getHelpPanel(), BorderLayout.SOUTH);
    }

    protected boolean isCloseSettingPanelEnabled() {
        return false;
    }

    protected boolean isTitleVisible() {
        return true;
    }

    protected void processCloseButtonClicked() {
    }
}
