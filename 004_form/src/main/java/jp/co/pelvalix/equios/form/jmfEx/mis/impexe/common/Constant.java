/*
 * Holds the numeric result types (error -1, success 0, warning 1) and the error codes 0 to 17,
 * each paired with a fixed English message. Callers pass a code, a type and the matching message
 * together when raising ImpExeException, as JdfParser does with code 2.
 */
package jp.co.pelvalix.equios.form.jmfEx.mis.impexe.common;

/**
 * エラー種別・エラーコード等の定数を管理するクラスです。
 * 
 */
public class Constant {
	/** エラー種別:エラー */
	public static final int		TYPE_ERROR=-1;
	/** エラー種別:正常終了 */
	public static final int		TYPE_SUCCESS=0;
	/** エラー種別:警告 */
	public static final int		TYPE_WARNING=1;
	/** エラーコード */
	// 内部処理エラー
	public static final int		ERROR_CODE_0=0;
	/**
	 * Code 0 is also the default error code that ImpExeException holds before anything sets it.
	 */
	public static final String	ERROR_CODE_0_MSG="Internal error occurred.";
	// 設定ファイル読み込みエラー
	public static final int		ERROR_CODE_1=1;
	public static final String	ERROR_CODE_1_MSG="Failed in the loading of the preference.";
	// ジョブチケットの読み込み処理エラー
	public static final int		ERROR_CODE_2=2;
	/**
	 * JdfParser.load raises this code and message with TYPE_ERROR when reading the job ticket file
	 * throws IOException.
	 */
	public static final String	ERROR_CODE_2_MSG="Failed in the loading of JDF.";
	// SigTable作成処理エラー
	public static final int 	ERROR_CODE_3=3;
	public static final String	ERROR_CODE_3_MSG="Failed in generation handling of SigTable.";
	// 折丁作成エラー
	public static final int		ERROR_CODE_4=4;
	public static final String	ERROR_CODE_4_MSG="Failed in the development of the Imposition folder.";
	// 折丁作成情報保存処理エラー
	public static final int 	ERROR_CODE_5 = 5;
	public static final String	ERROR_CODE_5_MSG="Failed in a save of the Imposition information.";
	// SigTable読み込み処理エラー
	public static final int 	ERROR_CODE_6 = 6;
	public static final String	ERROR_CODE_6_MSG="Failed in the loading of SigTable.";
	// 指定チェック：StrippingParamsなし
	public static final int		ERROR_CODE_7 = 7;
	/**
	 * Codes 7 to 13, 15 and 16 are the specification checks on required parts of the job ticket,
	 * as their comments mark them.
	 */
	public static final String	ERROR_CODE_7_MSG="StrippingParams is not defined.";
	// 指定チェック：StrippingParamsのLinkなし
	public static final int		ERROR_CODE_8 = 8;
	public static final String	ERROR_CODE_8_MSG="There is not StrippingParams of the origin of link.";
	// 指定チェック：StrippingParams構造不正
	public static final int		ERROR_CODE_9 = 9;
	public static final String	ERROR_CODE_9_MSG="Structure of StrippingParams is not right.";
	// 指定チェック：BinderySignatureが指定されていない
	public static final int		ERROR_CODE_10 = 10;
	public static final String	ERROR_CODE_10_MSG="BinderySignature is not defined.";
	// 指定チェック：TrimSizeが指定されていない
	public static final int		ERROR_CODE_11 = 11;
	public static final String	ERROR_CODE_11_MSG="TrimSize is not defined.";
	// 指定チェック：Positionが指定されていない
	public static final int		ERROR_CODE_12 = 12;
	public static final String	ERROR_CODE_12_MSG="Position is not defined.";
	// 指定チェック：Assemblyが指定されていない
	public static final int		ERROR_CODE_13 = 13;
	public static final String	ERROR_CODE_13_MSG="Assembly is not defined.";
	// JDFへの反映処理エラー
	public static final int		ERROR_CODE_14 = 14;
	/**
	 * Each code and its message are separate constants, so renumbering or rewording one must keep
	 * its pair in step.
	 */
	public static final String	ERROR_CODE_14_MSG="Failed in reflection processing to JDF.";
	// 指定チェック：@FoldCatalogが指定されていない
	public static final int		ERROR_CODE_15 = 15;
	public static final String	ERROR_CODE_15_MSG="@FoldCatalog is not defined.";
	// 指定チェック：@NPageが指定されていない
	public static final int		ERROR_CODE_16 = 16;
	public static final String	ERROR_CODE_16_MSG="@NPage is not defined.";
	//アセンブリの追加エラー
	public static final int		ERROR_CODE_17 = 17;
	/**
	 * Code 17 is the highest code defined here.
	 */
	public static final String	ERROR_CODE_17_MSG="Failed merge AssemblSection.";
}
