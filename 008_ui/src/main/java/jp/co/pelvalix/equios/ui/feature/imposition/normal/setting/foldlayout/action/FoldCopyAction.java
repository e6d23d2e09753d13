/*
 * Opens a modal fold-copy dialog and tiles copies of the folds selected in the current layout
 * preview tab across its page-cell grid. actionPerformed first seeds the dialog with default
 * counts from calcCopyMaxNum, a right-then-down direction and continued page order. After OK it
 * passes the dialog's parameters to copySelectedFold, which picks one of eight direction methods.
 * Each of those takes the bounding rectangle of the selection, steps tile by tile in that
 * rectangle's size, skips tiles that already hold a fold, and adds renumbered copies to the fold
 * model. Two flags shape the dialog and the action's enabled state: isUsePrintSetting and
 * isCutAndStack.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.action;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.DialogItemUpdateChecker;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.NormalFoldLayoutPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.SelectFoldCatalogDialog;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.foldcopy.FoldCopyDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.foldcopy.FoldCopyMainPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.layout.FoldModel;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.layout.FoldSelectionModel;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.layout.LayoutPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.layout.PageCellModel;

/**
 * 折カタログコピーダイアログ制御クラス
 *
 */
public class FoldCopyAction extends FoldLayoutPanelAction {

	/** 印刷設定を変更可能かどうか */
	private boolean isUsePrintSetting = true;
	
	/** カット&スタックが使用しているかどうか */
	private boolean isCutAndStack = false;

	// Functions ----------------------------------------------------
	/**
	 * コンストラクタ
	 *
	 * @param mPanel 折り設定パネル
	 * @param dlgItemUC ダイアログ内容変更チェック
	 */
	public FoldCopyAction(NormalFoldLayoutPanel mPanel, DialogItemUpdateChecker dlgItemUC) {
		// The action is built with a fresh AuthorizationKey, and its display name is looked up
		// under the resource key "word.FoldCopy".
		super(mPanel,
			dlgItemUC,
			new AuthorizationKey(),
			getResource().getProperty("word.FoldCopy"));
	}

	/**
	 * カット&スタックを使用しているかを設定する
	 *
	 * @param isCutAndStack カット&スタックを使用している場合、true
	 */
	public void setCutAndStack(boolean isCutAndStack) {
		// The flag is read only when actionPerformed builds the dialog, so a change takes effect
		// at the next opening.
		this.isCutAndStack = isCutAndStack;
	}

	/**
	 * 折コピーダイアログを表示し、選択された折をコピーする
	 */
	public void actionPerformed(ActionEvent e) {

		// Without the owning panel there is no layout to copy into, so the action does nothing.
		NormalFoldLayoutPanel mPanel = getMPanel();

		if (mPanel == null) {
			return;
		}

		// 折形位置選択カタログの表示を消す
		SelectFoldCatalogDialog sfcDlg = mPanel.getSelectFoldCatalogDialog();

		// The catalog selection dialog is hidden first, so it is not left showing while the modal
		// copy dialog runs.
		if (sfcDlg != null && sfcDlg.isVisible()) {
			sfcDlg.hideDlg();
		}

		// 折コピーダイアログの表示
		FoldCopyDlg foldCopyDlg = new FoldCopyDlg((JDialog) SwingUtilities.getWindowAncestor(getMPanel()));
		// The owner cast needs the panel's window ancestor to be a JDialog; any other window type
		// throws ClassCastException here.
		if (foldCopyDlg != null) {

			// 有効なコピー数の範囲
			int[] maxNum = calcCopyMaxNum();

			// FoldCopyParamをセット
			FoldCopyMainPanel.FoldCopyParam foldCopyParam = foldCopyDlg.getFoldCopyPnlMain().getFoldCopyParam();
			// calcCopyMaxNum returns null only when the panel is null, which returned earlier, so
			// both indexes are present. The dialog therefore opens with the largest copy counts
			// that fit.
			foldCopyParam.setXCopyNum(maxNum[0]);
			foldCopyParam.setYCopyNum(maxNum[1]);
			// Defaults are the right-then-down direction with page numbering continued. The user
			// may change either of them before pressing OK.
			foldCopyParam.setFoldCopyDirection(FoldCopyMainPanel.FOLDCOPYDIRECTION.RIGHTBOTOM);
			foldCopyParam.setIsContinuePageOrder(true);

			// The continue-page-order value was just set to true. Disabling its checkbox keeps it
			// true under cut and stack.
			if (isCutAndStack) {
				// カット&スタック時、「コピーで自動的にページ番号を連続させる」は常にtrue
				foldCopyDlg.getFoldCopyPnlMain().getChkContinuePageOrder().setEnabled(false);
			}

			// The param object was filled above, and this call pushes it into the controls, so it
			// must run after those setters and before the dialog is shown.
			foldCopyDlg.getFoldCopyPnlMain().setFoldCopyParamToUI();

			// Because the dialog is modal, setVisible blocks until it closes. The OK check and the
			// copy below therefore see the user's final input.
			foldCopyDlg.setModal(true);
			foldCopyDlg.setVisible(true);

			// The cast assumes the preview's selected tab component is a LayoutPanel, and the
			// copy, repaint and focus below all use that panel.
			LayoutPanel layoutPanel = (LayoutPanel) mPanel.getPnlFoldLayoutPreview()
				.getFoldLayoutPreviewTab().getSelectedComponent();

			if (foldCopyDlg.isOKButtonPressed()) {
				// The change flag is raised before copying, so the dialog counts as changed even
				// when the copy then fails and the error message appears.
				getDlgItemUpdateChecker().setChange(true);
				// 選択された折をコピーする
				boolean copySuccess = copySelectedFold(layoutPanel, foldCopyDlg.getFoldCopyPnlMain().getFoldCopyParam());

				// The copy counts as successful when at least one fold was added. It fails when
				// every candidate tile was occupied or out of range, or when nothing was selected.
				if (copySuccess) {
					// 作業用データからレイアウトモデルを再取得して、折位置と転び状態を再算出
					updataWorkAndTurnTumble();
					// 選択中の折番号を更新
					updateSelectFoldNo();
					// レイアウトプレビュー表示
					layoutPanel.repaint();
				} else {
					// エラーダイアログを表示
					JOptionPaneEx.showExDialog(mPanel,
						LangResourceHolder.getResource("/feature/imposition/imposition.res")
							.getProperty("msg.err.CopyFoldCatalog"),
						JOptionPane.ERROR_MESSAGE,
						JOptionPane.DEFAULT_OPTION,
						LangResourceHolder.getResource("/feature/imposition/imposition.res")
							.getProperty("word.Error"),
						false,
						true,
						JOptionPaneEx.TEXT_OK,
						null);
				}
			}

			// Focus goes back to the layout panel after both OK and cancel.
			layoutPanel.requestFocusInWindow();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setEnabled(boolean flg) {
		// The requested state is ANDed with the current checks, so setEnabled(true) can still
		// leave the action disabled. The checks run only at this call, so later state changes need
		// another setEnabled call.
		super.setEnabled(flg && enabled());
	}

	/**
	 * このActionを使用可能にするかどうかの判断
	 * @return このActionを使用可能にする場合、true
	 */
	private boolean enabled() {
		// 本パネルが操作可能な場合
		NormalFoldLayoutPanel mPanel = getMPanel();
		// Each guard below returns false at the first failing condition, and true is returned only
		// if all of them pass.
		if (mPanel == null) {
			return false;
		}
		if (!mPanel.isEnabled()) {
			return false;
		}
		// 印刷設定を変更できないときはFalse
		if (!isUsePrintSetting) {
			// The flag set by setUsePrintSetting blocks the action on its own, whatever the
			// panel's state.
			return false;
		}

		// プレイビューが操作可能な場合
		if (!mPanel.getPnlFoldLayoutPreview().getFoldLayoutPreviewOperationPanel().isEnabled()) {
			// A disabled preview operation panel also disables copying.
			return false;
		}
		// 選択した折カタログが複数版カタログでないとき
		LayoutPanel layoutPanel = (LayoutPanel) mPanel.getPnlFoldLayoutPreview()
			.getFoldLayoutPreviewTab().getSelectedComponent();

		// With no selected tab or no selection model, the loop is skipped and the action stays
		// enabled.
		if (layoutPanel != null) {
			FoldSelectionModel foldSelectionModel = layoutPanel.getFoldSelectionModel();
			if (foldSelectionModel != null) {
				Iterator<FoldModel.Fold> iterator = foldSelectionModel.getSelectFolds();
				while (iterator.hasNext()) {
					// A single multi-sheet catalog anywhere in the selection is enough to disable
					// copying.
					if (iterator.next().getFoldCatalogData().isMultiSheet()) {
						return false;
					}
				}
			}
		}

		return true;
	}

	/**
	 * 選択された折を指定回数コピーを行う
	 *
	 * @param layoutPanel 折レイアウトパネル
	 * @param foldCopyParam 折コピーUI入力情報
	 * @return 折コピー結果
	 */
	public boolean copySelectedFold(LayoutPanel layoutPanel, FoldCopyMainPanel.FoldCopyParam foldCopyParam) {
		boolean copySuccess = false;

		// A null parameter means no copy is made and the result is false.
		if (foldCopyParam == null) {
			return copySuccess;
		}
		// The x count becomes numberOfLine and the y count becomes numberOfRow in the direction
		// methods. isNoPageNo carries the continue-page-order setting.
		int xNum = foldCopyParam.getXCopyNum();
		int yNum = foldCopyParam.getYCopyNum();
		// 折ページ順連続
		boolean isNoPageNo = foldCopyParam.isContinuePageOrder();

		// 折コピー向き(右下、右上、左下、左上、上右、下右、上左、下左)
		if (foldCopyParam.getFoldCopyDirection() == FoldCopyMainPanel.FOLDCOPYDIRECTION.RIGHTBOTOM) {

			// Exactly one branch runs. A direction matching none of the eight leaves copySuccess
			// false and changes nothing.
			copySuccess = copyRightBottomSelectedFold(layoutPanel, xNum, yNum, isNoPageNo);
		} else if (foldCopyParam.getFoldCopyDirection() == FoldCopyMainPanel.FOLDCOPYDIRECTION.LEFTBOTTOM) {

			copySuccess = copyLeftBottomSelectedFold(layoutPanel, xNum, yNum, isNoPageNo);
		} else if (foldCopyParam.getFoldCopyDirection() == FoldCopyMainPanel.FOLDCOPYDIRECTION.BOTTOMRIGHT) {

			copySuccess = copyBottomRightSelectedFold(layoutPanel, xNum, yNum, isNoPageNo);
		} else if (foldCopyParam.getFoldCopyDirection() == FoldCopyMainPanel.FOLDCOPYDIRECTION.BOTTOMLEFT) {

			copySuccess = copyBottomLeftSelectedFold(layoutPanel, xNum, yNum, isNoPageNo);
		} else if (foldCopyParam.getFoldCopyDirection() == FoldCopyMainPanel.FOLDCOPYDIRECTION.RIGHTTOP) {

			copySuccess = copyRightTopSelectedFold(layoutPanel, xNum, yNum, isNoPageNo);
		} else if (foldCopyParam.getFoldCopyDirection() == FoldCopyMainPanel.FOLDCOPYDIRECTION.LEFTTOP) {

			copySuccess = copyLeftTopSelectedFold(layoutPanel, xNum, yNum, isNoPageNo);
		} else if (foldCopyParam.getFoldCopyDirection() == FoldCopyMainPanel.FOLDCOPYDIRECTION.TOPRIGHT) {

			copySuccess = copyTopRightSelectedFold(layoutPanel, xNum, yNum, isNoPageNo);
		} else if (foldCopyParam.getFoldCopyDirection() == FoldCopyMainPanel.FOLDCOPYDIRECTION.TOPLEFT) {

			copySuccess = copyTopLeftSelectedFold(layoutPanel, xNum, yNum, isNoPageNo);
		}
		return copySuccess;
	}

	/**
	 * 選択されている折を右下へコピーする
	 *
	 * @param layoutPanel 折レイアウトパネル
	 * @param numberOfLine x方向のコピー数
	 * @param numberOfRow y方向のコピー数
	 * @param pageNumChg コピーで自動的にページ番号を連続させるかのフラグ
	 * @return 折コピー結果
	 */
	public boolean copyRightBottomSelectedFold(LayoutPanel layoutPanel,
		int numberOfLine, int numberOfRow, boolean pageNumChg) {

		boolean copySuccess = false;
		// rect is the union of all selected fold bounds, in the same grid units as the page-cell
		// counts it is compared with below. Its width and height become the step between tiles.
		Rectangle rect = getSelectedFoldMinmax(layoutPanel.getFoldSelectionModel().getSelectFolds());
		Point pageCellArrayPoint = getPageCell(layoutPanel.getPageCellModel());
		FoldModel foldModel = layoutPanel.getFoldModel();

		// 折モデルに登録されたFoldの画面表示用の折ページ番号の最大値
		int pageNumChgStart = getMaxFoldNo(foldModel);
		int lineCnt = 0;
		int RowCnt = 0;
		FoldModel.Fold[] folds = layoutPanel.getFoldSelectionModel().getSelectFoldsAsArray();
		// 選択した折は折ページ番号でソートする
		if (folds != null) {
			// Sorting by fold number means new numbers are handed out in the same ascending order
			// as the originals within each tile.
			Arrays.sort(folds, new FoldModel.FoldNoComparator());
		}
		// Rows come first, and within each row tiles run rightward. The first tile is the
		// selection's own area, and it uses up one of the counts. The bound keeps every tile
		// inside the grid. For example, rect.y=0, height=2, 6 rows and numberOfRow=5 give tiles at
		// y=0, 2 and 4.
		for (int y = rect.y; y <= pageCellArrayPoint.y - rect.height && RowCnt < numberOfRow; y += rect.height) {
			RowCnt++;
			// The column counter is reset for each row, so every row can place up to numberOfLine
			// tiles.
			lineCnt = 0;
			for (int x = rect.x; x <= pageCellArrayPoint.x - rect.width && lineCnt < numberOfLine; x += rect.width) {
				lineCnt++;
				Rectangle rect2 = new Rectangle(x, y, rect.width, rect.height);
				// コピー範囲内に他の折が存在しない
				if (!foldModel.isExistFoldInArea(rect2)) {
					// The table is rebuilt for each tile. Selected folds that share a number keep
					// sharing a new number within one tile. For example, originals 1, 1, 2 with a
					// model maximum of 5 become 6, 6, 7 in the first tile and 8, 8, 9 in the next.
					HashMap<Integer, Integer> pageNumConvertTable = new HashMap<Integer, Integer>();

					// 選択した折の回数分コピーする
					for (int i = 0; folds != null && i < folds.length; i++) {
						FoldModel.Fold fold = folds[i];

						int foldNo = fold.getFoldNo();

						// コピーで自動的にページ番号を連続させる場合
						if (pageNumChg) {
							if (pageNumConvertTable.containsKey(fold.getFoldNo())) {
								foldNo = pageNumConvertTable.get(fold.getFoldNo());
							} else {
								pageNumChgStart++;
								foldNo = pageNumChgStart;
								pageNumConvertTable.put(fold.getFoldNo(), foldNo);
							}
						}

						// 折モデルに折カタログを登録する
						FoldModel.Fold foldNew = new FoldModel.Fold(
							fold.getFoldCatalogData(),
							new Point(x + (fold.getLocation().x - rect.x), y + (fold.getLocation().y - rect.y)),
							fold.getRotate(),
							foldNo,
							fold.isFront());
						foldModel.addFold(foldNew);

						// This is set on the first added fold and never reset, so partial
						// placement still counts as success.
						copySuccess = true;
					}
				}
			}
		}

		return copySuccess;
	}

	/**
	 * 選択されている折を下右へコピーする
	 *
	 * @param layoutPanel 折レイアウトパネル
	 * @param numberOfLine x方向のコピー数
	 * @param numberOfRow y方向のコピー数
	 * @param pageNumChg コピーで自動的にページ番号を連続させるかのフラグ
	 * @return 折コピー結果
	 */
	public boolean copyBottomRightSelectedFold(LayoutPanel layoutPanel,
		int numberOfLine, int numberOfRow, boolean pageNumChg) {

		boolean copySuccess = false;
		Rectangle rect = getSelectedFoldMinmax(layoutPanel.getFoldSelectionModel().getSelectFolds());
		Point pageCellArrayPoint = getPageCell(layoutPanel.getPageCellModel());
		FoldModel foldModel = layoutPanel.getFoldModel();
		int pageNumChgStart = getMaxFoldNo(foldModel);
		int lineCnt = 0;
		int RowCnt = 0;
		FoldModel.Fold[] folds = layoutPanel.getFoldSelectionModel().getSelectFoldsAsArray();
		// 選択した折は折ページ番号でソートする
		if (folds != null) {
			Arrays.sort(folds, new FoldModel.FoldNoComparator());
		}

		// The loops are the same as in the right-then-down method, but columns are outer. Each
		// column fills downward before moving right, which changes the order in which new fold
		// numbers are assigned.
		for (int x = rect.x; x <= pageCellArrayPoint.x - rect.width && lineCnt < numberOfLine; x += rect.width) {
			lineCnt++;
			// The row counter is reset for every column, so each column can place up to
			// numberOfRow tiles.
			RowCnt = 0;
			for (int y = rect.y; y <= pageCellArrayPoint.y - rect.height && RowCnt < numberOfRow; y += rect.height) {
				RowCnt++;
				Rectangle rect2 = new Rectangle(x, y, rect.width, rect.height);
				// コピー範囲内に他の折が存在しない
				if (!foldModel.isExistFoldInArea(rect2)) {
					HashMap<Integer, Integer> pageNumConvertTable = new HashMap<Integer, Integer>();

					// 選択した折の回数分コピーする
					for (int i = 0; folds != null && i < folds.length; i++) {
						FoldModel.Fold fold = folds[i];

						int foldNo = fold.getFoldNo();

						// コピーで自動的にページ番号を連続させる場合
						if (pageNumChg) {
							if (pageNumConvertTable.containsKey(fold.getFoldNo())) {
								foldNo = pageNumConvertTable.get(fold.getFoldNo());
							} else {
								pageNumChgStart++;
								foldNo = pageNumChgStart;
								pageNumConvertTable.put(fold.getFoldNo(), foldNo);
							}
						}

						FoldModel.Fold foldNew = new FoldModel.Fold(
							fold.getFoldCatalogData(),
							new Point(x + (fold.getLocation().x - rect.x), y + (fold.getLocation().y - rect.y)),
							fold.getRotate(),
							foldNo,
							fold.isFront());

						foldModel.addFold(foldNew);

						copySuccess = true;
					}
				}
			}
		}

		return copySuccess;
	}

	/**
	 * 選択されている折を左下へコピーする
	 *
	 * @param layoutPanel 折レイアウトパネル
	 * @param numberOfLine x方向のコピー数
	 * @param numberOfRow y方向のコピー数
	 * @param pageNumChg コピーで自動的にページ番号を連続させるかのフラグ
	 * @return 折コピー結果
	 */
	public boolean copyLeftBottomSelectedFold(LayoutPanel layoutPanel,
		int numberOfLine, int numberOfRow, boolean pageNumChg) {

		boolean copySuccess = false;
		Rectangle rect = getSelectedFoldMinmax(layoutPanel.getFoldSelectionModel().getSelectFolds());
		Point pageCellArrayPoint = getPageCell(layoutPanel.getPageCellModel());
		FoldModel foldModel = layoutPanel.getFoldModel();
		int pageNumChgStart = getMaxFoldNo(foldModel);
		int lineCnt = 0;
		int RowCnt = 0;
		FoldModel.Fold[] folds = layoutPanel.getFoldSelectionModel().getSelectFoldsAsArray();
		// 選択した折は折ページ番号でソートする
		if (folds != null) {
			Arrays.sort(folds, new FoldModel.FoldNoComparator());
		}

		for (int y = rect.y; y <= pageCellArrayPoint.y - rect.height && RowCnt < numberOfRow; y += rect.height) {
			RowCnt++;
			lineCnt = 0;
			// Here x tracks the tile's right edge, and the tile covers x-width to x. Tiles step
			// left and stop once the left edge would go below 0. For example, rect.x=4 and width=2
			// give tiles at 4, 2 and 0.
			for (int x = rect.x + rect.width; x - rect.width >= 0 && lineCnt < numberOfLine; x -= rect.width) {
				lineCnt++;

				// The tile rectangle is shifted back by one width because x is the right edge, not
				// the left.
				Rectangle rect2 = new Rectangle(x - rect.width, y, rect.width, rect.height);
				// コピー範囲内に他の折が存在しない
				if (!foldModel.isExistFoldInArea(rect2)) {
					HashMap<Integer, Integer> pageNumConvertTable = new HashMap<Integer, Integer>();

					// 選択した折の回数分コピーする
					for (int i = 0; folds != null && i < folds.length; i++) {
						FoldModel.Fold fold = folds[i];

						int foldNo = fold.getFoldNo();

						// コピーで自動的にページ番号を連続させる場合
						if (pageNumChg) {
							if (pageNumConvertTable.containsKey(fold.getFoldNo())) {
								foldNo = pageNumConvertTable.get(fold.getFoldNo());
							} else {
								pageNumChgStart++;
								foldNo = pageNumChgStart;
								pageNumConvertTable.put(fold.getFoldNo(), foldNo);
							}
						}

						// 左下の場合、X座標に注意して計算する
						FoldModel.Fold foldNew = new FoldModel.Fold(
							fold.getFoldCatalogData(),
							new Point(x + (fold.getLocation().x - rect.x) - rect.width, y
								+ (fold.getLocation().y - rect.y)),
							fold.getRotate(),
							foldNo,
							fold.isFront());

						foldModel.addFold(foldNew);

						copySuccess = true;
					}
				}
			}
		}

		return copySuccess;

	}

	/**
	 * 選択されている折を下左へコピーする
	 *
	 * @param layoutPanel 折レイアウトパネル
	 * @param numberOfLine x方向のコピー数
	 * @param numberOfRow y方向のコピー数
	 * @param pageNumChg コピーで自動的にページ番号を連続させるかのフラグ
	 * @return 折コピー結果
	 */
	public boolean copyBottomLeftSelectedFold(LayoutPanel layoutPanel,
		int numberOfLine, int numberOfRow, boolean pageNumChg) {

		boolean copySuccess = false;
		Rectangle rect = getSelectedFoldMinmax(layoutPanel.getFoldSelectionModel().getSelectFolds());
		Point pageCellArrayPoint = getPageCell(layoutPanel.getPageCellModel());
		FoldModel foldModel = layoutPanel.getFoldModel();
		int pageNumChgStart = getMaxFoldNo(foldModel);
		int lineCnt = 0;
		int RowCnt = 0;
		FoldModel.Fold[] folds = layoutPanel.getFoldSelectionModel().getSelectFoldsAsArray();
		// 選択した折は折ページ番号でソートする
		if (folds != null) {
			Arrays.sort(folds, new FoldModel.FoldNoComparator());
		}

		// Leftward columns are outer and downward rows inner. x is again the tile's right edge,
		// and the leftmost tile starts at 0.
		for (int x = rect.x + rect.width; x - rect.width >= 0 && lineCnt < numberOfLine; x -= rect.width) {
			lineCnt++;
			RowCnt = 0;
			for (int y = rect.y; y <= pageCellArrayPoint.y - rect.height && RowCnt < numberOfRow; y += rect.height) {
				RowCnt++;

				Rectangle rect2 = new Rectangle(x - rect.width, y, rect.width, rect.height);
				// コピー範囲内に他の折が存在しない
				if (!foldModel.isExistFoldInArea(rect2)) {
					HashMap<Integer, Integer> pageNumConvertTable = new HashMap<Integer, Integer>();

					// 選択した折の回数分コピーする
					for (int i = 0; folds != null && i < folds.length; i++) {
						FoldModel.Fold fold = folds[i];

						int foldNo = fold.getFoldNo();

						// コピーで自動的にページ番号を連続させる場合
						if (pageNumChg) {
							if (pageNumConvertTable.containsKey(fold.getFoldNo())) {
								foldNo = pageNumConvertTable.get(fold.getFoldNo());
							} else {
								pageNumChgStart++;
								foldNo = pageNumChgStart;
								pageNumConvertTable.put(fold.getFoldNo(), foldNo);
							}
						}

						// This uses the same right-edge correction as the left-then-down method.
						// Only the order of tiles differs.
						FoldModel.Fold foldNew = new FoldModel.Fold(
							fold.getFoldCatalogData(),
							new Point(x + (fold.getLocation().x - rect.x) - rect.width, y
								+ (fold.getLocation().y - rect.y)),
							fold.getRotate(),
							foldNo,
							fold.isFront());
						foldModel.addFold(foldNew);

						copySuccess = true;
					}
				}
			}
		}
		return copySuccess;

	}

	/**
	 * 選択されている折を右上へコピーする
	 *
	 * @param layoutPanel 折レイアウトパネル
	 * @param numberOfLine x方向のコピー数
	 * @param numberOfRow y方向のコピー数
	 * @param pageNumChg コピーで自動的にページ番号を連続させるかのフラグ
	 * @return 折コピー結果
	 */
	public boolean copyRightTopSelectedFold(LayoutPanel layoutPanel,
		int numberOfLine, int numberOfRow, boolean pageNumChg) {

		boolean copySuccess = false;
		Rectangle rect = getSelectedFoldMinmax(layoutPanel.getFoldSelectionModel().getSelectFolds());
		Point pageCellArrayPoint = getPageCell(layoutPanel.getPageCellModel());
		FoldModel foldModel = layoutPanel.getFoldModel();
		int pageNumChgStart = getMaxFoldNo(foldModel);
		int lineCnt = 0;
		int RowCnt = 0;
		FoldModel.Fold[] folds = layoutPanel.getFoldSelectionModel().getSelectFoldsAsArray();
		// 選択した折は折ページ番号でソートする
		if (folds != null) {
			Arrays.sort(folds, new FoldModel.FoldNoComparator());
		}

		// Here y tracks the tile's bottom edge, and rows step upward until the top edge would go
		// below 0. For example, rect.y=4 and height=2 give tiles at y=4, 2 and 0.
		for (int y = rect.y + rect.height; y - rect.height >= 0 && RowCnt < numberOfRow; y -= rect.height) {
			RowCnt++;
			lineCnt = 0;
			for (int x = rect.x; x <= pageCellArrayPoint.x - rect.width && lineCnt < numberOfLine; x += rect.width) {
				lineCnt++;

				// The tile's top is y-height, because y is its bottom edge.
				Rectangle rect2 = new Rectangle(x, y - rect.height, rect.width, rect.height);
				// コピー範囲内に他の折が存在しない
				if (!foldModel.isExistFoldInArea(rect2)) {
					HashMap<Integer, Integer> pageNumConvertTable = new HashMap<Integer, Integer>();

					// 選択した折の回数分コピーする
					for (int i = 0; folds != null && i < folds.length; i++) {
						FoldModel.Fold fold = folds[i];

						int foldNo = fold.getFoldNo();

						// コピーで自動的にページ番号を連続させる場合
						if (pageNumChg) {
							if (pageNumConvertTable.containsKey(fold.getFoldNo())) {
								foldNo = pageNumConvertTable.get(fold.getFoldNo());
							} else {
								pageNumChgStart++;
								foldNo = pageNumChgStart;
								pageNumConvertTable.put(fold.getFoldNo(), foldNo);
							}
						}

						FoldModel.Fold foldNew = new FoldModel.Fold(
							fold.getFoldCatalogData(),
							new Point(x + (fold.getLocation().x - rect.x), y
								+ (fold.getLocation().y - rect.y) - rect.height),
							fold.getRotate(),
							foldNo,
							fold.isFront());

						foldModel.addFold(foldNew);

						copySuccess = true;
					}
				}
			}
		}
		return copySuccess;
	}

	/**
	 * 選択されている折を上右へコピーする
	 *
	 * @param layoutPanel 折レイアウトパネル
	 * @param numberOfLine x方向のコピー数
	 * @param numberOfRow y方向のコピー数
	 * @param pageNumChg コピーで自動的にページ番号を連続させるかのフラグ
	 * @return 折コピー結果
	 */
	public boolean copyTopRightSelectedFold(LayoutPanel layoutPanel,
		int numberOfLine, int numberOfRow, boolean pageNumChg) {

		boolean copySuccess = false;
		Rectangle rect = getSelectedFoldMinmax(layoutPanel.getFoldSelectionModel().getSelectFolds());
		Point pageCellArrayPoint = getPageCell(layoutPanel.getPageCellModel());
		FoldModel foldModel = layoutPanel.getFoldModel();
		int pageNumChgStart = getMaxFoldNo(foldModel);
		int lineCnt = 0;
		int RowCnt = 0;
		FoldModel.Fold[] folds = layoutPanel.getFoldSelectionModel().getSelectFoldsAsArray();
		// 選択した折は折ページ番号でソートする
		if (folds != null) {
			Arrays.sort(folds, new FoldModel.FoldNoComparator());
		}

		// Rightward columns are outer and upward rows inner. The x bound comes from the page-cell
		// count, and the y bound stops at 0.
		for (int x = rect.x; x <= pageCellArrayPoint.x - rect.width && lineCnt < numberOfLine; x += rect.width) {
			lineCnt++;
			RowCnt = 0;
			for (int y = rect.y + rect.height; y - rect.height >= 0 && RowCnt < numberOfRow; y -= rect.height) {
				RowCnt++;

				Rectangle rect2 = new Rectangle(x, y - rect.height, rect.width, rect.height);
				// コピー範囲内に他の折が存在しない
				if (!foldModel.isExistFoldInArea(rect2)) {
					HashMap<Integer, Integer> pageNumConvertTable = new HashMap<Integer, Integer>();

					// 選択した折の回数分コピーする
					for (int i = 0; folds != null && i < folds.length; i++) {
						FoldModel.Fold fold = folds[i];

						int foldNo = fold.getFoldNo();

						// コピーで自動的にページ番号を連続させる場合
						if (pageNumChg) {
							if (pageNumConvertTable.containsKey(fold.getFoldNo())) {
								foldNo = pageNumConvertTable.get(fold.getFoldNo());
							} else {
								pageNumChgStart++;
								foldNo = pageNumChgStart;
								pageNumConvertTable.put(fold.getFoldNo(), foldNo);
							}
						}

						FoldModel.Fold foldNew = new FoldModel.Fold(
							fold.getFoldCatalogData(),
							new Point(x + (fold.getLocation().x - rect.x), y
								+ (fold.getLocation().y - rect.y) - rect.height),
							fold.getRotate(),
							foldNo,
							fold.isFront());

						foldModel.addFold(foldNew);

						copySuccess = true;
					}
				}
			}
		}
		return copySuccess;
	}

	/**
	 * 選択されている折を左上へコピーする
	 *
	 * @param layoutPanel 折レイアウトパネル
	 * @param numberOfLine x方向のコピー数
	 * @param numberOfRow y方向のコピー数
	 * @param pageNumChg コピーで自動的にページ番号を連続させるかのフラグ
	 * @return 折コピー結果
	 */
	public boolean copyLeftTopSelectedFold(LayoutPanel layoutPanel,
		int numberOfLine, int numberOfRow, boolean pageNumChg) {

		boolean copySuccess = false;
		Rectangle rect = getSelectedFoldMinmax(layoutPanel.getFoldSelectionModel().getSelectFolds());
		getPageCell(layoutPanel.getPageCellModel());
		FoldModel foldModel = layoutPanel.getFoldModel();
		int pageNumChgStart = getMaxFoldNo(foldModel);
		int lineCnt = 0;
		int RowCnt = 0;
		FoldModel.Fold[] folds = layoutPanel.getFoldSelectionModel().getSelectFoldsAsArray();
		// 選択した折は折ページ番号でソートする
		if (folds != null) {
			Arrays.sort(folds, new FoldModel.FoldNoComparator());
		}

		// Both axes step toward 0, so the page-cell count plays no part in the bounds. Upward rows
		// are outer and leftward tiles inner.
		for (int y = rect.y + rect.height; y - rect.height >= 0 && RowCnt < numberOfRow; y -= rect.height) {
			RowCnt++;
			lineCnt = 0;
			for (int x = rect.x + rect.width; x - rect.width >= 0 && lineCnt < numberOfLine; x -= rect.width) {
				lineCnt++;

				// Both edges are tracked at the far side, so the tile's origin is (x-width,
				// y-height).
				Rectangle rect2 = new Rectangle(x - rect.width, y - rect.height, rect.width, rect.height);
				// コピー範囲内に他の折が存在しない
				if (!foldModel.isExistFoldInArea(rect2)) {
					HashMap<Integer, Integer> pageNumConvertTable = new HashMap<Integer, Integer>();

					// 選択した折の回数分コピーする
					for (int i = 0; folds != null && i < folds.length; i++) {
						FoldModel.Fold fold = folds[i];

						int foldNo = fold.getFoldNo();

						// コピーで自動的にページ番号を連続させる場合
						if (pageNumChg) {
							if (pageNumConvertTable.containsKey(fold.getFoldNo())) {
								foldNo = pageNumConvertTable.get(fold.getFoldNo());
							} else {
								pageNumChgStart++;
								foldNo = pageNumChgStart;
								pageNumConvertTable.put(fold.getFoldNo(), foldNo);
							}
						}

						FoldModel.Fold foldNew = new FoldModel.Fold(
							fold.getFoldCatalogData(),
							new Point(x + (fold.getLocation().x - rect.x) - rect.width, y
								+ (fold.getLocation().y - rect.y) - rect.height),
							fold.getRotate(),
							foldNo,
							fold.isFront());

						foldModel.addFold(foldNew);

						copySuccess = true;
					}
				}
			}
		}
		return copySuccess;

	}

	/**
	 * 選択されている折を上左へコピーする
	 *
	 * @param layoutPanel 折レイアウトパネル
	 * @param numberOfLine x方向のコピー数
	 * @param numberOfRow y方向のコピー数
	 * @param pageNumChg コピーで自動的にページ番号を連続させるかのフラグ
	 * @return 折コピー結果
	 */
	public boolean copyTopLeftSelectedFold(LayoutPanel layoutPanel,
		int numberOfLine, int numberOfRow, boolean pageNumChg) {

		boolean copySuccess = false;
		Rectangle rect = getSelectedFoldMinmax(layoutPanel.getFoldSelectionModel().getSelectFolds());
		getPageCell(layoutPanel.getPageCellModel());
		FoldModel foldModel = layoutPanel.getFoldModel();
		int pageNumChgStart = getMaxFoldNo(foldModel);
		int lineCnt = 0;
		int RowCnt = 0;
		FoldModel.Fold[] folds = layoutPanel.getFoldSelectionModel().getSelectFoldsAsArray();
		// 選択した折は折ページ番号でソートする
		if (folds != null) {
			Arrays.sort(folds, new FoldModel.FoldNoComparator());
		}

		// This is the same as the left-then-up method with columns outer, so each column fills
		// upward before moving left.
		for (int x = rect.x + rect.width; x - rect.width >= 0 && lineCnt < numberOfLine; x -= rect.width) {
			lineCnt++;
			RowCnt = 0;
			for (int y = rect.y + rect.height; y - rect.height >= 0 && RowCnt < numberOfRow; y -= rect.height) {
				RowCnt++;

				Rectangle rect2 = new Rectangle(x - rect.width, y - rect.height, rect.width, rect.height);
				// コピー範囲内に他の折が存在しない
				if (!foldModel.isExistFoldInArea(rect2)) {
					HashMap<Integer, Integer> pageNumConvertTable = new HashMap<Integer, Integer>();

					// 選択した折の回数分コピーする
					for (int i = 0; folds != null && i < folds.length; i++) {
						FoldModel.Fold fold = folds[i];

						int foldNo = fold.getFoldNo();

						// コピーで自動的にページ番号を連続させる場合
						if (pageNumChg) {
							if (pageNumConvertTable.containsKey(fold.getFoldNo())) {
								foldNo = pageNumConvertTable.get(fold.getFoldNo());
							} else {
								pageNumChgStart++;
								foldNo = pageNumChgStart;
								pageNumConvertTable.put(fold.getFoldNo(), foldNo);
							}
						}

						// The placement is identical to the left-then-up method. Only the order,
						// and therefore the numbering, differs.
						FoldModel.Fold foldNew = new FoldModel.Fold(
							fold.getFoldCatalogData(),
							new Point(x + (fold.getLocation().x - rect.x) - rect.width, y
								+ (fold.getLocation().y - rect.y) - rect.height),
							fold.getRotate(),
							foldNo,
							fold.isFront());

						foldModel.addFold(foldNew);

						copySuccess = true;
					}
				}
			}
		}
		return copySuccess;
	}

	/**
	 * ページセルの配置数を取得する
	 *
	 * @param pageCellModel ページセルモデル
	 * @return ページセルの配置数(x方向、y方向)
	 */
	public Point getPageCell(PageCellModel pageCellModel) {
		// The model's grid size gives the number of cells in x and y, and the direction methods
		// use it as the upper bound for tile positions.
		Point myPageCellArrayPoint = pageCellModel.getPageCellArray();
		double x1 = myPageCellArrayPoint.getX();
		double y1 = myPageCellArrayPoint.getY();
		// The coordinates come back as doubles and are truncated to int, so a fresh Point with the
		// same whole-number counts is returned.
		Point pageCellArrayPoint = new Point((int) x1, (int) y1);
		return pageCellArrayPoint;
	}

	/**
	 * 折モデルから折ページ番号の最大値を取得する
	 *
	 * @param foldModel 折モデル
	 * @return 折ページ番号の最大値
	 */
	public int getMaxFoldNo(FoldModel foldModel) {
		// Starting at 0 means a model with no folds, or with only non-positive numbers, yields 0,
		// and the first copied fold is then numbered 1.
		int max = 0;

		// getAllFolds must return an array, because a null here would throw at folds.length.
		FoldModel.Fold[] folds = foldModel.getAllFolds();

		for (int i = 0; i < folds.length; i++) {
			if (max < folds[i].getFoldNo()) {
				max = folds[i].getFoldNo();
			}
		}
		return max;
	}

	/**
	 * 選択した折の最小、最大の範囲を取得する
	 *
	 * @param iterator 選択した折
	 * @return 選択した折全体を囲む範囲
	 */
	public Rectangle getSelectedFoldMinmax(Iterator<FoldModel.Fold> iterator) {
		Rectangle existRect = new Rectangle();
		// The iterator is consumed here, so callers pass a fresh getSelectFolds() each time.
		while ((iterator.hasNext())) {
			FoldModel.Fold currentFold = iterator.next();
			// Null entries are skipped, so they do not widen the bounds.
			if (currentFold != null) {
				Rectangle rect = currentFold.getBounds();
				// While the accumulated rectangle is empty, the next bounds replace it instead of
				// being unioned. For example, (2,0,2,2) followed by (4,0,2,2) gives (2,0,4,2).
				if (existRect.isEmpty()) {
					existRect = rect;
				} else {
					existRect = existRect.union(rect);
				}
			}
		}
		return existRect;
	}

	/**
	 * 折カタログコピーの有効なx方向、y方向のコピー数を計算する
	 * @return copyNum[0]: x方向のコピー数 : copyNum[1]: y方向のコピー数
	 */
	public int[] calcCopyMaxNum() {

		// null is returned only when there is no panel. actionPerformed checks for that first.
		NormalFoldLayoutPanel mPanel = getMPanel();
		if (mPanel == null) {
			return null;
		}
		// 有効なx方向、y方向のコピー数
		int[] copyNum = new int[2];
		// 印刷配置数
		int[] matrix = mPanel.getPnlLayoutCellInformation().getModel().getMCellMatrix();
		LayoutPanel layoutPanel = (LayoutPanel) mPanel.getPnlFoldLayoutPreview()
			.getFoldLayoutPreviewTab().getSelectedComponent();
		// The counts are based on the size of the selection's bounding box, and its position is
		// not taken into account.
		Rectangle rect = getSelectedFoldMinmax(layoutPanel.getFoldSelectionModel().getSelectFolds());
		copyNum[0] = 1;
		copyNum[1] = 1;

		// Integer division gives how many selection-sized tiles fit in the printing matrix. For
		// example, an 8 by 6 matrix with a 3 by 2 selection gives 2 by 3. A zero size keeps the
		// default of 1.
		if (rect.width > 0) {
			copyNum[0] = matrix[0] / rect.width;
		}
		if (rect.height > 0) {
			copyNum[1] = matrix[1] / rect.height;
		}

		// 無効エリアがある場合、その方向のコピー数を半分にする
		if (layoutPanel.getPageCellModel().getDisabledArea() != 0) {
			// A disabled-area value of 1 halves the x count, and any other non-zero value halves
			// the y count. Halving 3 gives 1.
			if (layoutPanel.getPageCellModel().getDisabledArea() == 1) {

				copyNum[0] = copyNum[0] / 2;
			} else {
				copyNum[1] = copyNum[1] / 2;
			}
		}
		// Both counts are kept at least 1, whether the selection is larger than the matrix or
		// halving took them to 0. The dialog therefore never starts at zero copies.
		if (copyNum[0] == 0) {
			copyNum[0] = 1;
		}
		if (copyNum[1] == 0) {
			copyNum[1] = 1;
		}

		return copyNum;
	}

	/**
	 * 印刷設定の変更を使用するか取得する
	 * @return isUsePrintSetting
	 */
	public boolean isUsePrintSetting() {
		// enabled() reads this value, so it takes part in every setEnabled decision.
		return isUsePrintSetting;
	}

	/**
	 * 印刷設定の変更を使用するかを設定する
	 * @param isUsePrintSetting true:印刷設定の変更を使用する false:印刷設定の変更を使用しない
	 */
	public void setUsePrintSetting(boolean isUsePrintSetting) {
		// Changing the flag does not refresh the action itself. The new value applies at the next
		// setEnabled call.
		this.isUsePrintSetting = isUsePrintSetting;
	}
}
