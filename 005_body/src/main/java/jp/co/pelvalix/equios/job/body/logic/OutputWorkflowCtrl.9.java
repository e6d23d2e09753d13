package jp.co.pelvalix.equios.job.body.logic;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.job.body.logic.ow.OutputWorkflowModel;
import jp.co.pelvalix.equios.job.body.logic.ow.OutputWorkflowModelMatrix;
import jp.co.pelvalix.equios.job.body.model.base.XYPair;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.AutoPilot4Section;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.OutputWorkFlowRef;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.XMLManagerForAutoPilot4Section;
import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.XMLManagerForOw;
import jp.co.pelvalix.equios.job.body.model.impl.xml.owl.XMLManagerForOwl;
import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.AssignOrder;
import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.AssignedInfo;
import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.PageOrder;
import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.PageOrderList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.XMLManagerForPageOrderList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.SectionLink;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.XMLManagerForProduct;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.AssignedPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPageSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.XMLManagerForSection;

/**
 * Outputworkflowに関する制御を行うクラスです。
 *
 */
public class OutputWorkflowCtrl {

    private OutputWorkflowModelMatrix mModel = null;
    private SectionConfiguration mSectionConfiguration = null;

    /**
     * Outputworkflow設定保存処理
     * @throws IOException IOException
     */
    @SuppressWarnings("unchecked")
    private void originalflush() throws IOException {
        // Writes product, owl and ow, then sections in two passes, then the page order list, then
        // the root section. Later steps read page order numbers set by earlier ones.
        mModel.getProductProperty().setIsUpdate(true);
        mModel.getOutputWorkFlowList().setIsUpdate(true);
        mModel.getOutputWorkFlowPartList().setIsUpdate(true);

        // 1)Summary設定
        // 1-1)case CombineSection
        // 1-2)case else
        updateProductProperty();
        // 2)Product保存
        // 3)Owl保存
        // 4)Ow保存
        writeXml(new XMLManagerForProduct(),
                mModel.getProductProperty(),
                new File(mModel.getProductProperty().getPath(), "product.xml"));
        writeXml(new XMLManagerForOwl(),
                mModel.getOutputWorkFlowList(),
                new File(mModel.getOutputWorkFlowList().getPath(), "owl.xml"));
        writeXml(new XMLManagerForOw(),
                mModel.getOutputWorkFlowPartList(),
                new File(mModel.getOutputWorkFlowPartList().getPath(), "ow.xml"));
        // 5)section処理(5-5)の為に分岐)
        List<SectionProperty> combineSections = new ArrayList<SectionProperty>();
        for (int i = 0; i < mModel.getOutputWorkflowModelList().size(); i++) {
            AutoPilot4Section ap4s = ((OutputWorkflowModel) mModel.getOutputWorkflowModelList().get(i))
                    .getAutoPilot4Section();
            ap4s.setIsUpdate(true);
            // The folder is created first because the XML file is written inside it.
            if (!new File(ap4s.getPath()).exists()) {
                new File(ap4s.getPath()).mkdirs();
            }
            writeXml(new XMLManagerForAutoPilot4Section(), ap4s, new File(ap4s.getPath(), "autopilot4section.xml"));
            // 5-2)case CombineSection：next
            // 5-3)case else
            SectionProperty section = ((OutputWorkflowModel) mModel.getOutputWorkflowModelList().get(i))
                    .getSectionProperty();
            // Only non-CombineSection sections are renumbered and written in this loop.
            // CombineSection ones are collected and handled after it, because they copy page order
            // numbers from the non-combine sections and must see the new values.
            if (!section.getImpositionType().equals("CombineSection")) {
                section.setIsUpdate(true);
                SectionPageSetting sps = section.getSectionPageSetting();
                if (sps != null) {
                    // 順序でPageOrderNumbserを採番される
                    Integer[][] startAndEndPage = mSectionConfiguration.getStartAndEndPage(section);
                    List<Integer> bwlist = new ArrayList<Integer>();
                    if (null != startAndEndPage[0][0] && null != startAndEndPage[0][1]) {
                        for (int p = startAndEndPage[0][0]; p <= startAndEndPage[0][1];p++) {
                            bwlist.add(new Integer(p));
                        }
                    }
                    if (null != startAndEndPage[1][0] && null != startAndEndPage[1][1]) {
                        for (int p = startAndEndPage[1][0]; p <= startAndEndPage[1][1];p++) {
                            bwlist.add(new Integer(p));
                        }
                    }

                    // Page d of the section gets bwlist[d], so the section must hold at least
                    // bwlist.size() pages.
                    for (int d = 0; d < bwlist.size(); d++) {
                        SectionPage spg = sps.getSectionPage(d);
                        Integer opno = spg.getPageOrderNumber();
                        // The root page still holding the old number is given the same new value
                        // so root and section stay matched. Only the first such page among the
                        // root's first getNPages() pages is changed. A page with no old number
                        // gets its new number without touching the root.
                        if (null != opno) {
                            SectionProperty root = mModel.getRootOutputWorkflowModel().getSectionProperty();
                            for (int p = 0; p < root.getNPages(); p++) {
                                SectionPage pg = root.getSectionPageSetting().getSectionPage(p);
                                if (null != pg.getPageOrderNumber()) {
                                    if (pg.getPageOrderNumber().equals(opno)) {
                                        pg.setPageOrderNumber((Integer) bwlist.get(d));
                                        break;
                                    }
                                }
                            }
                        }
                        spg.setPageOrderNumber((Integer) bwlist.get(d));
                    }
                }

                // 5-4)case else
                writeXml(new XMLManagerForSection(),
                        section,
                        new File(section.getPath(), "section.xml"));
            } else {
                combineSections.add(section);
            }
        }
        // 5-5)case CombineSection
        for (int i = 0; i < combineSections.size(); i++) {
            SectionProperty section = combineSections.get(i);
            section.setIsUpdate(true);
            SectionPageSetting sps = section.getSectionPageSetting();
            if (sps != null) {
                int numberOfSectionPages = sps.sizeSectionPage();
                for (int p = 0; p < numberOfSectionPages; p++) {
                    SectionPage pg = sps.getSectionPage(p);
                    // get相手方のSectionNumber
                    Integer rsn = pg.getRefSectionNumber();
                    // get相手方のtotalorder
                    Integer rpo = pg.getRefPageOrder();
                    Integer ropn = null;
                    // When no referenced page is found, the page keeps its current page order
                    // number.
                    for (int j = 0; j < mModel.getOutputWorkflowModelList().size(); j++) {
                        SectionProperty s = ((OutputWorkflowModel) mModel.getOutputWorkflowModelList().get(j))
                                .getSectionProperty();
                        if (s.getImpositionType().equals("CombineSection")) {
                            continue;
                        }
                        if (s.getSectionNumber() == rsn) {
                            SectionPage spg = SectionInfoUtility.findSectionPageByTotalOrd(s, rpo);
                            if (null != spg) {
                                pg.setPageOrderNumber(new Integer(spg.getPageOrderNumber()));
                                break;
                            }
                        }
                    }

                }
            }
            writeXml(new XMLManagerForSection(),
                    section,
                    new File(section.getPath(), "section.xml"));
        }
        // 6)pageorderlist保存
        flushPageOrderList();

        // Processing the root section
        flushRootSection();

    }

    /**
     * Rebuilds the product's section links from scratch. Non-combine sections are ordered by
     * ascending Branch1st_Index, then each CombineSection is inserted at its own position in the
     * model list.
     */
    private void updateProductProperty() {
        ProductProperty product = mModel.getProductProperty();

        product.clearSectionLink();
        List<Integer> rootIndex = new ArrayList<Integer>();
        List<Map<Integer, SectionProperty>> combineIndex = new ArrayList<Map<Integer,SectionProperty>>();
        for (int i = 0; i < mModel.getOutputWorkflowModelList().size(); i++) {
            SectionProperty section = ((OutputWorkflowModel) mModel.getOutputWorkflowModelList().get(i))
                    .getSectionProperty();
            if (section.getImpositionType().equals("CombineSection")) {
                // Each map holds exactly one entry, keyed by the section's index in the model
                // list.
                Map<Integer, SectionProperty> m = new TreeMap<Integer, SectionProperty>();
                m.put(new Integer(i), section);
                combineIndex.add(m);
            } else {
                rootIndex.add(section.getBranch1st_Index());
            }
        }
        Collections.sort(rootIndex);
        for (int i = 0; i < rootIndex.size(); i++) {
            Integer index = rootIndex.get(i);
            for (int j = 0; j < mModel.getOutputWorkflowModelList().size(); j++) {
                OutputWorkflowModel owmodel = (OutputWorkflowModel) mModel.getOutputWorkflowModelList().get(j);
                SectionProperty section = owmodel.getSectionProperty();
                if (section.getImpositionType().equals("CombineSection")) {
                    continue;
                }
                // The first non-combine section with this index gets the link.
                if (index.equals(section.getBranch1st_Index())) {
                    SectionLink sl = new SectionLink(product);
                    sl.setSectionName(owmodel.getSectionName());
                    sl.setType(owmodel.getSectionProperty().getPageAssignMethod());
                    product.addSectionLink(sl);
                    break;
                }
            }
        }

        // Entries are inserted in ascending model index, so each lands at its model position; e.g.
        // models [A, combine B, C] give links A, C and then A, B, C.
        for (int i = 0; i < combineIndex.size(); i++) {
            Map<Integer, SectionProperty> m = combineIndex.get(i);
            Set<Map.Entry<Integer, SectionProperty>> entrySet = m.entrySet();
            for (Map.Entry<Integer, SectionProperty> entry : entrySet) {
                SectionProperty section = entry.getValue();
                Integer index = entry.getKey();
                SectionLink sl = new SectionLink(product);
                sl.setSectionName(section.getSectionName());
                sl.setType(section.getPageAssignMethod());
                product.addSectionLink(index.intValue(), sl);
            }
        }
    }

    /**
     *
     * pageorderlistをファイルに保存します。
     * @throws IOException IO Exception
     */
    private void flushPageOrderList() throws IOException {
        XMLManagerForPageOrderList xmanager = new XMLManagerForPageOrderList();
        // bindingDir is two folders above the product path. The list is written under bindingDir's
        // parent at a path derived from bindingDir's name.
        File bindingDir = new File(mModel.getProductProperty().getPath()).
            getParentFile().
            getParentFile();
        // The root section is merged first so the pages read below carry the merged values. ref
        // maps a page order number to the name of the section that owns it.
        Map<Integer, String> ref = updateRootSection();

        PageOrderList l = new PageOrderList();
        l.setIsUpdate(true);
        OutputWorkflowModel matRoot = mModel.getRootOutputWorkflowModel();
        // With no root model, no page order list file is written.
        if (matRoot == null) {
            return;
        }

        SectionProperty section = matRoot.getSectionProperty();
        String type = section.getImpositionType();
        if (!type.equals("CombineSection")) {
            // Indexes past the root's actual page count are skipped rather than read.
            int nPages = section.getNPages();
            for (int i = 0; i < nPages; i++) {
                if (section.getSectionPageSetting().sizeSectionPage() > i) {
                    SectionPage sectionPage = section.getSectionPageSetting().getSectionPage(i);
                    //common part
                    PageOrder po = new PageOrder(l);
                    Integer orderNumber = sectionPage.getPageOrderNumber();
                    // A null order number is written as the text "null", since String.valueOf
                    // takes the Object overload here.
                    po.setOrderNumber(String.valueOf(orderNumber));
                    // For the root named "_", each page takes the name of its owning section from
                    // ref. Otherwise, or when ref has no entry, the root's own name is used.
                    if (section.getSectionName().equals("_")) {
                        String sectionName = ref.get(sectionPage.getPageOrderNumber());
                        if (null != sectionName) {
                            po.setSectionName(sectionName);
                        }
                    }
                    if (null == po.getSectionName()) {
                        po.setSectionName(section.getSectionName());
                    }
                    po.setSectionIndex(sectionPage.getOrder());
                    po.setIsUpdatedPageSize(false);
                    po.setNomble(sectionPage.getPagenation());
                    // add assign order
                    AssignOrder assignOrder = new AssignOrder(l);
                    assignOrder.setIndex(orderNumber);
                    assignOrder.setType("");
                    po.setAssignOrder(assignOrder);

                    // add assign info
                    AssignedInfo assignedInfo = new AssignedInfo(l);
                    // A page with no assigned page gets defaults: no document, page 0, proof count
                    // 0, "NotYet", "NotAssigned", scale 1.0 by 1.0 and no rotation.
                    if (0 == sectionPage.sizeAssignedPage()) {
                        assignedInfo.setDocumentName("");
                        assignedInfo.setPageNumber(0);
                        assignedInfo.setPageProofCount(null == sectionPage.getPageProofCount() ? 0 : sectionPage.getPageProofCount());
                        assignedInfo.setPageProofChecking(null == sectionPage.getPageProofChecking() ? "NotYet" : sectionPage.getPageProofChecking());
                        assignedInfo.setAssignStatus("NotAssigned");
                        assignedInfo.setIsUnoutputtedPage(sectionPage.getIsUnoutputtedPage());
                        assignedInfo.setScaling(new XYPair(1.0, 1.0));
                        assignedInfo.setCustomRotate(0);
                    } else {
                        // Only the first assigned page is recorded.
                        AssignedPage ap = sectionPage.getAssignedPage(0);
                        assignedInfo.setDocumentName(ap.getDocumentName());
                        assignedInfo.setPageNumber(ap.getPageNumber());
                        assignedInfo.setPageProofCount(null == sectionPage.getPageProofCount() ? 0 : sectionPage.getPageProofCount());
                        assignedInfo.setPageProofChecking(null == sectionPage.getPageProofChecking() ? "NotYet" : sectionPage.getPageProofChecking());
                        assignedInfo.setLayoutOrigin(ap.getLayoutOrigin());
                        assignedInfo.setIsSpreaded(ap.getIsSpreaded());
                        assignedInfo.setOtherSpreadedPage(ap.getOtherSpreadedPage());
                        assignedInfo.setBaseOffset(ap.getAutoCalcOffset());
                        assignedInfo.setCoordinatedOffset(ap.getOffset());
                        assignedInfo.setAssignStatus(ap.getIsBlankPage() ? "Blank" : "Assigned");
                        assignedInfo.setIsUnoutputtedPage(sectionPage.getIsUnoutputtedPage());
                        assignedInfo.setScaling(ap.getScaling());
                        assignedInfo.setCustomRotate(ap.getCustomRotate());
                    }
                    po.setAssignedInfo(assignedInfo);

                    List<OutputWorkflowModel> models = mModel.getOutputWorkflowModelList();
                    if (null != models) {
                        // The binding type comes from a non-combine section holding this order
                        // number. The outer loop does not stop at a match, so the last such
                        // section wins.
                        for (int m = 0; m < models.size(); m++) {
                            SectionProperty s = models.get(m).getSectionProperty();
                            if (null != s) {
                                if (!s.getImpositionType().equals("CombineSection")) {
                                    int nPage = s.getSectionPageSetting().sizeSectionPage();
                                    for (int j = 0; j < nPage; j++) {
                                        SectionPage tp = s.getSectionPageSetting().getSectionPage(j);
                                        if (tp.getPageOrderNumber().equals(orderNumber)) {
                                            po.setBindingType(s.getBindingType());
                                            break;
                                        }

                                    }
                                }
                            }
                        }
                    }

                    // Normal and CutAndStack use the section size. MixedSize uses the page size
                    // with the section size as fallback. Other types leave the size unset.
                    if (type.equals("Normal")
                            || type.equals("CutAndStack")) {
                        po.setPageSize(section.getPageSize());
                    } else if (type.equals("MixedSize")) {
                        po.setPageSize(sectionPage.getPageSize());
                        if (null == po.getPageSize()) {
                            po.setPageSize(section.getPageSize());
                        }
                    }
                    po.setIsNotUsedByFreePageSequence(sectionPage.getIsNotUsedByFreePageSequence());

                    l.addPageOrder(po);
                }
            }
        }

        xmanager.write(l, new File(bindingDir.getParentFile(), JobFolderStructure.getPageorderlistXmlPath(bindingDir.getName())));

    }

    /**
     * Root sectionの更新をします。
     * @return Map
     */
    private Map<Integer, String> updateRootSection() {
        // section more can add page possibility
        OutputWorkflowModel matroot = mModel.getRootOutputWorkflowModel();
        // Merges every non-combine section's pages into the root section and writes each such
        // section. Returns a map from page order number to section name, or null when there is no
        // root.
        if (null == matroot) {
            return null;
        }

        List<OutputWorkflowModel> models = mModel.getOutputWorkflowModelList();
        int nPages = 0;
        SectionProperty root = matroot.getSectionProperty();
        Map<Integer, String> ref = new HashMap<Integer, String>();
        if (models.size() == 0) {
            updateSectionPage(root, 0, 0);
        }
        for (int i = 0; i < models.size(); i++) {
            OutputWorkflowModel m = models.get(i);
            SectionProperty section = m.getSectionProperty();

            // CombineSection sections add no pages and are not merged.
            if (section.getImpositionType().equals("CombineSection")) {
                continue;
            }

            nPages += section.getNPages();
            // The root takes the binding direction of the first section that supplies one while
            // its own is null or empty.
            if (null == root.getBindingDirection() || root.getBindingDirection().equals("")) {
                root.setBindingDirection(section.getBindingDirection());
            }

            // Keyed on model index 0, so the root path is set only when the first model is not a
            // CombineSection; e.g. a section at .../binding/A puts the root at .../binding/_.db.
            if (0 == i) {
                root.setIsUpdate(true);
                String secPath = section.getPath();
                File f = new File(secPath);
                File bindingDir = f.getParentFile();
                File dbPath = new File(bindingDir, "_.db");
                root.setPath(dbPath.getAbsolutePath());
            }
            // An empty root is seeded with this section's pages, numbered 1..n for order and total
            // order. The merge below is skipped for this section.
            if (null == root.getSectionPageSetting() || 0 == root.getSectionPageSetting().sizeSectionPage()) {
                SectionPageSetting newrootsps = root.getSectionPageSetting();
                if (null == root.getSectionPageSetting()) {
                    newrootsps = new SectionPageSetting(root);
                }
                int numberOfPages = section.getSectionPageSetting().sizeSectionPage();
                for (int p = 0; p < numberOfPages; p++) {
                    SectionPage pg = section.getSectionPageSetting().getSectionPage(p);
                    if (!section.getImpositionType().equals("MixedSize")) {
                        pg.setPageSize(section.getPageSize());
                    }
                    pg.setTotalOrder(p + 1);
                    pg.setOrder(p + 1);
                    ref.put(pg.getPageOrderNumber(), section.getSectionName());
                    newrootsps.addSectionPage(pg);
                }
                writeXml(new XMLManagerForSection(), section, new File(section.getPath(), "section.xml"));
                continue;
            }
            // Otherwise each section page is matched to the root page with the same page order
            // number.
            if (null != section.getSectionPageSetting() && 0 != section.getSectionPageSetting().sizeSectionPage()) {
                int numberOfPages = section.getSectionPageSetting().sizeSectionPage();
                for (int p = 0; p < numberOfPages; p++) {
                    SectionPage pg1 = section.getSectionPageSetting().getSectionPage(p);
                    ref.put(pg1.getPageOrderNumber(), section.getSectionName());
                    boolean added = false;
                    int nRoot = root.getSectionPageSetting().sizeSectionPage();
                    for (int q = 0; q < nRoot; q++) {
                        SectionPage qp = root.getSectionPageSetting().getSectionPage(q);
                        if (pg1.getPageOrderNumber().equals(qp.getPageOrderNumber())) {
                            // The root's first assigned page and unoutputted flag replace the
                            // section's. A root page with no assignment clears the section's
                            // assignment.
                            if (qp.sizeAssignedPage() != 0) {
                                AssignedPage rootp = qp.getAssignedPage(0);
                                if (null != rootp) {
                                    pg1.clearAssignedPage();
                                    // assignedpage保持
                                    pg1.addAssignedPage(rootp);
                                    // skip保持
                                    pg1.setIsUnoutputtedPage(qp.getIsUnoutputtedPage());
                                }
                            } else {
                                pg1.clearAssignedPage();
                            }
                            // Order values flow from section to root, while proof count and
                            // checking flow from root to section only when the root has them.
                            qp.setTotalOrder(pg1.getTotalOrder());
                            qp.setOrder(pg1.getOrder());
                            if (null != qp.getPageProofCount()) {
                                pg1.setPageProofCount(qp.getPageProofCount());
                            }
                            if (null != qp.getPageProofChecking()) {
                                pg1.setPageProofChecking(qp.getPageProofChecking());
                            }
                            // 完全空の場合
                            if (null == qp.getPagenation()|| qp.getPagenation().equals("")) {
                                if (!"OK".equals(qp.getPageProofChecking())) {
                                    qp.setPagenation(section.getSectionName() + pg1.getTotalOrder());
                                } else {
                                    pg1.setPagenation("");
                                }
                            } else {
                                pg1.setPagenation(qp.getPagenation());
                            }
                            if (!section.getImpositionType().equals("MixedSize")) {
                                qp.setPageSize(section.getPageSize());
                            } else {
                                qp.setPageSize(pg1.getPageSize());
                            }

                            root.getSectionPageSetting().setSectionPage(q, qp);
                            added = true;
                            break;
                        }
                    }
                    // An unmatched page is inserted before the first root page with a larger page
                    // order number, keeping ascending order; e.g. root numbers 1, 2, 5 and a new 3
                    // put it at index 2. Without a number it is appended.
                    if (!added) {
                        if (!section.getImpositionType().equals("MixedSize")) {
                            pg1.setPageSize(section.getPageSize());
                        }
                        // 新増ページ
                        if (null != pg1.getPageOrderNumber()) {
                            boolean match = false;
                            int nRoot2 = root.getSectionPageSetting().sizeSectionPage();
                            for (int j = 0; j < nRoot2; j++) {
                                SectionPage qp = root.getSectionPageSetting().getSectionPage(j);
                                if (null != qp.getPageOrderNumber()
                                        && qp.getPageOrderNumber().intValue() > pg1.getPageOrderNumber().intValue()){
                                    root.getSectionPageSetting().addSectionPage(j, pg1);
                                    match = true;
                                    break;
                                }
                            }
                            if (!match) {
                                root.getSectionPageSetting().addSectionPage(pg1);
                            }

                        } else {
                            root.getSectionPageSetting().addSectionPage(pg1);
                        }
                    }
                }
            }
            writeXml(new XMLManagerForSection(), section, new File(section.getPath(), "section.xml"));
        }
        // The page count never drops below the root's existing count, and a sum of 0 keeps it.
        if (nPages == 0 || root.getNPages() > nPages) {
            nPages = root.getNPages();
        }
        root.setNPages(nPages);

        AutoPilot4Section autoPilot4Section = matroot.getAutoPilot4Section();
        OutputWorkFlowRef owRef = autoPilot4Section.getOutputWorkFlowRef();
        // The autopilot page count is updated only when the root has an OutputWorkFlowRef.
        if (null != owRef) {
            autoPilot4Section.setIsUpdate(true);
            owRef.setNPages(nPages);
        }
        return ref;
    }

    /**
     * autopilot4sectionをファイルに保存します。
     */
    void flushAutoPilot4Section() {
        // A root model must exist. The folder is created before the XML file is written into it.
        AutoPilot4Section autoPilot4Section = mModel.getRootOutputWorkflowModel().getAutoPilot4Section();
        autoPilot4Section.setIsUpdate(true);
        if (!new File(autoPilot4Section.getPath()).exists()) {
            new File(autoPilot4Section.getPath()).mkdirs();
        }
        writeXml(new XMLManagerForAutoPilot4Section(),
                autoPilot4Section,
                new File(autoPilot4Section.getPath(),
                        "autopilot4section.xml"));
    }

    /**
     * rootsectionをファイルに保存します。
     */
    private void flushRootSection() {
        flushAutoPilot4Section();
        SectionProperty section = mModel.getRootOutputWorkflowModel().getSectionProperty();
        // Root pages are renumbered 1..NPages for order, page order number and total order, so the
        // setting must hold at least NPages pages.
        for (int i = 0; i < section.getNPages(); i++) {
            SectionPage pg = section.getSectionPageSetting().getSectionPage(i);
            pg.setOrder(i + 1);
            pg.setPageOrderNumber(new Integer(i + 1));
            pg.setTotalOrder(i + 1);
        }
        // rootsection.xml保存
        writeXml(new XMLManagerForSection(), section, new File(section.getPath(), "section.xml"));
    }
}
