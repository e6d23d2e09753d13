/*
 * Supplies one row per resource key in the title list, reading values from the current DocSummary
 * and, for extra rows, from the JobModel. updateData swaps both objects in and rebuilds the colour
 * rows, inserting blank-titled rows and mapping each row index to a colour name. For product code
 * 101 it also starts background loads of the versioning plan and auto-assign data, each of which
 * raises a table change on the event thread when it finishes. Title-list edits and cell reads
 * synchronize on the title list, so a reader never sees the list half rebuilt.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.information.contentsinfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.SwingUtilities;

import jp.co.pelvalix.equios.job.body.model.impl.xml.autoassign.AutoAssignOpt;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.SectionLink;
import jp.co.pelvalix.equios.job.body.model.impl.xml.verplan.MergeOption;
import jp.co.pelvalix.equios.job.body.model.impl.xml.verplan.VersioningPlan;
import jp.co.pelvalix.equios.ui.common.jobmodel.JobModel;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.jobdetail.information.AbstStaticInfoTableModel;
import jp.co.pelvalix.equios.unit.env.SystemProductInfoHolder;

/**
 * コンテンツ情報をもつテーブルモデル.
 * DocSummaryの情報を保持する
 *
 */
public class FileInfoTableModel extends AbstStaticInfoTableModel {
	
	/** ドキュメントサマリー */
	private DocSummary mDocSummary;
	
	/** 現在開いているJobModelデータ */
	private JobModel mJobModel;

	/** ExecutorService. バージョニングプランの読み込み用.*/
	private ExecutorService mServiceForVersioning =
			Executors.newSingleThreadExecutor();

	/** ExecutorService. 自動割り当て情報の読み込み用.*/
	private ExecutorService mServiceForAutoAssign =
			Executors.newSingleThreadExecutor();
	
	/** リソースBundleのホルダー */
	private LangResource mResource = LangResourceHolder.getResource(
			"/feature/jobdetail/jobdetail.res");
	
	/** 数字と色の名前をひもづけたmap */
	private Map<Integer, String> mColorNameMap = new HashMap<Integer, String>();

	/** タイトルリストを作成 */
	@Override
	public void createTitleList() {
		// The lock keeps getValueAt from reading the list while titles are being added.
		synchronized (getInfoTitleList()) {
			getInfoTitleList().add("word.File");
			getInfoTitleList().add("word.NumberOfPages");
			getInfoTitleList().add("word.PageSize");
			getInfoTitleList().add("word.OffsetOrigin");
			getInfoTitleList().add("word.PreflightResult");
			getInfoTitleList().add("word.Font");
			getInfoTitleList().add("word.Image");
			getInfoTitleList().add("word.ColorInfo");
			
			// The two planning rows exist only for product code 101 and are added before
			// saveFixedTitleList runs.
			if(SystemProductInfoHolder.getSystemProductInfo().
							getSystemProductCode() == 101) {
				// 特定製品のみの情報
				getInfoTitleList().add("word.Planed.AssignTarget");
				getInfoTitleList().add("word.PlanningOption");
			}
			saveFixedTitleList();
		}
	}
	
	/** 指定した行の表示データを返す。色情報の行は色名を返す */
	@Override
	public Object getConvertedData(int index) {
		// Colour rows are answered from the map first, because the extra colour rows have empty
		// titles that no key lookup would match.
		if(mColorNameMap.containsKey(index)) {
			return mColorNameMap.get(index);
		}
		return convertDocSummaryToUI(mDocSummary, getInfoTitleList().get(index));
	}
	
	/**
	 * 選択されているファイルからデータを取得・加工し、返す。
	 * @see jp.co.pelvalix.equios.ui.feature.
	 * 		jobdetail.information.AbstStaticInfoTableModel#getValueAt(int, int)
	 */
	@Override
	public Object getValueAt(int row, int col) {
		
		synchronized (getInfoTitleList()) {
			// With no summary loaded, every cell is null and the superclass is never asked.
			if(mDocSummary == null) {
				return null;
			}
			return super.getValueAt(row, col);
		}
	}
	
	/**
	 * 指定したファイルの内容に書き換える
	 * @param summary 書き換えるファイルの内容
	 * @param jobModel 書き換えるファイルのJobModel(特定製品でのみ使用)
	 */
	public void updateData(DocSummary summary, JobModel jobModel) {
		synchronized (getInfoTitleList()) {
			
			mDocSummary = summary;
			mJobModel = jobModel;
			
			// The fixed titles are cleared and the colour map emptied before the colour rows are
			// rebuilt for the new summary.
			clearFixedTitleList();
			mColorNameMap.clear();
			
			// ColorInfoの行を更新する
			for(int i = 0; i < getInfoTitleList().size(); i++) {
				// Example: ColorInfo at index 7 with colours [C, M, Y]. For j=0 the map is empty,
				// so 7 maps to C. j=1 inserts "" at 8, which maps to M. j=2 inserts "" at 9, which
				// maps to Y. Later titles shift down two rows. An empty colour list maps nothing,
				// and the ColorInfo row then shows null.
				if(getInfoTitleList().get(i).equals("word.ColorInfo")) {
					// 色名のリストを作る。
					if(mDocSummary != null) {
						List<String> list = createCustumizedColorNameList(
								mDocSummary.toArrayColorEntry());
						//TitleListも、それに合わせて、更新する。
						for(int j = 0; j < list.size(); j++) {
							// 1つ目はColorInfoの行に割り当てる
							// 2つ目以降は、空タイトルの行を追加する
							if(mColorNameMap.size() != 0) {
								getInfoTitleList().add(i + j, "");
							}
							mColorNameMap.put(i + j, list.get(j));
						}
					}
					// Stops at the first ColorInfo row, which also keeps the loop from scanning
					// the rows it just inserted.
					break;
				}
			}

			// 特定製品のみの情報
			if(SystemProductInfoHolder.getSystemProductInfo().
					getSystemProductCode() == 101) {

				if(mDocSummary != null) {
					// 非同期でデータを読み込む
					final String filename = mDocSummary.getFileName();
					try {
						
						// バージョニングプランの読み込み
						if(mDocSummary.getHasVersioningPlan()) {
							// shutdownNow interrupts any earlier load and drops queued work. A
							// fresh single-thread executor then runs only the new task, and
							// shutdown lets that task finish before the thread ends. The
							// versioning plan loads only when the summary reports one.
							mServiceForVersioning.shutdownNow();
							mServiceForVersioning = Executors.newSingleThreadExecutor();
							mServiceForVersioning.submit(new Runnable() {
								@Override
								public void run() {
									mJobModel.getJobDocumentModel()
											.loadVersioningPlan(filename);
									fireTableDataChangedOnEdt();
								}
							});
							mServiceForVersioning.shutdown();
						}
						
						// 自動割り当て情報の読み込み
						mServiceForAutoAssign.shutdownNow();
						mServiceForAutoAssign = Executors.newSingleThreadExecutor();
						mServiceForAutoAssign.submit(new Runnable() {
							@Override
							public void run() {
								mJobModel.getJobDocumentModel()
										.loadAutoAssignOp(filename);
								fireTableDataChangedOnEdt();
							}
						});
						mServiceForAutoAssign.shutdown();
					} catch (Exception e) {
						// Exceptions from stopping or submitting are printed, not rethrown.
						// Exceptions thrown inside run are held by the discarded Future.
						e.printStackTrace();
					}
				}
			}
		}
		// Fired outside the lock on the caller's thread, after the rows and maps are consistent.
		fireTableDataChanged();
	}
	
	/** テーブル変更イベントをイベントディスパッチスレッドで通知する */
	private void fireTableDataChangedOnEdt() {
		// The background tasks call this so listeners, such as the board's packAll, run on the
		// Swing event thread.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				fireTableDataChanged();
			}
		});
	}
	
	/** Contents情報をDocSummaryから取り出し、見栄えを整える */
	private Object convertDocSummaryToUI(DocSummary summary, String key) {
		
		if(key == null || summary == null) {
			return null;
		}
		
		if(key.equals("word.File")) {
			// ドキュメントファイル名
			return summary.getFileName();
		} else if(key.equals("word.NumberOfPages")) {
			// ページ数
			return summary.getNPages();
		} else if(key.equals("word.PageSize")) {
			// ページサイズ
			return summary.getPageSize();
		} else if(key.equals("word.OffsetOrigin")) {
			summary.getOriginBox();
			return summary.getOffsetOrigin();
		} else if(key.equals("word.PreflightResult")) {
			// プリフライト結果
			return summary.getPreflightResult();
		} else if(key.equals("word.Font")) {
			// フォントの解決結果
			return summary.getFontSolved();
		} else if(key.equals("word.Image")) {
			// OPIの解決結果
			return summary.getOPISolved();
			
		} else if(key.equals("word.Planed.AssignTarget")) {
			// 自動割り当てデータ
			AutoAssignOpt opt =  mJobModel.getJobDocumentModel().
					getAutoAssignOpt(summary.getFileName());
			if(opt == null) {
				// With no auto-assign data for the file, the cell shows "-".
				return "-";
			}
			
			// Section名
			String sectionName = "";
			// A target of -1 leaves no section prefix. Otherwise the name stays "-" until a linked
			// section with a matching number is found.
			if(opt.getTargetSectionNumber() != -1) {
				sectionName = "-";
				int size = mJobModel.getProductProperty().sizeSectionLink();
				for(int i = 0; i < size; i++) {
					SectionLink section = mJobModel.getProductProperty().
							getSectionLink(i);
					int number = mJobModel.getSectionProperty(section.
							getSectionName()).getSectionNumber();
					if(number == opt.getTargetSectionNumber()) {
						sectionName = section.getSectionName();
						break;
				}
			}
		}
			
		// PageRange
		String pageRange = "";
		if(opt.getTargetPageRange() != null &&
				opt.getTargetPageRange().length() > 0) {
			// "3 3" gives "3" and "3 7" gives "3-7"; any other number of space-separated parts
			// leaves the range empty.
			String[] range = opt.getTargetPageRange().split(" ");
			if(range.length == 2 && range[0].equals(range[1])) {
				pageRange = range[0];
			} else if(range.length == 2 ) {
				pageRange = range[0] + "-" + range[1];
			}
		}
			
		// A section "Body" with range "3 7" gives "Body : 3-7"; with no section prefix it gives
		// just "3-7".
		if(sectionName.length() > 0) {
			return sectionName + " : " + pageRange;
		} else {
			return "" + pageRange;
		}
		
	} else if(key.equals("word.PlanningOption")) {
		// バージョニングプランデータ
		VersioningPlan plan = mJobModel.getJobDocumentModel().
				getVersioningPlan(summary.getFileName());
		if(plan != null && plan.getMergeOption() != null) {
			MergeOption mergeOp = plan.getMergeOption();
			
			String color = mergeOp.getReferencePositionBoxPoint();
			// Known box points are matched ignoring case and replaced by translated words; any
			// other value is shown as it is.
			if("lowerleft".equalsIgnoreCase(color)) {
				color = mResource.getProperty("word.LowerLeft");
			} else if("center".equalsIgnoreCase(color)) {
				color = mResource.getProperty("word_Center");
			} else if("upperleft".equalsIgnoreCase(color)) {
				color = mResource.getProperty("word.UpperLeft");
			}
			
			// The result reads as the translated force-overprint label, ":ON" or ":OFF", a comma
			// and tab, then the PDF box and the reference point.
			return mResource.getProperty("word.Force.Overprint") + ":" +
					(mergeOp.getForceOverPrint() ? "ON" : "OFF") + ", \t" +
					mergeOp.getReferencePositionPDFBox() + " " + color;
			
		} else {
			return "-";
		}
	}
	// Keys with no matching branch give an empty cell.
	return null;
	}
	
}
