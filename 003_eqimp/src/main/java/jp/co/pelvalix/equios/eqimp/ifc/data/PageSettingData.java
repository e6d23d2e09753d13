/*
 * Serializable, cloneable holder for a page's layout settings: page size as two values, bleed and
 * trim margin as four values each, creep as two, plus milling, wrap, glue and nombre-prefix
 * settings and an edit flag. clone gives the copy its own arrays for the four array fields, while
 * the getters and setters hand out and store array references directly. As a result, an array a
 * caller passes in or reads out stays linked to this object, but not to its clones. toString joins
 * every setting into one comma-separated line.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data;

import java.io.Serializable;

import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.DoubleUtil;

/**
 * PDFページ設定一時保管用オブジェクト
 *
 */
public class PageSettingData implements Cloneable, Serializable {

	private static final long serialVersionUID = -7733783993840371446L;
	/**
	 * The page size starts as {0, 0} by Java array defaults, and bleed and trim margin start as
	 * four zeros.
	 */
	private double[] mPageSize = new double[2];
	private double[] mBleed = { 0, 0, 0, 0 };
	private double[] mTrimMargin = { 0, 0, 0, 0 };
	private double mMillingWidth = 0;
	/**
	 * The wrap position and glue side default to the names of constants in ImpConst, stored as
	 * strings rather than as the constants themselves.
	 */
	private String mWrapPos = ImpConst.WrapPos.FRONT_OVER_FOLD.getName();
	private double mWrapWidth = 0;
	private double[] mCreep = new double[2];
	private String mNombrePrefix;
	private String mGlueSide = ImpConst.GlueMarginPos.GLUE_SPINE.getName();
	private double mGlueWidth = 0;
	private boolean mUseGlueMargin = false;

	/** 複数時に編集されたとき */
    private boolean mIsEditFlg = false;

	@Override
	public PageSettingData clone() {
		PageSettingData data = null;
		try {
			// super.clone copies every field shallowly; the array fields are then replaced below
			// so the copy does not share them.
			data = (PageSettingData) super.clone();
			// ページサイズ
			if (this.mPageSize != null) {
				// Copies exactly two elements, so the page size array must hold at least two
				// values, and any extra values are left out of the copy. A null array stays null
				// in the clone.
				data.mPageSize = new double[2];
				for (int i = 0; i < 2; i++) {
					data.mPageSize[i] = this.mPageSize[i];
				}
			}
			// ブリード
			if (this.mBleed != null) {
				// Copies exactly four elements, so the bleed array must hold at least four values.
				data.mBleed = new double[4];
				for (int i = 0; i < 4; i++) {
					data.mBleed[i] = this.mBleed[i];
				}
			}
			// トリムマージン
			if (this.mTrimMargin != null) {
				// Copies exactly four elements, so the trim margin array must hold at least four
				// values.
				data.mTrimMargin = new double[4];
				for (int i = 0; i < 4; i++) {
					data.mTrimMargin[i] = this.mTrimMargin[i];
				}
			}
			// クリープ
			if (this.mCreep != null) {
				// Creep also needs at least two values; only the first two are copied.
				data.mCreep = new double[2];
				data.mCreep[0] = this.mCreep[0];
				data.mCreep[1] = this.mCreep[1];
			}
		} catch (CloneNotSupportedException e) {
		}
		// Because this class implements Cloneable, super.clone does not throw here, so a non-null
		// copy comes back.
		return data;
	}

	/**
	 * @return the mPageSize
	 */
	public double[] getPageSize() {
		return mPageSize;
	}

	/**
	 * @param pPageSize the mPageSize to set
	 */
	public void setPageSize(double[] pPageSize) {
		// Stores the caller's array itself. Later changes the caller makes to that array show up
		// here, and null is accepted.
		mPageSize = pPageSize;
	}

	/**
	 * @return the mBleed
	 */
	public double[] getBleed() {
		return mBleed;
	}

	/**
	 * @return the mTrimMargin
	 */
	public double[] getTrimMargin() {
		return mTrimMargin;
	}

	/**
	 * @return the mMillingWidth
	 */
	public double getMillingWidth() {
		return mMillingWidth;
	}

	/**
	 * @return the mWrapPos
	 */
	public String getWrapPos() {
		return mWrapPos;
	}

	/**
	 * @return the mWrapWidth
	 */
	public double getWrapWidth() {
		return mWrapWidth;
	}

	/**
	 * @return the mCreep
	 */
	public double[] getCreep() {
		return mCreep;
	}

	/**
	 * @param pBleed the mBleed to set
	 */
	public void setBleed(double[] pBleed) {
		mBleed = pBleed;
	}

	/**
	 * @param pTrimMargin the mTrimMargin to set
	 */
	public void setTrimMargin(double[] pTrimMargin) {
		mTrimMargin = pTrimMargin;
	}

	/**
	 * @param pMillingWidth the mMillingWidth to set
	 */
	public void setMillingWidth(double pMillingWidth) {
		mMillingWidth = pMillingWidth;
	}

	/**
	 * @param pWrapPos the mWrapPos to set
	 */
	public void setWrapPos(String pWrapPos) {
		mWrapPos = pWrapPos;
	}

	/**
	 * @param pWrapWidth the mWrapWidth to set
	 */
	public void setWrapWidth(double pWrapWidth) {
		mWrapWidth = pWrapWidth;
	}

	/**
	 * @param pCreep the mCreep to set
	 */
	public void setCreep(double[] pCreep) {
		mCreep = pCreep;
	}

	public void setNombrePrefix(String pPrefix) {
		mNombrePrefix = pPrefix;
	}

	public String getNombrePrefix() {
		return mNombrePrefix;
	}

	public String getGlueSide() {
		return mGlueSide;
	}

	public void setGlueSide(String pGlueSide) {
		mGlueSide = pGlueSide;
	}

	public double getGlueWidth() {
		return mGlueWidth;
	}

	public void setGlueWidth(double pGlueWidth) {
		mGlueWidth = pGlueWidth;
	}

	public boolean isUseGlueMargin() {
		return mUseGlueMargin;
	}

	public void setUseGlueMargin(boolean pUseGlueMargin) {
		mUseGlueMargin = pUseGlueMargin;
	}

	public boolean isEditSomeOne() {
		return mIsEditFlg;
	}

	public void setIsEditSomeOne(boolean pIsEditSomeOne) {
		mIsEditFlg = pIsEditSomeOne;
	}

	@Override
	public String toString() {
		// The four arrays are formatted by DoubleUtil.toStr, and every other value by string
		// concatenation in a fixed order.
		StringBuffer sb = new StringBuffer();
		sb.append("PageSize=[" + DoubleUtil.toStr(getPageSize()) + "]");
		sb.append(", ");
		sb.append("Bleed=[" + DoubleUtil.toStr(getBleed()) + "]");
		sb.append(", ");
		sb.append("Creep=[" + DoubleUtil.toStr(getCreep()) + "]");
		sb.append(", ");
		sb.append("TrimMargin=[" + DoubleUtil.toStr(getTrimMargin()) + "]");
		sb.append(", ");
		sb.append("MillingWidth=" + getMillingWidth());
		sb.append(", ");
		sb.append("WrapWidth=" + getWrapWidth());
		sb.append(", ");
		sb.append("WrapPos=" + getWrapPos());
		sb.append(", ");
		sb.append("SetGlueMargin=" + isUseGlueMargin());
		sb.append(", ");
		sb.append("GlueMarginWidth=" + getGlueWidth());
		sb.append(", ");
		sb.append("GlueMarginPos=" + getGlueSide());
		sb.append(", ");
		sb.append("NombrePrefix=" + getNombrePrefix());
		sb.append(", ");
		sb.append("isEditSomeOne=" + isEditSomeOne());

		return sb.toString();
	}
}
