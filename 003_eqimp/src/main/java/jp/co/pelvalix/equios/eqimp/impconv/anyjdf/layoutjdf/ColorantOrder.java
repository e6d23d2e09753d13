package jp.co.pelvalix.equios.eqimp.impconv.anyjdf.layoutjdf;

import jp.co.pelvalix.equios.eqimp.impconv.anyjdf.common.xml.ServiceImplException;
import jp.co.pelvalix.equios.eqimp.impconv.anyjdf.common.xml.XMLEntity;

import org.w3c.dom.Element;

/** 
 * ColorantOrderを格納するクラス 
 */
public class ColorantOrder extends XMLEntity {
  public static final String NODE_COLORANTORDER = "ColorantOrder"; //変換先毎専用ノード 他クラスからの参照用
  
  /**
   * コンストラクタ<br>
   * クラス変数を初期化する
   */
  public ColorantOrder() {
    // There are no fields here, so clear has nothing to reset.
    super(NODE_COLORANTORDER, "");
  }
  
  /**
   * クラス変数をクリアする
   */
  public void clear() {
    
  }
  
  /**
   * XMLEntity.setAttributeのオーバーライド
   * 
   * @param aqNm = アトリビュート名
   * @param aqVl = アトリビュートの値
   */
  public void setAttribute (String aqNm, String aqVl) {
    //アトリビュートがない
  }
  
  /**
   * XMLEntity.setChildNodeのオーバーライド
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
    // The output is always "<ColorantOrder>\n</ColorantOrder>\n". Attributes and child nodes are
    // not stored, so whatever the parsed element held is not written back.
    tmpDx.append("<");
    tmpDx.append(ColorantOrder.NODE_COLORANTORDER);
    //アトリビュートなし
    //チャイルドノードなし
    tmpDx.append(">\n");
    tmpDx.append("</");
    tmpDx.append(ColorantOrder.NODE_COLORANTORDER);
    tmpDx.append(">\n");
    return tmpDx.toString();
  }
  
}
