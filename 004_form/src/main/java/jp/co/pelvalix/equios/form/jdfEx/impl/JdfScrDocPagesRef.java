/*
 * Wraps one scr:DocPagesRef JDF element whose Part children name pages by FileName and PageNumber,
 * and whose rRef attribute is read and written directly. Parts can be added one per call, listed,
 * removed one at a time by file and page, or all cleared. Nothing checks for duplicates, so adding
 * the same pair twice gives two Parts.
 */
package jp.co.pelvalix.equios.form.jdfEx.impl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.xerces.dom.CoreDocumentImpl;
import org.cip4.jdflib.core.JDFElement;
import org.cip4.jdflib.core.KElement;
import org.cip4.jdflib.core.VElement;

public class JdfScrDocPagesRef {

    private JDFElement mJDFElement;

    /**
     * コンストラクタ
     * 
     * @param element JDF要素
     *            （scr:DocPagesRef）
     */
    public JdfScrDocPagesRef(JDFElement element) {
        mJDFElement = element;
    }

    /**
     * JDF要素の取得
     * 
     * @return JDF要素
     */
    public JDFElement getElement() {
        return mJDFElement;
    }

    /**
     * Part要素を追加する
     * 
     * @param fileName ファイル名
     * @param pageNumber ページ番号
     */
    public void addPartElement(String fileName, int pageNumber) {
        // Partを追加する
        JDFElement el = new JDFElement(
                (CoreDocumentImpl) this.getElement().getOwnerDocument(), "",
                "Part");
        // The Part is built in this element's owner document, which must be a Xerces
        // CoreDocumentImpl, and its attributes are set before it is copied in.
        el.setAttribute("FileName", fileName);
        el.setAttribute("PageNumber", String.valueOf(pageNumber));
        // copyElement places a copy under this element, so the local el is not the node that ends
        // up in the tree.
        this.getElement().copyElement(el, null);
    }

    /**
     * Part要素を取得する
     * 
     * @return Part要素
     */
    public JDFElement[] getPartElements() {
        List<JDFElement> ret = new ArrayList<>();
        VElement list = mJDFElement.getElementsByTagName_KElement("Part", "");
        // When no Part is found, the result is an empty array, never null.
        if (list != null) {
            for (Iterator<KElement> it = list.iterator(); it.hasNext();) {
                KElement o = it.next();
                ret.add((JDFElement) o);
            }
        }
        return ret.toArray(new JDFElement[0]);
    }

    /**
     * 指定したPart要素を削除する
     * 
     * @param fileName ファイル名
     * @param pageNumber ページ番号
     */
    public void removePartElement(String fileName, int pageNumber) {
        // Iterates over an array taken before any removal and stops after the first match, so only
        // one of several identical Parts is removed per call.
        for (JDFElement el : getPartElements()) {
            String tmpFileName = el.getAttribute("FileName");
            // A missing or non-numeric PageNumber stays -1, so such Parts match only a request for
            // page -1.
            int tmpPageNumber = -1;
            try {
                tmpPageNumber = Integer
                        .parseInt(el.getAttribute("PageNumber"));
            } catch (NumberFormatException e) {

            }

            if (tmpFileName != null && tmpFileName.equals(fileName)
                    && tmpPageNumber == pageNumber) {
                // find the page. remove it
                this.getElement().removeChild(el);
                break;
            }
        }
    }

    /**
     * Part要素を全て削除する
     */
    public void removeAllPartElement() {
        // Passing no attribute filter removes every Part child, whatever its attributes.
        this.getElement().removeChildren("Part", "", null);
    }

    /**
     * rRef属性が存在するか否か
     * 
     * @return 存在する場合はtrue。存在しない場合はfalse
     */
    public boolean hasAttrRRef() {
        return hasAttr("rRef");
    }

    /**
     * rRef属性の値を取得する
     * 
     * @return rRef属性の値
     */
    public String getAttrRRef() {
        return getAttr("rRef");
    }

    /**
     * rRef属性を設定する
     * 
     * @param rRef rRef属性の値
     */
    public void setAttrRRef(String rRef) {
        setAttr("rRef", rRef);
    }

    private boolean hasAttr(String attrName) {
        return mJDFElement.hasAttribute(attrName);
    }

    private String getAttr(String attrName) {
        // An absent rRef reads as null.
        if (!hasAttr(attrName))
            return null;
        return mJDFElement.getAttribute(attrName);
    }

    private int getAttrInt(String attrName) {
        int ret = -1;
        String value = this.getAttr(attrName);
        if (value != null) {
            try {
                ret = Integer.parseInt(value);
            } catch (NumberFormatException e) {

            }
        }
        return ret;
    }

    private void setAttr(String attrName, String attrValue) {
        mJDFElement.setAttribute(attrName, attrValue);
    }
}
