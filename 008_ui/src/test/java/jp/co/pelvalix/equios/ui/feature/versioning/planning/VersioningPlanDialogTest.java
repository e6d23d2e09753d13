/*
 * Drives VersioningPlanDialog on the event thread through ShownWindows helpers, each test starting
 * with ClientFolder.setUp(). One test builds a plan with a base file and one version, adds and
 * renames a column, edits cells, picks the reference position, presses OK and reads back the
 * customized plans and the stored GUI property. Another hands the table a synthetic drop of two
 * newline-separated paths. The last paints a selected EditableHeader cell into an image and
 * compares pixel colours.
 */
package jp.co.pelvalix.equios.ui.feature.versioning.planning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import jp.co.pelvalix.equios.job.body.model.impl.xml.verplan.BaseFile;
import jp.co.pelvalix.equios.job.body.model.impl.xml.verplan.MergeFile;
import jp.co.pelvalix.equios.job.body.model.impl.xml.verplan.VersioningPlan;
import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxEx;
import jp.co.pelvalix.equios.ui.common.jobmodel.JobModel;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.feature.launcherframe.ClientFolder;
import jp.co.pelvalix.equios.ui.feature.launcherframe.ShownWindows;

import org.junit.Test;

/**
 * The versioning plan of a selected document, opened as the job detail's action does for a
 * document with no plan yet: a version column added and renamed in its header, changed version cells and the chosen reference position (a shipped
 * "box,point" item) come back as the plan to register, and the position is kept for the next
 * opening. An unchanged plan is not returned. A new plan's drop that meets a file already in its
 * place changes no row.
 */
public class VersioningPlanDialogTest {

	@Test
	public void okReturnsTheChangedPlanWithTheChosenReferencePosition() throws Exception {
		ClientFolder.setUp();
		// One base file and one version, V1, whose display path is /in/a_v1.pdf.
		VersioningPlan plan = new VersioningPlan();
		BaseFile base = new BaseFile(plan);
		base.setPath("http://localhost/JobRoot/Job1/original/a.pdf");
		plan.setBaseFile(base);
		MergeFile version = new MergeFile(plan);
		version.setReplaceName("V1");
		version.setDisplayPath("/in/a_v1.pdf");
		plan.addMergeFile(version);

		final VersioningPlanDialog dlg = new VersioningPlanDialog(ClientFolder.frame(), false, true, false, new JobModel("Job1"));
		dlg.setVersionPlanList(Collections.singletonList(plan));
		// With nothing edited yet, the customized list is empty.
		assertTrue(dlg.getCustomizedVersionPlanList().isEmpty());
		// Posted with invokeLater in case setVisible blocks until the dialog closes, and
		// ShownWindows.await then waits for the dialog to appear.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				dlg.setVisible(true);
			}
		});
		ShownWindows.await(VersioningPlanDialog.class);
		// a column added with its proposed name "New column 1", then renamed "v2" in its header
		final Class<?> addColumn = Class.forName(VersioningPlanDialog.class.getName() + "$AddColumnAction");
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				ShownWindows.button(dlg.getContentPane(), addColumn).doClick();
				EditableHeader header = (EditableHeader) dlg.getTable().getTableHeader();
				// Any header edit is stopped first, so the new column's header holds its committed
				// name when it is read.
				header.getCellEditor().stopCellEditing();
				assertEquals("New column 1", header.getColumnModel().getColumn(dlg.getTable().getColumnCount() - 1).getHeaderValue());
				// The last column is the one just added, and stopping this second edit commits
				// "v2" as its header.
				header.editCellAt(dlg.getTable().getColumnCount() - 1);
				((JTextField) header.getEditorComponent()).setText("v2");
				header.getCellEditor().stopCellEditing();
			}
		});
		ShownWindows.onEdt(new Callable<Void>() {
			public Void call() {
				// The combo is the one with an item whose value is "BleedBox,Center", and
				// selectItemInValue selects that item.
				JComboBoxEx box = comboWith(dlg.getContentPane(), "BleedBox,Center");
				box.selectItemInValue("BleedBox,Center");
				// The column is found by its identifier, which for a TableColumn without one is
				// its header value, so the edit lands on V1 wherever that column now sits.
				dlg.getTable().setValueAt("/in/a_v2.pdf", 0, dlg.getTable().getColumnModel().getColumnIndex("V1"));
				dlg.getTable().setValueAt("/in/a_v3.pdf", 0, dlg.getTable().getColumnCount() - 1);
				ShownWindows.button(dlg.getContentPane(), "OK").doClick();
				return null;
			}
		});
		assertTrue(dlg.isOKClicked());
		List<VersioningPlan> plans = dlg.getCustomizedVersionPlanList();
		assertEquals(1, plans.size());
		// Merge file 0 is V1 with its new path, and merge file 1 is the added column, named v2.
		assertEquals("/in/a_v2.pdf", plans.get(0).getMergeFile(0).getDisplayPath());
		assertEquals("v2", plans.get(0).getMergeFile(1).getReplaceName());
		// The chosen value "BleedBox,Center" is split at the comma into the PDF box "BleedBox" and
		// the box point "Center".
		assertEquals("BleedBox", plans.get(0).getMergeOption().getReferencePositionPDFBox());
		assertEquals("Center", plans.get(0).getMergeOption().getReferencePositionBoxPoint());
		// The same pair is stored as the ReferencePosition property of the dialog's GUI
		// properties.
		assertEquals("BleedBox,Center", GUIPropHolder.getGUIProp("VersioningPlanDialog").getPropertyString("ReferencePosition", ""));
		dlg.dispose();
	}

	@Test
	public void aDropMeetingTheSameFileLeavesTheRowsAsTheyWere() throws Exception {
		ClientFolder.setUp();
		final VersioningPlanDialog dlg = new VersioningPlanDialog(ClientFolder.frame(), true, true, false, new JobModel("Job1"));
		// Two plans with base files only, so row 0 holds a.pdf and row 1 holds b.pdf.
		dlg.setVersionPlanList(Arrays.asList(plan("/in/a.pdf"), plan("/in/b.pdf")));
		// A one-element array lets the anonymous event set a flag that the test reads afterwards.
		final boolean[] completed = new boolean[1];
		// c.pdf and b.pdf dropped on the first row: b.pdf is already in the second
		Object first = ShownWindows.onEdt(new Callable<Object>() {
			public Object call() {
				JTableDropable table = dlg.getTable();
				int col = VersioningPlanTableUtil.getBaseFileColumnIndex(table);
				// The drop point lies one pixel inside the top-left corner of row 0's base-file
				// cell, so the drop targets that row.
				Rectangle cell = table.getCellRect(0, col, true);
				// Calling drop directly with a subclassed event feeds the table a chosen
				// transferable and records dropComplete.
				table.drop(new DropTargetDropEvent(table.getDropTarget().getDropTargetContext(), new Point(cell.x + 1, cell.y + 1),
						DnDConstants.ACTION_MOVE, DnDConstants.ACTION_MOVE) {
					public Transferable getTransferable() {
						// b.pdf is already the base file of row 1, which is the case under test.
						return new StringSelection("/in/c.pdf\n/in/b.pdf");
					}

					public void dropComplete(boolean success) {
						completed[0] = true;
					}
				});
				return table.getValueAt(0, col);
			}
		});
		// Row 0 keeps a.pdf, and the drop still reports completion.
		assertEquals("/in/a.pdf", first);
		assertTrue(completed[0]);
		dlg.dispose();
	}

	/**
	 * The selected version column's header is drawn in the blue selection gradient, beside its
	 * caption and at its edge.
	 */
	@Test
	public void selectedColumnHeaderShowsTheSelectionGradient() throws Exception {
		ClientFolder.setUp();
		int[] drawn = ShownWindows.onEdt(new Callable<int[]>() {
			public int[] call() {
				// A bare one-column, one-row table, not inside a dialog.
				JTable table = new JTable(new DefaultTableModel(new Object[] {"V1"}, 1));
				EditableHeader header = new EditableHeader(table.getColumnModel());
				table.setTableHeader(header);
				header.setSelectedColumn(0);
				// Row -1 asks the header renderer for the header cell itself.
				Container cell = (Container) header.getDefaultRenderer().getTableCellRendererComponent(table, "V1", false, false, -1, 0);
				// The renderer is outside any shown window, so it needs an explicit size and
				// layout before it can paint anything.
				cell.setSize(120, 24);
				cell.doLayout();
				BufferedImage image = new BufferedImage(120, 24, BufferedImage.TYPE_INT_RGB);
				cell.paint(image.getGraphics());
				// inside the content, on the space right of the edit icon
				Component content = cell.getComponent(0);
				// The first pixel lies near the left edge, and the second lies inside the content
				// to the right of the edit icon.
				return new int[] {image.getRGB(2, 5), image.getRGB(content.getX() + 20, 5)};
			}
		});
		// Both pixels must show the same selection colour, RGB 175, 212, 235.
		assertEquals(new Color(175, 212, 235).getRGB(), drawn[0]);
		assertEquals(drawn[0], drawn[1]);
	}

	/**
	 * Builds a plan that has a base file and no versions.
	 */
	private static VersioningPlan plan(String basePath) {
		VersioningPlan plan = new VersioningPlan();
		BaseFile base = new BaseFile(plan);
		base.setPath(basePath);
		plan.setBaseFile(base);
		return plan;
	}

	/**
	 * Searches depth-first for the first JComboBoxEx with a non-empty item whose value equals the
	 * given string, and returns null if none matches.
	 */
	private static JComboBoxEx comboWith(Container c, String value) {
		for (Component child : c.getComponents()) {
			if (child instanceof JComboBoxEx) {
				JComboBoxEx box = (JComboBoxEx) child;
				for (int i = 0; i < box.getItemCount(); i++) {
					if (box.getItemAt(i).toString().length() > 0 && value.equals(valueOf(box, i))) {
						return box;
					}
				}
			}
			if (child instanceof Container) {
				JComboBoxEx found = comboWith((Container) child, value);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Items that are not JComboBoxObject give null, so they never match.
	 */
	private static String valueOf(JComboBoxEx box, int index) {
		Object item = box.getItemAt(index);
		return item instanceof jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxObject
				? ((jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxObject) item).getValue() : null;
	}
}
