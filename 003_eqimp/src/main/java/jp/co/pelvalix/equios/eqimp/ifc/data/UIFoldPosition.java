/*
 * Holds where a fold catalog is placed: its rectangle, flip flag, front and back rotation, anchor,
 * a two-value offset and a four-value margin. clone() deep-copies the rectangle, the arrays and
 * any backup. backUp() stores such a clone in mBackUp for undo, so each call nests the previous
 * backup inside the new one until clearBackUp() drops the chain. Getters and setters pass the
 * rectangle and the arrays by reference, so changing a returned array changes this instance.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data;

import java.awt.Rectangle;
import java.io.Serializable;

/**
 * 折カタログの折位置の情報を保持するデータクラスです。<br>
 */
public class UIFoldPosition implements Cloneable, Serializable {

	private static final long serialVersionUID = -673352135948118235L;
	/** 折カタログが配置された矩形 */
	private Rectangle mRectangleBox = new Rectangle(0, 0, 1, 1);
	/** フリップフラグ */
	private boolean mIsFlip = false;
	/** 表の回転量 */
	private int mFrontRotate = 0;
	/** 裏の回転量 */
	private int mBackRotate = 0;
	/** アンカーポイント */
	private int mAnchor = 0;
	/** オフセット量 */
	private double[] mOffset = new double[] { 0.0d, 0.0d };
	/** マージン量 */
	private double[] mMargin = new double[] { 0.0d, 0.0d, 0.0d, 0.0d };
	/** アンドゥ用バックアップ */
	private UIFoldPosition mBackUp = null;

	/**
	 * コンストラクタ
	 */
	public UIFoldPosition() {
	}

	/**
	 * 現状のインスタンスのバックアップを取得します。<br>
	 * 「undo」処理用
	 */
	public void backUp() {
		// Because clone() also clones mBackUp, calling this twice leaves getBackUp().getBackUp()
		// holding the state from before the first call.
		this.mBackUp = clone();
	}

	/**
	 * バックアップを取得します。
	 *
	 * @return バックアップ
	 */
	public UIFoldPosition getBackUp() {
		return mBackUp;
	}

	/**
	 * バックアップを削除します。
	 */
	public void clearBackUp() {
		mBackUp = null;
	}

	/**
	 * 複製を生成します。<br>
	 * バックアップも複製されます。<br>
	 *
	 * @return 複製されたインスタンス
	 */
	@Override
	public UIFoldPosition clone() {
		UIFoldPosition object = null;
		try {
			object = (UIFoldPosition) super.clone();

			// 矩形
			if (mRectangleBox != null) {
				object.mRectangleBox = new Rectangle(mRectangleBox);
			}

			// オフセット量
			if (mOffset != null) {
				// Only elements 0 and 1 are copied. An offset shorter than two makes clone() throw
				// ArrayIndexOutOfBoundsException, and a longer one is cut to two.
				object.mOffset = new double[2];
				for (int i = 0; i < 2; i++) {
					object.mOffset[i] = mOffset[i];
				}
			}
			// マージン量
			if (mMargin != null) {
				// The margin follows the same rule with four elements, in left, top, right, bottom
				// order.
				object.mMargin = new double[4];
				for (int i = 0; i < 4; i++) {
					object.mMargin[i] = mMargin[i];
				}
			}
			if (mBackUp != null) {
				object.mBackUp = mBackUp.clone();
			}

		} catch (CloneNotSupportedException e) {
		}

		return object;
	}

	/**
	 * フリップフラグを取得します。
	 *
	 * @return フリップフラグ
	 */
	public boolean isFlip() {
		return mIsFlip;
	}

	/**
	 * フリップフラグを設定します。
	 *
	 * @param isFlip フリップフラグ
	 */
	public void setIsFlip(boolean isFlip) {
		this.mIsFlip = isFlip;
	}

	/**
	 * 表の回転量を取得します。
	 *
	 * @return 表の回転量
	 */
	public int getFrontRotate() {
		return mFrontRotate;
	}

	/**
	 * 表の回転量を設定します。
	 *
	 * @param frontRotate 表の回転量
	 */
	public void setFrontRotate(int frontRotate) {
		this.mFrontRotate = frontRotate;
	}

	/**
	 * 裏の回転量を取得します。
	 *
	 * @return 裏の回転量
	 */
	public int getBackRotate() {
		return mBackRotate;
	}

	/**
	 * 裏の回転量を設定します。
	 *
	 * @param backRotate 裏の回転量
	 */
	public void setBackRotate(int backRotate) {
		this.mBackRotate = backRotate;
	}

	/**
	 * 矩形を取得します。
	 *
	 * @return 矩形
	 */
	public Rectangle getRectangleBox() {
		return mRectangleBox;
	}

	/**
	 * 矩形を設定します。
	 *
	 * @param rectangleBox 矩形
	 */
	public void setRectangleBox(Rectangle rectangleBox) {
		this.mRectangleBox = rectangleBox;
	}

	/**
	 * 折カタログのアンカーポイントを取得します。<br>
	 * <br>
	 * アンカーポイントとは、折カタログを配置するときの原点です。<br>
	 * 折カタログの折紙上のサイズが周囲のページの折紙サイズに影響を受けるとき、<br>
	 * このアンカーポイントが、原点を表します。<br>
	 *
	 * @return 折カタログのアンカーポイント
	 */
	public int getAnchor() {
		return mAnchor;
	}

	/**
	 * 折カタログのアンカーポイントを設定します。<br>
	 * <br>
	 * アンカーポイントとは、折カタログを配置するときの原点です。<br>
	 * 折カタログの折紙上のサイズが周囲のページの折紙サイズに影響を受けるとき、<br>
	 * このアンカーポイントが、原点を表します。<br>
	 *
	 * @param anchor 折カタログのアンカーポイント
	 */
	public void setAnchor(int anchor) {
		this.mAnchor = anchor;
	}

	/**
	 * 折カタログ配置時のオフセット量を取得します。<br>
	 * <br>
	 * オフセット量とは設定したアンカーポイントからのXY方向の偏差値です。<br>
	 *
	 * @return オフセット量
	 */
	public double[] getOffset() {
		return mOffset;
	}

	/**
	 * 折カタログ配置時のオフセット量を設定します。<br>
	 * <br>
	 * オフセット量とは設定したアンカーポイントからのXY方向の偏差値です。<br>
	 *
	 * @param offset
	 *            オフセット量
	 */
	public void setOffset(double[] offset) {
		this.mOffset = offset;
	}

	/**
	 * マージンを取得します.
	 * @return double配列のマージン 0から左、上、右、下の順でなります。
	 */
	public double[] getMargin() {
		return mMargin;
	}

	/**
	 * マージンを設定します。
	 *
	 * @param margin
	 */
	public void setMargin(double[] margin) {
		this.mMargin = margin;
	}

	/**
	 * インスタンスが等しいかどうかを調べる。
	 */
	@Override
	public boolean equals(Object obj) {

		// Compares the flip flag, both rotations, the rectangle, the offset and the margin; the
		// anchor and the backup are not compared. On both sides the rectangle and both arrays must
		// be non-null and hold at least two and four elements, or this throws.
		if (obj instanceof UIFoldPosition) {

			UIFoldPosition info = (UIFoldPosition) obj;

			if (info.mIsFlip != this.mIsFlip) {
				return false;
			}

			if (info.mFrontRotate != this.mFrontRotate) {
				return false;
			}

			if (info.mBackRotate != this.mBackRotate) {
				return false;
			}

			if (!info.mRectangleBox.equals(this.mRectangleBox)) {
				return false;
			}

			// Doubles are compared with !=, so 0.0 and -0.0 count as equal and a NaN never does.
			if (info.mOffset[0] != this.mOffset[0]) {
				return false;
			}
			if (info.mOffset[1] != this.mOffset[1]) {
				return false;
			}

			if (info.mMargin[0] != this.mMargin[0]) {
				return false;
			}
			if (info.mMargin[1] != this.mMargin[1]) {
				return false;
			}
			if (info.mMargin[2] != this.mMargin[2]) {
				return false;
			}
			if (info.mMargin[3] != this.mMargin[3]) {
				return false;
			}

			return true;

		}

		return false;
	}

}
