/*
 * Shows an indicator icon with a pulsing lit overlay. One static Animator, started when the class
 * loads, moves a static alpha from 0 to 1 over 500 ms and back, forever. Every instance reads that
 * one alpha, so all indicators pulse in step. Each instance owns a single ImagePainter registered
 * with an ImagePainterManager. A Swing Timer firing every 66 ms drives the manager, which repaints
 * while the painter runs, and paint hands the drawing to the manager.
 */
package jp.co.pelvalix.equios.ui.feature.indicator.animation;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.Timer;

import org.jdesktop.animation.timing.Animator;
import org.jdesktop.animation.timing.TimingTargetAdapter;
import org.jdesktop.animation.timing.interpolation.SplineInterpolator;

/**
 * アイコンのアニメーションを表示するコンポーネントです。基本アイコンと、点灯中に
 * 表示するアイコンを指定する事でアニメーション可能とします。
 *
 * <pre>
 * 点灯アイコンは基本アイコンの上に、周期的に変化するアルファ値で重ねて描画されます。
 * </pre>
 */
public class AnimationComponent extends JComponent {

    //============================================
    // Fields
    //============================================

    /**
     * アイコン画像の描画、及びコンポーネントが持つアニメーション
     * ロジックを実装しているアニメーション。
     */
    private ImagePainter m_Animation = null;

    /**
     * アニメーションの描画を行う管理者
     */
    private ImagePainterManager m_AnimationManager = null;

    //============================================
    // アニメーション用Fields
    //============================================

    /** アニメーションの更新間隔 */
    private static int REPAINT_INTERVAL = 66;

    /** 再描画タイマー */
    private Timer mRepaintTimer = new Timer(REPAINT_INTERVAL, null);

    //============================================
    // 点灯用補間アニメーションFields
    //============================================

    /** アルファ値 */
    private static float mAlpha = 0.0f;

    /**
     * 点灯アイコン用アニメーション
     */
    private static Animator mAnimator =
        new Animator(500, new TimingTargetAdapter() {
            // Only stores the fraction. Nothing repaints here; the per-instance repaint timer
            // picks the value up on its next tick.
            public void timingEvent(float fraction) {
                mAlpha = fraction;
        }
        });

    /**
     * 点灯アイコン用補正アニメーション設定
     */
    static {
        // Resolution matches the 66 ms repaint interval. REVERSE with INFINITE makes alpha run 0
        // to 1, then 1 to 0, without end, and the spline eases each pass instead of moving
        // linearly.
        mAnimator.setResolution(REPAINT_INTERVAL);
        mAnimator.setRepeatBehavior(Animator.RepeatBehavior.REVERSE);
        mAnimator.setRepeatCount(Animator.INFINITE);
        //		Spline blended
        mAnimator.setInterpolator(
            new SplineInterpolator(0.0f, 1.0f, 0.0f, 1.0f)
        );
        // Started once per class load, whether or not any component exists or is shown.
        mAnimator.start();
    }

    /** 点灯アイコンのアルファ値の取得 */
    static float getFlashingIconAlpha() { return mAlpha; }

    /**
     * アニメーコンポーネントのコンストラクタです。
     */
    public AnimationComponent() {
        m_Animation = new ImagePainter();

        // 描画と更新を行う管理者を生成する
        m_AnimationManager = new ImagePainterManager(this);
        m_AnimationManager.addImagePainter(m_Animation);
        // The timer was created without a listener; from here on, each tick calls the manager's
        // actionPerformed.
        mRepaintTimer.addActionListener(m_AnimationManager);
        mRepaintTimer.start();
    }

    /**
     * タイマの破棄処理
     */
    public void animationDestory() {
        // The timer field is null afterwards, so this may be called only once per instance.
        mRepaintTimer.removeActionListener(m_AnimationManager);
        mRepaintTimer.stop();
        mRepaintTimer = null;
    }

    /**
     * アイコン画像を表示します。
     *
     * <pre>
     * 不透明の場合は背景色で塗りつぶし、アイコン画像をその上に表示します。
     * </pre>
     */
    public void paint(Graphics g) {
        // Skips all drawing while the component is not on screen, though the timer keeps ticking.
        if (!isShowing()) {
            return;
        }

        // The background is filled before super.paint and the icons, so the icons end up on top.
        if (isOpaque()) {
            g.setColor(getBackground());
            g.fillRect(0, 0, getWidth(), getHeight());
        }
        super.paint(g);

        // 管理しているアニメーションを描画する
        m_AnimationManager.paint(g);
    }

    /**
     * 基本アイコン画像を登録します。
     *
     * @param icon アイコン画像
     */
    public void setBaseIcon(ImageIcon icon) {
        m_Animation.setBaseIcon(icon);
    }

    /**
     * 点灯用アイコン画像を登録します。
     *
     * @param icon アイコン画像
     */
    public void setFlashingIcon(ImageIcon icon) {
        m_Animation.setFlashingIcon(icon);
    }

    /**
     * アイコン画像の表示を開始します。
     */
    public void start() {
        m_Animation.start();
    }

    /**
     * アイコン画像の表示を行わないようにします。
     */
    public void stop() {
        m_Animation.stop();
    }

    /**
     * 点灯アイコンの描画を止め、基本アイコンのみ表示します。
     */
    public void pause() {
        m_Animation.pause();
    }

    /**
     * アイコン画像のサイズを取得します。
     *
     * @return 推奨サイズ
     */
    public Dimension getPreferredSize() {
        if (m_Animation != null) {
            // The painter's size is the base icon's size, or 0x0 when no base icon is set.
            return m_Animation.getPreferredSize();
        } else {
            return super.getPreferredSize();
        }
    }

}
