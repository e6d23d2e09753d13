/*
 * Holds one spot color (its name, Lab text, DeviceN count and comma-separated device color text)
 * and converts it to and from a SpotColor XML element. parse reads all four attributes whether or
 * not they are present, and build writes all four. Both depend on isValid, which needs every field
 * non-null, so a color missing any one of them is neither accepted nor written.
 */
package jp.co.pelvalix.equios.form.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;

import jp.co.pelvalix.egleg.jmfrw.part.PartElement;

/**
 * SpotColorの処理をするクラス
 *
 */
public class SpotColor extends PartElement {

	public static String getElementName() {
        return ELEMENT_NAME;

    }
    private static final String ELEMENT_NAME = "SpotColor";

    private static final String ATTRIBUTE_NAME = "Name";
    private static final String ATTRIBUTE_LAB = "Lab";
    private static final String ATTRIBUTE_DEVICEN = "DeviceN";
    private static final String ATTRIBUTE_DEVICENCOLOR = "DeviceNColor";

    private String mName = null;
    private String mLab = null;
    private Integer mDeviceN = null;
    private String mDeviceNColor = null;

    /**
     * スポットカラー名を取得します。
     *
     * @return スポットカラー名
     */
    public String getName() {
        return mName;
    }
    /**
     * スポットカラー名を設定します。
     *
     * @param name スポットカラー名
     */
    public void setName(String name) {
        mName = name;
    }
    /**
     * スポットカラーのL*a*b表記を取得します。
     *
     * @return スポットカラーのL*a*b表記
     */
    public String getLab() {
        return mLab;
    }
    /**
     * スポットカラーのL*a*b表記を設定します。
     *
     * @param lab スポットカラーのL*a*b表記
     */
    public void setLab(String lab) {
        mLab = lab;
    }
    /**
     * スポットカラー数を取得します。
     *
     * @return スポットカラー数
     */
    public Integer getDeviceN() {
        return mDeviceN;
    }
    /**
     * スポットカラー数を設定します。
     *
     * @param deviceN スポットカラー数
     */
    public void setDeviceN(Integer deviceN) {
        mDeviceN = deviceN;
    }
    /**
     * デバイスカラー情報を取得します。カンマ区切りの色情報となります(CMYK)。
     *
     * @return デバイスカラー情報
     */
    public String getDeviceNColor() {
        return mDeviceNColor;
    }
    /**
     * デバイスカラー情報を設定します。カンマ区切りの色情報となります(CMYK)。
     *
     * @param deviceNColor デバイスカラー情報
     */
    public void setDeviceNColor(String deviceNColor) {
        mDeviceNColor = deviceNColor;
    }

    /**
     * Fields are assigned in order and are not reset on failure. If DeviceN is not a whole number,
     * new Integer throws NumberFormatException and the method returns false; at that point mName
     * and mLab already hold the new values while mDeviceNColor keeps its old one. new Integer also
     * throws this exception for null text, so a DeviceN that reads as null returns false here too.
     */
    @Override
	public boolean parse(KElement node) {
        mName = node.GetAttribute(ATTRIBUTE_NAME);
        mLab = node.GetAttribute(ATTRIBUTE_LAB);
        try {
            String deviceN = node.GetAttribute(ATTRIBUTE_DEVICEN);
            mDeviceN = new Integer(deviceN);
        } catch (NumberFormatException e) {
            return false;
        }
        mDeviceNColor = node.GetAttribute(ATTRIBUTE_DEVICENCOLOR);
        return isValid();
    }

    /**
     * isValid runs first so that mDeviceN.toString() below never meets a null; an invalid color
     * appends no element and returns false.
     */
    @Override
	public boolean build(KElement node) {
        if (!isValid()) {
            return false;
        }
        KElement spotColorNode = node.AppendElement(ELEMENT_NAME);
        spotColorNode.AppendAttribute(ATTRIBUTE_NAME, mName);
        spotColorNode.AppendAttribute(ATTRIBUTE_LAB, mLab);
        spotColorNode.AppendAttribute(ATTRIBUTE_DEVICEN, mDeviceN.toString());
        spotColorNode.AppendAttribute(ATTRIBUTE_DEVICENCOLOR, mDeviceNColor);
        return true;
    }

    @Override
	public boolean isValid() {
        if (null != mName
                && null != mLab
                && null != mDeviceN
                && null != mDeviceNColor) {
            return true;
        }
        return false;
    }

}
