/*
 * Declares the file registration language file path and its message keys, and inherits the common
 * keys from LangKeyCommon. Information, warning and error keys are mixed in one list, and the
 * second part of each value shows the severity.
 */
package jp.co.pelvalix.equios.ui.resource.lang.feature.registerfile;

import jp.co.pelvalix.equios.ui.resource.lang.common.LangKeyCommon;

/**
 * ファイル登録関連の言語キーを示すインタフェースです。
 */
public interface LangKeyRegisterFile extends LangKeyCommon {

	/**
	 * ファイル登録言語ファイルのパスを返します。
	 */
	public static final String RESOURCE_PATH = "/feature/registerfile/registerfile.res"; //$NON-NLS-1$

	public static final String MSG_INF_SAMEFILENAME = "msg.inf.SameFileName"; //$NON-NLS-1$

	public static final String MSG_INF_REPEATASSIGNMENTRENGE = "msg.inf.RepeatAssignmentRenge"; //$NON-NLS-1$

	public static final String MSG_INF_OVERASSIGNMENTPAGE = "msg.inf.OverAssignmentPage"; //$NON-NLS-1$

	public static final String MSG_INF_INPUTCOLORBLANK = "msg.inf.InputColorBlank"; //$NON-NLS-1$

	/**
	 * This is the only warning key in this interface; it uses msg.war. where the others use inf or
	 * err.
	 */
	public static final String MSG_WAR_NOIMPSITION = "msg.war.NoImpsition"; //$NON-NLS-1$

	/**
	 * Here the stem has a lower-case failed part before RegisterFile.
	 */
	public static final String MSG_ERR_FAILED_REGISTERFILE = "msg.err.failed.RegisterFile"; //$NON-NLS-1$

	public static final String MSG_INF_EDITINGPAGEINSURFACE = "msg.inf.editingPageInSurface"; //$NON-NLS-1$

	public static final String MSG_ERR_VARIABLEFILEONONESECTION = "msg.err.VariableFileOnOneSection"; //$NON-NLS-1$

}
