package jp.co.pelvalix.equios.eqimp.impdetail.data.entity;

/**
 * パーツとして利用可能なクラスを表すマーカーインターフェース.
 */
public interface IPartsable {
}
