/*
 * Maps an event level string (Error, Fatal, Request, Query, Warning, Report, Information) to an
 * icon in one of three sizes, to a localized label, and to a numeric weight used for sorting by
 * importance. Each method compares with the literal on the left, so a null or unrecognised level
 * simply matches nothing: the icon and label methods return null and the weight method returns 99.
 * Matching is exact and case-sensitive, so error does not match Error.
 */
package jp.co.pelvalix.equios.ui.feature.event;

import javax.swing.ImageIcon;

import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.resource.icon.common.IconKeyCommon;

/**
 * ユーティリティクラス
 *
 */
public class EventUtilities
{
    /**
     * イベントの種類に応じたアイコンを戻す
     * @param level イベントの種類
     * @return アイコン
     */
    public static final ImageIcon getEventLevelIcon16(String level)
    {
        // Used by EventInfoPanel's importance renderer; a null result leaves the cell without an
        // icon.
        if("Error".equals(level))
        {
            return ImageLoader.getImageIcon(IconKeyCommon.ERROR_16);
        }
        else if("Fatal".equals(level))
        {
            return ImageLoader.getImageIcon(IconKeyCommon.FATAL_16);
        }
        else if("Request".equals(level))
        {
            return ImageLoader.getImageIcon(IconKeyCommon.REQUEST_16);
        }
        else if("Query".equals(level))
        {
            return ImageLoader.getImageIcon(IconKeyCommon.QUERY_16);
        }
        else if("Warning".equals(level))
        {
            return ImageLoader.getImageIcon(IconKeyCommon.WARNING_16);
        }
        else if("Report".equals(level))
        {
            return ImageLoader.getImageIcon(IconKeyCommon.REPORT_16);
        }
        else if("Information".equals(level))
        {
            return ImageLoader.getImageIcon(IconKeyCommon.INFORMATION_16);
        }
        return null;
    }
    
    /**
     * イベントの種類に応じたアイコンを戻す
     * @param level イベントの種類
     * @return アイコン
     */
    public static final ImageIcon getEventLevelIcon24(String level)
    {
        // Same level matching as the 16-pixel variant, mapped to the 24-pixel icon keys;
        // IndicatorEventInfoPanel draws these above the level label.
        if("Error".equals(level))
        {
            return ImageLoader.getImageIcon(IconKeyCommon.ERROR_24);
        }
        else if("Fatal".equals(level))
        {
            return ImageLoader.getImageIcon(IconKeyCommon.FATAL_24);
        }
        else if("Request".equals(level))
        {
            return ImageLoader.getImageIcon(IconKeyCommon.REQUEST_24);
        }
        else if("Query".equals(level))
        {
            return ImageLoader.getImageIcon(IconKeyCommon.QUERY_24);
        }
        else if("Warning".equals(level))
        {
            return ImageLoader.getImageIcon(IconKeyCommon.WARNING_24);
        }
        else if("Report".equals(level))
        {
            return ImageLoader.getImageIcon(IconKeyCommon.REPORT_24);
        }
        else if("Information".equals(level))
        {
            return ImageLoader.getImageIcon(IconKeyCommon.INFORMATION_24);
        }
        return null;
    }

    /**
     * イベントの種類に応じたアイコンを戻す
     * @param level イベントの種類
     * @return アイコン
     */
    public static final ImageIcon getEventLevelIcon32(String level)
    {
        // 32-pixel variant with the same level matching.
        if("Error".equals(level))
        {
            return ImageLoader.getImageIcon(IconKeyCommon.ERROR_32);
        }
        else if("Fatal".equals(level))
        {
            return ImageLoader.getImageIcon(IconKeyCommon.FATAL_32);
        }
        else if("Request".equals(level))
        {
            return ImageLoader.getImageIcon(IconKeyCommon.REQUEST_32);
        }
        else if("Query".equals(level))
        {
            return ImageLoader.getImageIcon(IconKeyCommon.QUERY_32);
        }
        else if("Warning".equals(level))
        {
            return ImageLoader.getImageIcon(IconKeyCommon.WARNING_32);
        }
        else if("Report".equals(level))
        {
            return ImageLoader.getImageIcon(IconKeyCommon.REPORT_32);
        }
        else if("Information".equals(level))
        {
            return ImageLoader.getImageIcon(IconKeyCommon.INFORMATION_32);
        }
        return null;
    }
    
    /**
     * イベントの種類に応じたリソースを戻す
     * @param level イベントの種類
     * @return リソース
     */
    public static final String getEventLevelResource(String level)
    {
        // The event language resource is looked up on every call, before the level is checked.
        LangResource resource = LangResourceHolder.getResource("/feature/event/event.res");
        
        if("Error".equals(level))
        {
            return resource.getProperty("word.Error");
        }
        else if("Fatal".equals(level))
        {
            return resource.getProperty("word.FatalError");
        }
        else if("Request".equals(level))
        {
            return resource.getProperty("word.WorkRequest");
        }
        else if("Query".equals(level))
        {
            return resource.getProperty("word.Inquery");
        }
        else if("Warning".equals(level))
        {
            return resource.getProperty("word.Warning");
        }
        else if("Report".equals(level))
        {
            return resource.getProperty("word.Report");
        }
        else if("Information".equals(level))
        {
            return resource.getProperty("word.Information");
        }
        // Unmatched levels return null, which IndicatorEventInfoPanel passes to its label as the
        // text.
        return null;
    }
    
    /**
     * イベントの重要度の種類から重みの値を戻す
     * @param level イベントの種類
     * @return 重み
     */
    public static final int getEventLevelWeight(String level)
    {
        // Weights rise with severity, from Information 1 to Fatal 7; the comparators compare them
        // ascending, so Warning (5) sorts after Request (4).
        if("Fatal".equals(level))
        {
            return 7;
        }
        else if("Error".equals(level))
        {
            return 6;
        }
        else if("Warning".equals(level))
        {
            return 5;
        }
        else if("Request".equals(level))
        {
            return 4;
        }
        else if("Query".equals(level))
        {
            return 3;
        }
        else if("Report".equals(level))
        {
            return 2;
        }
        else if("Information".equals(level))
        {
            return 1;
        }
        // Null and unknown levels get 99, above every known level, so they sort after Fatal in
        // ascending order and before it in descending order.
        return 99;
    }
    
}
