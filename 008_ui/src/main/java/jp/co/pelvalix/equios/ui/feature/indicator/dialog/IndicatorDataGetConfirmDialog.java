/*
 * Modal dialog that asks how indicator data should be fetched and records both the button pressed
 * and the chosen fetch mode. The constructor builds an IndicatorDataGetConfirmPanel, attaches an
 * OK listener and a shared cancel/close listener to it, and places it in the content pane before
 * packing. showDialog blocks while the dialog is visible. The listeners store the result through
 * setOperation before hiding the dialog, and on OK they also copy the radio choice into
 * m_WorkMethods, so callers read getOperation and getWorkmethods after showDialog returns.
 */
package jp.co.pelvalix.equios.ui.feature.indicator.dialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;

/**
 * @todo テクニカル指標取得方法選択ダイアログ
 */
public class IndicatorDataGetConfirmDialog extends JDialog 
{
	/**ダイアログの戻り値（キャンセル）*/
	public static final int CANCEL=0;
	/**ダイアログの戻り値（了解）*/
	public static final int OK=1;

	/**リアルタイムデータのみを取得するケース。*/
	public static final int LATEST_ONLY=0;
	/**バックデータ、リアルタイムデータ双方とも取得するケース。*/
	public static final int ALL=1;
	
	private IndicatorDataGetConfirmPanel m_IndicatorDatagetConfirmPanel=null;
	
	//ダイアログの操作内容
	private int m_Operation=CANCEL;
	
	/**
	 * Updated only when OK is pressed. After a cancel or window close it keeps its earlier value,
	 * so a dialog built with ALL and then cancelled still reports LATEST_ONLY.
	 */
	private int m_WorkMethods=LATEST_ONLY;
	
	/**
	 * コンストラクタ.指標取得メソッド選択ダイアログ
	 * @param owner 親フレーム
	 * @param title タイトル
	 * @throws HeadlessException
	 * @todo コンストラクタ.指標取得メソッド選択ダイアログ
	 * <br>作業予定
	 * <br>・リソース適用
	 */
	public IndicatorDataGetConfirmDialog(Frame owner,String title,int msg_text) throws HeadlessException 
	{
		super(owner,true);
		// The title string reaches the panel as its message text, and msg_text becomes the
		// initially selected fetch mode. initConstract must run before installListeners and
		// initialize because both use the panel. pack comes after the panel is added, so the
		// dialog takes the panel's 444-pixel preferred width.
		initConstract(title,msg_text);
		installListeners();
		initialize();
		pack();
		setResizable(false);
	}
	
	/**
	 * ダイアログの表示、モーダルタイプなので追加処理は出来ない
	 * @return ダイアログの操作内容
	 * @todo ダイアログの表示
	 * <br>作業予定
	 * ・無し
	 */
	public int showDialog()
	{
		// For a modal dialog, show() returns only after hideDialog runs, so the value returned is
		// whatever a listener last stored; m_Operation is not reset between calls.
		show();
		return getOperation();
	}

	/**
	 * ダイアログを隠す
	 * @todo ダイアログを隠す
	 * <br>作業予定
	 * ・無し
	 */
	public void hideDialog()
	{
		hide();
		return;
	}

	/**
	 * ダイアログの操作を取得
	 * @return ダイアログの操作内容
	 * @todo ダイアログの操作を取得
	 * <br>作業予定
	 * ・無し
	 */
	public int getOperation() 
	{
		return m_Operation;
	}

	public void setOperation(int m_Operation) 
	{
		this.m_Operation = m_Operation;
	}
	/**
	 * ダイアログパネルの表示をする。
	 * @todo ダイアログパネルの表示
	 * <br>作業予定
	 * ・無し
	 */
	public void initialize()
	{
		setIndicatorDataGetConfirmPanel();
	}
	
	public void setWrokmethods()
	{
		m_WorkMethods=m_IndicatorDatagetConfirmPanel.getWorkMethods();
	}

	public int getWorkmethods()
	{
		return m_WorkMethods;
	}
	
	/**
	 * 確認パネルをダイアログに設定
	 */
	private void setIndicatorDataGetConfirmPanel() 
	{
		setPanel(m_IndicatorDatagetConfirmPanel);
	}

	/**
	 * 引数のコンポーネントを表示
	 * @param jp
	 * @todo 引数のコンポーネントを表示
	 * <br>作業予定
	 * ・エラーチェック
	 * ・リソース適用の考慮
	 */
	private void setPanel(JComponent jp)
	{
		// Adds jp to an empty pane, leaves the pane alone when jp is already its first component,
		// and otherwise replaces everything with jp; the finally block revalidates even on the
		// early returns.
		Container c=getContentPane();
		Component[] cs=c.getComponents();
		try
		{
			if (cs.length==0)
			{
				c.add(jp);
				return;
			}
			if (cs[0].equals(jp))
			{
				return;
			}
			c.removeAll();
			c.add(jp);
		}
		finally
		{
			c.validate();
		}
	}
	
	/**
	 * コンストラクトフェーズ
	 * @todo コンストラクトフェーズ
	 * <br>作業予定
	 * ・エラーチェック
	 * ・リソース適用の考慮
	 */
	private void initConstract(String title,int msg_text)
	{
		m_IndicatorDatagetConfirmPanel=new IndicatorDataGetConfirmPanel(title,msg_text);
	}
	/**
	 * リスナーのセットアップフェーズ
	 * @todo リスナーのセットアップフェーズ
	 * <br>作業予定
	 * ・エラーチェック
	 */
	private void installListeners() 
	{
		// One cancel listener serves both the cancel button and the window close box, so both
		// paths record CANCEL before hiding.
		IndicatorCancelListener cl= new  IndicatorCancelListener(this);
		IndicatorOKListener ol= new  IndicatorOKListener(this);
		addWindowListener(cl);
		m_IndicatorDatagetConfirmPanel.addCancelButtonListener(cl);
		m_IndicatorDatagetConfirmPanel.addOKButtonListener(ol);
		return;
	}

	private class IndicatorCancelListener extends WindowAdapter implements ActionListener 
	{
		private IndicatorDataGetConfirmDialog m_Dialog=null;
		
		public IndicatorCancelListener(IndicatorDataGetConfirmDialog dlg) 
		{
			super();
			m_Dialog=dlg;
		}

		/**
		 * @param arg0
		 * @todo キャンセルボタンアクション
		 * <br>作業予定
		 * ・なし
		 */
		public void actionPerformed(ActionEvent arg0) 
		{
			closeDialog();
		}

		public void windowClosing(WindowEvent e) 
		{
			super.windowClosing(e);
			closeDialog();
		}

		private void closeDialog()
		{
			setCancelOperation();
			m_Dialog.hideDialog();
		}

		private void setCancelOperation()
		{
			m_Dialog.setOperation(CANCEL);
		}

	}

	private class IndicatorOKListener implements ActionListener 
	{
		private IndicatorDataGetConfirmDialog m_Dialog=null;
		
		public IndicatorOKListener(IndicatorDataGetConfirmDialog dlg) 
		{
			super();
			m_Dialog=dlg;
		}

		/**
		 * @param arg0
		 * @todo OKボタンアクション
		 * <br>作業予定
		 * ・なし
		 */
		public void actionPerformed(ActionEvent arg0) 
		{
			closeDialog();
		}

		private void closeDialog()
		{
			// The radio selection is copied before OK is recorded and the dialog hidden, so
			// getWorkmethods already holds the user's choice when showDialog returns.
			setWorkMethods();
			setOKOperation();
			m_Dialog.hideDialog();
		}

		private void setOKOperation()
		{
			m_Dialog.setOperation(OK);
		}

		private void setWorkMethods()
		{
			m_Dialog.setWrokmethods();
		}

	}

}
