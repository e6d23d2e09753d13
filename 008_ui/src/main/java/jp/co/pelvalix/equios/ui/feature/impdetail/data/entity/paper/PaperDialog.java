/*
 * Builds a fixed-size modal Swing dialog for creating or editing a paper entry (file name, paper
 * type, width, height, gripper width, comment) and, on OK, writes it out as a UTF-8 XML document.
 * Data comes in through one of the show methods. Each sets the paper field, fills the widgets with
 * loadData when editing, attaches the input validators, and blocks in setVisible until OK or
 * Cancel closes the dialog. OKAction copies the widgets back with storeData and passes the paper
 * to the registered FWObjectDialogListener, or to this class's own clickedOK when none is set.
 * clickedOK calls createPartsDoc, which writes the file under mFolderPath and retries with
 * overwrite after a yes/no prompt. The show methods report the okButtonClicked flag as their
 * result.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.data.entity.paper;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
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
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.JFWUtil;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObjectDialogListener;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.IFWObjectDialog;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.paper.Paper;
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
import jp.co.pelvalix.equios.ui.feature.impdetail.dialog.event.ComboBoxMouseWheelListener;
import jp.co.pelvalix.equios.ui.feature.impdetail.dialog.event.InputConfigValidator;
import jp.co.pelvalix.equios.ui.feature.impdetail.dialog.event.TextAreaKeyListener;
import jp.co.pelvalix.equios.ui.feature.impdetail.dialog.event.ValidateDocumentListener;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.partslist.PartsListWindowUtil;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.dialog.MarkManagerDlg;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;
import jp.co.pelvalix.swc.net.rac.FileMgr;

/**
 * 用紙の作成・編集を行ないます。<BR>
 */
public class PaperDialog extends JDialog implements IFWObjectDialog, IButtonPanel, IImpEditor {

    /**
     * ダイアログの型名を表します。
     */
    private static final String PAPER = "Paper";

    /**
     * 編集対象の用紙です。
     */
    private Paper paper;

    /**
     * 板作成・編集完了通知用リスナ
     */
    private FWObjectDialogListener partsDialogListener;

    /**
     * OKボタンをクリックしたフラグ
     */
    private boolean okButtonClicked;

    // メインパネルです。
    private JPanel content = null;

    private JLabel fileNameLabel = null;

    // ファイル名テキストフィールドです。
    private JTextField fileNameTextField = null;

    // サイズパネルです。
    private JPanel sizePanel = null;

    private JLabel widthLabel = null;

    /**
     * Created in getSizePanel; rollPaperSelected greys it together with the height field.
     */
    private JLabel heightLabel = null;

    private JScrollPane commentScrollPane = null;

    // コメントテキストエリアです。
    private JTextArea commentTextArea = null;

    private JLabel paperTypeLabel = null;

    /**
     * Items are added in the order type 1, type 0, type 2, so an index is not the stored value;
     * convertPaperTypeIndex translates in both directions.
     */
    private JComboBox paperTypeComboBox = null;

    // グリッパーパネルです。
    private JPanel gripperPanel = null;

    /**
     * The three gripper labels are created in getGripperPanel and recoloured by rollPaperSelected,
     * so they must exist before the combo box reports a change on its second item.
     */
    private JLabel gripperPositionLabel = null;

    private JLabel gripperTypeLabel = null;

    private JLabel gripperWidthLabel = null;

    private UnitTextField gripperWidthTextField = null;

    private UnitTextField widthTextField = null;

    private UnitTextField heightTextField = null;

    private JLabel commentLabel = null;

    // ボタンパネルです。
    private ButtonPanel buttonPanel = null;

    /**
     * Taken from the button panel in getButtonPanel and also handed to ValidateDocumentListener,
     * which controls whether it is enabled.
     */
    private JButton okButton;

    private JButton cancelButton;

    /**
     * Built by getNormalFocusTraversalPolicy from the component fields, so it must be created
     * after getContent.
     */
    private NormalFocusTraversalPolicy normalFocusTraversalPolicy = null;

    // 標準のフォントです。
    private Font defaultFont;

    /**
     * XMLヘッダーです。<BR>
     */
    public static final String HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";

    /**
     * 文字列をUTF8にエンコードします。
     */
    public static final CharsetEncoder utf8encoder = Charset.forName("UTF8").newEncoder();

    /**
     * Destination folder used by createPartsDoc; only the five-argument constructor assigns it,
     * together with mDefaultName and mMode.
     */
    private String mFolderPath;

    private String mDefaultName;

    /**
     * Chooses the branch showDlg takes; with another constructor it stays null, so showDlg neither
     * loads a file nor finds a title.
     */
    private MODE mMode;

    /**
     * インスタンス生成
     *
     */
    public PaperDialog(Dialog owner, String path, String defaultName, MODE mode, Object... params) {
        super(owner, true); // modalフラグはtrueに設定
        // initialize sets the fixed 420 x 265 size first, which setLocationRelativeTo needs to
        // centre the dialog over its owner.
        initialize();
        // 表示位置に関する設定
        setLocationRelativeTo(owner);
        mFolderPath = path;
        mDefaultName = defaultName;
        mMode = mode;
    }

    /**
     * インスタンスを親フレームから作成します。<BR>
     *
     */
    public PaperDialog(Frame owner) {
        super(owner, true); // modalフラグはtrueに設定
        initialize();
        // 表示位置に関する設定
        setLocationRelativeTo(owner);
    }

    /**
     * インスタンスを親ダイアログから作成します。<BR>
     *
     */
    public PaperDialog(Dialog owner) {
        super(owner, true); // modalフラグはtrueに設定
        initialize();
        // 表示位置に関する設定
        setLocationRelativeTo(owner);
    }

    /**
     * インスタンスを作成します。<BR>
     * <BR>
     */
    public PaperDialog() {
        // No owner and no centring here; the setModal(true) call inside initialize is what makes
        // this instance modal.
        initialize();
    }

    /**
     * The order matters: getContent creates the fields that getNormalFocusTraversalPolicy copies
     * into its list, so building the policy first would record null entries.
     */
    private void initialize() {
        // フレームのサイズは固定
        setSize(420, 265);
        setResizable(false);
        setModal(true);
        // defaultFont must be read before getContent, because every widget getter applies it to
        // its component; assigning it later would hand null to each setFont call.
        defaultFont = SystemManager.font().getDefaultFont();
        // ダイアログにコンテントのパネルを設定します。
        setContentPane(getContent());

        // フォーカス移動順を設定します。
        setFocusTraversalPolicy(getNormalFocusTraversalPolicy());
    }

    /**
     * 板編集のリスナを追加します。<BR>
     *
     * @param listener
     */
    public void addPartsDialogListener(FWObjectDialogListener listener) {
        // Holds a single listener: a second call replaces the first. Passing null makes OKAction
        // fall back to this class's clickedOK.
        partsDialogListener = listener;
    }

    /**
     * 各タイプ(Paper、Plate、Template)の板作成編集のデフォルト名を返します。<BR>
     * 継承して各オブジェクトのデフォルト名を決めてください。<BR>
     *
     * @return デフォルト名
     */
    public String getDefaultName() {
        // The same "Paper" key that showDialog(boolean) uses to request a new object from the
        // plugin manager.
        return PAPER;
    }

    /**
     * @see jp.co.pelvalix.equios.eqimp.impdetail.data.entity.IFWObjectDialog#getFWObject
     */
    public IFWObject getFWObject() {
        // Null until a show method has assigned paper; getNewName and isSupportedFileName
        // dereference it, so they must run after a show.
        return paper;
    }

    /**
     * @see jp.co.pelvalix.equios.eqimp.impdetail.data.entity.IFWObjectDialog#showDialog(boolean)
     */
    public boolean showDialog(boolean create) {
        // This overload supports creation only; passing false throws IllegalArgumentException
        // before anything is shown.
        if (!create) {
            throw new IllegalArgumentException();
        }
        // The plugin manager supplies the object and the cast requires a Paper, else
        // ClassCastException. No loadData follows, so the widgets show their getter defaults or
        // whatever an earlier show on this instance left in them.
        this.paper = (Paper) SystemManager.plugin().getFWObject(PAPER);
        paper.setPropertyType(1);
        setTitle(ImpDetailResource.getValue("title.Paper.Create"));
        prepareValidation();
        getFileNameTextField().setEditable(true);
        // The dialog is modal, so setVisible blocks until OKAction or CancelAction hides it;
        // okButtonClicked then holds the outcome.
        setVisible(true);
        return okButtonClicked;
    }

    /**
     * @see jp.co.pelvalix.equios.eqimp.impdetail.data.entity.IFWObjectDialog#showDialog(jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject, boolean)
     */
    public boolean showDialog(IFWObject object, boolean asNew) {
        this.paper = (Paper) object;
        // loadData throws IllegalArgumentException if the stored paper type is outside 0 to 2,
        // before the dialog is shown.
        loadData();
        prepareValidation();
        if (asNew) {
            setTitle(ImpDetailResource.getValue("title.Paper.Create"));
        } else {
            setTitle(ImpDetailResource.getValue("title.Paper.Edit"));
        }
        // The name can be changed only when saving as new. In edit mode the field is locked, and
        // the editable listener in getFileNameTextField restores the text cursor.
        getFileNameTextField().setEditable(asNew);
        setVisible(true);
        return okButtonClicked;
    }

    /**
     * バリデーション処理の事前準備をします。
     */
    private void prepareValidation() {
        // IdentityHashMap keys by reference, so each text field maps to its own validator whatever
        // equals would say. A fresh map and ValidateDocumentListener are built on every show, tied
        // to okButton.
        Map validatorMap = new IdentityHashMap();
        // 空文字をチェック
        validatorMap.put(widthTextField, new InputConfigValidator(widthTextField));
        validatorMap.put(heightTextField, new InputConfigValidator(heightTextField));
        validatorMap.put(gripperWidthTextField, new InputConfigValidator(gripperWidthTextField));
        new ValidateDocumentListener(validatorMap, okButton);
    }

    /**
     * データを表示します。
     * この際に値が論理値のものは適切な値に変換して表示します。
     */
    private void loadData() {
        // ファイル名
        getFileNameTextField().setText(paper.getText());
        // 紙の種類
        int type = paper.getAttPaperType();
        // The stored value is translated to a combo index. For example, stored type 0 selects
        // index 1, the second item. If that changes the selection, the item listener calls
        // rollPaperSelected(false), which disables height and gripper width.
        getPaperTypeComboBox().setSelectedIndex(convertPaperTypeIndex(type));
        // サイズ
        getWidthTextField().setValue(paper.getAttSize().x);
        getHeightTextField().setValue(paper.getAttSize().y);
        // 刷版保持部の幅
        getGripperWidthTextField().setValue(paper.getAttGripperWidth());
        // コメント
        getCommentTextArea().setText(paper.getAttComment());
    }

    /**
     * 紙の種類のコンボボックスインデックスと論理値を変換します。
     * @param type コンボボックスのインデックスか紙の種類の論理値
     * @return コンボボックスのインデックスか、紙の種類の論理値
     */
    private int convertPaperTypeIndex(int type) {
        // The mapping swaps 0 and 1 and keeps 2, so it is its own inverse. loadData uses it from
        // stored value to index, and storeData from index back to value. Example: value 1 gives
        // index 0, and index 0 gives 1. Any other input, including -1 from a combo with no
        // selection, throws IllegalArgumentException.
        int typeIndex;
        // 論理値とコンボボックスのインデックスを変換します。
        switch (type) {
            // ロールペーパー
            case 0:
                typeIndex = 1;
                break;
            case 1:
                typeIndex = 0;
                break;
            case 2:
                typeIndex = 2;
                break;
            default:
                throw new IllegalArgumentException();
        }
        return typeIndex;
    }

    /**
     * 各入力値をデータモデルに格納します。
     * この際にコンボボックスのインデックスは紙の種類の論理値に変換して格納します。
     */
    private void storeData() {
        // ファイル名
        paper.setText(getFileNameTextField().getText());
        // 紙の種類
        final int typeIndex = getPaperTypeComboBox().getSelectedIndex();
        // The reverse direction of the same mapping: selected index 1 is stored as type 0.
        paper.setAttPaperType(convertPaperTypeIndex(typeIndex));
        // サイズ
        double sizeX = Double.parseDouble(
                UiUtil.convActualNumber(getWidthTextField().getText()));
        double sizeY = Double.parseDouble(
                UiUtil.convActualNumber(getHeightTextField().getText()));
        // Double.parseDouble throws NumberFormatException if the text from UiUtil.convActualNumber
        // is not numeric. That would leave OKAction with the name and type already written to
        // paper and nothing saved.
        paper.setAttSize(new Point2D.Double(sizeX, sizeY));
        // 刷版保持部の幅
        double gripperWidth = -1.0;
        // The gripper field is disabled while the second combo item is chosen; then 0.0 is stored
        // instead of its text. The initial -1.0 is overwritten on both branches.
        if (getGripperWidthTextField().isEnabled()) {
            gripperWidth = Double.parseDouble(
                UiUtil.convActualNumber(getGripperWidthTextField().getText()));
        } else {
            gripperWidth = 0.0;
        }
        paper.setAttGripperWidth(gripperWidth);
        // Exclude flag and gripper type are written as the fixed values false and 1 on every save;
        // no widget edits them.
        paper.setAttExcludeGripper(false);
        paper.setAttGripperType(1);
        // コメント
        paper.setAttComment(getCommentTextArea().getText());
    }

    /**
     * ボタンパネルを新規作成・取得します。<BR>
     */
    private ButtonPanel getButtonPanel() {
        if (buttonPanel == null) {
            buttonPanel = new ButtonPanel(this, 2);
            FlowLayout flowLayout = new FlowLayout();
            flowLayout.setHgap(5);
            flowLayout.setVgap(0);
            buttonPanel.setLayout(flowLayout);
            // The right inset 3 - 5 = -2 offsets FlowLayout's edge gap of 5, so the last button
            // ends 3 px from the panel border.
            buttonPanel.setBorder(BorderFactory.createEmptyBorder(8, 0, 0, 3 - flowLayout.getHgap()));

            okButton = buttonPanel.getButton1();
            okButton.setFont(defaultFont);
            okButton.setName("OK");
            cancelButton = buttonPanel.getButton2();

            cancelButton.addMouseListener(DisplayPermission.newInstance());

            cancelButton.setFont(defaultFont);
            cancelButton.setName("CANCEL");
            // Both setters read okButton and cancelButton, so they must run after the two fields
            // are assigned above.
            setOKAction();
            setCancelButton();
        }
        return buttonPanel;
    }

    /**
     * OKボタンに各アクションを登録します。<BR>
     *
     */
    private void setOKAction() {
        Action action = new OKAction();
        // setAction copies Action.NAME into the button text, so the current label is stored first;
        // without it the label would be cleared.
        action.putValue(Action.NAME, okButton.getText());

        okButton.setAction(action);
        // Pressing Enter anywhere in the dialog activates OK unless Cancel has focus, as handled
        // in setCancelButton.
        getRootPane().setDefaultButton(okButton);
    }
    /**
     * キャンセルボタンにアクションを登録します。<BR>
     *
     */
    private void setCancelButton() {
        // Cancel keeps its own text because the action is attached with addActionListener, not
        // setAction.
        Action action = new CancelAction();
        // While Cancel has focus, Enter presses Cancel. Once focus leaves it, OK becomes the
        // default button again.
        cancelButton.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                // フォーカスがなくなったらデフォルトボタンを
                // OKButtonにしてしまう。
                getRootPane().setDefaultButton(okButton);
            }
            public void focusGained(FocusEvent event) {
                getRootPane().setDefaultButton(cancelButton);
            }

        });
        // The button text doubles as the ActionMap key, and the Escape binding below looks the
        // action up by that same key.
        action.putValue(Action.NAME, cancelButton.getText());
        cancelButton.addActionListener(action);
        // Keyboardの対応
        cancelButton.getActionMap().put(action.getValue(Action.NAME), action);
        // WHEN_IN_FOCUSED_WINDOW makes Escape trigger CancelAction from any component in the
        // dialog, not only the focused Cancel button.
        cancelButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), action
                        .getValue(Action.NAME));
    }

    /**
     * ボタンパネルのクリック時に呼び出されるメソッドです。
     *
     * @param index ボタン位置のインデックス
     */
    public void buttonPerformed(int index) {
    }



    /**
     * パネルを作成して返します。<BR>
     *
     * @return パネル
     */
    private JPanel getContent() {
        // Grid layout: row 1 holds file name label, field, paper type label and combo in columns 0
        // to 3. Row 2 holds the size panel over columns 0 to 1 and the gripper panel over 2 to 3.
        // Row 3 is the comment label. Row 4 is the comment pane across all four columns with
        // weighty 1, so it absorbs extra height. Row 5 is the button panel anchored east.
        if (content == null) {
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.anchor = GridBagConstraints.WEST;

            gridBagConstraints3.insets = new Insets(0, 4, 5, 0);
            gridBagConstraints3.gridy = 3;
            // Unlike most widgets, this label is created inline rather than by a lazy getter.
            commentLabel = new JLabel();
            commentLabel.setText(ImpDetailResource.getValue("word.Comment") + " :");
            commentLabel.setFont(defaultFont);
            GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
            gridBagConstraints16.gridx = 2;
            gridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints16.gridwidth = 2;
            gridBagConstraints16.insets = new Insets(6, 3, 4, 0);
            gridBagConstraints16.weightx = 1.0D;
            gridBagConstraints16.anchor = GridBagConstraints.SOUTH;

            gridBagConstraints16.gridy = 2;
            GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
            gridBagConstraints17.fill = GridBagConstraints.NONE;
            gridBagConstraints17.gridy = 1;
            gridBagConstraints17.weightx = 0.0D;
            gridBagConstraints17.anchor = GridBagConstraints.WEST;

            gridBagConstraints17.gridx = 3;
            GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
            gridBagConstraints14.gridx = 2;
            gridBagConstraints14.ipadx = 7;
            gridBagConstraints14.insets = new Insets(0, 8, 0, 0);
            gridBagConstraints14.gridy = 1;
            paperTypeLabel = new JLabel();
            paperTypeLabel.setText(ImpDetailResource.getValue("word.PaperType") + " :");
            paperTypeLabel.setFont(defaultFont);
            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            gridBagConstraints13.fill = GridBagConstraints.BOTH;
            gridBagConstraints13.gridy = 4;
            gridBagConstraints13.weightx = 1.0;
            gridBagConstraints13.weighty = 1.0;
            gridBagConstraints13.gridwidth = 4;
            gridBagConstraints13.insets = new Insets(0, 2, 0, 3);
            gridBagConstraints13.gridx = 0;
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            gridBagConstraints12.gridx = 0;
            gridBagConstraints12.gridwidth = 2;
            gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints12.insets = new Insets(6, 0, 4, 3);
            gridBagConstraints12.weightx = 1.0D;

            gridBagConstraints12.anchor = GridBagConstraints.NORTH;
            gridBagConstraints12.gridy = 2;
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.weightx = 0.0D;
            gridBagConstraints.insets = new Insets(0, 0, 0, 6);
            gridBagConstraints.gridx = 1;
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 0;

            gridBagConstraints2.ipadx = 7;
            gridBagConstraints2.insets = new Insets(0, 4, 0, 0);
            gridBagConstraints2.gridy = 1;
            fileNameLabel = new JLabel();
            fileNameLabel.setText(ImpDetailResource.getValue("word.FileName") + " :");
            fileNameLabel.setFont(defaultFont);
            content = new JPanel();
            content.setLayout(new GridBagLayout());
            content.setBorder(BorderFactory.createEmptyBorder(10, 8, 8, 8));
            content.add(fileNameLabel, gridBagConstraints2);
            // Calling the getters here is what creates the fields: getSizePanel builds width and
            // height, getGripperPanel builds the gripper labels and field.
            content.add(getFileNameTextField(), gridBagConstraints);
            content.add(getSizePanel(), gridBagConstraints12);
            content.add(getCommentScrollPane(), gridBagConstraints13);
            content.add(paperTypeLabel, gridBagConstraints14);
            // The combo is built before the gripper panel. This works because adding items selects
            // only the first one, and the item listener ignores everything but the second item.
            content.add(getPaperTypeComboBox(), gridBagConstraints17);
            content.add(getGripperPanel(), gridBagConstraints16);
            GridBagConstraints buttonPanelConstraints = new GridBagConstraints();
            buttonPanelConstraints.gridx = 0;
            buttonPanelConstraints.anchor = GridBagConstraints.EAST;
            buttonPanelConstraints.gridy = 5;
            buttonPanelConstraints.gridwidth = 4;
            content.add(commentLabel, gridBagConstraints3);
            // The button panel is added last; getButtonPanel uses getRootPane, which JDialog
            // already created in its constructor.
            content.add(getButtonPanel(), buttonPanelConstraints);
        }
        return content;
    }

    /**
     * ファイル名テキストフィールドを作成して返します。<BR>
     *
     * @return ファイル名テキストフィールド
     */
    public JTextField getFileNameTextField() {
        // Lazily created on first access; later calls return the same instance.
        if (fileNameTextField == null) {
            fileNameTextField = new JTextField();
            fileNameTextField.setPreferredSize(new Dimension(4, 18));
            // "PAPER" stays visible until setFileName or loadData replaces it.
            fileNameTextField.setText("PAPER");
            fileNameTextField.addPropertyChangeListener("editable", new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent event) {
                    // Compares by reference, relying on the event carrying the canonical
                    // Boolean.FALSE instance. Whenever the field turns read-only, the text cursor
                    // is reapplied.
                    if (event.getNewValue() == Boolean.FALSE) {
                        fileNameTextField.setCursor(Cursor
                                .getPredefinedCursor(Cursor.TEXT_CURSOR));
                    }
                }
            });
            // One listener instance serves both focus and mouse events for this field.
            AllSelectableFocusListener allSelectableFocusListener = new AllSelectableFocusListener();
            fileNameTextField.addFocusListener(allSelectableFocusListener);
            fileNameTextField.addMouseListener(allSelectableFocusListener);
            fileNameTextField.setFont(defaultFont);
            MaxByteLengthFilter filter = new MaxByteLengthFilter();
            // The filter is configured with length 128 and then bound to the field through
            // setSubject.
            filter.setLength(128);
            filter.setSubject(fileNameTextField);
        }
        return fileNameTextField;
    }

    /**
     * サイズパネルを作成して返します。<BR>
     *
     * @return サイズパネル
     */
    private JPanel getSizePanel() {
        // Width sits in row 0 and height in row 1, labels in column 0 and fields in column 1. The
        // 7 px bottom inset on the width row separates the two rows.
        if (sizePanel == null) {

            GridBagConstraints heightTextFieldConstraints = new GridBagConstraints();
            heightTextFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
            heightTextFieldConstraints.gridy = 1;
            heightTextFieldConstraints.weightx = 0.0;
            heightTextFieldConstraints.gridx = 1;
            GridBagConstraints widthTextFieldConstraints = new GridBagConstraints();
            widthTextFieldConstraints.fill = GridBagConstraints.HORIZONTAL;

            widthTextFieldConstraints.gridy = 0;
            widthTextFieldConstraints.weightx = 0.0;
            widthTextFieldConstraints.insets = new Insets(0, 0, 7, 0);
            widthTextFieldConstraints.gridx = 1;
            GridBagConstraints heightLabelConstraints = new GridBagConstraints();
            heightLabelConstraints.gridx = 0;
            heightLabelConstraints.ipadx = 7;
            heightLabelConstraints.gridy = 1;
            heightLabel = new JLabel();
            heightLabel.setText(ImpDetailResource.getValue("word.Height") + " :");
            heightLabel.setFont(defaultFont);
            GridBagConstraints widthLabelConstraints = new GridBagConstraints();
            widthLabelConstraints.gridx = 0;
            widthLabelConstraints.insets = new Insets(0, 0, 7, 0);
            widthLabelConstraints.anchor = GridBagConstraints.EAST;
            widthLabelConstraints.weightx = 0.0;
            widthLabelConstraints.ipadx = 7;
            widthLabelConstraints.gridy = 0;
            widthLabel = new JLabel();
            widthLabel.setText(ImpDetailResource.getValue("word.Width") + " :");
            widthLabel.setFont(defaultFont);
            sizePanel = new JPanel();
            sizePanel.setLayout(new GridBagLayout());
            sizePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), ImpDetailResource
                            .getValue("word.Size"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, defaultFont, null));
            // Same preferred size, 145 x 80, as the gripper panel, so both halves of row 2 line
            // up.
            sizePanel.setPreferredSize(new Dimension(145, 80));
            sizePanel.add(widthLabel, widthLabelConstraints);
            sizePanel.add(heightLabel, heightLabelConstraints);
            sizePanel.add(getWidthTextField(), widthTextFieldConstraints);
            sizePanel.add(getHeightTextField(), heightTextFieldConstraints);
        }
        return sizePanel;
    }

    /**
     * コメントのスクロールペインを作成して返します。<BR>
     *
     * @return コメントのスクロールペイン
     */
    private JScrollPane getCommentScrollPane() {
        if (commentScrollPane == null) {
            commentScrollPane = new JScrollPane();
            // No horizontal bar because the text area wraps at word boundaries; the vertical bar
            // is always shown, so the layout does not shift as text grows.
            commentScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
            commentScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            commentScrollPane.setViewportView(getCommentTextArea());
        }
        return commentScrollPane;
    }

    /**
     * コメントテキストエリアを作成して返します。<BR>
     *
     * @return コメントテキストエリア
     */
    public JTextArea getCommentTextArea() {
        if (commentTextArea == null) {
            commentTextArea = new JTextArea();
            commentTextArea.setLineWrap(true);
            // Three rows set the area's preferred height; two separate TextAreaKeyListener
            // instances are registered, one as key listener and one as focus listener.
            commentTextArea.setRows(3);
            commentTextArea.setWrapStyleWord(true);
            commentTextArea.addKeyListener(new TextAreaKeyListener(commentTextArea));
            commentTextArea.addFocusListener(new TextAreaKeyListener(commentTextArea));
            AllSelectableFocusListener allSelectableFocusListener = new AllSelectableFocusListener();
            commentTextArea.addFocusListener(allSelectableFocusListener);
            commentTextArea.addMouseListener(allSelectableFocusListener);
            commentTextArea.setFont(defaultFont);
            MaxByteLengthFilter filter = new MaxByteLengthFilter();
            filter.setLength(128);
            filter.setSubject(commentTextArea);
        }
        return commentTextArea;
    }

    /**
     * 用紙タイプコンボボックスを作成して返します。<BR>
     *
     * @return 用紙タイプコンボボックス
     */
    public JComboBox getPaperTypeComboBox() {
        if (paperTypeComboBox == null) {
            paperTypeComboBox = new JComboBox();
            paperTypeComboBox.setPreferredSize(new Dimension(100, 20));
            paperTypeComboBox.setFont(defaultFont);
            // Reacts only to events whose item is the object at index 1, the entry added second
            // (stored value 0). Switching from index 1 to 0 fires DESELECTED for item 1, giving
            // rollPaperSelected(true), and SELECTED for item 0, which is ignored.
            paperTypeComboBox.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent event) {
                    if (event.getItem() == getPaperTypeComboBox().getItemAt(1)) {
                        boolean selected = (event.getStateChange() == ItemEvent.DESELECTED);
                        rollPaperSelected(selected);
                    }
                }
            });
            //用紙タイプ
            paperTypeComboBox.addItem(ImpDetailResource.getValue("item.PaperType_1"));
            paperTypeComboBox.addItem(ImpDetailResource.getValue("item.PaperType_0"));
            paperTypeComboBox.addItem(ImpDetailResource.getValue("item.PaperType_2"));
            // The wheel listener is registered on both the dialog and its root pane, not on the
            // combo itself.
            ComboBoxMouseWheelListener listener = new ComboBoxMouseWheelListener(paperTypeComboBox);
            addMouseWheelListener(listener);
            getRootPane().addMouseWheelListener(listener);
        }
        return paperTypeComboBox;
    }

    /**
     * ロールペーパーの選択状態が変わった時に実行されるメソッドです。
     * @param selected ロールペーパーの選択が外れた場合はtrue
     */
    private void rollPaperSelected(boolean selected) {
        // true enables height and gripper width and uses the normal text colour; false disables
        // them and greys the labels. The border cast relies on getGripperPanel having installed a
        // TitledBorder. The explicit repaint is needed because changing a border's title colour
        // does not redraw its component.
        getHeightTextField().setEnabled(selected);
        getGripperWidthTextField().setEnabled(selected);
        final SystemColor color;
        if (selected) {
            color = SystemColor.textText;
        } else {
            color = SystemColor.textInactiveText;
        }
        gripperPositionLabel.setForeground(color);
        gripperTypeLabel.setForeground(color);
        gripperWidthLabel.setForeground(color);
        ((TitledBorder) gripperPanel.getBorder()).setTitleColor(color);
        gripperPanel.repaint();
        heightLabel.setForeground(color);
    }

    /**
     * グリッパーパネルを作成して返します。<BR>
     *
     * @return グリッパーパネル
     */
    private JPanel getGripperPanel() {
        // Row 1 holds the position label and the static "Bottom" label; row 2 holds the width
        // label and the gripper width field, which spans two columns.
        if (gripperPanel == null) {
            GridBagConstraints widthTextFieldConstraints = new GridBagConstraints();
            widthTextFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
            widthTextFieldConstraints.gridy = 2;
            widthTextFieldConstraints.weightx = 0.0;
            widthTextFieldConstraints.gridwidth = 2;
            widthTextFieldConstraints.gridx = 1;
            GridBagConstraints heightLabelConstraints = new GridBagConstraints();
            heightLabelConstraints.gridx = 0;
            heightLabelConstraints.ipadx = 7;
            heightLabelConstraints.anchor = GridBagConstraints.EAST;
            heightLabelConstraints.gridy = 2;
            gripperWidthLabel = new JLabel();
            gripperWidthLabel.setText(ImpDetailResource.getValue("word.Width") + " :");
            gripperWidthLabel.setFont(defaultFont);
            GridBagConstraints widthLabelConstraints = new GridBagConstraints();
            widthLabelConstraints.gridx = 2;
            widthLabelConstraints.insets = new Insets(0, 0, 7, 0);
            widthLabelConstraints.anchor = GridBagConstraints.EAST;
            widthLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
            widthLabelConstraints.gridy = 1;
            gripperTypeLabel = new JLabel();
            gripperTypeLabel.setText(ImpDetailResource.getValue("word.Bottom"));
            gripperTypeLabel.setPreferredSize(new Dimension(37, 18));
            gripperTypeLabel.setFont(defaultFont);
            GridBagConstraints heightLabelConstraints8 = new GridBagConstraints();
            heightLabelConstraints8.insets = new Insets(0, 0, 7, 0);
            heightLabelConstraints8.gridy = 1;
            heightLabelConstraints8.ipadx = 7;
            heightLabelConstraints8.anchor = GridBagConstraints.EAST;
            heightLabelConstraints8.gridx = 0;
            gripperPositionLabel = new JLabel();
            gripperPositionLabel.setText(ImpDetailResource.getValue("word.Position") + " :");
            gripperPositionLabel.setFont(defaultFont);

            gripperPanel = new JPanel();
            gripperPanel.setLayout(new GridBagLayout());
            gripperPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), ImpDetailResource
                            .getValue("word.Gripper"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, defaultFont, null));
            gripperPanel.setPreferredSize(new Dimension(145, 80));
            gripperPanel.add(gripperPositionLabel, heightLabelConstraints8);
            gripperPanel.add(gripperTypeLabel, widthLabelConstraints);
            gripperPanel.add(gripperWidthLabel, heightLabelConstraints);
            gripperPanel.add(getGripperWidthTextField(), widthTextFieldConstraints);
        }
        return gripperPanel;
    }

    /**
     * 刷版保持部の幅を決めるテキストフィールドを作成して返します。<BR>
     *
     * @return 刷版保持部の幅のテキストフィールド
     */
    public UnitTextField getGripperWidthTextField() {
        if (gripperWidthTextField == null) {
            // Defaults to "0" and is bounded to 0 to 999; storeData reads it only while it is
            // enabled.
            gripperWidthTextField = new UnitTextField();
            gripperWidthTextField.setDefaultValue("0");
            gripperWidthTextField.setMinNumber(new Double(0));
            gripperWidthTextField.setMaxNumber(new Double(999));
            gripperWidthTextField.setPreferredSize(new Dimension(92, 18));
            gripperWidthTextField.setColumns(10);
            gripperWidthTextField.setFont(defaultFont);
        }
        return gripperWidthTextField;
    }

    /**
     * 横幅テキストフィールドを作成して返します。<BR>
     *
     * @return 横幅テキストフィールド
     */
    public UnitTextField getWidthTextField() {
        if (widthTextField == null) {
            // Defaults to "800" and is bounded to 1 to 9999, the same settings as the height
            // field.
            widthTextField = new UnitTextField();
            widthTextField.setPreferredSize(new Dimension(92, 18));
            widthTextField.setDefaultValue("800");
            widthTextField.setMinNumber(new Double(1));
            widthTextField.setColumns(10);
            widthTextField.setMaxNumber(new Double(9999));
            widthTextField.setFont(defaultFont);
        }
        return widthTextField;
    }

    /**
     * 縦幅テキストフィールドを作成して返します。<BR>
     *
     * @return 縦幅テキストフィールド
     */
    public UnitTextField getHeightTextField() {
        if (heightTextField == null) {
            heightTextField = new UnitTextField();
            heightTextField.setPreferredSize(new Dimension(92, 18));
            heightTextField.setDefaultValue("800");
            heightTextField.setMinNumber(new Double(1));
            heightTextField.setColumns(10);
            heightTextField.setMaxNumber(new Double(9999));
            heightTextField.setFont(defaultFont);
        }
        return heightTextField;
    }

    /**
     * フォーカス移動順を決めるフォーカストラバーサルポリシーを作成して返します。
     *
     * @return フォーカストラバーサルポリシー
     */
    private NormalFocusTraversalPolicy getNormalFocusTraversalPolicy() {
        if (normalFocusTraversalPolicy == null) {
            // Tab order: name, paper type, width, height, gripper width, comment, OK, Cancel. The
            // array is filled from the fields at creation time, so they must already exist.
            normalFocusTraversalPolicy = new NormalFocusTraversalPolicy();
            Component[] components = new Component[] { fileNameTextField, paperTypeComboBox, widthTextField, heightTextField,
                    gripperWidthTextField, commentTextArea, okButton, cancelButton };
            normalFocusTraversalPolicy.setComponents(Arrays.asList(components));
        }
        return normalFocusTraversalPolicy;
    }

    /**
     * メイン画面から新規作成や取込時のファイル名を設定する。
     *
     * @param fileName
     */
    public void setFileName(String fileName) {
        // Calls the getter so the field is created on demand if this runs first.
        getFileNameTextField().setText(fileName);
    }

    public void clear() {
    }

    /**
     * ダイアログをモードに応じて表示します。
     *
     * @return OKボタンで閉じた場合はRETURN.OK
     */
    public RETURN showDlg() {
        // Each call starts from a new Paper, discarding any earlier one. In EDIT mode the parent
        // must be a MarkManagerDlg, because the cast happens outside the try and would throw
        // ClassCastException.
        paper = new Paper();
        // 新規作成時にはダイアログにデフォルト名を挿入します。
        if (mMode == MODE.CREATE) {
            this.setFileName(mDefaultName);
        }
        if (mMode == MODE.EDIT) {
            // 編集で開いている用紙のファイルを読み込みます。
            ResourceImage ri = ((MarkManagerDlg) getParent()).getSelectedResourceImage();
            try {
                // Any exception while fetching or loading the selected resource returns CANCEL
                // without ever showing the dialog.
                FileMgr.ReceptionFile resourceFile = FileMgr.getResource(new URL(ri.getResourceURL()), true);
                paper.load(resourceFile.getPath());
            } catch(Exception exception) {
                // 読み込みに失敗した場合は表示せずにキャンセルを返します。
                return RETURN.CANCEL;
            }
            loadData();
        }
        String title = null;
        // Only CREATE and EDIT assign a title; any other mode leaves it null.
        if (mMode == MODE.CREATE) {
            title = ImpDetailResource.getValue("title.Plate.Create");
        }
        if (mMode == MODE.EDIT) {
            title = ImpDetailResource.getValue("title.Plate.Edit");
        }
        setTitle(title);
        this.prepareValidation();
        // Unlike showDialog(IFWObject, boolean), the name stays editable in both modes here.
        getFileNameTextField().setEditable(true);
        setVisible(true);
        return okButtonClicked ? RETURN.OK : RETURN.CANCEL;
    }

    /**
     * 入力されたファイル名から拡張子を外して返します。
     *
     * @return 拡張子を除いたファイル名
     */
    public String getNewName() {
        // Uses the first extension registered for the current paper; paper must already be set by
        // a show method.
        String ext = ((FWObject) getFWObject()).getFWObjectPlgInfo().getExtensions()[0];
        return PartsListWindowUtil.removeExtention(getFileNameTextField().getText(), ext);
    }

    /**
     * OKボタン押下時にドキュメントを作成します。
     *
     * @param name ファイル名
     * @param fwObject 保存するオブジェクト
     * @return 作成できた場合はtrue
     */
    public boolean clickedOK(String name, IFWObject fwObject) {
        // With no registered extension the method returns false without a message, and the dialog
        // stays open.
        String[] extensions = ((FWObject) fwObject).getFWObjectPlgInfo().getExtensions();
        if (UiUtil.isEmpty(extensions)) {
            return false;
        }
        String ext = extensions[0];
        // ファイル名から拡張子を外します。
        String fileName = PartsListWindowUtil.removeExtention(name, ext);
        // A rejected base name returns false before anything is written.
        if (!PartsListWindowUtil.isSupportedFileName(fileName, this)) {
            return false;
        }

        // 拡張子を付加したファイル名で作成します。
        String newName = fileName + ext;

        // The written name is the base plus extensions[0] by plain concatenation, so a base "A4"
        // and extension ".ext" give "A4.ext". Property type 1 is set, as in showDialog(boolean).
        fwObject.setPropertyType(1);
        try {
            // The first attempt never overwrites; an existing file comes back as a
            // ServiceException that isExistsFile recognises.
            createPartsDoc(fwObject, newName, false);
            return true;
        } catch (ServiceException ex) {
            if (PartsListWindowUtil.isExistsFile(ex)) {
                // ファイルが重複していたら上書きするか確認する。
                if (!UiUtil.showYesNoDialog(this, LangResourceHolder
                        .getResource("/common/common.res").getProperty("word.OverwriteConfirmation"),
                        PartsListWindowUtil.getChkMsgCreateOverwite())) {
                    // Answering no returns false, so OKAction keeps the dialog open for another
                    // name.
                    return false;
                }
            } else {
                UiUtil.showErrorDialog(this, PartsListWindowUtil.getErrMsgCreate("Paper"));
                return false;
            }

            try {
                // Reached only after the user confirms overwrite; this second attempt passes ow
                // true.
                createPartsDoc(fwObject, newName, true);
                return true;
            } catch (ServiceException e) {
                UiUtil.showErrorDialog(this, PartsListWindowUtil.getErrMsgCreate("Paper"));
                return false;
            }

        }
    }

    /**
     * パーツドキュメントの作成をします。<BR>
     *
     * @param fwObject 出力するFWObject
     * @param newName 新規のファイル名
     * @param ow 上書きの時はtrue
     * @throws ServiceException
     */
    public void createPartsDoc(IFWObject fwObject, String newName, boolean ow) throws ServiceException {
        // The name check uses this dialog's isSupportedFileName, which reads extensions from
        // getFWObject(), the dialog's own paper, not from the fwObject argument.
        RemoteAccess access;
        try {
            String path = newName;

            if (!isSupportedFileName(path)) {
                // Error 10040 is raised for an unsupported name, carrying the folder path.
                throw new ServiceException(70, 10040, mFolderPath);
            }

            // The folder and name are joined with the platform separator. getURLFromPath then
            // turns it into '/', so on Windows "C:\dir" + "\\" + "a.ext" becomes the file URL
            // path "C:/dir/a.ext".
            URL url = getURLFromPath(mFolderPath + File.separator + path);
            // サービスプロバイダを生成
            LocalServiceProvider lsp = new LocalServiceProvider();
            // Access is created for the file URL built from mFolderPath and the name.
            access = lsp.createRemoteAccess(url);

            // 同名ファイルがあり、上書き不可であれば例外を投げます。
            if (access.exists() && !ow) {
                // When ow is false and the target exists, the code depends on whether the existing
                // entry is a regular file (10220) or not (10230). When ow is true the check is
                // skipped and put is asked to overwrite.
                int code;
                if (access.property().isFile()) {
                    code = 10220;
                } else {
                    code = 10230;
                }
                throw new ServiceException(70, code, mFolderPath);
            }

            // The document is HEADER followed by whatever makeTextDocument appends.
            StringBuffer buff = new StringBuffer(HEADER);
            fwObject.makeTextDocument(buff);
            // The backing array of the encoded buffer can be longer than the data, so only bytes 0
            // up to limit are streamed to put.
            ByteBuffer bbuff = utf8encoder.encode(CharBuffer.wrap(buff));
            access.put(new ByteArrayInputStream(bbuff.array(),  0, bbuff.limit()), ow);

        } catch (CharacterCodingException ex) {
            // An encoding failure is reported as ServiceException code 10180 rather than the raw
            // exception.
            throw new ServiceException(70, 10180, mFolderPath);
        }
    }

    /**
     * 渡したファイル名が、このプラグインでサポートしているものかを判定します。
     *
     * @param path ファイル名
     * @return boolean サポートしているものならtrue
     */
    public boolean isSupportedFileName(String path) {
        // Null and an empty extension list both give false.
        if (path == null) {
            return false;
        }
        String[] ext = ((FWObject) getFWObject()).getFWObjectPlgInfo().getExtensions();
        if (JFWUtil.isEmpty(ext)) {
            return false;
        }
        // 拡張子を除いた部分がファイル名として使用できるか確認します。
        int dot = path.lastIndexOf(".");
        // JFWUtil.isSupportedFileName signals an acceptable base with -1; any other value rejects
        // the name. For "a.b.ext", lastIndexOf gives base "a.b" and suffix ".ext". Without a dot,
        // the whole name serves as both base and compared suffix.
        if (JFWUtil.isSupportedFileName(path.substring(0, dot == -1 ? path.length() : dot)) != -1) {
            return false;
        }
        String s = path.substring(dot == -1 ? 0 : dot, path.length());
        // The suffix, including its leading dot, must equal one of the registered extensions.
        for (int i = 0; i < ext.length; i++) {
            if (JFWUtil.isEqual(s, ext[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * ファイルパスをURLに変換する。
     *
     * @param file ファイルパス
     * @return URL
     */
    public static URL getURLFromPath(String file) {
        try {
            // Replaces the first character of File.separator everywhere; where the separator is
            // already '/' the text is unchanged.
            String canonFilePath = file.replace(File.separator.charAt(0), '/');
            return new URL("file", "", canonFilePath);
        } catch (MalformedURLException e) {
            // Wrapped in InternalError, an unchecked error, so callers need no handler.
            throw new InternalError("can't convert from filename");
        }
    }

    /**
     * OKButtonの処理です。
     *
     */
    private class OKAction extends AbstractAction {

        /**
         * The guard ignores OK while it is disabled or while the combo popup is open, so an Enter
         * meant to pick a combo item does not also submit.
         */
        public void actionPerformed(ActionEvent e) {
            if (!okButton.isEnabled() || paperTypeComboBox.isPopupVisible()) {
                return;
            }
            // storeData runs before the save decision; if saving fails, paper keeps the new values
            // and the dialog stays open for correction.
            storeData();
            int ret = 0;
            boolean clicked;
            if (partsDialogListener != null) {
                // The listener receives the raw field text, extension and all, together with the
                // updated paper.
                clicked = partsDialogListener.clickedOK(getFileNameTextField().getText(), paper);
            } else {
                clicked = clickedOK(getFileNameTextField().getText(), paper);
            }
            if (clicked) {
                paper.toString();
                okButtonClicked = true;
                // Hiding releases the blocked setVisible call in the show method, which then
                // returns true.
                setVisible(false);
                dispose();
            }
        }
    }

    /**
     * CancelButtonの処理です。
     *
     */
    private class CancelAction extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
            // Clearing the flag makes the show methods report false or RETURN.CANCEL.
            okButtonClicked = false;
            setVisible(false);
            dispose();
        }
    }

}
