/*
 * Abstract dialog that places a subclass-supplied main component above a right-aligned row of
 * Cancel and OK buttons. Each constructor stores the mode and then runs initialize, which creates
 * the buttons, builds the layout, packs, and fixes the size. Because createMainComponent runs
 * inside this constructor, subclass field initializers and constructor bodies have not yet run
 * when it is called. Button clicks go to the notify hooks, and the dialog is disposed only when
 * the hook returns true.
 */
package jp.co.pelvalix.equios.ui.feature.colormanagement.input.recipe;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;

/**
 * 基本ダイアログ
 * 「OK」ボタン
 * 「キャンセル」ボタン
 * を表示する
 */
public abstract class BasicDialog extends JDialog
{
	/**
	 * マージン
	 */
	public static final int MARGIN = 10;





	/**
	 * 「OK」ボタン
	 */
	protected JButton mBtnOK;

	/**
	 * 「Cancel」ボタン
	 */
	private JButton mBtnCancel;

	/**
	 * OKボタンを押したか判定
	 */
	private boolean isOperationOK;

	/**
	 * ダイアログモード
	 */
	protected DIALOGMODE mDialogMode;





	/**
	 * ダイアログの描画モード
	 */
	public enum DIALOGMODE
	{
		/**
		 * Only stored in mDialogMode for subclasses; this class does not branch on it.
		 */
		RGB_RGB,RGB_CMYK,CMYK_CMYK,CMYK_RGB;
	};





	/**
	 * コンストラクタ
	 * @param mDialogMode ダイアログモード
	 * @param owner ダイアログの親フレーム
	 * @param modal モーダルダイアログフラグ
	 */
	public BasicDialog(final DIALOGMODE mDialogMode, final Frame owner, final boolean modal)
	{
		super(owner, modal);
		// Set before initialize so that createMainComponent can already read the mode.
		this.mDialogMode = mDialogMode;
		this.initialize();
	}





	/**
	 * コンストラクタ
	 * @param mDialogMode ダイアログモード
	 * @param owner ダイアログの親ダイアログ
	 * @param modal モーダルダイアログフラグ
	 */
	public BasicDialog(final DIALOGMODE mDialogMode, final Dialog owner, final boolean modal)
	{
		super(owner, modal);
		this.mDialogMode = mDialogMode;
		this.initialize();
	}


	/**
	 * コンストラクタ
	 * @param mDialogMode ダイアログモード
	 */
	public BasicDialog(final DIALOGMODE mDialogMode)
	{
		super();
		this.mDialogMode = mDialogMode;
		this.initialize();
	}






	/**
	 * 「OK」ボタンを押したか判断
	 * @return true "OK"ボタンを押した
	 */
	public boolean isOperationOK()
	{
		// False until OK is clicked and notifyOperationOK returns true; a rejected OK sets it back
		// to false, and Cancel leaves it unchanged.
		return this.isOperationOK;
	}







	/**
	 * 初期化
	 */
	private void initialize()
	{
		// コンポーネント生成
		this.createComponents();

		// レイアウト設定
		this.setLayout();

		// サイズ設定
		this.pack();

		// サイズ変更を許可しない
		this.setResizable(false);

		// ダイアログ位置設定
		this.setLocationRelativeTo(this);
	}





	/**
	 * レイアウト設定
	 */
	private void setLayout()
	{
		// ボタン用パネル
		JPanel panelBtn = new JPanel();
		// Buttons are right-aligned with a 10-pixel horizontal gap and a 5-pixel (MARGIN / 2)
		// vertical gap.
		panelBtn.setLayout(new FlowLayout(FlowLayout.RIGHT, MARGIN, MARGIN / 2));
		// Cancel is added before OK, so OK ends up rightmost.
		panelBtn.add(this.mBtnCancel);
		panelBtn.add(this.mBtnOK);

		// 描画用パネル
		JPanel panelMain = new JPanel();
		// Padding is 10 on the top, left and right, and 0 at the bottom, so below the buttons
		// there is only the flow layout's 5-pixel gap.
		panelMain.setBorder(BorderFactory.createEmptyBorder(MARGIN, MARGIN, 0, MARGIN));
		panelMain.setLayout(new BorderLayout());
		// The only call to createMainComponent, so the main component is built once per dialog.
		panelMain.add(this.createMainComponent(), BorderLayout.CENTER);
		panelMain.add(panelBtn, BorderLayout.SOUTH);

		// ダイアログ
		Container dialogPanel = this.getContentPane();
		dialogPanel.setLayout(new BorderLayout());
		dialogPanel.add(panelMain);
	}





	/**
	 * コンポーネントの生成
	 */
	private void createComponents()
	{
		// ボタン
		this.mBtnOK = new JButton(this.getLangResource().getProperty("word.Ok"));
		this.mBtnCancel = new JButton(this.getLangResource().getProperty("word.Cancel"));

		// リスナー
		DialogListener listener = new DialogListener();
		// One listener serves both buttons and tells them apart by event source.
		this.mBtnOK.addActionListener(listener);
		this.mBtnCancel.addActionListener(listener);
	}





	/**
	 * 表示するコンポーネントの取得
	 * @return メインで描画するコンポーネント
	 */
	protected abstract Component createMainComponent();





	/**
	 * 「OK」ボタン押下時の挙動
	 * @return true 操作許可
	 */
	protected abstract boolean notifyOperationOK();





	/**
	 * 「Cancel」ボタン押下時の挙動
	 * @return true 操作許可
	 */
	protected abstract boolean notifyOperationCancel();





	/**
	 * 多言語対応リソースの取得
	 * @return 保持しているリソース
	 */
	protected LangResource getLangResource()
	{
		return LangResourceHolder.getResource(
				"/feature/colormanagement/colormanagement.res");
	}








	/**
	 * ボタン押下リスナ
	 */
	private class DialogListener implements ActionListener
	{

		/*
		 * (non-Javadoc)
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		@Override
		public void actionPerformed(final ActionEvent event)
		{
			boolean result = false;

			// Any source other than mBtnOK, in practice Cancel, goes to the cancel hook.
			if(event.getSource() == mBtnOK)
			{
				result = notifyOperationOK();
				isOperationOK = result;
			}

			else
			{
				result = notifyOperationCancel();
			}

			// When a hook returns false the dialog stays open, and the user can act again.
			if(result)
			{
				// For a modal dialog, setVisible(true) returns after this, and the caller can then
				// read isOperationOK.
				dispose();
			}
		}

	}
}
