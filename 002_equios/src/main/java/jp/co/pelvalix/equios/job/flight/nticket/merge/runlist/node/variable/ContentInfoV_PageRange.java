/*
 * Models one print document for run-list building: the pages to print, kept as zero-based ranges,
 * and the per-page data used to write its JDF content. A ContentTableV_PageRange adopts it through
 * setParent and setDocID, then calls separateTask to spread its ranges across page-limited tasks.
 * Each task gets a ContentInfoRefV_PageRange that points back here. createJDFResource separately
 * emits an scr:ContentInfo element with a RunList for each page entry it can resolve. Both
 * constructors read the page count from the first PageData, so the page list must hold at least
 * one entry.
 */
package jp.co.pelvalix.equios.job.flight.nticket.merge.runlist.node.variable;

import java.io.File;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DataFormatException;

import jp.co.pelvalix.egleg.cfw.scope.RecipeResource;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRunList;
import jp.co.pelvalix.egleg.cfw.scope.WrongRecipeElementTypeException;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrPageRange;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.base.Rectangle;
import jp.co.pelvalix.equios.job.body.model.base.XYPair;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.PageProperty;
import jp.co.pelvalix.equios.job.flight.nticket.merge.parts.RecipeMaker;
import jp.co.pelvalix.equios.job.flight.nticket.merge.runlist.node.VNodeBase;
import jp.co.pelvalix.equios.job.flight.nticket.model.ContentPageData;
import jp.co.pelvalix.equios.job.flight.nticket.model.PageData;
import jp.co.pelvalix.swc.plaf.wapi.UNC;
import jp.co.pelvalix.swc.util.FileUtil;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public class ContentInfoV_PageRange extends VNodeBase {

	/** ページ範囲 */
	private int[][] mPageRanges;
	
	/** ページ数 */
	private int mPageN;
	
	/** 親オブジェクト */
	private ContentTableV_PageRange mParent;
	
	/** JDF上のID */
	private String mDocID;
	
	/** 印刷物ファイル名 */
	private String mFileName;
	
	/** ページ情報 */
	private List<PageData> mPages;
	
	/**
	 * コンストラクタ<br>
	 * 全ページの処理を行う。
	 * @param fileName 印刷物ファイル名
	 * @param pages ページ情報
	 */
	public ContentInfoV_PageRange(String fileName, List<PageData> pages) {
		
		mFileName = fileName;
		mPages = pages;
		
		// When the first page's own summary names a different file, the summary for mFileName is
		// fetched through getCntsDataForReOutput, so the page count belongs to this document.
		DocSummary wanted = mPages.get(0).get_DocSummary();
		if(!wanted.getFileName().equals(mFileName)) {
			wanted = mPages.get(0).getCntsDataForReOutput(mFileName).getDocSummary();
		}
		
		final int pageN = wanted.getNPages();
		// A single row covers every page, so a 12-page document gives {0, 11, 12}.
		mPageRanges = new int[1][3];
		
		//0オリジン
		mPageRanges[0][0] = 0;
		mPageRanges[0][1] = pageN - 1;
		mPageRanges[0][2] = pageN;
		mPageN += pageN;
	}
	

	/**
	 * コンストラクタ<br>
	 * Front Page Rangeパラメータを基にページ範囲を持つ。
	 * @param fileName 印刷物ファイル名
	 * @param pageRanges Front Page Rangeパラメータ
	 * @param pages ページ情報
	 */
	public ContentInfoV_PageRange(String fileName, List<ScrPageRange> pageRanges, List<PageData> pages) {
		
		mFileName = fileName;
		mPages = pages;
		
		DocSummary wanted = mPages.get(0).get_DocSummary();
		if(!wanted.getFileName().equals(mFileName)) {
			wanted = mPages.get(0).getCntsDataForReOutput(mFileName).getDocSummary();
		}
		
		final int pageN = wanted.getNPages();
		mPageRanges = new int[pageRanges.size()][3];
		
		int cnt = 0;
		//0オリジン
		for(ScrPageRange range : pageRanges) {
			// Page numbers in pageRanges are one-based: element 0 is the first page and element 1
			// is the last page, and either may be -1.
			int[] pageRange = range.getPageRange();
			int startPage = pageRange[0];
			// -1は最終ページを表す
			if(startPage == -1) {
				// Mapping -1 to the page count means a 20-page document with range {3, -1} yields
				// row {2, 19, 18}, and range {-1, -1} yields {19, 19, 1}.
				startPage = pageN;
			}
			
			int endPage = pageRange[1];
			if(endPage == -1) {
				endPage = pageN;
			}
					
			mPageRanges[cnt][0] = startPage - 1;
			mPageRanges[cnt][1] = endPage - 1;
			mPageRanges[cnt][2] = endPage - startPage + 1;
			
			mPageN += mPageRanges[cnt][2];
			cnt++;
		}
	}


	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.job.flight.nticket.merge.runlist.node.VNodeBase#clear()
	 */
	@Override
	public void clear() {
		// Only the links are dropped: mPageRanges and mPageN stay, and createJDFResource then
		// writes no per-page RunLists.
		this.mParent = null;
		this.mPages = null;
	}

	/**
	 * 親オブジェクトをセットする。
	 * @param parent 親オブジェクト
	 */
	public void setParent(ContentTableV_PageRange parent) {
		mParent = parent;
	}
	
	/**
	 * JDF上のIDをセットする。
	 * @param fileId JDF上のID
	 */
	public void setDocID(String fileId) {
		mDocID = fileId;
	}
	
	/**
	 * JDF上の親ID(ContentTable要素のID)を得る。
	 * @return JDF上のID
	 */
	public String getRefID() {
		if(mParent == null) {
			// Without a parent the reference ID is an empty string, and ContentInfoRefV_PageRange
			// writes that as scr:TableID.
			return "";
		} else {
			return mParent.getID();
		}
	}
	
	/**
	 * JDF上のドキュメントIDを得る。
	 * @return JDF上のID
	 */
	public String getDocID() {
		return mDocID;
	}
	
	/**
	 * 設定ページ数毎にRunListでタスク分割を行う。<br/>
	 * 分割後の残りページ数がminPages未満の場合、分割は行わない。<br/>
	 * また、前の割り付けタスクが指定ページ数に達していた場合、新規タスクとして割り付けを行う。
	 * @param productionPages 1タスクにおける最大割り付けページ
	 * @param minPages 1タスクにおける前半部最小割り付けページ
	 * @param startPos 開始仕様
	 * @param preTask 1つ前割り付けタスク
	 * @return 割り付けタスク
	 */
	public TaskRunListV_PageRange[] separateTask(
			final int productionPages, 
			final int minPages, 
			String startPos, 
			TaskRunListV_PageRange preTask) {
		
		List<TaskRunListV_PageRange> result = new ArrayList<TaskRunListV_PageRange>();
		TaskRunListV_PageRange task = preTask;
		// When preTask is null this ref is never filled, because pageLimit stays 0 and the loop's
		// first pass opens a new task with its own ref.
		ContentInfoRefV_PageRange ref = new ContentInfoRefV_PageRange(this, startPos);

		//前回タスクのページ数から割り付け可能ページ数を計算
		//0以下の場合は新規タスクとして扱う。
		int pageLimit = 0;
		// A carried-over task is topped up first: with productionPages 10 and a 7-page preTask,
		// pageLimit is 3 and this document's first pages join that task. If preTask is already
		// full, a fresh task takes its place in the result and preTask gets no more pages.
		if(task != null) {
			pageLimit = productionPages - task.getNPage();
			if(pageLimit <= 0) {
				task = new TaskRunListV_PageRange();
				pageLimit = productionPages;
			}
			task.addDocRange(ref);
			result.add(task);
		}

		String nextStartPos = startPos;
		// Rows are handled in order. A ref keeps collecting ranges across rows until its task runs
		// out of room, so one ref may hold several ranges.
		for(int[] range : mPageRanges) {
			
			
			int startPage = range[0];
			int pageN = range[2];
			
			while(true) {
				
				// Opening a task resets the limit to productionPages. The new ref takes
				// nextStartPos, which is still the given startPos only if no pages have been
				// placed yet, and "continue" after that.
				if(pageLimit <= 0) {
					task = new TaskRunListV_PageRange();
					ref = new ContentInfoRefV_PageRange(this, nextStartPos);
					task.addDocRange(ref);
					result.add(task);
					pageLimit = productionPages;
				}
				

				// On a fresh task with productionPages 10, minPages 3 and a 12-page row, 10 < 12
				// and 12 - 10 = 2 < 3, so the else branch puts all 12 pages into this one task.
				if(pageLimit >= pageN) { //割付可能ページ数が残りページ数を上回った場合
					//VNode構造へ追加
					ref.addPageRange(startPage, startPage + pageN - 1);
					
					//ステータス更新
					pageLimit -= pageN;
					nextStartPos = "continue";
					
					break;
					
				} else if(pageN - pageLimit >= minPages) { //残り部分割付可能ページ以上の場合(前半部ページ数は最小割り付けページ以上)
					//VNode構造へ追加
					ref.addPageRange(startPage, startPage + pageLimit - 1);
					
					//ステータス更新
					startPage += pageLimit;
					// Example with limit 3, 12 pages left and minPages 3: 12 - 3 = 9 >= 3, so 0~2
					// goes into this task, startPage becomes 3 and pageN becomes 9, and the next
					// pass opens a new task that takes 3~11.
					pageN -= pageLimit;
					pageLimit = 0;
					nextStartPos = "continue";
					
				} else { //残りページ数が最小割り付け未満のため1ランで処理する。
					//VNode構造へ追加
					ref.addPageRange(startPage, startPage + pageN - 1);
					
					//ステータス更新
					pageLimit = 0;
					nextStartPos = "continue";
					break;
				}
				
			}
		}
		
		// When preTask was given, the list starts with preTask or the task that replaced it;
		// ContentTableV_PageRange uses contains so that a repeated task is not added twice.
		return result.toArray(new TaskRunListV_PageRange[result.size()]);
	}

	
	public RecipeResource createJDFResource() throws Exception {
		RecipeResource resource = RecipeMaker.createResource("scr:ContentInfo");
		resource.setAttribute("scr:DocID", mDocID);
		// NPage comes from the page ranges, not from the size of mPages.
		resource.setAttribute("NPage", String.valueOf(mPageN));
		
		if(mPages != null) {

			// The job folder is found from the first page's job name, and every page's file is
			// resolved against that one folder.
			String jobName = this.mPages.get(0).getJobName();
			String jobPath = WorkJobFolderStructure.getJobrootFolderPath(jobName) + File.separatorChar + jobName;
			
			if(!jobPath.startsWith(File.separator)) {
				jobPath = UNC.localPathToUNCPathByAdress(jobPath);
			}
			
			// order counts only pages whose RunList is actually appended, because every continue
			// below skips the increment. RunPage values therefore stay consecutive from 0, and
			// set_Order stores the same number on the page.
			int order = 0;
			for (PageData page : mPages) {
				
				DocSummary docSummary = page.get_DocSummary();
				PageProperty pageProp = page.get_PageProperty();
				// This is the same fallback as in the constructors: page data filed under another
				// document gets this document's summary and properties through
				// getCntsDataForReOutput.
				if(!mFileName.equals(docSummary.getFileName())) {
					ContentPageData result = page.getCntsDataForReOutput(this.mFileName);
					docSummary = result.getDocSummary();
					pageProp = result.getPageProperty();
				}
				
				String targetFile = null;
				try {
					targetFile = FileUtil.fileToURL(jobPath + File.separatorChar + pageProp.getFileInfo(0).getJobPath());
				} catch (MalformedURLException e) {
					LoggerHolder.getLogger().error(new LogMessage("[" + e.getClass().getSimpleName() + "]:" + "failed FileUtil#fileToURL",
							"createJDFResource", getClass().getSimpleName()));
					e.printStackTrace();
					continue;
				}
				RecipeRunList run = RecipeMaker.createRunList(targetFile);

				if(run == null) {
					LoggerHolder.getLogger().error(new LogMessage("failed createRunList",
							"createJDFResource", getClass().getSimpleName()));
					continue;
				}
				XYPair pageSize = pageProp.getPageSize();
				Rectangle bleedBox = pageProp.getBleedBox();
				Rectangle mediaBox = pageProp.getMediaBox();
				Rectangle cropBox = pageProp.getCropBox();
				Rectangle trimBox = pageProp.getTrimBox();

				//<scr:RunList>
				//   <Layout>
				RecipeResource layout = run.addLayoutElement();
				// SourceTrimBox starts at the origin and spans the page size; it does not reuse
				// trimBox.
				layout.setAttribute("SourceTrimBox",  new StringBuilder("0.0 0.0 ").append(pageSize.getXYPair()).toString());
				layout.setAttribute("SourceBleedBox", bleedBox.getRectangle());
				layout.setAttribute("scr:SourceMediaBox", mediaBox.getRectangle());
				layout.setStatus(RecipeResource.STAT_AVAILABLE);
				
				//      <FileSpec> 0オリジン
				RecipeResource fSpec = run.getDeepChildren("FileSpec")[0];
				fSpec.setStatus(RecipeResource.STAT_AVAILABLE);
				fSpec.setAttribute("Class", "Parameter");
				// Pages from the short input process are marked ADV_Fast, and all others ADV_Edit.
				if(docSummary.getShortInputProcess()) {
					fSpec.setAttribute("scr:FileType", "ADV_Fast");
				} else {
					fSpec.setAttribute("scr:FileType", "ADV_Edit");
				}
				
				run.removeAttr("Run"); //RunListのRun属性を削除
				run.setAttribute("RunPage", String.valueOf(order));	
				// Pages is the content page number made zero-based, so content page 5 gives "4".
				run.setAttribute("Pages", String.valueOf(page.getContentPageNumber() - 1));
				run.setScrOrigin(docSummary.getOriginBox());
				run.setScrOffset(docSummary.getOffsetOrigin().getXYPair());
				
				try {
					
					// If any of the four box setters fails, the whole page is dropped, because the
					// run is skipped before it is appended.
					run.setPageTrimBox(trimBox.getRectangle(), true);
					run.setPageCropBox(cropBox.getRectangle(), true);
					run.setPageMediaBox(mediaBox.getRectangle(), true);
					run.setPageBleedBox(bleedBox.getRectangle(), true);
					
				} catch (WrongRecipeElementTypeException e) {
					LoggerHolder.getLogger().error(new LogMessage("[" + e.getClass().getSimpleName() + "]:" + "failed set Box Attributes",
							"createJDFResource", getClass().getSimpleName()));
					e.printStackTrace();
					continue;
				} catch (DataFormatException e) {
					LoggerHolder.getLogger().error(new LogMessage("[" + e.getClass().getSimpleName() + "]:" + "failed set Box Attributes",
							"createJDFResource", getClass().getSimpleName()));
					e.printStackTrace();
					continue;
				}

				RecipeResource[] spi = layout.getDeepChildren("scr:SourcePageInfo");
				RecipeResource spiR = null;
				// Rotate is written on the first scr:SourcePageInfo under the layout, as "Rotate"
				// followed by the page property's rotation value.
				if(spi!=null) {
					String rotate = "Rotate" + pageProp.getRotate();
					spiR = spi[0];
					spiR.setAttribute("Rotate",rotate);
				}

				resource.appendChildResource(run);
				
				page.set_Order(order++);
			}
		}
	
		
		return resource;
	}


	@Override
	public String toString() {
		//this
		StringBuffer buff = new StringBuffer();
		buff.append(this.getClass().getSimpleName());
		buff.append("@");
		buff.append(Integer.toHexString(this.hashCode()));

		if(mParent != null) {
			buff.append("\t RefID=[");
			buff.append(mParent.getID());
		} else {
			buff.append("\t RefID=[");
			buff.append("NONE");
		}

		buff.append("]\t:DocID=[");
		buff.append(mDocID);
		buff.append("]\t:NPage=[");
		buff.append(mPageN);

		buff.append("]\n");

		return buff.toString();
	}


	/**
	 * 当該オブジェクトで管理しているページ範囲のページ数を取得する。
	 * @return ページ数
	 */
	public int getNPage() {
		return this.mPageN;
	}

	
}
