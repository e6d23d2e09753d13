/*
 * Maps a ContentEntry part element to eleven nullable fields and back again. parse copies FileURL
 * as text and turns DoReplace and IsMove into Boolean objects. It reads the eight optional
 * attributes into String or Integer fields, then reports isValid, which needs only FileURL,
 * DoReplace and IsMove. build writes nothing unless those three are set; it then emits them and
 * adds each optional attribute only when its field is non-null. Fields whose attribute parse skips
 * keep what they held before, so a reused instance can carry values from an earlier parse or
 * setter call.
 */
package jp.co.pelvalix.equios.form.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.part.PartElement;

/**
 * 組版対象ファイルに関する情報を表すパートエレメントです。
 */
public class ScrContentEntry extends PartElement {

    /**
     * 要素名
     */
    private static final String ELEMENT_NAME = "ContentEntry";

    /**
     * 属性 FileURL
     */
    private static final String ATTRIBUTE_FILE_URL = "FileURL";

    /**
     * 属性 DoReplace
     */
    private static final String ATTRIBUTE_DO_REPLACE = "DoReplace";

    /**
     * 属性 IsMove
     */
    private static final String ATTRIBUTE_IS_MOVE = "IsMove";

    /**
     * 属性 InputPreset
     * 省略可能
     */
    private final static String ATTRIBUTE_INPUT_PRESET = "InputPreset";

    /**
     * 属性 ProductName
     * 省略可能
     */
    private final static String ATTRIBUTE_PRODUCT_NAME = "ProductName";

    /**
     * 属性 SectionName
     * 省略可能
     */
    private final static String ATTRIBUTE_SECTION_NAME = "SectionName";

    /**
     * 属性 AssignStartPage
     * 省略可能
     */
    private final static String ATTRIBUTE_ASSIGN_START_PAGE = "AssignStartPage";

    /**
     * 属性 AssignEndPage
     * 省略可能
     */
    private final static String ATTRIBUTE_ASSIGN_END_PAGE = "AssignEndPage";

    /**
     * 属性 StartPage
     * 省略可能
     */
    private final static String ATTRIBUTE_START_PAGE = "StartPage";

    /**
     * 属性 NombleAssignStart
     * 省略可能
     */
    private final static String ATTRIBUTE_NOMBLE_ASSIGN_START = "NombleAssignStart";

    /**
     * 属性 NombleAssignLength
     * 省略可能
     */
    private final static String ATTRIBUTE_NOMBLE_ASSIGN_LENGTH = "NombleAssignLength";

    /**
     * PDF原本ファイルのURI属性値。
     */
    private String mFileURL;

    /**
     * 原本ファイルの存否/原本ファイル更新の有無属性値。
     */
    private Boolean mDoReplace;

    /**
     * 組版後のPDFを原本ファイルと差し替えるか否か属性値。
     */
    private Boolean mIsMove;

    /**
     * 入力プリセット属性値。
     */
    private String mInputPreset;

    /**
     * 組版後のPDFに設定する製品名の属性値。
     */
    private String mProductName;

    /**
     * 組版後のPDFに設定するセクション名の属性値。
     */
    private String mSectionName;

    /**
     * 各原稿ドキュメントへの割り当て開始ページ属性値。
     */
    private Integer mAssignStartPage;

    /**
     * 各原稿ドキュメントへの割り当て終了ページ属性値。
     */
    private Integer mAssignEndPage;

    /**
     * 開始ページ属性値。
     */
    private Integer mStartPage;

    /**
     * ノンブル割り当て長さ属性値。
     */
    private Integer mNombleAssignLength;

    /**
     * ノンブル割り当て開始属性値。
     */
    private String mNombleAssignStart;

    /**
     * インスタンスを生成します。
     */
    public ScrContentEntry() {
        // Every field starts as null, so a fresh instance is invalid until parse or the setters
        // fill the three required values; null also marks an optional attribute as absent for
        // build.
        super();
        mFileURL = null;
        mDoReplace = null;
        mIsMove = null;
        mInputPreset = null;
        mProductName = null;
        mSectionName = null;
        mAssignStartPage = null;
        mAssignEndPage = null;
        mStartPage = null;
        mNombleAssignLength = null;
        mNombleAssignStart = null;
    }

    /**
     * {@link #mFileURL}のゲッター
     * @return {@link #mFileURL}
     */
    public String getFileURL() {
        return mFileURL;
    }

    /**
     * {@link #mFileURL}のセッター
     */
    public void setFileURL(String fileURL) {
        mFileURL = fileURL;
    }

    /**
     * {@link #mDoReplace}のゲッター
     * @return {@link #mDoReplace}
     */
    public Boolean getDoReplace() {
        return mDoReplace;
    }

    /**
     * {@link #mDoReplace}のセッター
     */
    public void setDoReplace(Boolean doReplace) {
        // Passing null here makes isValid false, so build will then refuse to write the element.
        mDoReplace = doReplace;
    }

    /**
     * {@link #mIsMove}のゲッター
     * @return {@link #mIsMove}
     */
    public Boolean getIsMove() {
        return mIsMove;
    }

    /**
     * {@link #mIsMove}のセッター
     */
    public void setIsMove(Boolean isMove) {
        mIsMove = isMove;
    }

    /**
     * {@link #mInputPreset}のゲッター
     * @return {@link #mInputPreset}
     */
    public String getInputPreset() {
        return mInputPreset;
    }

    /**
     * {@link #mInputPreset}のセッター
     */
    public void setInputPreset(String inputPreset) {
        mInputPreset = inputPreset;
    }

    /**
     * {@link #mProductName}のゲッター
     * @return {@link #mProductName}
     */
    public String getProductName() {
        return mProductName;
    }

    /**
     * {@link #mProductName}のセッター
     */
    public void setProductName(String productName) {
        mProductName = productName;
    }

    /**
     * {@link #mSectionName}のゲッター
     * @return {@link #mSectionName}
     */
    public String getSectionName() {
        return mSectionName;
    }

    /**
     * {@link #mSectionName}のセッター
     */
    public void setSectionName(String sectionName) {
        mSectionName = sectionName;
    }

    /**
     * {@link #mAssignStartPage}のゲッター
     * @return {@link #mAssignStartPage}
     */
    public Integer getAssignStartPage() {
        return mAssignStartPage;
    }

    /**
     * {@link #mAssignStartPage}のセッター
     */
    public void setAssignStartPage(Integer assignStartPage) {
        mAssignStartPage = assignStartPage;
    }

    /**
     * {@link #mAssignEndPage}のゲッター
     * @return {@link #mAssignEndPage}
     */
    public Integer getAssignEndPage() {
        return mAssignEndPage;
    }

    /**
     * {@link #mAssignEndPage}のセッター
     */
    public void setAssignEndPage(Integer assignEndPage) {
        mAssignEndPage = assignEndPage;
    }

    /**
     * {@link #mStartPage}のゲッター
     * @return {@link #mStartPage}
     */
    public Integer getStartPage() {
        return mStartPage;
    }

    /**
     * {@link #mStartPage}のセッター
     */
    public void setStartPage(Integer startPage) {
        mStartPage = startPage;
    }

    /**
     * {@link #mNombleAssignLength}のゲッター
     * @return {@link #mNombleAssignLength}
     */
    public Integer getNombleAssignLength() {
        return mNombleAssignLength;
    }

    /**
     * {@link #mNombleAssignLength}のセッター
     */
    public void setNombleAssignLength(Integer length) {
        mNombleAssignLength = length;
    }

    /**
     * {@link #mNombleAssignStart}のゲッター
     * @return {@link #mNombleAssignStart}
     */
    public String getNombleAssignStart() {
        return mNombleAssignStart;
    }

    /**
     * {@link #mNombleAssignStart}のセッター
     */
    public void setNombleAssignStart(String noble) {
        mNombleAssignStart = noble;
    }

    @Override
    public boolean parse(KElement element) {
        // FileURL gets whatever GetAttribute yields, with no presence check, so an earlier URL is
        // replaced on every parse.
        setFileURL(element.GetAttribute(ATTRIBUTE_FILE_URL));
        String attStr = element.GetAttribute(ATTRIBUTE_DO_REPLACE);
        if (null != attStr) {
            // new Boolean(String) yields true only for "true" in any letter case, so "TRUE" gives
            // true while "yes" or "1" gives false; any non-null text still makes the field
            // non-null and so satisfies isValid.
            setDoReplace(new Boolean(attStr));
        }
        attStr = element.GetAttribute(ATTRIBUTE_IS_MOVE);
        if (null != attStr) {
            // Same conversion as DoReplace: any non-null text produces a Boolean, so IsMove
            // becomes set even when the text is not a boolean word.
            setIsMove(new Boolean(attStr));
        }
        // Optional attributes are read only when hasAttribute reports them; when absent, the field
        // is not touched and keeps the constructor's null or an earlier value.
        if (element.hasAttribute(ATTRIBUTE_INPUT_PRESET)) {
            attStr = element.GetAttribute(ATTRIBUTE_INPUT_PRESET);
            if (null != attStr) {
                setInputPreset(attStr);
            }
        }
        if (element.hasAttribute(ATTRIBUTE_PRODUCT_NAME)) {
            attStr = element.GetAttribute(ATTRIBUTE_PRODUCT_NAME);
            if (null != attStr) {
                setProductName(attStr);
            }
        }
        if (element.hasAttribute(ATTRIBUTE_SECTION_NAME)) {
            attStr = element.GetAttribute(ATTRIBUTE_SECTION_NAME);
            if (null != attStr) {
                setSectionName(attStr);
            }
        }
        if (element.hasAttribute(ATTRIBUTE_ASSIGN_START_PAGE)) {
            attStr = element.GetAttribute(ATTRIBUTE_ASSIGN_START_PAGE);
            if (null != attStr) {
                // new Integer turns "5" into 5 but throws NumberFormatException for text such as
                // "12a", and that exception leaves parse part way through with the earlier
                // attributes already stored.
                setAssignStartPage(new Integer(attStr));
            }
        }
        if (element.hasAttribute(ATTRIBUTE_ASSIGN_END_PAGE)) {
            attStr = element.GetAttribute(ATTRIBUTE_ASSIGN_END_PAGE);
            if (null != attStr) {
                // Same numeric conversion and exception behaviour as AssignStartPage; no check
                // ties the end page to the start page.
                setAssignEndPage(new Integer(attStr));
            }
        }
        if (element.hasAttribute(ATTRIBUTE_START_PAGE)) {
            attStr = element.GetAttribute(ATTRIBUTE_START_PAGE);
            if (null != attStr) {
                // StartPage follows the same rule: decimal text becomes an Integer, anything else
                // throws out of parse.
                setStartPage(new Integer(attStr));
            }
        }
        if (element.hasAttribute(ATTRIBUTE_NOMBLE_ASSIGN_START)) {
            attStr = element.GetAttribute(ATTRIBUTE_NOMBLE_ASSIGN_START);
            if (null != attStr) {
                // NombleAssignStart stays text, unlike NombleAssignLength, so no number check is
                // made on it.
                setNombleAssignStart(attStr);
            }
        }
        if (element.hasAttribute(ATTRIBUTE_NOMBLE_ASSIGN_LENGTH)) {
            attStr = element.GetAttribute(ATTRIBUTE_NOMBLE_ASSIGN_LENGTH);
            if (null != attStr) {
                // NombleAssignLength is numeric and, like the page attributes, throws
                // NumberFormatException out of parse for non-numeric text.
                setNombleAssignLength(new Integer(attStr));
            }
        }

        // Only the three required fields decide the result; optional attributes never make parse
        // return false.
        return isValid();
    }

    @Override
    public boolean build(KElement element) {
        // The validity check guards the toString calls below: without it, a null DoReplace or
        // IsMove would throw NullPointerException.
        if (!isValid()) {
            return false;
        }
        // The element is created with both the prefixed name and the namespace URI from
        // JMFUtility, and all attributes go on this new child rather than on the passed element.
        KElement appendedElement = element.AppendElement(JMFUtility.getScrNamespacePrefix()
                + ':' + ELEMENT_NAME, JMFUtility.getScrNamespaceURI());
        appendedElement.AppendAttribute(ATTRIBUTE_FILE_URL, getFileURL());
        // Boolean.toString writes "true" or "false", which new Boolean in parse reads back to the
        // same value.
        appendedElement.AppendAttribute(ATTRIBUTE_DO_REPLACE, getDoReplace().toString());
        appendedElement.AppendAttribute(ATTRIBUTE_IS_MOVE, getIsMove().toString());
        String inputPreset = getInputPreset();
        // Each optional attribute is written only when its field is non-null, so a value left null
        // by parse or a setter is omitted from the element.
        if (null != inputPreset) {
            appendedElement.AppendAttribute(ATTRIBUTE_INPUT_PRESET, inputPreset);
        }
        String productName = getProductName();
        if (null != productName) {
            appendedElement.AppendAttribute(ATTRIBUTE_PRODUCT_NAME, productName);
        }
        String sectionName = getSectionName();
        if (null != sectionName) {
            appendedElement.AppendAttribute(ATTRIBUTE_SECTION_NAME, sectionName);
        }
        Integer assignStartPage = getAssignStartPage();
        if (null != assignStartPage) {
            // Integers are written in decimal by toString, so 12 becomes "12", which new Integer
            // in parse turns back into 12.
            appendedElement.AppendAttribute(ATTRIBUTE_ASSIGN_START_PAGE, assignStartPage.toString());
        }
        Integer assignEndPage = getAssignEndPage();
        if (null != assignEndPage) {
            appendedElement.AppendAttribute(ATTRIBUTE_ASSIGN_END_PAGE, assignEndPage.toString());
        }
        Integer startPage = getStartPage();
        if (null != startPage) {
            appendedElement.AppendAttribute(ATTRIBUTE_START_PAGE, startPage.toString());
        }

        // NombleAssignStart is written before NombleAssignLength; this order has no effect on
        // parse, which looks each attribute up by name.
        String nombleAssignStart = getNombleAssignStart();
        if (null != nombleAssignStart) {
            appendedElement.AppendAttribute(ATTRIBUTE_NOMBLE_ASSIGN_START, nombleAssignStart);
        }
        Integer nombleAssignLength = getNombleAssignLength();
        if (null != nombleAssignLength) {
            appendedElement.AppendAttribute(ATTRIBUTE_NOMBLE_ASSIGN_LENGTH, nombleAssignLength.toString());
        }
        // True means the child was appended; optional attributes that were null are simply absent
        // from it.
        return true;
    }

    @Override
    public boolean isValid() {
        // Optional fields, the page numbers included, are not checked here, so no range or
        // ordering rule is enforced between AssignStartPage and AssignEndPage.
        return null != getFileURL() && null != getDoReplace() && null != getIsMove();
    }

    /**
     * 要素名を返します。
     */
    public static String getElementName() {
        // Returns the bare name, without the namespace prefix that build adds.
        return ELEMENT_NAME;
    }

}
