/*
 * Maps a job specification element to and from a plain object. parse copies each attribute that is
 * present on a KElement into a field, then parses every child Section and appends it to the
 * section list. build writes the non-null fields back as attributes of a new namespaced element
 * under a parent, followed by one child per section. parse ends with isValid and build begins with
 * it; isValid accepts the object only when it has a non-empty job name or a non-empty job-name
 * conversion format. The fields are shared by parse, the setters and build, so a later parse only
 * overwrites the attributes present in the new element.
 */
package jp.co.pelvalix.equios.form.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;
import com.heidelberg.JDFLib.core.vElement;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.co.pelvalix.egleg.jmfrw.common.JMFDateTime;
import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.part.PartElement;

public class ScrJobSpecification extends PartElement {

	/**
	 * Local name of the element. build joins it to the scr namespace prefix with a colon, while
	 * parse is handed the element itself and never checks its name.
	 */
	private static final String ELEMENT_NAME = "JobSpecification";

	/**
	 * Attribute names shared by parse and build, so a value written under one of these names is
	 * read back under the same name.
	 */
	private static final String ATTRIBUTE_JOB_NAME = "JobName";
	private static final String ATTRIBUTE_INPUT_CONTENT_NAME = "InputContentName";
	private static final String ATTRIBUTE_OVER_RIDE_FMT = "OverRideFmt";
	private static final String ATTRIBUTE_CONVERT_JOB_NAME_FMT = "ConvertJobNameFmt";

	private static final String ATTRIBUTE_JOB_ROOT = "JobRoot";
	private static final String ATTRIBUTE_TEMPLATE_NAME = "TemplateName";
	private static final String ATTRIBUTE_COOP_TYPE = "CoopType";
	private static final String ATTRIBUTE_NOTIFY_URL = "NotifyURL";
	private static final String ATTRIBUTE_PRIORITY = "Priority";
	private static final String ATTRIBUTE_AMOUNT = "Amount";
	private static final String ATTRIBUTE_ORDER_ID = "OrderID";
	private static final String ATTRIBUTE_CUSTOMER = "Customer";
	private static final String ATTRIBUTE_KEYWORD1 = "Keyword1";
	private static final String ATTRIBUTE_KEYWORD2 = "Keyword2";
	private static final String ATTRIBUTE_COMMENT = "Comment";
	private static final String ATTRIBUTE_COLOR_LABEL = "ColorLabel";
	private static final String ATTRIBUTE_DUE_DATE = "DueDate";
	private static final String ATTRIBUTE_WAIT_RESPONSE = "IsWaitResponse";

	/**
	 * Attribute-backed fields where null means the attribute is absent; build skips every null
	 * field.
	 */
	private String mJobName = null;
	private String mInputContentName = null;
	private String mOverRideFmt = null;
	private String mConvertJobNameFmt = null;

	private String mJobRoot = null;
	private String mTemplateName = null;
	private String mCoopType = null;
	private String mNotifyURL = null;
	private String mPriority = null;
	/**
	 * Primitive, so it cannot be null; build treats 0 and anything below as absent.
	 */
	private int mAmount = 0;
	private String mOrderID = null;
	private String mCustomer = null;
	private String mKeyword1 = null;
	private String mKeyword2 = null;
	private String mComment = null;
	private String mColorLabel = null;
	/**
	 * Due date held as a millisecond count. parse stores the getTime value of the parsed date
	 * text, and build wraps it in a new Date before formatting.
	 */
	private Long mDueDate = null;
	/**
	 * Tri-state: null leaves IsWaitResponse out of the build output, otherwise it is written as
	 * true or false.
	 */
	private Boolean mIsWaitResponse = null;

	/**
	 * Created once and never reassigned, so the section accessors need no null check; parse adds
	 * to it without clearing it first.
	 */
	private List<Section> mSectionList = new ArrayList<Section>();

	/**
	 * Suggested CoopType values; neither setCoopType nor parse checks a value against them.
	 */
	public static final String COOP_TYPE_REMOTE_APPROVE_SYSTEM = "RemoteApproveSystem";
	public static final String COOP_TYPE_OTHER = "Other";
	public static final String COOP_TYPE_JOB_TPL = "JobTplHotFolder";

	/**
	 * Suggested Priority values, likewise not enforced by setPriority or parse.
	 */
	public static final String PRIORITY_NORMAL = "Normal";
	public static final String PRIORITY_HIGH = "High";
	public static final String PRIORITY_TOP = "Top";

	/**
	 * Static, so the name can be looked up without an instance, as parse here does for Section.
	 */
	public static String getElementName() {
		return ScrJobSpecification.ELEMENT_NAME;
	}

	/**
	 * @return mJobName
	 */
	public String getJobName() {
		return mJobName;
	}

	/**
	 * @param JobName
	 *            セットする JobName
	 */
	public void setJobName(String JobName) {
		this.mJobName = JobName;
	}

	/**
	 * @return mConvertJobNameFmt
	 */
	public String getConvertJobNameFmt() {
		return mConvertJobNameFmt;
	}

	/**
	 * @param ConvertJobNameFmt
	 *            セットする ConvertJobNameFmt
	 */
	public void setConvertJobNameFmt(String ConvertJobNameFmt) {
		this.mConvertJobNameFmt = ConvertJobNameFmt;
	}

	/**
	 * @return mInputContentName
	 */
	public String getInputContentName() {
		return mInputContentName;
	}

	/**
	 * @param InputContentName
	 *            セットする InputContentName
	 */
	public void setInputContentName(String InputContentName) {
		this.mInputContentName = InputContentName;
	}

	/**
	 * @param value
	 *            セットする OverRideFmt
	 */
	public void setOverRideFmt(String value) {
		this.mOverRideFmt = value;
	}

	/**
	 * @return mOverRideFmt
	 */
	public String getOverRideFmt() {
		return mOverRideFmt;
	}

	/**
	 * @return mJobRoot
	 */
	public String getJobRoot() {
		return mJobRoot;
	}

	/**
	 * @param JobRoot
	 *            セットする JobRoot
	 */
	public void setJobRoot(String JobRoot) {
		this.mJobRoot = JobRoot;
	}

	/**
	 * @return mTemplateName
	 */
	public String getTemplateName() {
		return mTemplateName;
	}

	/**
	 * @param TemplateName
	 *            セットする TemplateName
	 */
	public void setTemplateName(String TemplateName) {
		this.mTemplateName = TemplateName;
	}

	/**
	 * @return mCoopType
	 */
	public String getCoopType() {
		return mCoopType;
	}

	/**
	 * @param CoopType
	 *            セットする CoopType
	 */
	public void setCoopType(String CoopType) {
		this.mCoopType = CoopType;
	}

	/**
	 * @return mNotifyURL
	 */
	public String getNotifyURL() {
		return mNotifyURL;
	}

	/**
	 * @param NotifyURL
	 *            セットする NotifyURL
	 */
	public void setNotifyURL(String NotifyURL) {
		this.mNotifyURL = NotifyURL;
	}

	/**
	 * @return mPriority
	 */
	public String getPriority() {
		return mPriority;
	}

	/**
	 * @param Priority
	 *            セットする Priority
	 */
	public void setPriority(String Priority) {
		this.mPriority = Priority;
	}

	/**
	 * @return mAmount
	 */
	public int getAmount() {
		return mAmount;
	}

	/**
	 * @param Amount
	 *            セットする Amount
	 */
	public void setAmount(int Amount) {
		this.mAmount = Amount;
	}

	/**
	 * @return mOrderID
	 */
	public String getOrderID() {
		return mOrderID;
	}

	/**
	 * @param OrderID
	 *            セットする OrderID
	 */
	public void setOrderID(String OrderID) {
		this.mOrderID = OrderID;
	}

	/**
	 * @return mCustomer
	 */
	public String getCustomer() {
		return mCustomer;
	}

	/**
	 * @param Customer
	 *            セットする Customer
	 */
	public void setCustomer(String Customer) {
		this.mCustomer = Customer;
	}

	/**
	 * @return mKeyword1
	 */
	public String getKeyword1() {
		return mKeyword1;
	}

	/**
	 * @param Keyword1
	 *            セットする Keyword1
	 */
	public void setKeyword1(String Keyword1) {
		this.mKeyword1 = Keyword1;
	}

	/**
	 * @return mKeyword2
	 */
	public String getKeyword2() {
		return mKeyword2;
	}

	/**
	 * @param Keyword2
	 *            セットする Keyword2
	 */
	public void setKeyword2(String Keyword2) {
		this.mKeyword2 = Keyword2;
	}

	/**
	 * @return mComment
	 */
	public String getComment() {
		return mComment;
	}

	/**
	 * @param Comment
	 *            セットする Comment
	 */
	public void setComment(String Comment) {
		this.mComment = Comment;
	}

	/**
	 * @return mColorLabel
	 */
	public String getColorLabel() {
		return mColorLabel;
	}

	/**
	 * @param ColorLabel
	 *            セットする ColorLabel
	 */
	public void setColorLabel(String ColorLabel) {
		this.mColorLabel = ColorLabel;
	}

	/**
	 * @return mDueDate
	 */
	public Long getDueDate() {
		return mDueDate;
	}

	/**
	 * @param DueDate
	 *            セットする DueDate
	 */
	public void setDueDate(Long DueDate) {
		this.mDueDate = DueDate;
	}

	/**
	 * @return mIsWaitResponse
	 */
	public Boolean isWaitResponse() {
		return mIsWaitResponse;
	}

	/**
	 * @param IsWaitResponse
	 *            セットする IsWaitResponse
	 */
	public void setisWaitResponse(Boolean IsWaitResponse) {
		this.mIsWaitResponse = IsWaitResponse;
	}

	/**
	 * @return mSectionList
	 */
	public List<Section> getSectionList() {
		// Returns the live list, so changes made through it are seen by build. getSectionListArray
		// instead returns a new array that later additions do not affect.
		return mSectionList;
	}

	/**
	 * @return mSectionList array of Section
	 */
	public Section[] getSectionListArray() {
		return mSectionList.toArray(new Section[0]);
	}

	public int getSectionListLength() {
		return mSectionList.size();
	}

	/**
	 * parse only appends sections, so this is the way to drop those left by an earlier parse or by
	 * addSection.
	 */
	public void clearSectionList() {
		mSectionList.clear();
	}

	public void addSection(Section section) {
		mSectionList.add(section);
	}

	/**
	 * Each attribute is copied only when present, so a missing one leaves the field with its
	 * earlier value rather than resetting it to null.
	 */
	public boolean parse(KElement testElement) {
		if (testElement.hasAttribute(ScrJobSpecification.ATTRIBUTE_JOB_NAME)) {
			this
					.setJobName(testElement
							.GetAttribute(ScrJobSpecification.ATTRIBUTE_JOB_NAME));
		}
		if (testElement.hasAttribute(ScrJobSpecification.ATTRIBUTE_JOB_ROOT)) {
			this
					.setJobRoot(testElement
							.GetAttribute(ScrJobSpecification.ATTRIBUTE_JOB_ROOT));
		}
		if (testElement.hasAttribute(ScrJobSpecification.ATTRIBUTE_TEMPLATE_NAME)) {
			this.setTemplateName(testElement
					.GetAttribute(ScrJobSpecification.ATTRIBUTE_TEMPLATE_NAME));
		}
		if (testElement
				.hasAttribute(ScrJobSpecification.ATTRIBUTE_INPUT_CONTENT_NAME)) {
			this.setInputContentName(testElement
					.GetAttribute(ScrJobSpecification.ATTRIBUTE_INPUT_CONTENT_NAME));
		}
		if (testElement.hasAttribute(ScrJobSpecification.ATTRIBUTE_OVER_RIDE_FMT)) {
			this.setOverRideFmt(testElement
					.GetAttribute(ScrJobSpecification.ATTRIBUTE_OVER_RIDE_FMT));
		}
		if (testElement
				.hasAttribute(ScrJobSpecification.ATTRIBUTE_CONVERT_JOB_NAME_FMT)) {
			this
					.setConvertJobNameFmt(testElement
							.GetAttribute(ScrJobSpecification.ATTRIBUTE_CONVERT_JOB_NAME_FMT));
		}
		if (testElement.hasAttribute(ScrJobSpecification.ATTRIBUTE_COOP_TYPE)) {
			this
					.setCoopType(testElement
							.GetAttribute(ScrJobSpecification.ATTRIBUTE_COOP_TYPE));
		}
		// Boolean.valueOf yields true only for the text true in any letter case. Any other text,
		// such as yes or 1, is stored as false, not null.
		if (testElement
				.hasAttribute(ScrJobSpecification.ATTRIBUTE_WAIT_RESPONSE)) {
			this
					.setisWaitResponse(Boolean.valueOf(
							testElement
									.GetAttribute(ScrJobSpecification.ATTRIBUTE_WAIT_RESPONSE)));
		}
		if (testElement.hasAttribute(ScrJobSpecification.ATTRIBUTE_NOTIFY_URL)) {
			this
					.setNotifyURL(testElement
							.GetAttribute(ScrJobSpecification.ATTRIBUTE_NOTIFY_URL));
		}
		if (testElement.hasAttribute(ScrJobSpecification.ATTRIBUTE_PRIORITY)) {
			this.setPriority(testElement
					.GetAttribute(ScrJobSpecification.ATTRIBUTE_PRIORITY));
		}
		// Text that Integer.parseInt rejects, such as 12.5 or an empty string, is dropped
		// silently. The amount then keeps its previous value, which is 0 on a new object, and
		// parsing continues.
		if (testElement.hasAttribute(ScrJobSpecification.ATTRIBUTE_AMOUNT)) {
			try {
				this
						.setAmount(Integer
								.parseInt(testElement
										.GetAttribute(ScrJobSpecification.ATTRIBUTE_AMOUNT)));
			} catch (Exception e) {
			}
		}
		if (testElement.hasAttribute(ScrJobSpecification.ATTRIBUTE_ORDER_ID)) {
			this.setOrderID(testElement
					.GetAttribute(ScrJobSpecification.ATTRIBUTE_ORDER_ID));
		}
		if (testElement.hasAttribute(ScrJobSpecification.ATTRIBUTE_CUSTOMER)) {
			this.setCustomer(testElement
					.GetAttribute(ScrJobSpecification.ATTRIBUTE_CUSTOMER));
		}
		if (testElement.hasAttribute(ScrJobSpecification.ATTRIBUTE_KEYWORD1)) {
			this.setKeyword1(testElement
					.GetAttribute(ScrJobSpecification.ATTRIBUTE_KEYWORD1));
		}
		if (testElement.hasAttribute(ScrJobSpecification.ATTRIBUTE_KEYWORD2)) {
			this.setKeyword2(testElement
					.GetAttribute(ScrJobSpecification.ATTRIBUTE_KEYWORD2));
		}
		if (testElement.hasAttribute(ScrJobSpecification.ATTRIBUTE_COMMENT)) {
			this.setComment(testElement
					.GetAttribute(ScrJobSpecification.ATTRIBUTE_COMMENT));
		}
		if (testElement
				.hasAttribute(ScrJobSpecification.ATTRIBUTE_COLOR_LABEL)) {
			this.setColorLabel(testElement
					.GetAttribute(ScrJobSpecification.ATTRIBUTE_COLOR_LABEL));
		}
		// The text is converted through JMFDateTime.stringToDate and stored as its getTime
		// millisecond value; build formats that value back with dateToString.
		if (testElement.hasAttribute(ScrJobSpecification.ATTRIBUTE_DUE_DATE)) {
			this
					.setDueDate((JMFDateTime
							.stringToDate(testElement
									.GetAttribute(ScrJobSpecification.ATTRIBUTE_DUE_DATE))
							.getTime()));
		}

		// Child Section elements are parsed in order. The first one whose parse fails makes this
		// method return false at once, keeping the sections already added and skipping the isValid
		// check.
		vElement sectionElementList = testElement
				.GetChildElementVector(Section.getElementName());
		int sectionLength = null == sectionElementList ? 0 : sectionElementList.size();
		KElement sectionElement = null;
		for (int i = 0; i < sectionLength; i++) {
			Section sec = new Section();
			sectionElement = new KElement(sectionElementList.Item(i));
			if (!sec.parse(sectionElement)) {
				return false;
			}
			this.addSection(sec);
		}
		// The result reflects only the job name rule. An element with sections but with neither
		// JobName nor ConvertJobNameFmt still returns false after all its data has been loaded
		// into the fields.
		return isValid();
	}

	/**
	 * Validation runs before anything is appended, so an invalid object leaves the parent
	 * untouched.
	 */
	public boolean build(KElement parent) {
		if (!isValid()) {
			return false;
		}
		// The qualified name is the scr prefix, a colon and the local name (prefix p gives
		// p:JobSpecification), created in the scr namespace URI.
		KElement mSpecElement = parent.AppendElement(String
				.valueOf(JMFUtility.getScrNamespacePrefix())
				+ ':' + ELEMENT_NAME,
				JMFUtility.getScrNamespaceURI());
		if (null != getJobName()) {
			mSpecElement.AppendAttribute(ATTRIBUTE_JOB_NAME, getJobName());
		}
		String buf = getJobRoot();
		if (null != buf) {
			mSpecElement.AppendAttribute(ATTRIBUTE_JOB_ROOT, buf);
		}
		buf = getTemplateName();
		if (null != buf) {
			mSpecElement.AppendAttribute(ATTRIBUTE_TEMPLATE_NAME, buf);
		}
		buf = getInputContentName();
		if (null != buf) {
			mSpecElement.AppendAttribute(ATTRIBUTE_INPUT_CONTENT_NAME, buf);
		}
		buf = getOverRideFmt();
		if (null != buf) {
			mSpecElement.AppendAttribute(ATTRIBUTE_OVER_RIDE_FMT, buf);
		}
		buf = getConvertJobNameFmt();
		if (null != buf) {
			mSpecElement.AppendAttribute(ATTRIBUTE_CONVERT_JOB_NAME_FMT, buf);
		}
		buf = getCoopType();
		if (null != buf) {
			mSpecElement.AppendAttribute(ATTRIBUTE_COOP_TYPE, buf);
		}
		Boolean bbuf = isWaitResponse();
		if (null != bbuf) {
			mSpecElement.AppendAttribute(ATTRIBUTE_WAIT_RESPONSE, bbuf
					.toString());
		}
		buf = getNotifyURL();
		if (null != buf) {
			mSpecElement.AppendAttribute(ATTRIBUTE_NOTIFY_URL, buf);
		}
		buf = getPriority();
		if (null != buf) {
			mSpecElement.AppendAttribute(ATTRIBUTE_PRIORITY, buf);
		}
		// Only positive amounts are written. For example, an amount of -5 produces no attribute,
		// so parsing the output into a new object gives 0.
		if (0 < this.getAmount()) {
			mSpecElement.AppendAttribute(ATTRIBUTE_AMOUNT, String
					.valueOf(this.getAmount()));
		}
		buf = getOrderID();
		if (null != buf) {
			mSpecElement.AppendAttribute(ATTRIBUTE_ORDER_ID, buf);
		}
		buf = getCustomer();
		if (null != buf) {
			mSpecElement.AppendAttribute(ATTRIBUTE_CUSTOMER, buf);
		}
		buf = getKeyword1();
		if (null != buf) {
			mSpecElement.AppendAttribute(ATTRIBUTE_KEYWORD1, buf);
		}
		buf = getKeyword2();
		if (null != buf) {
			mSpecElement.AppendAttribute(ATTRIBUTE_KEYWORD2, buf);
		}
		buf = getComment();
		if (null != buf) {
			mSpecElement.AppendAttribute(ATTRIBUTE_COMMENT, buf);
		}
		buf = getColorLabel();
		if (null != buf) {
			mSpecElement.AppendAttribute(ATTRIBUTE_COLOR_LABEL, buf);
		}
		Long lbuf = getDueDate();
		if (null != lbuf) {
			mSpecElement.AppendAttribute(ATTRIBUTE_DUE_DATE, JMFDateTime
					.dateToString(new Date(lbuf)));
		}

		// Sections are built in list order as children of the new element. A failure returns false
		// but leaves the partly filled element attached to the parent.
		Section[] list = this.getSectionListArray();
		for (int i = 0, n = this.getSectionListLength(); i < n; i++) {
			if (!list[i].build(mSpecElement)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * && binds tighter than ||, so this reads as (job name non-null and non-empty) or (conversion
	 * format non-null and non-empty). For example, job name "" with format "A" is valid, while
	 * both null or both empty is not.
	 */
	public boolean isValid() {
		boolean ret;
		ret = (null != getJobName() && !getJobName().equals("") || (null != getConvertJobNameFmt() && !getConvertJobNameFmt()
				.equals("")));
		return ret;
	}
}
