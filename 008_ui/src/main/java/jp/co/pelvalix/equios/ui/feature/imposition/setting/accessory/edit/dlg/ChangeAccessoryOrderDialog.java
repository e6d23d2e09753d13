/*
 * Dialog that shows the accessory order panel above a row of buttons and switches between an edit
 * mode and a view-only mode. init lays out the panel and buttons, binds the actions from
 * getBtnActionMap, then applies the mode. The mode decides which buttons are visible and whether
 * the table can be edited. Each action is built with this dialog, and the result kept by
 * setMReturnCode is read back through getMReturnCode; it stays CANCEL until something sets it.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.dlg;

import java.awt.BorderLayout;

import javax.swing.ActionMap;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import jp.co.pelvalix.equios.ui.common.bean.button.JButtonExAction;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.GuiUtilities;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.dlg.action.CancelAction;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.dlg.action.DefaultAction;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.dlg.action.OkAction;

/**
 * <p>
 * 順序変更ダイアログクラス。<br>
 * <br>
 * </p>
 */
public class ChangeAccessoryOrderDialog extends JDialog {

	/** 順序を変更するパネル */
	private ChangeAccessoryOrderPanel mPnlChangeAccessoryOrder;

	/**
	 * ボタンのパネル
	 */
	private JPanel mPnlButtons;

	/**
	 * ボタン：既定値に戻す
	 */
	private JButtonExAction mBtnDefault;

	/**
	 * ボタン：OK
	 */
	private JButtonExAction mBtnOK;

	/**
	 * ボタン：キャンセル
	 */
	private JButtonExAction mBtnCancel;

	/**
	 * ボタン：閉じる
	 */
	private JButtonExAction mBtnClose;

	/**
	 * アクションマップ
	 */
	private ActionMap mActionMap;

	/** ＯＫまたはキャンセル戻り値 */
	private RETURN_CODE mReturnCode = RETURN_CODE.CANCEL;
	
	/** ダイアログモード */
	private MODE mMode;

	/** モード */
	public enum MODE {
		EDIT, VIEW
	}

	/** 戻り値 */
	public enum RETURN_CODE {
		OK, CANCEL
	}

	/** 
	 * コンストラクタ。 <br>
	 *
	 */
	public ChangeAccessoryOrderDialog(JDialog aOwner, MODE aMode) {
		super(aOwner);

		// All components are created, bound and sized during construction, so the dialog is
		// complete when the constructor returns.
		init(aMode);
	}

	public RETURN_CODE getMReturnCode() {
		return mReturnCode;
	}

	public void setMReturnCode(RETURN_CODE mReturnCode) {
		this.mReturnCode = mReturnCode;
	}

	/** 
	 * 初期化。<br>
	 */
	public void init(MODE aMode) {

		//タイトル
		this.setTitle(getResource().getProperty("word.AccOrderCetting"));
		this.setLayout(new BorderLayout());
		this.add(BorderLayout.CENTER, getPnlChangeAccessoryOrder());
		this.add(BorderLayout.SOUTH, getPnlButtons());

		installActionsToButton();

		// Applied after the buttons exist and have their actions, and before pack, so the dialog
		// is sized for the chosen mode.
		setMode(aMode);

		//リサイズ不可
		this.setResizable(false);

		pack();

	}

	/**
	 * ボタンにActionをインストールする
	 */
	private void installActionsToButton() {
		ActionMap tBtnAM = getBtnActionMap();

		getBtnDefault().setAction(tBtnAM.get("Default"));
		getBtnOK().setAction(tBtnAM.get("OK"));
		getBtnCancel().setAction(tBtnAM.get("Cancel"));
		// Close shares the Cancel action instance, so both buttons do the same thing and are
		// enabled or disabled together through that one action.
		getBtnClose().setAction(tBtnAM.get("Cancel"));

	}

	/**
	 * ボタンアクションマップ.
	 *
	 * @return ActionMap.
	 */
	public ActionMap getBtnActionMap() {
		if (mActionMap == null) {
			// Built once, so the buttons and any caller of this method share the same three action
			// instances under the keys Default, OK and Cancel.
			mActionMap = new ActionMap();
			
			//既定値に戻す
			mActionMap.put("Default", new DefaultAction(this));

			//OK
			mActionMap.put("OK", new OkAction(this));

			//キャンセル
			mActionMap.put("Cancel", new CancelAction(this));

		}

		return mActionMap;
	}

	/** 
	 * 「順序を変更するパネル」のゲッター。 <br>
	 *
	 *  @return 順序を変更するパネル
	 */
	public ChangeAccessoryOrderPanel getPnlChangeAccessoryOrder() {

		if (mPnlChangeAccessoryOrder == null) {

			// Created without line help.
			mPnlChangeAccessoryOrder = new ChangeAccessoryOrderPanel(null);
			mPnlChangeAccessoryOrder.setOpaque(true);
		}

		return mPnlChangeAccessoryOrder;
	}

	private JPanel getPnlButtons() {

		if (mPnlButtons == null) {

			mPnlButtons = new JPanel();
			mPnlButtons.setBorder(new EmptyBorder(10, 0, 10, 10));
			mPnlButtons.setLayout(new BoxLayout(mPnlButtons, BoxLayout.X_AXIS));
			mPnlButtons.setOpaque(true);

			mPnlButtons.add(Box.createHorizontalStrut(10));
			mPnlButtons.add(getBtnDefault());
			mPnlButtons.add(Box.createHorizontalGlue());
			// On macOS Cancel comes before OK, elsewhere OK comes before Cancel. In both cases the
			// glue pushes them to the right edge, while Default stays at the left after a 10-pixel
			// strut.
			if (GuiUtilities.isMacOS()) {
				mPnlButtons.add(getBtnCancel());
				mPnlButtons.add(Box.createHorizontalStrut(10));
				mPnlButtons.add(getBtnOK());
			} else {
				mPnlButtons.add(getBtnOK());
				mPnlButtons.add(Box.createHorizontalStrut(10));
				mPnlButtons.add(getBtnCancel());
			}
			// Close is always added, but it is visible only in view mode, where Default, OK and
			// Cancel are hidden.
			mPnlButtons.add(getBtnClose());
		}

		return mPnlButtons;
	}

	public JButtonExAction getBtnDefault() {

		if (mBtnDefault == null) {
			mBtnDefault = new JButtonExAction(getResource().getProperty("word.Default"));
			mBtnDefault.setOpaque(true);

		}

		return mBtnDefault;

	}

	public JButtonExAction getBtnOK() {

		if (mBtnOK == null) {
			mBtnOK = new JButtonExAction(getResource().getProperty("word.Ok"));
			mBtnOK.setOpaque(true);

		}

		return mBtnOK;

	}

	public JButtonExAction getBtnCancel() {

		if (mBtnCancel == null) {
			mBtnCancel = new JButtonExAction(getResource().getProperty("word.Cancel"));
			mBtnCancel.setOpaque(true);

		}

		return mBtnCancel;

	}
	
	public JButtonExAction getBtnClose() {
		
		if (mBtnClose == null) {
			mBtnClose = new JButtonExAction(getResource().getProperty("word.Close"));
			mBtnClose.setOpaque(true);

		}

		return mBtnClose;

	}

	/** 
	 * ダイアログのモードを設定する。 <br>
	 *
	 *  @param aMode モード
	 */
	public void setMode(MODE aMode) {
		
		//モードを保存する
		mMode = aMode;
		
		//ボタンの状況を設定する
		boolean isEditMode = aMode ==MODE.EDIT;
		// A null mode is not EDIT, so it behaves like VIEW: only Close is shown and the table is
		// not editable.
		getBtnDefault().setVisible(isEditMode);
		getBtnOK().setVisible(isEditMode);
		getBtnCancel().setVisible(isEditMode);
		
		getBtnClose().setVisible(!isEditMode);
		
		//テーブル編集状態を設定する
		getPnlChangeAccessoryOrder().setEditable(isEditMode);
		
		
	}

	public MODE getMode() {
		return mMode;
	}
	
	/**
	 * リソースを返す
	 *
	 * @return LangResource リソース
	 */
	public LangResource getResource() {
		// Looked up through the holder on every call rather than kept in a field.
		return LangResourceHolder.getResource("/feature/imposition/imposition.res");
	}

}
