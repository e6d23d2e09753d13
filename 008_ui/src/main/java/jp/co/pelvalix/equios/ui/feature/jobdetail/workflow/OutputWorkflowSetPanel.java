/*
 * Pairs one OutputWorkflowPanel with an OutputConnectionButtonPanel and acts as the
 * WorkflowIndexAccessible both children read. The index starts at -1 until the owner calls
 * setWorkflowIndex. setLastWorkflow hides the connection part. The delete button is not a child;
 * setRemoveWorkflowActionListener registers a provider with the shared operation button layer that
 * is anchored to the workflow panel. paint draws the index, then paints the children with the
 * opacity an animation sets.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.workflow;

import java.awt.AlphaComposite;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;

import jp.co.pelvalix.equios.ui.common.animation.OpacityRepaintable;
import jp.co.pelvalix.equios.ui.common.bean.layer.OperationButtonLayer;
import jp.co.pelvalix.equios.ui.common.bean.layer.OperationButtonProvider;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;
import jp.co.pelvalix.equios.ui.resource.icon.feature.jobdetail.IconKeyJobDetail;

/**
 * 「出力ワークフロー」のパネルの接続を表す複合パネル
 */
class OutputWorkflowSetPanel extends JPanel implements WorkflowIndexAccessible, OpacityRepaintable, Refreshable {

    /**
     * Both child panels are created lazily; the constructor, refreshView and the delete provider
     * all go through their getters.
     */
    private OutputWorkflowPanel mPnlWorkflow;

    private OutputConnectionButtonPanel mPnlConnection;

    /** レイヤーアクセサ */
    private LayerAccessor mLayerAccessor;

    /** ワークフローインデックス */
    private int mWorkflowIndex = -1;

    /** セクションインデックスアクセッサ */
    private SectionIndexAccessible mSectionIndexAccessible;

    /** 最後のワークフローか */
    private boolean mLastWorkflow;

    /** モデル */
    private WorkflowModel mModel;

    /** 透明度 */
    private float mOpacity = 1f;

    /**
     * コンストラクタ
     * 
     * @param layerAccessor LayerAccessor
     * @param sectionIndexAccessor SectionIndexAccessor
     * @param model WorkflowModel
     * @see #setWorkflowIndex(int)
     */
    public OutputWorkflowSetPanel(LayerAccessor layerAccessor, SectionIndexAccessible sectionIndexAccessor,
            WorkflowModel model) {
        super();
        // These fields must be set before the add calls below, because the getters pass them into
        // the child constructors.
        mLayerAccessor = layerAccessor;
        mSectionIndexAccessible = sectionIndexAccessor;
        mModel = model;

        // コンポーネント設定
        setOpaque(false);

        // 「出力ワークフロー」部
        add(getPnlWorkflow());

        // 「出力ワークフロー」接続ボタン
        add(getPnlConnection());
    }

    /**
     * 「出力ワークフロー」部パネルを取得する.
     * 
     * @return 「出力ワークフロー」部パネル
     */
    private OutputWorkflowPanel getPnlWorkflow() {
        if (mPnlWorkflow == null) {
            // Passing this as the WorkflowIndexAccessible lets the child read the index live after
            // setWorkflowIndex changes it.
            mPnlWorkflow = new OutputWorkflowPanel(mLayerAccessor, mSectionIndexAccessible, this, mModel);
        }
        return mPnlWorkflow;
    }

    /**
     * 「出力ワークフロー」接続ボタン部パネルを取得する.
     * 
     * @return 「出力ワークフロー」接続ボタン部パネル
     */
    private OutputConnectionButtonPanel getPnlConnection() {
        if (mPnlConnection == null) {
            mPnlConnection =
                    new OutputConnectionButtonPanel(mLayerAccessor, mSectionIndexAccessible, this, mModel);
        }
        return mPnlConnection;
    }

    /**
     * ワークフロー追加時のアクションリスナを設定する.
     * 
     * @param addWorkflow ワークフロー追加ボタンが押下された場合の動作
     */
    void setAddWorkflowActionListener(ActionListener addWorkflow) {
        // The add button lives on the connection panel, so its listener is forwarded there.
        getPnlConnection().setAddWorkflowActionListener(addWorkflow);
    }

    /**
     * ワークフロー削除時のアクションリスナを設定する.
     * 
     * @param deleteWorkflow ワークフロー削除ボタンが押下された場合の動作
     */
    void setRemoveWorkflowActionListener(ActionListener deleteWorkflow) {

        // The delete button is placed by the operation button layer, not inside this panel; the
        // provider tells the layer where and when to show it.
        mLayerAccessor.getOperationButtonLayer().addOperationButtonProvider(
                new DeleteWorkflowButtonProvider(deleteWorkflow));
    }

    /**
     * 当該のワークフローが属するインデックスを取得する.
     * 
     * @return 当該のワークフローが属するインデックス
     * @see WorkflowIndexAccessible#getWorkflowIndex()
     */
    public int getWorkflowIndex() {
        // Returns -1 until setWorkflowIndex has been called.
        return mWorkflowIndex;
    }

    /**
     * 当該のワークフローが属するインデックスを設定する.
     * 
     * @param workflowIndex workflowIndex 当該のワークフローが属するインデックス
     */
    public void setWorkflowIndex(int workflowIndex) {
        mWorkflowIndex = workflowIndex;
    }

    /**
     * このパネルが最後のワークフローかどうか取得する.
     * 
     * @return 最後のワークフローならtrue
     */
    public boolean isLastWorkflow() {
        return mLastWorkflow;
    }

    /**
     * このパネルが最後のワークフローかどうか設定する.<br>
     * true なら接続ボタン部を非表示にする
     * 
     * @param lastWorkflow 最後のワークフローならtrue
     */
    public void setLastWorkflow(boolean lastWorkflow) {
        mLastWorkflow = lastWorkflow;
        // The last workflow has no following connection, so its connection part is hidden; showing
        // is restored when the flag is cleared.
        getPnlConnection().setVisible(!lastWorkflow);
    }

    // ワークフローのインデックスを描画し、透明度を適用して描画する
    @Override
    public void paint(Graphics g) {
        // The index is drawn at (10, 10) before the composite is set, so this text is not faded by
        // mOpacity.
        g.drawString(getWorkflowIndex() + "", 10, 10); //$NON-NLS-1$

        Graphics2D g2d = (Graphics2D) g;
        // SRC_OVER with alpha mOpacity fades everything painted afterwards: 1 is opaque, 0 is
        // invisible. AlphaComposite rejects values outside 0 to 1.
        g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, mOpacity));

        super.paint(g2d);
    }

    /**
     * アニメーションの対象となるコンポーネントを取得する.
     * 
     * @return アニメーションの対象となるコンポーネント
     */
    public JComponent getRepaintTarget() {
        // Returning this makes the animation repaint the whole set, including the index text.
        return this;
    }

    /**
     * 透過率を設定する.
     * 
     * @param opacity 透過率
     */
    public void setOpacity(float opacity) {
        // Only stores the value; the repaint that shows it comes from the animation through
        // getRepaintTarget.
        mOpacity = opacity;
    }

    /**
     * 表示情報をリフレッシュする.<br>
     * 編集開始・終了時のボタン動作可否を更新する
     */
    public void refreshView() {
        // Both children update their enabled state when editing starts or ends.
        getPnlConnection().refreshView();
        getPnlWorkflow().refreshView();
    }

    /**
     * ワークフロー削除ボタンを提供するクラス.
     */
    private class DeleteWorkflowButtonProvider implements OperationButtonProvider {

        /**
         * The normal icon is loaded once per provider, while the pressed and rollover icons are
         * fetched on each call.
         */
        private Icon mIcon = ImageLoader.getImageIcon(IconKeyJobDetail.JOBDETAIL_WF_DELTE_22);

        private ActionListener mActionListener;

        /**
         * コンストラクタ
         * 
         * @param actionListener アクションリスナ
         */
        public DeleteWorkflowButtonProvider(ActionListener actionListener) {
            mActionListener = actionListener;
        }

        @Override
        public ActionListener getActionListener() {
            return mActionListener;
        }

        @Override
        public OperationButtonLayer.HorizontalAlignment getButtonHorizontalAlignment() {
            return OperationButtonLayer.HorizontalAlignment.RIGHT;
        }

        @Override
        public OperationButtonLayer.VerticalAlignment getButtonVerticalAlignment() {
            return OperationButtonLayer.VerticalAlignment.TOP;
        }

        @Override
        public Icon getDisabledIcon() {
            // No separate disabled icon is supplied.
            return null;
        }

        @Override
        public Icon getIcon() {
            return mIcon;
        }

        @Override
        public Icon getPressedIcon() {
            return ImageLoader.getImageIcon(IconKeyJobDetail.JOBDETAIL_WF_DELTE_OVR_22);
        }

        @Override
        public Icon getRolloverIcon() {
            return ImageLoader.getImageIcon(IconKeyJobDetail.JOBDETAIL_WF_DELTE_OVR_22);
        }

        @Override
        public Component getTriggerComponent() {
            // The layer positions the button relative to the workflow panel, at its top-right
            // corner.
            return getPnlWorkflow();
        }

        @Override
        public boolean isSensitive() {
            // The button is active only when the workflow panel and all its ancestors are enabled
            // and visible and this set panel is itself enabled and visible.
            return ComponentUtilities.isAllAncestorsEnabled(getPnlWorkflow())
                    && ComponentUtilities.isAllAncestorsVisible(getPnlWorkflow())
                    && OutputWorkflowSetPanel.this.isEnabled() && OutputWorkflowSetPanel.this.isVisible();
        }

    }
}
