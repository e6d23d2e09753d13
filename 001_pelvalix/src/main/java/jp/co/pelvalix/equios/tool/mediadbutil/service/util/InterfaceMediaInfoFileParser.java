/*
 * Defines the contract for media settings file parsers: read a file first, then list the paper
 * names and fetch each paper's MediaInfo_EQUIOS. The static getInstance chooses the concrete
 * parser from the plug type.
 */
package jp.co.pelvalix.equios.tool.mediadbutil.service.util;

import java.util.Vector;

/**
 * 	用紙設定ファイルparser用インターフェース.<br>
 *  実装クラスを作成し、getInstance()内にフラグを追加して、<br>
 *  インスタンス生成を行う.<br>
 *
 */
public abstract class InterfaceMediaInfoFileParser {

	/**
	 * 用紙パラメータファイルの読み込み.
	 *
	 * @param filePath
	 * @throws MediaInfoFileParserException
	 * @throws Exception
	 */
	public abstract void readMediaInfoFile(String filePath) throws MediaInfoFileParserException, Exception;

	/**
	 * 読み込んだ用紙名のリストを取得する.
	 */
	public abstract Vector<String> getPaperList() throws MediaInfoFileParserException, Exception;

	/**
	 * 指定用紙の用紙情報を取得する.
	 */
	public abstract MediaInfo_EQUIOS getMediaInfo(String paperName) throws MediaInfoFileParserException, Exception;

    /**
     * プラグタイプから実装インスタンスを取得する.<br>
     *
     * @param plugType
     * @return 該当する実装がない場合はnull
     */
    public static InterfaceMediaInfoFileParser getInstance(String inTempDir, String plugType){
    	// Each parser's isValidPlugType is tried in this fixed order and the first match wins. The
    	// temp directory is handed to that parser's constructor. An unknown plug type returns
    	// null, so callers must check the result.
    	if(MediaInfoFileParser_SV.isValidPlugType(plugType)){
    		return new MediaInfoFileParser_SV(inTempDir);
        } else if(MediaInfoFileParser_ZZ.isValidPlugType(plugType)){
    		return new MediaInfoFileParser_ZZ(inTempDir);
        } else if(MediaInfoFileParser_SX.isValidPlugType(plugType)){
    		return new MediaInfoFileParser_SX(inTempDir);
        } else if(MediaInfoFileParser_POD.isValidPlugType(plugType)){
    		return new MediaInfoFileParser_POD(inTempDir);
        } else if(MediaInfoFileParser_L350.isValidPlugType(plugType)){
    		return new MediaInfoFileParser_L350(inTempDir);
        } else if(MediaInfoFileParser_520HD.isValidPlugType(plugType)){
    		return new MediaInfoFileParser_520HD(inTempDir);
        }
        return null;
    }

}
