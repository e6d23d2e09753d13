/*
 * Holds the DisplayPath, Path and ReplaceName attributes of a MergeFile element and writes them
 * back as element text. Each public setter stores its value through a private Base helper and then
 * flags the owner given to the constructor as updated. parseElement uses only the Base helpers, so
 * loading from a document leaves that flag alone. makeTextElement(Writer) gathers all three
 * attributes into one Properties set and writes the resulting element in a single call. The
 * no-argument form returns the same text through a StringWriter.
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
 * <MergeFile>ノードに対応したデータオブジェクトクラス<br>
 */
public class MergeFile implements DataObjectInterface {

    /**
     * エレメント名
     */
    public static final String ELEMENT_NAME = "MergeFile";

    /**
     * 属性名<br>
     * 対応属性：DisplayPath
     */
    private static final String ATTRIBUTE_NAME_DISPLAYPATH = "DisplayPath";

    /**
     * 属性名<br>
     * 対応属性：Path
     */
    private static final String ATTRIBUTE_NAME_PATH = "Path";

    /**
     * 属性名<br>
     * 対応属性：ReplaceName
     */
    private static final String ATTRIBUTE_NAME_REPLACE_NAME = "ReplaceName";

    /**
     * <MergeFile>エレメント内に格納されている文字列<br>
     */
    private String mDisplayPath;

    /**
     * <MergeFile>エレメント内に格納されている文字列<br>
     */
    private String mPath;

    /**
     * 置換文字列<br>
     */
    private String mReplaceName;

    /**
    * 親クラス.
    * 更新管理用.
    */
    private UpdateManagerInterface mUpdateManager = null;

    /**
     * Every public setter uses parent. With a null parent, each setter stores its field first and
     * then fails on the setIsUpdate call.
     */
    public MergeFile(UpdateManagerInterface parent) {
        mUpdateManager = parent;
    }

    /**
     * 表示用ファイルパス設定(部品)
     * @param pDisplayPath 設定 (読み込み・書き出し時使用)
     */
    private void setDisplayPathBase(String pDisplayPath) {
        mDisplayPath = pDisplayPath;
    }

    /**
     * 表示用ファイルパス設定<br>
     */
    public void setDisplayPath(String pDisplayPath) {
        setDisplayPathBase(pDisplayPath);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * 表示用ファイルパス取得<br>
     *
     * @return プロパティ値<br>
     */
    public String getDisplayPath() {
        return mDisplayPath;
    }

    /**
     * パス設定(部品)
     * @param pPath 設定 (読み込み・書き出し時使用)
     */
    private void setPathBase(String pPath) {
        mPath = pPath;
    }

    /**
     * 設定パス設定<br>
     */
    public void setPath(String pPath) {
        setPathBase(pPath);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * 設定パス取得<br>
     *
     * @return プロパティ値<br>
     */
    public String getPath() {
        return mPath;
    }

    /**
     * 置換文字列設定(部品)
     * @param pReplaceName 設定 (読み込み・書き出し時使用)
     */
    private void setReplaceNameBase(String pReplaceName) {
        mReplaceName = pReplaceName;
    }

    /**
     * 置換文字列設定<br>
     */
    public void setReplaceName(String pReplaceName) {
        setReplaceNameBase(pReplaceName);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * 置換文字列取得<br>
     *
     * @return プロパティ値<br>
     */
    public String getReplaceName() {
        return mReplaceName;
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
        // All three values must be non-null here, because Properties rejects null values. A
        // MergeFile parsed from an element that lacks any of the three attributes, or one whose
        // setters were never called, throws NullPointerException at this point.
        prop.setProperty(ATTRIBUTE_NAME_DISPLAYPATH, mDisplayPath);
        prop.setProperty(ATTRIBUTE_NAME_PATH, mPath);
        prop.setProperty(ATTRIBUTE_NAME_REPLACE_NAME, mReplaceName);

        // The false flag matches the other leaf elements, and only elm[0] is written.
        // VersioningPlan passes true and also writes elm[1] after its children.
        String[] elm = JobModelUtility.createElementString(ELEMENT_NAME, prop, false);

        try {
            out.write(elm[0]);
        } catch (IOException e) {
            e.printStackTrace();

            LoggerHolder.getLogger().error(
              new LogMessage(
                "IOException：writing Writer failed",
                "makeTextElement(Writer)", ELEMENT_NAME));

            throw e;
        }
    }

    @Override
    public void parseElement(Properties prop) {
        // A missing attribute yields null and overwrites any earlier value, so a second parse
        // clears every field that is absent from the new attribute set.
        setDisplayPathBase(prop.getProperty("DisplayPath"));
        setPathBase(prop.getProperty("Path"));
        setReplaceNameBase(prop.getProperty("ReplaceName"));
    }

    @Override
    public void appendChild(DataObjectInterface object) {
        // サブエレメントなし
    }
}
