/*
 * Fold-down button for one page boundary. A click saves an undo entry with the shared
 * FoldCatalogEditManager, adds a fold-down step at the stored boundary index and has
 * WindowUpdateManager redraw.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.workview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;

import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.WindowUpdateManager;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogEditManager;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogHolder;
import jp.co.pelvalix.equios.ui.resource.icon.feature.foldcatalog.editor.IconKeyFoldCatalogEditor;

/**
 * 
 * <div lang='ja'>パネル内の折工程のDOWNボタンクラス。
 *
 */
public class WorkFoldDownButton extends JButton implements ActionListener {
    
    /**
     * Boundary index fixed at construction; it becomes the argument to addFoldDownStep.
     */
    private int position;
    /**
     * One icon instance, loaded when the class loads, is shared by all fold-down buttons.
     */
    private static ImageIcon downIcon = new ImageIcon(IconKeyFoldCatalogEditor.FOLD_CATALOG_EDITOR_FOLD_DOWN);

    /**
     * <p>
     * コンストラクタ
     * 
     * <div lang='ja'>位置情報のみ
     * </div>
     *
     * @param p 設置工程番号
     */
    public WorkFoldDownButton(int p){
        position = p;
        setIcon(downIcon);
        this.addActionListener(this);
    }
    
    /**
     * <p>
     * コンストラクタ
     * 
     * <div lang='ja'>ボタン表題と設置情報
     * </div>
     *
     * @param text ボタン表題
     * @param p    設置工程番号
     */
    public WorkFoldDownButton(String text, int p){
        super(text);
        position = p;
        setIcon(downIcon);
        this.addActionListener(this);
    }
    

    /**
     * <p>
     * ボタンが押された際に折り下がりの工程を編集する。
     *
     * {@inheritDoc}
     */
    public void actionPerformed(ActionEvent e) 
    {
        FoldCatalogEditManager manager = FoldCatalogHolder.getInstance();

        //一つ前のステップに戻れるようにカレントのステップを保存
        manager.addUndoHistory();
        //一枚綴じの折工程を設定する
        manager.addFoldDownStep(position);
        // The order is undo entry, then step, then refresh. The undo entry must capture the state
        // before the fold is added, and the redraw must see it afterwards.
        WindowUpdateManager.updateStep();
    }
}
