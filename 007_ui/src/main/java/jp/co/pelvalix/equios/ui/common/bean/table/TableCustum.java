/*
 * Applies saved and default settings to a SwingX table and writes the user's changes back to the
 * properties store, keyed by the save table name from TableDefaultInfo. init runs initColumn,
 * which hands the default names and widths to the store, moves columns into the saved name order
 * and then calls load to apply widths, renderers, comparators, visibility and sort order. init
 * then sets striping, selection colors and the column control button. store reads the sort, the
 * visible names and every column's name and width back into the same entries.
 * ColumnControlButtonEx is the column menu, with labels looked up in the resource and fixed-show
 * columns left out.
 */
package jp.co.pelvalix.equios.ui.common.bean.table;

import java.awt.Color;
import java.util.Arrays;
import java.util.List;

import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.table.TableColumn;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.util.comparator.XPStringComparator;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIProperties;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.JXTreeTable;
import org.jdesktop.swingx.action.ActionContainerFactory;
import org.jdesktop.swingx.decorator.CompoundHighlighter;
import org.jdesktop.swingx.decorator.Highlighter;
import org.jdesktop.swingx.decorator.HighlighterFactory;
import org.jdesktop.swingx.decorator.SortOrder;
import org.jdesktop.swingx.table.ColumnControlButton;
import org.jdesktop.swingx.table.ColumnControlPopup;
import org.jdesktop.swingx.table.TableColumnExt;

/**
 * テーブルをカスタマイズするクラスです.
 *
 */
public class TableCustum {

	/**
	 * With auto resize off, columns keep the widths load gives them instead of being stretched to
	 * the viewport.
	 */
	static final int RESIZEMODE = JXTable.AUTO_RESIZE_OFF;

	/** 奇数行の背景色 */
	public static final Color ROWCOL_ODD = Color.WHITE;

	/** 偶数行の背景色 */
	public static final Color ROWCOL_EVEN = new Color(245, 245, 245);

	/** 選択行（Focus時）の背景色 */
	public static final Color SELECTED_BG = new Color(66, 132, 240);

	/** 選択行（UnFocus時）の背景色 */
	public static final Color SELECTED_UNFOCUS_BG = new Color(198, 228, 255);

	/** 選択行の文字色 */
	public static final Color SELECTED_FR = Color.WHITE;

	/**
	 * These three come only from the constructor and are read through the getters by every other
	 * method, including the inner button class.
	 */
	private GUIProperties m_properties = null;
	private TableDefaultInfo m_defTbinfo = null;
	private LangResource m_resource = null;

	private JXTable mTable = null;

	/**
	 * Starts on; store turns it off while it shows and hides columns and then restores the value
	 * it found, so code reading IsFilterFlushOn sees false during that work.
	 */
	private boolean mIsFilterFlushOn = true;

	/**
	 * コンストラクタ
	 * @param table カスタマイズするテーブル
	 * @param prop プロパティーファイル情報
	 * @param binfo デフォルトのテーブル情報
	 * @param resource リソース
	 */
	public TableCustum(JXTable table, GUIProperties prop, TableDefaultInfo binfo, LangResource resource) {
		mTable = table;
		m_properties = prop;
		m_defTbinfo = binfo;
		m_resource = resource;
	}

	/**
	 * テーブルを返します
	 * @return テーブル
	 */
	public JXTable getTable() {
		return mTable;
	}

	/**
	 * デフォルトのテーブル情報を返します
	 * @return デフォルトのテーブル情報
	 */
	public TableDefaultInfo getDefTableinfo() {
		return m_defTbinfo;
	}

	/**
	 * プロパティーファイル情報を返します
	 * @return プロパティーファイル情報
	 */
	public GUIProperties getProperties() {
		return m_properties;
	}

	/**
	 * リソース情報を返します
	 * @return リソース情報
	 */
	public LangResource getResource() {
		return m_resource;
	}


	/**
	 * 位置固定のカラムかの判定をします。
	 * @param column TableColumn
	 * @return 位置固定のカラムの場合はtrue、移動可能な場合はfalse
	 */
	public boolean isFixedPositionColumn(TableColumn column) {
		// A null array means no column is fixed, so false is returned.
		String[] fixedPositonColumns = getDefTableinfo().getFixedPositonColumns();

		//固定特定カラム名と一致する場合は移動不可
		if (fixedPositonColumns != null) {
			for (int ii = 0; ii < fixedPositonColumns.length; ii++) {
				// The header is compared by value, so an equal name from any source matches.
				if (column.getHeaderValue() == fixedPositonColumns[ii]
						|| (column.getHeaderValue() != null && column.getHeaderValue().equals(fixedPositonColumns[ii]))) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * 列カスタマイズボタン（テーブル右上の表示項目変更ボタン）の表示を優先設定項目に更新
	 * 現在の設定項目に切替え後に実行すること
	 */
	public void UpdateColumnControlButton()
	{
        // A fresh button builds its menu again against the current columns and the current
        // fixed-show list.
        this.getTable().setColumnControl(new ColumnControlButtonEx());
	}

	/**
	 * 列固定機能利用時用のフラグが設定されているかを判定します
	 * @return true:フラグON
	 */
	public boolean IsFilterFlushOn()
	{
		return mIsFilterFlushOn;
	}
	/**
	 * 列固定機能利用時用の本機能のオンオフを設定します
	 * @param b true:ONにする、false:OFFにする。
	 */
	public void SetFilterFlushOn(boolean b)
	{
		mIsFilterFlushOn = b;
	}

	/**
	 * 初期処理です.<br/>
	 * TableCellRender、Comparator、SortOrderの設定をします<br/>
	 * 保存されたデータがあればそれを反映させます
	 */
	protected void init() {

		// Column order, widths and visibility are settled first, so the striping and the column
		// control below work on the final column set.
		initColumn();
		setHighlighter();

		//Table modeの設定
		getTable().setAutoResizeMode(RESIZEMODE);

		//テーブルの編集機能は使えないようにする
		getTable().setEditable(false);

		//列カスタマイズ設定を指定する
		getTable().setColumnControlVisible(true);
		// Built after the control is made visible; the inner class needs this TableCustum to reach
		// the table, the resource and the default info.
		getTable().setColumnControl(new ColumnControlButtonEx());

		//横線を非表示、縦線を表示にする
		getTable().setShowGrid(false, true);
		//選択行の色を変更する。
		getTable().setSelectionBackground(SELECTED_BG);		//フォーカスあり時の背景色
		getTable().setSelectionForeground(SELECTED_FR);		//フォーカスあり時の文字色

	}


	/**
	 * 変更したテーブルの情報を保存します.<br/><br/>
	 * （保存内容）<br/>・ソート順<br/>・カラム名<br/>・カラム幅<br/>・表示中のカラム名
	 * @param table 保存するテーブル
	 */
	protected void store(JXTable table) {
		String saveTableName = getDefTableinfo().getSaveTableName();
		// The caller's flag value is kept here so it can be restored at the end.
		boolean bFilterOn = IsFilterFlushOn();
		SetFilterFlushOn(false);

		// ソート順の保存
		if ((table instanceof JXTreeTable) && (((JXTreeTable) table).getTreeTableModel() instanceof SortableTreeTableModel)) {
			SortableTreeTableModel treeModel = (SortableTreeTableModel) ((JXTreeTable) table).getTreeTableModel();
			int column = treeModel.getSortColumnIndex();
			// The model reports a model index; it is converted to a view index before the header
			// name is read. Nothing is saved when the sort column is not in the view.
			int viewColumn = table.convertColumnIndexToView(column);
			if (viewColumn >= 0) {
				TableColumn tableColumn = table.getColumn(viewColumn);
				String sortColumn = (String) tableColumn.getHeaderValue();
				getProperties().setSortColumn(saveTableName, sortColumn);
				getProperties().setSortAscending(saveTableName, treeModel.getSortOrder().isAscending());
			}
		} else {
			// A null sorted column means the table is unsorted, and no sort entries are written.
			TableColumn sortedColumn = table.getSortedColumn();
			if (sortedColumn != null) {
				String sortColumn = (String)sortedColumn.getHeaderValue();
				getProperties().setSortColumn(saveTableName, sortColumn);
				SortOrder order = table.getSortOrder(sortedColumn.getHeaderValue());
				getProperties().setSortAscending(saveTableName, order.isAscending());
			}
		}

		// 表示しているカラム名称
		int size = table.getColumnCount();
		String[] vColumn = new String[size];
		for (int i = 0; i < vColumn.length; i++) {
			String column = table.getColumnName(i);
			vColumn[i] = column;
		}

		// 全カラムを表示
		int tempSize = table.getColumnCount(true);
		List<TableColumn> vExists = table.getColumns(true);
		for(int i=0; i<tempSize; i++){
			TableColumnExt cen = (TableColumnExt)vExists.get(i);
			cen.setVisible(true);
		}

		// 一時配列に保存...全カラム
		String[] vDefColumn = new String[tempSize];
		// Names and widths are filled in parallel, so load can later apply widths[i] to the column
		// placed at position i by the saved name order. Example: columns A, B and a hidden C give
		// three names and three widths here, while vColumn stays A, B.
		int[] vDefWidth = new int[tempSize];
		for (int i = 0; i < tempSize; i++ ) {
			vDefColumn[i] = table.getColumnName(i);
			int width = table.getColumn(i).getPreferredWidth();
			vDefWidth[i] = width;
		}

		//一旦全カラムを非表示にし、元々表示していたカラムのみ再表示する
		for(int i=table.getColumnCount()-1; 0<=i; i--){
			table.getColumnExt(i).setVisible(false);
		}
		// Only the names that were visible at entry are shown again; lookup by identifier returns
		// null when no column matches, and such names are skipped.
		for(int i=0; i<vColumn.length; i++){
			TableColumnExt cen = table.getColumnExt(vColumn[i]);
			if(cen != null){
				table.getColumnExt(vColumn[i]).setVisible(true);
			}
		}
		getProperties().setColumnName(saveTableName, vDefColumn);
		getProperties().setColumnWidth(saveTableName, vDefWidth);
		getProperties().setVisibleColumn(saveTableName, vColumn);

		// Puts back the flag value captured at entry.
		SetFilterFlushOn(bFilterOn);
	}

	/**
	 * カラムを検索します<br/>
	 * 保存されたデータがあればそれに従い移動します<br/><br/>
	 * （操作内容）<br/>・カラムの移動<br/>・カラムの表示設定など（CellRender・表示幅）<br/>・ソート順<br/>
	 */
	private void initColumn() {
		// The default column list gives one name and width per column, used as defaults for the
		// saved entries.
		int size = getDefTableinfo().getColumnDataCount();
		String[] arrColumnName = new String[size];
		int[] arrColumnWidth = new int[size];

		// もし全体カラム設定が終わっていない場合、デフォルト設定を入れる
		for (int i = 0; i < size; i++) {
			arrColumnName[i] = getDefTableinfo().getColumnData(i).getName();
			arrColumnWidth[i] = getDefTableinfo().getColumnData(i).getWidth();
		}
		// Called before the saved names are read, so the store has default entries to fall back on
		// for this save name.
		getProperties().initDefaultColumnData(getDefTableinfo().getSaveTableName(), arrColumnName, arrColumnWidth);

		// ProperryFile のカラム順序にテーブルのカラムを移動
		String saveTableName = getDefTableinfo().getSaveTableName();
		String[] saveColStr = getProperties().getColumnName(saveTableName);
		// Each saved name is moved to position i in turn. Example: view A, B, C with saved C, A,
		// B: C is found at 2 and moved to 0, giving C, A, B; A and B are then already in place.
		for (int i = 0; i < saveColStr.length; i++) {
			String name = saveColStr[i];
			// 移動元のインデックスを求める
			int moveInt = 0;//indexを初期化。
			for (int index = 0; index < getTable().getColumnCount(); index++) {
				if (getTable().getColumnName(index).equals(name)) {
					moveInt = index;
					break;
				}
			}

			getTable().moveColumn(moveInt, i);
		}

		// Runs after the reordering because saved widths are applied by view position in the saved
		// name order.
		load();

	}

	/**
	 * Highlighterを設定します
	 */
	private void setHighlighter() {
		CompoundHighlighter hl = new CompoundHighlighter();

		// Only the alternating white and light gray striping is ever added, and only when the
		// default info has the border flag on.
		if (getDefTableinfo().isBorderOn()) {
			hl.addHighlighter(HighlighterFactory
					.createAlternateStriping(ROWCOL_ODD, ROWCOL_EVEN));
		}

		// When nothing was added the table's existing highlighters are left as they are.
		if (0 < hl.getHighlighters().length) {
			getTable().setHighlighters(new Highlighter[]{hl});
		}
	}

	/**
	 * 保存されているデータを読み込みます.
	 */
	private void load() {
		String saveTableName = getDefTableinfo().getSaveTableName();

		// 表示幅
		int[] widths = getProperties().getColumnWidth(saveTableName);
		// The saved width array must not be longer than the visible column count; setting both the
		// preferred and the current width makes the width take effect at once as well as in later
		// layouts.
		for (int i = 0; i < widths.length; i++) {
			getTable().getColumn(i).setPreferredWidth(widths[i]);
			getTable().getColumn(i).setWidth(widths[i]);
		}


		// デフォルトの設定を入れる
		int n = getDefTableinfo().getColumnDataCount();
		for (int i = 0; i < n; i++) {
			TableDefaultInfo.ColumnData c = getDefTableinfo().getColumnData(i);

			// カラムを見つける
			int index = 0;
			for (int j = 0; j < getTable().getColumnCount(); j++) {
				if (c.getName().equals(getTable().getColumn(j).getHeaderValue())) {
					index = j;
					break;
				}
			}

			TableColumnExt tce = getTable().getColumnExt(index);

			// CellRendererの設定
			if (c.getRenderer() != null) {
				tce.setCellRenderer(c.getRenderer());
			}

			//Comparatorの設定
			if (c.getComparator() != null) {
				// A comparator from the default info wins; any column without one sorts with
				// XPStringComparator.
				tce.setComparator(c.getComparator());
			}
			else{
				tce.setComparator(new XPStringComparator());
			}
		}

		// カラムヘッダーに新しいRendererを設定設定
		for (int i = 0; i < getTable().getColumnCount(); i++) {
			// Each visible column gets its own header renderer built with the language resource.
			getTable().getColumn(i).setHeaderRenderer(new TableHeaderrRenderer(getResource()));
		}

		//表示が許可されていないカラムを非表示にする
		List<String> asList = Arrays.asList(getProperties().getNewColumnName(saveTableName));
		// Runs downward for the same index-shift reason as in store; a column whose identifier
		// (the header value when no identifier is set) is missing from the allowed name list is
		// hidden.
		for(int i=getTable().getColumnCount()-1; 0<=i; i--){
			TableColumnExt exl = getTable().getColumnExt(i);
			boolean bExists = asList.contains(exl.getIdentifier());
			if(bExists == false){
				exl.setVisible(false);
			}
		}

		//全収集漏れがある場合の対策
		try {
			// Saved visible names are shown again; names with no matching column are skipped.
			String[] visValue= getProperties().getVisibleColumn(saveTableName);
			for (int i = 0; i < visValue.length; i++) {
				TableColumnExt cen = getTable().getColumnExt(visValue[i]);
				if (cen != null){
					cen.setVisible(true);
				}
			}
		} catch (Exception e) {
			//保存ファイルの定義と、デフォルトの定義の差分は表示しないようにする。Propertiesファイルはあくまで保存ファイルであり、表示制御はデフォルトの定義となる。
			String[] arrColumnName = getProperties().getColumnName(saveTableName);
			for (int i = 0; i < arrColumnName.length; i++) {
				String name = arrColumnName[i];	//保存ファイルより取得したカラム名
				TableColumnExt cen = getTable().getColumnExt(name);
				if (cen != null){
					//デフォルトの表示定義で表示となっている項目のみ表示する
					for (int j = 0; j < getDefTableinfo().getColumnDataCount(); j++) {
						if(name.equals(getDefTableinfo().getColumnData(j).getName())
								&& getDefTableinfo().getColumnData(j).isVisible()){
							cen.setVisible(true);
						}
					}
				}
			}
		}

		// SortOrderを設定する
		String sortColumn = getProperties().getSortColumn(saveTableName, getDefTableinfo().getSortColumnName());
		if (sortColumn != null) {
			if (!(getTable() instanceof JXTreeTable) ||
					!(((JXTreeTable) getTable()).getTreeTableModel() instanceof SortableTreeTableModel)) {

				// ソート対象のカラムを見つける
				int index = 0;
				for (int i = 0; i < getTable().getColumnCount(); i++) {
					if (sortColumn.equals(getTable().getColumn(i).getHeaderValue())) {
						index = i;
						break;
					}
				}

				// The toggle puts the column into sorted state, and setSortOrder then fixes the
				// saved direction, defaulting to the default info's ascending flag, whatever
				// direction the toggle chose.
				getTable().toggleSortOrder(index);
				SortOrder order = getProperties().getSortAscending(saveTableName, getDefTableinfo().isAscending()) ?
						SortOrder.ASCENDING : SortOrder.DESCENDING;
				getTable().setSortOrder(index, order);
			} else {
				SortableTreeTableModel treeModel = (SortableTreeTableModel) ((JXTreeTable) getTable()).getTreeTableModel();
				SortOrder order = getProperties().getSortAscending(saveTableName, getDefTableinfo().isAscending()) ?
						SortOrder.ASCENDING : SortOrder.DESCENDING;
				// A sortable tree table model is sorted by the model itself, by column name,
				// instead of through the table.
				treeModel.setSortOptions(sortColumn, order);
			}
		}

	}

	/**
	 * 列カスタマイズボタンです.
	 * @see {@link ColumnControlButton}
	 *
	 */
	public class ColumnControlButtonEx extends ColumnControlButton{

		  /**
		   * コンストラクタ
		   */
		  public ColumnControlButtonEx(){
			  // Refers to the enclosing instance's table, so this button can only be created from
			  // a TableCustum.
			  super(TableCustum.this.getTable());
		  }

		  /*
		   * ColumnControlPopupのサブクラスを返します
		   * (overrideのため)
		   */
		  protected ColumnControlPopup createColumnControlPopup(){



			  // The menu items are built from the same actions as usual, only their labels differ.
			  return new DefaultColumnControlPopup(){

				  /**
				   * メニュー欄に項目を追加する
				   * (overrideのため)
				   * @param actions アクションリスト
				   */
				  protected void addItems(List<? extends Action> actions){
					  ActionContainerFactory fac = new ActionContainerFactory(null);
					  for (Action a : actions) {
						  JMenuItem ite = fac.createMenuItem(a);
						  // The item's text is used as a resource key, and the looked-up value
						  // replaces it.
						  ite.setText(getResource().getProperty(ite.getText()));
						  this.addItem(ite);
					  }

				  }
			  };
		  }

		  /*
		   * 追加のアクション項目はメニュー欄に追加しない
		   * (override)
		   * @see org.jdesktop.swingx.table.ColumnControlButton#addAdditionalActionItems()
		   */
		  protected void addAdditionalActionItems() {

		    // override to not add any additional stuff.
		    // hide the default actions displayed in the column control
		    // context menu

		  }

		  /*
		   * 表示非表示切替メニューの項目を作成する
		   * メニューに含めないカラムの場合はnullを返す
		   * (override)
		   */
		  @Override
		  protected ColumnControlButton.ColumnVisibilityAction createColumnVisibilityAction(
				  TableColumn column)
		  {
			  // Returning null means the column gets no show or hide entry in the menu.
			  if(isShowMenu(column)){
				  return super.createColumnVisibilityAction(column);
			  }
			  return null;
		  }

		  /**
		   * カラムが非表示項目の設定メニュー項目に含めて良いか判定
		   * @param column 判定対象カラム
		   * @return true:表示する、false:表示しない
		   */
		  private boolean isShowMenu(TableColumn column){
			  // Despite the local name, these are the columns whose visibility the user may not
			  // change; each listed column is matched by header value.
			  String[] showNotColumns = getDefTableinfo().getFixedShowColumns();
			  if(showNotColumns != null)
			  {
				  for (int i=0; i<showNotColumns.length; i++)
				  {
					  // A column's header value must be non-null here whenever the fixed-show list
					  // is set.
					  if(column.getHeaderValue().equals(showNotColumns[i]))
					  {
						  return false;
					  }
				  }
			  }
			  return true;
		  }
	}
}
