/*
 * Moves a job's hot-folder and auto-delete options between the job XML file and the option setting
 * panel. loadData reads the file into mJobProperty, and setDataToUI copies those values into the
 * panel. updateDataFromUI copies the panel back into mJobProperty, and saveData writes the result
 * to the file. Both copy methods use mJobProperty, so a successful load must come before them. The
 * file path is built from the job root path and the job name, both supplied by the base
 * controller.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.optionsetting;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.AutoDeleteSettings;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobTemplateHotFolderSettings;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.XMLManagerForJob;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResource;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.feature.jobproperty.JobPropertyDialog;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.AbstJobPropertyCtrl;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.AbstJobPropertyView;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.xml.sax.SAXException;

/**
 * オプション設定画面制御
 */
class OptionSettingCtrl extends AbstJobPropertyCtrl {

//	 プロパティクラス
	private JobProperty mJobProperty;

	/** システムリソース */
	private SysResource mSysResource = SysResourceHolder.getResource("feature/jobproperty/jobproperty.res");

	/**
	 * コンストラクタ。
	 */
	public OptionSettingCtrl(JobPropertyDialog dialog) {
		super(dialog);
	}

	/**
	 * Binds the view to this controller; getView later casts to this type.
	 */
	protected AbstJobPropertyView createView(){
		return new OptionSettingView(getJobPropertyDialog(), this);
	}

	/**
	 * (non-Javadoc)
	 * @see jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.AbstJobPropertyCtrl#loadData()
	 */
	public boolean loadData() {

		// Returns false when the XML cannot be read or parses to null.
		return loadJobProperty();
	}

	/**
	 * (non-Javadoc)
	 * @see jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.AbstJobPropertyCtrl#saveData()
	 */
	public boolean saveData() {
		// Re-reading the file first means the panel values go on top of the stored property, so
		// fields this page does not edit are written back unchanged.
		this.loadJobProperty();
		this.updateDataFromUI();

		XMLManagerForJob manager = new XMLManagerForJob();
		try {
			// Only an IOException from the write is caught; it is printed and reported as false.
			manager.write(mJobProperty, new File(getJobXmlPath()));
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	/**
	 * (non-Javadoc)
	 * @see jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.AbstJobPropertyCtrl#setDataToUI()
	 */
	public boolean setDataToUI() {
		// The checks below use mJobProperty without a null check, so loadData must have succeeded
		// first.
		OptionSettingPanel pnl = getView().getPnlOptionSetting();

		//JOBテンプレートフォルダのホットフォルダクライアント有効化設定
		pnl.getChkFrmHotFolderForJobTPL().setInnerEnabled(false);

		// Clears the box first so a job without hot-folder settings shows it unchecked.
		pnl.getChkFrmHotFolderForJobTPL().setSelected(false);
		if(mJobProperty.getJobTemplateHotFolderSettings() != null) {
			JobTemplateHotFolderSettings jthotSetting = mJobProperty.getJobTemplateHotFolderSettings();

			boolean isUse = jthotSetting.getActivation();
			pnl.getChkFrmHotFolderForJobTPL().setSelected(isUse);

			String jobNameMacro = jthotSetting.getJobNameMacro();
			// An empty or missing macro is rebuilt from the stored prefix and suffix placed around
			// the resource job-name macro.
			if (jobNameMacro == null || jobNameMacro.length() == 0) {
				// ジョブ名接頭辞・接尾辞を連結
				String jobNamePrefix = jthotSetting.getJobNamePrefix();
				String jobtNameSuffix = jthotSetting.getJobNameSuffix();
				// ジョブ名マクロ
				String JobName = this.mSysResource.getPropertyString("macro.output.jobname");

				String jobName = "";
				// Example: prefix "A_" and suffix null give "A_" + macro; if both are null or
				// empty, only the macro is shown.
				if ((jobNamePrefix != null && jobNamePrefix.length() > 0)
						|| (jobtNameSuffix != null && jobtNameSuffix.length() > 0)) {
					// ジョブ名接頭辞または接尾辞が存在する場合
					jobName = (jobNamePrefix != null ? jobNamePrefix : "") + JobName
							+ (jobtNameSuffix != null ? jobtNameSuffix : "");

					pnl.getTxtJobNameMacro().setText(jobName);
				} else {
					// ジョブ名接頭辞と接尾辞が両方ともない場合
					pnl.getTxtJobNameMacro().setText(JobName);
				}
			} else {
				pnl.getTxtJobNameMacro().setText(mJobProperty.getJobTemplateHotFolderSettings().getJobNameMacro());
			}

		} else {
			// No hot-folder settings at all: the resource job-name macro alone is shown.
			String JobName = this.mSysResource.getPropertyString("macro.output.jobname");
			pnl.getTxtJobNameMacro().setText(JobName);
		}

		//自動削除設定
		pnl.getChkFrmAutomaticDeletion().setInnerEnabled(false);
		pnl.getChkFrmAutomaticDeletion().setSelected(false);

		// These defaults apply when the job has no auto-delete settings: off, counted from the
		// last output date, with the resource default day count.
		boolean canAutoDelete = false;
		String referenceDate = "LastOutputDate";
		String passageDays = mSysResource.getPropertyString("automatic.delete.days.default");
		if (mJobProperty.getAutoDeleteSettings() != null) {
			canAutoDelete = mJobProperty.getAutoDeleteSettings().getCanAutoDelete();
			referenceDate = mJobProperty.getAutoDeleteSettings().getReferenceDate();
			Integer tmp = mJobProperty.getAutoDeleteSettings().getPassageDays();
			passageDays = (tmp == null) ? null : tmp.toString();
		}

		pnl.getChkFrmAutomaticDeletion().setSelected(canAutoDelete);
		// ここでJobPropertyから取得した「基準日」を元にコンボボックスの選択肢を選ぶ
		pnl.getCmbInitialDateOfRecking().selectItemInValue(referenceDate);
		pnl.getTxtElapsedDays().setText(passageDays);

		return true;
	}

	/**
	 * (non-Javadoc)
	 * @see jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.AbstJobPropertyCtrl#updateDataFromUI()
	 */
	public boolean updateDataFromUI() {
		OptionSettingPanel pnl = getView().getPnlOptionSetting();

		// ホットフォルダクライアント用設定
		JobTemplateHotFolderSettings jothotFolder = mJobProperty.getJobTemplateHotFolderSettings();
		if (jothotFolder == null) {
			jothotFolder = new JobTemplateHotFolderSettings(mJobProperty);
		}
		jothotFolder.setActivation(pnl.getChkFrmHotFolderForJobTPL().isSelected());
		// The field text is stored as the macro, so a name built from prefix and suffix in
		// setDataToUI is saved as the macro and takes the macro branch on the next load.
		jothotFolder.setJobNameMacro(pnl.getTxtJobNameMacro().getText());
		mJobProperty.setJobTemplateHotFolderSettings(jothotFolder);

		// 自動削除設定
		if (mJobProperty.getAutoDeleteSettings() == null) {
			mJobProperty.setAutoDeleteSettings(new AutoDeleteSettings(mJobProperty));
		}
		mJobProperty.getAutoDeleteSettings().setCanAutoDelete(
				pnl.getChkFrmAutomaticDeletion().isSelected());
		mJobProperty.getAutoDeleteSettings().setReferenceDate(pnl.getCmbInitialDateOfRecking().getValue());
		// For example, "30" becomes 30; empty or non-numeric text throws, the exception is
		// ignored, and null is stored.
		Integer passageDays = null;
		try {
			passageDays = new Integer(pnl.getTxtElapsedDays().getText());
		} catch (Exception e) { }
		mJobProperty.getAutoDeleteSettings().setPassageDays(passageDays);

		return true;
	}


	/**
	 * @return ジョブxmlファイルパス
	 */
	private String getJobXmlPath() {
		// Joins the job root, the platform separator and the job-relative XML path from
		// JobFolderStructure.
		return getJobRootPath()
		+ File.separator
		+ JobFolderStructure.getJobXmlPath(getJobName());
	}


	/**
	 * ジョブプロパティをロードします。
	 * @return 読み込み結果
	 */
	private boolean loadJobProperty() {
		File f = new File(getJobXmlPath());
		XMLManagerForJob manager = new XMLManagerForJob();
		try {
			// Exceptions are printed and then fall through to the null check below.
			mJobProperty = (JobProperty)manager.read(f);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A null property is treated as a read failure and logged as a warning with the absolute
		// path.
		if (this.mJobProperty == null) {
			LogMessage log;
			log = new LogMessage(
				"Failed to read the file.[" + f.getAbsolutePath() + "]");
			LoggerHolder.getLogger().warning(log);
			return false;
		}
		return true;
	}

	/**
	 * (non-Javadoc)
	 *
	 * @see jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.AbstJobPropertyCtrl#getView()
	 */
	public OptionSettingView getView(){
		// The cast holds because createView builds an OptionSettingView.
		return (OptionSettingView)super.getView();
	}
}
