/*
 * Shows a horizontal row of icon buttons on a rounded gradient panel, each bound to one input
 * workflow entry of the shared WorkflowModel, chosen by the index given to setInputWorkflowIndex.
 * The ticket button's listener reads that entry's target ID and writes the chosen ticket back into
 * it. The colour button stays hidden until setUseEachWorkflowColorSetting(true); its listener
 * reads and writes the entry's colour spec name. refresh builds both tooltips from the same entry,
 * so the index must be set before refresh or a button press, and paint scales drawing by the
 * opacity from setOpacity.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.workflow;

import java.awt.AlphaComposite;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Window;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.InputWorkFlow;
import jp.co.pelvalix.equios.ui.common.animation.OpacityRepaintable;
import jp.co.pelvalix.equios.ui.common.design.RoundRectPanelUI;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.resource.icon.feature.jobdetail.IconKeyJobDetail;

/**
 * 入力ワークフローのパネルです。
 *
 */
class InputWorkflowPanel extends JPanel implements OpacityRepaintable, InputWorkflowIndexAccessible {

	/**
	 * Shared with both inner listeners; each lookup calls
	 * getInputWorkFlow(getInputWorkflowIndex()) at that moment, so it uses whatever index is
	 * current then, not the one at construction.
	 */
	private WorkflowModel mModel;

	// インデックス
	private int mIndex;

	// 高速化モード
	@SuppressWarnings("unused")
	private boolean mFastMode;

	// 透明度
	private float mOpacity=1.0f;

	// ルール設定ボタン
	private JButton mBtnRule;

	// チケット選択ボタン
	private JButton mBtnTicket;

	// カラー設定ボタン
	private JButton mBtnColor;

	// 言語リソース
	private LangResource mResource =
		LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res");

	// レイヤアクセサ
	private LayerAccessor mLayerAccessor;

	/**
	 * コンストラクタです。
	 *
	 * @param layerAccessor
	 * @param model
	 */
	public InputWorkflowPanel(LayerAccessor layerAccessor, WorkflowModel model) {

		// Both fields must be assigned before the buttons are built, because the listener
		// constructors pass mModel and mLayerAccessor to their superclasses; built earlier, they
		// would receive null.
		mLayerAccessor = layerAccessor;

		mModel = model;
		// BoxLayout skips invisible children, so the hidden colour button adds no width to the
		// preferred size taken below.
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

		// カスタムUIの設定
		RoundRectPanelUI ui = new RoundRectPanelUI();
		ui.setGradientTop(UIConstraints.GRAD_TOP);
		ui.setGradientBottom(UIConstraints.GRAD_BOTTOM);
		setUI(ui);

		// 各ボタンをパネルに設定
		add(getBtnRule());
		add(getBtnTicket());
		add(getBtnColor());

		// 最大サイズを決定
		setMaximumSize(getPreferredSize());

		// カーソル形状の設定
		setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));

	}

	/**
	 * ルール設定ボタンを返します。
	 */
	private JButton getBtnRule() {
		if (mBtnRule == null) {
			mBtnRule = new JButton(ImageLoader.getImageIcon(IconKeyJobDetail.JOBDETAIL_WF_RULE));
			// Icon-only look: no painted border or filled background, a 5-pixel empty margin, and
			// a hand cursor that overrides the panel's move cursor.
			mBtnRule.setBorderPainted(false);
			mBtnRule.setContentAreaFilled(false);
			mBtnRule.setBorder(new EmptyBorder(5, 5, 5, 5));

			// カーソルの形状
			mBtnRule.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		}
		return mBtnRule;
	}

	/**
	 * チケット選択ボタンを返します。
	 */
	private JButton getBtnTicket() {
		if (mBtnTicket == null) {
			mBtnTicket = new JButton(ImageLoader.getImageIcon(IconKeyJobDetail.JOBDETAIL_WF_TICKET_INPUT));
			mBtnTicket.setBorderPainted(false);
			mBtnTicket.setContentAreaFilled(false);
			mBtnTicket.setBorder(new EmptyBorder(5, 5, 5, 5));

			// カーソルの形状
			mBtnTicket.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			// The null check means the listener is attached once, however often getBtnTicket is
			// called.
			mBtnTicket.addActionListener(new InputTicketActionListener());

		}
		return mBtnTicket;
	}

	/**
	 * カラー設定ボタンを返します。
	 */
	private JButton getBtnColor() {
		if (mBtnColor == null) {
			mBtnColor = new JButton(ImageLoader.getImageIcon(IconKeyJobDetail.JOBDETAIL_WF_COLOR));
			mBtnColor.setBorderPainted(false);
			mBtnColor.setContentAreaFilled(false);
			mBtnColor.setBorder(new EmptyBorder(5, 5, 5, 5));

			// 非表示
			mBtnColor.setVisible(false);

			// カーソルの形状
			mBtnColor.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			mBtnColor.addActionListener(new ColorActionListener());
		}
		return mBtnColor;
	}

	void setUseEachWorkflowColorSetting(boolean enabled) {
		getBtnColor().setVisible(enabled);

		// Clearing each size first makes getPreferredSize ask the layout again, now with or
		// without the colour button; the result is then pinned as preferred, maximum and minimum
		// so the enclosing layout neither stretches nor squeezes the panel.
		setPreferredSize(null);
		setPreferredSize(getPreferredSize());
		setMaximumSize(null);
		setMaximumSize(getPreferredSize());
		setMinimumSize(null);
		setMinimumSize(getPreferredSize());

		// Lets the parent lay out again at the new width.
		revalidate();
		repaint();
	}

	/**
	 * リペイント対象を返します。
	 */
	public JComponent getRepaintTarget() {
		return this;
	}

	/**
	 * 透明度を設定します。
	 */
	public void setOpacity(float opacity) {
		// Only stored; it shows on the next paint, so getRepaintTarget() must be repainted.
		// AlphaComposite.getInstance rejects values outside 0 to 1.
		mOpacity = opacity;
	}

	/**
	 * 再描画処理です。
	 * 透明度を設定します。
	 */
	@Override
	public void paint(Graphics g) {
		// Works on a copy so the composite change does not leak into the caller's Graphics.
		Graphics2D g2d = (Graphics2D) g.create();
		if (g2d.getComposite() instanceof AlphaComposite) {
			// An ancestor already drawing translucently is multiplied in: incoming alpha 0.5 with
			// mOpacity 0.4 gives 0.2.
			float composite = ((AlphaComposite) g2d.getComposite()).getAlpha();
			g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, composite * mOpacity));
		} else {
			g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, mOpacity));
		}
		// Passing the copy makes the child buttons translucent too.
		super.paint(g2d);
	}

	/**
	 * インデックスを返します。
	 */
	public int getInputWorkflowIndex() {
		return mIndex;
	}

	/**
	 * インデックスを設定します。
	 */
	public void setInputWorkflowIndex(int index) {
		mIndex = index;
	}

	/**
	 * 更新処理を行います。
	 */
	void refresh() {
		// Reads the entry at the current index, which must exist in the model; the colour tooltip
		// is set even while its button is hidden.
		getBtnTicket().setToolTipText("チケット名: " + mModel.getInputWorkFlow(getInputWorkflowIndex()).getTargetID());
		getBtnColor().setToolTipText("カラー設定名: " + mModel.getInputWorkFlow(getInputWorkflowIndex()).getInputColorSpecName());
	}

	/**
	 * 入力ワークフロー用のチケット選択ボタンに対応するリスナです。
	 *
	 */
	private class InputTicketActionListener extends TicketActionListener {

		public InputTicketActionListener() {
			super(mModel, mLayerAccessor);
		}

		@Override
		String getCurrentTicketName() {
			return mModel.getInputWorkFlow(getInputWorkflowIndex()).getTargetID();
		}

		@Override
		List<String> getOtherTicketNames() {

			// 現在の値を含むチケット名の一覧
			InputWorkFlow workflow = mModel.getInputWorkFlow(getInputWorkflowIndex());
			// remove below acts on the very list returned here.
			List<String> names = mModel.getInputTicketNames();

			// 現在の値がチケットで、かつ空でない場合
			if ("Ticket".equals(workflow.getType()) && workflow.getTargetID() != null && workflow.getTargetID().length() > 0) {

				// 現在の値を除外
				names.remove(workflow.getTargetID());
			}

			return names;
		}

		@Override
		Window getWindow() {
			return SwingUtilities.getWindowAncestor(InputWorkflowPanel.this);
		}

		@Override
		int getTitcketType() {
			// 入力ワークフロー用のタイプ
			return 25;
		}

		@Override
		void finishUpdateTicket(String selectedTicket, String selectedProcess) {

			// 設定を保存
			InputWorkFlow workflow = mModel.getInputWorkFlow(getInputWorkflowIndex());
			// Type is set to "Ticket" so later calls to getOtherTicketNames exclude this target
			// again.
			workflow.setType("Ticket");
			workflow.setTargetID(selectedTicket);
			workflow.setProcessList(selectedProcess);

		}
	}


	/**
	 * カラーボタンのリスナです。
	 *
	 */
	private class ColorActionListener extends InputColorActionListener {

		public ColorActionListener() {
			super(mModel, mLayerAccessor);
		}

		@Override
		String getColorSpecName() {
			return mModel.getInputWorkFlow(getInputWorkflowIndex()).getInputColorSpecName();
		}

		@Override
		Window getWindow() {
			return SwingUtilities.getWindowAncestor(InputWorkflowPanel.this);
		}

		@Override
		void setColorSpecName(String name) {
			mModel.getInputWorkFlow(getInputWorkflowIndex()).setInputColorSpecName(name);
		}
	}
}
