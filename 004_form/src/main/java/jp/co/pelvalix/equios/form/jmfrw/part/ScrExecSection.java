/*
 * Holds four text attributes of an execution section, ID, Name, Type and Range, and copies them
 * between its fields and a scr:ExecSection element. ScrExecPrintParams finds this child through
 * getElementName() when parsing and calls build to nest it under its own element. Because isValid
 * always returns true, parse and build here never report failure themselves.
 */
package jp.co.pelvalix.equios.form.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;

import jp.co.pelvalix.egleg.jmfrw.part.PartElement;

/**
 * 実行セクションの情報を表すクラスです。
 *
 */
public class ScrExecSection extends PartElement {

    /**
     * 要素名
     */
    private static final String ELEMENT_NAME = "scr:ExecSection";

    /**
     * 属性名 ID
     * 実行セクションIDの属性キー
     */
    private static final String ATTRIBUTE_ID = "ID";

    /**
     * 属性名 Name
     * 名称属性キー
     */
    private static final String ATTRIBUTE_NAME = "Name";

    /**
     * 属性名 Type
     * 実行セクションタイプの属性キー
     */
    private static final String ATTRIBUTE_TYPE = "Type";

    /**
     * 属性名 Range
     * 範囲の属性キー
     */
    private static final String ATTRIBUTE_RANGE = "Range";

    /**
     * 実行セクションID属性値。
     */
    private String mID;

    /**
     * 名称属性値。
     */
    private String mName;

    /**
     * 実行セクションタイプ属性値。
     */
    private String mType;

    /**
     * 範囲属性値。
     */
    private String mRange;

    /**
     * {@link #mID}のゲッター
     * @return {@link #mID}
     */
    public String getID() {
        return mID;
    }

    /**
     * {@link #mID}のセッター
     */
    public void setID(String id) {
        mID = id;
    }

    /**
     * {@link #mName}のゲッター
     * @return {@link #mName}
     */
    public String getName() {
        return mName;
    }

    /**
     * {@link #mName}のセッター
     */
    public void setName(String name) {
        mName = name;
    }

    /**
     * {@link #mType}のゲッター
     * @return {@link #mType}
     */
    public String getType() {
        return mType;
    }

    /**
     * {@link #mType}のセッター
     */
    public void setType(String type) {
        mType = type;
    }

    /**
     * {@link #mRange}のゲッター
     * @return {@link #mRange}
     */
    public String getRange() {
        return mRange;
    }

    /**
     * {@link #mRange}のセッター
     */
    public void setRange(String range) {
        mRange = range;
    }

    /**
     * インスタンスを生成します。
     */
    public ScrExecSection() {
        super();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean parse(KElement element) {
        // Each attribute is assigned directly, so every parse replaces all four fields with
        // whatever GetAttribute returns.
        mID = element.GetAttribute(ATTRIBUTE_ID);
        mName = element.GetAttribute(ATTRIBUTE_NAME);
        mType = element.GetAttribute(ATTRIBUTE_TYPE);
        mRange = element.GetAttribute(ATTRIBUTE_RANGE);
        // Always true, because isValid places no requirement on the four fields.
        return isValid();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean build(KElement element) {
        if (!isValid()) {
            return false;
        }
        // The element name already carries the scr prefix, so no namespace URI from JMFUtility is
        // passed here, unlike the parts that build their name from JMFUtility.
        KElement byNewlyCreatedElement = element.AppendElement(ScrExecSection.getElementName());

        // パートエレメント設定
        byNewlyCreatedElement.AppendAttribute(ATTRIBUTE_ID, mID);
        byNewlyCreatedElement.AppendAttribute(ATTRIBUTE_NAME, mName);
        byNewlyCreatedElement.AppendAttribute(ATTRIBUTE_TYPE, mType);
        byNewlyCreatedElement.AppendAttribute(ATTRIBUTE_RANGE, mRange);
        // All four attributes go to AppendAttribute without null checks, because nothing filters
        // them before this point.
        return true;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    /**
     * 要素名を返します。
     */
    public static String getElementName() {
        // ScrExecPrintParams passes this prefixed name to GetChildByTagName, so changing it
        // changes which child that class finds.
        return ELEMENT_NAME;
    }
}
