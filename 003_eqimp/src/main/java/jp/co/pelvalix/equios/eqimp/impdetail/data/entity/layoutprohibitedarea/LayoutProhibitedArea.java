/*
 * Models one prohibited-type area as a framework object placed relative to a parent layout, and
 * reads and writes it as an XML element. calcFWObjectData turns the stored direction, position,
 * offset and width into a size, base point types and an offset, then re-places the area through
 * resetLocation. setLocation moves the transform so the area's base point sits at the parent's
 * base point plus the offset, and updatePositionData then refreshes the cached corners. A reversed
 * copy mirrors its connected source's position and offset through setReverseProhibitedAreaInfo.
 * Serialisation writes the base attributes, then the four own attributes, then any anchor list
 * nested inside the element.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layoutprohibitedarea;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWUIObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IImpositionDocumentSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWUIObject;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;

import org.w3c.dom.Element;

/**
 * 禁止活字エリアクラス<br>
 */
public class LayoutProhibitedArea extends FWObject implements
		ILayoutProhibitedAreaValueKey {

	// ****************************************
	// 定数定義
	// ****************************************

	// 禁止活字エリアノード
	public static final String NODE_LAYOUTPROHIBITEDAREA = "LayoutProhibitedArea";

	//////////////////////////////////////////////////
	// 属性ノード名
	//////////////////////////////////////////////////

	// リスト向き
	public final static String ATT_DIRECTION = "Direction";

	// リスト位置
	public final static String ATT_UIPOSITION = "UIPosition";

	// リストからのオフセット
	public final static String ATT_UIOFFSET = "UIOffset";

	// リスト領域の幅
	public final static String ATT_UIWIDTH = "UIWidth";

	//////////////////////////////////////////////////
	// 禁止活字エリア向き
	//////////////////////////////////////////////////

	// 縦向き
	public final static int DIRECTION_VERTICAL = 0;

	// 横向き
	public final static int DIRECTION_HORIZONAL = 1;

	//////////////////////////////////////////////////
	// 禁止活字エリア領域位置
	//////////////////////////////////////////////////

	// 左(縦リストのみ)
	public final static String UIPOSITION_LEFT = "LEFT";

	// 右(縦リストのみ)
	public final static String UIPOSITION_RIGHT = "RIGHT";

	// 上(横リストのみ)
	public final static String UIPOSITION_TOP = "TOP";

	// 下(横リストのみ)
	public final static String UIPOSITION_BOTTOM = "BOTTOM";

	// 中央(縦リスト・横リスト)
	public final static String UIPOSITION_CENTER = "CENTER";

	//////////////////////////////////////////////////
	// メンバ変数
	//////////////////////////////////////////////////

	// リスト向き
	private int mDirection = DIRECTION_VERTICAL;
	// 禁止活字エリア領域位置
	private String mUIPosition = UIPOSITION_LEFT;
	// リストからのオフセット
	private double mUIOffset = 0d;
	// リスト領域の幅
	private double mUIWidth = 0d;

	// ****************************************
	// public method
	// ****************************************

	/**
	 * コンストラクタ
	 */
	public LayoutProhibitedArea() {
		// The base class is set up with this element name first, and initialize then overrides its
		// placement defaults.
		super(NODE_LAYOUTPROHIBITEDAREA);
		initialize();
	}

	/**
	 * コピーコンストラクタ
	 * 
	 * @param obj
	 *            コピー元オブジェクト
	 */
	public LayoutProhibitedArea(LayoutProhibitedArea obj) {
		// The base class copies the shared state, and copy adds the four area-specific fields.
		super(obj);
		copy(obj);
	}

	/**
	 * コピーコンストラクタ
	 * 
	 * @param obj
	 *            コピー元オブジェクト
	 * @param isCopyConfig
	 *            コンフィグもコピーするかどうか
	 */
	public LayoutProhibitedArea(LayoutProhibitedArea obj, boolean isCopyConfig) {
		super(obj, isCopyConfig);
		copy(obj);
	}

	/**
	 * コピーコンストラクタ
	 * 
	 * @param obj
	 *            コピー元オブジェクト
	 * @param newParent
	 *            新しい親
	 */
	public LayoutProhibitedArea(LayoutProhibitedArea obj, IFWObject newParent) {
		super(obj, newParent);
		copy(obj);
	}

	/** {@inheritDoc} */
	public int getMarkType() {
		// -1 is returned because this object carries no mark type.
		return -1;
	}

	/** {@inheritDoc} */
	public IFWObject cloneFWObject() {
		// Each clone variant goes through the matching copy constructor, so the four area fields
		// are always carried over.
		return new LayoutProhibitedArea(this);
	}

	/** {@inheritDoc} */
	public IFWObject cloneFWObject(boolean isCopyConfig) {
		return new LayoutProhibitedArea(this, isCopyConfig);
	}

	/** {@inheritDoc} */
	public IFWObject cloneFWObjectToConnect(IFWObject src) {
		return new LayoutProhibitedArea(this, src);
	}

	/**
	 * リスト向きを取得します.
	 * 
	 * @return リスト向き
	 */
	public int getDirection() {
		return mDirection;
	}

	/**
	 * リスト向きを設定します.
	 * 
	 * @param direction
	 *            リスト向き
	 */
	public void setDirection(int direction) {
		mDirection = direction;
	}

	/**
	 * リストからのオフセットを取得します.
	 * 
	 * @return リストからのオフセット
	 */
	public double getUIOffset() {
		return mUIOffset;
	}

	/**
	 * リストからのオフセットを設定します.
	 * 
	 * @param offset
	 *            リストからのオフセット
	 */
	public void setUIOffset(double offset) {
		mUIOffset = offset;
	}

	/**
	 * リスト領域の位置を取得します.
	 * 
	 * @return リスト領域の位置
	 */
	public String getUIPosition() {
		return mUIPosition;
	}

	/**
	 * リスト領域の位置を設定します.
	 * 
	 * @param pos
	 *            リスト領域の位置
	 */
	public void setUIPosition(String pos) {
		mUIPosition = pos;
	}

	/**
	 * リスト領域の幅を取得します.
	 * 
	 * @return リスト領域の幅
	 */
	public double getUIWidth() {
		return mUIWidth;
	}

	/**
	 * リスト領域の幅を設定します.
	 * 
	 * @param uiWidth
	 *            リスト領域の幅
	 */
	public void setUIWidth(double uiWidth) {
		mUIWidth = uiWidth;
	}

	/** {@inheritDoc} */
	public void setAttribute(String name, String value) {
		if (name == null || value == null) {
			return;
		}

		if (ATT_DIRECTION.equals(name)) {
			// Integer.valueOf and Double.valueOf throw NumberFormatException on text that is not a
			// number, for example "LEFT" given as Direction.
			setDirection(Integer.valueOf(value));
		} else if (ATT_UIPOSITION.equals(name)) {
			setUIPosition(value);
		} else if (ATT_UIOFFSET.equals(name)) {
			setUIOffset(Double.valueOf(value));
		} else if (ATT_UIWIDTH.equals(name)) {
			setUIWidth(Double.valueOf(value));
		} else {
			// Names this class does not own fall through to the base class, so base attributes
			// still load from the same element.
			super.setAttribute(name, value);
		}

	}

	/** {@inheritDoc} */
	public String getAttribute(String name) {
		if (name.equals(ATT_DIRECTION)) {
			// Concatenating with "" turns numbers into text, for example 12.5 becomes "12.5". A
			// null position would become the text "null".
			return mDirection + "";
		}

		if (name.equals(ATT_UIPOSITION)) {
			return mUIPosition + "";
		}

		if (name.equals(ATT_UIOFFSET)) {
			return mUIOffset + "";
		}

		if (name.equals(ATT_UIWIDTH)) {
			return mUIWidth + "";
		}

		return super.getAttribute(name);
	}

	/** {@inheritDoc} */
	public boolean setChildNode(Element node) throws ServiceException {
		return super.setChildNode(node);
	}

	/**
	 * XMLから値をセットする。
	 * 
	 * @param tag
	 *            属性名
	 * @param value
	 *            属性値
	 */
	protected void setActulValue(String tag, String value) {
		super.setActulValue(tag, value);
	}

	/** {@inheritDoc} */
	public String makeTextDocument() throws ServiceException {
		StringBuffer sb = new StringBuffer();

		sb.append("<" + NODE_LAYOUTPROHIBITEDAREA);

		// The base attributes are written right after the opening tag name, before the four area
		// attributes, all inside one start tag.
		sb.append(super.makeTextDocument());
		makeTextDocument(sb, ATT_DIRECTION);
		makeTextDocument(sb, ATT_UIPOSITION);
		makeTextDocument(sb, ATT_UIOFFSET);
		makeTextDocument(sb, ATT_UIWIDTH);
		sb.append(">\n");

		// The anchor list is the only child content, so an area without anchors still gets an open
		// and a close tag.
		if (mAnchorList != null) {
			sb.append(mAnchorList.makeTextDocument());
		}

		sb.append("</" + NODE_LAYOUTPROHIBITEDAREA + ">\n");

		return sb.toString();
	}

	/** {@inheritDoc} */
	public void makeTextChildNode(IImpositionDocumentSaveVisitor visitor) {
		if (visitor == null) {
			return;
		}

		StringBuffer sb = new StringBuffer();
		visitor.appentXmlString("<" + NODE_LAYOUTPROHIBITEDAREA);

		// The base attributes go straight to the visitor. The four area attributes are gathered in
		// sb and sent in one call after them, which keeps the same attribute order as
		// makeTextDocument.
		super.makeTextChildNode(visitor);
		makeTextDocument(sb, ATT_DIRECTION);
		makeTextDocument(sb, ATT_UIPOSITION);
		makeTextDocument(sb, ATT_UIOFFSET);
		makeTextDocument(sb, ATT_UIWIDTH);
		visitor.appentXmlString(sb.toString());

		visitor.appentXmlString(">\n");

		if (mAnchorList != null) {
			mAnchorList.makeTextChildNode(visitor);
		}

		visitor.appentXmlString("</" + NODE_LAYOUTPROHIBITEDAREA + ">\n");
	}

	/** {@inheritDoc} */
	public IFWUIObject getFWUIObject() {
		// The UI class is found by its fully qualified name as text, so this string must change if
		// LayoutProhibitedAreaUI is renamed or moved.
		return FWUIObject.getUIObject(
				"jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layoutprohibitedarea.LayoutProhibitedAreaUI",
				this);
	}

	/** {@inheritDoc} */
	public void updatePositionData() {
		// 左上・右上・右下・左下の順に四隅を設定
		mTmpPt[0].setLocation(0, 0);
		mTmpPt[1].setLocation(mSize.x, 0);
		mTmpPt[2].setLocation(mSize.x, mSize.y);
		mTmpPt[3].setLocation(0, mSize.y);

		// Each local corner is mapped into its mTmpArea slot by the current transform. setLocation
		// calls this after changing mCTM so the cached corners follow the move.
		transform(mTmpPt[0], mTmpArea[0]);
		transform(mTmpPt[1], mTmpArea[1]);
		transform(mTmpPt[2], mTmpArea[2]);
		transform(mTmpPt[3], mTmpArea[3]);
	}

	/** {@inheritDoc} */
	public void setSelectStatus(int selectStatus) {
		// NO_SELECT_ALL is treated as NO_SELECT. Only clearing the super-select flag has any
		// effect, and other statuses leave the object unchanged and reach no children.
		if (selectStatus == NO_SELECT_ALL) {
			selectStatus = NO_SELECT;
		}

		if (selectStatus == NO_SELECT) {
			mSuperSelect = false;
		}
	}

	/** {@inheritDoc} */
	public void setSelectStatusToChild(int selectStatus) {
		// A status not matched by any case leaves -1 here, and that -1 is still passed on to the
		// anchor list.
		int childStatus = -1;
		switch (selectStatus) {
		case NO_SELECT:
			mSuperSelect = false;
			childStatus = NO_SELECT_SECONDARY;
			break;

		case SELECT_PRIMARY:
			childStatus = SELECT_SECONDARY;
			break;

		case SELECT_SECONDARY:
			mSuperSelect = false;
			childStatus = SELECT_SECONDARY;
			break;

		case NO_SELECT_ALL:
			mSuperSelect = false;
			childStatus = NO_SELECT_ALL;
			break;

		case NO_SELECT_SECONDARY:
			mSuperSelect = false;
			childStatus = NO_SELECT_SECONDARY;
			break;
		default:
			break;
		}

		if (mAnchorList != null) {
			mAnchorList.setSelectStatusToChild(childStatus);
		}
	}

	/** {@inheritDoc} */
	public void setLocation(final IFWObject parentSrcObj,
			final int parentBasePtType, final boolean isExcludeGripper,
			final Point2D.Double offset, final int basePtType) {
		// The parent base point type, offset, base point type and gripper flag are stored before
		// any point is computed, because getAbsBasePoint reads the stored fields.
		mParentBasePtType = parentBasePtType;

		mOffset.setLocation(offset);

		mBasePtType = basePtType;

		mExcludeGripper = isExcludeGripper;

		final int reverseTurningState = calcReverseTurningState();
		// 自ドキュメントでの絶対位置を取得
		Point2D.Double basePt = getAbsBasePoint(mBasePtType, mExcludeGripper,
				mExcludeInvalidArea, reverseTurningState);

		Point2D.Double targetBasePt = parentSrcObj.getAbsBasePoint(
				mParentBasePtType, mExcludeGripper, mExcludeInvalidArea,
				reverseTurningState);

		// moveDiff moves this area's base point onto the parent's base point plus mOffset, so
		// repeated calls with the same parent and offset do not move it further.
		Point2D.Double moveDiff = new Point2D.Double(targetBasePt.x - basePt.x
				+ mOffset.x, targetBasePt.y - basePt.y + mOffset.y);

		// 親からの相対オフセットを基準点タイプに従って設定
		mCTM[4] += moveDiff.x;
		// Only the translation entries of mCTM change. For example, an own base point (5,5), a
		// parent base point (20,30) and an offset (2,0) give moveDiff (17,25), and the base point
		// ends up at (22,30).
		mCTM[5] += moveDiff.y;

		updatePositionData();

		if (mAnchorList != null) {
			// The anchors are shifted by the same difference, so they keep their places relative
			// to the area.
			mAnchorList.translate(moveDiff, false);
		}
	}

	/** {@inheritDoc} */
	public void resetLocation(int docType) {
		super.resetLocation(docType);
	}

	/** {@inheritDoc} */
	public void setReverseInfo() {
		if (mAnchorList != null) {
			mAnchorList.setReverseInfo();
		}
	}

	/** {@inheritDoc} */
	public int getReverseBasePtType() {
		int result = 0;
		int connectBasePtType = 0;

		// mConnectObject must be set before this call, because initialize leaves it null.
		connectBasePtType = mConnectObject.getAttBasePtType();
		int reverseTerningState = calcReverseTurningState();

		// State 1 keeps the connected type, 2 mirrors it left to right and 3 mirrors it top to
		// bottom. Any other state returns 0.
		switch (reverseTerningState) {
		case 1:
			result = connectBasePtType;
			break;
		case 2:
			result = reverseLeftRight(connectBasePtType);
			break;
		case 3:
			result = reverseUpDown(connectBasePtType);
			break;
		}
		return result;
	}

	/** {@inheritDoc} */
	public void setFWParent(IFWObject parent) {
		// Only the parent reference is stored here. LayoutProhibitedAreaList uses this to give
		// loaded areas the list's parent.
		mParent = parent;
	}

	/**
	 * 禁止活字エリア情報をUI用の情報にセットします.<br>
	 * 
	 * @param layoutSize
	 *            レイアウトサイズ
	 */
	public void calcFWObjectData(Rectangle2D.Double layoutSize) {
		Point2D.Double size = new Point2D.Double();
		Point2D.Double offset = new Point2D.Double();

		if (mDirection == DIRECTION_HORIZONAL) {
			// リストサイズ
			size.x = layoutSize.width - layoutSize.x;
			size.y = mUIWidth;

			// オフセット
			if (mUIPosition.equals(UIPOSITION_TOP)) {
				// The own and parent base point types are set to the same value, so the offset is
				// measured between matching points of the area and the layout.
				mBasePtType = 5;
				mParentBasePtType = 5;
				offset.x = 0;
				offset.y = mUIOffset;
			} else if (mUIPosition.equals(UIPOSITION_CENTER)) {
				mBasePtType = 3;
				mParentBasePtType = 3;
				offset.x = 0;
				offset.y = mUIOffset;
			} else if (mUIPosition.equals(UIPOSITION_BOTTOM)) {
				mBasePtType = 7;
				mParentBasePtType = 7;
				offset.x = 0;
				// A position outside TOP, CENTER and BOTTOM leaves the base point types unchanged
				// and the offset at (0,0). mUIPosition must not be null here.
				offset.y = mUIOffset;
			}
		} else if (mDirection == DIRECTION_VERTICAL) {
			// リストサイズ
			size.x = mUIWidth;
			// A vertical area runs the full height, given as height minus y, and is mUIWidth wide.
			// Its offset moves only along x.
			size.y = layoutSize.height - layoutSize.y;

			// オフセット
			if (mUIPosition.equals(UIPOSITION_LEFT)) {
				mBasePtType = 7;
				mParentBasePtType = 7;
				offset.x = mUIOffset;
				offset.y = 0;
			} else if (mUIPosition.equals(UIPOSITION_CENTER)) {
				mBasePtType = 2;
				mParentBasePtType = 2;
				offset.x = mUIOffset;
				offset.y = 0;
			} else if (mUIPosition.equals(UIPOSITION_RIGHT)) {
				mBasePtType = 8;
				mParentBasePtType = 8;
				offset.x = mUIOffset;
				offset.y = 0;
			}
		}

		setAttSize(size);

		setAttOffset(offset);

		// The size and offset must be stored first, because resetLocation places the area using
		// the attributes just set.
		resetLocation(1);
	}

	/**
	 * 付属の基準点属性「連動時」の基準点を設定します.
	 * 
	 * @param basePointType
	 *            基準点
	 */
	public void setAttBasePtType(int basePointType) {
		super.setAttBasePtType(basePointType);
	}

	/**
	 * 親の基準点属性「変更時」の基準点を設定します.
	 * 
	 * @param basePointType
	 *            基準点
	 */
	public void setAttParentBasePtType(int basePointType) {
		super.setAttParentBasePtType(basePointType);
	}

	/**
	 * リスト反転時の禁止活字エリア情報を設定します.
	 */
	public void setReverseProhibitedAreaInfo() {
		// The connected object must be a LayoutProhibitedArea, or the cast throws
		// ClassCastException.
		LayoutProhibitedArea connectObject = (LayoutProhibitedArea) getConnectObject();

		String connectUIPosition = connectObject.getUIPosition();
		double connectUIOffset = connectObject.getUIOffset();
		int hogeDiectionBuffer = 0;
		// リスト反転時の設定
		switch (calcReverseTurningState()) {
		case 1:
			// 反転なしの場合、反転前のオフセット・位置が基準
			mUIOffset = connectUIOffset;
			mUIPosition = connectUIPosition;
			break;
		case 2:
			// 左右反転の場合、縦方向の場合、位置を左右逆に＆オフセット値がマイナスに
			// 横方向の場合、反転前のオフセット・位置が基準
			if (this.mDirection == DIRECTION_VERTICAL) {
				// オフセット値をマイナス値に
				mUIOffset = -connectUIOffset;
				// 位置を左右反転する
				// 左なら右に・右なら左に
				if (connectUIPosition.equals(UIPOSITION_LEFT)) {
					// For example, a vertical source at LEFT with offset 3 under a left-right
					// reversal becomes RIGHT with offset -3.
					mUIPosition = UIPOSITION_RIGHT;
				} else if (connectUIPosition.equals(UIPOSITION_CENTER)) {
					mUIPosition = UIPOSITION_CENTER;
				} else if (connectUIPosition.equals(UIPOSITION_RIGHT)) {
					mUIPosition = UIPOSITION_LEFT;
				}
			} else {
				mUIOffset = connectUIOffset;
				mUIPosition = connectUIPosition;
			}
			break;
		case 3:
			// 上下反転の場合、横方向の場合、位置を上下逆に＆オフセット値がマイナスに
			// 縦方向の場合、反転前のオフセット・位置が基準
			if (this.mDirection == DIRECTION_HORIZONAL) {
				// オフセット値をマイナス値に
				mUIOffset = -connectUIOffset;
				// 位置を上下反転する
				// 上なら下に・下なら上に
				if (connectUIPosition.equals(UIPOSITION_TOP)) {
					// For example, a horizontal source at TOP with offset 2 under a top-bottom
					// reversal becomes BOTTOM with offset -2. CENTER stays CENTER and only its
					// offset sign flips.
					mUIPosition = UIPOSITION_BOTTOM;
				} else if (connectUIPosition.equals(UIPOSITION_CENTER)) {
					mUIPosition = UIPOSITION_CENTER;
				} else if (connectUIPosition.equals(UIPOSITION_BOTTOM)) {
					mUIPosition = UIPOSITION_TOP;
				}
			} else {
				mUIOffset = connectUIOffset;
				mUIPosition = connectUIPosition;
			}
			break;
		}
	}
	// ****************************************
	// private method
	// ****************************************

	/**
	 * <p>
	 * 初期化
	 */
	private void initialize() {
		// The defaults match the vertical LEFT case of calcFWObjectData: base point type 7 on both
		// sides, connection enabled and movable.
		mBasePtType = 7;
		mParentBasePtType = 7;
		mIsConnect = true;
		mMovable = true;
		mConnectObject = null;
		mExcludeGripper = true;
		mExcludeInvalidArea = true;
	}

	/**
	 * コピー
	 * 
	 * @param obj
	 *            コピー元オブジェクト
	 */
	private void copy(LayoutProhibitedArea obj) {
		// Only the four area fields are copied here. Everything else comes from the base copy
		// constructor that runs before this.
		mDirection = obj.mDirection;
		mUIPosition = obj.mUIPosition;
		mUIOffset = obj.mUIOffset;
		mUIWidth = obj.mUIWidth;
	}
}
