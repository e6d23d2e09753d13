/*
 * A thin wrapper that creates one FolderPanel and forwards every call to it, so FolderMdl can
 * drive the panel without dealing with its Swing details. The panel is created in the constructor,
 * so every method can be called right after construction.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.folder;

import java.awt.Component;

import javax.swing.ImageIcon;

import jp.co.pelvalix.equios.ui.feature.ticket.dnd.DragDropListener;

/**
 * フォルダコンポーネントのViewクラス
 */
public class FolderViw {
    
    /** フォルダコンポーネント */
    private FolderPanel m_FolderPanel;



    public FolderViw(){
        init();
    }
    
    
    /**
     * 初期化を行う。
     */
    private void init() {
        m_FolderPanel = createFolderPanel();
    }
    
    private FolderPanel createFolderPanel() {
        return new FolderPanel();
    }
    
    /**
     * Fileのドラッグドロップリスナを設定する。
     * @param theListener Fileのドラッグドロップリスナ
     */
    public void addFileDragDropListener(DragDropListener theListener) {
        m_FolderPanel.addFileDragDropListener(theListener);
    }

    /**
     * フォルダのリスナを設定する。
     * @param theListener フォルダのリスナ
     */
    public void addFolderListener(FolderListener theListener){
        m_FolderPanel.addFolderListener(theListener);
    }

    /**
     * Returns the panel object itself, which FolderManager.getComponent hands out for placing in a
     * container.
     */
    public Component getComponent() {
        return m_FolderPanel;
    }
    
    public void setIcon(ImageIcon theIcon) {
        m_FolderPanel.setFolderIcon(theIcon);
    }

    public void setDropFileIcons(ImageIcon[] theDropFileIcons) {
        m_FolderPanel.setDDAnimeIcon(theDropFileIcons);
    }

    public void setDragDropEnabled(boolean theEnable) {
        m_FolderPanel.setDragDropEnabled(theEnable);
    }
    
    public void runDDAnimation(boolean theIsRunDDAnimation) {
        m_FolderPanel.runDDAnimation(theIsRunDDAnimation);
    }

    public void setSelected(boolean theSelected){
        m_FolderPanel.setSelected(theSelected);
    }

    /**
     * FolderMdl.reflectView calls this last, so the panel repaints once after all its state has
     * been set.
     */
    public void repaint() {
        m_FolderPanel.repaint();
    }
    
    /**
     * 選択時に表示される枠線の表示・非表示を設定する
     * @param theFrameVisible True(枠線表示) / False(枠線非表示)
     */
    public void setFrameVisible(boolean theFrameVisible) {
        m_FolderPanel.setFrameVisible(theFrameVisible);
    }


    /**
     * フォーカスをフォルダアイコンに設定する。
     */
    public void requestFocus() {
        // Focus goes to the icon label rather than the panel, since the label is the focusable
        // part and draws the dotted focus box.
        m_FolderPanel.requestFocusInIcon();
    }
    
}
