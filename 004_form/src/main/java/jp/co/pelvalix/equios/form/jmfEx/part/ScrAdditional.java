package jp.co.pelvalix.equios.form.jmfEx.part;

import jp.co.pelvalix.equios.form.jmfEx.common.JMFUtility;

import org.cip4.jdflib.core.KElement;

/**
 * Additional要素
 *
 */
public class ScrAdditional extends PartElement {
	//メッセージ
	private String mMessage;
	
	//定数
	private static final String ELEMENT_NAME = "Additional";
	private static final String ATTRIBUTE_MESSAGE = "Message";
	
	/**
	 * 要素名取得処理
	 * 
	 * @return 要素名
	 */
	public static String getElementName() {
		return ELEMENT_NAME;
	}
	
	/**
	 * 名前空間取得処理
	 * 
	 * @return 名前空間
	 */
	public static String getNamespaceURI() {
		return JMFUtility.getScrNamespaceURI();
	}
	
	/**
	 * パース処理
	 * 
	 * @param inRoot パース対象
	 * @return true:パース成功 false:パース失敗
	 */
	public boolean parse(KElement inRoot) {
		mMessage = inRoot.getAttribute(ATTRIBUTE_MESSAGE);
		
		return isValid();
	}
	
	/**
	 * 生成処理
	 * 
	 * @param inRoot 生成対象
	 * @return true:生成成功　false:生成失敗
	 */
	public boolean build(KElement inRoot){
		if(!(isValid())){
			return false;
		}
		
		//要素生成
		KElement wAdditional = inRoot.appendElement(JMFUtility.getScrNamespacePrefix() + ":" + ELEMENT_NAME, getNamespaceURI());
		
		wAdditional.appendAttribute(ATTRIBUTE_MESSAGE, mMessage, null, null, false);
		
		
		return true;
	}
	
	/**
	 * 有効値判定処理
	 * 
	 * @return true:チェックOK false:チェックNG
	 */
	public boolean isValid(){
		if(mMessage != null){
			return true;
		}
		return false;
	}
	
	public String getMessage() {
		return mMessage;
	}
	
	public void setMessage(String Message) {
		mMessage = Message;
	}
}
