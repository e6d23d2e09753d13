package jp.co.pelvalix.equios.job.body.model.impl.xml.optionalprogress;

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
 * One progress entry. It has required Category, Status, PercentCompleted, CompletedTasks and
 * AbortedTasks attributes, optional ProcessedSheets, TotalSheets, Type and SubType, and zero or
 * more ActiveTaskProgress children.
 */
public class OptionalProgressEntry implements DataObjectInterface {

    /**
     * 自分のエレメント名を示す定数です。
     */
    public final static String ELEMENT_NAME = "OptionalProgressEntry";

    /**
     * Category を表す定数です。
     */
    private final static String ATTRIBUTE_NAME_CATEGORY = "Category";
    /**
     * Status を表す定数です。
     */
    private final static String ATTRIBUTE_NAME_STATUS = "Status";
    /**
     * % Completed を表す定数です。
     */
    private final static String ATTRIBUTE_NAME_PERCENT_COMPLETED = "PercentCompleted";
    /**
     * Processed Sheets を表す定数です。
     */
    private final static String ATTRIBUTE_NAME_PROCESSED_PAGES = "ProcessedSheets";
    /**
     * Total Sheets を表す定数です。
     */
    private final static String ATTRIBUTE_NAME_TOTAL_PAGES = "TotalSheets";
    /**
     * Completed Tasks を表す定数です。
     */
    private final static String ATTRIBUTE_NAME_COMPLETED_TASKS = "CompletedTasks";
    /**
     * Aborted Tasks を表す定数です。
     */
    private final static String ATTRIBUTE_NAME_ABORTED_TASKS = "AbortedTasks";
    /**
     * Type を表す定数です。
     */
    private final static String ATTRIBUTE_NAME_TYPE = "Type";
    /**
     * SubType を表す定数です。
     */
    private final static String ATTRIBUTE_NAME_SUB_TYPE = "SubType";

    /**
     * Category で取りうる値を示す定数です。<br>
     */
    public final static String ENUM_CATEGORY_INPUT = "Input";
    public final static String ENUM_CATEGORY_PAGE = "Page";
    public final static String ENUM_CATEGORY_PROOF = "Proof";
    public final static String ENUM_CATEGORY_RIP = "RIP";
    public final static String ENUM_CATEGORY_OUTPUT = "Output";

    /**
     * Status で取りうる値を示す定数です。<br>
     */
    public final static String ENUM_STATUS_WAITING = "Waiting";
    public final static String ENUM_STATUS_INPROGRESS = "InProgress";
    public final static String ENUM_STATUS_COMPLETED = "Completed";
    public final static String ENUM_STATUS_ABORTED = "Aborted";

    /**
     * OptionalProgressEntry が持つ要素です。
     */
    private String mCategory;
    private String mStatus;
    /**
     * Null means not set. makeTextElement writes 0 for PercentCompleted, CompletedTasks and
     * AbortedTasks, and leaves out the other attributes when they are null.
     */
    private Integer mPercentCompleted = null;
    private Integer mProcessedSheets = null;
    private Integer mTotalSheets = null;
    private Integer mCompletedTasks = null;
    private Integer mAbortedTasks = null;
    private String mType = null;
    private String mSubType = null;


    /**
     * 自分が持つ子 ArrayList<> (=ActiveTaskProgress) です。
     */
    private JOBArrayList<ActiveTaskProgress> mActiveTaskProgress = null;

    /**
     * 更新を通知するマネージャです。
     */
    private UpdateManagerInterface mUpdateManager = null;


    /**
     * コンストラクタです。
     *
     * @param lUpdateManager UpdateManager のインスタンスです。
     */
    public OptionalProgressEntry(UpdateManagerInterface lUpdateManager) {
        // The same manager is handed to the child list below, so list changes and attribute
        // changes raise the same flag.
        mUpdateManager = lUpdateManager;
/**
 * コンストラクタ内で、自分の子要素を生成します。<br>
 * この時、引数 UpdateManager は受け取ったマネージャになります。 <br>
 */
        mActiveTaskProgress = new JOBArrayList<ActiveTaskProgress>(mUpdateManager);
    }

    /**
     * Category のセッターです。<br>
     * 更新フラグを立てずに値を設定します。
     *
     * @param lCategory Category に対して与える値です。
     */
    private void setCategoryBase(String lCategory) {
        mCategory = lCategory;
    }

    /**
     * Category のセッターです。<br>
     * 値を設定し、更新フラグを立てます。
     *
     * @param lCategory Category に対して与える値です。
     */
    public void setCategory(String lCategory) {
        setCategoryBase(lCategory);
        // Raises the flag on the shared manager; this object keeps no flag of its own.
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * Category のゲッターです。
     *
     * @return Category が返ります。
     */
    public String getCategory() {
        return mCategory;
    }

    /**
     * Status のセッターです。<br>
     * 更新フラグを立てずに値を設定します。
     *
     * @param lStatus Status に対して与える値です。
     */
    private void setStatusBase(String lStatus) {
        mStatus = lStatus;
    }

    /**
     * Status のセッターです。<br>
     * 値を設定し、更新フラグを立てます。
     *
     * @param lStatus Status に対して与える値です。
     */
    public void setStatus(String lStatus) {
        setStatusBase(lStatus);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * Status のゲッターです。
     *
     * @return Status が返ります。
     */
    public String getStatus() {
        return mStatus;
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
     * Processed Sheets のセッターです。<br>
     * 更新フラグを立てずに値を設定します。
     *
     * @param lProcessedSheets Processed Sheets に対して与える値です。
     */
    private void setProcessedSheetsBase(Integer lProcessedSheets) {
        mProcessedSheets = lProcessedSheets;
    }

    /**
     * Processed Sheets のセッターです。<br>
     * 値を設定し、更新フラグを立てます。
     *
     * @param lProcessedSheets Processed Sheets に対して与える値です。
     */
    public void setProcessedSheets(Integer lProcessedSheets) {
        setProcessedSheetsBase(lProcessedSheets);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * Processed Sheets のゲッターです。
     *
     * @return Processed Sheets が返ります。
     */
    public Integer getProcessedSheets() {
        return mProcessedSheets;
    }

    /**
     * Total Sheets のセッターです。<br>
     * 更新フラグを立てずに値を設定します。
     *
     * @param lTotalSheets Total Sheets に対して与える値です。
     */
    private void setTotalSheetsBase(Integer lTotalSheets) {
        mTotalSheets = lTotalSheets;
    }

    /**
     * Total Sheets のセッターです。<br>
     * 値を設定し、更新フラグを立てます。
     *
     * @param lTotalSheets Total Sheets に対して与える値です。
     */
    public void setTotalSheets(Integer lTotalSheets) {
        setTotalSheetsBase(lTotalSheets);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * Total Sheets のゲッターです。
     *
     * @return Total Sheets が返ります。
     */
    public Integer getTotalSheets() {
        return mTotalSheets;
    }

    /**
     * Completed Tasks のセッターです。<br>
     * 更新フラグを立てずに値を設定します。
     *
     * @param lCompletedTasks Completed Tasks に対して与える値です。
     */
    private void setCompletedTasksBase(Integer lCompletedTasks) {
        mCompletedTasks = lCompletedTasks;
    }

    /**
     * Completed Tasks のセッターです。<br>
     * 値を設定し、更新フラグを立てます。
     *
     * @param lCompletedTasks Completed Tasks に対して与える値です。
     */
    public void setCompletedTasks(Integer lCompletedTasks) {
        setCompletedTasksBase(lCompletedTasks);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * Completed Tasks のゲッターです。
     *
     * @return Completed Tasks が返ります。
     */
    public Integer getCompletedTasks() {
        return mCompletedTasks;
    }

    /**
     * Aborted Tasks のセッターです。<br>
     * 更新フラグを立てずに値を設定します。
     *
     * @param lAbortedTasks Aborted Tasks に対して与える値です。
     */
    private void setAbortedTasksBase(Integer lAbortedTasks) {
        mAbortedTasks = lAbortedTasks;
    }

    /**
     * Aborted Tasks のセッターです。<br>
     * 値を設定し、更新フラグを立てます。
     *
     * @param lAbortedTasks Aborted Tasks に対して与える値です。
     */
    public void setAbortedTasks(Integer lAbortedTasks) {
        setAbortedTasksBase(lAbortedTasks);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * Aborted Tasks のゲッターです。
     *
     * @return Aborted Tasks が返ります。
     */
    public Integer getAbortedTasks() {
        return mAbortedTasks;
    }

    /**
     * Type のセッターです。<br>
     * 更新フラグを立てずに値を設定します。
     *
     * @param lType Type に対して与える値です。
     */
    private void setTypeBase(String lType) {
        mType = lType;
    }

    /**
     * Type のセッターです。<br>
     * 値を設定し、更新フラグを立てます。
     *
     * @param lType Type に対して与える値です。
     */
    public void setType(String lType) {
        setTypeBase(lType);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * Type のゲッターです。
     *
     * @return Type が返ります。
     */
    public String getType() {
        return mType;
    }

    /**
     * SubType のセッターです。<br>
     * 更新フラグを立てずに値を設定します。
     *
     * @param lSubType SubType に対して与える値です。
     */
    private void setSubTypeBase(String lSubType) {
        mSubType = lSubType;
    }

    /**
     * SubType のセッターです。<br>
     * 値を設定し、更新フラグを立てます。
     *
     * @param lSubType SubType に対して与える値です。
     */
    public void setSubType(String lSubType) {
        setSubTypeBase(lSubType);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * SubType のゲッターです。
     *
     * @return SubType が返ります。
     */
    public String getSubType() {
        return mSubType;
    }

    /**
     * 0以上自由な数の ActiveTaskProgress を、子 Element 要素として持ちます。
     *
     * @param lActiveTaskProgress 追加する ActiveTaskProgress です。
     */
    public void addActiveTaskProgress(ActiveTaskProgress lActiveTaskProgress) {
        mActiveTaskProgress.addUpdate(lActiveTaskProgress);
    }

    /**
     * @param lIndex 必要な index を渡して受け取ります。
     * @return 欲しかった ActiveTaskProgress が返ります。
     * @throws IndexOutOfBoundsException index が範囲外。
     */
    public ActiveTaskProgress getActiveTaskProgress(int lIndex) {
        return mActiveTaskProgress.get(lIndex);
    }

    /**
     * @param lIndex           上書きする index です。
     * @param lActiveTaskProgress 必要な ActiveTaskProgress を渡して、上書きします。
     * @return 上書きする前に、持っていたデータが返ります。
     * @throws IndexOutOfBoundsException index が範囲外。
     */
    public ActiveTaskProgress setActiveTaskProgress(int lIndex, ActiveTaskProgress lActiveTaskProgress) {
        return mActiveTaskProgress.setUpdate(lIndex, lActiveTaskProgress);
    }

    /**
     * 存在する index を必要とします。
     *
     * @param lIndex 必要な index を渡して受け取ります。
     * @return 削除した ActiveTaskProgress が返ります。
     * @throws IndexOutOfBoundsException index が範囲外。
     */
    public ActiveTaskProgress removeActiveTaskProgress(int lIndex) {
        return mActiveTaskProgress.removeUpdate(lIndex);
    }

    /**
     * 保持するすべての ActiveTaskProgress を削除します。
     */
    public void clearActiveTaskProgress() {
        mActiveTaskProgress.clearUpdate();
    }

    /**
     * @return 保持された ActiveTaskProgress の個数が整数で返ります。
     */
    public Integer sizeActiveTaskProgress() {
        // Returned boxed, unlike sizeOptionalProgressEntry in the root, which returns int.
        return mActiveTaskProgress.size();
    }


    /**
     * XMLElement の属性を保持する Properties の内容をパースするメソッドです。
     *
     * @param lProperties ソースとなる XML の Tag を持つ Properties が与えられます。
     */
    public void parseElement(Properties lProperties) {
        /* パース時は更新フラグを立てないため Base を呼ぶ。 */
        setCategoryBase(lProperties.getProperty(ATTRIBUTE_NAME_CATEGORY));
        // Category and Status become null when absent. Both must be set again before
        // makeTextElement, because Properties cannot store a null value.
        setStatusBase(lProperties.getProperty(ATTRIBUTE_NAME_STATUS));
        // Required. A missing or non-numeric value throws NumberFormatException out of this
        // method, and the later attributes are then not read.
        setPercentCompletedBase(Integer.parseInt(lProperties.getProperty(ATTRIBUTE_NAME_PERCENT_COMPLETED)));
        /* 省略可能な属性。 */
        if (lProperties.getProperty(ATTRIBUTE_NAME_PROCESSED_PAGES) != null){
            // ProcessedSheets and TotalSheets keep their current value when absent, null on a
            // fresh entry, and are then left out on output.
            setProcessedSheetsBase(Integer.parseInt(lProperties.getProperty(ATTRIBUTE_NAME_PROCESSED_PAGES)));
        }
        /* 省略可能な属性。 */
        if (lProperties.getProperty(ATTRIBUTE_NAME_TOTAL_PAGES) != null){
            setTotalSheetsBase(Integer.parseInt(lProperties.getProperty(ATTRIBUTE_NAME_TOTAL_PAGES)));
        }
        /* 必須の属性。 */
        setCompletedTasksBase(Integer.parseInt(lProperties.getProperty(ATTRIBUTE_NAME_COMPLETED_TASKS)));
        /* 必須の属性。 */
        setAbortedTasksBase(Integer.parseInt(lProperties.getProperty(ATTRIBUTE_NAME_ABORTED_TASKS)));
        /* 省略可能な属性。 */
        if (lProperties.getProperty(ATTRIBUTE_NAME_TYPE) != null){
            // Type and SubType are stored as read, with no check against any list of values.
            setTypeBase(lProperties.getProperty(ATTRIBUTE_NAME_TYPE));
        }
        /* 省略可能な属性。 */
        if (lProperties.getProperty(ATTRIBUTE_NAME_SUB_TYPE) != null){
            setSubTypeBase(lProperties.getProperty(ATTRIBUTE_NAME_SUB_TYPE));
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
        /* String[0] は、Tag Start。 1 は、Tag End。 */
        String[] lXmlTagString;

        // Used only as a 0/1 flag for whether ActiveTaskProgress children exist.
        int lChildElementSize;
        /* 先ず属性を Properties に書いて */
        Properties lProperties = new Properties();
        /* 子要素の有無を調べる。 */
        if (mActiveTaskProgress.size() != 0){
            lChildElementSize = 1;
        } else {
            lChildElementSize = 0;
        }
        // Properties.setProperty throws NullPointerException on a null value, so Category and
        // Status must be non-null here.
        lProperties.setProperty(ATTRIBUTE_NAME_CATEGORY, mCategory);
        lProperties.setProperty(ATTRIBUTE_NAME_STATUS, mStatus);
        if (mPercentCompleted != null){
            // Null is written as 0 because parseElement reads PercentCompleted without a null
            // check. If the attribute were left out, reading the written element back would throw
            // NumberFormatException.
            lProperties.setProperty(ATTRIBUTE_NAME_PERCENT_COMPLETED, Integer.toString(mPercentCompleted));
        } else {
            lProperties.setProperty(ATTRIBUTE_NAME_PERCENT_COMPLETED, Integer.toString(0));
        }
        if (mProcessedSheets != null){
            // Optional counts are left out entirely when null, which matches the null checks in
            // parseElement.
            lProperties.setProperty(ATTRIBUTE_NAME_PROCESSED_PAGES, Integer.toString(mProcessedSheets));
        }
        if (mTotalSheets != null){
            lProperties.setProperty(ATTRIBUTE_NAME_TOTAL_PAGES, Integer.toString(mTotalSheets));
        }
        if (mCompletedTasks != null){
            // CompletedTasks and AbortedTasks follow the same null-to-0 rule as PercentCompleted,
            // since parseElement reads both unconditionally.
            lProperties.setProperty(ATTRIBUTE_NAME_COMPLETED_TASKS, Integer.toString(mCompletedTasks));
        } else {
            lProperties.setProperty(ATTRIBUTE_NAME_COMPLETED_TASKS , Integer.toString(0));
        }
        if (mAbortedTasks != null){
            lProperties.setProperty(ATTRIBUTE_NAME_ABORTED_TASKS, Integer.toString(mAbortedTasks));
        } else {
            lProperties.setProperty(ATTRIBUTE_NAME_ABORTED_TASKS, Integer.toString(0));
        }
        if (mType != null){
            lProperties.setProperty(ATTRIBUTE_NAME_TYPE, mType);
        }
        if (mSubType != null){
            lProperties.setProperty(ATTRIBUTE_NAME_SUB_TYPE, mSubType);
        }

        /* true は、「自分の Child が存在する」、を表す。 */
        lXmlTagString = JobModelUtility.createElementString(ELEMENT_NAME, lProperties, (lChildElementSize != 0));

        /* Writer に書き込む。 */
        try {
            lWriter.write(lXmlTagString[0]);

            // Children write into the same Writer in list order. With none, the loop does nothing
            // and only the start tag is written.
            for (int Idx1 = 0; Idx1 < mActiveTaskProgress.size(); Idx1++) {
                mActiveTaskProgress.get(Idx1).makeTextElement(lWriter);
            }

            if (lChildElementSize != 0) {
                // The end tag is written only when the start tag was built with children, so this
                // test and the createElementString argument must use the same condition.
                lWriter.write(lXmlTagString[1]);
            }

        } catch (IOException lException) {
            lException.printStackTrace();
            LoggerHolder.getLogger().error(new LogMessage("IOException：writing Writer failed", "makeTextElement(Writer)",
                "OptionalProgressEntry"));
            // Rethrown after logging. A failure in a child passes through here as well, so it is
            // logged once at each level.
            throw lException;
        }
    }

    /**
     * 子 DataObject の型の種類だけ、 instanceof で型を調べて、対応するリストに格納していきます。
     *
     * @param lChildDataObject 追加された DataObject です。
     */
    public void appendChild(DataObjectInterface lChildDataObject) {
        if (lChildDataObject instanceof ActiveTaskProgress) {
            // Other types are ignored. Parsing uses add here rather than addActiveTaskProgress,
            // which goes through addUpdate.
            mActiveTaskProgress.add((ActiveTaskProgress) lChildDataObject);
        }
    }
}
