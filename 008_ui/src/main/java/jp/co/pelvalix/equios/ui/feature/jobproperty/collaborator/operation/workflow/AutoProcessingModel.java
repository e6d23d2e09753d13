/*
 * Loads and saves one job's auto-processing settings: autopilot.xml always, and job.xml as well
 * when the product code is 301 or 201 and the dialog edits a job template. Both files are found
 * under the controller's job root path by job name. loadData has to run before saveData, because
 * saveData writes back the objects the loads filled in.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.AutoPilotConfig;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.XMLManagerForAutoPilot;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.XMLManagerForJob;
import jp.co.pelvalix.equios.unit.env.SystemProductInfoHolder;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.xml.sax.SAXException;

/**
 * 自動処理のデータモデル
 */
public class AutoProcessingModel extends ElementModel {
	/** jobxml */
	private JobProperty mJobProperty;
	/** autopilotxml */
	private AutoPilotConfig mAutoPilotConfig;
	
	/**
	 * コンストラクタ
	 * @param ctrl
	 */
	public AutoProcessingModel(WorkflowSettingCtrl ctrl) {
		super(ctrl);
	}

	/**
	 * Returns false only when autopilot.xml cannot be read. Read exceptions are printed and leave
	 * the field unchanged (null on a first load), and the null check then logs the absolute path.
	 */
	@Override
	boolean loadData() {
		/* autopilot.xml読込み */
		File ap = new File(getAutoPilotXmlPath());
		XMLManagerForAutoPilot xmlManagerForAutoPilot = new XMLManagerForAutoPilot();
		try {
			mAutoPilotConfig = (AutoPilotConfig) xmlManagerForAutoPilot.read(ap);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (mAutoPilotConfig == null) {
			LoggerHolder.getLogger().warning(new LogMessage("Failed to read the file."
					+ "[" + ap.getAbsolutePath() + "]"));
			return false;
		}
		// This uses the same condition as saveData, so job.xml is written only when it was also
		// loaded. The result of loadJobProperty does not change the return value.
		if (canUseHFforDFECenter()) {
			loadJobProperty();
		}	
		
		return true;
	}

	/**
	 * job.xmlを読み込む
	 * @return
	 */
	private boolean loadJobProperty() {
		
		File job = new File(getJobXmlPath());
		XMLManagerForJob xmlManagerForJob = new XMLManagerForJob();
		try {
			mJobProperty = (JobProperty) xmlManagerForJob.read(job);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A parse or I/O failure leaves mJobProperty unchanged, so on a first load it is still
		// null here and the warning names the absolute path.
		if (mJobProperty == null) {
			LoggerHolder.getLogger().warning(new LogMessage("Failed to read the file."
					+ "["+ job.getAbsolutePath() +"]"));
			return false;
		}
		return true;
	}

	/**
	 * autopilot.xml is written first; if that fails, job.xml is not attempted and false is
	 * returned.
	 */
	@Override
	boolean saveData() {
		//ファイルに書き出し
		File ap = new File(getAutoPilotXmlPath());
		XMLManagerForAutoPilot xmlManagerForAutoPilot = new XMLManagerForAutoPilot();
		try {
			// autopilot.xmlの書き込み
			xmlManagerForAutoPilot.write(getAutoPilotConfig(), ap);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		// job.xml書き込み
		if (canUseHFforDFECenter()) {
			XMLManagerForJob xmlManagerForJob = new XMLManagerForJob();
			try {
				// job.xmlの書き込み
				xmlManagerForJob.write(getJobProperty(), new File(getJobXmlPath()));
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}					
		}
		return true;
	}

	
	
	/**
	 * オートパイロットファイル
	 * @return オートパイロットファイル
	 */
	public AutoPilotConfig getAutoPilotConfig() {
		return mAutoPilotConfig;
	}
	/**
	 * ジョブファイル
	 * @return ジョブファイル
	 */
	private JobProperty getJobProperty() {
		return mJobProperty;
	}
	/**
	 * ジョブXMLのパスを返す。
	 * @return ジョブXMLのパス
	 */
	private String getJobXmlPath() {
		// The relative path from JobFolderStructure is joined to the job root with the platform
		// separator.
		return getCtrl().getJobRootPath() + File.separator 
			+ JobFolderStructure.getJobXmlPath(getCtrl().getJobName());
	}
	/**
	 * オートパイロットXMLのパスを返す。
	 * @return オートパイロットXMLのパス
	 */
	private String getAutoPilotXmlPath() {
		return getCtrl().getJobRootPath() + File.separator 
			+ JobFolderStructure.getAutopilotXmlPath(getCtrl().getJobName());
	}
	/**
	 * デジタルフロントエンドと製本連携処理で入力ホットフォルダを利用可能かどうか
	 * @return 利用可能ならtrue
	 */
	private boolean canUseHFforDFECenter() {
		// Both conditions must hold: the product code equals 301 or 201, and the dialog is editing
		// a job template.
		return (SystemProductInfoHolder.getSystemProductInfo().getSystemProductCode()
				== 301
				|| SystemProductInfoHolder.getSystemProductInfo().getSystemProductCode()
				== 201)
				&& getCtrl().getJobPropertyDialog().isJobTemplate();
	}
	/**
	 * Only autopilot.xml is listed, even in the case where job.xml is also saved.
	 */
	@Override
	List<String> getUpdateTargetFile() { 
		List<String> list = new ArrayList<String>();
		list.add(getAutoPilotXmlPath());
		return list;
	}
}
