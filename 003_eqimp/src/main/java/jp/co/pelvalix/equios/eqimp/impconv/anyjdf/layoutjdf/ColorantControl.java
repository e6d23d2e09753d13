/*
 * Holds one ColorantControl element: four optional string attributes (Class, ID, Status, rRef) and
 * at most one ColorPoolRef and one ColorantOrder child. setAttribute and setChildNode take parsed
 * DOM input and route it into the fields by exact name match, and the public setters allow the
 * same fields to be filled directly. makeTextDocument turns the current field values back into XML
 * text, and clear empties every field and the held children so the object can be reused.
 */
package jp.co.pelvalix.equios.eqimp.impconv.anyjdf.layoutjdf;

import jp.co.pelvalix.equios.eqimp.impconv.anyjdf.common.xml.ServiceImplException;
import jp.co.pelvalix.equios.eqimp.impconv.anyjdf.common.xml.XMLEntity;

import org.w3c.dom.Element;

/** 
 * ColorantControlを格納するクラス 
 */
public class ColorantControl extends XMLEntity {
  /**
   * These names are used both when matching incoming attributes and child elements and when
   * writing output, so input and output spelling always agree.
   */
  public static final String NODE_COLORANTCONTROL = "ColorantControl"; //変換先毎専用ノード 他クラスからの参照用
  public static final String ATT_CLASS = "Class"; //変換先毎専用アトリビュート 他クラスからの参照用
  public static final String ATT_ID    = "ID";    //変換先毎専用アトリビュート 他クラスからの参照用
  public static final String ATT_STATUS = "Status"; //変換先毎専用アトリビュート 他クラスからの参照用
  public static final String ATT_RREF  = "rRef"; //変換先毎専用アトリビュート 他クラスからの参照用
  public static final String NODE_COLORPOOLREF = "ColorPoolRef"; //変換先毎専用ノード 他クラスからの参照用
  public static final String NODE_COLORANTORDER = "ColorantOrder"; //変換先毎専用ノード 他クラスからの参照用
  
  private String mClass = null;
  
  private String mID = null;
  
  private String mStatus = null;
  
  private String mRRef = null;
  
  private ColorPoolRef mColorPoolRef = null;
  
  private ColorantOrder mColorantOrder = null;
  
  /**
   * コンストラクタ<br>
   * クラス変数を初期化する
   */
  public ColorantControl() {
    super(NODE_COLORANTCONTROL, "");
  }
  
  /**
   * クラス変数をクリアする
   */
  public void clear() {
    mClass = null;
    mID = null;
    mStatus = null;
    mRRef = null;
    // The children are cleared before their references are dropped; ColorantOrder.clear does
    // nothing, so this mainly matters for ColorPoolRef.
    if (mColorPoolRef != null) {
      mColorPoolRef.clear();
      mColorPoolRef = null;
    }
    if (mColorantOrder != null) {
      mColorantOrder.clear();
      mColorantOrder = null;
    }
  }
  
  public String getAttClass() { 
    return mClass; 
  }
  
  public String getAttID() { 
    return mID; 
  }
  
  public String getAttStatus() { 
    return mStatus; 
  }
  
  public String getAttrRef() { 
    return mRRef; 
  }
  
  public ColorPoolRef getNodeColorPoolRef() {
    return mColorPoolRef;
  }
  
  public ColorantOrder getNodeColorantOrder() {
    return mColorantOrder;
  }
  
  public void setAttClass (String class_)   { 
    mClass = class_; 
  }
  
  public void setAttID (String id)   { 
    mID = id; 
  }
  
  public void setAttStatus (String status)   { 
    mStatus = status; 
  }
  
  public void setAttrRef (String rref)   { 
    mRRef = rref; 
  }
  
  public void setNodeColorPoolRef(ColorPoolRef colorpoolref) {
    mColorPoolRef = colorpoolref;
  }
  
  public void setNodeColorantOrder(ColorantOrder colorantorder) {
    mColorantOrder = colorantorder;
  }
  
  /**
   * XMLEntity.setAttributeのオーバーライド
   * 引数の値を処理して内部変数に保存する
   * 
   * @param aqNm = アトリビュート名
   * @param aqVl = アトリビュートの値
   */
  public void setAttribute (String aqNm, String aqVl) {
    // Matching is exact and case-sensitive, and any other attribute name is silently ignored; a
    // null aqNm throws NullPointerException here.
    if (aqNm.equals(ColorantControl.ATT_CLASS)) {
      setAttClass(aqVl);
    } else if (aqNm.equals(ColorantControl.ATT_ID)) {
      setAttID(aqVl);
    } else if (aqNm.equals(ColorantControl.ATT_STATUS)) {
      setAttStatus(aqVl);
    } else if (aqNm.equals(ColorantControl.ATT_RREF)) {
      setAttrRef(aqVl);
    }
  }
  
  /**
   * XMLEntity.setChildNodeのオーバーライド
   * 引数の値を処理して内部変数に保存する
   * 
   * @param aqNd = チャイルドノード
   * @return 処理できたかのフラグ
   */
  public boolean setChildNode(Element aqNd) throws ServiceImplException {
    String tmpNd = aqNd.getNodeName();
    // A repeated child of the same name replaces the earlier one, so only the last ColorPoolRef or
    // ColorantOrder is kept.
    if (tmpNd.equals(ColorantControl.NODE_COLORPOOLREF)) {
      ColorPoolRef tmpCx = new ColorPoolRef();
      // The new child fills itself from its own element through init before it is stored, and any
      // ServiceImplException from init propagates.
      tmpCx.init(aqNd);
      setNodeColorPoolRef(tmpCx);
      return true;
    } else if(tmpNd.equals(ColorantControl.NODE_COLORANTORDER)) {
      ColorantOrder tmpOx = new ColorantOrder();
      tmpOx.init(aqNd);
      setNodeColorantOrder(tmpOx);
      return true;
    }
    // Any other child element leaves the state unchanged and is reported back as not handled.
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
    tmpDx.append(ColorantControl.NODE_COLORANTCONTROL);
    //アトリビュート設定
    if (mClass != null) {
      tmpDx.append(" ");
      tmpDx.append(ColorantControl.ATT_CLASS);
      tmpDx.append("=\"");
      tmpDx.append(mClass);
      tmpDx.append("\"");
    }
    if (mID != null) {
      tmpDx.append(" ");
      tmpDx.append(ColorantControl.ATT_ID);
      tmpDx.append("=\"");
      tmpDx.append(mID);
      tmpDx.append("\"");
    }
    if (mStatus != null) {
      tmpDx.append(" ");
      tmpDx.append(ColorantControl.ATT_STATUS);
      tmpDx.append("=\"");
      tmpDx.append(mStatus);
      tmpDx.append("\"");
    }
    if (mRRef != null) {
      tmpDx.append(" ");
      tmpDx.append(ColorantControl.ATT_RREF);
      tmpDx.append("=\"");
      tmpDx.append(mRRef);
      tmpDx.append("\"");
    }
    //インナードキュメント
    tmpDx.append(">\n");
    if (mColorPoolRef != null) {
      // Children are written after the attributes, ColorPoolRef before ColorantOrder, whatever
      // order they were parsed in.
      tmpDx.append(mColorPoolRef.makeTextDocument());
    }
    if (mColorantOrder != null) {
      tmpDx.append(mColorantOrder.makeTextDocument());
    }
    tmpDx.append("</");
    tmpDx.append(ColorantControl.NODE_COLORANTCONTROL);
    tmpDx.append(">\n");
    return tmpDx.toString();
  }
  
}
