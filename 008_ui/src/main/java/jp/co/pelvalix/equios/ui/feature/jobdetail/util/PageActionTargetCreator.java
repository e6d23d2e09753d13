/*
 * Collects the pages selected in the job detail frame and splits them, through the supplied
 * arbiter, into target and non-target entries for a page action. fillTargetData clears all state,
 * then reads the file-list board when the file toggle is selected, otherwise the layout board when
 * the layout toggle is. Each page is keyed "[file]-[page]" in sorted sets. Target pages are also
 * added to per-document PageActionTarget execution parameters and to a "file-page" map read by
 * getFormattedString. The list getters copy the sorted sets lazily and keep the copy until the
 * next fill.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import jp.co.pelvalix.equios.job.body.ctrl.base.PageActionTarget;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.DocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.AssignedPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPageSetting;
import jp.co.pelvalix.equios.ui.common.util.comparator.XPStringComparator;
import jp.co.pelvalix.equios.ui.feature.jobdetail.JobDetailFrame;
import jp.co.pelvalix.equios.ui.feature.jobdetail.filelist.FilePageInfo;
import jp.co.pelvalix.equios.ui.feature.jobdetail.layout.common.LayoutPageInfo;

/**
 * ページに対する処理の対象を作成するためのクラス<br/>
 * 各タブで利用されます。
 * 
 */
public class PageActionTargetCreator {
    /** ジョブ詳細Frame */
    private JobDetailFrame mFrame;
    /** 対象判定クラス */
    private PageActionTargetArbiter mArbiter;
    /** 処理対象セット */
    private TreeSet<String> mTargetSet = new TreeSet<String>(new XPStringComparator());
    /** 処理対象外セット */
    private TreeSet<String> mNotTargetSet = new TreeSet<String>(new XPStringComparator());
    /** 処理対象リスト */
    private ArrayList<String> mTargetList;
    /** 処理対象外リスト */
    private ArrayList<String> mNotTargetList;
    /** 「ファイル名-ページ番号」のキーと表示名のマッピング */
    private Map<String, String> mResponseDetailMap = new HashMap<String, String>();
    /** 実行パラメータ */
    private Set<PageActionTarget> mExecutionParam = new LinkedHashSet<PageActionTarget>();

    /**
     * コンストラクタ
     * 
     * @param frame ジョブ詳細Frame
     * @param arbiter 対象判定クラス
     */
    public PageActionTargetCreator(JobDetailFrame frame, PageActionTargetArbiter arbiter) {
        mFrame = frame;
        mArbiter = arbiter;
    }

    /**
     * 処理対象リストを取得します。
     * 
     * @return 処理対象リスト
     */
    public ArrayList<String> getTargetList() {
        // The list is copied once from the sorted set and cached; clearTarget resets it to null,
        // so it is rebuilt only after the next fillTargetData. Before any fill it is empty, and
        // changes a caller makes to it persist until the next rebuild.
        if (null == mTargetList) {
            mTargetList = new ArrayList<String>();

            for (String target : mTargetSet) {
                mTargetList.add(target);
            }
        }
        return mTargetList;
    }

    /**
     * 処理対象外リストを取得します。
     * 
     * @return 処理対象外リスト
     */
    public ArrayList<String> getNotTargetList() {
        if (null == mNotTargetList) {
            mNotTargetList = new ArrayList<String>();

            for (String notTarget : mNotTargetSet) {
                mNotTargetList.add(notTarget);
            }
        }
        return mNotTargetList;
    }

    /**
     * 実行パラメータの配列を取得します。
     * 
     * @return 実行パラメータ配列
     */
    public PageActionTarget[] getPageActionTaragetArray() {
        // Array order follows the order in which each PageActionTarget first received a target
        // page.
        return mExecutionParam.toArray(new PageActionTarget[0]);
    }

    /**
     * フォーマットされた表示文字列を取得します。
     * 
     * @param fileName ファイル名
     * @param pageNumber ページ番号
     * @return フォーマットされた表示文字列
     */
    public String getFormattedString(String fileName, String pageNumber) {
        // The key has no brackets. For example, ("a.pdf", "3") returns "[a.pdf]-[3]" if that page
        // was a target, and null for a non-target or unselected page.
        return mResponseDetailMap.get(fileName + "-" + pageNumber);
    }

    /**
     * 選択中のページから処理対象と処理対象外のデータを詰めます。
     */
    public void fillTargetData() {
        // 処理対象セットをクリアします。
        clearTarget();

        // The file toggle is checked first; when neither toggle is selected, nothing is collected
        // and every getter stays empty.
        if (mFrame.getView().getOperationBar().getTglBtnFile().isSelected()) {

            List<FilePageInfo> fileList = mFrame.getView().getFileListBoard().getFilePageListModel().getFIlePageInfo();

            String fileName = null;
            PageActionTarget pageActionTraget = null;
            for (FilePageInfo file : fileList) {
                // A new PageActionTarget starts whenever the file name differs from the previous
                // page's, so consecutive pages from one file share an object; a file that
                // reappears after another file gets a second one.
                if (null == fileName || !fileName.equals(file.getDocSummary().getFileName())) {
                    fileName = file.getDocSummary().getFileName();
                    pageActionTraget = new PageActionTarget(file.getDocSummary().getFileName());
                }

                String actionTargetFormatStr = "[" + file.getDocSummary().getFileName() + "]-" + "[" + file.getPageProperty().getPageNumber() + "]";

                // A file with no target page never enters the execution parameters, though its
                // pages still appear in the non-target set.
                if (mArbiter.isTarget(file.getPageProperty())) {
                    // 処理対象に追加
                    mTargetSet.add(actionTargetFormatStr);

                    pageActionTraget.addActionPage(Integer.valueOf(file.getPageProperty().getPageNumber()));
                    mExecutionParam.add(pageActionTraget);

                    mResponseDetailMap.put(file.getDocSummary().getFileName() + "-" + file.getPageProperty().getPageNumber(), actionTargetFormatStr);
                } else {
                    // 処理対象外に追加
                    mNotTargetSet.add(actionTargetFormatStr);
                }
            }
        } else if (mFrame.getView().getOperationBar().getTglBtnLayout().isSelected()) {

            List<LayoutPageInfo> layoutPageInfoList = mFrame.getView().getLayoutBoard().getLayoutSelectionModel().getSelectionPages();

            for (LayoutPageInfo layoutPageInfo : layoutPageInfoList) {
                SectionPageSetting setting = mFrame.getJobDetailRepository().getJobModel().getSectionProperty(layoutPageInfo.getSectionName()).getSectionPageSetting();

                // Page order is 1-based, hence the minus one. Only the first assigned page of a
                // section page is used, and a section page with nothing assigned is skipped,
                // landing in neither set.
                AssignedPage page = setting.getSectionPage(layoutPageInfo.getPageOrder() - 1).sizeAssignedPage() > 0 ? setting.getSectionPage(layoutPageInfo.getPageOrder() - 1)
                        .getAssignedPage(0) : null;

                if (null != page) {
                    PageActionTarget pageActionTraget = null;
                    // Reuses an execution parameter already made for the same document, so its
                    // pages from several layout positions gather in one object; if several match,
                    // the last one wins.
                    for (PageActionTarget target : mExecutionParam) {
                        if (target.getContentName().equals(page.getDocumentName())) {
                            pageActionTraget = target;
                        }
                    }
                    // A newly made object enters the execution parameters only once one of its
                    // pages is a target.
                    if (null == pageActionTraget) {
                        pageActionTraget = new PageActionTarget(page.getDocumentName());
                    }

                    DocPages docPages = mFrame.getJobDetailRepository().getJobModel().getDocPages(page.getDocumentName());

                    String actionTargetFormatStr = "[" + page.getDocumentName() + "]-" + "[" + page.getPageNumber() + "]";

                    // Blank pages go to the non-target set without asking the arbiter. The
                    // document's page properties are indexed from zero, so page 3 is read at index
                    // 2.
                    if (!page.getIsBlankPage() && mArbiter.isTarget(docPages.getPageProperty(page.getPageNumber() - 1))) {
                        // 処理対象に追加
                        mTargetSet.add(actionTargetFormatStr);

                        pageActionTraget.addActionPage(page.getPageNumber());
                        mExecutionParam.add(pageActionTraget);

                        mResponseDetailMap.put(page.getDocumentName() + "-" + page.getPageNumber(), actionTargetFormatStr);
                    } else {
                        // 処理対象外に追加
                        mNotTargetSet.add(actionTargetFormatStr);
                    }
                }

            }

        }
    }

    /**
     * 処理対象セットをクリアします。
     */
    private void clearTarget() {
        // Dropping the cached lists is what makes the getters rebuild from the new sets.
        mTargetSet.clear();
        mNotTargetSet.clear();
        mTargetList = null;
        mNotTargetList = null;
        mResponseDetailMap.clear();
        mExecutionParam.clear();
    }
}
