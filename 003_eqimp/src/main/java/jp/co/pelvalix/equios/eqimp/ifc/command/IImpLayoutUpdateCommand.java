package jp.co.pelvalix.equios.eqimp.ifc.command;

import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;

/**
 * 面付け処理を実行するクラスインターフェース
 */
public interface IImpLayoutUpdateCommand extends IImpCommand {

	/**
	 * レイアウトを更新します。
	 * @return レイアウトを更新した場合true
	 */
	public boolean updateImposition(SignatureData modifySignature);
	
	/**
	 * レイアウトを更新します。
	 * @param redrawFlg 描画の再作成を行う場合true
	 * @return レイアウトを更新した場合true
	 */
	public boolean updateImposition(SignatureData modifySignature, boolean redrawFlg);
	
	/**
	 * レイアウトを更新します。
	 * @param redrawFlg 描画の再作成を行う場合true
	 * @param forceFoldUpdateFlg 折のレイアウト更新を強制的に実行する場合true
	 * @return レイアウトを更新した場合true
	 */
	public boolean updateImposition(SignatureData modifySignature, boolean redrawFlg, boolean forceFoldUpdateFlg);

	/**
	 * 全レイアウトを更新します。
	 * @return レイアウトを更新した場合true
	 */
	public boolean updateImpositionAll();

	/**
	 * 全レイアウトを更新します。
	 * @param redrawFlg 描画の再作成を行う場合はtrue
	 * @param forceFoldUpdateFlg 割り付けが未設定の場合に、折りの情報の作成も行う場合はtrue
	 * @return レイアウトを更新した場合true
	 */
	public boolean updateImpositionAll(boolean redrawFlg, boolean forceFoldUpdateFlg);


	/**
	 * 平綴じ状態にします
	 */
	public boolean layoutFlatting(SignatureData modifySignature);
	
	/**
	 * 全折の平綴じ状態のレイアウトを作成します
	 */
	public boolean allLayoutFlatting();
	
	/**
	 * 全折の平綴じ状態のレイアウトを作成します
	 */
	public boolean allLayoutFlatting(boolean redrawFlg, boolean forceFoldUpdateFlg);

	/**
	 * 編集のレイアウト処理をします。
	 * @param modifySignature 対象の折
	 */
	public void updateForEdit(SignatureData modifySignature);

	/**
	 * Unlike updateForEdit, this takes no target signature and returns nothing, so a caller cannot
	 * tell from the call whether any flag was changed.
	 */
	public void updateEditFlg();
	
	
}
