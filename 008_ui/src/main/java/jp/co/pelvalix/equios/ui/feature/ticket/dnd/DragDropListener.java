package jp.co.pelvalix.equios.ui.feature.ticket.dnd;

import java.io.File;

/**
 * リスナー
 */
public interface DragDropListener {

	/**
	 * executed dropped files
	 * @param files a dragged or dropped file
	 */
	public void dragDroped(File[] files);

	/**
	 * executed when a drag enters
	 */
	public void dragEntered();

	/**
	 * executed when a drag exits
	 */
	public void dragExited();

}
