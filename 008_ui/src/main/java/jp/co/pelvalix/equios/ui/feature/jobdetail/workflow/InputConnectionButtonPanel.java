/*
 * Builds the small arrow control that sits beside the input workflow list and offers a popup of
 * action buttons on rollover. The arrow button uses an OverlayLayout to host a transparent panel
 * holding two icon labels that start hidden: the mail label is pinned to its top-left corner and
 * the approval-waiting label to its top-right corner. The constructor registers a RollOver
 * provider with the rollover popup layer. That provider ties the popup to the arrow button and
 * builds a fresh ActionSelector each time its contents are requested. Pressing the approval button
 * in that selector flips the model's input-approval flag, shows or hides the matching label and
 * closes both popup layers, while refreshView re-reads the same flag so the label follows the
 * model after outside changes.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.workflow;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.OverlayLayout;
import javax.swing.SpringLayout;
import javax.swing.border.EmptyBorder;

import jp.co.pelvalix.equios.ui.common.bean.layer.RolloverPopupContentsProvider;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;
import jp.co.pelvalix.equios.ui.resource.icon.feature.jobdetail.IconKeyJobDetail;

/**
 * 入力部品とのコネクション操作部品です。
 */
class InputConnectionButtonPanel extends JPanel implements Refreshable  {

    /** アローボタン */
    private JButton mBtnArrow;
    /** メール変更ラベル */
    private JLabel mLblMail;
    /** 承認設定ラベル */
    private JLabel mLblWaitApprove;

    /** オーバーレイ用パネル */
    private JPanel mPnlOverlay;

    /** {@link LayerAccessor} */
    private LayerAccessor mLayerAccessor;
    /** モデル */
    private WorkflowModel mModel;

    /**
     * InputConnectionButtonPanel を構築します。
     * @param layerAccessor {@link LayerAccessor}
     * @param model モデル
     */
    public InputConnectionButtonPanel(LayerAccessor layerAccessor, WorkflowModel model) {
        super();
        mModel = model;
        setOpaque(false);
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        // Adding the arrow button first creates it together with its overlay panel and labels. The
        // panel then takes the button's preferred size as both its preferred and minimum size, so
        // it is not laid out smaller than the arrow icon.
        add(getBtnArrow());
        setPreferredSize(getBtnArrow().getPreferredSize());
        setMinimumSize(getBtnArrow().getPreferredSize());

        // The accessor is stored for the popup's button handlers, which use it to close the popup
        // layers. Each constructed panel registers one provider with the rollover layer.
        mLayerAccessor = layerAccessor;
        mLayerAccessor.getRolloverPopupLayer().addRolloverContentsProvider(new RollOver());
    }

    /**
     * アローボタンを返します。
     * @return アローボタン
     */
    private JButton getBtnArrow() {
        // Lazily creates the button once; later calls return the same instance, so the
        // constructor's repeated calls size and add the same button.
        if (null == mBtnArrow) {
            mBtnArrow = new JButton();
            mBtnArrow.setIcon(ImageLoader.getImageIcon(IconKeyJobDetail.JOBDETAIL_WF_ARROW));
            mBtnArrow.setContentAreaFilled(false);
            mBtnArrow.setBorderPainted(false);
            mBtnArrow.setBorder(new EmptyBorder(0, 0, 0, 0));
            // Pins the preferred size computed from the icon and zero border before the overlay
            // layout and child panel are installed, so the enclosing panel copies an icon-sized
            // value.
            mBtnArrow.setPreferredSize(mBtnArrow.getPreferredSize());
            mBtnArrow.setOpaque(false);
            mBtnArrow.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            // OverlayLayout stacks the overlay panel over the button's own area so the status
            // labels are drawn on top of the arrow.
            mBtnArrow.setLayout(new OverlayLayout(mBtnArrow));

            mBtnArrow.add(getPnlOverlay());
        }
        return mBtnArrow;
    }

    /**
     * メール変更ラベルを返します。
     * @return メール変更ラベル
     */
    private JLabel getLblMail() {
        if (null == mLblMail) {
            mLblMail = new JLabel(ImageLoader.getImageIcon(IconKeyJobDetail.JOBDETAIL_WF_MAIL_20));
            // Starts hidden; only the mail button handler in ActionSelector changes its
            // visibility.
            mLblMail.setVisible(false);
        }
        return mLblMail;
    }

    /**
     * 承認設定ラベルを返します。
     * @return 承認設定ラベル
     */
    private JLabel getLblWaitApprove() {
        if (null == mLblWaitApprove) {
            mLblWaitApprove = new JLabel(ImageLoader.getImageIcon(IconKeyJobDetail.APPROVALWAITING));
            // Starts hidden; refreshView and the approval button handler set it from the model's
            // input-approval flag.
            mLblWaitApprove.setVisible(false);
        }
        return mLblWaitApprove;
    }

    /**
     * メール変更ラベルと承認設定ラベルのオーバーレイパネルを返します。
     * @return オーバーレイパネル
     */
    private JPanel getPnlOverlay() {
        if (null == mPnlOverlay) {
            mPnlOverlay = new JPanel();
            mPnlOverlay.setOpaque(false);
            SpringLayout layout = new SpringLayout();
            // SpringLayout constraints keep the mail label flush with the overlay's top-left
            // corner and the approval label flush with its top-right corner, so the two labels sit
            // at opposite sides.
            layout.putConstraint(SpringLayout.WEST, getLblMail(),
                    0, SpringLayout.WEST, mPnlOverlay);
            layout.putConstraint(SpringLayout.NORTH, getLblMail(),
                    0, SpringLayout.NORTH, mPnlOverlay);
            layout.putConstraint(SpringLayout.EAST, getLblWaitApprove(),
                    0, SpringLayout.EAST, mPnlOverlay);
            layout.putConstraint(SpringLayout.NORTH, getLblWaitApprove(),
                    0, SpringLayout.NORTH, mPnlOverlay);
            mPnlOverlay.setLayout(layout);
            mPnlOverlay.setPreferredSize(getPreferredSize());
            mPnlOverlay.add(getLblMail());
            mPnlOverlay.add(getLblWaitApprove());
        }
        return mPnlOverlay;
    }

    /**
     * WF色以外の設定に依存するコンポーネントの更新をします。
     */
    @Override
    public void refreshView() {
        // Only the approval label follows the model; the mail label's visibility lives in the
        // component alone and is not reset here.
        getLblWaitApprove().setVisible(mModel.isInputWorkFlowUseApproval());
    }

    /**
     * ロールオーバーの実装をカプセル化した内部クラスです。
     */
    private class RollOver implements RolloverPopupContentsProvider {

        /** {@inheritDoc} */
        public JComponent getContents() {
            // Returns a new selector on every call, so no button state carries over from one popup
            // to the next.
            return new ActionSelector();
        }

        /** {@inheritDoc} */
        public Component getTriggerComponent() {
            return getBtnArrow();
        }

        /** {@inheritDoc} */
        public boolean isSensitive() {
            // The popup is offered only while this panel and all its ancestors are both enabled
            // and visible, so disabling or hiding any container above it suppresses the popup.
            return ComponentUtilities.isAllAncestorsEnabled(InputConnectionButtonPanel.this)
                && ComponentUtilities.isAllAncestorsVisible(InputConnectionButtonPanel.this)
                && InputConnectionButtonPanel.this.isVisible()
                && InputConnectionButtonPanel.this.isEnabled();
        }
    }

    /**
     * 操作選択部品を実装した内部クラスです。
     */
    private class ActionSelector extends JPanel {

        /** メールボタン */
        private JButton mBtnMail
            = new JButton(ImageLoader.getImageIcon(IconKeyJobDetail.JOBDETAIL_WF_MAIL_20));

        /** 承認設定ボタン */
        private JButton mBtnWaitApprove
            = new JButton(ImageLoader.getImageIcon(IconKeyJobDetail.APPROVALWAITING));

        /**
         * ActionSelector を構築します。
         */
        public ActionSelector() {
            mBtnMail.setContentAreaFilled(false);
            mBtnMail.setBorderPainted(false);
            mBtnMail.setBorder(new EmptyBorder(0, 0, 0, 0));
            mBtnMail.setPreferredSize(mBtnMail.getPreferredSize());

            mBtnWaitApprove.setContentAreaFilled(false);
            mBtnWaitApprove.setBorderPainted(false);
            mBtnWaitApprove.setBorder(new EmptyBorder(0, 0, 0, 0));
            mBtnWaitApprove.setPreferredSize(mBtnWaitApprove.getPreferredSize());

            add(mBtnWaitApprove);

            mBtnMail.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Flips the overlay label directly without touching the model, then closes the
                    // custom popup layer and the rollover popup layer so the selector disappears
                    // after the choice.
                    mLblMail.setVisible(!mLblMail.isVisible());
                    mLayerAccessor.getCustomPopupLayer().invisiblePopup();
                    mLayerAccessor.getRolloverPopupLayer().invisiblePopup();
                }
            });

            mBtnWaitApprove.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Toggles the flag in the model first and then reads it back, so the label
                    // shows exactly the stored value; for example, false becomes true and the
                    // label appears.
                    mModel.setInputWorkFlowUseApproval(!mModel.isInputWorkFlowUseApproval());
                    mLblWaitApprove.setVisible(mModel.isInputWorkFlowUseApproval());
                    mLayerAccessor.getCustomPopupLayer().invisiblePopup();
                    mLayerAccessor.getRolloverPopupLayer().invisiblePopup();
                }
            });

            setOpaque(false);

        }
    }
}
