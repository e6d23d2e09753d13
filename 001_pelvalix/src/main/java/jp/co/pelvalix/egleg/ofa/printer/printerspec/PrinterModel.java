package jp.co.pelvalix.egleg.ofa.printer.printerspec;

import java.util.ArrayList;
import java.util.List;

/**
 * A printer model of PrinterSpec.xml: its name and the names of its inks, in file order.
 */
public class PrinterModel {
	private final String mName;
	private final List<String> mInkNames;

	public PrinterModel(String name, List<String> inkNames) {
		mName = name;
		mInkNames = new ArrayList<String>(inkNames);
	}

	public String getName() {
		return mName;
	}

	public String[] getInkNameList() {
		return mInkNames.toArray(new String[mInkNames.size()]);
	}
}
