/*
 * Draws a title bar: a centred text label on a vertical-gradient background, with an optional
 * icon-only close button at the right edge. Every constructor funnels into the three-argument one,
 * which stores the title first and then builds the look and layout in init. The mode flag picks
 * one of two background and border pairs and sets the label's vertical padding. The label and the
 * button are created lazily by their getters, so they exist before init touches them; callers
 * reach them through those getters to restyle the label or attach a close action.
 */
package jp.co.pelvalix.equios.ui.common.bean.setting.framework;

import java.awt.Color;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;
import javax.swing.plaf.basic.BasicPanelUI;

import jp.co.pelvalix.equios.ui.common.design.SimpleGradientPanelUI;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.resource.icon.common.IconKeyCommon;

/**
 * タイトルパネルです。
 */
public class TitlePanel extends JPanel {

	/**
	 * UI1
	 * 青色背景
	 */
	final static BasicPanelUI BLUE = new SimpleGradientPanelUI(
			new Color(183,219,254),
			new Color(149,186,224)
		);

	/**
	 * UI2
	 * 黒色背景 
	 */
	final static BasicPanelUI BLACK = new SimpleGradientPanelUI(
			new Color(205,205,205, 140),
			new Color(255,255,255, 140)
		);
	
	/**
	 * UI1の枠線
	 * 青色 
	 */
	final static Border BLUE_BORDER = new CompoundBorder(
				new CompoundBorder(
						new MatteBorder(0,0,1,0,new Color(195,195,195)),
						new MatteBorder(0,0,1,0,new Color(120,120,120))
					),
					new EmptyBorder(0,5,0,2)
			);
	
	/**
	 * UI2の枠線
	 * 黒色 
	 */
	Border BLACK_BORDER = new CompoundBorder(
					new CompoundBorder(
							new CompoundBorder(
									new CompoundBorder(
											new MatteBorder(1,0,0,0,new Color(255,255,255,255)),
											new MatteBorder(0,0,1,0,new Color(0,0,0,100))
										),
										new MatteBorder(0,0,1,0,new Color(0,0,0,40))
									),
							new MatteBorder(1,0,0,0,new Color(255,255,255,110))
						),
						new EmptyBorder(0,5,0,2)
				);

	/**
	 * Last title given to setTitle; notifyChangeTitle copies it into the label.
	 */
	private String mTitle;

	/** タイトル */
	private JLabel mLblTitle ;

	/** 閉じるボタン */
	private JButton mBtnClose;

	/**
	 * コンストラクタ
	 * UI1タイトル 閉じるボタン非表示
	 */
	public TitlePanel() {
		// Same as TitlePanel(true, null, false): blue style, no text, close button hidden.
		this(null);
	}

	/**
	 * コンストラクタ
	 * @param title タイトル
	 */
	public TitlePanel(String title){
		// Defaults to the blue style (mode true) with the close button hidden.
		this(true,title,false);
	}

	/**
	 * コンストラクタ
	 * @param mode UI1:true UI2:false
	 * @param title タイトル
	 */
	public TitlePanel(boolean mode,String title){
		// Close button hidden; mode picks the blue (true) or black (false) style.
		this(mode,title,false);
	}

	/**
	 * コンストラクタ 
	 * @param title タイトル
	 * @param closeShow 閉じるボタンを表示する:true
	 */
	public TitlePanel(String title,boolean closeShow){
		// Defaults to the blue style (mode true).
		this(true,title,closeShow);
	}
	
	/**
	 * コンストラクタ
	 * @param mode UI1:true UI2:false
	 * @param title タイトル
	 * @param closeShow 閉じるボタンを表示する:true
	 */
	public TitlePanel(boolean mode,String title,boolean closeShow){
		// Setting the title first creates the label through getLblTitle, so init can add and pad
		// the same instance.
		setTitle(title);
		init(mode,closeShow);
	}

	/**
	 * 初期化します。
	 * @param mode UI1:true UI2:false
	 * @param closeShow 閉じるボタンを表示する:true
	 */
	private void init(boolean mode,boolean closeShow){
		// The button is created even when hidden, because getCloseButton always builds it; it is
		// added to the panel only when closeShow is true.
		getCloseButton().setVisible(closeShow);
		setUI(mode?BLUE:BLACK);
		setBorder(mode?BLUE_BORDER:BLACK_BORDER);
		setOpaque(true);

		// Horizontal box: left strut, glue, label, glue, then the button; the two glues share the
		// free width so the label sits between them.
		setLayout(new BoxLayout(this,BoxLayout.X_AXIS));
		if(closeShow) {
			// A strut as wide as the close button balances the button on the right, so the title
			// stays centred in the full panel width rather than in the space left of the button.
			add(Box.createHorizontalStrut(getCloseButton().getPreferredSize().width));
		}
		add(Box.createHorizontalGlue());
		add(getLblTitle());
		add(Box.createHorizontalGlue());
		if(closeShow) add(getCloseButton());
		// Replaces the 5-pixel padding set in getLblTitle: 6 pixels top and bottom in blue mode, 4
		// in black mode.
		getLblTitle().setBorder(new EmptyBorder((mode?6:4),0,(mode?6:4),0)) ;
	}

	/**
	 * タイトルを取得します。
	 * @return タイトルラベル
	 */
	public JLabel getLblTitle() {
		// Built on first use and then reused, so later calls to setTitle and init all act on one
		// label.
		if(mLblTitle == null) {
			mLblTitle = new JLabel() ;
			mLblTitle.setOpaque(false);
			mLblTitle.setBorder(new EmptyBorder(5,0,5,0));
		}
		return mLblTitle ;
	}

	/**
	 * タイトル名を設定します。
	 * @param title タイトル名
	 */
	public void setTitle(String title){
		mTitle = title;
		notifyChangeTitle();
	}

	/**
	 * タイトル変更を通知します。
	 */
	protected void notifyChangeTitle(){
		getLblTitle().setText(mTitle);
	}

	/**
	 * 閉じるボタンを取得します。
	 * @return 閉じるボタン
	 */
	public JButton getCloseButton() {
		// Built once: three icons for the normal, rollover and pressed states, with no border and
		// no filled content area, so only the icon shows. No action listener is attached here;
		// callers add one through this getter.
		if(mBtnClose == null) {
			mBtnClose = new JButton() ;
			mBtnClose.setIcon(ImageLoader.getImageIcon(IconKeyCommon.X_22)) ;
			mBtnClose.setRolloverIcon(ImageLoader.getImageIcon(IconKeyCommon.X_ROLLOVER_22));
			mBtnClose.setPressedIcon(ImageLoader.getImageIcon(IconKeyCommon.X_PRESS_22));
			mBtnClose.setBorderPainted(false);
			mBtnClose.setBorder(new EmptyBorder(0,0,0,0));
			mBtnClose.setContentAreaFilled(false);
			mBtnClose.setOpaque(false);
		}
		return mBtnClose ;
	}
}
