/*
 * Table model that shows one row per JMF receiver entry of the current JDF record and maps each
 * column key to one property of that entry; setJDFRecord swaps the record and tells listeners the
 * data changed.
 */
package jp.co.pelvalix.equios.ui.feature.mis.recievedjmf;

import jp.co.pelvalix.equios.form.jmfEx.mis.jdfReceiver.JdfRecord;
import jp.co.pelvalix.equios.form.jmfEx.mis.jdfReceiver.JmfReceive;
import jp.co.pelvalix.equios.ui.common.bean.table.AbstractTableModelEx;

/**
 * 受信JMF一覧テーブルモデル.<br>
 *
 */
class ReceivedJMFTableModel extends AbstractTableModelEx{
	/** JDFレコード */
	private JdfRecord mRecord;

	/**
	 * 受信JMFのレコード数を返します。
	 *
	 * @return レコード数<br>
	 */
	public int getRowCount() {
		// No record gives an empty table rather than an error.
		return (mRecord == null) ? 0 : mRecord.getJmfReceiverList().size();
	}

	/**
	 * 各セルの値を取得します。
	 *
	 * @param row 行番号
	 * @param col 列番号
	 * @return 各セルの値
	 */
	public Object getValueAt(int row, int col) {
		if (mRecord == null)
			return null;
		if (mRecord.getJmfReceiverList().get(row) == null)
			return null;

		// Columns are matched by the key that getColumnName returns, so changing a column key
		// changes which value the column shows; an unknown key yields null.
		String columnKey = this.getColumnName(col);

		if (columnKey.equals("_")) {
			return mRecord.getJmfReceiverList().get(row).isOrigin();
		}
		else if (columnKey.equals("word.Date.ReceivedJMF")) {
			return mRecord.getJmfReceiverList().get(row).getTimeStamp();
		}
		else if (columnKey.equals("word.ReceivedJMF.Message")) {
			return mRecord.getJmfReceiverList().get(row).getCommand();
		}
		else if (columnKey.equals("word.ReceivedJMF.MessageType")) {
			return mRecord.getJmfReceiverList().get(row).getCommandType();
		}

		return null;
	}

	/**
	 * JDFレコードを設定します。
	 *
	 * @param record JDFレコード
	 */
	void setJDFRecord(JdfRecord record) {
		// The field is set before listeners are notified, so a redraw reads the new record.
		mRecord = record;
		notifyDataUpdate();
	}

	/**
	 * JDFレコードを取得します。
	 *
	 * @return JDFレコード
	 */
	JdfRecord getJDFRecord() {
		return mRecord;
	}
}
