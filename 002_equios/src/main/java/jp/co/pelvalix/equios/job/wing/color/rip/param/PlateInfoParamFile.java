package jp.co.pelvalix.equios.job.wing.color.rip.param;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;

import jp.co.pelvalix.egleg.utility.tfa.util.ParamFile;
import jp.co.pelvalix.swc.util.FileUtil;

/**
 * PlateInfo parameter file class.
 */
public class PlateInfoParamFile extends ParamFile {
	/**
	 * Write parameters in order of the key.<br>
	 * <dl>
	 * <dt>Notes
	 * <dd>Key and value are separated by a space character.
	 * <dd>Deletes the file if failed to write.
	 * <dd>Closes the output stream before the termination.
	 * </dl>
	 * 
	 * @param envFile target file
	 * @param properties parameters
	 * @param enc code set of writing
	 * @throws IOException if it failed to write
	 */
	public static void save(File envFile, Properties properties, String enc) throws IOException {
		// Variables
		BufferedWriter bw = null;

		// Create the file.
		if (!FileUtil.createFile(envFile)) {
			// Failed to create a file.
			throw new IOException("File NotFound. File=" + envFile);
		}
		// A key or value that is not a String throws ClassCastException here. The catch below
		// turns it into an IOException and deletes the file.
		try {
			// Open the output stream.
			bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(envFile), enc));
			// Sort the parameter.
			TreeMap sortProp = new TreeMap<>(new ParamComparator());
			// Line order comes from ParamComparator. If it ranks two keys as equal, TreeMap keeps
			// only one of them and the other is not written.
			sortProp.putAll(properties);

			// Output the parameter.
			for (Map.Entry entry : (Set<Map.Entry>) sortProp.entrySet()) {
				// Format check.
				if (checkForm(entry)) {
					// Convert the key and write it.
					String key = convertKeyFormat((String) entry.getKey());
					String value = convertValueFormat((String) entry.getValue(), true);
					String keyWithValue = key + " " + value;
					// Characters that enc cannot encode are replaced by getBytes before they are
					// written.
					bw.write(new String(keyWithValue.getBytes(enc), enc));
					bw.newLine();
				} else {
					// Failed to format.
					throw new IOException("Failed to write. Format error. entry=" + entry);
				}
			}
			bw.flush();

		// Any failure deletes the file.
		} catch (Exception e) {
			// Delete the file.
			e.printStackTrace();
			// The partial file is removed. Only the message is carried into the new IOException,
			// and the stack trace goes to stderr.
			FileUtil.delete(envFile);
			throw new IOException(e.getMessage());

		} finally {
			try {
				// Close the output stream.
				// Do nothing if it was not opened yet.
				if (bw != null) {
					bw.close();
				}
			} catch (IOException ex) {
				// A failed close is swallowed, so save still returns normally.
				bw = null;
				System.gc();
			}
		}
	}
}
