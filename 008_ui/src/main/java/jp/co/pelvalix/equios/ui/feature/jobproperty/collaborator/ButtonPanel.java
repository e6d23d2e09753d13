/*
 * Builds the job property dialog's row of OK, Cancel, Close and Help buttons and switches which of
 * them are visible for the current edit mode. Each button is created on the first call to its
 * getter and then cached, so the layout built in the constructor and any later caller work with
 * the same instances. In DISPLAY mode changeViewButtons shows only Close; in every other mode it
 * shows OK and Cancel instead. Help is never touched by it.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator;

import java.awt.FlowLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

import jp.co.pelvalix.equios.ui.common.bean.button.JButtonExAction;
import jp.co.pelvalix.equios.ui.common.design.ToolbarButtonUI;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;
import jp.co.pelvalix.equios.ui.feature.jobproperty.JobPropertyDialog;
import jp.co.pelvalix.equios.ui.resource.icon.feature.jobproperty.IconKeyJobProperty;

/**
 *ButtonPanelクラス<br/>
 *
 * Jobプロパティビュー　操作用ボタン領域<br/>
 *
 */
public class ButtonPanel extends JPanel {

	/**
	 *キャンセルボタン
	 */
    private JButtonExAction mCancelButton = null;
	/**
	 *OKボタン
	 */
    private JButtonExAction mOKButton = null;
	/**
	 *閉じるボタン
	 */
    private JButtonExAction mCloseButton= null;
	/**
	 *ヘルプボタン
	 */
    private JButtonExAction mHelpButton = null;

	/**
	 * 言語リソース
	 */
	private LangResource mResource = LangResourceHolder.getResource("/feature/jobproperty/jobproperty.res");

	/**
	 * コンストラクタ
	 */
	public ButtonPanel(boolean boo) {
		// The layout is built here, so every getter below has already created its button by the
		// time the constructor returns.
		init();
	}

	/**
	 * 画面構成
	 */
	private void init() {
		// Left alignment with a 5 px horizontal gap and no vertical gap keeps the buttons in a
		// single row.
		setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));
		// All four buttons are always added; changeViewButtons later hides or shows them rather
		// than adding or removing them.
		add(getOKButton());
		add(getCancelButton());
		add(getCloseButton());
		add(getHelpButton());
		// Only OK and Cancel are passed to the width utility; Close and Help keep their own sizes.
		ComponentUtilities.setAllCompWidthMaxSize(new JComponent[]
			{ getOKButton(), getCancelButton() });
	}

	/*-------------------------------------------------
	 * ボタン取得処理
	 *-------------------------------------------------*/
	public JButtonExAction getCancelButton() {
		// The first call creates the button and takes its label from the language resource; later
		// calls return that same button, so listeners added by callers reach the one shown in the
		// panel.
		if (mCancelButton == null) {
			mCancelButton = new JButtonExAction();
			mCancelButton.setText(mResource.getProperty("word.Cancel"));
		}

		return mCancelButton;
	}

	public JButtonExAction getOKButton() {
		if (mOKButton == null) {
			mOKButton = new JButtonExAction();
			mOKButton.setText(mResource.getProperty("word.Ok"));
		}

		return mOKButton;
	}

	public JButtonExAction getCloseButton() {
		if (mCloseButton == null) {
			mCloseButton = new JButtonExAction();
			mCloseButton.setText(mResource.getProperty("word.Close"));
		}

		return mCloseButton;
	}

	public JButtonExAction getHelpButton() {
		if (mHelpButton == null) {
			// Unlike the other three buttons, Help gets an icon and a toolbar-style UI instead of
			// a text label.
			mHelpButton = new JButtonExAction(ImageLoader.getImageIcon(IconKeyJobProperty.MANUAL_20));
			mHelpButton.setUI(new ToolbarButtonUI());
		}

		return mHelpButton;
	}

	/**
	 * 編集モードに応じてボタン表示を切り替える
	 */
	public void changeViewButtons(JobPropertyDialog.EDITMODE editMode){
		// 表示モードの場合
		if(editMode == JobPropertyDialog.EDITMODE.DISPLAY){
			// Exactly one group is visible after each call: Close alone in DISPLAY mode, or OK and
			// Cancel together in any other mode.
			getOKButton().setVisible(false);
			getCancelButton().setVisible(false);
			getCloseButton().setVisible(true);
		}
		// 通常
		else{
			getOKButton().setVisible(true);
			getCancelButton().setVisible(true);
			getCloseButton().setVisible(false);
		}

	}
}
