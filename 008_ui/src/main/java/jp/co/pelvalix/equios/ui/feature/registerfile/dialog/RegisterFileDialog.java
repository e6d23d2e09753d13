/*
 * Builds the file registration dialog: a file list table, with an input color column only when
 * color setting is usable, placed beside the button panel. The column definitions and the table
 * are each created on first request and then reused from mTblFileList and mTblDefInfoFileList.
 * Window size and table settings are saved and restored under the one key KEY_GUI_PROP.
 */
package jp.co.pelvalix.equios.ui.feature.registerfile.dialog;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;

import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.common.bean.table.TableDefaultInfo;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.DefaultTableRendererEx;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;

/**
 * ファイル登録ダイアログ
 */
public class RegisterFileDialog extends AbstRegisterFileDialog {

	/**GUIプロパティキー*/
	private static final String KEY_GUI_PROP = "RegisterFileDialog";

    /**
     * コンストラクタ
     * @param parent 親コンポーネント
	 * @param listener 操作処理ハンドラ
     */
    public RegisterFileDialog(JFrame parent,
                              RegisterFileDlgOperationListener listener) {
        super(parent, listener);
    }

    /**
	 * 登録ファイル一覧のUIを生成
     * @return 一覧テーブル
     */
    @Override
	public JXTableEx getTblFileList() {
        // The JXTableEx constructor is given the column info from getTableDefaulInfo, so the color
        // column configured below exists only when the same isUsableColorSetting check added it
        // there.
        if(mTblFileList == null) {
            //テーブル生成(自動ソートをOFFとする)
        	mTblFileList = new JXTableEx(
                    getTableModel(),
                    GUIPropHolder.getGUIProp(KEY_GUI_PROP),
                    getTableDefaulInfo(),
                    LangResourceHolder.getResource("/common/common.res"));
        	mTblFileList.setColumnControlVisible(false);
        	mTblFileList.setVisibleRowCount(10);
        	// With sorting off, view row indices stay equal to the model's list indices.
        	mTblFileList.setSortable(false);

        	mTblFileList.setEditable(true);
        	
            //カラーセティングが使用可能であれば適用
        	if(isUsableColorSetting()){
            	// This lookup key must match the one used in getTableDefaulInfo.
            	mTblFileList.getColumnExt("word.inputcolorsetting")
            				.setCellEditor(getColorInputCellEditor());
            	mTblFileList.getColumnExt("word.inputcolorsetting")
            				.setVisible(true);
            }

            mTblFileList.setComponentPopupMenu(getPopupmenu());

        }
        return mTblFileList;
    }

    /**
	 * ダイアログのGUI情報を保存済みの値から復元
     */
    @Override
	public void restoreGUIInfo() {
        Dimension size = GUIPropHolder.getGUIProp(KEY_GUI_PROP).getWindowSize(null);
        // A null size means nothing has been saved yet, so the dialog uses its packed preferred
        // size instead.
        if(size == null){
        	pack();
        }else{
        	setSize(size);
        }
    }

    /**
	 * ダイアログのGUI情報を保存
     */
    @Override
	public void saveGUIInfo() {
    	GUIPropHolder.getGUIProp(KEY_GUI_PROP).setWindowSize(getSize());
    	// Going through getTblFileList creates the table if it was never built, so store always
    	// has a table to act on.
    	getTblFileList().store();
    }

    /**
	 * テーブルのデフォルト情報を生成
     * @return テーブル情報
     */
    @Override
	public TableDefaultInfo getTableDefaulInfo() {
        if(mTblDefInfoFileList == null) {
            //ファイルリスト
        	mTblDefInfoFileList = new TableDefaultInfo(KEY_GUI_PROP);
        	mTblDefInfoFileList.addColumnData("word.File",
                                             300, true, new DefaultTableRendererEx(), null);
        	//カラーセティングが使用可能であれば追加する
        	if(isUsableColorSetting()){
            	// Added under the same condition that makes getTblFileList attach the color
            	// editor; icons are drawn at 16 by 16.
            	mTblDefInfoFileList.addColumnData("word.inputcolorsetting",
                                                 200,
                                                 true,
                                                 new InputColorTableCellRenderer(new Dimension(16,16)),
                                                 null);
            }
        }
        return mTblDefInfoFileList;
    }

    /**
	 * コンテントパネルを初期化
     */
    @Override
	public void initContentPane() {
    	JPanel panelPart01 = new JPanel();
		panelPart01.setLayout(new BorderLayout());
		panelPart01.add(getScrollPanel(),  BorderLayout.CENTER);

        JPanel panelMain = new JPanel(new BorderLayout());
        // A 5 pixel empty margin surrounds the list, which fills the center, with the buttons on
        // the east side.
        panelMain.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        panelMain.add(panelPart01, BorderLayout.CENTER);
        panelMain.add(getButtonPanel(), BorderLayout.EAST);

        getContentPane().add(panelMain);
    }

}
