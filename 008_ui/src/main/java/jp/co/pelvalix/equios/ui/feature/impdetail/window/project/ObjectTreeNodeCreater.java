/*
 * Builds and refreshes the Swing tree that shows a layout document's objects: a root node, a front
 * and optionally a back surface node, layer nodes under each surface, and leaves for objects.
 * createObjectTree assembles a fresh, detached tree with plain add calls, while updateObjectTree
 * rewrites a tree already held by a DefaultTreeModel so that each change fires model events. Both
 * paths share createSurfaceLayers for the layer skeleton and find layer nodes by layer type
 * through ObjectTreeNodeUtil. Layer types 2 to 8 pair with document layer numbers 1 to 7, and
 * palette leaves hang directly under the surface node after the layers.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.project;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObjectNodeName;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ILayoutDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ISurface;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.surface.PressSurface;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemTypeEnum;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.data.WorkStyleEnum;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.gangingeditor.manager.GangingImpositionManager;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.resource.ImpDetailResource;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.util.UiUtil;
import jp.co.pelvalix.equios.ui.resource.icon.feature.impdetail.IconKeyImpDetail;

/**
 * Holds no fields and every method is static, so each call builds new nodes that the caller then
 * owns.
 */
public class ObjectTreeNodeCreater implements IFWObjectNodeName {
    /**
     * Layer type 0 marks the root; each node made here registers a small and a larger icon under
     * the "GENERAL" and "SENIOR" keys, and the root uses the data icons for both.
     */
    public static ObjectTreeNode createRootNode(String rootNodeName) {
        ObjectTreeNode root = new ObjectTreeNode(0, rootNodeName);
        root.putIcon("GENERAL", ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_DATA_JSG));
        root.putIcon("SENIOR", ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_DATA_JSG_26));
        return root;
    }

    /**
     * Surface nodes carry layer type 1, the type ObjectTreeNodeUtil.searchSurface stops on;
     * isFront picks the localized label and the icon pair.
     */
    public static ObjectTreeNode createSurfaceNode(boolean isFront) {
        ObjectTreeNode surfaceNode = new ObjectTreeNode(1);
        if (isFront) {
            surfaceNode.setText(ImpDetailResource.getValue("word.FrontSurface"));
            surfaceNode.putIcon("GENERAL", ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_SURFACE_FRONT_16));
            surfaceNode.putIcon("SENIOR", ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_SURFACE_FRONT_26));
        } else {
            surfaceNode.setText(ImpDetailResource.getValue("word.BackSurface"));
            surfaceNode.putIcon("GENERAL", ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_SURFACE_BACK_16));
            surfaceNode.putIcon("SENIOR", ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_SURFACE_BACK_26));
        }
        return surfaceNode;
    }

    /**
     * Wraps one object as a leaf without setting text or icons; updateObjectTreeNode also calls it
     * with null to make a placeholder node.
     */
    public static ObjectTreeNode createFWObjectLeaf(IFWObject object) {
        ObjectTreeNode objectLeaf = new ObjectTreeNode(object);
        return objectLeaf;
    }

    /**
     * Each layer factory sets a fixed layer type that ObjectTreeNodeUtil.getLayerID maps to a
     * document layer number; here type 2 gives layer 1, and the others follow top to bottom up to
     * the lower plate at type 8, layer 7.
     */
    public static ObjectTreeNode createUpperPlateLayer() {
        ObjectTreeNode upperPlate = new ObjectTreeNode(2, ImpDetailResource.getValue("word.Layer.Top.Plate"));
        upperPlate.putIcon("GENERAL", ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_LAYER_U_PLATE_16));
        upperPlate.putIcon("SENIOR", ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_LAYER_U_PLATE_26));
        return upperPlate;
    }

    public static ObjectTreeNode createLowerPlateLayer() {
        ObjectTreeNode lowerPlate = new ObjectTreeNode(8, ImpDetailResource.getValue("word.Layer.Bottom.Plate"));
        lowerPlate.putIcon("GENERAL", ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_LAYER_L_PLATE_16));
        lowerPlate.putIcon("SENIOR", ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_LAYER_L_PLATE_26));
        return lowerPlate;
    }

    public static ObjectTreeNode createUpperPaperLayer() {
        ObjectTreeNode upperPaper = new ObjectTreeNode(3, ImpDetailResource.getValue("word.Layer.Top.Paper"));
        upperPaper.putIcon("GENERAL", ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_LAYER_U_PAPER_16));
        upperPaper.putIcon("SENIOR", ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_LAYER_U_PAPER_26));
        return upperPaper;
    }

    public static ObjectTreeNode createLowerPaperLayer() {
        ObjectTreeNode lowerPaper = new ObjectTreeNode(7, ImpDetailResource.getValue("word.Layer.Bottom.Paper"));
        lowerPaper.putIcon("GENERAL", ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_LAYER_L_PAPER_16));
        lowerPaper.putIcon("SENIOR", ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_LAYER_L_PAPER_26));
        return lowerPaper;
    }

    public static ObjectTreeNode createUpperFinishLayer() {
        ObjectTreeNode upperFinish = new ObjectTreeNode(4, ImpDetailResource.getValue("word.Layer.Top.Finish"));
        upperFinish.putIcon("GENERAL", ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_LAYER_U_FINISH_16));
        upperFinish.putIcon("SENIOR", ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_LAYER_U_FINISH_26));
        return upperFinish;
    }

    public static ObjectTreeNode createLowerFinishLayer() {
        ObjectTreeNode lowerFinish = new ObjectTreeNode(6, ImpDetailResource.getValue("word.Layer.Bottom.Finish"));
        lowerFinish.putIcon("GENERAL", ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_LAYER_L_FINISH_16));
        lowerFinish.putIcon("SENIOR", ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_LAYER_L_FINISH_26));
        return lowerFinish;
    }

    /**
     * Fold has type 5, between the upper and lower finish layers, and is created for every surface
     * type.
     */
    public static ObjectTreeNode createFoldLayer() {
        ObjectTreeNode fold = new ObjectTreeNode(5, ImpDetailResource.getValue("word.Layer.Fold"));
        fold.putIcon("GENERAL", ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_LAYER_FOLD_16));
        fold.putIcon("SENIOR", ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_LAYER_FOLD_26));
        return fold;
    }

    /**
     * Builds a complete detached tree: the front surface is always added, the back only when the
     * document reports one. Each surface gets its layer skeleton first and the private overload
     * then fills it; no model is involved yet, so no events are needed.
     */
    public static ObjectTreeNode createObjectTree(ILayoutDocument document) {
        ObjectTreeNode rootNode = createRootNode(createRootNodeName(document));
        ObjectTreeNode frontNode = createSurfaceLayers(document, true);
        rootNode.add(createObjectTree(frontNode, true, document));
        if (document.isBackSurfaceCreated()) {
            ObjectTreeNode backNode = createSurfaceLayers(document, false);
            rootNode.add(createObjectTree(backNode, false, document));
        }
        return rootNode;
    }

    /**
     * Refreshes a tree already held by treeModel instead of rebuilding it, so views keep their
     * existing nodes; every structural change goes through the model. When there is no back
     * surface, child 0 is read unconditionally, so the front surface node must already exist.
     */
    public static ObjectTreeNode updateObjectTree(DefaultTreeModel treeModel, ILayoutDocument layoutDocument, ObjectTreeNode rootNode) {
        rootNode.setText(createRootNodeName(layoutDocument));
        if (layoutDocument.getPath() != null) {
            rootNode.setToolTipText(layoutDocument.getPath().getAbsoluteUNCPath());
        }
        // Only the label and tooltip change here, not the structure, so nodeChanged is enough.
        treeModel.nodeChanged(rootNode);
        // Without a back surface, a leftover second child from an earlier state is removed,
        // leaving only the front.
        if (!layoutDocument.isBackSurfaceCreated()) {
            if (rootNode.getChildCount() == 2) {
                treeModel.removeNodeFromParent((MutableTreeNode) rootNode.getChildAt(1));
            }
            updateObjectTreeSurafce(treeModel, layoutDocument, (ObjectTreeNode) rootNode.getChildAt(0), true);
        } else {
            // The two checks run one after the other so that an empty root receives both surfaces:
            // after the front insert the count is 1, which then triggers the back insert at index
            // 1. New surfaces hold only empty layer nodes, which the update calls below fill.
            if (rootNode.getChildCount() == 0) {
                treeModel.insertNodeInto(createSurfaceLayers(layoutDocument, true), rootNode, 0);
            }
            if (rootNode.getChildCount() == 1) {
                treeModel.insertNodeInto(createSurfaceLayers(layoutDocument, false), rootNode, 1);
            }
            updateObjectTreeSurafce(treeModel, layoutDocument, (ObjectTreeNode) rootNode.getChildAt(0), true);
            updateObjectTreeSurafce(treeModel, layoutDocument, (ObjectTreeNode) rootNode.getChildAt(1), false);
        }
        return rootNode;
    }

    /**
     * Returns an empty label when the document has no path or the current system type is neither
     * MEDIA_TPL nor GANGING.
     */
    private static String createRootNodeName(ILayoutDocument layoutDocument) {
        String rootNodeName = "";
        if (layoutDocument.getPath() != null) {
            String workStyleName = "";
            WorkStyleEnum[] values = WorkStyleEnum.values();
            int length = values.length;
            int i = 0;
            // Linear search for the work style whose type name equals the document's work style
            // attribute; with no match the name stays empty and the label starts directly with the
            // separator.
            while (true) {
                if (i < length) {
                    WorkStyleEnum workStyle = values[i];
                    if (!workStyle.getTypeName().equals(layoutDocument.getAttWorkStyle())) {
                        i++;
                    } else {
                        // The display text comes from the entity key resource under the
                        // "WorkStyle" group, keyed by the style's type ID.
                        workStyleName = SystemManager.getEntityKeyResource().getItemValue("WorkStyle", workStyle.getTypeID());
                        break;
                    }
                } else {
                    break;
                }
            }
            String uncPath = layoutDocument.getPath().getAbsoluteUNCPath();
            // For an .xml file, show only the name of the folder containing it
            if (uncPath.endsWith(".xml")) {
                // The first delete cuts the file name and the second cuts everything up to the
                // last remaining slash, so a/b/job1/layout.xml becomes job1. A path with no slash
                // at all makes lastIndexOf return -1, and the first delete then throws.
                StringBuilder result = new StringBuilder(uncPath);
                result.delete(uncPath.lastIndexOf("/"), uncPath.length());
                result.delete(0, result.lastIndexOf("/") + 1);
                uncPath = result.toString();
            }
            // MEDIA_TPL shows the path: work style W and folder job1 give W：<job1>, with the
            // full-width colon as part of the label.
            if (SystemManager.getCurrentSystemType().equals(SystemTypeEnum.MEDIA_TPL)) {
                rootNodeName = String.valueOf(workStyleName) + "：<" + uncPath + ">";
            }
            if (SystemManager.getCurrentSystemType().equals(SystemTypeEnum.GANGING)) {
                // GANGING shows the sheet word from the ganging resource and a 1-based sheet
                // number instead of the path, so current index 0 is shown as #1.
                rootNodeName = String.valueOf(workStyleName) + "：<" + getResourceValue("word.sheet") + "#" + Integer.toString(GangingImpositionManager.getGangingImpositionManager().getCurrentIndex() + 1) + ">";
            }
        }
        return rootNodeName;
    }

    /**
     * Synchronizes one existing surface node with the document through the model: each layer node
     * is looked up by type and refilled, and then the paper and plate palette leaves directly
     * under the surface are updated in place, added or removed. Element 0 of each lookup is read
     * without a null check, so every layer node for the current surface type must exist, as
     * createSurfaceLayers ensures.
     */
    private static ObjectTreeNode updateObjectTreeSurafce(DefaultTreeModel treeModel, ILayoutDocument layoutDocument, ObjectTreeNode surfaceRootNode, boolean isFront) {
        ObjectTreeNode[] upperPlateNode = null;
        ObjectTreeNode[] upperPaperNode = null;
        ObjectTreeNode[] upperFinishNode = null;
        ObjectTreeNode[] foldNode = null;
        ObjectTreeNode[] lowerFinishNode = null;
        ObjectTreeNode[] lowerPaperNode = null;
        ObjectTreeNode[] lowerPlateNode = null;
        // Plate and paper layers are handled only when the front surface is a PressSurface; the
        // back surface is judged by the same test, matching createSurfaceLayers.
        if (layoutDocument.getFrontSurface() instanceof PressSurface) {
            upperPlateNode = ObjectTreeNodeUtil.getLayerNode(surfaceRootNode, 2);
            upperPaperNode = ObjectTreeNodeUtil.getLayerNode(surfaceRootNode, 3);
        }
        upperFinishNode = ObjectTreeNodeUtil.getLayerNode(surfaceRootNode, 4);
        foldNode = ObjectTreeNodeUtil.getLayerNode(surfaceRootNode, 5);
        lowerFinishNode = ObjectTreeNodeUtil.getLayerNode(surfaceRootNode, 6);
        if (layoutDocument.getFrontSurface() instanceof PressSurface) {
            lowerPaperNode = ObjectTreeNodeUtil.getLayerNode(surfaceRootNode, 7);
            lowerPlateNode = ObjectTreeNodeUtil.getLayerNode(surfaceRootNode, 8);
        }
        String side = isFront ? "Front" : "Back";
        if (layoutDocument.getFrontSurface() instanceof PressSurface) {
            // Layer node types 2 to 8 pair with document layer numbers 1 to 7, under the side key
            // "Front" or "Back".
            updateObjectTreeNode(treeModel, upperPlateNode[0], layoutDocument.getLayerObject(side, 1));
            updateObjectTreeNode(treeModel, upperPaperNode[0], layoutDocument.getLayerObject(side, 2));
        }
        updateObjectTreeNode(treeModel, upperFinishNode[0], layoutDocument.getLayerObject(side, 3));
        updateObjectTreeNode(treeModel, foldNode[0], layoutDocument.getLayerObject(side, 4));
        updateObjectTreeNode(treeModel, lowerFinishNode[0], layoutDocument.getLayerObject(side, 5));
        if (layoutDocument.getFrontSurface() instanceof PressSurface) {
            updateObjectTreeNode(treeModel, lowerPaperNode[0], layoutDocument.getLayerObject(side, 6));
            updateObjectTreeNode(treeModel, lowerPlateNode[0], layoutDocument.getLayerObject(side, 7));
        }
        ISurface surface = isFront ? layoutDocument.getFrontSurface() : layoutDocument.getBackSurface();
        // Palette leaves are the surface node's type 9 children, told apart by the node names
        // "Plate" and "Paper"; only the first match is reused, while every match is removed when
        // its palette is gone.
        ObjectTreeNode[] paletteNode = ObjectTreeNodeUtil.getLayerNode(surfaceRootNode, 9);
        IFWObject platePalette = surface.getNodePlate();
        IFWObject paperPalette = surface.getNodePaper();
        ObjectTreeNode[] nodePlate = ObjectTreeNodeUtil.getObjectTreeNodes(paletteNode, "Plate");
        ObjectTreeNode[] nodePaper = ObjectTreeNodeUtil.getObjectTreeNodes(paletteNode, "Paper");
        // An existing leaf is repointed at the new object and reloaded rather than replaced, so it
        // keeps its position; a missing one is appended after everything else.
        if (platePalette != null) {
            if (!UiUtil.isEmpty(nodePlate)) {
                nodePlate[0].setFWObject(platePalette);
                treeModel.reload(nodePlate[0]);
            } else {
                treeModel.insertNodeInto(createFWObjectLeaf(platePalette), surfaceRootNode, surfaceRootNode.getChildCount());
            }
        } else if (!UiUtil.isEmpty(nodePlate)) {
            for (int i = 0; i < nodePlate.length; i++) {
                treeModel.removeNodeFromParent(nodePlate[i]);
            }
        }
        if (paperPalette != null) {
            if (!UiUtil.isEmpty(nodePaper)) {
                nodePaper[0].setFWObject(paperPalette);
                treeModel.reload(nodePaper[0]);
            } else if (platePalette == null) {
                treeModel.insertNodeInto(createFWObjectLeaf(paperPalette), surfaceRootNode, surfaceRootNode.getChildCount());
            } else {
                // Keep the paper node ahead of the plate node
                treeModel.insertNodeInto(createFWObjectLeaf(paperPalette), surfaceRootNode, surfaceRootNode.getChildCount() - 1);
            }
        } else if (!UiUtil.isEmpty(nodePaper)) {
            for (int i2 = 0; i2 < nodePaper.length; i2++) {
                treeModel.removeNodeFromParent(nodePaper[i2]);
            }
        }
        return surfaceRootNode;
    }

    /**
     * Replaces all children of one layer node with leaves for lst, in list order, through the
     * model. An empty list only removes the children, one at a time from index 0, until none
     * remain.
     */
    private static ObjectTreeNode updateObjectTreeNode(DefaultTreeModel treeModel, ObjectTreeNode parent, List<IFWObject> lst) {
        if (UiUtil.isEmpty(lst)) {
            while (parent.getChildCount() > 0) {
                treeModel.removeNodeFromParent((MutableTreeNode) parent.getChildAt(0));
            }
            return parent;
        }
        // The old children are collected before any removal, so the removal loop never walks the
        // child list it is shrinking.
        Enumeration children = parent.children();
        Map<Integer, ObjectTreeNode> sourceChildren = new HashMap<>();
        int idx = 0;
        while (true) {
            int idx2 = idx;
            if (!children.hasMoreElements()) {
                break;
            }
            ObjectTreeNode node = (ObjectTreeNode) children.nextElement();
            sourceChildren.put(Integer.valueOf(idx2), node);
            idx = idx2 + 1;
        }
        // A placeholder keeps the parent non-empty while its children are replaced
        ObjectTreeNode dumyNode = createFWObjectLeaf(null);
        // Trace with three old children and two objects: inserting the placeholder gives four
        // children, and the removals leave one. The new leaves go to indexes 1 and 2, and removing
        // the placeholder leaves exactly the two new leaves at 0 and 1.
        treeModel.insertNodeInto(dumyNode, parent, 0);
        for (ObjectTreeNode objectTreeNode : sourceChildren.values()) {
            treeModel.removeNodeFromParent(objectTreeNode);
        }
        // Insertion starts at 1 so that the new leaves follow the placeholder, which still sits at
        // index 0.
        int idx3 = 1;
        for (int i = 0; i < lst.size(); i++) {
            IFWObject obj = lst.get(i);
            treeModel.insertNodeInto(createFWObjectLeaf(obj), parent, idx3);
            idx3++;
        }
        // A failed placeholder removal is logged as a warning instead of propagating, so the
        // refresh still returns the parent.
        try {
            treeModel.removeNodeFromParent(dumyNode);
        } catch (IllegalArgumentException e) {
            SystemManager.log().warning("failed to remove dumy node from a parent. " + e.getMessage(), "updateObjectTreeNode", ObjectTreeNodeCreater.class);
        }
        return parent;
    }

    /**
     * Fills a fresh surface skeleton with plain add calls, since the subtree is not in a model
     * yet. Layer leaves go under their layer nodes first; then the paper and plate palette leaves
     * are appended to the surface in that order. updateObjectTreeSurafce keeps this order by
     * inserting paper before the last child.
     */
    private static ObjectTreeNode createObjectTree(ObjectTreeNode surfaceRoot, boolean isFront, ILayoutDocument layoutDocument) {
        ObjectTreeNode[] upperPlateNode = null;
        ObjectTreeNode[] upperPaperNode = null;
        ObjectTreeNode[] upperFinishNode = null;
        ObjectTreeNode[] foldNode = null;
        ObjectTreeNode[] lowerFinishNode = null;
        ObjectTreeNode[] lowerPaperNode = null;
        ObjectTreeNode[] lowerPlateNode = null;
        if (layoutDocument.getFrontSurface() instanceof PressSurface) {
            upperPlateNode = ObjectTreeNodeUtil.getLayerNode(surfaceRoot, 2);
            upperPaperNode = ObjectTreeNodeUtil.getLayerNode(surfaceRoot, 3);
        }
        upperFinishNode = ObjectTreeNodeUtil.getLayerNode(surfaceRoot, 4);
        foldNode = ObjectTreeNodeUtil.getLayerNode(surfaceRoot, 5);
        lowerFinishNode = ObjectTreeNodeUtil.getLayerNode(surfaceRoot, 6);
        if (layoutDocument.getFrontSurface() instanceof PressSurface) {
            lowerPaperNode = ObjectTreeNodeUtil.getLayerNode(surfaceRoot, 7);
            lowerPlateNode = ObjectTreeNodeUtil.getLayerNode(surfaceRoot, 8);
        }
        String side = isFront ? "Front" : "Back";
        if (layoutDocument.getFrontSurface() instanceof PressSurface) {
            // addAll accepts the null that createFWObjectLeafs returns for an empty layer, leaving
            // that layer node without children.
            addAll(upperPlateNode[0], createFWObjectLeafs(layoutDocument.getLayerObject(side, 1)));
            addAll(upperPaperNode[0], createFWObjectLeafs(layoutDocument.getLayerObject(side, 2)));
        }
        addAll(upperFinishNode[0], createFWObjectLeafs(layoutDocument.getLayerObject(side, 3)));
        addAll(foldNode[0], createFWObjectLeafs(layoutDocument.getLayerObject(side, 4)));
        addAll(lowerFinishNode[0], createFWObjectLeafs(layoutDocument.getLayerObject(side, 5)));
        if (layoutDocument.getFrontSurface() instanceof PressSurface) {
            addAll(lowerPaperNode[0], createFWObjectLeafs(layoutDocument.getLayerObject(side, 6)));
            addAll(lowerPlateNode[0], createFWObjectLeafs(layoutDocument.getLayerObject(side, 7)));
        }
        ISurface surface = isFront ? layoutDocument.getFrontSurface() : layoutDocument.getBackSurface();
        IFWObject paperPalette = surface.getNodePaper();
        if (paperPalette != null) {
            surfaceRoot.add(createFWObjectLeaf(paperPalette));
        }
        IFWObject platePalette = surface.getNodePlate();
        if (platePalette != null) {
            surfaceRoot.add(createFWObjectLeaf(platePalette));
        }
        return surfaceRoot;
    }

    /**
     * Press documents get seven layer nodes, types 2 to 8 from top to bottom; any other front
     * surface type gives only types 4, 5 and 6.
     */
    private static ObjectTreeNode createSurfaceLayers(ILayoutDocument object, boolean isFront) {
        ObjectTreeNode surfaceRoot = createSurfaceNode(isFront);
        if (object.getFrontSurface() instanceof PressSurface) {
            surfaceRoot.add(createUpperPlateLayer());
            surfaceRoot.add(createUpperPaperLayer());
        }
        surfaceRoot.add(createUpperFinishLayer());
        surfaceRoot.add(createFoldLayer());
        surfaceRoot.add(createLowerFinishLayer());
        if (object.getFrontSurface() instanceof PressSurface) {
            surfaceRoot.add(createLowerPaperLayer());
            surfaceRoot.add(createLowerPlateLayer());
        }
        return surfaceRoot;
    }

    /**
     * Appends with the node's own add, which fires no model events; a null or empty array leaves
     * root unchanged.
     */
    private static ObjectTreeNode addAll(ObjectTreeNode root, ObjectTreeNode[] children) {
        if (!UiUtil.isEmpty(children)) {
            for (int i = 0; i < children.length; i++) {
                root.add(children[i]);
            }
        }
        return root;
    }

    /**
     * Returns null instead of an empty array for an empty list. Every element is cast to FWObject,
     * so a list holding another IFWObject implementation throws ClassCastException.
     */
    private static ObjectTreeNode[] createFWObjectLeafs(List<IFWObject> fwObject) {
        if (UiUtil.isEmpty(fwObject)) {
            return null;
        }
        ObjectTreeNode[] leafs = new ObjectTreeNode[fwObject.size()];
        for (int i = 0; i < leafs.length; i++) {
            leafs[i] = createFWObjectLeaf((FWObject) fwObject.get(i));
        }
        return leafs;
    }

    /**
     * Package-private lookup in the ganging language resource; the root label uses it for the
     * sheet word.
     */
    static String getResourceValue(String key) {
        return LangResourceHolder.getResource("/feature/ganging/ganging.res").getProperty(key);
    }
}
