/*
 * Builds the input-side settings area of the workflow editor. It holds a drop-shadowed block with
 * an add button and a per-workflow colour checkbox above a scrolling list of InputWorkflowPanel
 * rows, a shared colour palette beside the list, and an InputConnectionButtonPanel to the right.
 * WorkflowModel is the shared state: refreshView discards the rows and rebuilds one per model
 * entry. Adding runs a fade-in animation and then appendInputWorkflow, deleting runs a confirm
 * dialog, a shrink animation and then removeInputWorkflow, and drag reordering calls
 * moveInputWorkflow. After each of these changes, bindInputWorkflowIndex renumbers the rows so
 * each row's stored index equals its position in the list. Each new row also registers a
 * delete-button provider with the operation button layer, and scrolling clears that layer.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.workflow;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jp.co.pelvalix.equios.ui.common.animation.AnimationTimingTarget;
import jp.co.pelvalix.equios.ui.common.animation.FadeinAndAddTimingTarget;
import jp.co.pelvalix.equios.ui.common.animation.ShrinkAndRemoveTimingTarget;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.bean.icon.EmptyIcon;
import jp.co.pelvalix.equios.ui.common.bean.layer.EQHorizontalLayout;
import jp.co.pelvalix.equios.ui.common.bean.layer.OperationButtonLayer;
import jp.co.pelvalix.equios.ui.common.bean.layer.OperationButtonProvider;
import jp.co.pelvalix.equios.ui.common.bean.layer.ReorderCallBack;
import jp.co.pelvalix.equios.ui.common.bean.layer.RolloverMessageProvider;
import jp.co.pelvalix.equios.ui.common.bean.layer.VerticalReorderManager;
import jp.co.pelvalix.equios.ui.common.design.DropShadowPanelUI;
import jp.co.pelvalix.equios.ui.common.design.RoundRectPanelUI;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;
import jp.co.pelvalix.equios.ui.common.util.GuiUtilities;
import jp.co.pelvalix.equios.ui.resource.icon.feature.jobdetail.IconKeyJobDetail;

import org.jdesktop.animation.timing.Animator;
import org.jdesktop.animation.timing.TimingTarget;

/**
 * 入力部品設定パネルです。
 */
class InputSettingPanel extends JPanel implements Refreshable {

    /** ジョブ詳細リソース */
    private LangResource mResource = LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res");

    /**
     * Holds the InputWorkflowPanel rows from top to bottom; a row's position here is the index
     * bindInputWorkflowIndex gives it.
     */
    private JPanel mPnlWorkflowList;
    /**
     * Shared colour palette, shown only while per-workflow colour settings are off.
     */
    private JPanel mPnlColor;
    private LayerAccessor mLayerAccessor;
    private InputConnectionButtonPanel mBtnConnection;
    private JPanel mPnlAddButton;
    private JButton mBtnAdd;
    /**
     * Drag reorder handler for the row list; its enabled state follows this panel's "enabled"
     * property.
     */
    private VerticalReorderManager mDnDManager;
    private JScrollPane mScrollPane;
    private JCheckBox mChkUseEachWorkflowColorSetting;
    /**
     * Shared with every row, the connection button panel and the colour listener; the add, delete
     * and reorder actions here all update it.
     */
    private WorkflowModel mModel;

    /**
     * InputSettingPanel を構築します。
     * @param layerAccessor {@link LayerAccessor}
     * @param model モデル
     */
    public InputSettingPanel(LayerAccessor layerAccessor, WorkflowModel model) {
        super();

        mLayerAccessor = layerAccessor;
        mModel = model;

        setOpaque(false);
        // BoxLayout ignores the BorderLayout constraints passed to add below, so the list block
        // and the connection panel are placed left to right in the order they are added.
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

        JPanel pnlWfList = new JPanel(new BorderLayout());
        pnlWfList.setBackground(UIConstraints.BACK_SETTING);
        pnlWfList.setUI(new DropShadowPanelUI());
        pnlWfList.add(getPnlAddButton(), BorderLayout.NORTH);
        pnlWfList.add(getScrollPane());
        add(pnlWfList, BorderLayout.CENTER);

        JPanel pnlConnection = new JPanel();
        pnlConnection.setLayout(new BoxLayout(pnlConnection, BoxLayout.X_AXIS));
        pnlConnection.add(getBtnConnection());
        // Capping the connection panel at its preferred size stops the X-axis BoxLayout from
        // stretching it, leaving the extra width to the list block.
        getBtnConnection().setMaximumSize(getBtnConnection().getPreferredSize());
        pnlConnection.setOpaque(false);

        add(pnlConnection, BorderLayout.EAST);

        // イベントの受信
        ReorderCallBack callBack = new ReorderCallBack() {
            /** {@inheritDoc} */
            public void reorderStart() {
            }
            /** {@inheritDoc} */
            public void reorder(int src, int dst) {
                // The model entry is moved first, then every row is renumbered from its current
                // position in the list, so row indexes and model order line up again.
                mModel.moveInputWorkflow(src, dst);
                // ワークフローパネルのインデックスを再設定
                bindInputWorkflowIndex();
            }
            /** {@inheritDoc} */
            public void reorderEnd() {
            }
        };
        // The manager reorders rows within the workflow list, draws the drag image on the
        // accessor's drag layer and reports moves through the callback above.
        mDnDManager = new VerticalReorderManager(
                getPnlWorkflowList(),
                callBack,
                mLayerAccessor.getDragImageRendererLayer(),
                new Insets(30, 0, 30, -Short.MAX_VALUE));

        // ステータスの反映
        this.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                // JComponent.setEnabled fires this property with a Boolean value, so disabling the
                // panel also disables drag reordering.
                if (evt.getPropertyName().equals("enabled")) {
                    mDnDManager.setEnabled((Boolean) evt.getNewValue());
                }
            }
        });

        // ドラッグ＆ドロップのアナウンス
        mLayerAccessor.getRolloverMessageLayer().addRolloverMessageProvider(new RolloverMessageProvider() {
            public boolean isSensitive() {
                return false;
            }
            // The drag-and-drop hint is tied to the scroll pane as its trigger, and its text comes
            // from the job detail resources.
            public JComponent getTriggerComponent() {
                return getScrollPane();
            }
            public long getTimeToShow() {
                return 3000;
            }
            public String getMessage() {
                return mResource.getProperty("word.DnDReordable");
            }
        });
    }

    /**
     * ワークフロー毎の色設定を使用するかを選択する JCheckBox を返します。
     * @return 個別色設定チェックボックス
     */
    private JCheckBox getChkUserEachWorkflowColorSetting() {
        // Created once; the item listener re-applies the colour mode whenever the selection
        // changes, whether the user changes it or refreshView does.
        if (null == mChkUseEachWorkflowColorSetting) {
            mChkUseEachWorkflowColorSetting = new JCheckBox(mResource.getProperty("word.UserEachColorSetting"));
            mChkUseEachWorkflowColorSetting.setOpaque(false);
            mChkUseEachWorkflowColorSetting.setForeground(Color.WHITE);
            mChkUseEachWorkflowColorSetting.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    useWorkFlowColorSpecChanged();
                }
            });
        }
        return mChkUseEachWorkflowColorSetting;
    }

    /**
     * WF色の個別設定有効無効の変更時
     */
    private void useWorkFlowColorSpecChanged() {
        // 配下のWF色設定を変更
        Component[] comps = getPnlWorkflowList().getComponents();
        // Reads the checkbox field directly, so the checkbox must already exist; both callers
        // reach this point after its getter has run.
        for (int i = 0; i < comps.length; i++) {
            if (comps[i] instanceof InputWorkflowPanel) {
                InputWorkflowPanel workflowPanel = (InputWorkflowPanel)comps[i];
                workflowPanel.setUseEachWorkflowColorSetting(mChkUseEachWorkflowColorSetting.isSelected());
                workflowPanel.revalidate();
                workflowPanel.repaint();
            }
        }
        // チェックボックスの値を保持
        mModel.setUseWorkFlowColorSpec(mChkUseEachWorkflowColorSetting.isSelected());
        // 全体指定色のパネルを表示
        getPnlColor().setVisible(!mModel.isUseWorkFlowColorSpec());

        // The parent is cast to JComponent, so this method and the checkbox listener need the
        // panel to already sit inside a JComponent container.
        getPnlWorkflowList().revalidate();
        getPnlWorkflowList().repaint();
        ((JComponent)getParent()).revalidate();
        ((JComponent)getParent()).repaint();
    }

    /**
     * スクロールパネルを返します。
     * @return スクロールパネル
     */
    private JScrollPane getScrollPane() {
        // Built once: the list and the palette share one BorderLayout view with a 20-pixel right
        // margin, inside a scroll pane that never shows a horizontal scrollbar.
        if (null == mScrollPane) {
            JPanel movearea = new JPanel();
            movearea.setLayout(new BorderLayout());
            movearea.add(getPnlWorkflowList(), BorderLayout.CENTER);
            movearea.add(getPnlColor(), BorderLayout.EAST);
            movearea.setBorder(new EmptyBorder(0, 0, 0, 20));
            mScrollPane = new JScrollPane(movearea);
            mScrollPane.getViewport().setBackground(Color.WHITE);
            mScrollPane.getViewport().setOpaque(true);
            mScrollPane.setBorder(new LineBorder(Color.GRAY, 0));
            mScrollPane.setOpaque(false);
            mScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
            GuiUtilities.installDefaultIncrement(mScrollPane);
            mScrollPane.getVerticalScrollBar().getModel().addChangeListener(new ChangeListener() {
                public void stateChanged(ChangeEvent e) {
                    // スクロールに伴うボタンレイヤー関連の子孫コンポーネントのクリーンアップ
                    mLayerAccessor.getOperationButtonLayer().removeAll();
                }
            });
            mScrollPane.getHorizontalScrollBar().getModel().addChangeListener(new ChangeListener() {
                public void stateChanged(ChangeEvent e) {
                    // スクロールに伴うボタンレイヤー関連の子孫コンポーネントのクリーンアップ
                    mLayerAccessor.getOperationButtonLayer().removeAll();
                }
            });
        }
        return mScrollPane;
    }

    /**
     * ＋ボタンパネルを返します。
     * @return ＋ボタンパネル
     */
    private JPanel getPnlAddButton() {
        if (null == mPnlAddButton) {
            mPnlAddButton = new JPanel(new EQHorizontalLayout());
            mPnlAddButton.add(getBtnAdd());
            mPnlAddButton.add(getChkUserEachWorkflowColorSetting());
            mPnlAddButton.add(Box.createHorizontalStrut(10));
            mPnlAddButton.setOpaque(false);
        }
        return mPnlAddButton;
    }

    /**
     * ＋ボタンを返します。
     * @return ＋ボタン
     */
    private JButton getBtnAdd() {
        if (null == mBtnAdd) {
            mBtnAdd = new JButton(ImageLoader.getImageIcon(IconKeyJobDetail.JOBDETAIL_WF_ADD_32));

            mBtnAdd.setContentAreaFilled(false);
            mBtnAdd.setBorder(new EmptyBorder(0, 0, 0, 0));
            mBtnAdd.setBorderPainted(false);
            mBtnAdd.setOpaque(false);
            mBtnAdd.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // イベントの禁止
                    mBtnAdd.setEnabled(false);
                    // The button was disabled just above and is re-enabled only in the animation's
                    // end handler. A second click therefore cannot start another add while the row
                    // is shown but not yet in the model. Creating the row also registers its
                    // delete provider.
                    InputWorkflowPanel workflow = createInputWorkflowPanel();
                    // アニメーションを行いながら、ワークフローのリストに部品を追加する
                    TimingTarget target = new FadeinAndAddTimingTarget(workflow, getPnlWorkflowList()) {
                        @Override
                        public void end() {
                            super.end();
                            // The model entry is appended only after the fade-in finishes, so
                            // during the animation the list has one more row than the model;
                            // renumbering then gives every row its index by position.
                            mModel.appendInputWorkflow();
                            // ワークフローパネルのインデックスを再設定
                            bindInputWorkflowIndex();
                            // イベントの開始
                            mBtnAdd.setEnabled(true);
                            ((JComponent) InputSettingPanel.this.getParent()).revalidate();
                            InputSettingPanel.this.getParent().repaint();
                        }
                    };
                    // 200msかけて表示する
                    Animator timer = new Animator(200, target);
                    timer.start();
                }
            });
            mBtnAdd.setDisabledIcon(new EmptyIcon(mBtnAdd.getIcon()));
        }
        return mBtnAdd;
    }

    /**
     * ワークフローパネルを生成します。
     * @return ワークフローパネル
     */
    private InputWorkflowPanel createInputWorkflowPanel() {
        InputWorkflowPanel pnlWorkflow = new InputWorkflowPanel(mLayerAccessor, mModel);
        // New rows copy the current checkbox state so their colour mode matches the existing rows.
        pnlWorkflow.setUseEachWorkflowColorSetting(getChkUserEachWorkflowColorSetting().isSelected());
        // 有効状態の連動
        mLayerAccessor.getOperationButtonLayer().addOperationButtonProvider(createDeletionProvider(pnlWorkflow));
        return pnlWorkflow;
    }

    /**
     * 接続操作ボタンを返します。
     * @return 接続操作ボタン
     */
    private InputConnectionButtonPanel getBtnConnection() {
        // Created once; refreshView refreshes it after the rows are rebuilt.
        if (null == mBtnConnection) {
            mBtnConnection = new InputConnectionButtonPanel(mLayerAccessor, mModel);
        }
        return mBtnConnection;
    }

    /**
     * ワークフローパネルのリストを返します。
     * @return ワークフローパネルのリスト
     */
    private JPanel getPnlWorkflowList() {
        if (null == mPnlWorkflowList) {
            mPnlWorkflowList = new JPanel();
            mPnlWorkflowList.setLayout(new BoxLayout(mPnlWorkflowList, BoxLayout.Y_AXIS));
            mPnlWorkflowList.setOpaque(false);
        }
        return mPnlWorkflowList;
    }

    /**
     * パレットを返します。
     * @return パレット
     */
    private JPanel getPnlColor() {
        if (null == mPnlColor) {
            mPnlColor = new JPanel();
            RoundRectPanelUI ui = new RoundRectPanelUI(new Insets(5, 5, 5, 5));
            ui.setGradientTop(UIConstraints.GRAD_TOP);
            ui.setGradientBottom(UIConstraints.GRAD_BOTTOM);
            mPnlColor.setUI(ui);
            mPnlColor.setOpaque(false);
            mPnlColor.setLayout(new BoxLayout(mPnlColor, BoxLayout.X_AXIS));
            JButton btnColor  = new JButton(ImageLoader.getImageIcon(IconKeyJobDetail.JOBDETAIL_WF_COLOR));
            btnColor.setBorderPainted(false);
            btnColor.setContentAreaFilled(false);
            btnColor.setBorder(new EmptyBorder(5, 5, 5, 5));
            btnColor.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            btnColor.setMaximumSize(btnColor.getPreferredSize());
            btnColor.addActionListener(new ColorActionListener());
            // The palette's maximum width equals the colour button's preferred width and its
            // height is unbounded, so it stays narrow beside the list.
            mPnlColor.setMaximumSize(new Dimension(btnColor.getPreferredSize().width, Short.MAX_VALUE));
            mPnlColor.add(btnColor);
        }
        return mPnlColor;
    }

    /**
     * アクションリスナ
     */
    private class ColorActionListener extends InputColorActionListener {

        /**
         * Binds the inherited colour action to the model's delegation colour name and to the
         * window that contains this panel.
         */
        public ColorActionListener() {
            super(mModel, mLayerAccessor);
        }
        /**
         * カラー名を返します。
         * @return カラー名
         */
        @Override
        String getColorSpecName() {
            return mModel.getDelegationColorSpecName();
        }
        @Override
        Window getWindow() {
            return SwingUtilities.getWindowAncestor(InputSettingPanel.this);
        }
        @Override
        void setColorSpecName(String delegationColorSpecName) {
            mModel.setDelegationColorSpecName(delegationColorSpecName);
        }
    }

    /**
     * ワークフローパネルのインデックスをワークフロー作成順に設定します。
     */
    private void bindInputWorkflowIndex() {
        // Each row's index is its child position; for example, rows at positions 0, 1 and 2 get 0,
        // 1 and 2. A child that is not a row would still take up a position.
        Component[] comp = getPnlWorkflowList().getComponents();
        for (int i = 0; i < comp.length; i++) {
            if (comp[i] instanceof InputWorkflowPanel) {
                InputWorkflowPanel panel = (InputWorkflowPanel) comp[i];
                panel.setInputWorkflowIndex(i);
            }
        }
    }

    /**
     * 削除プロバイダの生成をします。
     * @param component 対象のコンポーネント
     * @return プロバイダ
     */
    private OperationButtonProvider createDeletionProvider(final JComponent component) {
        // Captured so the nested anonymous classes can reach this panel for the dialog owner, the
        // parent relayout and the enabled and visible checks.
        final InputSettingPanel oThis = this;

        return new OperationButtonProvider() {

            /** アイコン */
            private Icon mIcon =
                ImageLoader.getImageIcon(IconKeyJobDetail.JOBDETAIL_WF_DELTE_22);

            /** {@inheritDoc} */
            public ActionListener getActionListener() {
                return new ActionListener() {

                    public void actionPerformed(ActionEvent e) {
                        // A result of 0 confirms the deletion; any other result leaves both the
                        // row and the model untouched.
                        if (0 == JOptionPaneEx.showExDialog(
                                SwingUtilities.getWindowAncestor(oThis),
                                mResource.getProperty("msg.inf.ConfirmDelete"),
                                1,
                                0,
                                mResource.getProperty("word.Confirmation"),
                                false,
                                false,
                                null,
                                null)) {
                            ShrinkAndRemoveTimingTarget target =
                                new ShrinkAndRemoveTimingTarget(AnimationTimingTarget.ResizeDirection.VERTICAL, component) {
                                    @Override
                                    public void begin() {
                                        super.begin();
                                        // Disabling every layer while the animation runs keeps
                                        // other edits from reaching the model until end re-enables
                                        // them.
                                        mLayerAccessor.setEnabledAll(false);
                                    }
                                    @Override
                                    public void end() {
                                        super.end();
                                        ((JComponent) oThis.getParent()).revalidate();
                                        oThis.getParent().repaint();
                                        // The row's stored index is read before renumbering, so
                                        // the matching model entry is removed; for example,
                                        // deleting the row holding 1 of 0, 1 and 2 removes model
                                        // entry 1. The cast requires the trigger component to be
                                        // an InputWorkflowPanel, which is what
                                        // createInputWorkflowPanel passes.
                                        mModel.removeInputWorkflow(((InputWorkflowPanel)component).getInputWorkflowIndex());
                                        // ワークフローパネルのインデックスをワークフロー作成順に設定
                                        bindInputWorkflowIndex();
                                        // 全体の操作を再開
                                        mLayerAccessor.setEnabledAll(true);
                                    }
                            };
                            // The model changes only when the animation's end handler runs, not at
                            // the moment of confirmation.
                            ShrinkAndRemoveTimingTarget.createAnimator(500, target).start();
                        }
                    }
                };

            }

            /** {@inheritDoc} */
            public Icon getIcon() {
                return mIcon;
            }

            /** {@inheritDoc} */
            public Icon getPressedIcon() {
                // No pressed or disabled icon is supplied; the rollover icon is loaded on every
                // call, whereas the normal icon is held in mIcon.
                return null;
            }

            /** {@inheritDoc} */
            public Icon getRolloverIcon() {
                return ImageLoader.getImageIcon(IconKeyJobDetail.JOBDETAIL_WF_DELTE_OVR_22);
            }

            /** {@inheritDoc} */
            public Icon getDisabledIcon() {
                return null;
            }

            /** {@inheritDoc} */
            public Component getTriggerComponent() {
                return component;
            }

            /** {@inheritDoc} */
            public OperationButtonLayer.HorizontalAlignment getButtonHorizontalAlignment() {
                return OperationButtonLayer.HorizontalAlignment.RIGHT;
            }

            /** {@inheritDoc} */
            public OperationButtonLayer.VerticalAlignment getButtonVerticalAlignment() {
                return OperationButtonLayer.VerticalAlignment.TOP;
            }

            /** {@inheritDoc} */
            public boolean isSensitive() {
                // The delete button is offered only while editing and while the list holds more
                // than one component, so a lone remaining row cannot be deleted. The row, its
                // ancestors and this panel must also be enabled and visible.
                return mModel.isEditing()
                    && (getPnlWorkflowList().getComponentCount() > 1)
                    && ComponentUtilities.isAllAncestorsEnabled(component)
                    && ComponentUtilities.isAllAncestorsVisible(component)
                    && oThis.isEnabled()
                    && oThis.isVisible();
            }
        };
    }

    /**
     * 表示中のデータを更新します。
     */
    @Override
    public void refreshView() {
        // Editing mode gates both the add button and the colour checkbox.
        getBtnAdd().setEnabled(mModel.isEditing());
        getChkUserEachWorkflowColorSetting().setEnabled(mModel.isEditing());
        // setSelected fires the item listener only when the value actually changes, so the
        // explicit call below is what syncs the palette and rows on every refresh.
        getChkUserEachWorkflowColorSetting().setSelected(mModel.isUseWorkFlowColorSpec());

        // 色設定の表示切替
        useWorkFlowColorSpecChanged();
        // ワークフロー
        getPnlWorkflowList().removeAll();
        // All rows are discarded and one is built per model entry; each new row registers a
        // further delete provider with the operation button layer.
        int inputWorkFlowSize = mModel.getInputWorkFlowSize();
        for (int i = 0; i < inputWorkFlowSize; i++) {
            InputWorkflowPanel pnlWorkflow = createInputWorkflowPanel();
            getPnlWorkflowList().add(pnlWorkflow);
            // Renumbering before refresh gives the new row its position i, for example 2 for the
            // third row, before refresh is called on it.
            bindInputWorkflowIndex();
            pnlWorkflow.refresh();
        }
        // 入力コネクター
        getBtnConnection().refreshView();
        revalidate();
        repaint();
    }
}
