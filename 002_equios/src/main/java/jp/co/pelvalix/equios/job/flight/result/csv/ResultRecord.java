package jp.co.pelvalix.equios.job.flight.result.csv;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Class that manages the contents of one CSV record.
 */

public class ResultRecord {

	/** Job name */
	private String mJobName = null;
	/** ProcessJob ID */
	private String mProcessJobID = null;
	/** Results */
	private String mRusult = null;
	/** Start date */
	private String mStartDate = null;
	/** Total time */
	private String mTotalTime = null;
	/** processing time */
	private String mProcessingTime = null;
	/** stopping time */
	private String mStoppingTime = null;
	/** printer name */
	private String mPrinterName = null;
	/** model name */
	private String mModelName = null;
	/** total amount of media */
	private Double mTotalMediaAmount = null;
	/** media name */
	private String mMediaName = null;
	/** total amount of printing paper */
	private Double mPrintAmount = null;
	/** wasted amount of media */
	private Double mWastedAmount = null;
	/** total amount of Ink */
	private Double mTotalInkAmount = null;
	/** key : ink name / value : ink amount */
	private Map<String, Double> mInkMap = null;
	/** type of FeedRoll('Continuous', 'Sheetfed') */
	private String mFeedType = null;
	
	/**
	 * getter/setter JobName
	 * @return JobName
	 */
	public String getJobName() {
		// This is a plain mutable holder with no validation. Every field stays null until it is
		// set.
		return mJobName;
	}

	/**
	 * getter/setter JobName
	 * @param mJobName JobName
	 */
	public void setJobName(String mJobName) {
		this.mJobName = mJobName;
	}

	/**
	 * getter/setter ProcessJobID
	 * @return mProcessJobID
	 */
	public String getProcessJobID() {
		return mProcessJobID;
	}

	/**
	 * getter/setter ProcessJobID
	 * @param mProcessJobID ProcessJobID
	 */
	public void setProcessJobID(String mProcessJobID) {
		this.mProcessJobID = mProcessJobID;
	}

	/**
	 * getter/setter Result
	 * @return mRusult
	 */
	public String getRusult() {
		return mRusult;
	}

	/**
	 * getter/setter Result
	 * @param mRusult mRusult
	 */
	public void setRusult(String mRusult) {
		this.mRusult = mRusult;
	}

	/**
	 * getter/setter StartDate
	 * @return mStartDate
	 */
	public String getStartDate() {
		return mStartDate;
	}

	/**
	 * getter/setter StartDate
	 * @param mStartDate StartDate
	 */
	public void setStartDate(String mStartDate) {
		this.mStartDate = mStartDate;
	}

	/**
	 * getter/setter TotalTime
	 * @return TotalTime
	 */
	public String getTotalTime() {
		return mTotalTime;
	}

	/**
	 * getter/setter TotalTime
	 * @param mTotalTime TotalTime
	 */
	public void setTotalTime(String mTotalTime) {
		this.mTotalTime = mTotalTime;
	}

	/**
	 * getter/setter processingTime
	 * @return processingTime
	 */
	public String getProcessingTime() {
		return mProcessingTime;
	}

	/**
	 * getter/setter ProcessingTime
	 * @param mProcessingTime ProcessingTime
	 */
	public void setProcessingTime(String mProcessingTime) {
		this.mProcessingTime = mProcessingTime;
	}

	/**
	 * getter/setter stoppingTime
	 * @return stoppingTime
	 */
	public String getStoppingTime() {
		return mStoppingTime;
	}

	/**
	 * getter/setter stoppingTime
	 * @param mStoppingTime  stoppingTime
	 */
	public void setStoppingTime(String mStoppingTime) {
		this.mStoppingTime = mStoppingTime;
	}
	
	/**
	 * getter/setter PrinterName
	 * @return PrinterName
	 */
	public String getPrinterName() {
		return mPrinterName;
	}
	
	/**
	 * getter/setter PrinterName
	 * @param mPrinterName PrinterName
	 */
	public void setPrinterName(String mPrinterName) {
		this.mPrinterName = mPrinterName;
	}
	
	/**
	 * getter/setter ModelName
	 * @return ModelName
	 */
	public String getModelName() {
		return mModelName;
	}

	/**
	 * getter/setter ModelName
	 * @param mModelName ModelName
	 */
	public void setModelName(String mModelName) {
		this.mModelName = mModelName;
	}

	/**
	 * getter/setter TotalMediaAmount
	 * @return TotalMediaAmount
	 */
	public Double getTotalMediaAmount() {
		// Amounts are boxed Doubles where null means unset, so unboxing one that was never set
		// throws.
		return mTotalMediaAmount;
	}

	/**
	 * getter/setter TotalMediaAmount
	 * @param mTotalMediaAmount totalMediaAmount
	 */
	public void setTotalMediaAmount(Double mTotalMediaAmount) {
		this.mTotalMediaAmount = mTotalMediaAmount;
	}

	/**
	 * getter/setter MediaName
	 * @return MediaName
	 */
	public String getMediaName() {
		return mMediaName;
	}

	/**
	 * getter/setter MediaName
	 * @param mMediaName MediaName
	 */
	public void setMediaName(String mMediaName) {
		this.mMediaName = mMediaName;
	}

	/**
	 * getter/setter printAmount
	 * @return printAmount
	 */
	public Double getPrintAmount() {
		return mPrintAmount;
	}

	/**
	 * getter/setter PrintAmount
	 * @param mPrintAmount printAmount
	 */
	public void setPrintAmount(Double mPrintAmount) {
		this.mPrintAmount = mPrintAmount;
	}

	/**
	 * getter/setter WastedAmount
	 * @return WastedAmount
	 */
	public Double getWastedAmount() {
		return mWastedAmount;
	}

	/**
	 * getter/setter WastedAmount
	 * @param mWastedAmount WastedAmount
	 */
	public void setWastedAmount(Double mWastedAmount) {
		this.mWastedAmount = mWastedAmount;
	}

	/**
	 * getter/setter TotalInkAmount
	 * @return TotalInkAmount
	 */
	public Double getTotalInkAmount() {
		return mTotalInkAmount;
	}

	/**
	 * getter/setter TotalInkAmount
	 * @param mTotalInkAmount TotalInkAmount
	 */
	public void setTotalInkAmount(Double mTotalInkAmount) {
		this.mTotalInkAmount = mTotalInkAmount;
	}

	/**
	 * getter/setter  InkMap
	 * @return InkMap
	 */
	public Map<String, Double> getInkMap() {
		// Returns the record's own map, not a copy, so changes made by the caller change this
		// record. It is null until an ink is set.
		return mInkMap;
	}
	
	/**
	 * getter/setter InkMap
	 * @param mInkMap InkMap
	 */
	public void setInkMap(Map<String, Double> mInkMap) {
		// The given map is kept as is, and later setInkAmount calls write into it. Passing null
		// makes the next setInkAmount start a new HashMap.
		this.mInkMap = mInkMap;
	}

	/**
	 * getter/setter FeedType
	 * @return type of FeedRoll
	 */	
	public String getFeedType() {
		return mFeedType;
	}

	/**
	 * getter/setter FeedType
	 * @param feedType type of FeedRoll
	 */
	public void setFeedType(String feedType) {
		this.mFeedType = feedType;
	}

	/**
	 * Set the ActualAmount of the ink labeled as inkName<br>
	 * @param inkName name of Ink
	 * @param actual  ActualAmount of Ink
	 */
	public void setInkAmount(String inkName, Double actual) {
		// The map is created on the first ink. Setting the same ink name again replaces its
		// amount, and ink names keep no order.
		if (mInkMap == null) {
			mInkMap = new HashMap<String, Double>();
		}
		mInkMap.put(inkName, actual);
	}
	
	/**
	 * get ActualAmount of the ink labeled as inkName <br>
	 * @param inkName name of Ink
	 * @return ActualAmount of Ink
	 */
	public Double getInkAmount(String inkName) {
		// Null means either that no ink was set at all or that this name is absent.
		if (mInkMap == null) {
			return null;
		} else {
			return mInkMap.get(inkName);	
		}		
	}
	
	/**
	 * get all inkName <br>
	 *  @return all inkName 
	 */
	public Set<String> getAllInkSet() {
		// Null rather than an empty set when no ink was set. The key set is a live view, so
		// removing a name here removes that ink from the record.
		if (mInkMap == null) {
			return null;
		} else {
			return mInkMap.keySet();	
		}
	}
}
