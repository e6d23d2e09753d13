/*
 * Holds a MediaDBListParser created from a MediaDBList file path and passes load() and the
 * name-list query straight to it, so getMediaDBNameList() returns whatever the parser holds after
 * load().
 */
package jp.co.pelvalix.equios.unit.ofa.remote;

import jp.co.pelvalix.egleg.coreutil.OptionalFileException;
import jp.co.pelvalix.egleg.ofa.media.MediaDBListParser;

/** MediaDBListParser を操作するためのリモートアクセッサです。 */
public class MediaDBListRemoteAccessor {

    /** parser オブジェクトです。 */
    private MediaDBListParser mMediaDBListParser;

    /**
     * @param path MediaDBList.xml ファイルのパス
     */
    public MediaDBListRemoteAccessor(String path) {
        mMediaDBListParser = new MediaDBListParser(path);
    }

    /**
     * 定義ファイル(MediaDBList.xml)のパースを行います。
     * @throws OptionalFileException 定義ファイルが見つからない場合や、パースに失敗した場合
     */
    public void load()
            throws OptionalFileException {
        // Parser exceptions pass through unchanged here, with no wrapping and no code added.
        mMediaDBListParser.load();
    }

    /**
     * MediaDB のファイル名を返します。
     * @return MediaDBName
     */
    public String[] getMediaDBNameList() {
        return mMediaDBListParser.getMediaDBNameList();
    }
}
