/*
 * Shows a job's operation log as a paged table, with buttons to step to older pages, newer pages
 * or back to the newest page. The job watcher calls notifyUpdated with the current list of log
 * files. readOnePage walks those files from a start position, reading each file's parsed entries
 * backwards until one page is filled, and records in mMap where the next older page begins, keyed
 * by that page's 1-origin display index. update then loads the rows into the table model,
 * refreshes the page label and lets mediateButtons enable the buttons from mDisplayIndex and mMap.
 * Polling is suspended while an older page is shown and resumed on returning to the newest page,
 * since every update rereads the newest page.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.information.opelog;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.common.bean.table.TableDefaultInfo;
import jp.co.pelvalix.equios.ui.common.bean.table.TableViewport;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.DateTimeRenderer;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.DefaultTableRendererEx;
import jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.observer.UpdateObserver;
import jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.updateinfo.ExtraInfo;
import jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.updateinfo.UpdateInfo;
import jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.watcher.OpelogWatcher;
import jp.co.pelvalix.equios.ui.common.resource.ClientOperationLogResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.comparator.XPStringComparator;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.feature.jobdetail.information.AbstInformationBoard;
import jp.co.pelvalix.equios.ui.feature.jobdetail.information.ExtraOperationPanel;
import jp.co.pelvalix.equios.ui.feature.jobdetail.jobmodel.JobDetailRepository;
import jp.co.pelvalix.equios.unit.gk.opelog.OperationLog;
import jp.co.pelvalix.equios.unit.gk.opelog.OperationLogParser;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.FileProperty;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.cache.CacheException;

/**
 * 操作ログ情報ボード.
 *
 */
public class OpelogInfoBoard extends AbstInformationBoard implements UpdateObserver {

    /** 生成日時列ID. */
    static final String COLUMN_ID = "word.Date.Generated";

    /** ログテーブル. */
    private JXTableEx mTable;

    /** テーブルのスクロールパネル. */
    private JScrollPane mScrollPane;

    /** オペレーションログテーブルモデル. */
    private OpelogInfoTableModel mTableModel;

    /** テーブルデフォルト情報. */
    private TableDefaultInfo mTableDefInfo;

    /** 仕事の操作ログファイル. */
    private List<FileProperty> mFileList;

    /** ベースパネル. */
    private JPanel mPnlBase;

    /** 前ページ・次ページ・最新ページへ行くボタンパネル. */
    private ButtonPanel mPnlButton;

    /** 拡張操作用パネル. */
    private ExtraOperationPanel mExtraPanel;


    /** 仕事詳細リポジトリ. */
    private JobDetailRepository mJobRepository;

    /** 1ページ当たりの表示行数. */
    private static final int PAGE_SIZE = SysResourceHolder.getResource(
            "feature/jobdetail/jobdetail.res").getPropertyInt(
                    "max.Operation.Log.Recored");

    /** 解析中ログ: 開始行. */
    // INDEXから、ファイル名と行の組み合わせを求めることが出来る
    private Map<Integer, FileAndRow> mMap = new HashMap<Integer, FileAndRow>();

    /** EOF扱いのインデックス. */
    private static final int EOF_INDEX = -1;

    /** 現在表示中のファイルの先頭からのオフセット(1オリジン). */
    private int mDisplayIndex;

    /** 操作ログフォルダ. */
    private File mOperationFolder;

    static {
        // クライアント用操作ログリソース設定.
        OperationLogParser.setOperationLogResource(
                ClientOperationLogResource.getInstance());

    }

    /**
     * コンストラクタ.
     *
     * @param aExtraPanel 拡張エリア操作用パネル
     * @param aJobRepository ジョブリポジトリ
     */
    public OpelogInfoBoard(ExtraOperationPanel aExtraPanel,
            final JobDetailRepository aJobRepository) {
        mJobRepository = aJobRepository;
        mExtraPanel = aExtraPanel;

        // ジョブ更新通知ありパネルに設定
        mJobRepository.getJobWatcher().addUpdateObserver("opelog", this);
        // Registers under the "opelog" key and resumes polling for it, so file-list updates arrive
        // through notifyUpdated; the button listeners suspend and resume polling under the same
        // key.
        mJobRepository.getJobWatcher().resumePolling("opelog");
    }

    /**
     *
     * (非 Javadoc)
     *
     * @see jp.co.pelvalix.equios.ui.feature.jobdetail.information.AbstInformationBoard#getInfoName()
     */
    @Override
    public String getInfoName() {
        return LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res")
        .getProperty("word.Operation");
    }

    /**
     *
     * (非 Javadoc)
     *
     * @see jp.co.pelvalix.equios.ui.feature.jobdetail.information.AbstInformationBoard#open()
     */
    @Override
    public void open() {
        // 何もしない
    }

    /**
     *
     * (非 Javadoc)
     *
     * @see jp.co.pelvalix.equios.ui.feature.jobdetail.information.AbstInformationBoard#hide()
     */
    @Override
    public void hide() {
        // 何もしない
    }


    /**
     *
     * (非 Javadoc)
     *
     * @see jp.co.pelvalix.equios.ui.feature.jobdetail.information.AbstInformationBoard#getInfoComponent()
     */
    @Override
    public JComponent getInfoComponent() {
        // Built once: the button panel sits above the scrolling table in a vertical box.
        if (mPnlBase == null) {
            mPnlBase = new JPanel();
            mPnlBase.setLayout(new BoxLayout(mPnlBase, BoxLayout.Y_AXIS));
            mPnlBase.add(getPnlButton()); // ボタンパネル
            mPnlBase.add(getScrollPane());
        }
        return mPnlBase;
    }

    /**
     * ログテーブルを取得.
     *
     * @return JTable
     */
    private JXTableEx getTable() {
        // Sorting is enabled and the column control hidden; saveGUIInfo later calls store() on
        // this same instance.
        if (mTable == null) {
            mTable = new JXTableEx(getTableModel(), GUIPropHolder
                    .getGUIProp("JobDetailFrame"),
                    getTableDefaulInfo(),
                    LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res"));
            mTable.setColumnControlVisible(false);
            mTable.setSortable(true);
        }
        return mTable;
    }

    /**
     * テーブルのスクロールパネルを取得.
     *
     * @return JScrollPane
     */
    private JScrollPane getScrollPane() {
        // The table is hosted in a TableViewport in place of the scroll pane's default viewport.
        if (mScrollPane == null) {
            mScrollPane = new JScrollPane();
            TableViewport viewport = new TableViewport();
            viewport.setView(getTable());
            mScrollPane.setViewport(viewport);
            mScrollPane.setBorder(BorderFactory.createEmptyBorder());
        }
        return mScrollPane;
    }

    /**
     * ボタンパネルを取得.
     *
     * @return ButtonPanel
     */
    private ButtonPanel getPnlButton() {
        if (mPnlButton == null) {
            mPnlButton = new ButtonPanel();
            mPnlButton.setBorder(new EmptyBorder(3, 10, 3, 10));
            // The maximum height is capped at the preferred height, so the vertical BoxLayout
            // gives any extra height to the table rather than the buttons.
            mPnlButton.setMaximumSize(new Dimension(Short.MAX_VALUE,
                    mPnlButton.getPreferredSize().height));

            // ボタン使用可不可
            // 使用可不可を先に設定しないとページ数の表示が出来ない
            getPnlButton().getBtnToTop().setEnabled(false);
            getPnlButton().getBtnNewer().setEnabled(false);
            getPnlButton().getBtnOlder().setEnabled(false);

            // 前へボタン
            getPnlButton().getBtnOlder().addActionListener(
                    new ActionListener() {
                        public void actionPerformed(ActionEvent event) {
                            // Polling is suspended before moving to an older page, so a watcher
                            // update cannot jump the view back to the newest page while it is
                            // shown.
                            mJobRepository.getJobWatcher().suspendPolling("opelog");
                            // The stored start for mDisplayIndex + PAGE_SIZE must exist, and
                            // mediateButtons enables this button only when it does. With a
                            // PAGE_SIZE of 100, a press at index 1 calls readOnePage(101).
                            List<OperationLog> list = readOnePage(mDisplayIndex + PAGE_SIZE);

                            update(list);
                        }

                    });
            // 次へボタン
            getPnlButton().getBtnNewer().addActionListener(
                    new ActionListener() {
                        public void actionPerformed(ActionEvent event) {
                            // The start for mDisplayIndex - PAGE_SIZE comes from mMap, whose
                            // entries are kept because it is cleared only on reading index 1. When
                            // the target is index 1, readOnePage clears the map and rereads the
                            // newest page.
                            List<OperationLog> list = readOnePage(mDisplayIndex - PAGE_SIZE);

                            update(list);
                            // 最新ページに移動
                            if (mDisplayIndex == 1)  {
                                // Polling resumes only once the newest page is back in view.
                                mJobRepository.getJobWatcher().resumePolling("opelog");
                            }
                        }

                    });
            // 最新へボタン
            getPnlButton().getBtnToTop().addActionListener(
                    new ActionListener() {
                        public void actionPerformed(ActionEvent event) {
                            // Index 1 means the newest page; readOnePage clears mMap and rebuilds
                            // page positions from there.
                            List<OperationLog> list = readOnePage(1); // 1ページ目

                            update(list);

                            mJobRepository.getJobWatcher().resumePolling("opelog");
                        }

                    });

        }
        return mPnlButton;
    }

    /**
     * ログテーブルモデルを取得.
     *
     * @return OpelogTableModel
     */
    private OpelogInfoTableModel getTableModel() {
        if (mTableModel == null) {
            mTableModel = new OpelogInfoTableModel();
            // Columns are added in TableDefaultInfo order and named by their resource keys; the
            // table model matches these keys to pick OperationLog fields.
            for (int i = 0; i < getTableDefaulInfo().getColumnDataCount(); i++) {
                mTableModel.addColumn(getTableDefaulInfo()
                        .getColumnData(i).getName());
            }
        }
        return mTableModel;
    }

    /**
     * テーブルデフォルト項目を取得.
     *
     * @return TableDefaultInfo
     */
    private TableDefaultInfo getTableDefaulInfo() {
        if (mTableDefInfo == null) {
            mTableDefInfo = new TableDefaultInfo(
                    "JobDetail.DynamicInfo.Opelog");

            // Operation time uses DateTimeRenderer; the other three columns use the default
            // renderer. The widths are 140, 110, 110 and 200.
            mTableDefInfo.addColumnData("word.Date.Operated",
                    140,
                    true, new DateTimeRenderer(), null);
            mTableDefInfo.addColumnData("word.Operation.User",
                    110, true,
                    new DefaultTableRendererEx(), null);
            mTableDefInfo.addColumnData("word.Operation.IP",
                    110, true,
                    new DefaultTableRendererEx(), null);
            mTableDefInfo.addColumnData("word.Detail",
                    200, true,
                    new DefaultTableRendererEx(), null);
            // Rows are sorted by operation time, descending by default.
            mTableDefInfo.setSortColumnName("word.Date.Operated");
            mTableDefInfo.setAscending(false);
        }
        return mTableDefInfo;
    }


    /*
     * (非 Javadoc)
     *
     * @see
     * jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.observer.UpdateObserver
     * #notifyUpdated(jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.updateinfo.
     * UpdateInfo)
     */
    public void notifyUpdated(UpdateInfo aUpdateInfo) {

        // 透過情報から更新した情報を抜き出す
        ExtraInfo extraInfo = aUpdateInfo.getExtraInfo();
        // Only OpelogWatcher.OpelogInfo carries the file list, and other extra info is ignored.
        // Each accepted update replaces the file list and shows the newest page, whatever page was
        // in view.
        if (extraInfo != null && extraInfo instanceof OpelogWatcher.OpelogInfo) {
            mFileList = ((OpelogWatcher.OpelogInfo) extraInfo).getTargeList();

            // 最新ページを表示
            List<OperationLog> list = readOnePage(1);
            update(list);

        }
    }

    /**
     * 次ボタンと前ボタンの状態を変更し、表示をアップデートする。
     * @param aList 操作ログリスト
     */
    private void update(List<OperationLog> aList) {

        // ボタン全部無効にし、後で正常に使える場合のみ使えるようにする
        getPnlButton().getBtnToTop().setEnabled(false);
        // All buttons are disabled before the model changes; mediateButtons re-enables them from
        // the new state.
        getPnlButton().getBtnNewer().setEnabled(false);
        getPnlButton().getBtnOlder().setEnabled(false);
        // テーブルモデルに値を入れる
        getTableModel().setRows(aList);

        // ページ表示の更新
        String pageText = "";
        // The label shows the 1-origin range displayed: at index 101 with 100 rows it reads "101 -
        // 200". With no rows, including a null list, it reads "101 - 101".
        if (getTableModel().getRowCount() > 0) {
            pageText = mDisplayIndex + " - " + (mDisplayIndex + getTableModel().getRowCount() - 1);
        } else {
            pageText = mDisplayIndex + " - " + mDisplayIndex;
        }
        getPnlButton().getLblPage().setText(pageText);

        // This must run after readOnePage has set mDisplayIndex and stored the next page's start
        // in mMap.
        mediateButtons();

        // テーブルの表示
        getTableModel().fireTableDataChanged();

    }

    /**
     * ボタンのenabledを調整する.
     *
     */
    private void mediateButtons() {
        // 最新へボタン
        // 最新ページ以外を表示している場合のみ、使用可
        getPnlButton().getBtnToTop().setEnabled(mDisplayIndex != 1);

        // 次へボタン
        getPnlButton().getBtnNewer().setEnabled(mDisplayIndex != 1);

        // 前へボタン
        // 移動先に該当ファイルが存在している場合のみ、使用可
        getPnlButton().getBtnOlder().setEnabled(mMap.containsKey(mDisplayIndex + PAGE_SIZE));
    }

    /*
     * (非 Javadoc)
     *
     * @see
     * jp.co.pelvalix.equios.ui.feature.jobdetail.information.AbstInformationBoard#saveGUIInfo()
     */
    public void saveGUIInfo() {
        // Persists the table's settings through the table's own store().
        getTable().store();
    }

    /**
     * ログを１ページ分読み込み.
     *
     * @param aStartDisplayIndex 読み込み開始インデックス
     * @return 取得した操作ログリスト
     */
    private List<OperationLog> readOnePage(int aStartDisplayIndex) {
        // 最新ページの場合は、ページ開始位置の情報をクリアする
        if (aStartDisplayIndex == 1) {
            // Page positions are rebuilt only when starting from the newest entry. Otherwise the
            // existing entries stay, so Newer can still find earlier pages.
            mMap.clear();
        }
        // Set before reading, so the label and buttons follow the requested index even when the
        // read returns null.
        mDisplayIndex = aStartDisplayIndex;

        try {
            List<OperationLog> list = new ArrayList<OperationLog>();

            // 操作ログを取得できなかった場合はNULLを返す
            if (mFileList == null) {
                // Before the first watcher update there is no file list, and null is returned;
                // setRows(null) then shows an empty table.
                return null;
            }
            // 2ファイル以上の場合、1ファイルごとに判別していく
            // 検索対象となる開始ファイルと行をセット
            int startRow = EOF_INDEX;
            // 開始ファイル.
            File startFile = null;

            // 開始ページが１でない場合、一覧画面で表示されているログの先頭ページの情報を取得
            if (aStartDisplayIndex != 1) {
                // 解析開始ログ
                FileAndRow log = mMap.get(aStartDisplayIndex);
                // The start file and row were stored when the previous page was read. For index 1,
                // startFile stays null and startRow stays EOF_INDEX, so reading begins at the last
                // entry of the first file.
                startRow = log.getRow();
                startFile = log.getFile();
            }

            // Files are visited in list order, each read from startRow down to row 0. startRow is
            // then reset to EOF_INDEX, so the next file begins at its last entry. A file that
            // fails to parse adds no rows.
            for (int i = 0; i < mFileList.size(); i++) {
                final FileProperty fileProperty = mFileList.get(i);

                // ファイル名が前の場合は取り込まない
                if (startFile != null) {
                    final String targetName = new File(fileProperty.getHref().getFile()).getName();
                    final String startFileName = startFile.getName();

                    // Files whose names XPStringComparator orders after the start file's name are
                    // skipped, so a page resumes at the file where the previous page stopped.
                    if (new XPStringComparator().compare(startFileName, targetName) < 0) {
                        // 拾う必要のない（すでに拾った）ファイルなので、次のループで調査する
                        continue;
                    }
                }

                File targetFile;
                // Only the first listed file is fetched through FileMgr, and its parent folder is
                // kept. Later files are resolved by name inside mOperationFolder.
                if (i == 0) {
                    // １件目
                    targetFile = FileMgr.getResource(fileProperty.getHref());
                    mOperationFolder = targetFile.getParentFile();
                } else {
                    // ファイル名取得
                    File urlFile = new File(fileProperty.getHref().getFile());
                    targetFile = new File(mOperationFolder, urlFile.getName());
                }
                boolean isLastPage = false;
                //操作ログ解析
                OperationLogParser parser = new OperationLogParser();
                if (parser.parse(targetFile)) {
                    if (startRow == EOF_INDEX) {
                        // EOF_INDEX means beginning at the last parsed entry, at index count - 1.
                        startRow = parser.getNumberOfOperationLogs() - 1;
                    }
                    for (int j = startRow; j >= 0; --j) {
                        list.add(parser.getOperationLog(j));
                        // When the page fills and rows remain in this file, the next page starts
                        // at j - 1 in the same file. With a PAGE_SIZE of 100, filling at j = 30
                        // from index 1 stores (file, 29) under key 101.
                        if (list.size() == PAGE_SIZE) {
                            // リターンするのは次のページの開始位置
                            if (j != 0) {
                                mMap.put(aStartDisplayIndex + PAGE_SIZE, new FileAndRow(
                                        targetFile, j - 1));
                            }

                            isLastPage = true;
                            break;
                        }
                    }
                    if (isLastPage) {
                        // 次には次のファイルの先頭を保存
                        if (!mMap.containsKey(aStartDisplayIndex + PAGE_SIZE)) {
                            // 次ページだけ設定されていれば良いの、これでOK
                            if (i + 1 < mFileList.size()) {
                                FileMgr.ReceptionFile receptionFile = FileMgr
                                .getResource(mFileList.get(
                                        i + 1).getHref());
                                mMap.put(aStartDisplayIndex + PAGE_SIZE, new FileAndRow(
                                        receptionFile, EOF_INDEX));

                            }
                        }
                        // The page is full, so no further files are visited.
                        break;
                    }
                }
                // 次のファイルは最終行から読み込む
                startRow = EOF_INDEX;
            }

            // 表示用に別リストへコピーする
            final List<OperationLog> rowList = new ArrayList<OperationLog>();
            // The rows are returned as a new list separate from the working list.
            for (int i = 0; i < list.size(); i++) {
                rowList.add(list.get(i));
            }

            return rowList;

        } catch (ProtocolException e) {
            // On a fetch failure the stack trace is printed and control falls through to return
            // null, which shows as an empty page.
            e.printStackTrace();
        } catch (ConnectException e) {
            e.printStackTrace();
        } catch (CacheException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Start position of a page: the log file, plus the row index among its parsed entries. A row
     * of EOF_INDEX means the file's last entry.
     */
    private class FileAndRow {
        /** 操作ログファイル. */
        private File mFile;

        /** ファイルでの開始行.
         * ファイルの最終行を指している場合。行はマイナス1で記録。
         */
        private int mRow;

        /**
         * コンストラクタ.
         *
         * @param aFile ファイル
         * @param aRow 行
         */
        public FileAndRow(File aFile, int aRow) {
            mFile = aFile;
            mRow = aRow;
        }

        /**
         * ファイル取得.
         *
         * @return ファイル
         */
        public File getFile() {
            return mFile;
        }

        /**
         * <ファイル内での>行取得.
         *
         * @return 行
         */
        public int getRow() {
            return mRow;
        }

    }
}
