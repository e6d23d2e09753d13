/*
 * Drives one file registration. The constructor records the input type and job name, the caller
 * then sets the parent frame and the files, and start() calls the executer entry point that
 * matches the type. The executer is created on first use and cached. It is the page-assign variant
 * only when the job's auto page assignment setting is on and at least one section has an
 * imposition; otherwise it is RegisterFileExecuter, which receives the setting. The job model, the
 * auto-pilot config and each section's imposition result are loaded once and reused.
 */
package jp.co.pelvalix.equios.ui.feature.registerfile;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;

import jp.co.pelvalix.egleg.coreutil.FileInfo;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.JobController;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderException;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderInterface;
import jp.co.pelvalix.equios.job.body.logic.OutputWorkflowCtrl;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.AutoPilotConfig;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.ui.common.jobmodel.JobModel;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;

/**
 * ファイル登録フローを管理するクラス.
 *
 *
 */
public class RegisterFileManager {

    /** DnD. */
    public static final int INPUTTYPE_DRAGDROP = 0x1;
    /** ファイル登録. */
    public static final int INPUTTYPE_REGISTERFILE = 0x2;
    /** ファイル登録.（すべて）. */
    public static final int INPUTTYPE_REGISTERFILE_ALL = 0x3;

    /** 種別. */
    private int mInputtype = 0;

    /** ジョブ名. */
    private String mJobName;
    /** ジョブモデル. */
    private JobModel mJobModel = null;
    /** ファイル登録実行クラス. */
    private AbstRegisterFileExecuter mRegisterFileExecuter = null;

    /**
     * 自動ページ割り付け設定値.
     * すべてのセクションで共通で同じ設定を使用するため、一度だけ取得して使用する
     */
    private AutoPilotConfig mAutoPilotConfig;

    /**
     * Map<セクション名, Imposition有無>
     */
    private Map<String, Boolean> mImpositionMap = new HashMap<String, Boolean>();

    /**
     * コンストラクタ.
     *
     * @param aRegInputType
     *            DND, ファイル登録, ファイル登録（すべて）の何れかの種類
     * @param JobName
     *            ジョブ名
     */
    public RegisterFileManager(int aRegInputType, String JobName) {
        // Any int is accepted here; start() simply does nothing for values other than 1, 2 or 3.
        this.mInputtype = aRegInputType;

        mJobName = JobName;

        // init is empty, so nothing is loaded during construction; the job model and config are
        // fetched when first needed.
        this.init();
    }

    /**
     * 親ウィンドウをセットする.
     *
     * @param aParent
     *            親ウィンドウ
     */
    public void setParent(JFrame aParent) {
        // The first call to setParent, setRegisterFiles or start creates the executer, so its type
        // is fixed by the job state at that moment.
        this.getRegisterFileExecuter().setParent(aParent);
    }

    /**
     * ファイル情報をセットする.
     *
     * @param aFistInfoList
     *            ファイル情報リスト
     */
    public void setRegisterFiles(List<FileInfo> aFistInfoList) {
        this.getRegisterFileExecuter().setRegisterFiles(aFistInfoList);
    }

    /**
     * ファイル登録開始.
     */
    public void start() {

        // The match is on exact values. INPUTTYPE_REGISTERFILE_ALL (0x3) is handled as its own
        // case, not as DnD combined with register.
        switch (this.mInputtype) {
        case INPUTTYPE_DRAGDROP:
            this.getRegisterFileExecuter().startfromDnD();
            break;
        case INPUTTYPE_REGISTERFILE:
            this.getRegisterFileExecuter().startRegisterFile();
            break;
        case INPUTTYPE_REGISTERFILE_ALL:
            this.getRegisterFileExecuter().startfromRegisterAllFile();
            break;
        default:
            // 不正な種別指定の為処理終了.

        }

    }

    /**
     * 初期化処理.
     */
    private void init() {
    }

    /**
     * ファイル登録実行クラスを取得する．.
     *
     * @return ファイル登録実行クラス
     */
    private AbstRegisterFileExecuter getRegisterFileExecuter() {

        // Caching makes setParent, setRegisterFiles and start all act on one executer instance.
        if (this.mRegisterFileExecuter == null) {

            // Because the executer is cached, this possibly remote check runs only when the
            // executer is first built.
            if (this.canAutoPageAssign() == true) {

                // 自動ページ割付タスク実行可能

                this.mRegisterFileExecuter =
                    new RegisterFileAndPageAssignExecuter(this.mInputtype, this.mJobName,
                        this.getJobModel());

            } else {

                // 自動ページ割付タスク実行不可能

                this.mRegisterFileExecuter =
                    new RegisterFileExecuter(this.mInputtype, this.mJobName, this.getJobModel(),
                        this.isAutoPageAssignFlag());
            }
        }

        return this.mRegisterFileExecuter;
    }

    /**
     * ジョブモデルを取得する．.
     *
     * @return ジョブモデル
     */
    private JobModel getJobModel() {

        // The model is built once from the job name, and the selected product is the one at
        // product link index 0.
        if (this.mJobModel == null) {
            this.mJobModel = new JobModel(this.mJobName);

            // ソートしない
            this.mJobModel.setSelectProductName(this.mJobModel.getJobProperty().getProductLink(0)
                .getProductName());

            return this.mJobModel;
        } else {

            return this.mJobModel;
        }
    }

    /**
     * 自動ページ割り付けが可能かどうか.
     *
     * @return true：可能
     */
    private boolean canAutoPageAssign() {

        // Short-circuit: when the setting is off, the per-section imposition lookups are skipped.
        return this.isAutoPageAssignFlag() && this.existImpositionInJob();
    }

    /**
     * 自動ページ割り付け設定値を取得する.
     *
     * @return true:自動ページ割り付けON
     */
    private boolean isAutoPageAssignFlag() {

        // すべてのセクションで自動ページ割り付け設定は共通なので、
        // Config取得は都度行わず、1回のみ行う
        if (this.mAutoPilotConfig == null) {
            // The finder is obtained for the server list held in ClientRepository.
            JobController ctrl = JobController.getJobController();

            JobModelFinderInterface finder =
                ctrl.getJobModelFinder(ClientRepository.getInstance().getServerInfoList());

            try {
                // If this throws, mAutoPilotConfig stays null and the setting reads as false; the
                // next call tries the lookup again.
                this.mAutoPilotConfig = finder.findAutoPilotConfig(this.getJobModel().getJobProperty());
            } catch (JobModelFinderException e) {
                // 取得できない場合は処理継続不可なので、無条件にfalseで返す
                e.printStackTrace();
            }
        }

        // Defaults to false, so a config that could not be loaded means assignment is off.
        boolean ret = false;
        if (this.mAutoPilotConfig != null) {
            // Reads the isActive value of the auto page assign base in the config's auto main
            // flow.
            ret = this.mAutoPilotConfig.getAutoMainFlow()
                    .getAutoPageAssignBase()
                    .getIsActive();
        }

        return ret;
    }

    /**
     * 綴じ込みが1つでも存在するかどうか.
     *
     * @return true:存在する/false:存在しない
     */
    private boolean existImpositionInJob() {
        // With a null product property no section is checked and the result is false.
        ProductProperty product = this.getJobModel().getProductProperty();

        if (product != null) {
            // Stops at the first section that has an imposition. Example: with sections A (none)
            // and B (present), A is checked, B returns true, and any later sections are never
            // checked.
            for (int j = 0; j < product.sizeSectionLink(); j++) {
                if (existImposition(product.getSectionLink(j).getSectionName())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 綴じ込みが存在するかどうか確認する.
     *
     * @param sectionName
     * @return true: 存在する　 false: 存在しない
     */
    private boolean existImposition(String sectionName) {
        // Both true and false results are cached by section name; a section whose URL was
        // malformed gets no entry and is checked again on a later call.
        if (!this.mImpositionMap.containsKey(sectionName)) {
            // Imp名の算出
            try {
                // OutputWorkFlowCtrlが静的メソッドではないので、インスタンス生成する
                OutputWorkflowCtrl workflowCtrl = new OutputWorkflowCtrl(this.getJobModel().getProductProperty());
                this.getJobModel()
                        .getJobProductModel(this.getJobModel().getProductProperty().getProductName())
                        .getJobSectionModel(sectionName)
                        .getAutoPilot4Section();

                // The folder name depends on the section's current OW parts ID, looked up through
                // the selected product's section model.
                String impositionFolderName =
                    workflowCtrl.getImpositionFolder(sectionName, this.getJobModel()
                            .getJobProductModel(
                                this.getJobModel().getProductProperty().getProductName())
                            .getJobSectionModel(sectionName).getCurrentOWPartsID());

                // ImpositionDataXmlURL
                URL impositiondataURL =
                    new URL(this.getJobModel().getJobProperty().getJobRoot()
                        + "/"
                        + JobFolderStructure.getProductSectionImpPath(this.getJobModel()
                                .getJobProperty()
                                .getJobName(),
                            this.getJobModel().getProductProperty().getProductName(), sectionName,
                            impositionFolderName));

                // The boolean from PlayClient.isActive for the built URL (job root, "/", then the
                // section's imposition path) is what is cached for the section.
                this.mImpositionMap.put(sectionName, PlayClient.isActive(impositiondataURL));
            } catch (MalformedURLException e) {
                e.printStackTrace();
                // Reports no imposition without caching, so the failure does not stick to the
                // section.
                return false;
            }
        }

        // An entry is present at this point, because the branch above either stored one or has
        // already returned.
        return this.mImpositionMap.get(sectionName).booleanValue();
    }
}
