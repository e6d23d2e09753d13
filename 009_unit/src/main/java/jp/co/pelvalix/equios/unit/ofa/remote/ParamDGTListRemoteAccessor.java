/*
 * Loads a ParamDGTList file through a ParamDGTListParser and exposes its entries, either as the
 * full list or looked up by name with a linear scan over that list.
 */
package jp.co.pelvalix.equios.unit.ofa.remote;

import java.util.List;

import jp.co.pelvalix.egleg.coreutil.OptionalFileException;
import jp.co.pelvalix.egleg.ofa.paramdgl.ParamDGTEntry;
import jp.co.pelvalix.egleg.ofa.paramdgl.ParamDGTListParser;

/** ParamDGTListParser を操作するためのリモートアクセッサです。 */
public class ParamDGTListRemoteAccessor {

    /** ParamDGTList.xml の parser オブジェクトです。 */
    private ParamDGTListParser mParamDGTListParser;

    /**
     * @param paramDGTListPath ParamDGTList.xml ファイルへのパス
     */
    public ParamDGTListRemoteAccessor(String paramDGTListPath) {
        mParamDGTListParser = new ParamDGTListParser(paramDGTListPath);
    }

    /**
     * ParamDGTList.xml ファイルのパースを行います。
     * @throws OptionalFileException 定義ファイルが見つからない場合や、パースに失敗した場合
     */
    public void load()
            throws OptionalFileException {
        try {
            mParamDGTListParser.load();
        }
        catch (Exception e) {
            // Any failure while parsing becomes an OptionalFileException with code 5, wrapping the
            // original exception.
            throw new OptionalFileException(e, 5);
        }
    }

    /**
     * ParamDGT の一覧を返します。
     * @return ParamDGTEntry のリスト
     */
    public List<ParamDGTEntry> getParamDGTEntry() {
        return mParamDGTListParser.getParamDGTEntry();
    }

    /**
     * ParamDGT の情報を返します。
     * @param name ParamDGT の名前
     * @return ParamDGTEntry
     */
    public ParamDGTEntry getParamDGTEntry(String name) {
        ParamDGTEntry entry = null;

        List<ParamDGTEntry> entries = getParamDGTEntry();
        // A null list counts as empty, so the loop runs zero times and null is returned.
        int count = (entries == null) ? 0 : entries.size();
        for (int i = 0; i < count; i++) {
            ParamDGTEntry targetEntry = entries.get(i);

            // The entry's name is the receiver, so a null argument matches nothing. With duplicate
            // names, the first entry in list order wins.
            if (targetEntry.getName().equals(name)) {
                entry = targetEntry;
                break;
            }
        }

        return entry;
    }
}
