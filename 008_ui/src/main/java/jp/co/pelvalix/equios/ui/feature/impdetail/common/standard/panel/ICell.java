package jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.panel;

import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * A cell holding an icon label and a text label. In CellPanel, setFont leaves the text label's
 * font unchanged.
 */
public interface ICell {
//	コンポーネントの設置
    /**
    * アイコンラベルのGetter<br>
    * 
    * @return JLabel mLblIcon
    */
    JLabel getLblIcon();

    /**
    * テキストラベルのGetter<br>
    * 
    * @return JLabel mLblText
    */
    JLabel getLblText();

//	メソッド、イベント
    /**
    * アイコンラベルのsetter<br>
    * 
    * @param icon アイコン
    */
    void setIcon(final Icon icon);

    /**
    * テキストラベルのsetter<br>
    * 
    * @param text 表示テキスト
    */
    void setText(final String text);
    

    /**
    * fontのsetter<br>
    * 
    * @param font 表示フォント
    */
    void setFont(Font font);

    
}
