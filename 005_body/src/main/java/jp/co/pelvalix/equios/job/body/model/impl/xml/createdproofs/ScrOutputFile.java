/*
 * Models a leaf scr:OutputFile element with two attributes, Separation and OutputFilePath, and no
 * children. Public setters store a value and raise the shared update flag. parseElement fills both
 * values from parsed XML, and makeTextElement writes a single element with no closing part.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.createdproofs;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.UpdateManagerInterface;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public class ScrOutputFile implements DataObjectInterface {

	public static final String ELEMENT_NAME = "scr:OutputFile";

	private static final String ATTRIBUTE_NAME_SEPARATION= "Separation";
	private static final String ATTRIBUTE_NAME_FILE_PATH = "OutputFilePath";


	/**
	 * Starts as empty text, so a new object can be written without setting it; mFilePath has no
	 * such default and starts null.
	 */
	private String mSeparation = "";
	private String mFilePath;

	private UpdateManagerInterface mUpdateManager = null;

	public ScrOutputFile(UpdateManagerInterface updateManager) {
		mUpdateManager = updateManager;
	}

	private void setSeparationBase(String value) {
		mSeparation = value;
	}

	public void setSeparation(String value) {
		setSeparationBase(value);
		mUpdateManager.setIsUpdate(true);
	}

	public String getSeparation() {
		return mSeparation;
	}

	private void setOutputFilePathBase(String value) {
		mFilePath = value;
	}

	public void setOutputFilePath(String value) {
		setOutputFilePathBase(value);
		mUpdateManager.setIsUpdate(true);
	}

	public String getOutputFilePath() {
		return mFilePath;
	}


	public String makeTextElement() throws IOException {

		StringWriter writer = new StringWriter();
		this.makeTextElement(writer);

		return writer.toString();
	}

	/**
	 * Both values must be non-null, since Properties rejects null values. A file whose path was
	 * never set therefore cannot be written.
	 */
	public void makeTextElement(Writer writer) throws IOException {

		Properties attribute = new Properties();

		attribute.setProperty(ATTRIBUTE_NAME_SEPARATION, getSeparation());
		attribute.setProperty(ATTRIBUTE_NAME_FILE_PATH, getOutputFilePath());


		// Fixed at false, so only ele[0] is ever written for this element.
		boolean hasChiled = false;

		String[] ele = JobModelUtility.createElementString(ELEMENT_NAME,
				attribute, hasChiled);

		try {

			writer.write(ele[0]);

			return;

		} catch (IOException e) {
			e.printStackTrace();
			final String msg = "IOException：writing Writer failed";
			final String method = "makeTextElement(Writer)";
			LogMessage message = new LogMessage(msg, method, ELEMENT_NAME);
			LoggerHolder.getLogger().error(message);
			throw e;
		}
	}

	/**
	 * Separation goes through the public setter and so raises the update flag while parsing, while
	 * the path uses the store-only Base setter.
	 */
	public void parseElement(Properties attributes) {
		setSeparation(attributes.getProperty(ATTRIBUTE_NAME_SEPARATION));
		setOutputFilePathBase(attributes.getProperty(ATTRIBUTE_NAME_FILE_PATH));
	}

	/**
	 * This element takes no children, so anything passed in is dropped.
	 */
	public void appendChild(DataObjectInterface child) {
	}

}
