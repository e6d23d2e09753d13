/*
 * Lazily builds the spine mark table panel: a scroll pane holding a DefaultButtonEventJXTableEx,
 * plus add, delete and browse buttons. Each getter creates its component on first call. The table
 * depends on the model and on TableDefaultInfo, and the model's columns are copied from that info
 * in the same order. The three columns are an on/off checkbox, a variety and a file name. The
 * checkbox changes only through a mouse adapter that toggles model column 0. init places only the
 * scroll pane and registers help text for the table and the browse button.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.sub.spinemark;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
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
import jp.co.pelvalix.equios.ui.resource.icon.common.IconKeyCommon;
import jp.co.pelvalix.equios.ui.resource.icon.feature.imposition.IconKeyImposition;

public class SpineMarkMainPanel extends SimpleSettingPanel {

	/**
	 * Name of the checkbox column; it is used both to define the column and to look it up when
	 * making it read-only.
	 */
	final static String COLNAME_ON = "_";

	/** マークテーブル */
	private DefaultButtonEventJXTableEx mTable;

	/** マークテーブルモデル */
	private SpineMarkTableModel mTableModel;

	/** マークテーブル初期情報 */
	private TableDefaultInfo mTableDefailtInfo;

	/** テーブルを載せるスクロールペイン */
	private JScrollPane mScrollPane;

	/** ボタンパネル */
	private SimpleSettingPanel mButtonPanel;

	/** 追加ボタン */
	private JButton mBtnAdd = null;

	/** 削除ボタン */
	private JButton mBtnDelete = null;

	/** 参照ボタン */
	private JButton mBtnBrowse;

	/**
	 * コンストラクタ
	 */
	public SpineMarkMainPanel(LineHelp lineHelp) {
		super(lineHelp, new Insets(0, 0, 0, 0));
		init();
	}

	/**
	 * 各コンポーネントの初期化処理
	 */
	private void init() {
		addComponent(0, 0, 1, 1, 2, 0, getScrollPane());

		getLineHelp().add(
				getTable(),
				getLangResource().getProperty("word.CollationMark"));

		getLineHelp().add(
				SpineMarkMainPanel.this.getBtnBrowse(),
				getLangResource().getProperty("word.CollationMark"));
	}

	/**
	 * スクロールペインを取得する。
	 * @return スクロールペイン
	 */
	public JScrollPane getScrollPane() {
		if (mScrollPane == null) {
			mScrollPane = new JScrollPane();

			// The table is shown through a TableViewport, and the zero minimum size lets the
			// layout shrink the pane freely.
			TableViewport tableViewport = new TableViewport();
			tableViewport.setView(getTable());

			mScrollPane.setViewport(tableViewport);
			mScrollPane.setMinimumSize(new Dimension(0, 0));
		}
		return mScrollPane;
	}
	/**
	 * テーブルを取得する。
	 * @return テーブル
	 */
	public DefaultButtonEventJXTableEx getTable() {
		if (mTable == null) {
			mTable = new DefaultButtonEventJXTableEx(
					getTableModel(),
					GUIPropHolder.getGUIProp("ImpositionEditFrame"),
					getTableDefaultInfo(),
					getLangResource()) {
				@Override
				public String getToolTipText(MouseEvent me) {
					// Tooltips are given only for columns 1 and 2 (variety and file name). These
					// view indices match the model because column reordering is turned off below.
					int row = this.rowAtPoint(me.getPoint());
					int column = this.columnAtPoint(me.getPoint());

					if (row != -1 && (column == 1 || column == 2)) {

						Object val = this.getValueAt(row, column);

						if (val != null) {
							if (val instanceof MultiSelectCellData) {
								// MultiSelectCellData shows its getValue text; other values use
								// toString, and both are wrapped in html tags.
								return "<html>" + ((MultiSelectCellData) val).getValue() + "</html>";
							} else {
								return "<html>" + val + "</html>";
							}
						}
					}
					return null;
				}
			};

			mTable.addListenerToComponent();
			mTable.setEditable(true);
			// All three columns are non-editable even though the table is editable, so the
			// checkbox changes only through TableCheckBoxMouseAdapter.
			mTable.getColumnExt(COLNAME_ON).setEditable(false);
			mTable.getColumnExt("word.Variety").setEditable(false);
			mTable.getColumnExt("word.FileName").setEditable(false);
			mTable.addMouseListener(new TableCheckBoxMouseAdapter());

			mTable.addFocusListener(new FocusListener() {
				@Override
				public void focusGained(FocusEvent e) {
					// The table's active flag follows keyboard focus, set on gain and cleared on
					// loss.
					mTable.setActive(true);
				}

				@Override
				public void focusLost(FocusEvent e) {
					mTable.setActive(false);
				}
			});

			mTable.setColumnControlVisible(false);
			mTable.setMinimumSize(new Dimension(0, 0));
			mTable.setSortable(false);
			// Three visible rows set the preferred height of the scroll viewport.
			mTable.setVisibleRowCount(3);
			mTable.getTableHeader().setReorderingAllowed(false);
		}
		return mTable;

	}

	/**
	 * テーブルモデルの取得
	 *
	 * @return テーブルモデル
	 */
	public SpineMarkTableModel getTableModel() {
		if (mTableModel == null) {
			mTableModel = new SpineMarkTableModel(SpineMarkMainPanel.this);
			// Model columns are added in the default-info order, so their names match the
			// getColumnExt lookups in getTable.
			for (int i = 0; i < getTableDefaultInfo().getColumnDataCount(); i++) {
				mTableModel.addColumn(getTableDefaultInfo().getColumnData(i).getName());
			}
		}
		return mTableModel;
	}

	/**
	 * テーブル初期設定情報を取得する。
	 *
	 * @return テーブル初期設定情報
	 */
	public TableDefaultInfo getTableDefaultInfo() {
		if (mTableDefailtInfo == null) {
			mTableDefailtInfo = new TableDefaultInfo("CollationMarkTableModel");

			// Column widths are 40, 90 and 290 for the checkbox, variety and file name columns.
			mTableDefailtInfo.addColumnData(
					COLNAME_ON,
					40,
					true,
					new IconAndCheckBoxRenderer(),
					null);

			mTableDefailtInfo.addColumnData(
					"word.Variety",
					90,
					true,
					new MultiSelectTableCellRenderer(),
					null);

			mTableDefailtInfo.addColumnData(
					"word.FileName",
					290,
					true,
					new MultiSelectTableCellRenderer(),
					null);
		}
		return mTableDefailtInfo;
	}

	/**
	 * ボタンパネルを取得する。
	 * @return ボタンパネル
	 */
	public SimpleSettingPanel getButtonPanel() {
		if (mButtonPanel == null) {
			mButtonPanel = new SimpleSettingPanel(getLineHelp());
			((LineLayout2) mButtonPanel.getLayout()).setInsets(new Insets(0, 20, 0, 0));
			((LineLayout2) mButtonPanel.getLayout()).setGap(1, 2, -9);
			((LineLayout2) mButtonPanel.getLayout()).setGap(2, 3, -9);
			// The add and delete buttons go in layout columns 0 and 2; the negative gaps set
			// around column 2 tighten the spacing between them.
			mButtonPanel.addComponent(0, 0, getBtnAdd());
			mButtonPanel.addComponent(2, 0, getBtnDelete());
		}
		return mButtonPanel;
	}

	/**
	 * 追加ボタンを取得する。
	 * @return 追加ボタン
	 */
	public JButton getBtnAdd() {
		if (mBtnAdd == null) {
			mBtnAdd = new JButton();
			mBtnAdd.setIcon(ImageLoader.getImageIcon(IconKeyCommon.ADD_32_16));
			mBtnAdd.setRolloverIcon(ImageLoader.getImageIcon(IconKeyCommon.ADD_32_16));
			mBtnAdd.setPressedIcon(ImageLoader.getImageIcon(IconKeyCommon.ADD_PRS_32_16));
			mBtnAdd.setBorder(new EmptyBorder(0, 0, 0, 0));
			mBtnAdd.setContentAreaFilled(false);
			mBtnAdd.setBorderPainted(false);
			mBtnAdd.setToolTipText(getLangResource().getProperty("word.Add"));
			mBtnAdd.setOpaque(false);
		}
		return mBtnAdd;
	}
	/**
	 * 削除ボタンを取得する。
	 * @return 削除ボタン
	 */
	public JButton getBtnDelete() {
		if (mBtnDelete == null) {
			mBtnDelete = new JButton() {
				@Override
				public void setEnabled(boolean b) {
					int[] selectRows = getTable().getSelectedRows();
					// Every setEnabled call rechecks the selection at that moment. For example,
					// setEnabled(true) with no selected rows still leaves the button disabled.
					super.setEnabled(b && (selectRows != null) && (selectRows.length > 0));
				}
			};

			mBtnDelete.setIcon(ImageLoader.getImageIcon(IconKeyCommon.DELETE_32_16));
			mBtnDelete.setRolloverIcon(ImageLoader.getImageIcon(IconKeyCommon.DELETE_32_16));
			mBtnDelete.setPressedIcon(ImageLoader.getImageIcon(IconKeyCommon.DELETE_PRS_32_16));
			mBtnDelete.setBorder(new EmptyBorder(0, 0, 0, 0));
			mBtnDelete.setContentAreaFilled(false);
			mBtnDelete.setBorderPainted(false);
			mBtnDelete.setToolTipText(getLangResource().getProperty("word.Delete"));
			// Starts disabled; with no selection the override would keep it disabled anyway.
			mBtnDelete.setEnabled(false);
			mBtnDelete.setOpaque(false);
		}
		return mBtnDelete;
	}

	/**
	 * 参照ボタンを取得する。
	 * @return 参照ボタン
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
			mBtnBrowse.setToolTipText(getLangResource().getProperty("word.PathReference.Browse"));
			// Starts disabled; SpineMarkDlg's selection listener enables it when a row is selected
			// in EDIT mode.
			mBtnBrowse.setEnabled(false);
		}
		return mBtnBrowse;
	}

	/**
	 * リソースの取得
	 *
	 * @return リソース
	 */
	private LangResource getLangResource() {
		return LangResourceHolder.getResource("/feature/imposition/imposition.res");
	}

	/**
	 *	マークテーブルのチェックボックス用MouseAdapterクラス
	 */
	private class TableCheckBoxMouseAdapter extends MouseAdapter {
		@Override
		public void mousePressed(MouseEvent e) {

			/** パネルが無効の時は何もしない */
			if (!SpineMarkMainPanel.this.isEnabled()) {
				// While the panel is disabled, clicks never toggle a checkbox.
				return;
			}

			JTable table = getTable();

			int vColIndex = table.columnAtPoint(e.getPoint());
			int mColIndex = table.convertColumnIndexToModel(vColIndex);
			// View indices are converted to model indices before reading, so the check targets
			// model column 0 whatever the view order.
			if (mColIndex == 0) {
				int vRowIndex = table.rowAtPoint(e.getPoint());
				if (vRowIndex == -1) {
					return;
				}
				int mRowIndex = table.convertRowIndexToModel(vRowIndex);

				Object value = getTable().getModel().getValueAt(mRowIndex, mColIndex);
				if (value != null && (value instanceof IconAndCheckBoxData)) {
					// A nonzero status counts as checked. The negation is written back as a
					// Boolean, so status 1 sets false and status 0 sets true.
					Boolean b = (((IconAndCheckBoxData) value).getStatus() != 0);
					getTable().getModel().setValueAt(!b, mRowIndex, mColIndex);
				}
			}
		}
	}
}
