/*
 * Takes the provider's current anchor model, makes a copy of it, and asks the provider's current
 * layout document to position objects by that copy. Errors from the document are reported in error
 * dialogs instead of propagating.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.anchor.action;

import java.awt.event.ActionEvent;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.FWObjectUtil;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ILayoutDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.IAnchorInfoProvider;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.anchor.AnchorModel;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.util.UiUtil;

/**
 * アンカーモデルに従ってオブジェクトの位置を設定するアクション
 */
public class SetObjectLocationAction extends AnchorAction {

	/**
	 * コンストラクタ
	 */
	public SetObjectLocationAction(IAnchorInfoProvider provider) {
		super(provider, "", -1);
	}

	@Override
	protected void syncActionPerformed(ActionEvent event) {
		// Runs as a no-op while no provider is attached, for example before
		// AnchorActionMap.setAnchorWindow has been called.
		IAnchorInfoProvider provider = getAnchorInfoProvider();
		if (provider == null) {
			return;
		}
		// アンカーモデルを複製する。
		AnchorModel model = (AnchorModel) getAnchorModel();
		// The cast requires the provider's model to be an AnchorModel. The document receives the
		// object returned by cloneObject, built into a fresh AnchorModel, not the provider's own
		// model.
		model = model.cloneObject(new AnchorModel());
		// The document is looked up after the copy is made; with no current document the action
		// ends silently.
		ILayoutDocument doc = provider.getCurrentLayoutDocument();
		if (doc == null) {
			return;
		}
		try {
			doc.setObjectLocation(model);
		} catch (ServiceException e) {
			SystemManager.message().showErrorMessageDialog(SystemManager.window().getDialog(), e,
					"title.Error.InputPosition");
		} catch (Exception e) {
			SystemManager.message().showErrorMessageDialog(SystemManager.window().getDialog(),"title.Error.InputPosition",
					"msg.err.UnexceptedError");
		}
	}

	@SuppressWarnings("unused")
	private boolean isContainPageBox(IFWObject[] objects) {
		if (UiUtil.isEmpty(objects)) {
			return false;
		}
		if (FWObjectUtil.isContain(objects, "PageBox")) {
			return true;
		}
		for (int i = 0; i < objects.length; i++) {
			if (objects[i].isSerchChildObject("PageBox")) {
				return true;
			}
		}
		return false;
	}

}
