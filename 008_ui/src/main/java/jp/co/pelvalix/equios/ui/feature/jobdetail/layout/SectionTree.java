/*
 * Shows sections as a tree table, with signature and plate nodes beneath them, and lets the user
 * drag a single section row to a new position. The drag gesture snapshots the grabbed row into an
 * image. Each drag-over resolves the section under the pointer into mTargetIndex and repaints an
 * insertion line and the ghost image. On drop, the new order of section names is computed and
 * passed to SectionOrderUpdater, and the model node is moved only if that update succeeds. The
 * drag fields carry state between the listener callbacks and are cleared in dragDropEnd.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.layout;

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
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import javax.swing.DefaultListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import jp.co.pelvalix.equios.job.body.model.impl.xml.product.SectionLink;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceEntry;
import jp.co.pelvalix.equios.ui.common.bean.AutoscrollSupport;
import jp.co.pelvalix.equios.ui.common.bean.table.JXTreeTableEx;
import jp.co.pelvalix.equios.ui.common.bean.table.TableDefaultInfo;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIProperties;
import jp.co.pelvalix.equios.ui.feature.jobdetail.jobmodel.JobDetailRepository;

import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;
import org.jdesktop.swingx.treetable.DefaultTreeTableModel;
import org.jdesktop.swingx.treetable.MutableTreeTableNode;
import org.jdesktop.swingx.treetable.TreeTableNode;

/**
 * セクションの順番を変更するツリー
 */
class SectionTree extends JXTreeTableEx implements DragSourceListener, DropTargetListener, DragGestureListener, Autoscroll {
	/** LocalObject型のデータを保持させるためのDataFlavor */
	static DataFlavor sLocalObjectFlavor;

	/** サポートするフレーバーのデータフレーバーの配列 */
	static DataFlavor sSupportedFlavors[];

	/** ドラッグサポートオブジェクト */
	private DragSource mDragSource;

	/** ドロップを受け付けるオブジェクト */
	private DropTarget mDropTarget;

	/** マウスが上に乗っている行のTreeNode */
	private TreeNode mDropTargetNode = null;

	static {
		// ドラッグ＆ドロップでTreeNodeを動かす
		try {
			// The JVM-local flavor hands over the node object reference itself within this JVM,
			// without serialization.
			sLocalObjectFlavor = new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		sSupportedFlavors = new DataFlavor[] { sLocalObjectFlavor };
	}

	/** ドラッグ＆ドロップの対象ノード */
	private TreeNode mDraggedNode = null;

	/** ドラッグ開始フラグ */
	private boolean mIsDragging;

	/** ドラッグインフラグ */
	private boolean mIsDraggingInside;


	/** 挿入ライン表示のもととなる点（ドラッグしているイメージの座標を求める基点） */
	private Point mDraggingPoint;

	/** ドラッグ中にイメージを表示するのに使うスクリーンのイメージを保存 */
	private BufferedImage mDraggingImage;

	/** ドラッグ開始座標と選択オブジェクトの左上座標の差分（ドラッグしているイメージの開始点を定義するのに使う） */
	private Point mOffset;

	/** ドロップ挿入先インデックス */
	private int mTargetIndex;

	/** オートスクロールを実現するオブジェクト */
	private AutoscrollSupport mSupport = new AutoscrollSupport(this, new Insets(15, 15, 15, 15));

	/** セクションのツリーのモデル */
	private DefaultTreeTableModel mModel;

	/** JobDetailのリポジトリ */
	private JobDetailRepository mRepository;

	/**
	 * コンストラクタ
	 * @param repository JobDetailのリポジトリ
	 * @param model モデル
	 * @param gprop GUIプロパティ
	 * @param info デフォルトのテーブル情報
	 * @param resource リソース
	 */
	public SectionTree(JobDetailRepository repository, DefaultTreeTableModel model, GUIProperties gprop, TableDefaultInfo info, LangResource resource) {
		// Registers this tree as its own drag source, using the default gesture recognizer for
		// move only, and as its own drop target.
		super(model, gprop, info, resource);
		this.mRepository = repository;
		this.mModel = model;

		mDragSource = new DragSource();
		mDragSource.createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_MOVE, this);
		mDropTarget = new DropTarget(this, this);
	}

	/**
	 * テーブルの値を保存用の文字列に変換して返します。
	 * このメーソッドをオーバーライドすることで、ノードごとに与えられた
	 * 保存値を返すことができます。<br>
	 *
	 * @param node 変換元となるノード
	 * @param defaultRet 出力が得られない場合のデフォルトの出力文字列
	 * @return 引き数として与えられたノードを保存用の文字列に変換したものを返します。
	 */
	@Override
	public Object convertSaveDataToObject(TreeTableNode node, String defaultRet) {
		// A section shows its name. A signature shows its ID and its count of distinct front
		// sheets, so entries for signature 3 with front sheets 1, 1 and 2 give "3( 2 )". A plate
		// shows the sheet name, a dash and the localized front or back word.
		if (node instanceof SectionList.SectionNode) {
			return ((SectionLink)node.getUserObject()).getSectionName();
		}
		else if (node instanceof SectionList.SignatureNode) {
			List<SurfaceEntry> list = (List<SurfaceEntry>)node.getUserObject();
			if (list != null) {
				// 表面のシート数を数えて返す
				TreeSet<Integer> s = new TreeSet<Integer>();
				for (SurfaceEntry surface : list) {
					if (surface.getSide().equals("Front")) {
						s.add(surface.getSheetID());
					}
				}
				// The signature ID is read from the first entry, so every entry in the list is
				// taken to share one signature.
				return String.valueOf(list.get(0).getSignatureID()) + "( " + String.valueOf(s.size()) + " )";
			}
		}
		else if (node instanceof SectionList.PlateNode) {
			SurfaceEntry entry = (SurfaceEntry)node.getUserObject();
			String msg = null;
			// A side that is neither "Front" nor "Back" leaves msg null, which string
			// concatenation renders as "null".
			if (entry != null && entry.getSide().equals("Front")) {
				msg = LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res").getProperty("word.FrontPlate");
			}
			else if (entry != null && entry.getSide().equals("Back")) {
				msg = LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res").getProperty("word.BackPlate");
			}
			return entry.getSheetName() + "-" + msg;
		}

		return super.convertSaveDataToObject(node, defaultRet);
	}

	/**
	 * ドロップ処理が終了すると呼び出される
	 */
	public void dragDropEnd(DragSourceDropEvent e) {

		// 初期化
		mIsDragging = false;
		// Drag state is cleared whether the drop succeeded or not; paintComponent draws the
		// overlay only while mIsDragging is true, so this repaint removes it.
		mDropTargetNode = null;
		mDraggedNode = null;
		repaint();
	}

	@Override
	public void dragEnter(DragSourceDragEvent e) {
	}

	@Override
	public void dragExit(DragSourceEvent e) {
	}

	@Override
	public void dragOver(DragSourceDragEvent e) {
	}

	@Override
	public void dropActionChanged(DragSourceDragEvent e) {
	}


	@Override
	public void dragEnter(DropTargetDragEvent e) {
		// Entering sets the inside flag that paintComponent also requires; the drop itself accepts
		// only a move.
		mIsDraggingInside = true;
		e.acceptDrag(DnDConstants.ACTION_COPY_OR_MOVE);
	}

	@Override
	public void dragExit(DropTargetEvent e) {
		// Clearing the inside flag hides the insertion line and the ghost image while the pointer
		// is outside.
		mIsDraggingInside = false;
		repaint();
	}

	@Override
	public void dragOver(DropTargetDragEvent e) {

		// マウスの座標
		Point pt = e.getLocation();

		// ドラッグイメージの座標を求めるための基準点
		mDraggingPoint = e.getLocation();

		// マウス位置のパスを取得
		TreePath path = getPathForLocation(pt.x, pt.y);

		// マウス位置のノードを取得
		if (path == null) {
			mDropTargetNode = null;
		}
		else {
			mDropTargetNode = (TreeNode)path.getLastPathComponent();
		}

		// Climbs from a signature or plate row to its section ancestor; rows with no section
		// ancestor end at null.
		while (mDropTargetNode != null &&
				!(mDropTargetNode instanceof SectionList.SectionNode)) {
			mDropTargetNode = mDropTargetNode.getParent();
		}

		// セクション上でない場合は末尾を挿入先とする
		if (mDropTargetNode == null) {
			// Off any section, the target is the last index, for example 3 with four sections, and
			// drop then appends. With [A,B,C,D], dropping B there gives [A,C,D,B].
			mTargetIndex = mModel.getChildCount(mModel.getRoot()) - 1;
		}
		else {
			// Over a section, the target is that section's index, and the moved section is
			// inserted before it.
			mTargetIndex = mModel.getIndexOfChild(mModel.getRoot(), mDropTargetNode);
		}

		// 再表示
		repaint();
	}

	@Override
	public void drop(DropTargetDropEvent e) {
		boolean ok = false;

		try {
			// ドロップを受け付ける
			e.acceptDrop(DnDConstants.ACTION_MOVE);

			Transferable transferable = e.getTransferable();
			Object object = transferable.getTransferData(sLocalObjectFlavor);

			if (object instanceof MutableTreeTableNode) {

				MutableTreeTableNode movedNode = (MutableTreeTableNode)object;
				MutableTreeTableNode parent = (MutableTreeTableNode)movedNode.getParent();

				// 移動元のindex
				int removedIndex = mModel.getIndexOfChild(mModel.getRoot(), movedNode);

				// Dropping onto its own row, or onto the section directly after it, leaves the
				// order unchanged; for example, B at index 1 dropped onto C at index 2 is ignored.
				if (mTargetIndex == removedIndex || (mDropTargetNode != null && mTargetIndex == removedIndex + 1)) {
					// 移動してない場合、何もしない
				}
				else {
					List<String> newOrder = new ArrayList<String>();
					for (int i = 0; i < mModel.getRoot().getChildCount(); i++) {
						newOrder.add(((SectionLink)mModel.getRoot().getChildAt(i).getUserObject()).getSectionName());
					}
					newOrder.remove(((SectionLink)movedNode.getUserObject()).getSectionName());
					int targetIndex = mTargetIndex;
					// After the moved name is removed, later indexes shift down by one. With
					// [A,B,C,D], dropping A onto C gives target 2, which becomes 1, so the order
					// is [B,A,C,D].
					if (mDropTargetNode != null && mTargetIndex > removedIndex && mTargetIndex != 0) {
						targetIndex = mTargetIndex - 1;
					}
					newOrder.add(targetIndex, ((SectionLink)movedNode.getUserObject()).getSectionName());

					// The server update runs first; the model is changed only when it returns
					// true, so on failure the tree keeps its old order.
					SectionOrderUpdater updater = new SectionOrderUpdater(SwingUtilities.getWindowAncestor(this), mRepository, newOrder);
					if (updater.startUpdate()) {
						// Expanded状態を記憶
						saveExpandNodeList("word.Section", 3);
						saveSelectedRowData("word.Section");

						// ノードを移動
						mModel.removeNodeFromParent(movedNode);
						mModel.insertNodeInto(movedNode, parent, targetIndex);
						((DefaultListSelectionModel)getSelectionModel()).setValueIsAdjusting(false);
						// Expanded状態を復帰
						reExpand(mModel.getRoot());
						restoreSelectRow();
					}
				}
			}
			// ok is true even when nothing moved or the update failed; only an exception reports
			// the drop as incomplete.
			ok = true;
		}
		catch (Exception oops) {
			oops.printStackTrace();
		}

		e.dropComplete(ok);
	}

	@Override
	public void dropActionChanged(DropTargetDragEvent e) {
	}

	@Override
	public void dragGestureRecognized(DragGestureEvent e) {

		// マウス座標
		Point pt = e.getDragOrigin();

		// 選択のパスを取得
		TreePath path = getPathForLocation(pt.x, pt.y);
		if (path == null) {
			return;
		}

		// ドラッグ対象のノードを取得
		mDraggedNode = (TreeNode)path.getLastPathComponent();

		// セクション以外、または複数選択の場合はドラッグさせない
		if (!(mDraggedNode instanceof SectionList.SectionNode)
				|| getSelectedRowCount() != 1) {
			// Only a single selected section row starts a drag; signature or plate rows and
			// multiple selections never call startDrag.
			return;
		}

		// 選択オブジェクトのバウンディングボックスを取得
		Rectangle raArea = getCellRect(getSelectedRow(), 0, false);

		// ドラッグ開始点とイメージの座標系との差分を保存
		mOffset = new Point();
		// Keeps the grab point inside the row: a pointer at (40,55) on a cell at (0,48) gives
		// offset (40,7), and paintComponent subtracts this offset when it draws the image.
		mOffset.x = pt.x - raArea.x;
		mOffset.y = pt.y - raArea.y;

		// ドラッグする直前のスクリーンの様子をキャプチャし，イメージを取得
		BufferedImage image = new BufferedImage(this.getWidth(), this.getHeight(), BufferedImage.TYPE_INT_ARGB);
		// Paints the whole component into an ARGB image, then cuts out only the selected row's
		// column-0 cell rectangle.
		paintAll(image.getGraphics());

		// 選択行の部分を切り出す
		mDraggingImage = (image).getSubimage(raArea.x, raArea.y, raArea.width, raArea.height);

		// ドラッグフラグをセット
		mIsDragging = true;
		mIsDraggingInside = true;

		RJLTransferable transferable = new RJLTransferable(mDraggedNode);

		// Passing this as the DragSourceListener is what makes dragDropEnd run when the drag
		// finishes.
		mDragSource.startDrag(e, Cursor.getDefaultCursor(), transferable, this);
	}

	/**
	 * ドラッグ中の挿入ラインとドラッグイメージを描画する
	 */
	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (mIsDragging && mIsDraggingInside) {

			// Drawing happens on a copy of the graphics context at 70% opacity, so the composite
			// change does not affect later painting.
			Graphics2D g2 = (Graphics2D)g.create();
			g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.7f));
			g2.setColor(Color.DARK_GRAY);
			if (mDropTargetNode != null) {
				// Finds the visible row whose SectionLink name matches the target child of the
				// root, and fills a 2-pixel line at the top of that row.
				int index = -1;
				for (int i = 0; i < getRowCount(); i++) {
					Object rowValue = getValueAt(i, 0);
					Object targetChild = mModel.getChild(mModel.getRoot(),
							mTargetIndex);
					if (rowValue instanceof SectionLink
							&& targetChild instanceof DefaultMutableTreeTableNode
							&& ((DefaultMutableTreeTableNode)targetChild)
									.getUserObject() instanceof SectionLink) {
						Object targetLink = ((DefaultMutableTreeTableNode)targetChild)
								.getUserObject();
						if (((SectionLink)rowValue).getSectionName().equals(
								((SectionLink)targetLink).getSectionName())) {
							index = i;
							break;
						}
					}
				}
				Rectangle area = getCellRect(index, 0, true);
				area.height = 2;
				g2.fill(area);
			}
			else {
				// With no section under the pointer, the 2-pixel line is drawn at the bottom edge
				// of the last row, matching the append in drop.
				Rectangle area;
				area = getCellRect(getRowCount() - 1, 0, true);
				area.y += area.height - 2;
				area.height = 2;
				g2.fill(area);
			}
			// ドラッグイメージを描画
			if (mDraggingImage != null && mOffset != null) {
				// mDraggingPoint is updated in each dragOver, so the image follows the pointer,
				// shifted by the grab offset.
				g2.drawImage(mDraggingImage, mDraggingPoint.x - mOffset.x, mDraggingPoint.y - mOffset.y, null);
			}
		}
	}


	@Override
	public void autoscroll(Point cursorLoc) {
		// Autoscroll is delegated to mSupport, which was built with 15-pixel insets on every side.
		mSupport.autoscroll(cursorLoc);
	}

	@Override
	public Insets getAutoscrollInsets() {
		return mSupport.getAutoscrollInsets();
	}

	/**
	 * 移動可能オブジェクト
	 */
	class RJLTransferable implements Transferable {

		/** 転送オブジェクト */
		Object object;

		/**
		 * コンストラクタ
		 * @param o 転送するオブジェクト
		 */
		public RJLTransferable(Object o) {
			// Holds the dragged node. getTransferData returns it only for sLocalObjectFlavor and
			// throws UnsupportedFlavorException for any other flavor.
			object = o;
		}

		public Object getTransferData(DataFlavor df)
				throws UnsupportedFlavorException, IOException {
			if (isDataFlavorSupported(df)) {
				return object;
			}
			else {
				throw new UnsupportedFlavorException(df);
			}
		}

		public boolean isDataFlavorSupported(DataFlavor df) {
			return (df.equals(sLocalObjectFlavor));
		}

		public DataFlavor[] getTransferDataFlavors() {
			return sSupportedFlavors;
		}
	}
}
