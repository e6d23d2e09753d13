/*
 * Models the InputWorkFlowList element: three boolean flags, two optional names and an ordered
 * list of InputWorkFlow entries. Loading goes through parseElement and appendChild, and
 * makeTextElement writes everything back out, with each InputWorkFlow serializing itself into the
 * same Writer. When an entry without an ID is added through addInputWorkFlow, it gets one more
 * than the largest ID currently in the list. Public setters and add/set calls report to the shared
 * UpdateManagerInterface, while the Base setters used during parsing do not.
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
 * InputWorkFlowListデータオブジェクト。
 */
public class InputWorkFlowList implements DataObjectInterface
{
    /** エレメント名 */
    public static final String ELEMENT_NAME = "InputWorkFlowList";
    /** 属性名：承認を使用 */
    private static final String ATTRIBUTE_NAME_USE_APPROVAL = "UseApproval";
    /** 属性名：最終段階で停止 */
    private static final String ATTRIBUTE_NAME_STOP_AT_LAST = "StopAtLast";
    /** 属性名：ワークフローのカラースペック設定を使用 */
    private static final String ATTRIBUTE_NAME_USE_WORK_FLOW_COLOR_SPEC = "UseWorkFlowColorSpec";
    /** 属性名：ドキュメント保存時カラースペック設定名 */
    private static final String ATTRIBUTE_NAME_DELEGATION_COLOR_SPEC_NAME = "DelegationColorSpecName";
    /** 属性名：条件名 */
    private static final String ATTRIBUTE_NAME_CONDITION_NAME = "ConditionName";

    /** 承認を使用 */
    private boolean mUseApproval;
    /** 最終段階で停止 */
    private boolean mStopAtLast = false;
    /** ワークフローのカラースペック設定を使用 */
    private boolean mUseWorkFlowColorSpec;
    /** ドキュメント保存時カラースペック設定名 */
    private String mDelegationColorSpecName = null;
    /** 条件名 */
    private String mConditionName = null;
    /** InputWorkFlow */
    private JOBArrayList<InputWorkFlow> mInputWorkFlow;

    /** 更新マネージャ */
    private UpdateManagerInterface mUpdateManager = null;

    /**
     * InputWorkFlowListオブジェクト を構築します。
     */
    public InputWorkFlowList(UpdateManagerInterface updateManager)
    {
        // updateManager must be non-null, since the public setters call setIsUpdate on it; the
        // InputWorkFlow list receives the same manager.
        mUpdateManager = updateManager;
        mInputWorkFlow = new JOBArrayList<InputWorkFlow>(mUpdateManager);
    }

    /**
     * UseApprovalを設定する。
     *
     * @param useApproval 設定するUse Approval
     */
    private void setUseApprovalBase(boolean useApproval)
    {
        mUseApproval = useApproval;
    }

    /**
     * UseApprovalを設定する。
     *
     * @param useApproval 設定するUse Approval
     */
    public void setUseApproval(boolean useApproval)
    {
        setUseApprovalBase(useApproval);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * UseApprovalを取得する。
     *
     * @return UseApproval
     */
    public boolean getUseApproval()
    {
        return mUseApproval;
    }

    /**
     * StopAtLastを設定する。
     *
     * @param stopAtLast 設定するStop At Last
     */
    private void setStopAtLastBase(boolean stopAtLast)
    {
        // Stores without flagging; parseElement calls this only when StopAtLast is present, so the
        // false default otherwise remains.
        mStopAtLast = stopAtLast;
    }

    /**
     * StopAtLastを設定する。
     *
     * @param stopAtLast 設定するStop At Last
     */
    public void setStopAtLast(boolean stopAtLast)
    {
        setStopAtLastBase(stopAtLast);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * StopAtLastを取得する。
     *
     * @return StopAtLast
     */
    public boolean getStopAtLast()
    {
        return mStopAtLast;
    }


    /**
     * UseWorkFlowColorSpecを設定する。
     *
     * @param useWorkFlowColorSpec 設定するUseWorkFlowColorSpec
     */
    private void setUseWorkFlowColorSpecBase(boolean useWorkFlowColorSpec)
    {
        mUseWorkFlowColorSpec = useWorkFlowColorSpec;
    }

    /**
     * UseWorkFlowColorSpecを設定する。
     *
     * @param useWorkFlowColorSpec 設定するUseWorkFlowColorSpec
     */
    public void setUseWorkFlowColorSpec(boolean useWorkFlowColorSpec)
    {
        setUseWorkFlowColorSpecBase(useWorkFlowColorSpec);
        mUpdateManager.setIsUpdate(true);
    }

    public boolean getUseWorkFlowColorSpec()
    {
        return mUseWorkFlowColorSpec;
    }

    /**
     * DelegationColorSpecNameを設定する。
     *
     * @param delegationColorSpecName 設定するDelegationColorSpecName
     */
    private void setDelegationColorSpecNameBase(String delegationColorSpecName)
    {
        mDelegationColorSpecName = delegationColorSpecName;
    }

    /**
     * DelegationColorSpecNameを設定する。
     *
     * @param delegationColorSpecName 設定するDelegationColorSpecName
     */
    public void setDelegationColorSpecName(String delegationColorSpecName)
    {
        setDelegationColorSpecNameBase(delegationColorSpecName);
        mUpdateManager.setIsUpdate(true);
    }

    public String getDelegationColorSpecName()
    {
        return mDelegationColorSpecName;
    }

    /**
     * ConditionNameを設定する。
     *
     * @param conditionName 設定するConditionName
     */
    private void setConditionNameBase(String conditionName)
    {
        mConditionName = conditionName;
    }

    /**
     * ConditionNameを設定する。
     *
     * @param conditionName 設定するConditionName
     */
    public void setConditionName(String conditionName)
    {
        setConditionNameBase(conditionName);
        mUpdateManager.setIsUpdate(true);
    }

    public String getConditionName()
    {
        return mConditionName;
    }

    /**
     * InputWorkFlow を取得する。
     *
     * @param index 対象となる InputWorkFlow のインデックス。0 から始まる。
     * @return 指定した位置の InputWorkFlow
     */
    public InputWorkFlow getInputWorkFlow(int index)
    {
        return mInputWorkFlow.get(index);
    }

    /**
     * 要素を設定する。
     *
     * @param index       対象となる InputWorkFlow のインデックス。0 から始まる。
     * @param inputWorkFlow InputWorkFlow
     * 指定した位置の InputWorkFlow
     */
    public InputWorkFlow setInputWorkFlow(int index, InputWorkFlow inputWorkFlow)
    {
        mUpdateManager.setIsUpdate(true);
        // The flag is raised before setUpdate runs. A replacement does not pass through
        // setNextWorkFlowID, so an entry with a null ID keeps it null.
        return mInputWorkFlow.setUpdate(index, inputWorkFlow);
    }

    /**
     * List の形でInputWorkFlow を追加する。
     *
     * @param inputWorkFlow 追加する InputWorkFlow
     */
    public void addInputWorkFlow(InputWorkFlow inputWorkFlow)
    {
        // IDの設定
        setNextWorkFlowID(inputWorkFlow);
        // 対象の追加
        mInputWorkFlow.addUpdate(inputWorkFlow);
        // The ID is assigned before the entry joins the list, so the entry is not counted in its
        // own maximum; for example, with IDs 3 and 7 present, the new entry gets 8.
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * List の形でInputWorkFlow を追加する。
     *
     * @param index       対象となる InputWorkFlow のインデックス。0 から始まる。
     * @param inputWorkFlow InputWorkFlow
     */
    public void addInputWorkFlow(int index, InputWorkFlow inputWorkFlow)
    {
        // IDの設定
        setNextWorkFlowID(inputWorkFlow);
        // 対象の追加
        mInputWorkFlow.addUpdate(index, inputWorkFlow);
        // The indexed add numbers entries the same way, so position has no effect: inserting at
        // index 0 into a list holding 3 and 7 still yields 8.
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * InputWorkFlow を削除する。
     *
     * @param index 対象となる InputWorkFlow のインデックス。0 から始まる。
     */
    public InputWorkFlow removeInputWorkFlow(int index)
    {
        // Neither this method nor clearInputWorkFlow calls setIsUpdate here. Removing the entry
        // with the highest ID frees that number: remove 8 from {3, 7, 8} and the next add gets 8
        // again.
        return mInputWorkFlow.removeUpdate(index);
    }

    /**
     * InputWorkFlowをクリアする。
     */
    public void clearInputWorkFlow()
    {
        mInputWorkFlow.clearUpdate();
    }

    /**
     * InputWorkFlow のサイズを取得する。
     *
     * @return InputWorkFlow のサイズ
     */
    public int sizeInputWorkFlow()
    {
        return mInputWorkFlow.size();
    }

    /**
     * InputWorkFlow のインスタンスの配列を返す。
     *
     * @return InputWorkFlow のインスタンスの配列
     */
    public InputWorkFlow[] toArrayInputWorkFlow()
    {
        // Returns null rather than an empty array when the list is empty.
        return 0 == sizeInputWorkFlow() ? null : mInputWorkFlow.toArray(new InputWorkFlow[0]);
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
        // The three boolean attributes are always written, as true or false.
        attr.setProperty(ATTRIBUTE_NAME_USE_APPROVAL, Boolean.toString(mUseApproval));
        attr.setProperty(ATTRIBUTE_NAME_STOP_AT_LAST, Boolean.toString(mStopAtLast));
        attr.setProperty(ATTRIBUTE_NAME_USE_WORK_FLOW_COLOR_SPEC, Boolean.toString(mUseWorkFlowColorSpec));
        // The two names are written only when non-null.
        if(mDelegationColorSpecName != null) attr.setProperty(ATTRIBUTE_NAME_DELEGATION_COLOR_SPEC_NAME, mDelegationColorSpecName);
        if(null != mConditionName)attr.setProperty(ATTRIBUTE_NAME_CONDITION_NAME, mConditionName);

        // 子要素の有無を確認
        boolean flg = sizeInputWorkFlow() > 0;
        // エレメントを作成
        String[] strs = JobModelUtility.createElementString(ELEMENT_NAME, attr, flg);
        // writerに出力
        try
        {
	        // strs[1] is written only when at least one InputWorkFlow exists, and each entry
	        // writes itself between the tags in list order.
	        writer.write(strs[0]);
	        if (flg)
	        {
	        	// 子要素をセット
	        	for (int i = 0; i < sizeInputWorkFlow(); i++)
	        	{
	        		mInputWorkFlow.get(i).makeTextElement(writer);
	        	}
	        	// エレメント終了タグをセット
	        	writer.write(strs[1]);
	        }
        }
        catch(IOException ex)
        {
        	// 出力時にエラーが発生した場合は、エラーを返す
	        ex.printStackTrace();
			// The failure is logged and the same exception rethrown, so the Writer may already
			// hold partial output.
			LoggerHolder.getLogger().error(new LogMessage("IOException：writing Writer failed",
                                        "makeTextElement(Writer)",
                                        "InputWorkFlowList"));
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
        setUseApprovalBase(Boolean.parseBoolean(prop.getProperty(ATTRIBUTE_NAME_USE_APPROVAL)));
        // UseApproval above and UseWorkFlowColorSpec below come from Boolean.parseBoolean, which
        // reads false when the attribute is absent.
        String stopAtLast = prop.getProperty(ATTRIBUTE_NAME_STOP_AT_LAST);
        // StopAtLast is overwritten only when present, so it keeps its false default or an earlier
        // value.
        if(stopAtLast != null) setStopAtLastBase(Boolean.parseBoolean(stopAtLast));     // optional
        setUseWorkFlowColorSpecBase(Boolean.parseBoolean(prop.getProperty(ATTRIBUTE_NAME_USE_WORK_FLOW_COLOR_SPEC)));
        String delegationColorSpecName = prop.getProperty(ATTRIBUTE_NAME_DELEGATION_COLOR_SPEC_NAME);
        if(delegationColorSpecName != null) setDelegationColorSpecNameBase(delegationColorSpecName);     // optional
        // ConditionName is overwritten even when absent, which resets it to null.
        setConditionNameBase(prop.getProperty(ATTRIBUTE_NAME_CONDITION_NAME));                               // optional
    }

    /**
     * エレメントの子供エレメントの追加を行う。
     *
     * @param dataObj 子供エレメント
     */
    public void appendChild(DataObjectInterface dataObj)
    {
        // InputWorkFlowの場合はデータオブジェクト追加
        if(dataObj instanceof InputWorkFlow)mInputWorkFlow.add((InputWorkFlow)dataObj);
    }

    /**
     * InputWorkFlowObjectにIDを設定する
     * @param inputWorkFlow InputWorkFlow
     */
    private void setNextWorkFlowID(InputWorkFlow inputWorkFlow)
    {
        // IDがあるものは設定しない
        if(inputWorkFlow.getID() != null)
        {
            // An ID already on the entry is kept as is, whatever numbers other entries hold.
            return;
        }
        // 次のIDの取得して設定
        inputWorkFlow.setID(getMaxInputWorkFlowID()+1);
    }

    /**
     * 設定されているIDの最大番号を取得する
     */
    public int getMaxInputWorkFlowID(){
        // 最大値用変数
        int maxID = 0;

        // すべてのWorkFlowListを検索
        for(int nff = 0; nff < sizeInputWorkFlow(); nff++){
            // Entries with a null ID, such as ones appended without an ID attribute, are skipped.
            Integer wfID = getInputWorkFlow(nff).getID();
            if(wfID != null){
                // 既存のMAX IDとの大小比較
                if(maxID < wfID){
                    // The Integer is unboxed for the comparison; for example, IDs 3, null and 7
                    // leave maxID at 7.
                    maxID = wfID;
                }
            }
        }

        // Returns 0 for an empty list or when no entry has an ID, so the first ID assigned
        // automatically is 1.
        return maxID;
    }
}
