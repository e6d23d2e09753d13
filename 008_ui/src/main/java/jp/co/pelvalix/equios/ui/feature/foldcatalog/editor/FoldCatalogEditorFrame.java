/*
 * Hosts the fold catalog editor panel in a top-level frame for the stand-alone editor. initWindow
 * titles, sizes and places the frame from FoldCatalogEditorParameter and the saved GUI properties,
 * then shows it. A close request passes through canClose, which may ask for confirmation. Only an
 * accepted close reaches myListener, which saves all GUI properties before the frame ends the
 * program.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;

public class FoldCatalogEditorFrame extends JFrame {
	/** タイトルのリソース文字列 */
	private static String strTitleNew = FoldCatalogEditorUtils.getResourceString("word.FoldCatalogEditor.NewFoldCatalog");
	private static String strTitleEdit = FoldCatalogEditorUtils.getResourceString("word.FoldCatalogEditor.EditFoldCatalog");
	private static String strTitleView = FoldCatalogEditorUtils.getResourceString("word.FoldCatalogEditor.ViewFoldCatalog");
    FoldCatalogEditorPanel editPanel;
    
	public void initWindow() {
		// Once a close is accepted, closing the frame ends the whole program.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		// 動作モード（0:新規、1:編集、2:参照）に応じたタイトル
		switch(FoldCatalogEditorParameter.getOpeMode()) {
			case 0:
				setTitle(strTitleNew);
			break;
			case 1:
				setTitle(strTitleEdit);
			break;
			case 2:
				setTitle(strTitleView);
				break;
		}
		// With no saved size the frame opens at 800x600, and with no saved location it is placed
		// by setLocationRelativeTo.
		setSize(GUIPropHolder.getGUIProp("FoldCatalogEditor").getWindowSize(new Dimension(800,600)));
		Point p = GUIPropHolder.getGUIProp("FoldCatalogEditor").getWindowLocation(null);
		if(p == null) 
			this.setLocationRelativeTo(getParent());
		else
			this.setLocation(p);
		
		editPanel = new FoldCatalogEditorPanel();
		editPanel.initWindow();
		add(editPanel);
		addWindowListener(new myListener());
		setVisible(true);
	}
	
	/** {@inheritDoc} */
	@Override
	protected void processWindowEvent(WindowEvent e) {
		//Close時にダイアログの折り設定カタログエディタが開いている場合は確認ダイアログを表示
		if(WindowEvent.WINDOW_CLOSING == e.getID()) {
			// A refused close returns without calling super, so neither the window listeners nor
			// JFrame's EXIT_ON_CLOSE handling run, and the editor stays open.
			if(canClose()) {
				super.processWindowEvent(e);
			}
			//通常のWindowイベントの場合はFoldCatalogEditorFrameクラスのメソッドを利用しない
		} else {				
			super.processWindowEvent(e);
		}
	}

    /**
     * FoldCatalogEditorFrameを閉じることができるかどうかをチェックする
     * @return 閉じられる場合はtrueを戻す 閉じられない場合はfalseを返す
     */
    protected boolean canClose(){
        //閉じられるか否かのフラグ
    	boolean check = false;
        // Asks only when the panel reports CANCEL outside view mode 2; YES allows the close, and
        // every other case closes without asking.
        if(editPanel.getReturnCode() == FoldCatalogEditorPanel.RETURN.CANCEL){
        	//参照モード以外の場合
            if(FoldCatalogEditorParameter.getOpeMode() != 2){
            	//折り付けカタログエディタを終了してよいかを確認する確認ダイアログ
                if(JOptionPane.YES_OPTION == JOptionPaneEx.showExDialog(
                        this, FoldCatalogEditorUtils.getResourceString("msg.inf.ConfirmOnClosingInEditMode"),
                        JOptionPane.INFORMATION_MESSAGE, JOptionPane.YES_NO_OPTION,
                        FoldCatalogEditorUtils.getResourceString("word.Confirmation"),false, false,JOptionPaneEx.TEXT_NO,null)
                ){
                	//終了確認
                     check = true;
                }
            	//参照モードの場合はチェックなし
            }else{
            	//終了確認
                check = true;
            }
        }
        //キャンセル以外の場合は問い合わせなし
        else{
        	//終了確認
            check = true;
        }
        return check;
    }
	
    /**
     * ウィンドウクローズ時のリスナークラス
     *
     */
    public class myListener extends WindowAdapter {
    	
        /** {@inheritDoc} */
        @Override
		public void windowClosing(WindowEvent e) {
			// Runs during an accepted close before EXIT_ON_CLOSE ends the program, so the
			// properties are written before exit.
			GUIPropHolder.writeAllProperties();
        }

    }
}
