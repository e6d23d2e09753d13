/*
 * Builds a modal dialog whose first tab chooses how an audit result is computed and delivered. Its
 * second tab is a report view supplied by the JdfReportController singleton, added only when that
 * controller's getResult() is not -1. Every control is created lazily by a getter that caches it
 * in a field, so layout code and listeners can call the getters repeatedly and share one instance.
 * initialize() assembles the panels, registers the tabbed pane with the controller, sets default
 * selections, then packs and centers the dialog. Item listeners on two radio buttons enable or
 * disable the controls that depend on them, and both close paths save the selected tab index
 * before disposing the controller.
 */
package jp.co.pelvalix.equios.ui.feature.mis;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import jp.co.pelvalix.equios.ui.common.design.BasicTabbedPaneUIEx;
import jp.co.pelvalix.equios.ui.common.design.LineBorderEx;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.feature.jdfreport.JdfReportController;

/**
 * 監査実行
 *
 */
@SuppressWarnings("serial")
public class AuditNotifierDialog extends JDialog {

    /**
     * Grouped with mRdbUserPreviousResult in getPnlCalc's ButtonGroup, so selecting one deselects
     * the other; initialize selects this one by default.
     */
    private JRadioButton mRdbAutoOutput;                //自動監査
    private JRadioButton mRdbUserPreviousResult;        //前回計算結果

    /**
     * Created with no text and exposed package-wide through its getter; it stays disabled until
     * the previous-result radio button is selected.
     */
    private JLabel mLblCaluculatedDateTime;             //計算日時
    private JLabel mLblCaluculatedDateTimeTitle;

    /**
     * Paired with mRdbOutputFile in one ButtonGroup; the output-file listener swaps which side's
     * controls are enabled.
     */
    private JRadioButton mRdbSendToMIS;                 //MISへ通知
    private JRadioButton mRdbOutputFile;                //ファイル出力

    private JLabel mLblDestinationTitle;                //通知先
    private JLabel mLblDestination;                     //通知先
    private JTextField mTxtOutput;                      //出力先
    private JButton mBtnReference;                      //参照ボタン
    private JLabel mLblOutput;                          //出力先
    private JLabel mLblFileName;                        //ファイル名
    /**
     * Raw JComboBox whose items are strings built from resource keys with ".xml" appended.
     */
    private JComboBox mCmbFileName;                     //ファイル名

    private JCheckBox mChkOuputStyleSheet;              //スタイルシート出力

    private JPanel mPnlCalc;                            //計算監査
    private JPanel mPnlOutputAudit;                     //通知監査
    private JPanel mPnlSendToMIS;                       // MISへ通知
    private JPanel mPnlOutputFile;                      //ファイル出力
    /**
     * The same instance is handed to JdfReportController.setTabbedPane, and both close handlers
     * read its selection back through the controller.
     */
    private JTabbedPane mTabbedPane;
    /**
     * Cached view from the controller, fetched at most once.
     */
    private JPanel mJdfReportPanel;

    private JPanel mPnlButton;
    private JButton mBtnClose;                          //閉じる

    //起動するダイアログのタイプ
    public static final String LAUNCHER_TYPE = "JdfReport";
    //選択中のタブ番号を保存するキー
    public static final String TAB_TYPE = "tabtype";

    /**
     * Gets only its label in this class; the package-private getter lets other code in the package
     * reach it.
     */
    private JButton mBtnExecute;                          //実行

    //リソース
    private LangResource mResource = LangResourceHolder
    .getResource("/feature/mis/mis.res");

    /**
     * AuditNotifierDialog コンストラクタ
     *
     * @param owner オーナー
     */
    public AuditNotifierDialog(JDialog owner) {
        // Modal, so input to the owner is blocked while this dialog is visible; initialize()
        // builds the whole UI before the constructor returns.
        super(owner, true);
        initialize();
    }

    /**
     * AuditNotifierDialog コンストラクタ
     *
     * @param owner オーナー
     */
    public AuditNotifierDialog(JFrame owner) {
        super(owner, true);
        initialize();
    }

    /**
     * Fetches the controller's view on the first call and reuses it after that; initialize() calls
     * this only when reports are in use.
     */
    private JPanel getJdfReportPanel() {

        if (mJdfReportPanel == null) {
            mJdfReportPanel = JdfReportController.getInstance().getView();
        }
        return mJdfReportPanel;
    }

    /**
     * 初期化
     */
    private void initialize() {

        //レイアウト設定
        JPanel pnlMain = new JPanel();
        // Stacks the calculation panel, a 20 px gap and the output panel; the trailing glue takes
        // any extra height so both panels stay at the top.
        pnlMain.setLayout(new BoxLayout(pnlMain, BoxLayout.Y_AXIS));
        //とりあえず値をいれとく
        pnlMain.setBorder(new EmptyBorder(10, 10, 10, 10));
        pnlMain.add(getPnlCalc());
        pnlMain.add(Box.createVerticalStrut(20));
        pnlMain.add(getPnlOutputAudit());
        pnlMain.add(Box.createVerticalGlue());

        //水平位置合わせ
        getPnlCalc().setAlignmentX(LEFT_ALIGNMENT);
        // A Y_AXIS BoxLayout positions children by alignmentX, so both panels need the same value
        // or they are offset from each other.
        getPnlOutputAudit().setAlignmentX(LEFT_ALIGNMENT);

        //計算、通知監査、ボタン
        JScrollPane jsPnlMain = new JScrollPane(pnlMain);
        //ボーダーは要らないですよ
        jsPnlMain.setBorder(null);

        // The scroll pane takes the center and the button column sits east, so the buttons stay
        // visible while the form scrolls.
        JPanel jpnlMainContainer = new JPanel(new BorderLayout());
        jpnlMainContainer.setOpaque(true);

        jpnlMainContainer.add(jsPnlMain, BorderLayout.CENTER);
        jpnlMainContainer.add(getPnlButton(), BorderLayout.EAST);

        JTabbedPane tabPane = getTabbedPane();
        //計算監査、帳票出力の順にタブを追加
        tabPane.add(jpnlMainContainer, mResource
                .getProperty("word.NotifyAudit"));
        //JDFレポートを使用しない場合は表示しない
        if (JdfReportController.getInstance().getResult() != -1) {
            // The second tab and the restored tab index apply only when the controller's result is
            // not -1; otherwise the pane has the single audit tab.
            tabPane
            .add(getJdfReportPanel(), mResource
                    .getProperty("word.NotifyProgress"));
            // Reads the index saved by the close handlers, with 0 as the default; it must be 0 or
            // 1 here, because setSelectedIndex rejects an index past the last tab.
            int tabType = GUIPropHolder.getGUIProp(LAUNCHER_TYPE).getPropertyInt(
                    TAB_TYPE, 0);
            // The selection is changed only when it differs from the current index.
            if (tabPane.getSelectedIndex() != tabType) {
                tabPane.setSelectedIndex(tabType);
            }
        }

        //一度addしてからコントローラに設定すること。
        add(tabPane);
        // The close handlers read the selected index through JdfReportController.getTabbedPane(),
        // so the pane must be registered before the dialog can be closed.
        JdfReportController.getInstance().setTabbedPane(tabPane);

        //計算も監査もデフォルトで選択するようにする
        getRdbAutoOutput().setSelected(true);
        // setSelected fires item events only on a change, so the output-file and previous-result
        // listeners do not run here; their dependent controls keep the disabled state set when the
        // panels were built.
        getRdbSendToMIS().setSelected(true);

        //タイトル設定
        setTitle(mResource.getProperty("word.Report"));

        // pack() sizes the window from the preferred sizes of the finished layout, so it must come
        // after every component is added; setLocationRelativeTo then centers it over the owner.
        pack();
        setLocationRelativeTo(getOwner());

        //閉じるを選択時
        addWindowListener(new WindowAdapter() {
            // Runs on a title-bar close request. It does the same save-and-dispose steps as the
            // close button, because setVisible(false) there does not trigger this event.
            public void windowClosing(WindowEvent winEvent) {
                GUIPropHolder.getGUIProp(LAUNCHER_TYPE).setProperty(TAB_TYPE,
                        JdfReportController.getInstance()
                        .getTabbedPane().getSelectedIndex());
                //コントローラーのdispose呼展開
                JdfReportController.getInstance().dispose();
            }
        });
    }

    /**
     * @return タブペイン
     */
    private JTabbedPane getTabbedPane() {
        // Created once and kept, so the same pane reaches both initialize() and the controller.
        if (mTabbedPane == null) {
            mTabbedPane = new JTabbedPane();
            mTabbedPane.setUI(new BasicTabbedPaneUIEx() {
                // Enforces a minimum tab width of 180 px: a computed width of 120 becomes 180,
                // while 200 stays 200.
                protected int calculateTabWidth(int tabPlacement,
                        int tabIndex, FontMetrics metrics) {
                    int width = super.calculateTabWidth(
                            tabPlacement, tabIndex, metrics);
                    // タブ幅は最低180にする
                    return width < 180 ? 180 : width;
                }
            });
        }
        return mTabbedPane;
    }

    /**
     * @return ファイル
     */
    JComboBox getCmbFileName() {
        // Lazily built file name selector.
        if (mCmbFileName == null) {
            mCmbFileName = new JComboBox();
            // Taken before any items are added, so the cap reflects the empty combo's preferred
            // size; without a cap, BoxLayout stretches the combo across its row.
            mCmbFileName.setMaximumSize(mCmbFileName.getPreferredSize());

            //アイテム追加
            for (String key : SysResourceHolder
                    .getResource("common/common.res")
                    .getPropertyItems("item.FileNameMacro")) {
                // Each macro name from the system resource list becomes one item in list order;
                // for example, a key "X" becomes "X.xml".
                mCmbFileName.addItem(key + ".xml");
            }
        }
        return mCmbFileName;
    }

    /**
     * @return ファイル
     */
    private JLabel getLblFileName() {
        if (mLblFileName == null) {
            mLblFileName = new JLabel(mResource.getPropertyAddColon("word.FileName"));
        }
        return mLblFileName;
    }

    /**
     * @return 出力先
     */
    JTextField getTxtOutput() {
        if (mTxtOutput == null) {
            // Sized to 40 columns, and the maximum size is pinned to the preferred size so the
            // X_AXIS row does not stretch the field.
            mTxtOutput = new JTextField();
            mTxtOutput.setColumns(40);
            mTxtOutput.setMaximumSize(mTxtOutput.getPreferredSize());
        }
        return mTxtOutput;
    }

    /**
     * @return 出力先
     */
    private JLabel getLblOutput() {
        if (mLblOutput == null) {
            mLblOutput = new JLabel(mResource.getPropertyAddColon("word.DestinationFolder"));
        }
        return mLblOutput;
    }

    /**
     * @return 参照ボタン
     */
    private JButton getBtnReference() {
        if (mBtnReference == null) {
            mBtnReference = new JButton(mResource
                    .getPropertyAdd3Period("word.PathReference.Browse"));

            // Opens a directory chooser seeded with the path currently typed in the output field.
            mBtnReference.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    File output = new File(getTxtOutput().getText());
                    if (output.exists()) {

                    }

                    // The chooser accepts directories only and is shown as a save dialog owned by
                    // this dialog. The field is overwritten with the absolute path only on
                    // approval; cancelling leaves the typed text unchanged.
                    JFileChooser fileChooser = new JFileChooser(output);
                    fileChooser
                    .setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                    int resultVal = fileChooser
                    .showSaveDialog(AuditNotifierDialog.this);

                    if (resultVal == JFileChooser.APPROVE_OPTION) {
                        getTxtOutput().setText(
                                fileChooser.getSelectedFile()
                                .getAbsolutePath());
                    }
                }
            });
        }
        return mBtnReference;
    }

    /**
     * 閉じるボタンの取得
     * @return 閉じるボタン
     */
    private JButton getBtnClose() {

        // Created once with its listener, so the handler is never registered twice.
        if (this.mBtnClose == null) {

            this.mBtnClose = new JButton(this.mResource.getProperty("word.Close"));

            //閉じるボタンへのリスナー追加
            this.mBtnClose.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    // Hides the dialog instead of disposing it, then saves the tab index and
                    // disposes the controller, matching the windowClosing handler.
                    AuditNotifierDialog.this.setVisible(false);
                    GUIPropHolder.getGUIProp(LAUNCHER_TYPE).setProperty(
                            TAB_TYPE,
                            JdfReportController.getInstance()
                            .getTabbedPane().getSelectedIndex());
                    //コントローラーのdispose呼展開
                    JdfReportController.getInstance().dispose();
                }
            });
        }

        return this.mBtnClose;
    }

    /**
     * Lazily created; only its label is set in this class.
     */
    JButton getBtnExecute() {

        if (this.mBtnExecute == null) {

            this.mBtnExecute = new JButton(this.mResource.getProperty("word.Execute"));

        }

        return this.mBtnExecute;

    }

    /**
     * @return ボタンパネル
     */
    private JPanel getPnlButton() {
        // One column holding execute, a margin strut and close, with glue after them.
        if (mPnlButton == null) {
            mPnlButton = new JPanel();
            mPnlButton.setLayout(new BoxLayout(mPnlButton, BoxLayout.Y_AXIS));
            mPnlButton.add(getBtnExecute());
            mPnlButton.add(Box.createVerticalStrut(ComponentUtilities
                    .getVerticalMarginButtonPanel()));
            mPnlButton.add(getBtnClose());

            mPnlButton.add(Box.createHorizontalGlue());
            // Padding of 10 px inside a 1 px gray LineBorderEx.
            mPnlButton.setBorder(new CompoundBorder(new LineBorderEx(Color.gray,
                    1, false, true, false, false), new EmptyBorder(10, 10, 10,
                            10)));

            //ボタンサイズを揃える
            ComponentUtilities.setAllCompWidthMaxSize(new JComponent[] {
                    getBtnExecute(), getBtnClose() });

        }
        return mPnlButton;
    }

    /**
     * @return スタイルシート出力
     */
    JCheckBox getChkOuputStyleSheet() {
        // Starts disabled in getPnlOutputFile and follows the output-file radio button.
        if (mChkOuputStyleSheet == null) {
            mChkOuputStyleSheet = new JCheckBox(mResource
                    .getProperty("word.OutputStyleSheet"));
        }
        return mChkOuputStyleSheet;
    }

    /**
     * @return 計算日時
     */
    JLabel getLblCaluculatedDateTime() {
        // Has no text of its own; code elsewhere in the package sets it through this getter.
        if (mLblCaluculatedDateTime == null) {
            mLblCaluculatedDateTime = new JLabel();
        }
        return mLblCaluculatedDateTime;
    }

    /**
     * @return 計算日時タイトル
     */
    private JLabel getLblCaluculatedDateTimeTitle() {
        if (mLblCaluculatedDateTimeTitle == null) {
            mLblCaluculatedDateTimeTitle = new JLabel(mResource
                    .getPropertyAddColon("word.CalcDate"));
        }
        return mLblCaluculatedDateTimeTitle;
    }

    /**
     * @return 計算
     */
    private JPanel getPnlCalc() {
        // Builds the calculation section: two exclusive radio buttons, then an indented row
        // holding the calculated date and time.
        if (mPnlCalc == null) {
            mPnlCalc = new JPanel();
            mPnlCalc.setLayout(new BoxLayout(mPnlCalc, BoxLayout.Y_AXIS));

            JPanel pnlCaluculatedDateTime = new JPanel();
            pnlCaluculatedDateTime.setLayout(new BoxLayout(
                    pnlCaluculatedDateTime, BoxLayout.X_AXIS));
            pnlCaluculatedDateTime.add(getLblCaluculatedDateTimeTitle());
            pnlCaluculatedDateTime.add(Box.createHorizontalStrut(10));
            pnlCaluculatedDateTime.add(getLblCaluculatedDateTime());
            // Indents the row by the radio icon width so the date lines up with the radio button
            // text.
            pnlCaluculatedDateTime.setBorder(createLeftMarginBorder());

            mPnlCalc.add(getRdbAutoOutput());
            mPnlCalc.add(Box.createVerticalStrut(10));
            mPnlCalc.add(getRdbUserPreviousResult());
            mPnlCalc.add(Box.createVerticalStrut(5));
            mPnlCalc.add(pnlCaluculatedDateTime);

            // The group is not kept in a field; each button's model keeps a reference to it, so
            // the exclusivity persists.
            ButtonGroup buttonGroup = new ButtonGroup();
            buttonGroup.add(getRdbAutoOutput());
            buttonGroup.add(getRdbUserPreviousResult());

            getRdbAutoOutput().setAlignmentX(LEFT_ALIGNMENT);
            getRdbUserPreviousResult().setAlignmentX(LEFT_ALIGNMENT);
            pnlCaluculatedDateTime.setAlignmentX(LEFT_ALIGNMENT);

            //最初は外す
            getLblCaluculatedDateTimeTitle().setEnabled(false);
            // These labels start disabled and are enabled only by the previous-result radio
            // listener.
            getLblCaluculatedDateTime().setEnabled(false);

            TitledBorder titledBorder = new TitledBorder(mResource
                    .getProperty("word.CalcAudit"));
            mPnlCalc.setBorder(new CompoundBorder(titledBorder,
                    new EmptyBorder(10, 10, 10, 10)));

            // A width of Short.MAX_VALUE lets the panel stretch horizontally, while the height is
            // capped at the preferred height so the Y_AXIS layout does not grow it.
            mPnlCalc.setMaximumSize(new Dimension(Short.MAX_VALUE, mPnlCalc
                    .getPreferredSize().height));
        }
        return mPnlCalc;
    }

    /**
     * @return 出力通知監査
     */
    private JPanel getPnlOutputAudit() {
        // Builds the output section: the MIS block, a 15 px gap, then the file block.
        if (mPnlOutputAudit == null) {
            mPnlOutputAudit = new JPanel();
            mPnlOutputAudit.setLayout(new BoxLayout(mPnlOutputAudit,
                    BoxLayout.Y_AXIS));
            mPnlOutputAudit.add(getPnlSendToMIS());
            mPnlOutputAudit.add(Box.createVerticalStrut(15));
            mPnlOutputAudit.add(getPnlOutputFile());

            ComponentUtilities.setAllCompWidthMaxSize(new JComponent[] {
                    getTxtOutput(), getCmbFileName() });
            ComponentUtilities.setAllCompWidthMaxSize(new JComponent[] {
                    getLblFileName(), getLblDestinationTitle(), getLblOutput() });

            // Matches the output row, which is indented by the radio margin, then holds the label
            // and a 10 px strut before the field. With a 21 px margin and an 80 px label, the
            // checkbox content starts at 21 + 90 = 111 px, in line with the text field.
            int leftMargin = getLblOutput().getPreferredSize().width + 10;
            CompoundBorder leftBorder = new CompoundBorder(
                    createLeftMarginBorder(),
                    new EmptyBorder(0, leftMargin, 0, 0));
            getChkOuputStyleSheet().setBorder(leftBorder);

            // Makes sending to MIS and writing a file mutually exclusive.
            ButtonGroup buttonGroup = new ButtonGroup();
            buttonGroup.add(getRdbSendToMIS());
            buttonGroup.add(getRdbOutputFile());

            getPnlSendToMIS().setAlignmentX(LEFT_ALIGNMENT);
            getPnlOutputFile().setAlignmentX(LEFT_ALIGNMENT);

            TitledBorder titledBorder = new TitledBorder(mResource
                    .getProperty("word.OutputAudit"));
            // Only this titled border takes its title color from the dialog's foreground.
            titledBorder.setTitleColor(getForeground());
            mPnlOutputAudit.setBorder(new CompoundBorder(titledBorder,
                    new EmptyBorder(10, 10, 10, 10)));
        }
        return mPnlOutputAudit;
    }

    /**
     * @return 出力ファイル
     */
    private JPanel getPnlOutputFile() {
        // Builds the file block: the radio button, then directory, file name and stylesheet rows,
        // each indented under the radio text.
        if (mPnlOutputFile == null) {
            mPnlOutputFile = new JPanel();
            mPnlOutputFile
            .setLayout(new BoxLayout(mPnlOutputFile, BoxLayout.Y_AXIS));

            JPanel pnlOutputDir = new JPanel();
            pnlOutputDir.setLayout(new BoxLayout(pnlOutputDir, BoxLayout.X_AXIS));
            pnlOutputDir.add(getLblOutput());
            pnlOutputDir.add(Box.createHorizontalStrut(10));
            pnlOutputDir.add(getTxtOutput());
            pnlOutputDir.add(Box.createHorizontalStrut(10));
            pnlOutputDir.add(getBtnReference());

            JPanel pnlFileName = new JPanel();
            pnlFileName.setLayout(new BoxLayout(pnlFileName, BoxLayout.X_AXIS));
            pnlFileName.add(getLblFileName());
            pnlFileName.add(Box.createHorizontalStrut(10));
            pnlFileName.add(getCmbFileName());

            mPnlOutputFile.add(getRdbOutputFile());
            mPnlOutputFile.add(Box.createVerticalStrut(10));
            mPnlOutputFile.add(pnlOutputDir);
            mPnlOutputFile.add(Box.createVerticalStrut(10));
            mPnlOutputFile.add(pnlFileName);
            mPnlOutputFile.add(Box.createVerticalStrut(5));
            mPnlOutputFile.add(getChkOuputStyleSheet());

            pnlOutputDir.setBorder(createLeftMarginBorder());
            pnlFileName.setBorder(createLeftMarginBorder());

            getRdbOutputFile().setAlignmentX(LEFT_ALIGNMENT);
            pnlOutputDir.setAlignmentX(LEFT_ALIGNMENT);
            pnlFileName.setAlignmentX(LEFT_ALIGNMENT);
            getChkOuputStyleSheet().setAlignmentX(LEFT_ALIGNMENT);

            //最初は外す
            getLblOutput().setEnabled(false);
            // All file controls start disabled because sending to MIS is the default; the
            // output-file listener enables them.
            getLblFileName().setEnabled(false);
            getTxtOutput().setEnabled(false);
            getCmbFileName().setEnabled(false);
            getBtnReference().setEnabled(false);
            getChkOuputStyleSheet().setEnabled(false);

            // Capped at the preferred size in both directions, so this block neither widens nor
            // grows taller.
            mPnlOutputFile
            .setMaximumSize(mPnlOutputFile.getPreferredSize());
        }
        return mPnlOutputFile;
    }

    /**
     * @return MISへ通知
     */
    private JPanel getPnlSendToMIS() {
        // Builds the MIS block: the radio button above an indented row showing the destination.
        if (mPnlSendToMIS == null) {
            mPnlSendToMIS = new JPanel();
            mPnlSendToMIS.setLayout(new BoxLayout(mPnlSendToMIS,
                    BoxLayout.Y_AXIS));

            JPanel pnlDestination = new JPanel();
            pnlDestination.setLayout(new BoxLayout(pnlDestination,
                    BoxLayout.X_AXIS));
            pnlDestination.add(getLblDestinationTitle());
            pnlDestination.add(Box.createHorizontalStrut(10));
            pnlDestination.add(getLblDestination());

            mPnlSendToMIS.add(getRdbSendToMIS());
            mPnlSendToMIS.add(Box.createVerticalStrut(10));
            mPnlSendToMIS.add(pnlDestination);

            pnlDestination.setBorder(createLeftMarginBorder());

            getRdbSendToMIS().setAlignmentX(LEFT_ALIGNMENT);
            pnlDestination.setAlignmentX(LEFT_ALIGNMENT);

            // Stretches horizontally but keeps its preferred height.
            mPnlSendToMIS.setMaximumSize(new Dimension(
                    Short.MAX_VALUE, mPnlSendToMIS.getPreferredSize().height));
        }
        return mPnlSendToMIS;
    }

    /**
     * @return 自動監査
     */
    JRadioButton getRdbAutoOutput() {
        // Has no listener; the date labels follow its partner's listener, because the group
        // deselects that partner.
        if (mRdbAutoOutput == null) {
            mRdbAutoOutput = new JRadioButton(mResource
                    .getProperty("word.OutputAuditAuto"));
        }
        return mRdbAutoOutput;
    }

    /**
     * @return ファイル出力する
     */
    JRadioButton getRdbOutputFile() {
        if (mRdbOutputFile == null) {
            mRdbOutputFile = new JRadioButton(mResource
                    .getProperty("word.OutputFile"));
            // Fires on both selection and deselection. Reading isSelected() makes one body handle
            // both: destination labels take the opposite state to the file controls.
            mRdbOutputFile.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    boolean selected = mRdbOutputFile.isSelected();

                    getLblDestinationTitle().setEnabled(!selected);
                    getLblDestination().setEnabled(!selected);
                    getLblOutput().setEnabled(selected);
                    getLblFileName().setEnabled(selected);
                    getTxtOutput().setEnabled(selected);
                    getCmbFileName().setEnabled(selected);
                    getBtnReference().setEnabled(selected);
                    getChkOuputStyleSheet().setEnabled(selected);
                }
            });
        }
        return mRdbOutputFile;
    }

    /**
     * @return MISへ通知する
     */
    JRadioButton getRdbSendToMIS() {
        // Has no listener of its own; selecting it deselects the output-file button, whose
        // listener then updates the controls.
        if (mRdbSendToMIS == null) {
            mRdbSendToMIS = new JRadioButton(mResource
                    .getProperty("word.SendToMIS"));
        }
        return mRdbSendToMIS;
    }

    /**
     * @return 前回の計算結果を使用
     */
    JRadioButton getRdbUserPreviousResult() {
        if (mRdbUserPreviousResult == null) {
            mRdbUserPreviousResult = new JRadioButton(mResource
                    .getProperty("word.UsePreviousCalc"));
            // Enables the date and time labels while selected and disables them when the other
            // radio button takes the selection.
            mRdbUserPreviousResult.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {

                    boolean selected = mRdbUserPreviousResult.isSelected();

                    getLblCaluculatedDateTimeTitle().setEnabled(selected);
                    getLblCaluculatedDateTime().setEnabled(selected);

                }
            });
        }
        return mRdbUserPreviousResult;
    }

    /**
     * @return 通知先
     */
    JLabel getLblDestination() {
        // Created with no text; code elsewhere in the package fills it in through this getter.
        if (mLblDestination == null) {
            mLblDestination = new JLabel();
        }
        return mLblDestination;
    }

    /**
     * @return 通知先タイトル
     */
    private JLabel getLblDestinationTitle() {
        if (mLblDestinationTitle == null) {
            mLblDestinationTitle = new JLabel(mResource
                    .getPropertyAddColon("word.NotificationDestinationURL"));
        }
        return mLblDestinationTitle;
    }

    //////////////////// private ////////////////////

    private Border createLeftMarginBorder() {

        // The indent is the look-and-feel radio icon width plus the icon-text gap of
        // mRdbAutoOutput, plus 4; for example, a 13 px icon and a 4 px gap give 21. When no icon
        // is defined, it falls back to 21.
        int radioIconWith = 0;
        if (UIManager.getIcon("RadioButton.icon") != null) {
            radioIconWith = UIManager.getIcon("RadioButton.icon")
            .getIconWidth() + getRdbAutoOutput().getIconTextGap() + 4;
        } else {
            radioIconWith = 21;
        }

        // A new left-only inset is returned on every call, so each row gets its own border
        // instance.
        return new EmptyBorder(0, radioIconWith, 0, 0);
    }
}
