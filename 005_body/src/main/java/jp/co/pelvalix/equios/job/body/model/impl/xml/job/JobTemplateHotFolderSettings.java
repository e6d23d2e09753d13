/*
 * Holds hot-folder settings for a job template: an activation flag plus a job-name prefix, suffix
 * and macro. They are written as attributes of a single element with no children and read back
 * from a Properties of attributes. Public setters store a value and flag the shared update
 * manager, while parseElement uses the private Base setters so loading leaves the flag alone.
 * makeTextElement() returns the output of the Writer overload as a string, and appendChild ignores
 * its argument.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.job;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.UpdateManagerInterface;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public class JobTemplateHotFolderSettings implements DataObjectInterface {

	public static final String ELEMENT_NAME = "JobTemplateHotFolderSettings";

	private static final String ATTRIBUTE_NAME_ACTIVATION = "Activation";
	private static final String ATTRIBUTE_NAME_JOB_NAME_PREFIX = "JobNamePrefix";
	private static final String ATTRIBUTE_NAME_JOB_NAME_SUFFIX = "JobNameSuffix";
	private static final String ATTRIBUTE_NAME_JOB_NAME_MACRO = "JobNameMacro";
	/**
	 * Defaults to false, which is also what parsing produces when the Activation attribute is
	 * missing.
	 */
	private boolean mActivation = false;
	private String mJobNamePrefix = null;
	private String mJobNameSuffix = null;
	private String mJobNameMacro = null;
	/**
	 * Every public setter flags this manager, including setActivation called with an unchanged
	 * value.
	 */
	private UpdateManagerInterface mUpdateManager = null;

	public JobTemplateHotFolderSettings(UpdateManagerInterface updateManager) {
		mUpdateManager = updateManager;
	}

	private void setActivationBase(boolean activation) {
		mActivation = activation;
	}

	public void setActivation(boolean activation) {
		setActivationBase(activation);
		mUpdateManager.setIsUpdate(true);
	}

	public boolean getActivation() {
		return mActivation;
	}

	private void setJobNamePrefixBase(String jobNamePrefix) {
		mJobNamePrefix = jobNamePrefix;
	}

	public void setJobNamePrefix(String jobNamePrefix) {
		setJobNamePrefixBase(jobNamePrefix);
		mUpdateManager.setIsUpdate(true);
	}

	public String getJobNamePrefix() {
		return mJobNamePrefix;
	}

	private void setJobNameSuffixBase(String jobNameSuffix) {
		mJobNameSuffix = jobNameSuffix;
	}

	public void setJobNameSuffix(String jobNameSuffix) {
		setJobNameSuffixBase(jobNameSuffix);
		mUpdateManager.setIsUpdate(true);
	}

	public String getJobNameSuffix() {
		return mJobNameSuffix;
	}

	private void setJobNameMacroBase(String jobNameMacro) {
		mJobNameMacro = jobNameMacro;
	}

	public void setJobNameMacro(String jobNameMacro) {
		setJobNameMacroBase(jobNameMacro);
		mUpdateManager.setIsUpdate(true);
	}

	public String getJobNameMacro() {
		return mJobNameMacro;
	}

	@Override
	public String makeTextElement() throws IOException {
		StringWriter sw = new StringWriter();
		makeTextElement(sw);
		return sw.toString();
	}

	@Override
	public void makeTextElement(Writer writer) throws IOException {

		// Activation is a primitive, so it is always written, as "true" or "false". The three
		// strings are added only when non-null, since Properties rejects null values, and each
		// passes through JobModelUtility.convertString.
		Properties p = new Properties();

		// 属性
		p.setProperty(JobTemplateHotFolderSettings.ATTRIBUTE_NAME_ACTIVATION, String.valueOf(mActivation));
		if (mJobNamePrefix != null) {
			p.setProperty(JobTemplateHotFolderSettings.ATTRIBUTE_NAME_JOB_NAME_PREFIX,
					JobModelUtility.convertString(mJobNamePrefix));
		}
		if (mJobNameSuffix != null) {
			p.setProperty(JobTemplateHotFolderSettings.ATTRIBUTE_NAME_JOB_NAME_SUFFIX,
					JobModelUtility.convertString(mJobNameSuffix));
		}
		if (mJobNameMacro != null) {
			p.setProperty(JobTemplateHotFolderSettings.ATTRIBUTE_NAME_JOB_NAME_MACRO,
					JobModelUtility.convertString(mJobNameMacro));
		}
		// Passing false for children means only the first string, the start tag, is written.
		String[] elementStringList = JobModelUtility
				.createElementString(JobTemplateHotFolderSettings.ELEMENT_NAME, p, false);
		try {
			// このパートは、自分の開始タグ
			writer.write(elementStringList[0]);
		} catch (IOException e) {
			e.printStackTrace();
			LoggerHolder.getLogger().error(
					new LogMessage("IOException：writing Writer failed", "makeTextElement(Writer)",
							JobTemplateHotFolderSettings.ELEMENT_NAME));
			// Rethrown after logging so the caller still sees the write failure.
			throw e;
		}

	}

	/**
	 * Boolean.parseBoolean ignores case and maps anything else to false, including a missing key:
	 * "True" gives true, while "yes" or null gives false. A missing string attribute becomes null,
	 * which clears the earlier value.
	 */
	@Override
	public void parseElement(Properties p) {

		//属性を取り出して自分メンバーにセット
		setActivationBase(Boolean.parseBoolean(p.getProperty(JobTemplateHotFolderSettings.ATTRIBUTE_NAME_ACTIVATION)));
		setJobNamePrefixBase(p.getProperty(JobTemplateHotFolderSettings.ATTRIBUTE_NAME_JOB_NAME_PREFIX));
		setJobNameSuffixBase(p.getProperty(JobTemplateHotFolderSettings.ATTRIBUTE_NAME_JOB_NAME_SUFFIX));
		setJobNameMacroBase(p.getProperty(JobTemplateHotFolderSettings.ATTRIBUTE_NAME_JOB_NAME_MACRO));
	}

	/**
	 * Nothing is kept, since this element takes no children.
	 */
	@Override
	public void appendChild(DataObjectInterface doi) {
	}

}
