/*
 * A modal dialog that asks for a job template name and offers a default built from the job name
 * and the template names already known. Construction loads the existing template names, fills the
 * text field, wires the listeners and lays out the components. The caller then shows the dialog
 * and, once it hides, reads isReturnOK and getTemplateName. The OK button stays disabled while the
 * field is empty, and typing or pasting cannot push the text past the configured byte limit.
 * Pressing OK runs the prohibited-character, space-or-period and duplicate-name checks, and the
 * dialog closes only if all of them pass.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import jp.co.pelvalix.equios.job.body.ctrl.JobController;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderException;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderInterface;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobList;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResource;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;
import jp.co.pelvalix.equios.ui.common.util.NameUtilities;
import jp.co.pelvalix.swc.util.ConverterCreater;

/**
 * ジョブテンプレート名を指定するダイアログです。
 */
public class SaveAsTemplateDialog extends JDialog {

    /** ダイアログの「OK」ボタンです。*/
    private JButton mBtnOk;

    /** ダイアログの「キャンセル」ボタンです。 */
    private JButton mBtnCancel;

    /** ジョブテンプレート名を入力するテキストフィールドです。 */
    private JTextField mTxtName;

    /** テキストフィールドに対するラベルです。 */
    private JLabel mLblName;

    /** 編集対象であるジョブ名です。 */
    private String mJobName;

    /** テンプレート名のチェック用に必要なジョブテンプレート名の一覧です。 */
    private ArrayList<String> mJobTemplateNameList = new ArrayList<String>();

    /** ジョブプロパティ画面用リソースファイルです。 */
    private LangResource mLangResource = LangResourceHolder
            .getResource("/feature/jobproperty/jobproperty.res");

    /** 共通リソースファイルです。 */
    private SysResource mSysResource = SysResourceHolder.getCommonResource();

    /** 「OK」ボタンが押下されたかのフラグです。 */
    private boolean mIsReturnOK = false;

    /**
     * コンストラクタです。
     *
     * @param owner オーナーフレーム
     * @param jobName 編集対象であるジョブ名
     */
    public SaveAsTemplateDialog(JFrame owner, String jobName) {
        // The dialog is modal, so setVisible(true) blocks the caller until it hides. mJobName must
        // be assigned before initialize, because initialize uses it to build the default name.
        super(owner, true);
        mJobName = jobName;
        initialize();
    }

    /**
     * コンストラクタです。
     *
     * @param owner オーナーダイアログ
     * @param jobName 編集対象であるジョブ名
     */
    public SaveAsTemplateDialog(JDialog owner, String jobName) {
        super(owner, true);
        mJobName = jobName;
        initialize();
    }

    /**
     * 「OK」ボタンが選択されたかを調べます。
     *
     * @return  trueの場合は「OK」ボタンが選択された場合を、falseの場合は「キャンセル」ボタンが選択された場合を表します。
     */
    public boolean isReturnOK() {
        // This is reset to false each time the dialog is shown. It becomes true only after OK
        // passes existsError, so Cancel or closing the window leaves it false.
        return mIsReturnOK;
    }

    /**
     * 入力されたジョブテンプレート名を返します。
     *
     * @return ジョブテンプレート名
     */
    public String getTemplateName() {
        // This returns the field's live text, which is a validated name only when isReturnOK is
        // true.
        return getTxtName().getText();
    }

    /**
     * 初期化を行います。
     */
    private void initialize() {

        setTitle(mLangResource.getProperty("word.SaveAsTemplate"));
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setResizable(false);

        // The finder is built from the client's server info list and is used only to fetch the
        // existing template list.
        JobModelFinderInterface finder = JobController.getJobController()
                .getJobModelFinder(ClientRepository.getInstance().getServerInfoList());

        // If the template list cannot be fetched, the stack trace is printed and
        // mJobTemplateNameList stays empty. Both the default name and the duplicate check then run
        // against no existing names.
        try {
            JobList jobList = finder.findJobTplList();
            for (int i = 0; i < jobList.sizeJobSummary(); i++) {
                mJobTemplateNameList.add(jobList.getJobSummary(i).getJobName());
            }
        } catch (JobModelFinderException e) {
            e.printStackTrace();
        }

        // The byte limit passed here comes from the same property that the text field's
        // replaceSelection enforces.
        String defaultTemplateName = NameUtilities.createTemplateName(
                mJobName,
                mJobTemplateNameList,
                mSysResource.getPropertyInt("max.byte.length.job.JobName"));
        // getTxtName has already attached the document listener, so setting a non-empty default
        // here enables the OK button before the dialog is first shown.
        getTxtName().setText(defaultTemplateName);

        installListeners();
        layoutComponents();

        // pack must come first so the size is known when setLocationRelativeTo centres the dialog
        // on its owner. Selecting all the text lets the first keystroke replace the default name.
        // The default button lets Enter press OK, but only while OK is enabled.
        pack();
        setLocationRelativeTo(getOwner());
        getTxtName().selectAll();
        getRootPane().setDefaultButton(getBtnOk());

    }

    /**
     * レイアウトを設定します。
     */
    private void layoutComponents() {

        JPanel contentPanel = new JPanel();
        contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
        contentPanel.setBorder(new EmptyBorder(10, 10, 10, 10));

        contentPanel.add(createTmpPanel(getLblName(), getTxtName()));

        contentPanel.add(Box.createVerticalStrut(10));

        JPanel tmpPanel = new JPanel();
        tmpPanel.setLayout(new BoxLayout(tmpPanel, BoxLayout.X_AXIS));
        tmpPanel.add(Box.createHorizontalGlue());
        tmpPanel.add(getBtnOk());
        tmpPanel.add(Box.createHorizontalStrut(10));
        tmpPanel.add(getBtnCancel());
        contentPanel.add(tmpPanel);

        getContentPane().add(contentPanel);

        ArrayList<JComponent> list = new ArrayList<JComponent>();
        list.add(getLblName());
        ComponentUtilities.setAllCompWidthMaxSize(list);

    }

    /**
     * テンプレート名項目のパネルを作成します。
     *
     * @param label テンプレート名ラベル
     * @param text テンプレート名入力テキストフィールド
     * @return ラベルと入力フィールドを配置したパネル
     */
    private JPanel createTmpPanel(JComponent label, JComponent text) {
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
        panel.add(label);
        panel.add(Box.createHorizontalStrut(10));
        panel.add(text);
        return panel;
    }

    /**
     * リスナーを定義します。
     */
    private void installListeners() {

        ActionListener actionListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Sources are compared by identity, which works because the lazy getters always
                // return the same button instances. When existsError reports a problem, OK leaves
                // the dialog open with the error shown and the flag false.
                if (e.getSource() == getBtnCancel()) {
                    setVisible(false);
                } else if (e.getSource() == getBtnOk()) {
                    if (!existsError()) {
                        mIsReturnOK = true;
                        setVisible(false);
                    }
                }
            }
        };

        getBtnCancel().addActionListener(actionListener);
        getBtnOk().addActionListener(actionListener);

    }

    /**
     * ユーザが入力したテンプレート名をチェックします。
     *
     * @return エラーがあるか
     */
    private boolean existsError() {
        // The checks run in order and stop at the first failure, showing exactly one message and
        // returning true.
        String templateName = getTxtName().getText();

        // 使用禁止文字チェック
        if (ConverterCreater.getConverter().contain(templateName)) {
            // All prohibited strings are joined with no separator inside the parentheses. For
            // example, entries "a" and "b" make the message end with "( ab )".
            String[] prohibitStrList = ConverterCreater.getConverter().getProhibitStrList();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < prohibitStrList.length; i++) {
                sb.append(prohibitStrList[i]);
            }
            String message = mLangResource.getProperty("msg.err.Name.ContainsProhibitedChar");
            showError(message + "( " + sb.toString() + " )");
            return true;
        } else if (ConverterCreater.getConverter().checkSpaceOrPeriod(templateName)) { // スペース・ピリオドチェック
            showError(mLangResource.getProperty("msg.err.Name.StartEnd.PriodOrSpace"));
            return true;
        }

        // 同じ名前が存在するかチェック
        for (int i = 0; i < mJobTemplateNameList.size(); i++) {
            // The comparison ignores case, so "Tpl" is rejected when "TPL" already exists.
            if (templateName.equalsIgnoreCase(mJobTemplateNameList.get(i))) {
                showError(mLangResource.getProperty("msg.err.SameDataExisits"));
                return true;
            }
        }
        return false;
    }

    /**
     * エラーメッセージを表示します。
     *
     * @param message エラーメッセージ
     */
    private void showError(String message) {
        // The error box is owned by this dialog and takes its title from the "word.Error"
        // resource.
        JOptionPaneEx.showExDialog(this, message, JOptionPane.ERROR_MESSAGE, -1,
                mLangResource.getProperty("word.Error"), false, false, null, null);
    }

    /**
     * ダイアログを表示または非表示にします。
     *
     * @see JDialog#setVisible(boolean)
     */
    @Override
    public void setVisible(boolean b) {
        // Clearing the flag on every show means a reused dialog never reports an OK from an
        // earlier showing.
        if (b) {
            // 表示するときにreturnOKをfalseにする
            mIsReturnOK = false;
        }
        super.setVisible(b);
    }

    /**
     * キャンセルボタンを返します。
     *
     * @return キャンセルボタン
     */
    private JButton getBtnCancel() {
        // Each component getter creates its component once on first call. Layout, listeners and
        // the identity checks all share that single instance.
        if (mBtnCancel == null) {
            mBtnCancel = new JButton(mLangResource.getProperty("word.Cancel"));
        }
        return mBtnCancel;
    }

    /**
     * OKボタンを返します。
     *
     * @return OKボタン
     */
    private JButton getBtnOk() {
        // OK starts disabled, and only the text field's document listener enables it.
        if (mBtnOk == null) {
            mBtnOk = new JButton(mLangResource.getProperty("word.Ok"));
            // テンプレート名未入力時の対策としテンプレート名を入力するまでokボタンは無効にしておく。
            mBtnOk.setEnabled(false);
        }
        return mBtnOk;
    }

    /**
     * ジョブテンプレート名ラベルを返します。
     *
     * @return ジョブテンプレート名ラベル
     */
    private JLabel getLblName() {
        if (mLblName == null) {
            mLblName = new JLabel(mLangResource.getPropertyAddColon("word.JobTemplateName"));
        }
        return mLblName;
    }

    /**
     * ジョブテンプレート名フィールドを返します。
     *
     * @return ジョブテンプレート名フィールド
     */
    private JTextField getTxtName() {
        if (mTxtName == null) {
            // The field is 45 columns wide. Every typed or pasted edit goes through the
            // replaceSelection override below.
            mTxtName = new JTextField(45) {

                @Override
                public void replaceSelection(String content) {
                    // 入力後のバイト長が上限を超える場合は入力を無視する
                    Integer maxLength = mSysResource
                            .getPropertyInt("max.byte.length.job.JobName");
                    // This builds the text as it would read after the selection is replaced, and
                    // measures it with getBytes in the platform default charset.
                    String text = getText();
                    String result = text.substring(0, getSelectionStart()) + content
                            + text.substring(getSelectionEnd());
                    // An over-limit edit is dropped whole rather than truncated, and the selection
                    // is still removed. For example, with a limit of 10 and "abcdefgh" (8 bytes),
                    // typing "xyz" with no selection gives 11 bytes, so nothing is inserted.
                    if (maxLength < result.getBytes().length) {
                        content = "";
                    }
                    super.replaceSelection(content);
                }
            };

            // テンプレート名テキストフィールドのリスナ定義
            mTxtName.getDocument().addDocumentListener(new DocumentListener() {
                public void removeUpdate(DocumentEvent e) {
                    check(e);
                }
                public void insertUpdate(DocumentEvent e) {
                    check(e);
                }
                public void changedUpdate(DocumentEvent e) {
                    check(e);
                }

                // ユーザが名前を入力したときのみ「OK」ボタンを使用可にする
                private void check(DocumentEvent e) {
                    // Any non-empty text, even spaces only, enables OK. Its content is checked
                    // only when OK is pressed.
                    getBtnOk().setEnabled(getTxtName().getText().length() != 0);
                }
            });
        }

        return mTxtName;
    }
}
