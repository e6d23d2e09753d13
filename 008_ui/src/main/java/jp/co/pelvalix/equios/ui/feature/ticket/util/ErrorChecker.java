package jp.co.pelvalix.equios.ui.feature.ticket.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import jp.co.pelvalix.equios.ui.common.bean.setting.validator.LengthValidator;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.ProhibitedCharValidator;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.ProhibitedMacroValidator;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.swc.util.ConverterCreater;
import jp.co.pelvalix.swc.util.PathSolver;

/**
 * エラーチェックを行うクラスです。
 */
public class ErrorChecker {

	/**
	 * 禁止文字列が存在している場合、エラーメッセージを返します。
	 * @param target 検査対象となる文字列
	 * @return メッセージ(禁止文字列が存在しない場合は、null)
	 */
	public static String getProhibitStringError(String target) {

		// 禁止文字列チェック
		final ProhibitedCharValidator v = new ProhibitedCharValidator();

		// The message comes from the converter's prohibited list, so it stays in step with that
		// list rather than naming the item.
		return v.validate(target, true) ? null : getErrMsgProhibitChar();

	}

	/**
	 * 禁止文字列が存在している場合、エラーメッセージを返します。
	 * 禁止文字列は、スクリーン上避けたほうが良い文字列です。
	 * うまく動作しない可能性があります。
	 * 例）; : , ' "など
	 * @param target 検査対象となる文字列
	 * @param itemName 項目名
	 * @return メッセージ(禁止文字列が存在しない場合は、null)
	 */
	public static String getHardProhibitStringError(String target, String itemName) {

		String inValidMessage = null;

		ProhibitedMacroValidator pv = new ProhibitedMacroValidator();

		if(!pv.validate(target))

			inValidMessage = pv.getInValidMessage(new String[] {removeColon(itemName)}, null, null);

		// The macro check runs first and its message wins. The prohibited-character check runs
		// only when no macro message was produced.
		if(inValidMessage != null)	return inValidMessage;

		// 禁止文字列チェック

		final ProhibitedCharValidator v = new ProhibitedCharValidator();

		// Colons are removed from the item name before it is placed in either message.
		return v.validate(target, false) ? null : v.getInValidMessage(removeColon(itemName), false);

	}

	/**
	 * リネーム時の禁止文字列をチェックします。
	 * 特殊文字以外の文字列は渡さないで下さい。
	 * @param target 検査対象となる文字列
	 * @param itemName 項目名
	 * @return　メッセージ(禁止文字列が存在しない場合は、null)
	 */
	public static String getRenameHardProhibitError(String target, String itemName){

		final ProhibitedCharValidator v = new ProhibitedCharValidator();

		return v.validate(target, true) ? null : v.getErrorRenameMessage(itemName);
	}

	/**
	 * 文字列の両端のピリオドやスペースをチェックします。
	 * @param target 検査対象となる文字列
	 * @return メッセージ(禁止文字列が存在しない場合は、null)
	 */
	public static String getBothEndPeriodError(String target){
		//不可能パスチェック
		//文字列の先頭または最後にスペースとピリオドがないかチェック
		if(ConverterCreater.getConverter().checkSpaceOrPeriod4Path(target)){

			// This returns a fixed message that does not include the item name.
			return LangResourceHolder.getResource("/feature/ticket/ticket.res").getProperty("msg.err.Name.StartEnd.PriodOrSpace");
		}
		return null;
	}

	/**
	 * リネーム時の名前先頭の半角スペースを検出します。
	 * @param target 検査対象となる文字列
	 * @return　メッセージ(先頭の半角スペースが存在しない場合はnull)
	 */
	public static String getRenameTopHalfSizeSpaceError(String target){

		//引数がnullまたは空
		if(target == null || target.length() == 0){
			// Null or empty names produce no message from this check.
			return null;
		}
		//先頭にスペースがないかチェック
		if(!target.startsWith(" ")){
			//nullを返して終了
			return null;
		}

		//先頭にスペースありのエラー
		StringBuffer message = new StringBuffer();
		message.append(LangResourceHolder
				.getResource("/feature/ticket/ticket.res").getProperty(
						"msg.err.Rename.TopHalfSizeSpace"));
		// The two messages are joined with the platform line separator, so the break differs
		// between operating systems.
		message.append(System.getProperty("line.separator"));
		message.append(LangResourceHolder
				.getResource("/feature/ticket/ticket.res").getProperty(
						"msg.err.Replace.TopHalfSizeSpace"));

		return message.toString();

	}

	/**
	 * 長さオーバーをチェックします。
	 * 最小値は０から。
	 * @param target 検査対象となる文字列
	 * @param max 最大数
	 * @param itemName 項目名
	 * @return　メッセージ(長さオーバーが存在しない場合は、null)
	 */
	public static String getLengthError(String target, int max, String itemName){

		final LengthValidator v = new LengthValidator();

		// The minimum is fixed at 0, so a message is produced only when the length exceeds max.
		return v.validate(target, max, true, 0) ? null : v.getInValidMessage(removeColon(itemName));

	}

	/**
	 * 出力ファイルの長さオーバーを判定。
	 * @param target 検査対象のパス
	 * @param itemName 項目名
	 * @return　メッセージ(長さオーバーが存在しない場合は、null)
	 */
	public static String getOutputFilePathLengthError(String target, String itemName) {

		// Separators are removed first and then the protocol prefix, so neither counts toward the
		// configured maximum for output file paths.
		return getLengthError(PathSolver.getInstance().removeProtocol(
					removePathSeparation(target)),
				SysResourceHolder.getCommonResource().getPropertyInt(
					"max.byte.length.OutputFilePath"), itemName);

	}

	/**
	 * 長さオーバーをチェックします。
	 * @param target 検査対象のパス
	 * @param itemName 項目名
	 * @return　メッセージ(長さオーバーが存在しない場合は、null)
	 */
	public static String getPathLengthError(String target, String itemName) {

		// Every path is measured against the same output-file-path limit.
		return getOutputFilePathLengthError(target, itemName);

	}

	/**
	 * 禁止パスをチェックします。
	 * @param target 検査対象のパス
	 * @param itemName 項目名
	 * @return　禁止パスが存在する場合:エラーメッセージ
	 * 		  禁止パスが存在しない場合:null
	 */
	public static String getProhibitPathError(String target, String itemName) {

		return PathChecker.getInstance().getProhibitPathError(target, itemName);

	}

	/**
	 * パスの形式をチェックします。
	 * @param target 検査対象のパス
	 * @param itemName 項目名
	 * @return パスの形式が間違っている場合:エラーメッセージ
	 * 	       パスの形式が間違っていない場合:null
	 */
	public static String getPathFormatError(String target, String itemName) {

		return PathChecker.getInstance().getPathFormatError(target, itemName);

	}

	/**
	 * 必須チェックを行います。<br>
	 * @param target 検査対象のパス
	 * @param itemName 項目名
	 * @return エラーメッセージ(エラーが存在しない場合はnull)
	 */
	public static String getRequiredPathError(String target, String itemName) {

		return PathChecker.getInstance().getRequiredPathError(target, itemName);

	}

	/**
	 * パスの長さチェックとパスチェックのエラーをまとめて返します。
	 * @param target 検査対象のパス
	 * @param itemName 項目名
	 * @return エラーメッセージの一覧(エラーが存在しない場合はnull)
	 */
	public static Collection getPathError(String target, String itemName) {

		// The length error comes first, followed by the path checker's errors in their own order.
		List result = new ArrayList();

		// ファイルパス長さオーバー
		String lengthError = getOutputFilePathLengthError(target,itemName);

		// パスチェック
		Collection pathCheckerError = PathChecker.getInstance().getPathError(target, itemName);

		if (lengthError != null)
			result.add(lengthError);

		if (pathCheckerError != null)
			result.addAll(pathCheckerError);

		// Callers must test for null, because an empty list is never returned.
		if (result.size() == 0)
			result = null;

		return result;
	}

	/**
	 * 項目名の:を除去
	 * @param target 検査対象の項目名
	 * @return 除去後の項目名
	 */
	public static String removeColon(String target){

		StringBuffer sb = new StringBuffer(target);
		int index = -1;

		// Each pass removes the first remaining colon, so "a:b:" becomes "ab". A null item name
		// fails in the StringBuffer constructor.
		while((index = sb.indexOf(":")) != -1){

			sb.deleteCharAt(index);

		}

		return sb.toString();
	}

	/**
	 * パス中の区切り文字を削除します
	 * @param path 削除対象のパス
	 * @return 区切り文字を置換したパス
	 */
	protected static String removePathSeparation(String path){

		return  PathSolver.getInstance().removePathSeparation(path);

	}

	/**
	 * 禁止文字を含むエラーメッセージを返します。
	 * @see #getProhibitStringError(java.lang.String)
	 * ローカライズ行うメッセージ
	 * @return String エラーメッセージ
	 */

	private static String getErrMsgProhibitChar(){

		// The prohibited strings are joined with no separator between them. The heading, the list
		// and the replacement hint each go on their own line.
		String[] prohibitStr = ConverterCreater.getConverter().getProhibitStrList();

		StringBuffer strs = new StringBuffer();

		for (int i = 0; i < prohibitStr.length; i++) {

			strs.append(prohibitStr[i]);
		}

		String strs2 = strs.toString();

		LangResource lang = LangResourceHolder.getResource("/feature/ticket/ticket.res");

		StringBuffer buf = new StringBuffer();
		buf.append(lang.getProperty("msg.err.Name.ContainsProhibitedChar"));
		buf.append(System.getProperty("line.separator"));
		buf.append(strs2);
		buf.append(System.getProperty("line.separator"));
		buf.append(lang.getProperty("msg.err.Name.ReplaceProhibitedChar"));

		return buf.toString();
	}
}
