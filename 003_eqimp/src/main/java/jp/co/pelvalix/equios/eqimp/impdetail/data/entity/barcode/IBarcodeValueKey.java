package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.barcode;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObjectValueKey;

/**
 * バーコードエンティティのデータ属性値のキーを管理するインタフェース
 */
public interface IBarcodeValueKey extends IFWObjectValueKey {}
