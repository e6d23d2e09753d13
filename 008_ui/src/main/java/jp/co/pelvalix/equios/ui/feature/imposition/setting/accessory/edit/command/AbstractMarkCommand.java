/*
 * Shared helpers for accessory edit commands that operate on marks. They find the split pane
 * enclosing the settings panel, map a mark's context string to a parent type, and find the 1-based
 * fold number an accessory is allocated to. They also flag the mark group holding a mark as the
 * edit group. The fold-number helper feeds the second setIsEditGroup, which subtracts one again to
 * index the fold mark lists of sheet 0. enumMarkSide maps the strings Front and Back to constants.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.command;

import java.util.List;

import javax.swing.SwingUtilities;

import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum;
import jp.co.pelvalix.equios.eqimp.ifc.data.EQParamsSignature;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.AccessoryListInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMark;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMarkGroup;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMarkList;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.Fold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.foldlayoutarea.FoldLayoutArea;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.paper.Paper;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.plate.Plate;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.RegisterMark;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.spinemark.SpineMark;
import jp.co.pelvalix.equios.ui.common.bean.divider.AnimationSplitPane;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.sub.MarkPropertyModel;

public abstract class AbstractMarkCommand implements IAccessoryEditCommand {

	/** アクセサリ編集画面SettingPanelの祖先コンテナ(SplitPanel)を取得します。		*/
	protected AnimationSplitPane getMainSplitPane(AccessoryEditCommandManager accessoryEditCommandManager){
		// Returns null when the manager is null, when its simple setting panel is null, or when no
		// AnimationSplitPane encloses that panel, since getAncestorOfClass yields null when no
		// ancestor matches. getAccessoryLayoutManager() itself is not checked for null.
		AnimationSplitPane animationSplitPane = null;
		if( accessoryEditCommandManager != null &&
				accessoryEditCommandManager.getAccessoryLayoutManager().getSimpleSettingPanel() != null){
			animationSplitPane = (AnimationSplitPane)SwingUtilities.
					getAncestorOfClass(AnimationSplitPane.class, accessoryEditCommandManager.getAccessoryLayoutManager().getSimpleSettingPanel());
		}
		return animationSplitPane;
	}


	/**
	 * マークの按付け先タイプを取得します。
	 * @param mark マーク
	 * @return 按付け先タイプ
	 */
	protected MarkPropertyModel.PARENT_TYPE getParentType(DS_StripMark mark){
		// FOLD is the default: a null mark, a null context, or a context matching none of
		// FOLD_LAYOUT_AREA, SHEET or PLATE all yield FOLD. A FOLD_LAYOUT_AREA context maps to
		// FINISHEDAREA.
		MarkPropertyModel.PARENT_TYPE parentType = MarkPropertyModel.PARENT_TYPE.FOLD;
		if(mark != null){
			if(mark.getMarkContext() != null){
				String context = mark.getMarkContext();
				if(context.equals(DSStrippingEnum.enumMarkContext.FOLD_LAYOUT_AREA.getValue())){
					parentType = MarkPropertyModel.PARENT_TYPE.FINISHEDAREA;
				}
				else if(context.equals(DSStrippingEnum.enumMarkContext.SHEET.getValue())){
					parentType = MarkPropertyModel.PARENT_TYPE.SHEET;
				}
				else if(context.equals(DSStrippingEnum.enumMarkContext.PLATE.getValue())){
					parentType = MarkPropertyModel.PARENT_TYPE.PLATE;
				}
			}
		}
		return parentType;
	}



	/**
	 * 選択された付属物を割り当てているFOLD NOを取得します。
	 * (取得された値は画面表記と同様で+1されています)
	 * AccessoryIDに加えてConnectAccessoryIDも見て判断する。
	 * @param accessoryList 付属物リスト
	 * @param acsAttID　比較付属物テーブルID
	 * @return FOLD NO
	 */
	protected int getFoldNoWhereAccessoryIsAllocated(List<AccessoryListInfo> accessoryList, long acsAttID){
		// Scans in list order and stops at the first entry whose AccessoryID or ConnectAccessoryID
		// equals acsAttID. For example, a match with MSheetSettingNo 2 returns 3. With no match,
		// or an empty list, the result stays 0.
		int foldNo = 0;
		for(AccessoryListInfo acsInfo : accessoryList){

			if(acsInfo.getAccessoryID() == acsAttID){
				foldNo = acsInfo.getMSheetSettingNo() + 1;
				break;
			}
			// Tested after the same entry's AccessoryID, so a match on either ID ends the scan at
			// this entry.
			if(acsInfo.getConnectAccessoryID() == acsAttID){
				foldNo = acsInfo.getMSheetSettingNo() + 1;
				break;
			}
		}
		return foldNo;
	}



	/**
	 * 指定マークのマークグループに対して編集対象グループの設定を行います。
	 * @param mark マーク
	 * @param markList マークグループリスト
	 */
	@SuppressWarnings("unchecked")
	protected void setIsEditGroup(DS_StripMark mark, DS_StripMarkList markList){

		// The mark must be non-null. Every group whose ID equals the mark's group ID is flagged,
		// not only the first. Nothing is reset to false, so earlier flags on other groups remain.
		int targetGroupID = mark.getMarkGroupID();

		// The raw-List cast lets the elements be read as DS_StripMarkGroup; an element of another
		// type would throw ClassCastException here.
		for(DS_StripMarkGroup markGroup : (List<DS_StripMarkGroup>)(List)markList.getList()){
			if(markGroup.getMarkGroupID() == targetGroupID){
				markGroup.setIsEditGroup(true);
			}
		}
	}



	/**
	 * マークの按付け先に応じたマークグループに対し編集対象グループの設定を行います。
	 * @param params EQParamsSignatureオブジェクト
	 * @param accessoryList 付属物リスト
	 * @param mark マーク
	 */
	protected void setIsEditGroup(EQParamsSignature params, List<AccessoryListInfo> accessoryList, IFWObject mark){
		// foldNo stays 0 and markList stays null unless the parent is one of the five handled
		// types; for any other parent the method changes nothing. The casts assume the mark passed
		// in is an FWObject.
		int foldNo = 0;
		DS_StripMarkList markList = null;

		// マークの按付け先が折に設定されている場合
		if(((FWObject)mark).getFWParent() instanceof Fold){
			// Fold and RefFold parents take the same path, turning the 1-based fold number back
			// into a 0-based index into sheet 0's fold mark lists. For example, MSheetSettingNo 0
			// gives foldNo 1 and index 0.
			foldNo = this.getFoldNoWhereAccessoryIsAllocated(accessoryList, mark.getAttID());
			markList = params.getEQParamsSheet(0).getFoldDSStripMarkList(foldNo - 1);
		}
		// マークの按付け先が参照折に設定されている場合
		else if(((FWObject)mark).getFWParent() instanceof RefFold){
			foldNo = this.getFoldNoWhereAccessoryIsAllocated(accessoryList, mark.getAttID());
			markList = params.getEQParamsSheet(0).getFoldDSStripMarkList(foldNo - 1);
		}
		// マークの按付け先がフィニッシュエリアに設定されている場合
		else if(((FWObject)mark).getFWParent() instanceof FoldLayoutArea){
			// Finish-area, paper and plate marks use sheet-level lists of sheet 0 and need no fold
			// number.
			markList = params.getEQParamsSheet(0).getFoldLayoutDSStripMarkList();
		}
		//マークの按付け先が用紙に設定されている場合
		else if(((FWObject)mark).getFWParent() instanceof Paper){
			markList = params.getEQParamsSheet(0).getPaperDSStripMarkList();
		}
		//マークの按付け先が版に設定されている場合
		else if(((FWObject)mark).getFWParent() instanceof Plate){
			markList = params.getEQParamsSheet(0).getPlateDSStripMarkList();
		}
		// DSStripMarkListが取得できた場合
		DS_StripMarkGroup targetGroup = null;

		if(markList != null){
			DS_StripMarkGroup markGroup = null;
			// Picks the lowest-index group containing the mark's attribute ID, narrowed from long
			// to int for the lookup.
			for(int i = 0; i < markList.getList().size(); i++){
				markGroup = markList.getDSStripMarkGroup(i);
				if(markGroup.isMarkExist((int)mark.getAttID())){
					targetGroup = markGroup;
					break;
				}
			}

			// 編集対象グループ判定
			if(targetGroup != null){
				// Only register marks and spine marks flag their group; other mark types leave it
				// unchanged even when a group is found.
				if(mark instanceof RegisterMark){
					targetGroup.setIsEditGroup(true);
				}
				else if(mark instanceof SpineMark){
					targetGroup.setIsEditGroup(true);
				}
			}
		}
	}



	/**
	 *  マークの位置ENUM
	 */
	protected enum enumMarkSide
	{
		FRONT("Front"),
		BACK("Back");

		private String value;

		private enumMarkSide (String value)
		{
			this.value = value;
		}

		public String getValue()
		{
			return value;
		}

		/**
		 * Matches the value exactly and case-sensitively, for example "Back" gives BACK. A null or
		 * unknown string returns null.
		 */
		public static enumMarkSide getEnum(String value){
			for (enumMarkSide t : values()) {
				if (t.getValue().equals(value)) {
					return t;
				}
			}
			return null;
		}
	}


}
