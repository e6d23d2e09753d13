/*
 * Builds the layout board of the job detail screen: a horizontal split with the section tree on
 * the left and, on the right, a card panel holding a layout list and a layout view that share one
 * LayoutSelectionModel. Only one area is active at a time: either the section table, or both
 * layout tables together. LayoutActiveListeners are told which AREA became active.
 * updateSelectionModel turns the tree selection into surface, page and section-name data stored in
 * the section list's model, and updateLayoutPanelData pushes that model into the view picked by
 * the toggle bar. Divider position and last view are saved and restored under "JobDetailFrame".
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.layout;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.tree.TreePath;

import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.SectionLink;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceList;
import jp.co.pelvalix.equios.ui.common.bean.table.ActiveListener;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizerProxy;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.FunctionKeys;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.feature.jobdetail.Board;
import jp.co.pelvalix.equios.ui.feature.jobdetail.jobmodel.JobDetailRepository;
import jp.co.pelvalix.equios.ui.feature.jobdetail.layout.common.AbstLayoutView;
import jp.co.pelvalix.equios.ui.feature.jobdetail.layout.common.LayoutSelectionModel;
import jp.co.pelvalix.equios.ui.feature.jobdetail.layout.common.SurfaceInfo;
import jp.co.pelvalix.equios.ui.feature.jobdetail.layout.list.LayoutList;
import jp.co.pelvalix.equios.ui.feature.jobdetail.layout.view.LayoutView;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.jdesktop.swingx.treetable.TreeTableNode;

/**
 * レイアウトボードのクラスです。
 */
@SuppressWarnings("serial")
public class LayoutBoard extends JPanel implements Board {

	/** スプリットペイン */
	private JSplitPane mSprlitPane;

	/** セクションリスト */
	private SectionList mSectionList;

	/** レイアウトビュー部分パネル(カードレイアウト) */
	private JPanel mCardPanel;

	/** 表示切替ボタンパネル */
	private ViewChangeBar mViewBar;

	/** レイアウトリスト */
	private LayoutList mLayoutList;

	/** レイアウトビュー */
	private LayoutView mLayoutView;

	/** レイアウトの選択モデル */
	private LayoutSelectionModel mLayoutSelectionModel;

	/**
	 * カードレイアウト人で表示するパネルの名前 List表示
	 */
	public static final String CARD_LIST = "list";

	/**
	 * カードレイアウト人で表示するパネルの名前 View表示
	 */
	public static final String CARD_VIEW = "view";

	/** レイアウトパネルの状態(リスト表示) */
	public static final String LAYOUT_LIST = "list";
	/** レイアウトパネルの状態(アイコン表示) */
	public static final String LAYOUT_ICON = "icon";
	/** レイアウトパネルの状態(サムネイル表示) */
	public static final String LAYOUT_THUMBNAIL = "thumbnail";

	/** 履歴で使用するスプリットペイン位置のキー */
	public static final String KEY_SEPARATOR_V = "layout.vertical";

	/**
	 * 履歴で使用する最後に表示していたビューのキー
	 */
	public static final String KEY_LAST_VIEW = "layout.lastview";

	/**
	 * 履歴で使用するビューの表示倍率のキー
	 */
	public static final String KEY_VIEW_SCALE = "layout.viewscale";

	/** Repository */
	private JobDetailRepository mJobRepository;

	/** LayoutのActiveListener */
	private List<LayoutActiveListener> mLayoutActiveListenerList = new ArrayList<LayoutActiveListener>();

	/**
	 * コンストラクタ
	 *
	 * @param repository
	 *            repository
	 *
	 */
	public LayoutBoard(JobDetailRepository repository) {
		mJobRepository = repository;
		// Runs after the repository is stored, because the lazy getters called from init build the
		// section list, layout list and layout view from getJobDetailRepository().
		init();
	}

	/**
	 * 初期化します。
	 *
	 */
	private void init() {
		this.setLayout(new BorderLayout());
		this.add(getSplitPane(), BorderLayout.CENTER);
		installListener();

		// Sets the starting state that the active listener then keeps: the section table is active
		// and both layout tables are inactive.
		getSectionList().getTable().setActive(true);
		getLayoutList().getTable().setActive(false);
		getLayoutView().getLayoutViewTable().setActive(false);
	}

	/**
	 * ListenerをSectionTreeとレイアウトに設置します。
	 */
	private void installListener() {
		// SectionTreeか、レイアウトのどちらかのActive状態が変更されたら呼び出す処理
		ActiveListener listener = new ActiveListener() {
			@Override
			public void actived(Component comp) {
				// When the section table is activated, both layout tables are switched off and
				// listeners get SECTION_TREE. When either layout table is activated, both are set
				// active together, the section table is switched off, and listeners get LAYOUT.
				// Any other component is ignored.
				if (comp.equals(getSectionList().getTable())) {
					getLayoutList().getTable().setActive(false);
					getLayoutView().getLayoutViewTable().setActive(false);
					for (LayoutActiveListener layoutListener: mLayoutActiveListenerList) {
						layoutListener.actived(AREA.SECTION_TREE);
					}
				} else if (comp.equals(getLayoutList().getTable())
							|| comp.equals(getLayoutView().getLayoutViewTable())) {
					getLayoutList().getTable().setActive(true);
					getLayoutView().getLayoutViewTable().setActive(true);
					getSectionList().getTable().setActive(false);
					for (LayoutActiveListener layoutListener: mLayoutActiveListenerList) {
						layoutListener.actived(AREA.LAYOUT);
					}
				}
			}

			@Override
			public void deactived(Component comp) {
				// Activeになった側でinactiveにしているので
				// この処理は不要
			}
		};

		// One shared listener instance is registered on all three tables, so activating any of
		// them resets the others.
		getLayoutList().getTable().addActiveListener(listener);
		getLayoutView().getLayoutViewTable().addActiveListener(listener);
		getSectionList().getTable().addActiveListener(listener);

	}

	/**
	 * セクションリストを取得します。
	 *
	 * @return tree
	 */
	public SectionList getSectionList() {
		if (mSectionList == null) {
			mSectionList = new SectionList(getJobDetailRepository());
		}
		return mSectionList;
	}

	/**
	 * SplitPaneを取得します。
	 *
	 * @return splitPane
	 */
	public JSplitPane getSplitPane() {
		if (mSprlitPane == null) {
			mSprlitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
			mSprlitPane.setDividerSize(10);
			mSprlitPane.setOneTouchExpandable(true);
			mSprlitPane.setBorder(BorderFactory.createEmptyBorder());

			// With no constraint given, JSplitPane puts the first added component on the left and
			// the second on the right: tree on the left, card panel on the right.
			mSprlitPane.add(this.getSectionList());
			mSprlitPane.add(this.getCardPanel());
		}
		return mSprlitPane;
	}

	/**
	 * レイアウトリストを取得します。
	 *
	 * @return
	 */
	public LayoutList getLayoutList() {
		if (mLayoutList == null) {
			mLayoutList = new LayoutList(getJobDetailRepository());
			// The list and the view get the same selection model instance, so a selection made in
			// one is seen by the other.
			mLayoutList.setSelectionModel(getLayoutSelectionModel());
		}
		return mLayoutList;
	}

	/**
	 * ビューテーブルを取得します。
	 *
	 * @return テーブル
	 */
	public LayoutView getLayoutView() {
		if (mLayoutView == null) {
			mLayoutView = new LayoutView(getJobDetailRepository());
			mLayoutView.setSelectionModel(getLayoutSelectionModel());
		}
		return mLayoutView;
	}

	/**
	 * シート選択のモデルを取得します。
	 *
	 * @return
	 */
	public LayoutSelectionModel getLayoutSelectionModel() {
		if (mLayoutSelectionModel == null) {
			mLayoutSelectionModel = new LayoutSelectionModel();
		}
		return mLayoutSelectionModel;
	}

	/**
	 * カードレイアウトです。
	 *
	 * @return
	 */
	public JPanel getCardPanel() {
		if (mCardPanel == null) {
			mCardPanel = new JPanel();
			CardLayout card = new CardLayout();
			mCardPanel.setLayout(card);
			// The list and view are registered under CARD_LIST and CARD_VIEW, the names a
			// CardLayout switch must use to show them.
			mCardPanel.add(getLayoutList(), CARD_LIST);
			mCardPanel.add(getLayoutView(), CARD_VIEW);
		}
		return mCardPanel;
	}

	/**
	 * 表示変更のためのボタンパネルを取得します。
	 *
	 * @return パネル
	 */
	public ViewChangeBar getViewChangeBar() {
		if (mViewBar == null) {
			mViewBar = new ViewChangeBar();
		}
		return mViewBar;
	}

	/**
	 * Repositoryを返します。
	 *
	 * @return repository
	 */
	public JobDetailRepository getJobDetailRepository() {
		return mJobRepository;
	}

	@Override
	public void open() {
		LoggerHolder.getLogger().notice(new LogMessage("-- begin --", "open()", "LayoutBoard"));
		getViewChangeBar().setVisible(true);
		getSectionList().open();
		// The icon and thumbnail toggles both use LayoutView, so only the panel matching the
		// selected toggle is opened. If no toggle is selected, neither layout panel opens.
		if (getViewChangeBar().getTglIcon().isSelected() || getViewChangeBar().getTglThumbnail().isSelected()) {
			getLayoutView().open();
		} else if(getViewChangeBar().getTglList().isSelected()){
			getLayoutList().open();
		}

		LoggerHolder.getLogger().notice(new LogMessage("-- end --", "open()", "LayoutBoard"));
	}

	@Override
	public void close() {
		LoggerHolder.getLogger().notice(new LogMessage("-- begin --", "close()", "LayoutBoard"));
		// Mirrors open(): the section list is closed first, and then only the layout panel
		// matching the selected toggle is closed.
		getSectionList().close();
		getViewChangeBar().setVisible(false);
		if (getViewChangeBar().getTglIcon().isSelected() || getViewChangeBar().getTglThumbnail().isSelected()) {
			getLayoutView().close();
		} else if(getViewChangeBar().getTglList().isSelected()){
			getLayoutList().close();
		}

		LoggerHolder.getLogger().notice(new LogMessage("-- end --", "close()", "LayoutBoard"));
	}

	/**
	 * レイアウトパネルのデータを更新します。
	 *
	 * @param clearSelection
	 *            選択状態もクリアする場合、true
	 */
	public void updateLayoutPanelData(boolean clearSelection) {
		// getSelectedView() returns null when no toggle is selected, and the private overload then
		// returns without doing anything.
		updateLayoutPanelData(getSelectedView(), clearSelection);
	}

	/**
	 * レイアウトリスト・サムネイルの選択をクリアします。
	 */
	public void clearLayoutSelection() {
		getLayoutList().clearSelection();
		getLayoutView().clearSelection();
	}

	/**
	 * レイアウトリスト・サムネイルの状態を切り替えます。
	 *
	 */
	public void setSelectionAllowed(boolean b) {
		getLayoutList().setSelectionAllowed(b);
		getLayoutView().setSelectionAllowed(b);
	}

	/**
	 * 選択モデルにデータをセットします。
	 */
	public void updateSelectionModel() {
		// A null selection list returns early and leaves the model's previous selection untouched.
		@SuppressWarnings("unchecked")
		List<TreePath> list = (List<TreePath>) getSectionList().getTable()
				.getSpecialSelectedTreePaths();
		if(list == null){
			return;
		}
		List<SurfaceInfo> surfaceList = new ArrayList<SurfaceInfo>();
		// TreeSet drops repeated section names and keeps them sorted, so selecting several plates
		// of one section records its name once.
		Set<String> selectedSecName = new TreeSet<String>();
		SectionLink sectionLink;
		for (TreePath path : list) {
			if(path == null){
				// pathがnullの時のチェック
				continue;
			}
			Object targetNode = path.getLastPathComponent();
			// Selecting the root adds every surface of every section linked from the product
			// property. Sections without a surface list add nothing.
			if (targetNode.equals(getSectionList().getTable().getTreeTableModel().getRoot())) {
				// ProductRoot選択時
				ProductProperty pp = getJobDetailRepository().getJobModel().getProductProperty();
				if (pp != null) {
					for (int i = 0; i < pp.sizeSectionLink(); i++) {
						addSurfaceInfo(surfaceList, pp.getSectionLink(i).getSectionName());
					}
				}
			} else if (targetNode instanceof SectionList.SectionNode) {
				// セクション選択時
				addSurfaceInfo(surfaceList, getSectionLink(path).getSectionName());
			} else if (targetNode instanceof SectionList.SignatureNode) {
				// 折選択時
				String secName = getSectionLink(path).getSectionName();
				SectionList.SignatureNode node = (SectionList.SignatureNode) targetNode;
				// Selecting a signature adds the surface of each child plate node. Children that
				// are not plates, or whose user object is not a SurfaceEntry, are skipped.
				for (int i = 0; i < node.getChildCount(); i++) {
					addSurfaceInfo(surfaceList, secName, node.getChildAt(i));
				}
			} else if (targetNode instanceof SectionList.PlateNode) {
				// 面選択時
				addSurfaceInfo(surfaceList, getSectionLink(path).getSectionName()
						, (SectionList.PlateNode) targetNode);
			}
			// Every path also contributes the section name of its nearest SectionLink node, found
			// by walking up the path. Surfaces are appended without a duplicate check, in
			// selection order.
			sectionLink = getSectionLink(path);
			selectedSecName.add(sectionLink.getSectionName());
		}
		// The page list is derived from the same surfaceList just stored, so pages and surfaces
		// always describe the same selection.
		getSectionList().getModel().setSelectionSurfaceInfoList(surfaceList);
		getSectionList().getModel().setSelectionPages(createPageInfoList(surfaceList));
		getSectionList().getModel().setSelectionSectionNames(selectedSecName);
	}


	/**
	 * セクションリストの選択されたノードにセクションが含まれるかどうかを返します。
	 * @return True：含まれている
	 */
	public boolean isSelectNodeContainedSectionNode() {
		@SuppressWarnings("unchecked")
		List<TreePath> list = (List<TreePath>) getSectionList().getTable()
				.getSpecialSelectedTreePaths();
		// The loop does not stop at the first match. The result is true if any non-null path ends
		// at a SectionNode.
		boolean ret = false;
		if (list != null) {
			for (TreePath path : list) {
				if (path == null) {
					continue;
				} else if (path.getLastPathComponent() instanceof SectionList.SectionNode) {
					ret = true;
				}
			}
		}
		return ret;
	}

	/**
	 * GUIInfoを保持させます。
	 */
	public void saveGUIInfo(){
		// Stores the divider location and the current view name in the "JobDetailFrame"
		// properties, then lets each child panel save its own state.
		GUIPropHolder.getGUIProp("JobDetailFrame")
				.setSeparatorLocation(KEY_SEPARATOR_V, getSplitPane().getDividerLocation());
		GUIPropHolder.getGUIProp("JobDetailFrame").setProperty(KEY_LAST_VIEW, getSelectedViewName());
		getSectionList().saveGUIInfo();
		getLayoutList().saveGUIInfo();
		getLayoutView().saveGUIInfo();
	}

	/**
	 * 面情報を追加します。
	 *
	 * @param sInfoList
	 * @param sectionName
	 * @param plate
	 */
	private void addSurfaceInfo(List<SurfaceInfo> sInfoList, String sectionName, TreeTableNode plate) {
		// Non-plate nodes, and plates whose user object is not a SurfaceEntry, add nothing.
		if (plate instanceof SectionList.PlateNode) {
			Object obj = ((SectionList.PlateNode) plate).getUserObject();
			if (obj instanceof SurfaceEntry) {
				SurfaceEntry entry = (SurfaceEntry) obj;
				SurfaceInfo info = new SurfaceInfo(sectionName, entry);
				sInfoList.add(info);
			}
		}

	}

	/**
	 * セクションに含まれる面情報をすべて追加します。
	 *
	 * @param sInfoList
	 * @param sectionName
	 */
	private void addSurfaceInfo(List<SurfaceInfo> sInfoList, String sectionName) {
		SurfaceList surfaceList = getJobDetailRepository().getJobModel().getSurfaceList(sectionName);
		// A section with no surface list adds no entries.
		if (surfaceList != null) {
			for (int i = 0; i < surfaceList.sizeSurfaceEntry(); i++) {
				SurfaceEntry entry = surfaceList.getSurfaceEntry(i);
				sInfoList.add(new SurfaceInfo(sectionName, entry));
			}
		}
	}

	/**
	 * ページ情報リストを作成します。
	 *
	 * @param sInfoList
	 * @return
	 */
	private List<SectionPageInfo> createPageInfoList(List<SurfaceInfo> sInfoList) {
		List<SectionPageInfo> pageInfoList = new ArrayList<SectionPageInfo>();
		if (sInfoList != null) {
			for (SurfaceInfo info : sInfoList) {
				// Each surface's pages are matched against the SectionProperty of that surface's
				// own section.
				pageInfoList.addAll(createPageList(getJobDetailRepository().getJobModel()
						.getSectionProperty(info.getSectionName()), info.getSurfaceEntry()));
			}
		}
		return pageInfoList;
	}
	
	/**
	 * ページ情報のリストを作成します。
	 *
	 * @param spro SectionProperty
	 * @param entry SurfaceEntry
	 * @return List<SectionPageInfo>
	 */
	private List<SectionPageInfo> createPageList(SectionProperty spro, SurfaceEntry entry) {
		List<SectionPageInfo> ret = new ArrayList<SectionPageInfo>();
		// 面
		if (entry != null) {
			// 面に含まれるpage名を取得する
			List<Integer> pages = getPageNumbers(entry);
			// 該当するpageから情報を作成する
			if (pages != null) {
				SectionPage page;
				// Keeps the section pages whose order appears in the surface's page numbers. The
				// output follows the section's page order, not the order in the pages string:
				// pages "3 1" with section pages of order 1, 2, 3 gives entries for order 1 and
				// then 3.
				for (int i = 0; i < spro.getSectionPageSetting().sizeSectionPage(); i++) {
					page = spro.getSectionPageSetting().getSectionPage(i);
					if (pages.contains(page.getOrder())) {
						ret.add(new SectionPageInfo(spro, page, entry));
					}
				}
			}
		}
		return ret;
	}
	
	/**
	 * 面情報に含まれるページ情報を一行ずつスペースで区切って取得します。
	 *
	 * @param surfaceEntry
	 *            面
	 * @return 面に含まれるページ群
	 */
	private List<Integer> getPageNumbers(SurfaceEntry surfaceEntry) {
		List<Integer> ret = new ArrayList<Integer>();
		String pages = surfaceEntry.getPages();
		// Items must be decimal integers separated by single spaces, for example "1 2 4" gives [1,
		// 2, 4]. Any other item makes Integer.valueOf throw NumberFormatException.
		String[] array = pages.split(" ");
		for (String item : array) {
			ret.add(Integer.valueOf(item));
		}

		return ret;
	}

	/**
	 * レイアウトパネルのデータを更新します。
	 *
	 * @param clearSelection
	 *            選択状態もクリアする場合、true
	 */
	private void updateLayoutPanelData(AbstLayoutView view, boolean clearSelection) {
		if(view == null){
			return;
		}

		// The view is cleared only when both pages and surfaces are null, as after
		// SectionListModel.clearSelection() or before the first update. Empty lists still go
		// through updateData.
		if (getSectionList().getModel().getSelectionPages() == null
				&& getSectionList().getModel().getSelectionSurfaceInfoList() == null) {
			view.clearAllInfo();
		} else {
			view.updateData(getSectionList().getModel(), clearSelection);
		}
	}

	/**
	 * セクションリンクを取得します。
	 * @param path パス
	 * @return セクションリンク
	 */
	private SectionLink getSectionLink(TreePath path) {
		SectionLink sec = null;
		// Recursion walks toward the root until a TreeTableNode holding a SectionLink is found.
		// Past the root, getParentPath() gives null and the method returns null.
		if (path == null || !(0 < path.getPathCount())) {
			return sec;
		}
		Object targetNode = path.getLastPathComponent();
		Object obj;
		if (targetNode instanceof TreeTableNode) {
			obj = ((TreeTableNode) targetNode).getUserObject();
			if (obj instanceof SectionLink) {
				return (SectionLink) obj;
			}
		}
		return getSectionLink(path.getParentPath());
	}

	/**
	 * 選択されているTabのNameを取得します。
	 *
	 * @return タブ名
	 */
	public String getSelectedViewName() {
		// Checks run in the order list, icon, thumbnail. The list case returns CARD_LIST, whose
		// value equals LAYOUT_LIST, so getSelectedView maps it to the layout list.
		if (getViewChangeBar().getTglList().isSelected()) {
			return CARD_LIST;
		} else if (getViewChangeBar().getTglIcon().isSelected()) {
			return LAYOUT_ICON;
		} else if (getViewChangeBar().getTglThumbnail().isSelected()) {
			return LAYOUT_THUMBNAIL;
		}
		return null;
	}

	/**
	 * 現在表示されているパネルを取得します。
	 *
	 * @return 選択されてるビュー。選択されていない場合はnull。
	 */
	private AbstLayoutView getSelectedView() {
		if (getSelectedViewName() == null) {
			return null;
		} else if (getSelectedViewName().equals(LAYOUT_LIST)) {
			return getLayoutList();
		} else {
			return getLayoutView();
		}
	}

	/**
	 * GUIInfoを復元させます。
	 */
	public void restoreGUIInfo() {
		// If no divider location is stored, it defaults to the section list's preferred width.
		getSplitPane().setDividerLocation(GUIPropHolder.getGUIProp("JobDetailFrame")
				.getSeparatorLocation(KEY_SEPARATOR_V, getSectionList().getPreferredSize().width));

		String lastView = GUIPropHolder.getGUIProp("JobDetailFrame")
				.getPropertyString(KEY_LAST_VIEW, LAYOUT_LIST);
		// The default last view is the list. A ganging job opens in icon view even when the list
		// was last shown. Thumbnail is restored only if the preview-thumbnail function is usable,
		// otherwise the list is used. An unrecognised stored value clicks no toggle.
		if (CARD_LIST.equals(lastView)) {
			if (mJobRepository.getJobProperty().getGanging()){
				getViewChangeBar().getTglIcon().doClick();
			} else {
				getViewChangeBar().getTglList().doClick();
			}
		} else if (LAYOUT_ICON.equals(lastView)) {
			getViewChangeBar().getTglIcon().doClick();
		} else if (LAYOUT_THUMBNAIL.equals(lastView)) {
			AuthorizerProxy proxy = AuthorizerProxy.getInstance();
			if (proxy.isUsable(FunctionKeys.getFunction_Preview_Thumbnail())) {
				getViewChangeBar().getTglThumbnail().doClick();
			} else {
				getViewChangeBar().getTglList().doClick();
			}
		}
	}

	/**
	 * レイアウトボードのActiveListener
	 */
	public interface LayoutActiveListener {

		public void actived(AREA area);

	}

	/**
	 * 追加します。
	 *
	 * @param listener リスナ
	 */
	public void addLayoutActiveListener(LayoutActiveListener listener) {
		// Listeners are compared with equals, so adding the same listener twice notifies it once.
		if (!mLayoutActiveListenerList.contains(listener)) {
			mLayoutActiveListenerList.add(listener);
		}
	}

	/**
	 * 削除します。
	 *
	 * @param listener リスナ
	 */
	public void removeLayoutActiveListener(LayoutActiveListener listener) {
		mLayoutActiveListenerList.remove(listener);
	}

	/**
	 * Activeになっている処理領域を返します。
	 *
	 * @return Active AREA or null
	 */
	public AREA getActiveArea() {
		// The section table is checked first. Null is returned when no table is active.
		if (getSectionList().getTable().isActive()) {
			return AREA.SECTION_TREE;
		} else if (getLayoutList().getTable().isActive() || getLayoutView().getLayoutViewTable().isActive()) {
			return AREA.LAYOUT;
		}
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean canClose(){
		// The board never blocks closing.
		return true;
	}

	/**
	 * レイアウトエリアです。
	 *
	 */
	public enum AREA {
		SECTION_TREE,

		LAYOUT
	}
}
