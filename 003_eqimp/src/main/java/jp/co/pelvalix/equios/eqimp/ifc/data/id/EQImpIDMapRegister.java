/*
 * Holds every ID registry for one EQImp file. These are a stripping name tree, plate, paper and
 * device media maps that differ only in prefix, a cutting parameters map, a device ID string, and
 * a master-to-catalog ID map. The constructor creates each registry once, and the getters hand out
 * those same instances. As a result, anything registered through one caller is seen by every other
 * caller of this object.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.id;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * EQImpファイルに含まれる各データのID管理
 */
public class EQImpIDMapRegister implements Serializable{

	private static final long serialVersionUID = -1462470780553943829L;

	/* DSS印刷情報に記載のあれこれ */
	private StrippingNameMap mStrippingNameMap = null;
	private MediaDeviceIDMap mPlateMediaMap = null;
	private MediaDeviceIDMap mPaperMediaMap = null;
	private MediaDeviceIDMap mDeviceMediaMap = null;
	private CuttingParamsIDMap mCuttingParamsIDMap = null;
	/**
	 * Defaults to "Device_1" until setDSS_DeviceID replaces it.
	 */
	private String mDSS_DeviceID = "Device_1";

	/** IDごとの印刷情報データカタログID key:ID value:カタログID */
	private Map<String,String> mFoldCatalogIDMap = new HashMap<String, String>();


	/**
	 * コンストラクタ
	 */
	public EQImpIDMapRegister() {
		// Each registry is built here and no method replaces it afterwards, so references from the
		// getters stay valid for this object's lifetime.
		mStrippingNameMap = new StrippingNameMap();
		// プレフィックス設定
		mPlateMediaMap = new MediaDeviceIDMap(MediaDeviceIDMap.ID_PREFIX_PLATE);
		mPaperMediaMap = new MediaDeviceIDMap(MediaDeviceIDMap.ID_PREFIX_PAPER);
		mDeviceMediaMap = new MediaDeviceIDMap(MediaDeviceIDMap.ID_PREFIX_DEVICE);

		mCuttingParamsIDMap = new CuttingParamsIDMap();
	}

	/**
	 * StrippingNameMapを取得します。
	 * @return StrippingNameMap
	 */
	public StrippingNameMap getStrippingNameMap() {
		return mStrippingNameMap;
	}

	/**
	 * PlateMediaMapを取得します。
	 * @return PlateMediaMap
	 */
	public MediaDeviceIDMap getPlateMediaMap(){
		return mPlateMediaMap;
	}
	/**
	 * PaperMediaMapを取得します。
	 * @return PaperMediaMap
	 */
	public MediaDeviceIDMap getPaperMediaMap(){
		return mPaperMediaMap;
	}

	/**
	 * DeviceMediaMapを取得します。
	 * @return DeviceMediaMap
	 */
	public MediaDeviceIDMap getDeviceMediaMap(){
		return mDeviceMediaMap;
	}

	public CuttingParamsIDMap getCuttingParamsIDMap() {
		return mCuttingParamsIDMap;
	}

	/**
	 * カタログIDとMasterIDを関連付けます。
	 * @param masterID マスターデータIDをセットします。
	 * @param catalogID カタログIDをセットします。
	 */
	public void putCatalogID(String masterID,String catalogID){

		// 既にカタログIDがある場合は入れない
		String _catalogID = mFoldCatalogIDMap.get(masterID);
		// The first catalog ID stored for a master ID wins. Later calls with the same master ID
		// leave the map unchanged.
		if(_catalogID != null) return;

		mFoldCatalogIDMap.put(masterID, catalogID);
	}
	/**
	 * masterIDよりカタログIDを取得します。
	 * @param masterID マスターデータIDをセットします。
	 * @return
	 */
	public String getCatalogID(String masterID){
		return mFoldCatalogIDMap.get(masterID);
	}
	/**
	 * カタログIDが存在するか判別します。
	 * @param catalogID
	 * @return
	 */
	public boolean containsCatalogID(String catalogID){
		// The check goes by value, so it scans every entry.
		return mFoldCatalogIDMap.containsValue(catalogID);
	}


	public void setDSS_DeviceID(String deviceID) {
		this.mDSS_DeviceID = deviceID;
	}
	public String getDSS_DeviceID() {
		return mDSS_DeviceID;
	}
}
