package jp.co.pelvalix.equios.unit.ofa.remote;

import jp.co.pelvalix.egleg.ofa.paramicc.ParamICCGrayListParser;
import jp.co.pelvalix.egleg.ofa.paramicc.ParamICCListParser;

/**
 * ICCGray の定義ファイル用のリモートアクセッサです。
 * <p>ICCGray 用のパーサーを使用します。
 * </p>
 */
public class ParamICCGrayListRemoteAccessor extends ParamICCListRemoteAccessor {

    /**
     * @param paramICCGrayListPath ParamICCGrayList.xml ファイルへのパス
     */
    public ParamICCGrayListRemoteAccessor(String paramICCGrayListPath) {
        // The base constructor calls the overridden createParamICCListParser before this class's
        // fields are set, so the override may use only its argument.
        super(paramICCGrayListPath);
    }

    /**
     * ParamICCGrayList.xml ファイルを指定して、ParamICCGrayListParser を生成します。
     * @param paramICCGrayListPath ParamICCGrayList.xml ファイルのパス
     * @return ParamICCGrayListParser オブジェクト
     */
    @Override
    protected ParamICCListParser createParamICCListParser(String paramICCGrayListPath) {
        // Returning the ICCGray parser makes the base class's load() and lookups read
        // ParamICCGrayList.xml.
        return new ParamICCGrayListParser(paramICCGrayListPath);
    }
}
