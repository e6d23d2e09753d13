package jp.co.pelvalix.swc.plugin.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A plug-in jar in the plug-in folder: the loader makes an instance of each class in it that
 * extends the abstract class it is asked for (as the client asks for its ticket process plug-ins),
 * and leaves out the other classes.
 */
public class EpPluginLoaderTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void pluginExtendingTheAskedClassIsCreated() throws Exception {
		File folder = tmp.newFolder("plugin");
		JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(folder, "sample.jar")));
		for (Class<?> c : new Class<?>[] {SamplePlugin.class, EpPluginLoaderTest.class}) {
			String entry = c.getName().replace('.', '/') + ".class";
			jar.putNextEntry(new JarEntry(entry));
			jar.write(Files.readAllBytes(Paths.get(c.getResource("/" + entry).toURI())));
		}
		jar.close();

		EpPluginLoader loader = new EpPluginLoader();
		assertEquals(1, loader.addPluginPath(folder.getPath()));
		Object[] plugins = loader.createPluginInstance(SamplePluginBase.class.getName());
		assertEquals(1, plugins.length);
		assertTrue(plugins[0] instanceof SamplePlugin);
	}
}

/** The kind of plug-in asked for. */
abstract class SamplePluginBase {
}

/** A plug-in of that kind. */
class SamplePlugin extends SamplePluginBase {
}
