package jp.co.pelvalix.equios.job.body.model.impl.xml.optionalprogress;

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

/**
 * Root of the tree. It keeps the update flag for itself and for every descendant built with it as
 * manager, and it alone writes the XML declaration.
 */
public class OptionalProgress implements RootDataObjectInterface {

    /**
     * 自分のエレメント名を示す定数です。
     */
    public final static String ELEMENT_NAME = "OptionalProgress";

    /**
     * Is Active を表す定数です。
     */
    private final static String ATTRIBUTE_NAME_IS_ACTIVE = "IsActive";
    /**
     * Last Processed Category を表す定数です。
     */
    private final static String ATTRIBUTE_NAME_LAST_PROCESSED_CATEGORY = "LastProcessedCategory";
    /**
     * Running Category を表す定数です。
     */
    private final static String ATTRIBUTE_NAME_RUNNING_CATEGORY = "RunningCategory";

    /**
     * Last Processed Category で取りうる値を示す定数です。<br>
     */
    public final static String ENUM_LAST_PROCESSED_CATEGORY_INPUT = "Input";
    public final static String ENUM_LAST_PROCESSED_CATEGORY_PAGE = "Page";
    public final static String ENUM_LAST_PROCESSED_CATEGORY_PROOF = "Proof";
    public final static String ENUM_LAST_PROCESSED_CATEGORY_RIP = "RIP";
    public final static String ENUM_LAST_PROCESSED_CATEGORY_OUTPUT = "Output";

    /**
     * RootDataObject が持つ要素です。
     */
    private Boolean mIsActive;
    private String mLastProcessedCategory;
    private String mRunningCategory;
    /**
     * 自分が持つ子 ArrayList<> (=OptionalProgressEntry) です。
     */
    private JOBArrayList<OptionalProgressEntry> mOptionalProgressEntry = null;


    /**
     * 更新の有無を保持する値。
     */
    private boolean mIsUpdate = false;
    /**
     * PATH を保持する値。
     */
    private String mPath;


    /**
     * Is Active のセッターです。<br>
     * 更新フラグを立てずに値を設定します。
     *
     * @param lIsActive Is Active に対して与える値です。
     */
    private void setIsActiveBase(Boolean lIsActive) {
        mIsActive = lIsActive;
    }

    /**
     * Is Active のセッターです。<br>
     * 値を設定し、更新フラグを立てます。
     *
     * @param lIsActive Is Active に対して与える値です。
     */
    public void setIsActive(Boolean lIsActive) {
        setIsActiveBase(lIsActive);
        setIsUpdate(true);
    }

    /**
     * Is Active のゲッターです。
     *
     * @return Is Active が返ります。
     */
    public Boolean getIsActive() {
        return mIsActive;
    }

    /**
     * Last Processed Category のセッターです。<br>
     * 更新フラグを立てずに値を設定します。
     *
     * @param lLastProcessedCategory Last Processed Category に対して与える値です。
     */
    private void setLastProcessedCategoryBase(String lLastProcessedCategory) {
        mLastProcessedCategory = lLastProcessedCategory;
    }

    /**
     * Last Processed Category のセッターです。<br>
     * 値を設定し、更新フラグを立てます。
     *
     * @param lLastProcessedCategory Last Processed Category に対して与える値です。
     */
    public void setLastProcessedCategory(String lLastProcessedCategory) {
        setLastProcessedCategoryBase(lLastProcessedCategory);
        setIsUpdate(true);
    }

    /**
     * Last Processed Category のゲッターです。
     *
     * @return Last Processed Category が返ります。
     */
    public String getLastProcessedCategory() {
        return mLastProcessedCategory;
    }

    /**
     * Running Category のセッターです。<br>
     * 更新フラグを立てずに値を設定します。
     *
     * @param lRunningCategory Running Category に対して与える値です。
     */
    private void setRunningCategoryBase(String lRunningCategory) {
        mRunningCategory = lRunningCategory;
    }

    /**
     * Running Category のセッターです。<br>
     * 値を設定し、更新フラグを立てます。
     *
     * @param lRunningCategory Running Category に対して与える値です。
     */
    public void setRunningCategory(String lRunningCategory) {
        setRunningCategoryBase(lRunningCategory);
        setIsUpdate(true);
    }

    /**
     * Running Category のゲッターです。
     *
     * @return Running Category が返ります。
     */
    public String getRunningCategory() {
        return mRunningCategory;
    }


    /**
     * コンストラクタです。
     */
    public OptionalProgress() {
/**
 * コンストラクタ内で、自分の子要素を生成します。<br>
 * この時、引数 UpdateManager は自分になります。<br>
 */
        mOptionalProgressEntry = new JOBArrayList<OptionalProgressEntry>(this);
    }

    /**
     * RootDataObject の場合は、自分自身が UpdateManager なので不要です。<br>
     * 0以上自由な数の OptionalProgressEntry を、子 Element 要素として持ちます。
     *
     * @param lOptionalProgressEntry 追加する OptionalProgressEntry です。
     */
    public void addOptionalProgressEntry(OptionalProgressEntry lOptionalProgressEntry) {
        // Public mutators go through the *Update list methods. appendChild, used while parsing,
        // uses plain add instead, just as parseElement uses the Base setters.
        mOptionalProgressEntry.addUpdate(lOptionalProgressEntry);
    }

    /**
     * @param lIndex 必要な index を渡して受け取ります。
     * @return 欲しかった OptionalProgressEntry が返ります。
     * @throws IndexOutOfBoundsException index が範囲外。
     */
    public OptionalProgressEntry getOptionalProgressEntry(int lIndex) {
        return mOptionalProgressEntry.get(lIndex);
    }

    /**
     * 保持するすべての OptionalProgressEntry を返します。
     *
     * @return OptionalProgressEntry 全部が詰められた Array が返ります。
     */
    public OptionalProgressEntry[] getOptionalProgressEntryArray() {
        // The zero-length array only supplies the element type. An empty list yields an empty
        // array, never null.
        return mOptionalProgressEntry.toArray(new OptionalProgressEntry[0]);
    }

    /**
     * @param lIndex           上書きする index です。
     * @param lOptionalProgressEntry 必要な OptionalProgressEntry を渡して、上書きします。
     * @return 上書きする前に、持っていたデータが返ります。
     * @throws IndexOutOfBoundsException index が範囲外。
     */
    public OptionalProgressEntry setOptionalProgressEntry(int lIndex, OptionalProgressEntry lOptionalProgressEntry) {
        return mOptionalProgressEntry.setUpdate(lIndex, lOptionalProgressEntry);
    }

    /**
     * 存在する index を必要とします。
     *
     * @param lIndex 必要な index を渡して受け取ります。
     * @return 削除した OptionalProgressEntry が返ります。
     * @throws IndexOutOfBoundsException index が範囲外。
     */
    public OptionalProgressEntry removeOptionalProgressEntry(int lIndex) {
        return mOptionalProgressEntry.removeUpdate(lIndex);
    }

    /**
     * 保持するすべての OptionalProgressEntry を削除します。
     */
    public void clearOptionalProgressEntry() {
        mOptionalProgressEntry.clearUpdate();
    }

    /**
     * @return 保持された OptionalProgressEntry の個数が整数で返ります。
     */
    public int sizeOptionalProgressEntry() {
        return mOptionalProgressEntry.size();
    }


    /**
     * @return 値が true なら、ワークがアップデートされた事を意味します。
     */
    private boolean getIsUpdate() {
        return mIsUpdate;
    }

    /**
     * @param isUpdate 値をセットします。
     */
    public void setIsUpdate(boolean isUpdate) {
        // Set to true by descendants that hold this object as their manager. It is cleared only by
        // a makeTextElement(Writer) call that finishes writing.
        mIsUpdate = isUpdate;
    }

    /**
     * このクラスは RootDataObject で、自分自身が子要素の UpdateManager になります。
     *
     * @return 値が true なら、ワークがアップデートされた事を意味します。
     */
    public boolean IsUpdate() {
        return this.getIsUpdate();
    }


    /**
     * PATH のセッターです。
     *
     * @param lPath 設定する PATH です。
     */
    public void setPath(String lPath) {
        mPath = lPath;
    }
    public String getPath() {
        return mPath;
    }

    /**
     * XMLElement の属性を保持する Properties の内容をパースするメソッドです。
     *
     * @param lProperties ソースとなる XML の Tag を持つ Properties が与えられます。
     */
    public void parseElement(Properties lProperties) {
        /* パース時は更新フラグを立てないため Base を呼ぶ。 */
        setIsActiveBase(Boolean.parseBoolean(lProperties.getProperty(ATTRIBUTE_NAME_IS_ACTIVE)));

        /* 省略可能な属性。 */
        if (lProperties.getProperty(ATTRIBUTE_NAME_LAST_PROCESSED_CATEGORY) != null){
            // When the attribute is absent the field keeps its current value, null on a freshly
            // built object, and it is then left out on output.
            setLastProcessedCategoryBase(lProperties.getProperty(ATTRIBUTE_NAME_LAST_PROCESSED_CATEGORY));
        }
        /* 省略可能な属性。 */
        if (lProperties.getProperty(ATTRIBUTE_NAME_RUNNING_CATEGORY) != null){
            setRunningCategoryBase(lProperties.getProperty(ATTRIBUTE_NAME_RUNNING_CATEGORY));
        }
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
        try {
            // The inner method has already logged and rethrown, so this layer logs the same
            // failure a second time before passing it on.
            makeTextElement(lWriter);
        } catch (IOException lException) {
            lException.printStackTrace();
            LoggerHolder.getLogger().error(new LogMessage("IOException", "makeTextElement", "OptionalProgress"));
            throw lException;
        }
        return lWriter.toString();
    }

    /**
     * 自分の Element を Writer を通して出力します。<br>
     * flush はしません。
     *
     * @param lWriter 直接出力用の引数。
     * @throws IOException 書き込みに失敗した場合。
     */
    public void makeTextElement(Writer lWriter) throws IOException {
        /* 先ず属性を Properties に書いて */
        Properties lProperties = new Properties();

        /* String[0] は、Tag Start。 1 は、Tag End。 */
        String[] lXmlTagString;
        /* 値をSetする。 */
        if (mIsActive != null) {
            // A null flag is written as false, the same value parseElement gives for a missing
            // attribute, so writing and reading back agree.
            lProperties.setProperty(ATTRIBUTE_NAME_IS_ACTIVE, Boolean.toString(mIsActive));
        } else {
            lProperties.setProperty(ATTRIBUTE_NAME_IS_ACTIVE, Boolean.toString(false));
        }
        int lChildElementSize;
        if (mLastProcessedCategory != null) {
            lProperties.setProperty(ATTRIBUTE_NAME_LAST_PROCESSED_CATEGORY, mLastProcessedCategory);
        }
        if (mRunningCategory != null) {
            lProperties.setProperty(ATTRIBUTE_NAME_RUNNING_CATEGORY, mRunningCategory);
        }
        /* 子要素の有無を調べる。 */
        if (mOptionalProgressEntry.size() != 0){
            // Only whether entries exist matters here; the count itself is not passed on.
            lChildElementSize = 1;
        } else {
            lChildElementSize = 0;
        }

        /* true は、「自分の Child が存在する」、を表す。 */
        lXmlTagString = JobModelUtility.createElementString(ELEMENT_NAME, lProperties, (lChildElementSize != 0));

        /* Writer に書き込む。 */
        try {
            /* XML 宣言を先に書いて */
            lWriter.write(JobModelUtility.getXmlDeclaration());
            /* 自分の開始タグを書いて */
            lWriter.write(lXmlTagString[0]);

            /* 自分の Child を呼んで */
            if (lChildElementSize != 0) {
                // Entries write into the same Writer in list order and add no XML declaration of
                // their own. The end tag follows only in this branch, so with no entries the start
                // tag built with false stands alone.
                for (int Idx = 0; Idx < mOptionalProgressEntry.size(); Idx++) {
                    mOptionalProgressEntry.get(Idx).makeTextElement(lWriter);
                }
                /* 最後に自分の終わりタグを書いて */
                lWriter.write(lXmlTagString[1]);
            }
        } catch (IOException lException) {
            lException.printStackTrace();
            LoggerHolder.getLogger().error(new LogMessage("IOException", "makeTextElement", "OptionalProgress"));
            // Rethrowing skips the flag reset below, so a failed write leaves the object marked as
            // updated.
            throw lException;
        }
        /* 更新フラグをクリアする */
        setIsUpdate(false);
    }

    /**
     * 子 DataObject の型の種類だけ、 instanceof で型を調べて、対応するリストに格納していきます。
     *
     * @param lChildDataObject 追加された DataObject です。
     */
    public void appendChild(DataObjectInterface lChildDataObject) {
        if (lChildDataObject instanceof OptionalProgressEntry) {
            // Any other type, such as the DummyDataObject made for unknown elements, is dropped
            // silently.
            mOptionalProgressEntry.add((OptionalProgressEntry) lChildDataObject);
        }
    }
}
