/*
 * Layout that ignores add and remove notices and places only the two icon panels registered
 * through addProcess: the frame at the origin and the process icon centered on it. Its sizes are
 * taken from the icons' current sizes, so the icons must already be sized when layout runs.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.piece.prslist;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

import jp.co.pelvalix.equios.ui.feature.ticket.common.IconPanel;

public class ProcessPanelLayout implements LayoutManager {
	
	private IconPanel	m_PrsIcon;
	private IconPanel	m_FrmIcon;
	
	public void addLayoutComponent( String name, Component comp ){
	}
	
	public void removeLayoutComponent( Component comp ){
	}
	
	public Dimension preferredLayoutSize( Container parent ){
		return m_FrmIcon.getSize();
	}
	
	public Dimension minimumLayoutSize( Container parent ){
		return new Dimension( 0, 0 );
	}
	
	public void addProcess( IconPanel prs, IconPanel frm ){
		// If either icon is null, the previously registered pair stays in place.
		if( prs==null || frm==null ){
			return;
		}
		
		m_PrsIcon = prs;
		m_FrmIcon = frm;
	}
	
	public void addProcess( IconPanel prs ){
		m_PrsIcon = prs;
	}
	
	public void layoutContainer( Container parent ){
		
		Dimension prsDim;
		Dimension frmDim;
		int diffX;
		int diffY;
		
		if( m_PrsIcon==null || m_FrmIcon==null ){
			return;
		}
		
		prsDim = m_PrsIcon.getSize();
		
		frmDim = prsDim;
		if( m_FrmIcon != null ){
			frmDim = m_FrmIcon.getSize();
		}
		
		// Integer halving centers the icon; e.g. a 48x48 frame and a 31x32 icon give offsets of 8
		// and 8.
		diffX = (frmDim.width-prsDim.width)/2;
		diffY = (frmDim.height-prsDim.height)/2;
		
		
		m_PrsIcon.setLocation( diffX, diffY );
		m_FrmIcon.setLocation( 0, 0 );
		
	}
		
}
