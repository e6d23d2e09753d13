/*
 * Builds and manages a Swing toolbar strip from a component-info tree that holds a "Large" and a
 * "Small" set of toolbar groups, drawn at one of three sizes (0 large, 1 middle, 2 small) kept in
 * a static field. setComponentInfo must run first: it picks the tree, creates the item lists, and
 * builds the left panel (main area plus overflow hide button) and the right logo panel. The left
 * panel's first build calls createItem and setInitItemView. In large mode groups flow left to
 * right, and buttons that do not fit move into the hide button's menu (setHideMenuState). In
 * middle and small mode the main panel has no layout manager: groups are placed by coordinates on
 * fixed rows, and the bar height grows to 26, 39, 52 or 78 pixels to cover the rows in use.
 * updateToolBar, setCustomize and setToolBarVisible rebuild the view and keep the component tree,
 * the per-toolbar checkbox menu and the size menu in step with it.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.toolbar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;

import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.UIConstants;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.reappear.IComponentInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.reappear.IReappear;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.reappear.ComponentInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.toolbar.IToolBar;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.toolbar.IToolBarButton;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.resource.ImpDetailResource;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.toolbar.button.ToolBarButton;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.toolbar.button.ToolBarButtonHide;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.toolbar.button.ToolBarGroupButton;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.toolbar.button.ToolBarMenuItem;
import jp.co.pelvalix.equios.ui.resource.icon.feature.impdetail.IconKeyImpDetailProduct;

/**
 * ツールバーを格納するパネル
 */
public class ToolBarPanel extends JPanel implements IToolBar {

	/** コンポーネント情報ツリー */
	private IComponentInfo mToolBarList = null;

    /** ツールバーボタンアイコンの大きさ */
    private static int mSize = -1;
    
    /** 大ボタンのリスト */
    private ArrayList mLargeItemList = null;
    
    /** 小ボタンのリスト */
    private ArrayList mSmallItemList = null;

    /** 大ボタンリスト */
	private IComponentInfo mLargeCompList = null;
    
	/** 小ボタンリスト */
	private IComponentInfo mSmallCompList = null;

	/** ツールバー左パネル */
	private JPanel mLeftPanel = null;
    
	/** ツールバー メインパネル */
	private JPanel mMainPanel = null;
    
    /** 右パネル */
	private JPanel mLogoPanel = null;
	
	/** 画像ラベル */
	private JLabel mLogoLabel = null;
	
	/** 非表示ボタン */
	private ToolBarButtonHide mHideBtn= null;
	
	/** ツールバーアライメントレイアウト */
	private LargeSizeLayout mLSizeLayout = new LargeSizeLayout();
	
	/** 作業用ポイント */
	private Point mPoint = new Point(0,0);
	
    /** ツールバーメニュー登録用リスト */
    private List mMenuItemList = new ArrayList();

    /**
     * Size codes stored in mSize and in the tree's select type; middle mode draws the large-set
     * groups with middle icons, so getItemList and getCompList treat only SMALL_SIZE as the small
     * set.
     */
    private static final int LARGE_SIZE = 0;
    private static final int MIDDLE_SIZE = 1;
    private static final int SMALL_SIZE = 2;
    
	/**
	 * コンストラクタです。
	 */
	public ToolBarPanel() {
		// initialize does nothing, so the panel stays blank until setComponentInfo supplies the
		// tree; getLeftPanel and the other builders depend on that call having run.
		initialize();
	}

	/**
	 * コンポーネントの状態を初期化します。 
	 */
	private void initialize() {
		
	}

	/**
	 * ツールバーの左パネルを取得します。<BR>
	 * @return ツールバー左パネルです。
	 */
	public JPanel getLeftPanel() {
		// Built once; the first call also creates all buttons, so it must come after
		// setComponentInfo has set mToolBarList and created both item lists.
		if (mLeftPanel == null) {
			mLeftPanel = new JPanel();
			BorderLayout layout = new BorderLayout();
			layout.setHgap(0);
			layout.setVgap(0);
			mLeftPanel.setLayout(layout);
	        // The main panel and hide button are created before createItem, because building plain
	        // buttons adds their hide entries to mHideBtn's menu and setInitItemView adds groups
	        // to mMainPanel.
	        mLeftPanel.add(getMainPanel(), BorderLayout.CENTER);
	        mLeftPanel.add(getHideButton(), BorderLayout.EAST);
	        // Fixed 78-pixel height, the same full height setPanelLayout uses for large mode.
	        mLeftPanel.setSize(new Dimension(getPreferredSize().width,78));
	        mLeftPanel.setPreferredSize(new Dimension(getPreferredSize().width,78));
	        // Re-reads the size from the tree so the icons and visibility chosen below match the
	        // saved selection.
	        mSize = mToolBarList.getAttSelectType();
	        createItem();
	        setInitItemView();
		}
		return mLeftPanel;
	}

	/**
	 * スイング部品の作成を行います。<BR>
	 * 共通情報（コンポーネントタイプ）
	 * をもとに各スイング部品を生成します。<BR>
	 */
	public void createItem() {
		// ツールバーを構成する大・小それぞれのツールバーリストを作成する
		List list = mToolBarList.getNodeChildList();
		// The tree's first two children are the two sets; whichever is named "Large" or "Small"
		// comes first, the other is taken as the second child. Any other first name logs a warning
		// and builds nothing.
		ComponentInfo comp = (ComponentInfo)list.get(0);
		if(comp.getAttName() == null) {
            SystemManager.log().error(ImpDetailResource.getValue("msg.err.XMLSyntaxError"));
		}
		if(comp.getAttName().equals("Large")) {
			mLargeCompList = comp;
			mSmallCompList = (ComponentInfo)list.get(1);
		}
		else if(comp.getAttName().equals("Small")) {
			mSmallCompList = comp;
			mLargeCompList = (ComponentInfo)list.get(1);
		}
		else {
            SystemManager.log().warning(ImpDetailResource.getValue("msg.err.XMLSyntaxError"));
			return;
		}
			
		// 大ツールバー構成項目を取得する
		List l_List = mLargeCompList.getNodeChildList();
		// Group nodes without children are skipped, so an item list can be shorter than the tree's
		// child list.
		for (int i = 0; i < l_List.size(); i++) {
			// コンポーネントを構成するボタンリストを作成する
			ComponentInfo info = (ComponentInfo)l_List.get(i);
			if (info.getNodeChildList().size() == 0) {
				continue;
			}
			// Each ToolBarObject is built from one group node at the current size and is given
			// this panel.
			ToolBarObject obj = new ToolBarObject(info,mSize,this);
			mLargeItemList.add(obj);
		}
		
		// 小ツールバー構成項目を取得する
		List s_List = mSmallCompList.getNodeChildList();
		for (int i = 0; i < s_List.size(); i++) {
			// コンポーネントを構成するボタンリストを作成する
			ComponentInfo info = (ComponentInfo)s_List.get(i);
			if (info.getNodeChildList().size() == 0) {
				continue;
			}
			ToolBarObject obj = new ToolBarObject(info,mSize,this);

			mSmallItemList.add(obj);
			
			// 小ツールバーボタン非表示メニューから、小ツールバーボタンを削除
			ArrayList inItemList = obj.getItemList();
			// Entries that the small set's buttons placed in the shared hide menu are removed
			// again, since only large mode moves buttons there (setHideMenuState).
			for (int j=0; j<inItemList.size(); j++) {
				IToolBarButton inTbb = (IToolBarButton)inItemList.get(j);
				mHideBtn.getHideMenu().remove(inTbb.getHideMenu());
			}
		}
		
	}
	
	/**
	 * 現在のツールバーボタンリストを取得します。<BR>
	 * @return 現在のツールバーボタンリストです。
	 */
	private ArrayList getItemList() {
		// Middle mode shows the large set, so only SMALL_SIZE selects the small list; e.g. mSize 1
		// returns mLargeItemList.
		if (mSize == SMALL_SIZE) {
			return mSmallItemList;
		} else {
			return mLargeItemList;
		}
	}

	/**
	 * 現在以外のツールバーボタンリストを取得します。<BR>
	 * @return 現在以外のツールバーボタンリストです。
	 */
	private ArrayList getOtherItemList() {
		// Mirror of getItemList: the set that the current mode does not show.
		if (mSize != SMALL_SIZE) {
			return mSmallItemList;
		} else {
			return mLargeItemList;
		}
	}

	/**
	 * 現在のツールバーコンポーネントリストを取得します。<BR>
	 * @return 現在のツールバーコンポーネントリストです。
	 */
	private IComponentInfo getCompList() {
		// Same choice as getItemList, but for the tree nodes, so setLocSort reorders the nodes of
		// the set that is on screen.
		if (mSize == SMALL_SIZE) {
			return mSmallCompList;
		} else {
			return mLargeCompList;
		}
	}

	/**
	 * 現在以外のツールバーコンポーネントリストを取得します。<BR>
	 * @return 現在以外のツールバーコンポーネントリストです。
	 */
	private IComponentInfo getOtherCompList() {
		// Tree counterpart of getOtherItemList.
		if (mSize != SMALL_SIZE) {
			return mSmallCompList;
		} else {
			return mLargeCompList;
		}
	}

	/**
	 * アイコンを表すパネルを取得します。<BR>
	 * @return アイコンを表すパネルです。
	 */
	private JPanel getLogoPanel() {
		// Built once from setComponentInfo; mLogoLabel is created here, so setPanelLayout and
		// setPanelSize need this to have run.
		if (mLogoPanel == null) {

			// パネルの表示
			mLogoPanel = new JPanel(){
				public void paintComponent(Graphics g) {
					super.paintComponent(g);
					// Drawing is skipped while the panel is not on screen.
					if(!super.isShowing()) return;

					Dimension dim = getSize();
					Color colorLight = new Color(0xf2, 0xf2, 0xf2);
					Color colorCenter = new Color(0xed, 0xed, 0xed);
					Color colorDark = new Color(0xe3, 0xe3, 0xe3);
					// Paints a repeating 4-pixel band of light, middle, dark and light lines
					// across the full width; e.g. rows 0 to 3 get light, middle, dark, light, and
					// rows 4 to 7 repeat the pattern.
					for(int i = 0; i < dim.height; i += 4){
						g.setColor(colorLight);
						g.drawLine(0, i, dim.width, i);
						g.drawLine(0, i+3, dim.width, i+3);
						
						g.setColor(colorCenter);
						g.drawLine(0, i+1, dim.width, i+1);

						g.setColor(colorDark);
						g.drawLine(0, i+2, dim.width, i+2);
					}
				}
			};
			
			mLogoLabel = new JLabel();
	        // Starts with the large concept icon; setPanelSize swaps it for a smaller one when the
	        // bar shrinks.
	        mLogoLabel.setIcon(ImpDetailResource.getImageIcon(IconKeyImpDetailProduct.IMPDETAIL_CONCEPTICON_L));
	        mLogoLabel.setHorizontalAlignment(SwingConstants.RIGHT);

			// Right-aligned with no gaps, so the icon sits flush at the bar's right edge.
			FlowLayout layout = new FlowLayout();
			layout.setAlignment(FlowLayout.RIGHT);
			layout.setHgap(0);
			layout.setVgap(0);
			mLogoPanel.setLayout(layout);

	        mLogoPanel.add(mLogoLabel);
		}
		return mLogoPanel;
	}

	/**
	 * ツールバー背景パネルのレイアウトを更新します。<BR>
	 */
	public void setPanelLayout() {

		// Large mode uses the flow-style layout, left-aligned with no gaps, at a fixed 78-pixel
		// height with the hide button shown; the logo panel width follows the icon's preferred
		// width.
		if (mSize == LARGE_SIZE) {
			mHideBtn.setVisible(true);
			mLSizeLayout.setAlignment(FlowLayout.LEFT);
			mLSizeLayout.setHgap(0);
			mLSizeLayout.setVgap(0);
	        mMainPanel.setLayout(mLSizeLayout);		
	        setSize(getPreferredSize().width,78);
	        setPreferredSize(getSize());
			mLogoLabel.setIcon(ImpDetailResource.getImageIcon(IconKeyImpDetailProduct.IMPDETAIL_CONCEPTICON_L));
	        mLogoPanel.setSize(mLogoLabel.getPreferredSize().width, 78);
	        mLogoPanel.setPreferredSize(mLogoPanel.getSize());
		} else {
			// Other modes drop the layout manager, so mMainPanel's children keep the coordinates
			// set by setArrangementAdjustment and checkToolBarLocation, and setPanelSize derives
			// the height from those coordinates.
			mHideBtn.setVisible(false);
	        setPanelSize();
			mMainPanel.setLayout(null);
		}
	}
	
	/**
	 * ツールバーの初期状態表示を設定します。<BR>
	 */
	public void setInitItemView() {
		// Adds the set for the current size to mMainPanel in list order and hides the other set;
		// in large mode the flow layout then shows the groups in that order.
		if (mSize == LARGE_SIZE) {
			// 大アイコンの場合：大が見えて小は見えない
			for (int i=0; i<mLargeItemList.size(); i++) {
				ToolBarObject obj = (ToolBarObject)mLargeItemList.get(i);

				// Made visible even when it is then skipped for having no buttons or a false
				// stored flag; only objects that are added appear on the bar.
				obj.setVisible(true);

				if (obj.getItemCount() == 0 || obj.getVisibleValue() == false) {
					continue;
				}
				// Every added group except the one at index 0 gets a separator placed before it.
				if (i != 0) {
					mMainPanel.add(obj.getLargeSeparator());
				}
				mMainPanel.add(obj);
				obj.setToolBarVisible(LARGE_SIZE);
			}
			for (int i=0; i<mSmallItemList.size(); i++) {
				ToolBarObject obj = (ToolBarObject)mSmallItemList.get(i);
				if (obj.getItemCount() == 0) {
					continue;
				}
				obj.setToolBarVisibleFalse();
				obj.setVisible(false);
			}
		} else if (mSize == MIDDLE_SIZE) {
			// 中アイコンの場合：大が見えて小は見えない
			for (int i=0; i<mLargeItemList.size(); i++) {
				ToolBarObject obj = (ToolBarObject)mLargeItemList.get(i);
				int objCount = obj.getItemCount();
				if (objCount == 0) {
					continue;
				}
				
				// Adding a component that is already in mMainPanel moves it to the end, so
				// repeating the add per button still leaves each object in the panel once.
				for (int j=0; j<objCount; j++) {
					obj.setVisible(true);
					obj.setToolBarVisible(MIDDLE_SIZE);
					obj.setSeparatorSize(UIConstants.SEPARATOR_SIZE_MIDDLE);
					mMainPanel.add(obj);
				}
			}
			for (int i=0; i<mSmallItemList.size(); i++) {
				ToolBarObject obj = (ToolBarObject)mSmallItemList.get(i);
				// The hidden small set still gets its separator size, so it is ready when small
				// mode is chosen.
				obj.setSeparatorSize(UIConstants.SEPARATOR_SIZE_SMALL);
				obj.setToolBarVisibleFalse();
				obj.setVisible(false);
			}
		} else if (mSize == SMALL_SIZE) {
			// 小アイコンの場合：小が見えて大は見えない
			for (int i=0; i<mLargeItemList.size(); i++) {
				ToolBarObject obj = (ToolBarObject)mLargeItemList.get(i);
				int objCount = obj.getItemCount();
				if (objCount == 0) {
					continue;
				}
				
				for (int j=0; j<objCount; j++) {
					obj.setSeparatorSize(UIConstants.SEPARATOR_SIZE_MIDDLE);
					obj.setToolBarVisibleFalse();
					obj.setVisible(false);
				}
			}
			// Every small object is added and shown, whatever its button count.
			for (int i=0; i<mSmallItemList.size(); i++) {
				ToolBarObject obj = (ToolBarObject)mSmallItemList.get(i);
				obj.setSeparatorSize(UIConstants.SEPARATOR_SIZE_SMALL);
				obj.setToolBarVisible(SMALL_SIZE);
				obj.setVisible(true);
				mMainPanel.add(obj);
			}
		}
	}
	
	/**
	 * ツールバーのメインパネル部分を取得します。<BR>
	 * @return ツールバーのメインパネルです。
	 */
	public JPanel getMainPanel() {
		// Built once; it paints the same striped background as the logo panel.
		if (mMainPanel == null) {	
			// パネルの表示
			mMainPanel = new JPanel(){
				public void paintComponent(Graphics g) {
					super.paintComponent(g);
					if(!super.isShowing()) return;

					Dimension dim = getSize();
					Color colorLight = new Color(0xf2, 0xf2, 0xf2);
					Color colorCenter = new Color(0xed, 0xed, 0xed);
					Color colorDark = new Color(0xe3, 0xe3, 0xe3);
					for(int i = 0; i < dim.height; i += 4){
						g.setColor(colorLight);
						g.drawLine(0, i, dim.width, i);
						g.drawLine(0, i+3, dim.width, i+3);
						
						g.setColor(colorCenter);
						g.drawLine(0, i+1, dim.width, i+1);

						g.setColor(colorDark);
						g.drawLine(0, i+2, dim.width, i+2);
					}
				}
			};
			// In large mode a resize re-runs the overflow check, so buttons move into or out of
			// the hide menu as the panel width changes.
			mMainPanel.addComponentListener(new ComponentAdapter(){
				public void componentResized(ComponentEvent arg0) {
					if (mSize == LARGE_SIZE) {
						setHideMenuState();
					}
				}
			});
		}
		return mMainPanel;
	}

	/**
	 * 非表示ボタンを取得します。<BR>
	 * @return 非表示ボタンです。
	 */
	private ToolBarButtonHide getHideButton() {
		// Created lazily; getLeftPanel creates it before createItem because getToolBarButton adds
		// entries to its menu.
		if (mHideBtn == null) {
			mHideBtn = new ToolBarButtonHide();
		}
		return mHideBtn;
	}
	
	/**
	 * ツールバーのボタン配置を開始するポイントを設定します。<BR>
	 * @param com 配置を開始するツールバー。
	 * @param comPoint 配置を開始するツールバーの座標。
	 */
	public void setToolBarLocation(Container com, Point comPoint) {
		// Accepts a drop point for a dragged group only if it does not collide with another
		// visible, non-empty group of the shown set; otherwise the group keeps its old location.
		List checkList = getItemList();
		// Recomputes the bar height from the current positions before testing.
		setPanelSize();

		int x = comPoint.x;
		int y = comPoint.y;
		int width = com.getWidth();
		int height = com.getHeight();
		
		int ckX = 0;
		int ckY = 0;
		int ckWidth = 0;
		int ckHeight = 0;
		
		for (int i=0; i<checkList.size(); i++) {
			ToolBarObject obj = (ToolBarObject)checkList.get(i);
			
			if ((obj.getVisibleValue())
					&& (obj.getItemCount() != 0)
					&& (!com.equals(obj))) {
				ckX = obj.getLocation().x;
				ckY = obj.getLocation().y;
				ckWidth = obj.getWidth();
				ckHeight = obj.getHeight();

				// Rejects the move when any of the four corners of the moved rectangle lies inside
				// or on the edge of another group; e.g. another group at (0,0) sized 100x39 and a
				// move of an 80-wide group to (50,0) puts corner (50,0) inside it, so the method
				// returns.
				if (((ckX <= x) && (ckX+ckWidth >= x)
					    && (ckY <= y) && (ckY+ckHeight >= y))
						|| ((ckX <= x+width) && (ckX+ckWidth >= x+width)
							    && (ckY <= y) && (ckY+ckHeight >= y))
						|| ((ckX <= x) && (ckX+ckWidth >= x)
							    && (ckY <= y+height) && (ckY+ckHeight >= y+height))
						|| ((ckX <= x+width) && (ckX+ckWidth >= x+width)
							    && (ckY <= y+height) && (ckY+ckHeight >= y+height))) {
					return;
						    }
				else if (((ckX <= x) && (ckX+ckWidth >= x+width)
						      && (ckY <= y) && (ckY+ckHeight >= y+height))
						|| ((ckX >= x) && (ckX+ckWidth <= x+width)
							    && (ckY >= y) && (ckY+ckHeight <= y+height))) {
					// Also rejects the case where the moved rectangle encloses the other group,
					// where none of the moved corners lies inside it.
					return;
				}
			}
		}
		// Only reached when no group collides.
		com.setLocation(comPoint);
	}


	/**
	 * ツールバーを更新します。<BR>
	 * @param size ツールバーの表示サイズです。
	 */
	public void updateToolBar(int size) {

		// A visible bar at the same size is left alone; a hidden bar is shown and rebuilt even if
		// the size is unchanged.
		if (this.isVisible()) {
			if (size == mSize) {
				return;
			}
		} else {
			this.setVisible(true);
		}

		mSize = size;

		// コンポーネントツリーを最新のステータスに更新する。
		mToolBarList.setAttSelectType(mSize);
		// Stores the new size as the SelectType value as well as the attribute set just above, so
		// the saved output and getAttSelectType agree.
		mToolBarList.setValue("SelectType", String.valueOf(mSize));

		// 配置に従い、リストをソートする
		setLocSort();

		// ツールバーを更新する
		if (mSize == LARGE_SIZE) {
			// mSize already holds the new size, so the sort above ordered the list that is about
			// to be shown. Going to large mode, every small object leaves the panel, and each
			// non-empty large object whose stored flag is true is re-added behind a separator
			// (except at index 0).
			List list = getOtherItemList();
			for (int i=0; i<mSmallItemList.size(); i++) {
				ToolBarObject obj = (ToolBarObject)mSmallItemList.get(i);
				obj.setVisible(false);
				obj.setToolBarVisibleFalse();
				mMainPanel.remove(obj);
			}
			for (int i=0; i<mLargeItemList.size(); i++) {
				ToolBarObject obj = (ToolBarObject)mLargeItemList.get(i);
				if (obj.getItemCount() != 0) {
					obj.updateToolBar(mSize);
					obj.setVisible(obj.getVisibleValue());
					obj.setToolBarVisible(LARGE_SIZE);
					if (obj.getVisibleValue()) {
						if (i != 0) {
							mMainPanel.add(obj.getLargeSeparator());
						}
						mMainPanel.add(obj);
					}
				}
			}
		} else {

			// For middle or small, the set now shown is getItemList, and the other set's objects
			// and separators are taken out of the panel. Going from middle to small the other set
			// is the large one; from small to middle it is the small one.
			List list = getItemList();
			ToolBarObject obj = null;
			
			List oldList = getOtherItemList();
			for (int i = 0; i<oldList.size(); i++) {
				ToolBarObject oldObj = (ToolBarObject)oldList.get(i);
				JLabel sep = oldObj.getLargeSeparator();
				sep.setVisible(false);
				mMainPanel.remove(sep);
				mMainPanel.remove(oldObj);
			}
			
		
			Dimension dim = null;
			// Separator size for the new mode; large mode never reaches this branch.
			if (mSize == MIDDLE_SIZE) {
				dim = UIConstants.SEPARATOR_SIZE_MIDDLE;
			} else if (mSize == SMALL_SIZE) {
				dim = UIConstants.SEPARATOR_SIZE_SMALL;
			}
			
			for (int i=0; i<list.size(); i++) {
				obj = (ToolBarObject)list.get(i);
				if (obj.getItemCount() != 0) { 
					obj.setVisible(obj.getVisibleValue());
					obj.setToolBarVisible(mSize);
					obj.setSeparatorSize(dim);
					mMainPanel.add(obj);
					
					// ツールバー内の全ボタンを表示状態にする
					ArrayList itemList = obj.getItemList();
			        // Buttons hidden by large-mode overflow are shown again, because these modes
			        // place whole groups by coordinates and do not use the hide menu.
			        for (int j=0; j<itemList.size(); j++) {
			        	IToolBarButton tb = (IToolBarButton)itemList.get(j);
		                tb.setVisible(true);
			        }
			        obj.updateToolBar(mSize);
				}
			}
		}
		
		// ツールバー背景パネルのレイアウトを更新する。
		setPanelLayout();
		
		// 配置調整を行う
		setArrangementAdjustment();

		// ツールバーサイズ変更後のツールバーを表示
		mMainPanel.revalidate();
		mMainPanel.repaint();

        // ツールバーメニューにチェックをつける。
        setToolBarMenuState();
	}
	

	/**
	 * ツールバーパネルサイズを変更します。<BR>
	 */
	public void setPanelSize() {
		// Middle mode has 39-pixel rows: if any visible large group sits at y 39 or lower, the bar
		// grows to two rows (78) with the large icon; otherwise it is one row with the middle
		// icon.
		if (mSize == MIDDLE_SIZE) {
			boolean changeLarge = false;
			for (int i=0; i<mLargeItemList.size(); i++) {
				ToolBarObject obj = (ToolBarObject)mLargeItemList.get(i);
				if (obj.getVisibleValue() && obj.getLocation().y >= 39) {
					changeLarge = true;
					break;
				}
			}
			if (changeLarge) {
				setPanelSize(78,ImpDetailResource.getImageIcon(IconKeyImpDetailProduct.IMPDETAIL_CONCEPTICON_L));
			} else {
				setPanelSize(39,ImpDetailResource.getImageIcon(IconKeyImpDetailProduct.IMPDETAIL_CONCEPTICON_M));
			}
		} else if (mSize == SMALL_SIZE) {
			// Small mode rows are 26 pixels apart: a visible group at y 52 or more gives 78, one
			// at 26 or more gives 52, otherwise 26; e.g. groups at y 0 and 26 give 52 with the SL
			// icon. Large mode changes nothing here.
			boolean changeLarge = false;
			boolean changeMiddle = false;
			for (int i=0; i<mSmallItemList.size(); i++) {
				ToolBarObject obj = (ToolBarObject)mSmallItemList.get(i);
				// Breaks at once on a third-row group, since nothing can raise the result above
				// 78.
				if (obj.getVisibleValue() && obj.getLocation().y >= 52) {
					changeLarge = true;
					break;
				}
				if (obj.getVisibleValue() && obj.getLocation().y >= 26) {
					changeMiddle = true;
				}
			}
			if (changeLarge) {
				setPanelSize(78,ImpDetailResource.getImageIcon(IconKeyImpDetailProduct.IMPDETAIL_CONCEPTICON_L));
			} else if (changeMiddle){
				setPanelSize(52,ImpDetailResource.getImageIcon(IconKeyImpDetailProduct.IMPDETAIL_CONCEPTICON_SL));
			} else {
				setPanelSize(26,ImpDetailResource.getImageIcon(IconKeyImpDetailProduct.IMPDETAIL_CONCEPTICON_SS));
			}
		}
	}

	/**
	 * ツールバーパネルサイズを変更します。<BR>
	 * @param size パネルサイズ
	 * @param icon 右パネルに表示する画像
	 */
	public void setPanelSize(int size, Icon icon) {
        // The main panel, this panel and the logo panel all get the given height; widths are kept,
        // except the logo panel's, which follows the new icon.
        mMainPanel.setSize(mMainPanel.getSize().width, size);
        mMainPanel.setPreferredSize(mMainPanel.getSize());
        setSize(getPreferredSize().width, size);
        setPreferredSize(getSize());
        // The icon is set before reading the label's preferred width, so the logo panel is sized
        // for the new image.
        mLogoLabel.setIcon(icon);
        mLogoPanel.setSize(mLogoLabel.getPreferredSize().width, size);
        mLogoPanel.setPreferredSize(mLogoPanel.getSize());
	}


	/**
	 * ツールバーの配置調整を行います。<BR>
	 */
	private void setArrangementAdjustment() {
		// ポイントの開始はx=0,y=0とする
		ToolBarObject obj = null;
		
		// mPoint acts as a cursor: x is the first free pixel on the current row and y is that row,
		// starting at the top-left.
		mPoint.setLocation(0, 0);

		Point point = null;
		boolean overMsg = false;
		
		// Middle mode has rows at y 0 and 39. A group whose y is neither row, or lies above the
		// cursor's row, is moved onto the cursor's row.
		if (mSize == MIDDLE_SIZE) {
			for (int i=0; i<mLargeItemList.size(); i++) {
				obj = (ToolBarObject)mLargeItemList.get(i);
				point = obj.getLocation();
				if ((point.y != 0 && point.y != 39) || mPoint.y > point.y) {
					point.y = mPoint.y;
				}
				// On the cursor's row the group is placed one pixel after the previous one; this
				// branch never wraps and only flags overflow. E.g. at panel width 300, three
				// 120-wide groups on row 0 land at x 1, 122 and 243; since 243+120 reaches 300,
				// the error is shown.
				if (mPoint.y == point.y) {
					// X方向にセットする
					point.x = mPoint.x+1;
			        if (point.x + obj.getWidth() >= mMainPanel.getSize().width) {
			        	overMsg = true;
			        }
					obj.setLocation(point);
					mPoint.setLocation(point.x+obj.getWidth(), point.y);
				} else if (mPoint.x + obj.getWidth() <= mMainPanel.getSize().width) {
		        	// X方向にセットする
		        	obj.setLocation(mPoint.x, 0);
		        	// In this branch the group was on row 39 while the cursor is on row 0 and it
		        	// still fits, so it is pulled up onto row 0; the next branch starts row 39 at
		        	// x 0 instead.
		        	mPoint.setLocation(mPoint.x+obj.getWidth(), 0);
				} else {
		        	// 行の途中で折り返す
					obj.setLocation(0, 39);
					mPoint.setLocation(obj.getWidth(), 39);
				}
			}
		} else if (mSize == SMALL_SIZE) {
			// Small mode uses rows 0, 26 and 52 with the same cursor rules; the position is built
			// in point and applied once at the end of each pass.
			for (int i=0; i<mSmallItemList.size(); i++) {
				obj = (ToolBarObject)mSmallItemList.get(i);
				point = obj.getLocation();
				if ((point.y != 0 && point.y != 52 && point.y != 26) || mPoint.y > point.y) {
					point.y = mPoint.y;
				}
				if (mPoint.y == point.y) {
					// X方向にセットする
					point.x = mPoint.x+1;
			        if (point.x + obj.getWidth() >= mMainPanel.getSize().width) {
			        	overMsg = true;
			        }
					mPoint.setLocation(point.x+obj.getWidth(), point.y);
				} else {
					// The group lies on a lower row than the cursor: it joins the cursor's row if
					// it fits; otherwise a full row 0 wraps to row 26, and a full row 52 restarts
					// at x 0 of row 52.
					if (mPoint.x + obj.getWidth() <= mMainPanel.getSize().width) {
						// X方向にセットする
						point.setLocation(mPoint.x, mPoint.y);
						mPoint.setLocation(mPoint.x+obj.getWidth(), mPoint.y);
					} else if (mPoint.y == 0) {
						// 行の途中で折り返す
						point.setLocation(0, 26);
						mPoint.setLocation(obj.getWidth(), 26);
					} else if (mPoint.y == 52) {
						point.setLocation(0, 52);
						mPoint.setLocation(obj.getWidth(), 52);
					}
		        	if ((point.x + obj.getWidth()) >= mMainPanel.getSize().width) {
		        		overMsg = true;
		        	}
				}
				obj.setLocation(point);
			}
		}

		// 1つでもオーバーしているボタンがあれば、エラーメッセージを表示する
		if (overMsg) {
			// Shown once, however many groups overflowed.
			SystemManager.message().showErrorMessageDialog(this, "word.MainTitle", "msg.err.ToolBar_NotDisplay");
		}
	}

	/**
	 * ツールバーカスタマイズダイアログを表示します。<BR>
	 */
	public void showToolBarDialog() {
        // The customize dialog is built on this panel's tree and owned by the window manager's
        // dialog.
        Dialog dialog = SystemManager.window().getDialog();
        ToolBarCustomizeDialog dlg = new ToolBarCustomizeDialog(dialog, mToolBarList);

        Toolkit.getDefaultToolkit().getScreenSize();
        Dimension dlgDim = dlg.getSize();
        Dimension  winDim = dialog.getSize();

        // 表示位置
        int top = (winDim.width - dlgDim.width) / 2;
        int left = (winDim.height - dlgDim.height) / 2;
    
        // Offsets are half the size differences; e.g. an 800x600 owner and a 400x300 dialog give
        // top 200 and left 150, passed as x and y.
        dlg.setLocation(top, left);
		dlg.show();
	}

	/**
	 * 共通構造とコンポーネント構造の関連づけを行います。<BR>
	 * @param commonStruct 共通構造化されたコンポーネント情報ツリーです。
	 */
	public void setComponentInfo(IComponentInfo commonStruct) {
		// The toolbar tree is the first child of the common structure; the size is read from it
		// before any builder runs.
		List compList = commonStruct.getNodeChildList();
		mToolBarList = new ComponentInfo();
		mToolBarList = (ComponentInfo)compList.get(0);
        mSize = mToolBarList.getAttSelectType();

        // The item lists must exist before getLeftPanel, whose first call fills them through
        // createItem.
        mLargeItemList = new ArrayList();
        mSmallItemList = new ArrayList();
        setLayout(new BorderLayout());
        add(getLeftPanel(), BorderLayout.CENTER);
        add(getLogoPanel(), BorderLayout.EAST);
        // Needs getLogoPanel to have run, since it sets the icon on mLogoLabel.
        setPanelLayout();
	}

	/**
	 * 共通構造化されたツールバーリストを文字列で取得します。<BR>
	 * @return 文字列の構造のツールバーリストです。
	 */
	public String makeTextDocument() {
        // Wraps the tree's own text in a ComponentInfo element that names this class and a NORTH
        // constraint.
        StringBuffer buffer = new StringBuffer();
        buffer.append("<ComponentInfo");
        buffer.append(" ClassName=\"" + getClass().getName() +"\"");
        buffer.append(" Constraint=\"NORTH\"");
        buffer.append(">\n");

		try {
			buffer.append(mToolBarList.makeTextDocument());
		} catch (ServiceException e) {
            e.printStackTrace();
		}
        
        buffer.append("</ComponentInfo>\n");		
		return buffer.toString();
	}

	/**
	 * Has no effect for this panel.
	 */
	public void windowMoved() {
	}

	public void getComponent(String className, List list) {
		// Matches only the exact runtime class name, so neither a subclass name nor a superclass
		// name matches.
		if (getClass().getName().equals(className)) { 
			// 自分自身である場合
			list.add(this);
		}
	}

	public void focusGained(IReappear reappear) {
	}
	
	/**
	 * 配置順番でリストをソートします。<BR>
	 */
	public void setLocSort() {
		
		// Bubble sort of the shown set by row (y) and then x, so the list follows on-screen
		// reading order. Each swap is applied to the tree's child list at the same indices, which
		// requires both lists to hold the groups in the same order. E.g. A at (0,39) before B at
		// (0,0) becomes B, A.
		List inList = getItemList();
		int len = inList.size();
		ToolBarObject obj = null;
		ComponentInfo info = null;
		Point p = null;
		List infoList = getCompList().getNodeChildList();
        for (int i = 0; i < len - 1; i++) {
            for (int j = 0; j < len - i - 1; j++) {
            	ToolBarObject obj1 = (ToolBarObject)inList.get(j);
            	ToolBarObject obj2 = (ToolBarObject)inList.get(j+1);
            	if (obj1.getLocation().y > obj2.getLocation().y|| 
            		(obj1.getLocation().y == obj2.getLocation().y
            			&& obj1.getLocation().x > obj2.getLocation().x)){
            		// remove(obj2) drops the element found by equals, and add(j) puts it before
            		// obj1, swapping the pair.
            		inList.remove(obj2);
            		inList.add(j,obj2);
            		Object obj3 = infoList.get(j+1);
            		infoList.remove(j+1);
            		infoList.add(j,obj3);
            	}
            }
        }
        // Middle mode shares the large set, so its reordered nodes go back to mLargeCompList.
        if (mSize == LARGE_SIZE || mSize == MIDDLE_SIZE) {
        	mLargeCompList.setNodeChildList(infoList);
        } else {
        	mSmallCompList.setNodeChildList(infoList);
        }
        
		// Menu entries are then re-added in the new order.
		setToolBarMenuLocSort();
	}

	/**
	 * 配置順番でツールバーメニューリストをソートします。<BR>
	 */
	private void setToolBarMenuLocSort() {
		// Re-adding a menu item the parent already holds moves it to the end, so after the loop
		// the items follow the sorted list.
		JMenuItem parent = (JMenuItem)SystemManager.menu().getItem(306);
		List list = getItemList();
		ToolBarObject obj = null;
		for (int i=0; i<list.size(); i++) {
			obj = (ToolBarObject)list.get(i);
			parent.add(obj.getMenuItem());
		}
	}


	/**
	 * ツールバーボタンクラスを取得します。<BR>
	 * @param info コンポーネント情報ツリーです。
	 * @return ツールバーボタンクラスです。
	 */
	public Object getButton(ComponentInfo info) {
		
		// Nodes with children become group buttons with a popup of their children; leaf nodes
		// become plain buttons.
		ComponentInfo comInfo = info;
		int componentID = comInfo.getAttID();
		if (comInfo.getNodeChildList().size() > 0) {
			return getToolBarGroupButton(comInfo);
		} else {
			return getToolBarButton(comInfo);
		}
	}

    /**
     * 現在のツールバー表示サイズを取得します。<BR>
     * アイコンサイズを変更する場合も、このメソッドを利用して
     * サイズを判断してください。<BR>
     * @return 現在のツールバー表示サイズです。
     */
    public static int getIconSizeType() {
		// Static, so every panel and every caller share one value; it is -1 until a tree has been
		// read.
		return mSize;
	}

	/**
	 * グループボタンを取得します。<BR>
	 * @return グループボタン
	 */
	private ToolBarGroupButton getToolBarGroupButton(ComponentInfo info) {

		// Returns null after logging when the ID has no entry in ToolBarMap.
		int componentID = info.getAttID();
		
		// グループボタンの場合
		ToolBarGroupButton crnButton = null;
		ToolBarData data = ToolBarMap.getData(componentID);
		if (data == null) {
            SystemManager.log().error(ImpDetailResource.getValue("msg.err.XMLSyntaxError") + " ID=" + componentID);
			return null;
		}
		// The group takes the button type of its first child; getButton only calls this for nodes
		// with children, so that child exists.
		ComponentInfo subInfo = (ComponentInfo)info.getNodeChildList().get(0);
		ToolBarData subData = ToolBarMap.getData(subInfo.getAttID());
		int gbType = subData.getButtonType();
		if (data.getButtonType() != gbType) {
			data.setButtonType(gbType);
		}

		JCheckBoxMenuItem menuItem = null;
		
		String name = null;
		// A node with the generic group ID uses its own name attribute as the label; other groups
		// use the name from ToolBarMap.
		if (componentID == UIConstants.TYPE_GROUPBUTTON) {
			name = info.getAttName();
		} else {
			name = data.getName();
		}
		
		// Text appears only in large mode; middle mode uses the large icon without text, and small
		// mode the small icon.
		if (mSize == LARGE_SIZE) {
			crnButton = new ToolBarGroupButton(info, mSize);
			crnButton.setText(name);
			crnButton.setIcon(data.getLargeIcon());
			
		} else if (mSize == MIDDLE_SIZE){
			crnButton = new ToolBarGroupButton(info, mSize);
			crnButton.setIcon(data.getLargeIcon());
		} else if (mSize == SMALL_SIZE){
			crnButton = new ToolBarGroupButton(info, mSize);
			crnButton.setIcon(data.getSmallIcon());
		}
        crnButton.setToolTipText(name);
        
		ArrayList grpList = new ArrayList();
        
		JPopupMenu groupMenu = new JPopupMenu();

		List subList = info.getNodeChildList();
		// Each child becomes a ToolBarMenuItem that supplies one entry for the group's popup and
		// one for the hide submenu, which is titled with the group name and its small icon.
		for (int j=0; j<subList.size(); j++) {
			grpList.add(new ToolBarMenuItem((ComponentInfo)subList.get(j), crnButton));
		}

        JMenu hideMenu = new JMenu(name);
        hideMenu.setFont(SystemManager.font().getDefaultFont());
		hideMenu.setIcon(data.getSmallIcon());
        
        for (int j=0; j<grpList.size(); j++){
        	groupMenu.add(((ToolBarMenuItem)grpList.get(j)).getGroupButton());
        	hideMenu.add(((ToolBarMenuItem)grpList.get(j)).getHideButton());
        }
		crnButton.setGroupMenu(groupMenu);
		crnButton.setHideMenu(hideMenu);
        
        crnButton.setItemList(grpList);

        return crnButton;
	}

	/**
	 * 通常ツールバーボタン（単独）を取得します。<BR>
	 * @param info コンポーネント情報
	 * @return ツールバーボタン
	 */
	private ToolBarButton getToolBarButton(ComponentInfo info) {

		int componentID = info.getAttID();
		ToolBarData data = ToolBarMap.getData(componentID);

		// Unknown IDs log an error and yield null.
		if (data == null) {
            SystemManager.log().error(ImpDetailResource.getValue("msg.err.XMLSyntaxError") + " ID=" + componentID);
			return null;
		}
		String name = data.getName();

	    ToolBarButton crnButton = new ToolBarButton(info, mSize);
	    // ツールバーボタン非表示用
       	ToolBarMenuItem hideItem = new ToolBarMenuItem(info, null);
        if (hideItem.getHideButton() != null) {
        	mHideBtn.getHideMenu().add(hideItem.getHideButton());
        }
        crnButton.setHideMenu(hideItem.getHideButton());
        
		if (mSize == LARGE_SIZE) {
			crnButton.setText(name);
			crnButton.setIcon(data.getLargeIcon());
			
		} else if (mSize == MIDDLE_SIZE){
			crnButton.setIcon(data.getLargeIcon());
			
		} else if (mSize == SMALL_SIZE){
			crnButton.setIcon(data.getSmallIcon());
		}
        crnButton.setToolTipText(name);
        // Clicking runs the same action that the menu registers for this component ID.
        crnButton.addActionListener(SystemManager.menu().getAction(componentID));

		return crnButton;
	}
		
	/**
	 * ツールバーサイズが大きいときのツールバーボタンの非表示状態を設定します。<BR>
	 */
	public void setHideMenuState() {
			// Large-mode overflow: walks the visible large groups left to right, summing button
			// widths in startX. A button whose right edge passes the main panel width is removed
			// from the panel and its hide entry is shown in the hide menu. Once any button
			// overflows, the limit grows by the hide button's width.
			int startX = 0;
			int mainPNLWidth = mMainPanel.getWidth();
			int addSize = 1;
			ToolBarObject tbo =  null;
			ArrayList subList = null;
			int addWidth = 0;
			Component obj = null;
			boolean firstFlg = false;
			JLabel sep = null;
			boolean reversFlg = false;

			
			// ツールバーボタン非表示ボタンは非表示
	        mHideBtn.setVisible(false);

			
	        // 大ツールバーを取得
			for (int i=0; i<mLargeItemList.size(); i++) {
				tbo = (ToolBarObject)mLargeItemList.get(i);

				boolean sepFlg = false;
				
				if (tbo.getVisibleValue() == false) {
					continue;
				}

				// 子ボタン取得
				subList = tbo.getItemList();
				
				for (int j=0; j<subList.size(); j++) {
					obj = (Component)tbo.getItemList().get(j);
				
					// ツールバーボタンがパネルサイズを超えているかチェック
					if ((startX + obj.getWidth()) > (mainPNLWidth + addWidth)) {
						// はみ出したボタンは非表示メニューへ移す
						((IToolBarButton)obj).setVisible(false);
						mMainPanel.remove(obj);
						
						Component compo = ((IToolBarButton)obj).getHideMenu();
						if (compo != null) {
							compo.setVisible(true);
							mHideBtn.getHideMenu().add(compo);
						}
						addWidth = mHideBtn.getWidth();
						mHideBtn.setVisible(true);
					} else {
						((IToolBarButton)obj).setVisible(true);

						Component compo = ((IToolBarButton)obj).getHideMenu();
						if (compo != null) {
							compo.setVisible(false);
						}
						
						// The group stays on the bar if at least one of its buttons fits.
						sepFlg = true;
					}
					// Overflowed buttons still advance startX. E.g. at width 300, a group of three
					// 100-wide buttons has right edges 100, 200 and 300, which all fit; startX
					// becomes 300, then 306 with the separator margin, so any later button goes to
					// the hide menu.
					startX += obj.getWidth();
				}
                // セパレータ分マージンを考慮
				startX += 6;
				sep = tbo.getLargeSeparator();
				if (sepFlg) {
					// The first group left on the bar gets no separator; later ones have theirs
					// added just before the group, matching the order setInitItemView uses.
					if (firstFlg == false) {
						sep.setVisible(false);
					    mMainPanel.remove(sep);
						firstFlg = true;
					} else {
						sep.setVisible(true);
						mMainPanel.add(sep);
					}
					tbo.setVisible(true);
					mMainPanel.add(tbo);
				} else {
					// A group with no fitting button is taken off the bar together with its
					// separator.
					sep.setVisible(false);
				    mMainPanel.remove(sep);
					tbo.setVisible(false);
					mMainPanel.remove(tbo);
				}
			}
			
            this.revalidate();
            this.repaint();
	}

 	
// =========================================================================//
// 	ツールバーカスタマイズダイアログ対応
// =========================================================================//
	/**
	 * ツールバーカスタマイズダイアログの変更内容を取り込みます。<BR>
	 * 変更内容を反映させたコンポーネント情報を設定します。<BR>
	 */
	public void setCustomize(IComponentInfo info) {
		// Menu items are removed while the old lists still hold their objects; the lists are
		// cleared only afterwards.
		removeAllToolBarMenu();
		
		mLargeItemList.clear();
		mSmallItemList.clear();

		// The edited tree replaces the current one, and its size becomes the new mode.
		mToolBarList = info;
        mSize = mToolBarList.getAttSelectType();
        mMainPanel.removeAll();

        // ボタン非表示メニューをいったんクリアする。
        mHideBtn.getHideMenu().removeAll();
        
        // Rebuilding after clearing the main panel and the hide menu leaves no entries of the old
        // buttons behind.
        createItem();
        setInitItemView();

        // ツールバーボタン一覧をメニューに設定する
		SystemManager.menu().setToolList(getMenuItemList());

		// 初期化
		init();
        // Arrangement runs after init; in large mode setHideMenuState then decides which buttons
        // fit.
        setArrangementAdjustment();
        if (mSize == LARGE_SIZE) {
        	setHideMenuState();
        }

		SystemManager.menu().setAllToolToMenu();
        setPanelLayout();
		mMainPanel.revalidate();
		mMainPanel.repaint();
	}

	public List getMenuItemList() {
		ToolBarObject obj = null;
		// Refills and returns the same shared list on each call: all buttons of the large groups,
		// then those of the small groups. Earlier holders of the list see the new contents.
		mMenuItemList.clear();
		for (int i=0; i<mLargeItemList.size(); i++) {
			obj = (ToolBarObject)mLargeItemList.get(i);
			for (int j=0; j<obj.getItemCount(); j++) {
				mMenuItemList.add(obj.getItemList().get(j));
			}
		}
		for (int i=0; i<mSmallItemList.size(); i++) {
			obj = (ToolBarObject)mSmallItemList.get(i);
			for (int j=0; j<obj.getItemCount(); j++) {
				mMenuItemList.add(obj.getItemList().get(j));
			}
		}
		return mMenuItemList;
	}
	
/** ***************************************************************
 * ツールバーメニュー設定設定
 *****************************************************************/
    /** グループボタンへの設定する必要がある　追加処理 */
    public void checkGroupButtun(int ID) {
		// Looks for the first group button in the shown set that has a child with this ID, and
		// enables it only if any of its children is enabled. Groups whose target menu item is
		// disabled are skipped, and the search stops after the first match.
		List ownerList = getItemList();
		ToolBarObject obj = null;
		for (int i=0; i<ownerList.size(); i++) {
			obj = (ToolBarObject)ownerList.get(i);
			List gmiL = obj.getItemList();
			for (int j=0; j<gmiL.size(); j++) {
				Object tmpObj = gmiL.get(j);
				if (tmpObj instanceof ToolBarGroupButton) {
					ToolBarGroupButton tgb = (ToolBarGroupButton)tmpObj;
					
					if (!SystemManager.menu().getItem(tgb.getTargetID()).isEnabled()) {
						continue;
					}
					
					List subMenuList = tgb.getItemList();
					boolean chk = false;
					boolean jdg = false;
					// chk records that the ID was found and jdg that some child is enabled; the
					// loop runs to the end because both are needed.
					for (int k=0; k<subMenuList.size(); k++) {
						tmpObj = subMenuList.get(k);
						ToolBarMenuItem tm = (ToolBarMenuItem)tmpObj;
						if (ID == tm.getID()) {
							chk = true;
						}
						if (tm.isEnabled()) {
							jdg = true;
						}
					}
					if (chk == true) {
						if (jdg) {
							tgb.setEnabled(true);
						} else {
							tgb.setEnabled(false);
						}
						tgb.repaint();
						return;
					}
				}
			}
		}
    }
    
    /** グループボタンへの設定する必要がある　 */
    public void checkGroupButtunAll() {
		ToolBarObject obj = null;
		// Same enable rule for every group button, but only in the large set and without the ID or
		// target menu checks.
		for (int i=0; i<mLargeItemList.size(); i++) {
			obj = (ToolBarObject)mLargeItemList.get(i);
			List gmiL = obj.getItemList();
			for (int j=0; j<gmiL.size(); j++) {
				Object tmpObj = gmiL.get(j);
				if (tmpObj instanceof ToolBarGroupButton) {
					ToolBarGroupButton tgb = (ToolBarGroupButton)tmpObj;
					List subMenuList = tgb.getItemList();
					boolean jdg = false;
					for (int k=0; k<subMenuList.size(); k++) {
						ToolBarMenuItem tm = (ToolBarMenuItem)subMenuList.get(k);
						if (tm.isEnabled()) {
							jdg = true;
							break;
						}
					}
					if (jdg) {
						tgb.setEnabled(true);
					} else {
						tgb.setEnabled(false);
					}
					tgb.repaint();
				}
			}
		}
    }
    
	/**
	 * Order: group enable states, icon refresh of the shown set, the size menu, then the
	 * per-toolbar checkbox menu.
	 */
	public void init() {
		// グループボタンへの設定する
		checkGroupButtunAll();

		// アイコンの更新
		update();

		// ツールバーメニュー　セレクトメニュー ツールバーサイズのメニーにセット
		setSelectMenu();
	
		// ツールバーメニュー ツールバー一覧のメニューにセット
		setToolBarMenu();

	}

	/**
	 * ツールバーメニーを設定します。<BR>
	 * すべてのツールバーのステータスをメニューに設定します。<BR>
	 */
	private void setToolBarMenu() {
		// The large set's checkboxes are shown in large and middle mode, the small set's only in
		// small mode.
		ToolBarObject obj = null;
		boolean visible = true;
		if (mSize == SMALL_SIZE) {
			visible = false;
		}
		for (int i=0; i<mLargeItemList.size(); i++) {
			obj = (ToolBarObject)mLargeItemList.get(i);
			// Each object gets a fresh checkbox appended to the toolbar menu; setToolBarMenuState
			// then resets its checked state from the stored flag.
			obj.setMenuItem(addToolBarMenu(getDefaultName(obj), obj.isVisible(), visible));
		}
		for (int i=0; i<mSmallItemList.size(); i++) {
			obj = (ToolBarObject)mSmallItemList.get(i);
			obj.setMenuItem(addToolBarMenu(getDefaultName(obj), obj.isVisible(), !visible));
		}
		setToolBarMenuState();
	}

	private String getDefaultName(ToolBarObject obj) {
		String defName = obj.getName();
		if (defName == null) {
            SystemManager.log().error("The mistake is found in the property file.");
		}
		// The four built-in English names are replaced by resource text; any other name is
		// returned as it is.
		if (defName.equals("Main Command Bar")) {
			defName = ImpDetailResource.getValue("word.ToolBar.MainCommandBar");
		} else if (defName.equals("Edit Command Bar")) {
			defName = ImpDetailResource.getValue("word.ToolBar.EditCommandBar");
		} else if (defName.equals("View Command Bar")) {
			defName = ImpDetailResource.getValue("word.ToolBar.ViewCommandBar");
		} else if (defName.equals("Tool Command Bar")) {
			defName = ImpDetailResource.getValue("word.ToolBar.ToolCommandBar");
		}
		return defName;
	}
	
	/**
	 * ツールバーメニーのステータスをツールバーに合わせます。<BR>
	 */
	public void setToolBarMenuState() {
		ToolBarObject obj = null;
		boolean largeVisible = true;
		boolean smallVisible = true;
		// The checked state comes from each object's stored visible flag; an unknown size hides
		// the menu entries of both sets.
		if (mSize == LARGE_SIZE || mSize == MIDDLE_SIZE) {
			largeVisible = true;
			smallVisible = false;
		} else if (mSize == SMALL_SIZE) {
			largeVisible = false;
			smallVisible = true;
		} else {
			largeVisible = false;
			smallVisible = false;
		}

		for (int i=0; i<mLargeItemList.size(); i++) {
			obj = (ToolBarObject)mLargeItemList.get(i);
			obj.getMenuItem().setSelected(obj.getVisibleValue());
			obj.getMenuItem().setVisible(largeVisible);
		}

		for (int i=0; i<mSmallItemList.size(); i++) {
			obj = (ToolBarObject)mSmallItemList.get(i);
			obj.getMenuItem().setSelected(obj.getVisibleValue());
			obj.getMenuItem().setVisible(smallVisible);
		}
	}

	/**
	 * ツールバーメニーのステータスをすべて設定します。<BR>
	 */
	public void setToolBarMenuVisible(boolean flg) {
		ToolBarObject obj = null;
		ToolBarObject obj1 = null;
		
		for (int i=0; i<mLargeItemList.size(); i++) {
			obj = (ToolBarObject)mLargeItemList.get(i);
			obj.setVisible(flg);
			obj.getMenuItem().setVisible(flg);
		}

		for (int i=0; i<mSmallItemList.size(); i++) {
			obj = (ToolBarObject)mSmallItemList.get(i);
			obj.setVisible(flg);
			obj.getMenuItem().setVisible(flg);
		}
	}

    /**
     * ツールバーメニューを該当のメニューに追加します。<BR>
     * @param name ツールバー名です。
     * @param visible 選択状態です。
     * @param large メニューの表示可否です。
     * @return JCheckBoxMenuItemです。
     */
    public JCheckBoxMenuItem addToolBarMenu(String name, boolean visible, boolean large) {

        // visible sets the checked state and large sets whether the entry is shown; the new item
        // is appended to the toolbar menu.
        JCheckBoxMenuItem menuItem = new JCheckBoxMenuItem(name);
        menuItem.setSelected(visible);
        menuItem.setVisible(large);

        JMenuItem parentMenu = (JMenuItem)SystemManager.menu().getItem(306);
    	// Toggling the entry shows or hides the matching toolbar through setToolBarVisible.
    	menuItem.addActionListener(new AbstractAction() {
    		public void actionPerformed(ActionEvent ev) {
				JMenuItem item = (JMenuItem)ev.getSource();
				setToolBarVisible(item);
    		}
    	});
        parentMenu.add(menuItem);
        return menuItem;
    }

    
	/**
	 * ツールバーメニューをすべて削除します。<BR>
	 */
	public void removeAllToolBarMenu() {
		// Entries of both sets are removed, whatever the current size.
		JMenuItem parent = (JMenuItem)SystemManager.menu().getItem(306);
		List list = getItemList();
		ToolBarObject obj = null;
		for (int i=0; i<list.size(); i++) {
			obj = (ToolBarObject)list.get(i);
			parent.remove(obj.getMenuItem());
		}
		
		List oldList = getOtherItemList();
		for (int i=0; i<oldList.size(); i++) {
			ToolBarObject oldObj = (ToolBarObject)oldList.get(i);
			parent.remove(oldObj.getMenuItem());
		}

	}

	/**
	 * ツールバーメニーのツールバーサイズを設定します。<BR>
	 */
	private void setSelectMenu() {
		// Checks the one size entry that matches mSize and clears the other two; an unknown size
		// changes none of them.
		if (mSize == LARGE_SIZE) {
			((JMenuItem)SystemManager.menu().getItem(30611)).setSelected(true);
			((JMenuItem)SystemManager.menu().getItem(30612)).setSelected(false);
			((JMenuItem)SystemManager.menu().getItem(30613)).setSelected(false);
		} else if (mSize == MIDDLE_SIZE) {
			((JMenuItem)SystemManager.menu().getItem(30611)).setSelected(false);
			((JMenuItem)SystemManager.menu().getItem(30612)).setSelected(true);
			((JMenuItem)SystemManager.menu().getItem(30613)).setSelected(false);
		} else if (mSize == SMALL_SIZE) {
			((JMenuItem)SystemManager.menu().getItem(30611)).setSelected(false);
			((JMenuItem)SystemManager.menu().getItem(30612)).setSelected(false);
			((JMenuItem)SystemManager.menu().getItem(30613)).setSelected(true);
		}
	}

	/**
	 * ツールバーを常に最新の状態に保つ
	 */
	public void update() {
		// Only the shown set is refreshed.
		List itemList = getItemList();
		for (int i=0; i<itemList.size(); i++) {
			((ToolBarObject)itemList.get(i)).update();
		}
		this.revalidate();
        this.repaint();
	}

	/**
	 * グループボタンのアイコンを更新します。<BR>
	 * @param ID カレントモードを示すID
	 */
	public void updateGroupButton(int ID) {
		// Passes the mode ID to each object of the shown set.
		List itemList = getItemList();
		for (int i=0; i<itemList.size(); i++) {
			((ToolBarObject)itemList.get(i)).updateGroupButton(ID);
		}
	}
	
	/**
	 * 該当メニューのツールバーの表示・非表示を設定します。。<BR>
	 * @param source メニュー
	 */
	public void setToolBarVisible(JMenuItem source) {
		// The main panel is emptied first and refilled below, so only the objects added back
		// remain.
		List itemList = getItemList();
		ToolBarObject targetObj = null;
		boolean visible = source.isSelected();

		mMainPanel.removeAll();
		
		// Large mode: the matching object's visibility and stored flag change, then
		// setHideMenuState re-adds every visible group and its separator.
		if (mSize == LARGE_SIZE) {
			// ボタンの非表示状態を設定する。
			for (int i=0; i<itemList.size(); i++) {
				targetObj = (ToolBarObject)itemList.get(i);
				// 表示・非表示状態を設定する。
				if (source == targetObj.getMenuItem()) {
					targetObj.setVisible(visible);
					targetObj.setVisibleValue(String.valueOf(visible));
				}
			}
			setHideMenuState();

		} else {
			targetObj = null;
	        Component comp = null;
	        // Other modes: every object with a true stored flag is re-added at its current
	        // coordinates; a newly shown group may overlap another, so checkToolBarLocation
	        // resolves that.
	        for (int i=0; i<itemList.size(); i++) {
	            
	        	targetObj = (ToolBarObject)itemList.get(i);
	            if (source == targetObj.getMenuItem()) {
					// 表示・非表示状態を設定する。
					targetObj.setVisible(visible);
					targetObj.setVisibleValue(String.valueOf(visible));
	                
	                comp = targetObj;
	            }
      	       	
	            // 表示状態に応じてパネルに追加・削除
	            if (targetObj.getVisibleValue()) {	                	            
	                mMainPanel.add(targetObj);
	            } else {
	            	mMainPanel.remove(targetObj);
	            }
	        }
	        
	        if (visible) {
	        	checkToolBarLocation();
	        }
		}
		// The height is recomputed from the resulting positions.
		setPanelSize();
		this.revalidate();
		this.repaint();
	}
	

	/**
	 * ツールバーの表示位置をチェックします。<BR>
	 */
	private void checkToolBarLocation() {
		List itemList = getItemList();
		int itemCount = itemList.size();
		
		ToolBarObject targetObj = null;
		ToolBarObject nextObj = null;
		ToolBarObject beforeObj = null;
		ToolBarObject afterObj = null;
		boolean overMsg = false;

		int nX = 0;
		int nY = 0;
		int bX = 0;
		int bY = 0;

		// Only the coordinate-placed modes are checked. The first pass looks at each visible group
		// and the next one in the list; if they share a row and the next starts inside the group,
		// the cases below move one of them.
		if (mSize == MIDDLE_SIZE || mSize == SMALL_SIZE) {
	        for (int i=0; i<itemCount-1; i++) {
	        	targetObj = (ToolBarObject)itemList.get(i);
	        	
	        	if (!targetObj.getVisibleValue()) {
	        		continue;
	        	}
	        	
	        	nextObj = (ToolBarObject)itemList.get(i+1);
	        	// いったん重複チェック
	        	int x1 = targetObj.getLocation().x;
	        	int y1 = targetObj.getLocation().y;
	        	int x2 = nextObj.getLocation().x;
	        	int y2 = nextObj.getLocation().y;
	        	// Overlap means x1 < x2 < x1 + width; e.g. a 100-wide group at x 0 and the next
	        	// one at x 60 on the same row overlap.
	        	if (y1 == y2 && x1 < x2 && x1 + targetObj.getWidth() > x2) {
		        	// The neighbours two ahead and one behind are taken only when they are
		        	// visible.
		        	if (i < itemCount-2) {
		        		if (((ToolBarObject)itemList.get(i+2)).getVisibleValue()) {
		        			afterObj = (ToolBarObject)itemList.get(i+2);
		        		}
		        		
		        	}
		        	if (i > 0) {
		        		if (((ToolBarObject)itemList.get(i-1)).getVisibleValue()) {
		        			beforeObj = (ToolBarObject)itemList.get(i-1);
		        		}
		        	}

		    		// １：　以降のツールバーと重ならないように後ろの位置合わせ
		    		if ((afterObj != null) && (y2 == afterObj.getLocation().y) && (x1+targetObj.getWidth()+nextObj.getWidth() < afterObj.getLocation().x)) {
		    			// Cases 1 to 3 push the next group right to x1 + width when that still
		    			// leaves room before the following group or the panel's right edge; e.g.
		    			// with no following group, a next width of 80 and a panel width of 300,
		    			// 100+80 < 300, so the next group moves to x 100.
		    			nextObj.setLocation(x1+targetObj.getWidth(), y1);
		    		// ２：　以降のツールバーで重なっているが、もう１行目は折り返せるかどうか
		    		} else if ((afterObj != null) && (y2 != afterObj.getLocation().y) && (x1+targetObj.getWidth()+nextObj.getWidth() < mMainPanel.getWidth())) {
		    			nextObj.setLocation(x1+targetObj.getWidth(), y1);
		    		// ３：　後ろのツールバーがない、もう１行目は折り返せるかどうか
		    		} else if ((afterObj == null) && (x1+targetObj.getWidth()+nextObj.getWidth() < mMainPanel.getWidth())) {
		    			nextObj.setLocation(x1+targetObj.getWidth(), y1);
		    		// ４：　以降のツールバーは無視し、前のツールバーと同じ行で前に詰める
		    		} else if ((beforeObj != null) && (beforeObj.getLocation().y == y1) && (beforeObj.getLocation().x + beforeObj.getWidth() < x2-targetObj.getWidth())) {
		    			// Cases 4 to 8 instead move this group left so it ends where the next one
		    			// starts, when its left edge stays at 0 or more and does not reach the
		    			// previous group on the row.
		    			targetObj.setLocation(x2-targetObj.getWidth(), beforeObj.getLocation().y);
		    		// ５・６：　先頭のツールバーで、行頭に合わせればokか
		    		} else if ((i == 0) && (0 <= x2-targetObj.getWidth())) {
		    			targetObj.setLocation(x2-targetObj.getWidth(), y1);
		    		// ７・８：　前のツールバーが別の行にある場合に合わせること
		    		} else if ((beforeObj != null) && (beforeObj.getLocation().y != y1) && (0 <= x2-targetObj.getWidth())) {
		    			targetObj.setLocation(x2-targetObj.getWidth(), y1);
		    		// ９：　前後のツールバーとぴったり合わせればokか
		    		} else if ((beforeObj != null) && (afterObj != null) && (beforeObj.getLocation().y == afterObj.getLocation().y)
		    				&& ((beforeObj.getLocation().x+beforeObj.getWidth())+(x1+targetObj.getWidth())+(x2+nextObj.getWidth()) < nextObj.getLocation().x)) {
		    			
		    			// The last fallbacks pack the pair against the previous group, against x
		    			// 0, or against the right edge.
		    			targetObj.setLocation(beforeObj.getLocation().x+beforeObj.getWidth(), y1);
		    			nextObj.setLocation(targetObj.getLocation().x+targetObj.getWidth(), y2);
		    		} else if ((beforeObj == null) && (afterObj != null) && (targetObj.getWidth()+nextObj.getWidth() < afterObj.getLocation().x)) {
		    			targetObj.setLocation(0, y1);
		    			nextObj.setLocation(targetObj.getWidth(), y2);
		    		} else if ((beforeObj != null) && (afterObj == null) && (beforeObj.getLocation().x + beforeObj.getWidth() < mMainPanel.getWidth())) {
		    			targetObj.setLocation(mMainPanel.getWidth()-nextObj.getWidth()-targetObj.getWidth(), y1);
		    			nextObj.setLocation(mMainPanel.getWidth()-nextObj.getWidth(), y2);
		    		// 10：　配置できないので、並んでいる場合は詰めて配置し、オーバー分はオーバーさせる。
		    		} else {
		    			// When nothing fits, a same-row pair is packed left and the overflow error
		    			// is raised.
		    			if ((beforeObj == null) && (y1 == y2)){
		    				targetObj.setLocation(0, y1);
		    				nextObj.setLocation(targetObj.getWidth(), y2);
		    			} else if ((beforeObj != null) && (y1 == y2)){
		    				targetObj.setLocation(beforeObj.getLocation().x+beforeObj.getWidth(), y1);
		    				nextObj.setLocation(targetObj.getLocation().x+targetObj.getWidth(), y2);
		    			}
		    			overMsg = true;
		    		}
		        }
        	}
	        // Second pass: any visible group that sticks out past the right edge is moved to end
	        // at the edge if it fits there; otherwise it is packed left after the previous group
	        // or at x 0, which flags overflow.
	        for (int i=0; i<itemCount; i++) {
	        	targetObj = (ToolBarObject)itemList.get(i);
	        	if (!targetObj.getVisibleValue()) {
	        		continue;
	        	}
	        	if (i < itemCount-1) {
	        		if (((ToolBarObject)itemList.get(i+1)).getVisibleValue()) {
	        			nextObj = (ToolBarObject)itemList.get(i+1);
	        		}
	        	}
	        	if (i > 0) {
	        		if (((ToolBarObject)itemList.get(i-1)).getVisibleValue()) {
	        			beforeObj = (ToolBarObject)itemList.get(i-1);
	        		}
	        	}
	        	// 1行におさまっているかのチェック
	        	if (targetObj.getLocation().x + targetObj.getWidth() > mMainPanel.getWidth()) {
	        		// １：前のツールバーはパネルサイズのX座標で合わせてよいか
	        		if ((beforeObj != null) && (beforeObj.getLocation().y == targetObj.getLocation().y) && (beforeObj.getLocation().x + beforeObj.getWidth() + targetObj.getWidth() < mMainPanel.getWidth())) {
	        			targetObj.setLocation(mMainPanel.getWidth() - targetObj.getWidth(), targetObj.getLocation().y);
	        		// ２：前のツールバーは別の行で、行末に合わせればokか
	        		} else if ((beforeObj != null) && (beforeObj.getLocation().y != targetObj.getLocation().y) && (targetObj.getWidth() < mMainPanel.getWidth())) {
	        			targetObj.setLocation(mMainPanel.getWidth() - targetObj.getWidth(), targetObj.getLocation().y);
	        		// ３：前にツールバーが一つもない。行末に合わせてよいか
	        		} else if ((beforeObj == null) && (targetObj.getWidth() < mMainPanel.getWidth())) {
	        			targetObj.setLocation(mMainPanel.getWidth() - targetObj.getWidth(), targetObj.getLocation().y);
	        		// ４・５・６：左に詰められるだけつめる。
	        		} else {
	        			if (beforeObj == null) {
	        				targetObj.setLocation(0, targetObj.getLocation().y);
	        			} else if ((beforeObj != null) && (beforeObj.getLocation().y == targetObj.getLocation().y)) {
	        				targetObj.setLocation(beforeObj.getLocation().x + beforeObj.getWidth(), targetObj.getLocation().y);
	        			} else if ((beforeObj != null) && (beforeObj.getLocation().y != targetObj.getLocation().y)) {
	        				targetObj.setLocation(0, targetObj.getLocation().y);
	        			}
	        			overMsg = true;
	        		}
	        	}
	        }
        	mMainPanel.validate();
        	mMainPanel.repaint();
    		// One dialog for any number of overflowing groups.
    		if (overMsg) {
    			SystemManager.message().showErrorMessageDialog(this, "word.MainTitle", "msg.err.ToolBar_NotDisplay");
    		}
		}
	}
}
