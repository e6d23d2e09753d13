/*
 * Shows a dialog that turns the fold layout area on or off and edits its four offsets (top,
 * bottom, left, right), loaded from an ILayoutDocument. Construction builds the panels, hooks the
 * OK listener, then copies the document's offsets into mFoldLayoutAreaOffset and the text fields
 * and selects a radio button. On OK the action listener rewrites mFoldLayoutAreaOffset from the
 * fields, or to zeros when disabled. canClose then asks the document to check that array and keeps
 * the dialog open with an error message if the check fails. Callers read the result through
 * getFoldLayoutAreaOffset.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.dialog.setfoldlayoutarea;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ILayoutDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.data.CheckFWObjectParamInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.ui.common.bean.dialog.OptionDialog;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.anchor.ButtonGroupPanel;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.resource.ImpDetailResource;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.UnitTextField;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.util.UiUtil;

/**
 * フレキシブル頁割設定ダイアログ
 *
 */
public class SetFoldLayoutAreaDialog extends OptionDialog {
	
	/** 有効 */
	private static final String ENABLE = "enable";
	
	/** 無効 */
	private static final String DISABLE = "disable";
	
	/** オフセット方向（上、下、左、右） */
    private static final int[] DIRECTIONS = {0, 1, 2, 3};
	
	/** 有効設定 */
	private ButtonGroupPanel enabledSettingPanel = null;
	
	/** フレキシブル頁割エリアオフセット入力ボックス */
	private UnitTextField[] foldLayoutAreaTextFields = null;
	
	/** メインパネル */
	private JPanel mainPanel = null;
	
	/** フレキシブル頁割エリアオフセット */
	private double[] mFoldLayoutAreaOffset = {0, 0, 0, 0};
	
	/** ILayoutDocumentオブジェクト */
	private ILayoutDocument mDoc;
	
	
	/**
	 * コンストラクタ。
	 */
	public SetFoldLayoutAreaDialog(Dialog parent, ILayoutDocument doc) {
		super(parent, OPTION.OK_CANCEL);
		// init must run before setLayotuDocument, because init builds the main panel, which
		// allocates foldLayoutAreaTextFields; loading first would index a null array.
		init(parent);
		setLayotuDocument(doc);
	}
	
	
	/**
	 * １）本クラスの基本初期化処理を行う。　<br>
	 * @param parent 親コンポーネント
	 */
	private void init(Dialog parent) {
		setTitle(ImpDetailResource.getValue("word.Menu.SetFoldLayoutArea"));
		setMain(getMainPanel());
		getButtonPanel().getOKYesButton().addActionListener(new OKButtonActionListener());
		// pack runs after the main panel is set so the size fits the built content, and centering
		// on the parent comes after pack so it uses that final size.
		pack();
        this.setLocationRelativeTo(parent);
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        this.setResizable(false);
	}
	
	/**
	 * フレキシブル頁割設定に必要なデータを設定する。
	 * @param doc　ILayoutDocumentオブジェクト
	 */
	public void setLayotuDocument(ILayoutDocument doc) {
		mDoc = doc;
		double[] foldLayoutAreaOffset = mDoc.getFoldLayoutArea();
		// getFoldLayoutArea must return at least four values, read in DIRECTIONS order: index 0
		// top, 1 bottom, 2 left, 3 right, matching the labels in createLabelTextField.
		for (int i = 0; i < DIRECTIONS.length; i++) {
			//フレキシブル頁割エリアバックアップ
			mFoldLayoutAreaOffset[i] = foldLayoutAreaOffset[i];
			//インプットオフセット値
			getFoldLayoutAreaTextField(i).setValue(mFoldLayoutAreaOffset[i]);
		}
		//フレキシブル頁割設定ラジオボタンを設定する
		int index = mDoc.isFoldLayoutAreaEnable()
			? 0 : 1;
		// Index 0 is the enable button and 1 the disable button, since that is the order in which
		// getRdoButtonPanel adds them.
		getRdoButtonPanel().setSelectedItem(index);
	}
	
	/**
	 * １）ダイアログを閉じることができるかどうかを判定する。　<br>
	 * OK押下時は入力データを確認する。<br>
	 * @param result 押下されたボタン
	 * @return boolean ダイアログを閉じることができる：トルー<br>
	 * ダイアログを閉じることができない：フォルス
	 */
	@Override
	protected boolean canClose(RETURN result) {
		// Any result other than OK closes without checks, so Cancel never validates.
		boolean ret = true;
		if (result == RETURN.OK_YES) {
			ret = validateInputData();
		}
		return ret;
	}
	
	/**
	 * １）入力データを確認する。　<br>
	 * @return boolean 入力データ正常：トルー<br>
	 *  入力データ異常 ：フォルス
	 */
	private boolean validateInputData() {
		// 下位設定項目をチェック
		CheckFWObjectParamInfo info = mDoc.checkFoldLayoutArea(mFoldLayoutAreaOffset);

		// エラーのある項目を検出したら、エラーダイアログ表示
		if (!info.getResult()) {
			String title = ImpDetailResource.getValue("title.Error.Input");
			String msg = "";
			// Error states 2 and 3 share the invalid-area message and 4 uses the fold-layout-area
			// message; any other failing state leaves msg empty, yet the error dialog is still
			// shown and false is returned.
			switch (info.getErrorState()) {
			case 2:
				msg = ImpDetailResource.getValue("msg.err.CheckErr.InvalidArea");
				break;
			case 3:
				msg = ImpDetailResource.getValue("msg.err.CheckErr.InvalidArea");
				break;
			case 4:
				msg = ImpDetailResource.getValue("msg.err.CheckErr.FoldLayoutArea");
				break;
			default:
				break;
			}
			UiUtil.showErrorDialog(this, title, msg);
		}
		// A false result keeps the dialog open, so the user can correct the offsets.
		return info.getResult();
	}
	
	/**
	 * フレキシブル頁割エリアオフセット取得。
	 * @return double[] フレキシブル頁割エリアオフセット
	 */
	public double[] getFoldLayoutAreaOffset() {
		// Returns the internal array itself, so values the OK listener writes later are visible
		// through a reference obtained earlier.
		return mFoldLayoutAreaOffset;
	}
	
	/**
	 * メインパネルインスタンス取得。
	 * @return JPanel　メインパネルインスタンス
	 */
	private JPanel getMainPanel() {
		// Built once on first call; building it also creates the text field array through
		// createFoldLayoutAreaPanel.
		if (mainPanel == null) {
			mainPanel = new JPanel();
			mainPanel.setOpaque(true);
			mainPanel.setBorder(BorderFactory.createEmptyBorder(3, 5, 5, 0));
			mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
			// Radio buttons go above the four offset rows, and the trailing glue absorbs any extra
			// vertical space.
			mainPanel.add(getRdoButtonPanel());
			mainPanel.add(createFoldLayoutAreaPanel());
			mainPanel.add(Box.createGlue());
		}
		return mainPanel;
	}
	
	
	/**
	 * フレキシブル頁割ラジオボタン取得
	 * @return ButtonGroupPanel フレキシブル頁割ラジオボタン
	 */
	public ButtonGroupPanel getRdoButtonPanel(){
		// Built lazily. It is first called from getMainPanel before the text fields exist, which
		// is why the item listener guards against a null field array.
		if (enabledSettingPanel == null) {
			enabledSettingPanel = new ButtonGroupPanel();
			enabledSettingPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
			JRadioButton enableButton = createRadioButton("word.Setting", ENABLE);
			JRadioButton disableButton = createRadioButton("word.FoldLayoutAreaDialog.Disable", DISABLE);
			enabledSettingPanel.addButton(enableButton);
			enabledSettingPanel.addButton(disableButton);
			enabledSettingPanel.add(enableButton);
			enabledSettingPanel.add(disableButton);
			// Enable is selected by default. The item listener is attached afterwards, so this
			// initial selection does not reach it.
			enabledSettingPanel.setSelectedItem(0);
			enabledSettingPanel.addItemListener(new EnableDisableButtonItemListener());
		}
		return enabledSettingPanel;
	}

	/**
	 * ラジオボタン生成。
	 * @param caption キャプション
	 * @param actionCommand アクションコマンド
	 * @return JRadioButton ラジオボタン
	 */
	private JRadioButton createRadioButton(String caption, String actionCommand) {
		JRadioButton button = new JRadioButton();
		button.setText(ImpDetailResource.getValue(caption));
		button.setFont(SystemManager.font().getDefaultFont());
		button.setSize(button.getPreferredSize());
		// The caption argument is a resource key. The action command (ENABLE or DISABLE) is what
		// both listeners compare against.
		button.setActionCommand(actionCommand);
		return button;
	}
	
	/**
	 * フレキシブル頁割エリアテキストフィールド生成。
	 * @return JPanel フレキシブル頁割エリアテキストフィールド
	 */
	private JPanel createFoldLayoutAreaPanel() {
		// フレキシブル頁割エリアパネル
		JPanel foldLayoutAreaPanel = new JPanel();
		foldLayoutAreaPanel.setOpaque(true);
		foldLayoutAreaPanel.setLayout(new BoxLayout(foldLayoutAreaPanel, BoxLayout.Y_AXIS));
		
		// フレキシブル頁割エリア入力ボックス(オフセット方向順に連番)
		foldLayoutAreaTextFields = new UnitTextField[DIRECTIONS.length];
		
		// One label-and-field row per direction; each row's getFoldLayoutAreaTextField call fills
		// the slot in the array just allocated.
		for (int i = 0; i < DIRECTIONS.length; i++) {
			foldLayoutAreaPanel.add(createLabelTextField(i));
		}
		return foldLayoutAreaPanel;
	}
	
	/**
	 * テキストボックス生成。
	 * @param direction 方向
	 * @return JPanel テキストボックス
	 */
	private JPanel createLabelTextField(int direction) {
		JPanel textPanel = new JPanel();
		textPanel.setOpaque(true);
		textPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		JLabel label = new JLabel();
		String name = "";
		// Maps 0 to top, 1 to bottom, 2 to left and 3 to right; any other value yields a label of
		// just ": ".
		switch (direction) {
		case 0:
			name = ImpDetailResource.getValue("word.Top");
			break;
		case 1:
			name = ImpDetailResource.getValue("word.Bottom");
			break;
		case 2:
			name = ImpDetailResource.getValue("word.Left");
			break;
		case 3:
			name = ImpDetailResource.getValue("word.Right");
			break;
		default:
			break;
		}
		name += ": ";
		label.setText(name);
		textPanel.add(label);
		textPanel.add(getFoldLayoutAreaTextField(direction));
		return textPanel;
	}
	
	/**
	 * テキストフィールドインスタンス取得。
	 * @param direction 方向
	 * @return UnitTextField　テキストフィールド
	 */
	private UnitTextField getFoldLayoutAreaTextField(int direction) {
		// Each slot is created on first request. The array must already be allocated, and a
		// direction outside 0 to 3 throws an index exception.
		if (foldLayoutAreaTextFields[direction] == null) {
			foldLayoutAreaTextFields[direction] = new UnitTextField();
			foldLayoutAreaTextFields[direction].setPreferredSize(new Dimension(100, 25));
			foldLayoutAreaTextFields[direction].setColumns(10);
			foldLayoutAreaTextFields[direction].setFont(SystemManager.font().getDefaultFont());
			foldLayoutAreaTextFields[direction].getInputVerifier().verify(foldLayoutAreaTextFields[direction]);
			// Input is limited to the range 0 to 1000, with "0" as the default text.
			foldLayoutAreaTextFields[direction].setMinNumber(new Double(0D));
			foldLayoutAreaTextFields[direction].setMaxNumber(new Double(1000D));
			foldLayoutAreaTextFields[direction].setDefaultValue("0");
		}
		return foldLayoutAreaTextFields[direction];
	}
	
	
	/**
	 * 確認ボタン押下時の動作用のアクションリスナー
	 * OKボタン押下時のフレキシブル頁割エリアオフセットの設定を行う。
	 */
	class OKButtonActionListener implements ActionListener {
		
		/**
		 * OKボタン押下時の動作。
		 * @param e アクションイベント
		 */
		public void actionPerformed(ActionEvent e) {
			// オフセットにデータを設定
			if (getRdoButtonPanel().getSelectedButton().getActionCommand().equals(ENABLE)) {
				//「有効」の場合
				for (int i = 0; i < DIRECTIONS.length; i++) {
					// The field's point text is parsed as a double; text that does not parse
					// throws a NumberFormatException out of this listener.
					mFoldLayoutAreaOffset[i]
					   = Double.parseDouble(getFoldLayoutAreaTextField(i).getTextToPoint());
				}
			} else {
				//「無効」の場合
				for (int i = 0; i < DIRECTIONS.length; i++) {
					// When disabled, all four offsets become 0.0 whatever the fields hold, so the
					// offsets loaded from the document are discarded.
					mFoldLayoutAreaOffset[i] = 0.0D;
				}
			}
			
		}
		
	}
	
	
	/**
	 * 有効無効ボタン変更時の動作用のアイテムリスナー
	 */
	class EnableDisableButtonItemListener implements ItemListener {
		
		/**
		 * 有効無効ボタン変更時の動作
		 * @param e　アイテムイベント
		 */
		public void itemStateChanged(ItemEvent e) {
			ButtonGroupPanel panel = getRdoButtonPanel();
			JRadioButton selectedButton = panel.getSelectedButton();
			// A missing selection counts as enabled, so the fields stay editable.
			boolean isEnable = (selectedButton == null ? ENABLE : selectedButton.getActionCommand()).equals(ENABLE);
			// The field array is still null when the radio panel is first built, so a zero length
			// skips the loop in that case.
			int length = foldLayoutAreaTextFields == null ? 0 : foldLayoutAreaTextFields.length;
			for (int i = 0; i < length; i++) {
				foldLayoutAreaTextFields[i].setEnabled(isEnable);
			}
		}
		
	}
}
