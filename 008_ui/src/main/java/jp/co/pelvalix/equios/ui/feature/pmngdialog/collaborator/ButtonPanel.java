/*
 * Vertical button column whose visible buttons all take the width of the widest. init stacks glue
 * above the close button and records it in mComps; a shared VisibleChangeListener on each recorded
 * component recomputes that width whenever one is shown or hidden.
 */
package jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jp.co.pelvalix.equios.ui.common.bean.button.JButtonExAction;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;

@SuppressWarnings("serial")
public class ButtonPanel extends JPanel {

    private JButtonExAction mBtnClose;

    private JButtonExAction mBtnHelp;

    protected JLabel mLblSeparator;

    private LangResource mResource = LangResourceHolder
            .getResource("/feature/pmngdialog/pmngdialog.res");

    /**
     * Only components listed here get the visibility listener and the shared width.
     */
    protected ArrayList<JComponent> mComps = new ArrayList<JComponent>();

    public ButtonPanel() {
        super();

        init();
    }

    protected void init() {

        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        setBorder(ComponentUtilities.getButtonPanelBorder());



        // Glue takes the spare height, pushing the close button to the bottom.
        add(Box.createGlue());

        add(getBtnClose());
        // The lazy getter returns the same instance both times, so the added button is the tracked
        // one.
        mComps.add(getBtnClose());

        VisibleChangeListener l = new VisibleChangeListener();
        for (JComponent jc : mComps) {
            jc.addComponentListener(l);
        }

        ComponentUtilities.setButtonPanelComponentsProperties(mComps);
    }

    public JButton getBtnClose() {
        if (mBtnClose == null) {
            mBtnClose = new JButtonExAction();
            mBtnClose.setText(mResource.getProperty("word.Close"));
            mBtnClose.setAlignmentY(1.0f);
        }
        return mBtnClose;
    }

    /**
     * Built lazily like the close button, but init neither adds nor tracks it.
     */
    public JButton getBtnHelp() {
        if (mBtnHelp == null) {
            mBtnHelp = new JButtonExAction();
            mBtnHelp.setText(mResource.getProperty("word.Help"));
            mBtnHelp.setAlignmentY(1.0f);
        }
        return mBtnHelp;
    }

    public class VisibleChangeListener extends ComponentAdapter {

        @Override
        public void componentHidden(ComponentEvent e) {
            resetSize();
        }

        @Override
        public void componentShown(ComponentEvent e) {
            resetSize();
        }

        private void resetSize() {
            for (JComponent com : mComps) {
                // Clearing first makes getPreferredSize report natural sizes, dropping widths
                // forced by an earlier run.
                com.setPreferredSize(null);
            }

            // Only visible components count: widths 60 and 80 give 80; with the 80 hidden, 60;
            // with none shown, 0.
            int maxWidth = 0;
            for (JComponent com : mComps) {
                if (com.isVisible()) {
                    maxWidth = maxWidth < com.getPreferredSize().width ? com
                            .getPreferredSize().width : maxWidth;
                }
            }

            for (JComponent com : mComps) {
                // Heights stay natural because the first loop cleared them; hidden components also
                // get the shared width.
                Dimension dim = new Dimension(maxWidth,
                        com.getPreferredSize().height);
                com.setPreferredSize(null);
                // BoxLayout stretches components toward their maximum width, so capping it keeps
                // the width fixed.
                com.setMaximumSize(dim);
                com.setPreferredSize(dim);
            }

            doLayout();
        }
    }
}
