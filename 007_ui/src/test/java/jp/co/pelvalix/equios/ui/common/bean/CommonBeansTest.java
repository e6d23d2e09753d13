/*
 * Exercises the common Swing beans against the environment ClientTestEnv builds: tables and tree
 * tables that read default column settings and store user layout, check-box coalitions feeding a
 * validation summary, numeric and fraction documents, an option dialog closed by Escape, the
 * progress shield, the about dialog, icon scaling, card switching and time formatting. Tests that
 * show windows hand work to the event thread and poll from the test thread with bounded sleeps.
 */
package jp.co.pelvalix.equios.ui.common.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.TimeZone;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import jp.co.pelvalix.equios.ui.ClientTestEnv;
import jp.co.pelvalix.equios.ui.common.bean.dialog.AboutDialog;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.bean.infiniteprogress.InfiniteProgressManager;
import jp.co.pelvalix.equios.ui.common.bean.infiniteprogress.InfiniteProgressTarget;
import jp.co.pelvalix.equios.ui.common.bean.setting.coalition.JCheckBoxCoalition;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.CardPanel;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JNumberTextFieldValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.Validation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.ValidationSummary;
import jp.co.pelvalix.equios.ui.common.bean.table.AbstractSortableTreeTableNode;
import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.common.bean.table.SortableTreeTable;
import jp.co.pelvalix.equios.ui.common.bean.table.SortableTreeTableModel;
import jp.co.pelvalix.equios.ui.common.bean.table.TableDefaultInfo;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.FlactionDocument;
import jp.co.pelvalix.equios.ui.common.util.GuiUtilities;
import jp.co.pelvalix.equios.ui.common.util.image.ImageUtilities;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIProperties;

import org.jdesktop.swingx.decorator.SortOrder;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Job 3: the common Swing beans the features build on (run under Xvfb).
 */
public class CommonBeansTest {

	@BeforeClass
	public static void setUp() throws Exception {
		// Must run before any test, because the files it writes hold the words and messages the
		// assertions compare with, such as "word.Name" mapped to "Name".
		ClientTestEnv.setUp();
	}

	/**
	 * Builds a three-row table whose column names are resource keys, with default widths of 150
	 * and 80 and a descending sort on size; passing the same GUIProperties to two calls lets the
	 * second table see what the first stored.
	 */
	private static JXTableEx createTable(GUIProperties prop) {
		DefaultTableModel model = new DefaultTableModel(
				new Object[][] {{"a.pdf", 10}, {"b.pdf", 30}, {"c.pdf", 20}},
				new Object[] {"word.Name", "word.Size"});
		TableDefaultInfo info = new TableDefaultInfo("CommonBeansTest");
		info.addColumnData("word.Name", 150, true, null, null);
		info.addColumnData("word.Size", 80, true, null, null);
		info.setSortColumnName("word.Size");
		info.setAscending(false);
		LangResource lang = LangResourceHolder.getResource("/common/common.res");
		return new JXTableEx(model, prop, info, lang);
	}

	@Test
	public void tableTakesDefaultColumnInfoAndKeepsUserLayout() {
		GUIProperties prop = GUIPropHolder.getGUIProp("CommonBeansTest");
		JXTableEx table = createTable(prop);
		assertEquals(150, table.getColumn(0).getPreferredWidth());
		assertEquals(80, table.getColumn(1).getPreferredWidth());
		// default sort: size, descending
		assertEquals(30, table.getValueAt(0, 1));
		assertEquals(10, table.getValueAt(2, 1));
		// the header shows the language resource's word for the column key
		Component header = table.getColumn(0).getHeaderRenderer()
				.getTableCellRendererComponent(table, "word.Name", false, false, -1, 0);
		assertEquals("Name", ((JLabel) header).getText());

		// the user's column order is stored and a new table takes it
		table.moveColumn(1, 0);
		table.store();
		JXTableEx again = createTable(prop);
		// Column 0 of the new table is Size although the default info lists Name first, so the
		// stored order wins over the default.
		assertEquals("word.Size", again.getColumnName(0));
	}

	/** A tree table row: a name and a size. */
	private static class Row extends AbstractSortableTreeTableNode {
		Row(String name, int size) {
			super(new Object[] {name, Integer.valueOf(size)});
		}

		public Object getValueAt(int column) {
			return ((Object[]) getUserObject())[column];
		}

		public int getColumnCount() {
			return 2;
		}
	}

	private static Object firstChildValue(SortableTreeTableModel model, int column) {
		// Reads the first child in the order the model presents, which reflects its sort.
		return model.getValueAt(model.getChild(model.getRoot(), 0), column);
	}

	@Test
	public void treeTableSortsByDefaultColumnAndHeaderClicks() {
		Row root = new Row("root", 0);
		root.add(new Row("b", 1));
		root.add(new Row("c", 3));
		root.add(new Row("a", 2));
		SortableTreeTableModel model = new SortableTreeTableModel(root, Arrays.asList("word.Name", "word.Size"));
		TableDefaultInfo info = new TableDefaultInfo("CommonBeansTreeTest");
		info.addColumnData("word.Name", 150, true, null, null);
		info.addColumnData("word.Size", 80, true, null, null);
		info.setSortColumnName("word.Size");
		SortableTreeTable table = new SortableTreeTable(model, GUIPropHolder.getGUIProp("CommonBeansTreeTest"),
				info, LangResourceHolder.getResource("/common/common.res"), "word.Name");

		// default sort: size, ascending
		assertEquals("b", firstChildValue(model, 0));
		// a click on the same column turns the order round
		table.toggleSortOrder(1);
		// Descending, c with size 3 comes first.
		assertEquals("c", firstChildValue(model, 0));
		// a click on another column sorts by it, ascending
		table.toggleSortOrder(0);
		assertEquals(SortOrder.ASCENDING, model.getSortOrder());
		assertEquals("a", firstChildValue(model, 0));
	}

	@Test
	public void sortedTreeTableGivesEachChildTheRowItIsShownIn() {
		Row root = new Row("root", 0);
		root.add(new Row("c", 3));
		root.add(new Row("a", 1));
		root.add(new Row("b", 2));
		SortableTreeTableModel model = new SortableTreeTableModel(root, Arrays.asList("word.Name", "word.Size"));
		model.setSortColumn(1);
		for (int i = 0; i < 3; i++) {
			// Children were added as c, a, b; sorted by size they show as a, b, c, and the index
			// reported for each must be its shown position, not its insertion position, as the
			// TreeModel contract pairs getIndexOfChild with getChild.
			assertEquals(i, model.getIndexOfChild(root, model.getChild(root, i)));
		}
	}

	@Test
	public void coalitionEnablesLinkedFieldsAndValidationReportsErrors() {
		JCheckBoxCoalition check = new JCheckBoxCoalition("use count");
		JNumberTextFieldValidation field = new JNumberTextFieldValidation("150");
		check.addCoalition(field);
		check.setSelected(true);
		assertTrue(field.isEnabled());
		check.setSelected(false);
		assertFalse(field.isEnabled());
		check.setSelected(true);

		Validation range = new Validation();
		range.setNotNull(true);
		range.setRangeMinimumValue(1);
		range.setRangeMaximumValue(100);
		ValidationSummary summary = new ValidationSummary();
		summary.addValidation("Count", field, range);
		// The field still holds 150, above the 1 to 100 range, so it alone is reported, and its
		// message carries the range wording.
		summary.validate();
		assertEquals(Arrays.asList((Component) field), summary.getInValidComponentList());
		assertTrue(summary.getInVaildErrorMessageList().get(0), summary.getInVaildErrorMessageList().get(0).contains("out of range"));

		field.setText("50");
		summary.validate();
		assertTrue(summary.getInValidComponentList().isEmpty());

		field.setText("");
		summary.validate();
		// An empty text breaks the not-null rule and yields the required message.
		assertTrue(summary.getInVaildErrorMessageList().get(0).contains("is required"));

		// a field its check box disables is not validated
		check.setSelected(false);
		summary.validate();
		assertTrue(summary.getInValidComponentList().isEmpty());
	}

	@Test
	public void numberFieldKeepsASmallFractionTypedByTheUser() throws Exception {
		JNumberTextFieldValidation field = new JNumberTextFieldValidation();
		field.setDecimalPoint(4);
		// The four-digit fraction fits the four decimal places set, so focus-lost processing must
		// give back the same text.
		field.getDocument().insertString(0, "0.0005", null);
		field.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
		assertEquals("0.0005", field.getVerifyValue());
	}

	@Test
	public void fractionFieldTakesANumberAboveTheMinimumTypedDigitByDigit() throws Exception {
		FlactionDocument doc = new FlactionDocument(0);
		doc.setInputMin(10);
		doc.setInputMax(20);
		// A lone 1 lies below the minimum of 10 but must be accepted, since another digit can
		// bring it into range.
		doc.insertString(0, "1", null);
		doc.insertString(1, "2", null);
		assertEquals("12", doc.getText(0, doc.getLength()));
		// a zero can never grow into the range
		doc.remove(0, doc.getLength());
		doc.insertString(0, "0", null);
		assertEquals("", doc.getText(0, doc.getLength()));
	}

	@Test
	public void optionDialogClosedWithEscapeReturnsMinusOne() throws Exception {
		// A one-slot array lets the anonymous runnable hand back the dialog's result or the error
		// it threw; the modal call blocks inside invokeLater while this thread goes on.
		final Object[] result = new Object[1];
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try {
					result[0] = JOptionPaneEx.showExDialog(null, (Object) "Stop the job?", JOptionPane.QUESTION_MESSAGE,
							"Confirmation", false, new String[] {"OK", "Cancel"}, true, "OK", null);
				} catch (Throwable t) {
					result[0] = t;
				}
			}
		});
		JOptionPane pane = null;
		// Polls up to 100 times at 100 ms, about ten seconds, for a showing dialog and searches
		// its content for the option pane.
		for (int i = 0; i < 100 && pane == null; i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					pane = findPane(((JDialog) w).getContentPane());
				}
			}
		}
		// Escape, as the pane's key binding takes it
		final JOptionPane shown = pane;
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// Looking the action up through the WHEN_IN_FOCUSED_WINDOW map and calling it
				// directly needs no real key press or focus.
				Object key = shown.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(KeyStroke.getKeyStroke("ESCAPE"));
				shown.getActionMap().get(key).actionPerformed(new ActionEvent(shown, ActionEvent.ACTION_PERFORMED, "close"));
			}
		});
		// Waits, again up to about ten seconds, for the blocked call to return; -1 is
		// JOptionPane.CLOSED_OPTION, the value for a dialog closed without a button.
		for (int i = 0; i < 100 && result[0] == null; i++) {
			Thread.sleep(100);
		}
		assertEquals(Integer.valueOf(-1), result[0]);
	}

	private static JOptionPane findPane(Container c) {
		for (Component child : c.getComponents()) {
			if (child instanceof JOptionPane) {
				return (JOptionPane) child;
			}
			if (child instanceof Container) {
				JOptionPane found = findPane((Container) child);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void progressShieldGoesAwayWhenTheProcessFails() throws Exception {
		InfiniteProgressManager manager = new InfiniteProgressManager(new JPanel());
		manager.setProgressTarget(new InfiniteProgressTarget() {
			public void process() {
				throw new IllegalStateException("drawing failed");
			}

			public boolean isNeedStartProcess() {
				return true;
			}
		});
		// After run, the failing process must still lead to the progress panel being hidden; the
		// test waits 200 ms and then polls up to 50 times at 100 ms.
		manager.run();
		Thread.sleep(200);
		for (int i = 0; i < 50 && manager.getProgressPanel().isVisible(); i++) {
			Thread.sleep(100);
		}
		assertFalse(manager.getProgressPanel().isVisible());
	}

	@Test
	public void aboutDialogPaintsWithoutTheServersVersion() {
		// no login here, so the version information cannot be read
		AboutDialog about = new AboutDialog((JFrame) null);
		Component panel = about.getContentPane().getComponent(0);
		panel.setSize(400, 300);
		BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_ARGB);
		Graphics g = image.getGraphics();
		// The test passes if painting the content panel into an off-screen image throws nothing
		// while no server version is available.
		panel.paint(g);
		g.dispose();
		about.dispose();
	}

	@Test(timeout = 10000)
	public void aSmallIconIsEnlargedToTheRowIconSize() {
		// the workflow rows scale their icons to 20x20 this way
		Image scaled = ImageUtilities.getFasterScaledInstance(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB),
				20, 20, RenderingHints.VALUE_INTERPOLATION_BILINEAR, true);
		assertEquals(20, scaled.getWidth(null));
		assertEquals(20, scaled.getHeight(null));
	}

	@Test
	public void cardPanelLaysOutTheCardItShows() throws Exception {
		final CardPanel cards = new CardPanel();
		final JLabel first = new JLabel("first");
		final JLabel second = new JLabel("second");
		cards.add(first, "first");
		cards.add(second, "second");
		final JFrame frame = new JFrame();
		// Showing the frame on the event thread gives the card panel a real size to lay out into.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				frame.add(cards);
				frame.setSize(300, 200);
				frame.setVisible(true);
			}
		});
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					cards.show("second");
				}
			});
			// the layout the switch asks for runs on the event thread before this
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
				}
			});
			assertEquals(cards.getSize(), second.getSize());
			assertTrue(second.getWidth() > 0);
		} finally {
			frame.dispose();
		}
	}

	@Test
	public void processingTimeIsTheSameInAHalfHourTimeZone() {
		TimeZone old = TimeZone.getDefault();
		try {
			TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
			// 1 h 2 min 3 s, as the audit board shows it
			assertEquals("1:02:03", GuiUtilities.formatProcessingTime(3723000L));
		} finally {
			// Restores the zone so later tests in the same JVM keep the original default.
			TimeZone.setDefault(old);
		}
	}
}
