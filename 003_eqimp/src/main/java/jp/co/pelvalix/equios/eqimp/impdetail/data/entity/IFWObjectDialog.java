package jp.co.pelvalix.equios.eqimp.impdetail.data.entity;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;

/**
 * パーツを作成, 編集するダイアログ
 */
public interface IFWObjectDialog {

	/**
	 * OK が押された
	 */
	public static final boolean OK = true;
	
	/**
	 * キャンセルされた
	 */
	public static final boolean CANCEL = false;

	/**
	 * ダイアログを表示する. 
	 * @param show 表示するかしないか
	 * @return ダイアログの結果
	 */
	public boolean showDialog(boolean show);
	
	/**
	 * 指定された FWObject を対象にダイアログを表示する. 
	 * @param fwObj 入力対象FWObject
	 * @param show 表示するかしないか
	 * @return ダイアログの結果
	 */
	public boolean showDialog(IFWObject fwObj ,boolean show);
	
	/**
	 * ダイアログのリスナーを追加する.
	 */
	public void addPartsDialogListener(FWObjectDialogListener pdl);
	
	/**
	 * 初期値をセットする
	 * @param name ファイル名
	 */	
	public void setFileName(String name);
	
	/**
	 * 設定されたデータの FWObject を返す. 
	 */
	public IFWObject getFWObject();


	
}
