/*
 * Title panel that paints a bevelled two-pixel frame over its normal Swing rendering. The
 * constructor runs initialize, which sets a null layout, a red background and revalidates. It then
 * calls the two button-visibility setters, each of which revalidates the panel. paint takes the
 * frame colours from the 13-entry table returned by getTitlePanelOutlineColors, which a subclass
 * can override to recolour the frame. createButton builds a borderless, icon-only button whose
 * size comes from its default icon, which fits the null layout used here.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.common;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.ticket.util.GraphicUtilities;

/**
 * <pre>
 * ヘルプボタン・デフォルトボタンを持つタイトルパネル。<br>
 *
 * 表のタイトルを表すパネル（インナーパネル）を表すクラスです。<br>
 * 枠を描画します。
 * <hr>
 * </pre>
 */
public class OperationTitlePanel2 extends JPanel {

    // 枠の色をあらわす配列。
    private static final Color[] DEFAULT_TITLEPANEL_OUTLINE_COLOR = {
        new Color(237,242,246), new Color(227,235,242),
        new Color(220,229,238), new Color(220,229,238),
        new Color(143,149,155), new Color(179,187,194),
        new Color(101,106,110), new Color(187,196,204),
        new Color(70,73,76), new Color(154,161,167),
        new Color(55,57,59), new Color(131,137,142),
        new Color(85,89,92)
    };

    /**
     * Language resource looked up by path once for each instance, as the panel is constructed.
     */
    private LangResource mResource = LangResourceHolder.getResource("/feature/ticket/ticket.res");

/**
 *      <pre>
 * OperationTitlePanelのコンストラクタ。<br>
 * <br>
 * 初期化処理を行う。<br>
 * <hr>
 * </pre>
 */
    public OperationTitlePanel2() {
        super();

        initialize();

        // タイトルパネルのボタンの初期化を行う。
        setDefaultBtnVisible(false);
        setHelpBtnVisible(true);

    }

/**
 * <pre>
 * デフォルトボタンの表示・非表示の設定を行う。
 * @param isVisible 表示・非表示のフラグ
 * <hr>
 * </pre>
 */
    public void setDefaultBtnVisible(boolean isVisible){
        validate();
    }

/**
 * <pre>
 * ヘルプボタンの表示・非表示の設定を行う。
 * @param isVisible 表示・非表示のフラグ
 * <hr>
 * </pre>
 */
    public void setHelpBtnVisible(boolean isVisible){
        validate();
    }

/**
 * <pre>
 * 描画を行う。<br>
 * グラフィックオブジェクトを取得し、パネル上に描画を行う。<br>
 * @param g グラフィックオブジェクト
 * <hr>
 * </pre>
 */
    @Override
    public void paint(Graphics g) {
        // 親コンポーネントの描画
        super.paint(g);
        // 描画範囲を取得する。
        final int wight = getSize().width;
        final int height = getSize().height;
        Color[] colorArray = getTitlePanelOutlineColors();

        // The drawing below indexes entries 0 to 12, so a null table or one of any other length
        // skips the frame entirely. For example, an overriding getTitlePanelOutlineColors that
        // returns 12 colours leaves only the superclass rendering.
        if(colorArray == null || colorArray.length != 13){
            return;
        }

        // 上の線2pixel
        g.setColor(colorArray[0]);
        // All coordinates come from the current size. With a width of 100 and a height of 30, the
        // right columns sit at x=98 and 99 and the bottom rows at y=28 and 29.
        GraphicUtilities.drawHorizontalLine(g,0,0,wight-1);
        g.setColor(colorArray[1]);
        GraphicUtilities.drawHorizontalLine(g,0,1,wight-2);

        // 右上の角
        g.setColor(colorArray[2]);
        // Entries 2 to 4 colour the top-right pixels, where the light top edge meets the darker
        // right edge.
        GraphicUtilities.drawPoint(g,wight-1,0);
        g.setColor(colorArray[3]);
        GraphicUtilities.drawHorizontalLine(g,wight-2,1,1);
        g.setColor(colorArray[4]);
        GraphicUtilities.drawPoint(g,wight-1,1);

        // 右の線2pixel
        g.setColor(colorArray[5]);
        // Both right columns start at y=2, below the corner pixels just drawn.
        GraphicUtilities.drawVerticalLine(g,wight-2,2,height-4);
        g.setColor(colorArray[6]);
        GraphicUtilities.drawVerticalLine(g,wight-1,2,height-4);

        // 左下の角と下の線2pixel
        g.setColor(colorArray[7]);
        // Entries 7 and 8 colour the two left pixels of the bottom rows; the bottom lines
        // themselves start at x=1.
        GraphicUtilities.drawPoint(g,0,height-2);
        g.setColor(colorArray[8]);
        GraphicUtilities.drawPoint(g,0,height-1);
    
        g.setColor(colorArray[9]);
        GraphicUtilities.drawHorizontalLine(g,1,height-2,wight-3);
        g.setColor(colorArray[10]);
        GraphicUtilities.drawHorizontalLine(g,1,height-1,wight-1);
    
        // 右下の角
        g.setColor(colorArray[11]);
        // Entries 11 and 12 colour the two rightmost pixels of the second-to-last row.
        GraphicUtilities.drawPoint(g,wight-2,height-2);
        g.setColor(colorArray[12]);
        GraphicUtilities.drawPoint(g,wight-1,height-2);

    }

/**
 * <pre>
 * タイトルパネルの枠の色を返す。<br>
 * @return 枠の色をあらわす配列（13色）。<br>
 * <hr>
 * </pre>
 */
    protected Color[] getTitlePanelOutlineColors(){
        // Returns the shared static array itself, so any write into the result changes the frame
        // of every instance.
        return DEFAULT_TITLEPANEL_OUTLINE_COLOR;
    }


/**
 * <pre>
 * このOperationPanel2用に引数のアイコンをもつJButtonを生成して返す<br>
 * @param defaultIcon 通常表示用のアイコン
 * @param pushedIcon ボタンが押された際のアイコン
 * @param disableIcon 使用不可能時のアイコン
 * @param toolTipText ツールチップ文字列
 * @return このOperationPanel2用に引数のアイコンをもつJButton。<br>
 * <hr>
 * </pre>
 */
    private JButton createButton(ImageIcon defaultIcon,
        ImageIcon pushedIcon, ImageIcon disableIcon, String toolTipText) {
        JButton button = new JButton();

        // 標準アイコン
        button.setIcon(defaultIcon);
        // 押されたときのアイコン
        button.setPressedIcon(pushedIcon);
        // 使用不可能のアイコン
        button.setDisabledIcon(disableIcon);

        // 枠をなくし、ボタンの背景を描画しない
        button.setBorder(BorderFactory.createEmptyBorder());
        // With an empty border and no content fill, only the icons are painted.
        button.setContentAreaFilled(false);

        // フォーカス表示しない
        button.setFocusPainted(false);

        // ツールチップ文字列を設定
        button.setToolTipText(toolTipText);

        // Sizeを設定する。
        button.setSize(defaultIcon.getIconWidth(), defaultIcon.getIconHeight());
        // The size comes only from the default icon, which must therefore be non-null. Under a
        // null layout this size is the one the button keeps.
        button.setOpaque(false);


        button.validate();

        return button;
    }

    /**
     * <pre>
     * コンポーネントの初期化を行う。<br>
     * <hr>
     * </pre>
     */
    private void initialize(){
        // A null layout means children are never positioned automatically; each keeps the bounds
        // set on it, as createButton does with setSize.
        setLayout(null);
        setBackground(Color.red);
        validate();
    }
}
