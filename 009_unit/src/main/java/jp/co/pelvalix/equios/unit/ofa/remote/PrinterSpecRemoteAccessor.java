/*
 * Wraps a PrinterSpecParser built from an exchange directory path and hands every printer-model
 * and ink-name query straight to it, with no caching of its own. load() is the only method that
 * converts errors: an OfaException from the parser becomes an OptionalFileException.
 */
package jp.co.pelvalix.equios.unit.ofa.remote;

import java.util.ArrayList;
import java.util.HashMap;

import jp.co.pelvalix.egleg.coreutil.OptionalFileException;
import jp.co.pelvalix.egleg.ofa.OfaException;
import jp.co.pelvalix.egleg.ofa.printer.PrinterSpecParser;
import jp.co.pelvalix.egleg.ofa.printer.printerspec.PrinterModel;

public class PrinterSpecRemoteAccessor {

    private PrinterSpecParser mPrinterSpecParser;

    public PrinterSpecRemoteAccessor (String ofaExchangeDirPath) {
        mPrinterSpecParser = new PrinterSpecParser(ofaExchangeDirPath);
    }

    public void load () throws OptionalFileException {
        try {
            mPrinterSpecParser.load();
        } catch (OfaException oe) {
            // The parser's exception is kept as the cause, and code 5 goes with it. Callers only
            // ever see OptionalFileException from load().
            throw new OptionalFileException(oe, 5);
        }
    }

    public String[] getPrinterModelNameList () {
        return mPrinterSpecParser.getPrinterModelNameList();
    }

    public PrinterModel[] getPrinterModelList () {
        return mPrinterSpecParser.getPrinterModelList();
    }

    public PrinterModel getPrinterModel (String modelName) {
        return mPrinterSpecParser.getPrinterModel(modelName);
    }

    public String[] getInkNameList (String modelName) {
        return mPrinterSpecParser.getInkNameList(modelName);
    }

    public HashMap<String, ArrayList<String>> getInkNameMap () {
        return mPrinterSpecParser.getInkNameMap();
    }


}
