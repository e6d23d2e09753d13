/*
 * Derives job, product, section and output workflow names from the path of a surface list XML file
 * by walking up its parent folders, and reads the product's ProductProperty only when first
 * needed. A path like root/JOB1/x/PROD/SEC.db/OW1.db/<surface list> yields job JOB1, product PROD,
 * section SEC, workflow OW1 and job root folder root. isRootSection and isMultiSection answer from
 * that lazily read property.
 */
package jp.co.pelvalix.equios.job.body.nmodel;

import java.io.File;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;

public class ProductStructureInfo {
	
//<editor-fold defaultstate="collapsed" desc="static members">
	private static final String SURFACE_LIST_XML_NAME;
	
	static {
		// Empty arguments are passed only to obtain the fixed file name that ends the surface list
		// path; the constructor compares file names with it case-insensitively.
		String s = JobFolderStructure.getExtensionSurfacelistXmlPath("","","","");
		SURFACE_LIST_XML_NAME = s.substring(s.lastIndexOf('/') + 1);	// file name part of the surface list path
	}
	
	private static final String DOT_DB = ".db";

//</editor-fold>
	
//<editor-fold defaultstate="collapsed" desc="members">
	private File mFile;
    private File mJobRootFolder;
    private String mJobName;
    private String mProductName;
    private String mSectionName;
    private String mOutputWorkflowID;
	
	private ProductProperty mProductProperty;
//</editor-fold>
	
	public ProductStructureInfo(File f) {
		String fn = f.getName();
		
		if(SURFACE_LIST_XML_NAME.equalsIgnoreCase(fn)) {
			File folder = f.getParentFile();
			parseOutputWorkflowFolder(folder);
			mFile = f;
		}
		else {
			throw new IllegalArgumentException("not supported file : " + f.getPath());
		}
	}

//<editor-fold defaultstate="collapsed" desc="accessors">
	public File getJobRootFolder() {
		return mJobRootFolder;
	}

	public String getJobName() {
		return mJobName;
	}

	public String getProductName() {
		return mProductName;
	}

	public String getSectionName() {
		return mSectionName;
	}

	public String getOutputWorkflowID() {
		return mOutputWorkflowID;
	}
	
	public String getFileName() {
		return mFile.getName();
	}
	
	public File getFile() {
		return mFile;
	}
	
	public ProductProperty getProductProperty() {
		// When readFromJOB yields null the field stays null, so the read is tried again on the
		// next call.
		if(mProductProperty == null) {
			initProductProperty();
		}
		return mProductProperty;
	}
	
	public boolean isRootSection() {
		if(null == mSectionName) {
			throw new IllegalStateException("not in under any section : " + mFile.getAbsolutePath());
		}
		
		ProductProperty prop = getProductProperty();
		if(null == prop) {
			return false;
		}
		// Case-insensitive comparison of this folder's section name with the product's root
		// section name.
		return mSectionName.equalsIgnoreCase(prop.getRootSectionName());
	}
	
	public boolean isMultiSection() {
		ProductProperty prop = getProductProperty();
		if(null == prop) {
			return false;
		}
		// More than one section link counts as multi-section; a missing property counts as not
		// multi-section.
		return prop.sizeSectionLink() > 1;
	}	
//</editor-fold>
	
//<editor-fold defaultstate="collapsed" desc="private methods">
	private void initProductProperty() {
		mProductProperty = ProductXMLAccessor.readFromJOB(mJobName, mProductName);
	}
	
	private void parseOutputWorkflowFolder(File folder) {
		mOutputWorkflowID = getFolderNameWithoutDotDB(folder);
		parseSectionFolder(folder.getParentFile());
	}

	private void parseSectionFolder(File folder) {
		mSectionName = getFolderNameWithoutDotDB(folder);
		parseProductFolder(folder.getParentFile());
	}

	private void parseProductFolder(File folder) {
		mProductName = folder.getName();
		// the job folder is two levels above the product folder
		parseJobFolder(folder.getParentFile().getParentFile());
	}

	private void parseJobFolder(File folder) {
		mJobName = folder.getName();
		mJobRootFolder = folder.getParentFile();
	}

	private String getFolderNameWithoutDotDB(File f) {
		String name = f.getName();
		// Cuts at the last ".db" anywhere in the name, not only at the end: "SEC.db" gives "SEC"
		// and "a.dbx" gives "a".
		int l = name.lastIndexOf(DOT_DB);
		if(-1 != l) {
			name = name.substring(0, l);
		}
		return name;
	}
//</editor-fold>
}
