/*
 * Represents a LayoutElement with ElementType and scr:MarkType attributes and optional FileSpec
 * and CPC:PageInfo children, and writes it back as XML text. toImpJDF and toJDFTemplate set two
 * flags that exclude each other and pass the same switch on to the FileSpec. Only the ImpJDF flag
 * changes makeTextDocument, which then leaves out the PageInfo child. isReservation tests
 * ElementType against the Reservation value.
 */
package jp.co.pelvalix.equios.eqimp.impconv.anyjdf.layoutjdf;

import jp.co.pelvalix.equios.eqimp.impdetail.common.xml.Path;
import jp.co.pelvalix.equios.eqimp.impconv.anyjdf.common.xml.ServiceImplException;
import jp.co.pelvalix.equios.eqimp.impconv.anyjdf.common.xml.XMLEntity;

import org.w3c.dom.Element;

/**
 * LayoutElement.
 */
public class LayoutElement extends XMLEntity {
	/** LayoutElement */
	public final static String NODE_LAYOUTELEMENT = "LayoutElement";
	/** FileSpec */
	public final static String NODE_FILESPEC = "FileSpec";
	/** CPCPageInfo */
	public final static String NODE_CPCPAGEINFO = "CPC:PageInfo";
	/** ElementType */
	public final static String ATT_ELEMENTTYPE = "ElementType";
	/** 予約 */
	public final static String VAL_RESERVATION = "Reservation";
	/** MarkType */
	public final static String ATT_MARKTYPE = "scr:MarkType";
	/** FileSpec */
	private FileSpec mFileSpec = null;
	/** CPC:PageInfo */
	private CPCPageInfo mPageInfo = null;
	/** ElementType */
	private String mElementType = null;
	/** MarkType */
	private String mMarkType = null;
	/** ImpJDFに変換するか */
	private boolean mToImpJDF = false;
	/** 新Templateに変換するか */
	private boolean mToImpJDFTemplate = false;
	
	/**
	 * コンストラクタ.
	 */
	public LayoutElement() {
		super(NODE_LAYOUTELEMENT, "");
	}

	/**
	 * クリア.
	 */
	public void clear() {
		// Clears and drops both children along with the attributes; the ImpJDF and template flags
		// keep their values.
		mElementType = null;
		mMarkType = null;
		if (mFileSpec != null) {
			mFileSpec.clear();
			mFileSpec = null;
		}
		if (mPageInfo != null) {
			mPageInfo.clear();
			mPageInfo = null;
		}
	}
	
	/**
	 * ElementType取得.
	 * @return ElementType
	 */
	public String getAttElementType() {
		return mElementType;
	}

	/**
	 * FileSpec取得.
	 * @return FileSpec
	 */
	public FileSpec getNodeFileSpec() {
		return mFileSpec;
	}
		
	
	/**
	 * MarkType取得.
	 * @return MarkType
	 */
	public String getAttMarkType() {
		return mMarkType;
	}
	/**
	 * ElementType設定.
	 * @param elementType ElementType
	 */
	public void setAttElementType(String elementType) {
		mElementType = elementType;
	}
	/**
	 * FileSpec設定.
	 * @param fileSpec FileSpec
	 */
	public void setNodeFileSpec(FileSpec fileSpec) {
		mFileSpec = fileSpec;
	}

	/**
	 * CPCPageInfo設定.
	 * @param pageInfo CPCPageInfo
	 */
	public void setNodeCPCPageInfo(CPCPageInfo pageInfo) {
		mPageInfo = pageInfo;
	}
	
	/**
	 * MarkType設定.
	 * @param markType MarkType
	 */
	public void setAttMarkType(String markType) {
		mMarkType = markType;
	}


	/**
	 * 属性設定.
	 * @param attrName 属性名
	 * @param attrValue 属性値
	 */
	public void setAttribute(String attrName, String attrValue) {
		if (attrName.equals(ATT_ELEMENTTYPE)) {
			setAttElementType(attrValue);
		} else if (attrName.equals(ATT_MARKTYPE)) {
			setAttMarkType(attrValue);
		}
	}
	
	/**
	 * 子要素設定.
	 * @param childElement 子要素
	 */
	public boolean setChildNode(Element childElement) throws ServiceImplException {
		// A matching child replaces any earlier one of the same kind and returns true; other tags
		// return false.
		String tagName = childElement.getNodeName();
		FileSpec fileSpec = null;
		CPCPageInfo pageInfo = null;
		if (tagName.equals(NODE_FILESPEC)) {
			fileSpec = new FileSpec();
			// The FileSpec gets its own copy of this entity's path before init, while CPC:PageInfo
			// gets no path.
			fileSpec.setPath(new Path(getPath()));
			fileSpec.init(childElement);
			setNodeFileSpec(fileSpec);
			return true;
		} else if (tagName.equals(NODE_CPCPAGEINFO)) {
			pageInfo = new CPCPageInfo();
			pageInfo.init(childElement);
			setNodeCPCPageInfo(pageInfo);
			return true;
		}
		return false;
	}
	
	/**
	 * JDFドキュメント構築.
	 * @return JDFドキュメント
	 */
	public String makeTextDocument() throws ServiceImplException {

		// Only the ImpJDF flag changes the output here; the template flag is not read by this
		// method.
		if (mToImpJDF) {
			return makeImpJDFDocument();
		}
		
		StringBuffer buf = new StringBuffer();
		buf.append("<LayoutElement");
		if (mElementType != null) {
			buf.append(" ElementType=\"" + mElementType + "\"");
		}
		if (mMarkType != null) {
			buf.append(" scr:MarkType=\"" + mMarkType + "\"");
		}
		buf.append(">\n");
		if (mFileSpec != null) {
			buf.append(mFileSpec.makeTextDocument());
		}
		if (mPageInfo != null) {
			buf.append(mPageInfo.makeTextDocument());
		}
		buf.append("</LayoutElement>\n");
		return buf.toString();
	}
	
	/**
	 * ImpJDF用JDFドキュメント構築.
	 * @return ImpJDF用JDFドキュメント
	 */
	public String makeImpJDFDocument() throws ServiceImplException {
		
		// Same output as the plain form, except that CPC:PageInfo is left out.
		StringBuffer buf = new StringBuffer();
		buf.append("<LayoutElement");
		if (mElementType != null) {
			buf.append(" ElementType=\"" + mElementType + "\"");
		}
		if (mMarkType != null) {
			buf.append(" scr:MarkType=\"" + mMarkType + "\"");
		}
		buf.append(">\n");
		if (mFileSpec != null) {
			buf.append(mFileSpec.makeTextDocument());
		}
		buf.append("</LayoutElement>\n");
		
		return buf.toString();
	}
	
	/**
	 * ImpJDF用に切り替え
	 */
	public void toImpJDF() {
		// The two flags are kept exclusive, and the current FileSpec is switched too; a FileSpec
		// attached after this call is not switched.
		mToImpJDFTemplate = false;
		mToImpJDF = true;
		if (mFileSpec != null) {
			mFileSpec.toImpJDF();
		}
	}
	
	/**
	 * ImpJDFTemplate用に切り替え
	 */
	public void toJDFTemplate() {
		mToImpJDFTemplate = true;
		mToImpJDF = false;
		if (mFileSpec != null) {
			mFileSpec.toJDFTemplate();
		}
	}
		
	/**
	 * 予約かを判定する
	 * @return 予約であればtrue
	 */
	public boolean isReservation() {
		// Calling equals on the constant makes a null ElementType return false rather than throw.
		if (VAL_RESERVATION.equals(mElementType)) {
			return true;
		}
		return false;
	}


}
