package jp.co.pelvalix.equios.eqimp.impdetail.common;

/**
 * 認証されたユーザの操作レベルを判断するためのインタフェースです。
 */
public interface ILogicalAge {

	/**
	 * 上級者･エンド用
	 */
	public static final String SENIOR = "SENIOR";
	/** 
	 * 一般者用
	 */
	public static final String GENERAL = "GENERAL";
	
	/** このクラスが実装する認証者の年齢を返します。
	 * (SENIOR or GENERAL)
	 * 
	 * @return String 
	 */
	String getLogicalAge();
}
