/*
 * Builds the file-registration dialog in which the user picks a section, chooses whether the
 * source file is deleted after registration, and gives each listed file a start and end page,
 * either by editing table cells or by a continuous assignment that fills consecutive page ranges
 * of a fixed length. Every component is created lazily by its getter, so layout and listeners
 * always work on the same instances. installListeners connects document, selection, button,
 * cell-editor and focus listeners that keep the Assignment, Reset and Delete controls enabled to
 * match the table contents and the step field. init runs the base initialisation first and then
 * computes those enabled states once. Finishing an end-page edit can also fill in the next row's
 * start page.
 */
package jp.co.pelvalix.equios.ui.feature.registerfile.dialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxEx;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.common.bean.table.TableDefaultInfo;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.DefaultTableRendererEx;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.IntegerDocument;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;

/**
 * セクションとページの同時割当を行うファイル登録ダイアログです。
 */
public class RegisterFileAndPageAssignDialog extends AbstRegisterFileDialog {

    private JLabel mLblSection;

    /**
     * Combo box for the section; getView supplies the single selected name and getSubValue the
     * full list of selected names.
     */
    private JComboBoxEx mCmbSection;

    private JCheckBox mChkDeleteEntryFile;

    private JPanel mPnlAssignment;

    private JLabel mLblAssignment;

    /**
     * Step field for continuous assignment: the number of pages each selected file receives.
     */
    private JTextField mTxtAssignment;

    private JButton mBtnAssignment;

    private JButton mBtnResetAssignment;

    /**
     * Key under which the window size, the stored table state and the column defaults for this
     * dialog are kept.
     */
    private static final String KEY_GUI_PROP = "RegisterFileAndPageAssignDialog";

    /**
     * 親フレームを元にRegisterFileAndPageAssignDialogクラスを構築します。
     * 
     * @param owner 親フレーム
     * @param listener 操作リスナー
     */
    public RegisterFileAndPageAssignDialog(JFrame owner,
            RegisterFileDlgOperationListener listener) {
        super(owner, listener);
    }

    /**
     * Lazily builds the file table the first time it is requested and returns that same instance
     * afterwards, so every caller shares one table, selection model and action map.
     */
    @Override
    public JXTableEx getTblFileList() {
        if (mTblFileList == null) {
            // The table is built from the base class's model, the stored GUI properties under
            // KEY_GUI_PROP, the column defaults from getTableDefaulInfo and the common language
            // resource for column headers.
            mTblFileList = new JXTableEx(this.getTableModel(), GUIPropHolder
                    .getGUIProp(KEY_GUI_PROP), getTableDefaulInfo(),
                    LangResourceHolder.getResource("/common/common.res"));
            mTblFileList.setColumnControlVisible(false);
            mTblFileList.setVisibleRowCount(10);
            // With sorting off, view row indices equal model row indices, which the assignment,
            // reset and editor code rely on when it passes selected rows straight to
            // getTableModel().
            mTblFileList.setSortable(false);
            mTblFileList.setEditable(true);

            // 開始ページと終了ページのみ入力可
            mTblFileList.getColumnExt("word.Start").setEditable(true);
            mTblFileList.getColumnExt("word.End").setEditable(true);
            // The file column is read-only; only page cells, plus the colour column when shown,
            // accept input.
            mTblFileList.getColumnExt("word.File").setEditable(false);
            // 開始ページ・終了ページセルエディタのセット
            mTblFileList.getColumnExt("word.Start").setCellEditor(getDefaultCellEditor());
            // Both page columns share the single editor returned by getDefaultCellEditor, so one
            // StartEndCellEditorListener sees edits from either column and tells them apart by the
            // selected column.
            mTblFileList.getColumnExt("word.End").setCellEditor(getDefaultCellEditor());

            // 色設定を利用可能としている場合には
            if (isUsableColorSetting()) {
                // 入力色設定カラムにセルエディタをセット
                mTblFileList.getColumnExt("word.inputcolorsetting")
                        .setCellEditor(getColorInputCellEditor());
                // The colour column exists only when isUsableColorSetting is true, because
                // getTableDefaulInfo adds its definition under the same condition.
                mTblFileList.getColumnExt("word.inputcolorsetting").setVisible(true);
            }

            mTblFileList.setComponentPopupMenu(this.getPopupmenu());

            // Key bindings that apply while focus is anywhere inside the table, including inside a
            // cell editor.
            InputMap inMap = mTblFileList.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
            KeyStroke tab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0);
            KeyStroke shiftTab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.SHIFT_DOWN_MASK);

            // Enter is bound to the same action key as Tab, so pressing Enter moves through cells
            // exactly as Tab does.
            inMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), inMap.get(tab));

            // Replaces the action behind that key with FileListTblTabKeySkipAction, built around
            // the original action; since Enter was just mapped to the same key, Enter gets the
            // wrapper too.
            mTblFileList.getActionMap().put(
                    inMap.get(tab),
                    new FileListTblTabKeySkipAction(mTblFileList.getActionMap().get(
                            inMap.get(tab))));
            // Shift+Tab is wrapped the same way with FileListTblShiftTabKeySkipAction around its
            // original action.
            mTblFileList.getActionMap().put(
                    inMap.get(shiftTab),
                    new FileListTblShiftTabKeySkipAction(mTblFileList.getActionMap().get(
                            inMap.get(shiftTab))));
        }

        return mTblFileList;
    }

    /**
     * プロパティからダイアログのサイズをセットします。
     */
    public void restoreGUIInfo() {
        // getWindowSize(null) gives null when no size has been stored, and the dialog then falls
        // back to its packed preferred size.
        Dimension size = GUIPropHolder.getGUIProp(KEY_GUI_PROP).getWindowSize(null);
        if (size == null) {
            pack();
        } else {
            setSize(size);
        }
    }

    /**
     * プロパティにダイアログのサイズとテーブル情報を保存します。
     */
    public void saveGUIInfo() {
        GUIPropHolder.getGUIProp(KEY_GUI_PROP).setWindowSize(this.getSize());
        // Also stores the table's own state through JXTableEx.store, under the property set the
        // table was built with.
        getTblFileList().store();
    }

    /**
     * 開始ページ、終了ページが設定されているテーブルのデフォルト情報を返します。
     * @return TableDefaultInfo テーブルのデフォルト情報
     */
    public TableDefaultInfo getTableDefaulInfo() {
        // Built once; the column order and widths here are Start 100, End 100, File 300, and
        // colour 200 when colour setting is usable.
        if (mTblDefInfoFileList == null) {

            mTblDefInfoFileList = new TableDefaultInfo(KEY_GUI_PROP);

            mTblDefInfoFileList.addColumnData("word.Start", 100, true,
                    new DefaultTableRendererEx(), null);
            mTblDefInfoFileList.addColumnData("word.End", 100, true,
                    new DefaultTableRendererEx(), null);
            mTblDefInfoFileList.addColumnData("word.File", 300, true,
                    new DefaultTableRendererEx(), null);

            // 色設定を利用可能としている場合にはフィールドを追加
            if (isUsableColorSetting()) {
                // The colour column draws each entry as a 16 by 16 pixel swatch.
                mTblDefInfoFileList.addColumnData("word.inputcolorsetting", 200, true,
                        new InputColorTableCellRenderer(
                                new Dimension(16, 16)),
                        null);
            }
        }
        return mTblDefInfoFileList;
    }

    /**
     * Lays out the dialog: the section row and delete checkbox on top, the scrolling file table in
     * the centre, the continuous-assignment panel below it, and the shared button panel on the
     * right, all inside 5-pixel margins.
     */
    public void initContentPane() {
        // セクション名表示
        final int pnlWidth = 5;
        JPanel pnlSecName = new JPanel();
        pnlSecName.setLayout(new BoxLayout(pnlSecName, BoxLayout.X_AXIS));
        pnlSecName.add(getLblSection());
        pnlSecName.add(Box.createHorizontalStrut(pnlWidth));
        pnlSecName.add(getCmbSection());

        JPanel pnlTmp1 = new JPanel();
        pnlTmp1.setLayout(new BoxLayout(pnlTmp1, BoxLayout.X_AXIS));
        pnlTmp1.setBorder(BorderFactory.createEmptyBorder(pnlWidth, 0, 5, 0));
        pnlTmp1.add(pnlSecName);
        // Glue takes up the spare width, keeping the section controls on the left and pushing the
        // delete checkbox to the right edge.
        pnlTmp1.add(Box.createGlue());
        pnlTmp1.add(getChkDeleteEntryFile());

        // ファイル表示部とボタン部
        JPanel pnlTmp2 = new JPanel();
        pnlTmp2.setLayout(new BorderLayout());
        pnlTmp2.add(pnlTmp1, BorderLayout.NORTH);
        pnlTmp2.add(getScrollPanel(), BorderLayout.CENTER);
        pnlTmp2.add(getPnlAssignment(), BorderLayout.SOUTH);
        JPanel pnlTmp3 = new JPanel(new BorderLayout());
        pnlTmp3.setBorder(BorderFactory.createEmptyBorder(pnlWidth, pnlWidth, pnlWidth, pnlWidth));
        pnlTmp3.add(pnlTmp2, BorderLayout.CENTER);
        pnlTmp3.add(getButtonPanel(), BorderLayout.EAST);

        this.getContentPane().add(pnlTmp3);
    }

    /**
     * セクション名ラベルを返します。
     * 
     * @return JLabel
     */
    public JLabel getLblSection() {
        if (mLblSection == null) {
            mLblSection = new JLabel(LangResourceHolder.getResource(
                    "/common/common.res").getPropertyAddColon("word.SectionName"));

        }
        return mLblSection;
    }

    /**
     * セクション名コンボボックスを返します。
     * 
     * @return JComboBoxEx
     */
    public JComboBoxEx getCmbSection() {
        if (mCmbSection == null) {
            mCmbSection = new JComboBoxEx();
        }
        return mCmbSection;
    }

    /**
     * ファイル登録後に元ファイルを削除するチェックボックスを返します。
     * 
     * @return JCheckBox
     */
    public JCheckBox getChkDeleteEntryFile() {
        if (mChkDeleteEntryFile == null) {
            mChkDeleteEntryFile = new JCheckBox(LangResourceHolder.getResource(
                    "/common/common.res").getProperty("msg.inf.DeleteFileRegisterd"));
        }
        return mChkDeleteEntryFile;
    }

    /**
     * 連続割り当てコンポーネント群のパネルを返します。
     * 
     * @return JPanel
     */
    public JPanel getPnlAssignment() {
        if (mPnlAssignment == null) {
            mPnlAssignment = new JPanel();
            mPnlAssignment.setLayout(new BoxLayout(mPnlAssignment, BoxLayout.X_AXIS));
            mPnlAssignment.add(getLblAssignment());
            mPnlAssignment.add(Box.createHorizontalStrut(5));
            mPnlAssignment.add(getTxtAssignment());
            mPnlAssignment.add(Box.createHorizontalStrut(5));
            mPnlAssignment.add(getBtnAssignment());
            mPnlAssignment.add(Box.createHorizontalStrut(5));
            mPnlAssignment.add(getBtnResetAssignment());
            mPnlAssignment.setBorder(BorderFactory.createTitledBorder(LangResourceHolder
                    .getResource("/common/common.res").getProperty(
                            "word.ContinuationAssingment")));
        }
        return mPnlAssignment;
    }

    /**
     * 連続割り当てフィールドのラベルを返します。
     * 
     * @return JLabel
     */
    public JLabel getLblAssignment() {
        if (mLblAssignment == null) {
            mLblAssignment = new JLabel(LangResourceHolder.getResource(
                    "/common/common.res").getPropertyAddColon("word.AssignmentStep"));
        }
        return mLblAssignment;
    }

    /**
     * 連続割り当てフィールドのテキストフィールドを返します。
     * 
     * @return JTextField
     */
    public JTextField getTxtAssignment() {
        if (mTxtAssignment == null) {
            mTxtAssignment = new JTextField(10);
            mTxtAssignment.setDocument(new IntegerDocument(0));
            // Capping the maximum size at the preferred size stops the X_AXIS BoxLayout from
            // stretching the field across the whole panel.
            mTxtAssignment.setMaximumSize(mTxtAssignment.getPreferredSize());
            // The starting step value comes from the system resource instead of being left blank.
            mTxtAssignment.setText(SysResourceHolder.getCommonResource().getPropertyString(
                    "RegisterfileDlg.Assingment.InitVal"));
        }
        return mTxtAssignment;
    }

    /**
     * 連続割り当て確定ボタンを返します。
     * 
     * @return JButton 割当ボタン
     */
    public JButton getBtnAssignment() {
        if (mBtnAssignment == null) {
            mBtnAssignment = new JButton(LangResourceHolder.getResource(
                    "/common/common.res").getProperty("word.Assignment"));
        }
        return mBtnAssignment;
    }

    /**
     * 連続割り当てリセットボタンを返します。
     * 
     * @return JButton リセットボタン
     */
    public JButton getBtnResetAssignment() {
        if (mBtnResetAssignment == null) {
            mBtnResetAssignment = new JButton(LangResourceHolder.getResource(
                    "/common/common.res").getProperty("word.ResetAssignment"));
        }
        return mBtnResetAssignment;
    }

    /**
     * セクション名コンボボックスで選択されたセクション名を返します。
     * 
     * @return String
     */
    public String getSelectedSectionName() {
        // The combo's view value is cast directly to String, so the combo must be filled with
        // string entries.
        return (String) getCmbSection().getView();
    }

    /**
     * セクション名コンボボックスで選択された全セクション名を返します。
     * 
     * @return List
     */
    public List<String> getSelectedSectionNames() {
        // Raw List from getSubValue, returned unchecked as a list of section names.
        return (List) getCmbSection().getSubValue();
    }

    /**
     * The flag works inverted: passing true hides the assignment panel and both page columns, and
     * passing false shows them.
     */
    public void changeVisibleBySection(boolean isVisible) {
        getPnlAssignment().setVisible(!isVisible);
        getTblFileList().getColumnExt("word.Start").setVisible(!isVisible);
        getTblFileList().getColumnExt("word.End").setVisible(!isVisible);
    }

    /**
     * リスナーの取り付け・ リスナーとして、以下のクラスを利用します。 <br>
     * <br>
     * ＜連続割り当てテキストフィールド関連＞<br>
     * テキストフィールド入力値の監視・・・DocumentListenerを使用<br>
     * 
     */
    protected void installListeners() {
        // テキストフィールド入力値の監視
        getTxtAssignment().getDocument().addDocumentListener(new AssignmentDocumentListener());

        // 割当ボタンの追加
        getBtnAssignment().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setAssignments();
            }
        });

        // ファイルリスト選択
        getTblFileList().getSelectionModel()
                .addListSelectionListener(new ListSelectionListener() {
                    // Any change in table selection recomputes the Reset, Assignment and Delete
                    // enabled states, since each depends on which rows are selected.
                    public void valueChanged(ListSelectionEvent e) {
                        // リセットボタンの状態変更
                        changeEnabledBtnResetAssignment();
                        // 割当ボタンの状態変更
                        changeEnabledBtnAssignment();
                        // 削除ボタン・削除メニューの状態変更
                        changeEnabledCompDelete();
                    }
                });

        // リセットボタンの追加
        getBtnResetAssignment().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                resetAssignments();
            }
        });

        // 開始ページ・終了ページ編集状態の変更監視
        getDefaultCellEditor().addCellEditorListener(new StartEndCellEditorListener());

        // テキストフィールド Focus lost監視
        getTxtAssignment().addFocusListener(new AssignmentTextFocusListener());

        // The base listeners are added after this dialog's own listeners.
        super.installListeners();
    }

    /**
     * 初期化処理を行います。 <br>
     * 割当・リセット・削除コンポーネントの有効/無効状態を設定する処理を追加しています。
     * 
     */
    protected void init() {
        // Base initialisation runs first, so the enabled states below are computed from the table
        // as the base class leaves it.
        super.init();
        changeEnabledBtnAssignment();
        changeEnabledBtnResetAssignment();
        changeEnabledCompDelete();
    }

    /**
     * 選択された行に対して連続して割り当てを行います。
     * 
     */
    private void setAssignments() {
        // カラムのモデルIndex取得
        int startIndex = getTblFileList().getColumnExt("word.Start").getModelIndex();
        // Model indices are used because the model, not the view, is written, and the view can
        // hide these columns.
        int endIndex = getTblFileList().getColumnExt("word.End").getModelIndex();

        // 複数選択行取得
        int[] selectedRows = getTblFileList().getSelectedRows();
        // The seed start page is the value in model column 0 of the first selected row, as a
        // String; it and the step text are parsed with Integer.parseInt, so both must hold plain
        // decimal integers.
        String startPageVlue = (String) getTableModel().getValueAt(selectedRows[0], 0);

        // 割当処理
        for (int i = 0; i < selectedRows.length; i++) {
            // For each selected row, the end page is start + step - 1 and the next row starts one
            // past it. Example: seed "5", step "3", three rows selected gives 5–7, 8–10, 11–13.
            String range = this.getTxtAssignment().getText();

            // 開始ページ
            getTableModel().setValueAt(startPageVlue, selectedRows[i], startIndex);
            // 終了ページ
            int endPageValue = Integer.parseInt(startPageVlue) + (Integer.parseInt(range) - 1);
            getTableModel()
                    .setValueAt(Integer.valueOf(endPageValue).toString(), selectedRows[i], endIndex);
            // 次行開始ページ再計算
            startPageVlue = Integer.valueOf(endPageValue + 1).toString();
        }
    }

    /**
     * 選択された行に対して連続して割り当て開始ページ・終了ページをﾘｾｯﾄします。
     * 
     */
    private void resetAssignments() {
        // カラムのモデルIndex取得
        int startIndex = getTblFileList().getColumnExt("word.Start").getModelIndex();
        // Clears only the selected rows; both page cells become empty strings, not null.
        int endIndex = getTblFileList().getColumnExt("word.End").getModelIndex();

        // 複数選択行取得
        int[] selectedRows = getTblFileList().getSelectedRows();

        // リセット処理
        for (int i = 0; i < selectedRows.length; i++) {

            // 開始ページ
            getTableModel().setValueAt("", selectedRows[i], startIndex);
            // 終了ページ
            getTableModel().setValueAt("", selectedRows[i], endIndex);
        }
    }

    /**
     * 割当ボタンの有効/無効状態を変更します。
     * 
     */
    private void changeEnabledBtnAssignment() {
        // The Assignment button is enabled only when the table has rows, a row is selected, that
        // row's start cell is non-empty and the step field is non-empty.
        boolean isEnable = false;
        // 開始ページカラムのモデルIndex取得
        int startIndex = getTblFileList().getColumnExt("word.Start").getModelIndex();

        if (getTableModel().getRowCount() <= 0) {
            isEnable = false;
        } else {
            // 選択された行のインデックス取得
            int selectedRows = getTblFileList().getSelectedRow();

            if (selectedRows != -1) {
                // getSelectedRow gives the lowest selected row, the same row setAssignments seeds
                // from; cells are cast to String, so page cells must hold strings.
                String startText = (String) getTableModel().getValueAt(selectedRows, startIndex);
                String range = this.getTxtAssignment().getText();
                if ((startText != null && range != null) && (0 < startText.length() && 0 < range.length())) {
                    isEnable = true;
                }
            }
        }

        // 割当ボタンの有効/無効状態の変更
        getBtnAssignment().setEnabled(isEnable);
    }

    /**
     * リセットボタンの有効/無効状態を変更します。
     * 
     */
    private void changeEnabledBtnResetAssignment() {
        // Reset is enabled when at least one selected row has a non-empty start or end page; the
        // loop stops at the first such row.
        boolean isEnable = false;

        // 複数選択の行取得
        int[] selectedRows = getTblFileList().getSelectedRows();

        // 未選択の場合
        if (selectedRows == null || 0 >= selectedRows.length) {
            // With nothing selected there is nothing to reset, so the button is disabled and the
            // cell scan is skipped.
            getBtnResetAssignment().setEnabled(false);
            return;
        }

        // カラムのモデルIndex取得
        int startIndex = getTblFileList().getColumnExt("word.Start").getModelIndex();
        int endIndex = getTblFileList().getColumnExt("word.End").getModelIndex();

        for (int i = 0; i < selectedRows.length; i++) {
            // 開始ページ
            String startText = (String) getTableModel().getValueAt(selectedRows[i], startIndex);
            // 終了ページ
            String endText = (String) getTableModel().getValueAt(selectedRows[i], endIndex);
            if ((startText != null && 0 < startText.length())
                    || (endText != null && 0 < endText.length())) {
                isEnable = true;
                break;
            }
        }

        // リセットボタンの有効/無効状態の変更
        getBtnResetAssignment().setEnabled(isEnable);
    }

    /**
     * ファイル削除ボタンおよびメニュー項目の有効/無効状態を変更します。
     * 
     */
    private void changeEnabledCompDelete() {
        // Deleting needs only a selection, and the button and popup menu item always share the
        // same state.
        boolean isEnable = false;

        // テーブルが選択された行があるか
        int[] selectedRows = getTblFileList().getSelectedRows();
        if (selectedRows != null && 0 < selectedRows.length) {
            isEnable = true;
        }

        // 削除ボタンの有効/無効状態の変更
        getBtnDelete().setEnabled(isEnable);
        // 削除メニューの有効/無効状態の変更
        getMenuItemDelete().setEnabled(isEnable);
    }

    /**
     * 連続割り当てテキストフィールドの値を検知して割当ボタンの有効/無効化を行うリスナーの実装クラスです。
     * 
     */
    class AssignmentDocumentListener implements DocumentListener {

        /**
         * Typing into or deleting from the step field re-evaluates the Assignment button, so an
         * empty step disables it at once.
         */
        public void insertUpdate(DocumentEvent e) {
            changeEnabledBtnAssignment();
        }

        public void removeUpdate(DocumentEvent e) {
            changeEnabledBtnAssignment();
        }

        /**
         * Attribute changes do not alter the text, so there is nothing to re-evaluate.
         */
        public void changedUpdate(DocumentEvent e) {
        }
    }

    /**
     * 開始・終了ページセルの編集状態を監視するリスナークラスの実装クラスです。
     * 
     */
    class StartEndCellEditorListener implements CellEditorListener {

        /**
         * A cancelled edit leaves the model unchanged, so nothing is checked.
         */
        public void editingCanceled(ChangeEvent e) {
        }

        /**
         * Runs when a start or end cell edit is committed: it checks the typed text, reports and
         * clears invalid input, updates the Assignment button for a start edit on the first row,
         * and after a valid end-page edit fills an empty start page in the next row.
         */
        public void editingStopped(ChangeEvent e) {
            // 開始ページカラムのモデルインデックス
            int startIndex = getTblFileList().getColumnExt("word.Start").getModelIndex();
            // 終了ページカラムのモデルインデックス
            int endIndex = getTblFileList().getColumnExt("word.End").getModelIndex();

            // 選択カラムのインデックス
            int ColIndex = getTblFileList().getSelectedColumn();

            // 選択された行のインデックス取得
            int selectedRows = getTblFileList().getSelectedRow();

            // The text is read from the editor's component, so the shared editor must be built on
            // a JTextField.
            String txtVal = ((JTextField) ((DefaultCellEditor) e.getSource()).getComponent())
                    .getText();

            // 入力値が未設定である場合は入力チェックを行わない
            if (txtVal == null || 0 >= txtVal.length()) {
                // 開始ページで1行目であれば割当ボタンの有効/無効状態を設定して終了
                if (ColIndex == startIndex
                        && selectedRows == 0) {
                    // This text was just found empty, so this branch always ends by disabling the
                    // Assignment button.
                    String startText = ((JTextField) ((DefaultCellEditor) e.getSource())
                            .getComponent()).getText();
                    if (startText != null && 0 < startText.length()) {
                        getBtnAssignment().setEnabled(
                                getTxtAssignment().getText() != null
                                        && 0 < getTxtAssignment().getText().length());
                    } else {
                        getBtnAssignment().setEnabled(false);
                    }
                    return;
                } else {
                    return;
                }
            }

            boolean isInputOK = false;
            try {
                // Text that is not an integer, or is too large for an int, makes Integer.valueOf
                // throw and lands in the catch; an int can never exceed MAX_VALUE, so in practice
                // only values below 1 fail the range test.
                int numVal = Integer.valueOf(txtVal).intValue();
                if (numVal < 1
                        || Integer.MAX_VALUE < numVal) {
                    isInputOK = false;
                } else {
                    isInputOK = true;
                    // 終了ページに入力値をセット
                    getTableModel().setValueAt(
                            Integer.valueOf(numVal).toString(), selectedRows, endIndex);
                    // 入力値を数値として整形した文字列に置き換え
                    ((JTextField) ((DefaultCellEditor) e.getSource()).getComponent())
                            .setText(Integer.toString(numVal));
                }
            } catch (Exception ex) {
                // 数値に変換できなかった場合
                isInputOK = false;
            }

            // 入力チェックNGの場合はダイアログ表示して選択されたカラムを空文字にする
            if (!isInputOK) {
                // The out-of-range message has its placeholders replaced with 1 and 2147483647.
                String msg1 = LangResourceHolder.getResource("/common/common.res")
                        .getProperty("msg.inf.OutRange").replace("%MINVAL%",
                                Integer.toString(1)).replace(
                                "%MAXVAL%", Integer.toString(Integer.MAX_VALUE));
                // The message dialog is parented to the editor's text field so it appears over the
                // cell being edited.
                JOptionPaneEx.showMessageDialog(((DefaultCellEditor) e.getSource()).getComponent(),
                        msg1);

                // 選択カラムが開始ページである場合
                if (ColIndex == startIndex) {
                    // Only the cell in the edited column is blanked; the other page cell keeps its
                    // value.
                    getTableModel().setValueAt("", selectedRows, startIndex);
                }

                // 選択カラムが終了ページである場合
                if (ColIndex == endIndex) {
                    getTableModel().setValueAt("", selectedRows, endIndex);
                }
            }

            // 選択カラムが開始ページで1行目である場合は割当ボタンの有効/無効状態を設定
            if (ColIndex == startIndex
                    && selectedRows == 0) {
                // For a start-page edit on the first row, the Assignment button follows whether
                // the step field has text; the method then returns, so the next-row fill below
                // applies only to end-page edits.
                String startText = ((JTextField) ((DefaultCellEditor) e.getSource())
                        .getComponent()).getText();
                if (startText != null && 0 < startText.length()) {
                    getBtnAssignment().setEnabled(
                            getTxtAssignment().getText() != null
                                    && 0 < getTxtAssignment().getText().length());
                } else {
                    getBtnAssignment().setEnabled(false);
                }
                return;
            }

            // 選択カラムが終了ページである場合
            if (ColIndex == endIndex) {
                // Fills the next row's start page only after a valid end page and only if the next
                // row's start is still empty. Example: end "12" on row 2 with a blank start on row
                // 3 gives row 3 the start "13"; a start page already there is kept.
                String endText = ((JTextField) ((DefaultCellEditor) e.getSource()).getComponent())
                        .getText();

                // 入力値がある場合のみ
                if (isInputOK && endText != null && 0 < endText.length()) {

                    // 選択行が最終行より前である場合
                    if (selectedRows + 1 < getTblFileList()
                            .getRowCount()) {

                        // 開始ページが未設定の場合、終了ページの値+1を開始ページに設定
                        String startPageText = (String) getTableModel().getValueAt(
                                selectedRows + 1, startIndex);
                        if (startPageText == null || 0 >= startPageText.length()) {
                            int lastEndPage = Integer.parseInt(endText);

                            String nextStartPage = Integer.valueOf(
                                    lastEndPage + 1)
                                    .toString();
                            getTableModel().setValueAt(nextStartPage,
                                    selectedRows + 1, startIndex);
                        }
                    }
                }
            }

        }
    }

    /**
     * 連続割当テキストフィールドのFocus lostを監視するリスナークラスの実装クラスです。
     * 
     */
    class AssignmentTextFocusListener implements FocusListener {

        /**
         * Nothing is checked on gaining focus; validation happens only on leaving the field.
         */
        public void focusGained(FocusEvent e) {
        }

        /**
         * Checks the step when the field loses focus: empty text is allowed, "05" is rewritten as
         * "5", and "0" or unparsable text brings up the range message.
         */
        public void focusLost(FocusEvent e) {
            String txtVal = getTxtAssignment().getText();

            // 入力値が未設定である場合は何もしない
            if (txtVal == null || 0 >= txtVal.length()) {
                return;
            }
            boolean isInputOK = false;
            try {
                int numVal = Integer.valueOf(txtVal).intValue();
                if (numVal < 1
                        || Integer.MAX_VALUE < numVal) {
                    isInputOK = false;
                } else {
                    isInputOK = true;
                    // 入力値を数値として整形した文字列に置き換え
                    getTxtAssignment().setText(Integer.toString(numVal));
                }
            } catch (Exception ex) {
                // 数値に変換できなかった場合
                isInputOK = false;
            }

            // 入力チェックNGの場合はダイアログ表示してテキストフィールドを空文字にする
            if (!isInputOK) {
                String msg1 = LangResourceHolder.getResource("/common/common.res")
                        .getProperty("msg.inf.OutRange").replace("%MINVAL%",
                                Integer.toString(1)).replace(
                                "%MAXVAL%", Integer.toString(Integer.MAX_VALUE));
                JOptionPaneEx.showMessageDialog(getTxtAssignment(), msg1);
                // Clearing the field fires removeUpdate on its document, which disables the
                // Assignment button through AssignmentDocumentListener.
                getTxtAssignment().setText("");
            }
        }
    }

}
