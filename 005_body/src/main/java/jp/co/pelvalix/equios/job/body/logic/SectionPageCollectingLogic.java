/*
 * Copies pages from other jobs' sections into one destination section, as directed by a list of
 * page order entries. The public entry builds a JobModelFinderClient for the given address and
 * port, runs the private worker, and turns a JobModelFinderException into a logged false. The
 * worker sorts the entries and walks them, looking up the job, product and section again only when
 * a name changes. Each source page found by its old order number is duplicated, given the new
 * order number, stamped with the entry's job root and job name on every assigned page, and
 * appended to the destination section.
 */
package jp.co.pelvalix.equios.job.body.logic;

import java.util.Arrays;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.ifc.data.PageOrderData;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderClient;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderException;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderInterface;
import jp.co.pelvalix.equios.job.body.model.base.UpdateManagerInterface;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.AssignedPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPageSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * セクションのページ収集ロジック
 */
public class SectionPageCollectingLogic {

    /**
     * ページ順情報から、セクション集めを行う。
     *
     * @param pageOrderDataList ページ順情報
     * @param sourceProperty ページをかき集める先のセクションプロパティ
     * @param clientIPAddress クライアントに設定するIPアドレス
     * @param webdavPort クライアントに設定するポート
     * @return boolean 正常に処理が終了した場合 … true<br>
     *          異常発生の場合 … false
     */
    public static boolean collectSectionPage(
            List<PageOrderData> pageOrderDataList,
            SectionProperty sourceProperty, String clientIPAddress,
            String webdavPort) {

        // This stays false unless the worker returns without throwing.
        boolean ret = false;

        // The client must have its address and port set before the worker makes its first lookup
        // through it.
        JobModelFinderClient client = new JobModelFinderClient();
        client.setIPAddress(clientIPAddress);
        client.setPort(webdavPort);

        try {
            // Pages added before an exception stay in sourceProperty, because each one is appended
            // as soon as it is found.
            collectSectionPage(pageOrderDataList, sourceProperty, client);
            ret = true;
        } catch (JobModelFinderException e) {
            // The exception is logged and printed but not rethrown, so the caller sees only the
            // false result.
            LoggerHolder.getLogger().error(
                    new LogMessage("caught JobModelFinderException",
                            "collectSectionPage",
                            "SectionPageCollectingLogic"));
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * ページ順情報から、セクション集めを行う。
     *
     * @param pageOrderDataList ページ順情報
     * @param sourceProperty ページをかき集める先のセクションプロパティ
     * @param finder JobModelFinderInterfaceクライアント
     * @throws JobModelFinderException
     */
    private static void collectSectionPage(
            List<PageOrderData> pageOrderDataList,
            SectionProperty sourceProperty, JobModelFinderInterface finder)
            throws JobModelFinderException {

        // The job list is fetched once and reused for every job lookup in the loop.
        JobList jobList = finder.findJobList();

        // Copying to an array keeps the sort from reordering the caller's list.
        PageOrderData[] pageOrderDataArray = pageOrderDataList
                .toArray(new PageOrderData[0]);
        // The cached previous names below save lookups only when consecutive entries share names,
        // so this order decides how often the finder is called.
        Arrays.sort(pageOrderDataArray, new PageOrderDataComparator());

        // The previous names start as null, so the first entry always triggers all three lookups
        // because name.equals(null) is false. A null name in the data would throw
        // NullPointerException at the equals calls.
        String prevJobName = null;
        JobProperty jobProperty = null;

        String prevProductName = null;
        ProductProperty productProperty = null;

        String prevSectionName = null;
        SectionProperty sectionProperty = null;

        for (PageOrderData pageOrderData : pageOrderDataArray) {
            String jobName = pageOrderData.getJobName();
            // When the job changes, the product name is reset because the same product name under
            // another job needs a fresh lookup.
            if (!jobName.equals(prevJobName)) {
                jobProperty = finder.findJobProperty(jobList, jobName);
                prevJobName = jobName;

                // ジョブが替わると、products.xmlは見直すのでprevProductNameはリセットする
                prevProductName = null;
            }

            String productName = pageOrderData.getProductName();
            // When the product changes, the section name is reset for the same reason, so a new
            // product always reloads its section.
            if (!productName.equals(prevProductName)) {
                productProperty = finder.findProductProperty(jobProperty,
                        productName);
                prevProductName = productName;

                // 製品が替わると、section.xmlは見直すのでprevSectionNameはリセットする
                prevSectionName = null;
            }

            String sectionName = pageOrderData.getSectionName();
            // Consecutive entries in the same job, product and section reuse the SectionProperty
            // already loaded.
            if (!sectionName.equals(prevSectionName)) {
                sectionProperty = finder.findSectionProperty(productProperty,
                        sectionName);
                prevSectionName = sectionName;
            }
            SectionPageSetting sectionPageSetting = sectionProperty
                    .getSectionPageSetting();

            // The old order number is matched against each page's order value in the source
            // section.
            SectionPage sectionPage = searchSectionPage(sectionPageSetting,
                    pageOrderData.getOldOrderNumber());
            // Entries whose old order number matches no page are skipped without any error.
            if (null != sectionPage) {
                // The entry's job root and job name become the source recorded on each copied
                // assigned page.
                addSectionPage(sourceProperty, sectionPage,
                        pageOrderData.getNewOrderNumber(),
                        pageOrderData.getJobRoot(),
                        pageOrderData.getJobName());
            }

        }

    }

    /**
     * セクションに紐づくページ情報から、指定順序番号のものを取り出す。
     *
     * @param sectionPageSetting 取り出し元とするセクションページセッティング
     * @param oldOrderNumber 順序番号
     * @return SectionPage
     */
    private static SectionPage searchSectionPage(
            SectionPageSetting sectionPageSetting, int oldOrderNumber) {
        SectionPage sectionPage = null;
        // Only sizeSectionPage pages are scanned, and the loop stops at the first page whose order
        // equals oldOrderNumber. Null is returned when none match.
        int size = sectionPageSetting.sizeSectionPage();
        for (int i = 0; i < size; i++) {
            SectionPage tmpSectionPage = sectionPageSetting.getSectionPage(i);
            if (oldOrderNumber == tmpSectionPage.getOrder()) {
                sectionPage = tmpSectionPage;
                break;
            }
        }
        return sectionPage;
    }

    /**
     * 指定したページ情報を複製してセクションに追加する。
     *
     * @param sectionProperty セクション情報
     * @param sectionPage ページセッティング
     * @param newOrderNumber 順序番号
     * @param sourceJobRoot 元ジョブフォルダ名
     * @param sourceJobName 元ジョブ名
     */
    private static void addSectionPage(SectionProperty sectionProperty,
            SectionPage sectionPage, int newOrderNumber, String sourceJobRoot,
            String sourceJobName) {

        // The copy is built against the destination section, so the page in the source section is
        // left unchanged.
        SectionPage cpSectionPage = duplicateSectionPage(sectionPage, sectionProperty);

        // ページ順を変更する
        cpSectionPage.setOrder(newOrderNumber);
        // アサインページ数を求める
        int assignedPageNumber = cpSectionPage.sizeAssignedPage();
        // The source job root and name copied from the original assigned pages are overwritten
        // here with the entry's values.
        for (int n = 0; n < assignedPageNumber; n++) {
            AssignedPage assignedPage = cpSectionPage.getAssignedPage(n);
            assignedPage.setSourceJobRoot(sourceJobRoot);
            assignedPage.setSourceJobName(sourceJobName);
        }

        // The copy is appended without any duplicate check, so two entries with the same new order
        // number both add a page.
        sectionProperty.getSectionPageSetting().addSectionPage(cpSectionPage);
    }

    /**
     * セクションページ情報を複製する。
     *
     * @param sectionPage セクションページ情報
     * @param sectionProperty SectionProperty
     *
     * @return セクションページ情報
     */
    private static SectionPage duplicateSectionPage(SectionPage sectionPage,
            UpdateManagerInterface sectionProperty) {

        // New page objects are tied to the destination's update manager rather than to the page
        // being copied.
        SectionPage cpSectionPage = new SectionPage(sectionProperty);
        // The order is copied here but is replaced by the caller right afterwards.
        cpSectionPage.setOrder(sectionPage.getOrder());
        cpSectionPage.setTotalOrder(sectionPage.getTotalOrder());
        cpSectionPage.setPagenation(sectionPage.getPagenation());
        cpSectionPage.setColorantControlRef(sectionPage.getColorantControlRef());
        cpSectionPage.setAssignType(sectionPage.getAssignType());

        // アサインページ数を求める
        int assignedPageNumber = sectionPage.sizeAssignedPage();

        // Each assigned page becomes a new AssignedPage, and its field values are passed along as
        // the getters return them.
        for (int n = 0; n < assignedPageNumber; n++) {
            AssignedPage assignedPage = sectionPage.getAssignedPage(n);
            AssignedPage cpAssignedPage = new AssignedPage(sectionProperty);
            cpAssignedPage.setSourceJobRoot(assignedPage.getSourceJobRoot());
            cpAssignedPage.setSourceJobName(assignedPage.getSourceJobName());
            cpAssignedPage.setDocumentName(assignedPage.getDocumentName());
            cpAssignedPage.setPageNumber(assignedPage.getPageNumber());
            cpAssignedPage.setLayoutOrigin(assignedPage.getLayoutOrigin());
            cpAssignedPage.setAutoCalcOffset(assignedPage.getAutoCalcOffset());
            cpAssignedPage.setOffset(assignedPage.getOffset());
            cpAssignedPage.setScaling(assignedPage.getScaling());
            cpAssignedPage.setCustomRotate(assignedPage.getCustomRotate());
            cpAssignedPage.setSpreadOrigin(assignedPage.getSpreadOrigin());
            cpAssignedPage.setIsBlankPage(assignedPage.getIsBlankPage());
            cpAssignedPage.setIsBasePage(assignedPage.getIsBasePage());
            // Assigned pages are added in the same index order as in the source page.
            cpSectionPage.addAssignedPage(cpAssignedPage);
        }

        return cpSectionPage;
    }

}
