/*
 * Holds the input constraints for one field of the detail screen, in one of three modes chosen by
 * the constructor: TYPE_NUMBER with bounds and decimal places, TYPE_STR with a maximum length, or
 * TYPE_SELECT with value candidates. Numeric settings are kept as three-element arrays ordered
 * millimetre, inch, point. Each getter picks the element matching the system unit reported by
 * UnitUtil, so the same object answers differently when that unit changes. The copy constructor
 * backs clone and passes each array through CloneCreator.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity;

import jp.co.pelvalix.equios.eqimp.impdetail.common.util.CloneCreator;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.JFWUtil;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.UnitNumConverter;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.IInputConfig;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.unit.UnitUtil;

/**
 * <p>詳細画面においてユーザに入力を促す際に使用されるオブジェクトの生成において必要となる設定情報を保持します。</p>
 * <p>テキストフィールド、コンボボックス、数値フィールドなど各種の設定を実施することができます。</p>
 */
public class AttributeConfig implements IInputConfig {
    /** 型 */
    private String mType;
    /** 空値可否 */
    private boolean mCanEmpty;
    /** フィールドで指定可能な最大値[ミリ, インチ, ポイント] */
    private Double[] mMaxNumber;
    /** フィールドで指定可能な最小値[ミリ, インチ, ポイント] */
    private Double[] mMinNumber;
    /** 数値入力などの入力精度[ミリ, インチ, ポイント] */
    private int[] mDecimalPlace;
    /** 最大文字列長 */
    private int mMaxStrLength;
    /** 値の候補 */
    private String[] mValueItems;
    /** 値の名前の候補 */
    private String[] mValueNameItems;

    /**
     * 初期設定(文字列入力、文字数制限なし、空値可)でインスタンスを生成します
     */
    public AttributeConfig() {
        // Delegates to the string constructor with -1 as the maximum length and empty values
        // allowed.
        this(-1, true);
    }

    /**
     * インスタンス生成時に指定された値を初期値としてインスタンスを生成します
     */
    public AttributeConfig(AttributeConfig inOConfig) {
        // mType, mCanEmpty and mMaxStrLength are plain assignments; only the arrays go through
        // CloneCreator.
        this.mType = inOConfig.mType;
        this.mCanEmpty = inOConfig.mCanEmpty;
        this.mMaxNumber = CloneCreator.clone(inOConfig.mMaxNumber);
        this.mMinNumber = CloneCreator.clone(inOConfig.mMinNumber);
        this.mDecimalPlace  = CloneCreator.clone(inOConfig.mDecimalPlace);
        this.mMaxStrLength  = inOConfig.mMaxStrLength;
        this.mValueItems  = CloneCreator.clone(inOConfig.mValueItems);
        this.mValueNameItems  = CloneCreator.clone(inOConfig.mValueNameItems);
    }

    /**
     * <p>最大値・最小値がnullだった場合、そのプロパティはnullになります。</p>
     * @param inMaxNumber 最大値(ミリ単位)
     * @param inMinNumber 最小値(ミリ単位)
     * @param inDecimalPlace 小数点以下桁数
     * @param inCanEmpty 入力有無
     */
    public AttributeConfig(Double inMaxNumber, Double inMinNumber,
            int inDecimalPlace, boolean inCanEmpty){
        // Bounds arrive in millimetres and are expanded to [mm, inch, point] with
        // UnitNumConverter. Decimal places expand so that inch gets one more digit: 2 becomes {2,
        // 3, 2}, while -1 becomes {-1, -1, -1}. A null bound leaves the whole array null, so its
        // getter returns null.
        this(
            inMaxNumber == null ? 
                    null
                    :
                    new Double[] { inMaxNumber,
                    new Double(UnitNumConverter.toInch(inMaxNumber.doubleValue())),
                    new Double(UnitNumConverter.toPoint(inMaxNumber.doubleValue())) },
            inMinNumber == null ? 
                    null 
                    : 
                    new Double[] { inMinNumber,
                    new Double(UnitNumConverter.toInch(inMinNumber.doubleValue())),
                    new Double(UnitNumConverter.toPoint(inMinNumber.doubleValue())) },
            inDecimalPlace == -1 ?
                            new int[] {-1, -1, -1 }
                            :
                            new int[] { inDecimalPlace, inDecimalPlace + 1, inDecimalPlace }, 
            inCanEmpty);
    }


    /**
     * 数値入力の場合に使用できる、コンストラクタです。
     * 
     * @param inMaxNumber [ミリ, インチ, ポイント]
     * @param inMinNumber [ミリ, インチ, ポイント]
     * @param inDecimalPlace 小数点以下桁数[ミリ, インチ, ポイント]
     */
    public AttributeConfig(Double[] inMaxNumber, Double[] inMinNumber,
                           int[] inDecimalPlace, boolean inCanEmpty) {
        // Only the numeric fields are set here; mMaxStrLength stays 0 and both candidate arrays
        // stay null.
        setType("TYPE_NUMBER");
        setMaxNumber(inMaxNumber);
        setMinNumber(inMinNumber);
        setDecimalPlace(inDecimalPlace);
        setEmpty(inCanEmpty);
    }

    /**
     * 文字列入力の場合に使用できる、コンストラクタです。
     * 
     * @param inMaxStrLength 最大文字数。
     */
    public AttributeConfig(int inMaxStrLength, boolean inCanEmpty) {
        // The number arrays stay null here, so getMaxNumber and getMinNumber return null and
        // getDecimalPlace returns -1.
        setType("TYPE_STR");
        setMaxStrLength(inMaxStrLength);
        setEmpty(inCanEmpty);
    }

    /**
     * コンボボックスの場合に使用できる、コンストラクタです。
     * 
     * @param inValueItems 値の候補
     * @param inValueNameItems nullでも構わない。
     */
    public AttributeConfig(String[] inValueItems, String[] inValueNameItems) {
        // setEmpty is not called, so mCanEmpty keeps its default of false.
        setType("TYPE_SELECT");
        setValueItems(inValueItems);
        setValueNameItems(inValueNameItems);
    }

    /**
     * 空値の入力可否を設定します。
     * @param inCanEmpty 空値の入力可否
     */
    public void setEmpty(boolean inCanEmpty) {
        mCanEmpty = inCanEmpty;
    }

    /**
     * 空値の入力可否を返します。
     * @return 空値の入力可否を表す boolean 型の値
     */
    public boolean canEmpty() {
        return mCanEmpty;
    }

    /**
     * 入力タイプを返します。
     * @return String 
     */
    public String getType() {
        return this.mType;
    }

    /**
     * 入力タイプを設定します。
     * @param inType 入力タイプ
     */
    public void setType(String inType) {
        this.mType = inType;
    }

    /**
     * フィールドで指定可能な最大値を返します。
     * @return 現在の最大値 [ミリ, インチ, ポイント] のうち、システムの単位系に応じて適切なもの(存在しない場合null)
     */
    public Double getMaxNumber() {
        // An array that JFWUtil.isEmpty rejects, or whose length is not 3, yields null. Otherwise
        // millimetre uses index 0, inch uses index 1, and any other unit falls through to the
        // point value at index 2.
        if (JFWUtil.isEmpty(mMaxNumber) || mMaxNumber.length != 3) {
            return null;
        }
        // 単位系の取得
        if (UnitUtil.isSystemUnitMM()) {
            return mMaxNumber[0];
        } else if (UnitUtil.isSystemUnitInch()) {
            return mMaxNumber[1];
        }else {
            return mMaxNumber[2];
        }
    }

    /**
     * フィールドで指定可能な最大値を設定します。
     * @param inMaxNumber 最大値 [ミリ, インチ, ポイント]
     */
    public void setMaxNumber(Double[] inMaxNumber) {
        // The array is stored by reference, so later changes to the caller's array affect this
        // config.
        this.mMaxNumber = inMaxNumber;
    }

    /**
     * フィールドで指定可能な最小値を返します。
     * @return 現在の最小値 [ミリ, インチ, ポイント] のうち、システムの単位系に応じて適切なもの(存在しない場合null)
     */
    public Double getMinNumber() {
        // Same selection as getMaxNumber, applied to mMinNumber.
        if (JFWUtil.isEmpty(mMinNumber) || mMinNumber.length != 3) {
            return null;
        }
        // 単位系の取得
        if (UnitUtil.isSystemUnitMM()) {
            return mMinNumber[0];
        } else if (UnitUtil.isSystemUnitInch()) {
            return mMinNumber[1];
        }else {
            return mMinNumber[2];
        }
    }

    /**
     * フィールドで指定可能な最小値を設定します。
     * @param inMinNumber 最小値 [ミリ, インチ, ポイント]
     */
    public void setMinNumber(Double[] inMinNumber) {
        this.mMinNumber = inMinNumber;
    }

    /**
     * 数値入力などの際の、入力精度を返します。
     * 
     * @return  小数点以下桁数の桁数をシステムの単位系に応じて選択し、返す。
     */
    public int getDecimalPlace() {
        // -1 is returned when the array is missing or not of length 3, the same value the
        // two-number constructor stores for an unset precision.
        if (JFWUtil.isEmpty(mDecimalPlace) || mDecimalPlace.length != 3) {
            return -1;
        }
        // 単位系の取得
        if (UnitUtil.isSystemUnitMM()) {
            return mDecimalPlace[0];
        } else if (UnitUtil.isSystemUnitInch()) {
            return mDecimalPlace[1];
        }else {
            return mDecimalPlace[2];
        }
    }

    /**
     * 数値入力などの際の入力精度を設定します。[ミリ, インチ, ポイント]
     * @param inDecimalPlace [ミリ, インチ, ポイント]
     */
    public void setDecimalPlace(int[] inDecimalPlace) {
        this.mDecimalPlace = inDecimalPlace;
    }

    /**
     * 最大文字列長を返します。
     * @return 最大文字数
     */
    public int getMaxStrLength() {
        return mMaxStrLength;
    }

    /**
     * 最大文字数を設定します。
     * 
     * @param inMaxStrLength 最大文字数。
     */
    public void setMaxStrLength(int inMaxStrLength) {
        mMaxStrLength = inMaxStrLength;
    }

    /**
     * 値の候補を返します。
     * @return 値のリスト
     */
    public String[] getValueItems() {
        // Returns the stored array itself, not a copy.
        return mValueItems;
    }

    /**
     * 値の名前の候補を返します。
     * @return 値の名前のリスト
     */
    public String[] getValueNameItems() {
        return mValueNameItems;
    }

    /** 値の候補を設定します。
     * @param inValueItems 値の候補
     */
    public void setValueItems(String[] inValueItems) {
        mValueItems = inValueItems;
    }

    /** 値の名前の候補を設定します。
     * @param inValueNameItems 値の名前の候補
     */
    public void setValueNameItems(String[] inValueNameItems) {
        mValueNameItems = inValueNameItems;
    }

    /**
     * 本インスタンスのコピーを返します。(ディープコピー)
     * @return このクラスのインスタンス
     */
    @Override
    public Object clone() {
        // Copies through the copy constructor rather than Object.clone.
        return new AttributeConfig(this);
    }
}
