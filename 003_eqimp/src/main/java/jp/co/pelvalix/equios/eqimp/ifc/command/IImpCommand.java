package jp.co.pelvalix.equios.eqimp.ifc.command;

import jp.co.pelvalix.equios.eqimp.EQImpositionData;

/**
 * 面付けサービスのコマンド実行クラスの基底インタフェースクラス
 */
public interface IImpCommand {

	/**
	 * クリア
	 */
	public void clear();
	
	/**
	 * 面付けデータを設定します。
	 * @param impositionData 面付けデータ
	 */
	public void setImpositionData(EQImpositionData impositionData);

}
