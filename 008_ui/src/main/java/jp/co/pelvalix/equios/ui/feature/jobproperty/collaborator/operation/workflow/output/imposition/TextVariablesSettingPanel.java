/*
 * Builds a Swing panel with three groups of text inputs: a numeric sheet-index field, one field
 * for the "%U" macro, and ten fields keyed by the accessory macros "%+01" to "%+10". The
 * constructor runs initialize(), which puts the accessory panels into mAccessoryPanelMap before
 * any layout, because getPnlAccessoryText later reads them from that map. The lazy getters build
 * the other pieces on first call. Callers read and write accessory text by index into
 * MACRO_ACCESSORY, call checkError to collect validation failures for the sheet-index field, and
 * switch every text component on or off with setEditableAllItems.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.output.imposition;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.JTextComponent;

import jp.co.pelvalix.equios.ui.common.bean.dialog.ErrorMessage;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JNumberTextFieldValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.RegularExpression;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.Validation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.ValidationSummary;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;

/**
 * テキスト変数設定パネル
 *
 */
public class TextVariablesSettingPanel extends JPanel {
	/** シートインデックス文字列関連パネル*/
	private JPanel mPnlSigNo;
	/** シートインデックス文字列名称ラベル */
	private JLabel mLblSigNo;
	/** シートインデックス文字列テキストフィールド */
	private JNumberTextFieldValidation mTxtSigNo;
	/** 背幅文字列関連パネル */
	private JPanel mPnlBackSignature;
	/** 背幅文字列名称ラベル */
	private JLabel mLblBackSignature;
	/** 背幅文字列テキストフィールド */
	private JTextField mTxtBackSignature;
	/** アクセサリ文字列関連パネル */
	private JPanel mPnlAccessoryText;
	/** アクセサリ文字列マップオブジェクト */
	private Map<String, AccessoryPanel> mAccessoryPanelMap = new HashMap<String, AccessoryPanel>();
	/** ValidationSummaryオブジェクト */
	private ValidationSummary mValidationSummary;

	/** 入力項目の最大文字数 */
	private int MAX_LENGTH = 35;
	/**
	 * Character limit for the sheet-index field; that field is sized to this plus 2 columns, while
	 * the other fields use MAX_LENGTH plus 5.
	 */
	private int MAX_LENGTH_SIGNO = 4;

	/** 文字リソース */
	private LangResource mResource = LangResourceHolder
			.getResource("/feature/jobproperty/jobproperty.res");

	/** マクロ文字列: 背幅 */
	private static final String MACRO_BACK_SIGNATURE = "%U";

	/** マクロ文字列(アクセサリ) */
	private static final String[] MACRO_ACCESSORY = { "%+01", "%+02", "%+03",
			"%+04", "%+05", "%+06", "%+07", "%+08", "%+09", "%+10" };

	/**
	 * デフォルトコンストラクタ
	 */
	public TextVariablesSettingPanel() {
		// 初期化
		initialize();
	}

	/**
	 * アクセサリテキスト取得
	 *
	 * @param index
	 *            インデックス
	 * @return テキスト
	 */
	public String getMacroReplaceText(int index) {
		// The index is first mapped through MACRO_ACCESSORY, so valid values run from 0 to
		// getAccessorySize() - 1, and any other value throws ArrayIndexOutOfBoundsException before
		// the map is consulted. initialize maps every macro, so for a valid index the lookup finds
		// a panel.
		if (mAccessoryPanelMap.get(MACRO_ACCESSORY[index]) != null) {
			return mAccessoryPanelMap.get(MACRO_ACCESSORY[index])
					.getTextField().getText();
		}
		return null;
	}

	/**
	 * アクセサリテキスト設定
	 *
	 * @param index
	 *            インデックス
	 * @param text
	 *            文字列
	 */
	public void setMacroReplaceText(int index, String text) {
		// Same index rule as getMacroReplaceText. setText writes to the document directly and does
		// not go through the overridden replaceSelection, so the length check in that method does
		// not cut the text passed here.
		if (mAccessoryPanelMap.get(MACRO_ACCESSORY[index]) != null) {
			mAccessoryPanelMap.get(MACRO_ACCESSORY[index]).getTextField()
					.setText(text);
		}
	}

	/**
	 * アクセサリのサイズ取得
	 *
	 * @return サイズ
	 */
	public int getAccessorySize() {
		return MACRO_ACCESSORY.length;
	}

	/**
	 * 初期化
	 */
	private void initialize() {
		// マクロ文字列：アクセサリ
		for (String macro : MACRO_ACCESSORY) {
			// The map must be full before getPnlAccessoryText runs below, since that method
			// fetches each panel by its macro string.
			AccessoryPanel panel = new AccessoryPanel(macro);
			mAccessoryPanelMap.put(macro, panel);
		}

		// 各Panelを配置
		JPanel panel = new JPanel();
		// Stacks the sheet-index row, the back-signature group and the accessory group top to
		// bottom, with 20-pixel gaps; the trailing glue takes up spare height so the groups stay
		// at the top.
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.setBorder(new EmptyBorder(10, 10, 10, 10));
		panel.add(getPnlSigNo());
		panel.add(Box.createVerticalStrut(20));
		panel.add(getPnlBackSignature());
		panel.add(Box.createVerticalStrut(20));
		panel.add(getPnlAccessoryText());
		panel.add(Box.createVerticalGlue());

		// In a Y_AXIS BoxLayout each child is placed by its own X alignment, so all three are set
		// to left to make their edges line up.
		getPnlSigNo().setAlignmentX(LEFT_ALIGNMENT);
		getPnlBackSignature().setAlignmentX(LEFT_ALIGNMENT);
		getPnlAccessoryText().setAlignmentX(LEFT_ALIGNMENT);

		ComponentUtilities.setAllCompWidthMaxSize(new JComponent[] {
				getPnlSigNo(), getPnlBackSignature(), getPnlAccessoryText() });

		// 全てのラベル幅を一致させる
		List<JLabel> list = new ArrayList<JLabel>();
		// These labels come from a HashMap, so their order in the list is unspecified.
		for (AccessoryPanel accessoryPanel : mAccessoryPanelMap.values()) {
			list.add(accessoryPanel.getLabel());
		}
		list.add(getLblSigNo());
		list.add(getLblBackSignature());
		ComponentUtilities.setAllCompWidthMaxSize(list);

		// this: CENTER
		setLayout(new BorderLayout());
		// The stacked panel fills CENTER, so it receives all extra height, and the vertical glue
		// can absorb that height.
		add(panel, BorderLayout.CENTER);

	}

	/**
	 * 背幅文字列名称ラベル取得
	 *
	 * @return 背幅文字列名称ラベル
	 */
	private JLabel getLblBackSignature() {
		if (mLblBackSignature == null) {
			// Unlike the sheet-index label, this text is not taken from a resource; it is the
			// macro itself plus a colon, "%U:".
			mLblBackSignature = new JLabel(MACRO_BACK_SIGNATURE + ":");
		}
		return mLblBackSignature;
	}

	/**
	 * シートインデックス文字列名称ラベル取得
	 *
	 * @return シートインデックス文字列名称ラベル
	 */
	private JLabel getLblSigNo() {
		if (mLblSigNo == null) {
			mLblSigNo = new JLabel(mResource.getPropertyAddColon("word.Fold.SheetIndex"));
		}
		return mLblSigNo;
	}

	/**
	 * アクセサリ文字列関連パネル取得
	 *
	 * @return アクセサリ文字列関連パネル
	 */
	private JPanel getPnlAccessoryText() {
		if (mPnlAccessoryText == null) {
			mPnlAccessoryText = new JPanel();
			mPnlAccessoryText.setLayout(new BoxLayout(mPnlAccessoryText, BoxLayout.Y_AXIS));

			for (String macro : MACRO_ACCESSORY) {
				// Reads each panel from the map that initialize filled, in the fixed order of
				// MACRO_ACCESSORY, so the rows appear as %+01 through %+10.
				AccessoryPanel panel = mAccessoryPanelMap.get(macro);
				panel.setAlignmentX(LEFT_ALIGNMENT);

				mPnlAccessoryText.add(panel);
				mPnlAccessoryText.add(Box.createVerticalStrut(10));
			}
			// The loop adds a 10-pixel strut after every row. Removing the last component drops
			// the trailing strut, so ten rows give 19 components rather than 20.
			if (mPnlAccessoryText.getComponentCount() > 0) {
				mPnlAccessoryText.remove(mPnlAccessoryText.getComponentCount() - 1);
			}

			TitledBorder border = new TitledBorder(mResource.getPropertyAddColon("word.SimpleAccessoryString"));
			// The title uses this panel's foreground colour. Inside the titled border, an
			// EmptyBorder adds 10 pixels of padding on every side.
			border.setTitleColor(getForeground());
			mPnlAccessoryText.setBorder(new CompoundBorder(border, new EmptyBorder(10, 10, 10, 10)));
		}
		return mPnlAccessoryText;
	}

	/**
	 * 背幅文字列関連パネル取得
	 *
	 * @return 背幅文字列関連パネル
	 */
	private JPanel getPnlBackSignature() {
		if (mPnlBackSignature == null) {
			mPnlBackSignature = new JPanel();
			// Lays out one row as label, 10-pixel gap, field, then glue; the glue takes the spare
			// width so the field keeps its fixed size at the left.
			mPnlBackSignature.setLayout(new BoxLayout(mPnlBackSignature, BoxLayout.X_AXIS));
			mPnlBackSignature.add(getLblBackSignature());
			mPnlBackSignature.add(Box.createHorizontalStrut(10));
			mPnlBackSignature.add(getTxtBackSignature());
			mPnlBackSignature.add(Box.createHorizontalGlue());

			TitledBorder border = new TitledBorder(mResource.getPropertyAddColon("word.Spine_BackboneString"));
			border.setTitleColor(getForeground());
			mPnlBackSignature.setBorder(new CompoundBorder(border, new EmptyBorder(10, 10, 10, 10)));
		}
		return mPnlBackSignature;
	}

	/**
	 * シートインデックス文字列関連パネル取得
	 *
	 * @return シートインデックス文字列関連パネル
	 */
	private JPanel getPnlSigNo() {
		if (mPnlSigNo == null) {
			mPnlSigNo = new JPanel();
			mPnlSigNo.setLayout(new BoxLayout(mPnlSigNo, BoxLayout.X_AXIS));
			mPnlSigNo.add(getLblSigNo());
			mPnlSigNo.add(Box.createHorizontalStrut(10));
			mPnlSigNo.add(getTxtSigNo());
			mPnlSigNo.add(Box.createHorizontalGlue());

			// 他の枠線と位置を合わせる
			Insets borderInsets = getPnlBackSignature().getBorder()
					.getBorderInsets(getPnlBackSignature());

			mPnlSigNo.setBorder(new EmptyBorder(0, borderInsets.left, 0,
					borderInsets.right));
		}
		return mPnlSigNo;
	}

	/**
	 * 背幅文字列テキストフィールド取得
	 *
	 * @return 背幅文字列テキストフィールド
	 */
	public JTextField getTxtBackSignature() {
		if (mTxtBackSignature == null) {
			// 40 columns wide (35 + 5). The anonymous subclass enforces the 35-character limit in
			// replaceSelection, which handles typing and pasting.
			mTxtBackSignature = new JTextField(this.MAX_LENGTH + 5) {
				public void replaceSelection(String content) {
					if (MAX_LENGTH == -1) {
						return;
					}

					// The current text is counted, less any selection being replaced.
					// So 34 characters plus a pasted 2 gives 36 and the whole paste is dropped,
					// not cut.
					String str = getText().substring(0, getSelectionStart()) + content
							+ getText().substring(getSelectionEnd());
					if ((MAX_LENGTH < str.length())) {
						// コンテントを何も無い状態にする
						content = "";
					}

					// When the insert is refused, the empty string is still passed on, so any
					// selected text is removed and nothing is inserted.
					super.replaceSelection(content);
				}
			};
			// Pinning the maximum size to the preferred size stops BoxLayout from stretching the
			// field across the row.
			mTxtBackSignature.setMaximumSize(mTxtBackSignature.getPreferredSize());
		}
		return mTxtBackSignature;
	}

	/**
	 * シートインデックス文字列テキストフィールド取得
	 *
	 * @return シートインデックス文字列テキストフィールド
	 */
	public JTextField getTxtSigNo() {
		if (mTxtSigNo == null) {
			mTxtSigNo = new JNumberTextFieldValidation(this.MAX_LENGTH_SIGNO + 2) {
				public void replaceSelection(String content) {
					if (MAX_LENGTH_SIGNO == -1) {
						return;
					}

					String str = getText().substring(0, getSelectionStart()) + content
							+ getText().substring(getSelectionEnd());
					// With the limit of 4, text "123" plus typed "45" makes 5 characters, so the
					// "45" is dropped.
					if ((MAX_LENGTH_SIGNO < str.length())) {
						// コンテントを何も無い状態にする
						content = "";
					}

					super.replaceSelection(content);
				}
			};
			mTxtSigNo.setMaximumSize(mTxtSigNo.getPreferredSize());

			// Validation付加
			Validation validation = new Validation();
			// 必須チェック
			validation.setNotNull(true);
			// 半角数字のみ許可
			validation.setRegularExpression(RegularExpression.DECIMAL);

			// Registers the field under its resource display name with two rules: a value is
			// required, and it must match RegularExpression.DECIMAL. This happens once, on the
			// first call, which initialize triggers through getPnlSigNo, so this is the only entry
			// in the summary.
			getValidationSummary().addValidation(
					mResource.getProperty("word.Fold.SheetIndex"),
					mTxtSigNo,
					validation
					);
		}
		return mTxtSigNo;
	}

	/**
	 * ValidationSummary取得
	 *
	 * @return ValidationSummary
	 */
	private ValidationSummary getValidationSummary() {
		if (mValidationSummary == null) {
			mValidationSummary = new ValidationSummary();
		}
		return mValidationSummary;
	}

	/**
	 * 入力にエラーが無いか検証し、エラーがあれば<code>ErrorMessage</code>にその内容を追加する。
	 *
	 * @param errorMessage
	 *            エラーメッセージオブジェクト
	 */
	public void checkError(ErrorMessage errorMessage) {
		// Validation実行
		getValidationSummary().validate();

		// 不正な値の項目リスト取得
		List<String> strList = getValidationSummary()
				.getInVaildErrorMessageList();

		// Each failure text is prefixed with the bracketed macro-values word and "-". All of them
		// are added to errorMessage as one group under the imposition heading; when nothing fails,
		// errorMessage is left unchanged.
		if ((strList != null) && (strList.size() > 0)) {
			List<String> tmpList = new ArrayList<String>();
			for (String error : strList) {
				tmpList.add(mResource.getPropertyAddBracket("word.SetMacroValues") + "-" + error);
			}
			errorMessage.add(mResource.getProperty("word.Imposition"), tmpList);
		}
	}

	/**
	 * すべての項目の有効/無効化を行う。
	 *
	 * @param enable
	 *            有効化するか否か
	 */
	public void setEditableAllItems(boolean enable) {

		// Walks every descendant component but changes only JTextComponent instances, using
		// setEnabled, so labels and panels keep their state.
		for (Component component : ComponentUtilities.getAllDescendantComponents(this)) {
			if (component instanceof JTextComponent) {
				component.setEnabled(enable);
				continue;
			}
		}
	}

	/**
	 * アクセサリパネル
	 *
	 */
	private class AccessoryPanel extends JPanel {
		private JLabel mLblMacro;
		private JTextField mTxtMacro;

		/**
		 * コンストラクタ
		 *
		 * @param text
		 * 				ラベルテキスト
		 */
		AccessoryPanel(String text) {
			// The label is the macro plus a colon, for example "%+01:". initialize gathers these
			// labels together with the two other row labels.
			mLblMacro = new JLabel(text + ":");

			// Same 35-character replaceSelection limit and 40-column width as the back-signature
			// field.
			mTxtMacro = new JTextField(MAX_LENGTH + 5) {
				@Override
				public void replaceSelection(String content) {
					if (MAX_LENGTH == -1) {
						return;
					}

					String str = getText().substring(0, getSelectionStart()) + content
							+ getText().substring(getSelectionEnd());
					if ((MAX_LENGTH < str.length())) {
						// コンテントを何も無い状態にする
						content = "";
					}

					super.replaceSelection(content);
				}
			};
			mTxtMacro.setMaximumSize(mTxtMacro.getPreferredSize());

			// Unlike the other rows, this one has no trailing glue; the parent panel sets this
			// row's alignment to left.
			this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
			this.add(mLblMacro);
			this.add(Box.createHorizontalStrut(10));
			this.add(mTxtMacro);
		}

		/**
		 * ラベル取得
		 *
		 * @return ラベル
		 */
		JLabel getLabel() {
			return mLblMacro;
		}

		/**
		 * テキストフィールド取得
		 *
		 * @return テキストフィールド
		 */
		JTextField getTextField() {
			return mTxtMacro;
		}
	}

}
