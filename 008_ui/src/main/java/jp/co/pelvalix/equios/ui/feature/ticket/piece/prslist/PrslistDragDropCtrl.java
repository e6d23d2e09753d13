/*
 * Drives drag and drop for the panels in the process list. A press installs the glass pane view on
 * the root pane and records the grab point, the drag image and the panel's starting rectangle.
 * Dragging more than ten pixels shows the view, and later drags repaint the old and new rectangles
 * as the image follows the cursor. Release hides the view, wraps the panel's cloned process in a
 * MouseProcessEvent and dispatches it to the first component of the panel's drop class under the
 * cursor. A double click on a process panel selects its clone in the model instead, and every
 * handler does nothing while the model is not editable.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.piece.prslist;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputListener;

import jp.co.pelvalix.equios.ui.feature.ticket.common.IconPanel;
import jp.co.pelvalix.equios.ui.feature.ticket.common.MouseDispatchEvent;
import jp.co.pelvalix.equios.ui.feature.ticket.common.MouseProcessEvent;
import jp.co.pelvalix.equios.ui.feature.ticket.exception.GuiException;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.TicketProcessUIEx;

/**
 * プロセス一覧のDrag & Drop制御クラス
 */
public class PrslistDragDropCtrl implements MouseInputListener {

	// ドラッグ開始とみなす移動距離(Pixel)
	private static final int		PERMISSIBLE_RANGE = 10;
	
	// 表示先のView
	private PrslistGlassPaneView 	m_View;
	
	// 所有者
	private JRootPane 				m_Owner;
	
	// 前回のドラッグ矩形
	private Rectangle				m_BeforeRect;
	
	// マウスが押された点
	private Point					m_MousePressedPoint;
	
	/**
	 * コンストラクタ
	 */
	public PrslistDragDropCtrl( PrslistGlassPaneView view ){
		m_View = view;
		// The root pane is read once, so later glass pane and cursor changes go to the root pane
		// the model had at construction.
		m_Owner = m_View.getModel().getRootPane();
	}

	public void mousePressed( MouseEvent e ){

		if( !m_View.getModel().isEditable() ){
			return;
		}
		
		if( e.getSource() instanceof AbstractProcessPanel ){
		
			AbstractProcessPanel pro = (AbstractProcessPanel)e.getSource();
			// The offset is the press point in the process icon's own coordinates, so the drag
			// image keeps the same spot of the icon under the cursor.
			Point point = SwingUtilities.convertPoint( e.getComponent(), e.getPoint(), pro.getProcessComponent() );
			processPressed( e, point );

		}

	}
	
	public void mouseReleased( MouseEvent e ){
	
		AWTEvent event;
	
		if( !m_View.getModel().isEditable() ){
			return;
		}
		
		if( e.getSource() instanceof AbstractProcessPanel ){
	
			// マウスカーソルを戻す
			m_Owner.setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ) );
			// The cursor is reset and the view hidden before the drop is dispatched, so this
			// happens even when building the event fails.
			processReleased( e );
			
			event = createAWTEvent( e );
			
			// AWTイベントの生成に失敗したら処理しない
			if( event == null ){
				return;
			}
			
			// The drop target is searched for by the source panel's drop class, e.g. ProcessTarget
			// for a process panel.
			redispatchMouseEvent( e, event, ((AbstractProcessPanel)e.getSource()).getDropClass() );
			
		}

	}
	
	public void mouseDragged( MouseEvent e ){
	
		if( !m_View.getModel().isEditable() ){
			return;
		}
		
		if( e.getSource() instanceof AbstractProcessPanel ){
		
			processDragged( e );
	
			// マウスカーソルを変える
			m_Owner.setCursor( Cursor.getPredefinedCursor( Cursor.HAND_CURSOR ) );
			
		}
	
	}
	
	public void mouseClicked( MouseEvent e ){

		if( !m_View.getModel().isEditable() ){
			return;
		}

		int clickCount = e.getClickCount();
		
		// Only a ProcessPanel reacts, and only when the click count is exactly two; a third click
		// in the same series has count 3 and does nothing.
		if( e.getSource() instanceof ProcessPanel && clickCount == 2 ){

			// ダブルクリックされたとき
			m_View.getModel().selectTicketProcessUIEx( ((AbstractProcessPanel)e.getSource()).getCloneTicketProcessUIEx() );

		}

	}
	
	// 使用しない
	public void mouseEntered( MouseEvent e ){
	}
	
	public void mouseExited( MouseEvent e ){
	}

	public void mouseMoved( MouseEvent e ){
	}

	/**
	 * 〔説明〕<br>
	 *  マウスがドラッグされたときの処理.<br>
	 * @param e マウスイベント
	 */
	public void processDragged( MouseEvent e ){

		Rectangle	newRect;
		Point		mousePoint;

		if( e.getSource() instanceof AbstractProcessPanel ){

			// 一定距離以上動いたらドラッグ表示を開始する
			if( !m_View.isVisible() && isStartDragged( e.getPoint() ) ){
				// Until the movement threshold is passed, the view stays hidden and drag events
				// change nothing; once shown, it stays shown until release.
				m_View.setVisible( true );
			}

			// newRect is where the panel's top-left corner would be if it moved with the cursor:
			// the cursor in glass coordinates minus the grab point inside the panel, at the
			// panel's size. The old rectangle is repainted first, which erases the previous image.
			if( m_View.isVisible() ){

				// マウスの位置(点)を取得する
				mousePoint = SwingUtilities.convertPoint( e.getComponent(), e.getPoint(), m_View );

				// Viewに点を設定する
				m_View.setPoint( mousePoint );

				// 新しく描画するべき矩形を算出する
				newRect = new Rectangle(
								mousePoint.x-m_MousePressedPoint.x,
								mousePoint.y-m_MousePressedPoint.y,
								e.getComponent().getWidth(),
								e.getComponent().getHeight() );

				// 前の描画部分をけす
				m_View.paintImmediately( m_BeforeRect );

				// 次い描画部分を設定する
				m_View.paintImmediately( newRect );

				// 前画きぶぶんを更新する
				m_BeforeRect.setBounds( newRect );

			}

		}

	}

	/**
	 * 〔説明〕<br>
	 *  マウスが検知されたときの処理.<br>
	 *
	 * @param e マウスイベント
	 * @return なし
	 */
	public void processPressed( MouseEvent e, Point offset ){

		Point		pnt;
		Object		obj;
		IconPanel	iconPanel;

		obj = e.getSource();

		if( obj instanceof AbstractProcessPanel ){

			// The glass pane is replaced on every press. m_BeforeRect starts as the panel's own
			// bounds in glass coordinates, because subtracting the press point from its converted
			// position gives the panel's top-left corner.
			AbstractProcessPanel pro = (AbstractProcessPanel)obj;

			// グラスパネルをつくる
			m_Owner.setGlassPane( m_View );

			// オフセットを設定する
			m_View.setOffset( offset );

			// グラスパネルでの点に変換する
			pnt = SwingUtilities.convertPoint( e.getComponent(), e.getPoint(), m_View );

			// 描画矩形を設定する
			m_BeforeRect = new Rectangle(
								pnt.x - e.getPoint().x,
								pnt.y - e.getPoint().y,
								e.getComponent().getWidth(),
								e.getComponent().getHeight() );

			// マウスカーソルが当たった際の位置
			m_MousePressedPoint = e.getPoint();

			// 表示する
			m_View.setPoint( pnt );

			iconPanel = pro.getProcessComponent();

			// Without a process component no image is set, so the view keeps whatever image an
			// earlier drag gave it.
			if( iconPanel != null ){

				// 画像をつくる
				m_View.setImage( iconPanel.getImageIcon().getImage() );

			}

		}

	}

	/**
	 * 〔説明〕<br>
	 *  マウスリリースの処理.<br>
	 *
	 * @param e マウスイベント
	 */
	public void processReleased( MouseEvent e ){

		if( e.getSource() instanceof AbstractProcessPanel ){

			// A release that never passed the drag threshold finds the view already hidden, but
			// mouseReleased still dispatches the drop.
			if( m_View.isVisible() ){

				// 非表示にする
				m_View.setVisible( false );

			}

		}

	}

	public void redispatchMouseEvent( MouseEvent me, AWTEvent re, Class ProcessTargetclass ){

		Point 		pnt;
		Component 	dropTarget = null;
		Component	current;
		Component	root;
		JComponent  target;

		// 委譲しない
		if( me == null || re == null ){
			return;
		}

		// 所有者の点に変換する
		pnt = SwingUtilities.convertPoint( me.getComponent(), me.getPoint(), m_Owner );

		// Deepestコンポーネントを取得する
		dropTarget = SwingUtilities.getDeepestComponentAt( m_View.getModel().getRootPane(), pnt.x, pnt.y );

		// エラー防止
		if( dropTarget == null ){
			return;
		}

		// The loop climbs from the deepest component under the cursor to its topmost JComponent
		// ancestor, and the search below covers that ancestor's whole subtree.
		current = dropTarget;
		root = null;

		try {

			// 最上位のJComponentまでたどる
			while( current!=null && current instanceof JComponent ){
				root = current;
				current = current.getParent();
			}

		} catch( NullPointerException e ) {
		}

		target = searchDeepestComponentAt( root, ProcessTargetclass, me );

		if( target != null ){

			// Only a MouseDispatchEvent is told its destination; any other event is dispatched
			// unchanged.
			if( re instanceof MouseDispatchEvent ){

				// Destコンポーネントを設定する
				((MouseDispatchEvent)re).setDestComponent( target );

			}

			target.dispatchEvent( re );

		}

	}

	/**
	 * 〔説明〕<br>
	 * Deepestコンポーネントを探す.<br>
	 *
	 * @param targetParent 親コンポーネント
	 * @return 最も深い場所に位置するロジカルな構成の子コンポーネント
	 */
	public JComponent searchDeepestComponentAt( Component targetParent, Class processTargetclass, MouseEvent me ){

		// Depth-first over the children in index order: the first child that is an instance of the
		// drop class and contains the release point wins. Instances of that class are not searched
		// inside, and the parent itself is never tested.
		if( targetParent != null && targetParent instanceof JComponent ) {

			Component[] comps = ((JComponent)targetParent).getComponents();

			try {

				for( int i=0;i<comps.length;i++ ){

					if( comps[i] instanceof JComponent ){

						JComponent comp = (JComponent)comps[i];

						if( processTargetclass.isInstance( comp ) ){
							// The release point is converted from the source panel to each
							// candidate, so the test works at any nesting depth.
							if( comp.contains( SwingUtilities.convertPoint( me.getComponent(), me.getX(), me.getY(), comps[i] ) ) ){
								return comp;
							}

						} else {

							comp = searchDeepestComponentAt( comp, processTargetclass, me );

							if( comp != null ){
								return comp;
							}

						}

					}

				}

			} catch( NullPointerException npe ) {
			}

		}

		return null;

	}

	/**
	 * 〔説明〕<br>
	 *  Mouseイベントからカスタマイズを行ったMouseEventを生成する.<br>
	 *
	 * @param me マウスイベント
	 * @return 生成したイベント(失敗時はnull)
	 */
	private AWTEvent createAWTEvent( MouseEvent me ){

		MouseProcessEvent mpe = null;
		TicketProcessUIEx t;

		if( me == null ){
			return null;
		}

		if( me.getSource() instanceof AbstractProcessPanel ){

			AbstractProcessPanel pro;
			pro = (AbstractProcessPanel)me.getSource();

			t = pro.getCloneTicketProcessUIEx();

			// With no cloned process there is nothing to drop, so null is returned and the release
			// is not dispatched.
			if( t == null ){
				return null;
			}

			try {

				mpe = new MouseProcessEvent(
								pro,
								me.getID(),
								me.getWhen(),
								me.getModifiers(),
								me.getX(),
								me.getY(),
								me.getClickCount(),
								me.isPopupTrigger(),
								t );

			} catch( GuiException e ) {
				// On GuiException the trace is printed and null is returned, which makes
				// mouseReleased skip dispatch.
				e.printStackTrace();
			}

		}

		return mpe;

	}

	/**
	 * 〔説明〕<br>
	 * DRAG&DROPが開始されるべきかどうかを判定する.<br>
	 * <br>
	 *
	 * @param p 現在のマウスの点
	 * @return PERMISSIBLE_RANGEより大きく移動されているとtrue
	 */
	private boolean isStartDragged( Point p ) {

		// Before any press there is no reference point, so no drag starts. Movement must exceed
		// the range strictly on one axis: after a press at (5,5), a point at (15,5) does not start
		// a drag, but (16,5) does.
		if( m_MousePressedPoint == null || p == null ) {
			return false;
		}

		//上下左右どこへ動いても距離を計算し、
		//PERMISSIBLE_RANGEより大きく動ているならtrue
		if( (m_MousePressedPoint.x + PERMISSIBLE_RANGE) < p.x ) {
			return true;
		} else if( (m_MousePressedPoint.x - PERMISSIBLE_RANGE) > p.x ) {
			return true;
		}
		if( (m_MousePressedPoint.y + PERMISSIBLE_RANGE) < p.y ) {
			return true;
		} else if( (m_MousePressedPoint.y - PERMISSIBLE_RANGE) > p.y ) {
			return true;
		}

		return false;
	}

}
