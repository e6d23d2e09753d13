package jp.co.pelvalix.equios.ui.feature.ticket.piece.blink;

/**
 * ブリンク用インターフェースクラス<br>
 * BlinkRepainer は、Component と密接な関連があるクラスや、
 * 建て直しができないクラスもバックグランドのスレッドでの描画処理ができないため、
 * 継承して描画メソッドを実装してもらうためのインターフェースです。<br>
 * <p>
 * 描画メソッドが呼点ポイントでは代わりに呼ばれるので、そこでRepaint を実装してください。<br>
 * <p>
 * ブリンク処理設定をされたクラスはバックグランドのスレッドで描画処理をする前に、
 * リスト管理するために継承をする必要があります。
 * <br>
 */
public interface BlinkRepainter {

	/**
	 * Called on the blink thread once per tick, after all active listeners have toggled.
	 */
	public void repaintBlink();
}
