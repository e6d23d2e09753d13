/*
 * Toolbar strip above the ticket-editing contents, with a jump menu and up/down buttons that
 * scroll between named content sections. setTicketProcessUI reads the section names from the UI
 * and rebuilds the popup menu from them. The listeners turn a menu pick or a button press into an
 * index in that name list and pass it to the manager's selectContents. The up/down buttons find
 * the current section by intersecting each section header's bounds, obtained from the manager,
 * with the manager's view rectangle, so setTicketProcessUI must have run before either button is
 * used.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.common.ticket;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

import jp.co.pelvalix.equios.ui.common.design.LineBorderEx;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.TicketProcessUI;

public class ProcessTitlePanel extends JPanel {

	private JComboBox mCmbDefault = null;

	private JPopupMenu mPopupMenu = null;

	private JButton mBtnPopupTrigger = null;

	private JButton mBtnUp = null;

	private JButton mBtnDown = null;

	private List mContentsListNames = null;

	/**
	 * Source of the view and header geometry and the target of every scroll request; it is set by
	 * the constructor and never replaced.
	 */
	private TicketEditExtendedSetUpMng mManager;

	/** ppresソース */
	private LangResource mResource = LangResourceHolder.getResource("/feature/ticket/ticket.res");

	/**
	 * コンストラクタ
	 * @param manager
	 */
	public ProcessTitlePanel(TicketEditExtendedSetUpMng manager){
		super();
		mManager = manager;
		initialize();
	}

	/**
	 * コンボボックスを返す
	 * @return
	 */
	private JComboBox getCmbDefault(){
		if(mCmbDefault == null){
			mCmbDefault = new JComboBox();
		}
		return mCmbDefault;
	}

	private JPopupMenu getPopupMenu(){
		if(mPopupMenu == null){
			mPopupMenu = new JPopupMenu();
		}
		return mPopupMenu;
	}

	private JButton getBtnPopupTrigger(){
		if(mBtnPopupTrigger == null){
			mBtnPopupTrigger = new JButton(mResource.getProperty("word.Jump"));
			mBtnPopupTrigger.addActionListener(new ActionListener() {

				/**
				 * ポップアップボタン押下時
				 */
				public void actionPerformed(ActionEvent e) {
					// Opens the menu at the button's left edge, at the button's height minus its
					// bottom border inset, so the menu sits just over the bottom border line.
					getPopupMenu().show(mBtnPopupTrigger, 0, mBtnPopupTrigger.getSize().height-mBtnPopupTrigger.getBorder().getBorderInsets(mBtnPopupTrigger).bottom);
				}
			});
		}
		return mBtnPopupTrigger;
	}

	private JButton getBtnUp(){
		if(mBtnUp == null){
			mBtnUp = new JButton(mResource.getProperty("word.ToUp"));
			mBtnUp.addActionListener(new UpDownActionListener(true));
		}
		return mBtnUp;
	}

	private JButton getBtnDown(){
		if(mBtnDown == null){
			mBtnDown = new JButton(mResource.getProperty("word.ToDown"));
			mBtnDown.addActionListener(new UpDownActionListener(false));
		}
		return mBtnDown;
	}

	/**
	 * TicketProcessUIをセットし、各種変数を初期化する
	 * @param ui
	 */
	public void setTicketProcessUI(TicketProcessUI ui){
		if(ui == null){
			return;
		}

		// The name list is kept because the listeners later map names back to indexes in it; a
		// null list leaves the rebuilt menu empty.
		mContentsListNames = ui.getContentNames();
		// メニュー作り直し
		getPopupMenu().removeAll();
		if(mContentsListNames != null){
			for(Object name : mContentsListNames){
				// Each item's listener keeps the item's label and looks it up again in the name
				// list when the item is chosen.
				JMenuItem item = new JMenuItem((String)name);
				item.addActionListener(new MenuActionListener(item.getText()));
				getPopupMenu().add(item);
			}
		}
	}

	/**
	 * 初期化処理
	 */
	private void initialize(){
		// レイアウト設定
		this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

		// ボタンを右寄せにするGlue
		this.add(Box.createHorizontalGlue());


		this.add(getBtnPopupTrigger());

		this.add(Box.createHorizontalStrut(5));

		this.add(getBtnUp());

		this.add(Box.createHorizontalStrut(5));

		this.add(getBtnDown());

		this.add(Box.createHorizontalStrut(5));

		this.setBorder(new CompoundBorder(new LineBorderEx(Color.gray, 1, false, false, true, false), new EmptyBorder(3,3,3,3)));
	}

	private class UpDownActionListener implements ActionListener {
		private boolean mIsUp = false;
		public UpDownActionListener(boolean isUp){
			mIsUp = isUp;
		}
		public void actionPerformed(ActionEvent e) {
			this.move();
		}
		/**
		 * 上下ボタンを押したとき
		 */
		private void move(){
			Rectangle rectView = mManager.getViewRect();
			// 今表示されているコンポーネントのうち先頭のものを選択
			int selectIndex = -1;
			// Walks from the last name to the first without stopping, so the index left behind is
			// the lowest one whose header intersects the view, that is, the topmost visible
			// section.
			for(int i = mContentsListNames.size() - 1; 0 <= i; --i){
				Rectangle rect = mManager.getTargetComponentHeaderPanelBounds((String)mContentsListNames.get(i));
				if(rectView.intersects(rect)){
					selectIndex = i;
				}
			}
			// 表示されているコンポーネントがなければ表示領域より上にある最後のものを選択
			if(selectIndex == -1){
				// Widens the view to run from y 0 down to its bottom edge; with a view at y 500
				// and height 200 this covers 0 to 700, and the descending loop breaks at the
				// highest index whose header intersects that range.
				rectView = new Rectangle(0, 0, rectView.width, rectView.y + rectView.height);
				for(int i = mContentsListNames.size() - 1; 0 <= i; --i){
					Rectangle rect = mManager.getTargetComponentHeaderPanelBounds((String)mContentsListNames.get(i));
					if(rectView.intersects(rect)){
						selectIndex = i;
						break;
					}
				}
			}
			if(selectIndex == -1){
				return;
			}
			// At the first or last index the target stays the same, so the press re-selects the
			// current section instead of moving.
			int nextIndex = selectIndex;
			if(mIsUp){
				if(selectIndex > 0){
					nextIndex = selectIndex - 1;
				}
			}
			else{
				if(selectIndex < mContentsListNames.size() - 1){
					nextIndex = selectIndex + 1;
				}
			}
			mManager.selectContents(nextIndex);
		}
	}

	private class MenuActionListener implements ActionListener{
		private String mText = null;

		/**
		 * コンストラクタ
		 * @param text
		 */
		public MenuActionListener(String text){
			mText = text;
		}

		/**
		 * ポップアップメニューの押下イベント
		 * @param arg0
		 */
		public void actionPerformed(ActionEvent arg0) {
			// Returns quietly if setTicketProcessUI has not yet supplied names.
			if(mText == null || mContentsListNames == null){
				return;
			}

			int selIndex = -1;
			// Stops at the first match, so if two sections share a name, the menu item for either
			// one always selects the earlier section.
			for(int i = 0; i < mContentsListNames.size(); ++i){
				if(mText.equals((String)mContentsListNames.get(i))){
					selIndex = i;
					break;
				}
			}

			if(selIndex > -1){
				mManager.selectContents(selIndex);
			}
		}

	}


}
