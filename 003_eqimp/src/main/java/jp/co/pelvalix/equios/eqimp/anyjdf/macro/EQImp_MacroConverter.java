package jp.co.pelvalix.equios.eqimp.anyjdf.macro;

/**
 * <p>
 * マクロ背標クラス
 * </p>
 */
public class EQImp_MacroConverter {


    /**
     * ネイティブライブラリの読み込み
     */
    static {
        // Runs once, when the class is first initialized, which happens on the first call to any
        // native method below, including calls made through EQImp_MacroConvertManager. Both catch
        // blocks only print the stack trace, so class initialization completes even when the
        // library cannot be loaded. The failure then shows up later as UnsatisfiedLinkError from
        // each native method that is called.
        try {
            // The name is mapped by System.mapLibraryName to the platform file name, for example
            // EQImp_MacroConverter.dll on Windows or libEQImp_MacroConverter.so on Linux, and
            // searched for on java.library.path. Under JNI's default lookup, the exported function
            // names are derived from this package, class and method names. Renaming any of them,
            // or changing a native signature, stops the call from resolving.
            System.loadLibrary("EQImp_MacroConverter");
        } catch (Exception e) {
            // loadLibrary throws SecurityException when a security manager refuses the link, and
            // it is caught here.
            e.printStackTrace();
        } catch (Throwable t) {
            // UnsatisfiedLinkError (library missing or not loadable) is an Error, not an
            // Exception, so only this block catches it.
            t.printStackTrace();
        }
    }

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
    public static native void PJMC_API_NotOverWriteFlag(boolean notOverWrite);

    /**
     * マクロ置換パラメータ作成処理
     *
     * @return マクロ置換パラメータ
     */
    public static native int PJMC_API_CreateParamHndl();

    /**
     * マクロ置換パラメータ削除
     *
     * @param paramHndl
     *            削除対象のマクロ置換パラメータ
     */
    public static native void PJMC_API_DeleteParamHndl(int paramHndl);

    /**
     * ジョブNo設定
     *
     * @param paramHndl
     *            パラメータマクロ置換パラメータ
     * @param szValue
     *            設定ジョブNo
     */
    public static native void PJMC_API_SetParam_JobName(int paramHndl, String szValue);

    /**
     * ストリッピング差分設定
     *
     * @param paramHndl
     *            pJMC_NamreParamHndl
     * @param nValue
     *            ストリッピング差分
     */
    public static native void PJMC_API_SetParam_StrippingDiff(int paramHndl, int nValue);

    /**
     * シートNo 設定
     *
     * @param paramHndl
     *            pJMC_NamreParamHndl
     * @param nValue
     *            シートNo
     */
    public static native void PJMC_API_SetParam_SheetNum(int paramHndl, int nValue);

    /**
     * 印刷Fold置き設定
     *
     * @param paramHndl
     *            pJMC_NamreParamHndl
     * @param nValue
     *            Fold置き
     */
    public static native void PJMC_API_SetParam_ImpFoldNo(int paramHndl, int nValue);

    /**
     * 折回数設定
     *
     * @param paramHndl
     *            pJMC_NamreParamHndl
     * @param nValue
     *            折回数
     */
    public static native void PJMC_API_SetParam_FoldNum(int paramHndl, int nValue);

    /**
     * 折面設定（外面か、Cut面か）
     *
     * @param pJMC_NamreParamHndl
     *            pJMC_NamreParamHndl
     * @param nValue
     *            折面
     */
    public static native void PJMC_API_SetParam_FoldFace(int pJMC_NamreParamHndl, int nValue);

    /**
     * 印刷Run設定
     *
     * @param pJMC_NamreParamHndl
     *            pJMC_NamreParamHndl
     * @param nValue
     *            印刷Run番号
     */
    public static native void PJMC_API_SetParam_PrintRun(int pJMC_NamreParamHndl, int nValue);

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
    public static native void PJMC_API_SetParam_MrkMacro(int pJMC_NamreParamHndl, int nRun, String szValue);

    /**
     * 選択範囲マクロ設定（TF用の背標マクロ）
     *
     * @param pJMC_NamreParamHndl
     *            pJMC_NamreParamHndl
     * @param szValue
     *            選択範囲マクロ
     */
    public static native void PJMC_API_SetParam_SmdMacro(int pJMC_NamreParamHndl, String szValue);

    /**
     * オーダーID設定
     *
     * @param pJMC_NamreParamHndl
     *            pJMC_NamreParamHndl
     * @param szValue
     *            オーダーID
     */
    public static native void PJMC_API_SetParam_OrderID(int pJMC_NamreParamHndl, String szValue);

    /**
     * JIN背標ハンドル作成
     *
     * @param pJMC_NamreParamHndl
     *            pJMC_NamreParamHndl
     * @param szFullPath
     *            JIN背標ファイルパス
     * @return 背標ハンドル
     */
    public static native int PJMC_API_CreateHndl_JIN(int pJMC_NamreParamHndl, String szFullPath);

    /**
     * JIN背標ファイル存在チェック
     *
     * @param hMacroHndl
     *            背標ハンドル
     * @return true(背標あり)or false(背標なし)
     */
    public static native boolean PJMC_API_CheckMacro_JIN(int hMacroHndl);

    /**
     * JIN背標（印刷Run版）ファイル存在チェック
     *
     * @param hMacroHndl
     *            背標ハンドル
     * @return true(背標あり)or false(背標なし)
     */
    public static native boolean PJMC_API_CheckMacro_JIN_PrintRun(int hMacroHndl);

    /**
     * JIN背標変換先フォルダ設定
     *
     * @param hMacroHndl
     *            背標ハンドル
     * @param szPath
     *            背標変換先フォルダ
     */
    public static native void PJMC_API_SetTargetFolder_JIN(int hMacroHndl, String szPath);

    /**
     * JIN背標変換後のファイル名取得
     *
     * @param hMacroHndl
     *            背標ハンドル
     * @return JIN背標変換後のファイル名
     */
    public static native String PJMC_API_GetConvertedFileName_JIN(int hMacroHndl);

    /**
     * JIN背標実行
     *
     * @param hMacroHndl
     *            背標ハンドル
     * @return true(正常終了)、false（異常終了）
     */
    public static native boolean PJMC_API_ConvertMacro_JIN(int hMacroHndl);

    /**
     * JIN背標実行（印刷Run版）
     *
     * @param hMacroHndl
     *            背標ハンドル
     * @return true(正常終了)、false（異常終了）
     */
    public static native boolean PJMC_API_ConvertMacro_JIN_PrintRun(int hMacroHndl);

    /**
     * JIN背標ハンドル削除
     *
     * @param hMacroHndl
     *            背標ハンドル
     */
    public static native void PJMC_API_DeleteHndl_JIN(int hMacroHndl);

    /**
     * SMD背標ハンドル作成
     *
     * @param pJMC_NamreParamHndl
     *            pJMC_NamreParamHndl
     * @param szPath
     *            SMD背標ファイルパス
     * @return 背標ハンドル
     */
    public static native int PJMC_API_CreateHndl_SMD(int pJMC_NamreParamHndl, String szPath);

    /**
     * SMD背標ファイル存在チェック
     *
     * @param hMacroHndl
     *            背標ハンドル
     * @return true(背標あり)or false(背標なし)
     */
    public static native boolean PJMC_API_CheckMacro_SMD(int hMacroHndl);

    /**
     * SMD背標変換先フォルダ設定
     *
     * @param hMacroHndl
     *            背標ハンドル
     * @param szPath
     *            背標変換先ファイル所在ディレクトリ
     */
    public static native void PJMC_API_SetTargetFolder_SMD(int hMacroHndl, String szPath);

    /**
     * 背標変換後のファイル名取得<br>
     * SMD 背標変換後のファイル名が取得できる または NULLなら取得失敗
     *
     * @param hMacroHndl
     *            背標ハンドル
     * @return SMD 背標変換後のファイル名
     */
    public static native String PJMC_API_GetConvertedFileName_SMD(int hMacroHndl);

    /**
     * SMD背標実行
     *
     * @param hMacroHndl
     *            背標ハンドル
     * @return true(正常終了)or false(異常終了)
     */
    public static native boolean PJMC_API_ConvertMacro_SMD(int hMacroHndl);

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
    public static native boolean PJMC_API_ConvertMacroAndChangeSize_SMD(int hMacroHndl, int nSheetSize);

    /**
     * 背標ハンドル削除
     *
     * @param hMacroHndl
     *            背標ハンドル
     */
    public static native void PJMC_API_DeleteHndl_SMD(int hMacroHndl);

    /**
     * MRK背標ハンドル作成
     *
     * @param pJMC_NamreParamHndl
     *            背標パラメータ
     * @param szFullPath
     *            MRK背標ファイルパス
     * @return 背標ハンドル
     */
    public static native int PJMC_API_CreateHndl_MRK(int pJMC_NamreParamHndl, String szFullPath);

    /**
     * MRK背標ファイル存在チェック
     *
     * @param hMacroHndl
     *            背標ハンドル
     * @return true（背標ファイルが存在する） or false（背標ファイルが存在しない）
     */
    public static native boolean PJMC_API_CheckMacro_MRK(int hMacroHndl);

    /**
     * MRK背標変換先フォルダ設定
     *
     * @param hMacroHndl
     *            背標ハンドル
     * @param szPath
     *            背標変換先フォルダ
     */
    public static native void PJMC_API_SetTargetFolder_MRK(int hMacroHndl, String szPath);

    /**
     * MRK背標変換後のファイル名取得
     *
     * @param hMacroHndl
     *            背標ハンドル
     * @return MRK背標ファイル名
     */
    public static native String PJMC_API_GetConvertedFileName_MRK(int hMacroHndl);

    /**
     * MRK背標実行
     *
     * @param hMacroHndl
     *            背標ハンドル
     * @return true（正常終了）or false（異常終了）
     */
    public static native boolean PJMC_API_ConvertMacro_MRK(int hMacroHndl);

    /**
     * MRK背標ハンドル削除
     *
     * @param hMacroHndl
     *            背標ハンドル
     */
    public static native void PJMC_API_DeleteHndl_MRK(int hMacroHndl);

}
