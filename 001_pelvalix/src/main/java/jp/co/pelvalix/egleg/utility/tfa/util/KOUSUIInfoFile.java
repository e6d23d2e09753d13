/*
 * Reads an Info file of "%%key value" lines into per-item fields and writes it back with flush.
 * The constructor trims each line, skips blank ones, and dispatches on the first token: page
 * sizes, boxes, rotation, output box, offsets, host name, fonts, OPI images, colors, file types
 * and layers go to their own holders, and any other line is kept verbatim in mOtherLines. After
 * reading, it builds one PageInfo per page-size line, and these all share the same font and image
 * flags and the same color list. flush writes in a fixed order of its own, not the input order, so
 * a read followed by flush can reorder lines.
 */
package jp.co.pelvalix.egleg.utility.tfa.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 文書解析(Info2Dat)のInfoファイル。1行に1項目("%%キー 値 …")で、ページサイズ、ボックス、回転、
 * 出力ボックス、オフセット、ホスト名、フォント、OPI画像、色、ファイルタイプ、レイヤを持つ。
 * 読み込んで項目ごとに保持し、{@link #flush(File)}で同じ形式で書き出す。知らない行はそのまま残す。
 */
public class KOUSUIInfoFile {

	/** ボックスのキー */
	private static final String[] BOX_KEYS = { "%%ArtBox", "%%BleedBox", "%%CropBox", "%%MediaBox", "%%TrimBox" };

	/** ページ(読んだ"%%PageSize"行の順) */
	protected List<PageInfo> mPageInfoList = new ArrayList<PageInfo>();
	/** 色 */
	protected ColorObjectList mColorList = new ColorObjectList();
	/** ボックス(キー順) */
	protected Map<String, Box> mBoxMap = new TreeMap<String, Box>();
	/** ファイルタイプ状態 {"%%FileTypeState", 種類, 版} */
	protected String[] mFileTypeState;
	/** 入力ファイルタイプ {"%%InputFileType", 種類, 版} */
	protected String[] mInputFileType;
	/** 出力ボックス */
	protected PDFSelectBox mPDFSelectBox;
	/** 回転 */
	protected Rotate mRotate;

	/** オフセット・エリアの行 */
	private final List<String> mOffsetLines = new ArrayList<String>();
	/** ホスト名 */
	private String mHostName;
	/** フォント */
	private final FontList mFontList = new FontList();
	/** OPI画像 */
	private final OPIImageList mOPIImageList = new OPIImageList();
	/** レイヤ */
	private final LayerVersioningList mLayerVersioningList = new LayerVersioningList();
	/** その他の行 */
	private final List<String> mOtherLines = new ArrayList<String>();

	/**
	 * Infoファイルを読み込む。
	 * @param file Infoファイル
	 * @throws IOException 読み込めない場合
	 */
	public KOUSUIInfoFile(File file) throws IOException {
		// Page sizes are held back until the whole file is read, because each PageInfo needs the
		// font and image flags, which may appear after the page lines.
		List<PageSize> pageSizes = new ArrayList<PageSize>();
		BufferedReader reader = new BufferedReader(new FileReader(file));
		try {
			// Number of layer lines still expected after "%%LayerCount"; while it is above zero,
			// lines not starting with "%%" are taken as layers.
			int layersLeft = 0;
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				line = line.trim();
				if (line.length() == 0) {
					continue;
				}
				// A "%%" line met while layers remain is parsed as an item and does not reset the
				// count, so a later non-"%%" line is still taken as a layer.
				if (layersLeft > 0 && !line.startsWith("%%")) {
					mLayerVersioningList.addLayer(new LayerVersioning(line));
					layersLeft--;
					continue;
				}
				String[] items = StringDivider.divideString(line);
				// The line is not blank here, so the split always has a first token.
				String key = items[0];
				if ("%%PageSize".equals(key)) {
					pageSizes.add(new PageSize(line));
				} else if (isBoxKey(key)) {
					// A repeated box key replaces the earlier line; the TreeMap also makes flush
					// write boxes sorted by key, not in input order.
					mBoxMap.put(key, new Box(line));
				} else if ("%%Rotate".equals(key)) {
					mRotate = new Rotate(line);
				} else if ("%%PDFSelectBox".equals(key)) {
					mPDFSelectBox = new PDFSelectBox(line);
				} else if ("%%Offset".equals(key) || "%%Area".equals(key)) {
					mOffsetLines.add(line);
				} else if ("%%ChkHostName".equals(key)) {
					// The host name is everything after the key with inner spaces kept, e.g.
					// "%%ChkHostName  my host" gives "my host".
					mHostName = line.substring(key.length()).trim();
				} else if ("%%Font".equals(key)) {
					mFontList.addFont(new Font(line));
				} else if ("%%AllFontExist".equals(key)) {
					// Only "OK" in any case counts as present; a missing value or anything else
					// gives false, and the last such line wins.
					mFontList.setAllFontExist(items.length > 1 && "OK".equalsIgnoreCase(items[1]));
				} else if ("%%OPIImage".equals(key)) {
					mOPIImageList.setAllImageExist(items.length > 1 && "OK".equalsIgnoreCase(items[1]));
				} else if ("%%Image".equals(key)) {
					mOPIImageList.addImage(new OPIImage(line));
				} else if ("%%ColorObject".equals(key)) {
					mColorList.addColorObject(new ColorObject(line));
				} else if ("%%FileTypeState".equals(key)) {
					mFileTypeState = typeLine(key, line);
				} else if ("%%InputFileType".equals(key)) {
					mInputFileType = typeLine(key, line);
				} else if ("%%LayerVersioning".equals(key)) {
					// "%%LayerCount" が続く場合だけレイヤを読む
				} else if ("%%LayerCount".equals(key)) {
					// A missing or non-numeric count gives 0, so the lines that follow fall to the
					// other-line list.
					layersLeft = items.length > 1 ? parseCount(items[1]) : 0;
				} else {
					mOtherLines.add(line);
				}
			}
		} finally {
			reader.close();
		}
		// Read after the loop, so a flag line anywhere in the file applies to every page alike.
		String fontExist = mFontList.isAllFontExist() ? "OK" : "NG";
		String imageExist = mOPIImageList.isAllImageExist() ? "OK" : "NG";
		for (int i = 0; i < pageSizes.size(); i++) {
			PageInfo pageInfo = new PageInfo(pageSizes.get(i));
			// Page numbers are 1-based, in the order the "%%PageSize" lines were read.
			pageInfo.setPageNumber(String.valueOf(i + 1));
			pageInfo.setAllExistsFont(fontExist);
			pageInfo.setAllExistsImage(imageExist);
			// All pages hold the same ColorObjectList instance, not one each.
			pageInfo.setColorObjectList(mColorList);
			mPageInfoList.add(pageInfo);
		}
	}

	private static boolean isBoxKey(String key) {
		for (int i = 0; i < BOX_KEYS.length; i++) {
			if (BOX_KEYS[i].equals(key)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Turns a bad layer count into 0 rather than failing the whole read.
	 */
	private static int parseCount(String value) {
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** "%%キー "種類" "版"" を {キー, 種類, 版} にする */
	private static String[] typeLine(String key, String line) {
		// e.g. %%FileTypeState "PDF 1" 1.4 gives {key, "PDF 1", "1.4"}: a quoted value runs to the
		// next quote, an unquoted one up to whitespace; values past the second are dropped and
		// missing ones become empty.
		List<String> values = new ArrayList<String>();
		String rest = line.substring(key.length()).trim();
		while (rest.length() > 0) {
			String value;
			if (rest.startsWith("\"")) {
				int end = rest.indexOf('"', 1);
				// With no closing quote the value runs to the end of the line.
				if (end < 0) {
					end = rest.length();
				}
				value = rest.substring(1, end);
				rest = end < rest.length() ? rest.substring(end + 1).trim() : "";
			} else {
				// rest is non-empty and trimmed here, so the split has a first token.
				value = StringDivider.divideString(rest)[0];
				rest = rest.substring(value.length()).trim();
			}
			values.add(value);
		}
		return new String[] { key, values.size() > 0 ? values.get(0) : "", values.size() > 1 ? values.get(1) : "" };
	}

	/** @return ページ */
	public PageInfo[] getPageInfos() {
		return mPageInfoList.toArray(new PageInfo[mPageInfoList.size()]);
	}

	/** @return 色 */
	public ColorObjectList getColorObjectList() {
		return mColorList;
	}

	/** @return ホスト名("%%ChkHostName"が無ければnull) */
	public String getHostName() {
		return mHostName;
	}

	/** @return フォント */
	public FontList getFontList() {
		return mFontList;
	}

	/** @return OPI画像 */
	public OPIImageList getOPIImageList() {
		return mOPIImageList;
	}

	/** @return レイヤ */
	public LayerVersioningList getLayerVersioningList() {
		return mLayerVersioningList;
	}

	/**
	 * ボックスの行を書く。
	 * @param writer 書き出し先
	 * @throws IOException 書けない場合
	 */
	protected void toWriteBoxs(BufferedWriter writer) throws IOException {
		for (Box box : mBoxMap.values()) {
			writer.write(box.toString());
			writer.newLine();
		}
	}

	/**
	 * 回転の行を書く。
	 * @param writer 書き出し先
	 * @throws IOException 書けない場合
	 */
	protected void toWriteRotate(BufferedWriter writer) throws IOException {
		if (mRotate != null) {
			writer.write(mRotate.toString());
			writer.newLine();
		}
	}

	/**
	 * 出力ボックスの行を書く。
	 * @param writer 書き出し先
	 * @throws IOException 書けない場合
	 */
	protected void toWritePDFSelectBox(BufferedWriter writer) throws IOException {
		if (mPDFSelectBox != null) {
			writer.write(mPDFSelectBox.toString());
			writer.newLine();
		}
	}

	/**
	 * オフセット・エリアの行を書く。
	 * @param writer 書き出し先
	 * @throws IOException 書けない場合
	 */
	protected void toWriteOffset(BufferedWriter writer) throws IOException {
		for (String line : mOffsetLines) {
			writer.write(line);
			writer.newLine();
		}
	}

	/**
	 * ファイルタイプ状態の行("%%FileTypeState "種類" "版"")を書く。
	 * @param writer 書き出し先
	 * @throws IOException 書けない場合
	 */
	protected void toWriteFileTypeState(BufferedWriter writer) throws IOException {
		if (mFileTypeState != null) {
			// Both values are always written quoted, so an unquoted input value comes back quoted.
			writer.write(mFileTypeState[0] + " " + "\"" + mFileTypeState[1] + "\" \"" + mFileTypeState[2] + "\"");
			writer.newLine();
		}
	}

	/**
	 * Infoファイルを書き出す。
	 * @param file 書き出し先
	 * @throws IOException 書けない場合
	 */
	public void flush(File file) throws IOException {
		BufferedWriter writer = new BufferedWriter(new FileWriter(file));
		try {
			for (PageInfo pageInfo : mPageInfoList) {
				// The line is rebuilt from the PageSize, so spacing is normalised and a page line
				// with no numbers is written as "%%PageSize 0 0".
				writer.write("%%PageSize" + " " + pageInfo.getPageSize().toString());
				writer.newLine();
			}
			toWriteBoxs(writer);
			toWriteRotate(writer);
			toWritePDFSelectBox(writer);
			toWriteOffset(writer);
			if (mHostName != null) {
				writer.write("%%ChkHostName" + " " + mHostName);
				writer.newLine();
			}
			for (Font font : mFontList.getFonts()) {
				writer.write(font.toString());
				writer.newLine();
			}
			// Both flag lines are always written, even if absent from the input; OPIImageList
			// starts as true, so a file with no "%%OPIImage" line gets "OK".
			writer.write("%%AllFontExist" + " " + (mFontList.isAllFontExist() ? "OK" : "NG"));
			writer.newLine();
			writer.write("%%OPIImage" + " " + (mOPIImageList.isAllImageExist() ? "OK" : "NG"));
			writer.newLine();
			for (OPIImage image : mOPIImageList.getImages()) {
				writer.write(image.toString());
				writer.newLine();
			}
			for (ColorObject color : mColorList.getColorObjects()) {
				writer.write(color.toString());
				writer.newLine();
			}
			for (String line : mOtherLines) {
				writer.write(line);
				writer.newLine();
			}
			toWriteFileTypeState(writer);
			LayerVersioning[] layers = mLayerVersioningList.getLayers();
			// The "%%LayerVersioning" value read is not kept; it is derived again here, true only
			// when at least one layer line was read, and the count written is the number of layers
			// actually held.
			writer.write("%%LayerVersioning" + " " + (layers.length > 0 ? "true" : "false"));
			writer.newLine();
			if (layers.length > 0) {
				writer.write("%%LayerCount" + " " + layers.length);
				writer.newLine();
				for (LayerVersioning layer : layers) {
					writer.write(layer.toString());
					writer.newLine();
				}
			}
			if (mInputFileType != null) {
				writer.write(mInputFileType[0] + " " + "\"" + mInputFileType[1] + "\" \"" + mInputFileType[2] + "\"");
				writer.newLine();
			}
		} finally {
			writer.close();
		}
	}
}
