/*
 * Models one attribute-only ticket element: IsActive, KeepSurfaceOrder and UseApproval flags plus
 * type, name, path, process-list and processor-group strings. Each public setter stores its value
 * and raises the shared update flag through the UpdateManagerInterface given at construction. The
 * private base setters used by parseElement store values without raising it. makeTextElement
 * collects the fields into a Properties map and writes them as a single element with no end
 * string, and parseElement reads them back from such a map. AutoMainFlow.appendChild uses the type
 * string to choose a slot for the ticket.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot;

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
 * AutoPilotConfig/AutoMainFlow/AutoTicket
 */
public class AutoTicket implements DataObjectInterface {
	public static final String ELEMENT_NAME = "AutoTicket";

	// 属性名
	private static final String ATTRIBUTE_NAME_IS_ACTIVE = "IsActive";

	private static final String ATTRIBUTE_NAME_TICKET_TYPE = "TicketType";

	private static final String ATTRIBUTE_NAME_TICKET_NAME = "TicketName";

	private static final String ATTRIBUTE_NAME_TICKET_PATH = "TicketPath";

	private static final String ATTRIBUTE_NAME_PROCESS_LIST = "ProcessList";

	private static final String ATTRIBUTE_NAME_PROCESSOR_GROUP = "ProcessorGroup";

	private static final String ATTRIBUTE_NAME_KEEP_SURFACE_ORDER = "KeepSurfaceOrder";

	private static final String ATTRIBUTE_NAME_USE_APPROVAL = "UseApproval";

	// 属性値
	public static final String TICKET_TYPE_INPUT = "Input";

	public static final String TICKET_TYPE_IMPOSED_PROOF = "ImposedProof";

	public static final String TICKET_TYPE_FINAL_OUTPUT = "FinalOutput";

	/**********************
	 * Attributeデータ *
	 **********************/
	/*	IsActive */
	private boolean mIsActive;

	/*	TicketType */
	private String mTicketType;

	/*	TicketName */
	private String mTicketName;

	/*	TicketPath */
	private String mTicketPath;

	/*	ProcessList */
	private String mProcessList;

	/*	ProcessorGroup */
	private String mProcessorGroup;

	/*	KeepSurfaceOrder */
	private boolean mKeepSurfaceOrder = false;

	/*	UseApproval */
	private boolean mUseApproval;
	
	/**
	 * Must be non-null before any public setter runs, since each setter dereferences it.
	 */
	private UpdateManagerInterface mUpdateManager = null;
	
	/**
	 * @param updateManager
	 */
	public AutoTicket(UpdateManagerInterface updateManager) {
		mUpdateManager = updateManager;
	}
	
	/**
	 * setIsActiveBase
	 * @param isActive boolean
	 */
	private void setIsActiveBase(boolean isActive) {
		mIsActive = isActive;
	}

	/**
	 * setIsActive
	 * @param isActive boolean
	 */
	public void setIsActive(boolean isActive) {
		setIsActiveBase(isActive);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * getIsActive
	 * @return boolean
	 */
	public boolean getIsActive() {
		return this.mIsActive;
	}

	/**
	 * setTicketTypeBase
	 * @param ticketType String
	 */
	private void setTicketTypeBase(String ticketType) {
		this.mTicketType = ticketType;
	}

	/**
	 * setTicketType
	 * @param ticketType String
	 */
	public void setTicketType(String ticketType) {
		// No check against the TICKET_TYPE constants is made. A type outside them is written as
		// given, but AutoMainFlow.appendChild then drops the ticket.
		setTicketTypeBase(ticketType);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * getTicketType
	 * @return String
	 */
	public String getTicketType() {
		return this.mTicketType;
	}

	/**
	 * setTicketNameBase
	 * @param ticketName String
	 */
	private void setTicketNameBase(String ticketName) {
		this.mTicketName = ticketName;
	}

	/**
	 * setTicketName
	 * @param ticketName String
	 */
	public void setTicketName(String ticketName) {
		setTicketNameBase(ticketName);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * getTicketName
	 * @return String
	 */
	public String getTicketName() {
		return this.mTicketName;
	}

	/**
	 * setTicketPathBase
	 * @param ticketPath String
	 */
	private void setTicketPathBase(String ticketPath) {
		this.mTicketPath = ticketPath;
	}

	/**
	 * setTicketPath
	 * @param ticketPath String
	 */
	public void setTicketPath(String ticketPath) {
		setTicketPathBase(ticketPath);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * getTicketPath
	 * @return String
	 */
	public String getTicketPath() {
		return this.mTicketPath;
	}

	/**
	 * setProcessListBase
	 * @param processList String
	 */
	private void setProcessListBase(String processList) {
		this.mProcessList = processList;
	}

	/**
	 * setProcessList
	 * @param processList String
	 */
	public void setProcessList(String processList) {
		setProcessListBase(processList);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * getProcessList
	 * @return String
	 */
	public String getProcessList() {
		return this.mProcessList;
	}

	/**
	 * setProcessorGroupBase
	 * @param processorGroup String
	 */
	private void setProcessorGroupBase(String processorGroup) {
		this.mProcessorGroup = processorGroup;
	}

	/**
	 * setProcessorGroup
	 * @param processorGroup String
	 */
	public void setProcessorGroup(String processorGroup) {
		setProcessorGroupBase(processorGroup);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * getProcessorGroup
	 * @return String
	 */
	public String getProcessorGroup() {
		return this.mProcessorGroup;
	}

	/**
	 * setKeepSurfaceOrderBase
	 * @param keepSurfaceOrder boolean
	 */
	private void setKeepSurfaceOrderBase(boolean keepSurfaceOrder) {
		this.mKeepSurfaceOrder = keepSurfaceOrder;
	}

	/**
	 * setKeepSurfaceOrder
	 * @param keepSurfaceOrder boolean
	 */
	public void setKeepSurfaceOrder(boolean keepSurfaceOrder) {
		setKeepSurfaceOrderBase(keepSurfaceOrder);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * getKeepSurfaceOrder
	 * @return boolean
	 */
	public boolean getKeepSurfaceOrder() {
		return this.mKeepSurfaceOrder;
	}

	/**
	 * setUseApprovalBase
	 * @param useApproval boolean
	 */
	private void setUseApprovalBase(boolean useApproval) {
		this.mUseApproval = useApproval;
	}

	/**
	 * setUseApproval
	 * @param useApproval boolean
	 */
	public void setUseApproval(boolean useApproval) {
		setUseApprovalBase(useApproval);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * getUseApproval
	 * @return boolean
	 */
	public boolean getUseApproval() {
		return this.mUseApproval;
	}

	/**
	 * makeTextElement
	 * @return String
	 * @throws IOException IOExceptionが発生した場合にスローされる
	 */
	public String makeTextElement() throws IOException {
		// Writes into an in-memory buffer and returns its text; failures from the Writer overload
		// propagate.
		StringWriter xmlBuff = new StringWriter();
		makeTextElement(xmlBuff);
		return xmlBuff.toString();
	}

	/**
	 * makeTextElement
	 * @param xmlBuff Writer
	 * @throws IOException IOExceptionが発生した場合にスローされる
	 */
	public void makeTextElement(Writer xmlBuff) throws IOException {
		/* Elementのattributeをセット */
		Properties attributes = new Properties();

		/*	IsActive */
		String valueIsActive = Boolean.toString(mIsActive);
		// Every flag is always written, as "true" or "false", so the output carries each boolean
		// whether or not it was ever set.
		attributes.setProperty(ATTRIBUTE_NAME_IS_ACTIVE, valueIsActive);

		/*	TicketType */
		String valueTicketType = mTicketType;
		// TicketType and ProcessList are stored as-is and must be non-null here, because
		// Properties.setProperty throws NullPointerException on a null value; ProcessorGroup, by
		// contrast, is checked first.
		attributes.setProperty(ATTRIBUTE_NAME_TICKET_TYPE, valueTicketType);

		/*	TicketName */
		String valueTicketName = JobModelUtility.convertString(mTicketName);
		// Name and path, and only these two, go through JobModelUtility.convertString before being
		// stored.
		attributes.setProperty(ATTRIBUTE_NAME_TICKET_NAME, valueTicketName);

		/*	TicketPath */
		String valueTicketPath = JobModelUtility.convertString(mTicketPath);
		attributes.setProperty(ATTRIBUTE_NAME_TICKET_PATH, valueTicketPath);

		/*	ProcessList */
		String valueProcessList = mProcessList;
		attributes.setProperty(ATTRIBUTE_NAME_PROCESS_LIST, valueProcessList);

		/*	ProcessorGroup */
		String valueProcessorGroup = null;
		// The assignment inside the test copies the field and checks it in one step. A null
		// processor group leaves the attribute out entirely instead of writing an empty value.
		if ((valueProcessorGroup = mProcessorGroup) != null) {
			attributes.setProperty(ATTRIBUTE_NAME_PROCESSOR_GROUP,
					valueProcessorGroup);
		}

		/*	KeepSurfaceOrder */
		attributes.setProperty(ATTRIBUTE_NAME_KEEP_SURFACE_ORDER, Boolean.toString(mKeepSurfaceOrder));

		/*	UseApproval */
		String valueUseApproval = Boolean.toString(mUseApproval);
		attributes.setProperty(ATTRIBUTE_NAME_USE_APPROVAL, valueUseApproval);

		// Passed false because the ticket has no children, so only the first string is written and
		// no end string follows.
		String[] elementStringArray = JobModelUtility.createElementString(
				ELEMENT_NAME, attributes, false);

		try {
			/* Element開始タグ出力 */
			xmlBuff.write(elementStringArray[0]);
		} catch (IOException e) {
			e.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage("IOException\uff1awriting Writer failed",
					"makeTextElement(Writer)", ELEMENT_NAME));
			throw e;
		}
	}

	/**
	 * parseElement
	 * @param attributeList 属性種別-属性値リスト
	 */
	public void parseElement(Properties attributeList) {
		/*	IsActive */
		String valueIsActive = attributeList.getProperty(ATTRIBUTE_NAME_IS_ACTIVE);
		// The Boolean(String) constructor gives true only for "true" in any letter case. A missing
		// attribute (null) or text such as "1" gives false.
		setIsActiveBase(new Boolean(valueIsActive).booleanValue());
		
		/*	TicketType */
		String valueTicketType = attributeList.getProperty(ATTRIBUTE_NAME_TICKET_TYPE);
		// Strings are taken as they appear, or null when absent; nothing in this method raises the
		// update flag.
		setTicketTypeBase(valueTicketType);
		
		/*	TicketName */
		String valueTicketName = attributeList.getProperty(ATTRIBUTE_NAME_TICKET_NAME);
		setTicketNameBase(valueTicketName);
		
		/*	TicketPath */
		String valueTicketPath = attributeList.getProperty(ATTRIBUTE_NAME_TICKET_PATH);
		setTicketPathBase(valueTicketPath);
		
		/*	ProcessList */
		String valueProcessList = attributeList.getProperty(ATTRIBUTE_NAME_PROCESS_LIST);
		setProcessListBase(valueProcessList);
		
		/*	ProcessorGroup */
		String valueProcessorGroup = attributeList.getProperty(ATTRIBUTE_NAME_PROCESSOR_GROUP);
		// A missing ProcessorGroup leaves the current value in place rather than clearing it, so
		// parsing into a ticket that already has a group keeps that group.
		if (valueProcessorGroup != null) {
			setProcessorGroupBase(valueProcessorGroup);
		}
		
		/*	KeepSurfaceOrder */
		String valueKeepSurfaceOrder = attributeList.getProperty(ATTRIBUTE_NAME_KEEP_SURFACE_ORDER);
		// A missing KeepSurfaceOrder likewise keeps the current value, which is false on a new
		// object; the Boolean is unboxed into the base setter's boolean parameter.
		if (valueKeepSurfaceOrder != null) {
			setKeepSurfaceOrderBase(new Boolean(valueKeepSurfaceOrder));
		}
		
		/*	UseApproval */
		String valueUseApproval = attributeList.getProperty(ATTRIBUTE_NAME_USE_APPROVAL);
		// UseApproval has no presence check, so an absent attribute sets it to false even if it
		// was true before.
		setUseApprovalBase(new Boolean(valueUseApproval));
	}

	/**
	 * appendChild
	 * @param child DataObjectInterface
	 */
	public void appendChild(DataObjectInterface child) {
		// do nothing
	}
}
