/*
 * Color-bar variant of the other-accessory detail, always created with the COLORBAR kind, which
 * adds an auto-clip flag (true by default) and an escape amount. clone and equals extend the
 * parent versions with these two fields.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail;

import jp.co.pelvalix.equios.eqimp.impdetail.common.util.MathUtil;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.unit.UnitUtil;

/**
 * カラーバーマーク詳細情報<br>
 * 
 */
public class ColorBarDetailInfo extends OtherAccessoryDetailInfo
{
	/** 自動クリップ情報 */
	private boolean mIsAutoClip = true;

	/** エスケープ部の値 */
	private double mEscapeAmount = 0;


	/**
	 * コンストラクタ
	 */
	public ColorBarDetailInfo(){
		super(MarkDetailType.COLORBAR);
	}

	@Override
	public ColorBarDetailInfo clone()
	{
		ColorBarDetailInfo result = (ColorBarDetailInfo)super.clone();

		// Sets the two added fields on the copy returned by the parent clone.
		result.mIsAutoClip = this.mIsAutoClip;
		result.mEscapeAmount = this.mEscapeAmount;

		return result;
	}


	/**
	 * 比較
	 */
	@Override
	public boolean equals(Object aObject)
	{
		// Any argument that is not a ColorBarDetailInfo, null included, is unequal.
		if(aObject instanceof ColorBarDetailInfo)
		{
			ColorBarDetailInfo aColorBar = (ColorBarDetailInfo)aObject;

			if(aColorBar.mIsAutoClip != this.mIsAutoClip)
			{
				return false;
			}

			// EscapeAmountを調べる
			int decimalPoint = UnitUtil.decimalPoint();	// 表示単位の桁数を取得

			// The escape amount is rounded at the display unit's digit count, the same way as the
			// base offsets, before comparing.
			if(MathUtil.roundOff(this.mEscapeAmount, decimalPoint) != MathUtil.roundOff(aColorBar.mEscapeAmount, decimalPoint)){
				return false;
			}

			// The parent comparison runs only after both added fields have matched.
			return super.equals(aObject);

		}
		else
		{
			return false;
		}
	}

	public boolean isMIsAutoClip() {
		return mIsAutoClip;
	}

	public void setMIsAutoClip(boolean isAutoClip) {
		this.mIsAutoClip = isAutoClip;
	}

	public double getMEscapeAmount() {
		return mEscapeAmount;
	}

	public void setMEscapeAmount(double escapeAmount) {
		this.mEscapeAmount = escapeAmount;
	}

}
