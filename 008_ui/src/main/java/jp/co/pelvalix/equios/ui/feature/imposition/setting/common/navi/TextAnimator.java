/*
 * Animates navigation text on a label. setText makes the label transparent and starts a 1200 ms
 * animation. Each frame shows more characters of the current string and raises its alpha toward
 * the label's original color. A single string plays once. Several strings loop, and the repeat
 * callback counts down idle cycles between strings. mText, mIndex and mInterval are shared between
 * setText and the timing callbacks, and begin resets the index and the counter.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.common.navi;

import java.awt.Color;

import javax.swing.JLabel;

import jp.co.pelvalix.equios.ui.common.util.MathUtil;

import org.jdesktop.animation.timing.Animator;
import org.jdesktop.animation.timing.TimingTarget;

/**
 * テキストアニメータ
 *
 */
public class TextAnimator {

    /** 設定テキスト */
    private String[] mText;

    /** アニメータ */
    private Animator mAnimator;

    /** インターバル */
    private int mInterval;

    /** 有効/無効 */
    private boolean mIsEnabled = true;

    /** テキストを出力するラベル */
    private JLabel mLabel;

    /** デフォルト色 */
    private Color mOrgForeground;

    /** 現在表示中のテキストインデックス */
    private int mIndex = 0;

    /**
     * コンストラクタ.
     * @param label テキストを出力するラベル
     */
    public TextAnimator(JLabel label) {
        mLabel = label;
        // Captured once here, and every fade targets this color.
        mOrgForeground = label.getForeground();
    }

    /**
     * テキストアニメーションの有効/無効を設定します
     * @param b 有効/無効
     */
    public void setEnabled(boolean b) {
        mIsEnabled = b;
    }

    /**
     * テキストアニメーションの有効/無効を返します
     * @return 有効/無効
     */
    public boolean isEnabled() {
        return mIsEnabled;
    }

    /**
     * テキストをセットします. アニメーションを開始します
     * @param labels テキスト
     */
    public void setText(String[] labels) {
        // When disabled, the label text and color are left untouched.
        if (!isEnabled()) {
            return;
        }

        mText = labels;

        // テキストを完全透過に
        mLabel.setForeground(toTransparentColor(mOrgForeground, 0));

        // Shows the first string at zero alpha until the first frame arrives. A null array clears
        // the text and no animation is started.
        mLabel.setText(labels != null ? labels[0] : "");
        if (labels != null) {
            // アニメーション中
            if (getAnimator().isRunning()) {
                // Stopped first so that the new repeat settings apply to an idle animator and
                // start runs begin again.
                getAnimator().stop();
            }
            if (labels.length > 1) {
                // リストがある場合はループ
                getAnimator().setRepeatBehavior(Animator.RepeatBehavior.LOOP);
                getAnimator().setDuration(1200);
                // 10000 cycles of 1200 ms each come to about 3.3 hours of looping.
                getAnimator().setRepeatCount(10000); // マジックナンバーだけど有限だから良しとする
            } else {
                // 1回のみ
                getAnimator().setRepeatCount(1);
            }
            mLabel.repaint();
            getAnimator().start();
        }
    }

    /**
     * アニメータを返します
     * @return アニメータ
     */
    public Animator getAnimator() {
        if (mAnimator == null) {
            mAnimator = new Animator(1200, new TimingTarget() {
                /* (非 Javadoc)
                 * @see org.jdesktop.animation.timing.TimingTarget#begin()
                 */
                public void begin() {
                    mInterval = 0;
                    mIndex = 0;
                }

                /* (非 Javadoc)
                 * @see org.jdesktop.animation.timing.TimingTarget#end()
                 */
                public void end() {
                }

                /* (非 Javadoc)
                 * @see org.jdesktop.animation.timing.TimingTarget#repeat()
                 */
                public void repeat() {
                    // Worked case with two strings. After string 0 plays, the counter goes from 0
                    // to -1 and is set to 5. It then counts down 4, 3, 2, 1 while frames are
                    // skipped, and at 0 the index moves to 1. After string 1, the last one, the
                    // counter is set to 6, so the last string stays one cycle longer.
                    int interval = --mInterval;
                    if (interval > 0) {
                        return;
                    }
                    if (interval == 0) {
                        mIndex++;
                        if (mIndex >= mText.length) {
                            // 最初に戻す
                            mIndex = 0;
                        }
                    } else if (interval < 0) {
                        if (mIndex >= mText.length - 1) {
                            mInterval = 6;
                        } else {
                            mInterval = 5;
                        }
                    }
                }

                /* (非 Javadoc)
                 * @see org.jdesktop.animation.timing.TimingTarget#timingEvent(float)
                 */
                public void timingEvent(float fraction) {
                    try {
                        // While the counter is positive, frames are skipped and the fully shown
                        // string stays as drawn.
                        if (mInterval > 0) {
                            return;
                        }
                        int len = mText[mIndex].length();
                        // Characters appear 2.3 times faster than the fade. With 20 characters,
                        // fraction 0.2 gives 9.2, which rounds to 9 characters. All 20 show from a
                        // fraction of about 0.44, while alpha is still below half. At least one
                        // character is always shown.
                        int toIndex = Math.max(1, Math.min(len, (int) MathUtil.roundOff((double) len * fraction * 2.3))); // 2.3倍の速さで文字を表示する
                        mLabel.setForeground(toTransparentColor(mOrgForeground, fraction));
                        mLabel.setText(mText[mIndex].substring(0, toIndex));
                        mLabel.repaint();
                    } catch (Exception e) {
                        // 例外は無視する
                    }
                }
            });
        }
        return mAnimator;
    }

    private Color toTransparentColor(Color color, double alphaPercent) {
        int red = color.getRed();
        int green = color.getGreen();
        int blue = color.getBlue();
        // alphaPercent is a 0-to-1 fraction, so 0.5 gives 127.5 before rounding. The min keeps the
        // result no more opaque than the original color.
        int alpha = Math.min(color.getAlpha(), (int) MathUtil.roundOff(alphaPercent * 255)); // 元の色より不透明にしない
        return new Color(red, green, blue, alpha);
    }

}
