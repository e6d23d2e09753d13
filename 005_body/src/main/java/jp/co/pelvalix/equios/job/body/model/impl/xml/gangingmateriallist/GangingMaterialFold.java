/*
 * Describes one fold with an ID, size, margin, direction, number-up pair and rotate flag, read
 * from and written to the attributes of a single childless element. Public setters store the value
 * and mark the update manager given at construction as changed; parseElement uses the private Base
 * setters so loading does not set that flag. Size and NumberUp are held as XYPair objects, built
 * from and turned back into attribute text.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.gangingmateriallist;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.UpdateManagerInterface;
import jp.co.pelvalix.equios.job.body.model.base.XYPair;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public class GangingMaterialFold implements DataObjectInterface {

	public static final String ELEMENT_NAME	= "GangingMaterialFold";

	private static final String ATTRIBUTE_NAME_FOLD_ID	= "FoldID";
	private static final String ATTRIBUTE_NAME_SIZE	= "Size";
	private static final String ATTRIBUTE_NAME_FOLD_MARGIN	= "FoldMargin";
	private static final String ATTRIBUTE_NAME_DIRECTION	= "Direction";
	private static final String ATTRIBUTE_NAME_NUMBER_UP	= "NumberUp";
	private static final String ATTRIBUTE_NAME_IS_ROTATE	= "IsRotate";

	/**
	 * Direction values named by this class; setDirection and parseElement store whatever string
	 * they get without comparing it to these.
	 */
	public static final String DIRECTION_VERTICAL	= "Vertical";
	public static final String DIRECTION_HORIZONTAL	= "Horizontal";

	/**
	 * Starts at 0, so an element written before any ID is set carries FoldID 0.
	 */
	private int mFoldID = 0;
	private XYPair mSize = null;
	private String mFoldMargin = null;
	private String mDirection = null;
	private XYPair	mNumberUp = null;
	/**
	 * Boolean rather than boolean: it stays null until set or parsed, and makeTextElement needs it
	 * non-null.
	 */
	private Boolean mIsRotate = null;

	private UpdateManagerInterface mUpdateManager = null;

	public GangingMaterialFold(UpdateManagerInterface mm){
		mUpdateManager = mm;
	}

	private void setFoldIDBase(int foldID) {
		mFoldID = foldID;
	}

	public void setFoldID(int foldID) {
		setFoldIDBase (foldID);
		mUpdateManager.setIsUpdate(true);
	}

	public int getFoldID() {
		return mFoldID;
	}

	private void setSizeBase(XYPair size) {
		mSize = size;
	}

	public void setSize(XYPair size) {
		setSizeBase (size);
		mUpdateManager.setIsUpdate(true);
	}

	public XYPair getSize() {
		return mSize;
	}

	private void setFoldMarginBase(String foldMargin) {
		mFoldMargin = foldMargin;
	}

	public void setFoldMargin(String foldMargin) {
		setFoldMarginBase (foldMargin);
		mUpdateManager.setIsUpdate(true);
	}

	public String getFoldMargin() {
		return mFoldMargin;
	}

	private void setDirectionBase(String direction) {
		mDirection = direction;
	}

	public void setDirection(String direction) {
		setDirectionBase (direction);
		mUpdateManager.setIsUpdate(true);
	}

	public String getDirection() {
		return mDirection;
	}

	private void setNumberUpBase(XYPair numberUp) {
		mNumberUp = numberUp;
	}

	public void setNumberUp(XYPair numberUp) {
		setNumberUpBase (numberUp);
		mUpdateManager.setIsUpdate(true);
	}

	public XYPair getNumberUp() {
		return mNumberUp;
	}

	private void setIsRotateBase(Boolean isRotate) {
		mIsRotate = isRotate;
	}

	public void setIsRotate(Boolean isRotate) {
		setIsRotateBase (isRotate);
		mUpdateManager.setIsUpdate(true);
	}

	public Boolean getIsRotate() {
		return mIsRotate;
	}


	public String makeTextElement() throws IOException {
		StringWriter sw = new StringWriter();
		makeTextElement(sw);
		return sw.toString();
	}

	public void makeTextElement(Writer writer) throws IOException {
		Properties attr = new Properties();
		// Every field but mFoldID must be set first: mSize, mNumberUp and mIsRotate are
		// dereferenced, and Properties rejects a null margin or direction with
		// NullPointerException.
		attr.setProperty(ATTRIBUTE_NAME_FOLD_ID, Integer.toString (mFoldID));
		attr.setProperty(ATTRIBUTE_NAME_SIZE, mSize.getXYPair() );
		attr.setProperty(ATTRIBUTE_NAME_FOLD_MARGIN, mFoldMargin );
		attr.setProperty(ATTRIBUTE_NAME_DIRECTION, mDirection );
		attr.setProperty(ATTRIBUTE_NAME_NUMBER_UP, mNumberUp.getXYPair() );
		attr.setProperty(ATTRIBUTE_NAME_IS_ROTATE, mIsRotate.toString() );

		boolean hasChildNode = false;
		// The fold never has children, so only the opening string es[0] is written.
		String[] es = JobModelUtility.createElementString(ELEMENT_NAME, attr, hasChildNode);
		try {
			writer.write(es[0]);
		} catch (IOException e) {
			e.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage("IOException：writing Writer failed", "makeTextElement(Writer)", ELEMENT_NAME));
			throw e;
		}


	}

	public void parseElement(Properties attr) {
		// A missing or non-numeric FoldID throws NumberFormatException before any field is set,
		// leaving the object unchanged.
		setFoldIDBase(Integer.parseInt (attr.getProperty(ATTRIBUTE_NAME_FOLD_ID)));
		setSizeBase(new XYPair (attr.getProperty(ATTRIBUTE_NAME_SIZE)));
		setFoldMarginBase(attr.getProperty(ATTRIBUTE_NAME_FOLD_MARGIN));
		setDirectionBase(attr.getProperty(ATTRIBUTE_NAME_DIRECTION));
		setNumberUpBase(new XYPair (attr.getProperty(ATTRIBUTE_NAME_NUMBER_UP)));
		// parseBoolean gives true only for "true" in any case; a missing attribute or "yes" gives
		// false, so a parsed fold never has a null rotate flag.
		setIsRotateBase(Boolean.parseBoolean(attr.getProperty(ATTRIBUTE_NAME_IS_ROTATE)));
	}

	public void appendChild(DataObjectInterface child) {
	}

}
