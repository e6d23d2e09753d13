/*
 * Takes the first DeviceInfo child that JMFUtility.parseDeviceInfoForSV turns into an object,
 * stores it with setDeviceInfo and returns the inherited isValid; a null or empty list, or no
 * parsable child, gives false.
 */
package jp.co.pelvalix.equios.form.jmfEx.part;

import jp.co.pelvalix.equios.form.jmfEx.common.JMFUtility;

import org.cip4.jdflib.core.KElement;
import org.cip4.jdflib.core.VElement;

/**
 * DeviceList要素(サービス用)
 */
public class SVDeviceList extends DeviceList {
	
	/**
	 * パース処理
	 * @param root KElement parseSubElementsで指定されたメッセージ要素
	 * @return true パース成功
	 * @return false パース失敗
	 */
	public boolean parse(KElement root) {
		//DeviceInfo要素取得
		VElement wDeviceInfoVector = root.getChildElementVector("DeviceInfo", null, null, true, 0, true);
		if (wDeviceInfoVector != null) {
			int wCount = wDeviceInfoVector.size();
			//要素数チェック
			if (wCount == 0) {
				return false;
			}
			
			//DeviceInfo要素チェック(先頭から順に最初にパースできたものを採用)
			DeviceInfo wDeviceInfo = null;
			// The null test in the condition stops at the first success; e.g. if child 0 fails and
			// child 1 parses, child 2 is never examined.
			for (int i = 0; i<wCount && wDeviceInfo == null ; i++) {
				wDeviceInfo = JMFUtility.parseDeviceInfoForSV(wDeviceInfoVector.get(i));
			}
			
			if (wDeviceInfo == null) {
				return false;
			}
			
			setDeviceInfo(wDeviceInfo);
			return isValid();
		}
		return false;
	}
}
