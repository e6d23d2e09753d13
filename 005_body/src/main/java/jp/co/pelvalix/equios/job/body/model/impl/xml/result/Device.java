/*
 * Holds one device's results as the root of a small data tree: device attributes, an ordered list
 * of ResultEntry children, and a flag that marks edits not yet written. Parsing fills the fields
 * through the private Base setters and appendChild, which leave the flag alone. The public setters
 * raise the flag, and the entry mutators go through a list built with this device passed in.
 * makeTextElement writes an XML declaration, the Device element and each entry in list order, then
 * clears the flag, so the flag means edited since creation or since the last successful write.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.result;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JOBArrayList;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.RootDataObjectInterface;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public class Device implements RootDataObjectInterface {

    /**
     * ELEMENT_NAME
     **/
    public static final String ELEMENT_NAME = "Device";

    //Attribute名定義
    private static final String ATTRIBUTE_NAME_NAME = "Name";
    private static final String ATTRIBUTE_NAME_DEVICE_MODEL = "DeviceModel";
    private static final String ATTRIBUTE_NAME_FEED_TYPE = "FeedType";
    private static final String ATTRIBUTE_NAME_LAST_UPDATE = "LastUpdate";
    private static final String ATTRIBUTE_NAME_HOST = "Host";

    //Enum定義
    public static final String ENUM_DEVICE_TYPE_SHEETFED = "Sheetfed";
    public static final String ENUM_DEVICE_TYPE_ROLL = "Rollfed";

    private String mName;
    private String mDeviceModel;
    private String mFeedType;
    /**
     * Stays 0 until it is parsed or set, and it is written with Long.toString, so a device never
     * given a value writes LastUpdate="0".
     */
    private long mLastUpdate = 0;
    private String mHost;

    /**
     * Entries in document order. The list is created in the constructor with this device passed
     * in, which is how the entry mutators below tie into the update flag.
     */
    private JOBArrayList<ResultEntry> mResultEntry = null;
    /**
     * Starts false, becomes true on any public edit, and is cleared at the end of a successful
     * makeTextElement(Writer) or by an explicit setIsUpdate(false).
     */
    private boolean mIsUpdate = false;

    /**
     * Kept only for callers: it is neither read from the parsed attributes nor written into the
     * XML.
     */
    private String mPath = null;

    public Device() {
        super();
        mResultEntry = new JOBArrayList<ResultEntry>(this);
    }

    public void setIsUpdate(boolean update) {
        mIsUpdate = update;
    }

    private boolean getIsUpdate() {
        return mIsUpdate;
    }

    /**
     * パースした値をオブジェクトに設定
     * @param properties
     */
    public void parseElement(Properties properties) {
        // The Base setters are used here so that loading a device does not mark it as edited.
        setNameBase(properties.getProperty(ATTRIBUTE_NAME_NAME));
        setDeviceModelBase(properties.getProperty(ATTRIBUTE_NAME_DEVICE_MODEL));
        setFeedTypeBase(properties.getProperty(ATTRIBUTE_NAME_FEED_TYPE));
        // LastUpdate is required. When it is missing, Long.parseLong receives null and throws
        // NumberFormatException; Name, DeviceModel and FeedType are already assigned by then, and
        // Host is not.
        setLastUpdateBase(Long.parseLong(properties.getProperty(ATTRIBUTE_NAME_LAST_UPDATE)));
        setHostBase(properties.getProperty(ATTRIBUTE_NAME_HOST));
    }

    /**
     * XML文字列を作成
     * @return XML文字列
     * @throws IOException
     */
    public String makeTextElement() throws IOException {
        StringWriter sw = new StringWriter();
        makeTextElement(sw);
        return sw.toString();
    }

    /**
     * XML文字列作成して、Writerにセット
     * @param w 　Writerオブジェクト
     * @throws IOException
     */
    public void makeTextElement(Writer w) throws IOException {

        Properties p = new Properties();
        p.setProperty(ATTRIBUTE_NAME_NAME, mName);
        // A null Host is replaced by an empty string, and the field keeps that value, so getHost
        // returns "" after the first write.
        if (mHost == null) {
            mHost = "";
        }
        p.setProperty(ATTRIBUTE_NAME_HOST, mHost);
        p.setProperty(ATTRIBUTE_NAME_DEVICE_MODEL, mDeviceModel);
        p.setProperty(ATTRIBUTE_NAME_FEED_TYPE, mFeedType);
        p.setProperty(ATTRIBUTE_NAME_LAST_UPDATE, Long.toString(mLastUpdate));

        boolean container = false;

        int sizeResultEntry = sizeResultEntry();
        // Example: with two entries, container is true and the output is the declaration, the
        // opening tag, both entries in index order and the closing tag. With no entries, only
        // elements[0] follows the declaration.
        if (sizeResultEntry > 0) {
            container = true;
        }

        String[] elements = JobModelUtility.createElementString(ELEMENT_NAME, p, container);

        try {
            // The declaration is written first because Device is the document root; the nested
            // elements write only their own tags into the same Writer.
            w.write(JobModelUtility.getXmlDeclaration());
            w.write(elements[0]);
            if (container) {
                for (int i = 0; i < sizeResultEntry; i++) {
                    ResultEntry resultEntry = mResultEntry.get(i);
                    resultEntry.makeTextElement(w);
                }
                w.write(elements[1]);
            }

        } catch (IOException e) {
            e.printStackTrace();
            LoggerHolder.getLogger().error(new LogMessage("IOException：writing Writer failed",
                                                          "makeTextElement(Writer)",
                                                          ELEMENT_NAME));
            // The failure is logged and rethrown, so the flag reset below is skipped and the
            // device still counts as edited after a failed write.
            throw e;
        }

        // Reached only after every write succeeded, so the in-memory state now matches what was
        // written.
        setIsUpdate(false);

    }

    /**
     * 子要素をセット
     * @param dot　DataObjectInterfaceオブジェクト
     */
    public void appendChild(DataObjectInterface dot) {
        // Used during loading: a plain add with a cast, unlike addResultEntry, which uses
        // addUpdate. A child of any other type throws ClassCastException.
        mResultEntry.add((ResultEntry) dot);
    }

    /**
     * このクラスの内容が更新されていたらtrueを返す
     * @return
     */
    public boolean IsUpdate() {
        return getIsUpdate();
    }

    public void setPath(String path) {
        mPath = path;
    }

    public String getPath() {
        return mPath;
    }

    /**
     * ResultEntryをセット　更新フラグがtrueになる
     * @param index セットするIndex
     * @param element
     * @return
     */
    public ResultEntry setResultEntry(int index, ResultEntry element) {
        return mResultEntry.setUpdate(index, element);
    }

    /**
     * ResultEntryを追加　更新フラグがtrueになる
     * @param element
     */
    public void addResultEntry(ResultEntry element) {
        mResultEntry.addUpdate(element);
    }

    /**
     * ResultEntryを追加　更新フラグがtrueになる
     * @param index　Index
     * @param element
     */
    public void addResultEntry(int index, ResultEntry element) {
        mResultEntry.addUpdate(index, element);
    }

    /**
     * ResultEntryを削除　更新フラグがtrueになる
     * @param index　削除するIndex
     * @return ResultEntry
     */
    public ResultEntry removeResultEntry(int index) {
        return mResultEntry.removeUpdate(index);
    }

    /**
     * ResultEntryを全削除　更新フラグがtrueになる
     */
    public void clearResultEntry() {
        mResultEntry.clearUpdate();
    }

    /**
     * ResultEntryの数を返す
     * @return サイズ
     */
    public int sizeResultEntry() {
        return mResultEntry.size();
    }

    /**
     * ResultEntryを取得
     * @param index
     * @return ResultEntry
     */
    public ResultEntry getResultEntry(int index) {
        return mResultEntry.get(index);
    }

    /**
     * ResultEntryを配列で返す
     * @return 配列
     */
    public ResultEntry[] toArrayResultEntry() {
        // Returns null rather than an empty array when there are no entries, so callers must check
        // for null before iterating.
        return 0 == sizeResultEntry() ? null : mResultEntry.toArray(new ResultEntry[0]);
    }

    private void setNameBase(String value) {
        mName = value;
    }

    /**
     * Name を設定する
     * @param value
     */
    public void setName(String value) {
        setNameBase(value);
        // Each public setter pairs the Base assignment with raising the flag, while parseElement
        // calls only the Base half.
        setIsUpdate(true);
    }

    /**
     * Name を取得する
     * @return String
     */
    public String getName() {
        return mName;
    }

    private void setDeviceModelBase(String value) {
        mDeviceModel = value;
    }

    /**
     * DeviceModel を設定する
     * @param value
     */
    public void setDeviceModel(String value) {
        setDeviceModelBase(value);
        setIsUpdate(true);
    }

    /**
     * DeviceModel を取得する
     * @return String
     */
    public String getDeviceModel() {
        return mDeviceModel;
    }

    private void setFeedTypeBase(String value) {
        mFeedType = value;
    }

    /**
     * FeedType を設定する
     * @param value
     */
    public void setFeedType(String value) {
        setFeedTypeBase(value);
        setIsUpdate(true);
    }

    /**
     * FeedType を取得する
     * @return String
     */
    public String getFeedType() {
        return mFeedType;
    }

    private void setLastUpdateBase(long value) {
        mLastUpdate = value;
    }

    /**
     * LastUpdate を設定する
     * @param value
     */
    public void setLastUpdate(long value) {
        setLastUpdateBase(value);
        setIsUpdate(true);
    }

    /**
     * LastUpdate を取得する
     * @return long
     */
    public long getLastUpdate() {
        return mLastUpdate;
    }

    private void setHostBase(String value) {
        mHost = value;
    }

    /**
     * Host を設定する
     * @param value
     */
    public void setHost(String value) {
        setHostBase(value);
        setIsUpdate(true);
    }

    /**
     * Host を取得する
     * @return String
     */
    public String getHost() {
        return mHost;
    }

}
