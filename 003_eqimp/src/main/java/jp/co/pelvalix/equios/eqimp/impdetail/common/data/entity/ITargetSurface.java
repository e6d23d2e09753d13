package jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity;

import java.io.Serializable;

/**
 * コントローラーからコンポーネントに対して、現在の表面を設定するインターフェースです。
 * CompositeのRootのようなインターフェースです。これの情報を利用してコンポーネントは子どもを保持しています。
 * コンポーネントは通知で子どもたちに同じ情報を与えるだけです。
 *
 */
public interface ITargetSurface extends Serializable {

	/**
	 * 現在の表面を設定する。
	 * @param surface_
	 */
	void setTargetSurface(ISurface surface_);
	
	/**
	 * 現在の表面を取得する。
	 * @return
	 */
	ISurface getTargetSurface();
	
}
