/*
 * Static helpers that convert values between DS-Stripping text and the imposition model. They
 * cover URL and path encoding, space-separated number lists, rectangle value ordering, bleed and
 * trim read from fold gutters, rotation rules for orientation and work style, anchor and layer
 * code mapping, decimal rounding and file download. The class keeps no mutable state; only the two
 * string constants are shared. Each path helper normalises separators with replaceAll and then
 * hands the result to encode, which URL-encodes each segment through _enc.
 */
package jp.co.pelvalix.equios.eqimp.conv;

import java.awt.geom.Rectangle2D;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import jp.co.pelvalix.equios.eqimp.data.PageBlockData;
import jp.co.pelvalix.equios.eqimp.data.SheetArray;
import jp.co.pelvalix.equios.eqimp.data.rlx.Position;
import jp.co.pelvalix.equios.eqimp.data.rlx.ScrPosition;
import jp.co.pelvalix.equios.eqimp.data.rlx.StripCellParams;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.RectangleBox;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.Fold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.gutter.Gutter;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.gutter.GutterInformation;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.pagebox.PageBox;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.foldlayoutarea.FoldLayoutArea;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.paper.Paper;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.plate.Plate;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.FileProperty;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.Reception;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;

/**
 * DS-Strippingフォーマット用ユーティリティクラス
 *
 */
public class EQDSSUtil {

	/**
	 * XML declaration line that declares UTF-8, matching the charset in DEF_ENCORD.
	 */
	public static final String XML_VERSION = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

	/**
	 * Charset name passed to URLEncoder and URLDecoder by _enc and decode.
	 */
	public static final String DEF_ENCORD = "utf-8";

	/**
	 * 現在時刻取得
	 *
	 * @return 現在時刻
	 */
	public static String timeStamp() {
		// The Z pattern letter writes the zone offset with no colon, such as +0900, after the
		// 19-character date-time part.
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
		fmt.setTimeZone(TimeZone.getDefault());
		String nowTS = fmt.format(new Date(System.currentTimeMillis()));
		// Index 22 falls between the offset's hour and minute digits when the year has four
		// digits, so +0900 becomes +09:00.
		return nowTS.substring(0, 22) + ":" + nowTS.substring(22);
	}

	/**
	 * 文字列に対しエンコードを行う
	 *
	 * @param enc 文字列
	 * @return エンコード後の文字列
	 */
	public static String encode(String enc) {
		// Null becomes an empty string, so callers can append the result without a check.
		if (enc == null) {
			return "";
		}

		String header = null;
		// Only these two scheme prefixes are held back from encoding; any other colon is still
		// kept, because ':' is one of the split characters below.
		if (enc.startsWith("http:/")) {
			header = "http:/";
		} else if (enc.startsWith("file:/")) {
			header = "file:/";
		}

		String encWk = enc;
		if (header != null) {
			encWk = enc.substring(header.length());
		}

		StringBuffer encWrite = new StringBuffer();
		StringBuffer encode = new StringBuffer();
		char c;
		for (int i = 0; i < encWk.length(); i++) {
			c = encWk.charAt(i);
			// Each run of characters between '/', ' ' or ':' is URL-encoded on its own, and the
			// separator is written back unchanged. For example "a&b/c d" gives "a%26b/c d". A
			// space therefore stays a literal space instead of URLEncoder's '+'.
			if (c == '/' || c == ' ' || c == ':') {
				encWrite.append(_enc(encode.toString()));
				encWrite.append(c);
				encode.setLength(0);
			} else {
				encode.append(c);
			}
		}

		// Flushes the last segment, which has no separator after it.
		if (encode.length() > 0) {
			encWrite.append(_enc(encode.toString()));
		}

		if (header != null) {
			encWrite.insert(0, header);
		}

		return encWrite.toString();
	}

	/**
	 * URL-encodes one segment in UTF-8. An empty or null segment gives "", which lets adjacent
	 * separators such as "//" pass through. If the charset is not supported, the text is returned
	 * unchanged.
	 */
	private static String _enc(String in) {
		if (in == null || in.length() == 0) {
			return "";
		}

		try {
			in = URLEncoder.encode(in, DEF_ENCORD);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return in;
	}

	/**
	 * 文字列に対しデコードを行う
	 *
	 * @param src エンコード文字列
	 * @return デコード後の文字列
	 */
	public static String decode(String src) {
		// Null or empty gives "". URLDecoder turns '+' into a space and %XX sequences into UTF-8
		// characters. If the charset is not supported, the input is returned unchanged.
		if (src == null || src.length() == 0) {
			return "";
		}
		try {
			src = URLDecoder.decode(src, DEF_ENCORD);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return src;
	}

	/**
	 * ローカルパスを区切り文字"/"に揃えてエンコードします
	 *
	 * @param localPath ローカルパス
	 * @return エンコード後のパス
	 */
	public static String pathEncode(String localPath) {
		// Null or empty gives "" without calling encode.
		if (localPath == null || localPath.length() == 0) {
			return "";
		}
		// File.getPath collapses duplicate separators before they are turned into '/'.
		localPath = new File(localPath).getPath();
		localPath = replaceAll(localPath, File.separator, "/");
		// Drops a single trailing '/' so the encoded path never ends with a separator.
		if (localPath.endsWith("/")) {
			localPath = localPath.substring(0, localPath.length() - 1);
		}

		return encode(localPath);
	}

	/**
	 * ローカルパスをURL(file:)に変換します
	 *
	 * @param localPath ローカルパス
	 * @return URL(file:)
	 */
	public static String localPathToURL(String localPath) {
		if (localPath == null || localPath.length() == 0) {
			return "";
		}
		localPath = new File(localPath).getPath();
		localPath = replaceAll(localPath, File.separator, "/");
		if (localPath.endsWith("/")) {
			localPath = localPath.substring(0, localPath.length() - 1);
		}

		return encode("file://" + localPath);
	}

	/**
	 * ローカル絶対パスをアクセラーション用フォルダからの相対パスに変換します
	 *
	 * @param localPath ローカル絶対パス
	 * @param id エレメントのID(フォルダ名の一部)
	 * @return エンコード後の相対パス
	 */
	public static String toAccRelativePath(String localPath, String id) {
		// The path needs at least two '/' separators after normalising. With fewer, the inner
		// lastIndexOf returns -1 and substring throws StringIndexOutOfBoundsException.
		if (localPath == null || localPath.length() == 0) {
			return "";
		}
		localPath = new File(localPath).getPath();
		localPath = replaceAll(localPath, File.separator, "/");
		if (localPath.endsWith("/")) {
			localPath = localPath.substring(0, localPath.length() - 1);
		}
		// Keeps the last two path segments with a leading '/': "/data/x/abc/logo.pdf" gives
		// "/abc/logo.pdf", and the result is "MarkPool/<id>/abc/logo.pdf".
		String fileName = localPath.substring(localPath.lastIndexOf("/", localPath.lastIndexOf("/") - 1));
		localPath = "MarkPool" + "/" + id + fileName;
		return encode(localPath);
	}

	/**
	 * ローカル絶対パスをメディアテンプレート用フォルダからの相対パスに変換します
	 *
	 * @param localPath ローカル絶対パス
	 * @param encode エンコードする場合true
	 * @return 相対パス
	 */
	public static String toMediaTplRelativePath(String localPath,boolean encode) {
		if (localPath == null || localPath.length() == 0) {
			return "";
		}
		localPath = new File(localPath).getPath();
		localPath = replaceAll(localPath, File.separator, "/");

		if (localPath.endsWith("/")) {
			localPath = localPath.substring(0, localPath.length() - 1);
		}
		// Same extraction of the last two segments as toAccRelativePath, with the same
		// two-separator requirement: "/d/tpl/a.pdf" gives "MediaPool/tpl/a.pdf".
		String fileName = localPath.substring(localPath.lastIndexOf("/", localPath.lastIndexOf("/") - 1));
		String mediaTplPath = "MediaPool" + fileName;

		// Encoding is optional here, unlike the other path helpers.
		if(encode) {
			return encode(mediaTplPath);
		}

		return mediaTplPath;

	}
	/**
	 * 文字列中のある文字列を別の文字列に置き換えます
	 *
	 * @param str 対象文字列
	 * @param from 置き換える文字列
	 * @param to 置き換え後の文字列
	 * @return 置き換えた文字列
	 */
	private static String replaceAll(String str, String from, String to) {
		// Replaces the text literally, not as a regular expression, so a backslash File.separator
		// needs no escaping. When from equals to, for example '/' on a '/'-separated system, the
		// input comes back unchanged.
		StringBuffer buf = new StringBuffer(str);
		if (from.equals(to)) {
			return buf.toString();
		}

		int index = 0;
		// Each pass searches again from the start of the buffer after the previous replacement.
		while ((index = buf.indexOf(from)) != -1) {
			buf = buf.replace(index, index + from.length(), to);
		}
		return buf.toString();
	}

	/**
	 * スペース区切りの複数の値(String)を(double)へ分割する
	 *
	 * @param pVal スペース区切り複数の値(String)
	 * @return 分割後の値、空または変換失敗時はnull
	 */
	public static double[] separateDoublePluralValue(String pVal) {
		try {
			// スペース区切りで複数値が格納されている
			if (pVal == null || pVal.equals("")) {
				return null;
			}
			// Splits on a single space, so "1.5 2 3" gives {1.5, 2.0, 3.0}. Doubled or leading
			// spaces produce empty tokens, which fail to parse.
			String[] tmpAry = pVal.split(Separator.SPACE.getValue());
			double[] ret = new double[tmpAry.length];
			for (int i = 0; i < tmpAry.length; i++) {
				ret[i] = Double.parseDouble(tmpAry[i]);
			}
			return ret;
		} catch (Exception e) {
			// Any parse failure, for example an empty or non-numeric token, makes the whole result
			// null instead of a partial array.
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * スペース区切りの複数の値(String)を(int)へ分割する
	 *
	 * @param pVal スペース区切り複数の値(String)
	 * @return 分割後の値、空または変換失敗時はnull
	 */
	public static int[] separateIntPluralValue(String pVal) {
		try {
			// スペース区切りで複数値が格納されている
			if (pVal == null || pVal.equals("")) {
				return null;
			}
			String[] tmpAry = pVal.split(Separator.SPACE.getValue());
			int[] ret = new int[tmpAry.length];
			for (int i = 0; i < tmpAry.length; i++) {
				// Integer.parseInt rejects decimals, so "1.0" makes the result null.
				ret[i] = Integer.parseInt(tmpAry[i]);
			}
			return ret;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 複数の値(double)をスペース区切りの(String)へ連結する
	 * @param pVal 複数の値(double)
	 * @return スペース区切りの(String)
	 */
	public static String doubleArrayToString(double[] pVal) {
		if (pVal == null) {
			return "";
		}

		StringBuffer ret = new StringBuffer();
		for (int i = 0; i < pVal.length; i++) {
			// Uses Double's text form, so 2 is written as "2.0". An empty array gives "".
			ret.append(pVal[i]);
			if (i!=pVal.length-1) {
				ret.append(Separator.SPACE.getValue());
			}
		}
		return ret.toString();
	}

	/**
	 * 複数の値(int)をスペース区切りの(String)へ連結する
	 * @param pVal 複数の値(int)
	 * @return スペース区切りの(String)
	 */
	public static String intArrayToString(int[] pVal) {
		if (pVal == null) {
			return "";
		}

		StringBuffer ret = new StringBuffer();
		for (int i = 0; i < pVal.length; i++) {
			ret.append(pVal[i]);
			if (i!=pVal.length-1) {
				ret.append(Separator.SPACE.getValue());
			}
		}
		return ret.toString();
	}

	/**
	 * モデルの矩形を4つの値(double)を持つ配列に変換する
	 * @param rectangle モデルの矩形
	 * @return 変換後の矩形(複数値)
	 */
	public static double[] convertRectangleToUISetting(double[] rectangle) {
		// Null or empty input gives four zeros. A non-empty array shorter than four throws
		// ArrayIndexOutOfBoundsException.
		double[] ret = {0,0,0,0};
		if(rectangle == null || rectangle.length == 0) {
			return ret;
		}
		// Moves the second model value to the last slot: [1,2,3,4] becomes [1,3,4,2].
		// convertUISettingToRectangle reverses this.
		ret[0] = rectangle[0];
		ret[3] = rectangle[1];
		ret[1] = rectangle[2];
		ret[2] = rectangle[3];
		return ret;
	}

	/**
	 * テキスト(複数値)をRectangleBoxに変換します
	 * @param text 複数の値
	 * @return 変換後のRectangleBox
	 */
	public static RectangleBox getRectangleBox(String text) {
		double[] targetAry = separateDoublePluralValue(text);
		// Accepts one to four values in the order left, bottom, right, top. Slots with no value
		// keep RectangleBox's defaults. More than four values, empty text or unparseable text give
		// null.
		if (targetAry != null && 4 >= targetAry.length) {
			RectangleBox ret = new RectangleBox();
			for (int i = 0; i < targetAry.length; i++) {
				double targetVal = targetAry[i];
				switch (i) {
				case 0:
					ret.setLeft(targetVal);
					break;
				case 1:
					ret.setBottom(targetVal);
					break;
				case 2:
					ret.setRight(targetVal);
					break;
				case 3:
					ret.setTop(targetVal);
					break;
				default:
					break;
				}
			}
			return ret;
		}
		return null;
	}

	/**
	 * UI設定の4つの値(double)をモデル用に変換する
	 * @param setting UI設定の矩形(複数値)
	 * @return 変換後の矩形(複数値)
	 */
	public static double[] convertUISettingToRectangle(double[] setting) {
		// Inverse of convertRectangleToUISetting: [1,3,4,2] becomes [1,2,3,4]. The input must hold
		// at least four values.
		double[] ret = new double[4];
		ret[0] = setting[0];
		ret[1] = setting[3];
		ret[2] = setting[1];
		ret[3] = setting[2];
		return ret;
	}

	/**
	 * 折のガター情報から、断ち落としを取得する
	 * @param fold 折オブジェクト
	 * @return 断ち落とし
	 */
	public static double[] getGutterBleed(Fold fold){
		// Result slots are Head, Foot, Spine and Face, and a side with no matching gutter stays 0.
		// A later gutter for the same side overwrites an earlier one until all four sides have
		// been seen.
		List<Gutter> gutters = fold.getAllGutter();
		Gutter gut = null;
		double[] bleed = {0,0,0,0};
		boolean isHead=false;
		boolean isFoot=false;
		boolean isSpine=false;
		boolean isFace=false;
		for(Iterator<Gutter> it=gutters.iterator();it.hasNext();){
			gut = it.next();
			GutterInformation info = gut.getMGutterInfo();
			// A Blank gutter contributes its blank width.
			if(info.getMType().equals("Blank")){
				if(info.getLinkTo().equals("Head")){
					bleed[0] = gut.getMGapBlankWidth();
					isHead=true;
				}
				else if(info.getLinkTo().equals("Foot")){
					bleed[1] = gut.getMGapBlankWidth();
					isFoot=true;
				}
				else if(info.getLinkTo().equals("Spine")){
					bleed[2] = gut.getMGapBlankWidth();
					isSpine=true;
				}
				else if(info.getLinkTo().equals("Face")){
					bleed[3] = gut.getMGapBlankWidth();
					isFace=true;
				}
			}
			else if(info.getMType().equals("Fold")){
				if(info.getLinkTo().equals("Head")){
					bleed[0] = gut.getMGap1SpineWidth();
					isHead=true;
				}
				else if(info.getLinkTo().equals("Foot")){
					bleed[1] = gut.getMGap1SpineWidth();
					isFoot=true;
				}
				else if(info.getLinkTo().equals("Spine")){
					bleed[2] = gut.getMGap1SpineWidth();
					isSpine=true;
				}
				else if(info.getLinkTo().equals("Face")){
					bleed[3] = gut.getMGap1SpineWidth();
					isFace=true;
				}
			}
			else if(info.getMType().equals("Cut")){
				//  何もしない
			}
			if(isHead&&isFoot&&isSpine&&isFace) break; //  4つ場所とも設定済みの場合は処理を終える
		}
		return bleed;
	}

	/**
	 * 折のガター情報から、仕上がり(トリム)を取得する
	 * @param fold 折オブジェクト
	 * @return トリム
	 */
	public static double[] getGutterTrim(Fold fold){
		// Same walk as getGutterBleed, in the same Head, Foot, Spine and Face order, but it reads
		// margin widths instead of bleed widths.
		List<Gutter> gutters = fold.getAllGutter();
		Gutter gut = null;
		double[] trim = {0,0,0,0};
		boolean isHead=false;
		boolean isFoot=false;
		boolean isSpine=false;
		boolean isFace=false;
		for(Iterator<Gutter> it=gutters.iterator();it.hasNext();){
			gut = it.next();
			GutterInformation info = gut.getMGutterInfo();
			// A Blank gutter contributes its blank margin width.
			if(info.getMType().equals("Blank")){
				if(info.getLinkTo().equals("Head")){
					trim[0] = gut.getMGapBlankMarginWidth();
					isHead=true;
				}
				else if(info.getLinkTo().equals("Foot")){
					trim[1] = gut.getMGapBlankMarginWidth();
					isFoot=true;
				}
				else if(info.getLinkTo().equals("Spine")){
					trim[2] = gut.getMGapBlankMarginWidth();
					isSpine=true;
				}
				else if(info.getLinkTo().equals("Face")){
					trim[3] = gut.getMGapBlankMarginWidth();
					isFace=true;
				}
			}
			else if(info.getMType().equals("Fold")){
				if(info.getLinkTo().equals("Head")){
					trim[0] = gut.getMGap1MarginWidth();
					isHead=true;
				}
				else if(info.getLinkTo().equals("Foot")){
					trim[1] = gut.getMGap1MarginWidth();
					isFoot=true;
				}
				else if(info.getLinkTo().equals("Spine")){
					trim[2] = gut.getMGap1MarginWidth();
					isSpine=true;
				}
				else if(info.getLinkTo().equals("Face")){
					trim[3] = gut.getMGap1MarginWidth();
					isFace=true;
				}
			}
			else if(info.getMType().equals("Cut")){
				//  何もしない
			}

			if(isHead&&isFoot&&isSpine&&isFace) break; //  4つ場所とも設定済みの場合は処理を終える
		}
		return trim;
	}

	/**
	 * 参照折エリア取得
	 * @param refFold 参照折オブジェクト
	 * @return 参照折のエリア
	 */
	public static Rectangle2D.Double getRefFoldArea(RefFold refFold) {
		Rectangle2D.Double ret = new Rectangle2D.Double();
		// The angle is cast to int, so a fractional angle is truncated. Any angle other than 0,
		// 90, 180 or 270 leaves the rectangle at zeros.
		switch ((int) refFold.getAngle()) {
			case 0:
				// CTM entries 4 and 5 are the translation. The width and height fields receive the
				// far corner's coordinates, not extents: at 0° with translation (10,20) and size
				// (100,50) the result is x=10, y=20, width=110, height=70.
				ret.x =  refFold.getAttCTM()[4];
				ret.y =  refFold.getAttCTM()[5];
				ret.width = refFold.getAttCTM()[4] + refFold.getAttSize().x;
				ret.height = refFold.getAttCTM()[5] + refFold.getAttSize().y;
				break;
			case 90:
				// At 90° the size's x and y swap and the area extends left of the origin: with the
				// same numbers, x=-40, y=20, width=10, height=120.
				ret.x =  refFold.getAttCTM()[4] - refFold.getAttSize().y;
				ret.y =  refFold.getAttCTM()[5];
				ret.width = refFold.getAttCTM()[4];
				ret.height = refFold.getAttCTM()[5] + refFold.getAttSize().x;
				break;
			case 180:
				ret.x =  refFold.getAttCTM()[4] - refFold.getAttSize().x;
				ret.y =  refFold.getAttCTM()[5] - refFold.getAttSize().y;
				ret.width = refFold.getAttCTM()[4];
				ret.height = refFold.getAttCTM()[5];
				break;
			case 270:
				ret.x =  refFold.getAttCTM()[4];
				ret.y =  refFold.getAttCTM()[5] - refFold.getAttSize().x;
				ret.width = refFold.getAttCTM()[4] + refFold.getAttSize().y;
				ret.height = refFold.getAttCTM()[5];
				break;
			default:
				break;
		}

		return ret;
	}

	/**
	 * URLよりローカルにダウンロード
	 *
	 * @param url URL
	 * @param path ローカルパス
	 * @return ダウンロードしたファイルのプロパティ、失敗時はnull
	 * @throws ProtocolException
	 * @throws ConnectException
	 */
	public static FileProperty downLoadFile(URL url, File path) throws ProtocolException, ConnectException {
		// Returns null when the request reports failure. Only the first file property of the
		// reception is read.
		Reception rec = PlayClient.requestGetFile(url, 0L);

		if (!rec.isSuccessed()) {
			return null;
		}

		FileProperty prop = rec.getFileProperties().getNextFileProperty();

		BufferedOutputStream fos = null;
		try {
			// Creates any missing parent directories before the output stream opens the target
			// file.
			path.getParentFile().mkdirs();
			fos = new BufferedOutputStream(new FileOutputStream(path));

			byte[] buf = new byte[8192];
			int len = 0;

			// Copies in 8192-byte chunks until readDocument returns a negative count.
			while (-1 < (len = prop.readDocument(buf))) {
				fos.write(buf, 0, len);
			}

			fos.flush();
		} catch (IOException e) {
			// On a write failure the method returns null, and the finally block still closes the
			// stream. The partly written file is left on disk.
			return null;
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (Exception e) {
				// An error while closing is swallowed, so it cannot replace the method's result.
				fos = null;
			}
		}

		// Copies the server's modification time onto the local file after the stream is closed.
		path.setLastModified(prop.getLastModifiedTime());
		return prop;
	}

	/**
	 * 回転角の変換
	 * @param rotate 向きの文字列
	 * @return 回転角
	 */
	public static int toDocumentRotate(String rotate) {
		// The Rotate values map directly to their angles.
		DSStrippingEnum.enumOrientation enumRotate = DSStrippingEnum.enumOrientation.getEnum(rotate);
		int value = 0;
		switch (enumRotate) {
		case ROTATE_0:
			value = 0;
			break;
		case ROTATE_90:
			value = 90;
			break;
		case ROTATE_180:
			value = 180;
			break;
		case ROTATE_270:
			value = 270;
			break;
		// The Flip values map as follows: Flip0 gives 180, Flip180 gives 0, and Flip90 and Flip270
		// keep their angles.
		case FLIP_0:
			value = 180;
			break;
		case FLIP_90:
			value = 90;
			break;
		case FLIP_180:
			value = 0;
			break;
		case FLIP_270:
			value = 270;
			break;
		default:
			break;
		}
		return value;
	}

	/**
	 * True only for a non-empty value that starts with "Flip"; null and "" give false.
	 */
	public static boolean isBackRotate(String orientation) {
		if(orientation == null || orientation.length() == 0) {
			return false;
		}

		if(orientation.startsWith("Flip")) {
			return true;
		}

		return false;
	}

	/**
	 * WorkStyleによるRotate値の変換
	 * @param sWorkStyle WorkStyle
	 * @param rotate 回転角
	 * @return 変換後の回転角
	 */
	public static int changeRotateFB_Workstyle(String sWorkStyle,int rotate){
		// Adjusts a front-side angle for the back side according to work style. Any style not
		// listed, and any angle the rule does not swap, comes back unchanged.
		DSStrippingEnum.enumWorkStyle workStyle = DSStrippingEnum.enumWorkStyle.getEnum(sWorkStyle);
		int value = rotate;

		switch(workStyle){
		// Work-and-back and work-and-turn swap 90 and 270, so 90 becomes 270, while 0 and 180 are
		// kept.
		case WORK_AND_BACK:
		case WORK_AND_TURN:
			if (rotate == 90) {
				value = 270;
			} else if (rotate == 270) {
				value = 90;
			} else {
				value = rotate;
			}
			break;
		// Work-and-tumble swaps 0 and 180 and keeps 90 and 270.
		case WORK_AND_TUMBLE:
			if (rotate == 0) {
				value = 180;
			} else if (rotate == 180) {
				value = 0;
			} else {
				value = rotate;
			}
			break;
		// Perfecting uses the same swap of 0 and 180 as work-and-tumble.
		case PERFECTING:
			if (rotate == 0) {
				value = 180;
			} else if (rotate == 180) {
				value = 0;
			} else {
				value = rotate;
			}
			break;
		}
		return value;
	}

	/**
	 * Marginを取得
	 *
	 * @param pos 位置情報
	 * @return マージン(上、下、左、右)
	 */
	public static double[] marginFromPosition(Position pos) {
		// Result order is top, bottom, left, right. A missing or NaN margin stays 0.
		double[] margin = new double[4];
		Double top;
		Double bottom;
		Double left;
		Double right;
		top = pos.getMarginTopAsDouble();
		if (top != null // Not Null
				&& !top.isNaN()) {
			margin[0] = top;
		}
		bottom = pos.getMarginBottomAsDouble();
		if (bottom != null // Not Null
				&& !bottom.isNaN()) {
			margin[1] = bottom;
		}
		left = pos.getMarginLeftAsDouble();
		if (left != null // Not Null
				&& !left.isNaN()) {
			margin[2] = left;
		}
		right = pos.getMarginRightAsDouble();
		if (right != null // Not Null
				&& !right.isNaN()) {
			margin[3] = right;
		}
		return margin;
	}

	/**
	 * Marginを取得
	 *
	 * @param pos 位置情報
	 * @return マージン(上、下、左、右)
	 */
	public static double[] marginFromScrPosition(ScrPosition pos) {
		// Same conversion as marginFromPosition, in the same order and with the same zero default,
		// for a ScrPosition.
		double[] margin = new double[4];
		Double top;
		Double bottom;
		Double left;
		Double right;
		top = pos.getMarginTopAsDouble();
		if (top != null // Not Null
				&& !top.isNaN()) {
			margin[0] = top;
		}
		bottom = pos.getMarginBottomAsDouble();
		if (bottom != null // Not Null
				&& !bottom.isNaN()) {
			margin[1] = bottom;
		}
		left = pos.getMarginLeftAsDouble();
		if (left != null // Not Null
				&& !left.isNaN()) {
			margin[2] = left;
		}
		right = pos.getMarginRightAsDouble();
		if (right != null // Not Null
				&& !right.isNaN()) {
			margin[3] = right;
		}
		return margin;
	}

	/**
	 * Trimを取得
	 *
	 * @param params セルパラメータ
	 * @return トリム(Head、Foot、Spine、Face)
	 */
	public static double[] trimFromCellParams(StripCellParams params) {
		// Result order is Head, Foot, Spine, Face. A missing or NaN value stays 0.
		double[] trim = new double[4];
		Double trimHead;
		Double trimFoot;
		Double trimSpine;
		Double trimFace;
		trimHead = params.getTrimHeadAsDouble();
		if (trimHead != null // Not Null
				&& !trimHead.isNaN()) {
			trim[0] = trimHead;
		}
		trimFoot = params.getTrimFootAsDouble();
		if (trimFoot != null // Not Null
				&& !trimFoot.isNaN()) {
			trim[1] = trimFoot;
		}
		// The spine slot is filled from getSpineAsDouble.
		trimSpine = params.getSpineAsDouble();
		if (trimSpine != null // Not Null
				&& !trimSpine.isNaN()) {
			trim[2] = trimSpine;
		}
		trimFace = params.getTrimFaceAsDouble();
		if (trimFace != null // Not Null
				&& !trimFace.isNaN()) {
			trim[3] = trimFace;
		}
		return trim;
	}

	/**
	 * Bleedを取得
	 *
	 * @param params セルパラメータ
	 * @return 断ち落とし(Head、Foot、Spine、Face)
	 */
	public static double[] bleedFromCellParams(StripCellParams params) {
		// Result order is Head, Foot, Spine, Face. A missing or NaN value stays 0.
		double[] bleed = new double[4];
		Double bleedHead;
		Double bleedFoot;
		Double bleedSpine;
		Double bleedFace;
		bleedHead = params.getBleedHeadAsDouble();
		if (bleedHead != null // Not Null
				&& !bleedHead.isNaN()) {
			bleed[0] = bleedHead;
		}
		bleedFoot = params.getBleedFootAsDouble();
		if (bleedFoot != null // Not Null
				&& !bleedFoot.isNaN()) {
			bleed[1] = bleedFoot;
		}
		bleedSpine = params.getBleedSpineAsDouble();
		if (bleedSpine != null // Not Null
				&& !bleedSpine.isNaN()) {
			bleed[2] = bleedSpine;
		}
		bleedFace = params.getBleedFaceAsDouble();
		if (bleedFace != null // Not Null
				&& !bleedFace.isNaN()) {
			bleed[3] = bleedFace;
		}
		return bleed;
	}

	public static double[] plusAryValue(double[] addVal, double[] srcVal) {
		// Element-wise sum whose length follows addVal. srcVal must be at least as long or the
		// loop throws ArrayIndexOutOfBoundsException.
		double[] dest = new double[addVal.length];
		for (int i = 0; i < addVal.length; i++) {
			dest[i] = addVal[i] + srcVal[i];
		}
		return dest;
	}

	public static double value(Double val) {
		// Null and NaN both read as 0.0.
		if (val == null || val.isNaN()) {
			return 0.0;
		}
		return val.doubleValue();
	}

	public static double harfUp(double val) {
		// Rounds half-up to six decimal places: 2.0000005 gives 2.000001.
		return harfUp(val,6);
	}

	public static double harfUp(double val,int afterDot) {
		// NaN gives 0.0 rather than an error from BigDecimal.
		if(Double.isNaN(val)) {
			return 0.0;
		}
		// Building the BigDecimal from the double's text rounds the printed decimal, not the
		// double's exact binary expansion.
		BigDecimal bigVal = new BigDecimal(""+val);
		// If the rounded value prints in exponent notation, rounding falls back to 6 places. A
		// negative afterDot triggers this: 123.0 at scale -1 prints as 1.2E+2.
		if(bigVal.setScale(afterDot, BigDecimal.ROUND_HALF_UP).toString().indexOf("E") >= 0) {
			afterDot = 6;
		}
		return bigVal.setScale(afterDot, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	public static double [] harfUp (double [] val,  int afterDot) {
		// Null or empty gives null instead of an empty array. Each element is rounded by
		// harfUp(double, int).
		if(val == null || val.length == 0) {
			return null;
		}

		double[] ret = new double[val.length];

		for(int i = 0; i < val.length; i++) {
			ret[i] = harfUp(val[i],afterDot);
		}

		return ret;
	}

	public static boolean enabledNumStr(String val) {
		// Rejects only null, "" and the literal "NaN"; it does not check that the text is numeric.
		if(val == null || val.equals("NaN") || val.length() == 0) {
			return false;
		}

		return true;
	}
	/**
	 * 相対値(0-1)を絶対値へ変換
	 * @param relative 相対値
	 * @param box 基準サイズ
	 * @return 絶対値
	 */
	public static double[] relativeToAbsolute(double[] relative, double[] box) {
		double[] ret = new double[4];

		// Indices 0 and 2 scale by box[0], and 1 and 3 by box[1]: [0.1,0.2,0.5,0.5] with box
		// [200,100] gives [20,20,100,50]. A null box or a zero dimension gives four zeros.
		if(box == null || box[0] == 0 || box[1] == 0) {
			return ret;
		}

		ret[0] = relative[0] * box[0];
		ret[1] = relative[1] * box[1];
		ret[2] = relative[2] * box[0];
		ret[3] = relative[3] * box[1];

		return ret;
	}

	/**
	 * 絶対値を相対値(0-1)へ変換
	 * @param absolute 絶対値
	 * @param box 基準サイズ
	 * @return 相対値
	 */
	public static double[] absoluteToRelative(double[] absolute, double[] box) {
		double[] ret = new double[4];

		// The zero check keeps the divisions from producing Infinity or NaN. [20,20,100,50] with
		// box [200,100] gives back [0.1,0.2,0.5,0.5].
		if(box == null || box[0] == 0 || box[1] == 0) {
			return ret;
		}

		ret[0] = absolute[0] / box[0];
		ret[1] = absolute[1] / box[1];
		ret[2] = absolute[2] / box[0];
		ret[3] = absolute[3] / box[1];

		return ret;
	}

	public static boolean hasBackWorkStyle(String workstyle) {
		// Only the two simplex styles have no back side. Every other value, null included, returns
		// true.
		if(DSStrippingEnum.enumWorkStyle.SIMPLEX.getValue().equals(workstyle)) {
			return false;
		}
		if(DSStrippingEnum.enumWorkStyle.SIMPLEX_FOR_INKJET.getValue().equals(workstyle)) {
			return false;
		}

		return true;
	}

	public static boolean isReverseStrippingWorkStyle(String workstyle) {
		// True only for work-and-turn and work-and-tumble.
		if(DSStrippingEnum.enumWorkStyle.WORK_AND_TURN.getValue().equals(workstyle)) {
			return true;
		}
		if(DSStrippingEnum.enumWorkStyle.WORK_AND_TUMBLE.getValue().equals(workstyle)) {
			return true;
		}

		return false;
	}

	public static String nullToBlank(String string) {
		if(string == null) {
			string = "";
		}
		return string;
	}

	public static int getSignatureAllPageCnt(List<SheetArray> paramSheetList) {
		// Counts pages across all sheets. Each cell counts its first block's front and back page
		// numbers, and a number of 0 means no page. A cell with front 3 and back 4 adds 2, so
		// every cell list must hold at least one block.
		int total = 0;
		for(Iterator<SheetArray> sheetIt = paramSheetList.iterator(); sheetIt.hasNext();) {
			SheetArray sheet = sheetIt.next();
			List<PageBlockData>[][] cellArray = sheet.getSheet();
			for(int sc=0; sc<cellArray.length; sc++) {
				List<PageBlockData>[] list = cellArray[sc];
				for(List<PageBlockData> pbList : list) {
					if(pbList.get(0).getPageNumFront() != 0) {
						total++;
					}
					if(pbList.get(0).getPageNumBack() != 0) {
						total++;
					}
				}
			}
		}
		return total;
	}

	public static int toFWBasePt(String strBasePt) {
		// Anchor codes are center 0, top/center/bottom middle 1 and 2, center left/right 3 and 4,
		// top left/right 5 and 6, bottom left/right 7 and 8. An unknown or null anchor also yields
		// 0, the same code as CENTER.
		int  basePt = 0;
		if (DSStrippingEnum.Anchor.TOP_LEFT.getValue().equals(strBasePt)) {
			basePt =5;
		} else if (DSStrippingEnum.Anchor.TOP_CENTER.getValue().equals(strBasePt)) {
			basePt =1;
		} else if (DSStrippingEnum.Anchor.TOP_RIGHT.getValue().equals(strBasePt)) {
			basePt =6;
		} else if (DSStrippingEnum.Anchor.CENTER_LEFT.getValue().equals(strBasePt)) {
			basePt =3;
		} else if (DSStrippingEnum.Anchor.CENTER.getValue().equals(strBasePt)) {
			basePt =0;
		} else if (DSStrippingEnum.Anchor.CENTER_RIGHT.getValue().equals(strBasePt)) {
			basePt =4;
		} else if (DSStrippingEnum.Anchor.BOTTOM_LEFT.getValue().equals(strBasePt)) {
			basePt =7;
		} else if (DSStrippingEnum.Anchor.BOTTOM_CENTER.getValue().equals(strBasePt)) {
			basePt =2;
		} else if (DSStrippingEnum.Anchor.BOTTOM_RIGHT.getValue().equals(strBasePt)) {
			basePt =8;
		}
		return basePt;
	}

	public static String toStringBasePt(int basePt) {
		String strBasePt = "";
		// Inverse of toFWBasePt. A code outside 0–8 gives "".
		switch (basePt) {
		case 5:
			strBasePt = DSStrippingEnum.Anchor.TOP_LEFT.getValue();
			break;
		case 1:
			strBasePt = DSStrippingEnum.Anchor.TOP_CENTER.getValue();
			break;
		case 6:
			strBasePt = DSStrippingEnum.Anchor.TOP_RIGHT.getValue();
			break;
		case 3:
			strBasePt = DSStrippingEnum.Anchor.CENTER_LEFT.getValue();
			break;
		case 0:
			strBasePt = DSStrippingEnum.Anchor.CENTER.getValue();
			break;
		case 4:
			strBasePt = DSStrippingEnum.Anchor.CENTER_RIGHT.getValue();
			break;
		case 7:
			strBasePt = DSStrippingEnum.Anchor.BOTTOM_LEFT.getValue();
			break;
		case 2:
			strBasePt = DSStrippingEnum.Anchor.BOTTOM_CENTER.getValue();
			break;
		case 8:
			strBasePt = DSStrippingEnum.Anchor.BOTTOM_RIGHT.getValue();
			break;
		}
		return strBasePt;
	}

	public static String toStringLayer(int layer) {

		String strLayer = "";

		// Codes of 1000 and above are shifted down by 997, so 1000 maps to 3 and 1002 maps to 5.
		// -1 gives NONE_LAYER and any other unmatched code gives "".
		if(layer >= 1000) {
			layer -= 1000;
			layer += 3;
		}

		switch (layer) {
			case -1:
				strLayer = DSStrippingEnum.enumPrivateLayerName.NONE_LAYER.getValue();
				break;
			case 0:
				strLayer = DSStrippingEnum.enumPrivateLayerName.TOP_LAYER.getValue();
				break;
			case 1:
				strLayer =DSStrippingEnum.enumPrivateLayerName.TOP_LAYER_PLATE.getValue();
				break;
			case 2:
				strLayer = DSStrippingEnum.enumPrivateLayerName.TOP_LAYER_PAPER.getValue();
				break;
			case 3:
				strLayer = DSStrippingEnum.enumPrivateLayerName.TOP_LAYER_FINISH.getValue();
				break;
			case 4:
				strLayer = DSStrippingEnum.enumPrivateLayerName.FOLD_LAYER.getValue();
				break;
			case 5:
				strLayer = DSStrippingEnum.enumPrivateLayerName.BOTTOM_LAYER_FINISH.getValue();
				break;
			case 6:
				strLayer =  DSStrippingEnum.enumPrivateLayerName.BOTTOM_LAYER_PAPER.getValue();
				break;
			case 7:
				strLayer = DSStrippingEnum.enumPrivateLayerName.BOTTOM_LAYER_PLATE.getValue();
				break;
		}

		return strLayer;
	}

	public static int toFWLayer(String strLayer) {
		// Inverse of toStringLayer for codes -1 to 7. It never returns the 1000-based codes.
		int layer = 0;
		if (DSStrippingEnum.enumPrivateLayerName.TOP_LAYER_PLATE.getValue().equals(strLayer)) {
			layer = 1;
		} else if (DSStrippingEnum.enumPrivateLayerName.TOP_LAYER_PAPER.getValue().equals(strLayer)) {
			layer = 2;
		} else if (DSStrippingEnum.enumPrivateLayerName.TOP_LAYER_FINISH.getValue().equals(strLayer)) {
			layer = 3;
		} else if (DSStrippingEnum.enumPrivateLayerName.FOLD_LAYER.getValue().equals(strLayer)) {
			layer = 4;
		} else if (DSStrippingEnum.enumPrivateLayerName.BOTTOM_LAYER_FINISH.getValue().equals(strLayer)) {
			layer = 5;
		} else if (DSStrippingEnum.enumPrivateLayerName.BOTTOM_LAYER_PAPER.getValue().equals(strLayer)) {
			layer = 6;
		} else if (DSStrippingEnum.enumPrivateLayerName.BOTTOM_LAYER_PLATE.getValue().equals(strLayer)) {
			layer = 7;
		} else if (DSStrippingEnum.enumPrivateLayerName.TOP_LAYER.getValue().equals(strLayer)) {
			layer = 0;
		} else {
			// Unknown names, null and the NONE_LAYER name all give -1.
			layer = -1;
		}
		return layer;
	}

	public static String toStringMarkContext(FWObject fwObject) {
		// The instanceof checks run in order and the first match wins. An object that matches
		// none, including null, becomes MARK.
		String context = "";
		if(fwObject instanceof Plate) {
			context = DSStrippingEnum.enumMarkContext.PLATE.getValue();
		} else if (fwObject instanceof Paper) {
			context = DSStrippingEnum.enumMarkContext.SHEET.getValue();
		} else if (fwObject instanceof FoldLayoutArea) {
			context = DSStrippingEnum.enumMarkContext.FOLD_LAYOUT_AREA.getValue();
		} else if (fwObject instanceof RefFold || fwObject instanceof Fold) {
			context = DSStrippingEnum.enumMarkContext.BINDERY_SIGNATURE.getValue();
		} else if (fwObject instanceof PageBox) {
			context = DSStrippingEnum.enumMarkContext.CELL_PAIR.getValue();
		} else {
			context = DSStrippingEnum.enumMarkContext.MARK.getValue();
		}
		return context;
	}

	public static String toStringMarkSide(FWObject fwObject,boolean isFront) {
		String side = "";
		// A reference ID of -1 is the no-reference case. Otherwise the movable flag chooses
		// between back-to-back and independent two-sided marks.
		if (fwObject.getAttRefID() == -1) {
			// 参照IDなし: 表裏で判定
			if (isFront) {
				side = DSStrippingEnum.enumMarkSide.FRONT.getValue();
			} else {
				side = DSStrippingEnum.enumMarkSide.BACK.getValue();
			}
		} else {
			if (fwObject.getAttMovable()) {
				side = DSStrippingEnum.enumMarkSide.TWO_SIDED_BACK_TO_BACK.getValue();
			} else {
				side = DSStrippingEnum.enumMarkSide.TWO_SIDED_INDEPENDENT.getValue();
			}
		}
		return side;
	}

	/**
	 * 文字列をdouble値に変換する
	 *
	 * @return 変換後の値、変換できない場合は0
	 */
	public static double parseDouble(String strValue) {
		double dValue = 0;

		try {
			// Any failure, null included, leaves the result at 0, so 0 cannot be told apart from a
			// parsed "0".
			dValue = Double.parseDouble(strValue);
		} catch(Exception e) {

		}

		return dValue;

	}

	/**
	 * ファイルバージョンを比較するためのdouble値変換
	 *
	 * @return 最初のドットのみを残し、以降のドット区切りを除いたdouble値
	 */
	public static double parseFileVersionDouble(String value) {
		double dValue = 0;
		// A null value throws NullPointerException here, outside the try. A value without a dot
		// is parsed as it stands.
		String work = value.toString();

		try{
			String dVal = new String();		// 比較用バージョン値を格納
			int startPos = 0;
			int dotPos = 0;

			// ドット区切りを無くす
			while(work.indexOf(".",startPos) != -1){
				dotPos = work.indexOf(".",startPos);
				// Only the first dot is copied and later dots are dropped: "2.10.1" becomes
				// "2.101", and "1..2" becomes "1.2". Parse failures give 0.
				if(startPos ==0){
					dVal = dVal.concat(work.substring(startPos , dotPos + 1));
				}
				else{
					dVal = dVal.concat(work.substring(startPos , dotPos));
				}

				startPos = dotPos + 1;
			}
			dVal = dVal.concat(work.substring(startPos));
			dValue = Double.parseDouble(dVal);

		}catch(Exception e){
		}

		return dValue;
	}

	/**
	 * 分割用
	 */
	public enum Separator {
		/**
		 * Used by the split calls above, so a single space is the only delimiter.
		 */
		SPACE(" "),
		/**
		 * The value is a regex-escaped dot for String.split, so getEnum(".") does not match it and
		 * only "\\." does.
		 */
		DOT("\\.");


		private String value;
		private Separator(String value) {
			this.value = value;
		}

		public String getValue() {
			return this.value;
		}

		/**
		 * 文字列からEnumに変換
		 * @param value 区切り文字列
		 * @return 対応するEnum、該当なしの場合はnull
		 */
		static public Separator getEnum(String value) {
			// Compares stored values exactly. No match or null gives null.
			for( Separator me :Separator.values()) {
				if( me.getValue().equals(value) ) {
					return me;
				}
			}
			return null;
		}
	}
}
