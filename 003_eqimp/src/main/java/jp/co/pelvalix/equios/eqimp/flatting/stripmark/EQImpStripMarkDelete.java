/*
 * Deletes strip marks that match a list of pre-mark positions from one sheet's plate, paper,
 * fold-layout and per-fold strip-mark lists, and drops any group whose last mark was removed. A
 * position matches a mark when its FWObject ID equals the ID of the mark's object or of that
 * object's connect object. The passes run in a fixed order over a shared position list, and each
 * matched position is removed from that list, so a position consumed by an earlier pass is not
 * seen by a later one.
 */
package jp.co.pelvalix.equios.eqimp.flatting.stripmark;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.equios.eqimp.ifc.data.EQParamsSheet;
import jp.co.pelvalix.equios.eqimp.ifc.data.PreMarkPosition;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMark;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMarkGroup;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMarkList;

/**
 * マークの削除
 *
 */
public class EQImpStripMarkDelete extends EQImpStripMarkCommon {

	/**
	 * マークの削除<br>
	 *
	 * <p>
	 * 各DS_StripMarkGroupのDS_StripMarkを判定して削除し、<br>
	 * マークが一つもなくなったグループも削除する。
	 * </p>
	 *
	 * @param signatureData
	 *            製本情報
	 * @param positionList
	 *            PreMarkPosition
	 */
	public void deleteAccessory(SignatureData signatureData, List<PreMarkPosition> positionList) {
		// A null or empty list returns before any sheet is looked up.
		if (positionList == null || positionList.size() == 0) {
			return;
		}

		// siteIndexで判断
		int sheetIndex = positionList.get(0).getSheetIndex();
		EQParamsSheet eqParamsSheet = signatureData.getEQParamsSignature().getEQParamsSheet(sheetIndex);

		// 版下
		DS_StripMarkList plateDSStripMarkList = eqParamsSheet.getPlateDSStripMarkList();
		createMarkNameMap(plateDSStripMarkList);

		for (int i = 0; i < positionList.size(); i++) {
			PreMarkPosition positon = positionList.get(i);

			// Only SHEET-context positions are tried against the plate, paper and fold-layout
			// lists; FOLD positions are left for the final pass.
			if (positon.getMarkContext().equals(PreMarkPosition.MarkContext.SHEET)) {

				for (int j = 0; j < plateDSStripMarkList.getList().size(); j++) {
					DS_StripMarkGroup markGroup = plateDSStripMarkList.getList().get(j);
					for (int k = 0; k < markGroup.getDSStripMarkNum(); k++) {
						DS_StripMark mark = markGroup.getDSStripMarkList().get(k);
						boolean deleteFlg = false;
						if (positon.getFWObjectID() == mark.getFWObject().getAttID()) {
							deleteFlg = true;
						} else if (mark.getFWObject().getConnectObject() != null &&
								positon.getFWObjectID() == mark.getFWObject().getConnectObject().getAttID()) {
							deleteFlg = true;
						}
						// 削除
						if (deleteFlg) {
							// k is stepped back so the mark that shifts into slot k is tested
							// next.
							markGroup.deleteDSStripMark(k--);
							// After removal, i-- keeps the outer loop on the entry that shifts
							// into slot i. The guard stops a second matching mark in this pass
							// from removing another position, and short-circuits when i is already
							// -1. Example: positions [A, B] with A matched at i=0; A is removed, i
							// becomes -1, the remaining marks are still tested against A, and the
							// next outer iteration reads B at index 0.
							if (i >= 0 && positionList.get(i) == positon) positionList.remove(i--);
						}
					}
					// マークの数が０の場合削除
					if (markGroup.getDSStripMarkNum() <= 0) {
						// A group with no marks left is dropped, and j is stepped back so the
						// following group is not skipped.
						plateDSStripMarkList.deleteDSStripMarkGroup(j--);
					}
				}
			}
		}

		// 作品版
		DS_StripMarkList paperDSStripMarkList = eqParamsSheet.getPaperDSStripMarkList();
		// This pass sees only the SHEET positions the plate pass did not consume.
		createMarkNameMap(paperDSStripMarkList);

		for (int i = 0; i < positionList.size(); i++) {
			PreMarkPosition positon = positionList.get(i);

			if (positon.getMarkContext().equals(PreMarkPosition.MarkContext.SHEET)) {

				for (int j = 0; j < paperDSStripMarkList.getList().size(); j++) {
					DS_StripMarkGroup markGroup = paperDSStripMarkList.getList().get(j);
					for (int k = 0; k < markGroup.getDSStripMarkNum(); k++) {
						DS_StripMark mark = markGroup.getDSStripMarkList().get(k);
						boolean deleteFlg = false;
						if (positon.getFWObjectID() == mark.getFWObject().getAttID()) {
							deleteFlg = true;
						} else if (mark.getFWObject().getConnectObject() != null &&
								positon.getFWObjectID() == mark.getFWObject().getConnectObject().getAttID()) {
							deleteFlg = true;
						}
						// 削除
						if (deleteFlg) {
							markGroup.deleteDSStripMark(k--);
							if (i >= 0 && positionList.get(i) == positon) positionList.remove(i--);
						}
					}
					// マークの数が０の場合削除
					if (markGroup.getDSStripMarkNum() <= 0) {
						paperDSStripMarkList.deleteDSStripMarkGroup(j--);
					}
				}
			}
		}

		DS_StripMarkList foldLayoutDSStripMarkList = eqParamsSheet.getFoldLayoutDSStripMarkList();
		createMarkNameMap(foldLayoutDSStripMarkList);

		for (int i = 0; i < positionList.size(); i++) {
			PreMarkPosition positon = positionList.get(i);

			if (positon.getMarkContext().equals(PreMarkPosition.MarkContext.SHEET)) {

				for (int j = 0; j < foldLayoutDSStripMarkList.getList().size(); j++) {
					DS_StripMarkGroup markGroup = foldLayoutDSStripMarkList.getList().get(j);
					for (int k = 0; k < markGroup.getDSStripMarkNum(); k++) {
						DS_StripMark mark = markGroup.getDSStripMarkList().get(k);
						boolean deleteFlg = false;
						if (positon.getFWObjectID() == mark.getFWObject().getAttID()) {
							deleteFlg = true;
						} else if (mark.getFWObject().getConnectObject() != null &&
								positon.getFWObjectID() == mark.getFWObject().getConnectObject().getAttID()) {
							deleteFlg = true;
						}
						// 削除
						if (deleteFlg) {
							markGroup.deleteDSStripMark(k--);
							if (i >= 0 && positionList.get(i) == positon) positionList.remove(i--);
						}
					}
					// マークの数が０の場合削除
					if (markGroup.getDSStripMarkNum() <= 0) {
						foldLayoutDSStripMarkList.deleteDSStripMarkGroup(j--);
					}
				}
			}
		}

		Map<String, Map<?, ?>> foldMarkNameMaps = new HashMap<String, Map<?, ?>>();
		for (int i = 0; i < positionList.size(); i++) {
			PreMarkPosition positon = positionList.get(i);
			if (positon.getMarkContext().equals(PreMarkPosition.MarkContext.FOLD)) {
				// Fold numbers are 1-based and the fold position list is 0-based, so fold 1 reads
				// index 0.
				DS_StripMarkList dsStripMarkList = eqParamsSheet.getFoldPositionList(positon.getFoldNo() - 1)
						.getDSStripMarkList();

				for (int j = 0; j < dsStripMarkList.getList().size(); j++) {
					DS_StripMarkGroup markGroup = dsStripMarkList.getList().get(j);
					for (int k = 0; k < markGroup.getDSStripMarkNum(); k++) {
						DS_StripMark mark = markGroup.getDSStripMarkList().get(k);
						boolean deleteFlg = false;
						if (positon.getFWObjectID() == mark.getFWObject().getAttID()) {
							deleteFlg = true;
						} else if (mark.getFWObject().getConnectObject() != null &&
								positon.getFWObjectID() == mark.getFWObject().getConnectObject().getAttID()) {
							deleteFlg = true;
						}
						// 削除
						if (deleteFlg) {
							markGroup.deleteDSStripMark(k--);
							if (i >= 0 && positionList.get(i) == positon) positionList.remove(i--);

							// A fold's name map is built only at the first deletion in that fold
							// and is keyed by the fold number as text.
							if (foldMarkNameMaps.get(positon.getFoldNo() + "") == null) {
								Map<?, ?> map = createMarkNameMap(dsStripMarkList);
								foldMarkNameMaps.put(positon.getFoldNo() + "", map);
							}
						}
					}
					// マークの数が０の場合削除
					if (markGroup.getDSStripMarkNum() <= 0) {
						dsStripMarkList.deleteDSStripMarkGroup(j--);
					}
				}
			}
		}
	}
}
