/*
 * Reports whether a recipe process has a given type, or a given type and subtype, by comparing it
 * with fixed type strings. The public predicates decide how a ticket's colorant settings are
 * edited for input, outline PDF and JPEG rendering processes.
 */
package jp.co.pelvalix.equios.job.body.logic.ticket;

import jp.co.pelvalix.egleg.cfw.scope.RecipeProcess;

/**
 * CmProcessTypeCheckerのクラス。<br>
 */
class CmProcessTypeChecker {

	/** TYPE_INPUT. */
	private static final String TYPE_INPUT = "scr:PwInput";

	// --------------------------------------------------------------------------------

	/** SCR_PDF_RENDERING. */
	private static final String SCR_PDF_RENDERING = "scr:PdfRendering";
	/** SCR_PW_PDF_OUTPUT. */
	private static final String SCR_PW_PDF_OUTPUT = "scr:PwPDFOutput";
	/** SCR_PW_JPEG. */
	private static final String SCR_PW_JPEG = "scr:PwJpeg";

	// --------------------------------------------------------------------------------

	/**
	 * Processのタイプをチェック
	 * @param recipeProcess RecipeProcess
	 * @param type タイプ
	 * @return Processのタイプ一致/不一致(タイプ)
	 */
	private static boolean check(RecipeProcess recipeProcess, String type) {
		// The constant is the receiver, so a process with a null type gives false instead of
		// throwing.
		return type.equals(recipeProcess.getType());
	}

	/**
	 * Processのタイプをチェック
	 * @param recipeProcess RecipeProcess
	 * @param type タイプ
	 * @param subType サブタイプ
	 * @return Processのタイプ一致/不一致(タイプ・サブタイプ)
	 */
	private static boolean check(RecipeProcess recipeProcess, String type, String subType) {
		// Both values must match, and a null subtype on the process gives false rather than
		// throwing.
		return (type.equals(recipeProcess.getType()) && subType.equals(recipeProcess.getSubType()));
	}

	// --------------------------------------------------------------------------------

	/**
	 * 入力工程か判定する。
	 * @param recipeProcess RecipeProcess
	 * @return true…入力工程 / false…入力工程でない場合
	 */
	public static boolean isInputProcess(RecipeProcess recipeProcess) {
		return check(recipeProcess, TYPE_INPUT);
	}

	public static boolean isOutlinePDF_adv(RecipeProcess recipeProcess) {
		// Matches the PDF output type only when its subtype is exactly the empty string, so a null
		// or any other subtype gives false.
		return check(recipeProcess, SCR_PW_PDF_OUTPUT, "");
	}

	public static boolean isJPEG(RecipeProcess recipeProcess) {
		return check(recipeProcess, SCR_PDF_RENDERING, SCR_PW_JPEG);
	}

}
