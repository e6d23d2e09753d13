/*
 * Models a DeviceCap element as an optional EnumerationState, an optional DevCapPool and any
 * number of DevCaps children, each of which parses and builds itself. parse reads those three
 * kinds of child in that order and returns false at the first child whose own parse fails. build
 * appends a DeviceCap element and asks each held child to append itself in the same order. isValid
 * always returns true, so success depends entirely on the children.
 */
package jp.co.pelvalix.equios.form.jmfEx.part;

import java.util.ArrayList;
import java.util.List;

import org.cip4.jdflib.core.KElement;
import org.cip4.jdflib.core.VElement;

/**
 * DeviceCap要素
 */
public class DeviceCap extends PartElement {

    /** 要素名 */
    private static final String ELEMENT_NAME = "DeviceCap"; //$NON-NLS-1$


    /** EnumerationState要素 */
    private EnumerationState mEnumerationState;

    /** DevCapPool要素 */
    private DevCapPool mDevCapPool;

    /** DevCaps要素のリスト */
    private List<DevCaps> mDevCapsList;

    /**
     * DeviceCap要素の要素名を取得する。
     * @return DeviceCap要素の要素名
     */
    public static String getElementName() {
        // Device.parse looks up its child under this name, and build appends an element with it.
        return ELEMENT_NAME;
    }

    /*
     * (非 Javadoc)
     * @see jp.co.pelvalix.equios.form.jmfEx.part.PartElementInterface#parse(org.cip4.jdflib.core.KElement)
     */
    @Override
    public boolean parse(KElement elem) {
        // EnumerationState要素を取得
        KElement enumerationState = elem.getElement(EnumerationState.getElementName());
        if (enumerationState != null) {
            EnumerationState state = new EnumerationState();
            // The EnumerationState is stored before it is parsed, so when its parse fails the
            // partly filled object stays attached to this DeviceCap.
            setEnumerationState(state);
            if (!getEnumerationState().parse(enumerationState)) {
                return false;
            }
        }

        // DevCapPool要素を取得
        KElement devCapPool = elem.getElement(DevCapPool.getElementName());
        // A DevCapPool is created, attached and parsed only when the lookup finds a DevCapPool child.
        if (devCapPool != null) {
            DevCapPool pool = new DevCapPool();
            setDevCapPool(pool);
            if (!getDevCapPool().parse(devCapPool)) {
                return false;
            }
        }

        // DevCaps要素を取得
        VElement devCaps = elem.getChildElementVector(DevCaps.getElementName(), null, null, true, 0, true);
        if (devCaps != null) {
            int size = devCaps == null ? 0 : devCaps.size();
            // Each DevCaps child is parsed into a new object and appended in document order; a
            // failure returns at once and leaves the DevCaps parsed before it in the list.
            for (int i = 0; i < size; i++) {
                DevCaps caps = new DevCaps();
                KElement capsElem = devCaps.get(i);
                if (!caps.parse(capsElem)) {
                    return false;
                }
                // addDevCaps appends to any existing list, so parsing twice into the same object
                // collects entries from both elements.
                addDevCaps(caps);
            }
        }
        return isValid();
    }

    /*
     * (非 Javadoc)
     * @see jp.co.pelvalix.equios.form.jmfEx.part.PartElementInterface#build(org.cip4.jdflib.core.KElement)
     */
    @Override
    public boolean build(KElement elem) {
        if (!isValid()) {
            return false;
        }
        // Children are built only after this element exists, so a failing child still leaves a
        // partial DeviceCap under elem.
        KElement deviceCap = elem.appendElement(getElementName());
        // EnumerationState要素を追加
        if (getEnumerationState() != null && !getEnumerationState().build(deviceCap)) {
            return false;
        }

        // DevCapPool要素を追加
        if (getDevCapPool() != null && !getDevCapPool().build(deviceCap)) {
            return false;
        }

        // DevCaps要素を追加
        int size = getDevCapsList() == null ? 0 : getDevCapsList().size();
        for (int i = 0; i < size; i++) {
            if (!getDevCapsList().get(i).build(deviceCap)) {
                return false;
            }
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

    /**
     * EnumerationState要素を取得する。
     * @return EnumerationState要素
     */
    public EnumerationState getEnumerationState() {
        return mEnumerationState;
    }

    /**
     * EnumerationState要素を設定する。
     * @param enumerationState EnumerationState要素
     */
    public void setEnumerationState(EnumerationState enumerationState) {
        mEnumerationState = enumerationState;
    }

    /**
     * DevCapPool要素を取得する。
     * @return DevCapPool要素
     */
    public DevCapPool getDevCapPool() {
        return mDevCapPool;
    }

    /**
     * DevCapPool要素を設定する。
     * @param devCapPool DevCapPool要素
     */
    public void setDevCapPool(DevCapPool devCapPool) {
        mDevCapPool = devCapPool;
    }

    /**
     * DevCaps要素のリストを取得する。
     * @return DevCaps要素のリスト
     */
    public List<DevCaps> getDevCapsList() {
        return mDevCapsList;
    }

    /**
     * DevCaps要素のリストを設定する。
     * @param devCaps DevCaps要素のリスト
     */
    public void setDevCapsList(List<DevCaps> devCaps) {
        mDevCapsList = devCaps;
    }

    /**
     * DevCaps要素を追加する。
     * @param devCaps DevCaps要素
     */
    public void addDevCaps(DevCaps devCaps) {
        // The list is created on the first add, so getDevCapsList returns null until then.
        if (mDevCapsList == null) {
            mDevCapsList = new ArrayList<DevCaps>();
        }
        mDevCapsList.add(devCaps);
    }
}
