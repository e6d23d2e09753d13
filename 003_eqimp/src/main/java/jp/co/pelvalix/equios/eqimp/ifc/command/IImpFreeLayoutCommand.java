package jp.co.pelvalix.equios.eqimp.ifc.command;

import java.util.List;

import jp.co.pelvalix.equios.eqimp.ifc.data.FoldDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.PageSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PreFoldNumber;
import jp.co.pelvalix.equios.eqimp.ifc.data.PreFoldPosition;
import jp.co.pelvalix.equios.eqimp.ifc.data.SheetSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.TargetFoldInfo;

/**
 * 面付け処理を実行するクラスインターフェース
 */
public interface IImpFreeLayoutCommand extends IImpCommand {
	
	/**
	 * 折挿入コマンドを実行します。
	 * @param type 選択されている折面の種類
	 * @param foldDetailInfo 選択されている折面に挿入する折りの詳細情報
	 * @return 折を挿入した場合true
	 */
	public boolean insertFold(int type,final List<FoldDetailInfo> foldDetailInfo,List<PreFoldPosition> posInfo);

	/**
	 * 折削除を実行します。
	 * @return 折を削除した場合true
	 */
	public boolean deleteFold(int type,List<PreFoldPosition> posInfo);
	
	/**
	 * 折の移動を実行します。
	 */
	public boolean moveFold(int type,List<PreFoldPosition> posInfo);

	
	/**
	 * 折のコピーを実行します。
	 */
	public boolean copyFold(int type,List<PreFoldPosition> posInfo);
	
	/**
	 * 折のステップ＆リピートを実行します。
	 * @return 折を繰り返し移動コピーした場合true
	 */
	public boolean stepAndRepeatFold(int sides,List<PreFoldPosition> preStepRepeatFold);

	/**
	 * 折を変更します。
	 */
	public boolean modifyFold(int sides,List<PreFoldPosition> preModifyPosition,List<PageSettingData> pageSettingData);

	/**
	 * 折のプロパティ情報を変更します。
	 */
	public boolean modifySheetSettingData(List<TargetFoldInfo> fInfoList,List<SheetSettingData> preModifyData);

	/**
	 * 選択されている折の折番号を変更します。
	 */
	public boolean modifyFoldNumber(int fInfoList,List<PreFoldNumber> preModifyData);

}
