package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow;

import java.awt.Dimension;
import java.awt.Window;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;

/**
 * 給紙の変更が、
 * 自動処理に影響を与える場合に表示するダイアログ。<br>
 * バーコード、アウトライン用紙の設定で利用している。
 * 
 * 
 */
public class ChangePaperSettingOptionDialog {
	
	/**
	 * 変更の際のビューを出す。
	 * 
	 * @param parent
	 *            親フレーム
	 * @param message
	 *            メッセージ
	 * @param list
	 *            line no : str
	 * @param optionType
	 *            JOptionPane.YES_NO_CANCEL_OPTION or YES_NO_OPTION
	 * @return optionType
	 * 
	 * @see JOptionPane
	 */
	public static int showWarning(Window parent, String message, List<String> list, int optionType) {
		// TextArea and List and Message
		JPanel pnl = createPanel(message, list);
		
		return JOptionPaneEx.showExDialog(parent, pnl, JOptionPane.WARNING_MESSAGE, 
				optionType, 
				LangResourceHolder.getResource("/feature/jobproperty/jobproperty.res")
				.getProperty("word.Warning"), true, 
				false, null, null);
	}
	
	/**
	 * エラーのビューを出す。
	 * 
	 * @param parent
	 *            親フレーム
	 * @param message
	 *            メッセージ
	 * @param list
	 *            str
	 * @return
	 */
	public static int showError(Window parent, String message, List<String> list) {
		// エラー
		JPanel pnl = createPanel(message, list);
		
		return JOptionPaneEx.showExDialog(parent, pnl, JOptionPane.ERROR_MESSAGE, 
				JOptionPane.DEFAULT_OPTION, 
				LangResourceHolder.getResource("/feature/jobproperty/jobproperty.res")
				.getProperty("word.Error"), true, 
				false, null, null);
	}
	
	/**
	 * パネルの作成
	 * @param message メッセージ
	 * @param list リスト
	 * @return パネル
	 */
	private static JPanel createPanel(String message, List<String> list) {
		JPanel pnl = new JPanel();
		pnl.setLayout(new BoxLayout(pnl, BoxLayout.Y_AXIS));
		
		// A non-editable, transparent text area acts as a label that wraps long messages at word
		// boundaries.
		JTextArea txtMsg = new JTextArea(message);
		txtMsg.setOpaque(false);
		txtMsg.setEditable(false);
		txtMsg.setLineWrap(true);
		txtMsg.setWrapStyleWord(true);
		pnl.add(txtMsg);
		// Both children use alignment 0 so the vertical BoxLayout lines them up at the left edge;
		// mixed values would offset them.
		txtMsg.setAlignmentX(0.0f);
		
		pnl.add(Box.createVerticalStrut(10));
		
		
		JList lst = new JList();
		DefaultListModel model = new DefaultListModel();
		lst.setModel(model);
		// The list must not be null. Each string becomes one row, in order.
		for (String str : list) {
			model.addElement(str);
		}
		JScrollPane scrList = new JScrollPane(lst);
		pnl.add(scrList);
		scrList.setAlignmentX(0.0f);
		// The scroll pane holds long lists at a fixed 400 by 100 preferred size instead of growing
		// the dialog.
		scrList.setPreferredSize(new Dimension(400, 100));
		return pnl;
	}
}
