/*
 * Table panel for tickets already published to the history directory, sorted newest first by
 * publish date. setTargetURL makes sure the target directory exists before handing it to the
 * shared directory panel. getTable builds the cached table once. Its publish date column is
 * rendered through PublishedDateRenaderer and sorted through PublishedDateComparator. Both work on
 * the raw cell string, whose first 15 characters follow the yyyyMMdd_HHmmss pattern.
 */
package jp.co.pelvalix.equios.ui.feature.ticketmgr.collaborator.list;

import java.awt.Component;
import java.awt.Dimension;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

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
import jp.co.pelvalix.equios.unit.pmgr.ResourceImageFactory;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.cache.CacheException;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;

/**
 *
 * 対象ワークフローに対応するアクティベート済みチケットを選択するためのパネルを生成します。
 *
 */
public class HistoryTicketPanel extends AbstractDirectoryPanel {

	/**
	 * @param property
	 * @param popupMenu
	 */
	public HistoryTicketPanel(String property, JPopupMenu popupMenu) {
		super(property, popupMenu);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getTitle() {
		LangResource langres = LangResourceHolder
				.getResource("/feature/ticketmgr/ticketmgr.res");
		return langres.getProperty("word.History");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Icon getTitleIcon() {
		return ImageLoader
				.getImageIcon(IconKeyTicketMgr.HISTORY_20);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getKeyColumnForSelection() {
		return "word.Date.Published";
	}

	/**
	 * Walks up from the target by cutting off the last slash segment until it reaches a URL that
	 * PlayClient reports active, collecting every missing level on the way. It then creates those
	 * levels with FileMgr.mkdir from the top down, so each parent exists before its child.
	 * Example: for base/a/b/c with only base/a present, the list is [base/a/b/c, base/a/b], and
	 * mkdir runs on base/a/b and then on base/a/b/c.
	 */
	@Override
	public void setTargetURL(URL targetURL, ResourceImageFactory factory) {
		// 対象ディレクトリが無い場合は、存在しない上位ディレクトリから順に作成する。
		if (!PlayClient.isActive(targetURL)) {
			// Any of these exceptions prints a stack trace and stops further creation, but
			// super.setTargetURL still runs with the original URL.
			try {
				List<String> list = new ArrayList<String>();

				String url = targetURL.toString();

				while (url != null
						&& !PlayClient.isActive(new URL(url))) {
					list.add(url);
					if (url.lastIndexOf("/") >= 0) {
						url = url.substring(0, url.lastIndexOf("/"));
					} else {
						// A string with no slash left ends the walk, so the loop always stops.
						url = null;
					}
				}
				for (int i = list.size() - 1; i >= 0; i--) {
					FileMgr.mkdir(new URL(list.get(i)));
				}
			} catch (ProtocolException e1) {
				e1.printStackTrace();
			} catch (ConnectException e1) {
				e1.printStackTrace();
			} catch (CacheException e1) {
				e1.printStackTrace();
			} catch (MalformedURLException e1) {
				e1.printStackTrace();
			}
		}

		super.setTargetURL(targetURL, factory);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JXTableEx getTable() {
		if (mTable == null) {
			TableDefaultInfo info = new TableDefaultInfo("HistoryTicket");

			info.addColumnData("word.TicketName", 150, true,
					new IconAndTextRenderer(new Dimension(16, 16)),
					new XPStringComparator());
			info.addColumnData("word.WorkFlow", 150, true,
					new WorkflowRenderer(), new XPStringComparator());
			info.addColumnData("word.Date.Published", 150, true,
					new PublishedDateRenaderer(), new PublishedDateComparator());
			info.addColumnData("word.Comment", 150, true,
					new DefaultTableRendererEx(), new XPStringComparator());
			// Descending order on the publish date column puts the newest ticket first.
			info.setAscending(false);
			info.setSortColumnName("word.Date.Published");

			// テーブルモデルの作成
			ResourceTicketTableModel model = new ResourceTicketTableModel();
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
	 * Compares publish dates as plain strings, after treating null as empty. A 17-character value
	 * gets a trailing 0, which brings it to 18 characters so it lines up with 18-character values.
	 * Values of any other length are compared as they are.
	 */
	private class PublishedDateComparator implements Comparator<String> {
		/**
		 * 発行日の文字列を比較します。
		 *
		 * @param o1
		 * @param o2
		 * @return
		 */
		public int compare(String o1, String o2) {

			if (o1 == null) {
				o1 = "";
			}
			if (o2 == null) {
				o2 = "";
			}

			if (o1.length() == 17) {
				o1 += 0;
			}
			if (o2.length() == 17) {
				o2 += 0;
			}

			return o1.compareTo(o2);
		}

	}

	/**
	 * Turns the cell value into epoch milliseconds before DateTimeRenderer formats it. Only the
	 * first 15 characters are parsed, as yyyyMMdd_HHmmss, so any suffix is ignored. If parsing
	 * fails, the stack trace is printed and the original value is passed through unchanged; a null
	 * value is passed through too.
	 */
	private class PublishedDateRenaderer extends DateTimeRenderer {

		/*
		 * (非 Javadoc)
		 *
		 * @see
		 * jp.co.pelvalix.equios.ui.common.bean.table.renderer.DateTimeRenderer
		 * #getTableCellRendererComponent(javax.swing.JTable, java.lang.Object,
		 * boolean, boolean, int, int)
		 */
		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			if (value != null) {
				String date_format = "yyyyMMdd_HHmmss";
				SimpleDateFormat currentFormat = new SimpleDateFormat(
						date_format);
				// Non-lenient parsing makes an out-of-range field, such as month 13, throw instead
				// of rolling over into the next year.
				currentFormat.setLenient(false);

				try {
					String dateString = value.toString().substring(0, 15);
					Date date = currentFormat.parse(dateString);
					value = date.getTime();
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}

			return super.getTableCellRendererComponent(table, value,
					isSelected, hasFocus, row, column);
		}

	}
}
