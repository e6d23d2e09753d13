/*
 * Variant of the input ticket merge that reuses the whole input flow and then changes its results.
 * It turns off color editing, adds a processing-resource edit after the inherited ticket edits,
 * rewrites the job name and job group on the root with a richer form, and drops the author and
 * ticket-name attributes. It also leaves FastDocInfoMode at its default of false, so the inherited
 * postTicket records a false short-input flag.
 */
package jp.co.pelvalix.equios.job.flight.nticket.merge;

import jp.co.pelvalix.egleg.cfw.scope.RecipeRoot;
import jp.co.pelvalix.swc.util.FileOperation;
import jp.co.pelvalix.egleg.rlx.hfprop.HFprop;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.flight.nticket.TicketMergeException;
import jp.co.pelvalix.equios.job.flight.nticket.merge.color.BaseColorEditor;
import jp.co.pelvalix.equios.job.flight.nticket.merge.parts.RecipeEditUtil;
import jp.co.pelvalix.equios.job.flight.regevt.EventData;

/**
 * Pre4M用インプットチケットマージクラス
 *
 */
public class InputPre4mTicketMerge extends InputTicketMerge {

	/**
	 * コンストラクタ
	 * @param inJobName ジョブ名(文字列)
	 * @param inTicketPath チケットテンプレートフォルダ(文字列)
	 * @param inContentsFileURL 対象ファイルURL(文字列)
	 * @param inDoLayerInput レイヤードインプットかどうか
	 * @param inEventData イベントデータ
	 * @throws IllegalArgumentException 不正なイベントデータを受け取った場合、あるいはジョブ名、チケットテンプレートフォルダがnullの場合、対象ファイルURLがnullの場合
	 */
	public InputPre4mTicketMerge(String inJobName, String inTicketPath,
			String inContentsFileURL, boolean inDoLayerInput,
			EventData inEventData) throws IllegalArgumentException {
		// All argument checks, including the null check on the contents URL, happen in the parent
		// constructors.
		super(inJobName, inTicketPath, inContentsFileURL, inDoLayerInput,
				inEventData);
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.job.flight.nticket.merge.InputTicketMerge#getColorEditor(jp.co.pelvalix.egleg.cfw.scope.RecipeRoot, java.lang.String)
	 */
	@Override
	protected BaseColorEditor getColorEditor(RecipeRoot inRecipeRoot,
			String inPath) {
		// Returning null makes the inherited editTicket skip the color step altogether.
		return null;
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.job.flight.nticket.merge.InputTicketMerge#editTicket(jp.co.pelvalix.egleg.cfw.scope.RecipeRoot, java.lang.String, jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty)
	 */
	@Override
	protected void editTicket(RecipeRoot inRecipeRoot, String inPath,
			JobProperty inJobProperty) throws TicketMergeException {
		// The inherited versioning, run list and page-dividing edits run first, so the Pre4M
		// resource edit works on their output.
		super.editTicket(inRecipeRoot, inPath, inJobProperty);
		// Pre4M用にプロセスリソースを編集
		RecipeEditUtil.editProcessResourceForPre4m(inRecipeRoot, inPath);
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.job.flight.nticket.merge.InputTicketMerge#editJDFRootAttributes(jp.co.pelvalix.egleg.cfw.scope.RecipeRoot, jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty, jp.co.pelvalix.egleg.rlx.hfprop.HFprop)
	 */
	@Override
	protected void editJDFRootAttributes(RecipeRoot inRecipeRoot,
			JobProperty inJobProperty, HFprop inHFprop)
			throws TicketMergeException {
		// The parent sets the standard attributes first; the lines below then overwrite the job
		// name and job group and remove two attributes the parent set.
		super.editJDFRootAttributes(inRecipeRoot, inJobProperty, inHFprop);
		// JDFルートに自身が持つ拡張属性を再セット
		String jobName = inJobProperty.getJobName();
		// With job name "J" and a .property display name "D" the root job name becomes "J:D"; the
		// display name is read from inHFprop, so a non-null HFprop is expected.
		inRecipeRoot.setJobName(jobName + ":" + inHFprop.getDisplayname());
		String keyword1 = inJobProperty.getKeyword1();
		String keyword2 = inJobProperty.getKeyword2();
		StringBuffer jobGroupName = new StringBuffer();
		// Example: if getLastSeparateString gives "R" for the job root, keyword1 is "A" and
		// keyword2 is empty, the group becomes "R/A/J"; an empty or null keyword adds no segment.
		jobGroupName.append(FileOperation.getLastSeparateString(inJobProperty.getJobRoot()));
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
			
		// Replaces the "keyword1/keyword2" group written by the parent.
		inRecipeRoot.setJobGroup(jobGroupName.toString());
		inRecipeRoot.setJobOrderID(inJobProperty.getJobID());
		// The parent may have set scr:Auther and always set scr:TicketName; both are removed here
		// so neither appears in the saved ticket.
		inRecipeRoot.removeAttribute("scr:Auther");
		inRecipeRoot.removeAttribute("scr:TicketName");
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.job.flight.nticket.merge.InputTicketMerge#updateResult(jp.co.pelvalix.equios.job.flight.nticket.merge.MergeResult, jp.co.pelvalix.egleg.cfw.scope.RecipeRoot)
	 */
	@Override
	protected MergeResult updateResult(MergeResult inMergeResult, RecipeRoot inRecipeRoot) {
		// FastDocInfoModeの設定は行わない
		return inMergeResult;
	}

}
