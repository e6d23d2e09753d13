/*
 * Shows a rounded popup panel holding a provider's content component just below a trigger
 * component after the mouse cursor rests over it. One timer polls every 50 ms while the layer is
 * in a hierarchy. While the layer is hidden, check() picks the first eligible provider under a
 * resting cursor and calls visiblePopup. While it is shown, the tick keeps the popup only as long
 * as the cursor stays over the popup or the last provider's trigger. visiblePopup fits the shape
 * inside the layer, builds a shadow image and centres the content; invisiblePopup resets all of
 * this state.
 */
package jp.co.pelvalix.equios.ui.common.bean.layer;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseMotionAdapter;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.jdesktop.swingx.graphics.ShadowRenderer;

public class RolloverPopupLayer extends JComponent {

	/** 内容表知のコントローラー */
	private List<RolloverPopupContentsProvider> mProviders =
		new ArrayList<RolloverPopupContentsProvider>();

    /**
     * The single child shown inside the popup; setPopupContents replaces it and invisiblePopup
     * clears it.
     */
    private JComponent mContent;

    /**
     * Popup outline in layer coordinates; null means no popup, which also makes contains() reject
     * every point.
     */
    private Shape mPopupShape;

    /**
     * Shadow image with the popup snapshot drawn over it, painted at the shape's top-left.
     */
    private BufferedImage mDropShadow;

    /**
     * Blur size for ShadowRenderer and the unit for popup padding: the popup is 4x larger than the
     * content each way, the content sits 2x in from the edges, and the popup starts 1x above the
     * anchor.
     */
    private static final int SHADOW_SIZE = 5;

    /**
     * Pixels kept free at the right and bottom of the layer when fitting; the shadow image is also
     * made this much wider.
     */
    private static final int SHADOW_MARGIN = 10;

    private Color mPopupColor = Color.white;

    private Color mPopupBorderColor = Color.lightGray;

    private boolean mBorderPainted = true;

    /**
     * Started in addNotify and stopped in removeNotify, so nothing is polled while the layer is
     * outside a hierarchy.
     */
    private Timer mChecker;

    private static final int CHECK_INTERVAL = 50;

    /**
     * Provider whose popup was shown last. check() skips it until the cursor is seen outside its
     * trigger while the popup is hidden, so the same popup does not reopen at once after closing.
     */
    private RolloverPopupContentsProvider mLastProvider;

    /** マウスカーソルがとまっていた時点 */
    private Point mLastPosition;

    /** マウスカーソルがとまり始めた時点 */
    private long mLastTime;

    /** 表示までの時間 */
	private long mInitialDelay = 100;


	/**
	 * インスタンス生成
	 */
	public RolloverPopupLayer() {
		// Starts hidden. The layout is null because visiblePopup places the content child by hand.
		setLayout( null );
		setVisible( false );

		mChecker = new Timer(CHECK_INTERVAL, new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// A disabled layer neither opens nor closes the popup from the timer; the enabled
				// listener below closes it instead.
				if ( !isEnabled() ) {
	                return ;
	            }

				// Visibility is the popup state: hidden means searching for a trigger, visible
				// means a popup is open.
				if ( !isVisible() ) {
                    check();
                } else {
                    Point cursorPos = MouseInfo.getPointerInfo().getLocation();
                    SwingUtilities.convertPointFromScreen(cursorPos,
                            RolloverPopupLayer.this);
                    Component targetComp = mLastProvider.getTriggerComponent();
                    // Here the trigger's full bounds are used, not only its visible part.
                    Rectangle converted = SwingUtilities.convertRectangle(
                            targetComp, new Rectangle(0, 0,
                                    targetComp.getWidth(),
                                    targetComp.getHeight()),
                            RolloverPopupLayer.this);
                    //表示されている時に、ポップアップ上へ移動している場合を無視する
                    if ((mPopupShape == null
                            || mPopupShape.contains(cursorPos)
                            || converted.contains(cursorPos))
                            && mLastProvider.isSensitive()
                            && targetComp.isVisible()
                            && targetComp.isDisplayable()) {

                        //ロールオーバ対象の上にある限り、PopUpを消さない
                        return ;
                    }

                    //不可視化
                    invisiblePopup();
                }
			}

		});


	      // Switching enabled to false hides the popup at once, because the timer ignores ticks
	      // while the layer is disabled.
	      addPropertyChangeListener(new PropertyChangeListener() {

	            @Override
	            public void propertyChange(PropertyChangeEvent evt) {
	                if (evt.getPropertyName().equals("enabled")) {
	                    if (evt.getNewValue().equals(Boolean.FALSE)) {
	                        //Disableにされたら、すぐに消す
	                        invisiblePopup();
	                    }
	                }
	            }
	        });

	        // 下のコンポーネントへマウスイベントを通さない
	        addMouseListener(new MouseAdapter() {

	        });
	        addMouseMotionListener(new MouseMotionAdapter() {

	        });
	}


	@Override
	public void addNotify() {
		super.addNotify();
		mChecker.start();
	}

	@Override
	public void removeNotify() {
		super.removeNotify();
		mChecker.stop();
	}


	/**
	 * The hit area is only the popup shape, so the empty mouse listeners block events just over
	 * the popup and let them fall through elsewhere.
	 */
	@Override
	public boolean contains(int x, int y) {
		return mPopupShape == null ? false : mPopupShape.contains(x, y);
	}

	/**
	 * Providers are scanned in insertion order and the first match wins, so earlier ones take
	 * priority where triggers overlap.
	 */
	public void addRolloverContentsProvider(RolloverPopupContentsProvider contentsProvider) {
		mProviders.add( contentsProvider );
	}

	public void removeRolloverContentsProvider(RolloverPopupContentsProvider contentsProvider) {
		mProviders.remove( contentsProvider );
	}


	/**
	 * Called from the timer only while the layer is hidden. It first decides whether the cursor
	 * has rested, then scans providers for a trigger under the cursor.
	 */
	private void check() {
        if (mProviders.size() == 0) {
            return;
        }

        boolean isTimeToShow = false;
        // A rest means the screen position equals the last sample and more than mInitialDelay ms
        // have passed since it changed. With 100 ms and 50 ms ticks, the popup opens about 150 ms
        // after the tick that saw the last movement.
        if (mLastTime != 0
                && mLastPosition != null
                && (System.currentTimeMillis() - mLastTime) > mInitialDelay
                && MouseInfo.getPointerInfo().getLocation().equals(
                        mLastPosition)) {
            isTimeToShow = true;
        } else {
            // Only a position change restarts the clock; while resting but not yet due, the same
            // position is simply stored again.
            if (!MouseInfo.getPointerInfo().getLocation().equals(mLastPosition)) {
                mLastTime = System.currentTimeMillis();
            }
            mLastPosition = MouseInfo.getPointerInfo().getLocation();
        }

        //複数のProviderの中に、表示すべきコンポーネントがないかチェック
        for (RolloverPopupContentsProvider provider : mProviders) {
            Point cursorPos = MouseInfo.getPointerInfo().getLocation();
            Component targetComp = provider.getTriggerComponent();
            // Insensitive, hidden or undisplayable triggers are skipped entirely, including for
            // clearing mLastProvider.
            if (!provider.isSensitive() || !targetComp.isVisible()
                    || !targetComp.isDisplayable()) {
                continue;
            }
            // Converted into the trigger's own coordinates, so Component.contains can test it.
            SwingUtilities.convertPointFromScreen(cursorPos, targetComp);

            if (mLastProvider == provider) {
                //現在表示中のProviderだった場合に、Provider対象外に外れたら解除する
                if (!isVisible() && !targetComp.contains(cursorPos)) {
                    mLastProvider = null;
                }
                //既に表示されているとしたら別の物を表示できない
                continue;
            } else if (!targetComp.contains(cursorPos)) {
                continue;
            }
            // Content is installed as soon as the cursor is over a trigger, even before the rest
            // time; when it is not yet due, invisiblePopup below removes it again.
            setPopupContents(provider.getContents());
            //表示させるべき位置
            Point visiblePoint = SwingUtilities.convertPoint(targetComp,
                    new Point(0, 0), RolloverPopupLayer.this);
            // The anchor is the bottom-centre of the trigger: a 100x40 trigger at layer position
            // (50,20) gives (100,60).
            visiblePoint.x += targetComp.getWidth() / 2;
            visiblePoint.y += targetComp.getHeight();
            // A failed fit closes the popup, since visiblePopup has already made the layer
            // visible.
            if (isTimeToShow) {
                if (visiblePopup(visiblePoint)) {
                    mLastProvider = provider;
                } else {
                    invisiblePopup();
                }
            } else {
                invisiblePopup();
            }
            // Only the first trigger under the cursor is handled per tick.
            break;
        }
    }

	  /**
	   * Keeps exactly one child: previous content is removed before the new one is added.
	   */
	  private void setPopupContents(JComponent content) {
	        removeAll();
	        mContent = content;
	        add(mContent);
	    }


	@Override
	protected void paintComponent(Graphics g) {
		if ( !isEnabled() ) {
            return ;
        }

		// The shadow image, which already holds the popup snapshot, is drawn first at 75% opacity,
		// then the shape is filled and outlined. The content child paints after this method.
		if ( mPopupShape != null ) {
			Graphics2D g2d = (Graphics2D)g.create();
			AlphaComposite composite = AlphaComposite.getInstance(
                    AlphaComposite.SRC_OVER, 0.75f);
			g2d.setComposite(composite);

			if ( mDropShadow != null ) {
				g2d.drawImage(mDropShadow, mPopupShape.getBounds().x,
						mPopupShape.getBounds().y, null);
			}
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
	                RenderingHints.VALUE_ANTIALIAS_ON);
	        g2d.setColor(mPopupColor);
	        g2d.fill(mPopupShape);

	        if (mBorderPainted) {
	                g2d.setColor(mPopupBorderColor);
	                g2d.setStroke(new BasicStroke(1.5f));
	                g2d.draw(mPopupShape);
	        }
		}

	}

	/**
	 * Returns false when there is no content, when the popup is not smaller than the layer, or
	 * when neither fitting pass finds a place. The layer is left visible in that case, and check()
	 * hides it.
	 */
	private boolean visiblePopup(Point startPos) {

	       setVisible(true);
	        if (mContent != null) {
	            Dimension prefSize = mContent.getPreferredSize();
	            RoundRectangle2D.Double rect = new RoundRectangle2D.Double();
	            // The popup is the content's preferred size plus 20 px each way, centred on
	            // startPos and starting 5 px above it. Example: 100x30 content at anchor (380,200)
	            // gives a 120x50 shape at (320,195).
	            rect.width = prefSize.getWidth() + SHADOW_SIZE * 4;
	            rect.height = prefSize.getHeight() + SHADOW_SIZE * 4;
	            rect.arcwidth = SHADOW_SIZE * 4;
	            rect.archeight = SHADOW_SIZE * 4;
	            rect.x = startPos.x - rect.width / 2;
	            rect.y = startPos.y - SHADOW_SIZE;
	            // The layer must be strictly larger than the popup in both dimensions, or nothing
	            // is shown.
	            if (getWidth() > rect.getWidth()
	                    && getHeight() > rect.getHeight()) {
	                // The target area is the layer's bounds less SHADOW_MARGIN at the right and
	                // bottom; its x and y are the layer's position in its parent.
	                Rectangle checkRect = getBounds();
	                checkRect.width -= SHADOW_MARGIN;
	                checkRect.height -= SHADOW_MARGIN;
	                RoundRectangle2D.Double checkTarget = (RoundRectangle2D.Double) rect.clone();
	                boolean shouldPaint = true;
	                //右下がもしはみ出していたら、属する位置まで移動させる
	                while (!checkRect.getBounds().contains(
	                        checkTarget.getBounds())) {
	                    // The first pass slides the shape left and up one pixel per step.
	                    // Continuing the example in a 400x300 layer at its parent's origin,
	                    // checkRect is 390x290, x drops from 320 to 270 and y stays at 195.
	                    if (checkTarget.x + checkTarget.getWidth() > checkRect.width) {
	                        checkTarget.x -= 1;
	                    }
	                    if (checkTarget.y + checkTarget.getHeight() > checkRect.height) {
	                        checkTarget.y -= 1;
	                    }
	                    // Going past the left or top edge ends this pass and starts the second
	                    // one.
	                    if (checkTarget.x < 0 || checkTarget.y < 0) {
	                        //カバーされない状況になったら抜ける
	                        shouldPaint = false;
	                        break;
	                    }
	                }

	                if (!shouldPaint) {
	                    shouldPaint = true;
	                    // The second pass restarts from the unshifted shape and pushes it right
	                    // and down while it touches or crosses the top-left edge, failing if that
	                    // overflows the right or bottom.
	                    checkTarget = (RoundRectangle2D.Double) rect.clone();
	                    //左上から補正
	                    while (!checkRect.getBounds().contains(
	                            checkTarget.getBounds())) {
	                        if (checkTarget.x <= 0) {
	                            checkTarget.x += 1;
	                        }
	                        if (checkTarget.y <= 0) {
	                            checkTarget.y += 1;
	                        }
	                        if (checkTarget.x + checkTarget.getWidth() > checkRect.width
	                                || checkTarget.y + checkTarget.getHeight() > checkRect.height) {
	                            shouldPaint = false;
	                            break;
	                        }
	                    }
	                }

	                if (shouldPaint) {
	                    // The fitted shape becomes the popup before the snapshot, so paintAll
	                    // below already draws its fill.
	                    mPopupShape = checkTarget;

	                    //ShadowをBufferedImageを作成
	                    try {

	                        // Any exception while building the shadow is ignored, and the popup is
	                        // still shown.
	                        Rectangle bounds = mPopupShape.getBounds();
	                        BufferedImage image = new BufferedImage(
	                                getWidth(), getHeight(),
	                                BufferedImage.TYPE_INT_ARGB);
	                        // The whole layer, with the popup fill and the current child, is
	                        // rendered into a layer-sized image, and the popup area is then cut
	                        // out as the shadow source.
	                        paintAll(image.getGraphics());
	                        image = image.getSubimage(bounds.x, bounds.y,
	                                bounds.width, bounds.height);
	                        ShadowRenderer renderer = new ShadowRenderer(
	                                SHADOW_SIZE, 0.4f, Color.black);
	                        BufferedImage shadow = renderer.createShadow(image);
	                        //マージンを加える
	                        mDropShadow = new BufferedImage(
	                                shadow.getWidth() + SHADOW_MARGIN,
	                                shadow.getHeight(),
	                                BufferedImage.TYPE_INT_ARGB);
	                        // The shadow goes down first and the snapshot over it at the top-left,
	                        // so mDropShadow holds both.
	                        mDropShadow.getGraphics().drawImage(shadow, 0, 0,
	                                null);
	                        mDropShadow.getGraphics().drawImage(image, 0, 0,
	                                null);
	                    } catch (Exception e) {
	                    }

	                    //表示
	                    mContent.setSize(mContent.getPreferredSize());
	                    // Content is centred in the fitted shape: a 120x50 shape at (270,195) with
	                    // 100x30 content puts it at (280,205), 10 px in from each edge.
	                    mContent.setLocation((int) checkTarget.x
	                            + (int) checkTarget.getWidth() / 2
	                            - (mContent.getWidth() / 2),
	                            (int) checkTarget.y
	                                    + (int) checkTarget.getHeight() / 2
	                                    - (mContent.getHeight() / 2));
	                    mContent.revalidate();
	                    repaint();
	                    return true;
	                } else {
	                    return false;
	                }

	            } else {
	                return false;
	            }

	        } else {
	            return false;
	        }
	}

	/**
	 * Callers can close the popup through this method. It needs a parent, since getParent() is
	 * used to revalidate and repaint the area the popup covered. mLastProvider is kept.
	 */
	public void invisiblePopup() {
        setVisible(false);
        mPopupShape = null;
        mContent = null;
        mDropShadow = null;
        removeAll();
        getParent().validate();
        getParent().repaint();
    }

	/**
	 * Milliseconds the cursor must rest before check() opens a popup; it is read on each tick, so
	 * a change applies to the next rest.
	 */
	public void setInitialDelay(long initialDelay) {
        mInitialDelay = initialDelay;
    }

	 public long getInitialDelay() {
	        return mInitialDelay;
	    }
}
