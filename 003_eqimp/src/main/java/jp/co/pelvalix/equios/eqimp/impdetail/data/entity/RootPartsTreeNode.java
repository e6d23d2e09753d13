package jp.co.pelvalix.equios.eqimp.impdetail.data.entity;

import java.net.URL;

import jp.co.pelvalix.equios.eqimp.impdetail.common.util.file.Protocol;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;

/**
 * A derived class of PartsTreeNode from DefaultMutableTreeNode in javax.swing.tree.
 * 
 */
public class RootPartsTreeNode extends DirectoryPartsTreeNode {

	/**
	 * <P>This method creates the node</P>
	 *
	 * @param url URL of parts document
	 * @param type type of this root node
	 */
	public RootPartsTreeNode(URL url, String type) 
	throws ServiceException{

		// The property is fetched from the server before anything else, and a ServiceException
		// from that call aborts construction.
		super(SystemManager.server().property(url));

		root = Protocol.protocol(url).path();

		this.type = type;
	}

	protected StringBuffer createDirectoryPath(StringBuffer buffer){

		// Only the root path is appended, so directory paths start from here.
		return buffer.append(root);
	}
	
	@Override
	public String getType(){
		// Returns the constructor's type, which ends the parent walk in PartsTreeNode.getType.
		return type;
	}

	private final String type, root;
}
