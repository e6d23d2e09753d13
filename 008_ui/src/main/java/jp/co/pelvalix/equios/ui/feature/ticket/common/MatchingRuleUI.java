package jp.co.pelvalix.equios.ui.feature.ticket.common;

/**
 * <pre>
 * 拡張ルールのキーと値を保持する。<br>
 *
 * </pre>
 */
public class MatchingRuleUI {
    private String m_Key = null;
    private String m_Value = null;

    /**
     * コンストラクタを行う。
     * @param key  拡張ルールのキー情報
     * @param value 拡張ルールの値
     */
    public MatchingRuleUI( String key, String value ){
        // Both values are stored as given. Null is accepted and returned unchanged by the getters.
        m_Key = key;
        m_Value = value;
    }

    /**
     * 拡張ルールのキー情報を取得する。<br>
     * <pre>
     * return 拡張ルールのキー情報
     * </pre>
     */
    public String getKey(){
        return m_Key;
    }

    /**
     * 拡張ルールの値を取得する。<br>
     * <pre>
     * return 拡張ルールの値
     * </pre>
     */
    public String getValue(){
        return m_Value;
    }

}
