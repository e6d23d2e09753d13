/*
 * Holds the Sheet tab settings (grain direction, layout base-point type, base point and an x/y
 * layout offset) on top of whatever AbstractParam keeps, and converts them to and from the options
 * of a MediaData. setMediaData reads each option, turns it into an enum or a pair of doubles, and
 * sends it through the setters. Each enum setter replaces null with a default, so after any setter
 * call the getters return non-null enums. updateMediaData writes the same four options back as
 * strings. equals(MediaData) parses the data into a temporary SheetParam and compares it field by
 * field.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub.param;

import jp.co.pelvalix.equios.eqimp.data.bean.PressConst;
import jp.co.pelvalix.equios.eqimp.impdetail.data.client.MadiaInfomartionProperty;
import jp.co.pelvalix.equios.eqimp.impdetail.data.client.MadiaInfomartionProperty.MediaData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.client.MadiaInfomartionProperty.MediaInfoCommon;

/**
 * Sheetタブのパラメーター
 */
public class SheetParam extends AbstractParam {

    private MadiaInfomartionProperty.GrainDirection mGrainDirection = MadiaInfomartionProperty.GrainDirection.X_DIRECTION;
    private PressConst.LayoutBasePointType mLayoutBasePtType = PressConst.LayoutBasePointType.TRIM;
    private PressConst.LayoutBasePoint mLayoutBasePt = PressConst.LayoutBasePoint.GRIPPER_CENTER;
    /**
     * The same two-element array is kept for the object's lifetime: both setLayoutOffset overloads
     * copy values into it, and getLayoutOffset hands out this array itself.
     */
    private double[] mLayoutOffset = new double[] {0, 0};

    /**
     * コンストラクタ
     */
    public SheetParam() {
        super();
    }

    /**
     * コンストラクタ
     * 
     * @param data MediaData
     */
    public SheetParam(MediaData data) {
        super();
        setMediaData(data);
    }

    /**
     * 紙目方向値を設定する。
     * 
     * @param dir 紙目方向値
     */
    public void setGrainDirection(MadiaInfomartionProperty.GrainDirection dir) {
        // A null direction is stored as Y_DIRECTION, so setMediaData ends up with Y_DIRECTION
        // whenever getEnum yields null for the DIRECTION option.
        if (dir == null) {
            dir = MadiaInfomartionProperty.GrainDirection.Y_DIRECTION;
        }
        mGrainDirection = dir;
    }

    /**
     * 紙目方向値を取得する。
     * 
     * @return 紙目方向値
     */
    public MadiaInfomartionProperty.GrainDirection getGrainDirection() {
        return mGrainDirection;
    }

    /**
     * 面付け基準位置の基準タイプを設定する。
     * 
     * @param type 面付け基準位置の基準タイプ
     */
    public void setLayoutBasePtType(PressConst.LayoutBasePointType type) {
        if (type == null) {
            type = PressConst.LayoutBasePointType.TRIM;
        }
        mLayoutBasePtType = type;
    }

    /**
     * 面付け基準位置の基準タイプを取得する。
     * 
     * @return 面付け基準位置の基準タイプ
     */
    public PressConst.LayoutBasePointType getLayoutBasePtType() {
        return mLayoutBasePtType;
    }

    /**
     * 面付け基準位置を設定する。
     * 
     * @param pos 面付け基準位置
     */
    public void setLayoutBasePt(PressConst.LayoutBasePoint pos) {
        if (pos == null) {
            pos = PressConst.LayoutBasePoint.GRIPPER_CENTER;
        }
        mLayoutBasePt = pos;
    }

    /**
     * 面付け基準位置を取得する。
     * 
     * @return 面付け基準位置
     */
    public PressConst.LayoutBasePoint getLayoutBasePt() {
        return mLayoutBasePt;
    }

    /**
     * 面付け位置オフセットを設定する。
     * 
     * @param offset 面付け位置オフセット位置
     */
    public void setLayoutOffset(double[] offset) {
        if (offset == null) {
            offset = new double[] {0, 0};
        }
        // Only indexes 0 and 1 are read: extra elements are ignored, and an array shorter than two
        // throws ArrayIndexOutOfBoundsException before the second copy.
        mLayoutOffset[0] = offset[0]; // x
        mLayoutOffset[1] = offset[1]; // y
    }

    /**
     * 面付け位置オフセットを設定する。
     * 
     * @param x x座標
     * @param y y座標
     */
    public void setLayoutOffset(double x, double y) {
        mLayoutOffset[0] = x;
        mLayoutOffset[1] = y;
    }

    /**
     * 面付け位置オフセットを取得する。
     * 
     * @return 面付け位置オフセット位置
     */
    public double[] getLayoutOffset() {
        // Callers receive the internal array, so writing into it changes this parameter without
        // any setter.
        return mLayoutOffset;
    }

    /**
     * MediaDataを設定する。
     * 
     * @param data MediaData
     */
    public void setMediaData(MediaData data) {
        MadiaInfomartionProperty.GrainDirection dir;
        PressConst.LayoutBasePointType type;
        PressConst.LayoutBasePoint pos;

        if (data != null) {
            // The superclass fields are loaded only for non-null data; a null MediaData goes to
            // clear() instead, resetting every field to its default.
            super.setMediaData(data);

            dir = MadiaInfomartionProperty.GrainDirection.getEnum(data.getOption(MediaInfoCommon.DIRECTION));
            setGrainDirection(dir);

            type = PressConst.LayoutBasePointType.get(data.getOption(MediaInfoCommon.LAYOUT_BASEPT_TYPE));
            setLayoutBasePtType(type);

            pos = PressConst.LayoutBasePoint.get(data.getOption(MediaInfoCommon.LAYOUT_BASEPT));
            setLayoutBasePt(pos);

            setLayoutOffset(toDoubleXY(data.getOption(MediaInfoCommon.LAYOUT_OFFSET), new double[] {0, 0}));
        } else {
            clear();
        }
    }

    /**
     * MediaDataを更新する。
     *
     * @param data MediaData
     * @return MediaData
     */
    public MediaData updateMediaData(MediaData data) {
        // The passed MediaData is modified in place and returned; it must be non-null because
        // setOption is called on it directly.
        super.updateMediaData(data);
        // Direction is stored by getValue but the two base-point fields by getName, matching the
        // getEnum and get lookups that setMediaData uses to read them back.
        data.setOption(MediaInfoCommon.DIRECTION, getGrainDirection().getValue());
        data.setOption(MediaInfoCommon.LAYOUT_BASEPT_TYPE, getLayoutBasePtType().getName());
        data.setOption(MediaInfoCommon.LAYOUT_BASEPT, getLayoutBasePt().getName());
        data.setOption(MediaInfoCommon.LAYOUT_OFFSET, toStrXY(getLayoutOffset()));
        return data;
    }

    public void clear() {
        super.clear();
        // The defaults here match the field initializers, so a cleared object equals a freshly
        // constructed one in these four fields.
        setGrainDirection(MadiaInfomartionProperty.GrainDirection.X_DIRECTION);
        setLayoutBasePtType(PressConst.LayoutBasePointType.TRIM);
        setLayoutBasePt(PressConst.LayoutBasePoint.GRIPPER_CENTER);
        setLayoutOffset(new double[] {0, 0});
    }

    /**
     * メディアデータと同内容かどうかをチェックする。
     * 
     * @param data MediaData
     * @return true or false
     */
    public boolean equals(MediaData data) {
        if (data == null) {
            return false;
        }
        // Building a SheetParam from the data means the comparison uses the same parsing and null
        // defaults as setMediaData.
        return equals(new SheetParam(data));
    }

    /**
     * パラメータと同内容かどうかをチェックする。
     * 
     * @param param SheetParam
     * @return true or false
     */
    public boolean equals(SheetParam param) {
        // As an overload of equals, this is chosen only when the argument's static type is
        // SheetParam.
        if (!super.equals(param)) {
            return false;
        }
        // Enum constants are singletons, so identity comparison is enough here.
        if (!(getGrainDirection() == param.getGrainDirection())) {
            return false;
        }
        if (!(getLayoutBasePtType() == param.getLayoutBasePtType())) {
            return false;
        }
        if (!(getLayoutBasePt() == param.getLayoutBasePt())) {
            return false;
        }
        // Offsets must match exactly as doubles: 0.1 + 0.2 and 0.3 differ, while 0.0 and -0.0
        // compare equal.
        if (!(getLayoutOffset()[0] == param.getLayoutOffset()[0]  && getLayoutOffset()[1] == param.getLayoutOffset()[1])) {
            return false;
        }
        return true;
    }
    
}
