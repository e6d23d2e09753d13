/*
 * Base for actions that work against an anchor-info provider, which is held in a field and can be
 * replaced after construction. Subclasses read it through getAnchorInfoProvider or getAnchorModel,
 * which tolerate an unset provider.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.anchor.action;

import javax.swing.Icon;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IAnchorInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.IAnchorInfoProvider;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.action.JFWAction;

/**
 * アンカー情報プロバイダを参照するアクションの抽象クラス
 */
public abstract class AnchorAction extends JFWAction {

	/**
	 * Null until a provider is passed to a constructor or setAnchorInfoProvider; subclasses must
	 * check before using it directly.
	 */
	private IAnchorInfoProvider anchorInfoProvider;
	
	/**
	 * コンストラクタ
	 */
	public AnchorAction(IAnchorInfoProvider provider, String name,
			int visibility) {
		super(name, visibility);
		anchorInfoProvider = provider;
	}

	/**
	 * コンストラクタ
	 */
	public AnchorAction(IAnchorInfoProvider provider, String name, Icon icon,
			int visibility) {
		super(name, icon, visibility);
		anchorInfoProvider = provider;
	}

	public void setAnchorInfoProvider(IAnchorInfoProvider anchorInfoProvider) {
		this.anchorInfoProvider = anchorInfoProvider;
	}

	public IAnchorInfoProvider getAnchorInfoProvider() {
		return anchorInfoProvider;
	}
	public IAnchorInfo getAnchorModel() {
		// Returns null instead of failing when no provider is attached yet.
		if (anchorInfoProvider == null) {
			return null;
		}
		return anchorInfoProvider.getAnchorModel();
	}

}
