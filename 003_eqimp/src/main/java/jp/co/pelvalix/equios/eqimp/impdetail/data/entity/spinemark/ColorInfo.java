/*
 * Holds a colour setting: an integer type and four integer components, converted to and from XML
 * attributes. getAttribute writes the four components as one space-separated string, and
 * setAttribute parses that string back through StrTo. Both save methods emit an element with
 * attributes and no children, and setChildNode accepts no child elements.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.spinemark;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IImpositionDocumentSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.StrTo;
import jp.co.pelvalix.equios.eqimp.impdetail.common.xml.XMLEntity;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.ImpDocSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;

import org.w3c.dom.Element;

/**
 * 色情報<BR>
 */
public class ColorInfo extends XMLEntity{


	public static final String NODE_COLORINFO = "ColorInfo";
	public static final String ATT_TYPE = "Type";
	public static final String ATT_CMYK = "CMYK";

	/**
	 * 色指定設定<BR>
	 */
	private int mType = 0;

	/**
	 * 合成色<BR>
	 */
	private int mCMYK[] = {0,0,0,0};

	/**
	 * コンストラクタ<BR>
	 */
	public ColorInfo() {
		super(NODE_COLORINFO, "");
	}

    /**
     * コンストラクタ<BR>
     * @param src ColorInfo
     */
    public ColorInfo(ColorInfo src) {
        super(src);
        copy(src);
    }

    /**
     * データコピー
     * @param src ColorInfo
     */
    private void copy(ColorInfo src) {
        mType         = src.mType;
        // Values are copied into this object's own four-element array, so the two objects never
        // share it. If the source array is null or its length is not four, the default zeros are
        // kept.
        if ((src.mCMYK != null) && (src.mCMYK.length == 4)) {
            for (int i = 0; i < 4; i++) {
                mCMYK[i] = src.mCMYK[i];
            }
        }
    }

	/**
	 * {@link XMLEntity#clear()}
	 */
	@Override
	public void clear() {
		mType = 0;
		// A new array is assigned rather than zeroing the old one, so an array handed out earlier
		// by getAttCMYK keeps its values.
		mCMYK = new int[] {0,0,0,0};
	}


	/**
	 * {@link #mType}を取得
	 * @return mType
	 */
	public int getAttType() {
		return mType;
	}

	/**
	 * {@link #mCMYK}を取得
	 * @return mCMYK
	 */
	public int[] getAttCMYK() {
		return mCMYK;
	}


	/**
	 * {@link #mType}を設定
	 * @param type mType
	 */
	public void setAttType(int type) {
		this.mType = type;
	}

	/**
	 * {@link #mCMYK}を設定
	 * @param cmyk mCMYK
	 */
	public void setAttCMYK(int[] cmyk) {
		this.mCMYK = cmyk;
	}


	/**
	 * 引数で指定されたタグ名のアトリビュートを取得する。<BR>
	 * @param name 要素タグ
	 * @return 指定されたアトリビュート値
	 */
	public String getAttribute(String name) {
		if(name.equals(ATT_TYPE)){
			return ""+mType;
		}else if(name.equals(ATT_CMYK)){
			// This reads exactly indexes 0 to 3, so {0, 100, 50, 0} gives "0 100 50 0". An array
			// with fewer than four entries throws ArrayIndexOutOfBoundsException.
			return mCMYK[0]+" "+mCMYK[1]+" "+mCMYK[2]+" "+mCMYK[3];
		}
		return null;
	}

	/**
	 * 引数で指定されたタグ名のアトリビュートを設定する。<BR>
	 * @param name 要素タグ
	 * @param value アトリビュートの値
	 * @exception ServiceException
	 */
	public void setAttribute(String name,String value) throws ServiceException {
		if(name.equals(ATT_TYPE)){
			setAttType(Integer.parseInt(value));
		}
		else if(name.equals(ATT_CMYK)){
			// The parsed array is stored as returned, with no check on its length.
			int srcAry[] = StrTo.StrToIntArray(value);
			setAttCMYK(srcAry);
		}
	}

	/**
	 * このエンティティの子要素のテキストドキュメント出力を行う
	 * @param visitor IImpositionDocumentSaveVisitor
	 */
	public void makeTextChildNode(IImpositionDocumentSaveVisitor visitor){
		if(visitor == null){return;}
		ImpDocSaveVisitor saveVisitor = (ImpDocSaveVisitor)visitor;
		StringBuffer buf = new StringBuffer();

		saveVisitor.appentXmlString("<"+NODE_COLORINFO);
		makeTextDocument(buf, ATT_TYPE);
		makeTextDocument(buf, ATT_CMYK);
		saveVisitor.appentXmlString(buf.toString());
		saveVisitor.appentXmlString(">\n");

		// The closing tag follows the opening tag directly, because this element has no children.
		saveVisitor.appentXmlString("</"+NODE_COLORINFO+">\n");
	}

	/**
	 * インポジションドキュメントのテキスト化
	 * @return テキスト化した文字列
	 * @throws ServiceException
	 */
	@Override
	public String makeTextDocument()throws ServiceException{
		StringBuffer buf = new StringBuffer();
		buf.append("<"+NODE_COLORINFO);
		makeTextDocument(buf, ATT_TYPE);
		makeTextDocument(buf, ATT_CMYK);
		buf.append(">\n");

		buf.append("</"+NODE_COLORINFO+">\n");
		return buf.toString();
	}


	/**
	 * 子ノードの設定（子ノードは持たない）
	 */
	@Override
	public boolean setChildNode(Element element) throws ServiceException {
		return false;
	}

}
