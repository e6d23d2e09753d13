/*
 * Runs the "edit existing mark" action in the mark manager, choosing between a view-only dialog
 * for history entries, the external Paint-style editor for five mark types, and the standard edit
 * dialog for the rest. getOpenMode picks VIEW or EDIT, and the base class then calls
 * showDialogInViewMode or showDialogInEditMode. Every edit path works inside the shared mark
 * temporary folder from getTemporaryFolderPath. The action starts disabled, and setEnabled only
 * turns it on when enabled() allows it for the selected mark type and folder.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.action;

import java.io.File;
import java.util.ArrayList;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.AbstractImpManagerPanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.imposition.collaborator.HistoryTablePanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.Mark;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.collaborator.MarkBasePanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.collaborator.MarkUtil;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.dialog.MarkManagerPanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.editor.MarkEditorExrcuter;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.action.AbstractEditResourceImageAction;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.AbstractDirectoryPanel;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.AbstractResourceImageOperationResponse;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.ResourceImageEditResponse;
import jp.co.pelvalix.swc.util.FileUtil;
import jp.co.pelvalix.swc.util.OsJudge;

/**
 * 既存のマークを編集する
 * 
 *
 */
public class EditResourceMarkAction extends AbstractEditResourceImageAction{
	/**
	 * コンストラクタ
	 * @param parent
	 * @param aKey
	 */
	public EditResourceMarkAction(AbstractImpManagerPanel parent, AuthorizationKey aKey) {
		// setEnabled(false) short-circuits before enabled() runs, so the panel state is not
		// queried during construction.
		super(parent, aKey);
		//デフォルトは不可で、enableが呼び出されるようになったら可にする
		setEnabled(false);
	}

	/**
	 * コンストラクタ
	 * @param parent
	 * @param aKey
	 * @param dispName
	 */
	public EditResourceMarkAction(AbstractImpManagerPanel parent, AuthorizationKey aKey, String dispName) {
		super(parent, aKey, dispName);
		//デフォルトは不可で、enableが呼び出されるようになったら可にする
		setEnabled(false);
	}

	@Override
	protected String getClassName() {
		return EditResourceMarkAction.class.getSimpleName();
	}

	@Override
	protected String getTemporaryFolderPath() {
		// Builds the canonical path of the client work temp directory plus the configured
		// "tempfolder.imp.mark" subfolder. The import and rename actions build the same path, so
		// all three share one folder.
		return ClientConfigMap.getCanonicalPath(ClientConfigMap.getWorkDirTemp() + File.separator + getSyeResource().getPropertyString("tempfolder.imp.mark") + File.separator);
	}

	@Override
	protected DIALOG_MODE getOpenMode() {
		// Entries shown in the history table can only be viewed, never edited.
		if(getTargetDirectoryPanel() instanceof HistoryTablePanel) {
			return DIALOG_MODE.VIEW;
		}
		return DIALOG_MODE.EDIT;
	}

	/**
	 * VIEW モードで呼び出す
	 * @param fTemporaryFolderPath
	 */
	protected void showDialogInViewMode(String fTemporaryFolderPath) {
		// Opens the dialog on the shared temporary folder with no selected resource image, so the
		// fTemporaryFolderPath argument does not reach the dialog.
		IImpEditor aMarkDialog = ((AbstractImpManagerPanel)getPanel()).getImpDlgFactory().createDlg( getWindowAncestor(), getTemporaryFolderPath(), null, IImpEditor.MODE.VIEW, null);
		aMarkDialog.showDlg();
	}

	/**
	 * Register mark, Spine mark ,Simple Accessory, Information, Color Bar用の編集を行う
	 * @return マーク名
	 */
	private String showExeEditor(Mark.TYPE aType, String folderPath, String aMarkName) {
		String returnMarkName = null;
		// A color bar is edited in place: the editor opens on the first entry listed in
		// folderPath, in mode 1.
		if(aType == Mark.TYPE.COLOR_BAR){
			//色見本
			File aMarkFolder = new File(folderPath);
			File[] aMarkList = aMarkFolder.listFiles();
			if(aMarkList.length > 0 ){
				boolean editmode = false;
				if((new MarkEditorExrcuter()).showExeEditor(aType, folderPath, aMarkList[0].getName(), 1)){
					editmode = true;
				}
				// The mark name comes back only when the editor reports an edit; otherwise null
				// means nothing changed.
				returnMarkName = (editmode ? aMarkName : null);
			}
		}
		else{
			//色見本以外
			File aMarkFolder = new File(folderPath);
			// The listing is taken before the subfolder is created, so the subfolder is not copied
			// into itself.
			File[] aMarkList = aMarkFolder.listFiles();
			String temp = folderPath + File.separator + aMarkName;
			File tempFolder = new File(temp);
			tempFolder.mkdir();
			for(int i=0; i<aMarkList.length; i++){
				// Each entry of folderPath is copied into folderPath/aMarkName, and the editor
				// then works on that subfolder.
				FileUtil.copyFile(aMarkList[i],tempFolder);
			}
			boolean editmode = false;
			// If the editor reports an edit, the files in the subfolder are copied back over
			// folderPath and the subfolder is deleted.
			if((new MarkEditorExrcuter()).showExeEditor(aType, folderPath, aMarkName, 1)){
				editmode = true;
				//編集されたものをコピーする
				File afterFolder = new File(folderPath);
				temp = folderPath + File.separator + aMarkName;
				tempFolder = new File(temp);
				aMarkList = tempFolder.listFiles();
				for(int i=0; i<aMarkList.length; i++){
					FileUtil.copyFile(aMarkList[i],afterFolder);
				}
				FileUtil.deleteFolder(tempFolder);
			}
			returnMarkName = (editmode ? aMarkName : null);
		}
		
		return returnMarkName;
	}
	
	/**
	 * EDIT モードで呼び出す
	 * @param fTemporaryFolderPath
	 * @return マーク名
	 */
	protected String showDialogInEditMode(String fTemporaryFolderPath) {
		String returnMarkName = null;

		MarkManagerPanel aManagerPanel =  (MarkManagerPanel)getPanel();
		if(aManagerPanel != null) {
			//これらの種類はPaintのエディタを起動し、それ以外は以前からあるダイアログで編集を行う
			Mark.TYPE aType = aManagerPanel.getSelectedMarkType();
			// These five types bypass the dialog and the operation log. Their result is whatever
			// showExeEditor returns, with the caller's argument passed on as the mark name.
			switch(aType) {
				case REGISTER_MARK:
				case SIMPLE_ACCESSORY:
				case INFORMATION:
				case COLOR_BAR:
				case SPINE_MARK:
					//色見本以外は編集を現在のフォルダにコピーして実際の編集はそのフォルダに対して行う
					return showExeEditor(aType, getTemporaryFolderPath(), fTemporaryFolderPath);
				default:
					break;
			}
		}
		
		// All other types use the factory's EDIT dialog on the currently selected resource image.
		IImpEditor aMarkDialog = ((AbstractImpManagerPanel)getPanel()).getImpDlgFactory().createDlg( getWindowAncestor(), getTemporaryFolderPath(), null, IImpEditor.MODE.EDIT, ((AbstractImpManagerPanel)getPanel()).getSelectedResourceImage());
		// Only OK writes an "Accessory" edit log entry of {type string, new name} and returns the
		// new name. Any other outcome returns null.
		if( aMarkDialog.showDlg() == IImpEditor.RETURN.OK ) {
			String logOpe[] = new String[2];
			logOpe[0] = MarkUtil.getMarkTypeString(getMarkType());
			logOpe[1] = aMarkDialog.getNewName();
			writeOperationLog("Accessory", "eqlog.Accessory.Edit", logOpe, "edit accessory");
			returnMarkName = aMarkDialog.getNewName();
		}
		return returnMarkName;
	}

	/**
	 * 選択されたMarkTypeを取得する
	 * @return 選択中のMarkType
	 */
	private Mark.TYPE getMarkType(){
		return (((MarkManagerPanel)getPanel()).getSelectedMarkType());
	}

	@Override
	protected AbstractResourceImageOperationResponse createResponse() {
		return new ResourceImageEditResponse();
	}

	@Override
	protected LangResource getLangResource() {
		return LangResourceHolder.getResource("/feature/impositionmgr/impositionmgr.res");
	}
	
	@Override
	public void setEnabled(boolean flag){
	    // setEnabled(true) can still leave the action disabled, because the request is ANDed with
	    // enabled().
	    super.setEnabled(flag && enabled());
	}

	// 有効/無効チェック
	protected boolean enabled(){
		MarkManagerPanel aManagerPanel =  (MarkManagerPanel)getPanel();
		if(aManagerPanel == null) {
			return false;
		}
		Mark.TYPE aType = aManagerPanel.getSelectedMarkType();
		if(aType == null){
			return false;
		}

		// The target panel counts as customizable only when its title equals the localized
		// "word.Customize" text. The five editor-launched types also need a Windows OS, while
		// plate, paper, comment and barcode need only the customize folder. Any other type stays
		// disabled.
		switch ( aType ) {
			case REGISTER_MARK:	
			case SIMPLE_ACCESSORY:
			case INFORMATION:
			case COLOR_BAR:
			case SPINE_MARK:
				//これらの種類はpaint起動のため有効にする条件が変わる。
				//カスタマイズかつWin環境であれば有効にする
				if(getTargetDirectoryPanel().getTitle().equals(getLangResource().getProperty("word.Customize"))){
					if( OsJudge.isWinOS() ) {
						return true;
					}
				}
				break;
			case PLATE:
			case PAPER:
			case COMMENT:
			case BARCODE:
				//カスタマイズフォルダであれば有効にする
				if(getTargetDirectoryPanel().getTitle().equals(getLangResource().getProperty("word.Customize"))){
					return true;
				}
				break;
			default:
				return false;
		}
		return false;
	}

	@Override
	protected ArrayList<AbstractDirectoryPanel> getSelectCategoryDirectoryPanelList() {
		ArrayList<AbstractDirectoryPanel> aList = new ArrayList<AbstractDirectoryPanel>();
		// The original table panel comes first and the custom table panel second, both for the
		// selected mark type.
		aList.add(((MarkBasePanel)getDirectoryBasePanel()).getOriginalTablePanel(getMarkType()));
		aList.add(((MarkBasePanel)getDirectoryBasePanel()).getCustomTablePanel(getMarkType()));
		return aList;
	}
	
}
