package jp.co.pelvalix.egleg.utility.tfa.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The info file handed to a processing module: one "**KEY: value" line per entry (for example
 * "**BIN_DIR: C:\bin"). Keys are kept in the order they were set. The accessors name the entries
 * the callers use; any other entry is read and written through getProperty and setProperty with the
 * whole "**KEY: " prefix as key.
 */
public class InfoFileProperties {

	private static final String KEY_APP_NAME = "**APP_NAME: ";
	private static final String KEY_BIN_DIR = "**BIN_DIR: ";
	private static final String KEY_CURRENT_HOST = "**CURRENT_HOST: ";
	private static final String KEY_FC_IP = "**FC_IP: ";
	private static final String KEY_FC_PORT = "**FC_PORT: ";
	private static final String KEY_INPUT_FILE_PATH = "**INPUT_FILE_PATH: ";
	private static final String KEY_MAIN_HOST = "**MAIN_HOST: ";
	private static final String KEY_OUTPUT_DIR1 = "**OUTPUT_DIR1: ";
	private static final String KEY_OUTPUT_TEMP_DIR1 = "**OUTPUT_TEMP_DIR1: ";
	private static final String KEY_PARAM_FILE_PATH = "**PARAM_FILE_PATH: ";
	private static final String KEY_SERIAL_NUMBER = "**SERIAL_NUMBER: ";
	private static final String KEY_SETUP_FILE_DIR = "**SETUP_FILE_DIR: ";
	private static final String KEY_SUB_TASK_ID = "**SUB_TASK_ID: ";
	private static final String KEY_SYSTEM_NAME = "**SYSTEM_NAME: ";
	private static final String KEY_TASK_ID = "**TASK_ID: ";
	private static final String KEY_TICKET_FOLDER = "**TICKET_FOLDER: ";

	private static final String ENCODING = "UTF-8";

	/** "**KEY: " to value */
	private final Map<String, String> mEntries = new LinkedHashMap<String, String>();

	/** An empty info file. */
	public InfoFileProperties() {
	}

	/**
	 * Reads an info file. A file that cannot be read leaves the entries empty.
	 * @param file the info file
	 */
	public InfoFileProperties(File file) {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), ENCODING));
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				int sep = line.indexOf(": ");
				if (line.startsWith("**") && sep > 0) {
					mEntries.put(line.substring(0, sep + 2), line.substring(sep + 2));
				}
			}
		} catch (IOException e) {
			mEntries.clear();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					// nothing left to read
				}
			}
		}
	}

	/**
	 * Writes all entries to the file, one "**KEY: value" line each.
	 * @param file the info file
	 * @throws IOException when the file cannot be written
	 */
	public void flush(File file) throws IOException {
		PrintWriter writer = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file), ENCODING));
		try {
			for (Map.Entry<String, String> e : mEntries.entrySet()) {
				writer.print(e.getKey());
				writer.print(e.getValue());
				writer.print("\r\n");
			}
		} finally {
			writer.close();
		}
		if (writer.checkError()) {
			throw new IOException("failed to write " + file);
		}
	}

	/** The value of an entry ("**KEY: " prefix as key), or null when it is not set. */
	public String getProperty(String key) {
		return mEntries.get(key);
	}

	/** Sets an entry ("**KEY: " prefix as key). */
	public void setProperty(String key, String value) {
		mEntries.put(key, value == null ? "" : value);
	}

	public String getAppName() {
		return getProperty(KEY_APP_NAME);
	}

	public void setAppName(String value) {
		setProperty(KEY_APP_NAME, value);
	}

	public void setBinDir(String value) {
		setProperty(KEY_BIN_DIR, value);
	}

	public void setCurrentHost(String value) {
		setProperty(KEY_CURRENT_HOST, value);
	}

	public void setFcIP(String value) {
		setProperty(KEY_FC_IP, value);
	}

	public void setFcPort(int value) {
		setProperty(KEY_FC_PORT, Integer.toString(value));
	}

	public void setInputFilePath(String value) {
		setProperty(KEY_INPUT_FILE_PATH, value);
	}

	public void setMainHost(String value) {
		setProperty(KEY_MAIN_HOST, value);
	}

	public String getOutputDir1() {
		return getProperty(KEY_OUTPUT_DIR1);
	}

	public void setOutputDir1(String value) {
		setProperty(KEY_OUTPUT_DIR1, value);
	}

	public void setOutputTempDir1(String value) {
		setProperty(KEY_OUTPUT_TEMP_DIR1, value);
	}

	public void setParamFilePath(String value) {
		setProperty(KEY_PARAM_FILE_PATH, value);
	}

	public void setSerialNumber(String value) {
		setProperty(KEY_SERIAL_NUMBER, value);
	}

	public void setSetupFileDir(String value) {
		setProperty(KEY_SETUP_FILE_DIR, value);
	}

	public void setSubTaskId(String value) {
		setProperty(KEY_SUB_TASK_ID, value);
	}

	public void setSystemName(String value) {
		setProperty(KEY_SYSTEM_NAME, value);
	}

	public void setTaskId(String value) {
		setProperty(KEY_TASK_ID, value);
	}

	public String getTicketFolder() {
		return getProperty(KEY_TICKET_FOLDER);
	}

	public void setTicketFolder(String value) {
		setProperty(KEY_TICKET_FOLDER, value);
	}
}
