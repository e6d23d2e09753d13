/*
 * Draws a drag image at the mouse pointer on a transparent overlay at reduced opacity, plus an
 * optional guide image at a fixed point at full opacity. The pointer is read at paint time, so the
 * caller must repaint the layer during a drag for the image to follow. startDrag shows the layer
 * at 0.85 opacity. endDrag pins the image where the pointer is at that moment and fades it out
 * over 100 ms, then hides the layer.
 */
package jp.co.pelvalix.equios.ui.common.bean.layer;

import java.awt.AlphaComposite;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MouseInfo;
import java.awt.Point;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.jdesktop.animation.timing.Animator;
import org.jdesktop.animation.timing.TimingTargetAdapter;

/**
 * ドラッグイメージの描画を行うコンポーネントです<br>
 * セットされたドラッグイメージを半透明にしてカーソル位置に表示します
 */
public class DragImageRendererLayer extends JComponent {
  /** ドラッグイメージ */
  private Image mDragImage;
  /** マウスポインタとドラッグイメージの左上の距離オフセット */
  private Dimension mMouseCursorOffset;
  /** 不透明度 */
  private float mOpacity;
  private static final float OPACITY = 0.85f;
  /** ドラッグ終了時に消えるアニメーションに使うポイント */
  private Point mReleasePoint;
  /** ガイドのイメージ */
  private Image mGuideImage;
  /** ガイドを表示するポイント */
  private Point mGuidePoint;

  /**
   * コンストラクタ
   */
  public DragImageRendererLayer() {
    setOpaque(false);
    setVisible(false);
    setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
  }

  /**
   * ドラッグで掴むイメージをセットします
   * @param image イメージ
   */
  public void setDragImage(Image image) {
    mDragImage = image;
  }

  /**
   * マウスカーソルとドラッグイメージの左上の点の距離を指定します
   * @param offset マウスカーソルとドラッグイメージの左上の距離
   */
  public void setMouseCursorOffset(Dimension offset) {
    mMouseCursorOffset = offset;
  }

  @Override
  protected void paintComponent(Graphics g) {
    if (mDragImage != null) {
      Point curretDragingPosition = null;
      // During a drag the live pointer is used; once endDrag begins, the stored release point
      // holds the image still while it fades.
      if (mReleasePoint == null) {
        curretDragingPosition = MouseInfo.getPointerInfo().getLocation();
      } else {
        curretDragingPosition = new Point(mReleasePoint);
      }
      SwingUtilities.convertPointFromScreen(curretDragingPosition, this);

      Graphics2D g2 = (Graphics2D) g.create();
      g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, mOpacity));
      // Subtracting the offset keeps the grabbed spot under the pointer. Example: a pointer at
      // (120, 80) with offset 20x10 draws the image at (100, 70).
      if (mMouseCursorOffset != null) {
        curretDragingPosition.x -= mMouseCursorOffset.width;
        curretDragingPosition.y -= mMouseCursorOffset.height;
      }
      g2.drawImage(mDragImage, curretDragingPosition.x, curretDragingPosition.y, null);
    }
    if (mGuideImage != null && mGuidePoint != null) {
      Graphics2D g2 = (Graphics2D) g.create();
      g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
      g2.drawImage(mGuideImage, mGuidePoint.x, mGuidePoint.y, null);
    }
  }

  @Override
  @Deprecated
  public void setVisible(boolean aFlag) {
    super.setVisible(aFlag);
  }

  /**
   * ドラッグ開始操作を行います
   */
  public void startDrag() {
    mOpacity = OPACITY;
    mReleasePoint = null;
    setVisible(true);
  }

  /**
   * ドラッグ終了操作を行います
   */
  public void endDrag() {
    // Run backward from fraction 1.0, the fraction falls to 0, so opacity drops from its start
    // value to 0. Halfway through from 0.85, it is 0.425.
    Animator animator = new Animator(100, new TimingTargetAdapter() {
      private float startOpacity;

      @Override
      public void begin() {
        startOpacity = mOpacity;
        mReleasePoint = MouseInfo.getPointerInfo().getLocation();
      }

      @Override
      public void timingEvent(float fraction) {
        mOpacity = fraction * startOpacity;
        repaint();
      }

      @Override
      public void end() {
        // The release point stays set until the next startDrag clears it.
        setVisible(false);
      }
    });
    animator.setStartDirection(Animator.Direction.BACKWARD);
    animator.setStartFraction(1.0f);
    animator.start();
  }

  /**
   * ガイド表示のイメージを登録します
   * @param guideImage イメージ
   */
  public void setGuideImage(Image guideImage) {
    mGuideImage = guideImage;
  }

  /**
   * ガイドを表示するポイントをセットします
   * @param point 座標
   */
  public void setGuidePoint(Point point) {
    mGuidePoint = point;
  }
}
