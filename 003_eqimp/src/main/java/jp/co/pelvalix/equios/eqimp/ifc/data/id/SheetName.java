/*
 * Names one sheet and keeps an insertion-ordered map of bindery signature names keyed by name.
 * createBinderySignatureName generates the lowest unused prefix-plus-number name and registers it.
 * getBinderySignatureName(int) returns entries in the order they were first added.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.id;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 各シート名データ
 */
public class SheetName implements Serializable{

	private static final long serialVersionUID = -8650214608556356913L;

	/** 名前重複避けの為、シート名プレフィックス */
	public static final String NAME_PREFIX_SHEET = "Sheet_";
	
	private String mName = ""; // シート名
	
	/**
	 * Defaults to the bindery signature prefix, and only the two-argument constructor or the
	 * setter changes it. Changing it affects only names generated afterwards.
	 */
	private String mBinderySignaturePrifix = BinderySignatureName.NAME_PREFIX_BINSIG;

	/**
	 * A LinkedHashMap keeps insertion order, which is what makes the index lookup stable.
	 */
	private Map<String, BinderySignatureName> mBinderySignatureNameMap = new LinkedHashMap<String, BinderySignatureName>();
	
	/**
	 * コンストラクタ①
	 */
	public SheetName(){}
	
	/**
	 * コンストラクタ②
	 * @param name シート名
	 */
	public SheetName(String name){
		setName(name);
	}
		
	/**
	 * コンストラクタ③
	 * @param name シート名
	 * @param bindserySignaturePrifix ブリブシグ名のプレフィックス
	 */
	public SheetName(String name,String bindserySignaturePrifix){
		setName(name);
		setBinderySignaturePrifix(bindserySignaturePrifix);
	}
	
	
	/**
	 * シート名を取得します。
	 * @return シート名
	 */
	public String getName() {
		return mName;
	}
	/**
	 * シート名をセットします。
	 * @param mName
	 */
	public void setName(String mName) {
		this.mName = mName;
	}
	
	/**
	 * ブリブシグ名のプレフィックスを取得します。
	 * @return ブリブシクプレフィックス
	 */
	public String getBinderySignaturePrifix() {
		return mBinderySignaturePrifix;
	}

	/**
	 * ブリブシク名のプレフィックスをセットします。
	 * @param mBinderySignaturePrifix
	 */
	public void setBinderySignaturePrifix(String mBinderySignaturePrifix) {
		this.mBinderySignaturePrifix = mBinderySignaturePrifix;
	}

	/**
	 * ブリブシク名を取得します。
	 * @param name ブリブシク名
	 * @return ブリブシグネーム
	 */
	public BinderySignatureName getBinderySignatureName(String name){
		return mBinderySignatureNameMap.get(name);
	}
	
	/**
	 * ブリブシグ名を作成します。
	 * @return 作成したプレブシグネーム
	 */
	public BinderySignatureName createBinderySignatureName(){
		
		// 新しい名前を取得
		int _intName = 1;
		String _name = null;
		// Counting starts at 1 and stops at the first free number, so gaps get reused. With
		// BinSig_1 and BinSig_3 present, the result is BinSig_2.
		while(true){
			
			_name = mBinderySignaturePrifix + _intName;
			
			if(!mBinderySignatureNameMap.containsKey(_name)) break;
			
			_intName++;
		}
		BinderySignatureName binderySignatureName = new BinderySignatureName(_name);
		mBinderySignatureNameMap.put(_name, binderySignatureName);
		
		return binderySignatureName;
	}
	
	/**
	 * ブリブシグ名を追加します。
	 * @param binderySignatureName
	 */
	public void addBinderySignatureName(BinderySignatureName binderySignatureName){
		
		// An entry with an existing name replaces the old object but keeps its original position
		// in the order.
		mBinderySignatureNameMap.put(binderySignatureName.getName(), binderySignatureName);
	}
	
	/**
	 * ブリブシグ名を指定取得します。
	 * @param index 取得対象インデックス
	 * @return 取得対象のプレブシグ名
	 */
	public BinderySignatureName getBinderySignatureName(int index){
		// インデックスが大きすぎる
		if(mBinderySignatureNameMap.size() < index+1)return null;
		
		// The values are copied into a new array on every call, so each lookup costs time
		// proportional to the map size.
		return mBinderySignatureNameMap.values().toArray(new BinderySignatureName[0])[index];
	}
	
	/**
	 * 引数のブリブシグ名を持っているかどうか判別します。
	 * @param binderySignatureName ブリブシク名
	 * @return 含んでいる場合はtrueを返します。
	 */
	public boolean containsName(String binderySignatureName){
		return mBinderySignatureNameMap.containsKey(binderySignatureName);
	}
}
