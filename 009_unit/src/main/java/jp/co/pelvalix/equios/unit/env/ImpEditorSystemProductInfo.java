/*
 * Sets fixed values with no file checks: product code 302, whose family code is 300, and system
 * type SYSTEMTYPE_STANDALONEAPP.
 */
package jp.co.pelvalix.equios.unit.env;

/**
 * SystemProductInfoのスタンドアロンアプリ用クラス
 * 
 */
public class ImpEditorSystemProductInfo extends AbstractSystemProductInfo {

    /*
     * (非 Javadoc)
     * 
     * @see jp.co.pelvalix.equios.unit.env.AbstractSystemProductInfo#initialize()
     */
    @Override
    protected void initialize() {
        mProductCode = PRODUCT_CODE_IMPEDITOR;
        mSystemType = SYSTEMTYPE_STANDALONEAPP;
    }

}
