/*
 * Tree table that lets the user reorder its top-level file nodes by dragging them within the tree.
 * dragGestureRecognized starts a drag only for one selected FileListNode. It suspends "doclist"
 * polling, installs this tree's own DropTarget, renders a shadowed snapshot of the row and hands
 * the node over through RJLTransferable. dragOver tracks the pointer and derives mTargetIndex
 * among the root's children; paintComponent draws the insertion line and the floating snapshot
 * from that shared state. drop runs FileOrderUpdater and restores expansion and selection, and
 * dragDropEnd clears the state, reinstalls the remembered drop target and resumes polling.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.filelist;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.Autoscroll;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.swing.DefaultListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.PageProperty;
import jp.co.pelvalix.equios.ui.common.bean.AutoscrollSupport;
import jp.co.pelvalix.equios.ui.common.bean.table.JXTreeTableEx;
import jp.co.pelvalix.equios.ui.common.bean.table.TableDefaultInfo;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIProperties;
import jp.co.pelvalix.equios.ui.feature.jobdetail.jobmodel.JobDetailRepository;

import org.jdesktop.swingx.graphics.ShadowRenderer;
import org.jdesktop.swingx.treetable.AbstractMutableTreeTableNode;
import org.jdesktop.swingx.treetable.DefaultTreeTableModel;
import org.jdesktop.swingx.treetable.MutableTreeTableNode;
import org.jdesktop.swingx.treetable.TreeTableNode;

/**
 * ファイルツリークラス
 * <p>
 * デキュメントリストノードエリアをツリー状態で表示
 */
class FileTree extends JXTreeTableEx implements DragSourceListener, DropTargetListener, DragGestureListener,
	Autoscroll {

    /**
     * Local flavor constant.
     */
    static DataFlavor sLocalObjectFlavor;
    static {
	// If the JVM-local flavor cannot be created, the exception is only printed and
	// sLocalObjectFlavor stays null.
	try {
	    sLocalObjectFlavor = new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType);
	} catch (ClassNotFoundException e) {
	    e.printStackTrace();
	}
    }

    /** Set of flavors. */
    static DataFlavor sSupportedFlavors[] = { sLocalObjectFlavor };

    /**
     * mDragSource recognizes move gestures on this tree; mDropTarget is the target swapped back in
     * at every drag start.
     */
    private DragSource mDragSource;
    private DropTarget mDropTarget;

    /**
     * {@link FileRegisterPanel}上に自分が付与した{@link DropTarget}オブジェクト
     */
    private DropTarget mRegisterFileDropTarget;

    /**
     * mDropTargetNode is the top-level FileListNode under the pointer, or null when the pointer is
     * below all rows; both fields are cleared in dragDropEnd.
     */
    private TreeNode mDropTargetNode = null; // ドロップ位置のノード
    private TreeNode mDraggedNode = null; // ドラッグ対象のノード

    /**
     * paintComponent draws the drag overlay only while both flags are true: mIsDragging covers
     * drag start to drag end, mIsDraggingInside tracks whether the pointer is over this tree.
     */
    private boolean mIsDragging;
    private boolean mIsDraggingInside;
    /**
     * mDraggingPoint is the last pointer position from dragOver, and mOffset is the grab point
     * inside mDraggingImage, so the snapshot is drawn relative to where it was grabbed.
     */
    private Point mDraggingPoint;
    private BufferedImage mDraggingImage;
    private Point mOffset;

    // 対象の処理が成功してから更新する
    private int mTargetIndex; // Jobモデルに保持されている更新するべきindex

    /**
     * mModel is the same model given to super; it is used to find indexes among the root's
     * children.
     */
    private JobDetailRepository mRepository;
    private DefaultTreeTableModel mModel;
    /**
     * The 15-pixel insets on each edge define the border band where hovering during a drag scrolls
     * the view.
     */
    private AutoscrollSupport mSupport = new AutoscrollSupport(this, new Insets(15, 15, 15, 15));

    /**
     * コンストラクタ
     *
     * @param dataModel
     *            データ
     * @param properties
     *            GUI設定
     * @param defaultInfo
     *            表示初期情報
     */
    public FileTree(JobDetailRepository repository, DefaultTreeTableModel dataModel, GUIProperties properties,
	    TableDefaultInfo defaultInfo, LangResource resource) {
	super(dataModel, properties, defaultInfo, resource);
	this.mRepository = repository;
	this.mModel = dataModel;

	// ドラッグ＆ドロップの操作を有効化する
	mDragSource = new DragSource();
	// Only ACTION_MOVE gestures are recognized, and this tree is the listener, so
	// dragGestureRecognized receives them.
	mDragSource.createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_MOVE, this);
	// Creating the DropTarget binds it to this tree; dragGestureRecognized reinstalls it if
	// another target has been set since.
	mDropTarget = new DropTarget(this, this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object convertSaveDataToObject(TreeTableNode node, String columnId) {
	// Save keys: a file node is keyed by its file name, and a page node by its parent's file name
	// followed by the page number, e.g. "a.pdf" with page 3 gives "a.pdf3".
	if (node instanceof FileListBoard.FileListNode) {
	    // ユーザーオブジェクトとしてのDocSummaryの「ファイル名」
	    return ((DocSummary) node.getUserObject()).getFileName();
	} else if (node instanceof FileListBoard.PageListNode) {
	    PageProperty property = (PageProperty) node.getUserObject();
	    DocSummary docSummary = (DocSummary) node.getParent().getUserObject();
	    return docSummary.getFileName() + property.getPageNumber();
	} else {
	    return super.convertSaveDataToObject(node, columnId);
	}

    }

    /**
     * {@inheritDoc}
     */
    public void dragDropEnd(DragSourceDropEvent dsde) {
	// Clearing the flags and nodes makes the following repaint drop the overlay.
	mIsDragging = false;
	mDropTargetNode = null;
	mDraggedNode = null;
	// Puts back the drop target that dragGestureRecognized found installed before the drag, so
	// drops handled by that target work again.
	if (mRegisterFileDropTarget != null) {
	    setDropTarget(mRegisterFileDropTarget);
	}
	repaint();
	// Pairs with the suspendPolling call in dragGestureRecognized.
	mRepository.getJobWatcher().resumePolling("doclist");
    }

    /**
     * {@inheritDoc}
     */
    public void dragEnter(DragSourceDragEvent dsde) {
    }

    /**
     * {@inheritDoc}
     */
    public void dragExit(DragSourceEvent dse) {
    }

    /**
     * {@inheritDoc}
     */
    public void dragOver(DragSourceDragEvent dsde) {
    }

    /**
     * {@inheritDoc}
     */
    public void dropActionChanged(DragSourceDragEvent dsde) {
    }

    /**
     * {@inheritDoc}
     */
    public void dragEnter(DropTargetDragEvent evt) {
	// Set again here so the overlay reappears after a dragExit.
	mIsDraggingInside = true;
	// 受け入れるtransfer modesをセットする。
	// ACCEPT_DROP_COPY for copy, ACCEPT_DROP_MOVE for move, ACCEPT_DROP_LINK for link
	evt.acceptDrag(DnDConstants.ACTION_MOVE + DnDConstants.ACTION_COPY);
    }

    /**
     * {@inheritDoc}
     */
    public void dragExit(DropTargetEvent dte) {
	// The repaint erases the insertion line and snapshot while the pointer is outside.
	mIsDraggingInside = false;
	repaint();
    }

    /**
     * {@inheritDoc}
     */
    public void dragOver(DropTargetDragEvent evt) {

	// ロケーションの取得
	Point point = evt.getLocation();
	// 座標をポイントする
	mDraggingPoint = evt.getLocation();

	// パスを取得する
	TreePath path = super.getPathForLocation(point.x, point.y);
	// A null path means the pointer is over no row.
	if (path == null) {
	    mDropTargetNode = null;
	} else {
	    mDropTargetNode = (TreeNode) path.getLastPathComponent();
	}
	// FileListNodeの一番親を取得する
	while (mDropTargetNode != null && !(mDropTargetNode instanceof FileListBoard.FileListNode)) {
	    mDropTargetNode = mDropTargetNode.getParent();
	}
	// Below the rows the target is the last root child, e.g. 5 files give index 4; with no files
	// it becomes -1.
	if (mDropTargetNode == null) {
	    // 下の方をヒットした
	    mTargetIndex = mModel.getChildCount(mModel.getRoot()) - 1;
	} else {
	    mTargetIndex = mModel.getIndexOfChild(mModel.getRoot(), mDropTargetNode);
	}
	// ポインタ位置を更新して描画
	this.repaint();
    }

    /**
     * {@inheritDoc}
     */
    public void drop(DropTargetDropEvent evt) {
	// success turns true only when no exception occurs; dropComplete reports it to the drag
	// source.
	boolean success = false;
	try {
	    // Accept move drops
	    evt.acceptDrop(DnDConstants.ACTION_MOVE);

	    // Get the transfer which can be a MutableTreeNode or a RJLTransferable(local frame)
	    final Transferable t = evt.getTransferable();
	    // A transfer without the local flavor throws UnsupportedFlavorException, which is caught
	    // below.
	    final Object o = t.getTransferData(sLocalObjectFlavor);

	    MutableTreeTableNode copiedNode = null;
	    MutableTreeTableNode parent = null;

	    // MutableTreeNodeの場合（LocalJVMの手前まで）
	    if (o instanceof MutableTreeTableNode) {
		MutableTreeTableNode node = (MutableTreeTableNode) o;
		parent = (MutableTreeTableNode) node.getParent();
		// mTargetIndex was set by the latest dragOver before this drop.
		final int indexOfDragged = mModel.getIndexOfChild(mModel.getRoot(), node);

		/** 上に動かす場合、1つ空いた位置が挿入対象となるため、index-1した番号で挿入したい */
		if (indexOfDragged < mTargetIndex && mDropTargetNode != null) {
		    mTargetIndex--;
		}

		// Equal indexes mean the file would stay put, so no update runs.
		if (mTargetIndex != indexOfDragged) {
		    // 更新リストに渡すユーザーオブジェクトを準備
		    DocSummary docSummary = (DocSummary) mModel.getRoot().getChildAt(indexOfDragged).getUserObject();

		    // ここで更新処理
		    FileOrderUpdater fou = new FileOrderUpdater(SwingUtilities.getWindowAncestor(this), mRepository,
			    indexOfDragged, docSummary.getFileName(), mTargetIndex);

		    // 展開状態と選択状態を保持しておく
		    this.saveExpandNodeList("word.File", 3);
		    // Expansion and selection are saved before the update, using the keys from
		    // convertSaveDataToObject, so they can be restored afterwards.
		    this.saveSelectedRowData("word.File");
		    // 成功だった場合のみ実行する
		    if (fou.startUpdate()) {
			// 選択状態を戻す
			((DefaultListSelectionModel) getSelectionModel()).setValueIsAdjusting(false);
			// Runs only when startUpdate reports success; otherwise the tree is left as it is.
			this.reExpand(mModel.getRoot());
			this.restoreSelectRow();
		    }
		}
	    }
	    // Also reached when nothing moved or the data was not a tree node.
	    success = true;
	} catch (final Exception e) {
	    e.printStackTrace();
	}
	evt.dropComplete(success); // the visual feedback to the user is complete
    }

    /**
     * {@inheritDoc}
     */
    public void dropActionChanged(DropTargetDragEvent evt) {
    }

    /**
     * {@inheritDoc}
     */
    public void dragGestureRecognized(DragGestureEvent evt) {

	// Get the origin of the drag
	Point origin = evt.getDragOrigin();
	// See if the drag point corresponds to a node
	TreePath path = super.getPathForLocation(origin.x, origin.y);

	// A drag that starts outside any row is ignored.
	if (path == null) {
	    return;
	}
	mDraggedNode = (TreeNode) path.getLastPathComponent();

	// 階層が 1のノードと選択数 1の時のみ可能
	if (mDraggedNode instanceof FileListBoard.FileListNode && getSelectedRowCount() == 1) {
	    // Reached only for a single selected FileListNode; polling stays suspended until
	    // dragDropEnd resumes it.
	    mRepository.getJobWatcher().suspendPolling("doclist");

	    // Remembers any other installed drop target so dragDropEnd can restore it.
	    if (getDropTarget() != null && getDropTarget() != mDropTarget) {
		mRegisterFileDropTarget = getDropTarget();
	    }
	    setDropTarget(mDropTarget);

	    // The snapshot area is column 0 of the selected row.
	    Rectangle rect = getCellRect(getSelectedRow(), 0, false);

	    // pointerインスタンスの作成
	    mOffset = new Point();
	    // If the grab x lies within the row width, the offset is rect.x plus origin.x, otherwise
	    // rect.x plus 10; y is the grab point measured from the row top.
	    mOffset.x = (origin.x <= rect.width) ? rect.x + origin.x : rect.x + 10; // cur position
	    mOffset.y = origin.y - rect.y;

	    // swing offscreen graphics
	    BufferedImage image = new BufferedImage(this.getWidth(), this.getHeight(), BufferedImage.TYPE_INT_ARGB);
	    // The whole tree is painted into an off-screen ARGB image, and the row is then cropped out
	    // of it.
	    this.paintAll(image.getGraphics());
	    BufferedImage subImage = image.getSubimage(rect.x, rect.y, rect.width, rect.height);
	    // Shadow of size 5 at 0.4 opacity in black.
	    ShadowRenderer shadowRenderer = new ShadowRenderer(5, 0.4f, Color.black);
	    BufferedImage shadowImage = shadowRenderer.createShadow(subImage);
	    // The image is 10 pixels wider than the shadow; the shadow is drawn first and the row on
	    // top, both at 0,0.
	    mDraggingImage = new BufferedImage(shadowImage.getWidth() + 10, shadowImage.getHeight(),
		    BufferedImage.TYPE_INT_ARGB);
	    mDraggingImage.getGraphics().drawImage(shadowImage, 0, 0, null);
	    mDraggingImage.getGraphics().drawImage(subImage, 0, 0, null);

	    // 描画用パラメータを設定
	    mIsDragging = true;
	    // The flags are set before startDrag so the first repaint already shows the overlay.
	    mIsDraggingInside = true;

	    // The node itself travels in the Transferable and is read back in drop through the
	    // JVM-local flavor.
	    Transferable trans = new RJLTransferable(mDraggedNode);

	    // ドラッグを開始
	    mDragSource.startDrag(evt, Cursor.getDefaultCursor(), trans, this);
	}
    }

    /**
     * ドラッグ中の挿入位置とドラッグイメージを描画
     */
    @Override
    protected void paintComponent(Graphics g) {
	super.paintComponent(g);
	if (mIsDragging && mIsDraggingInside) {
	    Graphics2D g2 = (Graphics2D) g.create();
	    // The overlay is drawn in dark gray at 70% opacity over the normal painting.
	    g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, .7f));
	    g2.setColor(Color.DARK_GRAY);

	    // DragOverdしている場合
	    if (mDropTargetNode != null) {
		// Searches for the visible row whose column-0 value equals the file name of the target
		// root child; move stays -1 when no row matches.
		int move = -1;
		for (int i = 0; i < getRowCount(); i++) {
		    Object value = this.getValueAt(i, 0);
		    Object toObj = mModel.getChild(mModel.getRoot(), mTargetIndex);
		    if (value instanceof String && toObj instanceof AbstractMutableTreeTableNode
			    && (((AbstractMutableTreeTableNode) toObj).getUserObject()) instanceof DocSummary) {
			DocSummary summary = (DocSummary) ((AbstractMutableTreeTableNode) toObj).getUserObject();
			if (value.equals(summary.getFileName())) {
			    move = i;
			    break;
			}
		    }
		}
		// A 2-pixel line across the full width at the top of the target row.
		Rectangle rect = getCellRect(move, 0, true);
		rect.width = getWidth();
		rect.height = 2;
		g2.fill(rect);
	    } else {
		// 最後に持ってくる場合
		Rectangle rect = getCellRect(getRowCount() - 1, 0, true);
		rect.width = getWidth();
		// Below all rows, the line sits on the bottom edge of the last row.
		rect.y += rect.height - 2;
		rect.height = 2;
		g2.fill(rect);
	    }

	    // The snapshot is placed so that its grab point follows the pointer.
	    if (mDraggingImage != null && mOffset != null && mDraggingPoint != null) {
		g2.drawImage(mDraggingImage, //
			(mDraggingPoint.x - mOffset.x), //
			(mDraggingPoint.y - mOffset.y), //
			null);
	    }
	}
    }

    /**
     * ドラッグ中の自動スクロール操作を行う為にAutoScroll SupportクラスにMethodを委譲
     * @param point ポイント
     */
    public void autoscroll(Point point) {
	mSupport.autoscroll(point);
    }

    /**
     * ドラッグ中の自動スクロール操作を行う為にAutoScroll SupportクラスにMethodを委譲
     * @return {@link Insets}を返却
     */
    public Insets getAutoscrollInsets() {
	return mSupport.getAutoscrollInsets();
    }

    /**
     * 実際にドラッグしているデータを持ち運ぶクラス。TrasferHandlerに近い
     * <p>
     * 木構造の移動なのでユーザーオブジェクトは移動コンテナクラスに保持
     */
    class RJLTransferable implements Transferable {
	/**
	 * 転送情報保持クラス
	 */
	Object object;

	/**
	 * コンストラクタで実際の転送情報を内部クラスオブジェクトに保持
	 *
	 * @param object
	 *            転送情報
	 */
	public RJLTransferable(Object object) {
	    // Holds the dragged node, which drop receives back unchanged.
	    this.object = object;
	}

	/**
	 * {@inheritDoc}
	 */
	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
	    // Only the JVM-local flavor is served; any other flavor throws.
	    if (isDataFlavorSupported(flavor)) {
		return object;
	    } else {
		throw new UnsupportedFlavorException(flavor);
	    }
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isDataFlavorSupported(DataFlavor flavor) {
	    return flavor.equals(sLocalObjectFlavor);
	}

	/**
	 * {@inheritDoc}
	 */
	public DataFlavor[] getTransferDataFlavors() {
	    // Returns the shared static array, which contains only the local flavor.
	    return sSupportedFlavors;
	}
    }
}
