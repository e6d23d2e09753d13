/*
 * Carries settings for drawing gutters as a plain holder with defaults: which surface is shown,
 * whether a selection mark is drawn, and the width and height of the prepress blank area. It also
 * holds which gutter type to highlight, one highlight colour each for bleed, trim and
 * milling-and-rap, the highlight stroke, and a rotation value. It adds these to the inherited
 * LayoutDrawParam state and does no drawing or checking itself. Every setter stores its argument
 * as given, except the stroke setter, which converts it.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.gutter;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Stroke;

import jp.co.pelvalix.equios.eqimp.impdetail.common.util.FWBasicStroke;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.LayoutDrawParam;

/**
 * ガター描画情報を保持するエンティティです。<br>
 * 
 * 
 */
public class GutterDrawParam extends LayoutDrawParam {

	// 表面かどうかのフラグ
	private boolean isFrontSurface = true;
	// 選択中のオブジェクトであることを表すためのマークを描画するかどうか
	private boolean isDrawSelectMark = false;

	// 白版領域の幅
	private double prepressBlankWid = 0.0;
	// 白版領域の高さ
	private double prepressBlankHei = 0.0;

	// ガター強調確認描画の種類（ブリード、トリム、ミリングアンドラップ）
	private HighlightGutterType mHighlightGutterType = HighlightGutterType.Bleed;

	// ブリード強調描画色
	private Color mBleedHighlightColor = new Color(255, 0, 0);
	// トリム強調描画色
	private Color mTrimHighlightColor = new Color(0, 255, 0);
	// ミリングアンドラップ強調描画色
	private Color mMillingAndRapHighlightColor = new Color(0,0, 255);

	// ガター強調描画 線種
	private FWBasicStroke mHighlightStroke = new FWBasicStroke(3.0F,// ライン幅
			0,// 終端形状タイプ
			0,// つなぎ目形状タイプ
			10.0F,// マイター制限
			null,// 点線属性
			0.0F);

	/**
	 * Rotation value defaulting to 0; it is stored as a long and its range is not checked.
	 */
	private long mRotate = 0;

	/**
	 * @return isFrontSurface
	 */
	public boolean isFrontSurface() {
		return isFrontSurface;
	}

	/**
	 * @param isFrontSurface セットする isFrontSurface
	 */
	public void setFrontSurface(boolean isFrontSurface) {
		// Defaults to true, so a new instance describes the front surface until it is told
		// otherwise.
		this.isFrontSurface = isFrontSurface;
	}

	/**
	 * @return isDrawSelectMark
	 */
	public boolean isDrawSelectMark() {
		return isDrawSelectMark;
	}

	/**
	 * @param isDrawSelectMark セットする isDrawSelectMark
	 */
	public void setDrawSelectMark(boolean isDrawSelectMark) {
		this.isDrawSelectMark = isDrawSelectMark;
	}

	/**
	 * @return prepressBlankWid
	 */
	public double getPrepressBlankWid() {
		return prepressBlankWid;
	}

	/**
	 * @param prepressBlankWid セットする prepressBlankWid
	 */
	public void setPrepressBlankWid(double prepressBlankWid) {
		// Width and height of the blank area both start at 0.0 and accept any double, negative
		// values included.
		this.prepressBlankWid = prepressBlankWid;
	}

	/**
	 * @return prepressBlankHei
	 */
	public double getPrepressBlankHei() {
		return prepressBlankHei;
	}

	/**
	 * @param prepressBlankHei セットする prepressBlankHei
	 */
	public void setPrepressBlankHei(double prepressBlankHei) {
		this.prepressBlankHei = prepressBlankHei;
	}

	/**
	 * @return mHighlightGutterType
	 */
	public HighlightGutterType getMHighlightGutterType() {
		return mHighlightGutterType;
	}

	/**
	 * @param mHighlightGutterType セットする mHighlightGutterType
	 */
	public void setMHighlightGutterType(HighlightGutterType mHighlightGutterType) {
		// Accepts any constant, null included. Milling and Rap have no colours of their own here,
		// only the shared milling-and-rap colour.
		this.mHighlightGutterType = mHighlightGutterType;
	}

	/**
	 * @return mBleedHighlightColor
	 */
	public Color getMBleedHighlightColor() {
		return mBleedHighlightColor;
	}

	/**
	 * @param mBleedHighlightColor セットする mBleedHighlightColor
	 */
	public void setMBleedHighlightColor(Color mBleedHighlightColor) {
		this.mBleedHighlightColor = mBleedHighlightColor;
	}

	/**
	 * @return mTrimHighlightColor
	 */
	public Color getMTrimHighlightColor() {
		return mTrimHighlightColor;
	}

	/**
	 * @param mTrimHighlightColor セットする mTrimHighlightColor
	 */
	public void setMTrimHighlightColor(Color mTrimHighlightColor) {
		this.mTrimHighlightColor = mTrimHighlightColor;
	}

	/**
	 * @return mMillingAndRapHighlightColor
	 */
	public Color getMMillingAndRapHighlightColor() {
		return mMillingAndRapHighlightColor;
	}

	/**
	 * @param mMillingAndRapHighlightColor セットする mMillingAndRapHighlightColor
	 */
	public void setMMillingAndRapHighlightColor(Color mMillingAndRapHighlightColor) {
		this.mMillingAndRapHighlightColor = mMillingAndRapHighlightColor;
	}

	/**
	 * @return mHighlightStroke
	 */
	public Stroke getMHighlightStroke() {
		return mHighlightStroke;
	}

	/**
	 * @param stroke セットする mHighlightStroke
	 */
	public void setMHighlightStroke(BasicStroke stroke) {
		// The BasicStroke is converted through FWBasicStroke.convStroke2FWStroke so that the field
		// keeps its FWBasicStroke type; the getter hands it back typed only as Stroke.
		mHighlightStroke = FWBasicStroke.convStroke2FWStroke(stroke);
	}

	/**
	 * 
	 * @return mRotate
	 */
	public long getmRotate() {
        return mRotate;
    } 

	/**
	 * 
	 * @param mRotate　セットする mRotate
	 */
	public void setmRotate(long mRotate) {
        this.mRotate = mRotate;
    }

	/**
	 * ガター種別.<br>
	 * 
	 * 
	 */
	public enum HighlightGutterType {
		/**
		 * ブリードのガター
		 */
		Bleed(0),
		/**
		 * トリムのガター
		 */
		Trim(1),
		/**
		 * ミリングアンドラップのガター(ミリング)
		 */
		Milling(2),
		/**
		 * ミリングアンドラップのガター(ラップ)
		 */
		Rap(3);

		/**
		 * Each constant carries a code, from 0 for Bleed up to 3 for Rap, which matches its
		 * declaration position. Reordering the constants would make the ordinal and getValue
		 * differ.
		 */
		private int val = 0;

		private HighlightGutterType(int val) {
			this.val = val;
		}

		public int getValue() {

			return val;
		}

	}

}
