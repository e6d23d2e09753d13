/*
 * Runs the ganging editor dialog. createEditor builds the dialog through createEditorDialog, which
 * registers window modules, listeners, the menu, mark resources and button handlers; in CREATE
 * mode it then creates a new ganging imposition. showEditor shows the dialog modally and returns
 * its result. The Save handler checks that surfaces exist, that each sheet has a reference fold
 * and that each surface's layout document is valid before it saves and closes. The Close handler
 * asks for confirmation and then closes the documents. Editor state lives mostly in the
 * GangingImpositionManager singleton and the SystemManager facades, not in this object.
 */
package jp.co.pelvalix.equios.ui.feature.gangingeditor.launcher;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JOptionPane;

import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.eqimp.impdetail.data.client.LayoutDocumentService;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObjectPlgInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.LayoutDocListenerHolder;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.PartsDocListenerHolder;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.IFWUIModule;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.ILayoutDocumentListener;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.ILayoutDocumentProvider;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.gangingeditor.manager.GangingImpositionManager;
import jp.co.pelvalix.equios.ui.feature.gangingeditor.manager.GangingSurface;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.movabletabbedpane.MovableTabbedPane;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.reappear.ReappearanceDialog;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.resource.ImpDetailResource;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.window.FWDialog;
import jp.co.pelvalix.equios.ui.feature.impdetail.launcher.ImpEditExecuter;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor;
import jp.co.pelvalix.swc.net.rac.FileMgr;

public class GangingEditExecuter extends ImpEditExecuter {
	
	private String fileName = null;
	private String targetDocID = null;
	/**
	 * Set by createEditor and reset to null by initialize; while it is null, showEditor returns
	 * CANCEL without showing anything.
	 */
	private ReappearanceDialog editDialog = null;
	
	/**
	 * コンストラクタ｡
	 * 
	 * @param owner
	 *            [I ] 親ダイアログ
	 * @param title
	 *            [I ] タイトル
	 * @param docID
	 *            [I ] ドキュメントID
	 * @param mode
	 *            [I ] 編集モード
	 * @param params
	 *            [I ] その他の必要なパラメータ
	 */
	public GangingEditExecuter(Dialog owner, String title, String docID,
			IImpEditor.MODE mode, Object... params) {
		super(owner, title, docID, mode, params);
	}
	
	/**
	 * コンストラクタ｡
	 * 
	 * @param owner
	 *            [I ] 親フレーム
	 * @param title
	 *            [I ] タイトル
	 * @param docID
	 *            [I ] ドキュメントID
	 * @param mode
	 *            [I ] 編集モード
	 * @param params
	 *            [I ] その他の必要なパラメータ
	 */
	public GangingEditExecuter(Frame owner, String title, String docID,
			IImpEditor.MODE mode, Object... params) {
		super(owner, title, docID, mode, params);
	}
	
	/**
	 * @see ImpEditExecuter#initialize
	 */
	@Override
	protected void initialize() {
		editDialog = null;
	}
	
	/**
	 * The order matters: the module list is emptied and refilled first, because loadGUI builds the
	 * windows from the registered modules, and the listener, menu and button setup that follows
	 * relies on those windows.
	 */
	protected ReappearanceDialog createEditorDialog() {
		// モジュールリストのクリアー
		SystemManager.plugin().removeAllModule();
		
		// アンカーウインドウ
		SystemManager.plugin().addModule(
				"jp.co.pelvalix.equios.ui.feature.impdetail.window.anchor.AnchorWindow",
				new Class[] { int.class }, new Object[] { Integer.valueOf(0) });
		// ドキュメントウインドウ
		SystemManager.plugin().addModule(
				"jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.LayoutWindow");
		// プロジェクトツリーウインドウ
		SystemManager.plugin().addModule(
				"jp.co.pelvalix.equios.ui.feature.impdetail.window.project.ObjectTreeWindow");
		
		// 刷版面ツリーウインドウ
		SystemManager.plugin().addModule(
				"jp.co.pelvalix.equios.ui.feature.gangingeditor.window.presssurface.PressSurfaceTreeWindow");
		
		// プロパティウィンドウ
		SystemManager.plugin().addModule(
				"jp.co.pelvalix.equios.ui.feature.impdetail.window.property.PropertyWindow");
		// パーツリストウインドウ
		SystemManager.plugin().addModule(
				"jp.co.pelvalix.equios.ui.feature.impdetail.window.partslist.PartsListWindow");
		
		// ジョブリストウインドウ
		SystemManager.plugin().addModule(
				"jp.co.pelvalix.equios.ui.feature.gangingeditor.window.joblist.JobListWindow");
		
		// ウインドウ生成
		SystemManager.window().loadGUI(getOwner());
		
		// レイアウトリスナ
		ILayoutDocumentListener[] layoutListeners = new ILayoutDocumentListener[1];
		// The manager singleton is registered here and removed again in closeDocument, so each
		// editor session adds and drops it once.
		layoutListeners[0] = GangingImpositionManager.getGangingImpositionManager();
		LayoutDocListenerHolder.addListener(layoutListeners);
		
		// エディタに登録したレイアウトリスナは後から登録する
		if (SystemManager.window().getLayoutDocumentListener() != null) {
			LayoutDocListenerHolder.addListener(SystemManager.window()
					.getLayoutDocumentListener());
		}
		
		// エディタに登録したパーツリスナは後から登録する
		if (SystemManager.window().getPartsDocumentListener() != null) {
			PartsDocListenerHolder.addListener(SystemManager.window()
					.getPartsDocumentListener());
		}
		
		// The menu is initialised only after the windows and listeners exist.
		SystemManager.menu().init();
		
		// PartsBoxリソースの読込み
		try {
			// A failure anywhere in this block is only printed, so the dialog is still built,
			// possibly without the parts document or the updated open-file settings.
			ClientRepository cRep = ClientRepository.getInstance();
			URL tempPartsURL = new URL(cRep.getTargetURL()
					+ WebDAVFolderStructure.getTemplatesImpositionMarkPath());
			// 面付けマークのPartsリソースを取得
			FileMgr.getZipResource(tempPartsURL);
			
			// 面付けマークプラグインごとに、マークのデータのオープンファイルパスを設定する
			SystemManager.setup().getEnvironmentConfig().getPartsObjectConfigMap();
			// For each plugin the open file is the cached local copy of target URL + mark sample
			// path + "/" + the plugin's default root path. The file is stored on that plugin
			// type's parts config, and every setting is written out once, after the loop.
			FWObjectPlgInfo[] plgInfos = SystemManager.plugin().getFWObjectPlgInfo();
			for (int iPlg = 0; iPlg < plgInfos.length; iPlg++) {
				String markXML = plgInfos[iPlg].getDefaultRootPath();
				URL tempPartsURL2 = new URL(cRep.getTargetURL()
						+ WebDAVFolderStructure.getTemplatesImpositionMarkSamplePath() + "/" + markXML);
				File openFile = FileMgr.getCachePath(tempPartsURL2);
				SystemManager.setup().getEnvironmentConfig().getPartsObjectConfig(plgInfos[iPlg].getType())
						.setOpenFile(openFile);
			}
			SystemManager.setup().getEnvironmentConfig().writeResource();
			
			SystemManager.document().createPartsDocument();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// A null window list skips the loop because the null check is part of the loop condition;
		// the same list is reused for the FWDialog wrappers below.
		IFWUIModule[] wms = SystemManager.window().getWindowList();
		for (int i = 0; wms != null && i < wms.length; i++) {
			wms[i].notifyOpened();
		}
		
		// If the window manager's dialog is not a ReappearanceDialog, this cast throws, and the
		// Throwable catch in createEditor reports the error.
		ReappearanceDialog dialog = (ReappearanceDialog)SystemManager.window().getDialog();
		
		dialog.getButtonPanel().setHelpVisible(false);
		
		// タイトル設定
		dialog.setTitle(LangResourceHolder.getResource("/feature/ganging/ganging.res").getProperty("word.gangingeditor"));
		
		// OKボタンがプッシュされたときの処理
		dialog.getOKYesButton().addActionListener(new SaveDocumentAction(ImpDetailResource.getValue("word.Save")));
		
		// キャンセルボタンの既存リスナを外して閉じる処理に差し替える
		JButton closeBtn = dialog.getCancelButton();
		// All existing Cancel listeners are removed so that only CloseDocumentAction runs. A null
		// array is treated as empty so the removal loop is simply skipped.
		ActionListener[] listeners = closeBtn.getActionListeners();
		if (listeners == null) {
			listeners = new ActionListener[0];
		}
		for (int i = 0; i < listeners.length; i++) {
			closeBtn.removeActionListener(listeners[i]);
		}
		closeBtn.addActionListener(new CloseDocumentAction(ImpDetailResource.getValue("word.Close")));
		
		
		// FWDialogのList
		List<FWDialog> fwList = new ArrayList<FWDialog>();
		// Only modules that report isWindow get an FWDialog owned by the editor dialog. All of
		// them are built first and then shown in list order.
		for (int i = 0; wms != null && i < wms.length; i++) {
			if (wms[i].isWindow()) {
				fwList.add(new FWDialog(dialog, wms[i]));
			}
		}
		
		for (int i = 0; i < fwList.size(); i++) {
			fwList.get(i).setVisible(true);
		}
		
		return dialog;
	}
	
	/**
	 * Common base for the two button actions: each is an authorized action with a fresh
	 * AuthorizationKey, and its name is also used as the Swing tooltip (SHORT_DESCRIPTION).
	 */
	abstract class BaseAction extends AbstractAuthorizedAction {
		public BaseAction(String name) {
			super(new AuthorizationKey(), name);
			this.putValue(Action.SHORT_DESCRIPTION, name);
		}
	}
	
	/**
	 * Added to the OK button next to any listeners it already has; unlike the Cancel button, no
	 * existing listeners are removed here.
	 */
	class SaveDocumentAction extends BaseAction {
		public SaveDocumentAction(String name) {
			super(name);
		}
		
		/**
		 * ボタン押下時処理
		 */
		public void actionPerformed(ActionEvent e) {
			// Checks run in a fixed order: surface and fold messages first, then per-surface
			// validation, then the save. Each failure sets canClose to false and returns before
			// anything is saved, and the OK result is recorded only after saveDocument returns.
			try{
				// 面付け面と参照折の有無をチェック
				String errorMsg = getErrorMessage();
				if(errorMsg != null){
					getEditDialog().setCanClose(false);
					JOptionPaneEx.showExDialog(
						getEditDialog(),
						errorMsg,
						JOptionPane.YES_OPTION,
						-1,
						LangResourceHolder.getResource("/feature/ganging/ganging.res").getProperty("word.Error"),
						false, false, JOptionPaneEx.TEXT_OK, null);
					return;
				}
				// 各面のドキュメントを検証する
				else if(checkPaperPushedOut() == false){
					getEditDialog().setCanClose(false);
					return;
				}
				// canClose is set to true before the save; if the save throws, both catch blocks
				// set it back to false.
				getEditDialog().setCanClose(true);
				saveDocument(getTargetDocID(), "");
				getEditDialog().setResult(RETURN.OK);
			}
			catch (ServiceException err) {
				SystemManager.message().showErrorMessageDialog(getEditDialog(),
						err);
				getEditDialog().setCanClose(false);
			} catch (Throwable err) {
				SystemManager.message().showErrorMessageDialog(
						getEditDialog(),
						"title.Error.UnsupportedError", err.getMessage());
				getEditDialog().setCanClose(false);
			}
		}
		
		/**
		 * Validates the layout document of each non-null surface in index order. The first
		 * ServiceException is shown and the method returns false without checking the rest. With
		 * zero surfaces it returns true, but getErrorMessage already rejects that case.
		 */
		private boolean checkPaperPushedOut() {
			GangingImpositionManager ganging = GangingImpositionManager
					.getGangingImpositionManager();
			final int surfaceCount = ganging.getGangingSurfaceNum();
			
			for (int i = 0; i < surfaceCount; i++) {
				GangingSurface surface = ganging
						.getGangingSurface(i);
				if (surface == null) {
					continue;
				}
				
				try {
					((LayoutDocumentService) surface.getMLayoutDoc()).validateDocument();
				} catch (ServiceException err) {
					SystemManager.message().showErrorMessageDialog(
							getEditDialog(), err);
					return false;
				}
			}
			return true;
		}
		
		/**
		 * Returns the first failing check's message, so a missing surface hides any missing-fold
		 * message; null means both checks passed.
		 */
		private String getErrorMessage(){
			String errorMessage = null;
			
			errorMessage = checkHasGangingSurface();
			
			if(errorMessage != null){
				return errorMessage;
			}
			errorMessage = checkHasRefFold();
			return errorMessage;
		}
		
		private String checkHasGangingSurface(){
			if(GangingImpositionManager.getGangingImpositionManager().getGangingSurfaceNum() > 0){
				return null;
			}
			
			return LangResourceHolder.getResource("/feature/ganging/ganging.res").getProperty("msg.Err.sheetIsNotSet");
		}
		private String checkHasRefFold(){
			// An empty list means every sheet has a fold. Otherwise the message is the header
			// followed by one sheet name per line, using the platform line separator; for sheets
			// "A" and "B" it is header, newline, A, newline, B.
			List<String> sheetNameList = GangingImpositionManager.getGangingImpositionManager().getNonPossessionRefFoldSheetNameList();
			if(sheetNameList.size() == 0){
				return null;
			}
			
			StringBuilder sb = new StringBuilder();
			sb.append(LangResourceHolder.getResource("/feature/ganging/ganging.res").getProperty("msg.Err.foldIsNotSetToFollowingSheet"));
			for(int i=0; i<sheetNameList.size();i++){
				sb.append(System.getProperty("line.separator"));
				sb.append(sheetNameList.get(i));
			}
			return sb.toString();
		}
	}
	
	/**
	 * Only an explicit NO_OPTION answer stops the close; any other return value from the
	 * confirmation dialog goes on to close the documents.
	 */
	class CloseDocumentAction extends BaseAction {
		public CloseDocumentAction(String name) {
			super(name);
		}
		
		/**
		 * ボタン押下時処理
		 */
		public void actionPerformed(ActionEvent e) {
			try{
				if (SystemManager
						.message()
						.showConfirmMessageDialog(
								getEditDialog(),
								"word.Confirmation",
								"msg.inf.ConfirmOnClosingInEditMode") == JOptionPane.NO_OPTION) {
					// 「いいえ」が押下された場合、処理を終了する
					return;
				}

				// The documents are closed before the dialog is disposed. If closing throws,
				// dispose is skipped, so the dialog stays open and shows the error.
				closeDocument(getTargetDocID(), false);
				// ダイアログを閉じる
				getEditDialog().dispose();
			}
			
			catch (ServiceException err) {
				SystemManager.message().showErrorMessageDialog(getEditDialog(), err);
			} catch (Throwable err) {
				SystemManager.message().showErrorMessageDialog(
						getEditDialog(),
						"title.Error.UnsupportedError", err.getMessage());
			}
		}
	}
	
	private String getFileName() {
		return fileName;
	}
	
	private void setFileName(String fileName) {
		this.fileName = fileName;
	}
	
	private String getTargetDocID() {
		return targetDocID;
	}
	
	private void setTargetDocID(String targetDocID) {
		this.targetDocID = targetDocID;
	}
	
	/**
	 * @return editDialog
	 */
	protected ReappearanceDialog getEditDialog() {
		return editDialog;
	}

	/**
	 * Any exception from creating the imposition is wrapped in a ServiceException with code 30;
	 * the boolean result leads to no further step.
	 */
	protected void createDocument() throws ServiceException {
		try {
			GangingImpositionManager ganemanager = GangingImpositionManager
					.getGangingImpositionManager();
			if (ganemanager.createGangingImposition() == true) {
			}
		} catch (Exception e) {
			throw new ServiceException(30, e.getMessage());
		}
	}
	
	protected void openDocument(File file) throws ServiceException {
	}
	
	/**
	 * key2 is not used, and key1 is only passed on to closeDocument.
	 */
	protected void saveDocument(String key1, String key2)
			throws ServiceException {
		try {
			
			GangingImpositionManager ganemanager = GangingImpositionManager
					.getGangingImpositionManager();
			// The document is only closed when the save reports true; otherwise it stays open
			// and a ServiceException is thrown.
			if (ganemanager.saveGangingImposition() == true) {
				// 指定のドキュメントIDのドキュメントをクローズする
				closeDocument(key1, false);
			} else {
				throw new ServiceException(70, "saveGangingImposition returned false");
			}

		} catch (ServiceException se) {
			// A ServiceException is rethrown as is, so the code 10 from closeDocument, or the 70
			// thrown above, is kept rather than rewrapped by the generic catch below as 70.
			throw se;
		} catch (Exception e) {
			throw new ServiceException(70, e
					.getMessage());
		}
	}
	
	/**
	 * The key argument is not used: the method closes the press document of every non-null
	 * surface, forwarding showMessage. Only after that does it clear the surface list and the
	 * engine and unregister the manager listener. The current selection is cleared first.
	 */
	protected void closeDocument(String key, boolean showMessage)
			throws ServiceException {
		try {
			SystemManager.window().setSelectDocument(null);
			
			GangingImpositionManager ganemanager = GangingImpositionManager
			.getGangingImpositionManager();
			
			// 面付け面の数分ループ
			int surfaceCount = ganemanager.getGangingSurfaceNum();
			// The surface count is read once before the loop, and the list is cleared only after
			// it, so the indices stay valid throughout.
			for (int i = 0; i < surfaceCount; i++) {
				GangingSurface surface = ganemanager.getGangingSurface(i);
				if (surface == null) {
					continue;
				}

				// クローズ
				SystemManager
						.document()
						.closeDocument(
								surface.getMPressDoc().getDocID(), showMessage);
			}

			// 面付け面リストのクリア
			ganemanager.clearGangingSurfaceList();
			ganemanager.clearGangingImpositionEngine();
			LayoutDocListenerHolder.removeListener(GangingImpositionManager
					.getGangingImpositionManager());
			
		} catch (ServiceException se) {
			throw se;
		} catch (Exception e) {
			// Any other exception is wrapped with code 10; a ServiceException from a single close
			// passes through unchanged and stops the loop.
			throw new ServiceException(10, e.getMessage());
		}
	}
	
	@Override
	public void clear() {}
	
	@Override
	public RETURN showEditor() {
		// The dialog is made modal, so setVisible does not return until the dialog is closed; its
		// stored result is then returned.
		if (editDialog != null) {
			editDialog.setModal(true);
			ILayoutDocumentProvider[] list = SystemManager.window()
			.getLayoutDocumentProvider();
			// Before showing the dialog, the first layout provider's tab is selected and focused.
			// This assumes that provider's parent is a MovableTabbedPane and that a non-null array
			// has at least one element.
			if (list != null && list[0] instanceof Component) {
				Component comp = (Component) list[0];
				MovableTabbedPane tan = (MovableTabbedPane) comp
						.getParent();
				tan.setSelectedComponent(comp);
				tan.focusSelectedComponent();
			}
			editDialog.setVisible(true);
			return editDialog.getResult();
			
		}
		
		return RETURN.CANCEL;
	}
	
	@Override
	public boolean createEditor() {
		// Returns true only in CREATE mode after createDocument succeeds. In other modes the
		// dialog is still built but false is returned, and any error is shown against the owner
		// with false as the result.
		boolean result = false;
		try {
			editDialog = createEditorDialog();
			
			if (MODE.CREATE.equals(getMode())) {
				createDocument();
				result = true;
			}

		} catch (ServiceException e) {
			SystemManager.message().showErrorMessageDialog(getOwner(), e);
		} catch (Throwable e) {
			// システム例外
			SystemManager.message().showErrorMessageDialog(getOwner(),
					"title.Error.UnsupportedError", e.getMessage());
		}
		return result;
	}

	@Override
	public String getNewName() {
		return getFileName();
	}

	@Override
	public RETURN showInputPartNameDialog() {
		// No dialog is shown; OK is always returned.
		return RETURN.OK;
	}

	/**
	 * Returns false when no document exists for the ID, otherwise that document's isUpdated flag.
	 * The cast assumes the document is a LayoutDocumentService.
	 */
	protected boolean checkUpdate(String docId) {
		//ドキュメントの取得
		LayoutDocumentService doc = (LayoutDocumentService)SystemManager.document().getDocument(docId);
		if(doc == null) return false;

		// アップデート時
		return doc.isUpdated();
	}

}
