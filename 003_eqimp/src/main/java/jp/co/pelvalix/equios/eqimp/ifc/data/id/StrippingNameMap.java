/*
 * Root of the name tree, holding signature names keyed by name along with part ID keys, a
 * stripping parameters ID and an assembly ID. The three prefixes stored here are handed to each
 * SignatureName that createSignatureName builds. That signature passes its bindery prefix on to
 * the sheets it creates. newSheetName looks across every signature for a sheet name none of them
 * uses.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.id;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * EQImp内データのID付けを管理します。
 */
public class StrippingNameMap implements Serializable {

	private static final long serialVersionUID = -3746312815993583501L;
	
	private String mPartIDKeys = "";
	private String mStrippingParamsID = null;
	private String mAssemblyID = null;
	
	/**
	 * The prefixes are copied into children when those children are created. Changing a prefix
	 * later affects only names created afterwards.
	 */
	private String mSignatureNamePrifix = SignatureName.NAME_PREFIX_SIGNATURE;
	
	private String mSheetNamePrifix = SheetName.NAME_PREFIX_SHEET;
	
	private String mBinderySignaturePrifix = BinderySignatureName.NAME_PREFIX_BINSIG;
	/**
	 * シグネーション名を保持します。
	 */
	private Map<String, SignatureName> mSignatureNameMap = new HashMap<String, SignatureName>();
	
	/**
	 * コンストラクタ①
	 */
	public StrippingNameMap(){}
	
	/**
	 * コンストラクタ②
	 * @param signatureNamePrifix シグネーション名のプレフィックス
	 * @param sheetNamePrifix シート名のプレフィックス
	 * @param bindserySignaturePrifix ブリブシグ名のプレフィックス
	 */
	public StrippingNameMap(String signatureNamePrifix,String sheetNamePrifix,String bindserySignaturePrifix){
		setSignatureNamePrifix(signatureNamePrifix);
		setSheetNamePrifix(sheetNamePrifix);
		setBinderySignaturePrifix(bindserySignaturePrifix);		
	}
	
	/**
	 * 部品を一意に判別するキーをセットします。
	 * @param partIDKeys 部品判別キー
	 */
	public void setPartIDKeys(String partIDKeys) {
		this.mPartIDKeys = partIDKeys;
	}
	/**
	 * 部品ID(一意に判別するキー)を取得します。
	 * @return 部品判別キー
	 */
	public String getPartIDKeys() {
		return mPartIDKeys;
	}
	/**
	 * ストリッピングパラメータIDをセットします。
	 * @param strippingParamsID ストリッピングパラメータID
	 */
	public void setStrippingParamsID(String strippingParamsID) {
		this.mStrippingParamsID = strippingParamsID;
	}
	/**
	 * ストリッピングパラメータIDを取得します。
	 * @return ストリッピングパラメータID
	 */
	public String getStrippingParamsID() {
		return mStrippingParamsID;
	}
	
	/**
	 * アセンブリID(印刷物グループID)をセットします。
	 * @param assemblyID アセンブリID
	 */
	public void setAssemblyID(String assemblyID) {
		this.mAssemblyID = assemblyID;
	}
	/**
	 * アセンブリID(印刷物グループID)を取得します。
	 * @return アセンブリID
	 */
	public String getAssemblyID() {
		return mAssemblyID;
	}

	/**
	 * シグネーション名のプレフィックスをセットします。
	 * @param signatureNamePrifix
	 */
	public void setSignatureNamePrifix(String signatureNamePrifix) {
		this.mSignatureNamePrifix = signatureNamePrifix;
	}
	/**
	 * シグネーション名のプレフィックスを取得します。
	 * @return シグネーション名のプレフィックス
	 */
	public String getSignatureNamePrifix() {
		return mSignatureNamePrifix;
	}
	/**
	 * シート名のプレフィックスをセットします。
	 * @param sheetNamePrifix
	 */
	public void setSheetNamePrifix(String sheetNamePrifix) {
		this.mSheetNamePrifix = sheetNamePrifix;
	}
	/**
	 * シート名のプレフィックスを取得します。
	 * @return シート名のプレフィックス
	 */
	public String getSheetNamePrifix() {
		return mSheetNamePrifix;
	}	
	/**
	 * ブリブシク名のプレフィックスをセットします。
	 * @param bindserySignaturePrifix
	 */
	public void setBinderySignaturePrifix(String bindserySignaturePrifix){
		this.mBinderySignaturePrifix = bindserySignaturePrifix;
	}
	
	/**
	 * ブリブシク名のプレフィックスを取得します。
	 * @return ブリブシク名のプレフィックス
	 */
	public String getBinderySignaturePrifix(){
		return mBinderySignaturePrifix;
	}
	/**
	 * シグネーション名を取得します。
	 * @param name シグネーション名
	 * @return シグネーションネーム
	 */
	public SignatureName getSignatureName(String name){
		return mSignatureNameMap.get(name);
	}
	
	/**
	 * シグネーション名を作成します。
	 * @return 作成したシグネーションネーム
	 */
	public SignatureName createSignatureName(){
		
		// 新しい名前を取得
		int _intName = 1;
		String _name = null;
		// The loop picks the lowest unused number, so a freed name such as Signature_2 is handed
		// out again before Signature_4.
		while(true){
			
			_name = mSignatureNamePrifix + _intName;
			
			if(!mSignatureNameMap.containsKey(_name)) break;
			
			_intName++;
		}
		
		// The current sheet and bindery prefixes travel into the new signature, so its own
		// createSheetName uses them.
		SignatureName signatureName = new SignatureName(_name,mSheetNamePrifix,mBinderySignaturePrifix);
		mSignatureNameMap.put(_name, signatureName);
		
		return signatureName;
	}
	
	/**
	 * シグネーション名を追加します。
	 * @param signatureName
	 */
	public void addSignatureName(SignatureName signatureName){
		
		// A signature with an existing name replaces the previous entry.
		mSignatureNameMap.put(signatureName.getName(), signatureName);
	}
	/**
	 * 新しいシート名を生成します。
	 * 新しい名前はシグネーションで管理しない番号で生成されます。
	 * 
	 * 
	 * @return
	 */
	public SheetName newSheetName(){
		
		// シグネーションが一つもなかった場合は作成
		if(mSignatureNameMap.size() == 0) return createSignatureName().createSheetName();
		
		// When no signature exists, the early return above both registers a new signature and
		// registers the sheet inside it. The search below registers nothing.
		Collection<SignatureName> _signatures = mSignatureNameMap.values();
		
		// 新しい名前を取得
		int _intName = 1;
		String _name = null;
		// Each candidate name is checked against every signature. If Signature_1 holds Sheet_1 and
		// Signature_2 holds Sheet_2, the result is Sheet_3.
		while(true){
			
			_name = mSheetNamePrifix + _intName;
			boolean _exists = false;
			for (SignatureName signatureName : _signatures) {
				if(signatureName.containsSheetName(_name)){
					_exists = true;
					break;
				}
			}
			if(!_exists) break;
			_intName++;
		}
		// This sheet is not added to any signature. Because it is built with the name-only
		// constructor, it carries the default bindery prefix rather than this map's prefix.
		SheetName sheetName = new SheetName(_name);
		return sheetName;		
	}
}
