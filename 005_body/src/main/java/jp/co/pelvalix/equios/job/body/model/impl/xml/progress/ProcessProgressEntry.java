package jp.co.pelvalix.equios.job.body.model.impl.xml.progress;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.UpdateManagerInterface;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * ProcessProgressEntry
 */
public class ProcessProgressEntry implements DataObjectInterface {

	/*****************************
	 * Element Name
	 *****************************/

	public static final String ELEMENT_NAME = "ProcessProgressEntry";

	/*****************************
	 * AttributeName
	 *****************************/

	// ProcessID
	private static final String ATTRIBUTE_NAME_PROCESS_ID = "ProcessID";

	// Type
	private static final String ATTRIBUTE_NAME_TYPE = "Type";

	// SubType
	private static final String ATTRIBUTE_NAME_SUB_TYPE = "SubType";

	// TypeExtension
	private static final String ATTRIBUTE_NAME_TYPE_EXTENSION = "TypeExtension";

	// Status
	private static final String ATTRIBUTE_NAME_STATUS = "Status";

	// FinishedTaskID
	private static final String ATTRIBUTE_NAME_FINISHED_TASK_ID = "FinishedTaskID";

	// TaskAmount
	private static final String ATTRIBUTE_NAME_TASK_AMOUNT = "TaskAmount";

	// FinishedTaskCount
	private static final String ATTRIBUTE_NAME_FINISHED_TASK_COUNT = "FinishedTaskCount";

	// GoingTaskCount
	private static final String ATTRIBUTE_NAME_GOING_TASK_COUNT = "GoingTaskCount";

	/*****************************
	 * Status
	 *****************************/
	
	/**
	 * Ready
	 */
	public static final String STATUS_READY = "Ready";
	
	/**
	 * InProgress
	 */
	public static final String STATUS_IN_PROGRESS = "InProgress";
	
	/**
	 * Completed
	 */
	public static final String STATUS_COMPLETED = "Completed";
	
	/**
	 * Aborted
	 */
	public static final String STATUS_ABORTED = "Aborted";
	
	/**
	 * Deleted
	 */
	public static final String STATUS_DELETED = "Deleted";
	
	/**
	 * amount fixed
	 */
	public static final String STATUS_AMOUNT_FIXED = "AmountFixed";
	
	/**
	 * waiting
	 */
	public static final String STATUS_WAITING = "Waiting";
	
	/**
	 * unknown
	 */
	public static final String STATUS_UNKNOWN = "Unkown";


	/*****************************
	 * Field
	 *****************************/

	/**
	 * ProcessID
	 */
	private String mProcessID = null;

	/**
	 * Type
	 */
	private String mType = null;

	/**
	 * SubType
	 */
	private String mSubType = null;

	/**
	 * TypeExtension
	 */
	private String mTypeExtension = null;

	/**
	 * Status
	 */
	private String mStatus = null;

	/**
	 * FinishedTaskID
	 */
	private String mFinishedTaskID = null;

	/**
	 * TaskAmount
	 */
	private int mTaskAmount = 0;

	/**
	 * FinishedTaskCount
	 */
	private int mFinishedTaskCount = 0;

	/**
	 * GoingTaskCount
	 */
	private int mGoingTaskCount = 0;

	/**
	 * The instance of manager for update history
	 */
	private UpdateManagerInterface mUpdateManager = null;


	/*****************************
	 * Method
	 *****************************/

	/**
	 * The constructor
	 * @param updateManager
	 */
	public ProcessProgressEntry(UpdateManagerInterface updateManager) {
		// Unlike EventEntry, a null manager is allowed here. setIsUpdate checks for it, so an
		// entry can be built and edited before it has a manager and be given one later through
		// setUpdateManager.
		mUpdateManager = updateManager;
	}

	/**
	 * Set the update manager to this ProcessProgressEntry object.
	 * @param updateManager update manager to be set
	 */
	public void setUpdateManager(UpdateManagerInterface updateManager) {
		// Only changes made after this call are reported to the new manager, and earlier edits are
		// not replayed. Passing null turns reporting off.
		mUpdateManager = updateManager;
	}

	/**
	 * Set update flag.
	 */
	private void setIsUpdate() {
		// Every public setter goes through this check, so with no manager the values still change
		// but nothing is flagged.
		if (mUpdateManager!=null) {
			mUpdateManager.setIsUpdate(true);
		}
	}

	/**
	 * ProcessID set value method(common part).
	 *
	 * @param processID Target value
	 */
	private void setProcessIDBase(String processID) {

		// Set the value to member field
		mProcessID =  processID;
	}

	/**
	 * Set the given value to ProcessID as an attribute.
	 *
	 * @param processID Target value
	 */
	public void setProcessID(String processID) {

		// Set the value to member field
		setProcessIDBase(processID);

		// Help overlooking and Set update flag
		setIsUpdate();
	}

	/**
	 * Get the value of ProcessID attribute.
	 *
	 * @return ProcessID attribute
	 */
	public String getProcessID() {
		// Return the value
		return mProcessID;
	}


	/**
	 * Type set value method(common part).
	 *
	 * @param type Target value
	 */
	private void setTypeBase(String type) {

		// Set the value to member field
		mType =  type;
	}

	/**
	 * Set the given value to Type as an attribute.
	 *
	 * @param type Target value
	 */
	public void setType(String type) {

		// Set the value to member field
		setTypeBase(type);

		// Help overlooking and Set update flag
		setIsUpdate();
	}

	/**
	 * Get the value of Type attribute.
	 *
	 * @return Type attribute
	 */
	public String getType() {
		// Return the value
		return mType;
	}


	/**
	 * SubType set value method(common part).
	 *
	 * @param subType Target value
	 */
	private void setSubTypeBase(String subType) {

		// Set the value to member field
		mSubType =  subType;
	}

	/**
	 * Set the given value to SubType as an attribute.
	 *
	 * @param subType Target value
	 */
	public void setSubType(String subType) {

		// Set the value to member field
		setSubTypeBase(subType);

		// Help overlooking and Set update flag
		setIsUpdate();
	}

	/**
	 * Get the value of SubType attribute.
	 *
	 * @return SubType attribute
	 */
	public String getSubType() {
		// Return the value
		return mSubType;
	}


	/**
	 * TypeExtension set value method(common part).
	 *
	 * @param typeExtension Target value
	 */
	private void setTypeExtensionBase(String typeExtension) {

		// Set the value to member field
		mTypeExtension =  typeExtension;
	}

	/**
	 * Set the given value to TypeExtension as an attribute.
	 *
	 * @param typeExtension Target value
	 */
	public void setTypeExtension(String typeExtension) {

		// Set the value to member field
		setTypeExtensionBase(typeExtension);

		// Help overlooking and Set update flag
		setIsUpdate();
	}

	/**
	 * Get the value of TypeExtension attribute.
	 *
	 * @return TypeExtension attribute
	 */
	public String getTypeExtension() {
		// Return the value
		return mTypeExtension;
	}


	/**
	 * Status set value method(common part).
	 *
	 * @param status Target value
	 */
	private void setStatusBase(String status) {

		// Set the value to member field
		mStatus =  status;
	}

	/**
	 * Set the given value to Status as an attribute.
	 *
	 * @param status Target value
	 */
	public void setStatus(String status) {

		// Set the value to member field
		setStatusBase(status);

		// Help overlooking and Set update flag
		setIsUpdate();
	}

	/**
	 * Get the value of Status attribute.
	 *
	 * @return Status attribute
	 */
	public String getStatus() {
		// Return the value
		return mStatus;
	}


	/**
	 * FinishedTaskID set value method(common part).
	 *
	 * @param finishedTaskID Target value
	 */
	private void setFinishedTaskIDBase(String finishedTaskID) {

		// Set the value to member field
		mFinishedTaskID =  finishedTaskID;
	}

	/**
	 * Set the given value to FinishedTaskID as an attribute.
	 *
	 * @param finishedTaskID Target value
	 */
	public void setFinishedTaskID(String finishedTaskID) {

		// Set the value to member field
		setFinishedTaskIDBase(finishedTaskID);

		// Help overlooking and Set update flag
		setIsUpdate();
	}

	/**
	 * Get the value of FinishedTaskID attribute.
	 *
	 * @return FinishedTaskID attribute
	 */
	public String getFinishedTaskID() {
		// Return the value
		return mFinishedTaskID;
	}


	/**
	 * TaskAmount set value method(common part).
	 *
	 * @param taskAmount Target value
	 */
	private void setTaskAmountBase(int taskAmount) {

		// Set the value to member field
		mTaskAmount =  taskAmount;
	}

	/**
	 * Set the given value to TaskAmount as an attribute.
	 *
	 * @param taskAmount Target value
	 */
	public void setTaskAmount(int taskAmount) {

		// Set the value to member field
		setTaskAmountBase(taskAmount);

		// Help overlooking and Set update flag
		setIsUpdate();
	}

	/**
	 * Get the value of TaskAmount attribute.
	 *
	 * @return TaskAmount attribute
	 */
	public int getTaskAmount() {
		// Return the value
		return mTaskAmount;
	}


	/**
	 * FinishedTaskCount set value method(common part).
	 *
	 * @param finishedTaskCount Target value
	 */
	private void setFinishedTaskCountBase(int finishedTaskCount) {

		// Set the value to member field
		mFinishedTaskCount =  finishedTaskCount;
	}

	/**
	 * Set the given value to FinishedTaskCount as an attribute.
	 *
	 * @param finishedTaskCount Target value
	 */
	public void setFinishedTaskCount(int finishedTaskCount) {

		// Set the value to member field
		setFinishedTaskCountBase(finishedTaskCount);

		// Help overlooking and Set update flag
		setIsUpdate();
	}

	/**
	 * Get the value of FinishedTaskCount attribute.
	 *
	 * @return FinishedTaskCount attribute
	 */
	public int getFinishedTaskCount() {
		// Return the value
		return mFinishedTaskCount;
	}


	/**
	 * GoingTaskCount set value method(common part).
	 *
	 * @param goingTaskCount Target value
	 */
	private void setGoingTaskCountBase(int goingTaskCount) {

		// Set the value to member field
		mGoingTaskCount =  goingTaskCount;
	}

	/**
	 * Set the given value to GoingTaskCount as an attribute.
	 *
	 * @param goingTaskCount Target value
	 */
	public void setGoingTaskCount(int goingTaskCount) {

		// Set the value to member field
		setGoingTaskCountBase(goingTaskCount);

		// Help overlooking and Set update flag
		setIsUpdate();
	}

	/**
	 * Get the value of GoingTaskCount attribute.
	 *
	 * @return GoingTaskCount attribute
	 */
	public int getGoingTaskCount() {
		// Return the value
		return mGoingTaskCount;
	}


	/**
	 * Make text data of the document object(this ProcessProgressEntry)
	 * and return it as a String object.
	 * @return String Text data of this ProcessProgressEntry object
	 * @throws IOException This will be thrown if failed to generate text data
	 *                        of this ProcessProgressEntry object
	 */
	public String makeTextElement() throws IOException {
		// Generate StringWriter
		StringWriter writer = new StringWriter();
		// Generate text element
		makeTextElement(writer);
		// Return text data of this ProcessProgressEntry
		return writer.toString();
	}

	/**
	 * Create a text element representing this ProcessProgressEntry object.
	 * @param writer Writer for writing text element
	 * @throws IOException This will be thrown if failed to create a text element
	 */
	public void makeTextElement(Writer writer)
			throws IOException {

		// List establishment of Attribute
		Properties attribList = new Properties();

		// ProcessID
		attribList.setProperty(ATTRIBUTE_NAME_PROCESS_ID, mProcessID);

		// Type
		attribList.setProperty(ATTRIBUTE_NAME_TYPE, mType);

		// SubType
		attribList.setProperty(ATTRIBUTE_NAME_SUB_TYPE, mSubType);

		// TypeExtension
		if (mTypeExtension != null && mTypeExtension.length() > 0) {
			// TypeExtension is the only optional attribute. It is omitted when null or empty, so
			// it never reaches setProperty as null. ProcessID, Type, SubType, Status and
			// FinishedTaskID have no such guard and must be non-null here, or Properties throws
			// NullPointerException. The three counts are always written as plain decimals, e.g. 0
			// becomes "0" and -1 becomes "-1".
			attribList.setProperty(ATTRIBUTE_NAME_TYPE_EXTENSION, mTypeExtension);
		}

		// Status
		attribList.setProperty(ATTRIBUTE_NAME_STATUS, mStatus);

		// FinishedTaskID
		attribList.setProperty(ATTRIBUTE_NAME_FINISHED_TASK_ID, mFinishedTaskID);

		// TaskAmount
		attribList.setProperty(ATTRIBUTE_NAME_TASK_AMOUNT, Integer.toString(mTaskAmount));

		// FinishedTaskCount
		attribList.setProperty(ATTRIBUTE_NAME_FINISHED_TASK_COUNT, Integer.toString(mFinishedTaskCount));

		// GoingTaskCount
		attribList.setProperty(ATTRIBUTE_NAME_GOING_TASK_COUNT, Integer.toString(mGoingTaskCount));

		// Generate an Element
		String[] element = JobModelUtility.createElementString(
				ELEMENT_NAME, attribList, false);

		// Output writer
		try {
			// With hasChild false, element[0] holds the complete element including all attributes.
			writer.write(element[0]);
		} catch (IOException e) {
			// The failure is printed and logged, then rethrown unchanged so the caller sees it.
			e.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage(
					"IOException：writing Writer failed",
					"makeTextElement(Writer)",
					"ProcessProgressEntry"));
			throw e;
		}
	}

	/**
	 * The given attribute are parsed and set to the target object.
	 * @param attribList Attribute list to be parsed
	 */
	public void parseElement(Properties attribList) {

		// ProcessID
		setProcessIDBase(attribList.getProperty(ATTRIBUTE_NAME_PROCESS_ID));

		// Type
		setTypeBase(attribList.getProperty(ATTRIBUTE_NAME_TYPE));

		// SubType
		setSubTypeBase(attribList.getProperty(ATTRIBUTE_NAME_SUB_TYPE));

		// TypeExtension
		String attr = attribList.getProperty(ATTRIBUTE_NAME_TYPE_EXTENSION);
		// A missing or empty TypeExtension leaves the current field as it is, whereas every other
		// string attribute is overwritten, with null when absent. For example, an entry holding
		// "X" keeps "X" after parsing an element without TypeExtension.
		if (attr != null && attr.length() > 0) {
			// Base setters are used throughout, so parsing never sets the update flag. The three
			// counts after this must be present and must parse as int. A missing one hands null to
			// Integer.parseInt, and text such as "1.5" also fails. Both throw
			// NumberFormatException and leave the fields set earlier in this method already
			// changed.
			setTypeExtensionBase(attr);
		}

		// Status
		setStatusBase(attribList.getProperty(ATTRIBUTE_NAME_STATUS));

		// FinishedTaskID
		setFinishedTaskIDBase(attribList.getProperty(ATTRIBUTE_NAME_FINISHED_TASK_ID));

		// TaskAmount
		setTaskAmountBase(Integer.parseInt(attribList.getProperty(ATTRIBUTE_NAME_TASK_AMOUNT)));

		// FinishedTaskCount
		setFinishedTaskCountBase(Integer.parseInt(attribList.getProperty(ATTRIBUTE_NAME_FINISHED_TASK_COUNT)));

		// GoingTaskCount
		setGoingTaskCountBase(Integer.parseInt(attribList.getProperty(ATTRIBUTE_NAME_GOING_TASK_COUNT)));

		
	}


	/**
	 * add child node to this.
	 * @param dataObject DataObject to be appended 
	 */
	@Override
	public void appendChild(DataObjectInterface dataObject) {
		// do nothing
	}


}
