/*
 * Holds the Path and scr:Configuration attributes of an ExternalMediaDB element, reading them with
 * parse and writing them with build under a given parent. isValid checks only one condition, a
 * non-empty Path, and both parse and build report its result.
 */
package jp.co.pelvalix.equios.form.jmfEx.part;

import org.cip4.jdflib.core.KElement;

public class ExternalMediaDB extends PartElement{
	private String mPath;
	private String mConfiguration;
    
	private static final String ELEMENT_NAME = "ExternalMediaDB";
	private static final String ATTRIBUTE_PATH = "Path";
	private static final String ATTRIBUTE_CONFIGURATION = "scr:Configuration";
    
    public ExternalMediaDB() {
        super();
    }
    
    public ExternalMediaDB(String path, String configuration) {
        super();
        this.mPath = path;
        this.mConfiguration = configuration;
        
    }
    
    @Override
    public boolean parse(KElement element) {
        // Both attributes are read without checking whether they are present, so any earlier
        // values are replaced.
        mPath = element.getAttribute(ATTRIBUTE_PATH);
        mConfiguration = element.getAttribute(ATTRIBUTE_CONFIGURATION);
        return isValid();
    }

    @Override
    public boolean build(KElement element) {
        // With a null or empty path, nothing is appended and false is returned.
        if(!isValid()){
            return false;
        }
        
        KElement extMediaDB = element.appendElement(getElementName());
        // Configuration is written whatever its value; Path is known to be non-empty because of
        // the check above.
        extMediaDB.appendAttribute(ATTRIBUTE_PATH, getPath(), null, null, false);
        extMediaDB.appendAttribute(ATTRIBUTE_CONFIGURATION, getConfiguration(), null, null, false);
        return true;
    }

	@Override
	public boolean isValid() {
	    if (mPath != null && !"".equals(mPath)) {
            return true;
        }
		return false;
	}
    
    public String getPath(){
        return this.mPath;
    }

    public void setPath(String path) {
        this.mPath = path;
    }
    
    public static String getElementName() {
        return ExternalMediaDB.ELEMENT_NAME;
    }
    
    public void setConfiguration(String configuration) {
        this.mConfiguration = configuration;
    }
    
    public String getConfiguration() {
        return this.mConfiguration;
    }
    
}
