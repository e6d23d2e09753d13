/*
 * Draws one base icon and, while running, a lit icon over it at the shared alpha from
 * AnimationComponent. State lives in two flags, running and pause, and both start true. start sets
 * running, pause clears running and sets pause, and stop clears both. Drawing needs both icons set
 * and the painter running or paused. Running draws the base at full opacity with the overlay on
 * top, paused draws the base alone, and stopped draws nothing. Preferred size depends on the base
 * icon only.
 */
package jp.co.pelvalix.equios.ui.feature.indicator.animation;

import java.awt.AlphaComposite;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;

import javax.swing.ImageIcon;

/**
 * アニメーション及び描画系を実装するクラスです。<br>
 * 基本アイコンの上に点灯アイコンを重ねて描画し、点灯を表現します。<br>
 */
public class ImagePainter {

    /** 表示する X座標 */
    private int m_X = 0;

    /** 表示する Y座標 */
    private int m_Y = 0;

    /** アニメーション動作 */
    private boolean m_IsRunning = true;

    /** 点灯アイコン一時停止の表示 */
    private boolean m_IsPause = true;

    /**
     * 基本アイコン。<br>
     * 点灯していない状態のアイコンを表します。
     */
    private ImageIcon mBaseIcon;

    /**
     * 点灯アイコン。<br>
     * 点灯中の状態のアイコンを表します。
     */
    private ImageIcon mFlashingIcon;

    /**
     * アニメーション状態に沿って画像の描画を行います。<br>
     *
     * <pre>
     * 実行中は基本アイコンの上に、アルファ補正をかけた点灯アイコンを重ねて描画します。
     * 一時停止中は基本アイコンのみ描画します。
     * </pre>
     * <br>
     * @param g Graphicsオブジェクト
     * @param component 描画先のコンポーネント
     *
     */
    public void paint(Graphics g, Component component) {
        // A:個々独自で描画の可／不可を判断する
        if (!isPaint()) {
            // Returns without drawing if either icon is null or the painter is stopped. Setting
            // only a base icon therefore shows nothing.
            return;
        }

        // B:点灯用アイコンが描画可能な状態
        if (this.isRunning()) {
            // Draws on a copy of the Graphics, so the composite changes below do not carry over to
            // the caller's context.
            Graphics2D g2d = (Graphics2D)g.create();

            // 基本アイコンの描画一律に不透明度100%指定
            g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
            // The composite is forced to full opacity for the base icon, so the previous frame's
            // alpha cannot affect it.
            g2d.drawImage(mBaseIcon.getImage(), m_X, m_Y, component);
            // 点灯アイコンの描画:アルファ補正をかける
            g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
                    AnimationComponent.getFlashingIconAlpha()));

            // The overlay uses the base icon's own coordinates, so both images line up. With alpha
            // 0.25 the lit icon shows at a quarter opacity; at 0 only the base is visible.
            int offX = m_X ;
            int offY = m_Y;
            g2d.drawImage(mFlashingIcon.getImage(), offX, offY, component);

            // C:点灯させずに基本アイコンだけ描画する
        } else {
            // 不透明度の指定をしない
            g.drawImage(mBaseIcon.getImage(), m_X, m_Y, component);
        }
    }

    /**
     * 画像を表示する座標を設定します。
     *
     * @param x X座標
     * @param y Y座標
     */
    public void setLocation(int x, int y) {
        // Coordinates are relative to the component passed to paint and default to 0,0.
        m_X = x;
        m_Y = y;
    }

    /**
     * 画像の描画座標を取得します。
     *
     * @return 描画座標
     */
    public Point getLocation() {
        return new Point(m_X, m_Y);
    }

    /**
     * アニメーションの適用を開始します。
     *
     */
    public void start() {
        this.startAnimate();
    }

    /**
     * アニメーションの適用を停止します。
     *
     */
    public void stop() {
        this.stopAnimate();
        // Clearing pause together with running makes isPaint false, so a stopped painter draws
        // nothing at all, unlike pause.
        this.setPause(false);
    }

    /**
     * 一時的に点灯アイコンの描画だけを停止させます。
     *
     */
    public void pause() {
        this.stopAnimate();
        // Keeps pause true so isPaint still allows drawing the base icon alone.
        this.setPause(true);
    }

    /**
     * アニメーションが実行中かどうかを検査します。
     *
     * @return 実行中の場合は true、それ以外は false
     */
    public boolean isRunning() {
        // The manager polls this on every timer tick; only a running painter causes a repaint.
        return m_IsRunning;
    }

    /**
     * アニメーションのサイズを取得します。
     *
     * @return アニメーションのサイズ
     */
    public Dimension getPreferredSize() {
        if (mBaseIcon == null) {
            return new Dimension(0, 0);
        }

        int w = 0;
        int h = 0;

        int fw = 0;
        int fh = 0;

        // Only the base icon's size counts. w and h start at 0, so a 16x16 icon gives 16x16, while
        // a negative reported size is raised to 0.
        int aw = mBaseIcon.getIconWidth();
        int ah = mBaseIcon.getIconHeight();
        if (w < aw) {
            w = aw;
        }
        if (h < ah) {
            h = ah;
        }

        return new Dimension(w, h);
    }

    /**
     * 指定した画像を基本アイコン画像としてセットします。
     *
     * @param imageIcon 基本アイコン画像
     */
    public void setBaseIcon(ImageIcon imageIcon) {
        mBaseIcon = imageIcon;
    }

    /**
     * 指定した画像を点灯アイコン画像としてセットします。
     *
     * @param imageIcon 点灯アイコン画像
     */
    public void setFlashingIcon(ImageIcon imageIcon) {
        mFlashingIcon = imageIcon;
    }



    //============================================
    // 非公開Method
    //============================================

    /**
     * @param pause The m_IsPause to set.
     */
    private void setPause(boolean pause) {
        m_IsPause = pause;
    }

    /**
     * アニメーションを停止させます。
     *
     */
    private void stopAnimate() {
        m_IsRunning = false;
    }

    /**
     * アニメーションを開始させます。
     *
     */
    private void startAnimate() {
        m_IsRunning = true;
    }

    /**
     * 点灯アイコンを一時停止状態にしているかのフラグを取得します。
     *
     * @return true:一時停止を意味します。
     */
    private boolean isPause() {
        return m_IsPause;
    }


    /**
     * 描画を行うかどうかを判断します。<br>
     * 基本アイコンと点灯アイコンが揃っていて、停止状態でない場合に描画します。
     *
     * @return 描画する場合は true
     */
    private boolean isPaint() {
        boolean isPaint = false;
        // The result is true only with both icons present and the painter running or paused.
        isPaint = (mBaseIcon != null && mFlashingIcon != null);

        //画像がない場合は、再描画しない
        if (mBaseIcon == null || mFlashingIcon == null) {
            isPaint = false;
        }

        //実行中でも一時停止中でもない（停止状態）場合は描画しない
        if (!isRunning() && !isPause()) {
            isPaint = false;
        }
        return isPaint;
    }

}
