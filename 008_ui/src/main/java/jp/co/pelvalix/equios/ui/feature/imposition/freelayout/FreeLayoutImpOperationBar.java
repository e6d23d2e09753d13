/*
 * Lays out a horizontal gradient bar with three setting buttons on the left, glue in the middle
 * and a pair of display toggles for preview and progress on the right, and draws a custom border
 * along its bottom. Every control is created lazily by its getter and cached, so init, the layout
 * helpers and outside callers all get the same instances. The preview and progress toggles share a
 * ButtonGroup. Each one repaints the bar when it fires, so the bottom border line can open a gap
 * under whichever toggle is selected. The signature-settings menu button owns four menu items,
 * which it pulls in through their getters when first built.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.freelayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SpringLayout;

import jp.co.pelvalix.equios.ui.common.bean.button.JMenuItemExAction;
import jp.co.pelvalix.equios.ui.common.bean.button.JToggleButtonExAction;
import jp.co.pelvalix.equios.ui.common.design.DisplayChangeToggleButtonUI;
import jp.co.pelvalix.equios.ui.common.design.GradientPanelUI;
import jp.co.pelvalix.equios.ui.common.design.LineBorderEx;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.feature.imposition.settingedit.ImpSettingMenuButton;
import jp.co.pelvalix.equios.ui.resource.icon.feature.imposition.IconKeyImposition;

/**
 * フリーレイアウト設定画面のオペレーションバークラスです。<BR><BR>
 */
public class FreeLayoutImpOperationBar extends JPanel{

	/** 基本設定ボタン */
	private JToggleButton    	mTglBtnBasicSet;

	/** 紙折設定ボタン（ToggleButton）*/
	private ImpSettingMenuButton mTglBtnLayoutSet;

	/** ページ属性編集表示ボタン */
	private JToggleButton mBtnShowSigProperty;

	/** プレビュー表示ボタン */
	private JToggleButton mTglBtnShowSigPreview;

	/** 進捗表示ボタン */
	private JToggleButton mTglBtnShowSigProgress;



    private JMenuItemExAction itemPrintSetting;

    private JMenuItemExAction  itemLayoutSetting;

    private JMenuItemExAction  itemAccessorySetting;

    private JMenuItemExAction  itemAccessoryEdit;
	/** 設定・操作パネル */
	private JPanel mPnlSettingOperation;

	/** ﾌﾟﾚﾋﾞｭｰと進捗の切り替えパネル */
	private JPanel mDisplayChangePanel;


	/**
	 * フリーレイアウト設定画面のオペレーションバーを作成するコンストラクタです。<BR>
	 */
	public FreeLayoutImpOperationBar(){
		// All child components are created and added here, so the bar is complete once
		// constructed.
		init();
	}
	/**
	 * 初期化します。<BR>
	 */
	private void init(){
		setUI(new GradientPanelUI());
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		// Left to right: a 13 x 46 rigid area, the settings panel, glue that pushes the display
		// toggles to the right, the toggle panel and a 10 px right margin; paintBorder's
		// arithmetic counts on that 10 px margin.
		add(Box.createRigidArea(new Dimension(13,46)));
		add(getPnlSettingOperation());
		add(Box.createGlue());
		add(getDisplayChangePanel());
		add(Box.createRigidArea(new Dimension(10,10)));

		setBorder(new OperationBarLineBorderEx());
		// Grouping makes preview and progress exclusive: selecting one deselects the other.
		ButtonGroup group=new ButtonGroup();
		group.add(getTglBtnShowSigPreview());
		group.add(getTglBtnShowSigProgress());

	}
     /**
     *	基本設定ボタンを取得します。 <BR>
     *	@return 基本設定ボタン
     */
    public JToggleButton getTglBtnBasicSet(){
		if (mTglBtnBasicSet == null) {
			mTglBtnBasicSet=new JToggleButtonExAction(null, false, true, true, false, false, true);
			// Swapping in the custom model keeps a selected basic-settings button from being
			// switched off by a click.
			mTglBtnBasicSet.setModel(new ToggleButtonModelEx());
			mTglBtnBasicSet.setIcon(ImageLoader
			        .getImageIcon(IconKeyImposition.BASIC_SETUP_40));
			mTglBtnBasicSet.setSelectedIcon(ImageLoader.getImageIcon(IconKeyImposition.BASIC_SETUP_PRES_40));

			mTglBtnBasicSet.setContentAreaFilled(false);
			mTglBtnBasicSet.setForeground(Color.white);
			mTglBtnBasicSet.setFocusPainted(false);
			mTglBtnBasicSet.setBorder(BorderFactory
			        .createEmptyBorder(0, 0, 0, 0));
			mTglBtnBasicSet.setFocusable(false);
		}
		return mTglBtnBasicSet;
	}

	/**
	 *	紙折設定ボタンを取得します。 <BR>
	 *	@return 紙折設定ボタン
	 */
	public ImpSettingMenuButton getTglBtnSignatureSet(){
		if (mTglBtnLayoutSet == null) {
		    mTglBtnLayoutSet=new ImpSettingMenuButton(null, false, true, true, false, false, true);
			mTglBtnLayoutSet.setIcon(ImageLoader
			        .getImageIcon(IconKeyImposition.FOLD_SETUP_40));
			mTglBtnLayoutSet.setSelectedIcon(ImageLoader.getImageIcon(IconKeyImposition.FOLD_SETUP_PRES_40));
			mTglBtnLayoutSet.setContentAreaFilled(false);
			mTglBtnLayoutSet.setForeground(Color.white);
			mTglBtnLayoutSet.setFocusPainted(false);

			// Building the menu button also creates the four menu items through their getters, in
			// the order print, layout, accessory setting, accessory edit.
			mTglBtnLayoutSet.addMenuItem(getMenuItemPrintSetting());
			mTglBtnLayoutSet.addMenuItem(getMenuItemLayoutSetting());
			mTglBtnLayoutSet.addMenuItem(getMenuItemAccessorySetting());
			mTglBtnLayoutSet.addMenuItem(getMenuItemAccessoryEdit());

		}
		return mTglBtnLayoutSet;
	}

	public JMenuItem getMenuItemPrintSetting() {
	    // The item created here is the same one placed in the signature-settings menu, so
	    // visibility set through this getter applies to that menu entry.
	    if(itemPrintSetting == null){
	        itemPrintSetting = new JMenuItemExAction(null, false, true, true, false, false, true);
	    }
        return itemPrintSetting;
    }

	public JMenuItem getMenuItemAccessorySetting() {
	    if(itemAccessorySetting == null){
	        itemAccessorySetting = new JMenuItemExAction(null, false, true, true, false, false, true);
	    }
        return itemAccessorySetting;
    }

	public JMenuItem getMenuItemAccessoryEdit() {
	    if(itemAccessoryEdit == null){
	        itemAccessoryEdit = new JMenuItemExAction(null, false, true, true, false, false, true);
	    }
        return itemAccessoryEdit;
    }


	public JMenuItem getMenuItemLayoutSetting() {
	    if(itemLayoutSetting == null){
	        itemLayoutSetting = new JMenuItemExAction(null, false, true, true, false, false, true);
	    }
        return itemLayoutSetting;
    }

	/**
     *	設定・操作パネルを取得します。 <BR>
     *	@return 設定・操作パネル
     */
    private JPanel getPnlSettingOperation(){
		if (mPnlSettingOperation == null) {
			mPnlSettingOperation = new JPanel();
			mPnlSettingOperation.setOpaque(false);
			mPnlSettingOperation.setLayout(new BoxLayout(mPnlSettingOperation, BoxLayout.X_AXIS));
			mPnlSettingOperation.setOpaque(false);
			mPnlSettingOperation.add(getTglBtnBasicSet());
			// 30 px struts separate the basic, signature and page-property buttons.
			mPnlSettingOperation.add(Box.createHorizontalStrut(30));
			mPnlSettingOperation.add(getTglBtnSignatureSet());
			mPnlSettingOperation.add(Box.createHorizontalStrut(30));
			mPnlSettingOperation.add(getBtnShowSigProperty());
		}
		return mPnlSettingOperation;
	}

	/**
     *	ﾌﾟﾚﾋﾞｭｰと進捗の切り替えボタンパネル<BR>
     *	@return ﾌﾟﾚﾋﾞｭｰと進捗の切り替えボタンパネル
     */
    private JPanel getDisplayChangePanel(){
		if (mDisplayChangePanel == null) {
			SpringLayout layout = new SpringLayout();
			mDisplayChangePanel = new JPanel(layout);
			mDisplayChangePanel.setOpaque(false);

			// Both toggles sit 10 px below the panel top and stretch down to its bottom.
			layout.putConstraint(SpringLayout.NORTH, getTglBtnShowSigPreview(), 10, SpringLayout.NORTH, mDisplayChangePanel);
			layout.putConstraint(SpringLayout.SOUTH, getTglBtnShowSigPreview(), 0, SpringLayout.SOUTH, mDisplayChangePanel);
			// The preview toggle's right edge is held 10 px left of the progress toggle, whose
			// right edge meets the panel's right edge; paintBorder repeats these offsets.
			layout.putConstraint(SpringLayout.EAST,  getTglBtnShowSigPreview(), -10, SpringLayout.WEST, getTglBtnShowSigProgress());

			layout.putConstraint(SpringLayout.NORTH, getTglBtnShowSigProgress(), 10, SpringLayout.NORTH, mDisplayChangePanel);
			layout.putConstraint(SpringLayout.SOUTH, getTglBtnShowSigProgress(), 0, SpringLayout.SOUTH, mDisplayChangePanel);
			layout.putConstraint(SpringLayout.EAST,  getTglBtnShowSigProgress(), 0, SpringLayout.EAST, mDisplayChangePanel);

			mDisplayChangePanel.add(getTglBtnShowSigPreview());
			mDisplayChangePanel.add(getTglBtnShowSigProgress());
		}
		return mDisplayChangePanel;
	}


	/**
     *  シグネチャプレビュー表示ボタンを取得します。 <BR>
     *  @return プレビューボタン
     */
    public JToggleButton getTglBtnShowSigPreview(){
		if (mTglBtnShowSigPreview == null) {
			mTglBtnShowSigPreview = new JToggleButtonExAction(null, true, false, true, false, true, true);
			mTglBtnShowSigPreview.setIcon(ImageLoader.getImageIcon(IconKeyImposition.FOLD_VIEW_26));

			mTglBtnShowSigPreview.setUI(new DisplayChangeToggleButtonUI());
			mTglBtnShowSigPreview.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) {

					// paintImmediately and getBounds resolve to the bar, not the button, so the
					// whole bar redraws at once and its bottom border moves the gap to the newly
					// selected toggle.
					paintImmediately(getBounds());
				}
			});
		}
		return mTglBtnShowSigPreview;
	}



	/**
     *	シグネチャ進捗表示ボタンを取得します。 <BR>
     *	@return 進捗ボタン
     */
    public JToggleButton getTglBtnShowSigProgress(){
		if (mTglBtnShowSigProgress == null) {
			mTglBtnShowSigProgress = new JToggleButtonExAction(null, true, false, true, false, true, true);
			mTglBtnShowSigProgress.setIcon(ImageLoader.getImageIcon(IconKeyImposition.PROGRESS_VIEW_26));

			mTglBtnShowSigProgress.setUI(new DisplayChangeToggleButtonUI());
			mTglBtnShowSigProgress.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) {

					paintImmediately(getBounds());
				}
			});
		}
		return mTglBtnShowSigProgress;
	}
    /**
     *  ページ属性編集表示ボタンを取得します。 <BR>
     *  @return ページ属性編集表示ボタン
     */
    public JToggleButton getBtnShowSigProperty(){
        if (mBtnShowSigProperty == null) {
            mBtnShowSigProperty = new JToggleButtonExAction(null, false, true, true, false, false, true);
            // Uses the same press-ignoring model as the basic-settings button, so a selected
            // property button also stays selected when clicked.
            mBtnShowSigProperty.setModel(new ToggleButtonModelEx());
            mBtnShowSigProperty.setIcon(ImageLoader
                    .getImageIcon(IconKeyImposition.PAGE_PROPERTY_40));
            mBtnShowSigProperty.setSelectedIcon(ImageLoader.getImageIcon(IconKeyImposition.PAGE_PROPERTY_PRES_40));

            mBtnShowSigProperty.setContentAreaFilled(false);
            mBtnShowSigProperty.setForeground(Color.white);
            mBtnShowSigProperty.setFocusPainted(false);
            mBtnShowSigProperty.setBorder(BorderFactory
                    .createEmptyBorder(0, 0, 0, 0));
            mBtnShowSigProperty.setFocusable(false);
        }
        return mBtnShowSigProperty;
    }
    
    /**
     * In JToggleButton's model, releasing an armed press flips the selection and fires the action;
     * because presses are dropped while selected, neither a click nor doClick can deselect or fire
     * a selected button.
     */
    class ToggleButtonModelEx extends JToggleButton.ToggleButtonModel{

        @Override
        public void setPressed(boolean pressed){
            if(!isSelected()){
                super.setPressed(pressed);
            }
        }
    }



    class OperationBarLineBorderEx extends LineBorderEx{
        public OperationBarLineBorderEx(){
            // Grey 1 px line; paintBorder draws only the bottom edge.
            super(new Color(135,135,135), 1);
        }
        /**
         * Paints the border for the specified component with the
         * specified position and size.
         * @param c the component for which this border is being painted
         * @param g the paint graphics
         * @param x the x position of the painted border
         * @param y the y position of the painted border
         * @param width the width of the painted border
         * @param height the height of the painted border
         */
        public void paintBorder(Component c, Graphics g, int x, int y,
                int width, int height) {
            Color oldColor = g.getColor();
            // simpleDim holds the preview toggle's preferred size and previewDim the progress
            // toggle's. The subtractions below follow the toggles from the right edge: the bar's
            // 10 px margin, the progress width, the 10 px spring gap, then the preview width.
            Dimension simpleDim=getTglBtnShowSigPreview().getPreferredSize();
            Dimension previewDim=getTglBtnShowSigProgress().getPreferredSize();
            g.setColor(lineColor);


                // The bottom line is drawn as two segments with a gap under the selected display
                // button. With width = 500, progress width 60 and preview width 50: when
                // preview is selected, the first segment ends at 380 and the second starts at 430,
                // a 50 px gap. Otherwise the first ends at 430 and the second starts at 490, a 60
                // px gap.
                if(getTglBtnShowSigPreview().isSelected()){

                    // With x = 0, width 500, progress 60 and preview 50, this segment runs from 1
                    // to 370 and the next starts at 420, leaving the 50 px under the preview
                    // toggle open.
                    g.drawLine(x+1, height-1,
                        x+width-10
                        -previewDim.width-10
                        -simpleDim.width, height-1);


                        g.drawLine(x+width-10
                        -previewDim.width-10, height-1,
                    width-1, height-1);

                }else{
                    // With the same numbers, the line runs to 430 and resumes at 490, leaving the
                    // progress toggle's 60 px span open.
                    g.drawLine(x+1, height-1,
                        x+width-10
                        -previewDim.width, height-1);


                        g.drawLine(x+width-10,
                        height-1, width-1, height-1);

                }

            // The original color is restored so later painting with the same Graphics is not
            // tinted with the border color.
            g.setColor(oldColor);
        }
    }

}
