/*
 * Wraps a HotFolderListParser built from a file path. The constructor creates the parser, load()
 * makes it parse, and getDevice() then returns the device the parser holds.
 */
package jp.co.pelvalix.equios.unit.ofa.remote;

import jp.co.pelvalix.egleg.coreutil.OptionalFileException;
import jp.co.pelvalix.egleg.ofa.hotfolderlist.Device;
import jp.co.pelvalix.egleg.ofa.hotfolderlist.HotFolderListParser;

/** HotFolderListParser を操作するためのリモートアクセッサです。 */
public class HotFolderListRemoteAccessor {

    /** parser オブジェクトです。 */
    private HotFolderListParser mHotFolderListParser;

    /**
     * @param path hotFolderList.xml ファイルのパス
     */
    public HotFolderListRemoteAccessor(String path) {
        setHotFolderListParser(new HotFolderListParser(path));
    }

    /** @return mHotFolderListParser */
    private HotFolderListParser getHotFolderListParser() {
        return mHotFolderListParser;
    }

    /** mHotFolderListParser をセットします。 @param mHotFolderListParser */
    private void setHotFolderListParser(HotFolderListParser mHotFolderListParser) {
        this.mHotFolderListParser = mHotFolderListParser;
    }

    /**
     * 定義ファイルをパースして、情報を保持します。
     * @throws OptionalFileException 定義ファイルが見つからない場合や、パースに失敗した場合
     */
    public void load()
            throws OptionalFileException {
        try {
            getHotFolderListParser().load();
        }
        catch (Exception e) {
            // Any exception from the parser, checked or unchecked, is rethrown as an
            // OptionalFileException with code 502, wrapping the original exception.
            throw new OptionalFileException(e, 502);
        }
    }

    /**
     * hotFolder を返します。
     * @return hotFolder。存在しない場合は null を返します。
     */
    public Device getDevice() {
        // Guards against a missing parser, so callers get null instead of a NullPointerException.
        if (getHotFolderListParser() == null) {
            return null;
        }
        return getHotFolderListParser().getDevice();
    }
}
