package jp.co.pelvalix.equios.eqimp.impdetail.common.util;

import java.util.Enumeration;
import java.util.Vector;

/**
 * 拡張文字列クラスです<p/>
 *  %d %f %s のフルマッチのみを置換対象とします<p/>
 */
public class StringEx {

    /**
     * Never null, because set() turns null into an empty string.
     */
    protected String m_String;

    /**
     * コンストラクタ
     */
    public StringEx() {
        this(null);
    }

    /**
     * コンストラクタ
     *
     * @param str 文字列
     */
    public StringEx(String str) {
        set(str);
    }

    /**
     * 指定したVector内に同じ値の文字列があるかチェックします
     *
     * @param stringVector 文字列を格納している文字列
     *
     * @return ベクタ内に同じ文字列がある場合はtrue
     */
    public boolean isContain(Vector stringVector) {
        Enumeration enumx = stringVector.elements();

        Object item = null;

        while (enumx.hasMoreElements()) {
            item = enumx.nextElement();
            if (item instanceof String) {
                // Only String elements are compared, with exact case; other element types are
                // skipped.
                if (m_String.compareTo((String) item) == 0) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 指定したセパレータで文字列を2つに分割します<p/>
     *
     * @param str セパレータ文字列
     *
     * @return 分割した文字列を格納したString配列<br/>
     *         イレギュラーな場合にはnullを返す<br/>
     *         str == null<br/>
     *         str == m_String<br/>
     */
    public String[] divideStr(String str) {

        if (str == null) {
            return null;
        }

        String[] result = new String[2];

        int n = m_String.indexOf(str);
        if (n < 0) {
            //「分割文字列」が存在しない。
            result[0] = new String(m_String);
            result[1] = null;
        } else if (n == 0) {
            // condition valid check
            if (m_String.length() == str.length()) {
                // str == m_String
                return null;
            }
            // Unlike the private divide, a leading separator puts the remainder in result[0], not
            // result[1].
            result[0] = m_String.substring(str.length());
            result[1] = null;
        } else {
            result[0] = m_String.substring(0, n);

            // セパレータ文字以降の文字列を格納
            n += str.length();

            // A trailing separator leaves result[1] null, not an empty string.
            if (n < m_String.length()) {
                result[1] = m_String.substring(n);
            } else {
                result[1] = null;
            }
        }
        return result;
    }


    /**
     * 文字列を置換します
     *
     * @param src 置換前の文字列
     * @param dest 置換後の文字列
     *
     * @return 置換後の文字列オブジェクト
     */
    public StringEx replace(String src, String dest) {
        // Changes this instance and returns it, so calls can be chained.
        m_String = replace(m_String, src, dest);
        return this;
    }



    /**
     * 文字列を指定したセパレータで分割します
     *
     * @param str セパレータ文字列
     *
     * @return 分割した文字列の配列
     */
    public String[] divide(String str) {
        // Splits at the first occurrence only; result[1] holds everything after it.
        return divide(m_String, str, 0);
    }


    /**
     * 内部文字列を返します
     */
    public String get() {
        return toString();
    }

    /**
     * 内部文字列を返します
     *
     * @return 文字列
     */
    public String toString() {
        return (new String(m_String));
    }

    /**
     * 内部文字列を設定します
     *
     * @param str 設定する文字列
     */
    public void set(String str) {
        if (str == null) {
            m_String = new String();
        } else {
            m_String = new String(str);
        }
    }


    /**
     * 文字列をint値に変換します
     *
     * @param def 変換失敗時に返すデフォルト値
     *
     * @return 変換された値
     */
    public int intValue(int def) {
        Integer integer = null;
        try {
            // Integer parsing accepts no surrounding spaces; such text, or any other failure,
            // returns def.
            integer = new Integer(m_String);
        } catch (Exception e) {
            return def;
        }
        return integer.intValue();
    }

    /**
     * 文字列をfloat値に変換します
     *
     * @param def 変換失敗時に返すデフォルト値
     *
     * @return 変換された値
     */
    public float floatValue(float def) {
        Float floatObj = null;
        try {
            // Float parsing trims whitespace, so " 1.5 " gives 1.5.
            floatObj = new Float(m_String);
        } catch (Exception e) {
            return def;
        }
        return floatObj.floatValue();
    }

    /**
     * 文字列をlong値に変換します
     *  @param def 変換失敗時に返すデフォルト値
     *
     * @return 変換された値
     */
    public long longValue(long def) {
        Long longVal = null;
        try {
            longVal = new Long(m_String);
        } catch (Exception e) {
            return def;
        }
        return longVal.longValue();
    }


    /**
     * 文字列をdouble値に変換します
     *  @param def 変換失敗時に返すデフォルト値
     *
     * @return 変換された値
     */
    public double doubleValue(double def) {
        Double doubleVal = null;
        try {
            doubleVal = new Double(m_String);
        } catch (Exception e) {
            return def;
        }
        return doubleVal.doubleValue();
    }

    /**
     * 文字列をboolean値に変換します
     *
     * @param def 変換失敗時に返すデフォルト値
     *
     * @return 変換された値
     */
    public boolean boolValue(boolean def) {
        try {
            // Only exact lower case "true" or "false" matches; "TRUE" returns def.
            if (m_String.compareTo("true") == 0) {
                return true;
            }

            if (m_String.compareTo("false") == 0) {
                return false;
            }

        } catch (Exception e) {
            return def;
        }
        return def;
    }


    /**
     * 内部文字列にフォーマットを適用します
     *  @param arg フォーマット時に使用する引数
     *
     * @return フォーマット適用後の文字列
     */
    public String put(Object arg) {
        // Each argument fills the first unescaped placeholder of its own type, and "%%" collapses
        // to "%" only after all substitutions. Arguments other than String, Integer or Double are
        // ignored.
        return replace(put(new String(m_String), arg), "%%", "%");
    }


    /**
     * 内部文字列にフォーマットを適用します
     *
     * @param arg1 フォーマット時に使用する引数
     * @param arg2 フォーマット時に使用する引数
     *
     * @return フォーマット適用後の文字列
     */
    public String put(Object arg1, Object arg2) {
        // Arguments are applied in order, so two arguments of one type fill that type's
        // placeholders left to right.
        return replace(put(put(new String(m_String), arg1), arg2), "%%", "%");
    }


    /**
     * 内部文字列にフォーマットを適用します
     *
     * @param arg1 フォーマット時に使用する引数
     * @param arg2 フォーマット時に使用する引数
     * @param arg3 フォーマット時に使用する引数
     *
     * @return フォーマット適用後の文字列
     */
    public String put(Object arg1, Object arg2, Object arg3) {
        return replace(put(put(put(new String(m_String), arg1), arg2), arg3), "%%", "%");
    }


    /**
     * 内部文字列にフォーマットを適用します
     *
     * @param arg1 フォーマット時に使用する引数
     * @param arg2 フォーマット時に使用する引数
     * @param arg3 フォーマット時に使用する引数
     * @param arg4 フォーマット時に使用する引数
     *
     * @return フォーマット適用後の文字列
     */
    public String put(Object arg1, Object arg2, Object arg3, Object arg4) {
        return replace(put(put(put(put(new String(m_String), arg1), arg2), arg3), arg4), "%%", "%");
    }


    /**
     * 内部文字列にフォーマットを適用します
     *
     * @param arg1 フォーマット時に使用する引数
     * @param arg2 フォーマット時に使用する引数
     * @param arg3 フォーマット時に使用する引数
     * @param arg4 フォーマット時に使用する引数
     * @param arg5 フォーマット時に使用する引数
     *
     * @return フォーマット適用後の文字列
     */
    public String put(Object arg1, Object arg2, Object arg3, Object arg4, Object arg5) {
        return replace(put(put(put(put(put(new String(m_String), arg1), arg2), arg3), arg4), arg5), "%%", "%");
    }

    /**
     * テストメイン
     *
     * @param args 引数
     */
    static public void main(String[] args) {

        StringEx sex = new StringEx("a%fbc%sde%%df%dg%%");

        // Prints "a0.111bcABCDde%df100g%". The "%d" after "%%" is escaped and skipped, and the
        // later "%d" is filled.
        System.out.println(sex.put(new Integer(100), new Double(0.111), new String("ABCD")));

        return;
    }


    /**
     * 指定した文字列で検索し、条件を満たす場合、文字列を２つに分解し、
     * 被検索文字列が消えた状態で文字列配列を返します<p/>
     *
     * @param source 分解元文字列
     * @param key 分解鍵
     * @param offset 検索開始位置
     *
     * @return 分解した文字列の配列<br />
     *         <br />
     *         条件：key.length()+offset <= source.length() の条件外の場合<br />
     *               String[] = {source,null}が戻ります）<br />
     */
    private String[] divide(String source, String key, int offset) {

        String[] result = null;

        if (key == null) {
            return null;
        }

        result = new String[2];

        // check state
        if (source.length() < offset + key.length()) {
            result[0] = source;
            result[1] = null;
            return result;
        }

        // offset only sets where the search starts; result[0] still holds everything before the
        // match.
        int n = source.indexOf(key, offset);
        if (n < 0) {
            //「分割文字列」が存在しない。
            result[0] = new String(source);
            result[1] = null;
        } else if (n == 0) {
            // A key equal to the whole source gives null, which replace() treats as replacing
            // everything.
            if (source.length() == key.length()) {
                return null;
            }
            // A match at index 0 leaves result[0] null, which plus() treats as empty.
            result[0] = null;
            result[1] = source.substring(key.length());
        } else {
            result[0] = source.substring(0, n);

            // セパレータ文字以降の文字列を格納
            n += key.length();

            if (n < source.length()) {
                result[1] = source.substring(n);
            } else {
                result[1] = null;
            }
        }
        return result;
    }

    /**
     * 内部文字列に特定型のフォーマットを適用します<p/>
     *  @param source 置換対象文字列
     *
     * @param arg フォーマット時に使用する引数
     * @return フォーマット適用後の文字列
     */
    private String put(String source, Object arg) {

        String result = source;
        String regx = null;
        String number = null;

        // get Object type
        if (arg instanceof String) {
            regx = "%s";
            number = (String) arg;
        } else if (arg instanceof Integer) {
            regx = "%d";
            number = ((Integer) arg).toString();
        } else if (arg instanceof Double) {
            regx = "%f";
            number = ((Double) arg).toString();
        }
        if (regx == null) {
            return source;
        }

        // find pattern
        int n = 0;

        // Only the first placeholder that is not escaped is replaced; escaped ones are stepped
        // over.
        for (n = 0;;) {
            n = source.indexOf(regx, n);
            if (n < 0 || n > source.length() - regx.length()) {
                break;
            }

            // 自動変換無効条件をチェック
            if (isTypeValid(source, n)) {
                // 無効ケースに該当しない
                // 置換を行いたい文字列を検出できた
                String str[] = divide(source, regx, n);
                result = (str == null) ? number : plus(plus(str[0], number), str[1]);
                break;
            }
            n += 2;
        }

        return result;
    }

    /**
     * 自動変換が無効な位置か判定
     *
     * @param source 置換対象文字列
     * @param no 置換候補文字の開始位置
     * @return 自動変換可能条件を満たす場合true
     *
     * 条件：
     *       0->"%%%"     "%%"置換はfalse
     *       1->"%%%%"    "%%"置換はfalse
     */
    private boolean isTypeValid(String source, int no) {

        String pattern = "%%";
        // Pairs "%%" left to right without overlap. The candidate is escaped only when a pair
        // starts at no-1, so "%%d" is left alone but "%%%d" is filled.
        for (int n = 0; n <= source.length() - pattern.length();) {
            n = source.indexOf(pattern, n);
            if (n < 0) {
                break;
            }
            if (n >= no) {
                return true;
            }
            if (n == no - 1) {
                return false;
            }
            n += pattern.length();
        }
        return true;
    }

    /**
     * 内部文字列内の指定した文字列を置換します
     *
     * @param source 置換対象の文字列
     * @param src 置換前の文字列
     * @param dest 置換後の文字列
     *
     * @return 置換後の文字列
     */
    private String replace(String source, String src, String dest) {

        int n = 0;
        String[] str;
        String ret = source;

        if (src == null || src.length() == 0) {
            return ret;
        }

        // The search resumes after the inserted dest, so dest is never scanned again: replacing
        // "%%" with "%" in "%%%%" gives "%%".
        for (n = 0; n >= 0 && n <= getLength(ret) - getLength(src);) {
            n = ret.indexOf(src, n);
            if (n < 0) {
                break;
            }
            str = divide(ret, src, n);
            if (str != null) {
                ret = plus(plus(str[0], dest), str[1]);
                n = getLength(str[0]) + getLength(dest);
            } else {
                // divide returned null because ret equals src, so the result is dest alone.
                ret = dest;
                n = getLength(dest);
            }
        }
        return ret;
    }


    /**
     * 文字列の長さを取得します
     *
     * @param str 計算対象の文字列
     *
     * @return 文字列長
     */
    private int getLength(String str) {
        if (str == null) {
            return 0;
        }
        return str.length();
    }


    /**
     * nullを許可した文字列の結合をします<p/>
     *  @param str 結合対象となる左側の文字列
     *
     * @param str2 結合対象となる右側の文字列
     * @return 結合された文字列
     */
    private String plus(String str, String str2) {

        // 0 str  null   ok
        // 1 str2 null   ok

        if (str == null) {
            return str2;
        }
        if (str2 == null) {
            return str;
        }

        return str + str2;
    }
}
