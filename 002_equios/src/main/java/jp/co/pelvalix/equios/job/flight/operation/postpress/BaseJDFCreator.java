/*
 * Builds a post-press JDF document for one job from a template file. getBaseJDF locates the
 * template through getJdfTemplatePath and parses it with external entities disabled. It then
 * stamps the root element with the job's ID, JobID and name, read from the job XML. Next it calls
 * setSectionJdf for each section link of "product1", which appends one child JDF element per
 * section. Any failure makes getBaseJDF return null instead of a partially built document.
 */
package jp.co.pelvalix.equios.job.flight.operation.postpress;

import java.io.File;
import java.io.FileInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.nmodel.JobXMLAccessor;
import jp.co.pelvalix.equios.job.body.nmodel.ProductXMLAccessor;
import jp.co.pelvalix.equios.job.body.nmodel.SectionXMLAccessor;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Uses XSI_TYPE from JdfConstnts for the section elements' type attribute.
 */
public class BaseJDFCreator implements JdfConstnts {

	// jdfテンプレートファイルのパス
	final String POSTPRESS_ORG_JDF	= "postpress\\jdf\\jdf.xml";
	/**
	 * Passed as the class name in every log message of this class.
	 */
	final String CNAME ="BaseJDFCreator";
	
	
	/**
	 * Prepended to job and section IDs to form element IDs. For example, job ID "1024" becomes
	 * "ID_1024".
	 */
	final String PREF_ID = "ID_";
	
	/**
	 * ベースとなるPostPressJDFを返す.
	 * 指定JOBファイルを読み込み、ジョブレベルのJDFの情報を設定して
	 * 返す。
	 * @param jobPath ジョブのパス
	 * @return ベースとなるJDF。失敗した場合はnull
	 */
	public  Document  getBaseJDF(String jobPath) {
		// Stays null unless every step below completes.
		Document  retDoc = null;
		
		// Any exception from parsing, the job and product readers or attribute setting is caught
		// below, and the method then returns null.
		try {
			// テンプレートとなるJDFファイルを読み込む
			DocumentBuilderFactory  docBuilderFactory = DocumentBuilderFactory.newInstance();
			// 外部エンティティを解決しない
			docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			// External general and parameter entities are both switched off, so the template is
			// parsed without loading outside content.
			docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder         docBuilder = docBuilderFactory.newDocumentBuilder();
			
			// getJdfTemplatePath returns null when the file is absent. new FileInputStream(null)
			// then throws a NullPointerException, which lands in the catch and yields null.
			File jdfFile = getJdfTemplatePath();
			// 1. Base-JDFの読み込み
			Document orgDoc = docBuilder.parse(new FileInputStream(jdfFile));
			Element  orgRootElement     = orgDoc.getDocumentElement();
			// Only the last path segment is used as the job name for the job, product and section
			// readers.
			String jobName =    new File(jobPath).getName();
			// １－１　Job名の設定
			JobProperty  jobProp = JobXMLAccessor.readFromJOB(jobName);
			
			// ジョブIDを取得し、ID/JobIDに設定
			String jobId = jobProp.getJobID();
			
		      // The root ID is the prefixed job ID, while JobID holds the raw value.
		      orgRootElement.setAttribute("ID",    PREF_ID + jobId);
		      orgRootElement.setAttribute("JobID", jobId);
			// DescriptiveName
		      orgRootElement.setAttribute("DescriptiveName", jobProp.getJobName());
		    
		    //  1-2 製品に含まれるセクションファイルの数分、セクションタグを設定
		    ProductProperty productProp = 
		    	ProductXMLAccessor.readFromJOB(jobName, "product1");
		    // セクション分ループ　setSectionJdf
		    for(int i=0; i < productProp.sizeSectionLink() ; i++) {
		    	// The first section that fails aborts the build with null. Sections already
		    	// appended stay only in the discarded document.
		    	if(!setSectionJdf(orgDoc, jobName, jobId, productProp.getSectionLink(i).getSectionName())) {
		    		// 不正の場合
		    		return null;
		    	}
		    } 
		    // Assigned only after all sections have been appended.
		    retDoc = orgDoc;
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return retDoc;
	}
	
	/***
	 * テンプレートルートにあるオリジナルのJDFのパスを取得します。
	 * @return JDFテンプレートファイル。存在しないときはnull。
	 */
	private File getJdfTemplatePath() {
		File orgJdf = null;
		try {
			// The path is joined with backslashes, as in TemplatesRoot\postpress\jdf\jdf.xml.
			orgJdf = 
				new File( FlcConfigMap.getTemplatesRoot() + "\\" + POSTPRESS_ORG_JDF);
			// A missing file is logged and reported as null rather than as an exception.
			if(!orgJdf.exists()) {
				LoggerHolder.getLogger().error(
					new LogMessage("-- PostPress --originalJdf is not existed",
					"getJdfTemplatePath()",
					CNAME)
				);
				// Makes the caller's parse fail instead of reading a nonexistent file.
				orgJdf = null;
			}
		} catch (Exception e) {
			LoggerHolder.getLogger().error(
				new LogMessage(
				"-- PostPress --Failed to get originalJdf",
				"getJdfTemplatePath()",
				CNAME)
			);
			e.printStackTrace();
			// Lookup errors are also reported as null.
			orgJdf = null;
		}
		return orgJdf;
	}
	
	/**
	 * Returns true after appending one section element. Returns false when reading the section XML
	 * or building the element throws.
	 */
	private boolean setSectionJdf(Document  originalJdf, String jobName, 
			                   String jobId, String sectionName) {	
		boolean ret = false;
		try {
			// セクション情報を読み込む
			SectionProperty sectProp = 
				SectionXMLAccessor.readFromJOB(jobName, "product1", sectionName);
			// The section's JobPartID is used both as the prefixed element ID and as the JobPartID
			// attribute.
			String sectionId = sectProp.getJobPartID();
			
			String secName = sectProp.getSectionName();
			
			Element newSectionJdf = originalJdf.createElement("JDF");
	        newSectionJdf.setAttribute("ID",          PREF_ID + sectionId);
	        newSectionJdf.setAttribute("JobID",       jobId);
	        newSectionJdf.setAttribute("JobPartID",   sectionId);
	        newSectionJdf.setAttribute("DescriptiveName",   secName);
	        // Each new section element starts as Status "Waiting" with Type "Product".
	        newSectionJdf.setAttribute("Status",      "Waiting");
	        newSectionJdf.setAttribute("Type",        "Product");
	        newSectionJdf.setAttribute(XSI_TYPE,      "Product");
	        
	        Element e1 = originalJdf.createElement("ResourcePool");
	        Element e2 = originalJdf.createElement("ResourceLinkPool");
	        // Empty ResourcePool and ResourceLinkPool children are added so each section has the
	        // same skeleton.
	        newSectionJdf.appendChild(e1);
	        newSectionJdf.appendChild(e2);
	        
	        Element originRoot = originalJdf.getDocumentElement();
	        // Appending to the root places sections in the same order as the product's section
	        // links.
	        originRoot.appendChild(newSectionJdf);
	        ret = true;
		} catch(Exception e) {
			LoggerHolder.getLogger().error(
			new LogMessage(
				"-- PostPress --Failed to set Section JDF. section Name = "
				+ sectionName + ", jobName = " + jobName,
				"setSectionJdf()",
				CNAME)
			);
			e.printStackTrace();
			// On failure nothing has been appended, because appendChild to the root is the last
			// step in the try.
			ret  = false;
		}
		return ret;
	}
}
