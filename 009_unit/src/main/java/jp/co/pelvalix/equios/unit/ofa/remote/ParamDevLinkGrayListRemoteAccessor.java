package jp.co.pelvalix.equios.unit.ofa.remote;

import jp.co.pelvalix.egleg.ofa.paramicc.ParamDevLinkGrayListParser;
import jp.co.pelvalix.egleg.ofa.paramicc.ParamICCListParser;

/**
 * DevLinkGray の定義ファイル用のリモートアクセッサです。
 * <p>DevLinkGray 用のパーサーを使用します。
 * </p>
 */
public class ParamDevLinkGrayListRemoteAccessor extends ParamICCListRemoteAccessor {

    /**
     * @param paramDevLinkGrayListPath ParamDevLinkGrayList.xml ファイルへのパス
     */
    public ParamDevLinkGrayListRemoteAccessor(String paramDevLinkGrayListPath) {
        // The base constructor calls the overridden createParamICCListParser before this class's
        // fields are set, so the override may use only its argument.
        super(paramDevLinkGrayListPath);
    }

    /**
     * ParamDevLinkGrayList.xml ファイルを指定して、ParamDevLinkGrayListParser を生成します。
     * @param paramDevLinkGrayListPath ParamDevLinkGrayList.xml ファイルのパス
     * @return ParamDevLinkGrayListParser オブジェクト
     */
    @Override
    protected ParamICCListParser createParamICCListParser(String paramDevLinkGrayListPath) {
        // Returning the DevLinkGray parser makes load() and the entry lookups in the base class
        // read ParamDevLinkGrayList.xml.
        return new ParamDevLinkGrayListParser(paramDevLinkGrayListPath);
    }
}
