/*
 * Keeps the parts tree in step with one part file on the server: editing rewrites the file, and
 * moving or copying relocates it and rebuilds the tree around it. Each of edit, move and copy
 * opens a document transaction for the node's type and always closes it, even when an exception
 * escapes. Each changes the remote file first, then the node's property and tree position, then
 * reloads the FWObject, and last notifies the document. Child-creating and refresh requests go to
 * the parent node, because a file node has no children of its own.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity;

import java.io.ByteArrayInputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.file.Protocol;
import jp.co.pelvalix.equios.eqimp.impdetail.common.xml.Path;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.server.Property;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.server.RemoteAccess;

/**
 * FWObject のサーバーにおける1ファイル構成に対応した PartsTreeNode を表す. 
 */
public class FilePartsTreeNode extends PartsTreeNode  {
	
	/**
	 * オブジェクトを構築する. 
	 */
	public FilePartsTreeNode(Property property) {
		super(property);
	}
	
	/**
	 * 指定された FWObject でこのファイルを更新する. 
	 */
	public void edit(IFWObject fwObject) throws  ServiceException {
		SystemManager.log().verbose("startTransaction", "edit", this.getClass());
		// The transaction is opened before the try so that the finally block closes exactly the
		// transaction opened here.
		SystemManager.document().startTransaction(getType());
		try {
			StringBuffer sb = new StringBuffer();
			// The declaration says UTF-8, and that matches the encoding applied below, so the
			// stored bytes and the header agree.
			sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
			fwObject.makeTextDocument(sb);
			try {
				ByteBuffer bf = utf8encoder.encode(CharBuffer.wrap(sb));
				// The encoded buffer's backing array can be larger than its content, so only the
				// bytes from 0 up to limit are written.
				remoteAccess().put(new ByteArrayInputStream(bf.array(),0,bf.limit()),true);
				// The property is refreshed after the write so that the node reflects the file's
				// new state on the server.
				updateProperty(remoteAccess().property());
			} catch (CharacterCodingException e) {
				// An encoding failure is rethrown as an unchecked exception rather than a
				// ServiceException.
				throw new UnsupportedOperationException(e.toString());
			}
			// The in-memory object is replaced only after a successful write, so a failed put
			// leaves the old object in place.
			setFWObject(fwObject);
			SystemManager.document().notify(getType());
		}finally{
			SystemManager.log().verbose("endTransaction", "edit", this.getClass());
			SystemManager.document().endTransaction(getType());
		}
	}
	
	/**
	 * FWObject のパーツ文章名を name に変更する. 
	 * <p>
	 * ファイル名 = パーツ文章名となる. 
	 */
	
	public void renamePartsDoc(String name) throws ServiceException {
		SystemManager.log().debug("ENTRY", "renamePartsDoc(" + name + ")",
				this.getClass());
		// Renaming is a move within the current parent without overwrite, so the file name and the
		// parts document name stay the same.
		move(getParentTreeNode(), name ,false);
		SystemManager.log().debug("RETURN", "renamePartsDoc", 
				this.getClass());						
	}
	
	protected IFWObject createFWObject() {
		// A new object is taken for this node's type, then bound to this node, to the file path
		// and to the document listener, so that later edits are reported.
		IFWObject dp = SystemManager.plugin().getFWObject(getType());
		dp.setPropertyType(1);
		setFWObject(dp);
		dp.setPath(
			new Path(property().path(),""));
		dp.addFWObjectListner(SystemManager.document().getIFWObjectListener(getType()));
		return dp;
	}
	
	
	protected boolean updateFWObject() throws  ServiceException {
		IFWObject dp = getFWObject();
		// Only FWObject instances can be reloaded; for other types this returns false and the
		// content stays untouched.
		if(dp instanceof FWObject){
			((FWObject)dp).load(remoteAccess().open());
			((FWObject)dp).setAttFilePath(new Path(property().path(),"").getAbsoluteUNCPath());
			return true;			
		}
		return false;
	}

	public boolean updateChild() throws  ServiceException {
		// The refresh is handed to the parent node, which owns the child list this file belongs
		// to.
		return getParentTreeNode().updateChild();
	}

	public PartsTreeNode createPartsDocFolder(String name) throws  ServiceException {
		return getParentTreeNode().createPartsDocFolder(name);
	}

	public PartsTreeNode createPartsDoc(
		IFWObject partsDocument,
		String name,
		boolean overwrite)  throws  ServiceException {
		return getParentTreeNode().createPartsDoc(partsDocument,name,overwrite);
	}

	/**
	 * FWObject ファイル単位で移動する. 
	 */
	public void move(PartsTreeNode parent, boolean overwrite)  throws  ServiceException {
		// This keeps the current file name, so the move only changes the parent.
		this.move(parent,property().name(),overwrite);
	}
	
	/**
	 * FWObject ファイル単位で, 名前を name にして parent の下へ移動する. 
	 */
	public void move(PartsTreeNode parent, String name, boolean overwrite) throws  ServiceException {
		String type = getType();
		SystemManager.log().verbose("startTransaction", "move(parent, " + name + ", " + overwrite + ")",
			this.getClass());
		SystemManager.document().startTransaction(type);
		// An unsupported suffix skips the try block, which is why that branch closes the
		// transaction itself before throwing code 10040.
		if(isSupportedSuffix(type,name)) {
			try {
				URL newURL = Protocol.protocol(parent.property().url()).newChild(name);
				RemoteAccess other = SystemManager.server().remote(newURL);
				// The existence check runs only when the parent changes and the name differs,
				// ignoring case; a same-parent rename relies on the remote move's own overwrite
				// handling.
				if (parent != getParentTreeNode()) {
					if(!name.equalsIgnoreCase(property().name())){
						if(other.exists() && !overwrite) {
							// Category 40 marks a move failure; the detail code is 10220 when the
							// existing target is a file and 10230 otherwise.
							throw new ServiceException(
								40,
								other.property().isFile() ?  10220 : 10230,
									property().path());
						}
					}
				}
				
				remoteAccess().move(newURL,overwrite);
				// The node is detached, and any node already holding the target name is dropped,
				// before it is re-added under the new parent, so the parent never lists the name
				// twice.
				removeFromParent();
				PartsTreeNode otherNode = parent.childNode(name);
				if (otherNode != null) {
					otherNode.removeFromParent();
				}
				updateProperty(SystemManager.server().property(newURL));
				parent.add(this);
				updateFWObject();
				SystemManager.document().notify(type);
			}finally {
				SystemManager.log().verbose("endTransaction", "move", this.getClass());
				SystemManager.document().endTransaction(type);		
			}
		}else{
			SystemManager.document().endTransaction(type);
			throw new ServiceException(40,
				10040,
					property().path());				
		}
	}
	
	/**
	 * ファイル単位にコピーする. 
	 * <p>
	 * コピー先のファイル名は，このノードの名前を使用します．
	 * overwrite が true のときは，上書きされる．
	 * @param parent コピー先の親ノード
	 * @return コピー先のノード
	 */
	public PartsTreeNode copy(PartsTreeNode parent, boolean overwrite) throws  ServiceException {
		return copy(parent, property().name(),overwrite);
	}
	
	/**
	 * ファイル単位にコピーする. 
	 * <p>
	 * 上書きの場合はコピー先の TreeNode が既に存在することがあるため，都度存在のチェックを行う。<br>
	 * @return コピー先のノード
	 */
	public PartsTreeNode copy(PartsTreeNode parent, String name, boolean overwrite)  throws  ServiceException {
		String type = getType();
		SystemManager.log().verbose("startTransaction", "copy(parent, " + name + ", " + overwrite + ")",
			this.getClass());
		SystemManager.document().startTransaction(type);
		if(isSupportedSuffix(type,name)) {
			try {
				URL newURL = Protocol.protocol(parent.property().url()).newChild(name);
				RemoteAccess other = SystemManager.server().remote(newURL);
				// Unlike move, the existence check here is unconditional, and it reports category
				// 20.
				if(other.exists() && !overwrite) {
					throw new ServiceException(20,
						other.property().isFile() ?  10220 : 10230,
							property().path());
				}	
				
				remoteAccess().copy(newURL,overwrite);
				// When overwriting, a node with the target name may already exist, so it is
				// reloaded in place; otherwise a new node is built from the new URL's property and
				// attached.
				PartsTreeNode child = parent.childNode(name);
				if (child != null) {
					child.updateFWObject();
				}else{
					child =new FilePartsTreeNode(SystemManager.server().property(newURL));
					parent.add(child);
					child.updateFWObject();
				}
				SystemManager.document().notify(type);
				return child;
			}finally {
				SystemManager.log().verbose("endTransaction", "copy", this.getClass());
				SystemManager.document().endTransaction(type);
			}
		}else{
			SystemManager.document().endTransaction(type);
			throw new ServiceException(20,
				10040,
					property().path());				
		}
	}
}
