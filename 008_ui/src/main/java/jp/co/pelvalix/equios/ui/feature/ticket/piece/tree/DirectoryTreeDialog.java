/*
 * A modal dialog that lets the user pick a directory from a tree of DirectoryTreeNode objects
 * whose root row is hidden, optionally creating a new folder under the current choice. Selecting a
 * node records a relative path in mSelectionPath and enables or disables OK and New. OK sets the
 * success flag and disposes the dialog. Because the dialog is modal, a caller's setVisible(true)
 * returns only after closing, and the caller then reads getSelectionPath and isOperationOK. New
 * opens a nested modal name dialog; a valid name is created through the manager locally and on the
 * server, added to the node tree, and then selected. Expanding a node reports its path to the
 * manager first.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.piece.tree;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.MalformedURLException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;

import jp.co.pelvalix.equios.ui.common.bean.layoutmgr.LineLayout2;
import jp.co.pelvalix.equios.ui.common.bean.textfield.JTextFieldEx;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.ticket.common.dialog.message.InformationOKOptionMessageDialog;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.util.ConverterCreater;
import jp.co.pelvalix.swc.util.PathSolver;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * このクラスはディレクトリ一覧を表示するダイアログ。
 */
public class DirectoryTreeDialog extends JDialog {
    
    /** クラス名 */
    public static final String 
    CLASS_NAME = "DirectoryTreeDialog";
    
    /** モーダル */
    public static final boolean
    IS_MODAL            = true;
    
    /** 余白 */
    public static final int MARGIN = 10;

    /** ScrollPane の大きさ */
    public static final Dimension SCROLLPANE_SIZE = new Dimension(400, 230);
    /** スクリーンサイズ */
    public static final Dimension SCREEN_SIZE = Toolkit.getDefaultToolkit().getScreenSize();
    
    /** ツリー表示部分のパネル*/
    private JPanel mTreePanel;

    /** ボタン部分のパネル*/
    private JPanel mButtonPanel;
    
    /** ScrollPane */
    private JScrollPane mScrollPane;

    /** ツリー */
    private JTree mTree;
    
    /** OKボタン */
    private JButton mBtnOK;

    /** 表示タイトル */
    private JLabel mLblOutputList;
    
    /** Cancelボタン */
    private JButton mBtnCancel;

    /** 追加ボタン */
    private JButton mBtnAdd;
    
    /** マネージャ */
    private DirectoryTreeManager mManager;
    
    /** ツリーのルートノード */
    private DirectoryTreeNode mRootNode;

    /** 選択されたディレクトリ*/
    private String mSelectionPath;
    
    /** OKボタンで閉じられたか */
    private boolean isOperationOK;
    
    /** リソース */
    private LangResource mResource;
    
    /**
     * このクラスのコンストラクタです。
     * @param mManager マネージャ
     * @param owner 親ダイアログ
     * @param title タイトル
     * @param file 選択されたディレクトリ 
     * @param selectionPath 選択されたディレクトリ名
     * @param isAddButtonVisible 追加ボタンの表示/非表示 true - 表示 false - 非表示
     */
    protected DirectoryTreeDialog(final DirectoryTreeManager mManager,
                                  final Dialog owner,
                                  final String title,
                                  final File file,
                                  final String selectionPath,
                                  final boolean isAddButtonVisible ) {
        // The window title is the caller's title followed by the localised "word.Setting" word.
        // The resource has to be looked up inline here because mResource cannot be assigned before
        // super() runs. This constructor and the next leave mRootNode null, so initialize builds
        // the root from file.
        super(owner, new StringBuffer(title).append(LangResourceHolder.getResource("/feature/ticket/ticket.res").getProperty("word.Setting")).toString(), IS_MODAL);
        mResource = LangResourceHolder.getResource("/feature/ticket/ticket.res");
        this.mManager = mManager;
        // initialize must run after mManager is set, because setSelectionPath may expand rows, and
        // each expansion calls the listener that uses the manager.
        this.initialize(title, file, selectionPath, isAddButtonVisible);
    }
    
    /**
     * このクラスのコンストラクタです。
     * @param mManager マネージャ
     * @param owner 親ダイアログ
     * @param title タイトル
     * @param file 選択されたディレクトリ 
     * @param selectionPath 選択されたディレクトリ名
     * @param isAddButtonVisible 追加ボタンの表示/非表示 true - 表示 false - 非表示
     */
    protected DirectoryTreeDialog(final DirectoryTreeManager mManager, 
                                  final Frame owner, 
                                  final String title,
                                  final File file,
                                  final String selectionPath,
                                  final boolean isAddButtonVisible ) {
        // Same as the Dialog-owner form, but owned by a Frame, for example the JFrame created in
        // main.
        super(owner, new StringBuffer(title).append(LangResourceHolder.getResource("/feature/ticket/ticket.res").getProperty("word.Setting")).toString(), IS_MODAL);
        mResource = LangResourceHolder.getResource("/feature/ticket/ticket.res");
        this.mManager = mManager;
        this.initialize(title, file, selectionPath, isAddButtonVisible);
    }
    
    /**
     * このクラスのコンストラクタです。
     * @param mManager マネージャ
     * @param owner 親ダイアログ
     * @param node ツリーのルートとするノード(ディレクトリツリー)
     * @param title タイトル
     * @param file 選択されたディレクトリ 
     * @param selectionPath 選択されたディレクトリ名
     * @param isAddButtonVisible 追加ボタンの表示/非表示 true - 表示 false - 非表示
     */
    protected DirectoryTreeDialog(final DirectoryTreeManager mManager, 
                                  final Frame owner,
                                  final DirectoryTreeNode node,
                                  final String title,
                                  final File file, 
                                  final String selectionPath,
                                  final boolean isAddButtonVisible ) {
        // A caller-supplied node becomes the tree root as is, so initialize skips building one
        // from file, and file is not used at all.
        super(owner, new StringBuffer(title).append(LangResourceHolder.getResource("/feature/ticket/ticket.res").getProperty("word.Setting")).toString(), IS_MODAL);
        mResource = LangResourceHolder.getResource("/feature/ticket/ticket.res");
        this.mManager  = mManager;
        this.mRootNode = node;
        this.initialize(title, file, selectionPath, isAddButtonVisible);
    }
    
    /**
     * このクラスのコンストラクタです。
     * @param mManager マネージャ
     * @param owner 親ダイアログ
     * @param node ツリーのルートとするノード(ディレクトリツリー)
     * @param title タイトル
     * @param file 選択されたディレクトリ
     * @param selectionPath 選択されたディレクトリ
     * @param isAddButtonVisible 追加ボタンの表示/非表示 true - 表示 false - 非表示
     */
    protected DirectoryTreeDialog(final DirectoryTreeManager mManager, 
                                  final Dialog owner, 
                                  final DirectoryTreeNode node,
                                  final String title,
                                  final File file, 
                                  final String selectionPath,
                                  final boolean isAddButtonVisible) {
        // Dialog-owner counterpart of the constructor above: the given node is the root and file
        // is ignored.
        super(owner, new StringBuffer(title).append(LangResourceHolder.getResource("/feature/ticket/ticket.res").getProperty("word.Setting")).toString(), IS_MODAL);
        mResource = LangResourceHolder.getResource("/feature/ticket/ticket.res");
        this.mManager  = mManager;
        this.mRootNode = node;
        this.initialize(title, file, selectionPath, isAddButtonVisible);
    }
    
    /**
     * メインディレクトリのノードを返します。
     * @return メインディレクトリノード(最上位ノード)
     */
    protected DirectoryTreeNode getRootDirectoryTreeNode() {
        // Returns the same node instance the JTree displays, including any folders added through
        // the New button.
        return mRootNode;
    }
    
    /**
     * 選択されたディレクトリパスを返します。
     * @return 選択されたディレクトリパス
     */
    protected String getSelectionPath() {
        // Holds whatever the last selection event computed, or null if nothing was ever selected.
        // Cancel and window close do not clear it, so callers should check isOperationOK first.
        return mSelectionPath;
    }
    
    /**
     * 処理が正しく行われたかをを返します。
     * @return true - 正しく行うことができた <BR>
     *         false - 正しく行うことができなかった
     */
    protected boolean isOperationOK() {
        // True only after the OK button closes the dialog. Cancel and the window close box leave
        // it false.
        return isOperationOK;
    }
    
    /**
     * 追加ボタンを使用可/不可にします。
     * @param enabled true - 使用可 false - 使用不可
     */
    protected void setAddButtonEnabled(final boolean enabled) {
        // A selection event resets this again, because valueChanged sets the Add button from the
        // selected node on every change.
        mBtnAdd.setEnabled(enabled);
    }

    /**
     * ディレクトリツリーに指定されたディレクトリを設定します。
     * @param selectionPath 選択ディレクトリ
     * @return 選択された行 ない場合、-1
     */
    protected int setSelectionPath(final String selectionPath) {
        // Returns the row that ends up selected, or -1 when the path is empty or the root yields
        // no indexes. In that case the tree's selection is left unchanged.
        int selectedRow = -1;
        final String path = PathSolver.getInstance().removeProtocol(selectionPath);
        if(path == null || path.equals("")) {
            return selectedRow;
        }
        // Each entry is used as a row offset under the parent reached so far, one entry per tree
        // level.
        int[] indexes = mRootNode.getIndexArray(path);
        if(indexes == null || indexes.length == 0) {
            return selectedRow;
        }

        int currentRow = 0;
        final int length = indexes.length;
        // Because the root is hidden, row 0 is the root's first child, and an expanded row's
        // children begin on the next row. For indexes {2, 1}: the row becomes 2, row 2 is
        // expanded, and the row moves to 3; then 3 + 1 = 4, so row 4 is selected. This count
        // assumes that no earlier sibling at each level is expanded.
        for(int i = 0; i < length; i++) {
            currentRow += indexes[i];
            if(i != length - 1) {
                mTree.expandRow(currentRow);
                currentRow++;
            }
        }
        // Selecting the row fires valueChanged, which updates mSelectionPath and the OK and Add
        // buttons just as a mouse click would.
        mTree.setSelectionPath(mTree.getPathForRow(currentRow));
        selectedRow = currentRow;
        return selectedRow;
    }

    /**
     * ダイアログを表示させる為の位置を返します。
     * @param size ダイアログのサイズ
     * @return 画面中央を表す位置
     */
    private Dimension getLocation(final Dimension size) {
        // Returns a Dimension used as an x/y point that centres the window on the screen size read
        // once at class load. On a 1920x1080 screen, a 400x300 window gives (760, 390).
        return new Dimension(SCREEN_SIZE.width / 2 - size.width / 2,
                             SCREEN_SIZE.height / 2 - size.height / 2);
    }
    
    /**
     * 新規ディレクトリのディレクトリパスを返します。
     * @param dirName ディレクトリ名
     * @return ディレクトリパス
     */
    private String getNewFolderPath(final String dirName) {
        // Builds two separators, then the current selection, then a separator, then the new name.
        // With separator S, selection host S dir and name new, the result is S S host S dir S new.
        // That is the form mManager and mRootNode receive.
        return new StringBuffer(PathSolver.DIRECTORY_PATH_PAUSE)
                 .append(PathSolver.DIRECTORY_PATH_PAUSE)
                 .append(mSelectionPath)
                 .append(PathSolver.DIRECTORY_PATH_PAUSE)
                 .append(dirName)
                 .toString();
    }

    /**
     * このクラスのコンポーネントを設定します。
     * @param title タイトル
     * @param isAddButtonVisible 追加ボタン の表示/非表示  true 表示 false 非表示
     */
    private void createComponents(final String title, final boolean isAddButtonVisible) {
        mTreePanel  = new JPanel();
        mButtonPanel   = new JPanel();
        
        // The tree is built directly on the root node, so mRootNode must be set before this call.
        mTree = new JTree(mRootNode);
        // The root row is hidden, so its children form the top level. This is why setSelectionPath
        // counts from row 0 and getHostName reads index 1.
        mTree.setRootVisible(false);
        mScrollPane = new JScrollPane(mTree);
        mScrollPane.setPreferredSize(SCROLLPANE_SIZE);
        mBtnOK = new JButton(mResource.getProperty("word.Ok"));
        mBtnCancel = new JButton(mResource.getProperty("word.Cancel"));
        mBtnAdd = new JButton(mResource.getPropertyAdd3Period("word.New"));
        // OK and New start disabled and are enabled only by a selection event in valueChanged.
        // Visibility and enabled state are separate, so a hidden New button can still be enabled,
        // although it cannot be clicked.
        mBtnAdd.setEnabled(false);
        mBtnOK.setEnabled(false);
        mBtnAdd.setVisible(isAddButtonVisible);
        mBtnAdd.setEnabled(false);
        
        mLblOutputList  = new JLabel(new StringBuffer(title).append(mResource.getProperty("word.List")).toString());
    }
    
    /**
     * 初期化処理を行う。
     * @param title タイトル
     * @param file 選択されたディレクトリ
     * @param selectionPath 選択されたディレクトリパス文字列
     * @param isAddButtonVisible Add ボタンの表示/非表示 true 表示 false 非表示
     */
    private void initialize(final String title, final File file, final String selectionPath, final boolean isAddButtonVisible) {
        // The order below matters. The root node must exist before the JTree is built, listeners
        // must be attached before the initial selection so that it updates mSelectionPath and the
        // buttons, and pack in setLayout must run before getPreferredSize is used for centring.
        isOperationOK = false;
        if(mRootNode == null) {
            mRootNode = new DirectoryTreeNode(file);
        }
        createComponents(title, isAddButtonVisible);
        this.setTreeActionListener();
        this.setLayout();
        this.setSelectionPath(selectionPath);
        final Dimension location = getLocation(this.getPreferredSize());
        this.setLocation(location.width, location.height);
    }

    /**
     * このクラスのコンポーネントをフレームに向けて、レイアウト設定します。
     */
    private void setLayout() {
        // The inner panels are filled first, so the outer panel and pack see their final contents.
        setPanelLayout();
        
        final JPanel panel = new JPanel() {
            // Reports a fixed 100x100 minimum size regardless of its contents, so layout managers
            // can shrink the panel below the size of its content.
            public Dimension getMinimumSize() {
                return new Dimension(100, 100);
            }
        };
        panel.setBorder(BorderFactory.createEmptyBorder(MARGIN, MARGIN, MARGIN, MARGIN));
        panel.setLayout(new BorderLayout(MARGIN, MARGIN));
        panel.add(mTreePanel,   BorderLayout.CENTER);
        panel.add(mButtonPanel, BorderLayout.SOUTH );

        this.getContentPane().add(panel);
        
        // pack sizes the dialog to its preferred size, with the scroll pane asking for 400x230,
        // before initialize reads that size to centre the window.
        this.pack();
    }

    /**
     * 各パネルのコンポーネントを設定します。
     */
    private void setPanelLayout() {
        // The title label sits above the scrollable tree.
        mTreePanel.setLayout(new BorderLayout(MARGIN, MARGIN));
        mTreePanel.add(mLblOutputList, BorderLayout.NORTH);
        mTreePanel.add(mScrollPane, BorderLayout.CENTER);
        
        final JPanel buttonPanel1 = new JPanel();
        final JPanel buttonPanel2 = new JPanel();
        
        // New is pinned to the left edge, while Cancel and OK sit together on the right, with OK
        // rightmost.
        buttonPanel1.setLayout(new BorderLayout());
        buttonPanel1.add(mBtnAdd, BorderLayout.WEST);
        
        buttonPanel2.setLayout(new BorderLayout(MARGIN, MARGIN));
        buttonPanel2.add(mBtnCancel, BorderLayout.CENTER);
        buttonPanel2.add(mBtnOK, BorderLayout.EAST);
        
        
        mButtonPanel.setLayout(new BorderLayout());
        mButtonPanel.add(buttonPanel1, BorderLayout.CENTER);
        mButtonPanel.add(buttonPanel2, BorderLayout.EAST);
        
    }
    
    /**
     * 各コンポーネントにリスナを設定します。
     */
    private void setTreeActionListener() {
        // A single listener instance handles window, selection, expansion and button events, so
        // all of them act on the same dialog fields.
        final TreeActionListener listener = new TreeActionListener();
        this.addWindowListener(listener);
        mTree.addTreeSelectionListener(listener);
        mTree.addTreeWillExpandListener(listener);
        mBtnOK.addActionListener(listener);
        mBtnCancel.addActionListener(listener);
        mBtnAdd.addActionListener(listener);
    }
    
    /** 
     * @param args 引数
     */
    public static void main(final String[] args) {
        // A standalone launch with no manager, rooted at the working directory. It tries to
        // preselect the path "a".
        final DirectoryTreeDialog treeDialog = new DirectoryTreeDialog(null, new JFrame(), "tatiru", new File("."), "a", true);
        // EXIT_ON_CLOSE ends the whole JVM when this launch is closed. This suits a standalone run
        // but not use inside the application.
        treeDialog.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        treeDialog.setVisible(true);
    }
    
    /**
     * <P>イベントリスナクラスです。
     * <P>ツリー上のイベントを取得し、処理を行います。
     */
    private class TreeActionListener extends WindowAdapter implements TreeSelectionListener,
                                                                      ActionListener,
                                                                      TreeWillExpandListener {
        
        /**
         * この処理系では、以下のイベントを受け取る。 <DL>
         * <DT> {@link JButton} を押下時
         * <DD> JTreeのノードが選択された際の処理を行う。
         * <BR/>{@link JButton}を押下された場合、本ダイアログを完了する。
         * <DT> 追加ボタン押下時
         * <DD> 新規フォルダを追加する
         * 
         * @param event イベント
         */
        public void actionPerformed(final ActionEvent event) {
            // Buttons are told apart by comparing identity with the source, so each button must be
            // registered with this same listener instance.
            final Object source = event.getSource();
            
            if(source == mBtnOK) {
                // The flag is set before dispose, so a caller resuming after the modal setVisible
                // sees true.
                isOperationOK = true;
                dispose();
            } else if(source == mBtnAdd) {
                // フォルダ追加処理
                final  AdditionNewFolderDialog addDialog = new AdditionNewFolderDialog();
                // This call blocks until the nested modal dialog closes, so the lines after it run
                // only after the user has confirmed or cancelled.
                addDialog.setVisible(true);
                if(addDialog.isOperationOK) {
                    // The nested dialog's private fields can be read directly because both classes
                    // are inner classes of this dialog.
                    final String folderPath = getNewFolderPath(addDialog.mDirName);
                    // The steps run in this order: local folder, tree node, server folder, model
                    // reload, then selection. A failure thrown by any step stops the ones after
                    // it.
                    mManager.createLocalFolder(folderPath);
                    mRootNode.createNewNode(folderPath);
                    mManager.createServerFolder(folderPath);
                    ((DefaultTreeModel)mTree.getModel()).reload();
                    // The reload rebuilds the view from the root, so the new folder is reached by
                    // expanding rows again from the top.
                    setSelectionPath(folderPath);
                }
            } else if(source == mBtnCancel) {
                dispose();
            }
        }

        /**
         * このリスナでは、以下の処理を行う。<DL>
         * <DT> JTreeが折りたたまれる前処理
         * <DD> 何もしない
         * 
         * @param event イベント
         */
        public void treeWillCollapse(final TreeExpansionEvent event) throws ExpandVetoException {
        }

        /**
         * このリスナでは、以下の処理を行う。 <DL>
         * <DT> JTreeノードが展開される前処理
         * <DD> マネージャに処理を通知する
         * 
         * @param event イベント
         */
        public void treeWillExpand(final TreeExpansionEvent event) throws ExpandVetoException {
            // Sends the node array from the root to the node about to expand. This runs before the
            // tree shows that node's children.
            mManager.notifyTreeWillExpand(event.getPath().getPath());
        }
    
        /** 
         * このリスナでは、以下の処理を行う。 <DL>
         * <DT> JTreeノード選択時
         * <DD> 選択されたURL文字列をダイアログ内に保持する
         * 
         * @param event イベント
         */
        public void valueChanged(final TreeSelectionEvent event) {
            // Takes the text of the last node in the changed path. When the node is a kind that
            // isContains reports, OK and New are both disabled, so that node cannot be confirmed
            // or have a folder added under it.
            final String changeRowString = event.getPath().getLastPathComponent().toString();
            final boolean isContains = mRootNode.isContains(changeRowString);
            mBtnOK.setEnabled(!isContains);
            mBtnAdd.setEnabled(!isContains);
            // The current selection can be null, for example when the selection is cleared, so the
            // fallback branch is used in that case.
            final TreePath path = mTree.getSelectionPath();
            if(!isContains && path != null) {
                final Object[] paths = path.getPath();
                // The element at index 1 is the first visible level under the hidden root, and its
                // text acts as the host name anchoring the relative path.
                final String  hostName = getHostName(paths);
                mSelectionPath = toRelative(hostName, paths);
            } else {
                // This branch handles a reported node, or no current selection, by asking the root
                // for a path from the node text with a null first argument.
                mSelectionPath = mRootNode.getRerativePath(null, changeRowString);
            }
        }
    
        /**
         * 配列からローカルディレクトリの相対パスに変換します。
         * @param hostname HostName
         * @param paths 配列
         * @return 選択されたディレクトリ相対パス
         */
        public String toRelative(final String hostname, final Object[] paths) {
            // Joins every path element with separators, then cuts from the first occurrence of the
            // host name and drops the trailing separator. For {root, host, dir} the buffer holds S
            // S root S host S dir S, and the result is host S dir. The hidden root text is
            // excluded as long as it does not contain the host name.
            final StringBuffer path = new StringBuffer(PathSolver.DIRECTORY_PATH_PAUSE).append(PathSolver.DIRECTORY_PATH_PAUSE);
            for(int i = 0; i < paths.length; i++) {
                path.append(paths[i].toString()).append(PathSolver.DIRECTORY_PATH_PAUSE);
            }
            return path.substring(path.indexOf(hostname), path.length() - 1);
        }
        
        /**
         * 選択されたホスト名を返します。
         * @param paths ノードから取得した配列
         * @return ホスト名
         */
        private String getHostName(final Object[] paths) {
            // Needs at least two path elements, that is, a selection below the hidden root.
            return paths[1].toString();
        }
        
        /**
         * このリスナでは、以下の処理を行う。<DL>
         * <DT> ウィンドウが閉じられる際の処理
         * <DD> 自ダイアログを破棄する。
         * 
         * @param event イベント
         */
        public void windowClosing(final WindowEvent event) {
            // Closing through the window frame skips the flag, so isOperationOK stays false, just
            // as with Cancel.
            dispose();
        }
        
    }
    
    /**
     * <P> 新規フォルダ追加を表示するダイアログです。
     * <P> このダイアログは、新しく追加するフォルダ名を入力させます。
     *     入力されたフォルダ名をツリー上に追加します
     */
    private class  AdditionNewFolderDialog extends JDialog {
        
        /** このクラスの定数 : 新規フォルダ追加のテキストフィールド幅  */
        private static final int TEXT_COLUMN_SIZE = 15;
        
        /** 新規フォルダ追加ダイアログのメインコンポーネント */
        private JPanel mAddPanel;

        /** 新規フォルダ名称のラベル */
        private JLabel mLblNewFolderName;

        /** 新規フォルダ名称のラテキストフィールド */
        private JTextFieldEx mTxtNewFolderName;
        
        /** OKボタン */
        private JButton mBtnAddOK;
        
        /** Cancelボタン */
        private JButton mBtnAddCancel;
        
        /** 入力されたフォルダ名 */
        private String mDirName;
        
        /** 入力が受け付けられたか */
        private boolean isOperationOK;

        /**
         * このクラスのコンストラクタです。
         * メインフレームは上位のダイアログのもので、モーダル<BR>
         * となる。
         */
        private AdditionNewFolderDialog() {
            // The outer dialog owns this one and it is modal, so the New button handler blocks
            // until it closes.
            super(DirectoryTreeDialog.this
                    , DirectoryTreeDialog.this.mResource.getProperty("word.AddNewFolder")
                    , IS_MODAL);
            initialize();
        }
        
        /**
         * 初期化処理を行います。<BR>
         * 表示コンポーネントの初期化、リスナ設定、画面レイアウト設定を行う。
         */
        private void initialize() {
            // The fields are built in order: the text field and its listener come first, then the
            // OK button, and the layout and listeners follow once all parts exist.
            isOperationOK = false;
            mAddPanel = new JPanel();

            mLblNewFolderName = new JLabel(DirectoryTreeDialog.this.mResource.getProperty("word.Name"));

            mTxtNewFolderName = new JTextFieldEx("") {

                /**
                 * バイト数を超えた場合は入力をはじく
                 * @param strInsert {@inheritDoc }
                 */
                public void replaceSelection(String strInsert) {
                    // Counts bytes in the platform default charset over the current text
                    // plus the insert, less any selected text being replaced. An insert
                    // that would pass 100 bytes is dropped entirely. For example, 98 bytes plus a
                    // 3-byte insert gives 101, so nothing is inserted.
                    byte[] inputByte = (getText().substring(0, getSelectionStart()) + strInsert
                            + getText().substring(getSelectionEnd())).getBytes();
                    if (100 < inputByte.length) {
                        strInsert = "";
                    }
                    
                    // The possibly emptied text goes through the normal replace path, so a
                    // rejected insert is simply not added.
                    super.replaceSelection(strInsert);

                }
                
            };
            // This keeps OK enabled only while the field holds text. Whitespace-only text still
            // enables it, but it is trimmed and rejected when OK is pressed.
            mTxtNewFolderName.getDocument().addDocumentListener(new DocumentListener() {

                /** {@inheritDoc} */
                @Override
                public void changedUpdate(DocumentEvent e) {
                    check(e);
                }
                
                /** {@inheritDoc} */
                @Override
                public void insertUpdate(DocumentEvent e) {
                    check(e);
                }
                
                /** {@inheritDoc} */
                @Override
                public void removeUpdate(DocumentEvent e) {
                    check(e);
                }
                
                private void check(DocumentEvent e) {
                    // The guard is needed because this listener is attached before mBtnAddOK is
                    // created below, and any early document event would otherwise find a null
                    // button.
                    if (null != mBtnAddOK) {
                        mBtnAddOK.setEnabled(mTxtNewFolderName.getText().length() != 0);
                    }
                }
            });
            // OK starts disabled because the field starts empty. It is enabled again only through
            // the document listener.
            mBtnAddOK = new JButton(mResource.getProperty("word.Ok"));
            mBtnAddOK.setEnabled(false);
            mBtnAddCancel = new JButton(mResource.getProperty("word.Cancel"));
            
            // The text field is as wide as both buttons plus 10 pixels, and 30 pixels tall.
            final Dimension buttonSize = new Dimension(mBtnAddOK.getPreferredSize().width + mBtnAddCancel.getPreferredSize().width + 10, 30);
            mTxtNewFolderName.setPreferredSize(buttonSize);
            this.setLayout();
            this.getContentPane().add(mAddPanel);
            this.pack();
            // The size is fixed after pack, so the window keeps its packed size.
            this.setResizable(false);
            
            // The listener keeps this dialog as the owner of its message boxes, so error messages
            // open above the name dialog.
            final AdditionListener additionListener = new AdditionListener(this);
            this.addWindowListener(additionListener);
            mBtnAddOK.addActionListener(additionListener);
            mBtnAddCancel.addActionListener(additionListener);
            // Centres on the screen using the outer dialog's helper and this dialog's packed size.
            final Dimension location = DirectoryTreeDialog.this.getLocation(this.getPreferredSize());
            this.setLocation(location.width, location.height);
        }
        
        /**
         * 新規フォルダ名称のダイアログをレイアウト設定します。
         */
        private void setLayout() {
            final LineLayout2 addPanelLayout   = new LineLayout2();
            final LineLayout2 buttonPanelLayout   = new LineLayout2();
            
            addPanelLayout.setInsets(new Insets(MARGIN, MARGIN, MARGIN, MARGIN));
            addPanelLayout.setAlignment(1);
            addPanelLayout.setNextLineLeading(MARGIN);
            buttonPanelLayout.setNextLineLeading(MARGIN);
            addPanelLayout.add(0, mLblNewFolderName);
            addPanelLayout.add(0, mTxtNewFolderName);
            buttonPanelLayout.add(0, mLblNewFolderName);
            buttonPanelLayout.add(1, 2, mTxtNewFolderName);
            
            addPanelLayout.add(1, mBtnAddCancel);
            addPanelLayout.add(1, mBtnAddOK);
            buttonPanelLayout.add(1, mBtnAddCancel);
            buttonPanelLayout.add(2, mBtnAddOK);
            
            // Every component placed in addPanelLayout is added to the panel, so the panel holds
            // the components before the layout is set on it.
            final Component[] components = addPanelLayout.getComponents();
            for(int index = 0; index < components.length; index++) {
                mAddPanel.add(components[index]);
            }
            addPanelLayout.setVerticalLineLayout2(buttonPanelLayout);
            mAddPanel.setLayout(addPanelLayout);
        }
        
        /**
         * <P> 新規フォルダ追加を表示するダイアログのリスナクラスです。
         * <P> このリスナでは、以下のような処理を行います。
         *     入力されたフォルダ名をツリー上に追加します。OKボタンでは、名称の検証を行います。
         */
        private class AdditionListener extends  WindowAdapter implements ActionListener {

            /** 所有ダイアログ */
            private Dialog mOwner;
            
            /**
             * このコンストラクタです。
             * @param owner {@link AdditionNewFolderDialog} 
             */
            private AdditionListener(Dialog owner) {
                mOwner = owner;
            }
            
            /**
             * このリスナでは、以下のイベントを受け取る。 <DL>
             * <DT> JButton押下時
             * <DD> OKボタン - テキストフィールドに入力された名称の検証を行う
             *      Cancelボタン - 何もせずダイアログをクローズする
             * 
             * @param event イベント
             */
            public void actionPerformed(final ActionEvent event) {
                final Object source = event.getSource();
                // Each failed check clears this flag, so the dialog stays open for another try.
                // Success and caught exceptions leave it true, so the dialog closes.
                boolean isDispose = true;
                if(source == mBtnAddOK) {
                    // The name is trimmed first. For example, "  .tmp " becomes ".tmp", which is
                    // rejected by the period rule below.
                    mDirName = mTxtNewFolderName.getText().trim();
                    if (null == mDirName || mDirName.equals("")) {
                        final InformationOKOptionMessageDialog dlg 
                            = new InformationOKOptionMessageDialog();
                        dlg.showDlg(this.mOwner, "The Name is required<<default>>");
                        // Clearing the field fires the document listener, which disables OK until
                        // the user types again.
                        mTxtNewFolderName.setText("");
                        isDispose = false;
                    } else if(mManager.isBanString(mDirName)) {
                        final InformationOKOptionMessageDialog dlg 
                            = new InformationOKOptionMessageDialog();
                        // The message lists every prohibited string joined together without
                        // separators, after the localised error text and a line break.
                        String[] prohibitStrList = ConverterCreater.getConverter().getProhibitStrList();
                        StringBuffer prohibitStr = new StringBuffer();
                        for (int index = 0; index < prohibitStrList.length; index++) {
                            prohibitStr.append(prohibitStrList[index]);
                        }
                        dlg.showDlg(this.mOwner, 
                                mResource.getProperty("msg.err.Name.ContainsProhibitedChar") 
                                + System.getProperty("line.separator")
                                + prohibitStr.toString());
                        isDispose = false;
                    } else if(mDirName.endsWith(".") || mDirName.startsWith(".")) {
                        final InformationOKOptionMessageDialog dlg 
                            = new InformationOKOptionMessageDialog();
                        dlg.showDlg(this.mOwner, mResource.getProperty("msg.err.Name.StartEnd.PriodOrSpace"));
                        isDispose = false;
                    } else if (mDirName.getBytes().length > 100) {
                        final InformationOKOptionMessageDialog dlg 
                            = new InformationOKOptionMessageDialog();
                        dlg.showDlg(this.mOwner, "The name is more than 100 bytes <<default>>");
                        isDispose = false;
                    } else {
                        try {
                            // The existence check uses the same path the outer handler later
                            // creates, that is, the current selection plus the name.
                            if(mManager.existURL(getNewFolderPath(mDirName))) {
                                final InformationOKOptionMessageDialog dlg 
                                    = new InformationOKOptionMessageDialog();
                                dlg.showDlg(this.mOwner, mResource.getProperty("msg.err.SameDataExisits"));
                                isDispose = false;
                            } else {
                                // Only this branch sets the flag, so the outer handler creates a
                                // folder only when every check passed and the manager reports that
                                // no folder exists at that path.
                                isOperationOK = true;
                            }
                        } catch (ProtocolException e) {
                            // Each of the three exceptions is only logged, and isDispose stays
                            // true. The dialog therefore closes with isOperationOK false and no
                            // folder is created.
                            final String logMsg = "Catch ProtocolException : " + e.getMessage();
                            LoggerHolder.getLogger().warning(new LogMessage(logMsg, "", CLASS_NAME));
                        } catch (ConnectException e) {
                            final String logMsg = "Catch ConnectException : " + e.getMessage();
                            LoggerHolder.getLogger().warning(new LogMessage(logMsg, "", CLASS_NAME));
                        } catch (MalformedURLException e) {
                            final String logMsg = "Catch MalformedURLException : " + e.getMessage();
                            LoggerHolder.getLogger().warning(new LogMessage(logMsg, "", CLASS_NAME));
                        }
                    }
                }
                if(isDispose) {
                    dispose();
                }
            }
            
            /**
             * このリスナでは、以下の処理を行う。<DL>
             * <DT> ウィンドウが閉じられる際の処理
             * <DD> 自ダイアログを破棄する。
             * 
             * @param event イベント
             */
            public void windowClosing(final WindowEvent event) {
                // Closing the window skips validation and leaves isOperationOK false, the same
                // result as Cancel.
                dispose();
            }
        }
    }
}
