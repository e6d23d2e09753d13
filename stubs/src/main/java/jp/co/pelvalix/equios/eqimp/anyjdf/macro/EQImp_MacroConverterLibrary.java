/*
 * Stand-in for the native library EQImp_MacroConverter (the mark-macro converter that
 * EQImp_MacroConverter loads). It keeps the parameter handles and the mark handles, and converts a
 * mark file (information .jin, accessory .mrk, spine .smd) by copying it into the target folder
 * under its own name with the macros in its text replaced by the handle's values. The macros take
 * the program's barcode-macro form (an optional digit gives the width: zero-padded, or cut to the
 * rightmost characters): %J job name, %S sheet number, %O fold number, %B order ID, %R print run,
 * %T spine string, %A1 to %A10 the mark strings. A number of 0 or less, a value that was never set,
 * gives an empty string; the print-run conversion replaces %R alone. The spine mark's size change
 * is not made (the layout of an SMD file is not known): the spine file keeps its drawn size.
 */
package jp.co.pelvalix.equios.eqimp.anyjdf.macro;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * マクロ背標ライブラリ(EQImp_MacroConverter)の代わり。
 */
public class EQImp_MacroConverterLibrary {

	/** マクロ: %, 桁数(省略可), 種類(マーク文字列は番号つき) */
	private static final Pattern MACRO = Pattern.compile("%([1-9]?)([JSOBRT]|A(?:10|[1-9]))");

	/** マクロ置換パラメータ */
	private static class Param {
		String jobName;
		int strippingDiff;
		int sheetNum;
		int impFoldNo;
		int foldNum;
		int foldFace;
		int printRun;
		String orderId;
		String smdMacro;
		String[] mrkMacros = new String[11];
	}

	/** 背標ハンドル */
	private static class Mark {
		Param param;
		File source;
		File targetFolder;
	}

	private static final Map<Integer, Param> sParams = new HashMap<Integer, Param>();
	private static final Map<Integer, Mark> sMarks = new HashMap<Integer, Mark>();
	private static int sNextHandle = 1;
	/** 上書きしない */
	private static boolean sNotOverWrite;

	private EQImp_MacroConverterLibrary() {
	}

	public static synchronized void PJMC_API_NotOverWriteFlag(boolean notOverWrite) {
		sNotOverWrite = notOverWrite;
	}

	public static synchronized int PJMC_API_CreateParamHndl() {
		int handle = sNextHandle++;
		sParams.put(handle, new Param());
		return handle;
	}

	public static synchronized void PJMC_API_DeleteParamHndl(int paramHndl) {
		sParams.remove(paramHndl);
	}

	public static synchronized void PJMC_API_SetParam_JobName(int paramHndl, String szValue) {
		sParams.get(paramHndl).jobName = szValue;
	}

	public static synchronized void PJMC_API_SetParam_StrippingDiff(int paramHndl, int nValue) {
		sParams.get(paramHndl).strippingDiff = nValue;
	}

	public static synchronized void PJMC_API_SetParam_SheetNum(int paramHndl, int nValue) {
		sParams.get(paramHndl).sheetNum = nValue;
	}

	public static synchronized void PJMC_API_SetParam_ImpFoldNo(int paramHndl, int nValue) {
		sParams.get(paramHndl).impFoldNo = nValue;
	}

	public static synchronized void PJMC_API_SetParam_FoldNum(int paramHndl, int nValue) {
		sParams.get(paramHndl).foldNum = nValue;
	}

	public static synchronized void PJMC_API_SetParam_FoldFace(int paramHndl, int nValue) {
		sParams.get(paramHndl).foldFace = nValue;
	}

	public static synchronized void PJMC_API_SetParam_PrintRun(int paramHndl, int nValue) {
		sParams.get(paramHndl).printRun = nValue;
	}

	public static synchronized void PJMC_API_SetParam_MrkMacro(int paramHndl, int nRun, String szValue) {
		sParams.get(paramHndl).mrkMacros[nRun] = szValue;
	}

	public static synchronized void PJMC_API_SetParam_SmdMacro(int paramHndl, String szValue) {
		sParams.get(paramHndl).smdMacro = szValue;
	}

	public static synchronized void PJMC_API_SetParam_OrderID(int paramHndl, String szValue) {
		sParams.get(paramHndl).orderId = szValue;
	}

	/**
	 * 背標ハンドルを作成する(JIN, SMD, MRK共通)。
	 * @return ハンドル。パラメータハンドルが不正なら0
	 */
	public static synchronized int PJMC_API_CreateHndl(int paramHndl, String path) {
		Param param = sParams.get(paramHndl);
		if (param == null || path == null) {
			return 0;
		}
		Mark mark = new Mark();
		mark.param = param;
		mark.source = new File(path);
		int handle = sNextHandle++;
		sMarks.put(handle, mark);
		return handle;
	}

	/** @return 背標ファイルがあればtrue */
	public static synchronized boolean PJMC_API_CheckMacro(int hMacroHndl) {
		Mark mark = sMarks.get(hMacroHndl);
		return mark != null && mark.source.isFile();
	}

	public static synchronized void PJMC_API_SetTargetFolder(int hMacroHndl, String szPath) {
		sMarks.get(hMacroHndl).targetFolder = new File(szPath);
	}

	/** @return 変換後のファイル名(背標ファイルと同じ名前)。ハンドルが不正ならnull */
	public static synchronized String PJMC_API_GetConvertedFileName(int hMacroHndl) {
		Mark mark = sMarks.get(hMacroHndl);
		return mark == null ? null : mark.source.getName();
	}

	/**
	 * 背標ファイルのマクロを置換して変換先フォルダに書く。
	 * @param printRunOnly 印刷Runのマクロだけを置換する
	 * @return 正常終了ならtrue
	 */
	public static synchronized boolean PJMC_API_ConvertMacro(int hMacroHndl, boolean printRunOnly) {
		Mark mark = sMarks.get(hMacroHndl);
		if (mark == null || mark.targetFolder == null || !mark.source.isFile()) {
			return false;
		}
		File target = new File(mark.targetFolder, mark.source.getName());
		if (sNotOverWrite && target.exists()) {
			return true;
		}
		try {
			byte[] data = Files.readAllBytes(mark.source.toPath());
			Charset charset = Charset.forName("UTF-8");
			String text;
			try {
				text = charset.newDecoder().decode(ByteBuffer.wrap(data)).toString();
			} catch (CharacterCodingException e) {
				// not UTF-8 text: every byte stands for itself
				charset = Charset.forName("ISO-8859-1");
				text = new String(data, charset);
			}
			mark.targetFolder.mkdirs();
			Files.write(target.toPath(), replace(text, mark.param, printRunOnly).getBytes(charset));
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public static synchronized void PJMC_API_DeleteHndl(int hMacroHndl) {
		sMarks.remove(hMacroHndl);
	}

	private static String replace(String text, Param param, boolean printRunOnly) {
		Matcher matcher = MACRO.matcher(text);
		StringBuffer out = new StringBuffer();
		while (matcher.find()) {
			String kind = matcher.group(2);
			if (printRunOnly && !"R".equals(kind)) {
				continue;
			}
			int width = matcher.group(1).length() == 0 ? -1 : Integer.parseInt(matcher.group(1));
			String value;
			switch (kind.charAt(0)) {
			case 'J': value = param.jobName; break;
			case 'S': value = number(param.sheetNum); break;
			case 'O': value = number(param.foldNum); break;
			case 'B': value = param.orderId; break;
			case 'R': value = number(param.printRun); break;
			case 'T': value = param.smdMacro; break;
			default: value = param.mrkMacros[Integer.parseInt(kind.substring(1))]; break;
			}
			matcher.appendReplacement(out, Matcher.quoteReplacement(fit(value == null ? "" : value, width)));
		}
		matcher.appendTail(out);
		return out.toString();
	}

	private static String number(int no) {
		return no > 0 ? String.valueOf(no) : "";
	}

	/** 桁数に合わせる: 足りなければ先頭を0で埋め、溢れれば右から桁数分 */
	private static String fit(String value, int width) {
		if (width < 0 || value.length() == 0) {
			return value;
		}
		StringBuilder fitted = new StringBuilder();
		for (int i = value.length(); i < width; i++) {
			fitted.append('0');
		}
		fitted.append(value);
		return fitted.substring(fitted.length() - width);
	}
}
