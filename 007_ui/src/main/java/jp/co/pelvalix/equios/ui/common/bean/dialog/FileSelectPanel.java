/*
 * Shows the entries of one folder in a sortable three-column table, with a folder combo box and an
 * "up" button above it and an extension filter combo box below it. Choosing a folder or a format,
 * pressing F5, pressing "up" and double-clicking a directory all end in expandList, which loads
 * the table and rebuilds the folder combo. Entry and drag both pass the selected rows through
 * trimFileInfos, and entry hands the result to the registered IFileEntryListener objects. Drops
 * hand FileInfo arrays to the IDropEntryListener objects. The mExpanding flag stops the item
 * events fired while the combo is rebuilt from starting another listing.
 */
package jp.co.pelvalix.equios.ui.common.bean.dialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceAdapter;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;

import jp.co.pelvalix.egleg.coreutil.FileInfo;
import jp.co.pelvalix.egleg.coreutil.LocalFileInfo;
import jp.co.pelvalix.egleg.coreutil.RemoteFileInfo;
import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxObject;
import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.common.bean.table.TableDefaultInfo;
import jp.co.pelvalix.equios.ui.common.bean.table.TableViewport;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.DefaultTableRendererEx;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.MathUtil;
import jp.co.pelvalix.equios.ui.common.util.comparator.XPStringComparator;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.resource.icon.common.IconKeyCommon;

/**
 * ファイル選択ダイアログ用の、ファイル選択パネルクラス<br>
 *
 */
public class FileSelectPanel extends JPanel {

    /** ファイルのドラッグ用フレーバ */
    private static DataFlavor[] DATA_FLAVORS = new DataFlavor[] { DataFlavor.javaFileListFlavor };

    /** コンポーネント:選択フォルダコンボボックス */
    private JComboBox mCmbSelectFolder;
    /** コンポーネント:上へボタン（上位階層へ移動） */
    private JButton mBtnUp;
    /** コンポーネント:ファイル一覧のテーブル（のスクロールパネル） */
    private JScrollPane mScrollPane;
    /** コンポーネント:ファイル一覧テーブル */
    private JXTableEx mTable;
    /** ファイル一覧テーブルのテーブルモデル */
    private FileInfosListTableModel mTableModel;
    /** ファイル一覧テーブルの各カラムの定義情報 */
    private TableDefaultInfo mTableDefInfo;
    /** コンポーネント:パターン選択コンボボックス */
    private JComboBox mCmbFormats;
    /** コンポーネント:パターン選択コンボボックスのラベル */
    private JLabel mLblFormats;
    /** ファイル一覧表示の、リスト展開中フラグ */
    private boolean mExpanding;
    /** 「ファイル名」カラム用の、ソート用コンテナタ */
    private NameComparator mNameComparator;
    /** 「更新日時」カラム用の、ソート用コンテナタ */
    private UpdateComparator mUpdateComparator;
    /** 「サイズ」カラム用の、ソート用コンテナタ */
    private SizeComparator mSizeComparator;

    /** ファイルエントリリスナーの保持コンテナタ */
    private ArrayList<IFileEntryListener> mFileEntryListeners = null;
    /** ドロップエントリリスナー保持コンテナタ */
    private ArrayList<IDropEntryListener> mDropEntryListeners = null;
    /** ドロップターゲット */
    private DropTarget mDropTraget;

    /** ファイル選択ダイアログクラスの参照 */
    private FileSelectDialog mFileSelectDialog;

    /** フォルダ選択コンボボックスの構成要素:内部リソース(ローカルホスト) */
    private JComboBoxObjectEx mCmbItemLocal;

    /** フォルダ選択コンボボックスの構成要素:サーバ */
    private JComboBoxObjectEx mCmbItemServer;


    /**
     * コンストラクタ<br>
     * ファイル選択パネルクラス初期化処理
     *
     * @param fileSelectDialog ファイル選択ダイアログクラス参照
     */
    public FileSelectPanel(FileSelectDialog fileSelectDialog) {
        // The dialog is stored first because initContentPane reaches getTable through
        // getScrollPane, and getTable reads the dialog's GUI property key. The components are
        // created by their lazy getters during layout, so the listeners installed afterwards
        // attach to those same instances. At this point the folder combo is still empty, so
        // changeEnabledUpBtn leaves "up" disabled. The drag recognizer then sends copy-drag
        // gestures on the table to FileDragGestureListener.
        mFileSelectDialog = fileSelectDialog;

        // コンテンツ領域のレイアウト初期化処理
        initContentPane();

        // リスナ定義
        installListeners();

        // 「上へ」ボタンの有効・無効設定
        changeEnabledUpBtn();

        // マウスドラッグジャスチャを登録
        DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(
            getTable(),
            DnDConstants.ACTION_COPY,
            new FileDragGestureListener()
        );
    }


    /**
     * コンテナタゲッタ<br>
     * ファイルエントリリスナ用コンテナタ
     *
     * @return コンテナタ
     */
    public ArrayList<IFileEntryListener> getFileEntryListeners() {
        // The list is created on first use and returned itself, so callers register by adding to
        // it; entry calls the listeners in the order they were added.
        if (mFileEntryListeners == null) {
            mFileEntryListeners = new ArrayList<IFileEntryListener>();
        }
        return mFileEntryListeners;
    }

    /**
     * コンテナタゲッタ<br>
     * ドロップエントリリスナ用コンテナタ
     *
     * @return コンテナタ
     */
    public ArrayList<IDropEntryListener> getDropEntryListener() {
        // Created on first use and returned itself; drop() iterates it in insertion order, so
        // adding to it is the only way to receive dropped files.
        if (mDropEntryListeners == null) {
            mDropEntryListeners = new ArrayList<IDropEntryListener>();
        }
        return mDropEntryListeners;
    }

    /**
     * DropTargetゲッタ<br>
     * 初回呼び出し時に指定コンポーネントでDropTargetを作成する
     *
     * @param component DropTargetを登録するコンポーネント
     *
     * @return DropTarget
     */
    public DropTarget getDropTarget(Component component) {
        // DropTargetが未作成の場合新規作成(一度のみ)
        if (mDropTraget == null) {
            // The target is bound only to the component given on the first call; later calls
            // return that same target and ignore their argument.
            mDropTraget = new DropTarget(component, new FileDropTargetAdapter());
        }

        return mDropTraget;
    }

    /**
     * コンポーネントゲッタ<br>
     * ファイル一覧テーブル「上へ」ボタン
     *
     * @return JButton ファイル一覧テーブル「上へ」ボタン
     */
    public JButton getBtnUp() {
        // The icon comes from the current look and feel; whether the button is enabled is decided
        // only by changeEnabledUpBtn.
        if(mBtnUp == null) {
            mBtnUp = new JButton();
            mBtnUp.setIcon(UIManager.getIcon("FileChooser.upFolderIcon"));
        }
        return mBtnUp;
    }

    /**
     * コンポーネントゲッタ<br>
     * ファイル一覧テーブル「選択フォルダ」コンボボックス
     *
     * @return JComboBox ファイル一覧テーブル「選択フォルダ」コンボボックス
     */
    public JComboBox getCmbSelectFolder() {
        // SelectFolderRenderer draws the "local host" and "server" header entries differently from
        // the folder entries.
        if(mCmbSelectFolder == null) {
            mCmbSelectFolder = new JComboBox();
            mCmbSelectFolder.setAlignmentX(Component.CENTER_ALIGNMENT);
            mCmbSelectFolder.setRenderer(new SelectFolderRenderer());
        }
        return mCmbSelectFolder;
    }

    /**
     * コンポーネントゲッタ<br>
     * フォルダ選択コンボボックスの構成要素:ローカルホスト
     *
     * @return フォルダ選択コンボボックスの構成要素:ローカルホスト
     */
    public JComboBoxObjectEx getCmbItemLocal() {
        // A header entry with no FileInfo; the same instance is added again on every rebuild, and
        // because its FileInfo is null the combo listeners hand expandList a null folder, which it
        // ignores.
        if (mCmbItemLocal == null) {
            mCmbItemLocal = new JComboBoxObjectEx(
                LangResourceHolder.getResource("/common/common.res").getProperty("word.LocalHost"));
        }
        return mCmbItemLocal;
    }

    /**
     * コンポーネントゲッタ<br>
     * フォルダ選択コンボボックスの構成要素:サーバ
     *
     * @return フォルダ選択コンボボックスの構成要素:サーバ
     */
    public JComboBoxObjectEx getCmbItemServer() {
        // The server header is built the same way as the local one: no FileInfo, one shared
        // instance, and equals never matches it.
        if (mCmbItemServer == null) {
            mCmbItemServer = new JComboBoxObjectEx(
                LangResourceHolder.getResource("/common/common.res").getProperty("word.Server"));
        }
        return mCmbItemServer;
    }

    /**
     * コンポーネントゲッタ<br>
     * ファイル一覧テーブルのスクロールペイン
     *
     * @return ファイル一覧テーブルのスクロールペイン
     */
    public JScrollPane getScrollPane() {
        // The table is placed in a TableViewport that replaces the scroll pane's default viewport.
        if(mScrollPane == null) {
            mScrollPane = new JScrollPane();
            TableViewport tv = new TableViewport();
            tv.setView(getTable());
            mScrollPane.setViewport(tv);
        }
        return mScrollPane;
    }

    /**
     * テーブルゲッタ<br>
     * ファイル一覧テーブル
     *
     * @return JXTableEx  ファイル一覧テーブル
     */
    public JXTableEx getTable() {
        if (mTable == null) {
            // Column order is stored under the dialog's GUI property key, and the columns are
            // built from getTableDefaulInfo, so the three keys used there must match getColumnExt
            // lookups elsewhere.
            mTable = new JXTableEx(getTableModel(), // テーブルモデル
                    GUIPropHolder.getGUIProp(mFileSelectDialog.getGUIPropKey()), // カラム順序保存用
                    getTableDefaulInfo(), // 各カラムの定義情報
                    LangResourceHolder.getResource("/common/common.res"))   // リソース
            {
                public void changeSelection(int row, int column, boolean toggle, boolean extend) {
                    // A plain press (no toggle) on a row that is already selected is ignored, so a
                    // multi-row selection survives pressing on one of its rows to start a drag;
                    // for example, with rows 2 and 4 selected, pressing row 4 keeps both, while
                    // pressing row 3 goes to the normal handling.
                    if(!toggle) {
                        if(isRowSelected(row)) {
                            return;
                        }
                    }

                    // Toggle presses and presses on unselected rows keep the standard JTable
                    // selection behaviour.
                    super.changeSelection(row, column, toggle, extend);
                }
            };
            // ヘッダ「列制御」ボタン表示非表示
            mTable.setColumnControlVisible(false);
            // スクロールペインの行の表示部分に表示される行の数を指定する
            mTable.setVisibleRowCount(10);
        }

        return mTable;
    }

    /**
     * ファイル一覧テーブル作成処理<br>
     *
     * @return テーブルモデル
     */
    public FileInfosListTableModel getTableModel() {
        // Header names are added in the same order as the definitions, but the model fixes its
        // column count at 3 regardless of addColumn, so the definition list must keep exactly
        // three entries.
        if (mTableModel == null) {
            mTableModel = new FileInfosListTableModel();

            // ファイル一覧テーブルのヘッダ文字列設定
            for (int j = 0; j < getTableDefaulInfo().getColumnDataCount(); j++) {
                mTableModel.addColumn(getTableDefaulInfo().getColumnData(j).getName());
            }
        }

        return mTableModel;
    }

    /**
     * 各カラムの定義情報ゲッター
     *
     * @return 各カラムの定義情報
     */
    public TableDefaultInfo getTableDefaulInfo() {
        if (mTableDefInfo == null) {
            // Each column binds a resource key to a renderer and a comparator; the comparators
            // here are plain instances, separate from the order-aware ones returned by
            // getNameComparator and its siblings.
            mTableDefInfo = new TableDefaultInfo("FileSelectDialog");
            //カラムデータのデータ型を設定
            mTableDefInfo.addColumnData("word.Name", 200, true, new NameRenderer(), new NameComparator());
            mTableDefInfo.addColumnData("word.Date.Updated", 100, true, new UpdateRenderer(), new UpdateComparator());
            mTableDefInfo.addColumnData("word.Size", 100, true, new SizeRenderer(), new SizeComparator());
            //初期値ソートカラムをファイルの名前に設定
            mTableDefInfo.setSortColumnName("word.Name");
        }
        return mTableDefInfo;
    }

    /**
     * 単位ソートカテゴリリゲーター<br>
     * 指定カラム情報に対応したソートカテゴリを取得
     *
     * @return 単位ソートカテゴリ
     */
    public Comparator<FileInfo> getComparator(int column) {
        // ファイルの名前カラムの場合
        if (column == getTable().getColumnExt("word.Name").getModelIndex()) {
            // The argument is a model index; each branch looks the column up by its key, so the
            // mapping still holds after the user drags columns into another order.
            return getNameComparator();
        }
        // 更新日時カラムの場合
        if (column == getTable().getColumnExt("word.Date.Updated").getModelIndex()) {
            return getUpdateComparator();
        }
        // サイズカラムの場合
        if (column == getTable().getColumnExt("word.Size").getModelIndex()) {
            return getSizeComparator();
        }
        // Any index other than the three known columns has no comparator.
        return null;
    }

    /**
     * 単位ソートカテゴリリゲーター<br>
     * 「ファイル名」カラム用
     *
     * @return 単位ソートカテゴリ
     */
    public NameComparator getNameComparator() {
        // Created once and reused. The override calls the plain comparison and flips its sign when
        // the name column is currently sorted descending: "a.txt" against "b.txt" gives a negative
        // value, which becomes positive, so "b.txt" comes first. The directory-before-file rule is
        // flipped along with it.
        if (mNameComparator == null) {
            mNameComparator = new NameComparator() {
                public int compare(FileInfo f1, FileInfo f2) {
                    // 昇順ならsuperの結果、降順ならsuperの結果に-1を乗算
                    return super.compare(f1, f2) * (isAscending() ? 1: -1);
                }
            };
        }
        return mNameComparator;
    }

    /**
     * 単位ソートカテゴリリゲーター<br>
     * 「更新日時」カラム用
     *
     * @return 単位ソートカテゴリ
     */
    public UpdateComparator getUpdateComparator() {
        // Same sign flip as the name comparator, driven by the sort order of the "updated" column.
        if (mUpdateComparator == null) {
            mUpdateComparator = new UpdateComparator() {
                public int compare(FileInfo f1, FileInfo f2) {
                    // 昇順ならsuperの結果、降順ならsuperの結果に-1を乗算
                    return super.compare(f1, f2) * (isAscending() ? 1: -1);
                }
            };
        }
        return mUpdateComparator;
    }

    /**
     * 単位ソートカテゴリリゲーター<br>
     * 「サイズ」カラム用
     *
     * @return 単位ソートカテゴリ
     */
    public SizeComparator getSizeComparator() {
        // Same sign flip, driven by the sort order of the "size" column.
        if (mSizeComparator == null) {
            mSizeComparator = new SizeComparator() {
                public int compare(FileInfo f1, FileInfo f2) {
                    // 昇順ならsuperの結果、降順ならsuperの結果に-1を乗算
                    return super.compare(f1, f2) * (isAscending() ? 1: -1);
                }
            };
        }
        return mSizeComparator;
    }

    /**
     * コンポーネントゲッタ<br>
     * 「保存形式」ラベル
     *
     * @return JLabel 「保存形式」ラベル
     */
    public JLabel getLblFormats() {
        // getPropertyAddColon returns the "format" word with a colon appended for use as a label.
        if(mLblFormats == null) {
            mLblFormats = new JLabel(
                LangResourceHolder.getResource(
                    "/common/common.res").getPropertyAddColon("word.Format"));
            mLblFormats.setAlignmentX(Component.CENTER_ALIGNMENT);
        }
        return mLblFormats;
    }

    /**
     * コンポーネントゲッタ<br>
     * 「保存形式」コンボボックス
     *
     * @return JComboBox 「保存形式」コンボボックス
     */
    public JComboBox getCmbFormats() {
        if(mCmbFormats == null) {
            // Display names come from the language resource and extensions from the system
            // resource, and the two arrays are paired by index.
            mCmbFormats = new JComboBox();
            mCmbFormats.setAlignmentX(Component.CENTER_ALIGNMENT);

            //コンボボックスの項目表示
            //拡張子毎のファイルの拡張子の取得
            String aryClass[] = LangResourceHolder.getResource(
                    "/common/common.res").getPropertyItems("item.FileFilter");
            String aryItem[] = SysResourceHolder.getCommonResource()
                                               .getPropertyItems("FileSelectDlg.item.FileFormat");
            // 配列数チェック
            if (aryClass == null ||
                aryItem == null ||
                aryClass.length != aryItem.length) {

                // If either array is missing or their lengths differ, the combo stays empty;
                // expandList then finds no selected format and never fills the table.
                return mCmbFormats;
            }

            // Example: a name "Text" paired with extension "txt" gives the entry "Text(*.txt)"
            // with value "txt"; a value of "*" later means no filtering. The first added item
            // becomes selected, but the item listener is installed only after layout, so no
            // listing starts here.
            for(int i = 0; i < aryClass.length; i++){
                // [ファイル名(拡張子.*)]の文字列作成
                String strFileName = aryClass[i] + "(*." + aryItem[i] + ")";
                mCmbFormats.addItem(
                    new JComboBoxObject(strFileName, aryItem[i]));
            }
        }
        return mCmbFormats;
    }

    /**
     * ファイルエントリ<br>
     * 「決定」ボタンクリック時に実行されるメソッド<br>
     */
    public void entry() {
        // Uses the table's current selection, read through getSelectedFileInfo.
        entry(getSelectedFileInfo());
    }

    /**
     * ファイルエントリ<br>
     * 「決定」ボタンクリック時に実行されるメソッド<br>
     *
     * @param fileInfos ファイル情報（登録用）
     */
    public void entry(FileInfo[] fileInfos) {
        // Directories are expanded one level into their matching files, and nothing is sent when
        // the trimmed result is null, that is, when nothing qualified.
        FileInfo[] tmpFileInfos = null;

        // エントリファイルの取得を行う
        tmpFileInfos = trimFileInfos(fileInfos, false);

        // エントリの対象アリ？
        if (tmpFileInfos == null) {
            return;
        }

        // ファイルエントリリスナーの取得
        if (getFileEntryListeners().isEmpty()) {
            return;
        }

        // ファイルエントリリスナー実行
        for (int i = 0; i < getFileEntryListeners().size(); i++) {
            // Every listener receives the same array instance.
            getFileEntryListeners().get(i).entry(tmpFileInfos);
        }
    }

   /**
    * 選択フォルダコンボボックス項目設定
    * ローカルホスト名・サーバ名以外の項目のみ設定
    *
    * @param fileInfos 項目ファイル情報
    */
   public void setCmbSelectFolderItems(FileInfo[] fileInfos) {

       // The FileInfo entries currently in the combo are split into local and remote lists, so
       // that the side not being replaced keeps its entries across the rebuild.
       ArrayList<FileInfo> localDirList = new ArrayList<FileInfo>();
       ArrayList<FileInfo> remoteDirList = new ArrayList<FileInfo>();

       // コンボボックスの登録文字列のチェック
       for(int i = 0; i < getCmbSelectFolder().getItemCount(); i++) {
           // 現在設定済のファイル情報保持
           JComboBoxObjectEx comboboxObj = (JComboBoxObjectEx)getCmbSelectFolder().getItemAt(i);
           FileInfo fi = comboboxObj.getFileInfo();

           // ファイル情報白の場合この時点では無視
           if(fi == null) {
               continue;
           }

           // コンテンツに応じてストック
           if(fi instanceof LocalFileInfo) {
               localDirList.add(fi);
           }
           else {
               remoteDirList.add(fi);
           }
       }

       //現在選択してあるオブジェクトを後で再選択するためにストック
       FileInfo selectedInfo = null;
       // The selected FileInfo object is kept so it can be selected again after the items are
       // replaced.
       if(getCmbSelectFolder().getSelectedItem() != null) {
           JComboBoxObjectEx cur = (JComboBoxObjectEx)getCmbSelectFolder().getSelectedItem();
           selectedInfo = cur.getFileInfo();
       }

       // 項目の除去
       getCmbSelectFolder().removeAllItems();

       // 引数が未設定の場合、項目を挿入しない
       if(fileInfos == null || fileInfos.length <= 0) {
           return;
       }

       // The type of the first element decides which side the new entries replace; a null first
       // element is handled as remote.
       boolean stratList_flag = false;

       // 項目挿入順設定
       if(fileInfos[0] instanceof LocalFileInfo) {
           stratList_flag = true;
       }

       // Local order: local header, the new local entries, server header, then the remote entries
       // carried over.
       if(stratList_flag == true) {
           // マウントされたディスク編
           // ローカルホスト表示
           getCmbSelectFolder().addItem(getCmbItemLocal());

           for(int i = 0; i < fileInfos.length; i++) {
               if(fileInfos[i] != null) {
                   getCmbSelectFolder().addItem(new JComboBoxObjectEx(fileInfos[i]));
               }
           }

           // サーバ表示
           getCmbSelectFolder().addItem(getCmbItemServer());

           // フォルダ編
           for(int i = 0; i < remoteDirList.size(); i++) {
               if(remoteDirList.get(i) != null) {
                   getCmbSelectFolder().addItem(new JComboBoxObjectEx(remoteDirList.get(i)));
               }
           }
       }
       else {
           // フォルダ編
           // ローカルホスト表示
           if(mFileSelectDialog.isLocalVisible()) {
               // Remote order: local header only when the dialog allows local browsing, then the
               // carried-over local entries, server header, and the new remote entries.
               getCmbSelectFolder().addItem(getCmbItemLocal());
           }

           for(int i = 0; i < localDirList.size(); i++) {
               if(localDirList.get(i) != null) {
                   getCmbSelectFolder().addItem(new JComboBoxObjectEx(localDirList.get(i)));
               }
           }

           // サーバ表示
           getCmbSelectFolder().addItem(getCmbItemServer());

           for(int i = 0; i < fileInfos.length; i++) {
               if(fileInfos[i] != null) {
                   getCmbSelectFolder().addItem(new JComboBoxObjectEx(fileInfos[i]));
               }
           }
       }

       // 選択設定
       for(int i = 0; selectedInfo != null && i < getCmbSelectFolder().getItemCount(); i++) {
           // Removing all items and adding the first one fire item events; when this runs from
           // expandList, mExpanding makes those events return without relisting.
           JComboBoxObjectEx itemObj = (JComboBoxObjectEx)getCmbSelectFolder().getItemAt(i);
           FileInfo selectTestInfo = itemObj.getFileInfo();

           // 最終選択ディレクトリを再選択
           if(selectTestInfo != null) {
               // The match is by object identity, not path, so only an object still present in the
               // combo, such as a carried-over entry from the other side, is selected again;
               // otherwise the selection stays on the item that the first addItem selected.
               if(selectTestInfo == selectedInfo) {
                   getCmbSelectFolder().setSelectedIndex(i);
                   break;
               }
           }
       }
       // The panel is laid out again because the combo's preferred width can change with its new
       // entries.
       this.validate();
   }

   /**
    * 選択フォルダコンボボックス上のローカルストレージ項目取得
    *
    * @return ローカルストレージを選択のパス
    */
   public String getSelectedLocalItemCmbSelectFolder() {
       // コンボボックス項目取得
       String localSelect = "";
       // Scans from the last entry backwards and returns the value of the last local folder entry,
       // which after expandList is the listed folder itself, since getDirList places it after its
       // parents; returns an empty string when there is none.
       for(int i = getCmbSelectFolder().getItemCount(); 0 < i; i--) {
           // 現在設定済のファイル情報保持
           JComboBoxObjectEx comboboxObj = (JComboBoxObjectEx)getCmbSelectFolder().getItemAt(i-1);
           FileInfo fi = comboboxObj.getFileInfo();

           // ファイル情報白の場合無視
           if(fi == null) {
               continue;
           }

           // コンテンツに応じてストック
           if(fi instanceof LocalFileInfo) {
               // The value is the one the entry was built with, which for folder entries is the
               // FileInfo's toString().
               localSelect = ((JComboBoxObjectEx)getCmbSelectFolder().getItemAt(i-1)).getValue();
               break;
           }
       }
       return localSelect;
   }

   /**
    * 選択フォルダコンボボックス上のサーバ項目取得
    *
    * @return サーバを選択のパス
    */
   public String getSelectedServerItemCmbSelectFolder() {
       // コンボボックス項目取得
       String remoteSelect = "";
       // Same backward scan, limited to RemoteFileInfo entries, returning the deepest remote
       // folder's value or an empty string.
       for(int i = getCmbSelectFolder().getItemCount(); 0 < i; i--) {
           // 現在設定済のファイル情報保持
           JComboBoxObjectEx comboboxObj = (JComboBoxObjectEx)getCmbSelectFolder().getItemAt(i-1);
           FileInfo fi = comboboxObj.getFileInfo();

           // ファイル情報白の場合無視
           if(fi == null) {
               continue;
           }

           // コンテンツに応じてストック
           if(fi instanceof RemoteFileInfo) {
               remoteSelect = ((JComboBoxObjectEx)getCmbSelectFolder().getItemAt(i-1)).getValue();
               break;
           }
       }
       return remoteSelect;
   }

   /**
    * ファイル情報取得<br>
    * 指定ファイル情報の親階層を含むディレクトリファイル情報を取得
    *
    * @param fileInfo 指定ファイル情報
    *
    * @return 指定ファイル情報の親階層を含むディレクトリ情報
    */
   public FileInfo[] getFileInfosToParents(FileInfo fileInfo) {

       // A null argument returns null rather than an empty array.
       if(fileInfo == null) {
           return null;
       }

       // 格納先ルート作成
       ArrayList<FileInfo> dirList = new ArrayList<FileInfo>();

       dirList.add(fileInfo);

       FileInfo fi = fileInfo.getParentFileInfo();

       // 親フォルダがnullになるまで親フォルダを設定
       while(fi != null) {
           // Inserting each parent at the front makes the result root-first: a folder whose parent
           // is p1, and whose p1 has parent p0, gives [p0, p1, folder].
           dirList.add(0, fi);
           fi = fi.getParentFileInfo();
       }

       return dirList.toArray(new FileInfo[0]);
   }

    /**
     * Roots情報取得<br>
     * ListRootsが取得できる場合はそれを、取得できない場合は引数のファイルを返します。
     *
     * @return ファイル一覧
     */
    private FileInfo[] getRootsInfo(FileInfo fi) {
        // Used only for folders without a parent, so that the folder combo lists every root, not
        // only the current one.
        ArrayList<FileInfo> tmp = new ArrayList<FileInfo>();

        // 引数ファイル情報からListRootを取得
        FileInfo[] rootFiles = fi.getListRoots();

        // A non-null root list replaces the argument entirely; without one, the argument alone is
        // returned.
        if(rootFiles != null) {
            // ローカルの場合、ローカル用情報を取得
            tmp.addAll(Arrays.asList(rootFiles));
        }
        else {
            // リモートの場合、サーバ側の情報を取得
            tmp.add(fi);
        }

        // 出力
        return tmp.toArray(new FileInfo[0]);
    }

   /**
    * ディレクトリリスト取得<br>
    * 指定ファイル情報の親まで含むディレクトリリストを取得
    *
    * @param fileInfo 指定フォルダ情報
    *
    * @return 指定フォルダ情報の親階層を含むディレクトリリスト
    */
   private FileInfo[] getDirList(FileInfo fileInfo) {

       // 親ディレクトリなし？
       if(fileInfo.getParent() == null) {
           // At a root, the combo shows the available roots instead of a parent chain.
           return getRootsInfo(fileInfo);
       }

       // The parents come first and the folder is appended last, which is the order
       // getSelectedLocalItemCmbSelectFolder and getSelectedServerItemCmbSelectFolder rely on.
       FileInfo[] prtFiles = fileInfo.getParentFileInfos();  //親ファイル一覧
       FileInfo[] argFile = {fileInfo};  //ファイルの保持用
       FileInfo[] rtnFiles = null;

       // If anything here throws, whatever was built so far, possibly null, is returned; a null
       // result makes setCmbSelectFolderItems leave the combo empty.
       try {
           // 親ファイル数設定
           int prtCount = (prtFiles == null ? 0 : prtFiles.length);
           // argFile always holds one element, so argCount is 1; with two parents the array has
           // length 3, [parent, parent, folder].
           int argCount = (argFile == null ? 0 : argFile.length);

           rtnFiles = new FileInfo[prtCount + argCount];

           int fileIdx = 0;

           // 親ファイル設定
           for (int i = 0; i <prtCount; i++, fileIdx++) {
               rtnFiles[fileIdx] = prtFiles[i];
           }

           // 引数ファイル設定
           for (int i = 0; i < argCount; i++, fileIdx++) {
               rtnFiles[fileIdx] = argFile[i];
           }
       }
       catch (Exception ex) {
           // 処理なし
       }

       return rtnFiles;
   }

   /**
    * ファイル情報取得<br>
    * 現在選択中のファイル情報を取得
    *
    * @return 現在選択中のファイル情報
    */
   public FileInfo[] getSelectedFileInfo() {

       // 選択中の行を取得
       int[] selectedRows = getTable().getSelectedRows();

       // The result is an empty array, never null, when no row is selected; trimFileInfos then
       // yields null because nothing is added.
       FileInfo[] tmp = null;
       ArrayList<FileInfo> tmpList = new ArrayList<FileInfo>();

       for(int i = 0; i < selectedRows.length; i++) {
           // Column 0 is a view index, but every model column returns the same FileInfo for a row,
           // so this gets the row's file whichever column is shown first; JXTable maps the view
           // row through the current sort.
           FileInfo tmpFile = (FileInfo)getTable().getValueAt(selectedRows[i], 0);
           if(tmpFile != null) {
               tmpList.add(tmpFile);
           }
       }

       // リストを配列に変換
       tmp = tmpList.toArray(new FileInfo[0]);

       return tmp;
    }

    /**
     * コンテナペイン初期化<br>
     * コンテンツ領域のレイアウト初期化
     */
    private void initContentPane() {
        // 画面表示項目レイアウト作成
        {
            // North holds the centered folder combo and "up" button, the center holds the table,
            // and the south holds the format label and combo; the getters called here create these
            // components.
            setLayout(new BorderLayout());
            setBorder(BorderFactory.createEmptyBorder(10,10,10,10));

            // フォルダ選択部
            javax.swing.JPanel pnlFile = new javax.swing.JPanel();
            pnlFile.setBorder(BorderFactory.createEmptyBorder(10,0,10,0));
            pnlFile.setLayout(new javax.swing.BoxLayout(pnlFile,javax.swing.BoxLayout.X_AXIS));
            pnlFile.add(javax.swing.Box.createGlue());
            pnlFile.add(getCmbSelectFolder());
            pnlFile.add(javax.swing.Box.createHorizontalStrut(10));
            pnlFile.add(getBtnUp());
            pnlFile.add(javax.swing.Box.createGlue());

            // フォーマット選択
            javax.swing.JPanel pnlFormat = new javax.swing.JPanel();
            pnlFormat.setBorder(BorderFactory.createEmptyBorder(10,0,10,0));
            pnlFormat.setLayout(new javax.swing.BoxLayout(pnlFormat,javax.swing.BoxLayout.X_AXIS));
            pnlFormat.add(javax.swing.Box.createGlue());
            pnlFormat.add(getLblFormats());
            pnlFormat.add(javax.swing.Box.createHorizontalStrut(5));
            pnlFormat.add(getCmbFormats());
            pnlFormat.add(javax.swing.Box.createGlue());

            add(pnlFile, BorderLayout.NORTH);
            add(getScrollPane(), BorderLayout.CENTER);
            add(pnlFormat, BorderLayout.SOUTH);
        }
    }

    /**
     * ファイル一覧展開<br>
     * 指定されたフォルダ内のファイル一覧を作成します。
     *
     * @param folder ファイル一覧を取得するフォルダ
     */
    private void expandList(FileInfo folder) {
        // Re-entry guard: rebuilding and reselecting the folder combo fires item events that would
        // otherwise call back in here.
        if (mExpanding) {
            return;
        }

        // 展開フォルダ指定の有無
        if (folder == null) {
            return;
        }

        // 選択されたフォーマットのチェック
        JComboBoxObject objbox = (JComboBoxObject)getCmbFormats().getSelectedItem();
        // Without a selected format there is nothing to filter by, so the table keeps its old
        // contents.
        if (objbox == null || objbox.getValue() == null) {
            return;
        }

        mExpanding = true;

        ArrayList<String> formats = new ArrayList<String>();
        // "*" sends an empty format list, meaning no filter; "txt" sends ["txt"].
        if (!objbox.getValue().equalsIgnoreCase("*")) {
            // 選択されたフォーマットのみ展開
            formats.add(objbox.getValue());
        }
        setFileInfoList(folder.list(formats));
        // The table is refilled before the combo is rebuilt. The fresh wrapper passed to
        // setSelectedItem is matched through JComboBoxObjectEx.equals, which compares paths, so
        // the existing entry with the same path becomes selected. The SELECTED event this fires
        // reaches the combo listener while mExpanding is still true, so only the "up" button state
        // is refreshed there.
        setCmbSelectFolderItems(getDirList(folder));
        // コンボボックスの選択欄変更
        getCmbSelectFolder().setSelectedItem(new JComboBoxObjectEx(folder));

        // Cleared only after the combo selection has settled, so every nested event from this
        // listing has been ignored.
        mExpanding = false;
    }

    /**
     * ファイル一覧セット処理<br>
     *
     * @param fileInfos ファイル一覧
     */
    private void setFileInfoList(FileInfo[] fileInfos) {
        // The array is replaced first and then fireTableDataChanged makes the table and its sorter
        // read the rows again.
        getTableModel().setFileInfoList(fileInfos);
        getTableModel().fireTableDataChanged();
    }

    /**
     * エントリ対象ファイルの有無の検査
     *
     * @return true:対象ファイルアリ false:対象ファイルナシ
     */
    public boolean isExistEntryFiles() {
        // 対象ファイルの取得
        FileInfo[] fileInfos = trimFileInfos(getSelectedFileInfo(), false);
        // Applies the same trimming as entry, so true exactly when entry would pass something to
        // its listeners.
        if (fileInfos == null) {
            return false;
        }
        else{
            return true;
        }
    }

    /**
     * 対象ファイル情報の取得<br>
     * 対象ファイル情報を取得し、取得した情報に選択中のエクステンションと違う
     * ファイルは無視する。また、選択中のファイルにディレクトリがある場合
     * そのディレクトリ下のエクステンションと一致したファイルを追加する
     *
     * @param fileInfos ファイル情報
     * @param isRecursive ディレクトリ下のサブディレクトリも走査するか
     *
     * @return ファイルリスト
     */
    private FileInfo[] trimFileInfos(FileInfo[] fileInfos, boolean isRecursive) {
        // 選択ファイルの有無
        if (fileInfos == null) {
            // Only a null array returns here; an empty array falls through and also gives null at
            // the end.
            return null;
        }

        ArrayList<FileInfo> addList = new ArrayList<FileInfo>();
        ArrayList<FileInfo> dirList = new ArrayList<FileInfo>();
        // ファイルとディレクトリのフィルタリング
        // ディレクトリがある場合、後でそのディレクトリ下のファイルを
        // 選択する。ファイルはそのまま。
        for (FileInfo fileInfo : fileInfos) {
            // NULLチェック
            if (fileInfo == null ||
                    !(fileInfo.isFile() || fileInfo.isDirectory())) {
                // Entries that are neither a file nor a directory are skipped.
                continue;
            }

            // Directories are always queued for expansion, and are also kept themselves only when
            // the dialog does not trim directories.
            if (fileInfo.isDirectory()) {
                // ディレクトリは後で走査する
                dirList.add(fileInfo);

                if(!mFileSelectDialog.isTrimDirectory()) {
                    addList.add(fileInfo);  // フォルダを除外しない場合は一覧に追加
                }
            } else {  // ファイルなら追加
                addList.add(fileInfo);
            }
        }

        // ディレクトリをオーダーに入れる場合
        if (!dirList.isEmpty()) {
            // フォーマットの選択状態の検査
            ArrayList<String> formats = new ArrayList<String>();
            // "*" again means no extension filter for the directory listing.
            String format =
                ((JComboBoxObject)getCmbFormats().getSelectedItem()).getValue();
            if (!format.equalsIgnoreCase("*")) {
                formats.add(format);
            }

            // ディレクトリのフィルタリング
            for (int i = 0; i < dirList.size(); i++) {
                // Matching files inside each directory are appended after the explicitly selected
                // files. Example with format "txt", trimming on, and selection [x.txt, dirA] where
                // dirA holds y.txt and sub/: the result is [x.txt, y.txt].
                trimFileInfoTree(addList,
                        dirList.get(i),
                        formats, false, isRecursive);
            }
        }

        // An empty result is returned as null, which callers treat as "nothing to enter".
        return (addList.isEmpty()) ? null : addList.toArray(new FileInfo[0]);
    }

    /**
     * ディレクトリのフィルタリング<br>
     * ディレクトリ下の階層のフィルタリングを行う
     *
     * @param fileInfos ファイルリスト
     * @param dirInfo ディレクトリ
     * @param formats エクステンション格納list
     * @param isFirstFile true:最初に見つかったファイルのみ追加
     * @param isRecursive true:一代下のディレクトリも走査する
     */
    private void trimFileInfoTree(ArrayList<FileInfo> fileInfos, FileInfo dirInfo,
            ArrayList<String> formats, boolean isFirstFile, boolean isRecursive) {
        // ファイルリストを取得
        // このファイルリストには、エクステンションにマッチしたファイル
        // およびにディレクトリがリストとして取得できる
        FileInfo[] files = dirInfo.list(formats);

        // A directory that cannot be listed contributes nothing.
        if (files == null) {
            return;
        }

        ArrayList<FileInfo> dirList = new ArrayList<FileInfo>();

        // In first-file mode, only the first file in listing order is added and the method returns
        // at once, so subdirectories are not visited.
        if (isFirstFile) {
            // ファイルは最初の一つのみ
            for (FileInfo info : files) {
                if (info.isFile()) {
                    fileInfos.add(info);
                    return;
                } else if (info.isDirectory()) {
                    dirList.add(info);
                }
            }
        } else {
            // ファイルリストを取得し、追加
            for (FileInfo info : files) {
                if (info.isFile()) {
                    // All listed files are added; subdirectories are collected for the optional
                    // one-level descent.
                    fileInfos.add(info);
                } else if (info.isDirectory()) {
                    dirList.add(info);
                }
            }
        }

        // 一代下のディレクトリのみ走査し、それ以上は再帰しない
        if (isRecursive) {
            // The recursive call passes false, so the descent stops after one level: with
            // dir/sub/f and dir/sub/deeper/g, f is reached and g is not.
            for (int i = 0; i < dirList.size(); i++) {
                FileInfo info = dirList.get(i);
                trimFileInfoTree(fileInfos, info, formats, isFirstFile, false);
            }
        }
    }


    /**
     * ファイル一覧テーブルにマウスリスナ定義<br>
     * 各ボタンにリスナ定義<br>
     *
     */
    private void installListeners() {
        // 「選択フォルダ」コンボボックス
        getCmbSelectFolder().addItemListener(new ItemListener() {
            // A selection change also fires a DESELECTED event for the old item; only the SELECTED
            // event proceeds, so the folder is listed once.
            public void itemStateChanged(ItemEvent ie) {
                // アイテムの選択以外は対象外とする
                if (ie.getStateChange() != ItemEvent.SELECTED) {
                    return;
                }

                // Header entries carry no FileInfo, so the folder stays null and expandList leaves
                // the current listing in place.
                FileInfo folder = null;
                if(getCmbSelectFolder().getSelectedItem() != null) {
                    JComboBoxObjectEx tmpObj = (JComboBoxObjectEx)getCmbSelectFolder().getSelectedItem();
                    folder = tmpObj.getFileInfo();
                }
                // The "up" state is refreshed even when expandList returned early because of
                // mExpanding.
                expandList(folder);

                // 「上へ」ボタンの有効・無効設定
                changeEnabledUpBtn();
            }
        });

        // 保存形式コンボボックス
        getCmbFormats().addItemListener(new ItemListener() {
            // Lists the current folder again with the newly chosen extension filter.
            public void itemStateChanged(ItemEvent ie) {
                // アイテムの選択以外は対象外とする
                if (ie.getStateChange() != ItemEvent.SELECTED) {
                    return;
                }

                // Same null-folder handling as the folder combo, so a selected header entry causes
                // no listing.
                FileInfo folder = null;
                if(getCmbSelectFolder().getSelectedItem() != null) {
                    JComboBoxObjectEx tmpObj = (JComboBoxObjectEx)getCmbSelectFolder().getSelectedItem();
                    folder = tmpObj.getFileInfo();
                }
                expandList(folder);
            }
        });

        //ファイル一覧テーブルにマウスリスナの登録
        getTable().addMouseListener(new FileInfosListMouseListener());

        //F5リスナの登録
        getTable().addKeyListener(new KeyAdapter() {
            // F5 lists the folder selected in the combo again, picking up changes on disk.
            public void keyReleased(KeyEvent ke) {
                if (ke.getKeyCode() == KeyEvent.VK_F5) {
                    expandList(((JComboBoxObjectEx)getCmbSelectFolder().getSelectedItem()).getFileInfo());
                }
            }
        });

        // 「上へ」ボタン
        getBtnUp().addActionListener(new ActionListener() {
            // Moves to the parent of the selected folder; nothing happens for header entries, and
            // at a root expandList receives null and returns.
            public void actionPerformed(ActionEvent evt) {

                JComboBoxObjectEx cmbObj = (JComboBoxObjectEx)getCmbSelectFolder().getSelectedItem();

                if(cmbObj.getFileInfo() != null) {
                    // expandList selects the parent in the combo, and that selection event updates
                    // the "up" button.
                    expandList(cmbObj.getFileInfo().getParentFileInfo());
                }
            }
        });
    }

     /**
     * 「上へ」ボタンの有効・無効切り替え設定
     */
    private void changeEnabledUpBtn() {
        // Enabled only when a folder entry with a parent is selected; an empty combo, a header
        // entry or a root all give false.
        boolean enable = false;

        JComboBoxObjectEx comboObj = (JComboBoxObjectEx)getCmbSelectFolder().getSelectedItem();
        if(comboObj != null) {
            if(comboObj.getFileInfo() != null &&
                comboObj.getFileInfo().getParentFileInfo() != null) {
                enable = true;
            }
        }

        getBtnUp().setEnabled(enable);
    }

    /**
     * ファイル選択パネルクラス内包クラス
     * 「選択フォルダ」コンボボックス選択時のセルレンダラ
     *
     */
    class SelectFolderRenderer extends DefaultListCellRenderer {
        /**
         * セルレンダリングコンポーネントの設定。
         *
         * @param list リスト。
         * @param value セル値。
         * @param index リンクインデクス。
         * @param isSelected 選択フラグ。
         * @param cellHasFocus フォーカスフラグ。
         *
         * @return セルコンポーネント。
         */
        public Component getListCellRendererComponent(JList list,
                Object value, int index,
                boolean isSelected, boolean cellHasFocus) {

            // The text comes from the default renderer; only the icon and background are adjusted
            // below.
            Component rtnObj = super.getListCellRendererComponent(
                    list, value, index, isSelected, cellHasFocus);

            // 表示オブジェクト補整
            if(rtnObj instanceof JLabel && value instanceof JComboBoxObjectEx) {
                // Entries without a FileInfo are the local and server headers, drawn with a yellow
                // background and no icon; folder entries get the look and feel's directory icon.
                JComboBoxObjectEx objEx = (JComboBoxObjectEx)value;

                if(objEx.getFileInfo() == null) {
                    // ローカルホスト・サーバ項目は背景色で区別
                    ((JLabel)rtnObj).setIcon(null);
                    ((JLabel)rtnObj).setBackground(Color.yellow);
                }
                else {
                    ((JLabel)rtnObj).setIcon(
                        UIManager.getIcon("FileView.directoryIcon"));
                }
            }

            return rtnObj;
        }
    }

    /**
     * ファイル選択パネルクラス内包クラス
     * ファイルドロップ処理時のアダプタ
     *
     */
    public class FileDropTargetAdapter implements DropTargetListener {
        /**
         * FileDropTargetAdapter コンストラクタ
         */
        public FileDropTargetAdapter() {
        }

        /**
         * ドロップ処理
         *
         * @param evt ドロップイベント
         */
        public void drop(DropTargetDropEvent evt) {
            // The drop is accepted with the offered action, and the data is read as a java file
            // list.
            try {
                // ファイル取得
                evt.acceptDrop(evt.getDropAction());
                List fileList =
                    (List)evt.getTransferable().getTransferData(
                            DataFlavor.javaFileListFlavor);
                // The array has one slot per dropped element; elements that are not FileInfo leave
                // null at their index, so listeners must allow null entries.
                FileInfo[] fileArray = new FileInfo[fileList.size()];

                // FileInfoにキャスト
                for(int i = 0; i < fileList.size(); i++) {
                    Object tmp = fileList.get(i);
                    if(tmp instanceof FileInfo) {
                        try {
                            fileArray[i] = (FileInfo)tmp;
                        } catch (Exception ex) {
                            // 処理なし
                        }
                    }
                }

                //ドロップファイルリスナの取得
                if (getDropEntryListener().isEmpty()) {
                    // With no listeners the method returns early, but the finally block still
                    // completes the drop.
                    return;
                }

                //ドロップファイルリスナ実行
                for (int i = 0; i < getDropEntryListener().size(); i++) {
                    getDropEntryListener().get(i).drop(fileArray);
                }
            } catch (Exception e) {
                // 処理なし
            } finally {
                // The drop is always reported as complete and successful, even when reading the
                // data or a listener threw.
                evt.dropComplete(true);
            }
        }

        /**
         * ドラッグ進入処理
         *
         * @param evt ドラッグ進入イベント
         */
        public void dragEnter(DropTargetDragEvent evt) {
            // 処理なし。
        }

        /**
         * ドラッグ終了処理
         *
         * @param evt ドラッグ終了イベント
         */
        public void dragExit(DropTargetEvent evt) {
            // 処理なし。
        }

        /**
         * ドラッグオーバ処理
         *
         * @param evt ドラッグオーバイベント
         */
        public void dragOver(DropTargetDragEvent evt) {
            // 処理なし。
        }

        /**
         * ドロップアクションが変化したときに呼び出される
         *
         * @param evt ドラッグイベント
         *
         */
        public void dropActionChanged(DropTargetDragEvent evt) {
            // 処理なし。
        }
    }

    /*====================================================================*
     * Renderer Class
     *====================================================================*/
    /**
     * 内包クラス
     * Sizeカラムのレンダラ。
     */
    class SizeRenderer extends DefaultTableRendererEx {

        public SizeRenderer() {
            super();
        }

        // セルのレンダラをセットする
        public Component getTableCellRendererComponent(JTable table,
                Object value, boolean isSelected, boolean hasFocus,
                int row, int column) {
            // Directories and non-FileInfo values get no text; files show their length as
            // formatted by MathUtil.convertByte.
            String size = null;
            if (value instanceof FileInfo &&
                    !((FileInfo)value).isDirectory()) {
                // 指定したパターンで変換
                size = MathUtil.convertByte(((FileInfo)value).length());
            }

            // The converted string, not the FileInfo, is handed on, so the base renderer only sees
            // text or null.
            return super.getTableCellRendererComponent(table, size,
                    isSelected, hasFocus, row, column);

        }
    }

    /**
     * 内包クラス
     * Updateカラムのレンダラ。
     */
    class UpdateRenderer extends DefaultTableRendererEx {

        public UpdateRenderer() {
            super();
        }

        // セルのレンダラをセットする
        public Component getTableCellRendererComponent(JTable table,
                Object value, boolean isSelected, boolean hasFocus,
                int row, int column) {
            // -1 marks "no timestamp"; only a positive value is formatted, so zero or negative
            // times leave the cell empty.
            long lastModified = -1;
            if (value instanceof FileInfo) {
                lastModified = ((FileInfo)value).lastModified();
            }
            String date = null;
            if (0 < lastModified) {
                // Uses the default locale's medium date and medium time format.
                date = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM).format(new Date(lastModified));
            }
            return super.getTableCellRendererComponent(
                    table, date, isSelected, hasFocus, row, column);
        }
    }

    /**
     * 内包クラス
     * name カラムのレンダラ
     */
    class NameRenderer extends DefaultTableRendererEx {

        public NameRenderer() {
            super();
        }

        // セルのレンダラをセットする
        public Component getTableCellRendererComponent(JTable table,
                Object value, boolean isSelected, boolean hasFocus,
                int row, int column) {
            FileInfo fileInfo = null;
            String fileName = null;
            if (value instanceof FileInfo) {
                fileInfo = (FileInfo)value;
                fileName = fileInfo.getName();
            }

            // The base renderer is called only to pick up the selection and focus colours, font
            // and border; a new JLabel copies them.
            JComponent comp = (JComponent)super.getTableCellRendererComponent(
                    table, value, isSelected, hasFocus, row, column);
            JLabel label = new JLabel();
            label.setFont(comp.getFont());
            label.setForeground(comp.getForeground());
            label.setBackground(comp.getBackground());
            label.setBorder(comp.getBorder());
            // The label is made opaque so the copied background, including the selection colour,
            // is painted.
            label.setOpaque(true);

            label.setText(fileName);

            if (fileInfo != null) {

                Icon ico = null;

                // 種別に応じたアイコンを設定
                if(fileInfo.isDirectory()) {
                    ico = UIManager.getIcon("FileView.directoryIcon");
                }
                else if(fileInfo.isFile()) {
                    if(fileName == null) {
                        ico = UIManager.getIcon("FileView.fileIcon");
                    }
                    else if (fileName.toUpperCase().endsWith(".PDF")) {
                        ico = ImageLoader.getImageIcon(IconKeyCommon.FILE_PDF_16);
                    }
                    else {
                        ico = UIManager.getIcon("FileView.fileIcon");
                    }
                }

                // An entry that is neither file nor directory ends with a null icon.
                label.setIcon(ico);
            }
            return label;
        }
    }

    /*====================================================================*
     * Table Model Class
     *====================================================================*/
    /**
     * 内包クラス
     * ファイル一覧テーブルのテーブルモデル
     *
     */
    class FileInfosListTableModel extends DefaultTableModel {
        /** ファイル一覧格納ボトル */
        private FileInfo[] mFileInfos = null;

        /**
         * ファイル一覧テーブルのカラム数を設定
         *
         * @return int 一覧テーブルのカラム数
         */
        public int getColumnCount() {
            // Fixed at three to match the name, updated and size columns, regardless of the
            // columns added to the underlying DefaultTableModel.
            return 3;
        }

        /**
         * ファイル一覧テーブルの行数を返します
         *
         * @return int ファイル一覧テーブルの行数
         */
        public int getRowCount()
        {
            // Row count follows the stored array; no array means an empty table.
            return (getFileInfoList() != null ? getFileInfoList().length : 0);
        }

        /**
         * ファイル一覧テーブルの指定位置の値を返します
         *
         * @param row 行
         * @param column 列
         * @return Object ファイル一覧テーブルの指定位置の値
         */
        public Object getValueAt(int row, int column)
        {
            // Negative rows, columns outside 0 to 2, a missing array, or rows past its end all
            // give null.
            if (row < 0) {
                return null;
            }

            // カラムにより、オブジェクトを変更する。
            if (column < 0 || getColumnCount() <= column) {
                return null;
            }

            // ファイルリストの有無の検査
            FileInfo[] fileInfos = getFileInfoList();
            if (fileInfos == null) {
                return null;
            }

            // ファイルリストを返す
            return (row < fileInfos.length ? fileInfos[row] : null);
        }

        /**
         * ファイル一覧ファイル情報ゲッタ
         *
         * @return FileInfo ファイル一覧
         */
        public FileInfo[] getFileInfoList() {
            // Returns the stored array itself.
            return mFileInfos;
        }

        /**
         * ファイル一覧テーブルにファイル情報の設定
         *
         * @param fileInfos ファイル一覧格納ボトル
         */
        public void setFileInfoList(FileInfo[] fileInfos) {
            // The array is stored as given; FileSelectPanel.setFileInfoList fires the table change
            // after calling this.
            mFileInfos = fileInfos;
        }
    }

    /*====================================================================*
     * Comparator Class
     *====================================================================*/
    /**
     * 内包クラス
     * name カラムのComparator
     */
    class NameComparator implements Comparator<FileInfo> {
        /**
         * Name ordering is delegated to XPStringComparator once the null and directory cases are
         * settled.
         */
        XPStringComparator xpcomp = new XPStringComparator();
        /**
         * 比較を行う。引数にnullがある場合、nullを小さい値とする
         *
         * @param f1 ソート対象１
         * @param f2 ソート対象２
         * @return int 比較結果
         */
        public int compare(FileInfo f1, FileInfo f2) {
            // Delegates to superCompare so that the anonymous subclass in getNameComparator can
            // reach this logic through super.compare.
            return superCompare(f1, f2) ;
        }

        /**
         * Comparator共通比較処理<br>
         * 具象クラス（この場合NameComparator）のcompareを呼び出すと、
         * オーバライドしたcompareが実行されてしまうので、
         * スーパークラスでこの処理を実現。<br>
         * 具象クラスはこのメソッドも実行すれば、スーパークラスのcompareが
         * 実行される
         *
         * @param f1 比較FileInfo
         * @param f2 比較FileInfo
         *
         * @return 比較結果
         */
        protected int superCompare(FileInfo f1, FileInfo f2) {
            // A null argument sorts before a non-null one.
            if (f2 == null) {
                return 1;
            }
            if (f1 == null) {
                return -1;
            }

            /**
             * ディレクトリとのソートは常時下記のようにする。<br>
             * ・ファイル / ディレクトリ<br>
             *   dir1<br>
             *   dir2<br>
             *   file1<br>
             *   file2<br>
             */
            if(f1.isDirectory() != f2.isDirectory()) {
                // When exactly one side is a directory, it sorts first: a folder "z" comes before
                // a file "a".
                if(f1.isDirectory()) {
                    return -1;
                }

                if(f2.isDirectory()) {
                    return 1;
                }
            }

            // XPStyleにおけるソート
            String o1 = (f1 != null ? f1.getName() : null);
            String o2 = (f2 != null ? f2.getName() : null);

            // A missing name sorts before a present one, as with null FileInfo values.
            if (o2 == null) {
                return 1;
            }
            if (o1 == null) {
                return -1;
            }

            return xpcomp.compare(o1, o2);
        }

        /**
         * 昇順か（降順か）の判定
         *
         * @return boolean true：昇順、false:降順
         */
        public boolean isAscending() {
            // 現在の昇順／降順判断
            int pos = getTable().getColumnExt("word.Name").getModelIndex();
            // Reads the name column's current sort order from the table on each call; a column
            // that is not sorted reports false here, so the sign is flipped.
            return getTable().getSortOrder(pos).isAscending();
        }

    }

    /**
     * 内包クラス
     * Updateカラムのcompartor
     */
    class UpdateComparator implements Comparator<FileInfo> {
        /**
         * 比較を行う（昇順のみ）
         * 引数にnullがある場合、nullを小さい値とする
         *
         * @param f1 ソート対象１
         * @param f2 ソート対象２
         * @return int compare結果
         */
        public int compare(FileInfo f1, FileInfo f2) {
            // Timestamps are boxed so that a null FileInfo can be ordered before any real one, and
            // they are then compared numerically.
            Long d1 = (f1 != null ? new Long(f1.lastModified()) : null);
            Long d2 = (f2 != null ? new Long(f2.lastModified()) : null);

            if (d2 == null) {
                return 1;
            }
            if (d1 == null) {
                return -1;
            }
            return d1.compareTo(d2);
        }

        /**
         * 昇順か（降順か）の判定<br>
         * 継承クラスにおいて、compareの結果を<br>
         * 加工する場合にこの判定を使用する
         *
         * @return boolean true：昇順、false:降順
         */
        public boolean isAscending() {
            // 現在の昇順／降順判断
            int pos = getTable().getColumnExt("word.Date.Updated").getModelIndex();
            // Reads the current sort order of the "updated" column, used by the sign-flipping
            // subclass.
            return getTable().getSortOrder(pos).isAscending();
        }
    }

    /**
     * 内包クラス
     * Sizeカラムのcompartor
     */
    class SizeComparator implements Comparator<FileInfo> {
        /**
         * 比較を行う。引数にnullがある場合、nullを小さい値とする
         *
         * @param f1 ソート対象１
         * @param f2 ソート対象２
         * @return int compare結果
         */
        public int compare(FileInfo f1, FileInfo f2) {
            // Lengths are boxed and compared numerically, with a null FileInfo sorting first;
            // directories are compared by their length value as well.
            Long s1 = (f1 != null ? new Long(f1.length()) : null);
            Long s2 = (f2 != null ? new Long(f2.length()) : null);

            if (s2 == null) {
                return 1;
            }
            if (s1 == null) {
                return -1;
            }
            return s1.compareTo(s2);
        }

        /**
         * 昇順か（降順か）の判定<br>
         * 継承クラスにおいて、compareの結果を<br>
         * 加工する場合にこの判定を使用する
         *
         * @return boolean true：昇順、false:降順
         */
        public boolean isAscending() {
            // 現在の昇順／降順判断
            int pos = getTable().getColumnExt("word.Size").getModelIndex();
            // Reads the current sort order of the "size" column, used by the sign-flipping
            // subclass.
            return getTable().getSortOrder(pos).isAscending();
        }
    }

    /*====================================================================*
     * List & TableComponent Listener Class
     *====================================================================*/
    /**
     * ファイル一覧テーブルのリスナー
     *
     */
    class FileInfosListMouseListener extends MouseAdapter
    {
        /**
         * マウスクリック後のイベント
         * テーブル項目がダブルクリックされた場合、テーブル展開を行う。
         * テーブルは行単位での選択とする。
         *
         * @param e マウスイベント
         */
        public void mouseClicked(MouseEvent e)
        {
            // ダブルクリック以外は無視
            if (e.getClickCount() != 2)
            {
                // Only a double click acts; single clicks are left to the table's selection
                // handling.
                return;
            }

            // 選択中の行を取得
            int rowIndex = getTable().rowAtPoint(e.getPoint());

            // A click below the last row gives -1 and is ignored.
            if (rowIndex < 0) {
                return;
            }

            // ダブルクリック位置にあるファイルの取得
            FileInfo file = (FileInfo)getTable().getValueAt(rowIndex,0);

            // The value is read from view column 0, which holds the row's FileInfo whichever
            // column is shown there.
            if(file == null) {
                return;
            }

            // For a file, the dialog's entry button is clicked in code, so entry runs exactly as
            // for a manual click.
            if(file.isFile()) {
                // ファイルの場合、決定ボタンを押下
                mFileSelectDialog.getBtnEntry().doClick();

                // A modal dialog is closed after the entry.
                if(mFileSelectDialog != null && mFileSelectDialog.isModal()) {
                    mFileSelectDialog.close();
                }
            }
            else if(file.isDirectory()) {
                // 展開
                expandList(file);
            }
        }
    }

    /*====================================================================*
     * Drag & Drop Class
     *====================================================================*/
    class FileTransferable implements Transferable {

        /**
         * Holds the files that are offered for the drag.
         */
        private ArrayList<FileInfo> mFileInfos = new ArrayList<FileInfo>();

        public FileTransferable(FileInfo[] fileInfos) {
            // When trimFileInfos found nothing, the argument is null and this throws; the catch in
            // dragGestureRecognized then means no drag starts.
            mFileInfos.addAll(Arrays.asList(fileInfos));
        }

        public Object getTransferData(DataFlavor flavor)
            throws UnsupportedFlavorException, IOException {

            Object rtnObj = null;

            if(flavor.equals(DataFlavor.javaFileListFlavor)) {
                // The receiving side gets this List of FileInfo objects, which is the element type
                // drop() checks for.
                rtnObj = mFileInfos;
            }
            else {
                // Any flavor other than the java file list is refused with the standard exception.
                throw new UnsupportedFlavorException(flavor);
            }

            return rtnObj;
        }

        /**
         * このTransferableによってサポートされているflavorを表すDataFlavor
         * のArrayを返す。返されるarrayの中でflavorの優先順は付けないようにする
         * @see java.awt.datatransfer.DataFlavor
         */
        public DataFlavor[] getTransferDataFlavors() {
            // Returns the shared static array holding the single supported flavor.
            return DATA_FLAVORS;
        }

        /**
         * 指定されたDataFlavorがこのオブジェクトによりサポートされる場合に
         * trueを返す。
         * @param flavor DataFlavor
         * @see java.awt.datatransfer.DataFlavor
         */
        public boolean isDataFlavorSupported(DataFlavor flavor) {

            // Matches the single flavor listed in DATA_FLAVORS.
            return flavor.equals(DataFlavor.javaFileListFlavor);
        }
    }

    /**
     * マウスドラッグジャスチャ処理
     */
    class FileDragGestureListener extends DragSourceAdapter implements DragGestureListener {
        /**
         * マウスドラッグジャスチャ処理
         */
        public void dragGestureRecognized(DragGestureEvent dge) {
            try{
                // The payload is the trimmed selection, that is, selected files plus matching
                // files directly inside selected directories; the null cursor leaves the choice of
                // drag cursor to the drag source, and any exception simply means no drag.
                dge.startDrag(null, new FileTransferable(trimFileInfos(getSelectedFileInfo(),false)), this);
            }
            catch (Exception e) {
                // 処理なし
            }
        }
    }

    /*====================================================================*
     * Inner Comp Class
     *====================================================================*/
    /**
     * フォルダ選択コンボボックスの内包クラス<br>
     * ファイル情報等を同時に持つクラス<br>
     * 原則クラス外からは使うことはない<br>
     *
     */
    class JComboBoxObjectEx extends JComboBoxObject {

        // ファイル情報保持
        private FileInfo mFileInfo = null;

        // ローカル、サーバの場合表示タイトル保持
        private String mTitle;

        /**
         * ローカル、サーバ用コンストラクタ<br>
         * ローカル、サーバの場合printとvalueを同じとし
         * ファイル情報を持たないクラスとして作成する
         *
         * @param title 表示タイトル
         */
        public JComboBoxObjectEx(String title) {
            // Header entries use the title as both display text and value, and have no FileInfo.
            super(title, title);
            mTitle = title;
        }

        /**
         * ファイル情報コンストラクタ<br>
         * プリント名を名前、値を文字列表現とし、<br>
         * ファイル情報を保持し作成するコンストラクタ
         *
         * @param fileInfo フォルダーファイル情報
         */
        public JComboBoxObjectEx(FileInfo fileInfo) {
            // Folder entries show the FileInfo's name and use its toString() as the value read by
            // the get...ItemCmbSelectFolder methods.
            super(fileInfo.getName(), fileInfo.toString());
            mFileInfo = fileInfo;
        }

        /**
         * 表示取得<br>
         * ローカルホスト、サーバでの表示タイトルを取得
         *
         * @return 表示タイトル
         */
        public String getTitle() {
            // Set only by the title constructor, so folder entries return null.
            return mTitle;
        }

        /**
         * ファイル情報取得<br>
         * 本クラスが保持するファイル情報を取得
         *
         * @return ファイル情報
         */
        public FileInfo getFileInfo() {
            // Null for the local and server headers; the listeners, renderer and scans all use
            // this to tell headers from folders.
            return mFileInfo;
        }

        /**
         * equalsメソッドオーバーライド
         *
         * @return 判定結果
         */
        public boolean equals(Object obj) {
            // Equality is by path through isEquals, which lets setSelectedItem in expandList find
            // the existing entry for a fresh wrapper; an entry without a FileInfo equals nothing,
            // not even itself.
            if(obj instanceof JComboBoxObjectEx) {
                FileInfo fi = ((JComboBoxObjectEx)obj).getFileInfo();
                return isEquals(getFileInfo(), fi);
            }
            else {
                return false;
            }
        }
    }

    /**
     * ファイル情報同士の比較処理
     *
     * @param fi1 比較ファイル情報
     * @param fi2 比較ファイル情報
     *
     * @return 判定結果
     */
    private boolean isEquals(FileInfo fi1, FileInfo fi2) {
        String str1 = null;
        String str2 = null;

        // A missing FileInfo or missing path on either side makes the two unequal.
        str1 = (fi1 != null ? fi1.getPath() : null);
        if(str1 == null) {
            return false;
        }

        str2 = (fi2 != null ? fi2.getPath() : null);
        if(str2 == null) {
            return false;
        }

        // Paths are compared as exact strings, so "C:\a" and "c:\a" are different.
        return (str1.compareTo(str2) == 0);
    }
}
