/*
 * Builds a Swing settings panel for register marks: a six-column table in a scroll pane, with a
 * button panel holding divide and merge buttons. Each part is created on first use by its getter,
 * so the first call in init to getScrollPane also creates the table, its model and the column
 * info. The column keys registered in getTableDefaultInfo are the same keys later used with
 * getColumnExt to set which columns can be edited and which editor they use. A mouse press on
 * model column 0 flips that row's checkbox through the model. Tab and Shift+Tab are rebound so the
 * selection jumps to the next editable cell and starts editing it.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.sub.registermark;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.DefaultCellEditor;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.layoutmgr.LineLayout2;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.bean.table.TableDefaultInfo;
import jp.co.pelvalix.equios.ui.common.bean.table.TableViewport;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.IconAndCheckBoxData;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.IconAndCheckBoxRenderer;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.DefaultButtonEventJXTableEx;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.sub.MultiSelectCellData;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.sub.MultiSelectTableCellRenderer;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.sub.MultiSelectTableCellWithIconRenderer;
import jp.co.pelvalix.equios.ui.resource.icon.feature.imposition.IconKeyImposition;

/**
 * 登録マーク設定のメインパネル<br>
 */
public class RegisterMarkMainPanel extends SimpleSettingPanel {

	/**
	 * Header key of the checkbox column and its lookup key for getColumnExt; it is added first in
	 * getTableDefaultInfo, so it sits at model index 0, which TableCheckBoxMouseAdapter tests for.
	 */
	static final String COLNAME_ON = "_";

	/** テーブル */
	private DefaultButtonEventJXTableEx mTable;

	/** テーブルモデル */
	private RegisterMarkTableModel mTableModel;

	/** テーブルカラム情報 */
	private TableDefaultInfo mTableDefailtInfo;

	/** カスタムセルエディタ */
	private DefaultCellEditor mCellEditor;

	/** テーブルスクロールパネル */
	private JScrollPane mScrollPane;

	/** 登録マークボタンパネル */
	private SimpleSettingPanel mButtonPanel;

	private JButton mBtnAdd;

	private JButton mBtnDelete;

	protected JButton mBtnMerge;

	protected JButton mBtnDivide;

	/** 参照ボタン */
	private JButton mBtnBrowse;

	/**
	 * コンストラクタです
	 * @param line
	 */
	public RegisterMarkMainPanel(final LineHelp line) {
		super(line, new Insets(0, 0, 0, 0));
		// Runs after the superclass constructor, because the getters it reaches use getLineHelp
		// and the layout set up there.
		init();
	}

	private void init() {
		// Getting the scroll pane first creates the table, which in turn creates the model and
		// column info, as a chain of lazy getters.
		this.addComponent(0, 0, 1, 1, 2, 0, this.getScrollPane());
		this.addComponent(0, 0, 1, 1, 2, 2, this.getButtonPanel());

		// The table and the browse button show the same line-help text.
		this.getLineHelp().add(this.getTable(),
				this.getLangResource().getProperty("word.RegisterMark"));
		this.getLineHelp().add(this.getBtnBrowse(),
				this.getLangResource().getProperty("word.RegisterMark"));

	}

	public JScrollPane getScrollPane() {
		if (mScrollPane == null) {
			mScrollPane = new JScrollPane();
			// The table is placed in a TableViewport, and the view is set before that viewport is
			// installed in the scroll pane.
			TableViewport newView = new TableViewport();
			newView.setView(this.getTable());
			mScrollPane.setViewport(newView);
			// A zero minimum size lets the layout shrink the pane below the table's preferred
			// size.
			mScrollPane.setMinimumSize(new Dimension(0, 0));
		}
		return mScrollPane;
	}

	public DefaultButtonEventJXTableEx getTable() {
		if (mTable == null) {
			mTable = new DefaultButtonEventJXTableEx(this.getTableModel(),
					GUIPropHolder.getGUIProp("ImpositionEditFrame"), this.getTableDefaultInfo(),
					this.getLangResource()) {

				@Override
				public String getToolTipText(final MouseEvent e) {
					String tip = null;
					java.awt.Point p = e.getPoint();
					int rowIndex = rowAtPoint(p);
					int colIndex = columnAtPoint(p);
					// Only view columns 1 and 5 get tooltips; header reordering is turned off
					// below, so these stay the variety and file-name columns.
					if (rowIndex != -1 && (colIndex == 1 || colIndex == 5)) {
						Object obj = this.getValueAt(rowIndex, colIndex);
						if (obj != null) {
							// For MultiSelectCellData the tooltip shows getValue rather than the
							// object's toString; wrapping in html makes Swing render the text as
							// HTML.
							if (obj instanceof MultiSelectCellData) {
								tip = "<html>" + ((MultiSelectCellData) obj).getValue() + "</html>";
							} else {
								tip = "<html>" + obj + "</html>";
							}
						}
					}

					return tip;
				}
			};

			mTable.addListenerToComponent();

			// セルが編集可能のタイプかどうか
			mTable.setEditable(true);
			// Only the line width, width and height columns accept edits; the checkbox column is
			// toggled by the mouse adapter instead.
			mTable.getColumnExt(COLNAME_ON).setEditable(false);
			mTable.getColumnExt("word.Variety").setEditable(false);
			mTable.getColumnExt("word.LineWidth").setEditable(true);
			mTable.getColumnExt("word.Width").setEditable(true);
			mTable.getColumnExt("word.Height").setEditable(true);
			mTable.getColumnExt("word.FileName").setEditable(false);

			// カスタムエディタ設定
			mTable.getColumnExt("word.LineWidth").setCellEditor(
					this.getCellEditor());
			// All three editable columns share one editor instance, which works because a JTable
			// edits one cell at a time.
			mTable.getColumnExt("word.Width").setCellEditor(this.getCellEditor());
			mTable.getColumnExt("word.Height").setCellEditor(this.getCellEditor());

			// Toggles the checkbox on a mouse press rather than through a cell editor.
			mTable.addMouseListener(new TableCheckBoxMouseAdapter());

			mTable.addFocusListener(new FocusListener() {

				@Override
				public void focusGained(final FocusEvent e) {
					// The table's active flag follows its keyboard focus.
					RegisterMarkMainPanel.this.mTable.setActive(true);
				}

				@Override
				public void focusLost(final FocusEvent e) {
					RegisterMarkMainPanel.this.mTable.setActive(false);
				}
			});

			mTable.setColumnControlVisible(false);
			mTable.setMinimumSize(new Dimension(0, 0));
			mTable.setSortable(false);
			mTable.setVisibleRowCount(10);
			mTable.getTableHeader().setReorderingAllowed(false);

			InputMap inputMap;
			ActionMap actionMap;
			// Looks up the action key the table already binds to Tab, then replaces that key's
			// action with a TabAction that wraps the original, so the default move still runs
			// first.
			inputMap = mTable.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
			actionMap = mTable.getActionMap();

			Object forwardAction = inputMap.get(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0));
			actionMap.put(forwardAction, new TabAction(actionMap.get(forwardAction), true));

			Object backwardAction = inputMap.get(KeyStroke.getKeyStroke(KeyEvent.VK_TAB,
					InputEvent.SHIFT_MASK));
			actionMap.put(backwardAction, new TabAction(actionMap.get(backwardAction), false));
		}

		return mTable;
	}

	/**
	 * テーブルセルに使用するエディタを取得
	 * @return
	 */
	public DefaultCellEditor getCellEditor() {
		if (mCellEditor == null) {
			// Text field that selects its whole content when it gains focus, so typing replaces
			// the old value instead of appending to it.
			mCellEditor = new DefaultCellEditor(new JTextField(null, null, 0) {

				@Override
				protected void processFocusEvent(final FocusEvent e) {

					// The normal focus handling runs first, so selectAll acts on a field that
					// already holds focus.
					super.processFocusEvent(e);

					if (e.getID() == FocusEvent.FOCUS_GAINED) {
						this.selectAll();
					}
				}
			}) {

				@Override
				public Component getTableCellEditorComponent(final JTable table, final Object value,
						final boolean isSelected, final int row, final int column) {

					// Unwraps MultiSelectCellData so the text field is filled with the plain
					// value; a null value fails the instanceof test and takes the else branch.
					if (value != null && value instanceof MultiSelectCellData) {
						return super
								.getTableCellEditorComponent(table, ((MultiSelectCellData) value)
										.getValue(), isSelected, row, column);
					} else {
						return super.getTableCellEditorComponent(table, value, isSelected, row,
								column);
					}
				}
			};
		}

		return mCellEditor;
	}

	public RegisterMarkTableModel getTableModel() {
		if (mTableModel == null) {
			mTableModel = new RegisterMarkTableModel(this);
			// Columns are added in column-info order, so model indices are 0 checkbox, 1 variety,
			// 2 line width, 3 width, 4 height, 5 file name.
			for (int i = 0; i < this.getTableDefaultInfo().getColumnDataCount(); i++) {
				mTableModel.addColumn((this.getTableDefaultInfo().getColumnData(i)).getName());
			}
		}
		return mTableModel;
	}

	/**
	 * カラム情報を取得
	 * @return
	 */
	public TableDefaultInfo getTableDefaultInfo() {
		if (mTableDefailtInfo == null) {
			// Column widths in order are 40, 90, 60, 50, 50 and 130.
			mTableDefailtInfo = new TableDefaultInfo("RegisterMarkTableModel");

			mTableDefailtInfo.addColumnData(COLNAME_ON, 40, true, new IconAndCheckBoxRenderer(),
					null);

			mTableDefailtInfo.addColumnData("word.Variety", 90, true,
					new MultiSelectTableCellWithIconRenderer(), null);

			mTableDefailtInfo.addColumnData("word.LineWidth", 60, true,
					new MultiSelectTableCellRenderer(), null);

			mTableDefailtInfo.addColumnData("word.Width", 50, true,
					new MultiSelectTableCellRenderer(), null);

			mTableDefailtInfo.addColumnData("word.Height", 50, true,
					new MultiSelectTableCellRenderer(), null);

			mTableDefailtInfo.addColumnData("word.FileName", 130, true,
					new MultiSelectTableCellRenderer(), null);
		}

		return mTableDefailtInfo;
	}

	public SimpleSettingPanel getButtonPanel() {
		if (mButtonPanel == null) {
			// The button panel shares this panel's line help.
			mButtonPanel = new SimpleSettingPanel(this.getLineHelp());
			((LineLayout2) mButtonPanel.getLayout()).setInsets(new Insets(0, 20, 0, 0));
			((LineLayout2) mButtonPanel.getLayout()).setGap(1, 2, -9);

			mButtonPanel.addComponent(0, 0, this.getBtnDivide());
			mButtonPanel.addComponent(1, 0, this.getBtnMerge());
		}
		return mButtonPanel;
	}

	public JButton getBtnAdd() {
		if (mBtnAdd == null) {
			mBtnAdd = new JButton();
			// Normal and rollover use the same icon, so only the pressed state changes the
			// button's look.
			mBtnAdd.setIcon(ImageLoader.getImageIcon(IconKeyImposition.REGMARK_MERGE));
			mBtnAdd.setRolloverIcon(ImageLoader.getImageIcon(IconKeyImposition.REGMARK_MERGE));
			mBtnAdd.setPressedIcon(ImageLoader.getImageIcon(IconKeyImposition.REGMARK_MERGE_DISABLE));
			mBtnAdd.setBorder(new EmptyBorder(0, 0, 0, 0));
			mBtnAdd.setContentAreaFilled(false);
			mBtnAdd.setBorderPainted(false);
			mBtnAdd.setToolTipText(this.getLangResource().getProperty("word.Add"));
			mBtnAdd.setOpaque(false);
		}
		return mBtnAdd;
	}

	public JButton getBtnDivide() {
		if (mBtnDivide == null) {
			// The enabled state is the requested value AND at least one selected row:
			// setEnabled(true) with no selection leaves it disabled. Selection is read only when
			// setEnabled is called, so callers must call it again after the selection changes.
			mBtnDivide =  new JButton() {
				// 行が選択されている場合のみ有効にする
				@Override
				public void setEnabled(boolean b) {
					int[] rows = RegisterMarkMainPanel.this.getTable().getSelectedRows();
					boolean rowsFlg = (rows != null && rows.length > 0);
					super.setEnabled(b && rowsFlg);
				}
			};
			mBtnDivide.setIcon(ImageLoader.getImageIcon(IconKeyImposition.FOLD_REGMARK_DIVIDE));
			mBtnDivide.setRolloverIcon(ImageLoader.getImageIcon(IconKeyImposition.FOLD_REGMARK_DIVIDE));
			mBtnDivide.setPressedIcon(ImageLoader.getImageIcon(IconKeyImposition.FOLD_REGMARK_DIVIDE_DISABLE));
			mBtnDivide.setBorder(new EmptyBorder(0, 0, 0, 0));
			mBtnDivide.setContentAreaFilled(false);
			mBtnDivide.setBorderPainted(false);
			mBtnDivide.setToolTipText(this.getLangResource().getProperty("word.DivideRegisterMark"));
			// Starts disabled; the override above keeps it disabled until setEnabled(true) is
			// called while rows are selected.
			mBtnDivide.setEnabled(false);
			mBtnDivide.setOpaque(false);
		}
		return mBtnDivide;
	}

	public JButton getBtnMerge() {
		if (mBtnMerge == null) {
			mBtnMerge = new JButton();
			mBtnMerge.setIcon(ImageLoader.getImageIcon(IconKeyImposition.FOLD_REGMARK_MERGE));
			mBtnMerge.setRolloverIcon(ImageLoader.getImageIcon(IconKeyImposition.FOLD_REGMARK_MERGE));
			mBtnMerge.setPressedIcon(ImageLoader.getImageIcon(IconKeyImposition.FOLD_REGMARK_MERGE_DISABLE));
			mBtnMerge.setBorder(new EmptyBorder(0, 0, 0, 0));
			mBtnMerge.setContentAreaFilled(false);
			mBtnMerge.setBorderPainted(false);
			mBtnMerge.setToolTipText(this.getLangResource().getProperty("word.MergeRegisterMark"));
			mBtnMerge.setOpaque(false);
		}
		return mBtnMerge;
	}

	public JButton getBtnDelete() {
		if (mBtnDelete == null) {
			// Same rule as the divide button: enabled only when requested and at least one row is
			// selected at the time of the call.
			mBtnDelete = new JButton() {
				// 行が選択されている場合のみ有効にする
				@Override
				public void setEnabled(boolean b) {
					int[] rows = RegisterMarkMainPanel.this.getTable().getSelectedRows();
					boolean rowsFlg = (rows != null && rows.length > 0);
					super.setEnabled(b && rowsFlg);
				}
			};
			mBtnDelete.setIcon(ImageLoader.getImageIcon(IconKeyImposition.REGMARK_DIVIDE));
			mBtnDelete.setRolloverIcon(ImageLoader.getImageIcon(IconKeyImposition.REGMARK_DIVIDE));
			mBtnDelete.setPressedIcon(ImageLoader.getImageIcon(IconKeyImposition.REGMARK_DIVIDE_DISABLE));
			mBtnDelete.setBorder(new EmptyBorder(0, 0, 0, 0));
			mBtnDelete.setContentAreaFilled(false);
			mBtnDelete.setBorderPainted(false);
			mBtnDelete.setToolTipText(this.getLangResource().getProperty("word.Delete"));
			mBtnDelete.setEnabled(false);
			mBtnDelete.setOpaque(false);
		}
		return mBtnDelete;
	}

	/**
	 * リファレンス参照ボタン設定
	 * @return
	 */
	public JButton getBtnBrowse() {
		if (mBtnBrowse == null) {
			mBtnBrowse = new JButton();
			mBtnBrowse.setIcon(ImageLoader.getImageIcon(IconKeyImposition.ACCESSORY_32_16));
			mBtnBrowse.setRolloverIcon(ImageLoader.getImageIcon(IconKeyImposition.ACCESSORY_32_16));
			mBtnBrowse.setPressedIcon(ImageLoader.getImageIcon(IconKeyImposition.ACCESSORY_PRESSED_32_16));
			mBtnBrowse.setBorder(new EmptyBorder(0, 0, 0, 0));
			mBtnBrowse.setContentAreaFilled(false);
			mBtnBrowse.setBorderPainted(false);
			mBtnBrowse.setToolTipText(this.getLangResource().getProperty(
					"word.PathReference.Browse"));
		}

		return mBtnBrowse;
	}

	/**
	 * 言語リソースファイルを取得します。
	 *
	 *
	 * @return 言語リソースファイル
	 */
	protected LangResource getLangResource() {
		// All labels and tooltips in this panel come from this one resource file.
		return LangResourceHolder
				.getResource("/feature/imposition/imposition.res");
	}

	private class TableCheckBoxMouseAdapter extends MouseAdapter {

		@Override
		public void mousePressed(final MouseEvent e) {

			// isEnabled here is the enclosing panel's, so a disabled panel ignores presses.
			if (!isEnabled()) {
				return;
			}

			int col = RegisterMarkMainPanel.this.getTable().columnAtPoint(e.getPoint());
			// Converting to the model index makes the test hit the checkbox column whatever the
			// view order.
			int modelCol = RegisterMarkMainPanel.this.getTable().convertColumnIndexToModel(col);
			if (modelCol == 0) { // セルがチェックボックスのときは、値を切り替える
				int row = RegisterMarkMainPanel.this.getTable().rowAtPoint(e.getPoint());
				// A press below the last row gives -1 and is ignored.
				if (row == -1) { return; }
				int modelRow = RegisterMarkMainPanel.this.getTable().convertRowIndexToModel(row);
				Object obj = RegisterMarkMainPanel.this.getTable().getModel().getValueAt(modelRow,
						modelCol);
				if (obj != null && obj instanceof IconAndCheckBoxData) {
					// Status 0 counts as unchecked and anything else as checked; the inverted
					// Boolean goes back to the model, e.g. status 1 writes false.
					Boolean isSelected = ((IconAndCheckBoxData) obj).getStatus() == 0 ? false : true;
					RegisterMarkMainPanel.this.getTable().getModel().setValueAt(!isSelected,
							modelRow, modelCol);
				}
			}
		}
	}

	/**
	 * JTableの編集可能セルのみに絞り、Tabキーで遷移するクラスです。
	 ** 行末に到達すると、次の行の先頭セルへ遷移します。
	 ** 最終行を越えると、先頭行に戻ります。
	 ** 編集可能セルが存在しない場合は、遷移動作をしません。
	 */
	class TabAction extends AbstractAction {
		/**
		 * The table's original Tab or Shift+Tab action, run before the search for an editable
		 * cell.
		 */
		private Action mOldTabAction;
		private boolean mIsAscending;

		public TabAction(final Action oldTabAction, final boolean isAscending) {
			mOldTabAction = oldTabAction;
			mIsAscending = isAscending;
		}

		@Override
		public void actionPerformed(final ActionEvent e) {
			// The default action first moves the selection one cell; the loop below starts from
			// that cell.
			mOldTabAction.actionPerformed(e);
			JTable table = (JTable) e.getSource();
			int rowCount = table.getRowCount();
			int columnCount = table.getColumnCount();
			int currentRow = table.getSelectedRow();
			int currentColumn = table.getSelectedColumn();

			// Example going forward with editable columns 2 to 4 of 6: from column 4 the default
			// moves to 5; 5 is not editable, so column 6 equals the count and wraps to column 0 of
			// the next row; 0 and 1 are skipped and the loop stops at 2. Past the last row the
			// search wraps to row 0.
			while (!table.isCellEditable(currentRow, currentColumn)) {
				if (mIsAscending) {
					currentColumn++;
					if (currentColumn == columnCount) {
						currentColumn = 0;
						currentRow++;
					}
					if (currentRow == rowCount) {
						currentRow = 0;
					}
				} else {
					currentColumn--;
					if (currentColumn < 0) {
						currentColumn = columnCount - 1;
						currentRow--;
					}
					if (currentRow < 0) {
						currentRow = rowCount - 1;
					}
				}
				// 編集可能セルが全くいない場合は、無限ループなので抜ける
				// この場合は、遷移しない
				if (currentRow == table.getSelectedRow() && currentColumn == table.getSelectedColumn()) {
					// The comparison is against the cell the default action just selected, so the
					// selection stays where that action put it.
					return;
				}
			}

			table.changeSelection(currentRow, currentColumn, false, false);
			// Starts editing the chosen cell; the next line gives focus to the editor's component,
			// which for these columns is the shared text field, so its focus handler selects all
			// of its text.
			table.editCellAt(currentRow, currentColumn);
			((DefaultCellEditor) table.getCellEditor()).getComponent().requestFocusInWindow();
		}
	}
}
