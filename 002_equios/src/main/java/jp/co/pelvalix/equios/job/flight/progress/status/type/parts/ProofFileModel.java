package jp.co.pelvalix.equios.job.flight.progress.status.type.parts;

/**
 * Proofファイル情報格納モデル
 *
 */
public class ProofFileModel {

    /** ormファイルパス */
    private String mFilePath;

    /** 版名 */
    private String mSeparationName;

    /**
     * ファイルパス設定メソッド
     * @param filePath ファイルパス
     */
    public void setFilePath(String filePath) {
        // The value is stored as given with no check, so null is kept and returned by getFilePath.
        mFilePath = filePath;
    }

    /**
     * ファイルパス取得メソッド
     * @return ファイルパス
     */
    public String getFilePath() {
        return mFilePath;
    }

    /**
     * 版名設定メソッド
     * @param separationName 版名
     */
    public void setSeparationName(String separationName) {
        mSeparationName = separationName;
    }

    /**
     * 版名取得メソッド
     * @return 取得した版名
     */
    public String getSeparationName() {
        return mSeparationName;
    }
}
