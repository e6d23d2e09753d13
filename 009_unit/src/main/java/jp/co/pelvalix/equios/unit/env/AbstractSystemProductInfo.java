/*
 * Holds a product code per instance and a system type shared by all instances, both set by the
 * subclass initialize() that the constructor runs.
 */
package jp.co.pelvalix.equios.unit.env;

/**
 * 製品情報を判別し、保持する抽象クラス
 * 
 */
public abstract class AbstractSystemProductInfo implements SystemProductInfoInterface {

    protected int mProductCode;

    protected static int mSystemType;

    /**
     * コンストラクタ
     * 製品情報を初期化します。
     * 実際の処理はinitialize()で行います。
     */
    public AbstractSystemProductInfo() {
        initialize();
    }

    /*
     * (非 Javadoc)
     * 
     * @see jp.co.pelvalix.equios.unit.env.SystemProductInfoInterface#getSystemProductFamilyCode()
     */
    @Override
    public int getSystemProductFamilyCode() {
        // Drops the last two digits, for example 201 - (201 % 100) = 200.
        return mProductCode - (mProductCode % PRODUCT_FAMILY_CODE_PREFORM);
    }

    /*
     * (非 Javadoc)
     * 
     * @see jp.co.pelvalix.equios.unit.env.SystemProductInfoInterface#getSystemProductCode()
     */
    @Override
    public int getSystemProductCode() {
        return mProductCode;
    }

    /**
     * 指定クラス用の処理を実行します。
     */
    abstract protected void initialize();

    /**
     * The field is static, so this returns the value written by whichever subclass instance was
     * constructed last.
     */
    @Override
    public int getSystemType() {
        return mSystemType;
    }
}
