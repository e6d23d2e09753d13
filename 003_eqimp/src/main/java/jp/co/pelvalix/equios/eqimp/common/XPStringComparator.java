/*
 * Orders strings naturally by splitting each one into runs of digits and non-digits and comparing
 * the runs pairwise. Digit runs are compared by numeric value, with numerically equal variants
 * ordered as text, and other runs are compared as plain Strings. Case is folded unless the
 * comparator is built with true. Results follow Comparator convention (-1, 0, 1), and the
 * two-argument compare always sorts ascending.
 */
package jp.co.pelvalix.equios.eqimp.common;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;

/**
 * Windows XPの比較を真似るコンパレータ
 */
public class XPStringComparator implements Comparator<Object>
{
    /** 大文字小文字を区別してソートするかどうか */
    private boolean mIsDistinction;

    /** ソートしない */
    public static final int SORT_NO_NEED = -1;
    /** 同一 */
    public static final int SORT_EQUAL = 0;
    /** ソート必要 */
    public static final int SORT_NEED = 1;

    /**
     * デフォルトコンストラクタ
     */
    public XPStringComparator()
    {
        // By default case is ignored, since compare lower-cases both strings.
        this(false);
    }

    /**
     * ソート設定を指定するコンストラクタ
     *
     * @param isDistinction 大文字小文字を区別してソート(true), 区別していないソート(false)
     */
    public XPStringComparator(boolean isDistinction)
    {
        mIsDistinction = isDistinction;
    }

    /**
     * 複数の文字列を昇順へソートする．<br/>
     *
     * @param sortStrs ソートしたい文字列．
     * @return ソートされた文字列。
     */
    private static String[] sortString(String[] sortStrs)
    {
        // Sorts the given array in place by natural String order and returns that same array.
        ArrayList<String> wList = new ArrayList<String>();
        for (int idx = 0; idx < sortStrs.length; idx++)
        {
            wList.add(sortStrs[idx]);
        }
        Collections.sort(wList);
        for (int idx = 0; idx < sortStrs.length; idx++)
        {
            sortStrs[idx] = wList.get(idx);
        }

        return sortStrs;
    }

    /**
     * 数値の中で，複数の数値を昇順へソートする．<br/>
     *
     * @param sortNums ソートしたい数値配列。複数．
     * @return ソートされた数値。
     */
    private BigInteger[] sortNumber(BigInteger[] sortNums)
    {
        ArrayList<BigInteger> wList = new ArrayList<BigInteger>();
        for (int idx = 0; idx < sortNums.length; idx++)
        {
            wList.add(sortNums[idx]);
        }
        Collections.sort(wList);
        for (int idx = 0; idx < sortNums.length; idx++)
        {
            sortNums[idx] = wList.get(idx);
        }

        return sortNums;
    }

    /**
     * 数字か否かを判定
     *
     * @param num 判定したい文字
     * @return true:数字, false:数字以外
     */
    private boolean isNumber(char num)
    {
        // Only ASCII 0 to 9 count as digits, so other digit characters are treated as text.
        if (num >= '0' && num <= '9')
        {
            return true;
        }
        return false;
    }

    /**
     * 文字列をソート可能なひとまとまりの文字列で切り出す．<br/>
     * ex)abcde101fg102 → abcde<br/>
     *
     * @param attribute 切り出したい文字列。
     * @return 切り出した一塊の文字列。
     */
    private String cutStringToNextPiece(String attribute)
    {
        boolean wIsNumber;
        StringBuffer buf;

        // The input must be non-empty, because charAt(0) is read first; for example,
        // "abcde101fg102" yields "abcde" and "101fg102" yields "101".
        wIsNumber = isNumber(attribute.charAt(0));
        buf = new StringBuffer(String.valueOf(attribute.charAt(0)));
        for (int wIdx = 1; wIdx < attribute.length(); wIdx++)
        {
            if (isNumber(attribute.charAt(wIdx)) == wIsNumber)
            {
                buf.append(attribute.charAt(wIdx));
            }
            else
            {
                // 文字種類が違うのでここまで
                break;
            }
        }

        return buf.toString();
    }

    /**
     * String -> BigInteger を行うメソッドです。
     * このメソッドの返り値をsortNumber()の引数に設定してください。
     * @param strNumberArr 文字列（String）の配列
     * @return 重複を省いたBigInteger[] の配列
     */
    private BigInteger[] getUniqueNumber(String[] strNumberArr)
    {
        TreeSet<BigInteger> wTSet = new TreeSet<BigInteger>();
        for (int wIdx = 0; wIdx < strNumberArr.length; wIdx++)
        {
            // BigInteger parses digit runs of any length without overflow; the TreeSet merges
            // numerically equal runs, e.g. "007" and "7" become one entry 7.
            wTSet.add(new BigInteger(strNumberArr[wIdx]));
        }

        BigInteger[] wUniqueNumArr = new BigInteger[wTSet.size()];

        // TreeSetコレクションを配列に変換する
        Iterator<BigInteger> wItr = wTSet.iterator();
        for (int wIdx = 0; wItr.hasNext(); wIdx++)
        {
            // The TreeSet iterates in ascending order, so the returned array is already sorted.
            wUniqueNumArr[wIdx] = wItr.next();
        }

        return wUniqueNumArr;
    }

    /**
     * Windowsの整列を行う。
     * 引数strAttArrは数字のみの文字列である。行う処理は以下の２つの処理である。
     * １）strAttArr内に重複している数字があれば１つに纏める
     * ２）数字を昇順にソートしなおす
     * @param strAttArr 属性名
     * @return 整列が行われた属性名の配列
     */
    private String[] sortNumberInXPOrder(String[] strAttArr)
    {
        // まず、strAttArrから重複した数字を除く
        BigInteger[] wSortNum = getUniqueNumber(strAttArr);
        // strAttArrから重複する値を除いた配列を用いて、昇順ソートを実施する
        wSortNum = sortNumber(wSortNum);

        ArrayList<String> tmpStrList = new ArrayList<String>();
        for (int wIdx = 0; wIdx < strAttArr.length; wIdx++)
        {
            tmpStrList.add(strAttArr[wIdx]);
        }

        ArrayList<String> wList = null;
        HashMap<BigInteger, String[]> wArrHash = new HashMap<BigInteger, String[]>();
        String[] wStr = null;

        for (int wIdx = 0; wIdx < wSortNum.length; wIdx++)
        {
            wList = new ArrayList<String>();
            for (int wCnt = 0; wCnt < tmpStrList.size(); wCnt++)
            {
                // Collects every original string with this numeric value, e.g. both "001" and "1"
                // for the value 1.
                if (wSortNum[wIdx].compareTo(new BigInteger(tmpStrList.get(wCnt))) == 0)
                {
                    wList.add(tmpStrList.get(wCnt));
                }
            }

            wStr = null;
            // Numerically equal variants are ordered as strings, so "001" comes before "01", which
            // comes before "1".
            if (wList.size() > 1)
            {
                // 複数ある場合
                wStr = new String[wList.size()];
                for (int wCnt = 0; wCnt < wList.size(); wCnt++)
                {
                    wStr[wCnt] = wList.get(wCnt);
                }

                wStr = sortString(wStr);
            }
            else
            {
                // 一個しか無い場合なのでwListのget(0)は必ず存在する
                wStr = new String[1];
                wStr[0] = wList.get(0);
            }
            wArrHash.put(wSortNum[wIdx], wStr);
        }

        // Flattens the groups in ascending numeric order, e.g. ["10","9"] becomes ["9","10"].
        wList = new ArrayList<String>();
        for (int wIdx = 0; wIdx < wSortNum.length; wIdx++)
        {
            wStr = wArrHash.get(wSortNum[wIdx]);
            for (int wCnt = 0; wCnt < wStr.length; wCnt++)
            {
                wList.add(wStr[wCnt]);
            }
        }

        String[] wRet = new String[wList.size()];
        for (int wCnt = 0; wCnt < wList.size(); wCnt++)
        {
            wRet[wCnt] = wList.get(wCnt);
        }

        return wRet;
    }

    /**
     * 文字列を比較する．<br/>
     * 比較は下記の編集を行なって実施する．<br/>
     * <br/>
     * １．文字列をひとまとまりで切り出す処理。<br/>
     * e.x. "abcde100HF001" → "abcde" , "100" ,"HF", "001" <br/>
     * <br/>
     * ２．切り出したまとまりを順に比較する処理。<br/>
     * 双方が数字（0～9）で始まるまとまりであれば整数としてソートを行なう。<br/>
     * それ以外であれば，文字列としてソートを行なう。<br/>
     * <br/>
     * @param obj1 比較対象1
     * @param obj2 比較対象2
     * @param asc 昇順(true), 降順(false)
     * @return SORT_NO_NEED :ソートする必要なし，SORT_EQUAL：同一
     * ，SORT_NEED：ソートする必要あり
     */
    @SuppressWarnings("boxing")
    public int compare(Object obj1, Object obj2, boolean asc)
    {
        int wSortNeedMin = SORT_NO_NEED;
        int wSortNeedMax = SORT_NEED;

        //  比較結果を入れ替える
        if (!asc)
        {
            // For descending order the two non-equal results swap, so every later return flips
            // direction.
            wSortNeedMin = SORT_NEED;
            wSortNeedMax = SORT_NO_NEED;
        }

        if ((obj1 == null) || (obj2 == null))
        {
            throw new NullPointerException("Param is null");
        }

        String str1 = obj1.toString();
        String str2 = obj2.toString();

        // Lower-casing both strings makes "ABC" and "abc" split into identical pieces.
        if (!mIsDistinction)
        {
            str1 = str1.toLowerCase();
            str2 = str2.toLowerCase();
        }

        //空白のみの文字列を先に扱う
        if (str1.trim().length() == 0 && str2.trim().length() > 0)
        {
            return wSortNeedMin;
        }
        else if (str1.trim().length() > 0 && str2.trim().length() == 0)
        {
            return wSortNeedMax;
        }
        else if (str1.trim().length() == 0 && str2.trim().length() == 0)
        {
            return SORT_EQUAL;
        }

        // This equality check uses the original objects, so inputs that differ only in case skip
        // it but still end as SORT_EQUAL after the piece loop.
        if (obj1.equals(obj2))
        {
            return SORT_EQUAL;
        }

        ArrayList<String> wList1 = new ArrayList<String>();
        ArrayList<String> wList2 = new ArrayList<String>();
        String wPiece = "";
        // Splits the string into alternating runs, e.g. "abcde100hf001" gives "abcde", "100",
        // "hf", "001".
        while (str1.length() != 0)
        {
            wPiece = cutStringToNextPiece(str1);
            wList1.add(wPiece);
            str1 = str1.substring(wPiece.length());
        }
        while (str2.length() != 0)
        {
            wPiece = cutStringToNextPiece(str2);
            wList2.add(wPiece);
            str2 = str2.substring(wPiece.length());
        }

        // The loop runs to the longer piece count so the case where one list is a prefix of the
        // other is reached.
        int wEndIdx = 0;
        if (wList1.size() > wList2.size())
        {
            wEndIdx = wList1.size();
        }
        else
        {
            wEndIdx = wList2.size();
        }

        String attrStr1;
        String attrStr2;
        String minStr;
        for (int wIdx = 0; wIdx < wEndIdx; wIdx++)
        {
            // A string whose pieces are a prefix of the other's sorts first, e.g. "abc" before
            // "abc1".
            if ((wIdx == wList1.size()) && (wIdx < wList2.size()))
            {
                return wSortNeedMin;
            }
            else if ((wIdx < wList1.size()) && (wIdx == wList2.size()))
            {
                return wSortNeedMax;
            }

            attrStr1 = wList1.get(wIdx);
            attrStr2 = wList2.get(wIdx);

            if (attrStr1.equals(attrStr2))
            {
                continue;
            }

            String wStr[] = new String[2];
            wStr[0] = attrStr1;
            wStr[1] = attrStr2;

            //双方が数字であれば整数として、それ以外は文字列としてソートする
            if (isNumber(attrStr1.charAt(0)) && isNumber(attrStr2.charAt(0)))
            {
                wStr = sortNumberInXPOrder(wStr);
            }
            else
            {
                // Text pieces use String order, e.g. "foil" before "paper".
                wStr = sortString(wStr);
            }

            // ソート後の先頭が小さい方
            minStr = wStr[0];
            if (attrStr1.equals(minStr))
            {
                return wSortNeedMin;
            }

            return wSortNeedMax;
        }

        // Reached only when every piece matches, such as case-folded "ABC" against "abc".
        return SORT_EQUAL;
    }

    /**
     * 文字列を昇順で比較する．
     * ex) list.add("Paper");
     *     list.add("Foil");
     *     ソート後は Foilのあと、Paperが続く。
     * @param obj1 比較対象1
     * @param obj2 比較対象2
     * @return SORT_NO_NEED :ソートする必要なし，
     * SORT_EQUAL：同一，SORT_NEED：ソートする必要あり
     */
    public int compare(Object obj1, Object obj2)
    {
        return compare(obj1, obj2, true);
    }
}
