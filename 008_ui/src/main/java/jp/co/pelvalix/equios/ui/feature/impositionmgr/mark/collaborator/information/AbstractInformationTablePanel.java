/*
 * Builds the table shown by the information mark panels: a JXTableEx backed by an
 * InformationTableModel, with four columns keyed by resource words and sorted by name. Subclasses
 * supply only the name handed to TableDefaultInfo, plus a title and an icon.
 * InformationTableModel.getValueAt picks values by these same key strings, so a column key changed
 * here must change there too, or its cells show null.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.collaborator.information;

import javax.swing.JPopupMenu;

import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.common.bean.table.TableDefaultInfo;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.DateTimeRenderer;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.DefaultTableRendererEx;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.comparator.XPStringComparator;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.AbstractDirectoryPanel;

/**
 * 案内記号テーブルパネルの抽象クラス
 *
 */
public abstract class AbstractInformationTablePanel extends AbstractDirectoryPanel {
	/**
	 * コンストラクタ
	 * @param name 名前
	 * @param menu ポップアップメニュー
	 */
	public AbstractInformationTablePanel(String name, JPopupMenu menu) {
		super(name, menu);
	}
	
	@Override
	public String getKeyColumnForSelection() {
		// Selection is tracked by the name column, which is also the default sort column.
		return "word.Name";
	}

	@Override
	public JXTableEx getTable() {
		// Created on the first call only, and every later call returns this same table.
		if (mTable == null) {
			// デフォルトテーブル情報の設定
			final TableDefaultInfo defaultInfo = new TableDefaultInfo(getTableColumnPropertyName());

			// カラム情報を設定
			defaultInfo.addColumnData("word.Name", 150, true, new DefaultTableRendererEx(), new XPStringComparator());
			// The model formats this column's value from the resource's Size option data.
			defaultInfo.addColumnData("word.Size", 150, true, new DefaultTableRendererEx(), new XPStringComparator());
			defaultInfo.addColumnData("word.Date.Updated", 150, true, new DateTimeRenderer(), new XPStringComparator());			
			defaultInfo.addColumnData("word.Comment", 150, true, new DefaultTableRendererEx(), new XPStringComparator());
			
			defaultInfo.setSortColumnName("word.Name");

			// テーブルモデルの作成
			final InformationTableModel tableModel = new InformationTableModel();
			// Model columns follow the column data order, so model column i carries the key of the
			// i-th column registered above.
			for (int i = 0; i < defaultInfo.getColumnDataCount(); i++) {
				tableModel.addColumn(defaultInfo.getColumnData(i).getName());
			}

			// テーブルの作成
			mTable = new JXTableEx(tableModel, getGUIProp(), defaultInfo, LangResourceHolder.getResource("/feature/impositionmgr/impositionmgr.res"));
			mTable.setColumnControlVisible(false);
		}
		return mTable;
	}
	
	protected abstract String getTableColumnPropertyName();
}
