/*
 * Maps a flatting error number to a localized message from the imposition resource, for the
 * message column of ImpErrorInfoTableModel. Several numbers share one message key, and any
 * unmapped number returns "-".
 */
package jp.co.pelvalix.equios.ui.feature.imposition.infomation;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;

public class ImpErrorMessageGetter {

	static final String NO_TEXT = "-";

	public static String getMessage(final int errorNumber) {

		switch (errorNumber) {

		// These three numbers share the prepress message, and 1200 to 1202 below share the press
		// message.
		case 1000:
		case 1100:
		case 1101:
			return getLangResource().getProperty("msg.err.Flatting.Prepress");

		case 1200:
		case 1201:
		case 1202:
			return getLangResource().getProperty("msg.err.Flatting.Press");

		case 1203:
			return getLangResource().getProperty("msg.err.Flatting.WorkStyle");

		case 1204:
			return getLangResource().getProperty("msg.war.Flatting.FoldLayoutArea");
		case 1205:
			return getLangResource().getProperty("msg.err.Flatting.FoldPaperArea");
		case 1206:
			return getLangResource().getProperty("msg.err.Flatting.FoldOverlap");
		case 1207:
			return getLangResource().getProperty("msg.err.Flatting.AccNotExist");

		case 1208:
			return getLangResource().getProperty("msg.war.Flatting.AccLayoutArea");
		case 1209:
			return getLangResource().getProperty("msg.war.Flatting.AccPaperArea");
		case 1210:
			return getLangResource().getProperty("msg.err.FoldCatalog.SaddleStitch");
		case 1211:
			return getLangResource().getProperty("msg.err.Flatting.PaperOverPlate");
		case 1212:
			return getLangResource().getProperty("msg.war.FoldsOnInvalidArea");
		case 1213:
			return getLangResource().getProperty("msg.war.AccessoriesOnInvalidArea");
		// Returns a fixed literal instead of a resource lookup, so this message does not follow
		// the language setting.
		case 1214:
			return "\u30da\u30fc\u30b8\u4f59\u767d\u304c\u91cd\u306a\u3063\u3066\u3044\u307e\u3059*";


		case 1400:
			return getLangResource().getProperty("msg.err.PageNo.Internal");
		case 1401:
			return getLangResource().getProperty("msg.err.PageNo.Sequence");
		case 1402:
			return getLangResource().getProperty("msg.err.PageNo.PerfectBound");
		case 1403:
			return getLangResource().getProperty("msg.err.PageNo.SaddleStitch");
		case 1500:
			return getLangResource().getProperty("msg.war.NoSpineMark");
		case 1501:
			return getLangResource().getProperty("msg.war.BarcodeFoldNoNotReplace");

		case 1600:
			return getLangResource().getProperty("msg.war.ChangePrintingStyle");
		case 1601:
			return getLangResource().getProperty("msg.err.CannotChangePrintingStyle");
		// 1601 and 1602 use the same message key.
		case 1602:
			return getLangResource().getProperty("msg.err.CannotChangePrintingStyle");
		// Returns the same "-" that the table model uses for missing values.
		default:
			return NO_TEXT;
		}
	}


	static LangResource getLangResource() {
		return LangResourceHolder
				.getResource("/feature/imposition/imposition.res");
	}
}
