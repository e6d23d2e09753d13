package jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity;

/**
 * 帳合長方形パーツのインタフェース。
 * 
 */
public interface IPartsDocument {

}
