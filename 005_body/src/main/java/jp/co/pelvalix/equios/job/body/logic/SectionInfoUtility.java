/*
 * Static lookups over section property data that scan linearly, return the first match, and return
 * null when the input is null or nothing matches. One method finds the section whose page settings
 * hold a page with a given page order number, and the other two find a single page inside one
 * section by page order number or by total order number.
 */
package jp.co.pelvalix.equios.job.body.logic;

import java.util.List;

import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPageSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;

/**
 * セクション情報ユーティリティクラス
 */
public class SectionInfoUtility {
    /**
     * ページ順を示す番号に紐づくセクションプロパティ情報を取得する。<br>
     *
     * @param sectionPropertyList セクションプロパティ情報リスト
     * @param pageOrderNumber ページ順を示す番号
     * @return セクションプロパティ情報
     */
    public static SectionProperty findSectionByPageOrderNumber(
            List<SectionProperty> sectionPropertyList, int pageOrderNumber) {
        // A null list gives null instead of an exception, and an empty list also falls through to
        // null.
        if (sectionPropertyList == null) {
            return null;
        }
        //セクションプロパティを順に確認
        for (SectionProperty sectionProperty : sectionPropertyList) {
            //ページ情報を取得
            SectionPageSetting pageSetting = sectionProperty
                    .getSectionPageSetting();
            // The bound comes from sizeAllSectionPage, and each page's page order number is
            // compared, not its order value.
            for (int i = 0; i < pageSetting.sizeAllSectionPage(); i++) {
                //ページ順番号と一致
                if (pageOrderNumber == pageSetting.getSectionPage(i)
                        .getPageOrderNumber()) {
                    // If several sections hold the same page order number, the first one in list
                    // order wins.
                    return sectionProperty;
                }
            }
        }
        return null;
    }

    /*
     * ページ順番号からページ情報を取得する。
     *
     * @param record Sectionプロパティ情報
     * @param pageOrderNumber ページ順番号
     * @return ページ情報
     */
    public static SectionPage findSectionPageByPageOrd(SectionProperty record, int pageOrderNumber) {

        // A null record gives null, so the result of findSectionByPageOrderNumber can be passed in
        // directly.
        if(record == null) {
            return null;
        }

        //セクションページセッティングを取得
        SectionPageSetting pageSettings = record.getSectionPageSetting();

        //セクションページに絡むページ順番号抜き出し
        for(int firstLoop=0;firstLoop<pageSettings.sizeAllSectionPage();firstLoop++) {

            SectionPage sectionPage = pageSettings.getSectionPage(firstLoop);

            //ページ順指定に一致するページ情報を返す。
            if(sectionPage.getPageOrderNumber()==pageOrderNumber) {
                // Only the first page with the matching page order number is returned, and later
                // duplicates are never reached.
                return sectionPage;
            }
        }
        return null;
    }


    /*
     * 総ページ順番号からページ情報を取得する。
     *
     * @param record Sectionプロパティ情報
     * @param totalOrd 総ページ順番号
     * @return ページ情報
     */
    public static SectionPage findSectionPageByTotalOrd(SectionProperty record, int totalOrd) {

        if(record == null) {
            return null;
        }

        //セクションページセッティングを取得
        SectionPageSetting pageSettings = record.getSectionPageSetting();
        //セクションページに絡む総ページ順番号抜き出し
        for(int firstLoop = 0; firstLoop < pageSettings.sizeAllSectionPage(); firstLoop++) {
            SectionPage sectionPage = pageSettings.getSectionPage(firstLoop);
            //総ページ順番号に一致するページ情報を返す。
            if(sectionPage.getTotalOrder() == totalOrd) {
                return sectionPage;
            }
        }
        return null;
    }
}
