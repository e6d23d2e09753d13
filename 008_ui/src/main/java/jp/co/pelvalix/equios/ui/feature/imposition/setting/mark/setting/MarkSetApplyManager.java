/*
 * Controls the mark-set tab. It collects the fold, finished-area, sheet and plate accessory
 * managers from the panel's mark-setting board, merges their models into its MarkSetApplyModel,
 * and passes mode, defaults, UI state and mark-setting updates to each of them. Selecting a table
 * row fetches that mark set's folder into the local cache, reads its MarkSetFile.xml, pushes the
 * flags and accessory values into the panel and managers, simulates adding the accessories to the
 * current signature, and refreshes the preview. setParam fills the table with mark sets for the
 * signature's print style and shows the check panels that suit the printing method.
 * updateImpositionByMarkSetting writes the current settings back as a replacement that applies to
 * all folds.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.setting;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jp.co.pelvalix.equios.eqimp.EQImpositionDataService;
import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.data.bean.PressConst;
import jp.co.pelvalix.equios.eqimp.flatting.command.EQImpAccessoryCommand;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.MarkSetData;
import jp.co.pelvalix.equios.eqimp.ifc.data.MarkSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.io.MarkSetFile;
import jp.co.pelvalix.equios.eqimp.ifc.data.uisetting.DefaultUISettingData;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data.SelectEditTargetData;
import jp.co.pelvalix.equios.ui.feature.imposition.UIStateSetting;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.AbstractImpositionSettingManager;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.SettingModel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.setting.finishedarea.FinishedAreaAccessoryManager;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.setting.fold.FoldAccessoryManager;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.setting.fold.FoldAccessoryModel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.setting.plate.PlateAccessoryManager;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.setting.sheet.SheetAccessoryManager;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.AbstractMarkSettingManager;
import jp.co.pelvalix.equios.ui.feature.imposition.settingedit.ImpSettingEditDlg;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.cache.CacheException;
import jp.co.pelvalix.swc.net.rac.cache.CacheFile;
import jp.co.pelvalix.swc.net.rac.cache.CacheFileMgr;

/**
 * マークセットの管理クラス.
 * <p>
 *  マークセットの設定を管理するクラスです。
 *  折り情報の設定、及び、マークセットの適用・作成用に使用する。
 */
public class MarkSetApplyManager extends AbstractMarkSettingManager {
	
	/**
	 * 枚葉 付属書籍情報　そのバーコード　出力のライセンスキー。
	 */
	private final String KEY_BOOK_BARCODELINCENSE = "BASE-IMP-BOOK_BARCODE-LIC";
	
	/** 付属物設定のManagerのリスト */
	private List<AbstractMarkSettingManager> mSettingManagerList;

    /** 初回画面表示か？の判断 */
    private boolean mIsFirstView = true;
	    
    /**
     * コンストラクタ.
     * @param panel SimpleSettingPanel
     */
    public MarkSetApplyManager(SimpleSettingPanel panel) {
        // The model is passed to super before init runs, because init adds each accessory model
        // into it through getModel().
        super(panel, new MarkSetApplyModel());
        init();
    }
    
    /**
     * 初期化処理.
     */
    private void init() {
    	// マークセットパネル
    	MarkSetApplyPanel markSetApplyPanel = 
    			getMarkSetApplyPanel();

    	// When the panel is not a MarkSetApplyPanel this is null, no accessory managers are
    	// registered, and the forwarding loops below have nothing to visit.
    	if (markSetApplyPanel != null) {
    		// Each manager is added to the forwarding list and its model is merged into this
    		// model, so getSelectFolds can see the fold model. Forwarding order is fold, finished
    		// area, sheet, plate.
    		FoldAccessoryManager foldAccessoryManager = markSetApplyPanel.getMarkSettingBoard().getFoldAccessoryBoard().getFoldAccessoryManager();
    		if (foldAccessoryManager != null) {
    			addSettingManager(foldAccessoryManager);
    			getModel().addModel(foldAccessoryManager.getModel());
    		}
    		// 折マークの「全折りに適用」ボタンを目隠しして、使用させない
    		markSetApplyPanel.getMarkSettingBoard().getFoldAccessoryBoard().getFoldAccessoryPanel().getChkApplyAll().setVisible(false);
    		
    		FinishedAreaAccessoryManager finishedAreaAccessoryManager = markSetApplyPanel.getMarkSettingBoard().getFinishedAreaAccessoryBoard().getFinishedAreaAccessoryManager();
    		if (finishedAreaAccessoryManager != null) {
    			addSettingManager(finishedAreaAccessoryManager);
    			getModel().addModel(finishedAreaAccessoryManager.getModel());
    		}
    		
    		SheetAccessoryManager sheetAccessoryManager = markSetApplyPanel.getMarkSettingBoard().getSheetAccessoryBoard().getSheetAccessoryManager();
    		if (sheetAccessoryManager != null) {
    			addSettingManager(sheetAccessoryManager);
    			getModel().addModel(sheetAccessoryManager.getModel());
    		}
    		
    		PlateAccessoryManager plateAccessoryManager = markSetApplyPanel.getMarkSettingBoard().getPlateAccessoryBoard().getPlateAccessoryManager();
    		if (plateAccessoryManager != null) {
    			addSettingManager(plateAccessoryManager);
    			getModel().addModel(plateAccessoryManager.getModel());
    		}
    	}
    	
    	// リスナー登録
    	installListener();
    }
    
    /**
     * リスナーの登録を行う.
     */
    private void installListener() {
    	// パネル
    	MarkSetApplyPanel markSetApplyPanel = 
    			(MarkSetApplyPanel) getSimpleSettingPanel();
    	
    	// マークセット選択テーブル
    	JTable markSetTable = markSetApplyPanel.getSelectMarkSetPanel().
    			getMarkSetTableTable();
    	
    	// 行の選択が変更された場合は、その選択されたマークセットのデータから、設定値の取得し、画面に表示する。
    	markSetTable.getSelectionModel().addListSelectionListener(
    			new ListSelectionListener() {

					@Override
					public void valueChanged(ListSelectionEvent e) {
						// 選択したマークセットを適用するパネル
						MarkSetApplyPanel markSetApplyPanel = 
				    			(MarkSetApplyPanel) getSimpleSettingPanel();
						
						/* 選択した行のマークセットを取得する */
		    			int index = markSetApplyPanel.getSelectMarkSetPanel().getMarkSetTableTable().getSelectedRow();
		    			// No selected row, reported as -1 (for example after the selection is
		    			// cleared), means there is nothing to load.
		    			if (index == -1) {
		    				return;
		    			}
		    			// 選択されている行はビュー上の行のため、モデル上の行に変換する
		    			index = markSetApplyPanel.getSelectMarkSetPanel().getMarkSetTableTable().convertRowIndexToModel(index);
		    			
		    			// 選択されたマークセット(マークセットデータ)を取得する
		    			MarkSetData markSetData = 
		    					markSetApplyPanel.getSelectMarkSetPanel().getMarkSetTableTableModel().getMarkSetData(index);
		    			// A row with no MarkSetData behind it is ignored.
		    			if (markSetData == null) {
		    				return;
		    			}
		    			
						/* マークセットファイルが取得できるURLからマークセットファイルを取得する */
						try {
							URL markSetUrl = markSetData.getReferenceURL();
							// URLからファイル名を除去する
							String path = markSetUrl.getPath();
							// Rebuilds the URL without its last path segment, e.g. a path "/x/y/z"
							// gives the folder "/x/y". The folder, not the file, is fetched and
							// cached.
							URL folderUrl = new URL(markSetUrl.getProtocol(), markSetUrl.getHost(), markSetUrl.getPort(), path.substring(0, path.lastIndexOf("/")));
							
							// The folder is fetched before the cache lookup for the same URL, and
							// the XML file is then read from that cached directory.
							FileMgr.getZipResource(folderUrl);
							
					    	CacheFileMgr cacheFileMgr = new CacheFileMgr();
					    	CacheFile cacheFile = cacheFileMgr.getCacheFile(
					    			folderUrl, 1);
					    	System.err.println("Select MarkSetFile path:" + cacheFile.getAbsolutePath());
							
					    	// マークセットファイル読み込み
					    	MarkSetFile markSetFile = new MarkSetFile(
									(cacheFile.getAbsolutePath() + File.separator + "MarkSetFile.xml"));
							// マークセットファイル読み込み
							if (markSetFile.loadFile()) {
								// マークセットファイル内容取得
								MarkSettingData markSetFileData = markSetFile.getMMarkSetData().
										getMMarkSettingData();
								
								// マークセットの内容をパネルに適用する。
								// 折りマーク
								/* フラグ */
								markSetApplyPanel.getMarkSettingBoard().getRefAnchorSelectPanel().
									getFoldButtonPanel().getIsAddCheckBox().setSelected(markSetFileData.isAddFoldMark());
								/* 設定値 */
								FoldAccessoryManager foldAccessoryManager = 
										(FoldAccessoryManager) markSetApplyPanel.getMarkSettingBoard().getFoldAccessoryBoard().getManager();
								// Each of the four accessories gets the same two steps: the add
								// checkbox is set from the file's flag, then the manager receives
								// the file's accessory info.
								foldAccessoryManager.setAccessoryInfo(
										markSetFileData.getFoldAccessoryInfo());

								// 基準仕上寸法
								/* フラグ */
								markSetApplyPanel.getMarkSettingBoard().getRefAnchorSelectPanel().
									getFinishedAreaButtonPanel().getIsAddCheckBox().setSelected(markSetFileData.isAddFinishedAreaMark());
								/* 設定値 */
								FinishedAreaAccessoryManager finishedAreaAccessoryManager = 
										(FinishedAreaAccessoryManager) markSetApplyPanel.getMarkSettingBoard().getFinishedAreaAccessoryBoard().getManager();
								finishedAreaAccessoryManager.setAccessoryInfo(
										markSetFileData.getFinishedAreaAccessoryInfo());
								
								// 用紙サイズ
								/* フラグ */
								markSetApplyPanel.getMarkSettingBoard().getRefAnchorSelectPanel().
									getSheetButtonPanel().getIsAddCheckBox().setSelected(markSetFileData.isAddPaperMark());
								/* 設定値 */
								SheetAccessoryManager sheetAccessoryManager = 
										(SheetAccessoryManager) markSetApplyPanel.getMarkSettingBoard().getSheetAccessoryBoard().getManager();
								sheetAccessoryManager.setAccessoryInfo(
										markSetFileData.getPaperAccessoryInfo());

						        // 版
								/* フラグ */
								markSetApplyPanel.getMarkSettingBoard().getRefAnchorSelectPanel().
									getPlateButtonPanel().getIsAddCheckBox().setSelected(markSetFileData.isAddPlateMark());
								/* 設定値 */
								PlateAccessoryManager plateAccessoryManager = 
										(PlateAccessoryManager) markSetApplyPanel.getMarkSettingBoard().getPlateAccessoryBoard().getManager();
								plateAccessoryManager.setAccessoryInfo(
										markSetFileData.getPlateAccessoryInfo());
						            
								/* 実際にモデル情報を編集する */
								EQImpositionService impService = getModel().getEQImpositionService();
						    	// The model is changed only when both the service and its
						    	// accessory command exist. simAddAccessory gets the current
						    	// signature ID and the loaded settings, and the preview is then
						    	// redrawn; if loadFile fails, none of this block runs.
						    	if (impService != null) {
						    		  EQImpAccessoryCommand command = (EQImpAccessoryCommand) impService.getAccessoryCommand();
						    		  if (command != null) {
						    		      int signatureId = getModel().getSignatureData().getSignatureID(); 
						    		      command.simAddAccessory(signatureId, markSetFileData);
						    		      updatePreview();
						    		  }
						    	}
							}
						} catch (CacheException e1) {
							// Cache, URL, protocol and connection failures only print a trace; the
							// preview is not redrawn.
							e1.printStackTrace();
						} catch (MalformedURLException e1) {
							e1.printStackTrace();
						} catch (ProtocolException e1) {
							e1.printStackTrace();
						} catch (ConnectException e1) {
							e1.printStackTrace();
						}
					}
    		
    			});
    	
    }

	
	/**
	 * 全折りの折情報を取得.
	 * @return 全折の折情報を取得.
	 */
	public List<RefFold> getSelectFolds() {
		// Returns the RefFold entries of the first FoldAccessoryModel whose selection list is
		// non-null, dropping other object types. Returns null when there is no such model, and an
		// empty list when the selection contains no RefFold.
		for(SettingModel model : getModel().getModelList()){
			if(model instanceof FoldAccessoryModel){
				List<RefFold> result = new ArrayList<RefFold>();
				List<IFWObject> selectFolds = ((FoldAccessoryModel)model).getMSelectFolds();
				if(selectFolds != null){
					for(IFWObject obj : selectFolds){
						if(obj instanceof RefFold){
							result.add((RefFold)obj);
						}
					}
					return result;
				}
			}
		}
		return null;
	}

	/**
	 * マークセット適用パネルの取得.
	 * @return マークセット適用パネル
	 */
	public MarkSetApplyPanel getMarkSetApplyPanel() {
		// Returns null unless the setting panel is a MarkSetApplyPanel.
		MarkSetApplyPanel panel = null;
		if(
				(getSimpleSettingPanel() != null) &&
				(getSimpleSettingPanel() instanceof MarkSetApplyPanel)) {
			panel = (MarkSetApplyPanel)getSimpleSettingPanel();
		}
		return panel;
	}
	
	/**
	 * 付属物設定のManagerを追加する.
	 * @param tmpManager 付属物設定のManager
	 */
	public void addSettingManager(AbstractMarkSettingManager tmpManager) {
		// The list is created on the first add, so getSettingManagerList returns null until then,
		// and every forwarding loop checks for that. Duplicates are not filtered, so a manager
		// added twice receives each forwarded call twice.
		if (mSettingManagerList == null) {
			mSettingManagerList = new ArrayList<AbstractMarkSettingManager>();
		}
		if (mSettingManagerList != null) {
			mSettingManagerList.add(tmpManager);
		}
	}

	/**
	 * 付属物設定のManagerList
	 * @return 付属物設定のManagerList
	 */
	public List<AbstractMarkSettingManager> getSettingManagerList() {
		return mSettingManagerList;
	}
	
	/**
	 * マークセット適用モデルの取得.
	 * @return マークセット適用モデル
	 */
	public MarkSetApplyModel getModel() {
		// Returns null unless the setting model is a MarkSetApplyModel; callers in this class use
		// the result without checking.
		MarkSetApplyModel model = null;
		if(
				(getSettingModel() != null) &&
				(getSettingModel() instanceof MarkSetApplyModel)) {
			model = (MarkSetApplyModel)getSettingModel();
		}
		return model;
	}
	
	
	/**
	 * The label is read from the imposition resource bundle under the key word.FoldAccessory.
	 */
	@Override
	public String getName() {
		// リソース取得
		String name = LangResourceHolder
				.getResource("/feature/imposition/imposition.res").getProperty("word.FoldAccessory");
		
		return name;
	}

	@Override
	public void setControlState() {
		// 設定しない

	}

	/**
	 * モデルに設定する.
	 */
	@Override
	public void setParam() {
		MarkSetApplyPanel markSetApplyPanel = getMarkSetApplyPanel();
		if (markSetApplyPanel != null) {
			/* マークセット選択パネルの設定を行う */
			SelectMarkSetPanel selectMarkSetPanel = markSetApplyPanel.getSelectMarkSetPanel();
			SignatureData signatureData = getModel().getSignatureData();
			// Without signature data the table is not refilled, and the button panels keep their
			// previous visibility.
			if (signatureData != null) {
				/* マークセットテーブルには、印刷方向が一致するマークセットのみ表示する。 */
				// 印刷方向
				String printStyle = signatureData.getPrintSettingData().getCurrentPrintStyle();

				// DUPLEXの場合はWORK_AND_BACKとして扱う。
				if (printStyle.equals(ImpConst.PrintStyle.DUPLEX.getName())) {
					// DUPLEX is mapped to WORK_AND_BACK, so a duplex signature lists the same mark
					// sets as a work-and-back one.
					printStyle = ImpConst.PrintStyle.WORK_AND_BACK.getName();
				}
				
				selectMarkSetPanel.setMarkSetTable(printStyle, true);
				
			}
			
			/* マークセットを適用するボタンの表示を設定する */
			/*
			 * 基本は全部表示にする。印刷方式によってUIの表示を変更する。
			 */
			RefAnchorSelectPanel refAnchorSelectPanel = markSetApplyPanel.getMarkSettingBoard().getRefAnchorSelectPanel();
			if (signatureData != null) {
				String pressingMethod = signatureData.getPrintSettingData().getPrintingMethod();
				
				// 印刷方式
				if (pressingMethod.equals(PressConst.PrintingMethod.POD.getName())) {
					// POD(デジタル機)
					refAnchorSelectPanel.getFoldButtonPanel().setVisible(true);
					refAnchorSelectPanel.getFinishedAreaButtonPanel().setVisible(true);
					refAnchorSelectPanel.getSheetButtonPanel().setVisible(true);
					// POD shows fold, finished-area and sheet and hides only the plate panel.
					refAnchorSelectPanel.getPlateButtonPanel().setVisible(false);
				} else 	if (pressingMethod.equals(PressConst.PrintingMethod.NO_DEVICE.getName())) {
					// 出力機なし
					refAnchorSelectPanel.getFoldButtonPanel().setVisible(true);
					refAnchorSelectPanel.getFinishedAreaButtonPanel().setVisible(true);
					refAnchorSelectPanel.getSheetButtonPanel().setVisible(false);
					// With no output device, only the fold and finished-area panels are shown.
					refAnchorSelectPanel.getPlateButtonPanel().setVisible(false);
				} else {
					// オフセット
					refAnchorSelectPanel.getFoldButtonPanel().setVisible(true);
					refAnchorSelectPanel.getFinishedAreaButtonPanel().setVisible(true);
					refAnchorSelectPanel.getSheetButtonPanel().setVisible(true);
					// Every other printing method is handled as offset and shows all four panels.
					refAnchorSelectPanel.getPlateButtonPanel().setVisible(true);
				}
			}
		}
		
	}
	
	@Override
	public void updateParam() {
		// 設定しない
	}
	
	/**
	 * マークセットを適用しImpositionデータの状態を更新する.
	 */
	public void updateImpositionByMarkSetting(){
		// Needs the model's service and signature data to be set. The new MarkSettingData is
		// filled from the panel and from every registered accessory manager.
		EQImpositionService service = getModel().getEQImpositionService();

		MarkSettingData setting = new MarkSettingData();
		// Filling happens first, so the all-fold flag set next overrides whatever the fold manager
		// wrote into its info.
		updateMarkSettingData(setting);
		
		// 全折りに適用する
		setting.getFoldAccessoryInfo().setIsAllFold(true);
		
		int signatureId = getModel().getSignatureData().getSignatureID();
		// The signature's accessories are replaced with these settings, and the preview is redrawn
		// afterward.
		service.getAccessoryCommand().replaceAccessory(signatureId, setting, null);
		updatePreview();
	}
	
	@Override
	public void updateDefaultUISetting(DefaultUISettingData data) {
		// 設定しない.
	}

    @Override
    public void updateMarkSettingData(MarkSettingData data) {
        // 折りマーク追加
        RefAnchorSelectPanel refAnchorSelectPanel = getMarkSetApplyPanel().getMarkSettingBoard().getRefAnchorSelectPanel();
        // Checkbox states are read whatever their visibility, so a panel hidden by setParam still
        // contributes its last checked state.
        data.setAddFoldMark(
                refAnchorSelectPanel.getFoldButtonPanel().getIsAddCheckBox().isSelected());
        // 基準仕上寸法
        data.setAddFinishedAreaMark(
                refAnchorSelectPanel.getFinishedAreaButtonPanel().getIsAddCheckBox().isSelected());
        // 用紙サイズ
        data.setAddPaperMark(
                refAnchorSelectPanel.getSheetButtonPanel().getIsAddCheckBox().isSelected());
        // 版
        data.setAddPlateMark(
                refAnchorSelectPanel.getPlateButtonPanel().getIsAddCheckBox().isSelected());
        
		// 付属物設定Manager
		if (getSettingManagerList() != null) {
			// Each registered manager then writes its own accessory info into the same data
			// object, in registration order.
			for (AbstractMarkSettingManager manager : getSettingManagerList()) {
				// 変更情報を設定
				manager.updateMarkSettingData(data);
			}
		}


    }

    @Override
	public void notifySelectObject(SelectEditTargetData target) {
		boolean isChange = getModel().getDlgItemUpdateChecker().isCanged();
		// The change flag is read and written back as is, so selecting an object leaves it
		// unchanged.
		getModel().getDlgItemUpdateChecker().setChange(isChange);	/* フラグを更新 */
	}

	@Override
	public void setDefaultData(DefaultUISettingData data) {
        // Defaults check all four add-mark boxes whatever their visibility, then pass the same
        // defaults to each accessory manager.
        RefAnchorSelectPanel refAnchorSelectPanel = getMarkSetApplyPanel().getMarkSettingBoard().getRefAnchorSelectPanel();
        // 折りマーク追加
        refAnchorSelectPanel.getFoldButtonPanel().getIsAddCheckBox().
                setSelected(true);
        // 基準仕上寸法
        refAnchorSelectPanel.getFinishedAreaButtonPanel().getIsAddCheckBox().
                setSelected(true);
        // 用紙サイズ
        refAnchorSelectPanel.getSheetButtonPanel().getIsAddCheckBox().
                setSelected(true);
        // 版
        refAnchorSelectPanel.getPlateButtonPanel().getIsAddCheckBox().
                setSelected(true);
    	
		if (getSettingManagerList() != null) {
			for (AbstractMarkSettingManager manager : getSettingManagerList()) {
				// ManagerにDefaultを設定
				manager.setDefaultData(data);
			}
		}
	}

	/**
	 * プレビューを更新する.
	 */
	public void updatePreview() {
		
		// Nothing is redrawn when no work area panel is attached.
		if (mWorkAreaPanel != null) {
			EQImpositionService impService = getModel().getEQImpositionService();
			// The service must be an EQImpositionDataService, or this cast throws
			// ClassCastException.
			mWorkAreaPanel.setImpDataService((EQImpositionDataService) impService);
			
			/*
			 * 作業領域にImpositionを登録する。
			 */
			mWorkAreaPanel.setImpositionDocument(getModel().getSignatureData().getSignatureID());
			/*
			 * 作業領域の折り重なり数を設定する。
			 */
			int overlapCount = 0;
			try{
				// If the overlap count cannot be read, it stays 0 after the trace is printed.
				overlapCount = impService.getOverlapFoldNmber(getModel().getSignatureData().getSignatureID());
			}catch(Exception e){
				e.printStackTrace();
			}
			mWorkAreaPanel.getOverlapNumberPanel().getModel().setOverlapCount(overlapCount);
			// The index starts at 1 when any folds overlap, e.g. a count of 3 gives index 1; with
			// no overlaps both values are 0.
			mWorkAreaPanel.getOverlapNumberPanel().getModel().setOverlapIndex((overlapCount > 0)? 1: 0);
			mWorkAreaPanel.getOverlapNumberPanel().fireChangedData();

			/*
			 * 作業領域を再描画する。
			 */
			mWorkAreaPanel.getFrontWorkArea().getLayoutScrollPane().rescale();
			// Front and back areas are both rescaled, while the scale label below reflects only
			// the current work area.
			mWorkAreaPanel.getBackWorkArea().getLayoutScrollPane().rescale();

			/*
			 * 作業領域の倍率をラベルに反映する。
			 */
		    if(mWorkAreaPanel.getCurrentWorkArea().getLayoutScrollPane().isWholeViewMode() == false)
		    	mWorkAreaPanel.getWorkAreaOperationPanel().setScale(mWorkAreaPanel.getCurrentWorkArea().getLayoutScrollPane().getDrawScale());
		    else
		    	mWorkAreaPanel.getWorkAreaOperationPanel().getCmbMagnification().setSelectedIndex(0);
			
			/*
			 * モデルの重なりインデックスをテキストに設定し、アクションイベントを発行する。
			 */
			int overlapIndex = mWorkAreaPanel.getOverlapNumberPanel().getModel().getOverlapIndex();
			// The index is written into the text field and an action event is posted, so the
			// field's action listeners run for the new value.
			mWorkAreaPanel.getOverlapNumberPanel().getTxtOverlapNum().setText(String.valueOf(overlapIndex));
			mWorkAreaPanel.getOverlapNumberPanel().getTxtOverlapNum().postActionEvent();
			
			this.mWorkAreaPanel.repaint();
		}
		
	}
	
	@Override
	public void setMode(ImpSettingEditDlg.MODE mode) {
        // Each manager is cast to AbstractImpositionSettingManager, so a registered manager of
        // another type throws ClassCastException here.
        if (getSettingManagerList() != null) {
            for (AbstractMarkSettingManager manager: getSettingManagerList()) {
                // モードを設定
            	((AbstractImpositionSettingManager)manager).setMode(mode);
            }
        }
	}
	
	@Override
	public void addUIStateSetting(UIStateSetting uiStateSetting) {
        // The UI state setting goes only to the registered accessory managers; this manager adds
        // nothing of its own.
        if (getSettingManagerList() != null) {
            for (AbstractMarkSettingManager manager: getSettingManagerList()) {
                // UIState設定を追加
            	manager.addUIStateSetting(uiStateSetting);
            }
        }
	}
}
