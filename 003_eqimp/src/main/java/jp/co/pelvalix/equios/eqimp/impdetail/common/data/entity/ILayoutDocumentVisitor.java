package jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity;

import java.io.Serializable;

/**
 * ツリー構造内のNodeに対して何かを実行するためのインターフェース。<br>
 * 実際の処理はこのインターフェースを実装した別クラスを通して行う。
 */
public interface ILayoutDocumentVisitor extends Serializable {
	
	/**
	 * 子要素に対して処理を行う.
	 */
	boolean notify(IFWObject obj);
}
