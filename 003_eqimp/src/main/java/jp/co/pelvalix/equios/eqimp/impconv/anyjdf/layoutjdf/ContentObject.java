/*
 * Represents one placed page: it writes itself out as a ContentObject-style XML element, checks
 * itself before switching to one of two conversion outputs, and paints its trim marks, clip box
 * and page number onto a Graphics2D. The page geometry comes from fields inherited from
 * PlacedObject (mCTM, mClipBox, mTrimBox, mOrd, mBottlingInfo and the SSI/SCR trim-box flags), and
 * both the XML output and the drawing read it. Before draw or contains, setOffScreenInfo must be
 * called, because the transform builders read the x scale of mTransForm. Before toImpJDF,
 * setParent must be called, because that method asks the parent list for the document run list.
 * Each drawing transform converts points to millimetres, multiplies by the view scale and offsets
 * by the origin set through initOrigin. The selection flag is updated by contains with a mode and
 * changes the colours used when drawing.
 */
package jp.co.pelvalix.equios.eqimp.impconv.anyjdf.layoutjdf;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Enumeration;

import javax.swing.tree.TreeNode;

import jp.co.pelvalix.equios.eqimp.impconv.anyjdf.common.xml.ServiceImplException;

import org.w3c.dom.Element;

/**
 * ContentObjectクラスは、スクリーンスキーマの具象クラスです。paperXMLにおけるContentObjectエレメントに対応しています<br>
 *
 */
public class ContentObject extends PlacedObject implements TreeNode
{
	/**
	 * ノード名ContentObjectを表す文字列
	 */
	public static final String NODE_CONTENTOBJECT = "ContentObject";

	/**
	 * 円周率
	 */
	public static final double PAI = 3.1415926;

	/**
	 * 親クラスへの参照
	 */
	private ContentObjectList mParent = null;

	/**
	 *　ファイル仕様属性
	 */
	private FileSpec mFileSpec = null;
	/**
	 * ファイル仕様属性がPDFの場合のページNo
	 */
	private int mPDFPageNo = 0;
	/**
	 * ファイル仕様属性がPDFの場合のイメージデータ
	 */
	private Image mPDFImage = null;
	/**
	 * Holds the matrix built by the most recent getPDFTransForm call. It is overwritten on every
	 * call and reset to null by clear.
	 */
	private AffineTransform mPDFTrans = null;
	/**
	 * JDFにズバリ変換するか？
	 */
	private boolean mToImpJDF = false;
	/**JDFテンプレートに変換するか？*/
	private boolean mToImpJDFTemplate = false;
	/**contentobjectlistにおける順番*/
	private int mIndex = -1;

	/**
	 *　ポイントからミリメートルへの変換係数
	 */
	private double mPtToMl = 0.3528;
	/**
	 * 原点座標
	 */
	private Point2D.Double mOrigin = new Point2D.Double( 0.0, 0.0);
	/**
	 * 選択状態
	 */
	private boolean mSelect = false;

	/**
	 *　オフスクリーンのバッファ
	 */
	private Image mOffScreen = null;
	/**
	 *　座標変換パラメータ
	 */
	private AffineTransform mTransForm = null;
	/**
	 *　オフスクリーンをセットするComponent
	 */
	private Component mComp = null;

	/**
	 * まだ使ってない
	 */
	private boolean mDrawPDF = false;

	/**
	 * 要素名（ContentObject、またはサブクラスの要素名）
	 */
	private final String mNodeName;

	public ContentObject( )
	{
		// Uses the plain ContentObject element name, so makeTextDocument writes <ContentObject
		// ...>.
		this( NODE_CONTENTOBJECT);
	}

	/**
	 * 同じ内容を別の要素名で持つサブクラスのためのコンストラクタ
	 * @param nodeName 要素名
	 */
	protected ContentObject( String nodeName)
	{
		super( nodeName);
		// The name is kept here so both text generators open and close the element with the
		// subclass's own tag.
		mNodeName = nodeName;
	}

	@Override
	public void clear()
	{
		super.clear();
		// The trim box is declared in the parent class but is also released here, together with
		// the PDF, off-screen and component references.
		mTrimBox = null;
		mParent = null;
		mFileSpec = null;
		mPDFImage = null;
		mPDFTrans = null;
		mComp = null;
		mOffScreen = null;
		mTransForm =null;
	}

	@Override
	public Rectangle2D.Double getAttTrimBox()
	{
		// Returns the held rectangle object itself, so a caller that changes it changes this
		// page's trim box.
		return mTrimBox;
	}
	/**
	 * ContentOBjectが選択されているか？
	 * 選択されたものはマウスでドラッグ，コピーすることができる．
	 * @return　選択されている場合はtrue
	 */
	public boolean isSelect()
	{
		return mSelect;
	}
	/**
	 * ファイル仕様属性を返します
	 * @return ファイル仕様属性（未設定の場合はnull）
	 */
	public FileSpec getFileSpec()
	{
		return mFileSpec;
	}

	/**
	 * ファイル仕様属性をセットします
	 * @param fileSpec ファイル仕様属性
	 * @param pageNo　PDFページNo
	 */
	public void setFileSpec( FileSpec fileSpec, int pageNo)
	{
		mFileSpec = fileSpec;
		// The page number is stored next to the spec; the two are always set together.
		mPDFPageNo = pageNo;
	}

	/**
	 * ノードの属性値をセットします。
	 * 親クラスに属性を渡します<br>
	 * @param attName 属性名
	 * @param attValue 属性値
	 */
	@Override
	public void setAttribute( String attName, String attValue)
	{
		super.setAttribute( attName, attValue);
		return;
	}

	/**
	 * 独自要素を持たないので親クラスで処理できた場合のみtrueを返します<br>
	 * @param node エレメントオブジェクト
	 */
	@Override
	public boolean setChildNode( Element node) throws ServiceImplException
	{
		// No child elements of its own are recognised, so anything the parent rejects is reported
		// as not handled.
		if (super.setChildNode( node)) return true;
		return false;
	}

	/**
	 *　テキストドキュメントを生成します<br>
	 */
	@Override
	public String makeTextDocument() throws ServiceImplException
	{
		// Once toImpJDF or toJDFTemplate has set a flag, output goes through makeImpJDFDocument.
		// Otherwise the result is "<" + name + parent attribute text + ">\n", then optional
		// bottling text, then the closing tag.
		if( mToImpJDF || mToImpJDFTemplate) return makeImpJDFDocument();
		StringBuffer sb = new StringBuffer( );
		sb.append( "<" + mNodeName);
		sb.append( super.makeTextDocument());
		sb.append( ">\n");
		if( mBottlingInfo != null)
			sb.append( mBottlingInfo.makeTextDocument());
		sb.append( "</" + mNodeName  + ">\n");
		return sb.toString();
	}


	/**
	 * IMPJDFContentObjectのためのテキストドキュメントを作成します
	 * @return　テキストドキュメント
	 * @throws ServiceImplException
	 */
	public String makeImpJDFDocument() throws ServiceImplException
	{
		StringBuffer sb = new StringBuffer( );
		sb.append( "<" + mNodeName);
		sb.append( super.makeTextDocument());
		// A negative mPageOrd makes the element carry mOrd instead. For example, mPageOrd = -1 and
		// mOrd = 4 append scr:PageOrd="4".
		if( mPageOrd < 0)
			sb.append( " scr:PageOrd=\"" + mOrd + "\"");
		sb.append( ">\n");
		if( mBottlingInfo != null)
			sb.append( mBottlingInfo.makeTextDocument());
		sb.append( "</" + mNodeName + ">\n");
		return sb.toString();
	}

	@Override
	public String toString()
	{
		// The number shown is one-based: mOrd 0 gives "Page [No=1]". This text prefixes every
		// error message thrown below.
		return "Page [No=" + (mOrd + 1) + "]";
	}

	/**
	 * ２→１へ変換します
	 * @throws ServiceImplException XMLの変換に失敗した場合
	 */
	public void toImpJDF() throws ServiceImplException
	{
		// The mode flags are set before validation, so this object stays in ImpJDF output mode
		// even when one of the checks below throws.
		mToImpJDFTemplate = false;
		mToImpJDF = true;
		// Checks run in a fixed order (CTM, Ord, ClipBox, bottling), so only the first missing
		// item is reported, with its own error code.
		if( mCTM == null)
			throw new ServiceImplException( 10104, toString() + " [NG] CTM is not set.");
		if( mOrd == -1)
			throw new ServiceImplException( 10105, toString() + " [NG] Ord is not set.");
		if( mClipBox == null)
			throw new ServiceImplException( 10106, toString() + " [NG] ClipBox is not set.");
		if( isBottling())
			throw new ServiceImplException( 10201, toString() + " [NG] Bottling is applied to the ContentObject.");

		//ドキュメントランリストを取得します
		RunList runList = mParent.getDocumentRunList();
		if( runList == null)
			throw new ServiceImplException( 10110, toString() + " Document RunList is not found.");

		// PAGEORDから該当するファイルスペックを検索します
		SearchInfo sinfo = new SearchInfo();
		// The search fills sinfo as it runs. A null result skips the file-spec step but still lets
		// the reservation check below run.
		LayoutElement le = runList.searchFileLayoutElement( mOrd, sinfo);
		if( le != null)
		{
			FileSpec fs = le.getNodeFileSpec();
			if( fs == null)
				throw new ServiceImplException( 10012, toString() + " File path specified by ord is not set.");
			sinfo.setFileSpec( fs);
		}
		// 予約されている場合は原稿のない黒ページとしてOrdを未設定に戻します
		if( sinfo.getReservation())
			mOrd = -1;
	}

	/**
	 * １→２へ変換します<br>
	 */
	public void toJDFTemplate() throws ServiceImplException
	{
		// Performs the same validation as toImpJDF but does no run-list lookup and never changes
		// mOrd.
		mToImpJDFTemplate = true;
		mToImpJDF = false;
		if( mCTM == null)
			throw new ServiceImplException( 10104, toString() + " [NG] CTM is not set.");
		if( mOrd == -1)
			throw new ServiceImplException( 10105, toString() + " [NG] Ord is not set.");
		if( mClipBox == null)
			throw new ServiceImplException( 10106, toString() + " [NG] ClipBox is not set.");
		if( isBottling())
			throw new ServiceImplException( 10201, toString() + " [NG] Bottling is applied to the ContentObject.");
	}


	/**************************************************************
	 * TreeNodeに対するインタフェース
	 *************************************************************/
	/**
	 *	 このノードが黒いブランクページか判定します
	 *	 @return　このノードが黒いブランクページの場合は、trueを返します
	 */
	public boolean isBlackPage()
	{
		// Any negative ord, not just -1, counts as a page without source content.
		if( mOrd < 0) return true;
		return false;
	}
	/**
	 * 子ノードがないのでいつもゼロを返します
	 */
	public int getChildCount()
	{
		return 0;
	}

	/**
	 * 子ノードがないのでいつもfalseを返します
	 */
	public boolean getAllowsChildren()
	{
		return false;
	}

	/**
	 * 子ノードがないのでいつもtrueを返します
	 */
	public boolean isLeaf()
	{
		return true;
	}

	/**
	 * 子ノードがないのでいつもnullを返します
	 */
	public Enumeration children()
	{
		// Returns null rather than an empty enumeration, so tree code that walks children must
		// treat null as "no children".
		return null;
	}

	/**
	 * 親ContentObjectListへの参照を返します
	 * @return 親ContentObjectList
	 */
	public TreeNode getParent()
	{
		// Returns null until setParent has been called.
		return mParent;
	}

	/**
	 * 子ノードがないのでいつもnullを返します
	 */
	public TreeNode getChildAt( int childIndex)
	{
		return null;
	}

	/**
	 * 子ノードがないのでいつも-1を返します
	 */
	public int getIndex( javax.swing.tree.TreeNode node)
	{
		return -1;
	}

	/**
	 * PDF描画モードを設定します
	 * @param flag PDF描画モード
	 */
	public void setDrawPDF( boolean flag)
	{
		mDrawPDF = flag;
	}

	/**
	 * PDFをロードします
	 */
	public void loadPDF()
	{
		// Requires setFileSpec to have been called first; the load itself is handled by the
		// FileSpec.
		mFileSpec.loadPDF();
	}

	/**
	 * オフスクリーンを設定します
	 * @param offScreen オフスクリーン
	 * @param transForm 座標系
	 * @param comp オフスクリーンをセットするコンポーネント
	 */
	public void setOffScreenInfo( Image offScreen, AffineTransform transForm, Component comp)
	{
		// These three values must be present before draw or contains, because the transform
		// builders read the scale of mTransForm.
		mTransForm = transForm;
		mOffScreen = offScreen;
		mComp = comp;
	}

	/**
	 * ページの原点を設定します
	 * @param nextPageOrigin 原点座標
	 */
	public void initOrigin( Point2D.Double nextPageOrigin)
	{
		mOrigin.x = nextPageOrigin.x;
		mOrigin.y = nextPageOrigin.y;
	}

	/**
	 * 親ContentObjectListを設定します
	 * @param parent 親ContentObjectList
	 */
	public void setParent( ContentObjectList parent)
	{
		mParent = parent;
	}


	/**
	 * ページを描画します.
	 * @param g2D
	 */
	public void draw( Graphics2D g2D)
	{
		// A null graphics context is ignored, so nothing is drawn.
		if( g2D == null) return;
		drawPageInfo( g2D);
	}
	/**
	 * ページ情報（トンボ，クリップボックス，ページオーダー）を描画します
	 * SSIのTrimBoxはPDFのネイティブな座標系，スクリーンスキーマのTrimBoxはクリップボックスと同じ座標系として扱います．
	 *
	 */
	private void drawPageInfo( Graphics2D g2D)
	{
		// 状態を保存します
		AffineTransform sat = g2D.getTransform();

		// The caller's transform saved just above is restored at the end, so the transform changes
		// made during drawing do not reach the caller.
		g2D.setTransform( getTrimBoxTransform());
		// トンボを描画します
		Rectangle rect1 = null;
		if( mTrimBox != null)
		{
			// An SSI trim box is in PDF-native units and is drawn as it is, under the trim-box
			// transform.
			if( mSSITrimBox)
				rect1 = new Rectangle((int)(mTrimBox.x),(int)(mTrimBox.y), (int)(mTrimBox.width), (int)(mTrimBox.height));
			else if( mSCRTrimBox) // スクリーン座標の場合
			{
				g2D.setTransform( getDSTrimBoxTransform());
				int x	= 0;
				// In screen-schema form, width and height hold the far corner. For example, x=10,
				// y=20, width=110, height=170 gives w=100, h=150, y=-150. The box therefore spans
				// y from -h to 0 and rises from the translated corner.
				int y	= (int)(mTrimBox.y-mTrimBox.height);
				int w	= (int)(mTrimBox.width-mTrimBox.x);
				int h	= (int)(mTrimBox.height-mTrimBox.y);
				rect1 = new Rectangle( x,y,w,h);
			}

			// Selected pages use pink marks; unselected pages use grey.
			if( mSelect)
				g2D.setPaint( new Color( 255,180,200));
			else
				g2D.setPaint( new Color( 200,200,200));
			g2D.draw( rect1);
			// ページ順番(PageOrd)を描画します
			drawPageOrd( g2D, rect1);
		}
		else
		{
			// Without a trim box, no trim marks are drawn. The clip-box size (far corner minus
			// near corner) at 0,0 serves only to position the page number.
			int x	= 0;
			int y	= 0;
			int w	= (int)(mClipBox.width-mClipBox.x);
			int h	= (int)(mClipBox.height-mClipBox.y);
			rect1 = new Rectangle( x,y,w,h);
			drawPageOrd( g2D, rect1);
		}
		// クリップボックスを描画します
		AffineTransform at = getClipBoxTransform();
		// SSIのTrimBox
		if( mSSITrimBox)
		{
			// The SSI clip box is drawn under a scale-only transform, so the origin is added in
			// rectangle coordinates. For example, origin.y=800, clip y=20, height=820 gives h=800
			// and y=800-20-800=-20.
			g2D.setTransform( at);
			int x	= (int)(mOrigin.x + mClipBox.x);
			int y	= (int)(mOrigin.y - mClipBox.y - (mClipBox.height-mClipBox.y));
			int w	= (int)(mClipBox.width-mClipBox.x);
			int h	= (int)(mClipBox.height-mClipBox.y);
			Rectangle rect2 = new Rectangle(x,y,w,h);
			if( mSelect)
				g2D.setPaint( new Color( 255,100,200));
			else
				g2D.setPaint( new Color( 0,0,0));
			g2D.draw( rect2);
		}
		// こっちがDS の座標系
		else
		{
			// スクリーンスキーマの座標系で描画します
			g2D.setTransform( getDSClipBoxTransform());
			// Uses the same layout as the screen-schema trim box: y = y - height and h = height -
			// y, so the box ends at 0 and extends upward.
			int x	= 0;
			int y	= (int)(mClipBox.y-mClipBox.height);
			int w	= (int)(mClipBox.width-mClipBox.x);
			int h	= (int)(mClipBox.height-mClipBox.y);
			Rectangle rect2 = new Rectangle(x,y,w,h);
			if( mSelect)
				g2D.setPaint( new Color( 255,100,200));
			else
				g2D.setPaint( new Color( 0,0,0));

			g2D.draw( rect2);
		}
		// 状態を復帰させます
		g2D.setTransform( sat);
	}

	/**
	 * ページ順番を描画します
	 */
	private void drawPageOrd( Graphics2D g2D, Rectangle rect)
	{

		// In screen-schema mode, the number is drawn through its own transform, anchored at the
		// clip-box midpoint and offset by (-40, 30). Otherwise it is placed at the middle of rect,
		// shifted by -50 and +30 to allow for a 100-point glyph.
		if( mSCRTrimBox)
		{
			g2D.setTransform( getDSPageOrdTransform());
			if( mSelect)
				g2D.setPaint( new Color( 255, 100,200));
			else
				g2D.setPaint( new Color( 0,0,255));
			g2D.setFont( new Font( "Dialog", Font.PLAIN, 100));
			g2D.drawString( "" + (mOrd+1), -40, 30);
		}
		else
		{
			if( mSelect)
				g2D.setPaint( new Color( 255, 100,200));
			else
				g2D.setPaint( new Color( 0,0,255));
			g2D.setFont( new Font( "Dialog", Font.PLAIN, 100));
			g2D.drawString( "" + (mOrd+1), (float)(rect.x + rect.width/2-50), (float)(rect.y+rect.height/2+30));
		}
	}

	/**
	 * クリップボックスの中心にページ順番を描画するためのアフィン変換行列を取得します
	 * @return アフィン変換行列
	 */
	private AffineTransform getDSPageOrdTransform()
	{
		// The midpoint is the average of the near and far corners, because width and height store
		// the far corner.
		double x			= (mClipBox.x + mClipBox.width)/2.0;
		double y			= (mClipBox.y + mClipBox.height)/2.0;
		// Only the linear part of the CTM is used; the translation is replaced by the clip-box
		// midpoint.
		AffineTransform at = new AffineTransform( mCTM[0], mCTM[1],mCTM[2],mCTM[3], x, y);
		double[] matrix = new double[6];
		double scaleX		= mTransForm.getScaleX();
		if( mBottlingInfo != null)
		{
			// スクリーンスキーマの座標系で描画します
			double angle 		= mBottlingInfo.getAttRotateDeg() * PAI / 180.0;
			Point2D.Double center		= mBottlingInfo.getAttCenter();

			// bat is a plain rotation by +angle about 0,0. It is used only to rotate the offset of
			// the anchor point from the bottling center.
			AffineTransform bat = new AffineTransform( Math.cos( angle), Math.sin( angle), - Math.sin( angle), Math.cos( angle), 0, 0);
			// 重心との相対位置を求めます
			Point2D.Double rpCenter = new Point2D.Double( x - center.x, y - center.y);
			// 重心との差分を回転させます
			Point2D.Double rpRotate = new Point2D.Double( rpCenter.x, rpCenter.y);
			bat.transform( rpCenter, rpRotate);
			// 重心を生成します
			at = new AffineTransform( Math.cos( angle), - Math.sin( angle), Math.sin( angle), Math.cos( angle), x + (rpRotate.x - rpCenter.x), y + (rpRotate.y - rpCenter.y));
			//! この順番が重要
			at.concatenate( new AffineTransform( mCTM[0], mCTM[1],mCTM[2],mCTM[3], 0, 0));
		}
		at.getMatrix( matrix);
		// アフィン変換に縮尺倍率を掛け算します
		matrix[0] *= mPtToMl * scaleX;
		matrix[1] *= mPtToMl * scaleX;
		matrix[2] *= mPtToMl * scaleX;
		matrix[3] *= mPtToMl * scaleX;
		// 原点と縮尺倍率を掛け算します
		matrix[4] = mPtToMl * scaleX * ( mOrigin.x + matrix[4]);
		// The y translation is origin minus offset, so larger page y moves up on screen. For
		// example, origin.y=800, ty=100 and scaleX=2 give 0.7056*700=493.92.
		matrix[5] = mPtToMl * scaleX * ( mOrigin.y - matrix[5]);
		return new AffineTransform(matrix[0],matrix[1],matrix[2],matrix[3],matrix[4],matrix[5]);
	}

	/**
	 * 副キャンバスにトンボを描画するためのアフィン変換行列を取得します
	 */
	private AffineTransform getDSTrimBoxTransform()
	{
		// Returns null without a trim box; callers reach this only when a screen-schema trim box
		// is set.
		if( mTrimBox == null) return null;
		double x = mTrimBox.x;
		double y = mTrimBox.y;
		// The starting transform is only a translation to the trim-box corner; the CTM is not
		// applied here.
		AffineTransform at = new AffineTransform( 1,0,0,1,x,y);
		double[] matrix = new double[6];
		double scaleX		= mTransForm.getScaleX();
		// スクリーンスキーマの座標系で描画します
		if( mBottlingInfo != null)
		{
			double angle 		= mBottlingInfo.getAttRotateDeg() * PAI / 180.0;
			Point2D.Double center		= mBottlingInfo.getAttCenter();

			AffineTransform bat = new AffineTransform( Math.cos( angle), Math.sin( angle), - Math.sin( angle), Math.cos( angle), 0, 0);
			// 重心との相対位置を求めます
			Point2D.Double rpCenter = new Point2D.Double( x - center.x, y - center.y);
			// 重心との差分を回転させます
			Point2D.Double rpRotate = new Point2D.Double( rpCenter.x, rpCenter.y);
			bat.transform( rpCenter, rpRotate);
			// 重心を生成します
			at = new AffineTransform( Math.cos( angle), - Math.sin( angle), Math.sin( angle), Math.cos( angle), x + (rpRotate.x - rpCenter.x), y + (rpRotate.y - rpCenter.y));
		}
		at.getMatrix( matrix);
		// アフィン変換に縮尺倍率を掛け算します
		matrix[0] *= mPtToMl * scaleX;
		matrix[1] *= mPtToMl * scaleX;
		matrix[2] *= mPtToMl * scaleX;
		matrix[3] *= mPtToMl * scaleX;
		// 原点と縮尺倍率を掛け算します
		matrix[4] = mPtToMl * scaleX * ( mOrigin.x + matrix[4]);
		matrix[5] = mPtToMl * scaleX * ( mOrigin.y - matrix[5]);
		return new AffineTransform(matrix[0],matrix[1],matrix[2],matrix[3],matrix[4],matrix[5]);
	}


	/**
	 * トンボの変換行列を取得します
	 */
	private AffineTransform getTrimBoxTransform()
	{
		AffineTransform at = null;
		try
		{
			// A null mTransForm or mCTM throws here. The exception is caught below, and the method
			// then returns null.
			double scaleX = mTransForm.getScaleX();
			double[] matrix = new double[6];
			AffineTransform cat = getPDFTransForm();
			cat.getMatrix( matrix);
			// アフィン変換に縮尺倍率を掛け算します
			matrix[0] *= mPtToMl * scaleX;
			matrix[1] *= mPtToMl * scaleX;
			matrix[2] *= mPtToMl * scaleX;
			matrix[3] *= mPtToMl * scaleX;
			// 原点と縮尺倍率を掛け算します
			matrix[4] = mPtToMl * scaleX * ( mOrigin.x + matrix[4]);
			matrix[5] = mPtToMl * scaleX * ( mOrigin.y - matrix[5]);
			at = new AffineTransform(matrix[0],matrix[1],matrix[2],matrix[3],matrix[4],matrix[5]);
		}
		catch( Exception e)
		{
			System.err.println("Error getTransform");
		}
		return at;
	}

	/**
	 * スクリーンスキーマの座標系でクリップボックスを描画するための座標変換を取得します
	 */
	private AffineTransform getDSClipBoxTransform()
	{
		double x = mClipBox.x;
		double y = mClipBox.y;
		AffineTransform at = new AffineTransform( 1,0,0,1,x,y);
		double[] matrix = new double[6];
		double scaleX		= mTransForm.getScaleX();

		// スクリーンスキーマの座標系で描画します
		if( mBottlingInfo != null)
		{
			double angle 		= mBottlingInfo.getAttRotateDeg() * PAI / 180.0;
			Point2D.Double center		= mBottlingInfo.getAttCenter();

			AffineTransform bat = new AffineTransform( Math.cos( angle), Math.sin( angle), - Math.sin( angle), Math.cos( angle), 0, 0);
			// 重心との相対位置を求めます
			Point2D.Double rpCenter = new Point2D.Double( x - center.x, y - center.y);
			// 重心との差分を回転させます
			Point2D.Double rpRotate = new Point2D.Double( rpCenter.x, rpCenter.y);
			bat.transform( rpCenter, rpRotate);
			// 重心を生成します
			at = new AffineTransform( Math.cos( angle), - Math.sin( angle), Math.sin( angle), Math.cos( angle), x + (rpRotate.x - rpCenter.x), y + (rpRotate.y - rpCenter.y));
		}
		at.getMatrix( matrix);
		// アフィン変換に縮尺倍率を掛け算します
		matrix[0] *= mPtToMl * scaleX;
		matrix[1] *= mPtToMl * scaleX;
		matrix[2] *= mPtToMl * scaleX;
		matrix[3] *= mPtToMl * scaleX;
		// 原点と縮尺倍率を掛け算します
		matrix[4] = mPtToMl * scaleX * ( mOrigin.x + matrix[4]);
		matrix[5] = mPtToMl * scaleX * ( mOrigin.y - matrix[5]);
		return new AffineTransform(matrix[0],matrix[1],matrix[2],matrix[3],matrix[4],matrix[5]);
	}

	/**
	 * クリップボックスの座標変換を取得します
	 */
	private AffineTransform getClipBoxTransform()
	{
		AffineTransform at = null;
		try
		{
			// This is a pure scale with no translation: the callers add the origin to the
			// rectangle coordinates themselves.
			double scalerate = mTransForm.getScaleX() * mPtToMl;

			double[] matrix = new double[6];
			matrix[0] = scalerate*1;
			matrix[1] = scalerate*0;
			matrix[2] = scalerate*0;
			matrix[3] = scalerate*1;
			matrix[4] = 0;
			matrix[5] = 0;
			at = new AffineTransform(matrix[0],matrix[1],matrix[2],matrix[3],matrix[4],matrix[5]);
		}
		catch( Exception e)
		{
			System.err.println("Error getTransform");
		}
		return at;
	}

	/**
	 *　PDFの座標系に変換します
	 */
	private AffineTransform getPDFTransForm()
	{
		// Starts from the full CTM, including its translation, for the SSI and no-trim-box cases.
		AffineTransform cat = new AffineTransform( mCTM[0], mCTM[1],mCTM[2],mCTM[3], mCTM[4], mCTM[5]);

		Rectangle2D.Double buf = null;
		if( mTrimBox != null)
		{
			if( mSSITrimBox)
				buf = mTrimBox;
			else if( mSCRTrimBox)
			{
				buf = new Rectangle2D.Double( 0, 0, mTrimBox.width-mTrimBox.x, mTrimBox.height-mTrimBox.y);
				// With bottling, the already built screen-schema trim-box transform is returned as
				// it is, and the y flip below is skipped.
				if( mBottlingInfo != null)
					return getDSTrimBoxTransform();
				// The screen-schema case replaces the CTM with a translation to the trim-box
				// corner.
				cat = new AffineTransform( 1,0,0,1, mTrimBox.x, mTrimBox.y);
			}

		}
		else
		{
			// With no trim box, the height used for the flip comes from the clip-box corners.
			buf = new Rectangle2D.Double( 0, 0, mClipBox.width-mClipBox.x, mClipBox.height-mClipBox.y);
		}
		double height = buf.getHeight();

		// 変換元の座標を設定します
		Point2D.Double tl = new Point2D.Double( 0,height);
		Point2D.Double et = new Point2D.Double( 0,0);
		// Maps the page's top-left corner (0, height) through the transform; the mapped point
		// becomes the translation of the flipped matrix.
		cat.transform( tl, et);

		// 変換行列を生成します
		double[] matrix = new double[6];
		cat.getMatrix(matrix);
		// Negating the off-diagonal terms and translating to the mapped corner flips the page
		// vertically. With an identity CTM and height 800, the translation becomes (0, 800).
		mPDFTrans = new AffineTransform(matrix[0],-matrix[1],-matrix[2],matrix[3],et.x,et.y);
		return mPDFTrans;
	}



	/**
	 * ｘ座標、ｙ座標をコンテンツオブジェクトの相対座標に変換した値を返します
	 * @param x ｘ座標
	 * @param y ｙ座標
	 */
	public Point2D.Double toPanelCoordinate( double x, double y)
	{
		// Adds the origin converted to millimetres. The view scale of mTransForm is not applied.
		return new Point2D.Double( x + mOrigin.x * mPtToMl, y + mOrigin.y * mPtToMl);
	}

	/**
	 * ページの原点を表す点を描画します
	 * @param g2D
	 */
	public void drawOrigin( Graphics2D g2D)
	{
		if( g2D == null) return;
		g2D.setPaint( new Color( 255,0,0));
		// Draws a 6-pixel dot centered on the origin in millimetres, without the view scale.
		g2D.fillOval( (int)(mOrigin.x * mPtToMl) - 3, (int)(mOrigin.y * mPtToMl) - 3, 6, 6);
	}
	/**
	 * このコンテンツオブジェクトのインデックスを返します
	 * @return　インデクス
	 */
	public int getIndex()
	{
		return mIndex;
	}

	/**
	 * このコンテンツオブジェクトのインデックスをセットします
	 * @param index インデクス
	 */
	public void setIndex( int index)
	{
		mIndex = index;
	}

	/**
	 * 点pをこのコンテンツオブジェクトが含んでいれば、trueを返します
	 * 描画状態はトンボから生成した座標系に変換されているものとします
	 */
	public boolean contains( Point2D.Double p1)
	{
		// By default, the hit area is the clip-box size at 0,0 under the trim-box transform.
		AffineTransform transForm = getTrimBoxTransform();
		Rectangle2D.Double rect = new Rectangle2D.Double(0,0,mClipBox.width-mClipBox.x, mClipBox.height-mClipBox.y);
		// For screen-schema trim boxes, or whenever bottling is set, the clip-box transform and
		// the y = -h rectangle used for drawing are used instead, so hits follow the outline drawn
		// on screen.
		if( mSCRTrimBox || mBottlingInfo != null)
		{
			transForm = getDSClipBoxTransform();
			int x	= 0;
			int y	= (int)(mClipBox.y-mClipBox.height);
			rect = new Rectangle2D.Double(x,y,mClipBox.width-mClipBox.x, mClipBox.height-mClipBox.y);
		}

		double width = rect.getWidth();
		double height = rect.getHeight();
		Point2D.Double[] src = new Point2D.Double[]{
			new Point2D.Double( rect.x, rect.y),
			new Point2D.Double( rect.x + width, rect.y),
			new Point2D.Double( rect.x + width, rect.y + height),
			new Point2D.Double( rect.x, rect.y + height),
		};
		Point2D.Double[] dst = new Point2D.Double[]{
			new Point2D.Double( 0, 0),
			new Point2D.Double( 0, 0),
			new Point2D.Double( 0, 0),
			new Point2D.Double( 0, 0)
		};
		transForm.transform( src[0], dst[0]);
		transForm.transform( src[1], dst[1]);
		transForm.transform( src[2], dst[2]);
		transForm.transform( src[3], dst[3]);
		// Corners are truncated to int. A polygon is used instead of a rectangle so that rotated
		// or skewed outlines are tested correctly.
		Polygon pol = new Polygon();
		pol.addPoint( (int)dst[0].x, (int)dst[0].y);
		pol.addPoint( (int)dst[1].x, (int)dst[1].y);
		pol.addPoint( (int)dst[2].x, (int)dst[2].y);
		pol.addPoint( (int)dst[3].x, (int)dst[3].y);

		// 矩形状の領域に含まれるか
		if( pol.contains( p1))
			return true;
		return false;
	}

	/**
	 * 点pをこのコンテンツオブジェクトが含んでいるか判定し、モードに応じて選択状態を更新します
	 * 描画状態はトンボから生成した座標系で変換されているものとします
	 */
	public boolean contains( Point2D.Double p1, int mode)
	{

		AffineTransform transForm = getTrimBoxTransform();
		// Builds the same hit area as contains(p); only the handling of the selection state
		// differs.
		Rectangle2D.Double rect = new Rectangle2D.Double(0,0,mClipBox.width-mClipBox.x, mClipBox.height-mClipBox.y);
		if( mSCRTrimBox || mBottlingInfo != null)
		{
			transForm = getDSClipBoxTransform();
			int x	= 0;
			int y	= (int)(mClipBox.y-mClipBox.height);
			rect = new Rectangle2D.Double(x,y,mClipBox.width-mClipBox.x, mClipBox.height-mClipBox.y);
		}

		double width = rect.getWidth();
		double height = rect.getHeight();
		Point2D.Double[] src = new Point2D.Double[]{
			new Point2D.Double( rect.x, rect.y),
			new Point2D.Double( rect.x + width, rect.y),
			new Point2D.Double( rect.x + width, rect.y + height),
			new Point2D.Double( rect.x, rect.y + height),
		};

		Point2D.Double[] dst = new Point2D.Double[]{
				new Point2D.Double( 0, 0),
				new Point2D.Double( 0, 0),
				new Point2D.Double( 0, 0),
				new Point2D.Double( 0, 0)
		};
		transForm.transform( src[0], dst[0]);
		transForm.transform( src[1], dst[1]);
		transForm.transform( src[2], dst[2]);
		transForm.transform( src[3], dst[3]);

		Polygon pol = new Polygon();
		pol.addPoint( (int)dst[0].x, (int)dst[0].y);
		pol.addPoint( (int)dst[1].x, (int)dst[1].y);
		pol.addPoint( (int)dst[2].x, (int)dst[2].y);
		pol.addPoint( (int)dst[3].x, (int)dst[3].y);

		// 矩形状の領域に含まれるか
		if( pol.contains( p1))
		{
			// A hit with mode 2 on a selected page deselects it and returns false. A hit with mode
			// 1 selects and returns true. Any other hit, including mode 2 on an unselected page,
			// selects it and returns true through the final line.
			if( mode == 2 && mSelect)
			{
				mSelect = false;
				return false;
			}
			else if( mode == 1)
			{
				mSelect = true;
				return true;
			}
			else
			{
				mSelect = true;
			}
		}
		else
		{
			// A miss with mode 1 or 2 keeps an existing selection and reports true. A miss in any
			// other case clears the selection.
			if( mode == 2 && mSelect)
			{
				return true;
			}
			else if( mode == 1 && mSelect)
			{
				return true;
			}
			else
			{
				mSelect = false;
			}
		}
		// Returns the resulting selection state. For example, a miss with mode 0 gives false.
		return mSelect;
	}
	/**
	 * このコンテンツオブジェクトの選択状態をセットします
	 * @param flag 選択状態
	 */
	public void setSelect( boolean flag)
	{
		this.mSelect = flag;
	}
}
