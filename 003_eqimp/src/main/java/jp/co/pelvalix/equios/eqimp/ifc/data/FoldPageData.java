/*
 * Holds the finished page sizes of one fold, each tagged with a page number, and reports the
 * widest and longest page among them. The two maxima are cached in fields that start at zero and
 * are filled by the first getter call that finds pages in the list.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 折ごとの仕上がりサイズクラス
 */
public class FoldPageData {

    /** 折No */
    private int mFoldNo;

    /** 自動設定されたか否か */
    private boolean mIsAutoUpdate;

    /** 最大ページサイズ（幅）*/
    private double mMaxPageSizeX = 0;

    /** 最大ページサイズ（長さ）*/
    private double mMaxPageSizeY = 0;

    /** ページNoごとの仕上がりサイズのリスト (※用紙サイズではない) */
    private List<PageSizeData> mPageSizeList;


    /**
     * コンストラクタ
     * <p>
     * 折Noを設定します
     * </p>
     * @param foldNo  折No
     * @param isAutoSet 自動設定されたか否か
     */
    public FoldPageData(int foldNo, boolean isAutoSet) {
        mFoldNo = foldNo;
        mMaxPageSizeX = 0;
        mMaxPageSizeY = 0;
        mPageSizeList = new ArrayList<PageSizeData>();
        mIsAutoUpdate = isAutoSet;
    }


    /**
     * 自動設定されたか否かを取得します
     * @return true:IMPで自動設定された場合
     */
    public boolean isAutoSet() {
        return mIsAutoUpdate;
    }


    /**
     * 折Noを取得します
     * @return mFoldNo
     */
    public int getFoldNo() {
        return mFoldNo;
    }

    /**
     * 折ごとの最大ページサイズ（幅）を取得します
     * @return 折ごとの最大ページサイズ（幅）
     */
    public double getMaxPageSizeX() {
        // 取得し直す必要がある場合は、最大サイズを取得し直します
        if (mMaxPageSizeX == 0 && mPageSizeList.size() != 0) {
            // A cached value of 0 means not yet computed, so the list is scanned. Once the value
            // is nonzero it is returned as is, and pages added later are not taken into account.
            // If every width is 0 or less, the scan repeats on each call.
            for (PageSizeData data : this.mPageSizeList) {
                if (this.mMaxPageSizeX < data.getPageSizeX()) {
                    this.mMaxPageSizeX = data.getPageSizeX();
                }
            }
        }

        return this.mMaxPageSizeX;
    }

    /**
     * 折ごとの最大ページサイズ（長さ）を取得します
     * @return 折ごとの最大ページサイズ（長さ）
     */
    public double getMaxPageSizeY() {
        // 取得し直す必要がある場合は、最大サイズを取得し直します
        if (mMaxPageSizeY == 0 && this.mPageSizeList.size() != 0) {
            // Same caching rule as the width, applied to page lengths.
            for (PageSizeData data : this.mPageSizeList) {
                if (this.mMaxPageSizeY < data.getPageSizeY()) {
                    this.mMaxPageSizeY = data.getPageSizeY();
                }
            }
        }

        return this.mMaxPageSizeY;
    }

    /**
     * 折Noごとの仕上がりサイズのリストへの追加を行います
     * @param data 追加対象のデータ
     */
    public void addPageSizeList(PageSizeData data) {
        // Adding a page does not reset the cached maxima.
        this.mPageSizeList.add(data);
    }

    /**
     * 折Noごとの仕上がりサイズのリストを取得します
     * @return  mPageSizeList  折Noごとの仕上がりサイズ
     */
    public List<PageSizeData> getPageSizeList() {
        // Returns the live list, so additions through it bypass addPageSizeList.
        return this.mPageSizeList;
    }


    /**
     * ページ数を取得します
     * @return ページ数
     */
    public int getPageNum() {
        return this.mPageSizeList.size();
    }


    /**
     * 指定したページNoのページサイズを取得する
     * @param  pageNo 対象のページNo
     * @return 対象のページサイズ
     */
    public PageSizeData getPageSizeData(int pageNo) {
        PageSizeData rtn = null;

        if (this.mPageSizeList.size() == 0) {
            return rtn;
        }

        // A linear search that returns the first entry with that page number, or null when none
        // matches; later entries with the same page number are never returned.
        for (PageSizeData data : this.mPageSizeList) {
            if (data.getPageNo() == pageNo) {
                rtn = data;
                break;
            }
        }
        return rtn;
    }

}
