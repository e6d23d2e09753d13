/*
 * Shows a modal dialog that edits a ticket name and an optional comment. Both text components
 * refuse any edit that would push their text past a byte limit read from the system resource. OK
 * starts disabled and is enabled whenever the name is non-empty. Pressing it runs
 * prohibited-character, edge-character and case-insensitive duplicate checks, and only a pass sets
 * the flag that isReturnOK reports. Callers read isReturnOK and then the getters after
 * setVisible(true) returns.
 */
package jp.co.pelvalix.equios.ui.feature.ticketmgr.action;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResource;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;
import jp.co.pelvalix.swc.util.ConverterCreater;

/**
 * Ticket名を設定するためのダイアログです。
 *
 */
public class TicketNameDialog extends JDialog{

	/** OKボタン */
	private JButton mBtnOk;

	/** Cancelボタン */
	private JButton mBtnCancel;

	/** Ticket名テキストフィールド */
	private JTextField mTxtName;

	/** Ticket名ラベル */
	private JLabel mLblName;

	/** コメントテキストエリア  */
	private JTextArea mTxtComment;

	/** コメントラベル。  */
	private JLabel mLblComment;

	/** コメントが非表示となるようにしているパネル。 */
	private JPanel mPnlCommentLine;

	/** コメントが非表示となるようにしている下部の空間。 */
	private Component mSpace4Comment;

	/**
	 * Ticketで既に使用されているTicket名リスト<br>
	 * <p>
	 * 重複チェックを行うために使用します。
	 * </p>
	 */
	private List<String> mTicketNameList;

	/**
	 * Field initializers run before the constructor body, so the lazy getters called from it can
	 * already read both resources.
	 */
	private LangResource mLangResource =
		LangResourceHolder.getResource("/feature/ticketmgr/ticketmgr.res");

	private SysResource mSysResource =
		SysResourceHolder.getCommonResource();

	/** 【OK】ボタンで正しく終了したかを判別するためのフラグ */
	private boolean mIsReturnOK = false;

	/**
	 * Ticket設定ダイアログを作成します。
	 */
	public TicketNameDialog(JFrame parent, List<String> ticketNameList, String ticketName, String comment) {

		// The true argument makes the dialog modal, so a caller's setVisible(true) returns only
		// after OK or Cancel hides it.
		super(parent, true);

		mTicketNameList = ticketNameList;
		// The name listener is attached when the field is created, so this setText already enables
		// OK for a non-empty name. setText edits the document directly rather than through
		// replaceSelection, so initial values are not byte-limited.
		getTxtName().setText(ticketName);
		getTxtComment().setText(comment);

		initialize();
	}

	/**
	 * Ticket設定ダイアログを作成します。
	 */
	public TicketNameDialog(JDialog parent, List<String> ticketNameList, String ticketName, String comment) {

		// This constructor does the same as the JFrame one, with a dialog owner.
		super(parent, true);

		mTicketNameList = ticketNameList;
		getTxtName().setText(ticketName);
		getTxtComment().setText(comment);

		initialize();
	}

	/**
	 * ダイアログのボタン【OK】を押して終了であることを判別し、正しい入力結果で終了している場合、trueを返却します。<br>
	 * <p>
	 *  外部でこのダイアログを使用する場合には、isReturnOK()の値を確認してください。
	 *  ダイアログを使用してTicketを作成する場合には、以下のような使い方をします。
	 * 	<blockquote>
	 * 		<pre>
	 * TicketNameDialog dialog = new TicketNameDialog(getWindowAncestor(), getTicketNameList(), "", "");
	 * dialog.setVisible(true);
	 * if(dialog.isReturnOK()){
	 * 		System.out.println(dialog.getTicketName() + ", "+dialog.getComment());
	 * }else{
	 * 		System.out.println("Cancel押下");
	 * }
	 * 		</pre>
	 * 	</blockquote>
	 * </p>
	 * @return 【OK】ボタンを押して終了していればtrue、そうでなければfalse。
	 */
	public boolean isReturnOK(){
		// The flag stays false after Cancel, after closing the window, or while validation keeps
		// failing.
		return mIsReturnOK;
	}

	/**
	 * Ticket名を取得します。<br>
	 * <p>
	 * 戻り値が不正な内容(=入力チェックに通らない内容)の可能性があります。
	 * </p>
	 */
	public String getTicketName(){
		// The text is returned even after Cancel, so check isReturnOK first.
		return getTxtName().getText();
	}

	/**
	 * コメントを取得します。<br>
	 * <p>
	 * 戻り値が不正な内容(=入力チェックに通らない内容)の可能性があります。
	 * </p>
	 */
	public String getComment(){
		return getTxtComment().getText();
	}

	/**
	 * このダイアログを初期化します。
	 */
	private void initialize() {

		// リスナの登録
		installListeners();

		// コンポーネントを配置
		layoutComponents();

		// pack must run before setLocationRelativeTo so the final size is known when the dialog is
		// centred on its owner.
		pack();
		// 画面のリサイズは無効化しておく。
		setResizable(false);

		// 親ウィンドウの相対から決定されるロケーションを使用する
		setLocationRelativeTo(getOwner());

		// 値を全選択する。
		getTxtName().selectAll();

		// デフォルトのボタンをOKボタンにする。
		getRootPane().setDefaultButton(getBtnOk());
	}

	/**
	 * ダイアログのコンポーネント配置を行います。
	 */
	private void layoutComponents(){

		JPanel pnlContentPane = new JPanel();
		pnlContentPane.setLayout(new BoxLayout(pnlContentPane, BoxLayout.Y_AXIS));

		// 四辺に余白をつける
		pnlContentPane.setBorder(new EmptyBorder(10,10,10,10));


		// Ticket名のコンポーネントを行単位で並べる。
		pnlContentPane.add(createTmpPanel(getLblName(), getTxtName()));
		pnlContentPane.add(Box.createVerticalStrut(10));

		// コメントのコンポーネントを複数行にわたって並べるのでテキストエリアをJScrollPaneに並べる。
		JScrollPane scrlPCommentLine = new JScrollPane(getTxtComment());
		// The comment row and its spacer are kept in fields so that setCommentVisible can hide
		// them after layout.
		mPnlCommentLine = createTmpPanel(getLblComment(), scrlPCommentLine);
		mSpace4Comment = Box.createVerticalStrut(10);


		pnlContentPane.add(mPnlCommentLine);
		pnlContentPane.add(mSpace4Comment);

		// パネルボタン類
		JPanel pnlButton = new JPanel();
		pnlButton.setLayout(new BoxLayout(pnlButton, BoxLayout.X_AXIS));
		pnlButton.add(Box.createHorizontalGlue());
		pnlButton.add(getBtnOk());
		pnlButton.add(Box.createHorizontalStrut(10));
		pnlButton.add(this.getBtnCancel());
		pnlContentPane.add(pnlButton);

		// コンテントペインにパネルを配置する。
		getContentPane().add(pnlContentPane);

		// いくつかのコンポーネントの幅を揃える。
		ComponentUtilities.setAllCompWidthMaxSize(new JComponent[]{getLblName(), getLblComment()});
	}

	/**
	 * 二つのコンポーネントが横に並んだパネルを作成します。<br>
	 * @param comp1 左に配置したいコンポーネント
	 * @param comp2 右に配置したいコンポーネント
	 * @return 上記コンポーネントが並べられたJPanel
	 */
	private JPanel createTmpPanel(JComponent comp1, JComponent comp2){

		JPanel pnlTmp = new JPanel();
		pnlTmp.setLayout(new BoxLayout(pnlTmp, BoxLayout.X_AXIS));
		pnlTmp.add(comp1);
		pnlTmp.add(Box.createHorizontalStrut(10));
		pnlTmp.add(comp2);

		// Top alignment lines the label up with the first line of a taller neighbour such as the
		// comment scroll pane.
		comp1.setAlignmentY(Component.TOP_ALIGNMENT);
		comp2.setAlignmentY(Component.TOP_ALIGNMENT);

		return pnlTmp;
	}

	/**
	 * リスナの登録を行います。
	 */
	private void installListeners(){

		// One listener serves both buttons and tells them apart by event source. Cancel hides the
		// dialog without touching the flag.
		ActionListener listener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if(e.getSource() == getBtnCancel()){

					// 【Cancel】ボタン押下時の処理

					// 自身のダイアログを非表示にする。
					setVisible(false);

				}else if(e.getSource() == getBtnOk()){

					// 【OK】ボタン押下時の処理
					// 入力チェックを行う。
					if(!existsError()){
						// 入力チェックに問題がなければ、フラグを立て、ダイアログを非表示にする。
						mIsReturnOK = true;
						// A failed check leaves the dialog open with OK still enabled, so the user
						// can correct the name and retry.
						setVisible(false);
					}
				}
			}
		};

		// 【Cancel】ボタンにリスナ登録
		getBtnCancel().addActionListener(listener);

		// 【OK】ボタンにリスナ登録
		getBtnOk().addActionListener(listener);


	}

	/**
	 * 入力チェックの結果を取得します。<br>
	 * <p>
	 * 入力チェックにおいて問題があれば、エラーダイアログを表示し、trueを返却します。
	 * 問題がなければ、何もせずfalseを返却します。
	 * </p>
	 * @return 入力チェックにおいて、問題があった場合はtrue、そうでない場合はfalse。
	 */
	private boolean existsError(){

		// The checks run in order and stop at the first failure, so only one error message is
		// shown. The comment text is never validated here.
		String ticketName = getTxtName().getText();

		// 問題は以下の通り
		// 名前に禁止文字が含まれる場合のチェック
		if(ConverterCreater.getConverter().contain(ticketName)){

			// 禁止文字を配列で取得
			String[] asProhibit = ConverterCreater.getConverter().getProhibitStrList();

			// 禁止文字を表示用に文字列連結する。
			StringBuffer sbProhibitString = new StringBuffer();

			// The prohibited strings are joined with no separator; for example, a list of "\" and
			// "/" is shown as "( \/ )".
			for(int i=0;i<asProhibit.length;i++){
				sbProhibitString.append(asProhibit[i]);
			}

			// 禁止文字に含まれている旨のエラーメッセージを表示
			showError(mLangResource.getProperty( "msg.err.Name.ContainsProhibitedChar") + "( "
					+ sbProhibitString.toString() + " )");

			return true;
		}

		// 始まりor終わりがスペースor末尾がピリオドでないかのチェック
		if(ConverterCreater.getConverter().checkSpaceOrPeriod(ticketName)){

			// 始まりor終わりに不正文字 に含まれている旨のエラーメッセージを表示
			showError(mLangResource.getProperty( "msg.err.Name.StartEnd.PriodOrSpace"));

			return true;
		}

		// 重複チェック
		for(int i=0;i<mTicketNameList.size();i++){

			// Comparison ignores case, so "Ticket1" is rejected when "TICKET1" is already in the
			// list.
			if(ticketName.equalsIgnoreCase(mTicketNameList.get(i))){

				// 同じデータが既に存在する旨のエラーメッセージを表示して終了
				showError(mLangResource.getProperty( "msg.err.SameDataExisits"));

				return true;
			}
		}

		// 問題なし
		return false;
	}

	/**
	 * エラーダイアログを表示します。
	 * @param msg エラーメッセージ
	 */
	private void showError(String msg){

		// The error dialog is parented to this dialog so that it appears over it.
		JOptionPaneEx.showExDialog(this,
				msg,
				0,
				-1,
				mLangResource.getProperty( "word.Error"),
				false,
				false,
				null,
				null);
	}
	/**
	 * 【Cancel】ボタンを取得します。<br>
	 * 
	 * @return 【Cancel】ボタン
	 */
	private JButton getBtnCancel() {
		if (mBtnCancel == null) {
			mBtnCancel = new JButton(mLangResource.getProperty("word.Cancel"));
		}
		return mBtnCancel;
	}

	/**
	 * 【OK】ボタンを取得します。
	 * @return 【OK】ボタン
	 */
	private JButton getBtnOk() {
		if (mBtnOk == null) {
			mBtnOk = new JButton(mLangResource.getProperty("word.Ok"));
			// OK starts disabled and is re-enabled only by the name field's document listener.
			mBtnOk.setEnabled(false);
		}
		return mBtnOk;
	}

	/**
	 * Ticket名ラベルを取得します。<br>
	 * <p>
	 * 作成済みのインスタンスがあればそれを取得し、なければ生成し、フィールドに登録後に返却します。
	 * </p>
	 * @return Ticket名ラベル
	 */
	private JLabel getLblName() {
		if(mLblName == null){
			mLblName = new JLabel(mLangResource.getPropertyAddColon("word.TicketName"));
		}
		return mLblName;
	}


	/**
	 * Ticket名テキストフィールドを取得します。<br>
	 * <p>
	 * 作成済みのインスタンスがあればそれを取得し、なければ生成し、フィールドに登録後に返却します。
	 * </p>
	 * @return Ticket名テキストフィールド
	 */
	private JTextField getTxtName() {
		if(mTxtName == null){
			mTxtName = new JTextField(45) {
				@Override
				public void replaceSelection(String content) {
					// 最大バイト長を超える入力は受け付けない
					String newValue;
					// The limit is re-read on every edit, and both typing and pasting reach the
					// document through this method.
					Integer byteThreshold = mSysResource.getPropertyInt("max.byte.length.TicketName");
					String current = getText();
					String updated = current.substring(0, getSelectionStart()) + content
							+ current.substring(getSelectionEnd());
					// The size counted is the text that would result, measured in
					// default-charset bytes, with the selected text replaced by the insertion. With a limit
					// of 10 and 8 bytes present, pasting "xyz" gives 11, so the whole paste is
					// dropped rather than cut.
					if(byteThreshold.intValue() < updated.getBytes().length){
						newValue = "";
					}else{
						newValue = content;
					}
					super.replaceSelection(newValue);
				}
			};

			mTxtName.getDocument().addDocumentListener(new DocumentListener() {

				public void changedUpdate(DocumentEvent e) {

					check(e);
				}

				public void insertUpdate(DocumentEvent e) {

					check(e);
				}

				public void removeUpdate(DocumentEvent e) {

					check(e);
				}

				// Any change to the name, including a deletion to empty, re-evaluates OK, which is
				// enabled exactly when the text length is non-zero.
				private void check(DocumentEvent e) {

					// OKボタンの有効・無効化処理
					getBtnOk().setEnabled(getTxtName().getText().length() != 0);
				}
			});
		}
		return mTxtName;
	}

	/**
	 * コメントラベルを取得します。
	 * @return コメントラベル
	 */
	private JLabel getLblComment() {
		if(mLblComment == null){
			mLblComment = new JLabel(mLangResource.getPropertyAddColon("word.Comment"));
		}
		return mLblComment;
	}

	/**
	 * コメントのテキストエリアを取得します。
	 * @return　コメントのテキストエリア
	 */
	private JTextArea getTxtComment() {
		if(mTxtComment == null){
			mTxtComment = new JTextArea(5,45){
				@Override
				public void replaceSelection(String content) {
					// 最大バイト長を超える入力は受け付けない
					String newValue;
					Integer byteThreshold = mSysResource.getPropertyInt("max.byte.length.ticket.Comment");
					// The same whole-edit byte rule as the name field applies here, with the
					// comment's own limit key.
					String updated = getText().substring(0, getSelectionStart()) + content
							+ getText().substring(getSelectionEnd());
					if(byteThreshold.intValue() < updated.getBytes().length){
						newValue = "";
					}else{
						newValue = content;
					}
					super.replaceSelection(newValue);
				}
			};
			// Line wrapping keeps long comments inside the fixed width.
			mTxtComment.setLineWrap(true);
		}
		return mTxtComment;
	}

	/**
	 * コンポーネントの表示・非表示をセットします。<br>
	 * <p>
	 * コメントの表示・非表示化を設定することができます。
	 * </p>
	 * @param isCommentVisible コンポーネントの表示・非表示。(表示:true <-> 非表示:false)
	 */
	public void setCommentVisible(boolean isCommentVisible){
		// The rows it hides are built in the constructor's layout, so this is usable any time
		// after construction; pack then resizes the dialog to drop or restore the space.
		mPnlCommentLine.setVisible(isCommentVisible);
		mSpace4Comment.setVisible(isCommentVisible);
		pack();
	}
}
