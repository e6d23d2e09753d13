package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.foliomark;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObjectValueKey;

/**
 * 帳合いキーインターフェイス。
 * <p>
 * 帳合いに対して指定されている各種のキー値が保持されている。
 * </p>
 */
public interface IFolioMarkValueKey extends IFWObjectValueKey {
}
