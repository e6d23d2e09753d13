/*
 * Holds a list of AuditRecord rows and turns each cell into a display value chosen by the column's
 * name, which doubles as a resource key. Each record supplies a ResultEntry and a Device, which
 * give the job ID, result, printer, start time, total time, and ink and paper totals. Rows are
 * appended one at a time or as a list, or all cleared, and each of these changes calls
 * notifyDataUpdate. Totals that are missing or fail AuditRecord.isValid show as "-".
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.information.audit;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.job.body.model.impl.xml.result.Device;
import jp.co.pelvalix.equios.job.body.model.impl.xml.result.ResultEntry;
import jp.co.pelvalix.equios.ui.common.bean.table.AbstractTableModelEx;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;

/**
 * Audit用のTableModel.
 *
 */
public class AuditTableModel extends AbstractTableModelEx {

	/** 生成された、または追加されたAuditRecordリスト */
	private List<AuditRecord> mRecordList = new ArrayList<AuditRecord>();
	
	/** リソースBundleのホルダー */
	private LangResource mResource = LangResourceHolder.getResource(
			"/feature/jobdetail/jobdetail.res");

	/** 数値のフォーマット */
	private NumberFormat mNumberFormat;
	
	/** AuditTableModelのコンストラクタ */
	public AuditTableModel() {
		// 数値のフォーマットを作成
		mNumberFormat = NumberFormat.getInstance();
		// With grouping off and at most four fraction digits, 1234.56789 formats as "1234.5679"
		// with no thousands separator.
		mNumberFormat.setGroupingUsed(false);
		mNumberFormat.setMaximumFractionDigits(4);
	}
	
	/**  Table の Rowcount を返す */
	public int getRowCount() {
		return mRecordList.size();
	}

	/** 行の持つ AuditRecord を返す */
	public AuditRecord getRowData(int row) {
		// A row at or past the count gives null instead of an index exception; negative rows are
		// not checked here.
		if(getRowCount() <= row) {
			return null;
		}
		return mRecordList.get(row);
	}
	
	/** 指定したセルの情報を返す */
	public Object getValueAt(int row, int column) {
		// A position that checkValuePosition rejects gives null before the list is touched.
		if(!checkValuePosition(row, column)) {
			return null;
		}
		
		AuditRecord record = mRecordList.get(row);
		if(record == null) {
			return null;
		}
		// The column name is the key that convertDataToUI matches, so a column whose name is not
		// one of its keys shows null.
		String key = getColumnName(column);
		if(key == null) {
			return null;
		}
		
		return convertDataToUI(record, key);
	}
	
	/** 管理しているレコード情報を全て削除する. */
	public void clear() {
		mRecordList.clear();
		// イベント通知
		notifyDataUpdate();
	}

	/** 新しいAuditRecordをリストに追加する */
	public void addRow(AuditRecord record) {
		mRecordList.add(record);
		
		// イベント通知
		notifyDataUpdate();
	}
	
	/** 新しいAuditRecordをリストに追加する */
	public void addRow(List<AuditRecord> list) {
		mRecordList.addAll(list);
		
		// イベント通知
		notifyDataUpdate();
	}
	
	/**
	 * カラムのTextKeyに応じて、AuditRecordが持つ情報をUI表示用の値に変換する。
	 */
	private Object convertDataToUI(AuditRecord record, String key) {
		if(key == null) {
			return null;
		}
		
		ResultEntry entry = record.getResultEntry();
		Device device = record.getDevice();
		// The sheet-fed flag is passed to converPaperNum so the paper total is formatted for the
		// device type.
		boolean isSheeted = AuditRecord.isSheetFed(device);

		if(key.equals(
				"word.ProcessJobID")) {
			return entry.getProcessJobID();
			
		} else if (key.equals(
				"word.ProcessResult")) {
			// 処理結果
			return "Complete".equals(entry.getResult()) ?
					mResource.getProperty("word.Status_Completed") :
						mResource.getProperty("word.Status_Aborted");
			
		} else if(key.equals(
				"word.PrinterName")) {
			return device.getName();
			
		} else if(key.equals(
				"word.PrinterType")) {
			return device.getDeviceModel();
			
		} else if(key.equals(
				"word.Date.ProcessStarted")) {
			return entry.getStart();
			
		} else if(key.equals(
				"word.time.Total")) {
			// 出力に掛かった時間
			if(entry.getTimeFrame() != null) {
				// Without a time frame the cell shows "-" instead of failing on null.
				return entry.getTimeFrame().getTotal();
			}
			return "-";
			
		} else if(key.equals(
				"word.audit.InkAmount")) {
			// The ink total is shown only when the ink list exists and its total passes isValid;
			// otherwise "-".
			if(entry.getInkList() != null &&
					AuditRecord.isValid(entry.getInkList().getTotal())) {
				// 総量
				return AuditRecord.converInkNum(entry.getInkList().getTotal(),
						true);
			}
			return "-";
			
		} else if(key.equals(
				"word.audit.PaperAmount")) {
			// 総量
			if(entry.getMediaList() != null &&
					AuditRecord.isValid(entry.getMediaList().getTotalAmount())){
				return AuditRecord.converPaperNum(isSheeted,
						entry.getMediaList().getTotalAmount(), true);
			}
			return "-";
		}
		
		// Keys not handled above give an empty cell.
		return null;
	}
}
