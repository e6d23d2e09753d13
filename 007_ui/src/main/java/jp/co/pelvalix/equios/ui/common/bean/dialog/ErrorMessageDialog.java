/*
 * Shows error messages as a tabbed window with one tab per source, each tab a scrolling list of
 * that source's messages. setMessage adds tabs, clear removes them all, and hasErrors reports
 * whether any tab exists. Every constructor stores the owner before init, because init centres the
 * window on it.
 */
package jp.co.pelvalix.equios.ui.common.bean.dialog;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;

/**
 * エラーメッセージダイアログ
 */
public class ErrorMessageDialog extends JDialog  {
	
	/** JTabbedPaneクラス */
	private JTabbedPane mTabbedPane = null;
	private Window mOwner;
	
	/**
	 * コンストラクタ
	 * @param frame 親フレーム
	 */
	public ErrorMessageDialog(Frame frame) {
		super(frame);
		mOwner=frame;
		init();
	}
	
	/**
	 * コンストラクタ
	 * @param dialog 親ダイアログ
	 */
	public ErrorMessageDialog(Dialog dialog){
		super(dialog);
		mOwner=dialog;
		init();
	}
	
	/**
	 * コンストラクタ
	 * @param frame 親フレーム
	 * @param modal モーダル指定
	 */
	public ErrorMessageDialog(Frame frame, boolean modal) {
		super(frame, modal);
		mOwner=frame;
		init();
	}
	
	/**
	 * コンストラクタ
	 * @param dialog 親ダイアログ
	 * @param modal モーダル指定
	 */
	public ErrorMessageDialog(Dialog dialog, boolean modal){
		super(dialog, modal);
		mOwner=dialog;
		init();
	}

	/**
	 * このダイアログ内にエラーメッセージが存在するか確認する。
	 * 
	 * @return　このダイアログ内にエラーメッセージが存在すればtrue、無ければfalse
	 */
	public boolean hasErrors(){
		// Tabs are added only for non-empty message lists, so the tab count alone tells whether
		// errors are present.
		return 0<mTabbedPane.getTabCount();
	}

	/**
	 * 初期化
	 */
	private void init() {
		mTabbedPane = new JTabbedPane();
		setTitle(LangResourceHolder.getResource("/common/common.res").getProperty("word.Error"));
		getContentPane().add(mTabbedPane);
		// The size is fixed at 340x220 before centring; the window is not packed to its content.
		setSize(340,220);
		setLocationRelativeTo(mOwner);
	}

	/**
	 * エラーメッセージを無くす。
	 */
	public void clear(){
		mTabbedPane.removeAll();
	}

	/**
	 * エラーメッセージを格納する。
	 * 
	 * @param title エラーを発生させたクラス名
	 * @param errors エラーメッセージ
	 */
	public void setMessage(final String title,final List<String> errors){
		
		// A null or empty list adds no tab, so hasErrors stays unchanged.
		if(errors==null || errors.isEmpty()) return;
		
		final DefaultListModel model = new DefaultListModel();
		for(String e:errors){
			model.addElement(e);
		}
		final JList list = new JList(model);
		// Each call adds a new tab even when the title is already in use.
		mTabbedPane.addTab(title,new JScrollPane(list));
	}
}
