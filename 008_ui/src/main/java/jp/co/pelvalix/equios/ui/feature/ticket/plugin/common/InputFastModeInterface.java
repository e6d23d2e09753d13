/*
 * Lets callers query an implementer's boolean isFastDocInfoMode state.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common;

public interface InputFastModeInterface
{
	public boolean isFastDocInfoMode();
}
