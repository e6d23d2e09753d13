/*
 * Adapts the generic rename-resource action to plate/sheet templates. It supplies a byte limit for
 * names, a temporary working folder under the client work directory, the imposition-manager
 * language resource, a response bound to the owning template manager panel, and the operation-log
 * entry. The base class runs the rename and calls these hooks. The action starts disabled, and
 * every enable request is ANDed with enabled().
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.mediatpl.action;

import java.io.File;
import java.util.ArrayList;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.AbstractImpManagerPanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mediatpl.dialog.MediaTplManagerPanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mediatpl.response.ResourceMediaTplCopyResponse;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.action.AbstractRenameResourceImageAction;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.AbstractResourceImageOperationResponse;

/**
 * Template管理パネルの名前の変更ボタンのアクションクラス
 */
public class RenameResourceMediaTplAction extends AbstractRenameResourceImageAction {

	/**
	 * コンストラクタ
	 *
	 * @param panel パネル
	 * @param authKey AuthorizationKey
	 */
	public RenameResourceMediaTplAction(final AbstractImpManagerPanel panel,
			final AuthorizationKey authKey) {

		super(panel ,authKey);
		// Starts disabled; since enabled() returns true, a later setEnabled(true) call alone turns
		// it on.
		this.setEnabled(false);
	}

	/**
	 * <span lang='ja'>コンストラクタ<br>
	 * リソースからShortKeyを指定して変更するためのコンストラクタ<br>
	 *
	 * </span>
	 *
	 * <span lang='en'>Constructor<br>
	 *
	 * Constructor to change the short key specification reference from resource</span>
	 *
   * @param panel panel
   * @param authKey AuthorizationKey
   * @param key key
   */
  public RenameResourceMediaTplAction(AbstractImpManagerPanel panel, AuthorizationKey authKey, String key) {
    super(panel ,authKey, key);
    this.setEnabled(false);

  }

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected String getClassName() {
		return (CopyResourceMediaTplAction.class.getSimpleName());
	}

	/**
	 * {@inheritDoc}
	 *
	 * <span lang='ja'>ユーザが入力できるTemplate名の最大バイト数</span>
	 */
	@Override
	protected int getMaxByteLengthOfName() {
		// The limit is a byte count read from the common system resource, not a character count.
		return (SysResourceHolder.getCommonResource().getPropertyInt(
				"max.byte.length.imp.name"));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected String getTempFolderPath() {

		// Builds the work temp directory, then the tempfolder.NewMediaTpl folder name, then a
		// trailing separator, and canonicalizes the whole path.
		return(ClientConfigMap.getCanonicalPath(ClientConfigMap.getWorkDirTemp()
				+ File.separator
				+ getSyeResource().getPropertyString("tempfolder.NewMediaTpl")
				+ File.separator));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected LangResource getLangResource() {
		return (LangResourceHolder.getResource("/feature/impositionmgr/impositionmgr.res"));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected AbstractResourceImageOperationResponse createResponse() {
		ResourceMediaTplCopyResponse r = new ResourceMediaTplCopyResponse(true);
		// The cast needs the panel given to the constructor to be a MediaTplManagerPanel; any
		// other AbstractImpManagerPanel throws ClassCastException here.
		r.setPanel((MediaTplManagerPanel)this.getPanel());
		return (r);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setEnabled (final boolean enable) {
		// With enabled() returning true the request passes through unchanged; a subclass
		// overriding enabled() adds its own condition here.
		super.setEnabled(enable && enabled());
	}

	/**
	 * 有効化するか否かを返す
	 *
	 * @return 常にtrue
	 */
	protected boolean enabled() {
		return (true);
	}


	/**
	 * {@inheritDoc}
	 */
  @Override
  protected void writeOperationLog(ArrayList<String> nameList) {

    // Each name in the list becomes one argument of the eqlog.MediaTemplate.Rename log message.
    String[] args = nameList.toArray(new String[nameList.size()]);
    writeOperationLog("Plate/Sheet Template", "eqlog.MediaTemplate.Rename", args,
        "copy plate/sheet template");
  }

}
