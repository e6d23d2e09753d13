/*
 * Dialog that moves a spine mark with five buttons: up, down, left, right and flip to the other
 * side. The buttons come from MoveSpineMarkPanel, and their behaviour comes from five actions kept
 * in one lazily built ActionMap, bound by key during construction. Callers pass an
 * AccessoryEditCommandManager to every action through setCommandManagerForAction, which casts each
 * one, so every key must hold an AbstractMoveSpineMarkAction. setControlBntEnabled enables or
 * disables all five actions at once. That also disables the bound buttons and, through doClick,
 * the panel's keyboard shortcuts.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.dlg;

import java.awt.BorderLayout;
import java.awt.Dialog;

import javax.swing.ActionMap;
import javax.swing.JDialog;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.command.AccessoryEditCommandManager;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.dlg.action.AbstractMoveSpineMarkAction;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.dlg.action.MoveDownSpineMarkAction;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.dlg.action.MoveLeftSpineMarkAction;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.dlg.action.MoveOtherSideSpineMarkAction;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.dlg.action.MoveRightSpineMarkAction;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.dlg.action.MoveUpSpineMarkAction;

/**
 * <p>
 * タイトル : 背割り位置を変更するダイアログクラス。<br>
 * <br>
 * </p>
 */
public class MoveSpineMarkDialog extends JDialog {

	/**
	 * Created lazily by getMoveSpineMarkPanel and holds the five buttons that the actions are
	 * bound to.
	 */
	private MoveSpineMarkPanel mMoveSpineMarkPanel;

	/**
	 * ボタンアクションマップ
	 */
	private ActionMap mBtnActionMap;

	/** 
	 * コンストラクタ。 <br>
	 *
	 */
	public MoveSpineMarkDialog(Dialog aOwnerDialog) {
		super(aOwnerDialog);

		init();
	}

	/** 
	 * ダイアログの初期化。<br>
	 */
	private void init() {

		//タイトルを設定する
		setTitle(getResource().getProperty("word.MoveSpineMark"));

		//移動ボタンのパネルを配置する
		this.add(getMoveSpineMarkPanel(), BorderLayout.CENTER);

		//ボタンにアクションをインストールする
		installActionsToButton();

		//リサイズ不可にする
		this.setResizable(false);

		// Sizes the dialog to the panel's preferred size; since resizing is turned off, it keeps
		// that size.
		pack();

	}

	public MoveSpineMarkPanel getMoveSpineMarkPanel() {

		if (mMoveSpineMarkPanel == null) {
			mMoveSpineMarkPanel = new MoveSpineMarkPanel(null);

			//スタイルを設定する
			mMoveSpineMarkPanel.setOpaque(true);

		}

		return mMoveSpineMarkPanel;
	}

	/** 
	 * ボタンにアクションをインストールする。<br>
	 */
	private void installActionsToButton() {
		ActionMap tBtnAM = getBtnActionMap();

		MoveSpineMarkPanel tPnlMoveSpineMark = getMoveSpineMarkPanel();

		if (tPnlMoveSpineMark != null) {
			// These keys must match the ones put in getBtnActionMap; an unknown key gets null from
			// the map and leaves that button without an action.
			tPnlMoveSpineMark.getBtnMoveUp().setAction(tBtnAM.get("MoveUp"));
			tPnlMoveSpineMark.getBtnMoveDown().setAction(tBtnAM.get("MoveDown"));
			tPnlMoveSpineMark.getBtnMoveLeft().setAction(tBtnAM.get("MoveLeft"));
			tPnlMoveSpineMark.getBtnMoveRight().setAction(tBtnAM.get("MoveRight"));
			tPnlMoveSpineMark.getBtnMoveOtherFace().setAction(tBtnAM.get("MoveOtherSide"));
		}

	}

	/**
	 * ボタンアクションマップ.
	 *
	 * @return ActionMap.
	 */
	public ActionMap getBtnActionMap() {
		// Created once, so the buttons bound in installActionsToButton and the calls in
		// setControlBntEnabled and setCommandManagerForAction all work on the same five instances.
		if (mBtnActionMap == null) {
			mBtnActionMap = new ActionMap();

			//上方向
			mBtnActionMap.put("MoveUp", new MoveUpSpineMarkAction());

			//下方向
			mBtnActionMap.put("MoveDown", new MoveDownSpineMarkAction());

			//左方向
			mBtnActionMap.put("MoveLeft", new MoveLeftSpineMarkAction());

			//右方向
			mBtnActionMap.put("MoveRight", new MoveRightSpineMarkAction());

			// アザーサイド
			mBtnActionMap.put("MoveOtherSide", new MoveOtherSideSpineMarkAction());

		}

		return mBtnActionMap;
	}

	/** 
	 * 各コントロール器能の有効無効を設定する。 <br>
	 *
	 *  @param aIsEnabled 有効にする場合true
	 */
	public void setControlBntEnabled(boolean aIsEnabled) {

		//上方向
		getBtnActionMap().get("MoveUp").setEnabled(aIsEnabled);

		//下方向
		getBtnActionMap().get("MoveDown").setEnabled(aIsEnabled);

		//左方向
		getBtnActionMap().get("MoveLeft").setEnabled(aIsEnabled);

		//右方向
		getBtnActionMap().get("MoveRight").setEnabled(aIsEnabled);

		// アザーサイド
		getBtnActionMap().get("MoveOtherSide").setEnabled(aIsEnabled);

	}

	/** 
	 * 指定されたＣｏｍｍａｎｄＭａｎａｇｅｒを各Actionに設定する。<br>
	 *
	 *  @param aCommandManager
	 */
	public void setCommandManagerForAction(
			AccessoryEditCommandManager aCommandManager) {

		//上方向
		((AbstractMoveSpineMarkAction) getBtnActionMap().get("MoveUp")).setCmdManager(aCommandManager);

		//下方向
		((AbstractMoveSpineMarkAction) getBtnActionMap().get("MoveDown")).setCmdManager(aCommandManager);

		//左方向
		((AbstractMoveSpineMarkAction) getBtnActionMap().get("MoveLeft")).setCmdManager(aCommandManager);

		//右方向
		((AbstractMoveSpineMarkAction) getBtnActionMap().get("MoveRight")).setCmdManager(aCommandManager);

		//アザーサイド
		((AbstractMoveSpineMarkAction) getBtnActionMap().get("MoveOtherSide")).setCmdManager(aCommandManager);

	}
	
	/**
	 * リソースを返す
	 *
	 * @return LangResource リソース
	 */
	public LangResource getResource() {
		// Uses the same imposition resource path as ChangeAccessoryOrderDialog and is looked up on
		// each call.
		return LangResourceHolder.getResource("/feature/imposition/imposition.res");
	}

}
