package jp.co.pelvalix.equios.eqimp.impdetail.manager;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * {@link SystemManager}  のコンテキストを表す  * * コンテキストはキーによってプロパティーを取得する * * */
public class SystemManagerContext implements Serializable 
{    /** コンテキスト */    private Map<String, Object> context = new HashMap<String, Object>(); 
    /**     * コンテキストの開放     *      */    public void clear() 
{        this.context.clear();    } 
    /**     * キーに対して値をセットする     *      * @param key キー     * @param value セットの値     */    public void set(String key, Object value) 
{        if (this.context == null) 
{            this.context = new HashMap<String, Object>();        }
        // A null value is stored as given, and get() then returns null just as for an absent key.
        this.context.put(key, value);    } 
    /**     * キーに対する値を取得する     *      * @param key キー     * @return キーに値する値     *      */    public Object get(String key) 
{        if (!this.context.containsKey(key)) 
{            return null;        }
        // Both an absent key and a null value return null. getString and getFile rely on that
        // check.
        return this.context.get(key);    } 
    /**     * キーに対する文字列表現の取得     *      * @param key キー     * @return キーに対する文字列表現     *      */    public String getString(String key) 
{        Object value = get(key);        if (value == null) 
{            return null;        }        return value.toString();    } 
    /**     * キーに対するファイルの取得     *      *  FIXME sringToFileの変換処理<br/>     *  現状はObjectをファイルオブジェクトにキャストする     *      * @param key キー     * @return キーに対するファイルの取得     *      */    public File getFile(String key) {        Object value = get(key);        if (value == null) 
{            return null;        }        return (File) value;    }
}
