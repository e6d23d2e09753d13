/*
 * Plain settings holder for ticket control: the workflow and folder managers, the owner window,
 * and the edit-mode and frame-visible flags. Each setter only stores its value and each getter
 * returns it, with no checks or notifications, so the references stay null and the flags false
 * until something sets them.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.ticketctrl;

import java.awt.Window;

import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.folder.FolderManager;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.workflow.WorkFlowManager;

/**
 * チケット制御で使う設定値を保持するクラス
 * フォルダとワークフローの管理クラス、オーナーウィンドウ、各種状態を保持する
 *
 */
public class TicketCtrlBn {

    /**
     * Null until setWorkFlowManager is called; callers of the getter must allow for that.
     */
    private WorkFlowManager m_WorkFlowManager = null;
    private FolderManager m_FolderManager = null;
    /**
     * The owner window is only stored here; nothing in this class uses it.
     */
    private Window m_Owner = null;
    /**
     * Starts false, so a fresh instance is not in edit mode.
     */
    private boolean m_EditMode = false;
    /**
     * Only records the visibility state; setting it does not show or hide any window.
     */
    private boolean m_isFrameVisible = false;

    /** 
     * ワークフローを行うWorkFlowManagerを設定する
     * 
     * @param workFlowManager
     */
    public void setWorkFlowManager(WorkFlowManager workFlowManager) {
        m_WorkFlowManager = workFlowManager;
    }
    
    /**
     * フォルダを行うFolderManagerを設定する
     * 
     * @param folderManager
     */
    public void setFolderManager(FolderManager folderManager) {
        m_FolderManager = folderManager;
        
    }
    
    /**
     * WorkFlowManagerを取得する
     * @return WorkFlowManager
     */
    public WorkFlowManager getWorkFlowManager() {
        return m_WorkFlowManager;
    }

    /**
     * FolderManagerを取得する
     * @return FolderManager
     */
    public FolderManager getFolderManager() {
        return m_FolderManager;
    }

    /**
     * Windowをセットする
     */
    public void setOwner(Window owner) {
        m_Owner = owner;
    }

    /**
     * Windowを取得する
     * @return Window
     */
    public Window getOwner() {
        return m_Owner;
    }
    
    /**
     * 編集モードかを設定する
     * @param mode
     */
    public void setEditMode(boolean mode) {
        m_EditMode = mode;
    }
    
    /**
     * 編集モードかを取得する
     * 
     * @return 編集モードならtrue
     */
    public boolean isEditMode() {
        return m_EditMode;
    }
    
    /**
     * TicketCtrlViwにて、表示されているのかを設定する
     * @param flag
     */
    public void setFrameVisible(boolean flag) {
        m_isFrameVisible = flag;
    }
    
    /**
     * TicketCtrlViwにて、表示されているのかを取得する
     * @return 表示されていればtrue
     */
    public boolean isFrameVisible() {
        return m_isFrameVisible;
    }
}
