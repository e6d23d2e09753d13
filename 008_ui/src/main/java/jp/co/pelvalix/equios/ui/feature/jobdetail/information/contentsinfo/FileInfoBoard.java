/*
 * Shows file information and page information through one table, with FileInfoTableModel as the
 * default model. The file and page models are each created on first use, with the column names
 * copied from getTableDefaultInfo. Each update repacks the column widths. The file model also
 * repacks on any change event, including those raised later on the event thread. A custom renderer
 * reads the row title in column 0 and reformats the value: sizes and offsets become unit strings,
 * Booleans become success or failure words, and timestamps become medium date-time text.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.information.contentsinfo;

import java.awt.Component;
import java.text.DateFormat;
import java.text.DecimalFormat;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import jp.co.pelvalix.equios.job.body.model.base.XYPair;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.PageProperty;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.DefaultTableRendererEx;
import jp.co.pelvalix.equios.ui.common.jobmodel.JobModel;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.UnitUtil;
import jp.co.pelvalix.equios.ui.feature.jobdetail.information.AbstStaticInfoTableModel;
import jp.co.pelvalix.equios.ui.feature.jobdetail.information.AbstStaticInformationBoard;

import org.jdesktop.swingx.renderer.DefaultTableRenderer;
import org.jdesktop.swingx.renderer.FormatStringValue;

/**
 * ファイル情報およびページ情報を表示するBoard.
 * 画面の表示のみを行う。データの更新は、{@link FileInfoTableModel}に
 * 任せることとする。
 *
 */
public class FileInfoBoard extends AbstStaticInformationBoard{
	
	/** 現在開いているファイルのファイル情報データ */
	private FileInfoTableModel mFileInfoTableModel;
	
	/** 現在開いているファイルのページ情報データ */
	private PageInfoTableModel mPageInfoTableModel;

	/**
	 * @see jp.co.pelvalix.equios.ui.feature.jobdetail.information.
	 * 		AbstStaticInformationBoard#getInfoName()
	 */
	@Override
	public String getInfoName() {
		// The label is looked up from the jobdetail resource on every call, so it follows the
		// loaded language.
		LangResource res = LangResourceHolder.getResource(
				"/feature/jobdetail/jobdetail.res");
		return res.getProperty("word.PageFileInfo");
	}

	
	/**
	 * このBoardが見られる状態になったときに呼ばれる
	 * 空メソッド
	 */
	@Override
	public void open() {
		
	}

	/**
	 * このBoardが見える状態でなくなるときに呼ばれる
	 * 空メソッド
	 */
	@Override
	public void hide() {
		
	}

	/** デフォルトでのテーブルモデルを返す
	 * (ファイル情報用)
	 */
	@Override
	public AbstStaticInfoTableModel getDefaultStaticInfoTableModel() {
		return getFileInfoTableModel();
	}

	/** ファイル用データを更新する */
	public void updateFileData(DocSummary data, JobModel model) {
		// Repacking here fits the widths to the new file content right away, without waiting for a
		// change event.
		getFileInfoTableModel().updateData(data, model);
		
		// 列の幅の自動調節
		getTable().packAll();
	}
	
	/** ページ用データを更新する */
	public void updatePageData(PageProperty data) {
		// The page model has no resize listener, so this explicit packAll is its only repack.
		getPageInfoTableModel().updateData(data);

		// 列の幅の自動調節
		getTable().packAll();
	}
	
	/** ファイル用BoardModelを取得する */
	public FileInfoTableModel getFileInfoTableModel() {
		
		// Because the listener is attached inside this null check, it is registered exactly once
		// however often the getter is called.
		if(mFileInfoTableModel == null) {
			mFileInfoTableModel = new FileInfoTableModel();
			for(int i = 0; i < getTableDefaultInfo().getColumnDataCount(); i++) {
				mFileInfoTableModel.addColumn(
						getTableDefaultInfo().getColumnData(i).getName());
			}
			
			// リサイズのため
			mFileInfoTableModel.addTableModelListener(
					new TableModelListener() {
						
						@Override
						public void tableChanged(TableModelEvent event) {
							// Runs for every change on the file model, including the event-thread
							// notifications FileInfoTableModel sends after its background loads.
							getTable().packAll();
						}
					});
		}
		
		return mFileInfoTableModel;
	}

	/** ページ情報用BoardModelを取得する */
	public PageInfoTableModel getPageInfoTableModel() {
		if(mPageInfoTableModel == null) {
			// Built like the file model, with the same default column names, but no change
			// listener is added.
			mPageInfoTableModel = new PageInfoTableModel();
			for(int i = 0; i < getTableDefaultInfo().getColumnDataCount(); i++) {
				mPageInfoTableModel.addColumn(
						getTableDefaultInfo().getColumnData(i).getName());
			}
		}
		return mPageInfoTableModel;
	}
	
	/** 現在のテーブル特有のRendererを作成 */
	@Override
	protected DefaultTableRenderer createContentsRenderer() {
		return new FileInfoRenderer();
	}

	/** 現在のテーブルのタイトル用のRendererを作成 */
	@Override
	protected DefaultTableRenderer createTitleRenderer() {
		return new DefaultTableRendererEx();
	}
	
	/**
	 * ファイル情報テーブル固有のRenderer.<br>
	 */
	private class FileInfoRenderer extends DefaultTableRendererEx {
		
		/** リソースBundleのホルダー */
		private LangResource mResource = LangResourceHolder.getResource(
				"/feature/jobdetail/jobdetail.res");
		
		/**
		 * Formats timestamp cells in the default locale's medium date and time style.
		 */
		private FormatStringValue mFormatStringvalue = new FormatStringValue(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM));
		
		/**
		 * cellの中身を更新する
		 */
		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int col) {
			// Null values skip all title checks and use the default rendering.
			if(value == null) {
				return super.getTableCellRendererComponent(table, value,
								isSelected, hasFocus, row, col);
			}
			// カラムを指定
			String flag = (String)FileInfoBoard.this.getTable().getValueAt(row, 0);
			if(flag != null) {
				if(flag.equals(mResource.getProperty("word.PageSize")) ||
						flag.equals(mResource.getProperty("word.OffsetOrigin"))) {
					XYPair val = null;
					// Values that are not XYPair are rendered unchanged.
					if(value instanceof XYPair) {
						// 値の入れなおし
						val = (XYPair)value;
						value = custumSizeValue(val);
					}
				} else if(flag.equals(mResource.getProperty("word.PreflightResult")) ||
						flag.equals(mResource.getProperty("word.Font")) ||
						flag.equals(mResource.getProperty("word.Image"))) {
					if(value instanceof Boolean) {
						Boolean res = (Boolean)value;
						// true renders as the success word and false as the failure word; values
						// that are not Boolean pass through.
						value = res ?
								mResource.getProperty("word.success") :
								mResource.getProperty("word.failed");
					}
					
				} else if(flag.equals(
						mResource.getProperty("word.LastUpdate"))) {
					// Only a Long other than -1 is formatted as a date-time; -1 or any other type
					// gives a blank cell.
					if(!(value instanceof Long) || value.equals((long)-1)) {
						value = null;
					} else {
						value = mFormatStringvalue.getString(value);
					}
				}
			}
			
			return super.getTableCellRendererComponent(table, value,
					isSelected, hasFocus, row, col);
		}
		
		/** ページサイズを型に合わせて取得 */
		private String custumSizeValue(XYPair val) {
		
			// Each coordinate goes through UnitUtil.convert with the system unit, POINT and the
			// view decimal count before it is formatted.
			double x = UnitUtil.convert(
					UnitUtil.getSystemUnit(),
					UnitUtil.getPOINT(),
					val.getXpoint(),
					UnitUtil.getViewDecimalPoint()
			);
			double y = UnitUtil.convert(
					UnitUtil.getSystemUnit(),
					UnitUtil.getPOINT(),
					val.getYpoint(),
					UnitUtil.getViewDecimalPoint()
			);
			
			// Grouping is off and the fraction digits are capped at the view decimal count. For
			// example, x 210 and y 297 with a unit that prints as "mm" give "210mm x 297mm".
			DecimalFormat format = new DecimalFormat();
			format.setGroupingUsed(false);
			// 小数点
			format.setMaximumFractionDigits(UnitUtil.getViewDecimalPoint());
			
			return format.format(x) + UnitUtil.getSystemUnit() + " x " +
						format.format(y) +  UnitUtil.getSystemUnit() ;
	
		}
		
	}
}
