/*
 * Builds and runs the job detail window, a Swing frame whose content pane, menus, toolbar actions,
 * listeners and update observers are wired up by an asynchronous initializer. After setup,
 * selection changes in the file list, section list, layout list and layout view flow through inner
 * mediator classes, which refresh the information board and recompute which actions are enabled.
 * Those enable rules read the current focus (page, surface or none), the selected section names,
 * page properties and surface infos back from the view, and test them against the job model held
 * by a shared JobDetailRepository. During initialization the repository's watcher refreshes
 * several data kinds in parallel before regular polling resumes. On close, each board may veto,
 * and dispose stops background page loading, saves the window layout, asks the job controller to
 * unlock the job and releases the repository.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.Point2D;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.swing.ActionMap;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.TreePath;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.eqimp.pageassigner.AssignCondition;
import jp.co.pelvalix.equios.job.body.ctrl.JobController;
import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.ProgressDetail;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.DocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.PageProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.SectionLink;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.AssignedPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPageSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceEntry;
import jp.co.pelvalix.equios.ui.common.jobmodel.util.JobModelUtil;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.transferable.PageAssignTransferable;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizerProxy;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.FunctionKeys;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.common.util.updatewatcher.UpdateWatcherManager;
import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data.MouseClickData;
import jp.co.pelvalix.equios.ui.feature.jobdetail.action.AddSectionAction;
import jp.co.pelvalix.equios.ui.feature.jobdetail.action.AdjustOffsetAction;
import jp.co.pelvalix.equios.ui.feature.jobdetail.action.AllCloseAction;
import jp.co.pelvalix.equios.ui.feature.jobdetail.action.AllOpenAction;
import jp.co.pelvalix.equios.ui.feature.jobdetail.action.ApproveAction;
import jp.co.pelvalix.equios.ui.feature.jobdetail.action.AuditNotifierAction;
import jp.co.pelvalix.equios.ui.feature.jobdetail.action.BlankSetAction;
import jp.co.pelvalix.equios.ui.feature.jobdetail.action.CloseDialogAction;
import jp.co.pelvalix.equios.ui.feature.jobdetail.action.CopySectionAction;
import jp.co.pelvalix.equios.ui.feature.jobdetail.action.DeleteFileAction;
import jp.co.pelvalix.equios.ui.feature.jobdetail.action.DeleteSectionAction;
import jp.co.pelvalix.equios.ui.feature.jobdetail.action.DirectEditImposition;
import jp.co.pelvalix.equios.ui.feature.jobdetail.action.DirectSelectImposition;
import jp.co.pelvalix.equios.ui.feature.jobdetail.action.DisapproveAction;
import jp.co.pelvalix.equios.ui.feature.jobdetail.action.EndEditingAction;
import jp.co.pelvalix.equios.ui.feature.jobdetail.action.FileReinputProcessAction;
import jp.co.pelvalix.equios.ui.feature.jobdetail.action.HelpJobDetailAction;
import jp.co.pelvalix.equios.ui.feature.jobdetail.action.HelpOutputAction;
import jp.co.pelvalix.equios.ui.feature.jobdetail.action.HelpPageAssignAction;
import jp.co.pelvalix.equios.ui.feature.jobdetail.action.HelpRegisterFileAction;
import jp.co.pelvalix.equios.ui.feature.jobdetail.action.LaunchJobPropertyAction;
import jp.co.pelvalix.equios.ui.feature.jobdetail.action.LayerTypeSettingAction;
import jp.co.pelvalix.equios.ui.feature.jobdetail.action.NombreSetupAction;
import jp.co.pelvalix.equios.ui.feature.jobdetail.action.OpenPagePDFAction;
import jp.co.pelvalix.equios.ui.feature.jobdetail.action.OutputPlateSettingAction;
import jp.co.pelvalix.equios.ui.feature.jobdetail.action.PageAssignProcessAction;
import jp.co.pelvalix.equios.ui.feature.jobdetail.action.PageProcessAction;
import jp.co.pelvalix.equios.ui.feature.jobdetail.action.PostPressAction;
import jp.co.pelvalix.equios.ui.feature.jobdetail.action.PrintProcessAction;
import jp.co.pelvalix.equios.ui.feature.jobdetail.action.RegisterAllFileAction;
import jp.co.pelvalix.equios.ui.feature.jobdetail.action.RegisterFileProcessAction;
import jp.co.pelvalix.equios.ui.feature.jobdetail.action.ReleaseAssignAction;
import jp.co.pelvalix.equios.ui.feature.jobdetail.action.RenameSectionAction;
import jp.co.pelvalix.equios.ui.feature.jobdetail.action.ShowFileListAction;
import jp.co.pelvalix.equios.ui.feature.jobdetail.action.ShowLayoutAction;
import jp.co.pelvalix.equios.ui.feature.jobdetail.action.ShowLayoutIconAction;
import jp.co.pelvalix.equios.ui.feature.jobdetail.action.ShowLayoutListAction;
import jp.co.pelvalix.equios.ui.feature.jobdetail.action.ShowLayoutThumbnailAction;
import jp.co.pelvalix.equios.ui.feature.jobdetail.action.ShowPageOrderAction;
import jp.co.pelvalix.equios.ui.feature.jobdetail.action.ShowWorkflowAction;
import jp.co.pelvalix.equios.ui.feature.jobdetail.action.ShowZoomLayoutAction;
import jp.co.pelvalix.equios.ui.feature.jobdetail.action.StopTicketAction;
import jp.co.pelvalix.equios.ui.feature.jobdetail.action.VersionAction;
import jp.co.pelvalix.equios.ui.feature.jobdetail.action.VersioningPlanningAction;
import jp.co.pelvalix.equios.ui.feature.jobdetail.dialog.ZoomLayoutDlg;
import jp.co.pelvalix.equios.ui.feature.jobdetail.filelist.FileListBoard;
import jp.co.pelvalix.equios.ui.feature.jobdetail.jobmodel.JobDetailRepository;
import jp.co.pelvalix.equios.ui.feature.jobdetail.layout.LayoutBoard;
import jp.co.pelvalix.equios.ui.feature.jobdetail.layout.SectionPageInfo;
import jp.co.pelvalix.equios.ui.feature.jobdetail.layout.common.LayoutPageInfo;
import jp.co.pelvalix.equios.ui.feature.jobdetail.layout.common.LayoutSelectionModel;
import jp.co.pelvalix.equios.ui.feature.jobdetail.layout.common.MouseClickListener;
import jp.co.pelvalix.equios.ui.feature.jobdetail.layout.common.PageSelectionEvent;
import jp.co.pelvalix.equios.ui.feature.jobdetail.layout.common.PageSelectionListener;
import jp.co.pelvalix.equios.ui.feature.jobdetail.layout.common.SurfaceInfo;
import jp.co.pelvalix.equios.ui.feature.jobdetail.layout.view.LayoutScrollPaneMouseListener;
import jp.co.pelvalix.equios.ui.feature.jobdetail.layout.view.LayoutViewTableSelectionEvent;
import jp.co.pelvalix.equios.ui.feature.jobdetail.layout.view.LayoutViewTableSelectionListener;
import jp.co.pelvalix.equios.ui.feature.jobdetail.observer.DocumentUpdateObserver;
import jp.co.pelvalix.equios.ui.feature.jobdetail.observer.ImpSchemeTplUpdateObserver;
import jp.co.pelvalix.equios.ui.feature.jobdetail.observer.JobPropertyUpdateObserver;
import jp.co.pelvalix.equios.ui.feature.jobdetail.observer.OptionalJobPropertyUpdateObserver;
import jp.co.pelvalix.equios.ui.feature.jobdetail.observer.PageOrderListUpdateObserver;
import jp.co.pelvalix.equios.ui.feature.jobdetail.observer.ProductPropertyUpdateObserver;
import jp.co.pelvalix.equios.ui.feature.jobdetail.observer.SectionUpdateObserver;
import jp.co.pelvalix.equios.ui.feature.jobdetail.observer.SurfacelistUpdateObserver;
import jp.co.pelvalix.equios.ui.feature.jobdetail.operation.AbstJobOperation;
import jp.co.pelvalix.equios.ui.feature.jobdetail.operation.FileReinputProcessOperation;
import jp.co.pelvalix.equios.ui.feature.jobdetail.operation.PageAssignProcessOperation;
import jp.co.pelvalix.equios.ui.feature.jobdetail.operation.PageProcessOperation;
import jp.co.pelvalix.equios.ui.feature.jobdetail.operation.PrintProcessOperation;
import jp.co.pelvalix.equios.ui.feature.jobdetail.operation.RegisterFileProcessOperation;
import jp.co.pelvalix.equios.ui.feature.pageassign.PageAssignBoard;
import jp.co.pelvalix.equios.ui.feature.pageassign.PageAssignTransferHandler;
import jp.co.pelvalix.equios.ui.resource.icon.feature.launcherframe.IconKeyFauncherFrame;

import org.jdesktop.swingx.treetable.TreeTableNode;

/**
 * A JFrame whose collaborators are nearly all created on the first call to their getters: content
 * pane, menu bar, action map, operations, mediators, popup menu and zoom dialog. The order in
 * which JobViewInitResponse.run calls those getters, not the constructor, therefore decides when
 * each one is built.
 */
public class JobDetailFrame extends JFrame {

	// ProcessOperationクラス
	private RegisterFileProcessOperation	mRegisterfileProcessOperation;
	/**
	 * Five process operations, each built lazily with this frame as owner. getView hands them to
	 * the content pane as an array, and closeAllOperationDialog and installListeners reach their
	 * panels only through the getters.
	 */
	private PageProcessOperation			mPageProcessOperation;
	private FileReinputProcessOperation		mFileReinputProcessOperation;
	private PageAssignProcessOperation		mPageAssignProcessOperation;
	private PrintProcessOperation			mPrintProcessOperation;

	/**
	 * Created on the first getView call, which also forces creation of all five process operations
	 * before the content pane is constructed.
	 */
	private JobDetailFrameContentPane mView;
	private JMenuBar mMenubar;
	/**
	 * Keyed by the string names put in getJobDetailActionMap. installActions and the setEnable
	 * methods look actions up by the same strings, so a key changed in one place but not the
	 * others makes get return null.
	 */
	private ActionMap mActionMap;

	// リスナー・メディエーター
	/** StandardFileListのテーブルとMediatorオブジェクトをつなぐリスナー */
	private FileListSelectionMediator mFileListSelectionMediator;
    /** 	LayoutPageSelectionListenerとMediatorオブジェクトをつなぐリスナー */
    private LayoutPageSelectionMediator mLayoutPageSelectionMediator;
	/** LayoutListJTableのテーブルとMediatorオブジェクトをつなぐリスナー */
	private LayoutListSelectionMediator mLayoutListSelectionMediator;
	/** StandardLayoutViewのテーブルとMediatorオブジェクトをつなぐリスナー */
	private LayoutViewSelectionMediator mLayoutViewSelectionMediator;
	/** SectionListJTableのテーブルとMediatorオブジェクトをつなぐリスナー */
	private SectionListSelectionMediator mSectionListSelectionMediator;

	/** レイアウトのアクティブ変更とMediatorをつなぐリスナー */
	private LayoutSelectionMediator mLayoutSelectionMediator;

	/** ページ編集ダイアログとMediatorをつなぐリスナー */
	private PageAssignMediator mPageAssignMediator;

	/** FileListのテーブルへのドロップを受けるリスナー */
	private FileListDropTargetListener mFileListDropTargetListener;

	/** レイアウトビューにマウスイベントをつなぐリスナー */
	private LayoutViewLayoutScrollPaneMouseListener mLayoutScrollPaneMouseListener;


	//右クリックメニュークラス
	private JobDetailPopupMenu mJobDetailPopupMenu;

	//ドキュメントページ情報のバックグランドロード用
	private ExecutorService mDocpagesGetterService;

	/**
	 * Keys under which the main split pane divider (horizontal) and the information board divider
	 * (vertical) positions are saved in saveGUIInfo and read back in restoreGUIInfo.
	 */
	public final static String KEY_SEPARATOR_H = "horizontal";
	public final static String KEY_SEPARATOR_V = "vertical";

	/**
	 * Property key for the name of the last shown view, one of FileList, Layout, Workflow or
	 * PageOrder.
	 */
	private final static String KEY_LAST_VIEW  = "lastview";
	/**
	 * Name of the GUI property set that holds this window's size, divider positions and last view.
	 */
	public final static String KEY_GUI_PROP = "JobDetailFrame";

	/**
	 * Computed once, when the class is initialized, from the work cache directory and the
	 * logged-in client's host address. Login info must therefore already be available in
	 * ClientRepository before this class is first used.
	 */
	public final static String PATH = ClientConfigMap.getCanonicalPath(
			ClientConfigMap.getWorkDirChache() + "/" + ClientRepository.getInstance().getLoginInfo().getHostAddress());

	/**
	 * データ格納クラス
	 */
	private JobDetailRepository mJobRepository;

	/** ジョブ名 */
	private String mJobName;

	/**
	 * Zoomed layout dialog, created on the first getZoomLayoutDlg call with this frame as owner.
	 */
	private ZoomLayoutDlg mZoomLayoutDlg;

	/**
	 * Stores only the job name and repository; the content pane and every listener are built later
	 * by executeInitializeAsync, so the frame is not ready until that initializer has run. A null
	 * repository is replaced on the first getJobDetailRepository call by a new one built from
	 * jobName.
	 */
	public JobDetailFrame(JFrame parent, String jobName, JobDetailRepository repository) {
		mJobRepository = repository;
		mJobName = jobName;
		// ContentPaneはここでnewせず、executeInitializeAsyncでスレッドでnewする

	}


	/**
	 * すべてのダイアログを閉じる
	 */
	public void closeAllOperationDialog ()
	{
		if ( this.getRegisterfileProcessOperation().isValid() ) {
		}

		//ページ処理のダイアログを閉じる
		if ( this.getPageProcessOperation().isValid() ) {
			// Each operation panel is hidden only when its operation reports isValid. Hiding fires
			// the componentHidden listeners registered in installListeners, which unselect the
			// matching button and bring the information card back.
			this.getPageProcessOperation().getPnlPageProcess().setVisible(false);
		}

		//ファイル再投入処理のダイアログを閉じる
		if ( this.getFileReinputProcessOperation().isValid() ) {
			this.getFileReinputProcessOperation().getPnlFileReinputProcess().setVisible(false);
		}

		//ページ編集のダイアログを閉じる
		if ( this.getPageAssignProcessOperation().isValid() ) {
			this.getPageAssignProcessOperation().getPageAssignBoard().setVisible(false);
		}

		//プリント処理のダイアログを閉じる
		if ( this.getPrintProcessOperation().isValid() ) {
			this.getPrintProcessOperation().getPnlPrintProcess().setVisible(false);
		}


		//拡大レイアウトの状態変更
		if ( this.getZoomLayoutDlg().isVisible() ) {
			// The zoom dialog itself is not hidden here; while it is showing, only the toolbar
			// toggle is unselected.
			this.getView().getToolBar().getTglBtnZoomLayout().setSelected(false);
		}

		// Last, the information board closes its own modeless dialogs.
		this.getView().getInfomationBoard().closeModelessDialog();
	}


	@Override
	public void setVisible ( boolean b ) {
		super.setVisible(b);
	}

	/**
	 * コンポーネントにActionを設定する
	 */
	private void installActions() {

		// Binds the operation bar, toolbar and view-change buttons to actions from
		// getJobDetailActionMap by key. setAction takes the button's text, icon and enabled state
		// from the action, so later setEnabled calls on these actions grey out the bound buttons.
		this.getView().getOperationBar().getTglBtnFile().	setAction(this.getJobDetailActionMap().get("show filelist"));
		this.getView().getOperationBar().getTglBtnLayout().	setAction(this.getJobDetailActionMap().get("show layout"));
		this.getView().getOperationBar().getTglBtnPageOrder().	setAction(this.getJobDetailActionMap().get("show pageorder"));
		this.getView().getOperationBar().getTglBtnWorkflow().	setAction(this.getJobDetailActionMap().get("show workflow"));

		this.getView().getOperationBar().getBtnJobProperty().setAction(this.getJobDetailActionMap().get("launch jobproperty"));

		this.getView().getToolBar().getBtnDelete().setAction(this.getJobDetailActionMap().get("delete"));
		this.getView().getToolBar().getBtnRegisterAllFile().setAction(this.getJobDetailActionMap().get("registerallfile"));
		this.getView().getToolBar().getBtnStop().setAction(this.getJobDetailActionMap().get("stop ticket"));
		this.getView().getToolBar().getBtnAllOpen().setAction(this.getJobDetailActionMap().get("All Open"));
		this.getView().getToolBar().getBtnAllClose().setAction(this.getJobDetailActionMap().get("All Close"));
		this.getView().getToolBar().getBtnNombreSetup().setAction(this.getJobDetailActionMap().get("Nombre setup"));

		this.getView().getToolBar().getBtnBlank().setAction(this.getJobDetailActionMap().get("Blank set"));
		// The key "Release assignt" must match, character for character, the entry in
		// getJobDetailActionMap and the lookup in setEnableReleaseAssignAction.
		this.getView().getToolBar().getBtnReleaseAssign().setAction(this.getJobDetailActionMap().get("Release assignt"));

		this.getView().getToolBar().getBtnOffsetAdjustment().setAction(this.getJobDetailActionMap().get("offset adjustment"));
		this.getView().getToolBar().getTglBtnZoomLayout().setAction(this.getJobDetailActionMap().get("show scale up"));
		this.getView().getToolBar().getBtnOutputPlateSetting().setAction(this.getJobDetailActionMap().get("ouput plate setting"));

		this.getView().getToolBar().getBtnAddSection().setAction(this.getJobDetailActionMap().get("add section"));
		this.getView().getToolBar().getBtnCopySection().setAction(this.getJobDetailActionMap().get("copy section"));
		this.getView().getToolBar().getBtnRenameSection().setAction(this.getJobDetailActionMap().get("rename section"));

		this.getView().getToolBar().getBtnApproveOK().setAction(this.getJobDetailActionMap().get("approve"));
		this.getView().getToolBar().getBtnApproveNG().setAction(this.getJobDetailActionMap().get("disapprove"));

		this.getView().getToolBar().getBtnEditImposition().setAction(this.getJobDetailActionMap().get("directEditImp"));
		this.getView().getToolBar().getBtnSelectImposition().setAction(this.getJobDetailActionMap().get("directSelectImp"));

		this.getView().getToolBar().getBtnOpenPagePDF().setAction(this.getJobDetailActionMap().get("open page PDF"));
		this.getView().getToolBar().getBtnEndEditing().setAction(this.getJobDetailActionMap().get("end editing"));

		this.getView().getToolBar().getBtnPostPress().setAction(this.getJobDetailActionMap().get("postpress"));
		this.getView().getToolBar().getBtnAuditNotifier().setAction(this.getJobDetailActionMap().get("audit notifier"));
		this.getView().getToolBar().getBtnManual().setAction(this.getJobDetailActionMap().get("help_jobdetail"));
		this.getView().getToolBar().getBtnLayerType().setAction(this.getJobDetailActionMap().get("layer type"));
		this.getView().getToolBar().getBtnVersioning().setAction(this.getJobDetailActionMap().get("versioning plan"));

		this.getView().getLayoutBoard().getViewChangeBar().getTglList().setAction(this.getJobDetailActionMap().get("show list"));
		this.getView().getLayoutBoard().getViewChangeBar().getTglIcon().setAction(this.getJobDetailActionMap().get("show icon"));
		this.getView().getLayoutBoard().getViewChangeBar().getTglThumbnail().setAction(this.getJobDetailActionMap().get("show thumbnail"));

	}

	/**
	 * 右クリックメニュー
	 */
	private void popupMenu(MouseEvent event) {
		// Shows the layout view popup at the click point only when the event is the platform's
		// popup trigger. installPopupMenu calls this from press, release and the view's own click
		// listener, because which of these carries the trigger differs between platforms.
		JPopupMenu lPopupMenu = this.getJobDetailPopupMenu().getPopupMenuLayoutView();

		if (event.isPopupTrigger() ) {
			lPopupMenu.show(event.getComponent(), event.getX(), event.getY());
		}
	}

	/**
	 * コンポーネントにリスナーを設定する
	 */
	private void installListeners() {

		// JTableにリスナーを接続
		this.getView().getFileListBoard().getTable().getSelectionModel().addListSelectionListener(this.getFileListSelectionMediator());

		// SectionListJTableにリスナーを接続
		this.getView().getLayoutBoard().getSectionList().getTable().getSelectionModel().addListSelectionListener(this.getSectionListSelectionMediator());

		// LayoutListJTableにリスナーを接続
		this.getView().getLayoutBoard().getLayoutList().getTable().getSelectionModel().addListSelectionListener(this.getLayoutListSelectionMediator());

		// LayoutViewにリスナーを接続
		this.getView().getLayoutBoard().getLayoutView().getLayoutViewTable().getSelectionModel().addLayoutViewTableSelectionListener(this.getLayoutViewSelectionMediator());



		// LayoutListJTableにPageAssignListenerを接続
		this.getView().getLayoutBoard().getLayoutList().addPageAssignListener(this.getPageAssignMediator());

		// LayoutViewにPageAssignListenerを接続
		this.getView().getLayoutBoard().getLayoutView().addPageAssignListener(this.getPageAssignMediator());


		// LayoutViewにLayoutScrollPaneMouseListenerを接続
		this.getView().getLayoutBoard().getLayoutView().addLayoutScrollPaneMouseListener(this.getLayoutScrollPaneMouseListener());

		// LayoutSelectionModelにPageSelectionListenerを接続
		this.getView().getLayoutBoard().getLayoutSelectionModel().addPageSelectionListener(this.getLayoutPageSelectionMediator());

		// F5でサムネイルを破棄して再描画する
        this.getRootPane().registerKeyboardAction(new ActionListener() {

			// F5 anywhere in the focused window empties the thumbnail loader's cache and repaints
			// the whole content pane, so views redraw without the cached thumbnails.
			public void actionPerformed(ActionEvent e) {
				getJobDetailRepository().getThumbnailManager().getThumbnailLoader().clear();
				getView().repaint();
				
			}
        	
        }, KeyStroke.getKeyStroke("F5"), JComponent.WHEN_IN_FOCUSED_WINDOW);
        

		//FileList にリスナーを設定
		new DropTarget(this.getView().getFileListBoard().getTable(), DnDConstants.ACTION_COPY, this.getFileListDropTargetListener(), true);
		// The same drop listener is registered on both the table and its scroll panel, so drops
		// outside the table's rows are handled as well as drops on rows.
		new DropTarget(this.getView().getFileListBoard().getScrollPanel(), DnDConstants.ACTION_COPY, this.getFileListDropTargetListener(),true);

		// ズームレイアウトダイアログにリスナーを接続
		this.getZoomLayoutDlg().addWindowListener( new WindowAdapter (){

			// Closing the zoom dialog from its window frame resets every control that mirrors its
			// state: the toolbar toggle, the menu check box, both popup check boxes, and the
			// layout view table's zoom mode, which fireChangedData(false) then applies.
			public void windowClosing(WindowEvent e) {
				//ボタン、メニューのステータスを変更
				getView().getToolBar().getTglBtnZoomLayout().setSelected(false);
				((JobDetailMenuBar)getJobDetailMenuBar()).getCheckBoxMenuZoom().setSelected(false);
				getJobDetailPopupMenu().getCheckBoxMenuZoomOfLayoutView().setSelected(false);
				getJobDetailPopupMenu().getCheckBoxMenuZoomOfSectionList().setSelected(false);

				getView().getLayoutBoard().getLayoutView().getLayoutViewTable().getModel().setZoomMode(false);
				getView().getLayoutBoard().getLayoutView().getLayoutViewTable().fireChangedData(false);
			}


		});


		/**
		 * ページ編集画面に割り当てボタン
		 */
		this.getPageAssignProcessOperation().getPageAssignBoard().getButtonPanel().getBtnAssign().addActionListener(new ActionListener() {

			// The assign button turns the page assign board's settings into a transfer object,
			// checks its page range and applies the condition at the first selected layout page.
			public void actionPerformed(ActionEvent e) {
				// ページ編集ダイアログからデータを取得
				PageAssignTransferHandler pageAssignTransBoard = new PageAssignTransferHandler(getPageAssignProcessOperation().getPageAssignBoard());
				Transferable transable = pageAssignTransBoard.createTransferable(null);

				// Returns without assigning when doCheckPageRange rejects the board's range.
				if (!pageAssignTransBoard.doCheckPageRange()) return;

				//割り当て先データを取得
				if (transable != null){
					try {
						//ページ編集ダイアログからデータを作成
						AssignCondition assignCondition = new AssignCondition((AssignCondition) transable.getTransferData(PageAssignTransferable.DATAFLAVOR));

						// The first selected page is taken as the start.
						// LayoutPageSelectionMediator enables this button's destination only when
						// exactly one page is selected, so in normal use the list holds one entry.
						LayoutPageInfo layoutPageInfo = getView().getLayoutBoard().getLayoutSelectionModel().getSelectionPages().get(0);
						// The page's order within its section is converted to the job-wide total
						// order. convertOrderToTotalOrder returns -1 when no section page has that
						// order, and that value is passed on unchanged.
						assignCondition.setStartPageNo(convertOrderToTotalOrder(layoutPageInfo.getSectionName(), layoutPageInfo.getPageOrder()));
						getPageAssignMediator().pageAssigned(layoutPageInfo.getSectionName(), assignCondition);

					} catch (Exception ex) {
						// Any failure, including an unsupported flavor or an empty selection list
						// reaching get(0), is printed and the assignment is skipped.
						ex.printStackTrace();
					}
				}
			}

		});


		//レイアウトのアクティブを変更するリスナを設定
		this.getView().getLayoutBoard().addLayoutActiveListener(this.getLayoutSelectionMediator());

		// ダイアログのクローズ時にボタンを非選択にする
		this.getPageAssignProcessOperation().getPageAssignBoard().addComponentListener( new ComponentAdapter(){

			// Hiding the page assign board unselects its operation button and returns the bottom
			// panel to the information card. Showing it switches to the operation card and then
			// marks the operation board inactive, so the later hide passes showInformationBoard's
			// inactive check.
			public void componentHidden(ComponentEvent e) {
				getPageAssignProcessOperation().getButton().setSelected(false);
				showInformationBoard ();
			}

			public void componentShown(ComponentEvent e) {
				showOperationBoard ();
				getView().getOperationBoard().setIsActive(false);
			}

		});

		// Same show and hide pairing as for the page assign board, applied to the file reinput
		// panel.
		this.getFileReinputProcessOperation().getPnlFileReinputProcess().addComponentListener( new ComponentAdapter(){

			public void componentHidden(ComponentEvent e) {
				getFileReinputProcessOperation().getButton().setSelected(false);
				showInformationBoard ();
			}

			public void componentShown(ComponentEvent e) {
				showOperationBoard ();
				getView().getOperationBoard().setIsActive(false);
			}

		});
		// Same pairing again, for the page process panel.
		this.getPageProcessOperation().getPnlPageProcess().addComponentListener( new ComponentAdapter(){

			public void componentHidden(ComponentEvent e) {
				getPageProcessOperation().getButton().setSelected(false);
				showInformationBoard ();
			}

			public void componentShown(ComponentEvent e) {
				showOperationBoard ();
				getView().getOperationBoard().setIsActive(false);
			}

		});


		// While the print panel is open, doclist and product polling are paused; hiding the panel
		// resumes both before the usual button and card handling.
		this.getPrintProcessOperation().getPnlPrintProcess().addComponentListener( new ComponentAdapter(){

			public void componentHidden(ComponentEvent e) {
				//出力処理のクローズ時にドキュメントポーリングを再開する
				getJobDetailRepository().getJobWatcher().resumePolling("doclist");
				getJobDetailRepository().getJobWatcher().resumePolling("product");
				getPrintProcessOperation().getButton().setSelected(false);
				showInformationBoard ();
			}

			public void componentShown(ComponentEvent e) {
				//出力処理のオープン時にドキュメントポーリングを停止する
				getJobDetailRepository().getJobWatcher().suspendPolling("doclist");
				getJobDetailRepository().getJobWatcher().suspendPolling("product");
				showOperationBoard ();
				getView().getOperationBoard().setIsActive(false);
			}

		});
		this.getPrintProcessOperation().getPnlPrintProcess().addComponentListener( new ComponentAdapter(){

			public void componentHidden(ComponentEvent e) {
				getPrintProcessOperation().getButton().setSelected(false);
				showInformationBoard ();
			}

			public void componentShown(ComponentEvent e) {
				showOperationBoard ();
				getView().getOperationBoard().setIsActive(false);
			}

		});

		//ダブルクリックでPDF表示リスナーを追加
		getView().getFileListBoard().getTable().addMouseListener( new MouseAdapter() {


			// A double click on a file list row presses the open-PDF toolbar button in code.
			// doClick on a disabled button fires nothing, so the action's current enabled state
			// still decides whether a PDF opens. Single clicks return at once.
			public void mouseClicked(MouseEvent evt) {
				if (evt.getClickCount() != 2) {
					return;
				}
				//PDF表示アクションを呼び出す
				getView().getToolBar().getBtnOpenPagePDF().doClick();
			}

		});
		// Same double-click delegation for the layout list; the layout view table and the section
		// list below repeat it.
		getView().getLayoutBoard().getLayoutList().getTable().addMouseListener( new MouseAdapter(){

			public void mouseClicked(MouseEvent evt) {
				if (evt.getClickCount() != 2) {
					return;
				}
				//PDF表示アクションを呼び出す
				getView().getToolBar().getBtnOpenPagePDF().doClick();
			}

		});

		getView().getLayoutBoard().getLayoutView().getLayoutViewTable().addMouseListener( new MouseAdapter(){

			public void mouseClicked(MouseEvent evt) {
				if (evt.getClickCount() != 2) {
					return;
				}
				//PDF表示アクションを呼び出す
				getView().getToolBar().getBtnOpenPagePDF().doClick();
			}

		});

		getView().getLayoutBoard().getSectionList().getTable().addMouseListener( new MouseAdapter(){

			public void mouseClicked(MouseEvent evt) {
				if (evt.getClickCount() != 2) {
					return;
				}
				//PDF表示アクションを呼び出す
				getView().getToolBar().getBtnOpenPagePDF().doClick();
			}

		});

	}

	/**
	 * Linear search of the section's page settings for the page whose order equals the given one,
	 * returning that page's total order across the job. For example, with section pages of orders
	 * 1, 2 and 3, asking for 2 returns the second page's total order, while asking for 7 finds
	 * nothing and returns -1.
	 */
	private int convertOrderToTotalOrder (String sectionName, int order)
	{
		SectionPageSetting setting = getJobDetailRepository().getJobModel().getSectionProperty(sectionName).getSectionPageSetting();

		//ページ順を検索する
		for ( int j = 0; j < setting.sizeSectionPage() ; j++ ) {
			SectionPage page = setting.getSectionPage(j);
			if (page.getOrder() == order)
				return page.getTotalOrder();

		}
		return -1;
	}

	/**
	 * メニューバーを返す
	 *
	 * @return JMenuBar
	 */
	public JMenuBar getJobDetailMenuBar() {
		// Created once with this frame. The zoom dialog's windowClosing listener casts the result
		// to JobDetailMenuBar, which holds because only that type is ever stored here.
		if (mMenubar == null) {
			mMenubar = new JobDetailMenuBar(this);
		}
		return mMenubar;
	}

	/**
	 * ContentPaneを返す
	 *
	 * @return JobDetailFrameContentPane
	 */
	public JobDetailFrameContentPane getView() {
		if (mView == null) {

			// The array order (register, reinput, page, assign, print) differs from the field
			// order and is the order handed to the content pane.
			AbstJobOperation[] processArray = {
				this.getRegisterfileProcessOperation()
				,this.getFileReinputProcessOperation()
				,this.getPageProcessOperation()
				,this.getPageAssignProcessOperation()
				,this.getPrintProcessOperation()
			};

			mView = new JobDetailFrameContentPane(this.getJobDetailRepository(), processArray);
		}
		return mView;
	}

	/**
	 * 現在選択中の部分を取得する
	 * @return
	 */
	public CURRENT_FOCUS  getCurrentFocus () {

		// The file view toggle wins and always yields PAGE; otherwise the layout board's active
		// area decides. In the layout area, selected pages give PAGE, else selected surfaces give
		// SURFACE, else NONE. The section tree always gives SURFACE, and any other area leaves
		// NONE. For example, a layout-area selection of zero pages and two surfaces returns
		// SURFACE.
		CURRENT_FOCUS result = CURRENT_FOCUS.NONE;

		if ( this.getView().getOperationBar().getTglBtnFile().isSelected() ) {
			result =  CURRENT_FOCUS.PAGE;
		}	else {

			LayoutBoard.AREA active = getView().getLayoutBoard().getActiveArea();

			if (active == LayoutBoard.AREA.LAYOUT) {

				List<LayoutPageInfo> pageList = this.getView().getLayoutBoard().getLayoutSelectionModel().getSelectionPages();
				List<SurfaceInfo> surfaceList = this.getView().getLayoutBoard().getLayoutSelectionModel().getSelectionSurfaceInfoList();

				if (pageList == null || pageList.size() == 0) {
					if ( surfaceList == null || surfaceList.size() == 0 ) {
						result = CURRENT_FOCUS.NONE;
					} else {
						result = CURRENT_FOCUS.SURFACE;
					}
				} else {
					result =  CURRENT_FOCUS.PAGE;
				}

			}else if (active == LayoutBoard.AREA.SECTION_TREE) {

				result =  CURRENT_FOCUS.SURFACE;

			}
		}
		return  result;
	}

	/**
	 * 選択中のページプロパティを取得
	 * @return
	 */
	public List<PageProperty> getSelectedPagePropertyList () {

		// Returns an empty list unless focus is PAGE, so a section tree selection, whose focus is
		// SURFACE, never yields pages.
		List<PageProperty> result = new ArrayList<PageProperty>();

		if (getCurrentFocus() == CURRENT_FOCUS.PAGE) {

			// In the file view the selected tree paths decide. Depth 2 is a document node, whose
			// PageProperty children are all added; depth 3 is a single page node. Other depths are
			// ignored.
			if ( this.getView().getOperationBar().getTglBtnFile().isSelected() ) {

					ArrayList<TreePath> selectedPaths = (ArrayList<TreePath>) (ArrayList) this.getView().getFileListBoard().getTable().getSpecialSelectedTreePaths();
					for (TreePath path : selectedPaths) {

						switch (path.getPathCount()) {

						case 2:

							if  (path.getLastPathComponent() instanceof FileListBoard.FileListNode ) {
								FileListBoard.FileListNode temp = (FileListBoard.FileListNode) path.getLastPathComponent();
								for (int i = 0; i < temp.getChildCount(); i++) {
									if (temp.getChildAt(i).getUserObject() instanceof PageProperty) {
										result.add((PageProperty) (temp.getChildAt(i).getUserObject()));
									}
								}
							}
							break;
						case 3:

							if  (path.getLastPathComponent() instanceof FileListBoard.PageListNode ) {
								FileListBoard.PageListNode temp = (FileListBoard.PageListNode) path.getLastPathComponent();
								if (temp.getUserObject() instanceof PageProperty) {
									result.add((PageProperty) (temp.getUserObject()));
								}
							}
							break;
						}

					}

				}else {

					// In the layout view, each selected page is mapped to its section page by
					// position, using order minus one, so order 1 reads index 0. Only the first
					// assigned page counts. Blank pages, unassigned pages and documents whose
					// DocPages are not available are skipped.
					List<LayoutPageInfo> pageList = this.getView().getLayoutBoard().getLayoutSelectionModel().getSelectionPages();
					for (LayoutPageInfo layoutPageInfo : pageList) {
						SectionPage sectionPage = getJobDetailRepository().getJobModel().getSectionProperty(layoutPageInfo.getSectionName()).getSectionPageSetting().getSectionPage(layoutPageInfo.getPageOrder() - 1);


						if (sectionPage == null)continue;
						if (0 >= sectionPage.sizeAssignedPage()) continue;

						AssignedPage assignedPage = sectionPage.getAssignedPage(0);
						if(assignedPage == null)continue;



						if(!assignedPage.getIsBlankPage()) {
							DocPages docPages = getJobDetailRepository().getJobModel().getDocPages(assignedPage.getDocumentName());
							if(docPages != null){
								// The assigned page number is also one-based: page 4 reads index 3
								// of the document's page properties.
								result.add(docPages.getPageProperty(assignedPage.getPageNumber() - 1));
							}
						}
					}
				}

			}

		return  result;
	}

	/**
	 * Collects the DocSummary of each selected depth-2 node in the file view, the same document
	 * level used by getSelectedPagePropertyList. The result is empty in layout views, for
	 * page-level selections and whenever focus is not PAGE.
	 */
	public List<DocSummary> getSelectedDocSummeryList () {

		List<DocSummary> result  = new ArrayList<DocSummary>();

		if (getCurrentFocus() == CURRENT_FOCUS.PAGE) {

			if ( this.getView().getOperationBar().getTglBtnFile().isSelected() ) {

					ArrayList<TreePath> selectedPaths = (ArrayList<TreePath>) (ArrayList) this.getView().getFileListBoard().getTable().getSpecialSelectedTreePaths();
					for (TreePath path : selectedPaths) {

						if (path.getPathCount() == 2 ) {

							if  (path.getLastPathComponent() instanceof FileListBoard.FileListNode ) {
								FileListBoard.FileListNode temp = (FileListBoard.FileListNode) path.getLastPathComponent();
								result.add((DocSummary) (temp.getUserObject()));
							}
						}
					}
			}
		}

		return  result;
	}


	/**
	 * 選択中のSurfaceInfoを取得
	 *
	 * @return
	 */
	public List<SurfaceInfo> getSelectedSurfaceInfoList () {

		// Empty unless focus is SURFACE. Surfaces come from the section list model when the
		// section tree is active, and from the layout selection model otherwise. They are copied
		// into a new list, and a null section-list result gives an empty list.
		List<SurfaceInfo> result = new ArrayList<SurfaceInfo>();

		if (getCurrentFocus() == CURRENT_FOCUS.SURFACE) {

			if (getView().getLayoutBoard().getActiveArea() == LayoutBoard.AREA.SECTION_TREE) {

				List<SurfaceInfo> surfaces = this.getView().getLayoutBoard().getSectionList().getModel().getSelectionSurfaceInfoList();
				if (surfaces != null) {
					for (SurfaceInfo info : surfaces) {
						result.add(info);
					}
				}
			} else {

				List<SurfaceInfo> surfaces = this.getView().getLayoutBoard().getLayoutSelectionModel().getSelectionSurfaceInfoList();
				for (SurfaceInfo info : surfaces) {
					result.add(info);
				}
			}
		}
		return  result;
	}

	/**
	 * 選択中のセクションNamesを取得
	 *
	 * @return
	 */
	public Set<String> getSelectedSectionNames () {

		// In the section tree, the model's own set is returned as is when it is not null. In the
		// layout area, the set is built from the section names of the selected pages, so three
		// pages from two sections give two names. The enable checks test size() == 1 on this
		// result.
		Set<String> result = new HashSet<String>();

		if (getView().getLayoutBoard().getActiveArea() == LayoutBoard.AREA.SECTION_TREE) {
			if (this.getView().getLayoutBoard().getSectionList().getModel().getSelectionSectionNames() != null) {
				result = this.getView().getLayoutBoard().getSectionList().getModel().getSelectionSectionNames();
			}
		} else {

			List<LayoutPageInfo> pageList = this.getView().getLayoutBoard().getLayoutSelectionModel().getSelectionPages();
			if (pageList != null) {

				for (LayoutPageInfo layoutPageInfo : pageList) {
					result.add(layoutPageInfo.getSectionName());
				}
			}
		}
		return  result;

	}

	/**
	 * 承認待ちステータスのカウント
	 */
	public Integer[] getWaitingStatusCount () {

		// Index 0 counts selected items that are not waiting, index 1 those that are. Pages are
		// counted under PAGE focus and surface entries under SURFACE focus, and both counts stay
		// zero under NONE. For example, two waiting pages and one other give {1, 2}.
		Integer[]  count = new Integer[2];
		count[0] = Integer.valueOf(0);
		count[1] = Integer.valueOf(0);

		if (getCurrentFocus() == CURRENT_FOCUS.PAGE) {
			List<PageProperty> properties = getSelectedPagePropertyList();
			for (PageProperty property : properties) {
				if (property.getIsWaiting()) {
					count[1]++;
				} else {
					count[0]++;
				}
			}
		} else if (getCurrentFocus() == CURRENT_FOCUS.SURFACE){

			List<SurfaceInfo> surfaces = getSelectedSurfaceInfoList();
			for (SurfaceInfo info : surfaces) {
				SurfaceEntry entry = info.getSurfaceEntry();
				if (entry.getIsWaiting()) {
					count[1]++;
				} else {
					count[0]++;
				}
			}
		}
		return count;
	}

	/**
	 * 承認済のカウントを取得する
	 * @return
	 */
	public Integer[] getApproveStatusCount () {

		// Index 0 counts "Approved", 1 "Rejected" and 2 "None". Any other value is not counted, so
		// the three counts can sum to less than the selection size.
		Integer[]  count = new Integer[3];
		count[0] = Integer.valueOf(0);
		count[1] = Integer.valueOf(0);
		count[2] = Integer.valueOf(0);

		if (getCurrentFocus() == CURRENT_FOCUS.PAGE) {
			List<PageProperty> properties = getSelectedPagePropertyList();
			for (PageProperty property : properties) {
				// Page approve values are compared without a null test, so each selected page
				// property must carry one. Surface entries with a null value are skipped below.
				if (property.getApprove().equals("Approved")) {
					count[0]++;
				} else if (property.getApprove().equals("Rejected")){
					count[1]++;
				} else if (property.getApprove().equals("None")){
					count[2]++;
				}
			}
		} else if (getCurrentFocus() == CURRENT_FOCUS.SURFACE){
			List<SurfaceInfo> surfaces = getSelectedSurfaceInfoList();
			for (SurfaceInfo info : surfaces) {
				SurfaceEntry entry = info.getSurfaceEntry();
				if (entry.getApprove() != null) {
					if (entry.getApprove().equals("Approved")) {
						count[0]++;
					} else if (entry.getApprove().equals("Rejected")){
						count[1]++;
					} else if (entry.getApprove().equals("None")){
						count[2]++;
					}
				}
			}
		}

		return  count;
	}

	/**
	 * Switches the bottom card panel to the Operation card only when the operation board is
	 * active. showInformationBoard mirrors it, switching to Information only when the board is
	 * inactive. The component listeners in installListeners rely on this pair together with
	 * setIsActive(false).
	 */
	private void showOperationBoard () {
		if (this.getView().getOperationBoard().isActive()) {
			CardLayout cards = (CardLayout) this.getView().getBottomCardPanel().getLayout();
			cards.show(this.getView().getBottomCardPanel(), "Operation");
		}
	}
	private void showInformationBoard () {
		if (! this.getView().getOperationBoard().isActive()) {
			CardLayout cards = (CardLayout) this.getView().getBottomCardPanel().getLayout();
			cards.show(this.getView().getBottomCardPanel(), "Information");
		}
	}

	/**
	 * 承認待ちステータスが存在するかを検査する
	 * @return
	 */
	private boolean isExistsWaitingStatus () {

		// True as soon as one selected page (under PAGE focus) or surface entry (under SURFACE
		// focus) is waiting; false for an empty selection or NONE focus.
		if (getCurrentFocus() == CURRENT_FOCUS.PAGE) {
			List<PageProperty> properties = getSelectedPagePropertyList();
			for (PageProperty property : properties) {
				if (property.getIsWaiting()) {
					return true;
				}
			}
		} else if (getCurrentFocus() == CURRENT_FOCUS.SURFACE) {
			List<SurfaceInfo> surfaces = getSelectedSurfaceInfoList();
			for (SurfaceInfo info : surfaces) {
				SurfaceEntry entry = info.getSurfaceEntry();
				if (entry.getIsWaiting()) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * 承認のステータスを設定する
	 */
	public void setEnableApproveActions() {

		// 現在表示しているページの状態を見てActionを切り替える。
		getJobDetailActionMap().get("approve").setEnabled(isExistsWaitingStatus());
		// Approve and disapprove get the same condition, so here they are enabled or disabled
		// together.
		getJobDetailActionMap().get("disapprove").setEnabled(isExistsWaitingStatus());
	}

	/**
	 * 天地左右調整のステータスを設定する
	 */
	public void setEnableOffsetAdjustmentAction() {
		// Offset adjustment reuses the Nombre setup rule; see isEnableOffsetAdjustment.
		getJobDetailActionMap().get("offset adjustment").setEnabled(isEnableOffsetAdjustment());
	}
	/**
	 * ブランク入れのステータスを設定する
	 */
	public void setEnableBlankSetAction() {
		getJobDetailActionMap().get("Blank set").setEnabled(isEnableBlankSet());
	}
	/**
	 * 取消ステータスを設定する
	 */
	public void setEnableReleaseAssignAction() {
		getJobDetailActionMap().get("Release assignt").setEnabled(isEnableReleaseAssign());
	}
	public void setEnableNombreSetupAction() {
		getJobDetailActionMap().get("Nombre setup").setEnabled(isEnableNombreSetup());
	}

	/**
	 * ページ編集終了のステータスを設定する
	 */
	public void setEnableEndEditingAction() {
		getJobDetailActionMap().get("end editing").setEnabled(isEnableEndEditing());
	}
	/**
	 * 面付け編集のステータスを設定する
	 */
	public void setEnableEditAndSelectImpositionAction() {
		getJobDetailActionMap().get("directEditImp").setEnabled(isEnableEditImposition());
		getJobDetailActionMap().get("directSelectImp").setEnabled(isEnableSelectImposition());
	}
	/**
	 * セクション編集のステータスを設定する
	 */
	public void setEnableEditSectionAction() {
		getJobDetailActionMap().get("delete section").setEnabled(isEnableDeleteSection());
		getJobDetailActionMap().get("rename section").setEnabled(isEnableRenameSection());
		getJobDetailActionMap().get("add section").setEnabled(isEnableAddSection());
		getJobDetailActionMap().get("copy section").setEnabled(isEnableCopySection());

	}

	/**
	 * 面指定のステータスを設定する
	 */
	public void setEnableLayerTypeAction() {
		getJobDetailActionMap().get("layer type").setEnabled(isEnabledLayerType());
	}


	/**
	 * バージョン計画のステータスを設定する
	 */
	public void setEnableVersioningPlanning() {
		getJobDetailActionMap().get("versioning plan").setEnabled(isEnabledVersionPlanning());
	}

	/**
	 * 天地左右処理が有効かを返す
	 * @return
	 */
	private boolean isEnableOffsetAdjustment () {

		return this.isEnableNombreSetup();

	}

	/**
	 * Blank insertion requires all of the following: a single-section selection whose section is
	 * neither CombineSection imposition nor SimpleVariable page assignment, a job without ganging,
	 * the layout view shown with the layout area active, and one or more selected pages, all from
	 * one section. With two or more section names the first check is skipped, and the same-section
	 * loop below returns false instead.
	 */
	private boolean isEnableBlankSet () {

		Set<String> sectionName = getSelectedSectionNames();

		if ( sectionName.size() == 1 ) {

			Iterator<String> objSectionName = sectionName.iterator();

			while(objSectionName.hasNext()){
				SectionProperty sectionProperty = this.getJobDetailRepository().getJobModel().getSectionProperty(objSectionName.next());

				//結合セクションだったら選択できない
				if ( sectionProperty.getImpositionType().equals("CombineSection") ){
					return false;
				}

				//簡易可変面割だったら選択できない
				if ( sectionProperty.getPageAssignMethod().equals("SimpleVariable") ){
					return false;
				}
			}
		}

		if(getJobDetailRepository().getJobProperty().getGanging()){
			return false;
		}

		if ( ! this.getView().getOperationBar().getTglBtnLayout().isSelected() ) {
			return false;
		}
		if ( this.getView().getLayoutBoard().getActiveArea() != LayoutBoard.AREA.LAYOUT) {
			return false;
		}

		LayoutSelectionModel pageModel = this.getView().getLayoutBoard().getLayoutSelectionModel();

		if (pageModel.getSelectionPages() == null || pageModel.getSelectionPages().size() == 0) {
			return false;
		} else {

			String name = null;

			// Keeps the first page's section name and returns false at the first page from another
			// section; pages from sections A, A and B fail on the third page.
			for ( LayoutPageInfo p : pageModel.getSelectionPages() ) {
				if (name == null) {
					name = p.getSectionName();
					continue;
				} else {
					if ( ! name.equals(p.getSectionName()) ) {
						return false;
					}
				}
			}

		}

		return true;
	}

	/**
	 * Same preconditions as isEnableBlankSet. In addition, at least one selected page must match,
	 * by order, a section page that has an assigned page, so selecting only unassigned pages
	 * leaves release disabled.
	 */
	private boolean isEnableReleaseAssign () {

		Set<String> sectionName = getSelectedSectionNames();

		if ( sectionName.size() == 1 ) {

			Iterator<String> objSectionName = sectionName.iterator();

			while(objSectionName.hasNext()){
				SectionProperty sectionProperty = this.getJobDetailRepository().getJobModel().getSectionProperty(objSectionName.next());

				//結合セクションだったら選択できない
				if ( sectionProperty.getImpositionType().equals("CombineSection") ){
					return false;
				}

				//簡易可変面割だったら選択できない
				if ( sectionProperty.getPageAssignMethod().equals("SimpleVariable") ){
					return false;
				}
			}
		}


		if(getJobDetailRepository().getJobProperty().getGanging()){
			return false;
		}

		if ( ! this.getView().getOperationBar().getTglBtnLayout().isSelected() ) {
			return false;
		}
		if ( this.getView().getLayoutBoard().getActiveArea() != LayoutBoard.AREA.LAYOUT) {
			return false;
		}

		LayoutSelectionModel pageModel = this.getView().getLayoutBoard().getLayoutSelectionModel();

		if (pageModel.getSelectionPages() == null || pageModel.getSelectionPages().size() == 0) {
			return false;
		} else {


			String name = null;

			for ( LayoutPageInfo p : pageModel.getSelectionPages() ) {
				if (name == null) {
					name = p.getSectionName();
					continue;
				} else {
					if ( ! name.equals(p.getSectionName()) ) {
						return false;
					}
				}
			}

			//選択ページのセクションに割り当て済みのページがあれば有効
			SectionProperty sectionProperty = this.getJobDetailRepository().getJobModel().getSectionProperty(name);

			// Nested scan: every selected page is compared with every section page, and the first
			// match with equal order and one or more assigned pages enables the action.
			for (LayoutPageInfo info : pageModel.getSelectionPages()) {
				for (int i = 0; i < sectionProperty.getSectionPageSetting().sizeSectionPage(); i++) {
					SectionPage page = sectionProperty.getSectionPageSetting().getSectionPage(i);
					if (info.getPageOrder() == page.getOrder() && page.sizeAssignedPage() > 0) {
						return true;
					}
				}
			}
		}

		return false;
	}

	/**
	 * Decides both Nombre setup and offset adjustment. After the ganging, layout-view and
	 * combine-section checks, the active area decides.
	 */
	private boolean isEnableNombreSetup () {

		if(getJobDetailRepository().getJobProperty().getGanging()){
			return false;
		}

		if ( ! this.getView().getOperationBar().getTglBtnLayout().isSelected() ) {
			return false;
		}

		Set<String> sectionName = getSelectedSectionNames();

		if ( sectionName.size() == 1 ) {

			Iterator<String> objSectionName = sectionName.iterator();

			while(objSectionName.hasNext()){
				SectionProperty sectionProperty = this.getJobDetailRepository().getJobModel().getSectionProperty(objSectionName.next());

				//結合セクションだったら選択できない
				if ( sectionProperty.getImpositionType().equals("CombineSection") ){
					return false;
				}
			}
		}

		// Any active area other than LAYOUT and SECTION_TREE skips both cases and reaches the
		// final return true.
		switch (getView().getLayoutBoard().getActiveArea()) {
			case LAYOUT:

				LayoutSelectionModel pageModel = this.getView().getLayoutBoard().getLayoutSelectionModel();

				// ページが選択されていなければセクションリストの選択で判定する
				if (pageModel.getSelectionPages() != null && pageModel.getSelectionPages().size() > 0 ) {

					String name = null;

					for ( LayoutPageInfo p : pageModel.getSelectionPages() ) {
						if (name == null) {
							name = p.getSectionName();
							continue;
						} else {
							if ( ! name.equals(p.getSectionName()) ) {
								return false;
							}
						}
					}

					return true;
				}

			// Reached directly for SECTION_TREE and by fall-through from LAYOUT when no pages are
			// selected. An empty section-list page selection disables the action, and so do pages
			// from more than one section.
			case SECTION_TREE:
				List<SectionPageInfo> sectionPageList = this.getView().getLayoutBoard().getSectionList().getModel().getSelectionPages();

				if (sectionPageList == null || sectionPageList.size() == 0 ) {
					return false;
				}

				String sectionPageName = null;

				for ( SectionPageInfo p : sectionPageList ) {
					if (sectionPageName == null) {
						sectionPageName = p.getSectionProperty().getSectionName();
						continue;
					} else {
						if ( ! sectionPageName.equals(p.getSectionProperty().getSectionName()) ) {
							return false;
						}
					}
				}

				break;
		}

		return true;
	}

	/**
	 * ページ編集終了が有効かを返す
	 * @return
	 */
	private boolean isEnableEndEditing () {

		//選択中のページプロパティを取得
		List<PageProperty> pageProperties = this.getSelectedPagePropertyList();

		// Enabled when any selected page property is still processing. Because it reads
		// getSelectedPagePropertyList, the result is false unless focus is PAGE.
		for (PageProperty page :pageProperties ) {
			if ( page.getIsProcessing() ) {
				return true;
			}
		}

		return false;
	}
	/**
	 * 面指定が有効かを返す
	 * @return
	 */
	private boolean isEnabledLayerType () {

		// In the file view, a selected document node (depth 2) disables the action, so only
		// page-level selections qualify there.
		if ( this.getView().getOperationBar().getTglBtnFile().isSelected() ) {
			List<DocSummary> selectedDocSummaries = this.getSelectedDocSummeryList();
			if (0 < selectedDocSummaries.size()) {
				return false;
			}
		}

		Set<String> sectionName = getSelectedSectionNames();

		if ( sectionName.size() == 1 ) {

			Iterator<String> objSectionName = sectionName.iterator();

			while(objSectionName.hasNext()){
				SectionProperty sectionProperty = this.getJobDetailRepository().getJobModel().getSectionProperty(objSectionName.next());

				//結合セクションだったら選択できない
				if ( sectionProperty.getImpositionType().equals("CombineSection") ){
					return false;
				}
			}
		}

		// Requires exactly one selected page property with at least one layer info entry; zero
		// pages or several pages disable the action.
		List<PageProperty> pages = this.getSelectedPagePropertyList();

		if ( pages.size() == 1 ) {
			PageProperty page = pages.get(0);

			if ( page.sizeLayerInfo() > 0 ) {
				return true;
			} else {
				return false;
			}

		} else {
			return  false;
		}
	}
	/**
	 * 面付け編集が有効かを返す
	 * @return
	 */
	private boolean isEnableEditImposition () {

		//レイアウトタブを選択していないなら無効
		if (! this.getView().getOperationBar().getTglBtnLayout().isSelected()) return false;

		//一つだけ選択していないなら無効
		Set<String> objsection = this.getSelectedSectionNames();
		// Exactly one section name is required; this size test rejects both empty and
		// multi-section selections.
		if (objsection.size() < 1 || objsection.size() > 1) return false;

		Iterator<String> sectionName = objsection.iterator() ;

		String strSection = null;
		if(sectionName.hasNext()) {
			strSection = sectionName.next();
			//引数のセクション名に紐づくセクションプロパティを取得
			SectionProperty sectionProperty = this.getJobDetailRepository().getJobModel().getSectionProperty(strSection);

			//セクションプロパティの取得に失敗した場合も無効
			if (sectionProperty == null) {
				return false;
			} else {
				//結合対象セクションもしくは結合セクションなら無効
				if ( (JobModelUtil.isCombinedSectionInclude(this.getJobDetailRepository().getJobModel(), sectionProperty.getSectionNumber()) == true)
						|| (sectionProperty.getImpositionType().equals("None")) ){
					// Editing is also refused when the section's imposition type is "None".
					return false;
				}

				return true;
			}
		} else {
			return false;
		}

	}

	/**
	 * Stricter than isEnableEditImposition. Besides one selected, non-combined section with a
	 * property, the imposition type must be exactly "Normal". A type other than "None" and
	 * "Normal" is therefore editable but not selectable.
	 */
	private boolean isEnableSelectImposition () {

		//レイアウトタブを選択していないなら無効
		if (! this.getView().getOperationBar().getTglBtnLayout().isSelected()) return false;

		//一つだけ選択していないなら無効
		Set<String> objsection = this.getSelectedSectionNames();
		if (objsection.size() < 1 || objsection.size() > 1) return false;

		Iterator<String> sectionName = objsection.iterator() ;

		String strSection = null;
		if(sectionName.hasNext()) {
			strSection = sectionName.next();
		} else {
			return false;
		}

		//引数のセクション名に紐づくセクションプロパティを取得
		SectionProperty sectionProperty = this.getJobDetailRepository().getJobModel().getSectionProperty(strSection);

		//セクションプロパティの取得に失敗した場合も無効
		if (sectionProperty == null) {
			return false;
		}

		if (! sectionProperty.getImpositionType().equals("Normal")) {
			return false;
		}

		//結合対象セクションもしくは結合セクションなら無効
		if ( JobModelUtil.isCombinedSectionInclude(this.getJobDetailRepository().getJobModel(), sectionProperty.getSectionNumber()) == true) {
			return false;
		}

		return true;
	}

	/**
	 * Delete and copy share one rule: the layout view is shown, the section tree is active and one
	 * or more sections are selected. Rename, below, needs exactly one.
	 */
	private boolean isEnableDeleteSection () {
		//レイアウトタブを選択していないなら無効
		if (! this.getView().getOperationBar().getTglBtnLayout().isSelected()) return false;

		//アクティブがセクションリストではないなら無効
		if (this.getView().getLayoutBoard().getActiveArea() != LayoutBoard.AREA.SECTION_TREE) return false;

		//一つも選択していないなら無効
		if (0 < this.getSelectedSectionNames().size()) {
			return true;
		}

		return false;
	}

	private boolean isEnableCopySection () {
		//レイアウトタブを選択していないなら無効
		if (! this.getView().getOperationBar().getTglBtnLayout().isSelected()) return false;

		//アクティブがセクションリストではないなら無効
		if (this.getView().getLayoutBoard().getActiveArea() != LayoutBoard.AREA.SECTION_TREE) return false;

		//一つも選択していないなら無効
		if (0 < this.getSelectedSectionNames().size()) {
			return true;
		}

		return false;
	}

	private boolean isEnableRenameSection () {
		//レイアウトタブを選択していないなら無効
		if (! this.getView().getOperationBar().getTglBtnLayout().isSelected()) return false;

		//アクティブがセクションリストではないなら無効
		if (this.getView().getLayoutBoard().getActiveArea() != LayoutBoard.AREA.SECTION_TREE) return false;

		//１つだけ選択されていれば有効
		if (this.getSelectedSectionNames().size() == 1) {
			return true;
		}

		return false;
	}

	/**
	 * Adding a section depends only on the layout view being shown, not on any selection.
	 */
	private boolean isEnableAddSection () {

		//レイアウトタブを選択していないなら無効
		if (! this.getView().getOperationBar().getTglBtnLayout().isSelected()) return false;

		return true;
	}

	// バージョン計画が有効かを返す
	// ファイルリストが表示中の場合のみ有効
	private boolean isEnabledVersionPlanning () {
		return this.getView().getOperationBar().getTglBtnFile().isSelected();
	}

	/**
	 * Lazily creates the operation with this frame as owner. The other four getters below follow
	 * the same pattern, and getView calls all five before building the content pane.
	 */
	public RegisterFileProcessOperation getRegisterfileProcessOperation() {
		if (this.mRegisterfileProcessOperation == null) {
			this.mRegisterfileProcessOperation = new RegisterFileProcessOperation(this);
		}
		return this.mRegisterfileProcessOperation;
	}


	public PageProcessOperation getPageProcessOperation() {
		if (this.mPageProcessOperation == null) {
			this.mPageProcessOperation = new PageProcessOperation(this);
		}
		return this.mPageProcessOperation;
	}

	public FileReinputProcessOperation getFileReinputProcessOperation() {
		if (this.mFileReinputProcessOperation == null) {
			this.mFileReinputProcessOperation = new FileReinputProcessOperation(this);
		}
		return this.mFileReinputProcessOperation;
	}
	public PageAssignProcessOperation getPageAssignProcessOperation() {
		if (this.mPageAssignProcessOperation == null) {
			this.mPageAssignProcessOperation = new PageAssignProcessOperation(this);
		}
		return this.mPageAssignProcessOperation;
	}

	public PrintProcessOperation getPrintProcessOperation() {
		if (this.mPrintProcessOperation == null) {
			this.mPrintProcessOperation = new PrintProcessOperation(this);
		}
		return this.mPrintProcessOperation;
	}

	/**
	 * Windowに関する情報をGUIPropに保存
	 */
	private void saveGUIInfo() {
		// ウインドウサイズを保存
		GUIPropHolder.getGUIProp(KEY_GUI_PROP).setWindowSize(getSize());

		// Swing Componentのサイズを保存
		GUIPropHolder.getGUIProp(KEY_GUI_PROP).setSeparatorLocation(KEY_SEPARATOR_H, getView().getSplitPane().getDividerLocation());
		GUIPropHolder.getGUIProp(KEY_GUI_PROP).setSeparatorLocation(KEY_SEPARATOR_V, getView().getInfomationBoard().getInfoSplitPane().getDividerLocation());

		// 最後に選択していたView
		String sLastView = null;
		// The toggles are checked in order and each later match overwrites the earlier, so with
		// several selected the last checked, PageOrder, wins. If none is selected, null is stored.
		if (this.getView().getOperationBar().getTglBtnFile().isSelected()) {
			sLastView = "FileList";
		}
		if (this.getView().getOperationBar().getTglBtnLayout().isSelected()) {
			sLastView = "Layout";
		}
		if (this.getView().getOperationBar().getTglBtnWorkflow().isSelected()) {
			sLastView = "Workflow";
		}
		if (this.getView().getOperationBar().getTglBtnPageOrder().isSelected()) {
			sLastView = "PageOrder";
		}
		GUIPropHolder.getGUIProp(KEY_GUI_PROP).setProperty(KEY_LAST_VIEW, sLastView);

		// Each board then saves its own state.
		this.getView().getFileListBoard().saveGUIInfo();
		this.getView().getLayoutBoard().saveGUIInfo();
		this.getView().getInfomationBoard().saveGUIInfo();
		this.getView().getOperationBoard().saveGUIInfo();
	}

	/**
	 * Windowに関する情報をGUIPropから復元
	 */
	private void restoreGUIInfo() {
		// ウインドウサイズ
		Dimension defaultSize = SysResourceHolder.getCommonResource().getPropertyDimension("gui.WindowSize.Default");
		// Falls back to the configured default size when no size is stored.
		setSize(GUIPropHolder.getGUIProp(KEY_GUI_PROP).getWindowSize(defaultSize));

		// Swing Componentのサイズ
		getView().getSplitPane().setDividerLocation(GUIPropHolder.getGUIProp(KEY_GUI_PROP).getSeparatorLocation(KEY_SEPARATOR_H, defaultSize.height * 2 / 3));
		// Both divider defaults derive from the default window size: the horizontal one at two
		// thirds of its height and the vertical one at half its width, so a 1200 by 900 default
		// gives 600 for each.
		getView().getInfomationBoard().getInfoSplitPane().setDividerLocation(GUIPropHolder.getGUIProp(KEY_GUI_PROP).getSeparatorLocation(KEY_SEPARATOR_V, defaultSize.width * 1/2));

		// 最後に選択していたView
		String sLastView  = GUIPropHolder.getGUIProp(KEY_GUI_PROP).getPropertyString(KEY_LAST_VIEW, "FileList");
		// doClick on the stored view's toggle runs its show action as a user click would. An
		// unknown stored value clicks nothing, and a missing one defaults to FileList.
		if ("FileList".equals(sLastView)) {
			getView().getOperationBar().getTglBtnFile().doClick();
		} else if ("Layout".equals(sLastView)) {
			getView().getOperationBar().getTglBtnLayout().doClick();
		} else if ("Workflow".equals(sLastView)) {
			getView().getOperationBar().getTglBtnWorkflow().doClick();
		} else if ("PageOrder".equals(sLastView)) {
			getView().getOperationBar().getTglBtnPageOrder().doClick();
		}

		// LayoutBoardに保存しておいたGUI情報を復元
		getView().getLayoutBoard().restoreGUIInfo();
	}

	/**
	 * 画面を閉じてよいかを返す<br>
	 * いずれかのBoardが終了を許可しない場合、falseを返す
	 */
	public boolean canClose() {
		// A single board returning false vetoes the close; an empty board list allows it.
		List<Board> boardlist = getView().getBoardList();

		for (Board board : boardlist) {
			if (!board.canClose()) {
				return false;
			}
		}

		return true;
	}


	/**
	 * 親クラスのsuper.processWindowEvent()をフックし、WindowEvent.WINDOW_CLOSINGのときに、<br>
	 * canClose()を呼んで、trueのときのみウィンドウを閉じる。<br>
	 */
	protected void processWindowEvent(WindowEvent e){
		// A vetoed WINDOW_CLOSING never reaches JFrame, so the DISPOSE_ON_CLOSE set during
		// initialization does not run and the window stays open. All other events pass through
		// unchanged.
		if (WindowEvent.WINDOW_CLOSING == e.getID()) {
			if (canClose()) {
				super.processWindowEvent(e);
			}
		} else {
			super.processWindowEvent(e);
		}
	}

	/**
	 * The no-argument form, which JFrame's dispose-on-close handling calls, always saves the GUI
	 * layout.
	 */
	public void dispose() {
		dispose(true);
	}

	public void dispose(boolean needSaveGUIInfo) {
		// Attempts to stop document page loads that are still running or queued, before the
		// repository they read is disposed further down.
		if (mDocpagesGetterService != null) {
			mDocpagesGetterService.shutdownNow();
		}
		// Removes the job's watcher from the global manager before the repository that owns it is
		// disposed.
		UpdateWatcherManager.getInstance().removeWatcher(getJobDetailRepository().getJobWatcher());
		if (needSaveGUIInfo) {
			saveGUIInfo();
		}
		// A failed unlock is only printed, so the rest of disposal still proceeds.
		try {
			execJobUnlock();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		getView().getLayoutBoard().getLayoutView().getLayoutViewTable().dispose();

		getJobDetailRepository().dispose();

		// Requests finalization and a garbage collection before the frame itself is released.
		System.runFinalization();
		System.gc();

		super.dispose();
	}

	/**
	 * Actionの設定用
	 * @return
	 */
	public ActionMap getJobDetailActionMap() {
		if (mActionMap == null) {
			mActionMap = new ActionMap();

			// Built on the first call. Every action except the four help actions receives this
			// frame. Keys here must match those used by installActions, the setEnable methods and
			// the drop listener's "Process registerfile" lookup.
			mActionMap.put("close", new CloseDialogAction(this));
			mActionMap.put("delete", new DeleteFileAction(this));
			mActionMap.put("registerallfile", new RegisterAllFileAction(this));
			mActionMap.put("launch jobproperty", new LaunchJobPropertyAction(this));
			mActionMap.put("show filelist", new ShowFileListAction(this));
			mActionMap.put("show layout", new ShowLayoutAction(this));
			mActionMap.put("show pageorder", new ShowPageOrderAction(this));
			mActionMap.put("show workflow", new ShowWorkflowAction(this));
			mActionMap.put("stop ticket", new StopTicketAction(this));

			//処理ダイアログ表示アクション
			mActionMap.put("Process registerfile", new RegisterFileProcessAction(this));
			mActionMap.put("Process page", new PageProcessAction(this));
			mActionMap.put("Process file reinput", new FileReinputProcessAction(this));
			mActionMap.put("Process page assign", new PageAssignProcessAction(this));
			mActionMap.put("Process Print", new PrintProcessAction(this));

			mActionMap.put("All Open", new AllOpenAction(this));
			mActionMap.put("All Close", new AllCloseAction(this));

			mActionMap.put("show scale up", new ShowZoomLayoutAction(this));
			mActionMap.put("ouput plate setting", new OutputPlateSettingAction(this));

			mActionMap.put("show list", new ShowLayoutListAction(this));
			mActionMap.put("show icon", new ShowLayoutIconAction(this));
			mActionMap.put("show thumbnail", new ShowLayoutThumbnailAction(this));

			mActionMap.put("approve", new ApproveAction(this));
			mActionMap.put("disapprove", new DisapproveAction(this));

			mActionMap.put("offset adjustment", new AdjustOffsetAction(this));
			mActionMap.put("Blank set", new BlankSetAction(this));

			mActionMap.put("Release assignt", new ReleaseAssignAction(this));
			mActionMap.put("Nombre setup", new NombreSetupAction(this));

			mActionMap.put("open page PDF", new OpenPagePDFAction(this));
			mActionMap.put("end editing", new EndEditingAction(this));

			mActionMap.put("postpress", new PostPressAction(this));
			mActionMap.put("audit notifier", new AuditNotifierAction(this));

			// バージョン情報パネルの表示アクションを登録
			mActionMap.put("version", new VersionAction(this));

			//ヘルプ
			mActionMap.put("help_jobdetail", new HelpJobDetailAction());
			mActionMap.put("help_registerfile", new HelpRegisterFileAction());
			mActionMap.put("help_pageassign", new HelpPageAssignAction());
			mActionMap.put("help_printprocess", new HelpOutputAction());

			mActionMap.put("directEditImp", new DirectEditImposition(this));
			mActionMap.put("directSelectImp", new DirectSelectImposition(this));

			mActionMap.put("add section", new AddSectionAction(this));
			mActionMap.put("delete section", new DeleteSectionAction(this));
			mActionMap.put("rename section", new RenameSectionAction(this));
			mActionMap.put("copy section", new CopySectionAction(this));

			// 面指定アクション
			mActionMap.put("layer type", new LayerTypeSettingAction(this));

			mActionMap.put("versioning plan", new VersioningPlanningAction(this));
		}

		return mActionMap;
	}


	/**
	 * データ格納クラスを返す
	 * @return
	 */
	public JobDetailRepository getJobDetailRepository() {
		// Normally returns the repository passed to the constructor; only a null one is replaced,
		// by a new repository named after the job.
		if (mJobRepository == null) {
			mJobRepository = new JobDetailRepository(mJobName);
		}
		return mJobRepository;
	}

	/**
	 * ビューを更新する.<BR>
	 */
	public void notifyUpdated() {
		// Only the job info section of the information board is refreshed.
		this.getView().getInfomationBoard().getJobInfo().updateData();

	}
	// 拡大レイアウトの取得
	public ZoomLayoutDlg getZoomLayoutDlg() {
		if (mZoomLayoutDlg == null) {
			mZoomLayoutDlg = new ZoomLayoutDlg( this, getJobDetailRepository());
			// When the dialog is shown, the thumbnail loader is called with 32 for the "zoom" key.
			// When it is hidden, the loader is called with 0 and then clearBufferOverImage.
			mZoomLayoutDlg.addComponentListener(new ComponentAdapter(){

				@Override
				public void componentShown(ComponentEvent e) {
					getJobDetailRepository().getThumbnailManager().getThumbnailLoader().expandOriginalBufferSize( "zoom", 32 );
				}

				@Override
				public void componentHidden(ComponentEvent e) {
					getJobDetailRepository().getThumbnailManager().getThumbnailLoader().expandOriginalBufferSize( "zoom", 0 );
					getJobDetailRepository().getThumbnailManager().getThumbnailLoader().clearBufferOverImage();
				}

			});
		}
		return mZoomLayoutDlg;
	}
	public FileListSelectionMediator getFileListSelectionMediator() {
		if (mFileListSelectionMediator == null) {
			mFileListSelectionMediator = new FileListSelectionMediator(this);
		}
		return mFileListSelectionMediator;
	}


	/**
	 * 情報欄の更新を行う
	 */
	public void resetInformation () {


		//レイアウトを選択していないなら何もしない
		if (! this.getView().getOperationBar().getTglBtnLayout().isSelected()) return ;

		//レイアウトのActiveAreaがLayoutViewなら
		if ((this.getView().getLayoutBoard().getActiveArea()) == LayoutBoard.AREA.LAYOUT)
		{
			// 1枚選択し、かつサーフェイス選択、表面＆裏面選択
			if (this.getSelectedSurfaceInfoList().size() == 1) {

				// In the layout area the board is filled by priority. Exactly one selected surface
				// shows its surface info; otherwise exactly one selected page shows its page info;
				// otherwise a PAGE focus clears the page info, and anything else clears the
				// section info.
				this.getView().getInfomationBoard().updateSurfaceInfo(
						this.getJobDetailRepository().getJobModel(),
						this.getSelectedSurfaceInfoList().get(0).getSectionName(),
						this.getSelectedSurfaceInfoList().get(0).getSurfaceEntry());

			} else if (this.getSelectedPagePropertyList().size() == 1) {//1ページ選択
			// 単一ページ選択した印刷物のページ情報を表示
				this.getView().getInfomationBoard().updatePageInfo(this.getSelectedPagePropertyList().get(0));

			} else if (this.getCurrentFocus().equals(CURRENT_FOCUS.PAGE)) {
				this.getView().getInfomationBoard().updatePageInfo(null);
			} else if (this.getCurrentFocus().equals(CURRENT_FOCUS.SURFACE)) {
				this.getView().getInfomationBoard().updateSectionInfo(null);
			} else {
				this.getView().getInfomationBoard().updateSectionInfo(null);
			}

        //SECTION_TREEの場合
		} else {



			// In the section tree only a single selected row is shown. Zero or several rows clear
			// the section info, and a row without a path leaves the board unchanged.
			if (this.getView().getLayoutBoard().getSectionList().getTable().getSelectedRowCount() != 1) {
				this.getView().getInfomationBoard().updateSectionInfo(null);
			} else {

				int r = this.getView().getLayoutBoard().getSectionList().getTable().getSelectedRow();
				TreePath path = this.getView().getLayoutBoard().getSectionList().getTable().getPathForRow(r);

				if (path == null) {
                    return;
                }

				if (path.getLastPathComponent() instanceof TreeTableNode){
					TreeTableNode node = (TreeTableNode) path.getLastPathComponent();

					// Tree depth selects the kind of node: 1 is the root, 2 a section link, 3 a
					// list of surface entries, 4 a single surface entry.
					switch (this.getView().getLayoutBoard().getSectionList().getTable().getPathForRow(r).getPathCount()) {
					case 1:
						this.getView().getInfomationBoard().updateSectionInfo(null);
						break;
					case 2:
						if (node.getUserObject() instanceof SectionLink) {
							SectionLink sectionLink = (SectionLink) node.getUserObject();
							this.getView().getInfomationBoard().updateSectionInfo(sectionLink.getSectionName());
						}
						break;
					case 3:
						if (node.getUserObject() instanceof List ) {
							List<SurfaceEntry> surfaceEntries = (List<SurfaceEntry>) node.getUserObject();
							// The parent of a depth-3 node holds the section link, which names the
							// section whose imposition service and properties are read.
							SectionLink sectionLink = (SectionLink) node.getParent().getUserObject();
							EQImpositionService impService = this.getJobDetailRepository().getJobModel().getImposiService(sectionLink.getSectionName());
							SectionProperty sectionProperty = this.getJobDetailRepository().getJobModel().getSectionProperty(sectionLink.getSectionName());

							//選択した面に対応する折丁の情報を表示する
							List<SignatureData> listSignatureData = impService.getPressSignatureList();
							// Each press signature is expanded into its duplicates, looked up
							// under its signature ID plus 0 up to its duplication count minus one.
							// A duplicate whose ID equals the first surface entry's signature ID
							// shows the base signature's info; for example, signature ID 5 with
							// duplication count 3 looks up 5, 6 and 7.
							for (int a = 0; a < listSignatureData.size(); a++) {
								SignatureData SignatureData = listSignatureData.get(a);
								int counter = SignatureData.getDuplicationNum();

								for ( int c = 0;c < counter;c++) {

									int signatureID = SignatureData.getDuplicateSignature(SignatureData.getSignatureID() + c).getDuplicateID();

										if (surfaceEntries.get(0).getSignatureID() == signatureID) {

											this.getView().getInfomationBoard().updateSignatureInfo(
													impService.getBasicSetting(),
													SignatureData,
													sectionProperty.getImpositionType());
										}

								}
							}

						}
						break;
					case 4:
						if (node.getUserObject() instanceof SurfaceEntry ) {

							// The section name comes from the first selected surface info, not
							// from the tree node.
							this.getView().getInfomationBoard().updateSurfaceInfo(
									this.getJobDetailRepository().getJobModel(),
									this.getSelectedSurfaceInfoList().get(0).getSectionName(),
									(SurfaceEntry) node.getUserObject());
						}
						break;
					default:
						break;
					}



				}

			}
		}

	}

	private JobDetailPopupMenu getJobDetailPopupMenu() {
		// Shared by installPopupMenu and the zoom dialog's closing listener, which unchecks this
		// menu's two zoom check boxes.
		if (mJobDetailPopupMenu == null) {
			mJobDetailPopupMenu = new JobDetailPopupMenu(this);

		}
		return mJobDetailPopupMenu;
	}


	/** PageSelectionListenerに適応。valueChanged(PageSelectionEvent) */
	private LayoutPageSelectionMediator getLayoutPageSelectionMediator() {
		if (mLayoutPageSelectionMediator == null) {
			mLayoutPageSelectionMediator = new LayoutPageSelectionMediator();
		}
		return mLayoutPageSelectionMediator;
	}

	/** ListSelectionListenerに適応。valueChanged(ListSelectionEvent) */
	private LayoutListSelectionMediator getLayoutListSelectionMediator() {
		if (mLayoutListSelectionMediator == null) {
			mLayoutListSelectionMediator = new LayoutListSelectionMediator();
		}

		return mLayoutListSelectionMediator;
	}

	/** LayoutViewTableSelectionListenerに適応。valueChanged(LayoutViewTableSelectionEvent) */
	private LayoutViewSelectionMediator getLayoutViewSelectionMediator() {
		if (mLayoutViewSelectionMediator == null) {
			mLayoutViewSelectionMediator = new LayoutViewSelectionMediator();
		}
		return mLayoutViewSelectionMediator;
	}

	/** ListSelectionListenerに適応。valueChanged(ListSelectionEvent) */
	private SectionListSelectionMediator getSectionListSelectionMediator() {
		if (mSectionListSelectionMediator == null) {
			mSectionListSelectionMediator = new SectionListSelectionMediator();
		}
		return mSectionListSelectionMediator;
	}

	/** レイアウトの選択・アクティブ変更を通知するMediator */
	public LayoutSelectionMediator getLayoutSelectionMediator() {
		if (mLayoutSelectionMediator == null) {
			mLayoutSelectionMediator =  new LayoutSelectionMediator(this);
		}
		return mLayoutSelectionMediator;
	}

	private PageAssignMediator getPageAssignMediator() {
		// One instance serves the layout list, the layout view and the assign button handler.
		if (mPageAssignMediator == null) {
			mPageAssignMediator = new PageAssignMediator(this);
		}
		return mPageAssignMediator;
	}

	private FileListDropTargetListener getFileListDropTargetListener () {
		if (mFileListDropTargetListener == null) {
			mFileListDropTargetListener = new FileListDropTargetListener();
		}
		return mFileListDropTargetListener;
	}

	private LayoutViewLayoutScrollPaneMouseListener getLayoutScrollPaneMouseListener() {
		if (mLayoutScrollPaneMouseListener == null) {

			mLayoutScrollPaneMouseListener = new LayoutViewLayoutScrollPaneMouseListener();

		}
		return mLayoutScrollPaneMouseListener;
	}

	/**
	 * ジョブのロックを解除する
	 *
	 * @throws Exception
	 */
	private void execJobUnlock() throws Exception {
		// Builds a positional argument list for a synchronous unlock: target URL, job name, user
		// ID, local host address or null, and a one-element list holding the job folder URL.
		List<Object> jobUnlockParam = new ArrayList<Object>();

		jobUnlockParam.add(ClientRepository.getInstance().getTargetURL());
		jobUnlockParam.add(this.getJobDetailRepository().getJobProperty().getJobName());
		jobUnlockParam.add(ClientRepository.getInstance().getLoginInfo().getUserID());
		try {
			// If the local host cannot be resolved a null address keeps the URL list in its place.
			InetAddress address = InetAddress.getLocalHost();
			jobUnlockParam.add(address.getHostAddress());
		} catch (UnknownHostException e) {
			e.printStackTrace();
			jobUnlockParam.add(null);
		}

		List<URL> lJobUrls = new ArrayList<URL>();

		URL jobUrl = null;

		try {
			// The job URL joins the job root and the folder path JobFolderStructure derives from
			// the job name with a slash. A malformed result is rethrown and lands in dispose's
			// catch.
			jobUrl = new URL(this.getJobDetailRepository().getJobProperty().getJobRoot() + "/" + JobFolderStructure.getJobnamePath(this.getJobDetailRepository().getJobProperty().getJobName()));
		} catch (MalformedURLException e) {

			throw e;
		}

		lJobUrls.add(jobUrl);

		jobUnlockParam.add(lJobUrls);

		// Runs synchronously, so dispose waits for the unlock before releasing the repository.
		JobController.getJobController().executeJobUnlockSync(jobUnlockParam);
	}

	/**
	 * Observer の設定
	 */
	private void installObserver() {
		// jobproperty observer 追加
		this.getJobDetailRepository().getJobWatcher().addUpdateObserver("job", new JobPropertyUpdateObserver(this));

		// Each observer is registered under the watcher key it reacts to. JobViewInitResponse.run
		// forces and resumes the same keys, and the print panel listener suspends "doclist" and
		// "product" while it is shown.
		this.getJobDetailRepository().getJobWatcher().addUpdateObserver("optionjob", new OptionalJobPropertyUpdateObserver(this));

		this.getJobDetailRepository().getJobWatcher().addUpdateObserver("product", new ProductPropertyUpdateObserver(this));
		this.getJobDetailRepository().getJobWatcher().addUpdateObserver("section", new SectionUpdateObserver(this));
		this.getJobDetailRepository().getJobWatcher().addUpdateObserver("surfacelist", new SurfacelistUpdateObserver(this));
		this.getJobDetailRepository().getJobWatcher().addUpdateObserver("impSchemeTpl", new ImpSchemeTplUpdateObserver(this));
		this.getJobDetailRepository().getJobWatcher().addUpdateObserver("doclist", new DocumentUpdateObserver(this));
		this.getJobDetailRepository().getJobWatcher().addUpdateObserver("pageorderlist", new PageOrderListUpdateObserver(this));
	}

	private void installPopupMenu () {
		// The three tables get standard component popups. The layout view table instead routes its
		// press, release and click events through popupMenu.
		this.getView().getFileListBoard().getTable().setComponentPopupMenu(this.getJobDetailPopupMenu().getPopupMenuFile());
		this.getView().getLayoutBoard().getSectionList().getTable().setComponentPopupMenu(this.getJobDetailPopupMenu().getPopupMenuSectionList());
		this.getView().getLayoutBoard().getLayoutList().getTable().setComponentPopupMenu(this.getJobDetailPopupMenu().getPopupMenuLayoutList());

		this.getView().getLayoutBoard().getLayoutView().getLayoutViewTable().addMouseListener(new MouseAdapter(){
			public void mousePressed(MouseEvent event) {
				popupMenu(event);
			}

			public void mouseReleased(MouseEvent event) {
				popupMenu(event);
			}
		});

		//MouseClickListenerにつなぐ
		this.getView().getLayoutBoard().getLayoutView().addMouseClickListener(new MouseClickListener() {

			public void mouseClicked(MouseClickData event) {
				popupMenu(event.getMouseEvent());
			}
		});
	}

	//非同期で初期化を実行する
	public AbstractJobResponse executeInitializeAsync() {
		// Starts the initializer on a new plain thread and returns at once. Callers track progress
		// and status through the returned response, whose status moves from RUNNING to COMPLETED
		// or ABORTED.
		JobViewInitResponse initResnonse = new JobViewInitResponse();
		new Thread(initResnonse).start();

		return initResnonse;

	}

	/**
	 * Runs the whole frame setup as a job response with one progress detail, in a fixed order:
	 * menu and frame properties, watcher owner, content pane, observers, actions, listeners,
	 * restored layout, popups, then forced data refreshes and polling. installActions must come
	 * before restoreGUIInfo, because the restore clicks view toggles that only run their show
	 * actions once those actions are bound.
	 */
	private class JobViewInitResponse extends AbstractJobResponse {

		/**
		 * Takes no arguments; everything is read from the enclosing frame.
		 */
		@Override
		public void setArgumentList(List params) {

		}


		public void run() {
			mStatus = JobResponseInterface.Status.RUNNING;

			ProgressDetail progressDetail = new ProgressDetail("");
			mProgressDetailList.add(progressDetail);
			try {

				// メニューバーを作成
				setJMenuBar(getJobDetailMenuBar());
				// DISPOSE_ON_CLOSE makes JFrame call dispose() once processWindowEvent lets a
				// close through, which saves the GUI state and unlocks the job.
				setDefaultCloseOperation(DISPOSE_ON_CLOSE);
				setIconImage(ImageLoader.getImageIcon(IconKeyFauncherFrame.TITLE_16).getImage());

				setTitle(mJobName);

				setLocationByPlatform( true );

				// UpdateWatcherにフレームをセットする。
				getJobDetailRepository().getJobWatcher().setOwnerFrame(JobDetailFrame.this);


				// Progress reaches 40 once the popups are installed, which leaves the rest of the
				// range for the parallel refreshes.
				progressDetail.setPercent(5);
				// ContentPane (getView()) をsetContentする
				setContentPane(getView());
				progressDetail.setPercent(15);


				installObserver();
				progressDetail.setPercent(20);

				installActions();
				installListeners();
				progressDetail.setPercent(25);


				restoreGUIInfo();
				progressDetail.setPercent(35);

				installPopupMenu();
				progressDetail.setPercent(40);


				// eventlogとprogressのpollingだけを行う
				getJobDetailRepository().getJobWatcher().resumePolling("eventlog");
				// During setup only event log and progress are polled; the other keys are
				// refreshed forcibly below and resumed afterwards.
				getJobDetailRepository().getJobWatcher().resumePolling("progress");


				// Windowを開く前の前処理。

				// 実行するタスクのリストを作成
				List<Runnable> beforeOpenJobUpdateRunnables = new ArrayList<Runnable>();

				// The first task refreshes the document list and only then starts background
				// loading of each document's pages, so loading works from the refreshed list.
				beforeOpenJobUpdateRunnables.add(
						new Runnable() {

							public void run() {
								getJobDetailRepository().getJobWatcher().updateForcibly("doclist", true);

								// ここにドキュメントページを取得するスレッドを追加
								loadDocpagesInBackground();

							}
						});

				beforeOpenJobUpdateRunnables.add(	new Runnable() {

							public void run() {
								getJobDetailRepository().getJobWatcher().updateForcibly("job", true);
							}
						});
				beforeOpenJobUpdateRunnables.add(	new Runnable() {

							public void run() {
								getJobDetailRepository().getJobWatcher().updateForcibly("optionjob", true);
							}
						});

				beforeOpenJobUpdateRunnables.add(new Runnable() {

					public void run() {
						getJobDetailRepository().getJobWatcher().updateForcibly("pageorderlist", true);
					}
				});

				beforeOpenJobUpdateRunnables.add(new Runnable() {

					public void run() {
						getJobDetailRepository().getJobWatcher().updateForcibly("autopilot", true);
					}
				});

				beforeOpenJobUpdateRunnables.add(	new Runnable() {

							public void run() {
								getJobDetailRepository().getJobWatcher().updateForcibly("product", true);
							}
						});
				beforeOpenJobUpdateRunnables.add(	new Runnable() {

							public void run() {
								getJobDetailRepository().getJobWatcher().updateForcibly("audit", false);
							}
						});

				// One thread per task, so all seven refreshes run at the same time. shutdown
				// refuses new work but lets the submitted tasks finish.
				ExecutorService lExecutorService = Executors.newFixedThreadPool(beforeOpenJobUpdateRunnables.size());
				CompletionService<String> compService = new ExecutorCompletionService<String>(lExecutorService);
				for (Runnable runnable : beforeOpenJobUpdateRunnables) {
					compService.submit(runnable, "");
				}
				lExecutorService.shutdown();
				int completeCount = 0;
				while (completeCount < beforeOpenJobUpdateRunnables.size()) {
					// take returns futures in completion order. get rethrows a task's failure as
					// an ExecutionException, which the outer catch turns into ABORTED; remaining
					// refreshes are then not awaited and the polling below is not resumed.
					Future<String> f = compService.take();
					completeCount++;
					f.get();

					// Each completion moves the percent toward 100 by the remaining gap divided by
					// the task count and multiplied by completeCount. From 40 with seven tasks,
					// the first step adds about a seventh of the remaining 60.
					progressDetail.setPercent(progressDetail.getPercent() + (100 - progressDetail.getPercent()) / beforeOpenJobUpdateRunnables.size() * completeCount);
				}

				// デフォルトの状態にjobpropertyを変更
				getJobDetailRepository().getJobWatcher().resumePolling("job");

				// デフォルトの状態にproductを変更
				getJobDetailRepository().getJobWatcher().resumePolling("product");


				// デフォルトの状態にdoclistを変更

				getJobDetailRepository().getJobWatcher().resumePolling("doclist");

				// デフォルトの状態にauditlogを変更
				getJobDetailRepository().getJobWatcher().resumePolling("audit");
				getJobDetailRepository().getJobWatcher().resumePolling("pageorderlist");
				getJobDetailRepository().getJobWatcher().resumePolling("autopilot");


				try {
					// Selecting the first section row fires SectionListSelectionMediator, which
					// fills the layout and information panels. Any exception here is ignored, so
					// initialization still completes.
					getView().getLayoutBoard().getSectionList().getTable().getSelectionModel().setSelectionInterval(0, 0);
				} catch (Exception ex) {
					;
				}

			} catch (Exception e) {
				e.printStackTrace();
				// ABORTED is set before finally runs, and the finally block only promotes RUNNING
				// to COMPLETED, so an aborted status stays.
				mStatus = JobResponseInterface.Status.ABORTED;

				return;
			}finally {
				if (mStatus == JobResponseInterface.Status.RUNNING) {
					mStatus = JobResponseInterface.Status.COMPLETED;
				}
			}
		}

		private void loadDocpagesInBackground() {
			// A pool of 15 threads, with one task for each document summary in the list at this
			// moment, each fetching that document's pages through the document model. The pool is
			// kept in a frame field so dispose can stop it.
			mDocpagesGetterService = Executors.newFixedThreadPool(15);
			int docNum = getJobDetailRepository().getJobModel().getJobDocumentModel().getDocList().sizeDocSummary();
			for (int i = 0; i < docNum; i++) {
				final String theFileName = getJobDetailRepository().getJobModel().getJobDocumentModel().getDocList().getDocSummary(i).getFileName();
				Runnable r = new Runnable() {
					public void run() {
						getJobDetailRepository().getJobModel().getJobDocumentModel().getDocPages(theFileName);
					}
				};
				mDocpagesGetterService.submit(r, "");
			}
			//prevent further ExecutorService.execute(Runnable)
			mDocpagesGetterService.shutdown();
		}

	}

	private class LayoutViewLayoutScrollPaneMouseListener implements
			LayoutScrollPaneMouseListener {

		public void mousePressed(String sectionName, SurfaceEntry surface,
				Point2D.Double position) {

			// Acts only while the zoom dialog is visible. It points the dialog at the pressed
			// surface's section, signature, sheet and side (Front or not), refreshes it, writes
			// the sheet ID into the overlap number field and posts that field's action event so
			// its listeners apply the value. Finally it scrolls to the pressed position.
			if (getZoomLayoutDlg().isVisible() ) {

				getZoomLayoutDlg().setSectionName(sectionName);
				getZoomLayoutDlg().setSigNumber(surface.getSignatureID());
				getZoomLayoutDlg().setSheetNumber(surface.getSheetID());
				getZoomLayoutDlg().setFront(surface.getSide().equals("Front"));
				getZoomLayoutDlg().fireChangedData();
				getZoomLayoutDlg().getOverlapNumberPanel().getTxtOverlapNum().setText(String.valueOf(surface.getSheetID()));
				getZoomLayoutDlg().getOverlapNumberPanel().getTxtOverlapNum().postActionEvent();

				getZoomLayoutDlg().getLayoutScrollPane().updateViewPosition(position);
			}
		}

	}

	private class LayoutViewSelectionMediator implements
			LayoutViewTableSelectionListener {

		/**
		 * Refreshes the information board from the new selection, then notifies the layout
		 * selection mediator.
		 */
		public void valueChanged(LayoutViewTableSelectionEvent e) {

			// 情報欄を更新
			resetInformation();
			getLayoutSelectionMediator().notifyLayoutSelectionChanged();

		}

	};

	private class LayoutListSelectionMediator implements ListSelectionListener {

		public void valueChanged(ListSelectionEvent e) {

			// Intermediate events during a drag selection are ignored, so the board updates once
			// per finished change.
			if (e.getValueIsAdjusting()) return;

			// 情報欄を更新
			resetInformation();
			getLayoutSelectionMediator().notifyLayoutSelectionChanged();

		}

	};

    private class LayoutPageSelectionMediator implements PageSelectionListener{

		public void valueChanged(PageSelectionEvent event) {

			// The assign button's destination is enabled only when exactly one page is selected,
			// matching the assign handler, which starts at the first selected page. The four
			// page-dependent action states are then recomputed.
			PageAssignBoard board =  getPageAssignProcessOperation().getPageAssignBoard();
			LayoutSelectionModel model = (LayoutSelectionModel) event.getSource();

			((PageAssignBoard.AssignBtnAction)board.getButtonPanel().getBtnAssign().getAction()).setDstEnabled(model.getSelectionPages() != null && model.getSelectionPages().size() == 1);

			//ボタンのステータスを更新
			setEnableOffsetAdjustmentAction();
			setEnableNombreSetupAction();
			setEnableBlankSetAction();
			setEnableReleaseAssignAction();
		}

    }

	private class SectionListSelectionMediator implements ListSelectionListener {

		public void valueChanged(ListSelectionEvent e) {

			if (e.getValueIsAdjusting()) return;

			// Order matters: the layout board's selection model and panel data are updated from
			// the new section selection before resetInformation and the notification read them.
			getView().getLayoutBoard().updateSelectionModel();

			getView().getLayoutBoard().updateLayoutPanelData(true);

			// 情報欄を更新
			resetInformation();



			getLayoutSelectionMediator().notifyLayoutSelectionChanged();

		}

	};

	private class FileListDropTargetListener extends DropTargetAdapter {

		/**
		 * A drag is accepted as a copy only while the file view is shown, the user may register
		 * files and the data is a file list. Any other drag is rejected.
		 */
		public void dragOver(DropTargetDragEvent event) {

			if (    (getView().getOperationBar().getTglBtnFile().isSelected())
				&& (AuthorizerProxy.getInstance().isUsable(FunctionKeys.getFunction_Job_Register_File())
				&& (event.isDataFlavorSupported(DataFlavor.javaFileListFlavor)))) {
				
					event.acceptDrag(DnDConstants.ACTION_COPY);
					return ;
			}

			event.rejectDrag();

		}

		/**
		 * A drop checks the file view and the flavor, completes the drop before registration
		 * starts, and hands the file list to the register-file process action. A flavor or I/O
		 * failure is printed and falls through to rejectDrop.
		 */
		public void drop(DropTargetDropEvent event) {

			if ((getView().getOperationBar().getTglBtnFile().isSelected())
				&& (event.isDataFlavorSupported(DataFlavor.javaFileListFlavor))) {

					event.acceptDrop(DnDConstants.ACTION_COPY);

					try {
						List<File> l = (List<File>) event.getTransferable().getTransferData(DataFlavor.javaFileListFlavor);
						event.dropComplete(true);
						// The cast holds because getJobDetailActionMap stores a
						// RegisterFileProcessAction under this key.
						RegisterFileProcessAction action = (RegisterFileProcessAction) (getJobDetailActionMap().get("Process registerfile"));
						action.startRegisterFileFromDnD(l);
						return;
					} catch ( UnsupportedFlavorException  e) {
						e.printStackTrace();
					} catch (  IOException  e) {
						e.printStackTrace();
					}

			}

			event.rejectDrop();

		}
	}


	/**
	 * Kinds of current selection returned by getCurrentFocus: pages, surfaces or nothing.
	 */
	public enum  CURRENT_FOCUS {PAGE, SURFACE, NONE}

}
