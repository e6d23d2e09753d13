/*
 * Holds components under string keys and displays one at a time in the centre of a BorderLayout;
 * the first registered is shown at once, and the others only when show is called with their key.
 */
package jp.co.pelvalix.equios.ui.common.bean.setting.framework;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;

public class CardPanel extends JPanel {

    private Map<String, Component> mComponentMap = new HashMap<String, Component>();
    private Component mCurrentComponent;

    public CardPanel() {
        this.setLayout(new BorderLayout());
    }

    /**
     * Later registrations are only stored; a repeated key replaces the stored entry without
     * changing what is displayed.
     */
    public void add(Component comp, String constraints) {
        if (mComponentMap.size() == 0) {
            add(comp);
            mCurrentComponent = comp;
        }
        mComponentMap.put(constraints, comp);
    }

    @Override
    public void removeAll() {
        super.removeAll();
        mComponentMap.clear();
        mCurrentComponent = null;
    }

    @Override
    public void remove(int index) {
        Component remove = getComponent(index);
        if (remove == null) {
            return;
        }
        if (mCurrentComponent == remove) {
            super.remove(index);
            mCurrentComponent = null;
        }
        mComponentMap.remove(remove);
    }

    public void show(String key) {
        Component component = mComponentMap.get(key);
        if (component == mCurrentComponent) {
            return;
        }
        // The new component is added before the old one is removed; both use the centre slot, and
        // the one added last occupies it.
        add(component);
        if (mCurrentComponent != null) {
            remove(mCurrentComponent);
        }
        mCurrentComponent = component;
        revalidate();
        repaint();
    }
}
