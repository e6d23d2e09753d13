/*
 * Finds where a product XML file sits for a job and reads it into a ProductProperty without taking
 * a lock. Every read goes through one product XML manager that the class shares. Relative paths
 * come from the job folder structure helpers, with '/' changed to the platform separator. They are
 * rooted at the job root folder, at the folder holding a caller-given temp job folder, or under
 * the output workflow template folder of the work directory.
 */
package jp.co.pelvalix.equios.job.body.nmodel;

import java.io.File;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.XMLManagerForProduct;

/**
 * プロダクトXMLのアクセス用ユティリティクラス
 */
public class ProductXMLAccessor extends BaseXMLAccessor {
    /**
     * Built once when the class loads and reused by every read here; it is the parser handed to
     * the base class read helpers.
     */
    private static final XMLManager mManager;

    static {
        mManager = new XMLManagerForProduct();
    }

    /**
     * プロダクトXMLのJOBからの読込み
     * @param jobname String
     * @param productName String
     * @return ProductProperty
     */
    public static ProductProperty readFromJOB(String jobname, String productName) {
        // The relative product XML path is joined onto the job root folder; changing '/' to the
        // platform separator lets the same relative path work on any file system.
        final File f
        = new File(WorkJobFolderStructure.getJobrootFolderPath(jobname),
                   JobFolderStructure.getProductXmlPath(jobname, productName)
                   .replace('/', File.separatorChar));
        // The cast relies on the product manager producing a ProductProperty for this file.
        return (ProductProperty)readWithNoLock(mManager, f);
    }

    /**
     * 受付済ワークフロー内のOuputワークフローフォルダからのプロダクトXMLの読込み
     * @param jobname String
     * @param productName String
     * @return ProductProperty
     */
    public static ProductProperty readFromOutputWFTemplate(String jobname, String productName) {
	// Delegates to getXMLFileFromOutputWFTemplate, so reading and path lookup always agree on the
	// location.
	return (ProductProperty)readWithNoLock(mManager, getXMLFileFromOutputWFTemplate(jobname, productName));
    }

    /**
     * プロダクトXMLの作業用JOBからの読込み
     *
     *  読込みはロック無しで行う。
     *
     *
     * @param srcFile File
     * @param productName String
     * @return ProductProperty
     */
    public static ProductProperty readFromTmpJOB(File srcFile,
                                                 String productName)
    {
        // The parent of srcFile is the root, and srcFile's own name is used as the job name in the
        // relative path, so srcFile must be the temp job folder itself.
        final File f
            = new File(srcFile.getParentFile(),
                       JobFolderStructure
                       .getProductXmlPath(srcFile.getName(), productName)
                       .replace('/', File.separatorChar));
        return (ProductProperty)readWithNoLock(mManager, f);
    }

    /**
     * 受付済ワークフロー内のOuputワークフローフォルダからのプロダクトXMLのFileオブジェクト取得
     * @param jobname String
     * @param productName String
     * @return File
     */
    public static File getXMLFileFromOutputWFTemplate(String jobname, String productName) {
	// Joined by string concatenation in three parts: work directory, separator, output template
	// path, separator, product XML path, each with '/' converted; the file's existence is not
	// checked here.
	return
    	new File(FlcConfigMap.getWorkDir().replace('/', File.separatorChar) + File.separator +
        	WebDAVFolderStructure.getTemplatesWorkflowOutputPath().replace('/', File.separatorChar) + File.separator +
        	JobFolderStructure.getProductXmlPath(jobname, productName).replace('/', File.separatorChar));
    }
}
