/*
 * Builds the scrollable Swing form for a job's basic settings: job name, a safekeeping path row
 * shown only for non-templates, priority, color label, customer, due date, two keywords and a
 * comment. The constructor stores the template flag and then init stacks rows into a vertical base
 * panel wrapped in a scroll pane, each row built by createLine from a label and an input. Every
 * component comes from a lazy getter that builds it on first call and caches it, so the layout
 * code, the sizing calls and outside callers of the public getters all reach the same instance.
 * Text inputs reject any insertion that would push their byte length past a limit read from the
 * common system resource. setEditableAllItems switches the editable fields on or off together.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.basicsetting;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxEx;
import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxObject;
import jp.co.pelvalix.equios.ui.common.bean.dialog.ErrorMessage;
import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.icon.FillOvalIcon;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;
import jp.co.pelvalix.equios.ui.common.util.GuiUtilities;

import org.jdesktop.swingx.JXDatePicker;

/**
 * 基本設定パネル画面クラス。
 * <p>
 */
class BasicSettingPanel extends JPanel {

    /** 基本パネル */
    private JPanel mBasePanel = null;

    /** スクロールパネル */
    private JScrollPane mScrollPane = null;

    /** ジョブ名ラベル */
    private JLabel mJobNameLabel = null;

    /** ジョブ名表示 */
    private JLabel mJobNameBox = null;

    /** 退避先ラベル */
    private JLabel mSafekeepingPathLabel = null;

    /** 退避先表示 */
    private JLabel mSafekeepingPathBox = null;

    /** 優先度ラベル */
    private JLabel mPriorityLabel = null;

    /** 優先度選択ボックス */
    private JComboBox mPriorityComboBox = null;

    /** 色ラベルラベル */
    private JLabel mLabelColorLabel = null;

    /** 色ラベル選択ボックス */
    private JComboBox mColorComboBox = null;

    /** お客様ラベル */
    private JLabel mCustomerLabel = null;

    /** お客様入力ボックス */
    private JTextField mCustomerTextField = null;

    /** 納期ラベル */
    private JLabel mDueDateLabel = null;

    /** 納期選択ボタン */
    private JXDatePicker mDueDatePicker = null;

    /** キーワード１ラベル */
    private JLabel mKeyword1Label = null;

    /** キーワード１入力ボックス */
    private JTextField mKeyword1TextField = null;

    /** キーワード２ラベル */
    private JLabel mKeyword2Label = null;

    /** キーワード２入力ボックス */
    private JTextField mKeyword2TextField = null;

    /** コメントラベル */
    private JLabel mCommentLabel = null;

    /** コメント表示エリア */
    private JTextArea mCommentTextArea = null;

    /** コメント表示パネル */
    private JScrollPane mCommentScrollPane = null;

    /** 文字数 */
    private static final int STRING_NUM = 30;

    /** 項目垂直間隔 */
    private static final int ITEM_V_INTERVAL = 15;

    /** 項目水平間隔 */
    private static final int ITEM_H_INTERVAL = 10;

    /** 言語リソース */
    private static LangResource mResource = LangResourceHolder
            .getResource("/feature/jobproperty/jobproperty.res");

    /** テンプレートフラグ */
    private boolean mIsTemplate;

    /**
     * コンストラクタ
     * @param isTemplate テンプレートかどうか
     * @param help アノテーション機構。
     */
    public BasicSettingPanel(boolean isTemplate, LineHelp help) {
        // The flag must be stored before init runs, because init and getJobNameLabel read it to
        // choose the rows and the label text.
        mIsTemplate = isTemplate;

        // 初期化処理
        this.init(help);
    }

    /**
     * 初期化処理
     * @param help アノテーション機構。
     */
    private void init(LineHelp help) {

        // 基本パネルを作成します
        getBasePanel().setLayout(new BoxLayout(getBasePanel(), BoxLayout.Y_AXIS));
        // Rows go in top to bottom with a fixed vertical gap after each one; the comment row is
        // followed by glue instead, so any spare height collects below the last row.
        getBasePanel().add(createLine(getJobNameLabel(), getJobNameBox()));
        getBasePanel().add(Box.createVerticalStrut(ITEM_V_INTERVAL));

        // For a template the safekeeping path row and its gap are both skipped, so the form has
        // one row fewer.
        if (!mIsTemplate) {

            // テンプレートでないときはジョブ退避先項目を表示する
            getBasePanel().add(
                    createLine(getSafekeepingPathLabel(), getSafekeepingPathBox()));
            getBasePanel().add(Box.createVerticalStrut(ITEM_V_INTERVAL));
        }

        getBasePanel().add(
                createLine(getPriorityLabel(), getPriorityComboBox()));
        getBasePanel().add(Box.createVerticalStrut(ITEM_V_INTERVAL));
        getBasePanel().add(createLine(getLabelColorLabel(), getLabelColorComboBox()));
        getBasePanel().add(Box.createVerticalStrut(ITEM_V_INTERVAL));
        getBasePanel().add(createLine(getCustomerLabel(), getCustomerTextField()));
        getBasePanel().add(Box.createVerticalStrut(ITEM_V_INTERVAL));
        getBasePanel().add(createLine(getDueDateLabel(), getDueDatePicker()));
        getBasePanel().add(Box.createVerticalStrut(ITEM_V_INTERVAL));
        getBasePanel().add(createLine(getKeyword1Label(), getKeyword1TextField()));
        getBasePanel().add(Box.createVerticalStrut(ITEM_V_INTERVAL));
        getBasePanel().add(createLine(getKeyword2Label(), getKeyword2TextField()));
        getBasePanel().add(Box.createVerticalStrut(ITEM_V_INTERVAL));
        // Inside a horizontal row, components line up by their Y alignment; setting both to top
        // keeps the label level with the first line of the three-row comment area rather than
        // centered beside it.
        getCommentLabel().setAlignmentY(Component.TOP_ALIGNMENT);
        getCommentScrollPane().setAlignmentY(Component.TOP_ALIGNMENT);
        getBasePanel().add(createLine(getCommentLabel(), getCommentScrollPane()));
        getBasePanel().add(Box.createVerticalGlue());

        // スクロールパネルを作成します
        this.setLayout(new BorderLayout());
        // A BorderLayout add with no constraint puts the scroll pane in the center, so it fills
        // the whole panel.
        this.add(getScrollPane());

        // ラベルを揃えます
        ArrayList<JComponent> labels = new ArrayList<JComponent>();
        labels.add(getJobNameLabel());
        // The label list mirrors the rows actually added, so for templates the hidden path label
        // takes no part in the width matching.
        if (!mIsTemplate) {
            // テンプレートでないときはジョブ退避先項目を表示するため
            labels.add(getSafekeepingPathLabel());
        }
        labels.add(getPriorityLabel());
        labels.add(getLabelColorLabel());
        labels.add(getCustomerLabel());
        labels.add(getDueDateLabel());
        labels.add(getKeyword1Label());
        labels.add(getKeyword2Label());
        labels.add(getCommentLabel());
        // The labels are passed as one group so their widths are handled together, which lines up
        // the input column across all rows.
        ComponentUtilities.setAllCompWidthMaxSize(labels);

        // テキストボックスを揃えます
        ComponentUtilities.setAllCompWidthMaxSize(new JComponent[] {
                getCustomerTextField(), getKeyword1TextField(), getKeyword2TextField(),
                getCommentScrollPane() });

        // Combo boxes and the date picker form a separate group from the text inputs, so their
        // widths are matched among themselves.
        ComponentUtilities.setAllCompWidthMaxSize(new JComponent[] {
                getPriorityComboBox(), getLabelColorComboBox(), getDueDatePicker() });

        // 最小サイズを推奨サイズにします
        this.setMinimumSize(this.getPreferredSize());

        // ヘルプを追加します
        help.add(getJobNameLabel(), mResource.getProperty("help.JobName"));
        // Each label and its input get the same help text; for the comment, the help is attached
        // to the text area itself rather than to its scroll pane.
        help.add(getJobNameBox(), mResource.getProperty("help.JobName"));
        // These two path entries are registered even for templates, where the path row never
        // enters the layout.
        help.add(getSafekeepingPathLabel(), mResource.getProperty("help.JobRoot"));
        help.add(getSafekeepingPathBox(), mResource.getProperty("help.JobRoot"));
        help.add(getPriorityLabel(), mResource.getProperty("help.Priority"));
        help.add(getPriorityComboBox(), mResource.getProperty("help.Priority"));
        help.add(getLabelColorLabel(), mResource.getProperty("help.ColorLabel"));
        help.add(getLabelColorComboBox(), mResource.getProperty("help.ColorLabel"));
        help.add(getKeyword1Label(), mResource.getProperty("help.Keyword1"));
        help.add(getKeyword1TextField(), mResource.getProperty("help.Keyword1"));
        help.add(getKeyword2Label(), mResource.getProperty("help.Keyword2"));
        help.add(getKeyword2TextField(), mResource.getProperty("help.Keyword2"));
        help.add(getCommentLabel(), mResource.getProperty("help.Comment"));
        help.add(getCommentTextArea(), mResource.getProperty("help.Comment"));
        help.add(getDueDateLabel(), mResource.getProperty("help.DueDate"));
        help.add(getDueDatePicker(), mResource.getProperty("help.DueDate"));
        help.add(getCustomerLabel(), mResource.getProperty("help.Customer"));
        help.add(getCustomerTextField(), mResource.getProperty("help.Customer"));

    }

    /**
     * 行を作成する。
     * @param components 行に表示するコンポーネント
     * @return 作成した行
     */
    private JPanel createLine(JComponent... components) {

        // Each component is followed by a horizontal gap, including the last one, so a label and
        // an input give four children: label, gap, input, gap.
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));

        // 選択パネル作成
        for (JComponent component : components) {
            panel.add(component);
            panel.add(Box.createHorizontalStrut(ITEM_H_INTERVAL));
        }

        // 高さは推奨サイズのまま、幅だけ広げられるようにします
        panel.setAlignmentX(0);
        // The maximum height is the preferred height while the width is Short.MAX_VALUE, so the
        // vertical BoxLayout may widen a row to the panel but never stretch it taller; alignment 0
        // keeps every row flush left.
        Dimension size = panel.getPreferredSize();
        size.width = Short.MAX_VALUE;
        panel.setMaximumSize(size);

        return panel;
    }

    /** 基本パネルを取得します */
    private JPanel getBasePanel() {
        if (mBasePanel == null) {
            // The empty border adds a top and left margin that reuses the item gaps; right and
            // bottom are zero.
            mBasePanel = new JPanel();
            // 値を見て調整してください
            mBasePanel.setBorder(new EmptyBorder(ITEM_V_INTERVAL, ITEM_H_INTERVAL, 0, 0));
        }
        return mBasePanel;
    }

    /** スクロールパネルを取得します */
    private JScrollPane getScrollPane() {
        if (mScrollPane == null) {
            // Scroll bars appear only when the viewport is smaller than the base panel; the empty
            // border removes the scroll pane's own frame.
            mScrollPane = new JScrollPane(getBasePanel(),
                    JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                    JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

            mScrollPane.setBorder(new EmptyBorder(0, 0, 0, 0));
            GuiUtilities.installDefaultIncrement(mScrollPane);
        }
        return mScrollPane;
    }

    /** ジョブ名ラベルを取得します */
    private JLabel getJobNameLabel() {
        if (mJobNameLabel == null) {
            // The label text key depends on the template flag, which is why the constructor must
            // set mIsTemplate first.
            if (mIsTemplate) {
                mJobNameLabel = new JLabel(
                        mResource.getPropertyAddColon("word.JobTemplateName"));
            } else {
                mJobNameLabel = new JLabel(
                        mResource.getPropertyAddColon("word.JobName"));
            }
        }
        return mJobNameLabel;
    }

    /** ジョブ名ボックスを取得します */
    public JLabel getJobNameBox() {
        if (mJobNameBox == null) {
            // Created with no text, and nothing in this class sets it, so its content comes
            // through this public getter.
            mJobNameBox = new JLabel();
        }
        return mJobNameBox;
    }

    /** ジョブ退避先ラベルを返します */
    private JLabel getSafekeepingPathLabel() {
        if (mSafekeepingPathLabel == null) {
            mSafekeepingPathLabel = new JLabel(
                    mResource.getPropertyAddColon("word.JobRoot"));
        }
        return mSafekeepingPathLabel;
    }

    /** ジョブ退避先ボックスを取得します */
    public JLabel getSafekeepingPathBox() {
        // Like the job name box, this is created empty, and nothing in this class sets its text.
        if (mSafekeepingPathBox == null) {
            mSafekeepingPathBox = new JLabel();
        }
        return mSafekeepingPathBox;
    }

    /** 優先度ラベルを取得します */
    private JLabel getPriorityLabel() {
        if (mPriorityLabel == null) {
            mPriorityLabel = new JLabel(
                    mResource.getPropertyAddColon("word.Priority"));
        }
        return mPriorityLabel;
    }

    /** 優先度リストを取得します */
    public JComboBox getPriorityComboBox() {
        if (mPriorityComboBox == null) {
            // Items come from the item.PRIORITY entry of the system resource, loaded into the box
            // by setCobmoBoxObject.
            mPriorityComboBox = new JComboBoxEx();
            mPriorityComboBox.setEnabled(true);
            SysResourceHolder
                    .getResource("/feature/jobproperty/jobproperty.res")
                    .setCobmoBoxObject(mPriorityComboBox,
                            "/feature/jobproperty/jobproperty.res",
                            "item.PRIORITY");

            // Calling getLabelColorComboBox here builds the color box first if needed; its
            // preferred width is copied so the two combo boxes match, while this box keeps its own
            // height.
            mPriorityComboBox.setPreferredSize(new Dimension(
                    getLabelColorComboBox().getPreferredSize().width,
                    mPriorityComboBox.getPreferredSize().height));
        }
        return mPriorityComboBox;
    }

    /** 色ラベルラベルを取得します */
    private JLabel getLabelColorLabel() {
        if (mLabelColorLabel == null) {
            mLabelColorLabel = new JLabel(
                    mResource.getPropertyAddColon("word.ColorLable"));
        }
        return mLabelColorLabel;
    }

    /** 色ラベル選択ボックスを取得します */
    public JComboBox getLabelColorComboBox() {
        if (mColorComboBox == null) {
            mColorComboBox = new JComboBoxEx();
            // Eight entries in a fixed order; the first has no color and so an empty value. Each
            // view name is a resource key, translated only when the renderer draws it.
            mColorComboBox.addItem(createColorComboObject(
                    "item.ColorLabel.None", (Color) null));
            mColorComboBox.addItem(createColorComboObject(
                    "item.ColorLabel.Red", Color.RED));
            mColorComboBox.addItem(createColorComboObject(
                    "item.ColorLabel.Orange", Color.ORANGE));
            mColorComboBox.addItem(createColorComboObject(
                    "item.ColorLabel.Yellow", Color.YELLOW));
            mColorComboBox.addItem(createColorComboObject(
                    "item.ColorLabel.Green", Color.GREEN));
            mColorComboBox.addItem(createColorComboObject(
                    "item.ColorLabel.Blue", Color.BLUE));
            mColorComboBox.addItem(createColorComboObject(
                    "item.ColorLabel.Purple", new Color(128, 0, 128)));
            mColorComboBox.addItem(createColorComboObject(
                    "item.ColorLabel.Pink", Color.PINK));

            // Without this renderer the list would show the raw resource keys and no color icon.
            mColorComboBox.setRenderer(new ComboBoxRenderer());
        }
        return mColorComboBox;
    }

    /**
     * コンボボックスリスト用オブジェクトを作成します。
     * <p>
     * @param viewName 表示
     * @param color 色
     * @return コンボボックスリスト用オブジェクト
     */
    private JComboBoxObject createColorComboObject(String viewName, Color color) {

        // The value stays empty for a null color, which marks the none entry; otherwise it is the
        // three components separated by single spaces, so Color.ORANGE gives "255 200 0".
        String value = "";
        if (color != null) {
            // RGB値を文字列化したものをvalueとする
            value = color.getRed() + " " +  color.getGreen() + " " + color.getBlue();
        }

        // The color is stored as the sub-value, which ComboBoxRenderer casts back to Color to
        // paint its icon.
        return new JComboBoxObject(viewName, value, color);
    }

    /**
     * お客様ラベルを取得します。
     */
    private JLabel getCustomerLabel() {
        if (mCustomerLabel == null) {
            mCustomerLabel = new JLabel(
                    mResource.getPropertyAddColon("word.Customer"));
        }
        return mCustomerLabel;
    }

    /**
     * お客様入力ボックスを取得します。
     */
    public JTextField getCustomerTextField() {
        if (mCustomerTextField == null) {
            // The limit is read again on every insertion, so a changed resource value takes effect
            // without rebuilding the field; this customer field uses the keyword byte-limit key.
            mCustomerTextField = new JTextField(STRING_NUM) {
                @Override
                public void replaceSelection(String s) {
                    // 指定バイト数を超えた入力は無視
                    Integer max = SysResourceHolder.getCommonResource()
                            .getPropertyInt("max.byte.length.job.Keyword");
                    // The candidate text is the current text with the selection replaced by s, so
                    // typing over a selection is measured after the replacement.
                    String text = this.getText().substring(0, this.getSelectionStart()) + s
                            + this.getText().substring(this.getSelectionEnd());
                    // Sizes are measured as bytes in the default charset of the current text plus
                    // the insertion. Selected text that is about to be replaced does not count. An
                    // insertion that would exceed the limit is dropped whole, not truncated. For
                    // example, with max 20 and 18 bytes present, a 3-byte paste is ignored.
                    if (max < text.getBytes().length) {
                        s = "";
                    }
                    // Passing an empty string still removes any selected text, so an oversized
                    // paste over a selection deletes the selection and inserts nothing.
                    super.replaceSelection(s);
                }
            };
        }
        return mCustomerTextField;
    }

    /** 納期ラベルを取得します */
    private JLabel getDueDateLabel() {
        if (mDueDateLabel == null) {
            mDueDateLabel = new JLabel(
                    mResource.getPropertyAddColon("word.DueDate"));
        }
        return mDueDateLabel;
    }

    /**
     * 納期選択ボタンを取得します。
     */
    public JXDatePicker getDueDatePicker() {
        // The picker shows dates only in the default locale's MEDIUM format, and its editor
        // borrows the border of keyword field 1, building that field first if needed.
        if (mDueDatePicker == null) {
            // 作成して
            mDueDatePicker = new JXDatePicker();
            // 表示形式をロケールの標準（MEDIUM）形式にします
            mDueDatePicker.setFormats(new DateFormat[] { SimpleDateFormat
                    .getDateInstance(DateFormat.MEDIUM) });
            // 枠を合わせます
            mDueDatePicker.getEditor().setBorder(
                    getKeyword1TextField().getBorder());
        }
        return mDueDatePicker;
    }

    /** キーワード１ラベルを取得します */
    private JLabel getKeyword1Label() {
        if (mKeyword1Label == null) {
            mKeyword1Label = new JLabel(
                    mResource.getPropertyAddColon("word.Keyword1"));
        }
        return mKeyword1Label;
    }

    /** キーワード１入力ボックスを取得します */
    public JTextField getKeyword1TextField() {
        if (mKeyword1TextField == null) {
            // Same byte-limited insertion as the customer field, with the same key; a length equal
            // to the limit is still accepted, because only a strictly larger count drops the
            // input.
            mKeyword1TextField = new JTextField(STRING_NUM) {
                @Override
                public void replaceSelection(String s) {
                    // 指定バイト数を超えた入力は無視
                    Integer max = SysResourceHolder.getCommonResource()
                            .getPropertyInt("max.byte.length.job.Keyword");
                    String text = this.getText().substring(0, this.getSelectionStart()) + s
                            + this.getText().substring(this.getSelectionEnd());
                    if (max < text.getBytes().length) {
                        s = "";
                    }
                    super.replaceSelection(s);
                }
            };
        }
        return mKeyword1TextField;
    }

    /** キーワード２ラベルを取得します */
    private JLabel getKeyword2Label() {
        if (mKeyword2Label == null) {
            mKeyword2Label = new JLabel(
                    mResource.getPropertyAddColon("word.Keyword2"));
        }
        return mKeyword2Label;
    }

    /** キーワード２入力ボックスを取得します */
    public JTextField getKeyword2TextField() {
        if (mKeyword2TextField == null) {
            // Behaves exactly like keyword field 1, with the same limit key and the same
            // drop-whole rule.
            mKeyword2TextField = new JTextField(STRING_NUM) {
                @Override
                public void replaceSelection(String s) {
                    // 指定バイト数を超えた入力は無視
                    Integer max = SysResourceHolder.getCommonResource()
                            .getPropertyInt("max.byte.length.job.Keyword");
                    String text = this.getText().substring(0, this.getSelectionStart()) + s
                            + this.getText().substring(this.getSelectionEnd());
                    if (max < text.getBytes().length) {
                        s = "";
                    }
                    super.replaceSelection(s);
                }
            };
        }
        return mKeyword2TextField;
    }

    /** コメントラベルを取得します */
    private JLabel getCommentLabel() {
        if (mCommentLabel == null) {
            mCommentLabel = new JLabel(
                    mResource.getPropertyAddColon("word.Comment"));
            mCommentLabel.setVerticalAlignment(SwingConstants.TOP);
        }
        return mCommentLabel;
    }

    /** コメント入力ボックスを取得します */
    public JTextArea getCommentTextArea() {
        if (mCommentTextArea == null) {
            // The comment area uses its own key, max.byte.length.job.Comment. With max 100 and 99
            // bytes present, one ASCII character makes 100 and is kept, while a character that
            // encodes to two bytes in the default charset makes 101 and is dropped.
            mCommentTextArea = new JTextArea() {
                @Override
                public void replaceSelection(String s) {
                    // 指定バイト数を超えた入力は無視
                    Integer max = SysResourceHolder.getCommonResource()
                            .getPropertyInt("max.byte.length.job.Comment");
                    String text = this.getText().substring(0, this.getSelectionStart()) + s
                            + this.getText().substring(this.getSelectionEnd());
                    if (max < text.getBytes().length) {
                        s = "";
                    }
                    super.replaceSelection(s);
                }
            };

            // 折り返しは単語単位
            mCommentTextArea.setLineWrap(true);
            // Long lines wrap at word breaks, which lets getCommentScrollPane turn off horizontal
            // scrolling; three rows set the area's preferred height.
            mCommentTextArea.setWrapStyleWord(true);
            // 枠を合わせる
            mCommentTextArea.setRows(3);

            // setEditableAllItems(false) clears opacity, so the background behind the area shows
            // while it is disabled.
            mCommentTextArea.setOpaque(true);
        }
        return mCommentTextArea;
    }

    /** コメント入力ボックスの表示パネルを取得します */
    private JScrollPane getCommentScrollPane() {
        if (mCommentScrollPane == null) {
            // Preferred width copies keyword field 2 so the comment box lines up with the text
            // inputs, while the height stays the scroll pane's own, derived from the three rows.
            mCommentScrollPane = new JScrollPane(getCommentTextArea(),
                    JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                    JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

            mCommentScrollPane
                    .setPreferredSize(new Dimension(
                            getKeyword2TextField().getPreferredSize().width,
                            mCommentScrollPane.getPreferredSize().height));
        }
        return mCommentScrollPane;
    }

    /**
     * エラーを追加する。
     * <p>
     * @param mes エラー
     */
    public void checkError(ErrorMessage mes) {
        ArrayList<String> errs = new ArrayList<String>();

        // The error group is added to mes under the localized basic setting title only when errs
        // holds entries.
        if (!errs.isEmpty()) {
            mes.add(mResource.getProperty("word.BasicSetting"), errs);
        }
    }

    /**
     * 基本設定画面の各項目のEnabledを切り替える
     *
     * @param enable 切替フラグ
     */
    void setEditableAllItems(boolean enable) {
        // Only input fields are switched; the job name and path boxes stay as they are. The date
        // picker is both disabled and made non-editable, and the comment area's opacity follows
        // the flag.
        getCommentTextArea().setEnabled(enable);
        getCommentTextArea().setOpaque(enable);
        getLabelColorComboBox().setEnabled(enable);
        getCustomerTextField().setEnabled(enable);
        getKeyword1TextField().setEnabled(enable);
        getKeyword2TextField().setEnabled(enable);
        getPriorityComboBox().setEnabled(enable);
        getDueDatePicker().setEnabled(enable);
        getDueDatePicker().setEditable(enable);
    }

    /**
     * コンボボックスレンダラークラス
     */
    class ComboBoxRenderer extends BasicComboBoxRenderer {

        /**
         * One icon is shared by every cell; its diameter is fixed from the renderer's preferred
         * height when the renderer is built, and its color is reset each time a color item is
         * drawn.
         */
        private FillOvalIcon mIcon = null;

        /**
         * コンストラクタ
         */
        public ComboBoxRenderer() {

            super();

            // Leaves a 10-pixel gap between the color icon and the item text.
            setIconTextGap(10);

            mIcon = new FillOvalIcon(getPreferredSize().height);
            setIcon(mIcon);
        }

        /* (非 Javadoc)
         * @see javax.swing.DefaultListCellRenderer#getListCellRendererComponent(javax.swing.JList, java.lang.Object, int, boolean, boolean)
         */
        @Override
        public Component getListCellRendererComponent(JList list, Object obj,
                int index, boolean selected, boolean hasFocus) {

            // The superclass sets the text, colors and selection look for the cell; returning this
            // works because the renderer is itself the label the superclass configured.
            JLabel label = (JLabel) super.getListCellRendererComponent(list,
                    obj, index, selected, hasFocus);

            if (obj instanceof JComboBoxObject) {

                JComboBoxObject comboObject = (JComboBoxObject) obj;
                // The item's view is a resource key, so it is translated here;
                // item.ColorLabel.Red, for example, is shown as the localized name for red.
                label.setText(mResource.getProperty((String) comboObject
                        .getView()));
                mIcon.setColor((Color) comboObject.getSubValue());
            }

            return this;
        }
    }
}
