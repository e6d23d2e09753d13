/*
 * Callbacks for a blinking item: an identifier used for lookup, the turnOn and turnOut calls on
 * each tick, and stop and pause.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.piece.blink;

/**
 * ブリンク制御で使用するリスナー用インターフェース<br><br>
 *
 */
public interface BlinkListener {
	public String getIdentifier();
	public void setIdentifier( String id );
	public void stopBlink();
	public void pauseBlink();
	public void turnOn();
	public void turnOut();
}
