package jp.co.pelvalix.equios.ui.common.bean.infiniteprogress;

/**
 * 無限プログレスのターゲット.
 * このインターフェースを実装することで無限プログレスが使用できる
 */
public interface InfiniteProgressTarget {
	
	/**
	 * 処理実行
	 */
	public void process();
	
	/**
	 * 無限プログレス必要の成否
	 * @return boolean true:プログレス要 false:プログレス不要
	 */
	public boolean isNeedStartProcess();

}
