/*
 * Models one InputWorkFlow element. It has scalar attributes, optional single children
 * (InputConditionList, AutoPageAssign, TicketPublishingTarget, ExecutionRuleList,
 * ResultReportTargetList) and an ordered SatisfyNotification list. Loading runs parseElement for
 * the attributes and appendChild once per child object, and makeTextElement writes them back into
 * a Writer in a fixed child order. Public setters raise the flag on the shared
 * UpdateManagerInterface, while the private Base setters used by parseElement store values without
 * it. DivideDoc has three states inside: null means unset, which getDivideDoc reports as true and
 * makeTextElement leaves out.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot;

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
 * InputWorkFlowデータオブジェクト。
 */
public class InputWorkFlow implements DataObjectInterface
{
    /** エレメント名 */
    public static final String ELEMENT_NAME = "InputWorkFlow";
    /** 属性名：有効/無効 */
    private static final String ATTRIBUTE_NAME_IS_ENABLE = "IsEnable";
    /** 属性名：入力カラースペック名 */
    private static final String ATTRIBUTE_NAME_INPUT_COLOR_SPACE_NAME = "InputColorSpecName";
    /** 属性名：種類 */
    private static final String ATTRIBUTE_NAME_TYPE = "Type";
    /** 属性名：対象ID */
    private static final String ATTRIBUTE_NAME_TARGET_ID = "TargetID";
    /** 属性名：処理リスト */
    private static final String ATTRIBUTE_NAME_PROCESS_LIST = "ProcessList";
    /** 属性名：プロセッサグループ */
    private static final String ATTRIBUTE_NAME_PRPCESSOR_GROUP = "ProcessorGroup";
    /** 属性名：ID */
    private static final String ATTRIBUTE_NAME_ID = "ID";
    /** 属性名：ドキュメント分割するかどうか */
    private static final String ATTRIBUTE_NAME_DIVIDE_DOC = "DivideDoc";
    /** 属性名：分岐ワークフロー設定名 */
    private static final String ATTRIBUTE_NAME_BRANCH_WORKFLOW_NAME = "BranchWorkflowName";

    /** Type属性値：Ticket */
    public static final String TYPE_TICKET = "Ticket";
    /** Type属性値：None */
    public static final String TYPE_NONE = "None";
    /** Type属性値：Other */
    public static final String TYPE_OTHER = "Other";

    /** TargetID属性値：Ticket */
    public static final String TARGET_ID_TICKET =  "Ticket";

    /** 有効/無効 */
    private boolean mIsEnable;
    /** 入力カラースペック名 */
    private String mInputColorSpecName = null;
    /** 種類 */
    private String mType = null;
    /** 対象ID */
    private String mTargetID = null;
    /** 処理リスト */
    private String mProcessList = null;
    /** プロセッサグループ */
    private String mProcessorGroup = null;
    /** ID */
    private Integer mID = null;
    /** 分岐ワークフロー名 */
    private String mBranchWorkflowName = null;
    /** InputConditionList */
    private InputConditionList mInputConditionList = null;
    /** AutoPageAssign */
    private AutoPageAssign mAutoPageAssign = null;
    /** SatisfyNotification */
    private JOBArrayList<SatisfyNotification> mSatisfyNotification;
    /** TicketPublishingTarget */
    private TicketPublishingTarget mTicketPublishingTarget = null;
    /** ドキュメント分割するかどうか */
    private Boolean mDivideDoc = null;
    /** ExecutionRuleList */
    private ExecutionRuleList mExecutionRuleList = null;
    /** ResultReportTargetList */
    private ResultReportTargetList mResultReportTargetList = null;

    /** 更新マネージャ */
    private UpdateManagerInterface mUpdateManager = null;

    /**
     * InputWorkFlowオブジェクト を構築します。
     */
    public InputWorkFlow(UpdateManagerInterface updateManager)
    {
        // updateManager must be non-null, since every public setter calls setIsUpdate on it; it is
        // also passed to the SatisfyNotification list, so both report to the same manager.
        mUpdateManager = updateManager;
        mSatisfyNotification = new JOBArrayList<SatisfyNotification>(mUpdateManager);
    }

    /**
     * IsEnableを設定する。
     *
     * @param isEnable 設定するIsEnable
     */
    private void setIsEnableBase(boolean isEnable)
    {
        // mIsEnable is a primitive that defaults to false, so an object that was never parsed or
        // set writes IsEnable as false.
        mIsEnable = isEnable;
    }

    /**
     * IsEnableを設定する。
     *
     * @param isEnable 設定するIsEnable
     */
    public void setIsEnable(boolean isEnable)
    {
        setIsEnableBase(isEnable);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * IsEnableを取得する。
     *
     * @return IsEnable
     */
    public boolean getIsEnable()
    {
        return mIsEnable;
    }

    /**
     * InputColorSpecNameを設定する。
     *
     * @param inputColorSpecName 設定するInputColorSpecName
     */
    private void setInputColorSpecNameBase(String inputColorSpecName)
    {
        mInputColorSpecName = inputColorSpecName;
    }

    /**
     * InputColorSpecNameを設定する。
     *
     * @param inputColorSpecName 設定するInputColorSpecName
     */
    public void setInputColorSpecName(String inputColorSpecName)
    {
        setInputColorSpecNameBase(inputColorSpecName);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * InputColorSpecNameを取得する。
     *
     * @return InputColorSpecName
     */
    public String getInputColorSpecName()
    {
        return mInputColorSpecName;
    }

    /**
     * Typeを設定する。
     *
     * @param type 設定するType
     */
    private void setTypeBase(String type)
    {
        // Type is stored as given; TYPE_TICKET, TYPE_NONE and TYPE_OTHER are the offered
        // constants, but nothing here checks the value against them.
        mType = type;
    }

    /**
     * Typeを設定する。
     *
     * @param type 設定するType
     */
    public void setType(String type)
    {
        setTypeBase(type);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * Typeを取得する。
     *
     * @return Type
     */
    public String getType()
    {
        return mType;
    }


    /**
     * TargetIDを設定する。
     *
     * @param targetID 設定するTargetID
     */
    private void setTargetIDBase(String targetID)
    {
        // TargetID is likewise stored unchecked; TARGET_ID_TICKET is the only constant offered for
        // it.
        mTargetID = targetID;
    }

    /**
     * TargetIDを設定する。
     *
     * @param targetID 設定するTargetID
     */
    public void setTargetID(String targetID)
    {
        setTargetIDBase(targetID);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * TargetIDを取得する。
     *
     * @return TargetID
     */
    public String getTargetID()
    {
        return mTargetID;
    }

    /**
     * ProcessListを設定する。
     *
     * @param processList 設定するProcessList
     */
    private void setProcessListBase(String processList)
    {
        mProcessList = processList;
    }

    /**
     * ProcessListを設定する。
     *
     * @param processList 設定するProcessList
     */
    public void setProcessList(String processList)
    {
        setProcessListBase(processList);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * ProcessListを取得する。
     *
     * @return ProcessList
     */
    public String getProcessList()
    {
        return mProcessList;
    }

    /**
     * ProcessorGroupを設定する。
     *
     * @param processorGroup 設定するProcessorGroup
     */
    private void setProcessorGroupBase(String processorGroup)
    {
        mProcessorGroup = processorGroup;
    }

    /**
     * ProcessorGroupを設定する。
     *
     * @param processorGroup 設定するProcessorGroup
     */
    public void setProcessorGroup(String processorGroup)
    {
        setProcessorGroupBase(processorGroup);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * ProcessorGroupを取得する。
     *
     * @return ProcessorGroup
     */
    public String getProcessorGroup()
    {
        return mProcessorGroup;
    }

    /**
     * InputConditionListを設定する。
     *
     * @param inputConditionList 設定するInputConditionList
     */
    private void setInputConditionListBase(InputConditionList inputConditionList)
    {
        // The reference is stored as passed; makeTextElement calls this child without a null
        // check, so one must be set or appended before serializing.
        mInputConditionList = inputConditionList;
    }

    /**
     * InputConditionListを設定する。
     *
     * @param inputConditionList 設定するInputConditionList
     */
    public void setInputConditionList(InputConditionList inputConditionList)
    {
        setInputConditionListBase(inputConditionList);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * InputConditionListを取得する。
     *
     * @return InputConditionList
     */
    public InputConditionList getInputConditionList()
    {
        return mInputConditionList;
    }

    /**
     * AutoPageAssignを設定する。
     *
     * @param autoPageAssign AutoPageAssign
     */
    private void setAutoPageAssignBase(AutoPageAssign autoPageAssign)
    {
        mAutoPageAssign = autoPageAssign;
    }

    /**
     * AutoPageAssignを設定する。
     *
     * @param autoPageAssign AutoPageAssign
     */
    public void setAutoPageAssign(AutoPageAssign autoPageAssign)
    {
        setAutoPageAssignBase(autoPageAssign);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * AutoPageAssignを取得する。
     *
     * @return AutoPageAssign
     */
    public AutoPageAssign getAutoPageAssign()
    {
        return mAutoPageAssign;
    }

    /**
     * SatisfyNotification を取得する。
     *
     * @param index 対象となる SatisfyNotification のインデックス。0 から始まる。
     * @return 指定した位置の SatisfyNotification
     */
    public SatisfyNotification getSatisfyNotification(int index)
    {
        return mSatisfyNotification.get(index);
    }

    /**
     * 要素を設定する。
     *
     * @param index       対象となる SatisfyNotification のインデックス。0 から始まる。
     * @param satisfyNotification SatisfyNotification
     * 指定した位置の SatisfyNotification
     */
    public SatisfyNotification setSatisfyNotification(int index, SatisfyNotification satisfyNotification)
    {
        mUpdateManager.setIsUpdate(true);
        // The flag is raised before setUpdate runs, and setUpdate's return value goes straight
        // back to the caller.
        return mSatisfyNotification.setUpdate(index, satisfyNotification);
    }

    /**
     * List の形でSatisfyNotification を追加する。
     *
     * @param satisfyNotification 追加する SatisfyNotification
     */
    public void addSatisfyNotification(SatisfyNotification satisfyNotification)
    {
        mSatisfyNotification.addUpdate(satisfyNotification);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * List の形でSatisfyNotification を追加する。
     *
     * @param index       対象となる SatisfyNotification のインデックス。0 から始まる。
     * @param satisfyNotification SatisfyNotification
     */
    public void addSatisfyNotification(int index, SatisfyNotification satisfyNotification)
    {
        mSatisfyNotification.addUpdate(index, satisfyNotification);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * SatisfyNotification を削除する。
     *
     * @param index 対象となる SatisfyNotification のインデックス。0 から始まる。
     */
    public SatisfyNotification removeSatisfyNotification(int index)
    {
        // Neither this method nor clearSatisfyNotification calls setIsUpdate here, unlike the add
        // and set methods.
        return mSatisfyNotification.removeUpdate(index);
    }

    /**
     * SatisfyNotificationをクリアする。
     */
    public void clearSatisfyNotification()
    {
        mSatisfyNotification.clearUpdate();
    }

    /**
     * SatisfyNotification のサイズを取得する。
     *
     * @return SatisfyNotification のサイズ
     */
    public int sizeSatisfyNotification()
    {
        return mSatisfyNotification.size();
    }

    /**
     * SatisfyNotification のインスタンスの配列を返す。
     *
     * @return SatisfyNotification のインスタンスの配列
     */
    public SatisfyNotification[] toArraySatisfyNotification()
    {
        // Returns null rather than an empty array when the list is empty.
        return 0 == sizeSatisfyNotification() ? null : mSatisfyNotification.toArray(new SatisfyNotification[0]);
    }

    /**
     * IDを設定する。
     *
     * @param id 設定するID
     */
    private void setIDBase(Integer id)
    {
        mID = id;
    }

    /**
     * IDを設定する。
     *
     * @param id 設定するID
     */
    public void setID(Integer id)
    {
        // InputWorkFlowList also calls this when it assigns the next free ID to a new entry, which
        // raises the update flag as a side effect.
        setIDBase(id);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * IDを取得する。
     *
     * @return ID
     */
    public Integer getID()
    {
        // Stays null until set or parsed; InputWorkFlowList treats a null ID as one that still
        // needs assigning, and skips it when finding the largest ID.
        return mID;
    }

    /**
     * TicketPublishingTargetを設定する。
     *
     * @param ticketPublishingTarget 設定するTicketPublishingTarget
     */
    private void setTicketPublishingTargetBase(TicketPublishingTarget ticketPublishingTarget)
    {
        mTicketPublishingTarget = ticketPublishingTarget;
    }

    /**
     * TicketPublishingTargetを設定する。
     *
     * @param ticketPublishingTarget 設定するTicketPublishingTarget
     */
    public void setTicketPublishingTarget(TicketPublishingTarget ticketPublishingTarget)
    {
        setTicketPublishingTargetBase(ticketPublishingTarget);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * TicketPublishingTargetを取得する。
     *
     * @return TicketPublishingTarget
     */
    public TicketPublishingTarget getTicketPublishingTarget()
    {
        return mTicketPublishingTarget;
    }

    /**
     * BranchWorkflowNameを設定する。
     *
     * @param branchWorkflowName 設定するBranchWorkflowName
     */
    private void setBranchWorkflowNameBase(String branchWorkflowName)
    {
        mBranchWorkflowName = branchWorkflowName;
    }

    /**
     * BranchWorkflowNameを設定する。
     *
     * @param branchWorkflowName 設定するBranchWorkflowName
     */
    public void setBranchWorkflowName(String branchWorkflowName)
    {
        setBranchWorkflowNameBase(branchWorkflowName);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * BranchWorkflowNameを取得する。
     *
     * @return BranchWorkflowName
     */
    public String getBranchWorkflowName()
    {
        return mBranchWorkflowName;
    }

    /**
     * DivideDocを設定する。
     *
     * @param divideDoc 設定するDivideDoc
     */
    private void setDivideDocBase(boolean divideDoc)
    {
        // The boolean is boxed into mDivideDoc, so after any call here the field is never null
        // again and makeTextElement starts writing DivideDoc.
        mDivideDoc = divideDoc;
    }

    /**
     * DivideDocを設定する。
     *
     * @param divideDoc 設定するDivideDoc
     */
    public void setDivideDoc(boolean divideDoc)
    {
        setDivideDocBase(divideDoc);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * DivideDocを取得する。
     *
     * @return DivideDoc
     */
    public boolean getDivideDoc()
    {
        // Unset is reported as true, matching what parseElement stores when the attribute is
        // absent; for example, a new object returns true, and after setDivideDoc(false) it returns
        // false.
        if (mDivideDoc == null) {
            return true;
        } else {
            return mDivideDoc;
        }
    }

    /**
     * ExecutionRuleListを設定する。
     *
     * @param executionRuleList 設定するExecutionRuleList
     */
    public void setExecutionRuleList(ExecutionRuleList executionRuleList)
    {
        // There is no Base variant for this field; appendChild assigns it directly instead.
        mExecutionRuleList = executionRuleList;
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * ResultReportTargetListを設定する。
     *
     * @param resultReportTargetList 設定するResultReportTargetList
     */
    public void setResultReportTargetList(ResultReportTargetList resultReportTargetList)
    {
        // Stored by reference and written last among the children, and only when non-null.
        mResultReportTargetList = resultReportTargetList;
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * XMLのテキスト情報を入れた文字列を作成する。<br>
     * 要素の情報などの属性情報をXMLの形式の文字列にして返す。
     *
     * @return 要素=テキスト情報
     * @exception IOException IO例外を出す。
     */
    public String makeTextElement()
    throws IOException
    {
        // Collects the Writer-based output in memory and returns it as a single string.
        StringWriter	writer	=	new	StringWriter();

        makeTextElement(writer);
        return writer.toString();
    }

    /**
     * Writerにテキスト情報を出力する。<br>
     * 要素の情報などの属性情報をXMLの形式で出力する。
     * 必要な情報は自ら収集する。親からもらった要素を追加する形になる。
     * 親からは属性情報やタグはつけないで呼び出される想定
     *
     * @param writer Writer
     */
    public void makeTextElement(Writer writer) throws IOException
    {
        // 属性値のセット
        Properties attr = new Properties();
        // Boolean.toString always yields true or false, so IsEnable is always present in the
        // element.
        attr.setProperty(ATTRIBUTE_NAME_IS_ENABLE, Boolean.toString(mIsEnable));
        if(null != mInputColorSpecName)attr.setProperty(ATTRIBUTE_NAME_INPUT_COLOR_SPACE_NAME, mInputColorSpecName);
        // Type, TargetID and ProcessList have no null guard, and Properties.setProperty throws
        // NullPointerException on a null value, so all three must be set or parsed before
        // serializing.
        attr.setProperty(ATTRIBUTE_NAME_TYPE, mType);
        attr.setProperty(ATTRIBUTE_NAME_TARGET_ID, mTargetID);
        attr.setProperty(ATTRIBUTE_NAME_PROCESS_LIST, mProcessList);
        if(mProcessorGroup != null)attr.setProperty(ATTRIBUTE_NAME_PRPCESSOR_GROUP, mProcessorGroup);
        // The ID is written as a plain decimal, for example 8 becomes "8", and is left out when
        // null.
        if(mID != null)attr.setProperty(ATTRIBUTE_NAME_ID, Integer.toString(mID));
        if(null != mBranchWorkflowName)attr.setProperty(ATTRIBUTE_NAME_BRANCH_WORKFLOW_NAME, mBranchWorkflowName);
        // DivideDoc is written only once set; a fresh, never-parsed object omits it, even though
        // getDivideDoc returns true.
        if(mDivideDoc != null)attr.setProperty(ATTRIBUTE_NAME_DIVIDE_DOC, Boolean.toString(mDivideDoc));

        // 子要素は常にあり
        boolean flg = true;
        // エレメントを作成
        String[] strs = JobModelUtility.createElementString(ELEMENT_NAME, attr, flg);
        // writerに出力
        try
        {
	        // flg is fixed at true, so the end tag is always written. The children go in this
	        // order: InputConditionList, AutoPageAssign, each SatisfyNotification in list order,
	        // TicketPublishingTarget, ExecutionRuleList, ResultReportTargetList.
	        writer.write(strs[0]);
	        if (flg)
	        {
                // InputConditionList
	        	mInputConditionList.makeTextElement(writer);
	            // AutoPageAssign and the three single children after the notifications are skipped
	            // when null; only InputConditionList is called unconditionally.
	            if(null != mAutoPageAssign)mAutoPageAssign.makeTextElement(writer);
                // SatisfyNotification
                for(int i = 0; i < sizeSatisfyNotification(); i++){
	        		// Each notification writes into the same Writer, in list order.
	        		mSatisfyNotification.get(i).makeTextElement(writer);
                }
	            if(null != mTicketPublishingTarget)mTicketPublishingTarget.makeTextElement(writer);
	            if(null != mExecutionRuleList)mExecutionRuleList.makeTextElement(writer);
	            if(null != mResultReportTargetList)mResultReportTargetList.makeTextElement(writer);
	        	// エレメント終了タグをセット
	        	writer.write(strs[1]);
	        }
        }
        catch(IOException ex)
        {
        	// 出力時にエラーが発生した場合は、エラーを返す
	        ex.printStackTrace();
			// The failure is logged and the same exception rethrown, so the Writer may already
			// hold a partial element.
			LoggerHolder.getLogger().error(new LogMessage("IOException：writing Writer failed",
                                        "makeTextElement(Writer)",
                                        "InputWorkFlow"));
            throw ex;
        }
    }
    
    /**
     * エレメントの解析部分（対象エレメント自身の解析に関与する。 子エレメントがある場合も自分のエレメントに関する部分だけを扱う）。
     * 渡されたPropertiesから属性値などの自分に関する情報だけを読み込む
     *
     * @param prop このエレメントの情報を読み込むのに必要なPropertyの情報。子供エレメントの解析に必要なものは含まれない。
     */
    public void parseElement(Properties prop)
    {
        // 属性値をセットする
        setIsEnableBase(Boolean.parseBoolean(prop.getProperty(ATTRIBUTE_NAME_IS_ENABLE)));
        // IsEnable above comes from Boolean.parseBoolean, which gives true only for "true" in any
        // letter case, and false for a missing attribute or any other text; a missing
        // InputColorSpecName here sets null, which clears an earlier value.
        setInputColorSpecNameBase(prop.getProperty(ATTRIBUTE_NAME_INPUT_COLOR_SPACE_NAME));
        // Type, TargetID and ProcessList are copied even when absent, so a missing one becomes
        // null and would make makeTextElement throw at setProperty.
        setTypeBase(prop.getProperty(ATTRIBUTE_NAME_TYPE));
        setTargetIDBase(prop.getProperty(ATTRIBUTE_NAME_TARGET_ID));
        setProcessListBase(prop.getProperty(ATTRIBUTE_NAME_PROCESS_LIST));
        String processorGroup = prop.getProperty(ATTRIBUTE_NAME_PRPCESSOR_GROUP);
        // ProcessorGroup is overwritten only when the attribute is present.
        if(processorGroup != null)setProcessorGroupBase(processorGroup);     // optional
        String id = prop.getProperty(ATTRIBUTE_NAME_ID);
        // Integer.valueOf turns "7" into 7 but throws NumberFormatException for non-numeric text,
        // which then propagates out of parseElement.
        if(id != null) setIDBase(Integer.valueOf(id));        // optional
        // BranchWorkflowName is overwritten even when absent, which resets it to null.
        setBranchWorkflowNameBase(prop.getProperty(ATTRIBUTE_NAME_BRANCH_WORKFLOW_NAME)); // optional
        String divideDoc = prop.getProperty(ATTRIBUTE_NAME_DIVIDE_DOC);
        // An absent DivideDoc is stored as TRUE rather than left null, so a parsed object always
        // writes DivideDoc back out; for example, no attribute on input gives DivideDoc="true" on
        // output.
        if (divideDoc != null) {
            setDivideDocBase(Boolean.parseBoolean(divideDoc));
        } else {
            setDivideDocBase(Boolean.TRUE);
        }
    }

    /**
     * エレメントの子供エレメントの追加を行う。
     *
     * @param dataObj 子供エレメント
     */
    public void appendChild(DataObjectInterface dataObj)
    {
        // InputConditionListまたはAutoPageAssignの場合はセット
        if(dataObj instanceof InputConditionList){
        	// Only InputConditionList and AutoPageAssign share an else-if; the later checks are
        	// independent. A second child of any single-valued type replaces the first, and only
        	// SatisfyNotification accumulates.
        	mInputConditionList = (InputConditionList)dataObj;
        } else if(dataObj instanceof AutoPageAssign) {
        	mAutoPageAssign = (AutoPageAssign)dataObj;
        }
        // SatisfyNotificationの場合はデータオブジェクト追加
        if(dataObj instanceof SatisfyNotification)mSatisfyNotification.add((SatisfyNotification)dataObj);
        // TicketPublishingTargetの場合はセット
        if(dataObj instanceof TicketPublishingTarget)mTicketPublishingTarget = (TicketPublishingTarget)dataObj;
        // These children are assigned directly, without raising the update flag, like the others
        // here; objects of any other type are ignored silently.
        if(dataObj instanceof ExecutionRuleList)mExecutionRuleList = (ExecutionRuleList)dataObj;
        if(dataObj instanceof ResultReportTargetList)mResultReportTargetList = (ResultReportTargetList)dataObj;
    }
}
