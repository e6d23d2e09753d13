/*
 * Query helpers over ObjectTreeNode trees that rely on the numeric layer types set by
 * ObjectTreeNodeCreater: 1 for surfaces, 2 to 8 for layers and 9 for object leaves. The array
 * lookups return null rather than an empty array when nothing matches, so callers must test for
 * null.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.project;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Objects;

import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.util.UiUtil;

public class ObjectTreeNodeUtil {
    /**
     * Keeps the last component of each selected path only when it is a type 9 node, so selected
     * surfaces and layers are dropped.
     */
    public static ObjectTreeNode[] getObjectTreeNodeOfTypeFWObject(TreePath[] paths) {
        if (paths == null) {
            return null;
        }
        List<ObjectTreeNode> lst = new ArrayList<>();
        for (int i = 0; i < paths.length; i++) {
            Object obj = paths[i].getLastPathComponent();
            if ((obj instanceof ObjectTreeNode) && ((ObjectTreeNode) obj).getLayerType() == 9) {
                lst.add((ObjectTreeNode) obj);
            }
        }
        if (UiUtil.isEmpty(lst)) {
            return null;
        }
        return lst.toArray(new ObjectTreeNode[lst.size()]);
    }

    /**
     * Nodes whose object is null are skipped; the name test uses Objects.equals, so a null
     * nodeName matches objects whose node name is also null.
     */
    public static ObjectTreeNode[] getObjectTreeNodes(ObjectTreeNode[] nodes, String nodeName) {
        if (nodes == null) {
            return null;
        }
        List<ObjectTreeNode> lst = new ArrayList<>();
        for (int i = 0; i < nodes.length; i++) {
            IFWObject fwObject = nodes[i].getFWObject();
            if (fwObject != null && Objects.equals(fwObject.getNodeName(), nodeName)) {
                lst.add(nodes[i]);
            }
        }
        if (UiUtil.isEmpty(lst)) {
            return null;
        }
        return lst.toArray(new ObjectTreeNode[lst.size()]);
    }

    /**
     * Keeps the nodes whose name does not match; nodes without an object are excluded here as
     * well, so the result is not the exact complement of getObjectTreeNodes.
     */
    public static ObjectTreeNode[] removeObjectTreeNodes(ObjectTreeNode[] nodes, String nodeName) {
        if (nodes == null) {
            return null;
        }
        List<ObjectTreeNode> lst = new ArrayList<>();
        for (int i = 0; i < nodes.length; i++) {
            IFWObject fwObject = nodes[i].getFWObject();
            if (fwObject != null && !Objects.equals(fwObject.getNodeName(), nodeName)) {
                lst.add(nodes[i]);
            }
        }
        if (UiUtil.isEmpty(lst)) {
            return null;
        }
        return lst.toArray(new ObjectTreeNode[lst.size()]);
    }

    /**
     * Walks up the parents until it reaches a surface node; from the root, or from a node outside
     * any surface, it runs past the top and returns null. Every node on the way must be an
     * ObjectTreeNode, or the cast throws.
     */
    public static ObjectTreeNode searchSurface(TreeNode node) {
        if (node == null) {
            return null;
        }
        ObjectTreeNode objectTreeNode = (ObjectTreeNode) node;
        if (objectTreeNode.getLayerType() == 1) {
            return objectTreeNode;
        }
        return searchSurface(getParent(node));
    }

    public static ObjectTreeNode getParent(TreeNode node) {
        if (node == null) {
            return null;
        }
        return (ObjectTreeNode) node.getParent();
    }

    /**
     * Inverse of the creator's layer numbering: type 2 gives 1, type 5 (fold) gives 4 and type 8
     * gives 7; the root, surfaces and leaves give -1.
     */
    public static int getLayerID(ObjectTreeNode node) {
        switch (node.getLayerType()) {
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
                return 4;
            case 6:
                return 5;
            case 7:
                return 6;
            case 8:
                return 7;
            default:
                return -1;
        }
    }

    /**
     * Scans direct children only, not deeper descendants.
     */
    public static ObjectTreeNode[] getLayerNode(ObjectTreeNode parent, int findLayer) {
        List<ObjectTreeNode> lst = new ArrayList<>();
        Enumeration children = parent.children();
        while (children.hasMoreElements()) {
            ObjectTreeNode node = (ObjectTreeNode) children.nextElement();
            if (node.getLayerType() == findLayer) {
                lst.add(node);
            }
        }
        if (UiUtil.isEmpty(lst)) {
            return null;
        }
        return lst.toArray(new ObjectTreeNode[lst.size()]);
    }

    /**
     * Clears the selection on the root and, recursively, on its descendants; type 9 nodes and
     * anything below them keep their selection.
     */
    public static void clearSelectionLayer(ObjectTreeNode root) {
        if (root.getLayerType() == 9) {
            return;
        }
        root.setSelected(false);
        for (int i = 0; i < root.getChildCount(); i++) {
            clearSelectionLayer((ObjectTreeNode) root.getChildAt(i));
        }
    }

    /**
     * A null nodeName ends the loop before the first check, so the method returns false; each
     * element must hold a non-null object, because its node name is read directly.
     */
    public static boolean isContainFWObject(ObjectTreeNode[] fwObjectIdList, String nodeName) {
        for (int i = 0; nodeName != null && i < fwObjectIdList.length; i++) {
            if (UiUtil.isEqual(fwObjectIdList[i].getFWObject().getNodeName(), nodeName)) {
                return true;
            }
        }
        return false;
    }
}
