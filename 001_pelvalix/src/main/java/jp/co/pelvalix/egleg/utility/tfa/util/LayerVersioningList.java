package jp.co.pelvalix.egleg.utility.tfa.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Infoファイルのレイヤ行の一覧("%%LayerVersioning true" と "%%LayerCount n" の後のn行)。
 */
public class LayerVersioningList {

	/** レイヤ */
	private final List<LayerVersioning> mLayers = new ArrayList<LayerVersioning>();

	/** @param layer 追加するレイヤ */
	public void addLayer(LayerVersioning layer) {
		mLayers.add(layer);
	}

	/** @return レイヤ */
	public LayerVersioning[] getLayers() {
		return mLayers.toArray(new LayerVersioning[mLayers.size()]);
	}
}
