/*
 * Shows a modal Swing editor for a plate object: file name, size, invalid-area margins, gripper
 * width and comment, plus a center offset that is displayed but not edited. Callers enter through
 * showDialog (with or without an existing object) or through showDlg (the create/edit-mode flow);
 * each sets the shared plate field, may fill the widgets from it, arms input validation, then
 * blocks on setVisible until OKAction or CancelAction hides the dialog. OKAction copies the
 * widgets into the plate with storeData and hands it to a registered listener or to clickedOK.
 * clickedOK writes it through createPartsDoc as a UTF-8 XML file in mFolderPath and asks before
 * overwriting. The okButtonClicked flag left by the actions is what the show methods return.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.data.entity.plate;

import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CharsetEncoder;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.SystemUtil;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.IFWObjectDialog;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.plate.Plate;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.server.RemoteAccess;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.server.local.LocalServiceProvider;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.IButtonPanel;
import jp.co.pelvalix.equios.ui.common.bean.textfield.AllSelectableFocusListener;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.ButtonPanel;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.resource.ImpDetailResource;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.UnitTextField;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.util.UiUtil;
import jp.co.pelvalix.equios.ui.feature.impdetail.dialog.common.DisplayPermission;
import jp.co.pelvalix.equios.ui.feature.impdetail.dialog.common.MaxByteLengthFilter;
import jp.co.pelvalix.equios.ui.feature.impdetail.dialog.common.NormalFocusTraversalPolicy;
import jp.co.pelvalix.equios.ui.feature.impdetail.dialog.event.InputConfigValidator;
import jp.co.pelvalix.equios.ui.feature.impdetail.dialog.event.TextAreaKeyListener;
import jp.co.pelvalix.equios.ui.feature.impdetail.dialog.event.ValidateDocumentListener;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.partslist.PartsListWindowUtil;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.dialog.MarkManagerDlg;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;
import jp.co.pelvalix.swc.net.rac.FileMgr;

/**
 * One instance serves one edit session: plate, okButtonClicked and all widget fields are instance
 * state shared by the show methods, the two actions and the save helpers. Widgets are built lazily
 * by their getters on the first call and cached in fields.
 */
public class PlateDialog extends JDialog implements IFWObjectDialog,
		IButtonPanel, IImpEditor {

	/**
	 * Plate
	 */
	public final static String PLATE = "Plate";

	/** プレートオブジェクト */
	private Plate plate;
	/**
	 * Optional receiver of the OK click; when set, OKAction delegates creation to it instead of
	 * this dialog's own clickedOK. Only one is held, so a second addPartsDialogListener call
	 * replaces the first.
	 */
	private jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObjectDialogListener partsDialogListener = null;
	/**
	 * Result returned by every show method; OKAction sets it true only after a successful save and
	 * CancelAction sets it false. The show methods read it but never assign it, so it starts as
	 * the default false.
	 */
	private boolean okButtonClicked;

	private JPanel content = null;

	private JLabel fileNameLabel = null;

	private JPanel sizePanel = null;

	private JPanel centerOffsetPanel = null;

	private JPanel areaPanel = null;

	private JLabel widthLabel = null;

	private JLabel heightLabel = null;

	private JLabel xLabel = null;

	private JLabel yLabel = null;

	private JLabel topLabel = null;

	private JLabel bottomLabel = null;

	private JLabel leftLabel = null;

	private JLabel rightjLabel = null;

	private JPanel gripperPanel = null;

	private JLabel gripperWidthLabel = null;

	private JLabel positionLabel = null;

	private JLabel gripperTypeLabel = null;

	private JScrollPane commentScrollPane = null;

	private JTextArea commentTextArea = null;

	private JLabel commentLabel = null;

	private ButtonPanel buttonPanel = null;

	private UnitTextField gripperWidthTextField = null;

	private JTextField fileNameTextField = null;

	private NormalFocusTraversalPolicy normalFocusTraversalPolicy = null;

	/** OKボタン */
	private JButton okButton;

	/** キャンセルボタン */
	private JButton cancelButton;

	private UnitTextField topTextField = null;

	private UnitTextField bottomTextField = null;

	private UnitTextField leftTextField = null;

	private UnitTextField rightTextField = null;

	private UnitTextField widthTextField = null;

	private UnitTextField heightTextField = null;

	/**
	 * Not placed in any panel; loadData uses it only to format the offset through setValue, and
	 * its resulting text is copied into xValueLabel.
	 */
	private UnitTextField xTextField = null;

	private UnitTextField yTextField = null;

	/**
	 * Shown in the center-offset panel instead of an editable field, so the offset is display-only
	 * and storeData writes no offset back.
	 */
	private JLabel xValueLabel = null;

	private JLabel yValueLabel = null;

	/**
	 * Must be set before getContent runs, because every lazily built label, field and button
	 * applies it when created.
	 */
	private Font defaultFont;

	/**
	 * XML declaration that seeds the buffer in createPartsDoc; makeTextDocument then appends the
	 * document body after it.
	 */
	public final static String HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";

	/**
	 * One static encoder shared by every instance; createPartsDoc turns the XML text into bytes
	 * with it, and a malformed character such as a lone surrogate surfaces as
	 * CharacterCodingException.
	 */
	public final static CharsetEncoder utf8encoder = java.nio.charset.Charset
			.forName("UTF8").newEncoder();

	/**
	 * Target folder for createPartsDoc; only the four-argument constructor sets it, the other
	 * constructors leave it null.
	 */
	private String mFolderPath;

	/**
	 * File name put into the field by showDlg in CREATE mode.
	 */
	private String mDefaultName;

	/**
	 * Selects the showDlg branch; it is set only by the four-argument constructor, and a value
	 * other than CREATE or EDIT loads nothing and leaves the title null.
	 */
	private IImpEditor.MODE mMode;

	/**
	 * Parent:
	 * 
	 * @param parent
	 * @param args
	 */
	public PlateDialog(Dialog parent, String aFolderPath, String aDefaultName,
			IImpEditor.MODE mode, Object... args) {
		super(parent, true);
		initialize();
		// initialize has already given the dialog its 425x375 size, so centring on the parent uses
		// the final bounds.
		this.setLocationRelativeTo(parent);

		// initialize does not read these three fields, so assigning them after it is fine; they
		// are only consumed later by showDlg and createPartsDoc.
		mFolderPath = aFolderPath;
		mDefaultName = aDefaultName;
		mMode = mode;
	}

	/**
	 * Frameでの生成時のインスタンス。本ダイアログはモーダルダイアログのため、他のFWObjectのダイアログから本ダイアログを表示させるときはこのコンストラクタを使用しないこと。
	 * 
	 * @param parent
	 */
	public PlateDialog(Frame parent) {
		super(parent, true);
		initialize();
		this.setLocationRelativeTo(parent);
	}

	/**
	 * Dialogでの生成時のインスタンス。他のFWObjectのダイアログから本ダイアログを表示する場合は、このコンストラクタを使用する。
	 * 
	 * @param parent
	 */
	public PlateDialog(Dialog parent) {
		super(parent, true);
		initialize();
		this.setLocationRelativeTo(parent);
	}

	/**
	 * This is the default constructor
	 */
	public PlateDialog() {
		// No owner is passed; the dialog only becomes modal when initialize calls setModal(true),
		// and no location is set, so it appears at the default position.
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// The GridBag layout below is sized for this fixed window; setResizable(false) keeps it
		// from being stretched.
		this.setSize(425, 375);

		this.setResizable(false);
		this.setModal(true);

		defaultFont = SystemManager.font().getDefaultFont();

		// getContent must run before the focus policy is created: the policy lists the fields and
		// buttonPanel buttons, which only exist once the content tree is built. Reversing the
		// order would dereference a null buttonPanel.
		this.setContentPane(getContent());

		// フォーカストラバーサルポリシーをカスタマイズします。
		setFocusTraversalPolicy(getNormalFocusTraversalPolicy());

	}

	public void addPartsDialogListener(
			jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObjectDialogListener listener) {
		partsDialogListener = listener;
	}

	// =========================================================================
	// Interface - IFWObjectDialog Start
	// =========================================================================
	public jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject getFWObject() {
		// Returns null until a show method has assigned plate; getNewName and isSupportedFileName
		// cast this result, so they need a prior show call.
		return plate;
	}

	public String getDefaultName() {
		// Always the fixed plate key, independent of whatever the file name field holds.
		return PLATE;
	}

	/**
	 * Empty: OK and Cancel are handled by the actions attached in setOKButton and setCancelButton.
	 */
	public void buttonPerformed(int whichButton) {
	}

	public boolean showDialog(boolean createMode) {

		// Only the create flow is accepted here; false throws before any state changes.
		if (!createMode)
			throw new IllegalArgumentException();

		// Takes the plate from the plugin registry under the "Plate" key rather than constructing
		// one. loadData is not called, so the widgets are not filled from this object.
		plate = (Plate) jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager
				.plugin().getFWObject(PLATE);
		// Property type 1 is the same value clickedOK stamps on a document before saving it.
		plate.setPropertyType(1);
		prepareValidation();
		this.setTitle(ImpDetailResource.getValue("title.Plate.Create"));
		this.fileNameTextField.setEditable(true);

		// Blocks because the dialog is modal; control comes back after OKAction or CancelAction
		// hides it, and the flag they left becomes the result.
		setVisible(true);
		return okButtonClicked;
	}

	public boolean showDialog(
			jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject partsdocument,
			boolean createMode) {
		// Null is rejected up front, since loadData would dereference it.
		if (partsdocument == null) {
			throw new IllegalArgumentException();
		}

		// The caller's own object is edited in place: storeData writes into it on OK, so after an
		// OK whose save fails the caller's plate already holds the edited values.
		plate = (Plate) partsdocument;
		loadData();

		prepareValidation();
		String title = null;
		if (createMode)
			title = ImpDetailResource.getValue("title.Plate.Create");
		else
			title = ImpDetailResource.getValue("title.Plate.Edit");
		this.setTitle(title);
		// The name can only be changed when creating; in edit mode the field is read-only and its
		// property listener keeps the text cursor on it.
		this.fileNameTextField.setEditable(createMode);

		setVisible(true);
		return okButtonClicked;
	}

	// =========================================================================
	// Interface - IFWObjectDialog End
	// =========================================================================

	private void prepareValidation() {
		// 入力コンフィグレーションに応じた入力制御
		Map<Object, InputConfigValidator> components = new IdentityHashMap<Object, InputConfigValidator>();
		// IdentityHashMap keys on object identity, so each field maps to its own validator
		// regardless of how UnitTextField defines equals. Only the seven editable numeric fields
		// are registered; the file name, comment and hidden offset fields get no validator. Each
		// show call builds a fresh map and listener.
		components.put(widthTextField, new InputConfigValidator(widthTextField));
		components
				.put(heightTextField, new InputConfigValidator(heightTextField));
		components.put(topTextField, new InputConfigValidator(topTextField));
		components.put(bottomTextField, new InputConfigValidator(bottomTextField));
		components.put(leftTextField, new InputConfigValidator(leftTextField));
		components.put(rightTextField, new InputConfigValidator(rightTextField));
		components.put(gripperWidthTextField, new InputConfigValidator(
				gripperWidthTextField));

		// 入力検証リスナの登録
		new ValidateDocumentListener(components, okButton);
	}

	/**
	 * Copies the plate into the widgets; the inverse of storeData except for the center offset,
	 * which is shown but never written back.
	 */
	private void loadData() {
		this.fileNameTextField.setText(plate.getText());
		this.widthTextField.setValue(plate.getAttSize().x);
		this.heightTextField.setValue(plate.getAttSize().y);
		// The offset goes through the hidden X/Y fields so setValue formats it, and the labels
		// then copy that formatted text.
		this.getXTextField().setValue(plate.getAttCenterOffset().x);
		this.getYTextField().setValue(plate.getAttCenterOffset().y);
		this.xValueLabel.setText(xTextField.getText());
		this.yValueLabel.setText(yTextField.getText());

		// The area rectangle is used as four margins, not as geometry: y holds top, height holds
		// bottom, x holds left and width holds right. storeData applies the same mapping in
		// reverse.
		this.topTextField.setValue(plate.getAttArea().y);
		this.bottomTextField.setValue(plate.getAttArea().height);
		this.leftTextField.setValue(plate.getAttArea().x);
		this.rightTextField.setValue(plate.getAttArea().width);

		this.gripperWidthTextField.setValue(plate.getAttGripperWidth());

		this.commentTextArea.setText(plate.getAttComment());
	}

	/**
	 * Each numeric field goes through UiUtil.convActualNumber and then Double.parseDouble, which
	 * throws NumberFormatException on text it can't parse; OKAction only calls this while the OK
	 * button is enabled.
	 */
	private void storeData() {
		plate.setText(this.fileNameTextField.getText());
		double width = Double.parseDouble(jp.co.pelvalix.equios.ui.feature.impdetail.common.util.UiUtil
				.convActualNumber(widthTextField.getText()));
		double height = Double.parseDouble(jp.co.pelvalix.equios.ui.feature.impdetail.common.util.UiUtil
				.convActualNumber(heightTextField.getText()));
		plate.setAttSize(new Point2D.Double(width, height));

		double top = Double.parseDouble(jp.co.pelvalix.equios.ui.feature.impdetail.common.util.UiUtil
				.convActualNumber(topTextField.getText()));
		double bottom = Double.parseDouble(jp.co.pelvalix.equios.ui.feature.impdetail.common.util.UiUtil
				.convActualNumber(bottomTextField.getText()));
		double left = Double.parseDouble(jp.co.pelvalix.equios.ui.feature.impdetail.common.util.UiUtil
				.convActualNumber(leftTextField.getText()));
		double right = Double.parseDouble(jp.co.pelvalix.equios.ui.feature.impdetail.common.util.UiUtil
				.convActualNumber(rightTextField.getText()));
		// Arguments (x, y, w, h) are (left, top, right, bottom) to match loadData; e.g. top 10,
		// bottom 5, left 3, right 4 gives Rectangle2D.Double(3, 10, 4, 5).
		plate.setAttArea(new Rectangle2D.Double(left, top, right, bottom));
		double gripperWidth = Double
				.parseDouble(jp.co.pelvalix.equios.ui.feature.impdetail.common.util.UiUtil
						.convActualNumber(gripperWidthTextField.getText()));
		// Gripper exclusion and gripper type are fixed here whatever the user entered; only the
		// gripper width comes from input.
		plate.setAttExcludeGripper(false);
		plate.setAttGripperType(1);
		plate.setAttGripperWidth(gripperWidth);
		plate.setAttComment(commentTextArea.getText());
	}

	/**
	 * This method initializes buttonPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private jp.co.pelvalix.equios.ui.feature.impdetail.common.ButtonPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new jp.co.pelvalix.equios.ui.feature.impdetail.common.ButtonPanel(
					this, 2);
			FlowLayout layout = new FlowLayout();
			layout.setHgap(5);
			layout.setVgap(0);
			buttonPanel.setLayout(layout);
			// FlowLayout leaves hgap after the last button as well, so a right inset of 3 − 5 = −2
			// offsets it and leaves about 3 pixels between the Cancel button and the edge.
			buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0,
					3 - layout.getHgap()));

			// Both buttons are cached in fields because the actions, the Cancel focus listener and
			// the focus policy refer to them directly.
			okButton = buttonPanel.getButton1();
			okButton.setFont(defaultFont);
			okButton.setName("OK");
			cancelButton = buttonPanel.getButton2();
			cancelButton.setFont(defaultFont);
			cancelButton.setName("CANCEL");
			cancelButton.addMouseListener(DisplayPermission.newInstance());
			// ActionMap
			setOKButton();
			setCancelButton();
		}
		return buttonPanel;
	}

	private void setOKButton() {
		Action act = new OKAction();
		// NAME copies the button's current text because setAction replaces the button text with
		// the action's NAME; without this the OK label would be lost.
		act.putValue(javax.swing.Action.NAME, okButton.getText());
		// この行を挿入することでエンターキーが配下のコンポーネントに渡される。
		getRootPane().setDefaultButton(okButton);
		okButton.setAction(act);
	}

	private void setCancelButton() {
		Action act = new CancelAction();
		// While Cancel has focus it becomes the default button, so Enter cancels instead of
		// saving; losing focus hands the role back to OK.
		cancelButton.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent arg0) {
				getRootPane().setDefaultButton(okButton);
			}

			public void focusGained(FocusEvent e) {
				getRootPane().setDefaultButton(cancelButton);
			}
		});
		act.putValue(javax.swing.Action.NAME, cancelButton.getText());
		// Added as a listener rather than through setAction, so the Cancel button keeps its own
		// text and properties.
		cancelButton.addActionListener(act);
		// Escape pressed anywhere in the window reaches this action through the input map, keyed
		// by the action's name in both maps.
		cancelButton.getActionMap().put(act.getValue(javax.swing.Action.NAME),
				act);
		cancelButton.getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW)
				.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
						act.getValue(javax.swing.Action.NAME));
	}

	/**
	 * This method initializes content
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getContent() {
		if (content == null) {
			// Grid: column 0 holds the file name label (row 0), the name field (row 1), the size
			// panel (row 2) and the center-offset panel (row 3); column 1 holds the area panel
			// spanning rows 0–2 and the gripper panel in row 3. Rows 4–6 hold the comment label,
			// the comment pane across both columns (the only component given vertical weight) and
			// the right-aligned buttons.
			java.awt.GridBagConstraints gridBagConstraints35 = new java.awt.GridBagConstraints();

			java.awt.GridBagConstraints gridBagConstraints34 = new java.awt.GridBagConstraints();

			java.awt.GridBagConstraints constraints2 = new java.awt.GridBagConstraints();

			java.awt.GridBagConstraints constraints22 = new java.awt.GridBagConstraints();

			java.awt.GridBagConstraints constraints12 = new java.awt.GridBagConstraints();

			java.awt.GridBagConstraints constraints = new java.awt.GridBagConstraints();

			java.awt.GridBagConstraints gridBagConstraints02 = new java.awt.GridBagConstraints();

			java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();

			java.awt.GridBagConstraints gridBagConstraints11 = new java.awt.GridBagConstraints();

			gridBagConstraints34.fill = java.awt.GridBagConstraints.HORIZONTAL;

			gridBagConstraints34.gridy = 1;

			gridBagConstraints34.weightx = 1.0;

			gridBagConstraints34.insets = new java.awt.Insets(0, 2, 0, 6);

			gridBagConstraints34.gridx = 0;

			gridBagConstraints35.fill = java.awt.GridBagConstraints.HORIZONTAL;

			gridBagConstraints35.gridy = 1;

			gridBagConstraints35.weightx = 0.0;

			gridBagConstraints35.insets = new java.awt.Insets(0, 2, 0, 2);

			gridBagConstraints35.gridx = 0;

			gridBagConstraints11.gridx = 0;

			gridBagConstraints11.anchor = java.awt.GridBagConstraints.WEST;

			gridBagConstraints11.insets = new java.awt.Insets(0, 4, 5, 0);

			gridBagConstraints11.gridy = 4;

			commentLabel = new JLabel();

			commentLabel.setText(ImpDetailResource.getValue("word.Comment")
					+ " :");

			commentLabel.setFont(defaultFont);

			gridBagConstraints1.gridx = 0;

			gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;

			gridBagConstraints1.gridy = 5;

			gridBagConstraints1.weightx = 1.0;

			gridBagConstraints1.weighty = 1.0;

			gridBagConstraints1.gridwidth = 2;

			gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTH;

			gridBagConstraints1.insets = new java.awt.Insets(0, 2, 8, 3);

			gridBagConstraints02.gridx = 1;

			gridBagConstraints02.fill = java.awt.GridBagConstraints.HORIZONTAL;

			gridBagConstraints02.anchor = java.awt.GridBagConstraints.CENTER;

			gridBagConstraints02.insets = new java.awt.Insets(0, 3, 4, 0);

			gridBagConstraints02.gridy = 3;

			constraints.gridx = 1;

			constraints.fill = java.awt.GridBagConstraints.HORIZONTAL;

			constraints.weightx = 1.0;

			constraints.gridheight = 3;

			constraints.insets = new java.awt.Insets(0, 3, 4, 0);

			constraints.gridy = 0;

			constraints12.gridx = 0;

			constraints12.fill = java.awt.GridBagConstraints.HORIZONTAL;

			constraints12.insets = new java.awt.Insets(0, 0, 4, 3);

			constraints12.anchor = java.awt.GridBagConstraints.NORTH;

			constraints12.weighty = 0.0D;

			constraints12.gridy = 3;

			constraints22.gridx = 0;

			constraints22.fill = java.awt.GridBagConstraints.HORIZONTAL;

			constraints22.insets = new java.awt.Insets(0, 0, 4, 3);

			constraints22.anchor = java.awt.GridBagConstraints.SOUTH;

			constraints22.weightx = 1.0D;

			constraints22.weighty = 0.0D;

			constraints22.gridy = 2;

			constraints2.gridx = 0;

			constraints2.anchor = java.awt.GridBagConstraints.WEST;

			constraints2.insets = new java.awt.Insets(0, 4, 5, 0);

			constraints2.gridy = 0;

			fileNameLabel = new JLabel();

			fileNameLabel.setText(ImpDetailResource.getValue("word.FileName")
					+ " :");

			fileNameLabel.setFont(defaultFont);

			content = new JPanel();

			content.setLayout(new java.awt.GridBagLayout());

			content.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));

			content.setPreferredSize(new java.awt.Dimension(400, 350));

			content.add(fileNameLabel, constraints2);

			content.add(getSizePanel(), constraints22);

			java.awt.GridBagConstraints gridBagConstraints10 = new java.awt.GridBagConstraints();

			gridBagConstraints10.gridx = 0;

			gridBagConstraints10.anchor = java.awt.GridBagConstraints.EAST;

			gridBagConstraints10.weightx = 0.0D;

			gridBagConstraints10.gridy = 6;

			gridBagConstraints10.gridwidth = 2;

			content.add(getCenterOffsetPanel(), constraints12);

			content.add(getAreaPanel(), constraints);

			content.add(getGripperPanel(), gridBagConstraints02);

			content.add(getCommentScrollPane(), gridBagConstraints1);

			content.add(commentLabel, gridBagConstraints11);

			content.add(getButtonPanel(), gridBagConstraints10);

			content.add(getFileNameTextField(), gridBagConstraints34);

			// アライメント
			layoutCentereOffSetPanel();
			// Both alignment passes read preferred widths of labels created inside the panel
			// getters above, so they must run after every panel has been built.
			layoutGripperPanel();
		}
		return content;
	}

	/**
	 * This method initializes sizePanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getSizePanel() {
		// Two-row grid of right-aligned labels in column 0 and fixed-size fields in column 1; the
		// 7-pixel bottom inset on row 0 separates the rows.
		if (sizePanel == null) {
			GridBagConstraints gridBagConstraints25 = new GridBagConstraints();

			GridBagConstraints gridBagConstraints24 = new GridBagConstraints();

			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();

			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();

			TitledBorder titledBorder = null;

			gridBagConstraints25.fill = GridBagConstraints.NONE;

			gridBagConstraints25.gridy = 1;

			gridBagConstraints25.weightx = 0.0D;

			gridBagConstraints25.gridx = 1;

			gridBagConstraints24.fill = GridBagConstraints.NONE;

			gridBagConstraints24.gridy = 0;

			gridBagConstraints24.weightx = 0.0D;

			gridBagConstraints24.insets = new java.awt.Insets(0, 0, 7, 0);

			gridBagConstraints24.gridx = 1;

			titledBorder = BorderFactory.createTitledBorder(null,
					ImpDetailResource.getValue("word.Size"), TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, defaultFont, null);
			titledBorder.setBorder(BorderFactory
					.createEtchedBorder(EtchedBorder.LOWERED));

			gridBagConstraints6.gridx = 0;

			gridBagConstraints6.anchor = GridBagConstraints.EAST;

			gridBagConstraints6.weightx = 0.0D;

			gridBagConstraints6.weighty = 0.0D;

			gridBagConstraints6.ipadx = 7;

			gridBagConstraints6.insets = new java.awt.Insets(0, 0, 0, 0);

			gridBagConstraints6.gridy = 1;

			heightLabel = new JLabel();

			heightLabel.setText(ImpDetailResource.getValue("word.Height")
					+ " :");

			heightLabel.setFont(defaultFont);

			gridBagConstraints3.gridx = 0;

			gridBagConstraints3.anchor = GridBagConstraints.EAST;

			gridBagConstraints3.ipadx = 7;

			gridBagConstraints3.insets = new java.awt.Insets(0, 0, 7, 0);

			gridBagConstraints3.gridy = 0;

			widthLabel = new JLabel();

			widthLabel.setText(ImpDetailResource.getValue("word.Width") + " :");

			widthLabel.setFont(defaultFont);

			sizePanel = new JPanel();

			sizePanel.setLayout(new GridBagLayout());

			sizePanel.setPreferredSize(new java.awt.Dimension(145, 80));

			sizePanel.setMinimumSize(new java.awt.Dimension(80, 80));

			sizePanel.setBorder(titledBorder);

			sizePanel.add(widthLabel, gridBagConstraints3);

			sizePanel.add(heightLabel, gridBagConstraints6);

			sizePanel.add(getWidthTextField(), gridBagConstraints24);

			sizePanel.add(getHeightTextField(), gridBagConstraints25);

		}
		return sizePanel;
	}

	/**
	 * This method initializes centerOffsetPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getCenterOffsetPanel() {
		if (centerOffsetPanel == null) {
			GridBagConstraints gridBagConstraints29 = new GridBagConstraints();

			GridBagConstraints gridBagConstraints28 = new GridBagConstraints();

			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();

			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();

			TitledBorder titledBorder = null;

			gridBagConstraints29.fill = GridBagConstraints.HORIZONTAL;

			gridBagConstraints29.gridy = 1;

			gridBagConstraints29.weightx = 0.0D;

			gridBagConstraints29.anchor = GridBagConstraints.CENTER;

			// The value labels get 20 pixels of internal padding on macOS and 7 elsewhere; row 0
			// below uses the same rule.
			gridBagConstraints29.ipadx = SystemUtil.isMac() ? 20 : 7;

			gridBagConstraints29.gridx = 1;

			// mac osx固有のジャストサイズ調整条件
			gridBagConstraints28.fill = GridBagConstraints.HORIZONTAL;

			gridBagConstraints28.gridy = 0;

			gridBagConstraints28.weightx = 0.0D;

			gridBagConstraints28.insets = new java.awt.Insets(0, 0, 7, 0);

			gridBagConstraints28.anchor = GridBagConstraints.CENTER;

			gridBagConstraints28.ipadx = SystemUtil.isMac() ? 20 : 7;

			gridBagConstraints28.ipady = 0;

			gridBagConstraints28.gridx = 1;

			titledBorder = BorderFactory.createTitledBorder(null,
					ImpDetailResource.getValue("word.CenterOffset"),
					TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, defaultFont, null);
			titledBorder.setBorder(BorderFactory
					.createEtchedBorder(EtchedBorder.LOWERED));

			gridBagConstraints5.gridx = 0;

			gridBagConstraints5.anchor = GridBagConstraints.EAST;

			gridBagConstraints5.weightx = 0.0D;

			gridBagConstraints5.ipadx = 7;

			gridBagConstraints5.insets = new java.awt.Insets(0, 0, 0, 0);

			gridBagConstraints5.weighty = 0.0D;

			gridBagConstraints5.gridy = 1;

			yLabel = new JLabel();

			yLabel.setText(ImpDetailResource.getValue("word.Y") + " :");

			yLabel.setFont(defaultFont);

			gridBagConstraints16.gridx = 0;

			gridBagConstraints16.anchor = GridBagConstraints.EAST;

			gridBagConstraints16.weightx = 0.0D;

			gridBagConstraints16.ipadx = 7;

			gridBagConstraints16.insets = new java.awt.Insets(0, 0, 7, 0);

			gridBagConstraints16.ipady = 0;

			gridBagConstraints16.gridy = 0;

			xLabel = new JLabel();

			xLabel.setText(ImpDetailResource.getValue("word.X") + " :");

			xLabel.setHorizontalAlignment(JLabel.LEADING);

			xLabel.setFont(defaultFont);

			centerOffsetPanel = new JPanel();

			centerOffsetPanel.setLayout(new GridBagLayout());

			centerOffsetPanel.setPreferredSize(new java.awt.Dimension(145, 80));

			centerOffsetPanel.setMinimumSize(new java.awt.Dimension(80, 80));

			centerOffsetPanel.setBorder(titledBorder);

			centerOffsetPanel.add(xLabel, gridBagConstraints16);

			centerOffsetPanel.add(yLabel, gridBagConstraints5);

			centerOffsetPanel.add(getXValueLabel(), gridBagConstraints28);

			centerOffsetPanel.add(getYValueLabel(), gridBagConstraints29);
		}
		return centerOffsetPanel;
	}

	private void layoutCentereOffSetPanel() {
		// Indents the offset panel so its value column lines up with the size panel's fields:
		// extra left inset = wider of the Width/Height labels minus the X label width. E.g. Width
		// 40 px, Height 46 px and X 18 px give 46 − 18 = 28 px, added inside the titled border by
		// the compound border.
		int widthwidthLabel = widthLabel.getPreferredSize().width;
		int widthheightLabel = heightLabel.getPreferredSize().width;
		int maxTopLabel = (widthwidthLabel > widthheightLabel) ? widthwidthLabel
				: widthheightLabel;

		int minLabelSize = xLabel.getPreferredSize().width;

		int bigwidth = maxTopLabel - minLabelSize;

		// 余白調整
		centerOffsetPanel.setBorder(BorderFactory.createCompoundBorder(
				centerOffsetPanel.getBorder(), BorderFactory.createEmptyBorder(
						0, bigwidth, 0, 0)));

	}

	/**
	 * This method initializes areaPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getAreaPanel() {
		// Four label/field rows for top, bottom, left and right; they are the margins that
		// loadData and storeData map onto the plate's area rectangle.
		if (areaPanel == null) {
			GridBagConstraints gridBagConstraints30 = new GridBagConstraints();

			GridBagConstraints gridBagConstraints29 = new GridBagConstraints();

			GridBagConstraints gridBagConstraints27 = new GridBagConstraints();

			GridBagConstraints gridBagConstraints26 = new GridBagConstraints();

			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();

			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();

			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();

			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();

			TitledBorder titledBorder = null;

			gridBagConstraints30.fill = GridBagConstraints.NONE;

			gridBagConstraints30.gridy = 3;

			gridBagConstraints30.weightx = 0.0D;

			gridBagConstraints30.gridx = 1;

			gridBagConstraints29.fill = GridBagConstraints.NONE;

			gridBagConstraints29.gridy = 2;

			gridBagConstraints29.weightx = 0.0D;

			gridBagConstraints29.insets = new java.awt.Insets(0, 0, 7, 0);

			gridBagConstraints29.gridx = 1;

			gridBagConstraints27.fill = GridBagConstraints.NONE;

			gridBagConstraints27.gridy = 1;

			gridBagConstraints27.weightx = 0.0D;

			gridBagConstraints27.insets = new java.awt.Insets(0, 0, 7, 0);

			gridBagConstraints27.gridx = 1;

			gridBagConstraints26.fill = GridBagConstraints.NONE;

			gridBagConstraints26.gridy = 0;

			gridBagConstraints26.weightx = 0.0D;

			gridBagConstraints26.insets = new java.awt.Insets(0, 0, 7, 0);

			gridBagConstraints26.gridx = 1;

			titledBorder = BorderFactory.createTitledBorder(null,
					ImpDetailResource.getValue("word.InvalidArea"),
					TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, defaultFont, null);
			titledBorder.setBorder(BorderFactory
					.createEtchedBorder(EtchedBorder.LOWERED));

			gridBagConstraints13.gridx = 0;

			gridBagConstraints13.ipadx = 7;

			gridBagConstraints13.insets = new java.awt.Insets(0, 0, 0, 0);

			gridBagConstraints12.gridx = 0;

			gridBagConstraints12.ipadx = 7;

			gridBagConstraints12.insets = new java.awt.Insets(0, 0, 7, 0);

			gridBagConstraints8.gridx = 0;

			gridBagConstraints8.ipadx = 7;

			gridBagConstraints8.insets = new java.awt.Insets(0, 0, 7, 0);

			gridBagConstraints7.gridx = 0;

			gridBagConstraints7.ipadx = 7;

			gridBagConstraints7.insets = new java.awt.Insets(0, 0, 7, 0);

			gridBagConstraints13.anchor = GridBagConstraints.EAST;

			gridBagConstraints12.anchor = GridBagConstraints.EAST;

			gridBagConstraints8.anchor = GridBagConstraints.EAST;

			gridBagConstraints7.anchor = GridBagConstraints.EAST;

			gridBagConstraints13.gridy = 3;

			rightjLabel = new JLabel();

			rightjLabel.setText(ImpDetailResource.getValue("word.Right")
					+ " :");

			rightjLabel.setFont(defaultFont);

			gridBagConstraints12.gridy = 2;

			leftLabel = new JLabel();

			leftLabel.setText(ImpDetailResource.getValue("word.Left") + " :");

			leftLabel.setFont(defaultFont);

			gridBagConstraints8.gridy = 1;

			bottomLabel = new JLabel();

			bottomLabel
					.setText(ImpDetailResource.getValue("word.Bottom") + " :");

			bottomLabel.setFont(defaultFont);

			gridBagConstraints7.gridy = 0;

			topLabel = new JLabel();

			topLabel.setText(ImpDetailResource.getValue("word.Top") + " :");

			topLabel.setFont(defaultFont);

			areaPanel = new JPanel();

			areaPanel.setLayout(new GridBagLayout());

			areaPanel.setPreferredSize(new java.awt.Dimension(145, 130));

			areaPanel.setMinimumSize(new java.awt.Dimension(80, 80));

			areaPanel.setBorder(titledBorder);

			areaPanel.add(topLabel, gridBagConstraints7);

			areaPanel.add(bottomLabel, gridBagConstraints8);

			areaPanel.add(leftLabel, gridBagConstraints12);

			areaPanel.add(rightjLabel, gridBagConstraints13);

			areaPanel.add(getTopTextField(), gridBagConstraints26);

			areaPanel.add(getBottomTextField(), gridBagConstraints27);

			areaPanel.add(getLeftTextField(), gridBagConstraints29);

			areaPanel.add(getRightTextField(), gridBagConstraints30);
		}
		return areaPanel;
	}

	/**
	 * This method initializes gripperPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getGripperPanel() {
		// Row 1 shows the position label with a fixed-text label in column 2; row 2 holds the
		// width label and the gripper width field, the field spanning columns 1–2.
		if (gripperPanel == null) {
			java.awt.GridBagConstraints gridBagConstraints44 = new java.awt.GridBagConstraints();

			java.awt.GridBagConstraints gridBagConstraints42 = new java.awt.GridBagConstraints();

			java.awt.GridBagConstraints gridBagConstraints41 = new java.awt.GridBagConstraints();

			java.awt.GridBagConstraints gridBagConstraints40 = new java.awt.GridBagConstraints();

			gridBagConstraints44.fill = java.awt.GridBagConstraints.NONE;

			gridBagConstraints44.gridy = 2;

			gridBagConstraints44.weightx = 0.0D;

			gridBagConstraints44.gridwidth = 2;

			gridBagConstraints44.gridx = 1;

			gridBagConstraints42.gridx = 2;

			gridBagConstraints42.insets = new java.awt.Insets(0, 0, 7, 0);

			gridBagConstraints42.anchor = java.awt.GridBagConstraints.WEST;

			gridBagConstraints42.weightx = 0.0D;

			gridBagConstraints42.gridwidth = 1;

			gridBagConstraints42.ipadx = 15;

			gridBagConstraints42.fill = java.awt.GridBagConstraints.HORIZONTAL;

			gridBagConstraints42.gridy = 1;

			gripperTypeLabel = new JLabel();

			// Fixed text; this label is never updated from the plate.
			gripperTypeLabel.setText(ImpDetailResource.getValue("word.Bottom"));

			gripperTypeLabel.setPreferredSize(new java.awt.Dimension(12, 18));

			gripperTypeLabel.setFont(defaultFont);

			gridBagConstraints41.gridx = 0;

			gridBagConstraints41.insets = new java.awt.Insets(0, 0, 7, 0);

			gridBagConstraints41.anchor = java.awt.GridBagConstraints.EAST;

			gridBagConstraints41.ipadx = 7;

			gridBagConstraints41.weightx = 0.0D;

			gridBagConstraints41.gridy = 1;

			positionLabel = new JLabel();

			positionLabel.setText(ImpDetailResource.getValue("word.Position")
					+ " :");

			positionLabel.setHorizontalAlignment(JLabel.LEADING);

			positionLabel.setFont(defaultFont);

			gridBagConstraints40.gridx = 0;

			gridBagConstraints40.insets = new java.awt.Insets(0, 0, 0, 0);

			gridBagConstraints40.anchor = java.awt.GridBagConstraints.EAST;

			gridBagConstraints40.ipadx = 7;

			gridBagConstraints40.gridy = 2;

			gripperWidthLabel = new JLabel();

			gripperWidthLabel.setText(ImpDetailResource.getValue("word.Width")
					+ " :");

			gripperWidthLabel.setFont(defaultFont);

			gripperPanel = new JPanel();

			gripperPanel.setLayout(new java.awt.GridBagLayout());

			gripperPanel.setPreferredSize(new java.awt.Dimension(145, 80));

			gripperPanel.setMinimumSize(new java.awt.Dimension(80, 80));

			gripperPanel
					.setBorder(javax.swing.BorderFactory.createTitledBorder(
							BorderFactory
									.createEtchedBorder(EtchedBorder.LOWERED),
							ImpDetailResource.getValue("word.Gripper"),
							javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
							javax.swing.border.TitledBorder.DEFAULT_POSITION,
							defaultFont, java.awt.Color.black));

			gripperPanel.add(gripperWidthLabel, gridBagConstraints40);

			gripperPanel.add(positionLabel, gridBagConstraints41);

			gripperPanel.add(gripperTypeLabel, gridBagConstraints42);

			gripperPanel.add(getGripperWidthTextField(),
					gridBagConstraints44);

		}
		return gripperPanel;
	}

	private void layoutGripperPanel() {
		// 余白調整
		int[] labelWidth = {
				topLabel.getPreferredSize().width,
				bottomLabel.getPreferredSize().width,
				leftLabel.getPreferredSize().width,
				rightjLabel.getPreferredSize().width };
		// Indents the gripper panel so its field column lines up with the area panel above it:
		// inset = widest of the four area labels minus the wider of the Position label and the
		// size panel's Width label. E.g. area labels up to 50 px, Position 44 px and Width 40 px
		// give 50 − 44 = 6 px.
		int maxTopLabel = 0;
		for (int i = 0; i < labelWidth.length; i++) {
			if (labelWidth[i] > maxTopLabel) {
				maxTopLabel = labelWidth[i];
			}
		}
		int widthwidthLabel = positionLabel.getPreferredSize().width;
		int widthheightLabel = widthLabel.getPreferredSize().width;

		int minLabel = (widthwidthLabel > widthheightLabel) ? widthwidthLabel
				: widthheightLabel;
		int bigwidth = maxTopLabel - minLabel;
		gripperPanel.setBorder(BorderFactory.createCompoundBorder(gripperPanel
				.getBorder(), BorderFactory.createEmptyBorder(0, bigwidth, 0,
				0)));

	}

	/**
	 * This method initializes commentScrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getCommentScrollPane() {
		if (commentScrollPane == null) {
			// Horizontal scrolling is turned off because the text area wraps by word; the vertical
			// bar is always shown, so its space is reserved even for short comments.
			commentScrollPane = new JScrollPane();
			commentScrollPane.setViewportView(getCommentTextArea());
			commentScrollPane
					.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			commentScrollPane
					.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		}
		return commentScrollPane;
	}

	/**
	 * This method initializes commentTextArea
	 * 
	 * @return javax.swing.JTextArea
	 */
	public JTextArea getCommentTextArea() {
		if (commentTextArea == null) {
			commentTextArea = new JTextArea();
			// Three visible rows with word wrapping. Two separate TextAreaKeyListener instances
			// are attached below, one as key listener and one as focus listener.
			commentTextArea.setLineWrap(true);
			commentTextArea.setRows(3);
			commentTextArea.setWrapStyleWord(true);
			commentTextArea.addKeyListener(new TextAreaKeyListener(
					commentTextArea));
			commentTextArea.addFocusListener(new TextAreaKeyListener(
					commentTextArea));
			// 全選択リスナの登録
			AllSelectableFocusListener listener = new AllSelectableFocusListener();
			commentTextArea.addFocusListener(listener);
			commentTextArea.addMouseListener(listener);
			commentTextArea.setFont(defaultFont);

			// The filter is configured with a limit of 128 and bound to this area through
			// setSubject, which is its only registration here.
			MaxByteLengthFilter filter = new MaxByteLengthFilter();
			filter.setLength(128);
			filter.setSubject(commentTextArea);
		}
		return commentTextArea;
	}

	/**
	 * This method initializes gripperWidthTextField
	 * 
	 * @return jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.UnitTextField
	 */
	public UnitTextField getGripperWidthTextField() {
		if (gripperWidthTextField == null) {
			gripperWidthTextField = new UnitTextField();
			// Default "0", accepted range 0 to 999; the four margin fields below use the same
			// settings.
			gripperWidthTextField.setDefaultValue("0");
			gripperWidthTextField.setMinNumber(new Double(0));
			gripperWidthTextField.setMaxNumber(new Double(999));
			gripperWidthTextField.setColumns(10);
			gripperWidthTextField
					.setPreferredSize(new java.awt.Dimension(92, 18));
			gripperWidthTextField.setFont(defaultFont);
		}
		return gripperWidthTextField;
	}

	/**
	 * This method initializes fileNameTextField
	 * 
	 * @return javax.swing.JTextField
	 */
	public JTextField getFileNameTextField() {
		if (fileNameTextField == null) {
			fileNameTextField = new JTextField();
			fileNameTextField.setPreferredSize(new java.awt.Dimension(4, 18));
			// Starts with "PLATE" until a show method or setFileName replaces it; the tiny
			// preferred width of 4 is widened by the horizontal fill and weight in getContent.
			fileNameTextField.setText("PLATE");
			fileNameTextField.addPropertyChangeListener("editable",
					new PropertyChangeListener() {
						public void propertyChange(PropertyChangeEvent e) {
							// When the field turns read-only the cursor is set back to the text
							// cursor. Boolean.FALSE is compared by identity, which holds for the
							// cached boxed value that a boolean property change carries.
							if (e.getNewValue() == Boolean.FALSE)
								fileNameTextField.setCursor(java.awt.Cursor
										.getPredefinedCursor(
										java.awt.Cursor.TEXT_CURSOR));
						}
					});
			// 全選択リスナ
			AllSelectableFocusListener listener = new AllSelectableFocusListener();
			fileNameTextField.addFocusListener(listener);
			fileNameTextField.addMouseListener(listener);
			fileNameTextField.setFont(defaultFont);
		}
		return fileNameTextField;
	}

	private NormalFocusTraversalPolicy getNormalFocusTraversalPolicy() {
		if (normalFocusTraversalPolicy == null) {
			normalFocusTraversalPolicy = new NormalFocusTraversalPolicy();
			// Tab order: file name, size, the four margins, gripper width, comment, OK, Cancel;
			// the hidden offset fields are left out.
			Object[] components = { fileNameTextField, widthTextField,
					heightTextField, topTextField, bottomTextField,
					leftTextField, rightTextField, gripperWidthTextField,
					commentTextArea, buttonPanel.getButton1(),
					buttonPanel.getButton2() };
			normalFocusTraversalPolicy.setComponents(Arrays.asList(components));
		}
		return normalFocusTraversalPolicy;
	}

	public UnitTextField getTopTextField() {
		if (topTextField == null) {
			topTextField = new UnitTextField();
			topTextField.setPreferredSize(new java.awt.Dimension(92, 18));
			topTextField.setDefaultValue("0");
			topTextField.setMinNumber(new Double(0));
			topTextField.setColumns(10);
			topTextField.setMaxNumber(new Double(999));
			topTextField.setFont(defaultFont);
		}
		return topTextField;
	}

	/**
	 * This method initializes bottomTextField
	 * 
	 * @return jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.UnitTextField
	 */
	public UnitTextField getBottomTextField() {
		if (bottomTextField == null) {
			bottomTextField = new UnitTextField();
			bottomTextField.setPreferredSize(new java.awt.Dimension(92, 18));
			bottomTextField.setDefaultValue("0");
			bottomTextField.setMinNumber(new Double(0));
			bottomTextField.setColumns(10);
			bottomTextField.setMaxNumber(new Double(999));
			bottomTextField.setFont(defaultFont);
		}
		return bottomTextField;
	}

	/**
	 * This method initializes leftTextField
	 * 
	 * @return jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.UnitTextField
	 */
	public UnitTextField getLeftTextField() {
		if (leftTextField == null) {
			leftTextField = new UnitTextField();
			leftTextField.setPreferredSize(new java.awt.Dimension(92, 18));
			leftTextField.setDefaultValue("0");
			leftTextField.setMinNumber(new Double(0));
			leftTextField.setColumns(10);
			leftTextField.setMaxNumber(new Double(999));
			leftTextField.setFont(defaultFont);
		}
		return leftTextField;
	}

	/**
	 * This method initializes rightTextField
	 * 
	 * @return jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.UnitTextField
	 */
	public UnitTextField getRightTextField() {
		if (rightTextField == null) {
			rightTextField = new UnitTextField();
			rightTextField.setPreferredSize(new java.awt.Dimension(92, 18));
			rightTextField.setDefaultValue("0");
			rightTextField.setMinNumber(new Double(0));
			rightTextField.setColumns(10);
			rightTextField.setMaxNumber(new Double(999));
			rightTextField.setFont(defaultFont);
		}
		return rightTextField;
	}

	/**
	 * This method initializes widthTextField
	 * 
	 * @return jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.UnitTextField
	 */
	public UnitTextField getWidthTextField() {
		if (widthTextField == null) {
			widthTextField = new UnitTextField();
			widthTextField.setPreferredSize(new java.awt.Dimension(91, 18));
			widthTextField.setColumns(10);
			// Plate size defaults to 800 and accepts 1 to 9999, so a zero width or height is out
			// of range.
			widthTextField.setDefaultValue("800");
			widthTextField.setMinNumber(new Double(1));
			widthTextField.setMaxNumber(new Double(9999));
			widthTextField.setFont(defaultFont);
		}
		return widthTextField;
	}

	/**
	 * This method initializes heightTextField
	 * 
	 * @return jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.UnitTextField
	 */
	public UnitTextField getHeightTextField() {
		if (heightTextField == null) {
			heightTextField = new UnitTextField();
			heightTextField.setPreferredSize(new java.awt.Dimension(92, 18));
			heightTextField.setDefaultValue("800");
			heightTextField.setMinNumber(new Double(1));
			heightTextField.setColumns(10);
			heightTextField.setMaxNumber(new Double(9999));
			heightTextField.setFont(defaultFont);
		}
		return heightTextField;
	}

	/**
	 * This method initializes xTextField
	 * 
	 * @return jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.UnitTextField
	 */
	public UnitTextField getXTextField() {
		if (xTextField == null) {
			xTextField = new UnitTextField();
			xTextField.setPreferredSize(new java.awt.Dimension(92, 18));
			xTextField.setDefaultValue("0");
			// Offset range is −400 to 400 around a default of 0; this field serves only as a
			// formatter for xValueLabel.
			xTextField.setMinNumber(new Double(-400));
			xTextField.setColumns(10);
			xTextField.setMaxNumber(new Double(400));
			xTextField.setFont(defaultFont);
		}
		return xTextField;
	}

	/**
	 * This method initializes yTextField
	 * 
	 * @return jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.UnitTextField
	 */
	public UnitTextField getYTextField() {
		if (yTextField == null) {
			yTextField = new UnitTextField();
			yTextField.setPreferredSize(new java.awt.Dimension(92, 18));
			yTextField.setDefaultValue("0");
			yTextField.setMinNumber(new Double(-400));
			yTextField.setColumns(10);
			yTextField.setMaxNumber(new Double(400));
			yTextField.setFont(defaultFont);
		}
		return yTextField;
	}

	/**
	 * This method initializes xValueLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	public JLabel getXValueLabel() {
		if (xValueLabel == null) {
			xValueLabel = new JLabel();
			// Text is copied once when the label is created; loadData refreshes it later.
			xValueLabel.setText(getXTextField().getText());
			xValueLabel.setPreferredSize(new java.awt.Dimension(92, 18));
			xValueLabel.setFont(defaultFont);
		}
		return xValueLabel;
	}

	/**
	 * This method initializes yValueLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	public JLabel getYValueLabel() {
		if (yValueLabel == null) {
			yValueLabel = new JLabel();
			yValueLabel.setText(getYTextField().getText());
			yValueLabel.setPreferredSize(new java.awt.Dimension(92, 18));
			yValueLabel.setFont(defaultFont);
		}
		return yValueLabel;
	}

	public void setFileName(String aFileName) {
		this.getFileNameTextField().setText(aFileName);
	}

	public void clear() {

	}

	public IImpEditor.RETURN showDlg() {
		// Always starts from a new Plate, replacing any object set by an earlier show call.
		plate = new Plate();
		if (mMode == IImpEditor.MODE.CREATE) {
			setFileName(mDefaultName);
		}
		if (mMode == IImpEditor.MODE.EDIT) {
			// EDIT expects the parent to be a MarkManagerDlg; the cast sits outside the try, so
			// another parent type throws ClassCastException instead of returning CANCEL.
			MarkManagerDlg parentDlg = (MarkManagerDlg) getParent();
			String path = null;
			ResourceImage res = parentDlg.getSelectedResourceImage();
			URL[] urls = { null };
			try {
				// Turns the selected resource's URL into a local file through FileMgr and loads
				// the plate from that path; any failure here, including a malformed URL, returns
				// CANCEL without showing the dialog.
				urls[0] = new URL(res.getResourceURL());
				FileMgr.ReceptionFile rec = FileMgr.getResource(urls[0], true);
				path = rec.getPath();
				plate.load(path);
			} catch (Exception e) {
				return IImpEditor.RETURN.CANCEL;
			}
			loadData();
		}

		String title = null;
		if (mMode == IImpEditor.MODE.CREATE) {
			title = ImpDetailResource.getValue("title.Plate.Create");
		}
		if (mMode == IImpEditor.MODE.EDIT) {
			title = ImpDetailResource.getValue("title.Plate.Edit");
		}
		this.setTitle(title);
		prepareValidation();

		// Unlike showDialog, the name stays editable in both modes.
		this.fileNameTextField.setEditable(true);

		setVisible(true);
		// The modal setVisible above returns only after an action has hidden the dialog, so the
		// flag is final by now.
		return ((okButtonClicked == true) ? IImpEditor.RETURN.OK
				: IImpEditor.RETURN.CANCEL);
	}

	public String getNewName() {
		IFWObject obj = getFWObject();
		// The plate must already be set, because its plugin info supplies the extensions; the
		// first extension is stripped from the field text.
		String extentions[] = ((FWObject) obj).getFWObjectPlgInfo()
				.getExtensions();
		String text = getFileNameTextField().getText();
		return PartsListWindowUtil.removeExtention(text, extentions[0]);
	}

	public boolean clickedOK(String aFileName, IFWObject partsdocument) {

		String extentions[] = ((FWObject) partsdocument).getFWObjectPlgInfo()
				.getExtensions();
		// An empty extension list aborts before anything is written, with no message to the user.
		if (UiUtil.isEmpty(extentions)) {
			return false;
		}
		// The name is reduced with the first extension, the result is checked against
		// PartsListWindowUtil's rules, and then the first extension is appended.
		aFileName = PartsListWindowUtil.removeExtention(aFileName,
				extentions[0]);
		if (PartsListWindowUtil.isSupportedFileName(aFileName, this) == false) {
			return false;
		}
		aFileName += extentions[0];

		// Stamped with property type 1 before serializing, as showDialog does for the plugin
		// template.
		partsdocument.setPropertyType(1);
		try {
			// The first attempt never overwrites; an existing target comes back as a
			// ServiceException.
			this.createPartsDoc(partsdocument, aFileName, false);
		} catch (ServiceException ex) {
			// Only an existing-file error offers the overwrite prompt; answering no returns false
			// without an error dialog.
			if (PartsListWindowUtil.isExistsFile(ex)) {
				boolean isOverwite = UiUtil
						.showYesNoDialog(
								this,
								LangResourceHolder
										.getResource("/common/common.res")
										.getProperty("word.OverwriteConfirmation"),
								PartsListWindowUtil
										.getChkMsgCreateOverwite());
				if (isOverwite == false) {
					return false;
				}
				// A failed overwrite falls through to the generic error dialog, the same as any
				// other save error.
				try {
					this.createPartsDoc(partsdocument, aFileName, true);
					return true;
				} catch (ServiceException ex2) {
				}
			}
			UiUtil.showErrorDialog(this, PartsListWindowUtil
					.getErrMsgCreate(PLATE));
			return false;
		}

		return true;
	}

	public void createPartsDoc(IFWObject partsdocument, String aFileName,
			boolean isOverwite) throws ServiceException {

		try {
			// Names failing isSupportedFileName are rejected before any file access; the folder
			// path travels in the exception.
			if (this.isSupportedFileName(aFileName) == false)
				throw new ServiceException(70, 10040, mFolderPath);
			// ファイルをつくる。カレントフォルダもみる
			URL newFileURLTmp = getURLFromPath(mFolderPath + File.separator + aFileName);
			RemoteAccess ra = new LocalServiceProvider()
					.createRemoteAccess(newFileURLTmp);
			boolean anExist = ra.exists();
			// The error code depends on what already exists: 10220 when the path is a file, 10230
			// otherwise. With isOverwite true the existing entry is passed to put instead.
			if ((anExist == true) && (isOverwite == false)) {
				throw new ServiceException(70,
						(ra.property().isFile() == true ? 10220 : 10230),
						mFolderPath);
			}

			// IObjectを変換し、ファイルとして保存する
			StringBuffer commandAsXML = new StringBuffer(HEADER);
			// makeTextDocument appends the body to the header buffer in place.
			partsdocument.makeTextDocument(commandAsXML);

			// utf-8でエンコード
			ByteBuffer buf = utf8encoder.encode(CharBuffer.wrap(commandAsXML));

			// encode may return a buffer whose backing array is longer than the encoded bytes, so
			// only bytes 0 to limit are streamed.
			ra.put(new ByteArrayInputStream(buf.array(), 0, buf.limit()),
					isOverwite);
		} catch (CharacterCodingException ex) {
			// An encoding failure is converted to a ServiceException, so callers deal with a
			// single checked type.
			throw new ServiceException(70, 10180, mFolderPath);
		} catch (Throwable t) {
			// Anything else propagates unchanged; the precise rethrow keeps the throws clause to
			// ServiceException plus unchecked types.
			throw t;
		}
	}

	public boolean isSupportedFileName(String aFileName) {
		if (aFileName == null) {
			return false;
		}

		// 拡張子指定がない場合は、未対応とする
		IFWObject obj = getFWObject();
		String extensions[] = ((FWObject) obj).getFWObjectPlgInfo()
				.getExtensions();
		if (jp.co.pelvalix.equios.eqimp.impdetail.common.util.JFWUtil
				.isEmpty(extensions) == true) {
			return false;
		}

		// 先頭部分がファイル名として有効でなければならない
		int dotIndex = aFileName.lastIndexOf(".");
		int length = aFileName.length();

		String head = aFileName.substring(0, (dotIndex != -1) ? dotIndex
				: length);
		// JFWUtil.isSupportedFileName returns -1 for an acceptable head; any other value rejects
		// the name.
		if (jp.co.pelvalix.equios.eqimp.impdetail.common.util.JFWUtil
				.isSupportedFileName(head) != -1) {
			return false;
		}

		// 最後の部分が拡張子のどれかであればtrue
		String tail = aFileName.substring((dotIndex != -1) ? dotIndex : 0,
				aFileName.length());

		// Succeeds on the first extension JFWUtil.isEqual finds equal to tail; no match returns
		// false.
		for (int i = 0; i < extensions.length; i++) {
			if (jp.co.pelvalix.equios.eqimp.impdetail.common.util.JFWUtil
					.isEqual(tail, extensions[i]) == true) {
				return true;
			}
		}
		return false;
	}

	public static URL getURLFromPath(String filename) {
		try {
			// The separator character becomes '/', so on Windows "C:\plates\A.x" turns into
			// "C:/plates/A.x" before it is wrapped in a file URL with an empty host.
			filename = filename.replace(File.separator.charAt(0), '/');
			return new URL("file", "", filename);

		} catch (MalformedURLException e) {
			// The checked MalformedURLException becomes an InternalError, an Error that ordinary
			// Exception handlers do not catch.
			throw new InternalError("can't convert from filename");
		}
	}

	/**
	 * カスタムアクション
	 * 
	 */
	private class OKAction extends AbstractAction {
		/**
		 * Runs from the OK button and from Enter while OK is the default button.
		 */
		public void actionPerformed(java.awt.event.ActionEvent e) {

			// This guard keeps storeData from parsing the fields while the OK button is disabled.
			if (okButton.isEnabled() == false)
				return;

			storeData();

			boolean created = false;
			// A registered listener replaces this dialog's own clickedOK; either way, when
			// creation fails the dialog stays open so the user can correct the input.
			if (partsDialogListener != null)
				created = partsDialogListener.clickedOK(fileNameTextField
						.getText(), plate);
			else
				created = clickedOK(fileNameTextField.getText(), plate);
			if (created) {
				// 作成に成功したらダイアログを終了する。
				okButtonClicked = true;
				// Hiding the dialog releases the modal wait in the show method, which then returns
				// the flag just set.
				setVisible(false);
				dispose();
			}
		}
	}

	/**
	 * カスタムアクション
	 * 
	 */
	private class CancelAction extends AbstractAction {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			// Reached from the Cancel button and from Escape. The plate is not touched here, but
			// in the showDialog(IFWObject) path it may already hold values from an earlier OK
			// whose save failed.
			okButtonClicked = false;
			setVisible(false);
			dispose();
		}
	}
}
