/*
 * Binds the fold-editing commands to both a toolbar and a popup menu through one shared ActionMap,
 * so a button and its matching menu item drive the same Action instance. The constructor stores
 * the command manager, registers itself on it, then installs the actions. Installing pulls in the
 * toolbar, whose type is fixed by the fold panel the command manager holds at that moment, and
 * fills the action map on first use. Every Action is built with the same command manager, and
 * getCommandAction lets callers look one up by the string keys used here.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout;

import javax.swing.Action;
import javax.swing.ActionMap;

import jp.co.pelvalix.equios.ui.feature.imposition.freelayout.setting.layout.FreeLayoutPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.action.CopyFoldAction;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.action.DeleteFoldAction;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.action.DisposeFoldAction;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.action.FlipFoldAction;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.action.LayoutModeAction;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.action.MoveFoldAction;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.action.PageSettingAction;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.action.RedoAction;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.action.Rotate180FoldAction;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.action.Rotate270FoldAction;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.action.RotateFoldAction;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.action.SetFoldNoAction;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.action.SetGapFreeLayoutAction;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.action.UndoAction;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.command.ImpositionEditCommandManager;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.popup.FoldEditPopupMenu;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.toolbar.FoldEditToolBar;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.ToolBarMgr;

/**
 * FoldEditToolBarを管理するコンポーネントです。
 */
public class FoldEditToolBarManager implements ToolBarMgr {

    /** アクションマップ */
    private ActionMap mActionMap;
    /** フォールド編集ツールバー */
    private FoldEditToolBar mFoldEditToolBar;
    /** フォールド編集ポップアップメニュー */
    private FoldEditPopupMenu mFoldEditPopupMenu;
    /** フォールド編集コマンドマネージャー */
    private ImpositionEditCommandManager mEditCommandManager;

    /**
     * コンストラクタです。
     * @param commandManager コマンドマネージャ
     */
    public FoldEditToolBarManager(ImpositionEditCommandManager commandManager) {
        mEditCommandManager = commandManager;
        // Registration happens before any action is installed, so the command manager holds a
        // reference to this object whose toolbar and actions are still being created.
        mEditCommandManager.setFoldEditToolBarManager(this);
        installEditToolBarActions();
    }

    /**
     * アクションマップを取得します。
     * @return アクションマップ
     */
    public ActionMap getActionMap() {
        // The map is filled once, on the first request; in practice installEditToolBarActions
        // triggers this from the constructor.
        if (mActionMap == null) {
            // The entries go into the toolbar's own ActionMap rather than a new one, so calling
            // this first also forces the toolbar into existence through getEditToolBar.
            mActionMap = getEditToolBar().getActionMap();
            // These string keys must match those used in installEditToolBarActions and by callers
            // of getCommandAction; a key that is missing from the map makes the lookup return
            // null, and the button or menu item then gets a null action.
            mActionMap.put("Layout Mode", new LayoutModeAction(mEditCommandManager));
            mActionMap.put("Dispose Fold", new DisposeFoldAction(mEditCommandManager));
            mActionMap.put("Move Fold", new MoveFoldAction(mEditCommandManager));
            mActionMap.put("Delete Fold", new DeleteFoldAction(mEditCommandManager));
            mActionMap.put("Copy Fold", new CopyFoldAction(mEditCommandManager));
            mActionMap.put("Rotate Fold", new RotateFoldAction(mEditCommandManager));
            mActionMap.put("Rotate180 Fold", new Rotate180FoldAction(mEditCommandManager));
            mActionMap.put("Rotate270 Fold", new Rotate270FoldAction(mEditCommandManager));
            mActionMap.put("Set FoldNo", new SetFoldNoAction(mEditCommandManager));
            mActionMap.put("Flip Fold", new FlipFoldAction(mEditCommandManager));
            mActionMap.put("Set Gap", new SetGapFreeLayoutAction(mEditCommandManager));
            mActionMap.put("Page Setting", new PageSettingAction(mEditCommandManager));
            mActionMap.put("Undo", new UndoAction(mEditCommandManager));
            mActionMap.put("Redo", new RedoAction(mEditCommandManager));
        }
        return mActionMap;
    }

    /**
     * フォールド編集ツールバーを取得します。フリーレイアウト版か折単位版かの判別はここで行います。
     * @return フォールド編集ツールバー
     */
    public FoldEditToolBar getEditToolBar() {
        if (mFoldEditToolBar == null) {
            // A FreeLayoutPanel selects the FREE toolbar; any other panel, or a null panel,
            // selects GANGING. The choice is cached with the toolbar and is not re-evaluated if
            // the command manager's panel changes later.
            boolean isFreeLayout = getEditCommandManager().getFoldPanel() instanceof FreeLayoutPanel;
            mFoldEditToolBar = new FoldEditToolBar(isFreeLayout ? FoldEditToolBar.TYPE.FREE
                            : FoldEditToolBar.TYPE.GANGING);
        }
        return mFoldEditToolBar;
    }

    /**
     * フォールド編集ポップアップメニューを取得します。
     * @return フォールド編集ポップアップメニュー
     */
    public FoldEditPopupMenu getEditPopupMenu() {
        if (mFoldEditPopupMenu == null) {
            // Unlike the toolbar, the popup menu is built without a free-layout or ganging type.
            mFoldEditPopupMenu = new FoldEditPopupMenu();
        }
        return mFoldEditPopupMenu;
    }

    /**
     * ツールバーとポップアップメニューのActionインストールを行います。
     */
    private void installEditToolBarActions() {
        // ツールバー用ボタン
        FoldEditToolBar toolbar = getEditToolBar();
        // Each toolbar button and its matching popup item below get the identical Action object,
        // so Swing carries changes to that action's enabled state and text to both controls at
        // once.
        toolbar.getTglBtnLayoutMode().setAction(getActionMap().get("Layout Mode"));
        toolbar.getBtnDisposeFold().setAction(getActionMap().get("Dispose Fold"));
        toolbar.getBtnMoveFold().setAction(getActionMap().get("Move Fold"));
        toolbar.getBtnDeleteFold().setAction(getActionMap().get("Delete Fold"));
        toolbar.getBtnCopyFold().setAction(getActionMap().get("Copy Fold"));
        toolbar.getBtnRotateFold().setAction(getActionMap().get("Rotate Fold"));
        toolbar.getBtnRotate180Fold().setAction(getActionMap().get("Rotate180 Fold"));
        toolbar.getBtnRotate270Fold().setAction(getActionMap().get("Rotate270 Fold"));
        toolbar.getBtnSetFoldNo().setAction(getActionMap().get("Set FoldNo"));
        toolbar.getBtnFlipFold().setAction(getActionMap().get("Flip Fold"));
        toolbar.getBtnSetGap().setAction(getActionMap().get("Set Gap"));
        toolbar.getBtnPageSetting().setAction(getActionMap().get("Page Setting"));
        toolbar.getBtnUndo().setAction(getActionMap().get("Undo"));
        toolbar.getBtnRedo().setAction(getActionMap().get("Redo"));
        // ポップアップメニュー
        getEditPopupMenu().getMenuItemLayoutMode().setAction(getActionMap().get("Layout Mode"));
        getEditPopupMenu().getMenuItemDisposeFold().setAction(getActionMap().get("Dispose Fold"));
        getEditPopupMenu().getMenuItemMoveFold().setAction(getActionMap().get("Move Fold"));
        getEditPopupMenu().getMenuItemDeleteFold().setAction(getActionMap().get("Delete Fold"));
        getEditPopupMenu().getMenuItemCopyFold().setAction(getActionMap().get("Copy Fold"));
        getEditPopupMenu().getMenuItemRotateFold().setAction(getActionMap().get("Rotate Fold"));
        getEditPopupMenu().getMenuItemRotate180Fold().setAction(getActionMap().get("Rotate180 Fold"));
        getEditPopupMenu().getMenuItemRotate270Fold().setAction(getActionMap().get("Rotate270 Fold"));
        getEditPopupMenu().getMenuItemSetFoldNo().setAction(getActionMap().get("Set FoldNo"));
        getEditPopupMenu().getMenuItemFlipFold().setAction(getActionMap().get("Flip Fold"));
        getEditPopupMenu().getMenuItemSetGap().setAction(getActionMap().get("Set Gap"));
        getEditPopupMenu().getMenuItemPageSetting().setAction(getActionMap().get("Page Setting"));
        getEditPopupMenu().getMenuItemUndo().setAction(getActionMap().get("Undo"));
        getEditPopupMenu().getMenuItemRedo().setAction(getActionMap().get("Redo"));
    }

    /**
     * フォールド編集コマンドマネージャを取得します。
     * 
     * @return コマンドマネージャ
     */
    public ImpositionEditCommandManager getEditCommandManager() {
        return mEditCommandManager;
    }

    /**
     * コマンドに対応したActionを取得します。
     * @param id
     *            コマンドID
     * @return 対応したAction
     */
    public Action getCommandAction(String id) {
        // A null id returns null without touching the map; an id that is not a registered key also
        // yields null, from the ActionMap lookup.
        if (id == null) {
            return null;
        }
        return getActionMap().get(id);
    }
}
