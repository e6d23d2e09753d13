package jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list;

/**
 * AbstractDirectoryPanelの選択変更を受け取るリスナ
 *
 */
public interface DirectoryPanelSelectionChangeListener {

    /**
     * 選択状態の変更を通知する <br>
     * @param selectedDirectoryPanel 選択されたAbstractDirectoryPanel
     */
    void selectionChanged(AbstractDirectoryPanel selectedDirectoryPanel);
}
