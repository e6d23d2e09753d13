/*
 * Holds the InputConditionList element: three string attributes plus an ordered list of
 * InputCondition children. parseElement reads the attributes, appendChild attaches the children,
 * and makeTextElement writes everything back out, with each child writing itself into the same
 * Writer. Public setters and add/set calls report changes to the UpdateManagerInterface given to
 * the constructor, which the child list also receives. The private Base setters store values
 * without touching that manager, so loading an element does not count as an edit.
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
 * InputConditionListデータオブジェクト。
 */
public class InputConditionList implements DataObjectInterface
{
    /** エレメント名 */
    public static final String ELEMENT_NAME = "InputConditionList";
    /** 属性名：検証ルール */
    private static final String ATTRIBUTE_NAME_VALIDATION_RULE = "ValidationRule";
    /** 属性名：入力ファイルタイプ */
    private static final String ATTRIBUTE_NAME_INPUT_FILE_TYPE = "InputFileType";
    /** 属性名：条件名 */
    private static final String ATTRIBUTE_NAME_CONDITION_NAME = "ConditionName";
    
    /** ValidationRule属性値：And */
    public static final String VALIDATION_RULE_AND = "And";
    /** ValidationRule属性値：Or */
    public static final String VALIDATION_RULE_OR = "Or";
    /** ValidationRule属性値：NoCheck */
    public static final String VALIDATION_RULE_NO_CHECK = "NoCheck";

    /** InputFileType属性値：All */
    public static final String INPUT_FILE_TYPE_All = "All";
    /** InputFileType属性値：PDF */
    private static final String INPUT_FILE_TYPE_PDF = "PDF";
    
    /** 検証ルール */
    private String mValidationRule = VALIDATION_RULE_NO_CHECK;
    /** 入力ファイルタイプ */
    private String mInputFileType = INPUT_FILE_TYPE_All;
    /** 条件名 */
    private String mConditionName = null;
    /** InputConditionリスト */
    private JOBArrayList<InputCondition> mInputCondition;

    /** 更新マネージャ */
    private UpdateManagerInterface mUpdateManager = null;

    /**
     * InputConditionListオブジェクト を構築します。
     */
    public InputConditionList(UpdateManagerInterface updateManager)
    {
        // updateManager must be non-null, because every public setter calls setIsUpdate on it; it
        // is also handed to the JOBArrayList so the object and its list report to the same
        // manager.
        mUpdateManager = updateManager;
        mInputCondition = new JOBArrayList<InputCondition>(mUpdateManager);
    }

    /**
     * ValidationRuleを設定する。
     *
     * @param validationRule 設定するValidationRule
     */
    private void setValidationRuleBase(String validationRule)
    {
        // Stores the value without raising the update flag; parseElement uses this path, so a
        // freshly loaded list is not reported as changed.
        mValidationRule = validationRule;
    }

    /**
     * ValidationRuleを設定する。
     *
     * @param validationRule 設定するValidationRule
     */
    public void setValidationRule(String validationRule)
    {
        setValidationRuleBase(validationRule);
        // The value is stored before the flag is raised, and it is not checked against And, Or or
        // NoCheck, so any string, including null, is kept.
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * ValidationRuleを取得する。
     *
     * @return ValidationRule
     */
    public String getValidationRule()
    {
        return mValidationRule;
    }

    /**
     * InputFileTypeを設定する。
     *
     * @param inputFileType 設定するInputFileType
     */
    private void setInputFileTypeBase(String inputFileType)
    {
        mInputFileType = inputFileType;
    }

    /**
     * InputFileTypeを設定する。
     *
     * @param inputFileType 設定するInputFileType
     */
    public void setInputFileType(String inputFileType)
    {
        setInputFileTypeBase(inputFileType);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * InputFileTypeを取得する。
     *
     * @return InputFileType
     */
    public String getInputFileType()
    {
        return mInputFileType;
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

    /**
     * ConditionNameを取得する。
     *
     * @return ConditionName
     */
    public String getConditionName()
    {
        return mConditionName;
    }

    /**
     * InputCondition を取得する。
     *
     * @param index 対象となる InputCondition のインデックス。0 から始まる。
     * @return 指定した位置の InputCondition
     */
    public InputCondition getInputCondition(int index)
    {
        return mInputCondition.get(index);
    }

    /**
     * 要素を設定する。
     *
     * @param index       対象となる InputCondition のインデックス。0 から始まる。
     * @param inputCondition InputCondition
     * 指定した位置の InputCondition
     */
    public InputCondition setInputCondition(int index, InputCondition inputCondition)
    {
        mUpdateManager.setIsUpdate(true);
        // The update flag is raised before setUpdate runs, and whatever setUpdate returns for that
        // slot is passed straight back to the caller.
        return mInputCondition.setUpdate(index, inputCondition);
    }

    /**
     * List の形でInputCondition を追加する。
     *
     * @param inputCondition 追加する InputCondition
     */
    public void addInputCondition(InputCondition inputCondition)
    {
        mInputCondition.addUpdate(inputCondition);
        // The child goes in through addUpdate first, then the shared manager is flagged; the
        // indexed overload below follows the same order.
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * List の形でInputCondition を追加する。
     *
     * @param index       対象となる InputCondition のインデックス。0 から始まる。
     * @param inputCondition InputCondition
     */
    public void addInputCondition(int index, InputCondition inputCondition)
    {
        mInputCondition.addUpdate(index, inputCondition);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * InputCondition を削除する。
     *
     * @param index 対象となる InputCondition のインデックス。0 から始まる。
     */
    public InputCondition removeInputCondition(int index)
    {
        // Unlike the add and set methods, neither this method nor clearInputCondition calls
        // setIsUpdate here.
        return mInputCondition.removeUpdate(index);
    }

    /**
     * InputConditionをクリアする。
     */
    public void clearInputCondition()
    {
        mInputCondition.clearUpdate();
    }

    /**
     * InputCondition のサイズを取得する。
     *
     * @return InputCondition のサイズ
     */
    public int sizeInputCondition()
    {
        return mInputCondition.size();
    }

    /**
     * InputCondition のインスタンスの配列を返す。
     *
     * @return InputCondition のインスタンスの配列
     */
    public InputCondition[] toArrayInputCondition()
    {
        // Returns null rather than an empty array when there are no children, so callers must
        // check for null; for example, two children give a two-element array in list order.
        return 0 == sizeInputCondition() ? null : mInputCondition.toArray(new InputCondition[0]);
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
        // Collects the Writer-based output in memory and returns it as one string; the IOException
        // comes only from the Writer version.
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
        // String.valueOf keeps a null rule away from Properties, which rejects null values, by
        // writing the text null instead; parseElement leaves the rule null when ValidationRule is
        // absent.
        attr.setProperty(ATTRIBUTE_NAME_VALIDATION_RULE, String.valueOf(mValidationRule));
        // Properties rejects null values, so InputFileType is left out of the element when null.
        if(mInputFileType != null) attr.setProperty(ATTRIBUTE_NAME_INPUT_FILE_TYPE, mInputFileType);
        // ConditionName becomes an attribute only when it has been set or parsed.
        if(mConditionName != null) attr.setProperty(ATTRIBUTE_NAME_CONDITION_NAME, mConditionName);
 
        // 子要素の有無を確認
        boolean flg = sizeInputCondition() > 0;
        // エレメントを作成
        String[] strs = JobModelUtility.createElementString(ELEMENT_NAME, attr, flg);
        // writerに出力
        try
        {
	        // strs[0] is always written, while strs[1] is written only when flg is true, that is,
	        // when at least one child exists; the children go between the two in list order.
	        writer.write(strs[0]);
	        if (flg)
	        {
	        	// 子要素をセット
	        	for (int i = 0; i < sizeInputCondition(); i++)
	        	{
	        		// Each InputCondition writes into the same Writer, so an IOException from any
	        		// child also lands in the catch below.
	        		mInputCondition.get(i).makeTextElement(writer);
	        	}
	        	// エレメント終了タグをセット
	        	writer.write(strs[1]);
	        }
        }
        catch(IOException ex)
        {
        	// 出力時にエラーが発生した場合は、エラーを返す
	        ex.printStackTrace();
			// The failure is logged and the same exception rethrown, so the caller still sees it,
			// and the Writer may already hold part of the element.
			LoggerHolder.getLogger().error(new LogMessage("IOException：writing Writer failed",
                                        "makeTextElement(Writer)",
                                        "InputConditionList"));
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
        setValidationRuleBase(prop.getProperty(ATTRIBUTE_NAME_VALIDATION_RULE));
        // A missing InputFileType replaces the default All with null, which makeTextElement then
        // omits; a missing ValidationRule on the line above likewise replaces NoCheck with null.
        setInputFileTypeBase(prop.getProperty(ATTRIBUTE_NAME_INPUT_FILE_TYPE));
        String conditionName = prop.getProperty(ATTRIBUTE_NAME_CONDITION_NAME);
        // ConditionName is overwritten only when the attribute is present, so an earlier value
        // survives a parse without it.
        if(conditionName != null)setConditionNameBase(conditionName);     // optional
    }
    
    /**
     * エレメントの子供エレメントの追加を行う。
     *
     * @param dataObj 子供エレメント
     */
    public void appendChild(DataObjectInterface dataObj)
    {
        // InputConditionの場合はデータオブジェクト追加
        if(dataObj instanceof InputCondition)mInputCondition.add((InputCondition)dataObj);
    }
}
