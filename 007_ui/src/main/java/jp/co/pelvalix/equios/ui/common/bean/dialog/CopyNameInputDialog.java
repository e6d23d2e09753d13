/*
 * Asks the user for the destination name of a copied item, showing the quoted source name above an
 * editable name field inside an option pane built by JOptionPaneEx.createExDialog. The constructor
 * stores its settings and then runs init. init builds the content panel lazily through the
 * getters, chooses four buttons for multi-item copies or two otherwise, and finds the Yes/OK and
 * Copy-all buttons. A document listener then enables or disables those buttons as the field is
 * edited. Callers fill the source and name fields, and optionally call setExtraInfo, before
 * show(), which maps the pressed button's label back to YES, YES_ALL, SKIP or CANCEL. An optional
 * byte limit makes the name field refuse any edit that would make the text too long.
 */
package jp.co.pelvalix.equios.ui.common.bean.dialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;

/**
 * コピー先ファイル名指定ダイアログ。
 */
public class CopyNameInputDialog {

	/**
	 * Pixel gap used between rows and between a label and its field.
	 */
	private static final int MARGIN = 10;
	/**
	 * Return codes of show(); TEXT_OK also maps to YES.
	 */
	public static final int YES = 0;
	public static final int YES_ALL = 1;
	public static final int SKIP = 2;
	public static final int CANCEL = 3;
	
	/**
	 * These labels are the option values themselves, so show() and searchButtons identify buttons
	 * by comparing these exact strings; distinct texts are needed to tell the buttons apart.
	 */
	public static final String TEXT_YES = LangResourceHolder.getResource("/common/common.res").getProperty("word.Yes");
	public static final String TEXT_OK = LangResourceHolder.getResource("/common/common.res").getProperty("word.Ok");
	public static final String TEXT_YESALL = LangResourceHolder.getResource("/common/common.res").getProperty("word.CopyAll");
	public static final String TEXT_SKIP = LangResourceHolder.getResource("/common/common.res").getProperty("word.Skip");
	public static final String TEXT_CANCEL =LangResourceHolder.getResource("/common/common.res").getProperty("word.Cancel");
	
	private JTextField mTxtName;
	private JTextArea mTxtSourceName;
	private JLabel mLblName;
	private JPanel mPnlSourceName;
	private JPanel mNamePanel;
	private JLabel mLblSourceTitle;
	private JLabel mLblMessage;
	private JDialog mDialog;
	private JOptionPane mOption;
	private Component mParent;
	private JPanel mBasePanel;

	private boolean mIsMultiData;

	private LangResource mResouce; 

	private	String mTitle;
	
	private JButton mBtnYes;
	private JButton mBtnYesAll;
	
	/**
	 * Largest byte length allowed for the new name; -1 means no limit.
	 */
	private int mMaxByteLength;
	
	private JPanel mPnlExtraInfo;
	
	/**
	 * コンストラクタ。
	 * 
	 * @param parent　親窓
	 * @param title　ダイアログタイトル
	 * @param isMultiData　複数アイテムダイアログ表示を行うかどうか
	 */
	public CopyNameInputDialog(Component parent,String title,boolean isMultiData){
		// Passes -1 so the name field has no byte limit.
		this(parent, title, isMultiData, -1);
	}
	
	/**
	 * コンストラクタ。
	 * 
	 * @param parent　親窓
	 * @param title　ダイアログタイトル
	 * @param isMultiData　複数アイテムダイアログ表示を行うかどうか
	 * @param _byteMax　コピー先ファイル名に許可するバイト数
	 */
	public CopyNameInputDialog(Component parent,String title,boolean isMultiData, int _byteMax){
		
		mResouce = LangResourceHolder.getResource("/common/common.res");
		
		mParent = parent;
		mIsMultiData = isMultiData;
		mMaxByteLength = _byteMax;
		mTitle = title;
		// init runs last because it reads mIsMultiData, mParent and mTitle, and the name field
		// later reads mMaxByteLength.
		init();
	}
	
	/**
	 * 初期処理を行う。
	 */
	private void init(){
		
		String[] buttonStrings = null;
		if (mIsMultiData) {
			buttonStrings = new String[]{
					TEXT_YES,
					TEXT_YESALL,
					TEXT_SKIP,
					TEXT_CANCEL
				};
		} else {
			buttonStrings = new String[]{
					TEXT_OK,
					TEXT_CANCEL
				};
		}
		
		// The options are label strings, so after closing, getValue() holds the pressed label, or
		// no label when the window was closed another way.
		mOption = new JOptionPane(
				getPanel(),
				JOptionPane.PLAIN_MESSAGE,
				JOptionPane.OK_CANCEL_OPTION,
		        null,
				buttonStrings,
				null);
		mDialog = JOptionPaneEx.createExDialog(
				mOption, 
				mParent,
				mTitle,
				false,
				JOptionPaneEx.TEXT_CANCEL,
				getTxtName() );
		
		// Must come after the option pane exists, because the buttons are created by JOptionPane
		// from buttonStrings.
		searchButtons(mOption);
		// The listener reacts only to edits, so the buttons keep whatever enabled state they had
		// until the text first changes; an emptied field disables Yes/OK and Copy-all.
		getTxtName().getDocument().addDocumentListener(new DocumentListener() {
			public void changedUpdate(DocumentEvent e) {check(e);}
			public void insertUpdate(DocumentEvent e) {check(e);}
			public void removeUpdate(DocumentEvent e) {check(e);}
			private void check(DocumentEvent e) {
				if (mBtnYes != null)
					mBtnYes.setEnabled(getTxtName().getText().length() != 0);
				if (mBtnYesAll != null)
					mBtnYesAll.setEnabled(getTxtName().getText().length() != 0);
			}
		});

	}
	
	/**
	 * ダイアログを表示する。
	 * 
	 * @return 各ボタン押下に応じた数値
	 */
	public int show(){

		// Gives the source area the preferred width of the 50-column name field before packing, so
		// a long source name wraps at that width instead of widening the dialog.
		Dimension dimS = getTxtSourceName().getPreferredSize();
		Dimension dimD = getTxtName().getPreferredSize();
		dimS.width = dimD.width;
		getTxtSourceName().setPreferredSize(dimS);
		mDialog.pack();
		
		mDialog.setLocationRelativeTo(mParent);
		mDialog.setVisible(true);
		
		// A null value or -1 means the window was closed without pressing a button, and both count
		// as CANCEL.
		if(mOption.getValue() == null) return CANCEL;
		if(new Integer(-1).equals(mOption.getValue())) return CANCEL;
		
		// Option values are the label strings from init, so this cast covers every button press.
		String button = (String)mOption.getValue();

		if (TEXT_YES.equals(button) || TEXT_OK.equals(button))
			return YES;
		if (TEXT_YESALL.equals(button))
			return YES_ALL;
		if (TEXT_SKIP.equals(button))
			return SKIP;
		// The Cancel label and any unmatched value end here.
		return CANCEL;
	}
	
	/**
	 * 基底パネルを作成する。
	 * 
	 * @return 内包コンポーネントをラップしたJPanel
	 */
	private JPanel getPanel(){
		// Built once; init calls this to supply the option pane's message, and setExtraInfo later
		// rebuilds the same panel's contents.
		if(mBasePanel==null){
			mBasePanel = new JPanel();
			mBasePanel.setLayout(new BoxLayout(mBasePanel, BoxLayout.Y_AXIS));
			mBasePanel.add( getLblMessage() );
			mBasePanel.add( Box.createVerticalStrut(MARGIN) );
			mBasePanel.add( getPnlSource() );
			mBasePanel.add( Box.createVerticalStrut(MARGIN) );
			mBasePanel.add( getPnlNewName() );
			mBasePanel.add( Box.createGlue() );
			getLblMessage().setAlignmentX(0);
			getPnlSource().setAlignmentX(0);
			getLblMessage().setAlignmentX(0);
			getPnlNewName().setAlignmentX(0);
		}
		return mBasePanel;
	}

	/**
	 * コピー元表示文字列を含むパネルを作成する。
	 *
	 * @return　コピー元表示文字列を含むパネル
	 */
	private JPanel getPnlSource() {
		if(mPnlSourceName==null){
			mPnlSourceName = new JPanel();
			mPnlSourceName.setLayout(new BoxLayout(mPnlSourceName, BoxLayout.X_AXIS));
			mPnlSourceName.add( getLblSourceTitlle() );
			// The source row uses a slightly wider gap than the name row, MARGIN+5 against MARGIN.
			mPnlSourceName.add( Box.createHorizontalStrut(MARGIN+5) );
			mPnlSourceName.add( getTxtSourceName() );
		}
		return mPnlSourceName;
	}
	
	/**
	 * 追加情報を表示するためのパネルを作ぜい、返す.
	 * @return パネル
	 */
	private JPanel getPnlExtraInfo() {
		// Stays hidden until setExtraInfo puts a component in it.
		if (mPnlExtraInfo == null) {
			mPnlExtraInfo = new JPanel();
			mPnlExtraInfo.setLayout(new BorderLayout());
			mPnlExtraInfo.setVisible(false);
		}
		return mPnlExtraInfo;
	}

	/**
	 * Needs mBasePanel, which the constructor has already built; clears the base panel and re-adds
	 * the rows in the same order, with the extra-info panel below the name row. Call it before
	 * show() so pack() includes the new component.
	 */
	public void setExtraInfo(final JComponent comp) {
		getPnlExtraInfo().add(comp);
		getPnlExtraInfo().setVisible(true);
		
		mBasePanel.removeAll();

		mBasePanel.add( getLblMessage() );
		mBasePanel.add( Box.createVerticalStrut(MARGIN) );
		mBasePanel.add( getPnlSource() );
		mBasePanel.add( Box.createVerticalStrut(MARGIN) );
		mBasePanel.add( getPnlNewName() );
		mBasePanel.add( Box.createVerticalStrut(MARGIN) );
		mBasePanel.add( getPnlExtraInfo() );
		mBasePanel.add( Box.createGlue() );
		getTxtSourceName().setAlignmentX(0);
		getLblMessage().setAlignmentX(0);
		getPnlNewName().setAlignmentX(0);
		getPnlExtraInfo().setAlignmentX(0);
	}
	
	/**
	 * 名前入力欄のパネルを作成する。
	 *
	 * @return　名前入力欄のパネル
	 */
	private JPanel getPnlNewName() {
		if (mNamePanel == null) {
			mNamePanel = new JPanel();
			mNamePanel.setLayout(new BoxLayout(mNamePanel, BoxLayout.X_AXIS));
			mNamePanel.add(getLblName());
			mNamePanel.add(Box.createHorizontalStrut(MARGIN));
			mNamePanel.add(getTxtName());
			mNamePanel.add(Box.createGlue());
		}
		
		return mNamePanel;
	}

	/**
	 * 新名称指定を行うラベルを作成する。
	 *
	 * @return 新名称指定を行うラベル
	 */
	private JLabel getLblName() {
		
		if (mLblName == null) {
			mLblName = new JLabel();
			mLblName.setText(LangResourceHolder.getResource("/common/common.res").getProperty("word.NameAfterCopy"));
		}
		
		return mLblName;
	}

	/**
	 * 新名称指定テキストフィールドを作成する。
	 *
	 * @return 新名称指定テキストフィールド
	 */
	public JTextField getTxtName() {
		
		// The byte limit is enforced in replaceSelection, the method through which typed and
		// pasted text enter the field.
		if(mTxtName==null){
			mTxtName = new JTextField() {

				/* (非 Javadoc)
				 * @see javax.swing.text.JTextComponent#replaceSelection(java.lang.String)
				 */
				@Override
				public void replaceSelection(String content) {
					// -1はバイト数制限なし
					if (-1 == mMaxByteLength) {
						super.replaceSelection(content);
						return;
					}
					
					// Builds the text as it would be after the edit, for example "abc" with "b"
					// selected and "XY" typed gives "aXYc", 4 bytes.
					String buf = getText().substring(0, getSelectionStart()) + content
							+ getText().substring(getSelectionEnd());
					// Bytes are counted in the platform default charset, so a multibyte character
					// may count as more than one; an edit over the limit is dropped as a whole,
					// never cut to fit.
					if (mMaxByteLength < buf.getBytes().length) {
						content = "";
					}
					super.replaceSelection(content);
				}

			};
			// 50 columns fixes the preferred width, and the maximum height is pinned to the
			// preferred height so BoxLayout may stretch the field sideways but not vertically.
			mTxtName.setColumns(50);
			int height = mTxtName.getPreferredSize().height;
			mTxtName.setMaximumSize(new Dimension(Short.MAX_VALUE,height));
		}
		return mTxtName;
	}

	/**
	 * コピー元名が表示されるテキストエリアを作成する。
	 *
	 * @return コピー元名が表示されるテキストエリア
	 */
	public JTextArea getTxtSourceName() {
		if(mTxtSourceName==null){
			mTxtSourceName = new JTextArea() {

				/* (非 Javadoc)
				 * @see javax.swing.text.JTextComponent#setText(java.lang.String)
				 */
				@Override
				public void setText(String t) {
					// Every value is shown in double quotes, so report.txt appears as "report.txt"
					// and a null argument shows as "null" in quotes.
					super.setText("\""+t+"\"");
				}
			};
			// The area is read-only, unfocusable and transparent, with the label font and word
			// wrapping, so it reads like a wrapping label.
			mTxtSourceName.setLineWrap(true);
			mTxtSourceName.setWrapStyleWord(true);
			mTxtSourceName.setOpaque(false);
			mTxtSourceName.setEditable(false);
			mTxtSourceName.setFocusable(false);
			mTxtSourceName.setFont(getLblSourceTitlle().getFont());
			
		}
		return mTxtSourceName;
	}

	/**
	 * コピー元名の前に表示されるラベルを作成する。
	 *
	 * @return コピー元名の前に表示されるラベル
	 */
	private JLabel getLblSourceTitlle() {
		
		if(mLblSourceTitle==null){
			mLblSourceTitle = new JLabel(mResouce.getProperty("word.CopySource"));
		}
		return mLblSourceTitle;
	}
	
	/**
	 * メッセージラベルを作成する。
	 *
	 * @return　メッセージラベル
	 */
	private JLabel getLblMessage() {
		
		if(mLblMessage==null){
			mLblMessage = new JLabel(mResouce.getProperty("msg.inf.CopyData"));
		}
		return mLblMessage;
	}

	/**
	 * 引数のコンポーネント内にあるJButtonを検索し、メンバ変数に格納する。
	 */
	private void searchButtons(final Container cont){
		
		// Depth-first search through the whole component tree; it stops once both buttons are
		// found. In single-item mode there is no Copy-all button, so every branch is searched.
		for(int i=0,m=cont.getComponentCount();i<m;i++){
			if(cont.getComponent(i) instanceof JButton ){
				if (TEXT_YES.equals(((JButton)cont.getComponent(i)).getText()) ||
						TEXT_OK.equals(((JButton)cont.getComponent(i)).getText()))
					mBtnYes = (JButton)cont.getComponent(i);
				if (TEXT_YESALL.equals(((JButton)cont.getComponent(i)).getText()))
					mBtnYesAll = (JButton)cont.getComponent(i);
			}
			// JButton is itself a Container, so each button is also entered, which finds nothing
			// further.
			if (cont.getComponent(i) instanceof Container) {
				searchButtons((Container)cont.getComponent(i));
			}
			if ((mBtnYes != null) && (mBtnYesAll != null)) {
				break;
			}
		}
	}	
}
