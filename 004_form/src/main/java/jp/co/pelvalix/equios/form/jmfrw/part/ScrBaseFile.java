/*
 * Holds one Path string and moves it between the object and a BaseFile part element. parse reads
 * the Path attribute into the field and reports isValid, which needs only a non-null path. build
 * writes a prefixed BaseFile child carrying that path, but only when the instance is valid.
 */
package jp.co.pelvalix.equios.form.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.part.PartElement;

/**
 * PDFの原本ファイルを表すパートエレメントです。
 */
public class ScrBaseFile extends PartElement {

    /**
     * 要素名
     */
    private static final String ELEMENT_NAME = "BaseFile";

    /**
     * 属性 Path
     */
    private static final String ATTRIBUTE_PATH = "Path";

    /**
     * PDFの原本ファイルのパス属性値。
     */
    private String mPath;

    /**
     * インスタンスを生成します。
     */
    public ScrBaseFile() {
        super();
        mPath = null;
    }

    /**
     * {@link #mPath}のゲッター
     * @return {@link #mPath}
     */
    public String getPath() {
        return mPath;
    }

    /**
     * {@link #mPath}のセッター
     */
    public void setPath(String path) {
        mPath = path;
    }

    @Override
    public boolean parse(KElement element) {
        setPath(element.GetAttribute(ATTRIBUTE_PATH));
        // Validity rests on the path alone, so any non-null value read here counts as a successful
        // parse.
        return isValid();
    }

    @Override
    public boolean build(KElement element) {
        if (!isValid()) {
            // Nothing is appended when invalid, so the caller's element is left unchanged and
            // false signals the missing path.
            return false;
        }
        element.AppendElement(JMFUtility.getScrNamespacePrefix() + ':'
                + ELEMENT_NAME).AppendAttribute(ATTRIBUTE_PATH, getPath());
        return true;
    }

    @Override
    public boolean isValid() {
        return null != getPath();
    }

    /**
     * 要素名を返します。
     */
    public static String getElementName() {
        return ELEMENT_NAME;
    }

}
