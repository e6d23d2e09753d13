/*
 * Registers the two anchor-window actions under string keys, created without a provider, and later
 * attaches one window as the provider of both. Call setAnchorWindow before the actions run, or
 * they have no provider.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.anchor.action;

import javax.swing.ActionMap;

import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.actionmap.JFWActionMap;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.anchor.AnchorWindow;

/**
 * アンカーウィンドウ用のアクションマップ
 */
public class AnchorActionMap extends JFWActionMap {

	public static final String ACTION_INSERT_OBJECT = "ACTION_INSERT_OBJECT";

	public static final String ACTION_SET_OBJECT_LOCATION = "ACTION_SET_OBJECT_LOCATION";

	/**
	 * setAnchorWindow walks this array and casts each entry to AnchorAction, so every key listed
	 * here must be put with an AnchorAction in the constructor.
	 */
	public static final String[] ALL_ACTION = new String[]{
			ACTION_INSERT_OBJECT,
			ACTION_SET_OBJECT_LOCATION,
	};

	/**
	 * コンストラクタ
	 * @param parent
	 */
	public AnchorActionMap(ActionMap parent) {
		super(parent);
		// Null providers are placeholders until setAnchorWindow injects the window.
		put(ACTION_INSERT_OBJECT, new ShowAnchorInfoAction(null));
		put(ACTION_SET_OBJECT_LOCATION, new SetObjectLocationAction(null));
	}

	public void setAnchorWindow(AnchorWindow anchorInfoProvider) {
		for (int i = 0; i < ALL_ACTION.length; i++) {
			((AnchorAction) get(ALL_ACTION[i])).setAnchorInfoProvider(anchorInfoProvider);
		}
	}

}
