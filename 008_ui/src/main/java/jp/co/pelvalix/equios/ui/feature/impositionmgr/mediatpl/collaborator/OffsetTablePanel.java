/*
 * Supplies the offset media-template list for the plate/sheet template manager: a lazily built
 * table plus the title text, title icon and selection key column that the directory panel base
 * asks for. The table's columns, widths, renderers, comparators and initial sort all come from one
 * TableDefaultInfo. Model columns are added in the same order as those column definitions, so a
 * model index and a definition index always refer to the same column.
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
 * 刷版台紙用、オフセット一覧を表示する描画クラスです。
 *
 */
public class OffsetTablePanel extends AbstractDirectoryPanel {
	public OffsetTablePanel(String key, JPopupMenu pupupMenu) {
		super(key, pupupMenu);
	}

	@Override
	public String getKeyColumnForSelection() {
		// Selection is tracked by the template-name column, which is also the column the table is
		// first sorted on.
		return "word.MediaTplName";
	}

	@Override
	public JXTableEx getTable() {
		// Built on the first call and cached in mTable; later calls return the same table, so
		// column changes here only affect a newly created panel.
		if (mTable == null) {
			TableDefaultInfo tdi = new TableDefaultInfo("OffsetMediaTpl");
			// The first column is 25 pixels wide and drawn by DefaultMediaIconRenderer. It is the
			// only column created with no comparator.
			tdi.addColumnData("word.MediaTplColumnDefault", 25, true,
					new DefaultMediaIconRenderer(), null );
			tdi.addColumnData("word.MediaTplName"		, 150, true, new DefaultTableRendererEx(), new XPStringComparator());
			tdi.addColumnData("word.WorkStyle"			, 150, true, new DefaultTableRendererEx(), new XPStringComparator());
			tdi.addColumnData("word.PaperType"			, 150, true, new DefaultTableRendererEx(), new XPStringComparator());
			tdi.addColumnData("word.GrainDirection"		, 150, true, new DefaultTableRendererEx(), new XPStringComparator());
			tdi.addColumnData("word.Date.Updated"		, 150, true, new DateTimeRenderer(), new XPStringComparator());
			// 製品ファミリーコードが100の場合はコメント列を非表示にする
			tdi.addColumnData("word.Comment"			, 150, SystemProductInfoHolder.getSystemProductInfo().getSystemProductFamilyCode() != 100 ? true : false, new DefaultTableRendererEx(), new XPStringComparator());

			tdi.setSortColumnName("word.MediaTplName");
			// MediaTplTableModel モデルの作成
			MediaTplTableModel tm = new MediaTplTableModel();
			// Names are copied in definition order, e.g. index 0 is the default column and index 1
			// the template-name column.
			for( int i=0; i<tdi.getColumnDataCount(); i++ ) {
				tm.addColumn(tdi.getColumnData(i).getName());
			}

			//　テーブルの作成
			mTable = new JXTableEx( tm, getGUIProp(), tdi, getResource());
			// Hides the SwingX column-control button, so users get no control for showing or
			// hiding columns.
			mTable.setColumnControlVisible(false);
		}
		return mTable;
	}

	@Override
	public String getTitle() {
		return getResource().getProperty("word.Offset");
	}

	@Override
	public Icon getTitleIcon() {
		return ImageLoader.getImageIcon(IconKeyImpositionMgr.GLOBAL_20);
	}

	/**
	 * リソースの取得
	 */
	private LangResource getResource(){
		return LangResourceHolder.getResource("/feature/impositionmgr/impositionmgr.res");
	}

}
