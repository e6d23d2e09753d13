/*
 * Holds four page-margin values and four bleed values for one history entry and converts them to
 * and from a tab-separated line, a localized display string and a range check. Values enter
 * through the setters or through setParam, which parses the line format that writeFile produces.
 * Both equality and display go through HistroyUtility.makeDispValue, so two entries that display
 * the same compare equal. The getters and clone hand out copies of the arrays rather than the
 * arrays themselves.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.page.sub.param;

import java.io.BufferedWriter;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.StringTokenizer;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.UnitUtil;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.history.HistroyUtility;

public class TrimMarginAndBleedParam implements Cloneable {
    private double[] mTrimMargin = { 0.0, 0.0, 0.0, 0.0 };
    private double[] mBleed = { 0.0, 0.0, 0.0, 0.0 };

    /**
     * Arguments 0-3 are the margins, 4-7 the bleeds, 8 and 9 the localized labels, and 10 the
     * system unit shown in brackets after each label.
     */
    private final static String mDispFmt = "{8}[{10}] {0}, {1}, {2}, {3} / {9}[{10}] {4}, {5}, {6}, {7}";
    /**
     * Looked up once at class initialization and shared by every instance.
     */
    private final static String mPageMarginStr = LangResourceHolder.getResource("/feature/imposition/imposition.res")
            .getProperty("word.PageMargin");
    private final static String mBleedStr = LangResourceHolder.getResource("/feature/imposition/imposition.res")
            .getProperty("word.Bleed");

    /**
     * Copies both arrays element by element so the clone's values change independently of this
     * object; returns null only if super.clone throws.
     */
    @Override
    public TrimMarginAndBleedParam clone() {
        TrimMarginAndBleedParam cloneParam = null;
        try {
            cloneParam = (TrimMarginAndBleedParam) super.clone();
            if (mTrimMargin != null) {
                cloneParam.mTrimMargin = new double[4];
                for (int i = 0; i < 4; i++) {
                    cloneParam.mTrimMargin[i] = mTrimMargin[i];
                }
            }
            if (mBleed != null) {
                cloneParam.mBleed = new double[4];
                for (int i = 0; i < 4; i++) {
                    cloneParam.mBleed[i] = mBleed[i];
                }
            }
        } catch (CloneNotSupportedException e) {
            cloneParam = null;
        }
        return cloneParam;
    }

    /**
     * Compares the formatted display text of each value rather than the raw doubles, so values
     * formatting to the same text count as equal; bleeds are checked only when all four margins
     * match.
     */
    public boolean equals(TrimMarginAndBleedParam param) {

        boolean isSame = false;

        int i = 0;
        for (; i < 4; i++) {
            if (HistroyUtility.makeDispValue(mTrimMargin[i]).equals(
                    HistroyUtility.makeDispValue(param.mTrimMargin[i])) == false) {
                break;
            }
        }
        if (i >= 4) {
            int j = 0;
            for (; j < 4; j++) {
                if (HistroyUtility.makeDispValue(mBleed[j]).equals(HistroyUtility.makeDispValue(param.mBleed[j])) == false) {
                    break;
                }
            }
            if (j >= 4) {
                isSame = true;
            }
        }
        return isSame;
    }

    public double[] getTrimMargin() {
        return mTrimMargin.clone();
    }

    /**
     * Copies up to four values; missing positions become 0.0 and extra ones are ignored, so {1.0,
     * 2.0} gives {1.0, 2.0, 0.0, 0.0}.
     */
    public void setTrimMargin(double[] margin) {
        for (int i = 0; i < 4; i++) {
            if (i < margin.length) {
                mTrimMargin[i] = margin[i];
            } else {
                mTrimMargin[i] = 0.0;
            }
        }
    }

    public double[] getBleed() {
        return mBleed.clone();
    }

    public void setBleed(double[] bleed) {
        for (int i = 0; i < 4; i++) {
            if (i < bleed.length) {
                mBleed[i] = bleed[i];
            } else {
                mBleed[i] = 0.0;
            }
        }
    }

    /**
     * Resets all eight values to zero, then fills them in order from tab-separated tokens: tokens
     * 1-4 go to the margins, 5-8 to the bleeds, and any after the eighth are ignored. A short line
     * leaves the remaining values at zero, and because StringTokenizer skips empty tokens,
     * consecutive tabs act as a single separator.
     */
    public boolean setParam(String line) {

        int cnt = 0;
        for (int i = 0; i < 4; i++) {
            mTrimMargin[i] = 0.0;
            mBleed[i] = 0.0;
        }
        StringTokenizer stk = new StringTokenizer(line, "\t");
        while (stk.hasMoreTokens()) {
            String token = stk.nextToken();
            if (token != null) {
                if (cnt < 4) {
                    mTrimMargin[cnt] = Double.valueOf(token).doubleValue();
                } else if (cnt < 8) {
                    mBleed[cnt - 4] = Double.valueOf(token).doubleValue();
                } else {
                    break;
                }
            }
            cnt++;
        }
        return true;
    }

    /**
     * Fills the eleven format arguments in exactly the positions mDispFmt expects: four margins,
     * four bleeds, the two labels, then the unit.
     */
    public String getDispString() {

        Object[] obj = null;
        obj = new Object[11];
        int index = 0;

        for (int i = 0; i < 4; i++) {
            obj[index++] = HistroyUtility.makeDispValue(mTrimMargin[i]);
        }

        for (int i = 0; i < 4; i++) {
            obj[index++] = HistroyUtility.makeDispValue(mBleed[i]);
        }
        obj[index++] = mPageMarginStr;
        obj[index++] = mBleedStr;
        obj[index] = UnitUtil.getSystemUnit();

        return MessageFormat.format(mDispFmt, obj);
    }

    /**
     * Writes the eight values as String.valueOf text separated by tabs, with no trailing tab or
     * line break, since the caller adds the newline; returns false for a null writer or a failed
     * write.
     */
    public boolean writeFile(BufferedWriter writer) {

        boolean ret = false;

        if (writer == null) {
            return false;
        }

        String line = new String();
        for (int i = 0; i < 4; i++) {
            line = line + String.valueOf(mTrimMargin[i]);
            line = line + "\t";
        }
        for (int i = 0; i < 4; i++) {
            line = line + String.valueOf(mBleed[i]);
            if (i < 3) {
                line = line + "\t";
            }
        }
        try {
            writer.write(line);
            ret = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * True only when all eight values lie within HistroyUtility.mMinValue and mMaxValue inclusive;
     * the loop stops at the first value out of range.
     */
    public boolean isValidParam() {

        boolean isValid = false;
        int i = 0;
        for (; i < 4; i++) {
            if (mTrimMargin[i] < HistroyUtility.mMinValue || mTrimMargin[i] > HistroyUtility.mMaxValue) {
                break;
            } else if (mBleed[i] < HistroyUtility.mMinValue || mBleed[i] > HistroyUtility.mMaxValue) {
                break;
            }
        }

        if (i >= 4) {
            isValid = true;
        }
        return isValid;
    }

}
