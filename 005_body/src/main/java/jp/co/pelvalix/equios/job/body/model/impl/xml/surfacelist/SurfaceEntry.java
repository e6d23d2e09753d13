package jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist;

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
 * This class represents <code>&lt;SurfaceEntry&gt;</code>.
 */
public class SurfaceEntry implements DataObjectInterface, Comparable<SurfaceEntry> {

	/////////////////////////////////////////////////////////////////////////////
	// constants
	/////////////////////////////////////////////////////////////////////////////

	/** Element name. */
	public static final String ELEMENT_NAME = "SurfaceEntry";

	/** Attribute name of <code>SheetName</code>. */
	private static final String ATTRIBUTE_NAME_SHEET_NAME = "SheetName";

	/** Attribute name of <code>SignatureID</code>. */
	private static final String ATTRIBUTE_NAME_SIGNATURE_ID = "SignatureID";

	/** Attribute name of <code>SheetID</code>. */
	private static final String ATTRIBUTE_NAME_SHEET_ID = "SheetID";

	/** Attribute name of <code>SurfaceID</code>. */
	private static final String ATTRIBUTE_NAME_SURFACE_ID = "SurfaceID";

	/** Attribute name of <code>Side</code>. */
	private static final String ATTRIBUTE_NAME_SIDE = "Side";

	/** Attribute name of <code>Pages</code>. */
	private static final String ATTRIBUTE_NAME_PAGES = "Pages";

	/** Attribute name of <code>AssignStatus</code>. */
	private static final String ATTRIBUTE_NAME_ASSIGN_STATUS = "AssignStatus";

	/** Attribute name of <code>JustFullAssigned</code>. */
	private static final String ATTRIBUTE_NAME_JUST_FULL_ASSIGNED = "JustFullAssigned";

	/** Attribute name of <code>FullAssignedCount</code>. */
	private static final String ATTRIBUTE_NAME_FULL_ASSIGNED_COUNT = "FullAssignedCount";

	/** Attribute name of <code>IsWaiting</code>. */
	private static final String ATTRIBUTE_NAME_IS_WAITING = "IsWaiting";

	/** Attribute name of <code>Approve</code>. */
	private static final String ATTRIBUTE_NAME_APPROVE = "Approve";

	/** Attribute name of <code>PageProofing</code>. */
	private static final String ATTRIBUTE_NAME_PAGE_PROOFING = "PageProofing";

	/** Attribute name of <code>ImpositionProofing</code>. */
	private static final String ATTRIBUTE_NAME_IMPOSITION_PROOFING = "ImpositionProofing";

	/** Attribute name of <code>PlateMaking</code>. */
	private static final String ATTRIBUTE_NAME_PLATE_MAKING = "PlateMaking";

	/** Attribute name of <code>DigitalPrinting</code>. */
	private static final String ATTRIBUTE_NAME_DIGITAL_PRINTING = "DigitalPrinting";

	/** Attribute name of <code>JustOutputFinished</code>. */
	private static final String ATTRIBUTE_NAME_JUST_OUTPUT_FINISHED = "JustOutputFinished";

	/** Attribute name of <code>IsFixed</code>. */
	private static final String ATTRIBUTE_NAME_IS_FIXED = "IsFixed";

	/** Attribute name of <code>ColorantControlRef</code>. */
	private static final String ATTRIBUTE_NAME_COLORANT_CONTROL_REF = "ColorantControlRef";

	/** Attribute name of <code>Status</code>. */
	private static final String ATTRIBUTE_NAME_STATUS = "Status";

	/** Attribute name of <code>ProofCount</code>. */
	private static final String ATTRIBUTE_NAME_PROOF_COUNT = "ProofCount";

	/** Attribute name of <code>ProofChecking</code>. */
	private static final String ATTRIBUTE_NAME_PROOF_CHECKING = "ProofChecking";

	/** Attribute name of <code>OutputFinished</code>. */
	private static final String ATTRIBUTE_NAME_OUTPUT_FINISHED = "OutputFinished";

	/** Possible value of the attribute <code>Side</code>. */
	public static final String SIDE_FRONT = "Front";

	/** Possible value of the attribute <code>Side</code>. */
	public static final String SIDE_BACK = "Back";

	/** Possible value of the attribute <code>AssignStatus</code>. */
	public static final String ASSIGN_STATUS_NONE = "None";

	/** Possible value of the attribute <code>AssignStatus</code>. */
	public static final String ASSIGN_STATUS_PARTIAL = "Partial";

	/** Possible value of the attribute <code>AssignStatus</code>. */
	public static final String ASSIGN_STATUS_FULL = "Full";

	/** Possible value of the attribute <code>Approve</code>. */
	public static final String APPROVE_NONE = "None";

	/** Possible value of the attribute <code>Approve</code>. */
	public static final String APPROVE_APPROVED = "Approved";

	/** Possible value of the attribute <code>Approve</code>. */
	public static final String APPROVE_REJECTED = "Rejected";

	/** Possible value of the attribute <code>Status</code>. */
	public static final String STATUS_WORKING = "Working";

	/** Possible value of the attribute <code>Status</code>. */
	public static final String STATUS_CORRECTING = "Correcting";

	/** Possible value of the attribute <code>Status</code>. */
	public static final String STATUS_APPROVED = "Approved";

	/** Possible value of the attribute <code>Status</code>. */
	public static final String STATUS_FINISHED = "Finished";

    /** Possible value of the attribute <code>ProofChecking</code>: OK. */
    public static final String PROOF_CHECKING_OK = "OK";

    /** Possible value of the attribute <code>ProofChecking</code>: NotYet. */
    public static final String PROOF_CHECKING_NOT_YET = "NotYet";

    /** Possible value of the attribute <code>ProofChecking</code>: NotCheck. */
    public static final String PROOF_CHECKING_NOT_CHECK = "NotCheck";


	/////////////////////////////////////////////////////////////////////////////
	// member variables
	/////////////////////////////////////////////////////////////////////////////

	/** Attribute value of <code>SheetName</code>. */
	private String mSheetName = null;

	/** Attribute value of <code>SignatureID</code>. */
	private int mSignatureID = 0;

	/** Attribute value of <code>SheetID</code>. */
	private int mSheetID = 0;

	/** Attribute value of <code>SurfaceID</code>. */
	private int mSurfaceID = 0;

	/** Attribute value of <code>Side</code>. */
	private String mSide = null;

	/** Attribute value of <code>Pages</code>. */
	private String mPages = null;

	/** Attribute value of <code>AssignStatus</code>. */
	private String mAssignStatus = ASSIGN_STATUS_NONE;

	/** Attribute value of <code>JustFullAssigned</code>. */
	private boolean mJustFullAssigned = false;

	/** Attribute value of <code>FullAssignedCount</code>. */
	private int mFullAssignedCount = 0;

	/** Attribute value of <code>IsWaiting</code>. */
	private boolean mIsWaiting = false;

	/** Attribute value of <code>Approve</code>. */
	private String mApprove = APPROVE_NONE;

	/** Attribute value of <code>PageProofing</code>. */
	private boolean mPageProofing = false;

	/** Attribute value of <code>ImpositionProofing</code>. */
	private boolean mImpositionProofing = false;

	/** Attribute value of <code>PlateMaking</code>. */
	private boolean mPlateMaking = false;

	/** Attribute value of <code>DigitalPrinting</code>. */
	private boolean mDigitalPrinting = false;

	/** Attribute value of <code>JustOutputFinished</code>. */
	private boolean mJustOutputFinished = false;

	/** Attribute value of <code>IsFixed</code>. */
	private boolean mIsFixed = false;

	/** Attribute value of <code>ColorantControlRef</code>. */
	private int mColorantControlRef = 0;

	/** Attribute value of <code>Status</code>. */
	private String mStatus = "";

	/** Attribute value of <code>ProofCount</code>. */
	private Integer mProofCount = null;

	/** Attribute value of <code>ProofChecking</code>. */
	private String mProofChecking = null;

	/** Attribute value of <code>OutputFinished</code>. */
	private boolean mOutputFinished = false;

	/** Sub-element <code>&lt;LatestOutputFile&gt;</code>. */
	private JOBArrayList<LatestOutputFile> mLatestOutputFile = null;

	/** Sub-element <code>&lt;KeepSurfaceOrderControl&gt;</code>. */
	private KeepSurfaceOrderControl mKeepSurfaceOrderControl = null;

	/** Sub-element <code>&lt;ApprovalWaitingPage&gt;</code>. */
	private JOBArrayList<ApprovalWaitingPage> mApprovalWaitingPageList;

	/** {@link UpdateManagerInterface} */
	private UpdateManagerInterface mUpdateManager = null;


	/////////////////////////////////////////////////////////////////////////////
	// constructor
	/////////////////////////////////////////////////////////////////////////////

	/**
	 * Constructs.
	 *
	 * @param updateManager {@link UpdateManagerInterface}
	 */
	public SurfaceEntry(UpdateManagerInterface updateManager) {
		// Both lists share this entry's update manager. A null manager is accepted here, but every
		// public setter then throws NullPointerException when it calls setIsUpdate.
		mUpdateManager = updateManager;
		// The lists are created up front, so size, get and makeTextElement never meet a null list.
		// Only mKeepSurfaceOrderControl can stay null.
		mLatestOutputFile = new JOBArrayList<LatestOutputFile>(mUpdateManager);
		mApprovalWaitingPageList = new JOBArrayList<ApprovalWaitingPage>(mUpdateManager);
	}


	/////////////////////////////////////////////////////////////////////////////
	// field access methods
	/////////////////////////////////////////////////////////////////////////////

	/**
	 * Sets the base attribute value of <code>SheetName</code>.
	 *
	 * @param sheetName attribute value
	 */
	private void setSheetNameBase(String sheetName) {
		// The private Base setters only assign and never touch the update manager. parseElement
		// uses them so that loading attributes does not mark the data as updated.
		mSheetName = sheetName;
	}

	/**
	 * Sets the attribute value of <code>SheetName</code>.
	 *
	 * @param sheetName attribute value
	 */
	public void setSheetName(String sheetName) {
		setSheetNameBase(sheetName);
		// The update manager is flagged on every call, even when the new value equals the old one.
		// A null SheetName leaves the attribute out of the written element.
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Gets the attribute value of <code>SheetName</code>.
	 *
	 * @return attribute value
	 */
	public String getSheetName() {
		return mSheetName;
	}


	/**
	 * Sets the base attribute value of <code>SignatureID</code>.
	 *
	 * @param signatureID attribute value
	 */
	private void setSignatureIDBase(int signatureID) {
		mSignatureID = signatureID;
	}

	/**
	 * Sets the attribute value of <code>SignatureID</code>.
	 *
	 * @param signatureID attribute value
	 */
	public void setSignatureID(int signatureID) {
		setSignatureIDBase(signatureID);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Gets the attribute value of <code>SignatureID</code>.
	 *
	 * @return attribute value
	 */
	public int getSignatureID() {
		return mSignatureID;
	}


	/**
	 * Sets the base attribute value of <code>SheetID</code>.
	 *
	 * @param sheetID attribute value
	 */
	private void setSheetIDBase(int sheetID) {
		mSheetID = sheetID;
	}

	/**
	 * Sets the attribute value of <code>SheetID</code>.
	 *
	 * @param sheetID attribute value
	 */
	public void setSheetID(int sheetID) {
		setSheetIDBase(sheetID);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Gets the attribute value of <code>SheetID</code>.
	 *
	 * @return attribute value
	 */
	public int getSheetID() {
		return mSheetID;
	}


	/**
	 * Sets the base attribute value of <code>SurfaceID</code>.
	 *
	 * @param surfaceID attribute value
	 */
	private void setSurfaceIDBase(int surfaceID) {
		mSurfaceID = surfaceID;
	}

	/**
	 * Sets the attribute value of <code>SurfaceID</code>.
	 *
	 * @param surfaceID attribute value
	 */
	public void setSurfaceID(int surfaceID) {
		setSurfaceIDBase(surfaceID);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Gets the attribute value of <code>SurfaceID</code>.
	 *
	 * @return attribute value
	 */
	public int getSurfaceID() {
		return mSurfaceID;
	}


	/**
	 * Sets the base attribute value of <code>Pages</code>.
	 *
	 * @param pages attribute value
	 */
	private void setPagesBase(String pages) {
		mPages = pages;
	}

	/**
	 * Sets the base attribute value of <code>Side</code>.
	 *
	 * @param side attribute value
	 */
	private void setSideBase(String side) {
		mSide = side;
	}

	/**
	 * Sets the attribute value of <code>Side</code>.
	 *
	 * @param side attribute value
	 */
	public void setSide(String side) {
		// The value is not checked against SIDE_FRONT or SIDE_BACK. A null side makes isFront
		// throw NullPointerException, and it also makes makeTextElement fail, because Properties
		// rejects null values.
		setSideBase(side);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Gets the attribute value of <code>Side</code>.
	 *
	 * @return attribute value
	 */
	public String getSide() {
		return mSide;
	}

	/**
	 * Sets the attribute value of <code>Pages</code>.
	 *
	 * @param pages attribute value
	 */
	public void setPages(String pages) {
		// Pages is always written, so it must be non-null before makeTextElement is called.
		setPagesBase(pages);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Gets the attribute value of <code>Pages</code>.
	 *
	 * @return attribute value
	 */
	public String getPages() {
		return mPages;
	}


	/**
	 * Sets the base attribute value of <code>AssignStatus</code>.
	 *
	 * @param assignStatus attribute value
	 */
	private void setAssignStatusBase(String assignStatus) {
		mAssignStatus = assignStatus;
	}

	/**
	 * Sets the attribute value of <code>AssignStatus</code>.
	 *
	 * @param assignStatus attribute value
	 */
	public void setAssignStatus(String assignStatus) {
		// Any string is accepted, not just ASSIGN_STATUS_NONE, ASSIGN_STATUS_PARTIAL or
		// ASSIGN_STATUS_FULL. A null value makes makeTextElement throw NullPointerException.
		setAssignStatusBase(assignStatus);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Gets the attribute value of <code>AssignStatus</code>.
	 *
	 * @return attribute value
	 */
	public String getAssignStatus() {
		return mAssignStatus;
	}


	/**
	 * Sets the base attribute value of <code>JustFullAssigned</code>.
	 *
	 * @param justFullAssigned attribute value
	 */
	private void setJustFullAssignedBase(boolean justFullAssigned) {
		mJustFullAssigned = justFullAssigned;
	}

	/**
	 * Sets the attribute value of <code>JustFullAssigned</code>.
	 *
	 * @param justFullAssigned attribute value
	 */
	public void setJustFullAssigned(boolean justFullAssigned) {
		setJustFullAssignedBase(justFullAssigned);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Gets the attribute value of <code>JustFullAssigned</code>.
	 *
	 * @return attribute value
	 */
	public boolean getJustFullAssigned() {
		return mJustFullAssigned;
	}


	/**
	 * Sets the base attribute value of <code>FullAssignedCount</code>.
	 *
	 * @param fullAssignedCount attribute value
	 */
	private void setFullAssignedCountBase(int fullAssignedCount) {
		mFullAssignedCount = fullAssignedCount;
	}

	/**
	 * Sets the attribute value of <code>FullAssignedCount</code>.
	 *
	 * @param fullAssignedCount attribute value
	 */
	public void setFullAssignedCount(int fullAssignedCount) {
		// There is no range check, and the count is written back as a decimal string. parseElement
		// keeps the current count when the attribute is absent.
		setFullAssignedCountBase(fullAssignedCount);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Gets the attribute value of <code>FullAssignedCount</code>.
	 *
	 * @return attribute value
	 */
	public int getFullAssignedCount() {
		return mFullAssignedCount;
	}


	/**
	 * Sets the base attribute value of <code>IsWaiting</code>.
	 *
	 * @param isWaiting attribute value
	 */
	private void setIsWaitingBase(boolean isWaiting) {
		mIsWaiting = isWaiting;
	}

	/**
	 * Sets the attribute value of <code>IsWaiting</code>.
	 *
	 * @param isWaiting attribute value
	 */
	public void setIsWaiting(boolean isWaiting) {
		setIsWaitingBase(isWaiting);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Gets the attribute value of <code>IsWaiting</code>.
	 *
	 * @return attribute value
	 */
	public boolean getIsWaiting() {
		return mIsWaiting;
	}


	/**
	 * Sets the base attribute value of <code>Approve</code>.
	 *
	 * @param approve attribute value
	 */
	private void setApproveBase(String approve) {
		mApprove = approve;
	}

	/**
	 * Sets the attribute value of <code>Approve</code>.
	 *
	 * @param approve attribute value
	 */
	public void setApprove(String approve) {
		// Any string is accepted, not just the APPROVE constants. A null value makes
		// makeTextElement throw, because the attribute is always written.
		setApproveBase(approve);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Gets the attribute value of <code>Approve</code>.
	 *
	 * @return attribute value
	 */
	public String getApprove() {
		return mApprove;
	}


	/**
	 * Sets the base attribute value of <code>PageProofing</code>.
	 *
	 * @param pageProofing attribute value
	 */
	private void setPageProofingBase(boolean pageProofing) {
		mPageProofing = pageProofing;
	}

	/**
	 * Sets the attribute value of <code>PageProofing</code>.
	 *
	 * @param pageProofing attribute value
	 */
	public void setPageProofing(boolean pageProofing) {
		setPageProofingBase(pageProofing);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Gets the attribute value of <code>PageProofing</code>.
	 *
	 * @return attribute value
	 */
	public boolean getPageProofing() {
		return mPageProofing;
	}


	/**
	 * Sets the base attribute value of <code>ImpositionProofing</code>.
	 *
	 * @param impositionProofing attribute value
	 */
	private void setImpositionProofingBase(boolean impositionProofing) {
		mImpositionProofing = impositionProofing;
	}

	/**
	 * Sets the attribute value of <code>ImpositionProofing</code>.
	 *
	 * @param impositionProofing attribute value
	 */
	public void setImpositionProofing(boolean impositionProofing) {
		setImpositionProofingBase(impositionProofing);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Gets the attribute value of <code>ImpositionProofing</code>.
	 *
	 * @return attribute value
	 */
	public boolean getImpositionProofing() {
		return mImpositionProofing;
	}


	/**
	 * Sets the base attribute value of <code>PlateMaking</code>.
	 *
	 * @param plateMaking attribute value
	 */
	private void setPlateMakingBase(boolean plateMaking) {
		mPlateMaking = plateMaking;
	}

	/**
	 * Sets the attribute value of <code>PlateMaking</code>.
	 *
	 * @param plateMaking attribute value
	 */
	public void setPlateMaking(boolean plateMaking) {
		setPlateMakingBase(plateMaking);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Gets the attribute value of <code>PlateMaking</code>.
	 *
	 * @return attribute value
	 */
	public boolean getPlateMaking() {
		return mPlateMaking;
	}


	/**
	 * Sets the base attribute value of <code>DigitalPrinting</code>.
	 *
	 * @param digitalPrinting attribute value
	 */
	private void setDigitalPrintingBase(boolean digitalPrinting) {
		mDigitalPrinting = digitalPrinting;
	}

	/**
	 * Sets the attribute value of <code>DigitalPrinting</code>.
	 *
	 * @param digitalPrinting attribute value
	 */
	public void setDigitalPrinting(boolean digitalPrinting) {
		setDigitalPrintingBase(digitalPrinting);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Gets the attribute value of <code>DigitalPrinting</code>.
	 *
	 * @return attribute value
	 */
	public boolean getDigitalPrinting() {
		return mDigitalPrinting;
	}


	/**
	 * Sets the base attribute value of <code>JustOutputFinished</code>.
	 *
	 * @param justOutputFinished attribute value
	 */
	private void setJustOutputFinishedBase(boolean justOutputFinished) {
		mJustOutputFinished = justOutputFinished;
	}

	/**
	 * Sets the attribute value of <code>JustOutputFinished</code>.
	 *
	 * @param justOutputFinished attribute value
	 */
	public void setJustOutputFinished(boolean justOutputFinished) {
		setJustOutputFinishedBase(justOutputFinished);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Gets the attribute value of <code>JustOutputFinished</code>.
	 *
	 * @return attribute value
	 */
	public boolean getJustOutputFinished() {
		return mJustOutputFinished;
	}


	/**
	 * Sets the base attribute value of <code>IsFixed</code>.
	 *
	 * @param isFixed attribute value
	 */
	private void setIsFixedBase(boolean isFixed) {
		mIsFixed = isFixed;
	}

	/**
	 * Sets the attribute value of <code>IsFixed</code>.
	 *
	 * @param isFixed attribute value
	 */
	public void setIsFixed(boolean isFixed) {
		setIsFixedBase(isFixed);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Gets the attribute value of <code>IsFixed</code>.
	 *
	 * @return attribute value
	 */
	public boolean getIsFixed() {
		return mIsFixed;
	}


	/**
	 * Sets the base attribute value of <code>Status</code>.
	 *
	 * @param status attribute value
	 */
	private void setStatusBase(String status) {
		mStatus = status;
	}

	/**
	 * Sets the attribute value of <code>Status</code>.
	 *
	 * @param status attribute value
	 */
	public void setStatus(String status) {
		// Any string is accepted, not just the STATUS constants. The value must be non-null when
		// the element is written.
		setStatusBase(status);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Gets the attribute value of <code>Status</code>.
	 *
	 * @return attribute value
	 */
	public String getStatus() {
		return mStatus;
	}


	/**
	 * Sets the base attribute value of <code>ColorantControlRef</code>.
	 *
	 * @param colorantControlRef attribute value
	 */
	private void setColorantControlRefBase(int colorantControlRef) {
		mColorantControlRef = colorantControlRef;
	}

	/**
	 * Sets the attribute value of <code>ColorantControlRef</code>.
	 *
	 * @param colorantControlRef attribute value
	 */
	public void setColorantControlRef(int colorantControlRef) {
		// This value is always written, and parseElement requires the attribute. A missing or
		// non-numeric ColorantControlRef fails on reparse with NumberFormatException.
		setColorantControlRefBase(colorantControlRef);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Gets the attribute value of <code>ColorantControlRef</code>.
	 *
	 * @return attribute value
	 */
	public int getColorantControlRef() {
		return mColorantControlRef;
	}


	/**
	 * Gets the element <code>&lt;LatestOutputFile&gt;</code> by the specified
	 * index.
	 *
	 * @param index the index of each <code>&lt;LatestOutputFile&gt;</code>
	 * @return <code>&lt;LatestOutputFile&gt;</code>
	 */
	public LatestOutputFile getLatestOutputFile(int index) {
		return mLatestOutputFile.get(index);
	}

	/**
	 * Sets the element <code>&lt;LatestOutputFile&gt;</code> to the specified
	 * index.
	 *
	 * @param index the index of each <code>&lt;LatestOutputFile&gt;</code>
	 * @param latestOutputFile <code>&lt;LatestOutputFile&gt;</code>
	 * @return <code>&lt;LatestOutputFile&gt;</code>
	 */
	public LatestOutputFile setLatestOutputFile(int index, LatestOutputFile latestOutputFile) {
		return mLatestOutputFile.setUpdate(index, latestOutputFile);
	}

	/**
	 * Adds the element <code>&lt;LatestOutputFile&gt;</code>.
	 *
	 * @param latestOutputFile <code>&lt;LatestOutputFile&gt; to be added</code>
	 */
	public void addLatestOutputFile(LatestOutputFile latestOutputFile) {
		// This method uses addUpdate, whereas appendChild uses plain add while loading.
		mLatestOutputFile.addUpdate(latestOutputFile);
	}

	/**
	 * Adds the element <code>&lt;LatestOutputFile&gt;</code> to the specified index.
	 *
	 * @param index the index of each <code>&lt;LatestOutputFile&gt;</code>
	 * @param latestOutputFile <code>&lt;LatestOutputFile&gt; to be added</code>
	 */
	public void addLatestOutputFile(int index, LatestOutputFile latestOutputFile) {
		mLatestOutputFile.addUpdate(index, latestOutputFile);
	}

	/**
	 * Removes the element <code>&lt;LatestOutputFile&gt;</code> from
	 * the specified index.
	 *
	 * @param index the index of each <code>&lt;LatestOutputFile&gt;</code>
	 * @return <code>&lt;LatestOutputFile&gt;</code>
	 */
	public LatestOutputFile removeLatestOutputFile(int index) {
		return mLatestOutputFile.removeUpdate(index);
	}

	/** Clears <code>&lt;LatestOutputFile&gt;</code>. */
	public void clearLatestOutputFile() {
		mLatestOutputFile.clearUpdate();
	}

	/**
	 * Obtains the number of <code>&lt;LatestOutputFile&gt;</code>.
	 *
	 * @return the number of {@link LatestOutputFile}
	 */
	public int sizeLatestOutputFile() {
		return mLatestOutputFile.size();
	}

	/**
	 * Returns an array containing all of the elements
	 * in <code>&lt;LatestOutputFile&gt;</code>.
	 *
	 * @return all of the elements in <code>&lt;LatestOutputFile&gt;</code>,
	 *         or null if there is none.
	 */
	public LatestOutputFile[] toArrayLatestOutputFile() {
		// This returns null, not an empty array, when there are no entries.
		// toArrayApprovalWaitingPage returns an empty array instead, so callers of this method
		// must check for null.
		return (0 == sizeLatestOutputFile()) ?
			null : mLatestOutputFile.toArray(new LatestOutputFile[0]);
	}

	/**
	 * Sets the base object of <code>&lt;KeepSurfaceOrderControl&gt;</code>.
	 *
	 * @param keepSurfaceOrderControl <code>&lt;KeepSurfaceOrderControl&gt;</code>
	 */
	private void setKeepSurfaceOrderControlBase(KeepSurfaceOrderControl keepSurfaceOrderControl) {
		mKeepSurfaceOrderControl = keepSurfaceOrderControl;
	}

	/**
	 * Sets the object of <code>&lt;KeepSurfaceOrderControl&gt;</code>.
	 *
	 * @param keepSurfaceOrderControl <code>&lt;KeepSurfaceOrderControl&gt;</code>
	 */
	public void setKeepSurfaceOrderControl(KeepSurfaceOrderControl keepSurfaceOrderControl) {
		// Passing null removes the sub-element from the output. A non-null value on its own is
		// enough for makeTextElement to write separate start and end tags.
		setKeepSurfaceOrderControlBase(keepSurfaceOrderControl);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Gets the object of <code>&lt;KeepSurfaceOrderControl&gt;</code>.
	 *
	 * @return <code>&lt;KeepSurfaceOrderControl&gt;</code>
	 */
	public KeepSurfaceOrderControl getKeepSurfaceOrderControl() {
		return mKeepSurfaceOrderControl;
	}

	/**
	 * Sets the base attribute value of <code>ProofCount</code>.
	 *
	 * @param proofCount attribute value
	 */
	private void setProofCountBase(Integer proofCount) {
		mProofCount = proofCount;
	}

	/**
	 * Sets the attribute value of <code>ProofCount</code>.
	 *
	 * @param proofCount attribute value
	 */
	public void setProofCount(Integer proofCount) {
		// Null means the ProofCount attribute is left out on write. parseElement leaves the
		// current value in place when the attribute is missing.
		setProofCountBase(proofCount);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Gets the attribute value of <code>ProofCount</code>.
	 *
	 * @return attribute value
	 */
	public Integer getProofCount() {
		return mProofCount;
	}


	/**
	 * Sets the base attribute value of <code>ProofChecking</code>.
	 *
	 * @param proofChecking attribute value
	 */
	private void setProofCheckingBase(String proofChecking) {
		mProofChecking = proofChecking;
	}

	/**
	 * Sets the attribute value of <code>ProofChecking</code>.
	 *
	 * @param proofChecking attribute value
	 */
	public void setProofChecking(String proofChecking) {
		// Null means the attribute is left out on write. The value is not checked against the
		// PROOF_CHECKING constants.
		setProofCheckingBase(proofChecking);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Gets the attribute value of <code>ProofChecking</code>.
	 *
	 * @return attribute value
	 */
	public String getProofChecking() {
		return mProofChecking;
	}


	/**
	 * Sets the base attribute value of <code>OutputFinished</code>.
	 *
	 * @param outputFinished attribute value
	 */
	private void setOutputFinishedBase(boolean outputFinished) {
		mOutputFinished = outputFinished;
	}

	/**
	 * Sets the attribute value of <code>OutputFinished</code>.
	 *
	 * @param outputFinished attribute value
	 */
	public void setOutputFinished(boolean outputFinished) {
		// This flag is always written. parseElement replaces it only when the attribute is
		// present, so input without it keeps the current value.
		setOutputFinishedBase(outputFinished);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Gets the attribute value of <code>OutputFinished</code>.
	 *
	 * @return attribute value
	 */
	public boolean getOutputFinished() {
		return mOutputFinished;
	}


	/**
     * Gets the element <code>&lt;ApprovalWaitingPage&gt;</code>
     * by the specified index.
     *
     * @param index the index of each <code>&lt;ApprovalWaitingPage&gt;</code>
     * @return {@link ApprovalWaitingPage}
	 */
	public ApprovalWaitingPage getApprovalWaitingPage(int index) {
		return mApprovalWaitingPageList.get(index);
	}

	/**
	 * Sets the element <code>&lt;ApprovalWaitingPage&gt;</code>
	 * to the specified index.
	 *
	 * @param index the index of each <code>&lt;ApprovalWaitingPage&gt;</code>
	 * @param approvalWaitingPage {@link ApprovalWaitingPage}
	 * @return {@link ApprovalWaitingPage}
	 */
	public ApprovalWaitingPage setApprovalWaitingPage(int index, ApprovalWaitingPage approvalWaitingPage) {
		return mApprovalWaitingPageList.setUpdate(index, approvalWaitingPage);
	}

	/**
	 * Adds the element <code>&lt;ApprovalWaitingPage&gt;</code>
	 * to the end of list.
	 *
	 * @param approvalWaitingPage {@link ApprovalWaitingPage} to be added
	 */
	public void addApprovalWaitingPage(ApprovalWaitingPage approvalWaitingPage) {
		mApprovalWaitingPageList.addUpdate(approvalWaitingPage);
	}

	/**
	 * Adds the element <code>&lt;ApprovalWaitingPage&gt;</code>
	 * to the specified index.
	 *
	 * @param index the index of each <code>&lt;ApprovalWaitingPage&gt;</code>
	 * @param approvalWaitingPage {@link ApprovalWaitingPage} to be added
	 */
	public void addApprovalWaitingPage(int index, ApprovalWaitingPage approvalWaitingPage) {
		mApprovalWaitingPageList.addUpdate(index, approvalWaitingPage);
	}

	/**
	 * Removes the element <code>&lt;ApprovalWaitingPage&gt;</code>
	 * from the specified index.
	 *
	 * @param index the index of each <code>&lt;ApprovalWaitingPage&gt;</code>
	 * @return {@link ApprovalWaitingPage}
	 */
	public ApprovalWaitingPage removeApprovalWaitingPage(int index) {
		return mApprovalWaitingPageList.removeUpdate(index);
	}

	/** Clears <code>&lt;ApprovalWaitingPage&gt;</code> list. */
	public void clearApprovalWaitingPage() {
		mApprovalWaitingPageList.clearUpdate();
	}

	/**
	 * Obtains the number of <code>&lt;ApprovalWaitingPage&gt;</code>.
	 *
	 * @return the number of <code>&lt;ApprovalWaitingPage&gt;</code>
	 */
	public int sizeApprovalWaitingPage() {
		return mApprovalWaitingPageList.size();
	}

	/**
	 * Creates a new array which contains all of <code>&lt;ApprovalWaitingPage&gt;</code> elements.
	 *
	 * @return a new array which contains all of <code>&lt;ApprovalWaitingPage&gt;</code> elements
	 */
	public ApprovalWaitingPage[] toArrayApprovalWaitingPage() {
		return mApprovalWaitingPageList.toArray(new ApprovalWaitingPage[0]);
	}



	/////////////////////////////////////////////////////////////////////////////
	// implements methods of DataObjectInterface
	/////////////////////////////////////////////////////////////////////////////

	/**
	 * Makes XML element from this object in the form of text.
	 *
	 * @return XML element
	 * @throws IOException
	 */
	public String makeTextElement() throws IOException {
		StringWriter sw = new StringWriter();
		makeTextElement(sw);
		return sw.toString();
	}

	/**
	 * Makes XML element from this object to write
	 * for use when sub-classes extend this class.
	 *
	 * @param writer {@link Writer}
	 * @throws IOException
	 */
	public void makeTextElement(Writer writer) throws IOException {
		// attributes
		Properties atts = new Properties();
		// SheetName is optional and is omitted when null. This matches parseElement, which keeps
		// the current value when the attribute is missing.
		if (mSheetName != null) {
			atts.setProperty(ATTRIBUTE_NAME_SHEET_NAME, mSheetName);
		}
		// The IDs are always written. parseElement parses them without a null check and would
		// throw NumberFormatException if they were absent.
		atts.setProperty(ATTRIBUTE_NAME_SIGNATURE_ID, Integer.toString(mSignatureID));
		atts.setProperty(ATTRIBUTE_NAME_SHEET_ID, Integer.toString(mSheetID));
		atts.setProperty(ATTRIBUTE_NAME_SURFACE_ID, Integer.toString(mSurfaceID));
		// String values from here on are put without a null check. Properties is a Hashtable and
		// throws NullPointerException for a null value, so Side, Pages, AssignStatus, Approve and
		// Status must all be non-null at this point.
		atts.setProperty(ATTRIBUTE_NAME_SIDE, mSide);
		atts.setProperty(ATTRIBUTE_NAME_PAGES, mPages);
		atts.setProperty(ATTRIBUTE_NAME_ASSIGN_STATUS, mAssignStatus);
		atts.setProperty(ATTRIBUTE_NAME_JUST_FULL_ASSIGNED, Boolean.toString(mJustFullAssigned));
		atts.setProperty(ATTRIBUTE_NAME_FULL_ASSIGNED_COUNT, Integer.toString(mFullAssignedCount));
		atts.setProperty(ATTRIBUTE_NAME_IS_WAITING, Boolean.toString(mIsWaiting));
		atts.setProperty(ATTRIBUTE_NAME_APPROVE, mApprove);
		atts.setProperty(ATTRIBUTE_NAME_PAGE_PROOFING, Boolean.toString(mPageProofing));
		atts.setProperty(ATTRIBUTE_NAME_IMPOSITION_PROOFING, Boolean.toString(mImpositionProofing));
		atts.setProperty(ATTRIBUTE_NAME_PLATE_MAKING, Boolean.toString(mPlateMaking));
		atts.setProperty(ATTRIBUTE_NAME_DIGITAL_PRINTING, Boolean.toString(mDigitalPrinting));
		atts.setProperty(ATTRIBUTE_NAME_JUST_OUTPUT_FINISHED, Boolean.toString(mJustOutputFinished));
		atts.setProperty(ATTRIBUTE_NAME_IS_FIXED, Boolean.toString(mIsFixed));
		atts.setProperty(ATTRIBUTE_NAME_COLORANT_CONTROL_REF, Integer.toString(mColorantControlRef));
		atts.setProperty(ATTRIBUTE_NAME_STATUS, mStatus);
		// Optional attributes are written only when set, so a reparse of the output leaves them at
		// the entry's current value.
		if (mProofCount != null) {
			atts.setProperty(ATTRIBUTE_NAME_PROOF_COUNT, Integer.toString(mProofCount.intValue()));
		}
		if (mProofChecking != null) {
			atts.setProperty(ATTRIBUTE_NAME_PROOF_CHECKING, mProofChecking);
		}
		atts.setProperty(ATTRIBUTE_NAME_OUTPUT_FINISHED, Boolean.toString(mOutputFinished));

		// sub-element exist flag
		boolean exist = false;
		// Any one kind of sub-element is enough to need a separate end tag. With none, only tag[0]
		// is written and tag[1] is not used.
		if ((0 < sizeLatestOutputFile()) || (null != mKeepSurfaceOrderControl) || (0 < sizeApprovalWaitingPage())){
			exist = true;
		}

		// make a string of tag
		String[] tag = JobModelUtility.createElementString(SurfaceEntry.ELEMENT_NAME, atts, exist);

		try {
			// write start tag.
			writer.write(tag[0]);
			// Sub-elements are written in a fixed order: LatestOutputFile entries first, then
			// KeepSurfaceOrderControl, then ApprovalWaitingPage entries, each in list order.
			if (exist) {
				// sub-elements
				for (int i = 0; i < sizeLatestOutputFile(); i++) {
					mLatestOutputFile.get(i).makeTextElement(writer);
				}
				if (null != mKeepSurfaceOrderControl) {
					mKeepSurfaceOrderControl.makeTextElement(writer);
				}
				for(int i = 0; i < sizeApprovalWaitingPage(); i++){
					getApprovalWaitingPage(i).makeTextElement(writer);
				}
				// write end tag.
				writer.write(tag[1]);
			}
		} catch (IOException e) {
			// The failure is printed and logged here, then rethrown unchanged. The writer may
			// already hold a partly written element.
			e.printStackTrace();

			// Printing a log
			LoggerHolder.getLogger().error(new LogMessage(
					"IOException：writing Writer failed",
					"makeTextElement(Writer)", SurfaceEntry.ELEMENT_NAME));

			// throw an exception
			throw e;
		}
	}

	/**
	 * Parses XML attributes and sets attribute values.
	 *
	 * @param atts {@link Properties}
	 */
	public void parseElement(Properties atts) {
		// sheetName
		String sheetName = atts.getProperty(ATTRIBUTE_NAME_SHEET_NAME);
		// Only Base setters are used, so parsing never flags the update manager. SignatureID,
		// SheetID, SurfaceID and ColorantControlRef are required, since Integer.parseInt throws
		// NumberFormatException when one is missing or not a decimal integer. A missing SheetName
		// keeps the current value.
		if (sheetName != null) {
			setSheetNameBase(sheetName);
		}

		// signatureID
		setSignatureIDBase(Integer.parseInt(atts.getProperty(ATTRIBUTE_NAME_SIGNATURE_ID)));

		// sheetID
		setSheetIDBase(Integer.parseInt(atts.getProperty(ATTRIBUTE_NAME_SHEET_ID)));

		// surfaceID
		setSurfaceIDBase(Integer.parseInt(atts.getProperty(ATTRIBUTE_NAME_SURFACE_ID)));

		// side
		setSideBase(atts.getProperty(ATTRIBUTE_NAME_SIDE));

		// pages
		setPagesBase(atts.getProperty(ATTRIBUTE_NAME_PAGES));

		// assignStatus
		setAssignStatusBase(atts.getProperty(ATTRIBUTE_NAME_ASSIGN_STATUS));

		// justFullAssigned
		setJustFullAssignedBase(Boolean.parseBoolean(atts.getProperty(ATTRIBUTE_NAME_JUST_FULL_ASSIGNED)));

		// fullAssignedCount
		String fullAssignedCount = atts.getProperty(ATTRIBUTE_NAME_FULL_ASSIGNED_COUNT);
		// FullAssignedCount is optional, and a missing value keeps the current count. This differs
		// from Side, Pages, AssignStatus and Approve above, which become null when missing and
		// replace their defaults.
		if (fullAssignedCount != null) {
			setFullAssignedCountBase(Integer.parseInt(fullAssignedCount));
		}

		// isWaiting
		setIsWaitingBase(Boolean.parseBoolean(atts.getProperty(ATTRIBUTE_NAME_IS_WAITING)));

		// approve
		setApproveBase(atts.getProperty(ATTRIBUTE_NAME_APPROVE));

		// pageProofing
		setPageProofingBase(Boolean.parseBoolean(atts.getProperty(ATTRIBUTE_NAME_PAGE_PROOFING)));

		// impositionProofing
		setImpositionProofingBase(Boolean.parseBoolean(atts.getProperty(ATTRIBUTE_NAME_IMPOSITION_PROOFING)));

		// plateMaking
		setPlateMakingBase(Boolean.parseBoolean(atts.getProperty(ATTRIBUTE_NAME_PLATE_MAKING)));

		// digitalPrinting
		setDigitalPrintingBase(Boolean.parseBoolean(atts.getProperty(ATTRIBUTE_NAME_DIGITAL_PRINTING)));

		// justOutputFinished
		setJustOutputFinishedBase(Boolean.parseBoolean(atts.getProperty(ATTRIBUTE_NAME_JUST_OUTPUT_FINISHED)));

		// isFixed
		setIsFixedBase(Boolean.parseBoolean(atts.getProperty(ATTRIBUTE_NAME_IS_FIXED)));

		// colorantControlRef
		setColorantControlRefBase(Integer.parseInt(atts.getProperty(ATTRIBUTE_NAME_COLORANT_CONTROL_REF)));

		// status
		setStatusBase(atts.getProperty(ATTRIBUTE_NAME_STATUS));

		// proofCount
		String proofCount = atts.getProperty(ATTRIBUTE_NAME_PROOF_COUNT);
		// ProofCount stays unchanged unless present. A non-numeric value throws
		// NumberFormatException.
		if (proofCount != null) {
			setProofCountBase(Integer.parseInt(proofCount));
		}

		// proofChecking
		String proofChecking = atts.getProperty(ATTRIBUTE_NAME_PROOF_CHECKING);
		if (proofChecking != null) {
			setProofCheckingBase(proofChecking);
		}

		// outputFinished
		String outputFinished = atts.getProperty(ATTRIBUTE_NAME_OUTPUT_FINISHED);
		// A missing OutputFinished keeps its current value. The other flags above read a missing
		// attribute as false, because Boolean.parseBoolean(null) is false; it also ignores case,
		// so "TRUE" reads as true.
		if (null != outputFinished) {
			setOutputFinishedBase(Boolean.parseBoolean(outputFinished));
		}
	}

	/**
	 * Adds the specified DataObjectInterface to the collection.
	 *
	 * @param object {@link DataObjectInterface}
	 */
	public void appendChild(DataObjectInterface object) {
		// Children are added with plain add, not the Update variants used by the public list
		// methods, in line with parseElement. A second KeepSurfaceOrderControl replaces the first,
		// and any other type is ignored without notice.
		if (object instanceof LatestOutputFile) {
			mLatestOutputFile.add((LatestOutputFile)object);
		} else if (object instanceof KeepSurfaceOrderControl) {
			mKeepSurfaceOrderControl = (KeepSurfaceOrderControl) object;
		} else if (object instanceof ApprovalWaitingPage) {
			mApprovalWaitingPageList.add((ApprovalWaitingPage) object);
		}
	}


	/////////////////////////////////////////////////////////////////////////////
	// implements methods of Comparable<SurfaceEntry>
	/////////////////////////////////////////////////////////////////////////////

    /**
     * Compares this SurfaceEntry with the specified SurfaceEntry for order
     * by the signature ID.
     * See {@link Comparable#compareTo(Object)}.
     *
     * @param that {@link SurfaceEntry}
     * @return a negative integer, zero, or a positive integer
     *          as this object is less than, equal to,
     *          or greater than the specified object.
     * @throws NullPointerException if the specified object is null
     */
    public int compareTo(SurfaceEntry that) {
        // Only SignatureID is compared, so different sheets or sides of one signature compare as
        // 0. A stable sort such as Collections.sort keeps such entries in their existing relative
        // order.
        int result = 0;
        int otherID = that.getSignatureID();
        // This uses explicit comparison rather than subtraction to avoid int overflow. With IDs
        // Integer.MIN_VALUE and 1, the subtraction would wrap to Integer.MAX_VALUE and give the
        // wrong sign.
        if (mSignatureID < otherID) {
            result = -1;
        } else if (mSignatureID > otherID) {
            result = 1;
        }

        return result;
    }

	/////////////////////////////////////////////////////////////////////////////
	// operations
	/////////////////////////////////////////////////////////////////////////////

	/**
	 * Determines whether the surface is front or back.
	 *
	 * @return true if front
	 */
	public boolean isFront() {
		// This compares against the same literal as SIDE_FRONT. It throws NullPointerException
		// when Side is unset, and returns false for anything but exactly "Front", including case
		// variants.
		return getSide().equals("Front");
	}
}
