/*
 * Models a PageAssignIntent element with six attributes: three named choices (OriginBox,
 * LayoutOrigin, SpreadOrigin), an Offset pair and two flags. Each named choice is kept both as its
 * raw string and as a number code. Every attribute has a private Base setter that only stores the
 * value, recomputing the code for the named choices. Each public setter calls its Base setter and
 * then marks the shared update manager, while parseElement uses only the Base setters, so loading
 * never flags a change. makeTextElement writes just the raw strings, the offset text and the flags
 * back as one element without children; the codes exist only for callers to read.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.job;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.UpdateManagerInterface;
import jp.co.pelvalix.equios.job.body.model.base.XYPair;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * Job.xml内のComponent/Intent/PageAssignIntent要素を扱うためのクラスです。
 */
public class PageAssignIntent implements DataObjectInterface {
	/** 要素名 */
    public static final String ELEMENT_NAME = "PageAssignIntent";
    /** OriginBox属性 */
    private static final String ATTRIBUTE_NAME_ORIGIN_BOX = "OriginBox";
    /** LayoutOrigin属性 */
    private static final String ATTRIBUTE_NAME_LAYOUT_ORIGIN = "LayoutOrigin";
    /** Offset属性 */
    private static final String ATTRIBUTE_NAME_OFFSET = "Offset";
    /** AutoSpreading属性 */
    private static final String ATTRIBUTE_NAME_AUTO_SPREADING = "AutoSpreading";
    /** SpreadCoverPage属性 */
    private static final String ATTRIBUTE_NAME_SPREAD_COVER_PAGE = "SpreadCoverPage";
    /** SpreadOrigin属性 */
    private static final String ATTRIBUTE_NAME_SPREAD_ORIGIN = "SpreadOrigin";

    /**
     * Number codes for OriginBox. Any name other than the three known ones maps to 99, and its
     * string is still stored and written back unchanged.
     */
    public static final int ENUM_NO_ORIGIN_BOX_MEDIA_BOX = 0;
    public static final int ENUM_NO_ORIGIN_BOX_BLEED_BOX = 1;
    public static final int ENUM_NO_ORIGIN_BOX_TRIM_BOX = 2;
    public static final int ENUM_NO_ORIGIN_BOX_OTHER = 99;    // 未知のOriginBox名

    /**
     * Number codes for LayoutOrigin, following the same pattern: 0 to 2 for known names and 99 for
     * anything else.
     */
    public static final int ENUM_NO_LAYOUT_ORIGIN_LOWER_LEFT = 0;
    public static final int ENUM_NO_LAYOUT_ORIGIN_CENTER = 1;
    public static final int ENUM_NO_LAYOUT_ORIGIN_UPPER_LEFT = 2;
    public static final int ENUM_NO_LAYOUT_ORIGIN_OTHER = 99;    // 未知のLayoutOrigin名

    /**
     * Number codes for SpreadOrigin. "Center" is also a LayoutOrigin name, but each attribute is
     * mapped on its own, so the two codes never affect each other.
     */
    public static final int ENUM_NO_SPREAD_ORIGIN_TOP_LEFT = 0;
    public static final int ENUM_NO_SPREAD_ORIGIN_CENTER = 1;
    public static final int ENUM_NO_SPREAD_ORIGIN_BOTTOM_RIGHT = 2;
    public static final int ENUM_NO_SPREAD_ORIGIN_OTHER = 99;    // 未知のSpreadOrigin名

    /**
     * Names are matched with equals, so case matters: "mediabox" maps to 99, not to 0.
     */
    public static final String ENUM_ORIGIN_BOX_MEDIA_BOX = "MediaBox";
    public static final String ENUM_ORIGIN_BOX_BLEED_BOX = "BleedBox";
    public static final String ENUM_ORIGIN_BOX_TRIM_BOX = "TrimBox";
    public static final String ENUM_LAYOUT_ORIGIN_LOWER_LEFT = "LowerLeft";
    public static final String ENUM_LAYOUT_ORIGIN_CENTER = "Center";
    public static final String ENUM_LAYOUT_ORIGIN_UPPER_LEFT = "UpperLeft";
    public static final String ENUM_SPREAD_ORIGIN_TOP_LEFT = "TopLeft";
    public static final String ENUM_SPREAD_ORIGIN_CENTER = "Center";
    public static final String ENUM_SPREAD_ORIGIN_BOTTOM_RIGHT = "BottomRight";

    /**OriginBox属性*/
    private String mOriginBox;
    /**数値化OriginBox属性*/
    private int mEnumOriginBox;
    /**LayoutOrigin属性*/
    private String mLayoutOrigin;
    /**数値化LayoutOrigin属性*/
    private int mEnumLayoutOrigin;
    /**Offset属性*/
    private XYPair mOffset;
    /**AutoSpreading属性*/
    private boolean mAutoSpreading;
    /**SpreadCoverPage属性*/
    private boolean mSpreadCoverPage;
    /**SpreadOrigin属性*/
    private String mSpreadOrigin;
    /**数値化SpreadOrigin属性*/
    private int mEnumSpreadOrigin;
    /**UpdateManagerInterface*/
    private UpdateManagerInterface mUpdateManager = null;

    /**
     * Until parseElement or a setter runs, the strings and offset are null and the int codes are
     * 0, which is the same code as MediaBox, LowerLeft and TopLeft. All three strings and the
     * offset must be set before makeTextElement is called.
     */
    public PageAssignIntent(UpdateManagerInterface up) {
        mUpdateManager = up;
    }

    /**
     * 要素のOriginBox属性をセットします。
     * @param originBox OriginBox属性
     */
    private void setOriginBoxBase(String originBox) {
        this.mOriginBox = originBox;
        // The code is recomputed on every store, so the string and its code always match.
        setEnumOriginBoxBase(originBox);
    }

    /**
     * 与えられたOriginBox属性を数値化します。
     * @param originBox 属性文字列
     */
    private void setEnumOriginBoxBase(String originBox) {
        // The code starts as OTHER, so any unmatched string ends as 99. For example, "TrimBox"
        // gives 2 and "Trim" gives 99. The argument must be non-null because equals is called on
        // it.
        mEnumOriginBox = ENUM_NO_ORIGIN_BOX_OTHER;
        if (originBox.equals(ENUM_ORIGIN_BOX_MEDIA_BOX)){
            mEnumOriginBox = ENUM_NO_ORIGIN_BOX_MEDIA_BOX;
        }
        else if (originBox.equals(ENUM_ORIGIN_BOX_BLEED_BOX)){
            mEnumOriginBox = ENUM_NO_ORIGIN_BOX_BLEED_BOX;
        }
        else if (originBox.equals(ENUM_ORIGIN_BOX_TRIM_BOX)){
            mEnumOriginBox = ENUM_NO_ORIGIN_BOX_TRIM_BOX;
        }

    }

    /**
     * 要素のOriginBox属性をセットします。
     * @param originBox OriginBox属性
     */
    public void setOriginBox(String originBox) {
        setOriginBoxBase(originBox);
        // The value is stored first and only then is the model flagged as changed.
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * OriginBox属性を取得します
     * @return OriginBox属性
     */
    public String getOriginBox(){
        return mOriginBox;
    }

    /**
     * 数値化OriginBox属性を取得します
     * @return 数値化OriginBox属性
     */
    public int getEnumOriginBox() {
        return mEnumOriginBox;
    }

    /**
     * 要素のLayoutOrigin属性をセットします。
     * @param layoutOrigin LayoutOrigin属性
     */
    private void setLayoutOriginBase(String layoutOrigin) {
        this.mLayoutOrigin = layoutOrigin;
        // As with OriginBox, storing the string and recomputing its code happen together.
        setEnumLayoutOriginBase(layoutOrigin);
    }

    /**
     * 与えられたLayoutOrigin属性を数値化します。
     * @param layoutOrigin 属性文字列
     */
    private void setEnumLayoutOriginBase(String layoutOrigin) {
        // Same fallback as OriginBox: for example "Center" gives 1 and "Left" gives 99. A null
        // argument cannot be compared.
        mEnumLayoutOrigin = ENUM_NO_LAYOUT_ORIGIN_OTHER;
        if (layoutOrigin.equals(ENUM_LAYOUT_ORIGIN_LOWER_LEFT)){
            mEnumLayoutOrigin = ENUM_NO_LAYOUT_ORIGIN_LOWER_LEFT;
        }
        else if (layoutOrigin.equals(ENUM_LAYOUT_ORIGIN_CENTER)){
            mEnumLayoutOrigin = ENUM_NO_LAYOUT_ORIGIN_CENTER;
        }
        else if (layoutOrigin.equals(ENUM_LAYOUT_ORIGIN_UPPER_LEFT)){
            mEnumLayoutOrigin = ENUM_NO_LAYOUT_ORIGIN_UPPER_LEFT;
        }
    }

    /**
     * 要素のLayoutOrigin属性をセットします。
     * @param layoutOrigin LayoutOrigin属性
     */
    public void setLayoutOrigin(String layoutOrigin) {
        setLayoutOriginBase(layoutOrigin);
        // The update flag is set only through this public path, not during parsing.
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * LayoutOrigin属性を取得します
     * @return LayoutOrigin属性
     */
    public String getLayoutOrigin() {
        return mLayoutOrigin;
    }

    /**
     * 数値化LayoutOrgin属性を取得します
     * @return 数値化LayoutOrigin属性
     */
    public int getEnumLayoutOrigin() {
        return mEnumLayoutOrigin;
    }

    /**
     * 要素のOffset属性をセットします。
     * @param offset Offset属性
     */
    private void setOffsetBase(XYPair offset) {
        this.mOffset = offset;
    }

    /**
     * 要素のOffset属性をセットします。
     * @param offset Offset属性
     */
    public void setOffset(XYPair offset) {
        setOffsetBase(offset);
        // The offset has no code to derive, so it is simply stored and flagged.
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * Offset属性を取得します
     * @return Offset属性
     */
    public XYPair getOffset(){
        return mOffset;
    }

    /**
     * 要素のAutoSpreading属性をセットします。
     * @param autoSpreading AutoSpreading属性
     */
    private void setAutoSpreadingBase(boolean autoSpreading) {
        this.mAutoSpreading = autoSpreading;
    }

    /**
     * 要素のAutoSpreading属性をセットします。
     * @param autoSpreading AutoSpreading属性
     */
    public void setAutoSpreading(boolean autoSpreading) {
        setAutoSpreadingBase(autoSpreading);
        // The flag is stored as given; only the public setter marks the model changed.
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * AutoSpreading属性を取得します
     * @return AutoSpreading属性
     */
    public boolean getAutoSpreading() {
        return mAutoSpreading;
    }

    /**
     * SpreadCoverpage属性をセットします
     * @param spreadCoverPage SpreadCoverPage属性
     */
    private void setSpreadCoverPageBase(boolean spreadCoverPage) {
        this.mSpreadCoverPage = spreadCoverPage;
    }

    /**
     * SpreadCoverPage属性をセットします
     * @param spreadCoverPage SpreadCoverPage属性
     */
    public void setSpreadCoverPage(boolean spreadCoverPage) {
        setSpreadCoverPageBase(spreadCoverPage);
        // Same pattern as AutoSpreading: store, then flag.
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * SpreadCoverPage属性を取得します
     * @return SpreadCoverPage属性
     */
    public boolean getSpreadCoverPage() {
        return this.mSpreadCoverPage;
    }

    /**
     * 要素のSpreadOrigin属性をセットします。
     * @param spreadOrigin SpreadOrigin属性
     */
    private void setSpreadOriginBase(String spreadOrigin) {
        this.mSpreadOrigin = spreadOrigin;
        // Stores the string and recomputes its code together, as for the other two named choices.
        setEnumSpreadOriginBase(spreadOrigin);
    }

    /**
     * 与えられたSpreadOrigin属性を数値化します。
     * @param spreadOrigin 属性文字列
     */
    private void setEnumSpreadOriginBase(String spreadOrigin) {
        // For example "BottomRight" gives 2 and "Right" gives 99. The argument must be non-null.
        mEnumSpreadOrigin = ENUM_NO_SPREAD_ORIGIN_OTHER;
        if (spreadOrigin.equals(ENUM_SPREAD_ORIGIN_TOP_LEFT)){
            mEnumSpreadOrigin = ENUM_NO_SPREAD_ORIGIN_TOP_LEFT;
        }
        else if (spreadOrigin.equals(ENUM_SPREAD_ORIGIN_CENTER)){
            mEnumSpreadOrigin = ENUM_NO_SPREAD_ORIGIN_CENTER;
        }
        else if (spreadOrigin.equals(ENUM_SPREAD_ORIGIN_BOTTOM_RIGHT)){
            mEnumSpreadOrigin = ENUM_NO_SPREAD_ORIGIN_BOTTOM_RIGHT;
        }
    }

    /**
     * 要素のSpreadOrigin属性をセットします。
     * @param spreadOrigin SpreadOrigin属性
     */
    public void setSpreadOrigin(String spreadOrigin) {
        setSpreadOriginBase(spreadOrigin);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * SpreadOrigin属性を取得します
     * @return SpreadOrigin属性
     */
    public String getSpreadOrigin() {
        return mSpreadOrigin;
    }

    /**
     * 数値化SpreadOrigin属性を取得します
     * @return 数値化SpreadOrigin属性
     */
    public int getEnumSpreadOrigin() {
        return mEnumSpreadOrigin;
    }


    /**
     * {@inheritDoc}
     */
    public String makeTextElement() throws IOException {

        // Builds the element text in memory by reusing the Writer-based overload.
        StringWriter writer = new StringWriter();
        makeTextElement(writer);
        return writer.toString();
    }

    /**
     * {@inheritDoc}
     */
    public void makeTextElement(Writer writer) throws IOException {
        // 属性の準備と書き込み
        Properties prop = new Properties();
        // Properties does not accept null values, so writing fails if any of the three strings or
        // the offset has not been set.
        prop.setProperty(ATTRIBUTE_NAME_ORIGIN_BOX, mOriginBox);
        prop.setProperty(ATTRIBUTE_NAME_LAYOUT_ORIGIN, mLayoutOrigin);
        // The offset is written in the text form that XYPair returns from getXYPair.
        prop.setProperty(ATTRIBUTE_NAME_OFFSET, mOffset.getXYPair());
        // Both flags are written as "true" or "false".
        prop.setProperty(ATTRIBUTE_NAME_AUTO_SPREADING, Boolean.toString(mAutoSpreading));
        prop.setProperty(ATTRIBUTE_NAME_SPREAD_COVER_PAGE, Boolean.toString(mSpreadCoverPage));
        prop.setProperty(ATTRIBUTE_NAME_SPREAD_ORIGIN, mSpreadOrigin);

        // With false, only entry 0 is written, because this element has no children.
        String[] str1 = JobModelUtility.createElementString(ELEMENT_NAME, prop, false);

        try {
            writer.write(str1[0]);
        }
        catch(IOException e) {
            // The failure is printed and logged, then rethrown so the caller still sees it.
            e.printStackTrace();
            LoggerHolder.getLogger().error(new LogMessage("IOException", "makeTextElement", "PageAssignIntent"));
            throw e;
        }
    }

    /**
     * {@inheritDoc}
     */
    public void parseElement(Properties allAttributes) {
        // All six attributes are read through the Base setters, so loading leaves the update flag
        // untouched. A missing OriginBox, LayoutOrigin or SpreadOrigin attribute yields null here,
        // and that null reaches the equals call in the code conversion.
        setOriginBoxBase(allAttributes.getProperty(ATTRIBUTE_NAME_ORIGIN_BOX));
        setLayoutOriginBase(allAttributes.getProperty(ATTRIBUTE_NAME_LAYOUT_ORIGIN));
        // The Offset attribute's raw text is passed straight to the XYPair constructor.
        setOffsetBase(new XYPair(allAttributes.getProperty(ATTRIBUTE_NAME_OFFSET)));
        // parseBoolean returns true only for "true" in any case: "TRUE" gives true, while "yes" or
        // a missing attribute gives false.
        setAutoSpreadingBase(Boolean.parseBoolean(allAttributes.getProperty(ATTRIBUTE_NAME_AUTO_SPREADING)));
        setSpreadCoverPageBase(Boolean.parseBoolean(allAttributes.getProperty(ATTRIBUTE_NAME_SPREAD_COVER_PAGE)));
        setSpreadOriginBase(allAttributes.getProperty(ATTRIBUTE_NAME_SPREAD_ORIGIN));
    }

    /**
     * 要素に子要素をセットします
     * @param dataObject 子要素
     */
    public void appendChild(DataObjectInterface dataObject) {
        // 子要素は持たないので不要
    }
}
