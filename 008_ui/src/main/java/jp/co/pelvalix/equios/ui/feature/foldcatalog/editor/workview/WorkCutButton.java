/*
 * Cut button for one page boundary. A click records an undo entry with the shared
 * FoldCatalogEditManager, adds a cut step at the button's boundary index and asks
 * WindowUpdateManager to refresh the views, with no confirmation dialog.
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
 * <div lang='ja'>パネル内のカットボタンクラス。
 * </div>
 *
 */
public class WorkCutButton extends JButton implements ActionListener {

    /**
     * Boundary index fixed at construction and passed unchanged to addCutStep.
     * WorkComponentManager places the buttons with indices 1 and up.
     */
    private int position;
    /**
     * The icon is loaded once and shared by every cut button.
     */
    private static ImageIcon cutIcon = new ImageIcon(IconKeyFoldCatalogEditor.FOLD_CATALOG_EDITOR_FOLD_CUT);

    /**
     * <p>
     * コンストラクタ
     * 
     * <div lang='ja'>コンストラクタ位置のみ指定
     * </div>
     *
     * @param p 折工程番号
     */
    public WorkCutButton(int p){
        position = p;
        setIcon(cutIcon);
        this.addActionListener(this);
    }

    /**
     * <p>
     * コンストラクタ
     * 
     * <div lang='ja'>ボタン表示、工程番号指定
     * </div>
     *
     * @param text ボタン表題
     * @param p    工程番号
     */
    public WorkCutButton(String text, int p){
        super(text);
        position = p;
        setIcon(cutIcon);
        this.addActionListener(this);
    }

    /**
     * <p>
     * カットボタン押下時の挙動
     * 
     * <div lang='ja'>カットボタンの１度押しでカットする。確認ダイアログは出さない。
     * </div>
     *
     * {@inheritDoc}
     */
    public void actionPerformed(ActionEvent e)
    {
        FoldCatalogEditManager manager = FoldCatalogHolder.getInstance();

        //一つ前のステップに戻れるようにカレントのステップを保存
        manager.addUndoHistory();

        //一枚綴じのカット工程を設定する
        manager.addCutStep(position);

        // The refresh comes last, so the views redraw from state that already includes the new cut
        // step.
        WindowUpdateManager.updateStep();
    }
}
