/*
 * Wraps one scr:DocPages JDF element and treats it as a three-level tree. The wrapped element
 * holds scr:DocPages children tagged with FileName, each of those holds scr:DocPages children
 * tagged with PageNumber, and those carry PageSize, PageRotate and ColorEntry children. Lookups
 * match file children by name, then page children by number. addPageInfo creates either level when
 * it is absent, writes the page data and refreshes the file's NPage. Child wrappers are built anew
 * on each call and hold nothing beyond their element, so every change goes straight into the DOM.
 */
package jp.co.pelvalix.equios.form.jdfEx.impl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.xerces.dom.CoreDocumentImpl;
import org.cip4.jdflib.core.JDFElement;
import org.cip4.jdflib.core.KElement;
import org.cip4.jdflib.core.VElement;

public class JdfScrDocPages {

    /**
     * The only state; every read and write goes directly to this element.
     */
    private JDFElement mJDFElement;

    /**
     * コンストラクタ
     * 
     * @param element JDF要素
     *            （scr:DocPages）
     */
    public JdfScrDocPages(JDFElement element) {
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
     * 特定のファイル、ページのページ属性(カラーバー情報)を取得する
     * 
     * @param fileName ファイル名
     * @param pageNumber ページ番号
     * @return ページ属性(カラーバー情報)
     */
    public KElement[] getColorEntry(String fileName, int pageNumber) {
        // Every file child with this name is searched in order, and the first page child with a
        // matching number wins. The result is null when no page matches, unlike the empty array
        // returned when the page exists but has no ColorEntry.
        for (JdfScrDocPages fileEl : this.getChildScrDocPages()) {
            if (!fileEl.hasAttrFileName())
                continue;
            if (!fileEl.getAttrFileName().equals(fileName))
                continue;

            for (JdfScrDocPages pageEl : fileEl.getChildScrDocPages()) {
                if (!pageEl.hasAttrPageNumber())
                    continue;
                // A non-numeric PageNumber reads as -1 through getAttrInt, so a request for page
                // -1 can match it.
                if (pageEl.getAttrPageNumber() != pageNumber)
                    continue;
                return pageEl.getColorEntry();
            }
        }
        return null;
    }

    /**
     * 特定のファイル、ページのページサイズを取得する
     * 
     * @param fileName ファイル名
     * @param pageNumber ページ番号
     * @return ページサイズ
     */
    public String getPageSize(String fileName, int pageNumber) {
        // Same search as getColorEntry(String, int). It returns null both when no page matches and
        // when the matched page has no PageSize.
        for (JdfScrDocPages fileEl : this.getChildScrDocPages()) {
            if (!fileEl.hasAttrFileName())
                continue;
            if (!fileEl.getAttrFileName().equals(fileName))
                continue;

            for (JdfScrDocPages pageEl : fileEl.getChildScrDocPages()) {
                if (!pageEl.hasAttrPageNumber())
                    continue;
                if (pageEl.getAttrPageNumber() != pageNumber)
                    continue;
                return pageEl.getAttrPageSize();
            }
        }
        return null;
    }

    /**
     * ページ情報を追加する
     * 
     * @param fileName ファイル名
     * @param pageNumber ページ番号
     * @param pageSize ページサイズ
     * @param pageRotate ページ回転角度
     * @param colorBarInfo カラーバー情報
     */
    public void addPageInfo(String fileName, int pageNumber, String pageSize,
            int pageRotate, String[] colorBarInfo) {
        // 追加先のfileEl要素を取得する
        JdfScrDocPages fileEl = null;
        // Unlike the lookups, this takes only the first file child with the name, so pages are
        // added there even if a later child has the same name.
        for (JdfScrDocPages el : this.getChildScrDocPages()) {
            if (!el.hasAttrFileName())
                continue;
            if (el.getAttrFileName().equals(fileName)) {
                fileEl = el;
                break;
            }
        }
        if (fileEl == null) {
            // The owner document must be a Xerces CoreDocumentImpl for this cast. The element is
            // appended before its FileName is set, which works because the wrapper keeps the same
            // element reference.
            JDFElement el = new JDFElement(
                    (CoreDocumentImpl) this.getElement().getOwnerDocument(),
                    "", "scr:DocPages");
            this.getElement().appendChild(el);
            fileEl = new JdfScrDocPages(el);
            fileEl.setAttrFileName(fileName);
        }

        // ページ要素を取得する
        JdfScrDocPages pageEl = null;
        for (JdfScrDocPages el : fileEl.getChildScrDocPages()) {
            if (!el.hasAttrPageNumber())
                continue;
            // An existing page is reused and overwritten, so calling twice for the same file and
            // page updates it in place instead of adding a duplicate.
            if (el.getAttrPageNumber() == pageNumber) {
                pageEl = el;
                break;
            }
        }
        if (pageEl == null) {
            JDFElement el = new JDFElement(
                    (CoreDocumentImpl) this.getElement().getOwnerDocument(),
                    "", "scr:DocPages");
            fileEl.getElement().appendChild(el);
            pageEl = new JdfScrDocPages(el);
            pageEl.setAttrPageNumber(pageNumber);
        }

        // ページ要素に対して情報を設定する
        pageEl.setAttrPageSize(pageSize);
        // PageRotate is stored as its decimal string. colorBarInfo must not be null, because
        // setColorEntry iterates over it.
        pageEl.setAttrPageRotate(pageRotate);
        pageEl.setColorEntry(colorBarInfo);

        // NPageを更新する
        fileEl.setAttrNPage(fileEl.getChildScrDocPages().length);
    }

    /**
     * scr:DocPages要素に指定しているファイル名の一覧を取得する
     * 
     * @return scr:DocPages要素に指定しているファイル名の一覧
     */
    public String[] getFileNames() {
        List<String> ret = new ArrayList<>();
        String preValue = null;
        // Direct file children only, in document order; a name shared by two children appears
        // twice.
        for (JdfScrDocPages docPages : this.getChildScrDocPages()) {
            if (docPages.hasAttrFileName()) {
                ret.add(docPages.getAttrFileName());
            }
        }

        return ret.toArray(new String[0]);
    }

    /**
     * scr:DocPages要素内にある、特定のファイルのページ番号一覧を取得する
     * 
     * @param fileName ファイル名
     * @return 特定のファイルのページ番号一覧
     */
    public Integer[] getPageNumbers(String fileName) {
        List<Integer> ret = new ArrayList<>();

        JdfScrDocPages fileEl = null;
        // Uses the first file child with the name. An unknown name gives an empty array, not null.
        for (JdfScrDocPages el : this.getChildScrDocPages()) {
            if (el.hasAttrFileName() && el.getAttrFileName().equals(fileName)) {
                fileEl = el;
                break;
            }
        }
        if (fileEl == null) {
            return ret.toArray(new Integer[0]);
        }

        for (JdfScrDocPages docPages : fileEl.getChildScrDocPages()) {
            if (!docPages.hasAttrPageNumber())
                continue;
            // A non-numeric PageNumber appears here as -1.
            ret.add(docPages.getAttrPageNumber());
        }

        return ret.toArray(new Integer[0]);
    }

    /**
     * 子のscr:DocPages要素群を取得する
     * 
     * @return 子のscr:DocPages要素群
     */
    public JdfScrDocPages[] getChildScrDocPages() {
        List<JdfScrDocPages> ret = new ArrayList<>();
        // Only direct children whose node name is exactly "scr:DocPages", prefix included. Each
        // call builds new wrappers over the same elements.
        for (KElement childElement : mJDFElement.getChildElementArray()) {
            if (childElement.getNodeName().equals("scr:DocPages")) {
                ret.add(new JdfScrDocPages((JDFElement) childElement));
            }
        }
        return ret.toArray(new JdfScrDocPages[0]);
    }

    /**
     * 子のColorEntry要素群を取得する
     * 
     * @return 子のColorEntry要素群
     */
    public JDFElement[] getColorEntry() {
        List<JDFElement> ret = new ArrayList<>();
        VElement list = mJDFElement.getElementsByTagName_KElement("ColorEntry",
                "");
        // With no ColorEntry found, the result is an empty array, never null.
        if (list != null) {
            for (Iterator<KElement> it = list.iterator(); it.hasNext();) {
                KElement o = it.next();
                ret.add((JDFElement) o);
            }
        }
        return ret.toArray(new JDFElement[0]);
    }

    /**
     * ColorEntry要素を設定する
     * 
     * @param colorBarInfo カラーバー情報
     */
    public void setColorEntry(String[] colorBarInfo) {
        // 既存のColorEntryを全て削除する
        for (JDFElement el : this.getColorEntry()) {
            // Old entries are removed first, so repeated calls replace the colours instead of
            // appending to them.
            this.getElement().removeChild(el);

        }
        // Adds one ColorEntry per name, in array order, each with the name as its ColorName. An
        // empty array leaves the page with none.
        for (String colorName : colorBarInfo) {
            JDFElement el = new JDFElement(
                    (CoreDocumentImpl) this.getElement().getOwnerDocument(),
                    "", "ColorEntry");
            this.getElement().appendChild(el);
            el.setAttribute("ColorName", colorName);
        }
    }

    /**
     * ID属性が存在するか否か
     * 
     * @return 存在する場合はtrue。存在しない場合はfalse
     */
    public boolean hasAttrID() {
        return hasAttr("ID");
    }

    /**
     * ID属性の値を取得する
     * 
     * @return ID属性の値
     */
    public String getAttrID() {
        return getAttr("ID");
    }

    /**
     * ID属性を設定する
     * 
     * @param id ID属性の値
     */
    public void setAttrID(String id) {
        setAttr("ID", id);
    }

    /**
     * PartIDKeys属性が存在するか否か
     * 
     * @return 存在する場合はtrue。存在しない場合はfalse
     */
    public boolean hasAttrPartIDKeys() {
        return hasAttr("PartIDKeys");
    }

    /**
     * PartIDKeys属性の値を取得する
     * 
     * @return PartIDKeys属性の値
     */
    public String getAttrPartIDKeys() {
        return getAttr("PartIDKeys");
    }

    /**
     * PartIDKeys属性を設定する
     * 
     * @param partIDKeys PartIDKeys属性の値
     */
    public void setAttrPartIDKeys(String partIDKeys) {
        setAttr("PartIDKeys", partIDKeys);
    }

    /**
     * FileName属性が存在するか否か
     * 
     * @return 存在する場合はtrue。存在しない場合はfalse
     */
    public boolean hasAttrFileName() {
        return hasAttr("FileName");
    }

    /**
     * FileName属性の値を取得する
     * 
     * @return FileName属性の値
     */
    public String getAttrFileName() {
        return getAttr("FileName");
    }

    /**
     * FileName属性を設定する
     * 
     * @param fileName FileName属性の値
     */
    public void setAttrFileName(String fileName) {
        setAttr("FileName", fileName);
    }

    /**
     * NPage属性が存在するか否か
     * 
     * @return 存在する場合はtrue。存在しない場合はfalse
     */
    public boolean hasAttrNPage() {
        return hasAttr("NPage");
    }

    /**
     * NPage属性の値を取得する
     * 
     * @return NPage属性の値
     */
    public int getAttrNPage() {
        return getAttrInt("NPage");
    }

    /**
     * NPage属性を設定する
     * 
     * @param nPage NPage属性の値
     */
    public void setAttrNPage(int nPage) {
        setAttr("NPage", String.valueOf(nPage));
    }

    /**
     * PageNumber属性が存在するか否か
     * 
     * @return 存在する場合はtrue。存在しない場合はfalse
     */
    public boolean hasAttrPageNumber() {
        return hasAttr("PageNumber");
    }

    /**
     * PageNumber属性の値を取得する
     * 
     * @return PageNumber属性の値
     */
    public int getAttrPageNumber() {
        return getAttrInt("PageNumber");
    }

    /**
     * PageNumber属性を設定する
     * 
     * @param pageNumber PageNumber属性の値
     */
    public void setAttrPageNumber(int pageNumber) {
        setAttr("PageNumber", String.valueOf(pageNumber));
    }

    /**
     * PageSize属性が存在するか否か
     * 
     * @return 存在する場合はtrue。存在しない場合はfalse
     */
    public boolean hasAttrPageSize() {
        return hasAttr("PageSize");
    }

    /**
     * PageSize属性の値を取得する
     * 
     * @return PageSize属性の値
     */
    public String getAttrPageSize() {
        return getAttr("PageSize");
    }

    /**
     * PageSize属性を設定する
     * 
     * @param pageSize PageSize属性の値
     */
    public void setAttrPageSize(String pageSize) {
        setAttr("PageSize", pageSize);
    }

    /**
     * PageRotate属性が存在するか否か
     * 
     * @return 存在する場合はtrue。存在しない場合はfalse
     */
    public boolean hasAttrPageRotate() {
        return hasAttr("PageRotate");
    }

    /**
     * PageRotate属性の値を取得する
     * 
     * @return PageRotate属性の値
     */
    public int getAttrPageRoate() {
        return getAttrInt("PageRotate");
    }

    /**
     * PageRotate属性を設定する
     * 
     * @param pageRotate PageRotate属性の値
     */
    public void setAttrPageRotate(int pageRotate) {
        setAttr("PageRotate", String.valueOf(pageRotate));
    }

    private boolean hasAttr(String attrName) {
        return mJDFElement.hasAttribute(attrName);
    }

    private String getAttr(String attrName) {
        // Checks presence first, so an absent attribute reads as null rather than whatever
        // getAttribute returns for it.
        if (!hasAttr(attrName))
            return null;
        return mJDFElement.getAttribute(attrName);
    }

    private int getAttrInt(String attrName) {
        // -1 stands for both absent and non-numeric; for example, PageNumber="abc" and no
        // PageNumber at all both give -1.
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
        // Overwrites any value already present.
        mJDFElement.setAttribute(attrName, attrValue);
    }
}
