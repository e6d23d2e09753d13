/*
 * Represents one job, identified by its name, that owns an ordered list of ImpProduct entries. The
 * products are found, replaced and deleted by product name with linear scans. EQImpDocumentManager
 * finds jobs through getJobName, and then finds products through getProduct.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.document;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImpJob extends Object implements Serializable {

	//ジョブ名
	private String mJobName;
	
	//製品情報リスト
	private List mProductList;
	
	public ImpJob() {
		
		//フィールドをイニシャライズする。
		this.initialize();
	}
	
	private void initialize() {
		
		// The name starts as "" rather than null, so name comparisons in EQImpDocumentManager do
		// not throw for a fresh job.
		mJobName = "";
		mProductList = new ArrayList();
		mProductList.clear();
	}

	/**
	 * @return ジョブ名
	 */
	public String getJobName() {
		return mJobName;
	}
	public void setJobName(String jobName) {
		this.mJobName = jobName;
	}
	
	
	/**
	 * @param productionID
	 * @return
	 */
	public ImpProduct getProduct(String productionID) {
		if(null == productionID) return null;
		if(mProductList.isEmpty()) return null;

        ImpProduct impProduct = null;
		// The first product whose name matches wins; each stored product must have a non-null name
		// for equals to be called safely.
		for (int i = 0; i < mProductList.size(); i++) {  //製品リストから指定された名前の製品を探す。
			ImpProduct tmpProduct = (ImpProduct) mProductList.get(i);
			if (tmpProduct.getProductName().equals(productionID)) {
				impProduct = tmpProduct;
				break;
			}
		}
		return impProduct;
	}

	public void addProduct(ImpProduct impProduct) {
		// Duplicate names are not checked, so getProduct would only reach the first of two
		// products with the same name.
		mProductList.add(impProduct);
	}
	
	/**
	 * @param productionID
	 */
	public void deleteProduct(String productionID) {
		if(null == productionID) return;
		if(mProductList.isEmpty()) return;

        ImpProduct impProduct = null;
		for (int i = 0; i < mProductList.size(); i++) {
			ImpProduct tmpProduct = (ImpProduct)mProductList.get(i);
			if (tmpProduct.getProductName().equals(productionID)) {
				impProduct = tmpProduct;
				mProductList.remove(i);
				// Stepping i back after a removal re-examines the slot that the next element
				// shifted into. With [A, A, B], deleting "A" removes index 0, drops i to -1 and
				// back to 0, then removes the second A, leaving [B].
				i--;
			}
		}
	}
	
	public void setProduct(String productionID, ImpProduct impProduct) {
		if(null == productionID) return;
		//既存の製品情報を置き換える。
		ImpProduct tmpProduct = null;
		for (int i = 0; i < mProductList.size(); i++) {  //製品リストから指定された名前の製品を探す。
			tmpProduct = (ImpProduct) mProductList.get(i);
			if (tmpProduct.getProductName().equals(productionID)) {
				// The first product whose name equals productionID is replaced in place; otherwise
				// the new product is appended. Only productionID is checked for null.
				mProductList.set(i, impProduct);
				return;
			}
		}
		//ない場合は追加する。
		addProduct(impProduct);
	}
	
}
