/*
 * A JPanel that builds its own JScrollPane around itself, so callers place getScrollPane() in a
 * layout rather than the panel itself.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.common.scroll;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import jp.co.pelvalix.equios.ui.common.util.GuiUtilities;

public class JScrollPaneEx extends JPanel{

	/* [CLASS FIELDS] */
	private JScrollPane m_ScrollPane;

	/* [CONSTRUCTORS] */
	public JScrollPaneEx(){
		super();
		m_ScrollPane = createScrollPane();
		GuiUtilities.installDefaultIncrement(m_ScrollPane);
		super.setAutoscrolls(true);
	}

	/* [PUBLIC] */

	public JScrollPane getScrollPane(){
		return m_ScrollPane;
	}

	/* [PROTECTED] */

	protected JScrollPane createScrollPane(){
		// Called from the constructor, so an override runs before any field initializers of its
		// subclass have run.
		return new JScrollPane(this);
	}


	/* [OVERRIDE] */

	protected void finalize() throws Throwable{
		m_ScrollPane = null;
		super.finalize();
	}


}
