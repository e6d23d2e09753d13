/*
 * Runs one editing session for a media template. showDlg first asks for a work style and file name
 * (create mode only), then showEditor rebuilds the framework's windows through SystemManager,
 * creates or opens a layout document and shows it in a modal ReappearanceDialog whose result it
 * returns. The dialog's OK and Cancel buttons are rewired to inner actions that save or close the
 * document and set that result. State flows through fields: the name dialog's OK listener fills
 * the file name and work style, createDocument or openDocument records the document ID, and the
 * save and close actions read both.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.launcher;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JDialog;

import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ILayoutDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.data.client.LayoutDocumentService;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObjectPlgInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.LayoutDocListenerHolder;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.PartsDocListenerHolder;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.data.WorkStyleEnum;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.IFWUIModule;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.ILayoutDocumentListener;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.ILayoutDocumentProvider;
import jp.co.pelvalix.equios.ui.common.bean.dialog.OptionDialog;
import jp.co.pelvalix.equios.ui.common.manual.OnlineManualPath;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.movabletabbedpane.MovableTabbedPane;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.reappear.ReappearanceDialog;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.resource.ImpDetailResource;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.window.FWDialog;
import jp.co.pelvalix.equios.ui.feature.impdetail.dialog.workstyle.SelectWorkStyleDialog;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.action.LayoutActionMap;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mediatpl.ResourceMediaTpl;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mediatpl.dialog.MediaTplManagerDlg;
import jp.co.pelvalix.equios.unit.external.ExternalApplicationSelector;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public class MediaTplEditExecuter extends ImpEditExecuter
{
	/**
	 * In create mode the name dialog sets this; in edit mode showEditor sets it to the opened
	 * file's name without its .xml suffix. getNewName returns it.
	 */
	private String mFileName = null;

	private WorkStyleEnum mSelectedWorkStyle = null;

	/**
	 * ID of the document that showEditor created or opened; the save and close actions act on it.
	 */
	private String mTargetDocID = null;

	private ReappearanceDialog mEditDialog = null;

	public MediaTplEditExecuter(Dialog owner, String folderPath, String defaultName, MODE mode, Object... params)
	{
		super(owner, folderPath, defaultName, mode, params);
	}

	@Override
	protected void initialize()
	{
		this.mEditDialog = null;
	}

	/**
	 * Builds the editor dialog on the framework's shared SystemManager state. It drops every
	 * registered module before adding the five windows, so modules from an earlier session do not
	 * linger, then loads the GUI under the owner. The listener holders are cleared and refilled
	 * only when the window manager reports a listener.
	 */
	protected ReappearanceDialog createEditorDialog()
	{
		// インポジウィンドウをセットアップ。
		SystemManager.plugin().removeAllModule();
		SystemManager.plugin().addModule("jp.co.pelvalix.equios.ui.feature.impdetail.window.anchor.AnchorWindow",
				new Class[]{int.class},new Object[]{0});
		SystemManager.plugin().addModule("jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.LayoutWindow");
		SystemManager.plugin().addModule("jp.co.pelvalix.equios.ui.feature.impdetail.window.project.ObjectTreeWindow");
		SystemManager.plugin().addModule("jp.co.pelvalix.equios.ui.feature.impdetail.window.property.PropertyWindow");
		SystemManager.plugin().addModule("jp.co.pelvalix.equios.ui.feature.impdetail.window.partslist.PartsListWindow");
		SystemManager.window().loadGUI(this.getOwner());
		// プレート文書のイベントリスナーを追加。
		if(SystemManager.window().getLayoutDocumentListener() != null)
		{
			LayoutDocListenerHolder.clear();
			LayoutDocListenerHolder.addListener(SystemManager.window().
				getLayoutDocumentListener());
		}
		// パーツ文書のイベントリスナーを追加。
		if(SystemManager.window().getPartsDocumentListener() != null)
		{
			PartsDocListenerHolder.clear();
			PartsDocListenerHolder.addListener( SystemManager.window().
				getPartsDocumentListener());
		}
		// メニューの初期化・設定
		SystemManager.menu().init();

		// Any exception other than MalformedURLException is caught here without output, so a
		// failure in this block still lets the dialog be built and returned.
		try
		{
			URL zipFileURL = new URL(ClientRepository.getInstance().getTargetURL() + WebDAVFolderStructure.getTemplatesImpositionMarkPath());
			FileMgr.getZipResource(zipFileURL);

			// パーツオブジェクト設定を取得
			SystemManager.setup().getEnvironmentConfig().getPartsObjectConfigMap();
			// パーツオブジェクトPlugin情報を取得
			FWObjectPlgInfo[] plgInfo = SystemManager.plugin().getFWObjectPlgInfo();
			// パーツオブジェクトPluginのデフォルトファイルを取得し、設定を保存
			for(int i=0;i<plgInfo.length;i++){
				String pluginName = plgInfo[i].getDefaultRootPath();
				URL url = new URL(ClientRepository.getInstance().getTargetURL() + WebDAVFolderStructure.getTemplatesImpositionMarkSamplePath() + "/" + pluginName);
				File openFile = FileMgr.getCachePath(url);
				// デフォルトファイルのパスをセット
				SystemManager.setup().getEnvironmentConfig().getPartsObjectConfig(plgInfo[i].getType()).setOpenFile(openFile);
			}
			// 環境設定を保存
			SystemManager.setup().getEnvironmentConfig().writeResource();
			// パーツ文書を作成する。
			SystemManager.document().createPartsDocument();

		}
		catch(MalformedURLException e){ e.printStackTrace();}
		catch(Exception ex){}

		IFWUIModule[] listMod = SystemManager.window().getWindowList();
		// A null module list skips both this notification and the sub-window creation below.
		for(int i=0;listMod!=null&&i<listMod.length;i++)
		{
			listMod[i].notifyOpened();
		}

		// The window manager's dialog must be a ReappearanceDialog, or this cast throws
		// ClassCastException.
		ReappearanceDialog dialog = (ReappearanceDialog) SystemManager.window().getDialog();
		dialog.setTitle(ImpDetailResource.getValue("word.MainTitle"));
		// OKボタンにアクションリスナーを設定（文書を保存して閉じる）
		dialog.getOKYesButton().addActionListener(new SaveDocumentAction(
				ImpDetailResource.getValue("word.Save")));
		// キャンセルボタンのアクションリスナーを削除
		final JButton cancel = dialog.getCancelButton();
		// All existing Cancel listeners are removed first so that pressing Cancel runs only
		// CloseDocumentAction; a null array counts as zero listeners.
		ActionListener[] listener = cancel.getActionListeners();
		int dispose = (listener == null)?0:listener.length;
		for (int i = 0; i < dispose; i++)
		{
			cancel.removeActionListener(listener[i]);
		}
		// キャンセルボタンにアクションリスナーを設定（文書閉じる）
		cancel.addActionListener(new CloseDocumentAction(
				ImpDetailResource.getValue("word.Close")));

		// Makes an FWDialog, owned by the editor dialog, for each module that reports itself as a
		// window; all are created before any is shown.
		List subDlg = new ArrayList();
		for (int i = 0; listMod!=null && i < listMod.length; i++)
		{
			if (listMod[i].isWindow())
			{
				subDlg.add(new FWDialog(dialog, listMod[i]));
			}
		}
		for(int i=0; i< subDlg.size(); i++)
		{
			((FWDialog)subDlg.get(i)).setVisible(true);
		}

		//サブウィンドウがアクティブになってしまうので強制的にレイアウトウィンドウをアクティブに
		dialog.addWindowListener(new WindowAdapter(){
			public void windowOpened(WindowEvent e){
		        // Only the first provider is used, and its parent must be a MovableTabbedPane for
		        // the cast to succeed.
		        ILayoutDocumentProvider[] provider =
		             SystemManager.window().getLayoutDocumentProvider();
		        if(provider != null && provider[0] instanceof Component)
		        {
		            Component comp = (Component)provider[0];
	                MovableTabbedPane tabPane = (MovableTabbedPane)comp.getParent();
	                tabPane.setSelectedComponent(comp);
	                tabPane.focusSelectedComponent();
		        }
			}
		});
		// ヘルプボタンのアクションリスナーを設定
		dialog.getButtonPanel().getButton("HELP").addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String message = "show Online Manual. : " + OnlineManualPath.IMP_PLATE_SHEET_EDIT;
				LoggerHolder.getLogger().notice(new LogMessage(message, "actionPerformed(ActionEvent)",getClass().getName()));

				ExternalApplicationSelector.viewHtml(OnlineManualPath.IMP_PLATE_SHEET_EDIT);
			}
		});

		return dialog;
	}

	/**
	 * True only when the first extra argument equals the string mediatpl_inkjet; any other value,
	 * including a non-string, selects the CTP printer type. At least one argument is required.
	 */
	private boolean isInkJet()
	{
		return "mediatpl_inkjet".equals(this.getParam(0));
	}

	/**
	 * Starts with SIMPLEX as the work style and the default name as the file name; the owner must
	 * be a JDialog. The OK listener copies the chosen work style and typed name into this
	 * executer, where createDocument, getTargetFile and getNewName read them.
	 */
	protected SelectWorkStyleDialog createInputPartNameDialog()
	{
		// 作業方式選択/ファイル名指定ダイアログを作成
		final SelectWorkStyleDialog dialog = new SelectWorkStyleDialog((JDialog) this.getOwner(), 0,
				WorkStyleEnum.SIMPLEX, this.isInkJet());
		// 拡張ダイアログにおいて、初期値を設定する
		dialog.getFileNameTextField().setText(this.getDefaultName());
		// OKボタン押下時のアクションを設定する
		dialog.getButtonPanel().getOKYesButton().addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				setSelectedWorkStyle(dialog.getSelectedWorkStyle());
				setFileName(dialog.getFileNameTextField().getText());
			}
		});
		return dialog;
	}

	private String getFileName()
	{
		return this.mFileName;
	}

	private void setFileName(String name)
	{
		this.mFileName = name;
	}

	private WorkStyleEnum getSelectedWorkStyle()
	{
		return this.mSelectedWorkStyle;
	}

	private void setSelectedWorkStyle(WorkStyleEnum workStyle)
	{
		this.mSelectedWorkStyle = workStyle;
	}

	private String getTargetDocID()
	{
		return this.mTargetDocID;
	}

	private void setTargetDocID(String docID)
	{
		this.mTargetDocID = docID;
	}

	/**
	 * In create mode the target is the file name inside the folder path. In edit mode the owner
	 * must be a MediaTplManagerDlg, and FileMgr fetches the file from its selected resource's URL.
	 */
	protected File getTargetFile() throws Throwable
	{
		File file = null;
		if(MODE.CREATE.equals(this.getMode()))
		{
			file = new File(this.getFolderPath(),this.getFileName());
		}
		else
		{
			ResourceMediaTpl res = null;
			res = (ResourceMediaTpl)((MediaTplManagerDlg)this.getOwner()).getSelectedResourceImage();
			file = FileMgr.getResource(new URL(res.getResourceURL()),true);
		}
		return file;
	}

	protected ReappearanceDialog getEditDialog()
	{
		return this.mEditDialog;
	}

	// 新規に文書を作成するメソッド
	protected void createDocument() throws ServiceException
	{
		try
		{
			// The new document is named by the file name typed in the name dialog, and its ID is
			// kept for the save and close actions.
			ILayoutDocument document = SystemManager.document().createDocument(this.getFileName());
			this.setTargetDocID(document.getDocID());
			ILayoutDocument[] docArray = new ILayoutDocument[1];
			docArray[0] = document;

			// The work style comes from the name dialog's OK listener; if it was never set, this
			// line throws NullPointerException, which is rethrown below as code 30.
			WorkStyleEnum curWorkStyle = this.getSelectedWorkStyle();
			document.setSheetWorkStyle(curWorkStyle.getTypeName());
			document.setPrinterType(this.isInkJet()?ILayoutDocument.PRINTER_TYPE.INKJET:ILayoutDocument.PRINTER_TYPE.CTP);
			// 新規作成リスナーを起動
			ILayoutDocumentListener[] listener = SystemManager.window().getLayoutDocumentListener();
			// Both notification passes use the same one-element array, and the pass with code 2
			// always comes before the pass with code 0.
			for(int i = 0; i < listener.length; i++)
			{
				listener[i].notify(docArray,2);
			}
			// 開封リスナーを起動
			ILayoutDocumentListener[] openListener =
				SystemManager.window().getLayoutDocumentListener();
			for(int i = 0; i < openListener.length; i++)
			{
				openListener[i].notify(docArray,0);
			}

			// 裏面を作成する作業方式の場合
			if (curWorkStyle.isBackCreated()==true)
			{
				LayoutActionMap.getLayoutWindow().setBothSurface(1);
			}
			// 片面のみの場合
			else
			{
				// 表面を設定
				LayoutActionMap.getLayoutWindow().setFrontSurface();
			}
		} // try End
		catch(ServiceException e)
		{
			e.printStackTrace();
			throw e;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			throw new ServiceException(30,ex.getMessage());
		}
	}

	// 開封リスナーを呼び出すメソッド
	protected void openDocument(File file) throws ServiceException
	{
		try
		{
			// フレームワークへ文書を開封
			ILayoutDocument document =
				SystemManager.document().openDocument(file.getAbsolutePath());
			// A null result becomes a ServiceException with code 50 carrying the path, the same
			// code used below for other failures while opening.
			if(document == null)
			{
				throw new ServiceException(50,
						"Failed to open file:" + file);
			}
			document.setPrinterType(this.isInkJet()?ILayoutDocument.PRINTER_TYPE.INKJET:ILayoutDocument.PRINTER_TYPE.CTP);
			this.setTargetDocID(document.getDocID());
			// 開封リスナーを起動
			SystemManager.window().getLayoutDocumentListener();
			ILayoutDocumentListener[] listener =
				SystemManager.window().getLayoutDocumentListener();
			ILayoutDocument[] docArray = new ILayoutDocument[1];
			docArray[0] = document;

			for(int i = 0; i < listener.length; i++)
			{
				listener[i].notify(docArray,0);
			}
		}
		catch(ServiceException e)
		{
			throw e;
		}
		catch(Exception ex)
		{

			throw new ServiceException(50,
					ex.getMessage());
		}
	}

	/**
	 * A successful save is followed by a non-forced close, so the document leaves the framework. A
	 * ServiceException from the close (code 10) passes through unchanged rather than as code 70.
	 */
	protected void saveDocument(String docID, String path) throws ServiceException
	{
		try
		{
			SystemManager.document().saveDocument(docID,path);
			this.closeDocument(docID,false);
		}
		catch(ServiceException e)
		{
			throw e;
		}
		catch(Exception ex)
		{
			throw new ServiceException(70,
					ex.getMessage());
		}
	}

	protected void closeDocument(String docID, boolean force) throws ServiceException
	{
		try
		{
			SystemManager.window().setSelectDocument(null);
			SystemManager.document().closeDocument(docID,force);
		}
		catch(ServiceException e)
		{
			throw e;
		}
		catch(Exception ex)
		{
			throw new ServiceException(10,
					ex.getMessage());
		}
	}

	public void clear(){}

	/**
	 * プレート･シート編集エディタを開き（新規作成または既存ファイルの編集）、結果を返す。
	 *
	 * @return RETURN OK/CANCEL
	 */
	public RETURN showEditor()
	{
		// The editor dialog is built before the document exists, so create and open notify windows
		// that are already loaded. In edit mode the file name comes from the target file: for
		// plate.xml the index is 5, giving plate; plate.txt has no .xml, so the index is its
		// length and the whole name is kept. setVisible blocks because the dialog is modal, so
		// getResult reads what the save or close action set. On any exception the error is shown
		// and CANCEL is returned.
		RETURN returnCode = RETURN.CANCEL;

		try
		{
			this.mEditDialog = this.createEditorDialog();
			if(MODE.CREATE.equals(this.getMode()))
			{
				this.createDocument();
			}
			else
			{
				File targetFile = this.getTargetFile();
				this.openDocument(targetFile);
				// 拡張子を取り除く
				String fileName = targetFile.getName();
				int index = fileName.lastIndexOf(".xml");
				if ( index == -1 )
					index = fileName.length();
				String name = fileName.substring(0,index);
				this.setFileName(name);
			}
			this.mEditDialog.setModal(true);
			this.mEditDialog.setVisible(true);

			returnCode = this.mEditDialog.getResult();
		}
		catch(ServiceException e)
		{
			SystemManager.message().showErrorMessageDialog(this.getOwner(),e);
		}
		catch(Throwable th)
		{
			SystemManager.message().showErrorMessageDialog(this.getOwner(),"title.Error.UnsupportedError",th.getMessage());
		}
		return returnCode;
	}

	public  String getNewName()
	{
		return this.getFileName();
	}

	public RETURN showInputPartNameDialog()
	{
		RETURN returnCode = RETURN.CANCEL;

		// Edit mode skips the dialog and proceeds as if OK were pressed.
		if ( MODE.CREATE.equals( this.getMode() ) ) {
			SelectWorkStyleDialog dialog = this.createInputPartNameDialog();
			OptionDialog.RETURN ret = dialog.showDlg();
			if(OptionDialog.RETURN.OK_YES.equals(ret))
				returnCode = RETURN.OK;
		} else {
			returnCode = RETURN.OK;
		}

		return returnCode;
	}

	/**
	 * Returns false when the document is not found, so Cancel then closes without asking;
	 * otherwise the framework's updated flag decides.
	 */
	protected boolean checkUpdate(String docID)
	{
		LayoutDocumentService doc = (LayoutDocumentService)SystemManager.document().getDocument(docID);
		if ( doc == null ) {
			return false;
		} else {
			return doc.isUpdated();
		}
	}

	public boolean createEditor()
	{
		return true;
	}

	class SaveDocumentAction extends BaseAction
	{
		public SaveDocumentAction(String text)
		{
			super(text);
		}

		/**
		 * アクション実行メソッド。
		 * @param ae - ActionEvent
		 */
		@Override
		public void actionPerformed(ActionEvent ae)
		{
			// canClose is set to true before saving and back to false in either error branch, so
			// it stays true only after a successful save.
			try
			{
				getEditDialog().setCanClose(true);
				File targetFile = getTargetFile();
				// The save path is the canonical form of the folder path joined with the target
				// file's name: the downloaded file's name in edit mode, the typed file name in
				// create mode.
				File file = new File(getFolderPath(), targetFile.getName());
				String canonicalPath = file.getCanonicalPath();
				// フレームワークへ文書を保存
				saveDocument(getTargetDocID(), canonicalPath);

				// 環境設定を保存
				SystemManager.setup().getEnvironmentConfig().writeResource();

				// ダイアログの復帰値を設定
				getEditDialog().setResult(RETURN.OK);
			}
			catch (ServiceException e)
			{//ファイルセーブ時のエラー
				SystemManager.message().showErrorMessageDialog(getEditDialog(),e);
				getEditDialog().setCanClose(false);
			}
			catch (Throwable th)
			{//予期せぬエラー
				SystemManager.message().showErrorMessageDialog(getEditDialog(),"title.Error.UnsupportedError",th.getMessage());
				getEditDialog().setCanClose(false);
			}
		}
	}

	class CloseDocumentAction extends BaseAction
	{
		public CloseDocumentAction(String text)
		{
			super(text);
		}

		/**
		 * アクション実行メソッド。
		 * @param ae - ActionEvent
		 */
		@Override
		public void actionPerformed(ActionEvent ae)
		{
			try
			{
				// A confirmation appears only when checkUpdate reports changes. An answer of 1
				// returns before the result is set, the document closed or the dialog disposed.
				// Otherwise the result becomes CANCEL, the document is closed without forcing, the
				// configuration is written and the dialog is disposed; an error shows a message
				// and skips the remaining steps.
				getEditDialog().setCanClose(true);
				if(checkUpdate(getTargetDocID()))
				{
					int ret = SystemManager.message().showConfirmMessageDialog(getEditDialog(),"word.Confirmation",
							"msg.inf.ConfirmOnClosingInEditMode");
					if(ret == 1)
						return;
				}
				// 終了時処理
				// ダイアログの復帰値を設定
				getEditDialog().setResult(RETURN.CANCEL);
				// Document を消す
				closeDocument(getTargetDocID(),false);
				// 環境設定を保存
				SystemManager.setup().getEnvironmentConfig().writeResource();
				// ダイアログを消去
				getEditDialog().dispose();
			}
			catch (ServiceException e)
			{//ファイルクローズ時のエラー
				SystemManager.message().showErrorMessageDialog(getEditDialog(),e);
			}
			catch (Throwable th)
			{//予期せぬエラー
				SystemManager.message().showErrorMessageDialog(getEditDialog(),"title.Error.UnsupportedError",th.getMessage());
			}
		}
	}

	// 共有クラス
	abstract class BaseAction extends AbstractAuthorizedAction
	{
		/**
		 * Each action gets a new AuthorizationKey, and its display text doubles as the tooltip.
		 */
		public BaseAction(String key)
		{
			super(new AuthorizationKey(), key);
			putValue(Action.SHORT_DESCRIPTION, key);
		}
	}

}
