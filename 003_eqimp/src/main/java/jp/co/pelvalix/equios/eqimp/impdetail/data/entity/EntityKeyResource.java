/*
 * Stores, per property type name, an ordered table that maps keys to display strings, and converts
 * in both directions. Tables are filled with addItem or addItems. getItemValue maps a key to its
 * string, getItemKey and getItemKeyIntValue search for the key of a string, and getItemValues and
 * getItemKeys list a table in insertion order. A lookup on a type with no table returns null, or
 * -1 from getItemKeyIntValue.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Entityにはない、Gui上で必要なプロパティのキーです。<br>
 * 
 */
public class EntityKeyResource {
	// プロパティタイプ
	/** 単位 */
	public static final String TYPE_UNIT = "Unit";
	/** 上下左右 */
	public static final String TYPE_DIRECTION = "direction";
	/** xとy */
	public static final String TYPE_X_Y = "x and y";
	/** 幅と高さ */
	public static final String TYPE_WIDTH_HEIGHT = "width and height";
	/** プロパティーの表示方法 */
	public static final String TYPE_PROPERTY_DISPLAY_MODE = "PropertyDisplayMode";
	/** グリッパ方向 */
	public static final String TYPE_GRIPPER_DIRECTION = "GripperDirection";
	/** 基点 */
	public static final String TYPE_ORIGIN = "Origin";
	/** 基準オブジェクト */
	public static final String TYPE_LAYOUT_ORIGIN_OBJECT = "LayoutOriginObject";
	/** 用紙サイズ */
	public static final String TYPE_PAPER_TYPE = "PaperType";
	/** 用紙サイズ（文字列） */
	public static final String TYPE_PAPER_TYPE_STR = "PaperTypeString";
	/** 用紙方向 */
	public static final String TYPE_PAPER_DIRECTION = "PaperDirection";
	/** 角度 */
	public static final String TYPE_ANGLE = "Angle";
	/** グリッパオミット */
	public static final String TYPE_EXCLUDE_GRIPPER = "ExcludeGripper";
	/** 掛け合わせ */
	public static final String TYPE_OVER_PRINT = "OverPrint";
	/** リンクする・しない */
	public static final String TYPE_LINK = "Link";
	/** 移動OK・NG */
	public static final String TYPE_MOVE = "Move";
	/** 用紙をクリップするする・しない */
	public static final String TYPE_AUTO_CLIP = "AutoClip";
	/** ミラーあり・なし */
	public static final String TYPE_MIRROR = "Mirror";
	// ミラー軸
	public static final String TYPE_MIRROR_AXIS = "MirrorAxis";
	// スポットカラー
	public static final String TYPE_SPOT_COLOR = "SpotColor";
	// ドットゲイン補正
	public static final String TYPE_DOT_GAIN = "DotGain";
	// レジマークの種類
	public static final String TYPE_REGISTER_MARK_TYPE = "RegisterMarkType";
	//・無効領域
	public static final String TYPE_EXCLUDE_INVALID_AREA = "ExcludeInvalidArea";
	/** 折りタイプ */
	public static final String TYPE_FOLD_TYPE = "FoldType";
	/** 折りタイプのマージンの指定方法 */
	public static final String TYPE_FOLD_MARGIN_SELECTION_TYPE = "FoldMarginSelectionType";
	/** 折りタイプのポケット開放の指定方法 */
	public static final String TYPE_FOLD_BLEED_SELECTION_TYPE = "FoldBleedSelectionType";

	/** レイアウト==綴じ方向BindingDirectionを指す */
	public static final String TYPE_BINDING_DIRECTION = "BindingDirection";
	/** 折用紙==給紙面JogSideを指す */
	public static final String TYPE_JOGSIDE = "JogSide";

	/**
	 * Like the other TYPE_ constants, these serve as keys into itemMap and find nothing until a
	 * table is registered under them.
	 */
	public static final String TYPE_GUTTER_TYPE = "GutterType";
	public static final String TYPE_GUTTER_SYNCHRONIZATION = "GutterSynchronization";
	public static final String TYPE_GUTTER_LINKTO = "GutterLinkTo";

	/** 透過 */
	public static final String TYPE_TRANSPARENT = "Transparent";
	/** 下地白版 */
	public static final String TYPE_WHITETINTUNDERNEATH = "WhiteTintUnderNeath";

	/** FoldLayoutAreaの作業面の基点設定 */
	public static final String TYPE_FOLDLAYOUTAREA_BASEPT = "FoldLayoutArea.BasePt";

	/** 立ち上がりの表裏 */
	public static final String TYPE_LAYOUT = "LayoutType";
	/** 作業面 */
	public static final String TYPE_SIDE = "Side";
	/** 紙目（刷版版図で元となる折の指定がある） */
	public static final String TYPE_REFFOLD_DIRECTION = "RefFoldDirection";
	
	/** E'works対応ワークスタイル種類 */
	public static final String TYPE_WORKSTYLE = "WorkStyle";
	
	// 親Map
	private Map<String, LinkedHashMap<Object, String>> itemMap = new HashMap<String, LinkedHashMap<Object, String>>();

	/**
	 * Constructor
	 */
	public EntityKeyResource() {
	}
	
	/**
	 * タイプとキーを指定して対応する値を返す<br>
	 * 無効なタイプ指定の場合はnullを返す
	 * 
	 * @param type タイプ
	 * @param keyvalue キー
	 * @return 文字列
	 */
	public  String getItemValue(String type, Object keyvalue) {
		// Keys are matched with equals, so an Integer key 0 and a String key "0" are different
		// entries; the caller must pass the same key type that was registered.
		LinkedHashMap map = itemMap.get(type);
		if (map == null) {
			return null;
		}
		return (String)map.get(keyvalue);
	}

	/**
	 * タイプを指定してその値のリストを返す<br>
	 * 無効なタイプ指定の場合はnullを返す
	 * 
	 * @param type タイプ
	 * @return String[] 文字列配列
	 */
	public  String[] getItemValues(String type) {
		LinkedHashMap map = itemMap.get(type);
		if (map == null) {
			return null;
		}
		// LinkedHashMap keeps insertion order, so index i of the array holds the i-th registered
		// value.
		return (String[])map.values().toArray(new String[0]);
	}

	/**
	 * タイプと値を指定して対応するキーを返す<br>
	 * 無効な場合はnullを返す
	 * 
	 * @param type タイプ
	 * @param value 値
	 * @return Object キー文字列
	 */
	public  Object getItemKey(String type, String value) {
		LinkedHashMap map = itemMap.get(type);
		if (map == null) {
			return null;
		}
		Object result = null;
		// Linear search over the table; the first key in insertion order whose value equals the
		// given string wins, so duplicate values resolve to the earliest key.
		for (Iterator i = map.keySet().iterator(); i.hasNext();) {
			Object key = i.next();
			if (((String)map.get(key)).equals(value)) {
				// The key is returned in its toString form, so an Integer key 3 comes back as the
				// String "3".
				result = key.toString();
				break;
			}
		}
		return result;
	}

	/**
	 * 表示文字列から対応するキーを取得します。
	 * @param type 各データタイプ
	 * @param name 文字列
	 * @return int キー文字列より生成されたキー
	 */
	public  int getItemKeyIntValue(String type, String name) {
		// A missing type or value gives -1; otherwise the key text is parsed, so key "3" becomes
		// 3, and a key whose text is not a decimal integer makes Integer.parseInt throw
		// NumberFormatException.
		Object resourceKey = getItemKey(type, name);
		if (resourceKey == null) {
			return -1;
		}
		if (resourceKey instanceof String) {
			return Integer.parseInt((String)resourceKey);
		}
		return (Integer)resourceKey;
	}

	/**
	 * タイプを指定してそのキーのリストを返す<br>
	 * 無効なタイプ指定の場合はnullを返す
	 * 
	 * @param type タイプ
	 * @return String[] キーの配列
	 */
	public  String[] getItemKeys(String type) {
		LinkedHashMap map = itemMap.get(type);

		if (map == null) {
			return null;
		}

		// Each key is converted with toString, in insertion order.
		String[] result = new String[map.keySet().size()];
		int i = 0;
		for (Iterator it = map.keySet().iterator(); it.hasNext();) {
			result[i] = it.next().toString();
			i++;
		}
		return result;
	}
	
	/**
	 * タイプに対応するキーと値の一覧を登録する
	 * 
	 * @param type タイプ
	 * @param keyAndValue エントリーに存在するキーと値
	 */
	public  void addItems(String type, LinkedHashMap<Object, String> keyAndValue) {
		// Replaces any table already registered for the type and keeps the given map itself,
		// without copying or duplicate checks, so later addItem calls on this type also change the
		// caller's map.
		itemMap.put(type, keyAndValue);
	}

	/**
	 * タイプにキーと値を追加する<br>
	 * キーが重複する場合はIllegalArgumentException
	 * 
	 * @param type タイプ
	 * @param key キー
	 * @param value 値
	 */
	public  void addItem(String type, Object key, String value) {
		LinkedHashMap map = itemMap.get(type);
		if (map == null) {
			// The first item for a new type creates its table, so no duplicate check is needed on
			// that path.
			map = new LinkedHashMap();
			itemMap.put(type, map);
		} else if (map.containsKey(key)) {
			// A repeated key is rejected instead of overwritten, so earlier mappings are never
			// replaced by addItem.
			throw new IllegalArgumentException("key is dupulicate");
		}
		map.put(key, value);
	}

}
