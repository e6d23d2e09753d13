/*
 * Extends ImpJDFCreator and defines Side, an enum that pairs each sheet face with its JDF
 * attribute text and a numeric face index. A static lookup table built from toJDFString lets JDF
 * text be turned back into a Side.
 */
package jp.co.pelvalix.equios.eqimp.anyjdf.output;

import java.util.HashMap;
import java.util.Map;

import jp.co.pelvalix.egleg.imposition.sub.CommentMacro;
import jp.co.pelvalix.equios.eqimp.ifc.impjdf.SectionKey;

public class GangingImpJDFCreator extends ImpJDFCreator{

	public GangingImpJDFCreator(Map<SectionKey, CommentMacro> commentMacroMap) {
	}

	public static enum Side {
		Front() {
			@Override
			protected String toJDFString() {
				return "Front";
			}
			@Override
			protected int toFaceInt() {
				return 0;
			}
		},
		BACK() {
			@Override
			protected String toJDFString() {
				return "Back";
			}
			@Override
			protected int toFaceInt() {
				return 1;
			}
		};
		protected abstract String toJDFString();
		protected abstract int toFaceInt();
		/**
		 * Filled once by the static block below. Keys are the toJDFString values, so fromJDFString
		 * is case-sensitive and returns null for any text other than "Front" or "Back".
		 */
		private static final Map<String, Side> sJdfStrToSide = new HashMap<String, Side>();
		static {
			for (Side side : Side.values()) {
				sJdfStrToSide.put(side.toJDFString(), side);
			}
		}
		public static Side fromJDFString(String jdfStr) {
			return sJdfStrToSide.get(jdfStr);
		}
	}

}
