package jp.co.pelvalix.equios.form.ganging.service;

import jp.co.pelvalix.equios.form.ganging.util.GangingException;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfGangingRoot;

/**
 * アルゴリズム処理 factory<br>
 * 
 *
 */
public interface IFAutoLayoutFactory {
	
	/**
	 * 「面付け方法」により、最適なアルゴリズムを返す。<br>
	 * 
	 * @param input JdfGanging 複数アルゴリズムからアルゴリズムを特定するための情報 
	 * @return 面付けアルゴリズム処理
	 * @throws GangingException 
	 */
	public IFAutoGangingEngine getAutoLayoutEngine(IFJdfGangingRoot input)  throws GangingException;
}
