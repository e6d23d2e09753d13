/*
 * A check box that, in view mode, drops all mouse and key events and cannot take focus, so the
 * user cannot toggle it; code can still set it.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.common.viewcomponent;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;

/**
 * ＪＣｈｅｃｋＢｏｘの特殊クラスです。
 */
public class JViewCheckBox extends JCheckBox {

    /**
     * When true, the event overrides below swallow input.
     */
    private boolean m_isViewMode;

    public JViewCheckBox() {
    	super();

    	setViewMode(false);
	}

	/* (非 Javadoc)
	 * @see javax.swing.JCheckBox#JCheckBox(java.lang.String)
	 */
	public JViewCheckBox(String text) {
		super(text);
    	setViewMode(false);
	}

    /**
     * 参照用ＪＣｈｅｃｋＢｏｘとする場合はtrue、編集用とする場合はfalseを指定します。
     * デフォルトはfalseです。
     *
     * @param isViewMode
     *            参照用ＪＣｈｅｃｋＢｏｘとする場合にはtrue、編集用とする場合にはfalse
     */
    public void setViewMode(final boolean isViewMode) {
		m_isViewMode = isViewMode;
		// Focus is turned off together with view mode, so tabbing skips a read-only box.
		super.setFocusable(!isViewMode);
	}

	/**
	 * 【オーバーライド】
	 * @see java.awt.Component#processMouseEvent(java.awt.event.MouseEvent)
	 */
    protected void processMouseEvent(final MouseEvent e) {
        // Dropping the event before super means no press or click reaches the model.
        if (!m_isViewMode) {
			super.processMouseEvent(e);
		}
    }

	/**
	 * 【オーバーライド】
	 * @see java.awt.Component#processKeyEvent(java.awt.event.KeyEvent)
	 */
    protected void processKeyEvent(final KeyEvent e) {
        if (!m_isViewMode) {
			super.processKeyEvent(e);
		}
    }
}
