/*
 * Holds three icon buttons in a horizontal row on a panel whose background the inner DecoratorUI
 * draws as a tab-like shape with a curved left edge. The constructor lays out the buttons first
 * and then installs DecoratorUI. The left border, TRIANGLE_WIDTH wide, keeps the buttons clear of
 * the curve. Each button is created lazily on first access with the same flat look.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.information;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.basic.BasicPanelUI;

import jp.co.pelvalix.equios.ui.common.bean.button.JButtonExAction;
import jp.co.pelvalix.equios.ui.common.design.BasicTabbedPaneUIEx;
import jp.co.pelvalix.equios.ui.common.design.ToolbarButtonUI;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;
import jp.co.pelvalix.equios.ui.resource.icon.feature.jobdetail.IconKeyJobDetail;

/**
 * ExtraOperation(プログレスエリア)の右上に出るアクティブ表示とその他のボタンをまとめたクラス<p>
 * その他ボタン周りの色合いの変更もここで処理する<p>
 * 
 *
 */
public class ExtraOperationPanel extends JPanel {
	/** プログレスのクリアボタン */
	private JButton mBtnProgressClear;
	/** 処理ジョブの承認ボタン */
	private JButton mBtnProcJobApprove;
	/** ユーザオペレーション集計表示ボタン */
	private JButton mBtnAuditAmount;
	/** DecoratorUIが書く三角形の幅 */
	private static final int TRIANGLE_WIDTH=16;

	/**
	 * コンストラクタ<p>
	 *
	 */
	ExtraOperationPanel() {
		init();
		setUI(new DecoratorUI());
	}

	/**
	 * 初期化処理<p>
	 *
	 */
	private void init() {
 		// A horizontal strut of the toolbar margin sits before, between and after the buttons, so
 		// the row runs strut, button, strut, button, strut, button, strut.
 		setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.X_AXIS));
		getBtnProgressClear().setAlignmentY(0.5f);
		getBtnProcJobApprove().setAlignmentY(0.5f);
		//横gap
		add(Box.createHorizontalStrut(ComponentUtilities.getHorizonMarginToolbar()));
		add(getBtnProgressClear());
		add(Box.createHorizontalStrut(ComponentUtilities.getHorizonMarginToolbar()));
		add(getBtnProcJobApprove());
		add(Box.createHorizontalStrut(ComponentUtilities.getHorizonMarginToolbar()));
		add(getBtnAuditAmount());
		add(Box.createHorizontalStrut(ComponentUtilities.getHorizonMarginToolbar()));
 		setBorder(new EmptyBorder(0,TRIANGLE_WIDTH,0,0));
	}



	/**
	 * プログレスのクリアボタン設定<p>
	 * 
	 * @return プログレスのクリアボタン
	 */
	public JButton getBtnProgressClear() {
		if(mBtnProgressClear==null) {
			// The empty border, unfilled content area and unpainted border leave only the icon and
			// whatever ToolbarButtonUI draws.
			mBtnProgressClear = new JButtonExAction(null ,false, false, true, false, false, true);
			mBtnProgressClear.setIcon(ImageLoader.getImageIcon(IconKeyJobDetail.JOBDETAIL_PROCESS_CANCEL));
			mBtnProgressClear.setBorder(new EmptyBorder(0,0,0,0));//※二重に枠が出ないように
			mBtnProgressClear.setContentAreaFilled(false);
			mBtnProgressClear.setBorderPainted(false);
			mBtnProgressClear.setUI(new ToolbarButtonUI());
		}
		return mBtnProgressClear;
	}
	/**
	 * 処理ジョブの承認ボタン設定<p>
	 * 
	 * @return  処理ジョブの承認ボタン
	 */
	public JButton getBtnProcJobApprove() {
		if(mBtnProcJobApprove==null) {
			mBtnProcJobApprove = new JButtonExAction(null ,false, false, true, false, false, true);
			mBtnProcJobApprove.setIcon(ImageLoader.getImageIcon(IconKeyJobDetail.JOBDETAIL_PROCESS_APPROVAL));
			mBtnProcJobApprove.setBorder(new EmptyBorder(0,0,0,0));//※二重に枠が出ないように
			mBtnProcJobApprove.setContentAreaFilled(false);
			mBtnProcJobApprove.setBorderPainted(false);
			mBtnProcJobApprove.setUI(new ToolbarButtonUI());
		}
		return mBtnProcJobApprove;
	}
	/**
	 * ユーザオペレーション集計表示ボタン<p>
	 * 
	 * @return  ユーザオペレーション集計表示ボタン
	 */
	public JButton getBtnAuditAmount() {
		if(mBtnAuditAmount==null) {
			mBtnAuditAmount = new JButtonExAction(null ,false, false, true, false, false, true);
			mBtnAuditAmount.setIcon(ImageLoader.getImageIcon(IconKeyJobDetail.JOBDETAIL_AUDIT_SUM_12));
			mBtnAuditAmount.setBorder(new EmptyBorder(0,0,0,0));//※二重に枠が出ないように
			mBtnAuditAmount.setContentAreaFilled(false);
			mBtnAuditAmount.setBorderPainted(false);
			mBtnAuditAmount.setUI(new ToolbarButtonUI());
		}
		return mBtnAuditAmount;
	}
	/**
	 * このpanel全体の塗り替えをおこなう<br>
	 * @see javax.swing.plaf.basic.BasicTabbedPaneUI#paintTabBackground
	 */
	private class DecoratorUI extends BasicPanelUI {

        /**
         * Renders the whole shape and its gradient into a translucent offscreen image and copies
         * it to g in one step, without calling the superclass. Swing paints the child buttons
         * separately after this.
         */
        @Override
	    public void update(Graphics g, JComponent c) {
	        Dimension size = c.getSize();
	        GraphicsConfiguration graphicsConf =((Graphics2D)g).getDeviceConfiguration();
	        BufferedImage img = graphicsConf.createCompatibleImage(size.width, size.height,
	                Transparency.TRANSLUCENT);
	        Graphics2D paintbuffer = img.createGraphics();

	        // Clearing makes every pixel fully transparent, so the area outside the shape stays
	        // see-through when the image is drawn.
	        paintbuffer.setComposite(AlphaComposite.Clear);
	        paintbuffer.fillRect(0, 0, size.width, size.height);

	        //後でもとに戻すので
	        RenderingHints lastHints = paintbuffer.getRenderingHints();

	        paintbuffer.setComposite(AlphaComposite.Src);
	        paintbuffer.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
	                                 RenderingHints.VALUE_ANTIALIAS_ON);
	        paintbuffer.setColor(Color.white);
	        GeneralPath cubicPath = new GeneralPath(GeneralPath.WIND_EVEN_ODD);
	        // The outline runs from (16,1) along a cubic curve down to the bottom-left corner,
	        // then across the bottom, up the right edge and back along the top at y = 1. This
	        // gives a slanted left edge TRIANGLE_WIDTH wide.
	        cubicPath.moveTo(TRIANGLE_WIDTH, 1);
	        cubicPath.curveTo(TRIANGLE_WIDTH-6, 0, 5, size.height, 0, size.height);
            cubicPath.lineTo(size.width , size.height);
	        cubicPath.lineTo(size.width , 1);
	        cubicPath.lineTo(TRIANGLE_WIDTH, 1);
	        cubicPath.closePath();
	        paintbuffer.fill(cubicPath);
	        // With SrcAtop, the gradient fills that follow replace only pixels inside the shape
	        // drawn above and leave the transparent area untouched.
	        paintbuffer.setComposite(AlphaComposite.SrcAtop);

	        // The split point sits at 62% of the height. For a height of 30, len is 18.6: the top
	        // gradient covers 0 to 19.6 and the lower fill starts at 18.6, so the two fills
	        // overlap by one pixel.
	        float len=size.height*0.62f;//※BasicTabbedに定数はなし。。

	        paintbuffer.setPaint(new GradientPaint(0, 0,BasicTabbedPaneUIEx.COLOR_SELECTEDTAB_TOP,0,len+1,BasicTabbedPaneUIEx.COLOR_SELECTEDTAB_MIDDLE));
	        paintbuffer.fill(new Rectangle2D.Double(0, 0, size.width, len+1));

	        paintbuffer.setPaint(new GradientPaint(0,len,BasicTabbedPaneUIEx.COLOR_SELECTEDTAB_MIDDLE,0, size.height-len,BasicTabbedPaneUIEx.COLOR_SELECTEDTAB_BOTTOM));

	        paintbuffer.fill(new Rectangle2D.Double(0, len, size.width, size.height-len));
	        paintbuffer.dispose();

	        g.drawImage(img, 0, 0, null);
	        paintbuffer.setRenderingHints(lastHints);

	    }
	}
}
