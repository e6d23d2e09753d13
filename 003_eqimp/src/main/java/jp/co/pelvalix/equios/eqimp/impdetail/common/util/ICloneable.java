package jp.co.pelvalix.equios.eqimp.impdetail.common.util;

/**
 * 公開のclone()で自身の複製を返せるオブジェクト。
 */
public interface ICloneable extends Cloneable {

	/**
	 * 複製を返します。
	 * @return 複製
	 */
	public Object clone();
}
