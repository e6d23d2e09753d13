/*
 * Holds the Progress object loaded by ProgressInfoBoard and exposes its ProgressEntry list as
 * table rows. Cell values are chosen by column name, and those names are the resource keys defined
 * on the board. The workflow, progress and status columns return the entry itself for the board's
 * renderers.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.information.progress;

import java.net.InetAddress;
import java.net.UnknownHostException;

import jp.co.pelvalix.equios.job.body.model.impl.xml.progress.Progress;
import jp.co.pelvalix.equios.job.body.model.impl.xml.progress.ProgressEntry;
import jp.co.pelvalix.equios.ui.common.bean.table.AbstractTableModelEx;

public class ProgressInfoTableModel extends AbstractTableModelEx {

	private Progress mDataList;

	public ProgressInfoTableModel() {
		super();
		mDataList = null;
	}

	/** データの数 */
	public int getRowCount() {
		if (mDataList != null)
			return mDataList.sizeProgressEntry();
		else
			return 0;
	}

	/** 指定データ返却 */
	public ProgressEntry getRowData(int rec) {
		// Access to the row list is serialized by locking on the current Progress object, which is
		// the same lock updateData holds while it swaps in new data.
		synchronized (mDataList) {
			return mDataList.getProgressEntry(rec);
		}
	}

	/** テーブルモデルがセルのためにデータを返す場合に、各セルにこのメソッドが呼び出される。 */
	public Object getValueAt(int rowIndex, int columnIndex) {

		synchronized (mDataList) {

			String targetCol;

			// 引数チェック
			if (checkValuePosition(rowIndex, columnIndex) == false) {
				return null;
			}

			ProgressEntry entry = mDataList.getProgressEntry(rowIndex);
			if (entry == null) {
				return null;
			}

			targetCol = getColumnName(columnIndex);
			if (targetCol == null) {
				return null;
			}

			return convertProgressEntryToUI(entry, targetCol);

		}
	}

	public void addRow(ProgressEntry newData) {
		if (mDataList != null) {
			mDataList.addProgressEntry(newData);
			notifyAddRow();
		}
	}

	public void updateData(Progress newData) {
		if (this.mDataList != null) {
			// The old Progress is emptied before the swap, under the old object's lock. After
			// that, readers still holding the old reference see zero entries.
			this.mDataList.clearProgressEntry();
			synchronized (this.mDataList) {
				this.mDataList = newData;
			}
		} else {
			this.mDataList = newData;
		}
		notifyDataUpdate();
	}

	private Object convertProgressEntryToUI(ProgressEntry entry, String targetCol) {
		if (targetCol == null | entry == null) {
			return null;
		}

		if (targetCol.equals("word.WorkFlow")) {
			return entry;
		} else if (targetCol.equals("word.Progress")) {
			return entry;
		} else if (targetCol.equals("word.Status")) {
			return entry;
		} else if (targetCol.equals("word.ProcessTarget")) {
			StringBuffer buff = new StringBuffer();
			// Surface sources are shown as the section name and the source name joined by "-".
			// Other sources show only the source name.
			if (entry.getSourceType().equals("Surface")) {
				buff.append(entry.getSourceSectionName());
				buff.append("-");
			}
			buff.append(entry.getSourceName());
			return buff;
		} else if (targetCol.equals("word.Comment")) {
			return entry.getComment();
		} else if (targetCol.equals("word.Date.ProcessStarted")) {
			return entry.getStartDate();
		} else if (targetCol.equals("word.Date.ProcessEnd")) {
			return entry.getEndDate();
		} else if (targetCol.equals(ProgressInfoBoard.COLUMN_ID)) {
			return entry.getProcessJobID();
		} else if (targetCol.equals("word.Host")) {
			byte[] ip = new byte[entry.getProcessingHostIP().split("\\.").length];
			for (int i = 0; i < entry.getProcessingHostIP().split("\\.").length; i++) {
				ip[i] = (byte) Integer.parseInt(entry.getProcessingHostIP().split("\\.")[i]);
			}
			InetAddress address;
			try {
				address = InetAddress.getByAddress(ip);
			} catch (UnknownHostException e) {
				e.printStackTrace();
				return null;
			}
			return address.getHostName();
		} else if (targetCol.equals(ProgressInfoBoard.DUMMY_SORT)) {
			// The hidden sort column reuses the start date, so the descending sort lists the
			// latest-started processes first.
			return entry.getStartDate();
		} else {
			return null;
		}
	}

}
