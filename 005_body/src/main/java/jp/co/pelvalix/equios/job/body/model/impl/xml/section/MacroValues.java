package jp.co.pelvalix.equios.job.body.model.impl.xml.section;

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

/**
 * This class is a element object for MacroValues element.
 */
public class MacroValues implements DataObjectInterface {
	/** Name attribute of this element. */
	public static final String ELEMENT_NAME = "MacroValues";
	/** Internal parameters SheetIndexOffset. */
	private static final String ATTRIBUTE_NAME_SHEET_INDEX_OFFSET = "SheetIndexOffset";
	/** Internal parameters CollationField. */
	private static final String ATTRIBUTE_NAME_COLLATION_FIELD = "CollationField";

	/** Internal parameters. */
	private int mSheetIndexOffset = 0;
	/** Internal parameters. */
	private String mCollationField = null;
	/** Internal parameters. */
	private JOBArrayList<SimpleAccessory> mSimpleAccessory = null;

	/** Update flag management class. */
	private UpdateManagerInterface mUpdateManager = null;

	/**
	 * Constructor
	 * @param um Update flag management class
	 */
	public MacroValues(UpdateManagerInterface um) {

		mUpdateManager = um;

		// The list shares this element's update manager.
		mSimpleAccessory = new JOBArrayList<SimpleAccessory>(mUpdateManager);

	}

// SheetIndexOffset

	/**
	 * Internal setter.
	 * <p>SheetIndexOffset
	 * </p><p>
	 * </p><p>1
	 * </p>
	 * @param index
	 */
	private void setSheetIndexOffsetBase(int index) {
		mSheetIndexOffset = index;
	}

	/**
	 * Setter.
	 * <p>SheetIndexOffset
	 * </p><p>
	 * </p><p>1
	 * </p>
	 * @param index
	 */
	public void setSheetIndexOffset(int index) {
		setSheetIndexOffsetBase(index);

		// Flag update
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Getter.
	 * <p>SheetIndexOffset
	 * </p><p>
	 * </p><p>1
	 * </p>
	 * @return
	 */
	public int getSheetIndexOffset() {
		return mSheetIndexOffset;
	}

// CollationField

	/**
	 * Internal setter.
	 * <p>CollationField
	 * </p><p>
	 * </p><p>1
	 * </p>
	 * @param str
	 */
	private void setCollationFieldBase(String str) {
		mCollationField = str;
	}

	/**
	 * Setter.
	 * <p>CollationField
	 * </p><p>
	 * </p><p>1
	 * </p>
	 * @param str
	 */
	public void setCollationField(String str) {
		setCollationFieldBase(str);

		// Flag update
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Getter.
	 * <p>CollationField
	 * </p><p>
	 * </p><p>1
	 * </p>
	 * @return
	 */
	public String getCollationField() {
		return mCollationField;
	}

// SimpleAccessory

	/**
	 * Add.
	 * <p>SimpleAccessory
	 * </p><p>
	 * </p><p>0..unlimited
	 * </p>
	 * @param sa
	 */
	public void addSimpleAccessory(SimpleAccessory sa) {
		// Unlike setSheetIndexOffset, no direct setIsUpdate call is made here. Any flagging is
		// left to the JOBArrayList update method, and the same holds for set, remove and clear
		// below.
		mSimpleAccessory.addUpdate(sa);
	}


	/**
	 * Add.
	 * <p>SimpleAccessory
	 * </p><p>
	 * </p><p>0..unlimited
	 * </p>
	 * @param index Index
	 * @param sa
	 */
	public void addSimpleAccessory(int index, SimpleAccessory sa) {
		mSimpleAccessory.addUpdate(index, sa);
	}


	/**
	 * Getter.
	 * <p>SimpleAccessory
	 * </p><p>
	 * </p><p>0..unlimited
	 * </p>
	 * @param index Index
	 * @return
	 */
	public SimpleAccessory getSimpleAccessory(int index) {
		return mSimpleAccessory.get(index);
	}

	/**
	 * Setter.
	 * <p>SimpleAccessory
	 * </p><p>
	 * </p><p>0..unlimited
	 * </p>
	 * @param index Index
	 * @param sa
	 * @return
	 */
	public SimpleAccessory setSimpleAccessory(int index, SimpleAccessory sa) {
		return mSimpleAccessory.setUpdate(index, sa);
	}

	/**
	 * Remove.
	 * <p>SimpleAccessory
	 * </p><p>
	 * </p><p>0..unlimited
	 * </p>
	 * @param index Index
	 * @return
	 */
	public SimpleAccessory removeSimpleAccessory(int index) {
		return mSimpleAccessory.removeUpdate(index);
	}

	/**
	 * Clear.
	 * <p>SimpleAccessory
	 * </p><p>
	 * </p><p>0..unlimited
	 * </p>
	 */
	public void clearSimpleAccessory() {
		mSimpleAccessory.clearUpdate();
	}

	/**
	 * Get count of collected elements.
	 * <p>SimpleAccessory
	 * </p><p>
	 * </p><p>0..unlimited
	 * </p>
	 * @return Element count
	 */
	public int sizeSimpleAccessory() {
		return mSimpleAccessory.size();
	}

	/**
	 * Obtain XML character string of this element.
	 * [tag except child element]
	 * @return Created XML character string
	 * @throws IOException StringWriterIOException
	 */
	public String makeTextElement() throws IOException {
		StringWriter sw = new StringWriter();
		makeTextElement(sw);
		return sw.toString();
	}

	/**
	 * Write XML character string of this element.
	 * [tag except child element]
	 * @param w Destination Writer
	 * @throws IOException Writer.write() exception
	 */
	public void makeTextElement(Writer w) throws IOException {

		// With no SimpleAccessory children, only the start string is written and sary[1] is never
		// used.
		boolean flag = mSimpleAccessory.size() != 0;

		// Define attribute list
		Properties prop = new Properties();
		// SheetIndexOffset and CollationField are always written. CollationField can be null after
		// parsing, so it goes through JobModelUtility.convertString before setProperty.
		prop.setProperty(
				ATTRIBUTE_NAME_SHEET_INDEX_OFFSET,
				Integer.toString(mSheetIndexOffset));
		prop.setProperty(
				ATTRIBUTE_NAME_COLLATION_FIELD,
				JobModelUtility.convertString(mCollationField));

		// Make Xml element character stringRetrieving a string
		String[] sary = JobModelUtility.createElementString(
				ELEMENT_NAME,
				prop,
				flag);
		try {
			// start tag
			w.write(sary[0]);

			// child element
			for (int i = 0; i < mSimpleAccessory.size(); i++) {
				// When flag is false the list is empty and this loop writes nothing. Children
				// therefore only appear when the end tag follows.
				mSimpleAccessory.get(i).makeTextElement(w);
			}

			// end tag
			if (flag) {
				// The end string is written only when children were written after the start
				// string.
				w.write(sary[1]);
			}
		} catch(IOException e) {
			e.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage(
					"IOException：writing Writer failed",
					"makeTextElement(Writer)",
					ELEMENT_NAME));
			// Rethrown after logging, so a partly written element may already be in w.
			throw e;
		}

	}

	/*
	 * (non-Javadoc)
	 * @see jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface#parseElement(java.util.Properties)
	 */
	public void parseElement(Properties prop) {
		String tmpStr;

		// Attribute reading:SheetIndexOffset
		tmpStr = prop.getProperty(
				ATTRIBUTE_NAME_SHEET_INDEX_OFFSET);
		// Integer.parseInt throws NumberFormatException when SheetIndexOffset is absent or not an
		// integer. In that case CollationField is not read.
		setSheetIndexOffsetBase(Integer.parseInt(tmpStr));

		// Attribute reading:CollationField
		tmpStr = prop.getProperty(ATTRIBUTE_NAME_COLLATION_FIELD);
		// An absent CollationField replaces any earlier value with null.
		setCollationFieldBase(tmpStr);

	}

	/*
	 * (non-Javadoc)
	 * @see jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface#appendChild(jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface)
	 */
	public void appendChild(DataObjectInterface doi) {

		// Only SimpleAccessory children are kept, and other types are ignored. The plain add does
		// not raise the update flag.
		if (doi instanceof SimpleAccessory) {
			mSimpleAccessory.add((SimpleAccessory) doi);
		}

	}
}
