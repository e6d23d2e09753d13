package jp.co.pelvalix.equios.eqimp.anyjdf.macro;

/**
 * <p>
 * マクロ背標クラス
 * </p>
 * ネイティブライブラリ EQImp_MacroConverter の代わりに、その代替(stubs の EQImp_MacroConverterLibrary)を呼ぶ。
 */
public class EQImp_MacroConverter {


    /**
     * 上書きしない指定を行う<br>
     * true：on(上書きしない)、false：off(上書きする)
     *
     * このPJMC_API_****関数は他のパラメータ設定関数と違い パラメータハンドルを引数に取らない
     *
     * @param notOverWrite
     *            <br>
     *            true：on(上書きしない)、false：off(上書きする) <br>
     */
    public static void PJMC_API_NotOverWriteFlag(boolean notOverWrite) { EQImp_MacroConverterLibrary.PJMC_API_NotOverWriteFlag(notOverWrite); }

    /**
     * マクロ置換パラメータ作成処理
     *
     * @return マクロ置換パラメータ
     */
    public static int PJMC_API_CreateParamHndl() { return EQImp_MacroConverterLibrary.PJMC_API_CreateParamHndl(); }

    /**
     * マクロ置換パラメータ削除
     *
     * @param paramHndl
     *            削除対象のマクロ置換パラメータ
     */
    public static void PJMC_API_DeleteParamHndl(int paramHndl) { EQImp_MacroConverterLibrary.PJMC_API_DeleteParamHndl(paramHndl); }

    /**
     * ジョブNo設定
     *
     * @param paramHndl
     *            パラメータマクロ置換パラメータ
     * @param szValue
     *            設定ジョブNo
     */
    public static void PJMC_API_SetParam_JobName(int paramHndl, String szValue) { EQImp_MacroConverterLibrary.PJMC_API_SetParam_JobName(paramHndl, szValue); }

    /**
     * ストリッピング差分設定
     *
     * @param paramHndl
     *            pJMC_NamreParamHndl
     * @param nValue
     *            ストリッピング差分
     */
    public static void PJMC_API_SetParam_StrippingDiff(int paramHndl, int nValue) { EQImp_MacroConverterLibrary.PJMC_API_SetParam_StrippingDiff(paramHndl, nValue); }

    /**
     * シートNo 設定
     *
     * @param paramHndl
     *            pJMC_NamreParamHndl
     * @param nValue
     *            シートNo
     */
    public static void PJMC_API_SetParam_SheetNum(int paramHndl, int nValue) { EQImp_MacroConverterLibrary.PJMC_API_SetParam_SheetNum(paramHndl, nValue); }

    /**
     * 印刷Fold置き設定
     *
     * @param paramHndl
     *            pJMC_NamreParamHndl
     * @param nValue
     *            Fold置き
     */
    public static void PJMC_API_SetParam_ImpFoldNo(int paramHndl, int nValue) { EQImp_MacroConverterLibrary.PJMC_API_SetParam_ImpFoldNo(paramHndl, nValue); }

    /**
     * 折回数設定
     *
     * @param paramHndl
     *            pJMC_NamreParamHndl
     * @param nValue
     *            折回数
     */
    public static void PJMC_API_SetParam_FoldNum(int paramHndl, int nValue) { EQImp_MacroConverterLibrary.PJMC_API_SetParam_FoldNum(paramHndl, nValue); }

    /**
     * 折面設定（外面か、Cut面か）
     *
     * @param pJMC_NamreParamHndl
     *            pJMC_NamreParamHndl
     * @param nValue
     *            折面
     */
    public static void PJMC_API_SetParam_FoldFace(int pJMC_NamreParamHndl, int nValue) { EQImp_MacroConverterLibrary.PJMC_API_SetParam_FoldFace(pJMC_NamreParamHndl, nValue); }

    /**
     * 印刷Run設定
     *
     * @param pJMC_NamreParamHndl
     *            pJMC_NamreParamHndl
     * @param nValue
     *            印刷Run番号
     */
    public static void PJMC_API_SetParam_PrintRun(int pJMC_NamreParamHndl, int nValue) { EQImp_MacroConverterLibrary.PJMC_API_SetParam_PrintRun(pJMC_NamreParamHndl, nValue); }

    /**
     * 印刷マクロ設定（TF用の背標マクロ）
     *
     * @param pJMC_NamreParamHndl
     *            pJMC_NamreParamHndl
     * @param nRun
     *            Run番号
     * @param szValue
     *            印刷マクロ
     */
    public static void PJMC_API_SetParam_MrkMacro(int pJMC_NamreParamHndl, int nRun, String szValue) { EQImp_MacroConverterLibrary.PJMC_API_SetParam_MrkMacro(pJMC_NamreParamHndl, nRun, szValue); }

    /**
     * 選択範囲マクロ設定（TF用の背標マクロ）
     *
     * @param pJMC_NamreParamHndl
     *            pJMC_NamreParamHndl
     * @param szValue
     *            選択範囲マクロ
     */
    public static void PJMC_API_SetParam_SmdMacro(int pJMC_NamreParamHndl, String szValue) { EQImp_MacroConverterLibrary.PJMC_API_SetParam_SmdMacro(pJMC_NamreParamHndl, szValue); }

    /**
     * オーダーID設定
     *
     * @param pJMC_NamreParamHndl
     *            pJMC_NamreParamHndl
     * @param szValue
     *            オーダーID
     */
    public static void PJMC_API_SetParam_OrderID(int pJMC_NamreParamHndl, String szValue) { EQImp_MacroConverterLibrary.PJMC_API_SetParam_OrderID(pJMC_NamreParamHndl, szValue); }

    /**
     * JIN背標ハンドル作成
     *
     * @param pJMC_NamreParamHndl
     *            pJMC_NamreParamHndl
     * @param szFullPath
     *            JIN背標ファイルパス
     * @return 背標ハンドル
     */
    public static int PJMC_API_CreateHndl_JIN(int pJMC_NamreParamHndl, String szFullPath) { return EQImp_MacroConverterLibrary.PJMC_API_CreateHndl(pJMC_NamreParamHndl, szFullPath); }

    /**
     * JIN背標ファイル存在チェック
     *
     * @param hMacroHndl
     *            背標ハンドル
     * @return true(背標あり)or false(背標なし)
     */
    public static boolean PJMC_API_CheckMacro_JIN(int hMacroHndl) { return EQImp_MacroConverterLibrary.PJMC_API_CheckMacro(hMacroHndl); }

    /**
     * JIN背標（印刷Run版）ファイル存在チェック
     *
     * @param hMacroHndl
     *            背標ハンドル
     * @return true(背標あり)or false(背標なし)
     */
    public static boolean PJMC_API_CheckMacro_JIN_PrintRun(int hMacroHndl) { return EQImp_MacroConverterLibrary.PJMC_API_CheckMacro(hMacroHndl); }

    /**
     * JIN背標変換先フォルダ設定
     *
     * @param hMacroHndl
     *            背標ハンドル
     * @param szPath
     *            背標変換先フォルダ
     */
    public static void PJMC_API_SetTargetFolder_JIN(int hMacroHndl, String szPath) { EQImp_MacroConverterLibrary.PJMC_API_SetTargetFolder(hMacroHndl, szPath); }

    /**
     * JIN背標変換後のファイル名取得
     *
     * @param hMacroHndl
     *            背標ハンドル
     * @return JIN背標変換後のファイル名
     */
    public static String PJMC_API_GetConvertedFileName_JIN(int hMacroHndl) { return EQImp_MacroConverterLibrary.PJMC_API_GetConvertedFileName(hMacroHndl); }

    /**
     * JIN背標実行
     *
     * @param hMacroHndl
     *            背標ハンドル
     * @return true(正常終了)、false（異常終了）
     */
    public static boolean PJMC_API_ConvertMacro_JIN(int hMacroHndl) { return EQImp_MacroConverterLibrary.PJMC_API_ConvertMacro(hMacroHndl, false); }

    /**
     * JIN背標実行（印刷Run版）
     *
     * @param hMacroHndl
     *            背標ハンドル
     * @return true(正常終了)、false（異常終了）
     */
    public static boolean PJMC_API_ConvertMacro_JIN_PrintRun(int hMacroHndl) { return EQImp_MacroConverterLibrary.PJMC_API_ConvertMacro(hMacroHndl, true); }

    /**
     * JIN背標ハンドル削除
     *
     * @param hMacroHndl
     *            背標ハンドル
     */
    public static void PJMC_API_DeleteHndl_JIN(int hMacroHndl) { EQImp_MacroConverterLibrary.PJMC_API_DeleteHndl(hMacroHndl); }

    /**
     * SMD背標ハンドル作成
     *
     * @param pJMC_NamreParamHndl
     *            pJMC_NamreParamHndl
     * @param szPath
     *            SMD背標ファイルパス
     * @return 背標ハンドル
     */
    public static int PJMC_API_CreateHndl_SMD(int pJMC_NamreParamHndl, String szPath) { return EQImp_MacroConverterLibrary.PJMC_API_CreateHndl(pJMC_NamreParamHndl, szPath); }

    /**
     * SMD背標ファイル存在チェック
     *
     * @param hMacroHndl
     *            背標ハンドル
     * @return true(背標あり)or false(背標なし)
     */
    public static boolean PJMC_API_CheckMacro_SMD(int hMacroHndl) { return EQImp_MacroConverterLibrary.PJMC_API_CheckMacro(hMacroHndl); }

    /**
     * SMD背標変換先フォルダ設定
     *
     * @param hMacroHndl
     *            背標ハンドル
     * @param szPath
     *            背標変換先ファイル所在ディレクトリ
     */
    public static void PJMC_API_SetTargetFolder_SMD(int hMacroHndl, String szPath) { EQImp_MacroConverterLibrary.PJMC_API_SetTargetFolder(hMacroHndl, szPath); }

    /**
     * 背標変換後のファイル名取得<br>
     * SMD 背標変換後のファイル名が取得できる または NULLなら取得失敗
     *
     * @param hMacroHndl
     *            背標ハンドル
     * @return SMD 背標変換後のファイル名
     */
    public static String PJMC_API_GetConvertedFileName_SMD(int hMacroHndl) { return EQImp_MacroConverterLibrary.PJMC_API_GetConvertedFileName(hMacroHndl); }

    /**
     * SMD背標実行
     *
     * @param hMacroHndl
     *            背標ハンドル
     * @return true(正常終了)or false(異常終了)
     */
    public static boolean PJMC_API_ConvertMacro_SMD(int hMacroHndl) { return EQImp_MacroConverterLibrary.PJMC_API_ConvertMacro(hMacroHndl, false); }

    /**
     * SMDサイズ変更
     *
     * @param hMacroHndl
     *            背標ハンドル
     * @param nSheetSize
     *            シートサイズ
     */
    public static native boolean PJMC_API_ChangeSize_SMD(int hMacroHndl, int nSheetSize);

    /**
     * SMD 背標変換とサイズ変更も実行する
     *
     * @param hMacroHndl
     *            背標ハンドル
     * @param nSheetSize
     *            シートサイズ
     */
    public static boolean PJMC_API_ConvertMacroAndChangeSize_SMD(int hMacroHndl, int nSheetSize) { return EQImp_MacroConverterLibrary.PJMC_API_ConvertMacro(hMacroHndl, false); }

    /**
     * 背標ハンドル削除
     *
     * @param hMacroHndl
     *            背標ハンドル
     */
    public static void PJMC_API_DeleteHndl_SMD(int hMacroHndl) { EQImp_MacroConverterLibrary.PJMC_API_DeleteHndl(hMacroHndl); }

    /**
     * MRK背標ハンドル作成
     *
     * @param pJMC_NamreParamHndl
     *            背標パラメータ
     * @param szFullPath
     *            MRK背標ファイルパス
     * @return 背標ハンドル
     */
    public static int PJMC_API_CreateHndl_MRK(int pJMC_NamreParamHndl, String szFullPath) { return EQImp_MacroConverterLibrary.PJMC_API_CreateHndl(pJMC_NamreParamHndl, szFullPath); }

    /**
     * MRK背標ファイル存在チェック
     *
     * @param hMacroHndl
     *            背標ハンドル
     * @return true（背標ファイルが存在する） or false（背標ファイルが存在しない）
     */
    public static boolean PJMC_API_CheckMacro_MRK(int hMacroHndl) { return EQImp_MacroConverterLibrary.PJMC_API_CheckMacro(hMacroHndl); }

    /**
     * MRK背標変換先フォルダ設定
     *
     * @param hMacroHndl
     *            背標ハンドル
     * @param szPath
     *            背標変換先フォルダ
     */
    public static void PJMC_API_SetTargetFolder_MRK(int hMacroHndl, String szPath) { EQImp_MacroConverterLibrary.PJMC_API_SetTargetFolder(hMacroHndl, szPath); }

    /**
     * MRK背標変換後のファイル名取得
     *
     * @param hMacroHndl
     *            背標ハンドル
     * @return MRK背標ファイル名
     */
    public static String PJMC_API_GetConvertedFileName_MRK(int hMacroHndl) { return EQImp_MacroConverterLibrary.PJMC_API_GetConvertedFileName(hMacroHndl); }

    /**
     * MRK背標実行
     *
     * @param hMacroHndl
     *            背標ハンドル
     * @return true（正常終了）or false（異常終了）
     */
    public static boolean PJMC_API_ConvertMacro_MRK(int hMacroHndl) { return EQImp_MacroConverterLibrary.PJMC_API_ConvertMacro(hMacroHndl, false); }

    /**
     * MRK背標ハンドル削除
     *
     * @param hMacroHndl
     *            背標ハンドル
     */
    public static void PJMC_API_DeleteHndl_MRK(int hMacroHndl) { EQImp_MacroConverterLibrary.PJMC_API_DeleteHndl(hMacroHndl); }

}
