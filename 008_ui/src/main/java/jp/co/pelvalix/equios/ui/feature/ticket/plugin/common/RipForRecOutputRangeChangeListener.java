/*
 * Callback that takes a single String argument through changRipForRecorder.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common;

public interface RipForRecOutputRangeChangeListener 
{
	public void changRipForRecorder(String evt);
}
