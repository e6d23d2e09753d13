/*
 * Represents one named color with its four CMYK components as an XML element that has attributes
 * but no children. Attribute access by key goes through setAttribute and getAttribute, which
 * convert CMYK between a long array and a space-separated string. Both text writers emit the
 * element by passing the two keys to the inherited makeTextDocument(builder, key) helper. clear
 * sets both values to null, after which the CMYK attribute reads back as null.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IImpositionDocumentSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.StrTo;
import jp.co.pelvalix.equios.eqimp.impdetail.common.xml.XMLEntity;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;

public class ColorInfo extends XMLEntity {
  static public final String NODE_COLORINFO = "ColorInfo";
  static public final String ATT_COLORNAME  = "ColorName";
  static public final String ATT_CMYK       = "CMYK";

  /**
   * 色名
   */
  private String mColorName;

  /**
   * CMYK値を格納する。
   * mCMYK[0]・・・シアン
   * mCMYK[1]・・・マゼンタ
   * mCMYK[2]・・・イエロー
   * mCMYK[3]・・・黒
   */
  private long[] mCMYK;

  /**
   * コンストラクタ
   */
  public ColorInfo() {
    super(NODE_COLORINFO, "");
    mColorName = "";
    // A new color starts with an empty name and all four components at zero.
    mCMYK = new long[4];
  }

  /**
   * コピーコンストラクタ
   */
  public ColorInfo(ColorInfo info) {
    super(NODE_COLORINFO, "");
    // Copies the name and the first four components into a fresh array. The source must have a
    // non-null name and a CMYK array of at least four elements, or this throws.
    mColorName = new String(info.mColorName);
    mCMYK = new long[4];
    mCMYK[0] = info.mCMYK[0];
    mCMYK[1] = info.mCMYK[1];
    mCMYK[2] = info.mCMYK[2];
    mCMYK[3] = info.mCMYK[3];
  }

  /**
   * 全ての属性を削除する
   */
  @Override
  public void clear() {
    mColorName = null;
    mCMYK = null;
  }

  public String getAttColorName()          { return mColorName;   }
  public long[] getAttCMYK()               { return mCMYK;        }
  public void   setAttColorName(String v)  { mColorName = v;      }
  public void   setAttCMYK(long[] v)       { mCMYK = v;           }

  /**
   * CMYK値をlong型の配列に変換してセットする
   * @param v CMYK値の文字列
   */
  public void setAttCMYK(String v) {
    mCMYK = StrTo.StrToLongArray(v);
  }

  /**
   * 属性を設定する。
   * @param key     属性キー
   * @param value   属性値
   */
  @Override
  public void setAttribute(String key, String value) {
    // Keys other than ColorName and CMYK are ignored; a null key throws because equals is called
    // on it.
    if (key.equals(ATT_COLORNAME)) {
      setAttColorName(value);
    } else if (key.equals(ATT_CMYK)) {
      setAttCMYK(value);
    }
  }

  /**
   * 属性値を取得する。
   * @param key 属性キー
   * @return 属性値
   */
  @Override
  public String getAttribute(String key) {
    if (key.equals(ATT_COLORNAME)) {
      return mColorName;
    }
    if (key.equals(ATT_CMYK)) {
      // Joins the first four components with single spaces, so {0, 100, 50, 0} becomes "0 100 50
      // 0"; the array must hold at least four values.
      return mCMYK == null ? null :
                             mCMYK[0] + " " + mCMYK[1] + " " + mCMYK[2] + " " +mCMYK[3];
    }
    return null;
  }

  //==========================================================================
  // Imposition document access
  //==========================================================================
  /**
   * {@inheritDoc}
   */
  @Override
  public boolean setChildNode(org.w3c.dom.Element childNode) throws ServiceException {
    // ColorInfo has no child elements, so it never accepts a child node.
    return false;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String makeTextDocument() throws ServiceException {
    StringBuffer builder = new StringBuffer();

    builder.append("<"+NODE_COLORINFO);
    // 属性
    makeTextDocument(builder, ATT_COLORNAME);
    makeTextDocument(builder, ATT_CMYK);
    builder.append(">\n");

    // 子要素なし

    builder.append("</"+NODE_COLORINFO+">\n");
    return builder.toString();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void makeTextChildNode(IImpositionDocumentSaveVisitor visitor) {
    // A null visitor writes nothing.
    if (visitor == null) return;

    StringBuffer builder = new StringBuffer();
    // ノード始まり
    visitor.appentXmlString("<"+NODE_COLORINFO);
    // 属性
    makeTextDocument(builder, ATT_COLORNAME);
    makeTextDocument(builder, ATT_CMYK);
    // The attributes are gathered in a local buffer and handed to the visitor as one string,
    // between the opening tag name and the closing bracket.
    visitor.appentXmlString(builder.toString());
    visitor.appentXmlString(">\n");

    // 子ノードなし

    // ノード終わり
    visitor.appentXmlString("</"+NODE_COLORINFO+">\n");
  }

}
