/*
 * Represents a signature XML element: a numeric signature ID and a list of layouts. After every
 * add, parsed layout element and delete, the layouts' sheet indices are renumbered from 1 in list
 * order. makeTextDocument writes a Signature element whose SigID attribute is followed by the
 * layout list's own output, while the visitor-based output method writes nothing.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.document;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWLayout;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IIDGenerator;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IImpositionDocumentSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ISignature;
import jp.co.pelvalix.equios.eqimp.impdetail.common.xml.XMLEntity;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWLayoutList;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;

import org.w3c.dom.Element;

/**
 *  シグネチャ
 *
 */
public class Signature extends XMLEntity implements ISignature {
	/** シグネチャID */
	private long mSigID = -1;
	/** 面付けレイアウトリスト */
	private FWLayoutList mFWLayoutList = new FWLayoutList();

	public static final	String ATT_FWLAYOUTLIST 	= "FWLayoutList";
	public static final	String ATT_SIGID 			= "SigID";
	public static final String NODE_SIGNATURE  = "Signature";

	/**
	 *  基本コンストラクタ
	 */
	public Signature(){
		super(NODE_SIGNATURE, "");

		// -1 marks a signature whose ID has not been set.
		mSigID = -1;
		mFWLayoutList = new FWLayoutList();
	}

	/**
	 * コンストラクタ
	 * @param src
	 */
	public Signature(Signature src){
		super(src);
		mSigID		= src.mSigID;
		// The layout list is built with the FWLayoutList copy constructor; sheet indices are taken
		// as they are, without renumbering.
		mFWLayoutList = new FWLayoutList(src.mFWLayoutList);
	}

	/**
	 *  シグネチャ情報の複製
	 * @param orig
	 * @return
	 */
	public Signature copySignature(Signature orig){

		// Builds the result only from orig, never from the receiver, so any Signature can be used
		// to call it.
		Signature newSignature = new Signature();
		newSignature.setSigID(orig.mSigID);
		newSignature.setFWLayoutList(new FWLayoutList(orig.mFWLayoutList));

		return newSignature;
	}

	// clear
	@Override
	public void clear(){
		mSigID		= -1;
		mFWLayoutList.clear();
	}
	/**
	 * 属性値を取得します（保存用）
	 *   fldXmlに書き込むための文字列を返します。
	 *   IIObjectElement interfaceから呼ばれます
	 */
	@Override
	public String getAttribute(String attName) {
		// Returns an empty string for every attribute name other than SigID.
		String attValue = "";

		if      ( attName.equals(ATT_SIGID)   )  { attValue = String.valueOf(getSigID()); }

		return attValue;
	}

	/**
	 * 属性値を覚えておきます（保存用）
	 *   idXMLから取得した値をメンバに保存します。
	 *   IIObjectElement interfaceから呼ばれます
	 */
	@Override
	public void setAttribute( String attName, String attTxtVal ) {

		// Long.parseLong throws NumberFormatException for a non-numeric SigID; other attribute
		// names are ignored.
		if      ( attName.equals(ATT_SIGID)   )  { setSigID( Long.parseLong(attTxtVal) ); }
	}

	/**
	 *  Load前の初期化（処理なし）
	 */
	public void preInit() {
	}


	/**
	 * Load後の処理（処理なし）
	 */
	public void afterLoad(){	}

	/**
	 * XMLドキュメントを出力するメソッドです。
	 *
	 * @return XML文字列
	 * @throws ServiceException
	 */
	@Override
	public String makeTextDocument() throws ServiceException {

		StringBuffer outbuffer = new StringBuffer();

		// シグネチャタグ開始
		outbuffer.append( " <"  + NODE_SIGNATURE + " " + ATT_SIGID + "=\"" + mSigID + "\">");

		// 面付けレイアウト
		outbuffer.append(mFWLayoutList.makeTextDocument());

		// シグネチャタグ終了
		outbuffer.append("</" + NODE_SIGNATURE + ">\n");

		return outbuffer.toString();
	}

	/**
	 * XMLドキュメントを出力するメソッドです（StAX対応）
	 *
	 * @param visitor
	 */
	@Override
	public void makeTextChildNode(IImpositionDocumentSaveVisitor visitor) {
	}

	/**
	 * インデックスよりレイアウトを取得
	 *
	 * @param index
	 * @return
	 */
	public IFWLayout getLayout(int index){
		IFWLayout iflayout = null;
		if (mFWLayoutList != null) {
			iflayout = mFWLayoutList.getLayout(index);
		}
		return iflayout;
	}

	/**
	 * iflayoutの追加
	 *
	 * @param iflayout
	 */
	public void addLayout(IFWLayout iflayout){
		// Renumbering after the append fixes the indices of all layouts; for example, adding a
		// third layout yields sheet indices 1, 2 and 3.
		if (mFWLayoutList != null) {
			mFWLayoutList.addLayout(iflayout);
		}

		// レイアウトの再採番
		renumberLayout();
	}

	/**
	 * ノード設定
	 *
	 * @param element ノード
	 * @throws ServiceException
	 */
	@Override
	public boolean setChildNode(Element element) throws ServiceException {

		// Elements other than PressLayout and PrepressLayout are accepted as handled (true) and
		// otherwise ignored.
		if(!element.getNodeName().equals("PressLayout")
			&&
			!element.getNodeName().equals("PrepressLayout")
		)
		{
			return true;
		}

		// A parse failure is passed on as false, and the layouts are then not renumbered.
		if(!mFWLayoutList.setChildNode(element))
		{
			return false;
		}

		// レイアウトの再採番
		renumberLayout();

		return true;
	}

	/**
	 * 指定位置のレイアウトを削除
	 *
	 * @param sheetIndex
	 * @return
	 */
	public boolean delLayout(int sheetIndex){
		boolean success = false;

		// The remaining layouts are renumbered whether or not the delete succeeded; for example,
		// removing the middle one of indices 1, 2, 3 leaves 1, 2.
		success = mFWLayoutList.delFWLayout(sheetIndex);

		// レイアウトの再採番
		renumberLayout();

		return success;
	}

	/**
	 * IDgeneratorをセットする
	 *
	 * @param iid
	 */
	public void setIDGenerator(IIDGenerator iid){
		mFWLayoutList.setIDGenerator(iid);
	}

	/**
	 * レイアウトの合計数を取得
	 *
	 * @return レイアウト数
	 */
	public int getLayoutNum(){
		return mFWLayoutList.getLayoutNum();
	}

	/****************************************************************************/
	/* getter / setter */
	/****************************************************************************/
	/**
	 * mSigID getter
	 *
	 * @return mSigID
	 */
	public long getSigID() {
		return mSigID;
	}
	/**
	 * mSigID setter
	 *
	 * @param sigID セットする mSigID
	 */
	public void setSigID(long sigID) {
		mSigID = sigID;
	}
	/**
	 * mFWLayoutList
	 *
	 * @return mFWLayoutList
	 */
	public FWLayoutList getFWLayoutList() {
		return mFWLayoutList;
	}
	/**
	 * mFWLayoutList setter
	 *
	 * @param fWLayoutList セットする mFWLayoutList
	 */
	public void setFWLayoutList(FWLayoutList fWLayoutList) {
		// Replaces the list reference without renumbering its layouts.
		mFWLayoutList = fWLayoutList;
	}

	/**
	 * 面付けレイアウトの再採番（1始まり）
	 */
	private void renumberLayout(){

		// List position 0 gets sheet index 1, so the indices always follow the current list order.
		for(int ri=0; ri<mFWLayoutList.getLayoutNum();ri++){
			IFWLayout rLayout = mFWLayoutList.getLayout(ri);
			rLayout.setMSheetIndex(ri+1);
		}
	}
}
