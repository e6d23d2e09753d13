package jp.co.pelvalix.equios.job.body.model.impl.xml.progress;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JOBArrayList;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.RootDataObjectInterface;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * Progress
 */
public class Progress implements RootDataObjectInterface {

	/*****************************
	 * Element Name
	 *****************************/

	public static final String ELEMENT_NAME = "Progress";


	/*****************************
	 * Field
	 *****************************/

	/**
	 * ProgressEntry list
	 */
	private JOBArrayList<ProgressEntry> mProgressEntry
			= null;

	/**
	 * ProgressEntryDef list
	 */
	private JOBArrayList<ProgressEntryDef> mProgressEntryDef
			= null;

	/**
	 * The flag which represents whether
	 * this document model is updated or not.
	 */
	private boolean mIsUpdate = false;

	/**
	 * The path to file where this model will be saved.
	 */
	private String mPath = null;


	/*****************************
	 * Method
	 *****************************/

	/**
	 * The constructor
	 */
	public Progress() {
		// Both lists receive this document as owner. The public add, set, remove and clear methods
		// use the *Update variants of these lists, while appendChild uses plain add.
		mProgressEntry = new JOBArrayList<ProgressEntry>(this);
		mProgressEntryDef = new JOBArrayList<ProgressEntryDef>(this);
	}

	
	/**
	 * The capitalised name is the one the interface declares; it only reads the flag.
	 */
	@Override
	public boolean IsUpdate() {
		return getIsUpdate();
	}
	
	/**
	 * Set update flag.
	 *
	 * @param isUpdated Target value
	 */
	@Override
	public void setIsUpdate(boolean isUpdated) {
		mIsUpdate = isUpdated;
	}

	/**
	 * Get the value of update flag.
	 *
	 * @return update flag
	 */
	private boolean getIsUpdate() {
		return mIsUpdate;
	}

	/**
	 * Make text data of the document object(this Progress)
	 * and return it as a String object.
	 * @return String Text data of this Progress object
	 * @throws IOException This will be thrown if failed to generate text data
	 *                        of this Progress object
	 */
	public String makeTextElement() throws IOException {
		// Generate StringWriter
		StringWriter writer = new StringWriter();
		// Generate text element
		makeTextElement(writer);
		// Return text data of this Progress
		return writer.toString();
	}

	/**
	 * Create a text element representing this Progress object.
	 * @param writer Writer for writing text element
	 * @throws IOException This will be thrown if failed to create a text element
	 */
	public void makeTextElement(Writer writer)
	throws IOException {

		// hasChild decides the shape. With children, createElementString returns start and end
		// tags separately. Without them, element[0] is the complete element and element[1] is
		// never written. The XML declaration is written first, so each call emits a whole
		// document.
		boolean hasChild = false;

		// Sizes are read once, and the loops below use these counts rather than re-reading the
		// lists.
		int sizeOfProgressEntry = this.sizeProgressEntry();
		int sizeOfProgressEntryDef = this.sizeProgressEntryDef();

		// If there are any items in ProgressEntry, ProgressEntryDef

		if(sizeOfProgressEntry > 0 ||
				sizeOfProgressEntryDef > 0){
			hasChild = true;
		}

		// Create StartTag(and End Tag if there is no child)
		String[] element = JobModelUtility.createElementString(ELEMENT_NAME, null, hasChild);

		// Output writer
		try {
			// XML Declaration output
			writer.write(JobModelUtility.getXmlDeclaration());

			// StartTag writer
			writer.write(element[0]);

			// If there were children
			if (hasChild) {
				// Output Child Elements
				for(int i = 0; i < sizeOfProgressEntry; i++){
					// All ProgressEntry children are written before any ProgressEntryDef, whatever
					// order they were added in. appendChild sorts them back into their lists by
					// type when reading.
					ProgressEntry child = mProgressEntry.get(i);
					child.makeTextElement(writer);
				}
				for(int i = 0; i < sizeOfProgressEntryDef; i++){
					ProgressEntryDef child = mProgressEntryDef.get(i);
					child.makeTextElement(writer);
				}
				
				// EndTag writer
				writer.write(element[1]);
			}

		} catch (IOException e) {
			e.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage(
					"IOException：writing Writer failed",
					"makeTextElement(Writer)",
					"Progress"));
			// The update flag is cleared only after a complete write. On IOException this rethrow
			// skips the reset, so the model still counts as updated.
			throw e;
		}

		// Initialized update flag.
		setIsUpdate(false);
	}

	/**
	 * The given attribute are parsed and set to the target object.
	 * @param attribList Attribute list to be parsed
	 */
	@Override
	public void parseElement(Properties attribList) {
		// Nothing in this Progress Element
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.job.body.model.base.RootDataObjectInterface#appendChild(jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface)
	 */
	@Override
	public void appendChild(DataObjectInterface dataObject) {
		// Children of any other type are dropped silently and no error is raised.
		if (dataObject instanceof ProgressEntry) {
			mProgressEntry.add((ProgressEntry)dataObject);
		}else if(dataObject instanceof ProgressEntryDef) {
			mProgressEntryDef.add((ProgressEntryDef)dataObject);
		}
	}

	/**
	 * Gets the ProgressEntry specified by index.
	 * @param index Index of ProgressEntry
	 * @return Target ProgressEntry element
	 */
	public ProgressEntry getProgressEntry(int index) {
		return mProgressEntry.get(index);
	}

	/**
	 * Returns the array of all ProgressEntry elements.
	 * This array is duplication of them, changes of this array never reflect to this document model.
	 * @return ProgressEntry[] Array of ProgressEntry elements
	 */
	public ProgressEntry[] getProgressEntryArray() {
		// Returns null, not an empty array, when the list is empty, so callers must check for null
		// before iterating.
		return sizeProgressEntry() == 0 ? null : mProgressEntry.toArray(new ProgressEntry[0]);
	}

	/**
	 * Set the ProgressEntry to the given location specified by index.
	 * @param index Index of ProgressEntry
	 * @param progressEntry ProgressEntry to set
	 * @return ProgressEntry Removed ProgressEntry element
	 */
	public ProgressEntry setProgressEntry(int index, ProgressEntry progressEntry) {
		return mProgressEntry.setUpdate(index, progressEntry);
	}

	/**
	 * To add the given ProgressEntry to the last of ProgressEntry list.
	 * @param progressEntry ProgressEntry to add
	 */
	public void addProgressEntry(ProgressEntry progressEntry) {
		mProgressEntry.addUpdate(progressEntry);
	}

	/**
	 * To add the given ProgressEntry to target index of ProgressEntry list.
	 * @param index Index of ProgressEntry
	 * @param progressEntry ProgressEntry to add
	 */
	public void addProgressEntry(int index, ProgressEntry progressEntry) {
		mProgressEntry.addUpdate(index, progressEntry);
	}

	/**
	 * To remove ProgressEntry from target index.
	 * @param index Index of ProgressEntry
	 * @return ProgressEntry Removed ProgressEntry
	 */
	public ProgressEntry removeProgressEntry(int index) {
		return mProgressEntry.removeUpdate(index);
	}

	/**
	 * Remove all of ProgressEntry element.
	 */
	public void clearProgressEntry() {
		mProgressEntry.clearUpdate();
	}

	/**
	 * Get the number of ProgressEntry element in this document
	 * @return int Number of ProgressEntry element
	 */
	public int sizeProgressEntry() {
		return mProgressEntry.size();
	}

	public ProgressEntryDef getProgressEntryDef(int index) {
		return mProgressEntryDef.get(index);
	}

	public ProgressEntryDef[] getProgressEntryDefArray() {
		// Same rule as getProgressEntryArray: null when there are no ProgressEntryDef elements.
		return sizeProgressEntryDef() == 0 ? null : mProgressEntryDef.toArray(new ProgressEntryDef[0]);
	}

	public ProgressEntryDef setProgressEntryDef(int index, ProgressEntryDef progressEntryDef) {
		return mProgressEntryDef.setUpdate(index, progressEntryDef);
	}

	public void addProgressEntryDef(ProgressEntryDef progressEntryDef) {
		mProgressEntryDef.addUpdate(progressEntryDef);
	}

	/**
	 * To add the given ProgressEntryDef to target index of ProgressEntryDef list.
	 * @param index Index of ProgressEntryDef
	 * @param progressEntryDef ProgressEntryDef to add
	 */
	public void addProgressEntryDef(int index, ProgressEntryDef progressEntryDef) {
		mProgressEntryDef.addUpdate(index, progressEntryDef);
	}

	/**
	 * To remove the given ProgressEntryDef from target index.
	 * @param index Index of ProgressEntryDef
	 * @return ProgressEntryDef Removed ProgressEntryDef
	 */
	public ProgressEntryDef removeProgressEntryDef(int index) {
		return mProgressEntryDef.removeUpdate(index);
	}

	public void clearProgressEntryDef() {
		mProgressEntryDef.clearUpdate();
	}

	public int sizeProgressEntryDef() {
		return mProgressEntryDef.size();
	}


	/**
	 * Set the path to this model.
	 * @param path Path to this model file
	 */
	@Override
	public void setPath(String path) {
		// The path is only stored. makeTextElement writes to the writer it is given and never
		// reads this path.
		mPath = path;
	}


	/**
	 * Get the path to file where this model will be saved.
	 * @return The path
	 */
	@Override
	public String getPath() {
		return mPath;
	}


}
