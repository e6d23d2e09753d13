package jp.co.pelvalix.egleg.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;

/**
 * Comment 要素(Name 属性と本文)
 */
public class Comment extends PartElement {

	private static final String ELEMENT_NAME = "Comment";
	private static final String ATTRIBUTE_NAME = "Name";

	private String mName;
	private String mText;

	/** @return 要素名 */
	public static String getElementName() {
		return ELEMENT_NAME;
	}

	/** @return Name の値: 表題 */
	public static String getNameValueTitle() {
		return "Title";
	}

	/** @return Name の値: 追加情報 */
	public static String getNameValueAdditional() {
		return "Additional";
	}

	/** @return Name の値: 説明 */
	public static String getNameValueDescription() {
		return "Description";
	}

	/** @return Name の値: 詳細 */
	public static String getNameValueDetail() {
		return "Detail";
	}

	/** @return Name の値: ボタン */
	public static String getNameValueButton() {
		return "Button";
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
	}

	public String getText() {
		return mText;
	}

	public void setText(String text) {
		mText = text;
	}

	/**
	 * @param element Comment 要素
	 * @return 解析できた場合true
	 */
	@Override
	public boolean parse(KElement element) {
		mName = element.HasAttribute(ATTRIBUTE_NAME) ? element.GetAttribute(ATTRIBUTE_NAME) : null;
		mText = element.GetText();
		return isValid();
	}

	/**
	 * @param parent 親要素(この下に Comment を加えます)
	 * @return 構築できた場合true
	 */
	@Override
	public boolean build(KElement parent) {
		if (!isValid()) {
			return false;
		}
		KElement element = parent.AppendElement(ELEMENT_NAME);
		if (null != mName) {
			element.SetAttribute(ATTRIBUTE_NAME, mName);
		}
		if (null != mText) {
			element.AppendText(mText);
		}
		return true;
	}

	/** @return 常にtrue(名前と本文は任意) */
	@Override
	public boolean isValid() {
		return true;
	}
}
