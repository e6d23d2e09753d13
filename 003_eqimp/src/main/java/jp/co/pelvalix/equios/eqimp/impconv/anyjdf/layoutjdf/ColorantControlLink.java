package jp.co.pelvalix.equios.eqimp.impconv.anyjdf.layoutjdf;

import jp.co.pelvalix.equios.eqimp.impconv.anyjdf.common.xml.ServiceImplException;

import org.w3c.dom.Element;

/** 
 * ColorantControlLinkを格納するクラス 
 */
public class ColorantControlLink extends ResourceLink {
  public static final String NODE_COLORANTCONTROLLINK = "ColorantControlLink"; //変換先毎専用ノード 他クラスからの参照用
  
  /**
   * コンストラクタ<br>
   * クラス変数を初期化する
   */
  public ColorantControlLink() {
    // The element name is passed to ResourceLink. This class keeps no attributes or children of
    // its own.
    super(NODE_COLORANTCONTROLLINK);
  }
  
  /**
   * クラス変数をクリアする
   */
  public void clear() {
    // All state is held in ResourceLink, so clearing it resets this link.
    super.clear();
  }
  
  /**
   * XMLEntity.setAttributeのオーバーライド
   * 引数の値を処理して内部変数に保存する
   * ResourceLinkが持つので、ここでは何もしない
   * 
   * @param aqNm = アトリビュート名
   * @param aqVl = アトリビュートの値
   */
  public void setAttribute (String aqNm, String aqVl) {
    //アトリビュートがない
  }
  
  /**
   * XMLEntity.setChildNodeのオーバーライド
   * ChildNodeがない
   * 
   * @param aqNd = チャイルドノード
   * @return 処理できたかのフラグ
   */
  public boolean setChildNode(Element aqNd) throws ServiceImplException {
    //チャイルドノードがない
    return false;
  }
  
  /**
   * XMLEntity.makeTextDocumentのオーバーライド
   * 内部変数の値を使用して新しくXMLドキュメントを作成する
   * 
   * @return 作成したXMLドキュメント
   */
  public String makeTextDocument() throws ServiceImplException {
    StringBuffer tmpDx = new StringBuffer(); //作成の補助
    tmpDx.append("<");
    tmpDx.append(ColorantControlLink.NODE_COLORANTCONTROLLINK);
    //アトリビュート
    tmpDx.append(super.makeTextDocument());
    //インナードキュメント
    tmpDx.append(">\n");
    tmpDx.append("</");
    tmpDx.append(ColorantControlLink.NODE_COLORANTCONTROLLINK);
    tmpDx.append(">\n");
    return tmpDx.toString();
  }
  
}
