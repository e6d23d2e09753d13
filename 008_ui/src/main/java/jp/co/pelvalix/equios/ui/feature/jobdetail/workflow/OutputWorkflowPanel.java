/*
 * Builds the rounded, gradient-filled strip of three icon buttons for one output workflow of a
 * section: imposition editing, ticket output and color management settings. All three act on the
 * shared WorkflowModel and read the section and workflow index from their accessors at click time,
 * so the panel follows whatever indices its owner sets later. The color button shows a detail
 * settings panel in the light box layer. The imposition button runs SelectImpositionWorker and, on
 * success, writes the new name and surface list back and deletes the old imposition folder. The
 * ticket button hands its work to TicketActionListener through hooks bound to this workflow's
 * OutputWorkFlowPart.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.workflow;

import java.awt.Cursor;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import jp.co.pelvalix.swc.util.FileOperation;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.AutoPilot4Section;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.OutputWorkFlowPartRef;
import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.OutputWorkFlowPart;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.ui.common.bean.layer.EQHorizontalLayout;
import jp.co.pelvalix.equios.ui.common.design.RoundRectPanelUI;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.NameUtilities;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.output.imposition.ImpInfoViewFactory;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.output.imposition.SectionSettingData;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.output.imposition.SelectImpositionWorker;
import jp.co.pelvalix.equios.ui.resource.icon.feature.jobdetail.IconKeyJobDetail;

/**
 * 「出力ワークフロー」部分のパネル
 */
class OutputWorkflowPanel extends JPanel implements Refreshable {

    /** 面付け編集ボタン */
    private JButton mBtnImposition;

    /** チケット出力ボタン */
    private JButton mBtnTicket;

    /** カラーマネージメント設定ボタン */
    private JButton mBtnColor;

    /** レイヤーアクセッサ */
    private LayerAccessor mLayerAccessor;

    /** ワークフローインデックス */
    private WorkflowIndexAccessible mWorkflowIndex;

    /** セクションインデックス */
    private SectionIndexAccessible mSectionIndex;

    /** モデル */
    private WorkflowModel mModel;

    /** リソース */
    private LangResource mResource = LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res");

    /**
     * コンストラクタ
     * 
     * @param layerAccessor LayerAccessor
     * @param sectionIndexAccessible SectionIndexAccessible
     * @param workflowIndexAccessible WorkflowIndexAccessible
     * @param model WorkflowModel
     */
    public OutputWorkflowPanel(LayerAccessor layerAccessor, SectionIndexAccessible sectionIndexAccessible,
            WorkflowIndexAccessible workflowIndexAccessible, WorkflowModel model) {
        super();

        // The accessors are kept, not their current values, so every action reads the section and
        // workflow index valid when the user clicks.
        mLayerAccessor = layerAccessor;
        mWorkflowIndex = workflowIndexAccessible;
        mSectionIndex = sectionIndexAccessible;
        mModel = model;

        // コンポーネント設定
        setLayout(new EQHorizontalLayout(true));
        // Each side of the rounded rectangle gets 5 pixels of inset, and the gradient colors come
        // from UIConstraints.
        RoundRectPanelUI ui = new RoundRectPanelUI(new Insets(5, 5, 5, 5));
        ui.setGradientTop(UIConstraints.GRAD_TOP);
        ui.setGradientBottom(UIConstraints.GRAD_BOTTOM);
        setUI(ui);

        // 「面付け編集」ボタン
        add(getBtnImposition());
        // 「チケット編集」ボタン
        add(getBtnTicket());
        // 「カラーマネージメント」ボタン
        add(getBtnColor());
    }

    /**
     * 「面付け編集」ボタンを取得する.
     * 
     * @return 「面付け編集」ボタン
     */
    private JButton getBtnImposition() {
        // The button is created on first use and then reused. The constructor and refreshView both
        // go through this getter, so refreshView enables the same instance that was added to the
        // panel, not a new detached one.
        if (mBtnImposition == null) {
            mBtnImposition = new JButton(ImageLoader.getImageIcon(IconKeyJobDetail.JOBDETAIL_WF_IMPOSITION));
            // Only the icon is drawn, with no painted border or filled background. The 5-pixel
            // empty border keeps a click margin around it, and the hand cursor marks it as
            // clickable.
            mBtnImposition.setBorderPainted(false);
            mBtnImposition.setContentAreaFilled(false);
            mBtnImposition.setBorder(new EmptyBorder(5, 5, 5, 5));
            mBtnImposition.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            mBtnImposition.addActionListener(new EditImpositionListener());
        }
        return mBtnImposition;
    }

    /**
     * 「チケット出力」ボタンを取得する.
     * 
     * @return 「チケット出力」ボタン
     */
    private JButton getBtnTicket() {
        // Same create-once pattern. The listener is a TicketActionListener subclass whose hooks
        // read and write this workflow's ticket name.
        if (mBtnTicket == null) {
            mBtnTicket = new JButton(ImageLoader.getImageIcon(IconKeyJobDetail.JOBDETAIL_WF_TICKET_OUTPUT));
            mBtnTicket.setBorderPainted(false);
            mBtnTicket.setContentAreaFilled(false);
            mBtnTicket.setBorder(new EmptyBorder(5, 5, 5, 5));
            mBtnTicket.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            mBtnTicket.addActionListener(new OutpuTicketActionListener());
        }
        return mBtnTicket;
    }

    /**
     * 「カラーマネージメント」ボタンを取得する.
     * 
     * @return 「カラーマネージメント」ボタン
     */
    private JButton getBtnColor() {
        if (mBtnColor == null) {
            // Same icon-only styling as the other two buttons.
            mBtnColor = new JButton(ImageLoader.getImageIcon(IconKeyJobDetail.JOBDETAIL_WF_COLOR));

            // ボーダーなし、背景塗りなし
            mBtnColor.setBorderPainted(false);
            mBtnColor.setContentAreaFilled(false);
            mBtnColor.setBorder(new EmptyBorder(5, 5, 5, 5));
            mBtnColor.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

            // A new detail settings panel is built on every click, so it always starts from the
            // model's current state.
            mBtnColor.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {

                    // カラーマネージメント設定パネルの生成
                    OutputWorkflowDeitalSettingPanel panel =
                            new OutputWorkflowDeitalSettingPanel(mModel,
                                    new OutputWorkflowDeitalSettingPanel.CloseAction() {
                                        // The close callback only hides the light box. The detail
                                        // panel is not reused, because the next click builds a new
                                        // one.
                                        public void close() {
                                            mLayerAccessor.getLightBoxLayer().invisibleLightBox();
                                        }
                                    });

                    // Parameters are set and the content is installed before the light box is made
                    // visible, so it first appears with the filled panel.
                    panel.setParam(mSectionIndex.getSectionIndex(), mWorkflowIndex.getWorkflowIndex());
                    mLayerAccessor.getLightBoxLayer().setLightBoxContent(panel, "");
                    mLayerAccessor.getLightBoxLayer().visibleLightBox();
                }

            });
        }
        return mBtnColor;
    }

    /**
     * 「面付け編集」が動作開始するリスナ.
     */
    private class EditImpositionListener implements ActionListener {

        /**
         * 処理開始.
         * 
         * @param e アクションイベント
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            // The worker needs the owning frame, so this cast requires the panel's window ancestor
            // to be a JFrame.
            JFrame current = (JFrame) SwingUtilities.getWindowAncestor(OutputWorkflowPanel.this);

            // SectionSettingData starts from the current section's property and collects the
            // imposition result; its surface list is read back after a successful edit.
            SectionProperty property = mModel.getSectionProperty(mSectionIndex.getSectionIndex());
            ImpInfoViewFactory viewFactory = new ImpInfoViewFactory(true);

            // SectionSettingData の設定
            SectionSettingData data = new SectionSettingData(property, null, viewFactory);
            data.setStartData(property, null, null);

            // LocalImpName の設定
            AutoPilot4Section autoPilot4Section =
                    mModel.getAutoPilot4Section(mSectionIndex.getSectionIndex());
            // Every non-null local imposition name among all output workflow refs of this section
            // is collected, so the new name is built against all names the section already uses.
            int outputWorkFlowPartRefSize = autoPilot4Section.getOutputWorkFlowRef().sizeOutputWorkFlowPartRef();
            List<String> localImpNameList = new ArrayList<String>();
            // This workflow's current name is captured before the worker runs. It locates the
            // folder to delete after success; null means no imposition was saved yet.
            String localImpName =
                    mModel.getAutoPilot4SectionOutputWorkFlowPartRef(mSectionIndex.getSectionIndex(),
                            mWorkflowIndex.getWorkflowIndex()).getLocalImpName();
            for (int i = 0; i < outputWorkFlowPartRefSize; i++) {
                OutputWorkFlowPartRef partRef = autoPilot4Section.getOutputWorkFlowRef().getOutputWorkFlowPartRef(i);
                if (partRef.getLocalImpName() != null) {
                    localImpNameList.add(partRef.getLocalImpName());
                }
            }
            // The new name is formed from the localized word for imposition and the list of names
            // already taken in the section.
            String newLocalImpName =
                    NameUtilities.createNewName(mResource.getProperty("word.Imposition"), localImpNameList);

            // The worker writes into the folder for the new name, so the previous imposition's
            // folder stays on disk while the edit runs.
            SelectImpositionWorker impositionWorker =
                    new SelectImpositionWorker(current, mModel.getJobProperty().getJobRoot(), mModel
                            .getJobProperty().getJobName(), getSectionTargetFolderPath(newLocalImpName), data);

            // Only when the worker reports completion are the model and disk changed; otherwise
            // the old name, surfaces and folder stay as they were.
            boolean isFinished = impositionWorker.changeImposition();
            if (isFinished) {
                // 新規ネームを設定する
                mModel.getAutoPilot4SectionOutputWorkFlowPartRef(mSectionIndex.getSectionIndex(),
                        mWorkflowIndex.getWorkflowIndex()).setLocalImpName(newLocalImpName);

                // SurfaceList を設定する
                mModel.flushSurfaceList(data.getSurfaceList(), mSectionIndex.getSectionIndex(),
                        mWorkflowIndex.getWorkflowIndex());

                // 面付けを編集していた場合、以前保存されていたフォルダは削除する
                if (localImpName != null) {
                    // The old folder path is built from the same job, product and section names as
                    // getSectionTargetFolderPath, but with the previous imposition name.
                    File oldFolder =
                            new File(mModel.getLocalJobRootPath()
                                    + "/"
                                    + JobFolderStructure.getProductSectionImpositionNamePath(mModel
                                            .getJobProperty().getJobName(), mModel.getProductProperty()
                                            .getProductName(),
                                            mModel.getSectionProperty(mSectionIndex.getSectionIndex())
                                                    .getSectionName(), localImpName));
                    // The existence check skips deletion when the old folder was never written or
                    // was already removed.
                    if (oldFolder.exists()) {
                        FileOperation.DeleteDirectory(oldFolder.getAbsolutePath());
                    }
                }
            }
        }

        /**
         * 面付け名に対応するセクションのフォルダパスを取得する.
         * 
         * @param targetFolderPath 面付け名
         * @return フォルダパス
         */
        private String getSectionTargetFolderPath(String targetFolderPath) {
            // The path is the local job root, then the platform separator, then the relative job,
            // product, section and imposition path from JobFolderStructure. The section is the one
            // current at call time.
            String path =
                    mModel.getLocalJobRootPath()
                            + File.separator
                            + JobFolderStructure.getProductSectionImpositionNamePath(mModel.getJobProperty()
                                    .getJobName(), mModel.getProductProperty().getProductName(), mModel
                                    .getSectionProperty(mSectionIndex.getSectionIndex()).getSectionName(),
                                    targetFolderPath);
            return path;
        }

    }

    /**
     * チケット出力アクションリスナ.
     */
    private class OutpuTicketActionListener extends TicketActionListener {

        /**
         * コンストラクタ
         */
        public OutpuTicketActionListener() {
            // The base class runs the ticket UI; the overrides below supply this workflow's data
            // to it and receive its result.
            super(mModel, mLayerAccessor);
        }

        /**
         * The chosen ticket name and process list are written into the OutputWorkFlowPart, which
         * is looked up again by the current indices.
         */
        @Override
        void finishUpdateTicket(String newTitcketName, String processList) {

            OutputWorkFlowPart outputWorkFlowPart =
                    mModel.getOutputWorkFlowPart(mSectionIndex.getSectionIndex(), mWorkflowIndex
                            .getWorkflowIndex());
            outputWorkFlowPart.setTicketName(newTitcketName);
            outputWorkFlowPart.setProcessList(processList);
        }

        /**
         * May return null when this workflow has no ticket yet.
         */
        @Override
        String getCurrentTicketName() {
            // 現在の ticketName を取得する
            OutputWorkFlowPart outputWorkFlowPart =
                    mModel.getOutputWorkFlowPart(mSectionIndex.getSectionIndex(), mWorkflowIndex
                            .getWorkflowIndex());

            return outputWorkFlowPart.getTicketName();
        }

        @Override
        int getTitcketType() {
            return 26;
        }

        @Override
        Window getWindow() {
            // The window is resolved on each call, so it reflects wherever the panel currently
            // sits.
            return SwingUtilities.getWindowAncestor(OutputWorkflowPanel.this);
        }

        @Override
        List<String> getOtherTicketNames() {
            // 他の ticketName を一覧にしてリスト化する
            OutputWorkFlowPart outputWorkFlowPart =
                    mModel.getOutputWorkFlowPart(mSectionIndex.getSectionIndex(), mWorkflowIndex
                            .getWorkflowIndex());
            // Other names are the entries of the job's local ticket output folder, minus this
            // workflow's own ticket.
            List<String> ticketNames = new ArrayList<String>();
            String ticketPath =
                    mModel.getLocalJobRootPath()
                            + "/"
                            + JobFolderStructure.getLocalsettingTicketOutputPath(mModel.getJobProperty()
                                    .getJobName());
            // File.list returns null when the folder is missing or is not a directory; the list
            // then stays empty.
            String[] ticketNameArray = new File(ticketPath).list();
            // フォルダが存在しない場合は null になる
            if (ticketNameArray != null) {
                for (String str : ticketNameArray) {
                    ticketNames.add(str);
                }
            }
            // The current name is removed only when it is non-empty. For example, a folder holding
            // T1 and T2 with current ticket T1 yields [T2]; with no current ticket, both are
            // returned.
            if ((outputWorkFlowPart.getTicketName() != null)
                    && (outputWorkFlowPart.getTicketName().length() > 0)) {
                ticketNames.remove(outputWorkFlowPart.getTicketName());
            }
            return ticketNames;
        }

    }

    /**
     * 表示情報をリフレッシュする.
     */
    @Override
    public void refreshView() {
        // 面付け編集動作可否状態を更新する
        getBtnImposition().setEnabled(mModel.isEditing());
    }

}
