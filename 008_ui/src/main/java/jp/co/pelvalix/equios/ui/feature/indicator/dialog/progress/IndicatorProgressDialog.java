/*
 * Modal progress dialog for indicator loading that starts with a centered waiting message and
 * switches to an IndicatorProgressPanel once progress arrives. The waiting label is given the
 * panel's preferred size, so pack yields the same dialog size for either view. Other code drives
 * the dialog through setProgress, which updates the panel and, at 100 or more, sets COMPLETED and
 * hides the dialog; the cancel button or close box sets CANCEL instead. showDialog blocks until
 * one of these hides the dialog and then returns the stored operation, which stays RUNNING until
 * then.
 */
package jp.co.pelvalix.equios.ui.feature.indicator.dialog.progress;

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
import javax.swing.JLabel;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.resource.lang.feature.indicator.LangKeyIndicator;

/**
 * @todo テクニカル指標進捗ダイアログ
 */
public class IndicatorProgressDialog extends JDialog implements LangKeyIndicator
{
	/**ダイアログの戻り値（実行中）*/
	public static final int RUNNING=-1;
	/**ダイアログの戻り値（キャンセル）*/
	public static final int CANCEL=0;
	/**ダイアログの戻り値（完了）*/
	public static final int COMPLETED=1;
	
	private IndicatorProgressPanel m_ProgressPanel=null;
	private JLabel m_WaitingLabel=null;
	
	//ダイアログの操作内容
	private int m_Operation=RUNNING;
	
	/**
	 * @param owner
	 * @throws HeadlessException
	 */
	public IndicatorProgressDialog(Frame owner) throws HeadlessException 
	{
		super(owner,true);
		initConstract();
		installListeners();
		m_WaitingLabel.setPreferredSize(m_ProgressPanel.getPreferredSize());
		initialize();
		pack();
		setResizable(false);
	}

	/**
	 * ダイアログパネルの表示をする。
	 * @todo ダイアログパネルの表示
	 * <br>作業予定
	 * ・無し
	 */
	public void initialize()
	{
		m_ProgressPanel.initialize();
		// Resets the panel to 0 and brings back the waiting label; m_Operation is not reset here.
		setWaitingPanel();
		return;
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

	public void setProgress(double p)
	{
		// Trace: p=50 sets the panel twice and returns. p=100 sets the panel, pauses one second
		// because the bar reads 100, sets it again, pauses another second, then records COMPLETED
		// and hides. p=150 records COMPLETED and hides first, then repeats the update, pause and
		// hide.
		setProgressPanel();
		if (p<=100.00d)
		{
			m_ProgressPanel.setProgress(p);
			if (m_ProgressPanel.isCompleted())
			{
				pause();
			}
		}
		else
		{
			setOperation(COMPLETED);
			hideDialog();
		}
		m_ProgressPanel.setProgress(p);
		if (p>=100.00d)
		{
			pause();
			//Load処理が終了したことを意味する。
			setOperation(COMPLETED);
			hideDialog();
			return;
		}
	}
	
	private void setProgressPanel()
	{
		setPanel(m_ProgressPanel);
	}

	private void setWaitingPanel()
	{
		setPanel(m_WaitingLabel);
	}

	private void setPanel(JComponent jp)
	{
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
	
	private void initConstract()
	{
		// Both the waiting text and the window title come from the indicator language resource.
		LangResource lr=LangResourceHolder.getResource("/feature/indicator/indicator.res");
		String text="";
		text=lr.getProperty("word.ProgressWait");
		m_WaitingLabel=new JLabel(text);
		m_WaitingLabel.setHorizontalTextPosition(JLabel.CENTER);
		m_WaitingLabel.setHorizontalAlignment(JLabel.CENTER);
		m_WaitingLabel.setVerticalTextPosition(JLabel.CENTER);
		m_WaitingLabel.setVerticalAlignment(JLabel.CENTER);
		
		m_ProgressPanel=new IndicatorProgressPanel();
		
		setTitle(lr.getProperty("word.Progress.Title"));
		
	}

	/**
	 * リスナーのセットアップ
	 * @todo リスナーのセットアップ
	 * <br>作業予定
	 * ・無し
	 */
	private void installListeners() 
	{
		// The same listener handles the close box and the panel's cancel button.
		IndicatorCancelListener cl= new  IndicatorCancelListener(this);
		addWindowListener(cl);

		m_ProgressPanel.addCancelButtonListener(cl);

		return;
	}

	
	/**
	 * Sleeps the calling thread for one second; an interruption just ends the wait early.
	 */
	private void pause()
	{
		try
		{
			Thread.sleep(1000);
		}
		catch (InterruptedException ie){}
	}

	private class IndicatorCancelListener extends WindowAdapter implements ActionListener 
	{
		private IndicatorProgressDialog m_Dialog=null;
		
		public IndicatorCancelListener(IndicatorProgressDialog dlg) 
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

}
