/*
 * Represents a text comment placed in a layout. It holds a font name and size, builds a
 * GlyphVector from the comment text, lays the glyphs out line by line and derives the object's
 * width and height from that layout. The load methods read the inherited data and then call
 * iniGlyph, which sets mSize and calls updatePositionData to recompute the transformed outline and
 * bleed corners; drawComment then paints the glyphs through those points. The attribute getters,
 * setters and text/XML writers handle the font name and size keys here and pass every other key to
 * FWObject. Instances act as tree leaves with no children.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.comment;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.InputStream;
import java.util.Enumeration;

import javax.swing.tree.TreeNode;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IElement;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWUIObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IImpositionDocumentSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.LB_AffinTransform;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.FWPoint2D;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.JFWUtil;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.MathUtil;
import jp.co.pelvalix.equios.eqimp.impdetail.common.xml.Path;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWUIObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.IPartsable;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.IInputConfig;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.unit.UnitUtil;

import org.w3c.dom.Element;

/**
 * コメントオブジェクトを表現する
 * 
 * 
 */
public class Comment extends FWObject implements ICommentValueKey,
		IPartsable {

	/**
	 * ノード名
	 */
	public final static String NODE_COMMENT = "Comment";

	/**
	 * 属性名
	 */
	public final static String ATT_FONTNAME = "FontName";
	public final static String ATT_FONTSIZE = "FontSize";

	/*******************************************/
	/* 業務データ */
	/*******************************************/
	private final static int MARK_TYPE = 4;
	private String mFontName;
	private double mFontSize;
	/**
	 * Built by iniGlyph and reused afterwards; copy() makes a clone share this same GlyphVector
	 * object with its source.
	 */
	protected transient GlyphVector mGlyph = null;

	/*******************************************/
	/* 描画制御用データ */
	/*******************************************/
	private double matr[] = new double[6];
	/**
	 * Scratch transforms overwritten on every drawComment call instead of allocating new ones.
	 */
	private AffineTransform wkTransf = new AffineTransform();
	private AffineTransform ctmTransf = new AffineTransform();
	/**
	 * Identity transform with antialiasing and fractional metrics on, so glyph advances are
	 * measured in untransformed, fractional units.
	 */
	private transient FontRenderContext context = new FontRenderContext(
				new AffineTransform(), true, true);
	private FWPoint2D point = new FWPoint2D();

	/**
	 * コンストラクタ
	 */
	public Comment() {
		super(NODE_COMMENT);
		//デフォルト値
		mBasePtType = 0;
		mParentBasePtType = 0;

		mIsConnect = false;
		mMovable = false;//基本的にコメントは移動出来ない
		mConnectObject = null;//接続オブジェクトなし 
	}

	/**
	 * コンストラクタ
	 * 
	 * @param comment
	 */
	public Comment(Comment comment) {
		super(comment);
		// Each copy constructor lets the superclass copy the inherited state first; copy() then
		// brings over the font fields and recomputes the corner points from the copied size.
		copy(comment);
	}

	/**
	 * コンストラクタ
	 * 
	 * @param comment
	 * @param connectObject
	 */
	public Comment(Comment comment, IFWObject connectObject) {
		super(comment, connectObject);
		copy(comment);
	}

	/**
	 * コンストラクタ
	 * 
	 * @param comment
	 * @param flag
	 */
	public Comment(Comment comment, boolean flag) {
		super(comment, flag);
		copy(comment);
	}

	/**
	 * 内容をコピーする
	 * @param comment
	 */
	private void copy(Comment comment) {
		mFontName = comment.mFontName;
		mFontSize = comment.mFontSize;
		mGlyph = comment.mGlyph;
		updatePositionData();
	}

	/**
	 * 内部で保持しているオブジェクトを解放します
	 */
	public void clear() {
		super.clear();
	}

	/**********************************************/
	/* 属性値を処理するメソッド */
	/**********************************************/
	public String getAttFontName() {
		return mFontName;
	}

	public double getAttFontSize() {
		return mFontSize;
	}

	public GlyphVector getGlyph() {
		return mGlyph;
	}
	public void setAttFontSize(double size) {
		mFontSize = size;
		// The size is stored under the "Val.FileSize" element, the same key that getValue,
		// setActulValue and convertViewValue use for font size; this setter does not rebuild an
		// existing glyph.
		getAttributeElement("Val.FileSize").setText(java.lang.Double.toString(mFontSize));
		notifyFWObjectUpdate();
	}

	public void setAttFontName(String name) {
		mFontName = name;
		getAttributeElement("Val.FontName").setText(mFontName);
		notifyFWObjectUpdate();
	}

	/**
	 * keyに対応する値を返すメソッド
	 */
	public String getValue(String key) {
		if (JFWUtil.isEqual(key, "Val.FontName") || JFWUtil.isEqual(key, "Val.PartsDetail.FontName")) {
			return getAttFontName();
		} else if (JFWUtil.isEqual(key, "Val.FileSize") || JFWUtil.isEqual(key, "Val.PartsDetail.FileSize")) {
			// Shows the size followed by a space and the point unit label, e.g. mFontSize 12.0
			// gives MathUtil.deleteZero("12.0", 0) + " " + the unit.
			StringBuilder sb = new StringBuilder();
			String sizeStr = new String("");
			sizeStr = MathUtil.deleteZero(String
					.valueOf(mFontSize), 0);
			sb.append(sizeStr).append(" ").append(UnitUtil.getPOINT());
			return sb.toString();
		} else {
			return super.getValue(key);
		}
	}

	/**
	 * key,valueに対応する値を指定するメソッド
	 * 
	 * @param key
	 * @param value
	 */
	protected void setActulValue(String key, String value) {
		if (JFWUtil.isEqual(key, "Val.FontName")) {
			setAttFontName(value);
		} else if (JFWUtil.isEqual(key, "Val.FileSize")) {
			// parseDouble throws NumberFormatException for non-numeric text, so the value must
			// already be a plain number such as "10.5".
			setAttFontSize(java.lang.Double.parseDouble(value));
		} else {
			super.setActulValue(key, value);
		}
	}

	/**
	 * XMLノードのうち属性部分を読み込むメソッド< li>内部に子ノードをもつ要素は、取り込まないので注意すること
	 * 
     * 文字列の変換（toNormalString）を行う
	 */
	public void setAttribute(String name, String value) {
		if (name.equals(ATT_FONTNAME)) {
            // Null or empty attributes return early, keeping the current value instead of failing
            // in parseDouble or blanking the name.
            if (value == null || value.length() == 0) return;                   // 空文字対応
			setAttFontName(toNormalString(value));
		} else if (name.equals(ATT_FONTSIZE)) {
            if (value == null || value.length() == 0) return;                   // 空文字対応
			setAttFontSize(java.lang.Double.parseDouble(value));
		} else if (name.equals("Movable")) {
            if (value == null || value.length() == 0) return;                   // 空文字対応
            // Boolean.valueOf gives true only for "true" in any letter case; any other non-empty
            // text sets false.
            setAttMovable(Boolean.valueOf(value));
        } else {
			super.setAttribute(name, value);
		}
	}

	/**
	 * XMLノードのうち子ノードを読み込むメソッド
	 * 
	 * @param element
	 * @return
	 * @throws ServiceException
	 */
	public boolean setChildNode(Element element) throws ServiceException {
		return super.setChildNode(element);
	}

	/**
	 * FMLノードのうち属性部分を返すメソッド
	 * 
	 * @param name
	 * @return
	 */
	public String getAttribute(String name) {
		// Font size is returned through string concatenation, so 12 becomes "12.0".
		if (name.equals(ATT_FONTNAME))
			return mFontName;
		else if (name.equals(ATT_FONTSIZE))
			return (mFontSize + "");
		else
			return super.getAttribute(name);
	}
	
	/*******************************************/
	/*
	 * 保存に利用する処理 テキスト形式出力
	 */
	/*******************************************/
	/**
	 * テキスト形式出力
	 * 
	 * @return
	 * 
	 */
	public String makeTextDocument() throws ServiceException {
		StringBuffer stringbuffer = new StringBuffer();
		// Writes the opening tag, the inherited attributes and then font name and size before
		// closing the start tag, so every attribute lands inside it; the anchor list, if present,
		// and the end tag follow.
		stringbuffer.append("<" + NODE_COMMENT);
		stringbuffer.append(super.makeTextDocument());
		super.makeTextDocument(stringbuffer, ATT_FONTNAME);
		super.makeTextDocument(stringbuffer, ATT_FONTSIZE);
		stringbuffer.append(">\n");
		if (mAnchorList != null)
			stringbuffer.append(mAnchorList.makeTextDocument());
		stringbuffer.append("</" + NODE_COMMENT + ">\n");
		return stringbuffer.toString();
	}

	/***********************************************/
	/* 作画用定義 */
	/***********************************************/

	/**
	 * オブジェクト位置情報の更新
	 */
	public void updatePositionData() {
		// Corners of the unrotated box with the bottom-left at the origin, in counter-clockwise
		// order, mapped through transform into mTmpArea.
		mTmpPt[0].setLocation(0.0, 0.0);
		mTmpPt[1].setLocation(mSize.x, 0.0);
		mTmpPt[2].setLocation(mSize.x, mSize.y);
		mTmpPt[3].setLocation(0.0, mSize.y);

		transform(mTmpPt[0], mTmpArea[0]);
		transform(mTmpPt[1], mTmpArea[1]);
		transform(mTmpPt[2], mTmpArea[2]);
		transform(mTmpPt[3], mTmpArea[3]);

		//断裁線の更新
		//左下が原点
		mTmpPt[0].setLocation(-mBleed[2], -mBleed[1]);
		mTmpPt[1].setLocation(mSize.x + mBleed[3], -mBleed[1]);
		mTmpPt[2].setLocation(mSize.x + mBleed[3], mSize.y + mBleed[0]);
		mTmpPt[3].setLocation(-mBleed[2], mSize.y + mBleed[0]);

		transform(mTmpPt[0], mTmpBleedArea[0]);
		transform(mTmpPt[1], mTmpBleedArea[1]);
		transform(mTmpPt[2], mTmpBleedArea[2]);
		transform(mTmpPt[3], mTmpBleedArea[3]);

		//セットアローのサイズも更新 ***
		reSizeArrow();
	}
	
	/**
	 * コメントの描画
	 * 
	 * @param g
	 * @param matrix
	 */
	protected void drawComment(Graphics2D g, LB_AffinTransform matrix) {

		// Only the linear part of the view matrix is used, with zero translation. ctmTransf takes
		// the object's linear CTM, translated by the current contents of mTmpPt[3]. After
		// concatenation, glyph coordinates pass through wkTransf first and the CTM second.
		matrix.getMatrix(matr);
		wkTransf
				.setTransform(matr[0], matr[2], matr[1], matr[3], 0.0, 0.0);
		ctmTransf.setTransform(mCTM[0], mCTM[2], mCTM[1], mCTM[3],
				mTmpPt[3].x, mTmpPt[3].y);
		ctmTransf.concatenate(wkTransf);

		AffineTransform saveTransform = g.getTransform();
		// setTransform replaces the Graphics2D transform rather than composing with it; the saved
		// transform is restored afterward so later painting is unaffected.
		g.setTransform(ctmTransf);

		//描画
		g.drawGlyphVector(mGlyph, 0.0f, 0.0f);

		g.setTransform(saveTransform);

	}

	/**
	 * コメントで利用するフォントデータ生成処理
	 */
	public void iniGlyph() {

		// すでに存在している場合は，作りなおさない
		if (mGlyph != null) {
			return;
		}

		// Falls back to the default font when the name is not installed, and truncates the size to
		// an int, so 10.5 draws as 10.
		Font font = new Font(checkFont(getAttFontName()), Font.PLAIN,
				(int) getAttFontSize());
		String comment = returnCodeTransform(mComment);
		// An empty comment becomes one space, so the vector has at least one glyph and a nonzero
		// line height.
		if (comment.equals("")) //無入力の場合は半角スペースのみの状態となる
			comment = " ";

		mGlyph = font.createGlyphVector(context, comment);
		//全体(ファイルやオブジェクト値)のGlyph設定
		Rectangle2D rect = mGlyph.getLogicalBounds();
		// The logical-bounds height of the whole vector is used as the height of every line.
		double oneLineHeight = rect.getHeight(); //一行の文字の高さ

		//生成したGlyphを基に行内(複数行に渡る場合も含む)のGlyph設定
		float advanceXPos = 0f; //改行文字を含む文字のxposの値を格納
		double xPos = 0d; //今処理しているxposの値
		double yPos = oneLineHeight; //今処理しているyposの値
		double wkPos = 0d; //xposの最大値を格納()

		// Glyph i is matched to character i of comment: indexOf('\n', i) equals i only when that
		// character is a newline, which starts a new line. Every other glyph goes on the current
		// baseline and moves x along. E.g. "ab\nc" with line height 10 and advances of 5 puts a at
		// (0,8), b at (5,8) and c at (0,18), giving mSize 10 by 20.
		for (int i = 0; i < mGlyph.getNumGlyphs(); i++) {

			advanceXPos = mGlyph.getGlyphMetrics(i).getAdvanceX();

			//改行文字チェック
			if (i == comment.indexOf('\n', i)) { //改行
				yPos += oneLineHeight;
				xPos = 0d;
			} else { //文字列描画

				point.setLocation(xPos, (yPos - oneLineHeight * 0.2)); //ディセンダーの値をとりあえず場当たり的に調整
				mGlyph.setGlyphPosition(i, point);
				xPos += (double) advanceXPos;
				if (wkPos < xPos)
					wkPos = xPos; //xposの最大値を記憶
			}

		}
		// The width is the widest line and the height is the line count times the line height.
		mSize.x = wkPos;
		mSize.y = yPos;

		//オブジェクトの位置情報やサイズ情報も更新しておかねば
		updatePositionData();

	}
	
	/**
	 * 無い場合はデフォルトに変更を行う
	 * 
	 * @param fontFamily
	 */
	protected final String checkFont(String fontFamily) {
		// Scans the system font list and returns the name unchanged only on a match; otherwise it
		// returns DEFAULT_FONT_NAME.
		String[] allFont = SystemManager.font().getFontNames();
		for (int t = 0; t < allFont.length; t++) {
			if (JFWUtil.isEqual(allFont[t], fontFamily))
				return fontFamily;
		}
		return DEFAULT_FONT_NAME;
	}

	/**
	 * ＧＵＩのキーワードの値を変換して返す
	 * 
	 */
	protected String convertViewValue(String key, String value) {
		if (JFWUtil.isEqual(key, "Val.FileSize")) {
			return MathUtil.deleteZero(value, 0) + " "
					+ UnitUtil.getPOINT();
		} else {
			return super.convertViewValue(key, value);
		}
	}

	/**
	 * ＧＵＩのキーワードの値を変換して返す
	 * 
	 */
	protected String convertActualValue(String key, String value) {
		return super.convertActualValue(key, value);
	}
	/**
	 * 親クラスＦＷＯｂｊｅｃｔのメソッドをオーバライドして、
	 * テキスト表示用のバリューエレメントを生成して返すメソッド
	 * 
	 * @return FWObject.ValueElement2 テキスト表示用のバリューエレメント
	 */
	protected ValueElement2 createValueElement2(IInputConfig config,
			String keyword, IElement array) {
		return super.createValueElement2(config, keyword, array);
	}
	/**********************************************/
	
	/**
	 * そのオブジェクトの状態を表す文字出力
	 * 
	 * @return
	 */
	public String state() {
		// Appends font, size, parent type and angle after the superclass toString, not after this
		// class's toString, which returns only the node name.
		StringBuffer buff = new StringBuffer();
		buff.append("font=" + mFontName).append("\nfontSize=" + mFontSize)
				.append("\nparentObjectType=" + getAttParentObjectType()).append(
						"\ndegree" + getAngle());
		return super.toString() + buff.toString();
	}

	public int getChildCount() {
		// Comments are leaves: they have no children and return -1 for any index lookup.
		return 0;
	}

	public boolean getAllowsChildren() {
		return false;
	}

	public boolean isLeaf() {
		return true;
	}

	public Enumeration children() {
		return null;
	}

	public TreeNode getParent() {
		return null;
	}

	public TreeNode getChildAt(int childIndex) {
		return null;
	}

	public int getIndex(TreeNode node) {
		return -1;
	}

	public String toString() {
		return this.getNodeName();
	}

	public int getMarkType() {
		return MARK_TYPE;
	}

	/**
	 * クラス(コメント)に特有のステートエージェントを取得する
	 * 
	 * @return
	 */
	public IFWUIObject getFWUIObject() {
		// The UI class is named by a string literal, so the compiler does not catch a rename or
		// move of that class.
		return FWUIObject
				.getUIObject(
						"jp.co.pelvalix.equios.eqimp.impdetail.data.entity.comment.CommentUI",
						this);
	}

	/**
	 * 自身と同じ内容のクローンを返す
	 */
	public IFWObject cloneFWObject() {
		// The three clone methods map to the three copy constructors: a plain copy, a copy
		// attached to another object, and a copy controlled by the withoutObjectId flag.
		return new Comment(this);
	}

	/**
     * 自身と同じ内容のクローンを返す cloneFWObjectとは、接続先のオブジェクトを変更することができる点が異なる
	 * 
	 */
	public IFWObject cloneFWObjectToConnect(IFWObject connectObject) {
		return new Comment(this, connectObject);
	}

	/**
     * 自身と同じ内容のクローンを返す
	 * 
	 */
	public IFWObject cloneFWObject(boolean withoutObjectId) {
		return new Comment(this, withoutObjectId);
	}

	/**
	 * XMLドキュメントのノードテキストを作成して、引数のＸＭＬドキュメントインタフェースに新規ノードとして挿入します
	 * 
	 * @param document
	 */
	public void makeTextChildNode(IImpositionDocumentSaveVisitor document) {
		// A null visitor writes nothing.
		if(document == null){
			return;
		}
		StringBuffer buffer = new StringBuffer();
		document.appentXmlString("<" + NODE_COMMENT);
		super.makeTextChildNode(document);
		// Font attributes are gathered in a local buffer and appended after the inherited
		// attributes, keeping them inside the start tag.
		super.makeTextDocument(buffer, ATT_FONTNAME);
		super.makeTextDocument(buffer, ATT_FONTSIZE);
		document.appentXmlString(buffer.toString());
		document.appentXmlString(">\n");
		if (mAnchorList != null) {
			mAnchorList.makeTextChildNode(document);
		}
		document.appentXmlString("</" + NODE_COMMENT + ">\n");
	}
	/**
	 * オブジェクト保持データのテキストを読み込む
	 */
	public void load() throws ServiceException {
		// Each load variant reads the inherited data first and then builds the glyph, which also
		// sets mSize; if a glyph already exists, iniGlyph returns early and the size is not
		// recomputed.
		super.load();
		//フォントの生成処理
		iniGlyph();
	}
	/**
	 *	ストリームからデータを読み込む
	 */
	public void load(InputStream ipt) throws ServiceException {
		super.load(ipt);
		//フォントの生成処理
		iniGlyph();
	}
	/**
	 * パスからデータを読み込む
	 * 
	 * @param path
	 */
	public synchronized void load(Path path) throws ServiceException {
		super.load(path);//テキストデータを読み込む
		//フォントの生成処理
		iniGlyph();
	}

	/**
	 * 保存パスを指定してデータ読み込みを行うメソッド
	 * 
	 * @param URL
	 * @throws ServiceException
	 */
	public synchronized void load(String URL) throws ServiceException {
		super.load(URL);//テキストデータを読み込む
		//フォントの生成処理
		iniGlyph();
	}

	/* オリジンオフセット値の更新を行うメソッド */
	public void updateObjOriginOffset() {
		//常にゼロとして描画されるために、ここでゼロ値を設定する
		setAttObjOriginOffset(new Point2D.Double(0, 0));
	}
}
