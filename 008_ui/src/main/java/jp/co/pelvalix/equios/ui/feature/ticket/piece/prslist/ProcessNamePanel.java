/*
 * Transparent panel that paints a process name with ProcessNameUtil inside its current bounds,
 * using the graphics font.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.piece.prslist;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.ArrayList;

import javax.swing.JPanel;

import jp.co.pelvalix.equios.ui.feature.ticket.util.ProcessNameUtil;

public class ProcessNamePanel extends JPanel {

	private String		mName;
	private String[]	mSplitName;

	/**
	 * コンストラクタ
	 */
	public ProcessNamePanel( String name ){
		mName = name;
		setOpaque( false );
	}
	
    public void paintComponent( Graphics g ){

    	super.paintComponent(g);

    	ArrayList list;

    	// The split lines are computed only once, from the size and font of the first paint, and
    	// kept afterwards; the drawing call below works from the name itself.
    	if( mSplitName == null ){
    		list = ProcessNameUtil.makeStringLines( mName, new Rectangle( getSize() ), g.getFontMetrics(), 0 );
    		if( list != null ){
    			mSplitName = (String[])list.toArray( new String[list.size()] );
    		}
    	}


		ProcessNameUtil.drawProcessName( g, mName, 0, 0, new Rectangle( getSize() ), g.getFontMetrics(), getForeground(), 1, 0, 2 );

    }

	public void setSize( Dimension dim ){
		super.setSize( dim );
	}

	public void setSize( int w, int h ){
		super.setSize( w, h );
	}

}
