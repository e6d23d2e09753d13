package jp.co.pelvalix.equios.job.flight.nticket;

import jp.co.pelvalix.egleg.cfw.scope.RecipeProcess;

/**
 * プロセスタイプチェックをするためのメソッド群
 * 
 * getType()の結果をタイプ毎にタイプチェックをする.
 * 
 * 
 */
public final class ProcessTypeChecker {

	// processTypeへ埋め込む文字列
	/** プロセスタイプ：スキャナ入力 */
	private static final String SCR_PW_INPUT = "scr:PwInput";
	/** プロセスタイプ：スクリーン・レンダリング */
	private static final String SCR_PDF_RENDERING = "scr:PdfRendering";
	/** プロセスタイプ：スクリーン化 */
	private static final String SCR_PDF_SCREENING = "scr:PdfScreening";
	/** プロセスタイプ：Acrobat出力 */
	private static final String SCR_PW_PDF_OUTPUT = "scr:PwPDFOutput";
	/** プロセスタイプ：RIP for インクジェット */
	private static final String SCR_INKJET_RENDERING = "scr:InkjetRendering";
	/** プロセスタイプ：レイアウト作成 */
	private static final String SCR_LAYOUT_CREATION = "scr:LayoutCreation";
	/** プロセスタイプ：ルバー面付け */
	private static final String SCR_FIT_CONTENT_PAGE = "scr:FitContentPage";
	/** プロセスタイプ：ハイブリッドワークフロー */
	private static final String SCR_PW_PAGE_RIP = "scr:PwPageRIP";
	/** プロセスタイプ：トラッピング */
	private static final String SCR_PDF_TRAP = "scr:PdfTrap";
	/** プロセスタイプ：Spektacolor入力 */
	private static final String SCR_PW_MULTI_COLOR_INPUT = "scr:PwMultiColorInput";
	/** プロセスタイプ：仕上がり画像インポート */
	private static final String SCR_PW_POLISHED_IN = "scr:PwPolishedIn";
	/** プロセスタイプ：JPEG File作成 */
	private static final String SCR_PW_JPEG = "scr:PwJpeg";
	/** プロセスタイプ：RGB Proof */
	private static final String SCR_LAB_PROOF_TIFF = "scr:LabProofTiff";
	/** プロセスタイプ：Colorproof */
	private static final String SCR_PROOF_PDF = "scr:ProofPDF";
	/** プロセスタイプ：Lab/CMYK出力 */
	private static final String SCR_LAB_PROOF_DOT = "scr:LabProofDot";
	/** プロセスタイプ：+Press Full */
	private static final String SCR_PPF = "scr:PPF";
	/** プロセスタイプ：印刷用スクリーニング */
	private static final String SCR_RIP_FOR_REC = "scr:RipForRec";
	/** プロセスタイプ：PreviewFile作成 */
	private static final String SCR_TEST_PRINT_RENDERING = "scr:TestPrintRendering";
	/** プロセスタイプ：レイヤードジョブ作成 */
	private static final String SCR_DIGITAL_PRINTING = "scr:DigitalPrinting";
	/** プロセスタイプ：POD場合のプリント */
	private static final String SCR_POD_PRINTING = "scr:PodPrinting";
	/** プロセスタイプ：POD */
	private static final String SCR_POD = "scr:Pod";
	/** プロセスタイプ：JDFジョブ作成 */
	private static final String SCR_IJOB_OUTPUT = "scr:IJobOutput";

	/**
	 * プロセスタイプの判定を行う
	 * 
	 * @param process
	 *            {@link RecipeProcess}<BR>
	 *            判定対象のProcess
	 * @param type
	 *            {@link String}<BR>
	 *            タイプ
	 * @return true:判定タイプである<BR>
	 *         false:判定タイプではない
	 */
	private static boolean check(RecipeProcess process, String type) {
		// The constant is the receiver of equals, so a process whose type is null simply does not
		// match; the process itself must not be null.
		if (type.equals(process.getType())) {
			return true;
		}

		return false;
	}

	/**
	 * プロセスタイプ・プロセスサブタイプの判定を行う
	 * 
	 * @param process
	 *            {@link RecipeProcess}<BR>
	 *            判定対象のProcess
	 * @param type
	 *            {@link String}<BR>
	 *            タイプ
	 * @param subType
	 *            {@link String}<BR>
	 *            サブタイプ
	 * @return true:判定タイプである<BR>
	 *         false:判定タイプではない
	 */
	private static boolean check(RecipeProcess process, String type, String subType) {
		// Both type and subtype must match exactly. Passing "" matches only a subtype that is an
		// empty string; a null subtype does not match it.
		if (type.equals(process.getType()) && subType.equals(process.getSubType())) {
			return true;
		}

		return false;
	}

	/**
	 * プロセスタイプ・プロセスサブタイプの判定を行う
	 * 
	 * @param process
	 *            {@link RecipeProcess}<BR>
	 *            判定対象のProcess
	 * @param type
	 *            {@link String}<BR>
	 *            タイプ
	 * @param subType
	 *            {@link String}[]<BR>
	 *            サブタイプ
	 * @return true:判定タイプである<BR>
	 *         false:判定タイプではない
	 */
	private static boolean check(RecipeProcess process, String type, String[] subType) {
		// True when the type matches and the subtype equals any array element; an empty array
		// never matches.
		if (type.equals(process.getType())) {
			String processSubType = process.getSubType();
			for (int i = 0; i < subType.length; i++) {
				if (subType[i].equals(processSubType)) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Process を入力プロセスかどうかを判断する
	 * 
	 * @param process
	 * 
	 * @return 入力プロセスである : true<BR>
	 *         入力プロセスでない : false
	 */
	public static boolean isInputProcess(RecipeProcess process) {
		// Checks the type only, so polished-in and Spektacolor input processes also return true
		// here, unlike isInput.
		return check(process, SCR_PW_INPUT);
	}

	/**
	 * 仕上り画像インポート、Spektacolor入力 Processか判定する
	 * 
	 * @param process
	 * 
	 * @return 仕上り画像インポート、Spektacolor入力 Processである : true<BR>
	 *         仕上り画像インポート、Spektacolor入力 Processでない : false
	 */
	public static boolean isPolishedInputProcess(RecipeProcess process) {
		return isPolishedInput(process) || isSpektacolorIn(process);
	}

	/**
	 * スクリーニング or +press Full(Press Only)チェック<BR>
	 * 
	 * スクリーニング PdfScreening(与え方で印刷用スクリーニングと同じ) or +press Full(Press Only)
	 * 
	 * @param process
	 * 
	 * @return スクリーンニング or +press Full(Press Only)Processである : true<BR>
	 *         スクリーンニング or +press Full(Press Only)Processでない : false
	 */
	public static boolean hasPPFOptionProcess(RecipeProcess process) {
		// True for screening with an empty or RipForRec subtype, or for rendering with the PPF
		// subtype. The constants serve as types or subtypes depending on their argument position.
		return check(process, SCR_PDF_SCREENING, new String[] { "", SCR_RIP_FOR_REC }) || check(process, SCR_PDF_RENDERING, SCR_PPF);
	}

	/**
	 * Process を校正出力プロセス(Color Proof)かどうかを判断する<BR>
	 * 
	 * @param process
	 * 
	 * @return 校正出力プロセスである : true<BR>
	 *         校正出力プロセスでない : false
	 */
	public static boolean isProofOutputProcess(RecipeProcess process) {
		// Only the Proof PDF rendering counts as proof output.
		return (isProofPDF(process));
	}

	/**
	 * Process を CLVC と　CVRPのプロセスカード作成かどうかを判断する<BR>
	 * CVRPを必要とするジョブ
	 * 
	 * @param process
	 * @return カードを作成する場合true<BR>
	 */
	public static boolean needClCvPrmProcess(RecipeProcess process) {
		// True for Proof PDF rendering, or for inkjet or test-print rendering with any subtype.
		return (isProofPDF(process) || isRipForIJ(process) || isRipForTestPrint(process));
	}

	/**
	 * レイヤーの書き出しを有効にするプロセスかを判断する<BR>
	 * 
	 * @param process
	 * @return 有効にするプロセスである:true<BR>
	 *         有効にするプロセスでない:false
	 */
	public static boolean enableLayerOutputProcess(RecipeProcess process) {
		// Outline PDF output with an empty subtype; the PageRIP subtype of the same type is not
		// included.
		if (check(process, SCR_PW_PDF_OUTPUT, "")) {
			return true;

		}
		if (check(process, SCR_PDF_SCREENING, new String[] { "", SCR_RIP_FOR_REC, SCR_LAB_PROOF_DOT })) {
			return true;
		}

		// Rendering with no subtype or any of these subtypes qualifies; other rendering subtypes
		// do not.
		if (check(process, SCR_PDF_RENDERING, new String[] { "", SCR_PROOF_PDF, SCR_LAB_PROOF_TIFF, SCR_PPF, SCR_PW_JPEG })) {
			return true;
		}
		return false;
	}

	/**
	 * Process を カラーマネージメントが必要となる場合か判定する<BR>
	 * 
	 * @param process
	 * @return trueの場合カラーマネージメントが必要です<BR>
	 *         falseが返ってきたら必要ないとなります<BR>
	 */
	public static boolean isNeedCMMProcess(RecipeProcess process) {
		// Matches on type alone, so every subtype of these six process types needs colour
		// management.
		if (check(process, SCR_INKJET_RENDERING) || check(process, SCR_PW_PDF_OUTPUT) || check(process, SCR_PDF_RENDERING)
				|| check(process, SCR_PDF_SCREENING) || check(process, SCR_IJOB_OUTPUT) || check(process, SCR_TEST_PRINT_RENDERING)) {
			return true;
		}
		return false;
	}

	/**
	 * Fan Out 処理実行判定.
	 * 
	 * @param process
	 * @return true:実行<BR>
	 *         false:不実行
	 */
	public static boolean isEnabledFanoutParam(RecipeProcess process) {
		// Any screening subtype enables fan out.
		return check(process, SCR_PDF_SCREENING);
	}

	/**
	 * 差し込み出力プロセスか判定します<BR>
	 * 与え方:scr:DigitalPrinting
	 * 
	 * @param process
	 * 
	 * @return 差し込み出力プロセスである : true<BR>
	 *         差し込み出力プロセスでない : false
	 */
	public static boolean isJetDriveProcess(RecipeProcess process) {
		// Matches on type only; any subtype is accepted.
		return check(process, SCR_DIGITAL_PRINTING);
	}

	/**
	 * 対応しているJetDriveのプロセスを返します<BR>
	 * 
	 * @return 例: scr:DigitalPrinting,""<BR>
	 */
	public static String[] getJetDriveProcess() {
		// Returns a {type, subtype} pair with an empty subtype, as a new array on each call.
		String[] ret = { SCR_DIGITAL_PRINTING, "" };
		return ret;
	}

	/**
	 * 処理が入力処理かを判定します<BR>
	 * 処理タイプ : scr:PwInput サブタイプの定義無し<BR>
	 * 
	 * @param proc
	 * @return true:入力処理<BR>
	 *         false:入力処理以外
	 */
	public static boolean isInput(RecipeProcess proc) {
		// Requires an empty subtype, so polished-in and Spektacolor inputs return false here.
		return check(proc, SCR_PW_INPUT, "");
	}

	/**
	 * 処理がポリッシュイン処理かを判断します<BR>
	 * 処理タイプ : scr:PwInput サブタイプ scr:PwPolishedIn<BR>
	 * 
	 * @param proc
	 * @return true:ポリッシュイン処理<BR>
	 *         false:ポリッシュイン以外
	 */
	public static boolean isPolishedInput(RecipeProcess proc) {
		return check(proc, SCR_PW_INPUT, SCR_PW_POLISHED_IN);
	}

	/**
	 * Spektacolor処理かを判断します<BR>
	 * 処理タイプ : scr:PwInput サブタイプ scr:PwMultiColorInput<BR>
	 * 
	 * @param proc
	 * @return true:Spektacolor処理<BR>
	 *         false:Spektacolor以外
	 */
	public static boolean isSpektacolorIn(RecipeProcess proc) {
		return check(proc, SCR_PW_INPUT, SCR_PW_MULTI_COLOR_INPUT);
	}

	/**
	 * トラッピング処理かを判断します<BR>
	 * 処理タイプ : scr:PdfTrap サブタイプの定義無し<BR>
	 * @param proc
	 * @return true:トラッピング処理<BR>
	 *         false:その他の処理
	 */
	public static boolean isTrap(RecipeProcess proc) {
		return check(proc, SCR_PDF_TRAP, "");
	}

	/**
	 * PageRip処理を判断します<BR>
	 * 処理タイプ : scr:PwPDFOutput サブタイプ scr:PwPageRIP<BR>
	 * 
	 * @param proc
	 * @return true:PageRip処理<BR>
	 *         false:その他の処理
	 */
	public static boolean isPageRip(RecipeProcess proc) {
		return check(proc, SCR_PW_PDF_OUTPUT, SCR_PW_PAGE_RIP);
	}

	/**
	 * ルバー面付け処理かを判断します<BR>
	 * 処理タイプ : scr:LayoutCreation サブタイプ scr:FitContentPage<BR>
	 * 
	 * @param proc
	 * @return true:ルバー面付け処理<BR>
	 *         false:その他の処理
	 */
	public static boolean isRubberImposition(RecipeProcess proc) {
		return check(proc, SCR_LAYOUT_CREATION, SCR_FIT_CONTENT_PAGE);
	}

	/**
	 * アウトラインPDF作成処理を判断します<BR>
	 * 処理タイプ : scr:PwPDFOutput サブタイプ無し<BR>
	 * 
	 * @param proc
	 * @return true:アウトラインPDF作成<BR>
	 *         false:その他の処理
	 */
	public static boolean isOutlinePDF_adv(RecipeProcess proc) {
		return check(proc, SCR_PW_PDF_OUTPUT, "");
	}

	/**
	 * Color Proof(PROOF PDF)を判定します<BR>
	 * タイプ：scr:PdfRendering サブタイプ：scr:ProofPDF
	 * 
	 * @param process
	 * @return true:Color Proof(PROOF PDF)<BR>
	 *         false:その他処理
	 */
	public static boolean isProofPDF(RecipeProcess process) {
		return check(process, SCR_PDF_RENDERING, SCR_PROOF_PDF);
	}

	/**
	 * RIP for インクジェット(RIP for IJ)処理かを判定します<BR>
	 * タイプ：scr:InkjetRendering サブタイプ判定無し
	 * 
	 * @param process
	 * @return true:RIP for インクジェット<BR>
	 *         false:その他処理
	 */
	public static boolean isRipForIJ(RecipeProcess process) {
		return check(process, SCR_INKJET_RENDERING);
	}

	/**
	 * RIP for TestPrint(RIP for TP)処理かを判定します<BR>
	 * タイプ：scr:TestPrintRendering サブタイプ判定無し
	 * 
	 * @param process
	 * @return true:RIP for Testprint<BR>
	 *         false:その他処理
	 */
	public static boolean isRipForTestPrint(RecipeProcess process) {
		return check(process, SCR_TEST_PRINT_RENDERING);
	}

	/**
	 * POD場合のプリント処理かを判定します<BR>
	 * タイプ：scr:PodPrinting サブタイプ scr:Pod
	 * 
	 * @param process
	 * @return true:POD場合のプリント処理<BR>
	 *         false:その他処理
	 */
	public static boolean isPOD(RecipeProcess process) {
		return check(process, SCR_POD_PRINTING, SCR_POD);
	}

	/**
	 * POD場合のプリント処理を返します<BR>
	 * タイプ：scr:PodPrinting サブタイプ scr:Pod
	 * 
	 * @return "scr:PodPrinting", "scr:Pod"<BR>
	 */
	public static String[] getPOD() {
		// Returns a {type, subtype} pair, as a new array on each call.
		String[] ret = { SCR_POD_PRINTING, SCR_POD };
		return ret;
	}

	/**
	 * JPEG作成か判定します<BR>
	 * タイプ：scr:PdfRendering サブタイプ scr:PwJpeg
	 * 
	 * @param process
	 * @return trueの場合JPEGを作成します<BR>
	 *         falseの場合JPEGは作成しません<BR>
	 */
	public static boolean isJPEG(RecipeProcess process) {
		return check(process, SCR_PDF_RENDERING, SCR_PW_JPEG);

	}

	/**
	 * JDFジョブか判定します<BR>
	 * タイプ：scr:IJobOutput サブタイプ判定無し
	 * 
	 * @param process
	 * @return trueの場合JDFジョブです<BR>
	 *         falseの場合はJDFジョブではありません<BR>
	 */
	public static boolean isJdfJob(RecipeProcess process) {
		return check(process, SCR_IJOB_OUTPUT);
	}
}
