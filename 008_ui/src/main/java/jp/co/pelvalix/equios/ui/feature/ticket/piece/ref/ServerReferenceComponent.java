/*
 * Builds a title label, a path text field and a browse button that together edit one server path,
 * and keeps a list of related components in step with that path. Edits to the field, whether
 * typed, set by setPath or chosen in the browse dialog, reach notifyPathUpdate through one shared
 * listener. In edit mode, that method enables each related component only when getErrors returns
 * null. Text shown in the field is in view form; getPath converts it back with
 * PathSolver.formatUnitPath, and setPath converts the other way.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.piece.ref;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import jp.co.pelvalix.equios.ui.common.bean.layoutmgr.BaseLayout;
import jp.co.pelvalix.equios.ui.common.bean.textfield.JTextFieldEx;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.ticket.common.help.SimpleHelp;
import jp.co.pelvalix.equios.ui.feature.ticket.ecc.ClientCoreAccessor;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.tree.DirectoryTreeManager;
import jp.co.pelvalix.equios.ui.feature.ticket.util.ErrorChecker;
import jp.co.pelvalix.swc.util.PathSolver;

/**
 * サーバ上の参照を行う部品です。
 * 本クラスでは、入力項目のタイトル、パス、参照ボタンを操作します。
 */
public class ServerReferenceComponent {
	///////////////////////////////////////////////////////////////////////
	// ■定数
	///////////////////////////////////////////////////////////////////////
	/**
	 * クラス名
	 */
	public static final String CLASS_NAME = "ServerReferenceComponent";
	/**
	 * パスの形式
	 */
	public static Pattern PATH_PATTERN = Pattern
			.compile("(^(http://\\w+:(\\p{Digit}{4}|80)/{1}|http://\\w+/{1}|file:/{1,3}(\\p{Alpha}{1}:{1}/{1}|\\w+/{1})))((\\w+/*)+)");
	///////////////////////////////////////////////////////////////////////
	// ■変数
	///////////////////////////////////////////////////////////////////////
	/** タイトルラベルです。 */
	private JLabel mLblTitle;
	/** パスを設定するテキストボックスです。 */
	private JTextFieldEx mTxtPath;
	/** サーバ参照ボタンです。 */
	private JButton mBtnReference;
	/** サーバ参照時のオーナーウィンドウです。 */
	private Window mOwner;
	/** 表示するタイトルです。 */
	private String mTitle;
	/** サーバ参照時のルートパスです。 */
	private String mRefRoot;
	/** 参照パスの追加が可能な場合は true です。 */
	private boolean isAddButton;
	/** 関連コンポーネントのリストです。 */
	private List mChildComponents;
	/** 編集モード時は true です。 */
	private boolean isEditMode;
	/** リソースマネージャです。 */
	private LangResource mResource = LangResourceHolder
			.getResource("/feature/ticket/ticket.res");

	///////////////////////////////////////////////////////////////////////
	// ■コンストラクタ
	///////////////////////////////////////////////////////////////////////
	/**
	 * オブジェクトを生成します。
	 * 
	 * 
	 * @param accessor
	 *            サーバ参照用アクセスクラスのインスタンス。
	 * @param window
	 *            オーナー。
	 * @param title
	 *            タイトルラベルの名称。
	 * @param refPath
	 *            サーバ参照で表示するルートディレクトリ。
	 * @param isAdd
	 *            追加の可否に関する判断。
	 */
	public ServerReferenceComponent(ClientCoreAccessor accessor, Window window,
			String title, String refPath, boolean isAdd) {
		// The fields must be assigned before initialize, because createComponents reads mTitle for
		// the label text.
		mOwner = window;
		mTitle = title;
		mRefRoot = refPath;
		isAddButton = isAdd;
		initialize();
	}

	///////////////////////////////////////////////////////////////////////
	// ■操作系メソッド
	///////////////////////////////////////////////////////////////////////
	/**
	 * 本コンポーネントの値に関連する部品を追加します。
	 * 
	 * @param component
	 *            関連コンポーネント。
	 */
	public void addRelationalChildComponent(Component component) {
		// The list exists once the constructor has run. The new component's enabled state is not
		// set here; it changes on the next text edit or setEditMode call.
		mChildComponents.add(component);
	}

	/**
	 * エラーチェックします。
	 * 
	 * @return エラーリスト。
	 */
	public Collection getErrors() {
		// Checks the formatted path from getPath, not the raw field text.
		return ErrorChecker.getPathError(getPath(), mTitle);
	}

	/**
	 * パス情報を取得します。
	 * 
	 * @return パス情報。
	 */
	public String getPath() {
		String path = getInputPath();
		// Reverses the view formatting applied by setPath and by the browse dialog result.
		path = PathSolver.getInstance().formatUnitPath(path);
		return path;
	}

	/**
	 * URLが入力されているかチェックします。
	 * 
	 * @return 入力されている場合は true 。
	 */
	public boolean isValidateURL() {
		// Uses the raw text, so a field holding only spaces still counts as entered.
		String path = getInputPath();
		return (path != null) && (!path.equals(""));
	}

	/**
	 * 編集可能状態を設定します。
	 * 
	 * @param enable
	 *            編集可能な場合は true 。
	 */
	public void setEditMode(boolean enable) {
		mLblTitle.setEnabled(enable);
		mTxtPath.setEnabled(enable);
		mBtnReference.setEnabled(enable);
		isEditMode = enable;
		// The flag is set before notifying, so enabling re-evaluates the related components at
		// once. Disabling leaves them in whatever state they last had, because notifyPathUpdate
		// does nothing outside edit mode.
		notifyPathUpdate();
	}

	/**
	 * 本コンポーネントが持つメンバをレイアウト上に配置します。
	 * 
	 * @param index
	 *            インデックス。
	 * @param editLayout
	 *            編集モード出のレイアウト。
	 * @param viewLayout
	 *            表示モード時のレイアウト。
	 */
	public void setLayout(int index, BaseLayout editLayout,
			BaseLayout viewLayout) {
		// All three widgets go to the same index of the edit layout. The view layout always uses
		// indexes 0, 1 and 2, whatever index is passed.
		editLayout.add(index, mLblTitle);
		editLayout.add(index, mTxtPath);
		editLayout.add(index, mBtnReference);
		int i = 0;
		viewLayout.add(i, mLblTitle);
		viewLayout.add(i + 1, mTxtPath);
		viewLayout.add(i + 2, mBtnReference);
	}

	/**
	 * ヘルプ機能を提供します。
	 * 
	 * @param help
	 *            ヘルプUI。
	 */
	public void setSimpleHelpInfo(SimpleHelp help) {
		// For example, the title "Path:" becomes "[Path]".
		String title = "[" + removeColonAsTitle(mTitle) + "]";
		help.add(mLblTitle, title
				+ mResource.getProperty("help.PathReferense.Txt"));
		// The text field shares the label's help text; only the button uses the Btn entry.
		help.add(mTxtPath, title
				+ mResource.getProperty("help.PathReferense.Txt"));
		help.add(mBtnReference, title
				+ mResource.getProperty("help.PathReferense.Btn"));
	}

	/**
	 * パス情報を設定します。
	 * 
	 * @param path
	 *            パス情報。
	 */
	public void setPath(String path) {
		// setText fires document events, so in edit mode the related components are re-evaluated
		// against the new path.
		mTxtPath.setText(PathSolver.getInstance().formatViewPath(path));
	}

	///////////////////////////////////////////////////////////////////////
	// ■補助メソッド
	///////////////////////////////////////////////////////////////////////
	/**
	 * 部品を生成します。
	 */
	private void createComponents() {
		mLblTitle = new JLabel(mTitle);
		mTxtPath = new JTextFieldEx();
		// Fixes the preferred size of the field at 400 by 27 pixels.
		mTxtPath.setPreferredSize(new Dimension(400, 27));
		mBtnReference = new JButton(mResource
				.getPropertyAdd3Period("word.PathReference.Browse")) {
		};
		// One listener instance serves both the button and the field's document.
		ReferenceListener listener = new ReferenceListener();
		mTxtPath.getDocument().addDocumentListener(listener);
		mBtnReference.addActionListener(listener);
	}

	/**
	 * テキストエリアに貼り付けられた値を取得します。
	 * 
	 * @return URL
	 */
	private String getInputPath() {
		String txt = mTxtPath.getText();
		// Turns a null text into "", so callers never get null.
		return (txt != null) ? txt : "";
	}

	/**
	 * 初期化します。
	 */
	private void initialize() {
		// The list is created before the widgets and their listener, so notifyPathUpdate never
		// finds it null after construction.
		mChildComponents = new ArrayList();
		createComponents();
	}

	/**
	 * 関連部品が設定されたことを通知します。
	 * 
	 */
	private void notifyPathUpdate() {
		if (isEditMode) {
			if (mChildComponents != null) {
				for (int i = 0; i < mChildComponents.size(); i++) {
					Component comp = (Component) mChildComponents.get(i);
					// getErrors is re-run for each child, and every child gets the same enabled
					// value.
					comp.setEnabled(getErrors() == null);
				}
			}
		}
	}

	/**
	 * タイトルの文字列から、":"を除います。
	 * 
	 * @param title
	 *            タイトル。
	 * @return ":"を除いたタイトル。
	 */
	private String removeColonAsTitle(String title) {
		// A null title throws NullPointerException here, because the StringBuffer constructor
		// calls length on it.
		StringBuffer buf = new StringBuffer(title);
		int index = -1;
		// Removes every colon, not only a trailing one; "A:B:" becomes "AB".
		while ((index = buf.indexOf(":")) != -1) {
			buf.deleteCharAt(index);
		}
		return buf.toString();
	}

	/**
	 * ラベルを取得します。
	 * 
	 * @return ラベル。
	 */
	protected JLabel getTitleLabel() {
		return this.mLblTitle;
	}

	/**
	 * テキストボックスを取得します。
	 * 
	 * @return テキストボックス。
	 */
	protected JTextFieldEx getText() {
		return this.mTxtPath;
	}

	/**
	 * 参照ボタンを取得します。
	 * 
	 * @return 参照ボタン。
	 */
	protected JButton getButton() {
		return this.mBtnReference;
	}

	/**
	 * テキストボックスを設定します。
	 * 
	 * @param text
	 *            テキストボックス。
	 */
	protected void setText(JTextFieldEx text) {
		// A null argument is ignored. The replacement field does not get the document listener
		// added in createComponents, so its edits do not call notifyPathUpdate.
		if (text != null) {
			this.mTxtPath = text;
		}
	}

	///////////////////////////////////////////////////////////////////////
	// ■メンバークラス
	///////////////////////////////////////////////////////////////////////
	/**
	 * 参照ボタンのリスナーです。
	 */
	private class ReferenceListener implements ActionListener, DocumentListener {
		/**
		 * サーバへの参照処理を開始します。
		 * 
		 * @param event
		 *            アクション情報。
		 */
		public void actionPerformed(ActionEvent event) {
			// Opens the dialog on the current raw text, with the colon-free title, the root path
			// and the add flag.
			DirectoryTreeManager mngr = new DirectoryTreeManager(mOwner,
					removeColonAsTitle(mTitle), mRefRoot, getInputPath(),
					isAddButton);
			mngr.showDialog();
			// If the dialog is not confirmed, the field keeps its previous text.
			if (mngr.isOperationOK()) {
				// The new text fires the document listener, which in turn calls notifyPathUpdate.
				mTxtPath.setText(PathSolver.getInstance().formatViewPath(
						mngr.getSelectionPath()));
			}
		}

		/**
		 * Insertions, removals and attribute changes all trigger the same re-evaluation.
		 */
		public void insertUpdate(DocumentEvent e) {
			notifyPathUpdate();
		}

		public void removeUpdate(DocumentEvent e) {
			notifyPathUpdate();
		}

		public void changedUpdate(DocumentEvent e) {
			notifyPathUpdate();
		}
	}
}
