/*
 * Runs the page-setting command for the folds selected in the imposition editor. It checks that
 * the selection can be edited and warns when strip-cell parameters were already edited. It then
 * opens a page-setting dialog seeded with the merged values of the selection, and on OK sends the
 * result to the imposition service. The update takes two passes: createCenterPositionMap records
 * each fold's bleed-inclusive center before the change, modifyFold applies the new page settings
 * at the current positions, and moveFold then shifts each fold so its center returns to the
 * recorded point. mTargetData, set by notify, is the selection that every helper reads, so notify
 * must run before execute.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.command;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.PageSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PreFoldPosition;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;
import jp.co.pelvalix.equios.ui.common.bean.dialog.OptionDialog;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data.SelectEditTargetData;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.dialog.PageSettingCmdDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.navi.NaviType;

/**
 * ユーザーからのアクションをComandManagerを介して受け取る。
 * また、ユーザーに操作結果はココで通知する。
 */
public class PageSettingCommand extends AbstractFoldCommand {

	/** ターゲットデータ */
	SelectEditTargetData mTargetData = null;

	/**
	 * Default Constructor
	 */
	public PageSettingCommand() {
	}

	/**
	 * undo前の確認ダイアログでキャンセルされたことを通知する。
	 */
	@Override
	public void cancel(ImpositionEditCommandManager commandManager) {
		//ボタンの更新処理
		UpdateToolBarButtonEnable(commandManager, mTargetData);
	}

	/**
	 * 実行する
	 */
	@Override
	public void execute(ImpositionEditCommandManager cmdMgr) {
		//実行可能ではない場合は終わる
		if (isEnabled(cmdMgr, mTargetData) == false) {
			// isEnabled refuses a null selection, an empty selection, or an overlap index other
			// than 1.
			return;
		}

		// 編集の有無を確認する。
		boolean isEdited = false;

		// A single selected object with edited strip-cell parameters is enough to need the
		// warning, so the loop stops at the first one.
		for (int i = 0; i < mTargetData.getSelectObjectNum(); i++) {
			if (cmdMgr.isEditStripCellParams(mTargetData.getSelectObject(i)) == true) {
				isEdited = true;
				break;
			}
		}

		if (isEdited == true) {
			String messText = getLangResource().getProperty("msg.war.EditedPageProp.PageSetting");

			int answer = JOptionPane.showConfirmDialog(
					(JDialog)cmdMgr.getFoldPanel().getTopLevelAncestor(),
					messText,
					getLangResource().getProperty("word.LayoutPageSetting"),
					JOptionPane.YES_NO_OPTION,
					JOptionPane.WARNING_MESSAGE);
			// Any answer other than Yes, including closing the dialog, restores the default
			// command and returns without touching the model or resetting the navigation text.
			if (answer != JOptionPane.YES_OPTION) {
				cmdMgr.setDefaultCommand();

				return;
			}
		}

		//ナビゲーション表示の更新
		if (cmdMgr.getNaviManager() != null) {
			cmdMgr.getNaviManager().changeNaviText(NaviType.PAGE_SETTING);
		}

		//計算用に設定データを作成
		PageSettingCmdData data = createPageSettingData(cmdMgr);

		//ページ設定コマンドダイアログを生成表示
		PageSettingCmdDlg.DlgMode mode = PageSettingCmdDlg.DlgMode.GANGING;
		// Free layout gets its own dialog mode, and every other layout uses the ganging mode.
		if (cmdMgr.isFreeLayout()) {
			mode = PageSettingCmdDlg.DlgMode.FREELAY;
		}
		PageSettingCmdDlg dlg
			= new PageSettingCmdDlg(
					(JDialog)cmdMgr.getFoldPanel().getTopLevelAncestor(),
					data,
					mode);

		//投影サービスより判定
		dlg.setPageSizeEnabled(! cmdMgr.getMEQImpositionService().getBasicSetting().isFixedPageSize());

		// Only OK applies the settings; a dialog cancel falls through to the default-command
		// restore at the end.
		if (dlg.showDlg() == OptionDialog.RETURN.OK_YES) {
			//ダイアログ表示成功後

			//設定データを取得
			PageSettingData psData = dlg.getPageSettingData().clone();
			if (psData != null) {

				// In free layout the page size is taken from the dialog field. In ganging,
				// createPageSettingDataList later puts back each object's own page size.
				if (cmdMgr.isFreeLayout()) {
					//フリーレイアウトの場合ダイアログから取得
					psData.setPageSize(dlg.getPageSize());
				}

				//中心を保持するためのマップを作成
				Map<Long, Point2D.Double> centerPosMap =
					createCenterPositionMap(cmdMgr);
				// Centers must be captured here, before modifyFold changes the fold geometry,
				// because they are the targets of the second move. A null result from any helper
				// skips the update silently but still restores the default command.
				if (centerPosMap != null) {

					//第一移動座標のリストを作成
					List<PreFoldPosition> firstMovePosList =
						createFirstMovePosList(cmdMgr);
					if (firstMovePosList != null) {

						//設定データのリストを作成
						List<PageSettingData> pageSettingDataList =
							createPageSettingDataList(cmdMgr, psData);
						if (pageSettingDataList != null) {

							EQImpositionService imposition = cmdMgr.getMEQImpositionService();
							// Undo is saved only after all three inputs were built, so a run that
							// stops early records nothing.
							if (imposition != null) {

								//アンドゥを保存
								cmdMgr.saveUndo(ImpositonEditCommandKey.UndoType.File, false);

								//投影サービスへ渡す
								imposition.modifyFold(
										cmdMgr.getMTargetSignatureID(),
										firstMovePosList,
										pageSettingDataList);
								// The signature's fold accessories are flagged as modified after
								// each model change, both here and after moveFold.
								imposition.foldAceessoryIsModify(
										cmdMgr.getMTargetSignatureID(),
										true);

								// コントロールにモデルの更新を通知
								cmdMgr.execApplyAction();

								//第二移動座標を作成
								List<PreFoldPosition> secondMovePosList
									= createSecondMovePosList(cmdMgr, centerPosMap);
								// The second list is built after execApplyAction, so it reads the
								// resized areas. moveFold then places each fold so its
								// bleed-inclusive center matches the center recorded before
								// modifyFold.
								if (firstMovePosList != null) {

									//投影サービスへ渡す
									imposition.moveFold(
											cmdMgr.getMTargetSignatureID(),
											secondMovePosList);
									imposition.foldAceessoryIsModify(
											cmdMgr.getMTargetSignatureID(),
											true);

									// コントロールにモデルの更新を通知
									cmdMgr.execApplyAction();
								}

								//自動配置
								cmdMgr.moveAutoLayout();
							}
						} else {
							//取得失敗
						}
					} else {
						//取得失敗
					}
				} else {
					//取得失敗
				}
			} else {
				//取得失敗
			}
		} else {
			//キャンセルされた場合
		}

		//Default Commandに差し替え
		cmdMgr.execute(null);

		//ナビゲーション表示の更新
		if (cmdMgr.getNaviManager() != null) {
			// Reached on success, on dialog cancel and on silent helper failures alike; only the
			// two early returns skip this reset.
			cmdMgr.getNaviManager().changeNaviText(NaviType.PLEASE_CMD);
		}
	}

	/**
	 * centerPosMapを作成する。
	 * @param commandManager モデルへアクセスするためのオブジェクト
	 * @return 作成したマップ
	 */
	private Map<Long, Point2D.Double> createCenterPositionMap(ImpositionEditCommandManager commandManager) {
		// Returns null when there is no selection or the selection is empty, and execute then
		// aborts.
		if (mTargetData == null) {
			return null;
		}

		int num = mTargetData.getSelectObjectNum();

		if (num <= 0) {
			return null;
		}

		Map<Long, Point2D.Double> centerPosMap
			= new HashMap<Long, Point2D.Double>();

		Point2D.Double center = null;

		// Several selected objects can resolve to the same RefFold through getRealTargetObject, so
		// the map is keyed by attribute id to record each fold once.
		for (int i = 0; i < num; i++) {
			IFWObject tmpObj = mTargetData.getSelectObject(i);
			if (tmpObj != null) {

				//Refoldを取得
				List<RefFold> foldList = commandManager.getRealTargetObject(tmpObj);
				if (foldList != null) {

					for (IFWObject ifwObject : foldList) {
						// A back-side fold is replaced by its connected object, so the front and
						// back sides share one key and one center.
						RefFold rreFold = (RefFold)ifwObject;

						if (rreFold.isBack()) {
							//裏をとっておく
							rreFold = (RefFold)rreFold.getConnectObject();
						}

						if (rreFold != null) {
							//Refoldを取得できた場合記録する
							long refFoldAttId = rreFold.getAttID();

							// The first center recorded for an id is kept, and later duplicates
							// are ignored.
							if (centerPosMap.containsKey(refFoldAttId) == false) {
								//まだ記録されていない場合記録する

								Rectangle2D.Double area
									= new Rectangle2D.Double();

								//塗り足しを含めて位置を取得
								rreFold.getAbsAreaIncludeBleed(area);

								// Example: a bleed area at x=90, y=60 with width 120 and height 80
								// gives the center (150, 100).
								center
									= new Point2D.Double(
											area.getCenterX(),
											area.getCenterY());

								centerPosMap.put(refFoldAttId, center);
							}
						}
					}
				}
			}
		}

		// The map can be empty when no selected object yields a RefFold, and the caller still
		// treats that as success.
		return centerPosMap;
	}

	/**
	 * PreFoldPositionList(第一)を作成する。
	 * @param commandManager モデルへアクセスするためのオブジェクト
	 * @return 作成したリスト
	 */
	private List<PreFoldPosition> createFirstMovePosList(ImpositionEditCommandManager commandManager) {
		// Returns null without a selection. An empty list is a valid result when nothing selected
		// is a RefFold.
		if (mTargetData == null) {
			return null;
		}

		//用紙領域
		Rectangle2D.Double paperArea = commandManager.getPaperAreaExceptGripper();

		//保持するリスト
		List<PreFoldPosition> firstMovePosList = new ArrayList<PreFoldPosition>();

		for (int i = 0; i < mTargetData.getSelectObjectNum(); i++) {
			IFWObject tmpObj = mTargetData.getSelectObject(i);
			// Only objects that are themselves RefFold instances contribute; this helper does not
			// go through getRealTargetObject.
			if (tmpObj instanceof RefFold) {

				RefFold refFold = (RefFold)tmpObj;

				if (refFold.isBack()) {
					//裏をとっておく
					refFold = (RefFold)refFold.getConnectObject();
				}

				// A back side with no connected object makes the whole list null, which aborts the
				// page-setting update.
				if (refFold == null) {
					//取得失敗
					return null;
				}

				//RefFoldの位置を取得
				Rectangle2D.Double area = new Rectangle2D.Double();
				refFold.getAbsAreaIncludeBleed(area);

				//PreFoldPositionを作成
				PreFoldPosition preFold = new PreFoldPosition();

				//-----移動先の設定-----
				preFold.setFoldIndex((int)refFold.getMSheetSettingNo());
				preFold.setRepeatIndex((int)refFold.getMRepeatIndex());

				Point2D.Double offset = new Point2D.Double();

				// The offset is the fold's top-left relative to the paper area without the
				// gripper. Example: area origin (90, 60) on a paper origin of (10, 20) gives (80,
				// 40), before addPaperGripperWidth adjusts it in place.
				offset.x = (area.x - paperArea.x);
				offset.y = (area.y - paperArea.y);

				//グリッパー幅取得
				commandManager.addPaperGripperWidth(offset);

				// The rotation and side are passed through unchanged, so this first list restates
				// each fold's present placement for modifyFold.
				preFold.setOffset(offset);
				preFold.setRotate((int)refFold.getMRotate());
				preFold.setIsFlip(refFold.getFold().isBack());

				//リストに追加
				firstMovePosList.add(preFold);
			}
		}

		return firstMovePosList;
	}

	/**
	 * SecondPreFoldPositionList(第二)を作成する。
	 * @param commandManager モデルへアクセスするためのオブジェクト
	 * @return 作成したリスト
	 */
	private List<PreFoldPosition> createSecondMovePosList(
			ImpositionEditCommandManager commandManager,
			Map<Long, java.awt.geom.Point2D.Double> centerPosMap) {
		// Unlike the first list, this one resolves folds through getRealTargetObject and skips any
		// fold whose id has no recorded center.
		if (mTargetData == null) {
			return null;
		}

		//用紙領域
		Rectangle2D.Double paperArea = commandManager.getPaperAreaExceptGripper();

		//保持するリスト
		List<PreFoldPosition> secondMovePosList = new ArrayList<PreFoldPosition>();

		//リストを作成
		for (int i = 0; i < mTargetData.getSelectObjectNum(); i++) {
			IFWObject tmpObj = mTargetData.getSelectObject(i);

			//Refoldを取得
			List<RefFold> foldList = commandManager.getRealTargetObject(tmpObj);
			if (foldList != null) {

				for (IFWObject ifwObject : foldList) {
					RefFold rreFold = (RefFold)ifwObject;

					if (rreFold.isBack()) {
						//裏をとっておく
						rreFold = (RefFold)rreFold.getConnectObject();
					}

					if (rreFold != null) {
						//Refoldを取得できた場合

						long attId = rreFold.getAttID();
						if (centerPosMap.containsKey(attId)) {
							//attIdキーから中心が記録されている場合

							PreFoldPosition preFold = new PreFoldPosition();

							//-----移動先の設定-----
							preFold.setFoldIndex((int)rreFold.getMSheetSettingNo());
							preFold.setRepeatIndex((int)rreFold.getMRepeatIndex());

							Rectangle2D.Double area = new Rectangle2D.Double();
							//塗り足しを含めて位置を取得
							rreFold.getAbsAreaIncludeBleed(area);

							// The shift is the recorded center minus the center after modifyFold.
							// Example: recorded (150, 100) and a resized area at x=90, y=60 sized
							// 140 by 60 has center (160, 90). The shift is (-10, 10), and the new
							// top-left (80, 70) puts the center back at (150, 100).
							double diffX = centerPosMap.get(attId).getX() - area.getCenterX();
							double diffY = centerPosMap.get(attId).getY() - area.getCenterY();

							// The corrected top-left is made paper-relative in the same way as the
							// first list.
							Point2D.Double refFoldPos
								= new Point2D.Double(
										area.x + diffX - paperArea.x,
										area.y + diffY - paperArea.y);

							//グリッパー幅取得
							commandManager.addPaperGripperWidth(refFoldPos);

							preFold.setOffset(refFoldPos);
							preFold.setRotate((int)rreFold.getMRotate());
							preFold.setIsFlip(rreFold.getFold().isBack());

							//リストに追加
							secondMovePosList.add(preFold);
						}
					}
				}
			}
		}

		return secondMovePosList;
	}

	/**
	 * PageSettingData(内部的なもの)のリストを作成する。
	 * @param commandManager モデルへアクセスするためのオブジェクト
	 * @param inPSData ユーザが編集したPageSettingData
	 * @return 作成したリスト
	 */
	private List<PageSettingData> createPageSettingDataList(
			ImpositionEditCommandManager commandManager,
			PageSettingData inPSData) {
		// Builds one entry per selected object that has command data, in selection order. Objects
		// without data are skipped, so the list can be shorter than the selection.
		if (mTargetData == null) {
			return null;
		}

		//保持するリスト
		List<PageSettingData> psDataList = new ArrayList<PageSettingData>();

		//リストを作成
		for (int i = 0; i < mTargetData.getSelectObjectNum(); i++) {
			IFWObject tmpObj = mTargetData.getSelectObject(i);

			PageSettingCmdData cmdData = commandManager.getPageSettingCmdData(tmpObj);
			if (cmdData != null) {

				//内部的なデータを作成
				PageSettingData psProxyData = inPSData.clone();

				// Each entry is a separate clone of the edited settings. In ganging it keeps its
				// own object's page size; otherwise every entry carries the single size from the
				// dialog.
				if (commandManager.isGanging()) {
					//ギャンギングレイアウトの場合のみページサイズを差し替える
					psProxyData.setPageSize(cmdData.getPageSize());
				}

				//リストに追加
				psDataList.add(psProxyData);
			}
		}

		return psDataList;
	}

	/**
	 * ユーザーにComand名を通知する。
	 */
	@Override
	public String getName() {
		// This name is also the key passed to setToolBarButtonEnable.
		return "Page Setting";
	}

	/**
	 * 選択状態が変化したことをComandに通知する。
	 * @param data ターゲットデータ
	 */
	@Override
	public void notify(
			ImpositionEditCommandManager commandManager,
			SelectEditTargetData data) {
		// Stores the selection that execute, cancel and the helpers read later.
		mTargetData = data;

		//ボタンの更新処理
		UpdateToolBarButtonEnable(commandManager, data);
	}

	//ポップアップメニューの更新処理
	@Override
	boolean isPopupMenuEnabled(ImpositionEditCommandManager commandManager) {
		return isEnabled(commandManager, mTargetData);
	}

	/**
	 * ツールバーボタンを有効無効を切り替える。
	 * @param commandManager
	 * @param data ターゲットデータ
	 */
	private void UpdateToolBarButtonEnable(
			ImpositionEditCommandManager commandManager,
			SelectEditTargetData data) {
		commandManager.setToolBarButtonEnable(getName(), isEnabled(commandManager, data));
	}

	/**
	 * 実行可能かどうかを判断する
	 * @param commandManager コマンドマネージャ
	 * @param data ターゲットデータ
	 * @return true/実行可能
	 */
	private boolean isEnabled(
			ImpositionEditCommandManager commandManager,
			SelectEditTargetData data) {

		//オーバーラップ数取得
		int overlapNum = commandManager.getWorkAreaPanel().getOverlapNumberPanel().getModel().getOverlapIndex();

		// Needs a non-null selection with at least one object and an overlap index of exactly 1.
		// The overlap index is read first, so the work-area panel chain must be reachable even
		// when data is null.
		if (data != null) {
			if (data.getSelectObjectNum() >= 1) {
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

	/**
	 * ページ設定コマンドデータを作成する
	 * @param commandManager コマンドマネージャ
	 * @return ページ設定コマンドデータ
	 */
	public PageSettingCmdData createPageSettingData(ImpositionEditCommandManager commandManager) {

		//ページ設定コマンドデータ
		PageSettingCmdData pageSettingData = null;

		//ターゲットデータのオブジェクトリスト
		List<PageSettingCmdData> dataList = new ArrayList<PageSettingCmdData>();

		//ターゲットデータ
		if (mTargetData != null) {
			// Super-selected objects are collected first so that the first entry, which supplies
			// the dialog's default values, comes from one of them when any exist.
			int num = mTargetData.getSelectObjectNum();
			if (num > 0) {

				//まずはスーパーセレクトされたものだけ
				for (int i = 0; i < num; i++) {
					if (mTargetData.getSelectObject(i).isSuperSelect()) {

						PageSettingCmdData psCmdData = commandManager.getPageSettingCmdData(mTargetData.getSelectObject(i));
						if (psCmdData != null) {
							dataList.add(psCmdData);
						}
					}
				}

				//続いてそれ以外
				for (int i = 0; i < num; i++) {
					if (mTargetData.getSelectObject(i).isSuperSelect() == false) {

						PageSettingCmdData psCmdData = commandManager.getPageSettingCmdData(mTargetData.getSelectObject(i));
						if (psCmdData != null) {
							dataList.add(psCmdData);
						}
					}
				}

				//データを取得できた場合
				if (dataList.isEmpty() == false) {

					//リストの一番目のデータをデフォルトとして保持
					pageSettingData = new PageSettingCmdData((PageSettingData)dataList.get(0));

					if (pageSettingData != null) {

						//データを比較し、不一致を記録する
						for (PageSettingCmdData psCmdData : dataList) {

							// Each isSame flag starts from the first entry's copy and is cleared
							// once any entry differs or already reports mixed; once false it stays
							// false. Example: page widths 210, 210 and 297 leave isSamePageSizeX
							// false, while the shown width stays 210 from the first entry.
							if (pageSettingData.isSamePageSizeX() == true) {
								if ((psCmdData.isSamePageSizeX() == false)
										|| (ImpositionEditCommandManager.isSameDoubleVale(
												pageSettingData.getPageSize()[0],
												psCmdData.getPageSize()[0]) == false)) {

									//不一致
									pageSettingData.setSamePageSizeX(false);
								}
							}

							if (pageSettingData.isSamePageSizeY() == true) {
								if ((psCmdData.isSamePageSizeY() == false)
										|| (ImpositionEditCommandManager.isSameDoubleVale(
												pageSettingData.getPageSize()[1],
												psCmdData.getPageSize()[1]) == false)) {

									//不一致
									pageSettingData.setSamePageSizeY(false);
								}
							}

							// Each bleed and trim-margin index is compared on its own, so one side
							// can stay shared while another is marked mixed.
							if (pageSettingData.isSameBleed_0() == true) {
								if ((psCmdData.isSameBleed_0() == false)
										|| (ImpositionEditCommandManager.isSameDoubleVale(
												pageSettingData.getBleed()[0],
												psCmdData.getBleed()[0]) == false)) {

									//不一致
									pageSettingData.setSameBleed_0(false);
								}
							}

							if (pageSettingData.isSameBleed_1() == true) {
								if ((psCmdData.isSameBleed_1() == false)
										|| (ImpositionEditCommandManager.isSameDoubleVale(
												pageSettingData.getBleed()[1],
												psCmdData.getBleed()[1]) == false)) {

									//不一致
									pageSettingData.setSameBleed_1(false);
								}
							}

							if (pageSettingData.isSameBleed_2() == true) {
								if ((psCmdData.isSameBleed_2() == false)
										|| (ImpositionEditCommandManager.isSameDoubleVale(
												pageSettingData.getBleed()[2],
												psCmdData.getBleed()[2]) == false)) {

									//不一致
									pageSettingData.setSameBleed_2(false);
								}
							}

							if (pageSettingData.isSameBleed_3() == true) {
								if ((psCmdData.isSameBleed_3() == false)
										|| (ImpositionEditCommandManager.isSameDoubleVale(
												pageSettingData.getBleed()[3],
												psCmdData.getBleed()[3]) == false)) {

									//不一致
									pageSettingData.setSameBleed_3(false);
								}
							}

							if (pageSettingData.isSameTrimMargin_0() == true) {
								if ((psCmdData.isSameTrimMargin_0() == false)
										|| (ImpositionEditCommandManager.isSameDoubleVale(
												pageSettingData.getTrimMargin()[0],
												psCmdData.getTrimMargin()[0]) == false)) {

									//不一致
									pageSettingData.setSameTrimMargin_0(false);
								}
							}

							if (pageSettingData.isSameTrimMargin_1() == true) {
								if ((psCmdData.isSameTrimMargin_1() == false)
										|| (ImpositionEditCommandManager.isSameDoubleVale(
												pageSettingData.getTrimMargin()[1],
												psCmdData.getTrimMargin()[1]) == false)) {

									//不一致
									pageSettingData.setSameTrimMargin_1(false);
								}
							}

							if (pageSettingData.isSameTrimMargin_2() == true) {
								if ((psCmdData.isSameTrimMargin_2() == false)
										|| (ImpositionEditCommandManager.isSameDoubleVale(
												pageSettingData.getTrimMargin()[2],
												psCmdData.getTrimMargin()[2]) == false)) {

									//不一致
									pageSettingData.setSameTrimMargin_2(false);
								}
							}

							if (pageSettingData.isSameTrimMargin_3() == true) {
								if ((psCmdData.isSameTrimMargin_3() == false)
										|| (ImpositionEditCommandManager.isSameDoubleVale(
												pageSettingData.getTrimMargin()[3],
												psCmdData.getTrimMargin()[3]) == false)) {

									//不一致
									pageSettingData.setSameTrimMargin_3(false);
								}
							}

							if (pageSettingData.isSameMillingWidth() == true) {
								if ((psCmdData.isSameMillingWidth() == false)
										|| (ImpositionEditCommandManager.isSameDoubleVale(
												pageSettingData.getMillingWidth(),
												psCmdData.getMillingWidth()) == false)) {

									//不一致
									pageSettingData.setSameMillingWidth(false);
								}
							}

							// The wrap position is compared with equals instead of
							// isSameDoubleVale.
							if (pageSettingData.isSameWrapPos() == true) {
								if ((psCmdData.isSameWrapPos() == false)
										|| (pageSettingData.getWrapPos().equals(psCmdData.getWrapPos()) == false)) {

									//不一致
									pageSettingData.setSameWrapPos(false);
								}
							}

							if (pageSettingData.isSameWrapWidth() == true) {
								if ((psCmdData.isSameWrapWidth() == false)
										|| (ImpositionEditCommandManager.isSameDoubleVale(
												pageSettingData.getWrapWidth(),
												psCmdData.getWrapWidth()) == false)) {

									//不一致
									pageSettingData.setSameWrapWidth(false);
								}
							}
						}

					} else {

						///受け取りエラー
					}
				} else {

					///取得失敗
				}
			} else {

				///受け取り失敗
			}
		} else {

			///受け取り失敗
		}

		// Null when there is no selection or no selected object has command data; that null is
		// what the dialog receives.
		return pageSettingData;
	}

	/**
	 * 画面のリソースファイルを取得する。
	 * @return リソースファイル
	 */
	private static LangResource getLangResource() {
		// Message texts and dialog titles come from the imposition resource file.
		return LangResourceHolder.getResource("/feature/imposition/imposition.res");
	}
}
