/*
 * Builds the vertical button column of the imposition setting editor and exposes its buttons so
 * that callers can attach actions. The constructor's flag fixes the layout once: an editable panel
 * shows Apply, OK, Cancel, Help and a hidden Clear in the north area, with Save As Default in the
 * south. A read-only panel shows Close and Help. Each getter creates its button once and returns
 * that same instance afterwards. resizeButton collects the currently visible buttons and labels,
 * searching nested panels, and passes them to ComponentUtilities to set their common properties.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.settingedit;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jp.co.pelvalix.equios.ui.common.bean.button.JButtonExAction;
import jp.co.pelvalix.equios.ui.common.bean.button.TemporaryFocusableButton;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;

public class ButtonPanel extends JPanel {
    
    /**
     * Height in pixels of the strut below Save As Default, keeping that button above the panel's
     * bottom edge.
     */
    private final int MARGIN_V_SAVEASDEFAULTBUTTON = 100;

    private JButtonExAction mBtnApply;
    private JButtonExAction mBtnOK;
    private JButtonExAction mBtnCancel;
    private JButtonExAction mBtnClose;
    private JButtonExAction mBtnHelp;
    private JButtonExAction mBtnSaveDefault;
    private JButtonExAction mBtnClear;

    /**
     * Set only in the constructor, so switching between editable and read-only means building a
     * new panel.
     */
    private boolean         mIsEditable;
    
    public ButtonPanel(boolean isEditable) {
        mIsEditable = isEditable;
        // init reads mIsEditable, so the flag has to be assigned first.
        init();
    }
    
    private void init() {
        this.setOpaque(true);
        this.setBorder(BorderFactory.createCompoundBorder(ComponentUtilities.getButtonPanelBorder(), BorderFactory.createEmptyBorder(5, 5, 5, 5)));

        JPanel pnMainMenu = new JPanel();
        pnMainMenu.setLayout(new BoxLayout(pnMainMenu, BoxLayout.Y_AXIS));
        
        JPanel pnSaveAsDefault = new JPanel();
        pnSaveAsDefault.setLayout(new BoxLayout(pnSaveAsDefault, BoxLayout.Y_AXIS));

        if (isEditable()) {
            
            pnMainMenu.add(Box.createVerticalStrut(ComponentUtilities.getVerticalMarginButtonPanel()));
            pnMainMenu.add(getBtnApply());
            pnMainMenu.add(Box.createVerticalStrut(ComponentUtilities.getVerticalMarginButtonPanel()));
            pnMainMenu.add(getBtnOK());
            // Together with the next strut this makes a gap of 11 margins between OK and Cancel;
            // with a margin of m pixels the gap is 11m.
            pnMainMenu.add(Box.createVerticalStrut(ComponentUtilities.getVerticalMarginButtonPanel() * 10));
            
            pnMainMenu.add(Box.createVerticalStrut(ComponentUtilities.getVerticalMarginButtonPanel()));
            pnMainMenu.add(getBtnCancel());

        } else {
            
            pnMainMenu.add(Box.createVerticalStrut(ComponentUtilities.getVerticalMarginButtonPanel()));
            pnMainMenu.add(getBtnClose());
        }
        pnMainMenu.add(Box.createVerticalStrut(ComponentUtilities.getVerticalMarginButtonPanel()));
        pnMainMenu.add(ComponentUtilities.getLabelSeparatorHorizon());        
        pnMainMenu.add(Box.createVerticalStrut(ComponentUtilities.getVerticalMarginButtonPanel() * 2));
        pnMainMenu.add(getBtnHelp());
        
        if (isEditable()) {

            // A gap of 21 margins in total separates Help from Clear.
            pnMainMenu.add(Box.createVerticalStrut(ComponentUtilities.getVerticalMarginButtonPanel() * 20));
            pnMainMenu.add(Box.createVerticalStrut(ComponentUtilities.getVerticalMarginButtonPanel()));
            pnMainMenu.add(getBtnClear());

        }
        
        // The Save As Default panel and button are built in both modes, but the panel is added
        // only when editable.
        pnSaveAsDefault.add(getBtnSaveDefault());
        pnSaveAsDefault.add(Box.createVerticalStrut(MARGIN_V_SAVEASDEFAULTBUTTON));

        this.setLayout(new BorderLayout());
        this.add(pnMainMenu, BorderLayout.NORTH);
        if (isEditable()) {
            this.add(pnSaveAsDefault, BorderLayout.SOUTH);
        }
        
        // Runs after every component is added; Clear starts hidden and is skipped, so resizeButton
        // must be called again whenever a button's visibility changes.
        resizeButton();        
    }
    
    public void resizeButton() {
        ArrayList<JComponent> visiBtns = searchVisibleButtons(this);
        
        ComponentUtilities.setButtonPanelComponentsProperties(visiBtns);
    }

    /**
     * Depth-first in component order; hidden components and everything inside hidden panels are
     * skipped, and struts are ignored because they are neither buttons, labels nor JPanels.
     */
    private ArrayList<JComponent> searchVisibleButtons(Container cn) {
        ArrayList<JComponent> cns = new ArrayList<JComponent>();
        Component[] cps = cn.getComponents();

        for (int i = 0; cps != null && i < cps.length; i++) {
            if (cps[i].isVisible()) {
                if (cps[i] instanceof JButtonExAction || cps[i] instanceof JLabel) {
                    cns.add((JComponent) cps[i]);
                } else if (cps[i] instanceof JPanel) {
                    cns.addAll(searchVisibleButtons((JPanel) cps[i]));
                }
            }
        }
        return cns;
    }

    public boolean isEditable() {
        return mIsEditable;
    }
    
    public JButtonExAction getBtnClose() {
        if (mBtnClose == null) {
            mBtnClose = new JButtonExAction(null, false, false, false, false, false, true);
            mBtnClose.setText(getResource().getProperty("word.Close"));
            mBtnClose.setOpaque(false);
            // Close and Clear are not focusable, while Cancel, OK, Help and Save As Default are;
            // Apply's focus handling is left to TemporaryFocusableButton.
            mBtnClose.setFocusable(false);
        }
        return mBtnClose;
    }

    public JButtonExAction getBtnCancel() {
        if (mBtnCancel == null) {
            mBtnCancel = new JButtonExAction(null, false, false, false, false, false, true);
            mBtnCancel.setText(getResource().getProperty("word.Cancel"));
            mBtnCancel.setOpaque(false);
            mBtnCancel.setFocusable(true);
        }
        return mBtnCancel;
    }

    public JButtonExAction getBtnApply() {
        if (mBtnApply == null) {
            // Apply is the only button built as TemporaryFocusableButton and the only one given
            // true as the second constructor argument.
            mBtnApply = new TemporaryFocusableButton(null, true, false, false, false, false, true);
            mBtnApply.setText(getResource().getProperty("word.Apply"));
            mBtnApply.setOpaque(false);
        }
        return mBtnApply;
    }

    public JButtonExAction getBtnOK() {
        if (mBtnOK == null) {
            mBtnOK = new JButtonExAction(null, false, false, false, false, false, true);
            mBtnOK.setText(getResource().getProperty("word.Ok"));
            mBtnOK.setOpaque(false);
            mBtnOK.setFocusable(true);
        }
        return mBtnOK;
    }

    public JButtonExAction getBtnHelp() {
        if (mBtnHelp == null) {
            mBtnHelp = new JButtonExAction(null, false, false, false, false, false, true);
            mBtnHelp.setText(getResource().getProperty("word.Help"));
            mBtnHelp.setOpaque(false);
            mBtnHelp.setFocusable(true);
        }
        return mBtnHelp;
    }

    public JButtonExAction getBtnClear() {
        if (mBtnClear == null) {
            mBtnClear = new JButtonExAction(null, false, false, false, false, false, true);
            mBtnClear.setText(getResource().getProperty("word.ClearPageDetail"));
            mBtnClear.setOpaque(false);
            mBtnClear.setFocusable(false);
            // Clear is created hidden, so resizeButton leaves it out until it is made visible.
            mBtnClear.setVisible(false);
        }
        return mBtnClear;
    }

    public JButtonExAction getBtnSaveDefault() {
        if (mBtnSaveDefault == null) {
            mBtnSaveDefault = new JButtonExAction(null, false, false, false, false, false, true);
            mBtnSaveDefault.setText(getResource().getProperty("word.SaveAsDefault"));
            mBtnSaveDefault.setOpaque(false);
            mBtnSaveDefault.setFocusable(true);
        }
        return mBtnSaveDefault;
    }

    protected LangResource getResource() {
        // Every button label is looked up with word keys from this single imposition resource.
        return LangResourceHolder.getResource("/feature/imposition/imposition.res");
    }
}
