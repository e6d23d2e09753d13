/*
 * Runs the "import new mark" action: for color bar and accessory marks it asks the user for an EPS
 * file and copies it into the shared mark temporary folder. The selected name without its
 * extension becomes the new mark name. For a color bar, the external editor must also confirm.
 * showDialog is the entry point the base class calls, and it delegates to showExeEditor, which
 * loops through SelectEPSFile until it gets a name that does not clash. Enabling follows the same
 * customize-folder and Windows rules as the edit action, but only for these two types.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.action;

import java.io.File;
import java.util.ArrayList;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.AbstractImpManagerPanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.Mark;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.collaborator.MarkBasePanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.dialog.MarkManagerPanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.editor.MarkEditorExrcuter;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.action.AbstractCreateResourceImageAction;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.AbstractDirectoryPanel;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.AbstractResourceImageOperationResponse;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.ResourceImageCreateResponse;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.detail.MarkResourceImageRenamer;
import jp.co.pelvalix.swc.util.FileUtil;
import jp.co.pelvalix.swc.util.OsJudge;

/**
 * 新規リソースのマークアイテムを作成
 *
 */
public class ImportResourceMarkAction extends AbstractCreateResourceImageAction {
	/**
	 * コンストラクタ
	 * @param parent
	 * @param aKey
	 */
	public ImportResourceMarkAction(AbstractImpManagerPanel parent, AuthorizationKey aKey) {
		super(parent, aKey);
		setEnabled(false);
	}

	/**
	 * コンストラクタ
	 * @param parent
	 * @param aKey
	 * @param dispName
	 */
	public ImportResourceMarkAction(AbstractImpManagerPanel parent, AuthorizationKey aKey, String dispName) {
		super(parent, aKey, dispName);
		setEnabled(false);
	}

	@Override
	protected String getClassName() {
		// Returns the simple name of CreateResourceMarkAction, not of this class.
		return CreateResourceMarkAction.class.getSimpleName();
	}

	@Override
	protected String getNewName() {
		//未作成のマークアイテムの名前
		MarkManagerPanel aManagerPanel =  (MarkManagerPanel)getPanel();
		if(aManagerPanel != null) {
			// Default name for a mark that does not exist yet. It falls back to "" when there is
			// no panel or the type is unlisted, for example ACCESSORY.
			switch(aManagerPanel.getSelectedMarkType()) {
				case PLATE:			return "Plate";
				case PAPER:			return "Paper";
				case COMMENT:		return "Comment";
				case BARCODE:		return "Barcode";
				case REGISTER_MARK:	return "New RegisterMark";
				case SIMPLE_ACCESSORY:	return "New AccessoryMark";
				case INFORMATION:	return "New Information";
				case COLOR_BAR:		return "New ColorBar";
				case SPINE_MARK:	return "New SpineMark";
			}
		}
		return "";
	}

	@Override
	protected String getTemporaryFolderPath() {
		return ClientConfigMap.getCanonicalPath(ClientConfigMap.getWorkDirTemp() + File.separator + getSyeResource().getPropertyString("tempfolder.imp.mark") + File.separator);
	}

	private File SelectEPSFile(){
		//EPSファイルを選択する。
		File selectedFile = null;
		JFileChooser aChooser = new JFileChooser();
		FileFilter aFilter = new FileFilter () {
			public boolean accept(File aFile) {
				if ( aFile.isDirectory() ) {
					return true;
				}
				// Accepts directories, so the user can navigate, plus any name that contains
				// ".eps" after its first character, in any case; for example "Trim.EPS" passes.
				if ( aFile.getName().toLowerCase().indexOf(".eps") > 0 ) {
					return true;
				}
				return false;
			}
			public String getDescription(){
				return getLangResource().getProperty("word.EPSFile");
			}
		};
		aChooser.addChoosableFileFilter(aFilter);
		// Cancelling or closing the chooser returns null.
		int result = aChooser.showOpenDialog(getPanel());
		if ( result == JFileChooser.APPROVE_OPTION ) {
			selectedFile = aChooser.getSelectedFile();
			return selectedFile;
		}
		else{
			return null;
		}
	}

	private String showExeEditor(Mark.TYPE aType, String folderPath, String markName) {
		//EPSファイルを取り込み、色見本の場合はPaintエディタを起動する
		String returnMarkName = null;
		String newMarkName = null;
		String shortName = null;
		boolean conflict = false;
		File selectedFile = null;

		// The user is asked again until the extension-stripped name does not match an existing
		// resource. For example, "Trim.eps" gives "Trim", and if "Trim" already exists the chooser
		// reopens.
		do {
			selectedFile = SelectEPSFile();
			if(selectedFile == null){
				//ファイル選択をキャンセルした
				shortName = null;
				break;
			}
			else{
				//拡張子をはずす
				newMarkName = selectedFile.getName();
				int point = newMarkName.lastIndexOf('.');
				// A dot at index 0 (".eps") is not treated as an extension separator, so the whole
				// name is kept.
				if( point > 0 ) {
					shortName = newMarkName.substring(0,point);
				}
				else{
					shortName = newMarkName;
				}
			}
			conflict = isExistSameResourceName(shortName); // 同名がないかチェック
		} while ( conflict );

		if(shortName != null ){
			// The chosen file is copied into folderPath under its full file name, and only then
			// does the color bar editor open it.
			FileUtil.copyFile(selectedFile,new File(folderPath));

			//拡張子をはずしたものをマーク名とする
			String newMarkName2 = selectedFile.getName();
			int point = newMarkName2.lastIndexOf('.');
			if( point > 0 ) {
				newMarkName2 = newMarkName2.substring(0,point);
			}
			
			boolean newMode = false;
			if(aType == Mark.TYPE.COLOR_BAR){
				// Mode 0 is passed here, whereas the edit action passes 1.
				if((new MarkEditorExrcuter()).showExeEditor(aType, folderPath, selectedFile.getName(), 0)){
					newMode = true;
				}
			}
			else{
				//色見本以外は無条件でnewMode有りとする
				newMode = true;
			}
			// A non-null result is the extension-stripped file name. Null means either that the
			// user cancelled the chooser or that the color bar editor declined.
			returnMarkName = (newMode ? newMarkName2 : null);
		}
		return returnMarkName;
	}
	
	@Override
	protected String showDialog(String fTemporaryFolderPath, boolean fCreate) {
		String returnMarkName = null;

		MarkManagerPanel aManagerPanel =  (MarkManagerPanel)getPanel();
		if(aManagerPanel != null) {
			//色見本とアクセサリの場合のみEPSファイルを取り込む
			Mark.TYPE aType = aManagerPanel.getSelectedMarkType();

			// Only COLOR_BAR and ACCESSORY import a file; every other type returns null. fCreate
			// is not consulted.
			switch(aType) {
				case COLOR_BAR:
				case ACCESSORY:
					returnMarkName = showExeEditor(aManagerPanel.getSelectedMarkType(), getTemporaryFolderPath(), fTemporaryFolderPath);
					break;
				default:
					break;
			}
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
		ResourceImageCreateResponse aResponse =  new ResourceImageCreateResponse();
		// The renamer is tied to the mark type selected when the response is created.
		aResponse.setRenamer(new MarkResourceImageRenamer(getMarkType()));
		return aResponse;
	}

	@Override
	protected LangResource getLangResource() {
		return LangResourceHolder.getResource("/feature/impositionmgr/impositionmgr.res");
	}
	
	@Override
	public void setEnabled(boolean flag){
	    // The request is ANDed with enabled(). In the constructors the false argument
	    // short-circuits, so enabled() does not run there.
	    super.setEnabled(flag && enabled());
	}

	// 有効/無効チェック
	protected boolean enabled() {
		MarkManagerPanel aManagerPanel =  (MarkManagerPanel)getPanel();
		if (aManagerPanel == null) {
			return false;
		}
		Mark.TYPE aType = aManagerPanel.getSelectedMarkType();
		if (aType == null) {
			return false;
		}
		switch ( aType ) {
		// A color bar needs both the customize folder, matched by the localized "word.Customize"
		// title, and a Windows OS. An accessory needs only the customize folder, and any other
		// type is disabled.
		case COLOR_BAR:
			//カスタマイズかつWin環境であれば有効にする
			if(getTargetDirectoryPanel().getTitle().equals(getLangResource().getProperty("word.Customize"))) {
				if( OsJudge.isWinOS() ) {
					return true;
				}
			}
			break;
		case ACCESSORY:
			//カスタマイズフォルダであれば有効にする
			if(getTargetDirectoryPanel().getTitle().equals(getLangResource().getProperty("word.Customize"))) {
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
		aList.add(((MarkBasePanel)getDirectoryBasePanel()).getOriginalTablePanel(getMarkType()));
		aList.add(((MarkBasePanel)getDirectoryBasePanel()).getCustomTablePanel(getMarkType()));
		return aList;
	}
}
