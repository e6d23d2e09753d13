/*
 * Builds the Swing panel for one section of a workflow. It lays out three parts left to right:
 * section information, an output-connection button panel, and a row of per-workflow panels.
 * refreshView rebuilds the workflow row from the model. The add and remove listeners animate
 * single insertions and removals, and bindWorkflowIndex then renumbers every child by its
 * position. While the panel is displayed, a Swing Timer polls the pointer to switch a hover
 * background. A delete-section button is registered on the accessor's operation button layer, and
 * its action comes from setDeleteSectionActionListener.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.workflow;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.LineBorder;

import jp.co.pelvalix.equios.ui.common.animation.AnimationTimingTarget;
import jp.co.pelvalix.equios.ui.common.animation.ExpandAndAddTimingTarget;
import jp.co.pelvalix.equios.ui.common.animation.FadeoutAndRemoveTimingTarget;
import jp.co.pelvalix.equios.ui.common.animation.OpacityRepaintable;
import jp.co.pelvalix.equios.ui.common.bean.layer.OperationButtonLayer;
import jp.co.pelvalix.equios.ui.common.bean.layer.OperationButtonProvider;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;
import jp.co.pelvalix.equios.ui.resource.icon.feature.jobdetail.IconKeyJobDetail;

import org.jdesktop.animation.timing.Animator;

/**
 * セクション単位のパネル.
 *
 *
 */
class OneSectionPanel extends JPanel implements SectionIndexAccessible, Refreshable {
    /** セクション情報部分のパネル */
    private SectionInformationPanel mPnlSection;
    /** アウトプット接続部分のパネル */
    private OutputConnectionButtonPanel mPnlButton;
    /** ワークフロー部分が入るパネル */
    private JPanel mPnlWorkflows;
    /** セクションインデックス */
    private int mSectionIndex = -1;
    /** アクセサ */
    private LayerAccessor mAccessor;
    /** 背景色を切り替えるためのタイマー */
    private Timer mBackgoundSwitchTimer;
    /** セクション削除を実行したときのActionListener */
    private ActionListener mDeleteSectionActionListener;
    /** ワークフローモデル */
    private WorkflowModel mModel;

    /** 背景色(マウスオーバー時) */
    private static final Color BG_MOUSE_OVER = new Color(240, 240, 240);

    /**
     * コンストラクタ.
     *
     * @param aAccessor
     * @param model
     */
    public OneSectionPanel(LayerAccessor aAccessor, WorkflowModel model) {
        this.mAccessor = aAccessor;
        this.mModel = model;
        setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
        setOpaque(true);
        setBackground(Color.white);
        // The border keeps LineBorder's one-pixel insets on all four sides but paints only the
        // bottom edge, in the border's lineColor. It restores the Graphics color afterwards so
        // later painting is unaffected.
        setBorder(new LineBorder(Color.lightGray) {
            @Override
            public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
                Color backup = g.getColor();
                g.setColor(this.lineColor);
                g.drawLine(0, c.getHeight() - 1, c.getWidth(), c.getHeight() - 1);
                g.setColor(backup);
            }
        });
        // The provider is registered once per panel. Its action listener is read through
        // getActionListener when it is needed, so setDeleteSectionActionListener may be called
        // after construction.
        aAccessor.getOperationButtonLayer().addOperationButtonProvider(new DeleteSectionButtonProvider());

        // Under FlowLayout LEFT with zero gaps, the order of these adds is the on-screen
        // left-to-right order.
        add(getPnlSectionInformation());
        add(getPnlButton());
        add(getPnlWorkflows());
        // Hover is found by polling every 100 ms rather than with mouse listeners. contains(point)
        // tests the whole panel area, so hovering over a child panel still counts. The background
        // is only set when it differs, which avoids repeated repaints, and nothing changes while
        // the panel is disabled.
        mBackgoundSwitchTimer = new Timer(100, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (isEnabled()) {
                    Point point = MouseInfo.getPointerInfo().getLocation();
                    // The pointer position is converted from screen coordinates into this panel's
                    // coordinates, so contains can test it against the panel's own bounds.
                    SwingUtilities.convertPointFromScreen(point, OneSectionPanel.this);
                    Color currentBG = getBackground();
                    if (contains(point)) {
                        if (!currentBG.equals(BG_MOUSE_OVER)) {
                            setBackground(BG_MOUSE_OVER);
                        }
                    } else {
                        if (!currentBG.equals(Color.white)) {
                            setBackground(Color.white);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void addNotify() {
        super.addNotify();
        // Polling runs only while the panel is in a displayable hierarchy. removeNotify stops it,
        // and adding the panel again restarts it.
        mBackgoundSwitchTimer.start();
    }

    @Override
    public void removeNotify() {
        super.removeNotify();
        mBackgoundSwitchTimer.stop();
    }

    /**
     * セクション情報パネルを取得します.
     *
     * @return
     */
    private SectionInformationPanel getPnlSectionInformation() {
        // All three lazy getters are called in the constructor, so their fields are non-null once
        // construction finishes.
        if (null == mPnlSection) {
            mPnlSection = new SectionInformationPanel(mAccessor, this, mModel);
        }
        return mPnlSection;
    }
    /**
     * ボタンパネルを取得します.
     *
     * @return
     */
    private OutputConnectionButtonPanel getPnlButton() {
        if (null == mPnlButton) {
            mPnlButton = new OutputConnectionButtonPanel(mAccessor, this, null, mModel);
            // 空のAdd用 Listener をセット.
            mPnlButton.setAddWorkflowActionListener(new AddWorkflowActionListener(
                    new WorkflowIndexAccessible() {
                        // The fixed index -1 makes addWorkflow insert at position 0, so this
                        // button always adds a new first workflow. The setters ignore updates
                        // because bindWorkflowIndex only renumbers children of the workflows
                        // panel.
                        public int getWorkflowIndex() {
                            return -1;
                        }
                        public void setWorkflowIndex(int index) {
                        }
                        public boolean isLastWorkflow() {
                            return false;
                        }
                        public void setLastWorkflow(boolean lastWorkflow) {
                        }
                    }));
            mPnlButton.setLinkButtonVisible(true);
        }
        return mPnlButton;
    }

    /**
     * ワークフローが入るパネルを取得します.
     *
     * @return
     */
    private JPanel getPnlWorkflows() {
        if (null == mPnlWorkflows) {
            mPnlWorkflows = new JPanel();
            mPnlWorkflows.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
            // Non-opaque, so the section's white or hover background shows through behind the
            // workflow panels.
            mPnlWorkflows.setOpaque(false);
        }
        return mPnlWorkflows;
    }

    /**
     * {@inheritDoc}
     */
    public int getSectionIndex() {
        return mSectionIndex;
    }
    /**
     * {@inheritDoc}
     */
    public void setSectionIndex(int sectionIndex) {
        // This index is used in every model lookup and is painted by paint. It must be set before
        // refreshView is called, because the default is -1.
        this.mSectionIndex = sectionIndex;
    }

    /**
     * セクション削除を実行したときのActionListenerを設定します.
     *
     * @param actionListener
     */
    public void setDeleteSectionActionListener(ActionListener actionListener) {
        this.mDeleteSectionActionListener = actionListener;
    }

    /**
     * ワークフローを追加します.
     *
     * @param nowIndex 現在のインデックス
     */
    private void addWorkflow(final int nowIndex) {
        // 新しくワークフローを作って追加.
        final OutputWorkflowSetPanel setting = new OutputWorkflowSetPanel(mAccessor, this, mModel);
        // 新しく作ったのでセットし直し.
        setting.setWorkflowIndex(nowIndex + 1);
        // Each listener holds the panel itself and reads its index at click time, so it stays
        // correct after later renumbering.
        setting.setAddWorkflowActionListener(new AddWorkflowActionListener(setting));
        setting.setRemoveWorkflowActionListener(new RemoveWorkflowActionListener(setting));
        // The model is updated at once, before the animation. The new part goes at nowIndex + 1 in
        // this section. For example, clicking add on workflow 2 inserts at 3 in both the model and
        // the panel row.
        mModel.addOutputWorkFlowPartRef(getSectionIndex(), nowIndex + 1);
        // 追加したワークフローは有効にしておく
        mModel.getOutputWorkFlowPart(getSectionIndex(), nowIndex + 1).setIsEnable(true);
        // アニメーション中は操作できないようにしておく
        setting.setEnabled(false);
        // The timing target receives the new panel, its insertion position and the parent. The
        // panel stays disabled until end() runs, so it cannot be used while it is still expanding.
        ExpandAndAddTimingTarget target = new ExpandAndAddTimingTarget(AnimationTimingTarget.ResizeDirection.HORIZONTAL,
                setting,
                // 正規の位置に追加しにいくので、インデックスを++.
                nowIndex + 1,
                getPnlWorkflows()
        ){
            @Override
            public void end() {
                // Until this point, panels after the insertion still carry their old indices.
                // Renumbering here brings them back in line with the model.
                super.end();
                // 追加後はEnabledにしておきたい
                setting.setEnabled(true);
                // アニメーションが終わってから現在のリストを調べて再度それぞれバインドしなおす.
                bindWorkflowIndex();
            }
        };

        // The expand animation runs for 500 ms.
        Animator animator = new Animator(500, target);
        animator.start();
    }
    /**
     * 指定のインデックスのワークフローを削除します.
     *
     * @param removeIndex
     */
    private void removeWorkflow(final int removeIndex) {
        // The child at removeIndex must implement OpacityRepaintable, or the cast throws. Its
        // position equals its workflow index because bindWorkflowIndex numbers children by
        // position.
        OpacityRepaintable removeTarget = (OpacityRepaintable)getPnlWorkflows().getComponent(removeIndex);
        FadeoutAndRemoveTimingTarget target = new FadeoutAndRemoveTimingTarget(removeTarget) {
            @Override
            public void end() {
                super.end();
                // Unlike addWorkflow, the model entry is removed only after the fade ends. Until
                // then the model still contains the workflow.
                mModel.removeOutputWorkFlowPart(OneSectionPanel.this.getSectionIndex(), removeIndex);
                bindWorkflowIndex();
            }
        };
        FadeoutAndRemoveTimingTarget.createAnimator(500, target).start();
    }
    /**
     * 現在の{@link OutputWorkflowSetPanel}のリストを調べて、それぞれにインデックスを設定して、
     * 再描画をかけます.
     *
     */
    private void bindWorkflowIndex() {
        // Each index is the child's position in the component array, counted even for children
        // that are not OutputWorkflowSetPanel. Only the final element is flagged as last here.
        Component[] components = getPnlWorkflows().getComponents();
        for (int index = 0; index < components.length; index++) {
            Component comp = components[index];
            if (comp instanceof OutputWorkflowSetPanel) {
                OutputWorkflowSetPanel setting = (OutputWorkflowSetPanel) comp;
                setting.setWorkflowIndex(index);
                if (index == components.length - 1) {
                    setting.setLastWorkflow(true);
                }
                setting.refreshView();
            }
        }
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public void paint(Graphics g) {
        // Draws the section index as text at (10, 10) on top of the children, using the current
        // Graphics color.
        super.paint(g);
        g.drawString(mSectionIndex + "", 10, 10);
    }

    /**
     * オートパイロットの情報を見て、現在の状態を再設定します.<br>
     * se_autoPilot由来の情報に基づきコンポーネントを作成します.
     *
     */
    public void refreshView() {

        // Every existing workflow panel is discarded. The count then comes from the section's
        // auto-pilot output reference, so mSectionIndex must already be valid. For example, a size
        // of 3 produces panels 0, 1 and 2, and panel 2 is flagged last.
        getPnlWorkflows().removeAll();
        int numberOfOutputFlow = mModel.getAutoPilot4Section(mSectionIndex).getOutputWorkFlowRef()
                .sizeOutputWorkFlowPartRef();
        for (int workflowIndex = 0; workflowIndex < numberOfOutputFlow; workflowIndex++) {
            OutputWorkflowSetPanel panel = new OutputWorkflowSetPanel(mAccessor, this, mModel);
            panel.setAddWorkflowActionListener(new AddWorkflowActionListener(panel));
            panel.setRemoveWorkflowActionListener(new RemoveWorkflowActionListener(panel));
            getPnlWorkflows().add(panel);
        }

        // Indices are assigned only after all panels have been added, so each index follows from
        // the panel's final position.
        bindWorkflowIndex();
        // セクション情報は取得できたもので再描画.
        getPnlSectionInformation().refreshView();
    }

    /** ワークフロー追加を行うActionListener */
    private class AddWorkflowActionListener implements ActionListener {
        /**
         * The accessible is read at action time, never cached as a number.
         */
        private WorkflowIndexAccessible mAccessible;

        /**
         * コンストラクタ.
         * @param accessible
         */
        public AddWorkflowActionListener(WorkflowIndexAccessible accessible) {
            this.mAccessible = accessible;
        }

        /**
         * {@inheritDoc}
         */
        public void actionPerformed(ActionEvent e) {
            // Inserts a new workflow directly after the accessible's current index.
            addWorkflow(mAccessible.getWorkflowIndex());
        }
    }

    /** ワークフロー削除を行うActionListener */
    private class RemoveWorkflowActionListener implements ActionListener {
        private WorkflowIndexAccessible mAccessible;

        /**
         * コンストラクタ.
         *
         * @param accessible
         */
        public RemoveWorkflowActionListener(WorkflowIndexAccessible accessible) {
            this.mAccessible = accessible;
        }

        /**
         * {@inheritDoc}
         */
        public void actionPerformed(ActionEvent e) {
            // Removes the child at the accessible's current index.
            removeWorkflow(mAccessible.getWorkflowIndex());
        }
    }

    /**
     * セクション削除ボタンの{@link OperationButtonProvider}
     *
     */
    private class DeleteSectionButtonProvider implements OperationButtonProvider {
        /**
         * The normal icon is loaded once per provider. The pressed and rollover icons are loaded
         * on every call.
         */
        private Icon mIcon = ImageLoader.getImageIcon(IconKeyJobDetail.JOBDETAIL_WF_DELTE_22);

        /**
         * {@inheritDoc}
         */
        public OperationButtonLayer.HorizontalAlignment getButtonHorizontalAlignment() {
            return OperationButtonLayer.HorizontalAlignment.RIGHT;
        }
        /**
         * {@inheritDoc}
         */
        public OperationButtonLayer.VerticalAlignment getButtonVerticalAlignment() {
            return OperationButtonLayer.VerticalAlignment.TOP;
        }
        /**
         * {@inheritDoc}
         */
        public ActionListener getActionListener() {
            // Returns null until setDeleteSectionActionListener has been called.
            return mDeleteSectionActionListener;
        }
        /**
         * {@inheritDoc}
         */
        public Icon getIcon() {
            return mIcon;
        }
        /**
         * {@inheritDoc}
         */
        public Icon getDisabledIcon() {
            return null;
        }
        /**
         * {@inheritDoc}
         */
        public Icon getPressedIcon() {
            return ImageLoader.getImageIcon(IconKeyJobDetail.JOBDETAIL_WF_DELTE_OVR_22);
        }
        /**
         * {@inheritDoc}
         */
        public Icon getRolloverIcon() {
            return ImageLoader.getImageIcon(IconKeyJobDetail.JOBDETAIL_WF_DELTE_OVR_22);
        }
        /**
         * {@inheritDoc}
         */
        public Component getTriggerComponent() {
            // The button is tied to the section information panel, not to the whole section.
            return getPnlSectionInformation();
        }
        /**
         * {@inheritDoc}
         */
        public boolean isSensitive() {
            // Combines the two ComponentUtilities checks on the section information panel with
            // this panel's own enabled and visible state. All four must hold for the provider to
            // be sensitive.
            return ComponentUtilities.isAllAncestorsEnabled(getPnlSectionInformation())
                && ComponentUtilities.isAllAncestorsVisible(getPnlSectionInformation())
                && OneSectionPanel.this.isEnabled()
                && OneSectionPanel.this.isVisible();
        }
    }
}
