/*
 * Checks that language, system and icon resources are found under the resource folder prepared by
 * ClientTestEnv.setUp. The class setup writes one language file, one system file and a 3×2 PNG
 * into that folder before any test runs, and each test then reads them back through the resource
 * holders and the image loader. Keys that the tests expect but the setup never writes must resolve
 * from resources already present in that environment.
 */
package jp.co.pelvalix.equios.ui.common.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import jp.co.pelvalix.equios.ui.ClientTestEnv;
import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxObject;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResource;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.resource.icon.common.IconKeyCommon;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Job 2: the language, system and icon resources read from the client's resource folder.
 */
public class ResourceLoaderTest {

	@BeforeClass
	public static void setUp() throws Exception {
		File res = new File(ClientTestEnv.setUp(), "resource");
		ClientTestEnv.write(new File(res, "lang/en/feature/loadertest/loadertest.res"),
				"word.Title = \"Title\"\n");
		ClientTestEnv.write(new File(res, "system/feature/loadertest/loadertest.res"),
				"max.count = \"12\"\n"
				+ "item.Rotate_0 = \"0\"\n"
				+ "item.Rotate_1 = \"90\"\n");
		File icon = new File(res, "icon/common/trash_20.png");
		icon.getParentFile().mkdirs();
		// The 3×2 size is distinctive, so the width and height asserted later show that this file,
		// and not some other icon, was loaded.
		ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_ARGB), "png", icon);
	}

	@Test
	public void languageResourceFallsBackToCommon() {
		LangResource lang = LangResourceHolder.getResource("/feature/loadertest/loadertest.res");
		assertEquals("Title", lang.getProperty("word.Title"));
		assertEquals("Title:", lang.getPropertyAddColon("word.Title"));
		assertEquals("OK", lang.getProperty("word.OK"));
		// An unknown key gives null, not an exception or the key itself.
		assertNull(lang.getProperty("word.Unknown"));
	}

	@Test
	public void systemResourceValuesAndComboItems() {
		SysResource sys = SysResourceHolder.getResource("feature/loadertest/loadertest.res");
		assertEquals(12, sys.getPropertyInt("max.count"));
		assertEquals(new Dimension(640, 480), sys.getPropertyDimension("gui.WindowSize.Default"));

		// The items come from the keys item.Rotate_0 and item.Rotate_1, so there are two; the
		// second pairs the value "90" with the display text "Right", which is not in the system
		// file written above.
		JComboBoxObject[] items = sys.getComboBoxViewsValues("/feature/loadertest/loadertest.res", "item.Rotate");
		assertEquals(2, items.length);
		assertEquals("Right", items[1].getView());
		assertEquals("90", items[1].getValue());
		// the item resource of the first commit reads the same pairs
		ItemResource itemRes = new ItemResource("feature/loadertest/loadertest.res", "/feature/loadertest/loadertest.res");
		assertEquals("None", itemRes.getResource("item.Rotate", "0"));
	}

	@Test
	public void iconIsLoadedFromIconFolder() {
		ImageIcon icon = ImageLoader.getImageIcon(IconKeyCommon.TRASH_20);
		assertEquals(3, icon.getIconWidth());
		assertEquals(2, icon.getIconHeight());
	}
}
