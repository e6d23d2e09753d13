package jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.folder;

/**
 * フォルダーリスナ
 */
public interface FolderListener {
    
    /**
     * フォルダの押下イベント
     */
    public void pressedFolder();
    
    
    /**
     * フォルダのクリックイベント
     * @param theClickCount クリック回数
     */
    public void clickedFolder(int theClickCount);

}
