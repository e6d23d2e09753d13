/*
 * Shows the fold list as a sortable table inside a scroll pane, built through a lazy chain: the
 * scroll pane creates the table, the table needs the model, and the model takes its columns from
 * the table defaults. The six column definitions must stay in the order of the column constants of
 * ImpFoldInfoTableModel, whose getValueAt picks values by column index. A private renderer draws
 * the front/back column as an icon instead of text.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.infomation;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.common.bean.table.TableDefaultInfo;
import jp.co.pelvalix.equios.ui.common.bean.table.TableViewport;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.DefaultTableRendererEx;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.resource.icon.feature.imposition.IconKeyImposition;

/**
 * 連携イメージイメージ面付場の情報ボード.フォールド情報を表示するパネル
 */
public class ImpFoldInfoPanel extends JPanel {

	/** GUIプロパティ取得用キー */
	private static final String KEY_GUI_PROP	= "Info.Imposition.FoldInformation";

	/** テーブル */
	private JXTableEx			mTable;

	/** JScrollPane */
	private JScrollPane			mScrollPane;

	/** テーブルモデル */
	private ImpFoldInfoTableModel	mTableModel;

	/** テーブル既定情報取得 */
	private TableDefaultInfo	mTableDefInfo;

	/**
	 * コンストラクタ。
	 */
	public ImpFoldInfoPanel() {

		init();
	}

	/**
	 * 初期化。
	 */
	private void init() {
		setLayout(new BorderLayout());
		add(getScrollPane(), BorderLayout.CENTER);
	}

	/**
	 * テーブルを取得。
	 *
	 * @return テーブル
	 */
	public JXTableEx getTable() {

		if (mTable == null) {

			// The table is built from the model, the GUI properties under KEY_GUI_PROP, the column
			// defaults and the imposition language resource; the anonymous subclass adds cell
			// tooltips.
			mTable = new JXTableEx(getTableModel(), GUIPropHolder
				.getGUIProp(KEY_GUI_PROP), getTableDefaulInfo(), LangResourceHolder
				.getResource("/feature/imposition/imposition.res")) {

				@Override
				public String getToolTipText(MouseEvent event) {

					// Tooltips show the full text of the cell under the mouse; a point outside any
					// cell gives index -1 and no tooltip, and non-string values also give none,
					// such as the fold count, which the model returns as a number.
					int columnIndex = ImpFoldInfoPanel.this.getTable().columnAtPoint(event.getPoint());
					int rowIndex = ImpFoldInfoPanel.this.getTable().rowAtPoint(event.getPoint());
					if (columnIndex >= 0 && rowIndex >= 0) {
						Object obj = ImpFoldInfoPanel.this.getTable().getValueAt(rowIndex, columnIndex);
						if (obj instanceof String) {
							String cellText = (String)obj;
							return cellText;
						}
					}
					return null;
				}
			};

			// Column control and sorting are turned on here; the initial sort column and direction
			// come from the table defaults.
			mTable.setColumnControlVisible(true);
			mTable.setSortable(true);
			// グリッドラインを非表示にする
			mTable.setShowGrid(false, false);
		}

		return mTable;
	}

	/**
	 * テーブルスクロールビューを取得。
	 *
	 * @return テーブルスクロールビュー
	 */
	public JScrollPane getScrollPane() {

		if (mScrollPane == null) {

			mScrollPane = new JScrollPane();
			// The table is placed in a TableViewport rather than the default viewport, and the
			// empty border removes the scroll pane's own border.
			TableViewport viewport = new TableViewport();
			viewport.setView(getTable());
			mScrollPane.setViewport(viewport);
			mScrollPane.setBorder(BorderFactory.createEmptyBorder());
		}
		return mScrollPane;
	}

	/**
	 * テーブルモデルを取得。
	 *
	 * @return テーブルモデル
	 */
	public ImpFoldInfoTableModel getTableModel() {

		if (mTableModel == null) {

			mTableModel = new ImpFoldInfoTableModel();
			// One model column is added per definition in definition order, so model column
			// indices line up with the model's COLUMN_ constants.
			for (int i = 0; i < getTableDefaulInfo().getColumnDataCount(); i++) {
				mTableModel.addColumn(getTableDefaulInfo().getColumnData(i).getName());
			}
		}

		return mTableModel;
	}

	/**
	 * テーブル既定情報取得を取得。
	 *
	 * @return テーブル既定情報取得
	 */
	public TableDefaultInfo getTableDefaulInfo() {

		if (mTableDefInfo == null) {

			mTableDefInfo = new TableDefaultInfo(KEY_GUI_PROP);
			// 章名
			mTableDefInfo.addColumnData("word.SectionName", 110, true, new DefaultTableRendererEx(), null);
			// 面番号
			mTableDefInfo.addColumnData("word.SheetNumberAbbr", 80, true, new DefaultTableRendererEx(), null);
			// フォールドNo.
			mTableDefInfo.addColumnData("word.FoldNo", 60, true, new DefaultTableRendererEx(), null);
			// 表面　裏面
			mTableDefInfo.addColumnData("word.FrontBack", 50, true, new SideIconRenderer(), null);
			// フォールドカタログ
			mTableDefInfo.addColumnData("word.FoldCatalog", 100, true, new DefaultTableRendererEx(), null);
			// 折数
			mTableDefInfo.addColumnData("word.foldNum", 100, true, new DefaultTableRendererEx(), null);

			// ソートの初期化
			mTableDefInfo.setSortColumnName("word.SectionName");
			mTableDefInfo.setAscending(true);
		}

		return mTableDefInfo;
	}

	/**
	 * 表面・裏面アイコン表示
	 *
	 */
	private static class SideIconRenderer extends DefaultTableCellRenderer {

		/** {@inheritDoc} */
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

			// Only string values get an icon: the model supplies the localized back or front word,
			// or "-" when there is no fold info, and anything other than the back word, "-"
			// included, gets the front icon.
			if (value instanceof String) {

				// セルの表示内容表示固定
				this.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);

				// 裏面
				if (((String)value).equals(LangResourceHolder
					.getResource("/feature/imposition/imposition.res")
					.getProperty("word.Back"))) { //裏

					this.setIcon(ImageLoader.getImageIcon(IconKeyImposition.FOLD_BACK_18));
					// 表面
				} else {

					this.setIcon(ImageLoader.getImageIcon(IconKeyImposition.FOLD_FRONT_18));
				}
			}

			// The superclass call sets the colors and focus state for the cell and then calls
			// setValue, which is empty here, so the cell shows only the centered icon.
			return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		}

		/** {@inheritDoc}<br>
		 * アイコンのみを表示するため、getTableCellRendererComponent()のsuperの呼び出し階層を超えて、setText()メソッドが呼び出されないようにする */
		@Override
		protected void setValue(Object value) {

			// 何もしない。
		}
	}
}
