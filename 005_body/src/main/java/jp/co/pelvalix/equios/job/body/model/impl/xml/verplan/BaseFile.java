/*
 * Holds the single Path attribute of a BaseFile element and writes it back as element text.
 * setPath stores the value and then tells the owner passed to the constructor that the data
 * changed. parseElement fills the field through the private helper only, so values read from a
 * document do not count as edits. makeTextElement(Writer) builds the attribute set and writes the
 * element in one call, and the no-argument form returns the same text through a StringWriter.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.verplan;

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
 * <BaseFile>ノードに対応したデータオブジェクトクラス<br>
 */
public class BaseFile implements DataObjectInterface {

    /**
     * エレメント名
     */
    public static final String ELEMENT_NAME = "BaseFile";

    /**
     * 属性名<br>
     * 対応属性：Path
     */
    private static final String ATTRIBUTE_NAME_PATH = "Path";

    /**
     * <BaseFile>エレメント内に格納されている文字列<br>
     */
    private String mPath;

    /**
    * 親クラス.
    * 更新管理用.
    */
    private UpdateManagerInterface mUpdateManager = null;

    /**
     * parent must be non-null before setPath is called, since setPath calls setIsUpdate on it
     * after storing the value.
     */
    public BaseFile(UpdateManagerInterface parent) {
        mUpdateManager = parent;
    }

    /**
     * パス設定(部品)
     * @param pPath 設定（読み込み・書き出し時使用）
     */
    private void setPathBase(String pPath) {
        mPath = pPath;
    }

    /**
     * パス設定<br>
     */
    public void setPath(String pPath) {
        setPathBase(pPath);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * パス取得<br>
     *
     * @return プロパティ値<br>
     */
    public String getPath() {
        return mPath;
    }

    @Override
    public String makeTextElement() throws IOException {
        StringWriter sw = new StringWriter();
        makeTextElement(sw);
        return sw.toString();
    }

    @Override
    public void makeTextElement(Writer out) throws IOException {
        Properties prop = new Properties();
        // Properties rejects null values, so mPath must be set before writing, either by setPath
        // or by a Path attribute present at parse time; otherwise a NullPointerException is thrown
        // here.
        prop.setProperty(ATTRIBUTE_NAME_PATH, mPath);

        String[] elm = JobModelUtility.createElementString(ELEMENT_NAME, prop, false);

        try {
            out.write(elm[0]);
        } catch (IOException e) {
            e.printStackTrace();

            LoggerHolder.getLogger().error(
              new LogMessage(
                "IOException：writing Writer failed",
                "makeTextElement(Writer)", ELEMENT_NAME));

            // Rethrown after logging so the caller of either makeTextElement form sees the failed
            // write.
            throw e;
        }
    }

    @Override
    public void parseElement(Properties prop) {
        setPathBase(prop.getProperty("Path"));
    }

    @Override
    public void appendChild(DataObjectInterface object) {
        // サブエレメントなし
    }
}
