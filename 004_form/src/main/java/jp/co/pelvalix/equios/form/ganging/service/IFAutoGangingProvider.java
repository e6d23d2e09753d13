package jp.co.pelvalix.equios.form.ganging.service;

import java.io.IOException;

import jp.co.pelvalix.equios.form.jdfEx.IFJdfGangingRoot;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfRootEx;

/**
 *	自動面付を実行する
 *
 */
public interface IFAutoGangingProvider {
	
	/**
	 * 自動面付を実行する
	 * 
	 * @param skeletonJdf 入力JDF情報
	 * @param ganJdf 不足JDF情報
	 * @return　実行処理結果
	 * @throws IOException
	 * @throws Exception 
	 */
	public int doGanging(IFJdfGangingRoot skeletonJdf, IFJdfRootEx ganJdf) throws IOException, Exception;

}
