/*
 * Looks up printer media data and turns a media record into a Media recipe node. The constructor
 * initializes the printer utility from the system directory and throws if that fails, so an
 * instance exists only after that setup. getMediaDB and searchMedia then resolve a printer by name
 * and then its media DB, logging each failure and raising it as TicketMergeException.
 * createMediaNode_AttributeMap takes a Media, such as one returned by searchMedia, and copies its
 * size, thickness, weight and optional extra attributes into a new resource, adding a
 * scr:ExtraAttribute child when extra attributes exist.
 */
package jp.co.pelvalix.equios.job.flight.nticket.merge.parts;

import java.util.HashMap;
import java.util.Map;

import jp.co.pelvalix.egleg.cfw.scope.RecipeResource;
import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.ofa.OfaException;
import jp.co.pelvalix.egleg.ofa.XYPair;
import jp.co.pelvalix.egleg.ofa.media.ExtraAttribute;
import jp.co.pelvalix.egleg.ofa.media.Media;
import jp.co.pelvalix.egleg.ofa.media.MediaDB;
import jp.co.pelvalix.egleg.ofa.printer.LocalPrinterUtility;
import jp.co.pelvalix.egleg.ofa.printer.PrinterInfo;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.ImpositionSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.flight.nticket.LogOut;
import jp.co.pelvalix.equios.job.flight.nticket.TicketMergeException;

/**
 * 用紙情報DBの検索ユーティリティクラスです。
 *
 */
public class NMediaDBUtil {

    /**
     * コンストラクタです。
     *
     * @throws TicketMergeException DB情報の取得に失敗した場合
     */
    public NMediaDBUtil() throws TicketMergeException {
        final String METHOD_NAME = "NMediaSearcher()";
        try {
            // systemディレクトリでプリンタ情報を初期化する
            LocalPrinterUtility.initialize(FlcConfigMap.getSystemDir());
        } catch (OfaException ex) {
            String message = "PrinterInfoSelecter Initlialized Faild";
            LogOut.ERROR(ex, message, METHOD_NAME, CLASS_NAME);

            // A failed initialization uses the PRINTER_NOT_FOUND type; only the message tells it
            // apart from a missing printer or media DB.
            throw new TicketMergeException(
                TicketMergeException.TicketMergeErrorType.PRINTER_NOT_FOUND, message);
        }
    }

    /**
     * プリンター名をキーにMediaDBを取得します。
     *
     * @param printerName プリンター名
     * @return メディア情報DB
     * @throws TicketMergeException プリンターまたはMediaDBが見つからない場合
     */
    public MediaDB getMediaDB(String printerName) throws TicketMergeException {
        final String METHOD_NAME = "getMediaDB(String)";
        // A null PrinterInfo means no printer matches the name; it is logged and turned into an
        // exception instead of being returned.
        PrinterInfo printerInfo = LocalPrinterUtility.getPrinter(printerName);
        if (null == printerInfo) {
            String message = String.format("Printer:[%s] Not Found",
                printerName);
            LogOut.ERROR(message, METHOD_NAME, CLASS_NAME);
            throw new TicketMergeException(
                TicketMergeException.TicketMergeErrorType.PRINTER_NOT_FOUND, message);
        }
        // The media DB is resolved through the PrinterInfo, so a known printer without a media DB
        // still fails, with its own message but the same error type.
        MediaDB mediaDB = LocalPrinterUtility.getMediaDB(printerInfo);
        if (null == mediaDB) {
            String message = String.format(
                "Printer:[%s], MediaDB Not Found", printerName);
            LogOut.ERROR(message, METHOD_NAME, CLASS_NAME);
            throw new TicketMergeException(
                TicketMergeException.TicketMergeErrorType.PRINTER_NOT_FOUND, message);
        }
        return mediaDB;
    }

    /**
     * プリンター名とメディア名を元にメディア情報を取得します。
     *
     * @param printerName プリンター名
     * @param mediaName メディア名
     * @return メディア情報
     * @throws TicketMergeException プリンター、MediaDBまたはメディアが見つからない場合
     */
    public Media searchMedia(String printerName, String mediaName)
        throws TicketMergeException {
        final String METHOD_NAME = "searchMedia(String, String)";
        // プリンタの情報を取得
        PrinterInfo printerInfo = LocalPrinterUtility.getPrinter(printerName);
        if (null == printerInfo) {
            String message = String.format("Printer:[%s] Not Found",
                printerName);
            LogOut.ERROR(message, METHOD_NAME, CLASS_NAME);
            throw new TicketMergeException(
                TicketMergeException.TicketMergeErrorType.PRINTER_NOT_FOUND, message);
        }
        // These printer and media DB checks repeat those in getMediaDB; only the media lookup
        // below can produce MEDIA_NOT_FOUND.
        MediaDB mediaDB = LocalPrinterUtility.getMediaDB(printerInfo);

        if (null == mediaDB) {
            String message = String.format(
                "Printer:[%s], MediaDB Not Found", printerName);
            LogOut.ERROR(message, METHOD_NAME, CLASS_NAME);
            throw new TicketMergeException(
                TicketMergeException.TicketMergeErrorType.PRINTER_NOT_FOUND, message);
        }
        Media media = null;
        try {
            // An empty request map is passed, so the lookup is driven by the media name alone; an
            // OfaException becomes MEDIA_NOT_FOUND, with both names in the message.
            Map requestMap = new HashMap();
            media = mediaDB.getMedias(mediaName, requestMap);
        } catch (OfaException ex) {
            String message = String.format(
                "Printer:[%s], Media:[%s] Not Found", printerName,
                mediaName);
            LogOut.ERROR(ex, message, METHOD_NAME, CLASS_NAME);
            throw new TicketMergeException(
                TicketMergeException.TicketMergeErrorType.MEDIA_NOT_FOUND, message);
        }
        return media;
    }

    /**
     *
     * メディア情報を参考にして、ノードを作成します。
     *
     * @param media メディア
     * @param group メディアグループ
     * @param kind メディア種別
     * @param descriptiveName 表示名
     * @param docPage セクションプロパティ
     * @param ise この情報からPageFeedLengthを取得
     * @return 作成したMediaノード
     * @throws Exception
     */
    public RecipeResource createMediaNode_AttributeMap(Media media,
                                                       String group,
                                                       String kind,
                                                       String descriptiveName,
                                                       SectionProperty docPage,
                                                       ImpositionSetting ise)
        throws Exception {
        // メディアノード作成
        RecipeResource element = RecipeMaker.createResource("Media");
        // Group and kind are left out when null, while DescriptiveName and Dimension are always
        // written.
        if (null != group) element.setAttribute(ATTR_SCR_MEDIA_GROUP, group);
        if (null != kind) element.setAttribute(ATTR_SCR_MEDIA_KIND, kind);
        element.setAttribute("DescriptiveName", descriptiveName);
        element.setAttribute(ATTR_DIMENSION,
            media.getDimensionAsString());
        // scr:PageFeedLength is written only when an imposition setting is supplied.
        if (null != ise) {
            element.setAttribute(ATTR_SCR_PAGEFEED_LENGTH,
                String.valueOf(ise.getPageFeedLength()));
        }
        // 常に"LongEdge"
        element.setAttribute(ATTR_GRAINDIRECTION, "LongEdge");
        // Thickness is a nullable Double and is written only when present; for example, 0.1
        // becomes the string "0.1".
        Double thickness = media.getThickness();
        if (null != thickness) {
            element.setAttribute(ATTR_THICKNESS,
                String.valueOf(thickness));
        }
        // Weight is a primitive double, so only a positive value is written; for example, 80.0
        // gives "80.0", and zero or a negative value leaves the attribute out.
        double weight = media.getWeight();
        if (0 < weight) {
            element.setAttribute(ATTR_WEIGHT,
                String.valueOf(weight));
        }

        // 任意属性ノードを作成
        ExtraAttribute extraAttr = media.getExtraAttribute();
        // The child node is created whenever an ExtraAttribute exists. If every field below is
        // null, an empty scr:ExtraAttribute is still appended.
        if (null != extraAttr) {
            RecipeResource extraAtribute
                = RecipeMaker.createResource(NODE_SCR_EXTRA_ATTRIBUTE);
            // 値があるときのみ属性を追加する
            if (null != extraAttr.getRollLength()) {
                extraAtribute.setAttribute(ATTR_ROLL_LENGTH,
                    String.valueOf(extraAttr.getRollLength()));
            }
            Boolean isPunched = extraAttr.getPunched();
            if (null != isPunched) {
                extraAtribute.setAttribute(ATTR_PUNCHED,
                    String.valueOf(isPunched));
            }
            Boolean isPerforated = extraAttr.getPerforated();
            if (null != isPerforated) {
                extraAtribute.setAttribute(ATTR_PERFORATED,
                    String.valueOf(isPerforated));
            }
            Boolean isMarked = extraAttr.getMarked();
            if (null != isMarked) {
                extraAtribute.setAttribute(ATTR_MARKED,
                    String.valueOf(isMarked));
            }
            // MarkOffset is stored in whatever string form XYPair.getXYPair returns, with no
            // conversion here.
            XYPair xyPair = extraAttr.getMarkOffset();
            if (null != xyPair) {
                extraAtribute.setAttribute(ATTR_MARK_OFFSET,
                    xyPair.getXYPair());
            }
            Boolean isPrePrinted = extraAttr.getPrePrinted();
            if (null != isPrePrinted) {
                extraAtribute.setAttribute(ATTR_PRE_PRINTED,
                    String.valueOf(isPrePrinted));
            }
            // The extra attribute node becomes a child of the Media node, so the caller receives
            // both in one resource.
            element.appendChildResource(extraAtribute);
        }
        return element;
    }

    /** クラス名 */
    private static final String CLASS_NAME = "NMediaDBUtil";

    /**
     * These attribute names are set on the Media node; names with the scr: prefix are written with
     * that prefix verbatim.
     */
    private static final String ATTR_SCR_MEDIA_GROUP = "scr:MediaGroup";
    private static final String ATTR_SCR_MEDIA_KIND = "scr:MediaKind";
    private static final String ATTR_DIMENSION = "Dimension";
    private static final String ATTR_SCR_PAGEFEED_LENGTH = "scr:PageFeedLength";
    private static final String ATTR_GRAINDIRECTION = "GrainDirection";
    private static final String ATTR_THICKNESS = "Thickness";
    private static final String ATTR_WEIGHT = "Weight";

    /**
     * These are the child node name and the attributes it may carry; each attribute is set only
     * when its ExtraAttribute value is non-null.
     */
    private static final String NODE_SCR_EXTRA_ATTRIBUTE = "scr:ExtraAttribute";
    private static final String ATTR_ROLL_LENGTH = "RollLength";
    private static final String ATTR_PUNCHED = "Punched";
    private static final String ATTR_PERFORATED = "Perforated";
    private static final String ATTR_MARKED = "Marked";
    private static final String ATTR_MARK_OFFSET = "MarkOffset";
    private static final String ATTR_PRE_PRINTED = "PrePrinted";

}
