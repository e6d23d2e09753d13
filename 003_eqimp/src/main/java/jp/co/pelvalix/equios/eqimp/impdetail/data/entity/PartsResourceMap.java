package jp.co.pelvalix.equios.eqimp.impdetail.data.entity;

import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;

/**
 * NFW 部品定義情報を保持するクラスです。
 */
public class PartsResourceMap {

	/**
	 * アイコン情報判別キー１
	 */
	private static final String[] ICON_TYPES = {
		"Enabled",		// Enabledソース存在時
		"Disabed"		// Enabledソース存在無し,Disabedソースを使用
	};

	/**
	 * アイコン情報判別キー２
	 */
	private static final String[] ICON_TYPES_EXT = {
		"Enabled",		// Enabledソース存在時
		"Disabed",		// Enabledソース存在無し,Disabedソースを使用
		"MultiEnabled"	// カラーバーのEnable用。一覧にアイテムが無い必須項目用が存在する。
	};

	/**
	 * nodeNameが指定なしの場合のキー
	 */
	public static final String NODE_NAME_NONE = "-";

	/**
	 * 対応PropertyResourceKey：LayoutProhibitedArea
	 */
	public static final String NODE_NAME_LAYOUT_PROHIBITED_AREA = "LayoutProhibitedArea";

	/**
	 * 対応PropertyResourceKey：DefFolder
	 */
	public static final String WORD_DEFAULT_FOLDER_NAME = "DefFolder";

	/**
	 * 対応PropertyResourceKey：Folder
	 */
	public static final String WORD_FOLDER = "Folder";
	
	public static final String WORD_PROPERTY_NAME_APPEND_PARTS = "Val.Property.Name.Parts";

	/** Key=[nodeName_type]:Value=バイナリアイコンリソースマップ */
	private Map<String, Map<String, Icon>> iconKeyMap = null;
	/** Key=nodeName:Value=リソースvalue */
	private Map<String, Map<String, Object>> resourceKeyMap = null;

	/**
	 * <P>デフォルトコンストラクタ</P>
	 */
	public PartsResourceMap() {
		// Each map is keyed by node name, and NODE_NAME_NONE ("-") holds the shared entries that
		// node lookups fall back to.
		super();
		iconKeyMap = new HashMap<String, Map<String, Icon>>();
		resourceKeyMap = new HashMap<String, Map<String,Object>>();
	}

	/**
	 * <P>アイコンを登録する。</P>
	 * @param nodeNmae
	 * ノード名
	 * @param type
	 * 判別キー
	 * @param typeVal
	 * 判別キー値
	 * @param icon
	 * アイコン
	 */
	public void putIcon(String nodeNmae, String type, String typeVal, Icon icon) {
		// Icons from this overload are stored under "type_typeVal". For example, type "Enabled"
		// with typeVal "On" gives "Enabled_On", and a null typeVal gives "Enabled_null".
		String key = createIconKey(type, typeVal);
		Map<String, Icon> maptmp = iconKeyMap.get(nodeNmae);
		if(maptmp == null){
			maptmp = new HashMap<String, Icon>();
			iconKeyMap.put(nodeNmae, maptmp);
		}
		// A second put with the same node, type and typeVal replaces the earlier icon.
		maptmp.put(key, icon);
	}

	/**
	 * <P>アイコンを登録する。</P>
	 * @param type
	 * 判別キー
	 * @param icon
	 * アイコン
	 */
	public void putIcon(String type, Icon icon) {
		Map<String, Icon> maptmp = iconKeyMap.get(NODE_NAME_NONE);
		if (maptmp == null) {
			maptmp = new HashMap<String, Icon>();
			iconKeyMap.put(NODE_NAME_NONE, maptmp);
		}
		// The raw type is the key here, with no "_typeVal" suffix. So these entries are reached
		// only by getIcon(type), never by the fallback in the three-argument getIcon.
		maptmp.put(type, icon);
	}

	/**
	 * <p>アイコン取得</p>
	 * @param nodeNmae
	 * ノード名
	 * @param type
	 * 判別キー
	 * @param typeVal
	 * 判別キー値
	 * @return
	 * アイコン
	 */
	public Icon getIcon(String nodeNmae, String type, String typeVal) {
		String key = createIconKey(type, typeVal);
		Map<String, Icon> maptmp = iconKeyMap.get(nodeNmae);
		// If the node has no map at all, null is returned without checking the "-" map.
		if(maptmp == null){
			return null;
		}
		Icon icon = maptmp.get(key);
		if(icon == null){
			// The fallback looks up the combined "type_typeVal" key in the "-" map. It finds only
			// icons registered with putIcon("-", type, typeVal, icon).
			icon = iconKeyMap.containsKey(NODE_NAME_NONE) ? iconKeyMap.get(NODE_NAME_NONE).get(key) : null;
		}
		return icon;
	}

	/**
	 * <p>アイコン取得</p>
	 * @param type
	 * 判別キー
	 * @return
	 * アイコン
	 */
	public Icon getIcon(String type) {
		Map<String, Icon> maptmp = iconKeyMap.get(NODE_NAME_NONE);
		if(maptmp == null){
			return null;
		}
		return maptmp.get(type);
	}

	/**
	 * <p>プロパティの編集アイコン取得</p>
	 * @return
	 * アイコン
	 */
	public Icon getPropEditIcon(){
		return getIcon("PropEdit");
	}

	/**
	 * <p>アイコン判別キーを取得する</p>
	 * @param caller
	 * 呼び元
	 * @return
	 * アイコンキー
	 */
	public String[] getIconTypes(String caller) {
		// "ColorBar" and "Accessory" get the extra "MultiEnabled" key. Every other caller,
		// including null, gets the two-entry list.
		if("ColorBar".equals(caller) || "Accessory".equals(caller)){
			// The shared static array is returned, so changing its elements changes it for every
			// caller.
			return ICON_TYPES_EXT;
		}else{
			return ICON_TYPES;
		}
	}

	/**
	 * <p>リソースキーを生成する</p>
	 * @param type
	 * 判別キー
	 * @param typeVal
	 * 判別キー値
	 * @return
	 * リソースキー
	 */
	private String createIconKey(String type, String typeVal) {
		StringBuilder sb = new StringBuilder("");
		sb.append(type).append("_").append(typeVal);
		return sb.toString();
	}

	/**
	 * <p>リソースvalueを登録する。</p>
	 * @param nodeNmae
	 * ノード名
	 * @param key
	 * リソースキー
	 * @param value
	 * リソースvalue
	 */
	public void putValue(String nodeNmae, String key, String value) {
		Map<String, Object> maptmp = resourceKeyMap.get(nodeNmae);
		if(maptmp == null){
			maptmp = new HashMap<String, Object>();
			resourceKeyMap.put(nodeNmae, maptmp);
		}
		// A later put with the same node and key overwrites the value.
		maptmp.put(key, value);
	}

	/**
	 * <p>リソースvalueを登録する。</p>
	 * @param key
	 * リソースキー
	 * @param value
	 * リソースvalue
	 */
	public void putValue(String key, String value) {
		Map<String, Object> maptmp = resourceKeyMap.get(NODE_NAME_NONE);
		if (maptmp == null) {
			maptmp = new HashMap<String, Object>();
			resourceKeyMap.put(NODE_NAME_NONE, maptmp);
		}
		maptmp.put(key, value);
	}

	/**
	 * <p>リソースvalue取得</p>
	 * @param nodeNmae
	 * ノード名
	 * @param key
	 * リソースキー
	 * @return
	 * リソースvalue
	 */
	public Object getValue(String nodeNmae, String key) {
		Map<String, Object> maptmp = resourceKeyMap.get(nodeNmae);
		if (maptmp == null) {
			// If the node has no map, the key itself is returned. If the node has a map but no
			// entry, the "-" map is tried instead, and the result may be null.
			return key;
		}
		Object ret = maptmp.get(key);
		if (ret == null) {
			ret = resourceKeyMap.containsKey(NODE_NAME_NONE) ? resourceKeyMap.get(NODE_NAME_NONE).get(key) : null;
		}
		return ret;

	}

	/**
	 * <p>リソースvalue取得</p>
	 * @param key
	 * リソースキー
	 * @return
	 * リソースvalue
	 */
	public Object getValue(String key) {
		Map<String, Object> maptmp = resourceKeyMap.get(NODE_NAME_NONE);
		if (maptmp == null) {
			// The key is returned only when no "-" map exists. If the map exists but lacks the
			// key, null is returned.
			return key;
		}
		return maptmp.get(key);
	}

	/**
	 * <p>デフォルトフォルダ名取得</p>
	 * @return 
	 * デフォルトフォルダ名を返します。
	 */
	public String getValueDefaultFolderName() {
		Map<String, Object> maptmp = resourceKeyMap.get(NODE_NAME_NONE);
		if (maptmp == null) {
			// Falls back to the literal "DefFolder" both when no "-" map exists and when it has no
			// entry.
			return WORD_DEFAULT_FOLDER_NAME;
		}
		Object os = maptmp.get(WORD_DEFAULT_FOLDER_NAME);
		if(os == null){
			return WORD_DEFAULT_FOLDER_NAME;
		}else{
			// The cast holds because putValue stores only Strings.
			return (String)os;
		}
	}
}
