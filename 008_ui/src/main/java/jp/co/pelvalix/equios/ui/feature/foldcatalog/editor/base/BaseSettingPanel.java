/*
 * Builds the base settings form for the fold catalog being edited and keeps it in step with the
 * shared FoldCatalogEditManager from FoldCatalogHolder, which each method fetches afresh. The
 * constructor creates each control from the manager's current values, lays the controls out row by
 * row, then syncs the display. When called, the public update methods re-sync it: updateSheetNum
 * rebuilds the number-up fields, updateStep locks or frees controls, and updateAppryButton sets
 * the apply button. Number-up fields write in-range entries into their sheets as they are typed,
 * and applyParam writes all fields, names each sheet's catalog and validates.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.base;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import jp.co.pelvalix.equios.eqimp.make.loader.FoldCatalogLoader;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.FoldCatalogEditorParameter;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.FoldCatalogEditorUtils;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogEditManager;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogHolder;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.Sheet;

/**
 * 基本設定画面<br>
 * 印刷方式、面数、各面の多面付け数(列×行)、運転モード(2丁掛け・逆走・順走)、中綴じ禁止を設定する。
 * 設定は各部品が編集中の折カタログ({@link FoldCatalogHolder})に書き込み、本画面は折カタログの状態を表示に反映する。
 * 折工程ができた後は基本設定を変更できない。
 */
public class BaseSettingPanel extends JPanel {

	/** 面数の上限 */
	private static final int MAX_SHEET_NUM = 4;

	/** 印刷方式 */
	private PrintTypeComboBox mCmbPrintType;
	/** 面数 */
	private SheetNumComboBox mCmbSheetNum;
	/** 多面付け数の入力欄を並べるパネル */
	private JPanel mPnlNumberUp = new JPanel(new GridBagLayout());
	/** 多面付け数の入力欄(面ごとに列、行) */
	private NumberUpTextField[][] mNumberUpFields = new NumberUpTextField[0][];
	/** 2丁掛け */
	private TwoUpBidingCheckBox mChkTwoUpBiding;
	/** 逆走 */
	private ComeAndGoRadioButton mRdoComeAndGo;
	/** 順走 */
	private GoAndGoRadioButton mRdoGoAndGo;
	/** 逆走・順走のグループ */
	private ButtonGroup mModeGroup = new ButtonGroup();
	/** 逆走: 1折 */
	private ComeAndGoOneFoldRadioButton mRdoOneFold;
	/** 逆走: 2折 */
	private ComeAndGoTwoFoldsRadioButton mRdoTwoFolds;
	/** 逆走: 同一ページ番号 */
	private ComeAndGoIdenticalPageNumberRadioButton mRdoIdenticalPageNumber;
	/** 中綴じ禁止 */
	private ProhibitSaddleStitchCheckBox mChkProhibitSaddleStitch;
	/** 適用 */
	private AppryButton mBtnApply = new AppryButton();

	/**
	 * コンストラクタ
	 */
	public BaseSettingPanel() {
		super(new GridBagLayout());
		FoldCatalogEditManager manager = FoldCatalogHolder.getInstance();

		FoldCatalogLoader.FoldCatalogType[] types = FoldCatalogLoader.FoldCatalogType.values();
		String[] typeNames = new String[types.length];
		// Each name goes to the index of its ID, so the combo index equals the type ID that
		// updatePrintType selects; IDs must lie between 0 and length-1, or this throws.
		for (int i = 0; i < types.length; i++) {
			typeNames[types[i].getID()] = types[i].getName();
		}
		mCmbPrintType = new PrintTypeComboBox(typeNames);
		// 新規の折カタログは面数を持たないので、面数の表示(1)を書き込む
		if (manager.getSheetNum() == 0) {
			manager.setSheetNum(1);
		}
		String[] sheetNums = new String[MAX_SHEET_NUM];
		for (int i = 0; i < MAX_SHEET_NUM; i++) {
			sheetNums[i] = Integer.toString(i + 1);
		}
		// The index is the sheet count minus one: a catalog with 3 sheets selects index 2, shown
		// as "3"; Math.max guards against a count of 0.
		mCmbSheetNum = new SheetNumComboBox(sheetNums, Math.max(0, manager.getSheetNum() - 1));
		// The two-up box starts checked when either running mode is set in the catalog.
		mChkTwoUpBiding = new TwoUpBidingCheckBox(manager.getComeAndGo() || manager.getGoAndGo());
		mRdoComeAndGo = new ComeAndGoRadioButton(manager.getComeAndGo());
		mRdoGoAndGo = new GoAndGoRadioButton(manager.getGoAndGo());
		mModeGroup.add(mRdoComeAndGo);
		mModeGroup.add(mRdoGoAndGo);
		// One fold is the default, chosen when neither two folds nor identical page number is set.
		mRdoOneFold = new ComeAndGoOneFoldRadioButton(
				!manager.isComeAndGoTwoFolds() && !manager.isComeAndGoIdenticalPageNumber());
		mRdoTwoFolds = new ComeAndGoTwoFoldsRadioButton(manager.isComeAndGoTwoFolds());
		mRdoIdenticalPageNumber = new ComeAndGoIdenticalPageNumberRadioButton(manager.isComeAndGoIdenticalPageNumber());
		ButtonGroup comeAndGo = new ButtonGroup();
		comeAndGo.add(mRdoOneFold);
		comeAndGo.add(mRdoTwoFolds);
		comeAndGo.add(mRdoIdenticalPageNumber);
		mChkProhibitSaddleStitch = new ProhibitSaddleStitchCheckBox(manager.isProhibitSaddleStitch());

		// Only the first four rows have headings; the rest sit in the control column below them.
		int row = 0;
		addRow(row++, new JLabel(FoldCatalogEditorUtils.getResourceStringAddColon("word.FoldCatalogEditor.OperationMode")), mCmbPrintType);
		addRow(row++, new JLabel(FoldCatalogEditorUtils.getResourceStringAddColon("word.FoldCatalogEditor.SheetCount")), mCmbSheetNum);
		addRow(row++, new JLabel(FoldCatalogEditorUtils.getResourceStringAddColon("word.FoldCatalogEditor.Arrays")), mPnlNumberUp);
		addRow(row++, new JLabel(FoldCatalogEditorUtils.getResourceStringAddColon("word.FoldCatalogEditor.ModeOption")), mChkTwoUpBiding);
		addRow(row++, null, mRdoGoAndGo);
		addRow(row++, null, mRdoComeAndGo);
		addRow(row++, null, mRdoOneFold);
		addRow(row++, null, mRdoTwoFolds);
		addRow(row++, null, mRdoIdenticalPageNumber);
		addRow(row++, null, mChkProhibitSaddleStitch);
		addRow(row++, null, mBtnApply);

		// updateSheetNum builds the number-up fields and itself calls updateStep, so those fields
		// get their editable state; updateAppryButton then reflects whether the loaded sheets are
		// valid.
		updatePrintType();
		updateSheetNum();
		updateStep();
		updateAppryButton();
	}

	/**
	 * 見出しと部品を1行に並べる
	 */
	private void addRow(int row, JLabel label, java.awt.Component comp) {
		GridBagConstraints c = new GridBagConstraints();
		c.gridy = row;
		c.insets = new Insets(4, 8, 4, 8);
		c.anchor = GridBagConstraints.WEST;
		if (label != null) {
			c.gridx = 0;
			add(label, c);
		}
		c.gridx = 1;
		c.weightx = 1.0;
		add(comp, c);
	}

	/**
	 * 面数に合わせて、各面の多面付け数の入力欄を作り直す
	 */
	public void updateSheetNum() {
		Sheet[] sheets = FoldCatalogHolder.getInstance().getSheetList();
		// The old fields are discarded with the panel contents, and one column field and one row
		// field are made for each sheet.
		mPnlNumberUp.removeAll();
		mNumberUpFields = new NumberUpTextField[sheets.length][];
		for (int i = 0; i < sheets.length; i++) {
			NumberUpTextField x = new NumberUpTextField(i + 1, false);
			NumberUpTextField y = new NumberUpTextField(i + 1, true);
			// Values are set before the listeners are attached, so filling the fields does not
			// write back to the sheets.
			x.setValue(sheets[i].getNumberUpX());
			y.setValue(sheets[i].getNumberUpY());
			listenNumberUp(x, sheets[i], false);
			listenNumberUp(y, sheets[i], true);
			mNumberUpFields[i] = new NumberUpTextField[] {x, y};
			GridBagConstraints c = new GridBagConstraints();
			// Each sheet takes grid row i, with the web name, column label, column field, row
			// label and row field in columns 0 to 4.
			c.gridy = i;
			c.insets = new Insets(0, 0, 2, 4);
			c.gridx = 0;
			mPnlNumberUp.add(new JLabel(sheets[i].getWebName()), c);
			c.gridx = 1;
			mPnlNumberUp.add(new JLabel(FoldCatalogEditorUtils.getResourceStringAddColon("word.FoldCatalogEditor.Coumn")), c);
			c.gridx = 2;
			mPnlNumberUp.add(x, c);
			c.gridx = 3;
			mPnlNumberUp.add(new JLabel(FoldCatalogEditorUtils.getResourceStringAddColon("word.FoldCatalogEditor.Row")), c);
			c.gridx = 4;
			mPnlNumberUp.add(y, c);
		}
		// The rebuilt fields need their editable state, and the panel must be laid out and painted
		// again because its children changed.
		updateStep();
		revalidate();
		repaint();
	}

	/**
	 * 多面付け数の入力ごとに、範囲内の値を面に書き込み、適用ボタンを更新する
	 */
	private void listenNumberUp(final NumberUpTextField field, final Sheet sheet, final boolean setY) {
		field.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				// Insert and remove are forwarded to changedUpdate, so every edit takes the same
				// path.
				changedUpdate(e);
			}

			public void removeUpdate(DocumentEvent e) {
				changedUpdate(e);
			}

			public void changedUpdate(DocumentEvent e) {
				int value = field.getValue();
				// An out-of-range entry is not written, so the sheet keeps its last in-range
				// number, but the apply button is still refreshed.
				if (field.getMinValue() <= value && value <= field.getMaxValue()) {
					if (setY) {
						sheet.setNumberUpY(value);
					} else {
						sheet.setNumberUpX(value);
					}
				}
				updateAppryButton();
			}
		});
	}

	/**
	 * 印刷方式の選択を折カタログに合わせる
	 */
	public void updatePrintType() {
		FoldCatalogLoader.FoldCatalogType type = FoldCatalogHolder.getInstance().getPrintType();
		// 選択を変えると選択の処理が走るので、変わる場合だけ設定する
		if (type != null && mCmbPrintType.getSelectedIndex() != type.getID()) {
			mCmbPrintType.setSelectedIndex(type.getID());
		}
	}

	/**
	 * 部品の状態を折カタログに合わせる。折工程がある間は基本設定を変更できない。
	 */
	public void updateStep() {
		FoldCatalogEditManager manager = FoldCatalogHolder.getInstance();
		// Once the catalog has a fold step, each control this method manages is disabled or made
		// read-only.
		boolean editable = !manager.existsStep();
		mCmbPrintType.setEnabled(editable);
		mCmbSheetNum.setEnabled(editable);
		for (NumberUpTextField[] fields : mNumberUpFields) {
			for (NumberUpTextField field : fields) {
				field.setEditable(editable);
			}
		}
		mChkTwoUpBiding.setEnabled(editable);
		// Two-up is taken from the check box, not from the manager.
		boolean twoUp = mChkTwoUpBiding.isSelected();
		// The mode radios mirror the manager; when neither mode is set, the group is cleared so
		// that no radio stays selected.
		if (manager.getComeAndGo()) {
			mRdoComeAndGo.setSelected(true);
		} else if (manager.getGoAndGo()) {
			mRdoGoAndGo.setSelected(true);
		} else {
			mModeGroup.clearSelection();
		}
		// The mode radios need the two-up box checked, and the fold options also need come-and-go
		// set in the manager.
		mRdoComeAndGo.setEnabled(editable && twoUp);
		mRdoGoAndGo.setEnabled(editable && twoUp);
		boolean comeAndGo = twoUp && manager.getComeAndGo();
		mRdoOneFold.setEnabled(editable && comeAndGo);
		mRdoTwoFolds.setEnabled(editable && comeAndGo);
		mRdoIdenticalPageNumber.setEnabled(editable && comeAndGo);
		mChkProhibitSaddleStitch.setSelected(manager.isProhibitSaddleStitch());
		mChkProhibitSaddleStitch.setEnabled(editable);
	}

	/**
	 * 適用ボタンは、折工程がなく、全ての面の多面付け数が正しい場合に押せる
	 */
	public void updateAppryButton() {
		FoldCatalogEditManager manager = FoldCatalogHolder.getInstance();
		mBtnApply.setEnabled(!manager.existsStep() && manager.isValidAllSheet());
	}

	/**
	 * 基本設定を適用する。入力中の多面付け数を折カタログに書き込み、全ての面が正しいかを確かめる。
	 *
	 * @return 適用できた(折工程の編集に進める)場合 true
	 */
	public boolean applyParam() {
		FoldCatalogEditManager manager = FoldCatalogHolder.getInstance();
		// With a fold step the base settings are locked, so nothing is written and the caller may
		// proceed.
		if (manager.existsStep()) {
			return true;
		}
		Sheet[] sheets = manager.getSheetList();
		// Bounded by both arrays, so a sheet list that changed since the last updateSheetNum
		// cannot overrun the fields.
		for (int i = 0; i < sheets.length && i < mNumberUpFields.length; i++) {
			// Unlike the listener, this writes the field values without a range check;
			// isValidAllSheet below decides whether they are accepted.
			sheets[i].setNumberUpX(mNumberUpFields[i][0].getValue());
			sheets[i].setNumberUpY(mNumberUpFields[i][1].getValue());
			// 面ごとに折カタログ名(読込み時のキー: 1面目は自カタログ名、2面目以降は"<自カタログ名>_<Web名>")と、
			// 2面目以降が自分の面から書き出す印刷方式・中綴じ禁止を持たせる
			String name = FoldCatalogEditorParameter.getCatalogName();
			sheets[i].setCatalogName(i == 0 ? name : name + "_" + sheets[i].getWebName());
			// Every sheet, the first included, gets the catalog's print type and saddle-stitch
			// setting as strings.
			sheets[i].setFoldCatalogType(manager.getPrintTypeString());
			sheets[i].setProhibitSaddleStitch(manager.getProhibitSaddleStitchString());
		}
		if (!manager.isValidAllSheet()) {
			// On failure the values stay written in the sheets; the modal message is shown, and
			// false keeps the caller from moving on.
			JOptionPane.showMessageDialog(this,
					FoldCatalogEditorUtils.getResourceString("msg.FoldCatalogEditorInputValueErr"),
					FoldCatalogEditorUtils.getResourceString("word.FoldCatalogEditor.FoldCatalogEditor"),
					JOptionPane.ERROR_MESSAGE);
			return false;
		}
		return true;
	}
}
