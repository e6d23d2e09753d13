/*
 * Keeps a reference to the folder model, which FolderManager sets right after creating the
 * controller.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.folder;

/**
 * フォルダコンポーネントのControllerクラス
 */
public class FolderCtrl {
    
    /** モデル */
    private FolderMdl m_FolderMdl;
    
    public void setFolderMdl(FolderMdl theFolderMdl) {
        m_FolderMdl = theFolderMdl;
    }
}
