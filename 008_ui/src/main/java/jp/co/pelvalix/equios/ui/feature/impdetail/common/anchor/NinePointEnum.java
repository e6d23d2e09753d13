/*
 * Names the nine anchor positions of a three-by-three grid, each with a numeric point ID (CENTER
 * 0, edges 1 to 4, corners 5 to 8) and a string form. It also maps a position to where it lands
 * after turns of 90 degrees.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.anchor;

/**
 * 九点の位置指定列挙型。
 *
 */
public enum NinePointEnum {

    /** 左上 */
    LEFT_TOP(5, "LEFT_TOP"),
    /** 上 */
    TOP(1, "TOP"),
    /** 右上 */
    RIGHT_TOP(6, "RIGHT_TOP"),
    /** 左 */
    LEFT(3, "LEFT"),
    /** 中央 */
    CENTER(0, "CENTER"),
    /** 右 */
    RIGHT(4, "RIGHT"),
    /** 左下 */
    LEFT_BOTTOM(7, "LEFT_BOTTOM"),
    /** 下 */
    BOTTOM(2, "BOTTOM"),
    /** 右下 */
    RIGHT_BOTTOM(8, "RIGHT_BOTTOM"),
    ;

    /** 回転用テーブル */
    private final static NinePointEnum[] rotateTable =
        new NinePointEnum[] {LEFT_TOP, TOP, RIGHT_TOP, RIGHT, RIGHT_BOTTOM, BOTTOM, LEFT_BOTTOM, LEFT};

    private final int pointID;
    private final String stringValue;

    /**
     * コンストラクタ。
     * @param pointID
     * @param stringValue
     */
    private NinePointEnum(int pointID, String stringValue) {
        this.pointID = pointID;
        this.stringValue = stringValue;
    }

    /**
     * 点ＩＤ取得処理。
     * @return
     */
    public int getPointID() {
        return pointID;
    }

    /**
     * 文字列値の取得処理。
     * @return
     */
    public String getStringValue() {
        return stringValue;
    }

    /**
     * 回転処理。
     * @param degree
     * @return
     */
    public NinePointEnum rotate(int degree) {
        // CENTER位置の場合は回転させない
        if (this == CENTER) {
            return this;
        }

        // 回転テーブルから現在位置情報を取得
        int base_idx = -1;
        // base_idx is incremented before the comparison, so on a match it equals idx.
        for (int idx = 0; idx < rotateTable.length; idx++) {
            base_idx++;
            if (rotateTable[idx] == this) {
                break;
            }
        }

        // 回転テーブルに位置が存在しない場合は回転させない
        if (base_idx == -1) {
            return this;
        }

        // 回転テーブルの現在地位置より回転後の位置を取得
        int angle_n = degree / 90;
        // Quarter turns truncate toward zero (135 gives 1); one negative step is lifted by 4, so
        // -90 becomes 3 clockwise quarter turns.
        if (angle_n < 0) {
            angle_n += 4;
        }

        // The table runs clockwise around the edge, two entries per quarter turn: TOP (index 1)
        // rotated by 90 gives index 3, which is RIGHT.
        int target_idx = (base_idx + (angle_n * 2)) % rotateTable.length;
        return rotateTable[target_idx];

    }
}
