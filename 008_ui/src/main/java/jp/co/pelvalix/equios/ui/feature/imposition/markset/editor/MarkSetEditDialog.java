/*
 * Modal editor for a mark set (KEY) file, whose content pane and MarkSetEditManager are created
 * lazily and shared through their getters. Callers give the file through setMarkSetFile,
 * loadMarkSetFile or createNewMarkSetFile, and each time the dialog is shown the manager fills the
 * pane with mark set data. OK writes the pane's values back, saves the file and sets the OK flag
 * to true; Cancel sets it to false, and both hide and dispose the dialog. Window size and panel
 * layout are restored from GUI properties during construction and saved on the first dispose.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.markset.editor;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.File;

import javax.swing.JDialog;

import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.data.WorkStyleEnum;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIProperties;
import jp.co.pelvalix.equios.ui.feature.imposition.markset.editor.control.MarkSetEditManager;
import jp.co.pelvalix.equios.ui.feature.imposition.markset.editor.sub.MarkSetEditContentPane;

/**
 * マークセットエディタ.
 * <p>
 */
public class MarkSetEditDialog extends JDialog {
	/** ＧＵＩプロパティ保存キー */
	public static final String KEY_GUI_PROP = "MarkSetEditDialog";
	
	/* MarkSetContentPane */
	private MarkSetEditContentPane mMarkSetEditContentPane;
	/* MarkSetEditManager */
	private MarkSetEditManager mMarkSetEditManager;
	
	/* OKボタンが押されたかを判断 */
	private boolean mIsOKButtonClicked = false;
	
	/* 閉じる処理が既に呼ばれたか */
	private boolean mIsDispose = false;

	/**
	 * コンストラクター.
	 * @param owner 親ダイアログ
	 */
	public MarkSetEditDialog(JDialog owner) {
		super(owner);
		init();
		
		// Positioning comes after init, because the pack and the size restore in init fix the size
		// that centering on the owner uses.
		setLocationRelativeTo(owner);
	}
	
	/**
	 * 初期化処理.
	 */
	private void init() {
		// ダイアログプロパティを設定
		setTitle(getResource().getProperty("word.MarksetEditor"));
		// Being modal, setVisible(true) blocks its caller until OK or Cancel hides the dialog, so
		// isOKButtonClicked can be read once that call returns.
		setModal(true);
		setContentPane(getMarkSetEditContentPane());
		pack();
		
		// 前回の終了時の状態に復元する(GUI部品の状態を復元するため、PACKの後)
		restoreSuperGUIInfo();
		
		// Creates the manager now, bound to the same content pane, so the listeners and the show
		// handler find it ready.
		getMarkSetEditManager();
		
		// 各種リスナー
		installListener();
	}
	
	/** 
	 * 初回のみGUI情報を保存してからダイアログを破棄します。<br>
	 * @see javax.swing.JDialog#dispose()
	 */
	@Override
	public void dispose() {
		// Only the first call saves window size and panel state; later calls still reach
		// super.dispose.
		if (!mIsDispose) {
			saveSuperGUIInfo();
		}

		super.dispose();
		// 本メソッドがもう一度呼ばれる場合に備え、閉じる処理が１回だけ行われるようフラグを設定
		mIsDispose = true;
	}
	
	/**
	 * リスナーを登録します.<br>
	 */
	public void installListener() {
		// [OK]ボタンを押下したときの処理
		getMarkSetEditContentPane().getButtonPanel().getBtnOK().addActionListener(new OKAction());
		
		// [Cancel]ボタンを押下したときの処理
		getMarkSetEditContentPane().getButtonPanel().getBtnCancel().addActionListener(new CancelAction());
				
		// markSetEditDialogの[show]された時に
		addComponentListener(
				new ComponentAdapter() {
					@Override
					public void componentShown(ComponentEvent e) {
						// Runs on every show, not only the first, so the pane is refilled from the
						// manager each time the dialog becomes visible.
						getMarkSetEditManager().setMarkSetData();
					}
				}
		);
	}

	/**
	 * 取得
	 * @return MarkSetEditManager
	 */
	public MarkSetEditManager getMarkSetEditManager() {
		// Creating the manager needs the content pane, which its own getter also creates on
		// demand, so either getter may be called first.
		if (mMarkSetEditManager == null) {
			mMarkSetEditManager = new MarkSetEditManager(getMarkSetEditContentPane());
		}
		
		return mMarkSetEditManager;
	}
	
	/**
	 * 取得
	 * @return MarkSetEditContentPane
	 */
	public MarkSetEditContentPane getMarkSetEditContentPane() {
		if (mMarkSetEditContentPane == null) {
			// The pane receives this dialog's GUI properties, so its own layout is restored and
			// saved under the same key.
			mMarkSetEditContentPane = new MarkSetEditContentPane(getGUIProp());
		}
		
		return mMarkSetEditContentPane;
	}
	
	/**
	 * 情報を設定するマークセットファイルを設定します.
	 * @param currentFile 現在選択されているKEYファイル
	 */
	public void setMarkSetFile(File currentFile) {
		// Only forwards the file to the manager; loading or creating data is done by the two
		// methods below.
		getMarkSetEditManager().setMarkSetFile(currentFile);
	}
	
	/**
	 * KEYファイルを新規作成します.
	 * [新規作成時に用いる]
	 * @param markSetFile 新規作成するKEYファイル
	 * @param afterNewFileCreated 新規作成後に行う処理
	 */
	public void createNewMarkSetFile(File markSetFile, String afterNewFileCreated, WorkStyleEnum afterNewFileWorkStyle) {
		MarkSetEditManager markSetEditManager = getMarkSetEditManager();
		
		// The file is set before createNewMarkSetData, which receives no file of its own.
		setMarkSetFile(markSetFile);
		markSetEditManager.createNewMarkSetData(afterNewFileCreated, afterNewFileWorkStyle);
	}
	
	/**
	 * KEYファイルをロードします.
	 * @param loadFile
	 * @return boolean true:ロード OK false:ロード NG
	 */
	public boolean loadMarkSetFile(File loadFile) {
		MarkSetEditManager markSetEditManager = getMarkSetEditManager();
		
		setMarkSetFile(loadFile);
		return markSetEditManager.loadMarkSetFile();
	}
	
	/**
	 * OKボタンが押されたかを取得します.
	 */
	public boolean isOKButtonClicked() {
		return mIsOKButtonClicked;
	}
	
	/**
	 * OKボタンが押されたことをセットします.
	 * 
	 * @param isClicked
	 */
	public void setIsOKButtonClicked(boolean isClicked) {
		mIsOKButtonClicked = isClicked;
	}
	
	/**
	 * 前回の保存内容を復元します.
	 */
	protected void restoreSuperGUIInfo() {
		// -----------------------------------------------------
		// ウィンドウサイズ復元
		// -----------------------------------------------------
		Dimension dim = SysResourceHolder.getCommonResource().getPropertyDimension("gui.WindowSize.Default");
        // The default size read from the common system resource is passed to getWindowSize, and
        // the result replaces the size chosen by pack.
        this.setSize(getGUIProp().getWindowSize(dim));
		
		// -----------------------------------------------------
        // マークセット編集コンテンツパネル復元
        // -----------------------------------------------------
        getMarkSetEditContentPane().restoreGUIInfo();
        
        // -----------------------------------------------------
        // 作業エリアパネル復元
        // -----------------------------------------------------
        getMarkSetEditContentPane().getWorkAreaPanel().restoreGUIInfo();
	}
	
	/**
     * GUI情報を保存します。<br>
     * 子クラスでオーバーライドする場合は、親クラスの本処理も明示的に呼ぶように必ずしてください。
     */
    protected void saveSuperGUIInfo() {
      
        // -----------------------------------------------------
        // ウィンドウサイズ保存
        // -----------------------------------------------------
        getGUIProp().setWindowSize(this.getSize());
        
        // -----------------------------------------------------
        // マークセット編集コンテンツパネル保存
        // -----------------------------------------------------
        getMarkSetEditContentPane().saveGUIInfo();
        
        // -----------------------------------------------------
        // 作業エリアパネル保存
        // -----------------------------------------------------
    	getMarkSetEditContentPane().getWorkAreaPanel().saveGUIInfo();
    }
	
	/**
	 * 取得
	 * @return GUIProperties
	 */
	public GUIProperties getGUIProp(){
		// Each call looks the properties up again by KEY_GUI_PROP, so the dialog, its pane,
		// restore and save all go through the same key.
		return GUIPropHolder.getGUIProp(KEY_GUI_PROP);
	}
	
	/**
	 * 言語定義取得.
	 * @return LangResource
	 */
	private LangResource getResource() {
		
		// 言語ファイル取得
		return LangResourceHolder.getResource("/feature/imposition/imposition.res");
	}
	
	/**
	 * [OK]ボタンのアクション.<br>
	 * パネルでの設定をマークセットファイルに書き込みます。<br>
	 *
	 */
	private class OKAction implements ActionListener {
		/**
		 * [OK]ボタンを押下時の処理.<br>
		 * @param e ActionEvent
		 */
		public void actionPerformed(ActionEvent e){
			MarkSetEditManager markSetEditManager = getMarkSetEditManager();
			// The update comes before the save so that the written file carries the edits made in
			// the pane.
			if (markSetEditManager != null) {
				// フィールドの情報をAPIのマークセットインファイルへ更新
				markSetEditManager.updateMarkSetData();
				// マークセットファイルを保存
				markSetEditManager.saveMarkSetFile();
			}
			
			// OKボタンが押されたことを記録
			setIsOKButtonClicked(true);
			
			// ダイアログを閉じる
			setVisible(false);
			// Hiding first lets the blocking setVisible(true) of the modal dialog return to its
			// caller; dispose then saves GUI state if this is its first call.
			dispose();
		}
	}
	
	/**
	 * [Cancel]ボタンのアクション.<br>
	 * 
	 *
	 */
	private class CancelAction implements ActionListener {
		/**
		 * [Cancel]ボタンを押下時の処理.<br>
		 * @param e ActionEvent
		 */
		public void actionPerformed(ActionEvent e){
			// OKボタンが押されなかったことを記録
			setIsOKButtonClicked(false);
			
			// ダイアログを閉じる
			setVisible(false);
			// Same close sequence as OK, but no data is updated or saved, and the flag ends up
			// false.
			dispose();
		}
	}
}
