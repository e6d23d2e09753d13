package jp.co.pelvalix.equios.eqimp.ifc.data.id;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * パラメータデータのIDMap
 */
public class CuttingParamsIDMap implements Serializable {

	private static final long serialVersionUID = -5413688073137443030L;

	/** IDプレフィックス */
	public static final String ID_PREFIX = "CuttingParams_";

	/**
	 * IDマップ
	 * key:ID - value:データ
	 */
	private Map<String, Object> mIDMap = new HashMap<String, Object>();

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
		// An existing entry under the same ID is replaced.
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

		// Returns the lowest free number from 1, so gaps are reused: with only CuttingParams_2
		// taken, CuttingParams_1 comes back. Nothing is reserved, so two calls with no add between
		// them return the same ID.
		int _intID = 1;
		String _id = null;
		while(true){

			_id = ID_PREFIX + _intID;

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
