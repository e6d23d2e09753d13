/*
 * One task's run list: an ordered set of document references whose page slices together make up
 * the task. ContentInfoV_PageRange.separateTask builds these and adds the references, and
 * ContentTableV_PageRange then sets the starting logical page. createJDFResource writes a RunList
 * that holds one scr:ContentInfoRef per reference.
 */
package jp.co.pelvalix.equios.job.flight.nticket.merge.runlist.node.variable;

import java.text.DecimalFormat;
import java.util.ArrayList;

import jp.co.pelvalix.egleg.cfw.scope.RecipeRunList;
import jp.co.pelvalix.equios.job.flight.nticket.merge.parts.RecipeMaker;
import jp.co.pelvalix.equios.job.flight.nticket.merge.runlist.node.VNodeBase;

/**
 * タスク単位のRunList要素のVNode構造
 *
 */
public class TaskRunListV_PageRange extends VNodeBase{

	
	/** 論理ページ数 */
	private int mLogicalPage = 0;
	
	/** コンテント参照list */
	private final ArrayList<ContentInfoRefV_PageRange> mRanges = new ArrayList<ContentInfoRefV_PageRange>();
	
	
	@Override
	public void clear() {
		for(ContentInfoRefV_PageRange ref : mRanges) {
			ref.clear();
		}
		mRanges.clear();
	}
	

	/**
	 * 各文書の管理ページ数をすべて足した数を求める。
	 * @return ページ数
	 */
	public int getNPage() {
		// The count is worked out again on each call, so separateTask also sees pages that earlier
		// documents added to a carried-over task.
		int result = 0;
		for(ContentInfoRefV_PageRange ref : mRanges) {
			result += ref.getNPage();
		}
		return result;
	}
	

	/**
	 * ContentInfoV要素のRef要素を追加する。
	 * @param ref ContentInfoV要素のRef要素
	 * @return true:正常追加
	 */
	public boolean addDocRange(ContentInfoRefV_PageRange ref) {
		return this.mRanges.add(ref);
	}
	
	/**
	 * 論理ページ数をセットする。
	 * @param page 論理ページ数
	 */
	public void setLogicalPage(int page) {
		this.mLogicalPage = page;
	}
	
	/**
	 * JDFリソースに変換する。<br>
	 * @param order ランリストのタスクID
	 * @return RunList要素
	 * @throws Exception JDFリソースの作成に失敗した場合
	 */
	public RecipeRunList createJDFResource(int order) throws Exception {
		RecipeRunList run = RecipeMaker.createRunList();
		run.setAttribute("Status", "Available");
		// order numbers the task; order 7 gives scr:Order "7" and, further down, RunSet
		// "RunSet00007", padded to five digits.
		run.setAttribute("scr:Order", String.valueOf(order));
		
		int npage = 0;
		// NPage is summed in the same pass that appends the child elements, so it matches the
		// references that are written.
		for(ContentInfoRefV_PageRange ref : mRanges) {
			npage += ref.getNPage();
			
			run.appendChildResource(ref.createJDFResource());
		}
		
		run.setAttribute("LogicalPage", String.valueOf(mLogicalPage));
		run.setAttribute("RunSet", "RunSet" + (new DecimalFormat("00000")).format(order));
		run.setAttribute("NPage", String.valueOf(npage));

		return run;
	}


	/* (非 Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		
		StringBuffer buff = new StringBuffer();
		buff.append(this.getClass().getSimpleName());
		buff.append("@");
		buff.append(Integer.toHexString(this.hashCode()));
		
		buff.append("\n");
		
		for(ContentInfoRefV_PageRange ref : mRanges) {
			buff.append("\t");
			buff.append(ref.toString());
		}
		
		return buff.toString();
	}

}
