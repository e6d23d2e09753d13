/*
 * Runs the detail-edit editor as a modal dialog over a Dialog owner. showEditor first builds the
 * dialog through createEditorDialog, which registers the UI modules, loads the GUI, wires
 * listeners and replaces the button actions. Next, createDocument makes one layout document per
 * layout in the manager's ImpositionDocument. showEditor then blocks on the modal dialog and
 * returns its result. The OK button runs saveDocument, which flattens the layout, unregisters the
 * edit manager and closes the document; Cancel closes without saving and disposes the dialog. Both
 * actions use targetDocID, the last document created, and errors at each level are shown as
 * message dialogs rather than thrown.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.detail.editor.launcher;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JButton;

import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ILayoutDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.data.client.LayoutDocumentService;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.document.ImpositionDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.LayoutDocListenerHolder;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.PartsDocListenerHolder;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.IFWUIModule;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.ILayoutDocumentListener;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.ILayoutDocumentProvider;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.movabletabbedpane.MovableTabbedPane;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.reappear.ReappearanceDialog;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.resource.ImpDetailResource;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.window.FWDialog;
import jp.co.pelvalix.equios.ui.feature.impdetail.launcher.ImpEditExecuter;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.action.LayoutActionMap;
import jp.co.pelvalix.equios.ui.feature.imposition.detail.editor.manager.ImpDetailEditManager;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor;

/**
 * 面付け編集エディター起動クラス.
 */
public class ImpDetailEditExecuter extends ImpEditExecuter{

	/** ファイル名 */
	private String fileName = null;

	/** 面付用詳細用ドキュメントID */
	private String targetDocID = null;

	/** 詳細ダイアログ */
	private ReappearanceDialog editDialog = null;

	/**
	 * コンストラクタ.
	 *
	 * @param owner ダイアログの親
	 * @param title ダイアログのタイトル
	 * @param fileName ファイル名
	 * @param mode モード
	 * @param params 表示引数
	 */
	public ImpDetailEditExecuter(Dialog owner, String title, String fileName, IImpEditor.MODE mode, Object... params) {
		// The base constructor also receives the file name, and keeping a copy here is what
		// getNewName returns.
		super(owner, title, fileName, mode, params);
		setFileName(fileName);
	}

	/**
	 * 初期化が必要な場合使用します.
	 */
	@Override
	protected void initialize() {
		// 編集画面ダイアログを初期化
		editDialog = null;
	}

	/**
	 * 編集画面ダイアログ
	 */
	protected ReappearanceDialog createEditorDialog() {
		// All earlier modules are removed, so the module list holds exactly the three added below
		// when loadGUI runs.
		SystemManager.plugin().removeAllModule();

		// レイアウトウィンドウ
		SystemManager.plugin().addModule("jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.LayoutWindow");
		// オブジェクトツリーウィンドウ
		SystemManager.plugin().addModule("jp.co.pelvalix.equios.ui.feature.impdetail.window.project.ObjectTreeWindow");
		// プロパティウィンドウ
		SystemManager.plugin().addModule("jp.co.pelvalix.equios.ui.feature.impdetail.window.property.PropertyWindow");

		// This runs before every SystemManager.window() lookup below, which read the listeners,
		// windows, dialog and providers it sets up.
		SystemManager.window().loadGUI(getOwner());

		// LayoutDocListenerHolderにILayoutDocumentListenerを登録
		if (SystemManager.window().getLayoutDocumentListener() != null) {
			LayoutDocListenerHolder.addListener(SystemManager.window()
					.getLayoutDocumentListener());
		}

		// PartsDocListenerHolderにIPartsDocumentListenerを登録
		if (SystemManager.window().getPartsDocumentListener() != null) {
			PartsDocListenerHolder.addListener(SystemManager.window()
					.getPartsDocumentListener());
		}
		// 面付け編集マネージャをリスナとして登録(保存時に削除する)
		LayoutDocListenerHolder.addListener(new ILayoutDocumentListener[]{ImpDetailEditManager.getImpDetailEditManager()});

		SystemManager.menu().init();

		IFWUIModule[] fwModuleList = SystemManager.window().getWindowList();
		// A null module list skips notification, and the same guard is used when the docked
		// windows are built below.
		for (int i = 0; ((fwModuleList != null)) && i < fwModuleList.length; i++) {
			fwModuleList[i].notifyOpened();
		}

        // The window manager's dialog is cast to ReappearanceDialog, which supplies the OK and
        // Cancel buttons and the getResult that showEditor reads.
        final ReappearanceDialog detailEditDaialog = (ReappearanceDialog)SystemManager.window().getDialog();
        // システム名に置換する
        detailEditDaialog.setTitle(LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.DetailEdit"));

        // Unlike Cancel, the OK button keeps its existing listeners, and the save action is added
        // alongside them.
        detailEditDaialog.getOKYesButton().addActionListener(new SaveDocumentAction(
                ImpDetailResource.getValue("word.Save")));
        // 閉じる
        JButton buttonCancel = detailEditDaialog.getCancelButton();
        // Every Cancel listener is removed first, so a click runs only CloseDocumentAction. cnt
        // treats a null array as empty.
        ActionListener[] acArray = buttonCancel.getActionListeners();
        int cnt = acArray == null ? 0 : acArray.length;
        for (int i = 0; i < cnt; i++) {
            buttonCancel.removeActionListener(acArray[i]);
        }
        buttonCancel.addActionListener(new CloseDocumentAction(
                ImpDetailResource.getValue("word.Close")));

        // Only modules reporting isWindow get an FWDialog owned by the edit dialog, and all of
        // them are created before any is shown.
        List<FWDialog> dockedWindowList = new ArrayList<FWDialog>();
        for (int i = 0; ((fwModuleList != null)) && i < fwModuleList.length; i++) {
            if (fwModuleList[i].isWindow()) {
                dockedWindowList.add(new FWDialog(detailEditDaialog, fwModuleList[i]));
            }
        }
        // ドッキングウィンドウを表示
        for (int i = 0; i < dockedWindowList.size(); i++) {
            dockedWindowList.get(i).setVisible(true);
        }

		// アクティブなMovableTabbedPaneを取得する
		// 生成したILayoutDocumentのレイアウトウインドをフォーカスする
		ILayoutDocumentProvider[] docProvider = SystemManager.window()
		.getLayoutDocumentProvider();
		// Only the first provider is used: its parent is cast to MovableTabbedPane, and that tab
		// is selected and focused.
		if (docProvider != null) {
			if (docProvider[0] instanceof Component) {
				Component component = (Component)docProvider[0];
				MovableTabbedPane tabPane = ( MovableTabbedPane ) component.getParent();
				tabPane.setSelectedComponent(component);
				tabPane.focusSelectedComponent();
			}
		}


		return detailEditDaialog;
	}

	/**
	 *
	 * @return fileName
	 */
	private String getFileName() {
		return fileName;
	}

	/**
	 *
	 * @param fileName
	 */
	private void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 *
	 * @return targetDocID
	 */
	private String getTargetDocID() {
		return targetDocID;
	}

	/**
	 *
	 * @param targetDocID
	 */
	private void setTargetDocID(String targetDocID) {
		this.targetDocID = targetDocID;
	}

	/**
	 *
	 * @return editDialog
	 */
	protected ReappearanceDialog getEditDialog() {
		return editDialog;
	}

	/**
	 * 印刷用紙ドキュメント部品を新規作成する.
	 * @exception ServiceException
	 */
	protected void createDocument() throws ServiceException {

		try {
			ImpDetailEditManager manager = ImpDetailEditManager.getImpDetailEditManager();

			// EQImpositionServiceとSignatureDataは設定済みの前提
			EQImpositionService impDataService = manager.getMImpDataService();
			SignatureData signatureData = manager.getMSignatureData();

			// If the service or the signature data is missing, or no ImpositionDocument comes
			// back, no document is created and the method returns normally.
			if (impDataService != null && signatureData != null) {
				// ImpositionDocumentを取得し、ないとnull
				ImpositionDocument impositionDocument = impDataService.impositionDocument(signatureData, false);

				// LayoutNum分ループでLayoutDocumentService作成,データ設定、ドキュメント追加
				if (impositionDocument != null) {

					// One document is made per layout, named from one upward. For example, a
					// layoutNum of 3 creates sheet1 to sheet3 with target layouts 0, 1 and 2.
					int layoutNum = impositionDocument.getLayoutNum();
					for (int i = 0; i < layoutNum; i++) {
						ILayoutDocument newDoc = SystemManager.document().createDocument("sheet" + (i + 1 ));
						// 現在のDocIDを保存(後でリセットDocumentで表示DocIDも変更
						if (newDoc != null) {

							// The manager is pointed at each new document in turn, so after the
							// loop it refers to the last one.
							ImpDetailEditManager.getImpDetailEditManager().setMLayoutDocmentService((LayoutDocumentService)newDoc);

							// The ID is captured before setup because resetDocument below maps
							// this earlier ID to the document's current ID.
							String temp = newDoc.getDocID();
							// 面付けImpositionDocument設定
							((LayoutDocumentService)newDoc).setImpositionDocument(impositionDocument);

							// TargetLayoutを設定
							((LayoutDocumentService)newDoc).setTargetLayout(i);

							// PageOrderを設定
							manager.setPageOrder(i);

							// 新規作成したDocIDに設定
							SystemManager.document().resetDocument(temp , newDoc.getDocID());
							// targetDocID is overwritten on each pass, so the Save and Close
							// actions act on the last sheet created.
							setTargetDocID(newDoc.getDocID());

							ILayoutDocument[] docs = new ILayoutDocument[1];
							docs[0] = newDoc;

							// 新規作成を通知
							ILayoutDocumentListener[] listeners = SystemManager.window().getLayoutDocumentListener();
							// Every listener gets the one-element array with code 2 first. The
							// listener list is then fetched again, and each listener gets code 0.
							for ( int j = 0; j < listeners.length ; j++ ) {
								listeners[j].notify(docs, 2);
							}

							// ドキュメントを追加
							listeners = SystemManager.window().getLayoutDocumentListener();
							for ( int j = 0; j < listeners.length ; j++ ) {
								listeners[j].notify(docs, 0);
							}

							// レイアウトの背面が作られている場合
							if(newDoc.isBackSurfaceCreated()){
								// The layout window shows both sides when the document has a back
								// surface, and otherwise only the front.
								LayoutActionMap.getLayoutWindow().setBothSurface(1);
							}else{
								LayoutActionMap.getLayoutWindow().setFrontSurface();
							}
						}
					}

				}

			}

		}catch (Exception e) {
			// Any failure in the setup, including a failed cast, is rethrown as a ServiceException
			// with code 30 and the original message.
			throw new ServiceException(30, e.getMessage());
		}
	}

	/**
	 * 印刷用紙ドキュメントを開く.
	 * @param file 入力ファイル
	 * @exception ServiceException
	 */
	protected void openDocument(File file) throws ServiceException {
		// 面付け編集では、開くモードは未サポート
	}

	/**
	 * 印刷用紙ドキュメントを保存する.
	 * @param docId 入力ドキュメントＩＤ
	 * @param printPaperName 出力ファイル名
	 * @exception ServiceException
	 */
	protected void saveDocument(String docId, String printPaperName) throws ServiceException {
		try {

			// フラット化
			ImpDetailEditManager.getImpDetailEditManager().execPressLayoutFlatting();

			// LayoutDocListenerHolderから削除
			LayoutDocListenerHolder.removeListener(ImpDetailEditManager.getImpDetailEditManager());
			
			// The document is closed with saveFlag false, after the flattening and after removing
			// the manager listener that createEditorDialog added.
			closeDocument(docId, false);
		} catch (ServiceException se) {
			// A ServiceException from closeDocument passes through with its own code, and anything
			// else becomes code 70.
			throw se;
		} catch (Exception e) {
			throw new ServiceException(70, e.getMessage());
		}

	}

	/**
	 * ドキュメントを閉じる
	 *
	 * @param docId 入力ドキュメントＩＤ
	 * @param saveFlag 保存フラグ
	 * @throws ServiceException サービスエラー
	 */
	protected void closeDocument(String docId, boolean saveFlag) throws ServiceException {

		try {
			// The document is looked up by ID. Both surfaces are cleared of selection, and then
			// listeners get code 3 before the document manager closes it.
			ILayoutDocument docs = (ILayoutDocument) SystemManager.document().getDocument(docId);
			// 選択解除
			docs.getFrontSurface().unselectAll();
			docs.getBackSurface().unselectAll();

			// 部品制御
			ILayoutDocument[] docArray = new ILayoutDocument[1];
			docArray[0] = docs;
			ILayoutDocumentListener[] listeners = SystemManager.window()
					.getLayoutDocumentListener();
			for (int j = 0; j < listeners.length; j++) {
				listeners[j].notify(docArray, 3);
			}

			SystemManager.document().closeDocument(docId, saveFlag);

		} catch (ServiceException se) {
			throw se;
		} catch (Exception e) {
			// Failures other than ServiceException, such as a failed lookup or cast, become code
			// 10 with the original message.
			throw new ServiceException(10, e.getMessage());
		}

	}

	/**
	 * 戻り値設定
	 */
	@Override
	public IImpEditor.RETURN showEditor() {

		// CANCEL is the default and is returned whenever setup or display fails.
		IImpEditor.RETURN ret = IImpEditor.RETURN.CANCEL;
		try {
			// 編集画面ダイアログを生成
			editDialog = createEditorDialog();

			// 新規ドキュメント作成
			createDocument();

			// Because the dialog is modal, setVisible blocks here, so getResult is read only after
			// the dialog closes.
			editDialog.setModal(true);
			editDialog.setVisible(true);
			ret = editDialog.getResult();
		} catch (ServiceException e) {
			SystemManager.message().showErrorMessageDialog(getOwner(), e);
		} catch (Throwable e1) {
			// Any other Throwable, including errors, is shown under a generic error title key with
			// its message.
			SystemManager.message().showErrorMessageDialog(getOwner(), "title.Error.UnsupportedError", e1.getMessage());
		}
		return ret;
	}

	/**
	 * 新しい名前を返します.
	 */
	@Override
	public String getNewName() {
		// Returns the file name given to the constructor, unchanged.
		return getFileName();
	}

	@Override
	public IImpEditor.RETURN showInputPartNameDialog() {
		// Always returns OK without showing anything, so this editor never asks for a part name.
		return IImpEditor.RETURN.OK;
	}

	/**
	 * 引数のILayoutDocumentから更新があるかチェックを行う
	 * @param docId
	 */
	protected boolean checkUpdate(String docId){
		// A missing document counts as not updated, and no exception is raised for it.
		LayoutDocumentService doc = (LayoutDocumentService) SystemManager
				.document().getDocument(docId);

		if (doc == null) {
			return false;
		}

		return doc.isUpdated();
	}



	/**
	 * パーツエディタを作成します (面付け編集なし).
	 *
	 */
	@Override
	public boolean createEditor() {
		// Nothing is built here, because the dialog and documents are created in showEditor.
		return true;
	}

	/**
	 * 面付け編集ダイアログを閉じるアクション(Cancel).
	 *
	 */
	class CloseDocumentAction extends BaseAction {
		public CloseDocumentAction(String name) {
			super(name);
		}

		@Override
		public void actionPerformed(ActionEvent arg0) {
			try {
				// Closing runs before dispose, so if closing fails the dialog stays open and the
				// error is shown over it.
				closeDocument(getTargetDocID(), false);
				getEditDialog().dispose();
			} catch (ServiceException e) {
				SystemManager.message().showErrorMessageDialog(getEditDialog(), e);
			} catch (Throwable e1) {
				SystemManager.message().showErrorMessageDialog(getEditDialog(),
						"title.Error.UnsupportedError", e1.getMessage());
			}

		}
	}

	/**
	 * 面付け編集ダイアログの保存するアクション(OK).
	 *
	 */
	class SaveDocumentAction extends BaseAction {
		public SaveDocumentAction(String name) {
			super(name);
		}

		@Override
		public void actionPerformed(ActionEvent arg0) {
			try {
				// Saving works on the last created document's ID, and any failure is shown over
				// the edit dialog.
				saveDocument(getTargetDocID(),"");
			} catch (ServiceException e) {
				SystemManager.message().showErrorMessageDialog(getEditDialog(), e);
			} catch (Throwable e1) {
				SystemManager.message().showErrorMessageDialog(getEditDialog(),
						"title.Error.UnsupportedError", e1.getMessage());
			}
		}
	}

	/**
	 * アクション基本クラス２.
	 *
	 */
	abstract class BaseAction extends AbstractAuthorizedAction {
		public BaseAction(String name) {
			// Each action gets a new AuthorizationKey and also uses its name as its short
			// description.
			super(new AuthorizationKey(), name);
			putValue(Action.SHORT_DESCRIPTION, name);
		}
	}

	public void clear() {
	}
}
