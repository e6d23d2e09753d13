/*
 * Rotates the selected folds by a fixed 90, 180 or 270 degrees, chosen at construction, about the
 * center of the selection's bounding area. For each selected RefFold it works out the top-left of
 * the rotated bleed-inclusive area relative to the paper area and adds the rotation to the fold's
 * current angle. All positions go out in one moveFold call after an in-memory undo snapshot is
 * saved. mTargetData is set by notify and read by execute. Selections that contain both sides of a
 * fold are rejected with an error dialog, and the enable rule matches the page-setting command.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.command;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.PreFoldPosition;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data.SelectEditTargetData;

/**
 * ユーザーからのアクションをComandManagerを介して受け取る。
 * また、ユーザーに操作結果はココで通知する。
 */
public class RotateFoldCommand extends AbstractFoldCommand {

	/** ターゲットデータ */
	SelectEditTargetData mTargetData = null;

	/** 回転値 */
	public enum ROTATE {
		/** 90度 */
		R90(90),
		/** 180度 */
		R180(180),
		/** 270度 */
		R270(270);

		/** 値 */
		private int mValue = 90;

		/**
		 * コンストラクタ
		 * @param value 値
		 */
		private ROTATE(int value) {
			mValue = value;
		}

		/**
		 * @return mValue
		 */
		public int getValue() {
			return mValue;
		}
	}

	/** 回転 */
	private ROTATE mRotate;

	/**
	 * コンストラクタ
	 * @param rotate 回転
	 */
	public RotateFoldCommand(ROTATE rotate) {
		mRotate = rotate;
	}

	/**
	 * undo前の確認ダイアログでキャンセルされたことを通知する。
	 */
	@Override
	public void cancel(ImpositionEditCommandManager commandManager) {
		//ボタンの更新
		UpdateToolBarButtonEnable(commandManager, mTargetData);
	}

	/**
	 * 実行する
	 */
	@Override
	public void execute(ImpositionEditCommandManager cmdMgr) {
		//実行可能ではない場合は終わる
		if (isEnabled(cmdMgr, mTargetData) == false) {
			return;
		}

		//---表裏両方を選択していないかを判定する---
		//選択されているオブジェクトのうち表・裏面が両方選択されている場合はエラーダイアログを表示して終了する.
		if (RotateFoldCommand.this.isSelectedBothSideOfFold(mTargetData)) {
			JOptionPaneEx.showExDialog(
					cmdMgr.getEventPanel(),
					getResource("msg.err.CannotRotateFoldToSelectBothSide"),
					JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION, getResource("word.Error"),
					false, false, JOptionPaneEx.TEXT_OK, null);
			return;
		}

		//用紙領域
		Rectangle2D.Double paperArea = cmdMgr.getPaperAreaExceptGripper();
		if (paperArea != null) {

			//選択領域
			Rectangle2D.Double selectArea
				= cmdMgr.getSelectFoldArea(mTargetData, true);
			if (selectArea != null) {

				//中心
				Point2D.Double pos = new Point2D.Double();
				// Every fold turns about this single point, so the selected folds keep their
				// arrangement relative to each other.
				pos.x = selectArea.getCenterX();
				pos.y = selectArea.getCenterY();

				//投影サービスを取得
				EQImpositionService imposition = cmdMgr.getMEQImpositionService();
				if (imposition != null) {

					//リストを作成
					List<PreFoldPosition> movePosList = new ArrayList<PreFoldPosition>();

					// All positions are gathered first, so one Memory undo snapshot and one
					// moveFold call cover the whole rotation. Selected objects that are not
					// RefFold are skipped.
					for (int i = 0; i < mTargetData.getSelectObjectNum(); i++) {
						IFWObject tmpObj = mTargetData.getSelectObject(i);

						if (tmpObj instanceof RefFold) {
							//Refoldを選択している場合

							//表に変換
							RefFold refFold = (RefFold)tmpObj;
							if (refFold.isBack()) {
								//裏をとっておく
								refFold = (RefFold)refFold.getConnectObject();
							}

							Rectangle2D.Double area = new Rectangle2D.Double();

							//位置を取得
							refFold.getAbsAreaIncludeBleed(area);

							//移動先
							Point2D.Double refFoldPos = new Point2D.Double();

							// Example for R90: with center (100, 100) and an area at x=80, y=90
							// sized 40 by 20, maxY is 110. The new top-left is (100 - 10, 100 -
							// 20) = (90, 80), before the paper origin is subtracted.
							switch (mRotate) {
							case R90:

								//回転後のX座標算出(90度)
								refFoldPos.x
									= (pos.x - (area.getMaxY() - pos.y)) - paperArea.x;

								//回転後のY座標算出(90度)
								refFoldPos.y
									= (pos.y + (area.x - pos.x)) - paperArea.y;
								break;
							// Example for R180: the same area, with maxX 120 and maxY 110, gives
							// (100 - 20, 100 - 10) = (80, 90). That is the corner opposite (120,
							// 110) mirrored through the center.
							case R180:

								//回転後のX座標算出(180度)
								refFoldPos.x
									= (pos.x - (area.getMaxX() - pos.x)) - paperArea.x;

								//回転後のY座標算出(180度)
								refFoldPos.y
									= (pos.y - (area.getMaxY() - pos.y)) - paperArea.y;
								break;
							// Example for R270: the same area gives (100 + (90 - 100), 100 - (120
							// - 100)) = (90, 80).
							case R270:

								//回転後のX座標算出(270度)
								refFoldPos.x
									= (pos.x + (area.y - pos.y)) - paperArea.x;

								//回転後のY座標算出(270度)
								refFoldPos.y
									= (pos.y - (area.getMaxX() - pos.x)) - paperArea.y;
								break;
							default:
								break;
							}

							//引数化用のデータを作成
							PreFoldPosition foldPos = new PreFoldPosition();

							foldPos.setFoldIndex((int)refFold.getMSheetSettingNo());
							foldPos.setRepeatIndex((int)refFold.getMRepeatIndex());

							//現在の角度を取得(表面の角度を取得)
							int rotate;
							// The front side's angle is used, and the sum wraps at 360; for
							// example, a current 270 plus R180 gives 450 % 360 = 90.
							if (refFold.isFront()) {
								rotate = (int)refFold.getMRotate();
							} else {

								//表面では無い場合は接続先の角度
								rotate = (int)((RefFold)refFold.getConnectObject()).getMRotate();
							}

							//角度を設定
							foldPos.setRotate(((rotate + mRotate.getValue()) % 360));

							//グリッパー幅取得
							cmdMgr.addPaperGripperWidth(refFoldPos);

							foldPos.setOffset(refFoldPos);

							foldPos.setIsFlip(refFold.getFold().isBack());

							movePosList.add(foldPos);
						}
					}

					//アンドゥを保存
					cmdMgr.saveUndo(ImpositonEditCommandKey.UndoType.Memory, true);

					//投影サービスへ移動
					imposition.moveFold(cmdMgr.getMTargetSignatureID(), movePosList);

					//コントロールにモデルの更新を通知
					cmdMgr.execApplyAction();

					//自動配置
					cmdMgr.moveAutoLayout();
				} else {

					//取得失敗
				}
			} else {

				//取得失敗
			}
		} else {

			//取得失敗
		}
	}


	/**
	 * ユーザーにComand名を通知する。
	 */
	@Override
	public String getName() {

		// Each angle has its own name, and that name is the key passed to setToolBarButtonEnable,
		// so each rotation keeps its own button state.
		switch (mRotate) {
		case R90:

			//名前を返す
			return "Rotate Fold";
		case R180:

			//名前を返す
			return "Rotate180 Fold";
		case R270:

			//名前を返す
			return "Rotate270 Fold";
		default:

			///取得失敗
			return null;
		}
	}

	/**
	 * 選択状態が変化したことをComandに通知する。
	 * @param data ターゲットデータ
	 */
	@Override
	public void notify(
			ImpositionEditCommandManager commandManager,
			SelectEditTargetData data) {
		// Stores the selection that execute and isPopupMenuEnabled read later.
		mTargetData = data;

		//ボタンの更新
		UpdateToolBarButtonEnable(commandManager, data);
	}

	/**
	 * ボタンの更新
	 * @param commandManager コマンドマネージャ
	 * @param data ターゲットデータ
	 */
	private void UpdateToolBarButtonEnable(
			ImpositionEditCommandManager commandManager,
			SelectEditTargetData data) {

		//ボタンの更新
		commandManager.setToolBarButtonEnable(getName(), isEnabled(commandManager, data));
	}

	//ポップアップメニューの更新処理
	@Override
	public boolean isPopupMenuEnabled(ImpositionEditCommandManager commandManager) {
		return isEnabled(commandManager, mTargetData);
	}

	/**
	 * 実行可能かどうかの判断処理
	 * @param commandManager コマンドマネージャ
	 * @param data ターゲットデータ
	 * @return true/実行可能
	 */
	private boolean isEnabled(
			ImpositionEditCommandManager commandManager,
			SelectEditTargetData data) {

		//オーバーラップ数取得
		int overlapNum = commandManager.getWorkAreaPanel().getOverlapNumberPanel().getModel().getOverlapIndex();

		//ターゲットデータが空でない場合です。
		if (data != null) {

			//ターゲットデータのオブジェクトが存在します。
			if (data.getSelectObjectNum() >= 1) {

				// The same rule as page setting applies: at least one selected object and an
				// overlap index of exactly 1.
				if (overlapNum == 1) {

					//オーバーラップ数が１の場合true
					return true;
				} else {

					//オーバーラップ数が２以上の場合false
					return false;
				}
			}
		}

		return false;
	}
}
