/*
 * Builds the vertical strip for a workflow's output connector. The strip holds an arrow button
 * between two transparent spacer panels, each sized like the link or add icon. The link and add
 * buttons are not children. Instead, providers are registered with the operation button layer,
 * with this panel as trigger and alignments TOP and BOTTOM. Hovering the arrow offers a popup of
 * option buttons. These flip the stop-at-last and approval flags of the model's output workflow
 * part and show or hide small marker labels over the arrow. refreshView reads those flags back
 * from the model, and paint fades the whole strip by the stored opacity.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.workflow;

import java.awt.AlphaComposite;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.OverlayLayout;
import javax.swing.SpringLayout;
import javax.swing.border.EmptyBorder;

import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.OutputWorkFlowPart;
import jp.co.pelvalix.equios.ui.common.animation.OpacityRepaintable;
import jp.co.pelvalix.equios.ui.common.bean.icon.EmptyIcon;
import jp.co.pelvalix.equios.ui.common.bean.layer.OperationButtonLayer;
import jp.co.pelvalix.equios.ui.common.bean.layer.OperationButtonProvider;
import jp.co.pelvalix.equios.ui.common.bean.layer.RolloverPopupContentsProvider;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;
import jp.co.pelvalix.equios.ui.resource.icon.feature.jobdetail.IconKeyJobDetail;

/**
 * 出力コネクターボタンパネル
 * 
 */
class OutputConnectionButtonPanel extends JPanel implements OpacityRepaintable,
		Refreshable {
	private JButton mBtnArrow;
	private JLabel mLblMail;
	private JLabel mLblHold;
	private JLabel mLblWaitApprove;
	private JPanel mPnlOverlay;
	private float mOpacity = 1f;

	private JPanel mPnlPlustButtonSpace;
	private JPanel mPnlLinkButtonSpace;

	private LayerAccessor mLayerAccessor;
	
	/**
	 * ワークフローパネル番号を取得するアクセッサ
	 */
	private WorkflowIndexAccessible mWorkflowIndexAccessible;
	

	/**
	 * セクションパネル番号を取得するアクセッサ
	 */
	private SectionIndexAccessible mSectionIndexAccessible;

	/**
	 * ワークフロー追加ボタン押下時イベント
	 */
	private ActionListener mAddWorkflowActionListener;

	/**
	 * Gates only the link provider's isSensitive; while false the link button is never offered,
	 * whatever the panel's own state.
	 */
	private boolean mLinkButtonVisible = false;

    /** モデル */
    private WorkflowModel mModel;
    
	/**
	 * コンストラクタ
	 * 
	 * @param layerAccessor
	 * @param sectionIndexAccessible
	 * @param workflowIndexAccessible
	 * @param model
	 */
	public OutputConnectionButtonPanel(LayerAccessor layerAccessor,
			SectionIndexAccessible sectionIndexAccessible,
			WorkflowIndexAccessible workflowIndexAccessible,
			WorkflowModel model) {
		mLayerAccessor = layerAccessor;
		mWorkflowIndexAccessible = workflowIndexAccessible;
		mSectionIndexAccessible = sectionIndexAccessible;
		mModel = model;

		setOpaque(false);
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		// Order matters: the link spacer sits on top and the plus spacer at the bottom, matching
		// the TOP and BOTTOM alignments the two providers report.
		add(getPnlLinkButton());
		add(getBtnArrow());
		add(getPnlPlusButton());
		// In a Y_AXIS BoxLayout, children are centred only if each has CENTER_ALIGNMENT; the link
		// spacer panel keeps its default alignment.
		getBtnArrow().setAlignmentX(Component.CENTER_ALIGNMENT);
		getPnlPlusButton().setAlignmentX(Component.CENTER_ALIGNMENT);

		// ワークフローパネル番号が無い場合は通常のカーソルにする
		if (mWorkflowIndexAccessible == null) {
			getBtnArrow().setCursor(Cursor.getDefaultCursor());
		}
		
		// Each construction registers one more rollover provider, whose trigger is the arrow
		// button; the layer decides through isSensitive whether the popup may open.
		mLayerAccessor.getRolloverPopupLayer().addRolloverContentsProvider(
				new RollOver());
	}

	/**
	 * ワークフロー追加ボタン押下時イベントを設定する。
	 * 
	 * @param actionListener
	 */
	void setAddWorkflowActionListener(ActionListener actionListener) {
		mAddWorkflowActionListener = actionListener;
	}

	/**
	 * リンクボタンを含むパネルを取得する。
	 * 
	 * @return リンクボタンパネル
	 */
	private JPanel getPnlLinkButton() {
		// The null check makes this lazy, so the link provider is registered with the layer once,
		// on first call, not on every call.
		if (mPnlLinkButtonSpace == null) {
			final Icon icon = ImageLoader
					.getImageIcon(IconKeyJobDetail.JOBDETAIL_WF_LINK_22);
			// An EmptyIcon with the link icon's width and height reserves that space in the box
			// layout, leaving room above the arrow for the button the layer supplies.
			final JLabel lblSpace = new JLabel(new EmptyIcon(icon
					.getIconWidth(), icon.getIconHeight()));
			mPnlLinkButtonSpace = new JPanel(new FlowLayout(FlowLayout.CENTER,
					0, 0));
			mPnlLinkButtonSpace.add(lblSpace);
			mPnlLinkButtonSpace.setOpaque(false);

			mLayerAccessor.getOperationButtonLayer().addOperationButtonProvider(new LinkButtonProvider());

		}
		return mPnlLinkButtonSpace;
	}

	/**
	 * プラスボタンを含むパネルを取得する。
	 * 
	 * @return プラスボタンパネル
	 */
	private JPanel getPnlPlusButton() {
		// Lazy like the link panel, so the add-workflow provider is registered exactly once.
		if (mPnlPlustButtonSpace == null) {
			final Icon icon = ImageLoader
					.getImageIcon(IconKeyJobDetail.JOBDETAIL_WF_ADD_22);
			final JLabel lblSpace = new JLabel(new EmptyIcon(icon
					.getIconWidth(), icon.getIconHeight()));
			mPnlPlustButtonSpace = new JPanel(new FlowLayout(
					FlowLayout.CENTER, 0, 0));
			mPnlPlustButtonSpace.add(lblSpace);
			mPnlPlustButtonSpace.setOpaque(false);

			mLayerAccessor.getOperationButtonLayer().addOperationButtonProvider(
					new AddWorkflowButtonProvider());
		}
		return mPnlPlustButtonSpace;
	}

	private JButton getBtnArrow() {
		if (mBtnArrow == null) {
			mBtnArrow = new JButton();
			mBtnArrow.setIcon(ImageLoader
					.getImageIcon(IconKeyJobDetail.JOBDETAIL_WF_ARROW));
			mBtnArrow.setPressedIcon(ImageLoader
					.getImageIcon(IconKeyJobDetail.JOBDETAIL_WF_ARROW));
			mBtnArrow.setContentAreaFilled(false);
			mBtnArrow.setBorderPainted(false);
			// OverlayLayout stacks the overlay panel on top of the button's own arrow icon, so the
			// marker labels appear over the arrow.
			mBtnArrow.setLayout(new OverlayLayout(mBtnArrow));
			mBtnArrow.setBorder(new EmptyBorder(0, 0, 0, 0));
			// The size is read and pinned before the overlay panel is added, so the child cannot
			// later change the button's preferred or minimum size.
			mBtnArrow.setPreferredSize(mBtnArrow.getPreferredSize());
			mBtnArrow.setMinimumSize(mBtnArrow.getPreferredSize());
			mBtnArrow.setOpaque(false);
			mBtnArrow.add(getPnlOverlay());
			mBtnArrow.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

		}
		return mBtnArrow;
	}

	private JLabel getLblMail() {
		if (mLblMail == null) {
			mLblMail = new JLabel(ImageLoader.getImageIcon(
					IconKeyJobDetail.JOBDETAIL_WF_MAIL_20));
			mLblMail.setVisible(false);
		}
		return mLblMail;
	}

	private JLabel getLblHold() {
		if (mLblHold == null) {
			mLblHold = new JLabel(ImageLoader.getImageIcon(
					IconKeyJobDetail.JOBDETAIL_WF_STOP_20));
			mLblHold.setVisible(false);
		}
		return mLblHold;
	}

	private JLabel getLblWaitApprove() {
		if (mLblWaitApprove == null) {
			mLblWaitApprove = new JLabel(ImageLoader.getImageIcon(
					IconKeyJobDetail.APPROVALWAITING));
			mLblWaitApprove.setVisible(false);
		}
		return mLblWaitApprove;
	}

	/**
	 * Unqualified getPreferredSize in this method resolves to the enclosing panel's value as it
	 * stands at the moment of the first call.
	 */
	private JPanel getPnlOverlay() {
		if (mPnlOverlay == null) {
			mPnlOverlay = new JPanel();
			mPnlOverlay.setOpaque(false);
			SpringLayout layout = new SpringLayout();
			// The hold label is pinned to the top-right corner and the wait-approve label to the
			// top-left; the mail label gets no constraints, so SpringLayout places it at the
			// origin.
			layout.putConstraint(SpringLayout.EAST, getLblHold(), 0,
					SpringLayout.EAST, mPnlOverlay);
			layout.putConstraint(SpringLayout.NORTH, getLblHold(), 0,
					SpringLayout.NORTH, mPnlOverlay);
			layout.putConstraint(SpringLayout.WEST, getLblWaitApprove(), 0,
					SpringLayout.WEST, mPnlOverlay);
			layout.putConstraint(SpringLayout.NORTH, getLblWaitApprove(), 0,
					SpringLayout.NORTH, mPnlOverlay);
			mPnlOverlay.setLayout(layout);
			mPnlOverlay.setPreferredSize(getPreferredSize());
			mPnlOverlay.add(getLblMail());
			mPnlOverlay.add(getLblHold());
			mPnlOverlay.add(getLblWaitApprove());
		}
		return mPnlOverlay;
	}

	public JComponent getRepaintTarget() {
		return this;
	}

	/**
	 * Only stores the value; nothing is repainted here, so it shows at the next paint.
	 */
	public void setOpacity(float opacity) {
		this.mOpacity = opacity;
	}

	@Override
	public void paint(Graphics g) {
		Graphics2D g2d = (Graphics2D) g;
		AlphaComposite alpha;
		// Multiplying with an existing alpha makes nested fades compound: opacity 0.5 drawn where
		// the composite already has alpha 0.8 paints at 0.4.
		if (g2d.getComposite() instanceof AlphaComposite) {
			float currentAlpha = ((AlphaComposite) g2d.getComposite())
					.getAlpha();
			alpha = AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
					mOpacity * currentAlpha);
		} else {
			alpha = AlphaComposite
					.getInstance(AlphaComposite.SRC_OVER, mOpacity);
		}
		// The composite is set on the given Graphics before super.paint, so children and borders
		// are drawn with the same alpha.
		g2d.setComposite(alpha);
		super.paint(g2d);
	}

	public boolean isLinkButtoVisible() {
		return mLinkButtonVisible;
	}

	public void setLinkButtonVisible(boolean linkButtoVisible) {
		this.mLinkButtonVisible = linkButtoVisible;
	}

	private class RollOver implements RolloverPopupContentsProvider {

		/**
		 * A fresh OptionSelector is built every time the layer asks for contents, so its buttons
		 * carry no state between popups.
		 */
		public JComponent getContents() {
			return new OptionSelector();
		}

		public Component getTriggerComponent() {
			return getBtnArrow();
		}

		/**
		 * Requires the workflow index accessor, so the popup never opens for panels built without
		 * one, matching the default cursor set in the constructor.
		 */
		public boolean isSensitive() {
			return mWorkflowIndexAccessible != null
					&& ComponentUtilities.isAllAncestorsEnabled(OutputConnectionButtonPanel.this)
							&& ComponentUtilities.isAllAncestorsVisible(OutputConnectionButtonPanel.this)
							&& OutputConnectionButtonPanel.this.isVisible()
				&& OutputConnectionButtonPanel.this.isEnabled();
		}
	}

	/**
	 * Sensitive only after setLinkButtonVisible(true) and while this panel and all its ancestors
	 * are enabled and visible.
	 */
	private class LinkButtonProvider implements OperationButtonProvider {
		private Icon mIcon = ImageLoader
				.getImageIcon(IconKeyJobDetail.JOBDETAIL_WF_LINK_22);

		public ActionListener getActionListener() {
			return new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// TODO ここ実装する
					JLabel lblPlusPopup = new JLabel("(仮)リンク操作は現在未対応です");
					mLayerAccessor.getCustomPopupLayer().setPopupContents(
							lblPlusPopup);
					mLayerAccessor.getCustomPopupLayer().visiblePopup();
				}
			};
		}


		public OperationButtonLayer.HorizontalAlignment getButtonHorizontalAlignment() {
			return OperationButtonLayer.HorizontalAlignment.CENTER;
		}

		/**
		 * TOP places this button over the link spacer reserved at the top of the strip.
		 */
		public OperationButtonLayer.VerticalAlignment getButtonVerticalAlignment() {
			return OperationButtonLayer.VerticalAlignment.TOP;
		}

		public Icon getDisabledIcon() {
			return null;
		}

		public Icon getIcon() {
			return mIcon;
		}

		public Icon getPressedIcon() {
			return null;
		}

		public Icon getRolloverIcon() {
			return null;
		}

		public Component getTriggerComponent() {
			return OutputConnectionButtonPanel.this;
		}

		public boolean isSensitive() {
			return mLinkButtonVisible && ComponentUtilities.isAllAncestorsEnabled(OutputConnectionButtonPanel.this)
					&& ComponentUtilities.isAllAncestorsVisible(OutputConnectionButtonPanel.this)
					&& OutputConnectionButtonPanel.this.isEnabled()
			&& OutputConnectionButtonPanel.this.isVisible();
		}
	}

	/**
	 * Sensitive whenever this panel and its ancestors are enabled and visible; no extra flag
	 * applies.
	 */
	private class AddWorkflowButtonProvider implements OperationButtonProvider {

		private Icon mIcon = ImageLoader
				.getImageIcon(IconKeyJobDetail.JOBDETAIL_WF_ADD_22);

		public ActionListener getActionListener() {
			// Returns the listener held at call time, so a later setAddWorkflowActionListener
			// takes effect; it is null if none was ever set.
			return mAddWorkflowActionListener;
		}

		public OperationButtonLayer.HorizontalAlignment getButtonHorizontalAlignment() {
			return OperationButtonLayer.HorizontalAlignment.CENTER;
		}

		public OperationButtonLayer.VerticalAlignment getButtonVerticalAlignment() {
			// BOTTOM lines this button up with the plus spacer below the arrow.
			return OperationButtonLayer.VerticalAlignment.BOTTOM;
		}

		public Icon getDisabledIcon() {
			return null;
		}

		public Icon getIcon() {
			return mIcon;
		}

		public Icon getPressedIcon() {
			return null;
		}

		public Icon getRolloverIcon() {
			return null;
		}

		public Component getTriggerComponent() {
			return OutputConnectionButtonPanel.this;
		}

		public boolean isSensitive() {
			return ComponentUtilities.isAllAncestorsEnabled(OutputConnectionButtonPanel.this)
					&& ComponentUtilities.isAllAncestorsVisible(OutputConnectionButtonPanel.this)
					&& OutputConnectionButtonPanel.this.isEnabled()
			&& OutputConnectionButtonPanel.this.isVisible();
			}

	}

	/**
	 * Holds three option buttons but adds only wait-approve and hold to the panel, in that
	 * left-to-right order under the default FlowLayout.
	 */
	private class OptionSelector extends JPanel {
		private JButton mBtnHold = new JButton(ImageLoader
				.getImageIcon(IconKeyJobDetail.JOBDETAIL_WF_STOP_20));
		private JButton mBtnWaitApprove = new JButton(ImageLoader
				.getImageIcon(IconKeyJobDetail.APPROVALWAITING));
		private JButton mBtnMail = new JButton(ImageLoader
				.getImageIcon(IconKeyJobDetail.JOBDETAIL_WF_MAIL_20));

		public OptionSelector() {

			mBtnHold.setContentAreaFilled(false);
			mBtnHold.setBorderPainted(false);
			mBtnHold.setBorder(new EmptyBorder(0, 0, 0, 0));
			// Pinning the preferred size right after the border is cleared keeps the button at its
			// icon size.
			mBtnHold
					.setPreferredSize(mBtnHold.getPreferredSize());

			mBtnWaitApprove.setContentAreaFilled(false);
			mBtnWaitApprove.setBorderPainted(false);
			mBtnWaitApprove.setBorder(new EmptyBorder(0, 0, 0, 0));
			mBtnWaitApprove.setPreferredSize(mBtnWaitApprove
					.getPreferredSize());

			mBtnMail.setContentAreaFilled(false);
			mBtnMail.setBorderPainted(false);
			mBtnMail.setBorder(new EmptyBorder(0, 0, 0, 0));
			mBtnMail.setPreferredSize(mBtnMail
					.getPreferredSize());

			// パネルに追加
			add(mBtnWaitApprove);
			add(mBtnHold);

			// リスナの設定
			mBtnHold.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					// Looks the part up from the current section and workflow indices at click
					// time, so the toggle targets the workflow the panel represents now.
					OutputWorkFlowPart owf = mModel.getOutputWorkFlowPart(mSectionIndexAccessible.getSectionIndex(), mWorkflowIndexAccessible.getWorkflowIndex());
					if(owf != null){
						// A missing flag is first set to false, so the flip below turns null into
						// true.
						if(owf.getStopAtLast() == null){
							owf.setStopAtLast(false);
						}
						owf.setStopAtLast(!owf.getStopAtLast());

						// The marker label over the arrow follows the new flag value directly,
						// without waiting for refreshView.
						getLblHold().setVisible(owf.getStopAtLast());
					}

					// Both the custom popup and the rollover popup are closed after a choice,
					// whether or not a part was found.
					mLayerAccessor.getCustomPopupLayer().invisiblePopup();
					mLayerAccessor.getRolloverPopupLayer().invisiblePopup();

				}

			});

			mBtnWaitApprove.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					OutputWorkFlowPart owf = mModel.getOutputWorkFlowPart(mSectionIndexAccessible.getSectionIndex(), mWorkflowIndexAccessible.getWorkflowIndex());
					if(owf != null){
						// Same null-as-false rule as the hold flag: an unset approval flag becomes
						// true on the first click.
						if(owf.getUseApproval() == null){
							owf.setUseApproval(false);
						}
						// UseApprovalの値を反転させる
						owf.setUseApproval(!owf.getUseApproval());	

						// UseApprovalアイコンの表示切替を行う
						getLblWaitApprove().setVisible(owf.getUseApproval());
					}

					mLayerAccessor.getCustomPopupLayer().invisiblePopup();
					mLayerAccessor.getRolloverPopupLayer().invisiblePopup();

				}

			});

			mBtnMail.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					getLblMail().setVisible(!getLblMail().isVisible());
					mLayerAccessor.getCustomPopupLayer().invisiblePopup();
					mLayerAccessor.getRolloverPopupLayer().invisiblePopup();
				}

			});

			setOpaque(false);

		}




	}
	
	/**
	 * モデルの内容を描画に反映する
	 */
	public void refreshView() {
		// With no workflow index accessor nothing is read, and the marker labels keep whatever
		// visibility they already had.
		if (mWorkflowIndexAccessible != null) {
				// アイコンの設定「実施制御情報」「承認関連」
				OutputWorkFlowPart part = mModel.getOutputWorkFlowPart(
						mSectionIndexAccessible.getSectionIndex(),
						mWorkflowIndexAccessible.getWorkflowIndex());
				if (part != null) {
					// nullの場合にはデフォルト値を指定する
					boolean useApproval = null == part.getUseApproval() ? false
							: part.getUseApproval();
					boolean stopAtLast = null == part.getStopAtLast() ? false
							: part.getStopAtLast();

					// Only the approval and hold markers are synced from the model; the mail
					// label's visibility is not touched here.
					getLblWaitApprove().setVisible(useApproval);
					getLblHold().setVisible(stopAtLast);
				}
		}
	}
}
