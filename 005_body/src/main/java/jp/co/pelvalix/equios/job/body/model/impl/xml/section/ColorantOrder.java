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
 * This class is a element object for Colorant Order element.
 */
public class ColorantOrder implements DataObjectInterface {
	/** Name attribute of this element. */
	public static final String ELEMENT_NAME = "ColorantOrder";

	/** Internal parameters. */
	private JOBArrayList<SeparationSpec> mSeparationSpec = null;

	/** Update flag management class. */
	private UpdateManagerInterface mUpdateManager = null;

	/**
	 * Constructor
	 * @param um Update flag management class
	 */
	public ColorantOrder(UpdateManagerInterface um) {
		mUpdateManager = um;

		// The list shares this element's update manager, so changes made through its update
		// methods are recorded on the same manager.
		mSeparationSpec = new JOBArrayList<SeparationSpec>(mUpdateManager);

	}

// SeparationSpec
	/**
	 * Getter.
	 * <p>SeparationSpec
	 * </p><p>
	 * </p><p>0..unlimited
	 * </p>
	 * @param index Index
	 * @return
	 */
	public SeparationSpec getSeparationSpec(int index) {
		return mSeparationSpec.get(index);
	}

	/**
	 * Setter.
	 * <p>SeparationSpec
	 * </p><p>
	 * </p><p>0..unlimited
	 * </p>
	 * @param index Index
	 * @param ss
	 * @return
	 */
	public SeparationSpec setSeparationSpec(int index, SeparationSpec ss) {
		// The flag is raised before the list is changed. The previous element at index is
		// returned.
		mUpdateManager.setIsUpdate(true);
		return mSeparationSpec.setUpdate(index, ss);
	}

	/**
	 * Add.
	 * <p>SeparationSpec
	 * </p><p>
	 * </p><p>0..unlimited
	 * </p>
	 * @param ss
	 */
	public void addSeparationSpec(SeparationSpec ss) {
		mSeparationSpec.addUpdate(ss);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Add.
	 * <p>SeparationSpec
	 * </p><p>
	 * </p><p>0..unlimited
	 * </p>
	 * @param index Index
	 * @param ss
	 */
	public void addSeparationSpec(int index, SeparationSpec ss) {
		mSeparationSpec.addUpdate(index, ss);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Remove.
	 * <p>SeparationSpec
	 * </p><p>
	 * </p><p>0..unlimited
	 * </p>
	 * @param index Index
	 * @return
	 */
	public SeparationSpec removeSeparationSpec(int index) {
		return mSeparationSpec.removeUpdate(index);
	}

	/**
	 * Clear.
	 * <p>SeparationSpec
	 * </p><p>
	 * </p><p>0..unlimited
	 * </p>
	 */
	public void clearSeparationSpec() {
		mSeparationSpec.clearUpdate();
	}

	/**
	 * Get count of collected elements.
	 * <p>SeparationSpec
	 * </p><p>
	 * </p><p>0..unlimited
	 * </p>
	 * @return Element count
	 */
	public int sizeSeparationSpec() {
		return mSeparationSpec.size();
	}

	/**
	 * Get ArrayList as an array.
	 * <p>SeparationSpec
	 * </p><p>
	 * </p><p>0..unlimited
	 * </p>
	 * @return Array of SeparationSpec
	 */
	public SeparationSpec[] toArraySeparationSpec() {
		// Returns null, not an empty array, when there are no entries, so callers must check for
		// null.
		return 0 == sizeSeparationSpec()
				? null : mSeparationSpec.toArray(new SeparationSpec[0]);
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
		// flag tells createElementString whether to produce a start/end pair for child elements.
		// With no children, only sary[0] is written.
		boolean flag = sizeSeparationSpec() > 0;

		// Define attribute list
		Properties prop = new Properties();

		// Make Xml element character stringRetrieving a string
		String[] sary = JobModelUtility.createElementString(
				ELEMENT_NAME,
				prop,
				flag);

		try {
			// Set the start tag
			w.write(sary[0]);

			// Write out the child element
			if (flag) {
				// Children are written in list order between the start tag and sary[1].
				for (int i = 0; i < sizeSeparationSpec(); i++) {
					mSeparationSpec.get(i).makeTextElement(w);
				}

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
	}

	/*
	 * (non-Javadoc)
	 * @see jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface#appendChild(jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface)
	 */
	public void appendChild(DataObjectInterface doi) {

		// The plain add is used, not addUpdate, and the update flag is not raised here. Objects of
		// any other type are ignored.
		if (doi instanceof SeparationSpec) {
			mSeparationSpec.add((SeparationSpec) doi);
		}

	}

}
