/*
 * Looks up media in a media DB by name, computes the ID for the next media to add, and writes the
 * DB as UTF-8 XML. saveMediaDB writes an XML declaration line followed by the text from
 * makeTextDocument. On Windows it writes to a ".tmp" file and moves it over the target; elsewhere
 * it writes the target directly.
 */
package jp.co.pelvalix.equios.tool.mediadbutil.util;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import jp.co.pelvalix.egleg.rlx.mediadb.RlxMedia;
import jp.co.pelvalix.egleg.rlx.mediadb.RlxMediaDB;

import org.apache.commons.lang.SystemUtils;

/**
 * MediaDB操作ユーティリティ
 */
public class MediaDBUtil {

	/**
	 * コンストラクタ
	 */
    private MediaDBUtil() {
    }

	/**
	 * メディア名からメディアオブジェクトを取得
	 * @param inMediaDB   メディアDBオブジェクト
	 * @param inMediaName メディア名
	 * @return メディアオブジェクト
	 */
	public static RlxMedia getMediaByName(RlxMediaDB inMediaDB, String inMediaName) {
		// A null name returns null without scanning; otherwise the first media whose descriptive
		// name equals the name is returned.
		if (inMediaName != null) {
			RlxMedia[] medias = inMediaDB.getMediaList().getMedia();
			for (RlxMedia media : medias) {
				if (inMediaName.equals(media.getDescriptiveName())) {
					return media;
				}
			}
		}
		return null;
	}

	/**
	 * 次回追加時のメディアIDを取得
	 * @param inMediaDB メディアDBオブジェクト
	 * @return  次回追加時のメディアID
	 */
	public static String getNextMediaID(RlxMediaDB inMediaDB) {
		int currentLastID = 0;
		try {
			// A latest ID of "41" gives "42"; a null or non-numeric value makes parseInt throw
			// NumberFormatException, so counting restarts and "1" is returned.
			currentLastID = Integer.parseInt(inMediaDB.getMediaList().getLatestID());
		} catch (NumberFormatException e) {
			// 未定義はID0を設定する
			currentLastID = 0;
		}

		// Plain int addition is used, so a latest ID of 2147483647 yields "-2147483648".
		return Integer.toString(currentLastID + 1);
	}

	/**
	 * メディアDBオブジェクトを保存する。
	 *
	 * Windows環境の場合は、一度tmpで保存し、その後目的のディレクトリに移動しています
	 *
	 * @param inMediaDB メディアDBオブジェクト
	 * @param inPath メディアDBファイルパス
	 * @throws Throwable ファイルの保存に失敗した場合
	 */
	public static void saveMediaDB(RlxMediaDB inMediaDB , String inPath) throws Throwable {
		if (SystemUtils.IS_OS_WINDOWS) {
			String tempFilePath = inPath + ".tmp";
			BufferedWriter wr = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(tempFilePath), "utf-8"));
			// The finally block closes the writer even when writing throws, so the file handle is
			// released before the exception propagates.
			try {
				wr.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
				wr.newLine();
				wr.write(inMediaDB.makeTextDocument());
				wr.flush();
			} finally {
				wr.close();
			}

			// The move runs only after the writer is closed; a non-zero result is turned into an
			// IOException naming both paths.
			if (0 != Utility.execWindowsMove(tempFilePath, inPath)) {
				throw new IOException(String.format(
						"Failed to move file from %s to %s", tempFilePath, inPath));
			}
		} else {
			BufferedWriter wr = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(inPath), "utf-8"));
			try {
				wr.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
				wr.newLine();
				wr.write(inMediaDB.makeTextDocument());
				wr.flush();
			} finally {
				wr.close();
			}
		}
	}
}
