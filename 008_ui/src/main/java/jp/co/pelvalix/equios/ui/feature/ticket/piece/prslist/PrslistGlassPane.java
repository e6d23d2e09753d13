/*
 * Component that paints one icon image at a point, shifted back by an offset so the image stays
 * under the spot where it was grabbed.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.piece.prslist;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

/**
 * グラスパネル.<br>
 * DRAG & DROPのために<br>
 * 描画命令をViewからここへ持ってきている
 */
public class PrslistGlassPane extends JComponent{

	// 描画する点
	private Point		m_Point = new Point( 0, 0 );
	
	// アイコンイメージ
	private ImageIcon 	m_Image;
	
	// 同期用のコンポネント
	private Component 	m_Comp;

	// オフセット
	private	Point 	m_Offset = new Point( 0, 0 );

	/**
	 * コンストラクタ(使用禁止).
	 */
	protected PrslistGlassPane(){}
	
	/**
	 * コンストラクタ.<br>
	 * 通常こちらを使う
	 */
	public PrslistGlassPane( Component comp, ImageIcon i ){
		m_Comp = comp;
		m_Image = i;
	}
	
	public void paintComponent( Graphics g ){

		super.paintComponent( g );
		
		if( m_Point!=null && m_Image!= null ){
			g.drawImage( m_Image.getImage(), m_Point.x, m_Point.y, null, m_Comp );
		}

	}

	public void setOffset( Point pnt ){
		m_Offset = pnt;
	}

	public void setPoint( Point pnt ){
		// The offset is applied when the point is set, so setOffset must come first; e.g. offset
		// (10,4) and point (100,50) draw at (90,46).
		m_Point = new Point( pnt.x-m_Offset.x, pnt.y-m_Offset.y );
	}

}
