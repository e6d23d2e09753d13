/*
 * Holds one job's schedule as five values (due, start and output-end times, the last output time
 * and a just-completed flag) and converts them to and from an element named Schedule. Each public
 * setter stores its value through a private Base setter and then marks the update manager as
 * updated. parseElement uses only the Base setters, so loading stored values leaves that mark as
 * it was. makeTextElement puts the fields into a Properties map that JobModelUtility turns into
 * the element text.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.job;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.UpdateManagerInterface;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public class Schedule  implements DataObjectInterface{

    /** タグ名 */
    public static final String ELEMENT_NAME = "Schedule";

    /** 項目名(期限時間) */
    private static final String ATTRIBUTE_NAME_DUE_DATE = "DueDate";

    /** 項目名(開始時間) */
    private static final String ATTRIBUTE_NAME_START_DATE = "StartDate";

    /** 項目名(出力完了時間) */
    private static final String ATTRIBUTE_NAME_END_DATE = "EndDate";

    /** 項目名(最終出力完了時間) */
    private static final String ATTRIBUTE_LAST_OUTPUT_DATE = "LastOutputDate";

    /** 項目名(ジョブが完了したばかりであること) */
    private static final String ATTRIBUTE_JUST_COMPLETED = "JustCompleted";

    /** 期限時間 */
    private long mDueDate;

    /** 開始時間 */
    private long mStartDate;

    /** 出力完了時間 */
    private long mEndDate;

    /** 最終出力完了時間 */
    private long mLastOutputDate = -1;

    /** アップデートマネージャー */
    private UpdateManagerInterface mUpdateManager = null;

    /** ジョブが完了した直後であることを表すフラグ(true: 完了直後) */
    private boolean mJustCompleted = false;

    /**
     * コンストラクタ
     * 
     * @param    updateManager    アップデートマネージャー
     */
    public Schedule(UpdateManagerInterface updateManager) {
        mUpdateManager = updateManager;
    }

    
    /**
     * 期限時間を設定(参照値返却用)
     *
     * @param dueDate 期限時間
     */
    private void setDueDateBase(long dueDate) {
        mDueDate = dueDate;
    }
    
    /**
     * 期限時間を設定
     *
     * @param dueDate 期限時間
     */
    public void setDueDate(long dueDate) {
        setDueDateBase(dueDate);
        // The change flag is set after the value is stored, even when the new value equals the old
        // one.
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * 期限時間を取得
     *
     * @return 期限時間
     */
    public long getDueDate() {
        return mDueDate;
    }

    /**
     * 開始時間を設定(参照値返却用)
     *
     * @param startDate 開始時間
     */
    private void setStartDateBase(long startDate) {
        mStartDate = startDate;
    }
    
    /**
     * 開始時間を設定
     *
     * @param startDate 開始時間
     */
    public void setStartDate(long startDate) {
        setStartDateBase(startDate);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * 開始時間を取得
     *
     * @return 開始時間
     */
    public long getStartDate() {
        return mStartDate;
    }

    /**
     * 出力完了時間を設定(参照値返却用)
     *
     * @param endDate 出力完了時間
     */
    private void setEndDateBase(long endDate) {
        mEndDate = endDate;
    }
    
    /**
     * 出力完了時間を設定
     *
     * @param endDate 出力完了時間
     */
    public void setEndDate(long endDate) {
        setEndDateBase(endDate);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * 出力完了時間を取得
     *
     * @return 出力完了時間
     */
    public long getEndDate() {
        return mEndDate;
    }

    /**
     * 最終出力完了時間を設定(参照値返却用)
     *
     * @param lastOutputDate 最終出力完了時間
     */
    private void setLastOutputDateBase(long lastOutputDate) {
        mLastOutputDate = lastOutputDate;
    }
    
    /**
     * 最終出力完了時間を設定
     *
     * @param lastOutputDate 最終出力完了時間
     */
    public void setLastOutputDate(long lastOutputDate) {
        setLastOutputDateBase(lastOutputDate);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * 最終出力完了時間を取得
     *
     * @return 最終出力完了時間
     */
    public long getLastOutputDate() {
        return mLastOutputDate;
    }

    /**
     * ジョブが完了した直後であることを判定
     * 
     * @return ジョブ完了直後の場合はtrue
     */
    public boolean isJustCompleted() {
        return mJustCompleted;
    }
    
    /**
     * ジョブが完了した直後であるかを設定(参照値返却用)
     * 
     * @param  justCompleted ジョブ完了直後の場合はtrue
     */
    private void setJustCompletedBase(boolean justCompleted) {
        mJustCompleted = justCompleted;
    }

    /**
     * ジョブが完了した直後であるかを設定
     *
     * @param justCompleted ジョブ完了直後の場合はtrue
     */
    public void setJustCompleted(boolean justCompleted) {
        setJustCompletedBase(justCompleted);
        mUpdateManager.setIsUpdate(true);
    }
    
    /**
     * テキストエレメントを作成する。
     *
     * @return テキストエレメント
     * @throws IOException
     */
    public String makeTextElement() throws IOException {
        // Collects the element in memory and returns it as a string; exceptions from
        // makeTextElement(Writer) pass through unchanged.
        StringWriter sw = new StringWriter();
        makeTextElement(sw);
        return sw.toString();
    }
    
    /**
     * テキストエレメントを作成する。
     *
     * @param writer 書き込み先オブジェクトのライター
     * @throws IOException
     */
    public void makeTextElement(Writer writer) throws IOException {
        // All five fields are written every time, as decimal or true/false strings; for example a
        // due date of 1700 becomes "1700" and an unset last output date becomes "-1".
        Properties property = new Properties();
        property.setProperty(ATTRIBUTE_NAME_DUE_DATE, Long.toString(mDueDate));
        property.setProperty(ATTRIBUTE_NAME_START_DATE, Long.toString(mStartDate));
        property.setProperty(ATTRIBUTE_NAME_END_DATE, Long.toString(mEndDate));
        property.setProperty(ATTRIBUTE_LAST_OUTPUT_DATE, Long.toString(mLastOutputDate));
        property.setProperty(ATTRIBUTE_JUST_COMPLETED, Boolean.toString(mJustCompleted));
        
        // Only the first string of the returned array is written.
        String[] tag = JobModelUtility.createElementString(ELEMENT_NAME, property, false);
        try {
            writer.write(tag[0]);
        } catch (IOException e) {
            // The failure is printed and logged here, then rethrown so the caller still sees it.
            e.printStackTrace();
            LoggerHolder.getLogger().error(new LogMessage("IOException", "makeTextElement", "Schedule"));
            throw e;
        }
    }
    
    /**
     * テキスト要素をパースして自身にセットする。
     *
     * @param properties 文字列に含まれている要素をプロパティに置き換えたもの
     */
    public void parseElement(Properties properties) {
        // DueDate, StartDate and EndDate are required: Long.parseLong throws NumberFormatException
        // when a value is missing or not a whole number, and fields already set before the failure
        // keep their new values.
        setDueDateBase(Long.parseLong(properties.getProperty(ATTRIBUTE_NAME_DUE_DATE)));
        setStartDateBase(Long.parseLong(properties.getProperty(ATTRIBUTE_NAME_START_DATE)));
        setEndDateBase(Long.parseLong(properties.getProperty(ATTRIBUTE_NAME_END_DATE)));
        String lastOutputDate = properties.getProperty(ATTRIBUTE_LAST_OUTPUT_DATE);
        // Only a present value is parsed, so an element without this attribute leaves the field as
        // it was, which is -1 for a new object.
        if (lastOutputDate != null) {
            setLastOutputDateBase(Long.parseLong(lastOutputDate));
        }
        String justCompleted = properties.getProperty(ATTRIBUTE_JUST_COMPLETED);
        if (justCompleted != null) {
            // Boolean.parseBoolean yields true only for "true" in any letter case; any other text,
            // such as "yes", gives false.
            setJustCompletedBase(Boolean.parseBoolean(justCompleted));
        }
    }

	public void appendChild(DataObjectInterface dataObject) {
		//子要素を持たないので何もしない
	}
}
