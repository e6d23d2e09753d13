package jp.co.pelvalix.equios.eqimp.impdetail.manager;

import java.io.Serializable;

/**
 * システムオートマトンのインタフェースです．<br>
 *
 *
 */
public interface ISystemLoader extends Serializable {

	/**
	 * システム種別を取得します．<br>
	 </p>
	 *
	 *  @param <li>none
	 *
	 *	@return <li>システム種別
	 */
	public SystemTypeEnum getSystemType();

	/**
	 * システムオートマトンのコンテキストを取得します．<br>
	 </p>
	 *
	 *
	 *	@return <li>コンテキスト
	 */
	public SystemManagerContext getContext();

	/**
	 * 注目しているシステムの起動を行います．<br>
	 </p>
	 *
	 *
	 *	@return <li>none
	 */
	public void load();
}
