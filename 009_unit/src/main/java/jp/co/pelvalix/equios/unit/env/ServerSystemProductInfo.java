/*
 * Uses the same marker-file selection as the client variant, but sets the shared system type to
 * 100, the value of SYSTEMTYPE_SERVER.
 */
package jp.co.pelvalix.equios.unit.env;

import java.io.File;

/**
 * SystemProductInfoのサーバ用クラス
 * 
 */
public class ServerSystemProductInfo extends AbstractSystemProductInfo {

    /*
     * (非 Javadoc)
     * 
     * @see jp.co.pelvalix.equios.unit.env.AbstractSystemProductInfo#initialize()
     */
    @Override
    protected void initialize() {
        mSystemType = PRODUCT_FAMILY_CODE_PREFORM;
        String productIdFileNameCenter = "RunAsCenter.env";
        // Relative names resolve against the working directory; Center wins when both files exist,
        // giving 301, and if neither exists the code is 101.
        if (new File(productIdFileNameCenter).exists()) {
            mProductCode = PRODUCT_CODE_CENTER;
        } else {
            String productIdFileNameDFE = "RunAsDFE.env";
            if (new File(productIdFileNameDFE).exists()) {
                mProductCode = PRODUCT_CODE_DFE;
            } else {
                mProductCode = PRODUCT_CODE_PREFORM;
            }
        }
    }

}
