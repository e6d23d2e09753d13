/*
 * Shows a job's imposition layout as a LayoutViewTable inside a scroll pane, with a front and a
 * back plate header above it. updateData loads a SectionListModel into the table model and picks a
 * zoom surface. fireChangedData then resizes the headers to the table's front and back column
 * widths, and re-registers page event listeners on every PageProgressPanel. Selection lives in the
 * shared selection model from getSelectionModel(); the table's index selection and the page panels
 * are rebuilt from it, and table selection events write back into it. Thumbnails are refreshed on
 * background threads started by open, updateData and the "section" and "doclist" job watcher
 * observers.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.layout.view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.eqimp.impdetail.data.selector.SelectPageInfo;
import jp.co.pelvalix.equios.eqimp.pageassigner.AssignCondition;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceEntry;
import jp.co.pelvalix.equios.ui.common.jobmodel.JobModel;
import jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.observer.UpdateObserver;
import jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.updateinfo.DocumentChangedInfo;
import jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.updateinfo.SectionChangeInfo;
import jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.updateinfo.UpdateInfo;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.PageProgressPanel;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.IPageEventListener;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data.MouseClickData;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data.MouseLocateData;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data.PageAssignData;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data.PageEventData;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data.SelectPageData;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.thumbnail.ThumbnailUpdateListener;
import jp.co.pelvalix.equios.ui.feature.jobdetail.jobmodel.JobDetailRepository;
import jp.co.pelvalix.equios.ui.feature.jobdetail.layout.SectionListModel;
import jp.co.pelvalix.equios.ui.feature.jobdetail.layout.common.AbstLayoutView;
import jp.co.pelvalix.equios.ui.feature.jobdetail.layout.common.LayoutPageInfo;
import jp.co.pelvalix.equios.ui.feature.jobdetail.layout.common.MouseClickListener;
import jp.co.pelvalix.equios.ui.feature.jobdetail.layout.common.PageAssignListener;
import jp.co.pelvalix.equios.ui.feature.jobdetail.layout.common.SurfaceInfo;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 面付け画面のレイアウト表示ビュークラス
 *
 */
public class LayoutView extends AbstLayoutView {

	/**
	 * 面付けテーブル
	 */
	private LayoutViewTable mLayoutViewTable;

	/**
	 * ヘッダー (表)
	 */
	private LayoutViewTableHeader mFrontHeader;

	/**
	 * ヘッダー (裏)
	 */
	private LayoutViewTableHeader mBackHeader;

	/**
	 * ヘッダーパネル
	 */
	private JPanel mHeader;

	/**
	 * スクロールパネル
	 */
	private JScrollPane mScrollPane;

	/**
	 * ビューパネル
	 */
	private JPanel mViewPanel;

	/**
	 * サムネイル更新リスナー
	 */
	private ThumbnailUpdateListener mThumbnailUpdateListener;

	/**
	 * マウス操作リスナーリスト
	 */
	private List<LayoutScrollPaneMouseListener> mLayoutScrollPaneMouseListenerList = new ArrayList<LayoutScrollPaneMouseListener>();

	/**
	 * ページ割り当てリスナーリスト
	 */
	private List<PageAssignListener> mPageAssignListenerList = new ArrayList<PageAssignListener>();

	/**
	 * マウスクリック操作リスナーリスト
	 */
	private List<MouseClickListener> mMouseClickListenerList = new ArrayList<MouseClickListener>();

	/**
	 * ビュー背景色
	 */
	final static Color LAYOUTVIEW_BACKGROUND = Color.GRAY;

	/**
	 * 面付けテーブル背景色
	 */
	final static Color LAYOUTTABLE_BACKGROUND = new Color(225, 225, 225);

	/**
	 * コンストラクタ
	 *
	 * @param rep リポジトリ
	 */
	public LayoutView(JobDetailRepository rep) {
		// The scroll pane is built first, which lazily creates the headers, view panel and table.
		// Listeners can then attach to existing components. fireChangedData(true) lays out the
		// empty table and headers, and the job watcher observers are registered last.
		super(rep);
		setLayout(new BorderLayout());
		setOpaque(true);
		add(getScrollPane());
		installListeners();
		fireChangedData(true);
		installObserver();
	}

	/**
	 * ViewPanel の取得
	 *
	 * @return ViewPanel
	 */
	private JPanel getViewPanel() {
		// The table goes in NORTH of an inner panel, and that panel goes in WEST of the view
		// panel. The table therefore keeps its preferred width and height rather than stretching
		// to fill the viewport.
		if (mViewPanel == null) {
			mViewPanel = new JPanel(new BorderLayout());
			JPanel table = new JPanel(new BorderLayout());
			table.add(getLayoutViewTable(), BorderLayout.NORTH);
			getLayoutViewTable().setOpaque(true);
			getLayoutViewTable().setBackground(LAYOUTTABLE_BACKGROUND);
			mViewPanel.add(table, BorderLayout.WEST);
		}
		return mViewPanel;
	}

	// マウス操作のリスナーを設定します。
	private void installListeners() {
		// マウスリスナやキーリスナの設定など
		// (「面付けレイアウト」画面)
		getViewPanel().addMouseListener(new ViewPanelMouseListener());

		// 選択操作リスナ
		getLayoutViewTable().getSelectionModel().addLayoutViewTableSelectionListener(
				new LayoutViewSelectionListener());

		// A left press on the view panel outside the table clears all selection. A press on the
		// table clears only page selection, and only when Ctrl is not held.
		getLayoutViewTable().addMouseListener(new ViewTableMouseListener());
	}

	// オブサーバのインストール
	private void installObserver() {
		// A "section" update refreshes the thumbnails of one section. A "doclist" update evicts
		// cached preview images for the changed documents, then refreshes all thumbnails.
		getJobDetailRepository().getJobWatcher().addUpdateObserver("section",
				new SectionUpdateObserver());

		getJobDetailRepository().getJobWatcher().addUpdateObserver("doclist",
				new DocListUpdateObserver());
	}

	@Override
	public void updateData(SectionListModel list, boolean layoutrefreshing) {
		// Registers the shared thumbnail listener with each linked section's thumbnail manager,
		// skipping sections whose imposition type is CombineSection. A null product property skips
		// the loop entirely. The same listener instance is reused for every section.
		final ProductProperty pp = getJobDetailRepository().getJobModel().getProductProperty();
		for (int i = 0; pp != null && i < pp.sizeSectionLink(); i++) {
			String snme = pp.getSectionLink(i).getSectionName();
			if (!getJobDetailRepository().getJobModel().getSectionProperty(snme).getImpositionType().equals(
					"CombineSection")) {
				getJobDetailRepository().getThumbnailManager().getSectionThumbnailManager(snme)
						.addThumbnailUpdateListener(getThumbnailUpdateListener());
			}
		}
		getLayoutViewTable().getModel().updateData(list);

		// The zoom surface defaults to row 0. Its back surface is used when the row's plate type
		// is BACK_ONLY, and its front surface otherwise. An empty model sets the zoom target to
		// null.
		if (getLayoutViewTable().getModel().getListCount() > 0) {
			SurfaceEntry surface = null;
			if (getLayoutViewTable().getModel().getPlateType(0) == LayoutViewTableModel.PLATE_TYPE.BACK_ONLY) {
				surface = getLayoutViewTable().getModel().getSurfaceInfo(0, false).getSurfaceEntry();
			} else {
				surface = getLayoutViewTable().getModel().getSurfaceInfo(0, true).getSurfaceEntry();
			}
			getLayoutViewTable().getModel().setZoomSurface(
					new SurfaceInfo(getLayoutViewTable().getModel().getSectionName(0), surface));
		} else {
			getLayoutViewTable().getModel().setZoomSurface(null);
		}
		// Runs after the model update so that header widths and page listeners match the new rows.
		fireChangedData(layoutrefreshing);

		// サムネイル情報更新
		Thread th = new ThumbnailUpdateThread("LayoutView#updateData()", list) {
		};
		// Thumbnails for the sections in the list's selected surfaces are refreshed on a separate
		// thread, so updateData returns without waiting for the thumbnail manager.
		th.start();

	}

	@Override
	public void clearAllInfo() {
		// 表＃幅、裏＃幅をデフォルトにして前の値を残さないようする
		getLayoutViewTable().setFrontDefaultWidth(getFrontHeader().getPreferredSize().width);
		// Both widths are reset from the headers' current preferred widths before the rows are
		// removed.
		getLayoutViewTable().setBackDefaultWidth(getBackHeader().getPreferredSize().width);

		// With all rows gone, fireChangedData(true) takes its empty-table branch. That branch
		// sizes the table to the combined header width.
		getLayoutViewTable().getModel().removeAll();
		getLayoutViewTable().getModel().setZoomSurface(null);
		fireChangedData(true);
	}

	@Override
	public void clearSelection() {
		// The table's front and back index sets are cleared, and dispatching the event lets
		// LayoutViewSelectionListener write an empty surface list into the shared model. The
		// shared model is then cleared, and the table and page panels are redrawn from it.
		getLayoutViewTable().getSelectionModel().clearFrontSelection();
		getLayoutViewTable().getSelectionModel().clearBackSelection();
		getLayoutViewTable().getSelectionModel().dispatchSelectionEvent();
		getSelectionModel().clearSelection();
		getLayoutViewTable().fireChangedSelection();
		fireChangedPageSelection();
		getLayoutViewTable().repaint();
	}

	@Override
	public void setSelectionAllowed(boolean truthy) {
		// Forwarded to the table, which decides whether its surfaces accept selection.
		getLayoutViewTable().setAllowSelection(truthy);

	}

	/**
	 * ScrollPane の取得
	 *
	 * @return ScrollPane
	 */
	public JScrollPane getScrollPane() {
		// Built on first call. The header panel is the column header, so it scrolls horizontally
		// with the table but stays in place when scrolling vertically.
		if (mScrollPane == null) {
			mScrollPane = new JScrollPane();
			mScrollPane.setColumnHeaderView(getHeader());
			mScrollPane.getColumnHeader().setBackground(LAYOUTVIEW_BACKGROUND);
			mScrollPane.getVerticalScrollBar().setUnitIncrement(ComponentUtilities.getHorizonUnitIncrement());
			mScrollPane.getHorizontalScrollBar().setUnitIncrement(ComponentUtilities.getVerticalUnitIncrement());
			mScrollPane.getViewport().setView(getViewPanel());
			mScrollPane.getViewport().addChangeListener(new ChangeListener() {

				public void stateChanged(ChangeEvent ce) {
					// Every viewport change, whether a scroll or a resize, passes the current
					// visible rectangle of the view panel to the table.
					Rectangle rect = mScrollPane.getViewport().getViewRect();
					getLayoutViewTable().setViewRect(rect);
				}

			});
			mScrollPane.setBorder(new EmptyBorder(0, 0, 0, 0));
		}
		return mScrollPane;
	}

	/**
	 * ヘッダーパネルの取得
	 *
	 * @return ヘッダーパネル
	 */
	public JPanel getHeader() {
		if (mHeader == null) {
			// Leading alignment with zero gaps puts the back header directly after the front
			// header. This lines the two up with the table's front and back column widths set in
			// fireChangedData.
			mHeader = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 0));
			mHeader.setOpaque(false);
			mHeader.add(getFrontHeader());
			mHeader.add(getBackHeader());
		}
		return mHeader;
	}

	/**
	 * 表ヘッダーの取得
	 *
	 * @return 表ヘッダー
	 */
	public LayoutViewTableHeader getFrontHeader() {
		if (mFrontHeader == null) {
			// The label text is read from the jobdetail resource under the key word.FrontPlate.
			mFrontHeader = new LayoutViewTableHeader(LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res")
					.getProperty("word.FrontPlate"));
		}
		return mFrontHeader;
	}

	/**
	 * 裏ヘッダーの取得
	 *
	 * @return 裏ヘッダー
	 */
	public LayoutViewTableHeader getBackHeader() {
		if (mBackHeader == null) {
			// The label text is read from the same resource under word.BackPlate.
			mBackHeader = new LayoutViewTableHeader(LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res")
					.getProperty("word.BackPlate"));
		}
		return mBackHeader;
	}

	public LayoutViewTable getLayoutViewTable() {
		if (mLayoutViewTable == null) {
			// The table receives a SurfacePanelMouseListener, so a press on a surface panel clears
			// page selection.
			mLayoutViewTable = new LayoutViewTable(getJobDetailRepository(), new SurfacePanelMouseListener());
		}
		return mLayoutViewTable;
	}

	public void fireChangedData(boolean layoutrefreshing) {
		/*
		 * LayoutViewTableのpreferredSizeをnullにしてから
		 * ヘッダのサイズをテーブルの幅に合わせる
		 */
		getLayoutViewTable().setPreferredSize(null);
		// The table rebuilds its rows, and validating the viewport lays them out. Only after this
		// do getFrontWidth and getBackWidth reflect the new content.
		getLayoutViewTable().fireChangedData(layoutrefreshing);
		getScrollPane().getViewport().validate();
		// Each header keeps its own preferred height, and only its width follows the table column.
		// Both preferred size and actual size are set so the header panel in the column viewport
		// shows the change at once.
		int origHeight = getFrontHeader().getPreferredSize().height;
		getFrontHeader().setPreferredSize(new Dimension(getLayoutViewTable().getFrontWidth(), origHeight));
		getFrontHeader().setSize(getFrontHeader().getPreferredSize());
		getBackHeader().setPreferredSize(new Dimension(getLayoutViewTable().getBackWidth(), origHeight));
		getBackHeader().setSize(getBackHeader().getPreferredSize());
		// The header panel's size is set explicitly and repainted so the column header follows the
		// new widths.
		getHeader().setSize(getHeader().getPreferredSize());
		getHeader().repaint();

		// With no rows the table has no columns to size. Its width is set to the sum of the two
		// header widths so the empty area still spans the header row.
		if (getLayoutViewTable().getSurfLineComponentList().size() == 0) {
			int newwidth = getFrontHeader().getPreferredSize().width + getBackHeader().getPreferredSize().width;
			getLayoutViewTable().setPreferredSize(
					new Dimension(newwidth, getLayoutViewTable().getPreferredSize().height));
		}
		// Row i of the surface component list is matched with row i of the model. Within a row,
		// one assignment listener and one click listener are shared by front and back. Each side
		// gets its own select listener carrying the isFront flag, and each page panel gets its own
		// zoom listener.
		for (int i = 0; i < getLayoutViewTable().getSurfLineComponentList().size(); i++) {
			LayoutViewTable.SurfLineComponent comp = getLayoutViewTable().getSurfLineComponentList().get(i);
			LayoutViewTableModel tmodel = getLayoutViewTable().getModel();

			// 割り当てイベントリスナーを追加する
			PageAssignEventListener assignListener = new PageAssignEventListener(tmodel.getSectionName(i));

			// マウスクリックイベントリスナーを追加
			MouseClickEventListener clickListener = new MouseClickEventListener();

			// 各ページの情報を取得
			List<PageProgressPanel> pplist = comp.getFrontSurface().getPageProgressPanelList();
			// 面イベントの制御(選択範囲を作成)
			PageProgressPanelMouseListener zoomListener = null;
			PageProgressPanel pp;
			SelectPageEventListener selectListener = new SelectPageEventListener(tmodel.getSectionName(i), tmodel.getSigNumber(i),
					tmodel.getSheetNumber(i), true);

			// A side with no page panel list is skipped.
			for (int j = 0; pplist != null && j < pplist.size(); j++) {
				// PageProgressPanel取得
				pp = pplist.get(j);

				// Existing listeners are removed first. Repeated calls to fireChangedData
				// therefore leave exactly one set per panel instead of stacking copies.
				pp.removeAllPageEventListener();
				// 面イベントリスナとして追加 (選択範囲を作成)
				pp.entryPageEventListener(selectListener);
				// 面イベントリスナの追加 (ページ割り当て)
				pp.entryPageEventListener(assignListener);
				// 面イベントリスナの追加 (マウスクリック)
				pp.entryPageEventListener(clickListener);
				// 面イベントリスナの追加 (ズームする)
				if (tmodel.getSurfaceInfo(i, true) != null) {
					// A zoom listener is added only when the row has a surface on this side. A
					// null surface info leaves the panel without zoom handling.
					zoomListener = new PageProgressPanelMouseListener(tmodel.getSectionName(i), tmodel
							.getSurfaceInfo(i, true).getSurfaceEntry());
					pp.entryPageEventListener(zoomListener);
				}
			}

			// 裏
			pplist = comp.getBackSurface().getPageProgressPanelList();
			// 面イベントの制御(選択範囲を作成)
			selectListener = new SelectPageEventListener(tmodel.getSectionName(i), tmodel
					.getSigNumber(i), tmodel.getSheetNumber(i), false);
			// The back side repeats the front wiring with isFront false and the row's back
			// surface.
			for (int j = 0; pplist != null && j < pplist.size(); j++) {
				// PageProgressPanel取得
				pp = pplist.get(j);
				pp.removeAllPageEventListener();

				// 面イベントリスナとして追加 (選択範囲を作成)
				pp.entryPageEventListener(selectListener);

				// 面イベントリスナの追加 (ページ割り当て)
				pp.entryPageEventListener(assignListener);

				// 面イベントリスナの追加 (マウスクリック)
				pp.entryPageEventListener(clickListener);

				// 面イベントリスナの追加 (ズームする)
				if (tmodel.getSurfaceInfo(i, false) != null) {
					zoomListener = new PageProgressPanelMouseListener(tmodel.getSectionName(i), tmodel
							.getSurfaceInfo(i, false).getSurfaceEntry());
					pp.entryPageEventListener(zoomListener);
				}
			}
		}

		// After the rebuild, page and surface highlights are restored from the shared selection
		// model. Any entry whose row no longer exists is dropped.
		fireChangedPageSelection();

		fireChangedSurfaceSelection();
		getScrollPane().getViewport().validate();
	}

	public void fireChangedSurfaceSelection() {
		// The table's index sets are cleared and rebuilt from the model's SurfaceInfo list,
		// looking each entry up by section, signature and sheet. Entries with no matching row
		// (index -1) are skipped. For example, a list with the front of row 2 and the back of row
		// 0 gives front {2} and back {0}.
		getLayoutViewTable().getSelectionModel().clearFrontSelection();
		getLayoutViewTable().getSelectionModel().clearBackSelection();

		if (getSelectionModel() != null) {
			List<SurfaceInfo> sList = getSelectionModel().getSelectionSurfaceInfoList();
			if (sList != null) {
				for (SurfaceInfo info : sList) {
					// 選択面情報から選択しているインデックスを設定
					int index = getLayoutViewTable().getModel().indexOf(info.getSectionName(), info.getSigNumber(),
							info.getSheetNumber());

					if (index >= 0) {
						if (info.isFront()) {
							// 選択している面が表だったとき、表選択面に追加
							getLayoutViewTable().getSelectionModel().addFrontSelectionIndex(index);
						} else {
							// 選択している面が裏だったとき、裏選択面に追加
							getLayoutViewTable().getSelectionModel().addBackSelectionIndex(index);
						}
					}
				}
			}
			getLayoutViewTable().fireChangedSelection();
		}
		// The event is dispatched even when the selection model is null, so table selection
		// listeners always see the cleared or rebuilt sets.
		getLayoutViewTable().getSelectionModel().dispatchSelectionEvent();

	}

	/**
	 * All page highlights are cleared first. Each selected page is then located by row and side,
	 * and highlighted by its page order.
	 */
	public void fireChangedPageSelection() {
		for (LayoutViewTable.SurfLineComponent comp : getLayoutViewTable().getSurfLineComponentList()) {
			if (comp.getFrontSurface() != null) {
				comp.getFrontSurface().clearPageSelection();
			}
			if (comp.getBackSurface() != null) {
				comp.getBackSurface().clearPageSelection();
			}
		}

		if (getSelectionModel() != null) {
			List<LayoutPageInfo> sel = getSelectionModel().getSelectionPages();
			if (sel != null) {
				List<LayoutPageInfo> newsel = new ArrayList<LayoutPageInfo>();
				for (LayoutPageInfo info : sel) {
					// 選択面情報から選択しているインデックスを設定
					int index = getLayoutViewTable().getModel().indexOf(info.getSectionName(), info.getSigNumber(),
							info.getSheetNumber());
					// Only pages whose row and surface panel still exist are kept. For example,
					// three selected pages with one in a removed section leave two in newsel, and
					// the model is reduced to those two.
					if (index >= 0) {
						SurfacePanel panel = getLayoutViewTable().getSurfacePanel(index, info.isFront());
						if (panel != null) {
							panel.selectionPage(info.getPageOrder());
							newsel.add(info);
						}
					}
				}
				getSelectionModel().setSelectionPages(newsel);
			}
		}
		getLayoutViewTable().repaint();

	}

	public void saveGUIInfo() {
	}

	/**
	 * The three listener lists below are plain lists with no duplicate check. A listener added
	 * twice is notified twice, and remove takes out one occurrence.
	 */
	public void addLayoutScrollPaneMouseListener(LayoutScrollPaneMouseListener l) {
		mLayoutScrollPaneMouseListenerList.add(l);
	}

	public void removeLayoutScrollPaneMouseListener(LayoutScrollPaneMouseListener l) {
		mLayoutScrollPaneMouseListenerList.remove(l);
	}

	public void addPageAssignListener(PageAssignListener l) {
		mPageAssignListenerList.add(l);
	}

	public void removePageAssignListener(PageAssignListener l) {
		mPageAssignListenerList.remove(l);
	}

	public void addMouseClickListener(MouseClickListener l) {
		mMouseClickListenerList.add(l);
	}

	public void removeMouseClickListener(MouseClickListener l) {
		mMouseClickListenerList.remove(l);
	}

	@Override
	public void close() {
		// Closing only writes begin and end log entries.
		LoggerHolder.getLogger().notice(new LogMessage("-- begin --", "close()", "LayoutView"));
		LoggerHolder.getLogger().notice(new LogMessage("-- end --", "close()", "LayoutView"));
	}

	@Override
	public void open() {
		LoggerHolder.getLogger().notice(new LogMessage("-- begin --", "open()", "LayoutView"));
		
		
		// サムネイル情報更新
		final ProductProperty pp = getJobDetailRepository().getJobModel().getProductProperty();
		// Registers the same shared listener as updateData, for every section that is not
		// CombineSection.
		for (int i = 0; pp != null && i < pp.sizeSectionLink(); i++) {
			String snme = pp.getSectionLink(i).getSectionName();
			if (!getJobDetailRepository().getJobModel().getSectionProperty(snme).getImpositionType().equals(
					"CombineSection")) {
				getJobDetailRepository().getThumbnailManager().getSectionThumbnailManager(snme)
						.addThumbnailUpdateListener(getThumbnailUpdateListener());
			}
		}

		// All section thumbnails are refreshed and the table repainted on a new thread, so open
		// returns at once.
		Thread th = new Thread("LayoutView#open()") {

			public void run() {
				getJobDetailRepository().getThumbnailManager().updateThumbnailInfoAll();
				getLayoutViewTable().repaint();

			}
		};
		th.start();
		LoggerHolder.getLogger().notice(new LogMessage("-- end --", "open()", "LayoutView"));

	}

	/**
	 * Only re-registers the thumbnail listener. Unlike open, it starts no thumbnail refresh.
	 */
	public void changeViewMode() {
		LoggerHolder.getLogger().notice(new LogMessage("-- begin --", "changeViewMode()", "LayoutView"));
		
		// サムネイル情報更新
		final ProductProperty pp = getJobDetailRepository().getJobModel().getProductProperty();
		for (int i = 0; pp != null && i < pp.sizeSectionLink(); i++) {
			String snme = pp.getSectionLink(i).getSectionName();
			if (!getJobDetailRepository().getJobModel().getSectionProperty(snme).getImpositionType().equals(
					"CombineSection")) {
				getJobDetailRepository().getThumbnailManager().getSectionThumbnailManager(snme)
						.addThumbnailUpdateListener(getThumbnailUpdateListener());
			}
		}
		
		LoggerHolder.getLogger().notice(new LogMessage("-- end --", "changeViewMode()", "LayoutView"));
	}

	private ThumbnailUpdateListener getThumbnailUpdateListener() {
		// Created once and shared by every section thumbnail manager it is registered with.
		if (mThumbnailUpdateListener == null) {
			mThumbnailUpdateListener = new LayoutThumbnailUpdateListener();
		}

		return mThumbnailUpdateListener;
	}

	/**
	 * 面付け画面用のサムネイル更新スレッドです。
	 *
	 */
	private class ThumbnailUpdateThread extends Thread {
		private SectionListModel mSectionListModel = null;

		/**
		 * コンストラクタ
		 *
		 * @param str スレッド名
		 * @param model セクションリストモデル
		 */
		public ThumbnailUpdateThread(String str, SectionListModel model) {
			super(str);
			this.mSectionListModel = model;
		}

		/**
		 * 実行メソッド
		 */
		public void run() {
			// Collects each section name once, in first-seen order, so each section is updated
			// only once. For example, surfaces in sections A, A, B give the list A, B.
			ArrayList<String> snamelist = new ArrayList<String>();
			for (SurfaceInfo si : mSectionListModel.getSelectionSurfaceInfoList()) {
				String sn = si.getSectionName();
				if (!snamelist.contains(sn)) {
					snamelist.add(sn);
				}
			}
			for (String sn : snamelist) {
				getJobDetailRepository().getThumbnailManager().updateThumbnailInfo(sn);
			}
			// Repaints once, after all of the sections have been updated.
			getLayoutViewTable().repaint();
		}
	}

	/**
	 * 面イベントリスナクラス・プログレスパネルで発生した面イベントを修得します。
	 *
	 */
	class PageAssignEventListener implements IPageEventListener {

		private String mSectionName;

		/**
		 * コンストラクタ
		 *
		 * @param sname セクション名
		 */
		public PageAssignEventListener(String sname) {
			this.mSectionName = sname;

		}

		@Override
		public int getListenerType() {
			// Returns this listener's event type code. notify still checks the data class itself.
			return 1;
		}

		@Override
		public void notify(PageEventData data) {
			if (data instanceof PageAssignData) {
				// Only PageAssignData is handled, and any other event data is ignored.
				notify((PageAssignData) data);
			}

		}

		/**
		 * ページ割り当て情報の通知を行います。
		 *
		 * @param assignd ページ割り当てデータ
		 */
		private void notify(PageAssignData assignd) {
			// 割り当て情報を変更する
			AssignCondition ac = new AssignCondition(assignd.getMAssignCondition());
			// A new condition is built from the event's condition, with the target page number as
			// its start page. It is passed with this listener's section name to every registered
			// PageAssignListener, in registration order.
			ac.setStartPageNo(assignd.getMTargetPageNo());

			// ページ割り当てリスナに通知する
			for (PageAssignListener l : mPageAssignListenerList) {
				l.pageAssigned(mSectionName, ac);
			}
		}
	}

	/**
	 * 各ブロック(表・裏)のマウスイベント
	 *
	 */
	class PageProgressPanelMouseListener implements IPageEventListener {
		private String mSectionName;
		private SurfaceEntry mSurfaceEntry;

		/**
		 * コンストラクタ
		 *
		 * @param sname セクション名
		 * @param e サーフェスエントリ
		 */
		public PageProgressPanelMouseListener(String sname, SurfaceEntry e) {
			this.mSectionName = sname;
			this.mSurfaceEntry = e;
		}

		@Override
		public int getListenerType() {
			return 3;
		}

		@Override
		public void notify(PageEventData data) {
			if (data instanceof MouseLocateData) {
				// A locate event activates the table and makes this panel's section and surface
				// the zoom target. It then notifies the zoom change, repaints, and forwards the
				// logical mouse location to every scroll pane mouse listener.
				getLayoutViewTable().setActive(true);
				getLayoutViewTable().getModel().setZoomSurface(new SurfaceInfo(mSectionName, mSurfaceEntry));
				getLayoutViewTable().fireChangedZoomTarget();
				getLayoutViewTable().repaint();

				// マウスによるロケーションを設定
				MouseLocateData locate = (MouseLocateData) data;
				for (LayoutScrollPaneMouseListener l : mLayoutScrollPaneMouseListenerList) {
					l.mousePressed(mSectionName, mSurfaceEntry, locate.getMMouseLocateLP());
				}
			}
		}
	}

	/**
	 * 選択変更イベントをキャッチします。
	 *
	 */
	class SelectPageEventListener implements IPageEventListener {

		private String mSectionName;
		private int mSigNumber;
		private int mSheetNumber;
		private boolean mIsFront;

		/**
		 * コンストラクタ
		 *
		 * @param sname セクション名
		 * @param sig 折数
		 * @param sheet 折り丁
		 * @param isfront 表面フラグ（表面の場合：true、裏面の場合：false）
		 */
		public SelectPageEventListener(String sname, int sig, int sheet, boolean isfront) {
			this.mSectionName = sname;
			this.mSigNumber = sig;
			this.mSheetNumber = sheet;
			this.mIsFront = isfront;
		}

		/**
		 * リスナーがキャッチするイベント種別を返します。
		 *
		 * @return 面イベント種別
		 */
		public int getListenerType() {
			return 0;
		}

		/**
		 * 面イベントの発生を通知します。
		 */
		public void notify(PageEventData data) {
			// Only SelectPageData is handled, and the table is activated before the selection
			// changes.
			if (data instanceof SelectPageData) {
				getLayoutViewTable().setActive(true);
				notify((SelectPageData) data);
			}
		}

		/**
		 * ページ選択変更イベントの発生を通知します。
		 *
		 * @param e ページ選択データ
		 */
		private void notify(SelectPageData e) {
			// Any key type other than 2 replaces the existing page selection. Key type 2 adds to
			// it.
			if (e.getKeyType() != 2) {
				getSelectionModel().clearPageSelection();
			}

			// 選択ページを追加
			List<SelectPageInfo> tp = e.getAddSelectPageList();
			if (tp != null) {
				for (SelectPageInfo info : tp) {
					// Added pages carry this listener's section, signature, sheet and side, plus
					// the page number from the event.
					getSelectionModel().addSelectionPage(
							new LayoutPageInfo(mSectionName, mSigNumber, mSheetNumber, mIsFront, info.getMPageNo()));
				}
			}
			// 選択ページを解除
			tp = e.getReleasePageList();
			if (tp != null) {
				for (SelectPageInfo info : tp) {
					// Removal is matched by section, signature, sheet and page number.
					getSelectionModel().removeSelectionPage(mSectionName, mSigNumber, mSheetNumber, info.getMPageNo());
				}
			}

			// 面選択を解除
			getSelectionModel().clearSurfaceSelection();

			// 選択変更通知
			fireChangedPageSelection();
			// Surface selection was just cleared in the model, so this rebuild leaves no surface
			// highlighted. The page highlights are redrawn from the updated page list.
			fireChangedSurfaceSelection();
		}
	}

	/**
	 * マウスクリックイベントリスナクラス
	 *
	 */
	class MouseClickEventListener implements IPageEventListener {
		@Override
		public int getListenerType() {
			return 4;
		}

		@Override
		public void notify(PageEventData data) {
			if (data instanceof MouseClickData) {
				// Each MouseClickData is passed to every registered click listener, in list order.
				for (Iterator<MouseClickListener> i = mMouseClickListenerList.iterator(); i.hasNext();) {
					MouseClickListener listener = i.next();
					listener.mouseClicked((MouseClickData) data);
				}
			}
		}
	}

	/**
	 * SurfacePanel のマウスイベントリスナです。
	 */
	class SurfacePanelMouseListener extends MouseAdapter {

		public SurfacePanelMouseListener() {
			super();
		}

		/**
		 * ページ選択を解除します。
		 * @param e マウスイベント
		 */
		@Override
		public void mousePressed(MouseEvent e) {

			// Any button press on a surface panel clears the shared page selection and its
			// highlights.
			getSelectionModel().clearPageSelection();
			fireChangedPageSelection();
		}
	}

	/**
	 * 面付テーブルでマウスを押したとき
	 *
	 */
	class ViewTableMouseListener extends MouseAdapter {
		@Override
		public void mousePressed(MouseEvent e) {
			// 左ボタンのみ処理する
			if (e.getButton() == MouseEvent.BUTTON1) {
				// A left press on the table without Ctrl clears page selection. With Ctrl held,
				// the existing pages are kept.
				if (!e.isControlDown()) {
					// すべて選択解除
					getSelectionModel().clearPageSelection();
					fireChangedPageSelection();
				}
			}
		}

	}

	/**
	 * 面付画面でマウスを押したとき
	 */
	class ViewPanelMouseListener extends MouseAdapter {
		/**
		 * A left press on the view panel activates the table and clears all surface and page
		 * selection. Other buttons are ignored.
		 */
		@Override
		public void mousePressed(MouseEvent e) {
			// 左ボタンのみ処理する
			if (e.getButton() == MouseEvent.BUTTON1) {
				// テーブルクラスをアクティブ化
				getLayoutViewTable().setActive(true);

				// 面付表の選択を全て解除する
				clearSelection();

				// 面付表選択を解除
				fireChangedPageSelection();
			}
		}

	}

	/**
	 * サーフェス選択変更のイベントリスナです。
	 */
	class LayoutViewSelectionListener implements LayoutViewTableSelectionListener {
		@Override
		public void valueChanged(LayoutViewTableSelectionEvent e) {
			// With no selection model, table selection changes are not recorded anywhere.
			if (getSelectionModel() != null) {
				getSelectionModel().
						setSelectionSurfaceInfoList(convSurfaceInfoList(e.getFrontSelectionIndexs(), e
								.getBackSelectionIndexs()));
			}
		}

		/**
		 * 選択しているインデックス配列から面情報(SurfaceInfo)のリストを作成します。
		 *
		 * @param front 表面サーフェスインデックスの配列
		 * @param back 裏面サーフェスインデックスの配列
		 * @return 面情報リスト
		 */
		private List<SurfaceInfo> convSurfaceInfoList(int front[], int back[]) {
			// Fronts are listed before backs, in array order. For example, front {1, 3} and back
			// {0} give [row 1 front, row 3 front, row 0 back]. A null array contributes nothing.
			List<SurfaceInfo> list = new ArrayList<SurfaceInfo>();
			if (front != null) {
				for (Integer index : front) {
					list.add(getLayoutViewTable().getModel().getSurfaceInfo(index, true));
				}
			}
			if (back != null) {
				for (Integer index : back) {
					list.add(getLayoutViewTable().getModel().getSurfaceInfo(index, false));
				}
			}
			return list;
		}

	}

	/**
	 * サムネイル情報更新のイベントリスナです。
	 */
	class LayoutThumbnailUpdateListener implements ThumbnailUpdateListener {
		/**
		 * Fine image updates cause no repaint. Rough and general updates repaint the table.
		 */
		@Override
		public void notifyFineImageUpdate(String sectionname, int index) {
			// 何もしない
		}

		@Override
		public void notifyRoughImageUpdate(String sectionname, int index) {
			getLayoutViewTable().repaint();
		}

		@Override
		public void notifyUpdate(String sectionname, int index) {
			getLayoutViewTable().repaint();
		}

	}

	class DocListUpdateObserver implements UpdateObserver {
		public DocListUpdateObserver() {
		}

		@Override
		public void notifyUpdated(final UpdateInfo e) {
			LoggerHolder.getLogger().notice(new LogMessage("-- begin --", "notifyUpdated()", "LayoutView$DocListUpdateObserver"));
			// Extra info that is not a DocumentChangedInfo becomes null. The cache eviction is
			// then skipped, but all thumbnails are still refreshed.
			final DocumentChangedInfo docChangeInfo = (e.getExtraInfo() instanceof DocumentChangedInfo) ?
					(DocumentChangedInfo) e.getExtraInfo() : null;

			Thread th = new Thread("LayoutView$DocListUpdateObserver#notifyUpdated()") {
				public void run() {

					if (docChangeInfo != null) {
						JobModel jobmodel = getJobDetailRepository().getJobModel();
						// Added, removed and updated names are merged. Each is turned into a
						// preview URL of job root, "/", and the job-relative preview path, and its
						// cached image is evicted.
						List<String> alldocname = new ArrayList<String>();
						alldocname.addAll(docChangeInfo.getAddedList());
						alldocname.addAll(docChangeInfo.getRemovedList());
						alldocname.addAll(docChangeInfo.getUpdatedList());
						for (String docname : alldocname) {
							try {
								String preview = jobmodel.getJobProperty().getJobRoot() + "/" + JobFolderStructure.getPreviewFilenamePath(jobmodel.getJobProperty().getJobName(), docname);
								getJobDetailRepository().getThumbnailManager().getThumbnailLoader().removeImage(new URL(preview));
							} catch (Exception e1) {
								// A failure for one document, such as a malformed URL, is printed
								// and the loop moves on to the next name.
								e1.printStackTrace();
							}
						}
					}
					getJobDetailRepository().getThumbnailManager().updateThumbnailInfoAll();
					getLayoutViewTable().repaint();
				}
			};
			th.start();
			LoggerHolder.getLogger().notice(new LogMessage("-- end --", "notifyUpdated()", "LayoutView$DocListUpdateObserver"));
		}

	}

	class SectionUpdateObserver implements UpdateObserver {
		public SectionUpdateObserver() {
		}

		@Override
		public void notifyUpdated(UpdateInfo e) {
			// The observer returns without work unless the extra info is a SectionChangeInfo and
			// the update does not need restructuring.
			Object extra = e.getExtraInfo();
			if (!(extra instanceof SectionChangeInfo)) {
				return;
			}

			SectionChangeInfo changeInfo = (SectionChangeInfo) extra;
			if (e.isNeedsRestructuring()) {
				return;
			}

			final String sectionName = changeInfo.getSectionName();
			LoggerHolder.getLogger().notice(
					new LogMessage("-- begin --", "notifyUpdated(" + sectionName + ")", "LayoutView$SectionUpdateObserver"));
			// Only the changed section's thumbnails are refreshed, on a separate thread, before
			// the table is repainted.
			Thread th = new Thread("LayoutView$SectionUpdateObserver#notifyUpdated()") {
				public void run() {
					getJobDetailRepository().getThumbnailManager().updateThumbnailInfo(sectionName);
					getLayoutViewTable().repaint();
				}
			};
			th.start();
			LoggerHolder.getLogger().notice(
					new LogMessage("-- end --", "notifyUpdated(" + sectionName + ")", "LayoutView$SectionUpdateObserver"));
		}
	}
}
