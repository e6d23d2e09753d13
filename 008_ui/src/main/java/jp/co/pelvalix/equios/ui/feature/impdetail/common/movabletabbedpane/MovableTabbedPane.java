/*
 * A Swing tabbed pane whose tabs can be dragged to reorder them, to move them into another pane,
 * or to split a pane into two parts of a ReappearanceSplitPane. A drop reaches droppedTabbed,
 * which maps the point into this pane's coordinates and calls performDrop. performDrop records
 * every divider in the enclosing split tree in a static list shared by all instances, takes the
 * tab out of a different source pane, and then either reorders, appends or wraps this pane and a
 * new pane in a split pane. It then puts the saved dividers back and clears the list. initDropArea
 * must run before the area getters are read, since they only return the fields it fills. Mouse
 * listeners track the cursor over each tab's window button and open a windowable module in an
 * FWDialog when that button is pressed.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.movabletabbedpane;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Area;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.plaf.TabbedPaneUI;

import jp.co.pelvalix.equios.eqimp.impdetail.common.log.Logger;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.mainpanel.IMainPanel;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.IFWUIModule;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.reappear.IComponentInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.reappear.IReappear;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.reappear.ComponentInfo;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.IResizable;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.reappear.ReappearFactory;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.reappear.ReappearanceSplitPane;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.util.UiUtil;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.window.FWDialog;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.mainpanel.MainPanel;

/**
 * D&D可能なタブペイン。
 */
@SuppressWarnings("deprecation")
public class MovableTabbedPane extends JTabbedPane implements IReappear, IResizable {
    /** ロガー。 */
    private static Logger logger = SystemManager.log();

    /** 分割位置保存対象の分割ペインのリスト。<br>ドロップ処理時に作成し、処理後にクリアする。static変数。 */
    private static List splitPaneList = new ArrayList();

    /** コンテンツ中央領域を求めるためのインセット。 */
    private static final Insets INSETS = new Insets(60, 60, 60, 60);

    /** このタブ全体の領域。 */
    private Rectangle mArea;
    /** このタブのタブ部全域を示す領域。 */
    private Area mTabArea;
    /** このタブのタブ部のうち、どれにも属さない領域。 */
    private Rectangle mTabBlankArea;
    /** このタブのコンテンツ部全域を示す領域。 */
    private Rectangle mContentArea;
    /** このタブのコンテンツ部の中央領域。 */
    private Rectangle mContentCenterArea;

    /** ドラッグジェスチャレコグナイザ。 */
    private DragGestureRecognizer mDragGestureRecognizer;
    /** 子コンポーネントの最小Priority。 */
    private int mPriority = 3;
    /** 窓枠上にマウスカーソルがあるか。<br>タブ数が変わると作り直す。 */
    private boolean[] mIsRolloverWin;
    /** タブ上のマウスクリック・ロールオーバーを監視するリスナ。
     * 窓枠上でのアクションを追跡するために必要。*/
    private MouseListener mTabMouseListener;
    /** タブ上のマウスドラッグ・移動を監視するリスナ。
     * 窓枠上でのアクションを追跡するために必要。*/
    private MouseMotionListener mTabMouseMotionListener;

    /**
     * コンストラクタ。
     */
    public MovableTabbedPane() {
	super();
	initialize();
    }

    /**
     * 初期化。
     */
    private void initialize() {
	this.setSize(300, 200);
	this.setFont(SystemManager.font().getDefaultFont());
	this.setBackground(new Color(160, 160, 160));
	this.setOpaque(true);
	//カスタムUI
	this.setUI(new MovableTabbedPaneUI());
	//フォーカスを得る
	this.setFocusable(true);
	//リスナ登録
	this.addMouseListener(getTabMouseListener());
	// These listeners are added to this pane itself, so processMouseEvent below runs its rollover
	// update before they are called and its activation notice after them.
	this.addMouseMotionListener(getTabMouseMotionListener());
	
	//DnDを有効化
	this.getDragGestureRecognizer();
    }

    /**
     * リスナを返します。<br>
     * 窓枠上でマウスクリックを監視します。 窓枠への処理を実現するために必要です。
     * @return MouseListener リスナ。
     */
    private MouseListener getTabMouseListener() {
	// Created lazily so that every call returns the same listener instance.
	if(mTabMouseListener == null) {
	    mTabMouseListener = new TabMouseListener();
	}
	return mTabMouseListener;
    }

    /**
     * リスナを返します。<br>
     * 窓枠上でマウスの移動を監視します。 窓枠への処理を実現するために必要です。
     * @return MouseMotionListener リスナ。
     */
    private MouseMotionListener getTabMouseMotionListener() {
	if(mTabMouseMotionListener == null) {
	    mTabMouseMotionListener = new TabMouseMotionListener();
	}
	return mTabMouseMotionListener;
    }

    /**
     * ドラッグジェスチャレコグナイザを返します。
     * @return ドラッグジェスチャレコグナイザ。
     */
    private DragGestureRecognizer getDragGestureRecognizer() {
	// Lazily created; setMovable later only reattaches or detaches this one instance, so it is
	// never rebuilt.
	if(mDragGestureRecognizer == null) {
	    mDragGestureRecognizer =
		DragSource.getDefaultDragSource()
			  .createDefaultDragGestureRecognizer
			  (
				  this  //コンポーネント
				  ,DnDConstants.ACTION_MOVE  //アクション
				  ,new MovableTabbedDragSupport()  //リスナ
			  );
	}
	return mDragGestureRecognizer;
    }

    /**
     * タブの移動可否を設定します。
     * @param isMovable true:移動可能 / false:不可能
     */
    public void setMovable(boolean isMovable) {
	// Setting the component to null detaches the recognizer, so no drag gesture starts, while the
	// recognizer itself is kept for a later setMovable(true).
	getDragGestureRecognizer().setComponent(isMovable ? this : null);
    }

    /**
     * タブの移動可否を返します。
     * @return true:移動可能 / false:不可能
     */
    public boolean isMovable() {
	// Reports movable only when UiUtil.isEqual matches the recognizer's current component with
	// this pane.
	return UiUtil.isEqual(getDragGestureRecognizer().getComponent(), this);
    }

    /**
     * 現在の選択ビューモジュールを返します。
     * @return モジュール。
     */
    private IFWUIModule getSelectFWUIModule() {
	Component c = getSelectedComponent();
	// Null when no tab is selected, because getSelectedComponent then returns null, or when the
	// selected content is not a module.
	return ((c instanceof IFWUIModule) ? (IFWUIModule) c : null);
    }

    /**
     * ドロップ領域の初期化を行います。
     */
    void initDropArea() {
	//ペインの外枠全域の領域を更新
	mArea = SwingUtilities.getLocalBounds(this);
	// Shrinks the local bounds by one pixel so that the right and bottom edges fall on the last
	// pixel inside the pane; for example, a 300x200 pane gives width 299 and height 199.
	mArea.width--;
	mArea.height--;

	//タブ各部の領域を更新
	mTabArea = new Area();
	Rectangle r = new Rectangle();
	// mTabArea unions the exact tab shapes, so hit tests match only real tabs, while r collects
	// their bounding box for the height of the tab run. r starts at (0,0) with zero size, so it
	// also covers the origin, and with no tabs it stays empty.
	for (int i = getTabCount() - 1; 0 <= i; i--) {
	    mTabArea.add(new Area(getBoundsAt(i)));
	    r.add(getBoundsAt(i));
	}
	//タブ部のうち、各タブで分断されていないエリア
	mTabBlankArea =
	    new Rectangle
	    (
		mArea.x
		,mArea.y
		,mArea.width
		,mArea.y + r.height
	    );

	//コンテンツ領域
	int y = r.y + r.height;
	// Content starts one pixel below the lowest tab edge. For example, tabs ending at y=25 in a
	// 299x199 mArea give (0, 26, 299, 174).
	mContentArea =
	    new Rectangle
	    (
		mArea.x
		,y + 1
		,mArea.width
		,mArea.height - y
	    );

	//コンテンツの中央領域
	mContentCenterArea =
	    new Rectangle
	    (
		mContentArea.x + INSETS.left + 1
		,mContentArea.y + INSETS.top + 1
		,mContentArea.width - (INSETS.left + INSETS.right)
		,mContentArea.height - (INSETS.top + INSETS.bottom)
	    );
	// Normally the centre area is the content area inset by 60 on each side. When the content is
	// narrower than 180 it falls back to the middle third; for example, width 150 gives x=50 and
	// width=50.
	if (mContentArea.width < INSETS.left * 3) {
	    mContentCenterArea.x = mContentArea.width / 3;
	    mContentCenterArea.width = mContentCenterArea.x;
	}
	// Same fallback vertically, but the third is measured from the top of the content, so it is
	// shifted by the tab bottom y. Content height 120 with tabs ending at 25 gives y = 40 + 25 =
	// 65 and height 40.
	if (mContentArea.height < INSETS.top * 3) {
	    mContentCenterArea.y = mContentArea.height / 3;
	    mContentCenterArea.height = mContentCenterArea.y;
	    mContentCenterArea.y += y;
	}
    }

    /**
     * コンテンツ全域の領域を返します。
     * @return コンテンツ全域。
     */
    Rectangle getContentArea() {
	return mContentArea;
    }

    /**
     * コンテンツの中央領域を返します。
     * @return 中央領域。
     */
    Rectangle getContentCenterArea() {
	return mContentCenterArea;
    }

    /**
     * タブ部全域を返します。
     * @return タブ部全域。
     */
    Area getTabArea() {
	return mTabArea;
    }

    /**
     * タブ部の未使用領域を返します。
     * @return タブ部の未使用領域。
     */
    Rectangle getTabBlankArea() {
	return mTabBlankArea;
    }

    /**
     * ドロップ操作を処理します。
     *
     * @param sourcePane ドラッグ元のペイン。
     * @param dte ドロップイベント。
     * @param dropAreaType ドロップ領域種別。
     */
    void droppedTabbed
    (
	MovableTabbedPane sourcePane
	,DropTargetDropEvent dte
	,int dropAreaType
    ) {
	// The event location is relative to the drop target's component, which need not be this pane.
	// Passing through screen coordinates gives the point relative to this pane, which is what
	// performDrop expects.
	Point sourcePt = new Point(dte.getLocation());
	SwingUtilities.convertPointToScreen
	(
	    sourcePt
	    ,dte.getDropTargetContext().getComponent()
	);
	SwingUtilities.convertPointFromScreen(sourcePt, this);
	performDrop(sourcePane, sourcePt, dropAreaType);
    }

    /**
     * ドロップ操作を処理します。
     * <p>
     * dropLocationはこのタブに対するカーソル位置になっています。
     * </p>
     *
     * @param sourcePane ドラッグ元のペイン。
     * @param dropLocation ドロップ場所。
     * @param dropAreaType ドロップ領域種別。
     */
    private void performDrop
    (
	MovableTabbedPane sourcePane
	,Point dropLocation
	,int dropAreaType
    ) {
	logger.debug("ENTER", "performDrop", this.getClass().getName());

	int sourceIndex;
	MovableTabbedPane leftOrTopPane, rightOrBottomPane;
	String tabName;
	Component tabContent;
	MovableTabbedPane newPane;
	// Stays -1 only on the default branch, where no split pane is built.
	int orientation = -1;

	//分割位置を保存し現在のレイアウトを変えないようにする
	saveDividerLocation();

	// The dragged tab is the source's selected one. Its index, content and title are read before
	// any removal, because removing the tab would change them.
	sourceIndex = sourcePane.getSelectedIndex();
	tabContent = sourcePane.getComponentAt(sourceIndex);
	tabName = sourcePane.getTitleAt(sourceIndex);

	// Only a foreign source loses the tab here. When the source is this pane, the tab is either
	// moved in place or carried into newPane by add, since a Swing container detaches a component
	// from its old parent when adding it.
	if (sourcePane != this) {
	    //ドラッグ元のタブを、ドラッグ元のペインから削除
	    sourcePane.removeTabAt(sourceIndex);
	    //ドラッグ元がなくなったSplitPaneは無意味なので、外す
	    sourcePane.updateSplitPane();
	}

	// Type 1 is the tab strip. Types 2 to 5 place a new pane above, below, left or right of this
	// pane.
	if (dropAreaType == 1) {
	    //タブ部へのドロップ
	    if (sourcePane == this) {
		//移動
		moveTabAt(sourceIndex, indexAtLocation(dropLocation.x, dropLocation.y));
		focusSelectedComponent();
	    } else {
		//他のペインから移動
		addTab(tabName, null, tabContent, null);
		//validateがないとSplitPane分割後のコンポーネント位置の
		//サイズが更新されないのでするが、フリッカーする原因
		SystemManager.window().getDialog().validate();
		
		//分割位置を保存したのでその位置に戻す
		resetDividerLocation();
		//追加したタブを選択
		setSelectedComponent(tabContent);
		focusSelectedComponent();
	    }

	} else {
	    //分割項目
	    if ((sourcePane != this) || (sourcePane.getTabCount() != 1)) {
		//ドラッグ元が自分自身でない or 自分のタブが1つだけではない
		//新ペイン設定
		newPane = new MovableTabbedPane();
		// When this pane is the source, this moves the content out of this pane into the new one,
		// so this pane keeps one tab fewer.
		newPane.add(tabName, tabContent);
		switch (dropAreaType) {
		    case 2:
			//新ペインを上に配置
			orientation = javax.swing.JSplitPane.VERTICAL_SPLIT;
			leftOrTopPane = newPane;
			rightOrBottomPane = this;
			break;
		    case 3:
			//新ペインを下に配置
			orientation = javax.swing.JSplitPane.VERTICAL_SPLIT;
			leftOrTopPane = this;
			rightOrBottomPane = newPane;
			break;
		    case 4:
			//新ペインを左に配置
			orientation = javax.swing.JSplitPane.HORIZONTAL_SPLIT;
			leftOrTopPane = newPane;
			rightOrBottomPane = this;
			break;
		    case 5:
			//新ペインを右に配置
			orientation = javax.swing.JSplitPane.HORIZONTAL_SPLIT;
			leftOrTopPane = this;
			rightOrBottomPane = newPane;
			break;
		    default:
			leftOrTopPane = rightOrBottomPane = null;
		}

		//分割処理
		divide(leftOrTopPane, rightOrBottomPane, orientation);
		newPane.focusSelectedComponent();
	    }
	}
	
	//分割位置を戻す
	resetDividerLocation();
	//それぞれの分割ペインの重み付けを再設定する
	resetResizeWieght();

	finalized();

	logger.debug("EXIT", "performDrop", this.getClass().getName());
    }

    /**
     * 分割を行う前に、現在の分割場所を保存します。<br>
     * このタイミングでは、今見えているレイアウト通り<br>
     * の分割を維持しなければならない。
     */
    private void saveDividerLocation() {
	// The list is built once per drop, from the root split pane downwards. The source pane's
	// updateSplitPane shares it, since it is static. If this pane has no split ancestor, nothing
	// is saved.
	if (splitPaneList.isEmpty()) {
	    //まだ作成されていなければ、SplitPaneを探して作成
	    ReappearanceSplitPane cSplitPane = findRootSplitPane(this);
	    if (cSplitPane != null) {
		createSplitPaneList(cSplitPane);
	    }
	}
	
	//SplitPaneの全ての分割位置を保存
	for (int i = splitPaneList.size() - 1; 0 <= i; i--) {
	    ReappearanceSplitPane cSplitPane = (ReappearanceSplitPane) splitPaneList.get(i);
	    // Both the current and the last divider locations are saved, so that resetDividerLocation
	    // can restore each of them.
	    cSplitPane.setPersistDividerLocation(cSplitPane.getDividerLocation());
	    cSplitPane.setPersistLastDividerLocation(cSplitPane.getLastDividerLocation());
	}
    }

    /**
     * このタブコンポーネントを保持しているSplitPaneを上方にのぼり、
     * 最も上位のSplitPaneを特定します。
     * 一番上位であれば、.getAncestorOfClass()はnullであることから
     * それを利用します。
     *
     * @param splitPane 開始SplitPane。
     * @return 最上位のSplitPane。
     */
    private ReappearanceSplitPane findRootSplitPane(Container splitPane) {
	// Climbs one level per call to the nearest enclosing ReappearanceSplitPane. When there is
	// none, the argument is the root. If the very first call finds none, this returns null,
	// because a tabbed pane is not a split pane.
	ReappearanceSplitPane parentSplitPane =
	    (ReappearanceSplitPane) SwingUtilities.getAncestorOfClass
	    (
		ReappearanceSplitPane.class
		,splitPane
	    );
	if (parentSplitPane == null) {
	    //一番上位のSplitPaneが特定できた時
	    return ((splitPane instanceof ReappearanceSplitPane) ? (ReappearanceSplitPane) splitPane : null);
	} else {
	    //上位SplitPaneに潜行
	    return findRootSplitPane(parentSplitPane);
	}
    }

    /**
     * splitPaneListに、指定コンテナとその配下にあるSplitPaneを追加します。<br>
     * DividerLocationの保存対象となるSplitPaneのリストを作成します。
     * @param splitPane 開始SplitPane。
     */
    private void createSplitPaneList(Container splitPane) {
	// A depth-first walk over the whole subtree, including the starting pane and the contents of
	// tabs. Children are visited from last to first.
	if (splitPane instanceof ReappearanceSplitPane) {
	    splitPaneList.add(splitPane);
	}

	Component[] components = splitPane.getComponents();
	for (int i = components.length - 1; 0 <= i; i--) {
	    if (components[i] instanceof Container) {
		createSplitPaneList((Container) components[i]);
	    }
	}
    }

    /**
     * タブを移動します。
     *
     * @param srcTabIdx タブインデックス。
     * @param destTabIdx タブインデックス。
     */
    private void moveTabAt(int srcTabIdx, int destTabIdx) {
	//タブの移動
	if (srcTabIdx < 0 || getTabCount() <= srcTabIdx) {
	    return;
	}
	// The destination may equal the tab count, one past the last tab. The source must be an
	// existing tab.
	if (destTabIdx < 0 || getTabCount() < destTabIdx) {
	    return;
	}
	if (srcTabIdx == destTabIdx) {
	    return;
	}

	String tabTitle = getTitleAt(srcTabIdx);
        Component tabContents = getComponentAt(srcTabIdx);
        Icon tabIcon = getIconAt(srcTabIdx);
        String toolTip = getToolTipTextAt(srcTabIdx);

	// insertTab removes the component's existing tab before inserting. Inserting at dest+1 when
	// moving right offsets that removal; for example, moving tab 1 to 3 among four tabs leaves it
	// at index 3.
	if (srcTabIdx > destTabIdx) {
	    insertTab(tabTitle, tabIcon, tabContents, toolTip, destTabIdx);
	} else {
	    insertTab(tabTitle, tabIcon, tabContents, toolTip, destTabIdx + 1);
	}
	// Selects the moved tab and reports its module as the active one.
	setSelectedIndex(destTabIdx);

	//選択ビューモジュールをgetしてアクティブに通知
	SystemManager.window().notifyActived(getSelectFWUIModule());
    }

    /**
     * SplitPaneの分割状態を更新します。<br>
     * 内包するタブが一つもなくなった場合、親のJSplitPaneは削除されます。<br>
     * 特にJSplitPaneのリーフは0であってはいけない。
     */
    private void updateSplitPane() {
	//自分のタブが0になった時のみ
	if(0 < getTabCount()){
	    // Only a pane that has lost its last tab collapses its split pane.
	    return;
	}
	
	//自分の親がSplitPaneでない時は無視
	Container parent = this.getParent();
	if(!(parent instanceof ReappearanceSplitPane)){
	    return;
	}

	//自分と同じSplitPaneにあるもう一方のコンポーネントを取得する
	ReappearanceSplitPane splitPane = (ReappearanceSplitPane) parent;
	Component liveComp = null;
	// The sibling on the other side survives and takes the split pane's place one level up.
	if(this == splitPane.getLeftComponent()) {
	    //左だったら右を生き残らせる
	    liveComp = splitPane.getRightComponent();
	} else {
	    //右だったら左を生き残らせる
	    liveComp = splitPane.getLeftComponent();
	}
	Container grandParent = splitPane.getParent();
	// If the grandparent is a split pane, the survivor goes into the slot the split pane held. Any
	// other grandparent is treated as the MainPanel.
	if (grandParent instanceof JSplitPane) {
	    //親SplitPaneを生き残りコンポーネントと入れ替える
	    ReappearanceSplitPane grandSplitPane = (ReappearanceSplitPane) grandParent;
	    if (splitPane == grandSplitPane.getLeftComponent()) {
		grandSplitPane.setLeftComponent(liveComp);
	    } else {
		grandSplitPane.setRightComponent(liveComp);
	    }

	    //レイアウトの再評価
	    //validateがないとSplitPane分割後のコンポーネント位置の
	    //サイズが更新されないのでするが、フリッカーする原因
	    SystemManager.window().getDialog().validate();

	    //分割後は分割位置を維持したいのでその位置に戻す
	    resetDividerLocation();
	    splitPane.validate();
	    resetDividerLocation();
	} else {
	    //生き残りコンポーネントをMainPanelにセット
	    ((MainPanel) grandParent).setMainPanel(liveComp);
	}
    }

    /**
     * コンポーネントを分割します。
     * <p>
     * leftOrTopPaneとrightOrBottomPaneのどちらかは自身であること。
     * </p>
     * @param leftOrTopPane 左又は上に配置するタブペイン。
     * @param rightOrBottomPane 右又は下に配置するタブペイン。
     * @param orientation レイアウト方向。
     */
    private void divide
    (
	MovableTabbedPane leftOrTopPane
	,MovableTabbedPane rightOrBottomPane
	,int orientation
    ) {
	//引数チェック
	if (!leftOrTopPane.equals(this) && !rightOrBottomPane.equals(this)) {
	    // This pane must be one of the two sides, so that the split pane can take over this pane's
	    // slot in its parent.
	    throw new IllegalArgumentException();
	}

	//自身の親を取得
	Container parentPnl = this.getParent();
	if (parentPnl == null) {
	    // A pane that is not in any container has no slot to replace, so nothing is split.
	    return;
	}
	// Records which side this pane held, so that the new split pane is put on that same side.
	boolean IsLeft = false;
	if (parentPnl instanceof JSplitPane) {
	    IsLeft = (this == ((JSplitPane) parentPnl).getLeftComponent())?
		    true : false;
	}

	//分割タブ作成
	ReappearanceSplitPane newPnl = createTabSplitPane
	(
	    leftOrTopPane
	    ,rightOrBottomPane
	    ,orientation
	);
	if (newPnl == null) {
	    // Null when either pane is null or has no tabs, and the layout is then left unchanged.
	    return;
	}

	if (parentPnl instanceof JSplitPane) {
	    //再評価前に設定
	    JSplitPane parentSplitPane = (JSplitPane) parentPnl;
	    if (IsLeft) {
		parentSplitPane.setLeftComponent(newPnl);
	    } else {
		parentSplitPane.setRightComponent(newPnl);
	    }

	    //レイアウトの再評価
	    //validateがないとSplitPane分割後のコンポーネント位置の
	    //サイズが更新されないのでするが、フリッカーする原因
	    SystemManager.window().getDialog().validate();
	    //分割位置を保存したのでその位置に戻す
	    resetDividerLocation();
	    // Same restore, validate and restore sequence as in updateSplitPane. SplitRule then sets
	    // the new split pane's divider at half of the space the parent gives it.
	    parentSplitPane.validate();
	    resetDividerLocation();

	    // 子SplitPaneの分割位置を後調整。
	    SplitRule splitRule = new SplitRule(parentSplitPane, newPnl);
	    splitRule.apply();
	} else {
	    //メインパネルに新SplitPaneをセット
	    ((MainPanel) parentPnl).setMainPanel(newPnl);
	    //レイアウトを再評価
	    //validateがないとSplitPane分割後のコンポーネント位置の
	    //サイズが更新されないのでするが、フリッカーする原因
	    SystemManager.window().getDialog().validate();

	    //SplitPaneのロケーションを設定
	    resetDividerLocation();
	    // A top-level split starts with its divider at half its size. The proportional form needs
	    // a laid-out size, which the validate above provides.
	    newPnl.setDividerLocation(0.5);
	}
    }

    /**
     * タブの分割領域を作成します。
     *
     * @param leftOrTopPane 左又は上に配置するタブペイン。
     * @param rightOrBottomPane 右又は下に配置するタブペイン。
     * @param orientation レイアウト方向。
     * @return 作成したSplitPane。いずれかのペインが空の場合はnull。
     */
    private ReappearanceSplitPane createTabSplitPane
    (
	MovableTabbedPane leftOrTopPane
	,MovableTabbedPane rightOrBottomPane
	,int orientation
    ) {
	if (leftOrTopPane == null || leftOrTopPane.getTabCount() <= 0) {
	    return null;
	}
	if (rightOrBottomPane == null || rightOrBottomPane.getTabCount() <= 0) {
	    return null;
	}

	//スプリットペイン作成
	ReappearanceSplitPane sp = new ReappearanceSplitPane();
	sp.setOrientation(orientation);
	// In JSplitPane the top and left slots are the same, as are bottom and right, so both branches
	// fill the same two places.
	if (orientation == javax.swing.JSplitPane.HORIZONTAL_SPLIT){
	    sp.setLeftComponent(leftOrTopPane);
	    sp.setRightComponent(rightOrBottomPane);
	}else{
	    sp.setTopComponent(leftOrTopPane);
	    sp.setBottomComponent(rightOrBottomPane);
	}
	return sp;
    }

    /**
     * SplitPaneの分割位置を保存した位置に戻してレイアウトの変化を抑止します。
     */
    private void resetDividerLocation() {
	// Writes back the values from saveDividerLocation. With an empty list it does nothing.
	ReappearanceSplitPane cSplitPane = null;
	for (int i = splitPaneList.size() - 1; 0 <= i; i--) {
	    cSplitPane = (ReappearanceSplitPane) splitPaneList.get(i);
	    //強制的にセット
	    cSplitPane.setDividerLocation(cSplitPane.getPersistDividerLocation());
	    cSplitPane.setLastDividerLocation(cSplitPane.getPersistLastDividerLocation());
	}
    }

    /**
     * 分割時のResizeWieghtを、実際の分割状態に合わせて更新します。
     */
    private void resetResizeWieght() {
	ReappearanceSplitPane cSplitPane = findRootSplitPane(this);
	if (cSplitPane != null) {
	    // Priorities are recomputed only from the root, and only when both of its sides are
	    // present.
	    if (cSplitPane.getLeftComponent() != null && cSplitPane.getRightComponent() != null) {
		cSplitPane.setPriority();
	    }
	}
    }

    /**
     * 後始末を行います。
     */
    private void finalized() {
	splitPaneList.clear();
    }

    /**
     * このペイン内包のタブの中で最も低いPriorityをこのコンポーネントの
     * Priorityとします。<br>
     */
    public void setPriority() {
	// Takes the lowest priority among the children, never above 3; for example, children reporting
	// 3, 1 and 2 give 1. Every child must implement IResizable for the cast.
	mPriority = 3;
	int defaultPriority = 3;
	Component[] children = this.getComponents();
	for (int i = children.length - 1; i >= 0; i--) {
	    defaultPriority =
		((IResizable)children[i]).getPriority();
	    if (defaultPriority < mPriority) {
		mPriority = defaultPriority;
	    }
	}
    }

    /**
     * このコンポーネントのPriorityを応答します。
     * @return このコンポーネントのPriority。
     */
    public int getPriority() {
	// Recomputed on each call, so the result follows any change in tabs.
	setPriority();
	return mPriority;
    }

    /**
     * ComponentInfoを設定します。
     */
    public void setComponentInfo(IComponentInfo info) {
        // Rebuilds one tab for each stored child, in order. Each child must be a ComponentInfo,
        // and the component made from it must implement IReappear.
        List children = info.getNodeChildList();
        if (children == null || children.size() <= 0) {
            return;
        }

        for (int i = 0; i < children.size(); i++) {
	    ComponentInfo child = (ComponentInfo) children.get(i);
	    //まず再生する
	    Component comp = ReappearFactory.createComponent(child);
	    IReappear cReappear = (IReappear)comp;
	    //Title名を取得
            String title = null;
            if (comp instanceof IFWUIModule) {
                title = ((IFWUIModule) comp).getTitle();
            }

            //コンポーネントをタブに登録。
            addTab(title, null, comp, null);

	    //そして中身を再生する
	    cReappear.setComponentInfo(child);
        }
        //内部の再生も終わったので、Priorityを計算しておく
        setPriority();
    }

    /**
     * 設定データ変換用にこのコンポーネントのデータを変換します。<br>
     * このコンポーネントを示すタグを作成し、含まれるコンポーネントも
     * データ加工します。
     * @return 加工されたデータ。
     */
    public String makeTextDocument() {
	// Emits a ComponentInfo element holding this class name, wrapping the documents of each tab in
	// tab order, which setComponentInfo reads back in the same order.
	StringBuffer doc = new StringBuffer();
	//タブ
	doc.append("<ComponentInfo");
	doc.append(" ClassName=\"" + this.getClass().getName() + "\"");
	doc.append(">\n");

	IReappear comp = null;
	int compCount = this.getTabCount();
	for (int i = 0; i < compCount; i++) {
	    comp = (IReappear)this.getComponentAt(i);
	    doc.append(comp.makeTextDocument());
	}
	doc.append("</ComponentInfo>\n");

	return doc.toString();
    }

    /**
     * このコンポーネントが保持している自身の位置情報等を更新します。
     * <p>
     * このコンポーネントでは何もしません。
     * </p>
     */
    public void windowMoved(){
	//何もしない
    }

    /**
     * アクティブ状態を返します。
     * @return true:アクティブ / false:非アクティブ
     */
    public boolean isActive() {
	// A pane with no selected module reports itself as inactive.
	IFWUIModule m = getSelectFWUIModule();
	if (m == null) {
	    return false;
	} else {
	    return m.isActive();
	}
    }

    /**
     * 選択中のコンポーネントにフォーカスをあてます。
     */
    public void focusSelectedComponent() {
	// Deferred with invokeLater, so focus is requested after pending events. The selected
	// component is read when the task runs.
	SwingUtilities.invokeLater(new Runnable(){
	    public void run() {
		getSelectedComponent().requestFocusInWindow();
	    }
	});
    }

    /**
     * マウスイベントを処理します。<br>
     * 押下時は選択中のビューをアクティブとして通知し、押下したタブの子にフォーカスをあてます。
     */
    @Override
    protected void processMouseEvent(MouseEvent e) {
	//マウスの出入り時に発生するイベントを使って、窓枠にカーソルがあるかどうかの
	//フラグを更新する
	if (e.getID() == MouseEvent.MOUSE_ENTERED ||
	    e.getID() == MouseEvent.MOUSE_EXITED) {
	    // The rollover flags are refreshed before the listeners see the event.
	    setRolloverWin(e.getPoint());
	}

	// Dispatches to the registered listeners, including the window-button handling, before the
	// activation notice below.
	super.processMouseEvent(e);
	if (e.getID() == MouseEvent.MOUSE_PRESSED) {
	    //現在選択しているビューをアクティブとして通知
	    SystemManager.window().notifyActived(getSelectFWUIModule());

	    int tabIndex = indexAtLocation(e.getX(), e.getY());
	    // -1 means the press missed every tab, so focus is left unchanged.
	    if (0 <= tabIndex) {
		//クリックしたタブの子に対してフォーカスをあてる
		Component comp = getComponentAt(tabIndex);
		comp.requestFocusInWindow();
	    }
	}
    }

    /**
     * 窓枠上にカーソルがあるか否かを更新します。
     * @param point マウス位置。
     */
    private void setRolloverWin(Point point) {
	TabbedPaneUI ui = this.getUI();

	// Only RoundTabbedPaneUI supplies window-button bounds. MovableTabbedPaneUI extends it, so the
	// UI set in initialize qualifies.
	if (ui instanceof RoundTabbedPaneUI) {
	    int tabCount = this.getTabCount();

	    // A change in the tab count replaces the array, which drops the old flags until the next
	    // mouse event.
	    if (mIsRolloverWin == null ||
		mIsRolloverWin.length != tabCount) {
		//なんらかの原因でタブが増減した場合は作り直す
		mIsRolloverWin = new boolean[tabCount];
	    }

	    RoundTabbedPaneUI rttui = (RoundTabbedPaneUI)ui;
	    Rectangle rect = null;
	    for (int i = 0; i < tabCount; i++) {
		try {
		    //ターゲットとなるウィンドウボタン領域をもらう
		    rect = rttui.getWindowButtonBounds(i);

		    //マウスが領域内にあるか否か
		    mIsRolloverWin[i] = rect.contains(point);

		    //該当領域だけ再ペイント
		    repaint(rect);
		} catch (Exception e) {
		    //未定義例外を外部に吐く場所なので
		    //サイレントエラーとして捕まえる
		    mIsRolloverWin[i] = false;
		    SystemManager.log().verbose(e);
		}
	    }
	}
    }

    /**
     * 表示状態を応答します。
     * <p>
     * 空（表示するものが無い）の場合は非表示です。
     * </p>
     */
    public boolean isVisible() {
	boolean isVisible = true;

	int cComps = getTabCount();
	// A pane with no tabs reports itself hidden even after setVisible(true), and isShowing follows
	// this.
	isVisible = ((0 < cComps)? true : false);

	return (isVisible && super.isVisible());
    }

    /* (非 Javadoc)
     * @see java.awt.Component#isShowing()
     */
    public boolean isShowing() {
	return (isVisible() && super.isShowing());
    }

    /**
     * 指定したタブの窓枠上にカーソルがあるか否かを返します。
     *
     * @param idx 指定タブインデックス。
     * @return true:カーソルあり / false:カーソル無し
     */
    public boolean isRolloverWin(int idx) {
	// False before the first mouse event, or for an index past the array.
	if (mIsRolloverWin == null ||
	    mIsRolloverWin.length <= idx) {
	    return false;
	}

	return mIsRolloverWin[idx];
    }

    /**
     * 対象のタブがウィンドウ切り離し可能か否かを返します。
     *
     * @param targetIndex 対象タブインデックス。
     * @return true:切り離し可能 / false:切り離し不可。
     */
    public boolean isWindowable(int targetIndex) {
	boolean ret = false;
	// Only a module can say whether it may be detached. Any other content is not detachable.
	Component c = getComponentAt(targetIndex);
	if (c instanceof IFWUIModule) {
	    ret = ((IFWUIModule)c).isWindowable();
	}
	return ret;
    }

    /**
     *
     * タブ処理をサポートするリスナです。<br>
     * ・タブのダブルクリックをMainPanelに通知する<br>
     * ・窓枠クリックでタブをウィンドウとして取り外す<br>
     * <br>
     */
    class TabMouseListener extends MouseAdapter{
	/* (非 Javadoc)
	 * @see java.awt.event.MouseAdapter#mousePressed(java.awt.event.MouseEvent)
	 */
	public void mousePressed(MouseEvent e) {
	    //押下位置からタブインデックスを特定
	    JTabbedPane pane = (JTabbedPane) e.getSource();
	    int targetIndex  = pane.indexAtLocation(e.getX(), e.getY());

	    int tabCount = pane.getTabCount();

	    // Presses that miss every tab are ignored.
	    if (0 <= targetIndex && targetIndex < tabCount) {
		//押下タブのモジュールを参照
		Component c = pane.getComponentAt(targetIndex);
		IFWUIModule module =
		    (c instanceof IFWUIModule) ? (IFWUIModule) c : null;
		// Tabs not holding an IFWUIModule are ignored. The window button is checked only for
		// windowable modules, and a press on it opens the module in its own FWDialog.
		if (module != null && module.isWindowable()) {
		    //窓枠ボタンが押下されたかを判定
		    Rectangle rect = null;
		    TabbedPaneUI tui = pane.getUI();
		    rect = getWindowButtonBounds(tui, targetIndex);
		    // The rectangle is null when the UI does not supply window-button bounds, so the press
		    // falls through without opening a dialog.
		    if (rect != null && rect.contains(e.getPoint())) {
			//窓ダイアログを作成
			FWDialog dlg =
			    new FWDialog
			    (
				SystemManager.window().getDialog()
				,module
			    );

			//出す
			dlg.setVisible(true);
			return;
		    }
		}
	    }
	}

	/**
	 * ウィンドウボタンの領域を返します。
	 * <p>
	 * UIがRoundTabbedPaneUIでない場合はnullを返します。
	 * </p>
	 * @param ui TabbedPaneUI。
	 * @param tabIndex タブインデックス。
	 * @return 窓枠ボタンの領域。
	 */
	private Rectangle getWindowButtonBounds(TabbedPaneUI ui, int tabIndex) {
	    Rectangle ret = null;
	    if (ui instanceof RoundTabbedPaneUI) {
		RoundTabbedPaneUI rttui = (RoundTabbedPaneUI) ui;
		ret = rttui.getWindowButtonBounds(tabIndex);
	    }
	    return ret;
	}

	/* (非 Javadoc)
	 * @see java.awt.event.MouseAdapter#mouseClicked(java.awt.event.MouseEvent)
	 */
	public void mouseClicked(MouseEvent e) {
	    //ダブルクリックしたタブを特定する
	    JTabbedPane pane = (JTabbedPane) e.getSource();
	    int targetIndex  = pane.indexAtLocation(e.getX(), e.getY());

	    int tabCount = pane.getTabCount();

	    //処理の実行判定
	    if (!(0 <= targetIndex && targetIndex < tabCount)
		|| e.getClickCount() < 2) {
		return;
	    }

	    //メインパネルの取得
	    IMainPanel mainPanel = SystemManager.window().getMainPanel();
	    if (mainPanel != null) {
		mainPanel.notifyDoubleClickedTabAt(pane, targetIndex);
	    }
	}
    }

    /**
    *
    * 窓枠上のカーソル位置を更新することを目的として、マウスを動かした時の<br>
    * タブ上の移動を補足します。
    * <br>
    */
    class TabMouseMotionListener extends MouseMotionAdapter {
	/* (非 Javadoc)
	 * @see java.awt.event.MouseMotionAdapter#mouseDragged(java.awt.event.MouseEvent)
	 */
	public void mouseDragged(MouseEvent e) {
	    // Dragging and hovering both refresh the rollover flags, so the window button's highlight
	    // follows the cursor.
	    setRolloverWin(e.getPoint());
	}
	/* (非 Javadoc)
	 * @see java.awt.event.MouseMotionAdapter#mouseMoved(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseMoved(MouseEvent e) {
	    setRolloverWin(e.getPoint());
	}
    }
}
