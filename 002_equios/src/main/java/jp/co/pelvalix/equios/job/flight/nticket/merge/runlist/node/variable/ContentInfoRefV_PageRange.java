/*
 * Holds one task's share of a single document: a list of zero-based, inclusive page ranges, a
 * start-position string and a link back to the ContentInfoV_PageRange the pages come from.
 * ContentInfoV_PageRange.separateTask creates these and fills them through addPageRange.
 * TaskRunListV_PageRange sums their page counts and turns each one into an scr:ContentInfoRef
 * resource.
 */
package jp.co.pelvalix.equios.job.flight.nticket.merge.runlist.node.variable;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.cfw.scope.RecipeResource;
import jp.co.pelvalix.equios.job.flight.nticket.merge.parts.RecipeMaker;
import jp.co.pelvalix.equios.job.flight.nticket.merge.runlist.node.VNodeBase;

public class ContentInfoRefV_PageRange extends VNodeBase{
	
	/** 親オブジェクト */
	private ContentInfoV_PageRange mParent;
	
	/** ページ範囲リスト */
	private List<PageRangeInfo> mPageRangeList = new ArrayList<PageRangeInfo>();
	
	/** 開始位置 */
	private String mStartPos;
	
	/**
	 * コンストラクタ 
	 * @param parent 親オブジェクト
	 * @param startPos JDFスタータ
	 */
	public ContentInfoRefV_PageRange(ContentInfoV_PageRange parent, String startPos) {
		// The parent supplies TableID and DocID at output time, so its parent and document ID
		// should be set before createJDFResource is called.
		this.mParent = parent;
		this.mStartPos = startPos;
	}
	
	/**
	 * ページ範囲を追加する。
	 * @param start 開始ページ番号(0~)
	 * @param end 終了ページ番号(0~)
	 */
	public void addPageRange(int start, int end) {
		PageRangeInfo entry = new PageRangeInfo(start, end);
		this.mPageRangeList.add(entry);
	}
	
	@Override
	public void clear() {
		// Once the parent is dropped, later JDF output leaves out TableID and DocID, and toString
		// prints NONE for both.
		mParent = null;
		mPageRangeList.clear();
	}


	/**
	 * 当該オブジェクトで管理しているページ範囲のページ数を取得する。
	 * @return ページ数
	 */
	public int getNPage() {
		int result = 0;
		for(PageRangeInfo range : mPageRangeList) {
			result += range.getNPage();
		}
		// The total is the sum of every range's inclusive count, so ranges 0~2 and 5~9 give 3 + 5
		// = 8.
		return result;
	}

	public RecipeResource createJDFResource() throws Exception {
		RecipeResource resource = RecipeMaker.createResource("scr:ContentInfoRef");
		
		if(mParent != null) {
			resource.setAttribute("scr:TableID", mParent.getRefID());
			resource.setAttribute("scr:DocID", mParent.getDocID());
		}
		
		
		//JDFに反映するためのPages属性文字列を作成する。
		String rangeStr = "";
		// Ranges are joined in the order they were added, each followed by one space, and the trim
		// removes the last space; ranges 0~2 and 5~9 give Pages "0~2 5~9".
		for(PageRangeInfo range : mPageRangeList) {
			rangeStr += range.getPageRangeString() + " ";
		}
		resource.setAttribute("Pages", rangeStr.trim());
		
		resource.setAttribute("scr:StartPos", mStartPos);
		
		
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
			buff.append(mParent.getRefID());
			
			buff.append("]\t:DocID=[");
			buff.append(mParent.getDocID());
		} else {
			buff.append("\t RefID=[");
			buff.append("NONE");
			
			buff.append("]\t:DocID=[");
			buff.append("NONE");
		}
		buff.append("]\t:StartPos=[");
		buff.append(mStartPos);
		
		buff.append("]\n");
		
		//child
		for(PageRangeInfo range : mPageRangeList) {
			buff.append("\t");
			buff.append(range.toString());
		}
		
		return buff.toString();
	}
	
}
