/*
 * Fetches printer information from the server and caches it in a static array. The no-argument
 * getPrinterInfoList loads once through the server's printer list and then returns the cache;
 * clear empties it so the next call reloads.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.coreutil.OptionalFileException;
import jp.co.pelvalix.equios.unit.ofa.remote.PrinterInfoRemoteAccessor;
import jp.co.pelvalix.equios.unit.ofa.remote.PrinterListRemoteAccessor;
import jp.co.pelvalix.equios.unit.ofa.remote.ServerFileAccessorHolder;

/**
 * プリンタ情報を取得するクラス。
 *
 */
public class PrinterInfoGetter {

	/**
	 * Null means not loaded yet or the last load failed or found no printers.
	 */
	private static PrinterInfoRemoteAccessor[] mPrinterInfoRemoteAccessor;

	/**
	 * サーバからプリンタ情報を取得します。
	 * また本メソッドは内部で取得したプリンタ情報を保持しておき、2度目以降の呼び出し時にキャッシュからこれを返却します。
	 * なお初回読み込み時、処理に失敗させた場合はnullとなります。
	 * @return プリンタ情報のArray
	 */
	public static PrinterInfoRemoteAccessor[] getPrinterInfoList(){

		// Because a failed load leaves the field null, the next call tries again.
		if(mPrinterInfoRemoteAccessor == null) {
			try {
				mPrinterInfoRemoteAccessor = getPrinterInfoList(ServerFileAccessorHolder.getPrinterList());
			} catch (OptionalFileException ex) {
				ex.printStackTrace();
				mPrinterInfoRemoteAccessor = null;
			}
		}

		return mPrinterInfoRemoteAccessor;
	}

	/**
	 * プリンタ情報のキャッシュを削除します。
	 */
	public static void clear() {
		mPrinterInfoRemoteAccessor = null;
	}

	/**
	 * プリンタ情報を取得します。
	 * @param printerList プリンタ一覧取得用のアクセッサ
	 * @return プリンタ情報の配列
	 */
	public static PrinterInfoRemoteAccessor[] getPrinterInfoList(
			PrinterListRemoteAccessor printerList) {

		// A null accessor or an empty name list gives null, which is not cached either.
		if(printerList == null) {
			return null;
		}

		String[] names = printerList.getPrinterNameList();

		if(names == null || names.length == 0) {
			return null;
		}

		List<PrinterInfoRemoteAccessor> list
			= new ArrayList<PrinterInfoRemoteAccessor>();

		for(String name : names) {

			// A printer whose lookup throws is logged and skipped, so the array can be shorter
			// than the name list.
			try {
				list.add(ServerFileAccessorHolder.getPrinterInfo(name));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// If every lookup fails this is an empty array, which, being non-null, stays cached until
		// clear.
		return list.toArray(new PrinterInfoRemoteAccessor[0]);
	}
}
