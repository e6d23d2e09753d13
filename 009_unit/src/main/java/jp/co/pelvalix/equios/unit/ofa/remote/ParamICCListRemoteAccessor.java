package jp.co.pelvalix.equios.unit.ofa.remote;

import java.util.List;

import jp.co.pelvalix.egleg.coreutil.OptionalFileException;
import jp.co.pelvalix.egleg.ofa.paramicc.ParamICCEntry;
import jp.co.pelvalix.egleg.ofa.paramicc.ParamICCListParser;

/** ParamICCListParser を操作するためのリモートアクセッサです。 */
public class ParamICCListRemoteAccessor {

    /** ParamICCList.xml の parser オブジェクトです。 */
    private ParamICCListParser mParamICCListParser;

    /**
     * @param paramICCListPath ParamICCList.xml ファイルへのパス
     */
    public ParamICCListRemoteAccessor(String paramICCListPath) {
        // This overridable call runs before any subclass field initialiser. Overrides must build
        // the parser from the path argument alone.
        mParamICCListParser = createParamICCListParser(paramICCListPath);
    }

    /**
     * ParamICCList.xml ファイルを指定して、ParamICCListParser を生成します。
     * <p>サブクラスでパーサーを差替えられます。
     * @param paramICCListPath ParamICCList.xml ファイルのパス
     * @return ParamICCListParser オブジェクト
     */
    protected ParamICCListParser createParamICCListParser(String paramICCListPath) {
        // Subclasses override this to substitute their own parser. The base class uses the ICC
        // list parser.
        return new ParamICCListParser(paramICCListPath);
    }

    /**
     * ParamICCList.xml ファイルのパースを行います。
     * @throws OptionalFileException 定義ファイルが見つからない場合や、パースに失敗した場合
     */
    public void load()
            throws OptionalFileException {
        try {
            mParamICCListParser.load();
        }
        catch (Exception e) {
            // Any exception from the parser is rethrown as OptionalFileException with code 5.
            throw new OptionalFileException(e, 5);
        }
    }

    /**
     * ParamICC の一覧を返します。
     * @return ParamICCEntry のリスト
     */
    public List<ParamICCEntry> getParamICCEntry() {
        return mParamICCListParser.getParamICCEntry();
    }

    /**
     * ParamICC の情報を返します。
     * @param name ParamICC の名前
     * @return ParamICCEntry
     */
    public ParamICCEntry getParamICCEntry(String name) {
        ParamICCEntry entry = null;

        List<ParamICCEntry> entries = getParamICCEntry();
        // A null list counts as empty, so the lookup then returns null instead of throwing.
        int count = (entries == null) ? 0 : entries.size();
        for (int i = 0; i < count; i++) {
            ParamICCEntry targetEntry = entries.get(i);

            // The first entry whose name equals the argument wins and later duplicates are
            // ignored. A null argument never matches.
            if (targetEntry.getName().equals(name)) {
                entry = targetEntry;
                break;
            }
        }

        return entry;
    }
}
