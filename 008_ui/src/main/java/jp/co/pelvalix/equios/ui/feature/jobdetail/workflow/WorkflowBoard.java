/*
 * Shows a job's input and output settings in a layered panel and switches it between view mode and
 * edit mode. The button row drives a WorkflowModel: Edit calls editStart, Save calls save and
 * Cancel calls cancel. Each handled outcome redraws both setting panels and then calls setEditing,
 * which keeps the frame's operation bar, the job watcher's polling and the button visibility in
 * step with the mode. Registered as an "autopilot" update observer, the board reloads the model's
 * view data when the watcher reports a change, then reapplies the model's own editing flag.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.workflow;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.OverlayLayout;
import javax.swing.SwingUtilities;

import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.observer.UpdateObserver;
import jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.updateinfo.UpdateInfo;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.jobdetail.Board;
import jp.co.pelvalix.equios.ui.feature.jobdetail.JobDetailFrameContentPane;
import jp.co.pelvalix.equios.ui.feature.jobdetail.jobmodel.JobDetailRepository;

/**
 * 表現浴:「ワークフロー」
 *
 *
 */
public class WorkflowBoard extends JPanel implements Board, UpdateObserver {
    
    private JPanel mPnlButtons;

    private JButton mBtnCancel;

    private JButton mBtnSave;

    private JButton mBtnEdit;

    private InputSettingPanel mPnlInput;
    
    private OutputSettingPanel mPnlOutput;

    private JobDetailRepository mJobRepository;

    private WorkflowModel mModel;

    private LayerAccessor mLayerAccessor;
    
    /**
     * Supplies the button labels and the save-error dialog texts; every label is looked up when
     * its button is first built.
     */
    private LangResource mResource = LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res");

    /**
     * コンストラクタ
     * @param jobRepository
     */
    public WorkflowBoard(JobDetailRepository jobRepository) {
        mJobRepository = jobRepository;
        mLayerAccessor = new LayerAccessorImpl();
        // Registration happens here, but notifyUpdated uses mModel, which is only assigned a few
        // lines below.
        mJobRepository.getJobWatcher().addUpdateObserver("autopilot", this);
        
        setOpaque(true);
        setBackground(Color.white);
        setLayout(new BorderLayout());
        // The model must exist before init, because both setting panels are constructed with it.
        mModel = new WorkflowModel(mJobRepository.getJobModel(), this);
        init();
        
        // Starts in view mode, which also resumes the watcher's polling and shows only the Edit
        // button.
        setEditing(false);
    }
    
    private void init() {
        // 入力設定・出力設定表示用
        JPanel pnl = new JPanel();
        pnl.setLayout(new BorderLayout());
        pnl.setBackground(Color.WHITE);
        pnl.add(getPnlButtons(), BorderLayout.NORTH);
        pnl.add(getPnlInput(), BorderLayout.WEST);
        pnl.add(getPnlOutput());
        pnl.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        
        JLayeredPane layerdPane = new JLayeredPane();
        // OverlayLayout stacks every layer over the same area, and the Integer layer numbers
        // decide paint order: the settings panel at 15 is beneath all overlay layers from the
        // accessor, up to the drag image at 201.
        layerdPane.setLayout(new OverlayLayout(layerdPane));
        
        // 表示部分
        layerdPane.add(pnl, Integer.valueOf(15));
        // レイヤー：各ボタン(編集)
        layerdPane.add(mLayerAccessor.getOperationButtonLayer(), Integer.valueOf(16));
        // レイヤー:カスタムレイヤーポップアップ用
        layerdPane.add(mLayerAccessor.getCustomPopupLayer(), Integer.valueOf(17));
        // レイヤー：マウス追従ツールチップ
        layerdPane.add(mLayerAccessor.getRolloverMessageLayer(), Integer.valueOf(20));
        // レイヤー：ライトボックス
        layerdPane.add(mLayerAccessor.getLightBoxLayer(), Integer.valueOf(25));
        // レイヤー：ロールオーバーポップアップ用レイヤ
        layerdPane.add(mLayerAccessor.getRolloverPopupLayer(), Integer.valueOf(200));
        // レイヤー：ドラッグ時の画像描画用レイヤ
        layerdPane.add(mLayerAccessor.getDragImageRendererLayer(), Integer.valueOf(201));
        
        // Added without a constraint, so the layered pane takes the board's BorderLayout centre.
        add(layerdPane);
    }
    
    private JPanel getPnlButtons() {
        if (mPnlButtons == null) {
            mPnlButtons = new JPanel();
            mPnlButtons.setLayout(new BoxLayout(mPnlButtons, BoxLayout.X_AXIS));
            // Leading glue pushes the buttons to the right edge, with a 10-pixel gap before
            // Cancel.
            mPnlButtons.add(Box.createGlue());
            mPnlButtons.add(getBtnEdit());
            mPnlButtons.add(getBtnSave());
            mPnlButtons.add(Box.createHorizontalStrut(10));
            mPnlButtons.add(getBtnCancel());
        }
        return mPnlButtons;
    }

    private JButton getBtnCancel() {
        if (mBtnCancel == null) {
            mBtnCancel = new JButton(mResource.getProperty("word.Cancel"));
            mBtnCancel.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    // Discards the edit in the model first, so the redraw and the switch to view
                    // mode show the restored values.
                    mModel.cancel();
                    refresh();
                    setEditing(false);
                }
            });
            mBtnCancel.setVisible(false);
        }
        return mBtnCancel;
    }

    private JButton getBtnSave() {
        if (mBtnSave == null) {
            mBtnSave = new JButton(mResource.getProperty("word.Save"));
            mBtnSave.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    // Overlay controls are disabled for the whole save. On failure they are
                    // re-enabled so the user can retry or cancel. On success they stay disabled
                    // until the next successful Edit re-enables them.
                    mLayerAccessor.setEnabledAll(false);
                    
                    if (mModel.save()) {
                        refresh();
                        setEditing(false);
                    } else {
                        // エラーダイアログ
                        JOptionPaneEx.showExDialog(
                                SwingUtilities.getWindowAncestor(WorkflowBoard.this),
                                mResource.getProperty("msg.err.FailedToSaveFile")/*メッセージ*/,
                                JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION,
                                mResource.getProperty("word.Error")/*タイトル*/,
                                false, false, null, null);
                        mLayerAccessor.setEnabledAll(true);
                    }
                }
            });
            mBtnSave.setVisible(false);
        }
        return mBtnSave;
    }

    private JButton getBtnEdit() {
        if (mBtnEdit == null) {
            mBtnEdit = new JButton(mResource.getProperty("word.Edit"));
            mBtnEdit.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    // A failed editStart is followed by cancel so the model and the view return to
                    // their state before editing.
                    if (mModel.editStart()) {
                        refresh();
                        setEditing(true);
                        // Needed because a successful Save left every overlay layer disabled.
                        mLayerAccessor.setEnabledAll(true);
                    } else {
                        // 編集開始に失敗した場合は編集前の状態に戻す
                        mModel.cancel();
                        refresh();
                        setEditing(false);
                    }
                }
            });
        }
        return mBtnEdit;
    }

    @Override
    public boolean canClose() {
        // Closing is refused whenever the model reports editing, regardless of which button
        // started it.
        if (mModel.isEditing()) {
            JOptionPane.showConfirmDialog(SwingUtilities.getWindowAncestor(this), "(仮)編集中のため、閉じることができません。", "タイトル", JOptionPane.CLOSED_OPTION);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void close() {
        // nop
    }

    @Override
    public void open() {
        // nop
    }
    
    @Override
    public void notifyUpdated(UpdateInfo updateInfo) {
        // Reloads view data from the job model, redraws, and then takes the mode from the model
        // rather than assuming view mode.
        mModel.fillModel4View();
        refresh();
        setEditing(mModel.isEditing());
    }

    /**
     * 編集状態の設定
     * 
     * @param isEdit
     */
    private void setEditing(boolean isEdit) {
        // The ancestor is null until the board is placed inside a JobDetailFrameContentPane, for
        // example during the constructor. In that case the operation bar is left untouched.
        JobDetailFrameContentPane pane = (JobDetailFrameContentPane) SwingUtilities.getAncestorOfClass(JobDetailFrameContentPane.class, this);
        if (pane != null) {
            pane.getOperationBar().setVisible(!isEdit);
        }
        if (isEdit) {
            // While editing, polling is suspended so the watcher does not trigger notifyUpdated,
            // which would reload view data in the middle of an edit.
            mJobRepository.getJobWatcher().suspendPolling();
        } else {
            mJobRepository.getJobWatcher().resumePolling();
        }
        getBtnSave().setVisible(isEdit);
        getBtnCancel().setVisible(isEdit);
        getBtnEdit().setVisible(!isEdit);
        getPnlInput().setEnabled(isEdit);
        getPnlOutput().setEnabled(isEdit);
     }

    private InputSettingPanel getPnlInput() {
        if (mPnlInput == null) {
            mPnlInput = new InputSettingPanel(mLayerAccessor, mModel);
        }
        return mPnlInput;
    }

    private OutputSettingPanel getPnlOutput() {
        if (mPnlOutput == null) {
            mPnlOutput = new OutputSettingPanel(mLayerAccessor, mModel);
        }
        return mPnlOutput;
    }

    /**
     * Only redraws both panels from the model's current data; it does not reload anything from the
     * job.
     */
    void refresh() {
        getPnlInput().refreshView();
        getPnlOutput().refreshView();
    }

}
