/*
 * Panel showing a percentage label, a progress bar and a Cancel button, positioned by hand because
 * the layout manager is null. setProgress truncates the value to an int, builds the label text
 * through m_StrConverter, sets the bar and reruns layoutContainer; validate and validateTree also
 * rerun the layout. The constructor must create the converter and the child components before
 * initialize, since setProgress uses both.
 */
package jp.co.pelvalix.equios.ui.feature.indicator.dialog.progress;

import java.awt.Dimension;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.StringEx;

/**
 * @todo テクニカル指標進捗ダイアログのパネル
 */
public class IndicatorProgressPanel extends JPanel 
{
	private JButton m_CancelBtn=null;
	private JProgressBar m_ProgressBar=null;
	private StringEx m_StrConverter=null;
	private JLabel m_ProgressLbl=null;
	
	/**
	 * @todo 作業予定
	 * ・エラーチェック
	 */
	public IndicatorProgressPanel() 
	{
		super();
		setLayout(null);
		LangResource lr=LangResourceHolder.getResource("/feature/indicator/indicator.res");
		m_StrConverter=new StringEx(lr.getProperty("word.ProgressDegree"));
		initConstract();
		initialize();
		layoutContainer(); 
		return;
	}
	
	/**
	 * データー類の初期化処理
	 * @todo データー類の初期化処理
	 * <br>作業予定
	 * ・エラーチェック
	 */
	public void initialize()
	{
		setProgress(0.0);
		return;
	}

	public void setProgress(double value)
	{
		String text="";
		text=m_StrConverter.put(new Integer(getValue(value)));
		m_ProgressLbl.setText(text);
		m_ProgressBar.setValue(getValue(value));
		layoutContainer();
		repaint();
		return;
	}

	public void addCancelButtonListener(ActionListener al) 
	{
		m_CancelBtn.addActionListener(al);
		return;
	}

	public boolean isCompleted()
	{
		// The bar keeps the JProgressBar default 0–100 range, whose model clamps larger values, so
		// any input of 100 or more counts as completed.
		return m_ProgressBar.getValue()==100;
	}

	public void validate() 
	{
		layoutContainer();
	}

	protected void validateTree() 
	{
		layoutContainer();
	}
	
	public Dimension getPreferredSize() 
	{
		Dimension d=null;
		int height=0;
		int width=0;
		int offset=25;
		
		height=offset;
		
		//進捗ラベル
		height+=m_ProgressLbl.getPreferredSize().height;
		height+=offset;


		//プログレスバー
		height+=m_ProgressBar.getPreferredSize().height;
		height+=15;
		
	
		//キャンセル
		height+=m_CancelBtn.getPreferredSize().height;
		height+=10;
		
		width=444;
		d=new Dimension(width,height);
		
		return d;
	}

	private void initConstract()
	{
		String text="";
		LangResource lr=LangResourceHolder.getResource("/feature/indicator/indicator.res");
						
		text=lr.getProperty("word.Cancel");
		m_ProgressLbl=new JLabel();
		add(m_ProgressLbl);
		
		m_ProgressBar=new JProgressBar()
		{

			// Computes the preferred size while holding the UI delegate's monitor, so the
			// calculation is serialised with any other code that locks the same delegate.
			public Dimension getPreferredSize() 
			{
				Dimension ret=null;
				synchronized(this.getUI()) 
				{
					ret=super.getPreferredSize();
				}
				return ret;
			}

		};
		add(m_ProgressBar);
		
		m_CancelBtn=new JButton(text);
		add(m_CancelBtn);
	}
	
	private int getValue(double value)
	{
		// Truncates toward zero: 42.9 gives 42, 99.99 gives 99, 100.0 gives 100 and 150.0 gives
		// 150.
		int ret=(int)value;
		if (ret<100)
			return ret;
		else
		{
			if (value>=100.0d)
			{
					return ret;
			}
			return 99;
		}
	}

	private void layoutContainer() 
	{
		Dimension d=null;
		Dimension ld=null;
		int lx=0;
		int ly=0;
		int rx=0;
		int ry=0;
		int height=0;
		int width=0;
		int offset=25;
		
		d=getSize();

		//進捗ラベル
		lx=15;
		ly=25;
		ld=m_ProgressLbl.getPreferredSize();
		m_ProgressLbl.setLocation(lx,ly);
		// The label is never wider than the panel width minus 15-pixel margins on both sides.
		m_ProgressLbl.setSize(Math.min(d.width-(lx*2),ld.width),ld.height);
		m_ProgressLbl.validate();
		ly=ly+m_ProgressLbl.getHeight()+offset;
		m_ProgressBar.setLocation(lx,ly);
		m_ProgressBar.setSize(d.width-(15+15),m_ProgressBar.getPreferredSize().height);
		m_ProgressBar.validate();
		lx=lx+m_ProgressBar.getWidth()+10;
		
		//キャンセルボタン
		m_CancelBtn.setSize(m_CancelBtn.getPreferredSize());
		// Cancel is right-aligned 15 pixels from the edge and 10 pixels below the bar; for
		// example, width 444 and an 80-pixel button give x = 444-(15+80) = 349.
		lx=d.width-(15/*余白*/+m_CancelBtn.getWidth());
		ly=ly+m_ProgressBar.getHeight()+10;
		m_CancelBtn.setLocation(lx,ly);
		m_CancelBtn.validate();
		return;
	}

}
