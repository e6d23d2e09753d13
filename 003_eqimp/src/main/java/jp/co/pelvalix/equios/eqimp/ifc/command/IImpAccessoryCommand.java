/*
 * Declares the operations on accessories and on spine and orientation marks, taking an int type or
 * sides value along with mark settings, mark positions or RefFold lists; as an extension of
 * IImpCommand, every implementation also provides clear and setImpositionData.
 */
package jp.co.pelvalix.equios.eqimp.ifc.command;

import java.util.List;

import jp.co.pelvalix.equios.eqimp.ifc.data.MarkSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PreMarkPosition;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SpineMarkPlaceInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.AccessoryListInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.SpineMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMark;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.Fold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;

/**
 * 付属物/背表紙/束方向等チェックを実行するクラスの
 * インターフェースクラス
 */
public interface IImpAccessoryCommand extends IImpCommand {
	
	/**
	 * Takes an int type together with the list of mark positions to act on; moveAccessory below
	 * takes the same pair.
	 */
	public void deleteAccessory(int type,List<PreMarkPosition> preMarkPlaceInfoList);

	public void moveAccessory(int type,List<PreMarkPosition> preAdMarkPlaceInfoList);
	
	public List<AccessoryListInfo> createAccessoryListInfo(int type);
	
	public void refreshFinishedAreaAccessory(int type);

	public void simAddAccessory(int sides,MarkSettingData markSetting);
	
	public void simDeleteAccessory(int sides);
	
	/**
	 * This overload takes sides, a mark setting and a RefFold list, while the next one takes only
	 * a SignatureData.
	 */
	public void addAccessory(int sides,MarkSettingData markSetting,List<RefFold> refList);
	
	public void addAccessory(SignatureData signatureData);
	
	public void replaceAccessory(int type,MarkSettingData markSetting,List<RefFold> refList);
	
	public void updateAccessory(int type);
	
	public void foldAceessoryIsModify(int foldSide,boolean isModify);
	
	
	/**
	 * 指定された折面配下の背表紙マーク用のマルチエリアの形状を返します。
	 * @param foldSide 対象の折面
	 * @param position 位置
	 * @param dInfo 背表紙マークの詳細情報
	 * @return 背表紙マーク形状の配列
	 */
	public List<DS_StripMark> getSpineDSStripMark(int foldSide,int position,SpineMarkDetailInfo dInfo);
	
	/**
	 * Each list element is an array of SpineMarkPlaceInfo, built for a result column and a
	 * multi-area type.
	 */
	public List<SpineMarkPlaceInfo[]> getSpineMarkPlaceInfoList(int resultCol,int multiAreaType);
	
	/**
	 * 背表紙情報の更新をします。
	 * @param isFromDialog ダイアログからの呼び出しの場合true
	 */		
	public boolean updateSpineAndOrientationMarkSetting(boolean isFromDialog);
	
	public void updateSpineMark(SignatureData signature);

	/**
	 * Returns one RefFold for a section index, a front-position flag and a Fold.
	 */
	public RefFold searchMarkBaseRefFold(int sectionIndex, boolean isFrontPosition, Fold fold);

}
