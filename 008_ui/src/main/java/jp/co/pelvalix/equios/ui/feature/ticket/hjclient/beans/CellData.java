package jp.co.pelvalix.equios.ui.feature.ticket.hjclient.beans;

/**
 * <code>CellData</code>は、セルの値を持つオブジェクトです。<BR>
 * セルの値とセルの有効・無効を保持します。<BR>
 *
 */
public class CellData
{
    // セルの値
    private Object m_Data;

    // 有効無効フラグ(true:有効、false:無効)
    private boolean m_IsEnabled;

    /**
     * <code>CellData</code>を生成します。<BR>
     * 
     * @param data セルの値
     * @param enabled true:有効、false:無効
     */
    public CellData(Object data,boolean enabled)
    {
        // Both values are fixed at construction and there are no setters, so a cell's value and
        // enabled state never change afterwards.
        m_Data = data;
        m_IsEnabled = enabled;
    }

    /**
     * セルの値を取得します。<BR>
     * 
     * @return セルの値
     */
    public Object getData()
    {
        return m_Data;
    }

    /**
     * セルの有効・無効を取得します。<BR>
     * 
     * @return セルの有効状態(true:有効、false:無効)
     */
    public boolean isEnabled()
    {
        return m_IsEnabled;
    }
}
