package jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity;

import java.io.Serializable;

/**
 * 面付編集UIレイヤ用定義情報を持つI/F定義。 割り当てられたプラグイン情報を元にUIで管理されるオブジェクトの 特殊化を行う。
 * 
 */
public interface IFWUIObject extends Serializable {

	/**
	 * FWObject用のプラグイン管理用定義を取得するメソッド
	 * 
	 * @return FWObject用のプラグイン定義
	 */
	public IFWObjectPlgInfo getFWObjectPlgInfo();

	/**
	 * マークタイプを取得するメソッド
	 * 
	 * @return マークタイプ値
	 */
	public int getMarkType();
}
