/*
 * Models an element with no attributes and no children: parsing ignores the attributes, appended
 * children are dropped, and writing emits only the element string built from ELEMENT_NAME and an
 * empty property set, so reading and writing again gives the same bare element.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.UpdateManagerInterface;

/**
 * InputWorkFlow/ExecutionRuleList要素(実行ルールリスト)。子要素を持たない空のリストとして読み書きする。
 */
public class ExecutionRuleList implements DataObjectInterface
{
    /** エレメント名 */
    public static final String ELEMENT_NAME = "ExecutionRuleList";

    /** 更新マネージャ */
    private UpdateManagerInterface mUpdateManager = null;

    /**
     * ExecutionRuleListオブジェクト を構築します。
     * @param updateManager 更新マネージャ
     */
    public ExecutionRuleList(UpdateManagerInterface updateManager)
    {
        mUpdateManager = updateManager;
    }

    /**
     * XMLのテキスト情報を入れた文字列を作成する。
     * @return 要素=テキスト情報
     * @exception IOException IO例外を出す。
     */
    public String makeTextElement() throws IOException
    {
        // Writes through the Writer overload into an in-memory buffer, so both forms give the same
        // text.
        StringWriter writer = new StringWriter();
        makeTextElement(writer);
        return writer.toString();
    }

    /**
     * Writerにテキスト情報を出力する。
     * @param writer Writer
     */
    public void makeTextElement(Writer writer) throws IOException
    {
        // createElementString gets an empty Properties and false and returns an array; only its
        // first entry is written, and nothing follows it.
        writer.write(JobModelUtility.createElementString(ELEMENT_NAME, new Properties(), false)[0]);
    }

    /**
     * 属性はない。
     * @param prop 属性
     */
    public void parseElement(Properties prop)
    {
    }

    /**
     * 子要素はない。
     * @param dataObj 子供エレメント
     */
    public void appendChild(DataObjectInterface dataObj)
    {
    }
}
