/*
 * Horizontal step bar for the wizard: a fixed spacer, then a transparent panel of
 * subclass-supplied toggle buttons with an arrow label between each neighbouring pair, then glue,
 * all over a gradient background with a one-pixel bottom line. Subclasses provide
 * getToggleButtons, while the panel, the arrows and the basic-setting button are each created once
 * and cached.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.wizard;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

import jp.co.pelvalix.equios.ui.common.bean.button.JToggleButtonExAction;
import jp.co.pelvalix.equios.ui.common.design.GradientPanelUI;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.resource.icon.feature.imposition.IconKeyImposition;

/**
 * インポーズウィザードの設定内容表示部の抽象クラスです。
 * 
 */
public abstract class ImpWizardOperationBar extends JPanel {

	private JToggleButton mTglBtnBasicSet;
	private JPanel mPnlSettingOperation;
	private JLabel[] mLblArrows;

	/**
	 * コンストラクタです。
	 */
	public ImpWizardOperationBar() {
		init();
	}

	/**
	 * Runs from the constructor, so getToggleButtons is called before the subclass's field
	 * initializers run.
	 */
	private void init() {
		setUI(new GradientPanelUI());
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		
		add(Box.createRigidArea(new Dimension(13,46)));
		// 設定状態
		add(getPnlSettingOperation());
		add(Box.createGlue());
		
		setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(140, 145, 150)));
	}
	
	/**
	 * (1)ウィザード操作部で、表示状態のパネルの作成。
	 * 
	 * @return パネル
	 */
	private JPanel getPnlSettingOperation() {
		
		if (mPnlSettingOperation == null) {		
			mPnlSettingOperation = new JPanel();
			mPnlSettingOperation.setLayout(new BoxLayout(mPnlSettingOperation, BoxLayout.X_AXIS));
			mPnlSettingOperation.setOpaque(false);
			
			// getToggleButtons must return the same array on every call. With four buttons the
			// panel holds button 0, arrow 0, button 1, arrow 1, button 2, arrow 2, button 3.
			for(int i = 0; i < getToggleButtons().length; i++){
				mPnlSettingOperation.add(getToggleButtons()[i]);
				// 最後の部品は矢印つけない。
				if (i < getToggleButtons().length - 1) {	
					// 矢印
					mPnlSettingOperation.add(getLblArrows()[i]);
				}
			}
		}

		return mPnlSettingOperation;
	}

	/**
	 * 設定状態の各パネルのトグルボタンを取得します。
	 * @return トグルボタン
	 */
	public abstract JToggleButton[] getToggleButtons();

	/**
	 * 設定状態の各パネルの矢印を取得します。
	 * @return 矢印
	 */
	public JLabel[] getLblArrows() {
		if (mLblArrows == null) {
			// Holds one arrow fewer than there are buttons; an empty button array gives length -1
			// and throws NegativeArraySizeException.
			mLblArrows = new JLabel[getToggleButtons().length - 1];
			for (int i = 0; i < mLblArrows.length; i++) {
				mLblArrows[i] = new JLabel(
							 ImageLoader.getImageIcon(IconKeyImposition.ARROW_RIGHT_21_41));
				
				mLblArrows[i].setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
			}
		}
		
		return mLblArrows;
	}
	
	/**
	 * (2)ウィザード操作部にある「基本インポーズ設定」ボタンの作成。
	 * 
	 * @return ボタン
	 */
	public JToggleButton getTglBtnBasicSet() {
		
		if (mTglBtnBasicSet == null) {
			mTglBtnBasicSet = new SettingButton(ImageLoader.getImageIcon(IconKeyImposition.BASIC_SETUP_40),
					ImageLoader.getImageIcon(IconKeyImposition.BASIC_SETUP_PRES_40)
				);
		}
		
		return mTglBtnBasicSet;
	}


	/**
	 * ウィザード操作部にある各ボタンの基底クラスです.
	 * 
	 */
	@SuppressWarnings("serial")
	protected class SettingButton extends JToggleButtonExAction {

		public SettingButton(ImageIcon off, ImageIcon on) {
			super(null, false, true, true, false, false, true);
			setModel(new ToggleButtonModelEx());
			setIcon(off);
			setSelectedIcon(on);
			
			// Drawn by its icons alone, with no fill, border or focus, showing the selected icon
			// while on.
			setContentAreaFilled(false);
			setForeground(Color.white);
			setFocusPainted(false);
			setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			setFocusable(false);
		}
		
	}

	/**
	 * 選択中は押下状態を変更しないトグルボタンモデルです.
	 */
	public class ToggleButtonModelEx extends JToggleButton.ToggleButtonModel {
		@Override
		public void setPressed(boolean b) {
			// While the button is selected its pressed state is left unchanged; setEnforcedPressed
			// bypasses this check.
			if(!isSelected()){
				super.setPressed(b);
			}
		}
		
		public void setEnforcedPressed(boolean b) {
			super.setPressed(b);
		}
	}
	
}
