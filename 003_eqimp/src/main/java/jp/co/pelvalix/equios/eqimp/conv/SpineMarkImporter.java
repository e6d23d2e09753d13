/*
 * Reads a spine-mark settings file into a SpineMark object. readNativFile turns the file's first
 * 1024 bytes into strings, each with a one-byte length prefix. importSpineMark then walks them
 * with one shared iterator: four header lines (a format version and three on/off flags), then the
 * common section through setCommonSet, then blocks that each start with a marker line selecting
 * setCollationMark, setBackboneMark or setOrientaionMark. Each section parser maps lines to fields
 * by a running count and skips case numbers for fields an older version lacks. mVersion and
 * mNextStr are instance state shared by all parsers, so calls on one instance must not overlap.
 */
package jp.co.pelvalix.equios.eqimp.conv;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.spinemark.BackboneMarkData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.spinemark.CollationMarkData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.spinemark.OrientaionMarkData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.spinemark.SpineMark;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.unit.UnitUtil;

/**
 * SpineMarkをインポートするクラス
 */
public class SpineMarkImporter {

	/**
	 * Path of the file to read; importSpineMark throws a plain Exception while it is null.
	 */
	private String mFilePath = null;

	/**
	 * Format version, replaced by the first header line on each import; every section parser tests
	 * it against 2, 3, 4 or 5 to decide which lines the file contains.
	 */
	private int mVersion = 5;

	/**
	 * A line pushed back by a parser whose older-version section ended before its last case; the
	 * individual-section loop in importSpineMark uses it before taking the next line from the
	 * iterator.
	 */
	private String mNextStr = null;

	/**
	 * Coordinates are stored as integers scaled by this factor, so "50000" means 5.0 before unit
	 * conversion.
	 */
	private static final int MAGNIFICATION = 10000;
	
	/**
	 * Charset name used to decode each length-prefixed string.
	 */
	private static final String FILE_TYPE = "Shift_JIS";

	/**
	 * コンストラクタです.
	 */
	public SpineMarkImporter() {
	}

	/**
	 * コンストラクタです.
	 * @param path
	 */
	public SpineMarkImporter(String path) {
		setFilePath(path);
	}

	/**
	 * 読み込み元ファイルパス(ネイティブファイル形式)を設定します.
	 * @param path 読み込み元ファイルパス(ネイティブファイル形式)
	 */
	public void setFilePath(String path) {
		mFilePath = path;
	}

	/**
	 * 読み込み元ファイルから背表紙マークを読み込み、指定のオブジェクトに設定します.
	 * @param mark 設定先の背表紙マーク
	 * @throws Exception 読み込みに失敗した場合
	 */
	public void importSpineMark(SpineMark mark)  throws Exception{
		if (mFilePath == null) {
			throw new Exception();
		}
		
		// readNativFile returns an empty list rather than null on read errors, so this size check
		// is what turns an unreadable file into an exception.
		List<String> lines = readNativFile(mFilePath, FILE_TYPE);
		if (lines == null || lines.size() < 1) {
			throw new Exception();
		}

		// The path is stored on the mark before parsing, so it stays set even if parsing later
		// throws.
		mark.setAttFilePath(mFilePath);

		Iterator<String> iterator = lines.iterator();
		int count = 0;
		boolean isMatched = false;
		boolean isCollationFlg = false;
		boolean isBackboneFlg = false;
		boolean isOrientationFlg = false;
		while (iterator.hasNext()) {
			count++;
			String line = iterator.next();
			switch (count) {
			case 1:
				// バージョン番号
				mVersion = Integer.parseInt(line);
				break;
			case 2:
				// 合紙マーク
				if (line.equals("1"))
					isCollationFlg = true;
				break;
			case 3:
				// 背標
				if (line.equals("1"))
					isBackboneFlg = true;
				break;
			case 4:
				// 方向
				if (line.equals("1"))
					isOrientationFlg = true;
				isMatched = true;
				break;
			}
			if (isMatched) {
				break;
			}
		}

		// 共通設定
		setCommonSet(mark, iterator);

		// 個別設定
		while (iterator.hasNext()) {
			// Each pass takes one marker line, preferring the one held in mNextStr; "0", "1" and
			// "2" start collation, backbone and orientation blocks only when the matching header
			// flag was "1", and any other line, such as an empty string, is skipped.
			String line;
			if (mNextStr != null) {
				line = mNextStr;
				mNextStr = null;
			} else {
				line = iterator.next();
			}
			// 合紙マーク
			if (line.equals("0") && isCollationFlg) {
				// A false return means an unrecognised code inside the block; the whole import
				// then fails with this message.
				if (!setCollationMark(mark, iterator)) {
					throw new Exception("Failed to load the SpineMark.");
				}
				continue;
			}
			// 背標
			if (line.equals("1") && isBackboneFlg) {
				if (!setBackboneMark(mark, iterator)) {
					throw new Exception("Failed to load the SpineMark.");
				}
				continue;
			}
			// 方向
			if (line.equals("2") && isOrientationFlg) {
				if (!setOrientaionMark(mark, iterator)) {
					throw new Exception("Failed to load the SpineMark.");
				}
				continue;
			}
		}
	}

	/**
	 * 背表紙マークを取得します.
	 * @return 背表紙マーク
	 * @throws Exception 例外
	 */
	public SpineMark importSpineMark() throws Exception{
		// Parses into a fresh SpineMark; any failure propagates and no partial mark is returned.
		SpineMark mark = new SpineMark();

		importSpineMark(mark);

		return mark;
	}

	/**
	 * 共通設定を読み込むメソッドです.
	 * @return 結果
	 */
	private boolean setCommonSet(SpineMark mark, Iterator<String> iterator) {
		// Lines are matched to fields by their position in count; for older versions, assignments
		// to count skip positions whose fields that version lacks, so the next line lands on a
		// later case.
		int count = 0;
		boolean isMatched = false;
		while (iterator.hasNext()) {
			count++;
			String line = iterator.next();
			switch (count) {
			// File codes 0, 1 and 2 map to base point types 5, 1 and 6; any other code returns
			// false with the remaining common lines unread.
			case 1:
				// 基準位置
				if (line.equals("0"))
					mark.setAttBasePtType(5);
				else if (line.equals("1"))
					mark.setAttBasePtType(1);
				else if (line.equals("2"))
					mark.setAttBasePtType(6);
				else
					return false;
				// The spine mark position reuses the base point type just decoded.
				mark.setSpineMarkPt(mark.getAttBasePtType());
				break;
			case 2:
				// Version 1 has no X/Y offsets: this line is the band height, both offsets are
				// zeroed, and count jumps to 4 so the next line is read as the band width (case
				// 5).
				if (mVersion >= 2) {
					// Xオフセット
					mark.getAttOffset().x = convToDoubleForJFWData(line);
					mark.getSpineMarkPtOffset().x = convToDoubleForJFWData(line);
				} else {
					// オフセット
					mark.getAttOffset().x = 0;
					mark.getAttOffset().y = 0;
					mark.getSpineMarkPtOffset().x = 0;
					mark.getSpineMarkPtOffset().y = 0;
					// 帯の高さ
					mark.getAttSize().y = convToDoubleForJFWData(line);
					count = 4;
				}
				break;
			case 3:
				// Yオフセット
				mark.getAttOffset().y = convToDoubleForJFWData(line);
				mark.getSpineMarkPtOffset().y = convToDoubleForJFWData(line);
				break;
			case 4:
				// 帯の高さ
				mark.getAttSize().y = convToDoubleForJFWData(line);
				break;
			case 5:
				// 帯の幅
				mark.getAttSize().x = convToDoubleForJFWData(line);
				break;
			case 6:
				// 単位
				if (line.equals("0"))
					mark.setAttUnit(0);
				else if (line.equals("1"))
					mark.setAttUnit(1);
				else if (line.equals("2"))
					mark.setAttUnit(2);
				else
					return false;
				break;
			case 7:
				// Version 1 has no font type line: this line is the spine text, the font type
				// defaults to 0, and count jumps to 8 so the next line is the font size (case 9).
				if (mVersion >= 2) {
					// 背標文字のフォントタイプ
					if (line.equals("0"))
						mark.setAttFontType(0);
					else if (line.equals("1"))
						mark.setAttFontType(1);
					else
						return false;
				} else {
					// 背標文字
					mark.setAttFontType(0);
					mark.setAttFontName(line);
					count = 8;
				}
				break;
			case 8:
				// 背標文字
				mark.setAttFontName(line);
				break;
			case 9:
				// 背標文字のフォントサイズ
				mark.setAttFontSize(convToDoubleForJFWData(line));
				break;
			case 10:
				// 背標文字の向き
				if (line.equals("0"))
					mark.setAttFontDirection(0);
				else if (line.equals("1"))
					mark.setAttFontDirection(1);
				else
					return false;
				break;
			case 11:
				// 反復マークのサイズ
				if (line.equals("0"))
					mark.setAttRepeatMarkSizeType(0);
				else if (line.equals("1"))
					mark.setAttRepeatMarkSizeType(1);
				else
					return false;
				break;
			case 12:
				// Before version 5 the repeat mark X/Y size lines are absent and both default to
				// "50000", i.e. 5.0 before conversion; count jumps to 14 so the next line is case
				// 15.
				if (mVersion >= 5) {
					// Xサイズ
					mark.getAttRepeatMarkSize().x = convToDoubleForJFWData(line);
				}
				else {
					mark.getAttRepeatMarkSize().x = convToDoubleForJFWData("50000");
					mark.getAttRepeatMarkSize().y = convToDoubleForJFWData("50000");
					// Versions 2 to 4 read this line as the comment; version 1 has no comment, so
					// the line already read belongs to the individual section and is held in
					// mNextStr.
					if (mVersion >= 2) {
						// コメント
						mark.setAttComment(line);
					} else {
						// コメント
						mark.setAttComment("");
						// A version 1 common section therefore spans eight lines: base point,
						// height, width, unit, text, font size, direction and repeat size type.
						isMatched = true;
						mNextStr = line;
					}
					count = 14;
				}
				break;
			case 13:
				// Yサイズ
				mark.getAttRepeatMarkSize().y = convToDoubleForJFWData(line);
				break;
			case 14:
				// コメント
				mark.setAttComment(line);
				break;
			case 15:
				// Versions 2 and 3 end at the comment: the fold macro flag and text default to off
				// and empty, and this line is pushed back as the first marker of the individual
				// section.
				if (mVersion >= 4) {
					// おり丁マクロの使用発行処理
					if (line.equals("0"))
						mark.setAttUseFoldMacro(false);
					else if (line.equals("1"))
						mark.setAttUseFoldMacro(true);
					else
						return false;
				} else {
					// おり丁マクロの使用発行処理
					mark.setAttUseFoldMacro(false);
					// おり丁マクロ
					mark.setAttFoldMacro("");
					isMatched = true;
					mNextStr = line;
				}
				break;
			case 16:
				// おり丁マクロ
				mark.setAttFoldMacro(line);
				// The fold macro text closes the section: 16 lines for version 5, 14 for version
				// 4, which has no repeat mark size lines.
				isMatched = true;
				break;
			}
			if (isMatched) {
				break;
			}
		}
		
		// Also returns true when the iterator runs out before the section ends; fields after that
		// point are not set by this method.
		return true;
	}

	/**
	 * 合紙マークを読み込むメソッドです.
	 * @return 結果
	 */
	private boolean setCollationMark(SpineMark mark, Iterator<String> iterator) {
		int count = 0;
		boolean isMatched = false;

		// The data object is attached to the mark before its fields are read, so it stays attached
		// even when a bad code makes this method return false.
		CollationMarkData data = new CollationMarkData();

		mark.setNodeCollationMarkData(data);

		while (iterator.hasNext()) {
			count++;
			String line = iterator.next();
			switch (count) {
			case 1:
				// 開始位置
				data.setAttStartPoint(convToDoubleForJFWData(line));
				break;
			case 2:
				// 幅
				data.setAttWidth(convToDoubleForJFWData(line));
				break;
			case 3:
				// 高さ
				data.setAttHeight(convToDoubleForJFWData(line));
				break;
			case 4:
				// 送り量
				data.setAttTravel(convToDoubleForJFWData(line));
				break;
			// Color type "1" installs a zeroed CMYK array that the next four lines fill; with "0"
			// those four lines are still consumed but not stored.
			case 5:
				// 色情報
				if (line.equals("0")) {
					data.getNodeColorInfo().setAttType(0);
				} else if (line.equals("1")) {
					data.getNodeColorInfo().setAttType(1);
					int[] cmyk = {0, 0, 0, 0};
					data.getNodeColorInfo().setAttCMYK(cmyk);
				} else {
					return false;
				}
				break;
			case 6:
				// C
				if (data.getNodeColorInfo().getAttType() == 1) {
					// Integer.parseInt throws NumberFormatException on non-integer text, which
					// propagates out of importSpineMark instead of giving a false return.
					data.getNodeColorInfo().getAttCMYK()[0] = Integer.parseInt(line);
				}
				break;
			case 7:
				// M
				if (data.getNodeColorInfo().getAttType() == 1) {
					data.getNodeColorInfo().getAttCMYK()[1] = Integer.parseInt(line);
				}
				break;
			case 8:
				// Y
				if (data.getNodeColorInfo().getAttType() == 1) {
					data.getNodeColorInfo().getAttCMYK()[2] = Integer.parseInt(line);
				}
				break;
			case 9:
				// K
				if (data.getNodeColorInfo().getAttType() == 1) {
					data.getNodeColorInfo().getAttCMYK()[3] = Integer.parseInt(line);
				}
				break;
			// Only repeat types 1 and 2 are accepted here, while the orientation block also
			// accepts 0.
			case 10:
				// 反復指定タイプ
				if (line.equals("1")) {
					data.getNodeRepeatSpecifiedInfo().setAttType(1);
				} else if (line.equals("2")) {
					data.getNodeRepeatSpecifiedInfo().setAttType(2);
				} else {
					return false;
				}
				break;
			case 11:
				// 範囲
				data.getNodeRepeatSpecifiedInfo().setAttRange(convToDoubleForJFWData(line));
				break;
			case 12:
				// おり数
				data.getNodeRepeatSpecifiedInfo().setAttFoldNum(Integer.parseInt(line));
				break;
			case 13:
				// 反復方向
				if (line.equals("0")) {
					data.getNodeRepeatDirectionInfo().setAttType(0);
				} else if (line.equals("1")) {
					data.getNodeRepeatDirectionInfo().setAttType(1);
				} else {
					return false;
				}
				break;
			case 14:
				// IsValid
				if (line.equals("0")) {
					data.getNodeRepeatMarkInfo().setAttIsValid(false);
				} else if (line.equals("1")) {
					data.getNodeRepeatMarkInfo().setAttIsValid(true);
				} else {
					return false;
				}
				break;
			case 15:
				// タイプ
				if (line.equals("0")) {
					data.getNodeRepeatMarkInfo().setAttType(0);
				} else if (line.equals("1")) {
					data.getNodeRepeatMarkInfo().setAttType(1);
				} else if (line.equals("2")) {
					data.getNodeRepeatMarkInfo().setAttType(2);
				} else {
					return false;
				}
				break;
			case 16:
				// 開始位置
				data.getNodeRepeatMarkInfo().setAttStartPoint(convToDoubleForJFWData(line));
				break;
			case 17:
				// リセット数
				data.getNodeRepeatMarkInfo().setAttResetNum(Integer.parseInt(line));
				break;
			case 18:
				// Before version 5 the gap and direction lines are absent: the gap defaults to
				// "25000" (2.5 before conversion), the direction to 1, this line is read as the
				// line type, and count jumps to 20 so the next line is the white type (case 21).
				if (mVersion >= 5) {
					// 間隔
					data.getNodeRepeatMarkInfo().setAttGap(convToDoubleForJFWData(line));
				} else {
					data.getNodeRepeatMarkInfo().setAttGap(convToDoubleForJFWData("25000"));
					data.getNodeRepeatMarkInfo().setAttDirection(1);
					// 線種
					if (line.equals("0")) {
						data.getNodeWhiteInfo().setAttIsValid(true);
					} else if (line.equals("1")) {
						data.getNodeWhiteInfo().setAttIsValid(false);
					} else {
						return false;
					}
					count = 20;
				}
				break;
			case 19:
				// 方向
				if (line.equals("0")) {
					data.getNodeRepeatMarkInfo().setAttDirection(0);
				} else if (line.equals("1")) {
					data.getNodeRepeatMarkInfo().setAttDirection(1);
				} else {
					return false;
				}
				break;
			// Line type code "0" marks the white info valid and "1" marks it invalid.
			case 20:
				// 線種
				if (line.equals("0")) {
					data.getNodeWhiteInfo().setAttIsValid(true);
				} else if (line.equals("1")) {
					data.getNodeWhiteInfo().setAttIsValid(false);
				} else {
					return false;
				}
				break;
			case 21:
				// タイプ
				if (line.equals("0")) {
					data.getNodeWhiteInfo().setAttType(0);
				} else if (line.equals("1")) {
					data.getNodeWhiteInfo().setAttType(1);
				} else {
					return false;
				}
				break;
			case 22:
				// Before version 3 there is no shape data: the shape fields get defaults and this
				// already-read line is pushed back as the next marker, so a version 2 block spans
				// 19 lines (cases 1 to 18, then 21).
				if (mVersion >= 3) {
					// 形状
					if (line.equals("0")) {
						data.getNodeShapeInfo().setAttType(0);
					} else if (line.equals("1")) {
						data.getNodeShapeInfo().setAttType(1);
					} else {
						return false;
					}
				} else {
					data.getNodeShapeInfo().setAttType(0);
					data.getNodeShapeInfo().setAttBorderLineWidth(0.0);
					data.getNodeShapeInfo().setAttUseCenterLine(false);
					data.getNodeShapeInfo().setAttCenterLineWidth(0.0);
					data.getNodeShapeInfo().setAttCenterLineHeight(0.0);
					isMatched = true;
					mNextStr = line;
				}
				break;
			case 23:
				// ボーダーラインの線幅
				data.getNodeShapeInfo().setAttBorderLineWidth(convToDoubleForJFWData(line));
				break;
			case 24:
				// Versions 3 and 4 stop after the border width, 21 lines in all, and push this
				// line back; version 5 goes on to the center line fields, 26 lines in all.
				if (mVersion >= 5) {
					// 中心線を引くかどうか
					if (line.equals("0")) {
						data.getNodeShapeInfo().setAttUseCenterLine(false);
					} else if (line.equals("1")) {
						data.getNodeShapeInfo().setAttUseCenterLine(true);
					} else {
						return false;
					}
				}
				else {
					data.getNodeShapeInfo().setAttUseCenterLine(false);
					data.getNodeShapeInfo().setAttCenterLineWidth(0.0);
					data.getNodeShapeInfo().setAttCenterLineHeight(0.0);
					isMatched = true;
					mNextStr = line;
				}
				break;
			case 25:
				// 中心線の線幅
				data.getNodeShapeInfo().setAttCenterLineWidth(convToDoubleForJFWData(line));
				break;
			case 26:
				// 中心線の高さ
				data.getNodeShapeInfo().setAttCenterLineHeight(convToDoubleForJFWData(line));
				isMatched = true;
				break;
			}
			if (isMatched) {
				break;
			}
		}
		return true;
	}

	/**
	 * 背標を読み込むメソッドです.
	 * @return 結果
	 */
	private boolean setBackboneMark(SpineMark mark, Iterator<String> iterator) {
		int count = 0;
		boolean isMatched = false;

		// As in the collation parser, the data object is attached before reading, so a false
		// return still leaves it on the mark.
		BackboneMarkData data = new BackboneMarkData();

		mark.setNodeBackboneMarkData(data);

		while (iterator.hasNext()) {
			count++;
			String line = iterator.next();
			switch (count) {
			case 1:
				// 背標文字
				data.setAttBackboneString(line);
				break;
			case 2:
				// 開始位置
				data.setAttStartPoint(convToDoubleForJFWData(line));
				break;
			case 3:
				// 折り丁番号を付与するかどうか
				if (line.equals("0")) {
					data.getNodeFoldNoInfo().setAttIsValid(false);
				} else if (line.equals("1")) {
					data.getNodeFoldNoInfo().setAttIsValid(true);
				} else {
					return false;
				}
				break;
			case 4:
				// 開始位置
				data.getNodeFoldNoInfo().setAttStartPoint(convToDoubleForJFWData(line));
				break;
			case 5:
				// スタート番号
				data.getNodeFoldNoInfo().setAttStartNo(Integer.parseInt(line));
				break;
			case 6:
				// 番号表記
				if (line.equals("0")) {
					data.getNodeFoldNoInfo().setAttType(0);
				} else if (line.equals("1")) {
					data.getNodeFoldNoInfo().setAttType(1);
				} else {
					return false;
				}
				break;
			case 7:
				// 接頭辞
				data.getNodeFoldNoInfo().setAttPrefix(line);
				break;
			case 8:
				// 接尾辞
				data.getNodeFoldNoInfo().setAttSuffix(line);
				break;
			case 9:
				// Before version 4 this line is already the color type, and count jumps to 10 so
				// the CMYK values follow as cases 11 to 14 (13 lines in all); from version 4 this
				// line is consumed without use and the color type comes next (14 lines).
				if (mVersion < 4) {
					// 色情報
					if (line.equals("0")) {
						data.getNodeColorInfo().setAttType(0);
					} else if (line.equals("1")) {
						data.getNodeColorInfo().setAttType(1);
						int[] cmyk = {0, 0, 0, 0};
						data.getNodeColorInfo().setAttCMYK(cmyk);
					} else {
						return false;
					}
					count = 10;
				}
				
				break;
			case 10:
				// 色情報
				if (line.equals("0")) {
					data.getNodeColorInfo().setAttType(0);
				} else if (line.equals("1")) {
					data.getNodeColorInfo().setAttType(1);
					int[] cmyk = {0, 0, 0, 0};
					data.getNodeColorInfo().setAttCMYK(cmyk);
				} else {
					return false;
				}
				break;
			case 11:
				// C
				if (data.getNodeColorInfo().getAttType() == 1) {
					data.getNodeColorInfo().getAttCMYK()[0] = Integer.parseInt(line);
				}
				break;
			case 12:
				// M
				if (data.getNodeColorInfo().getAttType() == 1) {
					data.getNodeColorInfo().getAttCMYK()[1] = Integer.parseInt(line);
				}
				break;
			case 13:
				// Y
				if (data.getNodeColorInfo().getAttType() == 1) {
					data.getNodeColorInfo().getAttCMYK()[2] = Integer.parseInt(line);
				}
				break;
			case 14:
				// K
				if (data.getNodeColorInfo().getAttType() == 1) {
					data.getNodeColorInfo().getAttCMYK()[3] = Integer.parseInt(line);
				}
				// The K line ends the block whatever the color type, since the four CMYK lines are
				// always present.
				isMatched = true;
				break;
			}
			if (isMatched) {
				break;
			}
		}
		return true;
	}

	/**
	 * 方向マークを読み込むメソッドです.
	 * @return 結果
	 */
	private boolean setOrientaionMark(SpineMark mark, Iterator<String> iterator) {
		int count = 0;
		boolean isMatched = false;

		// The layout does not depend on the version: thirteen lines ending with the repeat
		// direction.
		OrientaionMarkData data = new OrientaionMarkData();

		mark.setNodeOrientaionMarkData(data);

		while (iterator.hasNext()) {
			count++;
			String line = iterator.next();
			switch (count) {
			case 1:
				// 開始位置
				data.setAttStartPoint(convToDoubleForJFWData(line));
				break;
			case 2:
				// 幅
				data.setAttWidth(convToDoubleForJFWData(line));
				break;
			case 3:
				// 高さ
				data.setAttHeight(convToDoubleForJFWData(line));
				break;
			case 4:
				// 送り量
				data.setAttTravel(convToDoubleForJFWData(line));
				break;
			case 5:
				// 色情報
				if (line.equals("0")) {
					data.getNodeColorInfo().setAttType(0);
				} else if (line.equals("1")) {
					data.getNodeColorInfo().setAttType(1);
					int[] cmyk = {0, 0, 0, 0};
					data.getNodeColorInfo().setAttCMYK(cmyk);
				} else {
					return false;
				}
				break;
			case 6:
				// C
				if (data.getNodeColorInfo().getAttType() == 1) {
					data.getNodeColorInfo().getAttCMYK()[0] = Integer.parseInt(line);
				}
				break;
			case 7:
				// M
				if (data.getNodeColorInfo().getAttType() == 1) {
					data.getNodeColorInfo().getAttCMYK()[1] = Integer.parseInt(line);
				}
				break;
			case 8:
				// Y
				if (data.getNodeColorInfo().getAttType() == 1) {
					data.getNodeColorInfo().getAttCMYK()[2] = Integer.parseInt(line);
				}
				break;
			case 9:
				// K
				if (data.getNodeColorInfo().getAttType() == 1) {
					data.getNodeColorInfo().getAttCMYK()[3] = Integer.parseInt(line);
				}
				break;
			// Repeat specified types 0, 1 and 2 are accepted here.
			case 10:
				// 反復指定タイプ
				if (line.equals("0")) {
					data.getNodeRepeatSpecifiedInfo().setAttType(0);
				} else if (line.equals("1")) {
					data.getNodeRepeatSpecifiedInfo().setAttType(1);
				} else if (line.equals("2")) {
					data.getNodeRepeatSpecifiedInfo().setAttType(2);
				} else {
					return false;
				}
				break;
			case 11:
				// 範囲
				data.getNodeRepeatSpecifiedInfo().setAttRange(convToDoubleForJFWData(line));
				break;
			case 12:
				// おり数
				data.getNodeRepeatSpecifiedInfo().setAttFoldNum(Integer.parseInt(line));
				break;
			case 13:
				// 反復方向
				if (line.equals("0")) {
					data.getNodeRepeatDirectionInfo().setAttType(0);
				} else if (line.equals("1")) {
					data.getNodeRepeatDirectionInfo().setAttType(1);
				} else {
					return false;
				}
				isMatched = true;
				break;
			}
			if (isMatched) {
				break;
			}
		}
		return true;
	}
	
	/** 
	* StringTokenizerの振る舞いを例示
	*/
	public static void main(String[] args) {
		// StringTokenizer treats consecutive delimiters as one, so this prints a, b and c on three
		// lines; the empty field between the two newlines yields no token.
		StringTokenizer tokenizer = new StringTokenizer("a\nb\n\nc", "\n", false);
		while(tokenizer.hasMoreTokens()) {
			System.out.println(tokenizer.nextToken());
		}
	}

	/**
	 * ネイティブファイルから
	 * 折ごとの文字列の配列を取得します.<br><br>
	 * ＜備考＞<br>
	 * ファイルフォーマットは、以下のとおり<br>
	 * ・先頭１バイトは、文字列サイズを示す<br>
	 * ・以後、先頭１バイトで指定されたサイズ分は文字列<br>
	 * @param inPath ネイティブファイルパス
	 * @param inKind　読み込み文字セット
	 * @return 折ごとの文字列配列
	 */
	private List<String> readNativFile(String inPath, String inKind) {

		// Limits only zero-length entries: once 100 lines have been counted, the next zero byte
		// ends parsing, while non-empty strings are added without this check.
		int mLineMax = 100;
		int lineCnt = 0;

		List<String> memoArrayList = new ArrayList<String>();

		// 長さを読み込む配列
		byte[] lenBytes = new byte[1];
		// 実体を読み込む配列
		byte[] byteDatas = new byte[1];
		BufferedInputStream bis = null;

		try {
	        bis = new BufferedInputStream(new FileInputStream(inPath));

	        // Only one read into a 1024-byte buffer is made, so nothing past what that call
	        // returns is parsed; unfilled positions stay zero and read as empty strings until the
	        // limit.
	        byte[] fileBytes = new byte[1024];
	        bis.read(fileBytes);
		    for (int i = 0; i < fileBytes.length; i++) {
		    	lenBytes[0] = fileBytes[i];
		    	// A zero length byte stands for an empty string.
		    	if (lenBytes[0] == 0) {
		    		if (lineCnt < mLineMax) {
			    		lineCnt++;
			    		memoArrayList.add("");
		    		} else {
		    			break;
		    		}
		    	} else {
		    		// Java bytes are signed, so a length byte above 127 is negative; that, or a
		    		// string that would run past the buffer, ends parsing and keeps the lines
		    		// gathered so far.
		    		if (lenBytes[0] < 0 || i + 1 + lenBytes[0] > fileBytes.length) {
		    			break;
		    		}
			    	int cnt = 0;
			    	// Trace: for bytes 2, '4', '5', 0 the prefix at index 0 gives length 2, i
			    	// moves to 1, bytes 1 and 2 are copied, i advances by cnt - 1 to 2, and the
			    	// loop's i++ lands on the next prefix at index 3.
			    	i++;
			    	// 文字列本体
			    	byteDatas = new byte[lenBytes[0]];
				    for (int j = 0; j < lenBytes[0]; j++) {
				    	byteDatas[cnt] = fileBytes[i + cnt];
				    	cnt++;
				    }
				    // 文字列サイズ分インデックスを進める
				    if (cnt > 1) {
					    i += cnt - 1; 
				    }
		    		lineCnt++;
			        // With an unknown charset name this constructor throws
			        // UnsupportedEncodingException, an IOException, which is caught below like a
			        // read error.
			        memoArrayList.add(new String(byteDatas, inKind));
		    	}
			}

		} catch (FileNotFoundException e) {
			// エラー処理
			System.out.print("EEROR:read");
		} catch (IOException e) {
			// エラー処理
			System.out.print("EEROR:read");
		} finally {
			try {
				// ファイルのクローズ
				if(bis != null){
					bis.close();
				}
			} catch(Exception e) {
				// クローズの失敗は無視します
			}
		}
		// Never null: after a missing or unreadable file a message is printed and the list holds
		// whatever was parsed so far, possibly nothing.
		return memoArrayList;
	}

	/**
	 * double型の座標設定に
	 * JFWファイルからの座標値を変換.<br><br>
	 * @param coordVal JFWファイルの座標値
	 * @return double型の座標値
	 */
	private double convToDoubleForJFWData(String coordVal){
		// Divides by MAGNIFICATION and converts the result with UnitUtil from the POINT unit to
		// the MM unit; "25000" gives 2.5 before conversion. Non-numeric text throws
		// NumberFormatException to the caller.
		double reVal = Double.parseDouble(coordVal) / MAGNIFICATION;

		return UnitUtil.convert(UnitUtil.getPOINT(), UnitUtil.getMM(), reVal);
	}
}
