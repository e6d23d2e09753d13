package jp.co.pelvalix.equios.form.jmfEx.part;

import org.cip4.jdflib.core.KElement;

/**
 * Subscription 要素(サービス用)
 */
public class SVSubscription extends Subscription {

	/**
	 * 生成処理
	 * @param root KElement
	 * @return true 生成成功
	 * @return false 生成失敗
	 */
	public boolean build(KElement root) {
		if (!(isValid())) {
			return false;
		}
		
		KElement wSubscription = root.appendElement("Subscription");
		wSubscription.appendAttribute("URL", getURL(), null, null, false);
		
		//JobControlURLは設定されている場合のみ
		if (null != getJobControlURL()) {
			wSubscription.appendAttribute("scr:JobControlURL", getJobControlURL(), null, null, false);
		}
		
		return true;
	}
}
