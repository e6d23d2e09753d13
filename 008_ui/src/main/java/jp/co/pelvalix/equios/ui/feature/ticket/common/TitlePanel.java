/*
 * Header panel that paints a light background, a title string at a settable point and a two-pixel
 * bevelled frame. The location constant given at construction says whether the panel sits in the
 * title spot (LOCATION_TITLE) or the corner spot (LOCATION_CORNER). paint combines that constant
 * with the current visibility of the scroll pane's vertical bar to decide which side borders to
 * draw. Each border is painted pixel by pixel from a fixed colour table, stepping an index through
 * it in order. The preferred height is fixed once at construction from the font and the insets.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.common;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import jp.co.pelvalix.equios.ui.feature.ticket.util.GraphicUtilities;

/**
 * <pre>
 * 各部のタイトルラベルやそれらの外枠を描画するパネル。
 * 座標計算・描画を行い表示を行う。
 * <hr>
 * </pre>
 */
public class TitlePanel extends JPanel {

    // タイトルパネルの色
    private static final Color TITLE_COLOR = new Color(218,228,237);

    // タイトルパネルの内側余白
    private static final Insets INSETS = new Insets(2, 10, 2, 0);

    // タイトルラベルの配置場所
    // タイトル部分に配置する場合
    public static final int LOCATION_TITLE = 0;
    // コーナー部分に配置する場合
    public static final int LOCATION_CORNER = 1;

    // 上の枠の色
    private static final Color[] BORDERCOLOR_TOP = {
        new Color(237,242,246), new Color(227,235,242)
    };
    // 下の枠の色
    private static final Color[] BORDERCOLOR_BOTTOM = {
        new Color(154,161,167), new Color(55,57,59)
    };

    // 左の枠の色
    private static final Color[] BORDERCOLOR_LEFT = {
        new Color(240,244,248), new Color(239,244,247),
        new Color(232,238,244), new Color(231,237,243),
        new Color(227,234,241), new Color(223,232,239),
        new Color(221,230,238), new Color(187,196,204),
        new Color(145,152,158), new Color(70,73,76)
    };

    // 右の枠の色
    private static final Color[] BORDERCOLOR_RIGHT = {
         new Color(233,239,244),new Color(220,229,238),
        new Color(220,230,238), new Color(143,149,155),
        new Color(179,187,194), new Color(101,106,110),
        new Color(127,132,138),new Color(76,80,83),
        new Color(55,57,59),new Color(55,57,59)
    };

    // タイトルの位置
    private Point m_TitleLocation = new Point(INSETS.left, INSETS.top);
    // タイトル
    private String m_Title = "";
    // タイトルぱねるの場所
    private int m_Location;
    //スクロールバーがついているコンポーネント
    private JScrollPane m_ScrollPane = null;

    /**
     * <pre>
     * TitlePanelのコンストラクタ。<br>
     * <br>
     * 引数のタイトルパネルが配置される場所と
     * スクロールバーを持っているコンポーネントを
     * 設定する。<br>
     * 背景の色などを設定するパネルの初期化メソッド
     * initializeを呼び出す。<br>
     * @param location タイトルラベルの配置箇所
     * @param scrollPane タイトルパネルを設置するスクロールバーを構成しているJScrollPane。<br>
     * スクロールバーの表示有無で右端の枠線を描画するか決めるために必要。<br>
     * <hr>
     * </pre>
     */
    public TitlePanel(int location, JScrollPane scrollPane){
        super();
        this.setName("TitlePanel");
        m_Location = location;
        // paint reads this scroll pane's vertical bar on every repaint, so it must be non-null.
        m_ScrollPane = scrollPane;
        // initialize runs after the fields are set, so the preferred size reflects the font the
        // panel has at construction.
        initialize();
    }

    /**
     * <pre>
     * TitlePanelのオーバーロードのコンストラクタ。<br>
     * @param location タイトルラベルが配置される箇所<br>
     * @param scrollPane スクロールバーがついているコンポーネント
     * TitlePanelを取り付けるために必要
     * @param title タイトルラベルに表示する文字列<br>
     * <hr>
     * </pre>
     */
    public TitlePanel(int location, JScrollPane scrollPane, String title){
        this(location, scrollPane);
        // The title is set after the base constructor has run, so this overload only differs in
        // replacing the empty default title.
        setTitle(title);
    }

    /**
     * <pre>
     * タイトルパネルのタイトルの設定を行う。<br>
     * <br>
     * 引数の文字列をタイトルに設定する。<br>
     * @param title タイトルとする文字列
     * <hr>
     * </pre>
     */
    public void setTitle(String title){
        m_Title = title;
    }

    /**
     * <pre>
     * タイトルラベルを表示する位置を設定します。<br>
     * <br>
     * 引数のPointのポイントを設定する。<br>
     * また、TicketPanel上でコンポーネントの配置を行う場合
     * スクロールバーがあるか否かで、表示位置の座標を
     * 変更しなくてはならないような場合に、この関数を<br>
     * 使用する。<br>
     * <br>
     * @param location タイトルを表示する位置。<br>
     * <hr>
     * </pre>
     */
    public void setTitleLocation(Point location){
        // The point is stored as given and read on each paint, so the caller should not change it
        // afterwards unless it wants the title to move.
        m_TitleLocation = location;
    }

    /**
     * <pre>
     * 各部分の描画を行う処理を記述します。<br>
     * <br>
     * 設定によりタイトルラベルを枠や背景とともに描画します。<br>
     * @param g Graphics
     * <hr>
     * </pre>
     */
    @Override
    public void paint(Graphics g){
        // 背景の描画
        super.paint(g);
        
        // 縦スクロールバーが表示されているかをチェック
        boolean isVisible = m_ScrollPane.getVerticalScrollBar().isVisible();

        // 一番上・一番下の枠は常に描画する
        paintTopBorder(g);
        // The bottom border is drawn after the top one, so on a panel only a few pixels high the
        // bottom colours win where the rows overlap.
        paintBottomBorder(g);
        
        // 左の枠はタイトル部分に配置されている場合のみ描画する
        if(m_Location == LOCATION_TITLE){
            // 一番左の箇所に配置されているならば、一番左の外枠線を描画
            paintLeftBorder(g);
        }
        
        // 以下の場合に、右の枠を描く
        // １．タイトル部分に配置されている場合で、
        //    スクロールバーが表示されていない場合
        // ２．コーナー部分に配置されている場合で、
        //    スクロールバーが表示されている場合
        if((m_Location == LOCATION_TITLE && ! isVisible) ||
            (m_Location == LOCATION_CORNER && isVisible)){
            // The visibility check happens at paint time, so the right border follows the scroll
            // bar appearing or disappearing on the next repaint.
            paintRightBorder(g);
        }
        
        // A null title still gets its borders, because they are painted before this check. The
        // default empty title is passed on to drawString like any other.
        if(m_Title == null) return;
        
        // フォントの描画
        FontMetrics metrics = g.getFontMetrics(getFont());
        // The title is drawn at m_TitleLocation, which defaults to (10,2), the left and top values
        // of INSETS.
        GraphicUtilities.drawString(g, m_Title, m_TitleLocation.x, m_TitleLocation.y,
            metrics, Color.black);
    }

    /**
     * <pre>
     * 初期化を行う。<br>
     * <br>
     * 文字の大きさなどの情報の取得を行い、背景と推奨サイズを設定する。
     * <hr>
     * </pre>
     */
    private void initialize(){
        // 背景色の設定
        setBackground(TITLE_COLOR);
        // タイトルラベルの大きさをPanelの高さとする。
        FontMetrics metrics = getFontMetrics(getFont());
        // The preferred height is the font height plus the 2-pixel top and bottom insets; a font
        // height of 16 gives 20.
        int height = metrics.getHeight();
        // A preferred width of 0 leaves the width entirely to the parent's layout.
        setPreferredSize(new Dimension(0, INSETS.top+height+INSETS.bottom));
    }

    /**
     * <pre>
     * タイトルぱねるの枠の上の線を描画します。<br>
     * <br>
     * @param g graphics
     * <hr>
     * </pre>
     */
   
    private void paintTopBorder(Graphics g){
        int w = getSize().width;

        g.setColor(BORDERCOLOR_TOP[0]);
        // The two top rows span the full width, so the left and right borders drawn later
        // overwrite their ends.
        GraphicUtilities.drawHorizontalLine(g, 0, 0, w);

        g.setColor(BORDERCOLOR_TOP[1]);
        GraphicUtilities.drawHorizontalLine(g, 0, 1, w);
    }

    /**
     * <pre>
     * タイトルぱねるの枠の下の枠を描画します。<br>
     * <br>
     * @param g graphics
     * <hr>
     * </pre>
     */
    private void paintBottomBorder(Graphics g){
        int h = getSize().height;
        int w = getSize().width;
        
        g.setColor(BORDERCOLOR_BOTTOM[0]);
        // The bottom rows are the last two rows, y=h-2 and y=h-1; with h=20 they are rows 18 and
        // 19.
        GraphicUtilities.drawHorizontalLine(g, 0, h-2, w);
    
        g.setColor(BORDERCOLOR_BOTTOM[1]);
        GraphicUtilities.drawHorizontalLine(g, 0, h-1, w);
    }
    
    /**
     * <pre>
     * 左の枠の表示を行なう。<br>
     * <br>
     * @param g graphics
     * <hr>
     * </pre>
     */
    private void paintLeftBorder(Graphics g){
        int h = getSize().height;
        
        // count steps through all ten table entries in order, from 0 to 9, so BORDERCOLOR_LEFT
        // must hold at least ten colours.
        int count = 0;
        g.setColor(BORDERCOLOR_LEFT[count]);
        GraphicUtilities.drawPoint(g, 0, 0);

        g.setColor(BORDERCOLOR_LEFT[++count]);
        GraphicUtilities.drawPoint(g, 1, 0);

        g.setColor(BORDERCOLOR_LEFT[++count]);
        GraphicUtilities.drawPoint(g, 0, 1);

        g.setColor(BORDERCOLOR_LEFT[++count]);
        GraphicUtilities.drawPoint(g, 1, 1);

        g.setColor(BORDERCOLOR_LEFT[++count]);
        // The two columns start at y=2, below the 2x2 top-left corner pixels, with the bottom
        // corner pixels at y=h-2 and y=h-1.
        GraphicUtilities.drawVerticalLine(g, 0, 2, h-4);

        g.setColor(BORDERCOLOR_LEFT[++count]);
    GraphicUtilities.drawVerticalLine(g, 1, 2, h-4);

        g.setColor(BORDERCOLOR_LEFT[++count]);
        GraphicUtilities.drawPoint(g, 0, h-2);

        g.setColor(BORDERCOLOR_LEFT[++count]);
        GraphicUtilities.drawPoint(g, 1, h-2);

        g.setColor(BORDERCOLOR_LEFT[++count]);
        GraphicUtilities.drawPoint(g, 0, h-1);

        g.setColor(BORDERCOLOR_LEFT[++count]);
        GraphicUtilities.drawPoint(g, 1, h-1);
    }

    /**
     * <pre>
     * 右の枠を描画します。<br>
     * <br>
     * @param g graphics
     * <hr>
     * </pre>
     */
    private void paintRightBorder(Graphics g){
        int h = getSize().height;
        int w = getSize().width;
        
        // count steps through all ten entries of BORDERCOLOR_RIGHT in the same order as the left
        // border: four top corner pixels, two columns, then four bottom corner pixels.
        int count = 0;
        g.setColor(BORDERCOLOR_RIGHT[count]);
        GraphicUtilities.drawPoint(g, w-2, 0);

        g.setColor(BORDERCOLOR_RIGHT[++count]);
        GraphicUtilities.drawPoint(g, w-1, 0);

        g.setColor(BORDERCOLOR_RIGHT[++count]);
        GraphicUtilities.drawPoint(g, w-2, 1);

        g.setColor(BORDERCOLOR_RIGHT[++count]);
        GraphicUtilities.drawPoint(g, w-1, 1);

        g.setColor(BORDERCOLOR_RIGHT[++count]);
        // Column x values come from the current width; with w=100 the two columns are at x=98 and
        // x=99.
        GraphicUtilities.drawVerticalLine(g, w-2, 2, h-4);

        g.setColor(BORDERCOLOR_RIGHT[++count]);
        GraphicUtilities.drawVerticalLine(g, w-1, 2, h-4);
        
        g.setColor(BORDERCOLOR_RIGHT[++count]);
        GraphicUtilities.drawPoint(g, w-2, h-2);
        
        g.setColor(BORDERCOLOR_RIGHT[++count]);
        GraphicUtilities.drawPoint(g, w-1, h-2);

        g.setColor(BORDERCOLOR_RIGHT[++count]);
        // The last two entries of BORDERCOLOR_RIGHT are equal, so the bottom row of the corner is
        // painted one colour.
        GraphicUtilities.drawPoint(g, w-2, h-1);

        g.setColor(BORDERCOLOR_RIGHT[++count]);
        GraphicUtilities.drawPoint(g, w-1, h-1);
    }
}
