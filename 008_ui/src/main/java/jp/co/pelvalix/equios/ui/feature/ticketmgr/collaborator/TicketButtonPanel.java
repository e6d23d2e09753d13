/*
 * Builds the vertical button column of the ticket dialog in two variants, each chosen by a static
 * factory. The manager column holds the setup and close buttons. The executor column holds the
 * continuous-execution and layer-import check boxes, the execute button and the close button. Each
 * control is created on first use by its getter, labelled from the ticketmgr resource bundle and
 * cached, so init can call a getter more than once and get the same instance. Which optional
 * controls appear depends on the system product code.
 */
package jp.co.pelvalix.equios.ui.feature.ticketmgr.collaborator;

import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;

import jp.co.pelvalix.equios.ui.common.bean.button.JButtonExAction;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.ButtonPanel;
import jp.co.pelvalix.equios.unit.env.SystemProductInfoHolder;

/**
 * ボタンパネル<br>
 *
 */
public class TicketButtonPanel  extends ButtonPanel {
	/** チケット実行ボタン(条件判断付き) */
	protected JButtonExAction	mBtnExecuteAfterCheckTicket;
	/** チケット実行ボタン(無条件) */
	protected JButtonExAction	mBtnExecute;
	/** <b>セットアップ...</b>ボタン */
	protected JButtonExAction 	mBtnAutoSetting;
	/** <b>連続実行</b>チェックボックス */
	protected JCheckBox		mChkExecContinuously;
	/** <b>使用LayerImporterで取り込む</b>チェックボックス */
	protected JCheckBox		mChkImportLayer;

	/**
	 * Private, so only the nested variants can subclass it; instances come from the two factory
	 * methods.
	 */
	private TicketButtonPanel(){}

	/**
	 *	実行時用ボタンパネルを生成する
	 */
	public static TicketButtonPanel createExecutorButtonPanel(){
		return new ExecutorButtonPanel();
	}
	public static TicketButtonPanel createManagerButtonPanel(){
		return new ManagerButtonPanel();
	}


	/**
	 * @return mBtnExecuteAfterCheckTicket を戻します。
	 */
	public JButtonExAction getBtnExecuteAfterCheckTicket() {

		// Created on the first call and cached, so later calls return the same button. Unlike the
		// other controls, the label comes from getPropertyAdd3Period rather than getProperty.
		if(null == mBtnExecuteAfterCheckTicket){
			mBtnExecuteAfterCheckTicket = new JButtonExAction();
			mBtnExecuteAfterCheckTicket.setText(
            	LangResourceHolder.getResource("/feature/ticketmgr/ticketmgr.res")
            		.getPropertyAdd3Period("word.ExecuteTicketAfterChecking"));
		}

		return mBtnExecuteAfterCheckTicket;
	}

	/**
	 * @return mBtnExecute を戻します。
	 */
	public JButtonExAction getBtnExecute() {

		// Lazily created and cached like the other getters, so adding the button to the panel and
		// to the width list uses one instance.
		if(null == mBtnExecute){
			mBtnExecute = new JButtonExAction();
			mBtnExecute.setText(
            	LangResourceHolder.getResource("/feature/ticketmgr/ticketmgr.res")
            		.getProperty("word.ExecuteTicket"));
		}

		return mBtnExecute;
	}

	/**
	 *  @return 	mBtnAutoSetting を戻します。
	 */
	public JButtonExAction getBtnAutoSetting() {
		if(null == mBtnAutoSetting){
			mBtnAutoSetting = new JButtonExAction();
			mBtnAutoSetting.setText(
            	LangResourceHolder.getResource("/feature/ticketmgr/ticketmgr.res")
            		.getProperty("word.Setting"));
		}
		return mBtnAutoSetting;
	}

	/**
	 *  @return 	mChkExecContinuously を戻します。
	 */
	public JCheckBox getChkExecContinuously() {
		if(null == mChkExecContinuously){
			mChkExecContinuously = new JCheckBox();
			mChkExecContinuously.setText(
            	LangResourceHolder.getResource("/feature/ticketmgr/ticketmgr.res")
            		.getProperty("word.Exec.Continuously"));
		}
		return mChkExecContinuously;
	}

	/**
	 * @return mChkImportLayer を戻します。
	 */
	public JCheckBox getChkImportLayer() {
		if(null == mChkImportLayer){
			mChkImportLayer =
				new JCheckBox(
						LangResourceHolder
							.getResource("/feature/ticketmgr/ticketmgr.res")
							.getProperty("word.Input.LayerInfo"));
		}
		return mChkImportLayer;
	}

	/**
	 * チケット実行ボタン(条件判断付き)を表示可能か
	 *
	 * @return
	 */
	private static boolean isVisibleExecuteTicketAfterCheckingButton(){
		// Codes 201 and 301 give true; 101 and any other code give false.
		boolean isVisible = false;

		switch (SystemProductInfoHolder.getSystemProductInfo().getSystemProductCode()) {
			case 101:
	        	isVisible = false;
	        	break;

			case 201:
	        	isVisible = true;
	        	break;

	    	case 301:
	        	isVisible = true;
	        	break;

	    	default :
	    		isVisible = false;
	    		break;
		}

		return isVisible;
	}

	/**
	 * レイヤーイムポーターのチェックボタンを表示可能か
	 *
	 * @return
	 */
	private static boolean isVisibleChkImporLayer(){
		boolean isVisible = false;

		// Only code 101 gives true; every other code, including 201 and 301, gives false.
		switch (SystemProductInfoHolder.getSystemProductInfo().getSystemProductCode()) {
    	case 101:
        	isVisible = true;
        	break;

    	case 201:
        	isVisible = false;
        	break;

    	case 301:
        	isVisible = false;
        	break;

    	default : isVisible = false;
    		break;
		}
		return isVisible;
	}

	/**
	 * マネージャ用ボタンパネル
	 *
	 */
	private static class ManagerButtonPanel extends TicketButtonPanel{
		private ManagerButtonPanel(){}
		/**
		 * 初期化
		 *
		 * 各コンポーネントをGUIに乗せる
		 */
		protected void init() {
			// Collects the setup and close buttons so their widths can be made equal at the end.
			ArrayList<JComponent> comps = new ArrayList<JComponent>();

			setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
			setBorder(ComponentUtilities.getButtonPanelBorder());
			// セットアップ
			this.add(
					Box.createVerticalStrut(
							ComponentUtilities.getVerticalMarginButtonPanel()));
			this.add(getBtnAutoSetting());
			comps.add(getBtnAutoSetting());

			// 閉じる
			this.add(Box.createVerticalStrut(
					ComponentUtilities.getVerticalMarginButtonPanel()));
			// The glue takes up extra height, which pushes the close button to the bottom when the
			// panel is taller than its content.
			this.add(Box.createGlue());
			this.add(getBtnClose());
			comps.add(getBtnClose());

			// 横幅を大きい方に合わせる
			ComponentUtilities.setButtonPanelComponentsProperties(comps);
		}
	}

	/**
	 * 実行時用ボタンパネル
	 *
	 */
	private static class ExecutorButtonPanel extends TicketButtonPanel{
		private ExecutorButtonPanel(){}
		/**
		 * 初期化
		 *
		 * 各コンポーネントをGUIに乗せる
		 */
		protected void init() {
			// Held in a final local so the listener below can show or hide this strut along with
			// the check box.
			final Component theSpaceUnderChkImportLayer =
				Box.createVerticalStrut(ComponentUtilities.getVerticalMarginButtonPanel());

			this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
			this.setBorder(ComponentUtilities.getButtonPanelBorder());

			this.add(Box.createVerticalStrut(ComponentUtilities.getVerticalMarginButtonPanel()));
			this.add(getChkExecContinuously());
			mComps.add(getChkExecContinuously());

			this.add(Box.createVerticalStrut(ComponentUtilities.getVerticalMarginButtonPanel()));
			this.add(getChkImportLayer());
			mComps.add(getChkImportLayer());
			this.add(theSpaceUnderChkImportLayer);

			this.add(getBtnExecute());
			mComps.add(getBtnExecute());
			this.add(Box.createVerticalStrut(ComponentUtilities.getVerticalMarginButtonPanel()));
			this.add(Box.createGlue());
			this.add(getBtnClose());
			mComps.add(getBtnClose());

			// One shared listener instance is registered on every component collected in mComps.
			VisibleChangeListener vListener = new VisibleChangeListener();
			for (JComponent comp : mComps) {
				comp.addComponentListener(vListener);
			}

			// チェックボックスの表示状態に下の余白を合わせる
			getChkImportLayer().addComponentListener(new ComponentAdapter() {
				// Keeps the strut under the check box in step with it, so no empty gap is left
				// when the check box is hidden.
				public void componentShown(ComponentEvent e) {
					theSpaceUnderChkImportLayer.setVisible(true);
				}
				public void componentHidden(ComponentEvent e) {
					theSpaceUnderChkImportLayer.setVisible(false);
				}
			});

			// Called after the listener is registered, so a hide event from this call reaches it
			// and hides the strut as well. A true value on an already visible check box changes
			// nothing.
			getChkImportLayer().setVisible(isVisibleChkImporLayer());

			// Gives every collected component the maximum width. The manager variant calls
			// setButtonPanelComponentsProperties on its own local list instead.
			ComponentUtilities.setAllCompWidthMaxSize(mComps);
		}
	}
}
