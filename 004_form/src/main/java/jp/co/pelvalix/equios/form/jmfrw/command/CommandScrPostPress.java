/*
 * Parses and writes the PostPress command, which carries a list of OptionParam elements. parse
 * collects the OptionParam children in iteration order into a new list. build writes them back in
 * the same order under a fresh command element. The list being non-null is the only validity rule,
 * so an empty but non-null list still lets build write a command element with only ID and type.
 */
package jp.co.pelvalix.equios.form.jmfrw.command;

import com.heidelberg.JDFLib.core.KElement;
import com.heidelberg.JDFLib.core.vElement;
import com.heidelberg.JDFLib.jmf.JDFCommand;
import com.heidelberg.JDFLib.jmf.JDFMessage;
import com.heidelberg.JDFLib.pool.JDFJMF;

import java.util.ArrayList;
import java.util.Iterator;

import jp.co.pelvalix.egleg.jmfrw.command.Command;
import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.equios.form.jmfrw.part.OptionParam;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponseScrPostPress;

/**
 * PostPress_SetOptionParamListの実装
 * Scree独自指示のコマンド:装置実行時間変更
 * 
 *
 */
public class CommandScrPostPress extends Command {

    /** JMFのコマンドタイプ */
    private static final String TYPE_SCR_POSTPRESS = "PostPress";

    /** 装置実行時間変更(OptionParam) */
    private ArrayList<OptionParam> mOptionParams = null;

    /**
     * @return mOptionParams
     */
    public ArrayList<OptionParam> getOptionParams() {
        return mOptionParams;
    }

    /**
     * @param optionParams セットする mOptionParams
     */
    public void setOptionParams(ArrayList<OptionParam> optionParams) {
        // The setter stores a shallow clone, so later changes to the caller's list do not alter
        // this command's list, while the OptionParam objects themselves are shared.
        mOptionParams = (ArrayList<OptionParam>) optionParams.clone();
    }

    /**
     * 指定したMessage要素を解析する。<br>
     * @param element Message要素
     * @return true：成功、false：失敗
     */
    @Override
    public boolean parse(JDFMessage element) {
        // 引数極性＆強制Cast
        JDFCommand command = new JDFCommand(element);

        // 各種データをセットする。
        setFamily(JMFUtility.getFamilyCommand());
        // The ID is kept for makeResponse, which sets it as the reply's RefID.
        setID(command.GetID());
        setType(JMFUtility.getScrNamespacePrefix() + ':'
                + TYPE_SCR_POSTPRESS);

        // KElement(Design側)を取得
        vElement kes = command.GetChildrenByTagName(
                OptionParam.getElementName());

        // When the lookup gives null, the field keeps its current value, and a fresh instance then
        // fails isValid.
        if (null != kes) {
            mOptionParams = new ArrayList<OptionParam>();

            Iterator iterator = kes.iterator();
            while (iterator.hasNext()) {
                // One OptionParam is made per matching child, so the list follows the element
                // order of the message.
                OptionParam param = new OptionParam();
                param.parse((KElement) iterator.next());
                // リストに挿入
                mOptionParams.add(param);
            }
        }

        // PostPressの正当性をチェック
        return isValid();
    }

    /**
     * JMF要素を構築する
     * @param jmf 記述対称JMF要素
     * @return true：成功、false：失敗
     */
    @Override
    public boolean build(JDFJMF jmf) {

        // コマンド要素がない場合は、処理をしない。
        if (!isValid()) {
            // Returning before AppendCommand leaves jmf untouched when no list is held.
            return false;
        }

        // コマンド要素の親要素の取得
        JDFCommand parentElement = jmf.AppendCommand();
        // 親要素の初期化
        parentElement.init();
        // IDの設定
        String id = getID();
        // SetID is only called with a non-null ID.
        if (null != id) {
            parentElement.SetID(id);
        }
        // タイプの設定
        parentElement.SetType(
                JMFUtility.getScrNamespacePrefix() + ':'
                + TYPE_SCR_POSTPRESS);

        // Parameters are appended in list order under the command element, so the output keeps the
        // parsed order.
        for (int valueIndex = 0; valueIndex < mOptionParams.size();
                valueIndex++) {
            // 各パラメータを構築
            mOptionParams.get(valueIndex).build(parentElement);
        }
        return true;
    }

    /**
     * {@link CommandScrPostPress}の正当性をチェック
     * @return true：正当 false:不正
     */
    @Override
    public boolean isValid() {
        boolean ret = false;
        // A null list is invalid; a non-null list is valid even when it has no entries.
        ret = (null != getOptionParams() ? true : false);
        return ret;
    }

    /* (非 Javadoc)
     * @see jp.co.pelvalix.egleg.jmfrw.command.Command#makeResponse()
     */
    @Override
    public Response makeResponse() {
        Response responseBase = new ResponseScrPostPress();
        responseBase.setRefID(getID());
        return responseBase;
    }
}
