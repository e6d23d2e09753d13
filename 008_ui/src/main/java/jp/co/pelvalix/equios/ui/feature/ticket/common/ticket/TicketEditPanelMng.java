/*
 * Wraps a TicketEditPanel in a scroll pane that always shows a vertical scrollbar, and feeds it
 * the content names of a TicketProcessUI. When asked to re-register, it also listens for state
 * changes from that UI. On each call it copies the UI's full content list and hands it to the
 * panel for layout. It also scrolls to a given content and reports viewport and header rectangles
 * to callers.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.common.ticket;

import java.awt.Component;
import java.awt.Rectangle;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

import jp.co.pelvalix.equios.ui.common.util.GuiUtilities;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.ProcessStateChangeEvent;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.ProcessStateChangeListener;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.TicketProcessUI;

/**
 * EditPanelControllerです。
 */
public class TicketEditPanelMng extends AbstractTicketEditManager implements ProcessStateChangeListener {

	/**
	 * EditPanelです。
	 */
	private TicketEditPanel m_TicketEditPanel = null;

	/**
	 * EditPanelを格納するスクロールパネルです。
	 */
	private JScrollPane m_EditScrollPane = null;

	/**
	 * 表示対象のコンテント名リスト
	 */
	private List m_SelectContentNames;

	/**
	 * コンストラクタ
	 */
	protected TicketEditPanelMng() {

		//初期化
		initialize();
	}

	/**
	 * オブジェクトを生成し返却します。
	 * @return オブジェクト
	 */
	public static TicketEditPanelMng newInstance() {

		return new TicketEditPanelMng();
	}

	/**
	 * EditPanelのアクセサを提供します。
	 * @return JComponent スクロールパネル
	 */
	public JComponent getEditPanel() {

		// Callers get the scroll pane, not the bare panel, so that the panel scrolls.
		return this.m_EditScrollPane;
	}

	/**
	 * TicketEditPanelMngに子UIを設定します。
	 * @param processUI 表示させる子UI情報
	 * @param sizeNeedUpdate trueの場合は子UIを新たに登録する
	 */
	public void setTicketProcessUI(final TicketProcessUI processUI, final boolean sizeNeedUpdate) {

		// When the flag is false the passed processUI is not read here. Names come from the UI
		// already held in m_TicketProcessUI, and the panel keeps its existing headers.
		if(sizeNeedUpdate)
		{
			super.setTicketProcessUI(processUI);
			//ProcessUI内の変更をListenerにより監視する
			processUI.addProcessStateChangeListener(this);
			//TicketProcessUIを表示領域に設定
			this.m_TicketEditPanel.setTicketProcessUI(processUI);
		}

		//表示対象コンテント名を初期化
		this.m_SelectContentNames.clear();
		//表示対象コンテント名を設定
		this.m_SelectContentNames.addAll(this.m_TicketProcessUI.getContentNames());
		//EditPanelにコンテント名をもとにコンポーネント配置
		setVisibleContents(this.m_SelectContentNames, sizeNeedUpdate);

	}

	/**
	 * 表示するコンテントのコンポーネントをEditPanelに配置します。
	 * @param visibleContentNames コンテントネームリスト
	 * @param sizeNeedUpdate EditPanelへそのまま渡すフラグ
	 */
	private void setVisibleContents(final List visibleContentNames, final boolean sizeNeedUpdate) {

		//表示したいコンテントの名前のリスト分だけコンポーネントを配置
		this.m_TicketEditPanel.setVisibleContents(visibleContentNames, sizeNeedUpdate);
	}

	/**
	 * 編集モードを設定します（処理しない）。
	 * @param isEdit 編集モードの場合はtrue、参照モードの場合はfalse
	 */
	public void setEditMode(final boolean isEdit) {

	}

	/**
	 * 初期化を行います。
	 */
	private void initialize() {

		// One list object is reused across calls; it is cleared and refilled, and the panel keeps
		// this same reference as its visible list.
		this.m_SelectContentNames = new Vector();
		this.m_TicketEditPanel = TicketEditPanel.newInstance();
		// The vertical scrollbar is always shown, so its value can be set by setScrollToIndex even
		// when content is short.
		this.m_EditScrollPane = new JScrollPane(this.m_TicketEditPanel, ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		//ボーダーなし
		this.m_EditScrollPane.setBorder(BorderFactory.createEmptyBorder());

		//スクロール量の既定値を設定
		GuiUtilities.installDefaultIncrement(this.m_EditScrollPane);
	}

	/**
	 * 処理しない
	 */
	public void updateSystem() {


	}

	/**
	 * 指定indexのコンテントの位置までスクロールします.
	 * @param index 設定したい対象index
	 */
	public void setScrollToIndex(final int index) {

		// The index refers to the process UI's full content list, and get throws for an
		// out-of-range index.
		final String contentName = (String) this.m_TicketProcessUI.getContentNames().get(index);
		final Component component = this.m_TicketEditPanel.getTargetComponent(contentName);
		final Rectangle rect = this.m_TicketEditPanel.getTargetComponentHeaderPanelBounds(contentName);
		int value = 0;

		// doLayout places each component right under its header. When that holds, the scroll goes
		// to the header's top so the title stays in view; otherwise it goes to the component's
		// top. For a header at y=125 that is 25 high and a component at 150, the value is 125.
		if (rect.y + rect.getHeight() == component.getBounds().y + 0) {// 0 はオフセット値

			value = rect.y;
		} else {

			value = component.getBounds().y;

		}
		value += 0;// 0 はオフセット値

		// Setting the scrollbar value moves the viewport to that y in panel coordinates.
		this.m_EditScrollPane.getVerticalScrollBar().setValue(value);
	}

	/**
	 * スクロールバーの現在の値に応じた矩形を返します.
	 * @return Rectangle
	 */
	public Rectangle getViewportRect() {
		// The rectangle is the visible part of the panel: its origin is the view position and its
		// size is the viewport size.
		final Rectangle rect = new Rectangle();
		//		 View のx座標、y座標を指定
		rect.setBounds(this.m_EditScrollPane.getViewport().getViewPosition().x,
				this.m_EditScrollPane.getViewport().getViewPosition().y, this.m_EditScrollPane.getViewport()
						.getWidth(), this.m_EditScrollPane.getViewport().getHeight());
		return rect;
	}

	/**
	 * 指定したコンテントのヘッダーパネルの矩形領域を戻します。
	 * @param contentName コンテント名
	 * @return Rectangle
	 */
	public Rectangle getTargetComponentHeaderPanelBounds(final String contentName) {

		// An unknown name yields an empty rectangle, as in TicketEditPanel.
		return this.m_TicketEditPanel.getTargetComponentHeaderPanelBounds(contentName);
	}

	/* (非 Javadoc)
	 * @see ProcessStateChangeListener#changedIcon(ProcessStateChangeEvent)
	 */
	public void changedIcon(final ProcessStateChangeEvent e) {

		// 処理しない

	}

	/* (非 Javadoc)
	 * @see ProcessStateChangeListener#changedComponentSize(ProcessStateChangeEvent)
	 */
	public void changedComponentSize(final ProcessStateChangeEvent e) {

		if (this.m_EditScrollPane != null) {
			// When a component's size changes, the viewport is resized to its preferred size and
			// the scroll pane is revalidated so the scroll extent follows the new content height.
			this.m_EditScrollPane.getViewport().setSize(this.m_EditScrollPane.getViewport().getPreferredSize());
			this.m_EditScrollPane.validate();
		}
	}

	/* (非 Javadoc)
	 * @see ProcessStateChangeListener#changedContentNames(ProcessStateChangeEvent)
	 */
	public void changedContentNames(final ProcessStateChangeEvent e) {

		//処理しない

	}

}
