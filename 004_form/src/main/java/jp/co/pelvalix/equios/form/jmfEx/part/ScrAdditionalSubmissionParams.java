package jp.co.pelvalix.equios.form.jmfEx.part;

import jp.co.pelvalix.equios.form.jmfEx.common.JMFUtility;

import org.cip4.jdflib.core.KElement;

/**
 * AdditionalSubmissionParams要素を保持する
 */
public class ScrAdditionalSubmissionParams extends PartElement {
	/** 要素名定数定義 */
	private static final String ELEMENT_NAME = "AdditionalSubmissionParams";
	private static final String DEF_BLANK = "";

	/** 属性名定数定義 */
	private static final String ATTR_URL = "URL";

	/** URL */
	private String mURL;

	/**
	 * 要素名を返す
	 *
	 * @return String 要素名
	 */
	public static String getELementName(){
		return ELEMENT_NAME;
	}

	/**
	 * ＵＲＬを設定する
	 *
	 * @param inURL URL
	 */
	public void setURL(String inURL){
		this.mURL = inURL;
	}

	/**
	 * ＵＲＬを返す
	 *
	 * @return String URL
	 */
	public String getURL(){
		return this.mURL;
	}

	/**
	 * パース処理
	 *
	 * @param inRoot 管理XMLのRoot要素
	 *
	 * @return パース成否
	 */
	public boolean parse(KElement inRoot){
		//情報が設定されている場合は処理を行う。
		if(inRoot != null){
			if(inRoot.hasAttribute(ATTR_URL)){
				this.setURL(inRoot.getAttribute(ATTR_URL));
			}
		}

		return this.isValid();
	}

	/**
	 * 生成処理
	 *
	 * @param inRoot 生成XMLのRoot要素
	 *
	 * @return 生成成否
	 */
	public boolean build(KElement inRoot){
		//有効値判定
		if(!this.isValid()){
			return false;
		}

		//要素生成
		KElement wAdditionalSubmissionParams = inRoot.appendElement(JMFUtility.getScrNamespacePrefix() + ":" + ELEMENT_NAME, JMFUtility.getScrNamespaceURI());

		//URL
		wAdditionalSubmissionParams.appendAttribute(ATTR_URL, this.getURL(), null, null, false);

		return true;
	}

	/**
	 * 有効値判定処理
	 *
	 * @return 判定結果
	 */
	public boolean isValid(){
		//必須項目
		return ((this.mURL != null) && (!this.mURL.equals(DEF_BLANK)));
	}
}
