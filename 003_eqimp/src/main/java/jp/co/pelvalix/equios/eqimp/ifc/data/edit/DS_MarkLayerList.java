/*
 * Builds and maintains a sheet's list of mark layers. newInstance gathers layers from the plate,
 * paper, fold-layout and per-fold strip mark lists, then sorts them by order. updateOrderSort
 * renumbers the orders from 1 and writes each new order back into the layer's group. toKeyMap
 * indexes layers by group key so callers can match layers to groups. A clone copies each layer but
 * still shares the groups.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.edit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.equios.eqimp.ifc.data.EQParamsSheet;

/**
 * シートのマークレイヤ一覧。並び順（order）の昇順に保持します。
 */
public class DS_MarkLayerList implements Cloneable, Serializable {

	private List<DS_MarkLayer> mDS_MarkLayerList = new ArrayList<DS_MarkLayer>();

	/**
	 * シートの版、用紙、折レイアウト、各折のストリップマークグループからレイヤ一覧を作成します。
	 * 各リストは後ろから順に追加し、最後に並び順で並べ替えます。
	 * @param sheet シート
	 * @return レイヤ一覧
	 */
	public static DS_MarkLayerList newInstance(EQParamsSheet sheet) {
		DS_MarkLayerList list = new DS_MarkLayerList();
		list.addGroups(sheet.getPlateDSStripMarkList());
		list.addGroups(sheet.getPaperDSStripMarkList());
		list.addGroups(sheet.getFoldLayoutDSStripMarkList());
		for (int i = 0; i < sheet.getFoldPositionListAryNum(); i++) {
			list.addGroups(sheet.getFoldPositionList(i).getDSStripMarkList());
		}
		// Collections.sort is stable, so layers with equal order keep the insertion order built
		// above: plate, then paper, then fold layout, then each fold, each list reversed.
		list.sort();
		return list;
	}

	private void addGroups(DS_StripMarkList markList) {
		if (markList == null) {
			return;
		}
		// Adding from the end means a list [A, B, C] is appended as C, B, A.
		for (int i = markList.getList().size() - 1; i >= 0; i--) {
			mDS_MarkLayerList.add(DS_MarkLayer.newInstance(markList.getList().get(i)));
		}
	}

	/**
	 * レイヤは複製し、各レイヤのストリップマークグループは共有します。
	 */
	public DS_MarkLayerList clone() {
		try {
			DS_MarkLayerList list = (DS_MarkLayerList) super.clone();
			// A new backing list is needed; super.clone alone would leave both objects sharing one
			// ArrayList.
			list.mDS_MarkLayerList = new ArrayList<DS_MarkLayer>();
			for (DS_MarkLayer layer : mDS_MarkLayerList) {
				list.mDS_MarkLayerList.add(layer.clone());
			}
			return list;
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}

	public List<DS_MarkLayer> getDS_MarkLayerList() {
		return mDS_MarkLayerList;
	}

	public void addDS_MarkLayer(DS_MarkLayer layer) {
		mDS_MarkLayerList.add(layer);
	}

	public void deleteDS_MarkLayer(DS_MarkLayer layer) {
		mDS_MarkLayerList.remove(layer);
	}

	public DS_MarkLayer getDS_MarkLayer(int index) {
		return mDS_MarkLayerList.get(index);
	}

	public int sizeDS_MarkLayer() {
		return mDS_MarkLayerList.size();
	}

	/**
	 * まだマークグループIDを持たない（既定値から作られた）レイヤを取り除きます。
	 */
	public void clearDefault() {
		for (int i = mDS_MarkLayerList.size() - 1; i >= 0; i--) {
			// Walking backwards keeps the indices still to be visited valid as items are removed.
			if (mDS_MarkLayerList.get(i).getMarkGroupID() == 0) {
				mDS_MarkLayerList.remove(i);
			}
		}
	}

	/**
	 * 次に使える並び順（最大値＋1、空の場合は1）を返します。
	 * @return 並び順
	 */
	public int generateOrder() {
		// Starting at 0 makes an empty list return 1 and ignores negative orders; for orders 3, 7
		// and 5 the result is 8.
		int max = 0;
		for (DS_MarkLayer layer : mDS_MarkLayerList) {
			max = Math.max(max, layer.getOrder());
		}
		return max + 1;
	}

	/**
	 * 現在の並び順を保ったまま、並び順を1から振り直し、グループにも設定します。
	 */
	public void updateOrderSort() {
		// Sorting first keeps relative positions: orders 2, 5 and 9 become 1, 2 and 3 in the same
		// sequence.
		sort();
		int order = 1;
		for (DS_MarkLayer layer : mDS_MarkLayerList) {
			layer.setOrder(order);
			// A layer without a group gets only its own order updated.
			if (layer.getDS_StripMarkGroup() != null) {
				layer.getDS_StripMarkGroup().setOrd(order);
			}
			order++;
		}
	}

	/**
	 * 並び順の昇順に並べ替えます（同じ並び順は元の順を保ちます）。
	 */
	public void sort() {
		Collections.sort(mDS_MarkLayerList, new Comparator<DS_MarkLayer>() {
			public int compare(DS_MarkLayer a, DS_MarkLayer b) {
				// Compares instead of subtracting, so extreme order values cannot overflow the
				// result.
				return a.getOrder() < b.getOrder() ? -1 : (a.getOrder() > b.getOrder() ? 1 : 0);
			}
		});
	}

	/**
	 * レイヤを照合キー（DS_StripMarkGroup.toKeyと同じ形式）で引ける表を返します。
	 * @return 照合キーからレイヤへの表
	 */
	public Map<String, DS_MarkLayer> toKeyMap() {
		Map<String, DS_MarkLayer> map = new HashMap<String, DS_MarkLayer>();
		for (DS_MarkLayer layer : mDS_MarkLayerList) {
			// When two layers share a key, the later one in the list wins; a layer with no group
			// throws here through toKey.
			map.put(layer.toKey(), layer);
		}
		return map;
	}
}
