/*
 * A Swing panel that holds one ProcessIconPanel and lets the user press, double-click and drag it,
 * passing presses and double-clicks to a WorkFlowListener. mousePressed records screen positions
 * and swaps the owner window's glass pane for m_GlassPane, with this panel as its
 * GlassPaneListener. mouseDragged starts a drag once the cursor moves far enough, hides the icon
 * panel and repaints the old and new image rectangles on that pane. paint(Graphics, GlassPane)
 * draws the drag image there, and mouseReleased restores the earlier glass pane and cursor, shows
 * the icon again and clears the dragging flag. Dragging needs setOwner, setGlassPane,
 * setDragImageIcon and setDragEnabled(true) to have been called first.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.ui;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;

import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.util.GuiUtilities;
import jp.co.pelvalix.equios.ui.feature.ticket.common.JPanel2;
import jp.co.pelvalix.equios.ui.feature.ticket.common.glasspane.GlassPane;
import jp.co.pelvalix.equios.ui.feature.ticket.common.glasspane.GlassPaneListener;
import jp.co.pelvalix.equios.ui.feature.ticket.exception.GuiException;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.ActionTarget;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.manager.ActionDropListener;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.manager.BasePanelManager;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.manager.DragAreaManager;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.util.ProcessIconPanel;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.workflow.WorkFlowListener;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.TicketProcessUIEx;
import jp.co.pelvalix.equios.ui.feature.ticket.util.log.LogUtilities;
import jp.co.pelvalix.equios.ui.resource.icon.feature.ticket.IconKeyTicket;

/**
 * プラグインプロセスをドラッグするエリアパネルです。<BR>
 * 
 */
public final class PluginDragAreaPanel extends JPanel2 implements GlassPaneListener, MouseListener, MouseMotionListener, ActionTarget {

	/** 透明なペイン */
	private GlassPane						m_GlassPane;
	/** プロセスアイコンパネル */
	private ProcessIconPanel				m_ProcessIconPanel;
	/** ガラスペインのカーソル値 */
	private Cursor							m_GlassPaneCursor;
	/** ドラッグ中のスクリーン座標(X座標) */
	private int								m_DragScrX;
	/** ドラッグ中のスクリーン座標(Y座標) */
	private int								m_DragScrY;
	/** ドラッグ時の画像アイコン */
	private ImageIcon						m_DragImageIcon;
	/** ドラッグ中フラグ */
	private boolean							m_Draging;
	/** ドラッグ可能フラグ */
	private boolean							m_DragEnabled;
	/** マウスイベントの有無 <TRUE:マウスイベントが存在 FALSE:マウスイベントなし> */
	private boolean							m_MouseEntered;
	/** 親ウィンドウクラス */
	private Window							m_Owner;
	/** 元のガラスペイン */
	private Component						m_OldGlassPane;
	/** ドラッグエリア管理クラス */
	private DragAreaManager					m_DragAreaManager;
	/** エラーアイコンの表示/非表示設定を保持 */
	private boolean							m_isErrIconVisible;
	/** プロセスアイコンパネルのスクリーン座標（ドラッグ開始時の座標） */
	private Point							m_ptProcessIconPanelScr;
	/** ドラッグ開始時のマウスカーソルのスクリーン座標 */
	private Point							m_ptRelativeIconScr;
	/** マウスリスナー */
	private MouseListener					m_MouseListener;
	/** アクションドロップリスナー */
	private ActionDropListener				m_ActionDropListener;
	/** ワークフローリスナー */
	private WorkFlowListener				m_WorkFlowListener;
	/** プロセスアイコンの矩形 */
	private final Dimension					ICON_SIZE				= new Dimension(38, 39);
	/** パネルサイズ */
	private final Dimension					PANEL_SIZE				= new Dimension(38, 39);
	/** ドラッグ処理を実行する移動量 */
	private final int						DRAG_TRIGER_MOVE_VOLUME	= 6;

	/**
	 * コンストラクタ
	 * 
	 * @param dragAreaManager ドラッグ・エリアマネージャーのインスタンス
	 */
	public PluginDragAreaPanel(DragAreaManager dragAreaManager) {
		super();
		m_DragAreaManager = dragAreaManager;
		setDraging(false);
		// プロセスアイコンパネルの作成
		m_ProcessIconPanel = createProcessIconPanel();
		add(m_ProcessIconPanel);
		// The panel size is still zero here, so the icon is placed at (-19, -19): (0 - 38) / 2 and
		// (0 - 39) / 2 truncate toward zero. validateTree calls reLayout again once the real size
		// is known.
		reLayout();
		// マウスリスナーを追加
		addMouseListener(this);

		// パネルサイズの設定
		setPreferredSize(PANEL_SIZE);
		// PANEL_SIZE and ICON_SIZE are both 38 by 39, so centering puts the icon at (0, 0) and it
		// fills the panel. The null layout set below keeps that position from being overridden.
		setSize(PANEL_SIZE);

		// 透明化
		setOpaque(false);

		// レイアウトの設定
		setLayout(null);
	}

	/**
	 * ドラッグ・エリアマネージャーを返します。
	 * 
	 * @return dragAreaManager
	 */
	public DragAreaManager getDragAreaManager() {
		return m_DragAreaManager;
	}

	/**
	 * ガラスペインを設定します。
	 * 
	 * @param pane GlassPane
	 */
	public void setGlassPane(GlassPane pane) {
		m_GlassPane = pane;
	}

	/**
	 * ガラスペインを返します。
	 * 
	 * @return GlassPane
	 */
	private GlassPane getGlassaPane() {
		return m_GlassPane;
	}

	/**
	 * プロセスアイコンパネルを作成します。
	 * 
	 * @return アイコンパネル
	 */
	private ProcessIconPanel createProcessIconPanel() {

		// プロセスアイコンパネルの作成
		ProcessIconPanel processIconPanel = new ProcessIconPanel();
		processIconPanel.setChangeIconWhenUnEnabled(false);
		processIconPanel.setVisible(true);
		// The icon panel's events reach mousePressed and mouseDragged with the ProcessIconPanel as
		// their source. The constructor registers this panel only for plain mouse events on
		// itself, not for motion events.
		processIconPanel.addMouseListener(this);
		processIconPanel.addMouseMotionListener(this);
		processIconPanel.setSize(ICON_SIZE); // プロセスアイコンの矩形
		processIconPanel.setEnabledIconChange(false);

		// フォーカスリスナーの設定
		processIconPanel.addFocusListener(new ProcessFocusListener());

		return processIconPanel;
	}

	/**
	 * パネルを描画する
	 * 
	 * @param g グラフィックス
	 */
	public void paint(Graphics g) {
		// Nothing is painted, not even the error icon, while the panel is not on screen.
		if (!super.isShowing()) {
			return;
		}

		super.paint(g);

		if (isErrIconVisible()) {
			drawErrorIcon(g);
		}
	}

	/**
	 * エラーアイコンの描画<br>
	 * ・プロセスアイコンの右下に描画
	 * 
	 * @param g グラフィック
	 */
	private void drawErrorIcon(Graphics g) {
		ImageIcon errIcon = getErrorIcon();
		if (errIcon == null) {
			return;
		}

		// Places the image so that its right and bottom edges meet the values getRight and
		// getBottom give for the icon panel. For example, a right edge of 38 and an image 16 wide
		// give baseX 22.
		int baseX = GuiUtilities.getRight(m_ProcessIconPanel) - errIcon.getIconWidth();
		int baseY = GuiUtilities.getBottom(m_ProcessIconPanel) - errIcon.getIconHeight();
		Image img = errIcon.getImage();
		g.drawImage(img, baseX, baseY, this);
	}

	/**
	 * ペインを指定して描画を行う。
	 * 
	 * @param g グラフィックス
	 * @param pane 透過ペイン
	 */
	public void paint(Graphics g, GlassPane pane) {
		// Only an active drag on a drag-enabled panel draws anything. The press point and the
		// image must also be set, or the method returns without drawing.
		if (!isDraging() || !isDragEnabled()) {
			return;
		}

		Point lcsPt = pane.getLocationOnScreen();
		if (m_ptRelativeIconScr == null || m_DragImageIcon == null) {
			return;
		}
		// m_DragScrX holds the icon's screen x plus the cursor's screen x, so subtracting the
		// press point leaves the icon's start position moved by the mouse travel. Example: icon at
		// (100, 200), press at (110, 210), cursor at (150, 230) and pane at (0, 0) give x = 250 -
		// 110 = 140 and y = 430 - 210 = 220.
		int x = m_DragScrX - lcsPt.x - m_ptRelativeIconScr.x;
		int y = m_DragScrY - lcsPt.y - m_ptRelativeIconScr.y;
		Image img = m_DragImageIcon.getImage();
		g.drawImage(img, x, y, pane);
	}

	/**
	 * このパネルにあるプロセスアイコンパネルを削除します。
	 */
	public void removeProcessIconPanel() {
		if (m_ProcessIconPanel != null) {
			remove(m_ProcessIconPanel);
			// Once cleared, isSelected returns false and getProcessUIEx returns null.
			m_ProcessIconPanel = null;
		}
	}

	/**
	 * プロセスアイコンパネルを返します。
	 * 
	 * @return プロセスアイコンパネル
	 */
	public ProcessIconPanel getProcessIconPanel() {
		return m_ProcessIconPanel;
	}

	/**
	 * ドラッグ可能フラグを設定します
	 * 
	 * @param f ただしい場合ドラッグ可能とします
	 */
	public void setDragEnabled(boolean f) {

		m_DragEnabled = f;
		int cursor = f ? Cursor.HAND_CURSOR : Cursor.DEFAULT_CURSOR;
		// The private setCursor ignores a null component, so this sets the flag without a cursor
		// change after removeProcessIconPanel.
		setCursor(m_ProcessIconPanel, Cursor.getPredefinedCursor(cursor));
	}

	/**
	 * ドラッグ可能フラグを返します
	 * 
	 * @return ドラッグ可能な場合にのみ<TRUE>を返します
	 */
	public boolean isDragEnabled() {
		return m_DragEnabled;
	}

	/**
	 * ドラッグ中かどうかを返します
	 * 
	 * @return ドラッグ中の場合にのみ<TRUE>を返します
	 */
	public boolean isDraging() {
		return m_Draging;
	}

	/**
	 * ドラッグ中フラグを設定します
	 * 
	 * @param f ただしい場合ドラッグ中とします
	 */
	private void setDraging(boolean f) {
		m_Draging = f;
	}

	/**
	 * ドラッグ時に使用する画像を設定します
	 * 
	 * @param imageIcon ドラッグ時に使用する画像
	 */
	public void setDragImageIcon(ImageIcon imageIcon) {
		m_DragImageIcon = imageIcon;
	}

	/**
	 * レイアウトの設定
	 * 
	 */
	public void reLayout() {
		// プロセスアイコンの位置・大きさの設定
		if (m_ProcessIconPanel != null) {
			// Integer division centers the icon. An odd difference leaves the extra pixel on the
			// right or bottom.
			int x = (getWidth() - m_ProcessIconPanel.getWidth()) / 2;
			int y = (getHeight() - m_ProcessIconPanel.getHeight()) / 2;
			m_ProcessIconPanel.setLocation(x, y);
		}
		super.reLayout();
	}

	/**
	 * マウスボタンが離されたことを通知する<CODE>MouseListener</CODE>を
	 * 設定します。
	 * 
	 * @param l MouseListener
	 */
	public void setMouseListener(MouseListener l) {
		// Only one listener is held, so a later call replaces the earlier one. The same holds for
		// addWorkFlowListener.
		m_MouseListener = l;
	}

	/**
	 * ドロップアクションのリスナーを登録します。
	 * 
	 * @param listener ActionDropListener
	 */
	public void setActionDropListener(ActionDropListener listener) {
		m_ActionDropListener = listener;
	}

	/**
	 * ドロップアクションのリスナーを返します。
	 * 
	 * @return ActionDropListener
	 */
	public ActionDropListener getActionDropListener() {
		return m_ActionDropListener;
	}

	/**
	 * マウスイベントの発動有無を設定します。
	 * 
	 * @param entered マウスイベントの有無 <TRUE:マウスイベントが存在 FALSE:マウスイベントなし>
	 */
	public void setMouseEntered(boolean entered) {
		m_MouseEntered = entered;
	}

	/**
	 * マウスイベントの発動有無を返します。
	 * 
	 * @return マウスイベントの有無
	 */
	public boolean isMouseEntered() {
		return m_MouseEntered;
	}

	/**
	 * このオブジェクトにあるプロセスアイコンパネルが選択状態かどうかを返します。
	 * 
	 * @return boolean 選択中の場合は true を返します。
	 */
	public boolean isSelected() {
		if (m_ProcessIconPanel == null) {
			return false;
		}
		return m_ProcessIconPanel.isSelected();
	}

	/**
	 * Adds the work flow listener.
	 * 
	 * @param listener WorkFlowListener
	 */
	public void addWorkFlowListener(WorkFlowListener listener) {
		m_WorkFlowListener = listener;
	}

	/**
	 * マウスボタンが押された時に呼び出されます。
	 * 
	 * @param evt MouseEvent
	 */
	public void mousePressed(MouseEvent evt) {

		GuiException ge = null;
		try {
			// Presses arrive from two sources: the icon panel, which gets the workflow notice and
			// the drag setup, and this panel itself, whose press is passed on to the icon panel.
			if (evt.getSource() instanceof ProcessIconPanel) {
				// (WorkFlow)
				if (m_WorkFlowListener != null) {
					m_WorkFlowListener.pressedProcess(getProcessUIEx());
				}

				// ドラッグが可能でドラッグ中でない場合
				if (isDragEnabled() && !isDraging()) {
					// evt.getPoint() is relative to the icon panel while getBounds() is in this
					// panel's coordinates. With the icon laid out at (0, 0), the two coincide.
					if (m_ProcessIconPanel.getBounds().contains(evt.getPoint())) {
						// カーソルの変更
						setHandCursor();
					}
					// マウスオーバー時の透過GlassPane の表示
					if (m_GlassPane != null) {
						// The replaced glass pane is kept so mouseReleased can put it back. If the
						// owner is null or is neither a JFrame nor a JDialog, null is kept and
						// nothing is restored.
						m_OldGlassPane = setGlassPane(getOwner(), m_GlassPane);
						m_GlassPane.setGlassPaneListener(this);
						m_GlassPane.setVisible(true);
					}

					// プロセスアイコンパネルのスクリーン座標を取得
					m_ptProcessIconPanelScr = m_ProcessIconPanel.getLocationOnScreen();

					// ドラッグ開始時のマウスカーソルのスクリーン座標を取得
					Point lcsPt = ((Component) evt.getSource()).getLocationOnScreen();
					// Adding the event offset to the source's screen origin gives the cursor's
					// screen position at the press. mouseDragged measures movement from it, and
					// both drag painters subtract it.
					lcsPt.translate(evt.getPoint().x, evt.getPoint().y);
					m_ptRelativeIconScr = lcsPt;
				}
			} else if (evt.getSource() instanceof PluginDragAreaPanel) {
				// プロセスアイコンパネルにイベントを通知
				if (m_ProcessIconPanel != null) {
					// The copy keeps this panel's coordinates, which match the icon panel's at (0,
					// 0). Since this panel listens to the icon panel, the dispatched press comes
					// back into mousePressed through the ProcessIconPanel branch.
					MouseEvent mouseEvt = new MouseEvent(m_ProcessIconPanel, evt.getID(), evt.getWhen(), evt.getModifiers(), evt.getX(), evt
							.getY(), evt.getClickCount(), evt.isPopupTrigger());
					m_ProcessIconPanel.dispatchEvent(mouseEvt);
				}
			}
		} catch (Exception e) {
			ge = new GuiException(e);
		}
		if (ge != null) {
			// Failures are wrapped and printed to standard error instead of being thrown, so the
			// press handler returns normally even when a step fails.
			System.err.println(ge);
		}
	}

	/**
	 * 親ウィンドウクラスを設定します。
	 * 
	 * @param owner 親ウィンドウクラス
	 */
	public void setOwner(Window owner) {
		m_Owner = owner;
	}

	/**
	 * 親ウィンドウクラスを返します。
	 * 
	 * @return m_Owner;
	 */
	private Window getOwner() {
		return m_Owner;
	}

	/**
	 * マウスボタンが離された時に呼び出されます。<BR>
	 * 
	 * @param evt MouseEvent
	 */
	public void mouseReleased(MouseEvent evt) {
		// ドラッグ可能な場合
		if (isDragEnabled()) {
			// デフォルトカーソルに戻す
			setDefaultCursor();

			// 元のガラスペインに戻す
			if (m_OldGlassPane != null) {
				setGlassPane(getOwner(), m_OldGlassPane);
			}

			if (m_ProcessIconPanel != null) {
				// プロセスアイコンパネルを表示
				m_ProcessIconPanel.setInvisible(false);
				// Reverses the autoscroll that mouseDragged turns on when a drag starts.
				m_ProcessIconPanel.setAutoscrolls(false);
				m_ProcessIconPanel.repaint();
			}
			// ガラスペインを再描画
			if (m_OldGlassPane != null) {
				m_OldGlassPane.repaint();
			}
		}

		// The external listener is told of every release, whether or not dragging is enabled or a
		// drag took place. The dragging flag is cleared only afterwards, so the listener can still
		// read isDraging() to tell a drop from a click.
		if (m_MouseListener != null) {
			// マウスリスナーにマウスボタンが離されたことを通知
			m_MouseListener.mouseReleased(evt);
		}
		// ドラッグ中フラグを解除
		setDraging(false);

	}

	/**
	 * コンポーネントにマウスカーソルが重なった場合
	 * 
	 * @param evt MouseEvent
	 */
	public void mouseEntered(MouseEvent evt) {
		// Repaints only when the entered state actually changes.
		if (!m_MouseEntered) {
			m_MouseEntered = true;
			repaint();
		}
	}

	/**
	 * マウスカーソルがコンポーネントから外れた場合
	 * 
	 * @param evt MouseEvent
	 */
	public void mouseExited(MouseEvent evt) {
		if (m_MouseEntered) {
			m_MouseEntered = false;
			repaint();
		}
	}

	/**
	 * This method is invoked when the user has previously pressed and released
	 * the mouse over a single component. On a double click the work flow
	 * listener is notified.
	 * 
	 * @param evt MouseEvent
	 */
	public void mouseClicked(MouseEvent evt) {
		// Any click count of two or more notifies the listener, so a triple click also counts as a
		// double click.
		if (evt.getClickCount() < 2) {
			return;
		}
		if (m_WorkFlowListener == null) {
			return;
		}
		m_WorkFlowListener.doubleClickedProcess(getProcessUIEx());
	}

	/**
	 * マウスボタンが押されていない状態でカーソルが移動した場合
	 * 
	 * @param evt MouseEvent
	 */
	public void mouseMoved(MouseEvent evt) {
	}

	/**
	 * マウスボタンが押された状態でカーソルが移動しているときに呼び出されます
	 * 
	 * @param evt マウスイベント
	 */
	public void mouseDragged(MouseEvent evt) {
		// Without a drag image or with dragging disabled, motion is ignored entirely. The cursor
		// is not changed either.
		if (m_DragImageIcon == null) {
			return;
		}
		if (!isDragEnabled()) {
			return;
		}

		// スクリーン上でのマウスカーソルの座標
		Point lcsPt = ((Component) evt.getSource()).getLocationOnScreen();
		// lcsPt becomes the cursor's current screen position, in the same frame as the press point
		// stored by mousePressed.
		lcsPt.translate(evt.getPoint().x, evt.getPoint().y);
		setHandCursor();

		// マウスカーソルの現在の座標とドラッグ開始した座標を比較し、
		// 6pxより多く動いたらドラッグ状態とする
		if ((!isDraging())
				&& (Math.abs((m_ptRelativeIconScr.x - lcsPt.x)) + Math.abs(m_ptRelativeIconScr.y - lcsPt.y) > DRAG_TRIGER_MOVE_VOLUME)) {
			// プロセスパネルを非表示にする
			m_ProcessIconPanel.setInvisible(true);
			// The threshold uses the sum of horizontal and vertical travel. Moving 4 right and 3
			// down gives 7, which exceeds 6 and starts the drag, while 3 and 3 gives exactly 6 and
			// does not.
			m_ProcessIconPanel.repaint();
			setDraging(true);
			m_ProcessIconPanel.setAutoscrolls(true);
		}
		// ドラッグ中
		if (isDraging() && (m_GlassPane != null)) {
			setHandCursor();
			int wi = m_DragImageIcon.getIconWidth();
			int he = m_DragImageIcon.getIconHeight();
			Point lcsPt2 = m_GlassPane.getLocationOnScreen();
			// The old rectangle is computed from the screen position before the update below, so
			// the area where the image was last drawn gets repainted and cleared.
			int oldx = m_DragScrX - m_ptRelativeIconScr.x - lcsPt2.x;
			int oldy = m_DragScrY - m_ptRelativeIconScr.y - lcsPt2.y;
			m_DragScrX = m_ptProcessIconPanelScr.x + lcsPt.x;
			m_DragScrY = m_ptProcessIconPanelScr.y + lcsPt.y;
			int newx = m_DragScrX - m_ptRelativeIconScr.x - lcsPt2.x;
			int newy = m_DragScrY - m_ptRelativeIconScr.y - lcsPt2.y;
			// paintImmediately repaints synchronously, once for the old image-sized area and once
			// for the new one, instead of repainting the whole pane.
			m_GlassPane.paintImmediately(oldx, oldy, wi, he);
			m_GlassPane.paintImmediately(newx, newy, wi, he);

		}

	}

	/**
	 * デフォルト・カーソルを設定します
	 */
	private void setDefaultCursor() {
		// Restores the cursor saved by setHandCursor, then forgets it so the next setHandCursor
		// saves a fresh one.
		if (m_GlassPaneCursor != null) {
			setCursor(m_GlassPane, m_GlassPaneCursor);
		}
		m_GlassPaneCursor = null;
	}

	/**
	 * 「ハンドカーソル」を設定します
	 */
	private void setHandCursor() {
		// The original cursor is saved only on the first call. Repeated calls during a drag
		// therefore do not overwrite it with the hand cursor.
		if (m_GlassPaneCursor == null) {
			m_GlassPaneCursor = m_GlassPane.getCursor();
		}
		// カーソルの変更
		int cursor = Cursor.HAND_CURSOR;
		setCursor(m_GlassPane, Cursor.getPredefinedCursor(cursor));
	}

	/**
	 * カーソルを設定する。
	 * 
	 * @param c カーソルを設定するコンポーネント
	 * @param cursor カーソル
	 */
	private void setCursor(Component c, Cursor cursor) {
		// A null component or cursor makes this a no-op instead of an error.
		if (c == null) {
			return;
		}
		if (cursor == null) {
			return;
		}
		c.setCursor(cursor);
	}

	/**
	 * このコンテナがレイアウトマネージャを持つ場合は<code>LayoutManager.layoutContainer</code>を呼び出し コンポーネントの位置と大きさを有効にします。
	 */
	protected void validateTree() {
		// With a null layout nothing positions the icon panel, so it is re-centered after each
		// validation. This is how the zero-size placement from the constructor gets corrected.
		super.validateTree();
		reLayout();
	}

	/**
	 * 引数で指定されたウィンドウ上のガラスペインを、マウスオーバーで表示され
	 * るガラスペインに設定します。 ガラスペインがない場合は無視されます。
	 * 
	 * @param window マウスオーバーを操作するウィンドウ
	 * @param pane マウスオーバー時に表示されるガラスペイン
	 * @return 変更前のガラスペイン
	 */
	private Component setGlassPane(Window window, Component pane) {
		// The previous glass pane is hidden before the swap. Only a JFrame or a JDialog is
		// handled; any other window yields null and is left unchanged.
		if (window == null) {
			return null;
		}
		if (pane == null) {
			return null;
		}
		if (window instanceof javax.swing.JFrame) {
			Component p = ((javax.swing.JFrame) window).getGlassPane();
			p.setVisible(false);
			((javax.swing.JFrame) window).setGlassPane(pane);
			pane.repaint();
			return p;
		} else if (window instanceof javax.swing.JDialog) {
			Component p = ((javax.swing.JDialog) window).getGlassPane();
			p.setVisible(false);
			((javax.swing.JDialog) window).setGlassPane(pane);
			pane.repaint();
			return p;
		}
		return null;
	}

	/**
	 * 追加するプロセスアクションUIをログに出力します。
	 * 
	 * @param inAction 追加するプロセスアクションUI
	 */
	public void addAction(TicketProcessUIEx inAction) {
		// Nothing is added; the action is only logged.
		LogUtilities.print(this, "addAction", "inAction = " + inAction);
	}

	/**
	 * Returns the ProcessUIEx of this PluginDragAreaPanel's process icon panel.<br>
	 * 
	 * @return TicketProcessUIEx
	 */
	private TicketProcessUIEx getProcessUIEx() {
		// A missing icon panel or manager yields null, and listeners receive that null as the
		// process.
		if (m_ProcessIconPanel == null) {
			return null;
		}
		BasePanelManager manager = m_ProcessIconPanel.getBasePanelManager();
		if (manager == null) {
			return null;
		}
		return manager.getTicketProcessUIEx();

	}

	/**
	 * エラーアイコンの表示/非表示を設定します。
	 * 
	 * @param visible エラーアイコンの表示/非表示 <TRUE:表示 FALSE:非表示>
	 */
	public void setErrIconVisible(boolean visible) {
		m_isErrIconVisible = visible;
	}

	/**
	 * エラーアイコンの表示/非表示を返します。
	 * 
	 * @return アイコンの表示/非表示の設定情報
	 */
	public boolean isErrIconVisible() {
		return m_isErrIconVisible;
	}

	/**
	 * エラーアイコンを返します。<br>
	 * ・エラー状態のプロセスの右下に表示されるアイコン
	 * 
	 * @return エラーアイコン
	 */
	private ImageIcon getErrorIcon() {
		// The icon is looked up through ImageLoader on every call, and drawErrorIcon calls this on
		// each paint while the error flag is set.
		return ImageLoader.getImageIcon(IconKeyTicket.ERROR_16);
	}

	/**
	 * フォーカスリスナー
	 * 
	 */
	class ProcessFocusListener implements FocusListener {

		/**
		 * フォーカス取得時 選択されたプロセスをワークフローリスナーに通知する
		 */
		public void focusGained(FocusEvent evt) {

			// 表示されていない場合は通知しない
			if (!isShowing()) {
				// Focus changes on a hidden panel are ignored. Unlike mousePressed, which reads
				// the process from the icon panel's manager, this notice takes it from the drag
				// area manager's base panel manager.
				return;
			}

			// (WorkFlow)
			if (m_WorkFlowListener != null) {
				// 選択されたプロセスのプロセスUIの情報を通知
				m_WorkFlowListener.pressedProcess(m_DragAreaManager.getBasePanelManager().getTicketProcessUIEx());
			}
		}

		/**
		 * フォーカス外れた時
		 */
		public void focusLost(FocusEvent evt) {
		}
	}
}
