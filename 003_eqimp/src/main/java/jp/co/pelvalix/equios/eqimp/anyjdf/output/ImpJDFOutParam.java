/*
 * Collects the settings and results of one imposition JDF output run: which output kinds are
 * enabled, where files go, the template file, per-signature and per-stack parameters, fold and
 * sheet totals, job and order names, tiling method, print run and a running list of events. It is
 * a plain holder with no checks. Callers fill it through setters and add methods, and readers take
 * the values back through getters. Lists start empty and flags start false, so a fresh instance
 * has no output enabled and nothing recorded.
 */
package jp.co.pelvalix.equios.eqimp.anyjdf.output;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.imposition.jdf2pjtf.convertcore.TilingMethod;

public class ImpJDFOutParam {

    /**
     * Output-kind switches. The constructor sets all of them to false, and nothing here ties one
     * to another, so any combination can be set.
     */
    private boolean mIsBasicOutput;
    private boolean mIsPlateOutput;
    private boolean mIsDividedOutput;
    private boolean mIsPJobOutput;
    private boolean mIsVariableOutput;

    /**
     * These locations stay null until their setters run; nothing here checks that they are set.
     */
    private String mOutputPath;
    private String mOutputUNCPath;
    private File mImpTplPath;

    /**
     * Kept in insertion order; getSignatureOutParam copies it into a new array on each call.
     */
    private ArrayList<SignatureOutParam> mSignatureOutParamList;

    /**
     * Depth starts at 0 and the stack list starts empty through these initializers, not through
     * the constructor.
     */
    private int mDepth = 0;
    private List<StackOutParam> mStackParamList = new ArrayList<StackOutParam>();

    private int mAllFoldNum;
    private int mAllSheetNum;
    private String mJobName;
    private String mOrderCode;
    /**
     * Shared with callers: getEventInfoList returns this list itself, so changes made through the
     * returned list show up here.
     */
    private List<ImpJDFEvent> mImpJdfEventList;

	private TilingMethod mDivideType;

	/**
	 * Starts at -1, and the constructor does not touch it, so -1 means setPrintRun was never
	 * called or was passed -1.
	 */
	private int mPrintRun = -1;

    public ImpJDFOutParam() {

        this.mIsBasicOutput = false;
        this.mIsPlateOutput = false;
        this.mIsDividedOutput = false;
        this.mIsPJobOutput = false;
        this.mIsVariableOutput = false;

        this.mSignatureOutParamList = new ArrayList<SignatureOutParam>();
        this.mImpJdfEventList = new ArrayList<ImpJDFEvent>();


    	this.mImpTplPath = null;
        this.mAllFoldNum = 0;
        this.mAllSheetNum = 0;
        // Tiling defaults to METHOD_NONE rather than null, so getDivideType returns null only if
        // null is passed to setDivideType.
        this.mDivideType = TilingMethod.METHOD_NONE;
    }

    public String getJobName() {
        return mJobName;
    }
    public void setJobName(String jobName) {
        this.mJobName = jobName;
    }
    public String getOrderCode() {
        return mOrderCode;
    }
    public void setOrderCode(String orderCode) {
        this.mOrderCode = orderCode;
    }

    public String getOutputPath() {
        return mOutputPath;
    }
    public void setOutputPath(String outputPath) {
        this.mOutputPath = outputPath;
    }
    public String getOutputUNCPath() {
        return mOutputUNCPath;
    }
    public void setOutputUNCPath(String outputUNCPath) {
        this.mOutputUNCPath = outputUNCPath;
    }

    public void addSignatureOutParam(SignatureOutParam sor) {
        this.mSignatureOutParamList.add(sor);
    }
    /**
     * Returns a new array on each call. Changing that array does not change the stored list, but
     * the elements themselves are shared.
     */
    public SignatureOutParam[] getSignatureOutParam() {
        SignatureOutParam[] sorParam = new SignatureOutParam[this.mSignatureOutParamList.size()];
        return this.mSignatureOutParamList.toArray(sorParam);
    }
    public File getImpTplPath() {
        return mImpTplPath;
    }
    public void setImpTplPath(File impTplPath) {
        this.mImpTplPath = impTplPath;
    }

    public boolean isBasicOutput() {
        return mIsBasicOutput;
    }
    public void setBasicOutput(boolean isBasicOutput) {
        this.mIsBasicOutput = isBasicOutput;
    }
    public boolean isPlateOutput() {
        return mIsPlateOutput;
    }
    public void setPlateOutput(boolean isPlateOutput) {
        this.mIsPlateOutput = isPlateOutput;
    }
    public boolean isDividedOutput() {
        return mIsDividedOutput;
    }
    public void setDividedOutput(boolean isDividedOutput) {
        this.mIsDividedOutput = isDividedOutput;
    }
    public boolean isPJobOutput() {
        return mIsPJobOutput;
    }
    public void setPJobOutput(boolean isPJobOutput) {
        this.mIsPJobOutput = isPJobOutput;
    }
    public boolean isVariableOutput() {
        return mIsVariableOutput;
    }
    public void setVariableOutput(boolean isVariableOutput) {
        this.mIsVariableOutput = isVariableOutput;
    }

    public void setDepth(int depth) {
        this.mDepth = depth;
    }
    public int getDepth() {
        return this.mDepth;
    }
    public void addStackParam(StackOutParam stackParam) {
        this.mStackParamList.add(stackParam);
    }
    /**
     * Returns the live list, not a copy; adding to it adds to this parameter set.
     */
    public List<StackOutParam> getStackParamList() {
        return this.mStackParamList;
    }

    public int getMAllFoldNum() {
		return mAllFoldNum;
	}
	public void setMAllFoldNum(int allFoldNum) {
		this.mAllFoldNum = allFoldNum;
	}
	public int getMAllSheetNum() {
		return mAllSheetNum;
	}
	public void setMAllSheetNum(int allSheetNum) {
		this.mAllSheetNum = allSheetNum;
	}

    public void setDivideType(TilingMethod divideType) {
    	this.mDivideType = divideType;
    }
    public TilingMethod getDivideType() {
    	return this.mDivideType;
    }
	public List<ImpJDFEvent> getEventInfoList() {
		return mImpJdfEventList;
	}
	/**
	 * Appends every element in order after the events already held. A null list throws
	 * NullPointerException.
	 */
	public void appendEventInfo(List<ImpJDFEvent> eventInfoList) {
		mImpJdfEventList.addAll(eventInfoList);
	}
	public int getPrintRun() {
		return mPrintRun;
	}
	public void setPrintRun(int printRun) {
		this.mPrintRun = printRun;
	}
}
