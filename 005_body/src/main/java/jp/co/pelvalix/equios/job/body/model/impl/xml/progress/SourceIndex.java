/*
 * Holds one IndexString attribute, documented as locating a data block inside raw data, and
 * converts it to and from a SourceIndex element that has no children. parseElement fills the field
 * through the private base setter, so loading does not flag a change, while the public setter also
 * raises the parent's update flag. makeTextElement(Writer) writes only the head string built by
 * JobModelUtility, and the no-argument form returns that text as a String.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.progress;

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
 * SourceIndexクラス<br>
 * 生データの中のデータブロックの位置を特定するためのクラス
 */
public class SourceIndex implements DataObjectInterface {

    /**
     * 要素名の定数。
     */
    public static final String ELEMENT_NAME = "SourceIndex";

    /**
     * IndexString属性名
     */
    private static final String ATTRIBUTE_NAME_INDEX_STRING = "IndexString";

    /**
     * IndexStringの同期管理用メンバ
     */
    private String mIndexString = null;

    /**
     * UpdateManagerのメンバ 真偽それぞれのセット変数は本クラスおよび、
     * 要素の配下クラスの変数がセットされたときもセットされる=trueに設定される
     */
    private UpdateManagerInterface mUpdateManager = null;

    /**
     * コンストラクタ。
     * 
     * @param mgr 親からのUpdateManager
     */
    public SourceIndex(UpdateManagerInterface mgr) {
        // The manager is kept as given; setIndexString calls it without a null check, so a
        // SourceIndex that will be edited needs a non-null manager.
        mUpdateManager = mgr;
    }

    /**
     * IndexStringをセットする。
     * 
     * @param indexString 生データの中のデータブロックの位置を表す文字列
     */
    private void setIndexStringBase(String indexString) {
        mIndexString = indexString;
    }

    /**
     * IndexStringをセットする。
     * 
     * @param indexString 生データの中のデータブロックの位置を表す文字列
     */
    public void setIndexString(String indexString) {
        // The value is stored first, then the manager is told of the change through
        // setIsUpdate(true).
        setIndexStringBase(indexString);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * IndexStringを返す。
     * 
     * @return 生データの中のデータブロックの位置を表す文字列
     */
    public String getIndexString() {
        return mIndexString;
    }

    /**
     * @return 本データオブジェクトを構成するテキストを返す。
     */
    public String makeTextElement() throws IOException {
        StringWriter sw = new StringWriter();
        makeTextElement(sw);
        return sw.toString();
    }

    /**
     * Writer(出力ストリーム)に本データオブジェクトを構成するテキストを出力する。
     * 
     * @param writer 出力ストリーム
     * @throws IOException 出力時に例外が発生した場合
     */
    public void makeTextElement(Writer writer) throws IOException {
        /* constructing this Document from childrens
         */
        boolean hasChild = false;

        /* Add properties
         */
        Properties prop = new Properties();
        // mIndexString starts as null, and parseElement stores null when the attribute is absent;
        // Properties rejects null values with NullPointerException, so the index must be set
        // before serializing.
        prop.setProperty(ATTRIBUTE_NAME_INDEX_STRING, mIndexString);

        /* create text document
         */
        String[] docStrs =
            JobModelUtility.createElementString(ELEMENT_NAME, prop, hasChild);
        try {
            // With hasChild false only docStrs[0] is written; there is no child loop and no tail.
            writer.write(docStrs[0]); // head tag

        } catch (IOException e) {
            // The failure is printed and logged with the element name, then rethrown so the caller
            // still sees the IOException.
            e.printStackTrace();
            LoggerHolder.getLogger().error(new LogMessage("IOException：writing Writer failed",
                    "makeTextElement(Writer)", ELEMENT_NAME));
            throw e;
        }
    }

    /**
     * プロパティを解析し、本オブジェクトし適用させる。
     * 
     * @param prop プロパティ
     */
    public void parseElement(Properties prop) {
        // Uses the base setter, so loading does not flag an update; a missing attribute leaves
        // null here.
        setIndexStringBase(prop.getProperty(ATTRIBUTE_NAME_INDEX_STRING));
    }

    /**
     * 子要素を本オブジェクトに適用する。<br>
     * 
     * @param obj 子要素のDataObjectInterface
     */
    public void appendChild(DataObjectInterface obj) {
    }
}
