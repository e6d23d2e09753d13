/*
 * Backs the JDF report dialog: a single shared controller owns one JDialog, a JdfReportView, the
 * JobPahseListData and ResourceListModel, and a JdfReportModel that is rebuilt on each setForm.
 * getInstance must run first, because it creates the dialog the view is built with and reads the
 * product name that setForm copies into the JdfReportData. setForm loads the job and fills the
 * lists. List selections then drive valueChanged, which reloads through the model and refreshes
 * the view. actionPerformed handles close, apply and reset. During apply the action and selection
 * listeners are detached, so programmatic list updates do not re-enter these handlers.
 */
package jp.co.pelvalix.equios.ui.feature.jdfreport;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.feature.jdfreport.collaborator.JobServerInfo;
import jp.co.pelvalix.equios.ui.feature.jdfreport.resourcelist.ResourceListModel;
import jp.co.pelvalix.equios.ui.resource.icon.feature.jdfreport.IconKeyJdfReport;

/**
 * JDF調整用Controllerクラス。
 *
 *
 */
public class JdfReportController implements ActionListener, ComponentListener,
		KeyListener, ListSelectionListener, MouseListener,
		MouseMotionListener, WindowListener {

	/** 自分自身のインスタンス */
	private static JdfReportController _instance = null;
	/**
	 * Dialog shared by every instance; getInstance sets it before constructing the controller.
	 * valueChanged may later replace it with the dialog that actually contains the panel.
	 */
	private static JDialog jdialog = null;
	/**
	 * Built once in the constructor and kept across setForm calls, unlike the model.
	 */
	private JdfReportView view = null;
	/**
	 * Replaced on every setForm, so model state never carries over between jobs.
	 */
	private JdfReportModel _pMdl = null;

	/**
	 * JDF調整用オブジェクト
	 */
	private JdfReportData data = null;
	/**
	 * Passed to both the view and each new model, so all three read and write the same phase lists
	 * and selection indices.
	 */
	private JobPahseListData listData = new JobPahseListData();
	/**
	 * リソース一覧用モデルクラスオブジェクト
	 */
	private ResourceListModel mdlResourceList = new ResourceListModel();

	// プロダクト名。全てのコンポーネントで共通。
	private static String productName = "";

	/** Javaの初期化に不備があった場合のフラグ */
	private boolean show_ok = true;

	/**
	 * Holds whatever the caller stores through setResult; nothing in this class reads it.
	 */
	private int mResult;
	public static final int SHOW_NG = -1;
	/**
	 * Dialog found by walking up from the main panel in actionPerformed; used for the apply call,
	 * hiding and saving the size.
	 */
	private JDialog mMainDlg;

	/**
	 * Key under which GUIPropHolder keeps this dialog's saved tab index and window size.
	 */
	public static final String LAUNCHER_TYPE = "JdfReport";
	public static final String TAB_TYPE = "tabtype";
	/**	タブ種類を保持するクラス */
	private JTabbedPane mTabbedPane;

	/**
	 * Default icon that the three-argument setForm passes on.
	 */
	private final ImageIcon ICON_JOB_MIS =ImageLoader.getImageIcon(
			IconKeyJdfReport.KEY_TJL_JOB_ICON_32PIX);
	private static JFrame _owner = null;


	/**
	 * コンストラクタ。
	 * ビューのインスタンスを生成する。
	 */
	public JdfReportController() {
		// Uses the static jdialog, so that field must already be assigned; both getInstance
		// methods set it on the line before.
		view = new JdfReportView(jdialog, mdlResourceList, listData);
	}

	public JPanel getView() {
		return view.getPnlMainDisplay();
	}

	public int setForm(String que_id, String jobName, String queName){
		// Uses the fixed URL value "tjl" and the default job icon.
		return setForm(que_id, jobName, queName, "tjl", ICON_JOB_MIS);
	}

	/**
	 * 項目の初期化をする。
	 *
	 * @param QueID
	 * @param jobName
	 * @param queName
	 * @param url
	 * @param icon
	 * @return Javaの初期化に不備があった場合は-1。それ以外は０。
	 */
	public int setForm(String que_id, String jobName, String queName,
			String url, ImageIcon icon) {

		// ** 構造体にデータをセットする。 **
		this.data = new JdfReportData();
		// ジョブ名
		data.setJobName(jobName);
		// キューID
		data.setQueID(que_id);
		// サーバ名
		data.setServerName(queName);
		// URL
		data.setURL(url);
		// Icon
		data.setIcon(icon);
		// プロダクト名。全てのコンポーネントで共通。
		data.setProductName(productName);

		// ****************************
		_pMdl = new JdfReportModel(this.data, listData, mdlResourceList);

		// Builds the form data for the job before the job XML check below.
		_pMdl.initForm(jobName);
		
		// When the job XML is missing, show_ok becomes false, so setVisible keeps the dialog
		// hidden, and -1 is returned before any list is loaded.
		if (!_pMdl.chk_JobXMLFile()){
			System.err.println(jobName + " is not found in " + queName + ".");
			show_ok = false;
			return SHOW_NG;
		}
		show_ok = true;

		// ダイアログ表示
		view.isVisible();

		// Fills listData's phase list; the empty check below depends on this call having run.
		_pMdl.getJobPahseList();
		if (!listData.getJobPahseList().isEmpty()) {

			// Mode 0 is the initial display of the first loaded job.
			view.setListData(this.data, 0);
		}else{
			// With no phases, the action and selection listeners are detached only around
			// setVisibleFalse, so any events it fires are not handled here; they are then
			// reattached.
			removeListener();
			view.setVisibleFalse();
			removeBackListener();
		}

		return 0;
	}

	/**
	 * ダイアログの表示・非表示を切り替える。
	 * 
	 * @param visible
	 *            表示するならtrue、非表示ならfalse
	 */
	public void setVisible(boolean visible) {
		// Because of show_ok, a failed setForm overrides a request to show the dialog.
		if(show_ok){
			jdialog.setVisible(visible);
		}else{
			jdialog.setVisible(false);
		}
	}


	/**
	 * 親画面を指定する。
	 * この関数を呼んだ後にはJdfReportController#setListener()を
	 * 呼ぶ必要はありません。
	 *
	 * @param frame
	 * @return
	 */
	public static JdfReportController getInstance(JFrame frame) {

		// The owner frame is used only on the first call; later calls return the existing instance
		// and ignore the frame.
		if (_instance == null) {
			jdialog = new JDialog(frame);
			_instance = new JdfReportController();
			_instance.setListener();
			_owner = frame;

			// プロダクト名をJobServerInfoから取得。全コンポーネントで共通
			try {
				productName = JobServerInfo.getProductTypeName();
				// An empty name, or any exception from JobServerInfo, falls back to
				// "EQUIOS-Pre4m".
				if (productName.equals("")) {
					productName = "EQUIOS-Pre4m";
				}
			} catch (Exception e) {
				productName = "EQUIOS-Pre4m";
			}
			System.out.println("\nProductName=" + productName);
		}
		return _instance;
	}


	/**
	 * インスタンスを取得する。
	 * この関数を呼んだ後にはJdfReportController#setListener()を
	 * 呼ぶ必要はありません。
	 *
	 * @return
	 */
	public static JdfReportController getInstance() {
		// Same as getInstance(JFrame), except the dialog has no owner and _owner stays unset.
		if (_instance == null) {
			jdialog = new JDialog();
			_instance = new JdfReportController();
			_instance.setListener();

			// プロダクト名をJobServerInfoから取得。全コンポーネントで共通
			try {
				productName = JobServerInfo.getProductTypeName();
				if (productName.equals("")) {
					productName = "EQUIOS-Pre4m";
				}
			} catch (Exception e) {
				productName = "EQUIOS-Pre4m";
			}
			System.out.println("\nProductName=" + productName);
		}
		return _instance;
	}

	/**
	 * Actionリスナを貼り付ける。
	 */
	public void setListener() {
		// Key, window, component and mouse listeners are added only here. removeListener and
		// removeBackListener touch only the two action and three selection listeners.
		view.cmdReset.addActionListener(this);
		view.cmdSubmit.addActionListener(this);

		jdialog.addKeyListener(this);
		view.listJobPahse.addKeyListener(this);
		view.listJobPahseData.addKeyListener(this);
		view.listResource.addKeyListener(this);
		view.tblResource.addKeyListener(this);
		view.cboStatus.addKeyListener(this);
		view.cmdReset.addKeyListener(this);
		view.cmdSubmit.addKeyListener(this);

		jdialog.addWindowListener(this);
		view.pnlReporter_Control.addComponentListener(this);
		
		view.listJobPahse.addListSelectionListener(this);
		view.listJobPahseData.addListSelectionListener(this);
		view.listResource.addListSelectionListener(this);
		
		view.tblResource.addMouseListener(this);
		
	}

	public void setResult(int result) {
		mResult = result;
	}

	public int getResult() {
		return mResult;
	}
	
	/**
	 * 呼び出し元のタブ種類を指定する。
	 * 
	 * @param mTabbedPane
	 */
	public void setTabbedPane(JTabbedPane mTabbedPane) {
		this.mTabbedPane = mTabbedPane;
	}

	/**
	 * タブ種類を取得する。
	 * 
	 * @return
	 */
	public JTabbedPane getTabbedPane() {
		return mTabbedPane;
	}

	/**
	 * フォームに設定されているリスナーを削除する。<br>
	 */
	public void removeListener() {
		view.cmdReset.removeActionListener(this);
		view.cmdSubmit.removeActionListener(this);
		
		view.listJobPahse.removeListSelectionListener(this);
		view.listJobPahseData.removeListSelectionListener(this);
		view.listResource.removeListSelectionListener(this);
	}

	/**
	 * 削除したリスナーをフォームに再設定する。<br>
	 */
	public void removeBackListener() {
		// Must follow a removeListener call; otherwise each listener is registered twice and every
		// event is handled twice.
		view.cmdReset.addActionListener(this);
		view.cmdSubmit.addActionListener(this);
		view.listJobPahse.addListSelectionListener(this);
		view.listJobPahseData.addListSelectionListener(this);
		view.listResource.addListSelectionListener(this);
		
	}

	/**
	 * リストボックスからの選択処理。
	 */
	public void valueChanged(ListSelectionEvent e) {

		// When the panel is embedded, the fifth ancestor of the main panel is taken as the dialog.
		// If that ancestor is not a JDialog, the cast throws ClassCastException.
		if(view.getPnlMainDisplay().getParent()!=null){
			jdialog = (JDialog)view.getPnlMainDisplay().getParent().getParent().getParent().getParent().getParent();
		}

		view.getSelectIndex();

		//選択リストの判定
		int select_mode = view.executeListChange(e);

		// The view returns 0 when the event needs no reload; other values tell the model and view
		// which list changed.
		if(select_mode !=0){
			//リソース一覧を設定する
			_pMdl.execListChange(select_mode , jdialog);
			view.setListData(this.data, select_mode);
		}

	}

	/**
	 * ボタン入力。
	 */
	public void actionPerformed(ActionEvent e) {

		int ret = view.executeAction(e);

		// Same five-level parent walk as in valueChanged; the panel must already sit inside a
		// JDialog at that depth.
		mMainDlg =(JDialog)view.getPnlMainDisplay().getParent().getParent().getParent().getParent().getParent();

		switch (ret) {

		//------------------------------------------------------
		// 閉じる
		//------------------------------------------------------
		case 1:

			// Needs setTabbedPane to have been called; with no tabbed pane this line throws
			// NullPointerException.
			GUIPropHolder.getGUIProp(LAUNCHER_TYPE).setProperty(TAB_TYPE,
					this.getTabbedPane().getSelectedIndex());

			//サイズ保持
			GUIPropHolder.getGUIProp(LAUNCHER_TYPE).setWindowSize(mMainDlg.getSize());

			mMainDlg.setVisible(false);
			// Clears only the singleton, so the next getInstance call builds a new dialog and
			// controller.
			dispose();
			break;
			//------------------------------------------------------
			// 適用
			//------------------------------------------------------
		case 2:

			view.getSelectIndex();

			// Listeners stay detached through submit, reload and list refresh; they are restored
			// by removeBackListener below whether the submit succeeded or not.
			removeListener();

			//適用
			if(_pMdl.execSubmit(mMainDlg, view, mdlResourceList, view.checkUpdate(this.data))){
				// After a successful submit, the form, the phase list and both dependent lists
				// (modes 1 then 2) are reloaded before the view redraws in mode 4.
				_pMdl.initForm(this.data.getJobName());
				_pMdl.getJobPahseList();
				_pMdl.execListChange(1, jdialog);
				_pMdl.execListChange(2, jdialog);

				view.setListData(this.data, 4);
			}

			getView().paintImmediately(mMainDlg.getX(), mMainDlg.getY(), mMainDlg.getWidth(), mMainDlg.getHeight());

			removeBackListener();

			GUIPropHolder.getGUIProp(LAUNCHER_TYPE).setProperty(TAB_TYPE,
					this.getTabbedPane().getSelectedIndex());

			//サイズ保持
			GUIPropHolder.getGUIProp(LAUNCHER_TYPE).setWindowSize(mMainDlg.getSize());

			break;
			//------------------------------------------------------
			// リセット
			//------------------------------------------------------
		case 3:

			// The reset result only asks the view to recompute its size.
			view.changeSize();

			break;
			//------------------------------------------------------
			// その他
			//------------------------------------------------------
		default:
			break;
		}
	}


	/**
	 * インスタンスを破棄する。
	 *
	 */
	public void dispose() {

		// The shared jdialog and the view's listeners are left as they are.
		_instance = null;
	}

	/**
	 * コンポーネントのリサイズ処理。
	 */
	public void componentResized(ComponentEvent e) {

		view.executeRisize(e);
	}

	public void windowActivated(WindowEvent e) {

	}

	public void windowClosed(WindowEvent e) {

	}

	public void windowClosing(WindowEvent e) {

	}

	public void windowDeactivated(WindowEvent e) {

	}

	public void windowDeiconified(WindowEvent e) {

	}

	public void windowIconified(WindowEvent e) {

	}

	public void windowOpened(WindowEvent e) {
		jdialog.repaint();
	}

	public void componentHidden(ComponentEvent e) {

	}

	public void componentMoved(ComponentEvent e) {

	}

	public void componentShown(ComponentEvent e) {

	}

	/**
	 * KeyPressedイベント。
	 * GUI作成時の不具合対応のための実装。
	 */
	public void keyPressed(KeyEvent e) {
		int key =  e.getKeyCode();
		// Both press and release of Alt repaint the whole dialog.
		if (key == KeyEvent.VK_ALT) {
			jdialog.repaint();
		}
	}

	public void keyReleased(KeyEvent e) {
		int key =  e.getKeyCode();
		if (key == KeyEvent.VK_ALT) {
			jdialog.repaint();
		}
	}

	public void keyTyped(KeyEvent e) {

	}

	/**
	 * リソースクリック
	 */
	public void mouseClicked(MouseEvent e) {

		// The view handles the table click first, and the panel is then repainted at once rather
		// than waiting for the event queue.
		view.mouceClicked(e);

		//画面再描画
		getView().paintImmediately(jdialog.getX(), jdialog.getY(), jdialog.getWidth(), jdialog.getHeight());
	}

	public void mouseEntered(MouseEvent e) {

	}

	public void mouseExited(MouseEvent e) {

	}

	public void mousePressed(MouseEvent e) {

	}

	public void mouseReleased(MouseEvent e) {

	}

	public void mouseDragged(MouseEvent e) {

	}

	public void mouseMoved(MouseEvent e) {

	}

}
