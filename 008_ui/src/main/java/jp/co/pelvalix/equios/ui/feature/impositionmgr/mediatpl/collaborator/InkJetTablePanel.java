/*
 * Lists InkJet templates in a table that is built once, on first request. The column keys set up
 * in getTable are the same names MediaTplTableModel switches on to produce cell values, so the two
 * must match. The table has a narrow Default icon column, then name, work style, paper type, grain
 * direction, update time and comment, and it is sorted by name. The title and icon come from
 * imposition-manager resources.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.mediatpl.collaborator;

import javax.swing.Icon;
import javax.swing.JPopupMenu;

import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.common.bean.table.TableDefaultInfo;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.DateTimeRenderer;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.DefaultTableRendererEx;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.comparator.XPStringComparator;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.AbstractDirectoryPanel;
import jp.co.pelvalix.equios.ui.resource.icon.feature.impositionmgr.IconKeyImpositionMgr;
import jp.co.pelvalix.equios.unit.env.SystemProductInfoHolder;

/**
 * Template管理パネルのテーブルコンポーネントパネル
 * 
 */
public class InkJetTablePanel extends AbstractDirectoryPanel {

	/**
	 * コンストラクタ
	 * 
	 * @param propName プロパティ
	 * @param defaultMenu デフォルトメニュー
	 */
	public InkJetTablePanel(final String propName,
			final JPopupMenu defaultMenu) {
		super(propName, defaultMenu);
	}

	@Override
	public String getKeyColumnForSelection() {
         // Same key as the name column added in getTable; the two must stay in step.
         return "word.MediaTplName";
	}
	
	/**
	 * テーブルを返す
	 * 
	 * @return JXTableEx
	 */
	@Override
	public JXTableEx getTable() {
		// Built only on the first call; later calls return the same table, so the column set is
		// fixed from then on.
		if (null == mTable) {
			TableDefaultInfo tableInfo = new TableDefaultInfo("InkJetMediaTpl");

			// Width 34 holds just the icon drawn by DefaultMediaIconRenderer from the Default
			// option string.
			tableInfo.addColumnData("word.MediaTplColumnDefault", 34, true,new DefaultMediaIconRenderer(), null);			
			tableInfo.addColumnData("word.MediaTplName", 150, true,new DefaultTableRendererEx(), new XPStringComparator());
			tableInfo.addColumnData("word.WorkStyle", 150, true,new DefaultTableRendererEx(), new XPStringComparator());
			tableInfo.addColumnData("word.PaperType", 150, true,new DefaultTableRendererEx(), new XPStringComparator());
			tableInfo.addColumnData("word.GrainDirection", 150, true,new DefaultTableRendererEx(), new XPStringComparator());
			tableInfo.addColumnData("word.Date.Updated", 150, true,new DateTimeRenderer(), new XPStringComparator());
			tableInfo.addColumnData("word.Comment", 150, 
					SystemProductInfoHolder.getSystemProductInfo().getSystemProductFamilyCode() != 100 ,//製品ファミリーコード100の場合：非表示				
					new DefaultTableRendererEx(), new XPStringComparator());

			tableInfo.setSortColumnName("word.MediaTplName");

			// Model columns are added in tableInfo order, so a column index names the same key in
			// both and getValueAt can switch on that name.
			MediaTplTableModel tableModel = new MediaTplTableModel();
			for (int i = 0; i < tableInfo.getColumnDataCount(); i++) {
				tableModel.addColumn(tableInfo.getColumnData(i).getName());
			}

			mTable = new JXTableEx(tableModel, getGUIProp(), tableInfo,
					getResource());
			// Hides the SwingX column-control button, so users cannot toggle column visibility
			// from the header.
			mTable.setColumnControlVisible(false);
		}
		return mTable;
	}

	@Override
	public String getTitle() {
		return getResource().getProperty("word.InkJet");
	}
	
    /**
     * {@inheritDoc}
     */
    @Override
    public Icon getTitleIcon() {
    	return ImageLoader.getImageIcon(IconKeyImpositionMgr.GLOBAL_20);
    }
    
    /** 
     * Resource を取得する。
     *
     * @return LangResource
     */
    private LangResource getResource() {
        // Looked up on every call, not cached.
        return LangResourceHolder.getResource("/feature/impositionmgr/impositionmgr.res");
    }
    
}
