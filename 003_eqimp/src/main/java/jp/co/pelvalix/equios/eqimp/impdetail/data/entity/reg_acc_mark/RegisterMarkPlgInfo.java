/*
 * Describes the register-mark object type to the framework base class by answering its factory
 * hooks. The type string, default root path and default contents name all return the same
 * constant, and files are recognised by the .rgm extension. The attribute and popup-menu key trees
 * are built from small private helpers that each create a group node and add leaf keys under it.
 * The layout tree places an object-info group and then a layout-info group under the property-name
 * node. getAttConfigMap returns the superclass map with two createBack keys added.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark;

import java.awt.Window;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.AttributeKeyNode;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.PopupMenuKeyNode;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObjectPlgInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.IFWObjectDialog;

/**
 * レジマークプラグイン情報クラス
 */
public class RegisterMarkPlgInfo extends FWObjectPlgInfo implements IRegisterMarkValueKey {

    /** レジマークタイプ */
    private static final String TYPE = "RegisterMark";
    
	/** 拡張子 */
    private static final String[] EXTENSIONS = new String[] {".rgm"};
    
    /**
     * The same constant serves as root path, type and default contents name, so changing TYPE
     * changes all three together.
     */
    protected String createDefRootPath() {
        return TYPE;
    }

    protected String createType() {
        return TYPE;
    }

    protected String createDefContentsName() {
        return TYPE;
    }

    protected String[] createExtensions() {
        return EXTENSIONS;
    }

    protected IFWObjectDialog createFWObjectDialog(Window parent) {
        return null;
    }

    /**
     * Builds the parts-list row: the property-name node, requested with true, gets the file name
     * node and then a Val.Type leaf.
     */
    protected AttributeKeyNode createPartsAttKeyNode() {
    	
        AttributeKeyNode partsLine = getPropertyNameAttKeyNode(true);
        partsLine.add(getFileNameAttKeyNode());
        partsLine.add(createAttributeKeyNode("Val.Type", true));

        return partsLine;
    }

    protected AttributeKeyNode createPartsDetailAttKeyNode() {
        // The root carries empty strings and serves only as a container; the two detail entries
        // below become its children in this order.
        AttributeKeyNode partsDetailLine = new AttributeKeyNode(false , "" , "");
        partsDetailLine.add(createPartsDetailAttKeyNode("Val.PartsDetail.FileName",true));
        partsDetailLine.add(createPartsDetailAttKeyNode("Val.PartsDetail.Type",true));

        return partsDetailLine;
    }

    protected AttributeKeyNode createLayoutAttKeyNode() {
    	
        // Uses the same property-name helper as the parts row but with false, then adds the
        // object-info group and the layout-info group in that order.
        AttributeKeyNode layout = getPropertyNameAttKeyNode(false);
        layout.add(getObjectInfoAttKeyNode());
        layout.add(getLayoutInfoAttKeyNode());

        return layout;
    }

    protected Map createAttConfigMap() {
        // The map is returned empty, so this hook contributes no configuration entries.
        Map map = new HashMap(); 
        
        return map;
    }

    protected PopupMenuKeyNode createPartsListPopupMenuKeyNode() {
        PopupMenuKeyNode root = new PopupMenuKeyNode(false , "" , "");

        root.add(createInsertPopupMenuKeyNode());
        
        return root;
    }

    protected PopupMenuKeyNode createNewFilePopupMenuKeyNode() {
        // Only one extra entry, the create-folder item, is handed to the shared new-file menu
        // builder.
        PopupMenuKeyNode[] nodes = new PopupMenuKeyNode[1];

        nodes[0] = createCreateFolderPopupMenuKeyNode();
        
        return createNewFilePopupMenuKeyNode(nodes);
    }


    /* (非 Javadoc)
     * @see jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObjectPlgInfo#createPartsDetailUnitAttKeyNode()
     */
    protected List createPartsDetailUnitAttKeyNode() {
        return new Vector();
    }
    
	public Map getAttConfigMap() {
		
		// Starts from the superclass map and puts two createBack keys with null values; any value
		// already stored under those keys is replaced by null.
		Map map = super.getAttConfigMap();

		map.put("Val.createBack.value", null);
		map.put("Val.createBack.movable", null);
		
		return map;
	}
    
    /**
     * Layout.objectInfo階層のAttributeKeyNodeを作成する。
     * @return AttributeKeyNode
     */
    private AttributeKeyNode getObjectInfoAttKeyNode() {
    	
        // In this class, group nodes are created with false and leaf keys with true; children are
        // added in order: file name, createBack node, bleed-width group, mirror-setting group.
        AttributeKeyNode parent = createAttributeKeyNode("Val.Object.info" , false);
        
        parent.add(createAttributeKeyNode("Val.FileName" , true));
        parent.add(getCreateBackAttNode());
        parent.add(getBleedWidthAttKeyNode());
        parent.add(getMirrorSettingAttKeyNode());

        return parent;
    }
    
    /**
     * Layout.objectInfo.BleedWidth階層のKeyNodeを作成する。
     * @return AttributeKeyNode
     */
    private AttributeKeyNode getBleedWidthAttKeyNode() {
    	
        AttributeKeyNode parent = createAttributeKeyNode("Val.BleedWidth" , false);
        
        parent.add(createAttributeKeyNode("Val.Bleed.x" , true));
        parent.add(createAttributeKeyNode("Val.Bleed.y" , true));
        parent.add(createAttributeKeyNode("Val.BleedWidthValue" , true));
        parent.add(createAttributeKeyNode("Val.CuttingWidth" , true));

        return parent;
    }
    
    /**
     * Layout.objectInfo.mirrorSetting階層のAttributeKeyNodeを作成する。
     * @return AttributeKeyNode
     */
    private AttributeKeyNode getMirrorSettingAttKeyNode() {
    	
    	AttributeKeyNode parent = createAttributeKeyNode("Val.MirrorSetting" , false);
    	
    	parent.add(createAttributeKeyNode("Val.Mirror" , true));
    	parent.add(createAttributeKeyNode("Val.MirrorAxis" , true));
    	
    	return parent;
    }
    
    /**
     * Layout.LayoutInfo階層のAttributeKeyNodeを作成する。
     * @return AttributeKeyNode
     */
    private AttributeKeyNode getLayoutInfoAttKeyNode() {
    	
    	// Holds the parent-object node, the base point type, the offset group and the angle, added
    	// in that order.
    	AttributeKeyNode parent = createAttributeKeyNode("Val.Layout.info" , false);
    	
    	parent.add(getParentObjectAttKeyNode());
    	parent.add(createAttributeKeyNode("Val.BasePtType" , true));
    	parent.add(getOffsetAttKeyNode());
    	parent.add(createAttributeKeyNode("Val.angle" , true));
    	
    	return parent;
    }
    
    /**
     * Layout.LayoutInfo.offset階層のAttributeKeyNodeを作成する。
     * @return AttributeKeyNode
     */
    private AttributeKeyNode getOffsetAttKeyNode() {
    	
    	AttributeKeyNode parent = createAttributeKeyNode("Val.Offset" , false);
    	
    	parent.add(createAttributeKeyNode("Val.Offset.x" , true));
    	parent.add(createAttributeKeyNode("Val.Offset.y" , true));
    	
    	return parent;
    }
}
