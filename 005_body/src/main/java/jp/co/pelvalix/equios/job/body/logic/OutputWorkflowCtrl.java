package jp.co.pelvalix.equios.job.body.logic;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import jp.co.pelvalix.egleg.coreutil.OptionalFileException;
import jp.co.pelvalix.egleg.coreutil.RecorderInfo;
import jp.co.pelvalix.egleg.ofa.media.Media;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderException;
import jp.co.pelvalix.equios.job.body.logic.eqimp.SectionJobImpDiff;
import jp.co.pelvalix.equios.job.body.logic.ow.CreateOutputWorkflowModelMatrix;
import jp.co.pelvalix.equios.job.body.logic.ow.OutputWorkflowModel;
import jp.co.pelvalix.equios.job.body.logic.ow.OutputWorkflowModelMatrix;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.AutoPilot4Section;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.OutputWorkFlowPartRef;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.OutputWorkFlowRef;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputplate.OutputPlate;
import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.OutputWorkFlowPart;
import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.OutputWorkFlowPartList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.XMLManagerForOw;
import jp.co.pelvalix.equios.job.body.model.impl.xml.owl.OutputWorkFlow;
import jp.co.pelvalix.equios.job.body.model.impl.xml.owl.OutputWorkFlowList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.owl.XMLManagerForOwl;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.SectionLink;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.XMLManagerForSection;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceList;
import jp.co.pelvalix.equios.unit.ofa.remote.PrinterInfoRemoteAccessor;
import jp.co.pelvalix.equios.unit.ofa.remote.ServerFileAccessorWrapper;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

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
        initialize(productProperty, false);
    }

    /**
     * プロダクトプロパティからコントロールModelを生成する。
     * 
     * @param productProperty
     * @param isServer サーバサイドならtrue
     */
    public OutputWorkflowCtrl(ProductProperty productProperty, boolean isServer) {
        initialize(productProperty, isServer);
    }

    /**
     * 初期化する.
     * 
     * @param productProperty
     * @param isServer サーバサイドならtrue
     */
    private void initialize(ProductProperty productProperty, boolean isServer) {
        CreateOutputWorkflowModelMatrix creator = new CreateOutputWorkflowModelMatrix(productProperty);
        mModel = creator.getOutputWorkflowModelMatrix();
        // When no matrix can be built, every other field stays null. isControl() reports this
        // case.
        if (mModel == null) {
            // モデルが生成できなかった
            return;
        }

        // The root is added before SectionConfiguration is built, so the configuration is created
        // from a matrix that already has a root.
        if (mModel.getRootOutputWorkflowModel() == null) {
            // ROOTセクションがない。作成
            addRootSection(productProperty);
        }

        mImpositionCtrl = new ImpositionCtrl();

        mSectionConfiguration = new SectionConfiguration(mModel);

        // Only this constructor path sets mImpositionCtrl, mSectionConfiguration and
        // mInfoFileAccessor. The matrix-only constructor leaves them null.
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
        // The root is recognized by the name "_". updateSection and addOutputWorkFlowPartRef fall
        // back to the root path for that name. Its DB lives directly under the product path as
        // _.db.
        sectionProperty.setPath(new File(
                productProperty.getPath(), "_.db")
                .getAbsolutePath());
        sectionProperty.setSectionName("_");
        OutputWorkflowModel outputWorkflowModel =
                createOutputWorkflowModel(sectionProperty, true);
        // For the root, createOutputWorkflowModel only records the root name on the product and
        // adds nothing to the model list or section links. The model is attached here instead.
        mModel.setRootOutputWorkflowModel(outputWorkflowModel);
    }

    /**
     * セクション追加
     * 
     * @param prop セクションプロパティ
     */
    public void addSection(SectionProperty prop) {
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
        OutputWorkflowModel outputWorkflowModel = new OutputWorkflowModel();

        // セクションプロパティ設定
        outputWorkflowModel.setSectionProperty(sectionProperty);
        // The workflow ID is created once and passed to both the AutoPilot ref and the
        // OutputWorkFlow, so the two refer to each other.
        outputWorkflowModel.setSectionName(sectionProperty.getSectionName());

        // 共有IDの作成
        String workFlowID = createWorkFlowID();

        // オートパイロットを作成
        AutoPilot4Section autoPilot = createAutoPilot4Section(sectionProperty, workFlowID);
        outputWorkflowModel.setAutoPilot4Section(autoPilot);

        // 出力ワークフロー作成
        OutputWorkFlow outputWorkFlow = createOutputWorkFlow(sectionProperty, workFlowID);
        outputWorkflowModel.setOutputWorkFlow(outputWorkFlow);

        // 出力ワークフローパーツリスト作成
        List<OutputWorkFlowPart> l = createOutputWorkFlowPartList(sectionProperty);
        outputWorkflowModel.setOutputWorkFlowPartList(l);

        // The product binding type must be non-null at line 208, because equals is called on it
        // before updateSectionBranch can default it.
        ProductProperty productProperty = mModel.getProductProperty();
        if (isRoot) {
            productProperty.setRootSectionName(sectionProperty.getSectionName());
        } else {

            if (mModel.getProductProperty().getBindingType().equals("SaddleStitch")) {

                int allPage = 0;
                for (int i = 0; i < mModel.getOutputWorkflowModelList().size(); i++) {
                    OutputWorkflowModel owm = (OutputWorkflowModel) mModel.getOutputWorkflowModelList().get(i);

                    // CombineSection以外のページ数を合計する
                    if (!owm.getSectionProperty().getImpositionType().equals("CombineSection")) {
                        allPage += owm.getSectionProperty().getNPages();
                    }
                }

                // 新規作成部のページ数を加算
                allPage += sectionProperty.getNPages();

                int rootPage = mModel.getRootOutputWorkflowModel().getSectionProperty().getNPages();

                // The root page count is raised to at least the sum of every non-CombineSection
                // section plus the new one while updateSectionBranch runs. Line 232 then puts the
                // original count back. For example, with existing sections of 8 and 16 pages, a
                // new 4-page section and a root of 24, the root holds 28 during the calculation
                // and 24 afterwards.
                if (allPage >= rootPage) {
                    // 作成部のページ数の方が大きければ
                    mModel.getRootOutputWorkflowModel().getSectionProperty().setNPages(allPage);
                }

                updateSectionBranch(sectionProperty, true);

                // The root count is restored whether or not it was raised, so the root's stored
                // page count never changes as a side effect of adding a section.
                mModel.getRootOutputWorkflowModel().getSectionProperty().setNPages(rootPage);
            } else {
                updateSectionBranch(sectionProperty, true);
            }

            SectionLink sectionLink = new SectionLink(productProperty);
            sectionLink.setSectionName(sectionProperty.getSectionName());
            sectionLink.setType(sectionProperty.getPageAssignMethod());

            boolean add = true;
            int location = 0;
            // The loop does not stop at the first match, so location ends as the last model whose
            // first-branch index is larger than the new section's. Models with a null index, or a
            // new section with a null index, never move the position. If no larger index is found,
            // the section is appended.
            for (int i = 0; i < mModel.getOutputWorkflowModelList().size(); i++) {
                OutputWorkflowModel owm = (OutputWorkflowModel) mModel.getOutputWorkflowModelList().get(i);
                // branch 設定ミスがある時
                if (sectionProperty.getBranch1st_Index() == null) {
                    continue;
                }
                if (owm.getSectionProperty().getBranch1st_Index() == null) {
                    continue;
                }
                if (sectionProperty.getBranch1st_Index() < owm.getSectionProperty()
                        .getBranch1st_Index()) {
                    add = false;
                    location = i;
                }
            }

            // Productに部情報を追加
            if (add) {
                // The section link and the model are inserted at the same position.
                // updateSection(SectionProperty, int) reads both with one index, so the two lists
                // must stay in step.
                productProperty.addSectionLink(sectionLink);
                mModel.getOutputWorkflowModelList().add(outputWorkflowModel);
            } else {

                productProperty.addSectionLink(location, sectionLink);
                mModel.getOutputWorkflowModelList().add(location, outputWorkflowModel);
            }
        }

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

        // CombineSection は対象外
        if (inputSection.getImpositionType().equals("CombineSection")) {
            return;
        }

        // The sizes and second-branch index are cleared before recomputation, while
        // Branch1st_Index is kept as the input. Combinations not matched below, such as a
        // PerfectBound section in a SaddleStitch product without a start index, are left with
        // these fields null.
        inputSection.setBranch1st_Size(null);
        inputSection.setBranch2nd_Index(null);
        inputSection.setBranch2nd_Size(null);

        // プロダクト情報のバインディングタイプがない場合は PB と設定して再度処理する
        if (productProperty.getBindingType() != null) {

            if (productProperty.getBindingType().equals("PerfectBoundWithCover")) {
                // 依存タイプ１
                if (inputSection.getBindingType().equals("SaddleStitch")) {
                    // In a PerfectBoundWithCover product, a SaddleStitch section needs a non-null
                    // Branch1st_Index. equals on a null Integer throws here.
                    if (inputSection.getBranch1st_Index().equals(1)) {
                        //※仕切外PBタイプセクションのブランチを算出
                        // 1st 
                        inputSection.setBranch1st_Size(inputSection.getNPages() / 2);
                        // 2nd
                        int indexNo = 0;
                        // 余白を含めたページ数からindexを算出する
                        indexNo = getTotalPageNumber(inputSection) - 1;
                        // A section starting at index 1 places its second branch at the end: total
                        // page number minus one. For example, a total of 32 gives index 31.
                        inputSection.setBranch2nd_Index(indexNo);
                        inputSection.setBranch2nd_Size(inputSection.getNPages() / 2);

                    } else {
                        //※仕切内PBタイプセクションのブランチを算出
                        // 1st
                        inputSection.setBranch1st_Size(inputSection.getNPages() / 2);
                        // 2nd
                        inputSection.setBranch2nd_Index(inputSection.getBranch1st_Index()
                                + inputSection.getBranch1st_Size());
                        inputSection.setBranch2nd_Size(inputSection.getNPages() / 2);
                        // ページ情報も変更
                        int pages = inputSection.getBranch1st_Size() + inputSection.getBranch2nd_Size();
                        // Each branch is half the page count, rounded down, and the count is
                        // rewritten as the sum. This makes it even, so 13 pages become 6 + 6 = 12.
                        inputSection.setNPages(pages);
                    }
                } else {
                    // 依存タイプ２ - サイズは設定するが、ブランチは生成しない
                    if (inputSection.getBindingType().equals("PerfectBound")
                            || inputSection.getBindingType().equals("PerfectBoundWithCover")) {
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
                    // The second-branch index comes from the last page of the first branch. For
                    // example, a start index of 3 with 8 pages gives a size of 4 and a last page
                    // of 3 + 4 - 1 = 6.
                    inputSection.setBranch2nd_Index(mSaddleStichtNumber);
                    inputSection.setBranch2nd_Size(inputSection.getNPages() / 2);
                    // ページ情報も変更
                    int pages = inputSection.getBranch1st_Size() + inputSection.getBranch2nd_Size();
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
                    // The second branch starts right after the first. For example, a start index
                    // of 5 with 16 pages gives sizes of 8 and a second index of 13.
                    inputSection.setBranch2nd_Size(inputSection.getNPages() / 2);
                    // ページ情報も変更
                    int pages = inputSection.getBranch1st_Size() + inputSection.getBranch2nd_Size();
                    inputSection.setNPages(pages);
                }
            }

            if (fieldChange) {
                if (inputSection.getBindingType().equals("SaddleStitch")) {
                    // 足りないセクションページを作成する
                    if (inputSection.getNPages() > inputSection
                            .getSectionPageSetting().sizeSectionPage()) {
                        // Once the page count exceeds the existing section pages, every index from
                        // 0 to NPages - 1 is passed to createSectionPage, not only the missing
                        // ones. Names are the section name plus a 1-based number, for example A1
                        // to A8.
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
        AutoPilot4Section autoPilot = new AutoPilot4Section();
        autoPilot.setIsUpdate(true);
        autoPilot.setPath(prop.getPath());

        // 出力ワークフロー参照の作成
        OutputWorkFlowRef outputWorkFlowRef = createOutputWorkFlowRef(prop, autoPilot, workFlowID);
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
            File file = new File(prop.getPath());

            // 3階層上のフォルダを基準にする
            file = file.getParentFile().getParentFile().getParentFile();
            // OWLファイル存在チェック
            File owlFile = new File(file.getParentFile().getAbsolutePath(),
                    JobFolderStructure.getOwlXml(file.getName()));
            if (owlFile.exists()) {
                try {
                    work = (OutputWorkFlowList) getJobModelObject(new XMLManagerForOwl(), owlFile);
                    work.setPath(new File(file.getParentFile().getAbsolutePath(),
                            JobFolderStructure.getOwlXml(file.getName())).getParent());
                    // The list is loaded once and cached on mModel. Later sections reuse it
                    // through the outputWorkFlowList branch at line 470.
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
                // The new list is attached to mModel before it is written. If the write fails, the
                // list stays attached and later calls reuse it without writing again.
                mModel.setOutputWorkFlowList(work);

                try {
                    XMLManagerForOwl owl = new XMLManagerForOwl();
                    owl.write(work, owlFile);
                } catch (IOException e) {
                    LoggerHolder.getLogger().error(
                            new LogMessage("caught unsolved exception." + e.getMessage(),
                                    "createOutputWorkFlow()", "OutputWorkflowCtrl"));
                    return null;
                }
            }
        }

        if (work == null) {
            // すでにListが存在する場合、単純に workに貼り付ける
            work = outputWorkFlowList;
        }

        // 新しく追加する出力ワークフローの生成を行う
        OutputWorkFlow outputWorkFlow = new OutputWorkFlow(work);
        // ワークフローIDの設定
        // Refと共有するIDを設定する
        outputWorkFlow.setID(workFlowID);
        // The workflow gets the same ID as the AutoPilot's OutputWorkFlowRef. This shared ID is
        // what ties the section's reference to its entry in the list.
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
            File file = new File(prop.getPath());

            // 3階層上のフォルダを基準にする
            file = file.getParentFile().getParentFile().getParentFile();
            // OWファイル存在チェック
            File owFile = new File(file.getParentFile().getAbsolutePath(),
                    JobFolderStructure.getOwXml(file.getName()));

            if (owFile.exists()) {
                try {
                    OutputWorkFlowPartList work = (OutputWorkFlowPartList) getJobModelObject(new XMLManagerForOw(),
                            owFile);
                    work.setPath(new File(file.getParentFile().getAbsolutePath(),
                            JobFolderStructure.getOwXml(file.getName())).getParent());
                    // Only mModel keeps the loaded or created part list. The section itself always
                    // receives a new empty list from line 533, or null on a read or write failure.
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
        OutputWorkflowModel model = getOutputWorkFlowModel(sectionName);

        if (model == null) {
            // The root is not in the name lookup, so "_" is sent to the root update. Any other
            // unknown name does nothing. A model found without a matching section link is also
            // left unchanged.
            if (sectionName.equals("_")) {
                updateRootSection(prop);
            }
            return;
        }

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
        OutputWorkflowModel model = getOutputWorkFlowModel(index);
        if (model == null) {
            return;
        }
        // The index is used for both the model and the section link, which relies on the two lists
        // being kept in the same order.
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
        ap.setPath(prop.getPath());

        OutputWorkFlowRef reference = ap.getOutputWorkFlowRef();
        if (reference != null) {
            reference.setNPages(prop.getNPages());
        }

        // 自身の部情報の更新
        model.setSectionProperty(prop);

        String path = prop.getPath();

        // 自身の管理しているOutputWorkFlowModelに有効な SurfaceListがある場合は DB Path情報更新
        if (model.getSurfaceListList() != null) {
            for (int index = 0; index < model.getSurfaceListList().size(); index++) {
                // The i-th surface list is paired with the i-th part ref. The reference must be
                // non-null and hold at least as many refs as there are surface lists and plates.
                // Each DB path is the section path plus the ref ID, for example /j/_.db with ID 12
                // gives /j/_.db/12.db.
                OutputWorkFlowPartRef owpr = reference.getOutputWorkFlowPartRef(index);
                ((SurfaceList) model.getSurfaceListList().get(index)).setPath(new File(path, owpr.getRefID()
                    + ".db").getAbsolutePath());
            }
        }

        // 自身の管理しているOutputWorkFlowModelに有効なOutputPlateがある場合は DB Path情報更新
        if (model.getOutputPlate() != null) {
            for (int index = 0; index < model.getOutputPlate().size(); index++) {
                OutputWorkFlowPartRef owpr = reference.getOutputWorkFlowPartRef(index);
                ((OutputPlate) model.getOutputPlate().get(index)).setPath(new File(path, owpr.getRefID()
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
        if (!sectionLink.getSectionName().equals(prop.getSectionName())) {
            File sectionFile = new File(prop.getPath());
            File parentFile = sectionFile.getParentFile();
            File newSectionFile = new File(parentFile, prop.getSectionName()
                + ".db");
            prop.setPath(newSectionFile.getAbsolutePath());
            // The new path becomes a sibling named after the new section, for example /j/s/A.db
            // becomes /j/s/B.db. prop gets the new path even when the old path is not a directory.
            // Renaming and rewriting section.xml happen only for a directory.
            if (sectionFile.isDirectory()) {
                sectionFile.renameTo(newSectionFile);
                XMLManagerForSection xmlManagerForSection = new XMLManagerForSection();
                writeXml(xmlManagerForSection, prop, new File(newSectionFile,
                        "section.xml"));
            }
        }
        ap.setPath(prop.getPath());

        OutputWorkFlowRef reference = ap.getOutputWorkFlowRef();
        if (reference != null) {
            reference.setNPages(prop.getNPages());
        }

        // 自身の部情報の更新
        model.setSectionProperty(prop);
        // The link is renamed after the folder and model, so name lookups in updateSection(String)
        // find the section under its new name afterwards.
        sectionLink.setSectionName(prop.getSectionName());
        sectionLink.setType(prop.getPageAssignMethod());

        String path = prop.getPath();

        // 自身の管理しているOutputWorkFlowModelに有効な SurfaceListがある場合は DB Path情報更新
        if (model.getSurfaceListList() != null) {
            for (int index = 0; index < model.getSurfaceListList().size(); index++) {
                OutputWorkFlowPartRef owpr = reference.getOutputWorkFlowPartRef(index);
                ((SurfaceList) model.getSurfaceListList().get(index)).setPath(new File(path, owpr.getRefID()
                    + ".db").getAbsolutePath());
            }
        }

        // 自身の管理しているOutputWorkFlowModelに有効なOutputPlateがある場合は DB Path情報更新
        if (model.getOutputPlate() != null) {
            for (int index = 0; index < model.getOutputPlate().size(); index++) {
                OutputWorkFlowPartRef owpr = reference.getOutputWorkFlowPartRef(index);
                ((OutputPlate) model.getOutputPlate().get(index)).setPath(new File(path, owpr.getRefID()
                    + ".db").getAbsolutePath());
            }
        }

        // 編集と同時にブランチ情報を再構築。

        int allPage = 0;
        for (int i = 0; i < mModel.getOutputWorkflowModelList().size(); i++) {
            OutputWorkflowModel owm = (OutputWorkflowModel) mModel.getOutputWorkflowModelList().get(i);

            // CombineSection以外のページ数を合計する
            if (!owm.getSectionProperty().getImpositionType().equals("CombineSection")) {
                allPage += owm.getSectionProperty().getNPages();
            }
        }

        int rootPage = mModel.getRootOutputWorkflowModel().getSectionProperty().getNPages();

        // setSectionProperty(prop) above has already put prop into this section's model, so the
        // sum counts the new page count. Unlike the add path, nothing extra is added here. The
        // root count is raised only for the branch calculation and restored at line 708.
        if (allPage >= rootPage) {
            // 作成部のページ数の方が大きければ
            mModel.getRootOutputWorkflowModel().getSectionProperty().setNPages(allPage);
        }

        updateSectionBranch(prop, true);

        mModel.getRootOutputWorkflowModel().getSectionProperty().setNPages(rootPage);
    }

    /**
     * root部の出力フローにsurfaceListを追加
     * 
     * @param id surfaceListのID
     */
    public void addRootOutputWorkFlowPartRef(int id) {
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
        OutputWorkflowModel model = getOutputWorkFlowModel(sectionName);
        if (model == null) {
            // As in updateSection, an unknown "_" is routed to the root, and any other unknown
            // name is ignored.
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
            mServerFileAccessor = new ServerFileAccessorWrapper();
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public List<Media> getMediaDBList(String deviceType) {
            try {
                // If the accessor throws OptionalFileException, the caller gets null instead of an
                // exception. The same holds for the printer and recorder lookups below.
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
                return mServerFileAccessor.getRecorderInfo(deviceType);
            } catch (OptionalFileException e) {
            }
            return null;
        }
    }
}
