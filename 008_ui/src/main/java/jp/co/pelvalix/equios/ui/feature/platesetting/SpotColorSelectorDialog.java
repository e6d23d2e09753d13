/*
 * Shows a modal dialog where the user picks plate colors (ColorInfo) from a job list and a system
 * list on separate tabs, and hands the chosen colors to the registered ColorAdditionListeners.
 * Both lists are built on first use and filled from the AbstractColorTableAccessor. Selection
 * changes and tab switches call notifySelectionChanged, which sets the buttons from the list on
 * the visible tab. Adding, by button or double-click, checks the choice against the list given to
 * setAlreadySetList before it notifies listeners. The new-color button keeps reopening
 * PlateSetUpDialog until a new name is saved through the accessor or the user cancels, and then
 * reloads the system list.
 */
package jp.co.pelvalix.equios.ui.feature.platesetting;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jp.co.pelvalix.equios.form.file.color.ColorInfo;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.bean.list.JXListEx;
import jp.co.pelvalix.equios.ui.common.bean.list.ListViewport;
import jp.co.pelvalix.equios.ui.common.bean.list.renderer.PlateNameListCellRenderer;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;
import jp.co.pelvalix.equios.ui.common.util.GuiUtilities;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIProperties;
import jp.co.pelvalix.equios.ui.feature.platesetting.colortableaccessor.AbstractColorTableAccessor;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.plate.PlateSetUpDialog;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.jdesktop.swingx.JXList;
import org.jdesktop.swingx.decorator.CompoundHighlighter;
import org.jdesktop.swingx.decorator.Highlighter;
import org.jdesktop.swingx.decorator.HighlighterFactory;

/**
 * 刷版添加ダイアログ クラスです。
 */
public class SpotColorSelectorDialog extends JDialog {

    /**
     * 全てのプレート
     */
    private static final String ASTERISX = SysResourceHolder
            .getCommonResource().getPropertyString("Plate.JDF.AllPlates");

    /**
     * 任意のプレート
     */
    private static final String QUESTION = SysResourceHolder
            .getCommonResource().getPropertyString(
                    "Plate.JDF.Arbitrary.Plate");

    /**
     * プレート（JOB）
     */
    private JXListEx mLstPlateJob;

    /**
     * プレート(SYS)
     */
    private JXListEx mLstPlateSystem;

    /**
     * 追加ボタン
     */
    private JButton mBtnAdd;

    /**
     * 閉じるボタン
     */
    private JButton mBtnClose;

    /**
     * スポットカラーの追加ボタン
     */
    private JButton mBtnNewColor;

    /**
     * 詳細ボタン
     */
    private JButton mBtnDetail;

    /**
     * ボタン用パネル
     */
    private JPanel mPnlButtons;

    /**
     * タブペイン
     */
    private JTabbedPane mTabPane;

    /**
     * JOBのリストのモデル
     */
    private PlateListModel mListModelJob;

    /**
     * システムのリストのモデル
     */
    private PlateListModel mListModelSystem;

    /**
     * 既に設定されているリスト
     */
    private ArrayList<ColorInfo> mAlreadySetList;

    /**
     * 色情報を取得するクラス
     */
    private AbstractColorTableAccessor mColorTableAccessor;

    /**
     * GUIプロパティ
     */
    private GUIProperties mGUIProp = GUIPropHolder
            .getGUIProp("SpotColorSettingDialog");

    /**
     * 言語依存リソース
     */
    private LangResource mResource = LangResourceHolder
            .getResource("/feature/platesetting/platesetting.res");

    /**
     * リストのサイズ。
     */
    private static final Dimension LIST_SIZE = new Dimension(250, 300);

    /**
     * カラーリスト追加リスナ
     */
    private List<ColorAdditionListener> mListeners = new ArrayList<ColorAdditionListener>();

    /**
     * コンストラクタ
     * @param parent 親のダイアログ
     * @param ticketDto ticketDto
     */
    public SpotColorSelectorDialog(JDialog parent,
            AbstractColorTableAccessor ticketDto) {
        // The accessor must be stored before initialize runs, because building the tabs fills both
        // lists from it; a null accessor fails at that point.
        super(parent, true);
        mColorTableAccessor = ticketDto;
        initialize();
    }

    /**
     * コンストラクタ
     * @param parent 親のフレーム
     * @param ticketDto ticketDto
     */
    public SpotColorSelectorDialog(JFrame parent,
            AbstractColorTableAccessor ticketDto) {
        // Same order as the other constructor: the accessor is set first, because initialize reads
        // it while building the lists.
        super(parent, true);
        mColorTableAccessor = ticketDto;
        initialize();
    }

    /**
     * リスナの追加
     * @param listener ColorAdditionListener
     */
    public void addColorListAdditionListener(ColorAdditionListener listener) {
        // The list is a plain ArrayList, so adding the same listener twice makes addColor notify
        // it twice.
        mListeners .add(listener);
    }

    /**
     * リスナの削除
     * @param listener ColorAdditionListener
     */
    public void removeColorListAdditionListener(ColorAdditionListener listener) {
        // Only the first equal occurrence is removed, so a listener added twice stays registered
        // once.
        mListeners.remove(listener);
    }

    /**
     * すでに設定されているリストをセットする
     * @param aList ColorInfoのリスト
     */
    public void setAlreadySetList(ArrayList<ColorInfo> aList) {
        // The list is kept by reference, not copied: addColor appends each accepted selection to
        // it, so the caller's list grows. Passing null turns off every duplicate and maximum check
        // in addColor.
        mAlreadySetList = aList;
    }

    /**
     * プレートのリストから選択したカラーのリストを取得します
     * @return 選択したカラーのリスト
     */
    public ArrayList<ColorInfo> getSelectedColorInfoList() {
        // The list is built from the selected indices of the tab being shown, read through that
        // list's model; with no selection it is empty, never null.
        JXList lst = getShowingList();
        ArrayList<ColorInfo> list = new ArrayList<ColorInfo>();
        int[] indexes = lst.getSelectedIndices();
        for (int i = 0; i < indexes.length; i++) {
            list.add((ColorInfo) lst.getModel().getElementAt(indexes[i]));
        }
        return list;
    }

    /*
     * (非 Javadoc)
     * @see java.awt.Window#setVisible(boolean)
     */
    public void setVisible(boolean b) {
        // The size is saved only when hiding, so the Close button stores it and initialize can
        // restore it the next time the dialog is built.
        if (!b) {
            mGUIProp.setWindowSize(getSize());
        }
        super.setVisible(b);
    }

    /**
     * 初期化
     */
    private void initialize() {

        // A horizontal box puts the tabbed lists on the left and the button column on the right.
        JPanel pnlMain = new JPanel();
        pnlMain.setLayout(new BoxLayout(pnlMain, BoxLayout.X_AXIS));
        pnlMain.add(getTabPane());
        pnlMain.add(getPnlButtons());

        pnlMain.setBorder(new EmptyBorder(10, 10, 10, 10));
        pnlMain.setOpaque(true);
        setContentPane(pnlMain);

        // リスナの追加
        installListeners();

        // Dialogの設定
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // A saved size of 0x0 is the default and means nothing was stored. If either dimension is
        // zero the dialog falls back to pack, so a half-saved size is not used.
        Dimension dim = mGUIProp.getWindowSize(new Dimension(0, 0));
        if ((dim.width != 0) && (dim.height != 0)) {
            setSize(dim);
        } else {
            pack();
        }
        // This runs after the size is final, so the dialog is centred over its owner at its real
        // size.
        setLocationRelativeTo(getOwner()); // Ownerで指定したコンポーネントの上に

        // タイトルの設定
        setTitle(mResource.getProperty("word.SelectSporColor"));
    }

    /**
     * Listenerの追加
     */
    private void installListeners() {

        // ListSelectionListener
        ListSelectionListener listSelectionListener = new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // Intermediate events during a drag are skipped, so the button states are computed
                // only once the selection settles.
                if (e.getValueIsAdjusting()) {
                    return;
                }
                notifySelectionChanged();
            };
        };
        // One listener is shared by both lists, but notifySelectionChanged looks only at the list
        // on the visible tab.
        getLstPlateJob().getSelectionModel().addListSelectionListener(
                listSelectionListener);
        getLstPlateSystem().getSelectionModel().addListSelectionListener(
                listSelectionListener);

        // 追加ボタン
        ActionListener actionListenerAdd = new AddActionListener();
        getBtnAdd().addActionListener(actionListenerAdd);

        // 閉じるボタン
        ActionListener actionListenerClose = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
            }
        };
        getBtnClose().addActionListener(actionListenerClose);

        // カラーの追加ボタン
        ActionListener actionListenerNewColor = new NewColorActionListener();
        getBtnNewColor().addActionListener(actionListenerNewColor);

        // 詳細ボタン
        ActionListener actionListenerDetail = new DetailActionListener();
        getBtnDetail().addActionListener(actionListenerDetail);

        // A double-click adds the clicked selection just as the Add button does. Single clicks do
        // nothing here, and so do click counts of three or more.
        MouseAdapter mouseListener = new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() != 2) {
                    return;
                }
                addColor();
            };
        };
        getLstPlateJob().addMouseListener(mouseListener);
        getLstPlateSystem().addMouseListener(mouseListener);
    }

    /**
     * 詳細ボタンを返す。
     * 
     * @return 詳細ボタン
     */
    private JButton getBtnDetail() {
        // Each button getter creates its button lazily on first call, so layout and listener setup
        // get the same instance whichever runs first.
        if (mBtnDetail == null) {
            mBtnDetail = new JButton(mResource
                    .getPropertyAdd3Period("word.Detail"));
        }
        return mBtnDetail;
    }

    /**
     * スポットカラーの追加ボタンを返す
     * 
     * @return スポットカラーの追加ボタン
     */
    private JButton getBtnNewColor() {
        if (mBtnNewColor == null) {
            mBtnNewColor = new JButton(mResource
                    .getPropertyAdd3Period("word.AddSpotColor"));
        }
        return mBtnNewColor;
    }

    /**
     * 閉じるボタンを返す
     * 
     * @return 閉じるボタン
     */
    private JButton getBtnClose() {
        if (mBtnClose == null) {
            mBtnClose = new JButton(mResource.getProperty("word.Close"));
        }
        return mBtnClose;
    }

    /**
     * 追加ボタンの取得
     * 
     * @return 追加ボタン
     */
    private JButton getBtnAdd() {
        if (mBtnAdd == null) {
            mBtnAdd = new JButton(mResource.getProperty("word.Add"));
        }
        return mBtnAdd;
    }

    /**
     * JOB プレートのリスト（JList）を取得します。
     * 
     * @return ColorInfo のリスト
     */
    private JXListEx getLstPlateJob() {
        if (mLstPlateJob == null) {
            mLstPlateJob = new JXListEx();
            mLstPlateJob.setModel(getListModelJob());
            mLstPlateJob.setCellRenderer(new PlateNameListCellRenderer());
            // Job entries are loaded only if the accessor reports a job list and that list is
            // non-null and non-empty. Otherwise the job model stays empty.
            if (mColorTableAccessor.hasJobColorInfoList()
                    && mColorTableAccessor.getJobColorInfoList() != null
                    && mColorTableAccessor.getJobColorInfoList()
                            .size() > 0) {
                for (ColorInfo s : mColorTableAccessor.getJobColorInfoList()) {
                    getListModelJob().addElement(s);
                }
            }
            // Highlighter の定義(縞模様のみ)
            CompoundHighlighter highlter1 = new CompoundHighlighter();
            // The list rows alternate between white and a light gray.
            highlter1.addHighlighter(HighlighterFactory.createAlternateStriping(
                    Color.white, new Color(245, 245, 245)));
            mLstPlateJob
                    .setHighlighters(new Highlighter[] {highlter1 });
        }
        return mLstPlateJob;
    }

    /**
     * System プレートのリスト（JList）を取得します。
     * 
     * @return ColorInfo のリスト
     */
    private JXListEx getLstPlateSystem() {
        if (mLstPlateSystem == null) {
            mLstPlateSystem = new JXListEx();
            mLstPlateSystem.setModel(getListModelSystem());
            mLstPlateSystem.setCellRenderer(new PlateNameListCellRenderer());
            // Unlike the job list, the system list is iterated without a null check, so the
            // accessor must return a list here.
            for (ColorInfo s : mColorTableAccessor.getSystemColorInfoList()) {
                getListModelSystem().addElement(s);
            }
            // Highlighter の定義(縞模様のみ)
            CompoundHighlighter highlter1 = new CompoundHighlighter();
            highlter1.addHighlighter(HighlighterFactory.createAlternateStriping(
                    Color.white, new Color(245, 245, 245)));
            mLstPlateSystem
                    .setHighlighters(new Highlighter[] {highlter1 });
        }
        return mLstPlateSystem;
    }

    /**
     * ボタンのパネルを返す
     * 
     * @return ボタンのパネル
     */
    private JPanel getPnlButtons() {
        if (mPnlButtons == null) {

            // セパレータ追加
            JLabel lblSep = ComponentUtilities.getLabelSeparatorHorizon();
            // A zero preferred width keeps the separator label from widening the button column by
            // itself.
            lblSep.setPreferredSize(new Dimension(0, lblSep
                    .getPreferredSize().height));

            mPnlButtons = new JPanel();
            mPnlButtons.setLayout(new BoxLayout(mPnlButtons, BoxLayout.Y_AXIS));
            mPnlButtons.add(getBtnAdd());
            mPnlButtons.add(Box.createVerticalStrut(ComponentUtilities
                    .getVerticalMarginButtonPanel()));
            mPnlButtons.add(getBtnNewColor());
            mPnlButtons.add(Box.createVerticalStrut(ComponentUtilities
                    .getVerticalMarginButtonPanel()));
            mPnlButtons.add(getBtnDetail());
            mPnlButtons.add(Box.createVerticalStrut(ComponentUtilities
                    .getVerticalMarginButtonPanel()));
            mPnlButtons.add(lblSep);
            mPnlButtons.add(Box.createVerticalStrut(ComponentUtilities
                    .getVerticalMarginButtonPanel()));
            mPnlButtons.add(getBtnClose());
            mPnlButtons.add(Box.createVerticalGlue());

            ArrayList<Component> comps = new ArrayList<Component>();
            comps.add(getBtnAdd());
            comps.add(getBtnNewColor());
            comps.add(getBtnDetail());
            comps.add(getBtnClose());
            comps.add(lblSep);
            ComponentUtilities.setAllCompWidthMaxSize(comps);

            mPnlButtons.setBorder(new EmptyBorder(0, 10, 0, 0));
            // The maximum width is capped at the preferred width so that the main panel's
            // horizontal box gives all extra width to the tabs. The height is left unbounded so
            // the column can stretch.
            mPnlButtons.setMaximumSize(new Dimension(mPnlButtons
                    .getPreferredSize().width, Short.MAX_VALUE));
        }
        return mPnlButtons;
    }

    /**
     * タブペインを返す
     * 
     * @return タブペイン
     */
    private JTabbedPane getTabPane() {
        if (mTabPane == null) {
            // setSelectedIndex is overridden so that every tab change, including the
            // setSelectedComponent calls below, refreshes the button states. mTabPane is assigned
            // before those calls, so getShowingList can reach it during construction.
            mTabPane = new JTabbedPane() {
                /***
                 * @see javax.swing.JTabbedPane#setSelectedIndex(int)
                 */
                public void setSelectedIndex(int index) {
                    super.setSelectedIndex(index);
                    notifySelectionChanged();
                };
            };
            JScrollPane pnlJob = new JScrollPane(new ListViewport(getLstPlateJob(), true));
            pnlJob.setViewport(new ListViewport(getLstPlateJob(), true));
            pnlJob.setPreferredSize(LIST_SIZE);
            JScrollPane pnlSystem = new JScrollPane();
            pnlSystem.setViewport(new ListViewport(getLstPlateSystem(), true));
            pnlSystem.setPreferredSize(LIST_SIZE);
            // The job tab is added only when the accessor reports a job list, and it is then index
            // 0; getShowingList relies on that position.
            if (mColorTableAccessor.hasJobColorInfoList()) {
                mTabPane.add(pnlJob, mResource.getProperty("word.Job"));
            }
            mTabPane.add(pnlSystem, mResource.getProperty("word.System"));
            // The system tab is selected first. The job tab replaces it only when the job list has
            // entries; for example, an empty job list leaves the System tab open even though the
            // Job tab is shown.
            mTabPane.setSelectedComponent(pnlSystem);
            if (mColorTableAccessor.hasJobColorInfoList()
                    && mColorTableAccessor.getJobColorInfoList() != null
                    && mColorTableAccessor.getJobColorInfoList()
                            .size() > 0) {
                mTabPane.setSelectedComponent(pnlJob);
            }
        }
        return mTabPane;
    }

    /**
     * Jobの リストモデルを生成または取得します。
     * 
     * @return リストモデル
     */
    private PlateListModel getListModelJob() {
        if (mListModelJob == null) {
            mListModelJob = new PlateListModel();
        }
        return mListModelJob;
    }

    /**
     * System の リストモデルを生成または取得します。
     * 
     * @return リストモデル
     */
    private PlateListModel getListModelSystem() {
        if (mListModelSystem == null) {
            mListModelSystem = new PlateListModel();
        }
        return mListModelSystem;
    }

    /**
     * 選択が変わったときのアクション
     */
    private void notifySelectionChanged() {
        // 追加ボタン
        boolean isSelected = getShowingList().getSelectedIndices().length > 0;
        // Add needs at least one selected row on the visible list. New spot color is enabled only
        // on the system tab, and Detail only when exactly one row is selected.
        getBtnAdd().setEnabled(isSelected);
        getBtnNewColor().setEnabled((getShowingList() == getLstPlateSystem()));
        getBtnDetail().setEnabled((getSelectedColorInfoList().size() == 1));
    }

    /**
     * 刷版個別設定ダイアログ画面のシステムリスト部分のカラーをリロードします。
     */
    private void reloadSystemColorInfoList() {
        // The model is cleared and refilled from the accessor, so a newly saved color appears in
        // the accessor's order and not just appended.
        getListModelSystem().removeAllElements();

        for (ColorInfo s : mColorTableAccessor.getSystemColorInfoList()) {
            getListModelSystem().addElement(s);
        }
    }

    /**
     * エラーメッセージ表示
     * 
     * @param msg 表示するメッセージ
     */
    private void showErrMsg(String msg) {
        // The message box is parented to this dialog, and the remaining options are passed as
        // fixed values.
        JOptionPaneEx.showExDialog(SpotColorSelectorDialog.this, msg,
                JOptionPane.ERROR_MESSAGE, -1,
                mResource
                        .getProperty("word.Error"), false, false,
                null, null);
    }

    /**
     * カラーを加える
     */
    private void addColor() {
        // When no already-set list was given, all checks are skipped and the selection goes
        // straight to the listeners.
        ArrayList<ColorInfo> selectedInfoList = getSelectedColorInfoList();
        if (mAlreadySetList != null) {

            // 最大刷版数のチェックする場合
            if (mColorTableAccessor.isCheckPlateMax()) {
                // The limit counts the existing and the new plates together. For example, with a
                // maximum of 8, 6 already set and 3 selected, 9 > 8 gives an error and nothing is
                // added.
                int maxPlate = SysResourceHolder.getCommonResource()
                        .getPropertyInt("max.ouputplate");
                if (mAlreadySetList.size() + selectedInfoList.size() > maxPlate) {
                    showErrMsg(mResource
                            .getProperty("msg.err.OverMaxOutpuPlateCount")
                            + "(Max:" + maxPlate + ")");
                    return;
                }
            }

            // Names that already exist are collected here; all-plates and arbitrary-plate
            // conflicts return at once instead.
            StringBuilder sb = new StringBuilder();
            for (ColorInfo temp : selectedInfoList) {
                for (ColorInfo setted : mAlreadySetList) {
                    // An all-plates entry is rejected when the set list already holds all-plates
                    // or an arbitrary plate. An arbitrary entry is rejected only when all-plates
                    // is set, so several arbitrary plates may be added.
                    if (ASTERISX.equals(temp.getColorName())) {
                        if (ASTERISX.equals(setted.getColorName())) {
                            showErrMsg(mResource
                                    .getProperty("msg.err.AddPlate.ExistsAllSpotColors"));
                            return;
                        } else if (QUESTION.equals(setted.getColorName())) {
                            showErrMsg(mResource
                                    .getProperty("msg.err.AddPlate.ExistsOneSpotColor"));
                            return;
                        }
                    } else {
                        if (QUESTION.equals(temp.getColorName())) {
                            if (ASTERISX.equals(setted.getColorName())) {
                                showErrMsg(mResource
                                        .getProperty("msg.err.AddPlate.ExistsAllSpotColors"));
                                return;
                            }
                        } else {
                            // An ordinary name is reported once per matching entry in the set
                            // list. Repeats inside the new selection itself are not compared with
                            // each other.
                            if ((temp.getColorName()).equals(setted
                                    .getColorName())
                                    && !temp.getColorName()
                                            .equals(QUESTION)) {
                                sb.append(temp.getColorName());
                                sb.append(",");
                            }
                        }
                    }
                }
            }

            if (sb.length() > 0) {
                // The trailing comma is dropped; for example, "Red,Gold," becomes "Red,Gold"
                // before it is shown.
                sb.delete(sb.length() - 1, sb.length());
                showErrMsg(mResource
                        .getProperty("msg.err.AlreadyExists.OutputPlateSetting")
                        + "\n" + sb.toString());
                return;
            }
            // Every rejection returns above, so the set list and the listeners are untouched on
            // error. On success the set list is updated before any listener runs.
            mAlreadySetList.addAll(selectedInfoList);
        }

        // Every listener receives the same list object that was just appended to the set list.
        for (ColorAdditionListener l : mListeners) {
            l.notifyAddition(selectedInfoList);
        }
    }

    /**
     * 表示中のプレートのリストを取得します。
     * 
     * @return プレートのリスト
     */
    private JXList getShowingList() {
        // Index 0 stands for the job tab only when the job tab exists; without it the system list
        // is the only list.
        if (mColorTableAccessor.hasJobColorInfoList()) {
            return getTabPane().getSelectedIndex() == 0 ? getLstPlateJob()
                    : getLstPlateSystem();
        } else {
            return getLstPlateSystem();
        }
    }

    /**
     * 追加ボタンのリスナ
     */
    private class AddActionListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            addColor();
        }
    }

    /**
     * スポットカラーの追加ボタンのリスナ
     */
    private class NewColorActionListener implements ActionListener {
        /**
         * @param e
         * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
         */
        public void actionPerformed(ActionEvent e) {
            // The dialog starts with zero CMYK and no name. Each retry passes back the values from
            // the previous attempt, so the user's input is kept.
            float[] cmyk = new float[] { 0, 0, 0, 0 };
            String plateName = null;

            // 登録できるか取り消されるまでダイアログを表示し直す
            while (true) {
                PlateSetUpDialog dlg = new PlateSetUpDialog(
                        SpotColorSelectorDialog.this, cmyk, plateName);
                dlg.setEditMode(false);
                dlg.setAppe(true);
                dlg.setEditMode(true);
                dlg.show();
                plateName = dlg.getPlateName();
                cmyk = dlg.getCMYK();
                // Any operation value other than 1 ends the loop without adding a color.
                if (dlg.getOperation() != 1) {
                    return;
                }

                // エラーチェック
                // システムリストにすでに存在するプレートとの重複チェック
                boolean isPlateRegisted = false;
                // The new name is compared exactly, case included, against the entries in the
                // system model. A match shows an error and reopens the dialog with the same input.
                for (ColorInfo a : getListModelSystem().getColorInfoList()) {
                    if (a.getColorName().equals(dlg.getPlateName())) {
                        showErrMsg(mResource
                                .getProperty("msg.err.AlreadyExists.SystemPlateList"));
                        isPlateRegisted = true;
                        break;
                    }
                }
                if (isPlateRegisted) {
                    continue;
                }
                // CMYKをスペース区切りで設定
                float[] cmykValues = dlg.getCMYK();
                StringBuilder sb = new StringBuilder();
                // The four values are joined with single spaces; for example, {0, 1, 0.5, 0}
                // becomes "0.0 1.0 0.5 0.0".
                sb.append(cmykValues[0]).append(" ");
                sb.append(cmykValues[1]).append(" ");
                sb.append(cmykValues[2]).append(" ");
                sb.append(cmykValues[3]);

                ColorInfo info = new ColorInfo(dlg.getPlateName(), sb
                        .toString());
                try {
                    // The color is saved through the accessor first, and the model is rebuilt from
                    // it. If saving throws, the model is left unchanged.
                    mColorTableAccessor.addSystemColorInfo(info);
                    reloadSystemColorInfoList();

                    // カレントを選択
                    ArrayList<ColorInfo> infoList = getListModelSystem()
                            .getColorInfoList();
                    // The new entry is found by name after the reload, then selected and scrolled
                    // into view. Selecting it also fires the selection listener, which updates the
                    // buttons.
                    for (int i = 0; i < infoList.size(); i++) {
                        if (infoList.get(i).getColorName().equals(
                                info.getColorName())) {
                            getLstPlateSystem().setSelectedIndex(i);
                            getLstPlateSystem().scrollRectToVisible(
                                    getLstPlateSystem().getCellBounds(i, i));
                            break;
                        }
                    }
                    return;
                } catch (Exception ex) {
                    // On failure the error is shown and logged, and the loop reopens the dialog
                    // with the user's last name and CMYK values.
                    showErrMsg(mResource
                            .getProperty("msg.err.FailedToAddSpotColor")
                            + "\n"
                            + mResource.getProperty("msg.inf.SuggestingRetry")
                            + "\n[" + ex.getMessage() + "]");
                    LoggerHolder.getLogger().warning(
                            new LogMessage(ex.getMessage(), "actionOK()",
                                    "AddActionListener"));
                }
            }
        }
    }

    /**
     * 詳細ボタンのリスナ
     */
    private class DetailActionListener implements ActionListener {
        /**
         * @param e
         * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
         */
        public void actionPerformed(ActionEvent e) {
            // Only the first selected color is shown; the Detail button is enabled only when
            // exactly one row is selected.
            if (getSelectedColorInfoList() != null
                    && getSelectedColorInfoList().size() > 0) {
                ColorInfo selectedColorInfo = getSelectedColorInfoList().get(0);
                String plateName = selectedColorInfo.getColorName();
                // The stored space-separated CMYK string is split on " " into float values, the
                // reverse of the format built when a spot color is added.
                float[] cmyk = GuiUtilities.getRGBfromString(" ",
                        selectedColorInfo.getColorCMYKValueString());
                PlateSetUpDialog dlg = new PlateSetUpDialog(
                        SpotColorSelectorDialog.this, cmyk, plateName);
                dlg.setEditMode(false);
                dlg.setAppe(true);
                // Nothing is read back from the dialog afterwards, so the selected color is left
                // unchanged.
                dlg.show();
            }
        }
    }
}
