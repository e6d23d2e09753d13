/*
 * Reads and builds a JDF Layout as a tree of signatures, sheets and surfaces, each wrapping its
 * own element. Each getter re-reads the current child elements, so counts and indexes reflect
 * appended children at once. The append methods build the same structure that the getters read. A
 * surface lists its ContentObject and MarkObject children in document order, and MarkObject Ord
 * values are positions from JdfRunList.addMark.
 */
package jp.co.pelvalix.egleg.ticket.jdflib;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.ticket.impif.Layout;
import jp.co.pelvalix.egleg.ticket.impif.PlacedObject;
import jp.co.pelvalix.egleg.ticket.impif.Sheet;
import jp.co.pelvalix.egleg.ticket.impif.Signature;
import jp.co.pelvalix.egleg.ticket.impif.Surface;

import org.cip4.jdflib.core.JDFDoc;
import org.cip4.jdflib.core.KElement;

/**
 * JDF の Layout リソース(Signature / Sheet / Surface と、その ContentObject, MarkObject)
 */
public class JdfLayout implements Layout {

	private final KElement mElement;

	/**
	 * @param element Layout 要素
	 */
	public JdfLayout(KElement element) {
		mElement = element;
	}

	/**
	 * @return 空の Layout リソース
	 */
	public static Layout create() {
		// A standalone document whose root is the Layout resource, with ID "Layout" and Class
		// "Parameter".
		JDFDoc doc = new JDFDoc("Layout");
		KElement root = doc.getRoot();
		root.setAttribute("ID", "Layout");
		root.setAttribute("Class", "Parameter");
		return new JdfLayout(root);
	}

	/** @return Layout 要素 */
	public KElement getElement() {
		return mElement;
	}

	public int getSignatureNum() {
		return mElement.getChildElementVector("Signature", null).size();
	}

	public Signature getSignature(int index) {
		// Each call wraps a fresh element, and an index outside 0 to getSignatureNum() - 1 throws.
		return new JdfSignature(mElement.getChildElementVector("Signature", null).get(index));
	}

	/**
	 * @return 加えた折丁
	 */
	public JdfSignature appendSignature() {
		return new JdfSignature(mElement.appendElement("Signature"));
	}

	/**
	 * 折丁(Signature 要素)
	 */
	public static class JdfSignature implements Signature {

		private final KElement mElement;

		JdfSignature(KElement element) {
			mElement = element;
		}

		public int getSheetNum() {
			return mElement.getChildElementVector("Sheet", null).size();
		}

		public Sheet getSheet(int index) {
			return new JdfSheet(mElement.getChildElementVector("Sheet", null).get(index));
		}

		/**
		 * @param name シート名
		 * @return 加えたシート
		 */
		public JdfSheet appendSheet(String name) {
			KElement sheet = mElement.appendElement("Sheet");
			sheet.setAttribute("Name", name);
			return new JdfSheet(sheet);
		}
	}

	/**
	 * シート(Sheet 要素)
	 */
	public static class JdfSheet implements Sheet {

		private final KElement mElement;

		JdfSheet(KElement element) {
			mElement = element;
		}

		public Surface getFrontSurface() {
			return getSurface("Front");
		}

		public Surface getBackSurface() {
			return getSurface("Back");
		}

		/**
		 * Returns the first Surface whose Side matches, or null when there is none.
		 */
		private JdfSurface getSurface(String side) {
			for (KElement e : mElement.getChildElementVector("Surface", null)) {
				if (side.equals(e.getAttribute("Side", null, null))) {
					return new JdfSurface(e);
				}
			}
			return null;
		}

		/**
		 * @param isFront 表面ならtrue
		 * @return 加えた面
		 */
		public JdfSurface appendSurface(boolean isFront) {
			KElement surface = mElement.appendElement("Surface");
			surface.setAttribute("Side", isFront ? "Front" : "Back");
			return new JdfSurface(surface);
		}
	}

	/**
	 * 面(Surface 要素)
	 */
	public static class JdfSurface implements Surface {

		private final KElement mElement;

		JdfSurface(KElement element) {
			mElement = element;
		}

		public PlacedObject[] getPlacedObject() {
			List<PlacedObject> list = new ArrayList<PlacedObject>();
			// Children are matched by local name, so a namespace prefix does not matter. Elements
			// other than ContentObject and MarkObject are skipped.
			for (final KElement e : mElement.getChildElementArray()) {
				if ("ContentObject".equals(e.getLocalName())) {
					list.add(new JdfContentObject(e));
				} else if ("MarkObject".equals(e.getLocalName())) {
					// A MarkObject reads its Ord on each call and gives 0 when it is missing.
					list.add(new PlacedObject() {
						public int getOrd() {
							return e.getIntAttribute("Ord", null, 0);
						}
					});
				}
			}
			return list.toArray(new PlacedObject[list.size()]);
		}

		/**
		 * ページを置きます。
		 *
		 * @param ord ページの順番(0から)
		 * @param x ページ枠のX位置
		 * @param y ページ枠のY位置
		 * @param ctm 配置の変換行列
		 */
		public void appendContentObject(int ord, int x, int y, double[] ctm) {
			KElement object = mElement.appendElement("ContentObject");
			// Ord and PageOrd get the same value. PageLocation is written as "x y", the form
			// JdfContentObject.getPageLocation parses.
			object.setAttribute("Ord", String.valueOf(ord));
			object.setAttribute("PageOrd", String.valueOf(ord));
			object.setAttribute("PageLocation", x + " " + y);
			object.setAttribute("CTM", join(ctm));
		}

		/**
		 * マークを置きます。
		 *
		 * @param ord マークの RunList 上の位置
		 * @param ctm 配置の変換行列
		 */
		public void appendMarkObject(int ord, double[] ctm) {
			KElement object = mElement.appendElement("MarkObject");
			object.setAttribute("Ord", String.valueOf(ord));
			object.setAttribute("CTM", join(ctm));
		}

		/**
		 * Values are joined with single spaces in Double's string form, so {1, 0, 0, 1, 10.5, 20}
		 * gives "1.0 0.0 0.0 1.0 10.5 20.0". An empty array gives "".
		 */
		private static String join(double[] values) {
			StringBuilder sb = new StringBuilder();
			for (double v : values) {
				if (sb.length() > 0) {
					sb.append(' ');
				}
				sb.append(v);
			}
			return sb.toString();
		}
	}
}
