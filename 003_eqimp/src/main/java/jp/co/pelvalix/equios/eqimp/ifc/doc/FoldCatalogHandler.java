/*
 * Keeps two in-memory lists of fold catalog entries, a general one and one for cover wrapping,
 * each keyed by the entry's local file path. When download is called for an entry, it fills in
 * that entry's page count, multi-sheet flag and saddle-stitch flag from its property file. The
 * list getters copy the map values into a fresh list and sort it by page count, then by name with
 * a natural-order string comparator. They return null rather than an empty list. The nested EQComp
 * splits names into runs of digits and non-digits, so "fold9" sorts before "fold10".
 */
package jp.co.pelvalix.equios.eqimp.ifc.doc;

import java.io.File;
import java.math.BigInteger;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import jp.co.pelvalix.equios.eqimp.common.IntXyPair;
import jp.co.pelvalix.equios.eqimp.ifc.data.FoldCatalogData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.client.FoldCatalogProperty;
import jp.co.pelvalix.swc.net.rac.FileMgr;

/**
 * 折機カタログを扱うクラス。
 * <p>
 * RACから取得する折機カタログのプロパティ情報はこのクラスで処理される。
 * 対応づいているFoldCatalogDataもこのクラスで取り扱うが{@link #download(String)}
 * を実行することでFoldCatalogデータ、FoldCatalogProperty両方を扱うことができ
 * る。
 *
 */
public class FoldCatalogHandler extends DocHandler {
    /** 折機カタログMap */
    private Map<String, FoldCatalogData> mAllFoldCatalogMap = new HashMap<String, FoldCatalogData>();

    /** 包み巻用折機カタログMap */
    private Map<String, FoldCatalogData> mCoverFoldCatalogMap = new HashMap<String, FoldCatalogData>();


    /** FoldCatalogデータComparator */
    public static final FoldCatalogComparator FOLDCATALOG_COMP = new FoldCatalogComparator();

    /** String比較Comparator */
    private static final EQComp EQ_COMP = new EQComp();

    /**
     * コンストラクタ
     */
    public FoldCatalogHandler() {
        super();
    }

    /**
     * コンストラクタ
     * @param refURL   参照URL
     * @param localDir ユーザ環境 ローカルディレクトリ
     */
    public FoldCatalogHandler(URL refURL, File localDir) {
        super(refURL, localDir);
    }

    /**
     * 通常折機カタログMapを空にする
     */
    public void clearFoldCatalogList() {
        // Only the general map is emptied; the cover map keeps its entries until
        // clearCoverFoldCatalogList is called.
        mAllFoldCatalogMap.clear();
    }

    /**
     * 包み巻用折機カタログMapを空にする
     */
    public void clearCoverFoldCatalogList() {
        mCoverFoldCatalogMap.clear();
    }

    /**
     * 折機カタログのデータをリストに追加する
     * @param data 折機カタログのデータ
     */
    public void addAllFoldCatalogData(FoldCatalogData data) {
        // Entries are keyed by their local file path, which must not be null. A null entry is
        // ignored, and a later entry with a path already present is dropped, so the first one
        // added wins.
        if (data == null || mAllFoldCatalogMap.get(data.getLocalFile().getPath()) != null) {
            return;
        }
        mAllFoldCatalogMap.put(data.getLocalFile().getPath(), data);
    }

    /**
     * 包み巻用折機カタログのデータをリストに追加する
     * @param data 折機カタログのデータ
     */
    public void addCoverFoldCatalogData(FoldCatalogData data) {
        // Same rules as addAllFoldCatalogData, but for the cover map. get(int), get(String) and
        // getAll never read this map; only download and getCoverFoldCatalogs do.
        if (data == null ||
                mCoverFoldCatalogMap.get(data.getLocalFile().getPath()) != null) {
            return;
        }
        mCoverFoldCatalogMap.put(data.getLocalFile().getPath(), data);
    }

    /**
     * 指定された折機カタログのデータを取得する
     * @param name 折機カタログデータ名
     * @throws Exception 処理失敗
     */
    public void download(String name) throws Exception {
        // 折機カタログデータを取得する
        FoldCatalogData foldCatalogData = null;
        // The name is used as a map key, so it must equal the local file path used by the add
        // methods. The general map is tried first, then the cover map, and an unknown key returns
        // without changing anything.
        foldCatalogData = mAllFoldCatalogMap.get(name);
        if (foldCatalogData == null) {
            foldCatalogData = mCoverFoldCatalogMap.get(name);
            if (foldCatalogData == null) {
                return;
            }
        }

        // 折機カタログプロパティデータを取得する
        FoldCatalogProperty foldCatalogProperty
                = new FoldCatalogProperty();
        // Called with the entry's reference URL before the property is loaded; the load then reads
        // from the local file path, not from the URL.
        FileMgr.getZipResource(foldCatalogData.getReferenceURL());
        foldCatalogProperty
                .loadFoldCatalogProperty(foldCatalogData.getLocalFile().getPath());

        // 折機カタログデータにページ数、複数シート有無を設定する
        foldCatalogData.setPageNum((int) foldCatalogProperty.getPageNum());
        // The threshold is X * Y * 2. With a 4 by 2 number-up it is 16, so a 32-page catalog is
        // marked multi-sheet, while a 16-page one, being equal, takes the else branch and is not.
        IntXyPair numberUp = foldCatalogProperty.getNumberUp();
        if (numberUp.getX() * numberUp.getY() * 2
                < foldCatalogProperty.getPageNum()) {
            foldCatalogData.setIsMultiSheet(true);
        } else {
            foldCatalogData.setIsMultiSheet(false);
        }

        // 折機カタログプロパティデータより、折ノド禁止フラグを設定する
        foldCatalogData.setProhibitSaddleStitch(
                foldCatalogProperty.isProhibitSaddleStitch());

    }

    /**
     * 折機カタログリストを取得する.
     * <p>
     * 指定されたページ数の折機カタログデータリストを取得する
     *
     * @param pageNum 取得するページ数
     * @return 折機カタログリスト
     */
    public List<FoldCatalogData> get(int pageNum) {
        // Filters only the general map by exact page count, so cover entries never appear in this
        // result.
        List<FoldCatalogData> dataList = new ArrayList<FoldCatalogData>();

        for (FoldCatalogData foldCatalogData : mAllFoldCatalogMap.values()) {
            if (foldCatalogData.getPageNum() == pageNum) {
                dataList.add(foldCatalogData);
            }
        }

        // Ties in page count cannot occur here, so the order comes from the name comparison in
        // FOLDCATALOG_COMP.
        Collections.sort(dataList, FOLDCATALOG_COMP);

        // An empty result is returned as null, so callers must check for null rather than for an
        // empty list.
        return (dataList.size() > 0) ? dataList : null;
    }

    /**
     * 包み巻用折機カタログリストを取得する
     * <p>
     * 包み巻用折機カタログリストはページ数、名前順にソートされる
     *
     * @return 折機カタログリスト
     */
    public List<FoldCatalogData> getCoverFoldCatalogs() {
        // Copies the cover map's values into a new list so the sort does not touch the map; the
        // result is ordered by page count, then by name.
        List<FoldCatalogData> dataList
        	= new ArrayList<FoldCatalogData>(mCoverFoldCatalogMap.values());

        Collections.sort(dataList, FOLDCATALOG_COMP);

        // No cover entries gives null, not an empty list.
        return (dataList.size() > 0) ? dataList : null;
    }

    /**
     * 指定された名前の折機カタログを取得する
     *
     * @param foldCatalogName 折機カタログ名
     * @return 折機カタログデータ
     */
    public FoldCatalogData get(String foldCatalogName) {

        // Linear scan matching the entry name with equals, unlike the add methods and download,
        // which key by local file path. If several entries share a name, whichever the HashMap
        // yields first is returned.
        if (mAllFoldCatalogMap.size() > 0) {
            for (FoldCatalogData foldCatalogData : mAllFoldCatalogMap.values()) {
                if (foldCatalogData != null
                        && foldCatalogData.getName().equals(foldCatalogName)) {

                    return foldCatalogData;
                }
            }
        }

        // Also reached when the map is empty or no name matches.
        return null;
    }

    /**
     * 折機カタログリストを取得する.
     *
     * @return 折機カタログリスト
     */
    public List<FoldCatalogData> getAll() {
        // Covers the general map only, sorted by page count and then by name; cover entries are
        // not included.
        List<FoldCatalogData> datas = new ArrayList<FoldCatalogData>(
                mAllFoldCatalogMap.values());

        Collections.sort(datas, FOLDCATALOG_COMP);

        // An empty map gives null, not an empty list.
        return (datas.size() > 0) ? datas : null;
    }


    /**
     * 文字列を数字部分と文字部分に分けて比較するクラス
     */
    private static class EQComp implements Comparator<Object> {

        /** 戻り値：ソートの必要がない(更新の必要がない) */
        public static final int SORT_NO_NEED = -1;

        /** 戻り値：同じ(ソートする必要がない) */
        public static final int SORT_EQUAL = 0;

        /** 戻り値：ソートの必要あり(更新の必要あり) */
        public static final int SORT_NEED = 1;

        /** 大文字小文字を区別するフラグ */
        private boolean mIsDistinction;

        /**
         * コンストラクタ
         * <p>
         * 大文字小文字を区別しない。
         */
        public EQComp() {
            // EQ_COMP is built with this constructor, so every name comparison in this class folds
            // case.
            this(false);
        }

        /**
         * コンストラクタ
         * @param isDistinction 大文字小文字【TRUE】区別する【FALSE】しない
         */
        public EQComp(boolean isDistinction) {
            mIsDistinction = isDistinction;
        }

        /**
         * 文字列を辞書順にソートする
         *
         * 数値は考慮せず、純粋に辞書順にソートする
         *
         * @param strs 対象文字列
         * @return      ソート後文字列
         */
        private static String[] sortString(String[] strs) {
            // Sorts by String natural order, which compares UTF-16 code units, so digits come
            // before letters. The passed array is overwritten in place and returned.
            ArrayList<String> als = new ArrayList<String>();
            for (int i = 0; i < strs.length; i++) {
                als.add(strs[i]);
            }

            Collections.sort(als);

            for (int i = 0; i < strs.length; i++) {
                strs[i] = als.get(i);
            }

            return strs;
        }

        /**
         * 数値を値でソートする
         *
         * 文字は考慮せず、純粋に値でソートする
         *
         * @param nums 対象数値
         * @return      ソート後数値
         */
        private BigInteger[] sortNumber(BigInteger[] nums) {
            // Sorts by numeric value, overwriting the passed array in place and returning it.
            ArrayList<BigInteger> als = new ArrayList<BigInteger>();
            for (int i = 0; i < nums.length; i++) {
                als.add(nums[i]);
            }

            Collections.sort(als);

            for (int i = 0; i < nums.length; i++) {
                nums[i] = als.get(i);
            }

            return nums;
        }

        /**
         * 指定された値は数字であるかを取得する.
         *
         * 文字を0-9までの値だけを数字として扱う場合、取得する
         *
         * @param c 対象文字
         * @return trueの場合「0-9」、falseの場合、違う値
         */
        private boolean isNumber(char c) {
            // Only ASCII '0' to '9' count as digits; signs, decimal points and full-width digits
            // are text, so "-5" splits into "-" and "5".
            if (c >= '0' && c <= '9') {
                return true;
            } else {
                return false;
            }
        }

        /**
         * 指定された文字列の一部を切り出す.
         *
         * Comparator時、指定された文字列を数字型、または文字型で、その部分
         * だけを取得する
         *
         * @param str 検索文字列
         * @return 数字型、または文字型分の文字列（一部）
         */
        private String cutStringToNextPiece(String str) {
            // Returns the longest prefix whose characters are all of the same kind as the first:
            // "ab12c" gives "ab", and "12c" gives "12". The string must not be empty, or charAt(0)
            // throws.
            char ch = str.charAt(0);
            boolean isN = isNumber(ch);

            StringBuffer sb = new StringBuffer(String.valueOf(ch));

            for (int i = 1; i < str.length(); i++) {
                char c = str.charAt(i);

                boolean isSame = (isNumber(c) == isN)
                        ? true : false;

                if (isSame) {
                    sb.append(str.charAt(i));
                } else {
                    break;
                }
            }

            return  sb.toString();
        }

        /**
         * 指定された数字文字列から重複のない数値を取得する。
         *
         * @param strs 対象文字列
         * @return 文字列から変換された重複のない数値配列
         */
        private BigInteger[] getUniqueNumber(String[] strs) {
            // The TreeSet merges numerically equal strings, so "07" and "7" give a single 7, and
            // it iterates in ascending order. Every string must be digits only, or the BigInteger
            // constructor throws NumberFormatException.
            TreeSet<BigInteger> treeSet = new TreeSet<BigInteger>();
            for (int i = 0; i < strs.length; i++) {
                treeSet.add(new BigInteger(strs[i]));
            }

            BigInteger[] bigs = new BigInteger[treeSet.size()];
            int count = 0;
            for (Iterator<BigInteger> it = treeSet.iterator(); it.hasNext();) {
                bigs[count] = it.next();
                count++;
            }

            return bigs;
        }

        /**
         * 指定された数字文字列を数値順にソートし、同じ値の場合は辞書順にソートする.
         *
         * @param strs 対象文字列
         * @return ソート後文字列
         */
        private String[] sortNumberInXPOrder(String[] strs) {

            // 重複のない数字値のみを取得
            BigInteger[] uniBigs = getUniqueNumber(strs);

            // ソートする
            uniBigs = sortNumber(uniBigs);

            // Orders strings by numeric value and breaks ties between equal values by string
            // order. For example {"10", "010", "9"} becomes {"9", "010", "10"}.
            ArrayList<String> als = new ArrayList<String>();

            // 文字列を加える
            for (int i = 0; i < strs.length; i++) {
                als.add(strs[i]);
            }

            // この文字列を数字値でソート後のデータを配置する
            HashMap<BigInteger , String[]> hm = new HashMap<BigInteger , String[]>();

            for (int i = 0; i < uniBigs.length; i++) {

                ArrayList<String> buff = new ArrayList<String>();

                for (int j = 0; j < als.size(); j++) {

                    // Each group collects every input string whose value equals uniBigs[i].
                    if (uniBigs[i].compareTo(
                            new BigInteger(als.get(j))) == 0) {
                        buff.add(als.get(j));
                    }
                }

                // ソートする
                String[] header = null;
                if (buff.size() > 1) {

                    String[] sorts = new String[buff.size()];

                    for (int j = 0; j < buff.size(); j++) {
                        sorts[j] = buff.get(j);
                    }

                    // ソートする
                    sorts = sortString(sorts);

                    header = sorts;
                } else {
                    // A group always holds at least one string, because every unique value came
                    // from an input string, so buff.get(0) cannot fail.
                    header = new String[1];
                    header[0] = buff.get(0);
                }

                hm.put(uniBigs[i], header);
            }

            ArrayList<String> top = new ArrayList<String>();

            // Groups are appended in ascending value order, keeping each group's internal string
            // order.
            for (int i = 0; i < uniBigs.length; i++) {
                String[] titles = hm.get(uniBigs[i]);

                for (int j = 0; j < titles.length; j++) {
                    top.add(titles[j]);
                }
            }

            String[] datas = new String[top.size()];

            for (int i = 0; i < top.size(); i++) {
                datas[i] = top.get(i);
            }

            return datas;
        }

        /**
         * 指定された文字列を昇順で比較する
         *
         * @param obj1 比較元(0)
         * @param obj2 比較対象(0)
         *
         * @return 戻り値
         *         obj1 と obj2 の大小を比較して、obj1 が obj2 より小さければ -1、obj1
         *         が obj2 と同じであれば 0、obj1 が obj2 より大きい場合は 1 を返す。
         */
        public int compare(Object obj1, Object obj2) {
            // Delegates with isAsc true, so users of the plain Comparator get ascending order.
            return compare(obj1, obj2, true);
        }

        /**
         * 指定された文字列を数字部分と文字部分に分けて比較する.
         *
         * <ul>
         * <li>大文字小文字を区別しない場合、小文字に変換して比較する</li>
         * <li>空白のみの文字列は前に置く</li>
         * <li>数字部分同士は数値で比較する</li>
         * </ul>
         *
         * @param obj1 比較元文字列
         * @param obj2 比較対象文字列
         *
         * @param isAsc 【TRUE】引数順【FALSE】逆順にする
         *
         * @return
         *         <p>obj1 と obj2 の大小を比較して、obj1 が obj2 より小さければ -1</p>
         *         <p>obj1 が obj2 と同じであれば 0</p>
         *         <p>obj1 が obj2 より大きい場合は 1 を返す</p>
         * @throws NullPointerException 引数nullの場合
         */
        public int compare(Object obj1, Object obj2, boolean isAsc) {

            // isAsc only swaps which of -1 and 1 means less or greater; equal stays 0.
            int sort_less = SORT_EQUAL;
            int sort_more = SORT_EQUAL;

            if (isAsc) {
                sort_less = SORT_NO_NEED;
                sort_more = SORT_NEED;
            } else {
                sort_less = SORT_NEED;
                sort_more = SORT_NO_NEED;
            }

            // If either argument is null, the else branch throws NullPointerException, so a
            // FoldCatalogData with a null name cannot be sorted.
            if (obj1 != null && obj2 != null) {

                String str1 = obj1.toString();
                String str2 = obj2.toString();

                // 大文字と小文字について、区別するかしないか
                if (!mIsDistinction) {
                    // With case folding on, every later step sees lowercased text.
                    str1 = str1.toLowerCase();
                    str2 = str2.toLowerCase();
                }

                // 空白のみの文字列の場合、前に置く
                if (str1.trim().length() == 0
                    && str2.trim().length() > 0) {

                    // A blank or empty string sorts before any non-blank one, and two blank
                    // strings compare equal whatever spaces they hold.
                    return sort_less;

                } else if (str1.trim().length() > 0
                        && str2.trim().length() == 0) {

                    return sort_more;

                } else if (str1.trim().length() == 0
                        && str2.trim().length() == 0) {
                    return SORT_EQUAL;
                }

                // This check uses the original objects, so with case folding "ABC" and "abc" do
                // not return here. They still end as 0 once the piece loop finds every piece
                // equal.
                if (obj1.equals(obj2)) {
                    return SORT_EQUAL;
                }

                ArrayList<String> titles1 = new ArrayList<String>();
                ArrayList<String> titles2 = new ArrayList<String>();

                // 切り出す
                while (str1.length() != 0) {

                    // Splits each string into alternating runs; for example "sheet12b" becomes
                    // "sheet", "12", "b".
                    String title = cutStringToNextPiece(str1);
                    titles1.add(title);

                    str1 = str1.substring(title.length());
                }

                while (str2.length() != 0) {

                    String title = cutStringToNextPiece(str2);
                    titles2.add(title);

                    str2 = str2.substring(title.length());
                }

                int max = 0;

                if (titles1.size() > titles2.size()) {
                    max = titles1.size();
                } else {
                    max = titles2.size();
                }

                for (int i = 0; i < max; i++) {

                    // If one string runs out of pieces while all earlier pieces matched, it sorts
                    // first, so "a" comes before "a1".
                    if (i == titles1.size() && i < titles2.size()) {
                        return sort_less;
                    } else if (i < titles1.size() && i == titles2.size()) {
                        return sort_more;
                    }

                    String buff1 = titles1.get(i);
                    String buff2 = titles2.get(i);

                    if (buff1.equals(buff2)) {
                        continue;
                    }

                    String[] buffs = new String[2];

                    buffs[0] = buff1;
                    buffs[1] = buff2;

                    // Two digit runs compare by value, so "9" comes before "10". A digit run
                    // against a text run, or two text runs, compares by string order, so "1" comes
                    // before "a". For "a10" against "a9", the second pieces sort to {"9", "10"},
                    // leaving buff1 second and giving the greater result.
                    if (isNumber(buff1.charAt(0))
                            && isNumber(buff2.charAt(0))) {
                        buffs = sortNumberInXPOrder(buffs);
                    } else {
                        buffs = sortString(buffs);
                    }

                    // The first unequal piece settles the comparison: whichever of the two ends up
                    // first in the sorted pair is the smaller.
                    if (buff1.equals(buffs[0])) {
                        return sort_less;
                    } else {
                        return sort_more;
                    }
                }

                // Reached only when both strings have the same number of pieces and every piece
                // matched.
                return SORT_EQUAL;

            } else {
                throw new NullPointerException("Param is null");
            }
        }
    }


    /**
     * 折機カタログリストソートクラス.
     */
    private static class FoldCatalogComparator implements Comparator<FoldCatalogData> {

        /**
         * @param o1
         *            比較元(0)
         * @param o2
         *            比較対象(0)
         * @return o1 と o2 の大小を比較して、o1 が o2 より小さければ -1、o1 が o2 と同じであれば
         *         0、o1 が o2 より大きい場合は 1 を返す。
         */
        public int compare(FoldCatalogData o1, FoldCatalogData o2) {

            // Page count comes first, in ascending order; only entries with the same count fall
            // through to the name comparison.
            if (o1.getPageNum() > o2.getPageNum()) {
               return 1;
            } else if (o1.getPageNum() < o2.getPageNum()) {
                return -1;
            }

            // Names go through EQ_COMP, so a null name throws NullPointerException.
            return EQ_COMP.compare(o1.getName(), o2.getName());
        }
    }

    /**
     * 折機カタログリストソートクラス.
     */
    private static class NumberComparator implements Comparator<FoldCatalogData> {

        /**
         * ページ数でソートする
         *
         * @param o1
         *            比較元(0)
         * @param o2
         *            比較対象(0)
         * @return o1 と o2 の大小を比較して、o1 が o2 より小さければ -1、o1 が o2 と同じであれば
         *         0、o1 が o2 より大きい場合は 1 を返す。
         */
        public int compare(FoldCatalogData o1, FoldCatalogData o2) {

            // Page count only; entries with equal counts compare as 0.
            if (o1.getPageNum() > o2.getPageNum()) {
               return 1;
            } else if (o1.getPageNum() == o2.getPageNum()) {
                return 0;
            } else {
                return -1;
            }
        }
    }

    /**
     * 折機カタログリストソートクラス.
     */
    private static class NameComparator implements Comparator<FoldCatalogData> {

        /**
         * 名前でソートする
         *
         * @param o1
         *            比較元(0)
         * @param o2
         *            比較対象(0)
         * @return o1 と o2 の大小を比較して、o1 が o2 より小さければ -1、o1 が o2 と同じであれば
         *         0、o1 が o2 より大きい場合は 1 を返す。
         */
        public int compare(FoldCatalogData o1, FoldCatalogData o2) {

            // Name only, using the same case-insensitive natural-order rules as the tie-break in
            // FoldCatalogComparator.
            return EQ_COMP.compare(o1.getName(), o2.getName());
        }
    }

}
