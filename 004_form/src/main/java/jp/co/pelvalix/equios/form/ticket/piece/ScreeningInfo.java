/*
 * Holds screening settings for one object kind: the object name, two flags and a list of plate
 * data, each with a getter and a setter. KEYS gathers the four object-kind constants in one array.
 */
package jp.co.pelvalix.equios.form.ticket.piece;

import java.util.ArrayList;

/**
 * スクリーニング書き込み情報のクラス
 *
 */
public class ScreeningInfo {

    /**
     * 画像
     */
    public static final String OBJECT_IMAGE = "Image";

    /**
     * テキスト
     */
    public static final String OBJECT_TEXT = "Text";

    /**
     * 罫線
     */
    public static final String OBJECT_LINEART = "LineArt";

    /**
     * スムーズシェード
     */
    public static final String OBJECT_SMOOTHSHADES = "SmoothShades";

    /**
     * 上記を示す配列
     */
    public static final String[] KEYS = {OBJECT_IMAGE, OBJECT_TEXT,
        OBJECT_LINEART, OBJECT_SMOOTHSHADES, };

    /**
     * Not checked against KEYS; any string, null included, is stored.
     */
    private String mSourceObject;
    private boolean mIsEmbedScreening;
    private boolean mIsUseOutputAngleMap;
    /**
     * A raw list with no declared element type. The constructor, the setter and the getter all
     * pass the same reference through, so a change a caller makes through one is seen through the
     * others.
     */
    private ArrayList mPlateInfo;

    /**
     * コンストラクタ
     *
     */
    public ScreeningInfo(
            final String sourceObject,
            final boolean isEmbedScreening,
            final boolean isUseOutputAngleMap,
            final ArrayList plateInfo) {

        // Nothing is validated or copied: each argument is stored exactly as given, null included.
        mSourceObject = sourceObject;
        mIsEmbedScreening = isEmbedScreening;
        mIsUseOutputAngleMap = isUseOutputAngleMap;
        mPlateInfo = plateInfo;
    }

    /**
     * @return sourceObject
     */
    public String getSourceObject() {
        return mSourceObject;
    }

    /**
     * @param sourceObject セットする sourceObject
     */
    public void setSourceObject(String sourceObject) {
        mSourceObject = sourceObject;
    }

    /**
     * @return isEmbedScreening
     */
    public boolean isEmbedScreening() {
        return mIsEmbedScreening;
    }

    /**
     * @param isEmbedScreening セットする isEmbedScreening
     */
    public void setEmbedScreening(boolean isEmbedScreening) {
        mIsEmbedScreening = isEmbedScreening;
    }

    /**
     * @return isUseOutputAngleMap
     */
    public boolean isUseOutputAngleMap() {
        return mIsUseOutputAngleMap;
    }

    /**
     * @param isUseOutputAngleMap セットする isUseOutputAngleMap
     */
    public void setUseOutputAngleMap(boolean isUseOutputAngleMap) {
        mIsUseOutputAngleMap = isUseOutputAngleMap;
    }

    /**
     * @return plateInfo
     */
    public ArrayList getPlateInfo() {
        // Returns the stored list itself, so editing it changes this object.
        return mPlateInfo;
    }

    /**
     * @param plateInfo セットする plateInfo
     */
    public void setPlateInfo(ArrayList plateInfo) {
        mPlateInfo = plateInfo;
    }
}
