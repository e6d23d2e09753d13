package jp.co.pelvalix.equios.job.body.model.impl.xml.section;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JOBArrayList;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.UpdateManagerInterface;
import jp.co.pelvalix.equios.job.body.model.base.XYPair;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * <P>
 * Object-Java Mapping class for SectionPage tag.
 * </P>
 */
public class SectionPage implements DataObjectInterface {
	/** element name */
	public static final String ELEMENT_NAME = "SectionPage";
	/** attribute name Order */
	private static final String ATTRIBUTE_NAME_ORDER = "Order";
	/** attribute name TotalOrder */
	private static final String ATTRIBUTE_NAME_TOTAL_ORDER = "TotalOrder";
	/** attribute name Pagenation */
	private static final String ATTRIBUTE_NAME_PAGENATION = "Pagenation";
	/** attribute name ColorantControlRef */
	private static final String ATTRIBUTE_NAME_COLORANT_CONTROL_REF = "ColorantControlRef";
	/** attribute name AssignType */
	private static final String ATTRIBUTE_NAME_ASSIGN_TYPE = "AssignType";
	/** AssignType attribute value "Single" */
	public static final String ASSIGN_TYPE_SINGLE = "Single";
	/** AssignType attribute value "Versioning" */
	public static final String ASSIGN_TYPE_VERSIONING = "Versioning";
	/** AssignType attribute value "Variable" */
	public static final String ASSIGN_TYPE_VARIABLE = "Variable";
	/** AssignType attribute value "SectionRef" */
	public static final String ASSIGN_TYPE_SECTION_REF = "SectionRef";
	/** AssignType attribute value "JobRef" */
	public static final String ASSIGN_TYPE_JOB_REF = "JobRef";
	/** attribute name RefJobName */
	private static final String ATTRIBUTE_NAME_REF_JOB_NAME = "RefJobName";
	/** attribute name RefJobRoot */
	private static final String ATTRIBUTE_NAME_REF_JOB_ROOT = "RefJobRoot";
	/** attribute name RefSectionNumber */
	private static final String ATTRIBUTE_NAME_REF_SECTION_NUMBER = "RefSectionNumber";
	/** attribute name RefPageOrder */
	private static final String ATTRIBUTE_NAME_REF_PAGE_ORDER = "RefPageOrder";
	/** attribute name IsAvailable */
	private static final String ATTRIBUTE_NAME_IS_AVAILABLE = "IsAvailable";
	/** attribute name PageOrderNumber */
	private static final String ATTRIBUTE_NAME_PAGE_ORDER_NUMBER = "PageOrderNumber";
	/** attribute name PageProofCount */
	private static final String ATTRIBUTE_NAME_PAGE_PROOF_COUNT = "PageProofCount";
	/** attribute name PageProofChecking */
	private static final String ATTRIBUTE_NAME_PAGE_PROOF_CHECKING = "PageProofChecking";
	/** PageProofChecking attribute value "OK" */
	public static final String PAGE_PROOF_CHECKING_OK = "OK";
	/** PageProofChecking attribute value "NotYet" */
	public static final String PAGE_PROOF_CHECKING_NOT_YET = "NotYet";
	/** PageProofChecking attribute value "NotCheck" */
	public static final String PAGE_PROOF_CHECKING_NOT_CHECK = "NotCheck";
	/** attribute name PageSize */
	private static final String ATTRIBUTE_NAME_PAGE_SIZE = "PageSize";
	/** attribute name IsUnoutputtedPage */
	private static final String ATTRIBUTE_NAME_IS_UNOUTPUTTED_PAGE = "IsUnoutputtedPage";
	/** attribute name IsNotUsedByFreePageSequence */
	private static final String ATTRIBUTE_NAME_IS_NOT_USED_BY_FREE_PAGE_SEQUENCE = "IsNotUsedByFreePageSequence";
	/** attribute value Order */
	private int mOrder = 0;
	/** attribute value TotalOrder */
	private Integer mTotalOrder = null;
	/** attribute value Pagenation */
	private String mPagenation = null;
	/** attribute value ColorantControlRef */
	private Integer mColorantControlRef = null;
	/** attribute value AssignType */
	private String mAssignType = null;
	/** attribute value RefJobName */
	private String mRefJobName = null;
	/** attribute value RefJobRoot */
	private String mRefJobRoot = null;
	/** attribute value RefSectionNumber */
	private Integer mRefSectionNumber = null;
	/** attribute value RefPageOrder */
	private Integer mRefPageOrder = null;
	/** attribute value IsAvailable */
	private boolean mIsAvailable = true;
	/** attribute value PageOrderNumber */
	private Integer mPageOrderNumber = null;
	/** attribute value PageProofCount */
	private Integer mPageProofCount = new Integer(0);
	/** attribute value PageProofChecking */
	private String mPageProofChecking = null;
	/** attribute value PageSize */
	private XYPair mPageSize = null;
	/** attribute value IsUnoutputtedPage */
	private boolean mIsUnoutputtedPage = false;
	/** attribute value IsNotUsedByFreePageSequence */
	private boolean mIsNotUsedByFreePageSequence = false;
	/** <{@code AssignedPage}>JOBArrayList */
	private JOBArrayList<AssignedPage> mAssignedPage = null;
	/** UpdateManager hold instance */
	private UpdateManagerInterface mUpdateManager = null;

	/**
	 * <P>
	 * Constructor
	 * </p>
	 * @param manager UpdateManager
	 */
	public SectionPage (UpdateManagerInterface manager) {
		// The same manager is also handed to the AssignedPage list, so the attributes and the
		// child list report to one manager.
		mUpdateManager = manager;

		// The list is created here and never reassigned, so mAssignedPage is never null.
		mAssignedPage = new JOBArrayList<AssignedPage>(mUpdateManager);
	}

	/**
	 * basic setter method of Order attribute
	 * @param order Order attribute value
	 */
	private void setOrderBase (int order) {
		mOrder = order;
	}

	/**
	 * Setter method of Order attribute value
	 * @param order Order attribute value
	 */
	public void setOrder(int order) {
		setOrderBase(order);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Getter method of Order attribute
	 * @return Order attribute value
	 */
	public int getOrder() {
		return mOrder;
	}

	/**
	 * basic setter method of TotalOrder attribute
	 * @param order TotalOrder attribute value
	 */
	private void setTotalOrderBase (Integer order) {
		mTotalOrder = order;
	}

	/**
	 * Setter method of TotalOrder attribute value
	 * @param order TotalOrder attribute value
	 */
	public void setTotalOrder (Integer order) {
		setTotalOrderBase(order);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Getter method of TotalOrder attribute
	 * @return TotalOrder attribute value
	 */
	public Integer getTotalOrder () {
		return mTotalOrder;
	}

	/**
	 * basic setter method of Pagenation attribute
	 * @param block Pagenation attribute value
	 */
	private void setPagenationBase(String block) {
		mPagenation = block;
	}

	/**
	 * Setter method of Pagenation attribute value
	 * @param block Pagenation attribute value
	 */
	public void setPagenation(String block) {
		setPagenationBase(block);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Getter method of Pagenation attribute
	 * @return Pagenation attribute value
	 */
	public String getPagenation() {
		return mPagenation;
	}

	/**
	 * basic setter method of ColorantControlRef attribute
	 * @param code ColorantControlRef attribute value
	 */
	private void setColorantControlRefBase(Integer code) {
		mColorantControlRef = code;
	}

	/**
	 * Setter method of ColorantControlRef attribute value
	 * @param code ColorantControlRef attribute value
	 */
	public void setColorantControlRef(Integer code) {
		setColorantControlRefBase(code);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Getter method of ColorantControlRef attribute
	 * @return ColorantControlRef attribute value
	 */
	public Integer getColorantControlRef() {
		return mColorantControlRef;
	}

	/**
	 * basic setter method of mAssignType attribute
	 * @param type mAssignType attribute value
	 */
	private void setAssignTypeBase (String type) {
		mAssignType = type;
	}

	/**
	 * Setter method of AssignType attribute value
	 * @param type AssignType attribute value
	 */
	public void setAssignType (String type) {
		setAssignTypeBase(type);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Getter method of AssignType attribute
	 * @return AssignType attribute value
	 */
	public String getAssignType () {
		return mAssignType;
	}

	/**
	 * basic setter method of RefJobName attribute
	 * @param name RefJobName attribute value
	 */
	private void setRefJobNameBase(String name) {
		mRefJobName = name;
	}

	/**
	 * Setter method of RefJobName attribute value
	 * @param name RefJobName attribute value
	 */
	public void setRefJobName(String name) {
		setRefJobNameBase(name);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Getter method of RefJobName attribute
	 * @return RefJobName attribute value
	 */
	public String getRefJobName() {
		return mRefJobName;
	}

	/**
	 * basic setter method of RefJobRoot attribute
	 * @param root RefJobRoot attribute value
	 */
	private void setRefJobRootBase(String root) {
		mRefJobRoot = root;
	}

	/**
	 * Setter method of RefJobRoot attribute value
	 * @param root RefJobRoot attribute value
	 */
	public void setRefJobRoot(String root) {
		setRefJobRootBase(root);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Getter method of RefJobRoot attribute
	 * @return RefJobRoot attribute value
	 */
	public String getRefJobRoot() {
		return mRefJobRoot;
	}

	/**
	 * basic setter method of RefSectionNumber attribute
	 * @param number RefSectionNumber attribute value
	 */
	private void setRefSectionNumberBase(Integer number) {
		mRefSectionNumber = number;
	}

	/**
	 * Setter method of RefSectionNumber attribute value
	 * @param number RefSectionNumber attribute value
	 */
	public void setRefSectionNumber(Integer number) {
		setRefSectionNumberBase(number);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Getter method of RefSectionNumber attribute
	 * @return RefSectionNumber attribute value
	 */
	public Integer getRefSectionNumber() {
		return mRefSectionNumber;
	}

	/**
	 * basic setter method of RefPageOrder attribute
	 * @param order RefPageOrder attribute value
	 */
	private void setRefPageOrderBase (Integer order) {
		mRefPageOrder = order;
	}

	/**
	 * Setter method of mRefPageOrder attribute value
	 * @param order mRefPageOrder attribute value
	 */
	public void setRefPageOrder (Integer order) {
		setRefPageOrderBase(order);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Getter method of RefPageOrder attribute
	 * @return RefPageOrder attribute value
	 */
	public Integer getRefPageOrder () {
		return mRefPageOrder;
	}

	/**
	 * basic setter method of IsAvailable attribute
	 * @param avail IsAvailable attribute value
	 */
	private void setIsAvailableBase (boolean avail) {
		mIsAvailable = avail;
	}

	/**
	 * Setter method of IsAvailable attribute value
	 * @param avail IsAvailable attribute value
	 */
	public void setIsAvailable (boolean avail) {
		setIsAvailableBase(avail);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Getter method of IsAvailable attribute
	 * @return IsAvailable attribute value
	 */
	public boolean getIsAvailable () {
		return mIsAvailable;
	}

	/**
	 * basic setter method of PageOrderNumber attribute
	 * @param number PageOrderNumber attribute value
	 */
	private void setPageOrderNumberBase(Integer number) {
		mPageOrderNumber = number;
	}

	/**
	 * Setter method of PageOrderNumber attribute value
	 * @param number PageOrderNumber attribute value
	 */
	public void setPageOrderNumber(Integer number) {
		setPageOrderNumberBase(number);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Getter method of PageOrderNumber attribute
	 * @return PageOrderNumber attribute value
	 */
	public Integer getPageOrderNumber() {
		return mPageOrderNumber;
	}

	/**
	 * basic setter method of mPageProofCount attribute
	 * @param count PageProofCount attribute value
	 */
	private void setPageProofCountBase(Integer count) {
		mPageProofCount = count;
	}

	/**
	 * Setter method of PageProofCount attribute value
	 * @param count PageProofCount attribute value
	 */
	public void setPageProofCount(Integer count) {
		setPageProofCountBase(count);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Getter method of PageProofCount attribute
	 * @return PageProofCount attribute value
	 */
	public Integer getPageProofCount() {
		return mPageProofCount;
	}

	/**
	 * basic setter method of PageProofChecking attribute
	 * @param mode PageProofChecking attribute value
	 */
	private void setPageProofCheckingBase (String mode) {
		mPageProofChecking = mode;
	}

	/**
	 * Setter method of PageProofChecking attribute value
	 * @param mode PageProofChecking attribute value
	 */
	public void setPageProofChecking (String mode) {
		setPageProofCheckingBase(mode);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Getter method of PageProofChecking attribute
	 * @return PageProofChecking attribute value
	 */
	public String getPageProofChecking () {
		return mPageProofChecking;
	}

	/**
	 * basic setter method of PageSize attribute
	 * @param size PageSize attribute value
	 */
	private void setPageSizeBase (XYPair size) {
		mPageSize = size;
	}

	/**
	 * Setter method of PageSize attribute value
	 * @param size PageSize attribute value
	 */
	public void setPageSize (XYPair size) {
		setPageSizeBase(size);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Getter method of PageSize attribute
	 * @return PageSize attribute value
	 */
	public XYPair getPageSize () {
		return mPageSize;
	}

	/**
	 * basic setter method of IsUnoutputtedPage attribute
	 * @param outputted IsUnoutputtedPage attribute value
	 */
	private void setIsUnoutputtedPageBase (boolean outputted) {
		mIsUnoutputtedPage = outputted;
	}

	/**
	 * Setter method of IsUnoutputtedPage attribute value
	 * @param outputted IsUnoutputtedPage attribute value
	 */
	public void setIsUnoutputtedPage (boolean outputted) {
		setIsUnoutputtedPageBase(outputted);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Getter method of IsUnoutputtedPage attribute
	 * @return IsUnoutputtedPage attribute value
	 */
	public boolean getIsUnoutputtedPage () {
		return mIsUnoutputtedPage;
	}

	/**
	 * basic setter method of IsNotUsedByFreePageSequence attribute
	 * @param used IsNotUsedByFreePageSequence attribute value
	 */
	private void setIsNotUsedByFreePageSequenceBase (boolean used) {
		mIsNotUsedByFreePageSequence = used;
	}

	/**
	 * Setter method of IsNotUsedByFreePageSequence attribute value
	 * @param used IsNotUsedByFreePageSequence attribute value
	 */
	public void setIsNotUsedByFreePageSequence (boolean used) {
		setIsNotUsedByFreePageSequenceBase(used);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Getter method of IsNotUsedByFreePageSequence attribute
	 * @return IsNotUsedByFreePageSequence attribute value
	 */
	public boolean getIsNotUsedByFreePageSequence () {
		return mIsNotUsedByFreePageSequence;
	}

	/**
	 * <P>
	 * Method which generate element text block.
	 * </P>
	 * @return Strings to write out.
	 * @throws IOException internal requested Writer object IOException raised.
	 */
	public String makeTextElement() throws IOException {
		StringWriter sw = new StringWriter();
		makeTextElement(sw);
		return sw.toString();
	}

	/**
	 * <P>
	 * Method which generate element text block.<br>
	 * Add to outputStream.
	 * </P>
	 * @param writer {@link Writer} Object for output XML.
	 * @throws IOException internal requested Writer object IOException raised.
	 */
	public void makeTextElement(Writer writer) throws IOException {
		// AssignType is put without a null check, further down. A null mAssignType makes
		// Properties throw NullPointerException, so it must be set before writing.
		Properties propList = new Properties();
		boolean hasChild = false;

		// necessary
		propList.setProperty(ATTRIBUTE_NAME_ORDER, Integer.toString(mOrder));

		// optional
		if (null != mTotalOrder) {
			// An optional numeric attribute is written only when its field is non-null. Order,
			// IsAvailable, IsUnoutputtedPage and IsNotUsedByFreePageSequence are primitives and
			// are always written.
			propList.setProperty(ATTRIBUTE_NAME_TOTAL_ORDER, mTotalOrder.toString());
		}
		if (null != mPagenation) {
			// Pagenation, RefJobName and RefJobRoot pass through JobModelUtility.convertString
			// before output. AssignType and PageProofChecking are written as stored.
			propList.setProperty(ATTRIBUTE_NAME_PAGENATION, JobModelUtility.convertString(mPagenation));
		}
		if (null != mColorantControlRef) {
			propList.setProperty(ATTRIBUTE_NAME_COLORANT_CONTROL_REF, mColorantControlRef.toString());
		}
		// necessary
		propList.setProperty(ATTRIBUTE_NAME_ASSIGN_TYPE, mAssignType);

		// optional
		if (null != mRefJobName) {
			propList.setProperty(ATTRIBUTE_NAME_REF_JOB_NAME, JobModelUtility.convertString(mRefJobName));
		}
		if (null != mRefJobRoot) {
			propList.setProperty(ATTRIBUTE_NAME_REF_JOB_ROOT, JobModelUtility.convertString(mRefJobRoot));
		}
		if (null != mRefSectionNumber) {
			propList.setProperty(ATTRIBUTE_NAME_REF_SECTION_NUMBER, mRefSectionNumber.toString());
		}
		if (null != mRefPageOrder) {
			propList.setProperty(ATTRIBUTE_NAME_REF_PAGE_ORDER, mRefPageOrder.toString());
		}
		// IsAvailable is always written as "true" or "false". Its default of true is therefore
		// written even if it was never set.
		propList.setProperty(ATTRIBUTE_NAME_IS_AVAILABLE, Boolean.toString(mIsAvailable));

		if (null != mPageOrderNumber) {
			propList.setProperty(ATTRIBUTE_NAME_PAGE_ORDER_NUMBER, mPageOrderNumber.toString());
		}
		// mPageProofCount starts at 0, so PageProofCount is written as "0" unless it was
		// explicitly set to null.
		if (null != mPageProofCount) {
			propList.setProperty(ATTRIBUTE_NAME_PAGE_PROOF_COUNT, mPageProofCount.toString());
		}
		if (null != mPageProofChecking) {
			propList.setProperty(ATTRIBUTE_NAME_PAGE_PROOF_CHECKING, mPageProofChecking);
		}
		if (null != mPageSize) {
			// The size is written in getXYPair() form. parseElement rebuilds it with new
			// XYPair(String), so both forms must stay compatible.
			propList.setProperty(ATTRIBUTE_NAME_PAGE_SIZE, mPageSize.getXYPair());
		}
		propList.setProperty(ATTRIBUTE_NAME_IS_UNOUTPUTTED_PAGE, Boolean.toString(mIsUnoutputtedPage));
		propList.setProperty(ATTRIBUTE_NAME_IS_NOT_USED_BY_FREE_PAGE_SEQUENCE, Boolean.toString(mIsNotUsedByFreePageSequence));

		// The child count also decides the tag form: with no AssignedPage only elementStrings[0]
		// is written, and no end tag is written.
		int childCount = sizeAssignedPage();
		if (childCount > 0) {
			hasChild = true;
		}

		String[] elementStrings = JobModelUtility.createElementString(ELEMENT_NAME, propList, hasChild);

		try {
			// make element start tag
			writer.write(elementStrings[0]);

			// make child element block
			if (hasChild) {
				// Children are written in list order, between the start tag and the end tag.
				for (int index = 0; index < childCount; index++) {
					mAssignedPage.get(index).makeTextElement(writer);
				}

				// make element end tag
				writer.write(elementStrings[1]);
			}
		}
		catch (IOException e) {
			// The failure is logged and printed, then the same exception is rethrown, so a partly
			// written element reaches the caller as an IOException.
			LogMessage msg = new LogMessage("IOException：writing Writer failed", "makeTextElement(Writer)", ELEMENT_NAME);
			LoggerHolder.getLogger().error(msg);
			e.printStackTrace();
			// throw again
			throw e;
		}
	}

	/**
	 * <P>
	 * parse() method which generate each element's class from DOM
	 * </P>
	 * @param elementDigit {@link Properties} of this element attributes
	 */
	public void parseElement(Properties elementDigit) {
		// necessary
		int order = Integer.parseInt(elementDigit.getProperty(ATTRIBUTE_NAME_ORDER));
		// Order is required. A missing or non-numeric value makes Integer.parseInt throw
		// NumberFormatException, and no attributes are applied from that point on.
		setOrderBase(order);

		// optional
		String n = elementDigit.getProperty(ATTRIBUTE_NAME_TOTAL_ORDER);
		if (null != n) {
			// Optional numbers are parsed only when present. Present but non-numeric text still
			// throws NumberFormatException here.
			setTotalOrderBase(Integer.parseInt(n));
		}
		n = elementDigit.getProperty(ATTRIBUTE_NAME_PAGENATION);
		if (null != n) {
			setPagenationBase(n);
		}
		n = elementDigit.getProperty(ATTRIBUTE_NAME_COLORANT_CONTROL_REF);
		if (null != n) {
			setColorantControlRefBase(Integer.parseInt(n));
		}
		// necessary
		n = elementDigit.getProperty(ATTRIBUTE_NAME_ASSIGN_TYPE);
		// AssignType is stored even when the attribute is missing. A null then makes
		// makeTextElement throw when Properties rejects it.
		setAssignTypeBase(n);

		// optional
		n = elementDigit.getProperty(ATTRIBUTE_NAME_REF_JOB_NAME);
		if (null != n) {
			setRefJobNameBase(n);
		}
		n = elementDigit.getProperty(ATTRIBUTE_NAME_REF_JOB_ROOT);
		if (null != n) {
			setRefJobRootBase(n);
		}
		n = elementDigit.getProperty(ATTRIBUTE_NAME_REF_SECTION_NUMBER);
		if (null != n) {
			setRefSectionNumberBase(Integer.parseInt(n));
		}
		n = elementDigit.getProperty(ATTRIBUTE_NAME_REF_PAGE_ORDER);
		if (null != n) {
			setRefPageOrderBase(Integer.parseInt(n));
		}
		n = elementDigit.getProperty(ATTRIBUTE_NAME_IS_AVAILABLE);
		if (null != n) {
			// Boolean.parseBoolean gives true only for "true", ignoring case, and false for any
			// other text. A missing attribute keeps the default true.
			setIsAvailableBase(Boolean.parseBoolean(n));
		}

		n = elementDigit.getProperty(ATTRIBUTE_NAME_PAGE_ORDER_NUMBER);
		if (null != n) {
			// new Integer(String) throws NumberFormatException on non-numeric text, just as
			// parseInt does.
			setPageOrderNumberBase(new Integer(n));
		}
		n = elementDigit.getProperty(ATTRIBUTE_NAME_PAGE_PROOF_COUNT);
		if (null != n) {
			// A missing PageProofCount keeps the initial 0 rather than becoming null.
			setPageProofCountBase(new Integer(n));
		}
		n = elementDigit.getProperty(ATTRIBUTE_NAME_PAGE_PROOF_CHECKING);
		if (null != n) {
			setPageProofCheckingBase(n);
		}
		n = elementDigit.getProperty(ATTRIBUTE_NAME_PAGE_SIZE);
		if (null != n) {
			setPageSizeBase(new XYPair(n));
		}

		n = elementDigit.getProperty(ATTRIBUTE_NAME_IS_UNOUTPUTTED_PAGE);
		if (null != n) {
			// Any value other than "true", ignoring case, gives false, which is the same as the
			// default.
			setIsUnoutputtedPageBase(Boolean.parseBoolean(n));
		}

		n = elementDigit.getProperty(ATTRIBUTE_NAME_IS_NOT_USED_BY_FREE_PAGE_SEQUENCE);
		if (null != n) {
			setIsNotUsedByFreePageSequenceBase(Boolean.parseBoolean(n));
		}
	}

	/**
	 * Perform the appendChild() method
	 * @param child child Object
	 */
	public void appendChild(DataObjectInterface child) {
		// Any child other than an AssignedPage throws ClassCastException. Children are added with
		// add, while the public mutators below use the Update variants.
		AssignedPage obj = (AssignedPage)child;
		mAssignedPage.add(obj);
	}

	/**
	 * Get instance {@link AssignedPage}
	 * @param position Index
	 * @return instance {@link AssignedPage}
	 */
	public AssignedPage getAssignedPage (int position) {
		return mAssignedPage.get(position);
	}

	/**
	 * Set instance {@link AssignedPage}
	 * @param position Index
	 * @param object Instance of AssignedPage
	 * @return Set object instance
	 */
	public AssignedPage setAssignedPage(int position, AssignedPage object) {
		// The cast relies on setUpdate returning the element previously stored at that position.
		return mAssignedPage.setUpdate(position, object);
	}

	/**
	 * Add instance{@link AssignedPage}
	 * @param object Instance of AssignedPage
	 */
	public void addAssignedPage (AssignedPage object) {
		mAssignedPage.addUpdate(object);
	}

	/**
	 * Add instance{@link AssignedPage}<br/>
	 * Additional process required when add
	 * @param object Instance of AssignedPage
	 */
	public void addNewAssignedPage(AssignedPage object) {
		// This differs from addAssignedPage(AssignedPage) only by counting a new proof. For
		// example, a count of 2 becomes 3 after one call.
		addAssignedPage (object);
		// The increment unboxes mPageProofCount, so it throws NullPointerException if the count
		// was set to null.
		mPageProofCount++;
	}

	/**
	 * Add instance{@link AssignedPage}
	 * @param position Index
	 * @param object Instance of AssignedPage
	 */
	public void addAssignedPage (int position, AssignedPage object) {
		mAssignedPage.addUpdate(position, object);
	}

	/**
	 * remove instance{@link AssignedPage}
	 * @param position Index
	 * @return Removed instance of AssignedPage
	 */
	public AssignedPage removeAssignedPage (int position) {
		return mAssignedPage.removeUpdate(position);
	}

	/**
	 * clear instance{@link AssignedPage} ArrayList
	 */
	public void clearAssignedPage () {
		mAssignedPage.clearUpdate();
	}

	/**
	 * Get number of instance{@link AssignedPage}
	 * @return Number of instance AssignedPage
	 */
	public int sizeAssignedPage () {
		// makeTextElement uses this size to decide whether the element gets children and an end
		// tag.
		return mAssignedPage.size();
	}
}
