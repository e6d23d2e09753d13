/*
 * Shows a modal form for creating, editing or viewing a Comment object: a file name, font family
 * and size, comment text and four bleed distances. Each component is built once by a lazy getter,
 * and all are reached through initialize, which must run after defaultFont and mode are set
 * because layout applies the font and the focus order depends on mode. A showDialog call stores a
 * Comment in the shared comment field, copies it into the controls with loadData, attaches
 * validators and blocks in setVisible until an action hides the dialog. OK copies the controls
 * back with storeData and passes the comment to a FWObjectDialogListener, by default one that
 * writes it as UTF-8 XML under folderPath.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.data.entity.comment;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.text.JTextComponent;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObjectDialogListener;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.IFWObjectDialog;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.comment.Comment;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.FontManager;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.IButtonPanel;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.unit.UnitUtil;
import jp.co.pelvalix.equios.ui.common.bean.textfield.AllSelectableFocusListener;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.ButtonPanel;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.resource.ImpDetailResource;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.UnitTextField;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.util.UiUtil;
import jp.co.pelvalix.equios.ui.feature.impdetail.dialog.common.ComboBoxActionInstaller;
import jp.co.pelvalix.equios.ui.feature.impdetail.dialog.common.DisplayPermission;
import jp.co.pelvalix.equios.ui.feature.impdetail.dialog.common.MaxByteLengthFilter;
import jp.co.pelvalix.equios.ui.feature.impdetail.dialog.common.NormalFocusTraversalPolicy;
import jp.co.pelvalix.equios.ui.feature.impdetail.dialog.event.ComboBoxMouseWheelListener;
import jp.co.pelvalix.equios.ui.feature.impdetail.dialog.event.FontSizeValidator;
import jp.co.pelvalix.equios.ui.feature.impdetail.dialog.event.InputConfigValidator;
import jp.co.pelvalix.equios.ui.feature.impdetail.dialog.event.TextAreaKeyListener;
import jp.co.pelvalix.equios.ui.feature.impdetail.dialog.event.ValidateDocumentListener;
import jp.co.pelvalix.equios.ui.feature.impdetail.dialog.event.Validator;
import jp.co.pelvalix.equios.ui.feature.impdetail.factory.CommonSystemEnvGetter;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.partslist.PartsListWindowUtil;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor;
import jp.co.pelvalix.equios.ui.resource.icon.feature.impdetail.IconKeyImpDetail;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.util.ConverterCreater;

/**
 * コメントダイアログクラスです。
 * 
 */
public class CommentDialog extends JDialog
	implements IFWObjectDialog, IButtonPanel, IImpEditor{

	/**
	 * Plugin key used by showDialog(boolean) to obtain a new Comment; getDefaultName also returns
	 * this constant rather than the defaultName field, which only create() reads.
	 */
	private final static String COMMENT = "Comment";
	
	/**
	 * XML declaration placed at the start of the buffer before makeTextDocument appends the body;
	 * it declares UTF-8, matching the encoding of the writer in DefaultPartsDialogChecker.
	 */
	private static final String HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";
	
	/**
	 * Object under edit, replaced by every showDialog or showDlg call; loadData reads it,
	 * storeData writes it, and getFWObject hands out this same instance to listeners and
	 * getNewName.
	 */
	private Comment comment;
	
	/**
	 * Only one listener is held: addPartsDialogListener overwrites any earlier one, and if none
	 * was added, OKAction installs a DefaultPartsDialogChecker on the first OK.
	 */
	private FWObjectDialogListener partsDialogListener;

	/**
	 * Result read by showDialog after the modal setVisible(true) returns; OKAction sets it true
	 * only after the listener accepts the comment, and CancelAction sets it false.
	 */
	private boolean okButtonClicked;
	
	private JPanel content = null;

	private JLabel fileNameLabel = null;

	private JTextField fileNameTextField = null;

	private JLabel fontLabel = null;

	private JComboBox fontComboBox = null;

	private JLabel fontSizeLabel = null;

	// フォントサイズ
	private JComboBox fontSizeComboBox = null;

	private JLabel commentLabel = null;

	private JScrollPane commentScrollPane = null;

	// コメント
	private JTextArea commentTextArea = null;

	private JPanel clipAreaPanel = null;

	private JLabel iconLabel = null;

	private JPanel clipAreaValuePanel = null;

	private JLabel topLabel = null;

	private JLabel bottomLabel = null;

	private JLabel leftLabel = null;

	private JLabel rightLabel = null;

	private UnitTextField topTextField = null;

	private UnitTextField bottomTextField = null;

	private UnitTextField leftTextField = null;

	private UnitTextField rightTextField = null;

	private JLabel bottomIconLabel = null;

	private JLabel rightIconLabel = null;

	private JLabel leftIconLabel = null;

	private JLabel topIconLabel = null;

	private ButtonPanel buttonPanel = null;

	private JPanel emptyPanel = null;

	private JLabel pointLabel = null;

	private NormalFocusTraversalPolicy normalFocusTraversalPolicy;

	private JButton okButton;

	private JButton cancelButton;

	private Validator fontSizeValidator;

	/**
	 * Read in initialize before the content pane is built, because every label, field and button
	 * getter applies it; create() also takes the comment's starting font name and size from it.
	 */
	private Font defaultFont;

	/**
	 * フォルダパス
	 */
	private String folderPath = "";

	/**
	 * デフォルトのファイル名
	 */
	private String defaultName = "";

	/**
	 * インポジション編集モード(「作成」「編集」)情報
	 */
	private MODE mode = MODE.CREATE;

	/**
	 * 生成元から渡された引数(「編集」では選択中のリソースイメージ)
	 */
	private Object[] props;
	
	/**
	 * デフォルトコンストラクタです。
	 */
	public CommentDialog() {
		// Even without an owner the dialog becomes modal, since initialize calls setModal(true);
		// no position relative to another window is set.
		super();
		initialize();
	}

	/**
	 * オーナー付きのコンストラクタです。
	 * 
	 * @param owner
	 *            オーナーのウィンドウ
	 */
	public CommentDialog(Frame owner) {
		super(owner, true);
		initialize();
		// Centering comes after initialize so the 420 by 400 size already exists when
		// setLocationRelativeTo computes the position.
		setLocationRelativeTo(owner);
	}
	
	/**
	 * オーナー付きのコンストラクタです。
	 * 
	 * @param owner
	 *            オーナーのウィンドウ
	 */
	public CommentDialog(Frame owner, String folderPath, String defaultName,MODE mode, Object ... props) {
		super(owner, true);
		// Fields are assigned before initialize because getNormalFocusTraversalPolicy, called from
		// initialize, reads mode and caches its result; props is only read later by load().
		this.props = props;
		this.folderPath = folderPath;
		this.defaultName = defaultName;
		this.mode = mode;
		initialize();
		setLocationRelativeTo(owner);
	}

	/**
	 * オーナー付きのコンストラクタです。
	 * 
	 * @param owner
	 *            オーナーのウィンドウ
	 */
	public CommentDialog(Dialog owner) {
		// Same as the Frame constructor but with a Dialog owner; mode stays CREATE, so the full
		// focus order is built.
		super(owner, true);
		initialize();
		setLocationRelativeTo(owner);
	}

	/**
	 * オーナー付きのコンストラクタです。
	 * 
	 * @param owner
	 *            オーナーのウィンドウ
	 */
	public CommentDialog(Dialog owner, String folderPath, String defaultName, MODE mode, Object ... props) {
		super(owner, true);
		// Same order as the Frame variant: state first, then initialize, then centering on the
		// owner.
		this.props = props;
		this.folderPath = folderPath;
		this.defaultName = defaultName;
		this.mode = mode;
		initialize();
		setLocationRelativeTo(owner);
	}

	/**
	 * プロパティを設定します。
	 */
	private void initialize() {
		// Fixed at 420 by 400 and not resizable, so the preferred sizes and GridBag constraints in
		// getContent must fit inside that area.
		setSize(420, 400);
		setResizable(false);
		// Closing through the window frame disposes the dialog without running either action, so
		// okButtonClicked keeps its current value.
		setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
		setModal(true);
		// Has to precede getContent on the next line, which hands this font to each component.
		defaultFont = SystemManager.font().getDefaultFont();
		// getContent builds every component, including the button panel, so the fields the focus
		// policy uses on the next line exist only after this call.
		setContentPane(getContent());
		setFocusTraversalPolicy(getNormalFocusTraversalPolicy());
		// Static setter on UnitUtil, run on every construction with the unit reported by
		// CommonSystemEnvGetter.
		UnitUtil.setSystemUnit(CommonSystemEnvGetter.getSystemUnit());
	}

	// /////////////////// IFWObjectDialog Interface Impl » //////////////
	/** {@inheritDoc} */
	public void addPartsDialogListener(FWObjectDialogListener listener) {
		// Replaces rather than adds; OKAction consults only this single listener.
		this.partsDialogListener = listener;
	}

	/** {@inheritDoc} */
	public String getDefaultName() {
		// Returns the COMMENT constant, not the value given to the constructors or setDefaultName.
		return COMMENT;
	}

	/** {@inheritDoc} */
	public IFWObject getFWObject() {
		// Null until showDialog or showDlg assigns a comment.
		return comment;
	}

	/** {@inheritDoc} */
	public void setFileName(String fileName) {
		// Writes straight into the text field; showDialog(IFWObject, boolean) later overwrites it
		// with comment.getText() through loadData, so call order decides which name is shown.
		getFileNameTextField().setText(fileName);
	}

	/** {@inheritDoc} */
	public String getFolderPath() {
		return folderPath;
	}

	/** {@inheritDoc} */
	public void setFolderPath(String folderPath) {
		// Read at save time by DefaultPartsDialogChecker as the parent directory, so a change made
		// before OK moves where the file is written.
		this.folderPath = folderPath;
	}

	/** {@inheritDoc} */
	public void setDefaultName(String defaultName) {
		// Only create() reads this value, when showDlg runs in CREATE mode.
		this.defaultName = defaultName;
	}

	/** {@inheritDoc} */
	public MODE getMode() {
		return mode;
	}

	/** {@inheritDoc} */
	public void setMode(MODE mode) {
		// A later change affects the VIEW branch of showDialog and the CREATE test in showDlg, but
		// not the focus order, which was cached during initialize.
		this.mode = mode;
	}

	// /////////////////// IFWObjectDialog Interface Method References » //////////////

	/**
	 * コメントダイアログを表示します。
	 * @param createNew boolean 新規作成の場合はtrue、編集の場合はfalse
	 * @return boolean true>OKボタン押下、false>キャンセルボタン押下またはクローズ
	 */
	public boolean showDialog(boolean createNew) {
		// Only the create path is accepted; false throws IllegalArgumentException before any state
		// changes.
		if (!createNew) {
			throw new IllegalArgumentException();
		}
		mode = MODE.CREATE;
		// A fresh Comment comes from the plugin manager under the COMMENT key; loadData is not
		// called on this path, so the controls keep the values they got when built, such as size 9
		// and the system default font.
		comment = (Comment) SystemManager.plugin().getFWObject(COMMENT);
		comment.setPropertyType(1);

		// Must run after the components exist and before setVisible, since setVisible blocks until
		// the dialog closes.
		prepareValidation();

		// タイトル+ファイル名を設定
		setTitle(ImpDetailResource.getValue("title.Comment.Create")); 
		// ファイル名テキストフィールドを編集可にする
		fileNameTextField.setEditable(true);

		// Modal, so this blocks until OKAction or CancelAction hides the dialog or the window is
		// closed; the flag is read only after that.
		setVisible(true);

		return okButtonClicked;
	}

	/**
	 * コメントダイアログを表示します。
	 * @param fWObject IFWObject 対象FWオブジェクト
	 * @param createNew boolean 新規作成の場合はtrue、編集の場合はfalse
	 * @return boolean true>OKボタン押下、false>キャンセルボタン押下またはクローズ
	 */
	public boolean showDialog(IFWObject fWObject, boolean createNew) {
		// Null is rejected before the comment field is touched.
		if (fWObject == null) {
			throw new IllegalArgumentException();
		}
		
		comment = (Comment)fWObject;
		// Must follow the assignment above, because loadData reads the comment field to fill the
		// controls.
		loadData();

		prepareValidation();

		// タイトル+ファイル名を設定
		if (createNew) {
			setTitle(ImpDetailResource.getValue("title.Comment.Create")); 
		} else {
			setTitle(ImpDetailResource.getValue("title.Comment.Edit")); 
		}

		// ファイル名テキストフィールドを編集可にする
		fileNameTextField.setEditable(createNew);

		// 閲覧モードの場合
		if (getMode().equals(MODE.VIEW)) {
			// In VIEW mode every input is disabled and OK is hidden whatever createNew says,
			// overriding the setEditable(createNew) above; only Cancel, Escape or closing the
			// window ends the dialog.
			fileNameTextField.setEditable(false);
			fontComboBox.setEnabled(false);
			fontSizeComboBox.setEnabled(false);
			commentTextArea.setEnabled(false);
			topTextField.setEnabled(false);
			bottomTextField.setEnabled(false);
			leftTextField.setEnabled(false);
			rightTextField.setEnabled(false);
			// OKボタンを表示させない
			okButton.setVisible(false);
		}
		setVisible(true);
		// True only when OKAction's listener accepted the comment.
		return okButtonClicked;
	}

	/**
	 * コメント情報を画面に読み込みます。
	 */
	private void loadData() {
		// ファイル名
		fileNameTextField.setText(comment.getText());
		// フォントファミリ
		fontComboBox.setSelectedItem(comment.getAttFontName());
		// The cast truncates toward zero: a stored 10.5 becomes 10, so a fractional size is shown,
		// and later saved, as a whole number.
		int size = (int) comment.getAttFontSize();
		// フォントサイズ
		fontSizeComboBox.setSelectedItem(new Integer(size));
		// Keeps the field validator's previous text equal to the loaded size, for example "12" for
		// 12.0.
		fontSizeValidator.setOldText(String.valueOf(Integer.toString(size)));
		// コメント
		commentTextArea.setText(comment.getAttComment());
		
		// クリッピング
		//  上値
		topTextField.setValue(comment.getAttBleed()[0]);
		// 下値
		bottomTextField.setValue(comment.getAttBleed()[1]);
		// 左値
		leftTextField.setValue(comment.getAttBleed()[2]);
		// 右値
		rightTextField.setValue(comment.getAttBleed()[3]);
	}

	/**
	 * 画面の入力値をコメント情報に格納します。
	 */
	private void storeData() {
		// ファイル名
		comment.setText(fileNameTextField.getText());
		 //フォントファミリ
		comment.setAttFontName(fontComboBox.getSelectedItem().toString());
		// フォントサイズ
		comment.setAttFontSize(((Integer)fontSizeComboBox.getSelectedItem()).doubleValue());
		// コメント
		comment.setAttComment(commentTextArea.getText());

		// クリッピング
		double left, right, top, bottom;

		// 実数値へ変換
		// top
		top = Double.parseDouble(UiUtil.convActualNumber(topTextField.getText()));
		// bottom
		bottom = Double.parseDouble(UiUtil.convActualNumber(bottomTextField.getText()));
		// left
		left = Double.parseDouble(UiUtil.convActualNumber(leftTextField.getText()));
		// right
		right = Double.parseDouble(UiUtil.convActualNumber(rightTextField.getText()));

		// Same index order that loadData reads: 0 top, 1 bottom, 2 left, 3 right. Each value goes
		// through convActualNumber and Double.parseDouble, which throws NumberFormatException on
		// non-numeric text; the setters above have already changed the comment by then, so a parse
		// failure leaves it partly updated.
		comment.setAttBleed(new double[] { top, bottom, left, right });
	}

	/**
	 * 検証の準備を行います。
	 */
	private void prepareValidation() {
		// The listener is built only for its side effects and not kept; it receives the
		// component-to-validator map and the OK button, and each call builds a new listener with
		// new validators.
		new ValidateDocumentListener(getComponent2Validator(), okButton);

	}

	/**
	 * 検証用のマップを生成します。
	 * @return Map
	 */
	private Map getComponent2Validator() {
		// Keyed by component identity rather than equals, so each component maps to exactly its
		// own validator.
		Map map = new IdentityHashMap();
		JComponent comp;

		// フォントサイズの妥当性検証用
		comp = (JComponent) fontSizeComboBox.getEditor().getEditorComponent();
		// A second FontSizeValidator with the same 1 to 1638 range, separate from the
		// fontSizeValidator field; this one is keyed by the size combo's editor component.
		map.put(comp, new FontSizeValidator(1, 1638));
		// 上
		map.put(topTextField, new InputConfigValidator(topTextField));
		// 下
		map.put(bottomTextField, new InputConfigValidator(bottomTextField));
		// 左
		map.put(leftTextField, new InputConfigValidator(leftTextField));
		// 右
		map.put(rightTextField, new InputConfigValidator(rightTextField));

		return map;
	}

	/**
	 * ボタンパネルを生成します。
	 * @return ButtonPanel ボタンパネルインスタンス
	 */
	private ButtonPanel getButtonPanel() {
		// Built once; getContent calls it, and the focus policy reads its buttons afterwards.
		if (buttonPanel == null) {
			// A two-button panel; button1 serves as OK and button2 as Cancel below.
			buttonPanel = new ButtonPanel(this, 2);
			FlowLayout gLayout = new FlowLayout();
			gLayout.setHgap(5);
			gLayout.setVgap(0);
			buttonPanel.setLayout(gLayout);
			// The right inset is 3 minus the 5 pixel gap, i.e. -2, offsetting the gap FlowLayout
			// leaves after the last button so the buttons end about 3 pixels from the edge.
			buttonPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(8,
					0, 0, 3 - gLayout.getHgap()));

			okButton = buttonPanel.getButton1();
			Font font = defaultFont; 
			okButton.setFont(font);
			okButton.setName("OK");
			// キャンセルボタン
			cancelButton = buttonPanel.getButton2();
			cancelButton.addMouseListener(DisplayPermission.newInstance());
			cancelButton.setFont(font);
			cancelButton.setName("CANCEL");

			// okButton and cancelButton must be assigned first, because both setters dereference
			// them.
			setOKAction();
			setCancelButton();
		}
		return buttonPanel;
	}

	/**
	 * Actionを実装します。
	 * @return void
	 */
	private void setOKAction() {
		Action okAction = new OKAction();
		// setAction replaces the button text with the action's NAME, so copying the current text
		// first keeps the label ButtonPanel gave the button.
		okAction.putValue(Action.NAME, okButton.getText());
		okButton.setAction(okAction);
		// ENTERを押したときにも、ボタンが押されるように
		getRootPane().setDefaultButton(okButton);
	}

	/**
	 * Actionを割り当てます。
	 * @return void
	 */
	private void setCancelButton() {
		Action cancelAction = new CancelAction();

		// Enter presses the root pane's default button; making Cancel the default while it has
		// focus lets Enter cancel, and restoring OK on focus loss lets Enter submit again.
		cancelButton.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				getRootPane().setDefaultButton(okButton);
			}

			public void focusGained(FocusEvent e) {
				getRootPane().setDefaultButton(cancelButton);
			}
		});

		// Cancel's action is added as a listener rather than through setAction, so the button text
		// is untouched; NAME is still set because it doubles as the action-map key below.
		cancelAction.putValue(Action.NAME, cancelButton.getText());
		cancelButton.addActionListener(cancelAction);
		cancelButton.getActionMap().put(cancelAction.getValue(Action.NAME),
				cancelAction);
		// WHEN_IN_FOCUSED_WINDOW makes Escape fire the cancel action from any component in the
		// dialog, found in the action map under the same NAME key.
		cancelButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
				cancelAction.getValue(Action.NAME));
	}

	/** {@inheritDoc} */
	public void buttonPerformed(int buttonNumber) { /*overrideしない*/ }

	/**
	 * メインパネルを生成します。
	 * @return JPanel メインパネルインスタンス
	 */
	private JPanel getContent() {
		// Lays out the form on a GridBagLayout: rows 1 to 3 hold file name, font and font size
		// with labels in column 0, row 4 the comment label, row 5 the comment area, and the bleed
		// panel sits in column 3. Row 6 is an empty filler and row 7 the buttons, right-aligned
		// across all four columns.
		if (content == null) {

			// 小点
			java.awt.GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			// Sits beside the size combo in column 2 of row 3; its text is the literal "point",
			// not a resource value.
			gridBagConstraints2.gridx = 2;
			gridBagConstraints2.insets = new Insets(0, 0, 7, 4);
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.ipadx = 7;
			gridBagConstraints2.gridy = 3;
			pointLabel = new JLabel();
			pointLabel.setText("point"); 
			pointLabel.setFont(defaultFont);
			pointLabel.setHorizontalAlignment(SwingConstants.TRAILING);

			java.awt.GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.fill = GridBagConstraints.BOTH;
			gridBagConstraints11.gridwidth = 4;
			gridBagConstraints11.weightx = 0.0D;
			gridBagConstraints11.weighty = 1.0D;
			// This is the only content constraint with a vertical weight, so the empty panel takes
			// all spare height and the rows above keep their preferred heights.
			gridBagConstraints11.gridy = 6;

			java.awt.GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 3;
			gridBagConstraints10.gridheight = 4;
			gridBagConstraints10.anchor = GridBagConstraints.NORTH;
			gridBagConstraints10.fill = GridBagConstraints.BOTH;
			gridBagConstraints10.weightx = 1.0D;
			gridBagConstraints10.insets = new Insets(0, 3, 0, 0);
			gridBagConstraints10.weighty = 0.0D;
			// gridheight 4 from row 2 covers rows 2 to 5, placing the bleed panel beside font,
			// size, comment label and comment area; its weightx 1 shares spare width with the
			// comment area, which has the same weight.
			gridBagConstraints10.gridy = 2;

			java.awt.GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.fill = GridBagConstraints.BOTH;
			gridBagConstraints9.gridy = 5;
			gridBagConstraints9.weightx = 1.0D;
			gridBagConstraints9.weighty = 0.0D;
			// Three columns wide so the comment area lies under the labels, fields and point
			// label, left of the bleed panel.
			gridBagConstraints9.gridwidth = 3;
			gridBagConstraints9.insets = new Insets(0, 0, 3, 6);
			gridBagConstraints9.gridx = 0;

			java.awt.GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.ipadx = 7;
			gridBagConstraints8.anchor = GridBagConstraints.WEST;
			gridBagConstraints8.insets = new Insets(0, 0, 7, 0);
			gridBagConstraints8.gridy = 4;
			commentLabel = new JLabel();
			commentLabel.setText(ImpDetailResource.getValue("word.Comment")+ " :"); 
			commentLabel.setFont(defaultFont);

			java.awt.GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints7.gridy = 3;
			gridBagConstraints7.weightx = 0.0D;
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.insets = new Insets(0, 0, 7, 0);
			gridBagConstraints7.gridx = 1;

			java.awt.GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.anchor = GridBagConstraints.EAST;
			gridBagConstraints6.weightx = 0.0D;
			gridBagConstraints6.ipadx = 7;
			gridBagConstraints6.insets = new Insets(0, 0, 7, 0);
			gridBagConstraints6.fill = GridBagConstraints.NONE;
			gridBagConstraints6.gridy = 3;
			fontSizeLabel = new JLabel();
			fontSizeLabel.setText(ImpDetailResource.getValue("word.Font.Size")+ " :"); 
			fontSizeLabel.setHorizontalAlignment(SwingConstants.LEADING);
			fontSizeLabel.setFont(defaultFont);

			java.awt.GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints5.gridy = 2;
			gridBagConstraints5.weightx = 0.0D;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.insets = new Insets(0, 0, 7, 6);
			// gridwidth 2 lets the font combo span both the size combo's column and the point
			// label's column.
			gridBagConstraints5.gridwidth = 2;
			gridBagConstraints5.gridx = 1;

			java.awt.GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.anchor = GridBagConstraints.EAST;
			gridBagConstraints4.ipadx = 7;
			gridBagConstraints4.weightx = 0.0D;
			gridBagConstraints4.insets = new Insets(0, 0, 7, 0);
			gridBagConstraints4.fill = GridBagConstraints.NONE;
			gridBagConstraints4.gridy = 2;
			fontLabel = new JLabel();
			fontLabel.setText(ImpDetailResource.getValue("word.Font")+ " :"); 
			fontLabel.setHorizontalAlignment(SwingConstants.LEADING);
			fontLabel.setFont(defaultFont);

			java.awt.GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.gridy = 1;
			gridBagConstraints3.weightx = 0.0D;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			// gridwidth 3 lets the file name field run across columns 1 to 3, over the bleed
			// panel's column too.
			gridBagConstraints3.gridwidth = 3;
			gridBagConstraints3.insets = new Insets(0, 0, 7, 3);
			gridBagConstraints3.gridx = 1;

			java.awt.GridBagConstraints gridBagConstraints2_ = new GridBagConstraints();
			gridBagConstraints2_.gridx = 0;
			gridBagConstraints2_.anchor = GridBagConstraints.EAST;
			gridBagConstraints2_.ipadx = 7;
			gridBagConstraints2_.insets = new Insets(0, 0, 7, 0);
			gridBagConstraints2_.fill = GridBagConstraints.NONE;
			gridBagConstraints2_.gridy = 1;
			fileNameLabel = new JLabel();
			fileNameLabel.setText(ImpDetailResource
					.getValue("word.FileName")+ " :"); 
			fileNameLabel.setHorizontalAlignment(SwingConstants.LEADING);
			fileNameLabel.setFont(defaultFont);

			content = new JPanel();
			content.setLayout(new GridBagLayout());
			content.setBorder(javax.swing.BorderFactory.createEmptyBorder(10,
					11, 8, 8));

			content.add(fileNameLabel, gridBagConstraints2_);

			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.anchor = GridBagConstraints.EAST;
			gridBagConstraints1.gridy = 7;
			gridBagConstraints1.gridwidth = 4;

			content.add(getFileNameTextField(), gridBagConstraints3);
			content.add(fontLabel, gridBagConstraints4);
			content.add(getFontComboBox(), gridBagConstraints5);
			content.add(fontSizeLabel, gridBagConstraints6);
			content.add(getFontSizeComboBox(), gridBagConstraints7);
			content.add(commentLabel, gridBagConstraints8);
			content.add(getCommentScrollPane(), gridBagConstraints9);
			content.add(getClipAreaPanel(), gridBagConstraints10);
			// Added before the focus policy is built so okButton and cancelButton exist by then;
			// placement comes from the constraints, not the add order.
			content.add(getButtonPanel(), gridBagConstraints1);
			content.add(getEmptyPanel(), gridBagConstraints11);
			content.add(pointLabel, gridBagConstraints2);
		}
		return content;
	}
	
	/**
	 * 「ファイル名」テキストフィールドを生成します。
	 * @return JTextField 「ファイル名」テキストフィールドインスタンス
	 */
	public JTextField getFileNameTextField() {
		if (fileNameTextField == null) {
			fileNameTextField = new JTextField();
			// The 4 pixel preferred width matters little: the HORIZONTAL fill stretches the field
			// across the three cells it spans; the 18 pixel height is what holds.
			fileNameTextField.setPreferredSize(new Dimension(4, 18));
			fileNameTextField.addPropertyChangeListener("editable", new PropertyChangeListener() {
						public void propertyChange(java.beans.PropertyChangeEvent e) {
							// The identity test against Boolean.FALSE works because JTextComponent
							// fires this change with Boolean.valueOf; when the name turns
							// read-only, as in edit or VIEW mode, the text cursor is set on it.
							if (e.getNewValue() == Boolean.FALSE) {
								// ファイル名が編集不可の場合
								// テキストカーソルを設定する
								fileNameTextField.setCursor(
										java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.TEXT_CURSOR));
							}
						}
					});
					
			// One listener instance serves as both focus and mouse listener, on this field and
			// likewise on the other text inputs.
			AllSelectableFocusListener listener = new AllSelectableFocusListener();
			fileNameTextField.addFocusListener(listener);
			fileNameTextField.addMouseListener(listener);
			fileNameTextField.setFont(defaultFont);
		}
		return fileNameTextField;
	}

	/**
	 * 「フォントコンボボックス」コンボボックスを生成します。
	 * @return JComboBox 「フォント」コンボボックスインスタンス
	 */
	public JComboBox getFontComboBox() {
		if (fontComboBox == null) {
			// フォント名
			fontComboBox = new JComboBox();
			fontComboBox.setPreferredSize(new Dimension(0, 20));
			fontComboBox.setMaximumRowCount(15);
			fontComboBox.setFont(defaultFont);
			fontComboBox.setMinimumSize(new Dimension(0, 0));
			ComboBoxMouseWheelListener listener = 
				new ComboBoxMouseWheelListener(fontComboBox);
			// The wheel listener is attached to the dialog and its root pane, not to the combo
			// itself.
			addMouseWheelListener( listener );
			getRootPane().addMouseWheelListener(listener);
			// Runs after the field is assigned, because setFontNames adds to fontComboBox
			// directly.
			setFontNames();
			fontComboBox.addPropertyChangeListener("enable", 
					new java.beans.PropertyChangeListener() {
				public void propertyChange(java.beans.PropertyChangeEvent e) {
					if(e.getNewValue() == Boolean.FALSE){
						// 有効→無効の場合
						// テキストカーソルにする
						fontComboBox.setCursor(
								java.awt.Cursor.getPredefinedCursor(
										java.awt.Cursor.TEXT_CURSOR));
					}
				}
			});
		}
		return fontComboBox;
	}

	/**
	 * フォント名の設定を行います。
	 */
	private void setFontNames() {
		FontManager fontManager = SystemManager.font();
		String[] fontNames = fontManager.getFontNames();
		for(int i = 0; i < fontNames.length; i++) {
			fontComboBox.addItem(fontNames[i]);
		}
		// A non-editable combo ignores setSelectedItem for a value not in its list, so if the
		// default font's name is not among the names, the first added name, auto-selected by
		// addItem, stays selected; loadData's font selection behaves the same way.
		fontComboBox.setSelectedItem(
				fontManager.getDefaultFont().getName());
	}

	/**
	 * 「フォントサイズ」テキストフィールドをを生成します。
	 * @return JComboBox 「フォントサイズ」テキストフィールドインスタンス
	 */
	public JComboBox getFontSizeComboBox() {
		if (fontSizeComboBox == null) {
			fontSizeComboBox = new JComboBox();
			fontSizeComboBox.setPreferredSize(new Dimension(60, 20));
			// Editable so any size can be typed; a loaded size outside the presets, such as 15,
			// still shows because editable combos accept items not in their list.
			fontSizeComboBox.setEditable(true);
			fontSizeComboBox.setMaximumRowCount(12);
			fontSizeComboBox.setFont(defaultFont);
			fontSizeComboBox.setMinimumSize(new Dimension(0, 0));
			setFontSize();
			// Size 9 is the starting selection and also the validator's initial previous text
			// below.
			Integer size = new Integer(9);
			fontSizeComboBox.setSelectedItem(size);
			fontSizeComboBox.addPropertyChangeListener("enable", 
					new java.beans.PropertyChangeListener() {
				public void propertyChange(java.beans.PropertyChangeEvent e) {
					if (e.getNewValue() == Boolean.FALSE) {
						// 有効→無効の場合
						// テキストカーソルにする
						fontSizeComboBox.setCursor(
								java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.TEXT_CURSOR));
					}
				}
			});
			// The editor component is cast to JTextComponent, which is what the default editor of
			// an editable combo supplies.
			JTextComponent tc = (JTextComponent)fontSizeComboBox.getEditor()
					.getEditorComponent();
			AllSelectableFocusListener listener = 
				new AllSelectableFocusListener();
			tc.addFocusListener(listener);
			tc.addMouseListener(listener);
			// Accepts typed sizes from 1 to 1638; kept in a field so loadData can update its
			// previous text, and registered as a focus listener on the editor.
			fontSizeValidator = 
				new FontSizeValidator(fontSizeComboBox, 1, 1638);
			fontSizeValidator.setOldText(size.toString());
			((JComponent) fontSizeComboBox.getEditor()
					.getEditorComponent()).addFocusListener((FocusListener) fontSizeValidator);
			// Constructed for its side effects on the combo; the instance is not kept.
			new ComboBoxActionInstaller(fontSizeComboBox);
		}
		return fontSizeComboBox;
	}


	/**
	 * フォントサイズの候補を設定します。
	 */
	private void setFontSize() {
		// Sixteen presets, added as Integer objects so equals matches the Integer loadData selects
		// and the Integer cast in storeData holds for picked entries.
		String fontSizeList = 
			"8,9,10,11,12,14,16,18,20,22,24,26,28,36,48,72";
		String[] sizeList = fontSizeList.split(",");
		for (int i = 0; i < sizeList.length; i++) {
			fontSizeComboBox.addItem(Integer.valueOf(sizeList[i]));
		}
	}
	

	/**
	 * 「コメント」スクロールペインを生成します。
	 * @return JScrollPane 「コメント」スクロールペインインスタンス
	 */
	private JScrollPane getCommentScrollPane() {
		if (commentScrollPane == null) {
			commentScrollPane = new JScrollPane();
			// Vertical bar always shown and horizontal never; with line wrapping on the text area,
			// long lines wrap inside the visible width instead of scrolling sideways.
			commentScrollPane.setVerticalScrollBarPolicy(
					JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			commentScrollPane.setMinimumSize(new Dimension(20, 20));
			commentScrollPane.setPreferredSize(new Dimension(190, 100));
			commentScrollPane.setHorizontalScrollBarPolicy(
					JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			commentScrollPane.setViewportView(getCommentTextArea());
		}
		return commentScrollPane;
	}
	
	/**
	 * 「コメント」テキストエリアを生成します。
	 * @return JTextArea 「コメント」テキストエリアインスタンス
	 */
	public JTextArea getCommentTextArea() {
		if (commentTextArea == null) {
			commentTextArea = new JTextArea();
			commentTextArea.setWrapStyleWord(true);
			commentTextArea.setRows(14);
			commentTextArea.setLineWrap(true);
			// One TextAreaKeyListener serves as key and focus listener, and an
			// AllSelectableFocusListener is added as well, so focus on the area reaches both.
			TextAreaKeyListener listener = 
				new TextAreaKeyListener(commentTextArea);
			commentTextArea.addKeyListener(listener);
			commentTextArea.addFocusListener(listener);
			AllSelectableFocusListener asListener = 
				new AllSelectableFocusListener();
			commentTextArea.addFocusListener(asListener);
			commentTextArea.addMouseListener(asListener);
			commentTextArea.setFont(defaultFont);
			commentTextArea.addPropertyChangeListener("enable", 
					new java.beans.PropertyChangeListener() {
				public void propertyChange(java.beans.PropertyChangeEvent e) {
					if(e.getNewValue() == Boolean.FALSE){
						// 有効→無効の場合
						// テキストカーソルにする
						commentTextArea.setCursor(
								java.awt.Cursor.getPredefinedCursor(
										java.awt.Cursor.TEXT_CURSOR));
					}
				}
			});
			// The filter is set to 128 and bound to the area through setSubject; it is not stored
			// in a field.
			MaxByteLengthFilter filter = new MaxByteLengthFilter();
			filter.setLength(128);
			filter.setSubject(commentTextArea);
		}
		return commentTextArea;
	}
	

	/**
	 * クリッピングパネルを生成します。
	 * @return JPanel クリッピングパネルインスタンス
	 */
	private JPanel getClipAreaPanel() {
		// Places the bleed icon in the centre cell with Top above it anchored south, Bottom below
		// anchored north, Left anchored east and Right anchored west, so the four words hug the
		// icon; the numeric value panel sits in row 3 across all three columns.
		if (clipAreaPanel == null) {

			java.awt.GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 1;
			gridBagConstraints15.anchor = GridBagConstraints.SOUTH;
			// weighty 1 on the top and bottom labels splits spare height above and below the icon,
			// and weightx 1 on the left and right labels splits spare width, keeping the icon
			// centred.
			gridBagConstraints15.weighty = 1.0D;
			gridBagConstraints15.gridy = 0;
			topIconLabel = new JLabel();
			topIconLabel.setText(ImpDetailResource.getValue("word.Top")); 
			topIconLabel.setFont(defaultFont);

			java.awt.GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 0;
			gridBagConstraints14.anchor = GridBagConstraints.EAST;
			gridBagConstraints14.weightx = 1.0D;
			gridBagConstraints14.gridy = 1;
			leftIconLabel = new JLabel();
			leftIconLabel.setText(
					ImpDetailResource.getValue("word.Left"));
			leftIconLabel.setFont(defaultFont);

			java.awt.GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 2;
			gridBagConstraints13.anchor = GridBagConstraints.WEST;
			gridBagConstraints13.weightx = 1.0D;
			gridBagConstraints13.gridy = 1;
			rightIconLabel = new JLabel();
			rightIconLabel.setText(ImpDetailResource.getValue("word.Right")); 
			rightIconLabel.setFont(defaultFont);

			java.awt.GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 1;
			gridBagConstraints12.anchor = GridBagConstraints.NORTH;
			gridBagConstraints12.weighty = 1.0D;
			gridBagConstraints12.gridy = 2;
			bottomIconLabel = new JLabel();
			bottomIconLabel.setText(ImpDetailResource.getValue("word.Bottom")); 
			bottomIconLabel.setFont(defaultFont);

			java.awt.GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridwidth = 3;
			gridBagConstraints5.anchor = GridBagConstraints.SOUTH;
			gridBagConstraints5.gridy = 3;

			java.awt.GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
			gridBagConstraints41.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints41.gridy = 1;
			gridBagConstraints41.gridheight = 1;
			gridBagConstraints41.gridx = 1;
			iconLabel = new JLabel();
			iconLabel.setText("");
			iconLabel.setIcon(ImpDetailResource
					.getImageIcon(IconKeyImpDetail.IMPDETAIL_CLIPAREA));

			clipAreaPanel = new JPanel();
			clipAreaPanel.setLayout(new GridBagLayout());
			clipAreaPanel.setBorder(javax.swing.BorderFactory.createCompoundBorder(
					javax.swing.BorderFactory.createTitledBorder(
							javax.swing.BorderFactory
									.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED),
							ImpDetailResource.getValue("word.Bleed"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
							javax.swing.border.TitledBorder.DEFAULT_POSITION, defaultFont, null), 
					javax.swing.BorderFactory.createEmptyBorder(0, 0, 4, 0)));

			// 190 by 270 preferred size; with the comment area's 190 width this decides how the
			// form splits horizontally.
			clipAreaPanel.setPreferredSize(new Dimension(190, 270));
			clipAreaPanel.setMinimumSize(new Dimension(20, 20));
			clipAreaPanel.add(iconLabel, gridBagConstraints41);

			clipAreaPanel.add(getClipAreaValuePanel(), gridBagConstraints5);

			clipAreaPanel.add(bottomIconLabel, gridBagConstraints12);
			clipAreaPanel.add(rightIconLabel, gridBagConstraints13);
			clipAreaPanel.add(leftIconLabel, gridBagConstraints14);
			clipAreaPanel.add(topIconLabel, gridBagConstraints15);
		}
		return clipAreaPanel;
	}
	
	/**
	 * クリッピングテキストフィールドパネルを生成します。
	 * @return JPanel クリッピングテキストフィールドパネルインスタンス
	 */
	private JPanel getClipAreaValuePanel() {
		// Labels go in column 0 right-aligned and fields in column 1, on rows 0, 2, 3 and 4 for
		// top, bottom, left and right; row 1 holds nothing and takes no height. Only the last row
		// lacks a bottom inset, so no gap remains under the Right field.
		if (clipAreaValuePanel == null) {

			java.awt.GridBagConstraints gridBagConstraints53 = new GridBagConstraints();
			gridBagConstraints53.fill = GridBagConstraints.NONE;
			gridBagConstraints53.gridy = 4;
			gridBagConstraints53.weightx = 0.0D;
			gridBagConstraints53.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints53.gridx = 1;

			java.awt.GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
			gridBagConstraints51.fill = GridBagConstraints.NONE;
			gridBagConstraints51.gridy = 3;
			gridBagConstraints51.weightx = 0.0D;
			gridBagConstraints51.insets = new Insets(0, 0, 7, 0);
			gridBagConstraints51.gridx = 1;

			java.awt.GridBagConstraints gridBagConstraints5_ = new GridBagConstraints();
			gridBagConstraints5_.fill = GridBagConstraints.NONE;
			gridBagConstraints5_.gridy = 2;
			gridBagConstraints5_.weightx = 0.0D;
			gridBagConstraints5_.insets = new Insets(0, 0, 7, 0);
			gridBagConstraints5_.gridx = 1;

			java.awt.GridBagConstraints gridBagConstraints6_ = new GridBagConstraints();
			gridBagConstraints6_.fill = GridBagConstraints.NONE;
			gridBagConstraints6_.gridy = 0;
			gridBagConstraints6_.weightx = 0.0D;
			gridBagConstraints6_.insets = new Insets(0, 0, 7, 0);
			gridBagConstraints6_.gridx = 1;

			java.awt.GridBagConstraints gridBagConstraints71 = new GridBagConstraints();
			gridBagConstraints71.gridx = 0;
			gridBagConstraints71.ipadx = 7;
			gridBagConstraints71.anchor = GridBagConstraints.EAST;
			gridBagConstraints71.gridy = 4;
			rightLabel = new JLabel();
			rightLabel.setText(ImpDetailResource.getValue("word.Right")+ " :"); 
			rightLabel.setFont(defaultFont);

			java.awt.GridBagConstraints gridBagConstraints81 = new GridBagConstraints();
			gridBagConstraints81.gridx = 0;
			gridBagConstraints81.insets = new Insets(0, 0, 7, 0);
			gridBagConstraints81.ipadx = 7;
			gridBagConstraints81.anchor = GridBagConstraints.EAST;
			gridBagConstraints81.gridy = 3;
			leftLabel = new JLabel();
			leftLabel.setText(ImpDetailResource.getValue("word.Left") + " :"); 
			leftLabel.setFont(defaultFont);

			java.awt.GridBagConstraints gridBagConstraints91 = new GridBagConstraints();
			gridBagConstraints91.gridx = 0;
			gridBagConstraints91.insets = new Insets(0, 0, 7, 0);
			gridBagConstraints91.ipadx = 7;
			gridBagConstraints91.anchor = GridBagConstraints.EAST;
			gridBagConstraints91.gridy = 2;
			bottomLabel = new JLabel();
			bottomLabel.setText(ImpDetailResource
					.getValue("word.Bottom")+ " :"); 
			bottomLabel.setFont(defaultFont);

			java.awt.GridBagConstraints gridBagConstraints101 = new GridBagConstraints();
			gridBagConstraints101.insets = new Insets(0, 0, 7, 0);
			gridBagConstraints101.gridy = 0;
			gridBagConstraints101.ipadx = 7;
			gridBagConstraints101.anchor = GridBagConstraints.EAST;
			gridBagConstraints101.gridx = 0;
			topLabel = new JLabel();
			topLabel.setText(ImpDetailResource.getValue("word.Top")+ " :"); 
			topLabel.setFont(defaultFont);

			clipAreaValuePanel = new JPanel();
			clipAreaValuePanel.setLayout(new GridBagLayout());
			clipAreaValuePanel.setFont(defaultFont);
			clipAreaValuePanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));

			clipAreaValuePanel.add(topLabel, gridBagConstraints101);
			clipAreaValuePanel.add(bottomLabel, gridBagConstraints91);
			clipAreaValuePanel.add(leftLabel, gridBagConstraints81);
			clipAreaValuePanel.add(rightLabel, gridBagConstraints71);
			clipAreaValuePanel.add(getTopTextField(), gridBagConstraints6_);
			clipAreaValuePanel.add(getBottomTextField(), gridBagConstraints5_);
			clipAreaValuePanel.add(getLeftTextField(), gridBagConstraints51);
			clipAreaValuePanel.add(getRightTextField(), gridBagConstraints53);
		}
		return clipAreaValuePanel;
	}

	/**
	 * クリッピングの上のテキストフィールドを生成します。
	 * @return UnitTextField クリッピングの上のテキストフィールドインスタンス
	 */
	public UnitTextField getTopTextField() {
		if (topTextField == null) {
			// Bleed index 0 in loadData and storeData; like the other three bleed fields it
			// defaults to "0", accepts 0 to 1000 and shows 10 columns.
			topTextField = new UnitTextField();
			topTextField.setName("TOP"); 
			topTextField.setPreferredSize(new Dimension(92, 18));
			topTextField.setDefaultValue("0");
			topTextField.setMinNumber(new Double(0));
			topTextField.setMaxNumber(new Double(1000));
			topTextField.setColumns(10);
			topTextField.setFont(defaultFont);
			topTextField.addPropertyChangeListener("enable", 
					new java.beans.PropertyChangeListener() {
				public void propertyChange(java.beans.PropertyChangeEvent e) {
					if (e.getNewValue() == Boolean.FALSE) {
						// 有効→無効の場合
						// テキストカーソルにする
						topTextField.setCursor(
								java.awt.Cursor.getPredefinedCursor(
										java.awt.Cursor.TEXT_CURSOR));
					}
				}
			});
		}
		return topTextField;
	}

	/**
	 * クリッピングの下のテキストフィールドを生成します。
	 * @return UnitTextField クリッピングの下のテキストフィールドインスタンス
	 */
	public UnitTextField getBottomTextField() {
		if (bottomTextField == null) {
			// Bleed index 1; otherwise configured the same as the top field.
			bottomTextField = new UnitTextField();
			bottomTextField.setName("BOTTOM");
			bottomTextField.setPreferredSize(new Dimension(92, 18));
			bottomTextField.setDefaultValue("0");
			bottomTextField.setMinNumber(new Double(0));
			bottomTextField.setMaxNumber(new Double(1000));
			bottomTextField.setColumns(10);
			bottomTextField.setFont(defaultFont);
			bottomTextField.addPropertyChangeListener("enable", 
					new java.beans.PropertyChangeListener() {
				public void propertyChange(java.beans.PropertyChangeEvent e) {
					if (e.getNewValue() == Boolean.FALSE) {
						// 有効→無効の場合
						// テキストカーソルにする
						bottomTextField.setCursor(
								java.awt.Cursor.getPredefinedCursor(
										java.awt.Cursor.TEXT_CURSOR));
					}
				}
			});
		}
		return bottomTextField;
	}
	
	/**
	 * クリッピングの左のテキストフィールドを生成します。
	 * @return UnitTextField クリッピングの左のテキストフィールドインスタンス
	 */
	public UnitTextField getLeftTextField() {
		if (leftTextField == null) {
			// Bleed index 2; otherwise configured the same as the top field.
			leftTextField = new UnitTextField();
			leftTextField.setName("LEFT"); 
			leftTextField.setPreferredSize(new Dimension(92, 18));
			leftTextField.setDefaultValue("0");
			leftTextField.setMinNumber(new Double(0));
			leftTextField.setMaxNumber(new Double(1000));
			leftTextField.setColumns(10);
			leftTextField.setFont(defaultFont);
			leftTextField.addPropertyChangeListener("enable", 
					new java.beans.PropertyChangeListener() {
				public void propertyChange(java.beans.PropertyChangeEvent e) {
					if (e.getNewValue() == Boolean.FALSE) {
						// 有効→無効の場合
						// テキストカーソルにする
						leftTextField.setCursor(
								java.awt.Cursor.getPredefinedCursor(
										java.awt.Cursor.TEXT_CURSOR));
					}
				}
			});
		}
		return leftTextField;
	}
	
	/**
	 * クリッピングの右のテキストフィールドを生成します。
	 * @return UnitTextField クリッピングの右のテキストフィールドインスタンス
	 */
	public UnitTextField getRightTextField() {
		if (rightTextField == null) {
			// Bleed index 3; otherwise configured the same as the top field.
			rightTextField = new UnitTextField();
			rightTextField.setName("RIGHT"); 
			rightTextField.setPreferredSize(new Dimension(92, 18));
			rightTextField.setDefaultValue("0");
			rightTextField.setMinNumber(new Double(0));
			rightTextField.setMaxNumber(new Double(1000));
			rightTextField.setColumns(10);
			rightTextField.setFont(defaultFont);
			rightTextField.addPropertyChangeListener("enable", 
					new java.beans.PropertyChangeListener() {
				public void propertyChange(java.beans.PropertyChangeEvent e) {
					if (e.getNewValue() == Boolean.FALSE) {
						// 有効→無効の場合
						// テキストカーソルにする
						rightTextField.setCursor(
								java.awt.Cursor.getPredefinedCursor(
										java.awt.Cursor.TEXT_CURSOR));
					}
				}
			});
		}
		return rightTextField;
	}
	
	/**
	 * 余りパネルを生成します。
	 * @return JPanel 余りパネルインスタンス
	 */
	private JPanel getEmptyPanel() {
		if (emptyPanel == null) {
			// Occupies the only content row with vertical weight, so it absorbs spare height.
			emptyPanel = new JPanel();
		}
		return emptyPanel;
	}
	
	/**
	 * フォーカスを取得するコンポーネントを追加します。
	 * @return NormalFocusTraversalPolicy フォーカス追加コンポーネント
	 */
	private NormalFocusTraversalPolicy getNormalFocusTraversalPolicy() {
		if (normalFocusTraversalPolicy == null) {
			// Chosen once, from the mode at construction time. VIEW lists only button2 (Cancel),
			// since inputs are disabled and OK is hidden there; other modes list every input then
			// both buttons in visual order, using the size combo's editor because the editable
			// combo's text field takes focus. buttonPanel is dereferenced, so getContent must run
			// first.
			if (getMode().equals(MODE.VIEW)) {
				normalFocusTraversalPolicy = new NormalFocusTraversalPolicy();
				normalFocusTraversalPolicy.setComponents(Arrays.asList(new Object[]{buttonPanel.getButton2()}));
			} else {
				normalFocusTraversalPolicy = new NormalFocusTraversalPolicy();
				normalFocusTraversalPolicy.setComponents(
						Arrays.asList(new Object[] {
								fileNameTextField, 
								fontComboBox, 
								fontSizeComboBox.getEditor().getEditorComponent(), 
								commentTextArea, 
								topTextField, 
								bottomTextField, 
								leftTextField, 
								rightTextField, 
								buttonPanel.getButton1(), 
								buttonPanel.getButton2() }));
			}
		}
		return normalFocusTraversalPolicy;
	}
	
	/**
	 * 入力されたファイル名を返します。
	 * @return String 入力されたファイル名
	 */
	public String getNewName() {
		// Removes the plugin's first extension from the typed name through PartsListWindowUtil;
		// the cast and exts[0] need a comment already set and at least one extension.
		FWObject fWObj = (FWObject) getFWObject();
		String[] exts = fWObj.getFWObjectPlgInfo().getExtensions();
		return PartsListWindowUtil.removeExtention(getFileNameTextField().getText(), exts[0]);
	}

	@Override
	public RETURN showDlg() {
		boolean isCreated = getMode().equals(MODE.CREATE);
		// Always starts from a new Comment, unlike showDialog(boolean), which asks the plugin
		// manager for one.
		comment = new Comment();
		
		if (isCreated) {
			create();
		} else {
			try {
				// A ServiceException from load is only printed, so the dialog still opens showing
				// the new, unloaded comment's values.
				load();
			} catch (ServiceException e) {
				e.printStackTrace();
			} 
		}
		
		// Goes through showDialog(IFWObject, boolean), so loadData fills the controls and VIEW
		// mode disables them; createNew is true only in CREATE mode, giving the create title and
		// an editable name.
		boolean bool = showDialog(getFWObject(), isCreated);
		return bool ? RETURN.OK : RETURN.CANCEL;
	}

	@Override
	public void clear() {}
	
	/**
	 * 「新規作成」
	 * 
	 * @return void
	 */
	private void create() {
		// Only the name, font name and size are set here before loadData shows them.
		comment.setText(defaultName);
		comment.setAttFontName(defaultFont.getFontName());
		// getSize returns an int, widened to the double size the comment stores.
		comment.setAttFontSize(defaultFont.getSize());
	}

	/**
	 * ファイル読み込み
	 * 
	 * @return void
	 */
	private void load() throws ServiceException {
		// 選択中のリソースイメージを取得する
		ResourceImage ri = (ResourceImage) props[0];
		// props[0] must be a ResourceImage; its URL is resolved to a local cache file through
		// FileMgr and the comment loads from that path.
		URL url;
		File cacheFile;
		try {
			url = new URL(ri.getResourceURL());
			cacheFile = FileMgr.getCachePath(url);
			String path = cacheFile.getAbsolutePath();
			comment.load(path);
		} catch (ServiceException e) {
			// A ServiceException from comment.load is printed and not passed on.
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			// Any other exception, such as a malformed URL, a null props array or another type in
			// props[0], is wrapped in a ServiceException carrying the msg.err.UnexceptedError key
			// and the cause's message; showDlg then prints it.
			throw new ServiceException(
					"msg.err.UnexceptedError", e.getMessage());// 例外
		}
	}

	/**
	 * ファイルダイアログの検証・保存処理を行います。
	 */
	private class DefaultPartsDialogChecker implements
			FWObjectDialogListener {
		/**
		 * Returns false, leaving the dialog open, when the plugin reports no extensions; otherwise
		 * builds a file name that ends in the first extension.
		 */
		public boolean clickedOK(String fileName, IFWObject fWObj) {

			FWObject fwObj = (FWObject) fWObj;
			String[] exts = fwObj.getFWObjectPlgInfo().getExtensions();
			if (UiUtil.isEmpty(exts)) {
				return false;
			}

			// 拡張子つきのファイル名
			int extPosition = fileName.lastIndexOf(exts[0]);
			StringBuffer p = new StringBuffer();
			if (extPosition == -1) {
				p.append(fileName);
				p.append(exts[0]);
			} else {
				p.append(fileName.substring(0, extPosition));
				p.append(exts[0]);
			}
			String dataName = p.toString();

			StringBuffer builder = null;
			File file = null;
			FileOutputStream fs = null;
			OutputStreamWriter out = null;
			try {
				// HEADER goes first, then makeTextDocument appends the object's document to the
				// same buffer.
				builder = new StringBuffer(HEADER);
				// 吐き出し準備
				fWObj.makeTextDocument(builder);
				// ファイルの新規作成
				file = new File(folderPath, dataName);
				// FileOutputStream creates the file in folderPath or truncates an existing one of
				// that name, so saving under an existing name replaces its content.
				fs = new FileOutputStream(file);
				// ファイルへ書き出し（コンテンツ書き出し）
				out = new OutputStreamWriter(fs, "UTF-8");
				String output = builder.toString();
				out.write(output, 0, output.length());
				out.flush();
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure is printed and yields false, so OKAction leaves the dialog open and
				// okButtonClicked unchanged.
				return false;
			} finally {
				try {
					// Closing the writer also closes fs; if an exception came before the writer
					// existed, out is null and the NullPointerException is absorbed by the empty
					// catch.
					out.close();
				} catch (Exception e) {
				}
			}
			return true;
		}
	}

	/**
	 * キャンセルボタン（2ボタン）アクションクラス。
	 */
	private class CancelAction extends AbstractAction {
		public void actionPerformed(ActionEvent e) {
			// Hiding releases the blocked setVisible(true) in showDialog, which then returns
			// false; dispose frees the window's resources.
			okButtonClicked = false;
			setVisible(false);
			dispose();
		}
	}

	/**
	 * OKボタン（1ボタン）アクションクラス。
	 */
	private class OKAction extends AbstractAction {
		public void actionPerformed(ActionEvent e) {
			// An early return leaves the comment untouched and the dialog open.
			if (!okButton.isEnabled() || fontSizeComboBox.isPopupVisible()) {
				// ボタンが無効のとき何もしない
				// または、フォントサイズのリストボックスが
				// ポップアップ表示されているとき何もしない
				return;
			}

			// True means a bad name; checkFileName has already shown the error, so nothing is
			// stored and the dialog stays open.
			if (checkFileName()) {
				return;
			}

			// storeData runs before the listener, so the comment holds the edits even if the
			// listener returns false and the dialog stays open.
			storeData();

			int ret = 0;
			if (partsDialogListener == null) {
				// Installed on first use and kept for later OK presses.
				partsDialogListener = new DefaultPartsDialogChecker();
			}
			// The raw typed name is passed; DefaultPartsDialogChecker appends or normalizes the
			// extension itself.
			if (partsDialogListener.clickedOK(fileNameTextField.getText(),
					getFWObject())) {
				okButtonClicked = true;
				setVisible(false);
				dispose();
			}
		}

		/**
		 * ファイル名の検証を行います。
		 * @return boolean true>ファイル名に問題あり
		 * false>ファイル名に問題なし
		 */
		private boolean checkFileName() {

			String name = getFileNameTextField().getText();

			if (ConverterCreater.getConverter().contain(name)) {
				String[] str = ConverterCreater.getConverter().getProhibitStrList();
				StringBuffer strBuf = new StringBuffer();
				// Prohibited strings are joined without separators; a list of "*" and "?" yields
				// "( *? )" after the message text.
				for(int i=0; i< str.length; i++) {
					strBuf.append(str[i]);
				}
				String message = ImpDetailResource.getValue("msg.err.Name.ContainsProhibitedChar")
				+ "( " + strBuf.toString() + " )";
				
				JOptionPane.showMessageDialog(CommentDialog.this,message,ImpDetailResource.getValue("title.Error.Input"),JOptionPane.ERROR_MESSAGE);
				return true;
			}
			// 先頭・末尾がピリオドまたは半角スペースの場合
			if(ConverterCreater.getConverter().checkSpaceOrPeriod(name)){
				// Reached only when the first check passed; both errors use the same input-error
				// title.
				String msg = ImpDetailResource.getValue("msg.err.Name.StartEnd.PriodOrSpace");

				JOptionPane.showMessageDialog(CommentDialog.this,msg,ImpDetailResource.getValue("title.Error.Input"),JOptionPane.ERROR_MESSAGE);
				return true;
			}
			return false;
		}
	}
}
