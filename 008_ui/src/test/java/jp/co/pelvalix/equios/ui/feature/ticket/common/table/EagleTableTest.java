package jp.co.pelvalix.equios.ui.feature.ticket.common.table;

import static org.junit.Assert.assertEquals;

import javax.swing.JLabel;

import org.junit.Test;

/**
 * A table of icon-headed columns, whose values each column's renderer holds.
 */
public class EagleTableTest {

	/**
	 * A column dragged to another place still shows its own values.
	 */
	@Test
	public void movedColumnKeepsItsValues() {
		EagleTable table = new EagleTable();
		table.addColumn("A", new JLabel("A"));
		table.addColumn("B", new JLabel("B"));
		table.addRow(new Object[] { "a", "b" });
		table.moveColumn(1, 0);
		assertEquals("b", table.getValueAt(0, 0));
	}
}
