package jp.co.pelvalix.equios.ui.feature.launcherframe;

import static org.junit.Assert.assertEquals;

import java.awt.Dimension;

import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.resource.icon.common.IconKeyCommon;
import jp.co.pelvalix.equios.ui.resource.lang.feature.launcherframe.LangKeyLauncherFrame;
import jp.co.pelvalix.equios.ui.resource.system.common.SysKeyCommon;

import org.junit.Test;

/**
 * The client folder as shipped, read the way the client start reads it: the language, system and
 * icon resources the launcher frame uses.
 */
public class ClientResourcesTest {

	@Test
	public void shippedClientFolderServesTheLauncherFrame() throws Exception {
		ClientFolder.setUp();
		LangResource lang = LangResourceHolder.getResource(LangKeyLauncherFrame.RESOURCE_PATH);
		// from the common resource, under the launcher frame's
		assertEquals("ジョブ", lang.getProperty(LangKeyLauncherFrame.WORD_JOB));
		assertEquals("面付けマネージャ", lang.getProperty("word.Imposition_Manager"));
		assertEquals(new Dimension(800, 600),
				SysResourceHolder.getCommonResource().getPropertyDimension(SysKeyCommon.GUI_WINDOWSIZE_DEFAULT));
		assertEquals(1, ImageLoader.getImageIcon(IconKeyCommon.TITLE_16).getIconWidth());
	}
}
