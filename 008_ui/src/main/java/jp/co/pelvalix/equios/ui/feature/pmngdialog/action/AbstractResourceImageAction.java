/*
 * Base class for the actions of the resource image dialog, holding the dialog panel and reaching
 * from it to the directory base panel, the selected directory panel and that panel's table.
 * Subclasses call its helpers to select table rows by resource name, read the selected images or
 * all image names, and write operation log entries. Lock and update requests are sent as a single
 * RequestData to the gatekeeper at the target URL joined with the DB path, and null is returned on
 * any failure. Subclasses must supply a class name and a response object.
 */
package jp.co.pelvalix.equios.ui.feature.pmngdialog.action;

import java.awt.Window;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;

import javax.swing.SwingUtilities;

import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperClientAccessor;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResource;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.AbstractDirectoryBasePanel;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.AbstractDirectoryPanel;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.model.AbstractResourceImageTableModel;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.dialog.AbstractDirectoryManagerPanel;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.AbstractResourceImageOperationResponse;
import jp.co.pelvalix.equios.unit.env.SystemProductInfoHolder;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.opelog.OperationLogConstant;
import jp.co.pelvalix.equios.unit.pmgr.FmngException;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;

import org.jdesktop.swingx.JXTable;

/**
 * 
 * ResourceImage画面のアクションの基底クラスです.<br>
 */
public abstract class AbstractResourceImageAction extends AbstractAuthorizedAction {

	// ResourceImage操作画面のパネル
	private AbstractDirectoryManagerPanel mPanel;

	/**
	 * 
	 * コンストラクタ
	 * 
	 * @param panel
	 *            ResourceImage操作パネル
	 * @param key
	 *            認可キー
	 * @param actionKey
	 *            アクションキー
	 */
	public AbstractResourceImageAction(AbstractDirectoryManagerPanel panel, AuthorizationKey key, String actionKey) {
		// The authorization key and action key go to the authorized-action base; the panel is
		// stored as given, and the panel getters below tolerate a null panel by returning null.
		super(key, actionKey);
		mPanel = panel;
	}

	/**
	 * 
	 * コンストラクタ
	 * 
	 * @param panel
	 * @param key
	 */
	public AbstractResourceImageAction(AbstractDirectoryManagerPanel panel, AuthorizationKey key) {
		// Variant without an action key; only the authorization key reaches the base class.
		super(key);
		mPanel = panel;

	}

	/**
	 * ResourceImage操作画面パネルを取得します.
	 * 
	 * @return ResourceImage操作画面パネル
	 */
	protected AbstractDirectoryManagerPanel getPanel() {
		return mPanel;
	}

	/**
	 * ResourceImage操作画面ウィンドウを取得します.
	 * 
	 * @return ResourceImage操作画面のウィンドウ
	 */
	protected Window getWindowAncestor() {
		// SwingUtilities returns null here when the panel is not yet inside a window.
		return SwingUtilities.getWindowAncestor(getPanel());
	}

	/**
	 * 対象となる選択されたディレクトリパネルを取得します.
	 * 
	 * @return 選択されたディレクトリパネル
	 */
	protected AbstractDirectoryPanel getTargetDirectoryPanel() {
		// Null propagates down the chain: no panel or no base panel gives null instead of a
		// directory panel.
		if (getDirectoryBasePanel() == null) {
			return null;
		}
		return getDirectoryBasePanel().getSelectedDirectoryPanel();
	}

	/**
	 * ディレクトリパネルのベースパネルを取得します.
	 * 
	 * @return ディレクトリベースパネル
	 */
	protected AbstractDirectoryBasePanel getDirectoryBasePanel() {
		if (getPanel() == null) {
			return null;
		}
		return getPanel().getDirectoryBasePanel();
	}

	/**
	 * リソース名を指定してResourceImageを選択状態に設定します.
	 */
	protected void setSelectedResourceImage(String resourceName, boolean isSelected) {
		// Rows are matched through the column whose header equals the selected panel's key column
		// name; index stays 0 when no header matches, so the first column is used as the key.
		JXTable t = getTargetDirectoryPanel().getTable();
		int index = 0;

		// check key column
		for (int i = 0; i < t.getColumnCount(); i++) {
			// Example: headers [Name, Size] with key column "Size" stop the loop at i = 1.
			if (mPanel.getDirectoryBasePanel().getSelectedDirectoryPanel()
					.getKeyColumnForSelection().equals(t.getColumn(i).getHeaderValue())) {
				index = i;
				break;
			}
		}
		// Every row whose key value, as a string, equals resourceName is changed, so duplicate
		// names all change; rows with a null key value are skipped.
		for (int i = 0; i < t.getRowCount(); i++) {
			Object val = t.getValueAt(i, index);
			if (val != null && resourceName.equals(val.toString())) {
				if (isSelected) {
					// addRowSelectionInterval extends the current selection rather than replacing
					// it, so repeated calls accumulate selected rows.
					t.addRowSelectionInterval(i, i);
				} else {
					t.removeRowSelectionInterval(i, i);
				}
			}
		}
	}

	/**
	 * リソース名を指定してResourceImageを選択状態に設定します.
	 * 
	 * @params resourceList : リソース一覧
	 * @params isSelected : 選択状態にするか否か
	 */
	protected void setSelectedResourceImage(ArrayList<String> resourceList, boolean isSelected) {
		// Names are applied one at a time, so selecting a list adds each matching row to the
		// existing selection.
		for (String resourceName : resourceList) {
			setSelectedResourceImage(resourceName, isSelected);
		}
	}

	/**
	 * ロック処理を行うか否かの制御を行います.<br>
	 * @return true : 実行する<br>
	 *         false : 実行しない<br>
	 */
	protected boolean lockEnabled(){
		int systemType = SystemProductInfoHolder.getSystemProductInfo().getSystemProductCode();
		// Locking is performed only when the system product code is not 102.
		if (systemType != 102) {
			return true;
		}
		return false;
	}

	/**
	 * ロックを実行します.<br>
	 * 
	 * @param resourceNameList
	 * @param operation
	 * @param categories
	 * @return リクエスト結果
	 */
	public ResponseData execLock(String[] resourceNameList, String operation, String[] categories) {
		// With locking disabled no request is sent; a fresh response marked "Succeed" is returned
		// so callers proceed as on success.
		if (!lockEnabled()) {
			ResponseData resp = new ResponseData();
			resp.setM_Status("Succeed");
			return resp;
		}
		String user = ClientRepository.getInstance().getLoginInfo().getUserID();
		String addr = null;
		try {
			// The local host address is sent as the client address; if it cannot be resolved the
			// method returns null, the same result as a failed request.
			addr = InetAddress.getLocalHost().getHostAddress();
		} catch (UnknownHostException e) {
			e.printStackTrace();
			return null;
		}
		// One request carries the operation, all resource names and categories, with "client" as
		// the origin and the remaining fields null.
		RequestData[] reqs = new RequestData[1];
		reqs[0] = new RequestData(user, addr, operation, resourceNameList, categories,
				"client", null, null, null, null);
		GatekeeperClientAccessor gka = null;
		try {
			gka = new GatekeeperClientAccessor();
			// The endpoint is the repository target URL plus the WebDAV DB path; any exception
			// from the call is printed and null returned.
			ResponseData resp = gka.gatekeeperAccessor(reqs[0], ClientRepository.getInstance()
					.getTargetURL()
					+ WebDAVFolderStructure.getDbPath());
			return resp;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 更新を実行します.<br>
	 * 
	 * @param resourceNameList
	 * @param categories
	 * @return リクエスト結果
	 */
	public ResponseData execUpdate(String[] resourceNameList, String[] categories) {
		// Same flow as execLock with the operation fixed to "Update", and it runs without the
		// lockEnabled check.
		String user = ClientRepository.getInstance().getLoginInfo().getUserID();
		String addr = null;
		try {
			addr = InetAddress.getLocalHost().getHostAddress();
		} catch (UnknownHostException e) {
			e.printStackTrace();
			return null;
		}
		RequestData[] reqs = new RequestData[1];
		reqs[0] = new RequestData(user, addr, "Update", resourceNameList, categories, "client",
				null, null, null, null);
		GatekeeperClientAccessor gka = null;
		try {
			gka = new GatekeeperClientAccessor();
			ResponseData resp = gka.gatekeeperAccessor(reqs[0], ClientRepository.getInstance()
					.getTargetURL()
					+ WebDAVFolderStructure.getDbPath());
			return resp;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 選択カテゴリパネルのすべてのリソースイメージの名前を取得します.<br>
	 * カテゴリ単位で取得し結合します.
	 * @return ResourceImageの名前一覧
	 */
	protected ArrayList<String> getResourceImageNames() {
		ArrayList<String> resourceNames = new ArrayList<String>();

		// Names are gathered panel by panel in list order and concatenated, so a name present in
		// two panels appears twice.
		for (AbstractDirectoryPanel p : getSelectCategoryDirectoryPanelList()) {

			ArrayList<ResourceImage> rl = null;
			try {
				// A panel without a directory image contributes nothing.
				if (p.getDirectoryImageManager().getDirectoryImage() == null) {
					continue;
				}
				rl = p.getDirectoryImageManager().getDirectoryImage().getResource();
			} catch (FmngException e) {
				// For error code 3 the names come from the current directory image instead; any
				// other error is printed and that panel contributes nothing.
				if (e.getErrorCode() == 3) {
					rl = p.getDirectoryImageManager().getCurrentDirectoryImage().getResource();
				} else {
					e.printStackTrace();
				}
			}
			if (rl != null) {
				for (ResourceImage r : rl) {
					resourceNames.add(r.getName());
				}
			}
		}
		return resourceNames;
	}

	/**
	 * 選択カテゴリパネル内の選択されたResourceImageを取得します.<br>
	 * @return 選択されたResourceImageのリスト
	 */
	protected ArrayList<ResourceImage> getSelectedResourceImage() {
		// 現在GUIで表示されているResourceImageリスト
		ArrayList<ResourceImage> rirl = ((AbstractResourceImageTableModel) getTargetDirectoryPanel()
				.getTable().getModel()).getResourceImage();
		// 選択されたResourceImage
		ArrayList<ResourceImage> rirl4Category = new ArrayList<ResourceImage>();
		// With no model list the result is an empty list, never null.
		if (rirl != null) {
			// Selected rows are view indices; each is converted to a model index before indexing
			// the model list, since sorting or filtering can reorder rows, e.g. view row 0 may be
			// model row 4 under a reversed sort.
			int[] idx = getTargetDirectoryPanel().getTable().getSelectedRows();
			int[] idx2 = new int[idx.length];
			for (int i = 0; i < idx.length; i++) {
				idx2[i] = getTargetDirectoryPanel().getTable().convertRowIndexToModel(idx[i]);
			}
			for (int i = 0; i < idx2.length; i++) {
				rirl4Category.add(rirl.get(idx2[i]));
			}
		}
		return rirl4Category;
	}

	/**
	 * クラス名を取得します.<br>
	 * @return クラス名
	 */
	protected abstract String getClassName();

	/**
	 * 言語リソースを取得します.<br>
	 * @return 言語リソース
	 */
	protected LangResource getLangResource() {
		// Every subclass shares this fixed language resource path unless it overrides the method.
		return LangResourceHolder.getResource("/feature/pmngdialog/pmngdialog.res");
	}

	/**
	 * システムリソースを取得します.<br>
	 * @return システムリソース
	 */
	protected SysResource getSyeResource() {
		return SysResourceHolder.getCommonResource();
	}

	/**
	 * レスポンスクラスを取得します.<br>
	 * @return レスポンスクラス
	 */
	protected abstract AbstractResourceImageOperationResponse createResponse();

	/**
	 * 操作ログへ書き出します.<br>
	 * @param opration 操作
	 * @param status ステータス
	 * @param operationDatas 操作データ
	 * @param basicOperation 操作概要
	 */
	protected void writeOperationLog(String opration, String status, String[] operationDatas, String basicOperation){
		// ログ作成処理
		GatekeeperClientAccessor cachePolicyAccess = new GatekeeperClientAccessor();
		
		// The entry is logged under the system category with the logged-in user, local host
		// address and the same endpoint as the requests; if the host cannot be resolved the error
		// is printed and no entry is written.
		try {
			cachePolicyAccess
					.writeOperationLog(OperationLogConstant.OPERATION_CATEGORY_SYSTEM,
							null, opration, status, operationDatas, basicOperation,
							ClientRepository.getInstance().getLoginInfo().getUserID(), InetAddress
									.getLocalHost().getHostAddress(),
									ClientRepository.getInstance().getTargetURL() + WebDAVFolderStructure.getDbPath());
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
	}

	/**
	 * カテゴリパネル内の選択されたカテゴリーを取得します.
	 * 
	 * @return 選択カテゴリのパネルのリスト
	 */
	protected ArrayList<AbstractDirectoryPanel> getSelectCategoryDirectoryPanelList() {
		// Unlike getTargetDirectoryPanel this does not check for a missing base panel.
		return getDirectoryBasePanel().getDirectoryPanelList();
	}
}
