/*
 * Fold-up button for one page boundary. A click stores an undo entry with the shared
 * FoldCatalogEditManager, adds a fold-up step at the button's boundary index and has
 * WindowUpdateManager refresh the views.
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
 * <div lang='ja'>パネル内のUPボタンクラス。
 * </div>
 */
public class WorkFoldUpButton extends JButton implements ActionListener {

    /**
     * Boundary index given at construction; it is the value handed to addFoldUpStep on every
     * click.
     */
    private int position;
    /**
     * Loaded once when the class loads and shared by every fold-up button.
     */
    private static ImageIcon upIcon = new ImageIcon(IconKeyFoldCatalogEditor.FOLD_CATALOG_EDITOR_FOLD_UP);

    /**
     * <p>
     * コンストラクタ
     * 
     * <div lang='ja'>位置情報のみを与える。
     * </div>
     *
     * @param p 対象ページ位置
     */
    public WorkFoldUpButton(int p){
        position = p;
        setIcon(upIcon);
        this.addActionListener(this);
    }
    
    /**
     * <p>
     * コンストラクタ
     * 
     * <div lang='ja'>ボタン表題と対象ページ位置を与える。
     * </div>
     *
     * @param text ボタン表題
     * @param p    対象ページ位置
     */
    public WorkFoldUpButton(String text, int p){
        super(text);
        position = p;
        setIcon(upIcon);
        this.addActionListener(this);
    }

    /**
     * <p>
     * UPボタンイベントリスナ
     * 
     * <div lang='ja'>ボタンが押された際に折り上がりの工程を編集する。
     * </div>
     *
     * {@inheritDoc}
     */
    public void actionPerformed(ActionEvent e) 
    {
        FoldCatalogEditManager manager = FoldCatalogHolder.getInstance();

        //一つ前のステップに戻れるようにカレントのステップを保存
        manager.addUndoHistory();
        //一枚綴じの折工程を設定する
        manager.addFoldUpStep(position);
        // Runs only after the step is added, so the redraw and the re-enabling of buttons reflect
        // the new fold.
        WindowUpdateManager.updateStep();
    }

}
