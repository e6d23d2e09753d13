/*
 * Declares the key strings for the output plate and color separation process settings, with
 * RESOURCE_PATH naming platesetting.res and LangKeyCommon supplying the shared keys. A few word.
 * labels for the color separation dialog come first, followed by msg.err. error keys for plate
 * list checks and for a spot color that could not be added.
 */
package jp.co.pelvalix.equios.ui.resource.lang.feature.platesetting;

import jp.co.pelvalix.equios.ui.resource.lang.common.LangKeyCommon;

/**
 * 出力プレートと色分解のプロセス設定言語キーを示すインタフェースです。
 */
public interface LangKeyPlateSetting extends LangKeyCommon {

	/**
	 * 出力プレートと色分解のプロセス言語ファイルのパスを返します。
	 */
	public static final String RESOURCE_PATH = "/feature/platesetting/platesetting.res"; //$NON-NLS-1$

	/** 色分解ダイアログ用 */
	public static final String WORD_SELECTSPORCOLOR = "word.SelectSporColor"; //$NON-NLS-1$

	/**
	 * These labels carry only the word. prefix, so the comment above is what ties them to the
	 * color separation dialog.
	 */
	public static final String WORD_ADDSPOTCOLOR = "word.AddSpotColor"; //$NON-NLS-1$

	public static final String WORD_SETUPOUTPUTPLATES = "word.SetupOutputPlates"; //$NON-NLS-1$

	public static final String WORD_OUTPUTPLATE = "word.OutputPlate"; //$NON-NLS-1$

	public static final String WORD_OTHEROUTPUTPLATES = "word.OtherOutputPlates"; //$NON-NLS-1$

	/**
	 * All error keys here use the msg.err. prefix, and some add a further dotted part such as
	 * .Proxy.
	 */
	public static final String MSG_ERR_NOPLATESINLIST = "msg.err.NoPlatesInList"; //$NON-NLS-1$

	public static final String MSG_ERR_NOPROCESSCOLOR_PROXY = "msg.err.NoProcessColor.Proxy"; //$NON-NLS-1$

	public static final String MSG_ERR_OVERMAXOUTPUPLATECOUNT = "msg.err.OverMaxOutpuPlateCount"; //$NON-NLS-1$

	/**
	 * The two AlreadyExists keys share the msg.err.AlreadyExists. stem and differ only in the last
	 * part, OutputPlateSetting or SystemPlateList.
	 */
	public static final String MSG_ERR_ALREADYEXISTS_OUTPUTPLATESETTING = "msg.err.AlreadyExists.OutputPlateSetting"; //$NON-NLS-1$

	public static final String MSG_ERR_ALREADYEXISTS_SYSTEMPLATELIST = "msg.err.AlreadyExists.SystemPlateList"; //$NON-NLS-1$

	public static final String MSG_ERR_FAILEDTOADDSPOTCOLOR = "msg.err.FailedToAddSpotColor"; //$NON-NLS-1$

}
