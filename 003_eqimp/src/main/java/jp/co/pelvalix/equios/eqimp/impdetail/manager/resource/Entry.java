/*
 * Holds one key/value pair that is read from and written back as an XML entry element with key and
 * value attributes. While a document is parsed, setAttribute stores each recognised attribute
 * after toNormalString; when saving, getAttribute returns the stored text through toXMLString and
 * makeTextDocument writes the element as text. key(), value() and value(String) expose the same
 * two fields through the ResourceEntry interface, and Map collects these entries and looks values
 * up by key.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.manager.resource;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IImpositionDocumentSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.common.xml.XMLEntity;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;

import org.w3c.dom.Element;

/**
 * <p>Title: エントリ</p>
 * <p>Description: エントリ</p>
 */
public class Entry extends XMLEntity implements ResourceEntry{

    /**
     * <p>ノード定数定義：
     */
        public static final String NODE_ENTRY = "entry";

        /**
         * <p>属性定数定義：キー
         */
        public static final String ATT_KEY = "key";
        /**
         * <p>属性定数定義：値
         */
        public static final String ATT_VALUE = "value";

        /**
         * Both fields start as empty strings and become null only after clear(), which
         * getAttribute checks for.
         */
        private String mKey = "";
        private String mValue = "";

        /**
         * コンストラクター。
         *
         */
        public Entry() {
                super( NODE_ENTRY, null );
        }

        /* (non Javadoc)
         * @see jp.co.pelvalix.equios.eqimp.impdetail.common.xml.XMLEntity#clear()
         */
        @Override
        public void clear() {
                // After this both attributes are null, so key() and value() return null and
                // getAttribute reports them as absent.
                mKey = null;
                mValue = null;
        }

        /**
         * <p>属性取得：キー
         *
         * @return String
         */
        public String getAttkey() {
                return this.mKey;
        }

        /**
         * <p>属性取得：値
         *
         * @return String
         */
        public String getAttvalue() {
                return this.mValue;
        }

        /**
         * <p>属性編集
         *
         * @param key String
         */
        public void setAttkey(String key) {
                this.mKey = key;
        }

        /**
         * <p>属性編集
         *
         * @param value String
         */
        public void setAttvalue(String value) {
                this.mValue = value;
        }

        /**
         * DOMノードの属性を設定します。
         *
         * @param aname String
         * @param avalue String
         */
        @Override
        public void setAttribute(String aname, String avalue) {
                // Attribute names other than key and value are ignored, so unknown attributes in
                // the file are dropped on load.
                if (aname.equals(ATT_KEY)) {
                        setAttkey(toNormalString(avalue));
                } else if (aname.equals(ATT_VALUE)) {
                        setAttvalue(toNormalString(avalue));
                }
        }

        /**
         * 子ノードを取得します（ダミーメソッド）。
         *
         * @param element Element
         * @return boolean
         */
        @Override
        public boolean setChildNode(Element element) {
                // Returning false tells the caller that no child element was taken, since an entry
                // has none.
                return false;
        }

        /**
         * DOMノードの属性を取得します。
         *
         * @param attributeName String
         * @return String
         */
        @Override
        public String getAttribute(String attributeName) {
                if(attributeName.equals(ATT_KEY)) {
                        // A null field returns null rather than being converted, and any other
                        // attribute name also returns null.
                        return mKey == null ? null : toXMLString(mKey);
            } else if (attributeName.equals(ATT_VALUE)) {
                        return mValue == null ? null : toXMLString(mValue);
                } else {
                        //コンバージョンエラー
                        return null;
                }
        }

        /**
         * エンティティをテキストに変換します。
         * @return テキストに変換された値
         * @throws ServiceException
         */
        @Override
        public String makeTextDocument() throws ServiceException{
                StringBuffer textDocument = new StringBuffer();
                textDocument.append("<").append(NODE_ENTRY);
                // Attributes are appended key first, then value, through the inherited
                // two-argument makeTextDocument, before the element is closed.
                makeTextDocument(textDocument, ATT_KEY);
                makeTextDocument(textDocument, ATT_VALUE);
                // With no children the element is written as an empty open/close pair, for example
                // <entry ...> on one line and </entry> on the next.
                textDocument.append(">\n");
                textDocument.append("</").append(NODE_ENTRY).append(">\n");
                return textDocument.toString();
        }

        /* (non Javadoc)
         * @see jp.co.pelvalix.equios.eqimp.impdetail.manager.resource.ResourceEntry#key()
         */
        public String key() {
                return getAttkey();
        }

        /* (non Javadoc)
         * @see jp.co.pelvalix.equios.eqimp.impdetail.manager.resource.ResourceEntry#value()
         */
        public String value() {
                return getAttvalue();
        }

        /* (non Javadoc)
         * @see jp.co.pelvalix.equios.eqimp.impdetail.manager.resource.ResourceEntry#value(java.lang.String)
         */
        public void value(String value) {
                // Unlike setAttribute, this stores the text as given, without toNormalString.
                setAttvalue(value);
        }

        /**
         * 子ノードを持たないため何もしません。
         */
        @Override
        public void makeTextChildNode(IImpositionDocumentSaveVisitor iImpositionDocumentSaveVisitor) {
        }
}
