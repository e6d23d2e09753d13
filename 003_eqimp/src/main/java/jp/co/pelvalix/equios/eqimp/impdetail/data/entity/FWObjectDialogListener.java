package jp.co.pelvalix.equios.eqimp.impdetail.data.entity;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;

/**
 * オブジェクトのダイアログでOKが押されたことを通知するためのリスナー
 */
public interface FWObjectDialogListener
{
	
	/**
	 * ダイアログでOKが押されたときに呼ばれる
	 * @param formName フォーム名
	 * @param fwObject FWObjectのインスタンス
	 * @return 処理結果
	 */
	public boolean clickedOK(String formName, IFWObject fwObject);
}
