/*
 * Paints a header strip that labels the front and back halves of the layout, laid out horizontally
 * or, when vertical, along the height. The constructor or setters choose which labels appear. With
 * both faces enabled, labels are centred at one quarter and three quarters of the span with a
 * divider at the middle; with one, it is centred at half; with neither, only the background bands
 * are drawn. The span comes from the width or height stored through the base class setters.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;

/**
 * (表)(裏)を表すヘッダ画像描画クラス.
 */
public class LayoutDrawFaceTypeHeader extends LayoutDrawHeader
{
    /**
     * 裏面が描画可能か
     */
    private boolean mIsBackEbabled = true;

    /**
     * 表面が描画可能か
     */
    private boolean mIsFrontEnabled = true;

    /**
     * 縦方向に描画するか
     */
    private boolean mIsDrawVertical = false;

    /**
     * コンストラクタ
     */
    public LayoutDrawFaceTypeHeader()
    {

    }

    /**
     * コンストラクタ.
     *
     * @param isDrawVertical true: 縦方向に描画。false: 横方向に描画。
     * @param isFrontEnabled 表面が描画可能か
     * @param isBackEnabled 裏面が描画可能か
     */
    public LayoutDrawFaceTypeHeader(boolean isDrawVertical, boolean isFrontEnabled, boolean isBackEnabled)
    {
        // The default constructor instead keeps the field defaults: horizontal, both faces shown.
        setIsDrawVertical(isDrawVertical);
        setIsFrontEnabled(isFrontEnabled);
        setIsBackEbabled(isBackEnabled);
    }

    /**
     * 表面が描画可能か否かを格納します.
     *
     * @param isFrontEnabled 表面が描画可能か
     */
    public void setIsFrontEnabled(boolean isFrontEnabled)
    {
        mIsFrontEnabled = isFrontEnabled;
    }

    /**
     * 縦方向に描画を行うか否かを格納します.
     *
     * @param isDrawVertical 縦方向に描画するか
     */
    public void setIsDrawVertical(boolean isDrawVertical)
    {
        mIsDrawVertical = isDrawVertical;
    }

    /**
     * 裏面が描画可能なのかを設定します.
     *
     * @param isBackEbabled 裏面が描画可能か
     */
    public void setIsBackEbabled(boolean isBackEbabled)
    {
        mIsBackEbabled = isBackEbabled;
    }


    /*
     * (非 Javadoc)
     *
     * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
     */
    @Override
    protected void paintComponent(Graphics g)
    {
        Graphics2D g2;

        // A vertical header spans the scroll pane height, so every position below runs along that
        // height.
        int width = mScrollPaneWidth;
        if(mIsDrawVertical)
        {
            width = mScrollPaneHeight;
        }
        getVisibleRect();

        //見出し部分
        g.setColor(new Color(233, 233, 233));
        if(mIsDrawVertical)
        {
            // Two bands: a lighter 8 px one at the edge, then a darker 16 px one from 8 to 24,
            // where the labels sit.
            g.fillRect(0, 0, 8, width);
        }
        else
        {
            g.fillRect(0, 0, width, 8);
        }
        g.setColor(new Color(220, 220, 220));
        if(mIsDrawVertical)
        {
            g.fillRect(8, 0, 16, width);
        }
        else
        {
            g.fillRect(0, 8, width, 16);
        }

        g.setColor(Color.black);
        // Labels are read from the shared resource on each paint and measured with the current
        // font so they can be centred.
        String front = LangResourceHolder.getResource("/common/common.res").getProperty("word.FrontPlate");
        String back = LangResourceHolder.getResource("/common/common.res").getProperty("word.BackPlate");
        int frontWidth = g.getFontMetrics().stringWidth(front);
        int backWidth = g.getFontMetrics().stringWidth(back);

        if (mIsBackEbabled && mIsFrontEnabled)  //表裏
        {
            //見出し
            if(mIsDrawVertical)
            {
                g2 = (Graphics2D) g;
                // Rotating by 270 degrees maps a drawn point (x, 18) to (18, -x), so text runs
                // upward with a negative x; width 400 and label width 40 gives x = -120, spanning
                // y 120 to 80, centred at 100.
                g2.rotate(Math.toRadians(270.0));
                g.drawString(front, -width/4 - frontWidth / 2, 18);
                g.drawString(back, -width*3/4 - backWidth / 2, 18);
                // g2 is the same object as g, so the rotation must be undone before later drawing.
                g2.rotate(-Math.toRadians(270.0));
            }
            else
            {
                // Width 800 and label width 40 gives x = 180, centring the label at 200; the back
                // label is centred at 600, on baseline 18.
                g.drawString(front, width/4 - frontWidth / 2, 18);
                g.drawString(back, width*3/4 - backWidth / 2, 18);
            }

            g.setColor(new Color(150, 150, 150));
            //(表)(裏)の間の区切りライン
            if(mIsDrawVertical)
            {
                // A 15 px tick across the header at the middle of the span separates the two
                // labels.
                g.drawLine(15, width/2 , 0, width/2);
                g.drawLine(15, width/2 , 0, width/2);
            }
            else
            {
                g.drawLine(width/2, 15 , width/2, 0);
                g.drawLine(width/2, 15 , width/2, 0);
            }
        }
        else if(mIsFrontEnabled) //表のみ
        {
            if(mIsDrawVertical)
            {
                g2 = (Graphics2D) g;
                g2.rotate(Math.toRadians(270.0));
                // A single face is centred on the whole span, here along the height.
                g.drawString(front, -width / 2 - frontWidth / 2, 18);
                g2.rotate(-Math.toRadians(270.0));
            }
            else
            {
                g.drawString(front, width / 2 - frontWidth / 2, 18);
            }
        }
        else if(mIsBackEbabled)  //裏のみ
        {
            if(mIsDrawVertical)
            {
                g2 = (Graphics2D) g;
                g2.rotate(Math.toRadians(270.0));
                g.drawString(back, -width / 2 - backWidth / 2, 18);
                g2.rotate(-Math.toRadians(270.0));
            }
            else
            {
                g.drawString(back, width / 2 - backWidth / 2, 18);
            }
        }



    }

}
