/*
 * Builds a movable Swing toolbar from a ComponentInfo node: the constructor copies the node's
 * name, location and visibility, asks the parent ToolBarPanel for one button per child node, and
 * lays the buttons out left-aligned with no gaps. Size mode 0, 1 or 2 selects a height of 76, 38
 * or 24, and in update it also decides whether buttons show names with large icons or icons only.
 * Dragging the separator snaps the bar to rows and keeps it inside the main panel. Buttons take
 * their action from the first listener of the menu item with the same id.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.toolbar;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JMenuItem;

import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.reappear.ComponentInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.toolbar.IToolBarButton;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.resource.ImpDetailResource;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.toolbar.button.ToolBarGroupButton;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.toolbar.button.ToolBarMenuItem;
import jp.co.pelvalix.equios.ui.resource.icon.feature.impdetail.IconKeyImpDetailToolbar;

/**
 * ツールバーオブジェクト管理用クラス
 * 
 */
public class ToolBarObject extends JMovableToolBar {

	/** visible 属性名 */
	private static final String VISIBLE = "visible";

	/** ツールバーオブジェクト毎の情報 */
	private ComponentInfo mInfo = null;

	/** ツールバーサイズ 0:大 1:中 2:小 */
	private int mSize = -1;

	/** 親Panel */
	private ToolBarPanel mParent = null;

	/** 追加したアイテムのList */
	private ArrayList mItemList = null;

	/** メニューアイテム */
	private JCheckBoxMenuItem mMenuItem = null;

	/** 大サイズのセパレーター */
	private JLabel mLargeSeparator = null;

	/**
	 * コンストラクタ
	 * 
	 * @param node
	 * @param size
	 *            ツールバーのサイズ 0:大 1:中 2:小
	 */
	public ToolBarObject(ComponentInfo node, int size, ToolBarPanel parent) {
		super(parent);
		this.mParent = parent;
		mSize = size;
		mInfo = node;
		initialize();
	}

	/**
	 * 初期化
	 */
	private void initialize() {
		setBackground(new Color(240,240,240));
		setName(mInfo.getAttName());
		setLocation(mInfo.getAttLocation().x, mInfo.getAttLocation().y);
		FlowLayout flo = new FlowLayout();
		flo.setAlignment(FlowLayout.LEFT);
		flo.setHgap(0);
		flo.setVgap(0);
		setLayout(flo);

		// Children for which the parent returns no button are skipped, so mItemList can be shorter
		// than getItemCount().
		ArrayList lslist = (ArrayList) mInfo.getNodeChildList();
		mItemList = new ArrayList();
		for (int i = 0; i < lslist.size(); i++) {
			Object obj = mParent.getButton((ComponentInfo) lslist.get(i));
			if (obj != null) {
				add((Component) obj);
				mItemList.add(obj);
			}
		}

		//ツールバーサイズ 0:大 1:中 2:小
		if (mSize == 0) {
			// Only the height is fixed per size; the width follows the preferred width of the
			// added buttons. A size other than 0, 1 or 2 leaves the size unchanged.
			setSize(new Dimension(getPreferredSize().width, 76));
		} else if (mSize == 1) {
			setSize(new Dimension(getPreferredSize().width, 38));
		} else if (mSize == 2) {
			setSize(new Dimension(getPreferredSize().width, 24));
		}

		// Boolean parsing yields true only for "true" in any letter case, so a missing or other
		// value hides the toolbar.
		setVisible(new Boolean(mInfo.getValue(VISIBLE)));

		getSeparator().addMouseMotionListener(new MouseMotionAdapter() {
			@Override
			public void mouseDragged(MouseEvent me) {
				Point loc = getLocation();
				Dimension tSize = getSize();
				// This local mSize shadows the size field, which is why the size checks below use
				// ToolBarObject.this.mSize.
				Dimension mSize = mParent.getMainPanel().getSize();

				// The drag position is relative to the separator, so it is added as an offset to
				// the toolbar's current location.
				loc.x = loc.x + me.getX();
				loc.y = loc.y + me.getY();

				if (loc.x < 0) {
					loc.x = 0;
				}

				// Vertical snapping: for medium, y 36 or more becomes 39 and anything else becomes
				// 0. For small, y 50 or more becomes 52, y 24 to 49 becomes 26, and smaller values
				// become 0. Large bars are not snapped.
				if (ToolBarObject.this.mSize == 1) { // 中サイズ

					if (loc.y >= 36) {
						loc.y = 39;
					} else {
						loc.y = 0;
					}
				} else if (ToolBarObject.this.mSize == 2) { // 小サイズ
					if (loc.y >= 50) {
						loc.y = 52;
					} else if (loc.y >= 24) {
						loc.y = 26;
					} else {
						loc.y = 0;
					}
				}

				// 右側の端よりも伸ばさないようにする。
				if ((loc.x + tSize.width) > mSize.width) {
					// With a panel 800 wide and a bar 300 wide, x = 600 becomes 500. A bar wider
					// than the panel is pinned at 0.
					if (tSize.width > mSize.width) {
						loc.x = 0;
					} else {
						loc.x = mSize.width - tSize.width;
					}
				}
				// The new position is handed to the parent panel rather than applied here.
				setToolBarLocation(loc);
				revalidate();
				repaint();
			}
		});
		addComponentListener(new ComponentAdapter() {
			@Override
			public void componentMoved(ComponentEvent me) {
				// ツールバー移動時の処理
				if (mSize != 0) {
					// The location is persisted only outside the large size, both as a Point and
					// as an "x y" string. The parent then re-sorts the toolbars and resizes the
					// panel.
					mInfo.setAttLocation(getLocation());
					mInfo.setValue("Location", getLocation().x + " "
							+ getLocation().y);
					mParent.setLocSort();
					mParent.setPanelSize();
					revalidate();
					repaint();
				}
			}
		});
	}

	/**
	 * 大サイズのツールバーセパレーターを取得
	 * 
	 * @return
	 */
	public JLabel getLargeSeparator() {
		if (mLargeSeparator == null) {
			mLargeSeparator = new JLabel();
			mLargeSeparator.setIcon(ImpDetailResource
					.getImageIcon(IconKeyImpDetailToolbar.IMPDETAIL_TOOLBAR_SEPARATOR2));
		}
		return mLargeSeparator;
	}

	/**
	 * ツールバーセパレーターの表示フラグ設定
	 * 
	 * @param size
	 *            0:大 1:中 2:小
	 */
	public void setToolBarVisible(int size) {
		// Size 0 swaps in the large separator icon. Sizes 1 and 2 use the normal separator, and
		// other values leave both separators as they are.
		if (size == 0) {
			getLargeSeparator().setVisible(true);
			getSeparator().setVisible(false);
		} else if ((size == 1) || (size == 2)) {
			getLargeSeparator().setVisible(false);
			getSeparator().setVisible(true);
		}
	}

	/**
	 * セパレーターを非表示に
	 */
	public void setToolBarVisibleFalse() {
		getLargeSeparator().setVisible(false);
		getSeparator().setVisible(false);
	}

	/**
	 * ツールバー位置設定
	 */
	private void setToolBarLocation(Point loc) {
		mParent.setToolBarLocation(this, loc);
	}

	/**
	 * ツールバー要素数
	 */
	public int getItemCount() {
		// Counts the node's children, including those that produced no button.
		return mInfo.getNodeChildList().size();
	}

	/**
	 * アイテムのサイズを変更する。
	 * 
	 * @param itemSize
	 */
	public void updateToolBar(int itemSize) {
		// Stores the new size first, because update() reads the size field to choose labels, icons
		// and height.
		mSize = itemSize;
		update();
	}

	/**
	 * UNDOボタンを取得
	 */
	public Component getUndoButton() {
		// Returns the first item whose ID is 201, or null. Every item must implement
		// IToolBarButton, or the cast fails.
		for (int times = 0; mItemList.size() > times; times++) {
			IToolBarButton button = ((IToolBarButton) mItemList.get(times));
			if (201 == button.getID()) {
				return (Component) button;
			}
		}
		return null;
	}

	/**
	 * REDOボタンを取得
	 */
	public Component getRedoButton() {
		// Same scan as getUndoButton, but for ID 202.
		for (int times = 0; mItemList.size() > times; times++) {
			IToolBarButton button = ((IToolBarButton) mItemList.get(times));
			if (202 == button.getID()) {
				return (Component) button;
			}
		}
		return null;
	}
	public ArrayList getItemList(){
		return mItemList;
	}
	public void update(){
		ToolBarData data = null;
		// Large mode shows each button's name as both its text and its tooltip, with the large
		// icon from ToolBarData.
		if(mSize == 0){
			for (int times = 0; mItemList.size() > times; times++) {
				IToolBarButton button = ((IToolBarButton) mItemList.get(times));
				button.setButtonSize(mSize);
				int id = button.getID();

				// A menu type other than 0 is a standalone button, which gets target -1 and its
				// own action. Type 0 is a group button whose face is taken from one of its menu
				// items.
				if (!(ToolBarMap.getData(id).getMenuType() == 0)) {
					//単独ボタン
					data = ToolBarMap.getData(id);
					setButton(button, -1 ,
							data.getName(),
							data.getName(), data.getLargeIcon());
					setAction(id, button);
				} else {

					//セットする名前のタイトル
					String title = button.getToolTipText();
					List itemList = button.getItemList();
					int targetId = button.getTargetID();
					// For target 902, the first item is applied as a default. The first item whose
					// group button is enabled then overrides it, and the loop stops there.
					if (targetId == 902){
						// 先頭のアイテムで設定し、有効なアイテムがあればそれで上書きする
						ToolBarMenuItem first = (ToolBarMenuItem) itemList.get(0);
						id = first.getID();
						ToolBarData fData = ToolBarMap.getData(id);
						setButton(button, id, fData.getName(),
								fData.getName(),
								fData.getLargeIcon());
						setAction(id, button);
						for(int i = 0; i < itemList.size(); i++) {
							ToolBarMenuItem item = (ToolBarMenuItem) itemList.get(i);
							if(item.getGroupButton().isEnabled()) {
								id = item.getID();
								ToolBarData tData = ToolBarMap.getData(item.getID());
								setButton(button, id, tData.getName(),
										tData.getName(), 
										tData.getLargeIcon());
								setAction(id, button);
								break;
							}
						}
					}else {
						// For other group buttons, the item whose name equals the current tooltip
						// is reapplied, so the shown choice survives the size change.
						for (int i = 0; i < itemList.size(); i++) {
							ToolBarMenuItem item = (ToolBarMenuItem) itemList
									.get(i);
							id = item.getID();
							ToolBarData ToolBarData = ToolBarMap.getData(id);
							if (title.equals(ToolBarData.getName())) {
								setButton(button, id, ToolBarData
										.getName(), ToolBarData.getName(),
										ToolBarData.getLargeIcon());
							}
						}
					}
				}
			}
			// The location is restored from the node, because resizing can move the bar.
			this.setLocation(this.mInfo.getAttLocation());
			setToolBarVisible(false);
			//サイズ変更
			setSize(getPreferredSize().width, 76);
		}else{
			// Medium uses height 38 with the L icon map, and small uses height 24 with the S icon
			// map. Both maps are keyed by the id as a String.
			int sizeHeight = 0;
			Map iconMap = null;
			if(mSize == 1){
				sizeHeight = 38;
				iconMap = ToolBarMap.getLImageIconMap();				
			}else if(mSize == 2){
				sizeHeight = 24;
				iconMap = ToolBarMap.getSImageIconMap();				
			}
			for (int times = 0; mItemList.size() > times; times++) {
				IToolBarButton button = ((IToolBarButton) mItemList.get(times));
				button.setButtonSize(mSize);
				// Text is cleared so that medium and small buttons show only icons, while the name
				// stays available as the tooltip.
				button.setText(null);
				int id = button.getID();
				data = ToolBarMap.getData(id);

				if (!(ToolBarMap.getData(id).getMenuType() == 0)) {
					//単独ボタン

					setButton(button, -1 ,
							null,
							data.getName(),
							(ImageIcon)iconMap.get(String.valueOf(id)));
					setAction(id, button);
				} else {

					//セットする名前のタイトル
					String title = button.getToolTipText();
					List itemList = button.getItemList();
					int targetId = button.getTargetID();
					if (targetId == 902){
						// 先頭のアイテムで設定し、有効なアイテムがあればそれで上書きする
						ToolBarMenuItem first = (ToolBarMenuItem) itemList.get(0);
						id = first.getID();
						setButton(button, id, null, ToolBarMap.getData(id).getName(),
								(ImageIcon) iconMap.get(String.valueOf(id)));
						for(int i = 0; i < itemList.size(); i++) {
							ToolBarMenuItem item = (ToolBarMenuItem) itemList.get(i);
							if(item.getGroupButton().isEnabled()) {
								id = item.getID();
								setButton(button, id, null, ToolBarMap.getData(id).getName(),
										(ImageIcon) iconMap.get(String.valueOf(id)));
								setAction(id, button);
								break;
							}
						}
					}else {
						for (int i = 0; i < itemList.size(); i++) {
							ToolBarMenuItem item = (ToolBarMenuItem) itemList
									.get(i);
							id = item.getID();
							ToolBarData ToolBarData = ToolBarMap.getData(id);
							if (title.equals(ToolBarData.getName())) {
								setButton(button, id, null,ToolBarData.getName(),
										(ImageIcon)iconMap.get(String.valueOf(id)));
							}
						}
					}
				}
			}
			this.setLocation(this.mInfo.getAttLocation());
			setToolBarVisible(true);
			//サイズ変更
			setSize(getPreferredSize().width, sizeHeight);
		}
	}
	/**
	 * ボタンの変更 イメージがある場合も同時に更新。
	 * @param button 変更するボタン
	 * @param targetID ターゲットID
	 * @param text 表示名
	 * @param tip ツールチップ
	 * @param image イメージ
	 */
	private void setButton(IToolBarButton button, int targetID, String text, String tip,
			Icon image) {
		// The target ID is what update later reads back through getTargetID to decide which menu
		// item a group button currently represents.
		button.setTargetID(targetID);
		button.setText(text);
		button.setToolTipText(tip);
		button.setIcon(image);
	}
	/**
	 * ボタンの　選択メニューを変更
	 * @param id メニューのid
	 * @param button ボタン
	 */
	private void setAction(int id, IToolBarButton button){
		// Existing listeners are removed first so that repeated updates do not stack several
		// actions on one button.
		ActionListener[] listeners = button.getActionListeners();
		for (int lisCount = 0; lisCount < listeners.length; lisCount++) {
			button.removeActionListener(listeners[lisCount]);
		}
		// Only the first listener of the menu item with the same id is copied. If there is no item
		// or it has no listener, the button is left without an action.
		JMenuItem item = (JMenuItem) SystemManager.menu()
				.getItem(id);
		if (item != null) {
			item.getActionListeners();
			ActionListener[] ls = item
					.getActionListeners();
			if (ls.length != 0) {
				button.addActionListener(ls[0]);
			}
		}
	}
	/**
	 * グループボタンの内容を更新
	 */
	public void updateGroupButton(int key) {
		// Only items that are ToolBarGroupButton receive the key; other buttons are ignored.
		for (int times = 0; times < mItemList.size(); times++) {
			Object obj = mItemList.get(times);
			if(obj instanceof ToolBarGroupButton){
				((ToolBarGroupButton)obj).updateGroupButton(key);
			}
		}
	}
	/**
	 * メニューアイテムを設定する
	 * @param item
	 */
	public void setMenuItem(JCheckBoxMenuItem item){
		// Stored only; this class does not read it apart from returning it in getMenuItem.
		mMenuItem = item;
	}
	/**
	 * 設定されたメニューアイテムを返す
	 * @return メニューアイテム
	 */
	public JCheckBoxMenuItem getMenuItem(){
		return mMenuItem;
	}
	/**
	 * 表示フラグを操作
	 * @param flag　TRUE or FALSE
	 */
	public void setVisibleValue(String flag){
		// Writes the flag as a string into the node. The component's own visibility is not changed
		// here.
		mInfo.setValue(VISIBLE, flag);
	}
	/**
	 * 表示フラグを返す
	 * @return TRUE or FALSE
	 */
	public boolean getVisibleValue(){
		// Reads true only when the stored string is "true" in any letter case.
		return new Boolean(mInfo.getValue(VISIBLE));
	}
}
