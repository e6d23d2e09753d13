package jp.co.pelvalix.equios.unit.ofa.remote;

import jp.co.pelvalix.egleg.ofa.paramicc.ParamDevLinkListParser;
import jp.co.pelvalix.egleg.ofa.paramicc.ParamICCListParser;

/**
 * DevLink の定義ファイル用のリモートアクセッサです。
 * <p>DevLink 用のパーサーを使用します。
 * </p>
 */
public class ParamDevLinkListRemoteAccessor extends ParamICCListRemoteAccessor {

    /**
     * @param paramDevLinkListPath ParamDevLinkList.xml ファイルへのパス
     */
    public ParamDevLinkListRemoteAccessor(String paramDevLinkListPath) {
        // The base constructor calls the overridden createParamICCListParser before this class's
        // fields are set, so the override may use only its argument.
        super(paramDevLinkListPath);
    }

    /**
     * ParamDevLinkList.xml ファイルを指定して、ParamDevLinkListParser を生成します。
     * @param paramDevLinkListPath ParamDevLinkList.xml ファイルのパス
     * @return ParamDevLinkListParser オブジェクト
     */
    @Override
    protected ParamICCListParser createParamICCListParser(String paramDevLinkListPath) {
        // Returning the DevLink parser makes the base class's load() and lookups read
        // ParamDevLinkList.xml.
        return new ParamDevLinkListParser(paramDevLinkListPath);
    }
}
