/*
 * Loads the imposition template that matches the given work style for sections whose imposition
 * type is "None", instead of letting the user choose one. It reuses the parent's download-and-open
 * path with a URL built from the repository. After a successful update it copies the print style
 * of the first fold pair into the section data.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.output.imposition;

import java.io.File;

import javax.swing.JDialog;

import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionInterface;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionPath;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.unit.fstr.center.OneByOneImposeConfigMap;
import jp.co.pelvalix.swc.util.FileOperation;

/**
 * 出力モードに従った面付テンプレートを開く<br>
 */
public class SelectPrintStyleWorker extends SelectImpositionWorker{
	private String mWorkStyle;
	private boolean mUpdating;
	
	/**
	 * コンストラクタ
	 * @param aParent 親ダイアログ
	 */
	public SelectPrintStyleWorker(JDialog aParent,String aJobName,String aJobRoot,String aWorkFilePath,SectionSettingData aSectionSettingData,String workStyle) {
		super(aParent,aJobName,aJobRoot,aWorkFilePath,aSectionSettingData);
		mWorkStyle = workStyle;
	}
	
	@Override
	public EQImpositionService updateImpositionData(EQImpositionService argNewService){
		EQImpositionService newService;
		// The flag is set only while the parent's validation runs and is cleared in finally even
		// on an exception, so showImpSetDialog can tell a validation retry from a first call.
		mUpdating = true;
		try {
			newService = super.updateImpositionData(argNewService);
		} finally {
			mUpdating = false;
		}
		if(newService!=null){
			getSectionSectionData().setPrintStyle(newService.getFoldPairDataAry()[0].getPrintSettingData().getPrintStile());
		}
		return newService;
	}
	
	@Override
	protected EQImpositionService showImpSetDialog(){
		// Any other imposition type returns null here, so this worker shows no dialog for it.
		if(getSectionSectionData().getSectionProperty().getImpositionType().equals("None")){
			// A retry from updateImpositionData would load the same template again, so it ends
			// with null.
			if(mUpdating){
				return null;
			}
			// No imposiだったら、出力モードに従ったテンプレートを読み込む
			String urlBase = ClientRepository.getInstance().getTargetURL()+ WebDAVFolderStructure.getTemplates1_1_ImposePath() +"/";
			// The URL is the repository target URL, then the templates impose path, a slash, and
			// the template file mapped from mWorkStyle.
			String urlStr = urlBase + OneByOneImposeConfigMap.getImposiTemplate(mWorkStyle);

			String impose = getTargetSectionFolderPath() + File.separator + getImpositionFolderName();
			FileOperation.DeleteDirectory(impose);
			FileOperation.MakeDirs(impose);
			try {
				if(downloadCacheToTempFolder(urlStr , impose)){
					mImpPath = new EQImpositionPath(new File(impose));
					return EQImpositionInterface.openImposition(mImpPath);
				}else{
					return null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
