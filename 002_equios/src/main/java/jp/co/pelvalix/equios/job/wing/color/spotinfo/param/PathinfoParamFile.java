/*
 * Writes a Properties set to a text file, one "key value" line per entry, in the order given by
 * ParamComparator. Keys and values go through ParamFile's format converters, with values quoted.
 * After an entry whose converted key starts with the PDFINFOFILE marker, every name in the
 * PathinfoProperties dat-file list follows as an extra "++:" line. A failure inside the write
 * deletes the partly written file and rethrows it as an IOException.
 */
package jp.co.pelvalix.equios.job.wing.color.spotinfo.param;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;

import jp.co.pelvalix.egleg.utility.tfa.util.ParamFile;
import jp.co.pelvalix.swc.util.FileUtil;

public class PathinfoParamFile extends ParamFile {

	public static void save(File f, Properties params, String encoding)
	throws IOException {
		BufferedWriter bw = null;
		// This check sits outside the try block, so a failed create throws without the delete step
		// below.
		if (!FileUtil.createFile(f)) {
			throw new IOException("File NotFound. File=" + f);
		}
		try {
			bw = new BufferedWriter(
					new OutputStreamWriter(new FileOutputStream(f), encoding));
			TreeMap tm =
				new TreeMap(new ParamComparator());
			tm.putAll(params);//sort

			Set<Map.Entry> pset = tm.entrySet();
			List<String> datFileList;
			String key;
			String value;
			int datLen;
			for (Map.Entry e: pset) {
				if (checkForm(e)) {
					key = convertKeyFormat((String) e.getKey());
					value =
						convertValueFormat((String) e.getValue(), true /* quoting*/);
					bw.write(new String((key + " " + value).getBytes(encoding),
										encoding));
					bw.newLine();
					// The cast requires params to be a PathinfoProperties once such a key appears.
					// Otherwise the ClassCastException is caught below, the file is deleted, and
					// an IOException is thrown.
					if (key.startsWith(PathinfoProperties.PDFINFOFILE)) {
						datFileList =
							((PathinfoProperties)params).getDatFileList();
						datLen =
							(null == datFileList) ? 0 : datFileList.size();
						for (int i=0; i<datLen; ++i) {
							bw.write(new String(
										(PathinfoProperties
											.PDFINFOFILE_ANY_PREFIX
									 + " " 
									 + convertValueFormat(
											datFileList.get(i),
											true/* quoting=>true */))
													.getBytes(encoding),
												encoding));
							bw.newLine();
						}
					}
				} else {
					// One malformed entry aborts the whole save, and the catch below then removes
					// the file.
					throw new IOException(
							"Failed to write. Format error. entry=" + e);
				}
			}
			bw.flush();
		} catch (Exception e) {
			e.printStackTrace();
			FileUtil.delete(f);
			throw new IOException(e.getMessage());
		} finally  {
			// The writer is closed whether the save succeeded or failed. A failed close is
			// swallowed, so it does not hide the original exception.
			try {
				if (null != bw) {
					bw.close();
				}
				bw = null;
			} catch (IOException ie) {
				bw = null;
				System.gc();
			}
		}
	}

}
