/*
 * Implements the interactive free-layout surface of the imposition detail view. It selects folds
 * and marks by click or rubber band, drags them as translucent clones that snap to nearby edges,
 * shows grid page cells, and accepts dropped folds and marks. Selection clones objects into
 * mMotionObjList and shifts them so the group's min corner is the origin. Drag handlers then move
 * mMotionPt and ask ObjectLocationSimulator for a snap result held in mDrawInResult, which
 * paintComponent draws. On release or drop, the snapped logic position becomes fold or mark
 * command data sent through mEventListener, and the drag state is then cleared.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.event.MouseEvent;
import java.awt.font.TextLayout;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.VolatileImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.flatting.stripmark.sub.AbsoluteBoxCreator.BoxCreateMode;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum;
import jp.co.pelvalix.equios.eqimp.flatting.stripmark.sub.RegMarkCutWidthInfo;
import jp.co.pelvalix.equios.eqimp.flatting.stripmark.sub.RegMarkCutWidthInfoList;
import jp.co.pelvalix.equios.eqimp.flatting.stripmark.sub.RegisterMarkPosition;
import jp.co.pelvalix.equios.eqimp.ifc.data.FoldDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.PreFoldPosition;
import jp.co.pelvalix.equios.eqimp.ifc.data.PreMarkPosition;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.RegisterMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_AdsorptionInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ISurface;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.LB_AffinTransform;
import jp.co.pelvalix.equios.eqimp.impdetail.common.draw.ILayoutDrawParam;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.LayoutDrawEnum;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.Fold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.pagebox.PageBox;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.foldlayoutarea.FoldLayoutArea;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.paper.Paper;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.plate.Plate;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFoldAnchorObjectInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFoldDrawParam;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.RegisterMark;
import jp.co.pelvalix.equios.eqimp.impdetail.data.selector.FWObjectSelector;
import jp.co.pelvalix.equios.eqimp.impdetail.data.selector.FreeLayoutObjectSelector;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.make.loader.FoldCatalogLoader;
import jp.co.pelvalix.equios.ui.common.util.TextLayoutUtil;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.draw.DetailLayoutDrawer;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.draw.LayoutDrawGraphics;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.draw.LayoutDrawer;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.edit.DrawLineInfo;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.edit.EditObjectDrawLinesInfo;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.edit.ObjectDrawLineInfo;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.edit.ObjectDrawLinesInfoList;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.edit.ObjectLocationSimulator;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.edit.ResultOfDrawingInObject;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.IObjectSelectHandler;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.ObjectSelectEventListener;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.EditTargetSelectEventListenerManager;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.IEditTargetSelectEventListener;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data.SelectEditTargetData;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data.edit.DisposeFoldCommandData;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data.edit.DisposeMarkCommandData;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data.edit.FoldEditCommandData;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data.edit.MarkEditCommandData;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.layout.sub.transferable.GangingMaterialFoldTransferable;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.gap.SetGapMainPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.add.transfer.MarkTransferData;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.add.transfer.MarkTransferable;

/**
 * フリーレイアウトパネル
 */
public class FreeLayoutEventPanel extends LayoutEventPanel implements IObjectSelectHandler{
	/** ドラッグ中描画終了線色 */
	private static Color FINISHED_DRAWLINE_COLOR = new Color(255,150,150);
	/** ドラッグ中仕上がり線色  */
	private static Color MARGINE_DRAWLINE_COLOR = new Color(30,90,255);
	/** 自動配置表示色 */
	private static Color AUTOLAYOUT_COLOR = new Color(170, 200 ,255);

	/** selectPanel中EventListener */
	private EditTargetSelectEventListenerManager mEventListener = new EditTargetSelectEventListenerManager();
	/** object選択イベントリスナー */
	private ObjectSelectEventListener mObjSelectEvent = new ObjectSelectEventListener();
	/** 描画クラス */
	private LayoutDrawer mDrawer = null;
	/** off-screen */
	private VolatileImage mOffScreen = null;
	/** affine */
	private LB_AffinTransform mAF = new LB_AffinTransform();
	/** drag中object座標範囲 */
	Rectangle2D.Double mMotionObjMinmax = null;
	/** drag中object範囲（仕上り線含む) */
	Rectangle2D.Double mMotionObjFinishedAera = null;
	/** drag中object座標オフセット */
	private Point2D.Double mMotionObjOffset = new Point2D.Double();
	/** drag中object */
	private List<FWObject> mMotionObjList = new ArrayList<FWObject>();
	/** move中object生成時に描画用変数にクローンオブジェクトをセットしたかのフラグ */
	private boolean mIsEntryedMoveObj = false;
	/** drug中 移動先デバイス座標 */
	private Point mMotionPt = new Point();
	/** click位置補正座標値（logic座標） */
	private Point2D.Double mClickLP = new Point2D.Double();
	/** click位置device座標値 */
	private Point mClickDP = new Point();
	/** Drawingtine描画領域(画面外への描画対応の為大きめに設定)*/
	private static final int DRAW_REGION = 10;
	/** DrawInresult */
	private ResultOfDrawingInObject mDrawInResult;
	/** 頁セルの位置を表示したBufferedImage */
	protected BufferedImage mPageCellmage = null;	
	/** 自動配置位置表示エリア*/
	private List<Rectangle2D.Double> mAutoLayoutAreaList = null;	
	/** 配置位置シミュレータ */
	private ObjectLocationSimulator mLocationSimulator = new ObjectLocationSimulator();
	
	/** 余白パラメータ */
	private SetGapMainPanel.SetGapParam mSetGapParam = null;
	
	/** 自動配置されている */
	private boolean mIsAutoLayoutMode = false;
	
	/** マウスダウン座標値 */
	private Point mMousePressPt = new Point();

	/** マウスダウン座標値（パネル座標系） */
	private Point mOrgMousePressPt = new Point();	
	
	/** 取り込んだofjectは表面配下にあるか */
	private boolean mMoveOnFrontSurface = true;	
	
	/** CommandMode */
	private CommandMode mCommandMode = CommandMode.NONE;
	
	/** simulationトラジェクトリーlist */
	private List<Rectangle2D.Double> mSimulationList = null;
	/** simulationトラジェクトリーframeList */
	private List<Rectangle2D.Double> mSimulationFrameList = null;
	/** 表面ならtrue */
	private boolean mSimulationFlont = true;	
	
	/** 結束方向 */
	private int mBindDirection = FoldCatalogLoader.FoldDirection.LEFT.getValue();
	/** 折の位置 */
	private int mFoldPosition = FoldCatalogLoader.FoldDirection.TOP.getValue();
	/** 折が裏面にもある */
	private boolean mHasBack = false;	
	
	/** 表面パネルならtrue */
	boolean mIsFront ;
	
	/** 作業方向(表裏同位置の時に使用) */
	private boolean mIsWorkAndBack = true;
	
	/** 作業方向(表裏同位置でかつターンモード、表裏取りディ) */
	private boolean mIsWorkAndTurnOrTumble = false;	
	
	/** 作業方向、グリッド選択時のセレクター */
	private PageCellSelector mPageCellSelector;
	
	/** タイリング基準座標(論理座標) */
	private double[] mPageCellOffset = new double[]{ 0.0D, 0.0D };
	
	/**
	 * Dashed 2-pixel stroke (10 on, 5 off) used by drawDrawInLine for the snap lines that cross
	 * the whole panel.
	 */
	static final Stroke DRAWIN_STROKE = new BasicStroke(2f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER,10.0f, new float[] { 10,5}, 0f);
	/**
	 * Solid 3-pixel stroke for the outline of the selected page-cell block in drawSelectPageCell.
	 */
	static final Stroke CELL_SEL_STROKE = new BasicStroke(3f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER,10.0f, null, 0f);
	/**
	 * Dotted 1-pixel stroke (2 on, 2 off) used for every grid line drawn by drawGrid.
	 */
	static final Stroke GRID_STROKE = new BasicStroke(1f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER,10.0f, new float[] { 2,2}, 0f);	
	
	/**
	 * Candidate register-mark positions, one inner list per source. Only the mark dragEnter fills
	 * it, and only for a RegisterMark. paintComponent draws each entry as a circle and
	 * simulateAllocatePoint searches it. Drop and exit set it back to null.
	 */
	private List<List<RegisterMarkPosition>> mRegisterMarkPositionList = null; // マークポジションリストリスト
	
	/** ドラッグ中のカーソル位置の割り当て可能マークポジション */
	private RegisterMarkPosition mAllocateRegMarkPos = null;
	/** スプレッド通り板時の裁断情報 */
	private RegMarkCutWidthInfoList mRegMarkCutWidthInfoList = null;	
	
	/**
	 * コンストラクタ
	 *
	 */
	public FreeLayoutEventPanel() {
		// initialize runs before installListener, so the drawer and the object-select listener
		// exist before any drop target can deliver events.
		super();
		// 初期化
		initialize();
		// Installs the fold drop target. setMarkDropTargetListener can later swap it for the mark
		// one, because the panel holds only one DropTarget at a time.
		installListener();
	}
	
	/**
	 * コンストラクタ
	 * @param isFlont isFlont
	 * @param objectSelector objectSelector
	 */
	public FreeLayoutEventPanel(boolean isFlont, FWObjectSelector objectSelector) {
		// mIsFront is still false during this call. getPageCellSelector caches the side it sees on
		// its first call, so it must not be called before the flag is set on the next line.
		this();
		mIsFront = isFlont;
		// OBJECT SELECTOR の設定
		setFWObjSelector(objectSelector);
	}
	/**
	 * 表面パネルか
	 * @return mIsFront
	 */
	public boolean isFront() {
		return mIsFront;
	}
	/**
	 * 
	 * コンポーネントの初期化
	 */
	public void initialize(){
		// The add method first removes any listener of the same event type, so calling initialize
		// again does not register a second one.
		addObjectSelectEventListener();
		// The drawing graphics is built with null arguments. drawMotionObjects supplies the real
		// Graphics2D and transform on every paint.
		mDrawer = new DetailLayoutDrawer(new LayoutDrawGraphics(null, null, null));
		// The RefFold parameter may be absent. When present, dragged fold clones are drawn in
		// PressDraw mode.
		ILayoutDrawParam param = mDrawer.getLayoutDrawParam("RefFold");
		if (param != null){
			((RefFoldDrawParam)param).setFoldDrawMode(LayoutDrawEnum.FoldDrawMode.PressDraw);
		}
	}
	
	/**
	 * 
	 * イベントリスナー登録
	 */
	public void installListener(){
		// ドラッグ＆ドロップ用リスナー登録
		setFoldDropTargetListener();
	}
	
	/**
	 * 折ドラッグ＆ドロップ用リスナー登録
	 * 
	 */
	public void setFoldDropTargetListener(){
		// setDropTarget replaces any earlier target, so after this call the panel accepts fold
		// drops only.
		DropTarget dropTarget = new DropTarget(this,new FoldDropTargetAdapter());
		setDropTarget(dropTarget);
	}
	
	/**
	 * マークドラッグ＆ドロップ用リスナー登録
	 * 
	 */
	public void setMarkDropTargetListener(){
		// Replaces the fold target. From then on the panel accepts mark drops only, until
		// setFoldDropTargetListener is called again.
		DropTarget dropTarget = new DropTarget(this,new MarkDropTargetAdapter());
		setDropTarget(dropTarget);		
	}
	
	/**
	 * 折の配置角度を取得
	 * @param refFold 折
	 * @param isFront 表面ならtrue
	 * @param isVertical 縦方向配置ならtrue
	 * @return 配置角度
	 */
	private int getDisposeFoldRotate(RefFold refFold,boolean isFront,boolean isVertical){
		// A missing fold, fold body or first page box yields 0, meaning no rotation.
		if (refFold == null) return 0;
		Fold fold = refFold.getFold();
		if (fold == null) return 0;
		// Only page box (0,0) decides the orientation, whatever the other boxes hold.
		PageBox pageBox = fold.getPageBox(0, 0);
		if  (pageBox == null) return 0;
		double angle = pageBox.getAngle();
		int rorate = 0;
		// Vertical placement rotates folds whose first page box is at 90 or 270 degrees.
		// Horizontal placement rotates those at 0 or 180. The turn is 90 on the front and 270 on
		// the back.
		if (isVertical){
			if (angle == 90  || angle == 270){
				rorate = isFront? 90:270 ;
			}
		}else{
			if (angle == 0 || angle == 180){
				rorate = isFront? 90:270 ;
			}
		}
		// On the back of reverse-gripper paper the fold turns a further 180 degrees. Example:
		// back, vertical, box at 90 gives 270; adding 180 gives 450, and the modulo below returns
		// 90.
		if (isFront == false){
			Paper paper = getCurrentPaper();
			if (paper != null && paper.getDocumentPaperReverseGripper()){
				rorate += 180;
			}
		}
		return rorate % 360;
	}

	
	/**
	 * オフセットの設定（表裏同位置作業方式）
	 * @param offset
	 * @param objectList
	 */
	private void updateOffsetbyWorkStyle(Point2D.Double offset,List<FWObject> objectList){
		// Without a paper the offset is left exactly as given.
		Paper paper = getCurrentPaper();
		if (paper == null) return;
		Rectangle2D.Double bounds = new Rectangle2D.Double();
		Rectangle2D.Double objecBounds = null;
		// Builds the union of the objects' bleed boxes. An empty list leaves bounds at zero size,
		// so only the offset itself is mirrored.
		for (int i = 0; i< objectList.size();i++){
			FWObject obj = objectList.get(i);
			objecBounds = new Rectangle2D.Double();
			if (obj instanceof RefFold){
				((RefFold)obj).getAbsAreaIncludeBleed(objecBounds);
			}else{
				obj.getAbsAreaIncludeBleed(objecBounds);
			}
			// getAbsAreaIncludeBleed leaves the far corner in width and height. Subtracting x and
			// y turns them into true sizes before the union.
			objecBounds.width -= objecBounds.x;
			objecBounds.height -= objecBounds.y;
			if (i == 0){
				bounds.setRect(objecBounds);
			}else{
				bounds = (Rectangle2D.Double) bounds.createUnion(objecBounds);
			}
		}
		Rectangle2D.Double paperBounds = new Rectangle2D.Double();
		// The last argument follows the reverse-gripper flag, the same choice
		// calcEditObjOriginPointWithGap makes for cell areas.
		paper.getAbsArea(true, paperBounds, true, paper.getDocumentPaperReverseGripper() ? 3 : 2 );
		double[] invalidArea = paper.getInvalidArea();
		// Back-side offsets are mirrored across the paper: along y for reverse-gripper paper,
		// otherwise along x.
		if (paper.getDocumentPaperReverseGripper()){
			// Mirrors in y. The paper height includes two gripper widths, and invalid areas 0 and
			// 1 are added back afterwards.
			offset.y = (paperBounds.height - paperBounds.y + 2 * paper.getAttGripperWidth())- (offset.y + bounds.height);
			offset.y += invalidArea[0] + invalidArea[1];
		}else{
			// Mirrors in x. Example: paper from 0 to 1000, offset.x 100 and group width 200 give
			// 1000 - 300 = 700, then invalid areas 2 and 3 are added.
			offset.x = (paperBounds.width - paperBounds.x) - (offset.x + bounds.width);
			offset.x += invalidArea[2] + invalidArea[3];
		}
	}
	
	/**
	 * オフセットの変更（紙オフセット）
	 * @param offset
	 */
	private void updateOffsetbyPaperOffset(Point2D.Double offset){
		// Subtracts the paper's translation (CTM entries 4 and 5) so the offset becomes
		// paper-relative. Example: translation (20,30) turns (120,80) into (100,50). Without a
		// paper the offset is unchanged.
		Paper paper = getCurrentPaper();
		if (paper != null){
			double[] ctm = paper.getAttCTM();
			offset.x -= ctm[4];
			offset.y -= ctm[5];
		}
	}	
	
	/**
	 * 現在作業中のpaperを取得
	 * @return paperオブジェクト
	 */
	public Paper getCurrentPaper(){
		// Returns null when the draw panel has no target surface; otherwise the surface's paper
		// node cast to Paper.
		ISurface surface = getSurface();
		if (surface == null) return null;
		return (Paper)surface.getNodePaper();
	}
	
	/**
	 * 次の折idを生成
	 * @return 次のFoldID
	 */
	private int getNextDisposeFoldIndex() {
		// Only the front surface's layer is scanned.
		int nextId = 0;
		List objlist = mTargetLayout.getFrontSurface().getLayerObject(4);
		// The result is the highest sheet setting number plus one. Example: folds numbered 0, 2
		// and 5 give 6. An empty layer gives 0, and a non-empty layer with no folds gives 1.
		if (objlist.size() > 0){
			for (int i = 0; i< objlist.size();i++){
				IFWObject obj = (IFWObject)objlist.get(i);
				if (obj instanceof RefFold){
					long foldId = ((RefFold)obj).getMSheetSettingNo();
					if (nextId < foldId){
						nextId = (int)foldId;
					}
				}
			}
			nextId ++;
		}
		return nextId;
	}

	/**
	 * object選択リスナーの登録
	 *
	 * @see jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.IObjectSelectHandler#addObjectSelectEventListener()
	 */
	public void addObjectSelectEventListener() {
		// Removal is by event type, so at most one object-select listener stays registered.
		removeObjectSelectEventListener();
		if (mObjSelectEvent != null) {
			// リスナー登録
			addLayoutPanelEventListener(mObjSelectEvent);
		}
	}
	
	/**
	 * object選択リスナー削除
	 *
	 * @see jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.IObjectSelectHandler#removeObjectSelectEventListener()
	 */
	public void removeObjectSelectEventListener() {
		if(mObjSelectEvent != null) {
			// リスナー削除
			removeLayoutPanelEventListener(mObjSelectEvent.getEventType());
		}
	}
	
	/**
	 * EditTargetSelectEventListenerの設定(セレクタパネルとの通信用) 
	 *
	 * @see jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.IObjectSelectHandler#entryObjectSelectEventListener(jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.IEditTargetSelectEventListener)
	 */
	public void entryObjectSelectEventListener(
			IEditTargetSelectEventListener listener) {
		// Listeners added here receive every SelectEditTargetData this panel sends through notify:
		// selection, drags, releases and drops.
		mEventListener.entryObjectSelectEventListener(listener);

	}

	/**
	 * EditTargetSelectEventListenerの削除(セレクタパネルとの通信用)
	 * @param listener 削除するリスナー
	 */
	public void removeObjectSelectEventListener(
			IEditTargetSelectEventListener listener) {
		mEventListener.removeObjectSelectEventListener(listener);
	}

	/**
	 * 全EditTargetSelectEventListenerの削除(セレクタパネルとの通信用)
	 *
	 * @see jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.IObjectSelectHandler#removeAllObjectSelectEventListener()
	 */
	public void removeAllObjectSelectEventListener() {
		mEventListener.removeAllObjectSelectEventListener();
	}

	/**
	 * マウスクリックの処理
	 *
	 * @see jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.IObjectSelectHandler#notifyMouseClicked(java.awt.event.MouseEvent)
	 */
	public void notifyMouseClicked(MouseEvent e) {
		// Focus is taken first so key events reach this panel. The listeners then get the current
		// selection together with the raw mouse event.
		this.requestFocusInWindow();	// キーイベント用にフォーカス設定
		// EventListenerに通知
		mEventListener.notify(new SelectEditTargetData(
			SelectEditTargetData.EventType.MouseClick, 	// マウスイベントオブジェクト種類
			mTargetLayout.getSelectObject(), 			// select selectObject
			e		// マウスイベント
					)
		);
	}

	/**
	 * 配置位置シミュレーション用ドローラインのList生成
	 * 
	 */
	public void createDrawLineList(){
		// Clears with true, unlike the per-drag rebuild that clears with false. It then rebuilds
		// snap lines for both sides, so a move can snap on either surface.
		mLocationSimulator.clearDrawLineList(true);
		// 表面のドローラインリストを生成
		ISurface surface = mTargetLayout.getFrontSurface();
		createDrawLineList(surface,true);
		 // The back surface may be null; the overload then returns without adding lines.
		 surface = mTargetLayout.getBackSurface();
		createDrawLineList(surface,false);
	}
	
	/**
	 * 配置位置シミュレーション用ドローラインのList生成
	 * @param surface サーフェイス
	 * @param flont 表面置き
	 */
	public void createDrawLineList(ISurface surface,boolean flont){
		// The snap candidates are the unselected folds, the plate, the paper and the paper's fold
		// layout area.
		if (surface == null) return;
		List drawObjectList = new ArrayList();
		// REFFOLD LAYER
		List<RefFold> refFoldList = getRefFoldList(surface);
		drawObjectList.addAll(refFoldList);
		// プレート外枠
		if (surface.getNodePlate() != null){
			drawObjectList.add(surface.getNodePlate());
		}
		// 仕上がり外枠
		if (surface.getNodePaper() != null){
			drawObjectList.add(surface.getNodePaper());
			FoldLayoutArea foldLayoutArea = ((Paper)surface.getNodePaper()).getLayoutArea();
			if (foldLayoutArea != null){
				drawObjectList.add(foldLayoutArea) ;
			}
		}
		// ドローラインリストを生成
		mLocationSimulator.createDrawLineList(drawObjectList,flont);
		mLocationSimulator.createAllObjectsMinmax(flont);
	}
	
	/**
	 * RefFoldの一覧を取得
	 * @return 選択中以外のRefFoldの一覧
	 */
	public List<RefFold> getRefFoldList() {
		return getRefFoldList(getSurface());
	}
	
	/**
	 *RefFoldの一覧の取得
	 * @param surface
	 * @return 選択中以外のRefFoldの一覧
	 */
	public List<RefFold> getRefFoldList(ISurface surface) {
		// A null surface gives null rather than an empty list, so callers must check before
		// iterating.
		if (surface == null) return null;
		List<RefFold> refFoldList = new ArrayList<RefFold>();
		List objlist = surface.getLayerObject(4);
		for (int i = 0; objlist != null && i< objlist.size();i++){
			IFWObject obj = (IFWObject)objlist.get(i);
			// Leaves out selected folds and folds whose connected object is selected, so a dragged
			// fold never snaps to itself or to its linked object.
			if (obj instanceof RefFold &&
				getFWObjSelector().getMSelectObjList().contains(obj) == false &&
				getFWObjSelector().getMSelectObjList().contains(((RefFold)obj).getConnectObject()) == false){
				refFoldList.add((RefFold)obj);
			}
		}	
		return refFoldList;
	}

	
	/**
	 * 選択物の中からdisableobjectを排除
	 */
	private void removeIsDisabledObjectInList(){
		// 選択物の中からdisableobjectを排除
		if (getFWObjSelector() != null){
			// Removes entries in place. After remove(i) the index steps back, so the element that
			// moved into slot i is checked next. Example: [A disabled, B] removes A, then examines
			// B at index 0.
			List<IFWObject> slist = getFWObjSelector().getMSelectObjList();
			int count = slist.size();
			for (int i = 0; i< count; i++){
				IFWObject	obj = slist.get(i);
				if (obj.isDisabled()){
					slist.remove(i);
					count = slist.size();
					i--;
				}
			}				
		}
	}
	
	/**
	 * Objectの選択情報のクリア
	 * 
	 * @param flgOnSelChangeActive	trueの場合、選択時の各パネルへの通知を行う
	 */
	public void  clearSelectObjects(boolean flgOnSelChangeActive) {
		// Without a selector nothing happens, not even the notification.
		if(getFWObjSelector() == null) return;
		
		
		// With a surface, this clears the selection in the layout and the selector and drops the
		// drag clones. A ServiceException from unselectAll is printed and the remaining steps
		// still run.
		ISurface surface = getSurface();		
		if(surface != null) {
			mTargetLayout.setSelectSurface(surface);
			mDrawInResult = null;			
			
			try { // 全選択解除(elementにも
				 mTargetLayout.unselectAll();
			} catch (ServiceException e) {
				e.printStackTrace();
			}
			getFWObjSelector().clearSelectList();	// objectSelectorに対して選択リストのクリア設定
			repaint();	// 画面描画
			clearMoveDrawObjectList();
		}
		
		// Fold selection sends SelectObject with a null point because no click caused it.
		// Accessory selection sends the one-argument form. Other types send nothing.
		if (flgOnSelChangeActive){
			switch(getFWObjSelector().getSelectableObjectType()) {
				case FOLD : // 折選択時
					SelectEditTargetData data = new SelectEditTargetData(
						SelectEditTargetData.EventType.SelectObject, 		// 選択イベント
						mTargetLayout.getSelectObject()		// select selectObject
					);
					data.setSelectPoint(null); 		// マウスクリックの無い選択処理のためnullをセット
					mEventListener.notify(data);
					break;
				case ACCESSORY : // 付属物選択時
					mEventListener.notify(new SelectEditTargetData(mTargetLayout.getSelectObject()));
					break;
				default:
					// その他の場合何もしない
					break;
			}
		}
	}

	/**
	 * currentLayoutViewのObject選択処理
	 *
	 * @see jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.IObjectSelectHandler#selectObject(java.awt.Point, int)
	 */
	public void selectObject(Point point,int selectMode) {
		// 選択モード
		if (getFWObjSelector() == null) return;
		// A missing surface skips selection, but the listeners below are still notified with the
		// current selection.
		ISurface surface = getSurface();
		if (surface != null) {
			LayoutDrawPanel layoutDrawPanel = getLayoutDrawPanel();

			// 対象面の選択
			mTargetLayout.setSelectSurface(surface);
			mDrawInResult = null;
			Point2D.Double lp = null;
			Rectangle visibleRect = layoutDrawPanel.getVisibleRect();
			Rectangle bounds = layoutDrawPanel.getBounds();
			// The front panel only removes scrolling; the back panel also removes the draw panel's
			// x position. Example: click (500,100), scroll (50,0) and panel x 400 give (50,100) on
			// the back.
			if (surface.getFace()){
				lp = new Point2D.Double(point.x - visibleRect.x,point.y - visibleRect.y);
			}else{
				lp = new Point2D.Double(point.x - bounds.x - visibleRect.x,point.y - visibleRect.y);
			}
					
			// objectSelectを実行
			mTargetLayout.setectObject(
				getFWObjSelector(),			// ObjectSelector
				lp,
				layoutDrawPanel.getAF(),			// Transform行列
				selectMode								// select Mode		
			);
			// 選択物の中からdisableobjectを排除
			removeIsDisabledObjectInList();
			// Disabled objects were removed just above, so only enabled ones are marked selected
			// and cloned.
			if (getFWObjSelector().getMSelectObjList().size() >= 1) {
				mTargetLayout.selectObjects(getFWObjSelector().getMSelectObjList()); // 選択状態設定
				// Clones must exist before DPtoLP runs, because it returns without change while
				// mMotionObjList is empty. The click point is then stored relative to the clones'
				// min corner.
				entryMoveDrawObjectList();
				mMotionPt = point;
				DPtoLP(point,mClickLP);
				// Snap lines are rebuilt now, so the chosen folds are excluded from the
				// candidates.
				createDrawLineList();
				this.repaint();
			}else{
				// 選択なしの場合
				// 全選択解除(elementにも)
				try {
					mTargetLayout.unselectAll();
					getFWObjSelector().clearSelectList();	// objectSelectorに対して選択リストのクリア設定
					this.repaint();
				} catch (ServiceException e) {
					e.printStackTrace();
				}
			
			}
			// The clones are discarded again, so the first drag event rebuilds them. mMotionPt and
			// mClickLP, set above, remain.
			clearMoveDrawObjectList();
		}
		// 各セレクタへ通信
		// 選択後イベントの実行
		this.requestFocusInWindow();
		// Fold selection passes the click point on to listeners; accessory selection does not.
		switch(getFWObjSelector().getSelectableObjectType()) {
			case FOLD : // 折選択時
				SelectEditTargetData data = new SelectEditTargetData(
					SelectEditTargetData.EventType.SelectObject, 		// 選択オブジェクトイベント
					mTargetLayout.getSelectObject()		// select selectObject
				);
				data.setSelectPoint(point); 			// マウスクリック選択用のデータセット
				mEventListener.notify(data);
				break;
			case ACCESSORY : // 付属物選択時
				mEventListener.notify(new SelectEditTargetData(mTargetLayout.getSelectObject()));
				break;
			default:
				// その他の場合何もしない
				break;
		}
	}
	
	/**
	 * 領域{rect)でselect
	 *
	 * @see jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.IObjectSelectHandler#selectObject(java.awt.Rectangle, int)
	 */
	public void selectObject(Rectangle2D.Double rect, int selectMode) {
		// 選択モード
		if (getFWObjSelector() == null) return;
		// Rubber-band selection follows the same flow as the point version but hit-tests a polygon
		// built from the rectangle.
		ISurface surface = getSurface();
		if (surface != null) {
			LayoutDrawPanel layoutDrawPanel = getLayoutDrawPanel();

			// 対象面の選択
			mTargetLayout.setSelectSurface(surface);
			mDrawInResult = null;

			Rectangle visibleRect = layoutDrawPanel.getVisibleRect();
			// Both corners are corrected for scrolling before any side correction.
			Point2D.Double pt1 = new Point2D.Double(rect.getMinX() - visibleRect.x,rect.getMinY() - visibleRect.y);
			Point2D.Double pt2 = new Point2D.Double(rect.getMaxX() - visibleRect.x,rect.getMaxY() - visibleRect.y);		
			// On the back panel the panel offset is removed along x for work-and-back and along y
			// otherwise.
			if (isFront() == false){
				Rectangle bounds = layoutDrawPanel.getBounds();
				if (isWorkAndBack()){
					pt1.x -= bounds.x;
					pt2.x -= bounds.x;
				}else{
					pt1.y -= bounds.y;
					pt2.y -= bounds.y;
				}
			}
			// The four corners are truncated to int to form the selection polygon passed to
			// setectObject.
			Polygon gh = new Polygon();
			gh.addPoint((int)pt1.x, (int)pt1.y);
			gh.addPoint((int)pt1.x, (int)pt2.y);
			gh.addPoint((int)pt2.x, (int)pt2.y);
			gh.addPoint((int)pt2.x, (int)pt1.y);
			
			// objectSelectを実行
			mTargetLayout.setectObject(
					getFWObjSelector(),		// ObjectSelector
					gh,
					layoutDrawPanel.getAF(),			// Transform行列
					selectMode								// select Mode		
			);
		
			// 選択物の中からdisableobjectを排除
			removeIsDisabledObjectInList();
			// No click point is stored here, so mClickLP keeps whatever value it had before.
			if (getFWObjSelector().getMSelectObjList().size() >= 1) {
				mTargetLayout.selectObjects(getFWObjSelector().getMSelectObjList()); // 選択状態設定
				entryMoveDrawObjectList();
				createDrawLineList();
				this.repaint();
			}else{
				// 選択なしの場合
				// 全選択解除(elementにも)
				try {
					mTargetLayout.unselectAll();
					getFWObjSelector().clearSelectList();	// objectSelectorに対して選択リストのクリア設定
					this.repaint();
				} catch (ServiceException e) {
					e.printStackTrace();
				}
			
			}
			clearMoveDrawObjectList();
		}
		// 各セレクタへ通信
		this.requestFocusInWindow();
		switch(getFWObjSelector().getSelectableObjectType()) {
			case FOLD : // 折選択時
				mEventListener.notify(new SelectEditTargetData(
					SelectEditTargetData.EventType.SelectObject, 				// 領域選択
					mTargetLayout.getSelectObject()		// select selectObject
				));
				break;
			case ACCESSORY : // 付属物選択時
				mEventListener.notify(new SelectEditTargetData(mTargetLayout.getSelectObject()));
				break;
			default:
				// その他の場合何もしない
				break;
		}
	}

	/**
	 * 指定オブジェクトを選択状態に変更															   <br>
	 *
	 * @param objectList 選択対象指定objectのリスト
	 */
	public void selectObject(List<IFWObject> objectList) {
		// Programmatic selection. Everything is cleared first, so an empty or null list simply
		// deselects.
		try {
			mTargetLayout.unselectAll();	// 選択状態解除
			getFWObjSelector().clearSelectList();	// objectSelectorに対して選択リストのクリア設定
			if (objectList != null && objectList.isEmpty() == false ){
				IFWObject obj = objectList.get(0);
				// The first element decides the surface. A fold picks the surface by its own side
				// and also gets clones and snap lines.
				if (obj instanceof RefFold){
					RefFold refFold = (RefFold)obj;
					ISurface surface = mTargetLayout.getSurface(refFold.isFront());
					mTargetLayout.setSelectSurface(surface);
					mDrawInResult = null;
					mTargetLayout.selectObjects(objectList);	// 選択状態設定
					entryMoveDrawObjectList();
					createDrawLineList();
				}else{
					// Other objects are looked up by ID on each side. If no side matches, nothing
					// is selected.
					ISurface surface = getSurfaceContaineObject(objectList.get(0));
					if (surface != null){
						mTargetLayout.setSelectSurface(surface);
						mTargetLayout.selectObjects(objectList);	// 選択状態設定
					}
				}
			}

			this.repaint();
		} catch (ServiceException e) {
			e.printStackTrace();
		}
		// Listeners are always told SelectObject, even when the list was empty.
		clearMoveDrawObjectList();
		// 各セレクタへ通信
		mEventListener.notify(
				new SelectEditTargetData(
					SelectEditTargetData.EventType.SelectObject, 				// 領域選択
					mTargetLayout.getSelectObject()		// select selectObject
					)
				);
		
	}
	
	/**
	 * 指定位置にある折を取得します。<br>
	 * 
	 * @param point ポイント位置
	 * @return 指定位置の折。無い場合はnull
	 */
	public RefFold getRefFoldOnPoint(Point point) {
		// Hit-tests with a fresh selector, so the panel's own selection list is untouched. It
		// still changes the selected surface and clears mDrawInResult.
		RefFold foldObj = null;
		
		ISurface surface = getSurface();
		if (surface == null) return null;
		LayoutDrawPanel layoutDrawPanel = getLayoutDrawPanel();

		// 対象面の選択
		mTargetLayout.setSelectSurface(surface);
		mDrawInResult = null;
		Point2D.Double lp = null;
		Rectangle visibleRect = layoutDrawPanel.getVisibleRect();
		Rectangle bounds = layoutDrawPanel.getBounds();
		// Applies the same device-to-panel correction as selectObject(Point, int).
		if (surface.getFace()){
			lp = new Point2D.Double(point.x - visibleRect.x,point.y - visibleRect.y);
		}else{
			lp = new Point2D.Double(point.x - bounds.x - visibleRect.x,point.y - visibleRect.y);
		}
		
		FreeLayoutObjectSelector objectSelector = new FreeLayoutObjectSelector();
		// objectSelectを実行
		mTargetLayout.setectObject(
				objectSelector,			// ObjectSelector
			lp,
			layoutDrawPanel.getAF(),			// Transform行列
			0											// select Mode		
		);
		// The first hit is cast to RefFold; no hit gives null.
		if (objectSelector.getMSelectObjList().size() >= 1) {
			foldObj = (RefFold) objectSelector.getMSelectObjList().get(0);
		}
		return foldObj;
	}


	/**
	 * objを含む面を取得
	 * @param obj 対象オブジェクト
	 * @return objを含む面。無い場合はnull
	 */
	private ISurface getSurfaceContaineObject(IFWObject obj){
		// The front is checked first, so an ID present on both sides resolves to the front
		// surface.
		if (isSurfaceContainObject(true,obj)){
			return mTargetLayout.getFrontSurface();
		}
		if (isSurfaceContainObject(false,obj)){
			return mTargetLayout.getBackSurface();
		}
		return null;
	}
	
	/**
	 * 表面・裏面にobjを選択可能なオブジェクトがあるかを取得
	 * 
	 * @param isFront
	 * @param obj
	 * @return
	 */
	private boolean isSurfaceContainObject(boolean isFront,IFWObject obj){
		ISurface surface = isFront ? mTargetLayout.getFrontSurface() : mTargetLayout.getBackSurface();
		// Searches layers 1 through 7 and compares attribute IDs, not object identity.
		for (int i = 1; i < 8;i ++){
			List objs = surface.getLayerObject(i);
			for (Iterator iter = objs.iterator(); iter.hasNext();) {
				IFWObject  objectSelected = (IFWObject)iter.next();
				if (objectSelected.getAttID() == obj.getAttID()){
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * dragターゲットを取り込み
	 */
	private void entryMoveDrawObjectList(){
		// Starts from an empty list so that repeated calls never add clones twice.
		mMotionObjList.clear();
		if (getFWObjSelector().getMSelectObjList().size() > 0){
			// 選択物のクローンを描画用に登録
			for (int i = 0; i < getFWObjSelector().getMSelectObjList().size();i++){
				if (getFWObjSelector().getMSelectObjList().get(i) instanceof RefFold){
					// The clones are shifted and drawn during the drag. This panel does not move
					// the selected objects themselves.
					mMotionObjList.add((RefFold)((RefFold)getFWObjSelector().getMSelectObjList().get(i)).clone());
				}else{
					mMotionObjList.add((FWObject)getFWObjSelector().getMSelectObjList().get(i).clone());
				}
			}			
			// Runs only with at least one clone, because it computes the bounds and shifts the
			// clones.
			setMoveDrawObjectParam();
		}
		// The flag is set even when nothing was cloned, which stops notifyMouseDraged from trying
		// again.
		mIsEntryedMoveObj = true;
	}
	
	/**
	 * ドラッグ中パラメータ（座標等）のセット
	 */
	private void setMoveDrawObjectParam(){
		// Computes the group's bleed box (mMotionObjMinmax) and finished box
		// (mMotionObjFinishedAera) over all clones. It then moves the clones so the bleed box's
		// min corner becomes the origin. Requires a non-empty mMotionObjList, because minMax is
		// read after the loop.
		Rectangle2D.Double minMax = null;
		Rectangle2D.Double finishedArea = null;
		for (int i = 0;i < mMotionObjList.size();i++){
			FWObject obj = mMotionObjList.get(i);
			Rectangle2D.Double absArea = new Rectangle2D.Double();
			double[] cutMargine;

			if (obj instanceof RefFold){
				((RefFold)obj).getAbsAreaIncludeBleed(absArea);
				// Folds use all fold margins; other objects use their bleed values.
				cutMargine = ((RefFold)obj).getFoldAllMargine();
			}else{
				obj.getAbsAreaIncludeBleed(absArea);
				// 複数面折
				if (obj.getFWParent() instanceof RefFold || obj.getFWParent() instanceof Fold || obj.getFWParent() instanceof PageBox){
					// Marks under a fold take their frame from the matching anchor info in the
					// paper's layout area, matched by ID. area[1] is the far corner, kept in width
					// and height like the other boxes.
					boolean isFound = false;
					for (RefFold refFold : (List<RefFold>)(List)getCurrentPaper().getLayoutArea().getRefFoldList()){
						for (RefFoldAnchorObjectInfo info : (List<RefFoldAnchorObjectInfo>)(List)refFold.getAnchorObjLocateInfoList()){
							if (info.getMObject().getAttID() == obj.getAttID()){
								Point2D.Double[] area = info.getMFrameMinMax();
								absArea.x = area[0].x;
								absArea.y = area[0].y;
								absArea.width = area[1].x;
								absArea.height = area[1].y;
								isFound = true;
								break;
							}
						}
						if (isFound) break;
					}
				}
				cutMargine = obj.getAttBleed();
			}
			// 全体座標範囲を取得
			if (minMax == null) {
				// Width and height are turned into sizes here so that createUnion works on true
				// rectangles.
				minMax = new Rectangle2D.Double();
				minMax.x = absArea.x;
				minMax.y = absArea.y;
				minMax.width = absArea.width - absArea.x;
				minMax.height = absArea.height - absArea.y;
			} else {
				// 座標範囲をマージ
				Rectangle2D.Double r = new Rectangle2D.Double();
				r.x = absArea.x;
				r.y = absArea.y;
				r.width = absArea.width - absArea.x;
				r.height = absArea.height - absArea.y;
				minMax = (Rectangle2D.Double) minMax.createUnion(r);
			}
			// 仕上がり範囲
			Rectangle2D.Double finish = new Rectangle2D.Double();
			// The finished box is the bleed box minus margins. Which margin index applies to which
			// edge depends on the angle.
			finish.x = absArea.x;
			finish.y = absArea.y;
			finish.width = absArea.width;
			finish.height = absArea.height;
			switch ((int)obj.getAngle()) {
			// Example at 0 degrees: x 10, y 20, far corner (110,220) and margins {5,6,7,8} give x
			// 17, y 26, width 110 - 25 = 85, height 220 - 31 = 189.
			case 0:
				// マージン分のオフセット付与
				finish.x += cutMargine[2];
				finish.y += cutMargine[1];
				finish.width -= finish.x + cutMargine[3];
				finish.height -= finish.y + cutMargine[0];
				break;
			case 180:
				// マージン分のオフセット付与
				finish.x += cutMargine[3];
				finish.y += cutMargine[0];
				finish.width -= finish.x + cutMargine[2];
				finish.height -= finish.y + cutMargine[1];
				break;
			case 90:
				// マージン分のオフセット付与
				finish.x += cutMargine[0];
				finish.y += cutMargine[2];
				finish.width -= finish.x + cutMargine[1];
				finish.height -= finish.y + cutMargine[3];
				break;
			case 270:
				// マージン分のオフセット付与
				finish.x += cutMargine[1];
				finish.y += cutMargine[3];
				finish.width -= finish.x + cutMargine[0];
				finish.height -= finish.y + cutMargine[2];
				break;
			}
				
			if (finishedArea == null) {
				finishedArea = (Rectangle2D.Double) finish
						.clone();
			} else {
				finishedArea = (Rectangle2D.Double) finishedArea.createUnion(finish);
			}
		}
		// Both boxes stay in sheet coordinates; only the clones are shifted below.
		mMotionObjMinmax = minMax;
		mMotionObjFinishedAera = finishedArea;
		// オフセットを設定
		mMotionObjOffset.x = minMax.x;
		mMotionObjOffset.y = minMax.y;
		// Each clone's translation is reduced by the group's min corner, so the group draws from
		// (0,0) in the off-screen image. Example: min corner (250,350) moves a clone at (260,400)
		// to (10,50).
		for (int i = 0; i< mMotionObjList.size();i++){
			FWObject obj = mMotionObjList.get(i);
			double[]  ctm = obj.getAttCTM();
			obj.setAttCTM(new double[]{ctm[0],ctm[1],ctm[2],ctm[3],ctm[4] - mMotionObjOffset.x,ctm[5]-mMotionObjOffset.y});
		}

	}
	
	
	
	/**
	 * クローン用objectlist削除
	 */
	private void clearMoveDrawObjectList(){
		// Resets every piece of drag state except mMotionPt and mClickLP, which the next drag or
		// selection rewrites.
		mMotionObjList.clear();
		mMotionObjMinmax = null;
		mMotionObjFinishedAera = null;
		mMotionObjOffset.x = 0;
		mMotionObjOffset.y = 0;
		mIsEntryedMoveObj = false;
		mDrawInResult = null;
	}
	
	
	/** シミュレーショントラジェクトリーのクリア */
	public void clearSimulationInfo(){
		// Both trajectory lists become null, which drawSimulation treats as nothing to draw.
		setSimulationList(null);
		setSimulationFrameList(null);
	}
	

	/**
	 * レイアウトオブジェクトを描画
	 *
	 */
	public void paintComponent(Graphics g){		
		super.paintComponent(g);
		Graphics2D g2d  = (Graphics2D) g;
		
		// The zoom is refreshed from the draw panel on every paint, before any coordinate
		// conversion.
		setViewDrawMatrix();
		// The no-placement half is shaded only when the turn-or-tumble flag is set.
		if (isWorkAndTurnOrTumble()){
			drawUnlocationArea(g2d,mAF);			
		}		
		// グリッド表示
		if(isGridVisible()) {
			drawGrid(g2d,mAF,getGridSize(),getPageCellBaseLP(),getPageCellSelector().isFront());
			drawSelectPageCell(g2d);
		}
		// With no drag in progress, only the trajectories are drawn.
		if (mMotionObjList.size() == 0){
			// トラジェクトリー表示
			drawSimulation(g2d,mSimulationList, mSimulationFrameList,mSimulationFlont);
			return;
		}
		// Once a drag is shown, the trajectories are dropped for good. They come back only through
		// the setters.
		mSimulationList = null;
		mSimulationFrameList = null;	
		
		// 描画
		drawMotionObjects(g2d,mCommandMode);			

		
		// Each candidate register-mark position is drawn as a circle, with the chosen one filled.
		if (mRegisterMarkPositionList != null){
			Iterator<List<RegisterMarkPosition>> outItr = mRegisterMarkPositionList.iterator();
			while(outItr.hasNext()){
				// マークポジションリスト
				List<RegisterMarkPosition> itrList = outItr.next();
				Iterator<RegisterMarkPosition> itr = itrList.iterator();
				while(itr.hasNext()){
					RegisterMarkPosition pos = itr.next();
					drawAllocatePoint(g2d,pos.getAllocatePt());
				}
			}
		}

		// 吸着線を表示
		drawDrawInLine(g2d,mMotionPt,mDrawInResult);
		
		// 自動配置エリア表示
		drawAutoLayoutObjs(g2d, mAutoLayoutAreaList);
		// The areas are cleared once drawn. simulateDrawLine rebuilds them on each drag step.
		mAutoLayoutAreaList = null;
	
	}	

	/**
	 * 配置禁止エリア描画
	 * @param g2d Graphics2D
	 * @param af affine
	 */
	private void drawUnlocationArea(Graphics2D g2d,LB_AffinTransform af){
		// Fills the area from calcUnlocationAreaDP in black at alpha 100 of 255. A null area means
		// nothing is shaded.
		Rectangle2D.Double bounds = calcUnlocationAreaDP();
		if (bounds != null){
			Color unlocationAreaColor = new Color(0,0,0,100);
			g2d.setColor(unlocationAreaColor);
			g2d.fill(bounds);
		}
	}
	
	/**
	 * 配置禁止エリアの中心点を計算
	 * @return
	 */
	public Point2D.Double calcUnlocationCenterLP(){
		// Returns null unless turn or tumble is set. Otherwise it returns the paper area's centre
		// in logic coordinates. Example: x 0 and far x 1000 give 500.
		if (isWorkAndTurnOrTumble() == false) return null;
		Paper paper = getCurrentPaper();
		if (paper == null) return null;
		Rectangle2D.Double paperBounds= new Rectangle2D.Double();
		paper.getAbsArea(true, paperBounds,true, isWorkAndBack() ? 2 : 3);
		return new Point2D.Double(paperBounds.x + (paperBounds.width - paperBounds.x)/2D ,paperBounds.y + (paperBounds.height - paperBounds.y)/2D);
	}

	/**
	 * 配置禁止エリア計算
	 * @return
	 */
	public Rectangle2D.Double calcUnlocationAreaDP(){
		// Returns the device rectangle covering the other side's half of the panel, split at the
		// paper centre.
		Point2D.Double lp = calcUnlocationCenterLP();
		if (lp == null) return null;
		Paper paper = getCurrentPaper();
		int paperLayoutBasePtType = paper.getFoldLayoutBasePtType();
		Point2D.Double dp = LPtoDP(isFront(),lp);
		double x = 0;
		double y = 0;
		double w = getWidth() ;
		double h = getHeight();
		// Front with work-and-back shades from the centre x to the right edge. Otherwise it shades
		// a band of height dp.y, which starts at dp.y only for layout base type 5.
		if (isFront()){ 
			if (isWorkAndBack()){
				x = dp.x;
				w = getWidth() -x;
			}else{
				h = dp.y ;
				if (paperLayoutBasePtType == 5) y = dp.y;
			}
		}else{
			// The back is the mirror image: from the left edge to the centre x, or the band
			// starting at dp.y unless the base type is 5. Example: centre at x 400 on the back in
			// work-and-back gives (0,0,400,height).
			if (isWorkAndBack()){
				w = dp.x;
			}else{
				h = dp.y;
				if (paperLayoutBasePtType != 5) y = dp.y;
			}
		}
		return new Rectangle2D.Double(x,y,w,h);
	}	
	
	/**
	 * クローンオブジェクトを描画
	 * @param g2d
	 * @param cMode
	 */
	private void drawMotionObjects(Graphics2D g2d,CommandMode cMode){
		// These are the group's finished box and bleed box in device coordinates at the current
		// drag position.
		Rectangle2D.Double boundsDP_Finished = getMotionObjBoundsDP(true);
		Rectangle2D.Double boundsDP = getMotionObjBoundsDP(false);
		// オフスクリーンを作成
		int w  = (int)Math.round(boundsDP.width);
		int h = (int)Math.round(boundsDP.height);
		// The off-screen image matches the rounded bleed box. It is recreated only when that size
		// changes or validation reports it incompatible.
		if (mOffScreen == null
				|| mOffScreen.getWidth(this) != w
				|| mOffScreen.getHeight(this) != h) {
			mOffScreen = createVolatileImage(w, h);
		}
		// Standard VolatileImage loop: validate against the current configuration, recreate if
		// incompatible, render, and repeat while the contents are lost.
		do {			
			// グラフィックスオブジェクトを獲得
			GraphicsConfiguration gc = this.getGraphicsConfiguration();
			int valRet = mOffScreen.validate(gc);
			if (valRet == VolatileImage.IMAGE_INCOMPATIBLE) {
				// 新しいoff-screenの作成
				mOffScreen = createVolatileImage(w, h);
			}
			Graphics2D gOffscreen = (Graphics2D)mOffScreen.getGraphics();
			// OFFSCREENに描画
			drawMotionObjects(gOffscreen,mAF,mMotionObjList,mMotionObjMinmax);
			// The drawMotionObjects call just above set mAF's origin, and this conversion uses it.
			// The click point in device units is subtracted so the grabbed point stays under the
			// cursor.
			Point2D.Double clickOffsetDP = new Point2D.Double();
			mAF.convert(mClickLP, clickOffsetDP);
			// When existing objects are moved, both boxes are also outlined in red.
			if (cMode == CommandMode.MOVE_FOLD || cMode == CommandMode.MOVE_MARK){
				g2d.setStroke(new BasicStroke(2f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER,10.0f, null, 0f));
				g2d.setColor(Color.red);
				g2d.draw(boundsDP);
				g2d.draw(boundsDP_Finished);
			}
			
			Composite composite  = g2d.getComposite();
			// The clones are shown at 70 percent opacity; the previous composite is restored right
			// after.
			g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER , 0.7f));
			// OFFスクリーンからg2dに描画
			g2d.drawImage(mOffScreen, mMotionPt.x - (int)Math.round(clickOffsetDP.x), mMotionPt.y -(int)Math.round(clickOffsetDP.y), this);
			g2d.setComposite(composite);
			// The off-screen graphics is disposed on every pass of the loop.
			gOffscreen.dispose();
			gOffscreen = null;
		} while (mOffScreen.contentsLost());		
	}
	
	/**
	 * Simulation描画
	 * @param g2d
	 * @param list
	 * @param frameList
	 * @param flt
	 */
	private void drawSimulation(Graphics2D g2d,List<Rectangle2D.Double> list, List<Rectangle2D.Double> frameList,boolean flt){
		// Trajectory rectangles are stored in logic coordinates and converted corner by corner.
		g2d.setStroke(new BasicStroke(1f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER,10.0f, null, 0f));
		g2d.setColor(Color.RED);
		Composite composite  = g2d.getComposite();
		// トラジェクトリー表示
		if (list != null && list.isEmpty() == false){
			setViewDrawMatrix();
			for (Rectangle2D.Double rect : list){
				// The code takes to.y as the top and from.y - to.y as the height, treating the max
				// corner as the smaller device y.
				Point2D.Double from = LPtoDP(flt , new Point2D.Double(rect.getMinX(),rect.getMinY()));
				Point2D.Double to = LPtoDP(flt, new Point2D.Double(rect.getMaxX(),rect.getMaxY()));
				// The fill is drawn at 20 percent opacity and the outline opaque.
				g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER , 0.2f));
				g2d.fillRect((int)from.x, (int)to.y, (int)(to.x- from.x), (int)(from.y - to.y));
				g2d.setComposite(composite);
				g2d.drawRect((int)from.x, (int)to.y, (int)(to.x- from.x), (int)(from.y - to.y));
			}
		}
		// トラジェクトリー表示
		if (frameList != null && frameList.isEmpty() == false){
			// Frame rectangles are outlined only, without a fill.
			setViewDrawMatrix();
			for (Rectangle2D.Double rect : frameList){
				Point2D.Double from = LPtoDP(flt , new Point2D.Double(rect.getMinX(),rect.getMinY()));
				Point2D.Double to = LPtoDP(flt, new Point2D.Double(rect.getMaxX(),rect.getMaxY()));
				g2d.setComposite(composite);
				g2d.drawRect((int)from.x, (int)to.y, (int)(to.x- from.x), (int)(from.y - to.y));
			}
			
		}	
	}
	
	/**
	 * マーク割り当て可能点を描写
	 * @param g2d Graphics2D
	 * @param pt 割り当て可能点
	 */
	private void drawAllocatePoint(Graphics2D g2d, Point2D.Double pt){
		// Needs the layered pane parent, which also decides whether the cursor lies over the front
		// or the back.
		if(pt == null || (getParent() instanceof LayoutLayeredPane == false)) return;
		Point2D.Double ptDP = LPtoDP(((LayoutLayeredPane)getParent()).DevicePointIsInFront(mMotionPt),new Point2D.Double(pt.x,pt.y));
		g2d.setColor(Color.red);
		
		// Only the currently chosen position is filled. Other positions are hollow 10-pixel
		// circles centred on the point.
		boolean fill = false;
		if (mAllocateRegMarkPos != null){
			fill = mAllocateRegMarkPos.getAllocatePt().equals(pt);
		}
		if (fill){
			g2d.fillArc((int)ptDP.x - 5, (int)ptDP.y - 5, 10, 10,0,360);
		}else{
			g2d.drawArc((int)ptDP.x - 5, (int)ptDP.y - 5, 10, 10,0,360);
		}
	}
	
	/**
	 * 点と垂線、水平線を描画
	 * @param g2d Graphics2D
	 * @param pt1 点
	 * @param drawLineInfo drawInResult
	 */
	private void drawDrawInLine(Graphics2D g2d, Point pt1, ResultOfDrawingInObject drawLineInfo){
		// Nothing is drawn without a snap result or a layered pane parent.
		if (drawLineInfo == null || (getParent() instanceof LayoutLayeredPane == false)) return;
		boolean fro = ((LayoutLayeredPane)getParent()).DevicePointIsInFront(pt1);
		
		g2d.setStroke(DRAWIN_STROKE);
		// 垂線表示
		if (drawLineInfo.isFitVerticalDrawLine()){
			// A snapped vertical line is drawn down the full height at the snapped x.
			// Finished-type lines are pink and all others blue.
			Point2D.Double pt = LPtoDP(fro ,new Point2D.Double(drawLineInfo.getVerticalDrawLine().getDrawLineInfo().getLine(),0));
			g2d.setColor(drawLineInfo.getVerticalDrawLine().getDrawLineInfo().getDrawLineType().equals(DrawLineInfo.DrawLineType.FINISHED) ? FINISHED_DRAWLINE_COLOR : MARGINE_DRAWLINE_COLOR );
			g2d.drawLine((int)pt.x,0,(int)pt.x, this.getSize().height);

		}
		// 水平線
		if (drawLineInfo.isFitHorizontalDrawLine()){
			// A snapped horizontal line is drawn across the full width at the snapped y, using the
			// same colour rule.
			Point2D.Double pt = LPtoDP(fro,new Point2D.Double(0,drawLineInfo.getHorizontalDrawLine().getDrawLineInfo().getLine()));
			g2d.setColor(drawLineInfo.getHorizontalDrawLine().getDrawLineInfo().getDrawLineType().equals(DrawLineInfo.DrawLineType.FINISHED) ? FINISHED_DRAWLINE_COLOR : MARGINE_DRAWLINE_COLOR );
			g2d.drawLine(0,(int)pt.y,this.getSize().width, (int)pt.y);
		}		
	}	
	
	/**
	 * グリッド表示
	 * @param g2d Graphics2D
	 * @param af affine
	 * @param gridSize Gridサイズ
	 * @param lpOrg グリッド基準点(logic座標)
	 * @param front 表面ならtrue
	 */
	private void drawGrid(Graphics2D g2d,LB_AffinTransform af,double[] gridSize,Point2D.Double lpOrg, boolean front){
		// Grid lines run out from the page-cell base point in both directions until they leave the
		// panel. The loops rely on positive cell sizes to reach an edge.
		Point2D.Double dpOrg = LPtoDP(front,lpOrg);
		g2d.setStroke(GRID_STROKE);
		g2d.setColor(new Color(80,80,80,255));
		// The cell size in pixels is the logic size times the zoom.
		double[] dGrid = new double[]{gridSize[0] * af.getScaleX(),gridSize[1] * af.getScaleY()}; 
		int k = 0;
		int y = 0;
		// 縦方向
		while (true){
			// 描写範囲外になるまで繰り返す
			y = (int)(dpOrg.x + dGrid[0] * k);
			// Vertical lines to the right start at k = 0, the origin line. The leftward loop
			// starts at k = 1 so that line is not drawn twice. Example: origin 130, cell 50 and
			// width 300 draw 130, 180, 230, 280, then 80 and 30.
			if (y > getWidth())break;
			g2d.drawLine(y,0,y, this.getSize().height);
			k ++;
		}
		k = 1;
		while(true){
			// 描写範囲外になるまで繰り返す
			y = (int)(dpOrg.x - dGrid[0] * k);
			if (y < 0)break;
			g2d.drawLine(y,0,y, this.getSize().height);
			k ++;			
		}
		k = 0;
		// 横方向
		while (true){
			// 描写範囲外になるまで繰り返す
			y = (int)(dpOrg.y - dGrid[1] * k);
			// Horizontal lines go up from the origin first, then down starting from k = 1.
			if (y < 0)break;
			g2d.drawLine(0,y,this.getSize().width, y);
			k ++;
		}
		k = 1;
		while (true){
			// 描写範囲外になるまで繰り返す
			y = (int)(dpOrg.y + dGrid[1] * k);
			if (y > getHeight())break;
			g2d.drawLine(0,y,this.getSize().width, y);
			k ++;
		}		
	}
	
	/**
	 * 紙内の最大グリッド範囲を選択
	 */
	public void selectMaxGridSize() {
		
		// 最大グリッドを選択
		getPageCellSelector().selectCellBounds(calcMaxGridAreaInPaper(), true);
	}
	
	/**
	 * 紙内の最大グリッドrectを計算(offset考慮なし)
	 * @return
	 */
	private Rectangle calcMaxGridAreaInPaper() {
		// A null offset means the stored page-cell offset is used.
		return calcMaxGridAreaInPaper(null);
	}
	
	
	/**
	 * 紙内の領域を取得
	 * @return
	 */
	private Rectangle2D.Double getPaperArea(boolean autoLayout  ){
		// Returns null when there is no paper.
		Paper pape = getCurrentPaper();
		if (pape == null) return null;
		Rectangle2D.Double paperArea = new Rectangle2D.Double();
		// Width and height hold the far corner, so halving x + width gives the midpoint.
		pape.getAbsArea(true, paperArea,true,1);
		// 表裏同位置でかつターンまたは表裏取りの場合は面選択
		if (isWorkAndTurnOrTumble() && autoLayout ){
			// For turn or tumble with auto layout, the area is cut to this side's half. The front
			// keeps the low x or low y half and the back the high half. Example: x 0 to 1000 gives
			// front far x 500 and back start x 500.
			if (isFront()){
				if (isWorkAndBack()){
					paperArea.width = (paperArea.x + paperArea.width)/2;
				}else{
					paperArea.height = (paperArea.y + paperArea.height) /2;
				}
			}else{
				if (isWorkAndBack()){
					paperArea.x = (paperArea.x + paperArea.width)/2;
				}else{
					paperArea.y = (paperArea.y + paperArea.height) /2;
				}
			}
		}
		return paperArea;
	}
	
	/**
	 * 紙内の最大グリッドrectを計算
	 * @param offset
	 * @return
	 */
	public Rectangle calcMaxGridAreaInPaper(double[] offset) {
		// Returns the largest block of whole grid cells inside the paper area, as cell indices
		// relative to the grid base point. Returns null without a paper.
		Rectangle2D.Double paperArea = getPaperArea(true);
		if (paperArea == null) return null;
		double [] gridSize = getGridSize();
		// An explicit offset is in logic units; otherwise the stored cell offset is scaled by the
		// grid size.
		Point2D.Double gridpt = offset == null ? getPageCellBaseLP() : getPageCellBaseLP(isFront(), offset[0], offset[1]);
		
		int offsetXIndex = 0;
		int offsetYIndex = 0;
		
		// gridptを面内に近づける
		if (gridpt.x < paperArea.x) {
			// The base point is first moved by whole cells into the paper range, so the integer
			// truncation below rounds toward the inside.
			offsetXIndex = (int)Math.ceil((paperArea.x - gridpt.x) / gridSize[0]);
		}
		else if (gridpt.x > paperArea.width) {
			offsetXIndex = - (int)Math.ceil((gridpt.x - paperArea.width) / gridSize[0]);
		}
		
		if (gridpt.y < paperArea.y) {
			offsetYIndex = (int)Math.ceil((paperArea.y - gridpt.y) / gridSize[1]);
		}
		else if (gridpt.y > paperArea.height) {
			offsetYIndex = - (int)Math.ceil((gridpt.y - paperArea.height) / gridSize[1]);
		}
		
		// 面内に近づけたgridpt
		gridpt.x = gridpt.x + offsetXIndex * gridSize[0]; 
		gridpt.y = gridpt.y + offsetYIndex * gridSize[1];
		

		// Cell indices are taken relative to the shifted point, then the shift is added back.
		// Example: paper 0 to 1000, base -120 and cell 50 give shift 3 and base 30; sx = 0 + 3, ex
		// = 19 + 3, a width of 19 cells.
		int sx = (int)((paperArea.x - gridpt.x) / gridSize[0]) + offsetXIndex;
		int ex = (int)((paperArea.width - gridpt.x) / gridSize[0]) + offsetXIndex;
		int sy = (int)((paperArea.y - gridpt.y) / gridSize[1]) + offsetYIndex;
		int ey = (int)((paperArea.height - gridpt.y) / gridSize[1]) + offsetYIndex;
	
		return new Rectangle(sx, sy, ex - sx, ey - sy);
	}	

	/**
	 * 配置基準点取得(logic座標)
	 * @return
	 */
	protected Point2D.Double getBaseLP(){
		return getBaseLP(isFront());
	}
	
	/**
	 * 配置基準点取得(logic座標)
	 * @return
	 */
	protected Point2D.Double getBaseLP(boolean front){
		// Returns null without a paper. The base point comes from the simulator's rule for that
		// paper and side.
		Paper currentPaper = getCurrentPaper();		
		if (currentPaper == null) {
			return null;
		} 		
		return ObjectLocationSimulator.calcPaperBasePoint(currentPaper,front);
	}
	
	/**
	 * 配置基準点取得(devce座標)
	 */
	protected Point2D.Double getBaseDP(){
		return LPtoDP(isFront(),getBaseLP());
	}
	
	/**
	 * 作業セルの基準点取得(logic座標)
	 */
	protected Point2D.Double getPageCellBaseLP() {
		return getPageCellBaseLP(isFront());
	}
	
	/**
	 * 作業セルの基準点取得(logic座標)
	 */
	protected Point2D.Double getPageCellBaseLP(boolean front) {
		// The stored offset is in grid cells, so it is scaled to logic units here.
		return getPageCellBaseLP(
				front, getPageCellOffset()[0] * getGridSize()[0], 
				getPageCellOffset()[1] * getGridSize()[1]);
	}

	/**
	 * 作業セルの基準点取得(logic座標)
	 */
	protected Point2D.Double getPageCellBaseLP(boolean front, double inOffsetX, double inOffsetY) {
		Point2D.Double basePtLP = getBaseLP(front);
		
		if (basePtLP == null) {
			return null;
		}

		// The branch uses this panel's side, not the front argument, which only picks the base
		// point.
		if (isFront()) {
			return new Point2D.Double(basePtLP.x + inOffsetX, basePtLP.y + inOffsetY);
		}
		else {
			// On the back one axis is mirrored, using the selector's flag, which setWorkAndBack
			// keeps equal to mIsWorkAndBack. Example: base (100,200) and offset (50,30) in
			// work-and-back give (50,230).
			if (getPageCellSelector().isWorkAndBack()) {
				// X方向のオフセットを反転
				return new Point2D.Double(basePtLP.x - inOffsetX, basePtLP.y + inOffsetY);
			}
			else {
				// Y方向のオフセットを反転
				return new Point2D.Double(basePtLP.x + inOffsetX, basePtLP.y - inOffsetY);
			}
		}
	}
	
	
	/**
	 * 作業セルの基準点取得(device座標)
	 */
	protected Point2D.Double getPageCellBaseDP() {
		// The device base point used for page-cell selection and drawing.
		return LPtoDP(isFront(),getPageCellBaseLP());
	}
	
	/**
	 * 自動配置エリアを表示
	 * @param g2d Graphics2D
	 * @param List エリアList
	 */
	private void drawAutoLayoutObjs(Graphics2D g2d,List<Rectangle2D.Double> List){
		// The areas are already device rectangles, built in simulateAutoLayout.
		if (List == null || List.isEmpty()) return;
		g2d.setStroke(new BasicStroke(1f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER,10.0f, null, 0f));
		g2d.setColor(AUTOLAYOUT_COLOR);
		Composite composite  = g2d.getComposite();
		for (int i = 0; i < List.size();i++){
			Rectangle2D.Double rect = List.get(i);
			g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER , 0.2f));
			g2d.fillRect((int)rect.x, (int)rect.y, (int)rect.width, (int)rect.height);
			g2d.setComposite(composite);
			g2d.drawRect((int)rect.x, (int)rect.y, (int)rect.width, (int)rect.height);
		}
	}
	
	/**
	 * Objectを描画
	 * @param g2d Graphics2D
	 * @param af affine
	 * @param objList 描画リスト
	 * @param minMax 座標範囲
	 */
	private void drawMotionObjects (Graphics2D g2d,LB_AffinTransform af,List<FWObject> objList,Rectangle2D.Double minMax){
		// Skips drawing when there are no clones or no drawer.
		if (objList == null || objList.isEmpty() || mDrawer == null) return;
		// The origin comes from the group's size. Together with the clone shift from
		// setMoveDrawObjectParam, this places the clones inside the off-screen image. af is the
		// shared mAF, so the change persists after the call.
		af.setOrigin(new Point2D.Double(minMax.width, minMax.height));
		// 描画ヒントを設定
		RenderingHints renderingHint = new RenderingHints(RenderingHints.KEY_ANTIALIASING,	RenderingHints.VALUE_ANTIALIAS_ON);
		renderingHint.put(RenderingHints.KEY_RENDERING,	RenderingHints.VALUE_RENDER_QUALITY);
		g2d.setRenderingHints(renderingHint);
		// The drawer's graphics is pointed at the target on each call, so one drawer serves every
		// paint.
		LayoutDrawGraphics drawGraphics = (LayoutDrawGraphics)mDrawer.getLayoutDrawGraphics();
		drawGraphics.setAffinTransform(af);
		drawGraphics.setDrawGraphics(g2d);
		for (int i = 0; i < objList.size();i++){
			FWObject obj = objList.get(i);
			// Each clone draws itself through the drawer.
			obj.draw(mDrawer);
		}
	}
	
	
	/**
	 * 描画行列を設定(VIEW描画)
	 * 
	 */
	public void setViewDrawMatrix() {
		try{
			// The zoom follows the draw panel's x scale. Any exception leaves mAF unchanged.
			mAF.setZoom(getLayoutDrawPanel().getDrawMatrix().getScaleX());
			mAF.setOffset(0,0);
		}catch(Exception e){
			
		}
	}	
	
	/**
	 * device座標値→logic座標値変換
	 * 
	 * @param orgDevice device座標値
	 * @param setLogic logic座標値		
	 */
	public void DPtoLP(Point2D orgDevice, Point2D.Double setLogic) {
		// Leaves setLogic untouched while no clones exist.
		if (mMotionObjList.size() == 0) return;
		if (getParent() instanceof LayoutLayeredPane){
			((LayoutLayeredPane)getParent()).DPtoLP(orgDevice,setLogic);
		}
		// The result is relative to the group's min corner. Example: logic (300,400) with min
		// corner (250,350) gives (50,50).
		setLogic.x -= mMotionObjOffset.x;
		setLogic.y -= mMotionObjOffset.y;
	}
	
	/**
	 * ロジック座標値→device座標値変換 
	 * 
	 * @param flt 表面ならtrue
	 * @param orgLogic ロジック座標値
	 * @return device座標値
	 */
	public Point2D.Double LPtoDP(boolean flt , Point2D.Double orgLogic) {
		// Casts the parent without a check, so the panel must sit in a LayoutLayeredPane.
		return ((LayoutLayeredPane)getParent()).LPtoDP(flt,orgLogic);
	}
	
	
	/**
	 * ドロップラインのシミュレーションを行う
	 * @param mouseDPt device座標
	 * 
	 */
	public void simulateDrawLine(Point mouseDPt){
		// ドローラインシミュレーション情報のクリア
		mAutoLayoutAreaList = null;
		// Old snap and auto-layout results are cleared even when there is nothing to drag.
		mDrawInResult = null;		
		if (mMotionObjList.size() == 0) return;
		if (getParent() instanceof LayoutLayeredPane){
			// Converts through the parent directly, so the result is an absolute logic point, not
			// one relative to the group.
			Point2D.Double logicPt = new Point2D.Double();
			// DP→LP変換
			Point2D.Double devicePt = new Point2D.Double(mouseDPt.x, mouseDPt.y);
			((LayoutLayeredPane)getParent()).DPtoLP(devicePt,logicPt);
			// 外枠座標のオフセット
	
			Point2D.Double offsetLP = new Point2D.Double(logicPt.x - mClickLP.x,logicPt.y - mClickLP.y);
			// offsetLP, the cursor minus the click point, is where the group's min corner would
			// land. Example: cursor (500,300) and click (40,20) give (460,280). The outline is
			// registered there for the search.
			EditObjectDrawLinesInfo orgInfo = new EditObjectDrawLinesInfo();		// ドラッグ外枠情報
			// 外枠座標の仮登録
			orgInfo.createDrawLineList(offsetLP,mMotionObjMinmax, mMotionObjFinishedAera);
			// Moving existing objects keeps the full line list built at selection. Other modes,
			// such as drops, rebuild it from the nearest fold and the frames.
			if (mCommandMode != CommandMode.MOVE_FOLD && mCommandMode != CommandMode.MOVE_MARK){
				// drawlineList作成
				createDrawLineList(orgInfo);
			}
			// 10 pixel
			double searchDistance = isAutoLayoutMode() ? 500D : (10D /mAF.getZoom());
			// The search reaches 10 pixels converted to logic units, or 500 units in auto layout.
			// Example: zoom 2 gives 5 units.
			mDrawInResult = mLocationSimulator.searchObjectDrawLineInfo(orgInfo,isFront(),searchDistance);
			// X座標を修正
			if (mDrawInResult.isFitVerticalDrawLine()){	
				// A snap overwrites one coordinate of mMotionPt, so the preview jumps onto the
				// line.
				fitMotionPoint(mDrawInResult.getVerticalDrawLine().getDrawLineInfo(),mDrawInResult.getTargetVerticalLine(),true);
			}
			// Y座票を修正
			if (mDrawInResult.isFitHorizontalDrawLine()){
				fitMotionPoint(mDrawInResult.getHorizontalDrawLine().getDrawLineInfo(),mDrawInResult.getTargetHorizontalLine(),false);
			}

			// シミュレーション用のedrawlineList再作成用のオフセット座標を生成
			Point2D.Double offsetLPForSim = (Point2D.Double)offsetLP.clone();
			// A separate snapped origin feeds the auto-layout simulation, with gaps added except
			// for fold moves. The preview point has already been fixed above.
			if (mDrawInResult.isFitVerticalDrawLine()){
				offsetLPForSim.x = getEditObjectOriginPoint(mDrawInResult.getVerticalDrawLine().getDrawLineInfo(),mDrawInResult.getTargetVerticalLine(),true);
				if (mCommandMode != CommandMode.MOVE_FOLD ){
					offsetLPForSim = calcEditObjOriginPointWithGap(mDrawInResult.getVerticalDrawLine() ,mDrawInResult.getTargetVerticalLine(),offsetLPForSim);
				}
			}
			if (mDrawInResult.isFitHorizontalDrawLine()){
				offsetLPForSim.y = getEditObjectOriginPoint(mDrawInResult.getHorizontalDrawLine().getDrawLineInfo(),mDrawInResult.getTargetHorizontalLine(),false);
				if (mCommandMode != CommandMode.MOVE_FOLD ){
					offsetLPForSim = calcEditObjOriginPointWithGap(mDrawInResult.getHorizontalDrawLine() ,mDrawInResult.getTargetHorizontalLine(),offsetLPForSim);
				}
			}
			// 再登録（仕上がり線のみ）
			orgInfo.createDrawLineList(offsetLPForSim,mMotionObjMinmax, mMotionObjFinishedAera);
			// 自動配置シミュレーション
			
			simulateAutoLayout(orgInfo);					
		}// if getParent() instanceof LayoutLayeredPane
	}

	/**
	 * 位置修正後の原点を取得(LP)
	 * @param inObjInfo ObjectDrawLineInfo
	 * @param inTargetInfo 交差DrawLineInfo
	 * @param inIsVertical 垂直交差か
	 * @return
	 */
	private double getEditObjectOriginPoint(
			DrawLineInfo inObjInfo,
			DrawLineInfo inTargetInfo,
			boolean inIsVertical) {
		// Marge線の交点に配置
		boolean isMergineLineforTarget = inTargetInfo.getDrawLineType().equals(DrawLineInfo.DrawLineType.INCLUDE_MARGINE);
		// Turns the snapped line position x into the group's origin coordinate. A margin-type
		// target aligns the bleed box; any other target aligns the finished box, so the finished
		// box's inset is taken off.
		double x = inObjInfo.getLine();
		if(inIsVertical) {
			switch (inTargetInfo.getDrawLineLocation()) {
			case LEFT:
				// Example: LEFT with a finished target, x 100 and inset 5 gives 95.
				return isMergineLineforTarget ? x : x - (mMotionObjFinishedAera.x - mMotionObjMinmax.x) ;
			case RIGHT:
				return isMergineLineforTarget ? x - mMotionObjMinmax.width : x - mMotionObjFinishedAera.width - (mMotionObjFinishedAera.x - mMotionObjMinmax.x);
			case VERTICAL_CENTER:
				return isMergineLineforTarget ? x - mMotionObjMinmax.width / 2D : x - mMotionObjFinishedAera.width / 2D - (mMotionObjFinishedAera.x - mMotionObjMinmax.x);
			}
		} else {
			switch (inTargetInfo.getDrawLineLocation()) {
			case TOP:
				// TOP subtracts the height, so the group's top edge sits on the line.
				return isMergineLineforTarget ? x - mMotionObjMinmax.height : x - mMotionObjFinishedAera.height - (mMotionObjFinishedAera.y - mMotionObjMinmax.y);
			case BOTTOM:
				return isMergineLineforTarget ? x : x - (mMotionObjFinishedAera.y - mMotionObjMinmax.y);
			case HORIZONTAL_CENTER:
				return isMergineLineforTarget ? x - mMotionObjMinmax.height / 2D : x - mMotionObjFinishedAera.height / 2D - (mMotionObjFinishedAera.y - mMotionObjMinmax.y);
			}
		}
		// Locations that do not match the axis fall through to 0.
		return 0;
	}
	
	
	/**
	 * 位置修正
	 * 吸着線に合わせてドラッグ中の表示位置を修正
	 */
	private void fitMotionPoint(DrawLineInfo objDrawLineInfo,DrawLineInfo targetLineInfo,boolean isRightOrLeft){
		// Without the layered pane parent the point is left as it is.
		if (getParent() instanceof LayoutLayeredPane == false) return;
		// 表示座標差分加算
		if (isRightOrLeft){
			// 垂線への配置
			Point2D.Double fixOffstLP = new Point2D.Double(getEditObjectOriginPoint(objDrawLineInfo,targetLineInfo,isRightOrLeft) + mClickLP.x,0);
			// Gaps shift the preview only in auto layout, and never for fold moves.
			if (isAutoLayoutMode() && mCommandMode != CommandMode.MOVE_FOLD ){
				fixOffstLP = calcEditObjOriginPointWithGap(mDrawInResult.getVerticalDrawLine() ,mDrawInResult.getTargetVerticalLine(),fixOffstLP);
			}
			// The click offset is added back, so the device point is where the cursor would be.
			// Only x is taken.
			Point2D.Double offsetDP = LPtoDP(isFront(),fixOffstLP);
			mMotionPt.x = (int)offsetDP.x ;
		}else{
			// 水平線への配置
			Point2D.Double fixOffstLP =  new Point2D.Double(0,getEditObjectOriginPoint(objDrawLineInfo,targetLineInfo,isRightOrLeft) + mClickLP.y);
			if (isAutoLayoutMode() && mCommandMode != CommandMode.MOVE_FOLD ){
				fixOffstLP = calcEditObjOriginPointWithGap(mDrawInResult.getHorizontalDrawLine() ,mDrawInResult.getTargetHorizontalLine(),fixOffstLP);
			}
			Point2D.Double offsetDP = LPtoDP(isFront(),fixOffstLP);
			// Only y is taken for horizontal snaps.
			mMotionPt.y = (int)offsetDP.y;
		}

	}
	
	/**
	 * 対象オブジェクトの自動配置シミュレーション
	 */
	public void simulateAutoLayout(EditObjectDrawLinesInfo inEditDrawInfo){
		// Nothing is shown unless auto layout is on.
		mAutoLayoutAreaList = null;
		if (isAutoLayoutMode() == false) return;
		if (getParent() instanceof LayoutLayeredPane){
			Point2D.Double logicPt = new Point2D.Double();
			List<RefFold> refFoldList = getRefFoldList(getSurface());
			List drawObjectList = new ArrayList();
			drawObjectList.addAll(refFoldList);
			// 配置可能エリア生成
			List areaList = mLocationSimulator.createAutoLayoutAreas(inEditDrawInfo,drawObjectList,isFront(),getCurrentPaper(),isWorkAndTurnOrTumble());
			// Each logic area is converted by its top-left (x, y + height) and bottom-right
			// corners, since device y runs the other way. abs keeps the sizes positive.
			mAutoLayoutAreaList = new ArrayList<Rectangle2D.Double>();
			for (int i = 0; areaList != null&& i< areaList.size();i++){
				Rectangle2D.Double rect = new Rectangle2D.Double();
				Rectangle2D.Double area = (Rectangle2D.Double)areaList.get(i);
				logicPt.x = area.x;
				logicPt.y = area.y + area.height;
				Point2D.Double dev = LPtoDP(isFront(),logicPt);
				rect.x = dev.x;
				rect.y = dev.y;    	
				logicPt.x = area.x + area.width;
				logicPt.y = area.y;
				dev = LPtoDP(isFront(),logicPt);
				rect.width = Math.abs(dev.x - rect.x);
				rect.height = Math.abs(dev.y - rect.y);
				mAutoLayoutAreaList.add(rect);
			}  
		}
	}
	
	
	/**
	 * マウスドラッグ時
	 *
	 * @see jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.IObjectSelectHandler#notifyMouseDraged(java.awt.event.MouseEvent)
	 */
	public boolean notifyMouseDraged(MouseEvent e) {
		// Move modes with a selection drag clones. Everything else falls through to rubber-band or
		// page-cell selection.
		switch(mCommandMode){
		case MOVE_FOLD:
		case MOVE_MARK:
			if (getFWObjSelector().isSelected()){
				// The first drag event creates the clones and fixes the click point in device
				// coordinates and in group-relative logic coordinates.
				if (mIsEntryedMoveObj == false){
					// クローン作成
					entryMoveDrawObjectList();
					mClickDP = e.getPoint();
					DPtoLP(mClickDP,mClickLP);
				}
				// Shift locks the motion to the dominant axis and turns snapping off. Example:
				// click (100,100) and cursor (110,160) move vertically, with x kept at 100.
				if (e.isShiftDown()){
					if (Math.abs(mClickDP.x - e.getX()) < Math.abs(mClickDP.y - e.getY())){
						// Y方向に移動
						mMotionPt.x = mClickDP.x;
						mMotionPt.y = e.getY();
					}else{
						// X方向に移動
						mMotionPt.x = e.getX();
						mMotionPt.y = mClickDP.y;
					}
					mDrawInResult = null;
				}else{
					mMotionPt.x = e.getX();
					mMotionPt.y = e.getY();
					// Ctrl searches finished lines; otherwise trim lines are searched.
					if (e.isControlDown()){
						setSearchDrawLineMode(ObjectDrawLinesInfoList.SearchMode.Finished);
					}else{
						setSearchDrawLineMode(ObjectDrawLinesInfoList.SearchMode.Trim);
					}
					simulateDrawLine(mMotionPt);
				}
				// Clears the fold progress that fold drop previews set on the drawer.
				if (mDrawer instanceof DetailLayoutDrawer){
					((DetailLayoutDrawer)mDrawer).setMFoldProgeress(null);
				}
				mEventListener.notify(new SelectEditTargetData(
					SelectEditTargetData.EventType.MouseDrag, 	// ドラックイベント
					mTargetLayout.getSelectObject(), 			// select selectObject
					e		// マウスイベント
				));
				// 画面描画
				this.repaint();
				// True tells the caller that the drag was consumed.
				return true;
			}
			break;
		default:
			break;
		}
			// Panels without a grid, or presses on a fold, draw a rubber band. Presses off a fold
			// with the grid visible extend the page-cell selection, minus the no-placement area.
			if (isObjectSelectable()){
				// 位置指定領域を適用
				mDrawInResult = null;
				
				drawRubberband(calcBounds(mMousePressPt,e.getPoint(), true));
			}else {
				if (isGridVisible()){
					getPageCellSelector().selectBounds(removeNoLocationArea(calcBounds(mOrgMousePressPt,e.getPoint(), false)), getPageCellBaseDP(), getGridDeviceSize());
					repaint();
				}
			}
		return false;
	}
	
	/**
	 * ページセル選択矩形取得(device座標系)
	 * @return
	 */
	public Rectangle2D.Double  getPageCellSelectDevBounds(){
		// Converts the selected cell block to device units. Device y runs down, so the top is base
		// y minus (y + height) cells. Example: base (50,400), cells 20 by 20 and block (1,2,3,4)
		// give (70,280,60,80).
		Rectangle rect = getPageCellSelector().getSelectCellBounds();
		if (rect == null) return null;		
		Point2D.Double  basePtDP = getPageCellBaseDP();		
		double[] gridDeviceSize = getGridDeviceSize();
		return new Rectangle2D.Double(
				basePtDP.x + (rect.x * gridDeviceSize[0]),
				basePtDP.y - ((rect.y + rect.height) * gridDeviceSize[1]),
				 rect.width  * gridDeviceSize[0],
				 rect.height  * gridDeviceSize[1]
				 );
	}
	
	/**
	 * ページセル選択矩形取得(logic座標系)
	 */
	public Rectangle2D.Double getPageCellSelectLogicBounds() {
		return getPageCellSelectLogicBounds(getPageCellSelector().getSelectCellBounds());
	}
	
	/**
	 * ページセル選択矩形取得(logic座標系)
	 */
	public Rectangle2D.Double getPageCellSelectLogicBounds(Rectangle inCellSelectRect) {
		// Logic coordinates keep y upward, so the block starts at base y plus y cells. The same
		// example gives (base.x + 20, base.y + 40, 60, 80).
		if (inCellSelectRect == null) return null;

		Point2D.Double basePtLP = getPageCellBaseLP();
		double[] gridLogicSize = new double[]{ getGridSize()[0], getGridSize()[1]};
		
		return new Rectangle2D.Double(
				basePtLP.x + (inCellSelectRect.x * gridLogicSize[0]),
				basePtLP.y + (inCellSelectRect.y * gridLogicSize[1]),
				 inCellSelectRect.width  * gridLogicSize[0],
				 inCellSelectRect.height  * gridLogicSize[1]
				 );
	}

	/**
	 * 選択範囲描画
	 * @param g2d Graphics2D
	 */
	private void drawSelectPageCell(Graphics2D g2d){
		Rectangle2D.Double cellRct = getPageCellSelectDevBounds();
		// Nothing is drawn for a missing or empty block.
		if (cellRct == null || cellRct.width <= 0 || cellRct.height <= 0) return;
		
		g2d.setColor(new Color(200,225,255,150));
		g2d.fill(cellRct);
		g2d.setColor(new Color(60,90,255));
		g2d.setStroke(CELL_SEL_STROKE);
		g2d.draw(cellRct);
		// Text antialiasing is switched on for the label and restored at the end.
		Object old = g2d.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);
		g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
	               RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		// The label shows the cell counts as X x Y.
		String tex = getPageCellSelector().getNumberUpX() + "x" + getPageCellSelector().getNumberUpY();
		boolean wide = getPageCellSelector().isVertical();
		// For horizontal selection the text is turned 90 degrees, so the width and height limits
		// are swapped.
		TextLayout[] layout = TextLayoutUtil.createTextLayouts(g2d, tex, wide ? (int)cellRct.width - 6 : (int)cellRct.height - 10 , wide ? (int)cellRct.height - 10 : (int)cellRct.width - 6, -1, 1);

		if(layout != null) {
			double y = 0;
			double cx = cellRct.x + cellRct.width / 2d;
			double cy = cellRct.y + cellRct.height / 2d;

			// The height total starts at -1, so n lines with one pixel between them add n - 1
			// gaps.
			double[] sizeXY = new double[]{ 0, -1};
			Rectangle[] textBounds = new Rectangle[layout.length];
			for(int i =0; i < layout.length; i++) {
				textBounds[i] = layout[i].getOutline(null).getBounds();
				sizeXY[0] = Math.max(sizeXY[0], textBounds[i].width);
				sizeXY[1] += textBounds[i].height + 1;
			}
			double tx = 0;
			// ty starts at the top of the vertically centred text block.
			double ty = y + cy - sizeXY[1] / 2d;
			double rotate = 0; 
			// Vertical selection is upright except on a tumbled back, where it turns 180.
			// Horizontal selection turns -90, or 90 on a back in work-and-back.
			if (getPageCellSelector().isVertical()){
				rotate = (isFront() || isWorkAndBack()) ? 0 : 180;
			}else{
				rotate = (isFront() || isWorkAndBack() == false) ? -90 : 90;
			}
			if (rotate != 0){
				//ラスタを回転させる準備                  
				g2d.rotate(Math.toRadians(rotate),cx, cy);
			}
			for(int i =0; i < layout.length; i++) {
				tx = cx - textBounds[i].width / 2;
				ty += textBounds[i].height + 1;
				layout[i].draw(g2d, (int)tx, (int)ty);
			}
			if (rotate != 0){
				// The rotation is undone around the same centre.
				g2d.rotate(Math.toRadians(rotate *-1),cx, cy);
			}
		}
    	g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, old);		
	}
	

	
	/**
	 * 基準面選択時の領域選択時の範囲をセット
	 * @param startDP 開始ポイント
	 * @param endDP 終点
	 * @return 領域Rectangle2D.Double
	 */
	private Rectangle2D.Double calcBounds(Point startDP,Point endDP,boolean isObjectSelect){
		// The start point is used as given. The end point is corrected for scrolling when
		// selecting objects, and for the back panel's offset.
		LayoutDrawPanel layoutPanel = getLayoutDrawPanel();
		Rectangle visibleRect = layoutPanel.getVisibleRect();
		// rect
		Point st = (Point)startDP.clone();
		Point ed = (Point)endDP.clone();
		if (isObjectSelect){
			// Scrollを考慮
			ed.x -= visibleRect.x;
			ed.y -= visibleRect.y;
		}
		if (isFront() == false){
			Rectangle bounds = layoutPanel.getBounds();
			if (isWorkAndBack()){
				ed.x -=  bounds.x;  
			}else{
				ed.y -=  bounds.y;  
			}
				
		}
		// The corners are normalised. Example: start (50,80) and end (20,100) give (20,80,30,20).
		int x = Math.min(st.x, ed.x);
		int max = Math.max(st.x, ed.x);
		int y = Math.min(st.y, ed.y);
		int y2 = Math.max(st.y, ed.y);
		return new Rectangle2D.Double(x,
										y,
										Math.abs(max - x),
										Math.abs(y2 - y));
	}


	/**
	 * マウスを離した時
	 * @param e MouseEvent
	 */
	public boolean notifyMouseReleased(MouseEvent e) {
		// ドラッグ座標を修正して移動データを通知
		
		if (mCommandMode == CommandMode.MOVE_FOLD || mCommandMode == CommandMode.MOVE_MARK){
			// Only move modes with a selection and clones send data; otherwise the method returns
			// false.
			if (getFWObjSelector().isSelected()){
				if (mMotionObjList.size() <= 0)  return false;
				// Shiftキー押下時の座標
				Point2D.Double actualPoint = new Point2D.Double();
				// Applies the same axis lock as during the drag, decided from the release point.
				if (e.isShiftDown()){
					if (Math.abs(mClickDP.x - e.getX()) < Math.abs(mClickDP.y - e.getY())){
						// Y方向に移動
						actualPoint.x = mClickDP.x;
						actualPoint.y = e.getY();
					}else{
						// X方向に移動
						actualPoint.x = e.getX();
						actualPoint.y = mClickDP.y;
					}
				}else{
					actualPoint.x = e.getX();
					actualPoint.y = e.getY();
				}
				// LPへ変換
				Point2D.Double logicPt = new Point2D.Double();
				((LayoutLayeredPane)getParent()).DPtoLP(actualPoint,logicPt);
				
				// 外枠座標のオフセット
				Point2D.Double offsetLP = new Point2D.Double(logicPt.x - mClickLP.x,logicPt.y - mClickLP.y);
				// 自動配置時のオフセット座標を求める
				Point2D.Double basePtOffsetLP = null;
				// Snapped axes replace the cursor position. Gaps are not added on this path.
				if (mDrawInResult != null){
					if (mDrawInResult.isFitVerticalDrawLine()){
						offsetLP.x = getEditObjectOriginPoint(mDrawInResult.getVerticalDrawLine().getDrawLineInfo(),mDrawInResult.getTargetVerticalLine(),true);
					}
					if (mDrawInResult.isFitHorizontalDrawLine()){
						offsetLP.y = getEditObjectOriginPoint(mDrawInResult.getHorizontalDrawLine().getDrawLineInfo(),mDrawInResult.getTargetHorizontalLine(),false);
					}
					// 自動配置の場合
					if (isAutoLayoutMode()){
						// In auto layout the simulator may move the paper base point. The group is
						// shifted back by that amount, and createFoldEditCommandData moves the
						// other folds by it.
						EditObjectDrawLinesInfo orgInfo = new EditObjectDrawLinesInfo();		// ドラッグ外枠情報					
						orgInfo.createDrawLineList(offsetLP,mMotionObjMinmax, mMotionObjFinishedAera);
						
						// オフセット座標を計算
						basePtOffsetLP = mLocationSimulator.calculateBasePtOffset(orgInfo, isFront(), getCurrentPaper(),isWorkAndTurnOrTumble());
						if (basePtOffsetLP != null){
							offsetLP.x -= basePtOffsetLP.x;
							offsetLP.y -= basePtOffsetLP.y;						
						}
					}
				}
				// オフセット分変更
				 Point2D.Double devFixPt = new Point2D.Double(mMotionObjOffset.x - offsetLP.x,mMotionObjOffset.y - offsetLP.y);
				// devFixPt, built above, is the old min corner minus the new origin. Example: old
				// (200,100) and new (260,90) give (-60,10). The builders subtract it from each
				// object's position.
				SelectEditTargetData data = new SelectEditTargetData(
						SelectEditTargetData.EventType.MouseReleased, 	// ドラッグ＆ドロップ
						getFWObjSelector().getMSelectObjList().toArray(new IFWObject[0]), 			
						e		// マウスイベント
					);
				// Folds and marks get different command data types.
				if (mCommandMode == CommandMode.MOVE_FOLD){

					// 折を動かしたデータを作成
					FoldEditCommandData foldEditCommandData = createFoldEditCommandData(devFixPt,basePtOffsetLP);	
					data.setObjEditCommandData(foldEditCommandData);
				}
				else if (mCommandMode == CommandMode.MOVE_MARK) {
					// マークを動かしたデータを生成
					MarkEditCommandData markEditCommandData = createMarkEditCommandData(devFixPt, basePtOffsetLP);
					data.setObjEditCommandData(markEditCommandData);
				}
				// EventListenerに通知
				mEventListener.notify(data);
				// Drag state is cleared only after notifying, because the builders read the
				// clones.
				clearMoveDrawObjectList();
				this.repaint();
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 折を動かしたデータを作成
	 * @param devFixPt		配置位置補正座標
	 * @param basePtOffsetLP	自動位置合わせ用補正座標
	 * @return	作成データ			
	 */
	private FoldEditCommandData createFoldEditCommandData(Point2D.Double devFixPt, Point2D.Double basePtOffsetLP) {
		// Creates one position per selected fold; other selected objects are skipped.
		FoldEditCommandData foldEditCommandData = new FoldEditCommandData();
		for (int i = 0; i < getFWObjSelector().getMSelectObjList().size();i++){
			IFWObject obj = getFWObjSelector().getMSelectObjList().get(i);
			if (obj instanceof RefFold){
				PreFoldPosition refFoldPosition = createPreFoldPosition((RefFold)obj,isFront(),devFixPt,mMotionObjList);
				foldEditCommandData.addPreFoldPosition(refFoldPosition);
			}
		}// for
		// When the base point moved, every unselected fold on the surface is repositioned by that
		// offset. On the back, each is mirrored using its own extent.
		if (basePtOffsetLP != null){
			List<RefFold> refFoldList = getRefFoldList(getSurface());
			for (int i = 0; refFoldList != null && i< refFoldList.size();i++){
				RefFold refFold = refFoldList.get(i);
				List<FWObject> objList = new ArrayList<FWObject>();
				objList.add(refFold);
				PreFoldPosition refFoldPosition = createPreFoldPosition(refFold,isFront() , basePtOffsetLP,objList);
				foldEditCommandData.addPreFoldPosition(refFoldPosition);
			}
		}		
		return foldEditCommandData;
	}
	
	/**
	 * マーク移動データ生成
	 * @param devFixPt		配置位置補正座標
	 * @param offsetBasePtLP	自動位置合わせ用補正座標
	 * @return マークを動かす MarkEditCommandData オブジェクト
	 */
	private MarkEditCommandData createMarkEditCommandData(Point2D.Double devFixPt, Point2D.Double offsetBasePtLP) {
		// Every selected object is cast to FWObject and gets a mark position.
		MarkEditCommandData markEditCommandData = new MarkEditCommandData();

		for (int i = 0; i < getFWObjSelector().getMSelectObjList().size();i++){
			IFWObject obj = getFWObjSelector().getMSelectObjList().get(i);

			PreMarkPosition markPosition = createPreMarkPosition((FWObject)obj,isFront(),devFixPt,mMotionObjList);
			markEditCommandData.addPreMarkPosition(markPosition);	
		}
		
		return markEditCommandData;
	}

	
	/**
	 *  オブジェクトの選択・折開始点の指定
	 *
	 * @see jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.IObjectSelectHandler#notifyMousePressed(java.awt.event.MouseEvent)
	 */
	public boolean notifyMousePressed(MouseEvent e) {
		// Buttons other than the left one return true without changing anything.
		if(e.getButton() != MouseEvent.BUTTON1) return true;
		ISurface surface = getSurface();
		if (surface == null) return true;
		
		LayoutDrawPanel layoutDrawPanel = getLayoutDrawPanel();
		// 対象面の選択
		mTargetLayout.setSelectSurface(surface);
		mDrawInResult = null;
		// The raw press point is kept for isObjectSelectable and page-cell selection. A scroll-
		// and side-corrected copy is kept for the rubber band.
		mOrgMousePressPt.x = e.getX();
		mOrgMousePressPt.y = e.getY();
		Rectangle visibleRect = layoutDrawPanel.getVisibleRect();

		mMousePressPt.x = e.getX() - visibleRect.x;
		mMousePressPt.y = e.getY()- visibleRect.y;
		// The back panel removes its x offset in work-and-back and its y offset otherwise.
		if (isFront() == false){
			Rectangle bounds = layoutDrawPanel.getBounds();
			if (isWorkAndBack()){
				mMousePressPt.x -=  bounds.x;  
			}else{
				mMousePressPt.y -=  bounds.y;  
			}
				
		}
		
		// Page-cell selection is reset on each press. isObjectSelectable reads mOrgMousePressPt,
		// so that point must be set first. A press off every fold with the grid shown starts a new
		// cell selection at a zero-size rectangle and clears the object selection.
		getPageCellSelector().clearSelection(false);
		
		// グリッド表示時に選択可能オブジェクト以外を選択した場合
		if (!isObjectSelectable() && isGridVisible()){
			// 頁選択のドラッグ開始
			getPageCellSelector().selectBounds(removeNoLocationArea(calcBounds(e.getPoint(),e.getPoint(), false)), getPageCellBaseDP(), getGridDeviceSize());
			clearSelectObject();
		}
		// 画面描画
		repaint();
		return true;

	}

	/**
	 * マウスの位置の設定
	 *
	 * @see jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.IObjectSelectHandler#notifyMouseMoved(java.awt.event.MouseEvent)
	 */
	public boolean notifyMouseMoved(MouseEvent e) {
		// Mouse moves are not handled; false leaves them to the caller.
		return false;
	}


	/**
	 * @return mMotionPt
	 */
	public Point getMotionPt() {
		return mMotionPt;
	}



	/**
	 * @return mCommandMode
	 */
	public CommandMode getCommandMode() {
		return mCommandMode;
	}



	/**
	 * @param commandMode セットする mCommandMode
	 */
	public void setCommandMode(CommandMode commandMode) {
		mCommandMode = commandMode;
	}
	
	/**
	 * 自動配置モード設定
	 * @param isAutoLayoutMode セットする mIsAutoLayoutMode
	 */
	public void setIsAutoLayoutMode(boolean isAutoLayoutMode) {
		mIsAutoLayoutMode = isAutoLayoutMode;
	}


	/**
	 * 自動配置モード取得
	 * @return isAutoLayoutMode	自動配置モード
	 */
	public boolean isAutoLayoutMode() {
		// マーク移動時は自動配置しない
		if( mCommandMode == CommandMode.MOVE_MARK){
			// Mark moves always report false, whatever the flag holds.
			return false;
		}
		return mIsAutoLayoutMode;
	}	
	
	/**
	 * 余白パラメータの設定
	 * @param setGapParam セットする mSetGapParam
	 */
	public void setSetGapParam(SetGapMainPanel.SetGapParam setGapParam) {
		mSetGapParam = setGapParam;
	}	
	
	/**
	 * 余白パラメータの取得
	 * @return mSetGapParam
	 */
	public SetGapMainPanel.SetGapParam getSetGapParam() {
		return mSetGapParam;
	}

	
	/**
	 * 編集オブジェクトの移動座標の余白を考慮した座標を求める
	 */
	private Point2D.Double calcEditObjOriginPointWithGap(ObjectDrawLineInfo inObjdrawLineInfo,DrawLineInfo target, Point2D.Double offset){
		// Works on a copy of offset. Without gap parameters the copy is returned unchanged.
		Point2D.Double retOffset = new Point2D.Double(offset.x,offset.y);
		if (mSetGapParam == null) return retOffset;
		// WIDTH gaps shift by the gap itself. The other type spaces objects by centre distance,
		// using the group size and the size of the object owning the snapped line.
		boolean isGapWidth = mSetGapParam.getGapType().equals(SetGapMainPanel.GAPTYPE.WIDTH);
		// セルサイズ考慮
		double cellOffsetWidth = 0;
		double cellOffsetHeight = 0;
		if (isGapWidth == false){
			Paper paper = getCurrentPaper();
			if (paper == null) return retOffset;
			Rectangle2D.Double cellArea = new Rectangle2D.Double();
			// The area mode follows the reverse-gripper flag, as in updateOffsetbyWorkStyle.
			int surface = paper.getDocumentPaperReverseGripper() ? 3 : 2;
			inObjdrawLineInfo.getObject().getAbsArea(true, cellArea, true, surface);
			cellArea.width -= cellArea.x;
			cellArea.height -= cellArea.y;
			// The gap minus half of each width is the space left between edges. Example: gap 300,
			// group 100 and other 120 give 190.
			cellOffsetWidth = mSetGapParam.getGapWidth() - (mMotionObjMinmax.width / 2 + cellArea.width / 2);
			cellOffsetHeight = mSetGapParam.getGapHeight() - (mMotionObjMinmax.height / 2 + cellArea.height / 2);
		}
		
		// The pair of target and snapped line locations picks direction and amount. Edge-to-edge
		// pairs take the full gap and centre pairs half of it. In centre-distance mode only edge
		// pairs move.
		switch (target.getDrawLineLocation()){
			case LEFT:
				switch (inObjdrawLineInfo.getDrawLineInfo().getDrawLineLocation()){
				case VERTICAL_CENTER:
					retOffset.x = isGapWidth == false ? offset.x : offset.x + mSetGapParam.getGapWidth() / 2;
					break;
				case RIGHT:
					// Example: a target LEFT line with the object's RIGHT line adds the full gap
					// to x.
					retOffset.x = isGapWidth == false ? offset.x + cellOffsetWidth:offset.x + mSetGapParam.getGapWidth() ;
					break;
				}
				break;
			case RIGHT:
				switch (inObjdrawLineInfo.getDrawLineInfo().getDrawLineLocation()){
				case VERTICAL_CENTER:
					retOffset.x = isGapWidth == false ? offset.x : offset.x - mSetGapParam.getGapWidth() / 2;
					break;
				case LEFT:
					retOffset.x = isGapWidth == false ? offset.x - cellOffsetWidth:offset.x - mSetGapParam.getGapWidth() ;
					break;
				}
				break;
			case VERTICAL_CENTER:
				switch (inObjdrawLineInfo.getDrawLineInfo().getDrawLineLocation()){
				case LEFT:
					retOffset.x = isGapWidth == false ? offset.x : offset.x - mSetGapParam.getGapWidth() / 2;
					break;
				case RIGHT:
					retOffset.x = isGapWidth == false ? offset.x :offset.x + mSetGapParam.getGapWidth() / 2;
					break;
				
				}				
				break;
			case TOP:
				switch (inObjdrawLineInfo.getDrawLineInfo().getDrawLineLocation()){
				case BOTTOM:
					retOffset.y = isGapWidth == false ? offset.y - cellOffsetHeight:offset.y - mSetGapParam.getGapHeight() ;
					break;
				case HORIZONTAL_CENTER:
					retOffset.y = isGapWidth == false ? offset.y : offset.y - mSetGapParam.getGapHeight() /2 ;
					break;
				}
				break;
			case HORIZONTAL_CENTER:
				switch (inObjdrawLineInfo.getDrawLineInfo().getDrawLineLocation()){
				case TOP:
					retOffset.y = isGapWidth == false ? offset.y : offset.y + mSetGapParam.getGapHeight() /2 ;
					break;
				case BOTTOM:
					retOffset.y = isGapWidth == false ? offset.y : offset.y - mSetGapParam.getGapHeight() /2 ;
					break;
				}				
				break;
			case BOTTOM:
				switch (inObjdrawLineInfo.getDrawLineInfo().getDrawLineLocation()){
				case HORIZONTAL_CENTER:
					retOffset.y = isGapWidth == false ? offset.y : offset.y + mSetGapParam.getGapHeight() /2 ;
					break;
				case TOP:
					retOffset.y = isGapWidth == false ? offset.y + cellOffsetHeight :offset.y + mSetGapParam.getGapHeight() ;
					break;
				}
				break;
		}
		return retOffset;
	}
	
	
	/**
	 * Surface取得
	 * @return 対象となるSurface
	 */
	public ISurface getSurface(){
		// Any exception along the lookup chain gives null.
		try{
			return getLayoutDrawPanel().getTargetSurface().getTargetSurface();	
		}catch(Exception e){
			return null;
		}
	}

	/**
	 * ドラッグオブジェクトに最も近い折と外枠のドローライン生成
	 * @param orgInfo EditObjectDrawLinesInfo
	 */
	private void createDrawLineList(EditObjectDrawLinesInfo orgInfo){
		// Rebuilt on every drag step for drops. It clears with false, unlike the full rebuild.
		mLocationSimulator.clearDrawLineList(false);
		ISurface surface = getSurface();
		if (surface == null) return;
		// ドラッグオブジェクトに最も近いオブジェクトを取得
		RefFold refFold = searchObjectWithShortDistance(orgInfo,getRefFoldList(surface));
		// Only the fold nearest the dragged outline becomes a snap target, together with the
		// plate, paper and layout area.
		List drawObjectList = new ArrayList();
		drawObjectList.add(refFold);
		// プレート外枠
		if (surface.getNodePlate() != null){
			drawObjectList.add(surface.getNodePlate());
		}
		// 仕上がり外枠
		if (surface.getNodePaper() != null){
			drawObjectList.add(surface.getNodePaper());
			FoldLayoutArea foldLayoutArea = ((Paper)surface.getNodePaper()).getLayoutArea();
			if (foldLayoutArea != null){
				drawObjectList.add(foldLayoutArea) ;
			}
		}
		if (drawObjectList.isEmpty()) return;
		mLocationSimulator.createDrawLineList(drawObjectList,isFront());
	}

	/**
	 * ターゲットに最も近い折を取得
	 * @param orgInfo ドラッグ外枠情報
	 * @param foldList
	 * @return 最も近い折
	 */
	private RefFold searchObjectWithShortDistance(EditObjectDrawLinesInfo orgInfo,List<RefFold> foldList){
		// Finds the fold whose bleed-box centre is nearest the outline's centre. An empty list
		// gives null, and ties keep the earlier fold.
		Rectangle2D.Double targetArea = (Rectangle2D.Double)orgInfo.getMObjectMinmax().clone();
		// The outline box holds its far corner in width and height, which is turned into a size
		// here.
		targetArea.width -= targetArea.x;
		targetArea.height -= targetArea.y;
		Point2D.Double point = new Point2D.Double(targetArea.x + targetArea.width/2,targetArea.y + targetArea.height/2 );
		double m = 0;
		RefFold refFold = null;
		for (int i = 0; i< foldList.size();i++){
			RefFold r = foldList.get(i);
			Rectangle2D.Double rect =new Rectangle2D.Double();
			r.getAbsAreaIncludeBleed(rect);
			rect.width -= rect.x;
			rect.height -= rect.y;
			Point2D.Double rectPoint = new Point2D.Double(rect.x + rect.width / 2 , rect.y + rect.height / 2 );
			// 二点間の距離を算出
			double distance =  point.distance(rectPoint);
			// より近い場合は更新
			if (m > distance || refFold == null){
				m = distance;
				refFold = r ;
			}
		}
		return refFold;
	}

	/**
	 * オブジェクトのObjectMinmax、仕上がり外枠生成
	 */
	private void setAllObjectsMinmax(){
		// 表面ObjectMinmax
		Rectangle2D.Double orgRect = new Rectangle2D.Double();
		// Builds the bleed and finished extents of all unselected folds for each side and hands
		// them to the simulator.
		Rectangle2D.Double orgFinishedArea = new Rectangle2D.Double();
		List<RefFold> list = getRefFoldList(mTargetLayout.getFrontSurface());
		for (int i = 0; i< list.size();i++){
			RefFold f = list.get(i);
			Rectangle2D.Double rect =new Rectangle2D.Double();
			f.getAbsAreaIncludeBleed(rect);
			rect.width -= rect.x;
			rect.height -= rect.y;
			// An empty rectangle counts as not yet set, so the first fold seeds the union.
			if (orgRect.isEmpty()){
				orgRect = rect;
			}else{

				orgRect = (Rectangle2D.Double)orgRect.createUnion(rect);
			}
			double[] cutMergin = f.getFoldAllMargine();
			Rectangle2D.Double finishRct = new Rectangle2D.Double();
			// At 0 and 180 degrees, margins 2 and 3 reduce the width and 0 and 1 the height. At 90
			// and 270 degrees the pairs swap.
			if (f.getAngle() == 0){
				finishRct.x = rect.x + cutMergin[2];
				finishRct.y = rect.y + cutMergin[1];
				finishRct.width = rect.width - (cutMergin[2] + cutMergin[3]);
				finishRct.height = rect.height - (cutMergin[0] + cutMergin[1]);
			}else if (f.getAngle() == 180){
				finishRct.x = rect.x + cutMergin[3];
				finishRct.y = rect.y + cutMergin[0];
				finishRct.width = rect.width - (cutMergin[2] + cutMergin[3]);
				finishRct.height = rect.height - (cutMergin[0] + cutMergin[1]);		
			}else if (f.getAngle() == 90){
				finishRct.x = rect.x + cutMergin[0];
				finishRct.y = rect.y + cutMergin[2];
				finishRct.width = rect.width - (cutMergin[0] + cutMergin[1]);
				finishRct.height = rect.height - (cutMergin[2] + cutMergin[3]);
			}else if (f.getAngle() == 270){
				finishRct.x = rect.x + cutMergin[1];
				finishRct.y = rect.y + cutMergin[3];
				finishRct.width = rect.width - (cutMergin[0] + cutMergin[1]);
				finishRct.height = rect.height - (cutMergin[2] + cutMergin[3]);							
			}
			if (orgFinishedArea.isEmpty()){
				orgFinishedArea = finishRct;
			}else{
				orgFinishedArea = (Rectangle2D.Double)orgFinishedArea.createUnion(finishRct);
			}
		}
		mLocationSimulator.setAllObjectsMinmax(orgRect,true);
		mLocationSimulator.setAllObjectsFinishedArea(orgFinishedArea,true);
		
		// 裏面ObjectMinmax
		Rectangle2D.Double backRect = new Rectangle2D.Double();
		Rectangle2D.Double backFinishedArea = new Rectangle2D.Double();
		// The back pass is the same, but it also handles non-fold objects using their bleed
		// values.
		List backList = getRefFoldList(mTargetLayout.getBackSurface());
		for (int i = 0; i< backList.size();i++){
			IFWObject f = (IFWObject)backList.get(i);
			Rectangle2D.Double rect =new Rectangle2D.Double();
			if (f instanceof RefFold){
				((RefFold)f).getAbsAreaIncludeBleed(rect);
			}else{
				f.getAbsAreaIncludeBleed(rect);
			}
			rect.width -= rect.x;
			rect.height -= rect.y;
			if (backRect.isEmpty()){
				backRect = rect;
			}else{
				backRect = (Rectangle2D.Double)backRect.createUnion(rect);
			}
			
			double[] cutMergin ;
			if (f instanceof RefFold) {
				cutMergin = ((RefFold)f).getFoldAllMargine();
			}
			else {
				cutMergin = f.getAttBleed();
			}
			Rectangle2D.Double finishRct = new Rectangle2D.Double();
			if (f.getAngle() == 0){
				finishRct.x = rect.x + cutMergin[2];
				finishRct.y = rect.y + cutMergin[1];
				finishRct.width = rect.width - (cutMergin[2] + cutMergin[3]);
				finishRct.height = rect.height - (cutMergin[0] + cutMergin[1]);
			}else if (f.getAngle() == 180){
				finishRct.x = rect.x + cutMergin[3];
				finishRct.y = rect.y + cutMergin[0];
				finishRct.width = rect.width - (cutMergin[2] + cutMergin[3]);
				finishRct.height = rect.height - (cutMergin[0] + cutMergin[1]);		
			}else if (f.getAngle() == 90){
				finishRct.x = rect.x + cutMergin[0];
				finishRct.y = rect.y + cutMergin[2];
				finishRct.width = rect.width - (cutMergin[0] + cutMergin[1]);
				finishRct.height = rect.height - (cutMergin[2] + cutMergin[3]);
			}else if (f.getAngle() == 270){
				finishRct.x = rect.x + cutMergin[1];
				finishRct.y = rect.y + cutMergin[3];
				finishRct.width = rect.width - (cutMergin[0] + cutMergin[1]);
				finishRct.height = rect.height - (cutMergin[2] + cutMergin[3]);							
			}
			if (backFinishedArea.isEmpty()){
				backFinishedArea = finishRct;
			}else{
				backFinishedArea = (Rectangle2D.Double)backFinishedArea.createUnion(finishRct);
			}
		}
		mLocationSimulator.setAllObjectsMinmax(backRect,false);
		mLocationSimulator.setAllObjectsFinishedArea(backFinishedArea,false);
	}
	
	/**
	 * 検索時のモード設定
	 * @param searchMode SearchMode
	 */
	public void setSearchDrawLineMode(ObjectDrawLinesInfoList.SearchMode searchMode){
		// The mode decides whether trim or finished lines are searched.
		mLocationSimulator.setDrawLineSearchMode(searchMode);
	}
	
	/**
	 * basePointの位置変更
	 * @param basePtType
	 */
	public void setBasePtType(ObjectDrawLinesInfoList.BasePtType basePtType){
		mLocationSimulator.setBasePtType(basePtType);
	}
	
	/**
	 * SelectEditTargetEvent通知
	 * @param data SelectEditTargetData
	 */
	public void notifyEventListener(SelectEditTargetData data){
		mEventListener.notify(data);
	}
	
	/**
	 * @param simulationList セットする mSimulationList
	 */
	public void setSimulationList(List<Rectangle2D.Double>  simulationList) {
		mSimulationList = simulationList;
	}
	

	
	/**
	 * @param simulationFrameList セットする mSimulationFrameList
	 */
	public void setSimulationFrameList(  List<Rectangle2D.Double> simulationFrameList) {
		mSimulationFrameList = simulationFrameList;
	}
	

	/**
	 * @param simulationFlont セットする mSimulationFlont
	 */
	public void setSimulationFlont(boolean simulationFlont) {
		mSimulationFlont = simulationFlont;
	}
	
	/**
	 * 描画ドライバーを取得
	 * @return
	 */
	public LayoutDrawer getDrawer(){
		return mDrawer;
	}
	
	/**
	 * @param mBindDirection セットする mBindDirection
	 */
	public void setBindDirection(int mBindDirection) {
		this.mBindDirection = mBindDirection;
	}
	

	/**
	 * @param mFoldPosition セットする mFoldPosition
	 */
	public void setFoldPosition(int mFoldPosition) {
		this.mFoldPosition = mFoldPosition;
	}
	

	/**
	 * @param hasBack セットする mHasBack
	 */
	public void setHasBack(boolean hasBack) {
		mHasBack = hasBack;
	}	
	
	public PageCellSelector getPageCellSelector() {
		// Created once, with the side seen at the first call. Later side changes do not reach it.
		if(mPageCellSelector == null) {
			mPageCellSelector = new PageCellSelector(isFront());
		}
		return mPageCellSelector;
	}

	private LayoutDrawPanel getLayoutDrawPanel() {
		// Draw panels are looked up by a side key.
		return mDrawPanelMap.getDrawPanel(isFront() ? "front" : "back");
	}
	
	public void setWorkAndBack(boolean param) {
		mIsWorkAndBack = param;
		
		// The selector keeps its own copy of the flag, which getPageCellBaseLP reads.
		getPageCellSelector().setWorkAndBack(param);
	}
	
	public boolean isWorkAndBack() {
		return mIsWorkAndBack;
	}
	
	/**
	 * @param isWorkAndTurnOrTumble セットする mIsWorkAndTurnOrTumble
	 */
	public void setWorkAndTurnOrTumble(boolean isWorkAndTurnOrTumble) {
		mIsWorkAndTurnOrTumble = isWorkAndTurnOrTumble;
	}
	
	/**
	 * @return mIsWorkAndTurnOrTumble
	 */
	public boolean isWorkAndTurnOrTumble() {
		return mIsWorkAndTurnOrTumble;
	}	

	public boolean isObjectSelectable(){
		// Returns false without a surface.
		ISurface surface = getSurface();
		if(surface == null) return false;
		LayoutDrawPanel layoutDrawPanel = getLayoutDrawPanel();
		Rectangle visibleRect = layoutDrawPanel.getVisibleRect();		
		// Uses the last press point corrected for scrolling. With the grid hidden anything is
		// selectable; with it shown, only presses on a fold are.
		Point2D.Double ref2 = new Point2D.Double(mOrgMousePressPt.x - visibleRect.x, mOrgMousePressPt.y - visibleRect.y);		
		return !isGridVisible() || surface.isContainsRefFold(ref2,getLayoutDrawPanel().getAF());
	}
	
	private Rectangle2D.Double getMotionObjBoundsDP(boolean isFinished) {
		// The conversions run on a new LB_AffinTransform built from mAF.
		LB_AffinTransform af = new LB_AffinTransform(mAF);
		Point2D.Double clickPtDP = af.convert(mClickLP, new Point2D.Double());
		
		double x, y, w, h;
		
		if (isFinished) {
			Point2D.Double sizeFinishedDP = new Point2D.Double();
			af.convert(new Point2D.Double(mMotionObjFinishedAera.width, - mMotionObjFinishedAera.height),sizeFinishedDP);
			Point2D.Double offsetFinishedDP = new Point2D.Double();
			af.convert(new Point2D.Double(mMotionObjFinishedAera.x - mMotionObjMinmax.x, mMotionObjFinishedAera.y + mMotionObjFinishedAera.height - mMotionObjMinmax.y - mMotionObjMinmax.height), offsetFinishedDP);
			
			// The image's left edge is the motion point minus the click point in device units. The
			// finished box is moved in by its inset.
			x = mMotionPt.x - (clickPtDP.x - offsetFinishedDP.x);
			y = mMotionPt.y - (clickPtDP.y + offsetFinishedDP.y + sizeFinishedDP.y);
			w = sizeFinishedDP.x;
			h = sizeFinishedDP.y;
		}
		else {
			Point2D.Double sizeBoundsDP = new Point2D.Double();
			// The size is converted with a negated height. y is then the motion point minus the
			// click y and that converted height.
			af.convert(new Point2D.Double(mMotionObjMinmax.width, - mMotionObjMinmax.height), sizeBoundsDP);

			x = mMotionPt.x - clickPtDP.x;
			y = mMotionPt.y - (clickPtDP.y + sizeBoundsDP.y);
			w = sizeBoundsDP.x;
			h = sizeBoundsDP.y;
		}
		
		return new Rectangle2D.Double(x, y, w, h);
	}

	/**
	 * 移動情報からPreFoldPostionを生成する。
	 * @param refFold 移動物
	 * @param front 表面か
	 * @param logicPt ClickLocation
	 * @param moveObjList 展開後のリスト
	 * @return PreFoldPostion情報
	 */
	private PreFoldPosition createPreFoldPosition(RefFold refFold ,boolean front ,Point2D.Double logicPt,List<FWObject> moveObjList){
		
		// 元の配置位置
		Point2D.Double moveOffsetLP = new Point2D.Double(refFold.getAttCTM()[4],refFold.getAttCTM()[5]);
		// 親のオフセット考慮
		if (refFold.getFWParent() instanceof FoldLayoutArea){
			// The fold's translation is relative to its layout area, so the area's translation is
			// added.
			moveOffsetLP.x += refFold.getFWParent().getAttCTM()[4];
			moveOffsetLP.y += refFold.getFWParent().getAttCTM()[5]; 
		}
		// 回転考慮
		switch ((int)refFold.getAngle()){
		// The translation sits at a rotated corner, and subtracting the size gives the min corner.
		// For example, at 90 degrees the height is taken off x.
		case 90:
			moveOffsetLP.x -= refFold.getAttSize().y;
			break;
		case 180:
			moveOffsetLP.x -= refFold.getAttSize().x;
			moveOffsetLP.y -= refFold.getAttSize().y;
			break;
		case 270:
			moveOffsetLP.y -= refFold.getAttSize().x;
			break;
		}
		// logicPt is the old min corner minus the new origin, so subtracting it moves the fold by
		// the drag. Example: a fold at 200 with devFixPt -60 ends at 260.
		moveOffsetLP.x -= logicPt.x;
		moveOffsetLP.y -= logicPt.y;
		
		// オフセット座標変換(紙)
		updateOffsetbyPaperOffset(moveOffsetLP);
		// オフセット座標修正 作業方式
		if (front == false) {
			// Back positions are mirrored across the paper using the moved group's extents.
			updateOffsetbyWorkStyle(moveOffsetLP,moveObjList);
		}
		// セットitem
		PreFoldPosition newpos = new PreFoldPosition();
		newpos.setFoldIndex((int)(refFold).getMSheetSettingNo());
		newpos.setRepeatIndex((int)refFold.getMRepeatIndex());
		newpos.setOffset(moveOffsetLP);
		// Flip is true when the panel side equals the fold's back flag.
		newpos.setIsFlip(front == refFold.getFold().isBack());
		// The back uses the connected object's angle.
		newpos.setRotate((int)(front ? refFold.getAngle() : refFold.getConnectObject().getAngle()));
	
		return newpos;
	}

	/**
	 * IFWObjectの移動情報からPreMarkPostionを生成する。
	 * @param obj 移動物
	 * @param inFront 表面か
	 * @param inLogicPt ClickLocation
	 * @param inMoveObjList 展開後のリスト
	 * @return PreMarkPostion情報
	 */
	private PreMarkPosition createPreMarkPosition(FWObject obj , boolean inFront, Point2D.Double inLogicPt, List<FWObject> inMoveObjList) {
		// 元のオフセット座標(FoldLayoutArea座標系)を取得
		Point2D.Double orgOffsetLP = new Point2D.Double();
		// 元の配置位置
		Point2D.Double moveOffsetLP = new Point2D.Double(); 
		// Marks anchored to a fold start from their frame's min corner; other marks start from
		// their translation.
		boolean isRefFoldAnchor = false;
		double typeAngle = 0.0;
		if (obj.getFWParent() instanceof RefFold || obj.getFWParent() instanceof Fold || obj.getFWParent() instanceof PageBox){
			Paper paper = getCurrentPaper();
			for (RefFold refFold : (List<RefFold>)(List)paper.getLayoutArea().getRefFoldList()){
				for (RefFoldAnchorObjectInfo info : (List<RefFoldAnchorObjectInfo>)(List)refFold.getAnchorObjLocateInfoList()){
					if (info.getMObject().getAttID() == obj.getAttID()){
						Point2D.Double[] area = info.getMFrameMinMax();
						orgOffsetLP.setLocation(area[0]);
						// The original and moved positions start at the same point, so their
						// difference is the drag.
						moveOffsetLP.setLocation(area[0]);		
						typeAngle = refFold.getAngle();
						isRefFoldAnchor = true;
						break;
					}
				}
				if (isRefFoldAnchor) break;
			}
		}else{
			orgOffsetLP.setLocation(obj.getAttCTM()[4],obj.getAttCTM()[5]);
			// 元の配置位置
			moveOffsetLP.setLocation(obj.getAttCTM()[4],obj.getAttCTM()[5]);
		}
		
		// オフセット座標変換(紙)
		updateOffsetbyPaperOffset(orgOffsetLP);

		// オフセット座標修正 作業方式
		if (inFront == false) {
			// The original point is converted the same way as the moved one, so only the delta
			// remains.
			updateOffsetbyWorkStyle(orgOffsetLP,inMoveObjList);
		}
		// 回転を考慮
		switch ((int)obj.getAngle()){
		// Only the moved point gets the rotation and drag adjustment.
		case 90:
			moveOffsetLP.x -= obj.getAttSize().y;
			break;
		case 180:
			moveOffsetLP.x -= obj.getAttSize().x;
			moveOffsetLP.y -= obj.getAttSize().y;
			break;
		case 270:
			moveOffsetLP.y -= obj.getAttSize().x;
			break;
		}

		// クリック位置と元のオフセットを考慮
		moveOffsetLP.x -= inLogicPt.x;
		moveOffsetLP.y -= inLogicPt.y;

		// オフセット座標変換(紙)
		updateOffsetbyPaperOffset(moveOffsetLP);

		// オフセット座標修正 作業方式
		if (inFront == false) {
			updateOffsetbyWorkStyle(moveOffsetLP,inMoveObjList);
		}
		
		// マークの生成に必要な情報のセット
		PreMarkPosition newMarkPos = new PreMarkPosition();
		// The new offset is the mark's attribute offset plus the delta.
		double offsetX = obj.getAttOffset().x + (moveOffsetLP.x - orgOffsetLP.x);
		double offsetY = obj.getAttOffset().y + (moveOffsetLP.y - orgOffsetLP.y);
		// For fold-anchored marks the delta is turned into the fold's frame. Example: a fold at 90
		// with delta (10,0) gives an offset change of (0,-10).
		if (isRefFoldAnchor){
			switch((int)typeAngle){
			case 90:
				offsetX = obj.getAttOffset().x + (moveOffsetLP.y - orgOffsetLP.y);
				offsetY = obj.getAttOffset().y - (moveOffsetLP.x - orgOffsetLP.x);
				break;
			case 180:
				offsetX = obj.getAttOffset().x - (moveOffsetLP.x - orgOffsetLP.x);
				offsetY = obj.getAttOffset().y - (moveOffsetLP.y - orgOffsetLP.y);
				break;
			case 270:
				offsetX = obj.getAttOffset().x  - (moveOffsetLP.y - orgOffsetLP.y);
				offsetY = obj.getAttOffset().y  + (moveOffsetLP.x - orgOffsetLP.x);			
				break;
			}
		}
		newMarkPos.setOffset(new Point2D.Double(offsetX,offsetY));
		double rotate = obj.getAngle();
		// The back uses the connected object's angle when there is one.
		if (inFront == false && obj.getConnectObject() != null){
			rotate = obj.getConnectObject().getAngle();
		}
		newMarkPos.setRotate((int) rotate);
		return newMarkPos;
	}  	
	/** 選択範囲から配置禁止エリアを除く */
	private Rectangle2D.Double removeNoLocationArea(Rectangle2D.Double treg2){
		// Clamps a device rectangle away from the no-placement area. Width and height hold max
		// coordinates until the final conversion.
		Rectangle2D.Double reg = new Rectangle2D.Double();
		reg.x = Math.min(treg2.x, treg2.x + treg2.width);
		reg.width = Math.max(treg2.x, treg2.x + treg2.width);	
		reg.y = Math.min(treg2.y, treg2.y + treg2.height);
		reg.height = Math.max(treg2.y, treg2.y + treg2.height);		
		
		Rectangle2D.Double unLocationArea = calcUnlocationAreaDP();
		if (unLocationArea != null) {
			Paper paper = getCurrentPaper();
			int paperLayoutBasePtType = paper.getFoldLayoutBasePtType();
			
			// The front in work-and-back caps x at the area's left edge. Example: 300 to 600 with
			// the area starting at 400 becomes 300 to 400.
			if (isFront()){
				if (isWorkAndBack()){
					reg.x = Math.min(reg.x, unLocationArea.x);
					reg.width = Math.min(reg.width, unLocationArea.x);
				}else{
					if (paperLayoutBasePtType == 5){
						reg.y = Math.min(reg.y, unLocationArea.y);
						reg.height = Math.min(reg.height, unLocationArea.y);
					}else{
						reg.y = Math.max(reg.y, unLocationArea.y + unLocationArea.height) ;	
						reg.height = Math.max(reg.height,unLocationArea.y + unLocationArea.height) ;	
					}
				}
			}else{
				// In work-and-back the back raises both x values to the area's right edge. Other
				// cases clamp y, and base type 5 reverses the direction.
				if (isWorkAndBack()){
					reg.x =  Math.max(reg.x ,unLocationArea.x + unLocationArea.width );
					reg.width = Math.max(reg.width,unLocationArea.x + unLocationArea.width );
				}else{
					if (paperLayoutBasePtType == 5){
						reg.y =  Math.max(reg.y, unLocationArea.y + unLocationArea.height );
						reg.height = Math.max(reg.height, unLocationArea.y + unLocationArea.height );
					}else{
						reg.y =  Math.min(reg.y, unLocationArea.y );
						reg.height = Math.min(reg.height, unLocationArea.y );						
					}
				}
			}
		}
		// width/heightには最大座標が入っているためサイズに変換
		return new Rectangle2D.Double(reg.x, reg.y, reg.width - reg.x, reg.height - reg.y);
	}
	
	private boolean intersectsNoLocationArea(Rectangle2D.Double pageCellSelectDevBounds){
		// True when clamping shrinks the width or height by more than one pixel.
		Rectangle2D.Double removedReg = removeNoLocationArea(pageCellSelectDevBounds);
		return pageCellSelectDevBounds.width - removedReg.width > 1D || pageCellSelectDevBounds.height - removedReg.height > 1D;
	}

	/**
	 * コピー分のOBJを生成する
	 * @param foldDetailInfo
	 * @param actualAllocateOnFrontSurface
	 * @param surfaceIsFront
	 * @return
	 */
	private RefFold cloneRefFold(FoldDetailInfo foldDetailInfo,boolean actualAllocateOnFrontSurface,boolean surfaceIsFront){
		// With page 1 on the front, the fold is chosen by whether this side matches the catalog's
		// first-page rule for the current binding, position and back flag. Otherwise the default
		// fold is used. A clone is returned.
		if (actualAllocateOnFrontSurface){
			// 表示画面のページ１属性から配置位置を決める		
			return (RefFold)foldDetailInfo.getRefFold(surfaceIsFront == foldDetailInfo.getSheetSettingData().getFoldCatalog().isFirstPageOnFront(mBindDirection,mFoldPosition,mHasBack)).clone();
		}else{
			// 位置合わせ物の画面方向で配置する
			return  (RefFold)foldDetailInfo.getRefFold().clone();
		}
	}
	
	/**
	 * @return グリッドサイズ(device座標)
	 */
	public double[] getGridDeviceSize() {
		// Example: a logic size of 10 at zoom 2.5 gives 25 pixels.
		return new double[]{getGridSize()[0] * mAF.getScaleX(),getGridSize()[1] * mAF.getScaleY()};
	}



	/**
	 * タイリング基準座標(論理座標)の設定
	 * 
	 * @param x X座標
	 * @param y Y座標
	 */
	public void setPageCellOffset(double x, double y) {
		// The values are in grid cells; getPageCellBaseLP scales them to logic units.
		mPageCellOffset[0] = x;
		mPageCellOffset[1] = y;
		
	}
	
	
	public void setPageCellOffsetX(double x) {
		mPageCellOffset[0] = x;
	}
	
	
	public void setPageCellOffsetY(double y) {
		mPageCellOffset[1] = y;
	}
	
	
	/**
	 * タイリング基準座標の取得
	 * 
	 * @return
	 */
	public double[] getPageCellOffset() {
		// Returns the live array, so writes to it change the offset.
		return mPageCellOffset;
	}
	
	/**
	 * 折ドロップ時のCommandDataを生成
	 * @return
	 */
	public DisposeFoldCommandData createDisposeFoldCommandData(FoldDetailInfo foldDetailInfo,boolean actualAllocateOnFrontSurface,Point2D.Double logicPt , boolean isSetItem,boolean isVertical) {
		// Starts from the drop origin. Snapped axes replace it, and auto layout adds gaps and a
		// base-point shift.
		Point2D.Double logicPtActual = new Point2D.Double(logicPt.x,logicPt.y);
		Point2D.Double offsetLPForRefFold = null;
		if (mDrawInResult != null){
			if (mDrawInResult.isFitVerticalDrawLine()){
				// 修正した論理座標を取得
				logicPtActual.x = getEditObjectOriginPoint(mDrawInResult.getVerticalDrawLine().getDrawLineInfo(),mDrawInResult.getTargetVerticalLine(),true);
			}
			if (mDrawInResult.isFitHorizontalDrawLine()){
				// 修正した論理座標を取得
				logicPtActual.y = getEditObjectOriginPoint(mDrawInResult.getHorizontalDrawLine().getDrawLineInfo(),mDrawInResult.getTargetHorizontalLine(),false);
			}
			if (isAutoLayoutMode()){
				if (mDrawInResult.isFitVerticalDrawLine()){
					// The x gap is applied first, and the y gap works on its result.
					logicPtActual = calcEditObjOriginPointWithGap(mDrawInResult.getVerticalDrawLine() ,mDrawInResult.getTargetVerticalLine(),logicPtActual);
				}
				if (mDrawInResult.isFitHorizontalDrawLine()){
					logicPtActual = calcEditObjOriginPointWithGap(mDrawInResult.getHorizontalDrawLine() ,mDrawInResult.getTargetHorizontalLine(),logicPtActual);
				}
				// オフセット座標を計算
				EditObjectDrawLinesInfo orgInfo = new EditObjectDrawLinesInfo();		// ドラッグ外枠情報					
				orgInfo.createDrawLineList(logicPtActual,mMotionObjMinmax, mMotionObjFinishedAera);
				// The base-point shift is taken off this fold and kept for the other folds.
				offsetLPForRefFold = mLocationSimulator.calculateBasePtOffset(orgInfo, isFront(), getCurrentPaper(),isWorkAndTurnOrTumble());
				if (offsetLPForRefFold != null){
					logicPtActual.x -= offsetLPForRefFold.x;
					logicPtActual.y -= offsetLPForRefFold.y;						
				}
			}
		}
		// オフセット座標変換(紙)
		updateOffsetbyPaperOffset(logicPtActual);		
		
		// The paper offset is applied first, then back mirroring using the drag clones.
		if (isFront() == false){
			updateOffsetbyWorkStyle(logicPtActual,mMotionObjList);
		}
		// 登録情報
		DisposeFoldCommandData data = new DisposeFoldCommandData();
		data.setMFoldDetailInfo(foldDetailInfo);
		// セットitem
		PreFoldPosition newpos = new PreFoldPosition();
		
		// New folds take the next free front-surface number.
		newpos.setFoldIndex(getNextDisposeFoldIndex());
		if (foldDetailInfo.getRefFold() != null){
			newpos.setRepeatIndex((int)foldDetailInfo.getRefFold().getMRepeatIndex());
		}
		newpos.setOffset(logicPtActual);
		// With page 1 on the front, the fold flips when the catalog puts the first page elsewhere.
		if (actualAllocateOnFrontSurface){
			newpos.setIsFlip(foldDetailInfo.getSheetSettingData().getFoldCatalog().isFirstPageOnFront(mBindDirection,mFoldPosition,mHasBack) == false);
		}else{
			// offsetFlipFlagを考慮
			boolean isFlip = foldDetailInfo.getTargetFoldInfo().isBack();
			// Otherwise the target fold's back flag is inverted for the back panel and again for
			// set items. Example: a true back flag on the back panel with a set item gives true.
			if (isFront() == false) isFlip = !isFlip;
			if (isSetItem) isFlip = !isFlip;
			newpos.setIsFlip(isFlip);
		}
		// Rotation is always computed as for the front side.
		newpos.setRotate(getDisposeFoldRotate(foldDetailInfo.getRefFold() ,true,isVertical));
		
		data.addPreFoldPosition(newpos);		
		
		// Other folds get auto-layout positions shifted by the base-point offset.
		if (offsetLPForRefFold != null){
			List<RefFold> refFoldList = getRefFoldList(getSurface());
			for (int i = 0; refFoldList != null && i< refFoldList.size();i++){
				RefFold refFold = refFoldList.get(i);
				List<FWObject> objList = new ArrayList<FWObject>();
				objList.add(refFold);
				PreFoldPosition refFoldPosition = createPreFoldPosition(refFold,isFront() , offsetLPForRefFold,objList);
				data.addAutoLayoutPosition(refFoldPosition);
			}
		}			

		return data;
	}

	/**
	 * ドラッグ位置に対応する割り当て可能マークポジションを検索
	 * @param mouseDPt device座標
	 */
	private void simulateAllocatePoint(Point mouseDPt) {
		// Needs both clones and candidate positions.
		if (mMotionObjList.size() == 0) return;
		if (mRegisterMarkPositionList == null || mRegisterMarkPositionList.isEmpty()) return;

		// Reset before the search, so no match leaves nothing chosen.
		mAllocateRegMarkPos = null;
		if (getParent() instanceof LayoutLayeredPane) {
			Point2D.Double calcLogicPt = new Point2D.Double();
			Point2D.Double devicePt = new Point2D.Double(mouseDPt.x, mouseDPt.y);
			((LayoutLayeredPane) getParent()).DPtoLP(devicePt, calcLogicPt);
			// The cursor minus the click point is the mark's origin in logic units.
			Point2D.Double offsetLP = new Point2D.Double(calcLogicPt.x
					- mClickLP.x, calcLogicPt.y - mClickLP.y);
			Iterator<List<RegisterMarkPosition>> outItr = mRegisterMarkPositionList.iterator();
			while (outItr.hasNext()) {
				List<RegisterMarkPosition> itrList = outItr.next();
				Iterator<RegisterMarkPosition> itr = itrList.iterator();
				while (itr.hasNext()) {
					RegisterMarkPosition tmpMarkPos = itr.next();
					Rectangle2D.Double tmpGridR = new Rectangle2D.Double();
					// A candidate matches when the origin lies within 50 units of it on both axes.
					// The break leaves only the inner list, so a match in a later list replaces an
					// earlier one.
					tmpGridR.x = tmpMarkPos.getAllocatePt().x - 50;
					tmpGridR.y = tmpMarkPos.getAllocatePt().y - 50;
					tmpGridR.width = 100;
					tmpGridR.height = 100;
					if (tmpGridR.contains(offsetLP)) {
						mAllocateRegMarkPos = tmpMarkPos;
						break;
					}
				}
			}
		}
	}

	
	/**
	 * Drop target installed by setMarkDropTargetListener. It previews the dragged mark and builds
	 * DisposeMarkCommandData on drop.
	 */
	class MarkDropTargetAdapter extends DropTargetAdapter{
		public void drop(DropTargetDropEvent dtde){
			Transferable transferable = dtde.getTransferable();
			try{
				// Only the mark flavor is handled; other data is ignored.
				if(transferable.isDataFlavorSupported(MarkTransferable.MARK_TRANSFER_DATA_DATAFLAVOR)){
					Object object = transferable.getTransferData(MarkTransferable.MARK_TRANSFER_DATA_DATAFLAVOR);
					if (object != null){
						// マーク登録情報
						AMarkDetailInfo markDetailInfo = ((MarkTransferData)object).getMarkDetailInfo();
						// 配置位置補正
						Point2D.Double logicPt = new Point2D.Double();
						((LayoutLayeredPane)getParent()).DPtoLP(dtde.getLocation(),logicPt);
						// The mark origin is the drop point minus the centre click point set in
						// dragEnter. createDisposeMarkCommandData may return null for a spine mark
						// that is not over a fold.
						SelectEditTargetData data = new SelectEditTargetData(
								SelectEditTargetData.EventType.MouseReleased, 	// ドラッグ＆ドロップ
								mMotionObjList.toArray(new IFWObject[0]) 			// select selectObject
							);
						DisposeMarkCommandData markEditData = createDisposeMarkCommandData(markDetailInfo,
								new Point2D.Double(logicPt.x - mClickLP.x, logicPt.y - mClickLP.y));
						data.setObjEditCommandData(markEditData);
						mEventListener.notify(data);
						dtde.dropComplete(true);
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			// テンポラリー変数クリア
			mRegisterMarkPositionList = null;
			// Drag-only candidate state is cleared whether or not the drop succeeded.
			mAllocateRegMarkPos = null;
			mRegMarkCutWidthInfoList = null;

			clearMoveDrawObjectList();
			// An empty SelectObject tells listeners the dragged mark is gone.
			mEventListener.notify(new SelectEditTargetData(SelectEditTargetData.EventType.SelectObject));
			repaint();
			requestFocusInWindow();
		}	
		
		public void dragEnter(DropTargetDragEvent dtde){
			// selectedobjectの解除
			try{
				// The existing selection and clones are dropped before the new mark is previewed.
				mTargetLayout.unselectAll();
				getFWObjSelector().clearSelectList();
				clearMoveDrawObjectList();
			}catch(ServiceException se){
				se.printStackTrace();
			}
			Transferable transferable = dtde.getTransferable();
			try {
				if (transferable.isDataFlavorSupported(MarkTransferable.MARK_TRANSFER_DATA_DATAFLAVOR)){
					Object object = transferable.getTransferData(MarkTransferable.MARK_TRANSFER_DATA_DATAFLAVOR);
					if(object != null){
						// マーク３Ｄモデル
						FWObject markObj = ((MarkTransferData)object).getMarkObject(); 
						// Register marks get candidate positions from the layout area when the
						// paper has folds. Corner, cross and spread types add a further list.
						if (markObj instanceof RegisterMark) {
							// マーク割り当て位置の生成
							mRegisterMarkPositionList = null;
							List refFoldList = getCurrentPaper()
									.getLayoutArea().getRefFoldList();
							if (refFoldList != null && !refFoldList.isEmpty()) {
								if (getRegitserMarkType(markObj) != null) {
									mRegisterMarkPositionList = getCurrentPaper()
											.getLayoutArea()
											.createRegisterMarkPositionListOnFold(getRegitserMarkType(markObj));

									if (getRegitserMarkType(markObj) == RegisterMarkPosition.AllocateRegisterType.Corner) {
										mRegisterMarkPositionList.add(getCurrentPaper().getLayoutArea().createCornerMarkPositionList());
									}
									if (getRegitserMarkType(markObj) == RegisterMarkPosition.AllocateRegisterType.Cross) {
										mRegisterMarkPositionList.add(getCurrentPaper().getLayoutArea().createCrossRegisterMarkPositionList(BoxCreateMode.MARGIN));
									}
									if (getRegitserMarkType(markObj) == RegisterMarkPosition.AllocateRegisterType.Spread) {
										RegisterMarkDetailInfo markDetailInfo = (RegisterMarkDetailInfo) ((MarkTransferData) object).getMarkDetailInfo();
										// Spread marks also need cut width info, which is used
										// when the drop is built.
										mRegMarkCutWidthInfoList = getCurrentPaper().getLayoutArea().createSpreadRegMarkCutWidthInfoList(markDetailInfo.getWidth(), BoxCreateMode.MARGIN);
										mRegisterMarkPositionList.add(getCurrentPaper().getLayoutArea().getSpreadRegisterMarkPositionList());
									}
								}
							}
						}
						// The transferred mark object itself is the preview; no clone is made.
						mMotionObjList.add(markObj);
						setMoveDrawObjectParam();
						
						// clickの初期座標
						mClickLP.x = markObj.getAttSize().x / 2D; 
						// The click point is the mark's centre. Example: size (20,10) gives
						// (10,5).
						mClickLP.y = markObj.getAttSize().y / 2D;
					}
				}
			}catch(UnsupportedFlavorException e){
				e.printStackTrace();
			}catch (IOException e) {
				e.printStackTrace();
			}
			mEventListener.notify(new SelectEditTargetData(SelectEditTargetData.EventType.SelectObject,mMotionObjList.toArray(new IFWObject[0])));
			
			// Listeners see the mark as selected during the drag.
			super.dragEnter(dtde);
		}
		
		public void dragOver(DropTargetDragEvent dtde){
			// The move action searches trim lines; any other action searches finished lines.
			if (dtde.getDropAction() == DnDConstants.ACTION_MOVE){
				setSearchDrawLineMode(ObjectDrawLinesInfoList.SearchMode.Trim);
			}else{
				setSearchDrawLineMode(ObjectDrawLinesInfoList.SearchMode.Finished);
			}
			Point p = dtde.getLocation();
			mMotionPt.x = p.x;
			mMotionPt.y = p.y;
			// Relies on dragEnter having put the mark into mMotionObjList. Register marks look for
			// candidates instead of snap lines.
			if (mMotionObjList.get(0) instanceof RegisterMark) {
				simulateAllocatePoint(mMotionPt);
			} else {
			simulateDrawLine(mMotionPt);
			}
			repaint();
			mEventListener.notify(new SelectEditTargetData(SelectEditTargetData.EventType.MouseDrag,mMotionObjList.toArray(new IFWObject[0])));
		}
		
		/**
		 * Leaving the panel clears the preview and the candidates.
		 */
		public void dragExit(DropTargetEvent dte){
			clearMoveDrawObjectList();
			// テンポラリー変数クリア
			mRegisterMarkPositionList = null;	
			mAllocateRegMarkPos = null;
			mRegMarkCutWidthInfoList = null;

			repaint();
			mEventListener.notify(new SelectEditTargetData(SelectEditTargetData.EventType.SelectObject));
		}			
	}

	
	/**
	 * Drop target for folds carried as GangingMaterialFoldTransferable data. It previews a fold
	 * clone and builds DisposeFoldCommandData on drop.
	 */
	class FoldDropTargetAdapter extends DropTargetAdapter{
		public void drop(DropTargetDropEvent dtde){
			Transferable transferable = dtde.getTransferable();
			// The drop is confirmed before the data is read, and again on success.
			dtde.dropComplete(true);
			try{
				if(transferable.isDataFlavorSupported(GangingMaterialFoldTransferable.FOLD_DETAIL_INFO_DATAFLAVOR)){
					// 配置位置補正
					Point2D.Double logicPt = new Point2D.Double();
					((LayoutLayeredPane)getParent()).DPtoLP(dtde.getLocation(),logicPt);
					// The command data carries the clones as its selection.
					SelectEditTargetData data = new SelectEditTargetData(
							SelectEditTargetData.EventType.MouseReleased, 	// ドラッグ＆ドロップ
							mMotionObjList.toArray(new IFWObject[0]) 			// select selectObject
						);
					// 配置位置補正座標
					DisposeFoldCommandData foldEditData = createDisposeFoldCommandData(
							(FoldDetailInfo)transferable.getTransferData(GangingMaterialFoldTransferable.FOLD_DETAIL_INFO_DATAFLAVOR),
							(Boolean)transferable.getTransferData(GangingMaterialFoldTransferable.IS_ALLOCATE_PAGE1_ON_FRONT_DATAFLAVOR),
							new Point2D.Double(logicPt.x - mClickLP.x, logicPt.y - mClickLP.y),false,getPageCellSelector().isVertical());
					// The drop origin is the drop point minus the click point from dragEnter. The
					// page-1 flag comes from the transfer, and set item is false.
					data.setObjEditCommandData(foldEditData);
					mEventListener.notify(data);
					dtde.dropComplete(true);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			// Drag state is cleared whether or not the drop worked.
			clearMoveDrawObjectList();
			mEventListener.notify(new SelectEditTargetData(SelectEditTargetData.EventType.SelectObject));
			repaint();
			requestFocusInWindow();
		}		
		public void dragOver(DropTargetDragEvent dtde){
			if (dtde.getDropAction() == DnDConstants.ACTION_MOVE){
				setSearchDrawLineMode(ObjectDrawLinesInfoList.SearchMode.Trim);
			}else{
				setSearchDrawLineMode(ObjectDrawLinesInfoList.SearchMode.Finished);
			}
			// 面が同じでない場合クローン作成
			if (mMoveOnFrontSurface != isFront()){
				// mMoveOnFrontSurface starts true and is set to this panel's side after each pass.
				// So only a back panel rebuilds the clone, on its first dragOver after creation.
				Transferable transferable = dtde.getTransferable();
				try{
					FoldDetailInfo foldDetailInfo = (FoldDetailInfo)transferable.getTransferData(GangingMaterialFoldTransferable.FOLD_DETAIL_INFO_DATAFLAVOR);
					if (foldDetailInfo != null){
						// clone
						RefFold refFold = cloneRefFold(foldDetailInfo,(Boolean)transferable.getTransferData(GangingMaterialFoldTransferable.IS_ALLOCATE_PAGE1_ON_FRONT_DATAFLAVOR),isFront());
						refFold.entryFoldLayer();
						refFold.setAngle(getDisposeFoldRotate(refFold,isFront(),getPageCellSelector().isVertical()));
						
						// クローン情報を登録
						mMotionObjList.clear();
						mMotionObjList.add(refFold);
						if (mDrawer instanceof DetailLayoutDrawer){
							// For a front target, fold progress follows the clone's side; for a
							// back target it is always the back.
							if (foldDetailInfo.getTargetFoldInfo().isBack() == false){
								((DetailLayoutDrawer)mDrawer).setMFoldProgeress(foldDetailInfo.getSheetDetailFold(refFold.getFold().isFront()));
							}else{
								((DetailLayoutDrawer)mDrawer).setMFoldProgeress(foldDetailInfo.getSheetDetailFold(false));
							}
						}
						setMoveDrawObjectParam();
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			mMoveOnFrontSurface = isFront();
			Point p = dtde.getLocation();
			mMotionPt.x = p.x;
			mMotionPt.y = p.y;
			// Snap lines are searched against the nearest fold on every move.
			simulateDrawLine(mMotionPt);
			
			repaint();
			mEventListener.notify(new SelectEditTargetData(SelectEditTargetData.EventType.MouseDrag,mMotionObjList.toArray(new IFWObject[0])));
		}	
		
		/**
		 * Returns the group's rectangle in logic units at mMotionPt, with y at its top and a
		 * negative height.
		 */
		Rectangle2D.Double getFoldBoundsDP(){
			Point2D.Double pointLP = new Point2D.Double();
			((LayoutLayeredPane)getParent()).DPtoLP(mMotionPt,pointLP);
			
			double x = pointLP.x - mClickLP.x ;
			double y = pointLP.y - mClickLP.y + mMotionObjMinmax.height;
			double width = mMotionObjMinmax.width ;
			double height = - mMotionObjMinmax.height;
			return new Rectangle2D.Double(x, y, width, height);
		}

		
		public void dragEnter(DropTargetDragEvent dtde){
			// selectedobjectの解除
			try{
				// The previous selection and preview are cleared first.
				mTargetLayout.unselectAll();
				getFWObjSelector().clearSelectList();
				clearMoveDrawObjectList();
			}catch(ServiceException se){
				se.printStackTrace();
			}
			Transferable transferable = dtde.getTransferable();
			try {
				// The flavor is not checked here; failures are caught below.
				FoldDetailInfo foldDetailInfo = (FoldDetailInfo)transferable.getTransferData(GangingMaterialFoldTransferable.FOLD_DETAIL_INFO_DATAFLAVOR);
				if (foldDetailInfo != null){
					// The clone is picked for this side, entered into the fold layer and rotated
					// for the page-cell orientation.
					RefFold refFold = cloneRefFold(foldDetailInfo,(Boolean)transferable.getTransferData(GangingMaterialFoldTransferable.IS_ALLOCATE_PAGE1_ON_FRONT_DATAFLAVOR),isFront());
					refFold.entryFoldLayer();
					refFold.setAngle(getDisposeFoldRotate(refFold,isFront(),getPageCellSelector().isVertical()));
					
					// クローン情報を登録
					mMotionObjList.add(refFold);
					if (mDrawer instanceof DetailLayoutDrawer){
						if (foldDetailInfo.getTargetFoldInfo().isBack() == false){
							((DetailLayoutDrawer)mDrawer).setMFoldProgeress(foldDetailInfo.getSheetDetailFold(refFold.getFold().isFront()));
						}else{
							((DetailLayoutDrawer)mDrawer).setMFoldProgeress(foldDetailInfo.getSheetDetailFold(false));
						}
					}
					// clickの初期座標
					mClickLP.x = foldDetailInfo.getRefFold().getAttSize().x / 2D; 
					mClickLP.y = foldDetailInfo.getRefFold().getAttSize().y / 2D;
					// Group bounds are computed first. The simulator then gets the extents of all
					// other folds on both sides.
					setMoveDrawObjectParam();
					// オブジェクトのminmaxを生成
					setAllObjectsMinmax();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} 
			mEventListener.notify(new SelectEditTargetData(SelectEditTargetData.EventType.SelectObject,mMotionObjList.toArray(new IFWObject[0])));
			
			super.dragEnter(dtde);
		}	
		
		/**
		 * Leaving the panel clears the preview and tells listeners nothing is selected.
		 */
		public void dragExit(DropTargetEvent dte){
			clearMoveDrawObjectList();
			repaint();
			mEventListener.notify(new SelectEditTargetData(SelectEditTargetData.EventType.SelectObject));
		}		
	}		
 
	/**
	 * Picks what a drag moves. MOVE_MARK also turns auto layout off.
	 */
	public static enum CommandMode {
		/** なし */
		NONE,
		/** 折の移動 */
		MOVE_FOLD,
		/** マーク移動 */
		MOVE_MARK
	}
	
	/**
	 * マークタイプ（位置合わせ方法）を調べる。（Center,Corner,Spread,Cross のいずれか）
	 * @param flowObject IFWObject
	 * @return マークタイプ（位置合わせ方法）
	 */
	private RegisterMarkPosition.AllocateRegisterType getRegitserMarkType(FWObject flowObject) {
		// Returns null for anything but a RegisterMark node and for unknown type strings.
		RegisterMarkPosition.AllocateRegisterType regMarkType = null;
		if (!flowObject.getNodeName().equals("RegisterMark")) {
			return null;
		}
		RegisterMark regMark = (RegisterMark) flowObject;
		String markType = regMark.getNodeMarkInfo().getNodeRegisterMarkInfo().getAttType();
		// Type strings 1 to 4 map to Corner, Center, Spread and Cross, as the branches label them.
		if (markType.equals("1")) {
			// Corner
			regMarkType = RegisterMarkPosition.AllocateRegisterType.Corner;
		} else if (markType.equals("2")) {
			// Center
			regMarkType = RegisterMarkPosition.AllocateRegisterType.Center;
		} else if (markType.equals("3")) {
			// Spread
			if (regMark.isMIsLocatedFace()) {
				regMarkType = RegisterMarkPosition.AllocateRegisterType.Spread;
			} else {
				regMarkType = RegisterMarkPosition.AllocateRegisterType.Spread;
			}
		} else if (markType.equals("4")) {
			// Cross
			regMarkType = RegisterMarkPosition.AllocateRegisterType.Cross;
		}
		return regMarkType;
	}
	/**
	 * マークドロップ時のCommandDataを生成
	 * @param inMarkDetailInfo マーク詳細情報
	 * @param logicPt 配置位置(logic座標)
	 * @return マーク配置データ。配置できない場合はnull
	 */
	public DisposeMarkCommandData createDisposeMarkCommandData(AMarkDetailInfo inMarkDetailInfo,Point2D.Double logicPt){
		
		// Has three paths: a chosen candidate position, spine marks placed on a fold, and free
		// placement anchored by the snap result. Returns null only for a spine mark that is not
		// over a fold.
		DisposeMarkCommandData data = null;
		Point2D.Double actualPt = new Point2D.Double(logicPt.x,logicPt.y);
		// 割り当て可能マークポジションへの配置
		if (mAllocateRegMarkPos != null) {
			data = new DisposeMarkCommandData();

			// Corner candidates on the finished area anchor to the layout area, with zero offset
			// and the candidate's fold number minus one.
			if (mAllocateRegMarkPos.getAllocateRegisterType() == RegisterMarkPosition.AllocateRegisterType.CornerOnFinishedArea) {
				data.setAnchorObjectType(DisposeMarkCommandData.AnchorObjectType.FOLDLAYOUTAREA);
				PreMarkPosition markPos = new PreMarkPosition();
				if (isFront()) {
					markPos.setMarkSide("Front");
				} else {
					markPos.setMarkSide("Back");
				}
				markPos.setFoldNo(mAllocateRegMarkPos.getFoldNo() - 1);
				markPos.setMarkContext(PreMarkPosition.MarkContext.SHEET);
				markPos.setOffset(new Point2D.Double(0.0, 0.0));
				DS_AdsorptionInfo ds_AdsorptionInfo = new DS_AdsorptionInfo();
				// adsorptionPositionが設定されている場合
				if (mAllocateRegMarkPos.getGridPoint() != null) {
					ds_AdsorptionInfo.setAdsorptionPoint(
							mAllocateRegMarkPos.getGridPoint().x,
							mAllocateRegMarkPos.getGridPoint().y);
				}
				markPos.setDS_AdsorptionInfo(ds_AdsorptionInfo);
				// マーク情報の設定
				inMarkDetailInfo.setRefAnchor(getRegisterMarkRefAnchor(DSStrippingEnum.Anchor.getEnum(mAllocateRegMarkPos.getRefAnchor()).getIntValue()));
				// The mark's anchor is the candidate's anchor. Its ref anchor, set just above, is
				// the opposite point from getRegisterMarkRefAnchor.
				inMarkDetailInfo.setAnchor(DSStrippingEnum.Anchor.getEnum(mAllocateRegMarkPos.getRefAnchor()).getIntValue());
				data.setPreMarkPosition(markPos);
				data.setMarkDetailInfo(inMarkDetailInfo);
			} else if (mAllocateRegMarkPos.getAllocateRegisterType() == RegisterMarkPosition.AllocateRegisterType.CrossOnFinishedArea) {
				data.setAnchorObjectType(DisposeMarkCommandData.AnchorObjectType.FOLDLAYOUTAREA);
				PreMarkPosition markPos = new PreMarkPosition();
				if (isFront()) {
					markPos.setMarkSide("Front");
				} else {
					markPos.setMarkSide("Back");
				}
				markPos.setFoldNo(mAllocateRegMarkPos.getFoldNo() - 1);
				markPos.setMarkContext(PreMarkPosition.MarkContext.SHEET);
				markPos.setOffset(new Point2D.Double(mAllocateRegMarkPos.getAllocatePt().x, mAllocateRegMarkPos.getAllocatePt().y));
				DS_AdsorptionInfo ds_AdsorptionInfo = new DS_AdsorptionInfo();
				double[] offsetXY = new double[] { 0, 0 };
				offsetXY[0] = mAllocateRegMarkPos.getAllocatePt().x;
				offsetXY[1] = mAllocateRegMarkPos.getAllocatePt().y;
				ds_AdsorptionInfo.setOffset(offsetXY);
				markPos.setDS_AdsorptionInfo(ds_AdsorptionInfo);
				// マーク情報の設定
				inMarkDetailInfo.setRefAnchor(getRegisterMarkRefAnchor(DSStrippingEnum.Anchor.getEnum(DSStrippingEnum.Anchor.CENTER.getValue()).getIntValue()));
				inMarkDetailInfo.setAnchor(DSStrippingEnum.Anchor.getEnum(DSStrippingEnum.Anchor.BOTTOM_LEFT.getValue()).getIntValue());
				data.setPreMarkPosition(markPos);
				data.setMarkDetailInfo(inMarkDetailInfo);
			} else if (mAllocateRegMarkPos.getAllocateRegisterType() == RegisterMarkPosition.AllocateRegisterType.SpreadOnFinishedArea) {
				// Spread candidates need the cut width info whose position is this very object. If
				// none matches, the data is returned with nothing set.
				if (mRegMarkCutWidthInfoList != null) {
					List rtmp = mRegMarkCutWidthInfoList.getRegMarkCutWidthInfoList();
					if (rtmp != null && !rtmp.isEmpty()) {
						Iterator itr = rtmp.iterator();
						while (itr.hasNext()) {
							RegMarkCutWidthInfo tmpInfo = (RegMarkCutWidthInfo)itr.next();
							if (tmpInfo.getRegisterMarkPosition() == mAllocateRegMarkPos) {
								System.err.println("SpreadOnFinishedArea");
								data.setAnchorObjectType(DisposeMarkCommandData.AnchorObjectType.FOLDLAYOUTAREA);
								PreMarkPosition markPos = new PreMarkPosition();
								if (isFront()) {
									markPos.setMarkSide("Front");
								} else {
									markPos.setMarkSide("Back");
								}
								markPos.setFoldNo(mAllocateRegMarkPos.getFoldNo() - 1);
								markPos.setMarkContext(PreMarkPosition.MarkContext.SHEET);
								markPos.setOffset(new Point2D.Double(tmpInfo.getMOffset()[0], tmpInfo.getMOffset()[1]));
								DS_AdsorptionInfo ds_AdsorptionInfo = new DS_AdsorptionInfo();
								ds_AdsorptionInfo.setOffset(tmpInfo.getMOffset());
								markPos.setDS_AdsorptionInfo(ds_AdsorptionInfo);
								if (mAllocateRegMarkPos.getGridPoint() != null) {
									ds_AdsorptionInfo.setAdsorptionPoint(
											mAllocateRegMarkPos.getGridPoint().x,
											mAllocateRegMarkPos.getGridPoint().y);
								}
								markPos.setDS_AdsorptionInfo(ds_AdsorptionInfo);
								// マーク情報の設定
								inMarkDetailInfo.setRefAnchor(getRegisterMarkRefAnchor(DSStrippingEnum.Anchor.getEnum(DSStrippingEnum.Anchor.CENTER.getValue()).getIntValue()));
								inMarkDetailInfo.setAnchor(DSStrippingEnum.Anchor.getEnum(DSStrippingEnum.Anchor.CENTER.getValue()).getIntValue());
								data.setRegMarkCutWidthInfo(tmpInfo);
								data.setPreMarkPosition(markPos);
								data.setMarkDetailInfo(inMarkDetailInfo);
								break;
							}
						}
					}
				}
			} else {
				// 位置合わせ（Center,Corner,Spread,Cross）
				data.setAnchorObjectType(DisposeMarkCommandData.AnchorObjectType.FOLD);
				// Other candidates anchor to the fold. A grid point sets adsorption and turns a
				// fold-centre mark into a page-centre mark.
				PreMarkPosition markPos = new PreMarkPosition();
				if (isFront()) {
					markPos.setMarkSide("Front");
				} else {
					markPos.setMarkSide("Back");
				}
				markPos.setFoldNo(mAllocateRegMarkPos.getFoldNo() - 1);
				markPos.setOffset(new Point2D.Double(0.0, 0.0));
				DS_AdsorptionInfo ds_AdsorptionInfo = new DS_AdsorptionInfo();
				// adsorptionPositionが設定されている場合
				if (mAllocateRegMarkPos.getGridPoint() != null) {
					ds_AdsorptionInfo.setAdsorptionPoint(mAllocateRegMarkPos.getGridPoint().x, mAllocateRegMarkPos.getGridPoint().y);
					if (inMarkDetailInfo.getMarkType().getValue().equals(AMarkDetailInfo.MarkDetailType.REG_FOLD_CENTER.getValue())) {
						inMarkDetailInfo.setMarkType(AMarkDetailInfo.MarkDetailType.REG_PAGE_CENTER);
					}
				}
				markPos.setDS_AdsorptionInfo(ds_AdsorptionInfo);
				// マーク情報の設定
				inMarkDetailInfo.setRefAnchor(getRegisterMarkRefAnchor(DSStrippingEnum.Anchor.getEnum(mAllocateRegMarkPos.getRefAnchor()).getIntValue()));
				inMarkDetailInfo.setAnchor(DSStrippingEnum.Anchor.getEnum(mAllocateRegMarkPos.getRefAnchor()).getIntValue());
				data.setPreMarkPosition(markPos);
				data.setMarkDetailInfo(inMarkDetailInfo);
			}
		} else {
			// Spine marks go to the fold under the drop point with zero offset, and are marked as
			// set and used.
			if (inMarkDetailInfo.getMarkType() == AMarkDetailInfo.MarkDetailType.SPINE_COLLATION || //背丁合わせ
				inMarkDetailInfo.getMarkType() == AMarkDetailInfo.MarkDetailType.SPINE_ORIENTAION || //中綴じスパインオリエンテーションマーク
				inMarkDetailInfo.getMarkType() == AMarkDetailInfo.MarkDetailType.SPINE_SPINE){ //無線綴じ背ラインマーク
				// 背丁合わせマーク
				Point2D.Double devPt = LPtoDP(isFront(), actualPt);
				
				RefFold foldObj = null;
				
				// The logic point is turned back into device units for the hit test.
				foldObj = getRefFoldOnPoint(new Point((int)devPt.x, (int)devPt.y));
				if(foldObj == null) return null;
				
				data = new DisposeMarkCommandData();	// 登録情報
				data.setAnchorObjectType(DisposeMarkCommandData.AnchorObjectType.FOLD);
				PreMarkPosition markPos = new PreMarkPosition();
				markPos.setFoldNo((int)foldObj.getMSheetSettingNo());
				markPos.setOffset(new Point2D.Double(0.0, 0.0));
				inMarkDetailInfo.setIsSet(true);
				inMarkDetailInfo.setIsUsedMark(true);
				data.setPreMarkPosition(markPos);
				data.setMarkDetailInfo(inMarkDetailInfo);
			} else {
				// マーク位置合わせ
				boolean isAnchorX = false, isAnchorY = false;
				DisposeMarkCommandData.AnchorObjectType xAnchorObjectType = null, yAnchorObjectType = null;
				// mDrawInResultが設定されている場合、オブジェクトでOffset値の設定
				DrawLineInfo.DrawLineLocation xAnchor = null, yAnchor = null;
				DrawLineInfo.DrawLineLocation toAnchorObjectXDrawLoc = null, toAnchorObjectYDrawLoc = null;
				FWObject xAnchorObject = null, yAnchorObject = null;
				// Each snapped axis fixes that coordinate and names its anchor object type by
				// class.
				if (mDrawInResult != null){
					isAnchorX = mDrawInResult.isFitVerticalDrawLine();
					isAnchorY = mDrawInResult.isFitHorizontalDrawLine();
					if (isAnchorX){	
						actualPt.x = getEditObjectOriginPoint(mDrawInResult.getVerticalDrawLine().getDrawLineInfo(),mDrawInResult.getTargetVerticalLine(),true);
						// アンカーオブジェクト特定
						xAnchorObject = mDrawInResult.getVerticalDrawLine().getObject();
						if (xAnchorObject instanceof Plate) {
							xAnchorObjectType = DisposeMarkCommandData.AnchorObjectType.PLATE;
						} else if (xAnchorObject instanceof Paper) {
							xAnchorObjectType = DisposeMarkCommandData.AnchorObjectType.SHEET;
						} else if (xAnchorObject instanceof FoldLayoutArea) {
							xAnchorObjectType = DisposeMarkCommandData.AnchorObjectType.FOLDLAYOUTAREA;
						} else if (xAnchorObject instanceof RefFold) {
							xAnchorObjectType = DisposeMarkCommandData.AnchorObjectType.FOLD;
						}

						xAnchor = mDrawInResult.getVerticalDrawLine().getDrawLineInfo().getDrawLineLocation();
						toAnchorObjectXDrawLoc = mDrawInResult.getTargetVerticalLine().getDrawLineLocation();
					}
					if (isAnchorY){
						actualPt.y = getEditObjectOriginPoint(mDrawInResult.getHorizontalDrawLine().getDrawLineInfo(),mDrawInResult.getTargetHorizontalLine(),false);
						// アンカーオブジェクト特定
						yAnchorObject = mDrawInResult.getHorizontalDrawLine().getObject();
						if (yAnchorObject instanceof Plate) {
							yAnchorObjectType = DisposeMarkCommandData.AnchorObjectType.PLATE;
						} else if (yAnchorObject instanceof Paper) {
							yAnchorObjectType = DisposeMarkCommandData.AnchorObjectType.SHEET;
						} else if (yAnchorObject instanceof FoldLayoutArea) {
							yAnchorObjectType = DisposeMarkCommandData.AnchorObjectType.FOLDLAYOUTAREA;
						} else if (yAnchorObject instanceof RefFold) {
							yAnchorObjectType = DisposeMarkCommandData.AnchorObjectType.FOLD;
						}
						yAnchor = mDrawInResult.getHorizontalDrawLine().getDrawLineInfo().getDrawLineLocation();
						toAnchorObjectYDrawLoc = mDrawInResult.getTargetHorizontalLine().getDrawLineLocation();
					}
				}	

				// オフセット座標修正 作業方式
				if (isFront() == false) {
					// Back mirroring comes before the anchor math, so the offsets are measured on
					// the mirrored sheet.
					updateOffsetbyWorkStyle(actualPt,mMotionObjList);
				}
				
				data = new DisposeMarkCommandData();	// 登録情報
				PreMarkPosition markPos = new PreMarkPosition();
				if(isFront()) {
					markPos.setMarkSide("Front");
				} else {
					markPos.setMarkSide("Back");
				}
				
				FWObject anchorObject = null;
				// アンカーオブジェクト上の基準点
				int anchorPtPos;
	
				// アンカーページの設定
				if (!isAnchorX && !isAnchorY){
					// With no snap the mark anchors to the sheet at code 7, labelled bottom-left
					// below.
					data.setAnchorObjectType(DisposeMarkCommandData.AnchorObjectType.SHEET);
					anchorObject = getCurrentPaper();
					inMarkDetailInfo.setRefAnchor(7);
					inMarkDetailInfo.setAnchor(7);
					anchorPtPos = 7;
				} else if (isAnchorX && isAnchorY) {
					// アンカー種別が異なる場合は用紙を採用
					if (xAnchorObjectType.equals(yAnchorObjectType)) {
						// When both axes snap to one object type, the mark anchors to that object.
						// The anchor comes from the mark's lines turned by the object's angle, and
						// the ref anchor from the target lines.
						data.setAnchorObjectType(xAnchorObjectType);								
						anchorObject = xAnchorObject;
						inMarkDetailInfo.setAnchor(transAnchor(anchorObject, xAnchor, yAnchor));
						inMarkDetailInfo.setRefAnchor(transRefAnchor(toAnchorObjectXDrawLoc, toAnchorObjectYDrawLoc));
						anchorPtPos = transRefAnchor(xAnchor, yAnchor);
					} else {
						// Differing types fall back to the sheet at code 7.
						data.setAnchorObjectType(DisposeMarkCommandData.AnchorObjectType.SHEET);
						anchorObject = getCurrentPaper();
						inMarkDetailInfo.setAnchor(7);
						inMarkDetailInfo.setRefAnchor(transRefAnchor(toAnchorObjectXDrawLoc, toAnchorObjectYDrawLoc));
						anchorPtPos = 7;
					}
				} else if (isAnchorX) {
					// 垂線への調整は底辺基準
					data.setAnchorObjectType(xAnchorObjectType);
					// A vertical snap alone assumes the bottom edge.
					anchorObject = xAnchorObject;
					inMarkDetailInfo.setRefAnchor(transRefAnchor(xAnchor, DrawLineInfo.DrawLineLocation.BOTTOM));
					inMarkDetailInfo.setAnchor(transAnchor(anchorObject, toAnchorObjectXDrawLoc, DrawLineInfo.DrawLineLocation.BOTTOM));
					anchorPtPos = transRefAnchor(xAnchor, DrawLineInfo.DrawLineLocation.BOTTOM);
				} else { // isAnchorY
					// 水平線への調整は左辺基準
					data.setAnchorObjectType(yAnchorObjectType);
					// A horizontal snap alone assumes the left edge.
					anchorObject = yAnchorObject;
					inMarkDetailInfo.setRefAnchor(transRefAnchor(DrawLineInfo.DrawLineLocation.LEFT,yAnchor));
					inMarkDetailInfo.setAnchor(transAnchor(anchorObject, DrawLineInfo.DrawLineLocation.LEFT, toAnchorObjectYDrawLoc));
					anchorPtPos = transRefAnchor(DrawLineInfo.DrawLineLocation.LEFT,yAnchor);
				}
	
				// The anchor point lies on the anchor object's bleed box.
				Point2D.Double anchorXY = getAnchorPoint(anchorObject, anchorPtPos);
				
				FWObject fObj = mMotionObjList.get(0);
				Rectangle2D.Double absArea = new Rectangle2D.Double();
				// The first clone's size moves the origin to the mark's own ref-anchor point.
				// Example: origin (100,50), size 20 by 10 and code 0 give (110,55). Minus a sheet
				// bottom-left at (0,0), the offset is (110,55).
				fObj.getAbsAreaIncludeBleed(absArea);
				double rectWidth = absArea.width - absArea.x;
				double rectHeight = absArea.height - absArea.y;

				// ref anchor
				switch(inMarkDetailInfo.getRefAnchor()) {
					case 0 : // center
						actualPt.x += rectWidth / 2.0f;
						actualPt.y += rectHeight / 2.0f;
						break;
					case 1 : // topCenter
						actualPt.x += rectWidth / 2.0f;
						actualPt.y += rectHeight;
						break;
					case 2 : // bottomCenter
						actualPt.x += rectWidth / 2.0f;
						break;
					case 3 : // leftCenter
						actualPt.y += rectHeight / 2.0f;
						break;
					case 4 : // rightCenter
						actualPt.x += rectWidth;
						actualPt.y += rectHeight / 2.0f;
						break;
					case 5 : // topLeft
						actualPt.y += rectHeight;
						break;
					case 6 : // topRight
						actualPt.x += rectWidth;
						actualPt.y += rectHeight;
						break;
					case 7 : // LeftBottom
						break;
					case 8 : // rightBottom
						actualPt.x += rectWidth;
						break;				
				}		

				
				actualPt.x -= anchorXY.x;
				actualPt.y -= anchorXY.y;
				
				if(anchorObject instanceof RefFold) {
					// Fold anchors also set the rotation to 360 minus the fold angle, and set the
					// fold number.
					markPos.setRotate((int)(360.0 - ((RefFold)anchorObject).getAngle()));
					markPos.setFoldNo((int)((RefFold)anchorObject).getMSheetSettingNo());
				}
								
				// オフセット値の設定
				markPos.setOffset(new Point2D.Double(actualPt.x, actualPt.y));			
				data.setPreMarkPosition(markPos);
				data.setMarkDetailInfo(inMarkDetailInfo);
			}
		}
		return data;
	}

	/**
	 * アンカーポイントを取得
	 * @param fWObject
	 * @param refAnchorPos
	 * @return
	 */
	private Point2D.Double getAnchorPoint(FWObject fWObject, int refAnchorPos) {
		// Maps a code to a point on the bleed box, whose width and height hold the far corner.
		// Unknown codes give (0,0).
		Point2D.Double anchor = new Point2D.Double();
		Rectangle2D.Double absArea = new Rectangle2D.Double();
		fWObject.getAbsAreaIncludeBleed(absArea);
		switch(refAnchorPos) {
		case 0 : // center
			anchor.x = absArea.x + (absArea.width - absArea.x) / 2.0f;
			anchor.y = absArea.y + (absArea.height - absArea.y) / 2.0f;
			break;
		case 1 : // topCenter
			anchor.x = absArea.x + (absArea.width - absArea.x) / 2.0f;
			anchor.y = absArea.height;
			break;
		case 2 : // bottomCenter
			anchor.x = absArea.x + (absArea.width - absArea.x) / 2.0f;
			anchor.y = absArea.y;
			break;
		case 3 : // leftCenter
			anchor.x = absArea.x;
			anchor.y = absArea.y + (absArea.height - absArea.y) / 2.0f;
			break;
		case 4 : // rightCenter
			anchor.x = absArea.width;
			anchor.y = absArea.y + (absArea.height - absArea.y) / 2.0f;
			break;
		case 5 : // topLeft
			anchor.x = absArea.x;
			anchor.y = absArea.height;
			break;
		case 6 : // topRight
			anchor.x = absArea.width;
			anchor.y = absArea.height;
			break;
		case 7 : // LeftBottom
			anchor.x = absArea.x;
			anchor.y = absArea.y;
			break;
		case 8 : // rightBottom
			anchor.x = absArea.width;
			anchor.y = absArea.y;
			break;				
		}
		return anchor;
	}
	
	/**
	 * 交差DrawLineLocation→REfAnchor変換
	 * @param xAnchor DrawLineLocation
	 * @param yAnchor DrawLineLocation
	 * @return refAnchor
	 */
	private int transRefAnchor(DrawLineInfo.DrawLineLocation xAnchor, DrawLineInfo.DrawLineLocation yAnchor){
		// Maps a pair of line locations to the nine codes labelled in getAnchorPoint. Any
		// unmatched pair gives 7.
		int anchor = 7; // bottomLeft
		if (yAnchor.equals(DrawLineInfo.DrawLineLocation.TOP)){
			if (xAnchor.equals(DrawLineInfo.DrawLineLocation.LEFT)){
				anchor = 5; // topLeft
			}else if (xAnchor.equals(DrawLineInfo.DrawLineLocation.VERTICAL_CENTER)){
				anchor = 1; // topCenter
			}else if (xAnchor.equals(DrawLineInfo.DrawLineLocation.RIGHT)){
				anchor = 6; // topRight
			}			
		}else if (yAnchor.equals(DrawLineInfo.DrawLineLocation.HORIZONTAL_CENTER)){
			if (xAnchor.equals(DrawLineInfo.DrawLineLocation.LEFT)){
				anchor = 3; // leftCenter
			}else if (xAnchor.equals(DrawLineInfo.DrawLineLocation.VERTICAL_CENTER)){
				anchor = 0; // center
			}else if (xAnchor.equals(DrawLineInfo.DrawLineLocation.RIGHT)){
				anchor = 4; // rightCenter
			}
		}else if (yAnchor.equals(DrawLineInfo.DrawLineLocation.BOTTOM)){
			if (xAnchor.equals(DrawLineInfo.DrawLineLocation.LEFT)){
				anchor = 7; // bottomLeft
			}else if (xAnchor.equals(DrawLineInfo.DrawLineLocation.VERTICAL_CENTER)){
				anchor = 2; // bottomCenter
			}else if (xAnchor.equals(DrawLineInfo.DrawLineLocation.RIGHT)){
				anchor = 8; // bottomRight
			}	
		}
		return anchor;
	}

	
	/**
	 * 交差DrawLineLocation→anchor変換
	 * @param obj
	 * @param xAnchor
	 * @param yAnchor
	 * @return
	 */
	private int transAnchor(FWObject obj,DrawLineInfo.DrawLineLocation xAnchor,DrawLineInfo.DrawLineLocation yAnchor){
		// Uses the same mapping, then rotates it with the object. Example: top-left 5 becomes 6 at
		// 90, 8 at 180 and 7 at 270; centre 0 stays.
		int anchor = 7; // bottomLeft
		if (yAnchor.equals(DrawLineInfo.DrawLineLocation.TOP)){
			if (xAnchor.equals(DrawLineInfo.DrawLineLocation.LEFT)){
				anchor = 5; // topLeft
			}else if (xAnchor.equals(DrawLineInfo.DrawLineLocation.VERTICAL_CENTER)){
				anchor = 1; // topCenter
			}else if (xAnchor.equals(DrawLineInfo.DrawLineLocation.RIGHT)){
				anchor = 6; // topRight
			}			
		}else if (yAnchor.equals(DrawLineInfo.DrawLineLocation.HORIZONTAL_CENTER)){
			if (xAnchor.equals(DrawLineInfo.DrawLineLocation.LEFT)){
				anchor = 3; // leftCenter
			}else if (xAnchor.equals(DrawLineInfo.DrawLineLocation.VERTICAL_CENTER)){
				anchor = 0; // center
			}else if (xAnchor.equals(DrawLineInfo.DrawLineLocation.RIGHT)){
				anchor = 4; // rightCenter
			}
		}else if (yAnchor.equals(DrawLineInfo.DrawLineLocation.BOTTOM)){
			if (xAnchor.equals(DrawLineInfo.DrawLineLocation.LEFT)){
				anchor = 7; // bottomLeft
			}else if (xAnchor.equals(DrawLineInfo.DrawLineLocation.VERTICAL_CENTER)){
				anchor = 2; // bottomCenter
			}else if (xAnchor.equals(DrawLineInfo.DrawLineLocation.RIGHT)){
				anchor = 8; // bottomRight
			}	
		}
		// オブジェクトの回転に合わせて変換
		switch((int)obj.getAngle()) {
		case 90 :
			switch(anchor) {
			case 1 :
				anchor = 4;
				break;
			case 2 :
				anchor = 3;
				break;
			case 3 :
				anchor = 1;
				break;
			case 4 :
				anchor = 2;
				break;
			case 5 :
				anchor = 6;
				break;
			case 6 :
				anchor = 8;
				break;
			case 7 :
				anchor = 5;
				break;
			case 8 :
				anchor = 7;
				break;
			}
			break;
		case 180 :
			switch(anchor) {
			case 1 :
				anchor = 2;
				break;
			case 2 :
				anchor = 1;
				break;
			case 3 :
				anchor = 4;
				break;
			case 4 :
				anchor = 3;
				break;
			case 5 :
				anchor = 8;
				break;
			case 6 :
				anchor = 7;
				break;
			case 7 :
				anchor = 6;
				break;
			case 8 :
				anchor = 5;
				break;
			}
			break;
		case 270 :
			switch(anchor) {
			case 1 :
				anchor = 3;
				break;
			case 2 :
				anchor = 4;
				break;
			case 3 :
				anchor = 2;
				break;
			case 4 :
				anchor = 1;
				break;
			case 5 :
				anchor = 7;
				break;
			case 6 :
				anchor = 5;
				break;
			case 7 :
				anchor = 8;
				break;
			case 8 :
				anchor = 6;
				break;
			}
			break;
		}
		
		return anchor;
	}
	/**
	 * 割り当て位置のアンカーから参照アンカーへ変換
	 * @param refAnchor
	 * @return
	 */
	private int getRegisterMarkRefAnchor(int refAnchor){
		// Returns the opposite point: top and bottom centres swap, left and right centres swap,
		// and diagonal corners swap (5 with 8, 6 with 7). The centre stays, and other values give
		// 0.
		int rt = 0;
		switch (refAnchor){
		case 0: rt = 0;break;
		case 1: rt = 2;break;
		case 2: rt = 1;break;
		case 3: rt = 4;break;
		case 4: rt = 3;break;
		case 5: rt = 8;break;
		case 6: rt = 7;break;
		case 7: rt = 6;break;
		case 8: rt = 5;break;
		default:
			rt = 0;
		}
		return rt;
	}
}
