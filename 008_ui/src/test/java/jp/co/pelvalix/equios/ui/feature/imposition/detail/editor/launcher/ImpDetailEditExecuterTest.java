package jp.co.pelvalix.equios.ui.feature.imposition.detail.editor.launcher;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import jp.co.pelvalix.equios.ui.feature.impdetail.common.action.JFWCheckBoxAction;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.movabletabbedpane.MovableTabbedPane;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.reappear.ReappearanceDialog;
import jp.co.pelvalix.equios.ui.feature.impdetail.dialog.common.env.EnvironmentDialog;
import jp.co.pelvalix.equios.ui.feature.impdetail.dialog.common.env.HideSurfaceMajorPanel;
import jp.co.pelvalix.equios.ui.feature.impdetail.dialog.event.FontSizeValidator;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.action.LayoutActionMap;
import jp.co.pelvalix.equios.ui.feature.imposition.detail.editor.factory.ImpDetailEditorFactory;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor;
import jp.co.pelvalix.equios.ui.feature.launcherframe.ClientFolder;
import jp.co.pelvalix.equios.ui.feature.launcherframe.ShownWindows;

import org.junit.Test;

/**
 * The imposition detail editor, made as the imposition dialog's Detail Edit action makes it (its
 * factory's executer), builds its dialog from the shipped config/impdetail/detailedit/
 * GUIProperty_org.xml: the layout window as a tab, where the executer looks for it.
 */
public class ImpDetailEditExecuterTest {

	@Test
	public void detailEditorIsBuiltFromItsLayout() throws Exception {
		ClientFolder.setUp();
		final Throwable[] failed = new Throwable[1];
		final ReappearanceDialog[] editor = new ReappearanceDialog[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					JDialog owner = new JDialog();
					ImpDetailEditExecuter executer = (ImpDetailEditExecuter) new ImpDetailEditorFactory().createDlg(owner, "", "",
							IImpEditor.MODE.EDIT, new Object[] { null });
					editor[0] = executer.createEditorDialog();
				} catch (Throwable t) {
					failed[0] = t;
				}
			}
		});
		assertTrue(String.valueOf(failed[0]), failed[0] == null);
		assertTrue(LayoutActionMap.getLayoutWindow().getParent() instanceof MovableTabbedPane);
		assertTrue(SwingUtilities.isDescendingFrom(LayoutActionMap.getLayoutWindow(), editor[0]));
		final boolean[] checked = new boolean[2];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// the environment dialog's back settings tab holds the link and gripper boxes
				EnvironmentDialog environment = new EnvironmentDialog();
				HideSurfaceMajorPanel back = ShownWindows.find(environment, HideSurfaceMajorPanel.class);
				checked[0] = back.getComponentCount() == 2 && SwingUtilities.isDescendingFrom(back.getLinkOnCheckBox(), environment);
				environment.dispose();
				// a clicked check menu item reports its new state to its action
				JFWCheckBoxAction check = new JFWCheckBoxAction("check", 0) {
					public void actionPerformed(ActionEvent e) {
						checked[1] = isSelected();
					}
				};
				check.doClick();
			}
		});
		assertTrue(checked[0]);
		assertTrue(checked[1]);
		// the font size check of the comment dialog has the message of its error dialog
		assertNotNull(new FontSizeValidator(1, 1638).getMessage());
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				editor[0].getOwner().dispose();
			}
		});
	}
}
