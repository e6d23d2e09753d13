/*
 * Carries a running page order number as a mutable Integer. It starts at 1 unless another value is
 * given, and each add moves it on by a branch size.
 */
package jp.co.pelvalix.equios.job.body.page;

/**
 * ProductXML解析時に、ページ順序番号を引継ぐためのコンテナとする。<br>
 *
 *
 */
public class RunKeepData {
    private Integer mPageOrderNumber = 1;

    /**
     * ページ順序番号のデフォルトコンストラクタ。<br>
     *
     */
    public RunKeepData() {}

    /**
     * ページ順序番号のコンストラクタ。<br>
     *
     * @param mPageOrderNumber 引継ぐべきページ順序番号
     */
    public RunKeepData(Integer mPageOrderNumber) {
        this.mPageOrderNumber	= mPageOrderNumber;
    }

    /**
     * ページ順序番号の取得。
     * @return ページ順序番号
     */
    public Integer getPageOrderNumger() {
        return mPageOrderNumber;
    }

    /**
     * 搬入したページ分だけ、mPageOrderNumberをインクリメントする。
     * @param inc 搬入したページ分
     */
    public void addPageOrderNumger(Integer inc) {
        // Both values are unboxed, so a null start value or null inc throws NullPointerException.
        this.mPageOrderNumber	+= inc;
    }
}
