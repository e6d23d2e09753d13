/*
 * Builds the page assignment board: a panel with a document panel of documents and their pages
 * beside a button panel, with drag enabled from the document list, the page list and the page
 * table. The constructor takes the thumbnail loader from the job repository, lays out the panel,
 * gives the document panel a JobAssignedStatusGetter and registers observers on the job watcher
 * for document list, section and product updates. While the board is showing, those observers
 * start a new thread. For section and product updates, that thread rebuilds a map from document
 * name to assigned page numbers out of the product's sections and repaints the three views, which
 * ask that map whether a page is assigned. Selection and mouse events re-check whether the assign
 * action can be enabled, and the window size is saved under the property key when the board is
 * hidden.
 */
package jp.co.pelvalix.equios.ui.feature.pageassign;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.LayoutFocusTraversalPolicy;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.AssignedPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPageSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.help.LineHelpTextArea;
import jp.co.pelvalix.equios.ui.common.jobmodel.JobModel;
import jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.observer.UpdateObserver;
import jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.updateinfo.UpdateInfo;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.ThreadImageLoader;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIProperties;
import jp.co.pelvalix.equios.ui.feature.jobdetail.jobmodel.JobDetailRepository;
import jp.co.pelvalix.equios.ui.feature.pageassign.collaborator.button.ButtonPanel;
import jp.co.pelvalix.equios.ui.feature.pageassign.collaborator.document.DocumentPanel;
import jp.co.pelvalix.equios.ui.feature.pageassign.collaborator.ifc.AssignedStatusGetter;
import jp.co.pelvalix.equios.ui.feature.pageassign.collaborator.search.SearchPanel;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 面付帳.<br>
 *
 */
public class PageAssignBoard extends JPanel
{
	/** ドキュメントパネル */
	private DocumentPanel mDocumentPanel;
	/** ボタンパネル */
	protected ButtonPanel mButtonPanel;
	/** 検索パネル */
	private SearchPanel mSearchPanel;
	/** ジョブ面付状態取得導体 */
	private JobAssignedStatusGetter mJobAssignedStatus;
	/** ジョブに関する各Repository */
	private JobDetailRepository mJobDetailRepository;
	/** ライン描画オブジェクト */
	private LineHelp mLineHelp;
	/** テキストエリア */
	private LineHelpTextArea mLineHelpTextArea;
	/** ヘルプパネル */
	private JPanel mHelpPanel;
	/** プロパティキー */
	private static String mPropKey = "PageAssign";
	/** サムネール作成スレッド */
	private ThreadImageLoader mThreadImageLoader;

	/** 可視化フラグ */
	private boolean mIsVisible = false;

	/** リソースファイル */
	private LangResource mResource = LangResourceHolder.getResource("/feature/pageassign/pageassign.res");

	/**
	 * コンストラクタ<br>
	 *
	 * @param jobRepos  ジョブに関する各Repository
	 */
	public PageAssignBoard(JobDetailRepository jobRepos)
	{
		mJobDetailRepository = jobRepos;
		// The loader must be set before init, because getDocumentPanel creates the document panel
		// lazily and passes it this field; creating the panel earlier would give it a null loader.
		mThreadImageLoader = mJobDetailRepository.getThumbnailManager().getThumbnailLoader();

		init();

		// Document(ページ集合)パネルに面付履歴を渡す。
		getDocumentPanel().setAssignedStatusGetter(getJobAssignedStatusGetter());

		// Jobの更新監視をする。

		// ドキュメント(ページ集合)更新
		getJobDetailRepository().getJobWatcher().addUpdateObserver("doclist", new DocListUpdateObserver());
		// セクション(面付状態)更新
		getJobDetailRepository().getJobWatcher().addUpdateObserver("section", new SectionUpdateObserver());
		// 製品更新
		getJobDetailRepository().getJobWatcher().addUpdateObserver("product", new ProductUpdateObserver());
	}

	/**
	 * ジョブもろもろを返す。
	 *
	 * @return ジョブに関する各Repository
	 */
	private JobDetailRepository getJobDetailRepository()
	{
		return mJobDetailRepository;
	}

	/**
	 * 初期化<br>
	 *
	 */
	private void init()
	{
		// レイアウト設定
		this.setLayout(new BorderLayout());

		// DocumentPanelをレイアウト
		JPanel reposPanel = new JPanel(new BorderLayout());
		// The first call to getDocumentPanel creates the panel with getPropKey and the loader set
		// in the constructor.
		reposPanel.add(getDocumentPanel(), BorderLayout.CENTER);

		// Group
		JPanel main = new JPanel(new BorderLayout());
		// A 5-pixel empty margin on all four sides surrounds the document and button panels.
		main.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		main.add(reposPanel, BorderLayout.CENTER);

		// 編集ボタン
		main.add(getButtonPanel(), BorderLayout.EAST);

		// メインパネル
		this.add(main);

		// 割り当てボタン＆アクション
		getButtonPanel().getBtnAssign().setAction(new AssignBtnAction(), true);

		// Docリストをドラックアンドドロップに対応
		getDocumentPanel().getDocumentList().setDragEnabled(true);
		// Each of the three drag sources gets its own handler instance bound to this board.
		getDocumentPanel().getDocumentList().setTransferHandler(new PageAssignTransferHandler(this));

		getDocumentPanel().getPageDataList().setDragEnabled(true);
		getDocumentPanel().getPageDataList().setTransferHandler(new PageAssignTransferHandler(this));

		getDocumentPanel().getPageDataTable().setDragEnabled(true);
		getDocumentPanel().getPageDataTable().setTransferHandler(new PageAssignTransferHandler(this));

		// 前回の作業場所等へ
		restoreGUIInfo();

		// フォーカスを閉じるボタンへ移動
		setFocusTraversalPolicy(new LayoutFocusTraversalPolicy() {
		    // When the window holding the board first shows, focus starts on the close button
		    // instead of on the first component in layout order.
		    public Component getInitialComponent(Window window) {
		        return getButtonPanel().getBtnClose();
		    }
		});

		// リスナのインストール
		installListeners();

		// ボタンの高さ＋GAPが面付帳の最小値
		this.setPreferredSize(new Dimension(100, getButtonPanel().getPreferredSize().height + 10));
	}

	/**
	 * リスナのインストール.<br>
	 *
	 */
	private void installListeners()
	{
		// 選択リスナ＆マウスリスナ
		DocPageListSelectionMouseMediator docPageListSelectionMouseMediator =
			new DocPageListSelectionMouseMediator();
		// Document
		getDocumentPanel().getDocumentList().getSelectionModel().addListSelectionListener(docPageListSelectionMouseMediator);
		// One mediator object acts as both selection and mouse listener on all three views, so any
		// selection change or mouse press re-checks the assign action.
		getDocumentPanel().getDocumentList().addMouseListener(docPageListSelectionMouseMediator);
		// Page list of document folder
		getDocumentPanel().getPageDataList().addListSelectionListener(docPageListSelectionMouseMediator);
		getDocumentPanel().getPageDataList().addMouseListener(docPageListSelectionMouseMediator);
		// Page list of table
		getDocumentPanel().getPageDataTable().getSelectionModel().addListSelectionListener(docPageListSelectionMouseMediator);
		getDocumentPanel().getPageDataTable().addMouseListener(docPageListSelectionMouseMediator);

		// 閉じるボタン
		getButtonPanel().getBtnClose().addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				// Goes through the overridden setVisible, so the size is saved before the board
				// hides.
				PageAssignBoard.this.setVisible(false);
			}
		});
	}

	/**
	 * 可視化時のGUI情報を保存する
	 */
	public void saveGUIInfo()
	{
		// The window size is saved only while the flag kept by setVisible says the board is
		// visible; the document panel's own state is saved in every case.
		if (mIsVisible) {
			saveDialogInfo();
		}

		getDocumentPanel().saveGUIInfo();
	}

	/**
	 * サイズを保存する
	 */
	private void saveDialogInfo()
	{
		// Stored in the GUI properties for getPropKey, which is "PageAssign" unless a subclass
		// overrides it.
		getGUIProperties().setWindowSize(this.getSize());
	}

	/**
	 * 前回の作業場所へ
	 *
	 */
	private void restoreGUIInfo()
	{
		// ドキュメントリストの選択アイテムを復元
		getDocumentPanel().restoreGUIInfo();
	}

	/**
	 * ダイアログ可視化
	 *
	 * @param isVisible true な表示
	 */
	public void setVisible(boolean isVisible)
	{
		// The size is saved only on a change from showing to hidden; showing the board, or hiding
		// an already hidden one, saves nothing.
		if ((!isVisible) && (super.isVisible())) {
			saveDialogInfo();
		}
		// saveGUIInfo reads this flag to decide whether to save the size.
		mIsVisible = isVisible;
		super.setVisible(isVisible);
	}

	/**
	 * GUIプロパティを取得します。
	 *
	 * @return 面付帳のGUIプロパティ
	 */
	protected GUIProperties getGUIProperties()
	{
		// The properties are looked up on each call rather than cached, so they follow whatever
		// getPropKey returns.
		return GUIPropHolder.getGUIProp(getPropKey());
	}

	/**
	 * Propertyのキーを返す。
	 *
	 * @return プロパティキー
	 */
	protected String getPropKey()
	{
		return mPropKey;
	}

	/**
	 * Documentパネルを返す。
	 *
	 * @return ドキュメントパネル
	 */
	public DocumentPanel getDocumentPanel()
	{
		// Lazy creation: the key and the loader are read on the first call, which happens during
		// init from the constructor.
		if (mDocumentPanel == null)
			mDocumentPanel = new DocumentPanel(getPropKey(), mThreadImageLoader);
		return mDocumentPanel;
	}

	/**
	 * 検索パネルを返す。
	 *
	 * @return 検索パネル
	 */
	protected SearchPanel getSearchPanel()
	{
		if (mSearchPanel == null)
			mSearchPanel = new SearchPanel();
		return mSearchPanel;
	}

	/**
	 * ボタンパネルを返す。
	 *
	 * @return ボタンパネル
	 */
	public ButtonPanel getButtonPanel() {
		if (mButtonPanel == null)
			mButtonPanel = new ButtonPanel();
		return mButtonPanel;
	}

	/**
	 * ヘルプ行を描画するオブジェクトを返す。
	 *
	 * @return ヘルプ描画オブジェクト
	 */
	public LineHelp getLineHelp()
	{
		// Created on the first call around the help text area, which is itself created with three
		// rows if it does not exist yet.
		if (mLineHelp == null) {
			// コンストラクタにヘルプ用テキストエリアを渡す
			mLineHelp = new LineHelp(getHelpTextArea());
		}
		return mLineHelp;
	}

	/**
	 * ヘルプに表示するテキストエリアを返す。
	 *
	 * @return テキストエリア
	 */
	private LineHelpTextArea getHelpTextArea()
	{
		if (mLineHelpTextArea == null) {
			mLineHelpTextArea = new LineHelpTextArea();
			// 3行
			mLineHelpTextArea.setRows(3);
		}
		return mLineHelpTextArea;
	}

	/**
	 * ヘルプ用パネルを返す。
	 *
	 * @return ヘルプパネル
	 */
	private JPanel getHelpPanel()
	{
		// Built once: a bar 1 pixel high, in a darker shade of the text area background, sits
		// above the text area, all inside a gray rounded line border with a 3-pixel gap at the
		// top.
		if (mHelpPanel == null) {
			mHelpPanel = new JPanel();
			mHelpPanel.setLayout(new BorderLayout());

			JPanel bar = new JPanel();
			bar.setPreferredSize(new Dimension(0, 1));
			bar.setBackground(getHelpTextArea().getBackground().darker());

			mHelpPanel.add(bar, BorderLayout.NORTH);
			mHelpPanel.add(getHelpTextArea(), BorderLayout.SOUTH);
			// Building the panel also replaces this board's preferred size with width 10 and the
			// text area's preferred height plus 1 for the border line, e.g. 48 becomes 49.
			mHelpPanel.setBorder(
					new CompoundBorder(
					// 上のバーとボタンの隙間
					new EmptyBorder(3, 0, 0, 0),
					// 枠線
					new LineBorder(Color.gray, 1, true)));

			// +1 は枠線用
			this.setPreferredSize(new Dimension(10, getHelpTextArea().getPreferredSize().height + 1));
		}
		return mHelpPanel;
	}

	/**
	 * ジョブ面付り履歴のゲッター
	 * @return Documentに渡すためのインターフェース
	 */
	public JobAssignedStatusGetter getJobAssignedStatusGetter() {
		// There is one getter per board; repaintAssignStatus rebuilds this same instance in place,
		// so the document panel keeps the reference it got in the constructor.
		if (mJobAssignedStatus == null) {
			mJobAssignedStatus = new JobAssignedStatusGetter();
		}
		return mJobAssignedStatus;
	}

	/**
	 * 面付すみなどの表示を更新する
	 */
	public void repaintAssignStatus() {

		// セクション情報を持ってきておく
		getJobAssignedStatusGetter().setSectionProperty(getSectionProperties());

		// The map is rebuilt before any repaint so the three views read the current assignment
		// state; this runs on the observer threads, not necessarily on the event dispatch thread.
		getDocumentPanel().getDocumentList().repaint();

		// Page list of document folder
		getDocumentPanel().getPageDataList().repaint();

		// Page list of table
		getDocumentPanel().getPageDataTable().repaint();

	}

	/**
	 * Collects the section property of each section linked from the product, in link order; e.g. a
	 * product linking sections "S1" and "S2" gives a two-element array holding what
	 * getSectionProperty returns for each name.
	 */
	private SectionProperty[] getSectionProperties()
	{
		JobModel jobModel = getJobDetailRepository().getJobModel();
		ProductProperty productProperty = jobModel.getProductProperty();
		SectionProperty[] sectionPropertys = new SectionProperty[productProperty.sizeSectionLink()];
		for(int index = 0; index < productProperty.sizeSectionLink(); ++index)
		{
			sectionPropertys[index] = jobModel.getSectionProperty(productProperty.getSectionLink(index).getSectionName());
		}
		return sectionPropertys;
	}

	/**
	 * 割り当てボタン＆アクション
	 *
	 */
	public class AssignBtnAction extends AbstractAction {
		/** ドキュメント選択アイテム有効無効判定 */
		private boolean mIsScrEnabled;
		/** ページ選択アイテム有効無効判定 */
		private boolean mIsDstEnabled;

		/**
		 * コンストラクタ<br>
		 */
		public AssignBtnAction() {
			// Both flags start false, so the action starts disabled.
			setScrEnabled(false);
			setDstEnabled(false);
		}

		/**
		 * ソースとなるリスト(document)の選択状態設定
		 * @param isEnabled true:フォーカスあり（選択可能）、false:選択なし
		 */
		public void setScrEnabled(boolean isEnabled) {
			mIsScrEnabled = isEnabled;
			// The action is enabled only while both the source flag and the destination flag are
			// true; either setter recomputes this from the two stored flags.
			setEnabled(mIsScrEnabled && mIsDstEnabled);
		}

		/**
		 * ターゲットとなるリスト(仮面付)の選択状態設定
		 * @param isEnabled true:フォーカスあり（選択可能）、false:選択なし
		 */
		public void setDstEnabled(boolean isEnabled) {
			mIsDstEnabled = isEnabled;
			setEnabled(mIsScrEnabled && mIsDstEnabled);
		}

		public void actionPerformed(ActionEvent ae) {
		}
	}
	/**
	 * セクション更新observer<br>
	 *
	 */
	class SectionUpdateObserver implements UpdateObserver
	{
		public void notifyUpdated(UpdateInfo info)
		{
			LoggerHolder.getLogger().notice(
					new LogMessage("-- begin --", "notifyUpdated()", "PageAssignProcessOperation$SectionUpdateObserver"));

			// An update that arrives while the board is not showing is ignored, not queued; the
			// views are refreshed only by a later update.
			if (isShowing())
			{
				// 時間がかかる処理は新スレッドで行う
				new Thread("PageAssignProcessOperation$SectionUpdateObserver#notifyUpdated()")
				{
					public void run()
					{
						// Rebuilds the assignment map from the current product sections and
						// repaints the three views.
						repaintAssignStatus();
					}
				}.start();
			}

			LoggerHolder.getLogger().notice(
					new LogMessage("-- end --", "notifyUpdated()", "PageAssignProcessOperation$SectionUpdateObserver"));
		}
	}

	/**
	 * 製品更新observer<br>
	 *
	 */
	class ProductUpdateObserver implements UpdateObserver
	{
		public void notifyUpdated(UpdateInfo info)
		{
			LoggerHolder.getLogger().notice(
					new LogMessage("-- begin --", "notifyUpdated()", "PageAssignProcessOperation$ProductUpdateObserver"));

			if (isShowing())
			{
				// 時間がかかる処理は新スレッドで行う
				new Thread("PageAssignProcessOperation$ProductUpdateObserver#notifyUpdated()")
				{
					public void run()
					{
						// Product updates take the same path as section updates, since the section
						// list is read through the product's section links.
						repaintAssignStatus();
					}
				}.start();
			}

			LoggerHolder.getLogger().notice(
					new LogMessage("-- end --", "notifyUpdated()", "PageAssignProcessOperation$ProductUpdateObserver"));
		}
	}

	/**
	 * Docリスト更新observer<br>
	 *
	 */
	class DocListUpdateObserver implements UpdateObserver
	{
		public void notifyUpdated(UpdateInfo info)
		{
			LoggerHolder.getLogger().notice(
					new LogMessage("-- begin --", "notifyUpdated()", "PageAssignProcessOperation$DocListUpdateObserver"));

			if (isShowing())
			{
				// 時間がかかる処理は新スレッドで行う
				new Thread("PageAssignProcessOperation$DocListUpdateObserver#notifyUpdated()")
				{
					public void run()
					{
						// A document list change only tells the document panel that its data
						// changed; the assignment map is not rebuilt here.
						getDocumentPanel().fireChangedData();
					}
				}.start();
			}

			LoggerHolder.getLogger().notice(
					new LogMessage("-- end --", "notifyUpdated()", "PageAssignProcessOperation$DocListUpdateObserver"));
		}
	}

	/**
	 * ジョブ面付け取得オブジェクト
	 * セクション情報からジョブ面付情報を取得して保持する
	 *
	 */
	public class JobAssignedStatusGetter implements AssignedStatusGetter {
		/** ジョブ面付け情報 */
		private Map<String, List<Integer>> mAssignedMap;

		/**
		 * コンストラクタ<br>
		 *
		 */
		public JobAssignedStatusGetter() {
			// Keys are document names; values are the distinct page numbers assigned to that
			// document across all sections.
			mAssignedMap = new HashMap<String, List<Integer>>();
		}

		/**
		 * 指定したドキュメント＆ページが面付なのかどうかを返す。
		 *
		 * @param documentName　ドキュメント名
		 * @param pageNumber　ページ指定.
		 * @return　該当ドキュメントの指定ページが面付ならtrue、そうじゃないならfalse。nullならfalse
		 */
		public boolean isAssigned(String documentName, int pageNumber) {
			// A null name, or a name with no assigned pages, reports the page as not assigned.
			if (documentName == null) {
				return false;
			}

			List<Integer> pageNumList = mAssignedMap.get(documentName);

			if (pageNumList == null) {
				return false;
			}

			// The int is boxed and compared by value, e.g. page 3 matches an Integer 3 stored by
			// setSectionProperty.
			return pageNumList.contains(pageNumber);
		}

		/**
		 * 指定したセクション情報を保持し、面付情報を再構築する
		 * @param sectionProperties　セクション情報の配列
		 */
		public void setSectionProperty(SectionProperty[] sectionProperties) {
			// mAssignedMapの変更は非同期でも起こる可能性あり
			synchronized(mAssignedMap) {
				// いったんクリア
				mAssignedMap.clear();

				// A null array leaves the map empty after the clear, so every page then reads as
				// not assigned.
				SectionPageSetting sps;
				int docPageNum;

				// 別セクションでも同じ名前のドキュメントがあり得るので、重複を除いて追加する
				for (int sectionIndex = 0;
					(sectionProperties != null) && (sectionIndex < sectionProperties.length);
					++sectionIndex)
				{
					// セクション設定
					sps = sectionProperties[sectionIndex].getSectionPageSetting();

					// 面付情報 Section Page（面）１枚ずつを受け取る
					SectionPage sp;
					AssignedPage ap;
					// A null page setting or a null section page skips that level instead of
					// failing.
					for (int spIndex = 0;
						(sps != null) && (spIndex < sps.sizeSectionPage());
						++spIndex)
					{
						sp = sps.getSectionPage(spIndex);
						for (int apIndex = 0;
							(sp != null) && (apIndex < sp.sizeAssignedPage());
							++apIndex)
						{
							// Failures are caught for each assigned page: the stack trace is
							// printed and the loop moves to the next page, keeping whatever was
							// already added.
							try {
								ap = sp.getAssignedPage(apIndex);

								if (ap != null) {
									String dn = ap.getDocumentName();
									// Blank(none)も除外
									if ((dn != null) && !ap.getIsBlankPage()) {
										// Example: if sections S1 and S2 both assign page 3 of
										// document "A", the first creates the list [3] and the
										// second finds 3 already in it, so the list stays [3].
										List<Integer> pageNumList = mAssignedMap.get(dn);
										if (pageNumList == null) {
											pageNumList = new ArrayList<Integer>();
											mAssignedMap.put(dn, pageNumList);
										}

										// すでに追加済みじゃなければ追加する
										if (!pageNumList.contains(ap.getPageNumber())) {
											// Pages are kept in the order first seen; the
											// duplicate check scans the list linearly.
											pageNumList.add(ap.getPageNumber());
										}
									}
								}
							}
							catch (Exception ex) {
								ex.printStackTrace();
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 対象となるリストの選択に関するリスナー＆水先案内人のイベント処理<br>
	 * <B>２つ</B>の処理を担う
	 *
	 */
	class DocPageListSelectionMouseMediator
		extends MouseAdapter
		implements ListSelectionListener {

		/**
		 * 選択イベント
		 * @param lse 選択イベント
		 */
		public void valueChanged(ListSelectionEvent lse) {
			// A selection change in any of the three views re-checks the assign action.
			setAssignButtonEnabled();
		}

		/**
		 * マウスが押された時のイベント
		 * @param me マウスイベント
		 */
		public void mousePressed(MouseEvent me) {
			// A mouse press re-checks too, which covers clicks that leave the selection unchanged.
			setAssignButtonEnabled();
		}

		private void setAssignButtonEnabled() {
			// The cast requires the assign button's action to be an AssignBtnAction, as init sets
			// it; the source flag becomes true when a new transfer handler for this board builds a
			// non-null transferable, and only the source flag is changed here.
			AssignBtnAction assignBtnAction
				= (AssignBtnAction) getButtonPanel().getBtnAssign().getAction();

			// 転送可能なデータがあれば割り当て可能
			assignBtnAction.setScrEnabled(new PageAssignTransferHandler(PageAssignBoard.this).createTransferable(null) != null);
		}
	}
}
