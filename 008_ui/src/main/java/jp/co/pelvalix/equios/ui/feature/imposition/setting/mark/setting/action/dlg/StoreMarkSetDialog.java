/*
 * OK/Cancel dialog collecting a file name and comment for a new mark set. Both fields are created
 * lazily and made public, so the caller can prefill the name and read both values after the dialog
 * closes. Each field drops any edit that would push its text past a byte limit read from the
 * common system resource. A document listener on each field enables OK only while the file name is
 * non-empty. On OK, canClose runs the name checks, shows an error message on failure and keeps the
 * dialog open.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.setting.action.dlg;

import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.ui.common.bean.dialog.OptionDialog;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.resource.ImpDetailResource;
import jp.co.pelvalix.swc.util.ConverterCreater;

public class StoreMarkSetDialog extends OptionDialog {


	/** メインパネル  */
	private JPanel mMainPanel = null;

	/** ファイル名テキストフィールド */
	private JTextField mFileNameTextField = null;

	/** コメントテキストフィールド */
	private JTextField mCommentTextField = null;

	/**
	 * コンストラクタ
	 * @param owner 親ダイアログ
	 */
	public StoreMarkSetDialog(JDialog owner) {
		super(owner, OPTION.OK_CANCEL);
		init();
	}

	/**
	 * 初期化処理
	 *
	 */
	private void init(){
		//タイトルの設定
		this.setTitle(ImpDetailResource.getValue("title.CreateNew"));
		// Relabels the OK button as the create action.
		this.getButtonPanel().getOKYesButton().setText(ImpDetailResource.getValue("word.Create"));

		//メインパネルの設定
		setMain(getMainPanel());
		// Packed after the main panel is set so the size fits its content, and before
		// setLocationRelativeTo, which positions by that size.
		pack();

		//表示時の画面配置の決定
		this.setLocationRelativeTo(this.getOwner());


		// 閉じる時の処理の設定
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

		setResizable(false);
	}

	@Override
	protected boolean canClose(RETURN ret) {
		// Only OK is validated; Cancel or closing always lets the dialog close.
		if (ret == RETURN.OK_YES) {
			return !existsError();
		} else {
			return true;
		}
	}


	/**
	 * メインパネルの取得。
	 *
	 * @return メインパネル
	 */
	private JPanel getMainPanel(){
		//メインパネルの生成
		if(mMainPanel == null){
			// Built once; later calls return the same panel.
			mMainPanel = new JPanel();
			mMainPanel.setBorder(BorderFactory.createEmptyBorder(3, 5, 5,0));
			mMainPanel.setLayout(new BoxLayout(mMainPanel,BoxLayout.Y_AXIS));

			//ファイル名パネル
			mMainPanel.add(createFileNamePanel());
			//空白スペース
			mMainPanel.add(Box.createVerticalStrut(5));
			//コメントパネル
			mMainPanel.add(createCommentPanel());
			//空白スペース
			mMainPanel.add(Box.createVerticalStrut(5));
			//グルー
			mMainPanel.add(Box.createGlue());
		}
		return mMainPanel;
	}
	/**
	 * ファイル名入力パネル生成。
	 * @return ファイル名入力パネル
	 */

	private JPanel createFileNamePanel(){

		JPanel namePanel = new JPanel();
		namePanel.setLayout(new FlowLayout(FlowLayout.LEFT));

		//ファイル名ラベル
		JLabel nameLabel = new JLabel();
		nameLabel.setText(getLangResource().getPropertyAddColon("word.FileName"));
		namePanel.add(nameLabel);

		//ファイル名テキストフィールド
		namePanel.add(getFileNameTextField());

		return namePanel;
	}

	/**
	 * ファイル名入力テキストフィールド取得。
	 * @return ファイル名テキストフィールド
	 */
	public JTextField getFileNameTextField(){
		if (mFileNameTextField == null) {
			// The limit is enforced in replaceSelection, which covers typing and paste; setText,
			// as used by the caller to prefill the name, does not pass through it.
			mFileNameTextField = new JTextField(30){
				@Override
				public void replaceSelection(String content) {

					// The limit is read again on every edit, so a changed resource value applies
					// at once.
					Integer maxnamebyte = SysResourceHolder.getCommonResource()
							.getPropertyInt("max.byte.length.imp.name");

					String concat = getText().substring(0, getSelectionStart()) + content
							+ getText().substring(getSelectionEnd());
					// Counts the current text plus the insert in default-charset bytes, less
					// the selection being replaced. An over-limit insert is dropped
					// whole, not cut. Example: with a limit of 10 and 8 bytes present, pasting 3
					// bytes gives 11, so nothing is inserted.
					if (maxnamebyte < concat.getBytes().length) {
						content = "";
					}

					super.replaceSelection(content);
				}
			};
			// Any insert, remove or attribute change re-evaluates the OK button from the current
			// name text.
			mFileNameTextField.getDocument().addDocumentListener(
				new DocumentListener() {
					public void changedUpdate(DocumentEvent e) {check(e);}
					public void insertUpdate(DocumentEvent e) {check(e);}
					public void removeUpdate(DocumentEvent e) {check(e);}
					private void check(DocumentEvent e) {
						getButtonPanel().getOKYesButton()
							.setEnabled(mFileNameTextField.getText().length() != 0);
					}
				}
			);
		}
		return mFileNameTextField;
	}




	/**
	 * コメント入力パネル生成
	 * @return コメント入力パネル
	 */
	private JPanel createCommentPanel(){

		JPanel commentPanel = new JPanel();
		commentPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		JLabel commentLabel = new JLabel();

		//コメントラベル
		commentLabel.setText(getLangResource().getPropertyAddColon("word.Comment"));
		commentPanel.add(commentLabel);

		//コメントテキストフィールド
		commentPanel.add(getCommentTextField());

		return commentPanel;
	}

	/**
	 * コメント入力用テキストフィールド取得。
	 * @return コメントテキストフィールド
	 */
	public JTextField getCommentTextField(){

		if (mCommentTextField == null) {
			mCommentTextField = new JTextField(50){
				@Override
				public void replaceSelection(String content) {

					Integer maxnamebyte = SysResourceHolder.getCommonResource()
							.getPropertyInt("max.byte.length.imp.comments");

					String concat = getText().substring(0, getSelectionStart()) + content
							+ getText().substring(getSelectionEnd());
					// Same whole-insert rejection as the file name field, against the comment
					// limit; for example, with 48 of 50 bytes used, a 3-byte paste is dropped.
					if (maxnamebyte < concat.getBytes().length) {
						content = "";
					}

					super.replaceSelection(content);
				}
			};
			// Comment edits also re-check the file name, so the OK state depends only on the name
			// and an empty comment is allowed.
			mCommentTextField.getDocument().addDocumentListener(
					new DocumentListener() {
						public void changedUpdate(DocumentEvent e) {check(e);}
						public void insertUpdate(DocumentEvent e) {check(e);}
						public void removeUpdate(DocumentEvent e) {check(e);}
						private void check(DocumentEvent e) {
							getButtonPanel().getOKYesButton()
								.setEnabled(getFileNameTextField().getText().length() != 0);
						}
					}
			);
		}
		return mCommentTextField;
	}

	//エラーチェック
	private boolean existsError(){

		// The file name is the only value checked; the comment is not validated.
		if(	checkFileName()){
			return true;
		}

		return false;
	}


	/**
	 * Returns true on the first failure after showing its message; prohibited characters are
	 * checked before leading or trailing spaces and periods.
	 */
	private boolean checkFileName(){
		//指定したファイル名の取得
		String fileName = getFileNameTextField().getText();

		//禁止文字を含むか判定
		if( ConverterCreater.getConverter().contain(fileName)){
			//異常終了
			//ファイル名に使用不可の文字が含まれていることを通知
			String[] strList = ConverterCreater.getConverter().getProhibitStrList();
			// The prohibited strings are joined with no separator and shown in parentheses after
			// the message.
			StringBuffer sb = new StringBuffer();
			for(int i=0; i<strList.length; i++){
				sb.append(strList[i]);
			}
			String errMsg = ImpDetailResource.getValue("msg.err.Name.ContainsProhibitedChar")+ "( " + sb.toString()+ " )";
			SystemManager.message().showErrorMessageDialog(this,"title.Error.Input",errMsg);
			return true;
		}

		if(ConverterCreater.getConverter().checkSpaceOrPeriod(fileName)){
			SystemManager.message().showErrorMessageDialog(this,"title.Error.Input","msg.err.Name.StartEnd.PriodOrSpace");
			return true;
		}
		return false;
	}

	/**
	 *言語リソースを取得
	 * @return 言語リソース
	 */
	protected static LangResource getLangResource(){
		// Static so it can be called while the panels are built; it supplies the field labels with
		// a colon added.
		return LangResourceHolder.getResource("/feature/impdetail/impdetail.res");
	}



}
