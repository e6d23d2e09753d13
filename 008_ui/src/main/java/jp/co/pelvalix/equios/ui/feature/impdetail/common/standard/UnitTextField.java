/*
 * Text field for a length that shows its number followed by the current system unit, and holds the
 * number in a BigDecimal. Minimum and maximum are set in millimetres and converted once into inch
 * and point copies. The getters then pick the copy matching the system unit at call time. Input
 * checks are left to one UnitTextValidator listening for focus changes and Enter, while the
 * installed InputVerifier lets focus leave freely. Focus gained from the keyboard selects all the
 * text, but focus gained by a mouse press does not; a flag set in processMouseEvent and cleared in
 * processFocusEvent tells the two apart.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.standard;

import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.text.Document;

import jp.co.pelvalix.equios.eqimp.impdetail.common.util.UnitNumConverter;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.IInputConfig;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.unit.UnitUtil;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.validater.UnitTextValidator;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.util.UiUtil;

/**
 * 単位付きテキストフィールド
 * 
 */
public class UnitTextField extends JTextField implements IInputConfig {

    /**
     * mm単位の時の最大値。
     */
    private Double mMaxNumberMM;

    /**
     * inch単位の時の最大値。
     */
    private Double mMaxNumberINCH;

    /**
     * point単位の時の最大値。
     */
    private Double mMaxNumberPOINT;

    /**
     * mm単位の時の最小値。
     */
    private Double mMinNumberMM;

    /**
     * inch単位の時の最小値。
     */
    private Double mMinNumberINCH;

    /**
     * point単位の時の最小値。
     */
    private Double mMinNumberPOINT;

    /**
     * 単位値を保持する。
     */
    private BigDecimal value;

    /**
     * マウス押下でフォーカスを得た場合に全選択しないようにするためのフラグ
     */
    private boolean mousePressed;

    /**
     * バリデータ
     */
    private UnitTextValidator mValidator;

    /*
     * (非 Javadoc)
     * 
     * @see javax.swing.JTextField#JTextField()
     */
    public UnitTextField() {
        super();
        this.initialize();
    }

    /*
     * (非 Javadoc)
     * 
     * @see javax.swing.JTextField#JTextField(java.lang.String)
     */
    public UnitTextField( String text ) {
        super( text );
        this.initialize();
    }

    /*
     * (非 Javadoc)
     * 
     * @see javax.swing.JTextField#JTextField(int)
     */
    public UnitTextField( int columns ) {
        super( columns );
        this.initialize();
    }

    /*
     * (非 Javadoc)
     * 
     * @see javax.swing.JTextField#JTextField(java.lang.String, int)
     */
    public UnitTextField( String text, int columns ) {
        super( text, columns );
        this.initialize();
    }

    /*
     * (非 Javadoc)
     * 
     * @see javax.swing.JTextField#JTextField(javax.swing.text.Document,
     * java.lang.String, int)
     */
    public UnitTextField( Document doc, String text, int columns ) {
        super( doc, text, columns );
        this.initialize();
    }

    /**
     * 初期化します。
     */
    private void initialize() {
        // 常に入力を許可するInputVerifierを設定
        this.setInputVerifier( new InputVerifier() {

            public boolean verify( JComponent input ) {

                return true;
            }
        } );
        // The same validator instance is registered for focus and action events, so its checks run
        // on focus changes and on Enter.
        this.addFocusListener( this.getUnitTextValidator() ); // フォーカスで入力規則のチェック
        this.addActionListener( this.getUnitTextValidator() ); // エンターキーで入力規則のチェック
    }

    /**
     * バリデータを返します。
     * 
     * @return バリデータ。
     */
    public UnitTextValidator getUnitTextValidator() {

        if ( mValidator == null ) {

            mValidator = new UnitTextValidator();
            mValidator.setDoClickDefaultButtonOnEnter( false );
        }
        return mValidator;
    }

    /*
     * (非 Javadoc)
     * 
     * @see javax.swing.text.JTextComponent#isEditable()
     */
    public boolean isEditable() {

        // Reports true whatever setEditable was given, so the select-all and caret reset in
        // processFocusEvent always run.
        return true;
    }

    /**
     * The IInputConfig answers are fixed: number type, no empty input, no length limit (-1) and no
     * item lists (null).
     */
    public boolean canEmpty() {

        return false;
    }

    public String getType() {

        return "TYPE_NUMBER";
    }

    public int getMaxStrLength() {

        return -1;
    }

    public Double getMaxNumber() {

        // The system unit is read on every call, so a unit change takes effect without resetting
        // the limits. Any unit other than inch or mm uses the point limit.
        if ( UiUtil.isEqual(UnitUtil.getSystemUnit(), UnitUtil.getINCH() ) ) {

            return this.mMaxNumberINCH;
        }

        if ( UiUtil.isEqual(UnitUtil.getSystemUnit(), UnitUtil.getMM() ) ) {

            return this.mMaxNumberMM;
        }

        return this.mMaxNumberPOINT;
    }

    public Double getMinNumber() {

        if ( UiUtil.isEqual(UnitUtil.getSystemUnit(), UnitUtil.getINCH() ) ) {

            return this.mMinNumberINCH;
        }

        if ( UiUtil.isEqual(UnitUtil.getSystemUnit(), UnitUtil.getMM() ) ) {

            return this.mMinNumberMM;
        }

        return this.mMinNumberPOINT;
    }

    public String[] getValueItems() {

        return null;
    }

    public String[] getValueNameItems() {

        return null;
    }

    public int getDecimalPlace() {

        return UnitUtil.decimalPoint( UnitUtil.getSystemUnit() );
    }

    /**
     * 最大値の設定を行います。<br />
     * 基準をmmとして設定してください。インチとポイント単位の計算結果も自動で設定されます。<br />
     * 
     * @param max
     *            入力閾値の最大値。
     */
    public void setMaxNumber( Double max ) {

        // A null limit clears all three unit copies together, so the getter returns null whichever
        // unit is active.
        if ( max == null ) {

            this.mMaxNumberMM = null;
            this.mMaxNumberINCH = null;
            this.mMaxNumberPOINT = null;

        } else {

            this.mMaxNumberMM = max;
            // The inch and point limits are always derived from the mm argument through
            // UnitNumConverter.
            this.mMaxNumberINCH = new Double( UnitNumConverter.toInch( max.doubleValue() ) );
            this.mMaxNumberPOINT = new Double( UnitNumConverter.toPoint( max.doubleValue() ) );
        }
    }

    /**
     * 最小値の設定を行います。<br />
     * 基準をmmとして設定してください。インチとポイント単位の計算結果も自動で設定されます。<br />
     * 
     * @param min
     *            入力閾値の最小値。
     */
    public void setMinNumber( Double min ) {
        if ( min == null ) {
            this.mMinNumberMM = null;
            this.mMinNumberINCH = null;
            this.mMinNumberPOINT = null;
        } else {
            this.mMinNumberMM = min;
            this.mMinNumberINCH = new Double( UnitNumConverter.toInch( min.doubleValue() ) );
            this.mMinNumberPOINT = new Double( UnitNumConverter.toPoint( min.doubleValue() ) );
        }
    }

    /**
     * フォーカスを取得・ロストイベントの処理です。
     * <p>
     * フォーカスインの時に全選択します。
     * </p>
     * <p>
     * フォーカスロストの時にキャレットの位置を先頭に設定します。
     * </p>
     */
    protected void processFocusEvent( FocusEvent e ) {

        super.processFocusEvent( e );
        switch ( e.getID() ) {
            case FocusEvent.FOCUS_GAINED: {

                // A press sets mousePressed before the focus gain it causes is processed, so
                // click-to-focus leaves the text unselected while Tab focus selects everything.
                if ( !mousePressed && isEditable() ) {

                    selectAll();
                }
                // Cleared on every focus gain, so a press does not suppress selection the next
                // time focus arrives by keyboard.
                mousePressed = false;
                break;
            }
            case FocusEvent.FOCUS_LOST: {

                mousePressed = false;
                if ( isEditable() ) {

                    // Moves the caret back to 0 on focus loss, so the start of the number is shown
                    // when the text is wider than the field.
                    setCaretPosition( 0 );
                }
                break;
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    protected void processMouseEvent( MouseEvent e ) {

        // Calling super first leaves the default press handling unchanged; the flag only affects
        // the next focus gain.
        super.processMouseEvent( e );
        // マウス押下を記録し、フォーカス取得時の全選択を抑止する
        switch ( e.getID() ) {
            case MouseEvent.MOUSE_PRESSED: {

                mousePressed = true;
                break;
            }
        }
    }

    /**
     * デフォルト値を設定します。
     * 
     * @param num
     *            デフォルト値。
     */
    public void setDefaultValue( String num ) {

        // num must be a decimal string, or the BigDecimal constructor throws. The stored value is
        // num scaled by UnitUtil.getPOINT_VALUE() / UnitUtil.getMM_VALUE(), while setValue stores
        // its argument unscaled.
        value = new BigDecimal( num ).multiply( new BigDecimal( UnitUtil.getPOINT_VALUE()
                / UnitUtil.getMM_VALUE() ) );
        // Grouping is off so large values get no separators. Fraction digits are capped at the
        // system unit's decimal places before a space and the unit name are appended.
        DecimalFormat format = new DecimalFormat();
        format.setGroupingUsed( false );
        format.setMaximumFractionDigits( this.getDecimalPlace() );
        this.setText( format.format( new BigDecimal( UiUtil.convViewNumber1( value.toPlainString() ) ) )
                + " "
                + UnitUtil.getSystemUnit() );
    }

    /**
     * ポイント単位の値を返します。
     * 
     * @return ポイント単位の値を。
     */
    public BigDecimal getValue() {

        return value;
    }

    /**
     * ポイント単位の値を設定します。
     * 
     * @param number
     *            ポイント単位の値。
     */
    public void setValue( double number ) {

        // new BigDecimal(double) keeps the exact binary value, so 0.1 becomes
        // 0.1000000000000000055511151231257827021181583404541015625. The text is rounded by the
        // formatter, but getValue returns the unrounded number.
        value = new BigDecimal( number );
        DecimalFormat format = new DecimalFormat();
        format.setGroupingUsed( false );
        format.setMaximumFractionDigits( this.getDecimalPlace() );
        this.setText( format.format( new BigDecimal( UiUtil.convViewNumber1( value.toPlainString() ) ) )
                + " "
                + UnitUtil.getSystemUnit() );
    }

    /*
     * (非 Javadoc)
     * 
     * @see java.lang.Object#clone()
     */
    public Object clone() {

        // Returns a new default field; limits, value and text are not carried over.
        return new UnitTextField();
    }

    /**
     * ポイント単位の値を返します。
     * 
     * @return ポイント単位の値を。
     */
    public String getTextToPoint() {

        // Works from the displayed text, unit suffix included, not from the stored value, so the
        // result reflects what the user typed.
        return UiUtil.convActualNumber( UiUtil.convertToLocaleIndependent( getText() ) );
    }

    /**
     * 間違えて、親クラスのgetTextを使用しない為にdeprecated
     */
    @Deprecated
    public String getText() {

        return super.getText();
    }

    /**
     * 間違えて、親クラスのsetTextを使用しない為にdeprecated
     */
    @Deprecated
    public void setText( String text ) {

        super.setText( text );
    }
}
