/*
 * Wraps one accessory element and reads its attributes through LcpElement, with a default for each
 * missing attribute. The static iterator picks a surface's children by their Foreground flag and
 * builds the subclass that matches each element's local name.
 */
package jp.co.pelvalix.egleg.imposition.jdfio.lcp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.pelvalix.egleg.imposition.common.DoubleXyPair;
import jp.co.pelvalix.egleg.imposition.common.IntXyPair;

import org.cip4.jdflib.core.KElement;

/**
 * 面に置かれる付属物(マーク)。scr:Accessory(通常)、scr:Nombre(ノンブル)、scr:RegisterMark(トンボ)要素。
 */
public class DmnAccessory {

	/**
	 * Protected so that subclasses can read their own extra attributes.
	 */
	protected final KElement mElement;

	/**
	 * @param element 付属物の要素
	 */
	protected DmnAccessory(KElement element) {
		mElement = element;
	}

	/**
	 * 面の付属物を要素名に合う種類で返します。
	 *
	 * @param surface 面の要素
	 * @param foreground ページの前面(Foreground="true")の付属物ならtrue、背面ならfalse
	 * @return 付属物の反復子
	 */
	static Iterator<DmnAccessory> iterator(KElement surface, boolean foreground) {
		// A null surface gives an empty iterator.
		List<DmnAccessory> list = new ArrayList<DmnAccessory>();
		if (surface != null) {
			for (KElement e : surface.getChildElementArray()) {
				// A missing Foreground counts as true, so an unmarked accessory is treated as
				// foreground.
				if (LcpElement.bool(e, "Foreground", true) != foreground) {
					continue;
				}
				// The local name is compared, so the namespace prefix does not matter. Children
				// with any other name are skipped, and the list keeps document order.
				String name = LcpElement.localName(e);
				if ("Nombre".equals(name)) {
					list.add(new DmnNombre(e));
				} else if ("RegisterMark".equals(name)) {
					list.add(new DmnRegisterMark(e));
				} else if ("Accessory".equals(name)) {
					list.add(new DmnNormalAccessory(e));
				}
			}
		}
		return list.iterator();
	}

	/** @return マークの種類 */
	public int getMarkType() {
		return LcpElement.integer(mElement, "MarkType", 0);
	}

	/** @return 配置の基準(0:用紙 1:仕上がり ...) */
	public int getMarkBaseType() {
		return LcpElement.integer(mElement, "BaseType", 0);
	}

	/** @return 基準点(0から8) */
	public int getMarkBasePoint() {
		return LcpElement.integer(mElement, "BasePoint", 0);
	}

	/** @return マークのファイル名 */
	public String getMarkName() {
		// A missing Name gives "", and that empty string is what gets passed on as the mark file
		// name.
		return LcpElement.string(mElement, "Name", "");
	}

	/** @return オフセット(mm) */
	public DoubleXyPair getMarkOffset() {
		return LcpElement.pair(mElement, "Offset");
	}

	/** @return 回転角度 */
	public double getMarkDegree() {
		return LcpElement.real(mElement, "Degree", 0.0);
	}

	/** @return 置かれるページ枠の位置 */
	public IntXyPair getMarkPagePosition() {
		return LcpElement.intPair(mElement, "PagePosition");
	}

	/** @return ページ枠に吸着しているか */
	public boolean isMarkSnapped() {
		return LcpElement.bool(mElement, "Snapped", false);
	}

	/** @return 吸着点(0から8) */
	public int getMarkSnappedPoint() {
		return LcpElement.integer(mElement, "SnappedPoint", 0);
	}
}
