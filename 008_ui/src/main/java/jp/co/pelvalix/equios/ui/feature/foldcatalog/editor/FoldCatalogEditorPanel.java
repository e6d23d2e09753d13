/*
 * Builds and runs the fold catalog editor window. initWindow reads the launch settings from
 * FoldCatalogEditorParameter and creates a fresh FoldCatalogHolder instance; unless the mode is 0,
 * it also loads the catalog XML into that instance. It then lays out a function tree, a CardLayout
 * settings area and a tabbed preview, and registers every panel and scroll pane with
 * WindowUpdateManager. The inner ButtonPanel puts a column of buttons on the right edge. Its
 * listener records the return code; for OK it also validates the catalog and writes it back to the
 * path it was read from. It then saves divider and window geometry and fires WINDOW_CLOSING on the
 * parent window.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

import jp.co.pelvalix.equios.eqimp.data.SheetArray;
import jp.co.pelvalix.equios.eqimp.make.EQImpSignatureProgressMaker;
import jp.co.pelvalix.equios.eqimp.make.FoldProgressMain;
import jp.co.pelvalix.equios.eqimp.make.loader.FoldCatalogLoader;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.design.LineBorderEx;
import jp.co.pelvalix.equios.ui.common.manual.OnlineManualPath;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.base.BaseSettingPanel;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.catalogpreview.CatalogPreviewPanel;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogEditManager;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogHolder;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.customview.CustomSettingPanel;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.flatview.FlatViewPanel;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.layerview2.LayerView2Panel;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.preview.PreviewPanel;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.steplist.StepListViewPanel;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.workview.WorkViewPanel;
import jp.co.pelvalix.equios.unit.external.ExternalApplicationSelector;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

@SuppressWarnings("serial")
public class FoldCatalogEditorPanel extends JPanel {

    /**
     * Button and tab labels are looked up once, when the class is initialized, and are shared by
     * every instance.
     */
    private static String strOK = FoldCatalogEditorUtils.getResourceString("word.Ok");
    private static String strCancel = FoldCatalogEditorUtils.getResourceString("word.Cancel");
    private static String strClose = FoldCatalogEditorUtils.getResourceString("word.Close");
    private static String strHelp = FoldCatalogEditorUtils.getResourceString("word.Help");
    private static String strStepDisp = FoldCatalogEditorUtils.getResourceString("word.FoldCatalogEditor.StepDisplay");
    private static String strFoldCatalogPreview = FoldCatalogEditorUtils.getResourceString("word.FoldCatalogEditor.FoldCatalogPreview");

    /** 終了時戻り値 */
    public static enum RETURN {
        OK, CANCEL, ERROR
    };
    /**
     * Stays CANCEL unless a button listener overwrites it; in this class only ButtonActionListener
     * writes it.
     */
    private RETURN returnCode = RETURN.CANCEL;

    /** ボタンパネル */
    private ButtonPanel buttonPanel;
    /** メインパネル */
    private JSplitPane mainPanel;
    /** メイン左側パネル */
    private JSplitPane mainLeftPanel;

    /** GUI設定 */
    public static final String KEY_GUI_PROP = "FoldCatalogEditor";
    /**
     * Keys for the two saved divider positions. The horizontal one is the split between the left
     * column and the preview tabs; the vertical one is the split between the function tree and the
     * settings area.
     */
    private static final String KEY_SEPARATOR_H = "horizontal";
    private static final String KEY_SEPARATOR_V = "vertical";

    /**
     * ウィンドウを初期化します。
     *
     */
    public void initWindow() {

        // GUI更新のタイミング制御
        WindowUpdateManager.setCanUpdateBaseSetting(false);

        // 折カタ処理結果を保持するインスタンスを生成
        FoldCatalogHolder.newInstance();

        // 新規(操作モード0)の場合以外、既存データを読み込む
        if (FoldCatalogEditorParameter.getOpeMode() != 0) {
            // ファイル入出力管理
            FoldCatalogFileIOManager foldCatalogFileIOManager = new FoldCatalogFileIOManager();
            // The IO manager is pointed at the holder created just above, so the loaded data goes
            // into this session's new instance.
            foldCatalogFileIOManager.setFoldCatalogEditManager(FoldCatalogHolder.getInstance());

            // フォルダパス名、ファイル名セット
            File file = new File(FoldCatalogEditorParameter.getCatalogFolderName());
            String catalogName = FoldCatalogEditorParameter.getCatalogName();
            // The path is the folder, a separator, the catalog name and .xml; for example, folder
            // /data and name A4 give /data/A4.xml. The OK button later writes to this same path.
            String fileName = catalogName + ".xml";

            // データ取り込み
            foldCatalogFileIOManager.readFoldCatalog(file.getPath() + File.separator + fileName);
        }

        // ウィンドウ設定
        setLayout(new BorderLayout());

        // ボタンパネル
        JPanel buttonAreaPanel = new JPanel();
        buttonAreaPanel.setOpaque(true);
        buttonAreaPanel.setLayout(new BorderLayout());
        // ButtonPanel is placed NORTH inside a BorderLayout, so it keeps its preferred height and
        // the buttons stay at the top of the EAST column instead of stretching.
        buttonAreaPanel.add(getButtonPanel(), BorderLayout.NORTH);
        buttonAreaPanel.setBorder(new LineBorderEx(Color.BLACK, 1, false, true, false, false));
        add(buttonAreaPanel, BorderLayout.EAST);

        // メインパネル
        mainPanel = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
        mainPanel.setOpaque(true);
        // Added with no constraint, so BorderLayout puts the split pane in CENTER, where it fills
        // the space left of the button column.
        add(mainPanel);
        // 区切り位置を設定
        mainPanel.setDividerLocation(GUIPropHolder.getGUIProp(KEY_GUI_PROP).
                getSeparatorLocation(KEY_SEPARATOR_H, 300));

        // メイン左側パネル
        mainLeftPanel = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        mainLeftPanel.setOpaque(true);
        mainPanel.setLeftComponent(mainLeftPanel);
        // Both divider positions come from the saved GUI properties under the editor key, with 300
        // and 200 pixels passed as defaults; a button press writes them back just before the
        // window closes.
        mainLeftPanel.setDividerLocation(GUIPropHolder.getGUIProp(KEY_GUI_PROP).
                getSeparatorLocation(KEY_SEPARATOR_V, 200));

        // 機能ツリーパネル
        FoldCatalogFunctionTreePanel functionTreePanel = new FoldCatalogFunctionTreePanel();
        functionTreePanel.setOpaque(true);
        functionTreePanel.initPanel();
        mainLeftPanel.setTopComponent(functionTreePanel);

        // CardLayoutを使用してTreeに合った設定画面を表示するパネル
        JPanel settingPanel = new JPanel();
        settingPanel.setOpaque(true);
        // Each settings view below is added as a card keyed by a WindowUpdateManager constant. The
        // panel itself is handed to WindowUpdateManager through setSettingPanel.
        settingPanel.setLayout(new CardLayout());
        mainLeftPanel.setBottomComponent(settingPanel);

        // GUI更新解除
        WindowUpdateManager.setCanUpdateBaseSetting(true);

        // 基本設定パネル
        BaseSettingPanel baseSetting = new BaseSettingPanel();
        // Base-setting updates were turned off at the top of initWindow while the holder was
        // replaced and the file read. They are turned on again just before this view and the
        // others are built.
        baseSetting.setOpaque(true);
        JScrollPane baseSettingScroll = new JScrollPane(baseSetting);
        baseSettingScroll.setOpaque(true);
        settingPanel.add(WindowUpdateManager.baseSetting, baseSettingScroll);

        // ワークレイヤ表示パネル
        WorkViewPanel workView = new WorkViewPanel();
        workView.setOpaque(true);
        // Most views are wrapped in a scroll pane, and the card is the scroll pane, not the panel;
        // several of these scroll panes are also registered with WindowUpdateManager below.
        JScrollPane strkViewScroll = new JScrollPane(workView);
        strkViewScroll.setOpaque(true);
        settingPanel.add(WindowUpdateManager.workView, strkViewScroll);

        // カスタム表示パネル
        CustomSettingPanel customSetting = new CustomSettingPanel();
        customSetting.setOpaque(true);
        // The custom view gets a fixed light-gray background, and its scroll pane is left
        // non-opaque, unlike the other scroll panes.
        customSetting.setBackground(new Color(225, 225, 225));
        JScrollPane customsettingScroll = new JScrollPane();
        customsettingScroll.setViewportView(customSetting);
        customsettingScroll.setOpaque(false);
        settingPanel.add(WindowUpdateManager.customView, customsettingScroll);

        // レイヤ分表示パネル
        LayerView2Panel layerView = new LayerView2Panel();
        layerView.setOpaque(true);
        // The layer view is the one card added directly, without a scroll pane.
        settingPanel.add(WindowUpdateManager.layerView, layerView);

        // 平置き表示パネル
        FlatViewPanel flatView = new FlatViewPanel();
        flatView.setOpaque(true);
        JScrollPane flatViewScroll = new JScrollPane(flatView);
        flatViewScroll.setOpaque(true);
        settingPanel.add(WindowUpdateManager.flatView, flatViewScroll);

        // ステップ一覧パネル
        StepListViewPanel stepListView = new StepListViewPanel();
        stepListView.setOpaque(true);
        // The step list is the one settings view whose initWindow is called here, before it is
        // wrapped.
        stepListView.initWindow();
        JScrollPane stepListScroll = new JScrollPane(stepListView);
        stepListScroll.setOpaque(true);
        settingPanel.add(WindowUpdateManager.stepList, stepListScroll);

        // メインパネル
        JTabbedPane tabbedPane = new JTabbedPane();
        // The right side of the main split holds two tabs: the step display preview and the fold
        // catalog preview.
        mainPanel.setRightComponent(tabbedPane);

        // プレビューパネル(左:機能ツリー、下:設定パネル、右:プレビュー)
        // ステップ表示パネル
        PreviewPanel previewPanel = new PreviewPanel();
        previewPanel.setOpaque(true);
        JScrollPane previewScroll = new JScrollPane(previewPanel);
        previewScroll.setOpaque(true);
        tabbedPane.addTab(strStepDisp, previewScroll);

        // 折カタプレビューパネル
        CatalogPreviewPanel catalogPreviewPanel = new CatalogPreviewPanel();
        catalogPreviewPanel.setOpaque(true);
        JScrollPane catalogPreviewScroll = new JScrollPane(catalogPreviewPanel);
        catalogPreviewScroll.setOpaque(true);
        tabbedPane.addTab(strFoldCatalogPreview, catalogPreviewScroll);

        // 各種パネルをウィンドウ管理インスタンスにセット
        WindowUpdateManager.setSettingPanel(settingPanel);
        // Every panel and scroll pane built above, plus this panel itself, is registered before
        // updateOKButton and updateNew run as the last steps of initialization.
        WindowUpdateManager.setBaseSettingPanel(baseSetting);
        WindowUpdateManager.setWorkViewPanel(workView);
        WindowUpdateManager.setLayerViewPanel(layerView);
        WindowUpdateManager.setPreviewPanel(previewPanel);
        WindowUpdateManager.setCatalogPreviewPanel(catalogPreviewPanel);
        WindowUpdateManager.setPreviewScrollPane(previewScroll);
        WindowUpdateManager.setStepListPanel(stepListView);
        WindowUpdateManager.setFunctionTreePanel(functionTreePanel);
        WindowUpdateManager.setWorkViewScrollPane(strkViewScroll);
        WindowUpdateManager.setFlatViewPanel(flatView);
        WindowUpdateManager.setFlatViewScrollPane(flatViewScroll);
        WindowUpdateManager.setCatalogPreviewScrollPane(catalogPreviewScroll);
        WindowUpdateManager.setCustomSettingScrollPane(customsettingScroll);
        WindowUpdateManager.setCustomSettingPanel(customSetting);
        WindowUpdateManager.setMainPanel(this);

        // OKボタンを設定する。
        updateOKButton();

        // 各種UIの更新命令
        WindowUpdateManager.updateNew();
    }

    /**
     * ボタンパネルを取得する。
     *
     * @return ボタンパネル
     */
    public ButtonPanel getButtonPanel() {
        // Creates the panel on first call only; initWindow calls this before updateOKButton, so
        // the null check there only matters if updateOKButton runs before initWindow.
        if (buttonPanel == null) {
            buttonPanel = new ButtonPanel();
        }
        return buttonPanel;
    }

    /**
     * OKボタンを設定する。
     */
    public void updateOKButton() {

        if (buttonPanel != null) {
            // Reads the holder's current instance on each call, so after initWindow it refers to
            // the instance created there.
            FoldCatalogEditManager foldCatalogEditManager = FoldCatalogHolder.getInstance();
            // OK is disabled while the edit manager reports a pending next step and enabled
            // otherwise. In mode 2 the button exists but is not in the layout.
            buttonPanel.getOKButton().setEnabled(!foldCatalogEditManager.isNextStep());
        }
    }

    /**
     * 戻り値を取得する。
     * @return returnCode
     */
    public RETURN getReturnCode() {
        return this.returnCode;
    }

    /**
     * ボタンパネルのクラス
     */
    public class ButtonPanel extends JPanel {
        /**
         * Each button is built lazily by its getter and then reused, so the constructor's repeated
         * getter calls all get the same instance.
         */
        private JButton okButton;
        private JButton cancelButton;
        private JButton helpButton;

        /**
         * コンストラクタ
         */
        public ButtonPanel() {
            // 初期化
            setOpaque(true);

            GridBagLayout gridBagLayout = new GridBagLayout();
            setLayout(gridBagLayout);

            // 水平セパレータ
            JLabel labelSeparatorHorizon = ComponentUtilities.getLabelSeparatorHorizon();

            // コンポーネント配列
            ArrayList<Component> components = new ArrayList<Component>();
            // The OK button is created and included in the sizing list even in view-only mode 2,
            // where it is then left out of the layout.
            components.add(getOKButton());
            components.add(getCancelButton());
            components.add(labelSeparatorHorizon);
            components.add(getHelpButton());
            ComponentUtilities.setAllCompWidthMaxSize(components);

            // ボタンを登録
            if (FoldCatalogEditorParameter.getOpeMode() == 2) {
                // 見るだけモードの場合は「OK」ボタンを表示しない
                addItem(gridBagLayout, getCancelButton(),         0, 0, new Insets(10, 5, 5, 5));
                // In mode 2 the column is Cancel at row 0, the separator at row 1 and Help at row
                // 2; otherwise OK takes row 0 and the rest move down one row. The top item and
                // Help get a 10-pixel top inset; the others get 5.
                addItem(gridBagLayout, labelSeparatorHorizon,     0, 1, new Insets(5, 5, 5, 5));
                addItem(gridBagLayout, getHelpButton(),           0, 2, new Insets(10, 5, 5, 5));
            }
            else {
                addItem(gridBagLayout, getOKButton(),             0, 0, new Insets(10, 5, 5, 5));
                addItem(gridBagLayout, getCancelButton(),         0, 1, new Insets(5, 5, 5, 5));
                addItem(gridBagLayout, labelSeparatorHorizon,     0, 2, new Insets(5, 5, 5, 5));
                addItem(gridBagLayout, getHelpButton(),           0, 3, new Insets(10, 5, 5, 5));
            }
        }

        /**
         * 指定したコンポーネントをアイテムとして登録する。
         *
         * @param layout
         *            レイアウトマネージャ
         * @param target
         *            追加したいコンポーネント
         * @param x
         *            X位置
         * @param y
         *            Y位置
         * @param insets
         *            マージン
         */
        private void addItem(GridBagLayout layout, Component target, int x,
                int y, Insets insets) {
            GridBagConstraints c;
            c = new GridBagConstraints();
            // Every item is anchored NORTHEAST at column x, row y, with fill and weight left at
            // their defaults, so each component keeps its preferred size.
            c.anchor = GridBagConstraints.NORTHEAST;
            c.gridx = x;
            c.gridy = y;
            c.insets = insets;
            layout.setConstraints(target, c);
            add(target);
        }

        /**
         * OKボタンを取得する。
         *
         * @return OKボタン
         */
        public JButton getOKButton() {

            if (okButton == null) {
                // This listener fixes the button's return code to OK.
                okButton = new JButton(strOK);
                okButton.addActionListener(new ButtonActionListener(RETURN.OK));
            }
            return okButton;
        }

        /**
         * キャンセルボタンを取得する。
         *
         * @return キャンセルボタン
         */
        public JButton getCancelButton() {

            if (cancelButton == null) {
                // 「見るだけモード」の場合は閉じるにする
                if (FoldCatalogEditorParameter.getOpeMode() == 2) {
                    cancelButton = new JButton(strClose);
                }
                else {
                    cancelButton = new JButton(strCancel);
                }
                cancelButton.addActionListener(new ButtonActionListener(RETURN.CANCEL));
                // With input verification off, pressing Cancel does not first run the focused
                // component's InputVerifier, so Cancel works even while a field holds input that
                // would fail verification.
                cancelButton.setVerifyInputWhenFocusTarget(false);
            }
            return cancelButton;
        }

        /**
         * ヘルプボタンを取得する。
         *
         * @return ヘルプボタン
         */
        public JButton getHelpButton() {

            if (helpButton == null) {
                helpButton = new JButton(strHelp);
                helpButton.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {

                        // Logs the manual path at notice level, then asks
                        // ExternalApplicationSelector to show that HTML page; the return code and
                        // the window are left as they are.
                        LoggerHolder.getLogger().notice(new LogMessage("show Online Manual. : " + OnlineManualPath.IMP_FOLD_CATALOG_EDIT, "actionPerformed(ActionEvent)", getClass().getName()));
                        ExternalApplicationSelector.viewHtml(OnlineManualPath.IMP_FOLD_CATALOG_EDIT);
                    }
                });

            }
            return helpButton;
        }

        /**
         * ボタン押下イベント
         */
        class ButtonActionListener implements ActionListener {
            /**
             * Each listener carries the code for its own button, either OK or CANCEL.
             */
            private RETURN returnCode;

            public ButtonActionListener(RETURN returnCode) {
                this.returnCode = returnCode;
            }

            @Override
            public void actionPerformed(ActionEvent e) {

                // The outer panel's code is written first, so it is already set when the OK branch
                // returns early on a failed check and the window stays open.
                FoldCatalogEditorPanel.this.returnCode = returnCode;

                if (returnCode == RETURN.OK) {
                    // OKボタン押下
                    if (WindowUpdateManager.getCustomSettingPanel() != null) {
                        // Before validation, the free-progress save flag takes the holder's
                        // isFreePageNoData value; it is set back to false once the file has been
                        // written.
                        WindowUpdateManager.setCanSaveFreeProgress(FoldCatalogHolder.getInstance().isFreePageNoData());
                    }

                    // エラーがある場合は保存しない
                    if (!canSave()) {
                        // A failed check leaves the file alone and skips the geometry save and the
                        // window close.
                        return;
                    }

                    // ファイル入出力管理
                    FoldCatalogFileIOManager foldCatalogFileIOManager = new FoldCatalogFileIOManager();
                    foldCatalogFileIOManager.setFoldCatalogEditManager(FoldCatalogHolder.getInstance());

                    // フォルダパス名、ファイル名セット
                    File file = new File(FoldCatalogEditorParameter.getCatalogFolderName());
                    String catalogName = FoldCatalogEditorParameter.getCatalogName();
                    String fileName = catalogName + ".xml";
                    String absolutePath = file.getPath() + File.separator + fileName;

                    // バックアップ用名称セット
                    int backupFlag = 0;   // バックアップ作成フラグ
                    String backupPath = "";   // バックアップパス
                    File beforeFile = new File(absolutePath);   // バックアップ前ファイル

                    // The existing file is renamed to the first name not already present among
                    // folder(1).xml to folder(10).xml, where the name comes from the folder
                    // itself. For example, in folder cat with cat(1).xml present, the file moves
                    // to cat(2).xml. When all ten names exist, no rename happens and backupFlag
                    // stays 0.
                    for (int number = 0; number < 10; number++) {
                        String backupFileName = file.getName() + "(" + Integer.toString(number + 1) + ").xml";
                        backupPath = file.getPath() + File.separator + backupFileName;
                        File backupFile = new File(backupPath);
                        if (!backupFile.exists()) {
                            beforeFile.renameTo(backupFile);
                            backupFlag = 1;
                            break;
                        }
                    }

                    // データ出力
                    foldCatalogFileIOManager.writeFoldCatalogFile(absolutePath, true);

                    // After writing, the backup made above is deleted, so only the newly written
                    // file remains; when no backup was made, nothing is deleted.
                    if (backupFlag == 1) {
                        File backupFile = new File(backupPath);
                        backupFile.delete();
                    }

                    FoldCatalogEditManager foldCatalogEditManager = FoldCatalogHolder.getInstance();
                    if (foldCatalogEditManager != null) {
                        // Runs only after the write, on the holder's current instance.
                        foldCatalogEditManager.resetDataOfListDataInfo();
                    }

                    // Editor保存のための設定
                    WindowUpdateManager.setCanSaveFreeProgress(false);
                }

                // Both buttons reach this point: CANCEL directly, OK after a passed check and the
                // save.
                Window editorWindow = FoldCatalogEditorUtils.getParentWindow(FoldCatalogEditorPanel.this);

                // Geometry is saved and the close is fired only when a parent window is found;
                // otherwise the press only sets the return code and, for OK, writes the file.
                if (editorWindow != null) {
                    // GUI情報保持
                    GUIPropHolder.getGUIProp(KEY_GUI_PROP).setSeparatorLocation(KEY_SEPARATOR_H,
                            FoldCatalogEditorPanel.this.mainPanel.getDividerLocation());
                    GUIPropHolder.getGUIProp(KEY_GUI_PROP).setSeparatorLocation(KEY_SEPARATOR_V,
                            FoldCatalogEditorPanel.this.mainLeftPanel.getDividerLocation());
                    // The window location and size are stored but not read back in this class; the
                    // two divider values are read back by initWindow.
                    GUIPropHolder.getGUIProp(KEY_GUI_PROP).setWindowLocation(editorWindow.getLocation());
                    // Closing goes through a WINDOW_CLOSING event, so the parent window's own
                    // listeners and close operation handle the close.
                    GUIPropHolder.getGUIProp(KEY_GUI_PROP).setWindowSize(editorWindow.getSize());

                    // 親ウィンドウに WindowClosingを発火させる
                    editorWindow.dispatchEvent(new WindowEvent(editorWindow, WindowEvent.WINDOW_CLOSING));
                }
            }

            /**
             * Returns false when no custom setting panel is registered, and returns that panel's
             * errorCheck result when its check box is selected. Otherwise it returns true unless
             * the come-and-go or go-and-go flag is set and the round trip below finds unequal up
             * and down sheet counts.
             */
            private boolean canSave() {

                boolean result = true;
                // カスタム設定パネルがない場合
                if (WindowUpdateManager.getCustomSettingPanel() == null) {
                    return false;
                }
                else {
                    // チェックボックス選択時はカスタム設定のエラーチェックを行う
                    if (WindowUpdateManager.getCustomSettingPanel().getCheckBox().isSelected()) {
                        return WindowUpdateManager.getCustomSettingPanel().errorCheck();
                    }
                    else {
                        if (FoldCatalogHolder.getInstance().getComeAndGo() || FoldCatalogHolder.getInstance().getGoAndGo()) {

                            // 一時保存
                            Date date = new Date();
                            // The temp file name is the editor key plus the current time in
                            // milliseconds, such as FoldCatalogEditor123456.xml, in the client
                            // temp folder; the folder's directories are created if they are
                            // absent.
                            String dateTime = String.valueOf(date.getTime());
                            String tempPath = ClientConfigMap.getWorkDirTemp();
                            tempPath = ClientConfigMap.getCanonicalPath(tempPath);
                            String name = tempPath + File.separator + FoldCatalogEditorPanel.KEY_GUI_PROP + dateTime + ".xml";
                            File tempDirectory = new File(tempPath);
                            if (!tempDirectory.exists()) {
                                tempDirectory.mkdirs();
                            }
                            FoldCatalogFileIOManager foldCatalogFileIOManager = new FoldCatalogFileIOManager();
                            foldCatalogFileIOManager.setFoldCatalogEditManager(FoldCatalogHolder.getInstance());
                            // The current catalog is written to the temp file with false as the
                            // second argument, where the real save passes true. It is then read
                            // back through FoldCatalogLoader with the loader's necessary version.
                            foldCatalogFileIOManager.writeFoldCatalogFile(name, false);

                            // 折カタ共通処理読み込み
                            File catalogFile = new File(name);
                            FoldCatalogLoader loader = new FoldCatalogLoader();
                            Map<String, List<EnumMap<FoldCatalogLoader.Mapkey, Object>>> foldCatalogMap = null;
                            try {
                                foldCatalogMap = loader.loadFoldCatalog(catalogFile, FoldCatalogLoader.FoldCatalog.NECESSARY_VERSION.getValue(), false);
                            }
                            catch (Exception e) {
                                // A load failure is only printed: the map stays null, no count
                                // check runs, and the result stays true.
                                e.printStackTrace();
                            }

                            // 折りカタログ情報オブジェクト生成
                            if (foldCatalogMap != null) {
                                List<SheetArray> arrSheetData = FoldProgressMain.initFoldArrays(foldCatalogMap);

                                // 折カタログの変換を行う
                                if (arrSheetData.size() == 1 && EQImpSignatureProgressMaker.execFoldCatalogProcess(arrSheetData)) {
                                    // The count check runs only when exactly one sheet is produced
                                    // and execFoldCatalogProcess returns true; any other outcome
                                    // keeps the result true.
                                    SheetArray sheetData = arrSheetData.get(0);
                                    if (sheetData != null && sheetData.getUpSheetCnt() != sheetData.getDownSheetCnt()) {
                                        // Unequal counts, for example 3 up against 2 down, refuse
                                        // the save and show the come-and-go error dialog.
                                        result = false;
                                        JOptionPaneEx.showExDialog(FoldCatalogEditorPanel.this,
                                                FoldCatalogEditorUtils.getResourceString("msg.FoldCatalogEditor.ComeAndGoError"),
                                                JOptionPane.ERROR_MESSAGE, -1, FoldCatalogEditorUtils.getResourceString("word.Confirmation"), false, false, null, null);
                                    }
                                }
                            }

                            // ファイル削除
                            File deleteFile = new File(name);
                            // The temp file is deleted whether the check passed or failed.
                            deleteFile.delete();
                        }
                        return result;
                    }
                }
            }
        }
    }
}
