/*
 * A modal dialog shows the layers of one file in a two-column table (layer name with a visibility
 * icon, and layer type) and lets the user change each layer's type, either per row through a combo
 * box cell editor or for every row at once. setData fills the table model with fresh LayerInfo
 * copies, so edits only reach the caller when OK stores the model's list as the return value.
 * Cancel or closing the window leaves that value null, because showing the dialog resets it. Most
 * components are built lazily by their getters, which share the column keys "word.LayerName" and
 * "word.LayerType" with the table model. dispose saves the table settings and window size under
 * PROP_KEY, and initialize reads that size back.
 */
package jp.co.pelvalix.equios.ui.feature.versioning.layertype;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;

import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.DocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.LayerInfo;
import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxEx;
import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxObject;
import jp.co.pelvalix.equios.ui.common.bean.icon.EmptyIcon;
import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.common.bean.table.TableDefaultInfo;
import jp.co.pelvalix.equios.ui.common.bean.table.TableViewport;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.DefaultTableRendererEx;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;
import jp.co.pelvalix.equios.ui.common.util.comparator.XPStringComparator;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.resource.icon.feature.versioning.IconKeyVersioning;

/**
 * This class is dialog for setting of LayerType.
 */
public class LayerTypeSettingDialog extends JDialog {

	private JLabel mLblFileName;

	private JXTableEx mTable;

	private TableDefaultInfo mTableDefInfo;

	/**
	 * Holds the copied LayerInfo rows; its list is handed back as the return value when OK is
	 * pressed.
	 */
	private LayerTypeTableModel mTableModel;

	private JScrollPane mScrollPane;

	private JButton mBtnSetLayerType;

	/**
	 * The bulk-apply combo box. It is filled from the same resource item list as the cell editor
	 * below but is a separate instance, so picking a value here does not disturb an open cell
	 * editor.
	 */
	private JComboBoxEx mCmbLayerType;

	private JComboBoxEx mCmbLayerTypeEditor;

	private JButton mBtnCancel;

	private JButton mBtnOk;

	/** The return object. */
	private List<LayerInfo> mReturnObj;

	/** The resource. */
	private LangResource mResource = LangResourceHolder
			.getResource("/feature/versioning/versioning.res");

	/** This constant is used by GUIPropHolder */
	private static final String PROP_KEY = "LayerTypeSetting";

	/**
	 * Constructor with 'dlg' as owner.
	 * 
	 * @param dlg
	 */
	public LayerTypeSettingDialog(Dialog dlg) {

		// Modal, so setVisible(true) blocks the caller until OK or Cancel hides the dialog;
		// getReturnData is meant to be read after that.
		super(dlg, true);
		initialize();
	}

	/**
	 * Constructor with 'frm' as Owner.
	 * 
	 * @param frm
	 *            Frame
	 */
	public LayerTypeSettingDialog(Frame frm) {
		super(frm, true);
		initialize();
	}

	/**
	 * Set the data to display.
	 * 
	 * @param fileName
	 *            File Name
	 * @param layerInfoList
	 *            Layer Information List
	 */
	public void setData(String fileName, List<LayerInfo> layerInfoList) {

		// Builds new LayerInfo objects carrying the name, visibility, type and hex unicode, so
		// edits in the table never change the objects in the caller's list.
		List<LayerInfo> copyLayerList = new ArrayList<LayerInfo>();
		if (layerInfoList != null) {
			for (Iterator<LayerInfo> iterator = layerInfoList.iterator(); iterator
					.hasNext();) {
				LayerInfo layer = iterator.next();
				LayerInfo copyLayer = new LayerInfo(new DocPages());
				copyLayer.setHexUnicode(layer.getHexUnicode());
				copyLayer.setIsVisible(layer.getIsVisible());
				copyLayer.setLayerName(layer.getLayerName());
				copyLayer.setLayerType(layer.getLayerType());
				copyLayerList.add(copyLayer);
			}
			// Only reached for a non-null list; a null list leaves whatever rows the model held
			// before.
			getTableModel().setLayerInfoList(copyLayerList);
		}
		getLblFileName().setText(fileName);
		// Must follow the model update, since the enabled state depends on the new row count.
		setComponentsEnabled();
	}

	/**
	 * Get the return data.
	 */
	public List<LayerInfo> getReturnData() {
		// Null unless OK was pressed since the dialog was last shown.
		return this.mReturnObj;
	}

	/**
	 * at the time of 'show', Initial Return value is set to null(means
	 * "nothing is set".).
	 */
	@Override
	public void setVisible(boolean b) {
		if (b) {
			// Cleared on every show so a result from an earlier showing can't leak into this one.
			mReturnObj = null;
		}
		super.setVisible(b);
	}

	/**
	 * Dispose.
	 */
	public void dispose() {
		// Saves column state and window size first; with DISPOSE_ON_CLOSE, closing the window also
		// goes through here.
		saveDialogInfo();
		super.dispose();
	}

	/**
	 * initilize()
	 */
	private void initialize() {

		JPanel pnlFileName = new JPanel();
		pnlFileName.setLayout(new BoxLayout(pnlFileName, BoxLayout.Y_AXIS));
		pnlFileName.add(getLblFileName());
		pnlFileName.add(Box.createRigidArea(new Dimension(0, 3)));

		JPanel pnlLayerType = new JPanel();
		pnlLayerType.setLayout(new BoxLayout(pnlLayerType, BoxLayout.X_AXIS));
		pnlLayerType.add(getBtnSetLayerType());
		pnlLayerType.add(Box.createHorizontalStrut(10));
		pnlLayerType.add(getCmbLayerType());
		pnlLayerType.add(Box.createHorizontalGlue());

		//Initialize Bottom Area
		JPanel pnlBottom = new JPanel();
		BoxLayout bottomLayout = new BoxLayout(pnlBottom, BoxLayout.X_AXIS);
		getBtnCancel().setAlignmentY(Component.BOTTOM_ALIGNMENT);
		getBtnOk().setAlignmentY(Component.BOTTOM_ALIGNMENT);
		pnlBottom.setLayout(bottomLayout);
		pnlBottom.add(Box.createHorizontalGlue());
		pnlBottom.add(getBtnCancel());
		pnlBottom.add(Box.createHorizontalStrut(10));
		pnlBottom.add(getBtnOk());

		// Soth Panel
		JPanel pnlSouth = new JPanel();
		pnlSouth.setLayout(new BoxLayout(pnlSouth, BoxLayout.Y_AXIS));
		pnlSouth.add(Box.createVerticalStrut(10));
		pnlSouth.add(pnlLayerType);
		pnlSouth.add(Box.createVerticalStrut(10));
		pnlSouth.add(pnlBottom);

		//Initialize Content Pane
		JPanel pnlContent = new JPanel(new BorderLayout());
		pnlContent.add(getScrollPane(), BorderLayout.CENTER);
		pnlContent.add(pnlFileName, BorderLayout.NORTH);
		pnlContent.add(pnlSouth, BorderLayout.SOUTH);
		pnlContent.setBorder(new EmptyBorder(10, 10, 10, 10));
		getContentPane().add(pnlContent);

		ComponentUtilities.setAllCompWidthMaxSize(new JComponent[] {
				getBtnOk(), getBtnCancel() });

		// pack computes the preferred size, which the next lines use as the fallback size passed
		// to the stored window-size lookup.
		pack();
		int minWidth = getInsets().left + getInsets().right
				+ getPreferredSize().width;
		int minHeight = getInsets().bottom + getInsets().top
				+ getPreferredSize().height;
		setSize(GUIPropHolder.getGUIProp(PROP_KEY).getWindowSize(
				new Dimension(minWidth, minHeight)));
		setLocationRelativeTo(getOwner());
		setTitle(mResource.getProperty("word.LayerType.Setting"));
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
	}

	/**
	 * Get the table
	 * 
	 * @return JXTableEx
	 */
	private JXTableEx getTable() {

		if (mTable == null) {
			mTable = new JXTableEx(getTableModel(), GUIPropHolder
					.getGUIProp(PROP_KEY), getTableDefaulInfo(), LangResourceHolder
					.getResource("/feature/versioning/versioning.res")) {
				// Only the layer type column accepts edits; the Tab/Enter skip action relies on
				// this to find the next stop.
				public boolean isCellEditable(int rowIndex, int columnIndex) {
					int layerType = getTable().getColumnModel().getColumnIndex(
							"word.LayerType");
					if (columnIndex == layerType) {
						return true;
					} else {
						return false;
					}
				}
			};

			// Standard JTable client property: editing is stopped when focus leaves the table, so
			// a combo choice still pending is committed before OK reads the model.
			mTable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

			mTable.setColumnControlVisible(false);

			mTable.getColumn("word.LayerType").setCellEditor(
					new DefaultCellEditor(getCmbLayerTypeEditor()) {
						// Returns the combo's underlying value rather than its displayed text; the
						// model's setValueAt passes it, via toString, to setLayerType.
						public Object getCellEditorValue() {

							String layerType = getCmbLayerTypeEditor()
									.getValue();
							return layerType;
						}

						public Component getTableCellEditorComponent(
								JTable table, Object value, boolean isSelected,
								int row, int column) {

							// Preselects the editor combo to the cell's current value so opening
							// the editor doesn't change the type.
							getCmbLayerTypeEditor().selectItemInValue(
									value.toString());

							return super.getTableCellEditorComponent(table,
									value, isSelected, row, column);
						}
					});

			mTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			mTable.getTableHeader().setReorderingAllowed(false);
			mTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			mTable.setShowHorizontalLines(false);
			mTable.setSortable(false);

			// tab action
			InputMap inputMap = mTable
					.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
			KeyStroke stroke_Tab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0);
			// Enter is bound to the same action key as Tab, so both keys run the skip action
			// installed below.
			inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), inputMap
					.get(stroke_Tab));

			Action oldTabKeyAction = mTable.getActionMap().get(
					inputMap.get(stroke_Tab));

			// Wraps the table's original Tab action: the original moves the selection first, then
			// the wrapper advances to the next editable cell and starts editing it.
			mTable.getActionMap().put(inputMap.get(stroke_Tab),
					new LayerTypeTableTabKeySkipAction(oldTabKeyAction));
			mTable.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
		}
		return mTable;
	}

	/**
	 * Get table model.
	 * 
	 * @return LayerTypeTableModel
	 */
	private LayerTypeTableModel getTableModel() {

		if (mTableModel == null) {
			//creates a default table model of two columns.
			mTableModel = new LayerTypeTableModel();
			// Adds one model column per column definition, in the same order, named with the
			// resource keys that the model's getValueAt and setValueAt compare against.
			for (int i = 0; i < getTableDefaulInfo().getColumnDataCount(); i++) {
				mTableModel.addColumn(getTableDefaulInfo().getColumnData(i)
						.getName());
			}
		}
		return mTableModel;
	}

	/**
	 * Get table default info
	 * 
	 * @return mTableDefInfo TableDefaultInfo
	 */
	private TableDefaultInfo getTableDefaulInfo() {

		if (mTableDefInfo == null) {
			mTableDefInfo = new TableDefaultInfo(PROP_KEY);
			// The name column receives the whole LayerInfo from the model, which is why its
			// renderer reads the name and visibility from the object.
			mTableDefInfo.addColumnData("word.LayerName", 100, true,
					new LayerNameRenderer(), null);
			mTableDefInfo.addColumnData("word.LayerType", 100,
					true, new LayerTypeRenderer(), new XPStringComparator());
			mTableDefInfo.setSortColumnName("word.LayerName");
		}
		return mTableDefInfo;
	}

	/**
	 * Get Label for File Name
	 * 
	 * @return JLabel
	 */
	private JLabel getLblFileName() {

		if (mLblFileName == null) {
			mLblFileName = new JLabel() {
				// Every setText call prefixes the "word.FileName" resource text, a colon and two
				// spaces; null shows only the prefix.
				public void setText(String text) {
					String txt = mResource.getPropertyAddColon("word.FileName")
							+ "  ";
					if (text != null) {
						txt += text;
					}
					super.setText(txt);
				}
			};
			// Gives the label its prefix text before any file name is set, so its size is computed
			// with that text.
			mLblFileName.setText(null);
			mLblFileName.setSize(mLblFileName.getPreferredSize());
		}
		return mLblFileName;
	}

	/**
	 * Get button for set layer type.
	 * 
	 * @return JButton
	 */
	private JButton getBtnSetLayerType() {

		if (mBtnSetLayerType == null) {

			mBtnSetLayerType = new JButton(mResource
					.getProperty("word.ApplyTo.AllLayer"));
			mBtnSetLayerType.setSize(mBtnSetLayerType.getPreferredSize());

			// ActionListenerを登録
			mBtnSetLayerType.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {

					// Writes the selected value into every row through the table, which maps the
					// view column to the model column. Row indices match model rows because
					// sorting is turned off.
					for (int row = 0; row < getTable().getModel()
							.getRowCount(); row++) {

						getTable().setValueAt(
								getCmbLayerType().getValue(),
								row,
								getTable().getColumnModel().getColumnIndex(
										"word.LayerType"));
					}
				}
			});
		}
		return mBtnSetLayerType;
	}

	/**
	 * Get comboBoxEx for layer type.
	 * 
	 * @return JComboBoxEx
	 */
	private JComboBoxEx getCmbLayerType() {

		if (mCmbLayerType == null) {

			mCmbLayerType = new JComboBoxEx();
			mCmbLayerType.setEnabled(true);

			// Loads the combo items from the "item.VersioningType" list of the versioning
			// resource.
			SysResourceHolder
					.getResource("feature/versioning/versioning.res")
					.setCobmoBoxObject(
							mCmbLayerType,
							"/feature/versioning/versioning.res",
							"item.VersioningType");

			// Caps the width at the preferred size so the horizontal BoxLayout doesn't stretch the
			// combo across the row.
			mCmbLayerType.setMaximumSize(mCmbLayerType.getPreferredSize());
		}
		return mCmbLayerType;
	}

	/**
	 * Get ComboBoxEx editor for layer type.
	 * 
	 * @return JComboBoxEx
	 */
	private JComboBoxEx getCmbLayerTypeEditor() {

		if (mCmbLayerTypeEditor == null) {

			mCmbLayerTypeEditor = new JComboBoxEx();
			mCmbLayerTypeEditor.setEnabled(true);

			SysResourceHolder
					.getResource("feature/versioning/versioning.res")
					.setCobmoBoxObject(
							mCmbLayerTypeEditor,
							"/feature/versioning/versioning.res",
							"item.VersioningType");
		}
		return mCmbLayerTypeEditor;
	}

	/**
	 * OK button action
	 * 
	 * @return JButton
	 */
	private JButton getBtnOk() {

		if (mBtnOk == null) {

			mBtnOk = new JButton(mResource.getProperty("word.Ok"));
			mBtnOk.setSize(mBtnOk.getPreferredSize());

			mBtnOk.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					// Set return object.
					mReturnObj = getTableModel().getLayerInfoList();
					setVisible(false);
				}
			});
		}
		return mBtnOk;
	}

	/**
	 * Cancel Button action
	 * 
	 * @return JButton
	 */
	private JButton getBtnCancel() {

		if (mBtnCancel == null) {

			mBtnCancel = new JButton(mResource.getProperty("word.Cancel"));
			mBtnCancel.setSize(mBtnCancel.getPreferredSize());

			mBtnCancel.addActionListener(new ActionListener() {
				// mReturnObj stays null, as it was reset when the dialog was shown, so the caller
				// sees no change.
				public void actionPerformed(ActionEvent evt) {
					// return is null from 'return object'.
					setVisible(false);
				}
			});
		}
		return mBtnCancel;
	}

	/**
	 * Return the scroll pane.
	 */
	private JScrollPane getScrollPane() {

		if (mScrollPane == null) {

			mScrollPane = new JScrollPane();
			TableViewport viewport = new TableViewport();
			viewport.setView(getTable());
			mScrollPane.setViewport(viewport);
			mScrollPane.setBorder(BorderFactory.createEmptyBorder());
			// Sets the table area's starting size, which pack in initialize turns into the default
			// dialog size.
			mScrollPane.setPreferredSize(new Dimension(560, 310));
			mScrollPane.setBorder(BorderFactory.createEmptyBorder());
		}
		return mScrollPane;
	}

	/**
	 * Set components enabled
	 */
	private void setComponentsEnabled() {

		// With no rows there is nothing to confirm or apply, so OK and the bulk controls stay
		// disabled.
		boolean state = getTable().getModel().getRowCount() > 0;
		getBtnOk().setEnabled(state);
		getBtnSetLayerType().setEnabled(state);
		getCmbLayerType().setEnabled(state);
	}

	/**
	 * Save dialog information.
	 */
	private void saveDialogInfo() {

		// Persists the table state and the current window size under PROP_KEY; initialize reads
		// the size back when the next dialog is built.
		getTable().store();
		GUIPropHolder.getGUIProp(PROP_KEY).setWindowSize(getSize());
	}

	// /////////////////////////////////////////////////////////////////
	// inner classes
	// /////////////////////////////////////////////////////////////////

	/**
	 * Class for layer type RENDERER at the time of table displaying, this
	 * displays "enties' layer type".
	 */
	private static class LayerTypeRenderer extends DefaultTableRendererEx {

		/**
		 * The value/view pairs are loaded once per renderer instance, not on each paint.
		 */
		JComboBoxObject[] mItems = SysResourceHolder.getResource(
				"feature/versioning/versioning.res").getComboBoxViewsValues(
				"/feature/versioning/versioning.res", "item.VersioningType");

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {

			JLabel rendererLabel = (JLabel) super
					.getTableCellRendererComponent(table, value, isSelected,
							hasFocus, row, column);

			if (value != null) {
				try {
					for (JComboBoxObject item : mItems) {
						// Maps the stored type value to its display text; with no match the label
						// keeps the text set by the superclass.
						if (item.getValue().equals(value)) {
							rendererLabel.setText(item.getView().toString());
							break;
						}
					}
				}
				catch (Exception e) {

					e.printStackTrace();
				}
			}
			else {
				// set to null when value is null.
				rendererLabel.setText(null);
			}
			return rendererLabel;
		}
	}

	/**
	 * Class for layer name RENDERER at the time of table displaying, this
	 * displays "enties' layer name".
	 */
	private static class LayerNameRenderer extends DefaultTableRendererEx {

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {

			JLabel rendererLabel = (JLabel) super
					.getTableCellRendererComponent(table, value, isSelected,
							hasFocus, row, column);

			if (value != null && value instanceof LayerInfo) {
				try {
					LayerInfo layerInfo = (LayerInfo) value;

					rendererLabel.setText(layerInfo.getLayerName());

					Icon icon = ImageLoader
					.getImageIcon(IconKeyVersioning.LAYERVISIBLE_14);
					// Visible layers show the layer icon; hidden ones get an EmptyIcon built from
					// that icon instead.
					icon = (Boolean.valueOf(layerInfo.getIsVisible())
							.booleanValue()) ? icon : new EmptyIcon(icon);

					rendererLabel.setIcon(icon);
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
			return rendererLabel;
		}
	}

	/**
	 * Tab key action.
	 */
	@SuppressWarnings("serial")
	private class LayerTypeTableTabKeySkipAction extends AbstractAction {

		/** The old action */
		private Action m_OldAction;

		/**
		 * Constructor
		 * 
		 * @param action
		 *            AbstractAction
		 */
		public LayerTypeTableTabKeySkipAction(Action action) {
			// The table's original Tab action, called before skipping so normal selection movement
			// still happens.
			m_OldAction = action;
		}

		/**
		 * Return the old action.
		 * 
		 * @return AbstractAction
		 */
		private Action getOldAction() {
			return m_OldAction;
		}

		/**
		 * Action performed.
		 */
		public void actionPerformed(ActionEvent e) {
			// 現在の選択位置を取得
			getOldAction().actionPerformed(e);
			// The original action has already moved the selection, so the position read here is
			// its result.
			JTable table = (JTable) e.getSource();

			LayerTypeTableModel m_TableModel = ((LayerTypeTableModel) table
					.getModel());
			int rowCount = m_TableModel.getRowCount();
			int columnCount = m_TableModel.getColumnCount();
			int row = table.getSelectedRow();
			int column = table.getSelectedColumn();

			// 選択位置を次の位置へ
			while (!table.isCellEditable(row, column)) {
				// Steps right and wraps to column 0 of the next row. With columns (name, type),
				// Tab from type at row 0 lands on name at row 1, and this step moves it to type at
				// row 1.
				if (++column >= columnCount) {
					column = 0;
					row++;
				}
				// Wraps from past the last row back to row 0, so Tab from the last type cell
				// reaches the first row's type cell.
				if (row == rowCount) {
					row = 0;
				}
				// 編集できないところしかなかった・・・どうするか・・・
				if (row == table.getSelectedRow()
						&& column == table.getSelectedColumn()) {
					// Stops after a full cycle back to the starting cell, so a table with no
					// editable cell cannot loop forever.
					break;
				}
			}
			// Opens the editor only when none is active, so an editor already open is left as it
			// is.
			if (!table.isEditing()) {
				table.editCellAt(row, column);
			}
			// 選択位置移動
			table.changeSelection(row, column, false, false);
		}
	}
}
