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
 * EventEntry
 */
public class EventEntry implements DataObjectInterface {

	/*****************************
	 * Element Name
	 *****************************/

	public static final String ELEMENT_NAME = "EventEntry";

	/*****************************
	 * AttributeName
	 *****************************/

	// EventID
	private static final String ATTRIBUTE_NAME_EVENT_ID = "EventID";

	// Level
	private static final String ATTRIBUTE_NAME_LEVEL = "Level";

	// Host
	private static final String ATTRIBUTE_NAME_HOST = "Host";


	/*****************************
	 * Level
	 *****************************/
	
	/**
	 * Faital
	 */
	public static final String LEVEL_FAITAL = "Faital";
	
	/**
	 * Query
	 */
	public static final String LEVEL_QUERY = "Query";
	
	/**
	 * Error
	 */
	public static final String LEVEL_ERROR = "Error";
	
	/**
	 * Warning
	 */
	public static final String LEVEL_WARNING = "Warning";
	
	/**
	 * Information
	 */
	public static final String LEVEL_INFORMATION = "Information";
	
	/**
	 * Report
	 */
	public static final String LEVEL_REPORT = "Report";

	/*****************************
	 * Field
	 *****************************/

	/**
	 * EventID
	 */
	private String mEventID = null;

	/**
	 * Level
	 */
	private String mLevel = null;

	/**
	 * Host
	 */
	private String mHost = null;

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
	public EventEntry(UpdateManagerInterface updateManager) {
		// The manager is stored without a null check, and the public setters call it directly, so
		// a null manager makes setEventID, setLevel and setHost throw NullPointerException.
		// parseElement uses only the Base setters, so it works without the manager and never sets
		// the update flag.
		mUpdateManager = updateManager;
	}
	



	/**
	 * EventID set value method(common part).
	 *
	 * @param eventID Target value
	 */
	private void setEventIDBase(String eventID) {

		// Set the value to member field
		mEventID =  eventID;
	}

	/**
	 * Set the given value to EventID as an attribute.
	 *
	 * @param eventID Target value
	 */
	public void setEventID(String eventID) {

		// Set the value to member field
		setEventIDBase(eventID);

		// Help overlooking and Set update flag
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Get the value of EventID attribute.
	 *
	 * @return EventID attribute
	 */
	public String getEventID() {
		// Return the value
		return mEventID;
	}


	/**
	 * Level set value method(common part).
	 *
	 * @param level Target value
	 */
	private void setLevelBase(String level) {

		// Set the value to member field
		mLevel =  level;
	}

	/**
	 * Set the given value to Level as an attribute.
	 *
	 * @param level Target value
	 */
	public void setLevel(String level) {

		// Set the value to member field
		setLevelBase(level);

		// Help overlooking and Set update flag
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Get the value of Level attribute.
	 *
	 * @return Level attribute
	 */
	public String getLevel() {
		// Return the value
		return mLevel;
	}


	/**
	 * Host set value method(common part).
	 *
	 * @param host Target value
	 */
	private void setHostBase(String host) {

		// Set the value to member field
		mHost =  host;
	}

	/**
	 * Set the given value to Host as an attribute.
	 *
	 * @param host Target value
	 */
	public void setHost(String host) {

		// Set the value to member field
		setHostBase(host);

		// Help overlooking and Set update flag
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Get the value of Host attribute.
	 *
	 * @return Host attribute
	 */
	public String getHost() {
		// Return the value
		return mHost;
	}


	/**
	 * Make text data of the document object(this EventEntry)
	 * and return it as a String object.
	 * @return String Text data of this EventEntry object
	 * @throws IOException This will be thrown if failed to generate text data
	 *                        of this EventEntry object
	 */
	public String makeTextElement() throws IOException {
		// Generate StringWriter
		StringWriter writer = new StringWriter();
		// Generate text element
		makeTextElement(writer);
		// Return text data of this EventEntry
		return writer.toString();
	}

	/**
	 * Create a text element representing this EventEntry object.
	 * @param writer Writer for writing text element
	 * @throws IOException This will be thrown if failed to create a text element
	 */
	public void makeTextElement(Writer writer)
	throws IOException {

		// List establishment of Attribute
		Properties attribList = new Properties();

		// EventID
		if (mEventID != null) attribList.setProperty(ATTRIBUTE_NAME_EVENT_ID, mEventID);

		// Level
		if (mLevel != null) attribList.setProperty(ATTRIBUTE_NAME_LEVEL, mLevel);

		// Host
		if (mHost != null) attribList.setProperty(ATTRIBUTE_NAME_HOST, mHost);

		// Generate an Element
		String[] element = JobModelUtility.createElementString(
				ELEMENT_NAME, attribList, false);

		// Output writer
		try {
			// element[0] is the complete element, because createElementString was told there are
			// no children. Attributes that were never set are left out of the element.
			writer.write(element[0]);
		} catch (IOException e) {
			// The failure is both printed and logged, and nothing partial is recovered here.
			e.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage(
					"IOException：writing Writer failed",
					"makeTextElement(Writer)",
					"EventEntry"));
			// Rethrowing the same exception keeps the failure visible to the caller, which must
			// decide what to do with a half-written writer.
			throw e;
		}
	}

	/**
	 * The given attribute are parsed and set to the target object.
	 * @param attribList Attribute list to be parsed
	 */
	public void parseElement(Properties attribList) {

		// EventID
		setEventIDBase(attribList.getProperty(ATTRIBUTE_NAME_EVENT_ID));

		// Level
		setLevelBase(attribList.getProperty(ATTRIBUTE_NAME_LEVEL));

		// Host
		setHostBase(attribList.getProperty(ATTRIBUTE_NAME_HOST));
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
