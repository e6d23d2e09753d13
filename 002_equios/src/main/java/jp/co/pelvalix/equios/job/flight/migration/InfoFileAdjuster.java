/*
 * Reads an Info file through the superclass constructor, then rewrites the parsed state so it has
 * the layout the Info2Dat tool expects, and can write it back out as a new file. The constructor
 * runs adjustInfoFile once; that rebuilds the color list, then the page list so each page points
 * at the new color list, then fills in boxes, file types, PDF select box and rotation that were
 * not in the input. The fields it changes (mColorList, mPageInfoList, mBoxMap and the others) are
 * inherited from KOUSUIInfoFile and are not declared here. setMediaExpand may replace %%MediaBox
 * afterwards, and flushPageInfoFile writes every record in a fixed order.
 */
package jp.co.pelvalix.equios.job.flight.migration;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import jp.co.pelvalix.egleg.utility.tfa.util.Box;
import jp.co.pelvalix.egleg.utility.tfa.util.ColorObject;
import jp.co.pelvalix.egleg.utility.tfa.util.ColorObjectList;
import jp.co.pelvalix.egleg.utility.tfa.util.Font;
import jp.co.pelvalix.egleg.utility.tfa.util.KOUSUIInfoFile;
import jp.co.pelvalix.egleg.utility.tfa.util.LayerVersioning;
import jp.co.pelvalix.egleg.utility.tfa.util.OPIImage;
import jp.co.pelvalix.egleg.utility.tfa.util.PDFSelectBox;
import jp.co.pelvalix.egleg.utility.tfa.util.PageInfo;
import jp.co.pelvalix.egleg.utility.tfa.util.PageSize;
import jp.co.pelvalix.egleg.utility.tfa.util.Rotate;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.unit.UnitConverter;
import jp.co.pelvalix.swc.util.FileUtil;

/**
 * 英訳：Adjuster(アジャスター）：調整する人
 * Info2DatツールのInfoファイルのプログラムを提供する
 * Infoファイル読み込み後、色情報・ページ情報・ボックス情報などをInfoファイルの形式に調整する。
 */
public class InfoFileAdjuster extends KOUSUIInfoFile {

	/**
	 * 色設定した情報をInfoファイルの形式に変換する
	 */
	private void adjustColorObjectList() {
		// The old entries are taken out before mColorList is replaced by an empty list, and are
		// then re-added one by one.
		ColorObject[] colorObjects = mColorList.getColorObjects();

		/* %%OrigColorと%%ColorObjectの値の差異を補完処理する */
		mColorList = new ColorObjectList();
		for (int i = 0; i < colorObjects.length; ++i) {
			ColorObject colorObject = colorObjects[i];

			/*
			 * %%OrigColorの文字列と%%ColorObject(%%ColorObjectと%%OrigColor
			 * の比較)
			 */
			String colorName = colorObject.getColorName();
			String normalizedColorName = colorObject.getNormalizedColorName();

			// The comparison ignores case, so an entry is rebuilt only when the names differ by
			// more than letter case; for normalized name N and color value V the new line is:
			// %%ColorObject "N" N V.
			if (!colorName.equalsIgnoreCase(normalizedColorName)) {
				StringBuffer value = new StringBuffer();
				value.append("%%ColorObject");
				value.append(" ");
				value.append("\"");
				value.append(normalizedColorName);
				value.append("\"");
				value.append(" ");
				value.append(normalizedColorName);
				value.append(" ");
				value.append(colorObject.getColorValue());

				// The rebuilt entry is created from that line text; entries whose names already
				// match are kept as the same object.
				colorObject = new ColorObject(value.toString());
			}

			/* 色情報を保持する */
			mColorList.addColorObject(colorObject);
		}

	}

	/**
	 * 色設定した情報をInfoファイルの形式に変換する
	 */
	private void adjustPageInfoList() {
		// Read before mPageInfoList is cleared, so the loop still has the pages to copy.
		PageInfo[] pageInfos = getPageInfos();

		/* ColorObjectのリストでPageInfoのリストを初期化する */
		mPageInfoList.clear();

		for (int i = 0; i < pageInfos.length; ++i) {
			PageInfo pageInfo = pageInfos[i];

			/* 本情報 */
			String allExistsFont = pageInfo.getAllFontExists();
			String allExistsImage = pageInfo.getImageExist();
			String number = pageInfo.getPageNumber();
			PageSize pagesize = pageInfo.getPageSize();

			/* ColorObjectが変更されたため、PageInfoも変更する */
			PageInfo cloned = new PageInfo(pagesize);
			// Only size, font flag, image flag and page number are copied; the copy gets the
			// rebuilt color list instead of the old one.
			cloned.setAllExistsFont(allExistsFont);
			cloned.setAllExistsImage(allExistsImage);
			cloned.setPageNumber(number);
			// Every page copy is given the same mColorList instance.
			cloned.setColorObjectList(mColorList);
			mPageInfoList.add(cloned);
		}
	}

	/**
	 * PageSizeの文字列を取得する
	 * @return PageSizeの文字列（取得できない場合はnull）
	 */
	private String getPageSizeString() {
		String pageSize = null;
		try {
			// If getPageSize returns null, toString throws, the trace is printed and null is
			// returned.
			pageSize = getPageSize().toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pageSize;
	}

	/**
	 * 先頭ページのPageSizeオブジェクトを取得する
	 * @return PageSizeオブジェクト（取得できない場合はnull）
	 */
	private PageSize getPageSize() {
		PageSize pageSize = null;
		try {
			// Only the first page is used; an empty list throws here and the method returns null.
			pageSize = mPageInfoList.get(0).getPageSize();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pageSize;
	}

	/**
	 * 各ボックス属性、ファイルタイプ、PDF編集などの操作をInfoFile形式に変換する
	 */
	private void adjustInfoFile() {
		// Order matters: the page list must be rebuilt after the color list it references, and the
		// box defaults below read the first page of the rebuilt list.
		adjustColorObjectList();
		adjustPageInfoList();

		/* ボックス属性 */
		String[] boxesName = { "%%ArtBox", "%%BleedBox", "%%CropBox", "%%MediaBox", "%%TrimBox" };
		String commonValue = "0 0 ";
		// For a first page size of "667.667260 945.000000" this gives "0 0 667.667260 945.000000",
		// so a missing %%TrimBox becomes "%%TrimBox 0 0 667.667260 945.000000".
		commonValue += getPageSizeString();

		for (int i = 0; i < boxesName.length; ++i) {
			String name = boxesName[i];
			// Boxes present in the input keep their values; only missing names get the full-page
			// default.
			if (!mBoxMap.containsKey(name)) {
				Box box = new Box(name + " " + commonValue);
				mBoxMap.put(name, box);
			}
		}

		/* 入力ファイルタイプ */
		if (mFileTypeState == null) {
			// Each default below is set only when the input gave no value.
			mFileTypeState = new String[] { "%%FileTypeState", "PolishedPagePDF", "0.00"};
		}

		/* InputFileType(チケットが選択しているファイルは何） */
		if (mInputFileType == null) {
			mInputFileType = new String[] { "%%InputFileType", "GenericPDF", "0.00"};
		}

		/* 出力ファイルタイプ */
		if (mPDFSelectBox == null) {
			mPDFSelectBox = new PDFSelectBox("%%PDFSelectBox" + " " + "2");
		}
		if (mRotate == null) {
			mRotate = new Rotate("%%Rotate" + " " + "0");
		}
	}

	/**
	 * アダプタを生成する
	 * @param file Infoファイル
	 */
	public InfoFileAdjuster(File file) throws IOException{
		//情報を読み込み
		super(file);

		//再調整する
		adjustInfoFile();
	}

	/**
	 * 電子PDFサーバのInfoファイル作成ロジック
	 * @param serverInfo 保存先のファイル
	 */
	public void flushPageInfoFile(File serverInfo) throws IOException {

		BufferedWriter writer = null;
		try {
			// Any existing file is deleted first, so the output holds only what this method
			// writes.
			FileUtil.deleteFile(serverInfo);
			FileUtil.createFile(serverInfo);

			writer = new BufferedWriter(new FileWriter(serverInfo));

			/** 1.%%PageSize 667.667260 945.000000*/
			for (int i = 0; i < getPageInfos().length; ++i) {
				// One %%PageSize line is written per page, in page order.
				PageSize pageSize = getPageInfos()[i].getPageSize();
				writer.write("%%PageSize" + " " + pageSize.toString());
				writer.newLine();
			}

			/** 2.%%ArtBox xbox ybox xmax ymax  %%BleedBox xbox ybox xmax ymax  %%CropBox xbox ybox xmax ymax  %%MediaBox xbox ybox xmax ymax  %%TrimBox xbox ybox xmax ymax*/
			toWriteBoxs(writer);

			/** 3.%%Rotate 3 */
			toWriteRotate(writer);

			/** 4.%%PDFSelectBox 2 */
			toWritePDFSelectBox(writer);

			/** 5.%%Offset 3 %%Area 3 40.000000 505.000000 80.000000 505.000000 120.000000 505.000000 */
			toWriteOffset(writer);

			/** 6.%%ChkHostName 3 */
			if (getHostName() != null) {
				// The host name line appears only when a host name was read.
				writer.write("%%ChkHostName" + " " + getHostName());
				writer.newLine();
			}

			/** 7.%%Font Goudy-Bold Mac */
			Font[] fonts = getFontList().getFonts();
			for (int i = 0; i < fonts.length; ++i) {
				writer.write(fonts[i].toString());
				writer.newLine();
			}

			/** 8-1.%%AllFontExist OK */
			if (getFontList().isAllFontExist()) {
				// OK or NG follows from the font list's own all-exist check.
				writer.write("%%AllFontExist" + " " + "OK");
				writer.newLine();
			} else {
				writer.write("%%AllFontExist" + " " + "NG");
				writer.newLine();
			}
			/** 8-2.%%OPIImage	OK %%Image*/
			if (getOPIImageList().isAllImageExist()) {
				writer.write("%%OPIImage" + " " + "OK");
				writer.newLine();
			} else {
				writer.write("%%OPIImage" + " " + "NG");
				writer.newLine();
			}

			// Each image record comes after the single %%OPIImage status line.
			OPIImage[] images = getOPIImageList().getImages();
			for (int i = 0; i < images.length; ++i) {
				writer.write(images[i].toString());
				writer.newLine();
			}

			/** ・多色情報(ColorConvert) */
			ColorObject[] colorObjects = getColorObjectList().getSortedColorObjects();
			// Colors are written in the order getSortedColorObjects gives, not in input order.
			for (int i = 0; i < colorObjects.length; ++i) {
				writer.write(colorObjects[i].toString());
				writer.newLine();
			}

			/** 9.ファイルタイプ「Normal」「WKSFile」「Compound」「PolishedPagePDF」の値をパーシングで、%%FileTypeState行を追加する */
			toWriteFileTypeState(writer);
			/** 10.%%LayerVersioning true */
			LayerVersioning[] layers = getLayerVersioningList().getLayers();
			// A null or empty layer array writes only "%%LayerVersioning false" and no
			// %%LayerCount.
			if ((layers != null) && (layers.length != 0)) {
				writer.write("%%LayerVersioning" + " " + "true");
				writer.newLine();
				/** 11. %%LayerCount nLays. */
				writer.write("%%LayerCount" + " " + String.valueOf(layers.length));
				writer.newLine();
				/**   view=on pub="Language 1" name=\(trans\ \(eng\))  */
				for (int i = 0; i < layers.length; ++i) {
					writer.write(layers[i].toString());
					writer.newLine();
				}
			} else {
				writer.write("%%LayerVersioning" + " " + "false");
				writer.newLine();
			}

			/** 12.%%InputFileType "GenericPDF" "0.00" */
			if (mInputFileType != null) {
				// The defaults from adjustInfoFile give: %%InputFileType "GenericPDF" "0.00".
				writer.write(mInputFileType[0] + " " + "\"" + mInputFileType[1] + "\" \"" + mInputFileType[2] + "\"");
				writer.newLine();
			}
			writer.close();
		} finally {
			if (writer != null) {
				try {
					// Closing again in finally releases the file when a write throws; an
					// IOException from this close is ignored, so the first exception is the one
					// that propagates.
					writer.close();
				} catch (IOException e) {
					// do nothing
				}
				writer = null;
			}
		}
	}

	/**
	 * 引数値を元に%%MediaBoxを設定する。
	 * @param width 用紙幅
	 * @param height 用紙高さ
	 */
	public void setMediaExpand(double width, double height) {

		// The point values are converted to millimetres because the page bounds below are read in
		// millimetres.
		double widthMm = UnitConverter.ptToMm(width);
		double heightMm = UnitConverter.ptToMm(height);

		/* 用紙が変更した場合のみ、Boxを設定する */
		if ((widthMm > 0) || (heightMm > 0)) {
			// Relies on the first page's size, as the box defaults do.
			PageSize pageSize = getPageSize();

			double x1 = -widthMm;
			double x2 = -heightMm;
			// The box grows by the margin on every side: with margins of 3 mm and a page of 210 by
			// 297 mm the rect is "-3.0 -3.0 213.0 300.0".
			double x3 = Double.parseDouble(pageSize.getMaxXByMm()) + widthMm;
			double x4 = Double.parseDouble(pageSize.getMaxYByMm()) + heightMm;

			String rect = "";
			rect += x1;
			rect += " ";
			rect += x2;
			rect += " ";
			rect += x3;
			rect += " ";
			rect += x4;

			String boxName = "%%MediaBox";
			Box box = new Box(boxName + " " + rect);
			// Replaces any %%MediaBox read or defaulted earlier; when both margins are zero or
			// less nothing is changed.
			mBoxMap.put(boxName, box);
		}
	}

}
