package jp.co.pelvalix.equios.eqimp.impconv.data;

/**
 * デバイス設定情報
 */
public class ImpConvDeviceData {
	/** デバイスID */
	private String		mDeviceID;
	/** デバイス種別 */
	private String 		mDeviceType;
	/** 詳細識別名 */
	private String 		mDescriptiveName;
	
	/**
	 * コンストラクタ
	 */
	public ImpConvDeviceData(){
		// Every field has a non-null default, so a new instance is usable before any setter is
		// called.
		mDeviceID = "Device_1";
		mDeviceType = "CTP";
		mDescriptiveName = "None";
	}
	
	/**
	 * デバイスIDのセット
	 * @param  deviceID 設定するデバイスID
	 * @return なし
	 */
	public void setDeviceID(String deviceID){
		// No check is made; a null passed in is stored and returned by getDeviceID as is.
		mDeviceID = deviceID;
	}
	
	/**
	 * デバイス種別のセット
	 * @param  deviceType 設定するデバイス種別
	 * @return なし
	 */
	public void setDeviceType(String deviceType){
		mDeviceType = deviceType;
	}
	
	/**
	 * 詳細識別名のセット
	 * @param  descriptiveName 設定する詳細識別名
	 * @return なし
	 */
	public void setDescriptiveName(String descriptiveName){
		mDescriptiveName = descriptiveName;
	}
	
	/**
	 * デバイスIDの取得
	 * @param  なし
	 * @return デバイスID
	 */
	public String getDeviceID(){
		return mDeviceID;
	}
	
	/**
	 * デバイス種別の取得
	 * @param  なし
	 * @return デバイス種別
	 */
	public String getDeviceType(){
		return mDeviceType;
	}
	
	/**
	 * 詳細識別名の取得
	 * @param  なし
	 * @return 詳細識別名
	 */
	public String getDescriptiveName(){
		return mDescriptiveName;
	}
}
