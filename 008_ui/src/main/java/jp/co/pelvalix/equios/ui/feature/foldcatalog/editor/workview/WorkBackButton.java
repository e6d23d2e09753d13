/*
 * Button that takes the editor back one fold step. On a click it may first ask for confirmation
 * when the custom setting panel is open and the free page has no data. It then records an undo
 * entry through the shared FoldCatalogEditManager, removes the last step and has
 * WindowUpdateManager refresh the views.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.workview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JOptionPane;

import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.FoldCatalogEditorUtils;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.WindowUpdateManager;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogEditManager;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogHolder;

/**
 * <p>
 * 
 * <div lang='ja'>１つ前の状態に戻るボタン
 * </div>
 */
public class WorkBackButton extends JButton implements ActionListener{

    /**
     * The label is looked up once, when the class loads, and every instance shares it.
     */
    private static String backLabel = FoldCatalogEditorUtils.getResourceString("word.FoldCatalogEditor.Back");

    /**
     * <p>
     * コンストラクタ
     * 
     * <div lang='ja'>コンストラクタ
     * </div>
     *
     */
    public WorkBackButton(){
        super(backLabel);
        this.addActionListener(this);
    }

    /**
     * Invoked  when an action occurs.
     */
    public void actionPerformed(ActionEvent e){

        FoldCatalogEditManager manager = FoldCatalogHolder.getInstance();

        if(WindowUpdateManager.getCustomSettingPanel() != null && manager.isFreePageNoData()){
            String mes = FoldCatalogEditorUtils.getResourceString("msg.FoldCatalogEditor.CustomError");
            String title = FoldCatalogEditorUtils.getResourceString("word.FoldCatalogEditor.CustomizeFreely");
            int option = JOptionPaneEx.showConfirmDialog(WindowUpdateManager.getSettingPanel(), mes, title, JOptionPane.YES_NO_OPTION);
            // Any answer other than YES (JOptionPane.YES_OPTION is 0), closing the dialog
            // included, leaves the steps untouched.
            if(option != 0){
                return;
            }

            // Confirming clears the custom setting check box before the step is removed.
            WindowUpdateManager.getCustomSettingPanel().getCheckBox().setSelected(false);
        }

        if(WindowUpdateManager.getCustomSettingPanel() != null){
            WindowUpdateManager.getCustomSettingPanel().setIsLoadData(true);
        }
        manager.resetDataOfListDataInfo();

        // The undo entry is taken before the deletion, so the state it records still holds the
        // step being removed.
        manager.addUndoHistory();

        manager.deleteLastStep();

        WindowUpdateManager.updateStep();
    }
}
