package jp.co.pelvalix.equios.eqimp.proc.macro;

import java.util.ArrayList;
import java.util.List;

/**
 * Convert Result
 */
public class EQMacroConvertResult {
    /** 変換結果文字列 */
    private String mResurtString;
    /** エラー情報 */
    private List<EQMacroConvertErrorInfo> mErrorInfoList = new ArrayList<EQMacroConvertErrorInfo>();

    /**
     * 変換結果文字列を取得します．
     * 
     * @return 変換結果文字列
     */
    public String getMResurtString() {
        return mResurtString;
    }

    /**
     * 変換結果文字列を設定します．
     * 
     * @param resurtString 変換結果文字列
     */
    public void setMResurtString(String resurtString) {
        mResurtString = resurtString;
    }

    /**
     * エラー情報を登録します．
     *
     * @param errorId エラーID
     * @param macro マクロ文字列
     */
    public void entryConvertErrorInfo(int errorId, String macro) {
        mErrorInfoList.add(new EQMacroConvertErrorInfo(errorId, macro));
    }

    /**
     * エラー情報を登録します．
     * 
     * @param errInfo エラー情報
     */
    public void entryConvertErrorInfo(EQMacroConvertErrorInfo errInfo) {
        // Stores the given object itself, not a copy.
        mErrorInfoList.add(errInfo);
    }

    /**
     * エラー情報を取得します．
     * 
     * @return エラー情報のリスト
     */
    public List<EQMacroConvertErrorInfo> getErrorInfoList() {
        // Returns the live list, not a copy; adding to it changes what hasError reports.
        return mErrorInfoList;
    }

    /**
     * エラーの有無をチェックします
     * 
     * @return TRUE:エラーあり/FALSE:エラーなし
     */
    public boolean hasError() {
        // The list is created with the object and never replaced, so this is true exactly when at
        // least one error was entered.
        return (getErrorInfoList() != null && getErrorInfoList().size() > 0);
    }
}
