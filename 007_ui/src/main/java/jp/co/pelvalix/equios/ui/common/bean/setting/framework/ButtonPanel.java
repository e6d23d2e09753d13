/*
 * Builds a vertical column of Apply, Cancel and Close buttons whose captions come from the shared
 * language resource, and switches between an editing mode and a view-only mode. The getters create
 * the buttons lazily, so init, notifyEditable and callers that attach listeners all work on the
 * same three instances.
 */
package jp.co.pelvalix.equios.ui.common.bean.setting.framework;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;

public class ButtonPanel extends JPanel {

    private JButton mBtnOK;
    private JButton mBtnCancel;
    private JButton mBtnClose;
    /**
     * Defaults to false, but init never applies it, so all three buttons stay visible until
     * setEditable is first called.
     */
    private boolean mIsEditable;

    public ButtonPanel() {
        init();
    }

    public JButton getBtnOK() {
        if (mBtnOK == null) {
            mBtnOK = new JButton();
            mBtnOK.setText(
                    LangResourceHolder.getResource(
                    "/common/common.res").getProperty("word.Apply"));
        }
        return mBtnOK;
    }

    public JButton getBtnCancel() {
        if (mBtnCancel == null) {
            mBtnCancel = new JButton();
            mBtnCancel.setText(
                    LangResourceHolder.getResource(
                    "/common/common.res").getProperty("word.Cancel"));
        }
        return mBtnCancel;
    }

    public JButton getBtnClose() {
        if (mBtnClose == null) {
            mBtnClose = new JButton();
            mBtnClose.setText(
                    LangResourceHolder.getResource(
                    "/common/common.res").getProperty("word.Close"));
        }
        return mBtnClose;
    }

    /**
     * With true, Apply and Cancel are shown and Close is hidden; with false, only Close is shown,
     * so exactly one set of actions is visible at a time.
     */
    public void setEditable(boolean enable) {
        mIsEditable = enable;
        notifyEditable();
    }
    private void init() {
        // Collects only the three buttons, not the struts or the glue, so the shared styling
        // helper touches just the buttons.
        ArrayList<Component> btnList = new ArrayList<Component>();
        setBorder(BorderFactory.createCompoundBorder(ComponentUtilities.getButtonPanelBorder(),
                BorderFactory.createEmptyBorder(5, 0, 5, 0)));
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        add(getBtnOK()); btnList.add(getBtnOK());
        add(Box.createVerticalStrut(ComponentUtilities.getVerticalMarginButtonPanel()));
        add(getBtnCancel()); btnList.add(getBtnCancel());
        add(Box.createVerticalStrut(ComponentUtilities.getVerticalMarginButtonPanel()));
        // The trailing glue takes up the spare height, which keeps the buttons packed at the top
        // of the column.
        add(getBtnClose()); add(Box.createGlue());
        btnList.add(getBtnClose());
        ComponentUtilities.setButtonPanelComponentsProperties(btnList);
    }

    private void notifyEditable() {
        if (mIsEditable) {
            getBtnOK().setVisible(true);
            getBtnCancel().setVisible(true);
            getBtnClose().setVisible(false);
        } else {
            getBtnOK().setVisible(false);
            getBtnCancel().setVisible(false);
            getBtnClose().setVisible(true);
        }
    }
}
