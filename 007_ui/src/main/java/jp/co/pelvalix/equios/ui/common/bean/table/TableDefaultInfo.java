/*
 * Plain holder for a table's defaults: column definitions kept in the order they are added, the
 * initial sort column name and direction, the border flag, and two lists of column names. Nothing
 * is checked; values are stored and returned as given.
 */
package jp.co.pelvalix.equios.ui.common.bean.table;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.table.TableCellRenderer;

/**
 * テーブルのデフォルト情報(カラム定義、初期ソート、ボーダー表示)を保持するクラスです.<br>
 * 保存名はユーザごとのGUI設定にテーブルの状態を保存する際のキーになります.
 */
public class TableDefaultInfo {

	/** 保存名 */
	private String mSaveTableName;

	/** カラム定義 */
	private List<ColumnData> mColumnDataList = new ArrayList<ColumnData>();

	/** 初期ソートカラム名 */
	private String mSortColumnName;

	/** 初期昇順フラグ */
	private boolean mAscending = true;

	/** 縞模様の表示 */
	private boolean mBorderOn = true;

	/** 位置固定のカラム名 */
	private String[] mFixedPositionColumns;

	/** 表示非表示切替メニューに含めないカラム名 */
	private String[] mFixedShowColumns;

	/**
	 * コンストラクタ
	 * @param saveTableName 保存名
	 */
	public TableDefaultInfo(String saveTableName) {
		mSaveTableName = saveTableName;
	}

	/**
	 * カラム定義を追加します
	 * @param name カラム名(言語リソースのキー)
	 * @param width 初期表示幅
	 * @param visible 初期表示するか
	 * @param renderer セルレンダラー(null可)
	 * @param comparator ソート用のComparator(null可)
	 */
	public void addColumnData(String name, int width, boolean visible,
			TableCellRenderer renderer, Comparator<?> comparator) {
		// Adds are not checked for duplicate names. The index that getColumnData takes follows the
		// order of these calls.
		mColumnDataList.add(new ColumnData(name, width, visible, renderer, comparator));
	}

	/**
	 * カラム定義の数を返します
	 * @return カラム定義の数
	 */
	public int getColumnDataCount() {
		return mColumnDataList.size();
	}

	/**
	 * カラム定義を返します
	 * @param index インデックス
	 * @return カラム定義
	 */
	public ColumnData getColumnData(int index) {
		// An index outside 0 to getColumnDataCount() - 1 throws IndexOutOfBoundsException from the
		// list.
		return mColumnDataList.get(index);
	}

	public String getSaveTableName() {
		return mSaveTableName;
	}

	/**
	 * Null until set. Ascending and the border flag both start as true.
	 */
	public String getSortColumnName() {
		return mSortColumnName;
	}

	public void setSortColumnName(String sortColumnName) {
		mSortColumnName = sortColumnName;
	}

	public boolean isAscending() {
		return mAscending;
	}

	public void setAscending(boolean ascending) {
		mAscending = ascending;
	}

	public boolean isBorderOn() {
		return mBorderOn;
	}

	public void setBorderOn(boolean borderOn) {
		mBorderOn = borderOn;
	}

	/**
	 * Returns the stored array itself, so changes made by the caller show here. Both name arrays
	 * stay null until set.
	 */
	public String[] getFixedPositonColumns() {
		return mFixedPositionColumns;
	}

	public void setFixedPositionColumns(String[] columns) {
		mFixedPositionColumns = columns;
	}

	public String[] getFixedShowColumns() {
		return mFixedShowColumns;
	}

	public void setFixedShowColumns(String[] columns) {
		mFixedShowColumns = columns;
	}

	/**
	 * カラム定義です.
	 */
	public static class ColumnData {
		/**
		 * ColumnData has no setters and a package-private constructor, so definitions are made
		 * through addColumnData or elsewhere in this package.
		 */
		private String mName;
		private int mWidth;
		private boolean mVisible;
		private TableCellRenderer mRenderer;
		private Comparator<?> mComparator;

		ColumnData(String name, int width, boolean visible, TableCellRenderer renderer, Comparator<?> comparator) {
			mName = name;
			mWidth = width;
			mVisible = visible;
			mRenderer = renderer;
			mComparator = comparator;
		}

		public String getName() {
			return mName;
		}

		public int getWidth() {
			return mWidth;
		}

		public boolean isVisible() {
			return mVisible;
		}

		/**
		 * The renderer and comparator may be null, as addColumnData allows.
		 */
		public TableCellRenderer getRenderer() {
			return mRenderer;
		}

		public Comparator<?> getComparator() {
			return mComparator;
		}
	}
}
