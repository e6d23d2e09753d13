/*
 * Coordinates the mark editing screen as a parent manager over two child managers: the mark set
 * apply manager and the mark setting edit manager. It takes both from the boards of its
 * MarkEditPanel and adds their models to its own MarkEditModel. Lifecycle calls such as setParam,
 * updateParam, default data, selection, work area and post-processing are passed to each child in
 * list order, with the apply manager first. It also asks the login server whether barcodes are
 * licensed; the inner UI state setting uses that answer to enable or show barcode controls.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.mark;

import java.awt.Component;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.coreutil.CoreRapiAccessor;
import jp.co.pelvalix.equios.client.sysinfo.ServerInfoHolder;
import jp.co.pelvalix.equios.client.sysinfo.ServerInformation;
import jp.co.pelvalix.equios.eqimp.ifc.data.MarkSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.uisetting.DefaultUISettingData;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.IEditTargetSelectEventListener;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data.SelectEditTargetData;
import jp.co.pelvalix.equios.ui.feature.imposition.UIStateSetting;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.setting.MarkSetApplyBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.setting.MarkSettingEditBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.WorkAreaPanel;

/**
 * マークエディットマネージャー
 */
public class MarkEditManager extends AbstractMarkSettingManager implements IEditTargetSelectEventListener {

	/** マークエディットマネージャーListリスト*/
	private List<AbstractMarkSettingManager> mSettingManagerList;

	/** バーコードライセンス */
	private final String KEY_BOOK_BARCODELINCENSE = "BASE-IMP-BOOK_BARCODE-LIC";

	/**
	 * コンストラクタ。
	 * @param panel SimpleSettingPanel
	 */
	public MarkEditManager(SimpleSettingPanel panel) {
		// A new MarkEditModel is always passed in, so getModel's cast succeeds for this instance.
		super(panel, new MarkEditModel());
		init();
	}

	/**
	 * 初期化。
	 */
	private void init() {
		MarkEditPanel panel = getMarkEditPanel();
		// The panel is null when it is not a MarkEditPanel. Then no children are added and the
		// manager list stays null, which is why every loop below checks for null.
		if (panel != null) {
			MarkSetApplyBoard markSetApplyBoard = panel.getMarkSetApplyBoard();
			// Children are added in this order, so each pass over the list runs the apply manager
			// before the edit manager.
			addSettingManager(markSetApplyBoard.getMarkSetApplyManager());
			getModel().addModel(markSetApplyBoard.getMarkSetApplyManager().getModel());

			MarkSettingEditBoard markSettingEditBoard = panel.getMarkSettingEditBoard();
			addSettingManager(markSettingEditBoard.getMarkSettingEditManager());
			getModel().addModel(markSettingEditBoard.getMarkSettingEditManager().getModel());
		}
	}

	/**
	 * @return SimpleSettingPanelをMarkEditPanelにキャストして返します。
	 */
	public MarkEditPanel getMarkEditPanel() {
		// Any other panel type yields null, so callers must handle a null result.
		if (getSimpleSettingPanel() != null && getSimpleSettingPanel() instanceof MarkEditPanel) {
			return (MarkEditPanel)getSimpleSettingPanel();
		}
		return null;
	}

	public void addSettingManager(AbstractMarkSettingManager manager) {
		// Created only on the first add, so the list is null until a child is registered.
		if (mSettingManagerList == null) {
			mSettingManagerList = new ArrayList<AbstractMarkSettingManager>();
		}
		if (mSettingManagerList != null) {
			mSettingManagerList.add(manager);
		}

	}

	public List<AbstractMarkSettingManager> getSettingManagerList() {
		// Returns the stored list itself, or null if no child was added.
		return mSettingManagerList;
	}

	/**
	 * @return 設定モデルをMarkEditModelにキャストして返します。
	 */
	public MarkEditModel getModel() {
		if (getSettingModel() != null && getSettingModel() instanceof MarkEditModel ) {
			return (MarkEditModel)getSettingModel();
		}
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getName() {
		// The display name is read from the imposition language resource under the key
		// word.MarkSetting.
		return LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.MarkSetting");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setControlState() {
		// nop
	}

	/**
	 * マークエディット。
	 */
	@Override
	public void setParam() {
		// 配下のマネージャーのsetParamを呼び出す。
		if (getSettingManagerList() != null) {
			for (AbstractMarkSettingManager manager:getSettingManagerList()) {
				manager.setParam();
			}
		}
	}

	/**
	 * マークエディットモデル更新。
	 */
	@Override
	public void updateParam() {
		// 配下のマネージャーのupdateParamを呼び出す。
		if (getSettingManagerList() != null) {
			for (AbstractMarkSettingManager manager:getSettingManagerList()) {
				manager.updateParam();
			}
		}
	}

	/**
	 * ユーザーの既定設定を更新します。
	 */
	@Override
	public void updateDefaultUISetting(DefaultUISettingData dfautUISettingData) {
		// 配下のマネージャーのupdateDefaultUISettingを呼び出す。
		if (getSettingManagerList() != null) {
			for (AbstractMarkSettingManager manager:getSettingManagerList()) {
				manager.updateDefaultUISetting(dfautUISettingData);
			}
		}
	}

	/**
	 * マークモデルの更新を行います。
	 * @param newMarkSettingData
	 */
	public void updateMarkSettingData(MarkSettingData newMarkSettingData) {
		// 配下のマネージャーのupdateMarkSettingDataを呼び出す。
		if (getSettingManagerList() != null) {
			for (AbstractMarkSettingManager manager:getSettingManagerList()) {
				manager.updateMarkSettingData(newMarkSettingData);
			}
		}
	}

	/**
	 * 選択オブジェクトの通知を受け取ります。
	 */
	public void notify(SelectEditTargetData selectEditTargetData) {
		notifySelectObject(selectEditTargetData);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void notifySelectObject(SelectEditTargetData selectEditTargetData) {

		// The children's reaction to a selection can mark the dialog as changed. The flag is saved
		// here and restored after the loop, so a plain selection does not count as a user edit.
		boolean isCanged = getModel().getDlgItemUpdateChecker().isCanged();	// 変更状態を退避
		if (getSettingManagerList() != null) {
			for (AbstractMarkSettingManager manager:getSettingManagerList()) {
				manager.notifySelectObject(selectEditTargetData);
			}
		}
		getModel().getDlgItemUpdateChecker().setChange(isCanged);		// 変更状態を復元

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setDefaultData(DefaultUISettingData defaultUISettingData) {
		// 配下のマネージャーのsetDefaultDataを呼び出す。
		if (getSettingManagerList() != null) {
			for (AbstractMarkSettingManager manager:getSettingManagerList()) {
				manager.setDefaultData(defaultUISettingData);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setWorkAreaPanel(WorkAreaPanel panel) {
		// Stores the panel in the inherited field before passing it to the children.
		mWorkAreaPanel = panel;

		// 配下のマネージャーに読み込んでいるWorkAreaPanelをセットする。
		if (getSettingManagerList() != null) {
			for (AbstractMarkSettingManager manager:getSettingManagerList()) {
				manager.setWorkAreaPanel(panel);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void postProcessingUpdatePram() {
		// 配下のマネージャーのpostProcessingUpdatePramを呼び出す。
		if (getSettingManagerList() != null) {
			for (AbstractMarkSettingManager manager:getSettingManagerList()) {
				manager.postProcessingUpdatePram();
			}
		}
	}

	/**
	 * 各設定タブの初期状態を設定します。
	 */
	@Override
	public void open(boolean isTargetDifferent) {
		if (isTargetDifferent) {
			if (getSettingManagerList() != null) {
				// すべての子マネージャーに状態管理を設定
				for (AbstractMarkSettingManager settingManager: getSettingManagerList()) {
					// Only when the target differs does each child get a new state setting; this
					// happens before super.open runs.
					settingManager.addUIStateSetting(new MarkUIStateSetting());
				}
			}
		}
		super.open(isTargetDifferent);
	}

	/**
	 * バーコードのライセンス有無判断します。
	 * @return バーコードがライセンスあり判定
	 */
	public boolean hasBarcodeLicense() {

		// Without an imposition service, the answer is no license and the server is not contacted.
		if (getModel().getEQImpositionService() == null) {
			return false;
		}
		ServerInformation serverInfo;
		// The server to ask is taken from the host address of the current login.
		String targetServer =  ClientRepository.getInstance().getLoginInfo().getHostAddress();
		try {
			serverInfo = ServerInfoHolder.getServerInfo(targetServer);
			if (serverInfo == null) {
				return false;
			}

			CoreRapiAccessor coreRAccessor = serverInfo.getCoreRapiAccessor();
			if (coreRAccessor == null) {
				return false;
			}
			// The licence is decided by whether the server's RAPI holds the barcode licence key.
			return coreRAccessor.getRapi().hasRapi(KEY_BOOK_BARCODELINCENSE);
		} catch (IOException e) {
			// An IOException is only printed and falls through to returning false.
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * マークエディット状態管理クラス。
	 */
	class MarkUIStateSetting implements UIStateSetting {
		/**
		 * Controls with ID Barcode or Barcode_Finished are enabled only when licensed, and each
		 * such call queries the server again; every other ID is enabled.
		 */
		public boolean isEnableControl(String ID, Component comp) {

			if (ID.equals("Barcode") || ID.equals("Barcode_Finished") ) {
				// サーバにライセンスを問い合わせる
				return hasBarcodeLicense();
			} else {
				return true;
			}
		}

		/**
		 * Visibility follows the same rule as enabling, so unlicensed barcode controls are hidden
		 * as well as disabled.
		 */
		public boolean isVisibleControl(String ID, Component comp) {
			if (ID.equals("Barcode") || ID.equals("Barcode_Finished") ) {
				// サーバにライセンスを問い合わせる
				return hasBarcodeLicense();
			} else {
				return true;
			}
		}
	}
}
