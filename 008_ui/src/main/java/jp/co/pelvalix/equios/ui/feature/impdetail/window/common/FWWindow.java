/*
 * Shared base for sub-windows and main windows, built as Swing components. It tracks an active
 * flag that the notify callbacks switch, and it installs one lazily created focus listener across
 * a component tree. That listener reports any non-temporary focus gain to the window manager as an
 * activation of this window. The class writes its class name, priority, window flag and bounds as
 * a ComponentInfo text element, with subclass hooks for extra attributes and content.
 * setComponentInfo reads the bounds and window flag back. Focus that arrives on the window itself
 * is passed on to the subclass's default focus component.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.common;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.StringTokenizer;

import javax.swing.JComponent;

import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.IFWUIModule;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.reappear.IComponentInfo;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.IResizable;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.util.UiUtil;

/**
 * サブウィンドウ、メインウィンドウクラスの抽象クラス
 */
public abstract class FWWindow extends JComponent implements IFWUIModule,
		IResizable {

	/** アクティブ状態 */
	private boolean mIsActive = false;
	/** フォーカスリスナ */
	private FocusListener mFocusListener;
	/** コンポーネント情報 */
	private IComponentInfo mComponentInfo;
	/** 独立ウィンドウかどうか */
	private boolean mIsWindow = false;
	/** 独立ウィンドウの場合の座標 */
	private Rectangle mWindowBounds;
	
	/**
	 * setComponentInfo reads these keys, but makeTextDocument writes the same names as literals,
	 * so a rename must change both.
	 */
	private static final String ATT_ISWINDOW = "IsWindow";
    private static final String ATT_WINDOW_BOUNDS = "WindowBounds";

	/**
	 * コンストラクタ
	 */
	public FWWindow() {
		initialize();
	}

	/**
	 * 初期化
	 */
	private void initialize() {
		// A zero minimum size lets layouts that honour minimum sizes shrink this window
		// completely.
		setMinimumSize(new Dimension(0, 0));
		// Keyboard focus traversal cycles only within this window's own components.
		setFocusCycleRoot(true);
	}

	/**
	 * ウィンドウが開かれる際に呼び出されます。
	 */
	public void notifyOpened() {
		SystemManager.log().debug("notifyOpened.", "notifyOpened", getClass());
	}

	/**
	 * ウィンドウが閉じられる直前に呼び出されます。
	 * 
	 * @return 閉じるかどうか
	 */
	public boolean notifyClosed() {
		SystemManager.log().debug("notifyClosed.", "notifyClosed", getClass());
		return true;
	}

	/**
	 * ウィンドウがアクティブになった際に呼び出されます。
	 */
	public void notifyActived() {
		SystemManager.log().debug("notifyActived.", "notifyActived", getClass());
		mIsActive = true;
		// Repaints the parent container, so the window must already be added to one; otherwise
		// getParent() returns null.
		getParent().repaint();
	}

	/**
	 * ウィンドウが非アクティブになった際に呼び出されます。
	 */
	public void notifyDeactived() {
		SystemManager.log().debug("notifyDeactived.", "notifyDeactived", getClass());
		mIsActive = false;
		getParent().repaint();
		// メニューを削除
		SystemManager.menu().clear();
	}

	/**
	 * ウィンドウのアクティブ状態を返却します。
	 * 
	 * @return アクティブかどうか
	 */
	public boolean isActive() {
		return mIsActive;
	}

	/**
	 * 独立ウィンドウが移動した
	 */
	public void windowMoved() {
	}

	/**
	 * このインスタンス以下のコンポーネントにこのクラスのフォーカスリスナを追加する。
	 */
	protected void setFocusListenerToComponents() {
		// Covers only the components present at call time; children added later need another call.
		setFocusListenerToComponents(this);
	}

	/**
	 * 指定コンポーネント以下をこのクラスのフォーカスリスナを追加する。
	 * 
	 * @param comp
	 *            コンポーネント
	 */
	protected void setFocusListenerToComponents(Component comp) {
		addFocusListener(getFocusListener(), comp);
	}

	/**
	 * 指定コンポーネント以下のフォーカスリスナにこのクラスのフォーカスリスナを除去する。
	 * 
	 * @param comp
	 *            コンポーネント
	 */
	protected void removeFocusListenerToComponents(Component comp) {
		removeFocusListener(getFocusListener(), comp);
	}

	/**
	 * フォーカスリスナを返却する。
	 * 
	 * @return フォーカスリスナ
	 */
	private FocusListener getFocusListener() {
		// One instance is created once and reused, so the duplicate check when adding and the
		// identity match when removing both refer to the same listener.
		if (mFocusListener == null) {
			mFocusListener = new FocusListener() {
				/**
				 * 
				 * @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)
				 */
				public void focusGained(FocusEvent e) {
					SystemManager.log().debug("focusGained comp=" + e.getSource(), "focusGained", getClass());
					// Temporary focus changes, such as focus leaving briefly while another window
					// is active, do not trigger activation.
					if (e.isTemporary()) {
						return;
					}
					// getFWWindow is needed here because this inside the anonymous listener refers
					// to the listener. For the same reason, getClass() in the log calls names the
					// listener class, not the window.
					SystemManager.window().notifyActived(getFWWindow());
				}

				/**
				 * 
				 * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
				 */
				public void focusLost(FocusEvent e) {
					SystemManager.log().debug("focusLost comp=" + e.getSource(), "focusLost", getClass());
				}

			};
		}
		return mFocusListener;
	}

	/**
	 * このインスタンスを返却する。
	 * 
	 * @return このインスタンス
	 */
	private FWWindow getFWWindow() {
		return this;
	}

	/**
	 * 指定コンポーネントにフォーカスリスナを追加する。<br/>
	 * 
	 * @param focusListener
	 *            追加するフォーカスリスナ
	 * @param comp
	 *            コンポーネント
	 */
	private void addFocusListener(FocusListener focusListener, Component comp) {
		// コンポーネントのフォーカスリスナに追加する。
		// 存在しない場合にのみ、追加する。
		if (!UiUtil.contains(focusListener, comp.getFocusListeners())) {
			// The presence check stops repeated calls from stacking duplicates, which would send
			// several activation notices for one focus gain.
			comp.addFocusListener(focusListener);
		}
		// コンテナの場合、子コンポーネントにも追加する。
		if (!(comp instanceof Container)) {
			return;
		}
		Container container = (Container) comp;
		// Recurses depth-first, so every nested descendant of a container is covered.
		for (int i = 0; i < container.getComponentCount(); i++) {
			addFocusListener(focusListener, container.getComponent(i));
		}
	}

	/**
	 * 指定コンポーネントのフォーカスリスナを除去する。<br/>
	 * 
	 * @param focusListener
	 *            除去するフォーカスリスナ
	 * @param comp
	 *            コンポーネント
	 */
	private void removeFocusListener(FocusListener focusListener, Component comp) {
		// コンポーネントのフォーカスリスナから除去する。
		comp.removeFocusListener(focusListener);
		// コンテナの場合、子コンポーネントからも除去する。
		if (!(comp instanceof Container)) {
			return;
		}
		// No presence check is needed, because Component.removeFocusListener does nothing for a
		// listener that is not registered.
		Container container = (Container) comp;
		for (int i = 0; i < container.getComponentCount(); i++) {
			removeFocusListener(focusListener, container.getComponent(i));
		}
	}

	/**
	 * テキスト形式で文書化する。
	 * 
	 * @return テキスト形式
	 */
	public String makeTextDocument() {
		// The result looks like, for example, <ComponentInfo ClassName="a.B" Priority="3"
		// IsWindow="false" WindowBounds="10 20 300 200"> followed by a newline, any subclass
		// content, and </ComponentInfo> with a newline. WindowBounds is left out when no bounds
		// are set.
		StringBuffer buff = new StringBuffer();
		buff.append("<ComponentInfo");
		appendKeyValue(buff, "ClassName", 
				getClass().getName());
		appendKeyValue(buff, "Priority", 
				"" + getPriority());
		appendKeyValue(buff, "IsWindow", "" + isWindow());
		Rectangle r = getWindowBounds();
		if (r != null) {
			appendKeyValue(buff, "WindowBounds", 
					r.x + " " + r.y + " " + r.width + " " + r.height);
		}
		// Subclass attributes must be added before the start tag closes; the buffer the hook
		// returns is the one used from here on.
		buff = makeTextDocumentAppendAttribute(buff);
		buff.append(">\n");
		// Subclass child content goes between the start and end tags.
		buff = makeTextDocumentAppendSub(buff);
		buff.append("</ComponentInfo>\n");
		return buff.toString();
	}
	
	protected StringBuffer makeTextDocumentAppendAttribute(StringBuffer buff) {
		return buff;
	}
	
	protected StringBuffer makeTextDocumentAppendSub(StringBuffer buff) {
		return buff;
	}
	
	protected StringBuffer appendKeyValue(StringBuffer buff, 
			String key, String value) {
		// Appends a leading space and key="value", with the value inserted as is.
		return buff.append(" " + key + "=\"" + value + "\"");
	}
	
	/**
	 * コンポーネント情報を設定する。
	 * 
	 * @param info
	 *            コンポーネント情報
	 */
	public void setComponentInfo(IComponentInfo info) {
		// info must not be null, since it is read immediately. Bounds are restored first, then the
		// window flag.
		mComponentInfo = info;
		// ウィンドウ座標
        String valuestr = mComponentInfo.getValue(ATT_WINDOW_BOUNDS);
		if (valuestr != null) {
		    try {
            // Expects "x y width height"; for example, "10 20 300 200" becomes Rectangle(10, 20,
            // 300, 200). With fewer than four tokens or a non-integer token, the exception is
            // caught and the earlier bounds stay. Extra tokens are ignored.
            StringTokenizer st = new StringTokenizer(valuestr, " ");
            int x = Integer.valueOf(st.nextToken());
            int y = Integer.valueOf(st.nextToken());
            int width = Integer.valueOf(st.nextToken());
            int height = Integer.valueOf(st.nextToken());
            setWindowBounds(new Rectangle(x, y, width, height));
		    } catch (Exception e) {
		        e.printStackTrace();
		    }
		}		
		// 独立ウィンドウ
        valuestr = mComponentInfo.getValue(ATT_ISWINDOW);
        // True only for "true" in any letter case; a missing or different value sets the flag to
        // false, replacing any earlier value.
        setWindow(valuestr != null && valuestr.compareToIgnoreCase("true") == 0);
	}
	
	/**
	 * サブウィンドウの優先順位をあらわす数を返却します。<br/>
	 * シリアライズ情報から優先順位が取得可能であればそちらを優先して利用します。<br/>
	 * 
	 * @return 優先順位を表す数
	 */
	public int getPriority() {
		if (mComponentInfo != null) {
			int priority = mComponentInfo.getAttPriority();
			// A negative stored priority, for example -1, means none was saved, so
			// getDefaultPriority() is returned instead.
			if (priority >= 0) {
				return priority;
			}
		}
		return getDefaultPriority();
	}
	
	/**
	 * サブウィンドウの優先順位をあらわす数を返却します。<br/>
	 * とくに表すサブウィンドウがない場合は、-1を返却します。<br/>
	 * 
	 * @return 優先順位を表す数
	 */
	protected abstract int getDefaultPriority();
	
	/**
	 * 独立ウィンドウかどうかを返却します。
	 * @return 独立ウィンドウかどうか
	 */
	public boolean isWindow() {
		return mIsWindow;
	}
	
	/**
	 * 独立ウィンドウかどうかを設定します。
     *
     * この独立ウィンドウフラグが立っているとき、このサブウィンドウはメインウィンドウとは
     * 独立して独自のウィンドウ上で管理されることが望ましいですが、
     * なんらかの理由により独立ウィンドウが有効化できなかった場合は、
     * 当メソッドによって自動的に独立ウィンドウではなくすべきです。
     *
	 * @param flag 独立ウィンドウかどうか。
	 */
	public void setWindow(boolean flag) {
		mIsWindow = flag;
	}
	
	/**
	 * このサブウィンドウが独立ウィンドウ化可能かどうかを返却します。<br/>
	 * 継承クラスにより、独立ウィンドウ化できないサブウィンドウもあります。<br/>
	 * @return true; 独立ウィンドウ化可能
	 */
	public boolean isWindowable() {
		// Subclasses that can become independent windows override this.
		return false;
	}
	
	/**
	 * 独立ウィンドウ時の座標を設定します。
	 * @param r
	 */
	public void setWindowBounds(Rectangle r) {
		mWindowBounds = r;
	}
	
	/**
	 * 独立ウィンドウ時の座標を返却します。
	 * @return 座標
	 */
	public Rectangle getWindowBounds() {
		return mWindowBounds;
	}

	/**
	 * 再描画する
	 */
	public void reflect() {
		this.repaint();
	}
	
	/**
     * @see java.awt.Component#processFocusEvent(java.awt.event.FocusEvent)
     */
    @Override
    protected void processFocusEvent(FocusEvent e) {
        // When a default component exists, super is not called, so focus listeners on this window
        // itself do not see this gain. The default component's own listener, if installed, reports
        // activation instead.
        if (e.getID() == FocusEvent.FOCUS_GAINED) {
            // フォーカスが来た場合、デフォルトフォーカスコンポーネントのフォーカスをアクティベートする。
            Component comp = getDefaultFocusComponent();
            if (comp != null) {
                // デフォルトフォーカスコンポーネントがすでにフォーカスを持っている場合は要求しない。
                if (!comp.hasFocus()) {
                    // Requests focus only within the current window, without bringing that window
                    // to the front.
                    comp.requestFocusInWindow();
                }
                // フォーカスを委譲したため、ここで処理を終える。
                return;
            }
        }
        super.processFocusEvent(e); 
    }

    /**
     * デフォルトフォーカスコンポーネントを返却する。
     * 継承サブクラスにてオーバーライドすること。
     * @return コンポーネント
     */
    protected Component getDefaultFocusComponent() {
        // Returning null keeps normal focus handling in processFocusEvent.
        return null;
    }
}
