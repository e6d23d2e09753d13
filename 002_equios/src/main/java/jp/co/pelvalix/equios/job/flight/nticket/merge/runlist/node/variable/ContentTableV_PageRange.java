/*
 * Root of the run-list node tree: it holds the documents in the order they were added, numbers
 * them, splits them into page-limited tasks and writes them out as one scr:ContentTable element.
 * addDocument links each document back to this table. separateTask then chains the documents so
 * that one task can hold the end of one document and the start of the next, and gives each task
 * its starting logical page. createJDFResource emits a fixed ID and one scr:ContentInfo element
 * per document.
 */
package jp.co.pelvalix.equios.job.flight.nticket.merge.runlist.node.variable;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.cfw.scope.RecipeResource;
import jp.co.pelvalix.equios.job.flight.nticket.merge.parts.RecipeMaker;
import jp.co.pelvalix.equios.job.flight.nticket.merge.runlist.node.VNodeBase;

/**
 * ContentTable要素のVNode構造
 *
 */
public class ContentTableV_PageRange extends VNodeBase{

	/** ID */
	private static final String REF_ID = "PC_1";
	
	/** DocID */
	private static final String DOC_ID_PREF = "DOC_";
	
	/** ContentInfo */
	private final List<ContentInfoV_PageRange> mDocList = new ArrayList<ContentInfoV_PageRange>();
	
	
	/**
	 * JDFノード要素名を得る。
	 * @return JDFノード要素名
	 */
	public static String getJDFNodeName() {
		return "scr:ContentTable";
	}
	
	@Override
	public void clear() {
		for(ContentInfoV_PageRange contentInfo : mDocList) {
			contentInfo.clear();
		}
		mDocList.clear();
	}
	
	/**
	 * IDを得る。
	 * @return ID
	 */
	public String getID() {
		return REF_ID;
	}

	
	/**
	 * ドキュメントを追加する。<br>
	 * ドキュメントにIDを付加して保持する。
	 * @param doc ドキュメント
	 */
	public void addDocument(ContentInfoV_PageRange doc) {
		
		//ドキュメントIDをセット
		String docID = DOC_ID_PREF + (this.mDocList.size() + 1);
		doc.setParent(this);
		doc.setDocID(docID);

		this.mDocList.add(doc);
	}
	
	/**
	 * 管理しているすべてのドキュメントのページ数を求める。
	 * @return 総ページ数
	 */
	public int getAllDocumentsNPage() {
		int result = 0;
		for(ContentInfoV_PageRange doc : mDocList) {
			result += doc.getNPage();
		}
		return result;
	}
	
	/**
	 * 設定ページ数毎にRunListでタスク分割を行う。<br/>
	 * 分割後の残りページ数がminPages未満の場合、分割は行わない。<br/>
	 * また、前の割り付けタスクが指定ページ数に達していた場合、新規タスクとして割り付けを行う。
	 * @param productionPages 1タスクにおける最大割り付けページ
	 * @param minPages 1タスクにおける前半部最小割り付けページ
	 * @param startPos 開始仕様
	 * @return タスクリスト
	 */
	public TaskRunListV_PageRange[] separateTask(
			final int productionPages,
			final int minPages,
			String startPos) {
		
		List<TaskRunListV_PageRange> taskList = new ArrayList<TaskRunListV_PageRange>();
		
		TaskRunListV_PageRange preTask = null;
		for(ContentInfoV_PageRange content : mDocList) {
			// Passing the last task of the previous document lets this document fill whatever room
			// is left in that task.
			TaskRunListV_PageRange[] tasks = content.separateTask(productionPages, minPages, startPos, preTask);
			preTask = null;
			for(int i = 0; i < tasks.length; i++) {
				TaskRunListV_PageRange task = tasks[i];
				if(!taskList.contains(task)) { //前の文書のタスクを引き継いだ場合、同じタスクが含まれている。
					taskList.add(task);
				}
				// When the inner loop ends, preTask is the last task returned, and it is carried
				// on to the next document.
				preTask = task;
			}
		}
		
		//このクラス内で論理ページ数を挿入しておく。
		int logicalPage = 0;
		// Logical pages add up in task order: tasks of 10, 10 and 5 pages get 0, 10 and 20.
		for(TaskRunListV_PageRange task : taskList) {
			task.setLogicalPage(logicalPage);
			logicalPage += task.getNPage();
		}
		
		return taskList.toArray(new TaskRunListV_PageRange[taskList.size()]);
	}

	public RecipeResource createJDFResource() throws Exception {
		
		RecipeResource resource = RecipeMaker.createResource(getJDFNodeName());	
		resource.setAttribute("ID", REF_ID);
		resource.setAttribute("Status", "Available");
		
		for(ContentInfoV_PageRange content :  mDocList) {
			resource.appendChildResource(content.createJDFResource());
		}
		
		return resource;
	}

	@Override
	public String toString() {

		//this属性
		StringBuffer buff = new StringBuffer();
		buff.append(this.getClass().getSimpleName());
		buff.append("@");
		buff.append(Integer.toHexString(this.hashCode()));

		buff.append("\t ");
		buff.append("ID");

		buff.append("=[");
		buff.append(REF_ID);

		buff.append("]\n");

		//child
		for(ContentInfoV_PageRange content :  mDocList) {
			buff.append("\t");
			buff.append(content.toString());
		}
		
		return buff.toString();
	}


}
