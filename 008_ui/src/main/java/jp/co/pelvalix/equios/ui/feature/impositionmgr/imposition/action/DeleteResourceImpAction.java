/*
 * Deletes imposition templates by filling in the hooks of AbstractDeleteResourceImageAction with
 * imposition-specific logging, response and language resource. canDelete accepts every template
 * and enabled() always returns true, so whether the action is enabled depends only on the value
 * passed to setEnabled.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.imposition.action;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.AbstractImpManagerPanel;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.action.AbstractDeleteResourceImageAction;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.AbstractResourceImageOperationResponse;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.ResourceImageDeleteResponse;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;

/**
 * 面付けテンプレートの削除を表すクラスです. <br>
 * 
 */
public class DeleteResourceImpAction extends AbstractDeleteResourceImageAction {

	/**
	 * コンストラクタ<br>
	 * 
	 * @param panel
	 *            パネル
	 * @param key
	 *            認可キー
	 */
	public DeleteResourceImpAction(AbstractImpManagerPanel panel, AuthorizationKey key) {
		super(panel, key);
		// Starts disabled until a later setEnabled(true).
		setEnabled(false);
	}

	public DeleteResourceImpAction(AbstractImpManagerPanel panel, AuthorizationKey key, String name) {
		super(panel, key, name);
		setEnabled(false);
	}

	@Override
    protected String getClassName() {
		return DeleteResourceImpAction.class.getSimpleName();
	}

	/** {@inheritDoc} */
	@Override
	protected boolean canDelete(ResourceImage inResource) {
		// Every selected template passes this check; no per-resource rule applies here.
		return true;
	}

	/** {@inheritDoc} */
	@Override
	protected void writeOperationLog(String[] inNameList) {
		// The names given by the base action are logged unchanged under
		// "eqlog.ImpTemplate.Delete".
		writeOperationLog("Imposition Template", "eqlog.ImpTemplate.Delete", inNameList, "delete imposition template");
	}

	/** {@inheritDoc} */
	@Override
	protected AbstractResourceImageOperationResponse createResponse() {
		// A plain delete response, with no renamer or flag attached.
		return new ResourceImageDeleteResponse();
	}

	/** {@inheritDoc} */
	@Override
	protected LangResource getLangResource() {
		return LangResourceHolder.getResource("/feature/impositionmgr/impositionmgr.res");
	}

	@Override
	public void setEnabled(boolean enable) {
		// Because enabled() always returns true, the result equals the enable argument.
		super.setEnabled(enable && enabled());
	}

	protected boolean enabled() {
		return true;
	}
}
