/*
 * Callback through which implementers receive RecorderNickNameChangeEvent objects.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common;

public interface RecorderNickNameChangeListener
{
	public void changeRecorder( RecorderNickNameChangeEvent evt );
}
