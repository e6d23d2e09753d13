/*
 * Drives moving a tab between MovableTabbedPanes with AWT drag and drop. A left-button drag
 * gesture on a pane's tab area starts the drag. The drag source installs a DropTargetGlassPane as
 * the root pane's glass pane and has every MovableTabbedPane under the root pane compute its drop
 * areas. While the mouse moves, the cursor is chosen from the position inside the pane under the
 * pointer: tab, top, bottom, left, right or no drop. The glass pane calls findDroppableTab and
 * findPosition on drop, and dragDropEnd clears the per-drag state. The cursors are static, created
 * on first use and shared by every instance.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.movabletabbedpane;

import java.awt.AWTException;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceContext;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DragSourceMotionListener;
import java.awt.dnd.DropTarget;
import java.awt.event.MouseEvent;
import java.awt.geom.Area;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

import jp.co.pelvalix.equios.eqimp.impdetail.common.log.Logger;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.resource.ImpDetailResource;
import jp.co.pelvalix.equios.ui.resource.icon.feature.impdetail.IconKeyImpDetail;

/**
 * OS間のD&Dサービスを利用するためにドラッグ操作を支援するクラス
 * <p>
 * 当クラスはそれ自身ではマウスリスナーを登録しない<br>
 * また、ドラッグ開始時にガラスペインをルートペインに設定して、それがドロップターゲットとなる<br>
 *
 * @see DropTargetGlassPane
 * @see MovableTabbedPane
 */
class MovableTabbedDragSupport implements DragGestureListener, DragSourceListener, DragSourceMotionListener {

  /**
   * Used only to log a failure to load the no-drop cursor.
   */
  private static Logger logger = SystemManager.log();

  /**
   * 開始位置：中心領域(タブ地点に設定する)
   */
  static final int POINT_TAB = 1;
  /**
   * 開始位置：上の領域
   */
  static final int POINT_TOP = 2;
  /**
   * 開始位置：下の領域
   */
  static final int POINT_BOTTOM = 3;
  /**
   * 開始位置：左の領域
   */
  static final int POINT_LEFT = 4;
  /**
   * 開始位置：右の領域
   */
  static final int POINT_RIGHT = 5;
  /**
   * 開始位置：ドロップを許可しない領域
   */
  static final int POINT_DROP_NO = 6;

  // マウスカーソル
  private static Cursor mTabcur;
  /**
   * Static caches: each cursor is built on its first request and reused for all later drags.
   */
  private static Cursor mTabLeftCur;
  private static Cursor mTabTopCur;
  private static Cursor mTabBottomCur;
  private static Cursor mTabRightCur;
  private static Cursor mNoDropCur;

  /**
   * ドラッグ開始トリガーを検知したコンポーネントが所属するルートペイン
   */
  private JRootPane mRootPane;

  /**
   * ドラッグ中のみ存在するガラスペイン
   */
  private DropTargetGlassPane mGlassPane;
  /**
   * The pane whose tab started the current drag. It is set in dragGestureRecognized and travels
   * inside the TabbedTransfer.
   */
  private MovableTabbedPane mDragTabbed;

  /**
   * ドラッグ時にドロップ可能なタブペインだけを集めたコレクション
   */
  private Set mMovableTabbedPanes = new HashSet();

  /**
   * デフォルトコンストラクタ.<br>
   */
  public MovableTabbedDragSupport() {

  }

  ////////////////////////////////////////////////////////////////////////
  // DragGestureListener Implement
  ////////////////////////////////////////////////////////////////////////
  /* (非 Javadoc)
   * @see java.awt.dnd.DragGestureListener#dragGestureRecognized(java.awt.dnd.DragGestureEvent)
   */
  public void dragGestureRecognized(DragGestureEvent dge) {

    // 左クリック
    if(!SwingUtilities.isLeftMouseButton((MouseEvent) dge.getTriggerEvent())) {
      // The trigger event is cast to MouseEvent, so the gesture recognizer must deliver mouse
      // events. Non-left buttons start no drag.
      return;
    }

    // 押下地点のコンポーネント取得
    Component c = dge.getComponent();
    Point p = dge.getDragOrigin();
    // getDragOrigin is relative to the gesture's component, and the innermost component at that
    // point decides which pane is dragged.
    c = SwingUtilities.getDeepestComponentAt(c, p.x, p.y);

    // MovableTabbedPaneかどうか
    if(!(c instanceof MovableTabbedPane)) {
      return;
    }
    mDragTabbed=(MovableTabbedPane) c;
    // The drop areas are initialised before getTabArea is read, so the tab area is current for the
    // check below.
    mDragTabbed.initDropArea();
    // タブ領域かどうか
    if(!mDragTabbed.getTabArea().contains(p)) {
      // Presses on a pane's content rather than its tab strip do not start a drag.
      return;
    }

    // ガラスペイン設定
    mRootPane = SwingUtilities.getRootPane(mDragTabbed);
    mGlassPane = new DropTargetGlassPane(this);
    // The glass pane replaces whatever glass pane the root pane had, and it stays there, hidden,
    // after the drag.
    mRootPane.setGlassPane(mGlassPane);
    mGlassPane.initialize();
    mGlassPane.requestFocusInWindow();

    // ドラッグ可能領域の初期化
    initDragArea();

    // ドロップターゲット作成
    DropTarget target = new DropTarget(mGlassPane, DnDConstants.ACTION_MOVE,
          mGlassPane);

    // マーカー位置を更新するためリスナを追加
    DragSource source = dge.getDragSource();
    // dragMouseMoved updates the cursor. This listener is removed again in dragDropEnd.
    source.addDragSourceMotionListener(this);

    // ドラッグ開始
    Image dragImage =
          mDragTabbed.createImage(1, 1);
    // The 1x1 image keeps the drag picture out of the way, so the cursors set in dragMouseMoved
    // carry the feedback. Passing this as listener is what makes dragDropEnd run at the end.
    dge.startDrag(Cursor.getDefaultCursor(), dragImage, new Point(0, 0),
          new TabbedTransfer(mDragTabbed), this);
  }

  ////////////////////////////////////////////////////////////////////////
  // DragSourceListener Implement
  ////////////////////////////////////////////////////////////////////////

  public void dragEnter(DragSourceDragEvent dsde) {

  }

  /**
   * Cursor feedback is handled in dragMouseMoved, so these callbacks do nothing.
   */
  public void dragOver(DragSourceDragEvent dsde) {

  }

  public void dragExit(DragSourceEvent dse) {

  }

  public void dropActionChanged(DragSourceDragEvent dsde) {

  }

  /**
   * Runs once per drag, whether or not it succeeded. It hides the glass pane, forgets the
   * candidate panes and unhooks the motion listener, leaving no per-drag state behind.
   */
  public void dragDropEnd(DragSourceDropEvent dsde) {

    // 各種解放
    mGlassPane.finalized();
    mGlassPane = null;
    mMovableTabbedPanes.clear();

    // リスナ解除
    DragSourceContext context = dsde.getDragSourceContext();
    DragSource source = context.getDragSource();
    source.removeDragSourceMotionListener(this);
  }

  /**
   * ドラッグ可能な領域を初期化する
   */
  private void initDragArea() {

    // The set is a HashSet, so a pane seen twice is kept once. The dragged pane is reinitialised
    // too, since it may lie outside the searched root pane.
    setMovableTabbedPanes(mRootPane, mMovableTabbedPanes);
    mDragTabbed.initDropArea();

    Iterator it = mMovableTabbedPanes.iterator();
    while(it.hasNext()) {
      ((MovableTabbedPane) it.next()).initDropArea();
    }
  }

  /**
   * 再帰的に<code>Container</code>を探り、<code>MovableTabbedPane</code>を見つけたら
   * セットに保持する
   * @param container 探索するコンテナ
   * @param storageSet 格納先Set
   */
  private Set setMovableTabbedPanes(Container container, Set storageSet) {

    // The search does not descend into a MovableTabbedPane, so a pane nested inside another one is
    // not collected.
    Component[] components = container.getComponents();
    for(int i=0; i<components.length; i++) {
      Component c = components[i];
      if(c instanceof MovableTabbedPane) {
        storageSet.add(c);
      } else if(c instanceof Container) {
        setMovableTabbedPanes((Container)c, storageSet);
      }
    }
    // Returns the same set it was given, now filled.
    return storageSet;
  }

  ////////////////////////////////////////////////////////////////////////
  // DragSourceMotionListener Implement
  ////////////////////////////////////////////////////////////////////////

  public void dragMouseMoved(DragSourceDragEvent dsde) {

    // DragContext
    DragSourceContext context = dsde.getDragSourceContext();

    // MouseEvent座標
    Point screenPoint = dsde.getLocation();

    // ルートペイン更新
    mRootPane = SwingUtilities.getRootPane(context.getComponent());

    // ドロップ可能コンポーネント更新
    Component dropComponent = null;

    // ルートペインのコンテンツ領域にあるか
    if(!isContainContentPane(screenPoint)) {
      // Outside the content pane, for example over the menu bar or off the window, no drop is
      // possible.
      context.setCursor(getNoDropCursor());
      return;
    }

    // 自領域(MovableTabbedPane)
    MovableTabbedPane currentTabbed;
    // A pane was found under the pointer, so the cursor reflects the attach position within it.
    if(null != (currentTabbed = findDroppableTab(screenPoint))) {
      context.setCursor(getTabCursor(currentTabbed, screenPoint));
      return;
    }

    // 他領域(MovableTabbedPane)
    // 現状、カーソルを指定するだけ
    context.setCursor(getNoDropCursor());
  }

  /**
   * OSからの<code>MouseEvent</code>が、現在のルートペインのコンテンツ領域にあるかをを返す
   * @param point スクリーン座標
   * @return コンテンツ領域の中なら真
   */
  private boolean isContainContentPane(Point point){

    // Tests only the content pane, so the glass pane and the menu bar are not counted.
    return isContainContainer(mRootPane.getContentPane(), point);
  }

  /**
   * <code>Container</code>がスクリーン座標に重なるかを返す
   * @param container 重なりを調べるコンテナ
   * @param point スクリーン座標
   * @return コンテナ領域内にあれば真
   */
  private boolean isContainContainer(Container container, Point point) {

    // getBounds is relative to the parent, so the location is converted through the parent to
    // screen coordinates before the point is tested.
    Rectangle containerBounds = new Rectangle(container.getBounds());
    Point screenLocation = containerBounds.getLocation();
    SwingUtilities.convertPointToScreen(screenLocation, container.getParent());
    containerBounds.setLocation(screenLocation);
    return containerBounds.contains(point);
  }

  /**
   * OSからの<code>MouseEvent</code>のスクリーン座標にある<code>MovableTabbedPane</code>を探して返す
   * @param screenPoint スクリーン座標
   * @return <code>MovableTabbedPane</code>(見つからなければnull)
   */
  public MovableTabbedPane findDroppableTab(Point screenPoint){

    // MouseEventからTab検索
    Point target = new Point(screenPoint);
    // The search starts at the content pane, so the glass pane lying on top of it is never the
    // hit.
    Container parent = mRootPane.getContentPane();
    SwingUtilities.convertPointFromScreen(target, parent);
    Component nextComponent = SwingUtilities.getDeepestComponentAt(
          parent, target.x, target.y);
    if(nextComponent instanceof MovableTabbedPane){
      return (MovableTabbedPane) nextComponent;
    } else {
      // When the hit is a child inside a pane, for example a component on a tab, the nearest
      // enclosing MovableTabbedPane is returned. The result is null when nothing is hit or no such
      // ancestor exists.
      return (MovableTabbedPane) SwingUtilities.getAncestorOfClass(
            MovableTabbedPane.class, nextComponent);
    }
  }

  /**
   * タブ位置に応じた<code>Cursor</code>を返す
   * @param tabbedPane 所属タブ
   * @param screenPoint スクリーン座標
   * @return {@link Cursor}
   */
  private Cursor getTabCursor(MovableTabbedPane tabbedPane, Point screenPoint) {

    // findPosition returns only the six POINT constants, so the default branch is not reached from
    // it.
    switch(findPosition(tabbedPane, screenPoint)){
    case POINT_TAB:
      return getTabCursor();
    case POINT_TOP:
      return getTabTopCursor();
    case POINT_BOTTOM:
      return getTabBottomCursor();
    case POINT_LEFT:
      return getTabLeftCursor();
    case POINT_RIGHT:
      return getTabRightCursor();
    case POINT_DROP_NO:
      return getNoDropCursor();
    default :
      return null;
    }
  }

  /**
   * ドラッグ可能なコンポーネントのタブ付け位置を特定する
   * @param tabbedPane ドロップターゲット
   * @param screenPoint スクリーン座標
   * @return 定数フィールドの開始位置
   */
  public int findPosition(MovableTabbedPane tabbedPane, Point screenPoint) {

    Point target = new Point(screenPoint);
    // All area tests below are in the tab pane's own coordinates.
    SwingUtilities.convertPointFromScreen(target, tabbedPane);
    Area tabArea = tabbedPane.getTabArea();
    Rectangle tabbedCenter = tabbedPane.getContentCenterArea();

    // タブ
    if(tabArea.contains(target)
          || tabbedCenter.contains(target)){
      // Both the tab strip and the central content rectangle mean attaching as a tab.
      return POINT_TAB;
    }

    // ドロップNo領域
    if(tabbedPane.getTabBlankArea().contains(target)){
      // Checked before the content test, so the blank part of the tab strip blocks a drop even
      // where it would also fall in the content area.
      return POINT_DROP_NO;
    }

    // コンテンツ領域内なら、中心領域との位置関係で判定する
    if(tabbedPane.getContentArea().contains(target)){
      // Left and right are tested before top and bottom, so corner points count as sides. Example
      // with center x=50, width=100, y=40, height=60: the point (30, 10) gives LEFT, (160, 10)
      // gives RIGHT, and (80, 10) gives TOP.
      if(tabbedCenter.x > target.x){
        return POINT_LEFT;
      } else if((tabbedCenter.x + tabbedCenter.width) <= target.x){
        return POINT_RIGHT;
      } else if(tabbedCenter.y > target.y){
        return POINT_TOP;
      } else if((tabbedCenter.y + tabbedCenter.height) <= target.y){
        return POINT_BOTTOM;
      }
    }
    // Points outside both the tab area and the content area end here.
    return POINT_DROP_NO;
  }

  /**
   * タブカーソル取得
   * @return tabcur を戻します。
   */
  public static Cursor getTabCursor() {

    // Each cursor getter builds its cursor from its icon and hotspot on first use, then returns
    // the cached one.
    if(null==mTabcur) {
      mTabcur = createCustomCursor(
                      ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_TAB_CUR), new Point(2, 0), "TabCur");
    }
    return mTabcur;
  }

  /**
   * タブ上部ドロップカーソル取得
   * @return tabtop を戻します。
   */
  public static Cursor getTabTopCursor() {

    if(null==mTabTopCur) {
      mTabTopCur = createCustomCursor(
                      ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_TABTOP_CUR), new Point(0,0), "TabTopCur");
    }
    return mTabTopCur;
  }

  /**
   * タブ左ドロップカーソル取得
   * @return tableft を戻します。
   */
  public static Cursor getTabLeftCursor() {

    if(null==mTabLeftCur) {
      mTabLeftCur = createCustomCursor(
                      ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_TABLEFT_CUR), new Point(0, 7), "TabLeftCur");
    }
    return mTabLeftCur;

  }

  /**
   * タブ右ドロップカーソル取得
   * @return tabright を戻します。
   */
  public static Cursor getTabRightCursor() {

    if(null==mTabRightCur) {
      mTabRightCur = createCustomCursor(
                      ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_TABRIGHT_CUR), new Point(16, 5), "TabRightCur");
    }
    return mTabRightCur;

  }

  /**
   * タブ下部ドロップカーソル取得
   * @return tabbottom を戻します。
   */
  public static Cursor getTabBottomCursor() {

    if(null==mTabBottomCur) {
      mTabBottomCur = createCustomCursor(
                      ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_TABBOTTOM_CUR), new Point(0, 16), "TabBottomCur");
    }
    return mTabBottomCur;

  }

  /**
   * カスタムカーソルを作成する
   * @param icon カーソルアイコン
   * @param anchorPoint カーソルのアンカーポイント
   * @param cursorName カーソル名
   * @return {@link Cursor} カーソル
   */
  private static Cursor createCustomCursor(ImageIcon icon, Point anchorPoint, String cursorName){

    // The anchor point is the hotspot within the icon image.
    return Toolkit.getDefaultToolkit().createCustomCursor(icon.getImage(), anchorPoint, cursorName);
  }

  /**
   * ドロップ不可カーソルを取得する
   * @return {@link Cursor} ドロップ不可カーソル
   */
  public static Cursor getNoDropCursor(){

    if(null==mNoDropCur){
      try {
        // On AWTException the failure is logged and the field stays null, so this call returns
        // null and the next call tries again.
        mNoDropCur = Cursor.getSystemCustomCursor("Invalid.32x32");
      } catch (AWTException e) {
        logger.error(e);
      }
    }
    return mNoDropCur;
  }

  /**
   * D&Dを支援するTransferableクラス
   * @see MovableTabbedPane
   * @see TabbedTransfer
   */
  static class TabbedTransfer implements Transferable {

    /**
     * MIMEタイプ(MovableTabbedPane用)
     */
    static final String MIME_TYPE_TABBED =
      "application/x-java-jvm-local-objectref; class="
          + MovableTabbedPane.class.getName();

    /**
     * MovableTabbedPane用のDataFlavor
     */
    static final DataFlavor TABBED_FLAVOR;
    static {
      // A ClassNotFoundException becomes a RuntimeException, so a bad MIME string fails class
      // initialisation instead of leaving the flavor null.
      DataFlavor flavor;
      try {
        flavor = new DataFlavor(MIME_TYPE_TABBED);
      } catch (ClassNotFoundException e) {
        throw new RuntimeException("MIMEタイプが不正");
      }
      TABBED_FLAVOR = flavor;
    }

    /** ドラッグ元 */
    private MovableTabbedPane mTabbedPane;

    /**
     * コンストラクタ
     * @param tabbedPane ドラッグ元
     */
    public TabbedTransfer(MovableTabbedPane tabbedPane) {

      // Holds the dragged pane itself. The JVM-local object reference MIME type hands this same
      // instance back to the drop side.
      mTabbedPane = tabbedPane;
    }

    /*
     * @see java.awt.datatransfer.Transferable#getTransferData(java.awt.datatransfer.DataFlavor)
     */
    public Object getTransferData(DataFlavor flavor)
              throws UnsupportedFlavorException {

      // Only TABBED_FLAVOR is served, and any other flavor throws UnsupportedFlavorException.
      if(!isDataFlavorSupported(flavor)) {
        throw new UnsupportedFlavorException(flavor);
      }
      return mTabbedPane;
    }

    public DataFlavor[] getTransferDataFlavors() {

      return new DataFlavor[] { TABBED_FLAVOR };
    }

    public boolean isDataFlavorSupported(DataFlavor flavor) {

      // DataFlavor.equals compares MIME type and representation class, so a separately built
      // flavor with the same MIME string also matches.
      return TABBED_FLAVOR.equals(flavor);
    }
  }
}
