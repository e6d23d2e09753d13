/*
 * Draws short text labels centred over registered trigger components once the mouse cursor has
 * rested on one long enough. Each registered RolloverMessageProvider gets its own Swing timer
 * whose VisibilityCheckAction polls the pointer every 20 ms. The action adds the provider to the
 * shared mVisibleProviders list when its show rule holds, and removes it when the cursor moves or
 * leaves. paintComponent only reads that list, so a label appears or disappears on the repaint a
 * check asks for. The layer is transparent and reports no hit area, so it can lie over other
 * components without taking their mouse input.
 */
package jp.co.pelvalix.equios.ui.common.bean.layer;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.RoundRectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class RolloverMessageLayer extends JComponent {

    /**
     * Maps each registered provider to the timer that polls it; removeRolloverMessageProvider,
     * clearAllTarget and end() all stop timers through this map.
     */
    private Map<RolloverMessageProvider, Timer> mProviders = new HashMap<RolloverMessageProvider, Timer>();

    /**
     * Providers whose label is shown now; it is written from timer callbacks and read in
     * paintComponent, both on the event dispatch thread, since Swing timers fire there.
     */
    private List<RolloverMessageProvider> mVisibleProviders = Collections.synchronizedList(new ArrayList<RolloverMessageProvider>());

    /**
     * Polling period in milliseconds, so a label shows on the first 20 ms tick after getTimeToShow
     * has passed.
     */
    private static final int CHECK_INTERVAL = 20;

    /**
     * インスタンス生成
     */
    public RolloverMessageLayer() {
        // Non-opaque so Swing paints the components beneath through the areas this layer leaves
        // untouched.
        setOpaque(false);
        setLayout(null);
    }

    /**
     * Polling starts at once, and the timer keeps firing until removeRolloverMessageProvider,
     * clearAllTarget or the action's end() stops it.
     */
    public void addRolloverMessageProvider(RolloverMessageProvider provider) {
        Timer timer = new Timer(CHECK_INTERVAL, new VisibilityCheckAction(
                provider));
        mProviders.put(provider, timer);
        timer.start();
    }

    /**
     * Expects a provider that was added, since get returns null for an unknown one.
     */
    public void removeRolloverMessageProvider(RolloverMessageProvider provider) {
        mProviders.get(provider).stop();
        mProviders.remove(provider);
    }

    /**
     * Returning false for every point makes Swing pass over the layer when picking a mouse event
     * target, so events reach the components underneath.
     */
    @Override
    public boolean contains(int x, int y) {
        return false;
    }

    /**
     * Leaving the hierarchy stops and forgets every polling timer, so providers must be added
     * again if the layer is re-added.
     */
    @Override
    public void removeNotify() {
        super.removeNotify();
        clearAllTarget();
    }

    private void clearAllTarget() {
        for (Timer timer : mProviders.values()) {
            timer.stop();
        }
        mProviders.clear();
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // A hidden or disabled layer paints no labels, even while providers remain in the visible
        // list.
        if (!isVisible() || !isEnabled()) {
            return;
        }

        //描画位置にRectangleを描画する
        for (RolloverMessageProvider provider : mVisibleProviders) {
            String message = provider.getMessage();
            // Each label gets its own Graphics copy, so the composite and hint changes stay out of
            // g and out of the next label.
            Graphics2D g2d = (Graphics2D) g.create();

            //RoundRectangleを表示
            //alpha = 0.6
            AlphaComposite composite = AlphaComposite.getInstance(
                    AlphaComposite.SRC_OVER, 0.6f);
            g2d.setComposite(composite);
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_ON);
            //メッセージの幅と高さを取得する
            FontMetrics fm = getFontMetrics(getFont());
            int width = SwingUtilities.computeStringWidth(fm, message);
            int height = fm.getHeight();
            //現在表示領域中のTargetRectを取得する
            Rectangle visibleRect = provider.getTriggerComponent()
                    .getVisibleRect();
            // The trigger's visible part is converted to this layer's coordinates, so a label
            // centres on what the user sees of a partly scrolled component.
            Rectangle targetRect = SwingUtilities.convertRectangle(
                    provider.getTriggerComponent(), visibleRect, this);

            // Text and box are both centred on targetRect, and the box is 20 px larger each way,
            // giving 10 px padding. Example: 80x16 text over targetRect (100,50,200,40) puts the
            // text at (160,62) and the 100x36 box at (150,52).
            int x = targetRect.x + targetRect.width / 2 - width / 2;
            int y = targetRect.y + targetRect.height / 2 - height / 2;
            RoundRectangle2D.Double rect = new RoundRectangle2D.Double(0, 0,
                    width + 20, height + 20, 10, 10);
            rect.x = targetRect.x + targetRect.width / 2 - rect.width / 2;
            rect.y = targetRect.y + targetRect.height / 2 - rect.height / 2;

            // The box is filled with the colour g2d inherited from g; white is set afterwards for
            // the text only.
            g2d.fill(rect);
            g2d.setColor(Color.white);

            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_DEFAULT);
            g2d.setComposite(AlphaComposite.getInstance(
                    AlphaComposite.SRC_OVER, 1.0f));
            // Opacity is back to full so the text is not blended like the box, and adding the
            // ascent turns the top y into a baseline.
            g2d.drawString(provider.getMessage(), x, y + fm.getAscent());
        }
    }

    /**
     * Per-provider polling state; one instance serves one provider and its timer for the whole
     * registration.
     */
    private class VisibilityCheckAction implements ActionListener {

        /** マウスカーソルがとまっていた時点 */
        private Point mLastPosition;

        /** マウスカーソルがとまり始めた時点 */
        private long mLastTime;

        private RolloverMessageProvider mProvider;

        /**
         * Set when the label is shown and cleared only when the cursor leaves the trigger, so
         * moving inside the trigger hides the label until the cursor exits and re-enters.
         */
        private boolean mAlreadyAppeared;

        private boolean mInitialized;

        public VisibilityCheckAction(RolloverMessageProvider contentsProvider) {
            mProvider = contentsProvider;

            if (mInitialized) {
                if (!mProvider.getTriggerComponent().isDisplayable()) {
                    end();
                }
            } else {
                if (mProvider.getTriggerComponent().isDisplayable()) {
                    mInitialized = true;
                }
            }
        }

        /**
         * Unregisters this provider: it stops the timer if one is still mapped and drops the
         * provider from both collections.
         */
        private void end() {
            Timer timer = mProviders.get(mProvider);
            if (timer != null) {
                timer.stop();
            }
            mProviders.remove(mProvider);
            mVisibleProviders.remove(mProvider);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Polling pauses while the layer is hidden or disabled, and the resting-time fields
            // keep their values.
            if (!RolloverMessageLayer.this.isVisible()
                    || !RolloverMessageLayer.this.isEnabled()) {
                return;
            }

            checkMessageVisibility();
        }

        /**
         * メッセージを現在表示してよいか判断して、表示する
         */
        private void checkMessageVisibility() {
            if (mProvider == null) {
                return;
            }
            // A non-sensitive provider only loses its label here; the rest-timing fields are left
            // untouched.
            if (!mProvider.isSensitive()) {
                mVisibleProviders.remove(mProvider);
                return;
            }

            Rectangle visibleRect = mProvider.getTriggerComponent()
                    .getVisibleRect();
            Rectangle converted = SwingUtilities.convertRectangle(
                    mProvider.getTriggerComponent(), visibleRect,
                    RolloverMessageLayer.this);

            // The cursor is converted to layer coordinates for the containment test, while the
            // rest checks below compare raw screen positions with mLastPosition.
            Point cursorPos = MouseInfo.getPointerInfo().getLocation();
            SwingUtilities.convertPointFromScreen(cursorPos,
                    RolloverMessageLayer.this);

            boolean containsCursor = converted
                    .contains(cursorPos.x, cursorPos.y);
            boolean providerAppearing = mVisibleProviders.contains(mProvider);

            // Showing needs a stamped rest start, a previous sample, the cursor inside the
            // trigger, no label since it entered, more than getTimeToShow ms elapsed, and no
            // movement since the last tick. Example: with 500 ms and 20 ms ticks, the tick that
            // sees the cursor stop stamps the time, and the label appears on the first tick past
            // 500 ms after that.
            if (mLastTime != 0
                    && mLastPosition != null
                    && containsCursor
                    && !mAlreadyAppeared
                    && (System.currentTimeMillis() - mLastTime) > mProvider
                            .getTimeToShow()
                    && MouseInfo.getPointerInfo().getLocation().equals(
                            mLastPosition)) {
                mAlreadyAppeared = true;
                //表示中のProviderに追加して再描画する
                mVisibleProviders.add(mProvider);
                RolloverMessageLayer.this.repaint();
            }
            if (!containsCursor) {
                //ターゲットコンポーネントより外だったら、表示済みフラグを戻す
                mAlreadyAppeared = false;
                //メッセージを消すためにproviderを削除して再描画する
                mVisibleProviders.remove(mProvider);
                // providerAppearing was read before this tick's changes, so only a label that was
                // on screen causes a repaint.
                if (providerAppearing) {
                    RolloverMessageLayer.this.repaint();
                }
            }

            // Any movement restarts the rest clock and hides the label, even inside the trigger.
            if (!MouseInfo.getPointerInfo().getLocation().equals(mLastPosition)) {
                //カーソルが移動してれば、最終時刻を更新する
                mLastTime = System.currentTimeMillis();
                //メッセージを消すためにproviderを削除して再描画する
                mVisibleProviders.remove(mProvider);
                if (providerAppearing) {
                    RolloverMessageLayer.this.repaint();
                }
            }

            // Sampled last, so the next tick compares against this position.
            mLastPosition = MouseInfo.getPointerInfo().getLocation();
        }
    }

}
