/*
 * Runs the imposition edit flow for one section. A background job opens the existing imposition,
 * or, if none opens, recreates the imposition folder and creates a new one; it then builds the
 * editor through the abstract createImpEditDialog and limits it to the current printer and media
 * while a progress watcher runs. changeImposition is the entry point: it calls showImpSetDialog,
 * passes the result through updateImpositionData, updates the section property, optionally
 * rebuilds and merges the surface list, refreshes the view model and releases the service.
 * Superclass fields mImpPath, mIsSurfaceUpdate and mStatus, together with the response's
 * mImpEditDlg, carry results between these steps; mImpEditDlg is null after any aborted run.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.output.imposition;

import java.awt.Window;
import java.io.File;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import jp.co.pelvalix.equios.eqimp.conv.DeviceMediaInfoToUISetting;
import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionInterface;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionPath;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.device.IDeviceMediaInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.uisetting.DefaultUISettingData;
import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.logic.ImpObjectCoordinator;
import jp.co.pelvalix.equios.job.body.logic.SectionSettingCoordinator;
import jp.co.pelvalix.equios.job.body.logic.external.ColorControlMergeInquirable;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceList;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizerProxy;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.FunctionKeys;
import jp.co.pelvalix.equios.ui.common.util.responsewatcher.DefaultJobResponseWatcher;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpositionEditDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpositionEditDlgListener;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor;
import jp.co.pelvalix.equios.job.body.logic.eqimp.PrinterToDeviceMediaInfo;
import jp.co.pelvalix.swc.util.FileOperation;

/**
 * インポジション編集用の抽象ワーカー。
 */
public abstract class AbstEditImpositionWorker extends AbstImpositionWorker
{
    /** IF */
    private EditImpositionInterface mEditImpIF;

    /**
     * 親オーナーの編集可否
     */
    private boolean mOwnerIsEditable = true;

    /**
     * コンストラクタ
     * 
     * @param owner オーナー(JFrame)
     * @param jobId ジョブID
     * @param sectionId セクションID
     * @param tickSetId チケットセットID
     * @param secSettingData セクション設定データ
     * @param editImpIF IF
     */
    public AbstEditImpositionWorker(JFrame owner, String jobId, String sectionId, String tickSetId,SectionSettingData secSettingData,
            EditImpositionInterface editImpIF)
    {
        super(owner, jobId, sectionId, tickSetId, secSettingData);
        mEditImpIF = editImpIF;
    }

    /**
     * コンストラクタ
     * 
     * @param owner オーナー(JDialog)
     * @param jobId ジョブID
     * @param sectionId セクションID
     * @param tickSetId チケットセットID
     * @param secSettingData セクション設定データ
     * @param editImpIF IF
     */
    public AbstEditImpositionWorker(JDialog owner, String jobId, String sectionId, String tickSetId,SectionSettingData secSettingData,
            EditImpositionInterface editImpIF)
    {
        super(owner, jobId, sectionId, tickSetId, secSettingData);
        mEditImpIF = editImpIF;
    }

    /**
     * <p>
     * 親ダイアログの編集エリアの編集可否の状態を設定するメソッド
     * </p>
     * 
     * @param ownerIsEditable 親ダイアログの編集可否
     */
    public void setOwnerIsEditable(boolean ownerIsEditable)
    {
        // Defaults to true; set this before changeImposition so that an opened imposition falls
        // back to view mode when the owner dialog is read-only.
        mOwnerIsEditable = ownerIsEditable;
    }

    /**
     * インポジション編集IFを取得するメソッド。
     * 
     * @return インポジション編集IF
     */
    protected EditImpositionInterface getEditImpositionInterface()
    {
        return mEditImpIF;
    }

    /**
     * Starts the job on its own thread and hands it to the watcher, then reads mImpEditDlg right
     * after watcher.start, so it depends on start returning only once the job has finished. The
     * editor service is returned only when the user presses OK; abort, error, cancel and close all
     * give null.
     */
    @Override
    protected EQImpositionService showImpSetDialog()
    {
        // The owner must be a JDialog or JFrame, because createDefaultJobResponseWatcher returns
        // null for any other window and the job uses the watcher right away.
        final DefaultJobResponseWatcher watcher = createDefaultJobResponseWatcher(getOwner());
        AbstractJobResponse response = new AbstractImpResponse()
        {
            @Override
            public void run()
            {
                try
                {
                    // Stays null unless the info view factory and the section property both exist
                    // and the open succeeds; null sends the flow to the creation branch below.
                    EQImpositionService EQImpService = null;
                    // プログレスダイアログ関係
                    watcher.getProgressDialog().getProgressBar().setValue(0);
                    SectionProperty sectionProperty = getSectionSectionData().getSectionProperty();

                    // ImpInfoViewFactoryとセクションプロパティがある場合
                    if (getSectionSectionData().getImpInfoViewFactory() != null && sectionProperty != null)
                    {
                        // 各ImpObjectのPATHを取り直す
                        mImpPath = getEQImpositionPath(sectionProperty.getSectionNumber());
                        // OpenImposition
                        EQImpService = EQImpositionInterface.openImposition(mImpPath);
                    }
                    // 合紙は合紙情報もセットしなおす
                    if (sectionProperty.getImpositionType().equals("CombineSection"))
                    {
                        // 合紙部分選択時
                        getEditImpositionInterface().setSectionInfo(sectionProperty);
                    }

                    // IImpEditor.MODEを設定する
                    IImpEditor.MODE imposiMode = IImpEditor.MODE.VIEW;
                    // OPENImposition成功時
                    if (EQImpService != null)
                    {
                        // Edit mode needs both the imposition-edit permission and an editable
                        // owner; for example, with the permission granted but mOwnerIsEditable
                        // false, the mode is VIEW.
                        if (AuthorizerProxy.getInstance().isUsable(FunctionKeys.getFunction_Job_Imposition_Edit())
                                && mOwnerIsEditable)
                        {
                            imposiMode = IImpEditor.MODE.EDIT;
                        }
                        else
                        {
                            imposiMode = IImpEditor.MODE.VIEW;
                        }
                    }
                    // OPEN失敗時
                    else
                    {
                        // The progress label switches to the new-imposition text so the watcher
                        // shows that creation is happening.
                        watcher.getProgressDialog().getLblTarget().setText(
                                mResource.getProperty("word.NewImposition"));
                        // 新規作成時は作成したImpositionFolderを一旦削除して新規作成時のPATHを設定する
                        File folder = new File(getTargetSectionFolderPath() + File.separator
                                + getImpositionFolderName());
                        // Deleting and then recreating the folder lets creation start in an empty
                        // directory at the same path that getEQImpositionPath uses for opening.
                        FileOperation.DeleteDirectory(folder.getAbsolutePath());
                        FileOperation.MakeDirs(folder.getAbsolutePath());
                        mImpPath = new EQImpositionPath(folder);

                        // CreateImposition
                        EQImpService = EQImpositionInterface.createImpositionService(mImpPath,
                                ImpConst.Type.get(sectionProperty.getImpositionType()).getID());
                        // CREATE mode also marks the folder for removal if the user later cancels
                        // the editor.
                        imposiMode = IImpEditor.MODE.CREATE;
                    }

                    // プログレスダイアログを50%まで進める
                    watcher.getProgressDialog().getProgressBar().setValue(50);
                    // InpositionEditorを生成
                    mImpEditDlg = createImpEditDialog(EQImpService, imposiMode);
                    // The save guard runs only for sections that have start setting data; a
                    // page-count change that fails the combine check, or a surface change that
                    // would lose the full pattern, makes canSave false and blocks the save.
                    mImpEditDlg.addImpositionEditDlgListener(new ImpositionEditDlgListener()
                    {
                        // 保存前に紙面数・面構成の変更が可能かチェックするリスナ
                        @Override
                        public boolean canSave()
                        {
                            // 全面パターンに編集されたセクションのみ（アサインパターンを持っているセクションのみ）チェックする
                            if (getSectionSectionData().getStartSettingData() != null)
                            {
                                // 紙面数変更に伴う合紙チェック
                                if (!isOKChangePageSize(mImpEditDlg.getEQImpositionService()))
                                {
                                    return false;
                                }
                                // 面構成変更に伴う全面パターン消失のチェック
                                if (!isOKChangeSurface(mImpEditDlg.getEQImpositionService()))
                                {
                                    return false;
                                }
                            }
                            // 問題なし
                            return true;
                        }
                    });

                    // プリンタ情報、印刷媒体情報が無い時はエラーにする
                    String errorStr = null;
                    // The printer is checked before the media, so when both are missing only the
                    // printer message is shown.
                    if (mEditImpIF.getPrinterInfo() == null)
                    {
                        errorStr = mResource.getProperty("msg.err.Printer.Missing.Failed.ChangeImpositionSetting");
                    }
                    else if (mEditImpIF.getMedia() == null)
                    {
                        errorStr = mResource.getProperty("msg.err.Media.Missing.Failed.ChangeImpositionSetting");
                    }
                    // どちらかに、不備があったら
                    if (errorStr != null)
                    {
                        JOptionPaneEx.showExDialog(getOwner(), errorStr, JOptionPane.ERROR_MESSAGE, -1,
                                mResource.getProperty("word.Error"), false, false, null, null);
                        // JOBキャンセル
                        mStatus = JobResponseInterface.Status.ABORTED;
                        // Clearing the dialog reference makes showImpSetDialog return null once
                        // the watcher finishes.
                        mImpEditDlg = null;
                        clearImpositionService();
                        return;
                    }

                    // プリント出力情報を取得
                    IDeviceMediaInfo deviceMediaInfo = new PrinterToDeviceMediaInfo(mEditImpIF.getPrinterInfo(),
                            mEditImpIF.getMedia()).generate();

                    // 印刷方式の決定フェーズが用紙の場合、指定された印刷方式のみ可能にする
                    if (getEditImpositionInterface().getPrinterInfo().getStyleDecisionPhase() != null
                            && getEditImpositionInterface().getPrinterInfo().getStyleDecisionPhase().equals(
                                    "Paper"))
                    {

                        // When the style decision phase is "Paper", all three print styles are
                        // turned off and only the one whose name matches getPrintStyle is turned
                        // back on. For example, a print style equal to the SIMPLEX name allows
                        // only simplex, and a name that matches none leaves all three off.
                        deviceMediaInfo.setCanSimplex(false);
                        deviceMediaInfo.setCanWorkAndBack(false);
                        deviceMediaInfo.setCanPerfecting(false);
                        String printStyle = getEditImpositionInterface().getPrintStyle();

                        if (printStyle.equals(ImpConst.PrintStyle.SIMPLEX.getName()))
                        {
                            deviceMediaInfo.setCanSimplex(true);
                        }
                        else if (printStyle.equals(ImpConst.PrintStyle.WORK_AND_BACK.getName()))
                        {
                            deviceMediaInfo.setCanWorkAndBack(true);
                        }
                        else if (printStyle.equals(ImpConst.PrintStyle.PERFECTING.getName()))
                        {
                            deviceMediaInfo.setCanPerfecting(true);
                        }
                    }

                    // 印刷可能縦長をセットする
                    deviceMediaInfo.setPaperHeightMax(getEditImpositionInterface().getFeedLength());

                    // CreateImpEditDialogにUI設定をセット
                    DefaultUISettingData uiSettingData = mImpEditDlg.getDefaultUISettingData();
                    // Must come after createImpEditDialog, because the conversion writes device
                    // and media limits into that dialog's default UI settings.
                    DeviceMediaInfoToUISetting deviceMediaInfoToUISetting = new DeviceMediaInfoToUISetting(deviceMediaInfo,
                            uiSettingData);
                    deviceMediaInfoToUISetting.convert();

                    // DeviceMediaInfoをサービスにもセット
                    EQImpService.setDeviceMediaInfo(deviceMediaInfo);

                    // プログレスダイアログを100%まで進める
                    watcher.getProgressDialog().getProgressBar().setValue(100);
                    // COMPLETED is set only after every step above has succeeded.
                    mStatus = JobResponseInterface.Status.COMPLETED;
                }
                catch (Exception e)
                {
                    // Any exception aborts the job and clears the dialog and service, so the
                    // caller sees null, the same as for a missing printer or media.
                    e.printStackTrace();
                    mStatus = JobResponseInterface.Status.ABORTED;
                    mImpEditDlg = null;
                    clearImpositionService();
                }
            }
        };
        // The job runs on a separate thread, and the watcher is given the response object to
        // monitor while its progress dialog is shown.
        Thread thread = new Thread(response);
        thread.start();
        watcher.setResponse(response);
        watcher.start();
        // インポジ作成を途中で止めた場合はnullが入る。
        if (((AbstractImpResponse) response).mImpEditDlg == null)
        {
            return null;
        }
        // OKの場合(画面でのOKボタン押下)
        if (((AbstractImpResponse) response).mImpEditDlg.showDlg() == IImpEditor.RETURN.OK)
        {
            // Tells changeImposition that the surface list must be rebuilt from the returned
            // service.
            mIsSurfaceUpdate = true;
            return ((AbstractImpResponse) response).mImpEditDlg.getEQImpositionService();
        }
        else
        {
            mIsSurfaceUpdate = false;
            // Only a cancelled creation removes the imposition folder; a cancelled open or view
            // keeps the existing data on disk.
            clearImpositionService();
            // 新規作成でCancelした場合は、作成したフォルダを削除
            if (((AbstractImpResponse) response).mImpEditDlg.getMode() == IImpEditor.MODE.CREATE)
            {
                File folder = new File(getTargetSectionFolderPath() + File.separator + getImpositionFolderName());
                FileOperation.DeleteDirectory(folder.getAbsolutePath());
            }
        }
        return null;
    }

    /**
     * <p>
     * インポジションデータを更新するメソッド。<BR>
     * </p>
     * 
     * @param service 編集済みインポジションサービス
     * @return 更新したインポジションサービス
     */
    @Override
    public EQImpositionService updateImpositionData(EQImpositionService service)
    {
        // A null service, meaning abort or cancel, passes straight through, so changeImposition
        // returns false.
        if (service == null)
        {
            return null;
        }
        // OKの場合(画面でのOKボタン押下)
        EQImpositionService imposition = service;

        // Sections without start setting data, which have no assigned full pattern, get a new
        // empty SurfaceList in place of the old one; the service itself is returned unchanged.
        if (getSectionSectionData().getStartSettingData() == null)
        {
            // SurfaceListを新規に作る
            getSectionSectionData().setSurfaceList(new SurfaceList());
        }

        return imposition;
    }

    /**
     * インポージョンファイルのエントリを取得
     * 
     * @param sectionID セクション番号(未使用)
     * @return インポージョンファイルのエントリ
     */
    private EQImpositionPath getEQImpositionPath(int sectionID)
    {
        // sectionID is ignored: the path is always the target section folder plus the imposition
        // folder name, the same path the creation branch uses.
        String impositionFolderName = getTargetSectionFolderPath() + File.separator + getImpositionFolderName();
        return new EQImpositionPath((new File(impositionFolderName)));
    }

    /**
     * プログレスダイアログの監視クラスを生成する。<br>
     */
    private DefaultJobResponseWatcher createDefaultJobResponseWatcher(Window owner)
    {
        // JDialog is tested before JFrame; any other window type leaves the watcher null.
        DefaultJobResponseWatcher watcher = null;
        // 親ウインドウの判定
        if (owner instanceof JDialog)
        {
            watcher = new DefaultJobResponseWatcher((JDialog) owner, mResource
                    .getProperty("word.ShowEditImposition"));
        }
        if (owner instanceof JFrame)
        {
            watcher = new DefaultJobResponseWatcher((JFrame) owner, mResource.getProperty("word.ShowEditImposition"));
        }
        if (watcher != null)
        {
            // 対象セクションのインポジション名を表示する
            ImpositionViewData model = getSectionSectionData().getImpInfoViewFactory().getModel();
            watcher.getProgressDialog().getLblTarget().setText(model != null ? model.getName() : null);
            // プログレスダイアログの編集
            watcher.getProgressDialog().getProgressBar().setIndeterminate(false);
            watcher.getProgressDialog().getBtnCancel().setVisible(false);
        }
        return watcher;
    }

    @Override
    public boolean changeImposition()
    {
        // Returns false when the editor was cancelled or the job aborted; otherwise the section
        // property is updated from the service using the section ID map.
        EQImpositionService newImposiService = showImpSetDialog();
        EQImpositionService impService = updateImpositionData(newImposiService);
        if (impService == null)
        {
            return false;
        }
        SectionProperty property = getSectionSectionData().getSectionProperty();
        ImpObjectCoordinator.updateSectionProperty(property, impService, getEditImpositionInterface()
                .createSectionIDMap(), true);

        // 全面パターンの更新が必要か否かでインポジションの変更処理を変える
        if (mIsSurfaceUpdate)
        {
            // 全面パターンの更新が必要な場合
            SurfaceList surfaceList = getSectionSectionData().getSurfaceList();
            // The surface list is rebuilt from the service for the section's imposition type and
            // then merged, which keeps assign status and reconciles colorant settings.
            ImpObjectCoordinator.updateSurfaceList(property.getImpositionType(), surfaceList, impService);
            MergingSurface(property, surfaceList);
        }

        // 選択されているインポジ情報を取り直す
        getSectionSectionData().getImpInfoViewFactory().getModel().updateImpositionViewData(impService);

        // The service is released on success as well, after the view model has been refreshed from
        // it.
        clearImpositionService();
        return true;
    }

    /**
     * <p>
     * マージ処理
     * </p>
     * 
     * @param property セクションプロパティ
     * @param surfaceList セクションサーフェスリスト
     */
    @Override
    protected void MergingSurface(SectionProperty property, SurfaceList surfaceList)
    {
        // ステータスの継承
        // コントローラーのアサインステータスコーディネータを使ってサーフェスリストのStatusにアサインステータスを継承する
        SectionSettingCoordinator.coordinateAssignStatus(property, surfaceList, getEditImpositionInterface()
                .createSectionPropertyMap());

        // 色系設定のマージ
        ColorControlMergeInquirable colorControlMergeInquirable = new ColorControlMergeInquirable()
        {
            // 「最大値マージ」か「破棄」の処理
            private MERGE_MODE mMergeMode = MERGE_MODE.MERGE_BY_MAX;

            // Once the user ticks the apply-same checkbox, later inquiries return the stored mode
            // without a dialog; for example, choosing discard with the box ticked makes every
            // later call return DISPOSE_SETTING.
            private boolean mIsSameOpe = false;

            @Override
            public MERGE_MODE inqireMergeMode()
            {
                if (!mIsSameOpe)
                {
                    // 「最大値マージ」か「破棄」のオプションを表示する警告ダイアログ
                    ImpCoordinateCheckPanel checkPanel = new ImpCoordinateCheckPanel();
                    // Each dialog opens with merge-by-maximum preselected and the apply-same box
                    // cleared, whatever was chosen last time.
                    checkPanel.getRadioMergeByMAX().setSelected(true);
                    checkPanel.getChkSameSet().setSelected(false);
                    showMessage(checkPanel);
                    mMergeMode = checkPanel.getRadioMergeByMAX().isSelected() ? MERGE_MODE.MERGE_BY_MAX
                            : MERGE_MODE.DISPOSE_SETTING;
                    mIsSameOpe = checkPanel.getChkSameSet().isSelected();
                }
                return mMergeMode;
            }
        };
        // The inquirer is passed in so that the coordinator can ask for the merge mode while it
        // coordinates colorant control per surface.
        SectionSettingCoordinator.coordinateColorantControlBySurfaceEntity(property, surfaceList,
                getColorantSettings(), colorControlMergeInquirable, getEditImpositionInterface()
                        .createSectionPropertyMap());
    }

    /**
     * <p>
     * インポジション編集UIを作るメソッド<BR>
     * </p>
     * 
     * @param service インポジションサービス
     * @param mode モード
     * @return ImpositionEditorDialog
     */
    public abstract ImpositionEditDlg createImpEditDialog(EQImpositionService service, IImpEditor.MODE mode);

    /**
     * 内部クラス(レスポンス)
     * 
     */
    abstract class AbstractImpResponse extends AbstractJobResponse
    {
        /**
         * インポジション編集ダイアログ
         */
        public ImpositionEditDlg mImpEditDlg;

        /**
         * The job takes no arguments, so the list passed here is ignored.
         */
        @Override
        public void setArgumentList(List argumentList)
        {
            // ここは利用しない
        }
    }

}
