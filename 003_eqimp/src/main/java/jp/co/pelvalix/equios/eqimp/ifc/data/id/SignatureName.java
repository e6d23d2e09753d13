package jp.co.pelvalix.equios.eqimp.ifc.data.id;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 各シグネーションデータ
 */
public class SignatureName implements Serializable{

	private static final long serialVersionUID = -6676023430800342838L;

	/** 名前重複避けの為、シグネーションプレフィックス */
	public static final String NAME_PREFIX_SIGNATURE = "Signature_";

	private String mName = ""; // シグネーション名

	/**
	 * These prefixes default to Sheet_ and BinSig_. createSheetName hands the bindery prefix to
	 * each sheet it creates.
	 */
	private String mSheetNamePrifix = SheetName.NAME_PREFIX_SHEET;

	private String mBinderySignaturePrifix = BinderySignatureName.NAME_PREFIX_BINSIG;

	/**
	 * シート名を保持します。
	 * {@code key : シート名, value : シートオブジェクト}
	 */
	private Map<String, SheetName> mSheetNameMap = new LinkedHashMap<String, SheetName>();

	/**
	 * コンストラクタ①
	 */
	public SignatureName(){}

	/**
	 * コンストラクタ②
	 * @param name シグネーション名
	 */
	public SignatureName(String name){
		setName(name);
	}

	/**
	 * コンストラクタ③
	 * @param name シグネーション名
	 * @param sheetNamePrifix シート名のプレフィックス
	 * @param bindserySignaturePrifix ブリブシグ名のプレフィックス
	 */
	public SignatureName(String name,String sheetNamePrifix,String bindserySignaturePrifix){
		setName(name);
		setSheetNamePrifix(sheetNamePrifix);
		setBinderySignaturePrifix(bindserySignaturePrifix);
	}

	/**
	 * シグネーション名を取得します。
	 * @return シグネーション名
	 */
	public String getName() {
		return mName;
	}
	/**
	 * シグネーション名をセットします。
	 * @param mName
	 */
	public void setName(String mName) {
		this.mName = mName;
	}

	/**
	 * シート名プレフィックスを取得します。
	 * @return シート名プレフィックス
	 */
	public String getSheetNamePrifix() {
		return mSheetNamePrifix;
	}

	/**
	 * シート名プレフィックスをセットします。
	 * @param mSheetNamePrifix
	 */
	public void setSheetNamePrifix(String mSheetNamePrifix) {
		this.mSheetNamePrifix = mSheetNamePrifix;
	}
	/**
	 * ブリブシクプレフィックスを取得します。
	 * @return ブリブシクプレフィックス
	 */
	public String getBinderySignaturePrifix() {
		return mBinderySignaturePrifix;
	}

	/**
	 * ブリブシク名プレフィックスをセットします。
	 * @param mBinderySignaturePrifix
	 */
	public void setBinderySignaturePrifix(String mBinderySignaturePrifix) {
		this.mBinderySignaturePrifix = mBinderySignaturePrifix;
	}

	/**
	 * シート名が含まれているか確認します。
	 * @return 含まれていればtrueを返します。
	 */
	public boolean containsSheetName(String sheetName){
		if (mSheetNameMap.containsKey(sheetName)){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * 引数の名前をもつシート名を返します。
	 * @param name シート名
	 * @return シート名オブジェクト
	 */
	public SheetName getSheetName(String name){
		return mSheetNameMap.get(name);
	}

	/**
	 * シート名を自動作成して生成します。
	 * @return 作成したシートオブジェクト
	 */
	public SheetName createSheetName(){

		// 新しい名前を取得
		int _intName = 1;
		String _name = null;
		while(true){

			_name = mSheetNamePrifix + _intName;

			if(!mSheetNameMap.containsKey(_name)) break;

			_intName++;
		}
		// The new sheet inherits this signature's bindery prefix. Sheets added through
		// addSheetName keep whatever prefix they already have.
		SheetName sheetName = new SheetName(_name, mBinderySignaturePrifix);
		mSheetNameMap.put(_name, sheetName);

		return sheetName;
	}

	/**
	 * シート名を追加します。
	 * @param sheetName
	 */
	public void addSheetName(SheetName sheetName){
		// A sheet with the same name is replaced and keeps its position.
		mSheetNameMap.put(sheetName.getName(), sheetName);
	}
	/**
	 * 新しいシート名を先頭に追加します。
	 * 入力された名前が登録済みの場合は、indexのシート名と一致すればtrue、それ以外はfalseを返します。
	 *
	 * @param index
	 * @param sheetName 新しい名前
	 * @return true:成功 false:失敗
	 */
	public boolean setSheetName(int index,String sheetName){
		// Null is refused. An existing name succeeds only if it already sits at index, and an
		// index past the end fails. A new name ignores index, goes to the front, and gets the
		// default bindery prefix.
		if(sheetName == null) return false;

		// The map is rebuilt because a LinkedHashMap cannot insert at the head. The index of every
		// existing sheet grows by one.
		List<SheetName> _sheetNames = new ArrayList<SheetName>(mSheetNameMap.values());

		// 既にシート名が登録されている場合
		if(mSheetNameMap.containsKey(sheetName)){
			// 既に同じindexで使用されている場合OK
			if(_sheetNames.size() <= index) return false;
			if(sheetName.equals(_sheetNames.get(index).getName())) return true;
			// indexが違うので失敗
			else return false;
		}

		// 新しい名前を追加
		_sheetNames.add(0, new SheetName(sheetName));
		// 入れ替え
		mSheetNameMap.clear();
		for (SheetName name : _sheetNames) {
			mSheetNameMap.put(name.getName(), name);
		}

		return true;

	}

	/**
	 * シート名を指定取得します。
	 * @param index 取得対象インデックス
	 * @return 取得対象のシート名
	 */
	public SheetName getSheetName(int index){
		// インデックスが大きすぎる
		if(mSheetNameMap.size() < index+1)return null;

		// Returns null when index is at or past the size, and a negative index throws.
		return mSheetNameMap.values().toArray(new SheetName[0])[index];
	}
}
