/*
 * Holds a single ColorName and converts it to and from a childless element through
 * JobModelUtility. The public setter raises the shared update manager's flag, while parseElement
 * goes through the private base setter and leaves the flag alone.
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

public class ColorEntry implements DataObjectInterface {
	public static final String ELEMENT_NAME = "ColorEntry";
	private static final String ATTRIBUTE_NAME_COLOR_NAME = "ColorName";
	
	/**
	 * This must be non-null before serialising, because it is written unconditionally and
	 * Properties rejects null values.
	 */
	private String mColorName = null;
	
	private UpdateManagerInterface mUpdateManager = null;
	
	public ColorEntry(UpdateManagerInterface updateManager) {
		mUpdateManager = updateManager;
	}
	
	private void setColorNameBase(String colorName) {
		mColorName = colorName;
	}
	public void setColorName(String colorName) {
		setColorNameBase(colorName);
		mUpdateManager.setIsUpdate(true);
	}
	public String getColorName() {
		return mColorName;
	}
	@Override
	public String makeTextElement() throws IOException {
		StringWriter writer = new StringWriter();
		makeTextElement(writer);
		return writer.toString();
	}
	
	@Override
	public void makeTextElement(Writer writer) throws IOException {
		Properties atrib = new Properties();
		atrib.setProperty(ATTRIBUTE_NAME_COLOR_NAME,			mColorName);
		
		// With isChild false, only the opening string of the returned array is used.
		String[] array = JobModelUtility.createElementString(ELEMENT_NAME,atrib,false);

        try {
            writer.write(array[0]);
        } catch (IOException e) {
            // The failure is logged and rethrown, so the caller still receives the IOException.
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
		// A missing ColorName attribute stores null, and a later makeTextElement call then fails.
		setColorNameBase(atrib.getProperty(ATTRIBUTE_NAME_COLOR_NAME));
	}
	
	/**
	 * Color entries have no children, so any object passed here is ignored.
	 */
	@Override
	public void appendChild(DataObjectInterface doi) {
	}
}
