/*
 * Holds the state of one folder component: its icon, drop-animation icons and title, plus the
 * selected, file drag-drop, animation and enabled flags. FolderMdl writes these values through the
 * setters, and its reflectView reads them back and pushes them into the view, so this bean never
 * touches Swing itself. Booleans start false and references start null until set. Arrays are
 * stored as given, so changing an array after passing it in changes what the next reflectView
 * sends to the view.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.folder;

import javax.swing.ImageIcon;

/**
 * フォルダコンポーネントのBeansクラス
 */
public class FolderBn {

    /** フォルダアイコン */
    private ImageIcon m_Icon;

    /** DD時に表示するアイコン */
    private ImageIcon[] m_DropFileIcons;

    /** フォルダのタイトル */
    private String m_Title;

    /** 選択されたかどうか */
    private boolean m_isSelected;
    
    /** Fileのドラッグドロップが可能かどうか */
    private boolean m_isEnabledDragDropFiles;

    /** 
     * ドラッグドロップアニメーションを実行するかどうか
     * trueのとき、「ドラッグドロップアニメーション」を実行する
     */
    private boolean m_isRunDDAnimation;

    /** 利用可能か否か */
    private boolean m_isEnabled;
    
    public void setIcon(ImageIcon theIcon) {
        m_Icon = theIcon;
    }

    public void setDropFileAnimationIcons(ImageIcon[] theAnimationIcons) {
        m_DropFileIcons = theAnimationIcons;
    }

    public void setTitle(String theTitle) {
        m_Title = theTitle;
    }

    public ImageIcon getIcon() {
        return m_Icon;
    }

    public ImageIcon[] getDropFileIcons() {
        return m_DropFileIcons;
    }

    public String getTitle() {
        return m_Title;
    }

    public void setSelected(boolean theIsSelected) {
        m_isSelected = theIsSelected;
    }

    public boolean isSelected() {
        return m_isSelected;
    }
    
    public void setEnabledDragDropFiles(boolean theIsEnabledDragDropFiles) {
        m_isEnabledDragDropFiles = theIsEnabledDragDropFiles;
    }
    
    public boolean isEnabledDragDropFiles() {
        return m_isEnabledDragDropFiles;
    }

    public boolean isRunDDAnimation() {
        return m_isRunDDAnimation;
    }

    public void setRunDDAnimation(boolean theIsRunDDAnimation) {
        m_isRunDDAnimation = theIsRunDDAnimation;
    }

    /**
     * FolderMdl.reflectView combines this flag with the drag-drop flag, so the view's drop target
     * is on only when both are true.
     */
    public void setEnabled(boolean theIsEnabled) {
        m_isEnabled = theIsEnabled;
    }

    public boolean isEnabled() {
        return m_isEnabled;
    }

    
}
