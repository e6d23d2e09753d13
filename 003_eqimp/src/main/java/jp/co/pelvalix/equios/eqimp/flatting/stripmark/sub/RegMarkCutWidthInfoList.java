/*
 * Keeps an ordered, serializable list of RegMarkCutWidthInfo entries. Each entry is built from a
 * mark position, a cut and bleed width pair, an anchor offset, an orientation and an anchor
 * string. addRegMarkCutWidthInfo appends without any duplicate check, while isEntry answers
 * whether an entry with the same sheet position and width pair is already held.
 * clearRegMarkCutWidthInfo empties the list, and the getter hands out the live list.
 */
package jp.co.pelvalix.equios.eqimp.flatting.stripmark.sub;

import java.awt.geom.Point2D;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.flatting.main.EQImpPressLayoutCommon;

/**
 * 内容：慣用マーク、断裁・裁ち落とし幅情報一覧クラス
 *
 */
public class RegMarkCutWidthInfoList implements Serializable {

	/**
	 * シリアルバージョンUID
	 */
	private static final long serialVersionUID = 7435869907034153410L;
	
	/** 慣用マーク、断裁・裁ち落とし幅情報を入れるリスト */
	private List<RegMarkCutWidthInfo> mRegMarkCutWidthInfoList = new ArrayList<RegMarkCutWidthInfo>();

	/**
	 * コンストラクタ
	 *
	 */
	public RegMarkCutWidthInfoList(){
	}
	
	/**
	 * 慣用マーク、断裁・裁ち落とし幅情報を追加
	 * @param registerMarkPosition レジスターマーク配置情報
	 * @param cutBleedWidth 断裁・裁ち落とし幅
	 * @param offset アンカーオフセット
	 * @param orientaion 向き
	 * @param markAnchor アンカー
	 */
	public void addRegMarkCutWidthInfo(RegisterMarkPosition registerMarkPosition,
														double[] cutBleedWidth, 
														double[] offset, 
														int orientaion, 
														String markAnchor) {
		// The entry keeps the arguments by reference, so arrays passed in stay shared with the
		// caller.
		RegMarkCutWidthInfo regMarkCutWidthInfo = new RegMarkCutWidthInfo(registerMarkPosition, 
																			cutBleedWidth,  
																			offset, 
																			orientaion, 
																			markAnchor);
		if(null != regMarkCutWidthInfo) {
			mRegMarkCutWidthInfoList.add(regMarkCutWidthInfo);
		}
	}

	/**
	 * 慣用マーク、断裁・裁ち落とし幅情報を削除
	 *
	 */
	public void clearRegMarkCutWidthInfo() {
		mRegMarkCutWidthInfoList.clear();
	}
	
	/**
	 * 指定された位置情報と断裁幅ベリドール幅を用いて、リスト内にすでに同じ情報が存在するかチェックする
	 * @param allocatePt  枚葉での配置点	
	 * @param CutBleedWidth  断裁・裁ち落とし幅
	 * @return 同じ断裁幅情報と位置情報が存在する場合：trueを返す
	 */
	public boolean isEntry(Point2D.Double allocatePt, double[] CutBleedWidth) {
		// Scans in insertion order, and an empty list returns false. Each stored entry needs a
		// position with an allocation point and a width array of at least two values, and the
		// given point and array likewise, or the reads below throw.
		boolean isEntryCutWidthInfo = false;

			for(RegMarkCutWidthInfo regMarkCutWidthInfo : mRegMarkCutWidthInfoList) {
				// A match needs all four values equal under EQImpPressLayoutCommon.equalDouble:
				// point x and y plus widths [0] and [1]; offset, orientation, anchor and fold
				// number are not compared.
				if((EQImpPressLayoutCommon.equalDouble(regMarkCutWidthInfo.getMAllocatePt().x, allocatePt.x)
						&& EQImpPressLayoutCommon.equalDouble(regMarkCutWidthInfo.getMAllocatePt().y, allocatePt.y))
					&& (EQImpPressLayoutCommon.equalDouble(regMarkCutWidthInfo.getMCutBleedWidth()[0], CutBleedWidth[0])
						&& EQImpPressLayoutCommon.equalDouble(regMarkCutWidthInfo.getMCutBleedWidth()[1], CutBleedWidth[1]))) {
					isEntryCutWidthInfo = true;
				// The first match ends the scan.
				break;
			}
		}
		
		return isEntryCutWidthInfo;
	}
	/**
	 * リストを返す
	 * @return 断裁・裁ち落とし幅情報いが入っているリスト
	 */
	public List<RegMarkCutWidthInfo> getRegMarkCutWidthInfoList() {
		// The live list, not a copy, so changes made through it affect later isEntry results.
		return mRegMarkCutWidthInfoList;
	}
	
}
