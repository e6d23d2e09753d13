/*
 * Variant of the status signal that keeps only the first DeviceInfo a utility can convert for this
 * format, and can stamp an xsi:type attribute when building. parse fills ID, refID and that device
 * info; unlike the parent it reads neither StatusQuParams nor Notification. build writes ID, Type,
 * refID, the optional xsi:type, the device info and any StatusQuParams into a new signal appended
 * to the given JMF.
 */
package jp.co.pelvalix.equios.form.jmfEx.signal;

import jp.co.pelvalix.equios.form.jmfEx.common.JMFUtility;
import jp.co.pelvalix.equios.form.jmfEx.part.DeviceInfo;

import org.cip4.jdflib.jmf.JDFDeviceInfo;
import org.cip4.jdflib.jmf.JDFJMF;
import org.cip4.jdflib.jmf.JDFMessage;
import org.cip4.jdflib.jmf.JDFSignal;

/**
 * SV-Signal-Status
 */
public class SVSignalStatus extends SignalStatus {
	// Attribute
	/** xsi:type */
	protected static final String ATTRIBUTE_XSI_TYPE = "xsi:type";

	// Property
	/** xsi:type */
	private boolean hasXSIType;

	// Const
	/** xsi:type定数 */
	private static final String XSI_TYPE_SIGNALSTATUS = "SignalStatus";
	
	/**
	 * JDFMessageから解析を行う
	 * 
	 * @param msg 解析元JDFMessage
	 * @return 解析結果 true:成功, false:失敗
	 */
	@Override
	public boolean parse(JDFMessage msg) {
		JDFSignal signal = (JDFSignal)msg;

		// ID
		setID(signal.getID());

		// refID
		if (signal.hasAttribute(ATTRIBUTE_REFID)) {
			mRefID = signal.getAttribute(ATTRIBUTE_REFID);
		}

		// deviceinfo
		mDeviceInfo = buildDeviceInfo(signal);
		// A null result means the signal had no DeviceInfo the utility could convert, which fails
		// the parse.
		if (null == mDeviceInfo) {
			return false;
		}

		return this.isValid();
	}
	
	/**
	 * SV向けのDeviceInfoに変換
	 */
	public DeviceInfo buildDeviceInfo(JDFSignal signal) {
		DeviceInfo svDeviceInfo = null;
		// Walks DeviceInfo children by index until the library returns null, and the first one the
		// utility converts wins. With three children where only the second converts, the second is
		// used and the third is never looked at. Returns null when none convert or none exist.
		for (int i = 0; ; i++) {
			JDFDeviceInfo jdfDeviceInfo = signal.getDeviceInfo(i);
			if (jdfDeviceInfo == null) {
				break;
			}
			svDeviceInfo = JMFUtility.parseDeviceInfoForSV(jdfDeviceInfo);
			if (svDeviceInfo != null) {
				break;
			}
		}
		return svDeviceInfo;
	}

	/**
	 * JDFMessageの生成を行う
	 * 
	 * @param jdfJmf ビルド先ノード
	 * @return 成功時true
	 */
	@Override
	public boolean build(JDFJMF jdfJmf) {
		if (!this.isValid()) {
			return false;
		}
		// Signal生成
		JDFSignal signal = jdfJmf.appendSignal();
		signal.init();
		String namespaceURI = signal.getNamespaceURI();
		
		// ID
		String id = this.getID();
		if (null != id) {
			signal.setAttribute("ID", id, namespaceURI);
		}
		// Type
		signal.setAttribute("Type", TYPE_STATUS, namespaceURI);
		
		// refID
		if (null != mRefID) {
			signal.appendAttribute(ATTRIBUTE_REFID, mRefID, null, null, false/* 上書きしない */);
		}
		
		// xsi:type
		if (hasXSIType) {
			// hasXSIType defaults to false, so the attribute is written only after
			// setHasXSIType(true).
			signal.setAttribute(ATTRIBUTE_XSI_TYPE, XSI_TYPE_SIGNALSTATUS);
		}
		
		// DeviceInfo
		if (!mDeviceInfo.build(signal)) {
			return false;
		}

		// StatusQuParams (0,1)
		if ((null != mStatusQuParams) && (!mStatusQuParams.build(signal))) {
			return false;
		}
		
		return true;
	}

	/**
	 * xsi:typeを取得する
	 * 
	 * @return xsi:type true:あり, false:なし
	 */
	public boolean isHasXSIType() {
		return hasXSIType;
	}

	/**
	 * xsi:typeを設定する
	 * 
	 * @param hasXSIType xsi:type　true:あり, false:なし
	 */
	public void setHasXSIType(boolean hasXSIType) {
		this.hasXSIType = hasXSIType;
	}
}
