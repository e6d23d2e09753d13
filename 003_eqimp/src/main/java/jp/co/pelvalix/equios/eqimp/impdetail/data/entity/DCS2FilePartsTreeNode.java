/*
 * Tracks an output file node in DCS2 format together with its DCS2 description, which decides
 * whether the file is split into separate subsidiary files. A split file is reported as multi-type
 * and not editable. Its subsidiary names come from the DCS2 data and are resolved against the
 * parent node's folder, and deleting it removes them along with the main file. updateProperty
 * reloads the DCS2 data from the server so it matches the new file.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity;

import java.net.URL;
import java.util.ArrayList;

import jp.co.pelvalix.equios.eqimp.impdetail.common.dcs.DCS2;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.file.Protocol;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.server.Property;

/**
 * DCS2に対応した出力ファイル管理クラス
 *
 */
public class DCS2FilePartsTreeNode extends FilePartsTreeNode {

  /**
   * DCS2出力条件情報
   */
  private DCS2 dcs2;

  /**
   * コンストラクタ
   *
   * @param property ファイルプロパティー
   */
  public DCS2FilePartsTreeNode(Property property, DCS2 dcs2) {
    super(property);
    this.dcs2 = dcs2;
  }

  /*
   * (非 Javadoc)
   * @see jp.co.pelvalix.equios.eqimp.impdetail.data.entity.PartsTreeNode#isEditable()
   */
  @Override
  public boolean isEditable() {
    return !dcs2.isSeparate();
  }

  /**
   * 付属ファイル名リストを取得する
   */
  public String[] getSubFileNames() {
    return dcs2.getSeparateFiles();
  }
  
  /**
   * 不足している付属ファイル名リストを取得する
   */
  public String[] getLackSubFileNames() throws ServiceException {
    // Resolves each subsidiary name against the parent node's URL and keeps the ones the server
    // reports as absent; the result is an empty array when all of them exist.
    String[] names = getSubFileNames();
    ArrayList<String> lack = new ArrayList<String>();
    Protocol parentProtocol = Protocol.protocol(getParentTreeNode().property().url()); 
    for (int i = 0; i < names.length; i++) {
      String name = names[i];
      URL url = parentProtocol.newChild(name);
      if (!SystemManager.server().exists(url)) {
        lack.add(name);
      }
    }
    return lack.toArray(new String[0]);
  }
  
  /**
   * プロパティーを更新する
   *
   * @param property プロパティ
   * @throws ServiceException  プロパティの更新に失敗した場合に発生する
   */
  @Override
  public void updateProperty(Property property) throws ServiceException {
    super.updateProperty(property);
    // If the new file no longer yields DCS2 data, the call throws and the old DCS2 data is kept,
    // although the base property update has already been applied.
    DCS2 newDcs2 = SystemManager.image().getDCS(SystemManager.server().open(property.url()), property.name());
    if (newDcs2 == null) {
      throw new ServiceException(90,
                                 10040,
                                 property.path());
    }
    dcs2 = newDcs2;
  }

  /*
   * (非 Javadoc)
   * @see jp.co.pelvalix.equios.eqimp.impdetail.data.entity.PartsTreeNode#deletePartsDoc()
   */
  @Override
  public void deletePartsDoc() throws ServiceException {
      SystemManager.log().verbose("startTransaction", "deletePartsDoc", getClass());
  
      String type = getType();
      // The server deletes run inside a document transaction for this node's type, and the finally
      // block closes it even when a delete throws.
      SystemManager.document().startTransaction(type);
  
      try {
        // パーツを削除する
        SystemManager.server().delete(property().url());
  
        if (isMultiType()) {
          // 複数形式のファイルの場合は付属ファイルも削除する
          String[] names = getSubFileNames();
          Protocol parentProtocol = Protocol.protocol(getParentTreeNode().property().url()); 
          for (int i = 0; i < names.length; i++) {
            URL url = parentProtocol.newChild(names[i]);
            SystemManager.server().delete(url);
          }
        }
  
        // 自分を親から削除する
        removeFromParent();
        // Listeners are notified only after the node has left the tree.
        SystemManager.document().notify(type);
  
      } finally {
        SystemManager.log().verbose("endTransaction", "deletePartsDoc", getClass());
        SystemManager.document().endTransaction(type);
      }
    }

  /*
   * (非 Javadoc)
   * @see jp.co.pelvalix.equios.eqimp.impdetail.data.entity.PartsTreeNode#isMultiType()
   */
  @Override
  public boolean isMultiType() {
    return dcs2.isSeparate();
  }
}
