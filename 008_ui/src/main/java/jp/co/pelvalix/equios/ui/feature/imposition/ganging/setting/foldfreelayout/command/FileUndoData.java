/*
 * Keeps one undo step for the target signature as saved document-status files plus fold
 * selections. createUndoData saves the current status to a file path from the undo manager and
 * records the selection. undo first captures the current state for redo, then reopens the undo
 * file, runs the apply action and reselects. redo reopens the redo file the same way. clear
 * deletes both files. Every method except clear returns without effect when the undo manager, its
 * command manager or the imposition service is missing.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.command;

import java.io.File;

import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;

/**
 *  UNDO/REDO情報。
 *  ファイルにデータを保持する。
 */
public class FileUndoData implements ImpositionEditUndoData {
    /* UNDOのコントローラーロール */
    private ImpositionEditUndoManager mUndoManager = null;
    /* UNDOデータのファイル */
    private String mUndoFile = null;
    /* UNDO側の選択選道状態 */
    private KeepFoldSelect mUndoSelect = null;

    /* REDOデータのファイル */
    private String mRedoFile = null;
    /* REDO側の選択状態 */
    private KeepFoldSelect mRedoSelect = null;


    /**
     * コンストラクタ
     * @param undoManager
     */
    public FileUndoData(ImpositionEditUndoManager undoManager) {
        mUndoManager = undoManager;
    }


    /**
     * データファイルを削除する。
     */
    @Override
    public void clear() {
        // A file is deleted only if it still exists, and its path is then dropped, so a second
        // call does nothing and a later undo or redo no longer reopens that file.
        if (null != mUndoFile) {
            File f = new File(mUndoFile);
            if (null != f && f.exists()) {
                f.delete();
            }
            mUndoFile = null;
        }

        if (null != mRedoFile) {
            File f = new File(mRedoFile);
            if (null != f && f.exists()) {
                f.delete();
            }
            mRedoFile = null;
        }
    }


    /**
     * REDO実行処理。
     */
    @Override
    public void redo() {
        if (null == mUndoManager) {
            return;
        }

        ImpositionEditCommandManager cmdManager = mUndoManager.getCommandManager();
        if (null == cmdManager) {
            return;
        }

        EQImpositionService imposition = cmdManager.getMEQImpositionService();
        if (null != imposition) {
            // REDO完全データを設定する。
            if (null != mRedoFile) {
                File f = new File(mRedoFile);
                if (null != f) {
                    // The document is reopened from the redo file before the apply action runs, so
                    // the apply action works on the restored fold state.
                    imposition.openDocumentStatus(cmdManager.getMTargetSignatureID(), f);

                    // 折面状態の変更後処理。
                    cmdManager.execApplyAction();
                }
            }

            // 選択状態を戻す。
            if (null != mRedoSelect) {
                // Reselection runs after the apply action, and it still runs when no redo file was
                // ever saved.
                mRedoSelect.reselect();
            }
        }
    }


    /**
     * UNDO処理
     */
    @Override
    public void undo() {
        if (null == mUndoManager) {
            return;
        }

        ImpositionEditCommandManager cmdManager = mUndoManager.getCommandManager();
        if (null == cmdManager) {
            return;
        }

        // 現在の状態をREDO用に保存する。
        EQImpositionService imposition = cmdManager.getMEQImpositionService();
        if (null != imposition) {
            // The redo selection is recaptured on every undo, even when the redo file already
            // exists.
            mRedoSelect = new KeepFoldSelect();
            if (null != mRedoSelect) {
                mRedoSelect.init(cmdManager);
            }
            // The redo file is written only on the first undo; later undos reuse it, so it keeps
            // the state captured before that first undo.
            if (null == mRedoFile) {
                mRedoFile = mUndoManager.getDataFilePath();
                if (null != mRedoFile) {
                    File f = new File(mRedoFile);
                    if (null != f) {
                        imposition.saveDocumentStatus(cmdManager.getMTargetSignatureID(), f);
                    }
                }
            }

            // UNDO完全データを設定する。
            if (null != mRedoFile) {
                // Restoring from the undo file depends on a redo file path existing; if
                // getDataFilePath returned null, undo neither reopens the document nor reselects.
                if (null != mUndoFile) {
                    File f = new File(mUndoFile);
                    if (null != f) {
                        imposition.openDocumentStatus(cmdManager.getMTargetSignatureID(), f);

                        // 折面状態の変更後処理。
                        cmdManager.execApplyAction();
                    }
                }

                // 選択状態を戻す。
                if (null != mUndoSelect) {
                    mUndoSelect.reselect();
                }
            }
        }
    }


    /**
     * UNDOデータを生成
     */
    public void createUndoData() {
        if (null == mUndoManager) {
            return;
        }

        ImpositionEditCommandManager cmdManager = mUndoManager.getCommandManager();
        if (null == cmdManager) {
            return;
        }

        EQImpositionService imposition = cmdManager.getMEQImpositionService();
        if (null != imposition) {
            // 現在の状態をUNDO用に保存する。
            mUndoSelect = new KeepFoldSelect();
            if (null != mUndoSelect) {
                mUndoSelect.init(cmdManager);
            }
            // Each call takes a fresh path and overwrites mUndoFile without deleting any file it
            // named before.
            mUndoFile = mUndoManager.getDataFilePath();
            if (null != mUndoFile) {
                File fd = new File(mUndoFile);
                if (null != fd) {
                    imposition.saveDocumentStatus(cmdManager.getMTargetSignatureID(), fd);
                }
            }
        }
    }
}
