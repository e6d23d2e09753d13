/*
 * Shows one toggle button per setting manager in a horizontal toolbar row, keyed by manager name,
 * and gives each button a three-state status that picks its icon: gray when not yet visited,
 * yellow while it is the current category, and green once the user has moved on. All buttons share
 * one listener and one ButtonGroup, so only one can be selected at a time. The listener remembers
 * the last clicked button so it can promote it when another is clicked. reset returns every status
 * to not visited and clicks the first button.
 */
package jp.co.pelvalix.equios.ui.common.bean.setting.framework;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.Action;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;
import jp.co.pelvalix.equios.ui.resource.icon.common.IconKeyCommon;

public class CategoryPanel extends JPanel {

    private SimpleSettingManager[] mManagers;
    /**
     * Insertion order follows the manager array, and reset relies on this to pick the first
     * category. If a manager name repeats, only the later button is kept here, although both are
     * placed on the panel.
     */
    private Map<String, JToggleButtonEx> mMapCategoryButton = new LinkedHashMap<String, JToggleButtonEx>();
    private CategoryButtonActionListener mListener;

    public CategoryPanel() {
        init();
    }

    public CategoryPanel(SimpleSettingManager[] managers) {
        init();
        setSimpleSettingManagers(managers);
    }

    private void init() {
        this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        this.setBorder(ComponentUtilities.getToolbarBorder());
    }

    /**
     * Returns null for a name that no manager supplied.
     */
    public JToggleButton getToggleButton(String id) {
        return mMapCategoryButton.get(id);
    }

    public void setSimpleSettingManagers(SimpleSettingManager[] managers) {
        mManagers = managers;
        notifyChangeManaers();
    }

    private void notifyChangeManaers() {
        makeCategoryButton();
    }

    /**
     * Rebuilds from scratch: old buttons are dropped from both the map and the panel before the
     * new set is made, and a null manager array leaves the row empty.
     */
    private void makeCategoryButton() {
        mMapCategoryButton.clear();
        this.removeAll();
        if (mManagers == null)
            return;
        ButtonGroup bg = new ButtonGroup();
        for (SimpleSettingManager sm : mManagers) {
            JToggleButtonEx btn = new JToggleButtonEx(sm.getName());
            btn.setStatus(BUTTON_STATUS.NOSET);
            // One shared listener instance is used so that its memory of the previous button spans
            // all categories.
            btn.addActionListener(getCategoryButtonActionListener());
            mMapCategoryButton.put(sm.getName(), btn);
            bg.add(btn);
            this.add(btn);
            this.add(Box.createHorizontalStrut(ComponentUtilities.getHorizonMarginToolbar()));
        }
    }

    private CategoryButtonActionListener getCategoryButtonActionListener() {
        if (mListener == null) {
            mListener = new CategoryButtonActionListener();
        }
        return mListener;
    }

    public void reset() {
        Set<String> key = mMapCategoryButton.keySet();
        String firstKey = null;
        for (String name : key) {
            if (firstKey == null) {
                firstKey = name;
            }
            mMapCategoryButton.get(name).setStatus(BUTTON_STATUS.NOSET);
        }
        getCategoryButtonActionListener().reset();
        if (firstKey != null) {
            // doClick fires the listener, so the first button becomes selected and its status
            // moves from not visited to in progress.
            mMapCategoryButton.get(firstKey).doClick();
        }        
    }

    private enum BUTTON_STATUS {

        NOSET, SETTING, SETED
    }

    class CategoryButtonActionListener implements ActionListener {

        private JToggleButtonEx mOldButton;

        public void reset() {
            mOldButton = null;
        }

        /**
         * Example: clicking A and then B makes A green and B yellow; clicking A again leaves A
         * green and turns B green. Clicking the same button twice in a row turns it green, because
         * it is then both the clicked button and the previous one.
         */
        public void actionPerformed(ActionEvent e) {
            if (e.getSource() instanceof JToggleButtonEx) {
                JToggleButtonEx button = (JToggleButtonEx) e.getSource();
                if (button.getStatus().equals(BUTTON_STATUS.NOSET)) {
                    button.setStatus(BUTTON_STATUS.SETTING);
                }
                if (mOldButton != null && mOldButton.getStatus().equals(BUTTON_STATUS.SETTING)) {
                    mOldButton.setStatus(BUTTON_STATUS.SETED);
                }
                mOldButton = button;
            }
        }
    }

    class JToggleButtonEx extends JToggleButton {

        private BUTTON_STATUS mStatus;

        {
           mStatus = BUTTON_STATUS.NOSET;
        }

        public JToggleButtonEx() {
            super();
        }

        public JToggleButtonEx(Action a) {
            super(a);
        }

        public JToggleButtonEx(Icon icon, boolean selected) {
            super(icon, selected);
        }

        public JToggleButtonEx(Icon icon) {
            super(icon);
        }

        public JToggleButtonEx(String text, boolean selected) {
            super(text, selected);
        }

        public JToggleButtonEx(String text, Icon icon, boolean selected) {
            super(text, icon, selected);
        }

        public JToggleButtonEx(String text, Icon icon) {
            super(text, icon);
        }

        public JToggleButtonEx(String text) {
            super(text);
        }

        public void setStatus(BUTTON_STATUS status) {
            mStatus = status;
        }

        public BUTTON_STATUS getStatus() {
            return mStatus;
        }

        @Override
        public Icon getIcon() {
            // The status is still null while the superclass constructor runs, because the
            // initializer block that sets it runs only afterwards, so the plain icon is returned
            // in that window.
            if (getStatus() == null) {
                return super.getIcon();
            }
            switch (getStatus()) {
                case NOSET:
                    return ImageLoader.getImageIcon(IconKeyCommon.SETUP_STATUS_GRAY_14);
                case SETTING:
                    return ImageLoader.getImageIcon(IconKeyCommon.SETUP_STATUS_YELLOW_14);
                case SETED:
                    return ImageLoader.getImageIcon(IconKeyCommon.SETUP_STATUS_GREEN_14);
                default:
                    return ImageLoader.getImageIcon(IconKeyCommon.SETUP_STATUS_GRAY_14);
            }
        }
    }
}
