/*
 * Extends the shared media settings with plate placement values: a center offset, plate and paper
 * base points, an offset pair and whether the gripper is excluded. setMediaData, updateMediaData
 * and clear each run the base version first and then handle these fields, so the two classes read
 * and write one MediaData together. equals(MediaData) parses the media into a temporary PlateParam
 * and compares it field by field.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub.param;

import jp.co.pelvalix.equios.eqimp.data.bean.PressConst.PlatePaperBasePoint;
import jp.co.pelvalix.equios.eqimp.impdetail.data.client.MadiaInfomartionProperty.MediaData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.client.MadiaInfomartionProperty.MediaInfoCommon;

public class PlateParam extends AbstractParam {
    private double mCenterOffset[] = { 0, 0 }; // 版中心オフセット値
    private PlatePaperBasePoint mPlateBasePt = PlatePaperBasePoint.BOTTOM_CENTER; // 版心基準点
    private PlatePaperBasePoint mPaperBasePt = PlatePaperBasePoint.BOTTOM_CENTER; // 用紙基準点
    private double mOffset[] = { 0, 0 }; // オフセット値
    /**
     * Starts as false in a new PlateParam until setMediaData or clear sets it; both give true when
     * the media has no value for it.
     */
    private boolean mIsExcludeGripper; // くわえしろ除外

    public PlateParam() {
    }

    public PlateParam(MediaData mediaData) {
        setMediaData(mediaData);
    }

    /**
     * Null becomes {0, 0}; otherwise the first two elements are copied into the held array.
     */
    public void setCenterOffset(double val[]) {
        if (val == null) {
            val = new double[] { 0, 0 };
        }
        mCenterOffset[0] = val[0];
        mCenterOffset[1] = val[1];
    }

    public void setCenterOffset(double x, double y) {
        mCenterOffset[0] = x;
        mCenterOffset[1] = y;
    }

    public double[] getCenterOffset() {
        return mCenterOffset;
    }

    public void setPlateBasePt(PlatePaperBasePoint pt) {
        // Null falls back to BOTTOM_CENTER, so the field is never null and updateMediaData can
        // call getName on it.
        if (pt == null) {
            pt = PlatePaperBasePoint.BOTTOM_CENTER;
        }
        mPlateBasePt = pt;
    }

    public PlatePaperBasePoint getPlateBasePt() {
        return mPlateBasePt;
    }

    public void setPaperBasePt(PlatePaperBasePoint pt) {
        if (pt == null) {
            pt = PlatePaperBasePoint.BOTTOM_CENTER;
        }
        mPaperBasePt = pt;
    }

    public PlatePaperBasePoint getPaperBasePt() {
        return mPaperBasePt;
    }

    public void setOffset(double val[]) {
        if (val == null) {
            val = new double[] { 0, 0 };
        }
        mOffset[0] = val[0];
        mOffset[1] = val[1];
    }

    public void setOffset(double x, double y) {
        mOffset[0] = x;
        mOffset[1] = y;
    }

    public double[] getOffset() {
        return mOffset;
    }

    public void setIsExcludeGripper(boolean gripper) {
        mIsExcludeGripper = gripper;
    }

    public boolean isExcludeGripper() {
        return mIsExcludeGripper;
    }

    @Override
    public void setMediaData(MediaData mediaData) {
        if (mediaData != null) {
            super.setMediaData(mediaData);

            setCenterOffset(toDoubleXY(mediaData.getOption(MediaInfoCommon.CENTER_OFFSET), new double[] { 0, 0 }));
            // A null from PlatePaperBasePoint.get becomes BOTTOM_CENTER in the setter.
            setPlateBasePt(PlatePaperBasePoint.get(mediaData.getOption(MediaInfoCommon.PLATE_BASEPT)));
            setPaperBasePt(PlatePaperBasePoint.get(mediaData.getOption(MediaInfoCommon.PAPER_BASEPT)));
            // A missing option keeps gripper exclusion on; any text other than "true" turns it
            // off.
            setIsExcludeGripper(toBoolean(mediaData.getOption(MediaInfoCommon.ISEXCLUDE_GRIPPER), true));
            setOffset(toDoubleXY(mediaData.getOption(MediaInfoCommon.OFFSET), new double[] { 0, 0 }));

        } else {
            clear();
        }
    }

    @Override
    public MediaData updateMediaData(MediaData mediaData) {
        // The base writes name, size, gripper width and invalid area first; the plate options are
        // then added to the same object.
        super.updateMediaData(mediaData);

        mediaData.setOption(MediaInfoCommon.CENTER_OFFSET, toStrXY(getCenterOffset()));
        mediaData.setOption(MediaInfoCommon.PLATE_BASEPT, getPlateBasePt().getName());
        mediaData.setOption(MediaInfoCommon.PAPER_BASEPT, getPaperBasePt().getName());
        mediaData.setOption(MediaInfoCommon.ISEXCLUDE_GRIPPER, Boolean.toString(isExcludeGripper()));
        mediaData.setOption(MediaInfoCommon.OFFSET, toStrXY(getOffset()));

        return mediaData;
    }

    @Override
    public void clear() {
        super.clear();

        setCenterOffset(0, 0);
        setPlateBasePt(PlatePaperBasePoint.BOTTOM_CENTER);
        setPaperBasePt(PlatePaperBasePoint.BOTTOM_CENTER);
        setIsExcludeGripper(true);
        // The setters copy into the held arrays, so arrays handed out earlier by getters also see
        // these resets.
        setOffset(0, 0);
    }

    @Override
    public boolean equals(MediaData mediaData) {
        if (mediaData == null) {
            return false;
        }

        // The temporary object applies the same defaults as setMediaData, so a missing option
        // compares equal to its default value here.
        PlateParam other = new PlateParam(mediaData);
        // Because other is a PlateParam, this calls the PlateParam overload, which also checks the
        // base fields.
        return equals(other);
    }

    /**
     * Runs the base comparison first, then compares the plate fields with exact double equality;
     * the base points are enum constants compared by identity.
     */
    public boolean equals(PlateParam oth) {
        if (super.equals(oth) == false) {
            return false;
        }
        // 版心オフセット値
        if (getCenterOffset()[0] != oth.getCenterOffset()[0] || getCenterOffset()[1] != oth.getCenterOffset()[1]) {
            return false;
        }
        // 版心基準点
        if (getPlateBasePt() != oth.getPlateBasePt()) {
            return false;
        }
        // 用紙基準点
        if (getPaperBasePt() != oth.getPaperBasePt()) {
            return false;
        }
        // くわえしろ除外
        if (isExcludeGripper() != oth.isExcludeGripper()) {
            return false;
        }
        // オフセット値
        if (getOffset()[0] != oth.getOffset()[0] || getOffset()[1] != oth.getOffset()[1]) {
            return false;
        }

        return true;
    }
}
