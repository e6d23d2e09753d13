/*
 * Collects entry elements into an ordered list and answers key lookups over them. During parsing
 * setChildNode turns each child named entry into a new Entry and appends it, so list order follows
 * document order; makeTextDocument writes the entries back in that order inside a map element. The
 * map has no attributes of its own, and the list is shared with callers through getNodeMode and
 * setNodeMode. clear empties every entry and then drops the list.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.manager.resource;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IImpositionDocumentSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.common.xml.XMLEntity;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;

import org.w3c.dom.Element;

public class Map extends XMLEntity
    implements ResourceEntryList {

    /**
     * <p>ノード定数定義：
     */
    public static final String NODE_MAP = "map";

    /**
     * Elements are cast to Entry in clear, makeTextDocument and searchKeyValue, and to
     * ResourceEntry in getResourceEntry.
     */
    private List mEntryList = new ArrayList();

    /**
     * コンストラクター。
     *
     */
    public Map() {
        super(NODE_MAP, null);
    }

    /* (non Javadoc)
     * @see jp.co.pelvalix.equios.eqimp.impdetail.common.xml.XMLEntity#clear()
     */
    @Override
    public void clear() {
        if(mEntryList != null){
            Entry obj = null;
            for (int i = 0; i < mEntryList.size(); i++) {
                obj = (Entry) mEntryList.get(i);
                obj.clear();
            }
            mEntryList.clear();
        }
        // After this the list is null; makeTextDocument checks for that, while setChildNode,
        // searchKeyValue and getResourceEntry use the list directly.
        mEntryList = null;
    }

    /**
     * <p>ノード取得：複数の明細情報
     *
     * @return List
     */
    public List getNodeMode(){
        // Returns the stored list itself, so changes made by the caller change this map.
        return mEntryList;
    }

    /**
     * <p>ノード編集：複数の明細情報
     *
     * @param entryList List
     */
    public void setNodeMode(List entryList){
        mEntryList = entryList;
    }

    /**
     * DOMノードの属性を設定します。
     *
     * @param aname String
     * @param avalue String
     */
    @Override
    public void setAttribute(String aname, String avalue){
    }

    /**
     * 子ノードを取得します。
     *
     * @param element Element
     * @return boolean
     * @throws ServiceException
     */
    @Override
    public boolean setChildNode(Element element) throws ServiceException{
        if (element.getNodeName().equals(Entry.NODE_ENTRY)) {
            Entry entry = new Entry();
            entry.init(element);
            mEntryList.add(entry);
            return true;
        } else {
            return false;
        }
    }

    /**
     * DOMノードの属性を取得します。
     *
     * @param attributeName String
     * @return String
     */
    @Override
    public String getAttribute(String attributeName){
        return null;
    }

    /**
     * エンティティをテキストに変換します。
     * @return テキストに変換された値
     * @throws ServiceException
     */
    @Override
    public String makeTextDocument() throws ServiceException{

        StringBuffer textDocument = new StringBuffer();
        textDocument.append("<").append(NODE_MAP);
        textDocument.append(">\n");

        if(mEntryList != null){
            Entry obj = null;
            for (int i = 0; i < mEntryList.size(); i++) {
                obj = (Entry) mEntryList.get(i);
                obj.makeTextDocument(textDocument);
            }
        }

        textDocument.append("</").append(NODE_MAP).append(">\n");

        return textDocument.toString();
    }

    /* (non Javadoc)
     * @see jp.co.pelvalix.equios.eqimp.impdetail.manager.resource.ResourceEntryList#searchKeyValue(java.lang.String)
     */
    public String searchKeyValue(String key) {
        if (key == null) {
            return null;
        }
        Entry obj = null;
        // Linear scan in list order where the first matching key wins, so with entries (a,1) then
        // (a,2) a lookup of a returns 1, and a missing key returns null.
        for (int i = 0; i < mEntryList.size(); i++) {
            obj = (Entry) mEntryList.get(i);
            if (key.equals(obj.getAttkey())) {
                return obj.getAttvalue();
            }
        }
        return null;
    }

    /* (non Javadoc)
     * @see jp.co.pelvalix.equios.eqimp.impdetail.manager.resource.ResourceEntryList#getResourceEntry()
     */
    public ResourceEntry[] getResourceEntry() {
        // The typed array is a new array in list order, and an empty list gives an empty array.
        return (ResourceEntry[])mEntryList.toArray(new ResourceEntry[0]);
    }

    /**
     * 何もしません。
     */
    @Override
    public void makeTextChildNode(IImpositionDocumentSaveVisitor iImpositionDocumentSaveVisitor) {
    }
}
