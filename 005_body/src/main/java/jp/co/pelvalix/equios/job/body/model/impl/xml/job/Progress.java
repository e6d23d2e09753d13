/*
 * Holds the status of a job's processing stages as attributes of one Progress element, along with
 * an optimize status, a three-state ForceChanged flag and a forceCompleted flag. Stage statuses
 * start as Waiting and OptimizeStatus starts as None. Public setters store through private Base
 * setters and then mark the shared update manager, while parseElement uses the Base setters, so
 * loading never flags a change. parseElement overwrites every stage status even when its attribute
 * is absent, and makeTextElement writes Waiting in place of any null, so a missing stage attribute
 * comes back as Waiting. ForceChanged is written only after it has been set or parsed.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.job;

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
 * Progress 要素を扱うためのクラスです。
 */
public class Progress implements DataObjectInterface {
	/** 要素名 */
    public static final String ELEMENT_NAME = "Progress";

    // 属性名
    /** ImpositionPreparation属性 */
    private static final String ATTRIBUTE_NAME_IMPOSITION_PREPARATION = "ImpositionPreparation";
    /** PagePreparation属性 */
    private static final String ATTRIBUTE_NAME_PAGE_PREPARATION = "PagePreparation";
    /** PageProofing属性 */
    private static final String ATTRIBUTE_NAME_PAGE_PROOFING = "PageProofing";
    /** ImpositionProofing属性 */
    private static final String ATTRIBUTE_NAME_IMPOSITION_PROOFING = "ImpositionProofing";
    /** PlateMaking属性 */
    private static final String ATTRIBUTE_NAME_PLATE_MAKING = "PlateMaking";
    /** DigitalPrinting属性 */
    private static final String ATTRIBUTE_NAME_DIGITAL_PRINTING = "DigitalPrinting";
    /** FinalOutput属性 */
    private static final String ATTRIBUTE_NAME_FINAL_OUTPUT = "FinalOutput";
    /** ForceChanged属性 */
    private static final String ATTRIBUTE_NAME_FORCE_CHANGED = "ForceChanged";
    /** OptimizeStatus属性 */
    private static final String ATTRIBUTE_NAME_OPTIMIZE_STATUS = "OptimizeStatus";
    /** OptimizeStatusの値: Full */
    public static final String ENUM_OPTIMIZE_STATUS_FULL = "Full";
    /** OptimizeStatusの値: Partial */
    public static final String ENUM_OPTIMIZE_STATUS_PARTIAL = "Partial";
    /** OptimizeStatusの値: None */
    public static final String ENUM_OPTIMIZE_STATUS_NONE = "None";
    /** PageProof属性 */
    private static final String ATTRIBUTE_NAME_PAGE_PROOF = "PageProof";
    /** ImpositionProof属性 */
    private static final String ATTRIBUTE_NAME_IMPOSITION_PROOF = "ImpositionProof";
    /** Forcecompleted属性　フォースコンプリートONになっているかどうかの判断 */
    private static final String ATTRIBUTE_FORCE_COMPLETED = "forceCompleted";

    /**
     * Read by isForceCompleted and written under the lower-case attribute name forceCompleted.
     * Changing it through setForceCompleted does not touch the update manager, unlike the other
     * public setters.
     */
    private boolean mForceCompleted = false;

    /***********************************************
     * setter/getter及びの属性値に使用するための定数
     ***********************************************/
    /** ステータス: 待機 */
    public static final String STATUS_WAITING = "Waiting";
    /** ステータス: 実行中 */
    public static final String STATUS_INPROGRESS = "InProgress";
    /** ステータス: 完了 */
    public static final String STATUS_COMPLETED = "Completed";

    /* Value of attribute */
    /** ImpositionPreparation属性値 */
    private String mImpositionPreparation = STATUS_WAITING;
    /** PagePreparation属性値 */
    private String mPagePreparation = STATUS_WAITING;
    /** PageProofing属性値 */
    private String mPageProofing = STATUS_WAITING;
    /** ImpositionProofing属性値 */
    private String mImpositionProofing = STATUS_WAITING;
    /** PlateMaking属性値 */
    private String mPlateMaking = STATUS_WAITING;
    /** DigitalPrinting属性値 */
    private String mDigitalPrinting = STATUS_WAITING;
    /** FinalOutput値 */
    private String mFinalOutput = STATUS_WAITING;
    /** ForceChanged属性値 */
    private Boolean mForceChanged = null;
    /** OptimizeStatue属性値 */
    private String mOptimizeStatus = ENUM_OPTIMIZE_STATUS_NONE;
    /** PageProof属性値 */
    private String mPageProof = STATUS_WAITING;
    /** ImpositionProof属性値 */
    private String mImpositionProof = STATUS_WAITING;

    /** UpdateManagerInterface */
    private UpdateManagerInterface mUpdateManager = null;

    /**
     * コンストラクタ
     */
    public Progress(UpdateManagerInterface up) {
        // Every status field already holds its default, so only the update manager is taken here.
        mUpdateManager = up;
    }

    /**
     * 引数で指定したImpositionPreparationの値をセットします。
     * @param newValue 設定したい値
     */
    private void setImpositionPreparationBase(String newValue) {
        // Any string, including null or a value outside the three status constants, is stored
        // without checks. A null is replaced by Waiting only when the element is written.
        this.mImpositionPreparation = newValue;
    }

    /**
     * 引数で指定したImpositionPreparationの値をセットします。
     * @param newValue 設定したい値
     */
    public void setImpositionPreparation(String newValue){
        setImpositionPreparationBase(newValue);
        // The value is stored before the model is flagged as changed; every public stage setter
        // below follows this same order.
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * ImpositionPreparationの値をプロパティから取得します。
     * @return ImpositionPreparationの値
     */
    public String getImpositionPreparation(){
        return this.mImpositionPreparation;
    }

    /**
     * 引数で指定したPagePreparationの値をセットします。
     * @param newValue 設定したい値
     */
    private void setPagePreparationBase(String newValue){
        this.mPagePreparation = newValue;
    }

    /**
     * 引数で指定したPagePreparationの値をセットします。
     * @param newValue 設定したい値
     */
    public void setPagePreparation(String newValue){
        setPagePreparationBase(newValue);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * PagePreparationの値をプロパティから取得します。
     * @return PagePreparationの値
     */
    public String getPagePreparation(){
        return this.mPagePreparation;
    }

    /**
     * 引数で指定したPageProofingの値をセットします。
     * @param newValue 設定したい値
     */
    private void setPageProofingBase(String newValue) {
        this.mPageProofing = newValue;
    }

    /**
     * 引数で指定したPageProofingの値をセットします。
     * @param newValue 設定したい値
     */
    public void setPageProofing(String newValue){
        setPageProofingBase(newValue);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * PageProofingの値をプロパティから取得します。
     * @return PageProofingの値
     */
    public String getPageProofing(){
        return this.mPageProofing;
    }

    /**
     * 引数で指定したImpositionProofingの値をセットします。
     * @param newValue 設定したい値
     */
    private void setImpositionProofingBase(String newValue){
        this.mImpositionProofing = newValue;
    }

    /**
     * 引数で指定したImpositionProofingの値をセットします。
     * @param newValue 設定したい値
     */
    public void setImpositionProofing(String newValue){
        setImpositionProofingBase(newValue);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * ImpositionProofingの値をプロパティから取得します。
     * @return ImpositionProofingの値
     */
    public String getImpositionProofing(){
        return this.mImpositionProofing;
    }

    /**
     * 引数で指定したPlateMakingの値をセットします。
     * @param newValue 設定したい値
     */
    private void setPlateMakingBase(String newValue){
        this.mPlateMaking = newValue;
    }

    /**
     * 引数で指定したPlateMakingの値をセットします。
     * @param newValue 設定したい値
     */
    public void setPlateMaking(String newValue){
        setPlateMakingBase(newValue);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * PlateMakingの値をプロパティから取得します。
     * @return PlateMakingの値
     */
    public String getPlateMaking(){
        return this.mPlateMaking;
    }

    /**
     * 引数で指定したDigitalPrintingの値をセットします。
     * @param newValue 設定したい値
     */
    private void setDigitalPrintingBase(String newValue){
        this.mDigitalPrinting = newValue;
    }

    /**
     * 引数で指定したDigitalPrintingの値をセットします。
     * @param newValue 設定したい値
     */
    public void setDigitalPrinting(String newValue){
        setDigitalPrintingBase(newValue);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * DigitalPrintingの値をプロパティから取得します。
     * @return DigitalPrintingの値
     */
    public String getDigitalPrinting(){
        return this.mDigitalPrinting;
    }

    /**
     * 引数で指定したFinalOutputの値をセットします。
     * @param newValue 設定したい値
     */
    private void setFinalOutputBase(String newValue) {
        this.mFinalOutput = newValue;
    }

    /**
     * 引数で指定したFinalOutputの値をセットします。
     * @param newValue 設定したい値
     */
    public void setFinalOutput(String newValue){
        setFinalOutputBase(newValue);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * FinalOutputの値をプロパティから取得します。
     * @return FinalOutputの値
     */
    public String getFinalOutput(){
        return this.mFinalOutput;
    }

    /**
     * 引数で指定したForceChangedの値をセットします。
     * @param newValue 設定したい値
     */
    private void setForceChangedBase(boolean newValue) {
        // Stored as a Boolean object so that null can mean "never set"; that state leaves the
        // attribute out of the output.
        mForceChanged = new Boolean(newValue);
    }

    /**
     * 引数で指定したForceChangedの値をセットします。
     * @param newValue 設定したい値
     */
    public void setForceChanged(boolean newValue){
        setForceChangedBase(newValue);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * ForceChangedの値をプロパティから取得します。
     * @return ForceChangedの値
     */
    public boolean getForceChanged(){
        // An unset value reads as false, so this getter cannot tell "never set" apart from false.
        return (null == mForceChanged) ? false : mForceChanged.booleanValue();
    }

    /**
     * 引数で指定したOptimizeStatusの値をセットします。
     * @param newValue 設定したい値
     */
    private void setOptimizeStatusBase(String newValue) {
        // Unlike the stage statuses, OptimizeStatus has no null fallback when written, so it must
        // stay non-null.
        this.mOptimizeStatus = newValue;
    }

    /**
     * 引数で指定したOptimizeStatusの値をセットします。
     * @param newValue 設定したい値
     */
    public void setOptimizeStatus(String newValue){
        setOptimizeStatusBase(newValue);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * OptimizeStatusの値をプロパティから取得します。
     * @return OptimizeStatusの値
     */
    public String getOptimizeStatus(){
        return this.mOptimizeStatus;
    }

    /**
     * 引数で指定したPageProofの値をセットします。
     * @param newValue 設定したい値
     */
    private void setPageProofBase(String newValue) {
        this.mPageProof = newValue;
    }

    /**
     * 引数で指定したPageProofの値をセットします。
     * @param newValue 設定したい値
     */
    public void setPageProof(String newValue){
        setPageProofBase(newValue);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * PageProofの値をプロパティから取得します。
     * @return PageProofの値
     */
    public String getPageProof(){
        return this.mPageProof;
    }

    /**
     * 引数で指定したImpositionProofの値をセットします。
     * @param newValue 設定したい値
     */
    private void setImpositionProofBase(String newValue) {
        this.mImpositionProof = newValue;
    }

    /**
     * 引数で指定したImpositionProofの値をセットします。
     * @param newValue 設定したい値
     */
    public void setImpositionProof(String newValue){
        setImpositionProofBase(newValue);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * ImpositionProofの値をプロパティから取得します。
     * @return ImpositionProofの値
     */
    public String getImpositionProof(){
        return this.mImpositionProof;
    }

    /**
     *{@inheritDoc}
     */
    public String makeTextElement() throws IOException {
        // Builds the element text in memory by reusing the Writer-based overload.
        StringWriter writer = new StringWriter();
        this.makeTextElement(writer);
        return writer.toString();
    }

    /**
     *{@inheritDoc}
     */
    public void makeTextElement(Writer writer) throws IOException {
        // 属性の準備
        Properties atr = new Properties();
        // Each stage falls back to Waiting when null. For example, a job parsed without a
        // PlateMaking attribute is written with PlateMaking="Waiting".
        atr.setProperty(ATTRIBUTE_NAME_IMPOSITION_PREPARATION,(this.mImpositionPreparation != null) ? this.mImpositionPreparation : STATUS_WAITING);
        atr.setProperty(ATTRIBUTE_NAME_PAGE_PREPARATION,(this.mPagePreparation != null) ? this.mPagePreparation : STATUS_WAITING);
        atr.setProperty(ATTRIBUTE_NAME_PAGE_PROOFING, (this.mPageProofing != null) ? this.mPageProofing : STATUS_WAITING);
        atr.setProperty(ATTRIBUTE_NAME_IMPOSITION_PROOFING, (this.mImpositionProofing != null) ? this.mImpositionProofing : STATUS_WAITING);
        atr.setProperty(ATTRIBUTE_NAME_PLATE_MAKING,(this.mPlateMaking != null) ? this.mPlateMaking : STATUS_WAITING);
        atr.setProperty(ATTRIBUTE_NAME_DIGITAL_PRINTING, (this.mDigitalPrinting != null) ? this.mDigitalPrinting : STATUS_WAITING);
        atr.setProperty(ATTRIBUTE_NAME_FINAL_OUTPUT, (this.mFinalOutput != null) ? this.mFinalOutput : STATUS_WAITING);
        // The attribute is left out entirely when ForceChanged was never set or parsed.
        if (null != this.mForceChanged) {
            atr.setProperty(ATTRIBUTE_NAME_FORCE_CHANGED, this.mForceChanged.toString());
        }
        // This value is written with no fallback; a null from setOptimizeStatus(null) would be
        // rejected by Properties.
        atr.setProperty(ATTRIBUTE_NAME_OPTIMIZE_STATUS,this.mOptimizeStatus);
        // Same Waiting fallback as the stage statuses above, written as an if/else.
        if (this.mPageProof != null) {
        	atr.setProperty(ATTRIBUTE_NAME_PAGE_PROOF, this.mPageProof);
        } else {
        	atr.setProperty(ATTRIBUTE_NAME_PAGE_PROOF, STATUS_WAITING);
        }
        if (this.mImpositionProof != null) {
        	atr.setProperty(ATTRIBUTE_NAME_IMPOSITION_PROOF, this.mImpositionProof);
        } else {
        	atr.setProperty(ATTRIBUTE_NAME_IMPOSITION_PROOF, STATUS_WAITING);
        }
        // Always written, as "true" or "false".
        atr.setProperty(ATTRIBUTE_FORCE_COMPLETED, String.valueOf(this.mForceCompleted));

        // With false, only entry 0 is written, because this element has no children.
        String[] str1 = JobModelUtility.createElementString(ELEMENT_NAME, atr, false);
        try {
            writer.write(str1[0]);
        } catch(IOException e){
            // The failure is printed and logged, then rethrown so the caller still sees it.
            e.printStackTrace();
            LoggerHolder.getLogger().error(new LogMessage("IOException：writing Writer failed", "makeTextElement(Writer)", "Progress"));
            throw e;
        }
    }

    /**
     *{@inheritDoc}
     */
    public void parseElement(Properties allAttributes) {
        // Each absent stage attribute stores null here, replacing the default; makeTextElement
        // turns that null back into Waiting on output.
        this.setImpositionPreparationBase(allAttributes.getProperty(ATTRIBUTE_NAME_IMPOSITION_PREPARATION));
        this.setPagePreparationBase(allAttributes.getProperty(ATTRIBUTE_NAME_PAGE_PREPARATION));
        this.setPageProofingBase(allAttributes.getProperty(ATTRIBUTE_NAME_PAGE_PROOFING));
        this.setImpositionProofingBase(allAttributes.getProperty(ATTRIBUTE_NAME_IMPOSITION_PROOFING));
        this.setPlateMakingBase(allAttributes.getProperty(ATTRIBUTE_NAME_PLATE_MAKING));
        this.setDigitalPrintingBase(allAttributes.getProperty(ATTRIBUTE_NAME_DIGITAL_PRINTING));
        this.setFinalOutputBase(allAttributes.getProperty(ATTRIBUTE_NAME_FINAL_OUTPUT));
        // ForceChanged changes only when the attribute is present, otherwise the earlier value
        // stays (null on a fresh object). The Boolean string constructor gives true only for
        // "true" in any case, so "TRUE" gives true and "1" gives false.
        String forceChanged = allAttributes.getProperty(ATTRIBUTE_NAME_FORCE_CHANGED);
        if (null != forceChanged) {
            this.setForceChangedBase(new Boolean(forceChanged).booleanValue());
        }
        // This check keeps the None default when the attribute is missing, so the field stays
        // non-null for makeTextElement.
        if (null != allAttributes.getProperty(ATTRIBUTE_NAME_OPTIMIZE_STATUS)) {
            this.setOptimizeStatusBase(allAttributes.getProperty(ATTRIBUTE_NAME_OPTIMIZE_STATUS));
        }
        this.setPageProofBase(allAttributes.getProperty(ATTRIBUTE_NAME_PAGE_PROOF));
        this.setImpositionProofBase(allAttributes.getProperty(ATTRIBUTE_NAME_IMPOSITION_PROOF));

        // A missing or empty attribute leaves false, and any text other than "true" in some case
        // also gives false.
        String forcecompleted = allAttributes.getProperty(ATTRIBUTE_FORCE_COMPLETED);
        boolean checkBool = false;

		if ((null != forcecompleted) && !("".equals(forcecompleted))) {
			try {
				checkBool = Boolean.valueOf(forcecompleted).booleanValue();
			} catch(Exception e) {
				checkBool = false;
			}
		}
		// Assigned on every parse, so a value from an earlier parse or setter is always replaced.
		this.setForceCompleted(checkBool);

    }

    /**
     *{@inheritDoc} 子要素は持たないので不要
     */
    public void appendChild(DataObjectInterface dataObject) {
        // 子要素は持たないので不要
    }

	/**
	 * mForceCompletedを取得します。
	 * @return mForceCompleted
	 */
	public boolean isForceCompleted() {
		return mForceCompleted;
	}

	/**
	 * mForceCompletedを設定します。
	 * @param forceCompleted mForceCompleted
	 */
	public void setForceCompleted(boolean forceCompleted) {
		// Stores the flag only; the update manager is not marked.
		this.mForceCompleted = forceCompleted;
	}


}
