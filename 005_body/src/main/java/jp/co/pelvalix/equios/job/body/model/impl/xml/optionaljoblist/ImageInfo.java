/*
 * Holds the attributes of one ImageInfo element and converts them to and from element text. The
 * attributes are page boxes, origin and offset pairs, rotation, page size, section name, preview
 * URL, blank flag and resolution. Each public setter stores its value and then marks the shared
 * update manager as changed. The private Base setters store without marking, and parseElement uses
 * only those, so loading attributes from Properties does not count as a modification.
 * makeTextElement does the reverse: it puts each non-null field into a Properties under its
 * attribute name, lets JobModelUtility build the text with the flag false, and writes only the
 * first string of the result. appendChild accepts nothing, so this element never has children.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljoblist;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.Rectangle;
import jp.co.pelvalix.equios.job.body.model.base.UpdateManagerInterface;
import jp.co.pelvalix.equios.job.body.model.base.XYPair;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * ImageInfo
 */
public class ImageInfo implements DataObjectInterface {

    /** エレメント名 */
    public static final String ELEMENT_NAME = "ImageInfo";

    /** 属性名：OriginBox */
    private static final String ATTRIBUTE_NAME_ORIGIN_BOX = "OriginBox";

    /** 属性名：OffsetOrigin */
    private static final String ATTRIBUTE_NAME_OFF_SET_ORIGIN = "OffsetOrigin";

    /** 属性名：MediaBox */
    private static final String ATTRIBUTE_NAME_MEDIA_BOX = "MediaBox";

    /** 属性名：BleedBox */
    private static final String ATTRIBUTE_NAME_BLEED_BOX = "BleedBox";

    /** 属性名：TrimBox */
    private static final String ATTRIBUTE_NAME_TRIM_BOX = "TrimBox";

    /** 属性名：CropBox */
    private static final String ATTRIBUTE_NAME_CROP_BOX = "CropBox";

    /** 属性名：Rotate */
    private static final String ATTRIBUTE_NAME_ROTATE = "Rotate";

    /** 属性名：LayoutOrigin */
    private static final String ATTRIBUTE_NAME_LAYOUT_ORIGIN = "LayoutOrigin";

    /** 属性名：AutoCalcOffset */
    private static final String ATTRIBUTE_NAME_AUTO_CALC_OFF_SET = "AutoCalcOffset";

    /** 属性名：Offset */
    private static final String ATTRIBUTE_NAME_OFF_SET = "Offset";

    /** 属性名：PageSize */
    private static final String ATTRIBUTE_NAME_PAGE_SIZE = "PageSize";

    /** 属性名：SectionName */
    private static final String ATTRIBUTE_NAME_SECTION_NAME = "SectionName";

    /** 属性名：PreviewUrl */
    private static final String ATTRIBUTE_NAME_PREVIEW_URL = "PreviewUrl";

    /** 属性名：IsBlank */
    private static final String ATTRIBUTE_NAME_IS_BLANK = "IsBlank";

    /** 属性名：Resolution */
    private static final String ATTRIBUTE_NAME_RESOLUTION = "Resolution";

    /** ORIGIN_BOX_MEDIA_BOX */
    public static final String ORIGIN_BOX_MEDIA_BOX = "MediaBox";

    /** ORIGIN_BOX_BLEED_BOX */
    public static final String ORIGIN_BOX_BLEED_BOX = "BleedBox";

    /** ORIGIN_BOX_TRIM_BOX */
    public static final String ORIGIN_BOX_TRIM_BOX = "TrimBox";

    /** LAYOUT_ORIGIN_LOWER_LEFT */
    public static final String LAYOUT_ORIGIN_LOWER_LEFT = "LowerLeft";

    /** LAYOUT_ORIGIN_CENTER */
    public static final String LAYOUT_ORIGIN_CENTER = "Center";

    /** LAYOUT_ORIGIN_UPPER_LEFT */
    public static final String LAYOUT_ORIGIN_UPPER_LEFT = "UpperLeft";

    /** 属性：OriginBox */
    private String mOriginBox;

    /** 属性：OffsetOrigin */
    private XYPair mOffsetOrigin;

    /** 属性：MediaBox */
    private Rectangle mMediaBox;

    /** 属性：BleedBox */
    private Rectangle mBleedBox;

    /** 属性：TrimBox */
    private Rectangle mTrimBox;

    /** 属性：CropBox */
    private Rectangle mCropBox;

    /** 属性：Rotate */
    private Integer mRotate;

    /** 属性：LayoutOrigin */
    private String mLayoutOrigin;

    /** 属性：AutoCalcOffset */
    private XYPair mAutoCalcOffset;

    /** 属性：Offset */
    private XYPair mOffset;

    /** 属性：PageSize */
    private XYPair mPageSize;

    /** 属性：SectionName */
    private String mSectionName;

    /** 属性：PreviewUrl */
    private String mPreviewUrl;

    /** 属性：IsBlank */
    private Boolean mIsBlank;

    /** 属性：Resolution */
    private Integer mResolution;

    /** 更新マネージャ */
    private UpdateManagerInterface mUpdateManager = null;

    /**
     * コンストラクタ
     * 
     * @param aUpdateManager
     *            更新マネージャ
     */
    public ImageInfo(UpdateManagerInterface aUpdateManager) {
        // Every public setter calls setIsUpdate on this manager, so a null manager makes those
        // setters throw NullPointerException. parseElement and makeTextElement never touch it, so
        // they still work with a null manager.
        mUpdateManager = aUpdateManager;

    }

    /**
     * ＜属性＞OriginBox（基準枠）の設定（更新判定無し）
     * 
     * @param aValue
     *            設定値<br>
     *            String
     */
    private void setOriginBoxBase(String aValue) {
        // The Base setters only assign the field and raise no update flag, so parseElement can
        // fill the object from parsed attributes without it looking edited. The same pattern
        // repeats for every attribute below.
        mOriginBox = aValue;
    }

    /**
     * ＜属性＞OriginBox（基準枠）の設定
     * 
     * @param aValue
     *            設定値<br>
     *            String
     */
    public void setOriginBox(String aValue) {
        // The value is stored before the manager is flagged, so anything reacting to the flag
        // already sees the new value. Any string is accepted, including null. The ORIGIN_BOX_
        // constants are not checked here, and a null value makes makeTextElement leave the
        // OriginBox attribute out.
        setOriginBoxBase(aValue);

        // 更新マネージャに変更があった事を通知
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * ＜属性＞OriginBox（基準枠）の取得
     * 
     * @return 属性値<br>
     *         String
     */
    public String getOriginBox() {
        // Returns the field itself, which is null until it is set or parsed.
        return mOriginBox;
    }

    /**
     * ＜属性＞OffsetOriginの設定（更新判定無し）
     * 
     * @param aValue
     *            設定値<br>
     *            XYPair
     */
    private void setOffsetOriginBase(XYPair aValue) {
        // Stores the pair as given. On output it becomes the OffsetOrigin attribute through
        // getXYPair, and parseElement rebuilds it with the XYPair(String) constructor.
        mOffsetOrigin = aValue;
    }

    /**
     * ＜属性＞OffsetOriginの設定
     * 
     * @param aValue
     *            設定値<br>
     *            XYPair
     */
    public void setOffsetOrigin(XYPair aValue) {
        // A null value removes OffsetOrigin from the next makeTextElement output, but it still
        // flags the manager.
        setOffsetOriginBase(aValue);

        // 更新マネージャに変更があった事を通知
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * ＜属性＞OffsetOriginの取得
     * 
     * @return 属性値<br>
     *         XYPair
     */
    public XYPair getOffsetOrigin() {
        return mOffsetOrigin;
    }

    /**
     * ＜属性＞MediaBoxの設定（更新判定無し）
     * 
     * @param aValue
     *            設定値<br>
     *            Rectangle
     */
    private void setMediaBoxBase(Rectangle aValue) {
        // The four box fields (MediaBox, BleedBox, TrimBox, CropBox) share one path.
        // makeTextElement writes them with getRectangle, and parseElement rebuilds them with the
        // Rectangle(String) constructor.
        mMediaBox = aValue;
    }

    /**
     * ＜属性＞MediaBoxの設定
     * 
     * @param aValue
     *            設定値<br>
     *            Rectangle
     */
    public void setMediaBox(Rectangle aValue) {
        // Flags an update even when the same Rectangle is set again, because no comparison is
        // made.
        setMediaBoxBase(aValue);

        // 更新マネージャに変更があった事を通知
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * ＜属性＞MediaBoxの取得
     * 
     * @return 属性値<br>
     *         Rectangle
     */
    public Rectangle getMediaBox() {
        return mMediaBox;
    }

    /**
     * ＜属性＞BleedBoxの設定（更新判定無し）
     * 
     * @param aValue
     *            設定値<br>
     *            Rectangle
     */
    private void setBleedBoxBase(Rectangle aValue) {
        mBleedBox = aValue;
    }

    /**
     * ＜属性＞BleedBoxの設定
     * 
     * @param aValue
     *            設定値<br>
     *            Rectangle
     */
    public void setBleedBox(Rectangle aValue) {
        setBleedBoxBase(aValue);

        // 更新マネージャに変更があった事を通知
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * ＜属性＞BleedBoxの取得
     * 
     * @return 属性値<br>
     *         Rectangle
     */
    public Rectangle getBleedBox() {
        return mBleedBox;
    }

    /**
     * ＜属性＞TrimBoxの設定（更新判定無し）
     * 
     * @param aValue
     *            設定値<br>
     *            Rectangle
     */
    private void setTrimBoxBase(Rectangle aValue) {
        mTrimBox = aValue;
    }

    /**
     * ＜属性＞TrimBoxの設定
     * 
     * @param aValue
     *            設定値<br>
     *            Rectangle
     */
    public void setTrimBox(Rectangle aValue) {
        setTrimBoxBase(aValue);

        // 更新マネージャに変更があった事を通知
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * ＜属性＞TrimBoxの取得
     * 
     * @return 属性値<br>
     *         Rectangle
     */
    public Rectangle getTrimBox() {
        return mTrimBox;
    }

    /**
     * ＜属性＞CropBoxの設定（更新判定無し）
     * 
     * @param aValue
     *            設定値<br>
     *            Rectangle
     */
    private void setCropBoxBase(Rectangle aValue) {
        mCropBox = aValue;
    }

    /**
     * ＜属性＞CropBoxの設定
     * 
     * @param aValue
     *            設定値<br>
     *            Rectangle
     */
    public void setCropBox(Rectangle aValue) {
        setCropBoxBase(aValue);

        // 更新マネージャに変更があった事を通知
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * ＜属性＞CropBoxの取得
     * 
     * @return 属性値<br>
     *         Rectangle
     */
    public Rectangle getCropBox() {
        return mCropBox;
    }

    /**
     * ＜属性＞Rotateの設定（更新判定無し）
     * 
     * @param aValue
     *            設定値<br>
     *            Integer
     */
    private void setRotateBase(Integer aValue) {
        // Rotate is kept as a boxed Integer so that null can mean the attribute is absent. Zero is
        // a real value and is written out as "0".
        mRotate = aValue;
    }

    /**
     * ＜属性＞Rotateの設定
     * 
     * @param aValue
     *            設定値<br>
     *            Integer
     */
    public void setRotate(Integer aValue) {
        // Any integer is accepted. Values are not limited to particular angles here.
        setRotateBase(aValue);

        // 更新マネージャに変更があった事を通知
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * ＜属性＞Rotateの取得
     * 
     * @return 属性値<br>
     *         Integer
     */
    public Integer getRotate() {
        return mRotate;
    }

    /**
     * ＜属性＞LayoutOriginの設定（更新判定無し）
     * 
     * @param aValue
     *            設定値<br>
     *            String
     */
    private void setLayoutOriginBase(String aValue) {
        // Like OriginBox, the LAYOUT_ORIGIN_ constants are not enforced, so any string, null
        // included, is stored.
        mLayoutOrigin = aValue;
    }

    /**
     * ＜属性＞LayoutOriginの設定
     * 
     * @param aValue
     *            設定値<br>
     *            String
     */
    public void setLayoutOrigin(String aValue) {
        setLayoutOriginBase(aValue);

        // 更新マネージャに変更があった事を通知
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * ＜属性＞LayoutOriginの取得
     * 
     * @return 属性値<br>
     *         String
     */
    public String getLayoutOrigin() {
        return mLayoutOrigin;
    }

    /**
     * ＜属性＞AutoCalcOffsetの設定（更新判定無し）
     * 
     * @param aValue
     *            設定値<br>
     *            XYPair
     */
    private void setAutoCalcOffsetBase(XYPair aValue) {
        // AutoCalcOffset and Offset are separate fields with separate attributes. Setting one does
        // not change or recompute the other here.
        mAutoCalcOffset = aValue;
    }

    /**
     * ＜属性＞AutoCalcOffsetの設定
     * 
     * @param aValue
     *            設定値<br>
     *            XYPair
     */
    public void setAutoCalcOffset(XYPair aValue) {
        setAutoCalcOffsetBase(aValue);

        // 更新マネージャに変更があった事を通知
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * ＜属性＞AutoCalcOffsetの取得
     * 
     * @return 属性値<br>
     *         XYPair
     */
    public XYPair getAutoCalcOffset() {
        return mAutoCalcOffset;
    }

    /**
     * ＜属性＞Offsetの設定（更新判定無し）
     * 
     * @param aValue
     *            設定値<br>
     *            XYPair
     */
    private void setOffsetBase(XYPair aValue) {
        mOffset = aValue;
    }

    /**
     * ＜属性＞Offsetの設定
     * 
     * @param aValue
     *            設定値<br>
     *            XYPair
     */
    public void setOffset(XYPair aValue) {
        setOffsetBase(aValue);

        // 更新マネージャに変更があった事を通知
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * ＜属性＞Offsetの取得
     * 
     * @return 属性値<br>
     *         XYPair
     */
    public XYPair getOffset() {
        return mOffset;
    }

    /**
     * ＜属性＞PageSizeの設定（更新判定無し）
     * 
     * @param aValue
     *            設定値<br>
     *            XYPair
     */
    private void setPageSizeBase(XYPair aValue) {
        // PageSize is an XYPair in this element, serialized with getXYPair, while JobDetail keeps
        // its PageSize as a plain String.
        mPageSize = aValue;
    }

    /**
     * ＜属性＞PageSizeの設定
     * 
     * @param aValue
     *            設定値<br>
     *            XYPair
     */
    public void setPageSize(XYPair aValue) {
        setPageSizeBase(aValue);

        // 更新マネージャに変更があった事を通知
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * ＜属性＞PageSizeの取得
     * 
     * @return 属性値<br>
     *         XYPair
     */
    public XYPair getPageSize() {
        return mPageSize;
    }

    /**
     * ＜属性＞SectionNameの設定（更新判定無し）
     * 
     * @param aValue
     *            設定値<br>
     *            String
     */
    private void setSectionNameBase(String aValue) {
        mSectionName = aValue;
    }

    /**
     * ＜属性＞SectionNameの設定
     * 
     * @param aValue
     *            設定値<br>
     *            String
     */
    public void setSectionName(String aValue) {
        setSectionNameBase(aValue);

        // 更新マネージャに変更があった事を通知
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * ＜属性＞SectionNameの取得
     * 
     * @return 属性値<br>
     *         String
     */
    public String getSectionName() {
        return mSectionName;
    }

    /**
     * ＜属性＞PreviewUrlの設定（更新判定無し）
     * 
     * @param aValue
     *            設定値<br>
     *            String
     */
    private void setPreviewUrlBase(String aValue) {
        // The URL string is stored and written out unchanged; nothing here checks its format.
        mPreviewUrl = aValue;
    }

    /**
     * ＜属性＞PreviewUrlの設定
     * 
     * @param aValue
     *            設定値<br>
     *            String
     */
    public void setPreviewUrl(String aValue) {
        setPreviewUrlBase(aValue);

        // 更新マネージャに変更があった事を通知
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * ＜属性＞PreviewUrlの取得
     * 
     * @return 属性値<br>
     *         String
     */
    public String getPreviewUrl() {
        return mPreviewUrl;
    }

    /**
     * ＜属性＞IsBlankの設定（更新判定無し）
     * 
     * @param aValue
     *            設定値<br>
     *            Boolean
     */
    private void setIsBlankBase(Boolean aValue) {
        // Null means the attribute is absent. Boolean.FALSE is written out explicitly as "false".
        mIsBlank = aValue;
    }

    /**
     * ＜属性＞IsBlankの設定
     * 
     * @param aValue
     *            設定値<br>
     *            Boolean
     */
    public void setIsBlank(Boolean aValue) {
        setIsBlankBase(aValue);

        // 更新マネージャに変更があった事を通知
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * ＜属性＞IsBlankの取得
     * 
     * @return 属性値<br>
     *         Boolean
     */
    public Boolean getIsBlank() {
        return mIsBlank;
    }

    /**
     * ＜属性＞Resolutionの設定（更新判定無し）
     * 
     * @param aValue
     *            設定値<br>
     *            Integer
     */
    private void setResolutionBase(Integer aValue) {
        // Null means absent. When set, the value is written in decimal through Integer.toString.
        mResolution = aValue;
    }

    /**
     * ＜属性＞Resolutionの設定
     * 
     * @param aValue
     *            設定値<br>
     *            Integer
     */
    public void setResolution(Integer aValue) {
        setResolutionBase(aValue);

        // 更新マネージャに変更があった事を通知
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * ＜属性＞Resolutionの取得
     * 
     * @return 属性値<br>
     *         Integer
     */
    public Integer getResolution() {
        return mResolution;
    }

    /**
     * {@inheritDoc}
     * 
     * @throws IOException
     */
    public String makeTextElement() throws IOException {
        // Collects the output in a StringWriter by delegating to the Writer overload, so both
        // overloads always produce the same text.
        StringWriter aWriter = new StringWriter();
        makeTextElement(aWriter);
        return aWriter.toString();
    }

    /**
     * {@inheritDoc}
     * 
     * @param aWriter
     *            Writer
     * @throws IOException
     */
    public void makeTextElement(Writer aWriter) throws IOException {

        // プロパティを作成し、
        Properties aProperties = new Properties();
        // Each field becomes an attribute only when non-null, so unset attributes are omitted
        // rather than written empty. The null checks are also needed because Properties, being a
        // Hashtable, throws NullPointerException on a null value.
        if (mOriginBox != null) {
            aProperties.setProperty(ATTRIBUTE_NAME_ORIGIN_BOX, mOriginBox);
        }
        if (mOffsetOrigin != null) {
            // XYPair and Rectangle values go out through their own string forms, which are the
            // same strings their String constructors accept in parseElement.
            aProperties.setProperty(ATTRIBUTE_NAME_OFF_SET_ORIGIN,
                    mOffsetOrigin.getXYPair());
        }
        if (mMediaBox != null) {
            aProperties.setProperty(ATTRIBUTE_NAME_MEDIA_BOX, mMediaBox
                    .getRectangle());
        }
        if (mBleedBox != null) {
            aProperties.setProperty(ATTRIBUTE_NAME_BLEED_BOX, mBleedBox
                    .getRectangle());
        }
        if (mTrimBox != null) {
            aProperties.setProperty(ATTRIBUTE_NAME_TRIM_BOX, mTrimBox
                    .getRectangle());
        }
        if (mCropBox != null) {
            aProperties.setProperty(ATTRIBUTE_NAME_CROP_BOX, mCropBox
                    .getRectangle());
        }
        if (mRotate != null) {
            // An Integer of 90 becomes "90", and parseElement reads it back with Integer.valueOf,
            // so the value round-trips.
            aProperties.setProperty(ATTRIBUTE_NAME_ROTATE, mRotate.toString());
        }
        if (mLayoutOrigin != null) {
            aProperties.setProperty(ATTRIBUTE_NAME_LAYOUT_ORIGIN,
                    mLayoutOrigin);
        }
        if (mAutoCalcOffset != null) {
            aProperties.setProperty(ATTRIBUTE_NAME_AUTO_CALC_OFF_SET,
                    mAutoCalcOffset.getXYPair());
        }
        if (mOffset != null) {
            aProperties.setProperty(ATTRIBUTE_NAME_OFF_SET, mOffset
                    .getXYPair());
        }
        if (mPageSize != null) {
            aProperties.setProperty(ATTRIBUTE_NAME_PAGE_SIZE, mPageSize
                    .getXYPair());
        }
        if (mSectionName != null) {
            aProperties.setProperty(ATTRIBUTE_NAME_SECTION_NAME, mSectionName);
        }
        if (mPreviewUrl != null) {
            aProperties.setProperty(ATTRIBUTE_NAME_PREVIEW_URL, mPreviewUrl);
        }

        if (mIsBlank != null) {
            // Boolean.toString gives "true" or "false". Both read back correctly through
            // Boolean.valueOf in parseElement.
            aProperties.setProperty(ATTRIBUTE_NAME_IS_BLANK, mIsBlank
                    .toString());
        }
        if (mResolution != null) {
            aProperties.setProperty(ATTRIBUTE_NAME_RESOLUTION, mResolution
                    .toString());
        }

        // 整形されたテキストの書き出し
        String[] dataAry = JobModelUtility.createElementString(ELEMENT_NAME,
                aProperties, false);

        // With the flag false, only dataAry[0] is written; no second string is used for this
        // element.
        try {

            aWriter.write(dataAry[0]);

        } catch (IOException e) {
            // The failure is printed and logged under this element name, then rethrown, so the
            // caller still sees the IOException. A parent that catches it again will log it a
            // second time.
            e.printStackTrace();
            LoggerHolder.getLogger().error(
                    new LogMessage("IOException", "makeTextElement",
                            ELEMENT_NAME));
            throw e;
        }
    }

    /**
     * {@inheritDoc}
     * 
     * @param aProperties
     *            プロパティ<br>
     *            Properties
     */
    public void parseElement(Properties aProperties) {

        // Only keys present in the Properties are applied. Absent keys leave the current field as
        // it was, so parsing into an already filled object merges values rather than resetting
        // them. Unlike JobDetail, empty strings are not skipped: an empty OriginBox is stored as
        // "".
        if (aProperties.getProperty(ATTRIBUTE_NAME_ORIGIN_BOX) != null) {
            setOriginBoxBase(aProperties
                    .getProperty(ATTRIBUTE_NAME_ORIGIN_BOX));
        }
        if (aProperties.getProperty(ATTRIBUTE_NAME_OFF_SET_ORIGIN) != null) {
            // The raw attribute text goes to the XYPair constructor. How a malformed pair is
            // handled depends on XYPair.
            setOffsetOriginBase(new XYPair(aProperties
                    .getProperty(ATTRIBUTE_NAME_OFF_SET_ORIGIN)));
        }
        if (aProperties.getProperty(ATTRIBUTE_NAME_MEDIA_BOX) != null) {
            setMediaBoxBase(new Rectangle(aProperties
                    .getProperty(ATTRIBUTE_NAME_MEDIA_BOX)));
        }
        if (aProperties.getProperty(ATTRIBUTE_NAME_BLEED_BOX) != null) {
            setBleedBoxBase(new Rectangle(aProperties
                    .getProperty(ATTRIBUTE_NAME_BLEED_BOX)));
        }
        if (aProperties.getProperty(ATTRIBUTE_NAME_TRIM_BOX) != null) {
            setTrimBoxBase(new Rectangle(aProperties
                    .getProperty(ATTRIBUTE_NAME_TRIM_BOX)));
        }
        if (aProperties.getProperty(ATTRIBUTE_NAME_CROP_BOX) != null) {
            setCropBoxBase(new Rectangle(aProperties
                    .getProperty(ATTRIBUTE_NAME_CROP_BOX)));
        }
        if (aProperties.getProperty(ATTRIBUTE_NAME_ROTATE) != null) {
            // Integer.valueOf turns "90" into 90. An empty or non-numeric value such as "abc"
            // throws NumberFormatException, and parsing stops there. Fields set before this point
            // keep their new values, and those after keep their old ones.
            setRotateBase(Integer.valueOf(aProperties
                    .getProperty(ATTRIBUTE_NAME_ROTATE)));
        }
        if (aProperties.getProperty(ATTRIBUTE_NAME_LAYOUT_ORIGIN) != null) {
            setLayoutOriginBase(aProperties
                    .getProperty(ATTRIBUTE_NAME_LAYOUT_ORIGIN));
        }
        if (aProperties.getProperty(ATTRIBUTE_NAME_AUTO_CALC_OFF_SET) != null) {
            setAutoCalcOffsetBase(new XYPair(aProperties
                    .getProperty(ATTRIBUTE_NAME_AUTO_CALC_OFF_SET)));
        }
        if (aProperties.getProperty(ATTRIBUTE_NAME_OFF_SET) != null) {
            setOffsetBase(new XYPair(aProperties
                    .getProperty(ATTRIBUTE_NAME_OFF_SET)));
        }
        if (aProperties.getProperty(ATTRIBUTE_NAME_PAGE_SIZE) != null) {
            setPageSizeBase(new XYPair(aProperties
                    .getProperty(ATTRIBUTE_NAME_PAGE_SIZE)));
        }
        if (aProperties.getProperty(ATTRIBUTE_NAME_SECTION_NAME) != null) {
            setSectionNameBase(aProperties
                    .getProperty(ATTRIBUTE_NAME_SECTION_NAME));
        }
        if (aProperties.getProperty(ATTRIBUTE_NAME_PREVIEW_URL) != null) {
            setPreviewUrlBase(aProperties
                    .getProperty(ATTRIBUTE_NAME_PREVIEW_URL));
        }
        if (aProperties.getProperty(ATTRIBUTE_NAME_IS_BLANK) != null) {
            // Boolean.valueOf is true only for "true" in any letter case. For example, "TRUE"
            // gives true, while "yes" or "1" gives false without any error.
            setIsBlankBase(Boolean.valueOf(aProperties
                    .getProperty(ATTRIBUTE_NAME_IS_BLANK)));
        }
        if (aProperties.getProperty(ATTRIBUTE_NAME_RESOLUTION) != null) {
            // Parsed the same way as Rotate, so a non-numeric Resolution throws
            // NumberFormatException.
            setResolutionBase(Integer.valueOf(aProperties
                    .getProperty(ATTRIBUTE_NAME_RESOLUTION)));
        }

    }

    /**
     * {@inheritDoc}
     * 
     * @param aDataObject
     *            子データオブジェクト<br>
     *            DataObjectInterface
     */
    public void appendChild(DataObjectInterface aDataObject) {
        // 無し
    }
}
