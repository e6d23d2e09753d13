/*
 * Base for plugin UIs whose editing is split across SimplePanelManager objects. superInitialize
 * asks the subclass for its managers, then initializes and registers by name those visible at that
 * time. All of them share one GrayzingControlModel, and each gets an accessor back to this UI.
 * Later calls such as setParam, superSetEditMode, superUpdate, superGetErrors and setLimitEditMode
 * walk the registered managers in registration order and pass the call to each, logging any
 * manager that throws and moving on. Busy flags set around these loops are shown read-only to
 * managers through TicketProcessUIReference.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin;

import java.awt.Component;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.ImageIcon;

import jp.co.pelvalix.egleg.ticket.TicketProcess;
import jp.co.pelvalix.equios.ui.feature.ticket.common.MatchingRuleUI;
import jp.co.pelvalix.equios.ui.feature.ticket.common.help.SimpleHelp;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.model.GrayzingControlModel;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.resource.lang.PLangResource;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.resource.system.PSysResource;
import jp.co.pelvalix.equios.ui.feature.ticket.util.UIProperties;

/**
 * Base for plugin UIs built from SimplePanelManager instances registered by name. setParam,
 * superSetEditMode, superUpdate and setLimitEditMode throw IllegalArgumentException until
 * superInitialize has run.
 */
public abstract class SimpleTicketProcessUI extends TicketProcessUI {

	/** プラグインプロパティ */
	private UIProperties mPluginProperties;

	/** 初期化済み */
	private boolean mInitialized;

	/** 編集モード状態 */
	private boolean mEditMode;

	/** クラス名 */
	private static final String CLASS_NAME = "SimpleTicketProcessUI";

	/** 管理クラス保持マップ <String,SimplePanelManager> */
	private Map mManagerMap = new LinkedHashMap();

	private boolean mDoubleEventSetParam;

	/** エラーチェック中 */
	private boolean mErrorChecking;

	/** パラメータ更新中 */
	private boolean mParameterUpdating;

	/** パラメータ設定中 */
	private boolean mParameterSetting;

	/** アイコンキー */
	private String mIconKey;

	@Override
	public MatchingRuleUI[] getMatchingRuleUI() {
		// No matching rules are offered; callers get null, not an empty array.
		return null;
	}

	/**
	 * Pushes one TicketProcess to every registered manager in registration order.
	 * mParameterSetting stays true for the whole loop, so a manager can ask through
	 * TicketProcessUIReference.isParameterSetting whether a change comes from this push.
	 */
	@Override
	protected synchronized void setParam(TicketProcess process) {
		if (!mInitialized) {
			throw new IllegalArgumentException("failed : not Initialized.");
		}

		mParameterSetting = true;

		Iterator ite = mManagerMap.values().iterator();
		while (ite.hasNext()) {
			// Each manager is guarded on its own, so one that throws is logged and the rest still
			// get the process, and the flag below is still cleared.
			try {
				SimplePanelManager cm = (SimplePanelManager) ite.next();
				cm.setParam(process);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		mParameterSetting = false;


	}

	/**
	 * Creates a new instance of the concrete subclass by reflection, so the subclass needs an
	 * accessible no-argument constructor. Any failure is printed and gives null. This replaces the
	 * newInstance route of TicketProcessUI.
	 */
	@Override
	protected CommonProcessUI createInstance() {
		try {
			return (TicketProcessUI) this.getClass().newInstance();
		} catch (Exception e) {
			System.err.println("SimpleTicketProcessUI.newInstance() : " + e);
			return null;
		}
	}

	@Override
	protected synchronized void superSetEditMode(boolean isEditMode) {
		if (!mInitialized) {
			throw new IllegalArgumentException("failed : not Initialized.");
		}

		// Recorded before the loop, so TicketProcessUIReference.isEditable already gives the new
		// mode while managers switch.
		mEditMode = isEditMode;

		Iterator ite = mManagerMap.values().iterator();
		while (ite.hasNext()) {
			try {
				SimplePanelManager cm = (SimplePanelManager) ite.next();
				cm.setEditMode(isEditMode);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}


	}

	/**
	 * No system-level update is done at this level.
	 */
	@Override
	protected void superUpdateSystem() {
	}

	/**
	 * Writes panel values back into getTicketProcess() and returns true only if every manager that
	 * took part accepted its values.
	 */
	@Override
	protected synchronized boolean superUpdate() {

		if (!mInitialized) {
			throw new IllegalArgumentException("failed : not Initialized.");
		}

		boolean isValid = true;

		mParameterUpdating = true;

		Iterator ite = mManagerMap.values().iterator();
		while (ite.hasNext()) {
			try {
				SimplePanelManager pm = (SimplePanelManager) ite.next();
				// Hidden managers take part only when isUpdateTicketProcess() asks for it.
				if (pm.isVisible() || pm.isUpdateTicketProcess()) {

					// &= does not short-circuit, so each eligible manager still runs updateParam
					// after an earlier false. For example, results true, false, true give false. A
					// manager that throws is logged and leaves isValid as it was.
					isValid &= pm.updateParam(getTicketProcess());
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		mParameterUpdating = false;

		return isValid;
	}

	@Override
	protected synchronized void superInitialize() {

		// Repeat calls return at once, so managers are created and initialized only once per
		// instance.
		if (mInitialized)
			return;

		long startTime = System.currentTimeMillis();

		// マネージャ生成
		SimplePanelManager[] panelManagerArray = createPanelManagerArray();

		// グレーアウトコントロールモデル生成
		GrayzingControlModel model = new GrayzingControlModel();

		// One model serves all managers of this UI. Its message owner is the owner window at the
		// time of initialization.
		model.setMessageOwner(getOwnerWindow());

		int maxFrameSize = 0;

		// レイアウト初期化
		if (panelManagerArray != null) {

			ArrayList<SimplePanelManager> panelAvator = new ArrayList<>();

			for (int i = 0; i < panelManagerArray.length; i++) {

				SimplePanelManager pm = panelManagerArray[i];

				// Each manager gets its own accessor and owner reference, but the same model.
				IntializeAccessor accessor = new IntializeAccessor(this, model, pm);

				// Only managers visible at this point are initialized and registered. A later
				// manager with the same name replaces the earlier one in the map, and the entry
				// keeps the earlier position.
				if (pm.isVisible(accessor, this)) {
					try {
						// 初期化
						pm.initialize(accessor);

						// マップへ登録
						String key = pm.getName();
						mManagerMap.put(key, pm);

					} catch (Exception e) {
						e.printStackTrace();
					}

					// The sizes are read even when initialize threw, so a manager that failed and
					// was never registered still widens the shared size.
					maxFrameSize = Math.max(pm.getMaxFrameSize(), maxFrameSize);
					maxFrameSize = Math.max(pm.getMaxWitdhPanelSize(),
							maxFrameSize);
				}

				// Hidden managers are collected too, so they also get the shared size below.
				panelAvator.add(pm);

			}

			// フレームサイズ設定 (各マネージャの見た目を整えるために使用)
			for (int i = 0; i < panelAvator.size(); i++) {
				SimplePanelManager pm = panelAvator.get(i);
				// For example, visible managers with frame and width sizes of 300/200 and 500/100
				// give 500 to every manager here, hidden ones included.
				pm.setFrameSize(maxFrameSize);
			}
		}

		// 見た目調整
		setFrameSize();

		// 処理完了通知
		finishedInitialize();

		// Also reached when createPanelManagerArray returns null: the UI is initialized with no
		// managers.
		mInitialized = true;

		double erapsedTime = (System.currentTimeMillis() - startTime) / 1000.0;
	}

	/**
	 * Gives null when the name is not registered or its manager is hidden at call time.
	 */
	@Override
	public List superGetErrors(String name) {

		long startTime = System.currentTimeMillis();

		SimplePanelManager cm = (SimplePanelManager) mManagerMap.get(name);

		List<String> errorList = null;

		if (cm != null && cm.isVisible()) {

			// Outside edit mode, the manager is switched into edit mode and reloaded from the
			// current process just for the check, then switched back. In edit mode its current
			// input is checked as it is.
			if (!isEditMode()) {
				cm.setEditMode(true);

				cm.setParam(getTicketProcess());

				errorList = cm.getErrors();

				cm.setEditMode(false);

			} else {
				errorList = cm.getErrors();

			}

		}

		double erapsedTime = (System.currentTimeMillis() - startTime) / 1000.0;

		return errorList;
	}

	@Override
	public Component getComponent(String name) {

		SimplePanelManager cm = (SimplePanelManager) mManagerMap.get(name);
		// The name must be registered: an unknown name leaves cm null, and this call then throws
		// NullPointerException.
		return cm.getComponent();
	}

	@Override
	public List getContentNames() {

		List<String> list = new ArrayList<String>();

		Set keys = mManagerMap.keySet();
		for (String key : (Set<String>) keys) {

			SimplePanelManager cm = (SimplePanelManager) mManagerMap.get(key);
			if (cm.isVisible()) {
				list.add(key);
			}
		}

		return list;
	}

	/**
	 * IDCの入出力方向を返す
	 */
	public int getIDCMode() {
		return 0;
	}

	/**
	 * IDC送信点の入出力方向を返す
	 */
	public int getIDCRefMode() {
		return 0;
	}

	/**
	 * 見た目調整<br>
	 * （条件に応じて高さを調整したりする）
	 */
	protected void setFrameSize() {

		// Each registered manager that is visible gets the larger of its own frame and width
		// sizes. In the example at initialization, the 300/200 manager goes back from 500 to 300.
		Iterator keySet = mManagerMap.keySet().iterator();
		while (keySet.hasNext()) {

			int maxFrameSize = 0;
			SimplePanelManager pm = (SimplePanelManager) mManagerMap
					.get((String) keySet.next());
			if (pm.isVisible()) {
				maxFrameSize = Math.max(pm.getMaxFrameSize(), maxFrameSize);
				maxFrameSize = Math.max(pm.getMaxWitdhPanelSize(), maxFrameSize);
				pm.setFrameSize(maxFrameSize);
			}
		}
	}

	/**
	 * 初期化処理が完了した時に呼び出される
	 */
	protected void finishedInitialize() {
	}

	/**
	 * Content管理クラス取得
	 * 
	 * @return 管理クラスの配列
	 */
	protected SimplePanelManager[] getManager() {

		// A new array on each call, holding every registered manager in registration order, hidden
		// ones included.
		return (SimplePanelManager[]) mManagerMap.values().toArray(new SimplePanelManager[0]);
	}

	/**
	 * show(),hide()制御を行うエラーチェック中の判定を許可するかどうか
	 * 
	 * <code>true</code>であればエラーチェック中のshow(),hide()を事送信してよい。
	 * trueを返す場合、UI側で独自にエラーチェック中フラグチェックを行うことを前提としている。
	 * 
	 * 拡張用のメソッドであり、デフォルトではfalseを返す。
	 * 
	 * @param methodName
	 *            事送信チェックを行うメソッド名、または&lt;init&gt;は初期化中
	 * @return 許可する場合true
	 */
	protected boolean permitAccess(String methodName) {
		// Managers reach this through IntializeAccessor.permitAccess.
		return false;
	}

	@Override
	protected synchronized Vector superGetErrors() {

		// While true, TicketProcessUIReference.isErrorChecking reports it to managers.
		mErrorChecking = true;

		Vector errors = new Vector();

		// Also holds the map's own lock, the same lock setLimitEditMode takes, so the two never
		// walk the map at the same time.
		synchronized (mManagerMap) {
			Iterator ite = mManagerMap.values().iterator();
			while (ite.hasNext()) {
				try {
					SimplePanelManager cm = (SimplePanelManager) ite.next();
						// Goes through the per-name check, so hidden managers add nothing, and
						// outside edit mode each manager is reloaded before it is checked.
						List errorList = superGetErrors(cm.getName());
						if (errorList != null) {
							errors.addAll(errorList);
						}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
		}

		mErrorChecking = false;

		// When no manager reports an error, the result is null, not an empty Vector.
		return ((errors.size() == 0) ? null : errors);
	}

	@Override
	protected boolean superStart() {

		return true;
	}

	/**
	 * ContentManagerSet生成 ここで常に生成したInstanceを引き渡す
	 * 
	 * @return ContentManagerSet（不要の場合はnull）
	 */
	protected abstract SimplePanelManager[] createPanelManagerArray();


	@Override
	public abstract String getName();

	@Override
	protected String getSubType() {
		// By default the subtype equals getType().
		return getType();
	}

	protected String getDeviceLinkKey() {
		// Default of no link key, handed to managers through IntializeAccessor.getDeviceLinkKey.
		return null;
	}
	
	@Override
	public void setLimitEditMode(boolean isEditable) {

		// Unlike the methods above, this one is not synchronized on the UI; it locks only the map.
		if (!mInitialized) {
			throw new IllegalArgumentException("failed : not Initialized.");
		}

		synchronized (mManagerMap) {
			Iterator ite = mManagerMap.values().iterator();
			while (ite.hasNext()) {
				try {
					SimplePanelManager cm = (SimplePanelManager) ite.next();
						// Each registered manager gets notifyLimitedMode with no argument,
						// whatever isEditable holds.
						cm.notifyLimitedMode();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	@Override
	public ImageIcon getIcon(String key, String defaultPath) {
		
		// Only the exact key "Ticket" is redirected, and only after a manager has set a key
		// through fireChangedIcon. Any other key, or no stored key, uses the inherited lookup.
		if(mIconKey != null && key.compareTo("Ticket") == 0){
			return super.getTicketIcon(mIconKey);
		}
		else{
			return super.getIcon(key, defaultPath);
		}
	}
	
	/**
	 * Read-only view of this UI's state flags, handed to managers so they can see whether the UI
	 * is initializing, editing, checking errors or pushing or pulling parameters.
	 */
	public static class TicketProcessUIReference implements OwnerReference {

		private SimpleTicketProcessUI mUI;

		public TicketProcessUIReference(SimpleTicketProcessUI ui) {
			mUI = ui;
		}

		public boolean isInitialized() {
			return mUI.mInitialized;
		}

		public boolean isEditable() {
			return mUI.mEditMode;
		}

		public boolean isErrorChecking() {
			return mUI.mErrorChecking;
		}

		/**
		 * プロセスオーナーの名前を取得
		 */
		public String getProcessName() {
			return mUI.getName();
		}

		public boolean isParameterSetting() {
			return mUI.mParameterSetting;
		}

		public boolean isParameterUpdating() {
			return mUI.mParameterUpdating;
		}

	}

	/**
	 * Built once per manager during superInitialize. It bundles the shared model, the manager
	 * itself, a fresh owner reference and calls back to this UI.
	 */
	protected static class IntializeAccessor implements
			SimpleInitializeAccessor {

		private SimpleTicketProcessUI ui;
		private GrayzingControlModel model;
		private SimplePanelManager manager;
		private TicketProcessUIReference reference;

		public IntializeAccessor(SimpleTicketProcessUI ui,
				GrayzingControlModel model, SimplePanelManager manager) {
			this.ui = ui;
			this.model = model;
			this.manager = manager;
			reference = new TicketProcessUIReference(ui);
		}

		public SimpleHelp getSimpleHelp() {
			return ui.getSimpleHelp();
		}

		public UIPluginOption getUIPluginOption() {
			return ui.getUIPluginOption();
		}

		public GrayzingControlModel getGrayzingControlModel() {
			return model;
		}

		public String getDeviceLinkKey() {
			return ui.getDeviceLinkKey();
		}

		public String getDeviceType() {
			return ui.getType();
		}
		
		public boolean permitAccess(String methodName) {
			return ui.permitAccess(methodName);
		}
		
		public OwnerReference getOwnerReference() {
			return reference;
		}

		public SimplePanelManager getManager() {
			return manager;
		}

		public void fireChangedIcon(String key) {
			
			// The key is stored before the event fires, so a listener that calls getIcon with
			// "Ticket" already gets the new icon.
			ui.mIconKey = key;
			
			ui.fireChangedIcon(new ProcessStateChangeEvent());
		}

		public Window getOwnerWindow() {
			return ui.getOwnerWindow();
		}
		
		public PLangResource getLangResource() {
			return ui.getLangResource();
		}

		public PSysResource getSysResource() {
			return ui.getSysResource();
		}

	}

}
