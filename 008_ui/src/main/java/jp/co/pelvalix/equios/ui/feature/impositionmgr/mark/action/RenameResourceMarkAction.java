/*
 * Runs the rename action for mark resources, working in the shared mark temporary folder and
 * limiting new names to a configured byte length. It is enabled only for the customize folder.
 * Each operation log line is prefixed with the selected mark type.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.action;

import java.io.File;
import java.util.ArrayList;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.AbstractImpManagerPanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.Mark;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.collaborator.MarkUtil;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.dialog.MarkManagerPanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.response.ResourceMarkCopyResponse;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.action.AbstractRenameResourceImageAction;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.AbstractResourceImageOperationResponse;

public class RenameResourceMarkAction extends AbstractRenameResourceImageAction {
	/**
	 * コンストラクタ
	 * 
	 * @param parent
	 * @param aKey
	 */
	public RenameResourceMarkAction(AbstractImpManagerPanel parent, AuthorizationKey aKey) {
		super(parent, aKey);
		//最初は無効にし、enableメソッドを呼ぶようになったら有効に
		setEnabled(false);
	}

	/**
	 * コンストラクタ
	 * 
	 * @param parent
	 * @param aKey
	 * @param dispName
	 */
	public RenameResourceMarkAction(AbstractImpManagerPanel parent, AuthorizationKey aKey, String dispName) {
		super(parent, aKey, dispName);
		//最初は無効にし、enableメソッドを呼ぶようになったら有効に
		setEnabled(false);
	}

	@Override
	protected String getClassName() {
		return RenameResourceMarkAction.class.getSimpleName();
	}

	@Override
	protected int getMaxByteLengthOfName() {
		// The byte limit is read from the common system resource key "max.byte.length.imp.name".
		return SysResourceHolder.getCommonResource().getPropertyInt("max.byte.length.imp.name");
	}

	@Override
	protected String getTempFolderPath() {
		return ClientConfigMap.getCanonicalPath(ClientConfigMap.getWorkDirTemp() + File.separator
												+ getSyeResource().getPropertyString("tempfolder.imp.mark") + File.separator);
	}

	@Override
	protected LangResource getLangResource() {
		return LangResourceHolder.getResource("/feature/impositionmgr/impositionmgr.res");
	}

	@Override
	protected AbstractResourceImageOperationResponse createResponse() {
		// The response is built with true and tagged with the mark type selected at creation time.
		ResourceMarkCopyResponse aRes = new ResourceMarkCopyResponse(true);
		aRes.setMarkType(getMarkType());
		return aRes;
	}

	private Mark.TYPE getMarkType(){
		return ((MarkManagerPanel)getPanel()).getSelectedMarkType();
	}

	@Override
	public void setEnabled(boolean flag){
	    super.setEnabled(flag && enabled());
	}

	// 有効/無効チェック
	protected boolean enabled() {
		if (getTargetDirectoryPanel() == null) {
			return false;
		}
		// Only the customize folder, whose title matches the localized "word.Customize" text,
		// permits renaming. Mark type plays no part here.
		if(getTargetDirectoryPanel().getTitle().equals(getLangResource().getProperty("word.Customize"))) {
			return true;
		}
		return false;
	}
	

	/**
	 * 操作ログの出力.
	 * 操作ログ書き込みメソッドの呼び出しを行う.メッセージフォーマットは各機能およびクライアントで作成し、
	 * 参照用に保持するため、メッセージキーを指定する必要がある
	 * 
	 * @param aList 操作内容を記したログ文字列
	 */
	protected void writeOperationLog(ArrayList<String> aList){
		// The array is one longer than the list so the mark type string can go first. For example,
		// ["A", "B"] becomes [type, "A", "B"].
		String logDetailMsg[] = new String[aList.size() + 1];
		logDetailMsg[0] = MarkUtil.getMarkTypeString(getMarkType());

		for(int i=0; i<aList.size(); i++){
			logDetailMsg[i+1] = aList.get(i);
		}
		
		// Logged under the "Accessory" category with the rename message key.
		writeOperationLog("Accessory", "eqlog.Accessory.Rename", logDetailMsg, "copy accessory");

	}


}
