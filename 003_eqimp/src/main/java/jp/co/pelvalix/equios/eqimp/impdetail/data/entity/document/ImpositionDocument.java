/*
 * Holds one imposition document: a FoldList of Fold elements and a list of press or prepress
 * imposition layouts whose surfaces point back at those folds through RefFold nodes. The document
 * is also the ID generator for objects created inside it. Loading runs preload, then setAttribute
 * and setChildNode for the parsed XML, then aftload, which links each RefFold to the Fold whose ID
 * it names, adjusts version 1.0 content and raises the version to the current one. Saving writes
 * the root element and its attributes, then the FoldList, then the layouts, either into a string
 * or through a save visitor. The copy constructor duplicates folds and layouts and re-points the
 * copied RefFolds at the copied folds.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.document;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWLayout;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IIDGenerator;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IImpositionDocumentSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWLayoutList;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.Fold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.FoldList;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.foldlayoutarea.FoldLayoutArea;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layout.ImpositionLayout;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layout.PrepressLayout;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layout.PressLayout;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.surface.PrepressSurface;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.surface.PressSurface;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.surface.Surface;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;

import org.w3c.dom.Element;

/****************************************************************************/
/**
 * 面付けレイアウトのxmlデータクラス
 *
 ****************************************************************************/
public class ImpositionDocument extends FWDocument
								implements IIDGenerator {

	/****************************************************************************/
	/*  定数 */
	/****************************************************************************/
	public static final	double  DOC_VERSION_1				= 1.0;
	public static final	double  DOC_VERSION_1_1				= 1.1;
	public static final	double  DOC_VERSION_1_2				= 1.2;
	public static final	double  DOC_VERSION_1_3				= 1.3;
	public static final	double  DOC_VERSION_1_4				= 1.4;
	/**
	 * Version written on save; aftload raises the version of a loaded document to this value.
	 */
	public static final	double  DOC_CURRENT_VERSION		    = DOC_VERSION_1_4;

	/** NODE Name **/
	public static final String NODE_IMPOSITIONDOCUMENT	= "ImpositionDocument";
	/** ImpositionDocumentNodeのAttribute　Name **/
	public static final String ATT_VERSION				= "Version";
    public static final String ATT_SECTIONID  			= "SectionID";
    public static final String ATT_COMMENT  			= "Comment";
    /**
     * Stores mLastGenerateID, so after a reload generateID continues from the saved counter.
     */
    public static final String ATT_LASTGENERATED  		= "LastGenerated";//最後にGenerateされたID

	/****************************************************************************/
	/* メンバ変数 */
	/****************************************************************************/
    /** 面付けレイアウト、 子要素：RegisterMark**/
    @SuppressWarnings("serial")
	private FWLayoutList 	mImpositionLayoutList = new FWLayoutList();

    /**面付表裏部分の折子要素のリスト**/
	@SuppressWarnings("serial")
	private FoldList mFoldList = new FoldList();

	/**  StringFromXmlDocument用のエンコーダ */
	@SuppressWarnings("serial")
	private transient CharsetEncoder utf8encoder = Charset.forName("UTF8").newEncoder();

	/**  ファイルバージョン */
	private double mDocVersion = DOC_CURRENT_VERSION;
	/**
	 * Equals the current version for documents built in memory. After a load it holds the version
	 * read from the file, while mDocVersion is reset to the current one.
	 */
	private double mOldDocVersion = DOC_CURRENT_VERSION;	//※オリジナルファイルのバージョン

	/**  セクションID**/
	private long	mSectionID 	= 0L;

	/**  comment**/
	private String	mComment 	= "";

	/** ID生成用のユニークな番号**/
	private long	mLastGenerateID = -1;

	/****************************************************************************/
	/*  コンストラクタ */
	/****************************************************************************/
	/**
     * コンストラクタ
	 *
     */
	public ImpositionDocument(){
		super(NODE_IMPOSITIONDOCUMENT, "");

		// -1 marks that no ID has been handed out yet; generateID then starts numbering from 1000.
		mLastGenerateID = -1;
	}

	/**
     * コンストラクタ
	 * @param imposType
     */
	public ImpositionDocument(int imposType){
		// Argument 1 adds a press layout and 2 a prepress layout; any other value leaves the new
		// document with no layouts.
		this();

		// タイプに合わせてImpositionLayoutを新規生成
		createImpositionLayout(imposType);
	}

	/**
     * コンストラクタ
	 * @param src
     */
	public ImpositionDocument(ImpositionDocument src){
		super(src);

		// generateID
		mLastGenerateID = src.mLastGenerateID;

		// comment
		mComment = src.mComment;

		// FoldListを複製
		mFoldList = new FoldList(src.mFoldList);

		// 複製元のFoldから複製先のFoldへの対応表
		Map<Fold,Fold> replaceMap = new HashMap<Fold,Fold>();

		// Folds are paired by position, so this relies on the copied FoldList keeping the source's
		// order and count; for example, the source's third Fold maps to the copy's third Fold.
		List<Fold> srcFoldList 	 = src.mFoldList.getFoldList();
		List<Fold> nwwFoldList	 = mFoldList.getFoldList();
		for(int fi=0; fi<srcFoldList.size(); fi++){
			replaceMap.put(srcFoldList.get(fi), nwwFoldList.get(fi));
		}

		// layout
		mImpositionLayoutList = new FWLayoutList(src.mImpositionLayoutList);

		// 新しいレイアウト内のRefFoldを新しい折子要素にリンクします
		int totLayout = mImpositionLayoutList.getLayoutNum();
		// Each copied layout's RefFolds are re-pointed through replaceMap to the copied Folds, so
		// the copy does not share Fold objects with src. The front surface is always handled; the
		// back surface is handled only when the layout reports it was created.
		for (int lpi=0; lpi < totLayout; lpi++) {
			ImpositionLayout nwwLayout = (ImpositionLayout)mImpositionLayoutList.getLayoutOfSpecifiedPosition(lpi);
			Surface endPress = nwwLayout.getFrontSurface();

			//  プリプレス面
            if (endPress instanceof PrepressSurface) {
            	// A prepress surface carries at most one RefFold node, while a press surface keeps
            	// a list of them inside its FoldLayoutArea.
            	PrepressSurface spsurface = (PrepressSurface)endPress;
                RefFold refAncho = (RefFold)spsurface.getNodeRefFold();
                if(refAncho!=null){
                	Fold newFold = replaceMap.get(refAncho.getFold());
	    			refAncho.setFold(newFold);
                }
            }
			//  プレス面
            else {
            	// Any surface that is not a PrepressSurface is treated as a PressSurface here.
            	PressSurface presSurface = (PressSurface) endPress;
            	FoldLayoutArea foldAreaC = presSurface.getNodeFoldLayout();

            	if(foldAreaC!=null){
					List<RefFold> srcRefAnchList = foldAreaC.getRefFoldList();
					for (RefFold refAnch : srcRefAnchList){
						Fold newFold = replaceMap.get(refAnch.getFold());
						refAnch.setFold(newFold);
					}
            	}
            }

            // 裏面対応
            if(nwwLayout.getAttIsBackCreated()){
            	// The back surface is relinked only when the layout flags it as created, mirroring
            	// the front-surface handling above.
            	Surface bakPress = nwwLayout.getBackSurface();

            	//  プリプレス面
                if(bakPress instanceof PrepressSurface){
                	PrepressSurface spsurface = (PrepressSurface)bakPress;
                    RefFold refAncho = (RefFold)spsurface.getNodeRefFold();
                    if(refAncho!=null){
						Fold newFold = replaceMap.get(refAncho.getFold());
						refAncho.setFold(newFold);
                    }
                }
    			//  プレス面
                else {
                	PressSurface presSurface = (PressSurface) bakPress;
                	FoldLayoutArea foldAreaC = presSurface.getNodeFoldLayout();

                	if(foldAreaC!=null){
						List<RefFold> srcRefAnchList = foldAreaC.getRefFoldList();
						for (RefFold refAnch : srcRefAnchList){
							Fold newFold = replaceMap.get(refAnch.getFold());
							refAnch.setFold(newFold);
						}
                	}
                }
            }
		}
	}

	// clear
	@Override
	public void clear(){
		// Comment becomes null rather than empty, so getAttComment returns null afterwards and a
		// later save omits the Comment attribute. Resetting the counter to -1 makes the next
		// generateID return 1001.
		super.clear();
		mLastGenerateID = -1;
		mComment		= null;
		mFoldList.clear();
		mImpositionLayoutList.clear();
	}


	/****************************************************************************/
	/* getter / setter */
	/****************************************************************************/
	/**
	 * get OldDocVersion
	 * @return OldDocVersion
	 */
	public double getAttOldDocVersion() {
		return mOldDocVersion;
	}

	/**
	 * get DocVersion
	 * @return DocVersion
	 */
	public double getAttDocVersion() {
		return mDocVersion;
	}

	/**
	 * set DocVersion
	 * @param version DocVersion
	 */
	public void setAttVersion(String version) {
		// Double.parseDouble throws NumberFormatException for text that is not a number, such as a
		// blank Version attribute.
		this.mDocVersion = Double.parseDouble(version);
	}

	/**
	 * get mSectionID
	 * @return mSectionID
	 */
	public long getAttSectionID() {
		return mSectionID;
	}

	/**
	 * get Comment
	 * @return Comment
	 */
	public String getAttComment() {
		return mComment;
	}

	/**
	 * set Comment
	 * @param Comment
	 */
	public void setAttComment( String Comment ) {
		this.mComment = Comment;
	}

	/**
	 * get LastGenerated
	 * @return
	 */
	public long getAttLastGenerated(){
		return mLastGenerateID;
	}
	private void setAttLastGenerated(String strLastGeneratedID){
		// Called from setAttribute while loading; a non-numeric LastGenerated value throws
		// NumberFormatException.
		mLastGenerateID = Long.parseLong(strLastGeneratedID);
	}
	public void setAttLastGenerated(long id){
		mLastGenerateID = id;
	}

	/**
	 * 面付けレイアウト数を取得
	 * @return
	 */
	public int getLayoutNum(){
		return mImpositionLayoutList.getLayoutNum();
	}

	/**
	 * pageIdx is a zero-based position in the layout list, the same index the loops in this class
	 * use from 0 to getLayoutNum()-1.
	 */
	public ImpositionLayout getLayout(int pageIdx){
		return (ImpositionLayout)mImpositionLayoutList.getLayoutOfSpecifiedPosition(pageIdx);
	}

	/**
	 * 面付けレイアウトの追加
	 *
	 * @param iflayout
	 */
	public void addLayout(IFWLayout iflayout) {
		// A null layout is ignored rather than added.
		if (iflayout == null) return;
		// 面付けレイアウトリストに追加
		mImpositionLayoutList.addLayout(iflayout);
	}
	/**
	 * 面付けレイアウトの削除
	 *
	 * @param iflayout
	 * @return
	 */
	public boolean deleteLayout(IFWLayout iflayout){
		if (iflayout == null) return false;
		// Removal goes by the layout's sheet index narrowed to int, not by object identity. A null
		// layout removes nothing and returns false.
		return mImpositionLayoutList.delFWLayout((int)iflayout.getMSheetIndex());
	}

	/**
	 * ImpositionLayoutの表面を取得するメソッドです
	 * @param pageIdx:面付けレイアウトの位置
	 * @return ImpositionLayoutの表面
	 */
	public Surface getFrontSurface(int pageIdx) {
		// Returns null when getLayout yields no layout for pageIdx; otherwise returns whatever the
		// layout holds as its front surface.
		Surface outPresSurface = null;

		ImpositionLayout layout = getLayout(pageIdx);
		if (layout != null) {
			outPresSurface = layout.getFrontSurface();
		}
		return outPresSurface;
	}
	/**
	 * ImpositionLayoutの裏面を取得するメソッド
	 * @param pageIdx:面付けレイアウトの位置
	 * @return ImpositionLayoutの裏面
	 */
	public Surface getBackSurface(int pageIdx) {
		// Same lookup as getFrontSurface, but returns the back surface, which may itself be null.
		Surface outPresSurface = null;

		ImpositionLayout layout = getLayout(pageIdx);
		if (layout != null) {
			outPresSurface = layout.getBackSurface();
		}
		return outPresSurface;
	}

	/****************************************************************************/
	/*  privateメソッド */
	/****************************************************************************/
	/**
	 * ImpositionをLoad前に呼び出されるinit
	 *
	 * @throws ServiceException
	 */
	@Override
	protected void preload() throws ServiceException {
		// 面付けレイアウトの面付けレイアウトリストを初期化する
		mImpositionLayoutList.clearLayoutList();

		// Version属性が無いファイルは1.0として扱う
		mDocVersion = DOC_VERSION_1;
	}

	/**
	 * ImpositionをLoad後に呼び出されるinit
	 */
	@Override
	protected void aftload() throws ServiceException {
		// 面付けレイアウト、 RegisterMarkの格納IDGeneratorをセットする
		mImpositionLayoutList.setIDGenerator(this);

		//[面付けレイアウト] は折子要素とリンクし、折子要素の区域に基づいて面を分類します。
		linkFold();

		//version1.0のファイルを読み込む場合
		if(mDocVersion==DOC_VERSION_1){
			//OnFoldLayoutAreaからアクセサリを調整する
			moveAccessoryOnFoldLayoutArea();
		}

		// 読み込んだファイルのバージョンを保持し、現在のバージョンに更新する
		mOldDocVersion = mDocVersion;
		// The file's version is recorded first and then replaced. For example, a file with
		// Version="1.2" leaves mOldDocVersion at 1.2 and mDocVersion at 1.4. A file with no
		// Version attribute keeps preload's default of 1.0, so it also gets the accessory move
		// above.
		mDocVersion = DOC_CURRENT_VERSION;
	}

	/**
	 * 面付けレイアウトのアクセサリをFoldLayoutArea上へ移動する
	 */
	private void moveAccessoryOnFoldLayoutArea(){
		// Delegates to the layout list; aftload calls this only for documents read as version 1.0.
		mImpositionLayoutList.moveAccessoryOnFoldLayoutArea();
	}

	/**
	 * 属性値を覚えておきます（保存用）
	 *   idXMLから取得した値をメンバに保存します。
	 *   IIObjectElement interfaceから呼ばれます
	 */
	@Override
	public void setAttribute( String attName, String attTxtVal ) {

		// Attribute names are matched exactly. Version, Comment and LastGenerated are stored, and
		// any other attribute name is ignored.
		if( attName.equals( ATT_COMMENT ) ){
			setAttComment(attTxtVal);

		} else if( attName.equals( ATT_LASTGENERATED ) ){
			setAttLastGenerated(attTxtVal);

		} else if( attName.equals( ATT_VERSION ) ){
			setAttVersion(attTxtVal);
		}
	}

	/**
	 * 子エレメント解析時に呼び出される
	 *
	 * @param element 解析済みのエレメント
	 * @throws ServiceException
	 */
	@Override
	public boolean setChildNode(Element element) throws ServiceException {
		// An element named FoldList initializes the fold list. Every other child element is handed
		// to the layout list, and that call's result is returned.
		boolean ret;
		// 引数eleが折子要素配列の場合、FoldListを初期化
		if(element.getNodeName().equals("FoldList"))
		{
			ret = mFoldList.init( element );
		}
		// 面付け設定の場合の処理
		else {
			ret = mImpositionLayoutList.setChildNode(element);
		}

		return ret;
	}

	/**
	 * bufferにXMLドキュメントを出力するメソッドです
	 *
	 * @return
	 * @throws ServiceException
	 * @throws CharacterCodingException
	 */
	public ByteBuffer makeXmlDocument() throws ServiceException, CharacterCodingException {

		// The XML declaration comes first; super.makeTextDocument then appends the rest of the
		// document to the same buffer.
		StringBuffer outbuffer = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		// セクションブロックを追加
		super.makeTextDocument( outbuffer );

		CharBuffer outCharBuffer= CharBuffer.wrap(outbuffer);

		// CharsetEncoder.encode throws CharacterCodingException when the text holds characters it
		// cannot encode, such as an unpaired surrogate. The returned buffer starts at position 0,
		// and its limit is the encoded length.
		ByteBuffer outdata = utf8encoder.encode(outCharBuffer);

		return outdata;
	}

	/**
	 * bufferにXMLドキュメントを出力するメソッドです（StAX）
	 *
	 * @return
	 * @throws CharacterCodingException
	 */
	public ByteBuffer makeXmlDocument(IImpositionDocumentSaveVisitor visitor, boolean impositionMode) throws CharacterCodingException {

		// Returns null when no visitor is given. Otherwise the body is written through the visitor
		// first, then part files are copied, and finally the visitor's collected XML bytes are
		// returned.
		ByteBuffer outdata = null;
		if(visitor != null){
			// セクションブロックを追加
			super.makeTextDocument( visitor );

			visitor.copyPartFiles(impositionMode);

			outdata = visitor.getXmlByteBuffer();
		}

		return outdata;
	}

	/**
	 * XMLドキュメントを出力するメソッドです
	 *
	 * @param visitor
	 */
	@Override
	public void makeTextChildNode(IImpositionDocumentSaveVisitor visitor) {

		// Writes the same root element and children as makeTextDocument() but through the visitor;
		// a null visitor writes nothing.
		if(visitor == null) {
			return;
		}

		// インポジションドキュメントタグを開始
		visitor.appentXmlString( "<"  + NODE_IMPOSITIONDOCUMENT );

		if ( mDocID != null ) {
			visitor.appentXmlString( " DocID=\"" + mDocID + "\"");
		}
		if ( mComment != null ) {
			// The comment is passed through toXMLString before being placed between quotes. A null
			// comment, as after clear, omits the attribute entirely.
			visitor.appentXmlString( " " + ATT_COMMENT +"=\"" + toXMLString(mComment) + "\"" );
		}
		// LastGenerated is written even when it is -1, so a reload restores the counter exactly.
		visitor.appentXmlString( " " + ATT_LASTGENERATED+"=\"" + mLastGenerateID + "\"");
		visitor.appentXmlString( " " + ATT_VERSION +"=\"" + mDocVersion + "\"");
		visitor.appentXmlString( ">\n" );


		// 折子要素のデータを保存します
		if ( mFoldList != null ) {
			// Folds are written before layouts, the same order that makeTextDocument() uses.
			mFoldList.makeTextChildNode(visitor);
		}
		// 面付け設定ブロックを追加
		if ( mImpositionLayoutList != null ) {
			mImpositionLayoutList.makeTextChildNode(visitor);
		}

		// インポジションドキュメントタグを終了
		visitor.appentXmlString( "</" + NODE_IMPOSITIONDOCUMENT + ">\n" );
	}

	/**
	 * XMLドキュメントを出力するメソッドです
	 *
	 * @return XML文字列
	 * @throws ServiceException
	 */
	@Override
	public String makeTextDocument() throws ServiceException {

		// Builds the root element as a string with no XML declaration; the makeXmlDocument
		// overload that takes no arguments writes the declaration itself.
		StringBuffer outbuffer = new StringBuffer( );

		// インポジションドキュメントタグを開始
		outbuffer.append( "<"  + NODE_IMPOSITIONDOCUMENT );

		if ( mDocID != null ) {
			outbuffer.append( " DocID=\"" + mDocID + "\"");
		}
		if ( mComment != null ) {
			outbuffer.append( " " + ATT_COMMENT +"=\"" + toXMLString(mComment) + "\"" );
		}
		// The Version attribute is written here as well, so reading its output back keeps the version.
		outbuffer.append( " " + ATT_LASTGENERATED+"=\"" + mLastGenerateID + "\"");
		outbuffer.append( " " + ATT_VERSION +"=\"" + mDocVersion + "\"");
		outbuffer.append( ">\n" );

		// 折子要素のデータを保存します
		if ( mFoldList != null ) {
			outbuffer.append(mFoldList.makeTextDocument());
		}
		// 面付け設定ブロックを追加
		if ( mImpositionLayoutList != null ) {
			outbuffer.append( mImpositionLayoutList.makeTextDocument());
		}

		// インポジションドキュメントタグを終了
		outbuffer.append( "</" + NODE_IMPOSITIONDOCUMENT + ">\n" );

		return outbuffer.toString();
	}


	/**
	 *  面付けレイアウトの追加
	 *
	 * @param type 1:プレス 2:プリプレス
	 */
	public ImpositionLayout createImpositionLayout(int type){

		// Argument 1 gives a press layout with stored type 1, and argument 2 a prepress layout
		// with stored type 0. Any other value returns null and adds nothing.
		ImpositionLayout newLayout = null;

		switch (type) {
			case 1:
				newLayout = createPressLayout();
				break;
			case 2:
				newLayout = createPrepressLayout();
				break;
		}

		// Surfaces get this document as their ID generator before the layout is added, so IDs they
		// create come from generateID.
		if(newLayout != null){
			// 面付けレイアウトの面付け面IDgeneratorを格納する
			newLayout.setIDGeneratorToSurface(this);
			// 面付けレイアウトの追加
			mImpositionLayoutList.addLayout(newLayout);
		}


		return newLayout;
	}

	/**
	 * PressLayoutの新規生成
	 */
	public ImpositionLayout createPressLayout(){
		PressLayout newLayout = new PressLayout();
		// レイアウト種別 1:プレス
		newLayout.setType(1);
		return newLayout;
	}
	/**
	 * PrepressLayoutの新規生成
	 */
	public ImpositionLayout createPrepressLayout(){
		PrepressLayout newLayout = new PrepressLayout();
		// レイアウト種別 0:プリプレス
		newLayout.setType(0);
		return newLayout;
	}

	/**
	 * 他のオプジェクトを生成するのにIDを返します
	 *
	 * @return
	 */
	public synchronized long generateID() {

		// A negative counter means nothing has been generated, so numbering starts at 1000 and the
		// first ID returned is 1001; later calls return 1002, 1003 and so on. A loaded
		// LastGenerated of 1500 makes the next ID 1501. synchronized keeps two callers from
		// receiving the same number.
		if (mLastGenerateID < 0) {
			mLastGenerateID = 1000;
		}
		mLastGenerateID++;
		return mLastGenerateID;
	}

	/**
	 * 全折子要素を面付けレイアウトにリンクする
	 */
	private void linkFold(){
		int i;
		// 折子要素を保持するリスト
		List<Fold> getFoldList = null;
		Fold getFold = null;
		// Each Fold is matched against every layout in turn, so the work grows with folds times
		// layouts. With an empty FoldList no layout is visited.
		getFoldList = mFoldList.getFoldList();

		// 存在する折子要素の分だけループ
		for (i = 0; i < getFoldList.size(); i++) {
			// 折子要素
			getFold = getFoldList.get(i);
			// リンク
			setRefFold(getFold);
		}
	}

	/**
	 * 折子要素を各面付けレイアウトのRefFoldにリンクする
	 *
	 * @param fold 折子要素
	 */
	private void setRefFold(Fold fold){
		PressLayout getPressLayout = null;
		PrepressLayout getPrepressLayout = null;
		// 面付け設定結果インスタンス数ループ
		int totLayout = mImpositionLayoutList.getLayoutNum();

		// transRegisterMark at the end of the loop runs for every layout on each call, so it runs
		// once per Fold per layout.
		for(int pageIdx = 0; pageIdx < totLayout; pageIdx++) {

			// 面付け設定結果
			ImpositionLayout lay = (ImpositionLayout)mImpositionLayoutList.getLayoutOfSpecifiedPosition(pageIdx);
			// Layout type 0 is prepress and type 1 is press. Layouts of any other type get no fold
			// links but still have their register marks converted.
			if (0 == lay.getType()) {
				// プリプレス用レイアウト
				getPrepressLayout = (PrepressLayout) lay;
				setRefFoldPrepressSurface(fold, getPrepressLayout);

			} else if (1 == lay.getType()) {
				// プレス用レイアウト
				getPressLayout = (PressLayout) lay;
				setRefFoldPressSurface(fold, getPressLayout);
			}
			// RegisterMarkの変換
			lay.transRegisterMark();
		}
	}

	/**
	 * プリプレス面付け面に折子要素をリンク
	 *
	 * @param fold 折子要素
	 * @param layout レイアウト
	 */
	private void setRefFoldPrepressSurface(Fold fold, PrepressLayout layout){

		// 面付け面
		PrepressSurface getSurface = null;
		// 表面
		getSurface = (PrepressSurface)layout.getFrontSurface();
		// The back surface may be null; checkPrepress returns early for a null surface or a
		// surface without a RefFold.
		checkPrepress(fold, getSurface);

		// 裏面
		getSurface = (PrepressSurface)layout.getBackSurface();
		checkPrepress(fold, getSurface);
	}

	/**
	 * プリプレス面のRefFoldが折子要素を参照していればリンク
	 *
	 * @param fold 折子要素
	 * @param surface 面付け面
	 */
	private void checkPrepress(Fold fold, PrepressSurface surface){
		// 折子参照
		RefFold refFold = null;

		if(surface == null) {
			return;
		}

		refFold = (RefFold)surface.getNodeRefFold();
		if(refFold == null) {
			return;
		}

		// A Fold is linked when its ID equals the ID stored in the RefFold. The surface's objects
		// are then classified against that Fold with the flag false, while press links classify
		// with true.
		if(fold.getAttID() == refFold.getRefFoldID()){
			// 折子要素をリンク
			refFold.setFold(fold);
			// 面のオブジェクトを分類
			surface.classifyObject(fold,false);
		}
	}

	/**
	 * プレス面付け面に折子要素をリンク
	 *
	 * @param fold 折子要素
	 * @param layout レイアウト
	 */
	private void setRefFoldPressSurface(Fold fold, PressLayout layout) {
		// 面付け面
		PressSurface getSurface = null;
		// 表面
		getSurface = (PressSurface) layout.getFrontSurface();
		// Unlike the prepress path, the null check for each surface is done here before calling
		// checkPress.
		if (getSurface != null) {
			checkPress(fold, getSurface);
		}

		// 裏面
		getSurface = (PressSurface) layout.getBackSurface();
		if (getSurface != null) {
			checkPress(fold, getSurface);
		}
	}


	/**
	 * プレス面のRefFoldが折子要素を参照していればリンク
	 *
	 * @param fold 折子要素
	 * @param surface 面付け面
	 */
	private void checkPress(Fold fold, PressSurface surface){
		// アンカー内のオブジェクト
		FWObject anob = null;
		// 折子参照
		RefFold refFold = null;

		// 折丁レイアウト区域
		FoldLayoutArea foldLayout = null;
		foldLayout = surface.getNodeFoldLayout();
		if (foldLayout == null) {
			return;
		}

		// アンカーリスト内のオブジェクト
		List<FWObject> fvlist = null;
		// Only anchor objects whose node name is RefFold are examined. Several RefFolds may name
		// the same Fold, and each of them is linked.
		fvlist = foldLayout.getNodeAnchorList().getObjectList();

		int totPres = fvlist.size();
		for (int lpi = 0; lpi < totPres; lpi++) {
			anob = fvlist.get(lpi);
			// RefFoldのみ処理
			if (anob.getNodeName().equals("RefFold")) {
				refFold = (RefFold) anob;
				if (refFold != null && fold.getAttID() == refFold.getRefFoldID()) {
					// 折子要素をリンク
					refFold.setFold(fold);
					// 折子参照の種類を分類
					refFold.classifyObject(true);
				}
			}
		}
	}

	/**
	 * 折子要素追加処理
	 *
	 * @param fold 折子要素
	 */
	public void addFold(Fold fold){
		// Only appends to the FoldList; RefFolds are linked to folds by linkFold, which in this
		// class runs only from aftload.
		mFoldList.addFold(fold);
	}

	/**
	 * 折子要素リスト取得
	 *
	 * @return 折子要素リスト
	 */
	public FoldList getFoldList(){
		return 	mFoldList;
	}

	/**
	 * 折子要素の数取得
	 *
	 * @return 折子要素数
	 */
	public int getFoldNum(){
		return 	mFoldList.getFoldNum();
	}

	/**
	 * 折子要素取得
	 *
	 * @param index 折子要素配列番号
	 * @return 折子要素
	 */
	public Fold getFold(int index){
		return 	mFoldList.getFold(index);
	}

	/**
	 * 折子要素リストクリア処理
	 */
	public void clearFoldList(){
		mFoldList.clearFoldList();
	}

	/**
	 * プレスの面から折子要素を参照するRefFoldをサーチする
	 *
	 * @param fold 折子要素
	 * @param surface プレスの面
	 * @return RefFoldリスト
	 */
	public List<RefFold> searchRefFold(Fold fold, PressSurface surface) {
		// アンカー内のオブジェクト
		FWObject anob = null;
		// 折子参照
		RefFold refFold = null;

		// Unlike checkPress, this only collects matches and links nothing. The list is empty when
		// the surface has no FoldLayoutArea or no RefFold names the Fold's ID.
		List<RefFold> retRefFold = new ArrayList<RefFold>();

		// 折丁レイアウト区域
		FoldLayoutArea foldLayout = null;
		foldLayout = surface.getNodeFoldLayout();
		if (foldLayout == null) {
			return retRefFold;
		}

		// アンカーリスト内のオブジェクト
		List<FWObject> fvlist = null;
		fvlist = foldLayout.getNodeAnchorList().getObjectList();

		int totPres = fvlist.size();
		for (int lpi = 0; lpi < totPres; lpi++) {
			anob = fvlist.get(lpi);
			// RefFoldのみ処理
			if (anob.getNodeName().equals("RefFold")) {
				refFold = (RefFold) anob;
				if (refFold != null && fold.getAttID() == refFold.getRefFoldID()) {
					retRefFold.add(refFold);
				}
			}
		}
		return retRefFold;
	}

	/**
	 * プレスの面からシート設定Noが一致するRefFoldをサーチする
	 *
	 * @param sheetNo タイリング設定No
	 * @param surface プレスの面
	 * @return RefFoldリスト
	 */
	public List<RefFold> searchRefFold(int sheetNo, PressSurface surface) {
		// アンカー内のオブジェクト
		FWObject anob = null;
		// 折子参照
		RefFold refFold = null;

		// Same scan as the Fold overload, but it matches on the RefFold's sheet setting number
		// instead of the Fold ID; the result is empty without a FoldLayoutArea.
		List<RefFold> retRefFold = new ArrayList<RefFold>();

		// 折丁レイアウト区域
		FoldLayoutArea foldLayout = null;
		foldLayout = surface.getNodeFoldLayout();
		if (foldLayout == null) {
			return retRefFold;
		}

		// アンカーリスト内のオブジェクト
		List<FWObject> fvlist = null;
		fvlist = foldLayout.getNodeAnchorList().getObjectList();

		int totPres = fvlist.size();
		for (int lpi = 0; lpi < totPres; lpi++) {
			anob = fvlist.get(lpi);
			// RefFoldのみ処理
			if (anob.getNodeName().equals("RefFold")) {
				refFold = (RefFold) anob;
				if (refFold != null && refFold.getMSheetSettingNo() == sheetNo) {
					retRefFold.add(refFold);
				}
			}
		}
		return retRefFold;
	}
}
