/*
 * Builds the basic information table: a header-less, unsorted, gridless table with per-row heights
 * and cell-value tooltips, shown in a borderless scroll pane. The column definition object is the
 * shared source. It declares an item-name column with the two-line renderer and a contents column,
 * the model takes its column names from it, and the table is built from the model, the definition,
 * the GUI properties and the language resource. Every getter creates its object lazily. init
 * starts the chain through getScrollPane, which builds the table, which in turn builds the model
 * and the definition.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.infomation;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.common.bean.table.TableDefaultInfo;
import jp.co.pelvalix.equios.ui.common.bean.table.TableViewport;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.DefaultTableRendererEx;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;

/**
 * ImpBasicInfoPanelクラス<br>
 * 面付け情報表の基本情報テーブル部分を定義するためのクラス<br>
 *
 */
@SuppressWarnings("serial")
public class ImpBasicInfoPanel extends JPanel {

	/** テーブルに関するプロパティのキー */
	private static final String KEY_GUI_PROP = "Info.Imposition.Basic";

	/** パネル名称画面 */
	private JLabel mLblTitle;

	/**
	 * Created lazily in getTable as an anonymous subclass that supplies its own tooltips.
	 */
	private JXTableEx mTable;

	/** テーブルに ScrollBar を付けるためのもの */
	private JScrollPane mScrollPane;

	/** 基本情報の表データを設定するためのモデル */
	private ImpBasicTableModel mTableModel;

	/** 基本情報テーブルにに関する情報 */
	private TableDefaultInfo mTableDefInfo;

	/**
	 * コンストラクタ
	 */
	public ImpBasicInfoPanel() {
		this.init();
	}

	/**
	 * 初期化処理
	 */
	private void init() {
		this.setLayout(new BorderLayout());
		this.add(getScrollPane(), BorderLayout.CENTER);
	}

	/**
	 * パネル名称を取得する
	 * @return パネル名称
	 */
	public JLabel getPanelTitle() {
		// Built only on request; init does not add this label, so it appears only where a caller
		// places it.
		if (mLblTitle == null) {
			mLblTitle = new JLabel();
			mLblTitle.setOpaque(true);
			mLblTitle.setBackground(Color.lightGray);
			mLblTitle.setText(LangResourceHolder.getResource(
					"/feature/imposition/imposition.res").getProperty(
					"word.BasicSetting"));
			mLblTitle.setBorder(BorderFactory.createEmptyBorder(2, 10, 2, 10));
		}
		return mLblTitle;
	}

	/**
	 * 基本情報テーブルを取得する（ツールチップにセルの値を表示する）
	 * @return 基本情報テーブル
	 */
	public JXTableEx getTable() {
		if (mTable == null) {
			mTable = new JXTableEx(
					getTableModel(),
					GUIPropHolder.getGUIProp(KEY_GUI_PROP),
					getTableDefaulInfo(),
					LangResourceHolder.getResource("/feature/imposition/imposition.res")) {
				@Override
				public String getToolTipText(final MouseEvent e) {
					// The tooltip text is the value of the cell under the mouse pointer, or no
					// tooltip when that value is null.
					int col = ImpBasicInfoPanel.this.getTable().columnAtPoint(e.getPoint());
		        	int row = ImpBasicInfoPanel.this.getTable().rowAtPoint(e.getPoint());
		        	Object value = ImpBasicInfoPanel.this.getTable().getValueAt(row, col);

		            return value != null ? value.toString() : null;
				}
			};

			// Hides the column control, turns off sorting and removes both grid directions so the
			// table reads as a plain list.
			mTable.setColumnControlVisible(false);
			mTable.setSortable(false);
			mTable.setShowGrid(false, false);
			mTable.setRowHeightEnabled(true);	// 実際に、テーブル全体の各行の高さではなく、行ごとにその行の高さを利用する
		}
		return mTable;
	}

	/**
	 * ScrollPaneを取得する
	 * @return ScrollPane
	 */
	public JScrollPane getScrollPane() {
		if(mScrollPane == null) {
			// A JTable installs its header through setColumnHeaderView when placed in a scroll
			// pane, so ignoring that call keeps the header hidden.
			mScrollPane = new JScrollPane() {
				/**
				 * テーブルのヘッダーを非表示する。
				 * @param columnHeader Component
				 */
				@Override
				public void setColumnHeaderView(final Component columnHeader) {
					// 何も処理しない
				}
			};

			// The table goes into a TableViewport that is set on the scroll pane directly, instead
			// of using the default viewport.
			TableViewport viewport = new TableViewport();
			viewport.setView(getTable());
			mScrollPane.setViewport(viewport);
			mScrollPane.setBorder(BorderFactory.createEmptyBorder());
		}
		return mScrollPane;
	}

	/**
	 * 基本情報の表データを設定するためのモデルを取得する
	 * @return 基本情報の表データを設定するためのモデル
	 */
	public ImpBasicTableModel getTableModel() {
		if (mTableModel == null) {
			mTableModel = new ImpBasicTableModel();

			// Column names are added in the definition's order, so model column i matches
			// definition column i: the item name is first and the contents second.
			for (int i = 0; i < getTableDefaulInfo().getColumnDataCount(); i++) {
				mTableModel.addColumn(
						getTableDefaulInfo().getColumnData(i).getName());
			}
		}

		return mTableModel;
	}

	/**
	 * 基本情報テーブルにに関する情報を取得する
	 * @return 基本情報テーブルにに関する情報
	 */
	public TableDefaultInfo getTableDefaulInfo() {
		if (mTableDefInfo == null) {
			mTableDefInfo = new TableDefaultInfo(KEY_GUI_PROP);
			// The item-name column uses DoubleLineTextRenderer so long names wrap onto a second
			// line; the contents column uses the default renderer.
			mTableDefInfo.addColumnData("word.ItemName",
					160, true, new DoubleLineTextRenderer(), null);	// 特別にレンダリングを利用して(改行可能)
			mTableDefInfo.addColumnData("word.Contents",
					300, true, new DefaultTableRendererEx(), null);
		}

		return mTableDefInfo;
	}
}
