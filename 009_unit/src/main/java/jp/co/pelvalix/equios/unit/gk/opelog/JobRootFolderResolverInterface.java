/*
 * Resolves the folder for a job name or a job template name.
 */
package jp.co.pelvalix.equios.unit.gk.opelog;

import java.io.File;

public interface JobRootFolderResolverInterface {
	public File getJobRootFolderByJobName(String jobName);
	public File getJobTemplateFolderByJobTemplateName(String jobTemplateName);
}
