/*
 * Moves or pastes strip marks that match a list of pre-mark positions within one sheet's plate,
 * paper, fold-layout and per-fold strip-mark lists. A mark matches when the position's FWObject ID
 * equals its object's ID or its connect object's ID. Each match first takes the non-zero size from
 * the position. It is then either placed directly at the position's offset and rotation, or, when
 * adsorption info is present, at a spot computed from the parent fold object. Positions are never
 * removed from the list, so one position updates matching marks in every list it reaches.
 */
package jp.co.pelvalix.equios.eqimp.flatting.stripmark;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.equios.eqimp.ifc.data.EQParamsSheet;
import jp.co.pelvalix.equios.eqimp.ifc.data.PreMarkPosition;
import jp.co.pelvalix.equios.eqimp.ifc.data.PrePosition;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_AdsorptionInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_Position;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMark;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMarkGroup;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMarkList;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.creator.FoldAdsorptionCreator;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;

/**
 * マークの移動と貼り付け（製本）
 *
 */
public class EQImpStripMarkMove extends EQImpStripMarkCommon {
	/**
	 * マークの移動<br>
	 *
	 * <p>
	 * 吸着情報がある場合は、吸着位置へマークを移動する。
	 * </p>
	 *
	 * @param signatureData
	 *            製本情報
	 * @param positionList
	 *            PreMarkPosition
	 */
	public void moveAccessory(SignatureData signatureData, List<PreMarkPosition> positionList) {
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

			if (positon.getMarkContext().equals(PreMarkPosition.MarkContext.SHEET)) {

				for (int j = 0; j < plateDSStripMarkList.getList().size(); j++) {
					DS_StripMarkGroup markGroup = plateDSStripMarkList.getList().get(j);

					// A for-each loop is enough here because updateStripMark changes marks in
					// place and never removes them from the group.
					for (DS_StripMark mark : markGroup.getDSStripMarkList()) {

						// 同じマークかどうか検索
						if (!equalsStripMark(positon, mark)) {
							continue;
						}
						updateStripMark(positon, mark);
					}
				}
			}
		}

		// 作品版
		DS_StripMarkList paperDSStripMarkList = eqParamsSheet.getPaperDSStripMarkList();
		createMarkNameMap(paperDSStripMarkList);

		for (int i = 0; i < positionList.size(); i++) {
			PreMarkPosition positon = positionList.get(i);

			if (positon.getMarkContext().equals(PreMarkPosition.MarkContext.SHEET)) {

				for (int j = 0; j < paperDSStripMarkList.getList().size(); j++) {
					DS_StripMarkGroup markGroup = paperDSStripMarkList.getList().get(j);

					for (DS_StripMark mark : markGroup.getDSStripMarkList()) {

						// 同じマークかどうか検索
						if (!equalsStripMark(positon, mark)) {
							continue;
						}
						updateStripMark(positon, mark);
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

					for (DS_StripMark mark : markGroup.getDSStripMarkList()) {

						// 同じマークかどうか検索
						if (!equalsStripMark(positon, mark)) {
							continue;
						}
						updateStripMark(positon, mark);
					}
				}
			}
		}

		Map<String, Map<?, ?>> foldMarkNameMaps = new HashMap<String, Map<?, ?>>();
		for (int i = 0; i < positionList.size(); i++) {
			PreMarkPosition positon = positionList.get(i);
			if (positon.getMarkContext().equals(PreMarkPosition.MarkContext.FOLD)) {
				// The 1-based fold number is converted to a 0-based index, so fold 2 reads fold
				// position list 1.
				DS_StripMarkList dsStripMarkList = eqParamsSheet.getFoldPositionList(positon.getFoldNo() - 1)
						.getDSStripMarkList();

				for (int j = 0; j < dsStripMarkList.getList().size(); j++) {
					DS_StripMarkGroup markGroup = dsStripMarkList.getList().get(j);

					for (DS_StripMark mark : markGroup.getDSStripMarkList()) {
						// 同じマークかどうか検索
						if (!equalsStripMark(positon, mark)) {
							continue;
						}
						updateStripMark(positon, mark);
						// A fold's name map is built once, after its first moved mark, keyed by
						// the fold number as text.
						if (foldMarkNameMaps.get(positon.getFoldNo() + "") == null) {
							Map<?, ?> map = createMarkNameMap(dsStripMarkList);
							foldMarkNameMaps.put(positon.getFoldNo() + "", map);
						}

					}
				}
			}
		}
	}

	/**
	 *
	 * 移動先へマークを移動する（マークの貼り付け）．
	 *
	 * @param positon
	 * @param mark
	 */
	private void updateStripMark(PreMarkPosition positon, DS_StripMark mark) {
		// サイズ
		if (positon.getSize().x != 0) {
			mark.setAbsoluteWidth(positon.getSize().x);
		}
		if (positon.getSize().y != 0) {
			mark.setAbsoluteHeight(positon.getSize().y);
		}

		// 移動
		if (positon.getDS_AdsorptionInfo() == null) {
			moveStripMark(positon, mark);
		} else {
			//真空貼りつけ
			adsorptionStripMark(positon, mark);
		}

		// The side is set only after the move, so adsorptionStripMark still compares the requested
		// side with the mark's previous side.
		mark.setMarkSide(positon.getMarkSide());

	}

	/**
	 *
	 * マークの移動
	 *
	 * @param positon
	 * @param mark
	 */
	private void moveStripMark(PreMarkPosition positon, DS_StripMark mark) {

		// The mark's offset, orientation and DS_Position rotation are all set from the same values
		// so that they agree.
		mark.setOffset(new double[] { positon.getOffset().x, positon.getOffset().y });
		mark.setOrientaion(positon.getRotate());

		DS_Position dsPosition = mark.getDS_Position();
		dsPosition.setRotate(positon.getRotate());

		// The absolute box holds left, bottom, right, top in that order. For rotations of 0 or 180
		// the width spans x; any other rotation swaps width and height. Example: offset (10,20),
		// width 30, height 5; rotation 0 gives [10,20,40,25] and rotation 90 gives [10,20,15,50].
		dsPosition.getAbsoluteBox()[0] = positon.getOffset().x;
		dsPosition.getAbsoluteBox()[1] = positon.getOffset().y;
		if (positon.getRotate() == 0 || positon.getRotate() == 180) {
			dsPosition.getAbsoluteBox()[2] = dsPosition.getAbsoluteBox()[0] + mark.getAbsoluteWidth();
			dsPosition.getAbsoluteBox()[3] = dsPosition.getAbsoluteBox()[1] + mark.getAbsoluteHeight();
		} else {
			dsPosition.getAbsoluteBox()[2] = dsPosition.getAbsoluteBox()[0] + mark.getAbsoluteHeight();
			dsPosition.getAbsoluteBox()[3] = dsPosition.getAbsoluteBox()[1] + mark.getAbsoluteWidth();
		}
		// Marks the strip mark as modified after its position changes.
		mark.setIsModify(true);
	}

	/**
	 *
	 * 真空貼りつけ
	 *
	 * @param positon
	 * @param mark
	 */
	private void adsorptionStripMark(PreMarkPosition positon, DS_StripMark mark) {

		DS_AdsorptionInfo adsorptionInfo = positon.getDS_AdsorptionInfo();

		// FoldObject
		RefFold fwObject = null;

		// aside,b_side
		if (positon.getMarkSide().equals(mark.getMarkSide())) {

			fwObject = (RefFold) mark.getFWObject().getFWParent();
		} else {
			if (mark.getFWObject().getFWParent().getConnectObject() != null) {
				fwObject = (RefFold) mark.getFWObject().getFWParent().getConnectObject();
			} else {
				fwObject = (RefFold) mark.getFWObject().getFWParent();
			}
		}

		FoldAdsorptionCreator creator = FoldAdsorptionCreator.newInstance(fwObject, mark.getFWObject());
		// The creator derives the offset and rotation that adsorb the mark onto the chosen fold
		// object.
		PrePosition prePosition = creator.createPrePosition(adsorptionInfo);

		// The computed offset and rotation overwrite the caller's position object, so the caller
		// sees the adsorbed placement afterwards.
		positon.setOffset(prePosition.getOffset());
		positon.setRotate(prePosition.getRotate());

		mark.setDS_AdsorptionInfo(positon.getDS_AdsorptionInfo());

		// The final placement goes through the same box calculation as a plain move.
		moveStripMark(positon, mark);
	}

	/**
	 * マークが同じかどうか判定
	 *
	 * @param positon
	 * @param mark
	 * @return 同じマーク（または接続オブジェクト）ならtrue
	 */
	private boolean equalsStripMark(PreMarkPosition positon, DS_StripMark mark) {
		// 同じマークかどうか検索
		if (positon.getFWObjectID() == mark.getFWObject().getAttID()) {
			return true;
		} else {
			if (mark.getFWObject().getConnectObject() != null &&
					positon.getFWObjectID() == mark.getFWObject().getConnectObject().getAttID()) {
				return true;
			}

		}
		return false;
	}
}
