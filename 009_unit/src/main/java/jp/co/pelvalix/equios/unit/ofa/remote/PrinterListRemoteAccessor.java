package jp.co.pelvalix.equios.unit.ofa.remote;

import jp.co.pelvalix.egleg.coreutil.OptionalFileException;
import jp.co.pelvalix.egleg.ofa.OfaException;
import jp.co.pelvalix.egleg.ofa.printer.PrinterListParser;

/** PrinterListParser を操作するためのリモートアクセッサです。 */
public class PrinterListRemoteAccessor {

    /** parser オブジェクトです。 */
    private PrinterListParser mPrinterListParser;

    /**
     * @param printerListPath printer.lst ファイルへのパス
     */
    public PrinterListRemoteAccessor(String printerListPath) {
        // The constructor only builds the parser. printer.lst is read in load(), so call load()
        // before any lookup.
        mPrinterListParser = new PrinterListParser(printerListPath);
    }

    /**
     * 出力を行うプリンタの一覧情報が書かれたファイル(printer.lst)を読み込みます。
     * @throws OptionalFileException 定義ファイルが見つからない場合や、パースに失敗した場合
     */
    public void load()
            throws OptionalFileException {
        try {
            mPrinterListParser.load();
        }
        catch (OfaException e) {
            // Only OfaException is wrapped, with code 5. Unchecked exceptions from the parser
            // reach the caller unwrapped.
            throw new OptionalFileException(e, 5);
        }
    }

    /**
     * プリンタフォルダ名の一覧を返します。
     * <p>フォルダ名はプリンタ名と同じ名前になっています。
     * @return String 配列
     */
    public String[] getPrinterNameList() {
        // The folder names returned here are the keys that getFolder, getPlugType and
        // getPrintStyle accept.
        return mPrinterListParser.getPrinterNameList();
    }

    /**
     * 指定した接尾辞を持つプリンタフォルダ名の一覧を返します。
     * <p>接尾辞は、ドキュメント名の拡張子を指定します。
     * @param suffix 接尾辞
     * @return String 配列
     */
    public String[] getPrinterNameList(String suffix) {
        return mPrinterListParser.getPrinterNameList(suffix);
    }

    /**
     * 指定のprefixから開始されるプリンタフォルダ名の一覧を返します。
     * <p>無い場合はlengthが0の配列を返します。
     * @param prefix 接頭辞
     * @return String 配列
     */
    public String[] getPrinterNameListStartsWith(String prefix) {
        // Returns an empty array, never null, when no folder name starts with the prefix.
        return mPrinterListParser.getPrinterNameListStartsWith(prefix);
    }

    /**
     * プリンタモデルの一覧を返します。
     * @return String 配列
     */
    public String[] getPrinterModelList() {
        return mPrinterListParser.getPrinterModelList();
    }

    /**
     * プリンタフォルダ名より、フォルダを取得します。
     * @param name プリンタフォルダ名
     * @return プリンタフォルダ
     */
    public String getFolder(String name) {
        // The name is the printer folder name, which equals the printer name.
        return mPrinterListParser.getFolder(name);
    }

    /**
     * プリンタフォルダ名より、繋ぎ込みタイプを取得します。
     * @param name プリンタフォルダ名
     * @return 繋ぎ込みタイプ
     */
    public String getPlugType(String name) {
        return mPrinterListParser.getPlugType(name);
    }

    /**
     * プリンタフォルダ名より、印刷方式を取得します。
     * @param name プリンタフォルダ名
     * @return 印刷方式
     */
    public String getPrintStyle(String name) {
        return mPrinterListParser.getPrintStyle(name);
    }
}
