/*
 * Lays out a tabbed pane holding the accessory configuration tab above a right-aligned row of OK
 * and Cancel buttons. Each component is created once on first request. The buttons get only their
 * labels here, and the dialog assigns their actions.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.configuration;

import java.awt.BorderLayout;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;

import jp.co.pelvalix.equios.ui.common.bean.button.JButtonExAction;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.GuiUtilities;
import jp.co.pelvalix.equios.ui.feature.imposition.configuration.sub.AccessoryConfigurationPanel;

public class ImpositionConfigurationPanel extends JPanel {


	/**付属設定パネル*/
	private AccessoryConfigurationPanel mPnlAccessoryConfiguration;
	
	private JPanel mPnlButtons;
	private JButtonExAction mBtnOK;
	private JButtonExAction mBtnCancel;
	
	public ImpositionConfigurationPanel(){
		init();
	}

	public void init(){

		//設定タブ
		JTabbedPane tbpConfig = new JTabbedPane();

		//付属設定を設定
		tbpConfig.addTab(getResource().getProperty("word.AccOrderCetting"),getPnlAccessoryConfiguration());

		setLayout(new BorderLayout());

		add(BorderLayout.CENTER, tbpConfig);
		add(BorderLayout.SOUTH, getPnlButtons());
	}
	
	
	/**
	 * 付属設定パネルを返します。
	 * @return mPnlAccessoryConfiguration 付属設定タブ
	 */
	public AccessoryConfigurationPanel getPnlAccessoryConfiguration() {
		if(mPnlAccessoryConfiguration == null){
			// The dialog reaches the accessory order table models through this getter.
			mPnlAccessoryConfiguration = new AccessoryConfigurationPanel(null);
			mPnlAccessoryConfiguration.setOpaque(true);
		}
		return mPnlAccessoryConfiguration;
	}
	
	/**
	 * ボタンパネルを返します。
	 * @return ボタンパネル
	 */
	private JPanel getPnlButtons() {
		if(mPnlButtons == null){
			mPnlButtons = new JPanel();
			mPnlButtons.setBorder(new EmptyBorder(10, 0, 10, 10));
			mPnlButtons.setLayout(new BoxLayout(mPnlButtons, BoxLayout.X_AXIS));
			// The leading glue pushes the buttons to the right edge. On macOS Cancel comes before
			// OK, elsewhere OK comes first, with 10 pixels between them.
			mPnlButtons.add(Box.createHorizontalGlue());
			
			if (GuiUtilities.isMacOS()) {
				mPnlButtons.add(getBtnCancel());
				mPnlButtons.add(Box.createHorizontalStrut(10));
				mPnlButtons.add(getBtnOK());
			}
			else {
				mPnlButtons.add(getBtnOK());
				mPnlButtons.add(Box.createHorizontalStrut(10));
				mPnlButtons.add(getBtnCancel());
			}
		}
		return mPnlButtons;
	}

	/**
	 * OKボタンを返します。
	 * @return OKボタン
	 */
	public JButtonExAction getBtnOK() {
		if(mBtnOK == null){
			mBtnOK = new JButtonExAction(getResource().getProperty("word.Ok"));
		}
		return mBtnOK;
	}
	/**
	 * Cancelボタンを返します。
	 * @return Cancelボタン
	 */
	public JButtonExAction getBtnCancel() {
		if(mBtnCancel == null){
			mBtnCancel = new JButtonExAction(getResource().getProperty("word.Cancel"));
		}
		return mBtnCancel;
	}


	
	public LangResource getResource() {
		// Each call looks up the resource through the holder; nothing is cached here.
		return LangResourceHolder.getResource("/feature/imposition/imposition.res");
	}
}
