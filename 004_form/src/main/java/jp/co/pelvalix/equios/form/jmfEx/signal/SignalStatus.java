/*
 * Base mapping for Status JMF signals, extended by the SV and JET variants. The constructor fixes
 * Family and Type. parse reads ID, optional refID, a required DeviceInfo, optional StatusQuParams
 * and an optional Notification. build appends a signal with ID, xsi:type, Type, refID, DeviceInfo
 * and any StatusQuParams. The protected fields are shared with subclasses, which override parse
 * and build but keep the constructor's Family and Type. Because isValid accepts anything, the real
 * gate is whether DeviceInfo parses or builds.
 */
package jp.co.pelvalix.equios.form.jmfEx.signal;

import jp.co.pelvalix.equios.form.jmfEx.common.JMFUtility;
import jp.co.pelvalix.equios.form.jmfEx.part.DPNotification;
import jp.co.pelvalix.equios.form.jmfEx.part.DeviceInfo;
import jp.co.pelvalix.equios.form.jmfEx.part.StatusQuParams;

import org.cip4.jdflib.core.KElement;
import org.cip4.jdflib.jmf.JDFJMF;
import org.cip4.jdflib.jmf.JDFMessage;
import org.cip4.jdflib.jmf.JDFSignal;

/**
 * Signal-Status
 */
public class SignalStatus extends Signal {
	// Const
	/** xsi:typeの値(SignalStatus) */
	protected static final String XSI_TYPE_STATUS = "SignalStatus";
	/** シグナル種別定数(Status) */
	protected static final String TYPE_STATUS = "Status";

	// Attribute
	/** refID */
	protected static final String ATTRIBUTE_REFID = "refID";

	// Property
	/** DeviceInfo */
	protected DeviceInfo mDeviceInfo;
	/** StatusQuParams(0,1) */
	protected StatusQuParams mStatusQuParams;
	/** refID */
	protected String mRefID;				//(0,1)
	/** Notification(0,1) */
	protected DPNotification mNotification;

	// コンストラクタ
	public SignalStatus() {
		super();
		// Family and Type are set here rather than in parse, so every instance, subclasses
		// included, carries them from creation.
		this.setFamily(JMFUtility.getFamilySignal());
		this.setType(TYPE_STATUS);
	}
	
	/**
	 * DeviceInfoを取得する
	 * 
	 * @return DeviceInfo
	 */
	public DeviceInfo getDeviceInfo() {
		return mDeviceInfo;
	}
	
	/**
	 * DeviceInfoを設定する
	 * 
	 * @param mDeviceInfo 設定するDeviceInfo
	 */
	public void setDeviceInfo(DeviceInfo mDeviceInfo) {
		this.mDeviceInfo = mDeviceInfo;
	}
	
	/**
	 * StatusQuParamsを取得する
	 * 
	 * @return StatusQuParams
	 */
	public StatusQuParams getStatusQuParams() {
		return mStatusQuParams;
	}

	/**
	 * Notificationを取得する
	 * 
	 * @return Notification
	 */
	public DPNotification getNotification() {
		return mNotification;
	}

	/**
	 * StatusQuParamsを設定する
	 * 
	 * @param mStatusQuParams 設定するStatusQuParams
	 */
	public void setStatusQuParams(StatusQuParams mStatusQuParams) {
		this.mStatusQuParams = mStatusQuParams;
	}
	
	/**
	 * RefID値を取得する
	 * 
	 * @return refID値
	 */
	public String getRefID() {
		return mRefID;
	}
	
	/**
	 * RefID値を設定する
	 * 
	 * @param refID refID値
	 */
	public void setRefID(String refID) {
		mRefID = refID;
	}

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
		this.setID(signal.getID());
		
		// RefID
		if (signal.hasAttribute(ATTRIBUTE_REFID)) {
			mRefID = signal.getAttribute(ATTRIBUTE_REFID);
		}

		// deviceInfo(1)
		KElement deviceInfo = signal.getElement("DeviceInfo");
		mDeviceInfo = new DeviceInfo();
		if (!mDeviceInfo.parse(deviceInfo)) {
			return false;
		}

		// StatusQuParams
		KElement statusQuParams = signal.getElement("StatusQuParams");
		if (statusQuParams != null) {
			mStatusQuParams = new StatusQuParams();
			if (!mStatusQuParams.parse(statusQuParams)) {
				return false;
			}
		}
		
		// Notification（解析結果は判定しない）
		KElement notification = signal.getElement(DPNotification.getElementName());
		if (notification != null) {
			mNotification = new DPNotification();
			// The parsed notification is kept even when its parse fails, and build never writes it
			// back out.
			mNotification.parse(notification);
		}
		
		return this.isValid();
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
			// ID and Type are written with the signal's own namespace URI read above.
			signal.setAttribute("ID", id, namespaceURI);
		}
		
		signal.setXSIType(XSI_TYPE_STATUS);

		// Type
		signal.setAttribute("Type", TYPE_STATUS, namespaceURI);

		// refID
		if (null != mRefID) {
			signal.appendAttribute(ATTRIBUTE_REFID, mRefID, null, null, false/* 上書きしない */);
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
	 * 各種妥当性チェックを行う
	 * 
	 * @return 成功時true
	 */
	@Override
	public boolean isValid() {
		// Always true, and subclasses such as SVSignalStatus inherit it, so their parse results
		// rest on the earlier steps alone.
		return true;
	}
}
