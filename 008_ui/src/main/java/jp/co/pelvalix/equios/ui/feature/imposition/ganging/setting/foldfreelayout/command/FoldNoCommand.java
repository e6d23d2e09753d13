/*
 * Implements the toolbar and popup command for renumbering folds in the free-layout fold editor.
 * execute switches the front and back layouts into fold-number drawing and opens a non-modal
 * FoldPropertyDlg. Its spinner listener writes 0-based temporary numbers onto the selected folds
 * and their paired folds, while the dialog shows the 1-based value. Apply runs changeFoldNo, which
 * checks that the temporary numbers run without gaps from 0 and that folds sharing a number have
 * matching layouts; it then saves undo and sends a PreFoldNumber list to the imposition service.
 * Close can discard edits by restoring committed numbers, and cancel leaves the mode and reverses
 * the display changes.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.command;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jp.co.pelvalix.equios.eqimp.ifc.data.PreFoldNumber;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_CellParams;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.Fold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.pagebox.PageBox;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFoldDrawParam;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.bean.divider.AnimationSplitPane;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.LayoutScrollPane;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data.SelectEditTargetData;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpMainFrame;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.foldproperty.FoldPropertyDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.foldproperty.FoldPropertyMainPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.navi.NaviType;

/**
 * 折No設定コマンド
 * 
 */
public class FoldNoCommand extends AbstractFoldCommand {
    /**
     * Created lazily on the first execute and reused afterwards; while it is null,
     * notifyFoldSelection does nothing.
     */
    private FoldPropertyDlg mFoldPropertyDlg;
    /**
     * Registered on the dialog's spinner when the dialog is built. It is detached around each
     * programmatic change to the spinner, so only user edits write fold numbers onto the
     * selection.
     */
    private FoldNoChangeListener mFoldNoChangeListener;

    @Override
    boolean isPopupMenuEnabled(ImpositionEditCommandManager cmdMan) {
        // The popup entry follows the same rule as the toolbar button, so both are available
        // exactly when isEnabled allows renumbering.
        return isEnabled(cmdMan);
    }

    /**
     * 有効化判定
     *  
     * @param cmdMan
     * @return 有効:true
     */
    private boolean isEnabled(ImpositionEditCommandManager cmdMan) {
        // Renumbering needs something to order: either more than one fold, or a single fold whose
        // repeat count at position (0, 0) is above 1. For example, one fold repeated twice enables
        // the command, while one unrepeated fold or no folds disables it.
        SignatureData signatureData = cmdMan.getSignatureData();
        if (signatureData.getFoldNum() > 1) {
            return true;
        }
        else if (signatureData.getFoldNum() == 1
                && signatureData.getRepeatFoldNum(0, 0) > 1) {
            return true;
        }
        else {
            return false;
        }
    }

    /*
     * (非 Javadoc)
     * 
     * @see
     * jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout
     * .command.ImpositionEditCommand#getName()
     */
    @Override
    public String getName() {
        return "Set FoldNo";
    }

    /*
     * (非 Javadoc)
     * 
     * @see
     * jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout
     * .command
     * .ImpositionEditCommand#notify(jp.co.pelvalix.equios.ui.feature.imposition
     * .ganging.setting.foldfreelayout.command.ImpositionEditCommandManager,
     * jp.co.pelvalix
     * .equios.ui.feature.impdetail.window.layout.eqimp.event.listener
     * .data.SelectEditTargetData)
     */
    @Override
    public void notify(ImpositionEditCommandManager cmdMan,
            SelectEditTargetData data) {
        // Enablement is recomputed on every event because the fold count can change. Only
        // object-selection events refresh the spinner from the newly selected folds.
        cmdMan.setToolBarButtonEnable(getName(), isEnabled(cmdMan));
        if (data.getEventType() == SelectEditTargetData.EventType.SelectObject) {
            this.notifyFoldSelection(cmdMan.getSelectRefFoldList());
        }
    }

    /*
     * (非 Javadoc)
     * 
     * @see
     * jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout
     * .command.ImpositionEditCommand#cancel(jp.co.pelvalix.equios.ui.feature.
     * imposition
     * .ganging.setting.foldfreelayout.command.ImpositionEditCommandManager)
     */
    @Override
    public void cancel(ImpositionEditCommandManager cmdMan) {
        // Reverses execute step by step: hide the dialog, restore the main panel, turn fold-number
        // drawing off on both sides, release the toolbar button and reset the navigation hint.
        // Temporary fold numbers are left untouched here.
        if (mFoldPropertyDlg != null) {
            mFoldPropertyDlg.setVisible(false);
        }
        ImpMainFrame mainFrame = cmdMan.getImpMainFrame();
        if (mainFrame != null) {
            mainFrame.maximizeMainPanel(false);
        }
        cmdMan.setToolBarButtonEnable(getName(), isEnabled(cmdMan));
        // The front and back layouts each have their own draw parameters, so the mode is switched
        // once per side.
        changeMode(cmdMan, false, true);
        changeMode(cmdMan, false, false);
        cmdMan.setToolBarButtonState(getName(), false);
        if (cmdMan.getNaviManager() != null) {
            cmdMan.getNaviManager().changeNaviText(NaviType.PLEASE_CMD);
        }
    }

    /**
     * モード切替
     * 
     * @param cmdMan
     * @param isFoldNoMode
     * @param isFront
     */
    private void changeMode(ImpositionEditCommandManager cmdMan,
            boolean isFoldNoMode, boolean isFront) {
        LayoutScrollPane scrollPane = getLayoutScrollPane(cmdMan, isFront);
        // The draw panel name must match the side, "front" or "back", and the layout drawer must
        // hold a RefFoldDrawParam under the key "RefFold", otherwise the cast fails.
        RefFoldDrawParam rfDrawParam = (RefFoldDrawParam) scrollPane
                .getLayeredPane().getDrawPanel(
                        isFront ? "front"
                                : "back")
                .getLayoutDrawer().getLayoutDrawParam("RefFold");
        rfDrawParam.setIsDrawFoldNo(isFoldNoMode);
        // The second-selection colour change is turned off while fold numbers are drawn and turned
        // back on when the mode ends; the repaint shows either change at once.
        rfDrawParam.setIs2ndSelectColorChange(isFoldNoMode == false);
        scrollPane.repaint();
    }

    /**
     * レイアウトPNL取得
     * 
     * @param cmdMan
     * @param isFront
     * @return レイアウトPNL
     */
    private LayoutScrollPane getLayoutScrollPane(
            ImpositionEditCommandManager cmdMan, boolean isFront) {
        return isFront ? cmdMan.getWorkAreaPanel().getFrontWorkArea()
                .getLayoutScrollPane() : cmdMan.getWorkAreaPanel()
                .getBackWorkArea().getLayoutScrollPane();
    }

    /*
     * (非 Javadoc)
     * 
     * @see
     * jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout
     * .command
     * .ImpositionEditCommand#execute(jp.co.pelvalix.equios.ui.feature.imposition
     * .ganging.setting.foldfreelayout.command.ImpositionEditCommandManager)
     */
    @Override
    public void execute(ImpositionEditCommandManager cmdMan) {
        // Returns without effect when renumbering is not allowed, so callers need not check first.
        if (isEnabled(cmdMan) == false) {
            return;
        }
        ImpMainFrame mainFrame = cmdMan.getImpMainFrame();
        if (mainFrame != null) {
            mainFrame.maximizeMainPanel(true);
        }
        changeMode(cmdMan, true, true);
        changeMode(cmdMan, true, false);
        if (cmdMan.getNaviManager() != null) {
            cmdMan.getNaviManager().changeNaviText(NaviType.FOLD_FOLDNO);
        }

        AnimationSplitPane splitPane = this.getMainSplitPane(cmdMan);
        if (splitPane != null) {
            splitPane.setVisibleLeft(false);
        }

        // The dialog is built once and kept; later executions only reset its spinner.
        if (mFoldPropertyDlg == null) {
            mFoldPropertyDlg = this.createFoldPropertyDlg(cmdMan);
        }
        JSpinner foldNoSpinner = mFoldPropertyDlg.getFoldPropertyPnlMain()
                .getFoldNoSpinner();
        // Changing the model's maximum fires a change event through the spinner. The listener is
        // detached first so that this event does not write a number onto the selected folds.
        foldNoSpinner.removeChangeListener(this.mFoldNoChangeListener);
        // 折No最大値設定
        mFoldPropertyDlg.getFoldPropertyPnlMain().getFoldNoSpinnerModel()
                .setMaximum(
                        Math.max(1, this.removeConnectRefFold(
                                cmdMan.getAllRefFoldList()).size()));

        // Re-attached once the maximum is set. The maximum counts paired folds once: four
        // reference folds forming two pairs allow numbers up to 2, and an empty list still allows
        // 1.
        foldNoSpinner.addChangeListener(this.mFoldNoChangeListener);
        // 折No表示
        this.notifyFoldSelection(cmdMan.getSelectRefFoldList());
        // Shown after the spinner reflects the current selection; being non-modal, it stays open
        // while the user selects other folds.
        mFoldPropertyDlg.setVisible(true);
    }

    /**
     * 折設定ダイアログ生成
     * 
     * @param cmdMan
     * @return 折設定ダイアログ
     */
    private FoldPropertyDlg createFoldPropertyDlg(
            final ImpositionEditCommandManager cmdMan) {
        // The event panel's top-level ancestor must be a JDialog for this cast to succeed; the new
        // dialog is centred on it.
        JDialog parent = (JDialog) cmdMan.getEventPanel().getTopLevelAncestor();
        final FoldPropertyDlg dlg = new FoldPropertyDlg(parent);
        dlg.setLocationRelativeTo(parent);
        // Non-modal so that selections made in the layout keep reaching notify, which refreshes
        // the spinner while the dialog is open.
        dlg.setModal(false);
        dlg.addWindowClosingListener(new FoldPropertyDlg.WindowClosingListener() {
            // 「適用」ボタン押下時
            @Override
            public boolean notifyOK() {
                // Unless the spinner shows a mixed selection in red, pushes its current value onto
                // the selected folds before validating, so a value that has not yet fired a change
                // event still counts. The event argument is ignored, so null is accepted.
                if (!Color.RED.equals(dlg.getFoldPropertyPnlMain().getFoldNoSpinner().getForeground())) {
                    FoldNoCommand.this.mFoldNoChangeListener.stateChanged(null);
                }
                // Returns the outcome of validation and saving; false means the numbers were
                // rejected and an error was shown.
                return changeFoldNo(cmdMan);
            }

            // 「閉じる」ボタン押下時
            @Override
            public boolean notifyCancel() {
                // Returns false when the user declines to discard unsaved number edits.
                return cancelFoldNo(cmdMan);
            }

            // 「×」ボタン押下時
            @Override
            public void notifyClosing() {
                // The window button hands control to the command manager with a null command
                // instead of going through cancelFoldNo, so this path shows no discard
                // confirmation of its own.
                cmdMan.execute(null);
            }
        });

        JSpinner foldNoSpinner = dlg.getFoldPropertyPnlMain().getFoldNoSpinner();
        // The listener is stored in the field in the same step as it is registered, so execute and
        // notifyFoldSelection later detach and reattach this same instance.
        foldNoSpinner.addChangeListener(this.mFoldNoChangeListener = new FoldNoChangeListener(
                cmdMan, foldNoSpinner));
        // Starts the spinner model at 1, the first number as shown to the user; execute sets the
        // real maximum afterwards.
        dlg.getFoldPropertyPnlMain().initFoldNoSpinnerModel(1);
        return dlg;
    }

    /**
     * 折No変更
     * 
     * @param cmdMan
     * @return 実行After成功:true
     */
    private boolean changeFoldNo(ImpositionEditCommandManager cmdMan) {
        // "0"スタート
        // "0"→"1"→"2"→"3"→"4"→"5"→"6"→"7"→"8"→"X"
        // ↓
        // "0"→"1" →"3"
        //    "2"→"2"
        // X 存在しない
        List<RefFold> refFoldList = cmdMan.getAllRefFoldList();
        // With no folds there is nothing to check or send, so the apply succeeds without saving
        // undo or calling the service.
        if (refFoldList == null || refFoldList.size() == 0) {
            return true;
        }
        // Sorts a copy of all folds, paired ones included, by temporary 0-based number so that
        // equal numbers sit together. setTmpSheetSettingNo gives both members of a pair the same
        // number, so pairs fall into one group.
        RefFold[] array = refFoldList.toArray(new RefFold[0]);
        java.util.Arrays.sort(array, new TmpFoldNoComparator());

        // Holds the first fold of the current number group. It moves only when the number rises by
        // one, so every fold in a group is compared against that first fold.
        RefFold befRefFold = null;
        for (int i = 0; i < array.length; i++) {
            if (befRefFold == null) {
                // The lowest temporary number must be 0, shown to the user as 1; for example, the
                // numbers [1, 1, 2] are rejected here.
                if (array[i].getTmpSheetSettingNo() != 0) {
                    // * 0番目の折Noが"0"ではない
                    showErrorMsg(cmdMan.getEventPanel(), getResource("msg.err.FoldNoFirstOne"));
                    return false;
                }
                befRefFold = array[i];
                continue;
            }
            // After sorting, the difference is 0 or more. Example: [0, 0, 1, 3] passes the first
            // three folds, then 3 - 1 = 2 triggers the gap error.
            long diff = array[i].getTmpSheetSettingNo() - befRefFold.getTmpSheetSettingNo();
            if (diff > 1) {
                // * 折Noが途切れる
                showErrorMsg(cmdMan.getEventPanel(), getResource("msg.err.FoldNoJumpNo"));
                return false;
            }
            else if (diff == 0) {
                // Folds sharing a number must have the same fold catalog name before their pages
                // are compared cell by cell.
                if (array[i].getFold()
                           .getMFoldCatalogName()
                           .equals(
                                   befRefFold.getFold().getMFoldCatalogName()) == false) {
                    // * 折カタログが異なる
                    showErrorMsg(cmdMan.getEventPanel(), getResource("msg.err.FoldNoSameNoDiferentFoldCatalog"));
                    return false;
                }
                // The message names the group's first fold by its committed number plus one; a
                // committed number of 2 is shown as No.3.
                String foldNoString = "No." + (befRefFold.getMSheetSettingNo() + 1);
                DF equals = equals(array[i].getFold(), befRefFold.getFold());
                // Any result other than NONE rejects the whole apply, with a message for that kind
                // of difference. Only the first difference found by equals is reported.
                switch (equals) {
                case NONE:
                    break;
                case PAGE_SIZE:
                    showErrorMsg(cmdMan.getEventPanel(), getResource("msg.err.DiffPageSizeInFolds")
                                                                     .replace("%FoldNo%", foldNoString));
                    return false;
                case PAGE_NO:
                    showErrorMsg(cmdMan.getEventPanel(), getResource("msg.err.DiffPageNoInFolds")
                                                                     .replace("%FoldNo%", foldNoString));
                    return false;
                case PAGE_ROTATE:
                    showErrorMsg(cmdMan.getEventPanel(), getResource("msg.err.DiffPageRotateInFolds")
                                                                     .replace("%FoldNo%", foldNoString));
                    return false;
                case BLEED:
                    showErrorMsg(cmdMan.getEventPanel(), getResource("msg.err.DiffBleedInFolds").replace("%FoldNo%", foldNoString));
                    return false;
                case PAGE_MARGIN:
                    showErrorMsg(cmdMan.getEventPanel(), getResource("msg.err.DiffPageMarginInFolds")
                                                                     .replace("%FoldNo%", foldNoString));
                    return false;
                case MILLING:
                    showErrorMsg(cmdMan.getEventPanel(), getResource("msg.err.DiffMillingInFolds")
                                                                     .replace("%FoldNo%", foldNoString));
                    return false;
                case OVERFOLD:
                    showErrorMsg(cmdMan.getEventPanel(), getResource("msg.err.DiffOverFoldInFolds")
                                                                     .replace("%FoldNo%", foldNoString));
                    return false;
                }
            }
            else if (diff == 1) {
                befRefFold = array[i];
            }
        }

        // The undo point is saved only after every fold passes the checks, and before the new
        // numbers are sent to the service.
        cmdMan.saveUndo(ImpositonEditCommandKey.UndoType.File, false);
        // サーバAPI
        // 折情報設定
        cmdMan.getMEQImpositionService().modifyFoldNumber(
                cmdMan.getMTargetSignatureID(), createPreFoldNumberList(cmdMan));
        // 任意処理
        cmdMan.execApplyAction();

        return true;
    }

    /** 意味づけ */
    enum DF {
        /** 差異無し */
        NONE,
        /** PageSize */
        PAGE_SIZE,
        /** PageRotate */
        PAGE_ROTATE,
        /** PageNo */
        PAGE_NO,
        /** Bleed */
        BLEED,
        /** Page TrimSize */
        PAGE_MARGIN,
        /** Milling */
        MILLING,
        /** OverFold */
        OVERFOLD,
    }

    /**
     * フォルダの折構成に差異があるかどうか
     * 
     * @param fold1
     * @param fold2
     * @return 差異の種類
     */
    private DF equals(Fold fold1, Fold fold2) {
        // This two-argument method does not override Object.equals. It walks fold1's number-up
        // grid row by row and returns the first difference it finds, checking page numbers first,
        // then size, rotation, bleed, trim margins, milling depth and overfold. fold2 must have a
        // page box at every position in fold1's grid. If a cell differs in both page number and
        // size, PAGE_NO is returned.
        for (int row = 0; row < fold1.getMNumberUp().getX(); row++) {
            for (int col = 0; col < fold1.getMNumberUp().getY(); col++) {
                PageBox box1 = fold1.getPageBox(row, col);
                PageBox box2 = fold2.getPageBox(row, col);

                // 02.ページNo差異
                if (box1.getCellParams().getTempPageNo_F() != box2.getCellParams().getTempPageNo_F()
                        || box1.getCellParams().getTempPageNo_B() != box2.getCellParams().getTempPageNo_B()) {
                    return DF.PAGE_NO;
                }

                // 01.ページサイズ差異
                if (box1.getAttSize().equals(box2.getAttSize()) == false) {
                    // * ページサイズが異なる
                    return DF.PAGE_SIZE;
                }

                DS_CellParams cell1Params = box1.getCellParams();
                DS_CellParams cell2Params = box2.getCellParams();

                // 03.ページ回転差異
                if (cell1Params.getSheetDetailPageData_F().getRotate() == cell2Params.getSheetDetailPageData_F().getRotate()
                        && cell1Params.getSheetDetailPageData_B().getRotate() == cell2Params.getSheetDetailPageData_B().getRotate()) {
                    // no difference
                } else {
                    return DF.PAGE_ROTATE;
                }

                // 04.塗足差異
                if (cell1Params.getBleedFace() == cell2Params.getBleedFace() && cell1Params.getBleedSpine() == cell2Params.getBleedSpine() && cell1Params.getBleedHead() == cell2Params.getBleedHead()
                        && cell1Params.getBleedFoot() == cell2Params.getBleedFoot()) {
                    // no difference
                } else {
                    return DF.BLEED;
                }

                // 05.トリムマージン差異
                if (cell1Params.getTrimFace() == cell2Params.getTrimFace()
                        && cell1Params.getTrimSpine() == cell2Params.getTrimSpine()
                        && cell1Params.getTrimHead() == cell2Params.getTrimHead()
                        && cell1Params.getTrimFoot() == cell2Params.getTrimFoot()) {
                    // no difference
                } else {
                    return DF.PAGE_MARGIN;
                }

                // 06.ミーリング差異
                if (cell1Params.getMillingDepth() == cell2Params.getMillingDepth()) {
                    // no difference
                }
                else {
                    return DF.MILLING;
                }

                // 07.Overフォルド差異
                if (cell1Params.getFrontOverfold() != cell2Params.getFrontOverfold() || cell1Params.getBackOverfold() != cell2Params.getBackOverfold()) {
                    return DF.OVERFOLD;
                }
            }
        }

        // Reached only when every cell matches on all the checked properties.
        return DF.NONE;
    }

    /**
     * 編集後の折開始位置リスト
     * 
     * @param cmdMan コマンドマネージャ
     * @return 編集後の折開始位置リスト
     */
    private List<PreFoldNumber> createPreFoldNumberList(ImpositionEditCommandManager cmdMan) {
        // Builds one entry per fold, counting paired folds once. Entries are ordered by new
        // number, then old number, then old repeat index, and repeat indices are renumbered within
        // each new number. Example: folds with new/old numbers 0/0, 1/1 and 0/2 sort to 0/0, 0/2,
        // 1/1 and get repeat indices 0, 1, 0.
        List<PreFoldNumber> result = new ArrayList<PreFoldNumber>();
        List<RefFold> refFoldList = cmdMan.getAllRefFoldList();
        // 対の折を除外
        refFoldList = this.removeConnectRefFold(refFoldList);
        for (RefFold refFold : refFoldList) {
            result.add(this.createPreFoldNumber(refFold));
        }
        PreFoldNumber[] array = result.toArray(new PreFoldNumber[0]);
        java.util.Arrays.sort(array, new PreFoldNumberComparator());
        this.asignRepeatIndex(array);
        // Returns a fixed-size list backed by the sorted array.
        return Arrays.asList(array);
    }

    /**
     * 折リストから対の折を除外する
     * 
     * @param refFoldList 折リスト
     * @return 対の折除外後の折リスト
     */
    private List<RefFold> removeConnectRefFold(List<RefFold> refFoldList) {
        // Lists of zero or one fold are returned as given, null included. Otherwise a new list is
        // built and the input is left unchanged.
        if (refFoldList == null || refFoldList.size() <= 1) {
            return refFoldList;
        }
        List<RefFold> result = new ArrayList<RefFold>();
        for (int i = 0; i < refFoldList.size(); i++) {
            RefFold refFold = refFoldList.get(i);
            IFWObject connectObject = refFold.getConnectObject();
            // A fold is skipped when the fold it connects to has already been kept, so only the
            // earlier member of each pair remains. For [A, B] with B connected to A, the result is
            // [A].
            if (connectObject != null && result.contains(connectObject)) {
                continue;
            }
            result.add(refFold);
        }
        return result;
    }

    /**
     * 編集後の繰返し番号再採番
     * 
     * @param preFoldNumberStartPosList 編集後の折No開始位置
     * @return 再採番後の折No開始位置
     */
    private PreFoldNumber[] asignRepeatIndex(
            PreFoldNumber[] preFoldNumberStartPosList) {
        // Relies on the array being sorted by fold index, so equal indices are adjacent; the
        // counter restarts at 0 whenever the index changes. For fold indices [0, 0, 1, 1, 1] the
        // repeat indices become 0, 1, 0, 1, 2. The array is changed in place and also returned.
        int index = 0;
        for (int i = 0; i < preFoldNumberStartPosList.length; i++) {
            if (i > 0
                    && preFoldNumberStartPosList[i - 1].getFoldIndex() != preFoldNumberStartPosList[i].getFoldIndex()) {
                index = 0;
            }
            preFoldNumberStartPosList[i].setRepeatIndex(index++);
        }
        return preFoldNumberStartPosList;
    }

    /**
     * PreFoldNumber生成
     * 
     * @param refFold 参照折
     * @return PreFoldNumber
     */
    private PreFoldNumber createPreFoldNumber(RefFold refFold) {
        PreFoldNumber preFoldNumber = new PreFoldNumber();
        // Records the new temporary number as the fold index, next to the committed number and
        // repeat index. The long values are narrowed to int, and the new repeat index is filled in
        // later by asignRepeatIndex.
        preFoldNumber.setRefFoldID(refFold.getRefFoldID());
        preFoldNumber.setFoldIndex((int) refFold.getTmpSheetSettingNo());
        preFoldNumber.setBeforeFoldIndex((int) refFold.getMSheetSettingNo());
        preFoldNumber.setBeforeRepeatIndex((int) refFold.getMRepeatIndex());
        return preFoldNumber;
    }

    /**
     * エラーメッセージ通知
     * 
     * @param parent
     * @param msg
     */
    private void showErrorMsg(Component parent, String msg) {
        // Every validation failure in changeFoldNo is reported through this error dialog, which is
        // placed over the event panel.
        JOptionPaneEx.showExDialog(parent, msg,
                JOptionPane.ERROR_MESSAGE, -1, getResource("word.Error"),
                false, false, JOptionPaneEx.TEXT_OK, null);
    }

    /**
     * 「閉じる」ボタン
     * 
     * @param cmdMan
     * @return true:閉じる成功
     */
    private boolean cancelFoldNo(ImpositionEditCommandManager cmdMan) {
        // A fold counts as edited when its temporary number differs from its committed one; with
        // no edits, the close succeeds without a prompt.
        List<RefFold> refFoldList = cmdMan.getAllRefFoldList();
        boolean isModify = false;
        for (int i = 0; i < refFoldList.size(); i++) {
            RefFold refFold = refFoldList.get(i);
            if (refFold.getMSheetSettingNo() != refFold.getTmpSheetSettingNo()) {
                isModify = true;
                break;
            }
        }

        if (isModify) {
            int option = JOptionPane.showConfirmDialog(cmdMan.getEventPanel(),
                    getResource("msg.war.MayIDestroy"), getResource("word.FoldNo"), JOptionPane.YES_NO_OPTION,
                    JOptionPane.WARNING_MESSAGE);
            // With YES_NO_OPTION the Yes answer has the same value as OK_OPTION. Any other answer,
            // including closing the prompt, keeps the edits and returns false.
            if (option != JOptionPane.OK_OPTION) {
                return false;
            }

            // 折Noを編集前に戻す
            for (int i = 0; i < refFoldList.size(); i++) {
                // Restores each fold to its committed number, and through setTmpSheetSettingNo its
                // pair as well, then repaints both sides to show the old numbers.
                RefFold refFold = refFoldList.get(i);
                setTmpSheetSettingNo(refFold, refFold.getMSheetSettingNo());
            }
            getLayoutScrollPane(cmdMan, true).repaint();
            getLayoutScrollPane(cmdMan, false).repaint();
        }
        return true;
    }

    /**
     * 折NoComparator
     */
    class TmpFoldNoComparator implements Comparator<RefFold> {
        public int compare(RefFold l, RefFold r) {
            // Orders ascending by temporary number; the long difference is narrowed to int for the
            // result.
            return (int) (l.getTmpSheetSettingNo() - r.getTmpSheetSettingNo());
        }
    }

    /**
     * 編集前後の折開始位置比較用
     */
    class PreFoldNumberComparator implements Comparator<PreFoldNumber> {
        @Override
        public int compare(PreFoldNumber l, PreFoldNumber r) {
            // The new fold index is the primary key. Ties are broken by committed fold index and
            // then committed repeat index, so folds moved into the same number keep their earlier
            // relative order.
            if (l.getFoldIndex() < r.getFoldIndex()) {
                return -1;
            }
            if (l.getFoldIndex() > r.getFoldIndex()) {
                return 1;
            }
            if (l.getBeforeFoldIndex() < r.getBeforeFoldIndex()) {
                return -1;
            }
            if (l.getBeforeFoldIndex() > r.getBeforeFoldIndex()) {
                return 1;
            }
            if (l.getBeforeRepeatIndex() < r.getBeforeRepeatIndex()) {
                return -1;
            }
            if (l.getBeforeRepeatIndex() > r.getBeforeRepeatIndex()) {
                return 1;
            }
            return 0;
        }
    }

    /**
     * 折番号TempSave
     * 
     * @param refFold
     * @param foldNo 折番号
     */
    private void setTmpSheetSettingNo(RefFold refFold, long foldNo) {
        // Writes the number onto the fold and, when it is connected to another RefFold, onto that
        // fold as well, so the two stay equal.
        refFold.setTmpSheetSettingNo(foldNo);
        IFWObject connectObject = refFold.getConnectObject();
        if (connectObject instanceof RefFold) {
            RefFold pairRefFold = (RefFold) connectObject;
            pairRefFold.setTmpSheetSettingNo(foldNo);
        }
    }

    /**
     * 折No通知
     * 
     * @param refFoldList
     */
    public void notifyFoldSelection(List<RefFold> refFoldList) {
        // There is nothing to update before execute has built the dialog.
        if (mFoldPropertyDlg == null) {
            return;
        }
        // 折選択時
        int maxFoldNo = 1;
        // Gathers the distinct temporary numbers of the selection. The spinner shows the smallest
        // plus one, or 1 when nothing is selected. Example: selected numbers {2, 0, 2} give [0,
        // 2], so the spinner shows 1 in red because the selection mixes numbers.
        Long[] foldNoArray = getFoldNoArray(refFoldList);
        if (foldNoArray != null && foldNoArray.length > 1) {
            Arrays.sort(foldNoArray);
        }
        maxFoldNo = (foldNoArray.length > 0)
                ? (int) (foldNoArray[0] + 1)
                : 1;
        FoldPropertyMainPanel mainPanel = mFoldPropertyDlg.getFoldPropertyPnlMain();
        JSpinner foldNoSpinner = mainPanel.getFoldNoSpinner();
        // Detached while the model is reset and the value set, so displaying the selection does
        // not write that value back onto the selected folds.
        foldNoSpinner.removeChangeListener(this.mFoldNoChangeListener);
        mainPanel.initFoldNoSpinnerModel(maxFoldNo);
        foldNoSpinner.setValue(maxFoldNo);
        // Red marks a mixed selection. notifyOK then skips pushing the value, and the next user
        // change turns the text black again.
        foldNoSpinner.setForeground(foldNoArray.length > 1 ? Color.RED : Color.BLACK);
        foldNoSpinner.addChangeListener(this.mFoldNoChangeListener);
    }

    /**
     * 折番号配列取得
     * 
     * @param refFoldList
     * @return 折No配列
     */
    private Long[] getFoldNoArray(List<RefFold> refFoldList) {
        // Collects each temporary number once, in first-seen order; boxed values are compared by
        // value in contains. A null list yields an empty array.
        List<Long> list = new ArrayList<Long>();
        for (int i = 0; refFoldList != null && i < refFoldList.size(); i++) {
            RefFold refFold = refFoldList.get(i);
            Long foldNo = refFold.getTmpSheetSettingNo();
            if (list.contains(foldNo)) {
                continue;
            }
            list.add(foldNo);
        }
        return list.toArray(new Long[0]);
    }


    /**
     * 折No変更
     */
    class FoldNoChangeListener implements ChangeListener {

        /**
         * Used to read the current selection and to repaint both work areas.
         */
        private ImpositionEditCommandManager mCommandMgr;
        /**
         * The spinner whose value this listener reads; it is also the spinner the listener is
         * registered on.
         */
        private JSpinner mSpinner;

        public FoldNoChangeListener(
                ImpositionEditCommandManager cmdMan, JSpinner foldNoSpinner) {
            this.mCommandMgr = cmdMan;
            this.mSpinner = foldNoSpinner;
        }

        @Override
        public void stateChanged(ChangeEvent e) {
            // The spinner is 1-based and must hold an Integer; subtracting one gives the stored
            // 0-based number, so a shown 3 is saved as 2. The value is written only as a temporary
            // number, to every selected fold and its pair, until Apply.
            long foldNo = ((Integer) mSpinner.getValue()) - 1;
            List<RefFold> selectedList = mCommandMgr.getSelectRefFoldList();
            for (int i = 0; selectedList != null && i < selectedList.size(); i++) {
                RefFold refFold = selectedList.get(i);
                setTmpSheetSettingNo(refFold, foldNo);
            }
            // 再描画
            mSpinner.setForeground(Color.BLACK);
            // Both work areas are repainted so that the new numbers appear on the front and the
            // back.
            mCommandMgr.getWorkAreaPanel().getFrontWorkArea().repaint();
            mCommandMgr.getWorkAreaPanel().getBackWorkArea().repaint();
        }
    }

}
