/*
 * Maps a screen-namespace JobOperationParams element to four strings: job ID, job name,
 * application name and operator name. parse copies the attributes into the fields, and build
 * appends a new child element carrying them. The operator name is the only value isValid demands,
 * so build writes nothing and returns false until it is set. getOperationAtApplicationName joins
 * the operator and application names into one operator@application label.
 */
package jp.co.pelvalix.equios.form.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.part.PartElement;

/**
 * Screen.JobOperationParams拡張用要素のパラメータクラス
 * 
 */
public class ScrJobOperationParams extends PartElement {

    // Elements
    /** 要素名 */
    static private final String ELEMENT_NAME = "JobOperationParams";

    // Attributes
    /** JobID */
    static private final String ATTRIBUTE_JOB_ID = "JobID";

    /** (記載なし) ジョブ名 */
    static private final String ATTRIBUTE_JOB_NAME = "JobName";

    /** (記載なし) アプリ名 */
    static private final String ATTRIBUTE_APPLICATION_NAME = "ApplicationName";

    /** (必須) 操作者名 */
    static private final String ATTRIBUTE_OPERATOR_NAME = "OperatorName";

    // Member fields
    /** ジョブID */
    private String mJobID = null;
    /** ジョブ名 */
    private String mJobName = null;
    /** アプリケーション名 */
    private String mApplicationName = null;
    /** 操作者名 */
    private String mOperatorName = null;

    // //////////////////// システムメソッド //////////////////////////////////////
    /**
     * このクラスの要素名を取得します。
     * 
     * @return このクラスの要素名
     */
    static public String getElementName(){
        return ELEMENT_NAME;
    }

    public String getJobID(){
        return mJobID;
    }

    public void setJobID(final String jobID){
        mJobID = jobID;
    }

    public String getJobName(){
        return mJobName;
    }

    public void setJobName(final String jobName){
        mJobName = jobName;
    }

    public String getApplicationName(){
        return mApplicationName;
    }

    public void setApplicationName(final String applicationName){
        mApplicationName = applicationName;
    }

    public String getOperatorName(){
        return mOperatorName;
    }

    public void setOperatorName(final String operatorName){
        mOperatorName = operatorName;
    }

    /*
     * @see
     * jp.co.pelvalix.egleg.jmfrw.part.PartElement#parse(com.heidelberg.JDFLib.core.KElement)
     */
    @Override
    public boolean parse(final KElement element){

        // The three optional attributes are assigned only when GetAttribute returns non-null, so
        // in that case a value set before parse survives.
        final String jobID = element.GetAttribute(ATTRIBUTE_JOB_ID);
        if(jobID != null){
            setJobID(jobID);
        }

        final String jobName = element.GetAttribute(ATTRIBUTE_JOB_NAME);
        if(jobName != null){
            setJobName(jobName);
        }

        final String applicationName = element.GetAttribute(ATTRIBUTE_APPLICATION_NAME);
        if(applicationName != null){
            setApplicationName(applicationName);
        }

        // OperatorName is assigned without a null check, so a null from GetAttribute clears any
        // earlier operator name and makes the isValid result below false.
        setOperatorName(element.GetAttribute(ATTRIBUTE_OPERATOR_NAME));

        return isValid();
    }

    /*
     * @see
     * jp.co.pelvalix.egleg.jmfrw.part.PartElement#build(com.heidelberg.JDFLib.core.KElement)
     */
    @Override
    public boolean build(final KElement element){
        // 有効化チェック
        if (!isValid()) {
            // Returning before AppendElement keeps the parent free of an element that lacks its
            // required OperatorName.
            return false;
        }

        // 要素の作成
        final KElement operationParams = element.AppendElement(JMFUtility.getScrNamespacePrefix()
        										   + ':' + ELEMENT_NAME,
        										   JMFUtility.getScrNamespaceURI());

        // 属性の作成
        // JobID
        final String jobID = getJobID();
        // Optional attributes are written only when non-null; an empty string is still written.
        if(jobID != null){
            operationParams.AppendAttribute(ATTRIBUTE_JOB_ID, jobID);
        }

        // JobName
        final String jobName = getJobName();
        if(jobName != null){
            operationParams.AppendAttribute(ATTRIBUTE_JOB_NAME, jobName);
        }

        // ApplicationName
        final String applicationName = getApplicationName();
        if(applicationName != null){
            operationParams.AppendAttribute(ATTRIBUTE_APPLICATION_NAME, applicationName);
        }

        // OperatorName
        operationParams.AppendAttribute(ATTRIBUTE_OPERATOR_NAME, getOperatorName());

        // After the validity check, build reports success regardless of what the attribute writes
        // did.
        return true;
    }

    /*
     * @see jp.co.pelvalix.egleg.jmfrw.part.PartElement#isValid()
     */
    @Override
    public boolean isValid(){

        // 必須要素のnullチェック
        if(null != getOperatorName()){
            // 有効
            return true;
        }

        // 無効
        return false;
    }

    /**
     * 操作者@アプリケーション名の文字列が取得できます.アプリケーション名が取得できなければ操作者名が 取得されます。
     * 
     * @return 操作者@アプリケーション名
     */
    public String getOperationAtApplicationName(){

        // アプリケーション名が取得できなければ操作者名が取得される
        String operationAtApplicationName = null;
        // The application name is joined only when it is non-null and non-empty. For example,
        // operator "op1" with application "app" gives "op1@app", while an empty or null
        // application gives just "op1". A null operator name with application "app" gives
        // "null@app", because string concatenation renders null that way.
        final String applicationName = getApplicationName();
        if((null != applicationName) && (0 != applicationName.length())){
            operationAtApplicationName = getOperatorName() + "@" + getApplicationName();
        }else{
            operationAtApplicationName = getOperatorName();
        }

        // The result is null when the operator name is null and no non-empty application name is
        // set.
        return operationAtApplicationName;
    }
}
