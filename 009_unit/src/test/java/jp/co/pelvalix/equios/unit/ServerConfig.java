package jp.co.pelvalix.equios.unit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.FolderStructureReader;

/**
 * Sets the server up as it starts: config/Flc.properties in the working folder, then the folder
 * structure and the server settings.
 */
public class ServerConfig {

	public static void start(File system, File work) throws IOException {
		Properties flc = new Properties();
		flc.setProperty("TRUEFLOW_ROOT_DIR", system.getAbsolutePath());
		flc.setProperty("TRUEFLOW_WORK_DIR", work.getAbsolutePath());
		flc.setProperty("EQ_PORT_NO", "50067");
		write(new File("config", "Flc.properties"), flc);
		FolderStructureReader.initialize();
		FlcConfigMap.initialize();
	}

	public static void write(File file, Properties props) throws IOException {
		file.getParentFile().mkdirs();
		OutputStream out = new FileOutputStream(file);
		try {
			props.store(out, null);
		} finally {
			out.close();
		}
	}
}
