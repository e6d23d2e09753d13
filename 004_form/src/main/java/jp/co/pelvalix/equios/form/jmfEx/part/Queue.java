/*
 * Maps a Queue element to and from a JDFLib KElement. parse copies DeviceID, Status and an
 * optional QueueSize from the source element and turns each QueueEntry child into a QueueEntry
 * object. build writes the same data back under a new Queue child of the destination. Both
 * directions call isValid, which needs DeviceID and Status to be non-null. Each nested QueueEntry
 * parses or builds itself, so one failing entry makes the whole call return false.
 */
package jp.co.pelvalix.equios.form.jmfEx.part;

import java.util.ArrayList;
import java.util.List;

import org.cip4.jdflib.core.KElement;
import org.cip4.jdflib.core.VElement;

/**
 * Queue要素部品
 * 
 */
public class Queue extends PartElement{

    /** Queue要素のエレメント/属性名 */
    private static final String ELEMENT_NAME = "Queue";
    private static final String ATTRIBUTE_DEVICEID = "DeviceID";
    private static final String ATTRIBUTE_STATUS = "Status";
    private static final String ATTRIBUTE_QUEUE_SIZE = "QueueSize";

    /** 属性値を持つインスタンス変数 */
    private String mDeviceID;
    private String mStatus;
    /**
     * -1 means QueueSize is unset, and build omits the attribute for exactly this value, so
     * setQueueSize(-1) also drops it from the output.
     */
    private int mQueueSize = -1;
    
    /** 子要素を持つインスタンス変数 */
    private List mQueueEntryList;

    /**
     * 部品名を取得する。
     * 
     * @return 部品名
     */
    public static String getElementName() {
        return ELEMENT_NAME;
    }

    /**
     * インスタンス変数の値を取得する。
     * 
     * @return デバイスID
     */
    public String getDeviceID() {
        return mDeviceID;
    }

    /**
     * @param DeviceID インスタンス変数にセットする値
     */
    public void setDeviceID(String DeviceID) {
        mDeviceID = DeviceID;
    }

    /**
     * インスタンス変数の値を取得する。
     * 
     * @return 状態。
     */
    public String getStatus() {
        return mStatus;
    }

    /**
     * @param status インスタンス変数にセットする値
     */
    public void setStatus(String status) {
        mStatus = status;
    }
    
    /**
     * インスタンス変数の値を取得する。
     * 
     * @return キューサイズ。
     */
    public int getQueueSize() {
        return mQueueSize;
    }

    /**
     * @param queueSize インスタンス変数にセットする値
     */
    public void setQueueSize(int queueSize) {
        mQueueSize = queueSize;
    }

    /**
     * インスタンス変数の値を取得する。
     * 
     * @return {@link QueueEntry}の配列
     */    
    public QueueEntry[] getQueueEntries() {
        // Returns null, not an empty array, when no entry was ever added; callers that loop should
        // use getQueueEntriesLength, which reports 0 in that case.
        return null == mQueueEntryList ? null : (QueueEntry[]) mQueueEntryList.toArray(new QueueEntry[0]);
    }

    /**
     * インスタンス変数の値を取得する。
     * 
     * @return {@link QueueEntry}の要素数
     */
    public int getQueueEntriesLength() {
        return null == mQueueEntryList ? 0 : mQueueEntryList.size();
    }

    /**
     * インスタンス変数に値を追加する。
     * 
     * @param entry メンバ変数にセットする値
     */
    public void addQueueEntry(QueueEntry entry) {
        if (null == mQueueEntryList) {
            mQueueEntryList = new ArrayList();
        }
        mQueueEntryList.add(entry);
    }

    /**
     * 
     * @see jp.co.pelvalix.equios.form.jmfEx.part.PartElement#parse
     * (org.cip4.jdflib.core.KElement)
     */
    @Override
    public boolean parse(KElement src) {
        mDeviceID = src.getAttribute(ATTRIBUTE_DEVICEID);
        mStatus = src.getAttribute(ATTRIBUTE_STATUS);
        
        if (src.hasAttribute(ATTRIBUTE_QUEUE_SIZE)) {
        	// A non-numeric QueueSize throws NumberFormatException out of parse instead of making
        	// it return false.
        	mQueueSize = Integer.parseInt(src.getAttribute(ATTRIBUTE_QUEUE_SIZE));
        }
      
        // Entries are appended to any list already held, so parsing twice into the same instance
        // doubles them. A failing entry returns false at once, and the entries added before it are
        // kept.
        VElement velemChild = src.getChildElementVector(QueueEntry
                .getElementName(), null);
        int nCount = null == velemChild ? 0 : velemChild.size();
        for (int nIdx = 0; nIdx < nCount; nIdx++) {
            QueueEntry entry = new QueueEntry();
            if (!entry.parse(velemChild.item(nIdx))) {
                return false;
            }
            addQueueEntry(entry);
        }
        
        return isValid();
    }

    /**
     * 
     * @see jp.co.pelvalix.equios.form.jmfEx.part.PartElement#build
     * (org.cip4.jdflib.core.KElement)
     */
    @Override
    public boolean build(KElement dst) {
        if (!isValid()) {
            return false;
        }

        KElement element = dst.appendElement(ELEMENT_NAME);
        element.appendAttribute(ATTRIBUTE_DEVICEID, mDeviceID, null, null,
                false);
        element.appendAttribute(ATTRIBUTE_STATUS, mStatus, null, null, false);
        
        // Example: after parsing an element without QueueSize the field stays -1, and no QueueSize
        // attribute is written.
        if (-1 != mQueueSize) {
            element.appendAttribute(ATTRIBUTE_QUEUE_SIZE, String.valueOf(mQueueSize), null, null, false);
        }
        
        int nCount = getQueueEntriesLength();
        for (int nIdx = 0; nIdx < nCount; nIdx++) {
        	QueueEntry entry = (QueueEntry)mQueueEntryList.get(nIdx); 
            if (!entry.build(element)) {
                return false;
            }
        }

        return true;
    }

    /**
     * 
     * @see jp.co.pelvalix.equios.form.jmfEx.part.PartElement#isValid
     * ()
     */
    public boolean isValid() {
        // Only the two required attributes are checked; QueueSize and the entries are not examined
        // here.
        if ((null == mDeviceID) || (null == mStatus)) {
            // DeviceID、StatusはREQUIRED
            return false;
        }

        return true;
    }

}
