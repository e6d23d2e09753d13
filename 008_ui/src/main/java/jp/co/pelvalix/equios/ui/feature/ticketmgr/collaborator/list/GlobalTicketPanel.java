/*
 * Table panel for global tickets, titled from the ticket manager language resource and shown with
 * the global icon. The table is built on the first getTable call and cached in mTable. Its
 * columns, renderers, comparators and default sort come from a TableDefaultInfo named
 * GlobalTicket. Selection is keyed on the ticket name column.
 */
package jp.co.pelvalix.equios.ui.feature.ticketmgr.collaborator.list;

import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JPopupMenu;

import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.common.bean.table.TableDefaultInfo;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.DateTimeRenderer;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.DefaultTableRendererEx;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.IconAndTextRenderer;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.comparator.XPStringComparator;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.AbstractDirectoryPanel;
import jp.co.pelvalix.equios.ui.feature.ticketmgr.collaborator.list.model.ResourceTicketTableModel;
import jp.co.pelvalix.equios.ui.resource.icon.feature.ticketmgr.IconKeyTicketMgr;

/**
 * ワークフローの共通チケットの一覧を表示するパネルを生成します。
 */
public class GlobalTicketPanel extends AbstractDirectoryPanel {

	/**
	 * @param property
	 * @param popupMenu
	 */
	public GlobalTicketPanel(String property, JPopupMenu popupMenu) {
		super(property, popupMenu);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JXTableEx getTable() {
		if (mTable == null) {
			// テーブルの設定
			TableDefaultInfo info = new TableDefaultInfo("GlobalTicket");
			// Four columns, each 150 pixels wide: name with a 16x16 icon, workflow, update date
			// and comment. The default sort is by ticket name.
			info.addColumnData("word.TicketName", 150, true,
					new IconAndTextRenderer(new Dimension(16, 16)),
					new XPStringComparator());
			info.addColumnData("word.WorkFlow", 150, true,
					new WorkflowRenderer(), new XPStringComparator());
			info.addColumnData("word.Date.Updated", 150, true,
					new DateTimeRenderer(), new XPStringComparator());
			info.addColumnData("word.Comment", 150, true,
					new DefaultTableRendererEx(), new XPStringComparator());
			info.setSortColumnName("word.TicketName");

			// テーブルモデルの作成
			ResourceTicketTableModel model = new ResourceTicketTableModel();
			// Model columns are added in the same order as the info columns, so a column index
			// means the same column in both.
			for (int i = 0; i < info.getColumnDataCount(); i++) {
				model.addColumn(info.getColumnData(i).getName());
			}

			// Column headers and other labels are looked up in the ticket manager language
			// resource.
			LangResource langResource = LangResourceHolder
					.getResource("/feature/ticketmgr/ticketmgr.res");

			// テーブルの作成
			mTable = new JXTableEx(model, getGUIProp(), info, langResource);
			// The workflow column is excluded from sorting, and the SwingX column control button
			// is hidden, so columns cannot be toggled from the header.
			mTable.getColumnExt("word.WorkFlow").setSortable(false);
			mTable.setColumnControlVisible(false);
		}
		return mTable;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getTitle() {
		LangResource langres = LangResourceHolder
				.getResource("/feature/ticketmgr/ticketmgr.res");
		return langres.getProperty("word.SystemTicket");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Icon getTitleIcon() {
		return ImageLoader
				.getImageIcon(IconKeyTicketMgr.GLOBAL_20);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getKeyColumnForSelection() {
		return "word.TicketName";
	}

}
