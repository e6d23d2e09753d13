package jp.co.pelvalix.equios.eqimp.ifc.data.id;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * EQImp内データのID付けを管理します。
 */
public class MediaDeviceIDMap implements Serializable {
	
	private static final long serialVersionUID = 5480950490910176912L;
	
	public static final String ID_PREFIX_PLATE = "Plate_";
	public static final String ID_PREFIX_PAPER = "Paper_";
	public static final String ID_PREFIX_DEVICE = "Device_";
	
	private String mIDPrefix = null;
	
	private Map<String,Object> mIDMap = new HashMap<String,Object>();
	
	public MediaDeviceIDMap(String idPrefix){
		// The prefix is fixed here and used for every generated ID.
		mIDPrefix = idPrefix;
	}
	
	/**
	 * IDよりデータを取得します。
	 * @param id データID
	 * @return データ
	 */
	public Object getObject(String id){
		return mIDMap.get(id);
	}
	/**
	 * IDとデータを関連付けます。
	 * @param id データID
	 * @param obj データ
	 */
	public void addID(String id,Object obj){
		// Any entry already under this ID is replaced.
		mIDMap.put(id, obj);
	}
	/**
	 * IDを自動生成しデータを関連付けます。
	 * @param obj データ
	 * @return 生成したデータID
	 */
	public String addID(Object obj){
		
		// 被らない様にIDを取得
		String _id = newID();
		mIDMap.put(_id, obj);
		return _id;
	}
	
	/**
	 * 新しいIDを生成します。
	 * @return 新しいデータID
	 */
	public String newID(){
		
		// Lowest free number from 1: with Plate_1 and Plate_3 taken, Plate_2 is returned. The ID
		// is not reserved until it is added.
		int _intID = 1;
		String _id = null;
		while(true){
			
			_id = mIDPrefix + _intID;
			
			if(!mIDMap.containsKey(_id)) break;
			
			_intID++;
		}
		return _id;
	}
	
	/**
	 * 入力されたIDが存在するかを判定します。
	 * @param id 存在判定対象のID
	 * @return 既に存在すればtrue
	 */
	public boolean exists(String id){
		return mIDMap.containsKey(id);
	}
}
