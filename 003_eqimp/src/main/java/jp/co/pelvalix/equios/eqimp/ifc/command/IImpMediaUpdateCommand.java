package jp.co.pelvalix.equios.eqimp.ifc.command;

import jp.co.pelvalix.equios.eqimp.ifc.data.IImpErrorList;
import jp.co.pelvalix.equios.eqimp.ifc.data.PrintSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.device.IDeviceMediaInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.uisetting.DefaultUISettingData;

/**
 * 面付け処理を実行するクラスインターフェース
 * 均し設定、印刷設定層から呼ばれる処理はこの
 * インターフェースを通して処理を呼び出します。
 */
public interface IImpMediaUpdateCommand extends IImpCommand {

	 /**
	  * 用紙変更・面付け自動変更の設定が新しい設定に変更された場合にト－タル用紙・印刷機情報を更新します。
	  */
	 public boolean updateMediaInfo();
	
	/**
	 * 用紙変更・面付け自動変更の設定が新しい設定に変更された場合にト－タル用紙・印刷機情報を更新します。
	 * @param data 変更後のＵＩ設定情報
	 */
	public boolean updateMediaInfo(DefaultUISettingData data);
	
	/**
	 * 面付け情報判定のエラーリストを取得します。
	 * @return　エラーリスト
	 */
	public IImpErrorList getDeviceMediaErrorList();
	
	/**
	 * デバイスの用紙情報を設定します。
	 * @param deviceMediaInfo デバイスの用紙情報
	 */
	public void setDviceMediaInfo(IDeviceMediaInfo deviceMediaInfo);
	
	/**
	 * 面付けデータのシートデータを変更します。
	 */
	public void updateSheetInfo();

	/**
	 * 指定面付面の出力元プレートを割り付け数に合わせて変更します。
	 */
	public void updatePlateInfo();

	/**
	 * 印刷設定データを変更後の印刷機に合わせて変更します。
	 * @param from 変更前の印刷設定データ
	 * @param to　変更後の印刷設定データ
	 */
	public void updatePrintSettingData(PrintSettingData from,PrintSettingData to);

	
}
