/*
 * Carries a DeviceInfo element: four status attributes, a list of JobPhase children, an optional
 * Device child and an optional scr:DeviceErrList child, plus a flag that records whether any
 * JobPhase was seen. parse fills these from a KElement and hands each child to its own class's
 * parse, stopping with false at the first child that fails. build appends a DeviceInfo element,
 * writes the non-empty attributes, and then appends the Device, the JobPhases and the error list,
 * in that order. isValid always returns true, so the results come only from the children.
 */
package jp.co.pelvalix.equios.form.jmfEx.part;

import java.util.ArrayList;
import java.util.List;

import org.cip4.jdflib.core.KElement;
import org.cip4.jdflib.core.VElement;

/**
 * DeviceInfo要素
 */
public class DeviceInfo extends PartElement {

    /** 要素名 */
    private static final String ELEMENT_NAME = "DeviceInfo"; //$NON-NLS-1$

    // 属性名
    /** DeviceID属性 */
    private static final String ATTRIBUTE_DEVICEID = "DeviceID"; //$NON-NLS-1$

    /** DeviceStatus属性 */
    private static final String ATTRIBUTE_DEVICESTATUS = "DeviceStatus"; //$NON-NLS-1$

    /** StatusDetails属性 */
    private static final String ATTRIBUTE_STATUSDETAILS = "StatusDetails"; //$NON-NLS-1$

    /** DeviceOperationMode属性 */
    private static final String ATTRIBUTE_DEVICE_OPERATION_MODE = "DeviceOperationMode"; //$NON-NLS-1$

    /** DeviceID属性 */
    private String mDeviceID;

    /** DeviceStatus属性 */
    private String mDeviceStatus;

    /** StatusDetails属性 */
    private String mStatusDetails;

    /** DeviceOperationMode属性 */
    private String mDeviceOperationMode;

    /** 進捗状況 */
    private boolean mIsProgress;

    /** Device要素 */
    private Device mDevice;

    /** ScrDeviceErrList要素(scr拡張) */
    private ScrDeviceErrList mScrDeviceErrList;

    /** JobPhase要素のリスト */
    private List mJobPhaseList;

    /**
     * DeviceInfo要素の要素名を取得する。
     * @return DeviceInfo要素の要素名
     */
    public static String getElementName() {
        return ELEMENT_NAME;
    }

    /**
     * DeviceID属性を取得する。
     * @return DeviceID属性
     */
    public String getDeviceID() {
        return mDeviceID;
    }

    /**
     * DeviceID属性を設定する。
     * @param deviceID DeviceID属性
     */
    public void setDeviceID(String deviceID) {
        mDeviceID = deviceID;
    }

    /**
     * DeviceStatus属性を取得する。
     * @return DeviceStatus属性
     */
    public String getDeviceStatus() {
        return mDeviceStatus;
    }

    /**
     * DeviceStatus属性を設定する。
     * @param deviceStatus DeviceStatus属性
     */
    public void setDeviceStatus(String deviceStatus) {
        mDeviceStatus = deviceStatus;
    }

    /**
     * DeviceStatusが未設定またはUnKnownかを判定する。
     * @return 未設定またはUnKnownの場合true
     */
    public boolean isDeviceStatusUnKnown(){
        // The comparison ignores case, so both "UnKnown" and "Unknown" match.
        return (mDeviceStatus == null || mDeviceStatus.equalsIgnoreCase("UnKnown"));

    }


    /**
     * StatusDetails属性を取得する。
     * @return StatusDetails属性
     */
    public String getStatusDetails() {
        return mStatusDetails;
    }

    /**
     * StatusDetails属性を設定する。
     * @param statusDetails StatusDetails属性
     */
    public void setStatusDetails(String statusDetails) {
        mStatusDetails = statusDetails;
    }

    /**
     * DeviceOperationMode属性を取得する。
     * @return DeviceOperationMode属性
     */
    public String getDeviceOperationMode() {
        return mDeviceOperationMode;
    }

    /**
     * DeviceOperationMode属性を設定する。
     * @param deviceOperatinMode DeviceOperationMode属性
     */
    public void setDeviceOperationMode(String deviceOperatinMode) {
        mDeviceOperationMode = deviceOperatinMode;
    }

    /**
     * Device要素を取得する。
     * @return Device要素
     */
    public Device getDevice() {
        return mDevice;
    }

    /**
     * Device要素を設定する。
     * @param device Device要素
     */
    public void setDevice(Device device) {
        mDevice = device;
    }

    /**
     * JobPhase要素のリストを取得する。
     * @return JobPhase要素のリスト
     */
    public List getJobPhaseList() {
        // Returns null until a JobPhase has been added by parse or addJobPhase; the list is raw,
        // and build casts each entry to JobPhase.
        return mJobPhaseList;
    }


    /**
     * JobPhase要素を追加する。
     * @param jobPhase JobPhase要素
     */
    public void addJobPhase(JobPhase jobPhase) {
        // The list is created on the first add, and parse fills the same list, so JobPhases added
        // before parse stay ahead of the parsed ones.
        if (mJobPhaseList == null) {
            mJobPhaseList = new ArrayList();
        }
        mJobPhaseList.add(jobPhase);
    }

    /**
     * ScrDeviceErrList要素を取得する。
     * @return ScrDeviceErrList要素
     */
    public ScrDeviceErrList getScrDeviceErrList() {
        return mScrDeviceErrList;
    }

    /**
     * ScrDeviceErrList要素を設定する。
     * @param scrDeviceErrList ScrDeviceErrList要素
     */
    public void setScrDeviceErrList(ScrDeviceErrList scrDeviceErrList) {
        mScrDeviceErrList = scrDeviceErrList;
    }

    /**
     *進捗状況を返す
     * @return mIsProgress 進捗状況
     */
    public boolean isProgress(){
        // parse sets this to true when at least one JobPhase child exists; no shown code resets it
        // to false.
        return mIsProgress;
    }

    /*
     * (非 Javadoc)
     * @see jp.co.pelvalix.equios.form.jmfEx.part.PartElement#parse(org.cip4.jdflib.core.KElement)
     */
    @Override
    public boolean parse(KElement elem) {
        // DeviceID属性を取得
        if (elem.getAttribute(ATTRIBUTE_DEVICEID) != null
                && !elem.getAttribute(ATTRIBUTE_DEVICEID).equals("")) {
            // Each attribute overwrites its field only when it is present and non-empty, so an
            // empty DeviceStatus leaves the earlier value, or null, in place, and
            // isDeviceStatusUnKnown then reports true for that null.
            mDeviceID = elem.getAttribute(ATTRIBUTE_DEVICEID);
        }

        // DeviceStatus属性を取得
        if (elem.getAttribute(ATTRIBUTE_DEVICESTATUS) != null
                && !elem.getAttribute(ATTRIBUTE_DEVICESTATUS).equals("")) {
            mDeviceStatus = elem.getAttribute(ATTRIBUTE_DEVICESTATUS);
        }

        // StatusDetails属性を取得
        if (elem.getAttribute(ATTRIBUTE_STATUSDETAILS) != null
                && !elem.getAttribute(ATTRIBUTE_STATUSDETAILS).equals("")) {
            mStatusDetails = elem.getAttribute(ATTRIBUTE_STATUSDETAILS);
        }

        // DeviceOperationMode属性を取得
        if (elem.getAttribute(ATTRIBUTE_DEVICE_OPERATION_MODE) != null
                && !elem.getAttribute(ATTRIBUTE_DEVICE_OPERATION_MODE).equals("")) {
            mDeviceOperationMode = elem.getAttribute(ATTRIBUTE_DEVICE_OPERATION_MODE);
        }

        // JobPhase要素を取得
        VElement jobPhaseList = elem.getChildElementVector("JobPhase", null, null, true, 0, true);
        if (jobPhaseList != null) {
            int size = jobPhaseList == null ? 0 : jobPhaseList.size();
            if (size > 0) {
                // mIsProgress is set as soon as any JobPhase child is found, before those children
                // are parsed, so it stays true even when a JobPhase parse then fails.
                mIsProgress = true;
            }
            for (int i = 0; i < size; i++) {
                JobPhase jobPhase = new JobPhase();
                KElement jobPhaseElem = jobPhaseList.get(i);
                if (!jobPhase.parse(jobPhaseElem)) {
                    // Returning here leaves the JobPhases parsed so far in the list and skips the
                    // Device and error list lookups.
                    return false;
                }
                if (mJobPhaseList == null) {
                    mJobPhaseList = new ArrayList();
                }
                mJobPhaseList.add(jobPhase);
            }
        }

        // Device要素を取得
        KElement device = elem.getElement("Device");
        // The Device child is looked up by the literal name Device, and a new Device replaces any
        // earlier one before its parse runs, so a failed parse leaves that partial Device in
        // mDevice.
        if (device != null) {
            mDevice = new Device();
            if (!mDevice.parse(device)) {
                return false;
            }
        }

        // ScrDeviceErrList要素を取得（scr拡張）
        KElement errList = elem.getElement("scr:DeviceErrList");
        // The error list is looked up by the fixed qualified name scr:DeviceErrList and, like
        // Device, is stored before it is parsed.
        if (errList != null) {
            mScrDeviceErrList = new ScrDeviceErrList();
            if (!mScrDeviceErrList.parse(errList)) {
                return false;
            }
        }

        return isValid();
    }

    /*
     * (非 Javadoc)
     * @see jp.co.pelvalix.equios.form.jmfEx.part.PartElement#build(org.cip4.jdflib.core.KElement)
     */
    @Override
    public boolean build(KElement elem) {
        if (!isValid()) {
            return false;
        }
        // Attributes are written only when they are non-null and non-empty, which matches parse
        // skipping empty values.
        KElement deviceInfoElem = elem.appendElement(getElementName());

        // DeviceID属性を設定
        if (mDeviceID != null && !mDeviceID.equals("")) { //$NON-NLS-1$
            deviceInfoElem.appendAttribute(ATTRIBUTE_DEVICEID, mDeviceID, null, null, false);
        }

        // DeviceStatus属性を設定
        if (mDeviceStatus != null && !mDeviceStatus.equals("")) { //$NON-NLS-1$
            deviceInfoElem.appendAttribute(ATTRIBUTE_DEVICESTATUS, mDeviceStatus, null, null, false);
        }

        // StatusDetails属性を設定
        if (mStatusDetails != null && !mStatusDetails.equals("")) { //$NON-NLS-1$
            deviceInfoElem.appendAttribute(ATTRIBUTE_STATUSDETAILS, mStatusDetails, null, null, false);
        }

        // DeviceOperationMode属性を設定
        if (mDeviceOperationMode != null && !mDeviceOperationMode.equals("")) { //$NON-NLS-1$
            deviceInfoElem.appendAttribute(ATTRIBUTE_DEVICE_OPERATION_MODE, mDeviceOperationMode, null, null, false);
        }

        // Device要素を設定
        if (mDevice != null && !mDevice.build(deviceInfoElem)) {
            return false;
        }

        // JobPhase要素を設定
        int size = mJobPhaseList == null ? 0 : mJobPhaseList.size();
        // Children appear in the output in the order Device, JobPhases, scr:DeviceErrList, which
        // differs from the order parse reads them; a failing child returns false with the earlier
        // ones already appended.
        for (int i = 0; i < size; i++) {
            if (!((JobPhase) mJobPhaseList.get(i)).build(deviceInfoElem)) {
                return false;
            }
        }

        // ScrDeviceErrList要素を設定
        if (mScrDeviceErrList != null && !mScrDeviceErrList.build(deviceInfoElem)) {
            return false;
        }
        return true;
    }

    /*
     * (非 Javadoc)
     * @see org.cip4.jdflib.core.elementwalker.ElementTester#isValid()
     */
    @Override
    public boolean isValid() {
        // 必ず有効
        return true;
    }
}
