/*
 * Places a fold catalog into the current signature when its row in the list is double-clicked. The
 * catalog's files are fetched and parsed, and a fold is built from the basic settings, the page
 * settings and the catalog. For printing methods other than no-device, a grid must be visible and
 * a page cell area must be selected. The fold is then centred in that area. Multi-sheet checks and
 * no-device checks reject invalid combinations, and errors are shown on a separate thread. Undo is
 * saved before the fold is inserted and the apply action runs last.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.freelayout.setting.layout.listener;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.File;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import jp.co.pelvalix.equios.eqimp.data.bean.PressConst;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.FoldCatalogData;
import jp.co.pelvalix.equios.eqimp.ifc.data.FoldDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.PageSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PreFoldPosition;
import jp.co.pelvalix.equios.eqimp.ifc.data.SheetSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.eqimp.make.loader.FoldCatalogLoader;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.FreeLayoutEventPanel;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data.edit.DisposeFoldCommandData;
import jp.co.pelvalix.equios.ui.feature.imposition.freelayout.setting.layout.sub.FoldCatalogListPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.freelayout.setting.layout.sub.FoldCatalogListTableModel;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.command.ImpositionEditCommandManager;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.command.ImpositonEditCommandKey;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.SettingModel;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.WorkArea;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.WorkAreaPanel;
import jp.co.pelvalix.swc.net.rac.FileMgr;

/**
 * 折カタログのリストでのイベントリスナです。
 *
 */
public class FoldCatalogListTableMouseListener extends MouseAdapter {

	/** 折カタログリスト表示パネル */
	private FoldCatalogListPanel mFoldCatalogListPanel;

	/** ページ設定の取得 */
	private PageSettingDataGetter mPageSettingDataGetter;

	/**
	 * 編集対象モデルです。
	 */
	private SettingModel mSettingModel;

	/** 作業領域（表、裏）表示パネル */
	private WorkAreaPanel mWorkAreaPanel;

	/** コマンドマネージャです。 */
	private ImpositionEditCommandManager mCommandManager;

	/**
	 * コンストラクタ
	 * @param panel 折カタログリスト表示パネル
	 * @param pageSettingDataGetter ページ設定の取得
	 * @param settingModel 編集対象モデル
	 * @param workAreaPanel 作業領域（表、裏）表示パネル
	 * @param commandManager コマンドマネージャ
	 */
	public FoldCatalogListTableMouseListener(
			FoldCatalogListPanel panel, PageSettingDataGetter pageSettingDataGetter,
			SettingModel settingModel, WorkAreaPanel workAreaPanel,
			ImpositionEditCommandManager commandManager) {
		mFoldCatalogListPanel = panel;
		mPageSettingDataGetter = pageSettingDataGetter;
		mSettingModel = settingModel;
		mWorkAreaPanel = workAreaPanel;
		mCommandManager = commandManager;
	}

	@Override
	public void mouseClicked(MouseEvent evt) {
		// Single clicks are ignored, and only a double click or more continues.
		if (evt.getClickCount() < 2) {
			return;
		}
		JXTableEx table = (JXTableEx) evt.getSource();
		FoldCatalogData foldCatalogData = null;
		try {
			// A click below the last row gives -1, and any exception from converting or reading
			// that row is swallowed, leaving the catalog null so that the handler returns.
			int row = table.convertRowIndexToModel(table.rowAtPoint(evt.getPoint()));
			FoldCatalogListTableModel model = (FoldCatalogListTableModel) table.getModel();
			foldCatalogData = model.getValueAt(row);
		} catch (Exception e) {
		}
		if (foldCatalogData == null) {
			return;
		}

		// The catalog must load successfully before any fold is built, and a failure returns
		// without a message.
		if (!downloadFoldCatalog(foldCatalogData)) {
			return;
		}

		EQImpositionService service = mSettingModel.getEQImpositionService();
		String succhType = service.getBasicSetting().getStichType();
		String batchFold = service.getBasicSetting().getJogSide();
		PageSettingData pageSetting = mPageSettingDataGetter.getPageSettingData();
		int signatureID = mSettingModel.getSignatureData().getSignatureID();

		// 折の作成
		SheetSettingData sheetSetting = new SheetSettingData(
				succhType, batchFold, pageSetting, foldCatalogData);
		FoldDetailInfo fold = service.createFoldDetailInfo(signatureID, sheetSetting);
		if (fold == null) {
			return;
		}

		FreeLayoutEventPanel curFreeLayoutEventPanel = getCurrentFreeLayoutEventPanel();
		Rectangle selectBounds = curFreeLayoutEventPanel.getPageCellSelector().getFrontSelectBounds();
		// Grid and logical-bounds checks use the front work area's panel even when the back side
		// is current. The current side is passed separately as the back flag below.
		FreeLayoutEventPanel freeLayoutEventPanel = getFreeLayoutEventPanel(true);
		boolean isNoDevice = PressConst.PrintingMethod.NO_DEVICE.equals(
				mSettingModel.getSignatureData().getPrintSettingData().getPrintingMethod());
		Rectangle2D.Double selectLogicBounds = null;
		// No-device printing skips the grid and selection checks. The fold is then placed at
		// logical (0, 0) and is not centred.
		if (!isNoDevice) {
			if (!freeLayoutEventPanel.isGridVisible()) {
				return;
			}

			selectLogicBounds = freeLayoutEventPanel.getPageCellSelectLogicBounds(selectBounds);
			if (selectLogicBounds == null) {
				return;
			}

			if (!checkWebFoldCatalog(table, foldCatalogData, mSettingModel.getSignatureData(), service)) {
				return;
			}
		} else {
			if (!checkOnNoDevice(table, mSettingModel.getSignatureData())) {
				return;
			}
		}

		// チェックボックスの状態も含めて必要な情報を取得する
		JCheckBox chk = mFoldCatalogListPanel.getChkAllocateFirstPageOnFront();
		// The front-first-page option applies only when the checkbox is selected, enabled and
		// visible all at once.
		DisposeFoldCommandData disposeFoldCommandData = freeLayoutEventPanel.createDisposeFoldCommandData(
				fold, chk.isSelected() && chk.isEnabled() && chk.isVisible(),
				selectLogicBounds != null ? new Point2D.Double(selectLogicBounds.x, selectLogicBounds.y) : new Point2D.Double(0, 0),
				!curFreeLayoutEventPanel.isFront(), curFreeLayoutEventPanel.getPageCellSelector().isVertical());

		// Only the first pre-fold position is offset.
		PreFoldPosition preFoldPosition = disposeFoldCommandData.getPreFoldPosition(0);
		if (!isNoDevice) {
			// 折の配置サイズ(f)
			Point2D.Double refoldsize = disposeFoldCommandData.getMFoldDetailInfo().getRefFold().getMinmax();
			// At 90 or 270 degrees the fold's width and height swap. For example, a 200 × 300 fold
			// becomes 300 × 200.
			if (preFoldPosition.getRotate() % 180 != 0) {
				// 折の配置サイズ(f) × 90,270度
				refoldsize = new Point2D.Double(refoldsize.y, refoldsize.x);
			}
			// 初期オフセット値の設定(g)
			Point2D.Double startOffset = preFoldPosition.getOffset();
			// 選択範囲物理サイズ(e) と 折の配置サイズ(f) を用いて、センター位置を算出(h)
			double xCenterPos = selectLogicBounds.width - refoldsize.x;
			double yCenterPos = selectLogicBounds.height - refoldsize.y;
			// Half of the leftover space is added on each axis. Example: a selection 500 wide with
			// a fold 300 wide gives 200 to spare, so x is shifted by 100.
			startOffset.x += xCenterPos / 2.0;
			startOffset.y += yCenterPos / 2.0;
			preFoldPosition.setOffset(startOffset);
		}
		// Called before insertFold, so any state it records predates the new fold.
		mCommandManager.saveUndo(ImpositonEditCommandKey.UndoType.File, false);
		service.insertFold(signatureID, disposeFoldCommandData.getMFoldDetailInfo(), preFoldPosition);
		// The selection is cleared after insertion so that the used page cell area does not stay
		// selected.
		curFreeLayoutEventPanel.getPageCellSelector().clearSelection(false);
		mWorkAreaPanel.repaint();
		mCommandManager.execApplyAction();
	}

	private FreeLayoutEventPanel getCurrentFreeLayoutEventPanel() {
		return (FreeLayoutEventPanel) mWorkAreaPanel.getCurrentWorkArea()
				.getLayoutScrollPane().getLayeredPane().getLayoutEventPanel();
	}

	private FreeLayoutEventPanel getFreeLayoutEventPanel(boolean isFront) {
		WorkArea workArea = isFront ? mWorkAreaPanel.getFrontWorkArea() : mWorkAreaPanel.getBackWorkArea();
		return (FreeLayoutEventPanel) workArea.getLayoutScrollPane().getLayeredPane().getLayoutEventPanel();
	}

	/**
	 * Fetches the zip resource at the reference URL and then parses "<dir>/<dir name>.xml" from
	 * the local folder. For example, folder "cat/A" is read as "cat/A/A.xml". The parsed map is
	 * stored on the catalog, and any exception returns false without a dialog.
	 */
	private boolean downloadFoldCatalog(FoldCatalogData foldCatalog) {
		if (foldCatalog != null) {
			try {
				// データのダウンロード
				FileMgr.getZipResource(foldCatalog.getReferenceURL());
				File parentDir = new File(foldCatalog.getLocalFile().getPath());
				File localFile = new File(foldCatalog.getLocalFile().getPath() + File.separator + parentDir.getName() + ".xml");
				FoldCatalogLoader loader = new FoldCatalogLoader();
				foldCatalog.setCatalogMap(
					loader.loadFoldCatalog(
							localFile,
						FoldCatalogLoader.FoldCatalog.NECESSARY_VERSION.getValue(), false));
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				// 何もエラーダイアログを出さないタイプにする
				return false;
			}
		}

		return false;
	}

	/**
	 * Web折が選択されている場合チェック
	 *
	 * @param parent 親コンポーネント
	 * @param foldCatalog 折カタログ
	 * @param signatureData シグネチャデータ
	 * @param service 面付けサービス
	 */
	public static boolean checkWebFoldCatalog(
			Component parent, FoldCatalogData foldCatalog, SignatureData signatureData,
			EQImpositionService service) {
		// A multi-sheet catalog is refused when the signature already holds folds. A single-sheet
		// catalog is refused when the signature is multi-sheet.
		if (foldCatalog.isMultiSheet()) {
			if (signatureData.getFoldNum() > 0) {
				String message = getResource("msg.err.AddWebFoldCatalog");
				// The message runs on its own thread, so this method returns false at once without
				// waiting for the dialog to close.
				new ThreadErrMessage(parent, message).start();
				return false;
			}
		} else {
			if (signatureData.isMultiSheet()) {
				String message = getResource("msg.err.AddNormalFoldCatalog");
				new ThreadErrMessage(parent, message).start();
				return false;
			}
		}
		return true;
	}

	/**
	 * 印刷方式がデバイスなしの場合のチェック
	 *
	 * @param parent 親コンポーネント
	 * @param signatureData シグネチャデータ
	 */
	public static boolean checkOnNoDevice(
			Component parent, SignatureData signatureData) {
		// Under no-device printing a signature can hold only one fold, so any existing fold
		// rejects the insert.
		if (signatureData.getFoldNum() > 0) {
			String message = getResource("msg.err.CannotAllocateMultiFoldOnNoDevice");
			new ThreadErrMessage(parent, message).start();
			return false;
		}
		return true;
	}

	/**
	 * OKエラーの表示を別スレッドで実行
	 *
	 */
	static class ThreadErrMessage extends Thread {

		/** 親コンポーネント */
		private Component mParent;

		/** メッセージ */
		private String mMessage;

		public ThreadErrMessage(Component parent, String message) {
			mParent = parent;
			mMessage = message;
		}

		@Override
		public void run() {
			// The dialog's owner is the nearest Window ancestor of the parent component.
			JOptionPaneEx.showExDialog(
					SwingUtilities.getAncestorOfClass(Window.class, mParent), mMessage,
					JOptionPane.ERROR_MESSAGE, JOptionPane.CLOSED_OPTION,
					getResource("word.Error"), false, true,
					JOptionPaneEx.TEXT_OK, null);
		}
	}

	/**
	 * リソースを取得します。
	 */
	private static String getResource(String resource) {
		// All messages and the dialog title come from the imposition language resource.
		return LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty(resource);
	}

}
