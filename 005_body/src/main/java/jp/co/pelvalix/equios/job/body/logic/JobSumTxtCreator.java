/*
 * Builds a job summary text from a job's properties, its product properties and an output workflow
 * controller, and writes it into the job folder. create fills the job-level entries (customer, due
 * date, comment, binding type, amount, binding side) and adds one section entry per section
 * property from the controller. For each section it also reads the imposition scheme from the
 * imposition folder and the final output setting XML to fill the folding catalog and output
 * device. The loaders print the stack trace and return null on failure, so a missing file only
 * drops that entry.
 */
package jp.co.pelvalix.equios.job.body.logic;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.eqimp.impdetail.data.client.ImpSchemeProperty;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.unit.UnitUtil;
import jp.co.pelvalix.equios.form.file.jobsum.JobSum;
import jp.co.pelvalix.equios.form.file.jobsum.JobSumJob;
import jp.co.pelvalix.equios.form.file.jobsum.JobSumSection;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.OutputWorkFlowPartRef;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputsetting.OutputSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputsetting.PrintCondition;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputsetting.XMLManagerForOutputSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.OutputWorkFlowPart;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.swc.util.StrUtil;

/**
 * ジョブサムテキストを作成します。
 */
public class JobSumTxtCreator {

	/**
	 * ジョブサムを作成します。
	 * @param rootPath
	 * @param jobProperty
	 * @param productProperty
	 * @param ctrl
	 * @return ジョブサムを作成できる場合はtrue、そうでなければfalse。
	 */
	public boolean make(String rootPath, JobProperty jobProperty,
			ProductProperty productProperty, OutputWorkflowCtrl ctrl) {
		// Any exception from create or write is caught below, so callers only see false, with the
		// stack trace printed.
		try {
			JobSum js = create(rootPath, jobProperty, productProperty, ctrl);
			// The target file is resolved under rootPath from the path JobFolderStructure derives
			// from the job name.
			js.write(new File(rootPath, JobFolderStructure
					.getJobSumTxtPath(jobProperty.getJobName())));
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/*
	 * 改行コードとタブをスペースに差し替え、識別子で無視される文字を除いた文字列を返します。
	 */
	static String normalize(String str) {
		// Whatever StrUtil.isEmpty treats as empty yields an empty string, so entries built from
		// it get "" rather than null.
		if (StrUtil.isEmpty(str)) {
			return "";
		}
		int count = str.length();
		// Each input character maps to at most one output character, so the result never outgrows
		// the input and the extra 500 is only spare capacity.
		StringBuffer sb = new StringBuffer(count + 500);
		for (int position = 0; position < count; position++) {
			char ch = str.charAt(position);
			// Ignorable characters such as non-whitespace control characters and format characters
			// are dropped. Tab, LF and CR are whitespace, not ignorable, so they reach the switch
			// below.
			if (Character.isIdentifierIgnorable(ch)) {
				continue;
			}
			// Each line break character is replaced on its own, so "a\r\nb" becomes "a  b" with
			// two spaces.
			switch (ch) {
			case '\r':
				sb.append(" ");
				break;
			case '\n':
				sb.append(" ");
				break;
			case '\t':
				sb.append(" ");
				break;
			default:
				sb.append(ch);
			}
		}
		return new String(sb);
	}

	/*
	 * 末端出力デバイス出力を文字列にして返します。
	 */
	String getFinalOutputDevice(OutputSetting outputSetting) {
		// A null setting gives null, which makes create skip the OutputDevice entry.
		if (outputSetting == null) {
			return null;
		}
		PrintCondition pc = outputSetting.getPrintCondition();
		// The printer name wins over the recorder name. With neither, the process sub type is used
		// when non-empty, otherwise the process type.
		if (pc != null) {
			if (pc.getPrinter() != null) {
				return pc.getPrinter().getName();
			}
			if (pc.getRecorder() != null) {
				return pc.getRecorder().getName();
			}
		}
		return StrUtil.isEmpty(outputSetting.getProcessSubType()) ? outputSetting
				.getProcessType() : outputSetting.getProcessSubType();
	}

	/*
	 * プロダクトセクションの末端出力ワークフローのインポジションの
	 * ImpSchemePropertyを読み込んで返します。<br>
	 * ブッキングインポジションでは読み込みません。<br>
	 * 何らかの理由で読み込み失敗の場合も、読み込めない場合はnullが返ります。
	 */
	ImpSchemeProperty loadImpSchemeProperty(
			String rootPath, 
			JobProperty jobProperty,
			ProductProperty productProperty,
			String sectionName, 
			OutputWorkflowCtrl ctrl) {
		
		// Only the final part reference may be absent here; null for it means no imposition to
		// read.
		OutputWorkFlowPartRef ref = ctrl.getAutoPilot4Section(sectionName)
				.getOutputWorkFlowRef().getFinalOutputWorkFlowPartRef();
		if (ref == null) {
			return null;
		}
		// Booking impositions are not read, so their section gets no FoldingCatalog entry.
		if (ref.getIsBookingImp()) {
			return null;
		}
		return loadImpSchemeProperty(rootPath, jobProperty.getJobName(),
				productProperty.getProductName(), sectionName, ref
						.getLocalImpName());
	}

	/*
	 * インポジションフォルダからImpSchemePropertyを読み込んで返します。<br>
	 * 何らかの理由で読み込み失敗の場合も、読み込めない場合はnullが返ります。
	 */
	ImpSchemeProperty loadImpSchemeProperty(String rootPath, String jobName,
			String productName, String sectionName, String impositionName) {
		// The scheme is read from the "imposition" subfolder of the named imposition folder under
		// rootPath.
		String path = rootPath
				+ "/"
				+ JobFolderStructure.getProductSectionImpositionNamePath(
						jobName, productName, sectionName, impositionName)
				+ "/imposition/";
		ImpSchemeProperty props = new ImpSchemeProperty();
		try {
			props.loadImpSchemeProperty(path);
			return props;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/*
	 * セクションの末端出力設定を返します。<br>
	 * 何らかの理由で読み込み失敗の場合も、読み込めない場合はnullが返ります。
	 */
	OutputSetting getFinalOutputSetting(
			String rootPath, 
			JobProperty jobProperty,
			String sectionName, 
			OutputWorkflowCtrl ctrl) {
		
		OutputWorkFlowPartRef workFlowRef = ctrl
				.getAutoPilot4Section(sectionName).getOutputWorkFlowRef()
				.getFinalOutputWorkFlowPartRef();
		if (workFlowRef == null) {
			return null;
		}

		// The part is looked up by the reference's ID in the section's workflow model; an ID with
		// no matching part yields null.
		OutputWorkFlowPart workFlowPart = ctrl
				.getOutputWorkFlowModel(sectionName).getOutputWorkFlowPart(
						workFlowRef.getRefID());
		if (workFlowPart == null) {
			return null;
		}

		return loadOutputSetting(rootPath, jobProperty.getJobName(),
				workFlowPart.getOutputSettingName());
	}

	/*
	 * 出力設定を返します。<br>
	 * 何らかの理由で読み込み失敗の場合も、読み込めない場合はnullが返ります。
	 */
	OutputSetting loadOutputSetting(String rootPath, String jobName, String name) {
		// os stays null when reading fails, including a failed cast, since the catch takes every
		// Exception.
		OutputSetting os = null;
		XMLManagerForOutputSetting xm = new XMLManagerForOutputSetting();
		File xmlFile = new File(rootPath + "/"
				+ JobFolderStructure.getOutputSettingXmlPath(jobName, name));
		try {
			os = (OutputSetting) xm.read(xmlFile);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return os;
	}

	/*
	 * JobSumオブジェクトを生成して返します。
	 */
	JobSum create(String rootPath, JobProperty jobProperty,
			ProductProperty productProperty, OutputWorkflowCtrl ctrl) {

		JobSum js = new JobSum();
		JobSumJob job = js.getJobSumJob();
		// Without customer info the Customer entry is left out.
		if (jobProperty.getCustomerInfo() != null) {
			job.put(JobSumJob.JobSumJobKey.Customer, normalize(jobProperty
					.getCustomerInfo().getCustomerName()));
		}

		// Only the first schedule is used, and a due date of zero or less counts as unset.
		// SimpleDateFormat formats in the default time zone.
		if (jobProperty.getSchedule(0) != null) {
			long dueDate = jobProperty.getSchedule(0).getDueDate();
			if (dueDate > 0) {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
				job.put(JobSumJob.JobSumJobKey.DueDate, sdf
						.format(new Date(dueDate)));
			}
		}
		// The comment entry is always written, as "" when the comment is empty.
		job.put(JobSumJob.JobSumJobKey.Comment, normalize(jobProperty
				.getComment()));
		job.put(JobSumJob.JobSumJobKey.BindingType, productProperty
				.getBindingType());
		// An amount of zero or less leaves the Amount entry out.
		if (jobProperty.getAmount() > 0) {
			job.put(JobSumJob.JobSumJobKey.Amount, String.valueOf(jobProperty
					.getAmount()));
		}
		List<SectionProperty> spList = ctrl.getSectionPropertyList();
		for (int i = 0; i < spList.size(); i++) {
			SectionProperty sp = spList.get(i);
			String sName = sp.getSectionName();
			// BindingSide comes from the first section, in list order, whose binding direction is
			// non-null; later sections never overwrite it.
			if (job.get(JobSumJob.JobSumJobKey.BindingSide) == null) {
				job.put(JobSumJob.JobSumJobKey.BindingSide, sp
						.getBindingDirection());
			}
			JobSumSection section = new JobSumSection();
			section.put(JobSumSection.JobSumSectionKey.Name, sName);
			section.put(JobSumSection.JobSumSectionKey.ImpositionType, sp
					.getImpositionType());
			section.put(JobSumSection.JobSumSectionKey.BindingType, sp
					.getBindingType());
			String impositionType = sp.getImpositionType();
			// Page name and custom size are only written for Normal and CutAndStack impositions.
			if (impositionType.equals("Normal")
					|| impositionType.equals("CutAndStack")) {
				section.put(JobSumSection.JobSumSectionKey.PageName, sp
						.getStandardPageSize());
				// For Customize, the page x and y go through UnitUtil.convert with the system
				// unit, point unit and view decimal places. They are stored as doubles joined by
				// one space, e.g. "210.0 297.0".
				if (StrUtil.isEqual(sp.getStandardPageSize(), "Customize")) {
					double x = UnitUtil.convert(UnitUtil.getSystemUnit(),
							UnitUtil.getPOINT(), sp.getPageSize().getXpoint(),
							UnitUtil.getViewDecimalPoint());
					double y = UnitUtil.convert(UnitUtil.getSystemUnit(),
							UnitUtil.getPOINT(), sp.getPageSize().getYpoint(),
							UnitUtil.getViewDecimalPoint());
					section.put(JobSumSection.JobSumSectionKey.PageSize, ""
							+ x + " " + y);
				}
			}
			// The page count is written for every section, whatever its imposition type.
			section.put(JobSumSection.JobSumSectionKey.PageNum, String
					.valueOf(sp.getNPages()));
			ImpSchemeProperty ip = loadImpSchemeProperty(rootPath, jobProperty, productProperty,
					sName, ctrl);
			if (ip != null) {
				section.put(JobSumSection.JobSumSectionKey.FoldingCatalog, ip
						.getFoldCatalogNames());
			}
			// A null output setting or device simply omits OutputDevice.
			String output = getFinalOutputDevice(getFinalOutputSetting(
					rootPath, jobProperty, sName, ctrl));
			if (output != null) {
				section.put(JobSumSection.JobSumSectionKey.OutputDevice, output);
			}
			// Sections are added in the controller's list order.
			js.addJobSumSection(section);
		}
		return js;
	}
}
