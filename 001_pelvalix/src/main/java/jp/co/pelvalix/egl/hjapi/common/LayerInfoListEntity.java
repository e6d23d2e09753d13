/*
 * Wraps a LayerInfoList element: createChild turns each LayerInfo child node into a
 * LayerInfoEntity, and getLayerInfoListEntity hands them back as an array.
 */
package jp.co.pelvalix.egl.hjapi.common;

import java.util.List;

import jp.co.pelvalix.egl.hjapi.HJEntity;
import jp.co.pelvalix.egl.hjapi.HJNodeEntity;

/**
 * TF3 の文書の1ページのレイヤー(PreflightInfo の LayerInfoList 要素)
 */
public class LayerInfoListEntity extends HJNodeEntity {

	public LayerInfoListEntity() {
		super("LayerInfoList");
	}

	@Override
	protected HJEntity createChild(String nodeName) {
		return "LayerInfo".equals(nodeName) ? new LayerInfoEntity() : null;
	}

	/** @return レイヤー */
	public LayerInfoEntity[] getLayerInfoListEntity() {
		List<LayerInfoEntity> layers = getChildren(LayerInfoEntity.class);
		// An empty child list yields a zero-length array rather than null.
		return layers.toArray(new LayerInfoEntity[layers.size()]);
	}
}
