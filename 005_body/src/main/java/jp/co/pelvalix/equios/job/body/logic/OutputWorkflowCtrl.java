package jp.co.pelvalix.equios.job.body.logic;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import javax.xml.parsers.ParserConfigurationException;
import jp.co.pelvalix.egleg.coreofa.RecorderAllList;
import jp.co.pelvalix.egleg.coreutil.OptionalFileException;
import jp.co.pelvalix.egleg.coreutil.RecorderInfo;
import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.ofa.OfaException;
import jp.co.pelvalix.egleg.ofa.finisher.DS_FinishDirectionEntry;
import jp.co.pelvalix.egleg.ofa.finisher.DS_SectionLink;
import jp.co.pelvalix.egleg.ofa.finisher.PostPressEnum;
import jp.co.pelvalix.egleg.ofa.media.Media;
import jp.co.pelvalix.egleg.ofa.media.MediaDB;
import jp.co.pelvalix.egleg.ofa.printer.LocalPrinterUtility;
import jp.co.pelvalix.egleg.ofa.printer.PrinterInfo;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.SystemFolderStructure;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionPath;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.PageSizeData;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.NombreSettingModel;
import jp.co.pelvalix.equios.eqimp.ifc.data.device.IDeviceMediaInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.file.FileUtil;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderException;
import jp.co.pelvalix.equios.job.body.logic.eqimp.ImpositionUpdater;
import jp.co.pelvalix.equios.job.body.logic.eqimp.JobInfo;
import jp.co.pelvalix.equios.job.body.logic.eqimp.PrinterToDeviceMediaInfo;
import jp.co.pelvalix.equios.job.body.logic.eqimp.SectionImpParam;
import jp.co.pelvalix.equios.job.body.logic.eqimp.SectionJobImpDiff;
import jp.co.pelvalix.equios.job.body.logic.eqimp.WorkflowImpParam;
import jp.co.pelvalix.equios.job.body.logic.ow.CreateOutputWorkflowModelMatrix;
import jp.co.pelvalix.equios.job.body.logic.ow.OutputWorkflowModel;
import jp.co.pelvalix.equios.job.body.logic.ow.OutputWorkflowModelMatrix;
import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.RootDataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;
import jp.co.pelvalix.equios.job.body.model.base.XYPair;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.TicketPublishingTarget;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.AutoPilot4Section;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.ImpositionSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.OutputWorkFlowPartRef;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.OutputWorkFlowRef;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.XMLManagerForAutoPilot4Section;
import jp.co.pelvalix.equios.job.body.model.impl.xml.foldcatalogorders.FoldCatalogOrders;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputplate.ColorantAlias;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputplate.ColorantControl;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputplate.DeviceColorantOrder;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputplate.OutputPlate;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputplate.ScreeningParams;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputplate.XMLManagerForOutputPlate;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputsetting.OutputSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputsetting.XMLManagerForOutputSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.LinkedPartList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.OutputWorkFlowPart;
import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.OutputWorkFlowPartList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.XMLManagerForOw;
import jp.co.pelvalix.equios.job.body.model.impl.xml.owl.OutputWorkFlow;
import jp.co.pelvalix.equios.job.body.model.impl.xml.owl.OutputWorkFlowList;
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
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.ColorantOrder;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.MacroValues;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPageSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SeparationSpec;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SimpleAccessory;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.XMLManagerForSection;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.KeepSurfaceOrderControl;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.XMLManagerForSurfaceList;
import jp.co.pelvalix.equios.unit.ofa.remote.PrinterInfoRemoteAccessor;
import jp.co.pelvalix.equios.unit.ofa.remote.ServerFileAccessorWrapper;
import jp.co.pelvalix.swc.util.FileOperation;
import jp.co.pelvalix.swc.util.NameUtilities;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;
import org.xml.sax.SAXException;

/**
 * 部単位でのモデル操作と維持を行うコントローラです。<BR>
 */
public class OutputWorkflowCtrl {

    /** 出力ワークフローモデル配列 */
    private OutputWorkflowModelMatrix mModel = null;

    /** 面付けコントローラ */
    private ImpositionCtrl mImpositionCtrl = null;

    /** セクションのジョブ面付けの差分 */
    private List<SectionJobImpDiff[]> mSectionJobImpDiffArrayList = new ArrayList<SectionJobImpDiff[]>();

    /** セクション構成管理 */
    private SectionConfiguration mSectionConfiguration = null;

    /** インフォファイル参照インターフェース */
    private InfoFileAccessor mInfoFileAccessor = null;

    /** 後処理のワークフロー */
    private PostPressWorkFlow mPostPressWorkFlow = null;

    /**
     * プロダクトプロパティからコントロールModelを生成する。
     * 
     * @param productProperty
     */
    public OutputWorkflowCtrl(ProductProperty productProperty) {
        // Client-side variant: isServer is false, so printer, media and recorder lookups made
        // during imposition go through CreateInfoFileAccessorOnlyClient, which wraps a
        // ServerFileAccessorWrapper.
        initialize(productProperty, false);
    }

    /**
     * プロダクトプロパティからコントロールModelを生成する。
     * 
     * @param productProperty
     * @param isServer サーバサイドならtrue
     */
    public OutputWorkflowCtrl(ProductProperty productProperty, boolean isServer) {
        // isServer affects only which InfoFileAccessor implementation initialize installs; model
        // creation, root creation and section configuration are the same on both sides.
        initialize(productProperty, isServer);
    }

    /**
     * 初期化する.
     * 
     * @param productProperty
     * @param isServer サーバサイドならtrue
     */
    private void initialize(ProductProperty productProperty, boolean isServer) {
        // The matrix is read from the product's files by CreateOutputWorkflowModelMatrix;
        // everything else this controller holds is derived from it.
        CreateOutputWorkflowModelMatrix creator = new CreateOutputWorkflowModelMatrix(productProperty);
        mModel = creator.getOutputWorkflowModelMatrix();
        // When the builder yields no matrix the controller stays empty: isControl then reports
        // false, and the imposition controller, section configuration and info accessor are left
        // null, so page and imposition methods cannot be used on this instance.
        if (mModel == null) {
            // モデルが生成できなかった
            return;
        }

        // A product saved without a root section gets one built in memory here, before
        // SectionConfiguration is created, so page-range lookups are made over a matrix that has a
        // root model.
        if (mModel.getRootOutputWorkflowModel() == null) {
            // ROOTセクションがない。作成
            addRootSection(productProperty);
        }

        // Used by the Callable list built in execute to run one imposition folder per task.
        mImpositionCtrl = new ImpositionCtrl();

        // Page-range questions asked throughout this class (start and end pages of a section,
        // which section holds a page, inner or saddle-stitched checks, partner pages) are answered
        // by this object over the matrix passed here.
        mSectionConfiguration = new SectionConfiguration(mModel);

        // Server side reads printer, media DB and recorder lists from the local system folder;
        // client side asks through ServerFileAccessorWrapper; both return null when data is
        // missing.
        if (isServer) {
            mInfoFileAccessor = new CreateInfoFileAccessorOnlyServer();
        } else {
            mInfoFileAccessor = new CreateInfoFileAccessorOnlyClient();
        }
    }

    /**
     * 後処理のワークフローを取得する
     * 
     * @return 後処理のワークフロー
     * 
     */
    public PostPressWorkFlow getPostPressWorkFlow() {
        // Null until createPostPressWorkFlow or createPostPressModelFromSection has run, and null
        // again after removePostPressSetting; post-press methods that dereference it need it set
        // first.
        return mPostPressWorkFlow;
    }

    /**
     * 出力ワークフローモデル配列を保持しているかを返す。
     * 
     * @return true ... モデルを保持している
     *         <p>
     *         false ... モデルを保持していない
     *         </p>
     */
    public boolean isControl() {
        // A matrix built from a ProductProperty can be null when creation failed; the constructor
        // taking a matrix stores whatever it is given, including null.
        if (mModel == null) {
            return false;
        }

        return true;
    }

    /**
     * コンストラクタ
     * 
     * @param model 出力ワークフローモデル配列
     */
    public OutputWorkflowCtrl(OutputWorkflowModelMatrix model) {
        // Only the matrix is set: the imposition controller, section configuration and info
        // accessor stay null, so page edits, start/end page lookups and imposition updates need an
        // instance built from a ProductProperty, and imposition also needs setInfoFileAccessor.
        mModel = model;
    }

    /**
     * 生成されていないROOT部の生成
     * 
     * @param productProperty プロダクト
     */
    public void addRootSection(ProductProperty productProperty) {
        // ROOT部がない場合、項目だけ追加
        // ROOT部のセクションプロパティ作成
        SectionProperty sectionProperty = ImpObjectCoordinator.createSectionProperty(
                -1, "_",
                "Normal",
                "MixedSize");
        // The root lives in a folder named "_.db" directly under the product path, the same place
        // updateRootSection later derives from the first section's folder.
        sectionProperty.setPath(new File(
                productProperty.getPath(), "_.db")
                .getAbsolutePath());
        // "_" is the name every lookup by name treats as the root: getOutputWorkFlowModel returns
        // the root model for it and getSectionIndex returns -1.
        sectionProperty.setSectionName("_");
        // isRoot true makes createOutputWorkflowModel record the root name on the product and skip
        // all section-list and section-link handling, so storing the model is left to the next
        // line.
        OutputWorkflowModel outputWorkflowModel =
                createOutputWorkflowModel(sectionProperty, true);
        mModel.setRootOutputWorkflowModel(outputWorkflowModel);
    }

    /**
     * セクション追加
     * 
     * @param prop セクションプロパティ
     */
    public void addSection(SectionProperty prop) {
        // createOutputWorkflowModel inserts the new model into the model list and a matching link
        // into the product, ordered by first-branch index, and computes the section's branches.
        createOutputWorkflowModel(prop, false);
    }

    /**
     * 新しいセクションにより、出力ワークFlowのモデルを生成する <BR>
     * 該当セクションのみの処理です <BR>
     * 
     * @param sectionProperty セクションプロパティ
     * @param isRoot セクションがROOTかどうか
     */
    private OutputWorkflowModel createOutputWorkflowModel(SectionProperty sectionProperty, boolean isRoot) {
        // All pieces of a section model are created together; one random ID is shared by the
        // auto-pilot's workflow reference and the new workflow-list entry, and is how
        // removeOutputWorkFlow and moveSection later find the entry for a section.
        OutputWorkflowModel outputWorkflowModel = new OutputWorkflowModel();

        // セクションプロパティ設定
        outputWorkflowModel.setSectionProperty(sectionProperty);
        outputWorkflowModel.setSectionName(sectionProperty.getSectionName());

        // 共有IDの作成
        String workFlowID = createWorkFlowID();

        // オートパイロットを作成
        AutoPilot4Section autoPilot = createAutoPilot4Section(sectionProperty, workFlowID);
        // The auto-pilot is placed at the section's own folder and carries a workflow reference
        // holding the shared ID and the current page count.
        outputWorkflowModel.setAutoPilot4Section(autoPilot);

        // 出力ワークフロー作成
        OutputWorkFlow outputWorkFlow = createOutputWorkFlow(sectionProperty, workFlowID);
        // Appends an entry with the shared ID to the product-wide workflow list, loading or
        // creating that list on first use; returns null when the list cannot be read or written,
        // leaving the model without a workflow entry.
        outputWorkflowModel.setOutputWorkFlow(outputWorkFlow);

        // 出力ワークフローパーツリスト作成
        List<OutputWorkFlowPart> l = createOutputWorkFlowPartList(sectionProperty);
        // The section's own part list normally starts empty; part columns are added afterwards
        // through addOutputWorkFlowPartRef, which also registers each part in the shared part
        // list.
        outputWorkflowModel.setOutputWorkFlowPartList(l);

        ProductProperty productProperty = mModel.getProductProperty();
        // The root is not placed in the model list or the product links; only its name is recorded
        // on the product.
        if (isRoot) {
            productProperty.setRootSectionName(sectionProperty.getSectionName());
        } else {

            // In a saddle-stitched product the root's page count is raised to the total of all
            // non-combine sections plus the new one while branches are computed, because
            // updateSectionBranch uses the larger of root and section counts to find partner
            // pages. Example: root 16, sections 8 and 8, new section 8 gives 24 during the call,
            // then 16 again afterwards.
            if (mModel.getProductProperty().getBindingType().equals("SaddleStitch")) {

                int allPage = 0;
                // The new section is not in the list yet, so its pages are added separately after
                // this loop.
                for (int i = 0; i < mModel.getOutputWorkflowModelList().size(); i++) {
                    OutputWorkflowModel owm = mModel.getOutputWorkflowModelList().get(i);

                    // CombineSection以外のページ数を合計する
                    if (!owm.getSectionProperty().getImpositionType().equals("CombineSection")) {
                        allPage += owm.getSectionProperty().getNPages();
                    }
                }

                // 新規作成部のページ数を加算
                allPage += sectionProperty.getNPages();

                int rootPage = mModel.getRootOutputWorkflowModel().getSectionProperty().getNPages();

                // The count is only raised: when the sections add up to fewer pages than the root
                // already has, the root's own count is used for the partner calculation.
                if (allPage >= rootPage) {
                    // 作成部のページ数の方が大きければ
                    mModel.getRootOutputWorkflowModel().getSectionProperty().setNPages(allPage);
                }

                // fieldChange true lets updateSectionBranch also create any missing page entries
                // of a saddle-stitched section, named after the section.
                updateSectionBranch(sectionProperty, true);

                // Restores the saved count, so adding a section leaves the root's page count as it
                // was.
                mModel.getRootOutputWorkflowModel().getSectionProperty().setNPages(rootPage);
            } else {
                // Other binding types need no enlarged root, because only the saddle-stitch branch
                // reads the total page count.
                updateSectionBranch(sectionProperty, true);
            }

            // The link records the section name and its page-assign method; it is inserted at the
            // same position as the model so product link i and model i describe the same section.
            SectionLink sectionLink = new SectionLink(productProperty);
            sectionLink.setSectionName(sectionProperty.getSectionName());
            sectionLink.setType(sectionProperty.getPageAssignMethod());

            // add stays true, meaning append, unless a section with a larger first-branch index is
            // found.
            boolean add = true;
            int location = 0;
            // The loop stops at the first match, so location ends as the first model whose
            // first-branch index is larger than the new section's. Models with a null index, or a
            // new section with a null index, never move the position. If no larger index is found,
            // the section is appended.
            for (int i = 0; i < mModel.getOutputWorkflowModelList().size(); i++) {
                OutputWorkflowModel owm = mModel.getOutputWorkflowModelList().get(i);
                // branch 設定ミスがある時
                if (sectionProperty.getBranch1st_Index() == null) {
                    continue;
                }
                if (owm.getSectionProperty().getBranch1st_Index() == null) {
                    continue;
                }
                if (sectionProperty.getBranch1st_Index() < owm.getSectionProperty()
                        .getBranch1st_Index()) {
                    // Insert before that section instead of appending.
                    add = false;
                    location = i;
                    break;
                }
            }

            // Productに部情報を追加
            if (add) {
                // Appending to both keeps the product links and the model list the same length and
                // in the same order.
                productProperty.addSectionLink(sectionLink);
                mModel.getOutputWorkflowModelList().add(outputWorkflowModel);
            } else {

                // Inserting at the same position in both keeps link order and model order aligned;
                // updateSection(prop, int) relies on that alignment.
                productProperty.addSectionLink(location, sectionLink);
                mModel.getOutputWorkflowModelList().add(location, outputWorkflowModel);
            }
        }

        // For a non-root section the returned model is already in the matrix; for the root the
        // caller stores it.
        return outputWorkflowModel;
    }

    /**
     * 指定されたsectionを変更された内容にあわせて、peergroup 部の内容も更新する。<br>
     * 
     * @param inputSection 入力された section
     * @param fieldChange フィールドが変更された場合のみ設定
     * @note : ペアグループの設定値を算出する。
     */
    private void updateSectionBranch(SectionProperty inputSection, boolean fieldChange) {
        // プロダクト情報を設定。
        ProductProperty productProperty = mModel.getProductProperty();

        // CombineSection は対象外. A section without a binding type has no branches to work out
        // either, as the job importers leave them.
        if (inputSection.getImpositionType().equals("CombineSection") || inputSection.getBindingType() == null) {
            return;
        }

        // The first-branch index is kept as input; the first size and the whole second branch are
        // cleared and recomputed below, so a combination that matches no case leaves them null. A
        // product with no binding type is set to PerfectBound permanently and the method runs
        // again with it.
        inputSection.setBranch1st_Size(null);
        inputSection.setBranch2nd_Index(null);
        inputSection.setBranch2nd_Size(null);

        // プロダクト情報のバインディングタイプがない場合は PB と設定して再度処理する
        if (productProperty.getBindingType() != null) {

            // Cover product: a saddle-stitched section whose first branch starts at page 1 is
            // split into two halves, the second placed at the end of the book; one starting
            // elsewhere gets two contiguous halves.
            if (productProperty.getBindingType().equals("PerfectBoundWithCover")) {
                // 依存タイプ１
                if (inputSection.getBindingType().equals("SaddleStitch")) {
                    if (inputSection.getBranch1st_Index().equals(1)) {
                        //※仕切外PBタイプセクションのブランチを算出
                        // 1st 
                        inputSection.setBranch1st_Size(inputSection.getNPages() / 2);
                        // 2nd
                        int indexNo = 0;
                        // 余白を含めたページ数からindexを算出する
                        indexNo = getTotalPageNumber(inputSection) - 1;
                        // Second half ends on the book's last page. Example: a 4-page section in a
                        // 32-page book gives first branch at 1 with size 2 and second branch at 31
                        // with size 2, covering pages 1, 2, 31 and 32.
                        inputSection.setBranch2nd_Index(indexNo);
                        inputSection.setBranch2nd_Size(inputSection.getNPages() / 2);

                    } else {
                        //※仕切内PBタイプセクションのブランチを算出
                        // 1st
                        inputSection.setBranch1st_Size(inputSection.getNPages() / 2);
                        // 2nd
                        inputSection.setBranch2nd_Index(inputSection.getBranch1st_Index()
                                + inputSection.getBranch1st_Size());
                        // Contiguous halves. Example: first index 5 and 8 pages give sizes 4 and 4
                        // with the second half starting at 9, covering pages 5 to 12.
                        inputSection.setBranch2nd_Size(inputSection.getNPages() / 2);
                        // ページ情報も変更
                        int pages = inputSection.getBranch1st_Size() + inputSection.getBranch2nd_Size();
                        // The count is rewritten from the halves, so an odd count loses one page:
                        // 7 pages become 3 + 3 = 6.
                        inputSection.setNPages(pages);
                    }
                } else {
                    // 依存タイプ２ - サイズは設定するが、ブランチは生成しない
                    if (inputSection.getBindingType().equals("PerfectBound")
                            || inputSection.getBindingType().equals("PerfectBoundWithCover")) {
                        // Perfect-bound sections in a cover product get one branch holding all
                        // their pages and no second branch.
                        inputSection.setBranch1st_Size(inputSection.getNPages());
                    }
                }
            } else if (productProperty.getBindingType().equals("SaddleStitch")) {
                // プロダクト情報がSSである場合、部の開始ページが指定されている場合のみ設定
                if (inputSection.getBranch1st_Index() != null) {
                    // 1st
                    inputSection.setBranch1st_Size(inputSection.getNPages() / 2);
                    // 2nd
                    int mSaddleStichtNumber = SaddleStitchCalculate.getSaddleStitchNumber(inputSection.getBindingType(),
                            getTotalPageNumber(inputSection), inputSection.getBranch1st_Index()
                            + inputSection.getBranch1st_Size() - 1);
                    // Saddle-stitch product: the second branch starts at the page
                    // SaddleStitchCalculate pairs with the last page of the first branch, computed
                    // over the larger of root and section page counts. Sections without a first
                    // index are left with no branches at all.
                    inputSection.setBranch2nd_Index(mSaddleStichtNumber);
                    inputSection.setBranch2nd_Size(inputSection.getNPages() / 2);
                    // ページ情報も変更
                    int pages = inputSection.getBranch1st_Size() + inputSection.getBranch2nd_Size();
                    // As with the other saddle cases, an odd page count is rounded down to an even
                    // one by the two halves.
                    inputSection.setNPages(pages);
                }
            } else if (productProperty.getBindingType().equals("PerfectBound")) {
                // PB - Normal or SS
                if (inputSection.getBindingType().equals("PerfectBound")
                        || inputSection.getBindingType().equals("PerfectBoundWithCover")) {
                    // 全て同じとみなす
                    inputSection.setBranch1st_Size(inputSection.getNPages());
                } else if (inputSection.getBindingType().equals("SaddleStitch")) {
                    //1st
                    inputSection.setBranch1st_Size(inputSection.getNPages() / 2);
                    //2nd
                    inputSection.setBranch2nd_Index(inputSection.getBranch1st_Index()
                            + inputSection.getBranch1st_Size());
                    // Perfect-bound product with a saddle-stitched section: the halves are
                    // contiguous. Example: first index 9 and 6 pages give pages 9 to 11 and 12 to
                    // 14.
                    inputSection.setBranch2nd_Size(inputSection.getNPages() / 2);
                    // ページ情報も変更
                    int pages = inputSection.getBranch1st_Size() + inputSection.getBranch2nd_Size();
                    inputSection.setNPages(pages);
                }
            }

            // Callers that changed a section's fields pass true; rebuilds from already stored data
            // pass false so existing page entries are left alone.
            if (fieldChange) {
                if (inputSection.getBindingType().equals("SaddleStitch")) {
                    // 足りないセクションページを作成する
                    if (inputSection.getNPages() > inputSection
                            .getSectionPageSetting().sizeSectionPage()) {
                        // When the section has fewer page entries than NPages, every slot from 0
                        // to NPages-1 is rebuilt with replace mode: existing entries are
                        // overwritten by fresh pages and missing ones appended. Example: section
                        // "A" with 4 pages but 2 entries ends with pages named A1 to A4.
                        for (int jj = 0; jj < inputSection.getNPages(); jj++) {
                            createSectionPage(inputSection, jj, jj, inputSection.getSectionName()
                                    + (jj + 1), true);
                        }
                    }
                }
            }
        } else {
            // 強制的に PB と設定してしまう。
            productProperty.setBindingType("PerfectBound");
            // 再帰 
            updateSectionBranch(inputSection, fieldChange);
        }
    }

    /**
     * オートパイロット作成
     * 
     * @param prop セクションプロパティ
     * @param workFlowID ワークフローID
     */
    private AutoPilot4Section createAutoPilot4Section(SectionProperty prop, String workFlowID) {
        // The new record is flagged as updated and placed at the section folder, which is where
        // originalflush later writes autopilot4section.xml.
        AutoPilot4Section autoPilot = new AutoPilot4Section();
        autoPilot.setIsUpdate(true);
        autoPilot.setPath(prop.getPath());

        // 出力ワークフロー参照の作成
        OutputWorkFlowRef outputWorkFlowRef = createOutputWorkFlowRef(prop, autoPilot, workFlowID);
        // The auto-pilot's workflow reference is what every column-level method reads to find part
        // references by position.
        autoPilot.setOutputWorkFlowRef(outputWorkFlowRef);
        return autoPilot;
    }

    /**
     * OutputWorkFlowRef生成処理
     * 
     * @param prop セクションプロパティ
     * @param autoPilot OutputWorkFlowRefを所有するオートパイロット
     * @param workFlowID ワークフローID
     */
    private OutputWorkFlowRef createOutputWorkFlowRef(SectionProperty prop, AutoPilot4Section autoPilot,
            String workFlowID) {
        // The reference is owned by the given auto-pilot; its page count is copied now and
        // refreshed by updateSection and updateRootSection.
        OutputWorkFlowRef ref = new OutputWorkFlowRef(autoPilot);
        ref.setNPages(prop.getNPages());
        // RefIDの設定
        ref.setRefID(workFlowID);
        return ref;
    }

    /**
     * OutputWorkflow生成処理
     * 
     * @param prop セクションプロパティ
     * @param workFlowID ワークフローID
     */
    private OutputWorkFlow createOutputWorkFlow(SectionProperty prop, String workFlowID) {
        // 起点となるファイルの取得
        OutputWorkFlowList outputWorkFlowList = mModel.getOutputWorkFlowList();

        // 作業用ハンドル
        OutputWorkFlowList work = null;

        // Listが存在しない場合、新たに生成する
        if (outputWorkFlowList == null) {
            // The workflow list is shared by all sections, so it is loaded or created only when
            // the matrix has none yet. Its file is located from the section path: three parent
            // steps up gives a folder whose name is handed to JobFolderStructure.getOwlXml and
            // whose parent holds the result. Example: /a/b/c/d/S.db climbs to /a/b, so the file
            // name is built from "b" under /a.
            File file = new File(prop.getPath());

            // 3階層上のフォルダを基準にする
            file = file.getParentFile().getParentFile().getParentFile();
            // OWLファイル存在チェック
            File owlFile = new File(file.getParentFile().getAbsolutePath(),
                    JobFolderStructure.getOwlXml(file.getName()));
            // An existing file is read; a parse or read failure is logged and null returned, so
            // the new model gets no workflow entry.
            if (owlFile.exists()) {
                try {
                    work = (OutputWorkFlowList) getJobModelObject(new XMLManagerForOwl(), owlFile);
                    // The list's path is the folder holding that file; originalflush writes
                    // "owl.xml" into this folder.
                    work.setPath(new File(file.getParentFile().getAbsolutePath(),
                            JobFolderStructure.getOwlXml(file.getName())).getParent());
                    mModel.setOutputWorkFlowList(work);
                } catch (JobModelFinderException e) {
                    LoggerHolder.getLogger().error(
                            new LogMessage("caught unsolved exception." + e.getMessage(),
                                    "createOutputWorkFlow()", "OutputWorkflowCtrl"));
                    return null;
                }
            } else {
                // 作業用ハンドルに生成
                work = new OutputWorkFlowList();
                // mModel に貼り付ける
                work.setPath(new File(file.getParentFile().getAbsolutePath(),
                        JobFolderStructure.getOwlXml(file.getName())).getParent());
                // The new, empty list is attached to the matrix before it is written, so the
                // matrix keeps it even when writing fails and null is returned.
                mModel.setOutputWorkFlowList(work);

                try {
                    XMLManagerForOwl owl = new XMLManagerForOwl();
                    // The empty list is written at once, so the file exists for the next model
                    // built from this product.
                    owl.write(work, owlFile);
                } catch (IOException e) {
                    LoggerHolder.getLogger().error(
                            new LogMessage("caught unsolved exception." + e.getMessage(),
                                    "createOutputWorkFlow()", "OutputWorkflowCtrl"));
                    return null;
                }
            }
        }

        // work is still null only when the matrix already held a list; reuse it.
        if (work == null) {
            // すでにListが存在する場合、単純に workに貼り付ける
            work = outputWorkFlowList;
        }

        // 新しく追加する出力ワークフローの生成を行う
        OutputWorkFlow outputWorkFlow = new OutputWorkFlow(work);
        // ワークフローIDの設定
        // Refと共有するIDを設定する
        outputWorkFlow.setID(workFlowID);
        // Appended at the end of the shared list; moveSection reorders entries later to follow the
        // section order.
        work.addOutputWorkFlow(outputWorkFlow);

        return outputWorkFlow;
    }

    /**
     * OutputWorkflowPartList生成処理
     * 
     * @param prop セクションプロパティ
     */
    private List<OutputWorkFlowPart> createOutputWorkFlowPartList(SectionProperty prop) {
        // 起点となるファイルの取得
        if (mModel.getOutputWorkFlowPartList() == null) {
            // Same location rule as for the workflow list, but for the product-wide part list,
            // named through JobFolderStructure.getOwXml; it is loaded or created once per matrix.
            File file = new File(prop.getPath());

            // 3階層上のフォルダを基準にする
            file = file.getParentFile().getParentFile().getParentFile();
            // OWファイル存在チェック
            File owFile = new File(file.getParentFile().getAbsolutePath(),
                    JobFolderStructure.getOwXml(file.getName()));

            if (owFile.exists()) {
                try {
                    // A read failure is logged and null returned, leaving the new model without a
                    // part list.
                    OutputWorkFlowPartList work = (OutputWorkFlowPartList) getJobModelObject(new XMLManagerForOw(),
                            owFile);
                    work.setPath(new File(file.getParentFile().getAbsolutePath(),
                            JobFolderStructure.getOwXml(file.getName())).getParent());
                    mModel.setOutputWorkFlowPartList(work);
                } catch (JobModelFinderException e) {
                    LoggerHolder.getLogger().error(
                            new LogMessage("caught unsolved exception." + e.getMessage(),
                                    "createOutputWorkFlow()", "OutputWorkflowCtrl"));
                    return null;
                }
            } else {
                // 作業用ハンドルに生成
                OutputWorkFlowPartList work = new OutputWorkFlowPartList();
                // mModel に貼り付ける
                work.setPath(new File(file.getParentFile().getAbsolutePath(),
                        JobFolderStructure.getOwXml(file.getName())).getParent());
                // As with the workflow list, the empty part list is attached before it is written.
                mModel.setOutputWorkFlowPartList(work);
                try {
                    XMLManagerForOw ow = new XMLManagerForOw();
                    ow.write(work, owFile);
                } catch (IOException e) {
                    LoggerHolder.getLogger().error(
                            new LogMessage("caught unsolved exception." + e.getMessage(),
                                    "createOutputWorkFlow()", "OutputWorkflowCtrl"));
                    return null;
                }
            }
        }

        return new ArrayList<OutputWorkFlowPart>();
    }

    /**
     * ルートセクションを更新
     * 
     * @param prop セクションプロパティ
     */
    public void updateRootSection(SectionProperty prop) {
        // Path and page count of the root are refreshed; a controller without a root model ignores
        // the call.
        OutputWorkflowModel model = getRootOutputWorkFlowModel();
        if (model == null) {
            return;
        }
        updateRootSection(prop, model);
    }

    /**
     * セクションを更新
     * 
     * @param prop セクションプロパティ
     * @param sectionName セクション名
     */
    public void updateSection(SectionProperty prop, String sectionName) {
        // getOutputWorkFlowModel maps "_" to the root itself, so the branch below is reached for
        // "_" only when there is no root model.
        OutputWorkflowModel model = getOutputWorkFlowModel(sectionName);

        if (model == null) {
            if (sectionName.equals("_")) {
                updateRootSection(prop);
            }
            return;
        }

        // The section is updated through the product link with the same name; a model whose name
        // has no link is left unchanged.
        for (int index = 0; index < mModel.getProductProperty().sizeSectionLink(); index++) {
            SectionLink link = mModel.getProductProperty().getSectionLink(index);
            if (link.getSectionName().equals(sectionName)) {
                updateSection(prop, link, model);
                return;
            }
        }
    }

    /**
     * セクションを更新
     * 
     * @param prop セクションプロパティ
     * @param index セクションのインデックス
     */
    public void updateSection(SectionProperty prop, int index) {
        // The model index doubles as the product link index, which relies on links and models
        // being kept in the same order.
        OutputWorkflowModel model = getOutputWorkFlowModel(index);
        if (model == null) {
            return;
        }
        SectionLink sectionLink = mModel.getProductProperty().getSectionLink(index);
        updateSection(prop, sectionLink, model);
    }

    /**
     * ルートセクションを更新
     * 
     * @param prop セクションプロパティ
     * @param model 更新対象の OutputWorkFlowModel
     */
    private void updateRootSection(SectionProperty prop, OutputWorkflowModel model) {
        // まずセクションプロパティを参照して関係する物を取得する。

        AutoPilot4Section ap = model.getAutoPilot4Section();
        // Path and page-count changes are pushed into the auto-pilot and its workflow reference;
        // unlike updateSection no folder is renamed and no branches are recomputed.
        ap.setPath(prop.getPath());

        OutputWorkFlowRef reference = ap.getOutputWorkFlowRef();
        if (reference != null) {
            reference.setNPages(prop.getNPages());
        }

        // 自身の部情報の更新
        model.setSectionProperty(prop);

        // Each surface list and output plate at position i is repointed to <section path>/<refID
        // of part reference i>.db, so the part-reference order must match the order of those
        // lists.
        String path = prop.getPath();

        // 自身の管理しているOutputWorkFlowModelに有効な SurfaceListがある場合は DB Path情報更新
        if (model.getSurfaceListList() != null) {
            for (int index = 0; index < model.getSurfaceListList().size(); index++) {
                OutputWorkFlowPartRef owpr = reference.getOutputWorkFlowPartRef(index);
                model.getSurfaceListList().get(index).setPath(new File(path, owpr.getRefID()
                    + ".db").getAbsolutePath());
            }
        }

        // 自身の管理しているOutputWorkFlowModelに有効なOutputPlateがある場合は DB Path情報更新
        if (model.getOutputPlate() != null) {
            for (int index = 0; index < model.getOutputPlate().size(); index++) {
                OutputWorkFlowPartRef owpr = reference.getOutputWorkFlowPartRef(index);
                model.getOutputPlate().get(index).setPath(new File(path, owpr.getRefID()
                    + ".db").getAbsolutePath());
            }
        }
    }

    /**
     * セクションを更新
     * 
     * @param prop セクションプロパティ
     * @param sectionLink セクション（プロダクトプロパティ内）
     * @param model 更新対象の OutputWorkFlowModel
     */
    private void updateSection(SectionProperty prop, SectionLink sectionLink, OutputWorkflowModel model) {

        // 部名が変更された場合はセクションフォルダの名前も変更する

        AutoPilot4Section ap = model.getAutoPilot4Section();
        // A rename is detected by comparing the product link, which still holds the old name, with
        // the new property name; the folder <old>.db is renamed to <new>.db beside it and
        // section.xml is written there.
        if (!sectionLink.getSectionName().equals(prop.getSectionName())) {
            // The incoming property's path is treated as the section's current folder.
            File sectionFile = new File(prop.getPath());
            File parentFile = sectionFile.getParentFile();
            File newSectionFile = new File(parentFile, prop.getSectionName()
                + ".db");
            // The path is switched before the rename and put back if the rename fails, so prop
            // ends up pointing at whichever folder exists.
            prop.setPath(newSectionFile.getAbsolutePath());
            // When the old path is not an existing directory only the stored path changes; nothing
            // is moved or written.
            if (sectionFile.isDirectory()) {
                if (!sectionFile.renameTo(newSectionFile)) {
                    LoggerHolder.getLogger().error(
                            new LogMessage("failed rename section folder.(" + sectionFile.getAbsolutePath() + ")",
                                    "updateSection", "OutputWorkflowCtrl"));
                    prop.setPath(sectionFile.getAbsolutePath());
                    newSectionFile = sectionFile;
                }
                XMLManagerForSection xmlManagerForSection = new XMLManagerForSection();
                writeXml(xmlManagerForSection, prop, new File(newSectionFile,
                        "section.xml"));
            }
        }
        // The auto-pilot follows the section folder, so surface list and plate files written later
        // land under the new name.
        ap.setPath(prop.getPath());

        OutputWorkFlowRef reference = ap.getOutputWorkFlowRef();
        if (reference != null) {
            reference.setNPages(prop.getNPages());
        }

        // 自身の部情報の更新
        model.setSectionProperty(prop);
        // The link takes the new name, so later name lookups and the next rename check see it.
        sectionLink.setSectionName(prop.getSectionName());
        sectionLink.setType(prop.getPageAssignMethod());

        String path = prop.getPath();

        // 自身の管理しているOutputWorkFlowModelに有効な SurfaceListがある場合は DB Path情報更新
        if (model.getSurfaceListList() != null) {
            // Same repointing as in the root variant, under the possibly renamed folder.
            for (int index = 0; index < model.getSurfaceListList().size(); index++) {
                OutputWorkFlowPartRef owpr = reference.getOutputWorkFlowPartRef(index);
                model.getSurfaceListList().get(index).setPath(new File(path, owpr.getRefID()
                    + ".db").getAbsolutePath());
            }
        }

        // 自身の管理しているOutputWorkFlowModelに有効なOutputPlateがある場合は DB Path情報更新
        if (model.getOutputPlate() != null) {
            for (int index = 0; index < model.getOutputPlate().size(); index++) {
                OutputWorkFlowPartRef owpr = reference.getOutputWorkFlowPartRef(index);
                model.getOutputPlate().get(index).setPath(new File(path, owpr.getRefID()
                    + ".db").getAbsolutePath());
            }
        }

        // 編集と同時にブランチ情報を再構築。

        int allPage = 0;
        // Branches are rebuilt against a root temporarily sized to the sum of all non-combine
        // sections, this one included, as in createOutputWorkflowModel; the root's count is
        // restored afterwards. Example: sections 8, 12 and 4 with root 20 give 24 during the call.
        for (int i = 0; i < mModel.getOutputWorkflowModelList().size(); i++) {
            OutputWorkflowModel owm = mModel.getOutputWorkflowModelList().get(i);

            // CombineSection以外のページ数を合計する
            if (!owm.getSectionProperty().getImpositionType().equals("CombineSection")) {
                allPage += owm.getSectionProperty().getNPages();
            }
        }

        int rootPage = mModel.getRootOutputWorkflowModel().getSectionProperty().getNPages();

        if (allPage >= rootPage) {
            // 作成部のページ数の方が大きければ
            mModel.getRootOutputWorkflowModel().getSectionProperty().setNPages(allPage);
        }

        // fieldChange true lets a saddle-stitched section gain page entries it is now missing.
        updateSectionBranch(prop, true);

        // Puts back the count saved before the temporary raise.
        mModel.getRootOutputWorkflowModel().getSectionProperty().setNPages(rootPage);
    }

    /**
     * root部の出力フローにsurfaceListを追加
     * 
     * @param id surfaceListのID
     */
    public void addRootOutputWorkFlowPartRef(int id) {
        // id is used as the column position of the new part, not as its ID; the ID is generated.
        OutputWorkflowModel model = getRootOutputWorkFlowModel();
        if (model == null) {
            return;
        }
        addOutputWorkFlowPartRef(model, id);
    }

    /**
     * index番目の部の出力フローにsurfaceListを追加
     * 
     * @param index 部のインデックス
     * @param id surfaceListのID
     */
    public void addOutputWorkFlowPartRef(int index, int id) {
        // Index -1 addresses the root, matching getOutputWorkFlowModel(int).
        OutputWorkflowModel model = getOutputWorkFlowModel(index);
        if (model == null) {
            return;
        }
        addOutputWorkFlowPartRef(model, id);
    }

    /**
     * 該当部の出力フローにsurfaceListを追加
     * 
     * @param sectionName 該当部の部名
     * @param id surfaceListのID
     */
    public void addOutputWorkFlowPartRef(String sectionName, int id) {
        // "_" resolves to the root inside getOutputWorkFlowModel, so the fallback below runs only
        // when there is no root model.
        OutputWorkflowModel model = getOutputWorkFlowModel(sectionName);
        if (model == null) {
            if (sectionName.equals("_")) {
                addRootOutputWorkFlowPartRef(id);
            }
            return;
        }
        addOutputWorkFlowPartRef(model, id);
    }

    /**
     * クライアント側のインフォファイル参照。
     */
    private class CreateInfoFileAccessorOnlyClient implements InfoFileAccessor {

        /** サーバサイド ファイルアクセッサ */
        private ServerFileAccessorWrapper mServerFileAccessor = null;

        /**
         * コンストラクタ
         */
        public CreateInfoFileAccessorOnlyClient() {
            // One wrapper per accessor instance; every lookup below goes through it.
            mServerFileAccessor = new ServerFileAccessorWrapper();
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public List<Media> getMediaDBList(String deviceType) {
            try {
                // The media list is requested with a null argument; OptionalFileException is
                // swallowed and null returned, so callers must treat null as not found.
                return mServerFileAccessor.getMediaDB(deviceType).getMedias(null);
            } catch (OptionalFileException e) {
            }
            return null;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public PrinterInfoRemoteAccessor getPrinterInfo(String deviceType) {
            try {
                // Same contract: null when the printer data cannot be obtained.
                return mServerFileAccessor.getPrinterInfo(deviceType);
            } catch (OptionalFileException e) {
            }
            return null;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public RecorderInfo getRecorderInfo(String deviceType) {
            try {
                // Same contract for recorder data.
                return mServerFileAccessor.getRecorderInfo(deviceType);
            } catch (OptionalFileException e) {
            }
            return null;
        }
    }

    /**
     * add one part model to given section model.
     */
    private void addOutputWorkFlowPartRef(OutputWorkflowModel model, int index) {
        // A new part is added in four places that must stay in step: the shared part list, the
        // model's part list, the auto-pilot's part references and the section's workflow entry;
        // all four share one fresh random ID.
        OutputWorkFlowPart part = new OutputWorkFlowPart(mModel.getOutputWorkFlowPartList());
        String strId = createWorkFlowID();
        part.setID(strId);
        // New parts start enabled, with empty template, ticket and process names and no approval
        // step.
        part.setIsEnable(true);
        part.setImpTplName("");
        part.setTicketName("");
        part.setProcessList("");
        part.setUseApproval(false);

        // add to model
        mModel.getOutputWorkFlowPartList().addOutputWorkFlowPart(part);
        // Positions beyond the end append; a position equal to the size also lands at the end.
        // Example: with 2 parts, index 5 appends and index 1 inserts before the second part.
        if (model.getOutputWorkFlowPartList().size() < index) {
            // add
            model.getOutputWorkFlowPartList().add(part);
        } else {
            // insert
            model.getOutputWorkFlowPartList().add(index, part);
        }

        // add to AutoPilot4Section
        AutoPilot4Section autoPilot4Section = model.getAutoPilot4Section();
        OutputWorkFlowRef ref = autoPilot4Section.getOutputWorkFlowRef();
        // The auto-pilot reference carries the shared ID with empty imposition name and process
        // type, filled later by copyAutopilot4sectionXML or changeWorkflowType.
        OutputWorkFlowPartRef partRef = new OutputWorkFlowPartRef(autoPilot4Section);
        partRef.setRefID(strId);
        partRef.setLocalImpName("");
        partRef.setProcessType("");
        
        // Same append-or-insert rule, so the reference sits at the same position as the part.
        if (ref.sizeOutputWorkFlowPartRef() < index) {
            // add
            ref.addOutputWorkFlowPartRef(partRef);
        } else {
            // insert
            ref.addOutputWorkFlowPartRef(index, partRef);
        }

        // add to OutputWorkflow
        OutputWorkFlow outputWorkFlow = model.getOutputWorkFlow();
        // A second reference class of the same simple name, from the owl package, is used for the
        // workflow list; it is owned by the shared list and also records its column.
        jp.co.pelvalix.equios.job.body.model.impl.xml.owl.OutputWorkFlowPartRef partRef2 =
        	new jp.co.pelvalix.equios.job.body.model.impl.xml.owl.OutputWorkFlowPartRef(
        	mModel.getOutputWorkFlowList());
        partRef2.setRefID(strId);
        // The column set here is provisional; the loop below renumbers all references.
        partRef2.setColumnIndex(index);

        // Same append-or-insert rule again, keeping the workflow entry's references aligned with
        // the part list.
        if (outputWorkFlow.sizeOutputWorkFlowPartRef() < index) {
            // add
            outputWorkFlow.addOutputWorkFlowPartRef(partRef2);
        } else {
            // insert
            outputWorkFlow.addOutputWorkFlowPartRef(index, partRef2);
        }

        // Set each column index for OutputWorkflow
        for (int i = 0; i < mModel.getOutputWorkFlowList().sizeOutputWorkFlow(); i++) {
            // Column indexes of every workflow in the shared list, not only this section's, are
            // rewritten to their positions, so after an add each reference's column equals its
            // position in its entry.
            OutputWorkFlow owf = mModel.getOutputWorkFlowList().getOutputWorkFlow(i);
            int workflowPartRefSize = owf.sizeOutputWorkFlowPartRef();
            for (int j = 0; j < workflowPartRefSize; j++) {
                owf.getOutputWorkFlowPartRef(j).setColumnIndex(j);
            }
        }
    }

    /**
     * update one part of root model.
     */
    public void updateRootOutputWorkFlowPartRef(OutputWorkFlowPart part, int colIndex) {
        OutputWorkflowModel model = getRootOutputWorkFlowModel();
        if (model == null) {
            return;
        }

        updateOutputWorkFlowPartRef(part, model, colIndex);
    }

    /**
     * update one part of model.
     */
    public void updateOutputWorkFlowPartRef(OutputWorkFlowPart part, int index, int colIndex) {
        OutputWorkflowModel model = getOutputWorkFlowModel(index);
        if (model == null) {
            return;
        }

        updateOutputWorkFlowPartRef(part, model, colIndex);
    }

    /**
     * update one part of model.
     */
    public void updateOutputWorkFlowPartRef(OutputWorkFlowPart part, String strID, int colIndex) {
        OutputWorkflowModel model = getOutputWorkFlowModel(strID);
        if (model == null) {
            if (strID.equals("_")) {
                updateRootOutputWorkFlowPartRef(part, colIndex);
            }
            return;
        }

        updateOutputWorkFlowPartRef(part, model, colIndex);
    }

    /**
     * update one part of the given model.
     */
    private void updateOutputWorkFlowPartRef(OutputWorkFlowPart part, OutputWorkflowModel model, int colIndex) {
        int size = mModel.getOutputWorkFlowPartList().sizeOutputWorkFlowPart();
        OutputWorkFlowPart modelPart = null;
        for (int i = 0; i < size; i++) {
            if (mModel.getOutputWorkFlowPartList().getOutputWorkFlowPart(i).getID().equals(part.getID())) {
                modelPart = part;
                break;
            }
        }

        // A section without a workflow reference is left unchanged.
        OutputWorkFlowRef ref = model.getAutoPilot4Section().getOutputWorkFlowRef();
        // colIndex addresses the auto-pilot reference at that position; the part's template name
        // becomes that reference's local imposition name.
        if (ref == null) {
            return;
        }

        // Only the local imposition name is replaced.
        ref.getOutputWorkFlowPartRef(colIndex).setLocalImpName(part.getImpTplName());
    }

    /**
     * remove root section.
     * 
     * @return result
     */
    public boolean removeRootSection() {
        // Without a root there is nothing to remove and false is returned.
        OutputWorkflowModel model = getRootOutputWorkFlowModel();
        if (model == null) {
            return false;
        }

        // isRoot true clears the product's root name and the matrix's root slot instead of a link
        // and a list entry.
        return removeSection(model, true);
    }

    /**
     * remove section.
     * 
     * @param strID
     *            workflow id
     * @return result
     */
    public boolean removeSection(String strID) {
        // "_" resolves to the root inside getOutputWorkFlowModel, so the fallback below runs only
        // when there is no root model.
        OutputWorkflowModel model = getOutputWorkFlowModel(strID);
        if (model == null) {
            if (strID.equals("_")) {
                removeRootSection();
            }
            return false;
        }

        return removeSection(model, false);
    }

    /**
     * remove section.
     * 
     * @param index
     *            model index
     * @return result
     */
    public boolean removeSection(int index) {
        // -1 resolves to the root model but is still removed with isRoot false here.
        OutputWorkflowModel model = getOutputWorkFlowModel(index);
        if (model == null) {
            return false;
        }

        return removeSection(model, false);
    }

    /**
     * remove the given section.
     * 
     * @return result
     */
    private boolean removeSection(OutputWorkflowModel rmModel, boolean isRoot) {
        // The folder path is read before anything is removed because the model is dropped below
        // and its folder deleted last.
        String strPath = rmModel.getSectionProperty().getPath();
        ProductProperty pProperty = mModel.getProductProperty();

        // remove section chain
        if (!isRoot) {
            // Only the first link with the matching name is removed.
            for (int i = 0; i < pProperty.sizeSectionLink(); i++) {
                if (pProperty.getSectionLink(i).getSectionName().equals(rmModel.getSectionName())) {
                    pProperty.removeSectionLink(i);
                    break;
                }
            }
        } else {
            // The root name becomes an empty string; flush and flushWithOutput write the root's
            // surface lists only while the product names "_" as root.
            pProperty.setRootSectionName("");
        }

        // remove OutputWorkFlow and OutputWorkFlowPart
        removeOutputWorkFlow(rmModel);

        // remove model
        if (isRoot) {
            // The matrix is left without a root; getRootOutputWorkFlowModel then returns null and
            // the root-based methods return early.
            mModel.setRootOutputWorkflowModel(null);
        } else {
            mModel.getOutputWorkflowModelList().remove(rmModel);
        }

        // delete folder
        FileOperation.DeleteDirectory(strPath);
        // True is returned whenever this point is reached.
        return true;
    }

    /**
     * remove one OutputWorkFlow related with the given workflow.
     */
    private void removeOutputWorkFlow(OutputWorkflowModel rmModel) {
        // A section without a workflow reference has no shared entry to release.
        OutputWorkFlowRef ref = rmModel.getAutoPilot4Section().getOutputWorkFlowRef();
        if (ref == null) {
            return;
        }
        String strId = ref.getRefID();

        // check whether the specified OutputWorkFlow is used by another model
        boolean bRemove = true;
        // The shared workflow entry is removed only when no other section model, nor the root,
        // refers to the same ID.
        int mdlVt1Size = mModel.getOutputWorkflowModelList().size();
        for (int i = 0; i < mdlVt1Size; i++) {
            OutputWorkflowModel model = mModel.getOutputWorkflowModelList().get(i);
            // Comparison uses equals, so the model being removed is skipped whether or not it is
            // still in the list.
            if (model.equals(rmModel)) {
                continue;
            }
            AutoPilot4Section ap4section = model.getAutoPilot4Section();
            if (ap4section != null) {
                OutputWorkFlowRef owfRef = ap4section.getOutputWorkFlowRef();
                if (owfRef != null) {
                    if (owfRef.getRefID().equals(strId)) {
                        bRemove = false;
                        break;
                    }
                }
            }
        }

        // check the Root Model
        OutputWorkflowModel root = mModel.getRootOutputWorkflowModel();
        // The root is not in the model list, so it is checked on its own.
        if (root != null) {
            if (!root.equals(rmModel)) {
                AutoPilot4Section ap4section = root.getAutoPilot4Section();
                if (ap4section != null) {
                    OutputWorkFlowRef owfRef = ap4section.getOutputWorkFlowRef();
                    if (owfRef != null) {
                        if (owfRef.getRefID().equals(strId)) {
                            bRemove = false;
                        }
                    }
                }
            }
        }

        // No other holder was found, so the entry and the parts it references can go.
        if (bRemove) {
            removeOutputWorkFlow(strId, rmModel);
        }
    }

    /**
     * remove one OutputWorkFlow related with the given workflow.
     */
    private void removeOutputWorkFlow(String strId, OutputWorkflowModel rmModel) {
        // For the workflow entry with this ID, each part reference is offered to
        // removeOutputWorkFlowPart, which deletes the shared part only when no other model still
        // lists it; then the entry itself is removed from the shared list.
        for (int i = 0; i < mModel.getOutputWorkFlowList().sizeOutputWorkFlow(); i++) {
            OutputWorkFlow owFlow = mModel.getOutputWorkFlowList().getOutputWorkFlow(i);
            if (owFlow.getID().equals(strId)) {
                int partRefSize = owFlow.sizeOutputWorkFlowPartRef();
                for (int j = 0; j < partRefSize; j++) {
                    removeOutputWorkFlowPart(owFlow.getOutputWorkFlowPartRef(j).getRefID(), rmModel);
                }
                mModel.getOutputWorkFlowList().removeOutputWorkFlow(i);
            }
        }
    }

    /**
     * remove OutputWorkFlowPart related with the given workflow.
     */
    private void removeOutputWorkFlowPart(String strId, OutputWorkflowModel rmModel) {
        // check whether the specified OutputWorkFlowPart is used by another model
        int mdlVt1Size = mModel.getOutputWorkflowModelList().size();
        // A part still listed by any other section model, or by the root, is kept: the method
        // returns without change.
        for (int i = 0; i < mdlVt1Size; i++) {
            OutputWorkflowModel model = mModel.getOutputWorkflowModelList().get(i);
            if (model.equals(rmModel)) {
                continue;
            }
            List partList = model.getOutputWorkFlowPartList();
            if (partList == null || partList.size() == 0) {
                continue;
            }
            for (int j = 0; j < partList.size(); j++) {
                // Parts are matched by ID.
                if (((OutputWorkFlowPart) partList.get(j)).getID().equals(strId)) {
                    // find Relationship
                    return;
                }
            }
        }

        // check the Root Model
        OutputWorkflowModel root = mModel.getRootOutputWorkflowModel();
        if (root != null) {
            if (!root.equals(rmModel)) {
                List rPartList = root.getOutputWorkFlowPartList();
                if (rPartList != null && rPartList.size() != 0) {
                    for (int i = 0; i < rPartList.size(); i++) {
                        if (((OutputWorkFlowPart) rPartList.get(i)).getID().equals(strId)) {
                            // find Relationship
                            return;
                        }
                    }
                }
            }
        }

        // remove from OutputWorkFlowPartList
        int vt1Size = mModel.getOutputWorkFlowPartList().sizeOutputWorkFlowPart();
        // Only the first shared part with this ID is removed.
        for (int i = 0; i < vt1Size; i++) {
            if (mModel.getOutputWorkFlowPartList().getOutputWorkFlowPart(i).getID().equals(strId)) {
                mModel.getOutputWorkFlowPartList().removeOutputWorkFlowPart(i);
                return;
            }
        }
    }

    /**
     * remove OutputWorkFlow related with the root section.
     */
    public void removeRootOutputWorkFlow() {
        // Releases the root's workflow entry without removing the root section itself.
        OutputWorkflowModel model = getRootOutputWorkFlowModel();
        if (model == null) {
            return;
        }

        removeOutputWorkFlow(model);
    }

    /**
     * remove OutputWorkFlow related with the given section.
     */
    public void removeOutputWorkFlow(int index) {
        // Releases one section's workflow entry; the section model stays in the list.
        OutputWorkflowModel model = getOutputWorkFlowModel(index);
        if (model == null) {
            return;
        }

        removeOutputWorkFlow(model);
    }

    /**
     * remove OutputWorkFlow related with the given workflow.
     */
    public void removeOutputWorkFlow(String strLocation) {
        OutputWorkflowModel model = getOutputWorkFlowModel(strLocation);
        if (model == null) {
            if (strLocation.equals("_")) {
                removeRootOutputWorkFlow();
            }
            return;
        }

        removeOutputWorkFlow(model);
    }

    /**
     * remove OutputWorkFlowPart of the root model.
     */
    public void removeRootOutputWorkFlowPart(int colIndex) {
        // colIndex is a position in the root's own part list.
        OutputWorkflowModel model = getRootOutputWorkFlowModel();
        if (model == null) {
            return;
        }

        removeOutputWorkFlowPart(model, colIndex);
    }

    /**
     * remove OutputWorkFlowPart of the given model.
     */
    public void removeOutputWorkFlowPart(int index, int colIndex) {
        OutputWorkflowModel model = getOutputWorkFlowModel(index);
        if (model == null) {
            return;
        }

        removeOutputWorkFlowPart(model, colIndex);
    }

    /**
     * remove OutputWorkFlowPart of the given model.
     */
    public void removeOutputWorkFlowPart(String strLocation, int colIndex) {
        OutputWorkflowModel model = getOutputWorkFlowModel(strLocation);
        if (model == null) {
            if (strLocation.equals("_")) {
                removeRootOutputWorkFlowPart(colIndex);
            }
            return;
        }

        removeOutputWorkFlowPart(model, colIndex);
    }

    /**
     * remove OutputWorkFlowPart of the given model.
     */
    private void removeOutputWorkFlowPart(OutputWorkflowModel model, int colIndex) {
        // colIndex is a position in the model's part list; positions at or beyond its size are
        // ignored.
        if (model.getOutputWorkFlowPartList().size() <= colIndex) {
            return;
        }

        OutputWorkFlowPart rmOwfPart = 
                model.getOutputWorkFlowPartList().get(colIndex);
        // The part ID is also the name of the part's database folder, <id>.db, which is how the
        // matching surface list and output plate are found below.
        String strId = rmOwfPart.getID();

        // *********************************************************************
        // delete SurfaceLists
        // *********************************************************************
        int slSize = null == model.getSurfaceListList() ? 0 : model.getSurfaceListList().size();
        // Surface lists are matched by file name rather than position: the text after the last
        // backslash, or else after the last platform separator, minus its last three characters
        // must equal the part ID. Example: ".../S.db/1234567.db" gives "1234567". A path with no
        // separator does not match.
        for (int i = 0; i < slSize; i++) {
            String path = model.getSurfaceListList().get(i).getPath();
            if (null == path) {
                continue;
            }
            int backSlash = path.lastIndexOf('\\');
            if (-1 == backSlash) {
                backSlash = path.lastIndexOf(File.separatorChar);
            }

            String fileId = path.substring(backSlash + 1, path.length() - 3);
            if (-1 != backSlash && strId.equals(fileId)) {
                
                // delete a folder and children folders
                if(new File(path).exists())
                {
                	// The folder is deleted only when it exists; the list entry is removed either
                	// way, and only the first match is handled.
                	FileOperation.DeleteDirectory(path);
                }

                // delete reference
                model.getSurfaceListList().remove(i);
                break;
            }
        }

        // *********************************************************************
        // delete OutputPlatePropertys
        // *********************************************************************
        if (model.getOutputPlate() != null && model.getOutputPlate().size() > colIndex) {
            // Output plates are matched by position instead: the plate at colIndex is deleted only
            // when its path ends with <part id>.db.
            String path = model.getOutputPlate().get(colIndex).getPath();
            if (path.endsWith(rmOwfPart.getID() + ".db")) {
            	if(new File(path).exists())
            	{
            		FileOperation.DeleteDirectory(path);
            	}

                // delete reference
                model.getOutputPlate().remove(colIndex);
            }
        }

        // *********************************************************************
        // check whether the OutputWorkFlowPart is used by other model
        // *********************************************************************
        boolean bRemove = true;
        // The part counts as shared when another model's part list holds an equal object; then
        // only this model's own references are removed further down.
        int mdlVt1Size = mModel.getOutputWorkflowModelList().size();
        outerLoop: for (int i = 0; i < mdlVt1Size; i++) {
            OutputWorkflowModel m = mModel.getOutputWorkflowModelList().get(i);
            if (m.equals(model)) {
                continue;
            }

            List vt1 = m.getOutputWorkFlowPartList();

            int td1 = vt1.size();
            for (int j = 0; j < td1; j++) {
                OutputWorkFlowPart owp = (OutputWorkFlowPart) vt1.get(j);
                if (owp.equals(rmOwfPart)) {
                    bRemove = false;
                    break outerLoop;
                }
            }
        }

        // check the Root Model
        if (bRemove) {
            // The root is checked separately because it is not in the model list.
            OutputWorkflowModel root = mModel.getRootOutputWorkflowModel();
            if (root != null && !root.equals(model)) {
                List vt1 = root.getOutputWorkFlowPartList();
                int td1 = vt1.size();
                for (int j = 0; j < td1; j++) {
                    OutputWorkFlowPart owp = (OutputWorkFlowPart) vt1.get(j);
                    if (owp.equals(rmOwfPart)) {
                        bRemove = false;
                        break;
                    }
                }
            }
        }

        // Not shared: the part is taken out of every workflow entry in the shared list (the first
        // matching reference per entry), then out of this model, its auto-pilot and the shared
        // part list.
        if (bRemove) {
            // *****************************************************************
            // remove the OutputWorkFlowPartRef from other OutputWorkFlow
            // *****************************************************************
            int odbSize = mModel.getOutputWorkFlowList().sizeOutputWorkFlow();
            for (int i = 0; i < odbSize; i++) {
                OutputWorkFlow ow = mModel.getOutputWorkFlowList().getOutputWorkFlow(i);
                int td1 = ow.sizeOutputWorkFlowPartRef();
                for (int j = 0; j < td1; j++) {
                    jp.co.pelvalix.equios.job.body.model.impl.xml.owl.OutputWorkFlowPartRef ref =
                            ow.getOutputWorkFlowPartRef(j);
                    if (ref.getRefID().equals(rmOwfPart.getID())) {
                        // Only the first reference per entry is removed, so each entry is assumed
                        // to list a part once.
                        ow.removeOutputWorkFlowPartRef(j);
                        break;
                    }
                }
            }

            // *****************************************************************
            // remove the OutputWorkFlowPart
            // *****************************************************************
            model.getOutputWorkFlowPartList().remove(colIndex);

            // *****************************************************************
            // remove the OutputWorkFlowPartRef from Autopilot4section
            // *****************************************************************
            removeOutputWorkFlowPartRefFromAutopilot4section(model, rmOwfPart.getID());

            // *****************************************************************
            // remove the OutputWorkFlowPart
            // *****************************************************************
            int partSize = mModel.getOutputWorkFlowPartList().sizeOutputWorkFlowPart();
            // The shared part list is searched by ID, since its positions differ from the model's
            // columns.
            for (int i = 0; i < partSize; i++) {
                if (mModel.getOutputWorkFlowPartList().getOutputWorkFlowPart(i).getID().equals(rmOwfPart.getID())) {
                    mModel.getOutputWorkFlowPartList().removeOutputWorkFlowPart(i);
                    // Returning here skips the shared-case steps below.
                    return;
                }
            }
        }

        // *****************************************************************
        // remove the OutputWorkFlowPartRef from Autopilot4section
        // *****************************************************************
        removeOutputWorkFlowPartRefFromAutopilot4section(model, rmOwfPart.getID());

        // *****************************************************************
        // remove the OutputWorkFlowPartRef from OutputWorkFlow
        // *****************************************************************
        model.getOutputWorkFlow().removeOutputWorkFlowPartRef(colIndex);

        // *****************************************************************
        // remove the OutputWorkFlowPart from model
        // *****************************************************************
        model.getOutputWorkFlowPartList().remove(colIndex);
    }

    /**
     * remove the OutputWorkFlowPartRef from Autopilot4section
     */
    private void removeOutputWorkFlowPartRefFromAutopilot4section(OutputWorkflowModel model, String strId) {
        // Sections without an auto-pilot or without a workflow reference are left as they are.
        AutoPilot4Section ap4section = model.getAutoPilot4Section();
        if (ap4section == null) {
            return;
        }
        OutputWorkFlowRef ref = ap4section.getOutputWorkFlowRef();
        if (ref == null) {
            return;
        }
        // References are matched by ID, not position, and only the first match is removed.
        int ap4RefSize = ref.sizeOutputWorkFlowPartRef();
        for (int j = 0; j < ap4RefSize; j++) {
            if (ref.getOutputWorkFlowPartRef(j).getRefID().equals(strId)) {
                ref.removeOutputWorkFlowPartRef(j);
                break;
            }
        }
    }

    /**
     * move one section model to the given location.
     */
    public void moveSection(int from, int to) {
        // Both positions must name existing sections; an out-of-range position makes the call do
        // nothing.
        OutputWorkflowModel fromModel = getOutputWorkFlowModel(from);
        if (fromModel == null) {
            return;
        }
        // The target is resolved to a model, so the move lands at wherever that model currently
        // sits in each of the three orders.
        OutputWorkflowModel toModel = getOutputWorkFlowModel(to);
        if (toModel == null) {
            return;
        }
        moveSection(fromModel, toModel);
    }

    /**
     * move one section model to the given location.
     */
    public void moveSection(String from, int to) {
        // The source is found by name and the target by position.
        OutputWorkflowModel fromModel = getOutputWorkFlowModel(from);
        if (fromModel == null) {
            return;
        }
        OutputWorkflowModel toModel = getOutputWorkFlowModel(to);
        if (toModel == null) {
            return;
        }
        moveSection(fromModel, toModel);
    }

    /**
     * move one section model to the given location.
     */
    private void moveSection(OutputWorkflowModel fromModel, OutputWorkflowModel toModel) {
        // Move OutputWorkFlow
        List vt1 = new ArrayList<>();
        // Three orders are kept in step: the shared workflow list, the product's section links and
        // the model list. Each is moved by remove-then-insert, so the moved item ends at the
        // target's old position and the items between shift by one. Example: [A,B,C,D] moving A to
        // C's position gives [B,C,A,D].
        int fromIndex = 0;
        int toIndex = 0;
        OutputWorkFlowList oList = mModel.getOutputWorkFlowList();
        // Positions are found by matching workflow IDs; an ID that is not found leaves its index
        // at 0.
        for (int i = 0; i < oList.sizeOutputWorkFlow(); i++) {
            OutputWorkFlow owf = oList.getOutputWorkFlow(i);
            if (owf.getID().equals(fromModel.getOutputWorkFlow().getID())) {
                fromIndex = i;
            }
            if (owf.getID().equals(toModel.getOutputWorkFlow().getID())) {
                toIndex = i;
            }
            vt1.add(owf);
        }
        vt1.add(toIndex, vt1.remove(fromIndex));
        // The reordered list is written back slot by slot, so the shared list keeps its size.
        for (int i = 0; i < vt1.size(); i++) {
            mModel.getOutputWorkFlowList().setOutputWorkFlow(i, (OutputWorkFlow) vt1.get(i));
        }

        // Move SectionLink
        ProductProperty pProperty = mModel.getProductProperty();
        fromIndex = 0;
        toIndex = 0;
        // Links are matched by section name, with the same 0 default when a name is not found.
        for (int i = 0; i < pProperty.sizeSectionLink(); i++) {
            SectionLink sLink = pProperty.getSectionLink(i);
            if (sLink.getSectionName().equals(fromModel.getSectionProperty().getSectionName())) {
                fromIndex = i;
            }
            if (sLink.getSectionName().equals(toModel.getSectionProperty().getSectionName())) {
                toIndex = i;
            }
        }
        // The removed link is inserted directly at the target position.
        pProperty.addSectionLink(toIndex, pProperty.removeSectionLink(fromIndex));

        // Move models
        vt1 = new ArrayList<>();
        // The model list is rebuilt to follow the new link order: for each link the first model
        // with that name is taken, and models without a link are not carried over.
        for (int i = 0; i < mModel.getProductProperty().sizeSectionLink(); i++) {
            SectionLink sLink = mModel.getProductProperty().getSectionLink(i);
            String strLocalSection = sLink.getSectionName();
            for (int j = 0; j < mModel.getOutputWorkflowModelList().size(); j++) {
                if (mModel.getOutputWorkflowModelList().get(j)
                        .getSectionName().equals(strLocalSection)) {
                    vt1.add(mModel.getOutputWorkflowModelList().get(j));
                    break;
                }
            }
        }
        mModel.setOutputWorkflowModelList(vt1);
    }

    /**
     * move one OutputWorkFlowPartRef to a new location of the given model.
     */
    public void moveOutputWorkFlowPartRef(int index, int from, int to) {
        OutputWorkflowModel model = getOutputWorkFlowModel(index);
        if (model == null) {
            return;
        }

        moveOutputWorkFlowPartRef(model, from, to);
    }

    /**
     * move one OutputWorkFlowPartRef to a new location of the given model.
     */
    public void moveOutputWorkFlowPartRef(String strID, int from, int to) {
        OutputWorkflowModel model = getOutputWorkFlowModel(strID);
        if (model == null) {
            return;
        }

        moveOutputWorkFlowPartRef(model, from, to);
    }

	/**
	 * Moves one part column within a section: the model's part list, its workflow entry's
	 * references and its auto-pilot references are each moved by remove-then-insert with the same
	 * positions, so the three must have the same length and order beforehand.
	 */
	private void moveOutputWorkFlowPartRef( OutputWorkflowModel model, int fromIdx, int toIdx )
	{
		List<OutputWorkFlowPart> models = model.getOutputWorkFlowPartList();
		models.add( toIdx, models.remove(fromIdx) );
		
		OutputWorkFlow outputWorkFlow = model.getOutputWorkFlow();
		// The workflow entry exposes no list, so its references are copied out, moved and written
		// back by position.
		List<jp.co.pelvalix.equios.job.body.model.impl.xml.owl.OutputWorkFlowPartRef> refs = new ArrayList<jp.co.pelvalix.equios.job.body.model.impl.xml.owl.OutputWorkFlowPartRef>();
		for ( int i = 0; i < outputWorkFlow.sizeOutputWorkFlowPartRef(); ++i )
			refs.add( outputWorkFlow.getOutputWorkFlowPartRef(i) );
		refs.add( toIdx, refs.remove(fromIdx) );
		for ( int i = 0; i < refs.size(); ++i )
			outputWorkFlow.setOutputWorkFlowPartRef( i, refs.get(i) );
		
		// Same copy-move-write for the auto-pilot's references.
		OutputWorkFlowRef autopilot4sectionRef = model.getAutoPilot4Section().getOutputWorkFlowRef();
		List<OutputWorkFlowPartRef> autopilot4sectionRefs = new ArrayList<OutputWorkFlowPartRef>();
		for ( int i = 0; i < autopilot4sectionRef.sizeOutputWorkFlowPartRef(); ++i )
			autopilot4sectionRefs.add( autopilot4sectionRef.getOutputWorkFlowPartRef(i) );
		autopilot4sectionRefs.add( toIdx, autopilot4sectionRefs.remove(fromIdx) );
		for ( int i = 0; i < autopilot4sectionRefs.size(); ++i )
			autopilot4sectionRef.setOutputWorkFlowPartRef( i, autopilot4sectionRefs.get(i) );
		
		// Column indexes are renumbered across every workflow in the shared list, matching the
		// renumbering done after an add.
		for( int idx = 0; idx < mModel.getOutputWorkFlowList().sizeOutputWorkFlow(); ++idx ) {
			OutputWorkFlow ow = mModel.getOutputWorkFlowList().getOutputWorkFlow( idx );
			for ( int j = 0; j < ow.sizeOutputWorkFlowPartRef(); ++j ) {
				jp.co.pelvalix.equios.job.body.model.impl.xml.owl.OutputWorkFlowPartRef ref = ow.getOutputWorkFlowPartRef( j );
				ref.setColumnIndex( j );
			}
		}
	}

	/**
	 * Copy section
	 */
	public boolean copySection( String sectionName, int sheetNum, int sourceIndex )
	{
		// The source is addressed by its model-list position; an unknown position returns false.
		OutputWorkflowModel modelSrc = getOutputWorkFlowModel(sourceIndex);
		if ( modelSrc == null )	return false;

		return copySection( modelSrc, sheetNum, sectionName );
	}

	public boolean copySection( String sectionName, int sheetNum, String sourceName )
	{
		// The source is addressed by name; an unknown name returns false.
		OutputWorkflowModel modelSrc = getOutputWorkFlowModel(sourceName);
		if ( modelSrc == null )	return false;

		return copySection( modelSrc, sheetNum, sectionName );
	}

	
	/**
	 * Creates a new section named sectionName from the source, moves it to position sheetNum,
	 * renumbers the first-branch start of each non-combine section from page 1 and recomputes
	 * their branches. Returns true once the work is done.
	 */
	boolean copySection( OutputWorkflowModel modelSrc, int sheetNum, String sectionName )
	{
		OutputWorkflowModel modelDest = new OutputWorkflowModel();
		if ( modelSrc.getSectionProperty() != null ) {
			// The copy gets a new number and path and has its branch values cleared; its first
			// branch is then set to start just after the source's range.
			SectionProperty sectionProperty = deepCopySectionProperty( modelSrc.getSectionProperty(), sectionName );
			// Saddle-stitch product, or a perfect-bound section: start after the source's first
			// branch (index + size); otherwise after its second branch. Example: source first
			// branch at 5 with size 4 gives 9.
			if (mModel.getProductProperty().getBindingType().equals( "SaddleStitch" )) {	// Booklet
				sectionProperty.setBranch1st_Index( modelSrc.getSectionProperty().getBranch1st_Index() + modelSrc.getSectionProperty().getBranch1st_Size() );
			} else if (sectionProperty.getBindingType().equals( "PerfectBound" ) || sectionProperty.getBindingType().equals( "PerfectBoundWithCover" )) {
				sectionProperty.setBranch1st_Index( modelSrc.getSectionProperty().getBranch1st_Index() + modelSrc.getSectionProperty().getBranch1st_Size() );
			} else {
				sectionProperty.setBranch1st_Index( modelSrc.getSectionProperty().getBranch2nd_Index() + modelSrc.getSectionProperty().getBranch2nd_Size() );
			}
			// addSection places the copy among the sections by this provisional index and computes
			// its branches; the index is reassigned below anyway.
			addSection( sectionProperty );
			modelDest = getOutputWorkFlowModel( sectionName );
		}
		
		// Part columns, their settings, output plates and surface lists are duplicated under new
		// IDs.
		if ( modelSrc.getAutoPilot4Section() != null )
			deepCopyAutoPilot4Section( modelSrc, modelDest );

		// sheetNum is the target model-list position; moveSection does nothing when no section is
		// there.
		moveSection( sectionName, sheetNum );
		// Branch starts are reassigned in list order from page 1: in a saddle-stitch product a
		// saddle-stitched section advances the counter by half its pages, since its other half
		// sits at the back; otherwise a section advances it by all its pages. Example:
		// saddle-stitched sections of 8 and 4 pages get starts 1 and 5.
		Integer branchIndex = 1;
		for ( int index = 0; index < mModel.getOutputWorkflowModelList().size(); ++index ) {
			OutputWorkflowModel model = mModel.getOutputWorkflowModelList().get(index);
			SectionProperty sectionProperty = model.getSectionProperty();
			if (sectionProperty.getImpositionType().equals( "CombineSection" ))
				continue;
			sectionProperty.setBranch1st_Index(branchIndex);
			if (mModel.getProductProperty().getBindingType().equals( "SaddleStitch" )) {
				if (sectionProperty.getBindingType().equals( "SaddleStitch" ))
					branchIndex += sectionProperty.getNPages() / 2;
				else
					branchIndex += sectionProperty.getNPages();
			} else if (mModel.getProductProperty().getBindingType().equals( "PerfectBoundWithCover" )) {
				// In a cover product only the first section, when it is saddle-stitched, advances
				// by half its pages.
				if (index == 0 && sectionProperty.getBindingType().equals( "SaddleStitch" ))
					branchIndex += sectionProperty.getNPages() / 2;
				else
					branchIndex += sectionProperty.getNPages();
			} else {
				branchIndex += sectionProperty.getNPages();
			}
		}
		
		// Update branch
		int nTotal = 0, nTmp = 0;
		// The root count is set to the sum of non-combine pages so partner pages are computed over
		// the whole book, then restored once every section's branches are done.
		for ( int index = 0; index < mModel.getOutputWorkflowModelList().size(); ++index ) {
			OutputWorkflowModel model = mModel.getOutputWorkflowModelList().get(index);
			if ( model.getSectionProperty().getImpositionType().equals("CombineSection") )
				continue;
			int nPages = model.getSectionProperty().getNPages();
			nTotal += nPages;
		}
		nTmp = mModel.getRootOutputWorkflowModel().getSectionProperty().getNPages();
		mModel.getRootOutputWorkflowModel().getSectionProperty().setNPages( nTotal );
		// fieldChange false: branches only, no page entries are created.
		for ( int index = 0; index < mModel.getOutputWorkflowModelList().size(); ++index )
			updateSectionBranch(mModel.getOutputWorkflowModelList().get(index).getSectionProperty(), false);
		mModel.getRootOutputWorkflowModel().getSectionProperty().setNPages( nTmp );
		
		return true;
	}

	private SectionProperty deepCopySectionProperty( SectionProperty sectionProperty, String sectionName )
	{
		// A new property is built field by field rather than cloned: name, a number one above the
		// current highest, page entries, binding and size settings, optional stack and feed
		// settings, macro values and colorant order are copied, and the job part ID is emptied.
		SectionProperty newSectionProperty = new SectionProperty();
		newSectionProperty.setIsUpdate(true);
		newSectionProperty.setSectionName(sectionName);
		// getMaxSectionNumber scans the model list only; with no sections the copy gets number 1.
		newSectionProperty.setSectionNumber( getMaxSectionNumber() + 1 );
		newSectionProperty.setJobPartID("");
		newSectionProperty.setNPages( sectionProperty.getNPages() );
		// Copies as many page entries as NPages, so the source must hold at least that many.
		for ( int i = 0; i < newSectionProperty.getNPages(); ++i ) {
			SectionPage sectionPage = sectionProperty.getSectionPageSetting().getSectionPage(i);
			SectionPage copyed = copySectionPage( newSectionProperty, sectionPage, sectionName, i );
			newSectionProperty.getSectionPageSetting().addSectionPage(copyed);
		}
		
		// The copy lives at <product path>/<name>.db, beside the other sections.
		String productDir = new File(getProductProperty().getPath()).getAbsolutePath();
		newSectionProperty.setPath( new File(productDir, sectionName+".db").getAbsolutePath() );

		newSectionProperty.setBindingDirection(sectionProperty.getBindingDirection());
		newSectionProperty.setPageSize(sectionProperty.getPageSize());
		newSectionProperty.setBindingType(sectionProperty.getBindingType());
		newSectionProperty.setImpostionType(sectionProperty.getImpositionType());
		newSectionProperty.setStandardPageSize(sectionProperty.getStandardPageSize());
		newSectionProperty.setPageAssignMethod(sectionProperty.getPageAssignMethod());
		if (sectionProperty.getFixedStackDepth() != null)
			newSectionProperty.setIsFixedStackDepth(sectionProperty.isFixedStackDepth());
		if (sectionProperty.getStackDepthObject() != null)
			newSectionProperty.setStackDepth(sectionProperty.getStackDepth());
		if (sectionProperty.getCombinedSectionsObject() != null)
			newSectionProperty.setCombinedSections(sectionProperty.getCombinedSectionsObject());
		if (sectionProperty.getEnablePageFeedObject() != null)
			newSectionProperty.setEnablePageFeed(sectionProperty.getEnablePageFeed());
		if (sectionProperty.getPageFeedLengthObject() != null)
			newSectionProperty.setPageFeedLength(sectionProperty.getPageFeedLength());
		// Branch values are cleared when the source has them; copySection sets the first index
		// afterwards and updateSectionBranch fills the rest.
		if (sectionProperty.getBranch1st_Size() != null)
			newSectionProperty.setBranch1st_Size(null);
		if (sectionProperty.getBranch1st_Index() != null)
			newSectionProperty.setBranch1st_Index(null);
		if (sectionProperty.getBranch2nd_Size() != null)
			newSectionProperty.setBranch2nd_Size(null);
		if (sectionProperty.getBranch2nd_Index() != null)
			newSectionProperty.setBranch2nd_Index(null);

		// Macro values and their accessories are rebuilt as objects owned by the new property.
		MacroValues macroValuesSrc = sectionProperty.getMacroValues();
		if (macroValuesSrc != null) {
			MacroValues macroValuesDest = new MacroValues(newSectionProperty);
			macroValuesDest.setCollationField(macroValuesSrc.getCollationField());
			macroValuesDest.setSheetIndexOffset(macroValuesSrc.getSheetIndexOffset());
			for ( int i = 0; i < macroValuesSrc.sizeSimpleAccessory(); ++i ) {
				SimpleAccessory simpleAccessorySrc = macroValuesSrc.getSimpleAccessory(i);
				SimpleAccessory simpleAccessoryDest = new SimpleAccessory(newSectionProperty);
				simpleAccessoryDest.setFieldID(simpleAccessorySrc.getFieldID());
				simpleAccessoryDest.setReplacedText(simpleAccessorySrc.getReplacedText());
				macroValuesDest.addSimpleAccessory(simpleAccessoryDest);
			}
			newSectionProperty.setMacroValues(macroValuesDest);
		}

		// The colorant order's separation specs are rebuilt the same way.
		ColorantOrder colorantOrderSrc = sectionProperty.getColorantOrder();
		if (colorantOrderSrc != null) {
			ColorantOrder colorantOrderDest = new ColorantOrder(newSectionProperty);
			for ( int i = 0; i < colorantOrderSrc.sizeSeparationSpec(); ++i ) {
				SeparationSpec separationSpecSrc = colorantOrderSrc.getSeparationSpec(i);
				SeparationSpec separationSpecDest = new SeparationSpec(newSectionProperty);
				separationSpecDest.setClassValue(separationSpecSrc.getClassValue());
				separationSpecDest.setName(separationSpecSrc.getName());
				colorantOrderDest.addSeparationSpec(separationSpecDest);
			}
			newSectionProperty.setColorantOrder(colorantOrderDest);
		}

		return newSectionProperty;
	}

	
	private SectionPage copySectionPage( SectionProperty sectionProperty, SectionPage pageSrc, String pagation, int pageIdx )
	{
		// Each copied page is numbered by its position, with order and total order set to index +
		// 1, and named <pagation><order>: "B" and index 2 give "B3". Assignment type is reset to
		// Single.
		SectionPage pageDest = new SectionPage(sectionProperty);
		int order = 1 + pageIdx;
		pageDest.setOrder(order);
		pageDest.setTotalOrder(order);
		pageDest.setPagenation(pagation+String.valueOf(order));
		pageDest.setAssignType("Single");
		if (pageSrc.getColorantControlRef() != null)
			pageDest.setColorantControlRef(pageSrc.getColorantControlRef());
		pageDest.setIsAvailable( pageSrc.getIsAvailable() );
		if ( pageSrc.getPageSize() != null )
			pageDest.setPageSize(pageSrc.getPageSize());
		if ( pageSrc.getRefJobName() != null )
			pageDest.setRefJobName(pageSrc.getRefJobName());
		if ( pageSrc.getRefJobRoot() != null )
			pageDest.setRefJobRoot(pageSrc.getRefJobRoot());
		if ( pageSrc.getRefSectionNumber() != null )
			pageDest.setRefSectionNumber(pageSrc.getRefSectionNumber());
		if ( pageSrc.getRefPageOrder() != null )
			pageDest.setRefPageOrder(pageSrc.getRefPageOrder());
		// Proofing state, when present, is reset: count 0 and checking NotCheck.
		if ( pageSrc.getPageProofCount() != null )
			pageDest.setPageProofCount(0);
		if ( pageSrc.getPageProofChecking() != null ) 
			pageDest.setPageProofChecking("NotCheck");
		return pageDest;
	}

	
	private int getMaxSectionNumber() 
	{
		// Returns 0 when the list is empty or no section has a larger number.
		int secNum = 0;
		List<OutputWorkflowModel> models = mModel.getOutputWorkflowModelList();
		for ( int i=0; i<models.size(); ++i ) {
			SectionProperty sectionProperty = models.get(i).getSectionProperty();
			if ( sectionProperty != null ) {
				int num = sectionProperty.getSectionNumber();
				if ( num > secNum )
					secNum = num;
			}
		}
		
		return secNum;
	}

	
	private void deepCopyAutoPilot4Section( OutputWorkflowModel modelSrc, OutputWorkflowModel modelDest )
	{
		// For each source part reference i, a new part column is added to the destination, then
		// reference i of the destination is filled from source reference i, together with the
		// matching part settings, output plate i and surface list i.
		OutputWorkFlowRef outputWorkFlowRefSrc = modelSrc.getAutoPilot4Section().getOutputWorkFlowRef();
		if ( outputWorkFlowRefSrc != null ) {
			int count = 0;
			for ( int i=0; i<outputWorkFlowRefSrc.sizeOutputWorkFlowPartRef(); ++i ) {
				OutputWorkFlowPartRef partRefSrc = outputWorkFlowRefSrc.getOutputWorkFlowPartRef(i);
				count = outputWorkFlowRefSrc.sizeOutputWorkFlowPartRef();
				// Passing the source's reference count as the position makes the column append
				// while the destination holds fewer references than that.
				addOutputWorkFlowPartRef(modelDest.getSectionName(), count);
				OutputWorkFlowPartRef partRefDest = getAutoPilot4SectionOutputWorkFlowPartRef(modelDest.getSectionName(), i);
				copyAutopilot4sectionXML( partRefSrc, partRefDest );
				
				// Parts are looked up by the references' IDs, since part lists and references are
				// separate objects.
				OutputWorkFlowPart partSrc = getOutputWorkFlowPart( modelSrc.getOutputWorkFlowPartList(), partRefSrc.getRefID() );
				OutputWorkFlowPart partDest = getOutputWorkFlowPart( modelDest.getOutputWorkFlowPartList(), partRefDest.getRefID() );
				copyOwXML( partSrc, partDest );
				
				// Output plate i is copied only when the source has one at that position; its new
				// path uses the new part ID.
				if ( !isEmpty(modelSrc.getOutputPlate()) && modelSrc.getOutputPlate().size() > i ) {
					if ( isEmpty( modelDest.getOutputPlate() ) )
						modelDest.setOutputPlate(new ArrayList<OutputPlate>());
					modelDest.getOutputPlate().add( deepCopyOutputPlate(modelDest, modelSrc.getOutputPlate().get(i), partRefDest.getRefID()) );
				}
				
				// Surface list i is copied the same way, under <product>/<section>.db/<new part
				// id>.db.
				if ( !isEmpty(modelSrc.getSurfaceListList()) && modelSrc.getSurfaceListList().size() > i ) {
					if ( isEmpty( modelDest.getSurfaceListList() ) )
						modelDest.setSurfaceList( new ArrayList<SurfaceList>() );
					modelDest.getSurfaceListList().add( deepCopySurfaceList(modelDest.getSectionName(), modelSrc.getSurfaceListList().get(i), partRefDest.getRefID()) );
				}
			}
		}
	}

	
	private void copyAutopilot4sectionXML( OutputWorkFlowPartRef src, OutputWorkFlowPartRef dest )
	{
		// Copies the reference's settings but not its RefID, so the destination keeps pointing at
		// its own new part.
		dest.setLocalImpName( src.getLocalImpName() );
		dest.setProcessType( src.getProcessType() );
		dest.setProcessTypeName( src.getProcessTypeName() );
		dest.setIsLinkedImp( src.getIsLinkedImp() );
		dest.setIsBookingImp( src.getIsBookingImp() );
		dest.setIsFanout( src.getIsFanout() );
		if ( src.getAssignedImpositionType() != null )
			dest.setAssingedImpostionType( src.getAssignedImpositionType() );
		if ( src.getImpositionSetting() != null )
			dest.setImpositionSetting( src.getImpositionSetting() );
		if ( src.getLinkedPartList() != null )
			dest.setLinkedPartList( src.getLinkedPartList() );
		if ( src.getSourceLocalImpName() != null )
			dest.setSourceLocalImpName( src.getSourceLocalImpName() );
		if ( src.getBatchID() != null )
			dest.setBatchID( src.getBatchID() );
	}

	
	private OutputWorkFlowPart getOutputWorkFlowPart( List<OutputWorkFlowPart> list, String refID )
	{
		// Linear search by ID; returns null when no part has it.
		for ( int i=0; i<list.size(); ++i ) {
			OutputWorkFlowPart outputWorkFlowPart = list.get(i);
			if ( outputWorkFlowPart.getID().equals(refID) )
				return outputWorkFlowPart;
		}
		return null;
	}

	
	private boolean copyOwXML( OutputWorkFlowPart src, OutputWorkFlowPart dest )
	{
		// A missing part on either side makes the copy do nothing and return false.
		if ( src == null || dest == null )	return false;
		
		dest.setProcessList( src.getProcessList() );
		dest.setStopAtLast( src.getStopAtLast() );
		dest.setUseApproval( src.getUseApproval() );

		String strTicketName = src.getTicketName();
		// Ticket names are made distinct across the whole shared part list by
		// NameUtilities.createNewName, compared against all non-empty ticket names already there.
		strTicketName = createNewTicketName( strTicketName, mModel.getOutputWorkFlowPartList() );
		dest.setTicketName( strTicketName );
		
		String strOutputSettingName = src.getOutputSettingName();
		// Output setting names get a new numeric suffix starting at 3; color spec names below
		// start at 4.
		strOutputSettingName = createNewOutputSettingName( strOutputSettingName, mModel.getOutputWorkFlowPartList(), 3 );
		dest.setOutputSettingName( strOutputSettingName );

		String strOutputColorSpecName = src.getOutputColorSpecName();
		if ( strOutputColorSpecName != null ) {
			// A missing color spec name is not copied, leaving the destination's value as it was.
			strOutputColorSpecName = createNewOutputColorSpecName( strOutputColorSpecName, mModel.getOutputWorkFlowPartList(), 4 );
			dest.setOutputColorSpecName( strOutputColorSpecName );
		}

		dest.setIsEnable( src.getIsEnable() );
		dest.setImpTplName( src.getImpTplName() );
		dest.setCheckProof( src.getCheckProof() );
		dest.setKeepSurfaceOrder( src.getKeepSurfaceOrder() );
		dest.setLinkProofCheckingAndApproval( src.getLinkProofCheckingAndApproval() );
		if ( src.getProcessComment() != null )
			dest.setProcessComment( src.getProcessComment() );
		if ( src.getProcessingSystem() != null )
			dest.setProcessingSystem( src.getProcessingSystem() );
		dest.setWaitForAllSurface( src.getWaitForAllSurface() );
		
		TicketPublishingTarget ticketPublishingTarget =	src.getTicketPublishingTarget();
		if ( ticketPublishingTarget != null )
			dest.setTicketPublishingTarget( ticketPublishingTarget );
		
		LinkedPartList linkedPartList =	src.getLinkedPartList();
		if ( linkedPartList != null )
			dest.setLinkedPartList( linkedPartList );

		return true;
	}

	
	private OutputPlate deepCopyOutputPlate( OutputWorkflowModel model, OutputPlate src, String refID )
	{
		// The plate folder is <section path>/<refID>.db, matching the pattern
		// removeOutputWorkFlowPart checks with endsWith.
		OutputPlate dest = new OutputPlate();
		String productDir = new File(model.getSectionProperty().getPath()).getAbsolutePath();
		dest.setPath( new File(productDir, refID+".db").getAbsolutePath() );

		// Only the individual-screening flag of the screening parameters is carried over.
		if ( src.getScreeningParams() != null ) {
			ScreeningParams screeningParamsDest = new ScreeningParams(dest);
			screeningParamsDest.setIndividualScreening( src.getScreeningParams().getIndividualScreening() );
			dest.appendChild(screeningParamsDest);
		}
		
		// Colorant control is rebuilt: the device colorant order's separation specs, and each
		// alias with its replacement name and specs, are copied into objects owned by the new
		// plate.
		if ( src.getColorantControl() != null ) {
			ColorantControl colorantControlDest = new ColorantControl(dest);
			dest.appendChild(colorantControlDest);
			
			if ( src.getColorantControl().getDeviceColorantOrder() != null ) {
				DeviceColorantOrder deviceColorantOrderDest = new DeviceColorantOrder(dest);
				colorantControlDest.appendChild(deviceColorantOrderDest);
				for ( int i=0; i<src.getColorantControl().getDeviceColorantOrder().sizeSeparationSpec(); ++i )
					deviceColorantOrderDest.addSeparationSpec( new jp.co.pelvalix.equios.job.body.model.impl.xml.outputplate.SeparationSpec(dest, src.getColorantControl().getDeviceColorantOrder().getSeparationSpec(i)) );
			}
			
			if ( src.getColorantControl().sizeColorantAlias() != 0 ) {
				for ( int i=0; i<src.getColorantControl().sizeColorantAlias(); ++i ) {
					ColorantAlias colorantAliasDest = new ColorantAlias(dest);
					colorantControlDest.addColorantAlias(colorantAliasDest);
					colorantAliasDest.setReplacementColorantName(src.getColorantControl().getColorantAlias(i).getReplacementColorantName());
					for ( int j=0; j<src.getColorantControl().getColorantAlias(i).sizeSeparationSpec(); ++j )
						colorantAliasDest.addSeparationSpec( new jp.co.pelvalix.equios.job.body.model.impl.xml.outputplate.SeparationSpec(dest, src.getColorantControl().getColorantAlias(i).getSeparationSpec(j)) );
				}
			}
		}

		return dest;
	}



	/**
	 * 【機能概要】<br>
	 * 	サーフェスリストのコピーを作成する<br>
	 *
	 * @param sectionName : セクション名
	 * @param surfaceList : コピー元のサーフェスリスト
	 * @param ID : サーフェスリストのID<br>
	 * @return コピーしたサーフェスリスト
	 */
	private SurfaceList deepCopySurfaceList(String sectionName, SurfaceList surfaceList, String ID) {
		// Entries keep sheet, side, signature, surface and page data but restart all progress:
		// approval and assign status None, progress flags false, counts zero, proof checking
		// NotCheck, proof count 1, and any keep-order control reset to Waiting.
		SurfaceList toSurfaceList = new SurfaceList();

		String productPath = new File(getProductProperty().getPath()).getAbsolutePath();
		String sectionPath = new File(productPath, sectionName + ".db").getAbsolutePath();
		// The path follows <product path>/<section>.db/<id>.db, the layout
		// removeOutputWorkFlowPart searches for by name.
		String toPath = new File(sectionPath, ID + ".db").getAbsolutePath();
		toSurfaceList.setPath(toPath);
		for (int i = 0; i < surfaceList.sizeSurfaceEntry(); i++) {
			SurfaceEntry toSurfaceEntry = new SurfaceEntry(toSurfaceList);

			toSurfaceList.addSurfaceEntry(toSurfaceEntry);

			SurfaceEntry fromSurfaceEntry = surfaceList.getSurfaceEntry(i);
			toSurfaceEntry.setApprove("None");
			toSurfaceEntry.setAssignStatus("None");
			toSurfaceEntry.setColorantControlRef(fromSurfaceEntry.getColorantControlRef());
			toSurfaceEntry.setDigitalPrinting(false);
			toSurfaceEntry.setFullAssignedCount(0);
			toSurfaceEntry.setImpositionProofing(false);
			toSurfaceEntry.setIsFixed(fromSurfaceEntry.getIsFixed());
			toSurfaceEntry.setIsWaiting(false);
			toSurfaceEntry.setJustFullAssigned(false);
			toSurfaceEntry.setJustOutputFinished(false);
			toSurfaceEntry.setPageProofing(false);
			toSurfaceEntry.setPages(fromSurfaceEntry.getPages());
			toSurfaceEntry.setPlateMaking(false);
			if (fromSurfaceEntry.getProofChecking() != null) {
				toSurfaceEntry.setProofChecking("NotCheck");
			}
			if (fromSurfaceEntry.getProofCount() != null) {
				toSurfaceEntry.setProofCount(1);
			}
			toSurfaceEntry.setSheetID(fromSurfaceEntry.getSheetID());
			if (fromSurfaceEntry.getSheetName() != null) {
				toSurfaceEntry.setSheetName(fromSurfaceEntry.getSheetName());
			}
			toSurfaceEntry.setSide(fromSurfaceEntry.getSide());
			toSurfaceEntry.setSignatureID(fromSurfaceEntry.getSignatureID());
			toSurfaceEntry.setSurfaceID(fromSurfaceEntry.getSurfaceID());
			toSurfaceEntry.setOutputFinished(false);

			// A keep-order control is added only when the source entry had one.
			if (fromSurfaceEntry.getKeepSurfaceOrderControl() != null) {
				KeepSurfaceOrderControl keepSurfaceOrderControl = new KeepSurfaceOrderControl(toSurfaceList);
				toSurfaceEntry.appendChild(keepSurfaceOrderControl);
				keepSurfaceOrderControl.setFinalOutputStatus("Waiting");
				keepSurfaceOrderControl.setImposedProofStatus("Waiting");
			}
		}

		return toSurfaceList;
	}

	/**
	 * 【機能概要】<br>
	 * 	新子チケットの一意な名前を作成する<br>
	 *
	 * @param baseName : ベースとなる名前
	 * @param owPartList : OutputWorkFlowPartのリスト
	 * @return 新子チケット名
	 */
	private String createNewTicketName(String baseName, OutputWorkFlowPartList owPartList) {
		// 同じ名前のものがあったらベースとなる名前にカウンタ値を後ろに付加する
		List<String> parentTicketNameList = new ArrayList<String>();

		// Empty and null ticket names are left out, so they never block a name.
		for (int i = 0; i < owPartList.sizeOutputWorkFlowPart(); i++) {
			OutputWorkFlowPart owPart = owPartList.getOutputWorkFlowPart(i);
			if (owPart.getTicketName() != null && !owPart.getTicketName().equals("")) {
				parentTicketNameList.add(owPart.getTicketName());
			}
		}

		return NameUtilities.createNewName(baseName, parentTicketNameList);
	}

	/**
	 * 【機能概要】<br>
	 * 	新単票出力設定の一意な名前を作成する<br>
	 *
	 * @param baseName : ベースとなる名前
	 * @param owPartList : OutputWorkFlowPartのリスト
	 * @param counter : 名前のカウンタ値
	 * @return 新単票出力設定名
	 */
	private String createNewOutputSettingName(String baseName, OutputWorkFlowPartList owPartList, int counter) {
		// Everything from the last dot is dropped and ".counter" appended; on a clash the method
		// retries with counter + 2, so suffixes tried are 3, 5, 7 and so on. Example: "set.1"
		// becomes "set.3", or "set.5" when "set.3" is taken.
		String tmpName = baseName.substring(0, baseName.lastIndexOf("."));
		// 一意な名前の設定
		String newName = null;
		newName = tmpName + "." + counter;

		// newNameが既に存在する名前か調べる
		boolean isSameName = false;
		for (int i = 0; i < owPartList.sizeOutputWorkFlowPart(); i++) {
			OutputWorkFlowPart owPart = owPartList.getOutputWorkFlowPart(i);

			if (newName.equals(owPart.getOutputSettingName())) {
				isSameName = true;
			}
		}
		if (isSameName) {
			// newNameが既に存在する名前の時
			// 新しい単票出力設定名の作成
			newName = createNewOutputSettingName(baseName, owPartList, counter + 2);
		}
		return newName;
	}

	/**
	 * 【機能概要】<br>
	 * 	新OutputColorSpecNameの一意な名前を作成する<br>
	 *
	 * @param baseName : ベースとなる名前
	 * @param owPartList : OutputWorkFlowPartのリスト
	 * @param counter : 名前のカウンタ値
	 * @return 新OutputColorSpecName
	 */
	private String createNewOutputColorSpecName(String baseName,
			OutputWorkFlowPartList owPartList, int counter) {
		// Same scheme as the output setting name, starting at 4 and stepping by 2, compared
		// against color spec names.
		String tmpName = baseName.substring(0, baseName.lastIndexOf("."));
		// 一意な名前の設定
		String newName = null;
		newName = tmpName + "." + counter;

		// newNameが既に存在する名前か調べる
		boolean isSameName = false;
		for (int i = 0; i < owPartList.sizeOutputWorkFlowPart(); i++) {
			OutputWorkFlowPart owPart = owPartList.getOutputWorkFlowPart(i);
			if (newName.equals(owPart.getOutputColorSpecName())) {
				isSameName = true;
			}
		}
		if (isSameName) {
			// newNameが既に存在する名前の時
			// 新しいOutputColorSpecNameの作成
			newName = createNewOutputColorSpecName(baseName, owPartList, counter + 2);
		}
		return newName;
	}

	/**
	 * 【機能概要】<br>
	 * 	新しい面付け定義名を作成する<br>
	 *
	 * @param baseName : ベースとなる名前
	 * @param refList : OutputWorkFlowRefのリスト
	 * @param counter : カウンタ値
	 * @return 新しい面付け定義名
	 */
	private String createNewImpositionName(String baseName, OutputWorkFlowRef refList, int counter) {
		StringBuffer newName = new StringBuffer(baseName);
		newName.append("(");
		newName.append(counter);
		newName.append(")");
		String tmpName = newName.toString();
		boolean isSameName = false;
		for (int i = 0; i < refList.sizeOutputWorkFlowPartRef(); i++) {
			OutputWorkFlowPartRef ref = refList.getOutputWorkFlowPartRef(i);
			if (tmpName.equals(ref.getLocalImpName())) {
				isSameName = true;
				break;
			}
		}
		if (isSameName) {
			tmpName = createNewImpositionName(baseName, refList, counter + 1);
		}
		return tmpName;
	}

	/**
	 * 【機能概要】<br>
	 * 	RootのSectionPropertyを返す<br>
	 *
	 * @return RootのSectionProperty
	 */
	public SectionProperty getRootSectionProperty() {
		// Null when the matrix has no root model.
		OutputWorkflowModel model = getRootOutputWorkFlowModel();
		if (model == null) {
			return null;
		}
		return model.getSectionProperty();
	}

	/**
	 * 【機能概要】<br>
	 * 	セクション名からセクションプロパティを取得する<br>
	 *
	 * @param sectionName : 取得するセクション名
	 * @return 指定したセクションのセクションプロパティ
	 */
	public SectionProperty getSectionProperty(String sectionName) {
        // Name lookup; "_" resolves to the root through getOutputWorkFlowModel.
        OutputWorkflowModel model = getOutputWorkFlowModel(sectionName);
        if (model == null && sectionName.equals("_")) {
        	return getRootSectionProperty();
        }

		return model.getSectionProperty();
	}

    /**
     * 【機能概要】<br>
     * 	インデックスからセクションプロパティを取得する<br>
     *
     * @param sectionIndex : 取得するインデックス
     * @return 指定したインデックスのセクションプロパティ
     */
    public SectionProperty getSectionProperty(int sectionIndex) {
    	// -1 gives the root's property; positions past the end give null.
    	OutputWorkflowModel model = getOutputWorkFlowModel(sectionIndex);
    	if (model == null) {
    		return null;
    	} else {
    		return model.getSectionProperty();
    	}
    }

    /**
     * 【機能概要】<br>
     * 	指定ページを流し込み対象に含むセクションのSectionPropertyを返す<br>
     *
     * @param pageNumber : 流し込みページ
     * @return SectionProperty : 流し込み対象を含むセクション
     */
    public SectionProperty getSectionPropertyInTargetPage(int pageNumber){
        // Delegated to SectionConfiguration, which maps a book page number to the section whose
        // ranges contain it.
        return mSectionConfiguration.getSectionPropertyInTargetPage(pageNumber);
    }

	/**
	 * 【機能概要】<br>
	 * 	セクション名リストを返す<br>
	 *
	 * @return セクション名の配列
	 */
	public String[] getSectionNameList() {
		// Names in model-list order; the root is not included.
		List<String> sectionNameList = new ArrayList<String>();
		for (int i = 0; i < mModel.getOutputWorkflowModelList().size(); i++) {
			OutputWorkflowModel model = mModel.getOutputWorkflowModelList().get(i);
			sectionNameList.add(model.getSectionName());
		}
		return sectionNameList.toArray(new String[0]);
	}

	/**
	 * 【機能概要】<br>
	 * 	Combine以外のセクション名リストを返す<br>
	 *
	 * @return セクション名の配列
	 */
	public String[] getSectionNameListWithoutCombine() {
		// Combine sections and models without a property are skipped, keeping list order.
		List<String> sectionNameList = new ArrayList<String>();
		for (int i = 0; i < mModel.getOutputWorkflowModelList().size(); i++) {
			OutputWorkflowModel model = mModel.getOutputWorkflowModelList().get(i);

			SectionProperty sectionProperty = model.getSectionProperty();

			if (sectionProperty == null) {
				continue;
			}

			if (!sectionProperty.getImpositionType().equals("CombineSection")) {
				sectionNameList.add(model.getSectionName());
			}
		}
		return sectionNameList.toArray(new String[0]);
	}


	/**
	 * 【機能概要】<br>
	 * 	ルートのAutoPilot4Sectionを返す<br>
	 *
	 * @return ルートのAutoPilot4Section
	 */
	public AutoPilot4Section getRootAutoPilot4Section() {
		// Null when the matrix has no root model.
		OutputWorkflowModel model = getRootOutputWorkFlowModel();
		if (model == null) {
			return null;
		}
		return model.getAutoPilot4Section();
	}

	/**
	 * 【機能概要】<br>
	 * 	セクション名からAutoPilot4Sectionを返す<br>
	 *
	 * @param sectionName : セクション名
	 * @return 指定されたセクションのAutoPilot4Section
	 */
	public AutoPilot4Section getAutoPilot4Section(String sectionName) {
        OutputWorkflowModel model = getOutputWorkFlowModel(sectionName);
        if (model == null && sectionName.equals("_")) {
        	return getRootAutoPilot4Section();
        }

		return model.getAutoPilot4Section();
	}

	/**
	 * 【機能概要】<br>
	 * 	インデックスからAutoPilot4Sectionを返す<br>
	 *
	 * @param sectionIndex : セクションインデックス
	 * @return 指定されたセクションのAutoPilot4Section
	 */
	public AutoPilot4Section getAutoPilot4Section(int sectionIndex) {
		OutputWorkflowModel model = getOutputWorkFlowModel(sectionIndex);
		if (model == null) {
			return null;
		}
		return model.getAutoPilot4Section();
	}

	/**
	 * 【機能概要】<br>
	 * 	セクション名からFoldCatalogOrdersを返す<br>
	 *
	 * @param sectionName : セクション名
	 * @return 指定されたセクションのFoldCatalogOrders
	 */
	public FoldCatalogOrders getFoldCatalogOrders(String sectionName) {
        // Null for an unknown section name.
        OutputWorkflowModel model = getOutputWorkFlowModel(sectionName);
        if (model == null) {
        	return null;
        }

		return model.getFoldCatalogOrders();
	}

	/**
	 * 【機能概要】<br>
	 * 	インデックスからFoldCatalogOrdersを返す<br>
	 *
	 * @param sectionIndex : セクションインデックス
	 * @return 指定されたセクションのFoldCatalogOrders
	 */
	public FoldCatalogOrders getFoldCatalogOrders(int sectionIndex) {
		OutputWorkflowModel model = getOutputWorkFlowModel(sectionIndex);
		if (model == null) {
			return null;
		}
		return model.getFoldCatalogOrders();
	}

	/**
	 * 【機能概要】<br>
	 * 	FoldCatalogOrdersを削除する<br>
	 *
	 * @return <code>
	 * true : 削除した<br>
	 * false : 削除しなかった
	 * </code>
	 */
	public boolean deleteFoldCatalogOrders() {
		// Returns the result of the last deletion attempted, or false when none was attempted;
		// sections whose final part reference is missing or is a booking imposition are skipped.
		boolean isOK = false;
		// Only list sections are visited; the root is not.
		for (int i = 0; i < sizeOutputWorkFlowModel(); i++) {
			OutputWorkflowModel model = getOutputWorkFlowModel(i);

			AutoPilot4Section autoPilot4Section = model.getAutoPilot4Section();

			OutputWorkFlowPartRef ref =
				autoPilot4Section.getOutputWorkFlowRef().getFinalOutputWorkFlowPartRef();

			if (ref == null || ref.getIsBookingImp()) {
				continue;
			}

			// 折丁情報をファイルから削除する
			if (model.getFoldCatalogOrders() != null) {
				String sectionPath = model.getSectionProperty().getPath();

				// Only the file name is taken from the path pattern (the text from its last '/'),
				// so the file is looked for directly inside each section folder.
				String fcoPath = JobFolderStructure.getFoldCatalogOrdersXmlPath("", "", "");
				String fileName = fcoPath.substring(fcoPath.lastIndexOf("/"));
				File fcoFile = new File(sectionPath, fileName);
				if (fcoFile.exists()) {
					isOK = FileUtil.deleteFile(fcoFile);
				}
			}
		}
		return isOK;
	}

	/**
	 * 【機能概要】<br>
	 * 	ROOTのOutputWorkFlowModelを返す<br>
	 *
	 * @return ROOTのOutputWorkFlowModel
	 */
	public OutputWorkflowModel getRootOutputWorkFlowModel() {
		// Null when no root has been created.
		return mModel.getRootOutputWorkflowModel();
	}

	/**
	 * 【機能概要】<br>
	 * 	セクションインデックスからOutputWorkFlowModelを返す<br>
	 *
	 * @param sectionIndex : 取得するOutputWorkFlowModelのインデックス
	 * @return 指定されたインデックスのOutputWorkFlowModel
	 */
	public OutputWorkflowModel getOutputWorkFlowModel(int sectionIndex) {
		// -1 is the root's index, matching getSectionIndex.
		if (sectionIndex == -1) {
			return getRootOutputWorkFlowModel();
		}

		// Positions at or past the size give null. Example: with 3 sections, 2 returns the third
		// and 3 returns null.
		if (sectionIndex + 1 > mModel.getOutputWorkflowModelList().size()) { return null; }
		return mModel.getOutputWorkflowModelList().get(sectionIndex);
	}

	/**
	 * 【機能概要】<br>
	 * 	セクション名からOutputWorkFlowModelを返す<br>
	 *
	 * @param sectionName : 取得するOutputWorkFlowModelのセクション名
	 * @return 指定されたセクション名のOutputWorkFlowModel
	 */
	public OutputWorkflowModel getOutputWorkFlowModel(String sectionName) {
		// First model with this name; duplicate names resolve to the earliest.
		if (sectionName.equals("_")) {
			return getRootOutputWorkFlowModel();
		}

		for (int i = 0; i < mModel.getOutputWorkflowModelList().size(); i++) {
			OutputWorkflowModel model = mModel.getOutputWorkflowModelList().get(i);
			if (model.getSectionName().equals(sectionName)) {
				return model;
			}
		}
		return null;
	}

	/**
	 * 【機能概要】<br>
	 * 	セクション名からセクションインデックスを取得する<br>
	 *
	 * @param sectionName : 検索するセクション名
	 * @return セクションインデックス<br>
	 * RootProperty = アクセス時のインデックスが 「-1」<br>
	 * その他のSection = アクセス時のインデックスが「0」以上<br>
	 */
	public int getSectionIndex(String sectionName) {
		// Returns -1 for the root and -2 when the name is unknown, so callers can tell the two
		// apart.
		if (sectionName.equals("_")) {
			return -1;
		}
		for (int i = 0; i < mModel.getOutputWorkflowModelList().size(); i++) {
			OutputWorkflowModel model = mModel.getOutputWorkflowModelList().get(i);
			if (model.getSectionName().equals(sectionName)) {
				return i;
			}
		}
		// 無い場合
		return -2;
	}


	/**
	 * 【機能概要】<br>
	 * 	ROOTのAutoPilot4Sectionからrefを返す<br>
	 *
	 * @param partIndex : OW Partのインデックス
	 * @return ROOTのAutoPilot4SectionのOWPartRef
	 */
	public OutputWorkFlowPartRef getRootAutoPilot4SectionOutputWorkFlowPartRef(int partIndex) {

		OutputWorkflowModel model = getRootOutputWorkFlowModel();
		if (model == null) {
			return null;
		}
		AutoPilot4Section autoPilot4Section = model.getAutoPilot4Section();
		if (autoPilot4Section.getOutputWorkFlowRef() == null) {
			return null;
		}

		// size < partIndex + 1 means partIndex is past the last reference.
		if (autoPilot4Section.getOutputWorkFlowRef().sizeOutputWorkFlowPartRef() < partIndex + 1) {
			return null;
		}

		return autoPilot4Section.getOutputWorkFlowRef().getOutputWorkFlowPartRef(partIndex);
	}

	/**
	 * 【機能概要】<br>
	 * 	指定したセクションインデックスからAutoPilot4SectionのOutputWorkFlowRefを返す<br>
	 *
	 * @param sectionIndex : OutputWorkFlowRefを取得するセクションインデックス
	 * @param partIndex : OW Partのインデックス
	 * @return 指定したセクションインデックスのAutoPilot4SectionのOWPartRef
	 */
	public OutputWorkFlowPartRef getAutoPilot4SectionOutputWorkFlowPartRef(int sectionIndex, int partIndex) {

		// Same as the root variant, for a section found by position.
		OutputWorkflowModel model = getOutputWorkFlowModel(sectionIndex);
		if (model == null) {
			return null;
		}
		AutoPilot4Section autoPilot4Section = model.getAutoPilot4Section();
		if (autoPilot4Section.getOutputWorkFlowRef() == null) {
			return null;
		}

		if (autoPilot4Section.getOutputWorkFlowRef().sizeOutputWorkFlowPartRef() < partIndex + 1) {
			return null;
		}

		return autoPilot4Section.getOutputWorkFlowRef().getOutputWorkFlowPartRef(partIndex);
	}

	/**
	 * 【機能概要】<br>
	 * 	指定したセクション名からAutoPilot4SectionのOutputWorkFlowRefを返す<br>
	 *
	 * @param sectionName : OutputWorkFlowRefを取得するセクション名
	 * @param partIndex : OW Partのインデックス
	 * @return 指定したインデックスのセクションインデックスのAutoPilot4SectionのOWPartRef
	 */
	public OutputWorkFlowPartRef getAutoPilot4SectionOutputWorkFlowPartRef(String sectionName, int partIndex) {

		// Same as the root variant, for a section found by name.
		OutputWorkflowModel model = getOutputWorkFlowModel(sectionName);
		if (model == null) {
			return null;
		}
		AutoPilot4Section autoPilot4Section = model.getAutoPilot4Section();
		if (autoPilot4Section.getOutputWorkFlowRef() == null) {
			return null;
		}

		if (autoPilot4Section.getOutputWorkFlowRef().sizeOutputWorkFlowPartRef() < partIndex + 1) {
			return null;
		}

		return autoPilot4Section.getOutputWorkFlowRef().getOutputWorkFlowPartRef(partIndex);
	}

	/**
	 * 【機能概要】<br>
	 * 	ROOTの指定したインデックスからポスイプOutputWorkFlowPartを返す<br>
	 *
	 * @param partIndex : OW Partのインデックス
	 * @return 指定したインデックスからのポスプロOutputWorkFlowPart
	 */
	public OutputWorkFlowPart getRootOutputWorkFlowPart(int partIndex) {

		OutputWorkflowModel model = getRootOutputWorkFlowModel();
		if (model == null) {
			return null;
		}
		// Guards against a position past the end of the root's part list.
		if (model.getOutputWorkFlowPartList().size() < partIndex + 1) {
			return null;
		}
		return model.getOutputWorkFlowPartList().get(partIndex);
	}

	/**
	 * 【機能概要】<br>
	 * 	セクションインデックスと指定したインデックスからポスイプパートを返す<br>
	 *
	 * @param sectionIndex : OutputWorkFlowPartを取得するセクションインデックス
	 * @param partIndex : OW Partのインデックス
	 * @return 指定したインデックスからのポスプロOutputWorkFlowPart
	 */
	public OutputWorkFlowPart getOutputWorkFlowPart(int sectionIndex, int partIndex) {

		OutputWorkflowModel model = getOutputWorkFlowModel(sectionIndex);
		if (model == null) {
			return null;
		}
		if (model.getOutputWorkFlowPartList().size() < partIndex + 1) {
			return null;
		}
		return model.getOutputWorkFlowPartList().get(partIndex);
	}

	/**
	 * 【機能概要】<br>
	 * 	セクション名と指定したインデックスからポスイプパートを返す<br>
	 *
	 * @param sectionName : OutputWorkFlowPartを取得するセクション名
	 * @param partIndex : OW Partのインデックス
	 * @return 指定したインデックスからのポスプロOutputWorkFlowPart
	 */
	public OutputWorkFlowPart getOutputWorkFlowPart(String sectionName, int partIndex) {

		OutputWorkflowModel model = getOutputWorkFlowModel(sectionName);
		if (model == null) {
			return null;
		}
		if (model.getOutputWorkFlowPartList().size() < partIndex + 1) {
			return null;
		}
		return model.getOutputWorkFlowPartList().get(partIndex);
	}

	/**
	 * 【機能概要】<br>
	 * 	indexからインデックスから面付けフォルダ名を返す<br>
	 *
	 * @param partIndex : 取得するインデックス
	 * @return 指定したインデックスの面付けフォルダ名
	 */
	public String getRootImpositionFolder(int partIndex) {
		// The local imposition name is the folder name, without ".db", under the section folder,
		// as used by getPartImpositionPath.
		OutputWorkFlowPartRef owRef = getRootAutoPilot4SectionOutputWorkFlowPartRef(partIndex);

		if (owRef == null) {
			return null;
		}
		return owRef.getLocalImpName();
	}

	/**
	 * 【機能概要】<br>
	 * 	sectionIndexからインデックスから面付けフォルダ名を返す<br>
	 *
	 * @param sectionIndex : 取得するOW Partのセクションインデックス
	 * @param partIndex : OW Partのインデックス
	 * @return 指定したインデックス、セクションインデックスの面付けフォルダ名
	 */
	public String getImpositionFolder(int sectionIndex, int partIndex) {
		OutputWorkFlowPartRef owRef = getAutoPilot4SectionOutputWorkFlowPartRef(sectionIndex, partIndex);
		if (owRef == null) {
			return null;
		}
		return owRef.getLocalImpName();
	}

	/**
	 * 【機能概要】<br>
	 * 	sectionNameからインデックスから面付けフォルダ名を返す<br>
	 *
	 * @param sectionName : 取得するOW Partのセクション名
	 * @param partIndex : OW Partのインデックス
	 * @return 指定したインデックス、セクション名の面付けフォルダ名
	 */
	public String getImpositionFolder(String sectionName, int partIndex) {
		OutputWorkFlowPartRef owRef = getAutoPilot4SectionOutputWorkFlowPartRef(sectionName, partIndex);
		if (owRef == null) {
			return null;
		}
		return owRef.getLocalImpName();
	}

	/**
	 * 【機能概要】<br>
	 * ROOTの指定インデックスからサーフェスリストIDを返す<br>
	 *
	 * @param partIndex : OutputWorkFlowPart取得元のインデックス
	 * @return 指定したインデックスのサーフェスリストID
	 */
	public String getRootSurfacelist(int partIndex) {
		// The part ID doubles as the surface list's folder name.
		OutputWorkFlowPart owp = getRootOutputWorkFlowPart(partIndex);
		if (owp == null) {
			return null;
		}
		return owp.getID();
	}

	/**
	 * 【機能概要】<br>
	 * 	Sectionインデックスと指定インデックスからサーフェスリストIDを返す<br>
	 *
	 * @param sectionIndex : OutputWorkFlowPart取得元のセクションインデックス
	 * @param partIndex : OutputWorkFlowPart取得元のパートインデックス
	 * @return 指定したインデックスのサーフェスリストID
	 */
	public String getSurfacelist(int sectionIndex, int partIndex) {
		OutputWorkFlowPart ow = getOutputWorkFlowPart(sectionIndex, partIndex);
		if (ow == null) {
			return null;
		}
		return ow.getID();
	}

	/**
	 * 【機能概要】<br>
	 * Section名と指定インデックスからサーフェスリストIDを返す<br>
	 *
	 * @param sectionName : OutputWorkFlowPart取得元のセクション名
	 * @param partIndex : OutputWorkFlowPart取得元のパートインデックス
	 * @return 指定したインデックスのサーフェスリストID
	 */
	public String getSurfacelist(String sectionName, int partIndex) {
		OutputWorkFlowPart ow = getOutputWorkFlowPart(sectionName, partIndex);
		if (ow == null) {
			return null;
		}
		return ow.getID();
	}

	/**
	 * 【機能概要】<br>
	 * 指定インデックスのサーフェスリストをセットする<br>
	 *
	 * @param s : セットするSurfaceList
	 * @param index : サーフェスリスト数値のインデックス
	 */
	public void setRootSurfacelist(SurfaceList s, int index) {
		OutputWorkflowModel model = getRootOutputWorkFlowModel();

		if (model == null) {
			return;
		}

		// Only an existing slot is replaced; out-of-range positions and a missing list are
		// ignored.
		List<SurfaceList> list = model.getSurfaceListList();
		if (list != null && list.size() > index) {
			list.set(index, s);
		}
	}

	/**
	 * 【機能概要】<br>
	 * Sectionのインデックスの指定インデックスのサーフェスリストをセットする<br>
	 *
	 * @param s : セットするSurfaceList
	 * @param sectionIndex : セクションインデックス
	 * @param index : サーフェスリスト数値のインデックス
	 */
	public void setSurfacelist(SurfaceList s, int sectionIndex, int index) {
		// Same slot-only replacement, for a section found by position.
		OutputWorkflowModel model = getOutputWorkFlowModel(sectionIndex);

		if (model == null) {
			return;
		}

		List<SurfaceList> list = model.getSurfaceListList();
		if (list != null && list.size() > index) {
			list.set(index, s);
		}
	}

	/**
	 * 【機能概要】<br>
	 * Section名の指定インデックスのサーフェスリストをセットする<br>
	 *
	 * @param s : セットするSurfaceList
	 * @param sectionName : セクション名
	 * @param index : サーフェスリスト数値のインデックス
	 */
	public void setSurfacelist(SurfaceList s, String sectionName, int index) {
		// Same slot-only replacement, for a section found by name.
		OutputWorkflowModel model = getOutputWorkFlowModel(sectionName);

		if (model == null) {
			return;
		}

		List<SurfaceList> list = model.getSurfaceListList();
		if (list != null && list.size() > index) {
			list.set(index, s);
		}
	}

	/**
	 * 【機能概要】<br>
	 * 子チケット名(OWPartに出てくるすべてのTicketName)を重複無しで取得する<br>
	 *
	 * @return 子チケット名のリスト
	 */
	public List<String> getTicketNameList() {
		// Distinct names in first-seen order across the shared part list, so all sections are
		// covered.
		OutputWorkFlowPartList owpList = mModel.getOutputWorkFlowPartList();

		List<String> ticketNameList = new ArrayList<String>();
		for (int i = 0; i < owpList.sizeOutputWorkFlowPart(); i++) {
			OutputWorkFlowPart owp = owpList.getOutputWorkFlowPart(i);
			if (!ticketNameList.contains(owp.getTicketName())) {
				ticketNameList.add(owp.getTicketName());
			}
		}

		return ticketNameList;
	}

	/**
	 * 【機能概要】<br>
	 * 色指定リストを重複無しで取得する<br>
	 *
	 * @return 色指定リスト
	 */
	public List<String> getOutputColorSpecNameList() {
		// Null names are skipped; duplicates are kept once, in first-seen order.
		OutputWorkFlowPartList owpList = mModel.getOutputWorkFlowPartList();

		List<String> outColorSpecNameList = new ArrayList<String>();
		for (int i = 0; i < owpList.sizeOutputWorkFlowPart(); i++) {
			OutputWorkFlowPart owp = owpList.getOutputWorkFlowPart(i);
			if (owp.getOutputColorSpecName() != null
					 && !outColorSpecNameList.contains(owp.getOutputColorSpecName())) {
				outColorSpecNameList.add(owp.getOutputColorSpecName());
			}
		}

		return outColorSpecNameList;
	}

	/**
	 * 【機能概要】<br>
	 * 単票出力設定名リストを重複無しで取得する<br>
	 *
	 * @return 単票出力設定名リスト
	 */
	public List<String> getOutputSettingNameList() {
		// Null names are skipped; duplicates are kept once, in first-seen order.
		OutputWorkFlowPartList owpList = mModel.getOutputWorkFlowPartList();

		List<String> outSettingNameList = new ArrayList<String>();
		for (int i = 0; i < owpList.sizeOutputWorkFlowPart(); i++) {
			OutputWorkFlowPart owp = owpList.getOutputWorkFlowPart(i);
			if (owp.getOutputSettingName() != null
				 && !outSettingNameList.contains(owp.getOutputSettingName())) {
				outSettingNameList.add(owp.getOutputSettingName());
			}
		}

		return outSettingNameList;
	}

	/**
	 * 【機能概要】<br>
	 * 指定したセクション名の指定したOWPartIDのOutputSettingName属性を取得する<br>
	 *
	 * @param sectionName : セクション名
	 * @param owpPartID : OWPartのID
	 * @return OutputSettingName<br>
	 * 【備考】<br>
	 * 指定したセクション名や指定したID以外の場合はnull
	 */
	public String getOutputSettingName(String sectionName, String owpPartID) {
		// Searches the named section's own part list; updateImposition uses the result to pick
		// which output setting file to load for a part.
		OutputWorkflowModel model = getOutputWorkFlowModel(sectionName);

		for (int i = 0; i < model.getOutputWorkFlowPartList().size(); i++) {
			OutputWorkFlowPart owPart = model.getOutputWorkFlowPartList().get(i);
			if (owpPartID.equals(owPart.getID())) {
				return owPart.getOutputSettingName();
			}
		}
		return null;
	}

	/**
	 * 【機能概要】<br>
	 * 指定したセクションに含まれる面付けフォルダ名(LocalImpName)を取得する<br>
	 *
	 * @param sectionName : セクション名
	 * @param refID : OutputWorkFlowRefID
	 * @return LocalImpName
	 * 【備考】<br>
	 * 指定したセクション名や指定したID以外の場合はnull
	 */
	public String getImpositionFolder(String sectionName, String refID) {

		OutputWorkflowModel model = getOutputWorkFlowModel(sectionName);
		if (model == null) {
			return null;
		}
		AutoPilot4Section autoPilot4Section = model.getAutoPilot4Section();

		OutputWorkFlowRef ref = autoPilot4Section.getOutputWorkFlowRef();
		if (ref == null) {
			return null;
		}
		// References are matched by RefID; null when none matches.
		for (int i = 0; i < ref.sizeOutputWorkFlowPartRef(); i++) {
			OutputWorkFlowPartRef owPartRef = ref.getOutputWorkFlowPartRef(i);

			if (owPartRef.getRefID().equals(refID)) {
				return owPartRef.getLocalImpName();
			}
		}
		return null;
	}

	/**
	 * 【機能概要】<br>
	 * セクションプロパティのリストを取得する<br>
	 *
	 * @return セクションプロパティのリスト
	 */
	public List<SectionProperty> getSectionPropertyList() {
		// Properties in model-list order; the root is not included.
		List<OutputWorkflowModel> list =  mModel.getOutputWorkflowModelList();
		List<SectionProperty> sectionPropertyList = new ArrayList<SectionProperty>();
		for (int i = 0; i < list.size(); i++) {
			OutputWorkflowModel model = list.get(i);
			sectionPropertyList.add(model.getSectionProperty());
		}
		return sectionPropertyList;
	}

	/**
	 * 【機能概要】<br>
	 * サーフェスリストのパスを取得する<br>
	 *
	 * @param sectionName : セクション名
	 * @param id : ID名
	 * @return サーフェスリストのパス
	 */
	public String getSurfacelistPath(
			String sectionName,
			String id) {
		OutputWorkflowModel model = getOutputWorkFlowModel(sectionName);
		if (model == null) {
			return null;
		}
		AutoPilot4Section autoPilot4Section = model.getAutoPilot4Section();
		if (autoPilot4Section.getOutputWorkFlowRef() == null) {
			return null;
		}
		// Built with '/' and a trailing slash: <auto-pilot path>/<id>.db/. This is the folder, not
		// surfacelist.xml itself.
		return autoPilot4Section.getPath() + "/" + id + ".db/";
	}

	/**
	 * OutputWorkFlowのIDを生成する
	 * @return OutputWorkFlowのID
	 */
	private String createWorkFlowID() {
		// A random integer from 0 to 9999999 as a decimal string with no fixed width.
		return String.valueOf(Math.round(Math.random() * 9999999));
	}



	/**
	 * XML書き込み
	 * @param xmlManager
	 * @param obj
	 * @param file
	 */
	private void writeXml(XMLManager xmlManager, RootDataObjectInterface obj, File file){
		// Write failures are logged and swallowed, so callers such as originalflush go on with the
		// next file and cannot tell that one failed.
		try {
			xmlManager.write(obj, file);
		} catch (IOException e) {
			LoggerHolder.getLogger().error(
					new LogMessage("failed write xml.(" + file.getAbsolutePath() + ")",
							"writeXml", "OutputWorkflowCtrl"));
			
			return;
		}
	}

	/**
	 * XMLファイルからDataBindObjectを取得
	 *
	 * @param xmlManager
	 * @param xmlFile
	 */
	private DataObjectInterface getJobModelObject(XMLManager xmlManager, File xmlFile) throws JobModelFinderException {

		// Each parser failure, including a plain I/O failure, becomes a JobModelFinderException of
		// type PARSE_FAILED with a fixed message; the original exception is not kept.
		DataObjectInterface ret = null;

		try {
			ret = xmlManager.read(xmlFile);
			return ret;
		} catch (SAXException e) {
			throw new JobModelFinderException(
					JobModelFinderException.ErrorType.PARSE_FAILED,
					"caught SAXException");
		} catch (ParserConfigurationException e) {
			throw new JobModelFinderException(
					JobModelFinderException.ErrorType.PARSE_FAILED,
					"caught ParserConfigurationException");
		} catch (IOException e) {
			throw new JobModelFinderException(
					JobModelFinderException.ErrorType.PARSE_FAILED,
					"caught IOException");
		}
	}

	///////////////////////////////////////////////////////////////////////////

	/**
	 * 出力工程リストの数を返す
	 * @return 出力工程リストの数（モデルが無い場合は0）
	 */
	public int sizeOutputWorkFlowModel(){
		// Counts sections only, without the root; 0 when no matrix is held.
		if( mModel == null )	return 0;
		return mModel.getOutputWorkflowModelList().size();
	}

	/**
	 * 製本単位仕上がりページ順に並べられたリストの指定したインデックスの面付パスを返す
	 * @param index	インデックス
	 * @return		面付パス
	 */
	public String getRootImpositionPath(int index){
		// Same path as for any section, from the root's auto-pilot and folder.
		return getPartImpositionPath(getRootOutputWorkFlowModel(), index);
	}

	/**
	 * 指定したセクションIDの面付パスをリストのインデックス順に取得する
	 * @param sectionId セクションID
	 * @param index インデックス
	 * @return 面付パス
	 */
	public String getPartImpositionPath( String sectionId, int index ){
		// Null for an unknown section name.
		OutputWorkflowModel part = getOutputWorkFlowModel(sectionId);
		if( part == null ) 	return null;
		return getPartImpositionPath(part, index );
	}

	/**
	 * セクションインデックス内のセクションモデルの面付パスをリストのインデックス順に取得する
	 * @param sectionIndex	セクションインデックス
	 * @param partIndex		インデックス
	 * @return 面付パス
	 */
	public String getPartImpositionPath( int sectionIndex, int partIndex){
		// Null for an unknown position.
		OutputWorkflowModel part = getOutputWorkFlowModel(sectionIndex);
		if( part == null )	return null;
		return getPartImpositionPath(part, partIndex );
	}

	/**
	 * 出力工程モデルの指定したパーツ部番の面付パスを取得する
	 * @param model 出力工程モデル
	 * @param index パーツ部番
	 * @return 面付パス
	 */
	private String getPartImpositionPath(OutputWorkflowModel model, int index ){
		AutoPilot4Section as4 = model.getAutoPilot4Section();
		if( as4.getOutputWorkFlowRef() == null )		return null;
		// Columns past the end give null.
		if( as4.getOutputWorkFlowRef().sizeOutputWorkFlowPartRef() <= index )	return null;

		OutputWorkFlowPartRef ref = as4.getOutputWorkFlowRef().getOutputWorkFlowPartRef(index);
		// Only the last name of JobFolderStructure's imposition path is used, so the result is
		// <section path>/<local imposition name>.db/<that name>, joined with the platform
		// separator.
		String exportXMLName =new File( JobFolderStructure.getProductSectionImpPath(
				"", "", "", "" ) ).getName();
		String path = model.getSectionProperty().getPath()
				+ File.separator
				+ ref.getLocalImpName()
				+ ".db" + File.separator + exportXMLName;

		return path;
	}

	/**
	 * 指定したセクションのXMLファイルにある出力工程から最終出力の面付パスを類推し返す<br>
	 * ※該当データがない場合、またはセクション番号が対象外の番号と一致する場合はnullを返す
	 * @param sectionIndex	セクションのインデックス
	 * @param targetSectionIndex	対象外とするセクション番号
	 * @return 面付パス
	 */
	public String getImpositionPath(int sectionIndex, int targetSectionIndex){

		// Null when the section's number equals targetSectionIndex, which lets a caller exclude
		// one section by its number, not its list position.
		if(getOutputWorkFlowModel(sectionIndex) != null){
			if(getOutputWorkFlowModel(sectionIndex).getSectionProperty().getSectionNumber() == targetSectionIndex){
				return null;
			}
			return getImpositionPath(getOutputWorkFlowModel(sectionIndex));
		}
		return null;
	}

	/**
	 * 指定したセクションのXMLファイルにある出力工程から最終出力の面付パスを類推し返す<br>
	 * ※該当データがない場合はnullを返す
	 * @param model	セクションXMLデータオブジェクト
	 * @return 面付パス
	 */
	public String getImpositionPath(OutputWorkflowModel model){

		//統合セクションの場合はnull
		if(model.getSectionProperty().getImpositionType().equals("CombineSection"))	return null;

		// The first column, scanning from the front, whose process type is plate making, final
		// output or digital printing supplies the folder; when none matches the result is null.
		String path = null;

		// 要素数を検索する
		int rows = model.getAutoPilot4Section().getOutputWorkFlowRef().sizeOutputWorkFlowPartRef();
		// 要素数に応じて出力工程種別を検索する
		for (int j = 0; j < rows; j++) {
			OutputWorkFlowPartRef ref = model.getAutoPilot4Section().getOutputWorkFlowRef().getOutputWorkFlowPartRef(j);

			// 出力工程種別が最終出力・デジタル印刷(展開)・製版かチェック
			if( ref.getProcessType().equals( OutputWorkFlowPartRef.PROCESS_TYPE_PLATEMAKING ) ||
			    ref.getProcessType().equals( OutputWorkFlowPartRef.PROCESS_TYPE_FINAL_OUTPUT ) ||
			    ref.getProcessType().equals( OutputWorkFlowPartRef.PROCESS_TYPE_DIGITAL_PRINTING ) ) {

				// 最初にヒットした物を返す
				String exportXMLName =new File( JobFolderStructure.getProductSectionImpPath(
						"", "", "", "" ) ).getName();
				path = model.getSectionProperty().getPath()
					+ File.separator
					+ ref.getLocalImpName()
					+ ".db" + File.separator + exportXMLName;
				break;
			}
		}

		return path;
	}

	/**
	 * 指定したセクションの出力工程種別を返す
	 * @param sectionId	セクションID
	 * @return 出力工程種別
	 */
	public String[] getWorkflowType( String sectionId ){
		// Null for an unknown section name.
		OutputWorkflowModel model = getOutputWorkFlowModel(sectionId);
		if( model != null )		return getWorkflowType(model );
		return null;
	}

	/**
	 * 指定したセクションの出力工程種別を返す
	 * @param sectionIndex	セクションインデックス
	 * @return 出力工程種別
	 */
	public String[] getWorkflowType( int sectionIndex ){
		OutputWorkflowModel model = getOutputWorkFlowModel(sectionIndex);
		if( model != null )		return getWorkflowType(model );
		return null;
	}

	/**
	 * 指定したセクション内の出力工程種別を返す
	 * @param model	出力工程モデル
	 * @return 出力工程種別
	 */
	private String[] getWorkflowType( OutputWorkflowModel model ){

		// Process types in column order; an empty array when the section has no workflow
		// reference.
		List<String> returnNameList = new ArrayList<String>();
		OutputWorkFlowRef outputWorkFlowRef = model.getAutoPilot4Section().getOutputWorkFlowRef();

		if( outputWorkFlowRef != null ){
			for( int i = 0; i < outputWorkFlowRef.sizeOutputWorkFlowPartRef(); i++ ){
				returnNameList.add(outputWorkFlowRef.getOutputWorkFlowPartRef(i).getProcessType());
			}
		}
		return returnNameList.toArray( new String[]{} );

	}


	/**
	 * 指定したセクションの出力工程種別を返す
	 * @param sectionId	セクションID
	 * @param exceptType 出力工程種別の例外タイプ
	 * @return 出力工程種別
	 */
	public String[] getWorkflowType( String sectionId, String exceptType ){
		OutputWorkflowModel model = getOutputWorkFlowModel(sectionId);
		if( model != null )		return getWorkflowType(model, exceptType );
		return null;
	}

	/**
	 * 指定したセクションの出力工程種別を返す
	 * @param sectionIndex	セクションインデックス
	 * @param exceptType 出力工程種別の例外タイプ
	 * @return 出力工程種別
	 */
	public String[] getWorkflowType(int sectionIndex, String exceptType ){
		OutputWorkflowModel model = getOutputWorkFlowModel(sectionIndex);
		if( model != null )		return getWorkflowType(model, exceptType );
		return null;
	}

	/**
	 * 指定したセクション内の出力工程種別を返す
	 * @param model	出力工程モデル
	 * @param exceptType 出力工程種別の例外タイプ
	 * @return 出力工程種別
	 */
	private String[] getWorkflowType( OutputWorkflowModel model, String exceptType ){

		// Entries equal to exceptType are skipped; a null process type is kept.
		List<String> returnNameList = new ArrayList<String>();
		OutputWorkFlowRef outputWorkFlowRef = model.getAutoPilot4Section().getOutputWorkFlowRef();

		if( outputWorkFlowRef != null ){
			for( int i = 0; i < outputWorkFlowRef.sizeOutputWorkFlowPartRef(); i++ ){
				OutputWorkFlowPartRef part = outputWorkFlowRef.getOutputWorkFlowPartRef(i);
				if( !exceptType.equals(part.getProcessType()) )
					returnNameList.add(part.getProcessType());
			}
		}
		return returnNameList.toArray( new String[]{} );

	}

	/**
	 * 例外タイプ以外の工程がローカル面付名(local imposition name)を持っているかを調べる
	 * @param sectionId セクションID
	 * @param exceptProcessType 例外タイプ
	 * @return true：持っている、false：持っていない
	 */
	public boolean isImpositionCopy( String sectionId, String exceptProcessType ){
		OutputWorkflowModel model = getOutputWorkFlowModel(sectionId);
		if( model != null )		return isImpositionCopy(model, exceptProcessType );
		return false;
	}

	/**
	 * 例外タイプ以外の工程がローカル面付名(local imposition name)を持っているかを調べる
	 * @param sectionIndex セクションインデックス
	 * @param exceptProcessType 例外タイプ
	 * @return true：持っている、false：持っていない
	 */
	public boolean isImpositionCopy( int sectionIndex, String exceptProcessType ){
		OutputWorkflowModel model = getOutputWorkFlowModel(sectionIndex);
		if( model != null )		return isImpositionCopy(model, exceptProcessType );
		return false;
	}

	/**
	 * 例外タイプ以外の工程がローカル面付名(local imposition name)を持っているかを調べる
	 * @param model 出力工程モデル
	 * @param exceptProcessType 例外タイプ
	 * @return true：持っている、false：持っていない
	 */
	private boolean isImpositionCopy( OutputWorkflowModel model, String exceptProcessType ){

		// True as soon as a column of another type has a non-empty local imposition name.
		OutputWorkFlowRef outputWorkFlowRef = model.getAutoPilot4Section().getOutputWorkFlowRef();
		if( outputWorkFlowRef != null ){
			for( int i = 0; i < outputWorkFlowRef.sizeOutputWorkFlowPartRef(); i++ ){
				OutputWorkFlowPartRef ref = outputWorkFlowRef.getOutputWorkFlowPartRef(i);
				if( !exceptProcessType.equals(ref.getProcessType()) ){
					if( !ref.getLocalImpName().equals("") )		return true;
				}
			}
		}
		return false;

	}

	/**
	 * 出力工程モデルをコピー先セクションへコピーする
	 * @param srcModel 出力工程モデル
	 * @param targetSectionId コピー先セクションID
	 * @return true：成功、false：失敗
	 */
	public boolean copyWorkflow( OutputWorkflowModel srcModel, String targetSectionId ){
		// Fails when either model is missing, including a null srcModel from the name-based
		// overload below.
		OutputWorkflowModel targetModel = getOutputWorkFlowModel(targetSectionId);
		// コピー元・コピー先が無い場合は失敗
		if( srcModel == null || targetModel == null )	return false;
		return copyWorkflow(srcModel, targetModel );
	}

	/**
	 * 出力工程モデルをコピー先セクションへコピーする
	 * @param srcSectionId コピー元セクションID
	 * @param targetSectionId コピー先セクションID
	 * @return true：成功、false：失敗
	 */
	public boolean copyWorkflow( String srcSectionId, String targetSectionId ){
		return copyWorkflow( getOutputWorkFlowModel(srcSectionId), targetSectionId);
	}

	/**
	 * 出力工程モデルをコピー先セクションへコピーする
	 * @param srcSectionIndex コピー元セクションインデックス
	 * @param targetSectionId コピー先セクションID
	 * @return true：成功、false：失敗
	 */
	public boolean copyWorkflow( int srcSectionIndex, String targetSectionId ){
		OutputWorkflowModel srcModel = getOutputWorkFlowModel(srcSectionIndex);
		OutputWorkflowModel targetModel = getOutputWorkFlowModel(targetSectionId);
		// コピー元・コピー先が無い場合は失敗
		if( srcModel == null || targetModel == null )	return false;
		return copyWorkflow(srcModel, targetModel );
	}

	/**
	 * 出力工程モデルをコピー先セクションへコピーする
	 * @param srcModel コピー元出力工程モデル
	 * @param targetModel コピー先出力工程モデル
	 * @return 成功、失敗
	 */
	private boolean copyWorkflow( OutputWorkflowModel srcModel, OutputWorkflowModel targetModel ){

		// Copies part columns through deepCopyAutoPilot4Section; returns true whenever both models
		// were found.
		if( srcModel.getAutoPilot4Section() != null ){
			deepCopyAutoPilot4Section(srcModel, targetModel);
		}
		return true;
	}

	/**
	 * 指定したセクションを指定した出力工程種別に変更することが可能か返す
	 * @param sectionIndex セクションインデックス
	 * @param processType 出力工程種別
	 * @return true：可能、false：不可能
	 */
	public boolean isChangeWorkflowType( int sectionIndex, String processType ){
		OutputWorkflowModel model = getOutputWorkFlowModel(sectionIndex);
		if( model != null )		return isChangeWorkflowType(model, processType );
		return false;
	}

	/**
	 * 指定したセクションを指定した出力工程種別に変更することが可能か返す
	 * @param sectionId セクションID
	 * @param processType 出力工程種別
	 * @return true：可能、false：不可能
	 */
	public boolean isChangeWorkflowType( String sectionId, String processType ){
		OutputWorkflowModel model = getOutputWorkFlowModel(sectionId);
		if( model != null )		return isChangeWorkflowType(model, processType );
		return false;
	}

	/**
	 * 指定したセクションを指定した出力工程種別に変更することが可能か返す
	 * @param model 出力工程モデル
	 * @param processType 出力工程種別
	 * @return true：可能、false：不可能
	 */
	private boolean isChangeWorkflowType( OutputWorkflowModel model, String processType ){
		// The empty type is accepted without checks; otherwise the change is refused when any
		// column of the section already has that type.
		if( processType.equals("") )
			return true;

		// セクションの自動操縦情報を取得
		AutoPilot4Section as4 = model.getAutoPilot4Section();
		// No auto-pilot or no workflow reference means nothing can be changed.
		if( as4 == null )	return false;
		OutputWorkFlowRef outputWorkFlowRef = as4.getOutputWorkFlowRef();
		if( outputWorkFlowRef == null ) return false;

		for( int i = 0; i<outputWorkFlowRef.sizeOutputWorkFlowPartRef(); i++ ){
			OutputWorkFlowPartRef ref = outputWorkFlowRef.getOutputWorkFlowPartRef(i);
			if( ref.getProcessType().equals( processType ) ){
				return false;
			}
		}
		return true;
	}

	/**
	 * セクションがインナーセクションかを調べる
	 * @param sectionIndex セクションインデックス
	 * @param imposition
	 * @return true：インナーである、false：インナーではない
	 */
	public boolean isInnerSection(int sectionIndex, int imposition ){
		// Delegated to SectionConfiguration.
		return mSectionConfiguration.isInnerSection(sectionIndex, imposition);
	}

	/**
	 * セクションがインナーセクションかを調べる
	 * @param sectionIndex セクションインデックス
	 * @return true：インナーである、false：インナーではない
	 */
	public boolean isInnerSection( int sectionIndex ){
		return mSectionConfiguration.isInnerSection(sectionIndex);
	}

	/**
	 * セクションがインナーかつ中綴じ製本であるかを調べる
	 * @param sectionIndex セクションインデックス
	 * @param imposition
	 * @return true：インナーかつ中綴じである、false：インナーかつ中綴じでない
	 */
	public boolean isInnerSectionIsSaddleStitch( int sectionIndex, int imposition ){
		return mSectionConfiguration.isInnerSectionIsSaddleStitch(sectionIndex, imposition);
	}

	/**
	 * セクションがインナーかつ中綴じ製本であるかを調べる
	 * @param sectionIndex セクションインデックス
	 * @return true：インナーかつ中綴じである、false：インナーかつ中綴じでない
	 */
	public boolean isInnerSectionIsSaddleStitch( int sectionIndex ){
		// Delegated to SectionConfiguration.
		return mSectionConfiguration.isInnerSectionIsSaddleStitch(sectionIndex);
	}

	/**
	 * 中綴じのページと対となるページ番号を求める
	 * @param targetPage	中綴じのページ番号
	 * @return ターゲットページと対となる中綴じページ番号
	 */
	public Integer getTargetPageToSaddleStitch(int targetPage){

		// Finds the section holding the page; its binding and the product's binding decide how the
		// partner is found.
		SectionProperty sProp = getSectionPropertyInTargetPage(targetPage);

		if(sProp != null){
			// 無線綴じ
			if(mModel.getProductProperty().getBindingType().equals("PerfectBound") ||
					mModel.getProductProperty().getBindingType().equals("PerfectBoundWithCover") ){

				// Perfect-bound products: the partner is found inside the section holding the
				// page. The page's position in the section is mapped through SaddleStitchCalculate
				// over the section's page count, and the page order number of the section page at
				// that position is returned.
				int numPages = sProp.getSectionPageSetting().sizeSectionPage();
				for(int i = 0; i < numPages; i++){
					SectionPage sp = sProp.getSectionPageSetting().getSectionPage(i);
					if(sp.getPageOrderNumber().intValue() == targetPage){
						Integer oppositeStitchPage = SaddleStitchCalculate.getSaddleStitchNumber( mModel.getProductProperty().getBindingType(), sProp.getNPages(), sp.getOrder() );
						
						for(int j = 0; j < numPages; j++){
							SectionPage sp2 = sProp.getSectionPageSetting().getSectionPage(j);
							if(sp2.getOrder() == oppositeStitchPage.intValue()){
								return sp2.getPageOrderNumber();
							}
						}
					}
				}
			}
			// 中綴じ
			else if(mModel.getProductProperty().getBindingType().equals("SaddleStitch")){
				// Saddle-stitch product: the partner is computed over the larger of root and
				// section page counts.
				return SaddleStitchCalculate.getSaddleStitchNumber(mModel.getProductProperty().getBindingType(), getTotalPageNumber(sProp), targetPage );
			}
		}

		// Fallback when no section holds the page or no partner page was found: the same
		// calculation over the larger of root and section counts, or over the root count when no
		// section holds the page.
		return SaddleStitchCalculate.getSaddleStitchNumber(mModel.getProductProperty().getBindingType(), getTotalPageNumber(sProp), targetPage );
	}

	/**
	 * 出力工程種別を変更する
	 * @param sectionIndex セクションインデックス
	 * @param index 出力工程モデルのパーツリストインデックス
	 * @param processType 出力工程種別
	 * @param processTypeName 生成される出力工程種別名
	 */
	public void changeWorkflowType(int sectionIndex, int index, String processType, String processTypeName )
	{
		OutputWorkflowModel model = getOutputWorkFlowModel(sectionIndex);
		if( model != null )		changeWorkflowType(model, index, processType, processTypeName );
	}

	/**
	 * 出力工程種別を変更する
	 * @param sectionId セクションID
	 * @param index 出力工程モデルのパーツリストインデックス
	 * @param processType 出力工程種別
	 * @param processTypeName 生成される出力工程種別名
	 */
	public void changeWorkflowType( String sectionId, int index, String processType, String processTypeName )
	{
		OutputWorkflowModel model = getOutputWorkFlowModel(sectionId);
		if( model != null )		changeWorkflowType(model, index, processType, processTypeName );
	}

	/**
	 * 出力工程種別を変更する
	 * @param model 出力工程モデル
	 * @param index 出力工程モデルのパーツリストインデックス
	 * @param processType 出力工程種別
	 * @param processTypeName 生成される出力工程種別名
	 */
	private void changeWorkflowType(OutputWorkflowModel model, int index, String processType, String processTypeName )
	{
		// セクションの自動操縦情報を取得
		OutputWorkFlowRef outputWorkFlowRef = model.getAutoPilot4Section().getOutputWorkFlowRef();
		// Sections without a workflow reference and columns past the end are ignored; only the
		// column's type and display name change, not its part or folder.
		if( outputWorkFlowRef != null ){

			if( outputWorkFlowRef.sizeOutputWorkFlowPartRef() > index )
			{
				OutputWorkFlowPartRef ref = outputWorkFlowRef.getOutputWorkFlowPartRef(index);
				ref.setProcessType( processType );
				ref.setProcessTypeName( processTypeName );
			}
		}
	}

	/**
	 * ルートセクションと指定セクションのうち大きい方のページ数をトータルページ数とする
	 * @param targetSectionProperty 対象セクションプロパティ
	 * @return トータルページ数
	 */
	public int getTotalPageNumber( SectionProperty targetSectionProperty )
	{
		// Example: root 32 and section 48 give 48; a null section gives the root's 32; a root
		// model without a property gives 0.
		SectionProperty rootSectionProperty = mModel.getRootOutputWorkflowModel().getSectionProperty();

		if( rootSectionProperty == null )
			return 0;
		else if( targetSectionProperty == null )
			return rootSectionProperty.getNPages();
		else
			return rootSectionProperty.getNPages() > targetSectionProperty.getNPages() ? rootSectionProperty.getNPages() : targetSectionProperty.getNPages();
	}

	/**
	 * 指定したセクションが中綴じであるかを調べる
	 * @param sectionIndex セクションインデックス
	 * @param viewGroup viewのグループタイプ
	 * @return true：中綴じである、false：中綴じでない
	 */
	public boolean isSaddleStitch( int sectionIndex, int viewGroup )
	{
		// A root with zero pages counts as not saddle-stitched before the section configuration is
		// asked.
		if( mModel.getRootOutputWorkflowModel().getSectionProperty().getNPages() == 0 )	return false;
		return mSectionConfiguration.isInnerSectionIsSaddleStitch(sectionIndex, viewGroup);
	}


	/**
	 * Inserts numPages new pages: first the sections' branch indexes and page order numbers are
	 * shifted or enlarged according to product binding and insertion point, then
	 * addPageToRootSectionProperty creates the root pages and reimposes the root. label, page_size
	 * and basePagenation are passed on as the root's standard page size, page size and binding
	 * direction.
	 */
	public void addPageProperty(String label, XYPair page_size, int numPages, Integer pagePosition, String basePagenation, NombreSettingModel nombre, ADDITIONAL_TYPES inAdd) throws ImpositionUpdateException{
		int totalAdditionalNumberPages = numPages;
		// A null insertion type means insert at the front.
		if (inAdd == null)
			inAdd = ADDITIONAL_TYPES.First;
		// Inserting before a page in the back half of a saddle-stitched range is redirected to
		// just after its partner when the partner comes earlier, so the new pages go on the
		// front-half side. Example: if page 30's partner is 3, the position becomes 4.
		if (inAdd.equals(ADDITIONAL_TYPES.OnTheNextPageBefore)) {
			if (mModel.getProductProperty().getBindingType().equals("SaddleStitch")) {
				Integer lastNextPageNumber = getTargetPageToSaddleStitch(pagePosition);
				if (lastNextPageNumber.intValue() < pagePosition.intValue()) {
					pagePosition = lastNextPageNumber.intValue()+1;
				}
			}else if (mModel.getProductProperty().getBindingType().equals("PerfectBoundWithCover")) {
				// Cover product: only saddle-stitched sections not starting at page 1 are
				// redirected, using the partner within the section.
				SectionProperty lastSection = getSectionPropertyInTargetPage(pagePosition);
				if (lastSection != null && lastSection.getBranch1st_Index().intValue() != 1 && lastSection.getBindingType().equals("SaddleStitch")) {
					Integer lastNextPageNumber = SaddleStitchCalculate.getPerfectBoundInSaddleStitchNumber(lastSection.getNPages(), pagePosition, lastSection.getBranch1st_Index().intValue()-1 );
					if (lastNextPageNumber.intValue() < pagePosition.intValue()) {
						pagePosition = lastNextPageNumber.intValue()+1;
					}
				}
			}
			else {
				// Perfect-bound product: any saddle-stitched section holding the page redirects it
				// the same way.
				SectionProperty lastSection = getSectionPropertyInTargetPage(pagePosition);
				if (lastSection != null && lastSection.getBindingType().equals("SaddleStitch")) {
					Integer lastNextPageNumber = SaddleStitchCalculate.getPerfectBoundInSaddleStitchNumber(lastSection.getNPages(), pagePosition, lastSection.getBranch1st_Index().intValue()-1 );
					if (lastNextPageNumber.intValue() < pagePosition.intValue()) {
						pagePosition = lastNextPageNumber.intValue()+1;
					}
				}
			}
		}
		// With no sections only the root gets pages.
		if (this.mModel.getOutputWorkflowModelList().size() != 0) {

			// Among non-perfect-bound products only saddle stitch changes section branches here;
			// other bindings go straight to the root update.
			if (!this.mModel.getProductProperty().getBindingType().equals("PerfectBound") &&
					!this.mModel.getProductProperty().getBindingType().equals("PerfectBoundWithCover")) {
				if (this.mModel.getProductProperty().getBindingType().equals("SaddleStitch")) {
					// At the front or end of a saddle-stitched book each non-combine section moves
					// by numPages on both branches. Page order numbers are then rewritten from the
					// branches: the first Branch1st_Size pages count up from the first index, the
					// rest from the second. Example: branches 5 (size 4) and 25 with 2 pages added
					// give 7..10 and 27 onward.
					if (inAdd.equals(ADDITIONAL_TYPES.First) || inAdd.equals(ADDITIONAL_TYPES.End)) {
						for (int i = 0; i < this.mModel.getOutputWorkflowModelList().size(); i++) {
							OutputWorkflowModel workflow = this.mModel.getOutputWorkflowModelList().get(i);
							SectionProperty s = workflow.getSectionProperty();
							if (s.getImpositionType().equals("CombineSection"))
								continue;
							s.setBranch1st_Index( new Integer(s.getBranch1st_Index().intValue() + numPages) );
							s.setBranch2nd_Index(new Integer(s.getBranch2nd_Index().intValue() + numPages) );
							int branch1stNumber = s.getBranch1st_Size();
							int sizeSectionPage = s.getSectionPageSetting().sizeSectionPage();
							for (int loop = 0; loop < sizeSectionPage; loop++)  {
								SectionPage p = s.getSectionPageSetting().getSectionPage(loop);
								if (branch1stNumber > loop) {
									p.setPageOrderNumber(new Integer(s.getBranch1st_Index().intValue() + loop) );
								}
								else {
									p.setPageOrderNumber(new Integer(s.getBranch2nd_Index().intValue() + loop - branch1stNumber) );
								}
							}
						}
					}
					else if (inAdd.equals(ADDITIONAL_TYPES.OnTheNextPageBefore)) {
						// Insertion point in no section: sections starting at or after the page
						// before the insertion point move both branches by the count; the others
						// keep their front branch and move the back one by twice the count,
						// because pages are added on both halves.
						if (getSectionPropertyInTargetPage(pagePosition) == null) {
							for (int i=0; i < this.mModel.getOutputWorkflowModelList().size(); i++) {
								SectionProperty s = this.mModel.getOutputWorkflowModelList().get(i).getSectionProperty();
								if (s.getImpositionType().equals("CombineSection"))
									continue;
								Integer[][] startAndEndPage = this.mSectionConfiguration.getStartAndEndPage(s);
								if (pagePosition.intValue()-1 <= startAndEndPage[0][0].intValue()) {
									s.setBranch1st_Index(new Integer(s.getBranch1st_Index().intValue() + totalAdditionalNumberPages));
									s.setBranch2nd_Index(new Integer(s.getBranch2nd_Index().intValue() + totalAdditionalNumberPages));
								}
								else {
									s.setBranch2nd_Index(new Integer(s.getBranch2nd_Index().intValue() + totalAdditionalNumberPages * 2));
								}
								int branch1stNumber = s.getBranch1st_Size();
								int sizeSectionPage = s.getSectionPageSetting().sizeSectionPage();
								for (int loop = 0; loop < sizeSectionPage; loop++)  {
									SectionPage p = s.getSectionPageSetting().getSectionPage(loop);
									if (branch1stNumber > loop) {
										p.setPageOrderNumber(new Integer(s.getBranch1st_Index().intValue() + loop) );
									}else {
										p.setPageOrderNumber(new Integer(s.getBranch2nd_Index().intValue() + loop - branch1stNumber) );
									}
								}
							}
						}
						else {
							for (int i=0; i < this.mModel.getOutputWorkflowModelList().size(); i++) {
								SectionProperty s = this.mModel.getOutputWorkflowModelList().get(i).getSectionProperty();
								if (s.getImpositionType().equals("CombineSection"))
									continue;
								Integer[][] startAndEndPage = this.mSectionConfiguration.getStartAndEndPage(s);
								// The insertion page lies inside one of this section's two ranges.
								if (((startAndEndPage[0][0].intValue() <= pagePosition.intValue()) &&
										(pagePosition.intValue() <= startAndEndPage[0][1].intValue())) ||
										((startAndEndPage[1][0].intValue() <= pagePosition.intValue()) &&
												(pagePosition.intValue() <= startAndEndPage[1][1].intValue()))) {
									// Inserting exactly at the section's first page moves the
									// whole section by the count.
									if (s.getBranch1st_Index().equals(pagePosition)) {
										s.setBranch1st_Index(new Integer(s.getBranch1st_Index().intValue() + totalAdditionalNumberPages));
										s.setBranch2nd_Index(new Integer(s.getBranch2nd_Index().intValue() + totalAdditionalNumberPages));
										int branch1stNumber = s.getBranch1st_Size();
										int sizeSectionPage = s.getSectionPageSetting().sizeSectionPage();
										for (int loop = 0; loop < sizeSectionPage; loop++)  {
											SectionPage p = s.getSectionPageSetting().getSectionPage(loop);
											if (branch1stNumber > loop) {
												p.setPageOrderNumber(new Integer(s.getBranch1st_Index().intValue() + loop) );
											}else {
												p.setPageOrderNumber(new Integer(s.getBranch2nd_Index().intValue() + loop - branch1stNumber) );
											}
										}
									}
									else if (s.getBranch2nd_Index().equals(pagePosition)) {
										s.setBranch2nd_Index(new Integer(s.getBranch2nd_Index().intValue() + totalAdditionalNumberPages * 2));
										int branch1stNumber = s.getBranch1st_Size();
										int sizeSectionPage = s.getSectionPageSetting().sizeSectionPage();
										for (int loop = 0; loop < sizeSectionPage; loop++)  {
											SectionPage p = s.getSectionPageSetting().getSectionPage(loop);
											if (branch1stNumber > loop) {
												p.setPageOrderNumber(new Integer(s.getBranch1st_Index().intValue() + loop) );
											}else {
												p.setPageOrderNumber(new Integer(s.getBranch2nd_Index().intValue() + loop - branch1stNumber) );
											}
										}
									}
									else {
										// The page is inserted inside this section: enlarge it and recompute the second branch
										s.setAvailableSectionPages(s.getNPages() + totalAdditionalNumberPages * 2);
										// Inserting inside the section: available pages grow by
										// twice the count, the halves are set from getNPages() /
										// 2, and the back half restarts at the partner of the
										// front-half end over the enlarged root count.
										s.setBranch1st_Size(s.getNPages() / 2);
										int branch1stLastPage = s.getBranch1st_Index().intValue() + s.getBranch1st_Size().intValue() - 1;
										int rootNPages = this.mModel.getRootOutputWorkflowModel().getSectionProperty().getNPages() + totalAdditionalNumberPages * 2;
										s.setBranch2nd_Size(s.getNPages() / 2);
										s.setBranch2nd_Index(SaddleStitchCalculate.getSaddleStitchNumber("SaddleStitch", rootNPages, branch1stLastPage));
										int branch1stNumber = s.getBranch1st_Size();
										int sizeSectionPage = s.getSectionPageSetting().sizeSectionPage();
										for (int loop = 0; loop < sizeSectionPage; loop++)  {
											SectionPage p = s.getSectionPageSetting().getSectionPage(loop);
											if (branch1stNumber > loop) {
												p.setPageOrderNumber(new Integer(s.getBranch1st_Index().intValue() + loop) );
											}else {
												p.setPageOrderNumber(new Integer(s.getBranch2nd_Index().intValue() + loop - branch1stNumber) );
											}
										}
										// The enlarged section is reimposed at once; an imposition
										// error or job/imposition difference throws
										// ImpositionUpdateException, and branch changes already
										// made to other sections stay in place.
										SectionJobImpDiff[] diffArray = updateImposition(s);
										for (int i1=0; i1<diffArray.length; i1++) {
											SectionJobImpDiff sectionJobImpDiff = diffArray[i1];
											if (sectionJobImpDiff.hasImpositionError() || sectionJobImpDiff.hasJobImpositionDiff()) {
												throw new ImpositionUpdateException();
											}
										}
									}
								}
								else {
									// Sections wholly after the insertion point move their back
									// half by twice the count; sections before it move both halves
									// by the count.
									if (pagePosition.intValue()-1 >= startAndEndPage[0][0].intValue()) {
										s.setBranch2nd_Index(new Integer(s.getBranch2nd_Index().intValue() + totalAdditionalNumberPages * 2));
									}
									else {
										s.setBranch1st_Index(new Integer(s.getBranch1st_Index().intValue() + totalAdditionalNumberPages));
										s.setBranch2nd_Index(new Integer(s.getBranch2nd_Index().intValue() + totalAdditionalNumberPages));
									}
									int branch1stNumber = s.getBranch1st_Size();
									int sizeSectionPage = s.getSectionPageSetting().sizeSectionPage();
									for (int loop = 0; loop < sizeSectionPage; loop++)  {
										SectionPage p = s.getSectionPageSetting().getSectionPage(loop);
										if (branch1stNumber > loop) {
											p.setPageOrderNumber(new Integer(s.getBranch1st_Index().intValue() + loop) );
										}else {
											p.setPageOrderNumber(new Integer(s.getBranch2nd_Index().intValue() + loop - branch1stNumber) );
										}
									}
								}
							}
						}
					}
				}
			}
			else if (inAdd.equals(ADDITIONAL_TYPES.First)) {
				// Perfect-bound products at the front: each non-combine section moves forward by
				// numPages, the second branch only when present. Adding at the end shifts no
				// section.
				for (int i = 0; i < this.mModel.getOutputWorkflowModelList().size(); i++) {
					OutputWorkflowModel workflow = this.mModel.getOutputWorkflowModelList().get(i);
					SectionProperty s = workflow.getSectionProperty();
					if (s.getImpositionType().equals("CombineSection"))
						continue;

					s.setBranch1st_Index( new Integer(s.getBranch1st_Index().intValue() + numPages) );
					if (s.getBranch2nd_Index() != null)
						s.setBranch2nd_Index(new Integer(s.getBranch2nd_Index().intValue() + numPages) );
					int branch1stNumber = s.getBranch1st_Size();
					int sizeSectionPage = s.getSectionPageSetting().sizeSectionPage();
					for (int loop = 0; loop < sizeSectionPage; loop++) {
						SectionPage p = s.getSectionPageSetting().getSectionPage(loop);
						if (branch1stNumber > loop) {
							p.setPageOrderNumber(new Integer(s.getBranch1st_Index().intValue() + loop) );
						}else {
							p.setPageOrderNumber(new Integer(s.getBranch2nd_Index().intValue() + loop - branch1stNumber) );
						}
					}
				}
			}
			else if (inAdd.equals(ADDITIONAL_TYPES.OnTheNextPageBefore)) {
				// Perfect-bound products before a chosen page: the section holding that page
				// decides which case applies.
				SectionProperty sectionBeforeAfterNextPageFlag = getSectionPropertyInTargetPage(pagePosition);
				if (sectionBeforeAfterNextPageFlag == null) {
					for (int i=0; i < this.mModel.getOutputWorkflowModelList().size(); i++) {
						SectionProperty s = this.mModel.getOutputWorkflowModelList().get(i).getSectionProperty();
						if (s.getImpositionType().equals("CombineSection"))
							continue;

						Integer beforePageNumber = new Integer(pagePosition.intValue()-1);
						Integer[][] startAndEndPage = this.mSectionConfiguration.getStartAndEndPage(s);
						// Insertion point in no section of a cover product: only a section whose
						// first branch starts at page 1 moves, and only its second branch.
						if (this.mModel.getProductProperty().getBindingType().equals("PerfectBoundWithCover")) {
							if (s.getBranch1st_Index().intValue() == 1) {
								s.setBranch2nd_Index(new Integer(s.getBranch2nd_Index().intValue() + totalAdditionalNumberPages));
							}
						}
						else if (beforePageNumber.intValue() <= startAndEndPage[0][0].intValue()) {
							if (this.mModel.getProductProperty().getBindingType().equals("PerfectBound"))
								s.setBranch1st_Index(new Integer(s.getBranch1st_Index().intValue() + totalAdditionalNumberPages));
							if (s.getBranch2nd_Index() != null)
								s.setBranch2nd_Index(new Integer(s.getBranch2nd_Index().intValue() + totalAdditionalNumberPages));
							int branch1stNumber = s.getBranch1st_Size();
							int sizeSectionPage = s.getSectionPageSetting().sizeSectionPage();
							for (int loop = 0; loop < sizeSectionPage; loop++)  {
								SectionPage p = s.getSectionPageSetting().getSectionPage(loop);
								if (branch1stNumber > loop) {
									p.setPageOrderNumber(new Integer(s.getBranch1st_Index().intValue() + loop) );
								}else {
									p.setPageOrderNumber(new Integer(s.getBranch2nd_Index().intValue() + loop - branch1stNumber) );
								}
							}
						}
					}
				}
				else {
					// numberTargetsection records that a section started exactly at the insertion
					// point; branch2Set that a saddle-stitched section was enlarged around it.
					// Later sections use these to pick their shift: once the count normally, twice
					// the count after an enlarged saddle section.
					int numberTargetsection = 0;
					int branch2Set = 0;
					for (int i=0; i < this.mModel.getOutputWorkflowModelList().size(); i++) {
						SectionProperty s = this.mModel.getOutputWorkflowModelList().get(i).getSectionProperty();
						if (s.getImpositionType().equals("CombineSection"))
							continue;
						Integer[][] startAndEndPage = this.mSectionConfiguration.getStartAndEndPage(s);
						int beforeTargetPageNumber = pagePosition.intValue()-1;
						int updatedPageNumbers = pagePosition.intValue()-1+totalAdditionalNumberPages;
						// True when the insertion page lies in neither of the section's ranges
						// (saddle-stitched) or outside its single range.
						boolean positionRangeOfSection = false;
						if (s.getBindingType().equals("SaddleStitch")) {
							if (((startAndEndPage[0][0].intValue() > pagePosition.intValue()) ||
									pagePosition.intValue() > startAndEndPage[0][1].intValue())
									&&
									((startAndEndPage[1][0].intValue() > pagePosition.intValue()) ||
											pagePosition.intValue() > startAndEndPage[1][1].intValue())
									)
								positionRangeOfSection = true;
						}else {
							if ((startAndEndPage[0][0].intValue() > pagePosition.intValue()) ||
									pagePosition.intValue() > startAndEndPage[0][1].intValue())
								positionRangeOfSection = true;
						}
						if (positionRangeOfSection) {
							// Sections that start at or after the insertion point are moved by
							// numIndex.
							if (beforeTargetPageNumber <= startAndEndPage[0][0].intValue()) {
								int numIndex = 0;
								if (s.getBindingType().equals("PerfectBound") || s.getBindingType().equals("PerfectBoundWithCover")) {
									if (numberTargetsection != 0)
										numIndex = totalAdditionalNumberPages;
									else if(branch2Set != 0)
										numIndex = totalAdditionalNumberPages * 2;
									else
										numIndex = totalAdditionalNumberPages;
								}
								else if (s.getBindingType().equals("SaddleStitch")) {
									if (numberTargetsection != 0)
										numIndex = totalAdditionalNumberPages;
									else if(branch2Set != 0)
										numIndex = totalAdditionalNumberPages * 2;
									else
										numIndex = totalAdditionalNumberPages;
									s.setBranch2nd_Index( new Integer(s.getBranch2nd_Index().intValue() + numIndex) );
								}
								s.setBranch1st_Index(new Integer(s.getBranch1st_Index().intValue() + numIndex));

								int branch1stNumber = s.getBranch1st_Size();
								int sizeSectionPage = s.getSectionPageSetting().sizeSectionPage();
								for (int loop = 0; loop < sizeSectionPage; loop++)  {
									SectionPage p = s.getSectionPageSetting().getSectionPage(loop);
									if (branch1stNumber > loop) {
										p.setPageOrderNumber(new Integer(s.getBranch1st_Index().intValue() + loop) );
									}else {
										p.setPageOrderNumber(new Integer(s.getBranch2nd_Index().intValue() + loop - branch1stNumber) );
									}
								}
							}
							else if (startAndEndPage[1][0] != null && beforeTargetPageNumber <= startAndEndPage[1][0].intValue()) {
								if (this.mModel.getProductProperty().getBindingType().equals("PerfectBoundWithCover") &&
										s.getBranch1st_Index().intValue() == 1) {
									if (s.getBindingType().equals("SaddleStitch")) {

										int numIndex = 0;

										s.setBranch2nd_Index( new Integer(s.getBranch2nd_Index().intValue() + totalAdditionalNumberPages) );
										int branch1stNumber = s.getBranch1st_Size();
										int sizeSectionPage = s.getSectionPageSetting().sizeSectionPage();
										for (int loop = 0; loop < sizeSectionPage; loop++)  {
											SectionPage p = s.getSectionPageSetting().getSectionPage(loop);
											if (branch1stNumber > loop) {
												p.setPageOrderNumber(new Integer(s.getBranch1st_Index().intValue() + loop) );
											}else {
												p.setPageOrderNumber(new Integer(s.getBranch2nd_Index().intValue() + loop - branch1stNumber) );
											}
										}
									}
								}
							}

						}
						else{
							// Insertion at the section's first page: the section moves by the
							// count, a saddle-stitched one on both halves.
							if (s.getBranch1st_Index().equals(pagePosition)) {
								numberTargetsection = 1;
								s.setBranch1st_Index(new Integer(s.getBranch1st_Index().intValue() + totalAdditionalNumberPages));
								if (s.getBindingType().equals("SaddleStitch")){
									s.setBranch2nd_Index(new Integer(s.getBranch2nd_Index().intValue() + totalAdditionalNumberPages));
								}
								int branch1stNumber = s.getBranch1st_Size();
								int sizeSectionPage = s.getSectionPageSetting().sizeSectionPage();
								for (int loop = 0; loop < sizeSectionPage; loop++)  {
									SectionPage p = s.getSectionPageSetting().getSectionPage(loop);
									if (branch1stNumber > loop) {
										p.setPageOrderNumber(new Integer(s.getBranch1st_Index().intValue() + loop) );
									}else {
										p.setPageOrderNumber(new Integer(s.getBranch2nd_Index().intValue() + loop - branch1stNumber) );
									}
								}
							}
							else if (this.mModel.getProductProperty().getBindingType().equals("PerfectBoundWithCover") &&
									s.getBranch2nd_Index() != null &&
									s.getBranch2nd_Index().equals(pagePosition) &&
									s.getBranch1st_Index() != null && s.getBranch1st_Index().intValue() == 1) {
								numberTargetsection = 1;
								s.setBranch2nd_Index(new Integer(s.getBranch2nd_Index().intValue() + totalAdditionalNumberPages));
								int branch1stNumber = s.getBranch1st_Size();
								int sizeSectionPage = s.getSectionPageSetting().sizeSectionPage();
								for (int loop = 0; loop < sizeSectionPage; loop++)  {
									SectionPage p = s.getSectionPageSetting().getSectionPage(loop);
									if (branch1stNumber > loop) {
										p.setPageOrderNumber(new Integer(s.getBranch1st_Index().intValue() + loop) );
									}else {
										p.setPageOrderNumber(new Integer(s.getBranch2nd_Index().intValue() + loop - branch1stNumber) );
									}
								}
							}
							else {
								// Insertion inside the section: a saddle-stitched one grows by
								// twice the count and has matching pages renamed from nombre
								// number 2 upward; others grow by the count.
								if (s.getBindingType().equals( "SaddleStitch" )) {
									int NPages = s.getNPages() + totalAdditionalNumberPages * 2;
									s.setAvailableSectionPages(NPages);

									branch2Set = 1;
									// Number the pages that match the saddle-stitch position, starting at 2
									int numberTime = 2;
									for (int i2=updatedPageNumbers; beforeTargetPageNumber < i2; i2--) {
										Integer saddleNumber = this.mSectionConfiguration.getPerfectBoundInSaddleStitchNumber(s.getNPages(), pagePosition, s.getBranch1st_Index().intValue()-1);
										Integer selectedPageNumber = new Integer(saddleNumber.intValue() - s.getBranch1st_Index().intValue());
										SectionPageSetting sectionPageSetting = s.getSectionPageSetting();
										int sizeSectionPage = s.getSectionPageSetting().sizeSectionPage();
										for (int i3=0; i3<sizeSectionPage; i3++) {
											SectionPage sectionPage = sectionPageSetting.getSectionPage(i3);
											if (selectedPageNumber.equals(sectionPage.getTotalOrder())) {
												sectionPage.setPagenation(getNomble(nombre, new Integer(numberTime)) );
												numberTime++;
											}
										}
									}
								}else{
									int NPages = s.getNPages() + totalAdditionalNumberPages;
									s.setAvailableSectionPages(NPages);
								}
								// Branches are recomputed from the enlarged count, with page
								// creation on, then page order numbers are rewritten from them.
								updateSectionBranch(s, true);
								int branch1stNumber = s.getBranch1st_Size();
								int sizeSectionPage = s.getSectionPageSetting().sizeSectionPage();
								for (int loop = 0; loop < sizeSectionPage; loop++)  {
									SectionPage p = s.getSectionPageSetting().getSectionPage(loop);
									if (branch1stNumber > loop) {
										p.setPageOrderNumber(new Integer(s.getBranch1st_Index().intValue() + loop) );
									}else {
										p.setPageOrderNumber(new Integer(s.getBranch2nd_Index().intValue() + loop - branch1stNumber) );
									}
								}
								// In a cover product the first section, when it starts at page 1,
								// also has its back half pushed back by the count.
								if ((this.mModel.getProductProperty().getBindingType().equals("PerfectBoundWithCover")) &&
										(s.getBindingType().equals( "SaddleStitch" ))) {
									OutputWorkflowModel firstModel = this.mModel.getOutputWorkflowModelList().get(0);
									if (firstModel.getSectionProperty().getBranch1st_Index().intValue() ==  1) {
										firstModel.getSectionProperty().setBranch2nd_Index(new Integer(firstModel.getSectionProperty().getBranch2nd_Index().intValue()+ totalAdditionalNumberPages));
										int firstNPage = firstModel.getSectionProperty().getSectionPageSetting().sizeSectionPage();
										int branch1stNumberFirst = firstModel.getSectionProperty().getBranch1st_Size();
										for (int loopFirst = 0; loopFirst < firstNPage; loopFirst++)  {
											SectionPage p = firstModel.getSectionProperty().getSectionPageSetting().getSectionPage(loopFirst);
											if (branch1stNumberFirst > loopFirst) {
												p.setPageOrderNumber(new Integer(firstModel.getSectionProperty().getBranch1st_Index().intValue() + loopFirst) );
											}else {
												p.setPageOrderNumber(new Integer(firstModel.getSectionProperty().getBranch2nd_Index().intValue() + loopFirst - branch1stNumberFirst) );
											}
										}

									}
								}

								// This reimposition also records its diffs for
								// getUpdateImpositionMessageArrayList before checking them.
								SectionJobImpDiff[] diffArray = updateImposition(s);
								mSectionJobImpDiffArrayList.add(diffArray);
								for (int i1=0; i1<diffArray.length; i1++) {
									SectionJobImpDiff sectionJobImpDiff = diffArray[i1];
									if (sectionJobImpDiff.hasImpositionError() || sectionJobImpDiff.hasJobImpositionDiff()) {
										throw new ImpositionUpdateException();
									}
								}
							}
						}
					}
				}
			}
		}
		// Runs for every insertion type and binding, including a book without sections.
		addPageToRootSectionProperty(label, page_size, numPages, pagePosition, basePagenation, nombre, inAdd);
	}

	/**
	 * Where new pages go relative to the existing book; addPageProperty treats null as First.
	 */
	public static enum ADDITIONAL_TYPES{
		/**
		 * 前に追加
		 */
		First,
		/**
		 * 後ろに追加
		 */
		End,
		/**
		 * 選択したページの前に追加
		 */
		OnTheNextPageBefore
		};

	/**
	 * ルートSectionPropertyに対するページ追加
	 * @param standardPageSize
	 * @param pageSize
	 * @param addCount
	 * @param index 選択したページ番号
	 * @param bindingDirection
	 * @param nombleSetting
	 * @param additionalType ページ追加の箇所Type
	 * @throws ImpositionUpdateException
	 */
	private void addPageToRootSectionProperty(String standardPageSize, XYPair pageSize, int addCount, Integer index, String bindingDirection, NombreSettingModel nombleSetting, ADDITIONAL_TYPES additionalType) throws ImpositionUpdateException{
		// Collects the zero-based positions the new root pages take, sorts them, creates one blank
		// page at each while raising NPages by one per page, then renumbers and reimposes the
		// root.
		SectionProperty rootSectionProperty = mModel.getRootOutputWorkflowModel().getSectionProperty();
		ProductProperty pp = mModel.getProductProperty();
		String bindingType = pp.getBindingType();
		List<Integer> pageOrderNumberList = new ArrayList<Integer>();

		// 用紙設定を root に設定する
		rootSectionProperty.setStandardPageSize(standardPageSize);
		// The root's paper settings are overwritten with the values of the page being added.
		rootSectionProperty.setPageSize(pageSize);
		if(bindingDirection != null)
			rootSectionProperty.setBindingDirection(bindingDirection);

			// ページが無い、綴じ方法が未設定、または無線綴じの場合
		if(rootSectionProperty.getNPages() == 0 || pp.getBindingType() == null || "PerfectBound".equals(pp.getBindingType()) || "PerfectBoundWithCover".equals(pp.getBindingType())){

			// Perfect-bound, unbound or empty books: positions are just the run of new slots.
			// Example: End with 10 pages and 2 added gives 10 and 11; before page 4 with 2 added
			// gives 3 and 4.
			if(additionalType.equals(ADDITIONAL_TYPES.First)){
				// 前にページ追加
				for (int i = 0; i < addCount; i++) {
					pageOrderNumberList.add(new Integer(i));
				}
			} else if(additionalType.equals(ADDITIONAL_TYPES.End)){
				// 後ろにページ追加
				int length = rootSectionProperty.getNPages();
				for (int i = length; i < length + addCount; i++) {
					pageOrderNumberList.add(new Integer(i));
				}
			} else if(additionalType.equals(ADDITIONAL_TYPES.OnTheNextPageBefore)){
				// 選択したページの前にページ追加
				int min = index-1;
				int max = index-1+addCount;
				for (int i = min; i < max; i++) {
					pageOrderNumberList.add(new Integer(i));
					// 中綴じsectionに含まれるページならば対のページも登録
					SectionProperty section = mSectionConfiguration.getSectionPropertyInTargetPage(i+1);
					// A new slot inside a saddle-stitched section of a perfect-bound book also
					// adds its partner slot, from the section configuration.
					if(section!=null && section.getBindingType().equals("SaddleStitch")){
						Integer tempInt = mSectionConfiguration.getPerfectBoundInSaddleStitchNumber(section.getNPages(), i+1, section.getBranch1st_Index()-1);
						pageOrderNumberList.add(tempInt-1);
					}
				}
			}
		} else {
			// 中綴じの場合、対になるページも追加する
			if(bindingType.equals("SaddleStitch")){
				// Saddle-stitch book: each new page brings its partner, so partners are computed
				// over the old count plus twice the added count. First and End both use positions
				// 0 up to the count and their partners. Example: 16 pages and 2 added give a total
				// of 20.
				int totalPageNum = rootSectionProperty.getNPages() + (addCount * 2);
				if(additionalType.equals(ADDITIONAL_TYPES.First) || additionalType.equals(ADDITIONAL_TYPES.End)){
					for (int i = 0; i < addCount; i++) {
						pageOrderNumberList.add(new Integer(i));
						int number = SaddleStitchCalculate.getSaddleStitchNumber(bindingType, totalPageNum, (i + 1));
						pageOrderNumberList.add(new Integer(number - 1));
					}
				} else if(additionalType.equals(ADDITIONAL_TYPES.OnTheNextPageBefore)){
					// 選択したページの前にページ追加
					int min = index-1;
					int max = index-1+addCount;
					for (int i = min; i < max; i++) {
						pageOrderNumberList.add(new Integer(i));
						int number = SaddleStitchCalculate.getSaddleStitchNumber(bindingType, totalPageNum, (i + 1));
						pageOrderNumberList.add(new Integer(number - 1));
					}
				}
			}
		}

		// 並び替え
		Collections.sort(pageOrderNumberList);

		// Sorted ascending so each insert lands at its final index. Pages get order 1, are named
		// from nombre index i, and are inserted at the position or appended when past the end.
		for (int i = 0; i < pageOrderNumberList.size(); i++) {
			// ページを作成
			createSectionPage(
					rootSectionProperty,
					0,
					pageOrderNumberList.get(i),
					getNomble(nombleSetting, i),
					false);
			/** Page数を増やす */
			rootSectionProperty.setNPages(rootSectionProperty.getNPages() + 1);
		}

		// Root pages are renumbered 1..N only when there are sections; otherwise the new pages
		// keep order 1 until flushRootSection renumbers them.
		if(mModel.getOutputWorkflowModelList().size()!=0){
			// Page の設定を更新する
			int length = rootSectionProperty.getNPages();
			for (int i = 0; i < length; i++) {
				SectionPage page = rootSectionProperty.getSectionPageSetting().getSectionPage(i);
				// page の設定を更新
				page.setOrder(i+1);
				page.setPageOrderNumber(new Integer(i+1));
				page.setTotalOrder(i + 1);
			}
		}

		// The root is reimposed and its diffs recorded before they are checked, so a failing
		// update still appears in getUpdateImpositionMessageArrayList.
		SectionJobImpDiff[] imposition_ = updateImposition(rootSectionProperty);
		mSectionJobImpDiffArrayList.add(imposition_);
		// 更新できなかった場合にはエラーをスロー
		for (int j = 0; j < imposition_.length; j++) {
			SectionJobImpDiff sjid = imposition_[j];
			if (sjid.hasImpositionError() || sjid.hasJobImpositionDiff()) {
				throw new ImpositionUpdateException();
			}
		}
	}

	private String getNomble(NombreSettingModel nombleSetting,Integer index){
    	// Returns "" without a setting. A string-only setting gives its fixed text for every page;
    	// otherwise prefix + (beginning number + index) + suffix. Example: prefix "p", beginning
    	// 1, index 2 and empty suffix give "p3".
    	String nomble="";
    	if(nombleSetting==null) return nomble;

    	if(nombleSetting.isMIsStringOnly()){
			if(nombleSetting.isMIsStringOnly()){
    			nomble = nombleSetting.getMFixString();
    		}
    	}else{
			int pageNumberTmp = nombleSetting.getMBeginningPageNumber() + index;
			nomble = nombleSetting.getMPrefix() + pageNumberTmp + nombleSetting.getMSuffix();
    	}
    	return nomble;
    }

    private void createSectionPage(SectionProperty sectionProp, Integer sectionOrder, Integer pageOrder, String nomber, boolean replace){
		// New pages are single-assign, available and take the section's page size; sectionOrder +
		// 1 becomes both order and total order.
		SectionPage sectionPage = new SectionPage(sectionProp);
		sectionPage.setOrder(sectionOrder + 1);
		sectionPage.setTotalOrder(sectionOrder + 1);
		sectionPage.setPagenation(nomber);
		sectionPage.setAssignType("Single");
		sectionPage.setIsAvailable(true);
		sectionPage.setPageSize(sectionProp.getPageSize());

		// Replace mode overwrites the slot at pageOrder when it exists, else appends; insert mode
		// inserts at pageOrder when it is at most the size, else appends.
		if(replace){
			if(sectionProp.getSectionPageSetting().sizeSectionPage() > pageOrder){
				sectionProp.getSectionPageSetting().setSectionPage(pageOrder, sectionPage);
			}else{
				sectionProp.getSectionPageSetting().addSectionPage(sectionPage);
			}
		}else{
			if(sectionProp.getSectionPageSetting().sizeSectionPage() >= pageOrder){
				sectionProp.getSectionPageSetting().addSectionPage(pageOrder, sectionPage);
			}else{
				sectionProp.getSectionPageSetting().addSectionPage(sectionPage);
			}
		}
	}

	/**
	 * startPageからのSectionPageの情報を更新します。
	 * @param sectionProp
	 * @param startPage
	 * @param pageNumber
	 */
	private void updateSectionPage(SectionProperty sectionProp, int startPage, int pageNumber){
		// startPage 0 renumbers the first NPages entries 1..N. Otherwise entries from startPage
		// (1-based) on are renumbered to their positions, and each section found by an entry's old
		// order number has its start and end pages updated with pageNumber.
		SectionPageSetting sectionPageSetting = sectionProp.getSectionPageSetting();
		if(startPage == 0){
			int length = sectionProp.getNPages();
			for (int i = 0; i < length; i++) {
				SectionPage page = sectionPageSetting.getSectionPage(i);
				page.setOrder(i+1);
				page.setPageOrderNumber(new Integer(i+1));
				page.setTotalOrder(i+1);
			}

		}else{
			List<SectionProperty> sectionList=new ArrayList<SectionProperty>();
			int length = sectionProp.getNPages();
			for (int i = startPage-1; i < length; i++) {
				SectionPage page = sectionPageSetting.getSectionPage(i);

				int thisOrder = i+1;
				// CombineSectionのときの対処（start_endPageを更新）
				if(page.getPageOrderNumber()!=null){
					// rootからページ番号で自分をとってくる
					SectionProperty tempChidlen = mSectionConfiguration.getSectionPropertyInTargetPage(page.getPageOrderNumber());
					if(tempChidlen != null){
						if(!sectionList.contains(tempChidlen)){
							sectionList.add(tempChidlen);
						}
					}
				}
				// page の設定を更新
				page.setOrder(thisOrder);
				page.setPageOrderNumber(new Integer(thisOrder));
				page.setTotalOrder(thisOrder);
			}
			// CombineSectionのときの対処（start_endPageを更新）
			if(sectionList.size()!=0){
				for (int i = 0; i < sectionList.size(); i++) {
					SectionProperty chidlen = sectionList.get(i);
					mSectionConfiguration.updateStartAndEndPage(chidlen, pageNumber);
				}
			}
		}
	}

	/**
	 * 指定範囲のページが中綴じsectionに含まれる場合、対になるページのうち範囲外のページ番号を取得します。
	 * @param targetFrom
	 * @param targetTo
	 * @return
	 */
	public Integer[] getRemovePageContainsSaddleStitchPage(int targetFrom, int targetTo) {
		// Returns partners that fall outside the range, so a caller can tell which extra pages a
		// deletion of the range would take. Example: if pages 3 and 4 pair with 14 and 13, the
		// result holds those two.
		List<Integer> targetList = new ArrayList<Integer>();
		List<Integer> removeList = new ArrayList<Integer>();

		// 指定範囲のページ番号を追加する
		for (int i = targetFrom; i <= targetTo; i++) {
			targetList.add(i);
		}

		for (int i = targetFrom; i <= targetTo; i++) {
			// i が中綴じ階層に含まれるか
			boolean isInnerSectionIsSaddleStitch = mSectionConfiguration.isInnerSectionIsSaddleStitch(i);
			if(isInnerSectionIsSaddleStitch){
				// Partners are computed over the root's page count.
				int totalPageNum = getTotalPageNumber(null);
				// 中綴じで対になるページ番号
				Integer saddleStitchNumber = mSectionConfiguration.getTargetPageToSaddleStitch(totalPageNum, i);
				if(!targetList.contains(saddleStitchNumber)){
					removeList.add(saddleStitchNumber);
				}
			}
		}
		return removeList.toArray(new Integer[0]);
	}

	/**
	 * 指定範囲のページ（中綴じで対になるページを含む）を削除し、
	 * 各sectionPropertyのページ設定と位置（branch1stIndex, branch2ndIndex, branch1_size, branch2_size）を更新します。
	 *
	 * @param fromPageNumber
	 * @param pageNumber
	 * @throws ImpositionUpdateException
	 */
	public void removePageProperty(int fromPageNumber, int pageNumber)
			throws ImpositionUpdateException {

		// The deletion set is the range, plus the partner of any page in a saddle-stitched
		// section, plus in a saddle-stitch product the partner of each page over the root count; a
		// partner of 0 is ignored and duplicates are skipped.
		List<Integer> pageNumberArray = new ArrayList<Integer>();
		// 削除対象のページ番号を重複のないように追加する
		for (int i = fromPageNumber; i <= pageNumber; i++) {
			if (!pageNumberArray.contains(new Integer(i)))
				pageNumberArray.add(i);

			// 焼きこみ中綴じの情報
			SectionProperty innerSectionIsSaddleStitchObj = getSectionPropertyInTargetPage(i);

			if (innerSectionIsSaddleStitchObj != null
					&& innerSectionIsSaddleStitchObj.getBindingType().equals(
							"SaddleStitch")) {
				Integer saddleStitchNumber = getTargetPageToSaddleStitch(i);
				if (!pageNumberArray.contains(saddleStitchNumber))
					pageNumberArray.add(saddleStitchNumber);
			}
		}

		if ("SaddleStitch".equals(mModel.getProductProperty().getBindingType())) { // 中綴じの場合、対になるページも削除対象にする
			for (int i = fromPageNumber; i <= pageNumber; i++) {
				int saddleStitchNumber = SaddleStitchCalculate
						.getSaddleStitchNumber("SaddleStitch", mModel
								.getRootOutputWorkflowModel().getSectionProperty()
								.getNPages(), i);
				if (!pageNumberArray.contains(saddleStitchNumber)
						&& saddleStitchNumber != 0)
					pageNumberArray.add(saddleStitchNumber);
			}
		}

		// 並び替え
		Collections.sort(pageNumberArray);

		// 対象の sectionProperty の取得
		SectionProperty rootSectionProperty = mModel.getRootOutputWorkflowModel().getSectionProperty();
		// 総ページ数を削除数分減らす
		rootSectionProperty.setNPages(rootSectionProperty.getNPages() - pageNumberArray.size());

		// Root pages are removed by matching page order number; numbers are not rewritten until
		// the end, so each lookup below sees the original numbering.
		for (int i = 0; i < pageNumberArray.size(); i++) {
			int sectionPageNumber = rootSectionProperty.getSectionPageSetting().sizeSectionPage();
			// 当該page を削除
			for (int j = 0; j < sectionPageNumber; j++) {
				SectionPage sectionPageObj = rootSectionProperty.getSectionPageSetting().getSectionPage(j);
				if (sectionPageObj.getPageOrderNumber().equals(pageNumberArray.get(i))) {
					rootSectionProperty.getSectionPageSetting().removeSectionPage(j);
					break;
				}
			}
		}


		// The root is reimposed before any section is adjusted, so a failure throws before
		// sections change.
		SectionJobImpDiff[] imposition_ = updateImposition(rootSectionProperty);
		mSectionJobImpDiffArrayList.add(imposition_);

		// 更新できなかった場合にはエラーをスロー
		for (int j = 0; j < imposition_.length; j++) {
			SectionJobImpDiff sjid = imposition_[j];
			if (sjid.hasImpositionError() || sjid.hasJobImpositionDiff()) {
				throw new ImpositionUpdateException();
			}
		}

		if(mModel.getOutputWorkflowModelList().size()!=0){
			List<SectionProperty> removeTargetList = new ArrayList<SectionProperty>();
			// TargetPage の取得
			for (int i = 0; i < pageNumberArray.size(); i++) {
				// Sections owning any deleted page are collected before branch changes.
				SectionProperty targetSection = getSectionPropertyInTargetPage(pageNumberArray.get(i));
				if(targetSection!=null) removeTargetList.add(targetSection);
			}

			List<String> list=new ArrayList<String>();
			// 各 section に対する処理を行う
			for (int i = 0; i < mModel.getOutputWorkflowModelList().size(); i++) {
				OutputWorkflowModel wkCtrl = mModel.getOutputWorkflowModelList().get(i);

				SectionProperty targetSection = wkCtrl.getSectionProperty();
				if(targetSection.getImpositionType().equals("CombineSection")){
					continue;
				}
				// 対象 sectionProperty　であるか
				if(!removeTargetList.contains(targetSection)){
					int branch1stIndex=targetSection.getBranch1st_Index();
					int branch2ndIndex=0;
					if(targetSection.getBranch2nd_Index() != null){
						branch2ndIndex=targetSection.getBranch2nd_Index();
					}

					// 削除対象のページより後ろにあるsectionProperty index を変更
					for (int j = 0; j < pageNumberArray.size(); j++) {
						if(branch1stIndex >= pageNumberArray.get(j)){
							targetSection.setBranch1st_Index(targetSection.getBranch1st_Index()-1);
							if(targetSection.getBranch2nd_Index()!=null){
								targetSection.setBranch2nd_Index(targetSection.getBranch2nd_Index()-1);
							}
							int bran1Size = targetSection.getBranch1st_Size();

							// 当該section に含まれる page PageOrderNumber を更新
							int sectionPageNumber = targetSection.getSectionPageSetting().sizeSectionPage();
							for (int k = 0; k < sectionPageNumber; k++) {
								SectionPage spObj = targetSection.getSectionPageSetting().getSectionPage(k);

								if(bran1Size > k){
									spObj.setPageOrderNumber(new Integer(targetSection.getBranch1st_Index()+k));
								}else{
									spObj.setPageOrderNumber(new Integer(targetSection.getBranch2nd_Index()+k-bran1Size));
								}
							}
						}else if(targetSection.getBranch2nd_Index()!=null && branch1stIndex < pageNumberArray.get(j) && pageNumberArray.get(j) < branch2ndIndex){
							targetSection.setBranch2nd_Index(targetSection.getBranch2nd_Index()-1);

							// 当該section に含まれる page PageOrderNumber を更新
							int bran1Size = targetSection.getBranch1st_Size();
							int sectionPageNumber = targetSection.getSectionPageSetting().sizeSectionPage();
							for (int k = 0; k < sectionPageNumber; k++) {
								SectionPage spObj = targetSection.getSectionPageSetting().getSectionPage(k);
								if(bran1Size > k){
									spObj.setPageOrderNumber(new Integer(targetSection.getBranch1st_Index()+k));
								}else{
									spObj.setPageOrderNumber(new Integer(targetSection.getBranch2nd_Index()+k-bran1Size));
								}
							}
						}
					}
				}else{
					// 対象 section の startPage-endPage を取得
					Integer[][] startAndEndPage = mSectionConfiguration.getStartAndEndPage(targetSection);
					int branch1stIndex=targetSection.getBranch1st_Index();
					int branch2ndIndex=0;
					if(targetSection.getBranch2nd_Index() != null){
						branch2ndIndex=targetSection.getBranch2nd_Index();
					}
					// 下位の階層と自身の階層の ページを削除
					for (int j = 0; j < pageNumberArray.size(); j++) {
						// 対象の階層をチェック、削除
						int sectionPageSize = targetSection.getSectionPageSetting().sizeSectionPage();
						boolean _remove = false;

						for(int k=0; k<sectionPageSize;k++){
							 SectionPage sectionPage = targetSection.getSectionPageSetting().getSectionPage(k);
							 if(sectionPage.getPageOrderNumber().equals(pageNumberArray.get(j))){
								  _remove=true;
								  targetSection.getSectionPageSetting().removeSectionPage(k);

								  // ページ削除に伴い件数管理をします。
								  targetSection.setNPages(targetSection.getNPages()-1);
								  // Sections reaching zero pages are removed after the loop, so
								  // list positions stay valid while it runs.
								  if(targetSection.getNPages()==0){
									  list.add(targetSection.getSectionName());
								  }

								  // 自身の階層について更新
								  if(startAndEndPage[0][0]<=pageNumberArray.get(j) && pageNumberArray.get(j)<=startAndEndPage[0][1]){
									  targetSection.setBranch1st_Size(targetSection.getBranch1st_Size()-1);
								  }

								  // 下位の section について更新
								  if(startAndEndPage[1][0]!= null && startAndEndPage[1][1]!=null && startAndEndPage[1][0]<=pageNumberArray.get(j) && pageNumberArray.get(j)<=startAndEndPage[1][1]){
									  targetSection.setBranch2nd_Size(targetSection.getBranch2nd_Size()-1);
									  targetSection.setBranch2nd_Index(targetSection.getBranch2nd_Index()-1);
								  }
								  break;
							 }
						}

						if(!_remove){
							// 削除対象のページより後ろにあるsectionProperty index を変更
							if(branch1stIndex >= pageNumberArray.get(j)){
								targetSection.setBranch1st_Index(targetSection.getBranch1st_Index()-1);
								if(targetSection.getBranch2nd_Index()!=null){
									targetSection.setBranch2nd_Index(targetSection.getBranch2nd_Index()-1);
								}
							}else if(targetSection.getBranch2nd_Index()!=null && branch1stIndex < pageNumberArray.get(j) && pageNumberArray.get(j) < branch2ndIndex){
								targetSection.setBranch2nd_Index(targetSection.getBranch2nd_Index()-1);
							}
						}

						// 当該sectionに含まれるsectionPage の orderNumberについて更新
						int length = targetSection.getSectionPageSetting().sizeSectionPage();
						// Orders are renumbered by position after each deleted page.
						for (int k = 0; k < length; k++) {
							SectionPage sectionPage = targetSection.getSectionPageSetting().getSectionPage(k);
							// order の更新
							sectionPage.setOrder(k+1);
							sectionPage.setTotalOrder(k+1);
						}
					}

					// Each changed section is reimposed; any error or difference throws.
					SectionJobImpDiff[] __imposition_ = updateImposition(targetSection);
					// 更新できなかった場合にはエラーをスロー
					for (int x = 0; x < __imposition_.length; x++) {
						SectionJobImpDiff sjid = __imposition_[x];
						if (sjid.hasImpositionError() || sjid.hasJobImpositionDiff()) {
							throw new ImpositionUpdateException();
						}
					}
				}
			}

			for (int i = 0; i < list.size(); i++) {
				String ss = list.get(i);
				// Emptied sections are removed by name, which also deletes their folders.
				removeSection(ss);
			}

			// Page の設定を更新する
			int length = rootSectionProperty.getNPages();
			// Root pages finally get consecutive numbers 1..N.
			for (int i = 0; i < length; i++) {
				SectionPage page = rootSectionProperty.getSectionPageSetting().getSectionPage(i);
				// page の設定を更新
				page.setOrder(i+1);
				page.setPageOrderNumber(new Integer(i+1));
				page.setTotalOrder(i + 1);
			}
		}

	}

	/**
	 * セクションページ削除
	 * 
	 * @param sectionstart
	 * 			削除開始ページ番号
	 * @param sectionnum
	 * 			削除終了ページ番号
	 * @throws ImpositionUpdateException 
	 */
	public void deAllocationSection(int sectionstart, int sectionnum) throws ImpositionUpdateException{
		// 対象のセクションのリストを作成
		Map<Integer, SectionProperty> sectionMap = new HashMap<Integer, SectionProperty>();
		// Maps each page in the range to the section currently holding it; pages in no section are
		// skipped.
		for (int i = sectionnum; sectionstart<=i; i--) {
			// 指定ページ配下のセクションを取得
			SectionProperty sec = getSectionPropertyInTargetPage(i);
			if(sec!=null){
				sectionMap.put(i, sec);
			}
		}
		
		//対称のセクションのページおよび関連するページリスト
		List<Integer> sectionPageNumberList = new ArrayList<Integer>();

		// セクションから対称のセクションページおよび綴じページ情報などを取得
		for (int i = sectionnum; sectionstart<=i; i--) {
			
			SectionProperty section = sectionMap.get(i);
			if(section!=null){
				if(!sectionPageNumberList.contains(new Integer(i))){
					sectionPageNumberList.add(i);
				}
			
				// Saddle-stitched sections bring their partner page: in a perfect-bound product
				// the partner from the section configuration, in a saddle-stitch product the
				// book-wide partner. A cover product adds no partner here.
				if(section.getBindingType().equals("SaddleStitch")) {
					if(mModel.getProductProperty().getBindingType().equals("PerfectBound")) {
						// 無線小口綴じ
						Integer perfectBoundPageNumber = mSectionConfiguration.getPerfectBoundInSaddleStitchNumber(
								section.getNPages(), i, section.getBranch1st_Index()-1);
						if(!sectionPageNumberList.contains(new Integer(perfectBoundPageNumber))){
							sectionPageNumberList.add(perfectBoundPageNumber);
							sectionMap.put(perfectBoundPageNumber, section);
						}
					} else if (mModel.getProductProperty().getBindingType().equals("SaddleStitch")) {
						// 中綴じ(無線中綴じの場合綴じページは使わない)
						Integer saddlePageNumber = SaddleStitchCalculate.getSaddleStitchNumber(
								mModel.getProductProperty().getBindingType(), this.getTotalPageNumber(section), i);
						if(!sectionPageNumberList.contains(new Integer(saddlePageNumber))){
							sectionPageNumberList.add(saddlePageNumber);
							sectionMap.put(saddlePageNumber, section);
						}
					}
				}

				// Cover product: if any collected page is one of the four cover pages, all four
				// are added and mapped to the current section.
				if(mModel.getProductProperty().getBindingType().equals("PerfectBoundWithCover")) {
					// 対象のセクションページが小口表紙(表3、表2、表4、裏表紙4種)の場合、対象セクションの表紙ページを追加
					boolean exisit = false;
					Integer[] coverSecPages = getCoverPage();
					for(int j = 0;j < sectionPageNumberList.size();j++) {
						for (int k = 0;k < coverSecPages.length;k++) {
							if(sectionPageNumberList.get(j).equals(coverSecPages[k])) {
								exisit = true;
								break;
							}
						}
						//表紙関連セクションページを追加
						if(exisit){
							for (int k = 0;k < coverSecPages.length;k++) {
								if(!sectionPageNumberList.contains(coverSecPages[k])){
									sectionPageNumberList.add(coverSecPages[k]);
									sectionMap.put(coverSecPages[k], section);
								}
							}
							break;
						}
					}
				}
			}
			
		}

		
		// ページ番号の降順に並べ替え
		Collections.sort(sectionPageNumberList);
		// Pages are then processed from the highest number down.
		Collections.reverse(sectionPageNumberList);

		for (int i = 0;i < sectionPageNumberList.size();i++) {
			// Each page is removed from the section mapped to it, which may be the section of its
			// partner or cover page.
			SectionProperty section = sectionMap.get(sectionPageNumberList.get(i));
			SectionPageSetting sectionPageSetting = section.getSectionPageSetting();
			int sectionPageSettingSize = section.getSectionPageSetting().sizeSectionPage();
			//所属セクション内ページ順を変更
			for (int j = 0; j < sectionPageSettingSize; j++){
				if(sectionPageSetting.getSectionPage(j).getPageOrderNumber().equals(sectionPageNumberList.get(i))){
					sectionPageSetting.removeSectionPage(j);
					break;
				}
			}

			//セクションベースページ数を変更
			section.setNPages(section.getNPages()-1);

			//綴じ << 1 >> 変更
			Integer[][] binding  = mSectionConfiguration.getStartAndEndPage(section);
			//綴じ範囲<< 1 >>
			if(binding[0][0]<=sectionPageNumberList.get(i) && sectionPageNumberList.get(i) <= binding[0][1]){
				// A page in the first range shrinks it; when it was the first page, the new start
				// is the smallest page order number left anywhere in the section.
				section.setBranch1st_Size(section.getBranch1st_Size()-1);
				if(section.getBranch1st_Index().equals(sectionPageNumberList.get(i))){
					
					// << 1 >>一番小さな綴じ情報を取得（総ページORDER）
					Integer branchint = 0; 
					int setsecsize= section.getSectionPageSetting().sizeSectionPage();
					for (int ii = 0;ii < setsecsize;ii++) {
						Integer pno = sectionPageSetting.getSectionPage(ii).getPageOrderNumber();
						if(branchint==0){
							branchint = pno;
						} else if(branchint>pno){
							branchint=pno;
						}
					}
					section.setBranch1st_Index(branchint);
				}
			}
			
			//綴じ << 2 >> 
			if(null != binding[1][0] && null != binding[1][1]){
				//綴じ範囲<< 2 >>
				if(binding[1][0]<=sectionPageNumberList.get(i) && sectionPageNumberList.get(i) <= binding[1][1]){
					// A page in the second range shrinks it; when it was the start, the new start
					// is the smallest number left within that range.
					section.setBranch2nd_Size(section.getBranch2nd_Size()-1);
					if(section.getBranch2nd_Index().equals(sectionPageNumberList.get(i))){
						// << 2 >>一番小さな綴じ情報を取得（総ページORDER）
						Integer branchint = 0; 
						int setsecsize= sectionPageSetting.sizeSectionPage();
						for (int ii = 0;ii < setsecsize;ii++) {
							Integer pno = sectionPageSetting.getSectionPage(ii).getPageOrderNumber();
							if(binding[1][0]<=pno && pno <= binding[1][1]){
								if(branchint==0){
									branchint = pno;
								} else if(branchint>pno){
									branchint=pno;
								}
							}
						}
						section.setBranch2nd_Index(branchint);
					}
				}

			}
			
			//再度ページの順番を設定
			int setsecsize = sectionPageSetting.sizeSectionPage();
			// Orders are renumbered by position after each removal.
			for (int ii = 0;ii < setsecsize;ii++) {
				SectionPage page = sectionPageSetting.getSectionPage(ii);
				//Orderの再設定
				page.setTotalOrder(ii+1);
				page.setOrder(ii+1);
			}
		
		}
		
		//ページがない場合セクションを削除
		List<SectionProperty> sectionPropertylist = new ArrayList<SectionProperty>();
		// Emptied sections are removed by name; the rest are collected once each for reimposition.
		for (Map.Entry entry : sectionMap.entrySet()) {
			SectionProperty tempSectionProperty = (SectionProperty)entry.getValue();
			if(tempSectionProperty.getNPages()==0){
				removeSection(tempSectionProperty.getSectionName());
			} else if(!sectionPropertylist.contains(tempSectionProperty)){
				sectionPropertylist.add(tempSectionProperty);
			}
		}
		
		//セクションのImposition更新
		for (int i = 0;i < sectionPropertylist.size();i++) {
			// Diffs are recorded before they are checked, and the first error or difference
			// throws.
			SectionJobImpDiff[] sectionJobImpDiff = updateImposition(sectionPropertylist.get(i));
			mSectionJobImpDiffArrayList.add(sectionJobImpDiff);
			for( int ii = 0; ii < sectionJobImpDiff.length; ii++ ) {
				SectionJobImpDiff tmpSectionJobImp = sectionJobImpDiff[ii];
		        // Impositionエラーがある場合もしくはJob/Impの差異がある場合、エラー待機処理
				if(tmpSectionJobImp.hasImpositionError() || tmpSectionJobImp.hasJobImpositionDiff() ) {
					throw new ImpositionUpdateException();
				}
			}
		}
	}

	/**
	 * 表紙ページ番号(先頭2ページ、末尾2ページ)を取得
	 * 
	 * @return 表紙ページ番号の配列
	 */
	private Integer[] getCoverPage(){
		// Example: 64 root pages give 1, 2, 63 and 64.
		int ProductBasePageCount = mModel.getRootOutputWorkflowModel().getSectionProperty().getNPages();
		Integer[] returnSecPages = new Integer[4];
		returnSecPages[0] = 1;
		returnSecPages[1] = 2;
		returnSecPages[2] = ProductBasePageCount-1;
		returnSecPages[3] = ProductBasePageCount;
		return returnSecPages;
	}

	
	/**
	 * CombineSection持つか
	 * 
	 * @return 持つなら true いなら false
	 */
	public boolean isExistCombineSection(){
		// True as soon as any section's imposition type is CombineSection.
		for (int i = 0; i < mModel.getOutputWorkflowModelList().size(); i++) {
			OutputWorkflowModel model = mModel.getOutputWorkflowModelList().get(i);
			if(model.getSectionProperty().getImpositionType().equals("CombineSection")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Imposition実行のcallback関数
	 * 
	 * @param impositionFolderPathList
	 * 			Impositionフォルダーパスリスト
	 * @return Imposition実行のCallableリスト
	 */
	private ArrayList<Callable> execute(final List<String> impositionFolderPathList) {
		ArrayList<Callable> callableList = new ArrayList<Callable>();
		for (int i = 0; i < impositionFolderPathList.size(); i++ ) {
			final String impositionFolderPath = impositionFolderPathList.get( i );
			callableList.add(new Callable(){
				public Integer call() throws Exception {
					return mImpositionCtrl.execute(impositionFolderPath);
				}
			});
			
		}
		return callableList;
	}

	/**
	 * OutputWorkFlowPartListデータ取得処理。<br />
	 * 
	 * @return OutputWorkFlowPartList
	 * 			OutputWorkFlowPartListデータ(Maybi)
	 */
	public OutputWorkFlowPartList getOutputWorkFlowPartList(){
		return mModel.getOutputWorkFlowPartList();
	}

	
	/**
	 * ProductProperty取得処理。<br />
	 * 
	 * @return ProductProperty
	 * 			ProductPropertyデータ(Maybi)
	 */
	public ProductProperty getProductProperty(){
		return mModel.getProductProperty();
	}

	
	/**
	 * ProductProperty設定処理。<br />
	 * 
	 * @param productProperty
	 * 			ProductPropertyデータ
	 */
	public void setProductProperty(ProductProperty productProperty){
		// Replaces only the product in the matrix; section links, models and this controller's
		// other state are left as they are.
		mModel.setProductProperty(productProperty);
	}

	
	/**
	 * セクションの再構築処理。<br />
	 */
	public void reload(){
		// Saves through the root rebuild, then reloads the matrix from disk.
		reload(true);
	}

	
	/**
	 * セクションの再構築処理。<br />
	 */
	public void reload(boolean saveChanges){
		// true rebuilds the root from the sections, reimposes and flushes; an imposition failure
		// is printed and the reload still proceeds. false only flushes.
		if(saveChanges){
			try {
				reCreateRootSectionFromSectionN(true);
			} catch (ImpositionUpdateException e) {
				e.printStackTrace();
			}			
		} else {
			try {
				flush();
			} catch (IOException e) {
				LoggerHolder.getLogger().error(
						new LogMessage("failed flush." + e.getMessage(), "reload(boolean)", "OutputWorkflowCtrl"));
			}
		}
		
		
		// Model作成
		CreateOutputWorkflowModelMatrix createOutputWorkflowModelMatrix
			= new CreateOutputWorkflowModelMatrix(mModel.getProductProperty());
		
		// The matrix is rebuilt from the product's files, so only what was written by the step
		// above carries over.
		mModel = createOutputWorkflowModelMatrix.getOutputWorkflowModelMatrix();
	}

	/**
	 * セクションの再構築処理。<br />
	 * @param reImposition 
	 * 			true の場合、再構築後にデータ保存を行う
	 * @throws ImpositionUpdateException 
	 */
	public void reCreateRootSectionFromSectionN(boolean reImposition) throws ImpositionUpdateException{
		//リストのクリア
		OutputWorkflowModel rootModel = mModel.getRootOutputWorkflowModel();
		// Rebuilds the root from the sections: its page entries are cleared, its counts set to the
		// sum of non-combine pages, each section's branches recomputed, section page numbers
		// reassigned from their ranges, and root pages refilled from the matching section pages.
		SectionProperty rootSection = rootModel.getSectionProperty();
		
		rootSection.getSectionPageSetting().clearSectionPage();
		
		// ページ数の更新
		int pageCount = 0;
		// Combine sections hold no pages of their own and are left out of the count.
		for( int i = 0; i < mModel.getOutputWorkflowModelList().size(); i++ ) {
			OutputWorkflowModel model = mModel.getOutputWorkflowModelList().get(i);
			if(!model.getSectionProperty().getImpositionType()
					.equals( "CombineSection" )){
				pageCount += model.getSectionProperty().getNPages();
			}
		}
		// 持ち数
		rootSection.setAvailableSectionPages(pageCount);
		//ベースPageCount
		rootSection.setNPages(pageCount);
		mModel.getRootOutputWorkflowModel().setSectionProperty(rootSection);
		
		// 綴じ境界　情報追加.
		for( int i = 0; i < mModel.getOutputWorkflowModelList().size(); i++ ) {
			OutputWorkflowModel tmpOutputWorkflowModel = mModel.getOutputWorkflowModelList().get(i);
			SectionProperty tmpsec = tmpOutputWorkflowModel.getSectionProperty();
			// Branches first, with page creation off, so the ranges read below are current.
			updateSectionBranch(tmpsec,false);
		}
		// ページ割り当て情報追加.
		for( int i = 0; i < mModel.getOutputWorkflowModelList().size(); i++ ) {
			OutputWorkflowModel tmpOutputWorkflowModel = mModel.getOutputWorkflowModelList().get(i);
			SectionProperty tmpsec = tmpOutputWorkflowModel.getSectionProperty();
			if(tmpsec.getImpositionType()
					.equals( "CombineSection" ) == false){
				
				SectionPageSetting tmpSecPageSetting_Sec = tmpsec.getSectionPageSetting();
				if( tmpSecPageSetting_Sec != null ) {
					
					// A section's pages get consecutive numbers across its first range, then its
					// second. Example: ranges 1..2 and 15..16 give 1, 2, 15 and 16 to entries 0 to
					// 3.
					Integer[][] impInfo = mSectionConfiguration.getStartAndEndPage(tmpsec);
					List<Integer> sectionList = new ArrayList<Integer>();
					if(impInfo[0][0]!=null && impInfo[0][1]!=null){
						for (Integer j = impInfo[0][0];j<=impInfo[0][1].intValue();j++) {
							sectionList.add(new Integer(j));
						}
					}
					if(impInfo[1][0]!=null && impInfo[1][1]!=null){
						for (Integer j = impInfo[1][0];j<=impInfo[1][1].intValue();j++) {
							sectionList.add(new Integer(j));
						}
					}
					for (int j = 0; j<sectionList.size(); j++){
						SectionPage page = tmpSecPageSetting_Sec.getSectionPage(j);
						Integer pageOrderNumber = sectionList.get(j);
						page.setPageOrderNumber(pageOrderNumber);
					}

				}	
				
				//再度ページの順番を設定
				int secpagecount = 1;
				// Root entries are renumbered 1..N on each pass of the section loop.
				for (int ii = 0;ii < rootSection.getNPages();ii++) {
					rootSection.getSectionPageSetting().getSectionPage(ii)
						.setPageOrderNumber(new Integer(secpagecount));
					secpagecount++;
				}
				
				//MM部の綴じ方向情報更新
				if(rootSection.getBindingDirection()==null || rootSection.getBindingDirection().equals("")){
					rootSection.setBindingDirection(tmpsec.getBindingDirection());
				}
				
				// ページ情報追加.
				//１セクションのページを走査
				int tmpSectionPageArrayLength = tmpsec.getSectionPageSetting().sizeSectionPage();
				
				// Each section page is copied onto the root page with the same number: nombre,
				// first assignment, skip flag, proof count and checking, size (the section size
				// unless MixedSize), orders and the free-sequence flag.
				for( int j = 0; j < tmpSectionPageArrayLength; j++ ) {
					SectionPage sec = tmpsec.getSectionPageSetting().getSectionPage(j);
					int sectionPageArrayLength = rootSection.getSectionPageSetting().sizeAllSectionPage();

					for( int k = 0; k < sectionPageArrayLength; k++ ) {
						SectionPage secOriginal = rootSection.getSectionPageSetting().getSectionPage(k);
						if(sec.getPageOrderNumber().equals(secOriginal.getPageOrderNumber())==false){
							continue;
						}
						secOriginal.setPagenation(sec.getPagenation());
						
						// ページ割り当て情報
						if(sec.sizeAssignedPage() != 0){
							secOriginal.addAssignedPage(sec.getAssignedPage(0));
						}
						// 未出力ページ
						secOriginal.setIsUnoutputtedPage(sec.getIsUnoutputtedPage());				
						
						//校正回数と仕様
						if(sec.getPageProofCount()!=null){
							secOriginal.setPageProofCount(sec.getPageProofCount());
						}
						if(sec.getPageProofChecking()!=null){
							secOriginal.setPageProofChecking(sec.getPageProofChecking());
						}
						
						//このサイズ
						// MIXEDSIZE以外場合
						if(tmpsec.getImpositionType().equals( "MixedSize" ) == false){
							secOriginal.setPageSize(tmpsec.getPageSize());
						} else {
							// セクション単位のサイズを修正するかわからないので
							secOriginal.setPageSize(sec.getPageSize());
						}
						
						// Orderの再設定
						secOriginal.setTotalOrder(sec.getTotalOrder());
						secOriginal.setOrder(sec.getOrder());
						
						//飛び石
						secOriginal.setIsNotUsedByFreePageSequence(sec.getIsNotUsedByFreePageSequence());
						//セットしたし、次に
						rootSection.getSectionPageSetting().setSectionPage(k, secOriginal);
						break;
					}

				}		
			}
		} 

		// The root is reimposed and its diffs recorded; an error throws before any flush.
		SectionJobImpDiff[] secJobImpDiff = updateImposition(rootSection);
		mSectionJobImpDiffArrayList.add(secJobImpDiff);
		
		// Imposition更新失敗時以下処理を行わない
		for( int j = 0; j < secJobImpDiff.length; j++ ) {
			SectionJobImpDiff tmpSectionJobImp = secJobImpDiff[j];
	        // Impositionエラーがある場合もしくはJob/Impの差異がある場合、エラー待機処理
			if(tmpSectionJobImp.hasImpositionError() || tmpSectionJobImp.hasJobImpositionDiff() ) {
				throw new ImpositionUpdateException();
			}
		}
		
		// Files are written only after a successful reimposition and only when asked.
		if(reImposition){
			try {
				flush();
			} catch (IOException e) {
				LoggerHolder.getLogger().error(
						new LogMessage("failed flush." + e.getMessage(), "recreate()", "OutputWorkflowCtrl"));
			}
		}
	}

	
	
	/**
	 * データ保存 + OutputPlate + SurfaceList INIT。<br />
	 * 
	 * @throws IOException
	 * 			 IOエラーの場合
	 */
	public void flush() throws IOException{
		//データ保存
		originalflush();
		
		//セクション OutputPlate, SurfaceList Auto Update
		for( int i = 0; i < mModel.getOutputWorkflowModelList().size(); i++ ) {
			// After the product-level save, each section's surface lists are written; output
			// plates are not written here.
			OutputWorkflowModel model = mModel.getOutputWorkflowModelList().get(i);
			flushSurfaceAndOutputColor(model, false);
		}
		
		//Auto Update
		if(mModel.getProductProperty().getRootSectionName() != null
				&& mModel.getProductProperty().getRootSectionName().equals("_")){
			// The root's surface lists are written only while the product names "_" as its root.
			flushSurfaceAndOutputColor(mModel.getRootOutputWorkflowModel(), false);
		}

	}

	
	/**
	 * データ保存 + OutputPlate + SurfaceList XML 出力。<br />
	 * 
	 * @throws IOException
	 * 			 IOエラーの場合
	 */
	public void flushWithOutput() throws IOException{
		//データ保存
		originalflush();
		
		//セクション OutputPlate, SurfaceList 出力
		for( int i = 0; i < mModel.getOutputWorkflowModelList().size(); i++ ) {
			// Same as flush, but output plates are written as well.
			OutputWorkflowModel model = mModel.getOutputWorkflowModelList().get(i);
			flushSurfaceAndOutputColor(model, true);
		}
		
		//ルートセクション 出力
		if(mModel.getProductProperty().getRootSectionName() != null
				&& mModel.getProductProperty().getRootSectionName().equals("_")){
			flushSurfaceAndOutputColor(mModel.getRootOutputWorkflowModel(), true);
		}

	}

	
	/**
	 * OutputPlate + SurfaceList XML 出力。<br />
	 * 
	 * @param model
	 * 			モデル
	 * @param isOutput
	 * 			出力（OutputPlate）
	 */
	private void flushSurfaceAndOutputColor( OutputWorkflowModel model, boolean isOutput ) {
		//OutputWorkFlowPart 数
		String autoPilotFolderPath = model.getAutoPilot4Section().getPath();
		
		// Plates and surface lists are paired with parts by position.
		List<OutputWorkFlowPart> outputWorkFlowPartList = model.getOutputWorkFlowPartList();

		//OutputPlate 出力処理
		if(isOutput){
			for( int j = 0; j < outputWorkFlowPartList.size(); j++ ) {			
				// ページあったるか
				if(model.getOutputPlate() == null || model.getOutputPlate().size() <= j){
					continue;
				}
				// パート Id
				String partId = outputWorkFlowPartList.get(j).getID();
				// OutputPlate
				OutputPlate outputPlate = model.getOutputPlate().get(j);
				//更新フラグ設定
				outputPlate.setIsUpdate(true);
				// Path
				File xmlPath = null;
				if(outputPlate.getPath() == null ){
					// Without a stored path the file goes under <auto-pilot path>/<part ID>.db/;
					// otherwise into the object's own folder.
					xmlPath = new File(autoPilotFolderPath, partId + ".db/outputplate.xml");				
				} else {
					xmlPath = new File(outputPlate.getPath(), "outputplate.xml");
				}
				//自動パイロットフォルダーがない場合、フォルダーを作成
				if(!xmlPath.getParentFile().exists()){
					// Missing folders are created before writing.
					xmlPath.getParentFile().mkdirs();
				}
				this.writeXml(new XMLManagerForOutputPlate(), outputPlate, xmlPath);
			}
		}
		
		//更新処理
		for( int j = 0; j < outputWorkFlowPartList.size(); j++ ) {			
			// ページあったるか
			if(model.getSurfaceListList() == null || model.getSurfaceListList().size() <= j){
				continue;
			}
			// パート Id
			String partId = outputWorkFlowPartList.get(j).getID();
			// サーフェスリスト
			SurfaceList tmpSurfaceList = null;
			if(model.getSurfaceListList() != null && model.getSurfaceListList().size() > j){
				tmpSurfaceList = model.getSurfaceListList().get(j);
				//更新フラグ設定
				tmpSurfaceList.setIsUpdate(true);
				//Path
				File xmlPath = null;
				if(tmpSurfaceList.getPath() == null ){
					// Same path rule for the surface list as for plates.
					xmlPath = new File(autoPilotFolderPath, partId + ".db/surfacelist.xml");				
				} else {
					xmlPath = new File(tmpSurfaceList.getPath(), "surfacelist.xml");
				}
				//自動パイロットフォルダーがない場合、フォルダーを作成
				if(!xmlPath.getParentFile().exists()){
					xmlPath.getParentFile().mkdirs();
				}
				this.writeXml(new XMLManagerForSurfaceList(), tmpSurfaceList, xmlPath);
			}
		}
	}

    /**
     * Outputworkflow設定保存処理
     * @throws IOException IOException
     */
    @SuppressWarnings("unchecked")
    private void originalflush() throws IOException {
        // Top-level objects are flagged as updated before being written.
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
        // Each file goes into the folder recorded as the object's path.
        writeXml(new XMLManagerForOwl(),
                mModel.getOutputWorkFlowList(),
                new File(mModel.getOutputWorkFlowList().getPath(), "owl.xml"));
        writeXml(new XMLManagerForOw(),
                mModel.getOutputWorkFlowPartList(),
                new File(mModel.getOutputWorkFlowPartList().getPath(), "ow.xml"));
        // 5)section処理(5-5)の為に分岐)
        List<SectionProperty> combineSections = new ArrayList<SectionProperty>();
        for (int i = 0; i < mModel.getOutputWorkflowModelList().size(); i++) {
            // Every section's auto-pilot is written, its folder created when needed.
            AutoPilot4Section ap4s = (mModel.getOutputWorkflowModelList().get(i))
                    .getAutoPilot4Section();
            ap4s.setIsUpdate(true);
            if (!new File(ap4s.getPath()).exists()) {
                new File(ap4s.getPath()).mkdirs();
            }
            writeXml(new XMLManagerForAutoPilot4Section(), ap4s, new File(ap4s.getPath(), "autopilot4section.xml"));
            // 5-2)case CombineSection：next
            // 5-3)case else
            SectionProperty section = (mModel.getOutputWorkflowModelList().get(i))
                    .getSectionProperty();
            // Non-combine sections get page order numbers from their ranges; the root page
            // carrying a section page's old number gets the new number too, so root and section
            // stay matched.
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

                    for (int d = 0; d < bwlist.size(); d++) {
                        SectionPage spg = sps.getSectionPage(d);
                        Integer opno = spg.getPageOrderNumber();
                        if (null != opno) {
                            SectionProperty root = mModel.getRootOutputWorkflowModel().getSectionProperty();
                            for (int p = 0; p < root.getNPages(); p++) {
                                SectionPage pg = root.getSectionPageSetting().getSectionPage(p);
                                if (null != pg.getPageOrderNumber()) {
                                    if (pg.getPageOrderNumber().equals(opno)) {
                                        pg.setPageOrderNumber(bwlist.get(d));
                                        break;
                                    }
                                }
                            }
                        }
                        spg.setPageOrderNumber(bwlist.get(d));
                    }
                }

                // 5-4)case else
                writeXml(new XMLManagerForSection(),
                        section,
                        new File(section.getPath(), "section.xml"));
            } else {
                // Combine sections wait until all other sections are renumbered, because they copy
                // numbers from them.
                combineSections.add(section);
            }
        }
        // 5-5)case CombineSection
        for (int i = 0; i < combineSections.size(); i++) {
            // Each combine page takes the page order number of the referenced page: the section
            // whose number is RefSectionNumber, and its page whose total order is RefPageOrder.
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
                    for (int j = 0; j < mModel.getOutputWorkflowModelList().size(); j++) {
                        SectionProperty s = mModel.getOutputWorkflowModelList().get(j)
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
            // Combine sections are written after their numbers are copied.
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
     * ascending Branch1st_Index, then each CombineSection, and each section without a
     * Branch1st_Index, is inserted at its own position in the model list.
     */
    private void updateProductProperty() {
        ProductProperty product = mModel.getProductProperty();

        // Links are rebuilt from the models, so any link order set earlier is replaced.
        product.clearSectionLink();
        List<Integer> rootIndex = new ArrayList<Integer>();
        List<Map<Integer, SectionProperty>> combineIndex = new ArrayList<Map<Integer,SectionProperty>>();
        for (int i = 0; i < mModel.getOutputWorkflowModelList().size(); i++) {
            SectionProperty section = (mModel.getOutputWorkflowModelList().get(i))
                    .getSectionProperty();
            if (section.getImpositionType().equals("CombineSection") || section.getBranch1st_Index() == null) {
                Map<Integer, SectionProperty> m = new TreeMap<Integer, SectionProperty>();
                m.put(new Integer(i), section);
                combineIndex.add(m);
            } else {
                rootIndex.add(section.getBranch1st_Index());
            }
        }
        // Non-combine sections are linked in ascending order of their first-branch index.
        Collections.sort(rootIndex);
        for (int i = 0; i < rootIndex.size(); i++) {
            Integer index = rootIndex.get(i);
            for (int j = 0; j < mModel.getOutputWorkflowModelList().size(); j++) {
                OutputWorkflowModel owmodel = mModel.getOutputWorkflowModelList().get(j);
                SectionProperty section = owmodel.getSectionProperty();
                if (section.getImpositionType().equals("CombineSection")) {
                    continue;
                }
                if (index.equals(section.getBranch1st_Index())) {
                    SectionLink sl = new SectionLink(product);
                    sl.setSectionName(owmodel.getSectionName());
                    sl.setType(owmodel.getSectionProperty().getPageAssignMethod());
                    product.addSectionLink(sl);
                    break;
                }
            }
        }

        // Inserted in list order, each at its model-list index. Example: with models [A, C1, B,
        // C2], links A, B give [A, B], then C1 at 1 and C2 at 3 give [A, C1, B, C2].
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
        // The page order list is written two folders above the product path, named from that
        // folder.
        XMLManagerForPageOrderList xmanager = new XMLManagerForPageOrderList();
        File bindingDir = new File(mModel.getProductProperty().getPath()).
            getParentFile().
            getParentFile();
        // updateRootSection merges section pages into the root, writes each section.xml and
        // returns a map from page order number to owning section name.
        Map<Integer, String> ref = updateRootSection();

        PageOrderList l = new PageOrderList();
        l.setIsUpdate(true);
        OutputWorkflowModel matRoot = mModel.getRootOutputWorkflowModel();
        if (matRoot == null) {
            return;
        }

        SectionProperty section = matRoot.getSectionProperty();
        String type = section.getImpositionType();
        // A combine root produces an empty page order list.
        if (!type.equals("CombineSection")) {
            int nPages = section.getNPages();
            for (int i = 0; i < nPages; i++) {
                // Guards against NPages exceeding the entries actually present.
                if (section.getSectionPageSetting().sizeSectionPage() > i) {
                    SectionPage sectionPage = section.getSectionPageSetting().getSectionPage(i);
                    //common part
                    PageOrder po = new PageOrder(l);
                    Integer orderNumber = sectionPage.getPageOrderNumber();
                    po.setOrderNumber(String.valueOf(orderNumber));
                    // Pages of the root named "_" are labelled with their owning section; others,
                    // and pages with no owner, take the root's name.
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
                    // Unassigned pages get defaults: no document, page 0, proof count 0 and NotYet
                    // checking unless set, NotAssigned, scale 1 by 1, no rotation.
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
                        // Only the first assignment is written; a blank-page assignment is written
                        // as Blank.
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

                    // The binding type comes from the last non-combine section holding a page with
                    // the same number.
                    List<OutputWorkflowModel> models = mModel.getOutputWorkflowModelList();
                    if (null != models) {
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

                    // Normal and CutAndStack use the section size; MixedSize uses the page's own
                    // size, falling back to the section size; other types leave it unset.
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
        // Without a root there is nothing to merge; null is returned.
        if (null == matroot) {
            return null;
        }

        List<OutputWorkflowModel> models = mModel.getOutputWorkflowModelList();
        int nPages = 0;
        SectionProperty root = matroot.getSectionProperty();
        Map<Integer, String> ref = new HashMap<Integer, String>();
        // With no sections the root pages are just renumbered 1..N.
        if (models.size() == 0) {
            updateSectionPage(root, 0, 0);
        }
        for (int i = 0; i < models.size(); i++) {
            OutputWorkflowModel m = models.get(i);
            SectionProperty section = m.getSectionProperty();

            if (section.getImpositionType().equals("CombineSection")) {
                continue;
            }

            nPages += section.getNPages();
            if (null == root.getBindingDirection() || root.getBindingDirection().equals("")) {
                root.setBindingDirection(section.getBindingDirection());
            }

            // The first section's folder fixes the root path: "_.db" beside it.
            if (0 == i) {
                root.setIsUpdate(true);
                String secPath = section.getPath();
                File f = new File(secPath);
                File bindingDir = f.getParentFile();
                File dbPath = new File(bindingDir, "_.db");
                root.setPath(dbPath.getAbsolutePath());
            }
            // An empty root receives this section's pages with orders reset, and the merge below
            // is skipped for this section.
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
            // Otherwise each section page is matched to the root page with the same number: the
            // root's assignment, skip flag and proof data go into the section page, and the
            // section page's orders into the root page.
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
                    // Unmatched section pages are inserted before the first root page with a
                    // higher number, or appended.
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
        // The root keeps its own count when it is larger than the sum or the sum is 0.
        if (nPages == 0 || root.getNPages() > nPages) {
            nPages = root.getNPages();
        }
        root.setNPages(nPages);

        // The root's workflow reference is updated to the final count.
        AutoPilot4Section autoPilot4Section = matroot.getAutoPilot4Section();
        OutputWorkFlowRef owRef = autoPilot4Section.getOutputWorkFlowRef();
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
        // Writes the root's auto-pilot, creating its folder when missing.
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
        // Root pages are renumbered 1..N after the page order list was written with their earlier
        // numbers.
        flushAutoPilot4Section();
        SectionProperty section = mModel.getRootOutputWorkflowModel().getSectionProperty();
        for (int i = 0; i < section.getNPages(); i++) {
            SectionPage pg = section.getSectionPageSetting().getSectionPage(i);
            pg.setOrder(i + 1);
            pg.setPageOrderNumber(new Integer(i + 1));
            pg.setTotalOrder(i + 1);
        }
        // rootsection.xml保存
        writeXml(new XMLManagerForSection(), section, new File(section.getPath(), "section.xml"));
    }

  
  /** OutputWorkflow コンバータ */
  public static interface ImpConverter {
    /**
     * Lets a caller adjust the device and media info per column before imposition;
     * updateImposition passes the part reference being processed.
     */
    public IDeviceMediaInfo convert(IDeviceMediaInfo inDevMediaInfo, OutputWorkFlowPartRef inOutputWorkFlowPartRef);
  }

  /**
   * 全セクションのSectionPagetSettingのBranch1st_Indexを更新する。
   */
  public void updateSectionBranch() {
    // Running page total over all sections in list order, combine sections included; a non-combine
    // section without a first index starts right after the pages before it. Example: sections of 8
    // and 4 pages give starts 1 and 9.
    int iPageNumber = 0;
    for (int iIndex = 0; iIndex < mModel.getOutputWorkflowModelList().size(); iIndex++) {
      OutputWorkflowModel outputWorkflowModel = mModel.getOutputWorkflowModelList().get(iIndex);
      // 各セクションのページ数を加算する
      iPageNumber += outputWorkflowModel.getSectionProperty().getNPages();

      if (!outputWorkflowModel.getSectionProperty().getImpositionType().equals("CombineSection") &&
              outputWorkflowModel.getSectionProperty().getBranch1st_Index() == null) {
          
        // セクションの先頭ページ番号（1始まり）を分岐番号とする
        outputWorkflowModel.getSectionProperty().setBranch1st_Index(iPageNumber - outputWorkflowModel.getSectionProperty().getNPages() + 1);
        // Branches only, with page creation off.
        updateSectionBranch(outputWorkflowModel.getSectionProperty(), false);
      }
    }
  }

  
  /**
   * 面付情報を更新する。
   * @param inSectionProperty 更新対象のセクション環境設定プロパティ
   * @return ジョブ面付差分DAO
   */
  @SuppressWarnings("unused")
  public SectionJobImpDiff[] updateImposition(SectionProperty inSectionProperty) {
    // No converter: device and media info is used as generated.
    return (updateImposition(inSectionProperty, null));
  }

  
  /**
   * 面付情報を更新する。
   * @param inSectionProperty 切り替え対象のセクション環境設定プロパティ
   * @return ジョブ面付差分DAO
   */
  @SuppressWarnings("unused")
  public SectionJobImpDiff[] updateImposition(SectionProperty inSectionProperty, ImpConverter inImpConverter) {

    LoggerHolder.getLogger().notice(new LogMessage("-- begin --", "updateImposition(SectionProperty inSectionProperty,ImpConverter inImpConverter", "OutputWorkflowCtrl")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

    List<SectionJobImpDiff> sectionJobImpDiffList = new ArrayList<SectionJobImpDiff>();

    // Combine sections are not imposed; an empty array is returned.
    if (inSectionProperty.getImpositionType().equals("CombineSection")) {
      return (sectionJobImpDiffList.toArray(new SectionJobImpDiff[0]));
    }

    // Section number -1 (the root) numbers its pages 1..NPages.
    if (inSectionProperty.getSectionNumber() == -1) {
      // セクション番号が-1の場合、ページ順を1から振り直す。
      for (int iIndex = 0; iIndex < inSectionProperty.getNPages(); iIndex++) {
        SectionPage sectionPage = inSectionProperty.getSectionPageSetting().getSectionPage(iIndex);
        sectionPage.setPageOrderNumber(new Integer(iIndex + 1));
      }
    } else {    
      // 表紙本紙が存在する場合の処理
      // 配列：セクションの表紙本紙の開始・終了ページ番号
      // [主セクションの表紙][主セクションの本紙][付録]
      Integer[][] iSectionStartEndPageNum = mSectionConfiguration.getStartAndEndPage(inSectionProperty);
      // Other sections take numbers from their ranges in order: first range, then second.
      List<Integer> iPageOrderNumberList = new ArrayList<Integer>();
      
      // 表紙ページ開始・終了番号取得
      if (iSectionStartEndPageNum[0][0] != null && iSectionStartEndPageNum[0][1] != null) {
        for (int i = iSectionStartEndPageNum[0][0]; i <= iSectionStartEndPageNum[0][1]; i++) {
          iPageOrderNumberList.add(new Integer(i));
        }
      }
      
      // 本紙ページ開始・終了番号取得
      if (iSectionStartEndPageNum[1][0] != null && iSectionStartEndPageNum[1][1] != null) {
        for (int i = iSectionStartEndPageNum[1][0]; i <= iSectionStartEndPageNum[1][1]; i++) {
          iPageOrderNumberList.add(new Integer(i));
        }
      }

      int iIndex = 0;
      // Numbers are written to entries by position, so the section needs at least as many entries
      // as numbers.
      for (Iterator<Integer> iterator = iPageOrderNumberList.iterator(); iterator.hasNext(); ) {
        SectionPage sectionPage = inSectionProperty.getSectionPageSetting().getSectionPage(iIndex++);
        sectionPage.setPageOrderNumber(iterator.next());
      }
    }

    // 使用可能なアウトプットワークフローを取得
    OutputWorkflowModel outputWorkflowModel = getOutputWorkFlowModel(inSectionProperty.getSectionName());
    // The model is found by section name, so the property must belong to a section of this matrix
    // ("_" for the root).
    AutoPilot4Section autoPilot4Section = outputWorkflowModel.getAutoPilot4Section();

    // アウトプットワークフロー参照がない場合は何もせず終了
    if (autoPilot4Section.getOutputWorkFlowRef() == null) {
      // Without a workflow reference nothing is imposed and an empty array is returned.
      return (sectionJobImpDiffList.toArray(new SectionJobImpDiff[0]));
    }

    List<SurfaceList> surfaceListList = new ArrayList<SurfaceList>();

    // The model's surface lists are replaced by a fresh list, filled below with those found on
    // disk.
    outputWorkflowModel.setSurfaceList(surfaceListList);
    
    // 面付ワークを作成する。
    ArrayList impData = new ArrayList();

    // Columns are processed from last to first; inserting each result at index 0 leaves diffs and
    // surface lists in column order.
    for (int iIndex = autoPilot4Section.getOutputWorkFlowRef().sizeOutputWorkFlowPartRef() - 1; iIndex >= 0; iIndex--) {

      OutputWorkFlowPartRef outputWorkFlowPartRef = autoPilot4Section.getOutputWorkFlowRef().getOutputWorkFlowPartRef(iIndex);
      
      String sProcessType = outputWorkFlowPartRef.getProcessType();
      String sRefID = outputWorkFlowPartRef.getRefID();
      boolean sIsLinkedImp = outputWorkFlowPartRef.getIsLinkedImp();

      // ロギング -- ここから --
      LoggerHolder.getLogger().notice(new LogMessage("OutputWorkflow Type:" + sProcessType, "updateImposition(SectionProperty inSectionProperty,ImpConverter inImpConverter", "OutputWorkflowCtrl")); //$NON-NLS-1$
      LoggerHolder.getLogger().notice(new LogMessage("OutputWorkflow RefID:" + sRefID, "updateImposition(SectionProperty inSectionProperty,ImpConverter inImpConverter", "OutputWorkflowCtrl")); //$NON-NLS-1$
      LoggerHolder.getLogger().notice(new LogMessage("OutputWorkflow IsLinkedImp:" + sIsLinkedImp, "updateImposition(SectionProperty inSectionProperty,ImpConverter inImpConverter", "OutputWorkflowCtrl")); //$NON-NLS-1$
      // ロギング -- ここまで --

      // ファイル保存されたOutputSetting情報を読み込む
      OutputSetting outputSetting = loadOutputSetting(getOutputSettingName(inSectionProperty.getSectionName(), outputWorkFlowPartRef.getRefID()));

      // The part's output setting file selects printer and media, whose plate and paper limits
      // feed the job info.
      GetPrinterAndMediaInfo getPrinterAndMediaInfo = new GetPrinterAndMediaInfo(outputSetting, this.getInfoFileAccessor());

      List<WorkflowImpParam> workflowImpParamList = new ArrayList<WorkflowImpParam>();

      JobInfo oJobInfo = new JobInfo();
      oJobInfo.setSectionProperty(inSectionProperty);
      oJobInfo.setPlateSize(getPrinterAndMediaInfo.getPlateSize());
      oJobInfo.setMaxPlateSize(getPrinterAndMediaInfo.getMaxPlateSize());
      oJobInfo.setMaxPaperHeight(getPrinterAndMediaInfo.getMaxPaperHeight());
      oJobInfo.setThickness(getPrinterAndMediaInfo.getThickness());
      oJobInfo.setProcessType(getPrinterAndMediaInfo.getProcessType());
      oJobInfo.setImpositionType(outputWorkFlowPartRef.getAssignedImpositionType());
      ImpositionSetting impositionSetting = outputWorkFlowPartRef.getImpositionSetting();
      // An enabled page feed length sets the paper height; a media height above 0 then takes
      // precedence.
      if (impositionSetting != null && impositionSetting.getEnablePageFeed()) {
        oJobInfo.setPaperHeight(impositionSetting.getPageFeedLength());
      }
      // 用紙のサイズがある場合、その値を使用する。
      if (getPrinterAndMediaInfo.getMedia() != null && getPrinterAndMediaInfo.getMedia().getDimension().getYpoint() > 0) {
        oJobInfo.setPaperHeight(getPrinterAndMediaInfo.getMedia().getDimension().getYpoint());
      }

      IDeviceMediaInfo iDeviceMediaInfo = new PrinterToDeviceMediaInfo(getPrinterAndMediaInfo.getPrinterInfo(), getPrinterAndMediaInfo.getMedia(), oJobInfo).generate();
      
      if (inImpConverter != null) {
        iDeviceMediaInfo = inImpConverter.convert(iDeviceMediaInfo, outputWorkFlowPartRef);
      }
      
      List<PageSizeData> pageSizeDataList = new ArrayList<PageSizeData>();
      // One size entry per page, numbered by its page order number; a page's own size overrides
      // the section size.
      for(int i=0; i<inSectionProperty.getNPages() ;i++) {
        SectionPage sectionPage = inSectionProperty.getSectionPageSetting().getSectionPage(i);
        PageSizeData pageSizeData = new PageSizeData();
        pageSizeData.setSectionName(inSectionProperty.getSectionName());
        pageSizeData.setPageNo(sectionPage.getPageOrderNumber());
        XYPair inSize = inSectionProperty.getPageSize();
        if (sectionPage.getPageSize()!= null) {
            inSize = sectionPage.getPageSize();
        }
        if (inSize != null) {
          pageSizeData.setPageSize(inSize.getXpoint(), inSize.getYpoint());
        }
        pageSizeData.setProductName("");
        pageSizeDataList.add(pageSizeData);
      }

      String sImpositionParam = new File(JobFolderStructure.getProductSectionImpPath("", "", "", "")).getName();

      // セクションプロパティ必要（セクションパスを使用）
      String impositionFileFullPath = inSectionProperty.getPath() + File.separator + outputWorkFlowPartRef.getLocalImpName() + ".db" + File.separator + sImpositionParam;
      // Linked parts impose into the folder of the last column whose type is plate making, final
      // output or digital printing.
      if (sIsLinkedImp) {
        // アウトプットワークフローの後ろからPLATEMAKING,FINAL_OUTPUT,DIGITAL_PRINTINGのいずれかを検索
        for (int i= autoPilot4Section.getOutputWorkFlowRef().sizeOutputWorkFlowPartRef()-1; i>=0 ; i--)
        {
          OutputWorkFlowPartRef o = autoPilot4Section.getOutputWorkFlowRef().getOutputWorkFlowPartRef(i);
          if(o.getProcessType().equals(OutputWorkFlowPartRef.PROCESS_TYPE_PLATEMAKING) ||
                  o.getProcessType().equals(OutputWorkFlowPartRef.PROCESS_TYPE_FINAL_OUTPUT) ||
                  o.getProcessType().equals(OutputWorkFlowPartRef.PROCESS_TYPE_DIGITAL_PRINTING)) {
            impositionFileFullPath = inSectionProperty.getPath() + File.separator + o.getLocalImpName() + ".db" + File.separator + sImpositionParam;
            break;
          }
        }
      }

      File oDevMediaInfoFile = new File(impositionFileFullPath);
      EQImpositionPath eqImpositionPath = new EQImpositionPath(oDevMediaInfoFile);
      
      // SurfaceList
      SurfaceList surfaceList = null;
      String sSectionFilePath = autoPilot4Section.getPath();
      // The surface list lives at <auto-pilot path>/<refID>.db/surfacelist.xml; a missing file
      // leaves it null.
      File fSurfaceList = new File(new File(sSectionFilePath, sRefID + ".db"), "surfacelist.xml");
      
      // SurfaceList読み込み ロギング-- ここから --
      LoggerHolder.getLogger().notice(new LogMessage("read SurfaceList:" + fSurfaceList.getAbsolutePath(), "updateImposition(SectionProperty inSectionProperty,ImpConverter inImpConverter", "OutputWorkflowCtrl")); //$NON-NLS-1$
      // SurfaceList読み込み ロギング-- ここまで --
        
      if (fSurfaceList.exists()) {
        try {
          // get JobModelClass
          XMLManagerForSurfaceList xManager =new XMLManagerForSurfaceList();
          surfaceList = (SurfaceList)getJobModelObject(xManager,fSurfaceList);
        } catch (JobModelFinderException Excp) {
          LoggerHolder.getLogger().error(new LogMessage("failed load surfacelist.xml." + Excp.getMessage(), "updateImposition()", "OutputWorkflowCtrl")); //$NON-NLS-1$ //$NON-NLS-2$
          sectionJobImpDiffList.toArray(new SectionJobImpDiff[0]);
        }
      }
      if (surfaceList !=  null) {
        //First = Final Output・・・0に入れる
        surfaceListList.add(0, surfaceList); 
        
        // SurfaceList List に 設定 -- ここから --

        LoggerHolder.getLogger().notice(new LogMessage("List of SurfaceList:" + surfaceListList.size(), "updateImposition(SectionProperty inSectionProperty,ImpConverter inImpConverter", "OutputWorkflowCtrl")); //$NON-NLS-1$
        // SurfaceList List に 設定 -- ここまで --    
        
      }

      WorkflowImpParam oWorkflowImpParam = new WorkflowImpParam(eqImpositionPath);
      oWorkflowImpParam.setDeviceMediaInfo(iDeviceMediaInfo);
      oWorkflowImpParam.setPageSizeDataList(pageSizeDataList);    
      oWorkflowImpParam.setIsLinkedImposition(outputWorkFlowPartRef.getIsLinkedImp());
      oWorkflowImpParam.setImpositionType(inSectionProperty.getImpositionType());
      oWorkflowImpParam.setSurfaceList(surfaceList);
      oWorkflowImpParam.setWorkflowIndex(iIndex);
      oWorkflowImpParam.setImpositionName(outputWorkFlowPartRef.getLocalImpName());
      oWorkflowImpParam.setIsNoImposition(outputWorkFlowPartRef.isNoImposition());
      
      workflowImpParamList.add(oWorkflowImpParam);

      SectionImpParam oSectionImpParam = new SectionImpParam(sProcessType);    
      oSectionImpParam.setWorkflowImpParamList(workflowImpParamList);
      oSectionImpParam.setSectionIndex(getSectionIndex(inSectionProperty.getSectionName()));

      // Each column gets its own updater call with a one-element parameter list; impData is shared
      // across the columns of this call.
      ImpositionUpdater oIupdater = new ImpositionUpdater();
      
      // 面付情報 (ImpositionData)  を更新する
      SectionJobImpDiff sectionJobImpDiffTmp= oIupdater.updateImpositions(oSectionImpParam, impData);
      
      // 書籍参照以外の場合、面付差分を登録 --ここから--
      if(!outputWorkFlowPartRef.getIsBookingImp()) {
        sectionJobImpDiffList.add(0,sectionJobImpDiffTmp);     
      }
      // 書籍参照以外の場合、面付差分を登録 --ここまで--

      //SectionSetting更新--ここから--     
      // SurfaceListの設定に基づきPage状態(ASNCategory)をSectionProperty.SectionPageSetting内のSectionGroupに更新する
      if (surfaceList != null) {
        // Page assign status in the section is updated from the surface list.
        SectionSettingCoordinator.coordinateAssignStatus(inSectionProperty, surfaceList);
      }      
      //SectionSetting更新--ここまで--
    }
    LoggerHolder.getLogger().notice(new LogMessage("-- end --", "updateImposition(SectionProperty inSectionProperty,ImpConverter inImpConverter", "OutputWorkflowCtrl")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

    return (sectionJobImpDiffList.toArray(new SectionJobImpDiff[0]));
  }

  /**
   * 面付情報を更新する。
   * @param inSectionProperty 切り替え対象のセクション環境設定プロパティ
   * @param outwf 対象のアウトプットワークフロー参照
   * @return ジョブ面付差分DAO
   */
  @SuppressWarnings("unused")
  public SectionJobImpDiff[] updateImposition(SectionProperty inSectionProperty, OutputWorkFlowPartRef outwf, EQImpositionService eqImpService, ImpConverter inImpConverter) {

    // Like the two-argument form, but only the column matching outwf is imposed, through
    // eqImpService's cache file; other columns get an empty placeholder diff so positions still
    // line up, except that when outwf is a final output, linked columns are imposed too.
    LoggerHolder.getLogger().notice(new LogMessage("-- begin --", "updateImposition(SectionProperty inSectionProperty,ImpConverter inImpConverter", "OutputWorkflowCtrl")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

    List<SectionJobImpDiff> sectionJobImpDiffList = new ArrayList<SectionJobImpDiff>();

    if (inSectionProperty.getImpositionType().equals("CombineSection")) {
      return (sectionJobImpDiffList.toArray(new SectionJobImpDiff[0]));
    }

    if (inSectionProperty.getSectionNumber() == -1) {
      // セクション番号が-1の場合、ページ順を1から振り直す。
      for (int iIndex = 0; iIndex < inSectionProperty.getNPages(); iIndex++) {
        SectionPage sectionPage = inSectionProperty.getSectionPageSetting().getSectionPage(iIndex);
        sectionPage.setPageOrderNumber(new Integer(iIndex + 1));
      }
    } else {    
      // 表紙本紙が存在する場合の処理
      // 配列：セクションの表紙本紙の開始・終了ページ番号
      // [主セクションの表紙][主セクションの本紙][付録]
      Integer[][] iSectionStartEndPageNum = mSectionConfiguration.getStartAndEndPage(inSectionProperty);
      List<Integer> iPageOrderNumberList = new ArrayList<Integer>();
      
      // 表紙ページ開始・終了番号取得
      if (iSectionStartEndPageNum[0][0] != null && iSectionStartEndPageNum[0][1] != null) {
        for (int i = iSectionStartEndPageNum[0][0]; i <= iSectionStartEndPageNum[0][1]; i++) {
          iPageOrderNumberList.add(new Integer(i));
        }
      }
      
      // 本紙ページ開始・終了番号取得
      if (iSectionStartEndPageNum[1][0] != null && iSectionStartEndPageNum[1][1] != null) {
        for (int i = iSectionStartEndPageNum[1][0]; i <= iSectionStartEndPageNum[1][1]; i++) {
          iPageOrderNumberList.add(new Integer(i));
        }
      }

      int iIndex = 0;  
      for (Iterator<Integer> iterator = iPageOrderNumberList.iterator(); iterator.hasNext(); ) {
        SectionPage sectionPage = inSectionProperty.getSectionPageSetting().getSectionPage(iIndex++);
        sectionPage.setPageOrderNumber(iterator.next());
      }
    }

    // 使用可能なアウトプットワークフローを取得
    OutputWorkflowModel outputWorkflowModel = getOutputWorkFlowModel(inSectionProperty.getSectionName());
    AutoPilot4Section autoPilot4Section = outputWorkflowModel.getAutoPilot4Section();

    // アウトプットワークフロー参照がない場合は何もせず終了
    if (autoPilot4Section.getOutputWorkFlowRef() == null) {
      return (sectionJobImpDiffList.toArray(new SectionJobImpDiff[0]));
    }

    List<SurfaceList> surfaceListList = new ArrayList<SurfaceList>();

    outputWorkflowModel.setSurfaceList(surfaceListList);
    
    // 面付ワークを作成する。
    ArrayList impData = new ArrayList();

    for (int iIndex = autoPilot4Section.getOutputWorkFlowRef().sizeOutputWorkFlowPartRef() - 1; iIndex >= 0; iIndex--) {

      OutputWorkFlowPartRef outputWorkFlowPartRef = autoPilot4Section.getOutputWorkFlowRef().getOutputWorkFlowPartRef(iIndex);
      
      String sProcessType = outputWorkFlowPartRef.getProcessType();
      String sRefID = outputWorkFlowPartRef.getRefID();
      boolean sIsLinkedImp = outputWorkFlowPartRef.getIsLinkedImp();

      // ロギング -- ここから --
      LoggerHolder.getLogger().notice(new LogMessage("OutputWorkflow Type:" + sProcessType, "updateImposition(SectionProperty inSectionProperty,ImpConverter inImpConverter", "OutputWorkflowCtrl")); //$NON-NLS-1$
      LoggerHolder.getLogger().notice(new LogMessage("OutputWorkflow RefID:" + sRefID, "updateImposition(SectionProperty inSectionProperty,ImpConverter inImpConverter", "OutputWorkflowCtrl")); //$NON-NLS-1$
      LoggerHolder.getLogger().notice(new LogMessage("OutputWorkflow IsLinkedImp:" + sIsLinkedImp, "updateImposition(SectionProperty inSectionProperty,ImpConverter inImpConverter", "OutputWorkflowCtrl")); //$NON-NLS-1$
      // ロギング -- ここまで --

      if(!sRefID.equals(outwf.getRefID()))
      {       
        if(!outwf.isFinalOutput())
        {
          SectionJobImpDiff sectionJobImpDiffDummy = new SectionJobImpDiff();
          sectionJobImpDiffList.add(0,sectionJobImpDiffDummy);     
          continue;
        }
        else
        {
          if(!sIsLinkedImp)
          {
            SectionJobImpDiff sectionJobImpDiffDummy = new SectionJobImpDiff();
            sectionJobImpDiffList.add(0,sectionJobImpDiffDummy);     
            continue;
          }
        }
      }
      
      // ファイル保存されたOutputSetting情報を読み込む
      OutputSetting outputSetting = loadOutputSetting(getOutputSettingName(inSectionProperty.getSectionName(), outputWorkFlowPartRef.getRefID()));

      GetPrinterAndMediaInfo getPrinterAndMediaInfo = new GetPrinterAndMediaInfo(outputSetting, this.getInfoFileAccessor());

      List<WorkflowImpParam> workflowImpParamList = new ArrayList<WorkflowImpParam>();

      JobInfo oJobInfo = new JobInfo();
      oJobInfo.setSectionProperty(inSectionProperty);
      oJobInfo.setPlateSize(getPrinterAndMediaInfo.getPlateSize());
      oJobInfo.setMaxPlateSize(getPrinterAndMediaInfo.getMaxPlateSize());
      oJobInfo.setMaxPaperHeight(getPrinterAndMediaInfo.getMaxPaperHeight());
      oJobInfo.setThickness(getPrinterAndMediaInfo.getThickness());
      oJobInfo.setProcessType(getPrinterAndMediaInfo.getProcessType());
      oJobInfo.setImpositionType(outputWorkFlowPartRef.getAssignedImpositionType());
      ImpositionSetting impositionSetting = outputWorkFlowPartRef.getImpositionSetting();
      if (impositionSetting != null && impositionSetting.getEnablePageFeed()) {
        oJobInfo.setPaperHeight(impositionSetting.getPageFeedLength());
      }
      // 用紙のサイズがある場合、その値を使用する。
      if (getPrinterAndMediaInfo.getMedia() != null && getPrinterAndMediaInfo.getMedia().getDimension().getYpoint() > 0) {
        oJobInfo.setPaperHeight(getPrinterAndMediaInfo.getMedia().getDimension().getYpoint());
      }

      IDeviceMediaInfo iDeviceMediaInfo = new PrinterToDeviceMediaInfo(getPrinterAndMediaInfo.getPrinterInfo(), getPrinterAndMediaInfo.getMedia(), oJobInfo).generate();
      
      if (inImpConverter != null) {
        iDeviceMediaInfo = inImpConverter.convert(iDeviceMediaInfo, outputWorkFlowPartRef);
      }
      
      List<PageSizeData> pageSizeDataList = new ArrayList<PageSizeData>();
      for(int i=0; i<inSectionProperty.getNPages() ;i++) {
        SectionPage sectionPage = inSectionProperty.getSectionPageSetting().getSectionPage(i);
        PageSizeData pageSizeData = new PageSizeData();
        pageSizeData.setSectionName(inSectionProperty.getSectionName());
        pageSizeData.setPageNo(sectionPage.getPageOrderNumber());
        XYPair inSize = inSectionProperty.getPageSize();
        if (sectionPage.getPageSize()!= null) {
            inSize = sectionPage.getPageSize();
        }
        if (inSize != null) {
          pageSizeData.setPageSize(inSize.getXpoint(), inSize.getYpoint());
        }
        pageSizeData.setProductName("");
        pageSizeDataList.add(pageSizeData);
      }

      // The imposition file is the service's cache file; linked columns redirect to the same file
      // name in the final column's folder.
      File fPath= eqImpService.getImpositionPath().getCacheFile();
      String sImpositionParam = fPath.getName();

      // セクションプロパティ必要（セクションパスを使用）
      String impositionFileFullPath = fPath.getAbsolutePath();
      if (sIsLinkedImp) {
        // アウトプットワークフローの後ろからPLATEMAKING,FINAL_OUTPUT,DIGITAL_PRINTINGのいずれかを検索
        for (int i= autoPilot4Section.getOutputWorkFlowRef().sizeOutputWorkFlowPartRef()-1; i>=0 ; i--)
        {
          OutputWorkFlowPartRef o = autoPilot4Section.getOutputWorkFlowRef().getOutputWorkFlowPartRef(i);
          if(o.getProcessType().equals(OutputWorkFlowPartRef.PROCESS_TYPE_PLATEMAKING) ||
                  o.getProcessType().equals(OutputWorkFlowPartRef.PROCESS_TYPE_FINAL_OUTPUT) ||
                  o.getProcessType().equals(OutputWorkFlowPartRef.PROCESS_TYPE_DIGITAL_PRINTING)) {
            impositionFileFullPath = inSectionProperty.getPath() + File.separator + o.getLocalImpName() + ".db" + File.separator + sImpositionParam;
            break;
          }
        }
      }

      File oDevMediaInfoFile = new File(impositionFileFullPath);
      EQImpositionPath eqImpositionPath = new EQImpositionPath(oDevMediaInfoFile);
      
      // SurfaceList
      SurfaceList surfaceList = null;
      String sSectionFilePath = autoPilot4Section.getPath();
      File fSurfaceList = new File(new File(sSectionFilePath, sRefID + ".db"), "surfacelist.xml");
      
      // SurfaceList読み込み ロギング-- ここから --
      LoggerHolder.getLogger().notice(new LogMessage("read SurfaceList:" + fSurfaceList.getAbsolutePath(), "updateImposition(SectionProperty inSectionProperty,ImpConverter inImpConverter", "OutputWorkflowCtrl")); //$NON-NLS-1$
      // SurfaceList読み込み ロギング-- ここまで --
        
      if (fSurfaceList.exists()) {
        try {
          // get JobModelClass
          XMLManagerForSurfaceList xManager =new XMLManagerForSurfaceList();
          surfaceList = (SurfaceList)getJobModelObject(xManager,fSurfaceList);
        } catch (JobModelFinderException Excp) {
          LoggerHolder.getLogger().error(new LogMessage("failed load surfacelist.xml." + Excp.getMessage(), "updateImposition()", "OutputWorkflowCtrl")); //$NON-NLS-1$ //$NON-NLS-2$
          sectionJobImpDiffList.toArray(new SectionJobImpDiff[0]);
        }
      }
      if (surfaceList !=  null) {
        //First = Final Output・・・0に入れる
        surfaceListList.add(0, surfaceList); 
        
        // SurfaceList List に 設定 -- ここから --

        LoggerHolder.getLogger().notice(new LogMessage("List of SurfaceList:" + surfaceListList.size(), "updateImposition(SectionProperty inSectionProperty,ImpConverter inImpConverter", "OutputWorkflowCtrl")); //$NON-NLS-1$
        // SurfaceList List に 設定 -- ここまで --    
        
      }

      
      WorkflowImpParam oWorkflowImpParam = new WorkflowImpParam(eqImpositionPath);
      oWorkflowImpParam.setImpService(eqImpService);
      oWorkflowImpParam.setDeviceMediaInfo(iDeviceMediaInfo);
      oWorkflowImpParam.setPageSizeDataList(pageSizeDataList);    
      oWorkflowImpParam.setIsLinkedImposition(outputWorkFlowPartRef.getIsLinkedImp());
      oWorkflowImpParam.setImpositionType(inSectionProperty.getImpositionType());
      oWorkflowImpParam.setSurfaceList(surfaceList);
      oWorkflowImpParam.setWorkflowIndex(iIndex);
      oWorkflowImpParam.setImpositionName(outputWorkFlowPartRef.getLocalImpName());
      oWorkflowImpParam.setIsNoImposition(outputWorkFlowPartRef.isNoImposition());
      
      workflowImpParamList.add(oWorkflowImpParam);

      SectionImpParam oSectionImpParam = new SectionImpParam(sProcessType);    
      oSectionImpParam.setWorkflowImpParamList(workflowImpParamList);
      oSectionImpParam.setSectionIndex(getSectionIndex(inSectionProperty.getSectionName()));

      ImpositionUpdater oIupdater = new ImpositionUpdater();
      
      // 面付情報 (ImpositionData)  を更新する
      SectionJobImpDiff sectionJobImpDiffTmp= oIupdater.updateImpositions(oSectionImpParam, impData);
      
      // 書籍参照以外の場合、面付差分を登録 --ここから--
      if(!outputWorkFlowPartRef.getIsBookingImp()) {
        sectionJobImpDiffList.add(0,sectionJobImpDiffTmp);     
      }
      // 書籍参照以外の場合、面付差分を登録 --ここまで--

      //SectionSetting更新--ここから--     
      // SurfaceListの設定に基づきPage状態(ASNCategory)をSectionProperty.SectionPageSetting内のSectionGroupに更新する
      if (surfaceList != null) {
        SectionSettingCoordinator.coordinateAssignStatus(inSectionProperty, surfaceList);
      }      
      //SectionSetting更新--ここまで--
    }
    LoggerHolder.getLogger().notice(new LogMessage("-- end --", "updateImposition(SectionProperty inSectionProperty,ImpConverter inImpConverter", "OutputWorkflowCtrl")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

    return (sectionJobImpDiffList.toArray(new SectionJobImpDiff[0]));
  }

  /**
   * OutputSetting情報を読み込む
   * @param inSettingName 出力設定名
   * @return ファイル保存されているOutputSetting情報
   */
  private OutputSetting loadOutputSetting(String inSettingName) {
    // 製品パスの2階層上のフォルダを取得する
    File fProductPath = (new File(mModel.getProductProperty().getPath())).getParentFile().getParentFile();
    // The setting file path is built by JobFolderStructure from the product ID, the name of the
    // folder two levels above the product path, and the setting name; any read failure is printed
    // and null returned.
    String sProductID = fProductPath.getName();
    OutputSetting oSetting = null;
    XMLManagerForOutputSetting oXmlManager = new XMLManagerForOutputSetting();
    File isFile = new File(fProductPath.getParent() + "/" + JobFolderStructure.getOutputSettingXmlPath(sProductID,inSettingName));
    try {
      oSetting = (OutputSetting)oXmlManager.read(isFile);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return oSetting;
  }

	/**
	 * Reflect the pages of each section into the root section property.
	 * 
	 */
	public void synchronizeSection() {
		OutputWorkflowModel rootOwfModel = mModel.getRootOutputWorkflowModel();
		if (rootOwfModel == null) {
			return;
		}
		SectionProperty nRootSectionProperty = rootOwfModel
				.getSectionProperty();
		// Root pages are renumbered 1..N first so section pages can be matched by order number.
		for (int i = 0; i < nRootSectionProperty.getNPages(); i++) {
			SectionPage sectionPage = nRootSectionProperty
					.getSectionPageSetting().getSectionPage(i);
			sectionPage.setTotalOrder(i+1);
			sectionPage.setOrder(i + 1);
			sectionPage.setPageOrderNumber(new Integer(i + 1));
		}

		for (int i = 0; i < mModel.getOutputWorkflowModelList().size(); i++) {
			SectionProperty nSectionProperty = mModel
					.getOutputWorkflowModelList().get(i).getSectionProperty();
			if (nSectionProperty.getImpositionType().equals(
					"CombineSection"))
				continue;
			// With a non-empty root, section pages set the nombre of the matching root page and
			// unmatched ones are appended.
			if (nRootSectionProperty.getSectionPageSetting() != null
					&& nRootSectionProperty.getSectionPageSetting()
							.sizeSectionPage() != 0) {
				if (nSectionProperty.getSectionPageSetting() != null
						&& nSectionProperty.getSectionPageSetting()
								.sizeSectionPage() != 0) {
					int sizeSectionPage = nSectionProperty
							.getSectionPageSetting().sizeSectionPage();
					for (int j = 0; j < sizeSectionPage; j++) {
						SectionPage sectionPageChild = nSectionProperty
								.getSectionPageSetting().getSectionPage(j);
						boolean sectionPageIsFound = false;
						int sizeSectionRoot = nRootSectionProperty
								.getSectionPageSetting().sizeSectionPage();
						for (int k = 0; k < sizeSectionRoot; k++) {
							SectionPage sectionPage = nRootSectionProperty
									.getSectionPageSetting().getSectionPage(k);
							if ((sectionPageChild.getPageOrderNumber() != null)
									&& sectionPageChild.getPageOrderNumber()
											.equals(
													sectionPage
															.getPageOrderNumber())) {
								sectionPage.setPagenation(sectionPageChild
										.getPagenation());
								sectionPageIsFound = true;
								break;
							}
						}
						if (!sectionPageIsFound) {
							nRootSectionProperty.getSectionPageSetting()
									.addSectionPage(sectionPageChild);
						}
					}
				}
			} else {
				// An empty root receives every section page, with the section size applied unless
				// MixedSize.
				SectionPageSetting sps = nRootSectionProperty
						.getSectionPageSetting();
				if (nRootSectionProperty.getSectionPageSetting() == null)
					sps = new SectionPageSetting(nRootSectionProperty);
				int sizeSectionPage = nSectionProperty.getSectionPageSetting()
						.sizeSectionPage();
				for (int k = 0; k < sizeSectionPage; k++) {
					SectionPage sectionPage = nSectionProperty
							.getSectionPageSetting().getSectionPage(k);
					if (!nSectionProperty.getImpositionType().equals(
							"MixedSize"))
						sectionPage.setPageSize(nSectionProperty.getPageSize());
					sps.addSectionPage(sectionPage);
				}
			}
		}
	}

	/**
	 * Get updating the imposition message arrayList; the stored list is reset.
	 * 
	 * @return the pending SectionJobImpDiff arrays
	 */
	public List<SectionJobImpDiff[]> getUpdateImpositionMessageArrayList() {
		// Hands over the collected diff arrays and starts a new list, so each diff is returned
		// once.
		List<SectionJobImpDiff[]> sectionArray = mSectionJobImpDiffArrayList;
		mSectionJobImpDiffArrayList = new ArrayList<SectionJobImpDiff[]>();
		return sectionArray;
	}

	/**
	 * @return the infoFileAccessor
	 */
	public InfoFileAccessor getInfoFileAccessor() {
		return mInfoFileAccessor;
	}

	/**
	 * @param infoFileAccessor the infoFileAccessor to set
	 */
	public void setInfoFileAccessor(InfoFileAccessor infoFileAccessor) {
		this.mInfoFileAccessor = infoFileAccessor;
	}

	
	
	private boolean isEmpty(List<?> list) {
		return list == null || list.size() == 0;
	}

	
	public void createPostPressWorkFlow(ProductProperty productProperty, String nameProduct, String sectionStrategy) {
		
		// abstract Post Press model from product folder path	
		String ppFullDir = productProperty.getPath() + File.separator + PostPressWorkFlow.POSTPRESS;
		mPostPressWorkFlow = new PostPressWorkFlow();
		// Existing post-press data is loaded from <product path>/<POSTPRESS>.
		mPostPressWorkFlow.loadPostPressFromFile(ppFullDir);
		
		// group is the next group index to hand out.
		int group = 0;
		int size = mModel.getOutputWorkflowModelList().size();
		for (int i = 0; i < size; i++) {
			OutputWorkflowModel owfModel = mModel.getOutputWorkflowModelList().get(i);
			
			// Check Section Name Exist already, can not duplicate group index
			if (mPostPressWorkFlow.checkSectionNameExist(owfModel.getSectionName()) == false) {
				// AutoBranch: each section not yet present gets its own group.
				if(sectionStrategy.equals("AutoBranch"))
				{
					mPostPressWorkFlow.addTypePostPress(group);
					mPostPressWorkFlow.addSectionLink(owfModel.getSectionName(), group);
					group++;
				}
				// If it is normal section and post press job type is book and magazine, do
				// infinity saddle stitching
				else if ((nameProduct.equals(PostPressEnum.enumJobType.BOOK_WITH_SOFT_COVER.getValue()) || nameProduct
						.equals(PostPressEnum.enumJobType.SADDLE_STITCH_MAGAZINE.getValue()))
						&& owfModel.getSectionProperty().getImpositionType().equals("Normal")) {
					
					// Book and magazine jobs put Normal sections into group 0, created only when
					// the first model is handled; later groups start from 1.
					if (i == 0) {
						mPostPressWorkFlow.addTypePostPress(0);
					}
					mPostPressWorkFlow.addSectionLink(owfModel.getSectionName(), 0);
					group = 1;
				} else // Other case
				{
					mPostPressWorkFlow.addTypePostPress(group);
					mPostPressWorkFlow.addSectionLink(owfModel.getSectionName(), group);
					group++;
				}
			} else {
				// A section already in the post-press data resumes numbering after its group.
				group = mPostPressWorkFlow.getFinishDirectionList()
						.convertPostPressGroupIndex(owfModel.getSectionName()).getGroupIndex();

				// Increase group when having a new section
				group++;
			}
		}

		
	}

	
	/**
	 * Save post press into product when save product
	 * @throws Exception
	 */
	public void savePostPress() throws Exception{
		// Needs a post-press workflow created beforehand.
		String productMainDir = mModel.getProductProperty().getPath();
		mPostPressWorkFlow.savePostPress(productMainDir);
	}

	
	/**
	 * Remove Post Press folder
	 */
	public void removePostPress(){
		String productMainDir = mModel.getProductProperty().getPath();
		File fPostPressDir = new File(productMainDir, PostPressWorkFlow.POSTPRESS);
		// Deletes the post-press folder only when it exists.
		if (fPostPressDir.exists()){
			FileUtil.deleteFolder(fPostPressDir);
		}
		
	}

	
	/**
	 * return true if no normal section follows the given position
	 * (or the position is out of range)
	 * @param findOrder
	 * @return
	 */
	public boolean checkSectionCombine(int findOrder)
	{
		// Example: with [Normal, Combine, Combine], position 1 gives true and 0 gives false;
		// out-of-range positions give true.
		if(findOrder >= 0 && findOrder < mModel.getOutputWorkflowModelList().size())
		{
			for (int i = findOrder; i < mModel.getOutputWorkflowModelList().size(); i++) 
			{
				if(mModel.getOutputWorkflowModelList().get(i).getSectionProperty().getImpositionType().equals("Normal"))
				{
					return false;
				}
			}
		}
		return true;
	}

	
	/**
	 * sort section to right order
	 */
	public void sortSections()
	{
		// Moves combine sections followed by a Normal section to the end, one at a time, stopping
		// at the first combine section with no Normal after it. Example: [C, N1, N2] becomes [N1,
		// N2, C].
		if(mModel.getOutputWorkflowModelList().size() > 0)
		{
			int sizeSection = mModel.getOutputWorkflowModelList().size();
			int i = 0;
			while(i < sizeSection)
			{
				if(mModel.getOutputWorkflowModelList().get(i).getSectionProperty().getImpositionType().equals("CombineSection"))
				{
					if(checkSectionCombine(i))
					{
						break;
					}
					if(i < sizeSection -1)
					{
						// moveSection also moves the product link and workflow entry; i is stepped
						// back to recheck the element that moved into this position.
						moveSection(i, sizeSection - 1);
						i--;
					}
				}
				i++;
			} 
		}
	}

	
	public void createPostPressModelFromSection(String nameProduct, String sectionStrategy)
	{
		// Entries are built only for a fresh post-press workflow; an existing one is left as it
		// is.
		if(mPostPressWorkFlow != null)
		{
			return;
		}
		
		if(mPostPressWorkFlow == null)
		{
			mPostPressWorkFlow = new PostPressWorkFlow();
		}
		mPostPressWorkFlow.getFinishDirectionList().getFinishDirectionEntry().clear();
		mPostPressWorkFlow.getFinishDirectionArray().clear();
		
		if(sectionStrategy.equals("AutoBranch"))
		{
			for (int i = 0; i < mModel.getOutputWorkflowModelList().size(); i++)
			{
				mPostPressWorkFlow.createFinishDirectionEntryFromSection(i, i,
					mModel.getOutputWorkflowModelList());
			}
		}
		else{
			// Combine sections are moved to the end first so the grouping below sees them last.
			sortSections();
			// re create post press for job type is saddle stitch
			if (nameProduct != null
					&& (nameProduct.equals(PostPressEnum.enumJobType.BOOK_WITH_SOFT_COVER.getValue()) || nameProduct
							.equals(PostPressEnum.enumJobType.SADDLE_STITCH_MAGAZINE.getValue()))) {
				
				// If it is normal section and post press job type is book and magazine, do
				// infinity saddle stitching
				if(mModel.getOutputWorkflowModelList().size() > 0)
				{
					// Finds the last section before the first combine section; sections up to it
					// form one entry and each later section its own. Example: [N, N, C] gives
					// entries 0..1 and 2..2.
					int sizeListSection = mModel.getOutputWorkflowModelList().size();
					int indexEndSectionNormal = -1;
					for (int i = 0; i < sizeListSection; i++) {
						if(mModel.getOutputWorkflowModelList().get(i).getSectionProperty().getImpositionType().equals("CombineSection"))
						{
							indexEndSectionNormal = i - 1;
							break;
						}
						else
						{
							if(i == sizeListSection - 1)
							{
								indexEndSectionNormal = sizeListSection - 1;
							}
						}
					}
					
					if(indexEndSectionNormal >= 0)
					{
						mPostPressWorkFlow.createFinishDirectionEntryFromSection(0, indexEndSectionNormal,
						mModel.getOutputWorkflowModelList());
					}
					
					if(sizeListSection > 1 && indexEndSectionNormal < sizeListSection -1)
					{
						for (int i = indexEndSectionNormal + 1; i < sizeListSection; i++) 
						{
							mPostPressWorkFlow.createFinishDirectionEntryFromSection(i, i,
							mModel.getOutputWorkflowModelList());
						}
					}
				}
			}
			else 
			{
				for (int i = 0; i < mModel.getOutputWorkflowModelList().size(); i++)
				{
					mPostPressWorkFlow.createFinishDirectionEntryFromSection(i, i,
							mModel.getOutputWorkflowModelList());
				}
			}
		}
	}

	
	public String getSectionType(int sectionOrder)
	{
		// Positions count post-press entries, not sections; the first linked section's imposition
		// type is returned, or null.
		String sectionType = null;
		ArrayList<DS_FinishDirectionEntry> finishDirectionList = mPostPressWorkFlow.getFinishDirectionList().getFinishDirectionEntry();
		
		if(sectionOrder >= 0 && sectionOrder < finishDirectionList.size())
		{
			DS_FinishDirectionEntry fDEntry = finishDirectionList.get(sectionOrder);
			if(fDEntry != null && fDEntry.getSectionLink().size() > 0)
			{
				String sectionName = fDEntry.getSectionLink().get(0).getSectionName();
				for (int i = 0; i < mModel.getOutputWorkflowModelList().size(); i++) 
				{
					OutputWorkflowModel owfModel = mModel.getOutputWorkflowModelList().get(i);
					if(owfModel.getSectionName().equals(sectionName))
					{
						return owfModel.getSectionProperty().getImpositionType();
					}
				}
			}
		}
		
		return sectionType;
	}

	
	public void removePostPressFromSection(int idxSection,String sectionStrategy, boolean isDelete){
		
		// -1 and unknown positions are ignored.
		if (idxSection != -1){
			SectionProperty sectionPropertyChild = this.getSectionProperty(idxSection);
			if (sectionPropertyChild != null){
				sectionPropertyChild.getSectionName();
				mPostPressWorkFlow.removePostPressEntry(sectionPropertyChild, sectionStrategy, isDelete);
			}
		}
	}

	
	public boolean checkDeleteSectionWithPostPress(int idxSection){
		// -1 or an unknown position gives true.
		if (idxSection != -1){
			SectionProperty sectionPropertyChild = this.getSectionProperty(idxSection);
			if (sectionPropertyChild != null){
				String idSection = sectionPropertyChild.getSectionName();
				return mPostPressWorkFlow.checkDeleteSectionWithPostPress(idSection);
			}
		}
		return true;
	}

	
	/**
	 * Check can move two section with post press
	 * @param FromIndex
	 * @param ToIndex
	 * @return
	 */
	public boolean canMoveSectionWithPostPress(int FromIndex, int ToIndex){
		// -1 or an unknown position gives false.
		if (FromIndex != -1 && ToIndex != -1){
			SectionProperty FromSectionProp = this.getSectionProperty(FromIndex);
			SectionProperty ToSectionProp = this.getSectionProperty(ToIndex);
			if (FromSectionProp != null && ToSectionProp != null){
				
				String FromID = FromSectionProp.getSectionName();
				String ToID = ToSectionProp.getSectionName();
				return mPostPressWorkFlow.canMoveSectionWithPostPress(FromID, ToID);
			}
		}
		return false;
	}

	
	/**
	 * Move section with post press
	 * @param FromIndex
	 * @param ToIndex
	 */
	public void moveDS_SectionLinkInPostPress(int FromIndex, int ToIndex)
	{
		if (FromIndex != -1 && ToIndex != -1){
			SectionProperty FromSectionProp = this.getSectionProperty(FromIndex);
			SectionProperty ToSectionProp = this.getSectionProperty(ToIndex);
			if (FromSectionProp != null && ToSectionProp != null){
				
				String FromID = FromSectionProp.getSectionName();
				String ToID = ToSectionProp.getSectionName();
				mPostPressWorkFlow.moveDS_SectionLinkInPostPress(FromID, ToID);
			}
		}
	}

	
	/**
	 * Add a section into the post press setting
	 * @param sectionProperty
	 * @param nameProduct
	 * @param sectionStrategy
	 */
	public void addSectionWithPostPress(SectionProperty sectionProperty,
			String nameProduct, String sectionStrategy) {
		
		// NONE jobs keep no post-press data.
		if (nameProduct.equals(PostPressEnum.enumJobType.NONE.getValue())){
			return;
		}
		
		if (sectionStrategy.equals("AutoBranch")) {
			// AutoBranch adds the section at the last model-list position.
			int emptyIndex = mModel.getOutputWorkflowModelList().size() - 1;
			mPostPressWorkFlow.addDS_SectionIntoPostPress(emptyIndex, sectionProperty.getSectionName());
			return;
		} 
		
		// For manual branch
		int sectIndex = -1;
		// The root is not moved and keeps sectIndex -1.
		if (!sectionProperty.getSectionName().equals("_"))
		{
			// move a section that is not combined ahead of the combined sections before it
			if (!"CombineSection".equals(sectionProperty.getImpositionType())) {
				int sizeSection = mModel.getOutputWorkflowModelList().size();
				for (int i = 0; i < sizeSection; i++) {
					String sectName = mModel.getOutputWorkflowModelList().get(i).getSectionName();
					if (sectName.equals(sectionProperty.getSectionName())) {
						sectIndex = i;
						for (int j = i - 1; j >= 0; j--) {
							if (mModel.getOutputWorkflowModelList().get(j).getSectionProperty().getImpositionType()
									.equals("CombineSection")) {
								moveSection(sectIndex, j);
								sectIndex = j;
								sizeSection = mModel.getOutputWorkflowModelList().size();
							}
						}
					}
				}
			}
			else
			{
				// Combine sections are taken to be at the end of the list.
				sectIndex = mModel.getOutputWorkflowModelList().size() - 1;
			}
		}
		
		// Card, book without cover, other job types and combine sections get their own entry; book
		// and magazine jobs are grouped.
		if (nameProduct.equals(PostPressEnum.enumJobType.CARD.getValue())
				|| nameProduct.equals(PostPressEnum.enumJobType.BOOK_WITHOUT_COVER.getValue())
				|| nameProduct.equals(PostPressEnum.enumJobType.OTHER.getValue())
				|| (sectionProperty.getImpositionType().equals("CombineSection"))) {
			mPostPressWorkFlow.addDS_SectionIntoPostPress(sectIndex, sectionProperty.getSectionName());
		} else if (nameProduct.equals(PostPressEnum.enumJobType.BOOK_WITH_SOFT_COVER.getValue())
					|| nameProduct.equals(PostPressEnum.enumJobType.SADDLE_STITCH_MAGAZINE.getValue())) {
			mPostPressWorkFlow.groupDS_SectionIntoPostPress(sectIndex, sectionProperty.getSectionName(), nameProduct);
		}
	}

	
	/**
	 * Check Post Press is exist of section
	 * @param idxSection
	 * @return
	 */
	public boolean checkPostPressExist(int idxSection){
		
		if (idxSection != -1){
			SectionProperty sectionPropertyChild = this.getSectionProperty(idxSection);
			if (sectionPropertyChild != null){
				String idSection = sectionPropertyChild.getSectionName();
				return mPostPressWorkFlow.checkPostPressExist(idSection);
			}
		}
		
		return false;
	}

	
	/**
	 * return false if a combined section is followed by a normal section
	 */
	public boolean checkSectionLayoutAtBottom() {
		// False when any combine section has a Normal section after it.
		if(mModel.getOutputWorkflowModelList().size() > 0)
		{
			int sizeSection = mModel.getOutputWorkflowModelList().size();
			for (int i = 0; i < sizeSection; i++) 
			{
				if(mModel.getOutputWorkflowModelList().get(i).getSectionProperty().getImpositionType().equals("CombineSection"))
				{
					if(!checkSectionCombine(i))
					{
						return false;
					}
				}
			}
		}
		return true;
	}

	
	public void removePostPressSetting() {
		mPostPressWorkFlow = null;
	}

	
	public Map<Integer, String> getMapImpositionPath(int impIndex, int orderSection) {
		Map<Integer, String>  listImpositionPath = null;
		// Null when the section's number equals orderSection or the position is unknown.
		if(getOutputWorkFlowModel(impIndex) != null){
			SectionProperty sp = getOutputWorkFlowModel(impIndex).getSectionProperty();
			if(sp.getSectionNumber() == orderSection){
				return listImpositionPath;
			}
			return getMapImpositionPath(getOutputWorkFlowModel(impIndex));
		}
		return listImpositionPath;
	}

	private Map<Integer, String> getMapImpositionPath(OutputWorkflowModel owModel) {
		// Maps column index to <section path>/<local imp name>.db/<imposition file name> for plate
		// making, final output, digital printing and imposition proofing columns; combine sections
		// give an empty map.
		Map<Integer, String> listImpositionPath  = new HashMap<Integer, String>();
		if(!owModel.getSectionProperty().getImpositionType().equals("CombineSection")){
			int sizeOutputWorkFlowSize = owModel.getAutoPilot4Section().getOutputWorkFlowRef().sizeOutputWorkFlowPartRef();
			for (int i=0; i <sizeOutputWorkFlowSize; i++){
				OutputWorkFlowPartRef parref = owModel.getAutoPilot4Section().getOutputWorkFlowRef().getOutputWorkFlowPartRef(i);
				boolean isFindImpFolder = parref.getProcessType().equals(OutputWorkFlowPartRef.PROCESS_TYPE_PLATEMAKING) || 
				parref.getProcessType().equals(OutputWorkFlowPartRef.PROCESS_TYPE_FINAL_OUTPUT) ||
				parref.getProcessType().equals(OutputWorkFlowPartRef.PROCESS_TYPE_DIGITAL_PRINTING) ||
				parref.getProcessType().equals(OutputWorkFlowPartRef.PROCESS_TYPE_IMPOSITION_PROOFING);
				if(isFindImpFolder){
					// name of the imposition folder inside the local imp database
					String imposityionFolder = new File(JobFolderStructure.getProductSectionImpPath("", "", "", "")).getName();  
					String fImpPar = owModel.getSectionProperty().getPath() + File.separator +  
					parref.getLocalImpName() + ".db" + File.separator + 
					imposityionFolder;
					listImpositionPath.put(i,fImpPar);
				}
			}
			
			
		}
		return listImpositionPath;
	}

	
	/**
	 * Create info file accessor only server
	 */
	private class CreateInfoFileAccessorOnlyServer implements InfoFileAccessor {
		
		@Override
		public List<Media> getMediaDBList(String nickName) {
			// Printer lookup by nickname; a missing printer or media DB is logged and gives null.
			PrinterInfo printerInfo = LocalPrinterUtility.getPrinter(nickName);
			if (printerInfo == null) {
				LoggerHolder.getLogger().error(new LogMessage("", "getMediaDBList(inNickName)", "CreateInfoFileAccessorOnlyServer"));
				return null;
			}
			MediaDB mediadb = LocalPrinterUtility.getMediaDB(printerInfo);
			if (mediadb == null) {
				LoggerHolder.getLogger().error(new LogMessage("", "getMediaDBList(inNickName)", "CreateInfoFileAccessorOnlyServer"));
				return null;
			}
			return mediadb.getMedias();
		}

		@Override
		public PrinterInfoRemoteAccessor getPrinterInfo(String nickName) {
			// Printer info folder is <system dir>/<printer path>/<nickname>, loaded on each call.
			String prnDir = FlcConfigMap.getSystemDir() + "/" + SystemFolderStructure.getPrinterPath() + "/"
					+ nickName;
			PrinterInfoRemoteAccessor printerInfo = new PrinterInfoRemoteAccessor(prnDir);
			printerInfo.load();
			return printerInfo;
		}

		@Override
		public RecorderInfo getRecorderInfo(String nickName) {
			// The recorder list is built from the folders holding RecorderAllList.xml and
			// DlcolorList.xml and loaded on each call; OptionalFileException gives null.
			File recorderDir = new File(FlcConfigMap.getSystemDir(), SystemFolderStructure.getRecorderPath());
			File recordInfoFile = new File(recorderDir, "RecorderAllList.xml");
			File dlColorFolder = new File(FlcConfigMap.getSystemDir(), SystemFolderStructure.getDlColorOutputPath());
			File dlColorListXml = new File(dlColorFolder, "DlcolorList.xml");
			RecorderAllList recorderAllList = new RecorderAllList(recordInfoFile.getParentFile(), dlColorListXml.getParentFile());
						
			try {
				recorderAllList.load();
				return recorderAllList.getRecorderInfo(nickName);
			} catch (OptionalFileException e) {}
			
			return null;
		}

		public CreateInfoFileAccessorOnlyServer() {
			initialize();
		}

		/**
		 * Initialize printer info selecter
		 */
		private void initialize() {
			// initialize printer setting(ServerSide)
			try {
				// LocalPrinterUtility is initialized against the system folder whenever an
				// accessor is created; a failure is logged and later lookups still run.
				LocalPrinterUtility.initialize(FlcConfigMap.getSystemDir());
			} catch (OfaException e) {
				LoggerHolder.getLogger().error(new LogMessage("PrinterInfoSelecter Initlialized Faild" + e.getMessage()
						, "initialize()", "CreateInfoFileAccessorOnlyServer"));
			}

		}

	}
}
