/*
 * Fills one PdfInfoPage from the "%%"-prefixed key records that ConverterBase passes to its
 * callbacks. OnBegin creates a fresh page, and each OnConvert method compares the key with its
 * constants. Matching values are stored with a setter, or appended for fonts, images, colour
 * objects and layers. Keys that no branch matches are ignored. OnErrorEnd drops the page, so
 * getResult yields either a fully read page or null.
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
import jp.co.pelvalix.equios.form.file.pdfinfo.PdfInfoPage;

/**
 * コンバータ(info)の実装クラス
 *
 */
public class InfoConverter extends ConverterBase {

    /**
     * Page being filled by the current conversion; null before OnBegin has run and again after
     * OnErrorEnd, so callers of getResult must allow for null.
     */
    private PdfInfoPage mResult = null;

    /** プレフィックス文字 */
    private static final String K_PREFIX = "%%";
    /** サマリーキー:ページサイズ */
    private static final String K_PAGESIZE = "%%PageSize";
    /** サマリーキー:メディアボックス */
    private static final String K_MEDIABOX = "%%MediaBox";
    /** サマリーキー:クロップボックス */
    private static final String K_CROPBOX = "%%CropBox";
    /** サマリーキー:ブリードボックス */
    private static final String K_BLEEDBOX = "%%BleedBox";
    /** サマリーキー:トリムボックス */
    private static final String K_TRIMBOX = "%%TrimBox";
    /** サマリーキー:アートボックス */
    private static final String K_ARTBOX = "%%ArtBox";
    /** サマリーキー:回転 */
    private static final String K_ROTATE = "%%Rotate";
    /** サマリーキー:選択ボックス */
    private static final String K_PDFSELECTBOX = "%%PDFSelectBox";
    /** サマリーキー:X位置補正値 */
    private static final String K_PSI_OFFSETX = "%%PSI_OffsetX";
    /** サマリーキー:Y位置補正値 */
    private static final String K_PSI_OFFSETY = "%%PSI_OffsetY";
    /** サマリーキー:チェックパッケージ作成ホスト名 */
    private static final String K_CHKHOSTNAME = "%%ChkHostName";
    /** サマリーキー:フォントリスト */
    private static final String K_FONT = "%%Font";
    /** サマリーキー:フォント埋め込み */
    private static final String K_ALLFONTEXIST = "%%AllFontExist";
    /** サマリーキー:OPI */
    private static final String K_OPIIMAGE = "%%OPIImage";
    /** サマリーキー:イメージリスト */
    private static final String K_IMAGE = "%%Image";
    /** サマリーキー:色オブジェクト */
    private static final String K_COLOROBJECT = "%%ColorObject";
    /** サマリーキー:オーバープリント設定 */
    private static final String K_FILETYPESTATE = "%%FileTypeState";
    /** サマリーキー:レイヤーバージョニング有無 */
    private static final String K_LAYERVERSIONING = "%%LayerVersioning";
    /** サマリーキー:レイヤーリスト */
    private static final String K_LAYER = "%%Layer ";
    /** サマリーキー:入力ファイルタイプ */
    private static final String K_INPUTFILETYPE = "%%InputFileType";

    public PdfInfoPage getResult() {
        return mResult;
    }

    @Override
    protected String getKeyPrefixString() {
        // Every key in getFormatTable starts with this "%%" prefix.
        return K_PREFIX;
    }

    @Override
    protected Map<String, int[]> getFormatTable() {
        // Each key maps to three ints. In this table, keys sharing a first value are all handled
        // by the same callback: 0 OnConvertInt, 1 Bool, 2 Double, 3 String, 4 OKNG, 5 BOX, 6 FONT,
        // 7 IMAGE, 8 COLOR, 9 LAYER, 10 FileTypeState, 12 InputFileType. A new key needs both an
        // entry here and a branch in the matching handler.
        Hashtable<String, int[]> hashtable = new Hashtable<String, int[]>();
        hashtable.put(K_PAGESIZE         , new int[]{2,2,0});
        hashtable.put(K_MEDIABOX         , new int[]{5,0,0});
        hashtable.put(K_CROPBOX          , new int[]{5,0,0});
        hashtable.put(K_BLEEDBOX         , new int[]{5,0,0});
        hashtable.put(K_TRIMBOX          , new int[]{5,0,0});
        hashtable.put(K_ARTBOX           , new int[]{5,0,0});
        hashtable.put(K_ROTATE           , new int[]{0,1,0});
        hashtable.put(K_PDFSELECTBOX     , new int[]{0,1,0});
        hashtable.put(K_PSI_OFFSETX      , new int[]{2,1,0});
        hashtable.put(K_PSI_OFFSETY      , new int[]{2,1,0});
        hashtable.put(K_CHKHOSTNAME      , new int[]{3,1,0});
        // Only the four keys with third value 1 (Font, Image, ColorObject, Layer) have handlers
        // that append rather than overwrite, so repeated records of these kinds build up lists.
        hashtable.put(K_FONT             , new int[]{6,0,1});
        hashtable.put(K_ALLFONTEXIST     , new int[]{4,1,0});
        hashtable.put(K_OPIIMAGE         , new int[]{4,1,0});
        hashtable.put(K_IMAGE            , new int[]{7,0,1});
        hashtable.put(K_COLOROBJECT      , new int[]{8,0,1});
        hashtable.put(K_FILETYPESTATE    , new int[]{10,2,0});
        hashtable.put(K_LAYERVERSIONING  , new int[]{1,1,0});
        // This key ends in a space, and OnConvertLAYER matches with equals against the same
        // constant, so both places must keep that exact text.
        hashtable.put(K_LAYER            , new int[]{9,0,1});
        hashtable.put(K_INPUTFILETYPE    , new int[]{12,2,0});
        return hashtable;
    }

    @Override
    protected void OnBegin() {
        // A new page per conversion means the appended lists start empty each time a file is
        // loaded.
        mResult = new PdfInfoPage();
    }

    @Override
    protected void OnNormalEnd() {
        // 正常終了時の処理
    }

    /**
     * Setting the result to null on failure keeps a partly filled page from reaching getResult
     * callers.
     */
    @Override
    protected void OnErrorEnd() {
        // 異常終了時の処理
        mResult = null;
    }

    @Override
    protected void OnConvertInt(String key, int array, int[] data, String extra) {
        // Only data[0] is used for both integer keys; a later record with the same key overwrites
        // the earlier value.
        if (K_ROTATE.equals(key)) {
            mResult.setRotate(data[0]);

        } else if (K_PDFSELECTBOX.equals(key)) {
            mResult.setPDFSelectBox(data[0]);
        }
    }

    @Override
    protected void OnConvertBool(String key, int array, boolean[] data, String extra) {
        if (K_LAYERVERSIONING.equals(key)) {
            mResult.setIsLayerVersioning(data[0]);
        }
    }

    @Override
    protected void OnConvertDouble(String key, int array, double[] data, String extra) {
        if (K_PAGESIZE.equals(key)) {
        	// PageSize has 2 as its second format value, and exactly two elements are copied into
        	// a new array, so the stored size does not share the data array; e.g. data {595.0,
        	// 842.0} is stored as {595.0, 842.0}.
        	double[] pageSize = new double[2];
            pageSize[0] = data[0];
            pageSize[1] = data[1];
            
            mResult.setPageSize(pageSize);
            
        } else if (K_PSI_OFFSETX.equals(key)) {
            mResult.setPSIOffsetX(data[0]);

        } else if (K_PSI_OFFSETY.equals(key)) {
            mResult.setPSIOffsetY(data[0]);
        }
    }

    @Override
    protected void OnConvertString(String key, int array, String[] data, String extra) {
        if (K_CHKHOSTNAME.equals(key)) {
            mResult.setChkHostName(data[0]);
        }
    }

    @Override
    protected void OnConvertOKNG(String key, int array, boolean[] data, String extra) {
        // OK/NG flags arrive as booleans, and only the first element is read.
        if (K_ALLFONTEXIST.equals(key)) {
            mResult.setIsAllFontExist(data[0]);

        } else if (K_OPIIMAGE.equals(key)) {
            mResult.setIsOPIImage(data[0]);
        }
    }

    @Override
    protected void OnConvertBOX(String key, int array, BoundsBoxInfo data, String extra) {

        // Each of the five box keys fills its own field, and a repeated key replaces the box
        // stored before.
        if (K_MEDIABOX.equals(key)) {
            mResult.setMediaBox(data);

        } else if (K_CROPBOX.equals(key)) {
            mResult.setCropBox(data);

        } else if (K_BLEEDBOX.equals(key)) {
            mResult.setBleedBox(data);

        } else if (K_TRIMBOX.equals(key)) {
            mResult.setTrimBox(data);

        } else if (K_ARTBOX.equals(key)) {
            mResult.setArtBox(data);
        }
    }

    @Override
    protected void OnConvertFONT(String key, int array, FontInfo data, String extra) {
        if (K_FONT.equals(key)) {
            // Each %%Font record adds one more FontInfo rather than replacing the list.
            mResult.addFontInfo(data);
        }
    }

    @Override
    protected void OnConvertIMAGE(String key, int array, OPIImageInfo data, String extra) {
        if (K_IMAGE.equals(key)) {
            mResult.addOPIImageInfo(data);
        }
    }

    @Override
    protected void OnConvertCOLOR(String key, int array, ColorObject data, String extra) {
        if (K_COLOROBJECT.equals(key)) {
            mResult.addColorObject(data);
        }
    }

    @Override
    protected void OnConvertLAYER(String key, int array, LayerInfo data, String extra) {
        if (K_LAYER.equals(key)) {
            mResult.addLayerInfo(data);
        }
    }

    @Override
    protected void OnConvertInputFileType(String key, int array, InputFileType data, String extra) {
        if (K_INPUTFILETYPE.equals(key)) {
            // A later %%InputFileType record replaces the one stored before.
            mResult.setInputFileType(data);
        }
    }

    @Override
    protected void OnConvertFileTypeState(String key, int array, FileTypeState data, String extra) {
        if (K_FILETYPESTATE.equals(key)) {
            mResult.setFileTypeState(data);
        }
    }
}
