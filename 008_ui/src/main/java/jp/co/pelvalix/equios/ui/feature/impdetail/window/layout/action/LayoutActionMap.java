/*
 * Keeps one shared set of Swing actions for the layout window and switches each action on or off
 * to match the current document and selection. The constructor stores the window in a static field
 * and files each action under a string key in this ActionMap. It also links the zoom and measure
 * actions to a shared toggle list. After that, updateMenu hands the actions to a menu manager and
 * resets their enabled state in a fixed order: press-surface actions, document defaults, then one
 * selection profile. Every action and the window reference are static, so every instance and every
 * static call work on the same objects.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.action;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ActionMap;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.FWObjectUtil;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ILayoutDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ISurface;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.IMenuManager;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.ILayoutObjectRecipient;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.IPropertyRecipient;
import jp.co.pelvalix.equios.ui.feature.gangingeditor.action.GangingCommitPressSurfaceAction;
import jp.co.pelvalix.equios.ui.feature.gangingeditor.action.GangingDeletePressSurfaceAction;
import jp.co.pelvalix.equios.ui.feature.gangingeditor.action.GangingNewPressSurfaceAction;
import jp.co.pelvalix.equios.ui.feature.gangingeditor.manager.GangingImpositionManager;
import jp.co.pelvalix.equios.ui.feature.gangingeditor.manager.GangingSurface;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.resource.ImpDetailResource;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.LayoutWindow;

/**
 * An ActionMap whose entries are class-wide singletons, so the static update methods can change
 * the state of actions that any map instance exposes.
 */
public class LayoutActionMap extends ActionMap {

	/**
	 * Set only by the constructor, so the most recently built map decides which window every
	 * static method reads; it stays null until a map is first constructed.
	 */
	private static LayoutWindow mLayoutWindow = null;

	/**
	 * These keys come from the resource bundle when the class loads, so callers must look actions
	 * up through the constants rather than literal text; if two resource values came back equal,
	 * the later put in the constructor would replace the earlier entry.
	 */
	public static final String ACTION_ROTATE_R90 = ImpDetailResource.getValue("word.Rotate.TurnRight");
	public static final String ACTION_ROTATE_L90 = ImpDetailResource.getValue("word.Rotate.TurnLeft");
	public static final String ACTION_ROTATE_180 = ImpDetailResource.getValue("word.Rotate.Inversion");
	/**
	 * Plain literal keys, unlike the resource-based ones above and below; their text never reaches
	 * the user through this class.
	 */
	public static final String ACTION_FRONT = "front";
	public static final String ACTION_BACK = "back";
	public static final String ACTION_BOTH_H = "both_h";
	public static final String ACTION_BOTH_V = "both_v";

	public static final String ACTION_UP = "up";
	public static final String ACTION_DOWN = "down";
	public static final String ACTION_LEFT = "left";
	public static final String ACTION_RIGHT = "right";
	public static final String ACTION_S_UP = "s_up";
	public static final String ACTION_S_DOWN = "s_down";
	public static final String ACTION_S_LEFT = "s_left";
	public static final String ACTION_S_RIGHT = "s_right";

	public static final String ACTION_ZOOM_IN = "zoom_in";
	public static final String ACTION_ZOOM_OUT = "zoom_out";
	public static final String ACTION_ZOOM_WHOLE = "zoom_whole";
	public static final String ACTION_ZOOM_WIDTH = "zoom_width";
	public static final String ACTION_ZOOM_REAL = "zoom_real";
	public static final String ACTION_ARRANGE_TOP = "arrange_top";
	public static final String ACTION_ARRANGE_BOTTOM = "arrange_bottom";
	public static final String ACTION_ARRANGE_LEFT = "arrange_left";
	public static final String ACTION_ARRANGE_RIGHT = "arrange_right";
	public static final String ACTION_ARRANGE_CENTER_H = "arrangecenter_h";
	public static final String ACTION_ARRANGE_CENTER_V = "arrangecenter_v";
	public static final String ACTION_CENTER_PLATE_V = "center_plate_v";
	public static final String ACTION_CENTER_PLATE_H = "center_plate_h";
	public static final String ACTION_CENTER_PAPER_V = "center_paper_v";
	public static final String ACTION_CENTER_PAPER_H = "center_paper_h";
	public static final String ACTION_CENTER_PLATE_V_GRIPPER = "center_plate_v_gripper";
	public static final String ACTION_CENTER_PLATE_H_GRIPPER = "center_plate_h_gripper";
	public static final String ACTION_CENTER_PAPER_V_GRIPPER = "center_paper_v_gripper";
	public static final String ACTION_CENTER_PAPER_H_GRIPPER = "center_paper_h_gripper";
	public static final String ACTION_SET_FOLDLAYOUTAREA = "set_foldlayoutarea";
	public static final String ACTION_SET_LAYOUTPROHIBTEDAREA = "set_layoutprohibitedarea";
	public static final String ACTION_INTERVAL_LEFT = "interval_left";
	public static final String ACTION_INTERVAL_RIGHT = "interval_right";
	public static final String ACTION_INTERVAL_TOP = "interval_top";
	public static final String ACTION_INTERVAL_BOTTOM = "interval_bottom";
	public static final String ACTION_STEP_LEFT = "step_left";
	public static final String ACTION_STEP_RIGHT = "step_right";
	public static final String ACTION_STEP_TOP = "step_top";
	public static final String ACTION_STEP_BOTTOM = "step_bottom";
	public static final String ACTION_SEARCH_MIDDLE = "search_middle";
	public static final String ACTION_COPY = ImpDetailResource.getValue("word.Copy");
	public static final String ACTION_CUT = ImpDetailResource.getValue("word.Menu.Cut");
	public static final String ACTION_PASTE = ImpDetailResource.getValue("word.Paste");
	public static final String ACTION_UNDO = "undo";
	public static final String ACTION_REDO = "redo";
	public static final String ACTION_DELETE = ImpDetailResource.getValue("word.Delete");
	public static final String ACTION_SELECTALL = "select_all";
	public static final String ACTION_NEW_SURFACE = "new_press_surface";
	public static final String ACTION_DELETE_SURFACE = "delete_press_surface";
	public static final String ACTION_COMMIT_SURFACE	= "commit_press_surface";
	public static final String ACTION_CHANGEGUI = "change_gui";
	public static final String ACTION_CREATE_BACK_SURFACE = "create_back_surface";
	public static final String ACTION_UPDATE_BACK_SURFACE = "update_back_surface";
	public static final String ACTION_OUTPUT_IMPOSITION_TEMPLATE = "OutputImpositionTemplate";
	public static final String ACTION_SET_PARENT_TO_PLATE = ImpDetailResource.getValue("word.Parts.Plate");
	public static final String ACTION_SET_PARENT_TO_PAPER = ImpDetailResource.getValue("word.Paper");
	public static final String ACTION_SET_PARENT_TO_FOLDLAYOUTAREA = ImpDetailResource.getValue("word.FoldLayoutArea");
	public static final String ACTION_SET_PARENT_TO_OBJECT = ImpDetailResource.getValue("word.Object");
	public static final String ACTION_SELECT_PARENT_OBJECT = ImpDetailResource.getValue("msg.inf.SetupRefObject");
	public static final String ACTION_DEFAUT_CURSOR = "default_cursor_action";
	public static final String ACTION_UPDATE = "update";
	public static final String ACTION_MOVE_OBJECT = ImpDetailResource.getValue("word.Move");
	public static final String ACTION_MEASURE_LINE = ImpDetailResource.getValue("word.Distance");
	public static final String ACTION_SELECT_COLOR = "select_color_action";

	// *** 回転 ***
	private static RotateRight90Action rotateR90Action = new RotateRight90Action(ACTION_ROTATE_R90);
	/**
	 * Every action field is static and created once at class load, so enabling or disabling one
	 * here affects every menu and key binding that holds it.
	 */
	private static RotateLeft90Action rotateL90Action = new RotateLeft90Action(ACTION_ROTATE_L90);
	private static Rotate180Action rotate180Action = new Rotate180Action(ACTION_ROTATE_180);
	private static FrontSurfaceAction frontAction = new FrontSurfaceAction(ACTION_FRONT);
	private static BackSurfaceAction backAction = new BackSurfaceAction(ACTION_BACK);
	private static BothSurface_HDivideAction bothHAction = new BothSurface_HDivideAction(ACTION_BOTH_H);
	private static BothSurface_VDivideAction bothVAction = new BothSurface_VDivideAction(ACTION_BOTH_V);

	// *** 移動 ***
	private static UpArrowAction upArrowAction = new UpArrowAction(ACTION_UP);
	/**
	 * The plain and S-prefixed arrow actions are toggled as one block: all eight are disabled with
	 * no selection and enabled for single or multiple selection.
	 */
	private static DownArrowAction downArrowAction = new DownArrowAction(ACTION_DOWN);
	private static LeftArrowAction leftArrowAction = new LeftArrowAction(ACTION_LEFT);
	private static RightArrowAction rightArrowAction = new RightArrowAction(ACTION_RIGHT);
	private static SUpArrowAction sUpArrowAction = new SUpArrowAction(ACTION_S_UP);
	private static SDownArrowAction sDownArrowAction = new SDownArrowAction(ACTION_S_DOWN);
	private static SLeftArrowAction sLeftArrowAction = new SLeftArrowAction(ACTION_S_LEFT);
	private static SRightArrowAction sRightArrowAction = new SRightArrowAction(ACTION_S_RIGHT);

	// *** ズーム ***
	private static ZoomInAction zoomInAction = new ZoomInAction(ACTION_ZOOM_IN);
	/**
	 * Zoom in and out also belong to the shared toggle list that the constructor fills.
	 */
	private static ZoomOutAction zoomOutAction = new ZoomOutAction(ACTION_ZOOM_OUT);

	// == ドキュメント依存しないアクション ==
	// ポインタ
	private static DefaultCursorAction defaultCursorAction = new DefaultCursorAction(ACTION_DEFAUT_CURSOR);
	// TODO カーソル整理
	private static List toggleGroup = new ArrayList();
	/**
	 * These arrange and center actions are enabled only by the selection profiles below;
	 * setNoSelect disables every one of them.
	 */
	private static ZoomWholeAction zoomWholeAction = new ZoomWholeAction(ACTION_ZOOM_WHOLE);
	private static ArrangeTopAction arrangeTopAction = new ArrangeTopAction(ACTION_ARRANGE_TOP);
	private static ArrangeBottomAction arrangeBottomAction = new ArrangeBottomAction(ACTION_ARRANGE_BOTTOM);
	private static ArrangeLeftAction arrangeLeftAction = new ArrangeLeftAction(ACTION_ARRANGE_LEFT);
	private static ArrangeRightAction arrangeRightAction = new ArrangeRightAction(ACTION_ARRANGE_RIGHT);
	private static ArrangeCenterHAction arrangeCenterHAction = new ArrangeCenterHAction(ACTION_ARRANGE_CENTER_H);
	private static ArrangeCenterVAction arrangeCenterVAction = new ArrangeCenterVAction(ACTION_ARRANGE_CENTER_V);
	private static CenterHPaperAction cHPaperAction = new CenterHPaperAction(ACTION_CENTER_PAPER_H);
	private static CenterVPaperAction cVPaperAction = new CenterVPaperAction(ACTION_CENTER_PAPER_V);
	private static CenterHPlateAction cHPlateAction = new CenterHPlateAction(ACTION_CENTER_PLATE_H);
	private static CenterVPlateAction cVPlateAction = new CenterVPlateAction(ACTION_CENTER_PLATE_V);
	private static CenterHPaperExcludeGripperAction cHPaperExGripAction = new CenterHPaperExcludeGripperAction(ACTION_CENTER_PAPER_H_GRIPPER);
	private static CenterVPaperExcludeGripperAction cVPaperExGripAction = new CenterVPaperExcludeGripperAction(ACTION_CENTER_PAPER_V_GRIPPER);
	private static CenterHPlateExcludeGripperAction cHPlateExGripAction = new CenterHPlateExcludeGripperAction(ACTION_CENTER_PLATE_H_GRIPPER);
	private static CenterVPlateExcludeGripperAction cVPlateExGripAction = new CenterVPlateExcludeGripperAction(ACTION_CENTER_PLATE_V_GRIPPER);
	private static SetFoldLayoutAreaAction setFoldLayoutAreaAction = new SetFoldLayoutAreaAction(ACTION_SET_FOLDLAYOUTAREA);
	private static SetLayoutProhibitedAreaAction setLayoutProhibitedAreaAction = new SetLayoutProhibitedAreaAction(ACTION_SET_LAYOUTPROHIBTEDAREA);

	// Start interval_step
	private static Step_LeftAction stepLeftAction = new Step_LeftAction(ACTION_STEP_LEFT);
	/**
	 * Interval and step actions are enabled only by setMultiSelect; the no-selection and
	 * single-selection profiles turn them off.
	 */
	private static Step_RightAction stepRightAction = new Step_RightAction(ACTION_STEP_RIGHT);
	private static Step_TopAction stepTopAction = new Step_TopAction(ACTION_STEP_TOP);
	private static Step_BottomAction stepBottomAction = new Step_BottomAction(ACTION_STEP_BOTTOM);
	private static Interval_LeftAction IntervalLeftAction = new Interval_LeftAction(ACTION_INTERVAL_LEFT);
	private static Interval_RightAction intervalRightAction = new Interval_RightAction(ACTION_INTERVAL_RIGHT);
	private static Interval_TopAction intervalTopAction = new Interval_TopAction(ACTION_INTERVAL_TOP);
	private static Interval_BottomAction intervalBottomAction = new Interval_BottomAction(ACTION_INTERVAL_BOTTOM);
	// End Interval_Step
	private static SearchMiddleAction searchMiddleAction = new SearchMiddleAction(ACTION_SEARCH_MIDDLE);
	// Edit Menu
	private static CopyAction copyAction = new CopyAction(ACTION_COPY);
	/**
	 * Copy and cut follow the selection profile, while paste depends on the document's clipboard
	 * state in setDefaultMenu.
	 */
	private static CutAction cutAction = new CutAction(ACTION_CUT);
	private static PasteAction pasteAction = new PasteAction(ACTION_PASTE);
	// アンドゥ・リドゥ
	private static UndoAction undoAction = new UndoAction(ACTION_UNDO);
	/**
	 * Undo and redo are enabled only when the document reports it can undo or redo and no progress
	 * is running.
	 */
	private static RedoAction redoAction = new RedoAction(ACTION_REDO);
	// 削除
	private static DeleteAction deleteAction = new DeleteAction(ACTION_DELETE);

	// Palette Menu
	private static SelectAllAction selectAllAction = new SelectAllAction(ACTION_SELECTALL);
	/**
	 * The three ganging press-surface actions are set by setPressSurfaceDefaultMenu, separately
	 * from selection.
	 */
	private static GangingNewPressSurfaceAction newPressSurfaceAction = new GangingNewPressSurfaceAction(ACTION_NEW_SURFACE);
	private static GangingDeletePressSurfaceAction deletePressSurfaceAction = new GangingDeletePressSurfaceAction(ACTION_DELETE_SURFACE);
	private static GangingCommitPressSurfaceAction commitPressSurfaceAction = new GangingCommitPressSurfaceAction(ACTION_COMMIT_SURFACE);
	private static ChangeGUIAction changeGUIAction = new ChangeGUIAction(ACTION_CHANGEGUI);
	private static UpdateBackSurfaceAction updateBackSurfaceAction = new UpdateBackSurfaceAction(ACTION_UPDATE_BACK_SURFACE);

	/**
	 * Set-parent actions are disabled in setDefaultMenu and re-enabled only by the single and
	 * multiple selection profiles, which also depend on whether the document has paper or plate.
	 */
	private static SetParentToPlateAction setParentToPlateAction = new SetParentToPlateAction(ACTION_SET_PARENT_TO_PLATE);
	private static SetParentToPaperAction setParentToPaperAction = new SetParentToPaperAction(ACTION_SET_PARENT_TO_PAPER);
	private static SetParentToFoldLayoutAreaAction setParentToFoldLayoutAreaAction = new SetParentToFoldLayoutAreaAction(
			ACTION_SET_PARENT_TO_FOLDLAYOUTAREA);
	private static SetParentToObjectAction setParentToObjectAction = new SetParentToObjectAction(ACTION_SET_PARENT_TO_OBJECT);
	private static SelectParentObjectAction selectParentAction = new SelectParentObjectAction(ACTION_SELECT_PARENT_OBJECT);

	// 更新
	private static UpdateAction updateAction = new UpdateAction(ACTION_UPDATE);
	//オブジェクトの移動
	private static MoveObjectAction moveObjectAction = new MoveObjectAction(ACTION_MOVE_OBJECT);
	//距離測定
	private static MeasureLineAction measureLineAction = new MeasureLineAction(ACTION_MEASURE_LINE);

	/**
	 * Registers the window for all static methods, fills this map and links the toggle list; it
	 * must run before updateMenu or setProviderToRecipient, because those read mLayoutWindow
	 * without a null check.
	 */
	public LayoutActionMap(LayoutWindow lw) {
		super();
		// Overwrites the static window reference, so building a second map re-points every static
		// helper at the new window.
		mLayoutWindow = lw;

		// Each put files a shared action under its key; a repeated key would replace the earlier
		// entry.
		put(ACTION_ROTATE_R90, rotateR90Action);
		put(ACTION_ROTATE_L90, rotateL90Action);
		put(ACTION_ROTATE_180, rotate180Action);
		put(ACTION_FRONT, frontAction);
		put(ACTION_BACK, backAction);
		put(ACTION_BOTH_H, bothHAction);
		put(ACTION_BOTH_V, bothVAction);
		put(ACTION_UP, upArrowAction);
		put(ACTION_DOWN, downArrowAction);
		put(ACTION_LEFT, leftArrowAction);
		put(ACTION_RIGHT, rightArrowAction);
		put(ACTION_S_UP, sUpArrowAction);
		put(ACTION_S_DOWN, sDownArrowAction);
		put(ACTION_S_LEFT, sLeftArrowAction);
		put(ACTION_S_RIGHT, sRightArrowAction);
		put(ACTION_ZOOM_IN, zoomInAction);
		put(ACTION_ZOOM_OUT, zoomOutAction);
		put(ACTION_DEFAUT_CURSOR, defaultCursorAction);

		// Measure and move are put here, before the toggle setup, while the other document actions
		// follow it; the order of puts does not change lookup.
		put(ACTION_MEASURE_LINE, measureLineAction);
		put(ACTION_MOVE_OBJECT, moveObjectAction);

		// TODO カーソル整理
		toggleGroup.add(zoomInAction);
		// Only zoom in, zoom out and measure are added to the list, but the default cursor and
		// move actions also receive it through setGroupAction below.
		toggleGroup.add(zoomOutAction);
		toggleGroup.add(measureLineAction);

		// All five actions get the same list object, so a later add to toggleGroup is visible to
		// each of them.
		zoomInAction.setGroupAction(toggleGroup);
		zoomOutAction.setGroupAction(toggleGroup);
		defaultCursorAction.setGroupAction(toggleGroup);
		measureLineAction.setGroupAction(toggleGroup);
		moveObjectAction.setGroupAction(toggleGroup);

		// The remaining document-level actions are registered after the toggle setup.
		put(ACTION_ZOOM_WHOLE, zoomWholeAction);
		put(ACTION_ARRANGE_TOP, arrangeTopAction);
		put(ACTION_ARRANGE_BOTTOM, arrangeBottomAction);
		put(ACTION_ARRANGE_LEFT, arrangeLeftAction);
		put(ACTION_ARRANGE_RIGHT, arrangeRightAction);
		put(ACTION_ARRANGE_CENTER_H, arrangeCenterHAction);
		put(ACTION_ARRANGE_CENTER_V, arrangeCenterVAction);
		put(ACTION_SEARCH_MIDDLE, searchMiddleAction);
		put(ACTION_CENTER_PAPER_H, cHPaperAction);
		put(ACTION_CENTER_PAPER_V, cVPaperAction);
		put(ACTION_CENTER_PLATE_H, cHPlateAction);
		put(ACTION_CENTER_PLATE_V, cVPlateAction);
		put(ACTION_CENTER_PAPER_H_GRIPPER, cHPaperExGripAction);
		put(ACTION_CENTER_PAPER_V_GRIPPER, cVPaperExGripAction);
		put(ACTION_CENTER_PLATE_H_GRIPPER, cHPlateExGripAction);
		put(ACTION_CENTER_PLATE_V_GRIPPER, cVPlateExGripAction);
		put(ACTION_SET_FOLDLAYOUTAREA, setFoldLayoutAreaAction);
		put(ACTION_SET_LAYOUTPROHIBTEDAREA, setLayoutProhibitedAreaAction);

		put(ACTION_INTERVAL_LEFT, IntervalLeftAction);
		put(ACTION_INTERVAL_RIGHT, intervalRightAction);
		put(ACTION_INTERVAL_TOP, intervalTopAction);
		put(ACTION_INTERVAL_BOTTOM, intervalBottomAction);
		put(ACTION_STEP_LEFT, stepLeftAction);
		put(ACTION_STEP_RIGHT, stepRightAction);
		put(ACTION_STEP_TOP, stepTopAction);
		put(ACTION_STEP_BOTTOM, stepBottomAction);
		put(ACTION_COPY, copyAction);
		put(ACTION_CUT, cutAction);
		put(ACTION_PASTE, pasteAction);
		put(ACTION_UNDO, undoAction);
		put(ACTION_REDO, redoAction);
		put(ACTION_DELETE, deleteAction);
		put(ACTION_SELECTALL, selectAllAction);
		put(ACTION_NEW_SURFACE, newPressSurfaceAction);
		put(ACTION_DELETE_SURFACE, deletePressSurfaceAction);
		put(ACTION_COMMIT_SURFACE, commitPressSurfaceAction);
		put(ACTION_CHANGEGUI, changeGUIAction);
		put(ACTION_UPDATE_BACK_SURFACE, updateBackSurfaceAction);
		put(ACTION_SET_PARENT_TO_PLATE, setParentToPlateAction);
		put(ACTION_SET_PARENT_TO_PAPER, setParentToPaperAction);
		put(ACTION_SET_PARENT_TO_FOLDLAYOUTAREA, setParentToFoldLayoutAreaAction);
		put(ACTION_SELECT_PARENT_OBJECT, selectParentAction);
		put(ACTION_UPDATE, updateAction);
	}

	/**
	 * Recomputes the enabled state of every action for the given surface; the later steps
	 * overwrite flags set by the earlier ones, so the order of calls decides the result.
	 */
	public static void updateMenu(IMenuManager manager, ISurface surface, boolean isProgress) {
		// Hands each action to the manager first, so the manager holds the same objects whose
		// flags are changed below.
		setItem(manager);

		// The press-surface step runs before setDefaultMenu because it reads the ganging manager
		// and is independent of selection.
		setFileDefaultMenu();
		setPressSurfaceDefaultMenu();
		setDefaultMenu(surface, isProgress);
		// Any running progress, a null surface or an empty selection all fall back to the
		// no-selection profile. Example: isProgress true with two objects selected still calls
		// setNoSelect, so copy and delete are disabled.
		if (isProgress || surface == null || !surface.isAnythingSelected()) {
			setNoSelect();
		} else {
			// A multiple selection is tested before plate or paper, so a selection that includes
			// the plate plus other objects takes the multi-select path.
			if (surface.isMultiSelected()) { // 複数オブジェクト選択
				if (surface.isRefFoldSelected()) { // 折りの参照オブジェクト
					setMultiSelectAsRefFold();
				} else {
					setMultiSelect();
				}
			} else if (surface.isPlateSelected()) {// 版オブジェクト選択
				// A lone plate or paper selection passes whether the other sheet object exists,
				// because delete depends on both being present.
				setPlateSelect(surface.hasPaper());
			} else if (surface.isPaperSelected()) {// 紙オブジェクト選択
				setPaperSelect(surface.hasPlate());
			} else {
				if (surface.isRefFoldSelected()) { // 折りの参照オブジェクト
					setSingleSelectAsRefFold();
				} else {
					setSingleSelect();
				}
			}
		}
	}

	/**
	 * Returns the window from the most recent constructor call, or null if no map has been built.
	 */
	public static LayoutWindow getLayoutWindow() {
		return mLayoutWindow;
	};


	/**
	 * Connects the layout window as provider to every registered property recipient and
	 * layout-object recipient; a null recipient array is skipped.
	 */
	public static void setProviderToRecipient() {
		// The document passed to property recipients is the selected document from SystemManager,
		// not the one read through mLayoutWindow.
		ILayoutDocument document = SystemManager.window().getSelectDocument();
		IPropertyRecipient[] recipients = null;
		recipients = SystemManager.window().getPropertyRecipient();
		// Each property recipient receives both the window and the document; layout-object
		// recipients below receive only the window.
		if (recipients != null) {
			for (int i = 0; i < recipients.length; i++) {
				recipients[i].setPropertyProvider(mLayoutWindow, document);
			}
		}
		ILayoutObjectRecipient[] chains = null;
		chains = SystemManager.window().getLayoutObjectRecipient();
		if (chains != null) {
			for (int i = 0; i < chains.length; i++) {
				chains[i].setLayoutObjectProvider(mLayoutWindow);
			}
		}
	}

	// TODO ファイルメニュー関係クラス作成
	private static void setFileDefaultMenu() {
	}

	/**
	 * Enables new press surface every time; delete needs a current ganging surface and a document,
	 * and commit needs those plus paper on the document and an undetermined fold on the surface.
	 */
	private static void setPressSurfaceDefaultMenu() {
		ILayoutDocument document = mLayoutWindow.getCurrentLayoutDocument();
		newPressSurfaceAction.setEnabled(true);

		// Both flags start false, so with no ganging surface the delete and commit actions end up
		// disabled.
		boolean delFlg = false;
		boolean commitFlag = false;
		GangingImpositionManager iManager = GangingImpositionManager.getGangingImpositionManager();
		GangingSurface surface = iManager.getCurrentGangingSurface();
		if(surface != null) {
			// When the surface exists but the document is null, delFlg is false and the
			// conditional below short-circuits before document.hasPaper() is called.
			delFlg = document != null;
			// The nested conditional is true only if delFlg, document.hasPaper() and
			// surface.hasIndeterminationFold() are all true. Example: document with paper and
			// surface without an undetermined fold gives commit false and delete true.
			commitFlag = delFlg == true 	? document.hasPaper() == true 				? surface.hasIndeterminationFold() == true
									: false
									: false;


		}
		// These two actions are reset on every update, so their state never carries over from an
		// earlier surface.
		deletePressSurfaceAction.setEnabled(delFlg);
		commitPressSurfaceAction.setEnabled(commitFlag);
	}

	/**
	 * Gives the menu manager each shared action; updateMenu calls this first on every update.
	 */
	public static void setItem(IMenuManager manager) {
		manager.setItem(rotateR90Action);
		manager.setItem(rotateL90Action);
		manager.setItem(rotate180Action);
		manager.setItem(frontAction);
		manager.setItem(backAction);
		manager.setItem(bothHAction);
		manager.setItem(bothVAction);
		manager.setItem(zoomWholeAction);
		manager.setItem(zoomInAction);
		manager.setItem(zoomOutAction);
		manager.setItem(defaultCursorAction);
		manager.setItem(arrangeTopAction);
		manager.setItem(arrangeBottomAction);
		manager.setItem(arrangeLeftAction);
		manager.setItem(arrangeRightAction);
		manager.setItem(arrangeCenterHAction);
		manager.setItem(arrangeCenterVAction);
		manager.setItem(searchMiddleAction);
		manager.setItem(cHPaperAction);
		manager.setItem(cVPaperAction);
		manager.setItem(cHPlateAction);
		manager.setItem(cVPlateAction);
		manager.setItem(cHPaperExGripAction);
		manager.setItem(cVPaperExGripAction);
		manager.setItem(cHPlateExGripAction);
		manager.setItem(cVPlateExGripAction);
		manager.setItem(setFoldLayoutAreaAction);
		manager.setItem(setLayoutProhibitedAreaAction);
		manager.setItem(IntervalLeftAction);
		manager.setItem(intervalRightAction);
		manager.setItem(intervalTopAction);
		manager.setItem(intervalBottomAction);
		manager.setItem(stepLeftAction);
		manager.setItem(stepRightAction);
		manager.setItem(stepTopAction);
		manager.setItem(stepBottomAction);
		manager.setItem(copyAction);
		manager.setItem(cutAction);
		manager.setItem(pasteAction);
		manager.setItem(undoAction);
		manager.setItem(redoAction);
		manager.setItem(deleteAction);
		manager.setItem(selectAllAction);
		manager.setItem(newPressSurfaceAction);
		manager.setItem(deletePressSurfaceAction);
		manager.setItem(commitPressSurfaceAction);
		manager.setItem(updateBackSurfaceAction);
		manager.setItem(setParentToPlateAction);
		manager.setItem(setParentToPaperAction);
		manager.setItem(setParentToFoldLayoutAreaAction);
		manager.setItem(setParentToObjectAction);
		manager.setItem(updateAction);
		manager.setItem(moveObjectAction);
		manager.setItem(measureLineAction);
	}

	/**
	 * Sets the document-level baseline that the selection profiles then refine; it returns early
	 * when there is no document or no surface.
	 */
	private static void setDefaultMenu(ISurface surface, boolean isProgress) {
		// Starting from disabled ensures stale states from a previous document are cleared before
		// the checks below enable them again.
		selectAllAction.setEnabled(false);
		pasteAction.setEnabled(false);
		undoAction.setEnabled(false);
		redoAction.setEnabled(false);
		zoomWholeAction.setEnabled(false);
		defaultCursorAction.setEnabled(true);

		// During progress the zoom, measure and move actions are left untouched here, so they keep
		// whatever state they had before the progress began.
		if (!isProgress) {
			zoomInAction.setEnabled(false);
			zoomOutAction.setEnabled(false);
			measureLineAction.setEnabled(false);
			moveObjectAction.setEnabled(false);
		}

		// Update back surface is kept visible but becomes enabled only after a document is found
		// below.
		updateBackSurfaceAction.setEnabled(false);
		updateBackSurfaceAction.setVisible(true);

		// Front starts enabled and back or both views start disabled; back and both are enabled
		// only when the document reports a created back side.
		frontAction.setEnabled(true);
		backAction.setEnabled(false);
		bothHAction.setEnabled(false);
		bothVAction.setEnabled(false);

		setParentToPlateAction.setEnabled(false);
		setParentToPaperAction.setEnabled(false);
		setParentToFoldLayoutAreaAction.setEnabled(false);
		setParentToObjectAction.setEnabled(false);

		changeGUIAction.setEnabled(true);

		setFoldLayoutAreaAction.setEnabled(false);
		setLayoutProhibitedAreaAction.setEnabled(false);

		// With no document, the front view is also disabled and the rest keeps the baseline just
		// set.
		ILayoutDocument document = mLayoutWindow.getCurrentLayoutDocument();
		if (document == null) {
			frontAction.setEnabled(false);
			return;
		} else {
			updateBackSurfaceAction.setEnabled(true);
		}
		// A document with no surface leaves update back surface enabled but skips every check that
		// reads document state below.
		if (surface == null) {
			return;
		}

		// Front is enabled again here even though it was already set true above, so the four view
		// actions come out enabled together.
		if (document.getAttIsBackCreated()) {
			frontAction.setEnabled(true);
			backAction.setEnabled(true);
			bothHAction.setEnabled(true);
			bothVAction.setEnabled(true);
		}
		// Paste, undo and redo are enabled only outside progress, even when the document has
		// clipboard content or history.
		if (document.hasCopyCutObject() && !isProgress) {
			pasteAction.setEnabled(true);
		}
		if (document.canUndo() && !isProgress) {
			undoAction.setEnabled(true);
		}
		if (document.canRedo() && !isProgress) {
			redoAction.setEnabled(true);
		}

		// ズーム全体と全選択のboolean
		if (document.getFrontSurface().hasPlate()) {
			// The three branches set the same flags: zoom whole and select all become enabled when
			// the front surface has a plate, paper or a root object, and zoom, zoom out and
			// measure also need no running progress.
			zoomWholeAction.setEnabled(true);
			selectAllAction.setEnabled(true);
			if (!isProgress) {
				zoomInAction.setEnabled(true);
				zoomOutAction.setEnabled(true);
				measureLineAction.setEnabled(true);
			}
		} else if (document.getFrontSurface().hasPaper()) {
			zoomWholeAction.setEnabled(true);
			selectAllAction.setEnabled(true);
			if (!isProgress) {
				zoomInAction.setEnabled(true);
				zoomOutAction.setEnabled(true);
				measureLineAction.setEnabled(true);
			}
		} else if (document.getFrontSurface().getRootObject() != null) {
			zoomWholeAction.setEnabled(true);
			selectAllAction.setEnabled(true);
			if (!isProgress) {
				zoomInAction.setEnabled(true);
				zoomOutAction.setEnabled(true);
				measureLineAction.setEnabled(true);
			}
		}
		if (document.getBackSurface().hasPlate() || document.getFrontSurface().hasPaper()) {
		}

		// Both area actions are made visible each time and then enabled only when the document has
		// paper.
		setFoldLayoutAreaAction.setVisible(true);
		setLayoutProhibitedAreaAction.setVisible(true);
		if (document.hasPaper()) {
			setFoldLayoutAreaAction.setEnabled(true);
			setLayoutProhibitedAreaAction.setEnabled(true);
		} else {
			setFoldLayoutAreaAction.setEnabled(false);
			setLayoutProhibitedAreaAction.setEnabled(false);
		}
	}

	/**
	 * Starts from the no-selection profile and then decides only whether delete is enabled.
	 */
	private static void setPaperSelect(boolean hasPlate) {
		setNoSelect();
		if (hasPlate) {
			// With a plate present, deleting the paper is still blocked when the document's work
			// style equals the string "BothSided_ReverseGripper".
			if (!"BothSided_ReverseGripper".equals(mLayoutWindow.getCurrentLayoutDocument().getAttWorkStyle())) {
				deleteAction.setEnabled(true);
			}
		} else {
			deleteAction.setEnabled(false);
		}
	}

	/**
	 * A selected plate can be deleted only when paper exists; every other action stays as
	 * setNoSelect leaves it.
	 */
	private static void setPlateSelect(boolean hasPaper) {
		setNoSelect();
		if (hasPaper) {
			deleteAction.setEnabled(true);
		} else {
			deleteAction.setEnabled(false);
		}
	}

	/**
	 * Disables every selection-dependent action: edit, rotate, arrange, center, interval, step and
	 * arrow moves. It does not touch the set-parent actions, which setDefaultMenu has already
	 * disabled.
	 */
	private static void setNoSelect() {
		copyAction.setEnabled(false);
		cutAction.setEnabled(false);
		deleteAction.setEnabled(false);
		rotateR90Action.setEnabled(false);
		rotateL90Action.setEnabled(false);
		rotate180Action.setEnabled(false);

		arrangeTopAction.setEnabled(false);
		arrangeBottomAction.setEnabled(false);
		arrangeLeftAction.setEnabled(false);
		arrangeRightAction.setEnabled(false);
		arrangeCenterHAction.setEnabled(false);
		arrangeCenterVAction.setEnabled(false);
		searchMiddleAction.setEnabled(false);
		cHPaperAction.setEnabled(false);
		cVPaperAction.setEnabled(false);
		cHPlateAction.setEnabled(false);
		cVPlateAction.setEnabled(false);
		cHPaperExGripAction.setEnabled(false);
		cVPaperExGripAction.setEnabled(false);
		cHPlateExGripAction.setEnabled(false);
		cVPlateExGripAction.setEnabled(false);

		IntervalLeftAction.setEnabled(false);
		intervalRightAction.setEnabled(false);
		intervalTopAction.setEnabled(false);
		intervalBottomAction.setEnabled(false);
		stepLeftAction.setEnabled(false);
		stepRightAction.setEnabled(false);
		stepTopAction.setEnabled(false);
		stepBottomAction.setEnabled(false);

		upArrowAction.setEnabled(false);
		downArrowAction.setEnabled(false);
		leftArrowAction.setEnabled(false);
		rightArrowAction.setEnabled(false);
		sUpArrowAction.setEnabled(false);
		sDownArrowAction.setEnabled(false);
		sLeftArrowAction.setEnabled(false);
		sRightArrowAction.setEnabled(false);
	}

	/**
	 * Profile for one selected object: edit, rotate and arrow moves are enabled, and arrange is
	 * disabled because it needs several objects.
	 */
	private static void setSingleSelect() {
		copyAction.setEnabled(true);
		cutAction.setEnabled(true);
		deleteAction.setEnabled(true);
		rotateR90Action.setEnabled(true);
		rotateL90Action.setEnabled(true);
		rotate180Action.setEnabled(true);

		// Arrange and search middle are switched off for a single object, the reverse of
		// setMultiSelect.
		arrangeTopAction.setEnabled(false);
		arrangeBottomAction.setEnabled(false);
		arrangeLeftAction.setEnabled(false);
		arrangeRightAction.setEnabled(false);
		arrangeCenterHAction.setEnabled(false);
		arrangeCenterVAction.setEnabled(false);
		searchMiddleAction.setEnabled(false);
		// With no document the method stops here, so the centering, interval, step and arrow
		// actions keep the states from earlier calls.
		ILayoutDocument document = mLayoutWindow.getCurrentLayoutDocument();
		if (document == null) {
			return;
		}
		// Plate centering, including the gripper-excluding variants, follows whether the document
		// has a plate.
		if (document.hasPlate()) {
			cHPlateAction.setEnabled(true);
			cVPlateAction.setEnabled(true);
			cHPlateExGripAction.setEnabled(true);
			cVPlateExGripAction.setEnabled(true);
		} else {
			cHPlateAction.setEnabled(false);
			cVPlateAction.setEnabled(false);
			cHPlateExGripAction.setEnabled(false);
			cVPlateExGripAction.setEnabled(false);
		}
		// With paper, set-parent-to-plate also needs a plate and set-parent-to-fold-area needs the
		// fold layout area enabled. Without paper, set-parent-to-plate is enabled whether or not a
		// plate exists.
		if (document.hasPaper()) {
			cHPaperAction.setEnabled(true);
			cVPaperAction.setEnabled(true);
			cHPaperExGripAction.setEnabled(true);
			cVPaperExGripAction.setEnabled(true);
			if (document.hasPlate()) {
				setParentToPlateAction.setEnabled(true);
			} else {
				setParentToPlateAction.setEnabled(false);
			}
			setParentToPaperAction.setEnabled(true);
			setParentToObjectAction.setEnabled(false);
			if (document.isFoldLayoutAreaEnable()) {
				setParentToFoldLayoutAreaAction.setEnabled(true);
			} else {
				setParentToFoldLayoutAreaAction.setEnabled(false);
			}
		} else {
			cHPaperAction.setEnabled(false);
			cVPaperAction.setEnabled(false);
			cHPaperExGripAction.setEnabled(false);
			cVPaperExGripAction.setEnabled(false);

			// Without paper, plate stays available as parent while paper, object and fold area are
			// disabled.
			setParentToPlateAction.setEnabled(true);
			setParentToPaperAction.setEnabled(false);
			setParentToObjectAction.setEnabled(false);
			setParentToFoldLayoutAreaAction.setEnabled(false);
		}
		// On a document whose back side is created and whose paper gripper is reversed, a PageBox
		// in the selection blocks plate centering and setting the plate as parent.
		if (document.getAttIsBackCreated() && document.getPaperGripperReverse()) {
			// The first test looks at the selected objects themselves; the second looks at the
			// children of the first selected object, which requires the selection array to have at
			// least one element.
			if (FWObjectUtil.isContain(document.getSelectObject(), "PageBox")) {
				setParentToPlateAction.setEnabled(false);

				cHPlateAction.setEnabled(false);
				cVPlateAction.setEnabled(false);
				cHPlateExGripAction.setEnabled(false);
				cVPlateExGripAction.setEnabled(false);
			} else if (document.getSelectObject()[0].isSerchChildObject("PageBox")) {
				// Both branches apply the same four-plate-plus-parent disables.
				setParentToPlateAction.setEnabled(false);

				cHPlateAction.setEnabled(false);
				cVPlateAction.setEnabled(false);
				cHPlateExGripAction.setEnabled(false);
				cVPlateExGripAction.setEnabled(false);
			}
		}

		// Interval and step spacing need several objects, so they are off for a single selection.
		IntervalLeftAction.setEnabled(false);
		intervalRightAction.setEnabled(false);
		intervalTopAction.setEnabled(false);
		intervalBottomAction.setEnabled(false);
		stepLeftAction.setEnabled(false);
		stepRightAction.setEnabled(false);
		stepTopAction.setEnabled(false);
		stepBottomAction.setEnabled(false);

		// Arrow moves and the move-object tool are turned on for one object, overriding the
		// disable from setDefaultMenu.
		upArrowAction.setEnabled(true);
		downArrowAction.setEnabled(true);
		leftArrowAction.setEnabled(true);
		rightArrowAction.setEnabled(true);
		sUpArrowAction.setEnabled(true);
		sDownArrowAction.setEnabled(true);
		sLeftArrowAction.setEnabled(true);
		sRightArrowAction.setEnabled(true);
		moveObjectAction.setEnabled(true);
	}

	/**
	 * Profile for several selected objects: edit, rotate, arrange, search middle, interval, step
	 * and arrow moves are all enabled, and set-parent-to-object becomes available.
	 */
	private static void setMultiSelect() {
		copyAction.setEnabled(true);
		cutAction.setEnabled(true);
		deleteAction.setEnabled(true);
		rotateR90Action.setEnabled(true);
		rotateL90Action.setEnabled(true);
		rotate180Action.setEnabled(true);

		arrangeTopAction.setEnabled(true);
		arrangeBottomAction.setEnabled(true);
		arrangeLeftAction.setEnabled(true);
		arrangeRightAction.setEnabled(true);
		arrangeCenterHAction.setEnabled(true);
		arrangeCenterVAction.setEnabled(true);
		searchMiddleAction.setEnabled(true);

		// Plate centering is enabled unconditionally here, unlike setSingleSelect, and may be
		// disabled again by the gripper-reverse check below.
		cHPlateAction.setEnabled(true);
		cVPlateAction.setEnabled(true);
		cHPlateExGripAction.setEnabled(true);
		cVPlateExGripAction.setEnabled(true);

		// The document is read without a null check, so this profile relies on a document being
		// current whenever a multiple selection is reported.
		ILayoutDocument document = mLayoutWindow.getCurrentLayoutDocument();
		// Paper presence decides paper centering and set-parent-to-paper; set-parent-to-fold-area
		// also needs the fold layout area enabled.
		if (document.hasPaper()) {
			cHPaperAction.setEnabled(true);
			cVPaperAction.setEnabled(true);
			cHPaperExGripAction.setEnabled(true);
			cVPaperExGripAction.setEnabled(true);

			setParentToPlateAction.setEnabled(true);
			setParentToPaperAction.setEnabled(true);
			setParentToObjectAction.setEnabled(true);
			if (document.isFoldLayoutAreaEnable()) {
				setParentToFoldLayoutAreaAction.setEnabled(true);
			} else {
				setParentToFoldLayoutAreaAction.setEnabled(false);
			}

		} else {
			cHPaperAction.setEnabled(false);
			cVPaperAction.setEnabled(false);
			cHPaperExGripAction.setEnabled(false);
			cVPaperExGripAction.setEnabled(false);

			// Without paper, plate and object stay available as parents, while paper and fold area
			// do not.
			setParentToPlateAction.setEnabled(true);
			setParentToPaperAction.setEnabled(false);
			setParentToObjectAction.setEnabled(true);
			setParentToFoldLayoutAreaAction.setEnabled(false);
		}
		// For a created back side with reversed paper gripper, a PageBox among the selected
		// objects or among their children blocks the plate actions.
		if (document.getAttIsBackCreated() && document.getPaperGripperReverse()) {
			if (FWObjectUtil.isContain(document.getSelectObject(), "PageBox")) {
				setParentToPlateAction.setEnabled(false);

				cHPlateAction.setEnabled(false);
				cVPlateAction.setEnabled(false);
				cHPlateExGripAction.setEnabled(false);
				cVPlateExGripAction.setEnabled(false);

				// Set-parent-to-object is also blocked when the selection has a super object that
				// is not parented to paper; a null super object leaves it enabled.
				IFWObject superObject = document.getSuperSelectObject();
				if (superObject != null && !superObject.isParentPaper()) {
					setParentToObjectAction.setEnabled(false);
				}
			}
			// FIXME 最適化
			IFWObject[] objects = document.getSelectObject();
			// Scans each selected object for a PageBox child and applies the same disables as the
			// direct PageBox case.
			for (int i = 0; i < objects.length; i++) {
				if (objects[i].isSerchChildObject("PageBox")) {
					setParentToPlateAction.setEnabled(false);

					cHPlateAction.setEnabled(false);
					cVPlateAction.setEnabled(false);
					cHPlateExGripAction.setEnabled(false);
					cVPlateExGripAction.setEnabled(false);

					IFWObject superObject = document.getSuperSelectObject();
					if (superObject != null && !superObject.isParentPaper()) {
						setParentToObjectAction.setEnabled(false);
					}

					// One match is enough, since every further match would set the same flags.
					break;
				}
			}
		}

		// Interval, step, arrow moves and move-object are enabled last, after the document checks,
		// so no earlier branch can leave them off.
		IntervalLeftAction.setEnabled(true);
		intervalRightAction.setEnabled(true);
		intervalTopAction.setEnabled(true);
		intervalBottomAction.setEnabled(true);
		stepLeftAction.setEnabled(true);
		stepRightAction.setEnabled(true);
		stepTopAction.setEnabled(true);
		stepBottomAction.setEnabled(true);

		upArrowAction.setEnabled(true);
		downArrowAction.setEnabled(true);
		leftArrowAction.setEnabled(true);
		rightArrowAction.setEnabled(true);
		sUpArrowAction.setEnabled(true);
		sDownArrowAction.setEnabled(true);
		sLeftArrowAction.setEnabled(true);
		sRightArrowAction.setEnabled(true);
		moveObjectAction.setEnabled(true);
	}

	/**
	 * Runs the single-selection profile first and then disables all four set-parent actions;
	 * reversing the order would let setSingleSelect re-enable them.
	 */
	private static void setSingleSelectAsRefFold() {
		setSingleSelect();
		// For a reference-fold selection no parent target is offered, whatever the paper, plate or
		// fold-area state.
		setParentToPlateAction.setEnabled(false);
		setParentToPaperAction.setEnabled(false);
		setParentToObjectAction.setEnabled(false);
		setParentToFoldLayoutAreaAction.setEnabled(false);
	}

	/**
	 * Same pattern as setSingleSelectAsRefFold, applied to the multiple-selection profile.
	 */
	private static void setMultiSelectAsRefFold() {
		setMultiSelect();
		// Disabling after setMultiSelect overrides the set-parent flags it chose, including the
		// one for object.
		setParentToPlateAction.setEnabled(false);
		setParentToPaperAction.setEnabled(false);
		setParentToObjectAction.setEnabled(false);
		setParentToFoldLayoutAreaAction.setEnabled(false);
	}
}
