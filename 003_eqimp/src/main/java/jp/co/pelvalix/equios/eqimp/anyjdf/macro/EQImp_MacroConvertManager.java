/*
 * Runs mark-file conversion of three kinds, JIN, SMD and MRK, by driving the static
 * EQImp_MacroConverter calls from synchronized instance methods. The order is init, then the
 * setters, then one or more conversions, then clear. init creates one parameter handle. The
 * setParam_ methods fill it, each convert method passes it on when creating its own per-file
 * handle, and clear releases it. Each conversion creates a file handle from the parameter handle
 * and the source path, checks the macro (JIN and MRK only), fetches the output file name, sets the
 * target folder, converts, and deletes the file handle in finally. A bad handle, a failed check, a
 * null name or a false conversion returns null, while anything thrown becomes an
 * EQImpMacroException carrying the source path.
 */
package jp.co.pelvalix.equios.eqimp.anyjdf.macro;

import jp.co.pelvalix.equios.eqimp.anyjdf.macro.exception.EQImpMacroException;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.unit.UnitUtil;

/**
 * <p>
 * TF背標クラス
 * </p>
 */
public class EQImp_MacroConvertManager {

    /** 背標パラメータ */
    private int mParamHandle = -1;

    /**
     * コンストラクタ
     */
    public EQImp_MacroConvertManager() {
        super();
    }

    /**
     * 初期化処理
     */
    public synchronized void init() {
        // Every setter and convert method below passes this handle along. Until init runs, the
        // field holds -1, so earlier calls pass -1.
        mParamHandle = EQImp_MacroConverter.PJMC_API_CreateParamHndl();
    }

    /**
     * 終了処理
     */
    public synchronized void clear() {
        EQImp_MacroConverter.PJMC_API_DeleteParamHndl(mParamHandle);
        // Resetting to -1 means later setters or a second clear pass -1 rather than the released
        // handle, until init runs again.
        mParamHandle = -1;
    }

    /**
     * 上書き指定を行う<br>
     *
     * @param overwrite
     *            <br>
     *            上書き true:する false:しない <br>
     * @note このPJMC_API_****関数は他のパラメータ設定関数と違い
     *       パラメータハンドルを引数に取らない
     */
    public synchronized void setParam_OverWrite(boolean overwrite) throws EQImpMacroException {
        // The flag is passed without mParamHandle, so it does not depend on init. Any Throwable
        // from the call is caught and dropped, so this method returns normally despite its throws
        // clause.
        try {
            // The converter takes the inverse meaning, "do not overwrite", so overwrite true is
            // sent as false.
            boolean base = !overwrite;
            EQImp_MacroConverter.PJMC_API_NotOverWriteFlag(base);
        } catch (Throwable e) {
            // do nothing.
        }
    }

    /**
     * ジョブNo設定処理
     *
     * @param jobName
     *            ジョブNo
     */
    public synchronized void setParam_JobName(String jobName) {
        // This setter and those below only forward the value under mParamHandle, so init must have
        // run first. The convert methods later hand that same handle to the converter.
        EQImp_MacroConverter.PJMC_API_SetParam_JobName(mParamHandle, jobName);
    }

    /**
     * ストリッピング差分を設定
     *
     * @param difference
     *            差分のシート枚数
     */
    public synchronized void setParam_StrippingDiff(int difference) {
        EQImp_MacroConverter.PJMC_API_SetParam_StrippingDiff(mParamHandle,
            difference);
    }

    /**
     * シートNoを設定
     *
     * @param no
     *            シートNo.
     */
    public synchronized void setParam_SheetNo(int no) {
        EQImp_MacroConverter.PJMC_API_SetParam_SheetNum(mParamHandle, no);
    }

    /**
     * 印刷Fold番号を設定
     *
     * @param no
     *            印刷Fold番号
     */
    public synchronized void setParam_ImpFoldNo(int no) {
        EQImp_MacroConverter.PJMC_API_SetParam_ImpFoldNo(mParamHandle, no);
    }

    /**
     * 折回数設定
     *
     * @param no
     *            折回数
     */
    public synchronized void setParam_FoldNo(int no) {
        EQImp_MacroConverter.PJMC_API_SetParam_FoldNum(mParamHandle, no);
    }

    /**
     * 折面設定（外面か、Cut面か）
     *
     * @param foldface
     *            折面
     */
    public synchronized void setParam_FoldFace(int foldface) {
        EQImp_MacroConverter.PJMC_API_SetParam_FoldFace(mParamHandle, foldface);
    }

    /**
     * 印刷Runの設定
     *
     * @param run
     *            印刷Runの番号
     */
    public synchronized void ｓetParam_PrintRun(int run) {
        EQImp_MacroConverter.PJMC_API_SetParam_PrintRun(mParamHandle, run);
    }

    /**
     * オーダーIDの設定
     *
     * @param id
     *            オーダーID
     */
    public synchronized void setParam_OrdID(String id) {
        EQImp_MacroConverter.PJMC_API_SetParam_OrderID(mParamHandle, id);
    }

    /**
     * 選択範囲マクロ設定（TF用の背標マクロ）
     *
     * @param macro
     *            背標マクロ
     */
    public synchronized void setParam_SmdMacro(String macro) {
        EQImp_MacroConverter.PJMC_API_SetParam_SmdMacro(mParamHandle, macro);
    }

    /**
     * 印刷マクロ設定（TF用の背標マクロ）
     *
     * @param index
     *            印刷マクロの番号
     * @param macro
     *            背標マクロ
     */
    public synchronized void setParam_MrkMacro(int index, String macro) {
        // index is passed through as the converter's run-number argument.
        EQImp_MacroConverter.PJMC_API_SetParam_MrkMacro(mParamHandle, index, macro);
    }

    /**
     * JIN背標を生成する<br>
     * 生成に成功した場合、生成したファイル名を返す、失敗時はnullを返す
     *
     * @param sourcePath
     *            ソース
     * @param targetPath
     *            ターゲット
     * @return ファイル名
     * @throws EQImpMacroException
     *             JIN背標時例外が生じた場合
     */
    public synchronized String convertJIN(String sourcePath, String targetPath) throws EQImpMacroException {
        // Starting at 0 lets the finally block skip deletion when creation throws before a handle
        // is assigned.
        int handle = 0;
        String fileName = null;
        try {
            handle = EQImp_MacroConverter.PJMC_API_CreateHndl_JIN(
                    mParamHandle, sourcePath);

            // A handle of zero or less means creation failed. Returning here still runs finally,
            // which deletes nothing because of its > 0 test.
            if (handle <= 0) {
                return null;
            }

            // The check must pass before any name lookup or conversion. The handle is still
            // released in finally.
            if (!EQImp_MacroConverter.PJMC_API_CheckMacro_JIN(handle)) {
                // マクロチェックに失敗した場合JIN背標はできない
                return null;
            }

            // 生成ファイル名称を取得する
            fileName = EQImp_MacroConverter.PJMC_API_GetConvertedFileName_JIN(handle);
            // Without a name there is nothing to report, so conversion is not attempted.
            if (fileName == null) {
                return null;
            }

            // 出力フォルダ指定
            EQImp_MacroConverter.PJMC_API_SetTargetFolder_JIN(handle, targetPath);

            // 背標する
            if (EQImp_MacroConverter.PJMC_API_ConvertMacro_JIN(handle)) {

                // The returned name is the one fetched before conversion. It is a bare file name,
                // not joined with targetPath.
                return fileName;
            } else {
                // 失敗としてnullとする
                return null;
            }
        } catch (Exception e) {
            // Both catch blocks throw ERR_CONVERT_MACRO_JIN with the source path. Only the code
            // and path reach the caller, and finally still deletes the handle.
            throw new EQImpMacroException(EQImpMacroException.ERR_CONVERT_MACRO_JIN,
                "failed to convert " + sourcePath);
        } catch (Throwable t) {
            // Errors, not only Exceptions, raised by the converter become the same checked
            // exception.
            throw new EQImpMacroException(EQImpMacroException.ERR_CONVERT_MACRO_JIN,
                "failed to convert " + sourcePath);
        } finally {
            // ハンドルを開放する
            if (handle > 0) {
                // This runs on every exit once the handle is positive: the null returns, success
                // and thrown exceptions.
                EQImp_MacroConverter.PJMC_API_DeleteHndl_JIN(handle);
            }
        }
    }

    /**
     * JIN背標（印刷Run版）を生成する<br>
     * 生成に成功した場合、生成したファイル名を返す、失敗時はnullを返す
     *
     * @param sourcePath
     *            ソース
     * @param targetPath
     *            ターゲット
     * @return ファイル名
     * @throws EQImpMacroException
     *             JIN背標時例外が生じた場合
     */
    public synchronized String convertJIN_PrintRun(String sourcePath, String targetPath) throws EQImpMacroException {
        int handle = 0;
        String fileName = null;
        try {
            // Creation and name lookup are the same as in convertJIN. Only the check and convert
            // steps use the print-run variants.
            handle = EQImp_MacroConverter.PJMC_API_CreateHndl_JIN(
                    mParamHandle, sourcePath);

            if (handle <= 0) {
                return null;
            }

            // A false result from the print-run check returns null, and finally still releases the
            // handle.
            if (!EQImp_MacroConverter.PJMC_API_CheckMacro_JIN_PrintRun(handle)) {
                // マクロチェックに失敗した場合JIN背標はできない
                return null;
            }

            // 生成ファイル名称を取得する
            fileName = EQImp_MacroConverter.PJMC_API_GetConvertedFileName_JIN(handle);
            if (fileName == null) {
                return null;
            }

            // 出力フォルダ指定
            EQImp_MacroConverter.PJMC_API_SetTargetFolder_JIN(handle, targetPath);

            // 背標する
            if (EQImp_MacroConverter.PJMC_API_ConvertMacro_JIN_PrintRun(handle)) {

                // Success depends on the print-run conversion. The name comes from the lookup
                // before it.
                return fileName;
            } else {
                // 失敗としてnullとする
                return null;
            }
        } catch (Exception e) {
            // The code is the same ERR_CONVERT_MACRO_JIN as in convertJIN, so callers cannot tell
            // the two apart by code.
            throw new EQImpMacroException(EQImpMacroException.ERR_CONVERT_MACRO_JIN,
                "failed to convert " + sourcePath);
        } catch (Throwable t) {
            throw new EQImpMacroException(EQImpMacroException.ERR_CONVERT_MACRO_JIN,
                "failed to convert " + sourcePath);
        } finally {
            // ハンドルを開放する
            if (handle > 0) {
                // Releases the handle on every exit once creation has returned a positive value.
                EQImp_MacroConverter.PJMC_API_DeleteHndl_JIN(handle);
            }
        }
    }

    /**
     * SMD背標を行う<br>
     * 背標したファイル名を返す。背標に失敗した場合nullを返す。
     *
     * @param sourcePath
     *            背標元ファイル名
     * @param targetPath
     *            背標後のターゲットフォルダ
     * @param approxCutSize
     *            おおまかな断裁サイズ(mm)
     * @return 生成したファイル名
     * @throws EQImpMacroException
     *             SMD背標時例外が生じた場合
     */
    public synchronized String convertSMD(String sourcePath, String targetPath,
        double approxCutSize) throws EQImpMacroException {
        int handle = 0;
        String fileName = null;
        try {
            // 背標ハンドルを作成する
            handle = EQImp_MacroConverter.PJMC_API_CreateHndl_SMD(mParamHandle,
                sourcePath);

            // Unlike JIN and MRK, there is no macro check, so a valid handle goes straight to the
            // name lookup.
            if (handle <= 0) {
                return null;
            }

            // 生成ファイル名称を取得する
            fileName = EQImp_MacroConverter.PJMC_API_GetConvertedFileName_SMD(handle);
            // A null name ends the call before the target folder or size are set.
            if (fileName == null) {
                return null;
            }

            // 出力フォルダ指定
            EQImp_MacroConverter.PJMC_API_SetTargetFolder_SMD(handle, targetPath);

            // 断裁サイズをmmからpointに変換する
            double value = UnitUtil.convert("mm", "point", approxCutSize);
            // 10000倍して渡す
            int cutSize = (int) (value * 10000);

            // 背標する
            if (EQImp_MacroConverter.PJMC_API_ConvertMacroAndChangeSize_SMD(
                handle, cutSize)) {
                // This is reached only when the converter accepts cutSize. That value is
                // approxCutSize converted by UnitUtil from mm to points, multiplied by 10000 and
                // truncated by the int cast; a conversion result of 28.35 points sends 283500.
                return fileName;
            } else {
                // 失敗としてnullとする
                return null;
            }
        } catch (Exception e) {
            // Failures here carry ERR_CONVERT_MACRO_SMD and the source path.
            throw new EQImpMacroException(EQImpMacroException.ERR_CONVERT_MACRO_SMD,
                "failed to convert " + sourcePath);
        } catch (Throwable t) {
            // Errors thrown by the converter are mapped the same way.
            throw new EQImpMacroException(EQImpMacroException.ERR_CONVERT_MACRO_SMD,
                "failed to convert " + sourcePath);
        } finally {
            // ハンドルを開放する
            if (handle >= 0) {
                // This runs on every exit path, including the null returns and thrown exceptions.
                EQImp_MacroConverter.PJMC_API_DeleteHndl_SMD(handle);
            }
        }
    }

    /**
     * MRK背標を行う<br>
     * 背標したファイル名を返す。背標に失敗した場合nullを返す。
     *
     * @param sourcePath
     *            背標元ファイル名
     * @param targetPath
     *            背標後のターゲットフォルダ
     * @return 生成したファイル名
     * @throws EQImpMacroException
     *             MRK背標時例外が生じた場合
     */
    public synchronized String convertMRK(String sourcePath, String targetPath) throws EQImpMacroException {
        int handle = 0;
        String fileName = null;
        try {
            // Like the other conversions, this is built from the shared mParamHandle, so the
            // current setter values apply.
            handle = EQImp_MacroConverter.PJMC_API_CreateHndl_MRK(mParamHandle, sourcePath);

            if (handle <= 0) {
                return null;
            }

            // A false result from the MRK check ends the call with null before any output folder
            // is set.
            if (!EQImp_MacroConverter.PJMC_API_CheckMacro_MRK(handle)) {
                // マクロチェックに失敗した場合MRK背標はできない
                return null;
            }

            // 生成ファイル名称を取得する
            fileName = EQImp_MacroConverter.PJMC_API_GetConvertedFileName_MRK(handle);
            if (fileName == null) {
                return null;
            }

            // 出力フォルダ指定
            EQImp_MacroConverter.PJMC_API_SetTargetFolder_MRK(handle, targetPath);

            // 背標する
            if (EQImp_MacroConverter.PJMC_API_ConvertMacro_MRK(handle)) {
                // The name returned is the one fetched before the conversion ran.
                return fileName;
            } else {
                // 失敗としてnullとする
                return null;
            }
        } catch (Exception e) {
            // Failures here carry ERR_CONVERT_MACRO_MRK and the source path.
            throw new EQImpMacroException(EQImpMacroException.ERR_CONVERT_MACRO_MRK, "failed to convert "
                    + sourcePath);
        } catch (Throwable t) {
            throw new EQImpMacroException(EQImpMacroException.ERR_CONVERT_MACRO_MRK, "failed to convert "
                    + sourcePath);
        } finally {
            // ハンドル解放する
            if (handle >= 0) {
                // This runs on every exit path, including the null returns and thrown exceptions.
                EQImp_MacroConverter.PJMC_API_DeleteHndl_MRK(handle);
            }
        }

    }

    // ---------------------------------------------------------------
    // テストコード
    public static void main(String args[]) {
        // Exercises the SMD sequence with its own parameter handle and no instance. No parameters
        // are set on that handle.
        int paramHndl = EQImp_MacroConverter.PJMC_API_CreateParamHndl();
        int ret = 0;

        // SMD TEST
        int hSMD = EQImp_MacroConverter.PJMC_API_CreateHndl_SMD(paramHndl,
            "E:\\EQUIOS\\TrueFlow\\Work\\SMD\\背標ジョブ名マクロ.smd");
        // Each failed step prints a message and ends the JVM with status 0.
        if (hSMD <= 0) {
            System.out.println("背標変換ハンドル作成　失敗");
            System.exit(0);
        }

        // 背標ファイル存在チェック
        if (!EQImp_MacroConverter.PJMC_API_CheckMacro_SMD(hSMD)) {
            System.out.println("背標変換不可能");
            System.exit(0);
        }

        // 変換後のファイル名取得
        String filename = EQImp_MacroConverter.PJMC_API_GetConvertedFileName_SMD(hSMD);
        if (filename == null) {
            System.out.println("変換後のファイル名取得失敗");
            System.exit(0);
        }

        // 変換実行
        if (!EQImp_MacroConverter.PJMC_API_ConvertMacro_SMD(hSMD)) {
            System.out.println("変換実行失敗");
            System.exit(0);
        }
    }

}
