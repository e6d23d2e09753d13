/*
 * Connects the folder bean to its view. Setters only update the FolderBn, and nothing reaches the
 * screen until reflectView copies the bean's icon, drop icons, animation flag, drag-drop state and
 * selection into FolderViw and repaints. That is why FolderManager calls reflectView after each
 * change. Listener registration and getComponent skip the bean and go straight to the view. Both
 * setFolderBn and setFolderViw must be called before any other method, since every method
 * dereferences one of them.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.folder;

import java.awt.Component;

import javax.swing.ImageIcon;

import jp.co.pelvalix.equios.ui.feature.ticket.dnd.DragDropListener;

/**
 * フォルダコンポーネントのModelクラス
 */
public class FolderMdl {

    /** フォルダコンポーネントのBeansクラス */
    private FolderBn m_FolderBn;
    
    /** フォルダコンポーネントのViewクラス */
    private FolderViw m_FolderViw;

    public void setFolderBn(FolderBn theFolderBn) {
        m_FolderBn = theFolderBn;
    }

    public void setFolderViw(FolderViw theFolderViw) {
        m_FolderViw = theFolderViw;
    }
    
    /**
     * フォルダアイコンを設定する。
     * @param theIcon フォルダアイコン
     */
    public void setIcon(ImageIcon theIcon) {
        m_FolderBn.setIcon(theIcon);
    }

    /**
     * DD時のアニメーション用アイコンを設定する。
     * @param theAniIcons DD時のアニメーション用アイコン
     */
    public void setDropFileAnimationIcons(ImageIcon[] theAniIcons) {
        m_FolderBn.setDropFileAnimationIcons(theAniIcons);
    }

    /**
     * フォルダのタイトルを設定する。
     * @param theTitle フォルダのタイトル
     */
    public void setTitle(String theTitle) {
        m_FolderBn.setTitle(theTitle);
    }

    /**
     * フォルダのリスナを設定する。
     * @param theListener フォルダのリスナ
     */
    public void addFolderListener(FolderListener theListener){
        // No copy is kept in the bean, so the listener lives only in the panel.
        m_FolderViw.addFolderListener(theListener);
    }

    /**
     * Fileのドラッグドロップリスナを設定する。
     * @param theListener Fileのドラッグドロップリスナ
     */
    public void addFileDragDropListener(DragDropListener theListener) {
        m_FolderViw.addFileDragDropListener(theListener);
    }
    
    /**
     * フォルダが選択されているかどうか
     * @return true:選択中、false:非選択中
     */
    public boolean isSelected(){
        // This reads the bean, which may differ from what is on screen until reflectView runs.
        return m_FolderBn.isSelected();
    }
    
    public void setSelected(boolean theSelected){
        m_FolderBn.setSelected(theSelected);
    }
    
    public void setEnabledDragDropFiles(boolean theIsEnable) {
        m_FolderBn.setEnabledDragDropFiles(theIsEnable);
    }
    
    /**
     * ドラッグドロップアニメーションを実行するかどうかを設定する。
     * @param theIsRunDDAnimation trueのとき、「ドラッグドロップアニメーション」を実行する
     */
    public void setRunDDAnimation(boolean theIsRunDDAnimation) {
        m_FolderBn.setRunDDAnimation(theIsRunDDAnimation);
    }

    public void setEnabled(boolean theIsEnabled) {
        m_FolderBn.setEnabled(theIsEnabled);
    }

    /**
     * フォルダのコンポーネントを取得する。
     * @return フォルダのコンポーネント
     */
    public Component getComponent() {
        return m_FolderViw.getComponent();
    }
    
    /**
     * Every value is pushed on each call, so after a call the view matches the bean whichever
     * field changed.
     */
    public void reflectView() {
        m_FolderViw.setIcon(m_FolderBn.getIcon());
        m_FolderViw.setDropFileIcons(m_FolderBn.getDropFileIcons());
        m_FolderViw.runDDAnimation(m_FolderBn.isRunDDAnimation());
        // File drop is on only if both flags are true. For example, files allowed but component
        // disabled gives false, which makes the panel drop its target if the target was set.
        m_FolderViw.setDragDropEnabled(m_FolderBn.isEnabledDragDropFiles() && m_FolderBn.isEnabled());
        m_FolderViw.setSelected(m_FolderBn.isSelected());
        m_FolderViw.repaint();
    }
    
    /**
     * Fileのドラッグドロップが可能かどうかを取得する。
     * @return true:可能, false:不可能
     */
    public boolean isEnabledDragDropFiles(){
        return m_FolderBn.isEnabledDragDropFiles();
    }

}
