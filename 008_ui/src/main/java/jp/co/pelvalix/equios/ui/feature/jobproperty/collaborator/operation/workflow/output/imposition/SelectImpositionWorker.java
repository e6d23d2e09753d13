/*
 * Lets the user pick a stored imposition for a section and turns it into an opened imposition
 * service. showImpSetDialog opens the imposition manager modally, copies the chosen resource from
 * the download cache into the section's imposition folder and opens it from there.
 * updateImpositionData then checks the result against the section's start settings and reopens the
 * dialog until the result passes or the user cancels. mImpPath, shared with the base worker, is
 * set to the folder that was last opened.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.output.imposition;

import java.io.File;
import java.net.URL;

import javax.swing.JDialog;
import javax.swing.JFrame;

import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionInterface;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionPath;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceList;
import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpositionEditDlgFactory;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.AbstractImpManagerDlg;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.imposition.collaborator.ImpTableModel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.imposition.dialog.ImpManagerDlg;
import jp.co.pelvalix.equios.ui.feature.jobproperty.JobPropertyDialog;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.cache.CacheFileMgr;
import jp.co.pelvalix.swc.util.FileOperation;

public class SelectImpositionWorker extends AbstImpositionWorker{

	/**
	 * コンストラクタ
	 * @param aParent 親
	 */
	public SelectImpositionWorker(JFrame aParent,String aJobName,String aJobRoot,String aWorkFilePath,SectionSettingData aSectionSettingData) {
		super(aParent,aJobName,aJobRoot,aWorkFilePath,aSectionSettingData);
	}
	
	/**
	 * コンストラクタ
	 * @param aParent 親ダイアログ
	 */
	public SelectImpositionWorker(JDialog aParent,String aJobName,String aJobRoot,String aWorkFilePath,SectionSettingData aSectionSettingData) {
		super(aParent,aJobName,aJobRoot,aWorkFilePath,aSectionSettingData);
	}
	
	private ImpManagerDlg createDialog(){
		ImpManagerDlg dlgImp;
		// When the owner is not editable, the manager gets a null job name and root; the owner's
		// runtime type decides which dialog constructor is used, and any owner that is not a
		// JDialog is cast to JFrame.
		if(isEditable()){
			if(getOwner() instanceof JDialog){
				dlgImp = new ImpManagerDlg((JDialog)getOwner(),new ImpositionEditDlgFactory(),getJobName(),getJobRoot());
			}
			else{
				dlgImp = new ImpManagerDlg((JFrame)getOwner(),new ImpositionEditDlgFactory(),getJobName(),getJobRoot());
			}
		}
		else{
			if(getOwner() instanceof JDialog){
				dlgImp = new ImpManagerDlg((JDialog)getOwner(),new ImpositionEditDlgFactory(),null,null);
			}
			else{
				dlgImp = new ImpManagerDlg((JFrame)getOwner(),new ImpositionEditDlgFactory(),null,null);
			}
		}
		return dlgImp;
	}
	
	protected boolean downloadCacheToTempFolder(String URLString ,String TmpImposePath){
		try {
			URL url = new URL(URLString);
			
			// The resource is first fetched into the local cache, then the cached folder for the
			// same URL is copied to the target path; any exception on the way is printed and
			// reported as false.
			FileMgr.getZipResource(url);
			
			// キャッシュに展開されたものを一時フォルダへコピーする
			CacheFileMgr cache = new CacheFileMgr();
			File cacheImpFile= cache.getCacheFile(url,1);
			FileOperation.CopyDir(cacheImpFile.getAbsolutePath() , TmpImposePath);
			return true;
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return false;
	}
	
	@Override
	protected EQImpositionService showImpSetDialog(){
	 	/* 面付管理ダイアログの表示 */
		ImpManagerDlg dlgImp = createDialog();
		dlgImp.setModal(true);
		// The dialog is modal, so this call blocks until it closes, and getReturn is read
		// afterwards.
		dlgImp.setVisible(true);
		if(dlgImp.getReturn()==AbstractImpManagerDlg.RETURN.OK){
			// 選択された面付を取得し、ローカルのフォルダを作り直す
			JXTableEx table = dlgImp.getDirectoryBasePanel().getSelectedDirectoryPanel().getTable();
			ImpTableModel model = (ImpTableModel)table.getModel();
			// The selected view row is converted to a model row so that sorting or filtering of
			// the table does not pick the wrong resource.
			ResourceImage res = model.getResourceImage().get(table.convertRowIndexToModel(table.getSelectedRow()));
			String impose = getTargetSectionFolderPath() + File.separator + getImpositionFolderName();
			// The folder is emptied and recreated before the download so the copy does not mix
			// with files of an earlier imposition.
			FileOperation.DeleteDirectory(impose);
			FileOperation.MakeDirs(impose);
			try {
				if(downloadCacheToTempFolder(res.getResourceURL() , impose)){
					mImpPath = new EQImpositionPath(new File(impose));
					return EQImpositionInterface.openImposition(mImpPath);
				}else{
					return null;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		return null;
	}
	
	@Override
	public EQImpositionService updateImpositionData(EQImpositionService argNewService){
		if(argNewService==null)return null;
		EQImpositionService retImpositionService = argNewService;
		mIsSurfaceUpdate = false;
		// Without start settings there is nothing to validate against, so the surface list is
		// reset and the new service is accepted as it is.
		if(getSectionSectionData().getStartSettingData()==null){
			// 開始設定が無い場合は面リストを初期化する
			getSectionSectionData().setSurfaceList(new SurfaceList());
			mIsSurfaceUpdate=true;
		}else{
			// 面付け編集内容に異常があれば、再度表示
			if(!isOKChangePageSize(argNewService) ) return updateImpositionData(showImpSetDialog());
			if(!isOKChangeSurface(argNewService) ) return updateImpositionData(showImpSetDialog());
		}
		
		return retImpositionService;
	}
	
	private boolean isEditable() {
		// Only a JobPropertyDialog owner in DISPLAY mode is read-only; every other owner is
		// treated as editable.
		if (getOwner() instanceof JobPropertyDialog) {
			return ((JobPropertyDialog)getOwner()).getEditMode() != JobPropertyDialog.EDITMODE.DISPLAY;
		}
		return true;
	}

}
