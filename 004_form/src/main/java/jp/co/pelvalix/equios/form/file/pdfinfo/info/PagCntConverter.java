/*
 * Reads the page-count file's records into a PdfInfoSummary, holding the number of pages and
 * whether the document is separated. Only OnConvertInt acts on records; every other callback is
 * empty, so records of those kinds are ignored. OnBegin creates the summary and OnErrorEnd
 * discards it, so getResult returns null before a run or after a failure.
 */
package jp.co.pelvalix.equios.form.file.pdfinfo.info;

import java.util.Hashtable;
import java.util.Map;

import jp.co.pelvalix.equios.form.file.pdfinfo.BoundsBoxInfo;
import jp.co.pelvalix.equios.form.file.pdfinfo.ColorObject;
import jp.co.pelvalix.equios.form.file.pdfinfo.FileTypeState;
import jp.co.pelvalix.equios.form.file.pdfinfo.FontInfo;
import jp.co.pelvalix.equios.form.file.pdfinfo.InputFileType;
import jp.co.pelvalix.equios.form.file.pdfinfo.LayerInfo;
import jp.co.pelvalix.equios.form.file.pdfinfo.OPIImageInfo;
import jp.co.pelvalix.equios.form.file.pdfinfo.PdfInfoSummary;

/**
 * コンバータ(pagcnt)の実装クラス
 *
 */
class PagCntConverter extends ConverterBase {

    /**
     * Summary built by the current conversion; null until OnBegin and again after OnErrorEnd.
     */
    private PdfInfoSummary mResult = null;

    /** プレフィックス文字 */
    private static final String K_PREFIX = "%%";
    /** サマリーキー:ページ数 */
    private static final String K_PAGECOUNT = "%%PageCount";
    /** サマリーキー:分版 */
    private static final String K_SEPARATION = "%%Separation";

    public PdfInfoSummary getResult() {
        return mResult;
    }

    @Override
    protected String getKeyPrefixString() {
        return K_PREFIX;
    }

    @Override
    protected Map<String, int[]> getFormatTable() {
        Hashtable<String, int[]> hashtable = new Hashtable<String, int[]>();
        // Both keys have second value 1 and their handler reads only data[0]; Separation has first
        // value 11 yet is still handled in OnConvertInt.
        hashtable.put(K_PAGECOUNT     , new int[]{0,1,0});
        hashtable.put(K_SEPARATION    , new int[]{11,1,0});
        return hashtable;
    }

    @Override
    protected void OnBegin() {
        mResult = new PdfInfoSummary();
    }

    @Override
    protected void OnNormalEnd() {
        // 正常終了時の処理
    }

    @Override
    protected void OnErrorEnd() {
        // 異常終了時の処理
        mResult = null;
    }

    @Override
    protected void OnConvertInt(String key, int array, int[] data, String extra) {

        if (K_PAGECOUNT.equals(key)) {
            // This count drives TFInfoFileLoader's per-page loop, which reads one set of page
            // files for each page from 1 to this number.
            mResult.setPageNum(data[0]);

        } else if (K_SEPARATION.equals(key)) {
            // Any positive value means separated: 4 gives true, while 0 or a negative value gives
            // false.
            mResult.setIsSeparation(data[0] > 0);
        }
    }

    /**
     * None of this converter's keys is handled here, so the body stays empty, as do the callbacks
     * below.
     */
    @Override
    protected void OnConvertBool(String key, int array, boolean[] data, String extra) {
    }

    @Override
    protected void OnConvertDouble(String key, int array, double[] data, String extra) {
    }

    @Override
    protected void OnConvertString(String key, int array, String[] data, String extra) {
    }

    @Override
    protected void OnConvertOKNG(String key, int array, boolean[] data, String extra) {
    }

    @Override
    protected void OnConvertBOX(String key, int array, BoundsBoxInfo data, String extra) {
    }

    @Override
    protected void OnConvertFONT(String key, int array, FontInfo data, String extra) {
    }

    @Override
    protected void OnConvertIMAGE(String key, int array, OPIImageInfo data, String extra) {
    }

    @Override
    protected void OnConvertCOLOR(String key, int array, ColorObject data, String extra) {
    }

    @Override
    protected void OnConvertLAYER(String key, int array, LayerInfo data, String extra) {
    }

    @Override
    protected void OnConvertInputFileType(String key, int array, InputFileType data, String extra) {
    }

    @Override
    protected void OnConvertFileTypeState(String key, int array, FileTypeState data, String extra) {
    }
}
