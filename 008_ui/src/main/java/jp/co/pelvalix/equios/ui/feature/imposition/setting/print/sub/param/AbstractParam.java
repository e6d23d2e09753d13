/*
 * Holds the media settings shared by the print parameter types: name, paper size, gripper width
 * and a four-value invalid area. setMediaData reads them from a MediaData, using defaults for
 * options that are missing or fail to parse. updateMediaData writes them back as options, and
 * subclasses extend both methods and the field-by-field comparison. The static helpers convert
 * between option strings and double arrays.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub.param;

import jp.co.pelvalix.equios.eqimp.common.DoubleRect;
import jp.co.pelvalix.equios.eqimp.common.DoubleXyPair;
import jp.co.pelvalix.equios.eqimp.impdetail.data.client.MadiaInfomartionProperty.MediaData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.client.MadiaInfomartionProperty.MediaInfoCommon;
import jp.co.pelvalix.equios.ui.common.util.NumberUtil;

public abstract class AbstractParam {
    private String mName; // 媒体名
    private double mSize[] = { 0, 0 }; // 用紙サイズ
    private double mGripperWidth = 0; // くわえしろ(W)
    private double mInvalidArea[] = { 0, 0, 0, 0 }; // 不感地帯を除く領域(Left,Bottom,Right,Top)

    public AbstractParam() {
    }

    public void setName(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public void setSize(double x, double y) {
        mSize[0] = x;
        mSize[1] = y;
    }

    public double[] getSize() {
        // Returns the field array itself, so writes through it change this object.
        return mSize;
    }

    public void setGripperWidth(double val) {
        mGripperWidth = val;
    }

    public double getGripperWidth() {
        return mGripperWidth;
    }

    /**
     * Null becomes all zeros; otherwise the first four elements are copied into the held array, so
     * later edits to val do not carry over.
     */
    public void setInvalidArea(double val[]) {
        if (val == null) {
            val = new double[] { 0, 0, 0, 0 };
        }
        mInvalidArea[0] = val[0];
        mInvalidArea[1] = val[1];
        mInvalidArea[2] = val[2];
        mInvalidArea[3] = val[3];
    }

    public void setInvalidArea(double left, double bottom,
            double right, double top) {
        mInvalidArea[0] = left;
        mInvalidArea[1] = bottom;
        mInvalidArea[2] = right;
        mInvalidArea[3] = top;
    }

    public void setMediaData(MediaData mediaData) {
        if (mediaData != null) {
            setName(mediaData.getName());

            double size[] = mediaData.getSize();
            // The size comes from MediaData.getSize, not from the SIZE option, and a missing or
            // wrong-length array keeps the previous size.
            if (size != null && size.length == 2) {
                setSize(size[0], size[1]);
            }

            setGripperWidth(toDouble(mediaData.getOption(MediaInfoCommon.GRIPPER_WIDTH), 0.0));
            setInvalidArea(toDoubleRect(mediaData.getOption(MediaInfoCommon.INVALID_AREA), new double[] { 0, 0, 0, 0 }));

        } else {
            // A null media resets every field to empty or zero through clear.
            clear();
        }
    }

    /**
     * MediaData更新
     */
    public MediaData updateMediaData(MediaData mediaData) {
        // 媒体設定
        mediaData.setName(getName());

        // オプション設定
        mediaData.setOption(MediaInfoCommon.SIZE, toStrXY(getSize()));
        mediaData.setOption(MediaInfoCommon.GRIPPER_WIDTH, String.valueOf(getGripperWidth()));
        mediaData.setOption(MediaInfoCommon.INVALID_AREA, toStrRect(getInvalidArea()));

        return mediaData;
    }

    public abstract boolean equals(MediaData mediaData);

    /**
     * Uses exact double equality and ignores the name, so two media that differ only by name are
     * equal.
     */
    public boolean equals(AbstractParam oth) {
        // 用紙サイズ
        if ((getSize()[0] != oth.getSize()[0]) || (getSize()[1] != oth.getSize()[1])) {
            return false;
        }
        // くわえしろ(W)
        if (getGripperWidth() != oth.getGripperWidth()) {
            return false;
        }
        // 不感地帯
        for (int i = 0; i < getInvalidArea().length; i++) {
            if (getInvalidArea()[i] != oth.getInvalidArea()[i]) {
                return false;
            }
        }

        return true;
    }

    /**
     * 内部情報をクリア
     */
    public void clear() {
        setName("");
        setSize(0, 0);
        setGripperWidth(0);
        setInvalidArea(0, 0, 0, 0);
    }

    public double[] getInvalidArea() {
        return mInvalidArea;
    }

    static double[] toDoubleXY(String str, double[] defaultVal) {
        try {
            DoubleXyPair pair = DoubleXyPair.valueOf(str);
            return new double[] { pair.getX(), pair.getY() };

        } catch (Exception e) {
            // Any exception from parsing returns the defaultVal array itself, not a copy.
            return defaultVal;
        }
    }

    static String toStrXY(double val[]) {
        return new DoubleXyPair(val[0], val[1]).toNMTOKENS();
    }

    static String toStrRect(double val[]) {
        return new DoubleRect(val[0], val[1], val[2], val[3]).toNMTOKENS();
    }

    static double[] toDoubleRect(String str, double[] defaultVal) {
        try {
            DoubleRect rect = DoubleRect.valueOf(str);
            // Maps the min and max corners to Left, Bottom, Right, Top; for example, a rect from
            // (1,2) to (3,4) gives {1, 2, 3, 4}.
            return new double[] { rect.getMinX(), rect.getMinY(), rect.getMaxX(), rect.getMaxY() };

        } catch (Exception e) {
            return defaultVal;
        }
    }

    static double toDouble(String str, double defaultVal) {
        // Text that NumberUtil.isNumeric rejects falls back to defaultVal.
        return NumberUtil.isNumeric(str) ? Double.valueOf(str).doubleValue() : defaultVal;
    }

    static boolean toBoolean(String str, boolean defaultVal) {
        // Only null falls back to the default; other text goes through Boolean.valueOf, so
        // anything but "true" in any letter case gives false.
        return str != null ? Boolean.valueOf(str).booleanValue() : defaultVal;
    }
}
