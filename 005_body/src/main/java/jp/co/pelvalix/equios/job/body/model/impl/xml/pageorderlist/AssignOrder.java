/*
 * Holds one assign-order entry, made of a Type string and an Index number, and converts it to and
 * from an element through JobModelUtility. Public setters store the value and raise the shared
 * update manager's flag. parseElement uses the private base setters instead, so loading from text
 * does not count as a change. Both values must be set before the object is serialised.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.UpdateManagerInterface;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public class AssignOrder implements DataObjectInterface {

	public static final String ELEMENT_NAME = "AssignOrder";
	private static final String ATTRIBUTE_NAME_TYPE = "Type";
	private static final String ATTRIBUTE_NAME_INDEX = "Index";
	
	private String	mType = null;
	private Integer	mIndex = null;
	
	private UpdateManagerInterface mUpdateManager = null;
	
	public AssignOrder(UpdateManagerInterface updateManager) {
		mUpdateManager = updateManager;
	}
	
	private void setTypeBase(String type) {
		mType = type;
	}
	
	public void setType(String type) {
		setTypeBase(type);
		mUpdateManager.setIsUpdate(true);
	}
	
	public String getType() {
		return mType;
	}
	
	private void setIndexBase(Integer index) {
		mIndex = index;
	}
	
	public void setIndex(Integer index) {
		setIndexBase(index);
		mUpdateManager.setIsUpdate(true);
	}
	
	public Integer getIndex() {
		return mIndex;
	}
	
	@Override
	public String makeTextElement() throws IOException {
		StringWriter writer = new StringWriter();
		makeTextElement(writer);
		return writer.toString();
	}

	@Override
	public void makeTextElement(Writer writer) throws IOException {
		// Properties rejects null values, so serialising before both Type and Index are set fails
		// with a NullPointerException.
		Properties atrib = new Properties();
		atrib.setProperty(ATTRIBUTE_NAME_TYPE,	mType);
		atrib.setProperty(ATTRIBUTE_NAME_INDEX,	mIndex.toString());
		
		// With isChild false, only the first string of the returned array is written.
		String[] array = JobModelUtility.createElementString(ELEMENT_NAME,atrib,false);
		
        try {
            writer.write(array[0]);
        } catch (IOException e) {
            // The failure is logged and then rethrown, so the caller still receives the
            // IOException.
            e.printStackTrace();
            LoggerHolder.getLogger().error(
                    new LogMessage(
                            "IOException\uff1awriting Writer failed",
                            "makeTextElement(Writer)",
                            ELEMENT_NAME
                            )
                    );
            throw e;
        }
	}

	@Override
	public void parseElement(Properties atrib) {
		setTypeBase(atrib.getProperty(ATTRIBUTE_NAME_TYPE));

		// A missing or non-numeric Index attribute makes the Integer constructor throw
		// NumberFormatException.
		setIndexBase( new Integer(atrib.getProperty(ATTRIBUTE_NAME_INDEX)));
	}

	/**
	 * Assign orders take no child elements, so any object passed here is ignored.
	 */
	@Override
	public void appendChild(DataObjectInterface doi) {
	}

}
