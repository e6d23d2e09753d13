/*
 * Places a label to the left of a text field in a transparent panel laid out along the x axis.
 * Both children are created on first access with the default font from SystemManager, so the
 * getters, setEnabled and setFont work before or after initialize. Enabling and fonts set on the
 * panel are passed on to both children, and focus requests go to the field.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.standard;

import java.awt.Font;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;

/**
 * ラベルテキストボックス
 * 
 */
public class JLabelTextField extends JPanel {

    // テキストフィールド
    private JTextField mTextField;

    // 左側のラベル
    private JLabel mLabel;

    /**
     * コンストラクタです。
     */
    public JLabelTextField() {

        this.initialize();
    }

    /**
     * コンストラクタです。
     * 
     * @param str
     *            初期テキスト。
     */
    public JLabelTextField( String str ) {

        this.initialize();
        // The text is set after initialize, so it lands in the field already added to the panel.
        this.getTextFiled().setText( str );
    }

    /**
     * コンストラクタです。
     * 
     * @param columns
     *            表示カラム数。
     */
    public JLabelTextField( int columns ) {

        this.initialize();
        this.getTextFiled().setColumns( columns );
    }

    /**
     * 初期化します。
     */
    private void initialize() {

        this.setLayout( new BoxLayout( this, BoxLayout.X_AXIS ) );
        this.setOpaque( false );

        // Adding the label first puts it left of the field in the X_AXIS box.
        this.add( this.getLabel(), null );
        this.add( this.getTextFiled(), null );
    }

    /**
     * テキストフィールドを返します。
     * 
     * @return テキストフィールド。
     */
    public JTextField getTextFiled() {

        if ( mTextField == null ) {

            mTextField = new JTextField();
            mTextField.setFont( SystemManager.font().getDefaultFont() );
        }
        return mTextField;
    }

    /**
     * ラベルを返します。
     * 
     * @return ラベル。
     */
    public JLabel getLabel() {

        if ( mLabel == null ) {

            mLabel = new JLabel();
            mLabel.setFont( SystemManager.font().getDefaultFont() );
            mLabel.setOpaque( false );
        }
        return mLabel;
    }

    /**
     * LabelTextBoxの有効／無効を設定します
     */
    public void setEnabled( boolean bEnabled ) {
        this.getTextFiled().setEnabled( bEnabled );
        this.getLabel().setEnabled( bEnabled );
        super.setEnabled( bEnabled );
    }

    /**
     * LabelTextBoxのフォントを設定します
     */
    public void setFont( Font f ) {
        // Replaces the default font given to both children when they were created.
        super.setFont( f );
        this.getTextFiled().setFont( f );
        this.getLabel().setFont( f );
    }

    /**
     * テキストフィールドにフォーカスを当てます。
     */
    public void requestFocus() {

        this.getTextFiled().requestFocus();
    }
}
