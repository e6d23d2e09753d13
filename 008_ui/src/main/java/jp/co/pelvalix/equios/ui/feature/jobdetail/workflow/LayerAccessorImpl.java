/*
 * Builds six overlay layers once, keeps them in a list, and keeps them exclusive. Every layer
 * except the operation button layer gets a listener: when its layer is shown, it disables every
 * other listed layer, and when hidden, it enables them again. The getters create layers lazily, so
 * the constructor calls them to fill the list and later calls return the same instances.
 * setEnabledAll sets all six at once.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.workflow;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

import jp.co.pelvalix.equios.ui.common.bean.layer.CustomPopupLayer;
import jp.co.pelvalix.equios.ui.common.bean.layer.DragImageRendererLayer;
import jp.co.pelvalix.equios.ui.common.bean.layer.LightBoxDialogLayer;
import jp.co.pelvalix.equios.ui.common.bean.layer.OperationButtonLayer;
import jp.co.pelvalix.equios.ui.common.bean.layer.RolloverMessageLayer;
import jp.co.pelvalix.equios.ui.common.bean.layer.RolloverPopupLayer;

/**
 * レイヤのアクセサの実装です。
 *
 */
class LayerAccessorImpl implements LayerAccessor {

	// カスタムポップアップレイヤ
	private CustomPopupLayer mCustomPopupLayer;

	// ドラッグイメージレイヤ
	private DragImageRendererLayer mDragImageRendererLayer;

	// ライトボックスレイヤ
	private LightBoxDialogLayer mLightBoxDialogLayer;

	// ロールオーバーメッセージレイヤ
	private RolloverMessageLayer mRolloverMessageLayer;

	// ロールオーバーポップアップレイヤ
	private RolloverPopupLayer mRolloverPopupLayer;

	// オペレーションボタンレイヤ
	private OperationButtonLayer mOperationButtonLayer;

	// レイヤの一覧
	private List<JComponent> mLayers = new ArrayList<JComponent>();

	/**
	 * コンストラクタです。
	 */
	public LayerAccessorImpl() {

		// レイヤの追加
		mLayers.add(getCustomPopupLayer());
		// mLayers is set in its field initializer before this body runs, so the listeners added by
		// these getters always see the list.
		mLayers.add(getDragImageRendererLayer());
		mLayers.add(getLightBoxLayer());
		mLayers.add(getOperationButtonLayer());
		mLayers.add(getRolloverMessageLayer());
		mLayers.add(getRolloverPopupLayer());
	}

	/**
	 * No ExclusivelyEnableSetter here, so showing or hiding this layer leaves the others alone,
	 * though the other layers still enable and disable it.
	 */
	@Override
	public OperationButtonLayer getOperationButtonLayer() {
		if (mOperationButtonLayer == null) {
			mOperationButtonLayer = new OperationButtonLayer();
		}
		return mOperationButtonLayer;
	}

	@Override
	public CustomPopupLayer getCustomPopupLayer() {
		if (mCustomPopupLayer == null) {
			mCustomPopupLayer = new CustomPopupLayer();
			mCustomPopupLayer.addComponentListener(new ExclusivelyEnableSetter(mCustomPopupLayer));
		}
		return mCustomPopupLayer;
	}

	@Override
	public DragImageRendererLayer getDragImageRendererLayer() {
		if (mDragImageRendererLayer == null) {
			mDragImageRendererLayer = new DragImageRendererLayer();
			mDragImageRendererLayer.addComponentListener(new ExclusivelyEnableSetter(mDragImageRendererLayer));
		}
		return mDragImageRendererLayer;
	}

	@Override
	public LightBoxDialogLayer getLightBoxLayer() {
		if (mLightBoxDialogLayer == null) {
			mLightBoxDialogLayer = new LightBoxDialogLayer();
			mLightBoxDialogLayer.addComponentListener(new ExclusivelyEnableSetter(mLightBoxDialogLayer));
		}
		return mLightBoxDialogLayer;
	}

	@Override
	public RolloverMessageLayer getRolloverMessageLayer() {
		if (mRolloverMessageLayer == null) {
			mRolloverMessageLayer = new RolloverMessageLayer();
			mRolloverMessageLayer.addComponentListener(new ExclusivelyEnableSetter(mRolloverMessageLayer));
		}
		return mRolloverMessageLayer;
	}

	@Override
	public RolloverPopupLayer getRolloverPopupLayer() {
		if (mRolloverPopupLayer == null) {
			mRolloverPopupLayer = new RolloverPopupLayer();
			mRolloverPopupLayer.addComponentListener(new ExclusivelyEnableSetter(mRolloverPopupLayer));
		}
		return mRolloverPopupLayer;
	}

	/**
	 * Sets every listed layer, including any currently shown, with no regard to the exclusive
	 * state.
	 */
	@Override
	public void setEnabledAll(boolean enabled) {
		for (JComponent layer : mLayers) {
			layer.setEnabled(enabled);
		}
	}

	/**
	 * 各レイヤの有効/無効を排他的に設定するリスナです。
	 *
	 */
	private class ExclusivelyEnableSetter extends ComponentAdapter {

		/**
		 * The layer this listener watches; it is skipped when the others are switched.
		 */
		private JComponent mComponent;

		public ExclusivelyEnableSetter(JComponent component) {
			mComponent = component;
		}

		/**
		 * Enables all other layers unconditionally, even ones that were disabled before this layer
		 * appeared: if A is shown and then B, hiding B re-enables A and the rest.
		 */
		@Override
		public void componentHidden(ComponentEvent e) {

			// 非表示になったレイヤ以外の
			// 他のレイヤのコントロールを有効にする
			for (JComponent layer : mLayers) {
				// Identity comparison, since each layer is a distinct instance in the list.
				if (layer != mComponent) {
					layer.setEnabled(true);
				}
			}
		}

		@Override
		public void componentShown(ComponentEvent e) {

			// 可視化したレイヤ以外の
			// 他のレイヤのコントロールを無効にする
			for (JComponent layer : mLayers) {
				if (layer != mComponent) {
					layer.setEnabled(false);
				}
			}
		}
	}

}
