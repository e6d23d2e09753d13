package jp.co.pelvalix.equios.ui.feature.jobdetail;

/**
 * ボードのインタフェース.
 */
public interface Board {
	/**
	 * ボードを開く.
	 */
	public abstract void open();
	
	/**
	 * ボードを閉じる.
	 */
	public abstract void close();
	
	/**
	 * ボードを閉じられるか否かを調べる.
	 * @return 最早閉じられないときはfalse
	 */
	public abstract boolean canClose();
	
}
