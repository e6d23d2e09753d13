/*
 * Lays out the accessory edit screen: a label and a scrollable accessory table, both registered
 * with the LineHelp. Parts are built lazily, cached, and depend on each other in one chain. The
 * scroll pane asks for the table, the table asks for its model and column defaults, and the model
 * takes one column per column definition. AccessoryEditManager reads the table, scroll pane, model
 * and tool bar manager from here.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JScrollPane;

import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.bean.table.TableDefaultInfo;
import jp.co.pelvalix.equios.ui.common.bean.table.TableViewport;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.DefaultTableRendererEx;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.acclist.AccessoryCatalogueTabel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.acclist.AccessoryCatalogueTabelModel;

/**
 * 本紙編集部品
 *
 */
public class AccessoryEditPanel extends SimpleSettingPanel {

	/**
	 * 表デフォルト表示行数
	 */
	private static final int TABLE_VISIBLE_ROW_COUNT = 25;

	/** 本紙一覧ラベル */
	private JLabel mLblAccessoryList;

	/** 本紙情報表 */
	private AccessoryCatalogueTabel mAccessoryCatalogueTabel;

	/** 本紙情報表TableModel */
	private AccessoryCatalogueTabelModel mTableModel;

	/** 本紙情報表デフォルト情報 */
	private TableDefaultInfo mTableDefInfo;

	/** Scrollパネル */
	private JScrollPane mScrollPane;

	/** 本紙編集追加用ツールバー */
	private AccessoryEditToolBarManager mAccessoryEditToolBarManager;

	/**
	 * コンストラクタ
	 * @param lineHelp 説明表示用画面パーツ
	 */
	public AccessoryEditPanel(LineHelp lineHelp) {
		super(lineHelp, new Insets(20, 10, 20, 10));

		init();
	}

	/** AccessoryEditPanelを初期化する。 */
	private void init() {

		// The label and the scroll pane go into two cells of the panel's addComponent grid, at (0,
		// 0) and (0, 1).
		addComponent(0, 0, getLblAccessoryList());
		addComponent(0, 1, getScrollPane());

		// 説明表示用画面パーツ
		getLineHelp().add(getLblAccessoryList(),
				getLangResource().getProperty("word.AccessoryList"));
		// The table gets the same help text as the label. The help uses the plain resource string,
		// while the label caption adds a colon.
		getLineHelp().add(getTable(),
				getLangResource().getProperty("word.AccessoryList"));
	}

	/**
	 * 本紙情報ラベル
	 */
	public JLabel getLblAccessoryList() {
		if (mLblAccessoryList == null) {
			mLblAccessoryList = new JLabel(getLangResource()
					.getPropertyAddColon("word.AccessoryList"));
		}

		return mLblAccessoryList;
	}

	/**
	 * Scrollパネルを取得する。
	 */
	public JScrollPane getScrollPane() {
		if (mScrollPane == null) {
			mScrollPane = new JScrollPane();
			// A TableViewport replaces the default viewport, and AccessoryEditManager scrolls this
			// viewport to reveal selected rows. A zero minimum size lets the surrounding layout
			// shrink the pane freely.
			TableViewport tableViewport = new TableViewport();
			tableViewport.setView(getTable());
			mScrollPane.setViewport(tableViewport);
			mScrollPane.setMinimumSize(new Dimension(0, 0));
		}
		return mScrollPane;
	}

	/*
	 * 本紙情報表を取得する。
	 */
	public AccessoryCatalogueTabel getTable() {
		if (mAccessoryCatalogueTabel == null) {
			// プロパティからTableの設定情報を取得
			mAccessoryCatalogueTabel = new AccessoryCatalogueTabel(
					getTableModel(), GUIPropHolder
							.getGUIProp("AccessoryEditPanel"),
					getTableDefaultInfo(), LangResourceHolder
							.getResource("/feature/imposition/imposition.res")) {

				/**
				 * ツールチップ表示対応
				 */
				@Override
				public String getToolTipText(MouseEvent e) {
					// Tool tips show the value of the cell under the mouse. Below the last row
					// rowAtPoint returns -1, and then, as with a null value, no tool tip appears.
					int nRow = rowAtPoint(e.getPoint());
					int nCol = columnAtPoint(e.getPoint());
					if (nRow == -1) {
						return null;
					}
					Object text = getValueAt(nRow, nCol);
					if (text == null) {
						return null;
					} else {
						// Swing renders text wrapped in html tags as HTML, so markup inside a
						// value takes effect; for example, A<br>B shows on two lines.
						return "<html>" + text + "</html>";
					}
				}
			};

			// 表示行設定
			mAccessoryCatalogueTabel
					.setVisibleRowCount(TABLE_VISIBLE_ROW_COUNT);

		}

		return mAccessoryCatalogueTabel;
	}

	/**
	 * テーブルモデル取得
	 * @return テーブルモデル
	 */
	public AccessoryCatalogueTabelModel getTableModel() {
		if (mTableModel == null) {
			this.mTableModel = new AccessoryCatalogueTabelModel();

			// Columns are added in declaration order, each named by its resource key, so the model
			// gets six columns and the first is named word.Type.
			for (int i = 0; i < getTableDefaultInfo().getColumnDataCount(); i++) {
				mTableModel
						.addColumn(getTableDefaultInfo().getColumnData(i)
								.getName());
			}
		}
		return mTableModel;
	}

	/**
	 * テーブルに関するデフォルト情報を取得する。
	 * @return テーブルデフォルト情報
	 */
	public TableDefaultInfo getTableDefaultInfo() {

		if (mTableDefInfo == null) {
			// All six columns are resizable, and their initial widths of 120, 130, 50, 55, 40 and
			// 50 add up to 445.
			mTableDefInfo = new TableDefaultInfo("AccessoryCatalogueTabelModel");
			mTableDefInfo.addColumnData("word.Type", // 種類
					120, // 初期表示サイズ
					true, // サイズ可変
					new DefaultTableRendererEx(), // Renderer
					null);

			mTableDefInfo.addColumnData("word.FileName", // ファイル名
					130, // 初期表示サイズ
					true, // サイズ可変
					new DefaultTableRendererEx(), // Renderer
					null);

			mTableDefInfo.addColumnData("word.Layer", // レイヤー
					50, // 初期表示サイズ
					true, // サイズ可変
					new DefaultTableRendererEx(), // Renderer
					null);

			mTableDefInfo.addColumnData("word.RefAnchor", // 基準アンカー
					55, // 初期表示サイズ
					true, // サイズ可変
					new DefaultTableRendererEx(), // Renderer
					null);

			mTableDefInfo.addColumnData("word.foldNumber", // 折り数
					40, // 初期表示サイズ
					true, // サイズ可変
					new DefaultTableRendererEx(), // Renderer
					null);

			mTableDefInfo.addColumnData("word.PlaceSetting", // 配置設定
					50, // 初期表示サイズ
					true, // サイズ可変
					new DefaultTableRendererEx(), // Renderer
					null);

			// The sort column is named by resource key, so it must match a key given to
			// addColumnData.
			mTableDefInfo.setSortColumnName("word.Type"); // 初期ソートカラム名
			mTableDefInfo.setAscending(true); // 初期昇順フラグ
		}
		return mTableDefInfo;
	}

	/** 本紙編集追加用ツールバーを取得する。 **/
	public AccessoryEditToolBarManager getAccessoryEditToolBarManager() {
		if (mAccessoryEditToolBarManager == null) {
			// This is kept as one instance, so the enable and disable calls from
			// AccessoryEditManager reach the same actions that the tool bar and popup menu use.
			mAccessoryEditToolBarManager = new AccessoryEditToolBarManager();
		}
		return mAccessoryEditToolBarManager;
	}

	/** 言語リソースを取得する。 * */
	private LangResource getLangResource() {
		return LangResourceHolder
				.getResource("/feature/imposition/imposition.res");
	}
}
