/*
 * Hosts the help text area under a one-pixel separator and exposes the area as the listener that
 * the setup manager registers with the process UI.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.common.ticket;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JPanel;

import jp.co.pelvalix.equios.ui.common.design.LineBorderEx;
import jp.co.pelvalix.equios.ui.feature.ticket.common.help.SimpleHelpListener;

/**
 * チケット編集の簡易ヘルプラベルパネル
 * 
 */
public class SimpleHelpPanel extends JPanel{
	
	/** HelpLabel */
	private SimpleHelpArea m_SimpleHelpLbl;
	
	public SimpleHelpPanel() {
		super();
		initialize();
	}
	
	public SimpleHelpListener getSimpleHelpListener(){
		return m_SimpleHelpLbl;
	}
	
	private void initialize() {
		m_SimpleHelpLbl = new SimpleHelpArea();
		this.setLayout(new BorderLayout());
		
		JPanel tmp = new JPanel();
		tmp.setPreferredSize(new Dimension(0,1));
		// The separator is a shade darker than the area's own background so that it stays visible
		// against it.
		tmp.setBackground(m_SimpleHelpLbl.getBackground().darker());
		this.add(tmp, BorderLayout.NORTH);
		
		this.add(m_SimpleHelpLbl, BorderLayout.CENTER);
		setBorder(new LineBorderEx(Color.gray, 1, true, false, false, false));
		// The height is the area's preferred height plus the one-pixel separator; the width is a
		// token value.
		this.setPreferredSize(new Dimension(10, m_SimpleHelpLbl.getPreferredSize().height + 1));
	}
}
