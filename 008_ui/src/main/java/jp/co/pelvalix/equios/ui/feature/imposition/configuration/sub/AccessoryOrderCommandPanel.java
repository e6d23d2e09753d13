/*
 * Holds the six icon buttons for moving entries between layers and within an order. Each button is
 * created lazily by its getter with an icon and a tooltip, but no action. init adds them in a
 * fixed sequence to the JPanel's default FlowLayout, so they appear left to right as To Upper, To
 * Lower, Top, Up, Down, Bottom. Because each getter returns the same instance on later calls, the
 * owning panel can bind actions to the buttons that init already added.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.configuration.sub;

import javax.swing.Icon;
import javax.swing.JPanel;

import jp.co.pelvalix.equios.ui.common.bean.button.JButtonExAction;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.resource.icon.feature.imposition.IconKeyImposition;

/**
 * 刷版物設定で並び順変更のコマンドを持つパネルです。
 *
 */
public class AccessoryOrderCommandPanel extends JPanel {
	/**
	 * Each field stays null until its getter first runs, which init triggers in the constructor.
	 */
	private JButtonExAction mBtnUpOrder;
	private JButtonExAction mBtnDownOrder;
	private JButtonExAction mBtnTopOrder;
	private JButtonExAction mBtnBottomOrder;
	private JButtonExAction mBtnToUpperLayer;
	private JButtonExAction mBtnToLowerLayer;

	/**
	 * コンストラクタです。
	 */
	public AccessoryOrderCommandPanel() {
		init();
	}

	/**
	 * Changing the call order here changes the on-screen order of the buttons.
	 */
	private void init() {
		add(getBtnToUpperLayer());
		add(getBtnToLowerLayer());
		add(getBtnTopOrder());
		add(getBtnUpOrder());
		add(getBtnDownOrder());
		add(getBtnBottomOrder());
	}

	/**
	 * The same lazy pattern repeats in every getter below: build once with an icon from
	 * ImageLoader, set a localized tooltip, and return the cached button afterwards.
	 */
	public JButtonExAction getBtnUpOrder() {
		if(mBtnUpOrder == null) {
			Icon icon = ImageLoader.getImageIcon(IconKeyImposition.ACC_LAYER_UP_16);
			mBtnUpOrder = new JButtonExAction(icon);
			// The tooltip is read from the resource once, when the button is created, and is not
			// refreshed later.
			mBtnUpOrder.setToolTipText(getResource().getProperty("word.ToUp"));
		}
		return mBtnUpOrder;
	}

	public JButtonExAction getBtnDownOrder() {
		if(mBtnDownOrder == null) {
			Icon icon = ImageLoader.getImageIcon(IconKeyImposition.ACC_LAYER_DOWN_16);
			mBtnDownOrder = new JButtonExAction(icon);
			mBtnDownOrder.setToolTipText(getResource().getProperty("word.ToDown"));
		}
		return mBtnDownOrder;
	}

	public JButtonExAction getBtnTopOrder() {
		if(mBtnTopOrder == null) {
			Icon icon = ImageLoader.getImageIcon(IconKeyImposition.ACC_LAYER_TOP_16);
			mBtnTopOrder = new JButtonExAction(icon);
			mBtnTopOrder.setToolTipText(getResource().getProperty("word.ToTop"));
		}
		return mBtnTopOrder;
	}

	public JButtonExAction getBtnBottomOrder() {
		if(mBtnBottomOrder == null) {
			Icon icon = ImageLoader.getImageIcon(IconKeyImposition.ACC_LAYER_BOTTOM_16);
			mBtnBottomOrder = new JButtonExAction(icon);
			mBtnBottomOrder.setToolTipText(getResource().getProperty("word.ToBottom"));
		}
		return mBtnBottomOrder;
	}

	public JButtonExAction getBtnToUpperLayer() {
		if(mBtnToUpperLayer == null) {
			Icon icon = ImageLoader.getImageIcon(IconKeyImposition.ACC_TOUPPER_LAYER_16);
			mBtnToUpperLayer = new JButtonExAction(icon);
			mBtnToUpperLayer.setToolTipText(getResource().getProperty("word.ToUpperLayer"));
		}
		return mBtnToUpperLayer;
	}

	public JButtonExAction getBtnToLowerLayer() {
		if(mBtnToLowerLayer == null) {
			Icon icon = ImageLoader.getImageIcon(IconKeyImposition.ACC_TOLOWER_LAYER_16);
			mBtnToLowerLayer = new JButtonExAction(icon);
			mBtnToLowerLayer.setToolTipText(getResource().getProperty("word.ToLowerLayer"));
		}
		return mBtnToLowerLayer;
	}

	/**
	 * Looks up the resource by path on each call instead of caching it, so every getter reads from
	 * the same language file.
	 */
	protected LangResource getResource() {
		return LangResourceHolder.getResource("/feature/imposition/imposition.res");
	}
}
