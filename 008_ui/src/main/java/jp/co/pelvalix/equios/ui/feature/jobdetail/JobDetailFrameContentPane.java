/*
 * Assembles the job detail window content: an operation bar on top, a vertical split pane in the
 * centre and a status bar at the bottom. The upper half of the split holds a toolbar over a card
 * panel with the workflow, file list, page order and layout boards; the lower half holds a card
 * panel with the information and operation boards. Each part is created lazily by its getter on
 * first access and reused afterwards, so the getters can be called in any order.
 * setInformationAreaVisible swaps the split pane for the upper panel alone and back, saving and
 * restoring divider positions through the shared GUI properties.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import jp.co.pelvalix.equios.ui.common.bean.statusbar.StatusBar;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.feature.jobdetail.filelist.FileListBoard;
import jp.co.pelvalix.equios.ui.feature.jobdetail.information.InfomationBoard;
import jp.co.pelvalix.equios.ui.feature.jobdetail.jobmodel.JobDetailRepository;
import jp.co.pelvalix.equios.ui.feature.jobdetail.layout.LayoutBoard;
import jp.co.pelvalix.equios.ui.feature.jobdetail.operation.AbstJobOperation;
import jp.co.pelvalix.equios.ui.feature.jobdetail.operation.OperationBar;
import jp.co.pelvalix.equios.ui.feature.jobdetail.pageorder.PageOrderBoard;
import jp.co.pelvalix.equios.ui.feature.jobdetail.workflow.WorkflowBoard;

/**
 * ジョブ詳細画面の内部パネル.
 */
public class JobDetailFrameContentPane extends JPanel {
	private ToolBar mToolBar;
	private FileListBoard mFileListBoard;
	private LayoutBoard mLayoutBoard;
	private WorkflowBoard mWorkflowBoard;
	private PageOrderBoard mPageOrderBoard;
	private InfomationBoard mInfoBoard;
	private OperationBoard mOperationBoard;
	private StatusBar mStatusBar;
	private JSplitPane mSplitPane;
	private JPanel mCenterBasePanel;
	private OperationBar mOperationBar;

	private JPanel mBottomBasePanel;

	private JPanel mCardPanel;
	private JPanel mBottomCardPanel;

	/**
	 * Job operations handed unchanged to the operation bar when it is first built.
	 */
	private AbstJobOperation[] mJobOperations;
	/**
	 * Repository passed to every board constructor, so all boards share one job model source.
	 */
	private JobDetailRepository mJobDetailRepository;

	// CardLayoutの定数文字列
	/** CardLayoutの表示定数 */ public static final String CARD_FILELIST = "FileList";
    /** CardLayoutの表示定数 */ public static final String CARD_LAYOUT = "Layout";
	/** CardLayoutの表示定数 */ public static final String CARD_PAGEORDER = "PageOrder";
    /** CardLayoutの表示定数 */ public static final String CARD_WORKFLOW = "Workflow";

	/** CardLayoutの表示定数 */ public static final String CARD_INFOPANEL = "Information";
	/** CardLayoutの表示定数 */ public static final String CARD_OPEPANEL = "Operation";
	
	/** ドッキング対象リスト. */
	private List<Board> mBoards = new ArrayList<Board>();

	/**
	 * コンストラクタ.
	 * @param repositry ジョブ詳細リポジトリ
	 * @param ops ジョブ詳細画面のジョブ操作
	 */
	public JobDetailFrameContentPane(JobDetailRepository repositry, AbstJobOperation[] ops) {
		mJobDetailRepository = repositry;
		mJobOperations = ops;
		
		// Both fields must be set before init, because the lazy getters read them while building
		// the boards.
		init();
	}
	
	/**
	 * 各部パネルの初期化.
	 */
	private void init() {
		setLayout(new BorderLayout());
		add(getOperationBar(), BorderLayout.NORTH);
		add(getSplitPane(), BorderLayout.CENTER);
		add(getStatusBar(), BorderLayout.SOUTH);
		setOpaque(true);

		// The list order is workflow, file list, page order, layout; these are the same instances
		// placed in the card panel, since the getters return cached objects.
		mBoards.add(getWorkflowBoard());
		mBoards.add(getFileListBoard());
		mBoards.add(getPageOrderBoard());
		mBoards.add(getLayoutBoard());
	}
	
	/**
	 * 操作バーを返す.
	 * @return 操作バー
	 */
	public OperationBar getOperationBar() {
		// The null check builds the component only once; every later call to this or any other
		// getter here returns the cached instance.
		if(mOperationBar==null) {
			mOperationBar = new OperationBar(mJobOperations);
		}
		return mOperationBar;
	}
	
	/**
	 * メインペインを返す.
	 * @return メインのSplitPane(縦)
	 */
	public JSplitPane getSplitPane() {
		if(mSplitPane==null) {
			mSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
			mSplitPane.setBorder(BorderFactory.createEmptyBorder());
			// One-touch arrows let either half be collapsed with a single click.
			mSplitPane.setOneTouchExpandable(true);
			mSplitPane.setDividerSize(10);
			mSplitPane.setTopComponent(getCenterBasePanel());
			mSplitPane.setBottomComponent(getBottomBasePanel());
			mSplitPane.setOpaque(false);
		}
		return mSplitPane;
	}
	
	/**
	 * 中央部ベースパネルを返す.
	 * <p>
	 * この下にツールバーやファイルリストなどが置かれる
	 * @return ベースパネル
	 */
	private JPanel getCenterBasePanel() {
		if(mCenterBasePanel == null) {
			mCenterBasePanel = new JPanel(new BorderLayout());
			// Building the toolbar here also creates the layout board, because the toolbar embeds
			// that board's view change bar.
			mCenterBasePanel.add(getToolBar(),BorderLayout.NORTH);
			mCenterBasePanel.add(getCardPanel(),BorderLayout.CENTER);
		}
		return mCenterBasePanel;
	}
	
	/**
	 * 下部(情報部)ベースパネルを返す.
	 * @return ベースパネル
	 */
	private JPanel getBottomBasePanel() {
		if(mBottomBasePanel == null) {
			mBottomBasePanel = new JPanel(new BorderLayout());
			mBottomBasePanel.add(getBottomCardPanel(),BorderLayout.CENTER);
		}
		return mBottomBasePanel;
	}
	
	/**
	 * 情報ボードを返す.
	 * @return 情報ボード
	 */
	public InfomationBoard getInfomationBoard() {
		if(mInfoBoard == null) {
			mInfoBoard = new InfomationBoard(mJobDetailRepository);
		}
		return mInfoBoard;
	}
	
	/**
	 * 操作ボードを返す.
	 * @return 操作ボード
	 */
	public OperationBoard getOperationBoard() {
		if(mOperationBoard == null) {
			mOperationBoard = new OperationBoard(mJobDetailRepository);
		}
		return mOperationBoard;
	}
	
	/**
	 * ステータスバーを返す.
	 * @return ステータスバー
	 */
	public StatusBar getStatusBar() {
		if(mStatusBar == null) {
			mStatusBar = new StatusBar();
			// The vendor logo and progress bar of the status bar are hidden in this window.
			mStatusBar.getVenderLogoLabel().setVisible(false);
			mStatusBar.getProgressBar().setVisible(false);
		}
		return mStatusBar;
	}
	
	/**
	 * ツールバーを返す.
	 * @return ツールバー
	 */
	public ToolBar getToolBar() {
		if(mToolBar == null) {
			mToolBar = new ToolBar();
			// The glue takes the spare space ahead of the view change bar.
			mToolBar.add(Box.createGlue());
			mToolBar.add(getLayoutBoard().getViewChangeBar());
		}
		return mToolBar;
	}
	
	/**
	 * レイアウトボードを返す.
	 * @return レイアウトボード
	 */
	public LayoutBoard getLayoutBoard() {
		if(mLayoutBoard == null) {
			mLayoutBoard = new LayoutBoard(mJobDetailRepository);
			mLayoutBoard.setBackground(Color.DARK_GRAY);
		}
		return mLayoutBoard;
	}
	
	/**
	 * カードパネルを返す.
	 * @return カードパネル
	 */
	public JPanel getCardPanel() {
		if(mCardPanel == null) {
			mCardPanel = new JPanel();
			CardLayout  cardLayout = new CardLayout();
			mCardPanel.setLayout(cardLayout);
			mCardPanel.add(getWorkflowBoard(), CARD_WORKFLOW);
			mCardPanel.add(getFileListBoard(), CARD_FILELIST);
			mCardPanel.add(getPageOrderBoard(), CARD_PAGEORDER);
			mCardPanel.add(getLayoutBoard(), CARD_LAYOUT);
			
			// A blank Dummy card is shown at first, so none of the four boards is visible until a
			// caller shows one of the CARD_ names.
			mCardPanel.add(new JPanel(), "Dummy");
			cardLayout.show(mCardPanel, "Dummy");
		}
		return mCardPanel;
	}
	
	/**
	 * 下部情報パネルを返す.
	 * @return 下部カードパネル
	 */
	public JPanel getBottomCardPanel() {
		if(mBottomCardPanel == null) {
			mBottomCardPanel = new JPanel();
			CardLayout  cardLayout = new CardLayout();
			mBottomCardPanel.setLayout(cardLayout);
			mBottomCardPanel.add(getInfomationBoard(), CARD_INFOPANEL);
			mBottomCardPanel.add(getOperationBoard(), CARD_OPEPANEL);
			
			mBottomCardPanel.add(new JPanel(), "Dummy");
			// Unlike the upper panel, the lower one starts on the information board, and its Dummy
			// card is an empty card that is not shown at first.
			cardLayout.show(mBottomCardPanel, CARD_INFOPANEL);
		}
		return mBottomCardPanel;
	}
	
	/**
	 * ファイルリストボードを返す.
	 * @return ファイルリストボード
	 */
	public FileListBoard getFileListBoard() {
		if(mFileListBoard == null) {
			mFileListBoard = new FileListBoard(mJobDetailRepository);
		}
		return mFileListBoard;
	}
	
	
	/**
	 * ワークフローボードを返す.
	 * @return ワークフローボード
	 */
	public WorkflowBoard getWorkflowBoard() {
		if(mWorkflowBoard == null) {
			mWorkflowBoard = new WorkflowBoard(mJobDetailRepository);
		}
		return mWorkflowBoard;
	}
	/**
	 * モック並べ替えボードを返す.
	 * @return モック並べ替えボード
	 */
	public PageOrderBoard getPageOrderBoard() {
		if(mPageOrderBoard == null) {
			mPageOrderBoard = new PageOrderBoard(mJobDetailRepository);
		}
		return mPageOrderBoard;
	}
	
	/**
	 * ドッキング対象リストを返す. 
	 * @return　ドッキング対象リスト
	 */
	public List<Board> getBoardList() {
	    return mBoards;
	}
	
	/**
	 * 情報ボードを表示するか否か.
	 * @param visible 表示したい場合はtrue
	 */
	public void setInformationAreaVisible(boolean visible) {
		if(visible) {
			// Re-attaches the upper panel to the split pane first, because the hidden state moved
			// it directly into this pane and a Swing component can have only one parent.
			getSplitPane().setTopComponent(getCenterBasePanel());
			// Adding without a constraint places the split pane in the BorderLayout centre,
			// replacing the upper panel there.
			add(getSplitPane());
			// Needs a window ancestor, so this must be called once the pane is inside a window;
			// the window's size gives the default divider positions.
			Window wnd = SwingUtilities.getWindowAncestor(this);
			// Restores the saved divider, defaulting to two thirds of the window height, for
			// example 600 for a 900-pixel window; the inner information split defaults to half the
			// width.
			getSplitPane().setDividerLocation(GUIPropHolder.getGUIProp("JobDetailFrame").getSeparatorLocation("horizontal",wnd.getHeight()*2/3));
			getInfomationBoard().getInfoSplitPane().setDividerLocation(GUIPropHolder.getGUIProp("JobDetailFrame").getSeparatorLocation("vertical",wnd.getWidth()*1/2));
		}
		else {
			// Divider positions are saved before the split pane is removed so the next show can
			// restore them.
			GUIPropHolder.getGUIProp("JobDetailFrame").setSeparatorLocation("horizontal", getSplitPane().getDividerLocation());
			GUIPropHolder.getGUIProp("JobDetailFrame").setSeparatorLocation("vertical", getInfomationBoard().getInfoSplitPane().getDividerLocation());
			remove(getSplitPane());
			// The upper panel now fills the centre on its own and the information area is gone.
			add(getCenterBasePanel());
		}
		// revalidate and repaint make the swapped layout take effect at once.
		revalidate();
		repaint();
	}
}
