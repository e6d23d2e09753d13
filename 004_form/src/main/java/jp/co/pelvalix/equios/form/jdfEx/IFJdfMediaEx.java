package jp.co.pelvalix.equios.form.jdfEx;

import java.util.zip.DataFormatException;

import jp.co.pelvalix.equios.form.jdfEx.impl.JdfMediaEx;
import jp.co.pelvalix.equios.form.jdfEx.impl.JdfMediaLayers;

import org.cip4.jdflib.auto.JDFAutoMedia;
import org.cip4.jdflib.datatypes.JDFNumberList;
import org.cip4.jdflib.datatypes.JDFRectangle;
import org.cip4.jdflib.resource.process.JDFMedia;

/**
 * equiosで独自のJDF拡張を実装する。
 * @see org.cip4.jdflib.auto.JDFAutoMedia
 *
 */
public interface IFJdfMediaEx extends IFJdfResourceEx {

	/**
	 * @return dimension の有無をチェックする。
	 */
	boolean hasDimension();

	/**
	 * 属性配列を解析して、属性をもとめる。
	 * @return 用紙サイズ
	 */
	String getDimension();

	/**
	 * @return mediaType の有無をチェックする。
	 */
	boolean hasMediaType();

	/**
	 * @return 紙の種類
	 */
	String getMediaType();

	/**
	 * @return mediaUnit の有無をチェックする。
	 */
	boolean hasMediaUnit();

	/**
	 * @return 単位
	 */
	String getMediaUnit();

	/**
	 * @return scrDefaultPageSize の有無をチェックする。
	 */
	boolean hasScrDefaultPageSize();

	/**
	 * 属性配列を解析して、属性をもとめる。
	 * @return デフォルトのページサイズ
	 */
	String getScrDefaultPageSize();

	/**
	 * @return scrDimensionName の有無をチェックする。
	 */
	boolean hasScrDimensionName();

	/**
	 * 属性配列を解析して、属性をもとめる。
	 * @return Dimension
	 */
	String getScrDimensionName();

	/**
	 * @return getDescriptiveName
	 */
	String getDescriptiveName();

	/**
	 * @return 用紙の重さ
	 */
	double getWeight();

	/**
	 * @return 用紙の厚さ
	 */
	double getThickness();

	/**
	 * @return 用紙の目
	 */
	JDFAutoMedia.EnumGrainDirection getGrainDirection();

	/**
	 * @return Media anchor position
	 */
	JdfMediaEx.MediaAnchorEnum getMediaAnchor();

	/**
	 * @return 位置
	 */
	JDFNumberList getOffset();

	/**
	 * @return JDFMedia
	 */
	JDFMedia getMedia();

	/**
	 * Setters take typed values, while getters such as getDimension and getScrDefaultPageSize
	 * return strings. Weight and thickness are doubles in both directions.
	 */
	void setDescriptiveName(String descriptiveName);

	void setWeight(double weight);

	void setThickness(double thickness);

	void setGrainDirection(JDFAutoMedia.EnumGrainDirection grainDirection);

	/**
	 * MediaAnchorEnum is the enum nested in JdfMediaEx, the same type that getMediaAnchor returns.
	 */
	void setMediaAnchor(JdfMediaEx.MediaAnchorEnum mediaAnchor);

	void setOffset(JDFNumberList offset);

	/**
	 * Set counterpart of getInvalidArea; both sides use JDFRectangle.
	 */
	void setInvalidArea(JDFRectangle invalidArea);

	/**
	 * @return invalidArea
	 */
	JDFRectangle getInvalidArea();

	/**
	 * @return areaOffset属性の有無。
	 */
	boolean hasAreaOffset();

	/**
	 * 切り抜き範囲のオフセット属性値を返す。
	 *
	 * @return areaOffset属性
	 */
	JDFNumberList getAreaOffset();

	/**
	 * areaOffset may be absent, and hasAreaOffset reports whether it is present before
	 * getAreaOffset is read.
	 */
	void setAreaOffset(JDFNumberList areaOffset);
	
	/**
	 * @return isStandardArea の有無
	 */
	boolean hasIsStandardArea();
	
	/**
	 * @return isStandardArea
	 */
	boolean isStandardArea();
	
	/**
	 * @return MediaLayersの有無
	 */
	boolean hasMediaLayersEmement();
	
	/**
	 * @return MediaLayers Element
	 */
	JdfMediaLayers getMediaLayersElement();
	
	/**
	 * @return scrPositionOnOrgMedia の有無
	 */
	boolean hasScrPositionOnOrgMedia();
	
	/**
	 * @return scrPositionOnOrgMedia
	 */
	JDFNumberList getScrPositionOnOrgMedia();
	
	/**
	 * @return media上の開始点(x,y)
	 * @throws DataFormatException
	 * 
	 */
	JDFNumberList getStartPoint() throws DataFormatException;
	
	void setIsStandArea(boolean isStanardMedia);

	/**
	 * Media layers follow remove/create/add: createMediaLayers returns JdfMediaLayers, while
	 * addMediaLayers takes IFJdfMediaLayers.
	 */
	void removeAllMediaLayers();

	JdfMediaLayers createMediaLayers();

	void addMediaLayers(IFJdfMediaLayers jdfMediaLayers);

	/**
	 * JDFMedia を生成する。
	 */
	JDFMedia createMedia();


	void setAnchor(String anchor);

	void setRefAnchor(JdfMediaEx.MediaAnchorEnum refAnchor, boolean withoutGripper);

	void setRefAnchorOffset(JDFNumberList offset);

	void setGutterSize(double gutterSize);

	void setCenterOffset(JDFNumberList offset);

	void setScrPositionOnOrgMedia(JDFNumberList positionOnOrgMedia);
}
