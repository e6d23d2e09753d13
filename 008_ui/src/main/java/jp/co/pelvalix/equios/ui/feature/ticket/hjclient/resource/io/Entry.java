/*
 * Holds the key and value attributes of one <entry> element. setAttribute takes them from parsed
 * attributes through toNormalString, and makeTextDocument writes them back as an opening and a
 * closing entry tag, passing each value through HJEntity.toXMLString. An entry takes no child
 * elements.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.hjclient.resource.io;

import jp.co.pelvalix.egl.hjapi.HJEntity;
import jp.co.pelvalix.egl.hjapi.ServiceImplException;

import org.w3c.dom.Element;

/**
 *
 * <entry>タグからの情報を保持する。
 *
 */
public class Entry extends HJEntity {

	/**
	 * entryを示す文字列
	 */
	public static final String NODE_ENTRY = "entry";

	// 属性値keyを示す文字列
	public static final String ATT_KEY = "key";

	// 属性値valueを示す文字列
	public static final String ATT_VALUE = "value";

	// key属性値
	private String mKey = "";

	// value属性値
	private String mValue = "";

    /**
     * コンストラクタ
     */
	public Entry() {
		super(NODE_ENTRY, null);
	}

	/**
     * オブジェクトのフィールドを初期化する
	 *
	 */
	public void clear() {
		// After clear both fields are null, so makeTextDocument then writes a bare <entry> tag
		// with no attributes.
		mKey = null;
		mValue = null;
	}

	/*
	 * key属性値取得
	 *
	 * @return key属性値を返す
	 */
	public String getAttkey() {
		return mKey;
	}

	/*
	 * value属性値取得
	 *
	 * @return value属性値を返す
	 */
	public String getAttvalue() {
		return mValue;
	}

	/*
	 * key属性値設定
	 *
	 * @param key key属性値
	 */
	public void setAttkey(String key) {
		mKey = key;
	}

	/*
	 * value属性値設定
	 *
	 * @param value value属性値
	 */
	public void setAttvalue(String value) {
		mValue = value;
	}

	/*
	 * 属性値格納
	 *
	 * @param name 属性値名
	 * @param value 属性値値
	 */
	public void setAttribute(String name, String value) {
		// name must not be null; any attribute other than key or value is ignored without error.
		if (name.equals(ATT_KEY)) {
			setAttkey(toNormalString(value));
		} else if (name.equals(ATT_VALUE)) {
			setAttvalue(toNormalString(value));
		}
	}

    /*
     * entry内部には子ノードは存在しない
     */
    public boolean setChildNode(Element ele){
        // Returning false for every child reports that an entry takes no children.
        return false;
    }

	/**
	 * XML形式のテキスト生成
	 *
	 * @return XMLコード
	 */
	public String makeTextDocument() throws ServiceImplException {
		StringBuffer strBuff = new StringBuffer();

		strBuff.append("<" + NODE_ENTRY);

		// Only null leaves an attribute out; the initial empty string is still written, as key="".
		if (mKey != null) {
			strBuff.append(" " + ATT_KEY + "=\"" + HJEntity.toXMLString(mKey)
					+ "\"");
		}
		if (mValue != null) {
			strBuff.append(" " + ATT_VALUE + "=\""
					+ HJEntity.toXMLString(mValue) + "\"");
		}
		strBuff.append(">" + "\n");

		strBuff.append("</" + NODE_ENTRY + ">" + "\n");

		return strBuff.toString();
	}

}
