/*
 * Pre4M variant of the order-page ticket merge. It swaps in the Pre4M run list editor built from
 * the page data list, turns off color editing, and adds a Pre4M processing-resource edit after the
 * inherited ticket edits. After the inherited root attributes are set, it writes DescriptiveName
 * as "job name:display name", rebuilds the job group from the job root, keywords and job name,
 * sets the job order ID, and removes scr:Auther and scr:TicketName.
 */
package jp.co.pelvalix.equios.job.flight.nticket.merge;

import java.util.List;

import jp.co.pelvalix.egleg.cfw.scope.RecipeRoot;
import jp.co.pelvalix.egleg.rlx.hfprop.HFprop;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.flight.nticket.TicketMergeException;
import jp.co.pelvalix.equios.job.flight.nticket.merge.color.BaseColorEditor;
import jp.co.pelvalix.equios.job.flight.nticket.merge.parts.RecipeEditUtil;
import jp.co.pelvalix.equios.job.flight.nticket.merge.runlist.BaseRunListEditor;
import jp.co.pelvalix.equios.job.flight.nticket.merge.runlist.OrderPagePre4mRunListEditor;
import jp.co.pelvalix.equios.job.flight.nticket.model.PageData;
import jp.co.pelvalix.equios.job.flight.regevt.EventData;
import jp.co.pelvalix.swc.util.FileOperation;

/**
 * Pre4M用オーダーページチケットマージクラス
 *
 */
public class OrderPagePre4mTicketMerge extends OrderPageTicketMerge {

	/**
	 * コンストラクタ
	 * @param inJobName ジョブ名(文字列)
	 * @param inTicketPath チケットテンプレートフォルダ(文字列)
	 * @param inContentsFileURL 対象ファイルURL(文字列)
	 * @param inPageDataList ページデータリスト
	 * @param inEventData イベントデータ
	 * @throws IllegalArgumentException 不正なイベントデータを受け取った場合、あるいはジョブ名、チケットテンプレートフォルダがnullの場合、対象ファイルURLがnullの場合
	 */
	public OrderPagePre4mTicketMerge(String inJobName, String inTicketPath,
			String inContentsFileURL, List<PageData> inPageDataList,
			EventData inEventData) throws IllegalArgumentException {
		// Argument checks, including the contents URL, happen in the parent constructors.
		super(inJobName, inTicketPath, inContentsFileURL, inPageDataList, inEventData);
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.job.flight.nticket.merge.OrderPageTicketMerge#getRunListEditor(jp.co.pelvalix.egleg.cfw.scope.RecipeRoot, java.lang.String)
	 */
	@Override
	protected BaseRunListEditor getRunListEditor(RecipeRoot inRecipeRoot,
			String inPath) {
		// This run list editor is built from the job name and the inherited page data list rather
		// than from a single content file.
		return new OrderPagePre4mRunListEditor(inRecipeRoot,mJobName,mPageDataList);
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.job.flight.nticket.merge.OrderPageTicketMerge#getColorEditor(jp.co.pelvalix.egleg.cfw.scope.RecipeRoot, java.lang.String)
	 */
	@Override
	protected BaseColorEditor getColorEditor(RecipeRoot inRecipeRoot,
			String inPath) {
		// Pre4M用ではカラー編集を行わない
		return null;
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.job.flight.nticket.merge.OrderPageTicketMerge#editTicket(jp.co.pelvalix.egleg.cfw.scope.RecipeRoot, java.lang.String, jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty)
	 */
	@Override
	protected void editTicket(RecipeRoot inRecipeRoot, String inPath,
			JobProperty inJobProperty) throws TicketMergeException {
		// The inherited edits run first; the Pre4M resource edit then works on their result.
		super.editTicket(inRecipeRoot, inPath, inJobProperty);
		// Pre4M用にプロセスリソースを編集
		RecipeEditUtil.editProcessResourceForPre4m(inRecipeRoot, inPath);
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.job.flight.nticket.merge.OrderPageTicketMerge#editJDFRootAttributes(jp.co.pelvalix.egleg.cfw.scope.RecipeRoot, jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty, jp.co.pelvalix.egleg.rlx.hfprop.HFprop)
	 */
	@Override
	protected void editJDFRootAttributes(RecipeRoot inRecipeRoot,
			JobProperty inJobProperty, HFprop inHFprop)
			throws TicketMergeException {
		// The parent's attributes are written first, so the lines below overwrite the job group
		// and remove two of the parent's attributes.
		super.editJDFRootAttributes(inRecipeRoot, inJobProperty, inHFprop);
		// JDFルートに自身が持つ拡張属性を再セット
		String jobName = inJobProperty.getJobName();
		// Unlike the Pre4M input merge, the combined name goes to the DescriptiveName attribute;
		// with job name "J" and display name "D" it is "J:D".
		inRecipeRoot.setAttribute("DescriptiveName", jobName + ":" + inHFprop.getDisplayname());
		String keyword1 = inJobProperty.getKeyword1();
		String keyword2 = inJobProperty.getKeyword2();
		StringBuffer jobGroupName = new StringBuffer();
		// This FileOperation is the jp.co.pelvalix.swc.util class, not the one InputPre4mTicketMerge
		// imports.
		jobGroupName.append(FileOperation.getLastSeparateString(inJobProperty.getJobRoot()));
		// Example: with a job-root segment "R", keyword1 empty and keyword2 "B", the group is
		// "R/B/J"; a null or empty keyword adds no segment.
		if(keyword1 != null && keyword1.length() > 0){
			jobGroupName.append("/");
			jobGroupName.append(keyword1);
		}
		if(keyword2 != null && keyword2.length() > 0){
			jobGroupName.append("/");
			jobGroupName.append(keyword2);
		}
		jobGroupName.append("/");
		jobGroupName.append(jobName);
			
		// The job ID is written as the job order ID as well.
		inRecipeRoot.setJobGroup(jobGroupName.toString());
		inRecipeRoot.setJobOrderID(inJobProperty.getJobID());
		// Both attributes are removed so the saved ticket carries neither the author nor the
		// ticket name.
		inRecipeRoot.removeAttribute("scr:Auther");
		inRecipeRoot.removeAttribute("scr:TicketName");
	}

}
