/*
 * Copies imposition templates by supplying the imposition-specific settings that the generic copy
 * action in AbstractCopyResourceImageAction asks for: a name byte limit, a temporary folder, a
 * language resource, a response object and an operation-log entry. Every setEnabled call,
 * including the one each constructor makes, goes through the override, which also requires that
 * the target directory panel is not a HistoryTablePanel.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.imposition.action;

import java.io.File;
import java.util.ArrayList;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.AbstractImpManagerPanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.imposition.collaborator.HistoryTablePanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.imposition.response.ResourceImpCopyResponse;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.action.AbstractCopyResourceImageAction;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.AbstractResourceImageOperationResponse;

/**
 * 
 * 面付けテンプレートのコピーを表すクラスです. <br>
 * 
 */
public class CopyResourceImpAction extends AbstractCopyResourceImageAction {

	/**
	 * コンストラクタ<br>
	 * 
	 * @param panel
	 *            パネル
	 * @param key
	 *            認可キー
	 */
	public CopyResourceImpAction(AbstractImpManagerPanel panel, AuthorizationKey key) {
		super(panel, key);
		// Starts disabled; because setEnabled is overridden, this call already runs enabled()
		// against the panel passed to super.
		setEnabled(false);
	}

	public CopyResourceImpAction(AbstractImpManagerPanel panel, AuthorizationKey key, String name) {
		super(panel, key, name);
		setEnabled(false);
	}

	@Override
    protected String getClassName() {
		return CopyResourceImpAction.class.getSimpleName();
	}

	/** {@inheritDoc} */
	@Override
    protected int getMaxByteLengthOfName() {
		// The limit is read from the common system resource on every call, so a change to
		// "max.byte.length.imp.name" applies to the next check.
		return SysResourceHolder.getCommonResource().getPropertyInt("max.byte.length.imp.name");
	}

	@Override
    protected String getTempFolderPath() {
		// Built from the client work temp directory plus the "tempfolder.NewImpositionTemplate"
		// subfolder, with a trailing separator, then made canonical.
		return ClientConfigMap.getCanonicalPath(ClientConfigMap.getWorkDirTemp() + File.separator
				+ getSyeResource().getPropertyString("tempfolder.NewImpositionTemplate") + File.separator);
	}

	/** {@inheritDoc} */
	@Override
    protected LangResource getLangResource() {
		return LangResourceHolder.getResource("/feature/impositionmgr/impositionmgr.res");
	}

	/** {@inheritDoc} */
	@Override
    protected AbstractResourceImageOperationResponse createResponse() {
		// The copy response is built with false; RenameResourceImpAction builds the same response
		// type with true.
		return new ResourceImpCopyResponse(false);
	}

	@Override
	public void setEnabled(boolean enable) {
		// Both conditions must hold: a request to enable is refused while enabled() is false, and
		// setEnabled(false) always disables.
		super.setEnabled(enable && enabled());
	}

	protected boolean enabled() {
		// Templates shown in a HistoryTablePanel cannot be copied.
		if (getTargetDirectoryPanel() instanceof HistoryTablePanel) {
			return false;
		} else {
			return true;
		}
	}

	/** {@inheritDoc} */
	@Override
	protected void writeOperationLog(ArrayList<String> inNameArr) {
		// The name list is turned into an array sized to the list, so an empty list logs an empty
		// name array.
		writeOperationLog("Imposition Template", "eqlog.ImpTemplate.Copy", inNameArr.toArray(new String[inNameArr.size()]), "copy imposition template");
	}
}
