/*
 * Links the ganging layout panel to the imposition data. Construction adds a mouse listener to the
 * fold list table and fills the table model with the target fold entries of every section.
 * setParam pushes the current signature's service, ID, base point type and print style into the
 * panel's edit command manager, and writes the table's fold flags back to the service.
 * postProcessingUpdatePram repeats that write-back and refreshes the table filters. Save checks
 * add an error when the signature has no folds.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.layout;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.data.bean.PressConst;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionInterface;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.EQImpSectionInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.PrintSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.TargetFoldInfo;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.edit.ObjectDrawLinesInfoList;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.command.ImpositionEditCommandManager;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.layout.listener.FoldListInSectionsTableMouseListener;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.layout.sub.FoldListTableModel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.AbstractImpositionSettingManager;

/**
 * 連動レイアウト設定マネージャ
 *
 */
public class GangingLayoutManager extends AbstractImpositionSettingManager {

	////////////////////////////////////////////////////////////////////////////
	//  コンストラクタ
	////////////////////////////////////////////////////////////////////////////

	/**
	 * コンストラクタ
	 * @param panel シンプル設定パネル
	 */
	public GangingLayoutManager(SimpleSettingPanel panel) {
		// super stores the panel and a new GangingLayoutModel. getModel and getSimpleSettingPanel
		// depend on that, so listeners are installed only after it.
		super(panel, new GangingLayoutModel());
		installListeners();
		// The cast relies on the panel being a GangingLayoutPanel, which is what the board passes
		// in.
		FoldListTableModel model = ((GangingLayoutPanel)getSimpleSettingPanel()).getFoldListInSectionsPanel().getFoldListTableModel();
		List<TargetFoldInfo> list = getFoldInfoInAllSections();
		model.setTargetFoldInfoList(list);
		// Notifies the table that its whole data set was replaced, so it redraws with the new
		// list.
		model.fireTableDataChanged();
	}

	/**
	 * 全セクションから、折情報リストを取得する
	 * @return 全セクションの折情報リスト
	 */
	private List<TargetFoldInfo> getFoldInfoInAllSections() {
		// Collects entries section by section in list order. A null section list, service or
		// result is skipped, so the method returns an empty list, not null. Example: two sections
		// returning 3 and 2 entries, plus one without a service, give 5 entries.
		List<TargetFoldInfo> retList = new ArrayList<TargetFoldInfo>();
		List<EQImpSectionInfo> secInfoList = EQImpositionInterface.getEQImpSectionInfoList();
		if (secInfoList != null) {
			for (EQImpSectionInfo secInfo : secInfoList) {
				EQImpositionService is = secInfo.getImpositionService();
				if (is != null) {
					List<TargetFoldInfo> retInfoList = is.createTargetFoldInfoListAll();
					if (retInfoList != null) {
						retList.addAll(retInfoList);
					}
				}
			}
		}
		return retList;
	}

	/**
	 * リスナーをインストールする
	 */
	private void installListeners() {
		((GangingLayoutPanel)
			getSimpleSettingPanel()).getFoldListInSectionsPanel().getFoldListTable().addMouseListener(
				new FoldListInSectionsTableMouseListener(getModel()));
	}

	////////////////////////////////////////////////////////////////////////////
	//  機能メソッド
	////////////////////////////////////////////////////////////////////////////

	/**
	 * 設定名を取得する。
	 * この設定名はナビや設定パネルで使用される。
	 *
	 * @return 設定名
	 */
	@Override
	public String getName() {
		// Looked up from the imposition resource bundle on each call.
		return getResource().getProperty("word.Layout"); // 「レイアウト」
	}

	/**
	 * パラメータを設定する
	 */
	@Override
	public void setParam() {

		GangingLayoutPanel panel = (GangingLayoutPanel) getSimpleSettingPanel();

		EQImpositionService service = getModel().getEQImpositionService();
		SignatureData sigData = getModel().getSignatureData();
		ImpositionEditCommandManager cmdMgr = panel.getEditCommandManager();
		cmdMgr.setEQImpositionService(service);
		// The signature ID picks which signature the edit commands act on. It is reused below as
		// the key for the fold flag update.
		cmdMgr.setTargetSignatureID(sigData.getSignatureID());

		// Any base point type name other than TRIM maps to Finished.
		if(sigData.getPrintSettingData().getLayoutBasePointType().equals(PressConst.LayoutBasePointType.TRIM.getName())){
			cmdMgr.setBasePtType(ObjectDrawLinesInfoList.BasePtType.Trim);
		} else {
			cmdMgr.setBasePtType(ObjectDrawLinesInfoList.BasePtType.Finished);
		}
		// Writes the fold flags held in the table model back to the service for this signature.
		service.updateTargetFoldInfoFlg(sigData.getSignatureID(),panel.getFoldListInSectionsPanel().getFoldListTableModel()
				.getTargetFoldInfoList());

		// The filter learns whether the signature has a back side, and flushing the table filters
		// reapplies them with that setting.
		panel.getFoldListInSectionsPanel().getFoldListFilter().setHasBack(sigData.hasBack());
		panel.getFoldListInSectionsPanel().getFoldListTable().getFilters().flush();
		PrintSettingData printData = sigData.getPrintSettingData();
		// When no print style is set, the simplex flag on the command manager keeps its earlier
		// value.
		if (printData.getPrintStile() != null){
			String printStyle = null;
			// isPrintSet chooses between the print style and the no-print style. Only SIMPLEX sets
			// the flag true; any other style sets it false.
			if (printData.isPrintSet()){
				printStyle = printData.getPrintStile();
			}else{
				printStyle = printData.getPrintStile_NoPrint();
			}
			if (printStyle.equals(ImpConst.PrintStyle.SIMPLEX.getName())){
				cmdMgr.setIsSimplex(true);
			}else{
				cmdMgr.setIsSimplex(false);
			}
		}
	}

	/**
	 * パラメータを更新する（処理なし）
	 */
	@Override
	public void updateParam() {
	}

	/**
	 * パラメータ更新後処理
	 */
	@Override
	public void postProcessingUpdatePram() {
		// Repeats the fold flag write-back from setParam after an update, then flushes the filters
		// so the table shows the new flags.
		GangingLayoutPanel layoutPanel = (GangingLayoutPanel) getSimpleSettingPanel();
		FoldListTableModel model = layoutPanel.getFoldListInSectionsPanel().getFoldListTableModel();
		EQImpositionService eqImpServ = getModel().getEQImpositionService();
		eqImpServ.updateTargetFoldInfoFlg(getModel().getSignatureData().getSignatureID(), model.getTargetFoldInfoList());
		layoutPanel.getFoldListInSectionsPanel().getFoldListTable().getFilters().flush();
	}

	/**
	 * モデルを取得する。
	 * @return モデル
	 */
	public GangingLayoutModel getModel() {
		// The cast holds because the constructor always passes a GangingLayoutModel to super.
		return (GangingLayoutModel) getSettingModel();
	}

	/**
	 * このBoardはレイアウトをクリアするか？
	 *
	 * @return 常にfalse
	 */
	@Override
	public boolean isResetLayout() {
		return false;
	}

	/**
	 * コントロールの状態を設定する（処理なし）
	 */
	@Override
	public void setControlState() {

	}

	/**
	 * リソースを取得する。
	 * @return リソース
	 */
	public LangResource getResource() {
		// Uses the same imposition resource path as the panel's own lookup.
		return LangResourceHolder.getResource("/feature/imposition/imposition.res");
	}

	/**
	 * 保存時のエラーチェックを行う。
	 *
	 * @return メッセージリスト
	 */
	@Override
	public ArrayList<String> getErrorsOnSave() {
		// Starts from the base class's error list and adds one message only when the fold count is
		// exactly zero.
		ArrayList<String> errList = super.getErrorsOnSave();

		// 折が存在しない場合
		SignatureData sigData = getModel().getSignatureData();
		if (sigData.getFoldNum() == 0) {
			errList.add(getResource().getProperty("msg.err.NoExistFoldCatalog"));
		}
		return errList;
	}

	/**
	 * Always returns true for the ganging layout.
	 */
	@Override
	public boolean isAffectFoldLayoutAreaAceesory() {
		return true;
	}

}
