package jp.co.pelvalix.equios.job.body.model.impl.xml.optionalprogress;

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
 * Leaf element with TaskID and PercentCompleted attributes. It never has children, so only a start
 * tag is ever written for it.
 */
public class ActiveTaskProgress implements DataObjectInterface {

    /**
     * 自分のエレメント名を示す定数です。
     */
    public final static String ELEMENT_NAME = "TaskProgress";

    /**
     * ID を表す定数です。
     */
    private final static String ATTRIBUTE_NAME_TASK_ID = "TaskID";

    /**
     * % Completed を表す定数です。
     */
    private final static String ATTRIBUTE_NAME_PERCENT_COMPLETED = "PercentCompleted";


    /**
     * ActiveTaskProgress が持つ要素です。
     */
    private String mTaskID;
    /**
     * Defaults to 0, but parseElement and setPercentCompleted can replace it with any Integer,
     * null included.
     */
    private Integer mPercentCompleted = 0;


    /**
     * 更新を通知するマネージャです。
     */
    private UpdateManagerInterface mUpdateManager = null;


    /**
     * コンストラクタです。
     *
     * @param lUpdateManager UpdateManager のインスタンスです。
     */
    public ActiveTaskProgress(UpdateManagerInterface lUpdateManager) {
        mUpdateManager = lUpdateManager;
    }

    /**
     * ID のセッターです。<br>
     * 更新フラグを立てずに値を設定します。
     *
     * @param lTaskID ID に対して与える値です。
     */
    private void setTaskIDBase(String lTaskID) {
        mTaskID = lTaskID;
    }

    /**
     * ID のセッターです。<br>
     * 値を設定し、更新フラグを立てます。
     *
     * @param lTaskID ID に対して与える値です。
     */
    public void setTaskID(String lTaskID) {
        setTaskIDBase(lTaskID);
        // The update flag is kept by the manager passed to the constructor, not by this object.
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * ID のゲッターです。
     *
     * @return ID が返ります。
     */
    public String getTaskID() {
        return mTaskID;
    }

    /**
     * % Completed のセッターです。<br>
     * 更新フラグを立てずに値を設定します。
     *
     * @param lPercentCompleted % Completed に対して与える値です。
     */
    private void setPercentCompletedBase(Integer lPercentCompleted) {
        mPercentCompleted = lPercentCompleted;
    }

    /**
     * % Completed のセッターです。<br>
     * 値を設定し、更新フラグを立てます。
     *
     * @param lPercentCompleted % Completed に対して与える値です。
     */
    public void setPercentCompleted(Integer lPercentCompleted) {
        setPercentCompletedBase(lPercentCompleted);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * % Completed のゲッターです。
     *
     * @return % Completed が返ります。
     */
    public Integer getPercentCompleted() {
        return mPercentCompleted;
    }

    /**
     * XMLElement の属性を保持する Properties の内容をパースするメソッドです。
     *
     * @param lProperties ソースとなる XML の Tag を持つ Properties が与えられます。
     */
    public void parseElement(Properties lProperties) {
        /* パース時は更新フラグを立てないため Base を呼ぶ。 */
        setTaskIDBase(lProperties.getProperty(ATTRIBUTE_NAME_TASK_ID));
        // PercentCompleted is required here. Integer.parseInt throws NumberFormatException when
        // the attribute is missing or is not a plain decimal integer, e.g. "50%".
        setPercentCompletedBase(Integer.parseInt(lProperties.getProperty(ATTRIBUTE_NAME_PERCENT_COMPLETED)));
    }

    /**
     * 自分の Element を String で作成します。
     *
     * @return 作った String が返ります。
     * @throws IOException 書き込みに失敗した場合。
     */
    public String makeTextElement() throws IOException {
        /* BufferのクローズなどもJVM内のバッファなので書く必要はない。 */
        StringWriter lWriter = new StringWriter();
        makeTextElement(lWriter);
        return lWriter.toString();
    }

    /**
     * 自分の Element を Writer を通して出力します。
     *
     * @param lWriter 直接出力用の引数。
     * @throws IOException 書き込みに失敗した場合。
     */
    public void makeTextElement(Writer lWriter) throws IOException {
        /* 先ず属性を Properties に書いて */
        Properties lProperties = new Properties();

        /* 値をSetする。 */
        lProperties.setProperty(ATTRIBUTE_NAME_TASK_ID, mTaskID);
        // Both values must be non-null at this point. Properties refuses null values with
        // NullPointerException, and the Integer is unboxed for Integer.toString.
        lProperties.setProperty(ATTRIBUTE_NAME_PERCENT_COMPLETED, Integer.toString(mPercentCompleted));

        /* String[0] は、Tag Start。 1 は、Tag End。 */
        String[] lXmlTagString;
        // false tells createElementString that there are no children, so only index 0, the start
        // tag, is written below and index 1 is never used.
        lXmlTagString = JobModelUtility.createElementString(ELEMENT_NAME, lProperties, false);

        /* Writer に書き込む。 */
        try {
            lWriter.write(lXmlTagString[0]);
        } catch (IOException lException) {
            lException.printStackTrace();
            LoggerHolder.getLogger().error(new LogMessage("IOException：writing Writer failed", "makeTextElement(Writer)", "TaskProgress"));
            // Rethrown after logging so the caller still sees the failure.
            throw lException;
        }
    }

    /**
     * 本クラスでは、DataObject (=子要素) を一切持たないので実装しません。
     *
     * @param lChildDataObject 使われません。
     */
    public void appendChild(DataObjectInterface lChildDataObject) {
    }
}
