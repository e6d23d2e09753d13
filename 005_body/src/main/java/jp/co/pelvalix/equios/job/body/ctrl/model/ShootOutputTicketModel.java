/*
 * Carries the arguments of a ticket output request: connection values and a job ID and name from
 * the six-argument parent constructor, plus the ticket, page and section settings supplied through
 * setters. Every setter stores the value as given. The parent's validate() checks the connection
 * values first; validateDetail then requires non-empty job and ticket strings and non-null values
 * for most of the remaining settings, in a fixed order.
 */
package jp.co.pelvalix.equios.job.body.ctrl.model;

import java.util.List;
import java.util.Map;

import jp.co.pelvalix.equios.form.jmfrw.part.ScrPageRange;
import jp.co.pelvalix.equios.job.body.ctrl.base.ProofActionTarget;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.TicketPublishingTarget;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;

/**
 * TJobControllerインタフェースのチケット出力メソッドの引数をカプセル化する形でまとめたModelクラスです。<br>
 */
public class ShootOutputTicketModel extends ParentJobControllerModel {
    
    /**
     * ティケット格納パスです。<br>
     */
    private String mTicketPath = null;

    /**
     * プロセスグループです。<br>
     */
    private String mProcessGroup = null;
        
    /**
     * 処理対象配列です。<br>
     */
    private ProofActionTarget[] mProofActionTargetArray = null;

    /**
     * オペレータコメントです。<br>
     */
    private String mComment = null;

    /**
     * バージョニングフラグです。<br>
     */
    private Boolean mVersioning = null;

    /**
     * 16進ユニコード配列です。<br>
     */
    private String[] mHexUnicodeArray = null;

    /**
     * セクションプロパティマップです。<br>
     */
    private Map<Integer, SectionProperty> mSectionPropertyMap = null;
    

    /**
     * ページ指定リストです。<br>
     */
    private List<ScrPageRange> mScrPageRangeList = null;
    
    /**
     * 商品名です。<br>
     */
    private String mProductName = null;
    
    /**
     * 未アサインページ出力フラグです。<br>
     */
    private Boolean mOutputNotAssignedPage = null;
    
    /**
     * チケット出力するターゲットです。<br>
     */
    private TicketPublishingTarget mTicketPublishingTarget = null;
    
    /**
     * コンストラクタです。<br>
     * 
     * @param in_serverURL
     * @param in_senderID
     * @param in_senderIP
     * @param in_loginUserName
     * @param in_jobID
     * @param in_jobName
     */
    public ShootOutputTicketModel(
        String in_serverURL, String in_senderID, String in_senderIP,
        String in_loginUserName, String in_jobID, String in_jobName) {
        // The six-argument parent constructor is used because validateDetail requires a non-empty
        // job ID and job name, and this class has no other way to set them.
        super(in_serverURL, in_senderID, in_senderIP, in_loginUserName, in_jobID, in_jobName);
    }

    /**
     * オペレータコメントを取得します。
     * @return String オペレータコメント
     */
    public String getComment() {
        return mComment;
    }

    /**
     * オペレータコメントを設定します。 
     * @param comment オペレータコメント
     */
    public void setComment(String comment) {
        // The operator comment is not checked by validateDetail, so it may be left null and the
        // model still validates.
        mComment = comment;
    }

    /**
     * 16進ユニコード配列を取得します。
     * @return String[] 16進ユニコード配列
     */
    public String[] getHexUnicodeArray() {
        return mHexUnicodeArray;
    }

    /**
     * 16進ユニコード配列を設定します。
     * @param hexUnicodeArray 16進ユニコード配列
     */
    public void setHexUnicodeArray(String[] hexUnicodeArray) {
        // The array is stored as given; validateDetail only requires it to be non-null, so a
        // zero-length array passes.
        mHexUnicodeArray = hexUnicodeArray;
    }

    /**
     * プロセスグループを取得します。
     * @return String プロセスグループ
     */
    public String getProcessGroup() {
        return mProcessGroup;
    }

    /**
     * プロセスグループを設定します。
     * @param processGroup プロセスグループ
     */
    public void setProcessGroup(String processGroup) {
        // Must be a non-empty string for validation, the same rule as the ticket path.
        mProcessGroup = processGroup;
    }

    /**
     * 処理対象配列を取得します。
     * @return ProofActionTarget[] 処理対象配列
     */
    public ProofActionTarget[] getProofActionTargetArray() {
        return mProofActionTargetArray;
    }

    /**
     * 処理対象配列を設定します。
     * @param proofActionTargetArray 処理対象配列
     */
    public void setProofActionTargetArray(ProofActionTarget[] proofActionTargetArray) {
        // Only a null array fails validation; a zero-length array of targets passes.
        mProofActionTargetArray = proofActionTargetArray;
    }

    /**
     * ページ指定リストを取得します。
     * @return List<ScrPageRange> ページ指定リスト
     */
    public List<ScrPageRange> getScrPageRangeList() {
        return mScrPageRangeList;
    }

    /**
     * ページ指定リストを設定します。
     * @param pageRangeList ページ指定リスト
     */
    public void setScrPageRangeList(List<ScrPageRange> pageRangeList) {
        // The list is kept by reference; an empty list passes validation, a null one does not.
        mScrPageRangeList = pageRangeList;
    }

    /**
     * セクションプロパティマップを取得します。
     * @return Map<Integer, SectionProperty> セクションプロパティマップ
     */
    public Map<Integer, SectionProperty> getSectionPropertyMap() {
        return mSectionPropertyMap;
    }

    /**
     * セクションプロパティマップを設定します。
     * @param sectionPropertyMap セクションプロパティマップ
     */
    public void setSectionPropertyMap(
        Map<Integer, SectionProperty> sectionPropertyMap) {
        // The Integer keys are whatever the caller puts in; validation only requires the map
        // itself to be non-null.
        mSectionPropertyMap = sectionPropertyMap;
    }

    /**
     * ティケット格納パスを取得します。
     * @return String ティケット格納パス
     */
    public String getTicketPath() {
        return mTicketPath;
    }

    /**
     * ティケット格納パスを設定します。
     * @param ticketPath ティケット格納パス
     */
    public void setTicketPath(String ticketPath) {
        // Must be set to a non-empty string before validate(), a stricter rule than the one for
        // most other fields here, which only need to be non-null.
        mTicketPath = ticketPath;
    }

    /**
     * バージョニングフラグを取得します。
     * @return Boolean バージョニングフラグ
     */
    public Boolean getVersioning() {
        return mVersioning;
    }

    /**
     * バージョニングフラグを設定します。
     * @param versioning バージョニングフラグ
     */
    public void setVersioning(Boolean versioning) {
        // A value of false passes validation; only null fails.
        mVersioning = versioning;
    }
    
    /**
     * 商品名を取得します。<br>
     * @return 商品名
     */
    public String getProductName() {
        return mProductName;
    }

    /**
     * 商品名を設定します。<br>
     * @param productName
     */
    public void setProductName(String productName) {
        // Null fails validation, but an empty string passes, unlike the ticket path and process
        // group.
        mProductName = productName;
    }
    
    /**
     * 未アサインページを出力するか否かを取得します。<br>
     * @return 未アサインページを出力するかのフラグ
     */
    public Boolean getOutputNotAssignedPage() {
        return mOutputNotAssignedPage;
    }

    /**
     * 未アサインページを出力するか否かを設定します。<br>
     * @param outputNotAssignedPage
     */
    public void setOutputNotAssignedPage(Boolean outputNotAssignedPage) {
        mOutputNotAssignedPage = outputNotAssignedPage;
    }

    /**
     * チケット出力するターゲットを取得します。<br>
     * @return チケット出力するターゲット
     */
    public TicketPublishingTarget getTicketPublishingTarget() {
        return mTicketPublishingTarget;
    }

    /**
     * チケット出力するターゲットを設定します。<br>
     * @param ticketPublishingTarget チケットターゲット
     */
    public void setTicketPublishingTarget(TicketPublishingTarget ticketPublishingTarget) {
        // The publishing target is not checked by validateDetail, so leaving it null still
        // validates.
        mTicketPublishingTarget = ticketPublishingTarget;
    }

    @Override
    protected boolean validateDetail() {
        // The job ID and job name come from the constructor and must both be non-empty; a model
        // built with an empty job name returns false here before any later check runs.
        if(this.mJobID == null || this.mJobID.equals("")) {
            return false;
        }
        
        if(this.mJobName == null || this.mJobName.equals("")) {
            return false;
        }
        
        if(this.mTicketPath == null || this.mTicketPath.equals("")) {
            return false;
        }
        
        if(this.mProcessGroup == null || this.mProcessGroup.equals("")) {
            return false;
        }
        
        // From here on only null is rejected, so empty arrays, maps, lists and an empty product
        // name pass.
        if(this.mProofActionTargetArray == null) {
            return false;
        }
        
        if(this.mVersioning == null) {
            return false;
        }
        
        if(this.mHexUnicodeArray == null) {
            return false;
        }
        
        if(this.mSectionPropertyMap == null) {
            return false;
        }
        
        if(this.mScrPageRangeList == null) {
            return false;
        }
        
        if(this.mProductName == null) {
            return false;
        }

        if(this.mOutputNotAssignedPage == null) {
            return false;
        }
        
        // Reached only when every checked field is set; the comment and publishing target play no
        // part in the result.
        return true;
    }
}
