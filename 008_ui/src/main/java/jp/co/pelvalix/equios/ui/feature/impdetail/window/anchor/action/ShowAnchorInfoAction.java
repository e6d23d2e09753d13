/*
 * Hands a layout document, stored beforehand by setLayoutDocument, to the anchor window that acts
 * as this action's provider.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.anchor.action;

import java.awt.event.ActionEvent;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ILayoutDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.IAnchorInfoProvider;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.anchor.AnchorWindow;

/**
 * アンカーウィンドウにレイアウト文書を設定するアクション
 */
public class ShowAnchorInfoAction extends AnchorAction {

	/**
	 * Null until setLayoutDocument is called; a null value is forwarded to the window as is.
	 */
	private ILayoutDocument doc;

	/**
	 * コンストラクタ
	 * 
	 * @param provider
	 */
	public ShowAnchorInfoAction(IAnchorInfoProvider provider) {
		super(provider, "", -1);
	}

	/**
	 * The provider must be an AnchorWindow, because it is cast before its setLayoutDocument is
	 * called.
	 */
	@Override
	protected void syncActionPerformed(ActionEvent event) {
		((AnchorWindow) getAnchorInfoProvider()).setLayoutDocument(doc);
	}

	public void setLayoutDocument(ILayoutDocument doc) {
		this.doc = doc;
	}

}
