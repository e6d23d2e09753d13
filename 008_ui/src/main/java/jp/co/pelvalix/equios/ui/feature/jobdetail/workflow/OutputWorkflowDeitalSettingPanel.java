/*
 * Edits the output setting and the output color setting of one workflow output, each on its own
 * tab. The constructor lays out the checkbox row and the tab pane, and setParam must run next: it
 * picks the output part, loads its color model, and reads or creates its output setting. It then
 * builds the setting managers and wires combo listeners, so SPM, printer nickname and media
 * changes reach both color managers. The front/back checkbox adds or removes the back color tab.
 * Save validates every manager, writes the XML file and the color data, stores both names in the
 * output part and closes.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.workflow;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputsetting.Dimension;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputsetting.Media;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputsetting.OptionParams;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputsetting.OutputSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputsetting.PrintCondition;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputsetting.Printer;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputsetting.Recorder;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputsetting.XMLManagerForOutputSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.OutputWorkFlowPart;
import jp.co.pelvalix.equios.ui.common.bean.dialog.ErrorMessageDialog;
import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.help.LineHelpTextArea;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingManager;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.colormanagement.output.OutputColorSimpleSettingPanel;
import jp.co.pelvalix.swc.util.FileOperation;

/**
 * ワークフロー出力設定詳細パネル
 *
 */
class OutputWorkflowDeitalSettingPanel extends JPanel {

    /**
     * Save and cancel buttons, created on first use and only placed in the layout while the model
     * is editing.
     */
    private SaveButtonPanel mPnlButtons;

    /**
     * Selected means front and back sides get separate color settings.
     */
    private JCheckBox mChkSeparate;

    private JTabbedPane mTabbedPane;

    /**
     * Modal error dialog, created on first use from the panel's window ancestor.
     */
    private ErrorMessageDialog mDlgErrorMessage;

    /**
     * Managers in tab order, checked and updated on save; stays null when setParam returns before
     * building them.
     */
    private List<SimpleSettingManager> mManagers;

    /**
     * モデル
     */
    private WorkflowModel mModel;

    /**
     * クローズ操作
     */
    private CloseAction mCloseAction;

    /**
     * 出力設定
     */
    private OutputSetting mOutputSetting;

    /**
     * 出力設定ファイル名
     */
    private String mOutputSettingName;

    /**
     * ワークフロー出力
     */
    private OutputWorkFlowPart mOutputWorkFlowPart;

    /**
     * 出力カラー設定
     */
    private OutputColorModel mOutputColorModel;

    /**
     * Its SPM combo drives the SPMListener notifications.
     */
    private RecorderSetttingManager mRecorderSetttingManager;

    /**
     * Its printer nickname and media combos drive the printer name and media notifications.
     */
    private PrintConditionSettingManager mPrintConditionSettingManager;

    /**
     * 表パラメーターマップ
     */
    private Map<String, String> mFrontParamMap;

    /**
     * 裏パラメーターマップ
     */
    private Map<String, String> mBackParamMap;

    /**
     * Null when the color model gives no front parameter map.
     */
    private OutputColorSimpleSettingManager mFrontColorSettingManager;

    /**
     * Created whenever a back map exists, but it is in mManagers only while the sides are
     * separate.
     */
    private OutputColorSimpleSettingManager mBackColorSettingManager;

    // リスナーはこのクラスでまとめて持ち、SPMListenerの再設定をする
    private List<SPMListener> mSpmListeners = new ArrayList<SPMListener>();

    /**
     * Receivers of printer nickname changes: the front and back color managers.
     */
    private List<PrinterNickNameListener> mPrinterNameListeners = new ArrayList<PrinterNickNameListener>();

    /**
     * Receivers of media changes: the front and back color managers.
     */
    private List<MediaListener> mMediaListeners = new ArrayList<MediaListener>();


    /**
     * Supplies the Front and Back words that resetTabName appends to the color tab names.
     */
    private LangResource mResource;


    /**
     * インスタンスを構築します。
     *
     * @param model モデル
     * @param closeAction クローズ操作
     */
    public OutputWorkflowDeitalSettingPanel(WorkflowModel model, CloseAction closeAction) {
        this.mResource = LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res");
        this.mModel = model;
        this.mCloseAction = closeAction;
        // Builds only the outer layout; the tabs stay empty until setParam fills them.
        initialize();
    }

    /**
     * パラメーターをセットする
     * @param rowIndex
     * @param outputIndex
     */
    void setParam(int rowIndex, int outputIndex) {
        // rowIndex and outputIndex select which output part of the workflow this panel edits.
        this.mOutputWorkFlowPart = mModel.getOutputWorkFlowPart(rowIndex, outputIndex);
        try {
            this.mOutputColorModel = new OutputColorModel(this.mModel, this.mOutputWorkFlowPart.getOutputColorSpecName());
            // If the color model cannot load or throws, setParam stops here and mManagers stays
            // null, so Save does nothing.
            if (!this.mOutputColorModel.loadData()) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // A null name means no output setting file exists yet for this output.
        this.mOutputSettingName = this.mOutputWorkFlowPart.getOutputSettingName();

        // 出力設定辿れないとき、とりあえず中身なしで作成。ファイル名も決める。
        String dir = this.mModel.getLocalJobRootPath() + "/" + JobFolderStructure.getOutputSettingPath(mModel.getJobProperty().getJobName());
        if (this.mOutputSettingName == null) {
            // File.listFiles returns null when the folder is missing or unreadable, which the null
            // check below covers.
            File[] list = new File(dir).listFiles(new FileFilter() {

                @Override
                public boolean accept(File pathname) {
                    // The prefix also matches names with more dots or a non-numeric suffix; the
                    // loop below skips those.
                    return pathname.getName().startsWith("outputsetting");
                }
            });
            // Highest numeric suffix found, e.g. the folders outputsetting.1.in and
            // outputsetting.3.in give 3, so the new name ends in .4.
            int num = 0;
            if (list != null) {
                for (File file : list) {
                    // A setting's folder is its name followed by ".in" (job.OutputSettingXmlPath).
                    String[] array = file.getName().replaceFirst("\\.in$", "").split("\\.");
                    if (array != null && array.length == 2) {
                        try {
                            int i = Integer.valueOf(array[1]);
                            num = Math.max(num, i);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
            // With no matching folders num stays 0, giving outputsetting.1. Nothing is written
            // until Save.
            this.mOutputSettingName = "outputsetting." + (num + 1);
            this.mOutputSetting = new OutputSetting();

            // あるときそれとして読み込む
        } else {
            // 出力設定としての読み込み
            XMLManagerForOutputSetting manager = new XMLManagerForOutputSetting();
            try {
                // A read failure is logged, and an empty setting is used as for a new name.
                this.mOutputSetting = (OutputSetting) manager.read(new File(this.mModel.getLocalJobRootPath() + "/"
                        + JobFolderStructure.getOutputSettingXmlPath(mModel.getJobProperty().getJobName(),
                                this.mOutputSettingName)));
            } catch (Exception e) {
                e.printStackTrace();
                this.mOutputSetting = new OutputSetting();
            }
        }

        // この設定ではFinalTargetは必ず「空」にする
        this.mOutputSetting.setFinalTarget("");

        // 要素を作る
        if (this.mOutputSetting.getPrintCondition() == null) {
            // Missing elements are created so the managers can read them without null checks;
            // PrintCondition comes first because Media, Printer and Recorder hang under it.
            this.mOutputSetting.setPrintCondition(new PrintCondition(this.mOutputSetting));
        }
        if (this.mOutputSetting.getDimension() == null) {
            Dimension dimension = new Dimension(this.mOutputSetting);
            this.mOutputSetting.setDimension(dimension);
        }
        if (this.mOutputSetting.getPrintCondition().getMedia() == null) {
            Media media = new Media(this.mOutputSetting);
            this.mOutputSetting.getPrintCondition().setMedia(media);
        }
        if (this.mOutputSetting.getPrintCondition().getPrinter() == null) {
            Printer printer = new Printer(this.mOutputSetting);
            this.mOutputSetting.getPrintCondition().setPrinter(printer);
        }
        if (this.mOutputSetting.getPrintCondition().getRecorder() == null) {
            Recorder record = new Recorder(this.mOutputSetting);
            this.mOutputSetting.getPrintCondition().setRecorder(record);
        }
        // SPMのオプションパラメーターがなければ追加する
        OptionParams option = null;
        // If several entries are named SPM, the last one found is used.
        for (int i = 0; i < this.mOutputSetting.getPrintCondition().sizeOptionParams(); i++) {
            OptionParams op = this.mOutputSetting.getPrintCondition().getOptionParams(i);
            if ("SPM".equals(op.getName())) {
                option = op;
            }
        }
        // Without an SPM entry one is appended, so the setting always holds one after this.
        if (option == null) {
            option = new OptionParams(this.mOutputSetting);
            option.setName("SPM");
            this.mOutputSetting.getPrintCondition().addOptionParams(option);
        }

        // Tab order follows this list: print condition, recorder, front color, then back color
        // when the sides are separate.
        this.mManagers = new ArrayList<SimpleSettingManager>();

        this.mPrintConditionSettingManager = new PrintConditionSettingManager(new PrintConditionSettingPanel(new LineHelp(new LineHelpTextArea())),
                this.mOutputSetting);
        this.mManagers.add(this.mPrintConditionSettingManager);
        this.mRecorderSetttingManager  = new RecorderSetttingManager(new RecorderSettingPanel(new LineHelp(new LineHelpTextArea())),
                this.mOutputSetting);
        this.mManagers.add(this.mRecorderSetttingManager);




        // A null front map leaves mFrontColorSettingManager null and adds no front color tab.
        this.mFrontParamMap = this.mOutputColorModel.createFrontParamMap();
        if (this.mFrontParamMap != null) {
            this.mFrontColorSettingManager = new OutputColorSimpleSettingManager(
                new OutputColorSimpleSettingPanel(new LineHelp(new LineHelpTextArea())),
                this.mFrontParamMap);
            this.mManagers.add(this.mFrontColorSettingManager);
        }
        // 表裏同じときは裏用も表と同じものから作る
        this.mBackParamMap = this.mOutputColorModel.isSameAsBothSides() ? this.mOutputColorModel.createFrontParamMap()
                : this.mOutputColorModel.createBackParamMap();
        // When both sides share one setting, the back manager is built from front parameters but
        // left out of mManagers, so it is neither checked nor updated until the checkbox adds it.
        if (this.mBackParamMap != null) {
            this.mBackColorSettingManager = new OutputColorSimpleSettingManager(
                new OutputColorSimpleSettingPanel(new LineHelp(new LineHelpTextArea())),
                this.mBackParamMap);
            if (!this.mOutputColorModel.isSameAsBothSides()) {
                // 同じでないときだけ追加
                this.mManagers.add(this.mBackColorSettingManager);
            }
        }

        // リスナーにSPMの再設定時
        ItemListener listener = new ItemListener() {

            // Last SPM value sent; it starts null, so the first selection always notifies and
            // reselecting the same value sends nothing.
            private String spm;
            @Override
            public void itemStateChanged(ItemEvent e) {
                // A combo change fires DESELECTED for the old item and SELECTED for the new one;
                // reacting only to SELECTED sends one notice per change.
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    String spmStr = mRecorderSetttingManager.getSPMString();
                    if (!spmStr.equals(spm)) {
                        spm = spmStr;
                        for (SPMListener l : mSpmListeners) {
                            // The first argument is true when the checkbox is clear, meaning both
                            // sides share one color setting.
                            l.spmChanged(!getChkSeparate().isSelected(), spm);
                        }
                    }

                }
            }
        };
        // Registered on the recorder manager's SPM control, which only the manager can reach.
        this.mRecorderSetttingManager.installSPMItemListener(listener);
        // チェック切り替え時もSPMリスナーに通知する
        getChkSeparate().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent arg0) {
                for (SPMListener l : mSpmListeners) {
                    l.spmChanged(!getChkSeparate().isSelected(), mRecorderSetttingManager.getSPMString());
                }
            }
        });
        // SPM変更の影響を受ける画面リストの作成
        this.mSpmListeners.add(this.mFrontColorSettingManager);
        // Both color managers listen even when only the front tab is shown.
        this.mSpmListeners.add(this.mBackColorSettingManager);


        // リスナーにプリンターニックネーム変更時
        ItemListener listener2 = new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                        // The value comes from the manager's current selection, not from the event
                        // item.
                        for (PrinterNickNameListener l : mPrinterNameListeners) {
                            // FIXME 現在のプリンター名を渡している。
                            l.printerNickNameChanged(mPrintConditionSettingManager.getNickName());
                        }
                    }
                }
        };
        // Fires on the print condition manager's printer nickname control.
        this.mPrintConditionSettingManager.installPrinterNicknameListener(listener2);
        // プリンターニックネーム変更の影響を受ける画面リストの作成
        this.mPrinterNameListeners.add(this.mFrontColorSettingManager);
        // Both color managers get the nickname, whether or not the back tab is shown.
        this.mPrinterNameListeners.add(this.mBackColorSettingManager);

        // リスナーにメディア名変更時
        ItemListener listener3 = new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                        // The value comes from the manager's current media selection, not from the
                        // event item.
                        for (MediaListener l : mMediaListeners) {
                            // FIXME 現在のメディアニックネームを渡している。
                            l.mediaChanged(mPrintConditionSettingManager.getMedia());
                        }
                    }
                }
        };
        // Fires on the print condition manager's media control.
        this.mPrintConditionSettingManager.installMediaNameListener(listener3);
        // メディア変更の影響を受ける画面リストの作成
        this.mMediaListeners.add(this.mFrontColorSettingManager);
        // Both color managers get the media, whether or not the back tab is shown.
        this.mMediaListeners.add(this.mBackColorSettingManager);

        // In a read-only view the front/back choice cannot change.
        getChkSeparate().setEnabled(mModel.isEditing());
        // The checkbox starts out matching the loaded color model.
        getChkSeparate().setSelected(!this.mOutputColorModel.isSameAsBothSides());

        // 値を設定してTabに追加
        for (SimpleSettingManager manager : this.mManagers) {
            // Every manager loads its values and gets its editable state before any tab is added.
            manager.setParam();
            manager.setEditable(mModel.isEditing());
        }
        for (SimpleSettingManager manager : this.mManagers) {
            // Tabs appear in mManagers order, titled by each manager's name.
            getTabbedPane().add(manager.getSimpleSettingPanel(), manager.getName());
        }
        // Adds the Front/Back suffixes when the sides are separate.
        resetTabName();

    }

    /**
     * Moves the color panels to the end of the tab pane; with shared sides only the front panel,
     * plainly named; with separate sides front then back, each name with a Front or Back suffix.
     * Re-adding a component already in a Swing container removes it first, so the tab count stays
     * the same.
     */
    private void resetTabName() {
        // Saved before the removals, which move the selection; for example with front selected at
        // index 2 of four tabs, index 2 is selected again afterwards.
        int index = getTabbedPane().getSelectedIndex();
        if (this.mOutputColorModel.isSameAsBothSides()) {
            // 分けないとき。フロントしか表示しない
            getTabbedPane().remove(this.mFrontColorSettingManager.getSimpleSettingPanel());
            getTabbedPane().add(this.mFrontColorSettingManager.getSimpleSettingPanel(), this.mFrontColorSettingManager.getName());
        } else {
            getTabbedPane().remove(this.mFrontColorSettingManager.getSimpleSettingPanel());
            getTabbedPane().remove(this.mBackColorSettingManager.getSimpleSettingPanel());
            getTabbedPane().add(this.mFrontColorSettingManager.getSimpleSettingPanel(), this.mFrontColorSettingManager.getName()
                    + "(" + mResource.getProperty("word.Front") + ")");
            getTabbedPane().add(this.mBackColorSettingManager.getSimpleSettingPanel(), this.mBackColorSettingManager.getName()
                    + "(" + mResource.getProperty("word.Back") + ")");
        }
        // 選択タブを元に戻す
        getTabbedPane().setSelectedIndex(index);
    }

    /**
     * 表示前にエラーがあるか調べる
     * @return エラーがなければtrue
     */
    boolean checkErrorBeforeShowing() {
        // Only managers that implement OutputWorkflowManager are checked, and the first failing
        // one ends the check with false.
        for (SimpleSettingManager manager : this.mManagers) {
            if (manager instanceof OutputWorkflowManager) {
                OutputWorkflowManager list = (OutputWorkflowManager) manager;
                if (!list.checkBeforeInitializePanel()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Checkbox and buttons run along the top row, the tab pane fills the rest.
     */
    private void initialize() {
        this.setLayout(new BorderLayout());

        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));

        panel.add(getChkSeparate());
        // The save and cancel buttons are shown only while editing, so a read-only view cannot
        // save.
        if (this.mModel.isEditing()) {
            panel.add(getPnlButtons());
        }
        this.add(panel, BorderLayout.NORTH);
        this.add(getTabbedPane(), BorderLayout.CENTER);

    }

    /**
     * @return タブ <code>getTabbedPane</code>
     */
    private JTabbedPane getTabbedPane() {
        // Created on first use, so initialize and setParam share this one tab pane.
        if (this.mTabbedPane == null) {
            this.mTabbedPane = new JTabbedPane();
        }
        return this.mTabbedPane;
    }

    /**
     * @return 保存ボタンパネル <code>getPnlButtons</code>
     */
    private SaveButtonPanel getPnlButtons() {
        if (this.mPnlButtons == null) {
            this.mPnlButtons = new SaveButtonPanel();
            // Save runs the full validate-and-write flow in SaveButtonListener.
            this.mPnlButtons.getBtnSave().addActionListener(new SaveButtonListener());
            this.mPnlButtons.getBtnCancel().addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Cancel closes without writing, so panel edits are lost.
                    mCloseAction.close();
                }
            });
            // Pads the buttons by 10 pixels on each side.
            this.mPnlButtons.setBorder(new EmptyBorder(10,10,10,10));
        }
        return this.mPnlButtons;
    }
    /**
     *
     * 保存ボタンリスナー
     *
     */
    private class SaveButtonListener implements ActionListener {


        @Override
        public void actionPerformed(ActionEvent e) {
            // Without managers setParam could not load the color model, and there is nothing to
            // save.
            if (mManagers == null) {
                return;
            }
            // Messages from the last attempt are cleared, then each manager's errors are filed
            // under its name.
            getDlgErrorMessage().clear();
            for (SimpleSettingManager manager : mManagers) {
                getDlgErrorMessage().setMessage(manager.getName(), manager.getErrors());
            }

            // If any manager has errors the dialog is shown and nothing is updated or written.
            if (getDlgErrorMessage().hasErrors()) {
                getDlgErrorMessage().setVisible(true);
                return;
            } else {
                for (SimpleSettingManager manager : mManagers) {
                    // Reached only once every manager is free of errors, so no manager is left
                    // half-updated.
                    manager.updateParam();
                }
            }
            // The parent folder must exist before the XML file can be written into it.
            this.mkdirs(mModel.getLocalJobRootPath() + "/" + JobFolderStructure.getOutputSettingXmlPath(mModel.getJobProperty().getJobName(),
                    mOutputSettingName));

            XMLManagerForOutputSetting manager = new XMLManagerForOutputSetting();
            try {
                mOutputSetting.setIsUpdate(true);
                manager.write(mOutputSetting, new File(mModel.getLocalJobRootPath() + "/" + JobFolderStructure.getOutputSettingXmlPath(mModel.getJobProperty().getJobName(),
                        mOutputSettingName)));
            } catch (IOException e1) {
                // A write failure is only logged; the color data is still saved and the panel
                // still closes.
                e1.printStackTrace();
            }

            // 出力カラー設定の保存
            mOutputColorModel.setParamMaps(mFrontParamMap, mBackParamMap);
            // Both maps are passed even when the sides share one setting.
            mOutputColorModel.saveData();

            // 規定のファイル名に変更
            mOutputWorkFlowPart.setOutputColorSpecName(mOutputColorModel.getOutputColorName());
            // The output part now names the saved files, including a newly generated
            // outputsetting.N name.
            mOutputWorkFlowPart.setOutputSettingName(mOutputSettingName);

            // Closing comes last, after both files and the names are written.
            mCloseAction.close();

        }

        /**
         * 親ディレクトリがなければ作成する
         * @param path ファイルパス
         */
        private void mkdirs(String path) {
            // Creates the parent folder of the given file path only when it is missing.
            if (!new File(path).getParentFile().exists()) {
                FileOperation.MakeDirs(new File(path).getParent());
            }
        }
    }

    /**
     * @return オモテウラ別設定チェックボックス <code>getChkSeparate</code>
     */
    private JCheckBox getChkSeparate() {
        if (this.mChkSeparate == null) {
            // Created on first use because both initialize and setParam need it.
            this.mChkSeparate = new JCheckBox();
            // TODO 暫定文字列。リソース使うべき。
            this.mChkSeparate.setText("(仮)オモテウラ別のカラー変換設定をおこなう");
            // Selecting adds the back manager and appends its tab; clearing removes both. In
            // separate mode resetTabName always leaves the back panel last, so removing the last
            // tab drops the back panel.
            this.mChkSeparate.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    if (mChkSeparate.isSelected()) {
                        mOutputColorModel.setSameAsBothSides(false);
                        mManagers.add(mBackColorSettingManager);
                        // タブを追加する
                        getTabbedPane().add(mBackColorSettingManager.getSimpleSettingPanel(), mBackColorSettingManager.getName());
                        resetTabName();
                    } else {
                        mOutputColorModel.setSameAsBothSides(true);
                        mManagers.remove(mBackColorSettingManager);
                        // 最後のタブを除去する
                        getTabbedPane().remove(getTabbedPane().getTabCount() - 1);
                        // Relabels the front tab without its Front suffix.
                        resetTabName();
                    }
                }
            });
        }
        return this.mChkSeparate;
    }

    /**
     * The dialog is modal and owned by the panel's Frame or Dialog ancestor; with neither, the
     * field stays null and the next call tries again.
     */
    public ErrorMessageDialog getDlgErrorMessage() {
        if (this.mDlgErrorMessage == null) {
            Window parent = SwingUtilities.getWindowAncestor(this);
            if (parent instanceof Frame) {
                this.mDlgErrorMessage = new ErrorMessageDialog((Frame) parent, true);
            } else if (parent instanceof Dialog) {
                this.mDlgErrorMessage = new ErrorMessageDialog((Dialog) parent, true);

            }
        }
        return this.mDlgErrorMessage;
    }

    /**
     * Supplied by the owner; called after a successful save and on cancel.
     */
    interface CloseAction {
        /**
         * クローズする
         */
        void close();

    }


}
