/*
 * Reformats the text of a JTextFieldEx to a fixed number of decimal places when the field loses
 * focus; gaining focus does nothing. On focus loss the text is trimmed and tested with
 * MathUtil.isNumeric. Only numeric text is replaced, by MathUtil.decimalFormat of its Double
 * value. Non-numeric text, which keeps any surrounding spaces, and events from other component
 * types are left unchanged.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.common.text;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import jp.co.pelvalix.equios.ui.common.bean.textfield.JTextFieldEx;
import jp.co.pelvalix.equios.ui.common.util.MathUtil;

/**
 * 小数点表記フォーカスリスナー<p>
 * 
 * <b>フォーカス喪失時に</b>小数点表記のフォーマットを行う。<br>
 * <br>
 * <b>このクラスが対象とするテキストクラス</b><br>
 * ・jp.co.pelvalix.equios.ui.common.bean.textfield.JTextFieldEx<br>
 * <br>
 * 
 */
public class FormatFocusListener implements FocusListener {
    
    // 小数点以下表記桁数
    private int m_FractionDigits;
    
    /**
     * コンストラクタ<p>
     * 
     * @param digits 小数点以下表記桁数
     */
    public FormatFocusListener(int digits) {
        // Passed unchanged to MathUtil.decimalFormat on every focus loss.
        m_FractionDigits = digits;
    }
    
    /*
     * @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)<br>
     */
    public void focusGained(FocusEvent e) {
        // 処理なし
    }
    
    /*
     * (non-Javadoc)<br>
     * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)<br>
     */
    public void focusLost(FocusEvent e) {        
        // JTextFieldEx以外のイベント元は対象外
        if (e.getSource() instanceof JTextFieldEx) {
            // イベントを投げた元のテキストフィールドを取得
            JTextFieldEx dispField = (JTextFieldEx) e.getSource();

            // 小数点表記対象の値を取得<br>
            // 表示に半角スペース等があると一見値に見えないが値として扱われるので、通常はスペースをトリムしておくと良い。
            String strFigure = dispField.getText().trim();
            // 数値チェック
            if (MathUtil.isNumeric(strFigure) == true) {
                // 四捨五入編集し表示
                dispField.setText(MathUtil.decimalFormat(new Double(strFigure), m_FractionDigits));
            }
        }
    }
}
