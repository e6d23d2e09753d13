/*
 * Lets a caller set whether an item is currently drawn lit.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.piece.blink;

/**
 * ブリンクの点灯状態を設定するインターフェース<br>
 * <br>
 */
public interface IBlink {
	public abstract void setTunOn( boolean isTurnon );
}
