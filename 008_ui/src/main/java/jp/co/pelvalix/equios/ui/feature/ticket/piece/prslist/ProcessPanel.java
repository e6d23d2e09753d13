/*
 * Panel for one process in the list, with the process icon centered on its frame icon by
 * ProcessPanelLayout and sized to the frame's current size. The drag controller drags the process
 * icon and drops onto ProcessTarget components only.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.piece.prslist;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.ImageIcon;

import jp.co.pelvalix.equios.ui.feature.ticket.common.IconPanel;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.ProcessTarget;

/**
 * 〔説明〕<br>
 *  プロセスを表すパネル<br>
 *
 *
 */
public class ProcessPanel extends AbstractProcessPanel{

	private IconPanel	m_PrsIcon;
	private IconPanel	m_FrmIcon;

	public ProcessPanel( ImageIcon prsIcon, ImageIcon frmIcon ){

		this.m_PrsIcon = new IconPanel( prsIcon );
		this.m_FrmIcon = new IconPanel( frmIcon );

		ProcessPanelLayout layout = new ProcessPanelLayout();
		layout.addProcess( m_PrsIcon, m_FrmIcon );

		setLayout( layout );

		// Swing paints children from the last index to the first, so the process icon, added
		// first, is drawn over the frame.
		add( m_PrsIcon );
		add( m_FrmIcon );

		setBackground( Color.WHITE );

	}

	public Dimension getPreferredSize(){
		return getLayout().preferredLayoutSize( this );
	}

	public IconPanel getProcessComponent() {
		return m_PrsIcon;
	}

	public Class getDropClass() {
		return ProcessTarget.class;
	}

}
