/*
 * Prepares the input side of a merged JDF. It gives an scr:SheetIndex to each Sheet that lacks
 * one. Each opening RunList that no process uses as an InspectionReference is converted into
 * DivideByRunPart form. Then the process output path and the separate flags of the output RunList
 * are set through RecipeEditUtil, and the given PDF is added as a new run to the first opening
 * RunList. execute() runs these steps in this order on the shared root, and any exception from
 * them is logged and turned into a TicketMergeException.
 */
package jp.co.pelvalix.equios.job.flight.nticket.merge.runlist;

import jp.co.pelvalix.egleg.cfw.scope.ElementNotFoundException;
import jp.co.pelvalix.egleg.cfw.scope.RecipeProcess;
import jp.co.pelvalix.egleg.cfw.scope.RecipeResource;
import jp.co.pelvalix.egleg.cfw.scope.RecipeResourceLink;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRoot;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRunList;
import jp.co.pelvalix.equios.job.flight.nticket.LogOut;
import jp.co.pelvalix.equios.job.flight.nticket.TicketMergeException;
import jp.co.pelvalix.equios.job.flight.nticket.merge.parts.RecipeEditUtil;

/**
 * 擬似チケットマージ時におけるInputのRunListの編集を行います。<br>
 *
 */
public class InputRunListEditor extends BaseRunListEditor {

	// === 定数・列挙体の定義 =======================================
	/** クラス名 */
	private final static String CLASS_NAME = InputRunListEditor.class
			.getSimpleName();
	/** メッセージユーティリティのイベント(前に「M」) */
	protected final static String EVENT_MESSAGE = "Error Creating RunList(Input)";

	// === インスタンス変数の定義 ===================================
	/** ファイル名（例：xxxx.jdf） */
	private final String mFileName;
	/** PDFファイルのURL（相対パス） 例： jpdfa/80/M_xxxx_000.pdf */
	private final String mFileURL;
	
	// === コンストラクタの定義 =====================================

	/**
	 * コンストラクタです。<br>
	 * 
	 * 
	 * @param inEditaleRoot 編集対象JDFルート
	 * @param inJobName 現在実行中のジョブ名
	 * @param inFileName JDFのファイル名
	 * @param inFileURL PDFのURL
	 * @throws IllegalArgumentException
	 *             引数が<code>null</code>である場合
	 */
	public InputRunListEditor(RecipeRoot inEditaleRoot, String inJobName,
			String inFileName, String inFileURL)
			throws IllegalArgumentException {
		// The base constructor checks the root and the job name first, so a null there is reported
		// before the file name and URL checks.
		super(inEditaleRoot, inJobName);

		if (inFileName == null) {
			throw new IllegalArgumentException("inFileName is null.");
		}
		if (inFileURL == null) {
			throw new IllegalArgumentException("inFileURL is null.");
		}

		mFileName = inFileName;
		mFileURL = inFileURL;
	}

	// === メソッドの定義 ===========================================

	@Override
	public void execute() throws TicketMergeException {
		final String method_name = "execute()";
		try {
			// A failure in any step stops the steps after it and leaves the root with the edits
			// made so far. The caller only sees a FAILED_TICKET_MERGE error carrying
			// EVENT_MESSAGE.
			appendSheetIndex(mEditableRoot);
			convetToDivideByRunPart(mEditableRoot);
			RecipeEditUtil.setProcessJobOutputPath(mEditableRoot, mJobName, mFileName);
			RecipeEditUtil.arrangeSeparateFlagOfOutputRunList(mEditableRoot);
			addRunPart(mEditableRoot, mFileURL);
		} catch (Exception e) {
			LogOut.ERROR(e, EVENT_MESSAGE, method_name, CLASS_NAME);
			throw new TicketMergeException(
					TicketMergeException.TicketMergeErrorType.FAILED_TICKET_MERGE, EVENT_MESSAGE);
		}
	}

	/**
	 * SheetIndex属性の無いSheetに、SheetIndex属性を追加します。<br>
	 * 値はリソース内でのSheetの並び順です。<br>
	 * 
	 * @param inRoot 編集するJDF
	 */
	private void appendSheetIndex(RecipeRoot inRoot) {

		String sheet_name = "Sheet";
		String sheet_index = null;

		RecipeResource[] allResource = inRoot.getAllRootResource();

		for (int r = 0; r < allResource.length; r++) {
			RecipeResource[] sheet_arr = allResource[r]
					.getDeepChildren(sheet_name);
			// The index is the Sheet's position in the list found under each root resource, so it
			// restarts at 0 for every resource. A Sheet that already has scr:SheetIndex keeps its
			// value and still takes up its position. For example, with three Sheets where the
			// second is already indexed, the others get 0 and 2.
			for (int s = 0; s < sheet_arr.length; s++) {
				if (!sheet_arr[s]
						.hasAttribute("scr:SheetIndex")) {
					sheet_arr[s]
							.setAttribute("scr:SheetIndex",
									sheet_index = String.valueOf(s));
				}
			}
		}

	}

	/**
	 * 見本面（InspectionReference）ではない入力のRunListを<br>
	 * DivideByRunPart(一面取り出し)に変換します。<br>
	 * 
	 * @param inRoot 編集するJDF
	 */
	private void convetToDivideByRunPart(RecipeRoot inRoot) {
		// プロセスをまとめて取得する
		RecipeProcess[] allProcess = inRoot.getProcessChildren();
		// The process list is fetched once and passed to every check, rather than read again for
		// each RunList.
		RecipeRunList[] inputRunList = inRoot.getOpeningRunList();

		for (int i = 0; i < inputRunList.length; i++) {
			if (isDivideByRunPartRunList(inputRunList[i], allProcess)) {
				inputRunList[i].convetToDivideByRunPart();
			}
		}
	}

	/**
	 * 見本面のRunListかどうかを判断します。
	 * 
	 * 
	 * @param inputRunList 入力のRunList
	 * @param allProcess 全プロセスノード
	 * @return true:見本面ではない/false:見本面
	 */
	private boolean isDivideByRunPartRunList(RecipeRunList inputRunList,
			RecipeProcess[] allProcess) {
		String runListID = inputRunList.getID();
		String inspectionUsage = "InspectionReference";
		RecipeResourceLink[] linkArray = null;
		RecipeProcess process = null;

		// Returns false as soon as any process has a RunList input link that refers to this
		// RunList's ID with ProcessUsage InspectionReference. When no such link exists, including
		// when there are no processes, the RunList is converted.
		for (int i = 0; i < allProcess.length; i++) {
			process = allProcess[i];
			linkArray = process.getInputResourceLink();
			// A process with no input link array is skipped, and the search goes on with the
			// later processes.
			if (linkArray == null) {
				continue;
			}

			for (int j = 0; j < linkArray.length; j++) {
				if (linkArray[j].isRunListLink()) {
					if (linkArray[j].getRefID().equals(runListID)) {
						if (linkArray[j].getProcessUsage().equals(inspectionUsage)) {
							return false;
						}
					}
				}
			}
		}
		return true;
	}

	/**
	 * RunListノードにPDFのRunPart(RunPageRange)を追加します。<br>
	 * 既存のPDFファイルを消去はしません。<br>
	 * 
	 * @param inRoot 編集するJDF
	 * @param inFileURL PDFのURL
	 * @throws ElementNotFoundException
	 */
	private void addRunPart(RecipeRoot inRoot, String inFileURL)
			throws ElementNotFoundException {
		RecipeRunList[] openingRunListes = inRoot.getOpeningRunList();
		// Only the first opening RunList receives the new run. When there is none,
		// ElementNotFoundException is thrown, and execute() turns it into a TicketMergeException.
		if (openingRunListes.length == 0) {
			throw new ElementNotFoundException("Input RunList is not found.");
		} else {
			RecipeRunList padRunList = openingRunListes[0].addRun(inFileURL);
			openingRunListes[0].setStatus(RecipeResource.STAT_AVAILABLE);
			padRunList.setStatus(RecipeResource.STAT_AVAILABLE);
		}
	}
}
