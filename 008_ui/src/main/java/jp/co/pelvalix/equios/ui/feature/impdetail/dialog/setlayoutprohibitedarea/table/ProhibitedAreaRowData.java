/*
 * One row of the prohibited-area table: position and base position strings plus offset and width
 * numbers, with the column index constants that the model and the table both use. getTableRowData
 * builds the display array for DefaultTableModel, and getLayoutXMLData builds the entity for
 * export. createDefaultRowData builds a starting row for a direction. The getters and setters read
 * and write the fields with no checks.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.dialog.setlayoutprohibitedarea.table;

import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layoutprohibitedarea.LayoutProhibitedArea;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.util.UiUtil;

public class ProhibitedAreaRowData {

    /** 行データのカラム数 */
    public static final int DATA_NUM = 4;
    /** 位置 */
    public static final int COLINDEX_POSITION = 0;
    /** 基準位置 */
    public static final int COLINDEX_BASEPOSITION = 1;
    /** 設定位置 */
    public static final int COLINDEX_OFFSET = 2;
    /** 幅 */
    public static final int COLINDEX_WIDTH = 3;

    /** 位置 */
    private String mPosition;
    /** 基準位置 */
    private String mBasePosition;
    /** オフセット値 */
    private double mOffset;
    /** 自由幅 */
    private double mWidth;

    /**
     * コンストラクタ
     * 外部からはこのコンストラクタを用いて作成する
     * @param position 位置
     * @param basePosition 基準位置
     * @param offset 設定位置
     * @param width 幅
     */
    public ProhibitedAreaRowData(String position, String basePosition, double offset, double width){
        setPosition(position);
        setBasePosition(basePosition);
        setOffset(offset);
        setWidth(width);
    }

    /**
     * @return 基準位置
     */
    public String getBasePosition() {
        return mBasePosition;
    }

    /**
     * @param basePosition 基準位置
     */
    public void setBasePosition(String basePosition) {
        this.mBasePosition = basePosition;
    }

    /**
     * @return mOffset 設定位置
     */
    public double getOffset() {
        return mOffset;
    }

    /**
     * @param offset 設定位置
     */
    public void setOffset(double offset) {
        this.mOffset = offset;
    }

    /**
     * @return mPosition 位置
     */
    public String getPosition() {
        return mPosition;
    }

    /**
     * @param position 位置
     */
    public void setPosition(String position) {
        this.mPosition = position;
    }

    /**
     * @return mWidth 自由幅
     */
    public double getWidth() {
        return mWidth;
    }

    /**
     * @param width 自由幅
     */
    public void setWidth(double width) {
        this.mWidth = width;
    }

    /**
     * データオブジェクトを返す
     * @return tableと対応するオブジェクト(Object[]：長さDATA_NUM)
     */
    public Object[] getTableRowData() {
        Object[] rowData = new Object[DATA_NUM];
        rowData[COLINDEX_POSITION] = getPosition();
        // The base position cell is filled from position, not from mBasePosition, so the table
        // shows the two columns as equal.
        rowData[COLINDEX_BASEPOSITION] = getPosition();
        // The double is first turned into its Java string before convViewNumber1 formats it for
        // display; for example, 12.5 becomes "12.5" and 0 becomes "0.0".
        rowData[COLINDEX_OFFSET] = UiUtil.convViewNumber1(new Double(getOffset()).toString());
        rowData[COLINDEX_WIDTH] = UiUtil.convViewNumber1(new Double(getWidth()).toString());
        return rowData;
    }

    /**
     * データオブジェクトを返す
     * @param direction 向き
     * @return layoutXMLと対応するオブジェクト
     */
    public LayoutProhibitedArea getLayoutXMLData(int direction) {
        LayoutProhibitedArea rowData = new LayoutProhibitedArea();
        // The base position is not written to the entity; only the position, offset, width and the
        // given direction are.
        rowData.setUIPosition(mPosition);
        rowData.setUIOffset(mOffset);
        rowData.setUIWidth(mWidth);
        rowData.setDirection(direction);
        return rowData;
    }
    /**
     * 向き指定により、デフォルト値を返す
     * @param direction 向き
     * @return デフォルトデータオブジェクト
     */
    public static ProhibitedAreaRowData createDefaultRowData(int direction) {
        // For example, direction 1 gives TOP/TOP and direction 0 gives LEFT/LEFT, both with offset
        // 0 and width 100. Any other value, such as 2, leaves rowData null, so callers must check
        // the result.
        ProhibitedAreaRowData rowData = null;

        // 向きが1の場合は上基準、0の場合は左基準
        if (direction == 1) {
            rowData = new ProhibitedAreaRowData("TOP", "TOP", 0, 100);
        } else if (direction == 0) {
            rowData = new ProhibitedAreaRowData("LEFT", "LEFT", 0, 100);
        }
        // 指定された向きが上記以外の場合、nullを返す
        return rowData;
    }
}
