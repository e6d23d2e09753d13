package jp.co.pelvalix.equios.eqimp.impconv.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * レイアウト情報を表すデータクラス。
 * 全体のレイアウト情報が保持される。<br>
 * SignatureDataとCatalogDataのリストでレイアウト情報を保持する。<br>
 */
public class ImpConvLayoutData extends ImpConvCommonUtil{
	/** SignatureDataList */
	private List<ImpConvSignatureData> mSignatureDataList;
	/** CatalogDataList */
	private List<ImpConvCatalogData> mCatalogDataList;
	
	/**
	 * コンストラクタ
	 */
	public ImpConvLayoutData(){
		mSignatureDataList = new ArrayList<ImpConvSignatureData>();
		mCatalogDataList = new ArrayList<ImpConvCatalogData>();
	}
	
	/**
	 * シグネチャデータのセット
	 * @param signatureData 追加するシグネチャデータ
	 * @return なし
	 */
	public void addSignatureData(ImpConvSignatureData signatureData){
		mSignatureDataList.add(signatureData);
	}
	
	/**
	 * カタログデータのセット
	 * @param catalogData 追加するカタログデータ
	 * @return なし
	 */
	public void addCatalogData(ImpConvCatalogData catalogData){
		mCatalogDataList.add(catalogData);
	}
	
	/**
	 * シグネチャデータの個数の取得
	 * @param なし
	 * @return 全体の紙数
	 */
	public int getSignatureDataNum(){
		return mSignatureDataList.size();
	}
	
	
	/**
	 * シグネチャデータリストの取得
	 * @param なし
	 * @return SignatureDataList
	 */
	public List<ImpConvSignatureData> getSignatureDataList(){
		return mSignatureDataList;
	}
	
	/**
	 * シグネチャデータの取得
	 * @param index 取得するSignatureのインデックス
	 * @return SignatureData（範囲外の場合null）
	 */
	public ImpConvSignatureData getSignatureData(int index){
		// A negative or too-large index gives null instead of throwing.
		if(index >= mSignatureDataList.size() || index < 0){
			return null;
		}else{
			return mSignatureDataList.get(index);
		}
	}	
	
	
	
	
	/**
	 * 配下の全シグネチャに含まれるコンテントのOrderNum数を取得
	 * @return 配下の全シグネチャに含まれるコンテントのOrderNum数(0からの連番の場合)。ないしはそれ以外の場合は-1
	 */
	public int getTotalContentOrdNum(){
		// Every signature appends its order numbers into this one shared list.
		List<Integer> ordList = new ArrayList<Integer>();
		
		// 各SignatureからOrdNumのリストを取得してソート
		for(ImpConvSignatureData data : mSignatureDataList){
			data.getContentOrdList(ordList);
		}
		
		Collections.sort(ordList, new OrdNumComparator());
		
		// ※ソート後、0から順にcount upしているならば連番。したがってordListの要素数がOrdNum数となる
		for(int count = 0; count < ordList.size(); count++){
			// After sorting, position i must hold value i. Example: {2, 0, 1} sorts to {0, 1, 2}
			// and gives 3, while {0, 2} fails at index 1, and a duplicate such as {0, 0, 1} also
			// gives -1.
			if(count != ordList.get(count)){
				// 連番になっていない
				return -1;
			}
		}
		// A layout with no order numbers gives 0.
		return ordList.size();
	}
	
	/**
	 * カタログデータリストの取得
	 * @param なし
	 * @return CatalogDataList
	 */
	public List<ImpConvCatalogData> getCatalogDataList(){
		return mCatalogDataList;
	}	
	
}
