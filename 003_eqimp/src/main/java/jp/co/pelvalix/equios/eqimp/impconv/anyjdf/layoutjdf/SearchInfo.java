/*
 * Carries one page search through the recursive RunList searches. The order field is the running
 * count of positions used by nodes already passed, the page number is set on a hit, and a null
 * file spec with the reservation flag marks a reserved hit. Callers read the results after the
 * search returns. A reused instance carries its counter into the next search.
 */
package jp.co.pelvalix.equios.eqimp.impconv.anyjdf.layoutjdf;

public class SearchInfo {

    private FileSpec mFileSpec                 = null;                        // ファイル仕様
    private int      mPageNo                    = 0;                           // ページ順序
    /**
     * Read at the start of each search call and written back only when that node did not match.
     */
    private int      mCrtOrd                    = 0;                           // 現在の要素順序
    private boolean  mReservation               = false;                       // 予約領域フラグ
    
    
    /**
     * ファイル仕様ノードの取得
     */
    public FileSpec getFileSpec() {
        return mFileSpec;
    }
    
    /**
     * ページ順序の取得
     */
    public int getPageNo() {
        return mPageNo;
    }
    
    /**
     * 要素順序の取得
     */
    public int getCrtOrd() {
        return mCrtOrd;
    }

    /**
     * 予約領域の判定情報の取得
     */
    public boolean getReservation() {
        return mReservation;
    }

    /**
     * ファイル仕様ノードのセット
     */
    public void setFileSpec(FileSpec argFileSpec) {
        mFileSpec = argFileSpec;
    }

    /**
     * ページ順序のセット
     */
    public void setPageNo(int argPageNo) {
        mPageNo = argPageNo;
    }
    
    /**
     * 要素順序のセット
     */
    public void setCrtOrd(int argCrtOrd) {
        mCrtOrd = argCrtOrd;
    }
    
    /**
     * 予約領域の判定情報をセット
     */
    public void setReservation(boolean argReservation) {
        mReservation = argReservation;
    }
}
