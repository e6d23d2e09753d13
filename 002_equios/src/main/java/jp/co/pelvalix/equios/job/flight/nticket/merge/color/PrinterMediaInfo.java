package jp.co.pelvalix.equios.job.flight.nticket.merge.color;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import jp.co.pelvalix.egleg.cfw.scope.RecipeResource;
import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.ofa.OfaException;
import jp.co.pelvalix.egleg.ofa.media.Media;
import jp.co.pelvalix.egleg.ofa.media.MediaDB;
import jp.co.pelvalix.egleg.ofa.printer.LocalPrinterUtility;
import jp.co.pelvalix.egleg.ofa.printer.PrinterInfo;
import jp.co.pelvalix.equios.job.flight.nticket.LogOut;
import jp.co.pelvalix.equios.job.flight.nticket.TicketMergeException;
import jp.co.pelvalix.equios.job.flight.nticket.TicketMergeException.TicketMergeErrorType;

/**
 *
 * PrinterInfo関連のまとめ。
 * "PrinterInfo"、"MediaDB"、"ParamList"
 *
 */
public class PrinterMediaInfo {

	/** クラス名(for　log) */
	private static final String CLASS_NAME = "PrinterMediaInfo";

	/** プリンター名 */
	private final String mDeviceName;

	/** プリンター情報 */
	private final PrinterInfo mPrinter;

	/** メディアデータベース情報 */
	private final MediaDB mMediaDB;

	/** プリンター パラメータ情報 */
	private final List<String> mParamList;


	/**
	 * PrinterMediaInfo 作成。<br/>
	 * 引数 deviceName に該当するPrinterInfo、MediaDB、ParamListを保持。
	 *
	 * @param deviceName プリンター名
	 * @return PrinterMediaInfo
	 * @throws TicketMergeException 該当 PrinterInfo、MediaDB、ParamList が無い場合
	 */
	public static PrinterMediaInfo create(String deviceName) throws TicketMergeException {

		// OFA is initialized from the system directory on every call. An initialization failure is
		// reported as PRINTER_NOT_FOUND, the same as the lookup failures below.
		try {
			//OFA 初期化
			LocalPrinterUtility.initialize(FlcConfigMap.getSystemDir());
		} catch (OfaException e) {
			String errorMessage = "PrinterInfoSelecter Initlialized Faild";
			LogOut.ERROR(e, errorMessage, "create(String)", CLASS_NAME);

			throw new TicketMergeException(
					TicketMergeErrorType.PRINTER_NOT_FOUND, errorMessage);
		}

		//PrinterInfo 取得
		PrinterInfo printerInfo =
				LocalPrinterUtility.getPrinter(deviceName);

		if (printerInfo == null) {
			String errorMessage = String.format(
					"Printer:[%s] Not Found", deviceName);
			LogOut.ERROR(errorMessage, "create(String)", CLASS_NAME);

			throw new TicketMergeException(
					TicketMergeErrorType.PRINTER_NOT_FOUND, errorMessage);
		}


		//Printer に対応した LocalPrinterUtility.MediaDB を取得
		MediaDB mediaDB =
				LocalPrinterUtility.getMediaDB(printerInfo);

		if (mediaDB == null) {
			String errorMessage = String.format(
					"Printer:[%s], MediaDB Not Found", deviceName);
			LogOut.ERROR(errorMessage, "create(String)", CLASS_NAME);

			throw new TicketMergeException(
					TicketMergeErrorType.PRINTER_NOT_FOUND, errorMessage);
		}


		//MediaDBのパラメータリストを取得
		List<String> paramList = mediaDB.getParamList();

		// A null parameter list is rejected here. This lets createParameterMap iterate mParamList
		// without a null check, although toString still checks it.
		if (paramList == null) {
			String errorMessage = String.format(
					"Printer:[%s], MediaDB-ParameterList is null",
					deviceName);
			LogOut.ERROR(errorMessage, "create(String)", CLASS_NAME);

			throw new TicketMergeException(
					TicketMergeErrorType.PRINTER_NOT_FOUND, errorMessage);
		}

		return new PrinterMediaInfo(
				deviceName, printerInfo, mediaDB, paramList);
	}


	/**
	 * プライベートコンストラクター
	 *
	 * @param deviceName
	 *                  プリンター名
	 * @param printer
	 *            プリンター情報
	 * @param mediaDB
	 *            メディアデーターベース情報
	 * @param paramList
	 *            MediaDBパラメータリスト
	 */
	private PrinterMediaInfo(String deviceName,
			PrinterInfo printer, MediaDB mediaDB,
			List<String> paramList) {

		this.mDeviceName = deviceName;
		this.mPrinter = printer;
		this.mMediaDB = mediaDB;
		this.mParamList = paramList;
	}

	/**
	 * プリンター名を取得します。
	 *
	 * @return プリンター名
	 */
	public String getDeviceName() {
		return mDeviceName;
	}

	/**
	 * プリンター情報を取得します。
	 *
	 * @return プリンター情報
	 */
	public PrinterInfo getPrinterInfo() {
		return mPrinter;
	}

	/**
	 * メディアデータベースを取得します。
	 *
	 * @return メディアデータベース
	 */
	public MediaDB getMediaDB() {
		return mMediaDB;
	}

	/**
	 * 該当MediaDBパラメータ(Map)からメディア情報を検索。<br/>
	 * @param key
	 *            メディア名の指定
	 * @param record
	 *            パラメータの情報を所有しているレシピ
	 * @return メディア情報
	 * @throws OfaException
	 *             エラーがなんらかの理由で発生した場合
	 */
	public Media searchMedia(String key, RecipeResource record) throws OfaException {

		//MediaDB のパラメータリスト <パラメータ名, パラメータ値> を取得。
		Map<String,String> paramMap = createParameterMap(record);

		//MediaDB から検索
		return mMediaDB.getMedias(key, paramMap);
	}

	@Override
	public String toString() {

		StringBuilder sb = new StringBuilder();

		// Uses CRLF line ends. Parameters are numbered from 1 with width 2, for example "Param[
		// 1]".
		sb.append(String.format("%s\r\n", super.toString()));
		sb.append(String.format("  DeviceName:\"%s\"\r\n", getDeviceName()));
		sb.append(String.format("  MediaDB   :\"%s\"\r\n", getMediaDB()));
		if (mParamList != null) {
			for(int index = 0; index < mParamList.size(); ++index) {
				String param = mParamList.get(index);
				sb.append(String.format("  Param[%2d]:[\"%s\"]\r\n", index + 1, param));
			}
		}
		return sb.toString();
	}


	/**
	 * メディア検索補助クラス。
	 *
	 * <p>
	 * メディア検索結果の情報は、 i-factory MediaDB から取得する。<br/>
	 * 本クラスでは、その他の情報も追加で扱う。
	 * </p>
	 *
	 */
	public class SubMediaDBSearchResult {

		/** 検索結果有無 */
		private boolean mIsResult = false;
		/** MediaDBのメディア情報 */
		private Media mMedia = null;
		/** ICCProfile URL<ColorSeparation, URL> */
		private Map<String, String> mICCProfileURLs = new HashMap<String, String>();
		/** Spot URL<ColorSeparation, URL> */
		private Map<String, String> mSpotDBURLs = new HashMap<String, String>();

		/**
		 * 検索結果を設定。
		 *
		 * @param isData
		 *            true→データあり、false→データなし
		 */
		public void setResult(boolean isData) {
			this.mIsResult = isData;
		}

		/**
		 * ICCProfile URLを追加。<br/>
		 * "ColorSeparation" をキーに、ICCProfile URL を設定。
		 *
		 * @param colorSeparation
		 *            分版対応、"Both"、"Front"、"Back"
		 * @param url
		 *            ICC Profile URL
		 */
		public void addICCProfileURL(String colorSeparation, String url) {
			// A second URL for the same separation replaces the first one.
			this.mICCProfileURLs.put(colorSeparation, url);


		}

		/**
		 * Spot URL を追加。<br/>
		 * "ColorSeparation" をキーに、Spot URL を設定。
		 *
		 * @param colorSeparation
		 *            分版対応、"Both"、"Front"、"Back"
		 * @param url
		 *            Spot URL
		 */
		public void addSpotDBURL(String colorSeparation, String url) {
			this.mSpotDBURLs.put(colorSeparation, url);
		}

		/**
		 * 検索結果を取得
		 *
		 * @return true→データあり、false→データなし
		 */
		public boolean getResult() {
			return mIsResult;
		}

		/**
		 * メディア情報を設定
		 *
		 * @param media
		 *            MediaDB の検索結果
		 */
		public void setMedia(Media media) {
			this.mMedia = media;
		}

		/**
		 * メディア情報を取得
		 *
		 * @return MediaDB の検索結果
		 */
		public Media getMedia() {
			return mMedia;
		}

		/**
		 * ICCProfile URLの取得。<br/>
		 * ICCProfileの分版対応 mColorSeparation から、該当 ICCProfile URLを取得。
		 *
		 * @param colorSeparation
		 *            分版対応 "Both"、"Front"、"Back"
		 * @return ICC Profile URL
		 */
		public String getICCProfileURL(String colorSeparation) {
			// Returns null if no URL was added for this separation. The isExists methods rely on
			// that null.
			return mICCProfileURLs.get(colorSeparation);
		}

		/**
		 * Spot URLの取得。<br/>
		 * ICCProfileの分版対応 mColorSeparation から、該当 Spot URLを取得。
		 *
		 * @param colorSeparation
		 *            分版対応 "Both"、"Front"、"Back"
		 * @return Spot URL
		 */
		public String getSpotDBURL(String colorSeparation) {
			return mSpotDBURLs.get(colorSeparation);
		}


		/**
		 * Front 分版対応有無。<br/>
		 * MediaDBに Front情報が存在するかどうか。
		 * @return true→あり、false→なし
		 */
		public boolean isExistsFront() {
			// Presence is judged from ICC profile URLs alone. A Spot URL for the same separation
			// does not count.
			return getICCProfileURL("Front") != null;
		}



		/**
		 * Back 分版対応有無。<br/>
		 * MediaDBに Back情報が存在するかどうか。
		 * @return true→あり、false→なし
		 */
		public boolean isExistsBack() {
			return getICCProfileURL("Back") != null;
		}

		/**
		 * Both 分版対応有無。<br/>
		 * MediaDBに Both情報が存在するかどうか。
		 * @return true→あり、false→なし
		 */
		public boolean isExistsBoth() {
			return getICCProfileURL("Both") != null;
		}

	}


	/**
	 * MediaDBのパラメータ名、パラメータ値のマップ(Map)を作成する。<br/>
	 * 本メソッドで作成したパラメータMapをキーに、i-factory MediaDBから検索。
	 *
	 * @param record
	 * @return パラメータ名 をキーに そのパラメータ値の Map
	 */
	private Map<String, String> createParameterMap(RecipeResource record) {
		//Param 名、値の Map
		Map<String, String> paramMap = new HashMap<String, String>();


		// Parameter names are used as map keys. If a name appears twice in mParamList, it ends up
		// as a single entry.
		for (int index = 0; index < mParamList.size(); index++) {
			String param = mParamList.get(index);

			//TargetSides は対象外。
			if ("TargetSides".equals(param) || record == null) {
				continue;
			}

			// 空白 param は不要。
			String value = record.getAttribute(param);
			// Parameters whose attribute is absent or empty are left out of the map.
			if (value == null || value.length() <= 0) {
				continue;
			}

			paramMap.put(param, value);
		}
		return paramMap;
	}

	/**
	 * MediaDBから取得できなかった場合の表示用 Messageを作成。
	 * @param header
	 * 				Media情報
	 * @param mediaLabel
	 * 				Media名
	 * @param media
	 * 				Media
	 * @return Message
	 */
	public String createMessageNotFoundMediaDB(
			String header, String mediaLabel, RecipeResource media) {

		StringBuffer sb = new StringBuffer();
		sb.append(String.format("\t%s\r\n", header));
		sb.append(String.format("\tMedia Name:[%s]\r\n", mediaLabel));

		Map<String, String> paramMap =
				createParameterMap(media);
		// These are the same parameters searchMedia would pass. They come from a HashMap, so the
		// lines are printed in no fixed order.
		for (Entry<String, String>
				entry : paramMap.entrySet()) {
			sb.append(String.format(
					"\t%s:[%s]\r\n", entry.getKey(), entry.getValue()));
		}

		return sb.toString();
	}
}
