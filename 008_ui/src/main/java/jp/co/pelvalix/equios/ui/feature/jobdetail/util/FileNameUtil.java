/*
 * Builds a display name for a file page: the file name alone when the current system product code
 * is 101, otherwise the file name, "#" and the page number.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.util;

import jp.co.pelvalix.equios.unit.env.SystemProductInfoHolder;

/**
 * ファイル名に関するユーティリティクラス
 * 
 */
public class FileNameUtil {

    /**
     * 表示名をつくります
     * <p>
     * システム製品コードが101以外の場合のみ、ページ番号を付けた表示名を表示名として利用します。<br/>
     * 
     * @param fileName ファイル名
     * @param pageNumber ページ番号
     * @return 表示名
     */
    public static String createViewFileNameAddPageNumber(String fileName, String pageNumber) {

        String fileNameWithPageNumber;
        switch (SystemProductInfoHolder.getSystemProductInfo().getSystemProductCode()) {
            case 101:
                // 製品コード101の場合は、ページ番号の表示は行わない
                fileNameWithPageNumber = fileName;
                break;
            default:
                // Example: "a.pdf" and "3" give "a.pdf#3". The product code is read on every call,
                // so the result follows whatever SystemProductInfoHolder holds at that moment.
                fileNameWithPageNumber = fileName + "#" + pageNumber;
                break;
        }

        return fileNameWithPageNumber;
    }
}
