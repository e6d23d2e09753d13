package jp.co.pelvalix.equios.job.body.model.impl.xml.progress;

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
 * ProgressEntryDefクラス<br>
 * QueueEntryIDとEventEntryの一覧を保持するクラス。<br>
 */
public class ProgressEntryDef implements DataObjectInterface {

    /**
     * 要素名の定数。
     */
    public static final String ELEMENT_NAME = "ProgressEntryDef";

    /**
     * QueueEntryID属性名
     */
    private static final String ATTRIBUTE_NAME_QUEUE_ENTRY_ID = "QueueEntryID";


    /**
     * QueueEntryIDの同期管理用メンバ
     */
    private String mQueueEntryID = "";


    /**
     * EventEntryの同期管理用メンバ
     */
    private JOBArrayList<EventEntry> mEventEntry = null;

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
    public ProgressEntryDef(UpdateManagerInterface mgr) {
        // The list gets this same manager at construction. A later setUpdateManager call does not
        // pass the new manager to the list.
        mUpdateManager = mgr;
        mEventEntry = new JOBArrayList<EventEntry>(mgr);
    }

    /**
     * UpdateManagerのsetter
     * 
     * @param mgr セットするマネージャ
     */
    public void setUpdateManager(UpdateManagerInterface mgr) {
        // Only this object's own reference is replaced. The EventEntry list keeps the manager it
        // was built with.
        mUpdateManager = mgr;
    }

    /**
     * UpdateManagerのis_updateに一括でセットする。
     */
    private void setIsUpdate() {
        // With a null manager, setQueueEntryID stores the value but raises no update flag.
        if (mUpdateManager != null) {
            mUpdateManager.setIsUpdate(true);
        }
    }

    /**
     * EventEntryを末尾に追加する。
     * 
     * @param aEventEntry
     */
    public void addEventEntry(EventEntry aEventEntry) {
        // List edits go through the list's own Update methods and do not call setIsUpdate here,
        // unlike setQueueEntryID.
        mEventEntry.addUpdate(aEventEntry);
    }

    /**
     * EventEntryを指定した場所に追加する。
     * 
     * @param index インデックス
     * @param aEventEntry
     */
    public void addEventEntry(int index, EventEntry aEventEntry) {
        mEventEntry.addUpdate(index, aEventEntry);
    }

    /**
     * EventEntry 要素からインデックスを指定して取り出す。
     * 
     * @param index インデックス
     * @return EventEntry
     */
    public EventEntry getEventEntry(int index) {
        return mEventEntry.get(index);
    }

    /**
     * EventEntry 要素から指定したインデックスの部分を新たなものに置換する。
     * 
     * @param index インデックス
     * @param aEventEntry 置換するEventEntry
     * @return EventEntry
     */
    public EventEntry setEventEntry(int index, EventEntry aEventEntry) {
        return mEventEntry.setUpdate(index, aEventEntry);
    }

    /**
     * EventEntry 要素からインデックスを指定して取り外す。
     * 
     * @param index インデックス
     * @return EventEntry
     */
    public EventEntry removeEventEntry(int index) {
        return mEventEntry.removeUpdate(index);
    }

    /**
     * EventEntry 要素をすべて取り外す。
     */
    public void clearEventEntry() {
        mEventEntry.clearUpdate();
    }

    /**
     * EventEntry 要素の数を返す。
     * 
     * @return int EventEntryの数
     */
    public int sizeEventEntry() {
        return mEventEntry.size();
    }

    /**
     * QueueEntryIDをセットする。
     * 
     * @param id ID
     */
    private void setQueueEntryIDBase(String id) {
        // Stores the value without raising the update flag, so parseElement can load a value
        // without marking the tree as changed.
        mQueueEntryID = id;
    }

    /**
     * QueueEntryIDをセットする。
     * 
     * @param id ID
     */
    public void setQueueEntryID(String id) {
        setQueueEntryIDBase(id);
        setIsUpdate();
    }

    /**
     * QueueEntryIDを返す。
     * 
     * @return ID 案件ID
     */
    public String getQueueEntryID() {
        return mQueueEntryID;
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
        boolean hasChild = true;
        // With no EventEntry, hasChild is false and only the head tag from createElementString is
        // written.
        if (mEventEntry.size() == 0) {
            hasChild = false;
        }
        /* Add properties
         */
        Properties prop = new Properties();
        // mQueueEntryID starts as "", but setQueueEntryID can leave it null. In that case setProperty
        // throws NullPointerException.
        prop.setProperty(ATTRIBUTE_NAME_QUEUE_ENTRY_ID, mQueueEntryID);
        /* create text document
         */
        String[] docStrs =
            JobModelUtility.createElementString(ELEMENT_NAME, prop, hasChild);
        try {
            writer.write(docStrs[0]); // head tag

            // Children are written in list order, between the head and tail tags.
            for (int i = 0; i < mEventEntry.size(); i++) {
                EventEntry child = mEventEntry.get(i);
                child.makeTextElement(writer);
            }
            if (hasChild) {
                writer.write(docStrs[1]); // tail tag
            }

        } catch (IOException e) {
            // The failure is logged and then rethrown, so the caller still sees it. Anything
            // already written stays in the writer.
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
        // When the attribute is absent, the "" default is kept.
        setQueueEntryIDBase(prop.getProperty(ATTRIBUTE_NAME_QUEUE_ENTRY_ID, ""));
    }

    /**
     * 子要素を本オブジェクトに適用する。<br>
     * 
     * @param obj 子要素のDataObjectInterface
     */
    public void appendChild(DataObjectInterface obj) {
        if (obj instanceof EventEntry) {
            // This uses plain add rather than addUpdate, so building the tree while parsing goes
            // through a different path than addEventEntry. Children of any other type are dropped.
            mEventEntry.add((EventEntry)obj);
        }
    }
}
