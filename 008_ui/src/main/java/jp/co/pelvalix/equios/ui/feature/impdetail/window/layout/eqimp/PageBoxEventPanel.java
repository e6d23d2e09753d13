/*
 * Turns mouse input on the page boxes of a progress layout into page box selections, and reports
 * them to page event listeners through a PageEventListenerManeger. mEventMode gates the handlers:
 * in select mode, clicks, drops and selection run, while in zoom mode only zoomLocateNotify runs.
 * Each handler finds the draw panel under the point, marks its surface as selected, and converts
 * the point to panel-relative coordinates. It then requires a JobLayoutDrawer and copies that
 * drawer's side progress into the selector before selecting. Listeners get numeric codes: 0 for
 * selection, 1 for page assignment, 3 for zoom location and 4 for clicks. The selector is cast to
 * PageAssignObjectSelector throughout, as LayoutWindowFactory supplies.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ISurface;
import jp.co.pelvalix.equios.eqimp.impdetail.data.selector.FWObjectSelector;
import jp.co.pelvalix.equios.eqimp.impdetail.data.selector.PageAssignObjectSelector;
import jp.co.pelvalix.equios.eqimp.impdetail.data.selector.SelectPageInfo;
import jp.co.pelvalix.equios.eqimp.pageassigner.AssignCondition;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.draw.JobLayoutDrawer;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.draw.LayoutDrawer;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.IObjectSelectHandler;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.IPageAssignHandler;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.IZoomViewHandler;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.ObjectSelectEventListener;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.PageAssignEventListener;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.ZoomViewEventListener;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.IPageEventListener;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.PageEventListenerManeger;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data.MouseClickData;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data.MouseLocateData;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data.PageAssignData;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data.SelectPageData;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.thumbnail.ThumbnailGetter;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.thumbnail.ThumbnailInfo;

/**
 * ページボックスオブジェクトに対するイベントを処理するイベントパネル<br />
 * 生成と同時に選択・拡大・ページアサインのリスナーを登録する
 * <p>
 * イベントモードは、以下の２つのモードをとる<br/>
 * 0. 選択モード（ページボックスの選択・ページアサイン・クリック通知）<br />
 * 1. 拡大モード（クリック座標の通知）<br />
 * </p>
 * 全てのイベントは、登録したページイベントリスナに通知する。<br />
 */
public class PageBoxEventPanel extends LayoutEventPanel implements IObjectSelectHandler, IZoomViewHandler, IPageAssignHandler
{
	/** 選択イベントモード */
	public final int EVENTMODE_SELECT = 0;

	/** 拡大イベントモード */
	public final int EVENTMODE_ZOOM = 1;

	/** イベント通知マネージャー */
	private PageEventListenerManeger mPageEventListenerManeger = new PageEventListenerManeger();

	/** 選択ページのリスト */
	private List<SelectPageInfo> mSelectPageList = new ArrayList<SelectPageInfo>();

	/** イベントモード 選択に使うか、座標通知に使うか */
	private int mEventMode = EVENTMODE_SELECT;

	/** サムネイル取得クラス */
	private ThumbnailGetter mThumbnailGetter = null;

	/**
	 * 本クラスのコンストラクタ.
	 */
	public PageBoxEventPanel()
	{
		// Registers the selection, zoom and page-assign listeners before any selector exists.
		// Handlers return early until setFWObjSelector has run.
		initialize();
	}

	/**
	 * 本クラスのコンストラクタ（オブジェクトセレクターをセットする)
	 *
	 * @param objectSelector
	 * 選択オブジェクト
	 */
	public PageBoxEventPanel(FWObjectSelector objectSelector)
	{
		this();
		// Setting the selector after this() keeps listener registration independent of which
		// selector is used.
		setFWObjSelector(objectSelector);
	}

	/**
	 * イベントリスナの登録を行う.
	 */
	public void initialize()
	{

		// 選択イベントリスナの登録
		addLayoutPanelEventListener(new ObjectSelectEventListener());

		// 拡大イベントリスナの登録
		addLayoutPanelEventListener(new ZoomViewEventListener());


		// ページアサインイベントリスナの登録
		addLayoutPanelEventListener(new PageAssignEventListener());
	}

	/**
	 * イベントリスナーを登録する.
	 *
	 * @param pageEventListener
	 * ページイベントリスナ
	 */
	public void entryPageEventListener(IPageEventListener pageEventListener)
	{
		// Listener bookkeeping is delegated to the manager, which is also exposed through
		// getPageEventListenerManeger.
		mPageEventListenerManeger.entryPageEventListener(pageEventListener);
	}

	/**
	 * イベントリスナーを除去する.
	 *
	 * @param pageEventListener
	 * ページイベントリスナ
	 */
	public void removePageEventListener(IPageEventListener pageEventListener)
	{
		mPageEventListenerManeger.removePageEventListener(pageEventListener);
	}

	/**
	 * イベントリスナーをすべて除去する.
	 */
	public void removeAllPageEventListener()
	{
		mPageEventListenerManeger.removeAllPageEventListener();
	}

	/**
	 * 選択中の枠一覧を取得する.
	 *
	 * @return
	 * 選択中の枠リスト
	 */
	public List<SelectPageInfo> getSelectPageBoxList()
	{
		// Returns the internal list itself. Its contents are cleared and refilled on each
		// selection, so holders of this reference see later changes.
		return this.mSelectPageList;
	}

	/**
	 * @param mEventMode
	 * セットする mEventMode
	 */
	public void setMEventMode(int mEventMode)
	{
		// Expected values are EVENTMODE_SELECT or EVENTMODE_ZOOM. Any other value makes the
		// select, zoom, drop and click handlers all do nothing.
		this.mEventMode = mEventMode;
	}

	//===========================================================================================
	//	ObjectSelectHandler
	//===========================================================================================

	/**
	 * 選択状態のオブジェクトをクリアする.
	 *
	 * @return
	 * オブジェクトのクリア結果
	 */
	@Override
	public boolean clearSelectObject()
	{
		// Reports true whether or not a selector was set.
		if (getFWObjSelector() != null)
		{
			((PageAssignObjectSelector) getFWObjSelector()).clearSelectList();
		}

		return true;
	}

	/**
	 * 選択ページのリストをコピーして登録する.
	 *
	 * @param selectPageList
	 * 選択ページリスト
	 */
	private void setSelectPageList(List<SelectPageInfo> selectPageList)
	{
		// Clears the list, then adds a copy of each entry, so later changes in the selector do not
		// alter this snapshot. A null argument leaves the list empty.
		this.mSelectPageList.clear();

		if (selectPageList != null)
		{
			for (SelectPageInfo pageInfo : selectPageList)
			{
				mSelectPageList.add(new SelectPageInfo(pageInfo));
			}
		}
	}

	/**
	 * ページボックスを選択する.<br />
	 * 選択結果を描画パネル（表面、無ければ裏面）に反映して再描画する.
	 *
	 * @param pageBoxRectId
	 * ページボックスID
	 * @param isSelect
	 * 選択かどうか
	 */
	public void selectPageBox(int pageBoxRectId, boolean isSelect)
	{
		// 選択枠リストを設定する
		((PageAssignObjectSelector) getFWObjSelector()).selectPageBox(pageBoxRectId, isSelect);

		// Snapshot taken after the selector has applied the change.
		setSelectPageList(((PageAssignObjectSelector) getFWObjSelector()).getSelectPageList());

		// 描画するために選択枠リストをセットする
		LayoutDrawPanel targetDrawPanel = this.mDrawPanelMap.getDrawPanel("front");

		// The front panel is preferred, and the back panel is used only when no front panel is
		// registered.
		if (targetDrawPanel == null)
		{
			targetDrawPanel = this.mDrawPanelMap.getDrawPanel("back");
		}

		if (targetDrawPanel != null)
		{
			LayoutDrawer layoutDrawer = targetDrawPanel.getLayoutDrawer();

			// Only a JobLayoutDrawer receives the highlight list, but the repaint below runs
			// either way.
			if (layoutDrawer instanceof JobLayoutDrawer)
			{
				((JobLayoutDrawer) layoutDrawer).setMSelectPageList(((PageAssignObjectSelector) getFWObjSelector()).getSelectPageList());
			}
		}

		repaint();
	}

	/**
	 *
	 * 選択処理を行う.<br /> 選択結果をページイベントリスナに通知する.
	 *
	 * @param point
	 * クリック座標
	 * @param keyType
	 * 押下したキーの種別
	 *
	 */
	@Override
	public void selectObject(Point point, int keyType)
	{
		// Clicks in zoom mode are ignored here and handled by zoomLocateNotify instead.
		if (mEventMode == EVENTMODE_SELECT)
		{
			// 選択オブジェクトの設定有効チェック
			if (getFWObjSelector() == null || mIsEventEnable == false)
			{
				return;
			}

			// 座標の存在する描画パネルを取得する.
			LayoutDrawPanel touchDrawPanel = this.mDrawPanelMap.contains(point);

			if (touchDrawPanel == null)
			{
				return;
			}

			// 選択された加工面を取得する.
			ISurface surface = touchDrawPanel.getTargetSurface().getTargetSurface();

			// 選択された加工面が存在しない場合は何もしない
			if (surface == null)
			{
				return;
			}

			// 選択された加工面を設定.
			mTargetLayout.setSelectSurface(surface);

			// ロケーションのコピー
			Rectangle bounds = touchDrawPanel.getBounds();

			// 描画パネル基準の座標
			Point2D.Double pointLP = new Point2D.Double(point.x - bounds.x, point.y - bounds.y);

			LayoutDrawer drawer = touchDrawPanel.getLayoutDrawer();

			// Only a JobLayoutDrawer carries side progress, so other drawers cannot take part in
			// selection.
			if (!(drawer instanceof JobLayoutDrawer))
			{
				return;
			}

			// 片面進捗の設定
			((PageAssignObjectSelector) getFWObjSelector()).setSidePageProgress(((JobLayoutDrawer) drawer).getMSignatureProgeress());

			//選択するPageBoxを変化させる
			mTargetLayout.setectObject(getFWObjSelector(), pointLP, touchDrawPanel.getAF(), keyType);

			((JobLayoutDrawer) drawer).setMSelectPageList(((PageAssignObjectSelector) getFWObjSelector()).getSelectPageList());

			// イベントデータの作成
			SelectPageData pageEventdata = new SelectPageData();
			pageEventdata.setKeyType(keyType);
			// mSelectPageList still holds the previous selection at this point, so listeners
			// receive both old and new lists. The snapshot is refreshed only after notification.
			pageEventdata.setSelectPageList(mSelectPageList, ((PageAssignObjectSelector) getFWObjSelector()).getSelectPageList());

			// レイアウトインデックスを追加する.
			if (mTargetLayout != null)
			{
				// The sheet index comes from the target layout so listeners know which sheet the
				// selection belongs to.
				pageEventdata.setMSheetIndex(mTargetLayout.getTargetLayout().getMSheetIndex());
			}

			// 選択イベントの通知
			mPageEventListenerManeger.notify(0, pageEventdata);

			// 選択結果を内部に保持する
			setSelectPageList(((PageAssignObjectSelector) getFWObjSelector()).getSelectPageList());

			repaint();
		}
	}

	/**
	 * 矩形選択処理（何もしない）.<br />
	 *
	 * @param selectRect
	 * 四角形選択範囲
	 * @param keyType
	 * 押下したキーの種別
	 */
	@Override
	public void selectObject(Rectangle2D.Double selectRect, int keyType)
	{
	}

	/**
	 * 座標変換. (Device座標に対してLayout座標を返す)<br />
	 * 受け取った座標を含む描画パネルで変換する。
	 *
	 * @param layoutDrawPanelPos (Device座標)
	 * @param outLayoutPos 変換後の座標
	 * @return 表面の描画パネルならtrue
	 */
	public boolean DPtoLP(Point2D layoutDrawPanelPos, Point2D.Double outLayoutPos)
	{
		// The cast requires a java.awt.Point; any other Point2D subclass fails here.
		LayoutDrawPanel drawPanel = this.mDrawPanelMap.contains((Point) layoutDrawPanelPos);

		if (drawPanel == null)
		{
			return false;
		}

		drawPanel.DPtoLP(layoutDrawPanelPos, outLayoutPos);

		// False means either no panel contains the point or the back panel does, so the result
		// alone does not tell these cases apart.
		return drawPanel.isFrontPanel();
	}

	/**
	 * 拡大モード時に座標を通知する.
	 *
	 * @param point
	 * 受け取り座標(Device座標)
	 */
	@Override
	public void zoomLocateNotify(Point point)
	{
		// 拡大モード
		if (mEventMode == EVENTMODE_ZOOM)
		{
			// 選択オブジェクトの設定有効チェック
			if (getFWObjSelector() == null || mIsEventEnable == false)
			{
				return;
			}

			// 座標の存在する描画パネルを取得する.
			LayoutDrawPanel touchDrawPanel = this.mDrawPanelMap.contains(point);

			if (touchDrawPanel == null)
			{
				return;
			}

			// 選択された加工面を取得する.
			ISurface surface = touchDrawPanel.getTargetSurface().getTargetSurface();

			// 選択された加工面が存在しない場合は何もしない
			if (surface == null)
			{
				return;
			}

			// 座標への変換

			Point2D.Double layoutPos = new Point2D.Double();

			// Converts the original device point, not a panel-relative one, because DPtoLP locates
			// the panel again itself.
			boolean isFront = this.DPtoLP(point, layoutPos);

			// 座標通知データの作成
			MouseLocateData mouseclickdata = new MouseLocateData(layoutPos, isFront);

			// 拡大イベントの通知
			mPageEventListenerManeger.notify(3, mouseclickdata);
		}
	}

	/**
	 * On a drop in select mode, selects the page box under the drop point. It then sends code 1
	 * with the target page's total order and order from the thumbnail info plus the assign
	 * condition. It returns silently when nothing is selected or no thumbnail getter is set.
	 */
	@Override
	public void assignDataNotify(Point point, AssignCondition assignCondition)
	{
		// 選択モード
		if (mEventMode == EVENTMODE_SELECT)
		{
			// 選択オブジェクトの設定有効チェック
			if (getFWObjSelector() == null || mIsEventEnable == false)
			{
				return;
			}

			// 座標の存在する描画パネルを取得する.
			LayoutDrawPanel targetDrawPanel = this.mDrawPanelMap.contains(point);

			if (targetDrawPanel == null)
			{
				return;
			}

			// Unlike the other handlers, this one also guards against a draw panel with no target
			// surface holder.
			if (targetDrawPanel.getTargetSurface() == null)
			{
				return;
			}

			// 選択された加工面を取得する.
			ISurface surface = targetDrawPanel.getTargetSurface().getTargetSurface();

			// 選択された加工面が存在しない場合は何もしない
			if (surface == null)
			{
				return;
			}

			// 選択された加工面を設定.
			mTargetLayout.setSelectSurface(surface);

			// ロケーションのコピー
			Rectangle clipBounds = targetDrawPanel.getBounds();

			// 描画パネル基準の座標
			Point2D.Double dragPoint = new Point2D.Double(point.x - clipBounds.x, point.y - clipBounds.y);
			LayoutDrawer drawer = targetDrawPanel.getLayoutDrawer();

			if (!(drawer instanceof JobLayoutDrawer))
			{
				return;
			}

			// 片面進捗の設定
			((PageAssignObjectSelector) getFWObjSelector()).setSidePageProgress(((JobLayoutDrawer) drawer).getMSignatureProgeress());

			// ドロップ位置のページボックスを選択する
			mTargetLayout.setectObject(getFWObjSelector(), dragPoint, targetDrawPanel.getAF(), 0);

			List<SelectPageInfo> selectPageInfoList = ((PageAssignObjectSelector) getFWObjSelector()).getSelectPageList();

			if (selectPageInfoList.isEmpty())
			{
				return;
			}

			// Diagnostic trace to standard error of the page number under the drop.
			System.err.println("Drop Page No:" + selectPageInfoList.get(0).getMPageNo());

			if (this.mThumbnailGetter == null)
			{
				return;
			}

			PageAssignData eventdata = new PageAssignData();

			try
			{

				// Only the first selected page and the first thumbnail entry are used. If an
				// IllegalAccessException occurs, it is swallowed and the event is still sent
				// without target page fields set.
				ThumbnailInfo[] thumbnailInfos = this.mThumbnailGetter.getRoughThumbnailInfo(selectPageInfoList.get(0).getMPageNo(), false);

				if (thumbnailInfos != null)
				{
					//目的地のページ
					eventdata.setMTargetPageNo(thumbnailInfos[0].getTotalOrder());

					eventdata.setMPageOrder(thumbnailInfos[0].getOrder());

				}
			}
			catch (IllegalAccessException e)
			{
			}

			// The condition is set outside the try so that it is sent even when the thumbnail
			// lookup fails.
			eventdata.setMAssignCondition(assignCondition);

			// ページアサインイベントの通知
			mPageEventListenerManeger.notify(1, eventdata);
		}
	}

	/**
	 * On a click in select mode, selects the page box under the cursor and sends code 4 with the
	 * first selected page number. Unlike selectObject, it does not update mSelectPageList or the
	 * drawer's highlight list.
	 */
	@Override
	public void notifyMouseClicked(MouseEvent e)
	{
		// Events with a click count of zero or less are ignored.
		if (e.getClickCount() <= 0)
		{
			return;
		}

		if (mEventMode == EVENTMODE_SELECT)
		{
			// 選択オブジェクトの設定有効チェック
			if (getFWObjSelector() == null || mIsEventEnable == false)
			{
				return;
			}

			Point point = new Point(e.getX(), e.getY());

			// 座標の存在する描画パネルを取得する.
			LayoutDrawPanel targetDrawPanel = this.mDrawPanelMap.contains(point);

			if (targetDrawPanel == null)
			{
				return;
			}

			// 選択された加工面を取得する.
			ISurface surface = targetDrawPanel.getTargetSurface().getTargetSurface();

			// 選択された加工面が存在しない場合は何もしない
			if (surface == null)
			{
				return;
			}

			// 選択された加工面を設定.
			mTargetLayout.setSelectSurface(surface);

			// ロケーションのコピー
			Rectangle clipBounds = targetDrawPanel.getBounds();

			// 描画パネル基準の座標
			Point2D.Double dragPoint = new Point2D.Double(point.x - clipBounds.x, point.y - clipBounds.y);
			LayoutDrawer drawer = targetDrawPanel.getLayoutDrawer();

			if (!(drawer instanceof JobLayoutDrawer))
			{
				return;
			}

			// 片面進捗の設定
			((PageAssignObjectSelector) getFWObjSelector()).setSidePageProgress(((JobLayoutDrawer) drawer).getMSignatureProgeress());

			// クリック位置のページボックスを選択する
			mTargetLayout.setectObject(getFWObjSelector(), dragPoint, targetDrawPanel.getAF(), 0);

			List<SelectPageInfo> selectPageInfoList = ((PageAssignObjectSelector) getFWObjSelector()).getSelectPageList();

			if (selectPageInfoList.isEmpty())
			{
				return;
			}

			// Diagnostic trace to standard error of the clicked page and click count.
			System.err.println("Mouse Clicked Page No:" + selectPageInfoList.get(0).getMPageNo() + " Click Count:" + e.getClickCount());

			MouseClickData data = new MouseClickData(e);

			// The clicked page is taken to be the first entry of the selector's list after
			// selecting at the click point.
			data.setMClickedPageNo(selectPageInfoList.get(0).getMPageNo());

			// クリックイベントの通知
			mPageEventListenerManeger.notify(4, data);
		}
	}

	/**
	 * Drag, release, press and move are not handled by this panel; each of these four methods only
	 * returns false.
	 */
	@Override
	public boolean notifyMouseDraged(MouseEvent e)
	{
		return false;
	}

	@Override
	public boolean notifyMouseReleased(MouseEvent e)
	{
		return false;
	}

	@Override
	public boolean notifyMousePressed(MouseEvent e)
	{
		return false;
	}

	@Override
	public boolean notifyMouseMoved(MouseEvent e)
	{
		return false;
	}

	/**
	 * @param thumbnailGetter
	 * セットする mThumbnailGetter
	 */
	public void setMThumbnailGetter(ThumbnailGetter thumbnailGetter)
	{
		// Read only by assignDataNotify to turn a dropped page number into order information.
		this.mThumbnailGetter = thumbnailGetter;
	}

	/**
	 * @return 戻し値 mPageEventListenerManeger
	 */
	public PageEventListenerManeger getPageEventListenerManeger()
	{
		return mPageEventListenerManeger;
	}

	@Override
	public boolean isObjectSelectable()
	{
		// Reports that this panel supports object selection.
		return true;
	}

}
