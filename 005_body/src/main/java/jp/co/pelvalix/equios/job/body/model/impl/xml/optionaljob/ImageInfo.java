/*
 * Holds the optional attributes of one ImageInfo element and converts them to and from element
 * text: origin box choice, offset points, the media, bleed, trim and crop rectangles, rotation,
 * layout origin, page size, section name, preview URL, blank flag and resolution. Each public
 * setter stores its value through a private Base setter and then flags the shared update manager.
 * parseElement fills fields through the Base setters alone, so loading attributes does not count
 * as a change. makeTextElement turns every non-null attribute field into a string attribute, hands
 * them to JobModelUtility to build the element text, and writes it with no children. Values are
 * stored as given, with no checks against the listed value constants.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljob;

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
 * <p>イメージ情報を表すモデルです。</p>
 *
 */
public class ImageInfo implements DataObjectInterface {

    /**
     * エレメント名
     */
    public static final String ELEMENT_NAME = "ImageInfo";

    /**
     * 属性名 原点座標使用ボックス
     */
    private static final String ATTRIBUTE_NAME_ORIGIN_BOX = "OriginBox";

    /**
     * 属性名 配置座標原点座標
     */
    private static final String ATTRIBUTE_NAME_OFF_SET_ORIGIN = "OffsetOrigin";

    /**
     * 属性名 メディアボックス
     */
    private static final String ATTRIBUTE_NAME_MEDIA_BOX = "MediaBox";

    /**
     * 属性名 ブリードボックス
     */
    private static final String ATTRIBUTE_NAME_BLEED_BOX = "BleedBox";

    /**
     * 属性名 トリムボックス
     */
    private static final String ATTRIBUTE_NAME_TRIM_BOX = "TrimBox";

    /**
     * 属性名 クロップボックス
     */
    private static final String ATTRIBUTE_NAME_CROP_BOX = "CropBox";

    /**
     * 属性名 回転
     */
    private static final String ATTRIBUTE_NAME_ROTATE = "Rotate";

    /**
     * 属性名 配置基準原点
     */
    private static final String ATTRIBUTE_NAME_LAYOUT_ORIGIN = "LayoutOrigin";

    /**
     * 属性名 自動計算配置用座標
     */
    private static final String ATTRIBUTE_NAME_AUTO_CALC_OFF_SET = "AutoCalcOffset";

    /**
     * 属性名 配置用座標
     */
    private static final String ATTRIBUTE_NAME_OFF_SET = "Offset";

    /**
     * 属性名 ページサイズ
     */
    private static final String ATTRIBUTE_NAME_PAGE_SIZE = "PageSize";

    /**
     * 属性名 セクションネーム
     */
    private static final String ATTRIBUTE_NAME_SECTION_NAME = "SectionName";

    /**
     * 属性名 プレビューURL
     */
    private static final String ATTRIBUTE_NAME_PREVIEW_URL = "PreviewUrl";

    /**
     * 属性名 空白であるか
     */
    private static final String ATTRIBUTE_NAME_IS_BLANK = "IsBlank";

    /**
     * 属性名 解像度
     */
    private static final String ATTRIBUTE_NAME_RESOLUTION = "Resolution";

    /**
     * 値 メディアボックス
     */
    public static final String ORIGIN_BOX_MEDIA_BOX = "MediaBox";

    /**
     * 値 ブリードボックス
     */
    public static final String ORIGIN_BOX_BLEED_BOX = "BleedBox";

    /**
     * 値 トリムボックス
     */
    public static final String ORIGIN_BOX_TRIM_BOX = "TrimBox";

    /**
     * 値 左下
     */
    public static final String LAYOUT_ORIGIN_LOWER_LEFT = "LowerLeft";

    /**
     * 値 中心
     */
    public static final String LAYOUT_ORIGIN_CENTER = "Center";

    /**
     * 値 左上
     */
    public static final String LAYOUT_ORIGIN_UPPER_LEFT = "UpperLeft";

    /**
     * OriginBox
     */
    private String mOriginBox;

    /**
     * OffsetOrigin
     */
    private XYPair mOffsetOrigin;

    /**
     * MediaBox
     */
    private Rectangle mMediaBox;

    /**
     * BleedBox
     */
    private Rectangle mBleedBox;

    /**
     * TrimBox
     */
    private Rectangle mTrimBox;

    /**
     * CropBox
     */
    private Rectangle mCropBox;

    /**
     * Rotate
     */
    private Integer mRotate;

    /**
     * LayoutOrigin
     */
    private String mLayoutOrigin;

    /**
     * 自動計算オフセット
     */
    private XYPair mAutoCalcOffset;

    /**
     * Offset
     */
    private XYPair mOffset;

    /**
     * PageSize
     */
    private XYPair mPageSize;

    /**
     * SectionName
     */
    private String mSectionName;

    /**
     * PreviewUrl
     */
    private String mPreviewUrl;

    /**
     * IsBlank
     */
    private Boolean mIsBlank;

    /**
     * 解像度
     */
    private Integer mResolution;

    /** 更新を管理するマネージャ */
    private UpdateManagerInterface mUpdateManager = null;

    /**
     * 生成
     *
     * @param manager 更新を管理するマネージャ
     */
    public ImageInfo(UpdateManagerInterface manager) {
        // The manager is shared with the caller and every public setter flags it, so it must be
        // non-null before any setter runs; parseElement and the getters never touch it.
        mUpdateManager = manager;
    }

    /**
     * OriginBox設定
     *
     * @param originBox OriginBox
     */
    private void setOriginBoxBase(String originBox) {
        // Base setters change the field only. parseElement uses them so that reading stored
        // attributes leaves the update flag alone.
        mOriginBox = originBox;
    }

    /**
     * OriginBox設定
     *
     * @param originBox OriginBox
     */
    public void setOriginBox(String originBox) {
        // No check against the ORIGIN_BOX_ constants is made, so any string is stored, including
        // null; a null value later drops the OriginBox attribute from the output.
        setOriginBoxBase(originBox);
        // Every public setter flags an update, even when the new value equals the old one or is
        // null, since no comparison is made.
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * OriginBox取得
     *
     * @return OriginBox
     */
    public String getOriginBox() {
        return mOriginBox;
    }

    /**
     * OffsetOrigin設定
     *
     * @param offsetOrigin OffsetOrigin
     */
    private void setOffsetOriginBase(XYPair offsetOrigin) {
        mOffsetOrigin = offsetOrigin;
    }

    /**
     * OffsetOrigin設定
     *
     * @param offsetOrigin OffsetOrigin
     */
    public void setOffsetOrigin(XYPair offsetOrigin) {
        // The pair is kept as the given object and not converted; makeTextElement reads it through
        // getXYPair only when writing.
        setOffsetOriginBase(offsetOrigin);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * OffsetOrigin取得
     *
     * @return OffsetOrigin
     */
    public XYPair getOffsetOrigin() {
        return mOffsetOrigin;
    }

    /**
     * MediaBox設定
     *
     * @param mediaBox MediaBox
     */
    private void setMediaBoxBase(Rectangle mediaBox) {
        mMediaBox = mediaBox;
    }

    /**
     * MediaBox設定
     *
     * @param mediaBox MediaBox
     */
    public void setMediaBox(Rectangle mediaBox) {
        // A rectangle set here is written as the MediaBox attribute through getRectangle. The
        // bleed, trim and crop boxes below follow the same pattern under their own attribute
        // names.
        setMediaBoxBase(mediaBox);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * MediaBox取得
     *
     * @return MediaBox
     */
    public Rectangle getMediaBox() {
        return mMediaBox;
    }

    /**
     * BleedBox設定
     *
     * @param bleedBox BleedBox
     */
    private void setBleedBoxBase(Rectangle bleedBox) {
        mBleedBox = bleedBox;
    }

    /**
     * BleedBox設定
     *
     * @param bleedBox BleedBox
     */
    public void setBleedBox(Rectangle bleedBox) {
        setBleedBoxBase(bleedBox);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * BleedBox取得
     *
     * @return BleedBox
     */
    public Rectangle getBleedBox() {
        return mBleedBox;
    }

    /**
     * TrimBox設定
     *
     * @param trimBox TrimBox
     */
    private void setTrimBoxBase(Rectangle trimBox) {
        mTrimBox = trimBox;
    }

    /**
     * TrimBox設定
     *
     * @param trimBox TrimBox
     */
    public void setTrimBox(Rectangle trimBox) {
        setTrimBoxBase(trimBox);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * TrimBox取得
     *
     * @return TrimBox
     */
    public Rectangle getTrimBox() {
        return mTrimBox;
    }

    /**
     * CropBox設定
     *
     * @param cropBox CropBox
     */
    private void setCropBoxBase(Rectangle cropBox) {
        mCropBox = cropBox;
    }

    /**
     * CropBox設定
     *
     * @param cropBox CropBox
     */
    public void setCropBox(Rectangle cropBox) {
        setCropBoxBase(cropBox);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * CropBox取得
     *
     * @return CropBox
     */
    public Rectangle getCropBox() {
        return mCropBox;
    }

    /**
     * Rotate設定
     *
     * @param rotate Rotate
     */
    private void setRotateBase(Integer rotate) {
        mRotate = rotate;
    }


    /**
     * Rotate設定
     *
     * @param rotate Rotate
     */
    public void setRotate(Integer rotate) {
        // Rotate is stored as an Integer without any range check. Parsed text such as "90" becomes
        // 90, and makeTextElement writes it back with toString.
        setRotateBase(rotate);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * Rotate取得
     *
     * @return Rotate
     */
    public Integer getRotate() {
        return mRotate;
    }

    /**
     * LayoutOrigin設定
     *
     * @param layoutOrigin LayoutOrigin
     */
    private void setLayoutOriginBase(String layoutOrigin) {
        mLayoutOrigin = layoutOrigin;
    }

    /**
     * LayoutOrigin設定
     *
     * @param layoutOrigin LayoutOrigin
     */
    public void setLayoutOrigin(String layoutOrigin) {
        // The value is not checked against LAYOUT_ORIGIN_LOWER_LEFT, LAYOUT_ORIGIN_CENTER or
        // LAYOUT_ORIGIN_UPPER_LEFT, so any string is stored and written as given.
        setLayoutOriginBase(layoutOrigin);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * LayoutOrigin取得
     *
     * @return LayoutOrigin
     */
    public String getLayoutOrigin() {
        return mLayoutOrigin;
    }

    /**
     * 自動計算オフセット設定
     *
     * @param autoCalcOffset 自動計算オフセット
     */
    private void setAutoCalcOffsetBase(XYPair autoCalcOffset) {
        mAutoCalcOffset = autoCalcOffset;
    }

    /**
     * 自動計算オフセット設定
     *
     * @param autoCalcOffset 自動計算オフセット
     */
    public void setAutoCalcOffset(XYPair autoCalcOffset) {
        // The automatically calculated offset is kept apart from the plain Offset and written
        // under its own AutoCalcOffset attribute, so setting one never changes the other.
        setAutoCalcOffsetBase(autoCalcOffset);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * 自動計算オフセット取得
     *
     * @return autoCalcOffset
     */
    public XYPair getAutoCalcOffset() {
        return mAutoCalcOffset;
    }

    /**
     * Offset設定
     *
     * @param offset Offset
     */
    private void setOffsetBase(XYPair offset) {
        mOffset = offset;
    }

    /**
     * Offset設定
     *
     * @param offset Offset
     */
    public void setOffset(XYPair offset) {
        setOffsetBase(offset);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * Offset取得
     *
     * @return Offset
     */
    public XYPair getOffset() {
        return mOffset;
    }

    /**
     * PageSize設定
     *
     * @param pageSize PageSize
     */
    private void setPageSizeBase(XYPair pageSize) {
        mPageSize = pageSize;
    }

    /**
     * PageSize設定
     *
     * @param pageSize PageSize
     */
    public void setPageSize(XYPair pageSize) {
        // PageSize is stored as an XYPair like the offsets and written through getXYPair; no check
        // ties it to any of the box rectangles.
        setPageSizeBase(pageSize);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * PageSize取得
     *
     * @return PageSize
     */
    public XYPair getPageSize() {
        return mPageSize;
    }

    /**
     * SectionName設定
     *
     * @param sectionName SectionName
     */
    private void setSectionNameBase(String sectionName) {
        mSectionName = sectionName;
    }

    /**
     * SectionName設定
     *
     * @param sectionName SectionName
     */
    public void setSectionName(String sectionName) {
        setSectionNameBase(sectionName);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * SectionName取得
     *
     * @return SectionName
     */
    public String getSectionName() {
        return mSectionName;
    }

    /**
     * PreviewUrl設定
     *
     * @param previewUrl PreviewUrl
     */
    private void setPreviewUrlBase(String previewUrl) {
        mPreviewUrl = previewUrl;
    }

    /**
     * PreviewUrl設定
     *
     * @param previewUrl PreviewUrl
     */
    public void setPreviewUrl(String previewUrl) {
        // The preview URL is stored and written as plain text, with no format check.
        setPreviewUrlBase(previewUrl);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * PreviewUrl取得
     *
     * @return PreviewUrl
     */
    public String getPreviewUrl() {
        return mPreviewUrl;
    }

    /**
     * IsBlank設定
     *
     * @param isBlank IsBlank
     */
    private void setIsBlankBase(Boolean isBlank) {
        mIsBlank = isBlank;
    }

    /**
     * IsBlank設定
     *
     * @param isBlank IsBlank
     */
    public void setIsBlank(Boolean isBlank) {
        // A null value clears the flag entirely, so the IsBlank attribute is then omitted from the
        // output rather than written as false.
        setIsBlankBase(isBlank);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * IsBlank取得
     *
     * @return IsBlank
     */
    public Boolean getIsBlank() {
        // This may return null when neither a setter nor parseElement supplied a value, and
        // unboxing it directly would then throw NullPointerException.
        return mIsBlank;
    }

    /**
     * 解像度設定
     *
     * @param resolution 解像度
     */
    private void setResolutionBase(Integer resolution) {
        mResolution = resolution;
    }

    /**
     * 解像度設定
     *
     * @param resolution 解像度
     */
    public void setResolution(Integer resolution) {
        setResolutionBase(resolution);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * 解像度取得
     *
     * @return resolution
     */
    public Integer getResolution() {
        return mResolution;
    }

    /*
     * (非 Javadoc)
     *
     * @see jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface#appendChild(jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface)
     */
    public void appendChild(DataObjectInterface child) {
        /*
         * 子要素は無いため実装無し
         */
    }

    /*
     * (非 Javadoc)
     *
     * @see jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface#makeTextElement()
     */
    public String makeTextElement() throws IOException {
        // A StringWriter collects the output in memory, so the Writer-based overload can be reused
        // to return the element as a String.
        StringWriter stringWriter = new StringWriter();
        makeTextElement(stringWriter);
        return stringWriter.toString();
    }

    /*
     * (非 Javadoc)
     *
     * @see
     * jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface#makeTextElement(java.io.Writer)
     */
    public void makeTextElement(Writer writer) throws IOException {
        // Properties is a hash table with no insertion order, so the order of the checks below
        // does not by itself fix the attribute order in the output.
        Properties attributes = new Properties();

        // Each attribute is added only when its field is non-null, because Properties.setProperty
        // rejects null values. An object with every field null yields an element with no
        // attributes.
        if (null != mOriginBox) {
            attributes.setProperty(ATTRIBUTE_NAME_ORIGIN_BOX, mOriginBox);
        }

        if (null != mOffsetOrigin) {
            // Points and rectangles are turned into text by their own getXYPair and getRectangle
            // methods. These are the counterparts of the string constructors used in parseElement.
            attributes.setProperty(ATTRIBUTE_NAME_OFF_SET_ORIGIN,
                    mOffsetOrigin.getXYPair());
        }

        if (null != mMediaBox) {
            attributes.setProperty(ATTRIBUTE_NAME_MEDIA_BOX, mMediaBox
                    .getRectangle());
        }

        if (null != mBleedBox) {
            attributes.setProperty(ATTRIBUTE_NAME_BLEED_BOX, mBleedBox
                    .getRectangle());
        }

        if (null != mTrimBox) {
            attributes.setProperty(ATTRIBUTE_NAME_TRIM_BOX, mTrimBox
                    .getRectangle());
        }

        if (null != mCropBox) {
            attributes.setProperty(ATTRIBUTE_NAME_CROP_BOX, mCropBox
                    .getRectangle());
        }

        // Numbers and the Boolean are written with toString. For example, a rotation of 270
        // becomes "270" and a blank flag of true becomes "true", and parseElement reads these back
        // to the same values.
        if (null != mRotate) {
            attributes.setProperty(ATTRIBUTE_NAME_ROTATE, mRotate.toString());
        }

        if (null != mLayoutOrigin) {
            attributes.setProperty(ATTRIBUTE_NAME_LAYOUT_ORIGIN, mLayoutOrigin);
        }

        if (null != mAutoCalcOffset) {
            attributes.setProperty(ATTRIBUTE_NAME_AUTO_CALC_OFF_SET,
                    mAutoCalcOffset.getXYPair());
        }

        if (null != mOffset) {
            attributes.setProperty(ATTRIBUTE_NAME_OFF_SET, mOffset.getXYPair());
        }

        if (null != mPageSize) {
            attributes.setProperty(ATTRIBUTE_NAME_PAGE_SIZE, mPageSize
                    .getXYPair());
        }

        if (null != mSectionName) {
            attributes.setProperty(ATTRIBUTE_NAME_SECTION_NAME, mSectionName);
        }

        if (null != mPreviewUrl) {
            attributes.setProperty(ATTRIBUTE_NAME_PREVIEW_URL, mPreviewUrl);
        }

        if (null != mIsBlank) {
            attributes.setProperty(ATTRIBUTE_NAME_IS_BLANK, mIsBlank
                    .toString());
        }

        if (null != mResolution) {
            attributes.setProperty(ATTRIBUTE_NAME_RESOLUTION, mResolution
                    .toString());
        }

        // The element is built from ELEMENT_NAME and the collected attributes. Only the first
        // string of the returned array is written below and nothing follows it, matching
        // appendChild, which keeps no children.
        String[] elementStrings = JobModelUtility.createElementString(
                ELEMENT_NAME, attributes, false);

        try {
            writer.write(elementStrings[0]);
        } catch (IOException e) {
            // The failure is printed and logged with the element name, then the same exception is
            // rethrown so the caller still sees the write as failed.
            e.printStackTrace();
            LoggerHolder.getLogger().error(
                    new LogMessage("IOException",
                            "makeTextElement", ELEMENT_NAME));
            throw e;
        }
    }

    /*
     * (非 Javadoc)
     *
     * @see jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface#parseElement(java.util.Properties)
     */
    public void parseElement(Properties properties) {
        // Each attribute is applied only if present. An absent one leaves the current field as it
        // was, so parsing into an already filled object merges rather than resets.
        if (null != properties.getProperty(ATTRIBUTE_NAME_ORIGIN_BOX)) {
            // Base setters are used throughout, so parsing never flags the update manager.
            setOriginBoxBase(properties.getProperty(ATTRIBUTE_NAME_ORIGIN_BOX));
        }

        if (null != properties.getProperty(ATTRIBUTE_NAME_OFF_SET_ORIGIN)) {
            // The text is handed to the XYPair string constructor, which does the parsing; the box
            // attributes below do the same with Rectangle.
            setOffsetOriginBase(new XYPair(properties
                    .getProperty(ATTRIBUTE_NAME_OFF_SET_ORIGIN)));
        }

        if (null != properties.getProperty(ATTRIBUTE_NAME_MEDIA_BOX)) {
            setMediaBoxBase(new Rectangle(properties
                    .getProperty(ATTRIBUTE_NAME_MEDIA_BOX)));
        }

        if (null != properties.getProperty(ATTRIBUTE_NAME_BLEED_BOX)) {
            setBleedBoxBase(new Rectangle(properties
                    .getProperty(ATTRIBUTE_NAME_BLEED_BOX)));
        }

        if (null != properties.getProperty(ATTRIBUTE_NAME_TRIM_BOX)) {
            setTrimBoxBase(new Rectangle(properties
                    .getProperty(ATTRIBUTE_NAME_TRIM_BOX)));
        }

        if (null != properties.getProperty(ATTRIBUTE_NAME_CROP_BOX)) {
            setCropBoxBase(new Rectangle(properties
                    .getProperty(ATTRIBUTE_NAME_CROP_BOX)));
        }

        if (null != properties.getProperty(ATTRIBUTE_NAME_ROTATE)) {
            // Integer.valueOf throws NumberFormatException for text that is not a whole number,
            // such as "90.5". The exception leaves the method, and fields assigned earlier in this
            // call stay set.
            setRotateBase(Integer.valueOf((properties
                    .getProperty(ATTRIBUTE_NAME_ROTATE))));
        }

        if (null != properties.getProperty(ATTRIBUTE_NAME_LAYOUT_ORIGIN)) {
            setLayoutOriginBase(properties
                    .getProperty(ATTRIBUTE_NAME_LAYOUT_ORIGIN));
        }

        if (null != properties.getProperty(ATTRIBUTE_NAME_AUTO_CALC_OFF_SET)) {
            setAutoCalcOffsetBase(new XYPair(properties
                    .getProperty(ATTRIBUTE_NAME_AUTO_CALC_OFF_SET)));
        }

        if (null != properties.getProperty(ATTRIBUTE_NAME_OFF_SET)) {
            setOffsetBase(new XYPair(properties
                    .getProperty(ATTRIBUTE_NAME_OFF_SET)));
        }

        if (null != properties.getProperty(ATTRIBUTE_NAME_PAGE_SIZE)) {
            setPageSizeBase(new XYPair(properties
                    .getProperty(ATTRIBUTE_NAME_PAGE_SIZE)));
        }

        if (null != properties.getProperty(ATTRIBUTE_NAME_SECTION_NAME)) {
            setSectionNameBase(properties
                    .getProperty(ATTRIBUTE_NAME_SECTION_NAME));
        }

        if (null != properties.getProperty(ATTRIBUTE_NAME_PREVIEW_URL)) {
            setPreviewUrlBase(properties
                    .getProperty(ATTRIBUTE_NAME_PREVIEW_URL));
        }

        if (null != properties.getProperty(ATTRIBUTE_NAME_IS_BLANK)) {
            // Boolean.valueOf yields true only for "true" in any letter case. Any other text, such
            // as "yes" or "1", is stored as false rather than rejected.
            setIsBlankBase(Boolean.valueOf(properties.getProperty(
                    ATTRIBUTE_NAME_IS_BLANK).toString()));
        }

        if (null != properties.getProperty(ATTRIBUTE_NAME_RESOLUTION)) {
            // As with Rotate, non-integer text throws NumberFormatException, while "300" becomes
            // 300. This is the last check, so every other present attribute has already been
            // stored when it fails.
            setResolutionBase(Integer.valueOf(properties.getProperty(
                    ATTRIBUTE_NAME_RESOLUTION).toString()));
        }
    }
}
