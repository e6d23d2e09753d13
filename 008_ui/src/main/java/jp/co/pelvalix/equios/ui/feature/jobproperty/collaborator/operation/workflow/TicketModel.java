/*
 * Holds one workflow ticket (input, proof or final output) for the job property dialog. The
 * constructor picks the ticket's folder, name, type number, default processes and plugin parameter
 * manager, taken from the auto-processing config or from fallback job-local paths. loadData must
 * run before saveData or the getters. It loads the ticket from an existing folder, or builds a new
 * one from the product template with its default processes, then binds it to a WorkFlow in edit
 * mode. saveData writes the ticket through the TicketCreatorModel first and the HFprop file after
 * it.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.coreutil.CoreRapiAccessor;
import jp.co.pelvalix.egleg.coreutil.EglUtil;
import jp.co.pelvalix.swc.util.FileOperation;
import jp.co.pelvalix.egleg.rlx.hfprop.HFprop;
import jp.co.pelvalix.egleg.ticket.TicketRoot;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.AutoTicket;
import jp.co.pelvalix.equios.ui.common.license.PrinterLicenseChecker;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.ui.feature.jobproperty.JobPropertyDialog;
import jp.co.pelvalix.equios.ui.feature.ticket.PluginHolder;
import jp.co.pelvalix.equios.ui.feature.ticket.hjclient.common.ticket.TicketCreatorModel;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.WorkFlow;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.TicketProcessUIEx;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.parameter.IPluginParamMng;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.plate.PlateData;

/**
 * WorkflowSettingView内のチケット設定、入力チケット、出力チケットのモデル
 */
public class TicketModel extends ElementModel {

    /**
     * Used as owner of the WorkFlow and the creator model, and for its edit mode when the property
     * file is saved.
     */
    private JobPropertyDialog mDialog;

    /**
     * Selects the branch taken in initialize; PROOF and OUTPUT both use ticket type 26 and the
     * local output folder, while INPUT uses 25 and the page folder.
     */
    enum TYPE {
        INPUT, PROOF, OUTPUT
    };

    /**
     * Absolute ticket folder; loadData loads from it when it exists and builds a new ticket when
     * it does not.
     */
    private String mTicketFolderPath;
    // チケット構造体
    private TicketRoot mTicketRoot;

    /**
     * Parsed from the folder's property file, or from the product template for a new ticket; null
     * after a failed parse.
     */
    private HFprop mHFprop;
    /**
     * Set only in loadData, so savePropFile returns false until loadData has run.
     */
    private String mHFpropPath;

    // WorkFlow
    private WorkFlow mWorkFlow;
    // チケット保存などの処理を行うModel
    private TicketCreatorModel mCreatorModel;

    /**
     * Keys into PluginHolder's process map, each added as a process when a new ticket is built.
     */
    private String[] mDefaultProcessType;

    private TYPE mType;
    /**
     * Passed to TicketRoot.setTicketType on both the load path and the create path.
     */
    private int mTicketType;

    /**
     * Relative save path: the local-setting folder for an empty job name with its first character
     * removed, then "/" and the ticket name.
     */
    private String mAutoSettingPathInfo;

    private String mTicketName;

    private IPluginParamMng mPluginParamMng;
    /**
     * May be null, in which case every type falls back to its default name and folder.
     */
    private AutoProcessingModel mAutoModel;

    // 製品版のテンプレートディレクトリ
    private static final String DEFAULT_TICKET_ROOT = ClientConfigMap.getCanonicalPath(ClientConfigMap
            .getSysDirResource() + "/system/template")
            + System.getProperty("file.separator");

    /** テンプレートチケット */
    public static final String TEMPLATE_FILENAME = ".template";

    /** HFprop */
    private static final String PROPERTY_FILENAME = ".property";

    /**
     * コンストラクタ
     * 
     * @param ctrl
     *            WorkflowSettingCtrl
     * @param dialog
     *            JobPropertyDialog
     * @param type
     *            チケットの種類
     */
    public TicketModel(WorkflowSettingCtrl ctrl, JobPropertyDialog dialog, TYPE type) {
        // Must run first so that getCtrl() is usable inside initialize.
        super(ctrl);
        // Read before initialize because the choice of ticket name and folder depends on it.
        mAutoModel = ctrl.getModel().getAutoProcessingModel();
        mDialog = dialog;
        mType = type;
        initialize();
    }

    private void initialize() {

        // チケットタイプ
        if (mType == TYPE.INPUT) {
            mTicketType = 25;

            // Any null or empty link in the chain selects the fallback, so a configured name with
            // an empty path still gives "input" and the default folder.
            if (mAutoModel == null
                || mAutoModel.getAutoPilotConfig() == null
                || mAutoModel.getAutoPilotConfig().getAutoMainFlow() == null
                || mAutoModel.getAutoPilotConfig().getAutoMainFlow().getInputTicket() == null
                || mAutoModel.getAutoPilotConfig().getAutoMainFlow().getInputTicket().getTicketName() == null
                || mAutoModel.getAutoPilotConfig().getAutoMainFlow().getInputTicket().getTicketName().length() <= 0
                || mAutoModel.getAutoPilotConfig().getAutoMainFlow().getInputTicket().getTicketPath() == null
                || mAutoModel.getAutoPilotConfig().getAutoMainFlow().getInputTicket().getTicketPath().length() <= 0) {
                mTicketName = "input";
                // Fallback folder: job root, then the local-setting page path for this job name,
                // then the ticket name.
                mTicketFolderPath = getCtrl().getJobRootPath()
                                    + File.separator
                                    + JobFolderStructure.getLocalsettingTicketPagePath(getCtrl().getJobName())
                                    + File.separator + mTicketName;
            } else {
                AutoTicket inputTicket = mAutoModel.getAutoPilotConfig().getAutoMainFlow().getInputTicket();
                mTicketName = inputTicket.getTicketName();

                // A configured path is resolved under the job root and the job name folder, not
                // under the local-setting folder.
                mTicketFolderPath = getCtrl().getJobRootPath()
                                    + File.separator
                                    + getCtrl().getJobName()
                                    + File.separator
                                    + inputTicket.getTicketPath();
            }
            // A new input ticket starts with this one process.
            mDefaultProcessType = new String[] {"scr:PwInput"};
            // 保存用のパス情報
            mAutoSettingPathInfo = JobFolderStructure.getLocalsettingTicketPagePath("").substring(1)
                                   + "/"
                                   + mTicketName;
            // Input tickets use the section model's input parameter manager; proof and output use
            // the output target's.
            mPluginParamMng = getCtrl().getModel().getSectionModel().getInputPluginParamMng();

        } else if (mType == TYPE.PROOF) {
            // Proof shares the output ticket type and the output local-setting folder.
            mTicketType = 26;
            if (mAutoModel == null
                || mAutoModel.getAutoPilotConfig() == null
                || mAutoModel.getAutoPilotConfig().getAutoMainFlow() == null
                || mAutoModel.getAutoPilotConfig().getAutoMainFlow().getImposedProofTicket() == null
                || mAutoModel.getAutoPilotConfig().getAutoMainFlow().getImposedProofTicket().getTicketName() == null
                || mAutoModel.getAutoPilotConfig().getAutoMainFlow().getImposedProofTicket().getTicketName().length() <= 0
                || mAutoModel.getAutoPilotConfig().getAutoMainFlow().getImposedProofTicket().getTicketPath() == null
                || mAutoModel.getAutoPilotConfig().getAutoMainFlow().getImposedProofTicket().getTicketPath().length() <= 0) {
                // Same fallback rule as the input branch, with "proof" as name.
                mTicketName = "proof";
                mTicketFolderPath = getCtrl().getJobRootPath()
                                    + File.separator
                                    + JobFolderStructure.getLocalsettingTicketOutputPath(getCtrl().getJobName())
                                    + File.separator + mTicketName;
            } else {
                AutoTicket imposedProofTicket = mAutoModel.getAutoPilotConfig()
                    .getAutoMainFlow()
                    .getImposedProofTicket();
                mTicketName = imposedProofTicket.getTicketName();
                mTicketFolderPath = getCtrl().getJobRootPath()
                                    + File.separator
                                    + getCtrl().getJobName()
                                    + File.separator
                                    + imposedProofTicket.getTicketPath();
            }
            mDefaultProcessType = new String[] {"scr:ProofPDF"};
            // 保存用のパス情報
            mAutoSettingPathInfo = JobFolderStructure.getLocalsettingTicketOutputPath("").substring(1)
                                   + "/"
                                   + mTicketName;
            // Proof and output both read the output target's parameter manager.
            mPluginParamMng = getCtrl().getModel()
                .getSectionModel()
                .getOutputTargetModel()
                .getOutputPluginParamMng();
        } else if (mType == TYPE.OUTPUT) {
            mTicketType = 26;

            if (mAutoModel == null
                || mAutoModel.getAutoPilotConfig() == null
                || mAutoModel.getAutoPilotConfig().getAutoMainFlow() == null
                || mAutoModel.getAutoPilotConfig().getAutoMainFlow().getFinalOutputTicket() == null
                || mAutoModel.getAutoPilotConfig().getAutoMainFlow().getFinalOutputTicket().getTicketName() == null
                || mAutoModel.getAutoPilotConfig().getAutoMainFlow().getFinalOutputTicket().getTicketName().length() <= 0
                || mAutoModel.getAutoPilotConfig().getAutoMainFlow().getFinalOutputTicket().getTicketPath() == null
                || mAutoModel.getAutoPilotConfig().getAutoMainFlow().getFinalOutputTicket().getTicketPath().length() <= 0) {
                mTicketName = "output";
                mTicketFolderPath = getCtrl().getJobRootPath()
                                    + File.separator
                                    + JobFolderStructure.getLocalsettingTicketOutputPath(getCtrl().getJobName())
                                    + File.separator + mTicketName;
            } else {
                AutoTicket finalOutputTicket = mAutoModel.getAutoPilotConfig()
                    .getAutoMainFlow()
                    .getFinalOutputTicket();
                mTicketName = finalOutputTicket.getTicketName();
                mTicketFolderPath = getCtrl().getJobRootPath()
                                    + File.separator
                                    + getCtrl().getJobName()
                                    + File.separator
                                    + finalOutputTicket.getTicketPath();

            }

            // The license checks below run against the server's core accessor.
            final CoreRapiAccessor coreRapiAccessor = ClientRepository.getInstance()
                .getServerInfoAccessor()
                .getCoreRapiAccessor();
            // SX is tested before ZZ, so ZZ is used only when SX is false.
            if (PrinterLicenseChecker.isSX(coreRapiAccessor)) {
                mDefaultProcessType = new String[] {"scr:RipforSX"};
            } else if (PrinterLicenseChecker.isZZ(coreRapiAccessor)) {
                mDefaultProcessType = new String[] {"scr:RipforZZ"};
            }
            // The Jet520 checks sit outside the if-else chain, so a true result overrides an SX or
            // ZZ choice.
            if (PrinterLicenseChecker.isJet520(coreRapiAccessor)) {
                mDefaultProcessType = new String[] {"scr:RipforJet520"};
            }
            // Checked last, so when both Jet520 checks are true the EX process is the one used.
            if (PrinterLicenseChecker.isJet520Ex(coreRapiAccessor)) {
                mDefaultProcessType = new String[] {"scr:RipforJet520EX"};
            }
            // 保存用のパス情報
            mAutoSettingPathInfo = JobFolderStructure.getLocalsettingTicketOutputPath("").substring(1)
                                   + "/"
                                   + mTicketName;
            mPluginParamMng = getCtrl().getModel()
                .getSectionModel()
                .getOutputTargetModel()
                .getOutputPluginParamMng();
        }

    }

    /**
     * {@inheritDoc}
     * <p/>
     * <br>
     * jobフォルダにチケットフォルダが存在している場合はロードするのみ、存在していない場合は
     * テンプレートチケットから作成する。それをロードする。
     */
    @Override
    public boolean loadData() {

        // Tested before any directory is made, so it reflects the folder as loadData found it.
        boolean bTicket = new File(mTicketFolderPath).exists();

        // A fresh creator model is built on every load and shares the plugin process map used for
        // default processes.
        mCreatorModel = new TicketCreatorModel(mDialog, mDialog.getRootPane(), PluginHolder.getTicketProcessExMap(), 2);
        mWorkFlow = new WorkFlow(mPluginParamMng);
        // Gives the WorkFlow access to plugins through the creator model.
        mWorkFlow.setPluginAccessor(mCreatorModel);

        mWorkFlow.setOwner(mDialog);
        // The template file in the ticket folder is both the load source for an existing ticket
        // and the save target for every ticket.
        String templatePath = mTicketFolderPath + File.separator + TEMPLATE_FILENAME;
        if (bTicket) {
            // 既にチケットがある場合

            // HFprop
            mHFprop = loadHFprop(mTicketFolderPath + File.separator + PROPERTY_FILENAME);
            // A property file that fails to parse ends the load with false, before a ticket is
            // created.
            if (mHFprop == null) {
                return false;
            }
            // チケット取得
            mTicketRoot = new TicketRoot(ClientRepository.getInstance().getServerInfoAccessor());
            mTicketRoot.setTicketType(mTicketType);
            mTicketRoot.load(templatePath);

        } else {
            // まだチケットがない場合
            FileOperation.MakeDirs(mTicketFolderPath);
            // For a new ticket the folder has just been made, and the ticket itself is read from
            // the product template.
            TicketRoot ticketRoot = new TicketRoot(ClientRepository.getInstance().getServerInfoAccessor());

            ticketRoot.setTicketType(mTicketType);
            // テンプレートのロード
            ticketRoot.load(new File(DEFAULT_TICKET_ROOT + File.separator + TEMPLATE_FILENAME).getAbsolutePath());
            // Attached before the default processes are added so that addProcess works on this
            // ticket.
            mWorkFlow.setTicket(ticketRoot);
            // デフォルトのプロセスを追加
            for (String defaultProcessType : mDefaultProcessType) {
                // Each default key is resolved to its process plugin and appended in array order.
                mWorkFlow.addProcess(PluginHolder.getTicketProcessExMap().get(defaultProcessType));
            }

            // New tickets copy their properties from the product template file.
            mHFprop = loadHFprop(DEFAULT_TICKET_ROOT + File.separator + PROPERTY_FILENAME);
            if (mHFprop == null) {
                return false;
            }
            // Display name is the folder's last segment, for example a folder ending in "output"
            // gives "output".
            mHFprop.setDisplayname(new File(mTicketFolderPath).getName());
            mTicketRoot = ticketRoot;

        }

        // Only proof and output tickets carry plate parameters.
        if (mType != TYPE.INPUT) {
            // カラーオーダーの読込と設定
            mCreatorModel.loadColorOrder();
            // A null color order leaves the plate parameters unchanged.
            final PlateData[] colorOrder = mCreatorModel.getColorOrder();
            if (colorOrder != null) {
                List<Object> colorInfoList = new ArrayList<>();
                List<Object> plateNameList = new ArrayList<>();
                // Builds two parallel lists, so index i in both refers to the same plate.
                for (int i = 0; i < colorOrder.length; ++i) {
                    colorInfoList.add(colorOrder[i].getColorInfo());
                    plateNameList.add(colorOrder[i].getPlateName());
                }
                // Order matters: color info list first, plate name list second.
                List[] plateParamLists = new List[] {colorInfoList, plateNameList};
                mPluginParamMng.getPlateCommonParam(mWorkFlow).setPlateParamLists(plateParamLists);
            }
        }
        // Even a ticket read from the product template is pointed at the job folder, so saving
        // never writes into the template directory.
        mTicketRoot.setPath(templatePath);
        // Always the job folder's property file, even when the properties came from the product
        // template.
        mHFpropPath = mTicketFolderPath + File.separator + PROPERTY_FILENAME;

        // Rebinds the final ticket, which for existing folders is the first binding.
        mWorkFlow.setTicket(mTicketRoot);
        // キュー編集モードを編集にする
        mWorkFlow.setEditMode(true);

        // A missing template file means the ticket was never saved, so the workflow state is
        // written into the ticket and saved straight away.
        if (!new File(templatePath).exists()) {
            mWorkFlow.updateTicket();
            mCreatorModel.save(mTicketRoot);
        }

        return true;
    }

    /**
     * {@inheritDoc}
     * <p/>
     * <br>
     * モデルの値をjobフォルダに保存する
     */
    @Override
    public boolean saveData() {
        // チケット
        if (!saveTicket()) {
            // The ticket is saved first, and its failure skips the property write.
            return false;
        }
        // HFPROP
        if (!savePropFile()) {
            // Returns true only when both writes succeed.
            return false;
        }
        return true;
    }

    /**
     * @return workFlow
     */
    public WorkFlow getWorkFlow() {
        return mWorkFlow;
    }

    /**
     * JDFプロパティファイルをBeanに流し込む
     * 
     * @param propFilePath
     *            JDFプロパティファイルパス
     * @return HFprop
     */
    private HFprop loadHFprop(String propFilePath) {
        // Any exception while parsing is printed and turned into a null result instead of being
        // thrown.
        HFprop p = null;
        try {
            p = new HFprop(propFilePath);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return p;
    }

    /**
     * HFPropファイルを保存する。
     * 
     * @return boolean
     */
    private boolean savePropFile() {
        // Both must be set, which happens only after a successful loadData.
        final HFprop hFprop = mHFprop;
        final String propFilePath = mHFpropPath;
        if (hFprop == null || propFilePath == null) {
            return false;
        }
        // The created time is set only while the dialog is in CREATE mode; the last-modified time
        // is updated on every save.
        if (mDialog.getEditMode() == JobPropertyDialog.EDITMODE.CREATE) {
            hFprop.setCreated(System.currentTimeMillis());
        }
        hFprop.setLastModified(System.currentTimeMillis());
        OutputStreamWriter os = null;
        try {
            // The directory given by getHigherURL for the property path is created when it does
            // not exist, before the file is opened.
            String path = EglUtil.getHigherURL(mHFpropPath);

            File f = new File(path);
            if (!f.exists()) {
                f.mkdirs();
            }

            // Opening the stream replaces any existing property file.
            os = new OutputStreamWriter(new FileOutputStream(new File(propFilePath)), "UTF-8");

            String temp = new String(hFprop.makeTextDocument().getBytes("UTF-8"), "UTF-8");

            // The whole property text is written in one call and then flushed.
            os.write(temp);
            os.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while writing is printed and reported as false.
            return false;
        } finally {
            try {
                if (os != null) {
                    // Closed in finally so the stream is released on failure too; errors during
                    // close do not change the result.
                    os.close();
                }
            } catch (Exception e) {
                // クローズ時の例外は無視する
            }
        }
        return true;
    }

    /**
     * @return mAutoSettingPathInfo
     */
    public String getAutoSettingPathInfo() {
        return mAutoSettingPathInfo;
    }

    /**
     * @return mTicketName
     */
    public String getTicketName() {
        return mTicketName;
    }

    /**
     * チケット保存
     * 
     * @return チケット保存に成功した場合にtrue
     */
    private boolean saveTicket() {
        // The result is whatever the creator model's save reports for the current ticket root.
        return mCreatorModel.save(mTicketRoot);
    }

    /**
     * @return mTicketRoot
     */
    public TicketRoot getTicketRoot() {
        return mTicketRoot;
    }
}
