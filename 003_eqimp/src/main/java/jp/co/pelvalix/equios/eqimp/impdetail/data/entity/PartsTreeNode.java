package jp.co.pelvalix.equios.eqimp.impdetail.data.entity;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;

import jp.co.pelvalix.equios.eqimp.impdetail.common.ILogicalAge;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.AttributeKeyNode;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IElement;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IProperty;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.JFWUtil;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.file.Protocol;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.sort.ISortCondition;
import jp.co.pelvalix.equios.eqimp.impdetail.common.xml.Path;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.data.CheckFWObjectParamInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.server.Property;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.server.RemoteAccess;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.IInputConfig;

/**
 * A generic TreeNode for NFW parts document <p>
 * This class derives from DefaultMutableTreeNode in javax.swing.tree.
 * 
 */
public abstract class PartsTreeNode extends DefaultMutableTreeNode
										implements IProperty {

	/**
	 * XML file header
	 */
	public final static String HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"; //$NON-NLS-1$
	/**
	 * CharsetEncoder
	 */
	public final static CharsetEncoder utf8encoder =
		Charset.forName("UTF8").newEncoder(); //$NON-NLS-1$

	/**
	 * This member holds property of this node.
	 */
	private Property property;
	/**
	 * This member caches RemoteAccess if this node represents the file.
	 */
	private RemoteAccess remoteAccess;
	
	/**
	 * Created on first use by getFWObject and cached. Setting it to null makes the next access
	 * create a new one.
	 */
	private IFWObject mObject;

	/**
	 * <P>This method initializes this class.</P>
	 *
	 * @param property generic parts document file path
	 */
	public PartsTreeNode(Property property) {

		this.property = property;
	}

	/**
	 * <P>This method gets the type of this node from its parent node.</P>
	 *
	 * @return the type
	 */
	public String getType(){

		// The type is taken from the nearest ancestor that overrides getType, such as
		// RootPartsTreeNode. A node reached without one throws instead of returning null.
		PartsTreeNode parent = getParentTreeNode();
		if(parent == null)
			throw new IllegalArgumentException("Parent PartsTreeNode is null."); //$NON-NLS-1$

		return parent.getType();
	}

	public IFWObject getFWObject()
	{
		if( null == mObject )
		{
			// createFWObject runs only once per cached object. Every delegating accessor below
			// goes through here, so the first of them triggers creation.
			mObject = createFWObject();
		}
		return mObject;
	}
	
	public void setFWObject(IFWObject obj)
	{
		mObject = obj;
	}
	
	/**
	 * <P>This method searches this node or ancestors if this node represents the directory for a parts document file indicated by file path.</P>
	 *
	 * @param path file path to search
	 * @return this node or ancestors
	 */
	public PartsTreeNode searchNode(String path){

		try{
			// A malformed path is logged and null is returned rather than thrown.
			return searchNode(new File(path).toURL());
		}catch(MalformedURLException e){
			SystemManager.log().thrown(e, "searchNode", this.getClass()); //$NON-NLS-1$
		}

		return null;
	}

	/**
	 * <P>This method searches this node or ancestors if this node represents the directory for a parts docoment file indicated by URL.</P>
	 *
	 * @param url file URL to search
	 * @returns this or ancestor node which is directory and has the URL or null
	 */
	public PartsTreeNode searchNode(URL url){

		if(url == null)
			return null;

		// Resolves downward only when this node is a directory whose URL contains the target.
		// Otherwise the search moves one level up.
		if(property.isDirectory() && 
		   Protocol.protocol(property().url()).childURL(url))
			return childNode(url);
		
		PartsTreeNode parent = getParentTreeNode();
		if(parent != null)
			return parent.searchNode(url);

		return null;
	}

	/**
	 * <P>This method gets a child node represented by URL.</P>
	 *
	 * @param url URL path of this child node
	 * @returns the child node or null
	 */
	public PartsTreeNode childNode(URL url){

		if(!property.isDirectory() || url == null)
			return null;

		// Each path segment below this node's URL is matched by name in turn. A missing segment at
		// any depth gives null, and so does an empty split.
		String[] splitnames = Protocol.protocol(property.url()).childSplitNames(url);
		if(splitnames.length > 0){
			PartsTreeNode cnode = this;
			for(int i=0; i<splitnames.length; i++){
				cnode = cnode.childNode(splitnames[i]);
				if(cnode == null)
					return null;
			}

			return cnode;
		}

		return null;
	}

	/**
	 * <P>This method gets a child node by name.</P>
	 *
	 * @param name child node name to search
	 * @return the child node or null is returned
	 */
	public PartsTreeNode childNode(String name){

		// Children are never searched on a file node. A directory that has never had a child added
		// has a null children vector.
		if(!property.isDirectory() || children == null)
			return null;

		@SuppressWarnings("unchecked")
		Vector<PartsTreeNode> cvec = (Vector<PartsTreeNode>)(Vector<?>)children;
		for(PartsTreeNode child: cvec){
			// Names match case-insensitively, and the first matching child wins.
			if(child.property().name().equalsIgnoreCase(name))
				return child;
		}
		
		return null;
	}

	/**
	 * <P>This method gets string represents this node which is the name of the property.</P>
	 */
	@Override
	public String toString(){
		return property.name();
	}

	/**
	 * <P>This method checks this node represents file or not. This returns true if this node represents file.</P>
	 *
	 * @return true if this node represents file
	 */
	public boolean isFile(){

		return property.isFile();
	}

	/**
	 * <P>This method gets property of this node.</P>
	 *
	 * @return the property
	 */
	public Property property(){

		return property;
	}

	/**
	 * <P>This method gets the child nodes of this node.</P>
	 *
	 * @return the child nodes
	 */
	public PartsTreeNode[] getChildren(){

		// Returns null when no child was ever added. After removeAllChildren it returns an empty
		// array instead.
		if(children == null)
			return null;

		return (PartsTreeNode[])(children.toArray(new PartsTreeNode[children.size()]));
	}

	/**
	 * <P>This method gets the parent node of this node or null.</P>
	 *
	 * @return the parent node or null
	 */
	public PartsTreeNode getParentTreeNode(){

		return (PartsTreeNode)getParent();
	}

	/**
	 * <P>This method deletes this file and the node itself.</P>
	 * @exception ServiceException	service exception
	 */
	public void deletePartsDoc()
	throws ServiceException{

		final String NAME = "deletePartsDoc"; //$NON-NLS-1$
		SystemManager.log().verbose("startTransaction", NAME, this.getClass()); //$NON-NLS-1$

		// getType can throw before the transaction starts, so no endTransaction is needed in that
		// case.
		String type = getType();
		SystemManager.document().startTransaction(type);

		try{
			SystemManager.server().delete(property.url());

			// The node leaves the tree and listeners are notified only after the server delete
			// succeeds.
			removeFromParent();
			SystemManager.document().notify(type);

		}finally{

			SystemManager.log().verbose("endTransaction", NAME, this.getClass()); //$NON-NLS-1$
			// Always paired with startTransaction, even if the delete or notify throws.
			SystemManager.document().endTransaction(type);
		}
	}

	/* (non-Javadoc)
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IAttributePanel#getAttributeElement(java.lang.String)
	 */
	@Override
	public IElement getAttributeElement(String name) {
		return getFWObject().getAttributeElement( name );
	}

	/* (non-Javadoc)
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IAttributePanel#getRootAttributeKeyNode()
	 */
	@Override
	public AttributeKeyNode getRootAttributeKeyNode() {
		return getFWObject().getRootAttributeKeyNode();
	}

	/* (non-Javadoc)
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IListViewTable#getName()
	 */
	@Override
	public IElement getName() {
		return getFWObject().getName();
	}

	/* (non-Javadoc)
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IListViewTable#getIcon(jp.co.pelvalix.equios.eqimp.impdetail.common.ILogicalAge)
	 */
	@Override
	public Icon getIcon( ILogicalAge logicalAge ) {
		return getFWObject().getIcon( logicalAge );
	}

	/* (non-Javadoc)
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IListViewTable#getDisabledIcon(jp.co.pelvalix.equios.eqimp.impdetail.common.ILogicalAge)
	 */
	@Override
	public Icon getDisabledIcon( ILogicalAge logicalAge ) {
		return getFWObject().getDisabledIcon( logicalAge );
	}

	/* (non-Javadoc)
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IListViewTable#getText()
	 */
	@Override
	public String getText() {
		return getFWObject().getText();
	}

	/* (non-Javadoc)
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IListViewTable#getToolTipText()
	 */
	@Override
	public String getToolTipText() {
		return getFWObject().getToolTipText();
	}

	public void setText( String text ) {
		getFWObject().setText( text );
	}


	/**
	 * このエレメントが選択中であるか否かを取得する。
	 * @return 選択中の場合、true
	 */
	public boolean isSelected() {
		return getFWObject().isSelected();
	}

	/**
	 * このエレメントが選択中であるか否かを設定する。
	 * @param selected true の場合、このエレメントは選択中である。
	 */
	public void setSelected(boolean selected) {
		getFWObject().setSelected(selected);
	}

	/**
	 * 入力項目設定を生成して取得する。
	 * @return 入力項目設定
	 */
	public IInputConfig getInputConfig()
	{
		return getFWObject().getInputConfig();
	}

	/**
	 * このエレメントが有効であるか否かを取得する。
	 * @return 有効の場合、true
	 */
	public boolean isValid()
	{
		return getFWObject().isValid();
	}

	/**
	 * このエレメントが編集可能であるか否かを取得する。
	 * @return 編集可能の場合、true
	 */
	public boolean isEditable()
	{
		return getFWObject().isEditable();
	}

	/**
	 * このエレメントが編集可能であるか否かを設定する。
	 * @param editable true の場合、編集可能
	 */
	public void setEditable(boolean editable)
	{
		getFWObject().setEditable(editable);
	}


	/**
	 * <P>This method creates child file if this node represents directory.</P>
	 *
	 * @param name name of folder
	 * @return created new node
	 */
	abstract public PartsTreeNode createPartsDocFolder(String name)
	throws ServiceException;

	/**
	 * <P>This method creates a new file if this node represents directory.</P>
	 *
	 * @param doc FWObject of new file
	 * @param name the name of new part file
	 * @param saveas saved as doc param if true, otherwise not
	 * @return the created new node
	 */
	abstract public PartsTreeNode createPartsDoc(IFWObject doc,
												 String name, boolean saveas)
	throws ServiceException;

	/**
	 * <P>This method setups MetaData into this generic parts document file</P>
	 *
	 * @param doc the MetaData representation
	 */
	abstract public void edit(IFWObject doc)
	throws ServiceException;

	/**
	 * <P>This method updates child exists this as the directory.</P>
	 * @exception ServiceException	service exception
	 *
	 * @return true if updated or false
	 */
	abstract public boolean updateChild()
	throws ServiceException;

	/**
	 * <P>This method creates IFWObject representation of this part document file.</P>
	 *
	 * @return IFWObject created
	 */
	abstract protected IFWObject createFWObject();
	abstract protected boolean updateFWObject()throws ServiceException;

	/**
	 * @param newName
	 */
	public abstract void renamePartsDoc(String newName) throws ServiceException;

	/**
	 * <P>This method move the file URL of this node if this node represents file.</P>
	 *
	 * @param target parent directory of the URL
	 * @param isForce force if same file name exists
	 */
	abstract public void move(PartsTreeNode target, boolean isForce)
	throws ServiceException;

	/**
	 * <P>This method move the file URL of this node if this node represents file with a name.</P>
	 *
	 * @param target parent directory of the URL
	 * @param name new file name
	 * @param isForce force if same file name exists
	 */
	abstract public void move(PartsTreeNode target, String name, boolean isForce)
	throws ServiceException;

	/**
	 * <P>This method copies the file URL of this node if this node represents file.</P>
	 *
	 * @param target parent directory of the URL
	 * @param isForce force if same file name exists
	 * @return PartsTreeNode created or if it represents for directory, PartsTreeNode of this node
	 */
	abstract public PartsTreeNode copy(PartsTreeNode target, boolean isForce)
	throws ServiceException;

	/**
	 * <P>This method copies the file URL of this node if this node represents file with new name.</P>
	 *
	 * @param target parent directory of the URL
	 * @param name file name when copied
	 * @param isForce force if same file name exists
	 * @return PartsTreeNode created
	 */
	abstract public PartsTreeNode copy(PartsTreeNode target, String name, boolean isForce)
	throws ServiceException;
	


	/**
	 * <P>This method sorts children of this node.</P>
	 *
	 * @param condition sort condition
	 * @param node part document node to sort
	 */
	public void sort(ISortCondition condition,PartsTreeNode node){

		// The condition is reset even when there is nothing to sort.
		condition.initialize();

		// Sorts the children of the given node, not of this one.
		PartsTreeNode[] children = node.getChildren();
		if(JFWUtil.isEmpty(children))
			return;
		
		PartsTreeNode replace = null;
		// Each position i takes the best remaining child under isReplace, which costs O(n²)
		// comparisons. Equal children are not guaranteed to keep their order.
		for(int i=0; i<children.length-1; i++){
			for(int j=i+1; j<children.length; j++){
				if(condition.isReplace(children[i], children[j])){
					replace = children[i];
					children[i] = children[j];
					children[j] = replace;
				}
			}
		}

		// The children are detached first, so each add attaches a node that has no parent.
		node.removeAllChildren();
		for(int i=0; i<children.length; i++)
			node.add(children[i]);
	}

	/**
	 * <P>This method checks whether this PartsTreeNode is latest of the original parts document file.</P>
	 *
	 * @return true if the latest
	 */
	public boolean isLatest(){

		try{
			if(!remoteAccess().exists())
				return false;

			Property toprop = remoteAccess().property();
			// The node counts as current only if the modification time, length and file/directory
			// kind all match the remote copy.
			if(property.lastModified() != toprop.lastModified() ||
				property.length() != toprop.length())
				return false;

			if((property.isDirectory() && toprop.isDirectory()) || 
				(property.isFile() && toprop.isFile()))
				return true;

		}catch(ServiceException se){
			// Any failure reaching the remote copy is treated as not current.
			return false;
		}

		return false;
	}

	/**
	 * <P>This method updates this node including IFWObject.</P>
	 * @exception ServiceException	service exception
	 */
	public void update()
	throws ServiceException{

		if(isLatest())
			return;

		if(!remoteAccess().exists()){
			// A node whose remote copy no longer exists is removed from the tree before the error
			// is thrown. Directories and files throw with different codes.
			removeFromParent();
			throw property().isDirectory() ? 
				new ServiceException(190, 10020, property().path()) :
				new ServiceException(90, 10020, property().path());
		}

		// The property is refreshed before the FWObject, because updateProperty resets the path
		// that updateFWObject relies on.
		updateProperty(remoteAccess().property());
		updateFWObject();
	}

	/**
	 * <P>This method updates this node from Property. This does not update IFWObject.</P>
	 * @exception ServiceException	service exception
	 *
	 * @param 	prop Property representation
	 */
	public void updateProperty(Property prop)
	throws ServiceException{

		// The cached RemoteAccess is rebuilt here. Without that, it would keep pointing at the
		// previous URL.
		property = prop;
		remoteAccess = SystemManager.server().remote(property.url());

		// This may create the FWObject if none has been created yet.
		getFWObject().setPath(new Path(property.path(), ""));
	}

	/**
	 * <P>This method lock or unlock this node including IFWObjects.</P>
	 * @exception ServiceException	service exception
	 *
	 * @param 	lock lock if true, otherwise unlock
	 */
	public void lock(boolean lock)
	throws ServiceException{

		remoteAccess().lock(lock);
	}


	/**
	 * <P>This method checks lock self.</P>
	 * @exception ServiceException	service exception
	 *
	 * @return lock self or not
	 */
	public boolean isLockSelf()
	throws ServiceException{

		return remoteAccess().isLockSelf();
	}

	/**
	 * <P>This method checks lock bystander.</P>
	 * @exception ServiceException	service exception
	 *
	 * @return lock bystander or not
	 */
	public boolean isLockedBystander()
	throws ServiceException{

		return remoteAccess().isLockedBystander();
	}

	/**
	 * <P>This method unlock this node including IFWObjects.</P>
	 * @exception ServiceException	service exception
	 */
	public void unlock()
	throws ServiceException{

		remoteAccess().unlock();
	}

	protected RemoteAccess remoteAccess()
	throws ServiceException{

		if(remoteAccess == null)
			remoteAccess = SystemManager.server().remote(property.url());

		return remoteAccess;
	}
	
	public boolean isMultiType(){
		
		return false;
	}
	// 対象の拡張子があるかチェック
	public static final boolean isSupportedSuffix(String type, String suffix){
		// 部品のタイプからプラグイン情報を取得
		return SystemManager.plugin().getFWObjectPlgInfo(type).isSupportedFileName(suffix);
	}
	
	/**
	 * 常に成功となるチェック結果を返す。
	 * 
	 * @param caller
	 * @return チェック結果
	 */
	public CheckFWObjectParamInfo check(String caller)
	{
		CheckFWObjectParamInfo result = new CheckFWObjectParamInfo();
		// The result is always true here, whatever the caller.
		result.setResult(true);
		return result;
	}


}
