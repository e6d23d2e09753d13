/*
 * Blocks user input to a Swing UI by pairing a mouse-consuming component with an application-wide
 * key dispatcher. The outer class only forwards block and unBlock to its inner component. That
 * component's painting reads the outer flag and message. block adds the key dispatcher, switches
 * to a wait cursor and shows the component, and unBlock reverses those steps, so the two calls are
 * meant to be paired. The caller must place the component returned by getGlassPane in the UI for
 * mouse blocking and painting to take effect.
 */
package jp.co.pelvalix.equios.ui.common;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.RenderingHints;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.event.MouseInputListener;

/**
 * UIを全て操作できないようにするSwing Componentです。
 */
public class Blocker {


	/** ブロックするコンポーネント */
	private BolokerComp mComp = new BolokerComp();

	/** ペイントするかを決定するflag */
	private boolean mIsPaintComponent;

	/** 表示するメッセージ */
	private String mMsg;

	/**
	 * デフォルトコンストラクタです
	 */
	public Blocker() {
	}

	/**
	 * コンストラクタです。
	 * ペイントするかを指定します。
	 * 
	 * @param isPaintComponen ペイントするかの判断
	 */
	public Blocker(boolean isPaintComponen) {
		this.mIsPaintComponent = isPaintComponen;
	}

	/**
	 * コンストラクタです。
	 * ペイントするかの指定し、メッセージを指定します。
	 * 
	 * @param isPaintComponen ペイントするかの判断
	 * @param msg 表示するメッセージ
	 */
	public Blocker(boolean isPaintComponen, String msg) {
		this(isPaintComponen);
		// A null message skips text drawing in paintComponent. Non-null text is drawn even when
		// the fill is turned off.
		this.mMsg = msg;
	}

	/**
	 * blockのComponentをpublicにします。
	 */
	public void block() {
		mComp.block();
	}

	/**
	 * unBlockのComponentをpublicにします。
	 */
	public void unBlock() {
		mComp.unBlock();
	}

	/**
	 * 
	 * キーをブロックし、カーソルを変更するJComponentです。
	 * このComponentは{@link MouseInputListener}のメソッド全てをconsume（イベント伝播をしない）します。
	 * 
	 */
	public class BolokerComp extends JComponent implements
			MouseInputListener {
		/** 直前のカーソルを保存します。 */
		private Cursor oldCursor;
		/** キーイベントを伝播しないためのdispatcher */
		private KeyEventDispatcher dispatcher;

		/**
		 * Because the component registers itself as its own mouse and motion listener, AWT
		 * delivers mouse events over it to this component rather than to the components beneath.
		 */
		BolokerComp() {
			addMouseListener(this);
			addMouseMotionListener(this);
			dispatcher = new KeyEventDispatcher() {
				public boolean dispatchKeyEvent(KeyEvent e) {
					// Returning true tells the KeyboardFocusManager the event is handled, so no
					// key event reaches any component while this dispatcher is registered.
					return true;
				}
			};
		}

		// Component method -----------------------------------------------------

		/**
		 * キーイベントを伝播しないためのaddをします。
		 */
		public void block() {
			// The current cursor is saved before the wait cursor is set, so unBlock can restore
			// it.
			KeyboardFocusManager.getCurrentKeyboardFocusManager()
					.addKeyEventDispatcher(dispatcher);
			// 現在のカーソルを保持
			oldCursor = getCursor();
			// ロックのカーソルを設定
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			// 自身を表示
			setVisible(true);
		}

		/**
		 * キーイベントを伝播しないためのremoveをします。
		 */
		public void unBlock() {
			// ロック時点のカーソルに戻す
			setCursor(oldCursor);
			// If unBlock runs before any block, oldCursor is still null, and the setCursor call
			// above clears this component's own cursor so that it inherits its parent's.
			KeyboardFocusManager.getCurrentKeyboardFocusManager()
					.removeKeyEventDispatcher(dispatcher);
			// 自身を非表示
			setVisible(false);
		}

		/*
		 * (非 Javadoc)
		 * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
		 */
		@Override
		protected void paintComponent(Graphics g) {
			Graphics2D g2d = (Graphics2D) g;
			if (mIsPaintComponent) {
				g2d.setColor(Color.white);
				g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
						0.75F));
				// The 0.75 alpha composite stays set afterwards, so when the fill is on, a message
				// drawn below is also 75% opaque.
				g2d.fillRect(0, 0, getWidth(), getHeight());
			}
			if (mMsg != null) {
				g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
						RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
				g2d.setColor(Color.black);
				g2d.setFont(new Font("Default", Font.PLAIN, 24));
				// The text baseline sits at x 50, y 50 from the component's top left, and the text
				// is drawn on one line with no wrapping.
				g2d.drawString(mMsg, 50, 50);
			}
		}

		// Mouse event ----------------------------------------------------------
		/**
		 * マウスリッスナーをコンシュームする=イベント伝播をやめるメソッドです。
		 * 
		 * @param e
		 *            コンシュームするイベント
		 */
		public void mouseClicked(MouseEvent e) {
			// Each of the seven mouse handlers only consumes its event, whatever its type or
			// position.
			e.consume();
		}

		/**
		 * マウスリッスナーをコンシュームする=イベント伝播をやめるメソッドです。
		 * 
		 * @param e
		 *            コンシュームするイベント
		 */
		public void mouseEntered(MouseEvent e) {
			e.consume();
		}

		/**
		 * マウスリッスナーをコンシュームする=イベント伝播をやめるメソッドです。
		 * 
		 * @param e
		 *            コンシュームするイベント
		 */
		public void mouseExited(MouseEvent e) {
			e.consume();
		}

		/**
		 * マウスリッスナーをコンシュームする=イベント伝播をやめるメソッドです。
		 * 
		 * @param e
		 *            コンシュームするイベント
		 */
		public void mousePressed(MouseEvent e) {
			e.consume();
		}

		/**
		 * マウスリッスナーをコンシュームする=イベント伝播をやめるメソッドです。
		 * 
		 * @param e
		 *            コンシュームするイベント
		 */
		public void mouseReleased(MouseEvent e) {
			e.consume();
		}

		/**
		 * マウスリッスナーをコンシュームする=イベント伝播をやめるメソッドです。
		 * 
		 * @param e
		 *            コンシュームするイベント
		 */
		public void mouseDragged(MouseEvent e) {
			e.consume();
		}

		/**
		 * マウスリッスナーをコンシュームする=イベント伝播をやめるメソッドです。
		 * 
		 * @param e
		 *            コンシュームするイベント
		 */
		public void mouseMoved(MouseEvent e) {
			e.consume();
		}
	}

	/**
	 * ブロックするコンポーネントを返します。
	 * @return ブロックするコンポーネント
	 */
	public JComponent getGlassPane() {
		// Every call returns the same instance, which is the one that block and unBlock act on.
		return mComp;
	}
}
