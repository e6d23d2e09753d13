/*
 * Writes the .property file that describes a job template hot folder; JobSummaryCreator calls it
 * on an existing hot folder. createHFProperty checks its inputs and works out the created-name
 * template. It then either updates an existing .property with activation, created name and
 * modified time, or builds a new one with display name, timestamps and a fixed override format.
 * The result is written as UTF-8 through HFprop.makeTextElement, and failures are logged rather
 * than thrown.
 */
package jp.co.pelvalix.equios.job.body.logic;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

import jp.co.pelvalix.egleg.rlx.hfprop.HFprop;
import jp.co.pelvalix.egleg.rlx.hfprop.JobTplFolder;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobTemplateHotFolderSettings;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * <p>
 * Job Template Hot Folderに配置される.propertyを生成するためのクラスです。
 */
public class JobTplHFPropertyCreator {

	private static final String CLASS_NAME = "JobTplHFPropertyCreator";

	/**
	 * <p>
	 * Job Template Hot Folderに指定したフォルダにJobTplHotFolderのプロパティファイルを作成します。
	 * @param inFolder JobTplHotFolderのパスフォルダ
	 * @param inJobProperty Job情報
	 */
	public static void createHFProperty(File inFolder, JobProperty inJobProperty) {
		String methodName = "createHFProperty(File,JobProperty)";

		LoggerHolder.getLogger().notice(
				new LogMessage("start", methodName, CLASS_NAME));

		if(null == inFolder) {
			LoggerHolder.getLogger().error(
					new LogMessage("inFolder is null", methodName, CLASS_NAME));
			return;
		}

		if(null == inJobProperty) {
			LoggerHolder.getLogger().error(
					new LogMessage("inJobProperty is null", methodName, CLASS_NAME));
			return;
		}

		HFprop hfProp = null;
		JobTemplateHotFolderSettings jobTemplateSetting = inJobProperty.getJobTemplateHotFolderSettings();

		if(null == jobTemplateSetting) {
			LoggerHolder.getLogger().error(
					new LogMessage("not set JobTemplateHotFolderSettings", methodName, CLASS_NAME));
			return;
		}

		// A set macro is used as is.
		String strCreatedName = jobTemplateSetting.getJobNameMacro();
		
		//マクロ指定されていない場合は接頭語＋%n＋接尾語で対応
		if(null == strCreatedName) {
			String jobNamePrefix = jobTemplateSetting.getJobNamePrefix();
			String jobNameSuffix = jobTemplateSetting.getJobNameSuffix();

			if(jobNamePrefix == null) {
				jobNamePrefix = "";
			}
			if(jobNameSuffix == null) {
				jobNameSuffix = "";
			}
			strCreatedName = jobNamePrefix + "%n" + jobNameSuffix;
		}
		
		// The override format is only applied when a new property is built; an existing file keeps
		// the format it already has.
		String strOverRideFmt = "%s_(%d)";  //固定

		File file = new File(inFolder, ".property");
		// If the HFprop constructor throws, hfProp stays null and the new-property branch below
		// rebuilds the file from scratch.
		if(file.isFile()) {
			try {
				hfProp = new HFprop(file);
				LoggerHolder.getLogger().verbose(
						new LogMessage("modify the property", methodName, CLASS_NAME));
				JobTplFolder hfFolder = (JobTplFolder)hfProp.getContent();
				hfFolder.setActivation(String.valueOf(jobTemplateSetting.getActivation()));
				hfFolder.setCreatedName(strCreatedName);
				hfProp.setLastModified(System.currentTimeMillis());

			} catch (Exception e) {
				e.printStackTrace();
				LoggerHolder.getLogger().warning(
						new LogMessage("failed to load .property", methodName, CLASS_NAME));
			}
		}

		if(null == hfProp) {
			LoggerHolder.getLogger().verbose(
					new LogMessage("create new property", methodName, CLASS_NAME));
			long create = System.currentTimeMillis();
			hfProp = new HFprop();
			hfProp.setDisplayname(inJobProperty.getJobName());
			hfProp.setCreated(create);
			hfProp.setLastModified(create);

			JobTplFolder hfFolder = new JobTplFolder();
			hfFolder.setActivation(String.valueOf(jobTemplateSetting.getActivation()));
			hfFolder.setCreatedName(strCreatedName);
			hfFolder.setOverRideFmt(strOverRideFmt);
			hfProp.setContent(hfFolder);
		}

		boolean isSuccess = false;

        // The whole file is rewritten as UTF-8. Any of the three I/O exceptions leaves isSuccess
        // false, which leads to the error log below.
        try {
			OutputStreamWriter propertyFileWriter = new OutputStreamWriter(
											new FileOutputStream(file),
											"UTF-8" );
			hfProp.makeTextElement(propertyFileWriter);
			propertyFileWriter.flush();
			propertyFileWriter.close();
			isSuccess = true;

        } catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

        if(!isSuccess) {
			LoggerHolder.getLogger().error(
					new LogMessage("failed to update .property", methodName, CLASS_NAME));
		}

		LoggerHolder.getLogger().notice(
				new LogMessage("finish", methodName, CLASS_NAME));
	}
}
