/*
 * Coordinates the mark-editing setting by keeping a composite MarkLayoutModel and a list of child
 * managers, namely the accessory edit manager and the mark add manager taken from the panel.
 * Lifecycle calls such as setParam, updateParam, open, close and notifySelectObject are forwarded
 * to every child in the order they were added. The manager also owns the
 * AccessoryEditCommandManager: it injects that manager into each AccessoryLayoutAction of the
 * toolbar, and setParam later gives it the current service and signature ID. Toolbar buttons
 * switch the panel between its "edit" and "add" views, updatePreview reloads the work area for the
 * current signature, and barcode controls are enabled and shown only when the server reports the
 * barcode licence key.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.mark;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.ActionMap;

import jp.co.pelvalix.egleg.coreutil.CoreRapiAccessor;
import jp.co.pelvalix.equios.client.sysinfo.ServerInfoHolder;
import jp.co.pelvalix.equios.client.sysinfo.ServerInformation;
import jp.co.pelvalix.equios.eqimp.EQImpositionDataService;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.MarkSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.uisetting.DefaultUISettingData;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data.SelectEditTargetData;
import jp.co.pelvalix.equios.ui.feature.imposition.UIStateSetting;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.AbstractImpositionSettingManager;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.SettingModel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.AccessoryEditManager;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.action.AccessoryLayoutAction;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.command.AccessoryEditCommandManager;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.toolbar.AccessoryEditToolBar;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.setting.fold.FoldAccessoryModel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.add.MarkAddManager;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.WorkAreaPanel;

/**
 * 付属物編集マネージャ
 */
public class MarkLayoutManager extends AbstractMarkSettingManager{
	
	/**
	 * Licence key queried through the server's CoreRapiAccessor in hasBarcodeLicense.
	 */
	private final String KEY_BOOK_BARCODELINCENSE 	= "BASE-IMP-BOOK_BARCODE-LIC";

    /** 編集マネージャリスト */
    private List<AbstractImpositionSettingManager> mEditManagerList;
	
	/**
	 * Created by initEditCommandManager, replaced by the setter; the board registers this same
	 * instance as its object-select and key listener.
	 */
	private AccessoryEditCommandManager mAccessoryEditCommandManager;
    
	/**
	 * コンストラクタ
	 * @param panel 表示パネル
	 */
	public MarkLayoutManager(SimpleSettingPanel panel){
		// Passes a fresh composite model to the superclass; getModel returns it only while it
		// stays a MarkLayoutModel.
		super(panel, new MarkLayoutModel());
		init();
	}
	
	/**
	 * Order matters: children and their models are registered first, then the command manager is
	 * created and the toolbar actions receive it, and the button listeners are attached last.
	 */
	private void init(){
		MarkLayoutPanel markLayoutPanel = getMarkLayoutPanel();
		// Null when the setting panel is not a MarkLayoutPanel, in which case no children are
		// registered.
		if(markLayoutPanel != null){
            final AccessoryEditManager editManager = markLayoutPanel.getMarkEditBoard().getAccessoryEditManager();
            if (editManager != null) {
                addEditManager(editManager);
                // Adding the child's model to the composite lets later service, checker and
                // signature setters reach it.
                getModel().addModel(editManager.getModel());
            }
            
            final MarkAddManager addManager = markLayoutPanel.getMarkAddBoard().getMarkAddManager();
            if (addManager != null) {
                addEditManager(addManager);
                getModel().addModel(addManager.getModel());
            }
		}
		initEditCommandManager();
		installActionListeners();
	}
	
	/**
	 * 編集コマンドの初期化を行います。
	 *
	 * @see jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.command.AccessoryEditCommandManager
	 */
	public void initEditCommandManager(){
		// The service is read from the model at construction time and may not be set yet; setParam
		// later passes the current one.
		mAccessoryEditCommandManager = new AccessoryEditCommandManager(this, getModel().getEQImpositionService());
		
		//ツールバーの実行コマンドを設定します。
		ActionMap actionMap =  getMarkLayoutPanel().getMarkEditBoard().getAccessoryEditPanel().getAccessoryEditToolBarManager().getActionMap();
		if(actionMap != null){
			Object[] keys = actionMap.allKeys();
			for(Object key:keys){
				Action action =  actionMap.get(key);
				// Only AccessoryLayoutAction entries get the command manager; other actions in the
				// map are left unchanged, and calling this again replaces the manager in each
				// action.
				if(action instanceof AccessoryLayoutAction){
					((AccessoryLayoutAction)action).setMCommandManager(mAccessoryEditCommandManager);
				}
			}
		}
	}
	
	
	 /**
     * 各ボタンのイベント処理を登録します。
     */
    public void installActionListeners() {
    	MarkLayoutPanel markLayoutPanel = getMarkLayoutPanel();
    	if(markLayoutPanel != null){
    		AccessoryEditToolBar	editToolBar = markLayoutPanel.getMarkEditBoard().getAccessoryEditPanel().getAccessoryEditToolBarManager().getEditToolBar();
	    	// Before switching to the "edit" view, each child's setParam runs; the add board is
	    	// then told it has closed.
	    	editToolBar.getBtnMarkList().addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (getEditManagerList() != null) {
						for (AbstractImpositionSettingManager mgr : getEditManagerList()) {
							mgr.setParam();
						}
					}
					getMarkLayoutPanel().showPanel("edit");
					getMarkLayoutPanel().getMarkAddBoard().notifyClose();
				}
			});
	    	// Mirrors the edit button but shows the "add" view and tells the add board it has
	    	// opened.
	    	editToolBar.getBtnAddMark().addActionListener(new ActionListener() {
				
				public void actionPerformed(ActionEvent e) {
					if (getEditManagerList() != null) {
						for (AbstractImpositionSettingManager mgr : getEditManagerList()) {
							mgr.setParam();
						}
					}
					getMarkLayoutPanel().showPanel("add");
					getMarkLayoutPanel().getMarkAddBoard().notifyOpen();
				}
			});
    	}
    }
    
    
    /**
	 * 編集コマンドのキャンセルを行います。
	 *
	 */
	public void cancelEditCommand(){
		// Safe to call before the command manager exists.
		if(mAccessoryEditCommandManager != null){
			mAccessoryEditCommandManager.cancelAddCommand();
		}
	}
	
	/**
	 * 選択状態折径オブジェクトリストを返します。
	 *
	 * @return
	 */
	public List<RefFold> getSelectFolds(){
		// Uses only the first FoldAccessoryModel and keeps just its RefFold entries. It returns
		// null when no such model is registered and an empty list when that model holds no
		// RefFold.
		for(SettingModel settingModel : getModel().getModelList()){
			if(settingModel instanceof FoldAccessoryModel){
				List<RefFold> result = new ArrayList<RefFold>();
				for(IFWObject object:((FoldAccessoryModel)settingModel).getMSelectFolds()){
					if(object instanceof RefFold){
						result.add((RefFold)object);						
					}
				}				
				return result;
			}
		}
		return null;
	}
	
    /**
     * パネルをフィールドから取得する
     * @return
     */
    public MarkLayoutPanel getMarkLayoutPanel() {
        // Null when there is no setting panel or it is of another type.
        final SimpleSettingPanel panel = getSimpleSettingPanel();
        
        if(panel != null){
            // MarkLayoutPanelクラスの場合はキャストして返す
            if (panel instanceof MarkLayoutPanel) {
                return (MarkLayoutPanel) panel;
            }
        }
        return null;
    }
	
	/**
     * 付属物編集マネージャを追加します<br>
     *
     * @param manager 付属物編集マネージャ
     */
    public void addEditManager(AbstractImpositionSettingManager manager) {
        // Created on first add; duplicates and null are stored as given, and insertion order is
        // the forwarding order.
        if(mEditManagerList == null) {
        	mEditManagerList = new ArrayList<AbstractImpositionSettingManager>();
        }
        if(mEditManagerList != null) {
            mEditManagerList.add(manager);
        }
    }
    
    /**
     * 付属物編集マネージャリストを取得します<br>
     *
     * @return 付属物編集マネージャリスト
     */
    public List<AbstractImpositionSettingManager> getEditManagerList() {
        return mEditManagerList;
    }

	public AccessoryEditCommandManager getMAccessoryEditCommandManager() {
		return mAccessoryEditCommandManager;
	}

	public void setMAccessoryEditCommandManager(
			AccessoryEditCommandManager accessoryEditCommandManager) {
		mAccessoryEditCommandManager = accessoryEditCommandManager;
	}

	/**
     * モデルを取得します。
     */
    public MarkLayoutModel getModel() {
		// Null when the setting model is missing or not a MarkLayoutModel, and callers such as
		// setParam and getSelectFolds use the result without checking.
		final SettingModel model = getSettingModel();
        
        // モデルが正しい型かチェック
        if (model != null) {
            // ModelクラスがMarkLayoutModelクラスの場合はキャストして返す
            if (model instanceof MarkLayoutModel) {
                return (MarkLayoutModel) model;
            }
        }
        return null;
	}

	/**
     * 名称を取得します。
     */
	public String getName() {
		// Localised label; the board uses it both as the title and as the panel's add constraint.
		return LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.MarkEdit");
	}

	/**
     *  {@inheritDoc}
     */
	public void setControlState() {
	}


	/**
     *  {@inheritDoc}
     */
	public void setParam() {
		// Children go first; the command manager is then updated only when a service is set, and
		// it gets the signature ID only when signature data is present.
		if (getEditManagerList() != null) {
			for (AbstractImpositionSettingManager mgr : getEditManagerList()) {
		        mgr.setParam();
			}
		}
		
		if(mAccessoryEditCommandManager != null){
			EQImpositionService eqImpositionService = getModel().getEQImpositionService();
			if(eqImpositionService != null){
				mAccessoryEditCommandManager.setEQImpositionService(eqImpositionService);				
				if(getModel().getSignatureData() != null){
					mAccessoryEditCommandManager.setTargetSignatureID(getModel().getSignatureData().getSignatureID());
				}
			}
		}
	}

	/**
     *  {@inheritDoc}
     */
	public void updateParam() {
		// Only the children are updated; the command manager is not touched here.
		if (getEditManagerList() != null) {
			for (AbstractImpositionSettingManager mgr : getEditManagerList()) {
				mgr.updateParam();
			}
		}

	}

	/**
     *  {@inheritDoc}
     * @see jp.co.pelvalix.equios.ui.feature.imposition.setting.AbstractImpositionSettingManager#updateDefaultUISetting(jp.co.pelvalix.equios.eqimp.ifc.data.uisetting.DefaultUISettingData)
     */
	public void updateDefaultUISetting(DefaultUISettingData info) {
	}

	/**
     *  {@inheritDoc}
     * @see jp.co.pelvalix.equios.ui.feature.imposition.setting.AbstractImpositionSettingManager#updateMarkSettingData(jp.co.pelvalix.equios.eqimp.ifc.data.MarkSettingData)
     */
	public void updateMarkSettingData(MarkSettingData info) {
	}

	/**
	 * 各編集マネージャにオブジェクト選択を通知します。変更フラグは保持されます。
	 * @param selectData
	 * @see jp.co.pelvalix.equios.ui.feature.imposition.setting.AbstractImpositionSettingManager#notifySelectObject(SelectEditTargetData)
	 */
	public void notifySelectObject(SelectEditTargetData selectData) {
    	// The change flag is saved and restored around the forwarding, so a selection alone never
    	// marks the dialog as edited. For example, if the flag is false and a child sets it to
    	// true, it ends false.
    	boolean flg = getModel().getDlgItemUpdateChecker().isCanged();
        if (getEditManagerList() != null) {
            for (AbstractImpositionSettingManager mgr : getEditManagerList()) {
            	mgr.notifySelectObject(selectData);
            }
        }
        getModel().getDlgItemUpdateChecker().setChange(flg);
	}
	
	/**
	 * 各領域に設定された折オブジェクトをデータ取得後、コールされます。<br>
	 * @param info
	 */
	public void setDefaultData(DefaultUISettingData info) {
		
	}

	/**
	 * 面設定かどうかを返します。常にfalseです。
	 * @return
	 */
	public boolean isSettngMode() {
		// Fixed false, which makes the board choose the AccessoryLayoutObjectSelector.
		return false;
	}

	/**
	 *  {@inheritDoc}
	 */
	public void open(boolean isTabbedPane) {
		if (getEditManagerList() != null) {
			for (AbstractImpositionSettingManager mgr : getEditManagerList()) {
                // A new MarkUIStateSetting is given to each child before it opens, so barcode
                // controls are judged during that open; the superclass opens last.
                mgr.addUIStateSetting(new MarkUIStateSetting());
				mgr.open(isTabbedPane);
			}
		}
		super.open(isTabbedPane);
	}

	/**
	 *  {@inheritDoc}
	 * @see jp.co.pelvalix.equios.ui.feature.imposition.setting.AbstractImpositionSettingManager#close()
	 */
	public void close() {
		// Forwards close to each child only.
		if (getEditManagerList() != null) {
			for (AbstractImpositionSettingManager mgr : getEditManagerList()) {
				mgr.close();
			}
		}
	}

	/**
	 *  {@inheritDoc}
	 */
	public void controlDefaultData(DefaultUISettingData info) {
	}

	/**
	 * プレビューを更新します。
	 */
	public void updatePreview() {
		// Inherited work area; nothing happens until setWorkAreaPanel has been called.
		WorkAreaPanel areaPanel = mWorkAreaPanel;
		if (areaPanel != null) {
			// データサービスの設定とビューの再描画
			EQImpositionService impService = getModel().getEQImpositionService();
			// The service must be an EQImpositionDataService, and signature data must be set, or
			// these lines throw.
			areaPanel.setImpDataService((EQImpositionDataService)impService);
			areaPanel.setImpositionDocument(getModel().getSignatureData().getSignatureID());
			// オーバラップ数設定

			int overlapNumbers = 0;
			// A failed lookup leaves the count at 0. The index is 1 when any overlap exists and 0
			// otherwise, so 3 gives count 3 and index 1.
			try {
				overlapNumbers = impService.getOverlapFoldNmber(getModel().getSignatureData().getSignatureID());
			} catch (Exception e) {
				e.printStackTrace();
			}
			areaPanel.getOverlapNumberPanel().getModel().setOverlapCount(overlapNumbers);
			areaPanel.getOverlapNumberPanel().getModel().setOverlapIndex(overlapNumbers > 0 ? 1 : 0);
			areaPanel.getOverlapNumberPanel().fireChangedData();

			// 描画倍率設定
			areaPanel.getFrontWorkArea().getLayoutScrollPane().rescale();
			areaPanel.getBackWorkArea().getLayoutScrollPane().rescale();
			if (!areaPanel.getCurrentWorkArea().getLayoutScrollPane().isWholeViewMode()) {
				areaPanel.getWorkAreaOperationPanel().setScale(areaPanel.getCurrentWorkArea().getLayoutScrollPane().getDrawScale());
			} else {
				areaPanel.getWorkAreaOperationPanel().getCmbMagnification().setSelectedIndex(0);
			}

			// オーバラップ表示設定
			int overlapIndex;
			// Writing the index into the text field and posting its action event makes the field's
			// action listeners apply it as if it had been entered by hand.
			overlapIndex = areaPanel.getOverlapNumberPanel().getModel().getOverlapIndex();
			areaPanel.getOverlapNumberPanel().getTxtOverlapNum().setText(String.valueOf(overlapIndex));
			areaPanel.getOverlapNumberPanel().getTxtOverlapNum().postActionEvent();
			areaPanel.repaint();
		}
	}
	
	/**
	 * バーコードライセンスが有効かを返します。
	 *
	 * @return
	 */
	public boolean hasBarcodeLicense() {
		
		// Without a service, the licence is treated as absent.
		if (getModel().getEQImpositionService() == null) {
			return false;
		}
		
        String hostAddr = ClientRepository.getInstance().getLoginInfo().getHostAddress(); // サーバアドレスの取得
        
        try {
            // Returns false when no server information or accessor is available, or when the query
            // throws IOException.
            ServerInformation serverInfo = ServerInfoHolder.getServerInfo(hostAddr);
            
            if (serverInfo == null) {
                return false;
            }
            
            CoreRapiAccessor accessor = serverInfo.getCoreRapiAccessor();
            if (accessor == null) {
                return false;
            }
               
            return accessor.getRapi().hasRapi(KEY_BOOK_BARCODELINCENSE);
        
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        return false;
	}
	
	/**
	 * マーク設定用 UIステート設定
	 *
	 */
	class MarkUIStateSetting implements UIStateSetting {

		/**
	     * {@inheritDoc}
	     */
		public boolean isEnableControl(String controlName, Component comp) {
		       
            // Only the two barcode controls depend on the licence, and each check queries the
            // server again through hasBarcodeLicense.
            if (controlName.equals("Barcode") 
                || controlName.equals("Barcode_Finished")) {
                if (!hasBarcodeLicense()) {
                    // バーコード設定項目を無効化
                    return false;
                }
            }
            
            return true;
		}

		/**
	     * {@inheritDoc}
	     */
		public boolean isVisibleControl(String controlName, Component comp) {
            
            // Same rule as isEnableControl, applied to visibility.
            if (controlName.equals("Barcode") 
                || controlName.equals("Barcode_Finished")) {
                if (!hasBarcodeLicense()) {
                    // バーコード設定項目を非表示化
                    return false;
                }
            }
            
            return true;
		}
		
		
	}
}
