/*
 * Represents a folder on the remote server as a node in the parts tree and keeps its child nodes
 * in step with the folder's contents. updateChild lists the remote folder, updates existing
 * children and adds nodes for new subfolders and supported files, choosing a DCS2 node when DCS2
 * data can be read, and then sorts the children by name. The create, move and copy operations each
 * act on the server first and then change the tree. Each runs inside a document transaction for
 * the node's type, closed in a finally block, and notifies listeners after the tree changes. A
 * folder cannot be edited as a document.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity;

import java.io.ByteArrayInputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObjectListener;
import jp.co.pelvalix.equios.eqimp.impdetail.common.dcs.DCS2;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.file.Protocol;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.sort.ISortCondition;
import jp.co.pelvalix.equios.eqimp.impdetail.common.xml.Path;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.server.Property;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.server.RemoteAccess;

/**
 * 原稿情報を保持するクラス。
 *
 */
public class DirectoryPartsTreeNode extends PartsTreeNode {

  /**
   * 名前による並び替え条件。
   */
  private ISortCondition mNameSortCondition;

  /**
   * 新しくインスタンスを生成する。
   *
   * @param property プロパティ
   */
  public DirectoryPartsTreeNode(Property property) {
    super(property);
    // Marks the node as able to hold children, so files and subfolders can be added under it.
    setAllowsChildren(true);
  }

  /**
   * リモート上の内容に合わせて子ノードを更新する。
   *
   * {@link PartsTreeNode#updateChild()}
   */
  @Override
  public synchronized boolean updateChild() throws ServiceException {
    SystemManager.log().verbose("startTransaction", "updateChild", getClass());
    String type = getType();
    // Every return and throw below still reaches the finally block, so the transaction opened here
    // is always ended.
    SystemManager.document().startTransaction(type);
    try {
      SystemManager.log().notice("ENTRY " + property().path(), "updateChild", getClass());

      // リモート上のファイルを取得
      Property property = remoteAccess().property();
      // A file found at a folder's URL means the tree is out of date, so the node removes itself
      // from its parent before throwing.
      if (property.isFile()) {
        // ファイルであるはずがないにも関わらず存在している
        removeFromParent();
        throw new ServiceException(190,
                                   10060,
                                   property.path());
      }

      Property[] remoteProperties = remoteAccess().listProperty();      
      // An empty or missing listing clears all existing children, and the result is true only if
      // there were children to remove; no notification is sent on this path.
      if (remoteProperties == null || remoteProperties.length == 0) {
        // 配下にファイルなし
        PartsTreeNode[] nodes = getChildren();
        
        if (nodes != null && nodes.length > 0) {
          // もともと下に子ノードはいる場合は全て削除
          for (int i = 0; i < nodes.length; i++) {
            nodes[i].removeFromParent();
          }
          return true;
        }
        return false;
      }

      // Listeners are notified only when the merge reports a change, but the children are
      // re-sorted either way.
      boolean isUpdate = merage(remoteProperties);
      sort();

      if (isUpdate) SystemManager.document().notify(type);
      return isUpdate;

    } finally {
      SystemManager.log().verbose("endTransaction", "updateChild", getClass());
      SystemManager.document().endTransaction(type);
    }
  }

  /**
   * 子供ノードのマージをする。
   */
  protected boolean merage(Property[] remoteProperties) {
    // Reconciles the children with the remote listing. Each existing child is updated and its name
    // struck from a copy of the list, and whatever names remain become new nodes. This method
    // removes no child itself.
    boolean isUpdate = false;
    ArrayList<Property> remoteList
        = new ArrayList<Property>(Arrays.asList(remoteProperties));

    // 手元のファイルをリモートの存在有無で確認
    if (children != null && children.size() > 0) {
      PartsTreeNode[] nodes = getChildren();
      for (int i = 0; i < nodes.length; i++) {
        PartsTreeNode node = nodes[i];
        
        try {
          node.update();
          // Any child that updates without throwing marks the result as changed, so a folder with
          // at least one child whose update succeeds reports true even if nothing differs.
          isUpdate = true;
          
          Property property = node.property();
          Iterator<Property> rit = remoteList.iterator();
            while (rit.hasNext()) {
              Property remoteProperty = rit.next();
              // Names are compared case-sensitively and only the first match is struck. For
              // example, with remote names [a.xml, b.xml] and a child a.xml, only b.xml is left to
              // add.
              if (property.name().equals(remoteProperty.name())) {
                // 配下にすでにあるので削除
                rit.remove();
                break;
              }
            }
          
        } catch (ServiceException e) {
          // A child whose update throws is logged and its name stays in the list, so the loop
          // below tries to add it again as a new node.
          SystemManager.log().thrown(e, "merage", getClass());
          continue;
        }
      }
    }

    for (Iterator<Property> it = remoteList.iterator(); it.hasNext();) {
      Property remoteProperty = it.next();
      try {
        // Entries that produce no node, such as unsupported files, do not count as changes; a file
        // that fails to load is logged and skipped.
        if (addPartsTreeNode(remoteProperty) != null) {
          isUpdate = true;
        }
      } catch (ServiceException e) {
        SystemManager.log().warning("Broken File " + e, "updateChild", getClass());
      }
    }
    return isUpdate;
  }

  /**
   * PropertyからPartsTreeNodeを作成
   */
  private PartsTreeNode addPartsTreeNode(Property property) throws ServiceException {
    PartsTreeNode node = null;
    // Subfolders are always added; a file is added only when its suffix is supported for this
    // document type, and otherwise null is returned.
    if (property.isDirectory()) {
      // フォルダは対応形式問わず入れる
      node = new DirectoryPartsTreeNode(property);
    } else {
      if (isSupportedSuffix(getType(), property.name())) {
        //DCS2ファイル判別
        DCS2 dcs = SystemManager.image().getDCS(SystemManager.server().remote(property.url()).open(),
                                                                          property.name());
        // DCS2 is tried first by opening the remote file; a null result means a plain file node is
        // used.
        if (dcs != null) {
          node = new DCS2FilePartsTreeNode(property, dcs);
        } else {
          node = new FilePartsTreeNode(property);
        }
      }
    }

    if (node != null) {
      try {
        // The node is attached before its FW object is created and filled. If either step throws,
        // the node is detached again so no half-built child stays in the tree, and the exception
        // is rethrown.
        add(node);
        node.createFWObject();
        node.updateFWObject();
        SystemManager.log().notice("add PartsTreeNode. path=" + property.path(),
                                   "addPartsTreeNode",
                                   this.getClass());
      } catch (ServiceException e) {
        SystemManager.log().warning("failed updateFWObject()", "addPartsTreeNode", this.getClass());
        remove(node);
        throw e;
      }
    }

    return node;
  }

  /*
   * (非 Javadoc)
   * @see jp.co.pelvalix.equios.eqimp.impdetail.data.entity.PartsTreeNode#edit(IFWObject)
   */
  @Override
  public void edit(IFWObject inFWObject) throws ServiceException {
    // Folders cannot be edited as documents, so this always throws.
    throw new ServiceException(70,
                               10180,
                               property().path());
  }

  /*
   * (非 Javadoc)
   * @see jp.co.pelvalix.equios.eqimp.impdetail.data.entity.PartsTreeNode#createFWObject()
   */
  @Override
  protected IFWObject createFWObject() {
    Folder folder = new Folder();
    setFWObject(folder);
    // The folder's path is this node's server path with an empty second part, the same value
    // updateFWObject sets again later; the document for this type is then registered as the
    // folder's listener.
    folder.setPath(new Path(property().path(), ""));

    // ドキュメントのリスナとして登録
    folder.addFWObjectListner((IFWObjectListener) SystemManager.document().getDocument(getType()));

    return folder;
  }

  /*
   * (非 Javadoc)
   * @see jp.co.pelvalix.equios.eqimp.impdetail.data.entity.PartsTreeNode#createPartsDocFolder(java.lang.String)
   */
  @Override
  public PartsTreeNode createPartsDocFolder(String folderName) throws ServiceException {
    // 現在のオブジェクトのドキュメントのタイプを保持
    String type = getType();

    // トランザクション開始
    SystemManager.document().startTransaction(type);
    SystemManager.log().verbose("startTransaction",
                                "createPartsDocFolder(" + folderName + ")",
                                this.getClass());

    try {
      // リモートにフォルダを作成
      URL url = Protocol.protocol(property().url()).newChild(folderName);
      RemoteAccess remoteAccess = SystemManager.server().remote(url);
      // Creates the folder on the server first; the tree node is built afterwards from the
      // property the server returns.
      remoteAccess.mkcol();

      PartsTreeNode node = addPartsTreeNode(remoteAccess.property());
      // Sorting and notification happen only when a node was added; otherwise null is returned.
      if (node != null) {
        // ソートを実行
        sort();

        SystemManager.document().notify(type);
      }
      return node;

    } finally {
      SystemManager.log().verbose("endTransaction", "createPartsDocFolder", getClass());
      SystemManager.document().endTransaction(type);
    }
  }

  /*
   * (非 Javadoc)
   * @see jp.co.pelvalix.equios.eqimp.impdetail.data.entity.PartsTreeNode#createPartsDoc(jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject, java.lang.String, boolean)
   */
  @Override
  public PartsTreeNode createPartsDoc(IFWObject inFWObject,
                                      String fileName,
                                      boolean isOverWrite)
      throws ServiceException {
    // 現在のオブジェクトのドキュメントのタイプを保持
    String type = getType();

    // トランザクション開始
    SystemManager.document().startTransaction(type);
    SystemManager.log().verbose("startTransaction",
                                "createPartsDoc(inFWObject, " + fileName + ", " + isOverWrite + ")",
                                this.getClass());

    // The suffix must be supported for this type before anything is written, and an existing
    // target is replaced only when isOverWrite is true. The error code tells a file (10220) from a
    // folder (10230).
    try {
      // 対応形式以外は保存できない
      if (!isSupportedSuffix(type, fileName))
        throw new ServiceException(70,
                                   10040,
                                   property().path());
      // URLを作成
      URL url = Protocol.protocol(property().url()).newChild(fileName);
      RemoteAccess remoteAccess = SystemManager.server().remote(url);

      // ファイルが存在しているときはオーバーライト可能かどうかを確認する
      if (remoteAccess.exists()) {
        if (!isOverWrite) {
          throw new ServiceException(70,
                                     remoteAccess.property().isFile() ? 10220 : 10230,
                                     property().path());
        }
      }

      // 文字列として保存するための処理
      SystemManager.log().notice("Try save file " + url);
      // The object is serialised after an XML declaration for UTF-8, which the encoder below must
      // match.
      StringBuffer strBuf = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
      inFWObject.makeTextDocument(strBuf);

      ByteBuffer byteBuf = utf8encoder.encode(CharBuffer.wrap(strBuf));
      // Only the bytes up to limit are used, since the buffer's backing array may be longer than
      // the encoded text.
      ByteArrayInputStream in = new ByteArrayInputStream(byteBuf.array(), 0, byteBuf.limit());

      // リモートに保存
      remoteAccess.put(in, isOverWrite);
      SystemManager.log().notice("Success save file " + url);

      // プロパティーを取得
      Property property = remoteAccess.property();
      // ノードを取得。なければ作成
      PartsTreeNode node = childNode(property.name());
      // An existing child of the same name is reused; otherwise a node is added and the children
      // are re-sorted.
      if (node == null) {
        node = addPartsTreeNode(property);
        if (node != null) {
          // ソートを実行
          sort();
        }
      }

      // プロパティー、FWオブジェクトを更新
      node.setFWObject(inFWObject);
      // The given object replaces the node's FW object before the property is refreshed from the
      // saved file.
      node.updateProperty(property);

      SystemManager.document().notify(type);

      return node;

    } catch (CharacterCodingException e) {
      // UTF-8のエンコードに失敗した場合
      SystemManager.log().warning(e, "createPartsDoc", getClass());
      // A UTF-8 encoding failure is logged and reported as a service error for this folder.
      throw new ServiceException(70,
                                 10180,
                                 property().path());

    } finally {
      SystemManager.log().verbose("endTransaction", "createPartsDoc", getClass());
      SystemManager.document().endTransaction(type);
    }
  }

  /*
   * (非 Javadoc)
   * @see jp.co.pelvalix.equios.eqimp.impdetail.data.entity.PartsTreeNode#renamePartsDoc(java.lang.String)
   */
  @Override
  public void renamePartsDoc(String newName) throws ServiceException {
    SystemManager.log().debug("ENTRY", "renamePartsDoc(" + newName + ")", getClass());
    // Renaming is a move within the current parent under the new name, with overwrite off.
    move(getParentTreeNode(), newName, false);
    SystemManager.log().debug("RETURN", "renamePartsDoc", getClass());
  }

  /**
   * ノードをソート。
   */
  public void sort() {
    // Sorts the children by name using the lazily created condition.
    super.sort(getNameSortCondition(), this);
  }

  /**
   * 名前による並び替え条件を取得。
   * @return 名前による並び替え条件。
   */
  private ISortCondition getNameSortCondition() {
    if (mNameSortCondition == null) {
      mNameSortCondition = new NameSortCondition();
    }
    return mNameSortCondition;
  }

  /*
   * (非 Javadoc)
   * @see jp.co.pelvalix.equios.eqimp.impdetail.data.entity.PartsTreeNode#updateFWObject()
   */
  @Override
  protected boolean updateFWObject() {
    // プロパティーのパスを設定
    getFWObject().setPath(new Path(property().path(), ""));

    // Always reports success after setting the path.
    return true;
  }

  /*
   * (非 Javadoc)
   * @see jp.co.pelvalix.equios.eqimp.impdetail.data.entity.PartsTreeNode#move(jp.co.pelvalix.equios.eqimp.impdetail.data.entity.PartsTreeNode, boolean)
   */
  @Override
  public void move(PartsTreeNode parent, boolean isOverwrite) throws ServiceException {
    // Moving without a new name keeps the current one.
    move(parent, property().name(), isOverwrite);
  }

  /*
   * (非 Javadoc)
   * @see jp.co.pelvalix.equios.eqimp.impdetail.data.entity.PartsTreeNode#move(jp.co.pelvalix.equios.eqimp.impdetail.data.entity.PartsTreeNode, java.lang.String, boolean)
   */
  @Override
  public void move(PartsTreeNode trentNode, String newName, boolean isOverwrite)
      throws ServiceException {
    String type = getType();

    SystemManager.log().verbose("startTransaction",
                                "move(parent, " + newName + ", " + isOverwrite + ")",
                                this.getClass());
    // トランザクション開始
    SystemManager.document().startTransaction(type);

    try {
      // 新しいノードのURLを作成
      URL url = Protocol.protocol(trentNode.property().url()).newChild(newName);
      RemoteAccess remoteAccess = SystemManager.server().remote(url);

      // 異なる親ノードでなおかつ同名ファイルでない場合に上書きチェック
      if (trentNode != getParentTreeNode() && 
          (newName.equalsIgnoreCase(property().name()) != true)) {
        // The existence check runs only when moving to a different parent under a name that
        // differs from the current one, ignoring case. A move to another folder under the same
        // name, or any rename within the same parent such as "Cover" to "cover", skips it.
        if (remoteAccess.exists() && !isOverwrite) {
          throw new ServiceException(140,
                                     remoteAccess.property().isFile() ? 10220 : 10230,
                                     property().path());
        }
      }

      // 移動
      remoteAccess().move(url, isOverwrite);

      // プロパティー更新
      updateProperty(SystemManager.server().property(url));

      // 親から一旦削除
      removeFromParent();

      // 移動先の同ノードがあったら削除
      PartsTreeNode toNode = trentNode.childNode(newName);
      // After the server move, the property is refreshed and the node leaves its old parent. Any
      // node already holding the new name under the target is then dropped from the tree, so the
      // moved node does not appear twice.
      if (toNode != null) {
        toNode.removeFromParent();
      }

      // 自分を新しい親に登録
      trentNode.add(this);

      // Notification is sent only after the node is attached to its new parent.
      SystemManager.document().notify(type);

    } finally {
      SystemManager.log().verbose("endTransaction", "move", getClass());
      SystemManager.document().endTransaction(type);
    }
  }

  /*
   * (非 Javadoc)
   * @see jp.co.pelvalix.equios.eqimp.impdetail.data.entity.PartsTreeNode#copy(jp.co.pelvalix.equios.eqimp.impdetail.data.entity.PartsTreeNode, boolean)
   */
  @Override
  public PartsTreeNode copy(PartsTreeNode parent, boolean isOverwrite) throws ServiceException {
    // Copying without a new name keeps the current one.
    return copy(parent, property().name(), isOverwrite);
  }

  /*
   * (非 Javadoc)
   * @see jp.co.pelvalix.equios.eqimp.impdetail.data.entity.PartsTreeNode#copy(jp.co.pelvalix.equios.eqimp.impdetail.data.entity.PartsTreeNode, java.lang.String, boolean)
   */
  @Override
  public PartsTreeNode copy(PartsTreeNode parent, String newName, boolean isOverwrite)
      throws ServiceException {
    String type = getType();

    SystemManager.log().verbose("startTransaction",
                                "copy(parent, " + newName + ", " + isOverwrite + ")",
                                this.getClass());
    // トランザクション開始
    SystemManager.document().startTransaction(type);

    try {
      // 新しいノードのURLを作成
      URL url = Protocol.protocol(parent.property().url()).newChild(newName);
      RemoteAccess remoteAccess = SystemManager.server().remote(url);

      // ファイルが存在しているときはオーバーライト可能かどうかを確認する
      if (remoteAccess.exists()) {
        // An existing target under the new name requires isOverwrite, and the error code again
        // tells a file from a folder.
        if (!isOverwrite) {
          throw new ServiceException(120,
                                     remoteAccess.property().isFile() ? 10220 : 10230,
                                     property().path());
        }
      }

      // コピー
      remoteAccess().copy(url, isOverwrite);

      // 新しいノードの親に追加
      PartsTreeNode newNode = parent.childNode(newName);
      // After an overwriting copy, the existing child node is kept and only its FW object is
      // refreshed. Otherwise a new folder node is built from the copied folder's server property
      // and added to the parent.
      if (newNode != null) {
        // 上書きコピーの時FWオブジェクト更新のみ
        newNode.updateFWObject();
      } else {
        newNode = new DirectoryPartsTreeNode(SystemManager.server().property(url));
        parent.add(newNode);
      }

      SystemManager.document().notify(type);
      // Returns the existing or new child under the target parent, not this node.
      return newNode;

    } finally {
      SystemManager.log().verbose("endTransaction", "copy", getClass());
      SystemManager.document().endTransaction(type);
    }
  }
}
