/*
 * Holds the attributes of a JobDetail element together with its single ImageInfo child, and
 * converts the whole element to and from text. The constructor creates an ImageInfo that shares
 * this object's update manager, so edits made through the child flag the same manager.
 * parseElement fills attributes through the private Base setters and skips null or empty values,
 * so it never flags an update. makeTextElement writes the attributes; when a child is present it
 * writes the opening text, then the child's element, then the closing text. Otherwise it writes a
 * single element. appendChild swaps in a parsed ImageInfo and ignores any other object.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljoblist;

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
 * JobDetail
 */
public class JobDetail implements DataObjectInterface {

    /** エレメント名 */
    public static final String ELEMENT_NAME = "JobDetail";

    /** 属性名：SectionNum */
    private static final String ATTRIBUTE_NAME_SECTION_NUM = "SectionNum";

    /** 属性名：Npages */
    private static final String ATTRIBUTE_NAME_NPAGES = "Npages";

    /** 属性名：PageSize */
    private static final String ATTRIBUTE_NAME_PAGE_SIZE = "PageSize";

    /** 属性名：OutputSize */
    private static final String ATTRIBUTE_NAME_OUTPUT_SIZE = "OutputSize";

    /** 属性名：PageSizeName */
    private static final String ATTRIBUTE_NAME_PAGE_SIZE_NAME = "PageSizeName";

    /** 属性名：DeviceName */
    private static final String ATTRIBUTE_NAME_DEVICE_NAME = "DeviceName";

    /** 属性名：SimplePreviewUrl */
    private static final String ATTRIBUTE_NAME_SIMPLE_PREVIEW_URL = "SimplePreviewUrl";

    /** 属性名：PrinterName */
    private static final String ATTRIBUTE_NAME_PRINTER_NAME = "PrinterName";

    /** 属性：SectionNum */
    private Integer mSectionNum;

    /** 属性：Npages */
    private Integer mNpages;

    /** 属性：PageSize */
    private String mPageSize;

    /** 属性：OutputSize */
    private XYPair mOutputSize;

    /** 属性：PageSizeName */
    private String mPageSizeName;

    /** 属性：DeviceName */
    private String mDeviceName;

    /** 属性：SimplePreviewUrl */
    private String mSimplePreviewUrl;

    /** イメージ情報 */
    private ImageInfo mImageInfo = null;

    /** 属性：PrinterName */
    private String mPrinterName;

    /** 更新マネージャ */
    private UpdateManagerInterface mUpdateManager = null;

    /**
     * コンストラクタ
     * 
     * @param aUpdateManager
     *            更新マネージャ
     */
    public JobDetail(UpdateManagerInterface aUpdateManager) {
        // The manager must be assigned before the ImageInfo is built, because the child takes its
        // manager from this field.
        mUpdateManager = aUpdateManager;

        // Because of this default child, mImageInfo is non-null from construction on.
        // makeTextElement therefore writes an ImageInfo child, possibly with no attributes, unless
        // setImageInfo(null) removes it.
        mImageInfo = new ImageInfo(mUpdateManager);
    }

    /**
     * ＜属性＞SectionNumの設定（更新判定無し）
     * 
     * @param aValue
     *            設定値<br>
     *            Integer
     */
    private void setSectionNumBase(Integer aValue) {
        // The Base setters assign without flagging the manager. parseElement uses only these,
        // while the public setters add the update notification.
        mSectionNum = aValue;
    }

    /**
     * ＜属性＞SectionNumの設定
     * 
     * @param aValue
     *            設定値<br>
     *            Integer
     */
    public void setSectionNum(Integer aValue) {
        // Stores first, then flags, so the new value is in place when the update is signalled.
        // Null removes SectionNum from the output.
        setSectionNumBase(aValue);

        // 更新マネージャに変更があった事を通知
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * ＜属性＞SectionNumの取得
     * 
     * @return 属性値<br>
     *         Integer
     */
    public Integer getSectionNum() {
        return mSectionNum;
    }

    /**
     * ＜属性＞Npagesの設定（更新判定無し）
     * 
     * @param aValue
     *            設定値<br>
     *            Integer
     */
    private void setNpagesBase(Integer aValue) {
        mNpages = aValue;
    }

    /**
     * ＜属性＞Npagesの設定
     * 
     * @param aValue
     *            設定値<br>
     *            Integer
     */
    public void setNpages(Integer aValue) {
        setNpagesBase(aValue);

        // 更新マネージャに変更があった事を通知
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * ＜属性＞Npagesの取得
     * 
     * @return 属性値<br>
     *         Integer
     */
    public Integer getNpages() {
        return mNpages;
    }

    /**
     * ＜属性＞PageSizeの設定（更新判定無し）
     * 
     * @param aValue
     *            設定値<br>
     *            String
     */
    private void setPageSizeBase(String aValue) {
        // PageSize here is a plain string written and read back unchanged, unlike ImageInfo's
        // XYPair PageSize.
        mPageSize = aValue;
    }

    /**
     * ＜属性＞PageSizeの設定
     * 
     * @param aValue
     *            設定値<br>
     *            String
     */
    public void setPageSize(String aValue) {
        setPageSizeBase(aValue);

        // 更新マネージャに変更があった事を通知
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * ＜属性＞PageSizeの取得
     * 
     * @return 属性値<br>
     *         String
     */
    public String getPageSize() {
        return mPageSize;
    }

    /**
     * ＜属性＞OutputSizeの設定（更新判定無し）
     * 
     * @param aValue
     *            設定値<br>
     *            XYPair
     */
    private void setOutputSizeBase(XYPair aValue) {
        // OutputSize is serialized with getXYPair and rebuilt in parseElement with the
        // XYPair(String) constructor.
        mOutputSize = aValue;
    }

    /**
     * ＜属性＞OutputSizeの設定
     * 
     * @param aValue
     *            設定値<br>
     *            XYPair
     */
    public void setOutputSize(XYPair aValue) {
        setOutputSizeBase(aValue);

        // 更新マネージャに変更があった事を通知
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * ＜属性＞OutputSizeの取得
     * 
     * @return 属性値<br>
     *         XYPair
     */
    public XYPair getOutputSize() {
        return mOutputSize;
    }

    /**
     * ＜属性＞PageSizeNameの設定（更新判定無し）
     * 
     * @param aValue
     *            設定値<br>
     *            String
     */
    private void setPageSizeNameBase(String aValue) {
        mPageSizeName = aValue;
    }

    /**
     * ＜属性＞PageSizeNameの設定
     * 
     * @param aValue
     *            設定値<br>
     *            String
     */
    public void setPageSizeName(String aValue) {
        setPageSizeNameBase(aValue);

        // 更新マネージャに変更があった事を通知
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * ＜属性＞PageSizeNameの取得
     * 
     * @return 属性値<br>
     *         String
     */
    public String getPageSizeName() {
        return mPageSizeName;
    }

    /**
     * ＜属性＞DeviceNameの設定（更新判定無し）
     * 
     * @param aValue
     *            設定値<br>
     *            String
     */
    private void setDeviceNameBase(String aValue) {
        mDeviceName = aValue;
    }

    /**
     * ＜属性＞DeviceNameの設定
     * 
     * @param aValue
     *            設定値<br>
     *            String
     */
    public void setDeviceName(String aValue) {
        setDeviceNameBase(aValue);

        // 更新マネージャに変更があった事を通知
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * ＜属性＞DeviceNameの取得
     * 
     * @return 属性値<br>
     *         String
     */
    public String getDeviceName() {
        return mDeviceName;
    }

    /**
     * ＜属性＞SimplePreviewUrlの設定（更新判定無し）
     * 
     * @param aValue
     *            設定値<br>
     *            String
     */
    private void setSimplePreviewUrlBase(String aValue) {
        mSimplePreviewUrl = aValue;
    }

    /**
     * ＜属性＞SimplePreviewUrlの設定
     * 
     * @param aValue
     *            設定値<br>
     *            String
     */
    public void setSimplePreviewUrl(String aValue) {
        setSimplePreviewUrlBase(aValue);

        // 更新マネージャに変更があった事を通知
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * ＜属性＞SimplePreviewUrlの取得
     * 
     * @return 属性値<br>
     *         String
     */
    public String getSimplePreviewUrl() {
        return mSimplePreviewUrl;
    }

    /**
     * ＜子要素＞ImageInfoの設定（更新判定無し）
     * 
     * @param aValue
     *            設定値<br>
     *            ImageInfo
     */
    private void setImageInfoBase(ImageInfo aValue) {
        // Replaces the child outright. The given ImageInfo keeps the manager it was constructed
        // with; this class does not rebind it.
        mImageInfo = aValue;
    }

    /**
     * ＜子要素＞ImageInfoの設定
     * 
     * @param aValue
     *            設定値<br>
     *            ImageInfo
     */
    public void setImageInfo(ImageInfo aValue) {
        // Passing null removes the child, so the next makeTextElement writes a single element with
        // the flag false instead of open and close parts.
        setImageInfoBase(aValue);

        // 更新マネージャに変更があった事を通知
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * ＜子要素＞ImageInfoの取得
     * 
     * @return 属性値<br>
     *         ImageInfo
     */
    public ImageInfo getImageInfo() {
        // Returns the live child, so callers edit it in place. Its setters flag the manager that
        // child holds.
        return mImageInfo;
    }

    /**
     * ＜属性＞PrinterNameの設定（更新判定無し）
     * 
     * @param aValue
     *            設定値<br>
     *            String
     */
    private void setPrinterNameBase(String aValue) {
        mPrinterName = aValue;
    }

    /**
     * ＜属性＞PrinterNameの設定
     * 
     * @param aValue
     *            設定値<br>
     *            String
     */
    public void setPrinterName(String aValue) {
        setPrinterNameBase(aValue);

        // 更新マネージャに変更があった事を通知
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * ＜属性＞PrinterNameの取得
     * 
     * @return 属性値<br>
     *         String
     */
    public String getPrinterName() {
        return mPrinterName;
    }

    /**
     * {@inheritDoc}
     * 
     * @param aProperties
     *            プロパティ<br>
     *            Properties
     */
    public void parseElement(Properties aProperties) {
        // null・空文字の属性は設定しない
        if (aProperties.getProperty(ATTRIBUTE_NAME_SECTION_NUM) != null
                && !aProperties.getProperty(ATTRIBUTE_NAME_SECTION_NUM)
                        .equals("")) {
            // The empty-string check above matters here, because Integer.parseInt("") would throw.
            // A non-numeric value such as "x" still throws NumberFormatException, so earlier
            // attributes stay applied and later ones are not read.
            setSectionNumBase(Integer.parseInt(aProperties
                    .getProperty(ATTRIBUTE_NAME_SECTION_NUM)));
        }
        if (aProperties.getProperty(ATTRIBUTE_NAME_NPAGES) != null
                && !aProperties.getProperty(ATTRIBUTE_NAME_NPAGES).equals("")) {
            setNpagesBase(Integer.parseInt(aProperties
                    .getProperty(ATTRIBUTE_NAME_NPAGES)));
        }
        if (aProperties.getProperty(ATTRIBUTE_NAME_OUTPUT_SIZE) != null
                && !aProperties.getProperty(ATTRIBUTE_NAME_OUTPUT_SIZE)
                        .equals("")) {
            // Only non-empty text reaches the XYPair constructor.
            setOutputSizeBase(new XYPair(aProperties
                    .getProperty(ATTRIBUTE_NAME_OUTPUT_SIZE)));
        }
        if (aProperties.getProperty(ATTRIBUTE_NAME_PAGE_SIZE_NAME) != null
                && !aProperties.getProperty(ATTRIBUTE_NAME_PAGE_SIZE_NAME)
                        .equals("")) {
            setPageSizeNameBase(aProperties
                    .getProperty(ATTRIBUTE_NAME_PAGE_SIZE_NAME));
        }
        if (aProperties.getProperty(ATTRIBUTE_NAME_PAGE_SIZE) != null
                && !aProperties.getProperty(ATTRIBUTE_NAME_PAGE_SIZE).equals(
                        "")) {
            // Empty PageSize values are skipped, so an empty attribute leaves any earlier value in
            // place instead of storing "".
            setPageSizeBase(aProperties
                    .getProperty(ATTRIBUTE_NAME_PAGE_SIZE));
        }
        if (aProperties.getProperty(ATTRIBUTE_NAME_DEVICE_NAME) != null
                && !aProperties.getProperty(ATTRIBUTE_NAME_DEVICE_NAME).equals(
                        "")) {
            setDeviceNameBase(aProperties.getProperty(ATTRIBUTE_NAME_DEVICE_NAME));
        }
        if (aProperties.getProperty(ATTRIBUTE_NAME_SIMPLE_PREVIEW_URL) != null
                && !aProperties.getProperty(ATTRIBUTE_NAME_SIMPLE_PREVIEW_URL)
                        .equals("")) {
            setSimplePreviewUrlBase(aProperties
                    .getProperty(ATTRIBUTE_NAME_SIMPLE_PREVIEW_URL));
        }
        if (aProperties.getProperty(ATTRIBUTE_NAME_PRINTER_NAME) != null
                && !aProperties.getProperty(ATTRIBUTE_NAME_PRINTER_NAME)
                        .equals("")) {
            setPrinterNameBase(aProperties.getProperty(ATTRIBUTE_NAME_PRINTER_NAME));
        }
    }

    /**
     * {@inheritDoc}
     * 
     * @throws IOException
     */
    public String makeTextElement() throws IOException {
        // Delegates to the Writer overload, so the child's text is appended into the same
        // StringWriter.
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
        // Only non-null attributes are added, which both omits unset attributes and avoids the
        // NullPointerException Properties throws on null values.
        if (mSectionNum != null) {
            aProperties.setProperty(ATTRIBUTE_NAME_SECTION_NUM, mSectionNum
                    .toString());
        }
        if (mNpages != null) {
            aProperties.setProperty(ATTRIBUTE_NAME_NPAGES, mNpages.toString());
        }
        if (mOutputSize != null) {
            aProperties.setProperty(ATTRIBUTE_NAME_OUTPUT_SIZE, mOutputSize.getXYPair());
        }
        if (mPageSizeName != null) {
            aProperties.setProperty(ATTRIBUTE_NAME_PAGE_SIZE_NAME, mPageSizeName);
        }
        if (mPageSize != null) {
            aProperties.setProperty(ATTRIBUTE_NAME_PAGE_SIZE, mPageSize);
        }
        if (mDeviceName != null) {
            aProperties.setProperty(ATTRIBUTE_NAME_DEVICE_NAME, mDeviceName);
        }
        if (mSimplePreviewUrl != null) {
            aProperties.setProperty(ATTRIBUTE_NAME_SIMPLE_PREVIEW_URL,
                    mSimplePreviewUrl);
        }
        if (mPrinterName != null) {
            aProperties.setProperty(ATTRIBUTE_NAME_PRINTER_NAME,
                    mPrinterName);
        }

        // 整形されたテキストの書き出し(子要素がある場合はクローズタグあり)
        String[] aDataAry = null;
        // The flag is true only when a child exists. The returned array then carries the closing
        // text in index 1, which is written after the child.
        if (mImageInfo != null) {
            aDataAry = JobModelUtility.createElementString(ELEMENT_NAME,
                    aProperties, true);
        } else {
            aDataAry = JobModelUtility.createElementString(ELEMENT_NAME,
                    aProperties, false);
        }

        try {
            // The order is opening text, then the child element, then closing text, so the child's
            // output lands inside this element.
            aWriter.write(aDataAry[0]);

            // 子要素を書き出し
            if (mImageInfo != null) {
                // The child writes directly into the same Writer. It logs and rethrows its own
                // IOException, which is then caught and logged again below under this element
                // name.
                mImageInfo.makeTextElement(aWriter);
            }

            if (mImageInfo != null) {
                // Index 1 is used only in the child case, matching the true flag chosen above.
                // Without a child, only index 0 is written.
                aWriter.write(aDataAry[1]);
            }
        } catch (IOException e) {
            // The exception is printed, logged, and rethrown, so callers still receive the write
            // failure.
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
     * @param aDataObject
     *            子データオブジェクト<br>
     *            DataObjectInterface
     */
    public void appendChild(DataObjectInterface aDataObject) {
        // Only an ImageInfo replaces the current child; any other object is silently ignored.
        // Unlike setImageInfo, this replacement does not flag the update manager, so attaching
        // parsed children does not count as an edit.
        if (aDataObject instanceof ImageInfo) {
            mImageInfo = (ImageInfo) aDataObject;
        }
    }
}
