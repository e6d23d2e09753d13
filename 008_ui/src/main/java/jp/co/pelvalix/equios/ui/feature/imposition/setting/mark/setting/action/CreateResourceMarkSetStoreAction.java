/*
 * Saves the current mark settings as a new mark-set resource, reached through the inherited
 * resource-image create action. actionPerformed attaches a hidden mark-set manager panel to the
 * mark setting edit panel and opens its directory dialog. It then runs the base action and
 * afterwards closes the dialog and detaches the panel. The showDialog override asks for a name and
 * comment and builds MarkSetData, taking the work style from the current signature's print
 * settings and the mark settings from the manager. It writes that data as MarkSetFile.xml in the
 * temporary folder.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.setting.action;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JDialog;

import jp.co.pelvalix.equios.eqimp.EQImpositionDataService;
import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.MarkSetData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PrintSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.io.MarkSetFile;
import jp.co.pelvalix.equios.ui.common.bean.dialog.OptionDialog;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.ui.feature.imposition.markset.launcher.MarkSetEditorFactory;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.setting.MarkSettingEditManager;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.setting.action.dlg.StoreMarkSetDialog;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.markset.dialog.MarkSetManagerPanel;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.action.AbstractCreateResourceImageAction;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.AbstractResourceImageOperationResponse;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.ResourceImageCreateResponse;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.detail.MarkSetResourceImageRenamer;

public class CreateResourceMarkSetStoreAction extends AbstractCreateResourceImageAction{

	/**
	 * マーク設定編集マネージャ
	 */
	private MarkSettingEditManager mManager;

	/**
	 * The overridden setEnabled runs here before mManager is assigned, so enabled() must not
	 * depend on the manager.
	 */
	public CreateResourceMarkSetStoreAction(MarkSettingEditManager manager,AuthorizationKey authKey) {
		super(new MarkSetManagerPanel(new MarkSetEditorFactory()),authKey);
		setEnabled(false);
		mManager = manager;
	}
	public CreateResourceMarkSetStoreAction(MarkSettingEditManager manager,AuthorizationKey authKey,String buttonName) {
		super(new MarkSetManagerPanel(new MarkSetEditorFactory()),authKey,buttonName);
		setEnabled(false);
		mManager = manager;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Hidden before adding so the panel joins the edit panel's component tree without being
		// displayed; it is removed again once the base action returns.
		getPanel().setVisible(false);
		mManager.getMarkSettingEditPanel().add(getPanel());

		getPanel().getDirectoryBasePanel().openDialog();

		super.actionPerformed(e);

		getPanel().getDirectoryBasePanel().closeDialog();

		mManager.getMarkSettingEditPanel().remove(getPanel());

	}
	@Override
	protected String getClassName() {
		return CreateResourceMarkSetStoreAction.class.getSimpleName();
	}
	@Override
	protected String getNewName() {
		return LangResourceHolder.getResource("/feature/impositionmgr/impositionmgr.res").getProperty("word.NewMarkSet");
	}
	@Override
	protected String getTemporaryFolderPath() {

		// Work temp dir, separator, configured folder name and a trailing separator, made
		// canonical; showDialog appends another separator before the file name.
		return ClientConfigMap.getCanonicalPath(	ClientConfigMap.getWorkDirTemp()
												+ File.separator
												+ getSyeResource().getPropertyString("tempfolder.NewMarkSet")
												+ File.separator);
	}
	@Override
	protected String showDialog(String defaultName,boolean createNew) {

		// When creating new, no dialog is shown and nothing is written.
		if(createNew){
			return null;
		}


		// The window ancestor must be a JDialog, or this cast throws ClassCastException.
		StoreMarkSetDialog dlg=new StoreMarkSetDialog((JDialog)getWindowAncestor());


		dlg.getFileNameTextField().setText(defaultName);

		if(dlg.showDlg()== OptionDialog.RETURN.OK_YES){
			String fileName = dlg.getFileNameTextField().getText();

			MarkSetData data = new MarkSetData();
			data.setName(fileName);
			data.setMComment(dlg.getCommentTextField().getText());


			EQImpositionService eqImpService = mManager.getModel().getEQImpositionService();
			int signatureId = mManager.getModel().getSignatureData().getSignatureID();

			SignatureData sigData = ((EQImpositionDataService)eqImpService).getSignatureData(signatureId);

			// Fallback used when there is no signature data or the chosen style is null.
			String workStyleStr = ImpConst.PrintStyle.WORK_AND_BACK.getName();

			if(sigData != null ){
				PrintSettingData printSettingData = sigData.getPrintSettingData();

				// isPrintSet picks which style field is read. For example, print set true with
				// style DUPLEX ends up stored as WORK_AND_BACK.
				if ((printSettingData.isPrintSet() == true ? printSettingData.getPrintStile() : printSettingData.getPrintStile_NoPrint()) != null ){

					if (printSettingData.isPrintSet() == true){
						workStyleStr = printSettingData.getPrintStile();

					}else{
						workStyleStr = printSettingData.getPrintStile_NoPrint();
					}
					if (workStyleStr.equals(ImpConst.PrintStyle.DUPLEX.getName())){
						workStyleStr = ImpConst.PrintStyle.WORK_AND_BACK.getName();
					}


				}

			}

			data.setMWorkStyle(workStyleStr);

			// The manager fills the mark setting object held inside data, so the file carries the
			// current settings.
			mManager.updateMarkSettingData(data.getMMarkSettingData());


			String filePath = getTemporaryFolderPath()
							+ File.separator
							+ "MarkSetFile.xml";

			MarkSetFile file = new MarkSetFile(filePath);
			file.setMMarkSetData(data);
			file.saveFile();

			// Returns the name typed in the dialog, which may differ from defaultName; cancel
			// gives null.
			return fileName;

		}

		return null;
	}
	@Override
	protected AbstractResourceImageOperationResponse createResponse() {
		ResourceImageCreateResponse response = new ResourceImageCreateResponse();

		// The response carries a mark-set specific renamer.
		response.setRenamer(new MarkSetResourceImageRenamer());

		return response;
	}
	@Override
	protected LangResource getLangResource() {
		return LangResourceHolder.getResource("/feature/impositionmgr/impositionmgr.res");
	}
	@Override
	public void setEnabled(boolean enable) {
		// The enabled() hook is ANDed in, so a subclass returning false keeps the action disabled
		// whatever is requested.
		super.setEnabled(enable&&enabled());
	}
	protected boolean enabled(){
		return true;
	}


}
