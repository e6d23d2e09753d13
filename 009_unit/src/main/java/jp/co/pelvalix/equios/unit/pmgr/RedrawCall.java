/*
 * Callback interface whose single method redrawNotify signals that a redraw is needed.
 */
package jp.co.pelvalix.equios.unit.pmgr;

/**
 * 再描画の通知を受けるインタフェース<br>
 */
public interface RedrawCall {
	public void redrawNotify();
}
