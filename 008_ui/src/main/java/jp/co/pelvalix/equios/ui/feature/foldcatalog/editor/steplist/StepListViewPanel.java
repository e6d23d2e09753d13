package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.steplist;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogEditManager;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogHolder;

/**
 * Step list window in the panel.
 * 
 */
@SuppressWarnings("serial")
public class StepListViewPanel extends JPanel {

	// Step List window management class
	private StepListViewManager stepListViewManager = new StepListViewManager();

	// Delete step button
	private DeleteStepButton deleteStepButton;

	// Step List Table Model
	private StepListTableModel stepListModel;

	// Step List Table
	private JTable stepListTable;

	/**
	 * Initialize the window.
	 */
	public void initWindow() {

		// Behavior of the combined vertical
		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		// BoxLayout stacks components in the order they are added, so the table sits above the
		// button. The button must exist before updateBaseMode runs.
		_initStepListTable();
		_initDeleteButton();

		// The delete button starts disabled and is enabled only by updateStep.
		updateBaseMode();
	}

	// Initialize the Step List Table.
	private void _initStepListTable() {
		String columnNames[] = { "Step" };
		this.stepListModel = new StepListTableModel(columnNames, 0);
		this.stepListTable = new JTable();
		this.stepListTable.setRowHeight(20);
		// With a fixed height of 280 and a row height of 20, about 14 rows are visible before
		// scrolling.
		this.stepListTable.setPreferredScrollableViewportSize(new Dimension(100, 280));
		this.stepListTable.setModel(stepListModel);
		this.add(new JScrollPane(stepListTable));
	}

	// Delete Initialize the step button.
	private void _initDeleteButton() {
		this.deleteStepButton = new DeleteStepButton();
		this.deleteStepButton.setText("Delete Step");
		this.add(deleteStepButton);
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);

		// The table is brought into line with the step list on every repaint, not only when a step
		// changes.
		stepListViewManager.setStepListModel(stepListModel);

		stepListViewManager.updateWindow();
	}

	/**
	 * Update the basic operating mode.
	 */
	public void updateBaseMode() {
		this.deleteStepButton.setEnabled(false);
	}

	/**
	 * Update the window steps.
	 */
	public void updateStep() {
		FoldCatalogEditManager editManager = FoldCatalogHolder.getInstance();
		// The button is enabled only while at least one step exists, so the button never asks for
		// a delete on an empty list.
		this.deleteStepButton.setEnabled(editManager.existsStep());
	}

}
