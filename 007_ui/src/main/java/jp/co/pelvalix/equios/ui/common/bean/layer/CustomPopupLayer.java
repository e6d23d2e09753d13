/*
 * Shows one content component as a popup on a transparent overlay, framed by a rounded rectangle
 * with a drop shadow that is shifted until it fits inside the layer. showPopup computes the shape,
 * the shadow and the content position. It then registers the layer as a global AWT mouse and key
 * listener and as a resize listener on its window. invisiblePopup removes both, hides the layer
 * and drops the content, so setPopupContents must be called before every show. While shown, the
 * popup closes on a press or drag outside the shape, a key event from outside the layer, or a
 * window resize.
 */
package jp.co.pelvalix.equios.ui.common.bean.layer;

import java.awt.AWTEvent;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.ComboBoxModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.graphics.ShadowRenderer;

/**
 * equiOSに特化したポップアップを表示するレイヤです
 */
public class CustomPopupLayer extends JComponent implements AWTEventListener {
  private JComponent mContent;
  private Shape mPopupShape;
  private BufferedImage mDropShadow;
  private boolean mPopupVisible;
  private ComponentListener mWindowResizeListener;

  /**
   * Twice the shadow size, so 10 pixels are kept free at the right and bottom edges for the
   * shadow.
   */
  private static final int SHADOW_SIZE = 5;
  private static final int SHADOW_MARGIN = SHADOW_SIZE * 2;

  private Color mPopupColor = Color.white;
  private Color mPopupBorderColor = Color.lightGray;
  private boolean mBorderPainted = true;

  /**
   * コンストラクタ
   */
  @SuppressWarnings("serial")
  public CustomPopupLayer() {
    // Null layout, because showPopup sets the content's size and location itself.
    setLayout(null);
    setVisible(false);
    mWindowResizeListener = new ComponentAdapter() {
      @Override
      public void componentResized(ComponentEvent e) {
        invisiblePopup();
      }
    };
    setVisible(false);
  }

  /**
   * レイヤのコンテント部分のコンポーネントをセットします
   * @param content JComponent
   */
  public void setPopupContents(JComponent content) {
    // Holds one content component at a time; any earlier one is removed.
    removeAll();
    mContent = content;
    add(mContent);
  }

  @Override
  protected void paintComponent(Graphics g) {
    if (mPopupVisible && mPopupShape != null) {
      Graphics2D g2 = (Graphics2D) g.create();
      // 影
      if (mDropShadow != null) {
        // The shadow is drawn first, at the shape's bounding-box corner, so the fill and border
        // are painted over it.
        g2.drawImage(mDropShadow, mPopupShape.getBounds().x, mPopupShape.getBounds().y, null);
      }
      // 枠
      g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      g2.setColor(mPopupColor);
      g2.fill(mPopupShape);
      if (mBorderPainted) {
        g2.setColor(mPopupBorderColor);
        g2.setStroke(new BasicStroke(1.5f));
        g2.draw(mPopupShape);
      }
    }
  }

  /**
   * ポップアップの色を設定します
   * @param color 背景色
   */
  public void setPopupColor(Color color) {
    mPopupColor = color;
  }

  @Override
  public void eventDispatched(AWTEvent event) {
    if (event instanceof MouseEvent) {
      MouseEvent e = (MouseEvent) event;
      // Converts the point into layer coordinates, the space in which mPopupShape is stored.
      Point adjustedClickPoint = SwingUtilities.convertPoint(e.getComponent(), e.getPoint(), this);
      if(e.getComponent() instanceof JList) {
        JList l = (JList)e.getComponent();
        ListModel lm = l.getModel();
        // A combo drop-down opened from the content shows in its own popup outside the shape, so
        // its events must not close this one.
        if(lm instanceof ComboBoxModel) {
          // コンボボックスのドロップダウンリスト上のイベントは無視する
          return;
        }
      }
      // With no shape, as when shown without content, any press or drag closes the popup; moves
      // and releases outside do not.
      if (mPopupVisible && (mPopupShape == null || !mPopupShape.contains(adjustedClickPoint))) {
        if (event.getID() == MouseEvent.MOUSE_DRAGGED || event.getID() == MouseEvent.MOUSE_PRESSED) {
          invisiblePopup();
        }
      } else if (mPopupVisible && !SwingUtilities.isDescendingFrom(e.getComponent(), this)) {
        // Reached only for points inside the shape, where events aimed at components under the
        // layer are consumed so they cannot act through the popup.
        e.consume();
      }
      repaint();
    } else if (event instanceof KeyEvent) {
      KeyEvent e = (KeyEvent) event;
      if (mPopupVisible && !SwingUtilities.isDescendingFrom(e.getComponent(), this)) {
        invisiblePopup();
      }
    }
  }

  /**
   * ポップアップを表示します
   * @param adjustedClickPoint 表示位置
   */
  public void visiblePopup(Point adjustedClickPoint) {
    showPopup(adjustedClickPoint);
  }

  /**
   * ポップアップを表示します
   */
  public void visiblePopup() {
    // Example: a pointer at screen (500, 300) over a layer whose origin is at screen (100, 50)
    // gives (410, 260) after the 10-pixel margin is added.
    Point p = MouseInfo.getPointerInfo().getLocation();
    p.x += SHADOW_MARGIN;
    p.y += SHADOW_MARGIN;
    SwingUtilities.convertPointFromScreen(p, this);
    showPopup(p);
  }

  private void showPopup(Point adjustedClickPoint) {
    // 表示状態にして
    setVisible(true);
    mPopupVisible = true;

    if (mContent != null) {
      Dimension preferredSize = mContent.getPreferredSize();
      double arc = 20;
      RoundRectangle2D.Double rrp = new RoundRectangle2D.Double();
      // The shape is the content's preferred size plus the 20-pixel arc on each axis, centred
      // horizontally on the point with its top edge at the point. Example: 200x100 content at
      // (410, 260) gives a 220x120 shape at x 300, y 260.
      rrp.width = preferredSize.getWidth() + arc;
      rrp.height = preferredSize.getHeight() + arc;
      rrp.arcwidth = arc;
      rrp.archeight = arc;
      rrp.x = adjustedClickPoint.x - rrp.width / 2;
      rrp.y = adjustedClickPoint.y;
      // ポップアップが収まらない場合は表示しない
      if (getWidth() > rrp.getWidth() && getHeight() > rrp.getHeight()) {
        // ポップアップがレイヤ内に収まるよう位置を調整する
        Rectangle rootRect = getBounds();
        rootRect.width -= SHADOW_MARGIN;
        rootRect.height -= SHADOW_MARGIN;
        boolean isFit = true;
        // The first pass shifts the shape left and up one pixel at a time while it overflows the
        // right or bottom edge; a negative coordinate means it failed.
        while (!rootRect.getBounds().contains(rrp.getBounds())) {
          if (rrp.x + rrp.getWidth() > rootRect.width) {
            rrp.x--;
          }
          if (rrp.y + rrp.getHeight() > rootRect.height) {
            rrp.y--;
          }
          if (rrp.x < 0 || rrp.y < 0) {
            isFit = false;
            break;
          }
        }
        if (!isFit) {
          // 逆方向に調整してみる
          isFit = true;
          rrp = (RoundRectangle2D.Double) rrp.clone();
          // The second pass shifts the shape right and down off the left or top edge, and gives up
          // once the right or bottom edge is exceeded.
          while (!rootRect.getBounds().contains(rrp.getBounds())) {
            if (rrp.x <= 0) {
              rrp.x++;
            }
            if (rrp.y <= 0) {
              rrp.y++;
            }
            if (rrp.x + rrp.getWidth() > rootRect.width || rrp.y + rrp.getHeight() > rootRect.height) {
              // この状態でもはみ出るなら諦める
              isFit = false;
              break;
            }
          }
        }
        if (!isFit) {
          setVisible(false);
          mPopupVisible = false;
          return;
        }
        mPopupShape = rrp;

        // 影作成
        BufferedImage contentImage;
        try {
          // 位置・サイズを固定にするため一度Imageに描画して描き直す
          final Rectangle captureRect = mPopupShape.getBounds();
          // Paints the whole layer into an image, crops it to the shape's bounds and renders the
          // shadow from that crop. A failure keeps the previous shadow value, and the popup is
          // still shown.
          BufferedImage image = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_INT_ARGB);
          paintAll(image.getGraphics());
          contentImage = image.getSubimage(captureRect.x, captureRect.y, captureRect.width, captureRect.height);
          BufferedImage shadow = new ShadowRenderer(SHADOW_SIZE, 0.4f, Color.black).createShadow(contentImage);
          mDropShadow = new BufferedImage(shadow.getWidth() + SHADOW_MARGIN, shadow.getHeight(),
              BufferedImage.TYPE_INT_ARGB);
          mDropShadow.getGraphics().drawImage(shadow, 0, 0, null);
          mDropShadow.getGraphics().drawImage(contentImage, 0, 0, null);
        } catch (Exception e1) {
        }

        // ウィンドウのリサイズ時にポップアップを閉じる
        SwingUtilities.getWindowAncestor(this).addComponentListener(mWindowResizeListener);
        // コンテントのサイズと位置を設定する
        mContent.setSize(mContent.getPreferredSize());
        // Centres the content in the shape. Example: shape x 300, width 220 and content width 200
        // give x 310; shape y 260, height 120 and content height 100 give y 270.
        mContent.setLocation((int) (rrp.x) + (int) rrp.getWidth() / 2 - mContent.getWidth() / 2, (int) (rrp.y)
            + (int) rrp.getHeight() / 2 - mContent.getHeight() / 2);
        mContent.revalidate();
      } else {
        setVisible(false);
        mPopupVisible = false;
        return;
      }
    }
    // Reached only after a successful fit or with no content, so a popup that does not fit
    // registers no global listener.
    Toolkit.getDefaultToolkit().addAWTEventListener(this, AWTEvent.MOUSE_EVENT_MASK | AWTEvent.KEY_EVENT_MASK);
    repaint();
  }

  /**
   * ポップアップを非表示にします
   */
  public void invisiblePopup() {
    // レイヤ非表示
    setVisible(false);
    // 登録を解除する
    Toolkit.getDefaultToolkit().removeAWTEventListener(this);
    // ウィンドウリサイズのリスナを解除
    SwingUtilities.getWindowAncestor(this).removeComponentListener(mWindowResizeListener);
    // With content and shape cleared, a later show without setPopupContents paints nothing and
    // closes on the next press or drag.
    mPopupShape = null;
    mContent = null;
    mDropShadow = null;
    removeAll();

    // 親の再レイアウト・描画
    getParent().validate();
    getParent().repaint();
  }
}
