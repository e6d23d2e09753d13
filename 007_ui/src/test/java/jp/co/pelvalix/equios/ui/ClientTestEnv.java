package jp.co.pelvalix.equios.ui;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.file.Files;
import java.util.Locale;

import jp.co.pelvalix.equios.ui.config.ClientConfigMap;

/**
 * The client as its start sets it up for the tests: a client config file in a temporary folder
 * (its resource, config and user folders under that folder, Server.Port 8080), the common language
 * and system resources, user.home in that folder and the English language. Done once per test run, since the client keeps it in statics.
 */
public final class ClientTestEnv {

	private static File sRoot;

	private ClientTestEnv() {
	}

	/**
	 * @return the temporary folder; the client's resource folder is its "resource" folder
	 */
	public static synchronized File setUp() throws Exception {
		if (sRoot == null) {
			File root = Files.createTempDirectory("equios-client").toFile().getCanonicalFile();
			File home = new File(root, "home");
			home.mkdirs();
			System.setProperty("user.home", home.getPath());
			Locale.setDefault(Locale.ENGLISH);
			// the Sys.Dir values are added to the install folder (the working folder)
			String rel = "/" + new File(System.getProperty("user.dir")).getCanonicalFile().toPath()
					.relativize(root.toPath()).toString();
			File config = write(new File(root, "ClientConfig.properties"),
					"Server.Port=8080\n"
					+ "Sys.Dir.Resource=" + rel + "/resource\n"
					+ "Sys.Dir.Config=" + rel + "/config\n"
					+ "Work.Dir.UserConfig=/UserConfig\n"
					+ "Polling.Interval.Job=1000\n"
					+ "MAX_LOG_FILE_SIZE=1024\n"
					+ "MAX_LOG_FILE_NUMBER=5\n");
			// the common resources, read by every window
			write(new File(root, "resource/lang/en/common/common.res"),
					"// common words\n"
					+ "word.OK = \"OK\"\n"
					+ "word.Name = \"Name\"\n"
					+ "word.Size = \"Size\"\n"
					+ "item.Rotate_0 = \"None\"\n"
					+ "item.Rotate_1 = \"Right\"\n"
					+ "msg.err.RequiredMessage = \"%Name% is required.\"\n"
					+ "msg.err.RangeMessage = \"%Name% is out of range.\"\n");
			write(new File(root, "resource/system/common/common.res"),
					"gui.WindowSize.Default = \"640,480\"\n");
			ClientConfigMap.setProductName("EquiosTest");
			ClientConfigMap.setClientConfigFilePath(config.getPath());
			ClientConfigMap.loadClientConfigFile();
			sRoot = root;
		}
		return sRoot;
	}

	/**
	 * Writes a UTF-8 text file, making its folders.
	 */
	public static File write(File file, String text) throws IOException {
		file.getParentFile().mkdirs();
		Writer w = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
		try {
			w.write(text);
		} finally {
			w.close();
		}
		return file;
	}
}
