/*
 * Lays out one child component and an optional 16-pixel expand/collapse arrow icon in a panel with
 * no layout manager, for use inside a tree table cell. The constructors store the margin, arrow
 * flag, child and alignment. validate and validateTree both route to setValidate, which sets the
 * child's bounds from the panel size, and paint draws the arrow icon on top of the children.
 * getPreferredSize, paint, checkPoint and setValidate each compute the same geometry separately,
 * so a change to the icon position must be made in all of them. The arrow state and visibility are
 * plain fields read at paint time, and their setters do not repaint.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.common.table;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.resource.icon.feature.ticket.IconKeyTicket;

/**
 * チケット専用ツリーパネルクラス<p>
 * <p>
 * <CODE>Icon</CODE>を扱うためのパネルクラスです。<br>
 * ツリーのようにマージン・アイコン・要素と順に並び描画します。<br>
 * ツリーテーブルセルで使用することを想定しています。<br>
 *
 */
public class TreePanel extends JPanel  {

    /** 矢印アイコンのサイズ */
    public static final Dimension ARROW_SIZE = new Dimension(16, 16);
    /** 矢印アイコンと要素のインターバル */
    public static final int ARROW_INSET = 5;

    /** 矢印アイコンと要素のレイアウトの左右を表す：左 */
    public static final int CMP_LEFT = 0;
    /** 矢印アイコンと要素のレイアウトの左右を表す：右 */
    public static final int CMP_RIGHT = 2;

    /** 要素 */
    private Component m_Element = null;

    /** 矢印表示フラグ */
    private boolean m_IsArrow = false;
    /** 矢印状態フラグ */
    private boolean m_ArrowState = false;

    /** マージンサイズ */
    private int m_Position = 0;
    /** 矢印アイコンと要素のレイアウト */
    private int m_Alignment = CMP_RIGHT;

    /** チェック判定マージン */
    private int m_CheckMargin = 10;

    /**
     * コンストラクタ
     *
     * @param position マージンサイズ
     * @param arrow 矢印表示有無フラグ
     * @param component 表示要素
     * @param aligment アイコンの表示位置
     */
    public TreePanel(int position, boolean arrow, Component component, int aligment) {

        // 各種パラメータの設定
        setPosition(position);
        setArrow(arrow);
        setComponent(component);
        // With a null layout nothing positions the child except setValidate, which is why validate
        // and validateTree are overridden below.
        setLayout(null);

        // setValidate handles only CMP_LEFT and CMP_RIGHT and leaves the child's bounds unchanged
        // for any other value, while paint and checkPoint treat any value other than CMP_LEFT like
        // CMP_RIGHT, placing the icon at the margin.
        m_Alignment = aligment;
    }

    /**
     * コンストラクタ
     *
     * @param position マージンサイズ
     * @param arrow 矢印表示有無フラグ
     * @param component 表示要素
     */
    public TreePanel(int position, boolean arrow, Component component) {
        // Defaults to CMP_RIGHT, which puts the arrow before the child.
        this(position, arrow, component, CMP_RIGHT);
    }

    /**
     * コンストラクタ
     *
     * @param arrow 矢印表示有無フラグ
     * @param component 表示要素
     */
    public TreePanel(boolean arrow, Component component) {
        // CMP_LEFT is passed here as the margin value, so the margin is 0 before setPosition adds
        // ARROW_INSET.
        this(CMP_LEFT, arrow, component);
    }

    /**
     * コンストラクタ
     *
     */
    public TreePanel() {
        // Creates a panel with no child and no arrow; its preferred size is then 5 + 10 = 15
        // pixels wide and 0 high.
        this(CMP_LEFT, false, null);
    }

    /* (非 Javadoc)
     * @see javax.swing.JComponent#getPreferredSize()
     */
    public Dimension getPreferredSize() {

        // Width is the arrow area plus the child's preferred width plus the stored margin plus a
        // fixed 10-pixel right margin, and height follows the child only; example: arrow shown,
        // child preferred width 100, constructor position 0 (stored as 5) gives 21 + 100 + 5 + 10
        // = 136.
        int w = 0;
        int h = 0;

        // 幅の取得
        if (isArrow()) { w = ARROW_SIZE.width + ARROW_INSET; }
        if (m_Element != null) { w = w + m_Element.getPreferredSize().width; }
        w = w + m_Position;

        // 高さの取得
        if (m_Element != null) { h = m_Element.getPreferredSize().height; }

        // 右マージンの有無
        w = w + 10;

        return new Dimension(w, h);
    }


    /* (非 Javadoc)
     * @see javax.swing.JComponent#validate()
     */
    public void validate() {
        // Replaces the container's usual validation: the child's bounds are set directly and only
        // the child is then validated.
        setValidate();
    }


    /* (非 Javadoc)
     * @see java.awt.Container#paint(java.awt.Graphics)
     */
    public void paint(Graphics g) {
        // Children are painted first so that the icon drawn after them lies on top.
        super.paint(g);

        // 矢印の出力状態により、必要なアイコンの設定
        if (m_IsArrow) {
            ImageIcon icon = null;
            if (m_ArrowState) {
                // A true state means closed, so the close icon is shown; false shows the open
                // icon.
                icon = ImageLoader.getImageIcon(IconKeyTicket.ARROW_NODE_CLOSE_16);
            } else {
                icon = ImageLoader.getImageIcon(IconKeyTicket.ARROW_NODE_OPEN_16);
            }

            // If the icon resource cannot be loaded, the children are still painted but no arrow
            // appears.
            if (icon == null) { return; }

            // イメージの生成
            int width = icon.getIconWidth();
            int height = icon.getIconHeight();

            // アイコンの表示位置を設定
            int cx = m_Position;
            // Vertically centred: a 20-pixel-high panel and a 16-pixel icon give cy = 2.
            int cy = (getHeight() - height) / 2;

            // アイコンの表示位置を右寄せ時に計算
            if (m_Alignment == CMP_LEFT && m_Element != null) {
                // With CMP_LEFT the icon follows the child at the width setValidate gave it: a
                // margin of 5 and a child 100 wide put the icon at x = 110.
                cx = cx + m_Element.getWidth() + ARROW_INSET;
            }

            // 描画
            Image img = icon.getImage();
            g.drawImage(img, cx, cy, width, height, this);
        }
    }

    /**
     * チェック判定マージンを設定します。<br>
     *
     * @param margin チェック判定マージン(px)
     */
    public void setCheckMargin(int margin) {
        // Widens the hit area that checkPoint accepts around the icon on every side; the default
        // is 10 pixels.
        m_CheckMargin = margin;
    }

    /**
     * 指定した座標が矢印アイコン上かチェックします。<br>
     *
     * <b>Note：</b><br>
     *  戻り値：<code>true</code>の場合、矢印アイコン上を意味します（ノード開閉判定）。<br>
     *         <code>false</code>の場合、矢印アイコン以外を意味します（ノード選択判定）。<br>
     *
     * @param point チェック座標
     * @return チェック結果
     */
    public boolean checkPoint(Point point) {
        // The point is compared with offsets measured from this panel's origin, so it has to be
        // given in this panel's coordinates.
        boolean ret = false;

        // 矢印が表示されていない場合は非対象
        if (m_IsArrow == false) { return ret; }

        // チェック判定座標の設定
        int width = 0;
        int height = 0;
        int x = (int)point.getX();
        int y = (int)point.getY();

        // マージンの設定
        int cx = m_Position;
        int cy = 0;

        // アイコンの表示位置を右寄せ時に計算
        if (m_Alignment == CMP_LEFT && m_Element != null) {
            // Mirrors the icon placement in paint so that the hit area follows the drawn icon.
            cx = cx + m_Element.getWidth() + ARROW_INSET;
        }

        // ダミー用の変数生成
        int img_h = getMaxArrowSize();
        // The hit box uses the nominal 16-pixel ARROW_SIZE rather than the size of the loaded
        // icon.
        int img_w = img_h;

        // 座標の再設定
        cy = getHeight() / 2 - img_h / 2;
        width = cx + img_w;
        height = cy + img_h;

        // 矢印アイコンの上の場合のみtrue
        if (cx - m_CheckMargin <= x && x <= width + m_CheckMargin) {
            if (cy - m_CheckMargin <= y && y <= height + m_CheckMargin) {
                ret = true;
            }
        }

        return ret;
    }

    /**
     * 保有エレメントを取得します。
     *
     * @return 保有エレメント
     */
    public Component getElement() {
        return m_Element;
    }

    /**
     * 矢印表示の矢印の状態を設定します。<br>
     * 矢印の状態は、<code>false</code>の場合：開いた状態、<code>true</code>の場合：閉じた状態を意味します。
     *
     * @param status 矢印の状態
     */
    public void setArrowState(boolean status) {
        m_ArrowState = status;
    }

    /**
     * 矢印表示の矢印の状態を取得します。<br>
     * 矢印の状態は、<code>false</code>の場合：開いた状態、<code>true</code>の場合：閉じた状態を意味します。
     *
     * @return 矢印の状態
     */
    public boolean getArrowState() {
        return m_ArrowState;
    }

    /**
     * 矢印表示の有無を取得します。
     *
     * @return 矢印表示有無フラグ
     */
    public boolean isArrow() {
        return m_IsArrow;
    }

    /**
     * 矢印フラグを設定します。
     *
     * @param flg 矢印表示有無フラグ
     */
    public void setArrow(boolean flg) {
        m_IsArrow = flg;
    }

    /**
     * 要素を配置する位置を設定します。
     *
     * @param w 左マージンの幅
     */
    public void setPosition(int w) {
        // マージンサイズを設定します。
        m_Position = w + ARROW_INSET;
    }

    /**
     * 要素を設定します。
     *
     * @param cmp 表示要素
     */
    public void setComponent(Component cmp) {

        // 設定済みのcomponentを削除
        if (m_Element != null) {
            remove(m_Element);
        }

        if (cmp != null) {
            m_Element = cmp;
            add(m_Element);
        }
    }

    /**
     * 保有している要素の自然サイズの幅を取得します。
     *
     * @return 保有エレメントの自然サイズの幅
     */
    public int getElementPreWidth() {

        // Returns 0 when no child is set.
        if (getElement() == null) { return 0; }

        return getElement().getPreferredSize().width;
    }



    /* (非 Javadoc)
     * @see javax.swing.JComponent#validateTree()
     */
    protected void validateTree() {
        // Swing's tree validation also ends here, so the child is laid out only through
        // setValidate.
        setValidate();
    }

    //****************************************************************************************************************************

    /**
     * 各マージンサイズを再設定します。<p>
     * @see javax.swing.JPanel#validate()
     */
    private void setValidate() {

        // 総体のサイズを取得
        Dimension size = getSize();

        // Example with CMP_LEFT, a panel 200 wide and a stored margin of 5: w = 200 - (5 + 16 + 5)
        // = 174, so a child preferring 100 gets width 100 and one preferring 300 is cut to 174,
        // leaving room for the icon after it.
        int w = 0;

        //=========================================
        // 要素の範囲を設定
        //=========================================
        if (m_Element != null) {

            // 矢印有りの場合
            if (m_IsArrow) {
                if (m_Alignment == CMP_LEFT) {
                    // アイコン領域を考慮した幅を取得
                    w = size.width - (m_Position + ARROW_SIZE.width + ARROW_INSET);

                    // 要素の自然サイズよりも幅が大きい場合は自然サイズの幅を適用します
                    if (m_Element.getPreferredSize().width <= w) {
                        // 包含しているタブル幅が要素の自然サイズ幅よりも大きい場合
                        m_Element.setBounds(m_Position, 0, m_Element.getPreferredSize().width, size.height);
                    } else {
                        m_Element.setBounds(m_Position, 0, w, size.height);
                    }
                } else if (m_Alignment == CMP_RIGHT) {
                    // With CMP_RIGHT the child starts after the margin, icon and inset: a margin
                    // of 5 gives x = 26 and width = panel width - 26.
                    m_Element.setBounds(m_Position + ARROW_SIZE.width + ARROW_INSET, 0
                            , size.width - (m_Position + ARROW_SIZE.width + ARROW_INSET), size.height);
                }
            } else {

                // Without an arrow, CMP_LEFT still reserves the icon width on the right, so the
                // child's width is capped exactly as in the arrow case.
                if (m_Alignment == CMP_LEFT) {
                    // アイコン領域を考慮した幅を取得
                    w = size.width - (m_Position + ARROW_SIZE.width + ARROW_INSET);

                    // 要素の自然サイズよりも幅が大きい場合は自然サイズの幅を適用します
                    if (m_Element.getPreferredSize().width <= w) {
                        m_Element.setBounds(m_Position, 0, m_Element.getPreferredSize().width, size.height);
                    } else {
                        // 左寄せ
                        m_Element.setBounds(m_Position, 0, w, size.height);
                    }

                } else if (m_Alignment == CMP_RIGHT) {
                    // Without an arrow and with CMP_RIGHT, the child fills all the space after the
                    // margin.
                    m_Element.setBounds(m_Position, 0
                            , size.width - (m_Position), size.height);
                }
            }

            // The child is validated after its bounds change so that its own contents are laid out
            // to the new size.
            m_Element.validate();
        }
    }

    /**
     * 矢印アイコンの画像サイズの中で最大の値を取得します。<br>
     * （アイコンの幅・高さの長い方を返します）<br>
     *
     * @return 矢印アイコンの最大値
     */
    private int getMaxArrowSize() {

        // ARROW_SIZE is square, so this returns 16.
        int w = ARROW_SIZE.width;
        int h = ARROW_SIZE.height;

        if (w < h) {
            w = h;
        }

        return w;
    }

}
