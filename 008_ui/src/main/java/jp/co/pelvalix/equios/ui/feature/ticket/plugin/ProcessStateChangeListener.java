/*
 * Callbacks for a processing plugin's icon, size and content-name changes, each receiving the
 * event that describes the change.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin;

/**
 * このリスナを登録すると処理の見た目の変化を監視することが出来ます。
 *
 */
public interface ProcessStateChangeListener{

	public void changedIcon(ProcessStateChangeEvent e);
	public void changedComponentSize(ProcessStateChangeEvent e);
	
	// ContentNameが変わったことを通知します。
	public void changedContentNames(ProcessStateChangeEvent e);
}
