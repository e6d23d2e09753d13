/*
 * Static helpers that match a surface's page orders against section pages and then read document
 * pages, to collect layers and colors or to check approval state. A surface's pages are a
 * space-separated list of order numbers, each parsed with Integer.valueOf, so a token that is not
 * a number throws NumberFormatException. For combined sections, getCombinedSectionPage swaps each
 * matched page for the page it refers to, using SectionPropertyGettable, and DocPagesGettable
 * supplies document pages by name. The public previous-surfaces check walks the start section,
 * then "_", handing one page-order set to the private overload, which clears that set once a later
 * surface approves every page.
 */
package jp.co.pelvalix.equios.job.body.logic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderException;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderInterface;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.AutoPilot4Section;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.DocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.LayerInfo;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.PageProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.progress.Progress;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.AssignedPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPageSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.ApprovalWaitingPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceList;

/**
 * サーフェスの情報を解析する
 */
public class SurfaceInfoAnalyzer {

    /**
     * Surfaceに配置されている製版ページのレイヤー情報を取得
     *
     * @param jobProperty ジョブのプロパティモデル
     * @param sectionProperty セクションのプロパティモデル（製版ページのみのセクション）
     * @param surfaceEntry サーフェス情報のモデル
     * @param sectionPropertyGettable セクション番号を指定して、セクションのプロパティモデルを取得するためのインターフェース。
     * 　　　　　　　　　　　　　　　　合成セクションの製版ページに記載されたセクション番号から参照セクションの製版ページを取得するために利用する。
     * @param docPagesGettable ドキュメントIDを指定して、DocPagesモデルを取得することができるインターフェース
     * @return 処理中のサーフェスに配置される製版ページのレイヤー情報
     */
    public static List<LayerInfo> getSurfaceAssignedPageLayer(JobProperty jobProperty, SectionProperty sectionProperty, SurfaceEntry surfaceEntry,
            SectionPropertyGettable sectionPropertyGettable, DocPagesGettable docPagesGettable) {
        // Built from the map values at the end, so each layer key appears at most once in the
        // result.
        List<LayerInfo> assignedPageLayers;
        // Keyed by getHexUnicode: a later page's layer with the same key replaces an earlier one.
        // HashMap gives no defined order, so the returned list order is unspecified.
        Map<String, LayerInfo> layerNameMap = new HashMap<String, LayerInfo>();

        // Each token is a section-page order, e.g. "3 4" gives two pages to look up.
        String[] pages = surfaceEntry.getPages().split(" ");
        // Exact string match on the imposition type; a null type throws here.
        boolean isCombined = sectionProperty.getImpositionType().equals("CombineSection");
        for (String pageStr : pages) {
            // Every section page whose order matches is processed, not only the first, so
            // duplicate orders in the section all contribute layers.
            int size = sectionProperty.getSectionPageSetting().sizeSectionPage();
            for (int i = 0; i < size; i++) {
                SectionPage sectionPage = sectionProperty.getSectionPageSetting().getSectionPage(i);
                // The token is parsed again for each section page it is compared with.
                if (sectionPage.getOrder() == Integer.valueOf(pageStr)) {
                    // After this replacement sectionPage may be null when the reference cannot be
                    // resolved; the null check below then skips it.
                    if (isCombined) {
                        // 合成セクションの場合は参照セクションの製版ページ情報を取得
                        sectionPage = getCombinedSectionPage(sectionPage, sectionPropertyGettable);
                    }

                    // Only the first assigned page is read. Blank pages, or pages with no document
                    // name, add no layers.
                    if (sectionPage != null && sectionPage.sizeAssignedPage() > 0) {
                        AssignedPage firstAssgnedPage = sectionPage.getAssignedPage(0);
                        // A null from getDocPages skips the page, with no error.
                        if (firstAssgnedPage != null && !firstAssgnedPage.getIsBlankPage() && firstAssgnedPage.getDocumentName() != null) {
                            DocPages newDocPages = docPagesGettable.getDocPages(firstAssgnedPage.getDocumentName());
                            if (newDocPages != null) {
                                for (int j = 0; j < newDocPages.sizePageProperty(); j++) {
                                    // Compared as strings: an int page number 3 matches a stored
                                    // "3" but not "03".
                                    if (newDocPages.getPageProperty(j).getPageNumber().equals(String.valueOf(firstAssgnedPage.getPageNumber()))) {
                                        PageProperty newPageProperty = newDocPages.getPageProperty(j);
                                        // Stops at the first matching page property; the
                                        // surrounding loops still move on to other section pages
                                        // and tokens.
                                        for (int k = 0; k < newPageProperty.sizeLayerInfo(); k++) {
                                            LayerInfo newLayerInfo = newPageProperty.getLayerInfo(k);
                                            // レイヤー名毎に項目を作成(作成されていたら上書き)
                                            layerNameMap.put(newLayerInfo.getHexUnicode(), newLayerInfo);
                                        }
                                        // １ページ処理したら次の対象ページへ
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Copies the map values into a new list, so the caller does not receive the map's view.
        assignedPageLayers = new ArrayList<LayerInfo>(layerNameMap.values());

        return assignedPageLayers;
    }

    /**
     * サーフェスに配置されている製版ページの使用色を取得
     *
     * @param jobProperty ジョブのプロパティモデル
     * @param sectionProperty セクションのプロパティモデル（製版ページのみのセクション）
     * @param surfaceEntry サーフェス情報のモデル
     * @param sectionPropertyGettable セクション番号を指定して、セクションのプロパティモデルを取得するためのインターフェース。
     * 　　　　　　　　　　　　　　　　合成セクションの製版ページに記載されたセクション番号から参照セクションの製版ページを取得するために利用する。
     * @param docPagesGettable ドキュメントIDを指定して、DocPagesモデルを取得することができるインターフェース
     * @return 処理中のサーフェスに配置される製版ページの使用色
     */
    public static Set<String> getSurfaceAssignedPageColors(JobProperty jobProperty, SectionProperty sectionProperty, SurfaceEntry surfaceEntry,
            SectionPropertyGettable sectionPropertyGettable, DocPagesGettable docPagesGettable) {
        // LinkedHashSet keeps first-seen order and drops repeated names. Example: page 1 uses Cyan
        // and Black, page 2 uses Black and Magenta, so the result is [Cyan, Black, Magenta].
        Set<String> colorNameSet = new LinkedHashSet<String>();

        // Same page matching as the layer lookup: parse the tokens, resolve combined references,
        // and read the first assigned page only.
        String[] pages = surfaceEntry.getPages().split(" ");
        boolean isCombined = sectionProperty.getImpositionType().equals("CombineSection");
        for (String pageStr : pages) {
            int size = sectionProperty.getSectionPageSetting().sizeSectionPage();
            for (int i = 0; i < size; i++) {
                SectionPage sectionPage = sectionProperty.getSectionPageSetting().getSectionPage(i);
                // Each matching section page is handled, so duplicate orders add colors more than
                // once, and the set absorbs the repeats.
                if (sectionPage.getOrder() == Integer.valueOf(pageStr)) {
                    if (isCombined) {
                        // 合成セクションの場合は参照セクションの製版ページ情報を取得
                        sectionPage = getCombinedSectionPage(sectionPage, sectionPropertyGettable);
                    }

                    // A page that is missing or resolves to null contributes no colors, and the
                    // loop goes on.
                    if (sectionPage != null && sectionPage.sizeAssignedPage() > 0) {
                        AssignedPage firstAssgnedPage = sectionPage.getAssignedPage(0);
                        if (firstAssgnedPage != null && !firstAssgnedPage.getIsBlankPage() && firstAssgnedPage.getDocumentName() != null) {
                            DocPages newDocPages = docPagesGettable.getDocPages(firstAssgnedPage.getDocumentName());
                            if (newDocPages != null) {
                                for (int j = 0; j < newDocPages.sizePageProperty(); j++) {
                                    // The document page number is compared as a string, the same
                                    // as for layers.
                                    if (newDocPages.getPageProperty(j).getPageNumber().equals(String.valueOf(firstAssgnedPage.getPageNumber()))) {
                                        PageProperty newPageProperty = newDocPages.getPageProperty(j);
                                        for (int k = 0; k < newPageProperty.sizeColorEntry(); k++) {
                                            // Color names are added as stored; two names that
                                            // differ only in case count as different colors.
                                            colorNameSet.add(newPageProperty.getColorEntry(k).getColorName());
                                        }
                                        // １ページ処理したら次の対象ページへ
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Empty when no page resolves to a document page with colors.
        return colorNameSet;
    }

    /**
     * 処理中のサーフェスがリジェクトされている、または承認待ち状態かを判定する。
     *
     * @param surfaceEntry サーフェス情報モデル
     * @return サーフェスがリジェクトされている、または承認待ち状態の場合はtrue
     */
    public static boolean isRejectedOrWaitingSurface(SurfaceEntry surfaceEntry) {
        // リジェクトチェック
        return "Rejected".equals(surfaceEntry.getApprove())
                || surfaceEntry.getIsWaiting();   // 承認待ちチェック
    }

    /**
     * 処理中のサーフェスに、リジェクトまたは承認待ち状態の製版ページが含まれるかを判定する。
     *
     * @param surfaceEntry サーフェス情報モデル
     * @param sectionProperty セクションプロパティモデル
     * @param docPagesGettable ドキュメントIDを指定して、DocPagesモデルを取得することができるインターフェース
     * @return 処理中のサーフェスに含まれる製版ページのリジェクト、承認待ち状態をチェック。１ページでも該当するとtrueを返す
     */
    public static boolean existsRejectedOrWaitingPages(SurfaceEntry surfaceEntry, SectionProperty sectionProperty,
            DocPagesGettable docPagesGettable) {
        // Each token is matched against this section's pages directly. Unlike the layer and color
        // lookups, combined references are not resolved.
        String[] pages = surfaceEntry.getPages().split(" ");
        // Local alias; the section is the same for every token.
        SectionProperty props = sectionProperty;

        // 評価させるページ順からセクション内ページの数だけループ
        for (String pageStr : pages) {

            SectionPageSetting sectionPageSetting = props.getSectionPageSetting();
            int sizeSection = sectionPageSetting.sizeSectionPage();

            for (int i = 0; i < sizeSection; i++) {
                // The token is parsed again for every section page compared.
                if (Integer.valueOf(pageStr) == sectionPageSetting.getSectionPage(i).getOrder()) {

                    // リジェクト状態の判定
                    SectionPage sectionPage = sectionPageSetting.getSectionPage(i);

                    // All assigned pages are checked here, not only the first as in the layer and
                    // color lookups.
                    int size = sectionPage.sizeAssignedPage();
                    for (int k = 0; k < size; k++) {

                        // 割り当てページ
                        AssignedPage docPages = sectionPage.getAssignedPage(k);

                        // ドキュメント名が無い場合判定しない
                        if (docPages.getDocumentName() == null || docPages.getDocumentName().length() <= 0) {
                            // Names that are null or empty are skipped, so such entries can never
                            // make the result true.
                            continue;
                        }

                        // A document that cannot be found is treated as having nothing rejected or
                        // waiting.
                        DocPages docpg = docPagesGettable.getDocPages(docPages.getDocumentName());
                        if (docpg != null) {

                            // 中身のページ数だけループさせる
                            int docePageSize = docpg.sizePageProperty();
                            // The stored page number is parsed to an int for the comparison; a
                            // non-numeric stored value throws.
                            for (int l = 0; l < docePageSize; l++) {
                                // リジェクトまたは承認待ちのページがあれば終了
                                if (docPages.getPageNumber() == Integer.valueOf(docpg.getPageProperty(l).getPageNumber())
                                        && ("Rejected".equals(docpg.getPageProperty(l).getApprove())
                                                || docpg.getPageProperty(l).getIsWaiting())) {
                                    // Returns at the first hit, so the remaining tokens and
                                    // assigned pages are never read.
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Also reached when no token matches any section page, or when the surface lists no
        // resolvable documents.
        return false;
    }

    /**
     * 該当するサーフェスがアクティブを返却
     *
     * @param onMemoryModel オンメモリモデル
     * @param surfaceRefId サーフェス参照ID
     * @param dependencyProcessIds 該当するサーフェスの依存工程ID一覧
     */
    public static boolean existsActiveSurface(Progress onMemoryModel, String surfaceRefId, Set<String> dependencyProcessIds) {

        // Delegates unchanged; the result is whatever OnMemoryModelOperator decides for this
        // surface and its dependency process IDs.
        return OnMemoryModelOperator.existsActiveSurface(onMemoryModel, surfaceRefId, dependencyProcessIds);
    }

    /**
     * 合成セクションの場合、参照セクションから該当の製版ページを取得
     *
     * @param combinedPage 合成セクションの製版ページ
     * @param sectionPropertyGettable セクション番号を指定して、セクションのプロパティモデルを取得するためのインターフェース。
     * 　　　　　　　　　　　　　　　　合成セクションの製版ページに記載されたセクション番号から参照セクションの製版ページを取得するために利用する。
     * @return 参照セクションから取得した製版ページ。見つからない場合はnullが返る。
     */
    private static SectionPage getCombinedSectionPage(SectionPage combinedPage, SectionPropertyGettable sectionPropertyGettable) {
        // Without both a section number and a page order there is nothing to follow, so null is
        // returned.
        if (combinedPage == null || combinedPage.getRefSectionNumber() == null
                || combinedPage.getRefPageOrder () == null) {
            return null;
        }

        // A missing section returns null, which the callers treat as a page with nothing assigned.
        SectionProperty refSection = sectionPropertyGettable.getSectionProperty(
                combinedPage.getRefSectionNumber()
                );
        if (refSection == null) {
            return null;
        }

        // Linear search of the referenced section's pages.
        int size = refSection.getSectionPageSetting().sizeSectionPage();
        for (int i = 0; i < size; i++) {
            SectionPage sectionPage = refSection.getSectionPageSetting().getSectionPage(i);

            // The reference order is turned into an int before comparing. Example: reference order
            // 5 matches the referenced page whose order is 5.
            if (sectionPage.getOrder() == Integer.valueOf(combinedPage.getRefPageOrder ()).intValue()) {
                // The first page with that order wins; any later duplicates are ignored.
                return sectionPage;
            }
        }

        // No page in the referenced section has the requested order.
        return null;
    }

    /**
     * 依存するセクションに、指定したサーフェスの製版ページのリジェクトまたは承認待ちページが含まれるかを判定します。<br>
     * <ul>
     * <li>開始セクションと合成セクション「_」の順に判定します</li>
     * <li>判定対象の全ページが承認済みと判断された時点で、以降のセクションの判定は行いません</li>
     * </ul>
     *
     * @param jobModelFinder サーフェス、セクションを取得するインターフェース
     * @param productProperty 対象の製品のプロパティモデル
     * @param startSectionId 開始セクションID
     * @param surfaceRefId 判定対象のサーフェス参照ID
     * @param surfaceEntries 判定対象のサーフェス情報を格納したモデルのリスト
     * @return 有りの場合はtrue、無しの場合はfalseを返します
     */
    public static boolean existRejectedOrWaitingInPreviousSurfaces(JobModelFinderInterface jobModelFinder, ProductProperty productProperty, String startSectionId, String surfaceRefId, List<SurfaceEntry> surfaceEntries) {

        // 判定対象のページ順を集める
        Set<Integer> surfacePageNumberSet = new TreeSet<Integer>();
        // Page orders from all target surfaces are merged into one sorted set, so a page shared by
        // two surfaces is checked once. This set is handed to the overload, which may clear it.
        for (SurfaceEntry surface : surfaceEntries) {
            String[] pages = surface.getPages().split(" ");
            for (String pageStr : pages) {
                surfacePageNumberSet.add(Integer.valueOf(pageStr));
            }
        }
        // 開始セクションから確認
        List<String> sectionIdList = new ArrayList<String>();
        // The start section is always checked first.
        sectionIdList.add(startSectionId);
        // The flag records that "_" was added after the start section. When the start section is
        // itself "_", the list holds only "_" and the flag stays false.
        boolean containCombinedSection = false;     // 合成セクション「_」を追加したか
        if (!"_".equals(startSectionId)) {
            sectionIdList.add("_");
            containCombinedSection = true;
        }

        // At most two passes: the start section, then "_".
        for (String sectionId : sectionIdList) {
            try {
                // A finder failure skips to the catch block, and the loop goes on to the next
                // section.
                AutoPilot4Section autopilot4section = jobModelFinder.findAutoPilot4Section(productProperty, sectionId);
                List<String> outputSurfaceIdList = new ArrayList<String>();
                // 出力ワークフローのサーフェスＩＤを順に格納していく
                for (int i = 0; i < autopilot4section.getOutputWorkFlowRef().sizeOutputWorkFlowPartRef(); i++) {
                    String id = autopilot4section.getOutputWorkFlowRef().getOutputWorkFlowPartRef(i).getRefID();

                    // Only surfaces listed before the target's own ID are collected. In the added
                    // "_" pass the loop never stops early, so every output surface of "_" is
                    // checked. Example: start "A" stops at its own ID in "A" but takes all of "_";
                    // start "_" stops at its own ID.
                    if (id.equals(surfaceRefId) && (!containCombinedSection || !sectionId.equals("_"))) {
                        // 自分自身に到達したら処理中断
                        // ただし、追加した合成セクションでは中断しない
                        break;
                    }

                    // Kept in workflow order; the overload walks this list from the end.
                    outputSurfaceIdList.add(id);
                }

                // そのセクションで評価
                if (existRejectedOrWaitingInPreviousSurfaces(jobModelFinder, productProperty, autopilot4section, outputSurfaceIdList, surfacePageNumberSet)) {
                    return true;
                }

                // An empty set means every target page was found approved, so "_" is not checked.
                // With no target pages at all, the set is already empty and the loop ends after
                // the first section.
                if (surfacePageNumberSet.size() == 0) {
                    // 全ページ承認されている場合、以降のセクションは判定しない
                    break;
                }

            } catch (JobModelFinderException e) {
                // The failure is only printed, so a section that cannot be loaded counts as having
                // nothing rejected.
                e.printStackTrace();
            }
        }

        // Reached when no section reports a rejected or waiting target page.
        return false;
    }

    /**
     * 依存するセクションに、指定したサーフェスの製版ページのリジェクトまたは承認待ちページが含まれるかを判定します。<br>
     * <ul>
     * <li>サーフェスリストを後段から評価していき、対象ページがリジェクト/承認待ち状態であればtrueを返却する</li>
     * </ul>
     *
     * @param jobModelFinder サーフェス、セクションを取得するインターフェース
     * @param productProperty 対象の製品のプロパティモデル
     * @param autopilot4section 判定対象のセクションモデル
     * @param outputSurfaceIdList 判定するサーフェスIDのリスト
     * @param surfacePageNumberSet 発行しようとしているサーフェスの製版ページ。全ページ承認済みの場合はクリアされる
     * @return 有りの場合はtrue、無しの場合はfalseを返します
     */
    private static boolean existRejectedOrWaitingInPreviousSurfaces(JobModelFinderInterface jobModelFinder, ProductProperty productProperty, AutoPilot4Section autopilot4section, List<String> outputSurfaceIdList, Set<Integer> surfacePageNumberSet) {
        // 作業対象のサーフェスより前段のサーフェスから後ろ順に評価する。
        for (int j = outputSurfaceIdList.size() - 1; j >= 0; j--) {

            // Starts from the surface just before the target and moves backward, so the nearest
            // decision is seen first.
            String outputSurfaceId = outputSurfaceIdList.get(j);

            try {
                // A missing or empty list is skipped, and the walk goes on to the next earlier
                // surface.
                SurfaceList surfaceList = jobModelFinder.findSurfaceList(autopilot4section, outputSurfaceId);
                if (surfaceList != null && surfaceList.sizeSurfaceEntry() > 0) {
                    // サーフェスが存在して
                    // リジェクト中のページを集計
                    Set<Integer> rejectedPageNumberSet = new TreeSet<Integer>();
                    for (int i = 0; i < surfaceList.sizeSurfaceEntry(); i++) {
                        SurfaceEntry surfaceEntry = surfaceList.getSurfaceEntry(i);

                        // A surface that is rejected or waiting as a whole marks every one of its
                        // pages.
                        if (isRejectedOrWaitingSurface(surfaceEntry)) {
                            // サーフェスが一括リジェクト、承認待ちの場合は使用ページをチェック
                            String[] pages = surfaceEntry.getPages().split(" ");
                            for (String pageNumber : pages) {
                                // Example: a rejected surface with pages "5 6" adds 5 and 6.
                                rejectedPageNumberSet.add(Integer.valueOf(pageNumber));
                            }
                        }
                        else {
                            // 各ページの承認状態を確認
                            for (int w = 0, s = surfaceEntry.sizeApprovalWaitingPage(); w < s; w++) {
                                ApprovalWaitingPage page = surfaceEntry.getApprovalWaitingPage(w);
                                if ("Rejected".equals(surfaceEntry.getApprovalWaitingPage(w).getApprove())) {
                                    rejectedPageNumberSet.add(page.getOrder());
                                }
                            }
                        }
                    }

                    // リジェクトされているページがある
                    if (rejectedPageNumberSet.size() > 0) {

                        // 発行しようとしているサーフェスの各ページに対してリジェクトされているかを確認
                        for (Integer requestPageNumber : surfacePageNumberSet) {
                            // リジェクト状態のものが発行しようとしているサーフェスにも含まれるか
                            if (rejectedPageNumberSet.contains(requestPageNumber)) {
                                // リジェクトされている＝発行できない
                                return true;
                            }
                        }
                    }

                    // 承認済ページを見る
                    Set<Integer> approveldPageNumberSet = new TreeSet<Integer>();
                    for (int i = 0; i < surfaceList.sizeSurfaceEntry(); i++) {
                        SurfaceEntry surfaceEntry = surfaceList.getSurfaceEntry(i);

                        // Only surface-level "Approved" takes every page; any other value falls
                        // through to the per-page entries.
                        if ("Approved".equals(surfaceEntry.getApprove()) // 承認済み？
                                ) {
                            String[] pages = surfaceEntry.getPages().split(" ");
                            // サーフェスが一括承認の場合は使用ページをチェック
                            for (String pageNumber : pages) {
                                approveldPageNumberSet.add(Integer.valueOf(pageNumber));
                            }
                        }
                        else {
                            // 各ページの承認状態を確認
                            for (int w = 0, s = surfaceEntry.sizeApprovalWaitingPage(); w < s; w++) {
                                ApprovalWaitingPage page = surfaceEntry.getApprovalWaitingPage(w);
                                if ("Approved".equals(surfaceEntry.getApprovalWaitingPage(w).getApprove())) {
                                    approveldPageNumberSet.add(page.getOrder());
                                }
                            }
                        }
                    }

                    // 承認されているものがある場合のみ判定
                    if (approveldPageNumberSet.size() > 0) {
                        // 判断済み
                        boolean complete = true;
                        // 発行しようとしているサーフェスの各ページが全部承認済み状態か
                        for (Integer requestPageNumber : surfacePageNumberSet) {
                            // 承認済みに含まれないページがあるか
                            if (!approveldPageNumberSet.contains(requestPageNumber)) {
                                // 承認が無い = 判断未
                                complete = false;
                                // A single unapproved target page is enough to leave this list
                                // undecided.
                                break;
                            }
                        }

                        // Example: targets {1,2} and an approved surface with pages "1 2" gives
                        // complete; if only page 1 is approved, the walk goes on to the next
                        // earlier list.
                        if (complete) {
                            // 全ページが承認済みになっているので、前にあるリジェクト指摘を無視
                            surfacePageNumberSet.clear();
                            // Clearing tells the public caller to skip the remaining sections;
                            // earlier surfaces here are not read.
                            return false;
                        }
                    }

                }

            } catch (JobModelFinderException e) {
                // The failure is only printed, and this surface is skipped.
                e.printStackTrace();
            }
        }

        // Ends without clearing the set, so the public caller goes on to the next section.
        return false;
    }

    /**
     * SectionPropertyを取得するためのインターフェース
     */
    public interface SectionPropertyGettable {

        /**
         * セクション番号をキーにセクションのプロパティのモデルを取得する
         * 無ければnullが返る
         *
         * @param sectionNumber セクション番号
         */
        public SectionProperty getSectionProperty(Integer sectionNumber);
    }

    /**
     * DocPagesを取得するためのインターフェース
     */
    public interface DocPagesGettable {

        /**
         * ドキュメント名からDocPagesを取得する
         * 無ければnullが返る
         *
         * @param documentName ドキュメント名
         */
        public DocPages getDocPages(String documentName);
    }

}
