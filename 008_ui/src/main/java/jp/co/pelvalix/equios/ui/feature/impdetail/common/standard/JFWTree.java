/*
 * Extends JTree so that node text, tooltips and selection state come from IElement entries, while
 * a JFWTreeModel filters and reloads the nodes. Every constructor runs initialize, which wires the
 * renderer, editor, selection model, model, default filter and drag recognizer in a fixed order.
 * During a drag, DragGestureListener2 starts the gesture and DDPainter draws a translucent copy of
 * the selected rows on the glass pane. DragSourceListener2 follows the pointer, InsertLine marks
 * the target row, and on drop JFWTreeEventManager decides on and performs the move. The
 * mIsSelectSkip flag is shared by mouse handling, the selection setters and the drag start, so
 * that pressing an already selected row keeps a multi-selection intact until release or drag.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.standard;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceContext;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.JTree;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import jp.co.pelvalix.equios.eqimp.impdetail.common.ILogicalAge;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IElement;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.IAnchorInfoProvider;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.ImageUtil;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.tree.JFWTreeCellEditor;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.tree.JFWTreeCellRenderer;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.tree.JFWTreeDragDropListener;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.tree.JFWTreeEventManager;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.tree.JFWTreeModel;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.tree.JFWTreeSelectionModel;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.util.UiUtil;

public class JFWTree extends JTree implements ILogicalAge
{
	/**
	 * Black at alpha 128 out of 255, so dragged row text is drawn half transparent over whatever
	 * lies under the glass pane.
	 */
	private static final Color DRAG_TEXT_FOREGROUND = new Color(0, 0, 0, 128);

	/**
	 * Tracks the row a drop would land on. DragSourceListener2 reads it at drop time, and it is
	 * painted both by paint and directly during each drag move.
	 */
	private InsertLine mInsertLine;
	/**
	 * Holds the registered drag-drop listeners and answers the canDrag and canDrop questions for
	 * every drag decision in this class.
	 */
	private JFWTreeEventManager mJFWTreeEventManager;
	/**
	 * Tree-wide switch for the insert line; it starts false. InsertLine.paint draws only when this
	 * flag and the line's own visible flag are both true.
	 */
	private boolean mIsVisibleInsertLine;

	/**
	 * Glass-pane painter created once in initialize and reused for each drag.
	 */
	private DDPainter mDDPainter;

	/**
	 * While true, every selection setter overridden here (setSelectionPath, setSelectionPaths,
	 * addSelectionPath, addSelectionPaths) does nothing. processMouseEvent sets it on pressing an
	 * already selected element, so JTree's press handling cannot collapse a multi-selection that
	 * may be about to be dragged.
	 */
	private boolean mIsSelectSkip;
	/* ノード展開時に発生する選択変更イベント（選択されていたノードが閉じるためにクリアされて選択が変化してしまう）を抑制するか */
	private boolean mIsReducedSelectionChange = true;

	private boolean mHasFocusVirtually;	// focus of jfwtree or falty focus from menupopup

	/** tooltip 表示モード（非表示） */
	public static final int TOOLTIP_UNVISIBLE = 0;

	/** tooltip 表示モード（常に表示） */
	public static final int TOOLTIP_VISIBLE_ALWAYS = 1;

	/** tooltip 表示モード（欠けている場合） */
	public static final int TOOLTIP_VISIBLE_OVER = 2;

	/**
	 * Holds one of the TOOLTIP_ constants; only getToolTipText tells VISIBLE_OVER apart from
	 * VISIBLE_ALWAYS.
	 */
	private int mToolTipVisible;

	/**
	 * JTree's no-argument constructor supplies its own default model; initialize then replaces it
	 * with a JFWTreeModel built on that model's root.
	 */
	public JFWTree()
	{
		initialize();
	}

	public JFWTree(Object[] value)
	{
		super(value);
		initialize();
	}

	public JFWTree(Vector<?> value)
	{
		super(value);
		initialize();
	}

	public JFWTree(Hashtable<?, ?> value)
	{
		super(value);
		initialize();
	}

	public JFWTree(TreeNode root)
	{
		super(root);
		initialize();
	}

	public JFWTree(TreeNode root, boolean asksAllowsChildren)
	{
		super(root, asksAllowsChildren);
		initialize();
	}

	public JFWTree(TreeModel newModel)
	{
		super(newModel);
		initialize();
	}

	/**
	 * Shared setup for all constructors, and the order matters. The renderer is created before the
	 * editor that wraps it. The JFWTreeModel must be installed before addElementFilter, which does
	 * nothing on other models. setLogicalAge runs after both renderer and editor exist because it
	 * pushes into both. justFitRowHeight comes last so it sees the final renderer, editor and
	 * font.
	 */
	private void initialize()
	{
		// Created before setFont below, so the painter keeps the tree's font from this moment and
		// uses it for its own font metrics.
		mDDPainter = new DDPainter(this);
		mJFWTreeEventManager = new JFWTreeEventManager();

		// Drag gestures on the tree are recognized for move only and handed to
		// DragGestureListener2.
		DragSource dragSource = new DragSource();
		dragSource.createDefaultDragGestureRecognizer(this,
				DnDConstants.ACTION_MOVE, new DragGestureListener2());

		mInsertLine = new InsertLine();

		JFWTreeCellRenderer treeCellRenderer = createTreeCellRenderer();

		setCellRenderer(treeCellRenderer);
		setSelectionModel(new JFWTreeSelectionModel());
		// Re-wraps the current root; the model's root must be a TreeNode or this cast fails.
		setModel(new JFWTreeModel((TreeNode) getModel().getRoot()));
		setShowsRootHandles(true);
		setCellEditor(new JFWTreeCellEditor(this, treeCellRenderer));
		setLogicalAge("GENERAL");
		setEditable(false);
		setToolTipVisible(TOOLTIP_VISIBLE_ALWAYS);
		setFont(SystemManager.font().getDefaultFont());

		this.addFocusListener(new FocusAdapter()
				{
					@Override
					public void focusLost(FocusEvent e)
					{
						// A temporary loss, such as focus moving to a popup menu, keeps the tree
						// counted as focused; only a permanent loss clears the flag. Both handlers
						// repaint so rendering can follow the change.
						if(!e.isTemporary())
						{
							mHasFocusVirtually = false;
						}

						repaint();
					}

					@Override
					public void focusGained(FocusEvent e)
					{
						mHasFocusVirtually = true;

						repaint();
					}
				});

		/* デフォルトの要素フィルタの設定 */
		addElementFilter(new DefaultElementFilter());
		justFitRowHeight();
	}

	/**
	 * Factory hook for subclasses. The returned renderer is also handed to the cell editor in
	 * initialize, so an override affects both rendering and editing.
	 */
	protected JFWTreeCellRenderer createTreeCellRenderer()
	{
		return new JFWTreeCellRenderer();
	}

	/**
	 * ドラッグアンドドロップのリスナを追加します。<BR>
	 * すでに同じリスナが追加されている場合は、何もしません。<BR>
	 *
	 * @param l ドラッグアンドドロップのリスナ
	 */
	public void addDragDropListener(JFWTreeDragDropListener l)
	{
		mJFWTreeEventManager.addDragDropListener(l);
	}

	/**
	 * @see javax.swing.JTree#addSelectionPath(javax.swing.tree.TreePath)
	 */
	@Override
	public void addSelectionPath(TreePath path)
	{
		// Gated by mIsSelectSkip like the other selection setters, so JTree's own mouse handling
		// cannot add rows while a press on a selected element is pending.
		if (!mIsSelectSkip)
		{
			super.addSelectionPath(path);
		}
	}

	/**
	 * @see javax.swing.JTree#addSelectionPaths(javax.swing.tree.TreePath[])
	 */
	@Override
	public void addSelectionPaths(TreePath[] paths)
	{
		// Same mIsSelectSkip gate as addSelectionPath.
		if (!mIsSelectSkip)
		{
			super.addSelectionPaths(paths);
		}
	}

	/**
	 * ドラッグアンドドロップのリスナを削除します。<BR>
	 * リスナが登録されていない、もしくはすでに削除されている場合は何もしません。<BR>
	 *
	 * @param l ドラッグアンドドロップのリスナ
	 */
	public void removeDragDropListener(JFWTreeDragDropListener l)
	{
		mJFWTreeEventManager.removeDragDropListener(l);
	}

	/**
	 * <p>
	 * {@link IElement} の場合は {@link IElement#getText()} を返し、
	 * 他のオブジェクトは{@link Object#toString()} を呼び出して文字列に
	 * 変換します。
	 * </p>
	 */
	@Override
	public String convertValueToText(Object value, boolean selected, boolean expanded, boolean leaf, int row,
		boolean hasFocus)
	{
		if (value instanceof IElement)
		{
			return ((IElement) value).getText();
		}

		return super.convertValueToText(value, selected, expanded, leaf, row, hasFocus);
	}

	/**
	 * <p>
	 * セルレンダラとセルエディタに論理時代を設定します。
	 * </p>
	 *
	 * @param logicalAge 論理時代
	 */
	public void setLogicalAge(String logicalAge)
	{
		// Only a JFWTreeCellRenderer or JFWTreeCellEditor receives the value; any other installed
		// renderer or editor is left unchanged.
		TreeCellRenderer cellRenderer = getCellRenderer();
		if (cellRenderer instanceof JFWTreeCellRenderer)
		{
			((JFWTreeCellRenderer) cellRenderer).setLogicalAge(logicalAge);
		}

		TreeCellEditor cellEditor = getCellEditor();
		if (cellEditor instanceof JFWTreeCellEditor)
		{
			((JFWTreeCellEditor) cellEditor).setLogicalAge(logicalAge);
		}

	}

	/**
	 * tooltip の設定を行う
	 *
	 * @param mode
	 */
	public void setToolTipVisible(int mode)
	{
		// Both visible modes register with the shared ToolTipManager. TOOLTIP_UNVISIBLE
		// unregisters the tree, so the manager stops asking getToolTipText.
		mToolTipVisible = mode;

		if (mode != TOOLTIP_UNVISIBLE)
		{
			ToolTipManager.sharedInstance().registerComponent(this);
		}
		else
		{
			ToolTipManager.sharedInstance().unregisterComponent(this);
		}
	}

	/**
	 * 論理時代を返します。<br>
	 * セルレンダラが{@link ILogicalAge}ではない場合は、"GENERAL"を返します。<br>
	 *
	 * @return 論理時代
	 */
	public String getLogicalAge()
	{
		TreeCellRenderer cellRenderer = getCellRenderer();
		if (cellRenderer instanceof ILogicalAge)
		{
			return ((ILogicalAge) cellRenderer).getLogicalAge();
		}

		return "GENERAL";
	}

	/**
	 * @see javax.swing.JComponent#getToolTipText(java.awt.event.MouseEvent)
	 */
	@Override
	public String getToolTipText(MouseEvent e)
	{
		// Falls back to JTree's tooltip when the pointer is not over a row.
		TreePath path = getPathForLocation(e.getX(), e.getY());
		if (path == null)
		{
			return super.getToolTipText(e);
		}

		Rectangle bounds = getRowBounds(getRowForLocation(e.getX(), e.getY()));
		Rectangle visibleRect = getVisibleRect();

		// In VISIBLE_OVER mode, a row lying fully inside the visible rectangle gets JTree's
		// default tooltip. A row cut off at the viewport edge, for example one spanning x = 0 to
		// 300 in a visible area 200 wide, gets the element's own tooltip. VISIBLE_ALWAYS skips
		// this check.
		if (mToolTipVisible == TOOLTIP_VISIBLE_OVER && visibleRect.contains(bounds))
		{
			return super.getToolTipText(e);
		}

		Object lastPathComponent = path.getLastPathComponent();
		if (lastPathComponent != null)
		{
			// Only IElement nodes supply their own tooltip; other nodes use the default.
			if (lastPathComponent instanceof IElement)
			{
				return ((IElement) lastPathComponent).getToolTipText();
			}
		}
		return super.getToolTipText(e);
	}

	/**
	 * 要素フィルタを追加します。
	 *
	 * @param filter 要素フィルタ
	 */
	public void addElementFilter(IElementFilter filter)
	{
		// Filtering exists only on a JFWTreeModel; on any other model the call does nothing. The
		// model is reloaded right away so the tree reflects the new filter set.
		if (getModel() instanceof JFWTreeModel)
		{
			JFWTreeModel model = ((JFWTreeModel) getModel());
			model.addElementFilter(filter);
			model.reload();
		}
	}

	/**
	 * 要素フィルタを削除します。
	 *
	 * @param filter 要素フィルタ
	 */
	public void removeElementFilter(IElementFilter filter)
	{
		// Mirror of addElementFilter: removes the filter and reloads, or does nothing when the
		// model is not a JFWTreeModel.
		if (getModel() instanceof JFWTreeModel)
		{
			JFWTreeModel model = ((JFWTreeModel) getModel());
			model.removeElementFilter(filter);
			model.reload();
		}
	}

	/**
	 * 登録されている要素フィルタの数を取得します。
	 *
	 * @return 登録されている要素フィルタの数
	 */
	public int getElementFilterSize()
	{
		// Reports 0 when the model is not a JFWTreeModel.
		if (getModel() instanceof JFWTreeModel)
		{
			JFWTreeModel model = ((JFWTreeModel) getModel());
			return model.getElementFilterSize();
		}

		return 0;
	}

	/**
	 * 指定位置に登録されている要素フィルタを取得します。
	 *
	 * @param index フィルタの登録位置
	 * @return 登録されているフィルタ
	 */
	public IElementFilter getElementFilter(int index)
	{
		// Returns null when the model is not a JFWTreeModel; index handling is left to the model.
		if (getModel() instanceof JFWTreeModel)
		{
			JFWTreeModel model = ((JFWTreeModel) getModel());
			return model.getElementFilter(index);
		}

		return null;
	}

	/**
	 * <p>
	 * 引数のTreeNodeをルートにツリー構造を組み立てます。<br>
	 * </p>
	 *
	 * @param root ルート
	 */
	public void setRoot(TreeNode root)
	{
		// Does nothing when the given root equals the current one by UiUtil.isEqual, so passing
		// the same root neither reloads nor collapses the tree.
		reload(root);
	}

	/**
	 * Collects the expanded paths among the currently visible rows, in row order. Returns null
	 * when there are no rows or none of them is expanded.
	 */
	private TreePath[] getExpandTreePaths()
	{
		TreePath[] paths = getPathBetweenRows(0, getRowCount() - 1);
		if (paths == null)
		{
			return null;
		}

		List<TreePath> list = new ArrayList<TreePath>();
		for (int i = 0; i < paths.length; i++)
		{
			if (isExpanded(paths[i]))
			{
				list.add(paths[i]);
			}
		}

		if (UiUtil.isEmpty(list))
		{
			return null;
		}

		return list.toArray(new TreePath[list.size()]);
	}

	/**
	 * Compares every visible row with each saved path using isEqualPath, which also matches paths
	 * made of different but equally named nodes. Each match goes to setSelectionPath, which the
	 * mIsSelectSkip gate can suppress. Nothing happens when the saved array is null or there are
	 * no rows.
	 */
	private void restoreSelectionPaths(TreePath[] selectedPaths)
	{
		if (selectedPaths == null)
		{
			return;
		}

		TreePath[] paths = getPathBetweenRows(0, getRowCount() - 1);
		if (paths == null)
		{
			return;
		}

		/* 現在復元する分から、選択されているものをチェックしていく */
		for (int i = 0; i < paths.length; i++)
		{
			for (int j = 0; j < selectedPaths.length; j++)
			{
				if (isEqualPath(paths[i], selectedPaths[j]))
				{
					this.setSelectionPath(paths[i]);
				}
			}
		}
	}

	/**
	 * Linear search with isEqualPath; an empty or null array gives false.
	 */
	private boolean isContains(TreePath target, TreePath[] paths)
	{
		if (UiUtil.isEmpty(paths))
		{
			return false;
		}

		for (int i = 0; i < paths.length; i++)
		{
			if (isEqualPath(target, paths[i]))
				return true;
		}

		return false;
	}

	/**
	 * Two paths are equal if UiUtil.isEqual says so, or if they have the same length and each pair
	 * of components has the same toString text. For example, root/A/B matches a rebuilt root/A/B
	 * made of new node objects, but root/A does not match root/A/B. Any exception while comparing,
	 * such as one from a null component, counts as not equal.
	 */
	private boolean isEqualPath(TreePath path1, TreePath path2)
	{
		if (UiUtil.isEqual(path1, path2))
			return true;

		Object[] paths1 = path1.getPath();
		Object[] paths2 = path2.getPath();

		if (paths1.length != paths2.length)
		{
			return false;
		}

		for (int i = 0; i < paths1.length; i++)
		{
			try
			{
				if (!UiUtil.isEqual(paths1[i].toString(), paths2[i].toString()))
				{
					return false;
				}
			}
			catch (Exception e)
			{
				return false;
			}
		}

		return true;
	}

	/**
	 * Reloads only a JFWTreeModel; other models are left untouched.
	 */
	public void reload()
	{
		if (getModel() instanceof JFWTreeModel)
		{
			((JFWTreeModel) getModel()).reload();
		}
	}

	/**
	 * @param root ルート
	 *
	 */
	private void reload(TreeNode root)
	{
		// No reload when the root is unchanged; otherwise the model gets the new root and is
		// reloaded.
		if (getModel() instanceof JFWTreeModel)
		{
			JFWTreeModel model = (JFWTreeModel) getModel();
			if (UiUtil.isEqual(model.getRoot(), root))
			{
				return;
			}

			model.setRoot(root);
			model.reload();
		}
	}

	/**
	 * 現在の{@link TreeModel}をもとにselectionだけを更新します。
	 */
	public void updateSelection()
	{
		// Brings the JTree selection in line with each IElement's own selected flag. The old
		// selection is captured first. Every visible row whose element is selected then becomes
		// the new selection, and afterwards any old path whose element is no longer selected is
		// removed. If no visible element is selected, setSelectionPaths is skipped and only the
		// removal runs, so old paths to still-selected elements stay. Both setters honour
		// mIsSelectSkip.
		TreePath[] paths = getSelectionPaths();
		TreePath[] shouldSelectPaths = getShouldSelectPaths(paths);
		if (shouldSelectPaths != null)
		{
			setSelectionPaths(shouldSelectPaths);
		}

		TreePath[] shouldRemoveSelectionPaths = getShouldRemoveSelectionPaths(paths);
		if (shouldRemoveSelectionPaths != null)
		{
			removeSelectionPaths(shouldRemoveSelectionPaths);
		}

		repaint();
	}

	public void expandNodeToVisibleSelection()
	{
		// Uses the elements' own flags rather than the JTree selection, so selected nodes inside
		// collapsed branches are found too.
		expandNodeToVisibleSelection(getSelectionTreeNodes());
	}

	/**
	 * @param nodes 同じツリー内の任意のノード
	 */
	private void expandNodeToVisibleSelection(TreeNode[] nodes)
	{
		// Expands the chain down to the parent of each given node so that every node becomes
		// visible. Parents are collected without duplicates, and a node with no parent, such as
		// the root, adds nothing.
		if (nodes == null)
		{
			return;
		}

		List<TreeNode> roots = new ArrayList<TreeNode>();
		for (int i = 0; i < nodes.length; i++)
		{
			TreeNode parent = nodes[i].getParent();
			if (parent != null)
			{
				if (!roots.contains(parent))
				{
					roots.add(parent);
				}
			}
		}

		for (int i = 0; i < roots.size(); i++)
		{
			expandNode(roots.get(i));
		}
	}

	/**
	 * @param activeNode 開くべきノード群をもつノード
	 */
	private void expandNode(TreeNode activeNode)
	{
		// Each pass expands one collapsed level. getShouldExpandTreePath returns the deepest
		// visible collapsed node on the way to activeNode, or null once activeNode itself is
		// visible and expanded. For root > A > B with A collapsed and activeNode B, the first pass
		// expands A, the second expands the now visible B, and the third returns null.
		TreePath treePath = null;
		while ((treePath = getShouldExpandTreePath(activeNode)) != null)
		{
			expandPath(treePath);
		}
	}

	/**
	 * @param node ツリー内の任意のノード
	 * @return 開くべきノード群を持つノード 適切なノードがなければnull
	 */
	private TreePath getShouldExpandTreePath(TreeNode node)
	{
		// Row paths are re-read on every call because each expansion adds rows.
		TreePath[] paths = getPathBetweenRows(0, getRowCount() - 1);
		return getShouldExpandTreePath(paths, node);
	}

	/**
	 * @param paths
	 *            展開（閉）パス群
	 * @param node
	 *            展開（閉）を取得するべきノード
	 * @return 展開（閉）するべきパス
	 */
	private TreePath getShouldExpandTreePath(TreePath[] paths, TreeNode node)
	{
		// Walks from the node up through its parents until one of them is a visible row, and that
		// row decides the answer. If it is expanded, nothing is left to open on this chain and the
		// result is null; if it is collapsed, it is the next path to expand. A chain with no
		// visible ancestor ends at a null parent and also returns null.
		if (paths == null)
		{
			return null;
		}

		if (node == null)
		{
			return null;
		}

		for (int i = 0; i < paths.length; i++)
		{
			if (UiUtil.isEqual(paths[i].getLastPathComponent(), node))
			{
				if (isExpanded(paths[i]))
				{
					return null;

				}
				else
				{
					return paths[i];
				}
			}
		}

		return getShouldExpandTreePath(paths, node.getParent());
	}

	/**
	 * ツリービュー上で選択されているノードの配列を返します <br>
	 *
	 * @return TreeNode[]
	 */
	public TreeNode[] getSelectionTreeNodes()
	{
		// Only a TreeNode root can be walked; any other root gives null, as does an empty result.
		Object root = getModel().getRoot();
		if (!(root instanceof TreeNode))
		{
			return null;
		}

		List<TreeNode> list = getSelectionTreeNodes(new ArrayList<TreeNode>(), (TreeNode) root);

		if (UiUtil.isEmpty(list))
		{
			return null;
		}

		return list.toArray(new TreeNode[list.size()]);
	}

	/**
	 * Pre-order walk over the whole model, including children of collapsed nodes, collecting each
	 * node that isSelected(TreeNode) reports. The same list is passed down the recursion and
	 * returned.
	 */
	private List<TreeNode> getSelectionTreeNodes(List<TreeNode> toList, TreeNode node)
	{
		if (isSelected(node))
		{
			toList.add(node);
		}

		for (int i = 0; i < node.getChildCount(); i++)
		{
			toList = getSelectionTreeNodes(toList, node.getChildAt(i));
		}

		return toList;
	}

	/**
	 * Keeps the given paths whose IElement makes isRemoveSelect return true; paths to non-IElement
	 * nodes are never removed. Returns null for empty input or when nothing qualifies.
	 */
	private TreePath[] getShouldRemoveSelectionPaths(TreePath[] paths)
	{
		if (UiUtil.isEmpty(paths))
		{
			return null;
		}

		List<TreePath> shouldRemoveSelectionPaths = new ArrayList<TreePath>();
		for (int i = 0; i < paths.length; i++)
		{
			Object obj = paths[i].getLastPathComponent();
			if (obj instanceof IElement)
			{
				IElement element = (IElement) obj;
				if (isRemoveSelect(element))
				{
					shouldRemoveSelectionPaths.add(paths[i]);
				}
			}
		}

		if (UiUtil.isEmpty(shouldRemoveSelectionPaths))
		{
			return null;
		}

		return shouldRemoveSelectionPaths.toArray(new TreePath[shouldRemoveSelectionPaths.size()]);
	}

	/**
	 * <p>
	 * 選択を外すべきノードか否かを返します。<br>
	 * </p>
	 * @param element ツリーを構成する要素
	 */
	protected boolean isRemoveSelect(IElement element)
	{
		// Default rule: deselect when the element's own selected flag is false. Subclasses can
		// override this protected method to change the rule.
		return !element.isSelected();
	}

	private TreePath[] getShouldSelectPaths(TreePath[] paths)
	{
		List<TreePath> shouldSelectedPaths = new ArrayList<TreePath>();

		// Only visible rows are considered, so selected elements inside collapsed nodes are not
		// added here. setExpandedState calls updateSelection after each expansion to pick them up
		// once they appear.
		TreePath[] treePaths = getPathBetweenRows(0, getRowCount() - 1);

		for (int i = 0; i < treePaths.length; i++)
		{

			/* 選択状態であるエレメントをつなげる */
			if (isSelected(treePaths[i]))
			{
				shouldSelectedPaths.add(treePaths[i]);

			}
		}

		if (UiUtil.isEmpty(shouldSelectedPaths))
		{
			return null;
		}

		return shouldSelectedPaths.toArray(new TreePath[shouldSelectedPaths.size()]);
	}

	/**
	 * 選択状態であるかを検査する。
	 *
	 * @param path
	 *            検査パス
	 * @return true = 選択 false = 非選択、もしくはIElementではない
	 */
	protected boolean isSelected(TreePath path)
	{
		Object obj = path.getLastPathComponent();
		if (obj instanceof IElement)
		{
			return ((IElement) obj).isSelected();
		}
		return false;
	}

	/**
	 * 選択状態であるかを検査する。
	 *
	 * @param node
	 *            検査ノード
	 * @return true = 選択 false = 非選択、もしくはIElementではない
	 */
	protected boolean isSelected(TreeNode node)
	{
		if (node instanceof IElement)
		{
			return ((IElement) node).isSelected();
		}
		return false;
	}

	/**
	 * 直前にsetInsertRow()で設定されたinsert線の行を返します。<br>
	 * @return ドラッグでinsertした事を表示する線を描画する位置
	 */
	public int getInsertRow()
	{
		// Delegates to InsertLine; the value is -1 from a drag start until the first drag move
		// records a row.
		return mInsertLine.getInsertRow();
	}

	/**
	 * <p>
	 * セルエディタとセルレンダラの最大の高さに合わせて行の高さを設定します。
	 * </p>
	 *
	 */
	public void justFitRowHeight()
	{
		// Starts from the current row height and raises it to the editor's or renderer's
		// getMaxHeight when they implement IMaxSize. For example, a row height of 16 with a
		// renderer maximum of 20 and an editor maximum of 18 ends as 20. The height never drops
		// below its current value.
		int height = super.getRowHeight();

		TreeCellEditor treeCellEditor = getCellEditor();
		if (treeCellEditor instanceof IMaxSize)
		{
			height = Math.max(height, ((IMaxSize) treeCellEditor).getMaxHeight());
		}

		TreeCellRenderer treeCellRenderer = getCellRenderer();
		if (treeCellRenderer instanceof IMaxSize)
		{
			height = Math.max(height, ((IMaxSize) treeCellRenderer).getMaxHeight());
		}

		setRowHeight(height);
	}

	/**
	 * 選択行挿入線を表示するか否かを返します。
	 */
	public boolean isVisibleInsertLine()
	{
		return mIsVisibleInsertLine;
	}

	/**
	 * 選択行挿入線を表示するか否かを設定します。
	 *
	 * @see #isVisibleInsertLine()
	 */
	public void setVisibleInsertLine(boolean isVisibleInsertLine)
	{
		mIsVisibleInsertLine = isVisibleInsertLine;
	}

	/**
	 * @see javax.swing.JTree#paint(java.awt.Graphics)
	 */
	public void paint(Graphics g)
	{
		// The insert line is painted after the tree so it lies on top of the rows.
		super.paint(g);

		mInsertLine.paint(g, this);
	}

	@Override
	protected void processMouseEvent(MouseEvent e)
	{
		// Focus is requested on every press, before any selection logic runs, so the tree takes
		// keyboard focus when clicked.
		e = UiUtil.normalizeMouseEvent(e);
		// スクロールペインをクリックした時に自動的にJFWTreeにフォーカスを与える
		if (e.getID() == MouseEvent.MOUSE_PRESSED)
		{
			requestFocusInWindow();
		}

		Point mousePt = e.getPoint();

		TreePath path = getPathForLocation(mousePt.x, mousePt.y);

		/* 右クリックの場合のselectionの選択処理 */
		if (SwingUtilities.isRightMouseButton(e))
		{
			// A right press on a row without Shift or Ctrl makes an unselected element the only
			// selection, while a selected element keeps the current multi-selection. With either
			// modifier held, the clicked row is selected only if nothing is selected yet. Without
			// modifiers, a non-IElement row leaves the selection unchanged.
			if (e.getID() == MouseEvent.MOUSE_PRESSED && path != null)
			{
				if (!e.isShiftDown() && !UiUtil.isCtrlDown(e))
				{
					Object obj = path.getLastPathComponent();
					if (obj instanceof IElement)
					{
						/* ctrl、shiftが押されていないとき、クリックしたノードが未選択ならそのパスをselect */
						if (!((IElement) obj).isSelected())
						{
							setSelectionPath(path);
						}
					}
				}
				else
				/* ctrl、shiftが押されたとき、ひとっつもselectがなかったらクリックした位置のパスをselect */
				if (getSelectionCount() == 0)
				{
					setSelectionPath(path);
				}
			}

			// JTree still processes the right-click afterwards; this branch does not touch
			// mIsSelectSkip.
			super.processMouseEvent(e);
		}
		else
		{ /* 右クリック以外の場合のselectionの選択処理 */
			// ノード選択操作時にフラグをOFFにする。
			if (e.getID() == MouseEvent.MOUSE_PRESSED)
			{
				// A left press on an already selected element without Shift or Ctrl sets
				// mIsSelectSkip, so JTree's press handling cannot replace the selection; any other
				// press clears the flag.
				mIsSelectSkip = false;

				if (!e.isShiftDown() && !UiUtil.isCtrlDown(e) && path != null)
				{
					Object obj = path.getLastPathComponent();
					if (obj instanceof IElement)
					{
						mIsSelectSkip = ((IElement) obj).isSelected();
					}
				}
			}

			super.processMouseEvent(e);

			// On release with the flag still set, the flag is cleared first so the setter is not
			// blocked. The row under the release point then becomes the only selection.
			// DragGestureListener2 clears the flag when a drag starts, so clicking one of three
			// selected rows leaves just that row selected, while dragging it moves all three.
			if (e.getID() == MouseEvent.MOUSE_RELEASED && mIsSelectSkip == true)
			{
				mIsSelectSkip = false;
				setSelectionPath(path);
			}
		}

	}

	/**
	 * @see javax.swing.JTree#setSelectionPath(javax.swing.tree.TreePath)
	 */
	public void setSelectionPath(TreePath path)
	{
		// Goes straight to the selection model and is blocked while mIsSelectSkip is set.
		if (!mIsSelectSkip)
		{
			getSelectionModel().setSelectionPath(path);
		}
	}

	/**
	 * @see javax.swing.JTree#setSelectionPaths(javax.swing.tree.TreePath[])
	 */
	public void setSelectionPaths(TreePath[] path)
	{
		if (!mIsSelectSkip)
		{
			getSelectionModel().setSelectionPaths(path);
		}
	}
	
	/**
	 * Returns early when the state would not change. When isReducedSelectionChange() is false, a
	 * collapse is wrapped in allowSelection(false) and allowSelection(true) on the selection
	 * model, which must then still be a JFWTreeSelectionModel for the casts. Every expansion ends
	 * with updateSelection, so elements that become visible and are flagged selected join the
	 * selection.
	 */
	protected void setExpandedState(TreePath path, boolean state)
	{
		if (isExpanded(path) == state)
		{
			return;
		}

		if (!state && !isReducedSelectionChange())
		{
			((JFWTreeSelectionModel) getSelectionModel()).allowSelection(false);	// ノード閉じ時の選択変更イベントの抑制
		}
		super.setExpandedState(path, state);
		if (state)
		{
			updateSelection();
		}
		else if(!isReducedSelectionChange())
		{
			((JFWTreeSelectionModel) getSelectionModel()).allowSelection(true);
		}
	}

	/**
	 * ノード展開時に発生する選択変更イベント（選択されていたノードが閉じるためにクリアされて選択が変化してしまう） を抑制するのかを設定します。
	 * @param isReducedSelectionChange true:抑制しない false:抑制する
	 */
	public void setReducedSelectionChange(boolean isReducedSelectionChange) {
		// Defaults to true, in which case setExpandedState never calls allowSelection.
		mIsReducedSelectionChange = isReducedSelectionChange;
	}
	
	/**
	 * ノード展開時に発生する選択変更イベント（選択されていたノードが閉じるためにクリアされて選択が変化してしまう） を抑制するのかを返します。
	 * @return true:抑制しない false:抑制する
	 */
	public boolean isReducedSelectionChange() {
		return mIsReducedSelectionChange;
	}

	/**
	 * JFWTreeにフォーカスがあるとみなされるかを返します。
	 * @return JFWTreeにフォーカスがある場合true 無い場合false
	 */
	public boolean hasFocusVirtually()
	{
		return mHasFocusVirtually;
	}

	/**
	 * <p>
	 * デフォルトの要素フィルタです。<br>
	 * 要素自体が有効か否かを判定します。
	 * </p>
	 *
	 */
	class DefaultElementFilter implements IElementFilter
	{

		/**
		 * @see IElementFilter#isValid(IElement)
		 */
		public boolean isValid(IElement element)
		{
			// A null element is rejected; otherwise the element's own validity decides.
			if (element == null)
			{
				return false;
			}
			return element.isValid();
		}

	}

	/**
	 * <p>
	 * ドロップの事後処理を実装するクラス
	 * </p>
	 *
	 */
	public class JFWTreeDragDropListener2 implements JFWTreeDragDropListener
	{
		/**
		 * @see JFWTreeDragDropListener#canDrag(TreeNode[])
		 */
		public boolean canDrag(TreeNode[] dragNodes)
		{
			// Rejects dragging, whether asked about the whole selection or about a single node.
			return false;
		}

		/**
		 * @see JFWTreeDragDropListener#canDrag(TreeNode)
		 */
		public boolean canDrag(TreeNode dragNodes)
		{
			return false;
		}

		/**
		 * @see JFWTreeDragDropListener#canDrop(TreeNode, TreeNode[])
		 */
		public boolean canDrop(TreeNode dropNode, TreeNode[] dragNodes)
		{
			// Accepts every drop target.
			return true;
		}

		/**
		 * @see JFWTreeDragDropListener#drop(TreeNode, TreeNode[])
		 */
		public void drop(TreeNode inDropNode, TreeNode[] inDragNodes)
		{
			// Only logs the drop target and each dragged node; the tree is not changed.
			// inDragNodes must not be null.
			SystemManager.log().debug("inDropNode=" + inDropNode, "drop", getClass());

			for (int i = 0; i < inDragNodes.length; i++)
			{
				SystemManager.log().debug("inDragNodes[" + i + "]=" + inDragNodes[i], "drop", getClass());
			}

		}

	}

	/**
	 * <p>
	 * JFWTree用の描画処理を行うクラスです。
	 * </p>
	 *
	 */
	class DDPainter extends JComponent
	{
		/**
		 * Root pane of the tree's window, captured in dragStart and used again in dragEnd to
		 * restore the glass pane.
		 */
		private JRootPane mRootPane;
		private JTree mTree;
		/**
		 * Latest pointer position in tree coordinates; while it is null, paint draws nothing.
		 */
		private Point mMousePoint;
		/**
		 * Stops dragStart from installing itself twice and overwriting the saved glass pane.
		 */
		private boolean mDragging = false;
		/**
		 * Glass pane that was in place before the drag, put back by dragEnd.
		 */
		private Component mOldGlassPane;
		/**
		 * One entry per selected path, null for paths to non-IElement nodes; the whole array is
		 * null when the drag did not start on a row.
		 */
		private PathInfo[] mPathInfos;
		/**
		 * Screen position of this painter once it is the glass pane; subtracted from screen points
		 * to get glass-pane coordinates.
		 */
		private Point mRootPaneScrnLocation;

		/**
		 * Non-opaque, so only the drawn rows cover what lies under the glass pane.
		 */
		public DDPainter(JTree tree)
		{
			mTree = tree;
			setFont(mTree.getFont());
			setOpaque(false);
		}

		/**
		 * Installs this component as the glass pane of the tree's top-level window and records
		 * what paint needs. That window must be a RootPaneContainer, such as a JFrame or JDialog.
		 * The previous glass pane is kept for dragEnd.
		 */
		public void dragStart(Point location)
		{
			if (mDragging)
			{
				return;
			}
			SystemManager.log().debug("call dragStart().", "dragStart", getClass());

			// The root pane of the tree's top-level window hosts the glass pane.
			mRootPane = ((RootPaneContainer) getRootWindow(mTree)).getRootPane();

			mOldGlassPane = mRootPane.getGlassPane();
			mRootPane.setGlassPane(this);
			mRootPane.getGlassPane().setVisible(true);
			mDragging = true;

			mPathInfos = createPathInfos(mTree, location);

			// Read after the glass pane is installed, so it is this painter's position in the root
			// pane; it is then converted in place to screen coordinates.
			Point rootPaneLocation = this.getLocation();
			mRootPaneScrnLocation = rootPaneLocation;

			SwingUtilities.convertPointToScreen(mRootPaneScrnLocation, this);
		}

		/**
		 * Offsets are measured from the row under the press, so the drawn rows keep their layout
		 * relative to the pointer. Returns null when the press is not on a row or nothing is
		 * selected.
		 */
		private PathInfo[] createPathInfos(JTree tree, Point inLocation)
		{
			TreePath path = tree.getPathForLocation(inLocation.x, inLocation.y);
			if (path == null)
			{
				return null;
			}

			TreePath[] selectPaths = tree.getSelectionPaths();
			if (UiUtil.isEmpty(selectPaths))
			{
				return null;
			}

			Point startLocation = tree.getPathBounds(path).getLocation();

			PathInfo[] pathInfos = new PathInfo[selectPaths.length];
			for (int i = 0; i < selectPaths.length; i++)
			{
				pathInfos[i] = createPathInfo(tree, selectPaths[i], startLocation);
			}
			return pathInfos;
		}

		/**
		 * Snapshot of one row for drawing: the element's icon passed through
		 * ImageUtil.createPermeateImage, its text, and its offset from the start row. For example,
		 * with the press row at (20, 40) and a selected row at (36, 80), the offset is (16, 40).
		 * Paths to non-IElement nodes give null and are skipped in paint.
		 */
		private PathInfo createPathInfo(JTree tree, TreePath p, Point startLocation)
		{
			if (!(p.getLastPathComponent() instanceof IElement))
			{
				return null;
			}

			IElement ele = (IElement) p.getLastPathComponent();

			Image image = null;
			ImageIcon icon = (ImageIcon) ele.getIcon((ILogicalAge) mTree);
			if (icon != null)
			{
				image = ImageUtil.createPermeateImage(icon.getImage(), 55);
				image.flush();
			}

			Point location = tree.getPathBounds(p).getLocation();
			return new PathInfo(image, ele.getText(), location.x - startLocation.x, location.y - startLocation.y);
		}

		/**
		 * Restores the glass pane saved in dragStart and hides it, and clearing mMousePoint makes
		 * later paints draw nothing. It relies on mRootPane, which is set only in dragStart.
		 */
		public void dragEnd()
		{
			SystemManager.log().debug("call dragEnd().", "dragEnd", getClass());

			mRootPane.setGlassPane(mOldGlassPane);
			mRootPane.getGlassPane().setVisible(false);

			mDragging = false;
			mMousePoint = null;
		}

		/**
		 * @see javax.swing.JComponent#paint(java.awt.Graphics)
		 */
		public void paint(Graphics g)
		{
			// Nothing to draw before the first drag move, or when the drag did not start on a row
			// with a selection.
			if (mMousePoint == null || mPathInfos == null)
			{
				return;
			}

			// Converts the pointer to glass-pane coordinates and shifts it 10 pixels up and left.
			// For example, a pointer at (50, 30) in a tree at screen (100, 200), with the glass
			// pane at screen (90, 150), is (150, 230) on screen, (60, 80) on the glass pane, and
			// gives a start of (50, 70).
			Point glassPoint = calcScreenPoint(mMousePoint, mTree);
			// マウスの位置から左上にずらした、グラスペイン上でのスタート位置
			int startX = glassPoint.x - mRootPaneScrnLocation.x - 10;
			int startY = glassPoint.y - mRootPaneScrnLocation.y - 10;

			/* ツリーの親コンポーネントでのクリップ矩形を計算 */
			Component rootPane = mTree.getParent();
			// Clips drawing to the bounds of the tree's parent, as computed by calcClipRect.
			Rectangle dialogBounds = calcClipRect(rootPane, mRootPaneScrnLocation);
			g.clipRect(dialogBounds.x, dialogBounds.y, dialogBounds.width, dialogBounds.height);

			FontMetrics fontMetrics = getFontMetrics(getFont());
			// The ascent of this painter's font serves as the text height when centring rows.
			int baseline = fontMetrics.getAscent();

			g.setColor(DRAG_TEXT_FOREGROUND);

			for (int i = 0; i < mPathInfos.length; i++)
			{
				if (mPathInfos[i] == null)
				{
					continue;
				}
				int x = startX + mPathInfos[i].getRelativeLocation().x;
				int y = startY + mPathInfos[i].getRelativeLocation().y;

				// Icon and text are centred on a common middle line. With an icon 16 high and an
				// ascent of 12, maxHeight is 16 and baseY is y + 8, so the icon is drawn at y and
				// the text baseline at y + 14. The text starts 3 pixels right of the icon, or 3
				// pixels right of x when there is none.
				Image icon = mPathInfos[i].getIcon();
				int iconHeight = icon == null ? 0 : icon.getHeight(this);
				int maxHeight = Math.max(iconHeight, baseline);
				int baseY = y + (maxHeight / 2);
				int iconY = baseY - (iconHeight / 2);
				int textBaseY = baseY - (baseline / 2) + baseline;
				if (icon != null)
				{
					g.drawImage(icon, x, iconY, this);
				}
				int iconWidth = icon == null ? 0 : icon.getWidth(this);
				g.setFont(mTree.getFont());
				g.drawString(mPathInfos[i].getText(), x + iconWidth + 3, textBaseY);
			}
		}

		/**
		 * Copies the point first because convertPointToScreen changes its argument in place.
		 */
		private Point calcScreenPoint(Point mMousePoint, Component component)
		{
			Point glassPoint = new Point(mMousePoint);
			SwingUtilities.convertPointToScreen(glassPoint, component);
			return glassPoint;
		}

		/**
		 * Takes the component's location, converts it to screen coordinates with the component
		 * itself as reference, subtracts the glass pane's screen position, and keeps the
		 * component's size.
		 */
		private Rectangle calcClipRect(Component component, Point rootPaneScrnLocation)
		{
			// クリップ用のRectangleを作成
			Point screenLocation = calcScreenPoint(component.getLocation(), component);
			Dimension componentSize = component.getSize();
			int x = screenLocation.x - rootPaneScrnLocation.x;
			int y = screenLocation.y - rootPaneScrnLocation.y;

			return new Rectangle(x, y, componentSize.width, componentSize.height);
		}

		/**
		 * Called on every drag move: stores the tree-relative pointer and repaints only the clip
		 * area that paint can draw into.
		 */
		public void repaint(Point location)
		{
			setMousePoint(location);
			Rectangle clipRect = calcClipRect(mTree.getParent(), mRootPaneScrnLocation);
			repaint(clipRect);
		}

		public void setMousePoint(Point point)
		{
			mMousePoint = point;
		}

		public Point getMousePoint()
		{
			return mMousePoint;
		}

		/**
		 * Snapshot of one dragged row; the image is null when the element has no icon.
		 */
		class PathInfo
		{
			private Image mIcon;
			private String mText;
			private Point mRelativeLocation;

			/**
			 * @param icon
			 * @param text
			 * @param relativeX
			 * @param relativeY
			 */
			public PathInfo(Image icon, String text, int relativeX, int relativeY)
			{
				mIcon = icon;
				mText = text;
				mRelativeLocation = new Point(relativeX, relativeY);
			}

			/**
			 * @return icon を戻します。
			 */
			public Image getIcon()
			{
				return mIcon;
			}

			/**
			 * @return text を戻します。
			 */
			public String getText()
			{
				return mText;
			}

			/**
			 * @return relativeLocation を戻します。
			 */
			public Point getRelativeLocation()
			{
				return mRelativeLocation;
			}
		}

		/**
		 * Climbs the parent chain until a Window is found; returns null when the chain ends
		 * without one.
		 */
		private Window getRootWindow(Container c)
		{
			if (c == null)
			{
				return null;
			}
			else if (c instanceof Window)
			{
				return (Window) c;
			}

			return getRootWindow(c.getParent());
		}

	}

	/**
	 * <p>
	 * ドラッグしている選択ノードを表します。
	 * </p>
	 *
	 */
	class TreeNodeTransferable implements Transferable
	{
		/**
		 * The node under the pointer when the drag began; the drop itself works on the tree's
		 * current selection instead.
		 */
		private TreeNode mTreeNode;

		public TreeNodeTransferable(TreeNode treeNode)
		{
			this.mTreeNode = treeNode;
		}

		/**
		 * @see java.awt.datatransfer.Transferable#getTransferDataFlavors()
		 */
		public DataFlavor[] getTransferDataFlavors()
		{
			// Offers a single TreeNodeDataFalavor. If constructing it throws
			// ClassNotFoundException, the exception is printed and the array holds null.
			DataFlavor[] flavors = new DataFlavor[1];

			try
			{
				flavors[0] = new TreeNodeDataFalavor(mTreeNode);
			}
			catch (ClassNotFoundException e)
			{
				e.printStackTrace();
			}
			return flavors;
		}

		/**
		 * @see java.awt.datatransfer.Transferable#isDataFlavorSupported
		 *      (java.awt.datatransfer.DataFlavor)
		 */
		public boolean isDataFlavorSupported(DataFlavor flavor)
		{
			// Accepts any flavor, so getTransferData always returns the stored node.
			return true;
		}

		/**
		 * @see java.awt.datatransfer.Transferable#getTransferData
		 *      (java.awt.datatransfer.DataFlavor)
		 */
		public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException
		{
			if (isDataFlavorSupported(flavor))
			{
				return mTreeNode;
			}
			return null;
		}
	}

	/**
	 * <p>
	 * ツリーのノード情報を表すDataFlavorです。
	 * </p>
	 *
	 */
	class TreeNodeDataFalavor extends DataFlavor
	{
		private TreeNode mTreeNode;

		/**
		 * Uses the MIME type text/plain and carries the node, which getTreeNode hands back.
		 */
		public TreeNodeDataFalavor(TreeNode treeNode) throws ClassNotFoundException
		{
			super("text/plain");
			this.mTreeNode = treeNode;
		}

		public TreeNode getTreeNode()
		{
			return mTreeNode;
		}

		/**
		 * @see java.awt.datatransfer.DataFlavor#isRepresentationClassInputStream
		 *      ()
		 */
		@Override
		public boolean isRepresentationClassInputStream()
		{
			// All three representation-class checks report false.
			return false;
		}

		/**
		 * @see java.awt.datatransfer.DataFlavor#isRepresentationClassRemote()
		 */
		@Override
		public boolean isRepresentationClassRemote()
		{
			return false;
		}

		/**
		 * @see java.awt.datatransfer.DataFlavor#isRepresentationClassSerializable
		 *      ()
		 */
		@Override
		public boolean isRepresentationClassSerializable()
		{
			return false;
		}

	}

	/**
	 * <p>
	 * ドラッグ処理中のツリーの振る舞いを実装するクラスです。
	 * </p>
	 *
	 */
	class DragSourceListener2 implements DragSourceListener
	{

		/**
		 * @see java.awt.dnd.DragSourceListener
		 *      #dragDropEnd(java.awt.dnd.DragSourceDropEvent)
		 */
		public void dragDropEnd(DragSourceDropEvent e)
		{

			/* ドラッグ元のツリーを取得 */
			JTree tree = (JTree) e.getDragSourceContext().getComponent();

			Point point = e.getLocation();
			SwingUtilities.convertPointFromScreen(point, tree);

			/* 選択されたノードを保存 */
			TreeNode[] shouldMoveNodes = getSelectedTreeNodes(tree);

			tree.repaint();

			// The drop target is the row last recorded during the drag, not the drop location. A
			// row of -1 gives no path, and nothing is dropped.
			TreePath dropPath = tree.getPathForRow(mInsertLine.getInsertRow());

			if (dropPath != null)
			{
				// Nodes move only when there is a selection and the event manager's canDrop
				// accepts it; the event manager then performs the drop.
				TreeNode dropNode = (TreeNode) dropPath.getLastPathComponent();
				if (!UiUtil.isEmpty(shouldMoveNodes))
				{
					if (mJFWTreeEventManager.canDrop(dropNode, shouldMoveNodes))
					{
						mJFWTreeEventManager.drop(dropNode, shouldMoveNodes);
					}
				}
			}
			// The glass pane is always restored and the insert line hidden, whether or not a drop
			// happened.
			mDDPainter.dragEnd();

			mInsertLine.setVisible(false);
		}

		/**
		 * @see java.awt.dnd.DragSourceListener
		 *      #dragEnter(java.awt.dnd.DragSourceDragEvent)
		 */
		public void dragEnter(DragSourceDragEvent e)
		{
			SystemManager.log().debug("call dragEnter().", "dragEnter", getClass());
		}

		/**
		 * @see java.awt.dnd.DragSourceListener
		 *      #dragOver(java.awt.dnd.DragSourceDragEvent)
		 */
		public void dragOver(DragSourceDragEvent e)
		{
			// dragOver and dragExit both go through draging, so leaving the tree also updates the
			// cursor and the insert line.
			draging(e);
		}

		/**
		 * @see java.awt.dnd.DragSourceListener
		 *      #dropActionChanged(java.awt.dnd.DragSourceDragEvent)
		 */
		public void dropActionChanged(DragSourceDragEvent e)
		{
			SystemManager.log().debug("call dropActionChanged().", "dropActionChanged", getClass());
		}

		/**
		 * @see java.awt.dnd.DragSourceListener#dragExit
		 *      (java.awt.dnd.DragSourceEvent)
		 */
		public void dragExit(DragSourceEvent e)
		{
			draging(e);
		}

		/**
		 * Runs on each drag move. The screen location becomes a synthetic MOUSE_DRAGGED event sent
		 * straight to the tree's mouse motion listeners. The row under the pointer and canDrop
		 * against the current selection then decide the cursor and whether the insert line shows.
		 * The row is recorded even when invalid, the glass image follows the pointer, and the line
		 * is painted at once on the tree's Graphics.
		 */
		private void draging(DragSourceEvent e)
		{

			DragSourceContext context = e.getDragSourceContext();

			JTree tree = (JTree) e.getDragSourceContext().getComponent();

			MouseEvent mouseEvent = createMouseMotionEvent(e.getLocation(), tree);
			fireMouseMotionEvnet(mouseEvent, tree);
			Point dropPoint = new Point(mouseEvent.getX(), mouseEvent.getY());
			Graphics g = tree.getGraphics();

			TreePath path = tree.getPathForLocation(dropPoint.x, dropPoint.y);

			int row = tree.getRowForLocation(dropPoint.x, dropPoint.y);

			if (path != null && mJFWTreeEventManager.canDrop((TreeNode) path.getLastPathComponent(), getSelectedTreeNodes(tree)))
			{
				context.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				mInsertLine.setVisible(true);
			}
			else
			{
				// Uses the system custom cursor named Invalid.32x32; if it cannot be loaded, the
				// default cursor is used instead.
				try
				{
					context.setCursor(Cursor.getSystemCustomCursor("Invalid.32x32"));
				}
				catch (Exception e2)
				{
					context.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				}

				mInsertLine.setVisible(false);
			}

			// getRowForLocation gives -1 away from any row, and drawLine skips that row.
			mInsertLine.setInsertRow(row);
			mDDPainter.repaint(dropPoint);

			/* 選択マークの描画 */
			mInsertLine.paint(g, tree);

		}

		private MouseEvent createMouseMotionEvent(Point location, Component parent)
		{
			// Converts the given point in place into the component's coordinates and builds a drag
			// event with no modifiers, a click count of 1 and no popup trigger.
			SwingUtilities.convertPointFromScreen(location, parent);
			MouseEvent mouseEvent = new MouseEvent(parent, MouseEvent.MOUSE_DRAGGED, 0, 0, location.x, location.y, 1, false);
			return mouseEvent;
		}

		private void fireMouseMotionEvnet(MouseEvent mouseEvent, Component parent)
		{
			// Calls mouseDragged directly on each listener rather than posting the event to the
			// event queue.
			MouseMotionListener[] listeners = parent.getMouseMotionListeners();
			for (int i = 0; listeners != null && i < listeners.length; i++)
			{
				listeners[i].mouseDragged(mouseEvent);
			}
		}

		/**
		 * Maps each selected path to its last component, which must be a TreeNode; returns null
		 * when nothing is selected.
		 */
		private TreeNode[] getSelectedTreeNodes(JTree tree)
		{
			TreePath[] paths = tree.getSelectionPaths();
			if (paths == null)
				return null;
			TreeNode[] nodes = new TreeNode[paths.length];
			for (int i = 0; i < paths.length; i++)
			{
				nodes[i] = (TreeNode) paths[i].getLastPathComponent();
			}

			return nodes;
		}

	}

	/**
	 * <p>
	 * JFWTreeでドラッグが出来るようにするリスナ処理です。 DnD機能の開始処理を実装します。
	 * </p>
	 *
	 */
	class DragGestureListener2 implements DragGestureListener
	{
		/**
		 * @see java.awt.dnd.DragGestureListener
		 *      #dragGestureRecognized(java.awt.dnd.DragGestureEvent)
		 */
		public void dragGestureRecognized(DragGestureEvent e)
		{
			// A drag starts only when every check passes, in this order: the tree is not editing,
			// canDrag accepts the whole selection, and at least one selected node passes canDrag
			// on its own. Exactly one anchor info provider must also exist, and the press must be
			// on a row. Any exception is printed and ends the gesture.
			SystemManager.log().debug("call dragGestureRecognized().", "dragGestureRecognized", getClass());

			try
			{
				if (JFWTree.this.isEditing())
				{
					return;
				}

				if ((e.getDragAction() | DnDConstants.ACTION_COPY_OR_MOVE) == 0)
				{
					return;
				}

				TreeNode[] selectNodes = getSelectTreeNodes();
				if (!mJFWTreeEventManager.canDrag(selectNodes))
				{
					return;
				}

				if (UiUtil.isEmpty(getMovableTreeNode(selectNodes)))
				{
					return;
				}

				MouseEvent triggerEvent = (MouseEvent) e.getTriggerEvent();

				// The insert anchor mode is set from the trigger's modifiers before the row check,
				// so it changes even when the gesture stops there. Alt with Shift gives
				// POINT_AND_BACK_FACE, Shift alone BACK_FACE, Alt alone POINT, and neither NONE.
				IAnchorInfoProvider[] anchorInfoProviders = SystemManager.window().getAnchorInfoProvider();
				if (anchorInfoProviders == null || anchorInfoProviders.length != 1)
				{
					return;
				}

				/* 修飾キーの組み合わせで挿入アンカーモードを切り替える */
				if (triggerEvent.isAltDown() && triggerEvent.isShiftDown())
				{
					anchorInfoProviders[0].setInsertAnchorMode(IAnchorInfoProvider.INSERT_ANCHOR_MODE_POINT_AND_BACK_FACE);
				}
				else if (triggerEvent.isShiftDown())
				{
					anchorInfoProviders[0].setInsertAnchorMode(IAnchorInfoProvider.INSERT_ANCHOR_MODE_BACK_FACE);
				}
				else if (triggerEvent.isAltDown())
				{
					anchorInfoProviders[0].setInsertAnchorMode(IAnchorInfoProvider.INSERT_ANCHOR_MODE_POINT);
				}
				else
				{
					anchorInfoProviders[0].setInsertAnchorMode(IAnchorInfoProvider.INSERT_ANCHOR_MODE_NONE);
				}

				TreePath path = getPathForLocation(triggerEvent.getX(), triggerEvent.getY());
				if (path == null)
				{
					return;
				}

				TreeNode treeNode = (TreeNode) path.getLastPathComponent();

				TreeNodeTransferable treeNodeTransferable = new TreeNodeTransferable(treeNode);

				// Starts the drag with the standard move cursor and a 1x1 image, leaving the
				// visible drag image to DDPainter; DragSourceListener2 receives the drag events.
				e.startDrag(DragSource.DefaultMoveDrop, e.getComponent().createImage(1, 1), new Point(0, 0), treeNodeTransferable, new DragSourceListener2());

				mDDPainter.dragStart(triggerEvent.getPoint());

				// A row of -1 draws no line until the first drag move sets a real row.
				mInsertLine.setInsertRow(-1);
				mInsertLine.setVisible(true);

				// Clearing the flag cancels the single-row selection that processMouseEvent would
				// otherwise apply on release, so the whole selection is dragged. The installed
				// cell editor's edit timer is then stopped, which requires that editor to be a
				// JFWTreeCellEditor.
				mIsSelectSkip = false;

				((JFWTreeCellEditor)getCellEditor()).stopEditTimer();
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}

		/**
		 * Last components of the selected paths, in selection order; null when nothing is
		 * selected.
		 */
		private TreeNode[] getSelectTreeNodes()
		{
			TreePath[] paths = getSelectionPaths();

			if (UiUtil.isEmpty(paths))
			{
				return null;
			}

			List<TreeNode> selectNodes = new ArrayList<TreeNode>();
			for (int i = 0; i < paths.length; i++)
			{
				selectNodes.add((TreeNode) paths[i].getLastPathComponent());
			}

			return selectNodes.toArray(new TreeNode[selectNodes.size()]);
		}

		/**
		 * Keeps the nodes that canDrag accepts one by one; returns null when the input is empty or
		 * no node qualifies.
		 */
		private TreeNode[] getMovableTreeNode(TreeNode[] selectNodes)
		{

			if (UiUtil.isEmpty(selectNodes))
			{
				return null;
			}

			List<TreeNode> nodes = new ArrayList<TreeNode>();
			for (int i = 0; i < selectNodes.length; i++)
			{
				if (mJFWTreeEventManager.canDrag(selectNodes[i]))
				{
					nodes.add(selectNodes[i]);
				}
			}

			if (UiUtil.isEmpty(nodes))
			{
				return null;
			}

			return nodes.toArray(new TreeNode[nodes.size()]);
		}

	}

	/**
	 * <P>
	 * {@link JTree} 上に表示される選択挿入行の線を表すクラスです。
	 * </P>
	 *
	 */
	class InsertLine
	{
		/**
		 * Current target row and the row painted before it; both start at 0.
		 */
		private int mInsertRow = 0;
		private int mOldInsertRow = 0;
		private boolean mIsVisible = false;

		/**
		 * 選択挿入行の線を描画します。
		 *
		 * @param g
		 * @param tree
		 */
		public void paint(Graphics g, JTree tree)
		{
			// insert line を表示する設定になっている、かつ
			// DnDを実行中の場合は
			// 挿入するノード行を線で描画する。
			if (JFWTree.this.isVisibleInsertLine() && isVisible())
			{

				// When the row changed since the previous setInsertRow, the old line is drawn over
				// in the tree background before the new red line, so only one line stays visible.
				if (getInsertRow() != mOldInsertRow)
				{
					drawLine(g, tree, mOldInsertRow, tree.getBackground());
				}

				drawLine(g, tree, getInsertRow(), Color.red);
			}
		}

		/**
		 * Draws a horizontal line across the full tree width on the bottom pixel of the row; for
		 * row bounds y = 40 and height 20, that is y = 59. Negative rows and rows without bounds
		 * are skipped.
		 */
		private void drawLine(Graphics g, JTree tree, int row, Color c)
		{

			if (row < 0)
				return;

			Rectangle r = tree.getRowBounds(row);

			if (r != null)
			{
				int x = 0;
				int y = r.y + r.height - 1;
				int width = tree.getWidth();

				g.setColor(c);

				g.drawLine(x, y, x + width, y);
			}
		}

		/**
		 * ドラッグでinsertした事を表示する線を描画する行をセットする。 ここでセットした値はdrawLine()を実行した際の
		 * insertLineの描画に使用される
		 *
		 * @param row
		 *            線を描画する行
		 * @see #getInsertRow()
		 */
		public void setInsertRow(int row)
		{
			// Moves the current row into mOldInsertRow so paint can erase it; two calls without a
			// paint in between lose the older row.
			mOldInsertRow = mInsertRow;
			mInsertRow = row;
		}

		/**
		 * 直前に実行したsetInsertRow()関数でinsert線を描画しようとしたときの行を返します。
		 * @return ドラッグでinsertした事を表示する線を描画する位置
		 */
		public int getInsertRow()
		{
			return mInsertRow;
		}

		/**
		 * insertLineを表示させるか非表示にするかをセットする
		 *
		 * @param is
		 *            true=表示 false=非表示
		 */
		public void setVisible(boolean is)
		{
			mIsVisible = is;
		}

		/**
		 * insertLineが表示されているかを返す
		 *
		 * @return true = 表示 false = 非表示
		 */
		public boolean isVisible()
		{
			return mIsVisible;
		}

	}
}
