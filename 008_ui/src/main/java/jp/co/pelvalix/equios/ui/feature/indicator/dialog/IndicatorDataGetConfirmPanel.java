/*
 * Panel for the fetch-mode dialog, showing a read-only message, two mutually exclusive radio
 * buttons and OK/Cancel buttons with absolute positioning. Because the layout manager is null,
 * validate and validateTree are overridden to rerun layoutContainer, which places each child at
 * its preferred size based on the current panel size. getPreferredSize reports a matching height
 * and a fixed width of 444. The owning dialog reads the selection through getWorkMethods and
 * attaches its handlers through the add...ButtonListener methods.
 */
package jp.co.pelvalix.equios.ui.feature.indicator.dialog;

import java.awt.Dimension;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

/**
 * @todo テクニカル指標データ取得確認ダイアログのパネル
 */
public class IndicatorDataGetConfirmPanel extends JPanel 
{	
	private JButton m_OKBtn=null;
	private JButton m_CancelBtn=null;
	private JTextArea m_MsgLbl=null;
	private JRadioButton m_RadioButton_All=null;
	private JRadioButton m_RadioButton_LatestOnly=null;
	private ButtonGroup m_RadioButtonGroup=null;
	
	/**
	 * コンストラクタ
	 * @param msg_text メッセージ
	 * @param workType 取得方法
	 * @todo コンストラクタ
	 */
	public IndicatorDataGetConfirmPanel(String msg_text,int workType) 
	{
		super();
		setLayout(null);
		initConstract(msg_text,workType);
		layoutContainer();
		return;
	}
	
	public int getWorkMethods()
	{
		// The constructor's initial selection plus the ButtonGroup leave one button selected, so
		// anything other than the all-data button maps to LATEST_ONLY.
		if (m_RadioButton_All.isSelected())
			return IndicatorDataGetConfirmDialog.ALL;
		else
			return IndicatorDataGetConfirmDialog.LATEST_ONLY;
	}
	
	public void validate() 
	{
		layoutContainer();
	}

	public Dimension getPreferredSize() 
	{
		Dimension d=null;
		int height=0;
		int width=0;
		int offset=25;
		
		// Example: a 17-pixel label, 23-pixel radios and a 26-pixel OK button give
		// 25+17+25+23+5+23+15+26+10 = 169.
		height=offset;
		
		//ラベル高さ
		height+=m_MsgLbl.getPreferredSize().height;
		height+=offset;

		//引数ラジオボタンの高さ
		height+=m_RadioButton_LatestOnly.getPreferredSize().height;
		height+=5;
		height+=m_RadioButton_All.getPreferredSize().height;
		height+=(offset-10);
		
		//ＯＫ,キャンセルボタン
		height+=m_OKBtn.getPreferredSize().height;
		height+=10;

		width=444;
		d=new Dimension(width,height);
		
		return d;
	}

	public void addCancelButtonListener(ActionListener al) 
	{
		m_CancelBtn.addActionListener(al);
		return;
	}

	public void addOKButtonListener(ActionListener al) 
	{
		m_OKBtn.addActionListener(al);
		return;
	}

	protected void validateTree() 
	{
		layoutContainer();
	}
	
	/**
	 * コンストクトフェーズ
	 * @todo コンストクトフェーズ
	 * <br>作業予定
	 * ・エラーチェック
	 */
	private void initConstract(String msg_text,int workType)
	{
		//メッセージ
		m_MsgLbl=new JTextArea(msg_text);
		m_MsgLbl.setEditable(false);
		m_MsgLbl.setOpaque(false);
		add(m_MsgLbl);

		//ラジオボタン
		m_RadioButton_LatestOnly=new JRadioButton("最新データのみ取得");
		m_RadioButton_All=new JRadioButton("全データ取得");
		// Any workType other than ALL, including unknown values, preselects the latest-only
		// button.
		if (workType==IndicatorDataGetConfirmDialog.ALL)
			m_RadioButton_All.setSelected(true);
		else
			m_RadioButton_LatestOnly.setSelected(true);
		add(m_RadioButton_LatestOnly);
		add(m_RadioButton_All);

		//ＯＫ、キャンセルボタン
		m_OKBtn=new JButton("OK");
		m_CancelBtn=new JButton("キャンセル");
		add(m_OKBtn);
		add(m_CancelBtn);

		//ラジオボタングループ
		m_RadioButtonGroup=new ButtonGroup();
		m_RadioButtonGroup.add(m_RadioButton_All);
		m_RadioButtonGroup.add(m_RadioButton_LatestOnly);
	}

	/**
	 * コンポネントをパネルに配置
	 * @todo コンポネントをパネルに配置
	 * <br>作業予定
	 * ・余白の配置を行う
	 * ・エラーチェック
	 */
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

		//メッセージラベル
		lx=15;
		ly=25;
		m_MsgLbl.setSize(m_MsgLbl.getPreferredSize());
		m_MsgLbl.setLocation(lx,ly);
		m_MsgLbl.validate();

		//引数ラジオボタン
		m_RadioButton_LatestOnly.setSize(m_RadioButton_LatestOnly.getPreferredSize());
		ly=ly+m_MsgLbl.getHeight();
		ly=ly+offset;
		m_RadioButton_LatestOnly.setLocation(lx,ly);
		m_RadioButton_LatestOnly.validate();
		m_RadioButton_All.setSize(m_RadioButton_All.getPreferredSize());
		ly=ly+m_RadioButton_LatestOnly.getHeight();
		ly=ly+5;
		m_RadioButton_All.setLocation(lx,ly);
		m_RadioButton_All.validate();
		
		//ＯＫ、キャンセルボタン
		m_OKBtn.setSize(m_OKBtn.getPreferredSize());
		// Right-aligns OK 15 pixels from the edge: with width 444 and a 47-pixel button, x =
		// 444-(15+47) = 382. Cancel then sits 15 pixels to its left.
		width=d.width-(15/*余白*/+m_OKBtn.getWidth());
		lx=width; 
		// The gap below the all-data button uses the latest-only button's height, not the all-data
		// button's own height.
		ly=ly+m_RadioButton_LatestOnly.getHeight();
		ly=ly+15;
		m_OKBtn.setLocation(lx,ly);
		m_OKBtn.validate();
		
		m_CancelBtn.setSize(m_CancelBtn.getPreferredSize());
		lx=m_OKBtn.getX()-(15+m_CancelBtn.getWidth());
		m_CancelBtn.setLocation(lx,ly);
		m_CancelBtn.validate();
		
		return;
	}
}
