/*
 * Renames imposition templates through AbstractRenameResourceImageAction, supplying the same name
 * byte limit, temporary folder and language resource as the copy action. It uses
 * ResourceImpCopyResponse built with true where the copy action passes false, and logs under
 * "eqlog.ImpTemplate.Rename". Enablement also excludes templates shown in a HistoryTablePanel.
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
import jp.co.pelvalix.equios.ui.feature.pmngdialog.action.AbstractRenameResourceImageAction;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.AbstractResourceImageOperationResponse;

/**
 * 面付けテンプレートの名前変更を表すクラスです. <br>
 * 
 */
public class RenameResourceImpAction extends AbstractRenameResourceImageAction {

	/**
	 * コンストラクタ<br>
	 * 
	 * @param panel
	 *            パネル
	 * @param key
	 *            認可キー
	 */
	public RenameResourceImpAction(AbstractImpManagerPanel panel, AuthorizationKey key) {
		super(panel, key);
		// Starts disabled; the overridden setEnabled runs enabled() against the panel set by
		// super.
		setEnabled(false);
	}

	public RenameResourceImpAction(AbstractImpManagerPanel panel, AuthorizationKey key, String name) {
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
		// The byte limit comes from the same "max.byte.length.imp.name" property as in the copy
		// action, so both enforce one limit.
		return SysResourceHolder.getCommonResource().getPropertyInt("max.byte.length.imp.name");
	}

	@Override
	protected String getTempFolderPath() {
		// Same canonical temporary folder path as CopyResourceImpAction.getTempFolderPath.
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
		// The same response type as the copy action, built with true instead of false.
		return new ResourceImpCopyResponse(true);
	}

	@Override
	public void setEnabled(boolean enable) {
		super.setEnabled(enable && enabled());
	}

	protected boolean enabled() {
		// Templates shown in a HistoryTablePanel cannot be renamed.
		if (getTargetDirectoryPanel() instanceof HistoryTablePanel) {
			return false;
		} else {
			return true;
		}
	}

	/** {@inheritDoc} */
	@Override
	protected void writeOperationLog(ArrayList<String> inNameArr) {
		// The name list is converted to an array sized to the list before logging, so an empty
		// list logs an empty name array.
		writeOperationLog("Imposition Template", "eqlog.ImpTemplate.Rename", inNameArr.toArray(new String[inNameArr.size()]), "copy imposition template");
	}
}
