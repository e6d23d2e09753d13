/*
 * Reads a KnownDevices JMF response into a plain object. The constructor fixes family and type.
 * parse copies ID, refID, return code and the scr:CtrlVersion attribute, then hands the first
 * DeviceList to PodDeviceList. The parsed list is stored only when it parses successfully, and the
 * final result depends on a RefID being present.
 */
package jp.co.pelvalix.equios.form.jmfEx.response;

import jp.co.pelvalix.equios.form.jmfEx.common.JMFUtility;
import jp.co.pelvalix.equios.form.jmfEx.part.PodDeviceList;

import org.cip4.jdflib.jmf.JDFMessage;
import org.cip4.jdflib.jmf.JDFResponse;
import org.cip4.jdflib.resource.JDFDeviceList;

/**
 * POD用のレスポンス
 * 
 */
public class PodResponseKnownDevices extends Response {

    /**
     * type
     */
    private static final String TYPE_KNOWN_DEVICES = "KnownDevices";

    /**
     * scr:CtrlVersion
     */
    protected static final String ATTR_SCR_CTRLVERSION = "scr:CtrlVersion";

    /**
     * scr:CtrlVersion
     */
    private String mScrCtrlVersion;

    /**
     * DeviceList
     */
    private PodDeviceList mDeviceList;

    /**
     * コンストラクタ
     */
    public PodResponseKnownDevices() {
        super();
        setFamily(JMFUtility.getFamilyResponse());
        setType(TYPE_KNOWN_DEVICES);
    }

    /**
     * パースを行う
     * 
     * @param parsee JDFMessage
     * @return 成否
     */
    public boolean parse(JDFMessage parsee) {
        // The cast assumes the caller passes a Response message; any other JDFMessage subtype
        // throws ClassCastException.
        JDFResponse parseBreweries = (JDFResponse)parsee;
        setID(parseBreweries.getID());
        setRefID(parseBreweries.getrefID());
        setReturnCode(parseBreweries.getReturnCode());

        setScrCtrlVersion(parseBreweries.getAttribute(ATTR_SCR_CTRLVERSION));

        // DeviceList
        JDFDeviceList jdf = parseBreweries.getDeviceList(0);
        // A missing DeviceList is allowed and leaves the current list untouched; only a DeviceList
        // that is present but cannot be parsed makes parse fail.
        if (jdf != null) {
            PodDeviceList podDeviceList = new PodDeviceList();
            if (podDeviceList.parse(jdf)) {
                setDeviceList(podDeviceList);
            } else {
                return false;
            }
        }

        return isValid();
    }

    /**
     * Only RefID is checked, so a response without refID fails parse even when every child element
     * parsed.
     */
    public boolean isValid() {
        // RefID必須
        return getRefID() != null;
    }

    // Getter,Setter
    public String getScrCtrlVersion() {
        return mScrCtrlVersion;
    }

    public void setScrCtrlVersion(String scrCtrlVersion) {
        this.mScrCtrlVersion = scrCtrlVersion;
    }

    public PodDeviceList getDeviceList() {
        return mDeviceList;
    }

    public void setDeviceList(PodDeviceList deviceList) {
        this.mDeviceList = deviceList;
    }

}
