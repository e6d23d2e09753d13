/*
 * Represents a screen-namespace JobProcessResult element: a required job name, a job type that
 * defaults to SCR_TYPE_JOB, an optional error reason ID and a list of ErrorDescription child
 * elements. parse reads the attributes, hands each ErrorDescription child to a new
 * ErrorDescription object and appends the ones that parse to the list. build appends a new element
 * under the given parent and has each stored ErrorDescription build itself under that element, in
 * list order. addErrorDescription creates the list lazily, so it stays null until the first
 * description arrives, and getErrorDescriptionLength counts null as zero.
 */
package jp.co.pelvalix.equios.form.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;
import com.heidelberg.JDFLib.core.vElement;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.part.PartElement;

/**
 * Screen.JobProcessResult拡張用要素のパラメータクラス
 * 
 */
public class ScrJobProcessResult extends PartElement {
    // 通常JobおよびHotHolderJobのScrType値
    /** 通常Job */
    static public final String SCR_TYPE_JOB = "Job";

    /** HotHolderJob */
    static public final String SCR_TYPE_HOTHOLDER = "HF";

    // Elements
    /** 要素名 */
    static private final String ELEMENT_NAME = "JobProcessResult";

    // Attributes
    /** (必須)JobName */
    static private final String ATTRIBUTE_JOB_NAME = "JobName";

    /** Screen Job種別 */
    static private final String ATTRIBUTE_SCR_TYPE = "ScrType";

    /** エラー原因ID */
    static private final String ATTRIBUTE_ERROR_REASONID = "ErrorReasonID";

    // Member fields
    /** ジョブ名 */
    private String mJobName = null;

    /** Screen Job種別 */
    private String mScrType = SCR_TYPE_JOB;

    /** 詳細なエラー原因の種別文字列 */
    private String mErrorReasonID = null;

    /** エラーの詳細ディスクリプション */
    private List<ErrorDescription> mErrorDiscription = null;

    // //////////////////// システムメソッド //////////////////////////////////////
    /**
     * このクラスの要素名を取得します。
     * 
     * @return このクラスの要素名
     */
    static public String getElementName(){
        return ELEMENT_NAME;
    }

    /**
     * ジョブ名を取得します
     * 
     * @return ジョブ名
     */
    public String getJobName(){
        return mJobName;
    }

    /**
     * ジョブ名を設定します
     * 
     * @param jobName
     *            ジョブ名
     */
    public void setJobName(final String jobName){
        mJobName = jobName;
    }

    public String getErrorReasonID(){
        return mErrorReasonID;
    }

    public void setErrorReasonID(final String errorReasonID){
        mErrorReasonID = errorReasonID;
    }

    /**
     * parse returns false as soon as any ErrorDescription child fails to parse; otherwise it
     * returns the isValid result, which needs only a non-null job name.
     */
    @Override
    public boolean parse(final KElement element){

        // JobName is assigned without a null check, so a null from GetAttribute clears any earlier
        // name and makes the final isValid result false.
        setJobName(element.GetAttribute(ATTRIBUTE_JOB_NAME));

        // Screen種別
        final String scrType = element.GetAttribute(ATTRIBUTE_SCR_TYPE);
        // When GetAttribute returns null for ScrType, the field keeps its current value, which is
        // "Job" on a new object.
        if(null != scrType){
            setScrType(scrType);
        }

        // エラー内容
        final String errorReasonId = element.GetAttribute(ATTRIBUTE_ERROR_REASONID);
        if(null != errorReasonId){
            setErrorReasonID(errorReasonId);
        }

        final String errorDescriptionName = ErrorDescription.getElementName();
        if(element.HasChildElement(errorDescriptionName)){
            final vElement errorDescriptionElements = element
                    .GetChildElementVector(errorDescriptionName);
            // The loop count comes from the vector size, and a null vector counts as zero
            // children.
            final int creditLength = (null == errorDescriptionElements) ? 0
                    : errorDescriptionElements.size();
            for(int i = 0; i < creditLength; i++){
                final ErrorDescription errorDescription = new ErrorDescription();
                final KElement errorDescriptionElement = new KElement(errorDescriptionElements
                        .Item(i));
                // エラーの詳細ディスクリプション成功・失敗の解析
                if(!errorDescription.parse(errorDescriptionElement)){
                    // 解析失敗
                    return false;
                }

                // Descriptions are appended to any list already held, so parsing twice into the
                // same object accumulates entries. If a child fails to parse, parse returns false
                // at once, and the descriptions added before it stay in the list.
                this.addErrorDescription(errorDescription);
            }
        }

        // 変換クラスの解析の成功・失敗を返す
        return isValid();
    }

    /**
     * build rejects an invalid object before touching the parent, then writes the attributes first
     * and the description children after them.
     */
    @Override
    public boolean build(final KElement element){
        // 有効かチェック。無効ならfalseを返す
        if(!isValid()){
            return false;
        }

        // 要素の作成
        final KElement jobProcessResult = element.AppendElement(JMFUtility.getScrNamespacePrefix()
        												+ ':' + ELEMENT_NAME,
        												JMFUtility.getScrNamespaceURI());

        // 属性の作成
        // JobName
        jobProcessResult.AppendAttribute(ATTRIBUTE_JOB_NAME, getJobName());

        // Screen種別
        final String scrType = getScrType();
        // ScrType starts as "Job" and parse never stores null into it, so this attribute is left
        // out only after setScrType(null).
        if(null != scrType){
            jobProcessResult.AppendAttribute(ATTRIBUTE_SCR_TYPE, scrType);
        }

        // エラー
        final String errorReasonId = getErrorReasonID();
        if(null != errorReasonId){
            jobProcessResult.AppendAttribute(ATTRIBUTE_ERROR_REASONID, errorReasonId);
        }

        // The length method returns 0 when the list has never been created, so in that case the
        // loop does not run and mErrorDiscription is never dereferenced.
        final int errorDescriptionLength = getErrorDescriptionLength();
        for(int i = 0; i < errorDescriptionLength; i++){
            // A failing description build stops the loop and returns false, but the
            // JobProcessResult element and any descriptions built before the failure remain under
            // the parent.
            final ErrorDescription errorDescription = mErrorDiscription.get(i);
            // エラーの詳細ディスクリプションの作成・作成の成功・失敗を返す
            if(!errorDescription.build(jobProcessResult)){
                // 作成失敗
                return false;
            }
        }

        return true;
    }

    /**
     * Only the job name is checked; the type, reason ID and descriptions may all be absent.
     */
    @Override
    public boolean isValid(){
        // JobName
        return (null != getJobName());
    }

    /**
     * Screen Job種別を取得します。
     * 
     * @return Screen Job種別
     */
    public String getScrType(){
        return mScrType;
    }

    /**
     * Screen Job種別を設定します。
     * 
     * @param scrType
     *            Screen Job種別
     */
    public void setScrType(final String scrType){
        mScrType = scrType;
    }

    /**
     * エラーの詳細ディスクリプションを登録します。
     * 
     * @param errorDescription
     *            エラーの詳細ディスクリプション
     */
    public void addErrorDescription(final ErrorDescription errorDescription){
        // The list is created on the first add, so until then getErrorDescription returns null,
        // not an empty list.
        if(null == mErrorDiscription){
            mErrorDiscription = new ArrayList<ErrorDescription>();
        }

        mErrorDiscription.add(errorDescription);
    }

    /**
     * エラーの詳細ディスクリプションを取得します。
     * 
     * @return エラーの詳細ディスクリプション
     */
    public List<ErrorDescription> getErrorDescription(){
        // Returns the held list itself, so changes made through it appear in later builds; it is
        // null before any description has been added.
        return mErrorDiscription;
    }

    /**
     * エラーの詳細ディスクリプションの数を取得します。
     * 
     * @return エラーの詳細ディスクリプションの数
     */
    public int getErrorDescriptionLength(){
        // Gives 0 while the list has not been created yet, so callers such as build need no null
        // check of their own.
        return (null == mErrorDiscription) ? 0 : mErrorDiscription.size();
    }
}
