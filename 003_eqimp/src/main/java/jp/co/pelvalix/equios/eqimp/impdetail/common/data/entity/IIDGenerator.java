/*
 * Source of new long IDs, installed on objects and lists through setIDGenerator.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity;

public interface IIDGenerator {

	/**
	 * ID生成処理.
	 * 
	 * @return 新規ID
	 */
	public long generateID();
}
