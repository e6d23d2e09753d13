/*
 * Specializes AccessoryFileHandler for spine marks. It passes the reference URL, local directory
 * and mark type to the base constructor, and newInstance returns a new SpineMark.
 */
package jp.co.pelvalix.equios.eqimp.ifc.doc;

import java.io.File;
import java.net.URL;

import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.spinemark.SpineMark;

/**
 * スパインマークを扱うハンドラ。
 *
 */

public class SpineMarkHandler extends AccessoryFileHandler {

    /**
     * コンストラクタ
     * @param refURL   参照URL
     * @param localDir ユーザ環境 ローカルディレクトリ
     * @param refType MarkType
     */
    public SpineMarkHandler(URL refURL, File localDir, AccessoryHandlerRegister.MarkType refType) {
        super(refURL, localDir, refType);
    }

    @Override
    public FWObject newInstance() {
        return new SpineMark();
    }

}
