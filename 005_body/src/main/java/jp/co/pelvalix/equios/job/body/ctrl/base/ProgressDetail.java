package jp.co.pelvalix.equios.job.body.ctrl.base;

/**
 * 進捗情報の詳細を持つ.
 */
public class ProgressDetail implements Progress {

    /** 目標物のキー */
    private String mTargetKey = null;

    /** パーセント値 */
    private int mPercent = 0;

    /**
     * コンストラクタ
     * @param targetKey 目標物のキー.
     * @param percent パーセント値.
     */
    public ProgressDetail(String targetKey, int percent) {
        super();
        mTargetKey = targetKey;
        mPercent = percent;
    }

    /**
     * コンストラクタ
     * @param targetKey 目標物のキー.
     */
    public ProgressDetail(String targetKey) {
        // Progress starts at 0 percent until setPercent is called.
        this(targetKey, 0);
    }

    /**
     * 目標物のキーのゲッタ.
     * 
     * @return 目標物のキー
     */
    public String getTargetKey() {
        return mTargetKey;
    }

    /**
     * 目標物のキーのセッタ.
     * 
     * @param targetKey 目標物のキー
     */
    public void setTargetKey(String targetKey) {
        mTargetKey = targetKey;
    }

    /**
     * パーセント値のゲッタ.
     * 
     * @return パーセント値
     */
    public int getPercent() {
        return mPercent;
    }

    /**
     * @see jp.co.pelvalix.equios.job.body.ctrl.base.Progress#setPercent(int)
     */
    public void setPercent(int percent) {
        // The value is stored as given. No 0 to 100 range is enforced here, so negative values or
        // values over 100 pass through.
        mPercent = percent;
    }
}
