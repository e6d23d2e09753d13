/*
 * Declares the post-press language file path and its keys, and inherits the common keys from
 * LangKeyCommon. The keys cover the imposition condition label and its two messages, then the
 * process panel words and the ticket panel words, as the inline comments mark.
 */
package jp.co.pelvalix.equios.ui.resource.lang.feature.postpress;

import jp.co.pelvalix.equios.ui.resource.lang.common.LangKeyCommon;

/**
 * 後加工関連の言語キーを示すインタフェースです。
 */
public interface LangKeyPostPress extends LangKeyCommon {

	/**
	 * 後加工関連の言語ファイルのパスを返します。
	 */
	public static final String RESOURCE_PATH = "/feature/postpress/postpress.res"; //$NON-NLS-1$

	public static final String WORD_IMPOSITIONCONDITION = "word.ImpositionCondition"; //$NON-NLS-1$

	/**
	 * All and NotAll are two keys under the msg.inf.ImpositionCondition. stem, one for each of the
	 * two cases.
	 */
	public static final String MSG_INF_IMPOSITIONCONDITION_ALL = "msg.inf.ImpositionCondition.All"; //$NON-NLS-1$

	public static final String MSG_INF_IMPOSITIONCONDITION_NOTALL = "msg.inf.ImpositionCondition.NotAll"; //$NON-NLS-1$

	//pp process panel
	public static final String WORD_POSTPRESS_PROCESS = "word.PostPress.Process"; //$NON-NLS-1$

	public static final String WORD_CUTTINGANDFOLDING = "word.CuttingAndFolding"; //$NON-NLS-1$

	//ticket panel
	public static final String WORD_POSTPRESS_JDF = "word.PostPress.JDF"; //$NON-NLS-1$

	public static final String WORD_POSTPRESS_CREATEJDF = "word.PostPress.CreateJDF"; //$NON-NLS-1$
}
