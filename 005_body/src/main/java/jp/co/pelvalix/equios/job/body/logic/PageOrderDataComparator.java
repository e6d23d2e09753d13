/*
 * Orders PageOrderData by job name, then product name, then section name, using String natural
 * order and moving to the next key only on a tie.
 */
package jp.co.pelvalix.equios.job.body.logic;

import java.util.Comparator;

import jp.co.pelvalix.equios.eqimp.ifc.data.PageOrderData;

/**
 * <p>ページ並び順データに対するソートクラスです。
 */
class PageOrderDataComparator implements Comparator<PageOrderData> {
	
	@Override
	public int compare(PageOrderData d1, PageOrderData d2) {
		int ret = 0;
		ret = d1.getJobName().compareTo(d2.getJobName());
		
		if (0 == ret){
			ret = d1.getProductName().compareTo(d2.getProductName());
		}
		
		if (0 == ret){
			ret = d1.getSectionName().compareTo(d2.getSectionName());
		}
		return ret;
	}
}
