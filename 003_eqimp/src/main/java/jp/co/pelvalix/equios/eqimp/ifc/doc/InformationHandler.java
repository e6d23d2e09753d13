/*
 * Specializes AccessoryFileHandler for Information entities. It passes the reference URL, local
 * directory and resource type to the base constructor, and newInstance returns a new Information.
 */
package jp.co.pelvalix.equios.eqimp.ifc.doc;

import java.io.File;
import java.net.URL;

import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.information.Information;

/**
 * Infoファイルのハンドラ。
 *
 */
public class InformationHandler extends AccessoryFileHandler {

    /**
     * コンストラクタ
     * @param refURL   参照URL
     * @param localDir ユーザ環境 ローカルディレクトリ
     * @param fileType リソース種別
     */
    public InformationHandler(URL refURL, File localDir, AccessoryHandlerRegister.MarkType fileType) {
        super(refURL, localDir, fileType);
    }

    @Override
    public FWObject newInstance() {
        return new Information();
    }

}
