package jp.co.pelvalix.equios.eqimp.flatting.stripmark.sub;

import java.awt.Point;
import java.awt.geom.Point2D;
import java.io.Serializable;

import jp.co.pelvalix.equios.eqimp.impdetail.common.util.FWPoint2D;

/**
 *  内容：慣用マーク配置情報の構造クラス
 *
 */
public class RegisterMarkPosition implements Serializable {
	/**
	 * 列挙子：　慣用マークの種類
	 *
	 */
	public enum AllocateRegisterType{
		/**
		 * Values come from the constructor argument, not the declaration order, so reordering the
		 * constants keeps getValue and getEnum stable.
		 */
		Corner(0),	                 	///四隅に配置
		Cross(1),					 	///十字に配置
		Center(2),					 	///中央に配置
		Spread(3),						///四方にちらし配置
		CornerOnFinishedArea(4), 		///四隅に配置(折面内)
		CrossOnFinishedArea(5),  		///十字に配置(折面内)
		SpreadOnFinishedArea(6),  		///四方にちらし配置(折面内)
		AnyOnFinishedArea(7);			///指定位置(折面内)

		private int value;

		/**
		 * コンストラクタ
		 * @param value 配分種別値
		 */
		private AllocateRegisterType(int value) {
			this.value = value;
		}
		/**
		 * 値を返す
		 * @return 値
		 */
		public int getValue() {
			return this.value;
		}

		/**
		 * 対応するEnumを返す
		 * @param value 値
		 * @return 対応するEnumを返す
		 */
		public static AllocateRegisterType getEnum(int value) {
			// A linear scan over all constants. An unknown value returns null rather than
			// throwing.
			for (AllocateRegisterType type : AllocateRegisterType.values()) {
				if (type.getValue() == value) {
					return type;
				}
			}
			return null;
		}
	}

	/**
	 * シリアルバージョンUID
	 */
	private static final long serialVersionUID = 4805014773975482972L;

	/**
	 * 配分種別
	 */
	private AllocateRegisterType mAllocateRegisterType;
	/**
	 * 枚葉での配置点
	 */
	private FWPoint2D mAllocatePt;
	/**
	 * 折れ情報番号
	 */
	private int mFoldNo;
	/**
	 * 折情報のアンカー
	 */
	private String mRegisterMarkRefAnchor;
	
	/**
	 * グリッドポイント
	 */
	private Point mGridPoint;
	
	/**
	 * Front/Front位置
	 */
	private boolean mIsFrontFront;

	/**
	 * コンストラクタ
	 */
	public RegisterMarkPosition()
	{
		// Type, point, anchor and grid point start null, and the fold number starts at 0.
		// RegMarkCutWidthInfoList.isEntry reads the point's x and y, so set the point before it is
		// used.
		mAllocateRegisterType = null;
		mAllocatePt = null;
		mFoldNo = 0;
		mRegisterMarkRefAnchor= null;
		mGridPoint = null;
		// デフォルトはtrue
		mIsFrontFront = true;
	}

	/**
	 * 配分種別を設定
	 * @param allocateRegisterType 配分種別
	 *
	 */
	public void setAllocateRegisterType(AllocateRegisterType allocateRegisterType)
	{
		this.mAllocateRegisterType = allocateRegisterType;
	}

	/**
	 * 配分種別を取得
	 * @return 配分種別
	 *
	 */
	public AllocateRegisterType getAllocateRegisterType()
	{
		return mAllocateRegisterType;
	}

	/**
	 * 枚葉での配置点を設定
	 * @param allocatePt 枚葉での配置点
	 *
	 */
	public void setAllocatePt(Point2D.Double allocatePt)
	{
		// The stored value comes from FWPoint2D.convPoint2FWPoint, and getAllocatePt hands back
		// that same stored object.
		mAllocatePt = FWPoint2D.convPoint2FWPoint(allocatePt);
	}

	/**
	 * 枚葉での配置点を取得
	 * @return 枚葉での配置点
	 *
	 */
	public Point2D.Double getAllocatePt()
	{
		// The return type is Point2D.Double, so FWPoint2D must stay a subclass of Point2D.Double
		// for this to compile.
		return mAllocatePt;
	}

	/**
	 * 折れ情報番号を設定
	 * @param foldNo 折れ情報番号
	 *
	 */
	public void setFoldNo(int foldNo)
	{
		mFoldNo = foldNo;
	}

	/**
	 * 折れ情報番号を取得
	 * @return 折れ情報番号
	 */
	public int getFoldNo()
	{
		return mFoldNo;
	}

	/**
	 *  折情報のアンカーを設定
	 * @param refAnchor 折情報のアンカー
	 *
	 */
	public void setRefAnchor(String refAnchor)
	{
		mRegisterMarkRefAnchor = refAnchor;
	}

	/**
	 * 折情報のアンカーを取得
	 * @return 折情報のアンカー
	 *
	 */
	public String getRefAnchor()
	{
		return mRegisterMarkRefAnchor;
	}
	
	/**
	 * グリッドポイントを取得
	 * @return グリッドポイント
	 */
	public Point getGridPoint() {
		return mGridPoint;
	}
	
	/**
	 * グリッドポイントを格納
	 * @param gridPoint グリッドポイント
	 *
	 */
	public void setGridPoint(Point gridPoint) {
		mGridPoint = gridPoint;
	}
	
	/**
	 * Front/Frontを設定
	 * @param isFrontFront Front/Front位置
	 */
	public void setIsFrontFront(boolean isFrontFront) {
		mIsFrontFront = isFrontFront;
	}
	
	/**
	 * Front/Front位置ならtrue
	 * @return Front/Front位置ならtrue
	 */
	public boolean isFrontFront() {
		return mIsFrontFront;
	}
}
