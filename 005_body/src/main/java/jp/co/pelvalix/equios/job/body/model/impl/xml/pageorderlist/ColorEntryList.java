/*
 * Keeps an ordered list of ColorEntry objects and writes them as children of an element that
 * carries no attributes. The list is a JOBArrayList built on the same update manager as this
 * object. Edits made through this class go through the list's update-aware methods, while
 * appendChild adds entries with plain add and raises no flag.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JOBArrayList;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.UpdateManagerInterface;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public class ColorEntryList implements DataObjectInterface {
	public static final String ELEMENT_NAME = "ColorEntryList";

	private JOBArrayList<ColorEntry> mColorEntry;
	
	private UpdateManagerInterface mUpdateManager = null;
	
	public ColorEntryList(UpdateManagerInterface updateManager) {
		mUpdateManager = updateManager;
		mColorEntry = new JOBArrayList<ColorEntry>(updateManager);
	}

	public ColorEntry getColorEntry(int index) {
		return mColorEntry.get(index);
	}
	/**
	 * This raises the update flag itself before delegating to setUpdate, and returns whatever that
	 * call returns.
	 */
	public ColorEntry setColorEntry(int index, ColorEntry colorEntry) {
		ColorEntry res = null;
		mUpdateManager.setIsUpdate(true);
		res = mColorEntry.setUpdate(index, colorEntry);
		return res;
	}
	public void addColorEntry(ColorEntry colorEntry) {
		mColorEntry.addUpdate(colorEntry);
		mUpdateManager.setIsUpdate(true);
	}
	public void addColorEntry(int index, ColorEntry colorEntry) {
		mColorEntry.addUpdate(index, colorEntry);
		mUpdateManager.setIsUpdate(true);
	}
	/**
	 * Remove and clear delegate to the list's update methods and set no flag in this class.
	 */
	public ColorEntry removeColorEntry(int index) {
		return mColorEntry.removeUpdate(index);
	}
	public void clearColorEntry() {
		mColorEntry.clearUpdate();
	}
	public int sizeColorEntry() {
		return mColorEntry.size();
	}
	public ColorEntry[] toArrayColorEntry() {
		// An empty list gives null rather than an empty array, so callers must check for null.
		return 0 == sizeColorEntry() ? null : mColorEntry.toArray(new ColorEntry[0]);
	}

	public String makeTextElement() throws IOException {
		StringWriter writer = new StringWriter();
		makeTextElement(writer);
		return writer.toString();
	}
	
	public void makeTextElement(Writer writer) throws IOException {
		Properties atrib = new Properties();
		boolean isChild = false;
		// An empty list produces only the opening string, with no children and no closing string
		// written.
		if(sizeColorEntry() > 0){	
			isChild = true;
		}
		String[] array = JobModelUtility.createElementString(ELEMENT_NAME,atrib,isChild);
		
        try {
			writer.write(array[0]);
	        if (isChild) {
	        	int len = sizeColorEntry();
	            for (int i = 0; i < len; i ++) {
	            	// Entries are written in list order, each one straight into the same Writer.
	            	ColorEntry child = mColorEntry.get(i);
	                child.makeTextElement(writer);
	            }
	        	writer.write(array[1]);
	        }
        } catch (IOException e) {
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
	/**
	 * The element has no attributes, so nothing is read here.
	 */
	public void parseElement(Properties atrib) {
	}

	public void appendChild(DataObjectInterface doi) {
		// Objects other than ColorEntry are ignored, and a repeated entry is appended again rather
		// than merged.
		if(doi instanceof ColorEntry){
			mColorEntry.add((ColorEntry)doi);
		}
	}

}
