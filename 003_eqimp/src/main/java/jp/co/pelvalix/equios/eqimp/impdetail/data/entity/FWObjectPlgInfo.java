package jp.co.pelvalix.equios.eqimp.impdetail.data.entity;

import java.awt.Component;
import java.awt.Window;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.AttributeConfig;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.AttributeKeyNode;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObjectPlgInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObjectPopupMenuKey;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObjectValueKey;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.PopupMenuKeyNode;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.JFWUtil;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.unit.UnitUtil;

/**
  * This class manages information of FWObject.
  * 
  * @see jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObjectPlgInfo
  *
  */
public abstract class FWObjectPlgInfo
implements IFWObjectPlgInfo,
IFWObjectValueKey,
IFWObjectPopupMenuKey {

	private String mType = null;			//Plug-in type
	private String mPluginName = null;		//Plug-in name
	private String mDefFolderName = null;	//Default folder name corresponding
	private String mDefContentsName = null;	//Default object name
	private Map<String, Icon> iconMap = null;	//Map that is attached ImageIcon
	private String mDefaultRootPath = null;	//Default Root path
	private String[] mExtensions = null;			//List of supported extension
	private AttributeKeyNode mPartsAttKeyNode = null;
	private List mPartsDetailUnitAttKeyNode = null;
	private AttributeKeyNode mLayoutAttKeyNode = null;
	private PopupMenuKeyNode mPartsListPopupKeyNode = null;
	private Map mAttConfigMap = null;

	public FWObjectPlgInfo(){
	}

	/**
	 * Return whether the file is supported for fileName
	 * @param fileName the fileName to be checked
	 * @return whether the file is supported
	 */
	public boolean isSupportedFileName(String fileName){

		boolean rtn = false;

		if(fileName == null){
			return rtn;
		}

		String[] extensions = getExtensions();

		if(JFWUtil.isEmpty(extensions)){
			return rtn;
		}

		// The last dot splits name from extension. For "a.b.eqi" the name is "a.b" and the
		// extension ".eqi", which matches an entry ".eqi".
		int extensionIndex = fileName.lastIndexOf(".");
		int nameEndIndex = extensionIndex;
		if(nameEndIndex==-1){
			nameEndIndex = fileName.length();
		}

		String name = fileName.substring(0, nameEndIndex);
		int supportedFileNameIndex = JFWUtil.isSupportedFileName(name);
		//If fileName is invalid, can not handle.
		if(supportedFileNameIndex != -1){
			return rtn;
		}

		//Without a dot, the whole file name is compared with the extensions
		if(extensionIndex==-1){
			// Extensions are expected to start with ".", so a name without a dot matches only an
			// entry equal to the whole name.
			extensionIndex = 0;
		}
		String sExtension = fileName.substring(extensionIndex, fileName.length());
		for(int i=0; i<extensions.length; i++){
			if(JFWUtil.isEqual(sExtension, extensions[i])){
				rtn = true;
				break;
			}
		}

		return rtn;
	}

	/**
	 * Return whether Multi Supported File is supported
	 * @return whether Multi Supported File is supported
	 */
	public boolean isSupportedMulitFile(){
		return false;
	}

	/**
	 * Return type of plug in
	 * @return type of plug in
	 */
	public String getType(){
		// Every resource lookup below is keyed by getType(), so createType must give a stable
		// non-null value. A null result is recomputed on each call.
		if(mType == null){
			mType = createType();
		}
		return mType;
	}


	/**
	 * Return Plug-In name<br>
	 * Will get and return property value of mType +"Val.Property.Name".<br>
	 * Acquisition device is device of the SystemManager.getPartsResourceMap().
	 * @return Plug-In name
	 */
	public String getPluginName(){

		// Cached after the first lookup, so later changes to the resource map are not seen.
		if(mPluginName == null){

			mPluginName = (String)SystemManager.getPartsResourceMap().getValue(getType(), "Val.Property.Name");
		}
		return mPluginName;
	}


	/**
	 * Return Default folder name which corresponds to object type<br>
	 * @return default folder name
	 */
	public String getDefFolderName(){

		if(mDefFolderName == null){
			mDefFolderName = createDefFolderName();
		}
		return mDefFolderName;
	}

	/**
	 * Return default object name<br>
	 * @return default object name
	 */
	public String getDefContentsName(){

		if(mDefContentsName == null){
			mDefContentsName = createDefContentsName();
		}
		return mDefContentsName;
	}

	/**
	 * Return ImageIcon which key correspond to parameter in Map<br>
	 * @param key key
	 * @return ImageIcon which key correspond
	 */
	protected ImageIcon getIcon(String key){

		if(iconMap == null){
			iconMap = new HashMap<String, Icon>();
		}

		// A null lookup is stored too, but get returns null for it, so the resource map is asked
		// again on every call for that key.
		Icon icon = iconMap.get(key);
		if(icon == null){
			icon = SystemManager.getPartsResourceMap().getIcon(getType(), key, "GENERAL");
			iconMap.put(key, icon);
		}

		if(icon == null){
			return null;
		}
		else{
			// Icons from the resource map must be ImageIcon instances, or this cast throws
			// ClassCastException.
			return (ImageIcon)icon;
		}
	}


	/**
	 * Return ImageIcon correspond to  default icon<br>
	 * @return ImageIcon correspond to  default icon
	 */
	public ImageIcon getDefaultIcon(){

		return getIcon("Enabled");
	}


	/**
	 * Return ImageIcon correspond to Disable icon<br>
	 * @return ImageIcon correspond to  Disabled icon
	 */
	public ImageIcon getDisableIcon(){

		return getIcon("Disabed");
	}

	/**
	 * Return ImageIcon correspond to  Selected icon.<br>
	 * In this class, return default icon instead of Selected icon.<br>
	 * @return ImageIcon correspond to  Selected icon
	 */
	public ImageIcon getSelectedIcon(){

		// Uses the same cache entry as getDefaultIcon.
		return getIcon("Enabled");
	}


	/**
	 * Return default root path.<br>
	 * @return default root path
	 */
	public String getDefaultRootPath(){

		if(mDefaultRootPath == null){
			mDefaultRootPath = createDefRootPath();
		}
		return mDefaultRootPath;
	}


	/**
	 * Return List of supported extensions.<br>
	 * @return List of supported extensions
	 */
	public String[] getExtensions(){

		if(mExtensions == null){
			mExtensions = createExtensions();
		}
		return mExtensions;
	}


	/**
	 * Return AttributeKeyNode corresponds to Parts
	 * @see FWObjectPlgInfo#createPartsAttKeyNode()
	 * @return AttributeKeyNode correspond to Parts
	 */
	public AttributeKeyNode getPartsAttKeyNode(){

		if(mPartsAttKeyNode == null){
			mPartsAttKeyNode = createPartsAttKeyNode();
		}
		return mPartsAttKeyNode;
	}

	/**
	 * Return AttributeKeyNode correspond to PartsDetail<br>
	 * 
	 * @see FWObjectPlgInfo#createPartsDetailAttKeyNode()
	 * @return AttributeKeyNode corresponds to PartsDetail
	 */
	public AttributeKeyNode getPartsDetailAttKeyNode(){

		// Not cached: each call builds a new node from the subclass.
		return createPartsDetailAttKeyNode();
	}

	/**
	 * Return AttributeKeyNode of PARTS_DETAIL which units of measurement depend on the UNIT(base) (mm, inch, etc)
	 * @return AttributeKeyNode correspond to unit-dependent PARTS_DETAIL
	 */
	protected List getPartsDetailUnitAttKeyNode(){

		if(mPartsDetailUnitAttKeyNode == null){
			// The subclass must return a non-null, modifiable list, because the standard keys are
			// added to it. They are added only once, when the list is first built.
			mPartsDetailUnitAttKeyNode = createPartsDetailUnitAttKeyNode();

			//Add "AttributeKeyNode"s as standards. 
			// (units of measurement are depending on the unit,
			//  when AttributeKeyNodes are crated in createrPartsDetailUnitAttKeyNode method ofeach parts object plugin.)
			mPartsDetailUnitAttKeyNode.add("Val.PartsDetail.Size");
			mPartsDetailUnitAttKeyNode.add("Val.PartsDetail.Area");
			mPartsDetailUnitAttKeyNode.add("Val.PartsDetail.ClipArea");
		}
		return mPartsDetailUnitAttKeyNode;
	}

	/**
	 * Return AttributeKeyNode correspond to parts layoutattribute.<br>
	 * 
	 * @see FWObjectPlgInfo#createLayoutAttKeyNode()
	 * @return AttributeKeyNode correspond to parts layoutattribute
	 */
	public AttributeKeyNode getLayoutAttKeyNode(){

		if(mLayoutAttKeyNode == null){
			mLayoutAttKeyNode = createLayoutAttKeyNode();
		}
		return mLayoutAttKeyNode;
	}


	/**
	 * Return PopupMenuKeyNode corresponding to PartsList of tree hierarchical.
	 * @see FWObjectPlgInfo#createPartsListPopupMenuKeyNode()
	 * @return PopupMenuKeyNode
	 */
	public PopupMenuKeyNode getPartsListPopupKeyNode(){

		if(mPartsListPopupKeyNode == null){
			mPartsListPopupKeyNode = createPartsListPopupMenuKeyNode();
		}
		return mPartsListPopupKeyNode;
	}


	/**
	 * Return AttributeConfig in Map according to the attribute<br>
	 * @see FWObjectPlgInfo#createAttConfigMap()
	 * @return Map of AttributeConfig
	 */
	public Map getAttConfigMap(){

		if(mAttConfigMap == null){
			// The subclass must return a non-null, modifiable map. The entries below are put after
			// the subclass ones, so they replace any subclass entry with the same key.
			mAttConfigMap = createAttConfigMap();

			//add publish attribute
			//values are corresponding to the attribute values on parts
			mAttConfigMap.put("Val.Size.x", createAttributeConfig(9999, 1));
			mAttConfigMap.put("Val.Size.y", createAttributeConfig(9999, 1));
			// The String overload returns null when the entity resource has no items for the key,
			// so the map can hold null values.
			mAttConfigMap.put("Val.ParentBasePtType", createAttributeConfig("Origin"));
			mAttConfigMap.put("Val.BasePtType", createAttributeConfig("Origin"));
			mAttConfigMap.put("Val.BleedTop", createAttributeConfig(1000, 0));
			mAttConfigMap.put("Val.BleedBottom", createAttributeConfig(1000, 0));
			mAttConfigMap.put("Val.BleedLeft", createAttributeConfig(1000, 0));
			mAttConfigMap.put("Val.BleedRight", createAttributeConfig(1000, 0));
			mAttConfigMap.put("Val.ClipTop", createAttributeConfig(1000, 0));
			mAttConfigMap.put("Val.ClipBottom", createAttributeConfig(1000, 0));
			mAttConfigMap.put("Val.ClipLeft", createAttributeConfig(1000, 0));
			mAttConfigMap.put("Val.ClipRight", createAttributeConfig(1000, 0));
			mAttConfigMap.put("Val.Offset.x", createAttributeConfig(9999, -9999));
			mAttConfigMap.put("Val.Offset.y", createAttributeConfig(9999, -9999));
			mAttConfigMap.put("Val.createBack.value", createAttributeConfig("Link"));
			mAttConfigMap.put("Val.createBack.movable", createAttributeConfig("Move"));	
			mAttConfigMap.put("Val.ExcludeGripper", createAttributeConfig("ExcludeGripper"));
			mAttConfigMap.put("Val.angle", createAttributeConfig("Angle"));
			mAttConfigMap.put("Val.ExcludeInvalidArea", createAttributeConfig("ExcludeInvalidArea"));
		}
		return mAttConfigMap;
	}

	/**
	 * Create FWObjectDialog and return it.<br>
	 * @return IFWObjectDialog
	 */
	public IFWObjectDialog getFWObjectDialog(Component c){

		// A new dialog is created on every call, owned by the window found from c.
		return createFWObjectDialog(JFWUtil.getOwner(c));
	}



	/**
	 * Create and return AttributeKeyNode corresponding to Property name.<br>
	 * 
	 * @param parts whether the property name key for parts is used
	 * @return AttributeKeyNode
	 */
	protected AttributeKeyNode getPropertyNameAttKeyNode(
			boolean parts
	){
		AttributeKeyNode rtn = null;

		if(parts == false){
			rtn =  createAttributeKeyNode("Val.Property.Name", false);
		}
		else {
			//This code is left originally, but don't seem to exist sense.
			SystemManager.getPartsResourceMap();
			rtn =  createAttributeKeyNode("Val.Property.Name.Parts", false);
		}

		return rtn;
	}



	/**
	 * Create AttributeKeyNode corresponding to ParentObject.<br>
	 * 
	 * @return AttributeKeyNode corresponding to ParentObject
	 */
	protected AttributeKeyNode getParentObjectAttKeyNode(){

		// ParentBasePtType, ExcludeGripper and ExcludeInvalidArea also have entries in
		// getAttConfigMap, which gives their select items.
		AttributeKeyNode rtn =  createAttributeKeyNode("Val.ParentObject", false);
		rtn.add(createAttributeKeyNode("Val.ParentObjectType", true));

		rtn.add(createAttributeKeyNode("Val.ParentBasePtType", true));
		rtn.add(createAttributeKeyNode("Val.ExcludeGripper", true));
		rtn.add(createAttributeKeyNode("Val.ExcludeInvalidArea", true));

		return rtn;
	}



	/**
	 * Return AttributeKeyNode corresponding to Size.<br>
	 * 
	 * @return AttributeKeyNode corresponding to Size
	 */
	protected AttributeKeyNode getSizeAttKeyNode(){

		// Size.x and Size.y are limited to 1..9999 by getAttConfigMap.
		AttributeKeyNode node = createAttributeKeyNode("Val.Size", false);
			node.add(createAttributeKeyNode("Val.Size.x", true));
			node.add(createAttributeKeyNode("Val.Size.y", true));

		return node;
	}

	/**
	 * Return AttributeKeyNode corresponding to Bleed.<br>
	 * 
	 * @param plugInName is Plug-In name
	 * @return AttributeKeyNode corresponding to Bleed
	 */
	protected AttributeKeyNode getBleedAttKeyNode(
			String plugInName
	){
		// Gives the same four bleed children for every plug-in name.
		return getBleedAttKeyNode();
	}


	/**
	 * Return AttributeKeyNode corresponding to Bleed.<br>
	 * 
	 * @return AttributeKeyNode corresponding to Bleed
	 */
	protected AttributeKeyNode getBleedAttKeyNode(){

		// Each bleed side is limited to 0..1000 by getAttConfigMap.
		AttributeKeyNode node = createAttributeKeyNode("Val.Bleed", false);
		node.add(createAttributeKeyNode("Val.BleedTop", true));
		node.add(createAttributeKeyNode("Val.BleedBottom", true));
		node.add(createAttributeKeyNode("Val.BleedLeft", true));
		node.add(createAttributeKeyNode("Val.BleedRight", true));

		return node;
	}

	
	/**
	 * Return AttributeKeyNode corresponding to ClipArea.<br>

	 * @return AttributeKeyNode corresponding to ClipArea
	 */
	protected AttributeKeyNode getClipAreaAttKeyNode(){

		// Each clip side is limited to 0..1000 by getAttConfigMap.
		AttributeKeyNode node = createAttributeKeyNode("Val.ClipArea", false);
			node.add(createAttributeKeyNode("Val.ClipTop", true));
			node.add(createAttributeKeyNode("Val.ClipBottom", true));
			node.add(createAttributeKeyNode("Val.ClipLeft", true));
			node.add(createAttributeKeyNode("Val.ClipRight", true));

		return node;
	}

	/**
	 * Return AttributeKeyNode corresponding to createBack.<br>
	 * 
	 * @return AttributeKeyNode corresponding to createBack
	 */
	protected AttributeKeyNode getCreateBackAttNode(){

		// value and movable take select items "Link" and "Move" from getAttConfigMap.
		AttributeKeyNode node = createAttributeKeyNode("Val.createBack", false);
		node.add(createAttributeKeyNode("Val.createBack.value", true));
		node.add(createAttributeKeyNode("Val.createBack.movable", true));

		return node;
	}

	
	/**
	 * Return AttributeKeyNode corresponding Comment.<br>
	 * 
	 * @return AttributeKeyNode corresponding Comment
	 */
	protected AttributeKeyNode getCommentAttKeyNode(){

		return createAttributeKeyNode("Val.Comment", true);
	}


	/**
	 * Return AttributeKeyNode corresponding FileName.<br>
	 * 
	 * @return AttributeKeyNode corresponding FileName
	 */
	protected AttributeKeyNode getFileNameAttKeyNode(){

		return createAttributeKeyNode("Val.FileName", true);
	}

	/**
	 * Create and return PopupMenuKeyNode of insert<br>
	 * property value of mType+ACTION_INSERT will be set as name.<br>
	 * @return PopupMenuKeyNode of insert
	 */
	protected PopupMenuKeyNode createInsertPopupMenuKeyNode(){

		return new PopupMenuKeyNode(true, true, "ACTION_INSERT", (String)SystemManager.getPartsResourceMap().getValue(getType(), "ACTION_INSERT") );
	}



	/**
	 * Create and return PopupMenuKeyNode of NewFile.<br>
	 * The value of mType+MENU_NEWFILE will be set to name.<br>
	 * This PopupMenuKeyNode will be used in PartsList of tree hierarchical.<br>
	 * @param nodes child nodes to be added
	 * @return PopupMenuKeyNode of NewFile
	 */
	protected PopupMenuKeyNode createNewFilePopupMenuKeyNode(
			PopupMenuKeyNode[] nodes
	){

		PopupMenuKeyNode node = new PopupMenuKeyNode(false, "MENU_NEWFILE", (String)SystemManager.getPartsResourceMap().getValue(getType(), "MENU_NEWFILE"));

		// A null or empty array gives the menu node with no children. Otherwise children keep the
		// array order.
		if(JFWUtil.isEmpty(nodes)){
			return node;
		}

		for(int i=0; i<nodes.length; i++){
			node.add(nodes[i]);
		}

		return node;
	}

	/**
	 * Create and return PopupMenuKeyNode of CreateContents.<br>
	 * @return PopupMenuKeyNode of CreateContents
	 */
	protected PopupMenuKeyNode createCreateContentsPopupMenuKeyNode(){

		return new PopupMenuKeyNode(true, "ACTION_CREATE_CONTENTS", (String)SystemManager.getPartsResourceMap().getValue(getType(), "ACTION_CREATE_CONTENTS") );
	}


	/**
	 * Create and return PopupMenuKeyNode of CreateFolder.<br>
	 * @return PopupMenuKeyNode of CreateFolder
	 */
	protected PopupMenuKeyNode createCreateFolderPopupMenuKeyNode(){

		return new PopupMenuKeyNode(true, "ACTION_CREATE_FOLDER", (String)SystemManager.getPartsResourceMap().getValue(getType(), "ACTION_CREATE_FOLDER") );
	}


	/**
	 * Create and return PopupMenuKeyNode of edit<br>
	 * @return PopupMenuKeyNode of edit
	 */
	protected PopupMenuKeyNode createEditPopupMenuKeyNode(){

		return new PopupMenuKeyNode(true, true, "ACTION_EDIT", (String)SystemManager.getPartsResourceMap().getValue(getType(), "ACTION_EDIT") );
	}



	/**
	 * Create and return PopupMenuKeyNode of rename<br>
	 * @return PopupMenuKeyNode of rename
	 */
	protected PopupMenuKeyNode createRenamePopupMenuKeyNode(){

		return new PopupMenuKeyNode(true, "ACTION_RENAME", (String)SystemManager.getPartsResourceMap().getValue(getType(), "ACTION_RENAME") );
	}


	/**
	 * Create and return PopupMenuKeyNode of cut<br>
	 * @return PopupMenuKeyNode of cut
	 */
	protected PopupMenuKeyNode createCutPopupMenuKeyNode(){

		return new PopupMenuKeyNode(true, "ACTION_CUT", (String)SystemManager.getPartsResourceMap().getValue(getType(), "ACTION_CUT") );
	}


	/**
	 * Create and return PopupMenuKeyNode of copy<br>
	 * @return PopupMenuKeyNode of copy
	 */
	protected PopupMenuKeyNode createCopyPopupMenuKeyNode(){

		return new PopupMenuKeyNode(true, "ACTION_COPY", (String)SystemManager.getPartsResourceMap().getValue(getType(), "ACTION_COPY") );
	}


	/**
	 * Create and return PopupMenuKeyNode of past<br>
	 * @return PopupMenuKeyNode of past
	 */
	protected PopupMenuKeyNode createPastPopupMenuKeyNode(){

		return new PopupMenuKeyNode(true, "ACTION_PAST", (String)SystemManager.getPartsResourceMap().getValue(getType(), "ACTION_PAST") );
	}


	/**
	 * Create and return PopupMenuKeyNode of delete<br>
	 * @return PopupMenuKeyNode of delete
	 */
	protected PopupMenuKeyNode createDeletePopupMenuKeyNode(){

		return new PopupMenuKeyNode(true, "ACTION_DELETE", (String)SystemManager.getPartsResourceMap().getValue(getType(), "ACTION_DELETE") );
	}


	/**
	 * Create and return default root path.<br>
	 * @return default root path
	 */
	protected abstract String createDefRootPath();

	
	/**
	 * Create and return type of plug-in<br>
	 * Class name without "FWObject" which is the lowest class would be suitable.<br>
	 * @return type of plug-in
	 */
	protected abstract String createType();

	
	
	/**
	 * Create and return default content name.<br>
	 * @return default content name
	 */
	protected abstract String createDefContentsName();

	
	/**
	 * Create and return supported parts extensions<br>
	 * Extensions have to have "."<br>
	 * for example,  ".eqi"<br>
	 * @return supported parts extensions
	 */
	protected abstract String[] createExtensions();

	
	/**
	 * Create and return FWObjectDialog<br>
	 * @param owner the owner frame
	 * @return FWObjectDialog
	 */
	protected abstract IFWObjectDialog createFWObjectDialog(Window owner);



	/**
	 * Create and return AttributeKeyNode Parts<br>
	 * @return AttributeKeyNode Parts
	 */
	protected abstract AttributeKeyNode createPartsAttKeyNode();

	/**
	 * Create and return AttributeKeyNode PartsDetail<br>
	 * @return AttributeKeyNode PartsDetail
	 */
	protected abstract AttributeKeyNode createPartsDetailAttKeyNode();

	/**
	 * Create and return AttributeKeyNode LayoutAtt<br>
	 * @return AttributeKeyNode LayoutAtt
	 */
	protected abstract AttributeKeyNode createLayoutAttKeyNode();

	/**
	 * Create and return List of AttributeKeyNode PartsDetail which units of measurement depend on the UNIT(base) (mm, inch, etc)<br>
	 * This method contains keys of which values may be displayed in other unit, when UNIT(base) is changed. (not scaled)<br>
	 * (ex. SIZE -> "350,0" (this value is scaled as changed a UNIT to inch))<br>
	 * 
	 * @return AttributeKeyNode PartsDetail by the UNIT(base)
	 */
	protected abstract List createPartsDetailUnitAttKeyNode();


	/**
	 * Create and return PopupMenuKeyNode of Parts list with tree hierarchical.<br>
	 * PopupMenuKeyNode created here will be shown for a popup menu of PartsList (tree hierarchical).<br>
	 * @return PopupMenuKeyNode of Parts list with tree hierarchical
	 */
	protected abstract PopupMenuKeyNode createPartsListPopupMenuKeyNode();


	/**
	 * Create and return Map whose value contains AttributeConfig according to the attribute.<br>
	 * @return Map whose value contains AttributeConfig according to the attribute
	 */
	protected abstract Map createAttConfigMap();



//----------for change the unit----------------------------------------------------------------------------
	/**
	 * Create and return AttributeKeyNode of which key is same as input value<br>
	 * Depending on SystemManager.getPartsResourceMap(),<br> 
	 * if values of input AttributeKeyNode are displayed in not-scale such as SIZE, <br>
	 * keyname is appended with system unit and return<br>
	 * if values of input AttributeKeyNode are not same as the above, <br>
	 * AttributeKeyNode of which key is same as with input key will be created and returned. <br>
	 * 
	 * @param val key
	 * @param isSetResource flag passed to the created AttributeKeyNode<br>
	 * @return AttributeKeyNode of which key is same as input value
	 */
	protected AttributeKeyNode createPartsDetailAttKeyNode(
			String val, 
			boolean isSetResource
	){
		AttributeKeyNode rtn = createAttributeKeyNode(val, isSetResource);

		// The unit list holds key strings, not nodes, so val is matched by its key. For example,
		// "Val.PartsDetail.Size" with key name "Size" and system unit "mm" gives "Size(mm)".
		if(getPartsDetailUnitAttKeyNode().contains(val)){
			try{
				rtn.setKeyName(

						appendSystemUnit(rtn.getKeyName()));
			}catch (NullPointerException npe) {
				// A null key name from the resource map makes the StringBuffer constructor throw.
				// The node then keeps the key name it was given.
				SystemManager.log().thrown(npe);
			}

		}

		return rtn;
	}

	/**
	 * Create and return AttributeKeyNode.<br>
	 * The key name is retrieved from SystemManager.getPartsResourceMap().<br>
	 * @param key keyName
	 * @param isSetResource flag passed to the created AttributeKeyNode<br>
	 * @return AttributeKeyNode of which key is same as input value
	 */
	protected AttributeKeyNode createAttributeKeyNode(
			String key, 
			boolean isSetResource
	){

		// The display name is looked up under this plug-in type, so the same key can show
		// different names for different types.
		String keyName = (String)SystemManager.getPartsResourceMap().getValue(getType(), key);

		return new AttributeKeyNode( isSetResource, key, keyName);
	}


	/**
	 * Create and return AttributeConfig.<br>
	 * @param items are display items on UI
	 * @param names are actual value accordances to items<br>
	 * @return AttributeConfig
	 */
	protected AttributeConfig createAttributeConfig(
			int[] items, 
			String[] names
	){
		String[] strItems = JFWUtil.convertToString(items);
		return new AttributeConfig(strItems, names);
	}



	/**
	 * Create and return AttributeValue which has the  attribute value that is String.<br>
	 * @param items are the display items
	 * @param names  are the actual items accordances to Items
	 * @return AttributeConfig
	 */
	protected AttributeConfig createAttributeConfig(
			String[] items, 
			String[] names
	){

		return new AttributeConfig( items, names);
	}


	/**
	 * Create and return AttributeValue which has correspond attribute value with parts<br>
	 * @param valKey key of getItemKeys/getItemValues with EntityKeyResource<br>
	 * @return AttributeConfig
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.AttributeConfig
	 */
	protected AttributeConfig createAttributeConfig(String valKey){

		// Item keys and names come from the same valKey, and the result is a TYPE_SELECT config.
		String[] items = SystemManager.getEntityKeyResource().getItemKeys(valKey);

		if(items == null){
			return null;
		}

		String[] names = SystemManager.getEntityKeyResource().getItemValues(valKey);

		AttributeConfig rtn = new AttributeConfig();

		rtn.setType("TYPE_SELECT");

		rtn.setValueItems(items);
		rtn.setValueNameItems(names);

		return rtn;
	}

	/**
	 * Create and return AttributeValue which has the  attribute value that is double value.<br>
	 * @param maxValue maximumValue
	 * @param minValue minimumValue
	 * @return AttributeConfig
	 */
	protected AttributeConfig createAttributeConfig( double maxValue, double minValue){

		// Decimal places come from UnitUtil.decimalPoint(UnitUtil.getMM()), not from the current
		// system unit.
		return new AttributeConfig( new Double(maxValue), new Double(minValue), UnitUtil.decimalPoint(UnitUtil.getMM()), false);
	}


	protected String appendSystemUnit(String val){
		return appendSystemUnit(new StringBuffer(val));
	}


	/**
	 * add string of the system unit in the string buffer.<br>
	 * @param val the target string
	 * @return the result of the appending
	 */
	protected String appendSystemUnit(StringBuffer val){
		// The passed buffer is changed in place as well as returned.
		val.append("(");
		val.append(UnitUtil.getSystemUnit());
		val.append(")");
		return val.toString();
	}

	/**
	 * Return the default folder name from the parts resource map.<br>
	 * 
	 * @return default folder name
	 */
	private String createDefFolderName(){
		return SystemManager.getPartsResourceMap().getValueDefaultFolderName();
	}
}
