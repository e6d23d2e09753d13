/*
 * Shows a job's documents as a two-level tree table, with one node per DocSummary under a hidden
 * root and one node per PageProperty under each file. The board registers with the job watcher
 * under the "doclist" key, and each notification starts a daemon thread. While holding the
 * watcher's doc-list lock, that thread refreshes the file nodes and then each file's page nodes,
 * reusing existing nodes in place and inserting new ones, then repaints and restores the saved
 * selection. Cells are resolved by column name: each node maps a key such as "word.File" to a
 * field of its user object, and the renderers registered in the table default info draw the
 * result. Selected tree paths are turned into FilePageInfo entries for the file-page list model.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.filelist;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.DocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.PageProperty;
import jp.co.pelvalix.equios.ui.common.bean.table.DefaultTreeCellRendererEx;
import jp.co.pelvalix.equios.ui.common.bean.table.DefaultTreeTableModelEx;
import jp.co.pelvalix.equios.ui.common.bean.table.JXTreeTableEx;
import jp.co.pelvalix.equios.ui.common.bean.table.TableDefaultInfo;
import jp.co.pelvalix.equios.ui.common.bean.table.TableViewport;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.ColorInfoRenderer;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.DateTimeRenderer;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.DefaultTableRendererEx;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.IconAndTextRenderer;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.OffsetRenderer;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.PageSizeRenderer;
import jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.observer.UpdateObserver;
import jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.updateinfo.UpdateInfo;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.comparator.XPStringComparator;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.feature.jobdetail.Board;
import jp.co.pelvalix.equios.ui.feature.jobdetail.jobmodel.JobDetailRepository;
import jp.co.pelvalix.equios.ui.feature.jobdetail.util.FileNameUtil;
import jp.co.pelvalix.equios.ui.feature.jobdetail.util.StatusIconDataCreator;
import jp.co.pelvalix.equios.ui.resource.icon.common.IconKeyCommon;
import jp.co.pelvalix.equios.ui.resource.icon.feature.jobdetail.IconKeyJobDetail;
import jp.co.pelvalix.equios.unit.env.SystemProductInfoHolder;

import org.jdesktop.swingx.treetable.AbstractMutableTreeTableNode;
import org.jdesktop.swingx.treetable.TreeTableNode;

/**
 * Acts both as the panel placed in the job detail view and as the observer that the job watcher
 * calls back when the document list changes.
 */
public class FileListBoard extends JPanel implements UpdateObserver, Board {

    /** 本クラス内でのみ使用するユーティリティスレッドです。 */
    private class UpdateDataThread extends Thread {
        /**
         * コンストラクタです。
         */
        public UpdateDataThread() {
            // A daemon thread does not keep the JVM alive, so an update still running at shutdown
            // does not block exit.
            this.setDaemon(true);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void run() {
            updateFileList();
        }

        /**
         * ファイル一覧の情報を更新します。
         */
        private void updateFileList() {
            // Holds the watcher's doc-list lock for the whole refresh, so threads started by
            // overlapping notifications run one after another and the doc list is read as one
            // state.
            synchronized (getJobDetailRepository().getJobWatcher()
                    .getLockObjDocList()) {
                // The selection is saved by the "word.File" column value before the nodes are
                // refreshed, and restoreSelectRow reapplies it after the repaint.
                getTable().saveSelectedRowData("word.File");

                // Files are mapped first because mappingPageToNode reads each file node's name to
                // find its pages, so the file nodes must already hold the current DocSummary.
                mappingFileToNode();

                // 各ファイルノードのページノードをマッピングする
                for (int i = 0; i < getTableModel().getRoot().getChildCount(); i++) {
                    final TreeTableNode childNode = getTableModel().getRoot().getChildAt(i);
                    // Every child of the root is a file node, so each one gets its page children
                    // refreshed, not only the expanded or selected ones.
                    mappingPageToNode((AbstractMutableTreeTableNode) childNode);
                }
                // 再描画を行う
                getTable().repaint();
                getTable().restoreSelectRow();
            }
        }

        /**
         * ファイル一覧の情報をノード形式にマッピングします。
         */
        private void mappingFileToNode() {
            // The root is always the RootNode installed by getTableModel, so this cast holds.
            final RootNode rootNode = (RootNode) getTableModel().getRoot();
            final DocList docList = getJobDetailRepository().getJobModel()
                                                            .getJobDocumentModel()
                                                            .getDocList();
            // oldChildCount is read after this call, so it counts whatever children removeNodes
            // leaves for the new summary count.
            getTableModel().removeNodes(rootNode, docList.sizeDocSummary());

            int newNodeCounter = 0;
            final int oldChildCount = rootNode.getChildCount();
            for (int i = 0; i < docList.sizeDocSummary(); i++) {
                final DocSummary docSum = docList.getDocSummary(i);

                // Example: if 2 children remain and the doc list has 4 summaries, indices 0 and 1
                // get their DocSummary replaced, indices 2 and 3 are appended, newNodeCounter ends
                // at 2, and fireChildrenAdded is called with start index 2.
                if (i < oldChildCount) {
                    final FileListNode fileListNode = (FileListNode) rootNode.getChildAt(i);
                    // In-place updates fire no model event; the repaint after the mapping makes
                    // the changed values visible.
                    fileListNode.updateDocsummary(docSum);
                } else {
                    // Inserting without firing and sending one event afterwards avoids one tree
                    // event per added file.
                    getTableModel().insertNodeIntoNoFire(new FileListNode(
                            docSum), rootNode, rootNode.getChildCount());
                    newNodeCounter++;
                }
            }

            // The event is skipped when every summary reused an existing node, because then no row
            // was added.
            if (newNodeCounter != 0) {
                getTableModel().fireChildrenAdded(rootNode, oldChildCount);
            }

        }
    }

    /**
     * Draws the hierarchical column with the text taken from that column's value instead of the
     * node's toString, and picks the icon by node type.
     */
    private class FileTreeTableCellRenderer extends DefaultTreeCellRendererEx {

        /**
         * {@inheritDoc}
         */
        @Override
        public Component getTreeCellRendererComponent(JTree tree, Object value,
                boolean sel, boolean expanded, boolean leaf, int row,
                boolean hasFocus) {

            // ツリーカラムのマージ表示への対応
            final int hierarchicalColumn = getTable().getTreeTableModel()
                                                     .getHierarchicalColumn();
            Object rendererValue = null;
            // A negative hierarchical column means there is none, so the renderer gets null as its
            // value.
            if (hierarchicalColumn >= 0) {
                rendererValue = getTable().getTreeTableModel().getValueAt(
                        value, hierarchicalColumn);
            }

            final Object defaultRenderValue = rendererValue;

            // Only leaves get a type-specific icon: a file with no pages shows the PDF icon, and a
            // page shows the page icon; any other leaf keeps the leaf icon set last.
            if (leaf) {
                if (value instanceof FileListNode) {
                    setLeafIcon(ImageLoader.getImageIcon(IconKeyJobDetail.FILE_PDF_16));
                } else if (value instanceof PageListNode) {
                    setLeafIcon(ImageLoader.getImageIcon(IconKeyJobDetail.PAGE_16));
                }
            }
            // Expanded and collapsed non-leaf nodes are always files, so both states use the PDF
            // icon.
            setOpenIcon(ImageLoader.getImageIcon(IconKeyJobDetail.FILE_PDF_16));
            setClosedIcon(ImageLoader.getImageIcon(IconKeyJobDetail.FILE_PDF_16));

            // The column text, not the node, is passed to the superclass, so the label shows the
            // same value that getValueAt returns for that column.
            final Component defaultTreeRenderComp = super.getTreeCellRendererComponent(
                    tree, defaultRenderValue, sel, expanded, leaf, row,
                    hasFocus);
            return defaultTreeRenderComp;
        }
    }

    /**
     * ページノードです。
     */
    public class PageListNode extends AbstractMutableTreeTableNode {

        /**
         * コンストラクタです。
         * 
         * @param property
         *            ページ情報
         */
        public PageListNode(PageProperty property) {
            super(property);
        }

        public int getColumnCount() {
            // The column count comes from the same default info that supplies the model's column
            // identifiers, so both counts agree.
            return getTableDefaulInfo().getColumnDataCount();
        }

        @Override
        public Object getValueAt(int column) {
            // Nodes whose user object is missing or of another type show empty cells instead of
            // failing the cast.
            if (getUserObject() == null
                    || !(getUserObject() instanceof PageProperty)) {
                return null;
            }

            final PageProperty pageProp = (PageProperty) getUserObject();

            // The model column name is a resource key such as "word.File", and it selects the
            // field to display, so a key renamed in getTableDefaulInfo must also be renamed here.
            final String keyName = getTable().getModel().getColumnName(column);
            final Object uiValue = convertPagePropertyToUI(pageProp, keyName);
            return uiValue;
        }

        /**
         * ページ情報を表示を行うための情報に変換します。
         * 
         * @param pageProperty
         *            ページ情報
         * @param keyName
         *            カラムデータのキー名
         * @return 表示可能なデータ(アイコン情報などを含む)
         */
        private Object convertPagePropertyToUI(PageProperty pageProperty,
                String keyName) {

            // A null key or property yields an empty cell.
            if (keyName == null || pageProperty == null) {
                return null;
            }

            if (keyName.equals("word.File")) {
                // The name comes from the first file entry's job path, cut after the last '/':
                // "dir/sub/a.pdf" becomes "a.pdf", and a path with no '/' is kept whole. The page
                // number is then added by FileNameUtil.
                String fileName = pageProperty.getFileInfo(0).getJobPath();
                final int index = fileName.lastIndexOf('/');
                if (-1 != index) {
                    fileName = fileName.substring(index + 1);
                }
                return FileNameUtil.createViewFileNameAddPageNumber(fileName,
                        pageProperty.getPageNumber());
            } else if (keyName.equals("word.Status")) {
                // Page status is built from the page alone, unlike the file status, which also
                // looks at its children.
                return getStatusIconCreator().createPageStatusViewData(
                        pageProperty);
            } else if (keyName.equals("word.Preflight")) {
                // Preflight, page count, PDF origin and origin offset are shown only on file rows,
                // so page rows return null for them.
                return null;
            } else if (keyName.equals("word.Color")) {
                return pageProperty.getColorEntryArray();
            } else if (keyName.equals("word.LayerInfo")) {
                // A page reports a single Boolean that is true when it has at least one layer
                // entry; VersioningInfoRenderer shows the layer icon for true and leaves the cell
                // blank for false.
                final Boolean hasLayers = Boolean.valueOf(pageProperty.sizeLayerInfo() > 0);
                return hasLayers;
            } else if (keyName.equals("word.PageSize")) {
                return pageProperty.getPageSize();
            } else if (keyName.equals("word.PageCount")) {
                // ページノードではページ数を表示しない
                return null;
            } else if (keyName.equals("word.Font")) {
                return pageProperty.getFontSolved();
            } else if (keyName.equals("word.OPI")) {
                return pageProperty.getOPISolved();
            } else if (keyName.equals("word.PDFOrigin")) {
                return null;
            } else if (keyName.equals("word.OriginOffset")) {
                return null;
            } else if (keyName.equals("word.LastUpdate")) {
                // The last update time is taken from the same first file entry that supplies the
                // name.
                return pageProperty.getFileInfo(0).getLastUpdate();
            } else {
                // Keys not listed here, such as "word.Date.Registered", show nothing on page rows.
                return null;
            }
        }

        /**
         * プロパティを更新します。
         * 
         * @param newProperty
         *            新しいページプロパティ
         */
        public void updateProperty(PageProperty newProperty) {
            // Only the user object is replaced and no event is fired; callers repaint the table
            // afterward.
            setUserObject(newProperty);
        }
    }

    /**
     * DocSummaryのノードです。
     */
    public class FileListNode extends AbstractMutableTreeTableNode {

        /**
         * コンストラクタです。
         * 
         * @param docSammary
         *            表示の対象
         */
        public FileListNode(DocSummary docSammary) {
            super(docSammary);
        }

        public int getColumnCount() {
            return getTableDefaulInfo().getColumnDataCount();
        }

        @Override
        public Object getValueAt(int column) {
            // A null user object also fails instanceof, so no separate null check is needed.
            if (!(getUserObject() instanceof DocSummary)) {
                return null;
            }
            final DocSummary docSummary = (DocSummary) getUserObject();
            // カラム名をキーとして表示データを取得する
            final String keyName = getTable().getModel().getColumnName(column);
            final Object uiValue = convertDocSummaryToUI(docSummary, keyName);
            return uiValue;
        }

        /**
         * DocSummaryの情報を表示データに変換します。
         * 
         * @param summary
         *            DocSummary
         * @param keyName
         *            カラム名を示すキー
         * @return 表示データ
         */
        private Object convertDocSummaryToUI(DocSummary summary,
                String keyName) {
            if (keyName == null || summary == null) {
                return null;
            }

            // The value returned for "word.File" is also what mappingPageToNode passes to
            // getDocPages, so it must be the name the job model uses for the file's pages.
            if (keyName.equals("word.File")) {
                return summary.getFileName();
            } else if (keyName.equals("word.Status")) {
                // 子ノードに待機中のページがあるかを確認する
                boolean hasWaitingPages = false;
                // The file counts as waiting if any mapped page child is waiting; children whose
                // user object is null or not a PageProperty are skipped, and a file whose pages
                // are not yet mapped reports no waiting pages.
                for (int i = 0; i < getChildCount(); i++) {
                    if (getChildAt(i).getUserObject() instanceof PageProperty) {
                        final PageProperty pageProp = (PageProperty) getChildAt(
                                i).getUserObject();
                        if (pageProp != null) {
                            if (pageProp.getIsWaiting()) {
                                hasWaitingPages = true;
                            }
                        }
                    }
                }
                return getStatusIconCreator().createFileStatusViewData(summary,
                        hasWaitingPages);
            } else if (keyName.equals("word.Preflight")) {
                return summary.getPreflightResult();
            } else if (keyName.equals("word.Color")) {
                return summary.toArrayColorEntry();
            } else if (keyName.equals("word.LayerInfo")) {
                // 表示はVersioningInfoRendererで行う
                return new Boolean[] { summary.getHasLayerInfo(),
                        summary.getHasVersioningPlan() };
            } else if (keyName.equals("word.inputcolorsetting")) {
                return summary.getInputColorSpecName();
            } else if (keyName.equals("word.PageCount")) {
                // The page count comes from the summary, not from the number of page children.
                return summary.getNPages();
            } else if (keyName.equals("word.LastUpdate")) {
                return summary.getLastUpdate();
            } else if (keyName.equals("word.Font")) {
                return summary.getFontSolved();
            } else if (keyName.equals("word.OPI")) {
                return summary.getOPISolved();
            } else if (keyName.equals("word.PDFOrigin")) {
                return summary.getOriginBox();
            } else if (keyName.equals("word.OriginOffset")) {
                return summary.getOffsetOrigin();
            } else if (keyName.equals("word.PageSize")) {
                return summary.getPageSize();
            } else if (keyName.equals("word.Date.Registered")) {
                return summary.getImportDate();
            } else {
                // Unknown keys give an empty cell.
                return null;
            }
        }

        /**
         * DocSummaryを更新します。
         * 
         * @param docSummary
         *            新しいDocSummary
         */
        public void updateDocsummary(DocSummary docSummary) {
            // Replaces the shown summary without firing an event; the update thread repaints after
            // all nodes are refreshed.
            this.setUserObject(docSummary);
        }

    }

    /**
     * Created lazily by getScrollPanel, which holds the table in a TableViewport.
     */
    private JScrollPane              mScrollPane;
    /**
     * Created lazily by getTable; most other members reach the model, columns and selection
     * through it.
     */
    private JXTreeTableEx            mTable;
    /**
     * Created lazily by getTableModel with a RootNode root and one identifier per column in the
     * default info.
     */
    private DefaultTreeTableModelEx  mTableModel;
    /**
     * Column definitions that fix the column order, widths, renderers and the sort column; built
     * once by getTableDefaulInfo.
     */
    private TableDefaultInfo         mTableDefInfo;
    /**
     * Receives the file and page pairs built from the current selection by
     * updateFilePageListModel.
     */
    private FilePageListModel        mFilePageListModel;
    private static int               COLUMN_CNT_FILELIST = 12;

    /**
     * Source of the job model, the document list and the watcher whose lock guards refreshes.
     */
    private JobDetailRepository      mJobRepository;

    /**
     * Resource bundle that supplies the label texts drawn by the success/failed and versioning
     * renderers.
     */
    private LangResource             mResource            = LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res");

    /**
     * Shared by file and page nodes to build their status cell data; created on first use.
     */
    private StatusIconDataCreator    mStatusIconCreator;

    /**
     * コンストラクタです。
     * 
     * @param jobRepository
     *            ジョブモデルへアクセスするためのラッパークラス
     * 
     */
    public FileListBoard(JobDetailRepository jobRepository) {
        this.mJobRepository = jobRepository;
        // The repository must be set before init, because init registers with the repository's
        // watcher.
        init();
    }

    /**
     * 初期化処理を行います。
     */
    private void init() {
        this.setLayout(new BorderLayout());
        this.add(getScrollPanel());
        // From here on, each "doclist" update calls notifyUpdated, which starts a refresh thread;
        // the table stays empty until the first update arrives.
        getJobDetailRepository().getJobWatcher().addUpdateObserver("doclist",
                this);

    }

    /**
     * GUI情報を保存します。
     * 
     */
    public void saveGUIInfo() {
        // Delegates to the table, which was given the "JobDetailFrame" GUI properties when it was
        // created.
        getTable().store();
    }

    /**
     * ファイルリスト画面のスクロールペインを返します。
     * 
     * @return スクロールペイン
     */
    public JScrollPane getScrollPanel() {
        // Built once; the table is created through getTable the first time the pane is requested.
        if (mScrollPane == null) {
            mScrollPane = new JScrollPane();
            final TableViewport viewPort = new TableViewport();
            viewPort.setView(getTable());
            mScrollPane.setViewport(viewPort);
            mScrollPane.setBorder(BorderFactory.createEmptyBorder());
        }
        return mScrollPane;
    }

    /**
     * ファイルリスト画面のテーブルを返します。
     * 
     * @return mTable テーブル
     */
    public JXTreeTableEx getTable() {
        // Creation order matters: the FileTree constructor calls getTableModel and
        // getTableDefaulInfo, so the column definitions exist before the column lookups below.
        if (mTable == null) {

            final String propertyKey = "JobDetailFrame";
            mTable = new FileTree(
                    getJobDetailRepository(), getTableModel(),
                    GUIPropHolder.getGUIProp(propertyKey),
                    getTableDefaulInfo(),
                    LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res"));

            // These icons are set on the table, while FileTreeTableCellRenderer sets its own icons
            // on each call.
            mTable.setLeafIcon(ImageLoader.getImageIcon(IconKeyJobDetail.PAGE_16));
            mTable.setOpenIcon(ImageLoader.getImageIcon(IconKeyJobDetail.FILE_PDF_16));
            mTable.setClosedIcon(ImageLoader.getImageIcon(IconKeyJobDetail.FILE_PDF_16));
            mTable.setTreeCellRenderer(new FileTreeTableCellRenderer());
            // ソートを無効にするカラム名
            mTable.getColumnExt("word.Status").setSortable(false);
            mTable.getColumnExt("word.Preflight").setSortable(false);
            mTable.getColumnExt("word.Color").setSortable(false);
            // Repeats the product-code check from getTableDefaulInfo because the "word.LayerInfo"
            // column exists only for that code, and looking up a missing column would not return a
            // usable column.
            if (SystemProductInfoHolder.getSystemProductInfo()
                                       .getSystemProductCode() == 101) {
                mTable.getColumnExt("word.LayerInfo").setSortable(false);
            }
            mTable.getColumnExt("word.PageCount").setSortable(false);
            mTable.getColumnExt("word.PageSize").setSortable(false);
            mTable.getColumnExt("word.Font").setSortable(false);
            mTable.getColumnExt("word.OPI").setSortable(false);
            mTable.getColumnExt("word.PDFOrigin").setSortable(false);
            mTable.getColumnExt("word.OriginOffset").setSortable(false);
            mTable.getColumnExt("word.Date.Registered").setSortable(false);
            mTable.getColumnExt("word.LastUpdate").setSortable(false);
        }
        return mTable;
    }

    /**
     * Tableのモデルを返します。
     * 
     * @return mTableModel テーブルモデル
     */
    public DefaultTreeTableModelEx getTableModel() {
        // The column identifiers are the resource keys from the default info, in definition order,
        // and nodes use them as keys in getValueAt.
        if (mTableModel == null) {
            mTableModel = new DefaultTreeTableModelEx();

            // The root holds every file node; the update thread casts it back to RootNode.
            final RootNode root = new RootNode();
            mTableModel.setRoot(root);

            final List<String> nameList = new ArrayList<String>();
            for (int i = 0; i < getTableDefaulInfo().getColumnDataCount(); i++) {
                nameList.add(getTableDefaulInfo().getColumnData(i).getName());
            }

            mTableModel.setColumnIdentifiers(nameList);
        }
        return mTableModel;
    }

    /**
     * 選択中のノードからファイルページリストのモデルを更新します。
     */
    public void updateFilePageListModel() {
        // Builds the list anew for every call, so an empty selection clears the file-page list.
        final ArrayList<FilePageInfo> infoList = new ArrayList<FilePageInfo>();
        final ArrayList<TreePath> selectedPaths = getTable().getSpecialSelectedTreePaths();
        for (final TreePath treePath : selectedPaths) {
            // Path length gives the level: 2 is root and file, 3 is root, file and page; the root
            // alone is ignored.
            switch (treePath.getPathCount()) {
            case 3:
                if (treePath.getLastPathComponent() instanceof PageListNode) {
                    final PageListNode pageNode = (PageListNode) treePath.getLastPathComponent();
                    if (pageNode.getUserObject() instanceof PageProperty) {
                        // A page node's parent is its file node, whose user object is the file's
                        // DocSummary.
                        final DocSummary parentProp = (DocSummary) pageNode.getParent().getUserObject();
                        final PageProperty pageProp = (PageProperty) pageNode.getUserObject();

                        infoList.add(new FilePageInfo(parentProp, pageProp));
                    }
                }
                break;
            case 2:
                if (treePath.getLastPathComponent() instanceof FileListNode) {
                    final FileListNode filenode = (FileListNode) treePath.getLastPathComponent();
                    // Pages are mapped on demand when the file has no children or its first child
                    // has none, so a selected file can list its pages before the next update
                    // thread runs.
                    if (filenode.getChildCount() == 0
                            || filenode.getChildAt(0).getChildCount() == 0) {
                        mappingPageToNode(filenode);
                    }
                    // A selected file contributes one entry per page child, each paired with the
                    // file's DocSummary.
                    for (int i = 0; i < filenode.getChildCount(); i++) {
                        if (filenode.getChildAt(i).getUserObject() instanceof PageProperty) {
                            final PageProperty pageProp = (PageProperty) filenode.getChildAt(
                                    i).getUserObject();
                            final DocSummary parentProp = (DocSummary) filenode.getUserObject();
                            infoList.add(new FilePageInfo(parentProp,
                                    pageProp));
                        }
                    }
                }
                break;
            default:
                break;
            }
        }
        // The whole list replaces the model's content, in selection order.
        getFilePageListModel().setFilePageInfo(infoList);

    }

    /**
     * ファイル一覧リストのモデルです。
     * 
     * @return mFilePageListModel ファイルページリストモデル
     */
    public FilePageListModel getFilePageListModel() {
        if (mFilePageListModel == null) {
            mFilePageListModel = new FilePageListModel();
        }
        return mFilePageListModel;
    }

    /**
     * ファイルリスト機能のデフォルト設定を保持します。
     * 
     * @return mTableDefInfo ファイルリストのデフォルト設定
     */
    public TableDefaultInfo getTableDefaulInfo() {
        // Columns are added in display order, and that order becomes the model index order used by
        // getTableModel and by getColumnExt lookups.
        if (mTableDefInfo == null) {
            final String key = "JobDetail.FileList";
            mTableDefInfo = new TableDefaultInfo(key);

            final String nameKey = "word.File";
            final boolean mandatory = true;
            // Only the file name column gets a comparator, which matches it being the only
            // sortable column.
            final DefaultTableRendererEx fileNameRenderer = new DefaultTableRendererEx();
            mTableDefInfo.addColumnData(nameKey, 200, mandatory,
                    fileNameRenderer, new XPStringComparator());

            final String statusKey = "word.Status";
            mTableDefInfo.addColumnData(statusKey, 90, true,
                    new IconAndTextRenderer(null), null);

            final String preflightKey = "word.Preflight";
            mTableDefInfo.addColumnData(preflightKey, 130, true,
                    new SuccessFailedRenderer(), null);

            final String colorKey = "word.Color";
            mTableDefInfo.addColumnData(colorKey, 100, true,
                    new ColorInfoRenderer(), null);

            // 製品コードが101の場合のみレイヤ情報のエントリを追加する
            if (SystemProductInfoHolder.getSystemProductInfo()
                                       .getSystemProductCode() == 101) {
                final String layerInfoKey = "word.LayerInfo";
                mTableDefInfo.addColumnData(layerInfoKey, 100, true,
                        new VersioningInfoRenderer(), null);
            }

            final String pageCountKey = "word.PageCount";
            mTableDefInfo.addColumnData(pageCountKey, 100, true,
                    new DefaultTableRendererEx(), null);

            final String pageSizeKey = "word.PageSize";
            mTableDefInfo.addColumnData(pageSizeKey, 100, true,
                    new PageSizeRenderer(), null);

            final String fontKey = "word.Font";
            // The third argument is false only for the font and OPI columns.
            mTableDefInfo.addColumnData(fontKey, 100, false,
                    new SuccessFailedRenderer(), null);

            final String opiKey = "word.OPI";
            mTableDefInfo.addColumnData(opiKey, 100, false,
                    new SuccessFailedRenderer(), null);

            final String pdfOriginkey = "word.PDFOrigin";
            mTableDefInfo.addColumnData(pdfOriginkey, 100, true,
                    new DefaultTableRendererEx(), null);

            final String originOffset = "word.OriginOffset";
            mTableDefInfo.addColumnData(originOffset, 100, true,
                    new OffsetRenderer(), null);

            final String registeredkey = "word.Date.Registered";
            mTableDefInfo.addColumnData(registeredkey, 100, true,
                    new DateTimeRenderer(), null);

            final String lastUpdateKey = "word.LastUpdate";
            mTableDefInfo.addColumnData(lastUpdateKey, 100, true,
                    new DateTimeRenderer(), null);

            // The file name column is the default sort column and is both always shown and fixed
            // in position.
            mTableDefInfo.setSortColumnName(nameKey);
            mTableDefInfo.setFixedShowColumns(new String[] { nameKey });
            mTableDefInfo.setFixedPositionColumns(new String[] { nameKey });
        }
        return mTableDefInfo;
    }

    public JobDetailRepository getJobDetailRepository() {
        return mJobRepository;
    }

    /**
     * {@inheritDoc}
     */
    public void notifyUpdated(UpdateInfo updateInfo) {
        // Each notification starts its own thread; the UpdateInfo is not read, and overlapping
        // threads run one at a time because they share the doc-list lock.
        final UpdateDataThread updatethread = new UpdateDataThread();
        updatethread.start();
    }

    /**
     * The board needs no setup on open, because it refreshes only from watcher notifications.
     */
    public void open() {
        // nop
    }

    /**
     * Nothing is released on close.
     */
    public void close() {
        // nop
    }

    /**
     * 2段目のノードのページ情報をマッピングします。
     * 
     * @param node
     *            マッピング対象の2段目のノード
     */
    private void mappingPageToNode(AbstractMutableTreeTableNode node) {
        // A null node is ignored.
        if (node == null) {
            return;
        }

        // The file name is read through the "word.File" column's model index, so it is the value
        // FileListNode returns for that key.
        final int nameColumnIndex = getTable().getColumnExt("word.File")
                                              .getModelIndex();
        final String nodeFileName = (String) node.getValueAt(nameColumnIndex);
        final DocPages docPages = findDocPageList(nodeFileName);
        // A file without page information has all its page children removed, as the comment below
        // says; any exception from that removal is printed and not rethrown.
        if (docPages == null) {
            // ページ情報がない場合は子ノードをすべて削除する
            try {
                getTableModel().removeNodes(node, 0);
            } catch (final Exception e) {
                e.printStackTrace();
            }

            return;
        }
        // Same reuse pattern as the file mapping: oldChildCount is read after removeNodes,
        // existing page nodes are updated in place, and the rest are appended. Example: 0 children
        // and 4 pages gives 4 inserts and one event starting at index 0.
        getTableModel().removeNodes(node, docPages.sizePageProperty());

        int newNodeCounter = 0;
        final int oldChildCount = node.getChildCount();
        for (int i = 0; i < docPages.sizePageProperty(); i++) {
            final PageProperty pageProp = docPages.getPageProperty(i);

            if (i < oldChildCount) {
                final PageListNode changeNode = (PageListNode) node.getChildAt(i);
                changeNode.updateProperty(pageProp);
            } else {
                getTableModel().insertNodeIntoNoFire(new PageListNode(pageProp),
                        node, node.getChildCount());
                newNodeCounter++;
            }
        }

        // One event is fired only when pages were appended; in-place updates rely on the caller's
        // repaint.
        if (newNodeCounter != 0) {
            // 追加したノードをtableに通知します。
            ((DefaultTreeTableModelEx) getTable().getTreeTableModel()).fireChildrenAdded(
                    node, oldChildCount);
        }
    }

    /**
     * ファイルからページ情報(DocPages)を取得します。
     * 
     * @param fileName
     *            ファイル名
     * @return ページ情報(見当たらない場合、null)
     */
    private DocPages findDocPageList(String fileName) {
        // Returns null when the job model has no page data for the name, which mappingPageToNode
        // handles by clearing the node's children.
        return getJobDetailRepository().getJobModel().getDocPages(fileName);
    }

    /**
     * Hidden root of the tree; its single column always reports the constant text.
     */
    private class RootNode extends AbstractMutableTreeTableNode {

        String rootStr = "root";

        public int getColumnCount() {
            return 1;
        }

        @Override
        public Object getValueAt(int column) {
            return rootStr;
        }
    }

    /**
     * Draws the layer column, which receives a Boolean pair from file rows and a single Boolean
     * from page rows.
     */
    private class VersioningInfoRenderer extends DefaultTableRendererEx {
        /**
         * {@inheritDoc}
         */
        @Override
        public Component getTableCellRendererComponent(JTable table,
                Object value, boolean isSelected, boolean hasFocus, int row,
                int column) {

            // A new label is built on every call, and the superclass component is asked only for
            // its colors and border, so selection highlighting still shows.
            final JLabel retLabel = new JLabel();
            final JComponent defaultCom = (JComponent) super.getTableCellRendererComponent(
                    table, value, isSelected, hasFocus, row, column);
            if (value instanceof Boolean[]) {
                // レイヤ情報とバージョニング情報のペアをテーブルに反映します
                final Boolean[] layerAndVerpar = (Boolean[]) value;
                if (layerAndVerpar.length == 2) {
                    // Layer info with a versioning plan shows the file-merge text, layer info
                    // alone shows the layered text, and no layer info leaves the cell blank.
                    if (layerAndVerpar[0] && layerAndVerpar[1]) {
                        retLabel.setIcon(ImageLoader.getImageIcon(IconKeyJobDetail.SUCCESS_16));
                        retLabel.setText(mResource.getProperty("word.LayerInput.FileMerge"));
                    } else if (layerAndVerpar[0]) {
                        retLabel.setIcon(ImageLoader.getImageIcon(IconKeyJobDetail.SUCCESS_16));
                        retLabel.setText(mResource.getProperty("word.LayerInput.Layerd"));
                    }
                }
            } else if (value instanceof Boolean) {
                // レイヤ情報がある場合のみアイコンを表示します．
                if (((Boolean) value).booleanValue()) {
                    retLabel.setIcon(ImageLoader.getImageIcon(IconKeyJobDetail.JOBDETAIL_LAYER_INPUT_16));
                }
            }

            // The label must be opaque for the copied background color to be painted.
            retLabel.setOpaque(true);
            retLabel.setForeground(defaultCom.getForeground());
            retLabel.setBackground(defaultCom.getBackground());
            retLabel.setBorder(defaultCom.getBorder());
            return retLabel;
        }
    }

    /**
     * Used by the preflight, font and OPI columns: true shows the success icon and text, false
     * shows the failed icon and text, and any other value, null included, leaves the cell blank.
     */
    class SuccessFailedRenderer extends DefaultTableRendererEx {
        /**
         * {@inheritDoc}
         */
        @Override
        public Component getTableCellRendererComponent(JTable table,
                Object value, boolean isSelected, boolean hasFocus, int row,
                int column) {
            final JLabel retLabel = new JLabel();

            final JComponent defaultCom = (JComponent) super.getTableCellRendererComponent(
                    table, value, isSelected, hasFocus, row, column);

            if (value instanceof Boolean) {
                if (((Boolean) value).booleanValue()) {
                    retLabel.setIcon(ImageLoader.getImageIcon(IconKeyCommon.SUCCESS_16));
                    retLabel.setText(mResource.getProperty("word.success"));
                } else {
                    retLabel.setIcon(ImageLoader.getImageIcon(IconKeyCommon.FAILED_16));
                    retLabel.setText(mResource.getProperty("word.failed"));
                }
            }

            retLabel.setOpaque(true);
            retLabel.setForeground(defaultCom.getForeground());
            retLabel.setBackground(defaultCom.getBackground());
            retLabel.setBorder(defaultCom.getBorder());
            return retLabel;
        }
    }

    /**
     * Draws an event type string as an icon: "information", "report", "warning" and "error" match
     * in any case, and any other string gives an empty panel.
     */
    class EventRenderer extends DefaultTableRendererEx {

        /**
         * {@inheritDoc}
         */
        @Override
        public Component getTableCellRendererComponent(JTable table,
                Object value, boolean isSelected, boolean hasFocus, int row,
                int column) {

            final JComponent defaultCom = (JComponent) super.getTableCellRendererComponent(
                    table, value, isSelected, hasFocus, row, column);

            final JPanel retPanel = new JPanel();
            retPanel.setBackground(defaultCom.getBackground());
            retPanel.setBorder(defaultCom.getBorder());

            final BoxLayout layout = new BoxLayout(retPanel, BoxLayout.X_AXIS);
            retPanel.setLayout(layout);
            retPanel.setOpaque(true);

            if (value != null) {
                final ArrayList<JLabel> iconList = new ArrayList<JLabel>();
                // A non-null value must be a String, or this cast fails.
                final String type = (String) value;
                if (type.equalsIgnoreCase("information")) {
                    iconList.add(new JLabel(
                            ImageLoader.getImageIcon(IconKeyCommon.INFORMATION_16)));
                } else if (type.equalsIgnoreCase("report")) {
                    iconList.add(new JLabel(
                            ImageLoader.getImageIcon(IconKeyCommon.REPORT_16)));
                } else if (type.equalsIgnoreCase("warning")) {
                    iconList.add(new JLabel(
                            ImageLoader.getImageIcon(IconKeyCommon.WARNING_16)));
                } else if (type.equalsIgnoreCase("error")) {
                    iconList.add(new JLabel(
                            ImageLoader.getImageIcon(IconKeyCommon.ERROR_16)));
                }
                // Each icon is followed by a 5-pixel horizontal strut.
                for (final JLabel comp: iconList) {
                    comp.setBackground(defaultCom.getBackground());
                    retPanel.add(comp);
                    retPanel.add(Box.createHorizontalStrut(5));
                }
            }
            return retPanel;
        }
    }

    /**
     * @return mStatusIconCreator StatusIconCreator
     */
    private StatusIconDataCreator getStatusIconCreator() {
        // Created on first use from either node type, then reused.
        if (mStatusIconCreator == null) {
            mStatusIconCreator = new StatusIconDataCreator();
        }
        return mStatusIconCreator;
    }

    public boolean canClose() {
        // The board holds no state that needs confirming, so closing is always allowed.
        return true;
    }

}
