/*
 * Looks up printer info through LocalPrinterUtility, by name or for every listed printer. The
 * constructor is package-private; TfaSystemInformation.getPrinterInfoSelector creates it after
 * initializing LocalPrinterUtility.
 */
package jp.co.pelvalix.egleg.tfa.util;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.ofa.printer.LocalPrinterUtility;
import jp.co.pelvalix.egleg.ofa.printer.Printer;
import jp.co.pelvalix.egleg.ofa.printer.PrinterInfo;

/**
 * システムのプリンタ情報を選ぶクラス({@link TfaSystemInformation#getPrinterInfoSelector()})
 */
public class PrinterInfoSelector {

	PrinterInfoSelector() {
	}

	/**
	 * @param name プリンタ名
	 * @return プリンタ情報(なければnull)
	 */
	public PrinterInfo getPrinter(String name) {
		return LocalPrinterUtility.getPrinter(name);
	}

	/**
	 * @return 全てのプリンタ情報(一覧の順)
	 */
	public List<PrinterInfo> getPrinterInfoList() {
		List<PrinterInfo> list = new ArrayList<PrinterInfo>();
		for (Printer printer : LocalPrinterUtility.getPrinterList()) {
			// Each listed printer is looked up again by name; those whose lookup gives null are
			// left out, so the result can be shorter than the printer list.
			PrinterInfo info = LocalPrinterUtility.getPrinter(printer.getPrinterName());
			if (null != info) {
				list.add(info);
			}
		}
		return list;
	}
}
