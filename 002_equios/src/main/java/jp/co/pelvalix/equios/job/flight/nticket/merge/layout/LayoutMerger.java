/*
 * Merges mark and layout information from an IJTicket JdfMapRoot into an output ImpJDF root.
 * execute first appends the ticket's mark RunList children into the output's first opening marks
 * RunList. It then replaces output Layout resources with ticket layouts whose link ProcessUsage
 * matches, and finally marks every opening marks RunList available. Layouts on both sides are
 * found through Layout links, collected by getLeyoutInfo into maps keyed by ProcessUsage.
 */
package jp.co.pelvalix.equios.job.flight.nticket.merge.layout;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import jp.co.pelvalix.egleg.cfw.scope.RecipeLayout;
import jp.co.pelvalix.egleg.cfw.scope.RecipeProcess;
import jp.co.pelvalix.egleg.cfw.scope.RecipeResource;
import jp.co.pelvalix.egleg.cfw.scope.RecipeResourceLink;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRoot;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRunList;
import jp.co.pelvalix.egleg.cfw.scope.WrongRecipeElementTypeException;
import jp.co.pelvalix.egleg.flc.jdf.JdfMapRoot;
import jp.co.pelvalix.equios.job.flight.nticket.LogOut;
import jp.co.pelvalix.equios.job.flight.nticket.TicketMergeException;

/**
 * IJTicketとオープニングPDLをマージする時に、
 * ImpJDFへレイアウト関連の情報をマージする実装のクラスです。
 */
public class LayoutMerger {

	/** クラス名 */
	private static final String CLASS_NAME = "LayoutMerger";

	/**
	 * コンストラクタ。
	 */
	public LayoutMerger() {
	}

	/**
	 * ImpJDFのマージ処理を実行します。
	 *
	 * <p>
	 * IJTicketのJdfMapRootからマーク情報とレイアウト情報を取得し、
	 * 出力先のImpJDFにマージします。
	 * </p>
	 *
	 * @param inJdfMapRoot IJTicketのJdfMapRoot。nullは許可しません。
	 * @param outRoot 出力先のImpJDFのRecipeRoot。nullは許可しません。
	 * @throws TicketMergeException ImpJDFのマージにおいてエラーが発生した場合
	 */
	public void execute(JdfMapRoot inJdfMapRoot, RecipeRoot outRoot) throws TicketMergeException {
		try {
			LogOut.VERBOSE("## START ## Merge output ticket", "execute(...)", CLASS_NAME);

			// Marks are merged before layouts, and the RunList status change runs only after both
			// have succeeded.
			appendMarkRunListInfo(inJdfMapRoot, outRoot); 	//マーク情報
			appendLayoutInfo_2(inJdfMapRoot, outRoot); 		//レイアウト情報
			{ //インポジにRunListが存在出来ないのでavailableにする
				// Every opening marks RunList in the output, not only the one that received marks,
				// is set to available.
				RecipeRunList[] rl = outRoot.getOpeningMarksRunList();
				int loopCnt = rl.length;
				for (int i = 0; i < loopCnt; ++i) {
					rl[i].setStatus(RecipeResource.STAT_AVAILABLE);
				}
			}

			LogOut.VERBOSE("## END ## Merge output ticket", "execute(...)", CLASS_NAME);

		} catch (Exception e) {
			LogOut.ERROR(e, "Failed Merge ImpJDF.", "execute(...)", CLASS_NAME);
			throw new TicketMergeException(TicketMergeException.TicketMergeErrorType.FAILED_TICKET_MERGE, "Failed Merge ImpJDF");
		}
	}

	/**
	 * IJTicketにあるRunList情報からImpJDFのインポジションに設定されている
	 * RunList情報にマーク情報を追加します。
	 *
	 * @param inJdfMapRoot	IJTicket
	 * @param outRoot 		出力先PDL.jdf
	 */
	private void appendMarkRunListInfo(JdfMapRoot inJdfMapRoot, RecipeRoot outRoot) {

		LogOut.VERBOSE("## START ## Merge output ticket(RunList)", "appendMarkRunListInfo(JdfMapRoot, RecipeRoot)", CLASS_NAME);

		RecipeRunList[] iJTicket_runList = null;
		RecipeRunList[] outRoot_runList = null;

		{ //IJTicketからRunListを取得
			iJTicket_runList = inJdfMapRoot.getInputMarksRunList();
		}
		{ //OutRootからRunListを取得
			outRoot_runList = outRoot.getOpeningMarksRunList();
		}

		// The children of every ticket RunList are appended into the same first output RunList. If
		// the output has no opening marks RunList, nothing is copied.
		for (int i = 0; i < iJTicket_runList.length; ++i) {
			RecipeRunList res_in_ph = iJTicket_runList[i];
			//ImpJDFは色１つにつきRunListは１つしかない。なので先頭固定
			if (outRoot_runList.length > 0) {
				RecipeRunList res_out_ph = outRoot_runList[0];
				// Removing Directory means the appended children are not resolved against a
				// separate folder; the removal repeats once per ticket RunList.
				res_out_ph.removeAttr("Directory"); //別ファイル指定はない
				RecipeResource[] children = res_in_ph.getChildren();
				for (int k = 0; k < children.length; ++k) {
					res_out_ph.appendChildResource(children[k]);
				}
			}
		}

		LogOut.VERBOSE("## END ## Merge output ticket(RunList)",
						"appendMarkRunListInfo(JdfMapRoot, RecipeRoot)", CLASS_NAME);
	}


	/**
	 * IJTicketにあるImpositionのLayout情報からPDLImpJDFのImpositionのLayout情報へ
	 * 用紙情報、用紙内レイアウト情報を反映します。
	 *
	 * <p>
	 * ProcessUsageが一致するLayoutについて、IJTicketのLayoutで
	 * 出力先のLayoutを置き換える。
	 * </p>
	 *
	 * @param inJdfMapRoot	IJTicket
	 * @param outRoot 		出力先PDL.jdf
	 * @throws WrongRecipeElementTypeException Resourceの編集に失敗した場合
	 */
	private void appendLayoutInfo_2(JdfMapRoot inJdfMapRoot, RecipeRoot outRoot) throws WrongRecipeElementTypeException {

		LogOut.VERBOSE("## START ## Merge output ticket(Layout)", "appendLayoutInfo_2(JdfMapRoot, RecipeRoot)", CLASS_NAME);

		Map<String, RecipeLayout> JT_LayoutMap = null;		//IJTicketのレイアウト情報
		Map<String, RecipeLayout> OutRoot_LayoutMap = null;	//OutRootのレイアウト情報

		{ //IJTicketからレイアウト情報を取得
			RecipeResource[] resources = inJdfMapRoot.getResources();
			// The JdfMapRoot is passed where a RecipeProcess is expected, so its own input Layout
			// links are read directly, while the output root must be searched process by process.
			JT_LayoutMap = this.getLeyoutInfo(inJdfMapRoot, resources);
		}
		{ //OutRootからレイアウト情報を取得
			//OutRootはProcessを調べないとレイアウト情報にアクセスできない
			OutRoot_LayoutMap = new HashMap<String, RecipeLayout>();
			RecipeResource[] resources = outRoot.getResources();

			RecipeProcess[] processes = outRoot.getProcessChildren();
			for (int i = 0; i < processes.length; ++i) {
				Map<String, RecipeLayout> layoutMap = this.getLeyoutInfo(processes[i], resources);
				// With putAll, a later process whose Layout link has the same ProcessUsage
				// replaces an earlier process's entry.
				OutRoot_LayoutMap.putAll(layoutMap);
			}
		}

		//IJTicketからOutRootにLayout情報をマージ
		Set<Map.Entry<String, RecipeLayout>> jtLayout_set = JT_LayoutMap.entrySet();
		for (Map.Entry<String, RecipeLayout> jtEntry : jtLayout_set) {

			String jtKey = jtEntry.getKey();
			RecipeLayout jtLayout = jtEntry.getValue();

			Set<Map.Entry<String, RecipeLayout>> outLayout_set = OutRoot_LayoutMap.entrySet();
			for (Map.Entry<String, RecipeLayout> outEntry : outLayout_set) {

				String outKey = outEntry.getKey();
				RecipeLayout outLayout = outEntry.getValue();

				// The comparison is null-safe, so a ticket layout whose link has no ProcessUsage
				// matches an output layout whose link also has none.
				if (jtKey == null ? outKey == null : jtKey.equals(outKey)) {

					//IJTicketのLayoutに出力先のIDを設定し、出力先のRecipeResourceを置き換える。
					jtLayout.setID(outLayout.getID());
					jtLayout.setStatus(RecipeResource.STAT_AVAILABLE);

					try {
						outRoot.replaceResource(jtLayout);
					} catch (WrongRecipeElementTypeException e) {
						LogOut.ERROR(e, "RecipeResource#replaceResource raise error.", "appendLayoutInfo_2(JdfMapRoot, RecipeRoot)", CLASS_NAME);
						throw e;
					}
					// Keys in a map are unique, so after one replacement the rest of the output
					// entries cannot match.
					break;

				}
			} //for
		} //for

		LogOut.VERBOSE("## END ## Merge output ticket(Layout)",
						"appendLayoutInfo_2(JdfMapRoot, RecipeRoot)", CLASS_NAME);
	}


	/**
	 * RecipeLayoutを取得する
	 *
	 * <p>
	 * Process->LayoutLinkからResource群を探し、RecipeLayoutを取得する。
	 * 探し方はLayoutLinkから、ProcessUsageを取得し、
	 * Resourceにまで辿ってくる。
	 * </p>
	 *
	 * @param inProcess			RecipeProcess
	 * @param inResources		現在のRecipeRootに含まれるResource群
	 * @return Map<String, RecipeLayout>	<layout-ProcessUsage, RecipeLayout>を格納したMap
	 * @throws WrongRecipeElementTypeException Resourceの編集に失敗した場合
	 */
	private Map<String, RecipeLayout> getLeyoutInfo(RecipeProcess inProcess, RecipeResource[] inResources) throws WrongRecipeElementTypeException {

		final RecipeResourceLink[] resourceLink_list;

		// Keys are ProcessUsage values and may include null when a Layout link has no usage.
		Map<String, RecipeLayout> layoutMap = new HashMap<String, RecipeLayout>();

		//LayoutLinkのrefIDからResourceを捜し、RecipeLayoutにキャストする
		resourceLink_list = inProcess.getInputResourceLink();
		int link_len = resourceLink_list.length;
		for (int i = 0; i < link_len; ++i) {
			// Only Layout links count; other input links are skipped.
			if (resourceLink_list[i].isLayoutLink()) {

				String usage = resourceLink_list[i].getProcessUsage();
				String refID = resourceLink_list[i].getRefID();
				int res_len = inResources.length;
				for (int j = 0; j < res_len; ++j) {
					// The link's refID is matched against resource IDs and the first match is
					// taken; a link whose ID matches no resource adds nothing.
					if (refID.equals(inResources[j].getID())) {
						try {
							// When two Layout links share a ProcessUsage, the later one overwrites
							// the earlier entry.
							layoutMap.put(usage, inResources[j].toLayout());
							break;
						} catch (WrongRecipeElementTypeException e) {
							LogOut.ERROR(e, "RecipeResource#toLayout raise error.", "getLeyoutInfo(RecipeRoot, RecipeResource[])", CLASS_NAME);
							throw e;
						}
					}
				}
			}
		}

		return layoutMap;
	}

}
