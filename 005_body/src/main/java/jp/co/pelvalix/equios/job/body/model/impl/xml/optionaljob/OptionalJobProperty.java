/*
 * Holds the attributes and two child objects of one OptionalJobProperty XML element, and turns
 * them into XML text and back. parseElement loads attribute strings from a Properties map, mostly
 * through the private *Base setters, so loading does not mark the object changed. Each public
 * setter stores its value and raises the mIsUpdate flag. makeTextElement writes the XML
 * declaration, the element with its attributes, then the ImageInfo and SectionPropList children,
 * and clears the flag. appendChild lets the parser attach child objects after the attributes are
 * read.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljob;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JOBArrayList;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.RootDataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.XYPair;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * <p>
 * Root data object of the OptionalJobProperty element.<br>
 * It holds an ImageInfo and a SectionPropList as child elements.<br>
 * </p>
 */
public class OptionalJobProperty implements
		RootDataObjectInterface {
	/**
	 * These names are the XML attribute names used by both parseElement and makeTextElement.
	 * Changing one changes both the XML that is read and the XML that is written.
	 */
	public static final String ELEMENT_NAME = "OptionalJobProperty";
	private static final String ATTRIBUTE_NAME_SECTION_NUM = "SectionNum";
	private static final String ATTRIBUTE_NAME_NPAGES = "Npages";
	private static final String ATTRIBUTE_NAME_PAGE_SIZE = "PageSize";
	private static final String ATTRIBUTE_NAME_OUTPUT_SIZE = "OutputSize";
	private static final String ATTRIBUTE_NAME_PAGE_SIZE_NAME = "PageSizeName";
	private static final String ATTRIBUTE_NAME_DEVICE_NAME = "DeviceName";
	private static final String ATTRIBUTE_NAME_SIMPLE_PREVIEW_URL = "SimplePreviewUrl";
	private static final String ATTRIBUTE_NAME_USING_DISK_SPASE = "UsingDiskSpace";
	private static final String ATTRIBUTE_NAME_INPUT_FILE_SPACE = "InputFileSpace";
	public static final String ATTRIBUTE_NAME_INTERIM_DISK_SPACE = "InterimDiskSpace";
	private static final String ATTRIBUTE_NAME_PRINTER_NAME = "PrinterName";
	private static final String ATTRIBUTE_NAME_LAST_UPDATE_DATE = "LastUpdateDate";
	private static final String ATTRIBUTE_NAME_LATEST_EVENT_DATE = "LatestEventDate";
	private static final String ATTRIBUTE_NAME_LATEST_EVENT_LEVEL = "LatestEventLevel";
	
	public static final String ATTRIBUTE_NAME_WAIT_APPROVE_PAGE = "WaitApprovePage";
	public static final String ATTRIBUTE_NAME_IS_REJECTED_PAGE = "IsRejectedPage";
	public static final String ATTRIBUTE_NAME_WAIT_APPROVE_SURFACE = "WaitApproveSurface";
	public static final String ATTRIBUTE_NAME_IS_REJECTED_SURFACE = "IsRejectedSurface";
	
	
	/**
	 * This list is held in memory only: makeTextElement writes mImageInfo and mSectionPropList but
	 * not these entries.
	 */
	private JOBArrayList<SectionProp> mSectionProp = null;
	private Integer mSectionNum; //Number of section
	private Integer mNpages; //number of page
	private String mPageSize; //output size
	private XYPair mOutputSize;
	private String mPageSizeName; //output size
	private String mDeviceName; //device name
	private String mSimplePreviewUrl; //simple preview url
	/**
	 * For the numeric and text fields, null means never set. The getters of the numeric counts
	 * return 0 for null, and makeTextElement writes a default value in its place.
	 */
	private Long mUsingDiskSpace = null; //disk space	
	private Long mInputFileSpace = null;// disk space for input file
	private Long mInterimDiskSpace;// interim disk space
	private ImageInfo mImageInfo = null;
	private String mPrinterName;
	private Long mLastUpdateDate = null; //previous update time of this object
	private SectionPropList mSectionPropList = null;
	private String mLatestEventLevel; //Last Eventlevel
	private Long mLatestEventDate; //Last Event date

	private Boolean mWaitApprovePage;
	private Boolean mIsRejectedPage;
	private Boolean mWaitApproveSurface;
	private Boolean mIsRejectedSurface;

	
	private String mPath;

	/**
	 * Dirty flag: every public setter sets it to true, and makeTextElement(Writer) clears it after
	 * a write that succeeds.
	 */
	private boolean mIsUpdate = false;

		
	// constructor
	public OptionalJobProperty(){
		// Both children are created at once with this object as their owner, so a new object has
		// hasChild true and writes both child elements.
		this.mImageInfo = new ImageInfo(this);
		this.mSectionPropList = new SectionPropList(this);
		
		mSectionProp = new JOBArrayList<SectionProp>(this);
	}
	/**
	 * Each private *Base setter only stores the value. Its public partner also calls
	 * setIsUpdate(true), and parseElement calls the Base form so that loading leaves the flag
	 * alone.
	 */
	private void setSectionNumBase(Integer aSectionNum){
		this.mSectionNum = aSectionNum;
	}
	public void setSectionNum(Integer aSectionNum){
		setSectionNumBase(aSectionNum); 
		setIsUpdate(true);
	}
	/**
	 * Returns 0 when the value is unset, so a caller cannot tell an unset count from a count of 0.
	 */
	public Integer getSectionNum(){
		if ( mSectionNum == null )
			return new Integer(0);
		else 
			return (this.mSectionNum);
	}
	private void setNpagesBase(Integer aNpages){
		this.mNpages = aNpages;
	}
	public void setNpages(Integer aNpages){
		setNpagesBase(aNpages);
		
		setIsUpdate(true); 
	}
	public Integer getNpages(){
		if ( mNpages == null )
			return new Integer(0);
		else 
			return (this.mNpages);
	}
	private void setPageSizeBase(String aPageSize){
		this.mPageSize = aPageSize;
	}
	public void setPageSize(String aPageSize){
		setPageSizeBase(aPageSize);
		
		setIsUpdate(true); 
	}
	/**
	 * Unlike the numeric getters, this one returns null when the value is unset; makeTextElement
	 * writes "" in that case.
	 */
	public String getPageSize(){
		return (this.mPageSize);
	}
	private void setOutputSizeBase(XYPair aOutputSize){
		this.mOutputSize = aOutputSize;
	}
	public void setOutputSize(XYPair aOutputSize){
		setOutputSizeBase(aOutputSize);
		
		setIsUpdate(true); 
	}
	public XYPair getOutputSize(){
		return (this.mOutputSize);
	}	
	private void setPageSizeNameBase(String aPageSizeName){
		this.mPageSizeName = aPageSizeName;
	}
	public void setPageSizeName(String aPageSizeName){
		setPageSizeNameBase(aPageSizeName);
		
		setIsUpdate(true); 
	}
	public String getPageSizeName(){
		return (this.mPageSizeName);
	}	
	
		
	private void setDeviceNameBase(String aDeviceName){
		this.mDeviceName = aDeviceName;
	}
	public void setDeviceName(String aDeviceName){
		setDeviceNameBase(aDeviceName);
		
		setIsUpdate(true); 
	}
	public String getDeviceName(){
		return (this.mDeviceName);
	}
	private void setSimplePreviewUrlBase(String aSimplePreviewUrl){
		this.mSimplePreviewUrl = aSimplePreviewUrl;
	}
	public void setSimplePreviewUrl(String aSimplePreviewUrl){
		setSimplePreviewUrlBase(aSimplePreviewUrl);
		
		setIsUpdate(true); 
	}
	public String getSimplePreviewUrl(){
		return (this.mSimplePreviewUrl);
	}
	
	private void setUsingDiskSpaceBase(Long aUsingDiskSpace){
		this.mUsingDiskSpace = aUsingDiskSpace;
	}
	public void setUsingDiskSpace(Long aUsingDiskSpace){
		setUsingDiskSpaceBase(aUsingDiskSpace);
		
		setIsUpdate(true); 
	}
	/**
	 * Returns 0 for an unset value, the same 0 that makeTextElement writes.
	 */
	public Long getUsingDiskSpace(){
		if (mUsingDiskSpace == null)
			return new Long(0);
		else 
			return (this.mUsingDiskSpace);
	}
	
	
	private void setInputFileSpaceBase(Long aInputFileSpace){
		this.mInputFileSpace = aInputFileSpace;
	}
	public void setInputFileSpace(Long aInputFileSpace){
		setInputFileSpaceBase(aInputFileSpace);
		
		setIsUpdate(true); 
	}
	public Long getInputFileSpace(){
		if (mInputFileSpace == null)
			return new Long(0);
		else 
			return (this.mInputFileSpace);
	}
	
	/**
	 * The value passed in is stored as mInterimDiskSpace.
	 */
	private void setInterimDiskSpaceBase(Long aInputFileSpace){
		this.mInterimDiskSpace = aInputFileSpace;
	}
	public void setInterimDiskSpace(Long aInputFileSpace){
		setInterimDiskSpaceBase(aInputFileSpace);
		
		setIsUpdate(true); 
	}
	public Long getInterimDiskSpace(){
		if (mInterimDiskSpace == null)
			return new Long(0);
		else 
			return (this.mInterimDiskSpace);
	}

	/**
	 * For the four approval flags the Base setters are public, so other code can set a flag
	 * without marking the object changed.
	 */
	public void setWaitApprovePage(Boolean aWaitApprovePage){ 
		setWaitApprovePageBase(aWaitApprovePage); 
		setIsUpdate(true);
	}
	public void setWaitApprovePageBase(Boolean aWaitApprovePage){
		this.mWaitApprovePage = aWaitApprovePage;
	}
	/**
	 * Returns null when the flag is unset; makeTextElement writes "false" for that case.
	 */
	public Boolean getWaitApprovePage(){
		return (this.mWaitApprovePage);
	}	
	
	public void setIsRejectedPage(Boolean aIsRejectedPage){ 
		setIsRejectedPageBase(aIsRejectedPage); 
		setIsUpdate(true);
	}
	public void setIsRejectedPageBase(Boolean aIsRejectedPage){
		this.mIsRejectedPage = aIsRejectedPage;
	}
	public Boolean getIsRejectedPage(){
		return (this.mIsRejectedPage);
	}		
	
	public void setWaitApproveSurface(Boolean aWaitApproveSurface){ 
		setWaitApproveSurfaceBase(aWaitApproveSurface); 
		setIsUpdate(true);
	}
	public void setWaitApproveSurfaceBase(Boolean aWaitApproveSurface){
		this.mWaitApproveSurface = aWaitApproveSurface;
	}
	public Boolean getWaitApproveSurface(){
		return (this.mWaitApproveSurface);
	}	
	
	public void setIsRejectedSurface(Boolean aIsRejectedSurface){ 
		setIsRejectedSurfaceBase(aIsRejectedSurface); 
		setIsUpdate(true);
	}
	public void setIsRejectedSurfaceBase(Boolean aIsRejectedSurface){
		this.mIsRejectedSurface = aIsRejectedSurface;
	}
	public Boolean getIsRejectedSurface(){
		return (this.mIsRejectedSurface);
	}	
	

	private void setImageInfoBase(ImageInfo aImageInfo){
		this.mImageInfo = aImageInfo;
	}
	/**
	 * Passing null drops the ImageInfo element from the output. If the SectionPropList is also
	 * null, hasChild becomes false and no closing tag is written.
	 */
	public void setImageInfo(ImageInfo aImageInfo){
		setImageInfoBase(aImageInfo);	
		setIsUpdate(true); 
	}
	public ImageInfo getImageInfo(){
		return (this.mImageInfo);
	}	

	private void setSectionPropListBase(SectionPropList aList){
		this.mSectionPropList = aList;
	}
	public void setSectionPropList(SectionPropList aList){
		setSectionPropListBase(aList);
		setIsUpdate(true); 
	}
	public SectionPropList getSectionPropList(){
		return (this.mSectionPropList);
	}	
	private void setPrinterNameBase(String aPrinterName){
		this.mPrinterName = aPrinterName;
	}
	public void setPrinterName(String aPrinterName){
		setPrinterNameBase(aPrinterName);
		
		setIsUpdate(true); 
	}
	public String getPrinterName(){
		return (this.mPrinterName);
	}	
	private void setLastUpdateDateBase(Long aLastUpdateDate){
		this.mLastUpdateDate = aLastUpdateDate;
	}
	public void setLastUpdateDate(Long aLastUpdateDate){
		setLastUpdateDateBase(aLastUpdateDate);
		
		setIsUpdate(true);
	}
	public Long getLastUpdateDate(){
		return this.mLastUpdateDate;
	}	
	public Long getLatestEventDate() {
		return mLatestEventDate;
	}
	private void setLatestEventDateBase(Long aLatestEventDate){
		this.mLatestEventDate = aLatestEventDate;
	}	
	public void setLatestEventDate(Long aLatestEventDate){
		setLatestEventDateBase(aLatestEventDate);
		
		setIsUpdate(true);
	}
	public String getLatestEventLevel() {
		return mLatestEventLevel;
	}
	
	private void setLatestEventLevelBase(String aLatestEventLevel){
		this.mLatestEventLevel = aLatestEventLevel;
	}
	public void setLatestEventLevel(String aLatestEventLevel){
		setLatestEventLevelBase(aLatestEventLevel);
		
		setIsUpdate(true); 
	}
	
	private boolean getIsUpdate(){
		return this.mIsUpdate;
	}
	public void setIsUpdate(boolean aIsUpdate){
		this.mIsUpdate = aIsUpdate;
	}
	/**
	 * True after any public setter has been called since the last successful
	 * makeTextElement(Writer).
	 */
	public boolean IsUpdate(){
		return this.getIsUpdate();
	}	

	/**
	 * The path is neither marked as an update nor written as an attribute.
	 */
	public void setPath(String aPath){
		this.mPath = aPath;
			}
	public String getPath(){
		return this.mPath;
	}
	
	/**
	 * Goes through JOBArrayList.addUpdate, while appendChild uses plain add when it attaches
	 * parsed entries.
	 */
	public void addSectionProp(SectionProp prop){
		mSectionProp.addUpdate(prop);
	}
	
	public SectionProp getSectionProp(int index){
		return mSectionProp.get(index);
	}
	
	public SectionProp setSectionProp(int index, SectionProp prop){
		return mSectionProp.setUpdate(index, prop);
	}
	
	public SectionProp removeSectionProp(int index){
		return mSectionProp.removeUpdate(index);
	}
	
	public void clearSectionProp(){
		mSectionProp.clearUpdate();
	}
	
	public int sizeSectionProp(){
		if(mSectionProp == null){
			return 0;
		}else{
			return mSectionProp.size();
		}
	}

	/**
	 * An attribute is applied only when it is present and, for most names, not empty. Missing
	 * attributes leave the current field values as they are. For example, Npages="12" sets mNpages
	 * to 12, and Npages="" leaves it unchanged. Integer.parseInt and Long.parseLong throw
	 * NumberFormatException on non-numeric text.
	 */
	public void parseElement(Properties attributes){
	if (attributes.getProperty(ATTRIBUTE_NAME_SECTION_NUM) != null && !attributes.getProperty(ATTRIBUTE_NAME_SECTION_NUM).equals("") ){
		this.setSectionNumBase(Integer.parseInt(attributes.getProperty(ATTRIBUTE_NAME_SECTION_NUM)));
	}
	if (attributes.getProperty(ATTRIBUTE_NAME_NPAGES) != null && !attributes.getProperty(ATTRIBUTE_NAME_NPAGES).equals("") ){
		this.setNpagesBase(Integer.parseInt(attributes.getProperty(ATTRIBUTE_NAME_NPAGES)));
	}
	if (attributes.getProperty(ATTRIBUTE_NAME_PAGE_SIZE_NAME) != null && !attributes.getProperty(ATTRIBUTE_NAME_PAGE_SIZE_NAME).equals("") ){
		this.setPageSizeNameBase(attributes.getProperty(ATTRIBUTE_NAME_PAGE_SIZE_NAME));
	}
	if (attributes.getProperty(ATTRIBUTE_NAME_OUTPUT_SIZE) != null && !attributes.getProperty(ATTRIBUTE_NAME_OUTPUT_SIZE).equals("") ){
		// XYPair builds itself from the same string form that getXYPair produces in
		// makeTextElement.
		this.setOutputSizeBase(new XYPair(attributes.getProperty(ATTRIBUTE_NAME_OUTPUT_SIZE)));
	}
	if (attributes.getProperty(ATTRIBUTE_NAME_PAGE_SIZE) != null && !attributes.getProperty(ATTRIBUTE_NAME_PAGE_SIZE).equals("") ){
		this.setPageSizeBase(attributes.getProperty(ATTRIBUTE_NAME_PAGE_SIZE));
	}
	if (attributes.getProperty(ATTRIBUTE_NAME_DEVICE_NAME) != null && !attributes.getProperty(ATTRIBUTE_NAME_DEVICE_NAME).equals("") ){
		this.setDeviceNameBase(attributes.getProperty(ATTRIBUTE_NAME_DEVICE_NAME));
	}
	if (attributes.getProperty(ATTRIBUTE_NAME_SIMPLE_PREVIEW_URL) != null && !attributes.getProperty(ATTRIBUTE_NAME_SIMPLE_PREVIEW_URL).equals("") ){
		this.setSimplePreviewUrlBase(attributes.getProperty(ATTRIBUTE_NAME_SIMPLE_PREVIEW_URL));
	}
	if (attributes.getProperty(ATTRIBUTE_NAME_USING_DISK_SPASE) != null && !attributes.getProperty(ATTRIBUTE_NAME_USING_DISK_SPASE).equals("") ){
		this.setUsingDiskSpaceBase(Long.parseLong(attributes.getProperty(ATTRIBUTE_NAME_USING_DISK_SPASE)));
	}
	if (attributes.getProperty(ATTRIBUTE_NAME_INPUT_FILE_SPACE) != null && !attributes.getProperty(ATTRIBUTE_NAME_INPUT_FILE_SPACE).equals("") ){
		this.setInputFileSpaceBase(Long.parseLong(attributes.getProperty(ATTRIBUTE_NAME_INPUT_FILE_SPACE)));
	}
	if (attributes.getProperty(ATTRIBUTE_NAME_INTERIM_DISK_SPACE) != null && !attributes.getProperty(ATTRIBUTE_NAME_INTERIM_DISK_SPACE).equals("") ){
		this.setInterimDiskSpaceBase(Long.parseLong(attributes.getProperty(ATTRIBUTE_NAME_INTERIM_DISK_SPACE)));
	}
	if (attributes.getProperty(ATTRIBUTE_NAME_PRINTER_NAME) != null && !attributes.getProperty(ATTRIBUTE_NAME_PRINTER_NAME).equals("") ){
		this.setPrinterNameBase(attributes.getProperty(ATTRIBUTE_NAME_PRINTER_NAME));
	}
	// From here on only null is checked, so an empty LastUpdateDate or LatestEventDate goes to
	// Long.parseLong, which throws NumberFormatException.
	if (attributes.getProperty(ATTRIBUTE_NAME_LAST_UPDATE_DATE) != null){
		this.setLastUpdateDateBase(Long.parseLong(attributes.getProperty(ATTRIBUTE_NAME_LAST_UPDATE_DATE)));
	}
	if (attributes.getProperty(ATTRIBUTE_NAME_LATEST_EVENT_DATE) != null){
		// LatestEventDate and LatestEventLevel go through the public setters, so these two
		// attributes set mIsUpdate to true during parsing, unlike the others.
		this.setLatestEventDate(Long.parseLong(attributes.getProperty(ATTRIBUTE_NAME_LATEST_EVENT_DATE)));
	}
	if (attributes.getProperty(ATTRIBUTE_NAME_LATEST_EVENT_LEVEL) != null){
		this.setLatestEventLevel(attributes.getProperty(ATTRIBUTE_NAME_LATEST_EVENT_LEVEL));
	}
	
	
	// Boolean.parseBoolean gives true only for "true", in any letter case. Any other text,
	// including an empty value, gives false.
	if (attributes.getProperty(ATTRIBUTE_NAME_WAIT_APPROVE_PAGE) != null){
		this.setWaitApprovePageBase(Boolean.parseBoolean(attributes.getProperty(ATTRIBUTE_NAME_WAIT_APPROVE_PAGE)));
	}
	if (attributes.getProperty(ATTRIBUTE_NAME_IS_REJECTED_PAGE) != null){
		this.setIsRejectedPageBase(Boolean.parseBoolean(attributes.getProperty(ATTRIBUTE_NAME_IS_REJECTED_PAGE)));
	}
	if (attributes.getProperty(ATTRIBUTE_NAME_WAIT_APPROVE_SURFACE) != null){
		this.setWaitApproveSurfaceBase(Boolean.parseBoolean(attributes.getProperty(ATTRIBUTE_NAME_WAIT_APPROVE_SURFACE)));
	}
	if (attributes.getProperty(ATTRIBUTE_NAME_IS_REJECTED_SURFACE) != null){
		this.setIsRejectedSurfaceBase(Boolean.parseBoolean(attributes.getProperty(ATTRIBUTE_NAME_IS_REJECTED_SURFACE)));
	}

	}

	/**
	 * Renders the element into a StringWriter and returns the text. An IOException from the
	 * writing is logged and thrown again.
	 */
	public String makeTextElement() throws IOException{
	    StringWriter writer = new StringWriter();
	    try {
	    makeTextElement(writer);
	   }catch(IOException ie){
		   LoggerHolder.getLogger().error(new LogMessage("IOException","makeTextElement","OptionalJobProperty"));
		   throw ie;
	   }
	    return writer.toString();
	}
	
	/**
	 * Unset fields are written with defaults: "0" for the counts and disk spaces, "0.0 0.0" for
	 * OutputSize, "" for the text fields and "false" for the flags. PrinterName and the three date
	 * and event fields are left out when null. So a new object written and read back gets
	 * SectionNum 0 as a real value, not null.
	 */
	public void makeTextElement(Writer writer) throws IOException{
		Properties attributes = new Properties();
		if (mSectionNum != null ){
		attributes.setProperty(ATTRIBUTE_NAME_SECTION_NUM, mSectionNum.toString());
		}
		else{
			attributes.setProperty(ATTRIBUTE_NAME_SECTION_NUM, "0");
		}
		if (mNpages != null ){
		attributes.setProperty(ATTRIBUTE_NAME_NPAGES, mNpages.toString());
		}
		else{
			attributes.setProperty(ATTRIBUTE_NAME_NPAGES, "0");
		}
		if (mOutputSize != null ){
		attributes.setProperty(ATTRIBUTE_NAME_OUTPUT_SIZE, mOutputSize.getXYPair());
		}
		else{
			attributes.setProperty(ATTRIBUTE_NAME_OUTPUT_SIZE, "0.0 0.0");
		}
		if (mPageSizeName != null ){
		attributes.setProperty(ATTRIBUTE_NAME_PAGE_SIZE_NAME, mPageSizeName);
		}
		else{
			attributes.setProperty(ATTRIBUTE_NAME_PAGE_SIZE_NAME, "");
		}
		if (mPageSize != null ){
		attributes.setProperty(ATTRIBUTE_NAME_PAGE_SIZE, mPageSize);
		}
		else{
			attributes.setProperty(ATTRIBUTE_NAME_PAGE_SIZE, "");
		}
		if (mDeviceName != null ){
		attributes.setProperty(ATTRIBUTE_NAME_DEVICE_NAME, mDeviceName);
		}
		else{
			attributes.setProperty(ATTRIBUTE_NAME_DEVICE_NAME, "");
		}
		if (mSimplePreviewUrl != null ){
		attributes.setProperty(ATTRIBUTE_NAME_SIMPLE_PREVIEW_URL, mSimplePreviewUrl);
		}
		else{
			attributes.setProperty(ATTRIBUTE_NAME_SIMPLE_PREVIEW_URL, "");
		}
		if (mUsingDiskSpace != null ){
		attributes.setProperty(ATTRIBUTE_NAME_USING_DISK_SPASE, Long.toString(mUsingDiskSpace.longValue()));
		}
		else{
			attributes.setProperty(ATTRIBUTE_NAME_USING_DISK_SPASE, "0");
		}
		if (mInputFileSpace != null ){
		attributes.setProperty(ATTRIBUTE_NAME_INPUT_FILE_SPACE, Long.toString(mInputFileSpace.longValue()));
		}
		else{
			attributes.setProperty(ATTRIBUTE_NAME_INPUT_FILE_SPACE, "0");
		}
		if (mInterimDiskSpace != null ){
		attributes.setProperty(ATTRIBUTE_NAME_INTERIM_DISK_SPACE, Long.toString(mInterimDiskSpace.longValue()));
		}
		else{
			attributes.setProperty(ATTRIBUTE_NAME_INTERIM_DISK_SPACE, "0");
		}
		if (mPrinterName != null ){
		attributes.setProperty(ATTRIBUTE_NAME_PRINTER_NAME, mPrinterName);
		}
		if (mLastUpdateDate != null ){
		attributes.setProperty(ATTRIBUTE_NAME_LAST_UPDATE_DATE, Long.toString(mLastUpdateDate));
		}
		if (mLatestEventDate != null) {
		attributes.setProperty(ATTRIBUTE_NAME_LATEST_EVENT_DATE, Long.toString(mLatestEventDate));		
		}
		if (mLatestEventLevel != null) {
		attributes.setProperty(ATTRIBUTE_NAME_LATEST_EVENT_LEVEL, mLatestEventLevel);		
		}

		if (mWaitApprovePage != null) {
		attributes.setProperty(ATTRIBUTE_NAME_WAIT_APPROVE_PAGE, Boolean.toString(mWaitApprovePage));		
		}else{
			attributes.setProperty(ATTRIBUTE_NAME_WAIT_APPROVE_PAGE, Boolean.toString(false));		
		}
		if (mIsRejectedPage != null) {
		attributes.setProperty(ATTRIBUTE_NAME_IS_REJECTED_PAGE, Boolean.toString(mIsRejectedPage));		
		}else{
			attributes.setProperty(ATTRIBUTE_NAME_IS_REJECTED_PAGE, Boolean.toString(false));		
		}
		if (mWaitApproveSurface != null) {
		attributes.setProperty(ATTRIBUTE_NAME_WAIT_APPROVE_SURFACE, Boolean.toString(mWaitApproveSurface));		
		}else{
			attributes.setProperty(ATTRIBUTE_NAME_WAIT_APPROVE_SURFACE, Boolean.toString(false));		
		}
		if (mIsRejectedSurface != null) {
		attributes.setProperty(ATTRIBUTE_NAME_IS_REJECTED_SURFACE, Boolean.toString(mIsRejectedSurface));		
		}else{
			attributes.setProperty(ATTRIBUTE_NAME_IS_REJECTED_SURFACE, Boolean.toString(false));		
		}		
		
		
		String childText = null;
		boolean hasChild = false;
		// Both children exist unless they were set to null through the setters, so hasChild is
		// normally true.
		if((this.mImageInfo != null)||
		   (this.mSectionPropList != null)){
			hasChild = true;
		}
		
		// jks[0] holds the start tag with the attributes, and jks[1] is written only when hasChild
		// is true.
		String[] jks = JobModelUtility.createElementString
			(ELEMENT_NAME,attributes,hasChild);
		try {
			// The XML declaration from JobModelUtility comes first on every call, before the
			// element itself.
			writer.write(JobModelUtility.getXmlDeclaration());
			writer.write(jks[0]);
			// write imageinfo element that is child element of OptionalJobProperty
			if(this.mImageInfo != null){
				// ImageInfo is always written before the SectionPropList, each child writing
				// straight to the same writer.
				this.mImageInfo.makeTextElement(writer);
			}
			if(this.mSectionPropList != null){
				//write Section Prop List manager
				this.mSectionPropList.makeTextElement(writer);
			}
				
			// write element "</" + ELEMENT + ">"
			if(hasChild){
				writer.write(jks[1]);
			}
		}catch(IOException e){
			// The failure is printed, logged and thrown again, so the setIsUpdate(false) below is
			// skipped and the object stays marked as changed.
			e.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage("IOException","makeTextElement","OptionalJobProperty"));
			throw e;
		}
		// The flag is cleared only after every part has been written.
		setIsUpdate(false);
	}
	
	
	/**
	 * Called by the parser with child objects: an ImageInfo or a SectionPropList replaces the one
	 * made in the constructor. A SectionProp is added with plain add, and any other type is
	 * ignored.
	 */
	public void appendChild(DataObjectInterface childObject){
		if(childObject instanceof ImageInfo){
			this.mImageInfo = (ImageInfo)childObject;
		}else if(childObject instanceof SectionPropList){
			this.mSectionPropList = (SectionPropList)childObject;
		}else if(childObject instanceof SectionProp){
			JOBArrayList<SectionProp> arrs = mSectionProp;
			arrs.add((SectionProp)childObject);
			
		}
	}

	
}
