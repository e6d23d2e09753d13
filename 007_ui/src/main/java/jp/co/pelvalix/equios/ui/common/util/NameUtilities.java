package jp.co.pelvalix.equios.ui.common.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 名前操作に関するユーティリティクラス。
 *
 */
public class NameUtilities {

	/**
	 * 既存の名前に対して、重複しない新しいコピー元設定名を作成する
	 *
	 * @param name コピー元設定名
	 * @param nameList 名前リスト
	 * @return null:コピー元設定名が無効の場合<br>
	 * 		新しいコピー元設定名
	 */
	public static String createCopyName(String name, ArrayList<String> nameList) {
		ArrayList<String> list = nameList;
		// The prefix is built before the null check, but a null name returns null before the
		// prefix is used.
		String copy = "CopyOf " + name;
		if (name == null) {
			return null;
		} else if (list == null) {
			return copy;
		} else if (list.size() == 0) {
			return copy;
		}

		// Comparison ignores case. With "CopyOf a" and "copyof a(2)" in the list, the result is
		// "CopyOf a(3)".
		return createNotDuplicateName(copy, list);
	}

	/**
	 * 既存の名前に対して、重複しない新しいコピー元設定名を作成し、さらに指定したバイト数以内にする。<br>
	 *
	 * @param name コピー元設定名
	 * @param nameList 名前リスト
	 * @param maxLength 最大長
	 * @return null:コピー元設定名が無効の場合<br>
	 * 		新しいコピー元設定名
	 */
	public static String createCopyName(String name, ArrayList<String> nameList, int maxLength) {
		String newName = createCopyName(name, null);
		if (newName == null) {
			return null;
		}
		// Bytes are counted in the platform default charset, after any "(n)" suffix has been
		// added.
		newName = createLimitedName(newName, nameList, maxLength);
		return newName;
	}

	/**
	 * 既存の名前に対して、重複しない新しい定型文設定名を作成する
	 *
	 * @param name 定型文設定名
	 * @param nameList 名前リスト
	 * @return null:定型文設定名が無効の場合<br>
	 * 		新しい定型文設定名
	 */
	public static String createTemplateName(String name, ArrayList<String> nameList) {
		ArrayList<String> list = nameList;
		String copy = "TemplateOf " + name;
		if (name == null) {
			return null;
		} else if (list == null) {
			return copy;
		} else if (list.size() == 0) {
			return copy;
		}

		return createNotDuplicateName(copy, list);
	}

	/**
	 * 既存の名前に対して、重複しない新しい定型文設定名設定名を作成し、さらに指定したバイト数以内にする。<br>
	 *
	 * @param name コピー元設定名
	 * @param nameList 名前リスト
	 * @param maxLength 最大長
	 * @return null:コピー元設定名が無効の場合
	 * 		新しい定型文設定名
	 */
	public static String createTemplateName(String name, ArrayList<String> nameList, int maxLength) {
		String newName = createTemplateName(name, null);
		if (newName == null) {
			return null;
		}
		newName = createLimitedName(newName, nameList, maxLength);
		return newName;
	}

	/**
	 * 既存のリストに対して、重複しない名前を指定したバイト数以内で作成する
	 *
	 * @param base 元の名前
	 * @param nameList 名前リスト
	 * @param maxLength 最大長
	 * @return 名前
	 */
	private static String createLimitedName(String base, ArrayList<String> nameList, int maxLength) {
		String trimmed = subStringByte(base, maxLength);
		String newName = createNotDuplicateName(trimmed, nameList);
		while (newName.getBytes().length > maxLength && trimmed.length() > 0) {
			trimmed = trimmed.substring(0, trimmed.length() - 1);
			newName = createNotDuplicateName(trimmed, nameList);
		}
		return subStringByte(newName, maxLength);
	}

	/**
	 * 既存のリストに対して、重複しない新しい名前を作成する。<br>
	 * <br>
	 * 作成方法<br>
	 * ・nameが存在しないとき、name<br>
	 * ・xxx(2)が存在しないとき、xxx(2)<br>
	 * ・xxx(3)が存在しないとき、xxx(3)<br>
	 * 省略<br>
	 *
	 *
	 * @param name 新たに作成する名前
	 * @param nameList 名前リスト
	 * @return 新たに作成された名前
	 */
	public static String createNewName(String name, List<String> nameList) {
		// A null or empty list returns the name unchanged. The suffix starts at (2), never (1).
		String newName = name;
		String checkName = null;
		int checkNo = 0;
		List<String> delList = nameList;
		if (delList == null) {
			return newName;
		} else if (delList.size() == 0) {
			return newName;
		}

		// 既存名の判定
		if (!contain(nameList, newName)) {
			return newName;
		} else {
			checkName = null;
			checkNo = 2;
			checkName = name + "(" + checkNo + ")";
			// This ends because a finite list cannot hold every numbered suffix.
			while (true) {
				if (!contain(nameList, checkName)) {
					newName = checkName;
					break;
				}
				checkNo++;
				checkName = name + "(" + checkNo + ")";
				continue;
			}
		}

		return newName;
	}

	/**
	 * リストが指定された文字列を含むかどうかを返す
	 *
	 * @param nameList　名前リスト
	 * @param target 名前
	 * @return true:含む
	 * 		false:含まない
	 */
	private static boolean contain(List<String> nameList, String target) {
		if (nameList == null) {
			return false;
		}
		if (target == null) {
			return false;
		}
		// Null entries are skipped and case is ignored.
		for (int cnt = 0; cnt < nameList.size(); cnt++) {
			if (nameList.get(cnt) != null) {
				if (target.equalsIgnoreCase(nameList.get(cnt))) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 既存のリストに対して、重複しない名前を作成する
	 *
	 * @param name　名前
	 * @param nameList 名前リスト
	 * @return 名前
	 */
	private static String createNotDuplicateName(String name, ArrayList<String> nameList) {
		String newName = name;
		String checkName = null;
		int checkNo = 0;
		ArrayList<String> delList = nameList;

		// 既存名の判定
		if (!contain(delList, newName)) {
			return newName;
		} else {
			checkName = null;
			checkNo = 2;
			checkName = name + "(" + checkNo + ")";
			while (true) {
				if (!contain(delList, checkName)) {
					newName = checkName;
					break;
				}
				checkNo++;
				checkName = name + "(" + checkNo + ")";
				continue;
			}
		}
		return newName;
	}

	/**
	 * バイト数に対応した文字列に切り出して返す。
	 *
	 * @param str 文字列
	 * @param maxLength 最大長
	 * @return バイト数に対応した文字列
	 */
	public static String subStringByte(String str, int maxLength) {
		// Characters are dropped from the end one at a time until the default-charset encoding
		// fits. For example, in UTF-8 "あいう" with maxLength 7 gives "あい" (6 bytes).
		if (str.getBytes().length > maxLength) {
			StringBuilder sb = new StringBuilder(str);
			for (int cnt = str.length(); 0 < cnt; cnt--) {
				if (sb.substring(0, cnt).toString().getBytes().length <= maxLength) {
					return sb.substring(0, cnt).toString();
				}
			}
		}
		return str;
	}

}
