/*
 * Gives a page's preflight result. The page size, rotation and the font and OPI check flags are
 * read as attributes. createChild maps three known nested element names to typed entities, which
 * the getters then look up by class.
 */
package jp.co.pelvalix.egl.hjapi.svc.cnts;

import java.awt.geom.Point2D;
import java.util.List;

import jp.co.pelvalix.egl.hjapi.HJEntity;
import jp.co.pelvalix.egl.hjapi.HJNodeEntity;
import jp.co.pelvalix.egl.hjapi.common.ColorInfoEntity;
import jp.co.pelvalix.egl.hjapi.common.LayerInfoListEntity;

/**
 * TF3 の文書の1ページのプリフライトの結果(PageInfo の PreflightInfo 要素)
 */
public class PreflightInfoEntity extends HJNodeEntity {

	public PreflightInfoEntity() {
		super("PreflightInfo");
	}

	@Override
	protected HJEntity createChild(String nodeName) {
		// PageBoxList, ColorInfo and LayerInfoList are the only element names mapped to types; any
		// other name returns null.
		if ("PageBoxList".equals(nodeName)) {
			return new PageBoxListEntity();
		} else if ("ColorInfo".equals(nodeName)) {
			return new ColorInfoEntity();
		} else if ("LayerInfoList".equals(nodeName)) {
			return new LayerInfoListEntity();
		}
		return null;
	}

	/** @return ページサイズ(mm) */
	public Point2D.Double getPageSize() {
		return getAttPoint("PageSize");
	}

	/** @return 回転(Rotate0、Rotate90、Rotate180、Rotate270) */
	public String getRotate() {
		return getAtt("Rotate");
	}

	/** @return フォントがすべてあるか(OK、NG) */
	public String getAllFontExist() {
		return getAtt("AllFontExist");
	}

	/** @return OPI の画像が解決したか(OK、NG) */
	public String getOPIImage() {
		return getAtt("OPIImage");
	}

	/** @return ページボックス(なければnull) */
	public PageBoxListEntity getPageBoxList() {
		return getChild(PageBoxListEntity.class);
	}

	/** @return 使われている色 */
	public List<ColorInfoEntity> getColorInfoList() {
		// Unlike the single-child getters, this returns every ColorInfo child, one per colour in
		// use.
		return getChildren(ColorInfoEntity.class);
	}

	/** @return レイヤー(なければnull) */
	public LayerInfoListEntity getLayerInfoList() {
		return getChild(LayerInfoListEntity.class);
	}
}
