/*
 * Keeps a valid-value string that carries a unit alongside the displayed text, converting it
 * through UnitUtil. The constructor takes the display unit and system unit from UnitUtil and
 * installs UnitFocusListener. That listener records the text on focus gain and, if the text
 * differs on focus loss, passes it to textToValidValue. textToValidValue stores the text as the
 * valid value, appending the system unit to unitless numbers, and when formatting is on rewrites
 * the text through validateUnitText and stores the rewritten text back. getValidValue(unit)
 * converts the stored value on demand and returns null when conversion fails.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.common.text;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import jp.co.pelvalix.equios.ui.common.bean.textfield.JTextFieldEx;
import jp.co.pelvalix.equios.ui.common.util.UnitUtil;
import jp.co.pelvalix.equios.ui.feature.ticket.util.log.LogUtilities;

/**
 * 標準単位とユーザの表示単位、有効値をもつ表記が可能なテキストフィールドです。<p>
 * <br>
 * UnitFocusListenerは、フォーカスが外れた時にテキストが変更されていれば<br>
 * テキストを有効値に反映する。<br>
 * <br>
 *
 */
public class UnitTextField extends JTextFieldEx {

    // 表示単位
    private String  m_Unit       = null;
    
    // システム単位
    private String  m_SystemUnit = null;

    // 単位を持った有効値
    private String  m_ValidValue = null;
    
    // 単位を持たない有効値
    private String  m_ValidValueNotUnit = null;
    
    // 表示桁数
    private int     m_DispDigit  = 5;
    
    // 値のフォーマットを行うかどうか
    private boolean m_IsFormat   = true;

    /**
     * コンストラクタ<p>
     * 
     */
    public UnitTextField() {
        // No column count and formatting on.
        this(0, true);
    }
    
    /**
     * コンストラクタ<p>
     * 
     * @param columns 桁数
     * @param isFormat 値のフォーマットを行うかどうか
     */
    public UnitTextField(int columns, boolean isFormat) {
        super(columns);
        
        m_Unit = UnitUtil.getPOINT();
        m_SystemUnit = UnitUtil.getSystemUnit();
        
        m_IsFormat = isFormat;
        
        // The listener is added here, so every instance converts its text on focus loss without
        // further setup.
        installListener();
    }

    /**
     * 表示桁数を設定<br>
     * <br>
     * @param disp 表示桁数
     */
    public void setDispDigit(int disp) {
        // Passed to UnitUtil.convert by validateUnitText; the default is 5.
        m_DispDigit = disp;
    }
    
    /**
     * 有効値を設定します。<br>
     * <br>
     * @param validValue 有効値
     */
    public void setValidValue(String validValue) {
        // 数値で、単位が付いていないときはシステム単位を付加する
        if (UnitUtil.isNumeric(validValue) &&
            (UnitUtil.isUnit(validValue) == false)) {
            
            // Example: "10" with no unit stores "10" here and "10" followed by the system unit as
            // the valid value. This field is written only in this case, so any other input leaves
            // its earlier value in place.
            m_ValidValueNotUnit = validValue;
            validValue += getSystemUnit();
        }
        m_ValidValue = validValue;
    }
    
    /**
     * 現在の単位を設定する。<br>
     * 
     * @param unit 設定単位({@link UnitUtil}のフィールドを参照)
     */
    public void setUnit(String unit) {
        m_Unit = unit;
    }

    /**
     * システム単位を設定する。<br>
     * 
     * @param systemUnit 設定システム単位({@link UnitUtil}のフィールドを参照)
     */
    public void setSystemUnit(String systemUnit) {
        m_SystemUnit = systemUnit;
    }
    
    /**
     * システム単位を返す<p>
     * @return システム単位
     */
    public String getSystemUnit() {
        return m_SystemUnit;
    }    
    
    /**
     * validValueを返します。<br>
     * <br>
     * @return validValue（nullの場合あり）
     */
    public String getValidValue() {
        return m_ValidValue;
    }
    
    /**
     * 単位なしのvalidValueを返します。<br>
     * <br>
     * @return validValueNotUnit（nullの場合あり）
     */
    public String getValidValueNotUnit() {
        return m_ValidValueNotUnit;
    }
    
    /**
     * 指定した単位のvalidValueを返す。<br>
     * 
     * 引数にnullを指定した場合は自身が保持する単位の有効値を返す。<br>
     * <br>
     * ※注意<br>
     * 
     * 本メソッドは、UnitUtil.convertを使用しているので変換に失敗した<br>
     * 場合はnullが返されることに注意すること。<br>
     * 
     * @param unit 設定単位({@link UnitUtil}のフィールドを参照)
     * @return validValue
     */
    public String getValidValue(String unit) {
        String returnValue = null;
        Double returnDouble = null;
        
        // m_ValidValueを取り出す
        String validValue = getValidValue();
        
        // 指定単位でバリデートな数値の設定
        returnDouble = UnitUtil.convert(((unit != null) ? unit : getUnit())
                , validValue);
        // A null unit means the field's own unit is used. A failed conversion is logged and yields
        // null, and a success yields the Double's string form, such as "12.5".
        if (returnDouble == null) {
            LogUtilities.error(this.getClass(), "getValidateValue", "Failure to convert.");
            returnValue = null;
        }
        else {
            returnValue = String.valueOf(returnDouble);
        }
        
        return returnValue;
    }
    
    /**
     * 現在の単位を返す。<br>
     * 
     * @return 現在の単位を返す。({@link UnitUtil}のフィールドを参照)
     */
    public String getUnit() {
        return m_Unit;
    }    

    /**
     * 有効値をシステム単位・表示桁数で変換した文字列を<br>
     * テキストにsetします。<br>
     * <br>
     * 
     */
    public void validateUnitText() {
        String returnValue = null;

        Double returnDouble = null;

        // 有効値を元に、指定されたシステム単位を用いてバリデートな数値の設定
        returnDouble = UnitUtil.convert(getSystemUnit()
                ,  getValidValue(), getDispDigit());
        // On failure the text is set to null; on success it becomes the number, a space and the
        // system unit, for example 12.5 followed by a space and the unit.
        if (returnDouble == null) {
            LogUtilities.error(this.getClass(), "validateUnitText", "Failure to convert.");
            returnValue = null;
        }
        else {
            returnValue = returnDouble.toString()
                         + " " + getSystemUnit();
        }
        
        // テキストにセットします。
        setText(returnValue);
    }
    
    /**
     * テキスト文字列を有効値にセットします。<br>
     * 数値の場合はシステム単位で変換した表記をテキストにも反映します。<br>
     * <br>
     * @param text 入力文字列
     *
     */
    public void textToValidValue(String text) {
        String returnValue = text;
        String cmpSample = text;
                        
        // 単位などを含む文字表記を
        // Double型に変換してから有効値を設定
        if (UnitUtil.isNumeric(cmpSample)) {
            // 単位が付いていない場合は、システム単位を入力表記に付加する
            if (UnitUtil.isUnit(cmpSample) == false) {
                cmpSample += getSystemUnit();
            }

        	// 有効値を元に、指定されたシステム単位を用いてバリデートな数値の設定
        	// setValidValue is given the typed text, so that it keeps a number without a unit as the
        	// unitless valid value before adding the system unit itself.
        	setValidValue(text);
            // With formatting on, the text is rewritten in the system unit and display digits, and
            // that rewritten text is passed through setValidValue again, so later reads see the
            // formatted form.
            if (m_IsFormat) {
                validateUnitText();
                setValidValue(getText());
            }
        }
        else {
        	// NULLも含む
            setValidValue(cmpSample);
            returnValue = cmpSample;

            // Non-numeric input is written back unchanged, so it is neither converted nor given a
            // unit.
            setText(returnValue);
        }
    }

    /**
     * Applies the current text directly, for callers that change the text without a focus change.
     */
    public void textToValidValue() {
        textToValidValue(getText());
    }    

    /**
     * 表示桁数を返す。<br>
     * 
     * @return m_DispDigit
     */
    private int getDispDigit() {
        return m_DispDigit;
    }
    
    /**
     * FocusListenerを登録します。<br>
     * 
     */
    private void installListener() {
        // Adds a new listener on each call; the constructor calls it once.
        addFocusListener(new UnitFocusListener(this));
    }

    /**
     * UnitFocusListener<p>
     * 
     * フォーカス喪失時にテキストが変更されていれば、<br>
     * 対象のテキストフィールドの有効値に反映します。<br>
     * <br>
     */
    private class UnitFocusListener implements FocusListener {
        
        // 古いテキスト
        private String m_OldText;
        
        // 対象のテキスト
        private UnitTextField m_TextCmp;
        
        /**
         * コンストラクタ<p>
         * 
         * @param cmp 対象のテキストフィールド
         */
        public UnitFocusListener(UnitTextField cmp) {
            super();
            
            // m_OldText stays null until the first focus gain.
            m_OldText = null;
            m_TextCmp = cmp;
        }

        /*
         * @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)<br>
         */
        public void focusGained(FocusEvent e) {
            // focusLost compares against this snapshot, so only edits made while the field has
            // focus trigger conversion.
            m_OldText = m_TextCmp.getText();
        }
        
        /*
         * (non-Javadoc)<br>
         * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)<br>
         */
        public void focusLost(FocusEvent e) {
            String newText = m_TextCmp.getText();
            // Text that was set while the field was unfocused and left unedited during focus is
            // not converted, because only a difference from the snapshot calls textToValidValue.
            if ((newText.compareTo(m_OldText)) != 0) {
                m_TextCmp.textToValidValue(newText);
            }
        }
    }
}
