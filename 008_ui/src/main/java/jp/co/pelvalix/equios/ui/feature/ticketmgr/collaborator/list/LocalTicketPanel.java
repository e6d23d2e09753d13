/*
 * Table panel for tickets inside the target workflow, titled as the job's inner tickets and shown
 * with the local icon. getTable builds and caches the table on first use. The three is...Selected
 * queries read the current single selection back through the ResourceTicketTableModel. They tell
 * whether it is one of the model's auto-setting tickets, main or sub. All three share the same
 * guard steps and differ only in which names they compare against.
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
import jp.co.pelvalix.equios.ui.feature.ticketmgr.ResourceTicket;
import jp.co.pelvalix.equios.ui.feature.ticketmgr.collaborator.list.model.ResourceTicketTableModel;
import jp.co.pelvalix.equios.ui.resource.icon.common.IconKeyCommon;

/**
 *
 * このフラットパネルは対象となるワークフロー内に存在しているチケットのリストを表示します。
 *
 */
public class LocalTicketPanel extends AbstractDirectoryPanel {

	/**
	 * @param property
	 * @param popupMenu
	 */
	public LocalTicketPanel(String property, JPopupMenu popupMenu) {
		super(property, popupMenu);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JXTableEx getTable() {
		// Same four 150-pixel columns as the global list. The workflow column is excluded from
		// sorting, and the default sort is on ticket name.
		if (mTable == null) {
			// テーブルの設定
			TableDefaultInfo info = new TableDefaultInfo("LocalTicket");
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
			// Model column order follows the info, so index i names the same column in both.
			for (int i = 0; i < info.getColumnDataCount(); i++) {
				model.addColumn(info.getColumnData(i).getName());
			}

			LangResource langres = LangResourceHolder
					.getResource("/feature/ticketmgr/ticketmgr.res");

			mTable = new JXTableEx(model, getGUIProp(), info, langres);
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

		return langres.getProperty("word.JobInnerTicket");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Icon getTitleIcon() {
		return ImageLoader.getImageIcon(IconKeyCommon.LOCAL_20);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getKeyColumnForSelection() {
		return "word.TicketName";
	}

	/**
	 * 自動選択設定チケットが選択状態にあるかを判定します。
	 *
	 * @return true:選択
	 */
	public boolean isAutoTicketSelected() {
		// Gives false when no row or more than one row is selected.
		if (getTable().getSelectedRowCount() != 1) {
			return false;
		}

		ResourceTicketTableModel model = (ResourceTicketTableModel) getTable()
				.getModel();
		// A selected view index at or past the current row count gives false instead of reaching
		// the model lookup.
		if (getTable().getSelectedRow() >= getTable().getRowCount()) {
			return false;
		}

		// The selected row is a view index after sorting, so it is converted to a model index
		// before the ticket is looked up. Reading the model with the view index would return a
		// different ticket once the table is sorted.
		ResourceTicket ticket = model.getResourceTicket(getTable()
				.convertRowIndexToModel(getTable().getSelectedRow()));

		// A null ticket counts as not selected. Otherwise the ticket matches if its name equals
		// either the main or the sub auto-setting ticket name.
		if (ticket == null) {
			return false;
		} else if (ticket.getName().equals(
				model.getMainAutoSettingTicketName())
				|| ticket.getName().equals(
						model.getSubAutoSettingTicketName())) {
			return true;
		}

		return false;
	}

	/**
	 * 自動選択設定のメイン設定チケットが選択状態にあるかを判定します。
	 *
	 * @return true:選択
	 */
	public boolean isMainAutoTicketSelected() {
		// Same guards as isAutoTicketSelected, but only the main auto-setting name counts as a
		// match.
		if (getTable().getSelectedRowCount() != 1) {
			return false;
		}

		ResourceTicketTableModel model = (ResourceTicketTableModel) getTable()
				.getModel();
		if (getTable().getSelectedRow() >= getTable().getRowCount()) {
			return false;
		}

		ResourceTicket ticket = model.getResourceTicket(getTable()
				.convertRowIndexToModel(getTable().getSelectedRow()));

		if (ticket == null) {
			return false;
		} else if (ticket.getName().equals(
				model.getMainAutoSettingTicketName())) {
			return true;
		}

		return false;
	}

	/**
	 * 自動選択設定のサブ設定チケットが選択状態にあるかを判定します。
	 *
	 * @return true:選択
	 */
	public boolean isSubAutoTicketSelected() {
		// Same guards as isAutoTicketSelected, but only the sub auto-setting name counts as a
		// match.
		if (getTable().getSelectedRowCount() != 1) {
			return false;
		}

		ResourceTicketTableModel model = (ResourceTicketTableModel) getTable()
				.getModel();
		if (getTable().getSelectedRow() >= getTable().getRowCount()) {
			return false;
		}

		ResourceTicket ticket = model.getResourceTicket(getTable()
				.convertRowIndexToModel(getTable().getSelectedRow()));

		if (ticket == null) {
			return false;
		} else if (ticket.getName().equals(
				model.getSubAutoSettingTicketName())) {
			return true;
		}

		return false;
	}
}
