/*
 * Manages the fold imposition editing session: it holds the editing commands, routes keyboard
 * shortcuts, popup-menu openings and selection notifications to them, and tracks which command is
 * active by name. startEdit registers this object as a listener on the work area, both event
 * panels, the fold panel and the edit popup menu, and starts the undo manager; endEdit removes
 * those registrations and cancels every command. The remaining methods are geometry and data
 * helpers that commands call back into: fold and paper areas in absolute millimetres, auto-layout
 * movement, toolbar button lookup and per-fold page settings. setEQImpositionService must be
 * called before setWorkAreaPanel, which reads the basic settings from the service.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.command;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.data.bean.PressConst;
import jp.co.pelvalix.equios.eqimp.flatting.main.EQImpLayoutCommon;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.BasicSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PageSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PreFoldPosition;
import jp.co.pelvalix.equios.eqimp.ifc.data.PrintSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SheetSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_CellParams;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripCellParams;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.LayoutDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.document.ImpositionDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.Fold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layout.PressLayout;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.paper.Paper;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.surface.PressSurface;
import jp.co.pelvalix.equios.eqimp.make.loader.FoldCatalogLoader;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.util.GuiUtilities;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.util.ProductGetter;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.FreeLayoutEventPanel;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.LayoutEventPanel;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.LayoutLayeredPane;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.LayoutScrollPane;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.edit.ObjectDrawLinesInfoList;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.IEditTargetSelectEventListener;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data.SelectEditTargetData;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpMainFrame;
import jp.co.pelvalix.equios.ui.feature.imposition.freelayout.setting.layout.FreeLayoutPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.FoldEditToolBarManager;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.toolbar.FoldEditToolBar;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.layout.GangingLayoutPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.gap.SetGapMainPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.ApplyCommand;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.navi.NaviManager;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.WorkArea;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.WorkAreaPanel;

/**
 * 折の面付け編集コマンドを管理するクラス
 */
public class ImpositionEditCommandManager implements IEditTargetSelectEventListener, KeyListener, PopupMenuListener {

	/** GUIプロパティ登録用のキー */
	public static final String KEY_GUI_PROP = "ImpositionEditCommandManager";

	/** GUIプロパティ登録用のプロパティキー:自動レイアウト */
	public static final String KEY_AUTO_LAYOUT_MODE = "AutoLayoutMode";

	/**
	 * Name of the active command; null when none is active, so calling execute with the same name
	 * again turns it off.
	 */
	private String mCmdName = null;
	/**
	 * Name run by setDefaultCommand, which startEdit calls last.
	 */
	private String mDefaultCmdName = null;
	/**
	 * Commands are searched in this order by getName, so the first entry with a matching name is
	 * the one run; the three RotateFoldCommand entries differ only by angle.
	 */
	private ArrayList<ImpositionEditCommand> mCommandList = new ArrayList<ImpositionEditCommand>();
	/** 編集中か否か */
	private boolean mEditingFlag = false;
	/** 組版データ */
	private EQImpositionService mEQImpositionService = null;
	/** 処理対象折パターンID */
	private int mTargetSignatureID = 0;
	/** Applyコマンド */
	private ApplyCommand mApplyCommand = null;
	/** 片面か否か */
	private boolean mIsSimplex = false;
	/** FoldEditToolBarManager */
	private FoldEditToolBarManager mFoldEditToolBarManager = null;
	/** FreeLayoutPanel or GangingLayoutPanel */
	private SimpleSettingPanel mFoldPanel = null;
	/** 編集アンドゥマネージャ */
	private ImpositionEditUndoManager mUndoManager = null;
	/** WorkArea */
	private WorkAreaPanel mWorkAreaPanel;
	/** NaviManager */
	private NaviManager mNaviManager;

	/**
	 * コンストラクタ
	 * @param simpleSettingPanel
	 */
	public ImpositionEditCommandManager(SimpleSettingPanel simpleSettingPanel) {
		// Kept so key listeners can be added to it and so isGanging and isFreeLayout can test its
		// concrete class.
		mFoldPanel = simpleSettingPanel;
		mCommandList.add(new DisposeFoldCommand()); // 裁ち落とし面付け
		mCommandList.add(new MoveFoldCommand()); // 折を平行移動
		mCommandList.add(new DeleteFoldCommand()); // 折の削除
		mCommandList.add(new LayoutModeCommand()); // レイアウトモード
		mCommandList.add(new RotateFoldCommand(RotateFoldCommand.ROTATE.R90)); // 折を90度回転
		mCommandList.add(new SetGapFreeLayoutCommand()); // 折の間隔指定
		mCommandList.add(new CopyFoldCommand()); // 折を複写
		mCommandList.add(new PageSettingCommand()); // ページ設定
		mCommandList.add(new UndoCommand()); // 元に戻す
		mCommandList.add(new RedoCommand()); // やり直し
		mCommandList.add(new FlipFoldCommand()); // 折を上下反転
		mCommandList.add(new FoldNoCommand()); // 折番号振り替え
		mCommandList.add(new RotateFoldCommand(RotateFoldCommand.ROTATE.R180)); // 折を180度回転
		mCommandList.add(new RotateFoldCommand(RotateFoldCommand.ROTATE.R270)); // 折を270度回転

		// The toolbar name "Dispose Fold", which getToolBarButton maps to the dispose button, so
		// the edit session opens with that command active.
		mDefaultCmdName = "Dispose Fold";
		mCmdName = ""; //$NON-NLS-1$
	}

	public void setFoldEditToolBarManager(FoldEditToolBarManager foldEditToolBarManager) {
		mFoldEditToolBarManager = foldEditToolBarManager;
	}

	/**
	 * サービスを設定する
	 * @param service
	 */
	public void setEQImpositionService(EQImpositionService service) {
		mEQImpositionService = service;
	}

	/**
	 * サービスを取得する
	 * @return service
	 */
	public EQImpositionService getMEQImpositionService() {
		return mEQImpositionService;
	}

	/**
	 * 処理対象となる折パターンIDを取得する
	 * @return 処理対象となる折パターンID
	 */
	public int getMTargetSignatureID() {
		return mTargetSignatureID;
	}

	/**
	 * 処理対象となる折パターンIDを設定する
	 * @param id
	 */
	public void setTargetSignatureID(int id) {
		mTargetSignatureID = id;
	}

	/**
	 * 片面か否か
	 * @return 片面：true 両面：false
	 */
	public boolean isSimplex() {
		return mIsSimplex;
	}

	/**
	 * 片面か否か設定
	 * @param flag 片面：true 両面：false
	 */
	public void setIsSimplex(boolean flag) {
		mIsSimplex = flag;
	}

	@Override
	public void notify(SelectEditTargetData selectEditData) {
		// A null notification is dropped before reaching any command.
		if (selectEditData == null) {
			return;
		}

		// Every command receives each selection change, whether or not it is the active one, so
		// each can update its own enabled state.
		for (ImpositionEditCommand cmd : mCommandList) {
			cmd.notify(this, selectEditData);
		}
	}

	/**
	 * 未選択状態に更新する
	 */
	public void sendNotifyNone() {
		// The selected folds come from getSelectRefFoldList(true), which includes folds whose
		// connected opposite face is selected, and are passed with a null first argument before
		// being broadcast like a normal selection.
		SelectEditTargetData selectEditData = new SelectEditTargetData(null, getSelectRefFoldList().toArray(new IFWObject[0]));
		notify(selectEditData);
	}

	/**
	 * コマンドを実行する
	 * @param cmdName
	 */
	public void execute(String cmdName) {
		// The current command is cancelled first, even when the same name is requested again.
		ImpositionEditCommand cmd = getCommand(mCmdName);
		if (cmd != null) {
			cmd.cancel(this);
		}

		// Requesting the active name again acts as a toggle: the command stays cancelled and no
		// command is left active.
		if (GuiUtilities.isEqual(mCmdName, cmdName)) {
			mCmdName = null;
			return;
		}
		// The name is recorded before the search, so an unknown name still becomes the current
		// name even though nothing runs.
		mCmdName = cmdName;

		for (int i = 0; i < mCommandList.size(); i++) {
			cmd = mCommandList.get(i);
			// The null check keeps a null name from matching; a null name therefore only cancels
			// the current command.
			if (cmdName != null && cmd.getName().equals(cmdName)) {
				cmd.execute(this);
				return;
			}
		}
	}

	/**
	 * 強制的に指定されたコマンドを実行する
	 * @param cmdName
	 */
	public void interruptExecute(String cmdName) {
		// Unlike execute, this neither cancels the active command nor changes mCmdName, so
		// one-shot actions such as rotate, undo or delete run without leaving the current mode.
		ImpositionEditCommand cmd;
		for (int i = 0; i < mCommandList.size(); i++) {
			cmd = mCommandList.get(i);
			if (cmd.getName().equals(cmdName)) {
				cmd.execute(this);
				return;
			}
		}
	}

	/**
	 * イベント処理を開始する
	 */
	public void startEdit() {
		// The flag makes repeated calls harmless; listeners are registered only once per session.
		if (mEditingFlag) {
			return;
		}
		mEditingFlag = true;

		// The current event panel's mode is only the fallback; a value stored under
		// KEY_AUTO_LAYOUT_MODE by an earlier endEdit takes precedence.
		boolean autoLayoutMode = getEventPanel().isAutoLayoutMode();
		autoLayoutMode = GUIPropHolder.getGUIProp(KEY_GUI_PROP).getSelected(KEY_AUTO_LAYOUT_MODE, autoLayoutMode);
		setLayoutMode(autoLayoutMode);

		// Registers this object for selection events, which arrive through notify.
		mWorkAreaPanel.entryObjectSelectEventListener(this);
		// Keys are heard on both front and back event panels; a missing panel is skipped.
		FreeLayoutEventPanel eventPanels[] = getAllEventPanel();
		for (FreeLayoutEventPanel eventPanel : eventPanels) {
			if (eventPanel != null) {
				eventPanel.addKeyListener(this);
			}
		}
		getFoldPanel().addKeyListener(this);
		// Lets popupMenuWillBecomeVisible refresh command states each time the edit popup opens.
		getFoldEditToolBarManager().getEditPopupMenu().addPopupMenuListener(this);

		getUndoManager().startEdit();

		// Runs last so the default command starts once listeners and undo tracking are in place.
		setDefaultCommand();
	}

	/**
	 * イベント処理を終了する
	 */
	public void endEdit() {
		// Does nothing unless startEdit ran, so the stored mode is not overwritten by an idle
		// manager.
		if (!mEditingFlag) {
			return;
		}

		// The current auto-layout mode is saved so the next startEdit restores it.
		boolean autoLayoutMode = getEventPanel().isAutoLayoutMode();
		GUIPropHolder.getGUIProp(KEY_GUI_PROP).setSelected(KEY_AUTO_LAYOUT_MODE, autoLayoutMode);

		getUndoManager().endEdit();

		mWorkAreaPanel.removeObjectSelectEventListener(this);
		FreeLayoutEventPanel eventPanels[] = getAllEventPanel();
		for (FreeLayoutEventPanel eventPanel : eventPanels) {
			if (eventPanel != null) {
				eventPanel.removeKeyListener(this);
			}
		}
		getFoldPanel().removeKeyListener(this);
		getFoldEditToolBarManager().getEditPopupMenu().removePopupMenuListener(this);

		// The flag is cleared before commands are cancelled, so a command checking isEditing
		// during cancel sees the session as ended.
		mEditingFlag = false;
		// Every command is cancelled, not only the active one.
		for (int i = 0; mCommandList != null && i < mCommandList.size(); i++) {
			ImpositionEditCommand cmd = mCommandList.get(i);
			if (cmd != null) {
				cmd.cancel(this);
			}
		}
		// No command is active after the session ends; the next startEdit selects the default
		// again.
		mCmdName = null;
	}

	/**
	 * イベント処理中か否か
	 * @return イベント処理中：true イベント処理中ではない：false
	 */
	public boolean isEditing() {
		return mEditingFlag;
	}

	/**
	 * デフォルトコマンドを実行する
	 */
	public void setDefaultCommand() {
		// Goes through execute, so if the default is already active it is cancelled instead of
		// restarted.
		execute(mDefaultCmdName);
	}

	/**
	 * コマンド名を取得する
	 * @return コマンド名
	 */
	public String getCmdName() {
		return mCmdName;
	}

	/**
	 * デフォルトコマンド名を取得する
	 * @return デフォルトコマンド名
	 */
	public String getDefaultCmdName() {
		return mDefaultCmdName;
	}

	/**
	 * デフォルトコマンド名を設定する
	 * @param defCmdName デフォルトコマンド名
	 */
	public void setDefaultCmdName(String defCmdName) {
		mDefaultCmdName = defCmdName;
	}

	/**
	 * @param panel the mWorkAreaPanel to set
	 */
	public void setWorkAreaPanel(WorkAreaPanel panel) {
		// Depends on mEQImpositionService being set already and on both front and back event
		// panels existing, since they are used without null checks below.
		mWorkAreaPanel = panel;

		FreeLayoutEventPanel frontEvent = getEventPanel(true);
		FreeLayoutEventPanel backEvent = getEventPanel(false);

		BasicSettingData basicData = mEQImpositionService.getBasicSetting();
		// A stitch type the enum does not recognise gives null and leaves the panels' bind
		// direction unchanged.
		ImpConst.StichType stichType = ImpConst.StichType.get(basicData.getStichType());
		if (stichType != null) {
			// Starts at TOP, so any stitch type other than TOP, LEFT or RIGHT binds at the top.
			int bindDirection = FoldCatalogLoader.FoldDirection.TOP.getValue();
			switch (stichType) {
			case TOP:
				bindDirection = FoldCatalogLoader.FoldDirection.TOP.getValue();
				break;
			case LEFT:
				bindDirection = FoldCatalogLoader.FoldDirection.LEFT.getValue();
				break;
			case RIGHT:
				bindDirection = FoldCatalogLoader.FoldDirection.RIGHT.getValue();
				break;
			}
			frontEvent.setBindDirection(bindDirection);
			backEvent.setBindDirection(bindDirection);
		}
		// The jog side is decoded with the stitch type enum; only BOTTOM moves the fold position
		// off TOP.
		ImpConst.StichType jogSide = ImpConst.StichType.get(basicData.getJogSide());
		if (jogSide != null) {
			int foldPosition = FoldCatalogLoader.FoldDirection.TOP.getValue();
			switch (jogSide) {
			case TOP:
				foldPosition = FoldCatalogLoader.FoldDirection.TOP.getValue();
				break;
			case BOTTOM:
				foldPosition = FoldCatalogLoader.FoldDirection.BOTTOM.getValue();
				break;
			}
			frontEvent.setFoldPosition(foldPosition);
			backEvent.setFoldPosition(foldPosition);
		}

		boolean isBack = false;
		boolean isWorkAndBack = false;
		SignatureData data = getSignatureData();
		if (data != null) {
			PrintSettingData printData = data.getPrintSettingData();
			if (printData != null) {
				// The print style is taken from the printing setting when printing is set,
				// otherwise from the no-print setting.
				ImpConst.PrintStyle printStyle = ImpConst.PrintStyle.get(printData.isPrintSet() ? printData.getPrintStile() : printData.getPrintStile_NoPrint());
				// Any style other than SIMPLEX gives the panels a back side; only WORK_AND_BACK
				// and DUPLEX also set the work-and-back flag.
				if (printStyle != ImpConst.PrintStyle.SIMPLEX) {
					isBack = true;
				}
				if (printStyle == ImpConst.PrintStyle.WORK_AND_BACK || printStyle == ImpConst.PrintStyle.DUPLEX) {
					isWorkAndBack = true;
				}
			}

		}
		// Without signature or print data both flags stay false and are still pushed to both
		// panels.
		frontEvent.setHasBack(isBack);
		backEvent.setHasBack(isBack);
		frontEvent.setWorkAndBack(isWorkAndBack);
		backEvent.setWorkAndBack(isWorkAndBack);
	}

	/**
	 * 組版ドキュメントを取得する
	 * @return 組版ドキュメント
	 */
	public ImpositionDocument getImpositionDocument() {
		// Always reads the document from the currently shown work area, front or back.
		LayoutScrollPane scrollPane = mWorkAreaPanel.getCurrentWorkArea().getLayoutScrollPane();
		if (scrollPane != null) {
			LayoutDocument doc = scrollPane.getLayoutDocument();
			if (doc != null) {
				return doc.getImpositionDocument();
			}
		}
		return null;
	}

	/**
	 * 用紙を取得する
	 * @return 用紙
	 */
	public Paper getPaper() {
		// Takes the paper of the front surface of the first layout; null is returned as soon as
		// any step in the chain is missing.
		ImpositionDocument doc = getImpositionDocument();
		if (doc != null) {
			PressLayout layout = (PressLayout) doc.getLayout(0);
			if (layout != null) {
				PressSurface frontSurface = (PressSurface) layout.getFrontSurface();
				if (frontSurface != null) {
					return (Paper) frontSurface.getNodePaper();
				}
			}
		}
		return null;
	}

	/**
	 * ワークスタイルを取得する
	 * @return ワークスタイル
	 */
	public String getWorkStyle() {
		// Returns the first layout's work style string, which the gripper-area methods compare
		// with "Perfecting" and "WorkAndBack".
		ImpositionDocument doc = getImpositionDocument();
		if (doc != null) {
			PressLayout layout = (PressLayout) doc.getLayout(0);
			if (layout != null) {
				return layout.getAttWorkStyle();
			}
		}
		return null;
	}

	/**
	 * 選択 折領域を取得する【裁ち面・仕上がりサイズ】(絶対座標系)[mm]
	 * @param data 選択時情報
	 * @param isFront 表：true 裏：false
	 * @return 選択折領域[mm]
	 */
	public Rectangle2D.Double getSelectFoldArea(SelectEditTargetData data, boolean isFront) {
		// The result is the union of the finished areas of the selected RefFold objects; other
		// selected objects are ignored, and null is returned when none are folds.
		if (data == null) {
			return null;
		}
		Rectangle2D.Double totalArea = null;
		for (int i = 0; i < data.getSelectObjectNum(); i++) {
			IFWObject obj = data.getSelectObject(i);
			if (obj instanceof RefFold) {
				Rectangle2D.Double area = getFoldArea((RefFold) obj, isFront);
				if (totalArea == null) {
					totalArea = area;
				} else {
					totalArea = (Rectangle2D.Double) totalArea.createUnion(area);
				}
			}
		}
		return totalArea;
	}

	/**
	 * 選択 折領域を取得する【裁ち合い・裁ち面】[mm]
	 * (周囲マージン分を除外しない)
	 * @param data 選択時情報
	 * @param isFront 表：true 裏：false
	 * @return 選択折領域[mm]
	 */
	public Rectangle2D.Double getSelectFoldAreaMargin(SelectEditTargetData data, boolean isFront) {
		// Same union as getSelectFoldArea but over the bleed-inclusive areas, without the
		// finish-size reduction.
		Rectangle2D.Double totalArea = null;
		for (int i = 0; i < data.getSelectObjectNum(); i++) {
			IFWObject obj = data.getSelectObject(i);
			if (obj instanceof RefFold) {
				Rectangle2D.Double area = getFoldAreaMargin((RefFold) obj, isFront);
				if (totalArea == null) {
					// The first area is copied into a new rectangle that becomes the running
					// result.
					totalArea = new Rectangle2D.Double();
					totalArea.x = area.x;
					totalArea.y = area.y;
					totalArea.width = area.width;
					totalArea.height = area.height;
				} else {
					Rectangle2D.Double areaNoBleed = new Rectangle2D.Double();
					areaNoBleed.x = area.x;
					areaNoBleed.y = area.y;
					areaNoBleed.width = area.width;
					areaNoBleed.height = area.height;
					totalArea = (Rectangle2D.Double) totalArea.createUnion(areaNoBleed);
				}
			}
		}
		return totalArea;
	}

	/**
	 * 選択 折領域を取得する【裁ち合い・裁ち面】[mm]
	 * (周囲マージン分を除外する)
	 * @param data 選択時情報
	 * @param isFront 表：true 裏：false
	 * @return 選択折領域[mm]
	 */
	public Rectangle2D.Double getSelectFoldAreaNoMargin(SelectEditTargetData data, boolean isFront) {
		// Same union, but each fold area first has the fold's blank margin removed according to
		// its rotation.
		Rectangle2D.Double totalArea = null;
		for (int i = 0; i < data.getSelectObjectNum(); i++) {
			IFWObject obj = data.getSelectObject(i);
			if (obj instanceof RefFold) {
				Rectangle2D.Double area = getFoldAreaNoMargin((RefFold) obj, isFront);
				if (totalArea == null) {
					totalArea = new Rectangle2D.Double();
					totalArea.x = area.x;
					totalArea.y = area.y;
					totalArea.width = area.width;
					totalArea.height = area.height;
				} else {
					Rectangle2D.Double areaNoBleed = new Rectangle2D.Double();
					areaNoBleed.x = area.x;
					areaNoBleed.y = area.y;
					areaNoBleed.width = area.width;
					areaNoBleed.height = area.height;
					totalArea = (Rectangle2D.Double) totalArea.createUnion(areaNoBleed);
				}
			}
		}
		return totalArea;
	}

	/**
	 * 折領域を取得する【裁ち面】(絶対座標系)[mm]
	 * @param refFold 折登録
	 * @param isFront 表：true 裏：false
	 * @return 折領域[mm]
	 */
	public Rectangle2D.Double getFoldArea(RefFold refFold, boolean isFront) {
		// Begins with the bleed-inclusive area and shrinks it to the finished size, unless the
		// layout base point is the trim base, in which case adjustFinishArea leaves it as is.
		Rectangle2D.Double area = getFoldAreaMargin(refFold, isFront);

		adjustFinishArea(refFold, area);

		return area;
	}

	/**
	 * 折領域を取得する【裁ち合い・裁ち面】(絶対座標系)[mm]<br>
	 * 周囲マージン分を除外しない
	 * @param refFold 折登録
	 * @param isFront 表：true 裏：false
	 * @return 折の周囲マージン付き領域[mm]
	 */
	public Rectangle2D.Double getFoldAreaMargin(RefFold refFold, boolean isFront) {
		IFWObject obj;

		// When the requested side differs from this fold's side, the connected fold on the other
		// face is measured instead.
		if (isFront == refFold.isFront()) {
			obj = (IFWObject) refFold;
		} else {
			obj = refFold.getConnectObject();
		}

		Rectangle2D.Double area = new Rectangle2D.Double();
		((RefFold)obj).getAbsAreaIncludeBleed(area);
		area.width -= area.x;
		area.height -= area.y;

		return area;
	}

	/**
	 * 折領域を取得する【裁ち合い・裁ち面】(絶対座標系)[mm]<br>
	 * 周囲マージン分を除外
	 * @param refFold 折登録
	 * @param isFront 表：true 裏：false
	 * @return 折のマージン除いた領域[mm]
	 */
	public Rectangle2D.Double getFoldAreaNoMargin(RefFold refFold, boolean isFront) {
		Rectangle2D.Double area = getFoldAreaMargin(refFold, isFront);

		Fold fold = null;
		// The blank margin is read from the fold of the face that was measured, matching the
		// choice made in getFoldAreaMargin.
		if (isFront == refFold.isFront()) {
			// 表
			fold = refFold.getFold();
		} else {
			// 裏
			IFWObject linkedObj = refFold.getConnectObject();
			if ((linkedObj != null) && (linkedObj instanceof RefFold)) {
				fold = ((RefFold) linkedObj).getFold();
			}
		}

		if (fold != null) {
			double[] margin = fold.getMFoldBlankMargin();
			if (margin != null) {
				// The margin indexes are mapped onto the rectangle's edges according to the fold's
				// rotation; a rotation other than 0, 90, 180 or 270 leaves the area unchanged.
				int rotate = (int) refFold.getMRotate();
				switch (rotate) {
				// At 0 degrees with margin {1, 2, 3, 4} and area (10, 20, 100, 200): x becomes 13,
				// y 22, width 93 and height 197.
				case 0:
					area.x += margin[2];
					area.y += margin[1];
					area.width -= margin[2] + margin[3];
					area.height -= margin[1] + margin[0];
					break;
				case 90:
					area.x += margin[0];
					area.y += margin[2];
					area.width -= margin[1] + margin[0];
					area.height -= margin[2] + margin[3];
					break;
				case 180:
					area.x += margin[3];
					area.y += margin[0];
					area.width -= margin[2] + margin[3];
					area.height -= margin[1] + margin[0];
					break;
				case 270:
					area.x += margin[1];
					area.y += margin[3];
					area.width -= margin[1] + margin[0];
					area.height -= margin[2] + margin[3];
					break;
				}
			}
		}

		return area;
	}

	/**
	 * 裁ち面から仕上がりへ変換する
	 * @param obj　処理対象
	 * @param area 折領域
	 */
	public void adjustFinishArea(IFWObject obj, Rectangle2D.Double area) {
		// A null object or area leaves nothing to adjust.
		if (obj == null || area == null) {
			return;
		}

		// レイアウト基準点が「裁ち基準」による裁ち面からの計算しない
		if (this.isLayoutBasePointTypeTrim() == true) {
			return;
		}

		int rotate = 0;
		double[] margin = null;
		// A RefFold uses its combined margins and its own rotation; any other object uses its
		// bleed with rotation 0.
		if (obj instanceof RefFold) {
			margin = ((RefFold) obj).getFoldAllMargine();
			rotate = (int) ((RefFold) obj).getMRotate();
		} else {
			margin = obj.getAttBleed();
		}
		// Same index-to-edge mapping as in getFoldAreaNoMargin; only the source of the margins
		// differs.
		switch (rotate) {
		case 0:
			area.x += margin[2];
			area.y += margin[1];
			area.width -= margin[2] + margin[3];
			area.height -= margin[1] + margin[0];
			break;
		case 90:
			area.x += margin[0];
			area.y += margin[2];
			area.width -= margin[1] + margin[0];
			area.height -= margin[2] + margin[3];
			break;
		case 180:
			area.x += margin[3];
			area.y += margin[0];
			area.width -= margin[2] + margin[3];
			area.height -= margin[1] + margin[0];
			break;
		case 270:
			area.x += margin[1];
			area.y += margin[3];
			area.width -= margin[1] + margin[0];
			area.height -= margin[2] + margin[3];
			break;
		}
	}

	/**
	 * グリ直しなしの領域を取得(絶対座標系)[mm]
	 * @param isFront 表：true 裏：false
	 * @param paper 用紙
	 * @return グリ直しなしの領域[mm]
	 */
	public Rectangle2D.Double getPageAreaExceptGripper(boolean isFront, Paper paper) {
		// Chooses the front or back form of the gripper-free paper area for the given paper.
		if (isFront) {
			return getPaperAreaExceptGripper(paper);
		} else {
			return getPaperAreaExceptGripperBack(paper);
		}
	}

	/**
	 * グリ直しなしの領域を取得(絶対座標系)[mm]
	 * @param isFront 表：true 裏：false
	 * @return グリ直しなしの領域[mm]
	 */
	public Rectangle2D.Double getPageAreaExceptGripper(boolean isFront) {
		// Same choice as above, using the paper of the current document.
		if (isFront) {
			return getPaperAreaExceptGripper();
		} else {
			return getPaperAreaExceptGripperBack();
		}
	}

	/**
	 * グリ直しなしの領域を取得(絶対座標系)[mm].
	 * 表用
	 * @return グリ直しなしの領域[mm]
	 */
	public Rectangle2D.Double getPageAreaExceptGripper() {
		// Front form for the current document's paper; identical in result to
		// getPaperAreaExceptGripper().
		return getPaperAreaExceptGripper(getPaper());
	}

	/**
	 * グリ直しなしの領域を取得(絶対座標系)[mm].
	 * 表用
	 * @return グリ直しなしの領域[mm]
	 */
	public Rectangle2D.Double getPaperAreaExceptGripper() {
		return getPaperAreaExceptGripper(getPaper());
	}

	/**
	 * グリ直しなしの領域を取得(絶対座標系)[mm].
	 * 表用
	 * @param paper 用紙
	 * @return グリ直しなしの領域[mm]
	 */
	public Rectangle2D.Double getPaperAreaExceptGripper(Paper paper) {
		// The work style is compared with equals below, so it must be non-null whenever the
		// gripper type is 1.
		String workStyle = getWorkStyle();
		double gripperWidth = paper.getAttGripperWidth();
		int gripperType = paper.getAttGripperType();
		double[] invalidArea = paper.getInvalidArea(); // 無効領域[mm]
		Point2D.Double paperSize = paper.getAttSize(); // 用紙サイズ[mm]
		double[] ctm = paper.getAttCTM(); // 用紙配置座標のCTM

		// Starts from the paper origin in the CTM translation, narrowed horizontally by
		// invalid-area indexes 2 and 3; the gripper then trims one side.
		Rectangle2D.Double paperArea = new Rectangle2D.Double();
		paperArea.x = ctm[4] + invalidArea[2];
		paperArea.width = paperSize.x - (invalidArea[2] + invalidArea[3]);
		paperArea.y = ctm[5];
		paperArea.height = paperSize.y;

		// Gripper types follow the inline labels: 0 top, 1 bottom, 2 left, 3 right; any other
		// value leaves the area unchanged.
		switch (gripperType) {
		case 0: // 上
			// A top gripper only shortens the height; y stays at the paper origin.
			paperArea.height -= gripperWidth;
			break;
		case 1: // 下
			// For Perfecting, y moves by the larger of the gripper width and invalid-area index 1,
			// and the height loses the larger of twice the gripper width and indexes 0 plus 1;
			// e.g. gripper 10, invalid {3, 5}: y += 10, height -= 20.
			if (workStyle.equals("Perfecting")) {
				// 天、地を基準にし、where.atGripperWidth > where.atInvalidArea[1]の場合(左開きの場合)
				if (gripperWidth > invalidArea[1]) {
					paperArea.y += gripperWidth;
				} else {
					paperArea.y += invalidArea[1];
				}
				if (gripperWidth * 2 > invalidArea[0] + invalidArea[1]) {
					paperArea.height -= gripperWidth * 2;
				} else {
					paperArea.height -= invalidArea[0] + invalidArea[1];
				}
			} else {
				// 天、地を基準にし、where.atGripperWidth > where.atInvalidArea[1]の場合(左開きの場合)
				if (gripperWidth > invalidArea[1]) {
					paperArea.y += gripperWidth;
					paperArea.height -= gripperWidth + invalidArea[0];
				} else {
					paperArea.y += invalidArea[1];
					paperArea.height -= invalidArea[1] + invalidArea[0];
				}
			}
			break;
		case 2: // 左
			// 用紙による
			paperArea.x += gripperWidth;
			paperArea.width -= gripperWidth;
			break;
		case 3: // 右
			// 用紙による
			paperArea.width -= gripperWidth;
			break;
		}

		return paperArea;
	}

	/**
	 * グリ直しなしの領域を取得(絶対座標系)[mm]
	 * 裏用
	 * @return グリ直しなしの領域[mm]
	 */
	public Rectangle2D.Double getPaperAreaExceptGripperBack() {
		return getPaperAreaExceptGripperBack(getPaper());

	}

	/**
	 * グリ直しなしの領域を取得(絶対座標系)[mm]
	 * 裏用
	 * @param paper 用紙
	 * @return グリ直しなしの領域[mm]
	 */
	public Rectangle2D.Double getPaperAreaExceptGripperBack(Paper paper) {
		// Differs from the front form only in how the gripper side is treated for Perfecting and
		// WorkAndBack.
		String workStyle = getWorkStyle();
		double gripperWidth = paper.getAttGripperWidth();
		double[] invalidArea = paper.getInvalidArea(); // 無効領域[mm]
		Point2D.Double paperSize = paper.getAttSize(); // 用紙サイズ[mm]
		double[] ctm = paper.getAttCTM(); // 用紙配置座標のCTM

		Rectangle2D.Double paperArea = new Rectangle2D.Double();
		paperArea.x = ctm[4] + invalidArea[2];
		paperArea.width = paperSize.x - (invalidArea[2] + invalidArea[3]);
		paperArea.y = ctm[5];
		paperArea.height = paperSize.y;

		switch (paper.getAttGripperType()) {
		case 0:
			// 上
			if (workStyle.equals("Perfecting")) {
				paperArea.y += gripperWidth;
				paperArea.height -= gripperWidth;
			} else {
				paperArea.height -= gripperWidth;
			}
			break;
		case 1: // 下
			if (workStyle.equals("Perfecting")) {
				// 天、地を基準にし、where.atGripperWidth > where.atInvalidArea[1]の場合(左開きの場合)
				if (gripperWidth > invalidArea[1]) {
					paperArea.y += gripperWidth;
				} else {
					paperArea.y += invalidArea[1];
				}
				if (gripperWidth * 2 > invalidArea[0] + invalidArea[1]) {
					paperArea.height -= gripperWidth * 2;
				} else {
					paperArea.height -= invalidArea[0] + invalidArea[1];
				}
			} else {
				// 天、地を基準にし、where.atGripperWidth > where.atInvalidArea[1]の場合(左開きの場合)
				if (gripperWidth > invalidArea[1]) {
					paperArea.y += gripperWidth;
					paperArea.height -= gripperWidth + invalidArea[0];
				} else {
					paperArea.y += invalidArea[1];
					paperArea.height -= invalidArea[1] + invalidArea[0];
				}
			}

			break;
		case 2: // 左
			// 用紙による
			if (workStyle.equals("WorkAndBack")) {
				paperArea.width -= gripperWidth;
			} else {
				paperArea.x += gripperWidth;
				paperArea.width -= gripperWidth;
			}
			break;
		case 3: // 右
			// 用紙による
			if (workStyle.equals("WorkAndBack")) {
				paperArea.x += gripperWidth;
				paperArea.width -= gripperWidth;
			} else {
				paperArea.width -= gripperWidth;
			}
			break;
		}
		return paperArea;
	}

	/**
	 * 用紙設定オブジェクト系のデータを座標にグリッパー幅を考慮する
	 * @param data（座標）
	 */
	public void addPaperGripperWidth(Point2D.Double data) {
		// The point is changed in place; nothing happens for a null point or when no paper is
		// loaded.
		if (data == null) {
			return;
		}

		Paper paper = getPaper();
		if (paper == null) {
			return;
		}

		double[] invalidArea = paper.getInvalidArea();
		double gripperWidth = paper.getAttGripperWidth();

		// Only gripper types 1 and 2 shift the point; e.g. type 1 with invalid index 2 = 4, index
		// 1 = 12 and gripper 10 adds 4 to x and 12 to y.
		switch (paper.getAttGripperType()) {
		case 1: // 下
			data.x += invalidArea[2];
			if (gripperWidth > invalidArea[1]) {
				data.y += gripperWidth;
			} else {
				data.y += invalidArea[1];
			}
			break;
		case 2: // 左
			data.x += gripperWidth;
			break;
		}
	}

	/***********************************************
	 * 座標変換処理
	 ***********************************************/

	/**
	 * 表示座標系から論理座標系への変換
	 * @param dPoint
	 * @param lPoint
	 */
	public void DPtoLP(Point2D dPoint, Point2D.Double lPoint) {
		// Quietly leaves lPoint unchanged when the current work area has no scroll pane or layered
		// pane.
		LayoutScrollPane scrollPane = getWorkAreaPanel().getCurrentWorkArea().getLayoutScrollPane();
		if (scrollPane == null) {
			return;
		}

		LayoutLayeredPane layeredPane = scrollPane.getLayeredPane();
		if (layeredPane == null) {
			return;
		}

		// A clone is passed, so the caller's own dPoint object is not the one handed to the
		// layered pane.
		layeredPane.DPtoLP((Point2D) dPoint.clone(), lPoint);
	}

	/***********************************************
	 * LayoutEventPanelから情報を取得
	 ***********************************************/
	/**
	 * イベントパネルを取得する
	 * @param front 表：true 裏
	 * @return イベントパネル
	 */
	public FreeLayoutEventPanel getEventPanel(boolean front) {
		// Returns null until setWorkAreaPanel has been called.
		if (getWorkAreaPanel() == null) {
			return null;
		}
		return getEventPanel(front ? getWorkAreaPanel().getFrontWorkArea() : getWorkAreaPanel().getBackWorkArea());
	}

	/**
	 * イベントパネルを取得する(全て)
	 * @return イベントパネルリスト
	 */
	public FreeLayoutEventPanel[] getAllEventPanel() {
		// Always two slots, front at index 0 and back at index 1; either may be null.
		FreeLayoutEventPanel[] panels = new FreeLayoutEventPanel[2];
		panels[0] = getEventPanel(true);
		panels[1] = getEventPanel(false);
		return panels;
	}

	/**
	 * イベントパネルを取得する
	 * @return イベントパネル
	 */
	public FreeLayoutEventPanel getEventPanel() {
		// Uses whichever work area is current, front or back.
		if (getWorkAreaPanel() == null) {
			return null;
		}
		return getEventPanel(getWorkAreaPanel().getCurrentWorkArea());
	}

	/**
	 * イベントパネルを取得する
	 * @param area
	 * @return イベントパネル
	 */
	private FreeLayoutEventPanel getEventPanel(WorkArea area) {
		// Each step of the component chain may be missing; null is returned for a missing step and
		// for an event panel that is not a FreeLayoutEventPanel.
		if (area == null) {
			return null;
		}

		LayoutScrollPane scrollPane = area.getLayoutScrollPane();
		if (scrollPane == null) {
			return null;
		}

		LayoutLayeredPane layeredPane = scrollPane.getLayeredPane();
		if (layeredPane == null) {
			return null;
		}

		LayoutEventPanel eventPanel = layeredPane.getLayoutEventPanel();
		if (eventPanel == null) {
			return null;
		} else if (eventPanel instanceof FreeLayoutEventPanel) {
			return (FreeLayoutEventPanel) eventPanel;
		}
		return null;
	}

	/***********************************************
	 * ApplyCommand
	 ***********************************************/
	/**
	 * Applyボタンコマンド設定
	 * @param applyCommand
	 */
	public void setApplyCommand(ApplyCommand applyCommand) {
		// Without an apply command execApplyAction does nothing.
		mApplyCommand = applyCommand;
	}

	/**
	 * 変更実行
	 */
	public void execApplyAction() {
		if (mApplyCommand != null) {
			// The fold selection is recorded before applyParam(true) and restored after it, so the
			// user's selection survives the apply.
			KeepFoldSelect select = new KeepFoldSelect();
			select.init(this);

			mApplyCommand.applyParam(true);

			select.reselect();

			// Focus goes back to the current event panel, which carries this key listener while
			// editing.
			FreeLayoutEventPanel eventPanel = getEventPanel();
			eventPanel.requestFocusInWindow();
		}
	}

	/***********************************************
	 * UndoManager
	 ***********************************************/
	/**
	 * Undo保存
	 * @param undoType Undo種類(キー情報)
	 * @param layoutMode レイアウトモード(切替時以外無視)
	 */
	public void saveUndo(ImpositonEditCommandKey.UndoType undoType, boolean layoutMode) {
		// The layoutMode argument is used only for the LayoutMode undo type.
		switch (undoType) {
		case Memory:
			getUndoManager().createMemoryUndo();
			break;
		case File:
			getUndoManager().createFileUndo();
			break;
		case LayoutMode:
			getUndoManager().createLayoutModeUndo(layoutMode);
			break;
		}
	}

	/**
	 * 処理対象となる折パターンの情報を取得する
	 * @return 処理対象となる折パターンの情報
	 */
	public SignatureData getSignatureData() {
		// Linear search of the service's fold pair data by mTargetSignatureID; null when the
		// service is unset or no ID matches.
		if (mEQImpositionService == null) {
			return null;
		}
		SignatureData foldPairDataAry[] = mEQImpositionService.getFoldPairDataAry();
		for (int i = 0; foldPairDataAry != null && i < foldPairDataAry.length; i++) {
			SignatureData signatureData = foldPairDataAry[i];
			if (signatureData.getSignatureID() == mTargetSignatureID) {
				return signatureData;
			}
		}
		return null;
	}

	/**
	 * 処理対象となる折パターンの印刷設定を取得する
	 * @return 処理対象となる折パターンの印刷設定
	 */
	public PrintSettingData getPrintSettingData() {
		// Null when no signature matches the target ID.
		SignatureData data = getSignatureData();
		if (data == null) {
			return null;
		}
		return data.getPrintSettingData();
	}

	/**
	 * レイアウト基準点が「裁ち基準」による裁ち面からの計算しないかを返す
	 * @return true レイアウト基準点が「裁ち基準」の場合.ターゲットオブジェクトからの仕上がり座標への再計算させない
	 * <br> false レイアウト基準点が「仕上がり基準」の場合.ターゲットオブジェクトからの仕上がり座標への再計算させる
	 */
	public boolean isLayoutBasePointTypeTrim() {
		// Without print settings the finish-size adjustment stays enabled, because false is
		// returned.
		PrintSettingData printSettingData = getPrintSettingData();
		if( printSettingData == null )
			return false;

		// Compares the stored base point type with the TRIM constant's name.
		return printSettingData.getLayoutBasePointType().equals(PressConst.LayoutBasePointType.TRIM.getName());
	}

	/**
	 * 間隔設定オブジェクトに入力された値をセットする
	 * @param setGapParam
	 */
	public void setSetGapParam(SetGapMainPanel.SetGapParam setGapParam) {
		// Both faces receive the same gap parameters so front and back stay consistent.
		FreeLayoutEventPanel eventPanel = getEventPanel(true);
		if (eventPanel != null) {
			eventPanel.setSetGapParam(setGapParam);
		}
		eventPanel = getEventPanel(false);
		if (eventPanel != null) {
			eventPanel.setSetGapParam(setGapParam);
		}
	}

	/**
	 * 折の登録一覧を取得する
	 * @return 折の登録一覧
	 */
	public List<RefFold> getAllRefFoldList() {
		return getAllRefFoldList(getPaper());
	}

	/**
	 * 折の登録一覧を取得する
	 * @param paper
	 * @return 折の登録一覧
	 */
	public List<RefFold> getAllRefFoldList(Paper paper) {
		// A null paper gives an empty list, not null.
		List<RefFold> result = new ArrayList<RefFold>();

		if (paper == null) {
			return result;
		}

		List<FWObject> childList = new ArrayList<FWObject>();
		paper.getFWChildList(childList);

		// Only RefFold children are kept; the list follows getFWChildList order.
		for (FWObject child : childList) {
			if (child instanceof RefFold) {
				result.add((RefFold) child);
			}
		}
		return result;
	}

	/**
	 * 選択中の折登録の一覧を取得する
	 * @return 選択中の折登録の一覧
	 */
	public List<RefFold> getSelectRefFoldList() {
		return getSelectRefFoldList(true);
	}

	/**
	 * 選択中の折登録の一覧を取得する
	 * @param connect 逆面も含む
	 * @return 選択中の折登録の一覧
	 */
	public List<RefFold> getSelectRefFoldList(boolean connect) {
		// An empty list is returned when no paper is loaded.
		List<RefFold> result = new ArrayList<RefFold>();

		if (getPaper() != null) {
			List<FWObject> childList = new ArrayList<FWObject>();
			getPaper().getFWChildList(childList);

			for (FWObject child : childList) {
				if (child instanceof RefFold) {
					RefFold refFold = (RefFold) child;

					if (refFold.isSelected()) {
						result.add((RefFold) child);
					}

					// With connect true a fold is also collected when its connected fold on the
					// other face is selected, so a selection on either face is reported.
					if (connect) {
						refFold = (RefFold) refFold.getConnectObject();
						if (refFold != null && refFold.isSelected()) {
							result.add((RefFold) child);
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * 対象オブジェクトリスト内にある一番前面にある折登録を取得する
	 * @return 折登録
	 */
	public RefFold getParentRefFold(List<IFWObject> list) {
		// Returns the first RefFold in list order whose super-select flag is set; null if the list
		// is null or none is set.
		if (list == null) {
			return null;
		}
		for(IFWObject obj : list) {
			if (obj instanceof RefFold && obj.isSuperSelect()) {
				return (RefFold) obj;
			}
		}
		return null;
	}

	/**
	 * 表示中の折領域の総領域を取得する
	 * @param refFolds
	 * @param isFront 表裏
	 * @return 表示中の折領域の総領域[mm]
	 */
	public Rectangle2D.Double getFoldListArea(List<RefFold> refFolds, boolean isFront) {
		// The union of the finished areas; null for an empty list.
		Rectangle2D.Double totalArea = null;
		for(RefFold refFold : refFolds) {
			Rectangle2D.Double area = getFoldArea(refFold, isFront);
			if (totalArea == null) {
				totalArea = area;
			} else {
				totalArea = (Rectangle2D.Double) totalArea.createUnion(area);
			}
		}
		return totalArea;
	}

	/**
	 * 自動レイアウトの場合の自動移動
	 */
	public void moveAutoLayout() {
		// Stays null unless the paper's base point type is one of the handled cases.
		Point2D.Double baseArea = null;

		FreeLayoutEventPanel eventPanel = getEventPanel();
		if (eventPanel == null) {
			return;
		}
		// Only acts in auto layout mode, with a loaded paper holding at least one fold.
		if (eventPanel.isAutoLayoutMode() == false) {
			return;
		}

		Paper paper = getPaper();
		if (paper == null) {
			return;
		}

		List<RefFold> refFolds = getAllRefFoldList(paper);
		if (refFolds.isEmpty()) {
			return;
		}

		// 紙面レイアウト
		// 用紙レイアウト基準位置[mm]
		// =用紙設定画面の「設定 - 折面付け」に設定された紙面基準位置
		// + NodePaperの無効領域
		Point2D.Double paperLayoutBase = new Point2D.Double(paper.getFoldLayoutOffset().x, paper.getFoldLayoutOffset().y);
		double[] invalidArea = paper.getInvalidArea();
		paperLayoutBase.x += invalidArea[2];
		paperLayoutBase.y += invalidArea[1];

		// 選択折領域を取得する【裁ち面】(絶対座標系)[mm]※マージン除いた後のサイズ
		Rectangle2D.Double totalFoldArea = getFoldListArea(refFolds, true);
		// グリ直しなしの領域を取得(絶対座標系)[mm]※グリッパー領域除いた後のサイズ
		Rectangle2D.Double paperGripperArea = getPaperAreaExceptGripper();

		// Types 0, 2, 5 and 7 (centre, top centre, bottom left and top left in
		// moveAutoLayoutSimulation's labels) give the distance from where the folds sit to where
		// they should sit; e.g. type 0 with fold centre x 300, paper centre x 250 and base x 8
		// gives baseArea.x = 42.
		switch (paper.getFoldLayoutBasePtType()) {
		case 0:
			baseArea = new Point2D.Double(totalFoldArea.getCenterX() - paperGripperArea.getCenterX() - paperLayoutBase.x, totalFoldArea.getCenterY() - paperGripperArea.getCenterY() - paperLayoutBase.y);
			break;
		case 2:
			baseArea = new Point2D.Double(totalFoldArea.getCenterX() - paperGripperArea.getCenterX() - paperLayoutBase.x, totalFoldArea.y - paperGripperArea.y - paperLayoutBase.y);
			break;
		case 5:
			baseArea = new Point2D.Double(totalFoldArea.x - paperGripperArea.x - paperLayoutBase.x, totalFoldArea.getMaxY() - paperGripperArea.getMaxY() - paperLayoutBase.y);
			break;
		case 7:
			baseArea = new Point2D.Double(totalFoldArea.x - paperGripperArea.x - paperLayoutBase.x, totalFoldArea.y - paperGripperArea.y - paperLayoutBase.y);
			break;
		default:
			break;
		}

		// Any other base point type leaves baseArea null and nothing is moved.
		if (baseArea == null) {
			return;
		}

		EQImpositionService service = getMEQImpositionService();

		List<PreFoldPosition> foldPositions = new ArrayList<PreFoldPosition>();
		for(RefFold refFold : refFolds) {
			Rectangle2D.Double refFoldArea = new Rectangle2D.Double();
			refFold.getAbsAreaIncludeBleed(refFoldArea);

			PreFoldPosition pos = new PreFoldPosition();
			// The fold is identified to the service by its sheet-setting number and repeat index.
			pos.setFoldIndex((int)refFold.getMSheetSettingNo());
			pos.setRepeatIndex((int)refFold.getMRepeatIndex());

			// オフセット値
			Point2D.Double offsetPos = new Point2D.Double(refFoldArea.x - baseArea.x - paperGripperArea.x, refFoldArea.y - baseArea.y - paperGripperArea.y);
			// On the isPre4m product the gripper width is always added back; otherwise it is added
			// only outside layout mode.
			if (ProductGetter.isPre4m()) {
				// プレ4用の場合はグリッパーの幅を考慮する
				addPaperGripperWidth(offsetPos);
			}
			else {
				// レイアウトモードの場合はOffsetにグリッパーの幅を考慮しない
				if (!isLayoutMode()) {
					addPaperGripperWidth(offsetPos);
				}
			}
			pos.setOffset(offsetPos);

			// 折の角度の設定
			pos.setRotate((int)refFold.getMRotate());

			// 折の裏フラグを反転フラグとして設定
			pos.setIsFlip(refFold.getFold().isBack());

			// The service call and the apply run inside the loop, each time with the list of
			// positions built so far.
			foldPositions.add(pos);

			// Servicecallを行う
			service.moveFold(getMTargetSignatureID(), foldPositions);

			// Apply変更実行
			execApplyAction();
		}
	}

	/**
	 * AutoLayout 移動のシュミレーション
	 * @param front 表用紙である:true 裏用紙である:false
	 * @param areas 移動先となる折の絶対領域座標系[mm]
	 * @param results 選択されていない折の移動後の領域[mm]を格納するリスト
	 */
	public void moveAutoLayoutSimulation(boolean front, List<Rectangle2D.Double> areas, List<Rectangle2D.Double> results) {
		// Nothing is moved here: the rectangles in areas are shifted in place and the other folds'
		// shifted areas are appended to results.
		Rectangle2D.Double otherArea = null;
		Rectangle2D.Double selectArea = null;

		for(Rectangle2D.Double area : areas) {
			if (selectArea == null) {
				selectArea = (Rectangle2D.Double) area.clone();
			} else {
				selectArea = (Rectangle2D.Double) selectArea.createUnion(area);
			}
		}
		Paper paper = getPaper();
		List<RefFold> allFolds = getAllRefFoldList(paper);
		List<RefFold> foldList = new ArrayList<RefFold>();
		// Folds selected on either face are left out, since their new positions are given by
		// areas.
		for(RefFold fold : allFolds) {
			if (fold.isSelected()) {
				continue;
			}
			RefFold objConnect = (RefFold) fold.getConnectObject();
			if (objConnect != null && objConnect.isSelected()) {
				continue;
			}
			foldList.add(fold);
		}
		otherArea = getFoldListArea(foldList, front);

		// The anchor is computed from the union of the proposed areas and the unselected folds;
		// with no unselected folds only the proposed areas count.
		Rectangle2D.Double allArea = otherArea != null ? (Rectangle2D.Double) otherArea.createUnion(selectArea) : selectArea;

		// 紙面レイアウト
		// 用紙レイアウト基準位置[mm]
		// =用紙設定画面の「設定 - 折面付け」に設定された紙面基準位置
		FWObject.Point2DDouble paperLayoutBase = paper.getFoldLayoutOffset();
		// Uses the front or back gripper-free area depending on the side being simulated.
		Rectangle2D.Double paperGripperArea = getPageAreaExceptGripper(front, paper); // グリ直しなしの領域を取得(絶対座標系)[mm]

		Point2D.Double baseArea = new Point2D.Double();

		switch (paper.getFoldLayoutBasePtType()) {
		case 0: // 用紙の中心
			// With reverse stripping and a work-and-back print style, the left edge of the union
			// is anchored when its centre lies right of the paper centre, otherwise its right
			// edge; any other case anchors the union's centre.
			if (getPrintSettingData().isReverseStripping() == true) {
				// 逆丁付け
				if (ImpConst.PrintStyle.isWorkAndBack(getPrintSettingData().getPrintStile()) == true) {
					// 「裏移動オブジェクトの座標 ＞ 用紙中心」を確認
					if( allArea.getCenterX() > paperGripperArea.getCenterX() )
					{
						// true : left
						baseArea.x = allArea.getX() - (paperGripperArea.getCenterX() + paperLayoutBase.x );
						baseArea.y = allArea.getCenterY() - (paperGripperArea.getCenterY() + paperLayoutBase.y );
					}
					else
					{
						// 裏移動オブジェクトの座標 ＜＝ 用紙中心 の場合
						// false : right
						baseArea.x = allArea.getMaxX() - (paperGripperArea.getCenterX() + paperLayoutBase.x );
						baseArea.y = allArea.getCenterY() - (paperGripperArea.getCenterY() + paperLayoutBase.y );
					}
				}
				else
				{
					// 両面の場合は表の処理と同じ
					baseArea.x = allArea.getCenterX() - (paperGripperArea.getCenterX() + paperLayoutBase.x );
					baseArea.y = allArea.getCenterY() - (paperGripperArea.getCenterY() + paperLayoutBase.y );
				}
			}
			else
			{
				baseArea.x = allArea.getCenterX() - (paperGripperArea.getCenterX() + paperLayoutBase.x );
				baseArea.y = allArea.getCenterY() - (paperGripperArea.getCenterY() + paperLayoutBase.y );
			}
			break;
		case 2: // 用紙の中上
			if (getPrintSettingData().isReverseStripping() == true) {
				// 逆丁付け
				if (ImpConst.PrintStyle.isWorkAndBack(getPrintSettingData().getPrintStile()) == true) {
					// 「裏移動オブジェクトの座標 ＞ 用紙中心」を確認
					if( allArea.getCenterX() > paperGripperArea.getCenterX() )
					{
						// true : left
						baseArea.x = allArea.getX() - (paperGripperArea.getCenterX() + paperLayoutBase.x );
						baseArea.y = allArea.y - (paperGripperArea.y + paperLayoutBase.y );
					}
					else
					{
						// 裏移動オブジェクトの座標 ＜＝ 用紙中心 の場合
						// false : right
						baseArea.x = allArea.getMaxX() - (paperGripperArea.getCenterX() + paperLayoutBase.x );
						baseArea.y = allArea.y - (paperGripperArea.y + paperLayoutBase.y );
					}
				}
				else
				{
					// 両面の場合は表の処理と同じ
					baseArea.x = allArea.getCenterX() - (paperGripperArea.getCenterX() + paperLayoutBase.x );
					baseArea.y = allArea.y - (paperGripperArea.y + paperLayoutBase.y );
				}
			}
			else
			{
				// 表
				baseArea.x = allArea.getCenterX() - (paperGripperArea.getCenterX() + paperLayoutBase.x );
				baseArea.y = allArea.y - (paperGripperArea.y + paperLayoutBase.y );
			}
			break;
		case 5: // 用紙の左下
			// The left-based types anchor the union's left edge and its bottom or top edge,
			// whatever the stripping or print style.
			baseArea.x = allArea.x - (paperGripperArea.x + paperLayoutBase.x );
			baseArea.y = allArea.getMaxY() - (paperGripperArea.getMaxY() + paperLayoutBase.y );
			break;
		case 7: // 用紙の左上
			baseArea.x = allArea.x - (paperGripperArea.x + paperLayoutBase.x );
			baseArea.y = allArea.y - (paperGripperArea.y + paperLayoutBase.y );
			break;
		// For an unhandled type baseArea stays (0, 0), so the areas are returned unshifted.
		default:
			break;
		}

		// The same shift is applied to proposed and unselected areas so they keep their relative
		// placement.
		for(Rectangle2D.Double area : areas) {
			area.x -= baseArea.x;
			area.y -= baseArea.y;
		}

		for (RefFold fold : foldList) {
			Rectangle2D.Double area = getFoldArea(fold, front);

			if (area != null) {
				area.x -= baseArea.x;
				area.y -= baseArea.y;
				results.add(area);
			}
		}
	}

	/***********************************************
	 * ToolBarButton
	 ***********************************************/

	/**
	 * ベースボタンを取得する
	 * @param name コマンド名
	 * @return ベースボタン
	 */
	public AbstractButton getToolBarButton(String name) {
		// Maps a command name to its toolbar button; unknown names, a null name or a missing
		// toolbar give null.
		if (name == null) {
			return null;
		}
		FoldEditToolBar editToolBar = getFoldEditToolBarManager().getEditToolBar();
		if (editToolBar == null) {
			return null;
		}

		if (name.equals("Layout Mode")) {
			return editToolBar.getTglBtnLayoutMode();
		} else if (name.equals("Dispose Fold")) {
			return editToolBar.getBtnDisposeFold();
		} else if (name.equals("Move Fold")) {
			return editToolBar.getBtnMoveFold();
		} else if (name.equals("Copy Fold")) {
			return editToolBar.getBtnCopyFold();
		} else if (name.equals("Delete Fold")) {
			return editToolBar.getBtnDeleteFold();
		} else if (name.equals("Flip Fold")) {
			return editToolBar.getBtnFlipFold();
		} else if (name.equals("Rotate Fold")) {
			return editToolBar.getBtnRotateFold();
		} else if (name.equals("Rotate180 Fold")) {
			return editToolBar.getBtnRotate180Fold();
		} else if (name.equals("Rotate270 Fold")) {
			return editToolBar.getBtnRotate270Fold();
		} else if (name.equals("Set FoldNo")) {
			return editToolBar.getBtnSetFoldNo();
		} else if (name.equals("Set Gap")) {
			return editToolBar.getBtnSetGap();
		} else if (name.equals("Page Setting")) {
			return editToolBar.getBtnPageSetting();
		} else if (name.equals("Undo")) {
			return editToolBar.getBtnUndo();
		} else if (name.equals("Redo")) {
			return editToolBar.getBtnRedo();
		} else {
			return null;
		}
	}

	/**
	 * ツールバーボタンの状態を設定する
	 * @param name コマンド名
	 * @param enable 状態
	 */
	public void setToolBarButtonEnable(String name, boolean enable) {
		// Unmapped names are ignored rather than reported.
		AbstractButton button = getToolBarButton(name);
		if (button != null) {
			button.setEnabled(enable);
		}
	}

	/**
	 * ツールバーボタンの選択状態を設定する
	 * @param name コマンド名
	 * @param selected 選択状態
	 */
	public void setToolBarButtonState(String name, boolean selected) {
		// Used by setLayoutMode to keep the Layout Mode toggle in step with the panels.
		AbstractButton button = getToolBarButton(name);
		if (button != null) {
			button.setSelected(selected);
		}
	}

	/**
	 * コマンドを取得する
	 * @param name コマンド名
	 * @return コマンド
	 */
	public ImpositionEditCommand getCommand(String name) {
		// Null for a null or unknown name; the first command in list order with that name is
		// returned.
		if (name == null) {
			return null;
		}
		for (int i = 0; mCommandList != null && i < mCommandList.size(); i++) {
			ImpositionEditCommand cmd = mCommandList.get(i);
			if (cmd != null && cmd.getName().equals(name)) {
				return cmd;
			}
		}
		return null;
	}

	@Override
	public void keyPressed(KeyEvent e) {
		ImpMainFrame mainFrame = getImpMainFrame();
		// Shortcuts are ignored while the main panel is maximized.
		if (mainFrame != null && mainFrame.isMaximizeMainPanel()) {
			return;
		}
		// An exact comparison, so Ctrl must be the only modifier held; Ctrl+Shift+D, for example,
		// does nothing.
		boolean hasCtrl = e.getModifiersEx() == InputEvent.CTRL_DOWN_MASK;

		switch (e.getKeyCode()) {
		//Ctrl + D：裁ち落とし面付け
		case KeyEvent.VK_D:
			if (hasCtrl) {
				execute("Dispose Fold");
			}
			break;
		//Ctrl + F：折を上下反転
		case KeyEvent.VK_F:
			if (hasCtrl) {
				execute("Flip Fold");
			}
			break;
		//Ctrl + G：折の間隔指定
		case KeyEvent.VK_G:
			if (hasCtrl) {
				execute("Set Gap");
			}
			break;
		//delete：折の削除
		case KeyEvent.VK_DELETE:
			// Delete needs no modifier and runs as a one-shot command, leaving the active command
			// unchanged.
			interruptExecute("Delete Fold");
			break;
		//Ctrl + M：折の平行移動
		case KeyEvent.VK_M:
			if (hasCtrl) {
				execute("Move Fold");
			}
			break;
		//Ctrl + N：折番号振り替え
		case KeyEvent.VK_N:
			if (hasCtrl) {
				execute("Set FoldNo");
			}
			break;
		//Ctrl + P：ページ設定
		case KeyEvent.VK_P:
			if (hasCtrl) {
				execute("Page Setting");
			}
			break;
		//Ctrl + Q：折を270度回転
		case KeyEvent.VK_Q:
			if (hasCtrl) {
				// Rotations, layout mode, undo and redo use interruptExecute, so they fire without
				// replacing or toggling the active command.
				interruptExecute("Rotate270 Fold");
			}
			break;
		//Ctrl + R：折を90度回転
		case KeyEvent.VK_R:
			if (hasCtrl) {
				interruptExecute("Rotate Fold");
			}
			break;
		//Ctrl + S：折を複写
		case KeyEvent.VK_S:
			if (hasCtrl) {
				execute("Copy Fold");
			}
			break;
		//Ctrl + T：折を180度回転
		case KeyEvent.VK_T:
			if (hasCtrl) {
				interruptExecute("Rotate180 Fold");
			}
			break;
		//Ctrl + W：レイアウトモード
		case KeyEvent.VK_W:
			if (hasCtrl) {
				interruptExecute("Layout Mode");
			}
			break;
		//Ctrl + Y：やり直し
		case KeyEvent.VK_Y:
			if (hasCtrl) {
				interruptExecute("Redo");
			}
			break;
		//Ctrl + Z：元に戻す
		case KeyEvent.VK_Z:
			if (hasCtrl) {
				interruptExecute("Undo");
			}
			break;
		}
	}

	@Override
	public void keyReleased(KeyEvent e) {
	}

	@Override
	public void keyTyped(KeyEvent e) {
	}

	@Override
	public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
		// コンテキストメニュー表示
		for (int i = 0; mCommandList != null && i < mCommandList.size(); i++) {
			ImpositionEditCommand cmd = mCommandList.get(i);
			if (cmd != null) {
				cmd.popupMenuEnabled(this);
			}
		}
	}

	@Override
	public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
	}

	@Override
	public void popupMenuCanceled(PopupMenuEvent e) {
	}

	public Action getCommandAction(String cmdName) {
		// Actions are held by the toolbar manager, so setFoldEditToolBarManager must be called
		// before this is used.
		return getFoldEditToolBarManager().getCommandAction(cmdName);
	}

	/**
	 * FoldEditToolBarManager
	 * @return editToolBarManager
	 */
	public FoldEditToolBarManager getFoldEditToolBarManager() {
		return mFoldEditToolBarManager;
	}

	/**
	 * FreeLayoutPanel or GangingLayoutPanel
	 * @return foldPanel
	 */
	public SimpleSettingPanel getFoldPanel() {
		return mFoldPanel;
	}

	/**
	 * 選択中表示において表裏の折線を結ぶ線の表示
	 * @param mode
	 */
	public void setSearchDrawLineMode( ObjectDrawLinesInfoList.SearchMode mode) {
		// Only the current face's event panel is updated.
		FreeLayoutEventPanel eventPanel = getEventPanel();
		if( eventPanel != null ) {
			eventPanel.setSearchDrawLineMode(mode);
		}
	}

	/**
	 * 計算の基準点の設定
	 * "製品設定"－"設定"－"折面付け"の「Layout base point」の基準点と合わせる
	 * @param ptType
	 */
	public void setBasePtType( ObjectDrawLinesInfoList.BasePtType ptType ) {
		// Only the current face's event panel receives the base point type.
		FreeLayoutEventPanel eventPanel = getEventPanel();
		if( eventPanel != null ) {
			eventPanel.setBasePtType(ptType);
		}
	}


	/**
	 * Undo管理を取得する
	 * 折面付けのUndo管理を取得する
	 * @return Undo管理
	 */
	public ImpositionEditUndoManager getUndoManager() {
		// Created on first use with this manager as its owner, so undo calls work before and after
		// editing starts.
		if (mUndoManager == null) {
			mUndoManager = new ImpositionEditUndoManager(this);
		}
		return mUndoManager;
	}

	/**
	 * Undo数を取得する
	 * @return Undo数
	 */
	public int getUndoCount() {
		return getUndoManager().getUndoCount();
	}

	/**
	 * Redo数を取得する
	 * @return Redo数
	 */
	public int getRedoCount() {
		return getUndoManager().getRedoCount();
	}

	/**
	 * Undoを実行する
	 */
	public void executeUndo() {
		// After undo the commands are notified through sendNotifyNone.
		getUndoManager().executeUndo();
		// 元に戻す/やり直し実行後は未選択状態に更新する
		sendNotifyNone();
	}

	/**
	 * Redoを実行する
	 */
	public void executeRedo() {
		// After redo the commands are notified in the same way.
		getUndoManager().executeRedo();
		// 元に戻す/やり直し実行後は未選択状態に更新する
		sendNotifyNone();
	}

	/**
	 * レイアウトモードUndoを保存する
	 * @param mode レイアウトモード
	 */
	public void createLayoutModeUndo(boolean mode) {
		getUndoManager().createLayoutModeUndo(mode);
	}

	/**
	 * レイアウトモードを設定する
	 * 自動・手動の検索条件として利用.
	 * @param autoLayoutMode
	 */
	public void setLayoutMode(boolean autoLayoutMode) {
		// Both faces get the same mode; a panel already in that mode is not set again.
		FreeLayoutEventPanel eventPanel = getEventPanel(true);
		if (eventPanel != null) {
			if (autoLayoutMode != eventPanel.isAutoLayoutMode()) {
				eventPanel.setIsAutoLayoutMode(autoLayoutMode);
			}
		}
		eventPanel = getEventPanel(false);
		if (eventPanel != null) {
			if (autoLayoutMode != eventPanel.isAutoLayoutMode()) {
				eventPanel.setIsAutoLayoutMode(autoLayoutMode);
			}
		}
		// The toggle button is updated even when neither event panel exists.
		setToolBarButtonState("Layout Mode", autoLayoutMode);
	}

	/**
	 * LayoutModeを取得する
	 * @return LayoutMode:true FreeLayout:false
	 */
	public boolean isLayoutMode() {
		// Reads the current face's panel; false when there is none.
		FreeLayoutEventPanel eventPanel = getEventPanel();
		if (eventPanel != null) {
			return eventPanel.isAutoLayoutMode();
		}
		return false;
	}

	/**
	 * 表裏間隔設定パネルの表示を更新する
	 */
	public void updateFoldGapPanelVisible() {
		SimpleSettingPanel foldPanel = getFoldPanel();
		if (foldPanel != null && foldPanel.isEnabled()) {
			// The gap title and gap panels are shown only in auto layout mode, for either fold
			// panel type.
			boolean autoLayoutMode = getEventPanel().isAutoLayoutMode();

			if (foldPanel instanceof GangingLayoutPanel) {
				((GangingLayoutPanel) foldPanel).getGapTitlePanel().setVisible(autoLayoutMode);
				((GangingLayoutPanel) foldPanel).getGapPanel().setVisible(autoLayoutMode);
			} else if (foldPanel instanceof FreeLayoutPanel) {
				((FreeLayoutPanel) foldPanel).getGapTitlePanel().setVisible(autoLayoutMode);
				((FreeLayoutPanel) foldPanel).getGapPanel().setVisible(autoLayoutMode);
			}
			// Revalidation and repaint are needed for the visibility change to show.
			foldPanel.validate();
			foldPanel.repaint();
		}
	}

	/**
	 * ギャング機能か否か
	 * @return ギャング機能:true　ギャング機能ではない:false
	 */
	public boolean isGanging() {
		return (getFoldPanel() instanceof GangingLayoutPanel);
	}

	/**
	 * 自由面付け機能か否か
	 * @return 自由面付け機能:true　自由面付け機能ではない:false
	 */
	public boolean isFreeLayout() {
		return (getFoldPanel() instanceof FreeLayoutPanel);
	}

	/**
	 * @return the mWorkAreaPanel
	 */
	public WorkAreaPanel getWorkAreaPanel() {
		return mWorkAreaPanel;
	}

	/**
	 * NaviManageを設定する
	 * @param naviManager
	 */
	public void setNaviManager( NaviManager naviManager ) {
		mNaviManager = naviManager;
	}

	public NaviManager getNaviManager() {
		return mNaviManager;
	}

	/**
	 * 処理対象となる折のページ設定の情報を取得する
	 * @return 処理対象となる折のページ設定の情報
	 */
	public PageSettingData getPageSettingData(IFWObject target ) {
		// Only RefFold targets have page settings; the sheet setting is looked up by the fold's
		// sheet-setting number within the target signature.
		if( target instanceof RefFold == false )
			return null;

		RefFold refFold = (RefFold) target;
		SignatureData signatureData = getSignatureData();
		if( signatureData == null )
			return null;

		SheetSettingData sheetSettingData = signatureData.getSheetSettingData((int) refFold.getMSheetSettingNo());
		if( sheetSettingData != null )
			return sheetSettingData.getPageSettingData();
		else
			return null;
	}

	/**
	 * 処理対象となる折のページ設定の情報を取得する
	 * @return 処理対象となる折のページ設定の情報
	 */
	public PageSettingCmdData getPageSettingCmdData(IFWObject target ) {
		if( target instanceof RefFold == false )
			return null;

		RefFold refFold = (RefFold) target;
		SignatureData signatureData = getSignatureData();
		if( signatureData == null )
			return null;

		SheetSettingData sheetSettingData = signatureData.getSheetSettingData((int) refFold.getMSheetSettingNo());
		if( sheetSettingData == null )
			return null;

		// The raw cast yields the strip cell parameters of that sheet; null ends the lookup.
		List<DS_StripCellParams> params = (List<DS_StripCellParams>) (List) sheetSettingData.getDS_StripCellParamsList();
		if( params == null )
			return null;

		// Starts from the sheet's page settings, with each same flag presumably true, and clears a
		// flag when any cell differs from the starting value beyond the tolerance.
		PageSettingCmdData pageSettingCmdData = new PageSettingCmdData(sheetSettingData.getPageSettingData());

		for( DS_StripCellParams p : params ){
			DS_CellParams c = null;
			for( int cnty = 0; cnty < p.getCellNumY(); cnty++ ){
				for( int cntx = 0; cntx < p.getCellNumX(); cntx++ ){
					c = p.getCellParams(cntx, cnty);
					// 値が異なる場合は同一フラグを倒す
					if( isSameDoubleVale(pageSettingCmdData.getPageSize()[0],c.getTimSize()[0]) == false )
						pageSettingCmdData.setSamePageSizeX(false);
					if( isSameDoubleVale(pageSettingCmdData.getPageSize()[1],c.getTimSize()[1]) == false )
						pageSettingCmdData.setSamePageSizeY(false);
					if( isSameDoubleVale(pageSettingCmdData.getBleed()[0],c.getBleedSpine()) == false )
						pageSettingCmdData.setSameBleed_0(false);
					if( isSameDoubleVale(pageSettingCmdData.getBleed()[1],c.getBleedFace()) == false )
						pageSettingCmdData.setSameBleed_1(false);
					if( isSameDoubleVale(pageSettingCmdData.getBleed()[2],c.getBleedHead()) == false )
						pageSettingCmdData.setSameBleed_2(false);
					if( isSameDoubleVale(pageSettingCmdData.getBleed()[3],c.getBleedFoot()) == false )
						pageSettingCmdData.setSameBleed_3(false);
					if( isSameDoubleVale(pageSettingCmdData.getTrimMargin()[0],c.getTrimSpine()) == false )
						pageSettingCmdData.setSameTrimMargin_0(false);
					if( isSameDoubleVale(pageSettingCmdData.getTrimMargin()[1],c.getTrimFace()) == false )
						pageSettingCmdData.setSameTrimMargin_1(false);
					if( isSameDoubleVale(pageSettingCmdData.getTrimMargin()[2],c.getTrimHead()) == false )
						pageSettingCmdData.setSameTrimMargin_2(false);
					if( isSameDoubleVale(pageSettingCmdData.getTrimMargin()[3],c.getTrimFoot()) == false )
						pageSettingCmdData.setSameTrimMargin_3(false);
					if( isSameDoubleVale(pageSettingCmdData.getMillingWidth(),c.getMillingDepth()) == false )
						pageSettingCmdData.setSameMillingWidth(false);
					// くるみ(巻)幅の同一チェック
					if( c.isBackOverFold() == true ){
						// 裏巻から表巻に変更可能で表巻へ変更され
						// 巻の値に変更が加えられていたら同一ではない
						if( c.isEditFrontOverfold() == true )
							pageSettingCmdData.setSameWrapWidth(false);
					}else{
						// 表巻から裏巻に変更可能で裏巻へ変更され
						// 巻の値に変更が加えられていたら同一ではない
						if( c.isEditBackOverfold() == true )
							pageSettingCmdData.setSameWrapWidth(false);
					}
				}
			}
		}
		// Callers can read which fields are common to all cells of the fold's strips.
		return pageSettingCmdData;
	}

	/**
	 * Bean情報の変更があるか否かを取得する
	 * @param target
	 * @return Bean情報の変更がある:true
	 */
	public boolean isEditStripCellParams(IFWObject target) {
		// True as soon as any strip of the fold's sheet reports an edited cell attribute.
		if( target instanceof RefFold == false )
			return false;

		RefFold refFold = (RefFold) target;
		SignatureData signatureData = getSignatureData();
		if( signatureData == null )
			return false;

		SheetSettingData sheetSettingData = signatureData.getSheetSettingData((int) refFold.getMSheetSettingNo());
		if( sheetSettingData == null )
			return false;

		List<DS_StripCellParams> params = (List<DS_StripCellParams>) (List) sheetSettingData.getDS_StripCellParamsList();
		for( DS_StripCellParams p : params ){
			if( this.isEditStripCellParams(p) == true ){
				return true;
			}
		}
		return false;
	}

	/**
	 * Bean情報の変更があるか否かを取得する
	 * @param params
	 * @return Bean情報の変更がある:true
	 */
	public boolean isEditStripCellParams(DS_StripCellParams params) {
		if( params == null )
			return false;

		// Every attribute type is checked except the page-number and rotation types, which are not
		// treated as changes.
		for( DS_CellParams.DS_ATT_TYPE type : DS_CellParams.DS_ATT_TYPE.values() ){
			if( type == DS_CellParams.DS_ATT_TYPE.ATT_PAGE_NUMBER
				|| type == DS_CellParams.DS_ATT_TYPE.ATT_FRONT_PAGENUMBER
				|| type == DS_CellParams.DS_ATT_TYPE.ATT_BACK_PAGENUMBER
				|| type == DS_CellParams.DS_ATT_TYPE.ATT_FRONT_ROTATE
				|| type == DS_CellParams.DS_ATT_TYPE.ATT_BACK_ROTATE )
				// ページ番号と回転は変更対象外
				continue;

			if( params.isEditCellParams(type) == true ){
				return true;
			}
		}
		return false;
	}

	/**
	 * 処理対象オブジェクトを取得する
	 * 表裏の判断を行い、表裏引数(RefFoldList)を返す
	 * @return  処理対象オブジェクト
	 */
	public List<RefFold> getRealTargetObject(IFWObject target) {
		// Returns null for a non-RefFold target or when the front face of a back fold is missing.
		if( target instanceof RefFold == false )
			return null;

		RefFold fold = (RefFold) target;
		// Foldを取得する
		if ( fold.isBack() == true ) {
			fold = (RefFold)fold.getConnectObject();
		}
		if ( fold == null ) {
			return null;
		}

		List<RefFold> allFolds = getAllRefFoldList();
		if( allFolds == null ){
			return null;
		}

		List<RefFold> targetRefFolds = new ArrayList<RefFold>();
		// Every fold, front or back, whose front-face ID matches is collected, so both faces of
		// the target are returned.
		for(RefFold aFold : allFolds) {
			RefFold realFold = aFold;
			if( realFold.isBack() == true ){
				realFold = (RefFold)realFold.getConnectObject();
			}
			if( realFold == null )
				continue;

			if( fold.getRefFoldID() == realFold.getRefFoldID() ){
				targetRefFolds.add(aFold);
			}
		}
		return targetRefFolds;
	}

	/**
	 * 2値が等しいか否かを判断する
	 * @param value1 double値
	 * @param value2 double値
	 * @return 2値が等しい場合:true
	 */
	public static boolean isSameDoubleVale(double value1,double value2){
		// Strictly less than the layout tolerance; a difference equal to the tolerance counts as
		// different.
		if( Math.abs(value1 - value2) < EQImpLayoutCommon.getTolerance() ){
			return true;
		}
		return false;
	}

	public ImpMainFrame getImpMainFrame() {
		// Found by walking the ancestors of the current event panel; null when that panel is not
		// inside an ImpMainFrame.
		return (ImpMainFrame) SwingUtilities.getAncestorOfClass(ImpMainFrame.class, getEventPanel());
	}
}
