/*
 * Maps an scr:AppendingPages element: how many pages to add, their size, where to insert them, and
 * optional binding direction and folio-mark settings. parse needs PageCount, PageSize, Position
 * and SetFolioMark, and copies each optional attribute only when it is present. build writes the
 * required attributes and adds optional ones only when they hold a non-empty string or a positive
 * number. Position 0 means first and -1 means last; any other value is an insertion index, which
 * getInformationForOpelog turns into a log label together with the count and the binding
 * direction.
 */
package jp.co.pelvalix.equios.form.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;
import com.heidelberg.JDFLib.jmf.JDFMessage;

import jp.co.pelvalix.egleg.jmfrw.part.PartElement;
import jp.co.pelvalix.equios.form.jmfrw.common.XYPair;

/**
 * ScrAppendingPages PartElement クラス
 */
public class ScrAppendingPages extends PartElement {
    /** ELEMENT_NAME : Element名 */
    public static final String ELEMENT_NAME = "scr:AppendingPages";

    /** ATTRIBUTE_PAGE_COUNT : Attribute名 */
    private static final String ATTRIBUTE_PAGE_COUNT = "PageCount";
    /** ATTRIBUTE_PAGE_SIZE : Attribute名 */
    private static final String ATTRIBUTE_PAGE_SIZE = "PageSize";
    /** ATTRIBUTE_POSITION : Attribute名 */
    private static final String ATTRIBUTE_POSITION = "Position";
    /** POSITION_FIRST : 先頭を意味するPosition */
    public static final int POSITION_FIRST = 0;
    /** POSITION_LAST : 後尾を意味するPosition */
    public static final int POSITION_LAST = -1;
    /** ATTRIBUTE_BINDING_DIRECTION : Attribute名 */
    private static final String ATTRIBUTE_BINDING_DIRECTION = "BindingDirection";
    /** ATTRIBUTE_SET_FOLIO_MARK : Attribute名 */
    private static final String ATTRIBUTE_SET_FOLIO_MARK = "SetFolioMark";
    /** ATTRIBUTE_FOLIO_PREFIX : Attribute名 */
    private static final String ATTRIBUTE_FOLIO_PREFIX = "FolioPrefix";
    /** ATTRIBUTE_FOLIO_SUFFIX : Attribute名 */
    private static final String ATTRIBUTE_FOLIO_SUFFIX = "FolioSuffix";
    /** ATTRIBUTE_FOLIO_START_NUMBER : Attribute名 */
    private static final String ATTRIBUTE_FOLIO_START_NUMBER = "FolioStartNumber";

    /**
     * mPageCount : 追加ページ数
     */
    private int mPageCount = -1;

    /**
     * mPageSize : ページサイズ
     */
    private XYPair mPageSize = null;

    /**
     * mPosition : 追加位置
     */
    private int mPosition = POSITION_FIRST;
    
    /**
     * mBindingDir : とじ方向
     */
    private String mBindingDir = null;
    
    /**
     * mSetFolioMark : 小口マークを印刷するかどうか
     */
    private boolean mSetFolioMark = false;

    /**
     * mFolioPrefix : 小口マーク先頭文字列
     */
    private String mFolioPrefix = null;

    /**
     * mFolioSuffix : 小口マーク末尾文字列
     */
    private String mFolioSuffix = null;

    /**
     * mFolioStartNumber : 小口マーク先頭番号
     */
    private int mFolioStartNumber = 0;

    /**
     * 追加ページ数を取得する。
     * 
     * @return 追加ページ数
     */
    public int getPageCount() {
        // Starts at -1, so a new instance is invalid until a positive count is set.
        return mPageCount;
    }

    /**
     * ページサイズを取得する。
     * 
     * @return ページサイズ
     */
    public XYPair getPageSize() {
        return mPageSize;
    }

    /**
     * 追加位置を取得する。
     * 
     * @return 追加位置
     */
    public int getPosition() {
        // 0 (POSITION_FIRST) is the default; -1 means last, and other values are passed through
        // unchanged.
        return mPosition;
    }
    
    /**
     * とじ方向を取得する。
     * 
     * @return とじ方向
     */
    public String getBindingDirection() {
        return mBindingDir;
    }
    
    /**
     * 小口マーク印刷の有無を取得する。
     * 
     * @return 小口マーク印刷の有無
     */
    public boolean getSetFolioMark() {
        return mSetFolioMark;
    }
    
    /**
     * 小口マーク先頭文字列を取得する。
     * 
     * @return 小口マーク先頭文字列
     */
    public String getFolioPrefix() {
        return mFolioPrefix;
    }

    /**
     * 小口マーク末尾文字列を取得する。
     * 
     * @return 小口マーク末尾文字列
     */
    public String getFolioSuffix() {
        return mFolioSuffix;
    }

    /**
     * 小口マーク先頭番号を取得する。
     * 
     * @return 小口マーク先頭番号
     */
    public int getFolioStartNumber() {
        return mFolioStartNumber;
    }

    /**
     * 追加ページ数を設定する。
     * 
     * @param pageCount 追加ページ数
     */
    public void setPageCount(final int pageCount) {
        mPageCount = pageCount;
    }
    
    /**
     * ページサイズを設定する。
     * 
     * @param pageSize ページサイズ
     */
    public void setPageSize(final XYPair pageSize) {
        mPageSize = pageSize;
    }

    /**
     * 追加位置を設定する。
     * 
     * @param position 追加位置
     */
    public void setPosition(final int position) {
        mPosition = position;
    }
    
    /**
     * とじ方向を設定する。
     * 
     * @param direction とじ方向
     */
    public void setBindingDirection(final String direction) {
        mBindingDir = direction;
    }
    
    /**
     * 小口マーク印刷の有無を設定する。
     * 
     * @param setFolioMark 小口マーク印刷の有無
     */
    public void setSetFolioMark(final boolean setFolioMark) {
        mSetFolioMark = setFolioMark;
    }

    /**
     * 小口マーク先頭文字列を設定する。
     * 
     * @param folioPrefix 小口マーク先頭文字列
     */
    public void setFolioPrefix(final String folioPrefix) {
        mFolioPrefix = folioPrefix;
    }

    /**
     * 小口マーク末尾文字列を設定する。
     * 
     * @param folioSuffix 小口マーク末尾文字列
     */
    public void setFolioSuffix(final String folioSuffix) {
        mFolioSuffix = folioSuffix;
    }

    /**
     * 小口マーク先頭番号を設定する。
     * 
     * @param folioStartNumber 小口マーク先頭番号
     */
    public void setFolioStartNumber(final int folioStartNumber) {
        mFolioStartNumber = folioStartNumber;
    }
    
    /**
     * この値が追加位置が先頭を意味する場合、trueを返す。
     * 
     * @return trueの場合、この値は追加位置が先頭を意味する
     */
    public boolean isPosition_First() {
        return mPosition == ScrAppendingPages.POSITION_FIRST;
    }
    
    /**
     * この値が追加位置が後尾を意味する場合、trueを返す。
     * 
     * @return trueの場合、この値は追加位置が後尾を意味する
     */
    public boolean isPosition_Last() {
        return mPosition == ScrAppendingPages.POSITION_LAST;
    }
    
    /**
     * この要素のElement名を取得する。
     * 
     * @return Element名
     */
    public static String getElementName() {
        // Returns the prefixed tag "scr:AppendingPages", the same name build appends.
        return ELEMENT_NAME;
    }
    
    /*
     * (非 Javadoc)
     * 
     * @see jp.co.pelvalix.egleg.jmfrw.part.PartElement#parse(com.heidelberg.JDFLib.core.KElement)
     */
    public boolean parse(final KElement el) {
        // Integer.parseInt throws NumberFormatException on a missing or non-numeric PageCount or
        // Position, so such input ends parse with an exception instead of false.
        setPageCount(Integer.parseInt(el.GetAttribute(ATTRIBUTE_PAGE_COUNT)));
        // The size string is handed to the XYPair(String) constructor, and build writes it back
        // through getXYPair.
        setPageSize(new XYPair(el.GetAttribute(ATTRIBUTE_PAGE_SIZE)));
        setPosition(Integer.parseInt(el.GetAttribute(ATTRIBUTE_POSITION)));
        // Boolean.parseBoolean gives false for any value other than "true" in any case, including
        // a missing attribute.
        setSetFolioMark(Boolean.parseBoolean(el.GetAttribute(ATTRIBUTE_SET_FOLIO_MARK)));
        
        //Optional値
        //とじ方向
        if (el.HasAttribute(ATTRIBUTE_BINDING_DIRECTION)) {
            // Optional attributes are assigned only when present, so an absent one leaves whatever
            // the field already held, from a setter or an earlier parse.
            setBindingDirection(el.GetAttribute(ATTRIBUTE_BINDING_DIRECTION));
        }
        //小口マーク先頭文字列
        if (el.HasAttribute(ATTRIBUTE_FOLIO_PREFIX)) {
            setFolioPrefix(el.GetAttribute(ATTRIBUTE_FOLIO_PREFIX));
        }
        //小口マーク末尾文字列
        if (el.HasAttribute(ATTRIBUTE_FOLIO_SUFFIX)) {
            setFolioSuffix(el.GetAttribute(ATTRIBUTE_FOLIO_SUFFIX));
        }
        //小口マーク先頭番号
        if (el.HasAttribute(ATTRIBUTE_FOLIO_START_NUMBER)) {
            // A present but non-numeric FolioStartNumber also throws NumberFormatException.
            setFolioStartNumber(Integer.parseInt(el.GetAttribute(ATTRIBUTE_FOLIO_START_NUMBER)));
        }

        // Only PageCount and PageSize decide the result; Position, binding and folio values are
        // not checked.
        return isValid();
    }
    
    /*
     * (非 Javadoc)
     * 
     * @see jp.co.pelvalix.egleg.jmfrw.part.PartElement#build(com.heidelberg.JDFLib.core.KElement)
     */
    public boolean build(final KElement parent) {
        // Invalid state, a count of 0 or less or no page size, appends nothing.
        if (!isValid()) {
            return false;
        }
        
        JDFMessage jmf = new JDFMessage(parent);
        
        KElement pagesEl;
        
        pagesEl = jmf.AppendElement(ELEMENT_NAME);

        // The four required attributes are always written, SetFolioMark included, as "true" or
        // "false".
        pagesEl.AppendAttribute(ATTRIBUTE_PAGE_COUNT, String.valueOf(mPageCount));
        pagesEl.AppendAttribute(ATTRIBUTE_PAGE_SIZE, mPageSize.getXYPair());
        pagesEl.AppendAttribute(ATTRIBUTE_POSITION, String.valueOf(mPosition));
        pagesEl.AppendAttribute(ATTRIBUTE_SET_FOLIO_MARK, String.valueOf(mSetFolioMark));
        //Optional値
        //とじ方向
        if (mBindingDir != null && mBindingDir.length() > 0) {
            // Empty and null strings are both left out, so neither can be told apart from an
            // absent attribute after a round trip.
            pagesEl.AppendAttribute(ATTRIBUTE_BINDING_DIRECTION, mBindingDir);
        }
        //小口マーク先頭文字列
        if (mFolioPrefix != null && mFolioPrefix.length() > 0) {
            pagesEl.AppendAttribute(ATTRIBUTE_FOLIO_PREFIX, mFolioPrefix);
        }
        //小口マーク末尾文字列
        if (mFolioSuffix != null && mFolioSuffix.length() > 0) {
            pagesEl.AppendAttribute(ATTRIBUTE_FOLIO_SUFFIX, mFolioSuffix);
        }
        //小口マーク先頭番号
        if (mFolioStartNumber > 0) {
            // Only positive start numbers are written; 0 (the default) or a negative value is
            // omitted, and parsing the output leaves the field at its previous value.
            pagesEl.AppendAttribute(ATTRIBUTE_FOLIO_START_NUMBER, String.valueOf(mFolioStartNumber));
        }

        return true;
    }
    
    /*
     * (非 Javadoc)
     * 
     * @see jp.co.pelvalix.egleg.jmfrw.part.PartElement#isValid()
     */
    public boolean isValid() {
        // Example: count 3 with a size set is valid; count 0 or -1, or a null size, is not.
        if (0 < mPageCount && null != mPageSize) {
            return true;
        }

        return false;
    }

    /**
     * AppendingPages値をOPE-LOG出力用に整理する。<br>
     * 
     * @return Position/PageCount/PageSize/BindingDirection順の文字列配列
     */
    public String[] getInformationForOpelog() {
        // Returns {position, count, size, binding}: position -1, count 4, no binding gives
        // {"Bottom", "4", "custom", "-"}.
        String[] ret;
        
        // 各種パラメータ取り出し
        String strPosition;
        String strPageCount = "";
        // Always "custom", whatever mPageSize holds.
        String strPageSize = "custom";  // 決めうち
        // "-" stays when the binding direction is null or empty.
        String strBindingDir = "-";
        
        switch (this.getPosition()) {
        case ScrAppendingPages.POSITION_LAST:
            strPosition = "Bottom";
            break;
        case ScrAppendingPages.POSITION_FIRST:
            strPosition = "Top";
            break;
        default:
            // Any position other than 0 or -1, for example 5, becomes "Insert Before[5]".
            strPosition = String.format("Insert Before[%d]", this.getPosition());
            break;
        }
        
        if (this.getBindingDirection() != null 
                && this.getBindingDirection().length() > 0) {
            strBindingDir = this.getBindingDirection();
        }
        
        // Replaces the empty initial value; an unset count is logged as "-1".
        strPageCount = String.valueOf(this.getPageCount());

        ret = new String[4];
        ret[0] = strPosition;
        ret[1] = strPageCount;
        ret[2] = strPageSize;       // ※PageSizeは決め打ち
        ret[3] = strBindingDir;
        
        return ret;
    }
}
