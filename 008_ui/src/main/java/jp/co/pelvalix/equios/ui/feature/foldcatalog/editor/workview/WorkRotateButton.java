/*
 * Button that rotates the current imposition. A click records an undo entry with the shared
 * FoldCatalogEditManager, adds a rotate step and has WindowUpdateManager refresh. UpdateIcon,
 * called by WorkComponentManager each time it places the button, switches between two icons
 * according to the current NumberUp's rotation.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.workview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;

import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.WindowUpdateManager;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogEditManager;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogHolder;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.FoldCatalogData;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.NumberUp;
import jp.co.pelvalix.equios.ui.resource.icon.feature.foldcatalog.editor.IconKeyFoldCatalogEditor;

/**
 * 判型の向きを変えるボタンクラス。（回転）
 *
 */
 public class WorkRotateButton extends JButton implements ActionListener {

        /**
         * Both icons are loaded once in the static block below and shared by all instances.
         */
        private static ImageIcon rotateIcon = null;
        private static ImageIcon rotateReverseIcon = null;

        static{
            rotateIcon = new ImageIcon(IconKeyFoldCatalogEditor.FOLD_CATALOG_EDITOR_FOLD_ROTATE);
            rotateReverseIcon = new ImageIcon(IconKeyFoldCatalogEditor.FOLD_CATALOG_EDITOR_FOLD_ROTATE_REVERSE);
        }

        /**
         * <p>
         * コンストラクタ
         * 
         * <div lang='ja'>コンストラクタ
         * </div>
         *
         */
        public WorkRotateButton(){
            // Starts with the normal icon; UpdateIcon corrects it once the current rotation is
            // known.
            setIcon(rotateIcon);
            this.addActionListener(this);
        }

        /**
         * <p>
         * コンストラクタ
         * 
         * <div lang='ja'>ボタン表題付き回転ボタンを生成する。
         * </div>
         *
         * @param text ボタン表題
         */
        public WorkRotateButton(String text){
            super(text);
            setIcon(rotateIcon);
            this.addActionListener(this);
        }
        
        /**
         * <p>
         * 回転ボタンを押したときの挙動
         * 
         * <div lang='ja'>回転ボタンを押したときの挙動
         * </div>
         *
         * {@inheritDoc}
         */
         public void actionPerformed(ActionEvent e)
         {
             FoldCatalogEditManager manager = FoldCatalogHolder.getInstance();

             //一つ前のステップに戻れるようにカレントのステップを保存
             manager.addUndoHistory();
             // The undo entry is saved first, so the state it holds precedes this rotation.
             manager.addRotateStep();
             WindowUpdateManager.updateStep();
         }

        /**
         * <p>
         * アイコンを更新する
         * 
         * <div lang='ja'> 現在のnumberupの向きによってアイコンを切り替える
         *
         */
        public void UpdateIcon(){
                FoldCatalogEditManager manager = FoldCatalogHolder.getInstance();

                // If the manager, the catalogue data or the current NumberUp is missing, the icon
                // stays as it was.
                if( manager == null ) return;

                FoldCatalogData data = manager.getFoldCatalog();
                if( data == null ) return;

                NumberUp current = data.getCurrentNumberUp();
                if( current == null ) return;

                int rotate = current.getRotate();

                // 90 and 270 degrees take the reverse icon; 0, 180 or any other value takes the
                // normal one.
                if( rotate == 90 || rotate == 270 )
                        setIcon(rotateReverseIcon);
                else
                        setIcon(rotateIcon);

        }
}
