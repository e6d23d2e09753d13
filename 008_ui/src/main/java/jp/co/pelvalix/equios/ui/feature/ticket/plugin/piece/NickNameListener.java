/*
 * Callback that receives the new nick name when it changes.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin.piece;

public interface NickNameListener {

	public abstract void notifyNickNameChanged(String nickName);

}
