/*
 * Implements the fold copy command for the fold free-layout and ganging editor. It opens a modal
 * dialog where the user picks a copy direction, copy counts and gaps, then asks the imposition
 * service to place copies of the selected folds. notify stores the current selection in
 * mTargetData, and execute, the enable checks, the maximum-count calculation and the copy routine
 * all read it from there. The dialog is seeded from the manager's gap settings and the selected
 * fold area, and a listener recomputes the per-direction maximum counts whenever the direction or
 * a gap field changes. On OK, executeFoldCopy walks a grid of target cells and collects positions
 * for every cell that may be placed. It then saves undo and calls copyFold or stepAndRepeatFold
 * once with the whole list.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.command;

import java.awt.Point;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import jp.co.pelvalix.equios.eqimp.data.bean.PressConst;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.PreFoldPosition;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.paper.Paper;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.bean.divider.AnimationSplitPane;
import jp.co.pelvalix.equios.ui.common.util.MathUtil;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.FreeLayoutEventPanel;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data.SelectEditTargetData;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.command.ImpositonEditCommandKey.UndoType;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.dialog.CopyFreeLayoutDialog;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.dialog.CopyFreeLayoutGapDataModel;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.dialog.CopyFreeLayoutGapDataModel.GAPMODE;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.dialog.CopyFreeLayoutGapPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.foldcopy.FoldCopyMainPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.foldcopy.FoldCopyMainPanel.CopyDirectionChangerListener;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.foldcopy.FoldCopyMainPanel.FOLDCOPYDIRECTION;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.foldcopy.FoldCopyMainPanel.FOLDCOPYMODE;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.foldcopy.FoldCopyMainPanel.FoldCopyParam;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.gap.SetGapMainPanel.GAPTYPE;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.gap.SetGapMainPanel.SetGapParam;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.navi.NaviType;

/**
 * フォルドコピー処理を提供するクラスです。
 *
 */
public class CopyFoldCommand extends AbstractFoldCommand {

	/** 選択対象データ **/
	SelectEditTargetData mTargetData = null;

	/**
	 * フォルドを用紙設定番号、反復番号の順に比較するクラスです。
	 *
	 */
	public class FoldComparator implements Comparator<IFWObject> {
		@Override
		public int compare(IFWObject obj1, IFWObject obj2) {
			// Null on either side counts as equal. Otherwise both objects must be RefFold, or the
			// cast throws ClassCastException; lists built by sortSelectRefFold hold only RefFold.
			if (obj1 == null || obj2 == null)
				return 0;
			RefFold ref1 = (RefFold) obj1;
			RefFold ref2 = (RefFold) obj2;
			// The sheet setting number decides first, and the repeat index only breaks ties, so
			// (1,3) sorts before (2,0).
			if (ref1.getMSheetSettingNo() < ref2.getMSheetSettingNo())
				return -1;
			if (ref1.getMSheetSettingNo() > ref2.getMSheetSettingNo())
				return 1;
			if (ref1.getMRepeatIndex() < ref2.getMRepeatIndex())
				return -1;
			if (ref1.getMRepeatIndex() > ref2.getMRepeatIndex())
				return 1;
			return 0;
		}
	}

	/**
	 * フォルドコピーにて、方向とコピー数が変更するときに動作させるクラスです。
	 *
	 */
	class FoldCopyNumChangeListener implements CopyDirectionChangerListener, FocusListener {
		/** フォルドレイアウトタブでの操作を管理するマネージャークラス **/
		ImpositionEditCommandManager mCmdManager;

		/** フォルドコピーパネル **/
		private FoldCopyMainPanel mFoldCopyMainPanel;
		/** 余白設定パネル **/
		private CopyFreeLayoutGapPanel mGapPanel;

		/**
		 * コンストラクタ
		 *
		 * @param cmdManager
		 *            フォルドレイアウトタブでの操作を管理するマネージャークラス
		 * @param foldCopyPanel
		 *            フォルドコピーパネル
		 * @param gapPanel
		 *            余白設定パネル
		 */
		public FoldCopyNumChangeListener(
				ImpositionEditCommandManager cmdManager,
				FoldCopyMainPanel foldCopyPanel,
				CopyFreeLayoutGapPanel gapPanel) {
			mCmdManager = cmdManager;
			mFoldCopyMainPanel = foldCopyPanel;
			mGapPanel = gapPanel;
		}

		/**
		 * フォルドコピーの方向に応じてコピー数を設定します。
		 */
		@Override
		public void changeDirection(FOLDCOPYDIRECTION direction) {
			// The limits are recomputed from the current gap values each time, so they follow
			// edits in the X and Y gap fields; the array order TOP, LEFT, BOTTOM, RIGHT, H, V
			// matches the setter order below.
			int[] maxCopyNums = calcMaxCopyNum(mCmdManager, mGapPanel.getCopyFreeLayoutGapDataModel());

			FoldCopyParam param = mFoldCopyMainPanel.getFoldCopyParam();
			param.setTopMaxNum(maxCopyNums[0]);
			param.setLeftMaxNum(maxCopyNums[1]);
			param.setBottomMaxNum(maxCopyNums[2]);
			param.setRightMaxNum(maxCopyNums[3]);
			param.setHMaxNum(maxCopyNums[4]);
			param.setVMaxNum(maxCopyNums[5]);

			// The new limits are stored in the param shared with the panel, and the panel then
			// re-applies them to its controls.
			mFoldCopyMainPanel.resetMaxCopyNum();
		}

		@Override
		public void focusGained(FocusEvent event) {}

		@Override
		public void focusLost(FocusEvent event) {
			// Leaving either gap field reruns the limit calculation with the direction currently
			// held in the param, because a changed gap changes how many copies fit.
			changeDirection(mFoldCopyMainPanel.getFoldCopyParam().getFoldCopyDirection());
		}
	}

	/**
	 * コマンドオブジェクト
	 */
	public CopyFoldCommand() {}

	@Override
	public void cancel(ImpositionEditCommandManager manager) {
		// Cancelling only refreshes the toolbar button state for the stored selection.
		UpdateToolBarButtonEnable(manager, mTargetData);
	}

	/**
	 * フォルドコピーの方向、コピー数を設定して、フォルド位置をコピーするためのダイアログを表示します。
	 */
	@Override
	public void execute(ImpositionEditCommandManager manager) {

		// フォルドコピーできる状態の場合
		if (isEnabled(manager, mTargetData) && check(manager, mTargetData)) {
			// スプリットを閉じる
			AnimationSplitPane splitPane = getMainSplitPane(manager);
			// The left pane is hidden while the dialog is open; if no split pane is returned, this
			// step is skipped.
			if (splitPane != null) {
				splitPane.setVisibleLeft(false);
			}
			// 配置用のダイアログ作成
			CopyFreeLayoutDialog dialog = new CopyFreeLayoutDialog((JDialog)manager.getFoldPanel().getTopLevelAncestor());
			// The whole-copy checkbox is shown only in layout mode.
			dialog.getFoldCopyPnlMain().getChkWholeCopy().setVisible(manager.isLayoutMode());

			FoldCopyParam param = dialog.getFoldCopyPnlMain().getFoldCopyParam();

			CopyFreeLayoutGapDataModel gapModel = dialog.getCopyFreeLayoutGapDataModel();
			CopyFreeLayoutGapPanel gapPanel = dialog.getCopyFreeLayoutGapPanel();
			// One listener instance acts both as the direction listener and as the focus listener
			// of both gap fields, all working on the same manager, panel and gap model.
			FoldCopyNumChangeListener listener = new FoldCopyNumChangeListener(manager, dialog.getFoldCopyPnlMain(), gapPanel);
			dialog.getFoldCopyPnlMain().addCopyDirectionChangerListener(listener);
			gapPanel.getXField().addFocusListener(listener);
			gapPanel.getYField().addFocusListener(listener);

			double gapX = 0;
			double gapY = 0;

			// 用紙サイズからグリッパー分を除外
			Rectangle2D.Double paperArea = manager.getPaperAreaExceptGripper();
			ajustPaperWidth(manager, paperArea);

			// The selection's fold area with margin, front side, gives the reference width and
			// height for the gap conversion and for the dialog model.
			Rectangle2D.Double baseMargin = manager.getSelectFoldAreaMargin(mTargetData, true);

			// 余白設定の状態を取得して設定
			SetGapParam gapParam = manager.getEventPanel().getSetGapParam();
			if (gapParam.getGapType().equals(GAPTYPE.CENTERDISTANCE)) {
				// 中心間距離の場合
				gapX = gapParam.getGapWidth() - baseMargin.width;
				gapY = gapParam.getGapHeight() - baseMargin.height;
				gapModel.setGapMode(GAPMODE.CENTERDISTANCE);
			} else {
				// 余白の決め方が余白の場合
				gapX = gapParam.getGapWidth();
				gapY = gapParam.getGapHeight();
				gapModel.setGapMode(GAPMODE.WIDTH);
				// 余白対象の前回値を復元
				gapPanel.getRdbFoldArea().setSelected(!manager.getPrintSettingData().isIgnoreMargin());
				gapPanel.getRdbFinishedArea().setSelected(manager.getPrintSettingData().isIgnoreMargin());
			}
			gapModel.setValueX(gapX);
			gapModel.setValueY(gapY);

			// Right-then-bottom is set as the starting direction before the UI is filled.
			param.setFoldCopyDirection(FOLDCOPYDIRECTION.RIGHTBOTOM);

			gapModel.setWidth(baseMargin.width);
			gapModel.setHeight(baseMargin.height);

			// 紙型組版の状態になっているか否かでUIを変える
			if(manager.isGanging()) {
				// 連晶タブの場合
				param.setIsContinuePageOrder(false);
				dialog.getFoldCopyPnlMain().getChkContinuePageOrder().setVisible(false);
				dialog.rebuildGangingUIParts();
				dialog.getFoldCopyPnlMain().setFoldCopyMode(FOLDCOPYMODE.GANGING);
			} else {
				param.setIsContinuePageOrder(true);
				dialog.getFoldCopyPnlMain().setFoldCopyMode(FOLDCOPYMODE.FREELAYOUT);
			}

			// UIにパラメータを適用
			dialog.getFoldCopyPnlMain().setFoldCopyParamToUI();
			gapPanel.setFoldCopyParamToUI();

			dialog.pack();
			dialog.setModal(true);
			if(manager.getNaviManager() != null) {
				manager.getNaviManager().changeNaviText(NaviType.FOLD_COPY);
			}
			// A programmatic click on the right-bottom control selects that direction through the
			// same path as a user click, before the dialog is shown.
			dialog.getFoldCopyPnlMain().getCopyRightBottom().doClick();
			// The dialog is modal, so setVisible blocks until it closes, and the lines below read
			// the values the user confirmed.
			dialog.setVisible(true);
			if (dialog.isOKButtonPressed()) {
				// フォルドコピーをする
				double xGap = gapModel.getValueX();
				double yGap = gapModel.getValueY();

				int xCopyNum = param.getXCopyNum();
				int yCopyNum = param.getYCopyNum();

				// Outside free layout this flag stays true, which makes executeFoldCopy call
				// copyFold; only free layout can choose step-and-repeat by clearing the checkbox.
				boolean isContinuePageOrder = true;
				if(manager.isFreeLayout()) {
					isContinuePageOrder = param.isContinuePageOrder();
				}

				// A 1 by 1 grid is only the source itself, so nothing is copied unless at least
				// one count exceeds 1.
				if (xCopyNum > 1 || yCopyNum > 1) {
					boolean useNoMargin = false;
					// The finished-area radio counts only in gap-width mode; in centre-distance
					// mode copies are spaced using the area with margin.
					if (gapModel.getGapMode() == GAPMODE.WIDTH) {
						useNoMargin = gapPanel.getRdbFinishedArea().isSelected();
					}

					executeFoldCopy(manager, xCopyNum, yCopyNum, xGap, yGap, param.getFoldCopyDirection(), isContinuePageOrder, useNoMargin);

					// After copying, auto layout runs and the selection is cleared.
					manager.moveAutoLayout();
					manager.getEventPanel().selectObject(null);
				}
			}
			// This call is reached on every path out of execute: confirmed, cancelled, or not
			// allowed.
			manager.execute(null);
			if(manager.getNaviManager() != null) {
				manager.getNaviManager().changeNaviText(NaviType.PLEASE_CMD);
			}
		} else {

			manager.execute(null);
		}
	}

	/**
	 * 各方向に置くことのできる最大数を算出します。
	 *
	 * @param manager
	 *            コマンド実行を管理するマネージャークラス
	 * @param gapModel
	 *            余白データ
	 * @return フォルドコピーの各方向の最大数 TOP, LEFT, BOTTOM, RIGHT, H, V の順です。
	 */
	private int[] calcMaxCopyNum(
			ImpositionEditCommandManager manager,
			CopyFreeLayoutGapDataModel gapModel) {

		// 用紙を取得（グリッパー除外）
		Rectangle2D.Double paperArea = manager.getPaperAreaExceptGripper(manager.getEventPanel().getCurrentPaper());
		// The paper area is taken for the event panel's current paper and adjusted the same way as
		// in execute.
		ajustPaperWidth(manager, paperArea);

		// コピー元フォルドの面積を選択状態から取得
		Rectangle2D.Double area = manager.getSelectFoldAreaMargin(mTargetData, manager.getEventPanel().isFront());
		int topMaxCount = 0;
		int leftMaxCount = 0;
		int bottomMaxCount = 0;
		int rightMaxCount = 0;
		int hMaxCount = 0;
		int vMaxCount = 0;

		double xGap = gapModel.getValueX();
		double yGap = gapModel.getValueY();
		double space = 0;

		// 上方向のコピー最大数を算出
		space = (paperArea.y + paperArea.height) - area.y;
		// Each direction uses one formula: the floor of space over (size + gap), at least 1, plus
		// one more if that many steps plus one fold without a trailing gap still fit. With space
		// 430, width 100 and gap 10, (int)(430/110)=3 and 3*110+100=430 ≤ 430, so the result is 4;
		// with space 420 it stays 3.
		topMaxCount = (int)(space / (area.height + yGap));
		// The floor of 1 keeps the source counted even when the space is smaller than one fold
		// plus a gap.
		topMaxCount = Math.max(topMaxCount, 1);
		if (topMaxCount * (area.height + yGap) + area.height <= space) {
			topMaxCount++;
		}

		// 左方向のコピー最大数を算出
		space = (area.x + area.width) - paperArea.x;
		leftMaxCount = (int)(space / (area.width + xGap));
		leftMaxCount = Math.max(leftMaxCount, 1);
		if (leftMaxCount * (area.width + xGap) + area.width <= space) {
			leftMaxCount++;
		}

		// 下方向のコピー最大数を算出
		space = (area.y + area.height) - paperArea.y;
		bottomMaxCount = (int)(space / (area.height + yGap));
		bottomMaxCount = Math.max(bottomMaxCount, 1);
		if (bottomMaxCount * (area.height + yGap) + area.height <= space) {
			bottomMaxCount++;
		}

		// 右方向のコピー最大数を算出
		space = paperArea.width - (area.x - paperArea.x);
		rightMaxCount = (int)(space / (area.width + xGap));
		rightMaxCount = Math.max(rightMaxCount, 1);
		if (rightMaxCount * (area.width + xGap) + area.width <= space) {
			rightMaxCount++;
		}

		// 横方向のコピー最大数を算出
		space = paperArea.width;
		hMaxCount = (int)(space / (area.width + xGap));
		hMaxCount = Math.max(hMaxCount, 1);
		if (hMaxCount * (area.width + xGap) + area.width <= space) {
			hMaxCount++;
		}

		// 縦方向のコピー最大数を算出
		space = paperArea.height;
		vMaxCount = (int)(space / (area.height + yGap));
		vMaxCount = Math.max(vMaxCount, 1);
		if (vMaxCount * (area.height + yGap) + area.height <= space) {
			vMaxCount++;
		}

		return new int[] {topMaxCount, leftMaxCount, bottomMaxCount, rightMaxCount, hMaxCount, vMaxCount};
	}

	@Override
	public String getName() {
		// This string is also the toolbar key used by UpdateToolBarButtonEnable.
		return "Copy Fold";
	}

	@Override
	public void notify(ImpositionEditCommandManager manager, SelectEditTargetData obj) {
		// Every later step reads the selection stored here.
		mTargetData = obj;
		UpdateToolBarButtonEnable(manager, obj);
	}


	private void UpdateToolBarButtonEnable(ImpositionEditCommandManager manager, SelectEditTargetData obj) {
		// The toolbar button is found by getName(), so that string and the toolbar key must match.
		manager.setToolBarButtonEnable(getName(), isEnabled(manager, obj));
	}

	/**
	 * フォルドコピーを行うことができるかどうかを判断します。
	 */
	private boolean isEnabled(ImpositionEditCommandManager manager, SelectEditTargetData obj) {
		// Copying needs a non-null selection with at least one object, a printing method other
		// than NO_DEVICE, and a signature that is not multi-sheet.
		boolean manualSheet = (PressConst.PrintingMethod.NO_DEVICE.equals(
				manager.getSignatureData().getPrintSettingData().getPrintingMethod()));
		boolean multiSigun = manager.getSignatureData().isMultiSheet();
		return (obj != null
				&& obj.getSelectObjectNum() >= 1
				&& !manualSheet && !multiSigun);
	}

	/**
	 * 選択中のフォルドを用紙設定番号→反復番号で昇順にソートして返却します。
	 *
	 * @return ソート後のフォルドのリスト
	 */
	private List<RefFold> sortSelectRefFold() {
		List<RefFold> refFoldList = new ArrayList<RefFold>();
		// The null check in the loop condition makes an absent selection yield an empty list, and
		// selected objects that are not RefFold are skipped.
		for (int i = 0; mTargetData != null && i < mTargetData.getSelectObjectNum(); i++) {
			IFWObject obj = mTargetData.getSelectObject(i);
			if (obj instanceof RefFold) {
				refFoldList.add((RefFold)obj);
			}
		}
		Collections.sort(refFoldList, new FoldComparator());
		return refFoldList;
	}

	/**
	 * フォルドをコピーします。
	 *
	 * @param manager コマンド実行を管理するマネージャークラス
	 * @param xCopyNum X方向のコピー数
	 * @param yCopyNum Y方向のコピー数
	 * @param xGap フォルドのX方向の間隔
	 * @param yGap フォルドのY方向の間隔
	 * @param direction コピー方向
	 * @param isCopy true:コピー false:ステップアンドリピート
	 * @param useNoMargin
	 *            ステップアンドリピート余白の対象：
	 *            true=仕上り寸法
	 *            false=フォルドエリア
	 */
	private void executeFoldCopy(ImpositionEditCommandManager manager, int xCopyNum, int yCopyNum, double xGap, double yGap, FOLDCOPYDIRECTION direction, boolean isCopy, boolean useNoMargin) {

		if (mTargetData == null) {
			return;
		}

		FreeLayoutEventPanel panel = manager.getEventPanel();
		// On the back side the direction is converted with convert(isWorkAndBack()); in
		// work-and-turn or tumble, the chosen direction is used unchanged.
		if (!panel.isWorkAndTurnOrTumble()) {
			if (!panel.isFront()) {
				direction = direction.convert(panel.isWorkAndBack());
			}
		}

		EQImpositionService service = manager.getMEQImpositionService();
		List<PreFoldPosition> posList = new ArrayList<PreFoldPosition>();

		// 最初の行をフォルドコピー(選択状態から取得)
		Rectangle2D.Double srcArea = null;
		// useNoMargin makes the finished area without margin the spacing unit instead of the area
		// with margin.
		if (useNoMargin) {
			srcArea = manager.getSelectFoldAreaNoMargin(mTargetData, true);
		} else {
			srcArea = manager.getSelectFoldAreaMargin(mTargetData, true);
		}
		if (srcArea == null) {
			return;
		}
		// When isIgnoreMargin is on, cells are placed without the overlap check.
		boolean isGapWidth = manager.getPrintSettingData().isIgnoreMargin();
		// Index 0 is the source cell, so the loop covers the other xCopyNum*yCopyNum-1 cells; a 3
		// by 2 grid gives cells 1 to 5.
		for (int i = 1; i < (xCopyNum * yCopyNum); i++) {
			Point pt = convertFoldPos(i, xCopyNum, yCopyNum, direction);
			Rectangle2D.Double targetArea = makeTagetFoldArea(srcArea, pt.x, pt.y, xGap, yGap);

			// 余白幅の場合は、オーバーラップをチェックせず配置
			if (isGapWidth || !isOverlapFold(manager, targetArea)) {
				// This cell's offset from the source is applied equally to every selected fold,
				// which keeps their layout relative to one another.
				double xOffset = targetArea.x - srcArea.x;
				double yOffset = targetArea.y - srcArea.y;
				// フォルドをコピー対象とする場合
				List<RefFold> foldList = sortSelectRefFold();
				for (RefFold fold : foldList) {
					PreFoldPosition pos = makeFoldPosition(manager, fold, xOffset, yOffset);
					if (pos != null)
						posList.add(pos);
				}
			}
		}

		// 情報設定後、コピーもしくはステップアンドリピートを行う
		if (!posList.isEmpty()) {
			// Undo is saved just before the single service call, so one undo step covers the whole
			// batch.
			manager.saveUndo(UndoType.File, false);
			if (isCopy) {
				service.copyFold(manager.getMTargetSignatureID(), posList);
			} else {
				service.stepAndRepeatFold(manager.getMTargetSignatureID(), posList);
			}
			// profileの再構築・再開
			manager.execApplyAction();
		}
	}

	/**
	 * フォルドコピーの方向から、コピーの位置を設定します。
	 *
	 * @param num
	 *            配置番号
	 * @param xCopyNum
	 *            X方向のコピー数
	 * @param yCopyNum
	 *            Y方向のコピー数
	 * @param direction
	 *            フォルドコピーの方向
	 * @return コピー対象の座標
	 */
	private Point convertFoldPos(int num, int xCopyNum, int yCopyNum, FOLDCOPYDIRECTION direction) {
		Point point = new Point();

		// RIGHTBOTOM fills rows of xCopyNum: with xCopyNum 3, num 4 gives (1,1). The column-first
		// cases divide by yCopyNum: BOTTOMRIGHT with yCopyNum 2 and num 3 gives (1,1). The TOP and
		// LEFT cases negate y or x, and an unmatched direction leaves (0,0).
		switch (direction) {
		case RIGHTBOTOM:
			point.x = num % xCopyNum;
			point.y = num / xCopyNum;
			break;
		case RIGHTTOP:
			point.x = num % xCopyNum;
			point.y = -(num / xCopyNum);
			break;
		case BOTTOMRIGHT:
			point.x = num / yCopyNum;
			point.y = num % yCopyNum;
			break;
		case TOPRIGHT:
			point.x = num / yCopyNum;
			point.y = -(num % yCopyNum);
			break;
		case LEFTBOTTOM:
			point.x = -(num % xCopyNum);
			point.y = num / xCopyNum;
			break;
		case LEFTTOP:
			point.x = -(num % xCopyNum);
			point.y = -(num / xCopyNum);
			break;
		case BOTTOMLEFT:
			point.x = -(num / yCopyNum);
			point.y = num % yCopyNum;
			break;
		case TOPLEFT:
			point.x = -(num / yCopyNum);
			point.y = -(num % yCopyNum);
			break;
		default:
			break;
		}

		return point;
	}

	/**
	 * コピー情報を設定します。
	 *
	 * @param manager コマンド実行を管理するマネージャークラス
	 * @param orgFold コピー元フォルド
	 * @param xOffset コピー先座標 Xのオフセット
	 * @param yOffset コピー先座標 Yのオフセット。
	 * @return フォルドコピー先の座標
	 */
	private PreFoldPosition makeFoldPosition(ImpositionEditCommandManager manager, RefFold orgFold, double xOffset, double yOffset) {
		// Positions are always built from the front fold of a pair, and the cast expects the
		// connected object to be a RefFold.
		if (orgFold.isBack()) {
			// オーバーラップ禁止の場合は、表面フォルド指定も裏面フォルド指定も同じ処理となるので、
			// ここでは表フォルドのみに絞り込む
			orgFold = (RefFold)orgFold.getConnectObject();
		}
		Rectangle2D.Double paperArea = manager.getPaperAreaExceptGripper();
		// A null paper area returns null, and executeFoldCopy skips null positions.
		if (paperArea == null)
			return null;
		Rectangle2D.Double orgArea = new Rectangle2D.Double();
		// The area includes bleed, so the offset is taken from the bleed-inclusive corner.
		orgFold.getAbsAreaIncludeBleed(orgArea);

		PreFoldPosition pos = new PreFoldPosition();
		// 用紙設定番号
		pos.setFoldIndex((int)orgFold.getMSheetSettingNo());
		// 反復番号
		pos.setRepeatIndex((int)orgFold.getMRepeatIndex());


		// 用紙座標から算出
		Point2D.Double offset = new Point2D.Double();
		// The offset is measured from the gripper-excluded paper origin and then passed to
		// addPaperGripperWidth. With orgArea.x 120, xOffset 110 and paperArea.x 20, x is 210
		// before that call.
		offset.x = orgArea.x + xOffset - paperArea.x;
		offset.y = orgArea.y + yOffset - paperArea.y;
		manager.addPaperGripperWidth(offset);
		pos.setOffset(offset);

		// 回転
		pos.setRotate((int)orgFold.getMRotate());
		// 反転
		pos.setIsFlip(orgFold.getFold().isBack());

		return pos;
	}

	/**
	 * コピーするフォルドの位置を算出します。
	 *
	 * @param srcArea コピー元位置
	 * @param xCount x方向のコピー数
	 * @param yCount Y方向のコピー数
	 * @param xGap X方向の間隔
	 * @param yGap Y方向の間隔
	 * @return コピー対象の位置
	 */
	private Rectangle2D.Double makeTagetFoldArea(Rectangle2D.Double srcArea, int xCount, int yCount, double xGap, double yGap){

		double foldWidth = srcArea.getWidth();
		double foldHeight = srcArea.getHeight();

		// 座標をずらした分のフォルドエリアの設定
		Rectangle2D.Double foldGapArea = (Rectangle2D.Double)srcArea.clone();
		// With srcArea x 10, y 50, width 100, height 40, xCount 2, yCount 1 and both gaps 5, the
		// result has x = 10 + 210 = 220 and y = 50 - 45 = 5.
		foldGapArea.x = foldGapArea.x + (foldWidth * xCount + xGap * xCount);
		// y is subtracted, so a positive yCount lowers the y value.
		foldGapArea.y = foldGapArea.y - (foldHeight * yCount + yGap * yCount);
		return foldGapArea;
	}

	/**
	 * フォルドが既存のフォルドと重なるかチェックします。
	 *
	 * @param foldArea フォルドの位置
	 * @return true 重なる false 重ならない
	 */
	private boolean isOverlapFold(
			ImpositionEditCommandManager manager,
			Rectangle2D.Double foldArea) {

		List<?> refLit = manager.getAllRefFoldList();
		// A null list counts as no overlap.
		if (refLit == null)
			return false;

		// 全フォルドをチェックして、重なるかどうか確認
		for (int idx = 0; idx < refLit.size(); idx++) {
			// フォルドエリアマージンを取得
			Rectangle2D area = manager.getFoldAreaMargin((RefFold) refLit.get(idx), true);
			Rectangle2D rectCross = foldArea.createIntersection(area);
			// Rectangles that only touch intersect with zero width or height, which isEqual treats
			// as no overlap, so copies may abut existing folds.
			if (!rectCross.isEmpty() && !isEqual(rectCross.getWidth(),0d) &&
				!isEqual(rectCross.getHeight(),0d)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * ロケーションが口絵のみで真ん中にあるときの、用紙サイズを半分にします。
	 * また、各ホーン左/下にしている場合は左/下を半分の大きさにします。
	 * @param manager コマンド実行を管理するマネージャークラス
	 * @param paperArea 用紙サイズのAREA
	 */
	private void ajustPaperWidth(ImpositionEditCommandManager manager, Rectangle2D.Double paperArea) {
		// 面付け配置の場合、表面ロケーションで作業＆裏機、または裏面ロケーションで作業＆表機の場合に
		// 用紙サイズの半分を配置エリアとする。
		// 配置範囲当たり判定に使う用紙サイズを補正するためエリアを取得{裏換算され、グリッパーも除いている}
		FreeLayoutEventPanel eventPanel = manager.getEventPanel();
		// A null centre skips the halving and leaves the area as given.
		Point2D.Double uncenter = eventPanel.calcUnlocationCenterLP();
		if (uncenter != null) {
			// 選択フォルドを取得
			List<?> selectedOperationList = manager.getSelectRefFoldList(false);
			// 選択フォルドが裏面の場合は表面に替えてポイントを算出する
			// 選択されていない場合はnullが返る
			if (selectedOperationList != null && selectedOperationList.size() > 0) {
				Rectangle2D.Double selectarea = new Rectangle2D.Double();
				((RefFold)selectedOperationList.get(0)).getAbsAreaIncludeBleed(selectarea);
				// 用紙サイズを半分に
				if (eventPanel.isWorkAndBack()) {
					// A width of 800 becomes 400; if uncenter.x is at or before the selection's x,
					// within MathUtil tolerance, x moves by 400 so that the right half is used.
					paperArea.width /= 2;
					// 左側の口絵・フォルドエリアを操作する
					// かつ、操作物とUnLocationOriginが同じくLより場合
					if (MathUtil.nearlyCompare(uncenter.x, selectarea.x) <= 0) {
						paperArea.x += paperArea.width;
					}
				} else {
					// Otherwise the height is halved, and y moves by the new height when
					// uncenter.y is at or before the selection's y.
					paperArea.height /= 2;
					// 下側の口絵・フォルドエリアを操作する
					if (MathUtil.nearlyCompare(uncenter.y, selectarea.y) <= 0) {
						paperArea.y += paperArea.height;
					}
				}
			}
		}
		// The offset correction below applies only in layout mode and only when both a paper and
		// its fold layout offset exist.
		if (!manager.isLayoutMode()) {
			return;
		}

		Paper paper = manager.getPaper();
		if(paper == null) {
			return;
		}

		// フォルドレイアウト設定:線マーク/仕上がり座標オフセットを取得
		FWObject.Point2DDouble foldLayoutOffSet = paper.getFoldLayoutOffset();
		if(foldLayoutOffSet == null) {
			return;
		}

		// The base point type sets the shrink: type 0 subtracts twice the absolute offsets from
		// both sizes, type 2 subtracts twice the absolute x and once y, type 5 subtracts x and
		// adds y, and type 7 subtracts x and y once; any other type leaves the area unchanged.
		switch(paper.getFoldLayoutBasePtType()) {
		case 0:
			paperArea.width -= Math.abs(foldLayoutOffSet.x) * 2;
			paperArea.height -= Math.abs(foldLayoutOffSet.y) * 2;
			break;
		case 2:
			paperArea.width -= Math.abs(foldLayoutOffSet.x) * 2;
			paperArea.height -= foldLayoutOffSet.y;
			break;
		case 5:
			paperArea.width -= foldLayoutOffSet.x;
			paperArea.height += foldLayoutOffSet.y;
			break;
		case 7:
			paperArea.width -= foldLayoutOffSet.x;
			paperArea.height -= foldLayoutOffSet.y;
			break;
		default:
			break;
		}

	}

	/**
	 * double型の数値が等しいか否かを返します。
	 *
	 * @param dVal1 比較対象1
	 * @param dVal2 比較対象2
	 * @return true=同一, false=異なる
	 */
	private static boolean isEqual(double dVal1, double dVal2) {
		// The tolerance used for the comparison is the manager's.
		return ImpositionEditCommandManager.isSameDoubleVale(dVal1, dVal2);
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.command.AbstractFoldCommand#isPopupMenuEnabled(jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.command.ImpositionEditCommandManager)
	 */
	@Override
	boolean isPopupMenuEnabled(ImpositionEditCommandManager manager) {
		// The popup menu uses the same enable rule as the toolbar button.
		return isEnabled(manager, mTargetData);
	}

	/**
	 * 選択中のフォルドが表裏が片面の場合のみ、true を返却します。両面の場合は、ダイアログを出してfalseを返却します
	 */
	private boolean check(ImpositionEditCommandManager manager, SelectEditTargetData obj) {
		// 選択しているフォルドが表裏の場合はダイアログを出して終了
		SIDE sideType = getSelectedFoldSide(manager, mTargetData);
		// A selection covering both sides shows an error dialog and stops execute; any other side
		// result lets it continue.
		if (sideType == SIDE.BOTH) {
			//「選択されているフォルドが表裏の場合は実行できません。」
			JOptionPaneEx.showExDialog(manager.getEventPanel(),
					getResource("msg.err.CannotCopyFoldToSelectBothSide"),
					JOptionPane.ERROR_MESSAGE,
					JOptionPane.DEFAULT_OPTION,
					getResource("word.Error"),
					false, false, JOptionPaneEx.TEXT_OK, null);
			return false;
		}
		return true;
	}
}
