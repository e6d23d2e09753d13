/*
 * Stores GUI state such as window size and location, splitter positions, table columns, sort order
 * and selections as PropertiesEx entries, each key formed from a caller name plus a fixed suffix.
 * For a table, initDefaultColumnData must run first for its key: it merges the caller's current
 * columns with the saved names and widths, caches the result in m_ColumnData and writes it back.
 * Until then getColumnName, getColumnWidth and the sort and visible-column getters throw
 * IllegalArgumentException for that key. store delegates to PropertiesEx and is what GUIPropHolder
 * calls to write files.
 */
package jp.co.pelvalix.equios.ui.common.util.guiproperties;

import java.awt.Dimension;
import java.awt.Point;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import jp.co.pelvalix.equios.ui.common.util.PropertiesEx;

/**
 * ＧＵＩ関連プロパティのラッパー
 *
 */
public class GUIProperties extends PropertiesEx{
	private static final String KEY_WINDOW_SIZE = "windowSize";
	private static final String KEY_WINDOW_LOCATION = "windowLocation";
	private static final String KEY_SEPARATOR_LOCATION = ".separatorLocation";
	private static String NEW_COLUMN_NAME = ".newColumnName";
	private static String COLUMN_NAME = ".columnName";
	private static String COLUMN_WIDTH = ".columnWidth";
	private static String COLUMN_SORT_COLUMN = ".sortColumn";
	private static String COLUMN_SORT_ASCENDING = ".sortIsAscending";
	private static String COLUMN_VISIBLE_COLUMN = ".visibleColumn";
	/** 選択状態 */
	private static final String KEY_SELECTED = ".selected";
	private static final String KEY_SELECTED_TABLE_PANEL_NAME = "selectedPanelName";
	private static final String KEY_SELECTED_OTHER_ACCESSORY_MARK_TYPE = "OtherAccessory.selectedMark";

	/**
	 * Merged columns per table key, filled only by initDefaultColumnData; the column getters use
	 * it to require that call first.
	 */
	private HashMap<String, ColumnData[]> m_ColumnData = new HashMap<>();

	/**
	 * Package-private: outside this package, instances are obtained through GUIPropHolder.
	 */
	GUIProperties(String filename) {
		super(filename);
	}

	/**
	 * Parallel arrays: columnWidth needs at least columnName.length entries. Saved names and
	 * widths are read and paired; if the read throws IllegalArgumentException, or there are fewer
	 * saved names than saved widths, the defaults stand in. The merged list is cached and its
	 * names and widths are written back.
	 */
	public void initDefaultColumnData(String keyName, String[] columnName, int[] columnWidth) {
		ColumnData[] defaultColumnData = new ColumnData[columnName.length];
		for (int i = 0; i < columnName.length; i++) {
			defaultColumnData[i] = new ColumnData(columnName[i], columnWidth[i]);
		}
		ColumnData[] savedColumnData;
		try {
			String[] names = getPropertyStringArray(keyName+COLUMN_NAME);
			int[] widths = getPropertyIntArray(keyName+COLUMN_WIDTH);
			// Sized by the widths, so a names array shorter than widths throws
			// ArrayIndexOutOfBoundsException and falls back to defaults, while extra names are
			// ignored.
			savedColumnData = new ColumnData[widths.length];
			for (int i = 0; i < widths.length; i++) {
				savedColumnData[i] = new ColumnData(names[i], widths[i]);
			}

			// 新しく追加されたカラム名を保存
			String[] newColumnName = calcNewColumnNames(columnName, names);
			// Records current names absent from the saved list, e.g. current [A,B,C] and saved
			// [A,C] store [B]; when no names were saved, all current names count as new.
			this.setNewColumnName(keyName, newColumnName);

		} catch (IllegalArgumentException e) {
			// No new-column entry is written on this path, so any earlier one stays as it was.
			savedColumnData = defaultColumnData;
		} catch (ArrayIndexOutOfBoundsException e) {
			// データ不整合の場合も考慮する
			savedColumnData = defaultColumnData;
		}

		// 現状のカラムデータと保存しているカラムデータの共通項を取る
		ColumnData[] realColumnData = mergeColumnData( defaultColumnData, savedColumnData);

		// Cached before the write-back so the getters and the stored entries agree on order and
		// widths.
		this.m_ColumnData.put(keyName, realColumnData);
		// カラム名を保存
		this.setColumnName(keyName, getColumnNames(realColumnData));
		// カラム幅を保存
		this.setColumnWidth(keyName, getColumnWidth(realColumnData));
	}

	/**
	 * ウインドウサイズを取得する
	 *
	 * @param def デフォルトのサイズ
	 * @return ウインドウサイズ
	 */
	public Dimension getWindowSize(Dimension def){
		Dimension dim = getPropertyDimension(KEY_WINDOW_SIZE, def);
		return dim;
	}
	/**
	 * ウインドウ位置を取得する
	 *
	 * @param def デフォルトの位置
	 * @return windowロケーション
	 */
	public Point getWindowLocation(Point def) {
		Point point = getPropertyPoint(KEY_WINDOW_LOCATION, def);
		return point;
	}

	/**
	 * セパレータの位置を取得する
	 *
	 * @param keyName キー名
	 * @return セパレータの位置
	 */
	public int getSeparatorLocation(String keyName, int def){
		// Stored as keyName + ".separatorLocation", the same key setSeparatorLocation writes.
		keyName += KEY_SEPARATOR_LOCATION;
		return getPropertyInt(keyName, def);
	}

	public String[] getColumnName(String keyName) {
		ColumnData[] columnData = this.m_ColumnData.get(keyName);
		if (columnData == null) {
			// initDefaultColumnData has not run for this key.
			throw new IllegalArgumentException();
		}
		return getColumnNames(columnData);
	}

	public String[] getNewColumnName(String keyName) {
		try {
			// An IllegalArgumentException from the read yields an empty array instead of reaching
			// the caller.
			String[] columnNames = getPropertyStringArray(keyName+NEW_COLUMN_NAME);
			return columnNames;
		} catch (IllegalArgumentException e) {
			return new String[0];
		}
	}

	public int[] getColumnWidth(String keyName) {
		ColumnData[] columnData = this.m_ColumnData.get(keyName);
		if (columnData == null) {
			throw new IllegalArgumentException();
		}
		return getColumnWidth(columnData);
	}

	/**
	 * ソートカラムを取得する
	 *
	 * @param keyName キー名
	 * @return ソートカラム
	 */
	public String getSortColumn(String keyName, String def){
		ColumnData[] columnData = this.m_ColumnData.get(keyName);
		if (columnData == null) {
			// Only the column cache is checked; the sort column itself is read from the
			// properties, falling back to def.
			throw new IllegalArgumentException();
		}
		keyName += COLUMN_SORT_COLUMN;
		return getPropertyString(keyName, def);
	}

	/**
	 * ソート状態を取得する
	 *
	 * @param keyName キー名
	 * @return 昇順かどうか
	 */
	public boolean getSortAscending(String keyName, boolean def){
		ColumnData[] columnData = this.m_ColumnData.get(keyName);
		if (columnData == null) {
			throw new IllegalArgumentException();
		}
		keyName += COLUMN_SORT_ASCENDING;
		return getPropertyBoolean(keyName, def);
	}

	/**
	 * 表示カラムを取得する
	 *
	 * @param keyName キー名
	 * @return 表示カラム
	 */
	public String[] getVisibleColumn(String keyName){
		ColumnData[] columnData = this.m_ColumnData.get(keyName);
		if (columnData == null) {
			throw new IllegalArgumentException();
		}
		keyName += COLUMN_VISIBLE_COLUMN;
		// No default value here, so whatever getPropertyStringArray does for a missing key reaches
		// the caller.
		return getPropertyStringArray(keyName);
	}

	/**
	 * 選択状態を取得する
	 *
	 * @param keyName キー名
	 * @return 選択
	 */
	public boolean getSelected(String keyName, boolean def){
		keyName += KEY_SELECTED;
		return getPropertyBoolean(keyName, def);
	}
	/**
	 * 現在選択されているコンボアイテムを取得する
	 *
	 * @param keyName キー名
	 * @return 選択するデータ
	 */
	public String getSelectedItemValue(String keyName, String def){
		// Uses keyName unchanged, with no suffix; selectedItemValue writes the same key.
		return getPropertyString(keyName, def);
	}
	/**
	 * 現在選択されているテーブルパネルの名前
	 *
	 * @param def 古いプロパティにキーが無かった場合のデフォルト値
	 * @return 選択タブのパネル名
	 */
	public String getSelectedTablePanelName(String def) {
		return getPropertyString(KEY_SELECTED_TABLE_PANEL_NAME, def);
	}

	public String getSelectedOtherAccessoryMarkType(String def) {
		return getPropertyString(KEY_SELECTED_OTHER_ACCESSORY_MARK_TYPE, def);
	}
	/**
	 * ウインドウサイズを保存する
	 *
	 * @param windowSize ウインドウサイズ
	 */
	public void setWindowSize(Dimension windowSize){
		setProperty(KEY_WINDOW_SIZE, windowSize);
	}
	public void setWindowLocation(Point windowLocation){
		setProperty(KEY_WINDOW_LOCATION, windowLocation);
	}
	/**
	 * セパレータの位置を保存する
	 *
	 * @param keyName キー名
	 * @param location セパレータの位置
	 */
	public void setSeparatorLocation(String keyName, int location){
		// Same composed key that getSeparatorLocation reads, so the value round-trips.
		keyName += KEY_SEPARATOR_LOCATION;
		setProperty(keyName, location);
	}

	public void setColumnName(String keyName, String[] columnName) {
		keyName += COLUMN_NAME;
		setProperty(keyName, columnName);
	}
	public void setNewColumnName(String keyName, String[] newColumnName) {
		keyName += NEW_COLUMN_NAME;
		setProperty(keyName, newColumnName);
	}
	/**
	 * カラム幅を保存する
	 *
	 * @param keyName キー名
	 * @param columnWidth カラム幅
	 */
	public void setColumnWidth(String keyName, int[] columnWidth){
		keyName += COLUMN_WIDTH;
		setProperty(keyName, columnWidth);
	}
	/**
	 * ソートカラムを保存する
	 *
	 * @param keyName キー名
	 * @param Column カラム
	 */
	public void setSortColumn(String keyName, String Column){
		keyName += COLUMN_SORT_COLUMN;
		setProperty(keyName, Column);
	}
	/**
	 * ソート状態を保存する
	 *
	 * @param keyName キー名
	 * @param SortAscending 設定値
	 */
	public void setSortAscending(String keyName, boolean SortAscending){
		keyName += COLUMN_SORT_ASCENDING;
		setProperty(keyName, SortAscending);
	}
	/**
	 * 表示・非表示状態を保存する
	 *
	 * @param keyName キー名
	 * @param visibleColumn 表示カラム
	 */
	public void setVisibleColumn(String keyName, String[] visibleColumn){
		keyName += COLUMN_VISIBLE_COLUMN;
		setProperty(keyName, visibleColumn);
	}
	/**
	 * 選択状態を保存する
	 *
	 * @param key キー名
	 * @param selected 選択
	 */
	public void setSelected(String key, boolean selected){
		// Same composed key that getSelected reads.
		setProperty(key + KEY_SELECTED, selected);
	}
	public void selectedItemValue(String key, String value){
		setProperty(key, value);
	}

	/**
	 * Writes the key read by getSelectedTablePanelName.
	 */
	public void setSelectedTalbePanelName(String name) {
		setProperty(KEY_SELECTED_TABLE_PANEL_NAME, name);
	}
	public void setSelectedOtherAccessoryMarkType(String markType) {
		setProperty(KEY_SELECTED_OTHER_ACCESSORY_MARK_TYPE, markType);
	}
	@Override
	protected void store(int sort) {
		// Delegates to PropertiesEx; GUIPropHolder's dummy instance overrides this again to do
		// nothing.
		super.store(sort);
	}
	/**
	 * defaultとloadedのマージ
	 * 共通要素とdefaultにしかないもので区分する
	 * @param defaultData デフォルトカラムデータ
	 * @param loadedData 保存されたロードデータ
	 * @return マージされたカラムデータ
	 */
	private ColumnData[] mergeColumnData( ColumnData[] defaultData, ColumnData[] loadedData) {

		// The result keeps the default length: saved columns that still exist come first in saved
		// order, then default columns not in the saved list, in default order. E.g. default
		// [A,B,C] and saved [C,X,A] give savedColumnList [C,A], newColumnList [B] and result [C,
		// A] with saved widths, then B with its default width.
		List<String> defaultList = new ArrayList<>();
		List<String> loadedList = new ArrayList<>();
		List<String> newColumnList = new ArrayList<>();
		List<String> savedColumnList = new ArrayList<>();

		String[] defaultStringArrays = getColumnNames(defaultData);
		String[] loadedStringArrays = getColumnNames(loadedData);

		for (int i = 0; i < defaultStringArrays.length; i++) {
			defaultList.add(defaultStringArrays[i]);
		}

		for (int i = 0; i < loadedStringArrays.length; i++) {
			loadedList.add(loadedStringArrays[i]);
		}

		// ロードされた列の中からデフォルトに存在するものを共通要素へ
		for (int i = 0; i < loadedStringArrays.length; i++) {
			if (defaultList.contains(loadedStringArrays[i])) {
				savedColumnList.add(loadedStringArrays[i]);
			}
		}

		// デフォルトの列の中からロードに存在しないものを新規要素へ
		for (int i = 0; i < defaultStringArrays.length; i++) {
			if (!loadedList.contains(defaultStringArrays[i])) {
				newColumnList.add(defaultStringArrays[i]);
			}
		}

		// Slots below savedColumnList.size() take saved entries and the rest take new ones; with
		// distinct names the two lists together hold one entry per default column.
		ColumnData[] columnData = new ColumnData[defaultStringArrays.length];
		int newColumnPosition =0;
		for (int i = 0; i < defaultStringArrays.length; i++) {
			if (i < savedColumnList.size()) {
				// Takes the first loaded entry with that name, so its saved width is kept.
				columnData[i] = getColumnData(savedColumnList.get(i), loadedData);
			} else {
				columnData[i] = getColumnData(newColumnList.get(newColumnPosition), defaultData);
				newColumnPosition++;
			}
		}
		return columnData;
	}

	/**
	 * カラムデータを取得する（見つからなければnull）
	 * @param name 列名
	 * @param columnData カラムデータリスト
	 * @return 該当の列データ
	 */
	private ColumnData getColumnData(String name, ColumnData[] columnData) {
		for (int i = 0; i < columnData.length; i++) {
			if (name.equals(columnData[i].getName())) {
				return columnData[i];
			}
		}
		// 表示するカラムデータが無い
		return null;
	}

	/**
	 * カラム名を取得する
	 * @param columnData カラムデータ
	 * @return カラム名リスト
	 */
	private String[] getColumnNames(ColumnData[] columnData) {
		String[] ret = new String[columnData.length];
		for (int i = 0; i < columnData.length; i++) {
			ret[i] = columnData[i].getName();
		}
		return ret;
	}

	/**
	 * カラム幅を取得する
	 * @param columnData ColumnData[] カラムデータ
	 * @return int[] カラム幅リスト
	 */
	private int[] getColumnWidth(ColumnData[] columnData) {
		int[] ret = new int[columnData.length];
		for (int i = 0; i < columnData.length; i++) {
			ret[i] = columnData[i].getWidth();
		}
		return ret;
	}

	/**
	 * 追加されたカラム名を取得する
	 * @param current 現在のカラム名
	 * @param exist 保存済みのカラム名
	 * @return カラム名
	 */
	private String[] calcNewColumnNames(String[] current, String[] exist) {
		if (exist == null || exist.length == 0) {
			return current;
		}
		List<String> list = new ArrayList<>(Arrays.asList(current));
		for (int i = 0; i < exist.length; i++) {
			// List.remove(Object) drops only the first occurrence of each saved name.
			list.remove(exist[i]);
		}
		return list.toArray(new String[0]);
	}

	// カラム情報
	private class ColumnData {

		private String m_name;
		private int m_width;

		/**
		 * @param columnName カラム名
		 * @param columnWidth カラム幅
		 */
		public ColumnData(String columnName, int columnWidth) {
			this.m_name = columnName;
			this.m_width = columnWidth;
		}

		/**
		 * カラム名取得
		 *
		 * @return m_name カラム名
		 */
		public String getName() {
			return this.m_name;
		}

		/**
		 * カラム名設定
		 *
		 * @param name カラム名
		 */
		public void setName(String name) {
			this.m_name = name;
		}

		/**
		 * カラム幅取得
		 *
		 * @return m_width カラム幅
		 */
		public int getWidth() {
			return this.m_width;
		}

		/**
		 * カラム幅設定
		 *
		 * @param width カラム幅
		 */
		public void setWidth(int width) {
			this.m_width = width;
		}

		@Override
		public String toString() {
			return this.m_name;
		}
	}
}
