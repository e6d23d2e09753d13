/*
 * Maps one DeviceErr element to three fields, ErrLevel, ErrCode and ErrMsg, and back again. parse
 * fills the fields from prefixed attributes of a KElement. build appends a new prefixed child that
 * carries them. Both methods finish or start with isValid, which only needs the level or the
 * message.
 */
package jp.co.pelvalix.equios.form.jmfEx.part;

import jp.co.pelvalix.equios.form.jmfEx.common.JMFUtility;

import org.cip4.jdflib.core.KElement;

/**
 * 共通のDeviceErr
 */
public class ScrDeviceErr extends PartElement {

	/** エレメント「DeviceErr」 */
	private static final String ELEMENT_NAME = "DeviceErr";
	/** 属性「ErrLevel」 */
	private static final String ATTRIBUTE_ERRLEVEL = "ErrLevel";
	/** 属性「ErrCode」 */
	private static final String ATTRIBUTE_ERRECODE = "ErrCode";
	/** 属性「ErrMsg」 */
	private static final String ATTRIBUTE_ERRMSG = "ErrMsg";

	/** ErrLevel (必須) */
	private String mScrErrLevel;
	/** ErrCode (必須) */
	private Integer mScrErrCode;
	/** ErrMsg (必須) */
	private String mScrErrMsg;

	/**
	 * 要素名を取得します。
	 * 
	 * @return 要素名
	 */
	public static String getElementName() {
		return ELEMENT_NAME;
	}

	/**
	 * ErrLevelを取得します。
	 * 
	 * @return ErrLevel
	 */
	public String getScrErrLevel() {
		return mScrErrLevel;
	}

	/**
	 * ErrLevelを設定します。
	 * 
	 * @param scrErrLevel
	 *            ErrLevel
	 */
	public void setScrErrLevel(String scrErrLevel) {
		this.mScrErrLevel = scrErrLevel;
	}

	/**
	 * ErrCodeを取得します。
	 * 
	 * @return ErrCode
	 */
	public int getScrErrCode() {
		// Null means no code was parsed or set, and that case is reported as -1 instead of
		// failing; after setScrErrCode(7) this returns 7.
		return mScrErrCode == null ? -1 : mScrErrCode.intValue();
	}

	/**
	 * ErrCodeを設定します。
	 * 
	 * @param scrErrCode
	 *            ErrCode
	 */
	public void setScrErrCode(int scrErrCode) {
		// The code is boxed so that null can mark it as unset, which parse and build both test.
		this.mScrErrCode = new Integer(scrErrCode);
	}

	/**
	 * ErrMsgを取得します。
	 * 
	 * @return ErrMsg
	 */
	public String getScrErrMsg() {
		return mScrErrMsg;
	}

	/**
	 * ErrMsgを設定します。<br>
	 * 
	 * @param scrErrMsg
	 *            ErrMsg
	 */
	public void setScrErrMsg(String scrErrMsg) {
		this.mScrErrMsg = scrErrMsg;
	}

	@Override
	public boolean parse(KElement formElement) {
		// Each attribute key is the prefix, then ":", then the local name, the same rule build
		// uses, so a parsed element builds back under the same keys.
		mScrErrLevel = formElement
				.getAttribute(JMFUtility.getScrNamespacePrefix() + ":"
						+ ATTRIBUTE_ERRLEVEL);
		// A missing ErrCode or a value that is not a decimal integer makes parse return false.
		try {
			mScrErrCode = new Integer(formElement.getAttribute(JMFUtility
					.getScrNamespacePrefix()
					+ ":" + ATTRIBUTE_ERRECODE));
		} catch (NumberFormatException e) {
			// Clearing the code keeps build refusing this object; ErrLevel is already assigned at
			// this point, and ErrMsg keeps any earlier value.
			mScrErrCode = null;
			return false;
		}
		mScrErrMsg = formElement.getAttribute(JMFUtility
				.getScrNamespacePrefix()
				+ ":" + ATTRIBUTE_ERRMSG);
		// A valid code alone does not make the element valid; if level and message are both null,
		// parse still returns false.
		return isValid();
	}

	@Override
	public boolean build(KElement jmfElement) {
		// The extra null check is needed because isValid ignores the code: an object with only a
		// message set passes isValid but is refused here until setScrErrCode is called.
		if (!isValid() || mScrErrCode == null)
			return false;

		// 要素の作成
		KElement deviceErr = jmfElement.appendElement(JMFUtility
				.getScrNamespacePrefix()
				+ ":" + ELEMENT_NAME);
		// 属性の作成
		deviceErr.appendAttribute(JMFUtility.getScrNamespacePrefix() + ":"
				+ ATTRIBUTE_ERRLEVEL, mScrErrLevel, null, null, false);
		// String.valueOf gives the decimal text of the Integer, e.g. 404 becomes "404", which
		// parse can read back.
		deviceErr.appendAttribute(JMFUtility.getScrNamespacePrefix() + ":"
				+ ATTRIBUTE_ERRECODE, String.valueOf(mScrErrCode), null, null,
				false);
		deviceErr.appendAttribute(JMFUtility.getScrNamespacePrefix() + ":"
				+ ATTRIBUTE_ERRMSG, mScrErrMsg, null, null, false);
		return true;
	}

	@Override
	public boolean isValid() {
		// Only one of the two strings has to be present: a level with a null message is valid, and
		// both null is not.
		if (mScrErrMsg == null && mScrErrLevel == null)
			return false;

		return true;
	}
}
