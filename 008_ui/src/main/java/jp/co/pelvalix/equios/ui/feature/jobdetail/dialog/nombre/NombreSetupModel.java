package jp.co.pelvalix.equios.ui.feature.jobdetail.dialog.nombre;

/**
 * 「ノンブル」設定ダイアログ用のモデルです。
 *
 */
public class NombreSetupModel {
    /** セクション名称 */
    private String mSectionName;

    /** 開始ページ番号 */
    private int mStartPageNo = -1;

    /** 終了ページ番号 */
    private int mEndPageNo = -1;

    /** ページノンブル含む */
    private boolean mIsIncludePageNo = true;

    /** 接頭詞 */
    private String mPrefix;

    /** 接尾詞 */
    private String mSuffix;

    /** 開始ノンブル番号 */
    private int mStartNombreNo = -1;

    /** 固定文字列 */
    private String mNombreText;

    /**
     * @param name セクション名称
     */
    public void setSectionName(String name) {
        // The dialog shows this after its title.
        mSectionName = name;
    }

    /**
     * @return セクション名称
     */
    public String getSectionName() {
        return mSectionName;
    }

    /**
     * @return 終了ページ番号
     */
    public int getEndPageNo() {
        return mEndPageNo;
    }

    /**
     * @param endPageNo 終了ページ番号
     */
    public void setEndPageNo(int endPageNo) {
        // -1 marks an unset number. The dialog shows any value of zero or less as an empty field
        // and stores -1 for text it cannot convert.
        mEndPageNo = endPageNo;
    }

    /**
     * @return ページノンブル含むの場合true
     */
    public boolean isIncludePageNo() {
        return mIsIncludePageNo;
    }

    /**
     * @param isIncludePageNo ページノンブル含む場合はtrue
     */
    public void setIncludePageNo(boolean isIncludePageNo) {
        // Defaults to true, so a fresh model opens in page number mode.
        mIsIncludePageNo = isIncludePageNo;
    }

    /**
     * @return 固定文字列
     */
    public String getNombreText() {
        return mNombreText;
    }

    /**
     * @param nombreText 固定文字列
     */
    public void setNombreText(String nombreText) {
        // May be null until set; kept even when page number mode is selected.
        mNombreText = nombreText;
    }

    /**
     * @return 接頭詞
     */
    public String getPrefix() {
        return mPrefix;
    }

    /**
     * @param prefix 接頭詞
     */
    public void setPrefix(String prefix) {
        mPrefix = prefix;
    }

    /**
     * @return 開始ノンブル番号
     */
    public int getStartNombreNo() {
        return mStartNombreNo;
    }

    /**
     * @param startNombreNo 開始ノンブル番号
     */
    public void setStartNombreNo(int startNombreNo) {
        mStartNombreNo = startNombreNo;
    }

    /**
     * @return 開始ページ番号
     */
    public int getStartPageNo() {
        return mStartPageNo;
    }

    /**
     * @param startPageNo 開始ページ番号
     */
    public void setStartPageNo(int startPageNo) {
        mStartPageNo = startPageNo;
    }

    /**
     * @return 接尾詞
     */
    public String getSuffix() {
        return mSuffix;
    }

    /**
     * @param suffix 接尾詞
     */
    public void setSuffix(String suffix) {
        mSuffix = suffix;
    }

}
