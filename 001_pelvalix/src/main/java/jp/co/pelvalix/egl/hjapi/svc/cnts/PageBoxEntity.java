package jp.co.pelvalix.egl.hjapi.svc.cnts;

import java.awt.geom.Rectangle2D;

import jp.co.pelvalix.egl.hjapi.HJNodeEntity;

/**
 * TF3 の文書の1ページの1ページボックス(PageBoxList の PageBox 要素)
 */
public class PageBoxEntity extends HJNodeEntity {

	public PageBoxEntity() {
		super("PageBox");
	}

	/** @return 名前(MediaBox、BleedBox、TrimBox、CropBox) */
	public String getName() {
		return getAtt("Name");
	}

	/** @return 矩形(Box 属性 "左 下 右 上"、pt) */
	public Rectangle2D.Double getBox() {
		return getAttRectangle("Box");
	}
}
