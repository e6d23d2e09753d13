/*
 * Converts a KnownDevices JMF response in both directions, carrying a device list, a sender list
 * in the scr namespace, two plain attributes and a notification. parse copies the header and the
 * scr:CtrlVersion and Time attributes, then parses each optional child through its own part class.
 * build checks isValid, appends a Response element to the JMF, and writes the header and any
 * non-empty attributes. It then lets each part that is set append itself. Both directions stop
 * with false at the first part that fails, and RefID is the only required value.
 */
package jp.co.pelvalix.equios.form.jmfEx.response;

import jp.co.pelvalix.equios.form.jmfEx.common.JMFUtility;
import jp.co.pelvalix.equios.form.jmfEx.part.DeviceList;
import jp.co.pelvalix.equios.form.jmfEx.part.Notification;
import jp.co.pelvalix.equios.form.jmfEx.part.ScrSenderList;

import org.cip4.jdflib.core.KElement;
import org.cip4.jdflib.jmf.JDFJMF;
import org.cip4.jdflib.jmf.JDFMessage;
import org.cip4.jdflib.jmf.JDFResponse;
import org.cip4.jdflib.resource.JDFDeviceList;
import org.cip4.jdflib.resource.JDFNotification;

public class ResponseKnownDevices extends Response {

    /**
     * type
     */
    private static final String TYPE_KNOWN_DEVICES = "KnownDevices";

    /**
     * xsi:type
     */
    private static final String XSI_TYPE_KNOWN_DEVICES = "ResponseKnownDevices";

    /**
     * scr:CtrlVersion
     */
    protected static final String ATTR_SCR_CTRLVERSION = "scr:CtrlVersion";

    /**
     * Time
     */
    protected static final String ATTR_TIME = "Time";

    /**
     * DeviceList
     */
    private DeviceList mDeviceList;

    /**
     * ScrSenderList
     */
    private ScrSenderList mScrSenderList;

    /**
     * scr:CtrlVersion
     */
    private String mScrCtrlVersion;

    /**
     * Time
     */
    private String mTime;

    /**
     * Notification
     */
    private Notification mNotification;

    public ResponseKnownDevices() {
        super();
        setFamily(JMFUtility.getFamilyResponse());
        setType(TYPE_KNOWN_DEVICES);
    }

    // Getter,Setter
    public DeviceList getDeviceList() {
        return mDeviceList;
    }

    public void setDeviceList(DeviceList deviceList) {
        this.mDeviceList = deviceList;
    }

    public ScrSenderList getScrSenderList() {
        return mScrSenderList;
    }

    public void setScrSenderList(ScrSenderList scrSenderList) {
        this.mScrSenderList = scrSenderList;
    }

    public String getScrCtrlVersion() {
        return mScrCtrlVersion;
    }

    public void setScrCtrlVersion(String scrCtrlVersion) {
        this.mScrCtrlVersion = scrCtrlVersion;
    }

    public String getTime() {
        return mTime;
    }

    public void setTime(String time) {
        this.mTime = time;
    }

    public Notification getNotification() {
        return mNotification;
    }

    public void setNotification(Notification mNotification) {
        this.mNotification = mNotification;
    }

    public boolean parse(JDFMessage parsee) {
        JDFResponse parseBreweries = (JDFResponse)parsee;
        setID(parseBreweries.getID());
        setRefID(parseBreweries.getrefID());
        setReturnCode(parseBreweries.getReturnCode());

        // The attributes are stored as raw strings with no checks; build later skips them when
        // they are null or empty.
        setScrCtrlVersion(parseBreweries.getAttribute(ATTR_SCR_CTRLVERSION));
        setTime(parseBreweries.getAttribute(ATTR_TIME));

        // DeviceList
        JDFDeviceList jdf = parseBreweries.getDeviceList(0);
        // Only the first DeviceList is parsed; any further DeviceList children are ignored.
        if (jdf != null) {
            mDeviceList = new DeviceList();
            if (!mDeviceList.parse(jdf)) {
                return false;
            }
        }
        // ScrSenderList
        KElement scrSender = parseBreweries.getChildByTagName(ScrSenderList.getElementName(), JMFUtility.getScrNamespaceURI(), 0, null, true,
                true);
        // The sender list is looked up by its element name together with the scr namespace URI
        // from JMFUtility, and the first match is taken.
        if (scrSender != null) {
            mScrSenderList = new ScrSenderList();
            if (!mScrSenderList.parse(scrSender)) {
                return false;
            }
        }
        // Notification
        JDFNotification notification = parseBreweries.getNotification();
        if (notification != null) {
            mNotification = new Notification();
            // Reaching isValid means every part that was present parsed; a failed parse leaves the
            // replaced field partly filled.
            if (!mNotification.parse(notification)) {
                return false;
            }
        }
        return isValid();
    }

    /**
     * JMFメッセージの作成
     * 
     * @param jmf JDFJMF
     * @return 成否
     */
    public boolean build(JDFJMF jmf) {
        // The validity check comes first, so a response without refID adds nothing to jmf.
        if (!isValid()) {
            return false;
        }

        JDFResponse response = jmf.appendResponse();
        response.init();
        String uri = response.getNamespaceURI();

        // ID
        String id = getID();
        if (null != id) {
            response.setAttribute("ID", id, uri);
        }
        // XSIType
        response.setXSIType(XSI_TYPE_KNOWN_DEVICES);
        // refID
        response.setrefID(getRefID());
        // ReturnCode
        response.setReturnCode(getReturnCode());
        // Type
        response.setAttribute("Type", TYPE_KNOWN_DEVICES, uri);
        // ScrCtrlVersion
        if (getScrCtrlVersion() != null && !getScrCtrlVersion().equals("")) {
            // scr:CtrlVersion is appended with the scr namespace URI, while Time is set as a plain
            // attribute. For example, a Time of "" or null writes no Time attribute at all.
            response.appendAttribute(ATTR_SCR_CTRLVERSION, getScrCtrlVersion(), JMFUtility.getScrNamespaceURI(), null, false);
        }
        // Time
        if (getTime() != null && !getTime().equals("")) {
            response.setAttribute(ATTR_TIME, getTime());
        }
        // DeviceList
        if (mDeviceList != null) {
            // The parts are built in the order DeviceList, ScrSenderList, Notification, each onto
            // the same Response element.
            if (!mDeviceList.build(response)) {
                return false;
            }
        }
        // ScrSenderList
        if (mScrSenderList != null) {
            // A failing part ends build with false, but the Response element and any parts built
            // before it remain in jmf.
            if (!mScrSenderList.build(response)) {
                return false;
            }
        }
        // Notification
        if (mNotification != null) {
            if (!mNotification.build(response)) {
                return false;
            }
        }
        return true;
    }

    /**
     * ScrCtrlVersion, Time and all parts are optional; only refID decides validity.
     */
    public boolean isValid() {
        // RefIDが必須
        return getRefID() != null;
    }

}
