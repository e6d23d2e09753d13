/*
 * Keeps an ordered list of ImagePainters for one component and acts as both renderer and timer
 * listener. paint draws each painter in insertion order, using the component as image observer.
 * Each timer event calls action, which requests a component repaint only when at least one painter
 * reports running.
 */
package jp.co.pelvalix.equios.ui.feature.indicator.animation;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import jp.co.pelvalix.equios.ui.feature.ticket.common.thread.CommonThreadListener;

/**
 * 画像単位の描画クラス{@link ImagePainter} を管理するクラスです。<br>
 * 画像単位の描画要求を受け持ち、実際の描画処理を行うクラスです。<br>
 */
public class ImagePainterManager implements CommonThreadListener, ActionListener {

    //============================================
    // Fields
    //============================================

    /** 複数のアニメーション管理 */
    private Vector<ImagePainter> m_PainterList = new Vector<ImagePainter>();

    /** 親コンポーネント */
    private Component m_AnimationCmp = null;

    /**
     * コンストラクタです。
     * <pre>
     * アニメーションを適用するコンポーネントを指定する。
     * </pre>
     *
     * @param animationComponent アニメーションを適用するコンポーネント
     */
    public ImagePainterManager(Component animationComponent) {
        m_AnimationCmp = animationComponent;
    }

    /**
     * アニメーションを追加します。
     *
     * @param painter アニメーション
     */
    public void addImagePainter(ImagePainter painter) {

        // Null is ignored. Duplicates are rejected by contains, which falls back to identity
        // because ImagePainter does not override equals.
        if (painter == null) {
            return;
        }

        if (m_PainterList.contains(painter)) {
            return;
        }

        m_PainterList.addElement(painter);
    }

    /**
     * アニメーションを削除します。
     *
     * @param painter アニメーション
     */
    public void removeImagePainter(ImagePainter painter) {
        // Removing null or a painter that was never added does nothing.
        if (painter == null) {
            return;
        }

        if (!m_PainterList.contains(painter)) {
            return;
        }

        m_PainterList.removeElement(painter);
    }

    /**
     * 管理しているアニメーションを描画します。
     *
     * @param g グラフィックコンテキスト
     */
    public void paint(Graphics g) {
        // Painters are drawn in list order, so later ones paint over earlier ones.
        int painters = m_PainterList.size();
        for (int i = 0; i < painters; i++) {
            ImagePainter painter = m_PainterList.elementAt(i);
            painter.paint(g, m_AnimationCmp);
        }
    }

    /**
     * 実行中のアニメーションがあれば再描画を要求します。
     * この処理はタイマーのイベント受信で実行されます。
     *
     */
    public void action() {

        // When every painter is paused or stopped, no repaint is requested, and the view changes
        // only on repaints triggered elsewhere.
        if (!isRunningAnimation()) {
            return;
        }
        repaint();
    }

    /**
     * 管理しているアニメーション描画クラスが０であるかを検査します。
     *
     * @return 管理しているアニメーション描画クラスが０場合は true、それ以外は false
     */
    public boolean isEmpty() {
        return m_PainterList.size() == 0;
    }

    /**
     * 再描画
     */
    private void repaint() {
        if (this.m_AnimationCmp != null) {
            // Asks Swing to repaint the whole component, with no delay requested.
            m_AnimationCmp.repaint(0);
        }
    }

    /**
     * 実行中のアニメーションがあるかどうかを返します。
     *
     * @return true:実行中のアニメーションがある false:実行中のアニメーションが無い
     */
    private boolean isRunningAnimation() {
        boolean runningAnim = false;
        int painters = m_PainterList.size();
        for (int i = 0; i < painters; i++) {
            // Stops at the first running painter; one is enough to trigger a repaint.
            if (m_PainterList.elementAt(i).isRunning()) {
                runningAnim = true;
                break;
            }
        }

        return runningAnim;
    }


    //============================================
    // Implementation of ActionListener
    //============================================
    public void actionPerformed(ActionEvent e) {
        // The event's contents are not used; each tick simply runs action.
        action();
    }

}
