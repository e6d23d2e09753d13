/*
 * Holds the merge settings of a MergeOption element and writes them back as element text: a
 * ForceOverPrint flag, plus the names of a reference box and of a point within it. Public setters
 * store values through private Base helpers and then flag the owner passed at construction as
 * updated. parseElement uses the Base helpers only, so values read from a document do not count as
 * edits. makeTextElement(Writer) turns the flag into "true" or "false" text and writes all three
 * attributes as one element, and the no-argument form captures the same output in a StringWriter.
 * The name constants at the end are the listed values for the two position attributes.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.verplan;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.UpdateManagerInterface;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * <MergeOption>ノードに対応したデータオブジェクトクラス<br>
 */
public class MergeOption implements DataObjectInterface {

    /**
     * エレメント名
     */
    public static final String ELEMENT_NAME = "MergeOption";

    /**
     * 属性名<br>
     * 対応属性：ForceOverPrint
     */
    private static final String ATTRIBUTE_NAME_FORCE_OVER_PRINT = "ForceOverPrint";

    /**
     * 属性名<br>
     * 対応属性：ReferencePositionPDFBox
     */
    private static final String ATTRIBUTE_NAME_REFERENCE_POSITION_PDFBOX = "ReferencePositionPDFBox";

    /**
     * 属性名<br>
     * 対応属性：ReferencePositionBoxPoint
     */
    private static final String ATTRIBUTE_NAME_REFERENCE_POSITION_BOXPOINT = "ReferencePositionBoxPoint";

    /**
     * <MergeOption>エレメント内に格納されている文字列<br>
     */
    private Boolean mForceOverPrint;

    /**
     * <MergeOption>エレメント内に格納されている文字列<br>
     */
    private String mReferencePositionPDFBox;

    /**
     * <MergeOption>エレメント内に格納されている文字列<br>
     */
    private String mReferencePositionBoxPoint;

    /**
    * 親クラス.
    * 更新管理用.
    */
    private UpdateManagerInterface mUpdateManager = null;

    /**
     * Each public setter sends setIsUpdate(true) to parent, so parent must be non-null before any
     * of them is used.
     */
    public MergeOption(UpdateManagerInterface parent) {
        mUpdateManager = parent;
    }

    /**
     * アウトライン未作成PDFの上書きを許可するかの有無(部品)
     * @param pForceOverPrint 設定 (読み込み・書き出し時使用)
     */
    private void setForceOverPrintBase(Boolean pForceOverPrint) {
        mForceOverPrint = pForceOverPrint;
    }

    /**
     * アウトライン未作成PDFの上書きを許可するかの有無設定<br>
     */
    public void setForceOverPrint(Boolean pForceOverPrint) {
        // null is accepted here and is written as false by makeTextElement.
        setForceOverPrintBase(pForceOverPrint);
        // The owner is marked even when the new value equals the current one, because no
        // comparison is made.
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * アウトライン未作成PDFの上書きを許可するかの有無取得<br>
     *
     * @return プロパティ値<br>
     */
    public Boolean getForceOverPrint() {
        return mForceOverPrint;
    }

    /**
     * 入稿PDFを重ねる基準座標値(PDFBox)(部品)
     * @param pReferencePositionPDFBox 設定 (読み込み・書き出し時使用)
     */
    private void setReferencePositionPDFBoxBase(String pReferencePositionPDFBox) {
        mReferencePositionPDFBox = pReferencePositionPDFBox;
    }

    /**
     * 入稿PDFを重ねる基準座標値(PDFBox)設定<br>
     */
    public void setReferencePositionPDFBox(String pReferencePositionPDFBox) {
        setReferencePositionPDFBoxBase(pReferencePositionPDFBox);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * 入稿PDFを重ねる基準座標値(PDFBox)取得<br>
     *
     * @return プロパティ値<br>
     */
    public String getReferencePositionPDFBox() {
        return mReferencePositionPDFBox;
    }

    /**
     * 入稿PDFを重ねる基準座標値(BoxPoint)(部品)
     * @param pReferencePositionBoxPoint 設定 (読み込み・書き出し時使用)
     */
    private void setReferencePositionBoxPointBase(String pReferencePositionBoxPoint) {
        mReferencePositionBoxPoint = pReferencePositionBoxPoint;
    }

    /**
     * 入稿PDFを重ねる基準座標値(BoxPoint)設定<br>
     */
    public void setReferencePositionBoxPoint(String pReferencePositionBoxPoint) {
        setReferencePositionBoxPointBase(pReferencePositionBoxPoint);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * 入稿PDFを重ねる基準座標値(BoxPoint)取得<br>
     *
     * @return プロパティ値<br>
     */
    public String getReferencePositionBoxPoint() {
        return mReferencePositionBoxPoint;
    }

    @Override
    public String makeTextElement() throws IOException {
        StringWriter sw = new StringWriter();
        makeTextElement(sw);
        return sw.toString();
    }

    @Override
    public void makeTextElement(Writer out) throws IOException {
        Properties prop = new Properties();
        // A freshly constructed MergeOption has null until a setter or parseElement runs.
        // null is written as false, which matches how parseElement reads a missing attribute.
        prop.setProperty(ATTRIBUTE_NAME_FORCE_OVER_PRINT, Boolean.toString(Boolean.TRUE.equals(mForceOverPrint)));
        // Unlike ForceOverPrint, the two position strings are passed as they are. Each must be
        // non-null, or Properties throws NullPointerException, and a parsed element that lacks
        // either attribute leaves that field null.
        prop.setProperty(ATTRIBUTE_NAME_REFERENCE_POSITION_PDFBOX, mReferencePositionPDFBox);
        prop.setProperty(ATTRIBUTE_NAME_REFERENCE_POSITION_BOXPOINT, mReferencePositionBoxPoint);

        // The element is written with no children, matching the empty appendChild, so only elm[0]
        // is used.
        String[] elm = JobModelUtility.createElementString(ELEMENT_NAME, prop, false);

        try {
            out.write(elm[0]);
        } catch (IOException e) {
            e.printStackTrace();

            LoggerHolder.getLogger().error(
              new LogMessage(
                "IOException：writing Writer failed",
                "makeTextElement(Writer)", ELEMENT_NAME));

            // Rethrown after logging, so a failed write reaches the caller of either
            // makeTextElement form.
            throw e;
        }
    }

    @Override
    public void parseElement(Properties prop) {
        // Boolean.parseBoolean ignores case and accepts only "true". For example, "TRUE" gives
        // true, while "yes", "1" or a missing attribute give false, so the field is never null
        // after parsing.
        setForceOverPrintBase(Boolean.parseBoolean(prop.getProperty("ForceOverPrint")));
        setReferencePositionPDFBoxBase(prop.getProperty("ReferencePositionPDFBox"));
        setReferencePositionBoxPointBase(prop.getProperty("ReferencePositionBoxPoint"));
    }

    @Override
    public void appendChild(DataObjectInterface object) {
        // サブエレメントなし
    }

    /*
     * ReferencePositionPDFBox属性値
     */
    public static final String PDFBOX_MEDIABOX = "MediaBox";
    /**
     * Neither the setters nor parseElement compare values against these names, so any string is
     * stored and written unchanged.
     */
    public static final String PDFBOX_TRIMBOX = "TrimBox";
    public static final String PDFBOX_BLEEDBOX = "BleedBox";

    /*
     * ReferencePositionBoxPoint属性値
     */
    public static final String BOXPOINT_LOWERLEFT = "LowerLeft";
    public static final String BOXPOINT_CENTER = "Center";
}
