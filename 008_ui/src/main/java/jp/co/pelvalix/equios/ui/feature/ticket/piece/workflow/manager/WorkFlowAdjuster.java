/*
 * Works out where a process should actually be inserted into a workflow group, given the requested
 * position. Each process is classed as running before layout creation, needing a layout, or
 * layout-optional. The insertion point is then moved so processes stay on the right side of the
 * layout-creating process, or of one another when there is none. A separate entry point sends
 * processes in the "LastProcess" category to the end and puts other processes at the position of
 * the nearest such process at or before the requested one, which places them ahead of it. No
 * method here changes the group.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.manager;

import java.util.Iterator;

import jp.co.pelvalix.egleg.ticket.ResourceCondition;
import jp.co.pelvalix.egleg.ticket.TicketProcess;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.util.WorkFlowUtil;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.TicketProcessUI;

/**
 * ワークフロー上で工程を挿入する際の位置調整を行うクラスです。<br>
 *
 */
public class WorkFlowAdjuster {

	/** レイアウト前の工程を示す値 */
	private static final int LAYOUT_PRE = 1;

	/** レイアウト後の工程を示す値 */
	private static final int LAYOUT_POST = 2;

	/** レイアウトが任意の工程を示す値 */
	private static final int LAYOUT_OPTION = 3;

	/**
	 * 工程を挿入する際の位置調整を行い、実際に挿入するインデックスを取得します。
	 * <br>
	 * @param basePanelManagerGroup 現状のワークフロー上の工程のグループ
	 * @param basePanelManager 挿入する工程
	 * @param index 挿入位置
	 * @return 実際に挿入するインデックスを返します。
	 */
	public static int getAdjustIndex(
			BasePanelManagerGroup basePanelManagerGroup,
			BasePanelManager basePanelManager,
			int index){
		if ( WorkFlowUtil.isOtherCategory(basePanelManager)){
			return index;
		}

		if (WorkFlowUtil.isLayoutCreation(basePanelManager.getTicketProcessUI())){
			return getAdjustIndexLayout(basePanelManagerGroup, basePanelManager, index);
		}else{
			return getAdjustIndexNormalProcess(basePanelManagerGroup, basePanelManager, index);
		}
	}

	/**
	 *　{@link TicketProcessUI}からレイアウト情報を取得します。
	 * <br>
	 * @param ticketProcessUI {@link TicketProcessUI}
	 * @return レイアウト情報を返します。
	 */
	private static int getLayoutInfo(TicketProcessUI ticketProcessUI){
		// Default for a process that is neither a recorder nor a printer and has no "Layout"
		// input: it counts as running before layout.
		int result = LAYOUT_PRE;

		// Recorder and printer processes count as layout-optional whatever inputs they declare.
		if (WorkFlowUtil.isRecorder(ticketProcessUI) ||
				WorkFlowUtil.isPrinter(ticketProcessUI)){
			return LAYOUT_OPTION;
		}

		TicketProcess ticketProcess = ticketProcessUI.getTicketProcess();

		Iterator iterator = ticketProcess.getInputResourceCondition().iterator();

		while (iterator.hasNext()) {
			ResourceCondition resourceCondition = (ResourceCondition) iterator.next();
			// Only the first "Layout" input condition decides: optional gives LAYOUT_OPTION,
			// required gives LAYOUT_POST.
			if (resourceCondition.getResourceType().equals("Layout")){
				if (resourceCondition.getOptional()){
					return LAYOUT_OPTION;
				}else{
					return LAYOUT_POST;
				}
			}

		}

		return result;

	}

	/**
	 * レイアウトを含まない工程の挿入調整を行い、実際に挿入するインデックスを取得します。
	 * <br>
	 * @param basePanelManagerGroup 現状のワークフロー上の工程のグループ
	 * @param basePanelManager 挿入する工程
	 * @param index 挿入位置
	 * @return 実際に挿入するインデックスを返します。
	 */
	private static int getAdjustIndexNormalProcess(
			BasePanelManagerGroup basePanelManagerGroup,
			BasePanelManager basePanelManager,
			int index){
		int layoutInfo = getLayoutInfo(basePanelManager.getTicketProcessUI());
		int layoutIndex = getLayoutIndex(basePanelManagerGroup);
		// With a layout creator at layoutIndex, a pre-layout process is pulled back to it (layout
		// at 2, request 4 gives 2, just before it) and a layout-needing process is pushed past it
		// (layout at 2, request 1 gives 3). Optional processes keep the requested index.
		if (layoutIndex != -1){
			switch (layoutInfo) {
			case LAYOUT_PRE:
				if (layoutIndex < index){
					index = layoutIndex;
				}
				break;

			case LAYOUT_POST:
				if (layoutIndex >= index ){
					index = layoutIndex + 1;
				}
				break;

			default:
				break;
			}

		}else{

            BasePanelManager[] basePanelManageres =
                basePanelManagerGroup.getBasePanelManageres();


			// Without a layout creator, scanning down leaves index at the lowest layout-needing
			// process in range. For [PRE, POST, POST] and request 3, position 3 is skipped as out
			// of range, then 2 and 1 match, giving 1.
			if (layoutInfo == LAYOUT_PRE){
				for (int i = index; i >= 0; i--) {

					if (i >= basePanelManageres.length){
						continue;
					}

					int tmpLayoutInfo =
						getLayoutInfo(basePanelManageres[i].
								getTicketProcessUI());

					if (tmpLayoutInfo == LAYOUT_POST){
						index = i;
					}
				}
			}else if (layoutInfo == LAYOUT_POST){
				// Scanning up leaves index just past the last pre-layout process at or after the
				// request; for [POST, PRE, PRE] and request 0 the result is 3.
				for (int i = index ; i < basePanelManageres.length; i++) {
					int tmpLayoutInfo =
						getLayoutInfo(basePanelManageres[i].
								getTicketProcessUI());

					if (tmpLayoutInfo == LAYOUT_PRE){
						index = i + 1;
					}
				}
			}
		}
		return index;
	}

	/**
	 * レイアウトを含む工程の挿入調整を行い、実際に挿入するインデックスを取得します。
	 * <br>
	 * @param basePanelManagerGroup 現状のワークフロー上の工程のグループ
	 * @param basePanelManager 挿入する工程
	 * @param index 挿入位置
	 * @return 実際に挿入するインデックスを返します。
	 */
	private static int getAdjustIndexLayout(
			BasePanelManagerGroup basePanelManagerGroup,
			BasePanelManager basePanelManager,
			int index){

        BasePanelManager[] basePanelManageres =
            basePanelManagerGroup.getBasePanelManageres();

        // Changes to index inside the loop feed the later checks. For [PRE, POST] and request 0,
        // the PRE at 0 moves it to 1 and the POST at 1 keeps it at 1, so the layout creator lands
        // between them.
        for (int i = 0; i < basePanelManageres.length; i++) {
			BasePanelManager manager = basePanelManageres[i];

			int tmpLayoutInfo =
				getLayoutInfo(
					manager.getTicketProcessUI());

			if (LAYOUT_PRE == tmpLayoutInfo
					&& index <= i){
				index = i + 1;
			}

			if (LAYOUT_POST == tmpLayoutInfo
					&& index >= i){
				index = i;
			}

		}

		return index;
	}


	/**
	 * グループから、レイアウトを持つ工程のインデックスを取得します。
	 * <br>
	 * @param basePanelManagerGroup 現状のワークフロー上の工程のグループ
	 * @return レイアウトを持つ工程のインデックスを返します。
	 */
	private static int getLayoutIndex(
			BasePanelManagerGroup basePanelManagerGroup){

		// -1 means no process in the group creates a layout; only the first creator found is
		// reported.
		int result = -1;

        BasePanelManager[] basePanelManageres =
            basePanelManagerGroup.getBasePanelManageres();

        for (int i = 0; i < basePanelManageres.length; i++) {
			BasePanelManager manager = basePanelManageres[i];

			if (WorkFlowUtil.isLayoutCreation(manager.getTicketProcessUI())){
				result = i;
				break;
			}
		}

		return result;
	}

	/**
	 * 最終工程カテゴリを含む工程群に工程を挿入する際に、実際に挿入されるインデックスを
	 * 調整します。最終工程は末尾に、それ以外は挿入位置以前の最終工程の位置に調整します。
	 * <br>
	 * @param basePanelManagerGroup 現状のワークフロー上の工程のグループ
	 * @param basePanelManager 挿入する工程
	 * @param index 挿入位置
	 * @param addIndex 順次挿入される場合はインデックスに加算される値
	 * @return 実際に挿入するインデックスを返します。
	 */
	public static int getAdjustIndexForPostProcess(
			BasePanelManagerGroup basePanelManagerGroup,
			BasePanelManager basePanelManager,
			int index,
			int addIndex){

		int result = index;

		// addIndex counts processes already inserted in the same batch. A last process goes after
		// the whole group plus those, so size 5 with addIndex 1 gives 6.
		if (isLastProcess(basePanelManager)){
			result = addIndex + basePanelManagerGroup.getSize();
		}else{
			int insertIndex = index - addIndex;

			insertIndex = Math.max(0, insertIndex);

			// get(int) returns null past the end, so positions beyond the group are skipped. With
			// size 5, only position 3 a last process, request 6 and addIndex 1, the scan starts at
			// 5 and returns 3 + 1 = 4. If no last process is found, the requested index is kept.
			for (int i = insertIndex; i >= 0; i--) {

				BasePanelManager panelManager = basePanelManagerGroup.get(i);

				if (panelManager == null){
					continue;
				}

				if (isLastProcess(panelManager)){
					result = i + addIndex;
					break;
				}

			}


		}

		return result;
	}

	/**
	 * {@link BasePanelManager}に含まれる{@link TicketProcess}が最終工程カテゴリに
	 * 属しているか否かを取得します。
	 * <br>
	 * @param basePanelManager {@link BasePanelManager}
	 * @return 最終工程カテゴリに属していればtrue、そうでなければfalseを返します。
	 */
	private static boolean isLastProcess(BasePanelManager basePanelManager){
		TicketProcess ticketProcess =
			basePanelManager.getTicketProcess();
		// Membership is tested by the category name "LastProcess" on the manager's TicketProcess.
		return ticketProcess.isBelongCategory("LastProcess");
	}

}
