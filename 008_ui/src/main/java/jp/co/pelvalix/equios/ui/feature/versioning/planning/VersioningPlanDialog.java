/*
 * Runs a modal dialog for editing versioning plans: each table row is one plan's base file (with a
 * target page in new mode), and each further column is a merge file whose replace name is the
 * column name. A list below collects folder PDFs that are not placed in any cell, and the cell,
 * row and column actions can move removed values back into it. Folder loads rebuild the model
 * columns, then the view columns, then the editable headers, in that order. In edit mode
 * setVersionPlanList must run first, since reloads rebuild from the baseline it stores.
 * getCustomizedVersionPlanList turns the rows back into plans.
 */
package jp.co.pelvalix.equios.ui.feature.versioning.planning;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Pattern;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.TransferHandler;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.plaf.ListUI;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import jp.co.pelvalix.egleg.coreutil.LocalFileInfo;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPageSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.verplan.BaseFile;
import jp.co.pelvalix.equios.job.body.model.impl.xml.verplan.MergeFile;
import jp.co.pelvalix.equios.job.body.model.impl.xml.verplan.MergeOption;
import jp.co.pelvalix.equios.job.body.model.impl.xml.verplan.VersioningPlan;
import jp.co.pelvalix.equios.ui.common.bean.button.JButtonExAction;
import jp.co.pelvalix.equios.ui.common.bean.button.JMenuItemExAction;
import jp.co.pelvalix.equios.ui.common.bean.combobox.ComboBoxPopupMenuResizer;
import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxEx;
import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxObject;
import jp.co.pelvalix.equios.ui.common.bean.frame.ChkFramePanel;
import jp.co.pelvalix.equios.ui.common.bean.setting.coalition.JCheckBoxCoalition;
import jp.co.pelvalix.equios.ui.common.bean.table.TableCustum;
import jp.co.pelvalix.equios.ui.common.design.LineBorderEx;
import jp.co.pelvalix.equios.ui.common.design.ToolbarButtonUI;
import jp.co.pelvalix.equios.ui.common.jobmodel.JobModel;
import jp.co.pelvalix.equios.ui.common.jobmodel.util.JobModelUtil;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;
import jp.co.pelvalix.equios.ui.common.util.IntegerDocument;
import jp.co.pelvalix.equios.ui.common.util.comparator.XPStringComparator;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIProperties;
import jp.co.pelvalix.equios.ui.feature.registerfile.ClassifiedRegisterFileData;
import jp.co.pelvalix.equios.ui.feature.registerfile.dialog.OverwriteConfirmDialog;
import jp.co.pelvalix.equios.ui.feature.registerfile.dialog.RegisterFileData;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.tree.DirectoryTreeManager;
import jp.co.pelvalix.equios.ui.resource.icon.feature.versioning.IconKeyVersioning;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;
import jp.co.pelvalix.swc.util.PathSolver;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.Logger;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * [概要]
 * <p>バージョニング計画設定のダイアログクラスです。</p>
 * <p>[説明]<br>
 * このダイアログでは、ＰＤＦファイルの読込モード(新規選択／追加／編集)に対応したバージョニング計画を立てることができます。<br>
 */
public class VersioningPlanDialog extends JDialog {

    /** ダイアログ用のコンテントペイン。*/
    private JPanel mContentPane = null;
    /** PDFファイルのベースとなっている文書のPDFファイルの[バージョン]のJScrollPane。*/
    private JScrollPane mScrTable = null;
    /** PDFファイルのベースとなっている文書のPDFファイルの[バージョン]のJTable。*/
    private JTableDropable mTable = null;
    /** アンコンベンPDFのJScrollPane。*/
    private JScrollPane mScrList = null;
    /** アンコンベンPDF のJList。*/
    private JList mLstUnConvenFile = null;
    /** [リロード]のJButton。*/
    private JButton mBtnReload = null;
    /** [アンコンベンPDFファイルリスト]のJLabel。*/
    private JLabel mLblUnconvetionalPDF = null;
    /** [OK]のJButton。*/
    private JButton mBtnOK = null;
    /** [バージョニング後PDFを登録後削除する]のJCheckBox。*/
    private JCheckBox mChkDeleteFile = null;
    /** [計画リスト]のJLabel。*/
    private JLabel mLblPlanList = null;
    /** [オプション設定]のJPanel。*/
    private JPanel mPnlOptions = null;
    /** [強制オーバープリント]のJCheckBox。*/
    private JCheckBox mChkForcePrint = null;
    /** [インプットフォルダ:]のJLabel。*/
    private JLabel mLblInputFolder = null;
    /** [参照...]のJButton。*/
    private JButton mBtnBrowseInput = null;
    /** [ページ範囲]のJLabel。*/
    private JLabel mLblPageRange = null;
    /** [-]のJLabel。*/
    private JLabel mLblSeparate = null;
    /** [開始ページ]のJTextField。*/
    private JTextField mTxtPageFrom = null;
    /** [終了ページ]のJTextField。*/
    private JTextField mTxtPageTo = null;
    /** [ページリスト作成]のJButton。*/
    private JButton mBtnCreatePageList = null;
    /** LOGGER */
    private static Logger logger = LoggerHolder.getLogger();
    /** JPopupMenu */
    private JPopupMenu mPopUpVersionedTable = null;
    /** [ROW 削除] のJMenuItem。*/
    private JMenuItem mMenuItemDeleteRow = null;
    /** [COLUMN 削除] のJMenuItem。*/
    private JMenuItem mMenuItemDeleteColumn = null;
    /** [COLUMN 追加] のJMenuItem。*/
    private JMenuItem mMenuItemAddColumn = null;
    /** [セルをクリア] のJMenuItem。*/
    private JMenuItem mMenuItemClearCell = null;
    /** [セルを初期化] のJMenuItem。*/
    private JMenuItem mMenuItemInitCell = null;
    /** [名前変更...] のJMenuItem。*/
    private JMenuItem mMenuItemRenameColumn = null;
    /** プロセスフレーム [Loading...] */
    private ProcessingLoadingFrame mDlgProcessing;
    /** 右側パネル */
    private JPanel mPnlRight = null;
    /** 下側パネル */
    private JPanel mPnlBottom = null;
    /** 中央パネル */
    private JPanel mPnlCenter = null;
    /** 上側パネル */
    private JPanel mPnlTop = null;
    /** {@link VersioningPlanTableModel VersioningPlanTableModel}オブジェクト */
    private VersioningPlanTableModel mTableModel;
    /** [PDF-BOX] のJLabel。*/
    private JLabel mLblReferencePDFBox = null;
    /** {@link JComboBoxEx JComboBoxEx}オブジェクト */
    private JComboBoxEx mCmbPDFBox = null;
    /** ポップアップメニュー表示用ポイント */
    private Point rightClickPoint = null;
    /** 挿入したカラムの数 */
    private int mInsertedColumnCount = 0;
    /** 現在のインプットフォルダの開始ページ */
    private int currentFromPage = -1;
    /** 現在のインプットフォルダの終了ページ */
    private int currentToPage = -1;
    /** [インプットフォルダ :] のJTextField。*/
    private JTextField mTxtInputFolder = null;
    /** 列ヘッダーのJPopupMenu */
    private JPopupMenu mPopupColumnHeader = null;
    /** 中央上側のJPanel */
    private JPanel mPnlCenterTop = null;
    /**
     * リソース
     */
    private LangResource mResource =
        LangResourceHolder
            .getResource("/feature/versioning/versioning.res");
    /**
     * GUIプロパティ
     */
    private GUIProperties mGUIProp =
        GUIPropHolder.getGUIProp(getClass().getSimpleName());
    /**
     * [ForceOverprint]プロパティのキー
     */
    private static final String KEY_FORCE_OVERPRINT = "ForceOverprint";
    /**
     * [DeleteFile]プロパティのキー
     */
    private static final String KEY_DELETE_FILE = "DeleteFile";
    /**
     * [ReferencePosition]プロパティのキー
     */
    private static final String KEY_REFERENCE_POSITION = "ReferencePosition";
    /**
     * [PageAssign]プロパティのキー
     */
    private static final String KEY_PAGEASSIGN = "PageAssign";
    /**
     * [OnlyRegisterFile]プロパティのキー
     */
    private static final String KEY_ONLYREGISTERFILE = "OnlyRegisterFile";
    /** Section */
    private JLabel mLblSection;
    /** Section */
    private JComboBoxEx mCmbSection;
    /**  [ページを割り当てる] のJCheckBoxCoalition。 */
    private JCheckBoxCoalition mChkPageAssign;
    /**  [入力フォルダの振り分け後PDFのみ対象とする] のJCheckBox。 */
    private JCheckBox mChkOnlyRegisterFile;
    /**  [オプション設定を変更する] のChkFramePanel。 */
    private ChkFramePanel mChkFrmChangeOptionSetting;
    /** 新規・追加モード */
    private boolean mIsNewMode = false;
    /** オプション設定モード */
    private boolean mIsOptionSetting = false;
    /** OKだったか */
    private boolean mIsOKClicked = false;
    /** 画面に表示する前の計画 */
    private List<VersioningPlan> mOrignalCloneList;
    /** 自動入力か */
    private boolean mIsAutoInput;
    /**  [キャンセル]のJButton。 */
    private JButton mBtnCancel;
    /** 元々の列名 */
    private Set<String> mOriginalColumns;
    /** [DELETE ROW] のJButton。 */
    private JButton mBtnDeleteRow;
    /** [REMOVE COLUMN] のJButton。 */
    private JButton mBtnDeleteColumn;
    /** [ADD COLUMN] のJButton。 */
    private JButton mBtnAddColumn;
    /** [RENAME COLUMN] のJButton。 */
    private JButton mBtnRenameColumn;
    /** [RESET CELL TO ORIGINAL] のJButton。 */
    private JButton mBtnRefreshCell;
    /** [CLEAR CELL] のJButton。 */
    private JButton mBtnClearCell;
    /** {@link Action アクション}map */
    private Map<ACTION, AbstractAction> mActionMap;
    /** ジョブモデル */
    private JobModel mJobModel;
    /** 上書きできないファイル名 */
	private Set<String> mNotOverwritableFiles = new TreeSet<String>();

    /**
     * コンストラクタ。
     *
     * @param parent このダイアログ親オブジェクト
     * @param mIsNewMode 編集画面区分
     * @param mIsOptionSetting オプション設定モード
     * @param isAutoInput 自動入力する
     * @param jobModel JobModel
     */
    public VersioningPlanDialog(JFrame parent,
        boolean mIsNewMode,
        boolean mIsOptionSetting,
        boolean isAutoInput,
        JobModel jobModel) {
        // Passing true makes the dialog modal, so setVisible(true) does not return until the
        // dialog is hidden again.
        super(parent, true);
        this.mIsNewMode = mIsNewMode;
        this.mIsOptionSetting = mIsOptionSetting;
        this.mIsAutoInput = isAutoInput;
        this.mJobModel = jobModel;
        // The mode flags must be stored before initialize runs, because the lazy getters it
        // reaches read them: getTableModel adds the target-page column only in new mode,
        // getPnlRight adds the only-register checkbox only for auto input, and getPnlOptions picks
        // its layout from the option-setting flag. mResource and mGUIProp are field initializers,
        // so they are already set when this body runs.
        initialize();
    }

    /*
     * (非 Javadoc)
     * 
     * @see java.awt.Component#setVisible(boolean)
     */
    /**
     * (非 Javadoc)
     * 
     * @inheritDoc
     */
    @Override
    public void setVisible(boolean aFlag) {
        // The OK flag is cleared only when the dialog is being shown, so a true left from an
        // earlier OK cannot be read after a later Cancel; hiding leaves the flag as the OK handler
        // set it.
        if (aFlag) {
            this.mIsOKClicked = false;
        }
        super.setVisible(aFlag);
    }

    /**
     * クリックするか判定する。
     * @return {@link boolean boolean}
     */
    public boolean isOKClicked() {
        // True only when the OK handler closed the dialog since it was last shown; Cancel and the
        // title-bar close dispatch the same closing event without setting it.
        return this.mIsOKClicked;
    }

    /**
     * 新規・追加モードを取得する。
     * @return {@link boolean boolean}
     */
    public boolean isNewMode() {
        // This flag decides across the dialog whether the target-page column exists, whether the
        // page-assignment and page-range controls are laid out, and whether cells are compared
        // with the baseline plans.
        return this.mIsNewMode;
    }

    /*
     * (非 Javadoc)
     * 
     * @see java.awt.Window#processWindowEvent(java.awt.event.WindowEvent)
     */
    /**
     * GUIプロパティの書き込み
     * 
     * @inheritDoc
     */
    @Override
    protected void processWindowEvent(WindowEvent e) {
        // OK, Cancel and the title-bar close all arrive here as WINDOW_CLOSING, because both
        // buttons dispatch a synthetic closing event, so the settings are saved on every close
        // path. An exception while reading a component is printed and swallowed, so it does not
        // stop the dialog from hiding.
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            try {
                // 画面を閉じる際、コンポーネントの値を保存する。
                this.mGUIProp.setProperty(KEY_FORCE_OVERPRINT, this
                    .getChkForcePrint().isSelected());
                this.mGUIProp.setProperty(KEY_DELETE_FILE, this
                    .getChkDeleteFile().isSelected());

                // The reference position is stored only when the combo has a selection, so an
                // empty combo leaves the value stored earlier in place.
                if (this.getCmbPDFBox().getSelectedItem() != null) {
                    this.mGUIProp.setProperty(KEY_REFERENCE_POSITION,
                        this.getCmbPDFBox().getValue());
                }
                // The page-assign checkbox is laid out only in new mode (getPnlCenterTop), so its
                // state is stored only then, and edit mode never overwrites the saved choice.
                if (this.mIsNewMode) {
                    this.mGUIProp.setProperty(KEY_PAGEASSIGN, this
                        .getChkPageAssign().isSelected());
                }
                this.mGUIProp.setProperty(KEY_ONLYREGISTERFILE, this
                    .getChkOnlyRegisterFile().isSelected());
                // This is the size that initialize reads back the next time the dialog is built.
                this.mGUIProp.setWindowSize(this.getSize());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // The superclass then applies HIDE_ON_CLOSE, which hides the dialog and lets the modal
        // setVisible call return to its caller.
        super.processWindowEvent(e);
    }

    /**
     * このクラスを初期化する。
     */
    private void initialize() {
        // 各コンポーネントの初期化。
        this.setContentPane(getCnttPane());

        // Binding the shared actions to buttons and menu items runs after the content pane exists;
        // building the table inside getCnttPane has already created the action map through
        // disableActions.
        installActions();

        // Hiding instead of disposing keeps every component and the table model alive, so the
        // result can still be read through getCustomizedVersionPlanList after the dialog closes,
        // and the dialog can be shown again.
        this.setDefaultCloseOperation(HIDE_ON_CLOSE);
        // The window size comes from the stored GUI properties, with 950 by 600 pixels as the
        // fallback when none has been saved.
        this.setSize(this.mGUIProp.getWindowSize(new Dimension(950, 600)));
        this
            .setTitle(this.mResource.getProperty("word.Versioning.Planning.Setting"));
        // Stored preferences are applied last and override the defaults the getters set, for
        // example the page-assign and only-register boxes, which both start checked.
        setDefaultDataForGui();
    }

    /**
     * テーブルモデルのデータから作った計画のリストを取得する。
     * 
     * @return {@link List List}
     */
    public List<VersioningPlan> getCustomizedVersionPlanList() {
        // テーブルモデルのデータから作った計画のリスト
        List<VersioningPlan> outputList = new ArrayList<VersioningPlan>();
        // テーブルの行リストごとループ
        for (VersioningPlanRowData data : this.getTableModel().getRowList()) {
            // Rows are read in model order, so the output keeps the table's row order minus the
            // rows skipped below: a row with no base path, a base name marked not overwritable,
            // or, in edit mode, no change from the baseline is left out.
            VersioningPlan versioningPlan = data.getVersioningPlan();

            // A base file that is null, has no path, or has a path that is blank after trimming
            // marks an empty row, so it contributes no plan.
            if (versioningPlan.getBaseFile() == null
                || versioningPlan.getBaseFile().getPath() == null
                || versioningPlan.getBaseFile().getPath().trim().length() == 0) {
                continue;
            }

            // 新規・複製モードの時
            if (this.mIsNewMode) {
                // 上書きできない文書は処理しない
                String basePath = versioningPlan.getBaseFile().getPath();
                // The file name is the text after the last slash, for example dir/sub/doc.pdf
                // gives doc.pdf. It is matched against the names the OK handler gathered from the
                // overwrite confirmation.
                String baseName =
                    basePath.substring(basePath.lastIndexOf("/") + 1);
				// Only new mode consults this set; in edit mode it plays no part in which plans
				// are returned.
				if (this.mNotOverwritableFiles.contains(baseName)) {
                    continue;
                }
            }
            // A fresh plan is assembled instead of returning the row's plan, so only the base
            // file, option, pages and merge files chosen below reach the output.
            VersioningPlan cloneObj = new VersioningPlan();

            BaseFile baseFile = versioningPlan.getBaseFile();
            cloneObj.setBaseFile(baseFile);

            // Dialog option values are applied when the dialog runs in option-setting mode or the
            // change-option frame is checked. Otherwise the plan gets a MergeOption constructed
            // from the row's own plan, and the checkbox and combo are ignored.
            if ((this.mIsOptionSetting) || (this.getChkFrmChangeOptionSetting().isSelected())) {
                MergeOption option = versioningPlan.getMergeOption();

                // The force-overprint box overrides whatever the row's option held, whether the
                // box is checked or not.
                option.setForceOverPrint(this.getChkForcePrint().isSelected());

                // カンマ区切りの値
                String[] values = this.getCmbPDFBox().getValue().split(",");

                // The combo value is expected to hold two comma-separated parts, the PDF box first
                // and the box point second; a value that splits into any other count leaves both
                // reference fields of the option as they were.
                if ((values != null) && (values.length == 2)) {
                    option.setReferencePositionPDFBox(values[0]);
                    option.setReferencePositionBoxPoint(values[1]);
                }
                cloneObj.setMergeOption(option);
            } else {
                MergeOption option = new MergeOption(versioningPlan);

                cloneObj.setMergeOption(option);
            }

            // ページ割り当てするか
            if (this.mIsNewMode && this.getChkPageAssign().isSelected()) {
                // ページ割り当てにチェックが入っていれば、適用ページを設定する
                cloneObj.setPageNumber(data.getPage());
                // Sectionを保存する
                Integer sectionNumber =
                    Integer.valueOf(this.getCmbSection().getValue());
                // The section combo value is parsed with Integer.valueOf, so a non-numeric value
                // throws NumberFormatException out of this method. Page and section are written
                // only when page assignment is checked in new mode.
                cloneObj.setTargetSectionNumber(sectionNumber);
            } else {
                // Without page assignment, or in edit mode, both the page and the target section
                // are cleared to null.
                cloneObj.setPageNumber(null);
                cloneObj.setTargetSectionNumber(null);
            }

            // 列名リスト
            ArrayList<String> columnName = new ArrayList<String>();
            // 列数分でループする
            int colCount = this.getTable().getColumnCount();
            // Column names are gathered in current view order, skipping the base-file and
            // target-page columns wherever they sit. For example, a new-mode table showing target
            // page, base file, V2 and V1 yields the list V2, V1.
            for (int parameter = 0; parameter < colCount; ++parameter) {
                if (VersioningPlanTableUtil.getBaseFileColumnIndex(this.getTable()) == parameter) {
                    // ベース文書列の場合は集めない
                    continue;
                }
                if (VersioningPlanTableUtil.getTargetPageNumberColumnIndex(this
                    .getTable()) == parameter) {
                    // 適用ページ列の場合は集めない
                    continue;
                }
                columnName.add(this.getTable().getColumnName(parameter));
            }

            // マージファイルごと
            for (String name : columnName) {
                // For each column name in turn, every merge file of the row plan whose replace
                // name matches and whose display path is not blank is appended, so merge files
                // come out in column order. A merge file whose name matches no current column is
                // not carried over, and a blank cell adds nothing.
                for (int parameter = 0; parameter < versioningPlan
                    .sizeMergeFile(); parameter++) {
                    MergeFile mFile = versioningPlan.getMergeFile(parameter);

                    if (mFile.getReplaceName().equals(name)
                        && mFile.getDisplayPath() != null
                        && mFile.getDisplayPath().trim().length() > 0) {
                        // 見つかったらクローンのマージファイルリストに追加
                        cloneObj.addMergeFile(mFile);
                    }
                }
            }
            // 新規・複製モード以外の場合、画面に表示する前の計画と比較して変化のない計画は出力しない
            if (!this.mIsNewMode) {
                // In edit mode a plan is kept only when it differs from the baseline plan with the
                // same base path. A different merge-file count, a replace name the baseline lacks,
                // or the same replace name with a different display path each count as a change.
                // For example, baseline V1 a.pdf and V2 b.pdf against V1 a.pdf and V2 c.pdf differ
                // only in the V2 path, so the plan is kept. A plan whose base path matches no
                // baseline plan keeps the flag false and is dropped.
                boolean isPlanChanged = false;
                // 画面に表示する前の計画から同じベースファイルの計画を見つけて、比較
                for (VersioningPlan originalPlan : this.mOrignalCloneList) {
                    if (!originalPlan.getBaseFile().getPath()
                        .equals(cloneObj.getBaseFile().getPath())) {
                        continue;
                    }
                    // Counting first catches plans that simply gained or lost merge files; this
                    // break leaves the loop over the baseline plans at once.
                    if (originalPlan.sizeMergeFile() != cloneObj
                        .sizeMergeFile()) {
                        // マージファイル数が違う場合、変化ありと見なします。
                        isPlanChanged = true;
                        break;
                    }
                    // マージファイル名リスト
                    Set<String> replaceNameSet = new TreeSet<String>();

                    // 元計画のマージファイル名
                    for (int i = 0; i < originalPlan.sizeMergeFile(); i++) {
                        String replaceName =
                            originalPlan.getMergeFile(i)
                                .getReplaceName();

                        replaceNameSet.add(replaceName);
                    }

                    // The two plans have the same count here, so a name in the new plan that the
                    // baseline lacks means the plans pair their files with different names.
                    for (int i = 0; i < cloneObj.sizeMergeFile(); i++) {
                        MergeFile mergeFile =
                            cloneObj.getMergeFile(i);

                        // 元の計画にないマージファイル名があれば、変化ありと見なします。
                        if (!replaceNameSet.contains(mergeFile
                            .getReplaceName())) {
                            isPlanChanged = true;
                            break;
                        }
                    }
                    // Names that match are then compared by display path; the nested breaks end
                    // both loops on the first mismatch.
                    for (int i = 0; i < cloneObj.sizeMergeFile(); i++) {
                        MergeFile cloneMergeFile = cloneObj.getMergeFile(i);

                        for (int j = 0; j < originalPlan
                            .sizeMergeFile(); j++) {
                            MergeFile originalMergeFile =
                                originalPlan.getMergeFile(j);

                            // 同じマージファイル名でパスが違う場合、変化ありと見なします。
                            if (cloneMergeFile.getReplaceName()
                                .equals(originalMergeFile
                                    .getReplaceName())
                                && !cloneMergeFile
                                    .getDisplayPath()
                                    .equals(
                                        originalMergeFile
                                            .getDisplayPath())) {
                                isPlanChanged = true;
                                break;
                            }
                        }
                        if (isPlanChanged) {
                            break;
                        }
                    }
                }
                // Skipping unchanged plans means that an edit session with no effective changes
                // returns an empty list.
                if (!isPlanChanged) {
                    continue;
                }
            }
            // リストに追加する
            outputList.add(cloneObj);
        }
        return outputList;
    }

    /**
     * PDFファイルのベースとなっている文書を読み込む。
     * 
     * @param list {@link List List}
     */
    public void setVersionPlanList(List<VersioningPlan> list) {
        // Delegates with no inherited column names, so the model's columns come only from the
        // merge files of the given plans.
        this.setVersionPlanList(list, null);
    }

    /**
     * PDFファイルのベースとなっている文書のPDFファイルの[バージョン]のJTableを作る。
     *
     * @param list {@link List List}
     * @param columnIdentifiers {@link List List}
     */
    private void setVersionPlanList(List<VersioningPlan> list,
        List<String> columnIdentifiers) {
        // これからの処理のために、クローンを作って、元の計画データを保持する
        this.mOrignalCloneList =
            VersioningPlanCloneCreator.createClone(list);
        // テーブルの列設定
        this.customizeTableAndModel(getTableModel(), list, columnIdentifiers);
        // 表に表示する行リスト
        ArrayList<VersioningPlanRowData> rowList =
            new ArrayList<VersioningPlanRowData>();

        // The baseline clone taken above is what getCustomizedVersionPlanList compares against and
        // what the reload paths rebuild from, while these rows wrap the plans of the given list,
        // not the clones. Each call, including those from the reload paths, replaces the baseline
        // with a new clone of the list it receives. Each plan becomes one row, in list order.
        for (VersioningPlan plan : list) {
            rowList.add(new VersioningPlanRowData(plan));
        }
        // 表に表示する．
        getTableModel().setRowData(rowList);
        this.getTable().initColumnSizes();
        if (!this.mIsNewMode) {
            // The first-load column names are captured only once, so later reloads, which call
            // this method again with the baseline, keep the first set. resetActionsEnabled uses it
            // to forbid renaming those columns, and the header and its renderer receive the same
            // set.
            if (this.mOriginalColumns == null) {
                // 元々の列名リストに
                this.mOriginalColumns =
                    new TreeSet<String>(this.getTableModel().getColumnIdentifiers());
            }
            EditableHeader tableHeader =
                (EditableHeader) this.getTable().getTableHeader();
            ((EditableHeaderRenderer) tableHeader.getDefaultRenderer())
                .setOriginalVersionNames(this.mOriginalColumns);
            tableHeader.setOriginalVersionNames(this.mOriginalColumns);
        }
        // OK starts enabled in edit mode, so this call is what turns it off when no row has a base
        // file.
        updateRegisterButtonEnabled();
    }

    /**
     * JComBoBoxEx [セクション] にセクションを設定する。
     * 
     * @param sectionNames
     *            {@link List List}
     */
    public void setSectionItems(List<String[]> sectionNames) {
        // Each array must hold at least two strings, which become the two arguments of the
        // JComboBoxObject; items are appended after any already present.
        for (String[] sections : sectionNames) {
            this.getCmbSection().addItem(
                new JComboBoxObject(sections[0], sections[1]));
        }
        // アイテムの長さ設定
        Dimension d = this.getCmbSection().getPreferredSize();
        // The preferred width is capped at 175 pixels, so a long section name cannot widen the
        // page-range row: a 240-pixel combo becomes 175, while a 120-pixel one keeps its width.
        // Giving the minimum and maximum the same size stops BoxLayout from stretching or
        // squeezing it.
        if (d.width > 175) {
            d.width = 175;
        }
        this.getCmbSection().setPreferredSize(d);
        this.getCmbSection().setMaximumSize(d);
        this.getCmbSection().setMinimumSize(d);
    }

    /**
     * テーブルのテーブルモデルを見やすくする。
     * 
     * @param tableModel
     *            {@link VersioningPlanTableModel VersioningPlanTableModel}
     * @param list
     *            {@link List List}
     * @param columnIdentifiers
     *            {@link List List}
     */
    private void customizeTableAndModel(VersioningPlanTableModel tableModel,
        List<VersioningPlan> list, List<String> columnIdentifiers) {
        // 列名リスト
        List<String> list_ColumnName = new ArrayList<String>();
        // Replace names are collected in first-seen order without duplicates across all plans;
        // plans with merge files A, B and B, C give the columns A, B, C.
        for (VersioningPlan plan : list) {
            for (int i = 0; i < plan.sizeMergeFile(); i++) {
                MergeFile mergeFile = plan.getMergeFile(i);

                if (!list_ColumnName.contains(mergeFile.getReplaceName())) {
                    list_ColumnName.add(mergeFile.getReplaceName());
                }
            }
        }
        // These are appended after the fixed columns the model already holds, so the base-file
        // column, preceded in new mode by the target-page column, stays at the left.
        for (String string : list_ColumnName) {
            tableModel.addColumn(string);
        }
        // Inherited names, passed in by the reload path, are added only when no merge file
        // produced them already and they are not one of the two fixed column names. This way a
        // column the user added but never filled survives a reload as an empty column.
        if (columnIdentifiers != null) {
            // 引き継ぐ列名がある場合
            for (String cloumnName : columnIdentifiers) {
                if (!list_ColumnName.contains(cloumnName)
                    && !this.mResource.getProperty("word.BaseFile")
                        .equals(cloumnName)
                    && !this.mResource.getProperty("word.TargetPageNo")
                        .equals(cloumnName)) {
                    tableModel.addColumn(cloumnName);
                }
            }
        }
        // The view columns are removed from the last index down, so removing one never shifts the
        // index of a column still to be removed. The table does not create columns from the model
        // by itself, so one TableColumn per model index is then added in model order.
        for (int i = this.getTable().getColumnCount() - 1; i >= 0; i--) {
            this.getTable().removeColumn(
                this.getTable().getColumnModel().getColumn(i));
        }
        int colCount = this.getTableModel().getColumnCount();
        for (int i = 0; i < colCount; i++) {
            TableColumn column = new TableColumn(i);

            this.getTable().addColumn(column);
        }
        // The plain TableColumns just added are swapped for editable-header columns; every column
        // rebuild in this class ends with this call.
        changeColumnToEditable();
    }

    /**
     * GUIプロパティから画面の初期データを設定する。
     */
    private void setDefaultDataForGui() {
        // Both page fields start at 1. Each setText passes through the field's document listener,
        // which enables the create-page-list button once both fields are non-empty.
        this.getTxtPageFrom().setText("1"); //$NON-NLS-1$
        this.getTxtPageTo().setText("1"); //$NON-NLS-1$
        this
            .getChkForcePrint()
            .setSelected(
                this.mGUIProp.getPropertyBoolean(KEY_FORCE_OVERPRINT, false));
        this.getChkDeleteFile().setSelected(
            this.mGUIProp.getPropertyBoolean(KEY_DELETE_FILE, false));
        // The combo is moved to the stored reference position, matched by item value.
        this.getCmbPDFBox().selectItemInValue(
            this.mGUIProp.getPropertyString(KEY_REFERENCE_POSITION, ""));

        Dimension size = this.getCmbPDFBox().getPreferredSize();

        // The combo is made half again as wide as its natural size, for example 120 pixels becomes
        // 180; the cast drops any fraction.
        size.width = (int) (size.width * 1.5);
        this.getCmbPDFBox().setPreferredSize(size);
        // Stored values override the getters' defaults. Page assignment falls back to checked and
        // the only-register box to unchecked, even though its getter starts it checked.
        this.getChkPageAssign().setSelected(
            this.mGUIProp.getPropertyBoolean(KEY_PAGEASSIGN, true));
        this.getChkOnlyRegisterFile().setSelected(
            this.mGUIProp.getPropertyBoolean(KEY_ONLYREGISTERFILE, false));
    }

    /**
     * このダイアログクラスのコンテントペインを作る。
     * 
     * @return {@link JPanel JPanel}
     */
    private JPanel getCnttPane() {
        // The layout is built once: the toolbar and input-folder rows on top, a vertical split
        // with the plan table above the unconventional-PDF list, and the button panel on the
        // right.
        if (this.mContentPane == null) {
            this.mContentPane = new JPanel();
            this.mContentPane.setLayout(new BorderLayout());
            this.mContentPane.setOpaque(true);

            JPanel pnlCenterContainer = new JPanel();
            pnlCenterContainer.setLayout(new BorderLayout());
            pnlCenterContainer.add(getPnlTop(), BorderLayout.NORTH);

            final JSplitPane splTableAndOptions =
                new JSplitPane(
                    JSplitPane.VERTICAL_SPLIT,
                    getPnlCenter(),
                    getPnlBottom());

            splTableAndOptions.setDividerSize(10);
            splTableAndOptions.setOpaque(false);
            splTableAndOptions.setOneTouchExpandable(true);
            // The 70 percent divider position is applied when the window opens, because a
            // proportional location only takes effect once the split pane has a real size on
            // screen.
            this.addWindowListener(new WindowAdapter() {
                @Override
                public void windowOpened(WindowEvent e) {
                    // ダイアログ開いたら場所設定する。
                    splTableAndOptions.setDividerLocation(0.7);
                }
            });

            pnlCenterContainer.add(splTableAndOptions, BorderLayout.CENTER);
            this.mContentPane.add(pnlCenterContainer, BorderLayout.CENTER);
            this.mContentPane.add(getPnlRight(), BorderLayout.EAST);
        }
        return this.mContentPane;
    }

    /**
     * [バージョン]のテーブルを含めるJScrollPane。
     * @return {@link JScrollPane JScrollPane}
     */
    private JScrollPane getScrTable() {
        // The table is placed in this pane once; when the reload paths build a new table, getTable
        // puts it into this same pane's viewport.
        if (this.mScrTable == null) {
            this.mScrTable = new JScrollPane();
            this.mScrTable.setViewportView(getTable());
            this.mScrTable.setBorder(new EmptyBorder(0, 0, 0, 0));
        }
        return this.mScrTable;
    }

    /**
     * [バージョン]のJTable。
     * @return {@link JTableDropable JTableDropable}
     */
    public JTableDropable getTable() {
        if (this.mTable == null) {
            // mTable is assigned before anything else, because the column model and listeners
            // below refer to the field directly rather than through this getter.
            this.mTable = new JTableDropable(getTableModel(), this);
            // ベース文書・適用ページ列は移動不可
            DefaultTableColumnModel defaultColumnModel =
                new DefaultTableColumnModel() {
                    // Moves from or onto the base-file or target-page column are ignored, so
                    // dragging a header can never displace those fixed columns; all other columns
                    // move normally.
                    @Override
                    public void moveColumn(int columnIndex, int newIndex) {
                        // 列の移動不可
                        if (columnIndex == VersioningPlanTableUtil.getBaseFileColumnIndex(VersioningPlanDialog.this.mTable)) {
                            return;
                        }

                        if (columnIndex == VersioningPlanTableUtil.getTargetPageNumberColumnIndex(VersioningPlanDialog.this.mTable)) {
                            return;
                        }

                        if (newIndex == VersioningPlanTableUtil.getBaseFileColumnIndex(VersioningPlanDialog.this.mTable)) {
                            return;
                        }

                        if (newIndex == VersioningPlanTableUtil.getTargetPageNumberColumnIndex(VersioningPlanDialog.this.mTable)) {
                            return;
                        }

                        super.moveColumn(columnIndex, newIndex);
                    }
                };
            // The columns the table has already created are copied into the new model before it
            // replaces the default one, so the swap does not lose them.
            TableColumnModel columnModel = this.mTable.getColumnModel();
            for (int i = 0; i < columnModel.getColumnCount(); i++) {
                defaultColumnModel.addColumn(columnModel.getColumn(i));
            }
            // After the swap, String-class cells are drawn by PathCellRenderer, which shortens
            // paths and tints baseline values, and Integer-class cells by the right-aligning
            // PageCellRenderer.
            this.mTable.setColumnModel(defaultColumnModel);

            // PDFファイルのベースとなっている文書は色付けあり
            this.mTable.setDefaultRenderer(String.class,
                new PathCellRenderer());
            // 適用ページ列は右寄せ
            this.mTable.setDefaultRenderer(Integer.class,
                new PageCellRenderer());
            this.mTable.setTransferHandler(new TableTransferHandler(
                this.mIsNewMode));
            this.mTable.setDragEnabled(true);
            // Row-only selection is turned off in favor of cell selection across multiple
            // intervals. The clear and reset actions rely on this by testing isCellSelected for
            // every pair of selected row and selected column.
            this.mTable.setRowSelectionAllowed(false);
            this.mTable.setColumnSelectionAllowed(true);
            this.mTable.setCellSelectionEnabled(true);
            this.mTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            this.mTable.setSelectionBackground(TableCustum.SELECTED_BG);
            this.mTable.setSelectionForeground(TableCustum.SELECTED_FR);
            this.mTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            // The model is set while automatic column creation is still on, so the table rebuilds
            // its columns from the model inside the custom column model before automatic creation
            // is switched off further down.
            this.mTable.setModel(getTableModel());
            TableColumnModel mTableColumnModel = this.mTable.getColumnModel();
            // The editable header is built on the final column model, so header clicks and edits
            // refer to the same columns the table shows.
            EditableHeader mTableHeader = new EditableHeader(mTableColumnModel);

            // Header column selection, column-model selection and row selection all lead to
            // resetActionsEnabled, so the toolbar buttons and menu items follow whatever is
            // selected.
            mTableHeader
                .addColumnSelectionListener(new ColumnSelectionListener() {
                    public void columnSelectionChanged() {
                        // 列活動によるメニューバーやツールバーなど無効化・活性化処理
                        VersioningPlanDialog.this.resetActionsEnabled();
                    }
                });
            this.mTable.getColumnModel().addColumnModelListener(
                new TableColumnModelListener() {
                    public void columnSelectionChanged(ListSelectionEvent listselectionevent) {
                        // 列活動によるメニューバーやツールバーなど無効化・活性化処理
                        VersioningPlanDialog.this.resetActionsEnabled();
                    }

                    public void columnMoved(TableColumnModelEvent tablecolumnmodelevent) {
                        // no-op
                    }

                    public void columnMarginChanged(ChangeEvent changeevent) {
                        // no-op
                    }

                    public void columnRemoved(TableColumnModelEvent tablecolumnmodelevent) {
                        // no-op
                    }

                    public void columnAdded(TableColumnModelEvent tablecolumnmodelevent) {
                        // no-op
                    }
                });

            this.mTable.getSelectionModel().addListSelectionListener(
                new ListSelectionListener() {
                    public void valueChanged(ListSelectionEvent e) {
                        // Intermediate events from a drag selection are skipped, so the actions
                        // are recomputed once per finished change.
                        if (e.getValueIsAdjusting()) {
                            return;
                        }
                        // 列活動によるメニューバーやツールバーなど無効化・活性化処理
                        VersioningPlanDialog.this.resetActionsEnabled();
                    }
                });
            // Until the first selection event only adding a column is possible, since every other
            // action needs a selected cell, row or column.
            disableActions();
            this.mTable.setTableHeader(mTableHeader);
            // With automatic creation off, adding a model column does not add a view column; the
            // reload paths and the add-column action add the view columns themselves.
            this.mTable.setAutoCreateColumnsFromModel(false);
            // When the reload paths build a new table, this puts it into the existing scroll pane
            // in place of the old one.
            this.getScrTable().setViewportView(this.getTable());
            // カラムを右クリックしてカラム管理
            PopupListener popupListener = new PopupListener();
            // Right-clicks on cells open the row and cell menu; right-clicks on the header open
            // the column menu.
            HeaderColumnPopupListener guiPopUpListener =
                new HeaderColumnPopupListener();

            try {
                // テーブルのPOPUP設定
                getTable().addMouseListener(popupListener);
                // ヘッダーのPOPUP設定
                getTable().getTableHeader().addMouseListener(guiPopUpListener);
            } catch (Exception ee) {
            	
                ee.printStackTrace();

            }
        }
        return this.mTable;
    }

    /**
     * [アンコンベンPDFファイルのリスト]のJScrollPane。
     * 
     * @return {@link JScrollPane JScrollPane}
     */
    private JScrollPane getScrList() {
        // The list scrolls vertically only; long paths are never scrolled sideways.
        if (this.mScrList == null) {
            this.mScrList =
                new JScrollPane(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
                    ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
            this.mScrList.setViewportView(getLstUnConvenFile());
            this.mScrList.setBorder(new EmptyBorder(0, 0, 0, 0));
        }
        return this.mScrList;
    }

    /**
     * [アンコンベンPDFファイルのリスト]のJList。
     * ドラッグ可能です。
     * @return {@link JList JList}
     */
    public JList getLstUnConvenFile() {
        if (this.mLstUnConvenFile == null) {
            // The anonymous subclass puts the transfer handler back after each UI change, because
            // installing a list UI replaces it. Clearing it first and then setting the saved
            // handler again keeps the custom handler in place.
            this.mLstUnConvenFile = new JListDragable(this) {

                /**
                 * (非 Javadoc)
                 * UIの再設定後もTransferHandlerを有効にする
                 *
                 * @inheritDoc
                 */
                @Override
                public void setUI(ListUI listui) {
                    super.setUI(listui);
                    // The installUI method resets the transfer handler.
                    TransferHandler th = this.getTransferHandler();
                    this.setTransferHandler(null);
                    this.setTransferHandler(th);
                }

            };
            this.mLstUnConvenFile.setDragEnabled(true);
            // Dragging entries out of the list goes through ListTransferHandler.
            this.mLstUnConvenFile.setTransferHandler(new ListTransferHandler());
            this.mLstUnConvenFile.clearSelection();
            // ListのCellRenderer
            this.mLstUnConvenFile.setCellRenderer(new DefaultListCellRenderer() {
                @Override
                public Component getListCellRendererComponent(JList list, Object value, int index,
                    boolean isSelected, boolean cellHasFocus) {

                    // Entries are stored as full paths but drawn relative to the input folder:
                    // with folder root/in, the entry root/in/sub/a.pdf is shown as sub/a.pdf, and
                    // the extra character skipped is the separator. Entries outside the folder are
                    // drawn unchanged.
                    if (value != null && !value.equals("")
                        && VersioningPlanDialog.this.getTxtInputFolder().getText() != null) {
                        String filePath = value.toString();

                        if (filePath.startsWith(VersioningPlanDialog.this
                            .getTxtInputFolder().getText())) {
                            value =
                                filePath.substring(VersioningPlanDialog.this
                                    .getTxtInputFolder().getText().length() + 1);
                        }
                    }
                    return super.getListCellRendererComponent(list, value, index, isSelected,
                        cellHasFocus);
                }
            });
            // The list uses the same selection colors as the table, so items picked in either one
            // look alike.
            this.mLstUnConvenFile.setSelectionForeground(TableCustum.SELECTED_FR);
            this.mLstUnConvenFile.setSelectionBackground(TableCustum.SELECTED_BG);

        }
        return this.mLstUnConvenFile;
    }

    /**
     * [リロード]のJButtonを作る。
     * @return {@link JButton JButton}
     */
    private JButton getBtnReload() {
        if (this.mBtnReload == null) {
            this.mBtnReload = new JButton();
            this.mBtnReload.setText(this.mResource.getProperty("word.Reload"));
            // Reload stays disabled until the browse handler has put a folder path into the input
            // field.
            this.mBtnReload.setEnabled(false);
            this.mBtnReload.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {

                    URL url = null;
                    boolean isActive = false;
                    // confirm starts at 1 so that, when the table is empty and no question is
                    // asked, only the row-count test lets the load go ahead. With rows present, a
                    // dialog result of 0 is required; otherwise nothing is reloaded and the table
                    // keeps its data.
                    int confirm = 1;

                    try {
                        if (VersioningPlanDialog.this.getTable().getRowCount() > 0) {
                            confirm =
                                MessageUtil.showYesNoConfirmationMessage(VersioningPlanDialog.this,
                                    VersioningPlanDialog.this.mResource
                                        .getProperty("msg.inf.datalost.confirm"),
                                    VersioningPlanDialog.this.mResource.getProperty("word.Warning"));
                        }
                        // The actual load is handed to a ProcessingLoadingFrame built for this
                        // dialog; this handler passes 0 as its second argument, where the browse
                        // handler passes 5.
                        if (VersioningPlanDialog.this.getTable().getRowCount() == 0 || confirm == 0) {
                            // 現在対象フォルダ取得
                            url =
                                new URL(VersioningPlanDialog.this.getTxtInputFolder().getText()
                                    .trim());
                            // 入力フォルダが存在するか確認する。
                            isActive = PlayClient.isActive(url);
                            // PDFファイルのベースとなっている文書を読込
                            if (isActive) {
                                // ※処理実行中のボタン押下防止のために、ProcessingLoadingFrameで処理する。
                                VersioningPlanDialog.this.mDlgProcessing =
                                    new ProcessingLoadingFrame(VersioningPlanDialog.this,
                                        0, null);
                            } else {
                                // When the folder check fails, the error message names the URL
                                // path and the table is left untouched.
                                String message =
                                    MessageUtil.replaceParameter(
                                        VersioningPlanDialog.this.mResource
                                            .getProperty("msg.err.InputFolder.Missing"),
                                        url.getPath());
                                MessageUtil.showErrorMessage(VersioningPlanDialog.this, message);
                            }
                        }
                    } catch (Exception ee) {
                        // A malformed folder URL throws MalformedURLException, which lands here
                        // and is only printed.
                        ee.printStackTrace();
                    } finally {
                        if (VersioningPlanDialog.this.mDlgProcessing != null
                            && !VersioningPlanDialog.this.mDlgProcessing.isVisible()) {

                            VersioningPlanDialog.this.mDlgProcessing.setVisible(false);
                        }
                    }
                }
            });
        }
        return this.mBtnReload;
    }

    /**
     * 入力フォルダを読み込み、テーブルとアンコンベンショナルＰＤＦのリストを更新する。<br>
     * 新規モードとそれ以外のモードで、それぞれ処理は違います。
     * 
     * @param isConfirmed
     *            既存の列を引き継ぐか
     */
    public void processingInputFolder(boolean isConfirmed) {
        // Reads the input folder through VersioningProcessingServiceImplement, whose result array
        // is used as [0] unconventional file paths, [1] column names, [2] a list of other files
        // and [3] row data. New mode rebuilds the model columns in place and keeps earlier columns
        // when isConfirmed is true. Edit mode throws away the table and model and rebuilds them
        // from the baseline before merging in the folder contents. Any exception is printed and
        // leaves the dialog in whatever state it had reached.
        try {
            logger.debug(new LogMessage(
                "Begin processingInputFolder GUI", "processingInputFolder(boolean)", "VersioningPlanDialog"));

            // Start time for the debug log entry that records how long the load took.
            long timenow1 = System.currentTimeMillis();

            // サービスクラスから入力フォルダの操作を取得する。
            VersioningProcessingServiceImplement service =
                new VersioningProcessingServiceImplement(VersioningPlanDialog.this);
            ArrayList[] results;
            // アンコンベンション PDFリスト。
            ArrayList<String> list_NonConventionalFile;
            // 列名リスト。
            ArrayList<String> list_ColumnName;
            // その他リスト。（無効ファイルなど）
            ArrayList<String> list_OtherFiles;
            // テーブルレコードデータ。
            ArrayList<VersioningPlanRowData> tableRowDataList;

            results =
                service.processingLoadFileFromInputForlder(getTxtInputFolder().getText().trim());

            // The trimmed text is written back, so the prefix-stripping renderers and the path
            // comparator in updateTable measure against exactly the folder the service read.
            getTxtInputFolder().setText(getTxtInputFolder().getText().trim());
            list_NonConventionalFile = results[0];
            list_ColumnName = results[1];
            list_OtherFiles = results[2];
            tableRowDataList = results[3];
            // A fresh list model replaces the old one, so entries left in the list from before are
            // discarded and only this load's files appear.
            DefaultListModel uncList =
                new DefaultListModel();

            getLstUnConvenFile().setModel(uncList);

            // In new mode the list receives the folder's unconventional files directly; in edit
            // mode updateTable fills it after placing the files it can.
            if (this.mIsNewMode) {
                // 新規モードの場合
                for (int i = 0; i < list_NonConventionalFile.size(); i++) {
                    uncList.addElement(list_NonConventionalFile.get(i).toString());
                }

                getLstUnConvenFile().clearSelection();

                // The current identifiers are read before removeAllColumns, so names the user
                // added can be put back after the rebuild.
                ArrayList<String> columns = this.getTableModel().getColumnIdentifiers();

                // テーブルモデルの列を作り直す
                this.getTableModel().removeAllColumns();

                // The model columns are rebuilt as target page, then base file, then the folder's
                // columns in the order the service returned them.
                if (this.mIsNewMode) {
                    this.getTableModel().addColumn(
                        this.mResource.getProperty("word.TargetPageNo"));
                }

                this.getTableModel().addColumn(
                    this.mResource.getProperty("word.BaseFile"));

                for (int i = 0; i < list_ColumnName.size(); i++) {
                    this.getTableModel().addColumn(
                        list_ColumnName.get(i).toString());
                }

                // 引き継ぐモードの場合、そして引き継いでデータがある場合、引き継いだ列を含める
                if (isConfirmed && columns != null) {
                    // Inherited columns are the earlier names minus those the folder already
                    // supplies and minus the two fixed names. For example, an earlier target page,
                    // base file, V1, Custom with folder columns V1, V2 gives target page, base
                    // file, V1, V2, Custom.
                    columns.removeAll(list_ColumnName);
                    columns.remove(this.mResource.getProperty("word.TargetPageNo"));
                    columns.remove(this.mResource.getProperty("word.BaseFile"));
                    for (int i = 0; i < columns.size(); i++) {
                        this.getTableModel().addColumn(columns.get(i));
                    }
                }

                // データ設定
                this.getTableModel().setRowData(tableRowDataList);
                // The view columns are rebuilt from the new model count, removing last to first
                // and then adding first to last, followed by the switch to editable headers.
                for (int i = this.getTable().getColumnCount() - 1; i >= 0; i--) {
                    this.getTable().removeColumn(
                        this.getTable().getColumnModel().getColumn(i));
                }
                int colCount = this.getTableModel().getColumnCount();

                for (int i = 0; i < colCount; i++) {
                    TableColumn column = new TableColumn(i);

                    this.getTable().addColumn(column);
                }

                changeColumnToEditable();
                this.getTable().initColumnSizes();
            } else {
                // 新規モード以外の場合
                List<String> columnIdentifierList =
                    this.getTableModel().getColumnIdentifiers();

                // Nulling both fields makes the next getTable and getTableModel calls build a new
                // table and model, and getTable places the new table in the existing scroll pane.
                // The identifiers were read from the old model just before, and they are passed on
                // so custom columns survive.
                this.mTable = null;
                mTableModel = null;
                // テーブルを初期化する
                this.setVersionPlanList(this.mOrignalCloneList, columnIdentifierList);
                // 元データ追加
                this.updateTable(tableRowDataList, list_NonConventionalFile);
                // Folder column names that were neither in the old table nor among the first-load
                // names are appended; the old table's names were already re-added by
                // setVersionPlanList through the inherited identifiers.
                for (int i = 0; i < list_ColumnName.size(); i++) {
                    Object obj = list_ColumnName.get(i);

                    if (!columnIdentifierList.contains(obj)) {
                        if (!this.mOriginalColumns.contains(obj)) {
                            this.getTableModel().addColumn(
                                list_ColumnName.get(i).toString());
                        }
                    }
                }
                // updateTable and the appended columns changed the model after setVersionPlanList
                // built the view, so the view columns are rebuilt once more.
                for (int i = this.getTable().getColumnCount() - 1; i >= 0; i--) {
                    this.getTable().removeColumn(
                        this.getTable().getColumnModel().getColumn(i));
                }

                int colCount = this.getTableModel().getColumnCount();

                for (int i = 0; i < colCount; i++) {
                    TableColumn column = new TableColumn(i);

                    this.getTable().addColumn(column);
                }
                changeColumnToEditable();
                this.getTable().initColumnSizes();
            }
            // The list is repainted because its model was replaced and refilled above.
            this.getLstUnConvenFile().repaint();
            updateRegisterButtonEnabled();

            // The elapsed milliseconds are divided by 1000 for the log, so 1500 ms is logged as
            // 1.5 seconds.
            long timenow2 = System.currentTimeMillis();

            logger
                .debug(new LogMessage(MessageUtil
                    .replaceParameter(
                        "Processing method took #0# second to execute.", String
                            .valueOf((double) (timenow2 - timenow1) / 1000)),
                "processingInputFolder(boolean)", "VersioningPlanDialog"));

            logger.debug(new LogMessage(
                "End processingInputFolder GUI", "processingInputFolder(boolean)", "VersioningPlanDialog"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 入力フォルダを読み込み直し、テーブルを初期化する。
     */
    public void processingClearAndInputFolder() {
        // Loads the folder as processingInputFolder does but inherits nothing. New mode rebuilds
        // the columns only from the folder and resets the page range from the rows; edit mode
        // rebuilds from the baseline without the old table's custom columns.
        try {
            logger
                .debug(new LogMessage(
                    "Begin processingClearAndInputFolder GUI", "processingClearAndInputFolder()", "VersioningPlanDialog"));
            long timenow1 = System.currentTimeMillis();
            ArrayList[] results;
            ArrayList<String> list_NonConventionalFile;
            ArrayList<String> list_ColumnName;
            ArrayList<String> list_OtherFiles;
            ArrayList<VersioningPlanRowData> tableRowDataList;

            // サービスクラスから入力フォルダの操作を取得する。
            VersioningProcessingServiceImplement service =
                new VersioningProcessingServiceImplement(VersioningPlanDialog.this);

            results =
                service.processingLoadFileFromInputForlder(getTxtInputFolder().getText().trim());
            getTxtInputFolder().setText(getTxtInputFolder().getText().trim());
            list_NonConventionalFile = results[0];
            list_ColumnName = results[1];
            list_OtherFiles = results[2];
            tableRowDataList = results[3];
            DefaultListModel uncList =
                new DefaultListModel();

            getLstUnConvenFile().setModel(uncList);

            if (this.mIsNewMode) {
                // 新規モードの場合
                for (int i = 0; i < list_NonConventionalFile.size(); i++) {
                    uncList.addElement(list_NonConventionalFile.get(i).toString());
                }

                // テーブルモデルの列を作り直す
                this.getTableModel().removeAllColumns();
                if (this.mIsNewMode) {
                    this.getTableModel().addColumn(
                        this.mResource.getProperty("word.TargetPageNo"));
                }

                this.getTableModel().addColumn(
                    this.mResource.getProperty("word.BaseFile"));

                for (int i = 0; i < list_ColumnName.size(); i++) {
                    this.getTableModel().addColumn(
                        list_ColumnName.get(i).toString());
                }

                // データ設定
                this.getTableModel().setRowData(tableRowDataList);
                for (int i = this.getTable().getColumnCount() - 1; i >= 0; i--) {
                    this.getTable().removeColumn(
                        this.getTable().getColumnModel().getColumn(i));
                }
                int colCount = this.getTableModel().getColumnCount();

                for (int i = 0; i < colCount; i++) {
                    TableColumn column = new TableColumn(i);

                    this.getTable().addColumn(column);
                }

                changeColumnToEditable();
                this.getTable().initColumnSizes();
                updateRegisterButtonEnabled();
                // Passing true reads the page range from the first and last rows of the freshly
                // loaded table, or sets 1 to 1 when the table is empty.
                this.updatePageRangeValue(true);
            } else {
                // 新規モード以外の場合
                this.mTable = null;
                // As in processingInputFolder, nulling the table and model forces new ones on the
                // next getter call. Here the public overload is used, so no earlier column names
                // are carried over.
                mTableModel = null;

                // テーブルを初期化する
                this.setVersionPlanList(this.mOrignalCloneList);
                // 元データ追加
                this.updateTable(tableRowDataList, list_NonConventionalFile);

                for (int i = 0; i < list_ColumnName.size(); i++) {
                    Object obj = list_ColumnName.get(i);

                    // Folder column names not in the first-load set are appended; since no columns
                    // were inherited, the old table's names need no check.
                    if (!this.mOriginalColumns.contains(obj)) {
                        this.getTableModel().addColumn(
                            list_ColumnName.get(i).toString());
                    }
                }
                for (int i = this.getTable().getColumnCount() - 1; i >= 0; i--) {
                    this.getTable().removeColumn(
                        this.getTable().getColumnModel().getColumn(i));
                }

                int colCount = this.getTableModel().getColumnCount();

                for (int i = 0; i < colCount; i++) {
                    TableColumn column = new TableColumn(i);

                    this.getTable().addColumn(column);
                }
                changeColumnToEditable();
                this.getTable().initColumnSizes();
            }

            // The selection is cleared after the list is refilled, so no stale index points into
            // the new entries.
            this.getLstUnConvenFile().clearSelection();
            this.getLstUnConvenFile().repaint();
            long timenow2 = System.currentTimeMillis();

            logger
                .debug(new LogMessage(MessageUtil
                    .replaceParameter(
                        "Processing method took #0# second to execute.", String
                            .valueOf((double) (timenow2 - timenow1) / 1000)),
                "processingInputFolder(boolean)", "VersioningPlanDialog"));
            logger
                .debug(new LogMessage(
                    "End processingClearAndInputFolder GUI", "processingClearAndInputFolder(boolean)", "VersioningPlanDialog"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * テーブルの内容を更新する。
     *
     * @param versionFileList {@link List List}
     * @param pdfList {@link ArrayList java.util.ArrayList}
     */
    private void updateTable(final List<VersioningPlanRowData> versionFileList,
        final ArrayList<String> pdfList) {

        // 表に表示するPDFベースの文書などのパス
        final Set<String> originList = new TreeSet<String>(new Comparator<String>(){

            /**
             * フォルダ名とファイル名を区分して、フォルダ名からファイル名まで比較する
             * 
             */
            XPStringComparator mComparator = new XPStringComparator();
            // Paths are compared after stripping the input folder and one separator, so every path
            // handled here must be longer than the folder text. A file directly in the folder
            // sorts before any file in a subfolder, two files in subfolders are compared one path
            // segment at a time, and otherwise the XPStringComparator result stands. For example,
            // b.pdf comes before a/c.pdf, and a/x.pdf before b/a.pdf.
            public int compare(String o1, String o2) {
                String first = o1.substring(VersioningPlanDialog.this.getTxtInputFolder().getText().length()+1);
                String second = o2.substring(VersioningPlanDialog.this.getTxtInputFolder().getText().length()+1);
                int result = this.mComparator.compare(first, second);

                // Only unequal names are reordered; a zero result makes the set treat the two
                // paths as one entry, so a path added twice appears only once.
                if (result != 0) {
                    // フォルダ内のファイルは直下のファイルより後にする．
                    if (first.indexOf("/") > -1 && second.indexOf("/") == -1) {
                    	return 1;
                    } else if (first.indexOf("/") == -1 && second.indexOf("/") > -1) {
                    	return -1;
                    } else if (first.indexOf("/") > -1 && second.indexOf("/") > -1) {
                    	// 二つのファイルともフォルダ内部にある場合、階層ごとに比較する
                        String[] array1 = first.split("/");
                        String[] array2 = second.split("/");
                        	
                        for (int i = 0; i < array1.length; i++) {
                            String s1 = array1[i];
                    		String s2 = array2[i];
                    		// Segments are compared position by position and the first difference
                    		// decides, so a/b/x.pdf comes before a/c.pdf.
                    		result = mComparator.compare(s1, s2);
                    		if (result != 0) {
                    			break;
                    		}
                    	}
                	}
                }
                return result;
            }
        });
        // The set starts with the folder's unconventional files and then takes the base and merge
        // paths of the loaded rows, giving one sorted pool of candidate paths.
        originList.addAll(pdfList);
        for (VersioningPlanRowData rowData : versionFileList) {
            originList.add(rowData.getVersioningPlan().getBaseFile()
                .getPath());
            // ReplaceNameは列名と一緒
            for (int i = 0; i < rowData.getVersioningPlan().sizeMergeFile(); i++) {
                MergeFile mFile =
                    rowData.getVersioningPlan().getMergeFile(i);

                originList.add(mFile.getDisplayPath());
            }
        }
		// Rows already in the table are indexed by the target page read from their base file name.
		// A name that gives no page is skipped, a failure to parse it is printed, and when two
		// rows give the same page the later one wins.
		ArrayList<VersioningPlanRowData> rowListOfBefore = this.getTableModel().getRowList();
        Map<Integer, VersioningPlanRowData> targetPageVersionMap =
            new HashMap<Integer, VersioningPlanRowData>();

        // 元の行を適用ページでマッピング
		for (VersioningPlanRowData rowDataOfBefore : rowListOfBefore) {
			VersioningPlan versioningPlan = rowDataOfBefore.getVersioningPlan();
            int fileSepIndex =
                versioningPlan.getBaseFile().getPath().lastIndexOf("/");
            String baseFileName =
                versioningPlan.getBaseFile().getPath()
                    .substring(fileSepIndex + 1);

            try {
                String targetPage =
                    StringUtil
                        .getTargetPageFromBaseFileName(baseFileName);

                if (targetPage != null && targetPage.length() > 0) {
                    Integer pageorder = Integer.valueOf(targetPage);

                    targetPageVersionMap.put(pageorder, rowDataOfBefore);
                }
            } catch (Exception e) {
            	e.printStackTrace();
            }
        }
        // Matching runs only if at least one existing row has a page; otherwise every pooled path
        // goes straight to the list.
        if (targetPageVersionMap.size() > 0) {
            Pattern pattern = StringUtil.buildVersionningFilePattern();
			for (Iterator<String> filePathIterator = originList.iterator(); filePathIterator
                .hasNext();) {
                String filePath = filePathIterator.next();
                // The name keeps its leading slash, since the substring starts at the last slash
                // itself rather than after it.
                String fileName =
                    filePath.substring(filePath.lastIndexOf("/"));
                // バージョニングファイル名の正規表現と比較する
                if (StringUtil.isStringMatchPattern(pattern, fileName)) {
                    // 適用ページを取得
                    String pVer =
                        SysResourceHolder.getResource(
                            "feature/versioning/versioning.res")
                            .getPropertyString("Page.prefix");
                    // The page prefix is read from the system resource and searched for in the
                    // lower-cased name. The page text is what lies between the end of the prefix
                    // and the last .pdf, and it is taken only when more than five characters
                    // follow the start of the prefix.
                    int indexof =
                        fileName.toLowerCase().indexOf(pVer);
                    String targetPage = null;
                    if (indexof != -1
                        && (fileName.length() - indexof) > 5) {
                        int beginIndex =
                            fileName.toLowerCase().indexOf(pVer)
                                + pVer.length();
                        int endIndex =
                            fileName.toLowerCase().lastIndexOf(".pdf");

                        targetPage =
                            fileName.substring(beginIndex, endIndex);
                    }

                    if (targetPage != null) {
                        // Integer.valueOf is not guarded here, so page text that is not a number
                        // throws out of updateTable to the caller's catch.
                        Integer pageNumber = Integer.valueOf(targetPage);

                        if (targetPageVersionMap.containsKey(pageNumber)) {
                            // 合致するのベースPDFファイル

                            int beginIndex = fileName.lastIndexOf("[");
                            // The title is the text inside the last pair of square brackets minus
                            // its first character, so [xName] gives Name; it is used to look up
                            // the row's merge file by replace name. Without a bracket pair in that
                            // order the path is left in the pool.
                            int endIndex = fileName.lastIndexOf("]");

                            if (beginIndex < endIndex) {
                                String title =
                                    fileName.substring(beginIndex + 1, endIndex);
                                title = title.substring(1);
                                MergeFile mFile =
                                    targetPageVersionMap
                                        .get(pageNumber).getMergeFile(title);

                                // An existing merge file takes this path unless its current
                                // display path starts with http. In that case the loop moves on
                                // without removing the path, so the file stays in the pool and
                                // ends up in the list. A title with no merge file yet adds a new
                                // one to the row's plan.
                                if (mFile != null) {
                                    // 既存のマージファイルのパスを更新する
                                    if (!mFile.getDisplayPath()
                                        .startsWith("http")) {
                                        mFile.setDisplayPath(filePath);
                                    } else {
                                        continue;
                                    }
                                } else {
                                    mFile =
                                        new MergeFile(targetPageVersionMap
                                            .get(pageNumber)
                                            .getVersioningPlan());
                                    mFile.setDisplayPath(filePath);
                                    mFile.setReplaceName(title);
                                    targetPageVersionMap.get(pageNumber)
                                        .getVersioningPlan().addMergeFile(
                                            mFile);
                                }
                                // A placed file is removed from the pool through the iterator,
                                // which is the only removal allowed while the set is being
                                // iterated.
                                filePathIterator.remove();
                            }
                        }
                    }
                }
            }
        }
		// Every path still in the pool is appended, in sorted order, to the list model the caller
		// has just installed.
		for (String nonconventionalFile : originList) {
            // 最後のアンコンベンショナルファイルリスト
            DefaultListModel listModel =
                (DefaultListModel) this.getLstUnConvenFile()
                    .getModel();

            listModel.addElement(nonconventionalFile);
        }
        // The repaint shows the display paths that were updated or added in the existing rows.
        this.getTable().repaint();
    }

    /**
     * [OK] ボタンのEnabledを更新する。
     */
    public void updateRegisterButtonEnabled() {
        // OK is enabled only when the table has rows and at least one row has a non-blank value in
        // the base-file column. That column sits at index 1 in new mode, behind the target-page
        // column, and at index 0 otherwise. For example, base values blank, spaces and a.pdf
        // enable it, while all-blank rows disable it.
        if (this.getTable().getRowCount() != 0) {
            boolean enable = false;
                int columnIndex = 0;

                 if (mIsNewMode) {
                    columnIndex = 1;
                }
                // ベースファイル列を取得して、PDFファイルがあるかないか
                for (int i = 0; i < this.getTable().getModel().getRowCount(); i++) {
                    for (int j = 1; j < this.getTable().getModel().getColumnCount(); j++) {
                    	Object data = this.getTable().getValueAt(i, columnIndex);

                        if (data != null && data.toString().trim().length() > 0) {
                        	enable = true;
                            break;
                        }
                    }
                    if (enable) {
                        break;
                    }
                }
                if (enable) {
                    this.getBtnOK().setEnabled(true);
                } else {
                    this.getBtnOK().setEnabled(false);
                }
        } else {
            this.getBtnOK().setEnabled(false);
        }

    }

    /**
     * [適用ページ]列 値より [ページ範囲]フィールドの値を更新する。
     * 
     * @param isColumn {@link boolean boolean}
     */
    public void updatePageRangeValue(boolean isColumn) {
        // With isColumn true the range comes from the table: 1 to 1 for an empty table, otherwise
        // the target-page values of the first and last rows, which are also stored as the current
        // range. With false the fields are refilled from the stored range. Rows with pages 3, 4
        // and 7 give 3 to 7. The target-page column must exist, so this applies to new mode.
        String startPage = null;
        String endPage = null;
        int rData = this.getTable().getModel().getRowCount();

        if (rData == 0 && isColumn) {
            this.getTxtPageFrom().setText("1");
            this.getTxtPageTo().setText("1");
        } else if (isColumn) {
            // 適用ページ列の最初行と最終行
            int columnIndex = this.getTable().getColumnModel().getColumnIndex(this.mResource.getProperty("word.TargetPageNo"));
            Object data = this.getTable().getModel().getValueAt(0, columnIndex);

            if (data != null) {
                startPage = data.toString();
                this.getTxtPageFrom().setText(startPage);
                this.currentFromPage = Integer.parseInt(startPage);
            }
            // The last row is read at index rData minus 1, which is valid here because the empty
            // case was handled above.
            data = this.getTable().getModel().getValueAt(rData - 1, columnIndex);
            if (data != null) {
                endPage = data.toString();
                this.getTxtPageTo().setText(endPage);
                this.currentToPage = Integer.parseInt(endPage);
            }
        } else {
            // ページ範囲のフィールド値
            this.getTxtPageFrom().setText(String.valueOf(this.currentFromPage));
            this.getTxtPageTo().setText(String.valueOf(this.currentToPage));
        }
    }

    /**
     * 画面を[リフレッシュ]する。 <br>リロードとイベントは同じです。
     */
    public void refreshData() {
        try {
            logger.debug(new LogMessage(
                "Begin refreshData", "refreshData()", "VersioningPlanDialog"));
            // 列順を取得
            Object[] ColumnName =
                new Object[this.getTable().getColumnCount()];
            for (int i = 0; i < this.getTable().getColumnCount(); i++) {
                String mColumnName =
                    this.getTable().getColumnModel().getColumn(
                        this.getTable().convertColumnIndexToView(i))
                        .getHeaderValue().toString();
                ColumnName[i] = mColumnName;
            }

            // Reloading with isConfirmed true keeps the columns the user added.
            this.processingInputFolder(true);

            // In new mode a range that was never set, with both values still -1, is taken from the
            // reloaded rows. A range already set by the create-page-list button or an earlier load
            // is written back into the fields instead.
            if (this.mIsNewMode) {
                if ((this.currentFromPage == -1)
                    && (this.currentToPage == -1)) {
                    this.updatePageRangeValue(true);
                } else {
                    this.updatePageRangeValue(false);
                }
            }

            // 登録可可否
            this.updateRegisterButtonEnabled();
            logger
                .debug(new LogMessage(
                    "End refreshData", "refreshData()", "VersioningPlanDialog"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * [OK]ボタンを作る。
     * @return {@link JButton JButton}
     */
    private JButton getBtnOK() {
        if (this.mBtnOK == null) {
            this.mBtnOK = new JButton();
            this.mBtnOK.setText(this.mResource.getProperty("word.Ok"));
            // 新規モード以外は最初から登録可。
            this.mBtnOK.setEnabled(!this.mIsNewMode);
            // In new mode OK first checks each row's base name and page against the job's
            // documents. Depending on the confirmation result it may return without closing, or
            // record names in mNotOverwritableFiles for getCustomizedVersionPlanList to skip. It
            // then sets the OK flag and closes through the same closing event as Cancel.
            this.mBtnOK.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    //-------------------------------多重同名ファイルの場合の追加処理 start
                    if (VersioningPlanDialog.this.mIsNewMode) {
                        DocList docList =
                            VersioningPlanDialog.this.mJobModel.getJobDocumentModel().getDocList();
                        Set<String> docSummaryNames = new TreeSet<String>();
                        for (int i = 0; i < docList.sizeDocSummary(); i++) {
                            docSummaryNames.add(docList.getDocSummary(i).getFileName());
                        }
                        List<VersioningPlanRowData> rowList =
                            VersioningPlanDialog.this.getTableModel().getRowList();
                        ArrayList<RegisterFileData> registerFileList =
                            new ArrayList<RegisterFileData>();

                        // Rows without a base path are skipped; every other row becomes one entry
                        // whose start and end page are both the row's page, for example page 12
                        // gives 12 to 12.
                        for (VersioningPlanRowData rowData : rowList) {
                            BaseFile file = rowData.getVersioningPlan().getBaseFile();
                            if (file.getPath() == null || file.getPath().length() == 0) {
                                continue;
                            }
                            String basePath = rowData.getVersioningPlan().getBaseFile().getPath();
                            String baseName = basePath.substring(basePath.lastIndexOf("/") + 1);
                            LocalFileInfo info = new LocalFileInfo(baseName);
                            String sPage = String.valueOf(rowData.getPage());
                            String ePage = String.valueOf(rowData.getPage());

                            // 振分ページ範囲を設定する
                            RegisterFileData registerFileData =
                                new RegisterFileData(info, sPage, ePage);
                            registerFileList.add(registerFileData);
                        }
                        // 登録ファイル分類オブジェクトを作る。
                        ClassifiedRegisterFileData parameter =
                            new ClassifiedRegisterFileData(
                                registerFileList);

                        // classifyInputFiles fills the four conflict lists and the normal list on
                        // this same object.
                        VersioningPlanDialog.this.classifyInputFiles(parameter);

                        // The confirmation dialog appears only when some file clashes by name,
                        // clashes by assigned page, or belongs to a document being processed or
                        // running; its second argument says whether any file is free of conflicts.
                        if (!parameter.getDuplicatedNameList().isEmpty()
                            || !parameter.getDuplicatedAssignmentList().isEmpty()
                            || !parameter.getProcessingList().isEmpty()
                            || !parameter.getRunningList().isEmpty()) {
                            // 重複があれば、確認ダイアログを出す。
                            OverwriteConfirmDialog confirmDialog =
                                new OverwriteConfirmDialog(VersioningPlanDialog.this);
                            // ダイアログ表示
                            boolean hasRegisterFiles =
                                parameter.getNormalFileList().isEmpty() ? false : true;
                            int option = confirmDialog.show(parameter, hasRegisterFiles);

                            // A result of 0 returns without closing, so the user stays in the
                            // dialog with the table unchanged. A result other than 2 marks the
                            // name and assignment clashes as not overwritable, and processing and
                            // running files are marked for every result except 0.
                            if (option == 0) {
                                return;
                            } else {
                                if (option != 2) {
                                	Iterator<RegisterFileData> iter = null;

                                    iter = parameter.getDuplicatedNameList().iterator();
                                    // 同名ファイルの上書きできない
                                    while (iter.hasNext()) {
                                        RegisterFileData data =
                                            iter.next();

										VersioningPlanDialog.this.mNotOverwritableFiles.add(data.getFileInfo().getName());
                                    }
                                    
                                    iter =
                                        parameter.getDuplicatedAssignmentList().iterator();
                                    // 振り分け先重複の上書きできない
                                    while (iter.hasNext()) {
                                        RegisterFileData data =
                                            iter.next();

										VersioningPlanDialog.this.mNotOverwritableFiles.add(data.getFileInfo().getName());
                                    }
                                }
                                // 処理中・実行中の文書は上書きできない
                                Iterator<RegisterFileData> iter =
                                    parameter.getProcessingList().iterator();
                                while (iter.hasNext()) {
                                    RegisterFileData data =
                                        iter.next();

									VersioningPlanDialog.this.mNotOverwritableFiles.add(data.getFileInfo().getName());
                                }

                                iter =
                                    parameter.getRunningList().iterator();
                                while (iter.hasNext()) {
                                    RegisterFileData data =
                                        iter.next();

									VersioningPlanDialog.this.mNotOverwritableFiles.add(data.getFileInfo().getName());
                                }
                            }
                        }
                    }
                    //-------------------------------多重同名ファイルの場合の追加処理 end

                    // ダイアログを閉じる。
					VersioningPlanDialog.this.mIsOKClicked = true;
                    // The flag is set before the closing event is dispatched, so it is already
                    // true when processWindowEvent hides the dialog and the modal setVisible
                    // returns.
                    int eventID = WindowEvent.WINDOW_CLOSING;
                    WindowEvent e1 =
                        new WindowEvent(VersioningPlanDialog.this, eventID);

                    VersioningPlanDialog.this.dispatchEvent(e1);
                }
            });
        }
        return this.mBtnOK;
    }

    /**
     * [バージョニング後PDFを登録後削除する]のJCheckBoxを作る。
     * 
     * @return {@link JCheckBox JCheckBox}
     */
    public JCheckBox getChkDeleteFile() {
        if (this.mChkDeleteFile == null) {

            this.mChkDeleteFile = new JCheckBox();
            this.mChkDeleteFile.setText(this.mResource
                .getProperty("msg.inf.DeleteFileRegisterd"));

        }
        return this.mChkDeleteFile;
    }

    /**
     * [オプション設定]のJPanelを作る。
     * 
     * @return {@link JPanel JPanel}
     */
    private JPanel getPnlOptions() {
        // In option-setting mode the options sit in a titled panel and are always applied.
        // Otherwise they sit inside the change-option frame, whose check state decides in
        // getCustomizedVersionPlanList whether they are applied at all.
        if (this.mPnlOptions == null) {
            this.mPnlOptions = new JPanel();

            if (this.mIsOptionSetting) {
                this.mPnlOptions.setLayout(new BoxLayout(this.mPnlOptions,
                    BoxLayout.Y_AXIS));
                TitledBorder border =
                    BorderFactory.createTitledBorder(this.mResource
                    .getProperty("word.OptionSetting"));

                border.setTitleColor(Color.black);
                this.mPnlOptions.setBorder(border);

                this.mPnlOptions.add(getChkForcePrint());
                this.mPnlOptions.add(Box.createVerticalStrut(15));
                this.mPnlOptions.add(getLblReferencePDFBox());
                this.mPnlOptions.add(Box.createVerticalStrut(10));

                JPanel pnlAlignPDFBox = new JPanel();

                pnlAlignPDFBox.setLayout(new BoxLayout(pnlAlignPDFBox,
                    BoxLayout.X_AXIS));
                pnlAlignPDFBox.add(Box.createHorizontalStrut(30));
                pnlAlignPDFBox.add(getCmbPDFBox());
                this.mPnlOptions.add(pnlAlignPDFBox);
                // Capping the maximum at the preferred size stops the right panel's vertical
                // BoxLayout from stretching the options box.
                this.mPnlOptions.setMaximumSize(this.mPnlOptions.getPreferredSize());

                getChkForcePrint().setAlignmentX(Component.LEFT_ALIGNMENT);
                getLblReferencePDFBox().setAlignmentX(Component.LEFT_ALIGNMENT);
                pnlAlignPDFBox.setAlignmentX(Component.LEFT_ALIGNMENT);
                this.getCmbPDFBox().setEnabled(true);
            } else {
                this.getChkFrmChangeOptionSetting().setLayout(new BoxLayout(this.getChkFrmChangeOptionSetting().getInnerPanel(),
                    BoxLayout.Y_AXIS));
                this.getChkFrmChangeOptionSetting().add(getChkForcePrint());
                this.getChkFrmChangeOptionSetting().add(Box.createVerticalStrut(15));
                this.getChkFrmChangeOptionSetting().add(getLblReferencePDFBox());
                this.getChkFrmChangeOptionSetting().add(Box.createVerticalStrut(10));

                JPanel pnlAlignPDFBox = new JPanel();

                pnlAlignPDFBox.setLayout(new BoxLayout(pnlAlignPDFBox,
                    BoxLayout.X_AXIS));
                pnlAlignPDFBox.add(Box.createHorizontalStrut(30));
                pnlAlignPDFBox.add(getCmbPDFBox());
                this.getChkFrmChangeOptionSetting().add(pnlAlignPDFBox);
                getChkForcePrint().setAlignmentX(Component.LEFT_ALIGNMENT);
                getLblReferencePDFBox().setAlignmentX(Component.LEFT_ALIGNMENT);
                pnlAlignPDFBox.setAlignmentX(Component.LEFT_ALIGNMENT);

                this.mPnlOptions.add(this.getChkFrmChangeOptionSetting());
                Dimension preferredSize = this.getChkFrmChangeOptionSetting().getPreferredSize();
                // The frame's natural size is enlarged by 40 percent in width and 10 percent in
                // height, for example 200 by 100 becomes 280 by 110, and this is used as both the
                // preferred and the maximum size.
                preferredSize.width = (int) (preferredSize.width * 1.4);
                preferredSize.height = (int) (preferredSize.height * 1.1);
                this.mPnlOptions.setPreferredSize(preferredSize);
                this.mPnlOptions.setMaximumSize(preferredSize);
            }
        }
        return this.mPnlOptions;
    }

    /**
     * [強制オーバープリント] のJCheckBoxを作る。
     * 
     * @return {@link JCheckBox JCheckBox}
     */
    private JCheckBox getChkForcePrint() {
        if (this.mChkForcePrint == null) {
            this.mChkForcePrint = new JCheckBox();
            this.mChkForcePrint.setText(this.mResource
                .getProperty("word.Force.Overprint"));
        }
        return this.mChkForcePrint;
    }

    /**
     * [参照]の[入力フォルダ]のパス設定するのJButtonを作る。
     * 
     * @return {@link JButton JButton}
     */
    private JButton getBtnBrowseInput() {
        if (this.mBtnBrowseInput == null) {
            this.mBtnBrowseInput = new JButton();
            this.mBtnBrowseInput.setText(this.mResource
                .getProperty("word.PathReference.Browse"));
            // 実行ボタン押下イベント
            this.mBtnBrowseInput
                .addActionListener(new java.awt.event.ActionListener() {
                    // The URL is built from the repository target URL, the image path and the
                    // selected folder. The separators in the selected part are turned into slashes
                    // and doubled slashes are collapsed; the collapse touches only the selected
                    // part, so the base URL's scheme separator is unaffected. If rows exist and
                    // the user does not confirm, the old folder text is put back.
                    public void actionPerformed(java.awt.event.ActionEvent e) {
                        URL url = null;
                        boolean isActive = false;
                        int confirm = 1;

                        try {
                            // 入力フォルダ選択ダイアログ
                            DirectoryTreeManager dtm =
                                new DirectoryTreeManager(
                                    VersioningPlanDialog.this,
                                    VersioningPlanDialog.this.mResource.getProperty("word.InputFolder"),
                                    WebDAVFolderStructure.getImagePath(),
                                    "", false);

                            // The directory chooser opens on the image path; when it is cancelled,
                            // the folder field stays as it was.
                            dtm.showDialog();

                            if (dtm.isOperationOK()) {
                                // The old text is kept so it can be restored if the load is not
                                // confirmed.
                                String tmpInPath = VersioningPlanDialog.this.getTxtInputFolder().getText();
                                String selPath = dtm.getSelectionPath();
                                String isr = ClientRepository.getInstance().getTargetURL();

                                // 選択フォルダのURLを組み立てる。
                                isr += WebDAVFolderStructure.getImagePath();
                                // For example, a selected folder a\b\c becomes a/b/c.
                                selPath =
                                    selPath.replace(PathSolver.BACK_SLASH, "/").replace(
                                        PathSolver.EN_MARK, "/").replace("\\", "/").replace("//", "/");
                                isr += selPath;
                                // The new folder is written into the field before the
                                // confirmation, so the URL built below is read from it; a declined
                                // confirmation puts the old text back.
                                VersioningPlanDialog.this.getTxtInputFolder().setText(isr);
                                // 処理のデータがあれば確認する
                                if (VersioningPlanDialog.this.getTable().getRowCount() > 0) {
                                    confirm =
                                        MessageUtil.showYesNoConfirmationMessage(
                                            VersioningPlanDialog.this,
                                            VersioningPlanDialog.this.mResource
                                                .getProperty("msg.inf.datalost.confirm"),
                                            VersioningPlanDialog.this.mResource
                                                .getProperty("word.Warning"));
                                }
                                // The load starts only with an empty table or with a confirmation
                                // result of 0.
                                if (VersioningPlanDialog.this.getTable().getRowCount() == 0 || confirm == 0) {
                                    // 現在対象フォルダ取得
                                    url =
                                        new URL(VersioningPlanDialog.this.getTxtInputFolder()
                                            .getText());
                                    isActive = PlayClient.isActive(url);
                                    // PDFファイルのベースとなっている文書を読込
                                    if (isActive) {
                                        // ※処理実行中のボタン押下防止のために、ProcessingLoadingFrameで処理する。
                                        VersioningPlanDialog.this.mDlgProcessing =
                                            new ProcessingLoadingFrame(
                                                VersioningPlanDialog.this,
                                                5,
                                                null);
                                    } else {
                                        String message =
                                            MessageUtil.replaceParameter(
                                                VersioningPlanDialog.this.mResource.getProperty("msg.err.InputFolder.Missing"),
                                                url.getPath());

                                        MessageUtil.showErrorMessage(VersioningPlanDialog.this,
                                            message);
                                    }
                                } else {
                                    // 確認でキャンセルされた場合、元の入力フォルダに戻す
                                    VersioningPlanDialog.this.getTxtInputFolder().setText(tmpInPath);
                                }
                            }
                            // Reload becomes available as soon as the field holds any folder text,
                            // whether or not this load ran.
                            VersioningPlanDialog.this.getBtnReload().setEnabled(
                                VersioningPlanDialog.this.getTxtInputFolder().getText().length() > 0);
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        } finally {
                            if (VersioningPlanDialog.this.mDlgProcessing != null
                                && !VersioningPlanDialog.this.mDlgProcessing.isVisible()) {

                                VersioningPlanDialog.this.mDlgProcessing.setVisible(false);
                            }
                        }
                    }
                });
        }
        return this.mBtnBrowseInput;
    }

    /**
     * [開始ページ]のJTextFieldを作る。
     * 
     * @return {@link JTextField JTextField}
     */
    private JTextField getTxtPageFrom() {
        if (this.mTxtPageFrom == null) {
            this.mTxtPageFrom = new JTextField(4);
            // The IntegerDocument replaces the field's default document before the listener is
            // attached, because a listener on the discarded document would never fire.
            this.mTxtPageFrom.setDocument(new IntegerDocument(3));
            // ドキュメントリスナーの追加
            this.mTxtPageFrom.getDocument().addDocumentListener(
                new PageDocumentListener());
        }
        return this.mTxtPageFrom;
    }

    /**
     * [終了ページ]のJTextFieldを作る。
     * 
     * @return {@link JTextField JTextField}
     */
    private JTextField getTxtPageTo() {
        if (this.mTxtPageTo == null) {
            this.mTxtPageTo = new JTextField(4);
            // Same arrangement as the start field: the document is replaced first, then the shared
            // listener is attached to it.
            this.mTxtPageTo.setDocument(new IntegerDocument(3));
            // ドキュメントリスナーの追加
            this.mTxtPageTo.getDocument().addDocumentListener(
                new PageDocumentListener());
        }
        return this.mTxtPageTo;
    }

    /**
     * [ページリスト作成]のJButtonを作る。
     * 
     * @return {@link JButton JButton}
     */
    private JButton getBtnCreatePageList() {
        if (this.mBtnCreatePageList == null) {
            this.mBtnCreatePageList = new JButton();
            this.mBtnCreatePageList.setText(this.mResource
                .getProperty("word.CreatePageList"));
            // 実行ボタン押下イベント
            this.mBtnCreatePageList
                .addActionListener(new java.awt.event.ActionListener() {
                    // Validates the typed range. Then, for every column right of the target-page
                    // column, it appends the non-blank values of rows whose page lies outside the
                    // range to the unconventional list, and finally asks the model to hide those
                    // rows. With range 2 to 3 and rows for pages 1 to 4, the paths of pages 1 and
                    // 4 go to the list and those rows are hidden.
                    public void actionPerformed(java.awt.event.ActionEvent e) {

                        try {
                            // 入力値チェック
                            String strStartValue =
                                VersioningPlanDialog.this.getTxtPageFrom().getText().trim();
                            String endValue =
                                VersioningPlanDialog.this.getTxtPageTo().getText().trim();
                            boolean valid = true;

                            // A start after the end, such as 5 to 3, shows an error and focuses
                            // the start field, and nothing else changes. Text that does not parse
                            // as a number throws NumberFormatException, which the catch below
                            // prints.
                            if (Integer.parseInt(strStartValue) > Integer
                                    .parseInt(endValue)) {
                                MessageUtil.showErrorMessage(VersioningPlanDialog.this,
                                    VersioningPlanDialog.this.mResource
                                    .getProperty("msg.inf.SmallerStart"));
                                VersioningPlanDialog.this.getTxtPageFrom().requestFocus();
                                valid = false;
                            }
                            if (valid) {
                                // 適用ページ範囲
                                VersioningPlanDialog.this.currentFromPage =
                                    Integer.parseInt(VersioningPlanDialog.this
                                        .getTxtPageFrom().getText().trim());
                                VersioningPlanDialog.this.currentToPage =
                                    Integer.parseInt(VersioningPlanDialog.this.getTxtPageTo().getText()
                                        .trim());
                                if (VersioningPlanDialog.this.currentFromPage != -1
                                    && VersioningPlanDialog.this.currentToPage != -1) {
                                    // 選択ページ範囲から外れたファイルをアンコンベンPDFのリストに追加する。
                                    int colCount =
                                        getTable().getColumnCount();
                                    int rowCount =
                                        getTable().getRowCount();

                                    for (int column = 0; column < colCount; column++) {
                                        int orderpageIndex =
                                            VersioningPlanTableUtil
                                                .getTargetPageNumberColumnIndex(getTable());

                                        // Columns at or left of the target-page column are
                                        // skipped. The base-file column, to its right, is
                                        // included, so the base paths of hidden rows go to the
                                        // list as well.
                                        if (orderpageIndex < column) {
                                            orderpageIndex =
                                                VersioningPlanTableUtil
                                                    .getTargetPageNumberColumnIndex(getTable());

                                            // Loop all rows
                                            for (int row = 0; row < rowCount; row++) {
                                                int applyPageValue =
                                                    (Integer) getTable()
                                                        .getValueAt(row, orderpageIndex);

                                                if (VersioningPlanDialog.this.currentFromPage > applyPageValue
                                                    || VersioningPlanDialog.this.currentToPage < applyPageValue) {
                                                    Object obj = getTable().getValueAt(row, column);

                                                    if (obj != null && obj.toString().trim().length() > 0) {
                                                        DefaultListModel uncList =
                                                            (DefaultListModel) VersioningPlanDialog.this
                                                                .getLstUnConvenFile().getModel();
                                                        uncList.addElement(obj);
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    // ページ範囲外の行を隠す
                                    VersioningPlanDialog.this.getTableModel()
                                        .hideRowNotInRangeInVersionedTable(
                                            VersioningPlanDialog.this.currentFromPage,
                                            VersioningPlanDialog.this.currentToPage);
                                }
                                /*
                                 * 登録ボタンの使用可否
                                 */
                                VersioningPlanDialog.this.updateRegisterButtonEnabled();
                            }

                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }
                    }
                });
        }
        return this.mBtnCreatePageList;
    }

    /**
     * 右クリックするメニューのJPopupMenu。VersionedTableとの右クリックするメニューです。
     * @return the mPopUpVersionedTable
     */
    private JPopupMenu getPopUpVersionedTable() {
        if (this.mPopUpVersionedTable == null) {
            this.mPopUpVersionedTable = new JPopupMenu();
            // The row menu holds delete row and clear cell in every mode.
            this.mPopUpVersionedTable.add(getMenuItemDeleteRow());

            this.mPopUpVersionedTable.add(getMenuItemClearCell());
            // The reset item is added only in edit mode, where cells have baseline values to
            // return to.
            if (!this.mIsNewMode) {
                this.mPopUpVersionedTable.add(getMenuItemInitCell());
            }

        }
        return this.mPopUpVersionedTable;
    }

    /**
     * この JPopUpMenu [ ROW 削除 ] の JMenuItem。
     * @return the mMenuItemDeleteRow
     */
    private JMenuItem getMenuItemDeleteRow() {
        if (this.mMenuItemDeleteRow == null) {
            this.mMenuItemDeleteRow = new JMenuItemExAction();
            this.mMenuItemDeleteRow.setText(this.mResource
                .getProperty("word.Delete.Row"));
        }
        return this.mMenuItemDeleteRow;
    }

    /**
     * このJPopUpMenu [ COLUMN 削除 ] の JMenuItem。
     * @return the mMenuItemDeleteColumn
     */
    private JMenuItem getMenuItemDeleteColumn() {
        if (this.mMenuItemDeleteColumn == null) {
            this.mMenuItemDeleteColumn = new JMenuItemExAction();
            this.mMenuItemDeleteColumn.setText(this.mResource
                .getProperty("word.Delete.Column"));
        }
        return this.mMenuItemDeleteColumn;
    }

    /**
     * このJPopUpMenu [ COLUMN 追加] の JMenuItem。
     * @return the mMenuItemAddColumn
     */
    private JMenuItem getMenuItemAddColumn() {
        if (this.mMenuItemAddColumn == null) {
            this.mMenuItemAddColumn = new JMenuItemExAction();
            this.mMenuItemAddColumn.setText(this.mResource
                .getProperty("word.Add.Column"));
        }
        return this.mMenuItemAddColumn;
    }

    /**
     * この JPopUpMenu [セルをクリア] の JMenuItem。
     * @return the mMenuItemClearCell
     */
    private JMenuItem getMenuItemClearCell() {
        if (this.mMenuItemClearCell == null) {
            this.mMenuItemClearCell = new JMenuItemExAction();
            this.mMenuItemClearCell.setText(this.mResource
                .getProperty("word.Clear.Cell"));
        }
        return this.mMenuItemClearCell;
    }

    /**
     * この JPopUpMenu [セルを初期化] の JMenuItem。
     * @return the mMenuItemInitCell
     */
    private JMenuItem getMenuItemInitCell() {
        if (this.mMenuItemInitCell == null) {
            this.mMenuItemInitCell = new JMenuItemExAction();
            this.mMenuItemInitCell.setText(this.mResource
                .getProperty("word.Init.Cell"));
        }
        return this.mMenuItemInitCell;
    }

    /**
     * この JPopUpMenu [RENAME COLUMN] の JMenuItem。
     * @return the mMenuItemRenameColumn
     */
    private JMenuItem getMenuItemRenameColumn() {
        if (this.mMenuItemRenameColumn == null) {
            this.mMenuItemRenameColumn = new JMenuItemExAction();
            this.mMenuItemRenameColumn.setText(this.mResource
                .getProperty("word.Rename"));
        }
        return this.mMenuItemRenameColumn;
    }

    /**
     * [OK]、[キャンセル]などのボタンがあるの右側のJPanelを作る。
     * @return the pnl_right
     */
    private JPanel getPnlRight() {
        if (this.mPnlRight == null) {
            JLabel lbl = ComponentUtilities.getLabelSeparatorHorizon();

            this.mPnlRight = new JPanel();

            this.mPnlRight.setLayout(new BoxLayout(this.mPnlRight,
                BoxLayout.Y_AXIS));
            // The right column stacks the options, the only-register box for auto input, the
            // delete-after-register box, reload, a separator, OK and Cancel, with glue pushing
            // them to the top.
            this.mPnlRight.add(getPnlOptions());
            this.mPnlRight.add(Box.createVerticalStrut(30));
            // 自動入力であれば、チェックボックスを追加
            if (this.mIsAutoInput) {
                // The only-register box is laid out only for auto input, but it is read and saved
                // on close in every mode.
                this.mPnlRight.add(getChkOnlyRegisterFile());
                this.mPnlRight.add(Box.createVerticalStrut(10));
            }
            this.mPnlRight.add(getChkDeleteFile());
            this.mPnlRight.add(Box.createVerticalStrut(10));
            this.mPnlRight.add(getBtnReload());
            this.mPnlRight.add(Box.createVerticalStrut(10));
            this.mPnlRight.add(getBtnReload());
            this.mPnlRight.add(Box.createVerticalStrut(10));
            this.mPnlRight.add(lbl);
            this.mPnlRight.add(Box.createVerticalStrut(10));
            this.mPnlRight.add(getBtnOK());
            this.mPnlRight.add(Box.createVerticalStrut(10));
            this.mPnlRight.add(getBtnCancel());
            this.mPnlRight.add(Box.createVerticalGlue());
            getPnlOptions().setAlignmentX(Component.LEFT_ALIGNMENT);
            getBtnReload().setAlignmentX(Component.LEFT_ALIGNMENT);
            getBtnOK().setAlignmentX(Component.LEFT_ALIGNMENT);
            getBtnCancel().setAlignmentX(Component.LEFT_ALIGNMENT);
            this.getChkDeleteFile().setAlignmentX(Component.LEFT_ALIGNMENT);
            // Reload, OK, Cancel and the separator are given a common maximum width through
            // ComponentUtilities.
            ComponentUtilities.setAllCompWidthMaxSize(new JComponent[] {getBtnReload(),
                getBtnOK(),
                getBtnCancel(),
                lbl});
            this.mPnlRight.setBorder(new CompoundBorder(new LineBorderEx(Color.gray, 1, false, true,
                false, false), new EmptyBorder(10, 10, 10, 10)));
            // The preferred size is pinned to the size computed now, so later changes in the
            // panel's children do not resize it.
            this.mPnlRight.setPreferredSize(this.mPnlRight.getPreferredSize());
        }
        return this.mPnlRight;
    }

    /**
     * 下側のJPanelを作る。
     * @return the pnlBottom
     */
    private JPanel getPnlBottom() {
        if (this.mPnlBottom == null) {
            this.mPnlBottom = new JPanel();
            this.mPnlBottom.setLayout(new BoxLayout(this.mPnlBottom,
                BoxLayout.Y_AXIS));
            this.mPnlBottom.add(getLblUnconvetionalPDF());
            this.mPnlBottom.add(getScrList());
            getLblUnconvetionalPDF().setBorder(new EmptyBorder(5, 5, 5, 5));
            getLblUnconvetionalPDF().setAlignmentX(Component.LEFT_ALIGNMENT);
            getScrList().setAlignmentX(Component.LEFT_ALIGNMENT);
        }
        return this.mPnlBottom;
    }

    /**
     * 中央のJPanelを作る。
     * @return the mPnlCenter
     */
    private JPanel getPnlCenter() {
        if (this.mPnlCenter == null) {
            this.mPnlCenter = new JPanel();
            this.mPnlCenter.setLayout(new BorderLayout());
            this.mPnlCenter.add(getPnlCenterTop(), BorderLayout.NORTH);
            this.mPnlCenter.add(getScrTable(), BorderLayout.CENTER);
            // A preferred size of 550 by 245 gives the split pane a starting size for the table
            // half.
            this.mPnlCenter.setPreferredSize(new Dimension(550, 245));
        }
        return this.mPnlCenter;
    }

    /**
     * 上側のJPanelを作る。
     * @return the mPnlTop
     */
    private JPanel getPnlTop() {
        if (this.mPnlTop == null) {
            this.mPnlTop = new JPanel();
            this.mPnlTop.setLayout(new BoxLayout(this.mPnlTop, BoxLayout.Y_AXIS));
            // header
            JPanel pnltop = new JPanel();

            pnltop.setLayout(new BoxLayout(pnltop, BoxLayout.X_AXIS));
            pnltop.add(getBtnAddColumn());
            pnltop.add(Box.createHorizontalStrut(5));
            pnltop.add(getBtnDeleteColumn());
            pnltop.add(Box.createHorizontalStrut(5));
            pnltop.add(getBtnRenameColumn());
            pnltop.add(Box.createHorizontalStrut(5));
            pnltop.add(getBtnDeleteRow());
            pnltop.add(Box.createHorizontalStrut(5));
            pnltop.add(getBtnClearCell());
            // The reset-to-baseline button is shown only in edit mode, matching the table menu.
            if (!this.mIsNewMode) {
                pnltop.add(Box.createHorizontalStrut(5));
                pnltop.add(getBtnRefreshCell());
            }
            pnltop.add(Box.createHorizontalGlue());
            pnltop.setBorder(new CompoundBorder(new LineBorderEx(Color.gray, 1, false, false, true, false),
                new EmptyBorder(2, 5, 2, 5)));
            // header 下の InputFolder
            JPanel pnltopInput = new JPanel();
            pnltopInput.setLayout(new BoxLayout(pnltopInput, BoxLayout.X_AXIS));
            pnltopInput.add(getLblInputFolder());
            pnltopInput.add(Box.createHorizontalStrut(10));
            pnltopInput.add(getTxtInputFolder());
            pnltopInput.add(Box.createHorizontalStrut(10));
            pnltopInput.add(getBtnBrowseInput());
            pnltopInput.add(Box.createHorizontalGlue());
            pnltopInput.setBorder(new CompoundBorder(new LineBorderEx(Color.gray, 1, false, false, true, false),
                new EmptyBorder(5, 5, 5, 5)));
            this.mPnlTop.add(pnltop);
            this.mPnlTop.add(pnltopInput);
        }
        return this.mPnlTop;
    }

    /**
     * [PDF-BOX]のJComboBoxExを作る。
     * @return {@link JComboBoxEx JComboBoxEx}
     */
    private JComboBoxEx getCmbPDFBox() {
        if (this.mCmbPDFBox == null) {
            this.mCmbPDFBox = new JComboBoxEx();
            // The PDF-box choices come from the item.PDFBox entry of the system resource;
            // getCustomizedVersionPlanList expects each value to be two comma-separated parts.
            SysResourceHolder.getResource("feature/versioning/versioning.res")
                .setCobmoBoxObject(this.mCmbPDFBox,
                "/feature/versioning/versioning.res", "item.PDFBox");
        }
        return this.mCmbPDFBox;
    }

    /**
     * [Section]のJComboBoxExを作る。
     * @return {@link JComboBoxEx JComboBoxEx}
     */
    private JComboBoxEx getCmbSection() {
        if (this.mCmbSection == null) {
            this.mCmbSection = new JComboBoxEx();
            this.mCmbSection.setEnabled(true);
            this.mCmbSection.addPopupMenuListener(new ComboBoxPopupMenuResizer());
        }
        return this.mCmbSection;
    }

    /**
     * [ページを割り当てる]のJCheckBoxCoalitionを作る。
     * @return the mChkPageAssign
     */
    private JCheckBoxCoalition getChkPageAssign() {
    	if (this.mChkPageAssign == null) {
    		this.mChkPageAssign = new JCheckBoxCoalition(this.mResource.getProperty("word.PageAssign"));
    		this.mChkPageAssign.setSelected(true);
    		// The section label and combo are registered with the page-assign box through
    		// addCoalition.
    		this.mChkPageAssign.addCoalition(getLblSection());
    		this.mChkPageAssign.addCoalition(getCmbSection());
    	}
    	return this.mChkPageAssign;
    }
    /**
     * [入力フォルダの振り分け後PDFのみ対象とする]のJCheckBoxを作る。
     * @return the mChkOnlyRegisterFile
     */
    public JCheckBox getChkOnlyRegisterFile() {
    	if (this.mChkOnlyRegisterFile == null) {
    		this.mChkOnlyRegisterFile = new JCheckBoxCoalition(this.mResource
                .getProperty("word.OnlyRegisterFile"));
    		this.mChkOnlyRegisterFile.setSelected(true);
    	}
    	return this.mChkOnlyRegisterFile;
    }

    /**
     * [入力フォルダ:]のJTextFieldを作る。
     * @return the mTxtInputFolder
     */
    private JTextField getTxtInputFolder() {
        if (this.mTxtInputFolder == null) {
            this.mTxtInputFolder = new JTextField();
            // The folder field is neither editable nor focusable, so its text changes only through
            // the browse handler and the trims done by the load methods.
            this.mTxtInputFolder.setEditable(false);
            this.mTxtInputFolder.setFocusable(false);
        }
        return this.mTxtInputFolder;
    }

    /**
     * 列ヘッダーのJPopupMenuのGetterです。
     * @return the mPopupColumnHeader
     */
    private JPopupMenu getPopupColumnHeader() {
        // The header menu is rebuilt when it is missing or holds fewer than two components, and it
        // holds add, rename and delete column in that order.
        if (this.mPopupColumnHeader == null || this.mPopupColumnHeader.getComponentCount() < 2) {
            this.mPopupColumnHeader = new JPopupMenu();
            this.mPopupColumnHeader.add(getMenuItemAddColumn());
            this.mPopupColumnHeader.add(getMenuItemRenameColumn());
            this.mPopupColumnHeader.add(getMenuItemDeleteColumn());
        }
        return this.mPopupColumnHeader;
    }

    /**
     * 中央上側のJPanelを作る。
     * @return the mPnlCenterTop
     */
    private JPanel getPnlCenterTop() {
        if (this.mPnlCenterTop == null) {
            this.mPnlCenterTop = new JPanel();
            this.mPnlCenterTop.setLayout(new BoxLayout(this.mPnlCenterTop, BoxLayout.Y_AXIS));
            this.mPnlCenterTop.setBorder(new EmptyBorder(5, 5, 5, 5));
            JPanel pnl = new JPanel();
            pnl.setLayout(new BoxLayout(pnl, BoxLayout.X_AXIS));

            // 計画リストラベル
            pnl.add(getLblPlanList());
            pnl.add(Box.createHorizontalGlue());
            this.mPnlCenterTop.add(pnl);
            // Page assignment, the section combo and the page-range controls are laid out only in
            // new mode.
            if (this.mIsNewMode) {
                // 新規モードの場合、ページ割り当てとページ範囲の設定を表示する。
                JPanel pnlPageRange = new JPanel();
                pnlPageRange.setLayout(new BoxLayout(pnlPageRange, BoxLayout.X_AXIS));
                pnlPageRange.add(Box.createHorizontalStrut(10));
                pnlPageRange.add(getChkPageAssign());
                pnlPageRange.add(Box.createHorizontalStrut(10));
                // セクション
                pnlPageRange.add(this.getLblSection());
                pnlPageRange.add(Box.createHorizontalStrut(5));
                pnlPageRange.add(getCmbSection());
                pnlPageRange.add(Box.createHorizontalStrut(20));
                // ページ範囲ラベル
                pnlPageRange.add(getLblPageRange());
                pnlPageRange.add(Box.createHorizontalStrut(5));
                pnlPageRange.add(getTxtPageFrom());
                pnlPageRange.add(Box.createHorizontalStrut(5));
                pnlPageRange.add(getLblSeparate());
                pnlPageRange.add(Box.createHorizontalStrut(5));
                pnlPageRange.add(getTxtPageTo());
                pnlPageRange.add(Box.createHorizontalStrut(5));
                pnlPageRange.add(getBtnCreatePageList());
                pnlPageRange.add(Box.createHorizontalGlue());
                // Preferred, minimum and maximum are set to the same value, so BoxLayout keeps the
                // two page fields at their four-column width.
                getTxtPageFrom().setPreferredSize(getTxtPageFrom().getPreferredSize());
                getTxtPageFrom().setMinimumSize(getTxtPageFrom().getPreferredSize());
                getTxtPageFrom().setMaximumSize(getTxtPageFrom().getPreferredSize());
                getTxtPageTo().setPreferredSize(getTxtPageTo().getPreferredSize());
                getTxtPageTo().setMinimumSize(getTxtPageTo().getPreferredSize());
                getTxtPageTo().setMaximumSize(getTxtPageTo().getPreferredSize());
                this.mPnlCenterTop.add(Box.createVerticalStrut(5));
                this.mPnlCenterTop.add(pnlPageRange);
            }
        }
        return this.mPnlCenterTop;
    }
    /**
     * JTable上の行を削除するButton。
     * @return the mBtnDeleteRow
     */
    private JButton getBtnDeleteRow() {
    	if (this.mBtnDeleteRow == null) {
    		// The toolbar buttons get only an icon and a toolbar UI here; their behavior and
    		// tooltip come from the shared actions bound in installActions.
    		this.mBtnDeleteRow = new JButtonExAction(null, false, false, true, false, false, true);
    		this.mBtnDeleteRow.setIcon(ImageLoader.getImageIcon(IconKeyVersioning.REMOVE_ROW_20));
    		this.mBtnDeleteRow.setUI(new ToolbarButtonUI());
    	}
    	return this.mBtnDeleteRow;
    }
    /**
     * JTable上の列削除ボタン。
     * @return the mBtnDeleteColumn
     */
    private JButton getBtnDeleteColumn() {
    	if (this.mBtnDeleteColumn == null) {
    		this.mBtnDeleteColumn = new JButtonExAction(null, false, false, true, false, false, true);
    		this.mBtnDeleteColumn.setIcon(ImageLoader.getImageIcon(IconKeyVersioning.REMOVE_COLUMN_20));
    		this.mBtnDeleteColumn.setUI(new ToolbarButtonUI());
    	}
    	return this.mBtnDeleteColumn;
    }
    /**
     * JTable上の列追加ボタン。
     * @return the mBtnAddColumn
     */
    private JButton getBtnAddColumn() {
    	if (this.mBtnAddColumn == null) {
    		this.mBtnAddColumn = new JButtonExAction(null, false, false, true, false, false, true);
    		this.mBtnAddColumn.setIcon(ImageLoader.getImageIcon(IconKeyVersioning.ADD_COLUMN_20));
    		this.mBtnAddColumn.setUI(new ToolbarButtonUI());
    	}
    	return this.mBtnAddColumn;
    }
    /**
     * JTable上の列名変更ボタン。
     * @return the mBtnRenameColumn
     */
    private JButton getBtnRenameColumn() {
    	if (this.mBtnRenameColumn == null) {
    		this.mBtnRenameColumn = new JButtonExAction(null, false, false, true, false, false, true);
    		this.mBtnRenameColumn.setIcon(ImageLoader.getImageIcon(IconKeyVersioning.RENAME_COLUMN_20));
    		this.mBtnRenameColumn.setUI(new ToolbarButtonUI());
    	}
    	return this.mBtnRenameColumn;
    }
    /**
     * JTable上のセル初期化ボタン。
     * @return the mBtnRefreshCell
     */
    private JButton getBtnRefreshCell() {
    	if (this.mBtnRefreshCell == null) {
    		this.mBtnRefreshCell = new JButtonExAction(null, false, false, true, false, false, true);
    		this.mBtnRefreshCell.setIcon(ImageLoader.getImageIcon(IconKeyVersioning.REFRESH_CELL_20));
    		this.mBtnRefreshCell.setUI(new ToolbarButtonUI());
    	}
    	return this.mBtnRefreshCell;
    }

    /**
     * JTable上のセルクリアーイベントボタン。
     *
     * @return {@link JButton JButton}
     */
    private JButton getBtnClearCell() {
    	if (this.mBtnClearCell == null) {
    		this.mBtnClearCell = new JButtonExAction(null, false, false, true, false, false, true);
    		this.mBtnClearCell.setIcon(ImageLoader.getImageIcon(IconKeyVersioning.CLEAR_CELL_20));
    		this.mBtnClearCell.setUI(new ToolbarButtonUI());
    	}
    	return this.mBtnClearCell;
    }

    /**
     * アクションを無効にする。
     *
     */
    private void disableActions() {
    	// ADD_COLUMN以外を無効にする
        for (AbstractAction action : getVActionMap().values()) {
        	// Every action is switched off, then adding a column is re-enabled, since it needs no
        	// selection.
        	action.setEnabled(false);
        }
        getVActionMap().get(ACTION.ADD_COLUMN).setEnabled(true);
    }
    /**
     * アクションEnabledを確認して制御する。
     *
     */
    private void resetActionsEnabled() {
        // Each flag starts false and is set from the current selection; adding a column is always
        // allowed.
        boolean mAddColumnEnabled = false;
        boolean mClearCellEnabled = false;
        boolean mRefreshCellEnabled = false;
        boolean mDeleteColumnEnabled = false;
        boolean mDeleteRowEnabled = false;
        boolean mRenameColumnEnabled = false;

        /*
         * 構成
         */
        // ADD_COLUMN
        mAddColumnEnabled = true;

        // DELETE_COLUMN
        EditableHeader tableHeader = (EditableHeader) this.getTable().getTableHeader();
        // Deleting or renaming needs a selected header column right of the base-file column, which
        // rules out both fixed columns. In new mode with the columns target page, base file and
        // V1, only selecting V1 enables them.
        int selectColmun = tableHeader.getSelectedColumnIndex();

        // 選択列がベースファイル列より後の場合のみ有効にする
        mDeleteColumnEnabled =
        	selectColmun > VersioningPlanTableUtil.getBaseFileColumnIndex(this.getTable());
        mRenameColumnEnabled =
        		selectColmun > VersioningPlanTableUtil.getBaseFileColumnIndex(this.getTable());
        // 新規モード以外の場合、元々の列名と違う列だけ変更可
        if (!this.mIsNewMode
        	&& mRenameColumnEnabled
        	&& selectColmun < this.getTable().getColumnCount()) {
        	// In edit mode a column whose name was present at the first load cannot be renamed;
        	// only columns added since can.
        	mRenameColumnEnabled = !this.mOriginalColumns.contains(this.getTable().getColumnName(selectColmun));
        }

        // DELETE_ROW
        if (this.getTable().getSelectedRowCount() > 0) {
        	// Deleting rows needs at least one selected row.
        	mDeleteRowEnabled = true;
        }

        // CLEAR_CELL
        // 行を選択していない時は、無効
        if (this.getTable().getSelectedRowCount() > 0) {
            // Clearing needs a selected column right of the target-page column in new mode, which
            // includes the base-file column, or right of the base-file column in edit mode.
            int[] cols = this.getTable().getSelectedColumns();
            if (cols != null && cols.length > 0) {

                // クリア可能な列が選択されているか
                for (int i = 0; i < cols.length; i++) {
                    int colIndex = cols[i];

                    if (this.mIsNewMode) {
                    	if (colIndex > VersioningPlanTableUtil.getTargetPageNumberColumnIndex(this.getTable())) {
                    		mClearCellEnabled = true;
                            break;
                    	}
                    } else {
                        if (colIndex > VersioningPlanTableUtil.getBaseFileColumnIndex(this.getTable())) {
                        	mClearCellEnabled = true;
                            break;
                        }
                    }
                }
            }
        }

        // RESET_CELL_TO_ORIGINAL
        // 行を選択していない時は、無効
        if (!this.mIsNewMode && this.getTable().getSelectedRowCount() > 0) {
            // Resetting to the baseline exists only in edit mode and needs a selected column right
            // of the base-file column.
            int[] cols = this.getTable().getSelectedColumns();
            if (cols != null && cols.length > 0) {
                // [ＰＤＦファイルのベースとなっている文書]以外の列が選択されているか
                for (int i = 0; i < cols.length; i++) {

                    int colIndex = cols[i];
                    if (colIndex > VersioningPlanTableUtil.getBaseFileColumnIndex(this.getTable())) {
                    	mRefreshCellEnabled = true;
                        break;
                    }
                }
            }
        }

        /*
         *  Setting
         */
        // ADD_COLUMN
        this.getVActionMap().get(ACTION.ADD_COLUMN).setEnabled(mAddColumnEnabled);

        // CLEAR_CELL
        this.getVActionMap().get(ACTION.CLEAR_CELL).setEnabled(mClearCellEnabled);

        // RESET_CELL_TO_ORIGINAL
        this.getVActionMap().get(ACTION.REFRESH_CELL).setEnabled(mRefreshCellEnabled);

        // DELETE_COLUMN
        this.getVActionMap().get(ACTION.DELETE_COLUMN).setEnabled(mDeleteColumnEnabled);

        // DELETE_ROW
        this.getVActionMap().get(ACTION.DELETE_ROW).setEnabled(mDeleteRowEnabled);

        // RENAME_COLUMN
        this.getVActionMap().get(ACTION.RENAME_COLUMN).setEnabled(mRenameColumnEnabled);

    }
    /**
     * アクション 一覧を取得する。
     *
     * @return {@link Map Map}
     */
    private Map<ACTION, AbstractAction> getVActionMap() {
        if (this.mActionMap == null) {
    		// One instance per ACTION key is created once and shared by a toolbar button and a
    		// menu item, so enabling or disabling an action updates both controls.
    		this.mActionMap = new HashMap<ACTION, AbstractAction>();
    		this.mActionMap.put(ACTION.ADD_COLUMN, new AddColumnAction());
    		this.mActionMap.put(ACTION.CLEAR_CELL, new ClearCellAction());
    		this.mActionMap.put(ACTION.REFRESH_CELL, new RefreshCellAction());
    		this.mActionMap.put(ACTION.DELETE_COLUMN, new RemoveColumnAction());
    		this.mActionMap.put(ACTION.DELETE_ROW, new RemoveRowAction());
    		this.mActionMap.put(ACTION.RENAME_COLUMN, new RenameColumnAction());
        }
        return this.mActionMap;
    }
    /**
     * 各メニューバーとかボタンイベントインストール。
     */
    private void installActions() {
        // ボタン
        this.getBtnAddColumn().setAction(getVActionMap().get(ACTION.ADD_COLUMN));
        // setAction also copies each action's short description into the control's tooltip.
        this.getBtnClearCell().setAction(getVActionMap().get(ACTION.CLEAR_CELL));
        this.getBtnRefreshCell().setAction(getVActionMap().get(ACTION.REFRESH_CELL));
        this.getBtnDeleteColumn().setAction(getVActionMap().get(ACTION.DELETE_COLUMN));
        this.getBtnDeleteRow().setAction(getVActionMap().get(ACTION.DELETE_ROW));
        this.getBtnRenameColumn().setAction(getVActionMap().get(ACTION.RENAME_COLUMN));
        // 右ボタンメニュー
        this.getMenuItemAddColumn().setAction(getVActionMap().get(ACTION.ADD_COLUMN));
        // The reset item is bound even in new mode, though only the edit-mode table menu shows it.
        this.getMenuItemClearCell().setAction(getVActionMap().get(ACTION.CLEAR_CELL));
        this.getMenuItemDeleteColumn().setAction(getVActionMap().get(ACTION.DELETE_COLUMN));
        this.getMenuItemDeleteRow().setAction(getVActionMap().get(ACTION.DELETE_ROW));
        this.getMenuItemInitCell().setAction(getVActionMap().get(ACTION.REFRESH_CELL));
        this.getMenuItemRenameColumn().setAction(getVActionMap().get(ACTION.RENAME_COLUMN));
    }
    /**
     * {@link VersioningPlanTableModel テーブルモデル}を取得する。
     * @return {@link VersioningPlanTableModel テーブルモデル}
     */
    private VersioningPlanTableModel getTableModel() {
        if (this.mTableModel == null) {
            this.mTableModel = new VersioningPlanTableModel();
            // load only this two columns here
            if (this.mIsNewMode) {
                // In new mode the target-page column is created first, so the base-file column
                // sits at index 1 there and at 0 in edit mode, which updateRegisterButtonEnabled
                // and the renderer's column-0 test rely on.
                this.mTableModel.addColumn(this.mResource.getProperty("word.TargetPageNo"));
            }
            this.mTableModel.addColumn(this.mResource.getProperty("word.BaseFile"));
            this.mTableModel.addTableModelListener(new TableModelListener() {
                public void tableChanged(final TableModelEvent e) {
                    // Only UPDATE events recheck the OK button, so the row and column removal
                    // actions call updateRegisterButtonEnabled themselves.
                    if (e.getType() == TableModelEvent.UPDATE) {
                       VersioningPlanDialog.this.updateRegisterButtonEnabled();
                    }
                }
            });
        }
        return this.mTableModel;
    }

    /**
     * [アンコンベンPDFファイルリスト]のJLabelを作る。
     * @return the mLblUnconvetionalPDF
     */
    private JLabel getLblUnconvetionalPDF() {
        if (this.mLblUnconvetionalPDF == null) {
            this.mLblUnconvetionalPDF = new JLabel(this.mResource
                .getProperty("word.Unconventional_File_List"));
        }
        return this.mLblUnconvetionalPDF;
    }

    /**
     * [計画リスト]のJLabelを作る。
     * @return the lblPlanList
     */
    private JLabel getLblPlanList() {
        if (this.mLblPlanList == null) {
            this.mLblPlanList = new JLabel(this.mResource.getProperty("word.PlanList"));
        }
        return this.mLblPlanList;
    }

    /**
     * [インプットフォルダ:]のJLabelを作る。
     * @return the mLblInputFolder
     */
    private JLabel getLblInputFolder() {
        if (this.mLblInputFolder == null) {
            this.mLblInputFolder = new JLabel(this.mResource.getPropertyAddColon("word.InputFolder"));
        }
        return this.mLblInputFolder;
    }

    /**
     * [ページ範囲:]のJLabelを作る。
     * @return the mLblPageRange
     */
    private JLabel getLblPageRange() {
        if (this.mLblPageRange == null) {
            this.mLblPageRange = new JLabel(this.mResource.getPropertyAddColon("word.PageRange"));
        }
        return this.mLblPageRange;
    }

    /**
     * 「-」のJLabelを作る。
     * @return the mLblSeparate
     */
    private JLabel getLblSeparate() {
        if (this.mLblSeparate == null) {
            this.mLblSeparate = new JLabel("-");
        }
        return this.mLblSeparate;
    }

    /**
     * [PDF-BOX]のJLabelを作る。
     * @return the mLblReferencePDFBox
     */
    private JLabel getLblReferencePDFBox() {
        if (this.mLblReferencePDFBox == null) {
        	this.mLblReferencePDFBox = new JLabel(this.mResource.getPropertyAddColon("word.Merge.Origin"));
        }
        return this.mLblReferencePDFBox;
    }
    /**
     * [Section]のJLabelを作る。
     * @return the mLblSection
     */
    private JLabel getLblSection() {
    	if (this.mLblSection == null) {
    		this.mLblSection = new JLabel(this.mResource.getPropertyAddColon("word.Section"));
    	}
    	return this.mLblSection;
    }
    /**
     * [オプション設定を変更する]のChkFramePanelを作る。
     * @return the mChkFrmChangeOptionSetting
     */
    private ChkFramePanel getChkFrmChangeOptionSetting() {
    	if (this.mChkFrmChangeOptionSetting == null) {
    		this.mChkFrmChangeOptionSetting = new ChkFramePanel(this.mResource.getProperty("word.ChangeOptionSetting"));
    	}
    	return this.mChkFrmChangeOptionSetting;
    }
    /**
     * キャンセルボタンを作る。
     * @return {@link JButton JButton}
     */
    private JButton getBtnCancel() {
        if (this.mBtnCancel == null) {
            this.mBtnCancel = new JButton(this.mResource.getProperty("word.Cancel"));
            this.mBtnCancel.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    // ダイアログを閉じる。
                    int eventID = WindowEvent.WINDOW_CLOSING;
                    // Cancel dispatches the same closing event as the title-bar button, so the
                    // settings are saved and the dialog hidden, while the OK flag stays false.
                    WindowEvent e1 = new WindowEvent(VersioningPlanDialog.this, eventID);
                    VersioningPlanDialog.this.dispatchEvent(e1);
                }
            });

        }

        return this.mBtnCancel;
    }
    /**
     * 入力ファイルの分類。
     * @param data 登録ファイル分類データ
     */
    private void classifyInputFiles(final ClassifiedRegisterFileData data) {
        //--------------------多重同名ファイルの場合の追加処理
        DocList docList =
        	this.mJobModel.getJobDocumentModel().getDocList();

        // The names of documents already in the job are gathered into a set for quick lookups.
        int docCount = docList.sizeDocSummary();
        Set<String> docFileName = new HashSet<String>(docCount);

        for (int i = 0; i < docCount; i++) {
            docFileName.add(docList.getDocSummary(i).getFileName());
        }

        ArrayList<RegisterFileData> inputFileList = data.getInputFileList();
        ArrayList<RegisterFileData> overwriteFileList = new ArrayList<RegisterFileData>();
        ArrayList<RegisterFileData> ProcessingFileList =
            new ArrayList<RegisterFileData>();
        ArrayList<RegisterFileData> RunningFileList = new ArrayList<RegisterFileData>();
        ArrayList<RegisterFileData> overwrite = new ArrayList<RegisterFileData>();

        // Each input file whose name matches an existing document goes to exactly one list:
        // processing if a processing page belongs to that document, else running if a running page
        // does, else the plain name-clash list. Processing and running files also go into the
        // exclusion list, so the page-clash check below does not list them again.
        for (RegisterFileData fileData : inputFileList) {
            String fileName = fileData.getFileInfo().getName();

            if (docFileName.contains(fileName)
                && !overwriteFileList.contains(fileName)) {

                // 処理中・実行中のページを含むファイルは別に分類する
                if (JobModelUtil.isProcessingPageIncludeInFile(this.mJobModel, fileName)) {
                    ProcessingFileList.add(fileData);
                    overwrite.add(fileData);
                } else if (JobModelUtil.isRunningPageIncludeInFile(this.mJobModel, fileName)) {
                    RunningFileList.add(fileData);
                    overwrite.add(fileData);
                } else {
                    overwriteFileList.add(fileData);
                }
            }
        }
        ArrayList<String> list = new ArrayList<String>();
        // 処理中・実行中のファイルを除く
        ArrayList<RegisterFileData> copyList =
        	this.getOverwriteFiles_SameAssign(inputFileList, overwrite);

        // The page-clash list is computed over every input file, including those already in the
        // name-clash list.
        data.setDuplicatedNameList(overwriteFileList);
        data.setDuplicatedAssignmentList(copyList);
        data.setProcessingList(ProcessingFileList);
        data.setRunningList(RunningFileList);
        ArrayList<RegisterFileData> normalFileList =
            new ArrayList<RegisterFileData>();

        // Normal files are those in none of the four lists; for example, with inputs a, b and c,
        // where a clashes by name and b by page, only c is normal.
        for (RegisterFileData fileData: data.getInputFileList()) {
            // どの重複リストにも含まれないファイル
            if (!data.getDuplicatedAssignmentList().contains(
                fileData)
                && !data.getDuplicatedNameList().contains(
                    fileData)
                && !data.getProcessingList().contains(
                    fileData)
                && !data.getRunningList().contains(
                    fileData)) {
                normalFileList.add(fileData);
            }
        }
        data.setNormalFileList(normalFileList);
    }

    /**
     * ページ重複を処理する。
     * @param registerFileList 登録ファイルリスト
     * @param overwrite 除外するファイルリスト
     * @return {@link ArrayList ArrayList}
     */
    private ArrayList<RegisterFileData> getOverwriteFiles_SameAssign(
        final ArrayList<RegisterFileData> registerFileList,
        final ArrayList<RegisterFileData> overwrite) {
        ArrayList<RegisterFileData> overwriteFileList =
            new ArrayList<RegisterFileData>();
        Set<Integer> pageExists = new HashSet<Integer>();
        // 全セクションの割り当て済みページを取得する
        int beginSumOrder = 0;
        List<String> sectionList = new ArrayList<String>();
        // Sections are read in product-property order, and each section's page numbers are offset
        // by the page counts of the sections before it.
        for (int i = 0; i < this.mJobModel.getProductProperty().sizeSectionLink(); i++) {
            sectionList.add(this.mJobModel.getProductProperty().getSectionLink(i).getSectionName());
        }
        for (String sectionName : sectionList) {
            // A null section name ends the whole check at once with an empty list, so no file is
            // reported as a page clash.
            if (sectionName == null) {
                return overwriteFileList;
            }
            SectionProperty sectionProperty = null;

            // A section whose property cannot be loaded is skipped; its pages are neither recorded
            // nor added to the running offset.
            try {
                sectionProperty =
                	this.mJobModel.getSectionProperty(sectionName);
            } catch (Exception ee) {
                ee.printStackTrace();
            }

            if (sectionProperty != null) {
                SectionPageSetting sectionPageSetting =
                    sectionProperty.getSectionPageSetting();

                for (int j = 0; j < sectionPageSetting.sizeSectionPage(); j++) {
                    SectionPage page = sectionPageSetting.getSectionPage(j);

                    for (int k = 0; k < page.sizeAssignedPage(); k++) {
                        // A page counts as occupied only with a positive total order and at least
                        // one assigned page, and repeated entries collapse in the set. With a
                        // first section of 10 pages and an occupied total order of 2 in the second
                        // section, page 12 is recorded.
                        if (0 < page.getTotalOrder().intValue()) {
                            // 前のセクションのページ数を累計したページ番号
                            int sumOrder =
                                (beginSumOrder + page.getTotalOrder().intValue());

                            pageExists.add(sumOrder);
                        }
                    }
                }
                beginSumOrder += sectionProperty.getNPages();
            }
        }
        // 一々比較する
        for (RegisterFileData fileData : registerFileList) {
            // Start and end pages that fail to parse stay 0, which here means unknown.
            int fromPage = 0;
            int toPage = 0;
            try {
                fromPage = Integer.valueOf(fileData.getStartPage());
            } catch (Exception ee) {
                // 数値でない場合は0のまま
            }
            try {
                toPage = Integer.valueOf(fileData.getEndPage());
            } catch (Exception ee) {
                // 数値でない場合は0のまま
            }
            // With both pages known, every page in the range is tested; for example, 11 to 13
            // against occupied page 12 is a clash. With only one page known, that single page is
            // tested, and with neither the file is never a page clash. Files in the exclusion list
            // and files already listed are not added again.
            if (fromPage > 0 && toPage > 0) {
                for (int sumOrder = fromPage; sumOrder <= toPage; sumOrder++) {
                    if (pageExists.contains(sumOrder)) {
                        // 重複ページ
                        if (!overwriteFileList.contains(fileData)
                            && !overwrite.contains(fileData)) {
                            // 重複リストもし既に含むの場合、追加しない
                            overwriteFileList.add(fileData);
                        }
                    }
                }
            } else if (0 < fromPage && toPage <= 0) {
                // 開始ページのみ有効な場合
                if (pageExists.contains(fromPage)) {
                    // 重複ページ
                    if (!overwriteFileList.contains(fileData)
                        && !overwrite.contains(fileData)) {
                        // 重複リストもし既に含むの場合、追加しない
                        overwriteFileList.add(fileData);
                    }
                }
            } else if (fromPage <= 0 && 0 < toPage) {
                // 終了ページのみ有効な場合
                if (pageExists.contains(toPage)) {
                    // 重複ページ
                    if (!overwriteFileList.contains(fileData)
                        && !overwrite.contains(fileData)) {
                        // 重複リストもし既に含むの場合、追加しない
                        overwriteFileList.add(fileData);
                    }
                }
            }
        }
        return overwriteFileList;
    }

    /**
     * 列を変更できるようにする。
     */
    private void changeColumnToEditable() {
        // Copies are made, the originals removed and the copies added in three separate passes, so
        // the column model's indexes do not shift while columns are being read, and the copies end
        // up in the same order.
        int count = this.getTable().getColumnCount();
        EditableHeaderTableColumn[] ehtcArray =
            new EditableHeaderTableColumn[count];
        TableColumn[] tcArray = new TableColumn[count];

        // Loop all the columns and copy them all into an array
        for (int i = 0; i < count; i++) {
            tcArray[i] = this.getTable().getColumnModel().getColumn(i);
            ehtcArray[i] = new EditableHeaderTableColumn();
            ehtcArray[i].copyValues(tcArray[i]);
        }

        // Now remove the standard columns from the table
        for (int i = 0; i < count; i++) {
            this.getTable().getColumnModel().removeColumn(tcArray[i]);
        }

        // Finally add back the new editable header columns
        for (int i = 0; i < count; i++) {
            this.getTable().getColumnModel().addColumn(ehtcArray[i]);
        }
    }

    /**
     * パスを表示するセルのRendererクラス
     * 
     */
    private class PathCellRenderer extends DefaultTableCellRenderer implements
        TableCellRenderer {

        /**
         * （非 Javadoc）
         * 
         * @see javax.swing.table.DefaultTableCellRenderer#getTableCellRendererComponent(javax.swing.JTable,
         *      java.lang.Object, boolean, boolean, int, int)
         */
        /**
         * 入力フォルダからの相対パスを表示する
         * 
         * @inheritDoc
         */
        @Override
        public Component getTableCellRendererComponent(JTable table,
            Object value, boolean isSelected, boolean hasFocus, int row,
            int column) {

            // Paths are shown relative to the input folder, as in the list renderer; in edit mode
            // baseline values are shortened to the file name and tinted.
            super.getTableCellRendererComponent(
                table, value, isSelected, hasFocus, row, column);

            if (!isSelected) {
                // DefaultTableCellRenderer keeps any background set on it as its unselected color,
                // so the tint given to one baseline cell would carry over to the next cell drawn;
                // resetting to the table background first prevents that.
                setBackground(table.getBackground());
            }

            // A 5-pixel left padding replaces the border the superclass set for focus.
            Border border = new EmptyBorder(0, 5, 0, 0);

            setBorder(border);
            if (value != null) {
                String tmpValue = value.toString();

                if (VersioningPlanDialog.this.getTxtInputFolder().getText().length() > 0
                    && tmpValue.startsWith(VersioningPlanDialog.this.getTxtInputFolder()
                            .getText())) {
                    value =
                        tmpValue.substring(VersioningPlanDialog.this.getTxtInputFolder()
                                .getText().length() + 1);
                }
                if (!VersioningPlanDialog.this.mIsNewMode) {
                    // 新規モード以外の場合
                    // 元々の[バージョン]と同じならセルの色が青っぽい
                    boolean isOriginal = false;

                    // View column 0 is the base-file column in edit mode, so its value always
                    // counts as a baseline value and shows only the file name.
                    if (column == 0) {
                        isOriginal = true;
                        value =
                            tmpValue.substring(
                                tmpValue.lastIndexOf("/") + 1, tmpValue.length());
                    } else {
                        // Other cells are looked up by the row's full base path and the column's
                        // header name, and count as baseline only when the value equals the
                        // baseline path exactly. A cell holding that same path is tinted and shows
                        // just the file name, while a path dropped in from the list is shown
                        // relative to the folder.
                        String baseFileName =
                            VersioningPlanDialog.this.getTable().getValueAt(
                                row,
                                VersioningPlanTableUtil.getBaseFileColumnIndex(VersioningPlanDialog.this.getTable())).toString();
                        String columnName =
                            VersioningPlanDialog.this.getTable().getColumnModel().getColumn(
                                column).getHeaderValue().toString();
                        String outPut =
                            ((VersioningPlanTableModel) VersioningPlanDialog.this.getTable()
                                .getModel()).getOriginalVersionPath(
                                baseFileName, columnName);

                        if (outPut != null && outPut.equals(tmpValue)) {
                            isOriginal = true;
                            value =
                                tmpValue.substring(
                                    tmpValue.lastIndexOf("/") + 1, tmpValue.length());
                        }
                    }
                    if (isOriginal) {
                        // 元々の列は背景色を違う色
                        // 選択しない状態だけ、背景色を設定する。
                        if (!isSelected) {
                            setBackground(new Color(75, 200, 255, 40));
                        }
                    }
                }
                // A null value leaves the text the superclass set.
                setText(value.toString());
            }
            return this;
        }
    }

    /**
     * 右クリックメニューのListenerクラス。
     *
     */
    private class PopupListener implements MouseListener {
        /**
         * (非 Javadoc)
         * 
         * @inheritDoc
         */
        public void mousePressed(MouseEvent e) {
            // Both press and release are handed to showPopup, because the popup trigger is
            // reported on press on some platforms and on release on others.
            this.showPopup(e);
        }

        /*
         * (非 Javadoc)
         * 
         * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
         */
        /**
         * (非 Javadoc)
         * 
         * @inheritDoc
         */
        public void mouseReleased(MouseEvent e) {
            this.showPopup(e);
        }

        /*
         * (非 Javadoc)
         * 
         * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
         */
        /**
         * (非 Javadoc)
         * 
         * @inheritDoc
         */
        public void mouseEntered(MouseEvent e) {
            // nothing to do now

        }

        /*
         * (非 Javadoc)
         * 
         * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
         */
        /**
         * (非 Javadoc)
         * 
         * @inheritDoc
         */
        public void mouseExited(MouseEvent e) {
            // nothing to do now
        }

        /*
         * (非 Javadoc)
         * 
         * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
         */
        /**
         * (非 Javadoc)
         * 
         * @inheritDoc
         */
        public void mouseClicked(MouseEvent e) {
            // nothing to do now
        }

        /**
         * VersionedTableの右クリックメニューを表示する。
         * 
         * @param e
         *            右クリックメニューイベント
         */
        private void showPopup(MouseEvent e) {
            // 編集終了
            EditableHeader tableHeader = (EditableHeader) VersioningPlanDialog.this.getTable().getTableHeader();

            // Any column-name edit in progress is committed before the menu opens, so the actions
            // see the final header names.
            tableHeader.editingStopped(null);
            if (e.isPopupTrigger()) {
                Point rightPoint = e.getPoint();
                int selectedRow = VersioningPlanDialog.this.mTable.rowAtPoint(rightPoint);
                int selectedCol = VersioningPlanDialog.this.mTable.columnAtPoint(rightPoint);

                VersioningPlanDialog.this.rightClickPoint = rightPoint;
                // With at most one row selected, the right-clicked cell becomes the selection, so
                // the menu acts on the cell under the pointer; a multi-row selection is kept as it
                // is.
                if (VersioningPlanDialog.this.getTable().getSelectedRowCount() <= 1) {
                    // 右クリックで一件選択のみの場合、当該のセルを選択
                    VersioningPlanDialog.this.getTable().changeSelection(selectedRow, selectedCol,
                        false, false);
                }
                // * 活性化処理
                disableActions();
                // The actions are reset and then recomputed for the new selection before the menu
                // is shown.
                resetActionsEnabled();
                // *右クリックメニューを表示
                VersioningPlanDialog.this.getPopUpVersionedTable().show(e.getComponent(), e.getX(), e.getY());
            }
        }

    }

    /**
     * 列ヘッダーの右クリックメニューのMouseListenerです。
     */
    private class HeaderColumnPopupListener implements MouseListener {


        /*
         * (非 Javadoc)
         * 
         * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
         */
        /**
         * (非 Javadoc)
         * 
         * @inheritDoc
         */
        public void mouseExited(MouseEvent e) {
            // nothing to do now
        }

        /*
         * (非 Javadoc)
         * 
         * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
         */
        /**
         * (非 Javadoc)
         * 
         * @inheritDoc
         */
        public void mouseEntered(MouseEvent e) {
            // nothing to do now
        }

        /*
         * (非 Javadoc)
         * 
         * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
         */
        /**
         * (非 Javadoc)
         * 
         * @inheritDoc
         */
        public void mouseClicked(MouseEvent e) {
            // nothing to do now
        }

        /*
         * (非 Javadoc)
         * 
         * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
         */
        /**
         * (非 Javadoc)
         * 
         * @inheritDoc
         */
        public void mouseReleased(MouseEvent e) {
            // Only a popup trigger opens the header menu; ordinary clicks go to the header for
            // column selection.
            if (e.isPopupTrigger()) {
                this.showPopup(e);
            }
        }

        /*
         * (非 Javadoc)
         * 
         * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
         */
        /**
         * (非 Javadoc)
         * 
         * @inheritDoc
         */
        public void mousePressed(MouseEvent e) {
            if (e.isPopupTrigger()) {
                this.showPopup(e);
            }
        }

        /**
         * 列ヘッダーの右クリックメニューを表示する。
         * @param e
         *            右クリックメニューイベント
         */
        private void showPopup(MouseEvent e) {
            // 列名編集中の場合は確定する
            EditableHeader tableHeader = (EditableHeader) VersioningPlanDialog.this.getTable().getTableHeader();

            tableHeader.editingStopped(null);
            if (e.isPopupTrigger()) {
                Point rightPoint = e.getPoint();

               // The header menu leaves the cell selection alone; delete and rename act on the
               // column the header has selected.
               VersioningPlanDialog.this.rightClickPoint = rightPoint;
                // * 活性化処理
                disableActions();
                resetActionsEnabled();
                // *右クリックメニューを表示
                VersioningPlanDialog.this.getPopupColumnHeader().show(e.getComponent(), e.getX(), e.getY());
            }
        }
    }

    /**
     * 割り当てセルを初期化するためのActionクラス
     *
     */
    private class RefreshCellAction extends AbstractAction {

        /**
         * 初期化
         */
        public RefreshCellAction() {
            putValue(Action.SHORT_DESCRIPTION, VersioningPlanDialog.this.mResource
                .getProperty("word.Init.Cell"));
        }

        /*
         * (非 Javadoc)
         * 
         * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
         */
        /**
         * (非 Javadoc)
         * 
         * @inheritDoc
         */
        public void actionPerformed(ActionEvent e) {
            // Selected cells outside view column 0 are collected before any cell is written.
            int[] rows = VersioningPlanDialog.this.getTable().getSelectedRows();
            int[] cols = VersioningPlanDialog.this.getTable().getSelectedColumns();
            ArrayList<int[]> rowColList = new ArrayList<int[]>();

            // 該当行列ループして
            for (int rowIndex : rows) {
                for (int colIndex : cols) {
                    if (colIndex != 0
                        && VersioningPlanDialog.this.getTable().isCellSelected(rowIndex, colIndex)) {
                        // 第一列の以外で選択されたセル
                        rowColList.add(new int[] {rowIndex, colIndex});
                    }
                }
            }
            for (int[] rowColIndex : rowColList) {
                int rowIndex = rowColIndex[0];
                int colIndex = rowColIndex[1];
                Object obj = VersioningPlanDialog.this.getTable().getValueAt(rowIndex, colIndex);

                // In new mode nothing happens, since there are no baseline paths. In edit mode
                // each cell gets the baseline path for its base file and column when one exists,
                // and a previous value that differs from it goes back to the list.
                if (!(VersioningPlanDialog.this.mIsNewMode)) {
                    // * 元の[バージョン]のパスに戻す

                    int fileColIndex = VersioningPlanTableUtil.getBaseFileColumnIndex(VersioningPlanDialog.this.getTable());
                    String baseFileName =
                        VersioningPlanDialog.this.getTable().getValueAt(rowIndex, fileColIndex).toString();
                    String columnName =
                        VersioningPlanDialog.this.getTable().getColumnModel().getColumn(colIndex).getHeaderValue().toString();
                    String outPut =
                        VersioningPlanDialog.this.getTableModel().getOriginalVersionPath(
                            baseFileName, columnName);

                    if (outPut != null) {
                        VersioningPlanDialog.this.getTable().setValueAt(outPut, rowIndex, colIndex);
                    }
                    if (obj != null && !obj.toString().equals(outPut)) {
                        // 元と違う値は「アンコンベンPDFファイルのリスト」に戻す
                        DefaultListModel uncList =
                            (DefaultListModel) VersioningPlanDialog.this.getLstUnConvenFile().getModel();
                        uncList.addElement(obj.toString());
                    }
                }
            }
        }
    }

    /**
     * 割り当てセルをクリアーするためのActionクラス
     *
     */
    private class ClearCellAction extends AbstractAction {

        /**
         * クリア
         */
        public ClearCellAction() {
            putValue(Action.SHORT_DESCRIPTION, VersioningPlanDialog.this.mResource
                .getProperty("word.Clear.Cell"));
        }

        /*
         * (非 Javadoc)
         * 
         * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
         */
        /**
         * (非 Javadoc)
         * 
         * @inheritDoc
         */
        public void actionPerformed(ActionEvent ev) {
            // Selected cells outside column 0 are gathered first, column by column, before any
            // cell is cleared.
            int[] rows = VersioningPlanDialog.this.getTable().getSelectedRows();
            int[] cols = VersioningPlanDialog.this.getTable().getSelectedColumns();
            ArrayList<int[]> rowColList = new ArrayList<int[]>();

            for (int colIndex : cols) {
                // 第一列の以外
                if (colIndex != 0) {
                    // 該当列ループして
                    for (int rowIndex : rows) {
                        int selectedColumn = colIndex;

                        if (VersioningPlanDialog.this.getTable().isCellSelected(
                            rowIndex, selectedColumn)) {
                            rowColList.add(new int[] {rowIndex, colIndex});
                        }
                    }
                }
            }
            for (int[] rowColIndex : rowColList) {
                int rowIndex = rowColIndex[0];
                int colIndex = rowColIndex[1];
                Object obj = VersioningPlanDialog.this.getTable().getValueAt(rowIndex, colIndex);

                String outPut = null;

                if (obj != null) {
                    String original = obj.toString();

                    // In new mode every cleared value goes back to the list. In edit mode only a
                    // value that differs from the baseline, or has none, goes back; a cleared
                    // baseline value can be restored with the reset action instead. The cell is
                    // emptied in both modes, even when it was already empty.
                    if (VersioningPlanDialog.this.mIsNewMode) {
                        // * 「アンコンベンPDFファイルのリスト」に表記
                        DefaultListModel uncList =
                            (DefaultListModel) VersioningPlanDialog.this.getLstUnConvenFile().getModel();
                        uncList.addElement(original);
                    } else {
                        int fileColmunIndex = VersioningPlanTableUtil.getBaseFileColumnIndex(VersioningPlanDialog.this.getTable());
                        String baseFile =
                            VersioningPlanDialog.this.getTable().getValueAt(rowIndex, fileColmunIndex).toString();
                        String columnName =
                            VersioningPlanDialog.this.getTable().getColumnModel().getColumn(colIndex).getHeaderValue().toString();

                        outPut =
                            VersioningPlanDialog.this.getTableModel().getOriginalVersionPath(
                                baseFile, columnName);

                        if (outPut == null || !outPut.equals(original)) {
                            // *outPutが違う場合、「アンコンベンPDFファイルのリスト」に表記
                            DefaultListModel uncList =
                                (DefaultListModel) VersioningPlanDialog.this.getLstUnConvenFile().getModel();
                            uncList.addElement(original);
                        }
                    }
                }
                // *クリアーセル
                VersioningPlanDialog.this.getTable().setValueAt(null, rowIndex, colIndex);
            }
        }
    }

    /**
     * テーブル上のレコードを削除するためのAction
     *
     */
    private class RemoveRowAction extends AbstractAction {

        /**
         * 削除
         */
        public RemoveRowAction() {
            putValue(Action.SHORT_DESCRIPTION, VersioningPlanDialog.this.mResource
            .getProperty("word.Delete.Row"));
        }

        /*
         * (非 Javadoc)
         * 
         * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
         */
        /**
         * (非 Javadoc)
         * 
         * @inheritDoc
         */
        public void actionPerformed(ActionEvent arg0) {
            int[] selectedRows = VersioningPlanDialog.this.getTable().getSelectedRows();
            // Values are gathered column by column across the selected rows before the rows are
            // deleted, so the list receives, for example, the base paths of all selected rows
            // before their version paths.
            int colCount = VersioningPlanDialog.this.getTable().getColumnCount();
            // *レコードを取得
            for (int colIndex = 0; colIndex < colCount; colIndex++) {
                for (int index = 0; index < selectedRows.length; index++) {
                    Object obj =
                        VersioningPlanDialog.this.getTable().getValueAt(selectedRows[index], colIndex);

                    // 値があり、［適用ページ］列でない場合
                    if (obj != null && (obj.toString().trim().length() > 0)) {
                        // Non-blank values outside the target-page column are returned to the
                        // list: in new mode all of them, base paths included, and in edit mode
                        // only version cells whose value differs from the baseline.
                        if (VersioningPlanTableUtil
                            .getTargetPageNumberColumnIndex(VersioningPlanDialog.this.getTable()) != colIndex) {
                            if (VersioningPlanDialog.this.mIsNewMode) {
                                // *アンコンベンション PDFファイルリストに追加する
                                DefaultListModel uncList =
                                    (DefaultListModel) VersioningPlanDialog.this.getLstUnConvenFile().getModel();
                                uncList.addElement(obj);
                            } else {
                                // 新規モード以外の場合、ベースファイル列以外で、元の[バージョン]と一致しない値のみ
                                // 「アンコンベンPDFファイルリスト」に追加します。
                                if (VersioningPlanTableUtil
                                    .getBaseFileColumnIndex(VersioningPlanDialog.this.getTable()) != colIndex) {
                                    String baseFile =
                                        VersioningPlanDialog.this.getTable().getValueAt(
                                            selectedRows[index], VersioningPlanTableUtil.getBaseFileColumnIndex(VersioningPlanDialog.this.getTable())).toString();
                                    String outPut =
                                        VersioningPlanDialog.this.getTableModel().getOriginalVersionPath(
                                            baseFile, VersioningPlanDialog.this.getTable().getColumnName(colIndex));
                                    if (!obj.toString().equals(outPut)) {
                                        // *outPutが違う場合、「アンコンベンPDFファイルのリスト」に表記
                                        DefaultListModel uncList =
                                            (DefaultListModel) VersioningPlanDialog.this.getLstUnConvenFile().getModel();
                                        uncList.addElement(obj);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // *指定された行を削除
            VersioningPlanDialog.this.getTableModel().deleteRowInVersionedTable(selectedRows);
            /*
             * 登録ボタンの使用可否
             */
            VersioningPlanDialog.this.updateRegisterButtonEnabled();
        }
    }
    /**
     * テーブル内部の割り当て列を削除するためのAction
     *
     */
    private class RemoveColumnAction extends AbstractAction {

        /**
         * 削除
         */
        public RemoveColumnAction() {
            putValue(Action.SHORT_DESCRIPTION, VersioningPlanDialog.this.mResource.getProperty("word.Delete.Column"));
        }

        /*
         * (非 Javadoc)
         * 
         * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
         */
        /**
         * (非 Javadoc)
         * 
         * @inheritDoc
         */
        public void actionPerformed(ActionEvent ev) {
            // 選択列
            EditableHeader tableHeader = (EditableHeader)VersioningPlanDialog.this.getTable().getTableHeader();
            // The header's selected column decides what is removed; resetActionsEnabled enables
            // this action only for a column right of the base-file column.
            int selectedColIndex = tableHeader.getSelectedColumnIndex();

            // *レコードを取得
            int rowCount = VersioningPlanDialog.this.getTable().getRowCount();

            for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
                Object obj = VersioningPlanDialog.this.getTable().getValueAt(rowIndex, selectedColIndex);

                // 値がある場合
                if (obj != null && (obj.toString().trim().length() > 0)) {
                    // As with row deletion, new mode returns every non-blank value to the list,
                    // while edit mode returns only values that differ from the baseline.
                    if (VersioningPlanDialog.this.mIsNewMode) {
                        // *アンコンベンション PDFファイルリストに追加する
                        DefaultListModel uncList = (DefaultListModel) VersioningPlanDialog.this.getLstUnConvenFile().getModel();
                        uncList.addElement(obj);
                    } else {
                        // 新規モード以外の場合、元の[バージョン]と一致しない値のみ
                        // 「アンコンベンPDFファイルのリスト」に追加します。
                        String fileCellDir = VersioningPlanDialog.this.getTable().getValueAt(rowIndex, VersioningPlanTableUtil.getBaseFileColumnIndex(VersioningPlanDialog.this.getTable())).toString();
                        String outPut = VersioningPlanDialog.this.getTableModel().getOriginalVersionPath(fileCellDir, VersioningPlanDialog.this.getTable().getColumnName(selectedColIndex));
                        if (!obj.toString().equals(outPut)) {
                            // *outPutが違う場合、「アンコンベンPDFファイルのリスト」に表記
                            DefaultListModel uncList = (DefaultListModel) VersioningPlanDialog.this.getLstUnConvenFile().getModel();
                            uncList.addElement(obj);
                        }
                    }
                }
            }
            // The model removes the column with the help of the table, then the OK button's state
            // is recomputed.
            VersioningPlanDialog.this.getTableModel().deleteColumnInVersionedTable(VersioningPlanDialog.this.getTable(), selectedColIndex);

            /*
             * 登録ボタンの使用可否
             */
            VersioningPlanDialog.this.updateRegisterButtonEnabled();
        }
    }

    /**
     *  列の名前を変更できるようにするためのAction
     *
     */
    private class RenameColumnAction extends AbstractAction {

        /**
         * 変更
         */
        public RenameColumnAction() {
            putValue(Action.SHORT_DESCRIPTION, VersioningPlanDialog.this.mResource
                .getProperty("word.Rename"));
        }

        /*
         * (非 Javadoc)
         *
         * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
         */
        /**
         * (非 Javadoc)
         *
         * @inheritDoc
         */
        public void actionPerformed(ActionEvent arg0) {
            // Starts editing the name of the selected header column; committing the new name is
            // left to the editable header.
            EditableHeader tableHeader = (EditableHeader)VersioningPlanDialog.this.getTable().getTableHeader();
            // *列名を編集状態にする
            tableHeader.editCellAt(tableHeader.getSelectedColumnIndex(), null, true);
        }
    }
    /**
     * テーブルに列を追加できるようにするためのAction
     *
     */
    private class AddColumnAction extends AbstractAction {

        /**
         * 追加
         */
        public AddColumnAction() {
            putValue(Action.SHORT_DESCRIPTION, VersioningPlanDialog.this.mResource
                .getProperty("word.Add.Column"));
        }

        /*
         * (非 Javadoc)
         *
         * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
         */
        /**
         * (非 Javadoc)
         *
         * @inheritDoc
         */
        public void actionPerformed(ActionEvent arg0) {
            // The counter only grows, so generated names are never reused, even after deletion:
            // the third column added in a session is New column 3.
            VersioningPlanDialog.this.mInsertedColumnCount++;

            String columnName = "New column " + VersioningPlanDialog.this.mInsertedColumnCount;
            // The view column is bound to the model index that the new model column receives on
            // the next line, which is the current column count.
            TableColumn column = new TableColumn(VersioningPlanDialog.this.getTableModel().getColumnCount());

            column.setHeaderValue(columnName);

            VersioningPlanDialog.this.getTable().addColumn(column);
            VersioningPlanDialog.this.getTableModel().addColumn(columnName);
            // The new plain column is replaced by an editable-header column before header editing
            // starts on it.
            changeColumnToEditable();
            // Editing begins on the newly added column's name, so the user can type it at once.
            EditableHeader tableHeader = (EditableHeader)VersioningPlanDialog.this.getTable().getTableHeader();

            // *最後の列の列名を編集状態にする
            tableHeader.editCellAt(VersioningPlanDialog.this.getTableModel().getColumnCount() - 1, null, true);
            VersioningPlanDialog.this.getScrTable().setViewportView(VersioningPlanDialog.this.getTable());
            // *追加した列まで横スクロールする
            int maxValue = VersioningPlanDialog.this.getScrTable().getHorizontalScrollBar().getMaximum();
            // The scroll range is widened by the new column's width and the bar is moved to its
            // end, so the new column scrolls into view.
            int width = VersioningPlanDialog.this.getTable().getColumnModel().getColumn(VersioningPlanDialog.this.getTable().getColumnCount() - 1).getWidth();

            VersioningPlanDialog.this.getScrTable().getHorizontalScrollBar().setMaximum(maxValue + width);
            VersioningPlanDialog.this.getScrTable().getHorizontalScrollBar().setValue(VersioningPlanDialog.this.getScrTable().getHorizontalScrollBar().getMaximum());
            PopupListener mPopupListener = new PopupListener();
            HeaderColumnPopupListener guiPopUpListener = new HeaderColumnPopupListener();

            try {
                // *テーブルのPOPUP設定
            	VersioningPlanDialog.this.getTable().addMouseListener(mPopupListener);
                // *ヘッダーのPOPUP設定
            	VersioningPlanDialog.this.getTable().getTableHeader().addMouseListener(guiPopUpListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * メニューバー・ツールバーのアクションリスト
     *
     */
    private enum ACTION {

        /**
         * Keys of the shared action map; each key is bound to one toolbar button and one menu
         * item.
         */
        DELETE_COLUMN,
        RENAME_COLUMN,
        ADD_COLUMN,
        DELETE_ROW,
        REFRESH_CELL,
        CLEAR_CELL
    }

    /**
     * 適用ページ列は右寄せ
     * 
     */
    private class PageCellRenderer extends DefaultTableCellRenderer {

        /**
         * OBJ作成
         */
        public PageCellRenderer() {
            // Page numbers are right-aligned; everything else is the default renderer's behavior.
            setHorizontalAlignment(RIGHT);
        }
    }

    /**
     *  ページ範囲のドキュメントListener。
     *
     */
    private class PageDocumentListener implements DocumentListener {

        /*
         * (非 Javadoc)
         * 
         * @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
         */
        /**
         * (非 Javadoc)
         * 
         * @inheritDoc
         */
        public void changedUpdate(DocumentEvent e) {
            // All three document events lead to the same check.
            this.change();
        }

        /*
         * (非 Javadoc)
         * 
         * @see javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
         */
        /**
         * (非 Javadoc)
         * 
         * @inheritDoc
         */
        public void insertUpdate(DocumentEvent e) {
            this.change();
        }

        /*
         * (非 Javadoc)
         * 
         * @see javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
         */
        /**
         * (非 Javadoc)
         * 
         * @inheritDoc
         */
        public void removeUpdate(DocumentEvent e) {
            this.change();
        }

        /**
         *  「ページリスト作成」ボタン使用可否変更
         */
        private void change() {
            // Both page fields use this listener class, so an edit in either one rechecks both;
            // the create-page-list button is enabled only when neither field is empty.
            if (VersioningPlanDialog.this.getTxtPageFrom().getText().length() == 0 ||
            		VersioningPlanDialog.this.getTxtPageTo().getText().length() == 0) {
            	VersioningPlanDialog.this.getBtnCreatePageList().setEnabled(false);
            } else {
            	VersioningPlanDialog.this.getBtnCreatePageList().setEnabled(true);
            }
        }

    }
}
