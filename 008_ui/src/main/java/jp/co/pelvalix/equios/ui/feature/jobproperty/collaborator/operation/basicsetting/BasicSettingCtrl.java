/*
 * Moves a job's basic properties between its job XML file and the basic setting panel. loadData
 * reads the XML into a JobProperty kept in mJobProperty. setDataToUI copies it onto the panel's
 * fields, updateDataFromUI copies the edited fields back, and saveData writes it to the same file.
 * Those later steps all dereference mJobProperty, so loadData must first return true. The file
 * path is built from the job root path and the job name, and getUpdateTargetFile reports that same
 * path.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.basicsetting;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.CustomerInfo;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.XMLManagerForJob;
import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxEx;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.feature.jobproperty.JobPropertyDialog;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.AbstJobPropertyCtrl;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.AbstJobPropertyView;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.xml.sax.SAXException;

class BasicSettingCtrl extends AbstJobPropertyCtrl {
	private JobProperty mJobProperty;
	public BasicSettingCtrl(JobPropertyDialog ctrl) {
		super(ctrl);
	}

	@Override
	public boolean loadData() {
		File xmlFile = new File(getJobXmlPath());

		// xmlの読み込み
		XMLManagerForJob xmlManager = new XMLManagerForJob();
		try {
			// A parse or I/O failure is only printed here and leaves mJobProperty as it was. On a
			// first read, the null check below turns that failure into a warning and a false
			// result.
			mJobProperty = (JobProperty) xmlManager.read(xmlFile);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (mJobProperty == null) {
			LoggerHolder.getLogger().warning(
					new LogMessage("Failed to read the file.["
							+ xmlFile.getAbsolutePath() + "]"));
			return false;
		}

		//ジョブ名、ジョブ配置先（フォルダ上のパス）を設定
		mJobProperty.setJobName(getJobName());
		mJobProperty.setJobRoot(getJobroot());

		return true;
	}

	/**
	 * xmlファイルに保存
	 *
	 * @return 保存したらtrue。しなかったらfalse
	 */
	public boolean saveData() {
		//新規作成の場合、ユーザ名とテンプレート名をセット
		if (getJobPropertyDialog().getEditMode() == JobPropertyDialog.EDITMODE.CREATE) {
			// Only when a new job is created does the record get its author, the logged-in user's
			// ID, and the template it was made from. Edits keep the stored values.
			getJobProperty().setAuthor(
					ClientRepository.getInstance().getLoginInfo().getUserID());
			getJobProperty().setJobTemplate(getTemplateName());
		}

		XMLManagerForJob xmlManager = new XMLManagerForJob();
		try {
			xmlManager.write(getJobProperty(), new File(getJobXmlPath()));
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	/**
	 * xmlから読み込んだデータをUIに設定する
	 *
	 * @return 成功した場合true
	 */
	public boolean setDataToUI() {
		BasicSettingPanel panel = getView().getViewComponent();
		panel.getJobNameBox().setText(getJobProperty().getJobName());
		if (!getJobPropertyDialog().isJobTemplate()) {
			// For non-template jobs only the last segment of the job root is shown, so
			// "jobs/groupA/jobA" gives "jobA". With no '/', lastIndexOf gives -1, the substring
			// starts at 0, and the whole root is shown.
			panel
					.getSafekeepingPathBox()
					.setText(
							getJobProperty().getJobRoot() //
									.substring(
											getJobProperty().getJobRoot()
													.lastIndexOf('/') + 1));
		}
		((JComboBoxEx) panel.getPriorityComboBox()).selectItemInValue(getJobProperty()
				.getPriority());
		((JComboBoxEx) panel.getLabelColorComboBox()).selectItemInValue(getJobProperty()
				.getColorLabel());
		if (getJobProperty().getCustomerInfo() != null) {
			panel.getCustomerTextField().setText(
					getJobProperty().getCustomerInfo().getCustomerName());
		}
		// A due date of -1 marks that no date is set, so the picker is left untouched in that
		// case.
		Date date = new Date(getJobProperty().getSchedule(0).getDueDate());
		if (date.getTime() != -1) {
			panel.getDueDatePicker().setDate(date);
		}
		panel.getKeyword1TextField().setText(getJobProperty().getKeyword1());
		panel.getKeyword2TextField().setText(getJobProperty().getKeyword2());
		panel.getCommentTextArea().setText(getJobProperty().getComment());

		return true;
	}

	/**
	 * @return jobProperty を戻します。
	 */
	private JobProperty getJobProperty() {
		return mJobProperty;
	}

	@Override
	public boolean updateDataFromUI() {
		//基本設定UIからデータを読み込み、JobPropertyに更新
		BasicSettingPanel panel = getView().getViewComponent();
		getJobProperty().setPriority(((JComboBoxEx) panel.getPriorityComboBox()).getValue());
		getJobProperty()
				.setColorLabel(((JComboBoxEx) panel.getLabelColorComboBox()).getValue());
		//ジョブ配置先（フォルダ構造上のパス）は更新しない

		//顧客はCustomerInfoに
		if (getJobProperty().getCustomerInfo() == null) {
			// Customer info is created on the first update, so the name can be stored even when
			// the file had none.
			CustomerInfo info = new CustomerInfo(mJobProperty);
			getJobProperty().setCustomerInfo(info);
		}
		getJobProperty().getCustomerInfo().setCustomerName(panel.getCustomerTextField().getText());

		if (panel.getDueDatePicker().getDate() != null) {
			getJobProperty().getSchedule(0).setDueDate(
					panel.getDueDatePicker().getDate().getTime());
		} else {
			// An empty picker is stored as -1, the same unset marker that setDataToUI checks for.
			getJobProperty().getSchedule(0).setDueDate(-1);
		}
		getJobProperty().setKeyword1(panel.getKeyword1TextField().getText());
		getJobProperty().setKeyword2(panel.getKeyword2TextField().getText());
		getJobProperty().setComment(panel.getCommentTextArea().getText());
		// Job name and root are not taken from the panel; only the job ID is refreshed from the
		// controller.
		getJobProperty().setJobID(getJobID());

		return true;
	}


	@Override
	public BasicSettingView getView() {
		return (BasicSettingView) super.getView();
	}

	/**
	 * 読込み、保存の対象となるジョブプロパティXMLファイル名の取得
	 * @return ジョブプロパティXMLファイル名
	 */
	private String getJobXmlPath() {
		// The path is the job root path, then the system separator, then the job-relative XML path
		// that JobFolderStructure derives from the job name.
		return getJobRootPath() + File.separator
				+ JobFolderStructure.getJobXmlPath(getJobName());
	}

	@Override
	protected AbstJobPropertyView createView() {
		return new BasicSettingView(getJobPropertyDialog(), this);
	}

	@Override
	public List<String> getUpdateTargetFile() {
		List<String> fileList = new ArrayList<String>();
		fileList.add(getJobXmlPath());
		return fileList;
	}
}
