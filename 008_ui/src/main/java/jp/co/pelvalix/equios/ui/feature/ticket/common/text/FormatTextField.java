/*
 * Text field that formats its value to a set number of decimals on focus loss, once
 * setDecimalPoint has been called.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.common.text;

import jp.co.pelvalix.equios.ui.common.bean.textfield.JTextFieldEx;

/**
 * 表示桁数を決定しているテキストクラス<p>
 * 
 * 表示桁数を決定する<br>
 * 
 * 
 */
public class FormatTextField extends JTextFieldEx {
    private FormatFocusListener m_FormatFocusListener;
    
    /**
     * 小数点以下の表示桁数を設定します。<p>
     * 
     * @param point 小数点以下表記桁数
     */
    public void setDecimalPoint(int point) {
        // Each call adds another listener without removing earlier ones, so all digit counts set
        // so far are applied on focus loss.
        m_FormatFocusListener = new FormatFocusListener(point);
        addFocusListener(m_FormatFocusListener);
    }


}
