/*
 * Shows a modal dialog for entering a section name and, in preset-edit mode, a section type chosen
 * from a combo box. The constructor builds the components and then collects every section name
 * already in the job model. The name field limits typed or pasted text by byte length. A document
 * listener enables OK only while the field is non-empty. Pressing OK runs existsError, which
 * checks for prohibited characters, leading or trailing space or period, and case-insensitive
 * duplicates. The dialog closes only when every check passes. After setVisible(true) returns, the
 * caller reads isReturnOK, then getSectionName and getSectionType.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.section;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxEx;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.jobmodel.JobModel;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResource;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;
import jp.co.pelvalix.swc.util.ConverterCreater;

/**
 * <p>
 * プリセット編集ダイアログです。<br>
 * 
 */
public class SectionPresetDialog
		extends JDialog
{
	private JButton mBtnOk;
	private JButton mBtnCancel;
	private JTextField mTxtName;
	private JLabel mLblName;
	private JLabel mLblSectionType;
	private JComboBoxEx mCmbSectionType;
	/**
	 * Set once from the constructor; when true, layoutComponents adds the section-type row.
	 */
	private boolean mIsSectionTypeView = false;

	/**
	 * Holds the names of all sections in the job, including the one being edited, for the
	 * duplicate check in existsError.
	 */
	private ArrayList<String> mSectionNameList = new ArrayList<String>();

	private LangResource mLangResource =
			LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res");
	private SysResource mSysResource = SysResourceHolder.getCommonResource();

	/**
	 * Reset to false on every show and set to true only by a successful OK.
	 */
	private boolean mIsReturnOK = false;

	private String mOriginalSectionName;
	
	/**
	 * 
	 * <p>
	 * コンストラクタです。<br>
	 * 既存のセクションリストからの編集時。
	 * @param owner 親
	 * @param jobModel ジョブモデル
	 * @param originalSectionName 編集するセクション名
	 */
	public SectionPresetDialog(JFrame owner, JobModel jobModel, String originalSectionName)
	{
		this(owner, jobModel, originalSectionName, false);
	}
	
	
	/**
	 * 
	 * <p>
	 * コンストラクタです。<br>
	 * 
	 * @param owner 親
	 * @param jobModel ジョブモデル
	 * @param originalSectionName 編集するセクション名
	 * @param isEditPresetMode プリセット編集モードか否か
	 */
	public SectionPresetDialog(JFrame owner, JobModel jobModel, String originalSectionName,
			boolean isEditPresetMode)
	{
		// The dialog is modal, so a caller's setVisible(true) blocks until the listener or the
		// window close hides it.
		super(owner, true);

		mOriginalSectionName = originalSectionName;
		mIsSectionTypeView = isEditPresetMode;

		// Nothing read during initialize depends on mSectionNameList, so filling that list
		// afterwards is enough for existsError, which runs only on OK.
		initialize();		
		
		// ジョブセット内の全セクションの名前を取得する
		ProductProperty productProp =
			jobModel.getProductProperty();
		for (int i = 0; i < productProp.sizeSectionLink(); i++) {
			mSectionNameList.add(
					productProp.getSectionLink(i).getSectionName());
		}
	}

	/**
	 * OKで閉じられたか否か。
	 * @return true:OK、false:キャンセルが押下された
	 */
	public boolean isReturnOK()
	{
		return this.mIsReturnOK;
	}

	/**
	 * 入力されたセクション名を返す。
	 * @return セクション名
	 */
	public String getSectionName()
	{
		return getTxtName().getText();
	}

	/**
	 * 入力されたセクションのタイプを返す。
	 * このメソッドは、プリセットモードのときのみ有効
	 * @return セクションのタイプ
	 */
	public String getSectionType()
	{
		return getCmbSectionType().getValue();
	}
	
	/**
	 * 初期化
	 */
	private void initialize()
	{
		setTitle(this.mLangResource.getProperty("word.Rename"));
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setResizable(false);

		// setText writes to the document directly rather than through replaceSelection, so the
		// byte limit does not trim the original name. The document listener does fire, so a
		// non-empty name enables OK at once, while an empty one leaves it disabled.
		this.getTxtName().setText(this.mOriginalSectionName);

		installListeners();
		
		layoutComponents();

		restoreGUIInfo();

		// The dialog is packed before being centred because setLocationRelativeTo uses the final
		// size.
		pack();
		setLocationRelativeTo(this.getOwner());
		// The whole name is selected so that the first keystroke replaces it.
		this.getTxtName().selectAll();
		// Enter triggers OK, which still goes through existsError and cannot close the dialog
		// while the button is disabled.
		getRootPane().setDefaultButton(getBtnOk());
	}

	/**
	 * コンポーネントのレイアウト。
	 */
	private void layoutComponents()
	{
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.setBorder(new EmptyBorder(10, 10, 10, 10));
		panel.setAlignmentX(JComponent.LEFT_ALIGNMENT);

		JPanel tmpPanel = null;
		tmpPanel = this.createTmpPanel(this.getLblName(), this.getTxtName());
		panel.add(tmpPanel);
		
		panel.add(Box.createVerticalStrut(10));

		// The type row and the strut after it are added only in preset-edit mode; otherwise the
		// dialog holds only the name row and the buttons.
		if (this.mIsSectionTypeView) {
			tmpPanel = this.createTmpPanel(this.getLblSectionType(), this.getCmbSectionType());
			panel.add(tmpPanel);
			
			panel.add(Box.createVerticalStrut(10));
		}
		
		JPanel okCancelPanel = new JPanel();
		okCancelPanel.setLayout(new BoxLayout(okCancelPanel, BoxLayout.X_AXIS));

		// Leading glue pushes OK and Cancel to the right edge.
		okCancelPanel.add(Box.createHorizontalGlue());
		okCancelPanel.add(getBtnOk());
		okCancelPanel.add(Box.createHorizontalStrut(10));
		okCancelPanel.add(getBtnCancel());

		okCancelPanel.setAlignmentX(JComponent.LEFT_ALIGNMENT);
		panel.add(okCancelPanel);

		getContentPane().add(panel);

		ArrayList<JComponent> compList = new ArrayList<JComponent>();
		compList.add(this.getLblName());
		compList.add(this.getLblSectionType());
		ComponentUtilities.setAllCompWidthMaxSize(compList);
	}

	/**
	 * Lays out a label and its control side by side with a 10-pixel gap, left-aligned so the rows
	 * line up in the vertical box.
	 */
	private JPanel createTmpPanel(final JComponent leftComp, final JComponent rightComp)
	{
		JPanel tmpPanel = new JPanel();
		tmpPanel.setLayout(new BoxLayout(tmpPanel, BoxLayout.X_AXIS));
		tmpPanel.add(leftComp);
		tmpPanel.add(Box.createHorizontalStrut(10));
		tmpPanel.add(rightComp);
		tmpPanel.setAlignmentX(JComponent.LEFT_ALIGNMENT);
		return tmpPanel;
	}
	
	/**
	 * GUI情報を復元する。
	 */
	private void restoreGUIInfo()
	{

	}


	/**
	 * イベントリスナーのインストール。
	 */
	private void installListeners()
	{
		// OK、Cancelのイベントをハンドリングする
		ActionListener listener = new ActionListener() {

			// Cancel closes the dialog without any checks. OK closes it only if existsError finds
			// nothing, and otherwise leaves it open after the error message.
			public void actionPerformed(ActionEvent evt)
			{
				// キャンセルボタンが押下された場合、
				// 特に何もせずに閉じる
				if (evt.getSource() == getBtnCancel()) {
					setVisible(false);

				} else if (evt.getSource() == getBtnOk()) {
					// エラーがなければ、戻りをOKとして閉じる
					if (!existsError()) {
						mIsReturnOK = true;
						setVisible(false);
					}
				}
			}
		};
		getBtnCancel().addActionListener(listener);
		getBtnOk().addActionListener(listener);
	}


	/**
	 * GUI情報の保存。
	 */
	private void saveGUIInfo()
	{

	}


	/**
	 * エラーが存在するか否か。
	 * OKを押下したときに実施する。
	 * @return エラーが存在する場合はtrue
	 */
	private boolean existsError()
	{
		// The checks run in order, and the first failure shows its own message and returns true.
		String strSectionName = this.getTxtName().getText();
		
		// セクション名の禁則文字をチェック
		if (ConverterCreater.getConverter().contain(strSectionName)) {
			
			// The prohibited strings are joined without separators into the message. For example,
			// a list of "*" and "?" yields "( *? )".
			StringBuffer strBuff = new StringBuffer("");
			String[] aryStr = ConverterCreater.getConverter().getProhibitStrList();
			for (int i = 0; i < aryStr.length; i++) {
				strBuff.append(aryStr[i]);
			}
				
			this.showError(
					this.mLangResource.getProperty("msg.err.SectionName.ContainsProhibitedChar")
					+ "( " + strBuff.toString() + " )");
			return true;
		}
		//セクション名の開始終了文字チェック
		if (ConverterCreater.getConverter().checkSpaceOrPeriod(strSectionName)) {
			this.showError(this.mLangResource.getProperty("msg.err.Name.StartEnd.PriodOrSpace"));
			return true;
		}
		
		// すでにセクションリスト上に存在する名前かチェック
		for (int i = 0; i < this.mSectionNameList.size(); i++) {
			// The comparison ignores case, but an exact match of the original name is exempt. With
			// the original "Cover", entering "Cover" passes, while "cover" fails because it equals
			// "Cover" ignoring case but not exactly.
			if (strSectionName.equalsIgnoreCase(this.mSectionNameList.get(i))
					&& !strSectionName.equals(this.mOriginalSectionName)) {
				// エラー表示
				this.showError(
						this.mLangResource.getProperty("msg.err.SameSectionExisits"));
				return true;
			}
		}
		return false;
	}

	/**
	 * エラーの表示
	 * @param message メッセージ
	 */
	private void showError(String message)
	{
		JOptionPaneEx.showExDialog(this, message, 0,
				-1, this.mLangResource.getProperty("word.Error"),
				false, false, null, null);
	}

	/**
	 * 表示・非表示を切り替える。
	 */
	@Override
	public void setVisible(boolean isVisible)
	{
		// 非表示に切り替える場合、GUI情報を保存する
		if (isVisible == false) {
			saveGUIInfo();

		// 表示に切り替える場合、OK、Cancelのフラグを初期化する
		} else {
			// Clearing the flag on each show keeps a reused dialog from reporting an earlier OK.
			this.mIsReturnOK = false;
		}

		super.setVisible(isVisible);
	}


	//========================================================================
	//  Component Accessor
	//========================================================================

	private JButton getBtnCancel()
	{
		if (this.mBtnCancel == null) {
			this.mBtnCancel = new JButton(this.mLangResource.getProperty("word.Cancel"));
		}
		return this.mBtnCancel;
	}

	private JButton getBtnOk()
	{
		if (this.mBtnOk == null) {
			this.mBtnOk = new JButton(this.mLangResource.getProperty("word.Ok"));
			// OK starts disabled and becomes enabled only through the name field's document
			// listener.
			this.mBtnOk.setEnabled(false);
		}
		return this.mBtnOk;
	}

	private JLabel getLblName()
	{
		if (this.mLblName == null) {
			this.mLblName = new JLabel(
					this.mLangResource.getPropertyAddColon("word.SectionName"));
		}
		return this.mLblName;
	}

	@SuppressWarnings("serial")
	private JTextField getTxtName()
	{
		if (this.mTxtName == null) {
			this.mTxtName = new JTextField(45) {
				public void replaceSelection(String content)
				{
					Integer nMaxByteLength =
							mSysResource.getPropertyInt("max.byte.length.job.JobName");
					// The check adds the incoming text to the current text, less any
					// selection it would replace. Bytes use the platform default charset.
					String strCurrentText = this.getText().substring(0, this.getSelectionStart()) + content
							+ this.getText().substring(this.getSelectionEnd());
					// For example, with a limit of 10 and a current text of "abcdefgh" with no
					// selection, pasting "xyz" gives 11 bytes, so an empty string is inserted and
					// the text is unchanged.
					if (nMaxByteLength < strCurrentText.getBytes().length) {
						content = "";
					}
					super.replaceSelection(content);
				}
			};
			this.mTxtName.getDocument().addDocumentListener(new DocumentListener() {

				public void changedUpdate(DocumentEvent e)
				{
					this.check(e);
				}

				public void insertUpdate(DocumentEvent e)
				{
					this.check(e);
				}

				public void removeUpdate(DocumentEvent e)
				{
					this.check(e);
				}

				private void check(DocumentEvent e)
				{
					// Only the length is tested, so any non-empty text, even spaces, enables OK;
					// the remaining rules are left to existsError.
					getBtnOk().setEnabled(getTxtName().getText().length() != 0);
				}
			});
		}
		return this.mTxtName;
	}

	private JLabel getLblSectionType()
	{
		if (mLblSectionType == null) {
			mLblSectionType = new JLabel(
					this.mLangResource.getPropertyAddColon("word.Type"));
		}
		return mLblSectionType;
	}

	public JComboBoxEx getCmbSectionType()
	{
		if (mCmbSectionType == null) {
			mCmbSectionType = new JComboBoxEx();
			mCmbSectionType.setEnabled(true);
			mCmbSectionType.setEditable(false);
			SysResource sysRes =
				SysResourceHolder.getResource("common/common.res");
			sysRes.setCobmoBoxObject(
					mCmbSectionType,"/common/common.res", "item.ImpositionType");	
			// Capping the maximum size at the preferred size keeps BoxLayout from stretching the
			// combo box to fill the row.
			Dimension dmns = mCmbSectionType.getPreferredSize();
			dmns = new Dimension(dmns);
			mCmbSectionType.setMaximumSize(dmns);	
		}
		return mCmbSectionType;
	}

}
