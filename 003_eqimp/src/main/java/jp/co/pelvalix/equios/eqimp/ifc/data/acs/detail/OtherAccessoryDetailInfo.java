/*
 * Holds an other-accessory mark on top of the shared mark fields: an external-parts object ID, a
 * four-value clip box, an output type and an output condition. Both constructors run init, which
 * zeroes the clip box and sets output type NORMAL and condition ALLSHEET from DSStrippingEnum.
 * equals compares clip box values after rounding them to the display unit's decimal places, then
 * defers to the base equals. clone gives the copy its own clip box array. updateMarkLink copies
 * the base link fields plus the object ID.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail;

import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.MathUtil;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.unit.UnitUtil;

public class OtherAccessoryDetailInfo extends AMarkDetailInfo {
    private static final long serialVersionUID = -430128772746625977L;

    /**
     * コンストラクタ
     */
    public OtherAccessoryDetailInfo() {
        super();
        
        this.init();
    }

    /**
     * コンストラクタ
     *
     * @param type MarkDetailType
     */
    public OtherAccessoryDetailInfo(MarkDetailType type) {
        super(type);
        
        this.init();
    }


    /**
     * オブジェクトをクローンする。<br>
     *
     * @return 生成された新しいインスタンス
     */
    @Override
    public OtherAccessoryDetailInfo clone() {
        OtherAccessoryDetailInfo clazz = (OtherAccessoryDetailInfo)super.clone();
        // The clip box is never null, because it is allocated at declaration and setClipBox only
        // copies into it. Cloning the array keeps the copy from sharing it with the original.
        clazz.mClipBox = this.mClipBox.clone();
        return clazz;
    }

    /**
     * Object同士の比較<br>
     * 
     * 表示が同じ、つまり登録情報が同じか否かを比較。<br>
     * 登録情報同士の比較のため、Object型の引数でなく
     * 同じOtherAccessoryDetailInfo同士のみの比較となる。
     * @param obj 比較Object
     * @return 比較結果(等しい場合true)
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof OtherAccessoryDetailInfo) {
            OtherAccessoryDetailInfo checkInfo = (OtherAccessoryDetailInfo)obj;

            // 表示単位の小数点以下桁数を取得
            final int decimalPointCount = UnitUtil.decimalPoint();
            
            // 小数点以下の位数が違くても等しく表示される状況を考慮し、丸めたものを比較
            for (int i = 0; i < this.mClipBox.length; i++) {
                // Values that look the same on screen count as equal. For example, with two
                // displayed decimals 10.001 and 10.004 both round to 10.00.
                final double baseValue = MathUtil.roundOff(this.mClipBox[i], decimalPointCount);
                final double checkValue = MathUtil.roundOff(checkInfo.mClipBox[i], decimalPointCount);
                if (baseValue != checkValue) {
                    return false;
                }
            }

            // The clip box match is only a precondition; the base class's equals decides the rest.
            return super.equals(obj);
        } else {
            return false;
        }
    }
    
    /**
     * 初期化
     */
    private void init() {
        for (int i = 0; i < this.mClipBox.length; i++) {
            // Zeroing repeats the array's default values, so it only matters if init is called on
            // a used object.
            this.mClipBox[i] = 0;
        }
        this.mOutputType = DSStrippingEnum.enumOutputType.NORMAL.getValue();
        this.mOutputCondition = DSStrippingEnum.enumOutputCondition.ALLSHEET.getValue();
    }

    /** 外部パーツオブジェクトID */
    private long mFWObjectID=0;

    /** クリップボックス */
    private double[] mClipBox = new double[4];
    /** 出力タイプ */
    private String mOutputType;
    /** 出力条件 */
    private String mOutputCondition;

    /**
     * 外部パーツオブジェクトIDを返す
     * @return mFWObjectID
     */
    public long getFWObjectID() {
        return mFWObjectID;
    }

    /**
     * 外部パーツオブジェクトIDを設定する
     * @param objectID 
     *  mFWObjectID に設定する
     */
    public void setFWObjectID(long objectID) {
        mFWObjectID = objectID;
    }

    /**
     * マーク情報更新
     *
     * マークリンクポインタのマーク情報を一緒に更新する
     */
    @Override
    public boolean updateMarkLink(final AMarkDetailInfo targetMarkDetailInfo) {
        if (!(targetMarkDetailInfo instanceof OtherAccessoryDetailInfo)) {
            return false;
        }
        
        this._updateMarkLink(targetMarkDetailInfo);
        
        // After the base fields, only the object ID is taken from the target. The clip box, output
        // type and condition here stay as they were.
        OtherAccessoryDetailInfo targetMark = (OtherAccessoryDetailInfo)targetMarkDetailInfo;
        
        // 外部パーツオブジェクトIDの更新
        this.mFWObjectID = targetMark.mFWObjectID;
        
        return true;
    }

    /**
     * クリップボックスを返す
     * @return clipBox
     */
    public double[] getClipBox() {
        // Returns the internal array, so writes through it change this object directly.
        return mClipBox;
    }
    
    /**
     * クリップボックスを設定
     *
     * xmin, ymin, xmax, ymaxの順に配列に数値が入ってくることを想定。
     * @param clipBox クリップボックス
     */
    public void setClipBox(double [] clipBox) {
        // A null argument is ignored and the current values are kept. Otherwise four values are
        // copied into the existing array, so the caller's array is not retained. An array shorter
        // than four throws ArrayIndexOutOfBoundsException, and extra entries are ignored.
        if (clipBox == null) {
            return;
        }
        for (int i = 0; i < this.mClipBox.length; i++) {
            this.mClipBox[i] = clipBox[i];
        }
    }
    /**
     * 出力タイプを返す
     * @return outputType
     */
    public String getOutputType() {
        return mOutputType;
    }
    
    /**
     * 出力タイプを設定
     *
     * @param outputType 出力タイプ
     */
    public void setOutputType(String outputType) {
        this.mOutputType = outputType;
    }
    /**
     * 出力条件を返す
     * @return outputCondition
     */
    public String getOutputCondition() {
        return mOutputCondition;
    }
    
    /**
     * 出力条件を設定
     *
     * @param outputCondition 出力条件
     */
    public void setOutputCondition(String outputCondition) {
        this.mOutputCondition = outputCondition;
    }
}
