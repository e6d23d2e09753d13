/*
 * Wraps one component with the insets around it for PluginColumnLayout, plus an exception flag.
 * The column layout uses that flag to leave the component out of shared column widths and to place
 * it right after its predecessor. A null component gives zero size, and null insets become zero
 * insets.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.common.layout;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;

/*
 *
 * PluginColumnLayout の内部機構で使用されるクラス
 */
public class LayoutData {
    private static final Dimension NULL_SIZE = new Dimension(0, 0);
    private static final Insets NULL_INSET = new Insets(0, 0, 0, 0);

    private Component m_Data = null;
    private Insets m_Inset = null;
    private boolean m_IsException = false;

    // コンポントをセットする
    public LayoutData(Component component, Insets insets) {
        m_Data = component;
        // The fallback lets getMaxSize and callers use the insets without a null check.
        if (insets != null) {
            m_Inset = insets;
        } else {
            m_Inset = NULL_INSET;
        }
        return;
    }

    // コンポントをセットする
    public LayoutData(Component component) {
        this(component, NULL_INSET);
    }

    public boolean isException() {
        return m_IsException;
    }

    public void setExcepption(boolean isException) {
        m_IsException = isException;
        return;
    }

    public Component getComponent() {
        return m_Data;
    }

    public void setLocation(int x, int y) {
        if (m_Data != null) {
            m_Data.setLocation(x, y);
        }
        return;
    }

    // 長方形のサイズをかえす
    public Dimension getMaxSize() {
        Dimension componetntSize = null;
        Insets inset = null;

        componetntSize = getSize();
        inset = getInset();
        return new Dimension((componetntSize.width + inset.left + inset.right), (componetntSize.height + inset.top + inset.bottom));
    }

    public Dimension getSize() {
        return (m_Data != null) ? m_Data.getSize() : NULL_SIZE;
    }

    public Insets getInset() {
        return m_Inset;
    }
}
