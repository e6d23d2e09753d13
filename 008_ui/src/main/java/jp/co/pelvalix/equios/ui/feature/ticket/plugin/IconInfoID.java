/*
 * Names the keys CommonProcessUI uses to look up icons and the bases from which its prefixed icon
 * names are built.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin;

public interface IconInfoID {
	
	// 通常アイコン
	public static final String PROCESS_ICON = "Ticket";
	
	// 枠アイコン
	public static final String FRAME_ICON = "Frame";
	
	// 進行中アイコン
	public static final String PROGRESS_ICON = "Progress";
	
	// 無効アイコン
	public static final String PROGRESS_GRAY_ICON = "ProgressFinish";
	
}
