/*
 * Builds and owns one folder component as a view, a bean, a model and a controller, and is the
 * entry point that other code uses. Construction creates the FolderViw first, then a FolderMdl
 * holding a fresh FolderBn and that view, then a FolderCtrl holding the model. Each state setter
 * writes into the model's bean and then calls reflectView, which copies the whole bean state to
 * the panel and repaints. Listener registration and queries go to the model without a repaint.
 * Frame visibility and focus go straight to the view.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.folder;

import java.awt.Component;

import javax.swing.ImageIcon;

import jp.co.pelvalix.equios.ui.feature.ticket.dnd.DragDropListener;

/**
 * フォルダコンポーネントの管理クラス
 */
public class FolderManager {
    
    /** フォルダコンポーネントのモデル */
    private FolderMdl m_FolderMdl;
    
    /** フォルダコンポーネントのコントローラ */
    private FolderCtrl m_FolderCtrl;
    
    /** フォルダコンポーネントのビュー */
    private FolderViw m_FolderViw;
    
    
    public FolderManager(){
        init();
    }
    
    /**
     * The view must exist before the model, because createFolderMdl stores it. The model must
     * exist before the controller.
     */
    private void init() {
        m_FolderViw = createFolderViw();
        
        m_FolderMdl = createFolderMdl(createFolderBn(), m_FolderViw);
        
        m_FolderCtrl = createFolderCtrl(m_FolderMdl);
    }
    
    /**
     * This method is protected, like createFolderBn, so a subclass can supply its own model or
     * bean. Both run from the constructor, before any subclass field initializers have run.
     */
    protected FolderMdl createFolderMdl(FolderBn theBn, FolderViw theViw) {
        FolderMdl theModel = new FolderMdl();
        theModel.setFolderBn(theBn);
        theModel.setFolderViw(theViw);
        return theModel;
    }
    
    private FolderViw createFolderViw() {
        return new FolderViw();
    }
    
    private FolderCtrl createFolderCtrl(FolderMdl theMdl) {
        FolderCtrl theController = new FolderCtrl();
        theController.setFolderMdl(theMdl);
        return theController;
    }
    
    protected FolderBn createFolderBn() {
        return new FolderBn();
    }
    
    /**
     * フォルダアイコンを設定する。
     * @param theIcon フォルダアイコン
     */
    public void setIcon(ImageIcon theIcon) {
        // Every setter triggers a full reflectView, so even a title change re-sends the icons,
        // flags and selection to the panel.
        m_FolderMdl.setIcon(theIcon);
        m_FolderMdl.reflectView();
    }
    
    /**
     * DD時のアニメーション用アイコンを設定する。
     * @param theAniIcons DD時のアニメーション用アイコン
     */
    public void setDropFileAnimationIcons(ImageIcon[] theAniIcons) {
        m_FolderMdl.setDropFileAnimationIcons(theAniIcons);
        m_FolderMdl.reflectView();
    }
    
    /**
     * フォルダのタイトルを設定する。
     * @param theTitle フォルダのタイトル
     */
    public void setTitle(String theTitle) {
        m_FolderMdl.setTitle(theTitle);
        m_FolderMdl.reflectView();
    }
    
    /**
     * フォルダのリスナを設定する。
     * @param theListener フォルダのリスナ
     */
    public void addFolderListener(FolderListener theListener){
        // The panel keeps only one folder listener, so a later call replaces the earlier one.
        m_FolderMdl.addFolderListener(theListener);
    }

    /**
     * Fileのドラッグドロップリスナを設定する。
     * @param theListener Fileのドラッグドロップリスナ
     */
    public void addFileDragDropListener(DragDropListener theListener) {
        m_FolderMdl.addFileDragDropListener(theListener);
    }
    
    /**
     * フォルダが選択されているかどうか
     * @return true:選択中、false:非選択中
     */
    public boolean isSelected(){
        return m_FolderMdl.isSelected();
    }
    
    public void setSelected(boolean theSelected){
        m_FolderMdl.setSelected(theSelected);
        m_FolderMdl.reflectView();
    }
    
    /**
     * ドラッグドロップアニメーションを実行するかどうかを設定する。
     * @param theIsRunDDAnimation trueのとき、「ドラッグドロップアニメーション」を実行する
     */
    public void setRunDDAnimation(boolean theIsRunDDAnimation) {
        m_FolderMdl.setRunDDAnimation(theIsRunDDAnimation);
        m_FolderMdl.reflectView();
    }
    
    public void setEnabledDragDropFiles(boolean theIsEnable) {
        m_FolderMdl.setEnabledDragDropFiles(theIsEnable);
        m_FolderMdl.reflectView();
    }
    
    public void setEnabled(boolean theIsEnabled) {
        m_FolderMdl.setEnabled(theIsEnabled);
        m_FolderMdl.reflectView();
    }
    
    /**
     * フォルダのコンポーネントを取得する。
     * @return フォルダのコンポーネント
     */
    public Component getComponent() {
        return m_FolderMdl.getComponent();
    }
    
    /**
     * 選択時に表示される枠線の表示・非表示を設定する
     * @param theFrameVisible True(枠線表示) / False(枠線非表示)
     */
    public void setFrameVisible(boolean theFrameVisible) {
        // This bypasses the model and does not repaint; the panel reads the flag on its next
        // paint.
        m_FolderViw.setFrameVisible(theFrameVisible);
    }
    
    /**
     * フォーカスをフォルダに設定する。
     */
    public void requestFocus() {
        m_FolderViw.requestFocus();
    }

    /**
     * Fileのドラッグドロップが可能かどうかを取得する。
     * @return true:可能, false:不可能
     */
    public boolean isEnabledDragDropFiles(){
        return m_FolderMdl.isEnabledDragDropFiles();
    }
}
