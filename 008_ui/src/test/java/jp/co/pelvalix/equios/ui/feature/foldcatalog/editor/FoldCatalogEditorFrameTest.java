/*
 * Sets up the client folder and editor parameters with a fresh temporary folder, then builds the
 * fold catalog editor frame and runs initWindow on the event dispatch thread. It checks that the
 * frame is showing, has the new-catalog title and holds an editor panel as its first component,
 * then disposes it on the same thread.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import jp.co.pelvalix.equios.ui.feature.launcherframe.ClientFolder;

import org.junit.Test;

/**
 * The fold catalog editor opens a new catalog in its frame, as its start does after the start
 * dialog.
 */
public class FoldCatalogEditorFrameTest {

	@Test
	public void opensNewCatalog() throws Exception {
		ClientFolder.setUp();
		File folder = Files.createTempDirectory("foldcatalog").toFile();
		FoldCatalogEditorParameter.init(0, "test", folder.getPath());
		// A one-element array lets the event-thread Runnable hand the frame back, since anonymous
		// classes can capture only final locals.
		final FoldCatalogEditorFrame[] frame = new FoldCatalogEditorFrame[1];
		// invokeAndWait blocks until construction and initWindow finish, so the checks below run
		// against a frame that is already set up.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				frame[0] = new FoldCatalogEditorFrame();
				frame[0].initWindow();
			}
		});
		assertTrue(frame[0].isShowing());
		assertEquals(FoldCatalogEditorUtils.getResourceString("word.FoldCatalogEditor.NewFoldCatalog"), frame[0].getTitle());
		assertTrue(frame[0].getContentPane().getComponent(0) instanceof FoldCatalogEditorPanel);
		// Disposal also goes through the event thread, so the window does not stay open after the
		// test.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				frame[0].dispose();
			}
		});
	}
}
