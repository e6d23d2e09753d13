/*
 * Bundles the colors, alpha composites, stroke and measurement sizes used when drawing layouts,
 * each field starting at a fixed default. Setters replace a field's reference outright and getters
 * hand back the stored object, so drawing code reads whatever was last set. Fields without a
 * setter keep their defaults unless a subclass changes the protected ones. These are the
 * repetition and frame-over colors, the measure color, stroke and sizes.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Stroke;
import java.awt.geom.Rectangle2D;

import jp.co.pelvalix.equios.eqimp.impdetail.common.draw.ILayoutDrawParam;

/**
 * 配置描画に必要な設定用クラス<br>
 * TODO 華美になってきたらプロパチー化
 */
public class LayoutDrawParam implements ILayoutDrawParam {

	// 選択時の塗りつぶしで使用する
	private AlphaComposite mSelComp = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.15f);
	/**
	 * SRC_OVER with alpha 0.30 draws the cut fill at 30% opacity, twice the 0.15 used for the
	 * selection fill.
	 */
	private AlphaComposite mCutComp = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.30f);
	/**
	 * Colors take RGB components from 0 to 255 and are fully opaque unless a fourth alpha argument
	 * is given.
	 */
	private Color mSuperSelectColor = new Color(255, 0, 0);
	private Color mPrimarySelectColor = new Color(255, 255, 0);
	private Color mSecondarySelectColor = new Color(0, 255, 0);
	private Color mArrowColor = new Color(0, 0, 0);
	private Color mMarkColor = new Color(255, 0, 0);
	private Color mFillColor = new Color(255, 255, 255);
	private Color mFrameColor = new Color(0, 0, 0);
	private Color mSelectFillColor = new Color(255, 255, 150);
	private Color mBleedColor = new Color(204, 52, 103);
	private Color mDefaultColor = new Color(200, 200, 200);
	private Color mGripperColor = new Color(140, 5, 1);
	// ひとまずこの色を指定：CutMarkのデフォルト色
	private Color mCutLineColor = new Color(0xA7,0xC1,0xEC, 0x80);
	/**
	 * Alpha 0x80 (128 of 255) makes this color and the cut-line color about half transparent.
	 */
	protected Color mRepetitionColor = new Color(0x00, 0x00, 0xFF, 0x80);
	protected Color mFrameOverColor = new Color(139, 69, 19); // 茶色

	// 詳細編集画面の選択色
	private Color mDetailEditColor = new Color(0, 0, 255);

	// 寸法線の色
	private Color mMeasureColor = new Color(50, 50, 100);
	/**
	 * Both measurement sizes have no setter, so they stay fixed after construction.
	 */
	private double mMeasureAllowSize = 50.0D;
	private double mMeasureLineExitLength = 100.0D;

	// 表示する用紙矩形のサイズ（mm）
	private Rectangle2D.Double mPaperArea = null;

	// 寸法線のストローク
	private Stroke mMeasureStroke = new BasicStroke(1.2F, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0F, null, 0.0F);

	/**
	 * Arrows are shown and the second selection color change is enabled by default.
	 */
	private boolean mIsArrowVisible = true;
	private boolean mIs2ndSelectColorChange = true;

	/**
	 * Defaults to SettingDlg, code 1.
	 */
	private LayoutDrawEnum.SelectDrawMode mSelectDrawMode = LayoutDrawEnum.SelectDrawMode.SettingDlg;

	/**
	 * コンストラクタ
	 */
	public LayoutDrawParam() {
		// initIndividual currently sets nothing, so every field keeps its declared default.
		this.initIndividual();
	}

	/**
	 * 初期化処理（個人別）
	 */
	private void initIndividual() {

		// TODO 華美になってきたらprop化

	}

	public void setSelComp(AlphaComposite comp) {
		// Setters store the given reference without checks, so a null passed in is what drawing
		// code later receives.
		this.mSelComp = comp;
	}

	public void setCutComp(AlphaComposite comp) {
		this.mCutComp = comp;
	}

	public void setSuperSelectColor(Color color) {
		this.mSuperSelectColor = color;
	}

	public void setPrimarySelectColor(Color color) {
		this.mPrimarySelectColor = color;
	}

	public void setSecondarySelectColor(Color color) {
		this.mSecondarySelectColor = color;
	}

	public void setArrowColor(Color color) {
		this.mArrowColor = color;
	}

	public void setMarkColor(Color color) {
		this.mMarkColor = color;
	}

	public void setFillColor(Color color) {
		this.mFillColor = color;
	}

	public void setFrameColor(Color color) {
		this.mFrameColor = color;
	}

	public void setSelectFillColor(Color color) {
		this.mSelectFillColor = color;
	}

	public void setBleedColor(Color color) {
		this.mBleedColor = color;
	}

	public void setDefaultColor(Color color) {
		this.mDefaultColor = color;
	}

	public void setGripperColor(Color color) {
		this.mGripperColor = color;
	}

	public void setCutLineColor(Color color) {
		this.mCutLineColor = color;
	}

	public void setSelectDrawMode(LayoutDrawEnum.SelectDrawMode val) {
		this.mSelectDrawMode = val;
	}

	// getter
	public AlphaComposite getSelComp() {
		// Getters return the stored instance itself. Color and AlphaComposite objects are
		// immutable in AWT, so callers cannot alter them through it.
		return this.mSelComp;
	}

	public AlphaComposite getCutComp() {
		return this.mCutComp;
	}

	public Color getSuperSelectColor() {
		return this.mSuperSelectColor;
	}

	public Color getPrimarySelectColor() {
		return this.mPrimarySelectColor;
	}

	public Color getSecondarySelectColor() {
		return this.mSecondarySelectColor;
	}

	public Color getArrowColor() {
		return this.mArrowColor;
	}

	public Color getMarkColor() {
		return this.mMarkColor;
	}

	public Color getFillColor() {
		return this.mFillColor;
	}

	public Color getFrameColor() {
		return this.mFrameColor;
	}

	public Color getSelectFillColor() {
		return this.mSelectFillColor;
	}

	public Color getBleedColor() {
		return this.mBleedColor;
	}

	public Color getDefaultColor() {
		return this.mDefaultColor;
	}

	public Color getGripperColor() {
		return mGripperColor;
	}

	public Color getCutLineColor() {
		return mCutLineColor;
	}

	public Color getRepetitionColor() {
		return mRepetitionColor;
	}

	public Color getFrameOverColor() {
		return mFrameOverColor;
	}

	/**
	 * クリア
	 */
	public void clear() {

	}

	/**
	 * 詳細編集画面の選択色を取得
	 * 
	 * @return 詳細編集画面の選択色
	 */
	public Color getMDetailEditColor() {
		// Read through getMDetailEditColor but written through setDetailEditColor; the two names
		// differ.
		return mDetailEditColor;
	}

	/**
	 * 詳細編集画面の選択色を設定
	 * 
	 * @param detaileditcolor 詳細編集画面の選択色
	 */
	public void setDetailEditColor(Color detaileditcolor) {
		mDetailEditColor = detaileditcolor;
	}

	/*
	 * selectDrawMode（EQIMP：左上選択、JFW：重心選択）
	 */
	public LayoutDrawEnum.SelectDrawMode getSelectDrawMode() {
		return mSelectDrawMode;
	}

	/*
	 * mIsArrowVisible
	 */
	public void setArrowVisible(boolean val) {
		mIsArrowVisible = val;
	}

	public boolean isArrowVisible() {
		return mIsArrowVisible;
	}

	/*
	 * mIs2ndSelectColorChange
	 */
	public boolean is2ndSelectColorChange() {
		return mIs2ndSelectColorChange;
	}

	public void setIs2ndSelectColorChange(boolean val) {
		mIs2ndSelectColorChange = val;
	}

	/**
	 * @return 寸法線の色
	 */
	public Color getMeasureColor() {
		return mMeasureColor;
	}

	/**
	 * 寸法の許容値を返す
	 * 
	 * @return 許容値
	 */
	public double getMeasureAllowSize() {
		return mMeasureAllowSize;
	}

	/**
	 * 表示する用紙矩形のサイズ（mm）を返す
	 * 
	 * @return 表示する用紙矩形のサイズ（mm）
	 */
	public Rectangle2D.Double getPaperArea() {
		// null until setPaperArea is called. The rectangle is returned as stored and
		// Rectangle2D.Double is mutable, so changes made by a caller show through here.
		return mPaperArea;
	}

	/**
	 * 表示する用紙矩形のサイズを設定する
	 * 
	 * @param area 表示する用紙矩形のサイズ（mm）
	 */
	public void setPaperArea(Rectangle2D.Double area) {
		mPaperArea = area;
	}

	/**
	 * 寸法線のストロークを返す
	 * 
	 * @return 寸法線のストローク
	 */
	public Stroke getMeasureStroke() {
		// 1.2 units wide, with butt caps, miter joins and miter limit 10. The dash array is null,
		// so the line is drawn solid.
		return mMeasureStroke;
	}

	/**
	 * 斜め寸法線の突き出し寸法を返す
	 * 
	 * @return 斜め寸法線の突き出し寸法
	 */
	public double getMeasureLineExitLength() {
		return mMeasureLineExitLength;
	}

}
