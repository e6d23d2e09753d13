/*
 * Models an accessory mark in an imposition layout, holding a list of SpotColor children, a list
 * of MarkData children and one MarkInfo whose area drives size, origin offset and screen geometry.
 * setChildNode builds the children from XML elements, and makeTextDocument and makeTextChildNode
 * write them back in a fixed order: spot colors, mark data, mark info, then the inherited anchor
 * list. preload empties both lists, and aftload derives the object origin offset from MarkInfo's
 * area and offset. The copy constructors all finish in copy, which gives the new object its own
 * lists. updatePositionData fills the corner arrays that updatePolygon later turns into polygons.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IElement;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWUIObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IImpositionDocumentSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.LB_AffinTransform;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWUIObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.IPartsable;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.IInputConfig;

import org.w3c.dom.Element;

/**
 * AccessoryMarkオブジェクトモデル
 *
 *
 */
public class AccessoryMark extends FWObject implements IAccessoryMarkValueKey, IPartsable, IRegAccCommon {
	
	/** ノード : AccessoryMark */
	public static final String NODE_ACCESSORYMARK = "AccessoryMark";
	/** ノード : SpotColor */
	public static final String NODE_SPOTCOLOR = "SpotColor";
	/** ノード : MarkData */
	public static final String NODE_MARKDATA = "MarkData";
	/** ノード : MarkInfo */
	public static final String NODE_MARKINFO = "MarkInfo";
	
	/** 設定値：SpotColorリスト */
	private List mSpotColorList = new ArrayList();
	/** 設定値：MarkDataリスト */
	private List mMarkDataList = new ArrayList();
	/** 設定値：MarkInfo */
	private MarkInfo mMarkInfo = new MarkInfo();
	
	/**
	 * Fixed value that getMarkType returns for every instance.
	 */
	private static final int MARK_TYPE = 8;
	
	/** 設定値：ブリード値 */
	@SuppressWarnings("unused")
	private double mBleedValue = 5.66929;
	
	/**
	 * コンストラクタ
	 *
	 */
	public AccessoryMark() {
		super(NODE_ACCESSORYMARK);
        
		// A new mark starts with both base point types at 0, unconnected, not movable and with no
		// connected object; the four bleed sides then all take the default bleed value.
		mBasePtType = 0;
		mParentBasePtType = 0;
        mIsConnect = false;
        mMovable = false;
        mConnectObject = null;
        
        // ブリード領域の初期値を設定
        mBleed[0] = mBleed[1] = mBleed[2] = mBleed[3] = mBleedValue;
	}
	
	/**
	 * コピーコンストラクタ
	 * 
	 * @param of
	 */
	public AccessoryMark(final AccessoryMark of) {
		// super(of) copies the inherited state, and copy then replaces the child lists and
		// MarkInfo.
		super(of);
		final AccessoryMark src = of;
		copy(src);
	}
	
	/**
	 * 連結コピーコンストラクタ
	 * 
	 * @param of コピー元
	 * @param parent コピー先の親
	 */
	public AccessoryMark(final AccessoryMark of,
			final IFWObject parent) {
		// Same as the plain copy constructor except that the parent is passed to the superclass,
		// for copies that are attached to another object.
		super(of, parent);
		final AccessoryMark src = of;
		copy(src);
	}
	/**
	 * パーツ一覧から、設計台帳へのコピー
	 * 
	 * @param of コピー元
	 * @param tmp フラグ
	 */
	public AccessoryMark(final AccessoryMark of, boolean tmp) {
		// The flag only reaches the superclass constructor; the child copying is the same as in
		// the other constructors.
		super(of, tmp);
		final AccessoryMark src = of;
		copy(src);
		
	}
	/**
	 * クローン処理
	 * 
	 * @param object コピー元
	 */
	public void copy(AccessoryMark object) {
		// The lists are replaced with new ArrayLists rather than cleared, so a list handed out
		// earlier by getNodeMarkData or getNodeSpotColor stays with its old contents. The source's
		// lists and MarkInfo must be non-null, and clear sets all three to null.
		final AccessoryMark src = object;
		//マークデータ
        this.mMarkDataList = new ArrayList();
        // Each element is cast to MarkData, so a list holding anything else fails here with
        // ClassCastException. Each new element is whatever that element's copy method returns.
        for (int index = 0; index < src.mMarkDataList.size(); index++) {
            final MarkData srcMarkData = (MarkData) src.mMarkDataList.get(index);
            final MarkData desMarkData = srcMarkData.copy();
            this.mMarkDataList.add(desMarkData);
        }
        //マークインフォ
        this.mMarkInfo = src.mMarkInfo.copy();
        //スポットカラー
        this.mSpotColorList = new ArrayList();
        for (int index = 0; index < src.mSpotColorList.size(); index++) {
            final SpotColor srcSc = (SpotColor) src.mSpotColorList.get(index);
            final SpotColor desSc = srcSc.copy();
            this.mSpotColorList.add(desSc);
        }
        //ベタ外色を設定する
        this.mBleedColor = src.getBleedColor();
	}
	
	/**
	 * 出力AccessoryMarkを取得する。
	 * <p>coreデータの生成において必要な処理を以下に示す。</p>
	 * <li>accessoryの配置領域の原点をオフセットとして設定する</li>
	 * @param srcAccessory 元AccessoryMark
	 * @return 出力AccessoryMark
	 */
	public AccessoryMark getAccessoryMarkForOutput(final AccessoryMark srcAccessory) {
		// Works on a clone of the argument, not on the receiver, so the caller's srcAccessory
		// keeps its own offset.
		final AccessoryMark desAccessory = (AccessoryMark) srcAccessory.cloneFWObject();
		
		final MarkInfo desMarkInfo = desAccessory.getNodeMarkInfo();
		// 配置領域差分を生成する。
		final Rectangle2D.Double area = desMarkInfo.getAttArea();
		
		// The new offset is the origin of the placement area; an area at x 12.5, y 30 gives offset
		// (12.5, 30).
		final double diffX = area.x;
		final double diffY = area.y;
		// 配置領域を変換する。
		desMarkInfo.setAttOffset(new Point2D.Double(diffX, diffY));
		
		return desAccessory;
	}
	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject#clear()
	 */
	public void clear() {
		// Each child is cleared before the lists are emptied, and then the fields are set to null.
		// After this, preload, copy, updatePositionData and updateObjOriginOffset throw
		// NullPointerException on this object.
		super.clear();
		if (mSpotColorList != null) {
			SpotColor val = null;
			for (int i = 0; i < mSpotColorList.size(); i++) {
				val = (SpotColor)mSpotColorList.get(i);
				val.clear();
			}
			mSpotColorList.clear();
		}
		mSpotColorList = null;
		if (mMarkDataList != null) {
			MarkData val = null;
			for (int i = 0; i < mMarkDataList.size(); i++) {
				val = (MarkData)mMarkDataList.get(i);
				val.clear();
			}
			mMarkDataList.clear();
		}
		mMarkDataList = null;
		mMarkInfo = null;

	}
	
	/**
	 * Returns the live list, so a change made by the caller alters this mark without
	 * notifyFWObjectUpdate being called.
	 */
	public List getNodeSpotColor() {
		return mSpotColorList;
	}
	
	public List getNodeMarkData() {
		return mMarkDataList;
	}
	
	public MarkInfo getNodeMarkInfo() {
		return mMarkInfo;
	}
	
	public boolean getAttMovable() {
		return mMovable;
	}
	
	/**
	 * Stores the given list itself, not a copy, and then notifies listeners of the update.
	 */
	public void setNodeSpotColor(final List spotColorList) {
		mSpotColorList = spotColorList;
		notifyFWObjectUpdate();
	}
	
	public void setNodeMarkData(final List nodeMarkData) {
		mMarkDataList = nodeMarkData;
		notifyFWObjectUpdate();
	}
	
	public void setNodeMarkInfo(final MarkInfo nodeMarkInfo) {
		mMarkInfo = nodeMarkInfo;
		notifyFWObjectUpdate();
	}
	
	/**
	 * 配置設定は行わない。
	 * 
	 * @param attValue 設定値
	 */
	public void setAttArrange(int attValue) {
	}
	
	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject#setAttribute(java.lang.String, java.lang.String)
	 */
	public void setAttribute(String key, String value) {
		super.setAttribute(key, value);
	}
	
	/**
	 * 事前ロード時の処理
	 * 
	 * @throws ServiceException
	 */
	protected void preload() throws ServiceException {
		super.preload();
		// Only the two lists are emptied; mMarkInfo is left alone until a MarkInfo element
		// replaces it.
		mMarkDataList.clear();
		mSpotColorList.clear();
	}

	/**
	 * 事後ロード時の処理
	 * 
	 * @throws ServiceException
	 */
	protected void aftload() throws ServiceException {
		// The superclass step runs first, and then the origin offset is derived from the loaded
		// MarkInfo. This needs both its area and its offset to be non-null.
		super.aftload();
		
		// BaseObject 座標をObject原点座標に移動
		updateObjOriginOffset();
	}
	
	
	/**
	 * 子要素(Tree上にNode)を設定する。
	 * 
	 * @param element XMLノード
	 * @return true:この処理で設定, false:未設定
	 * @throws ServiceException
	 */
	public boolean setChildNode(final Element element) throws ServiceException {
		// SpotColor and MarkData elements are appended, so repeated elements pile up in document
		// order. A MarkInfo element replaces the current one, so the last one read wins. Any other
		// tag goes to the superclass.
		final String tagname = element.getNodeName();
		if (tagname.equals(NODE_SPOTCOLOR)) {
			SpotColor value = new SpotColor();
			value.init(element);
			mSpotColorList.add(value);
			return true;
		} else if (tagname.equals(NODE_MARKDATA)) {
			MarkData value = new MarkData();
			value.init(element);
			mMarkDataList.add(value);
			return true;
		} else if (tagname.equals(NODE_MARKINFO)) {
			MarkInfo value = new MarkInfo();
			value.init(element);
 			// Going through the setter also fires notifyFWObjectUpdate.
 			setNodeMarkInfo(value);
 			//サイズはMarkInfoの領域から設定する
 			final Rectangle2D.Double area = mMarkInfo.getAttArea();
 			if(area != null){
 				// The area's width and height are used as far-corner coordinates: x 10, y 20,
 				// width 110, height 70 gives a size of (100, 50). If the area is null, the size
 				// stays as it was.
 				mSize.setLocation(new Point2D.Double(area.width - area.x, area.height- area.y));
 			}
			return true;
		}
		return super.setChildNode(element);
	}
	
	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject#getValue(java.lang.String)
	 */
	public String getValue(final String keyName) {
		return super.getValue(keyName);
	}
	
	/**
	 * XML文字列を作成する。
	 * 
	 * @return ノード情報のXML文字列
	 * @throws ServiceException
	 */
	public String makeTextDocument() throws ServiceException {
		// The superclass supplies the attribute text inside the opening tag. SpotColor and
		// MarkData write into the shared buffer, while MarkInfo and the anchor list return strings
		// that are appended. Null parts are left out.
		StringBuffer sb = new StringBuffer();
		sb.append("<" + NODE_ACCESSORYMARK);
		sb.append(super.makeTextDocument());
		sb.append(">\n");
		if (mSpotColorList != null) {
			SpotColor value = null;
			for (int i = 0; i < mSpotColorList.size(); i++) {
				value = (SpotColor)mSpotColorList.get(i);
				value.makeTextDocument(sb);
			}
		}
		if (mMarkDataList != null) {
			MarkData value = null;
			for (int i = 0; i < mMarkDataList.size(); i++) {
				value = (MarkData)mMarkDataList.get(i);
				value.makeTextDocument(sb);
			}
		}
		if (mMarkInfo != null) {
			sb.append(mMarkInfo.makeTextDocument());
		}
		if (mAnchorList != null) {
			sb.append(mAnchorList.makeTextDocument());
		}
		sb.append("</" + NODE_ACCESSORYMARK + ">\n");
		return sb.toString();
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject#createValueElement2(jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.IInputConfig, java.lang.String, jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IElement)
	 */
	protected ValueElement2 createValueElement2(final IInputConfig config, final String key, final IElement element) {
		return super.createValueElement2(config, key, element);
	}

	/**
	 * 状態文字列を取得する。
	 * 
	 * @return 状態文字列
	 */
	public String state() {
		// The result is the superclass toString followed by lines for connection, movability,
		// parent object type and angle.
		final StringBuffer sb = new StringBuffer();

		sb.append("back=" + isConnect());
		sb.append("\nmove=" + mMovable);
		sb.append("\nparentObjectType=" + getAttParentObjectType());
		sb.append("\ndegree" + getAngle());

		return super.toString() + sb.toString();
	}
	
	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject#isResetLocation(java.lang.String)
	 */
	protected boolean isResetLocation(final String parentNodeName) {
		// Accは配置位置をリセットしない。
		return false;
	}

	/**
	 * マークタイプを取得する。
	 * @return マークタイプ
	 */
	public int getMarkType() {
		return MARK_TYPE;
	}
	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObjectInfo#getFWUIObject()
	 */
	public IFWUIObject getFWUIObject() {
		// The UI wrapper is found by the fully qualified name of AccessoryMarkUI, with this mark
		// passed along.
		return FWUIObject.getUIObject("jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.AccessoryMarkUI", this);
	}

	/* 非 Javadoc
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject#cloneFWObject()
	 */
	public IFWObject cloneFWObject() {
		// All three clone methods go through the matching copy constructor, so each clone gets new
		// child lists through copy.
		return new AccessoryMark(this);
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject#cloneFWObjectToConnect(jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject)
	 */
	public IFWObject cloneFWObjectToConnect(final IFWObject parent) {
		return new AccessoryMark(this, parent);
	}

	/* 非 Javadoc
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject#cloneFWObject(boolean)
	 */
	public IFWObject cloneFWObject(boolean condition) {
		return new AccessoryMark(this, condition);
	}
	
	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject#updatePolygon(jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.LB_AffinTransform)
	 */
	public void updatePolygon(LB_AffinTransform affinTransform) {
		// 親の交点
		if (mSelectParent) {
			// The parent polygon is rebuilt only while the parent is selected. Converted
			// coordinates are cast to int, which truncates toward zero.
			affinTransform.convert(mTmpParentArea, mTmpPt);
			mPoly_Parent.reset();
			for (int i = 0; i < mTmpPt.length; i++) {
				mPoly_Parent.addPoint((int)mTmpPt[i].x, (int)mTmpPt[i].y);
			}
		}
		// 自分自身の交点.
		if (this.getFWParent() != null
				&& this.getFWParent().getNodeName().equals("FoldLayoutArea")) {
			// Under a FoldLayoutArea parent, the corners are shifted by the translation entries
			// (indices 4 and 5) of the parent's CTM. The shift is written into mTmpArea itself, so
			// it adds up across calls unless updatePositionData rewrites mTmpArea in between.
			for (int i = 0; i < mTmpArea.length; i++) {
				mTmpArea[i].x += this.getFWParent().getAttCTM()[4];
				mTmpArea[i].y += this.getFWParent().getAttCTM()[5];
			}
		}
		
		// mTmpPt is reused here as scratch, which overwrites the corner points that
		// updatePositionData left in it.
		affinTransform.convert(mTmpArea, mTmpPt);
		mPoly.reset();
		for (int i = 0; i < mTmpPt.length; i++) {
			mPoly.addPoint((int)mTmpPt[i].x, (int)mTmpPt[i].y);
		}

	}
	
	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject#updatePositionData()
	 */
	public void updatePositionData() {
		//２点の座標（画面回転を考慮しない）の点を求める
		Rectangle2D.Double area = new Rectangle2D.Double();
		// The point that Coordinater.getLBptArea returns is subtracted from both corners, which
		// makes the rectangle relative to it. For example, area (10, 20, 110, 70) with a returned
		// point (10, 20) gives the corners (0,0), (100,0), (100,50), (0,50).
		Rectangle2D.Double tmpArea = getNodeMarkInfo().getAttArea();
		Point2D.Double leftBottom = Coordinater.getLBptArea(tmpArea);
		area.x = tmpArea.x - leftBottom.x;
		area.y = tmpArea.y - leftBottom.y;
		area.width = tmpArea.width - leftBottom.x;
		area.height = tmpArea.height - leftBottom.y;
		mTmpPt[0].setLocation(area.x, area.y);						//左上
		mTmpPt[1].setLocation(area.width, area.y);					//右上
		mTmpPt[2].setLocation(area.width, area.height);				//右下
		mTmpPt[3].setLocation(area.x, area.height);					//左下
		
		//座標を２点において、画面座標系に変換する（画面回転で変換される）
		transform(mTmpPt[0], mTmpArea[0]);	//左上
		// The transformed corners without bleed go into mTmpArea, in the order upper-left,
		// upper-right, lower-right, lower-left.
		transform(mTmpPt[1], mTmpArea[1]);	//右上
		transform(mTmpPt[2], mTmpArea[2]);	//右下
		transform(mTmpPt[3], mTmpArea[3]);	//左下
		
		//領域の座標にプリントブリード分を足す
		mTmpPt[0].setLocation(mTmpPt[0].x - mBleed[2], mTmpPt[0].y - mBleed[1]);	//左上
		// With the line above and the two below, the left x drops by mBleed[2], the right x grows
		// by mBleed[3], the upper y drops by mBleed[1] and the lower y grows by mBleed[0]. With
		// the default 5.66929 on every side, corner (0,0) becomes (-5.66929, -5.66929).
		mTmpPt[1].setLocation(mTmpPt[1].x + mBleed[3], mTmpPt[1].y - mBleed[1]);	//右上
		mTmpPt[2].setLocation(mTmpPt[2].x + mBleed[3], mTmpPt[2].y + mBleed[0]);//右下
		mTmpPt[3].setLocation(mTmpPt[3].x - mBleed[2], mTmpPt[3].y + mBleed[0]);	//左下

		// The corners widened by bleed are transformed into mTmpBleedArea, which is kept apart
		// from the plain area.
		transform(mTmpPt[0], mTmpBleedArea[0]);
		transform(mTmpPt[1], mTmpBleedArea[1]);
		transform(mTmpPt[2], mTmpBleedArea[2]);
		transform(mTmpPt[3], mTmpBleedArea[3]);
	}
	
	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject#getDefaultFontName()
	 */
	public String getDefaultFontName() {
		return DEFAULT_FONT_NAME;
	}
	
	/* (非 Javadoc)
     * @see jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject#makeTextChildNode(jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IImpositionDocumentSaveVisitor)
     */
    public void makeTextChildNode(IImpositionDocumentSaveVisitor textBuffer) {
    	// A null visitor gives no output and no error.
    	if (null ==  textBuffer) {
    		return;
    	}
        // Writes the same structure as makeTextDocument, but through the visitor. Here MarkInfo
        // and the anchor list write directly rather than returning strings.
        textBuffer.appentXmlString("<" + NODE_ACCESSORYMARK);
        super.makeTextChildNode(textBuffer);
        textBuffer.appentXmlString(">\n");

        if (mSpotColorList != null) {
            SpotColor value = null;
            for (int i = 0; i < mSpotColorList.size(); i++) {
                value = (SpotColor)mSpotColorList.get(i);
                value.makeTextDocument(textBuffer);
            }
        }
        if (mMarkDataList != null) {
            MarkData value = null;
            for (int i = 0; i < mMarkDataList.size(); i++) {
                value = (MarkData)mMarkDataList.get(i);
                value.makeTextDocument(textBuffer);
            }
        }
        if (mMarkInfo != null) {
        	mMarkInfo.makeTextChildNode(textBuffer);
        }
        if (mAnchorList != null) {
            mAnchorList.makeTextChildNode(textBuffer);
        }
        textBuffer.appentXmlString("</" + NODE_ACCESSORYMARK + ">\n");
    }
    
    /* (非 Javadoc)
     * @see jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject#updateObjOriginOffset()
     */
    public void updateObjOriginOffset() {
    	// The origin offset is the MarkInfo offset minus the area origin. After
    	// getAccessoryMarkForOutput sets the offset to the area origin, for example (12.5, 30) for
    	// both, the result is (0, 0).
    	final Rectangle2D.Double area = getNodeMarkInfo().getAttArea();
    	final Point2D.Double offset = getNodeMarkInfo().getAttOffset();
    	setAttObjOriginOffset(new Point2D.Double(offset.x - area.x, offset.y - area.y));
    }
	
	/**
	 * ベタ外用パレット色を設定する
	 * @param color パレット用色
	 */
	public void setBleedColor(Color color) {
		// Unlike the node setters, this does not call notifyFWObjectUpdate.
		this.mBleedColor = color;
	}
}

// end of file
