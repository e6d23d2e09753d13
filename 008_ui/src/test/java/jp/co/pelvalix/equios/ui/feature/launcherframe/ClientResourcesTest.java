package jp.co.pelvalix.equios.ui.feature.launcherframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import jp.co.pelvalix.equios.ui.common.resource.ItemResource;
import jp.co.pelvalix.equios.ui.common.resource.Resource;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.feature.impdetail.data.entity.EntityKeyResourceLoader;
import jp.co.pelvalix.equios.ui.feature.jdfreport.collaborator.JdfReportInitInformation;
import jp.co.pelvalix.equios.ui.resource.icon.common.IconKeyCommon;
import jp.co.pelvalix.equios.ui.resource.icon.feature.jdfreport.IconKeyJdfReport;
import jp.co.pelvalix.equios.ui.resource.lang.feature.launcherframe.LangKeyLauncherFrame;
import jp.co.pelvalix.equios.ui.resource.system.common.SysKeyCommon;

import org.junit.Test;

/**
 * The client folder as shipped, read the way the client start reads it: the language, system and
 * icon resources the launcher frame uses; no image of it is blank, no event definition titled by its code.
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
		assertEquals(16, ImageLoader.getImageIcon(IconKeyCommon.TITLE_16).getIconWidth());
		// an icon the code names by building its file name (a page's approval status)
		assertEquals(16, ImageLoader.getImageIcon(IconKeyCommon.JOBDETAIL_STATUS + "APPROVAL.png").getIconWidth());
		// the JDF report's process nodes: each node name has its small icon by the same index
		JdfReportInitInformation.init();
		String[] nodes = JdfReportInitInformation.getJDFNodeIconName();
		String[] icons = JdfReportInitInformation.getJDFNodeIconSmall();
		int drawn = 0;
		for (int i = 0; i < icons.length; i++) {
			if (ImageLoader.getImageIcon(IconKeyJdfReport.CURRENT_PATH + icons[i]).getIconWidth() == 16) {
				drawn++;
			}
		}
		assertTrue(nodes.length > 0 && icons.length == nodes.length && drawn == nodes.length);
		// views of what the screens show: the file dialog's filter of the format pdf, a work style
		// and grain by their stored values (plate/paper manager)
		assertEquals("pdf", SysResourceHolder.getCommonResource().getPropertyString("FileSelectDlg.item.FileFormat_0"));
		assertEquals("PDFファイル", LangResourceHolder.getResource("/common/common.res").getProperty("item.FileFilter_0"));
		ItemResource items = new ItemResource("feature/imposition/imposition.res", "/feature/imposition/imposition.res");
		assertEquals("両面同時印刷", items.getResource("item.WorkStyle", "Perfecting"));
		assertEquals("横目", items.getResource("item.GrainDirection", "XDirection"));
		// the plate/paper editor's grain of code 0, which its save writes as X direction, is the manager's
		assertEquals("横目", EntityKeyResourceLoader.create().getItemValue("PaperDirection", 0) + "目");
		// the marks' default offsets (Y -10 mm of an added accessory) are inside the offset range
		assertTrue(Double.parseDouble(SysResourceHolder.getResource("feature/imposition/imposition.res")
				.getPropertyString("range.min.imp.acc.offset")) <= -10);
		// no image draws nothing, and no event's title (its Info) is its code
		File base = new File(System.getProperty("basedir", "."));
		try (Stream<Path> s = Stream.concat(Files.walk(new File(base, "src/main/client").toPath()),
				Files.walk(new File(base, "../006_server/system").toPath()))) {
			for (Path file : s.collect(Collectors.toList())) {
				String name = file.getFileName().toString();
				if (name.endsWith(".png") || name.endsWith(".gif")) {
					BufferedImage image = ImageIO.read(file.toFile());
					int opaque = 0;
					for (int x = 0; x < image.getWidth(); x++) {
						for (int y = 0; y < image.getHeight(); y++) {
							opaque += image.getRGB(x, y) >>> 24 == 0 ? 0 : 1;
						}
					}
					assertTrue(file.toString(), opaque > 0);
				} else if (file.getParent().getFileName().toString().matches("errorfiles?|ja")
						&& name.matches(".*Event\\.(txt|properties)")) {
					Properties events = new Properties();
					try (Reader in = Files.newBufferedReader(file)) {
						events.load(in);
					}
					for (String key : events.stringPropertyNames()) {
						if (key.endsWith(".Info")) {
							assertTrue(file + " " + key, !key.equals(events.getProperty(key) + ".Info"));
						}
					}
				}
			}
		}
	}

	/**
	 * No Japanese view, read as the client reads a language file, is a description of a text
	 * (the screen, a key, a help key, a highlight comment, a side of a control) in place of the text,
	 * nor its key's words split apart (word.CreepSetting = "Creep Setting").
	 */
	@Test
	public void shippedJapaneseViewsAreTextsNotDescriptions() throws Exception {
		List<Path> files;
		try (Stream<Path> s = Files.walk(new File(System.getProperty("basedir", "."), "src/main/client/resource/lang/ja").toPath())) {
			files = s.filter(p -> p.toString().endsWith(".res")).collect(Collectors.toList());
		}
		assertTrue(files.size() > 20);
		List<String> keyWords = new ArrayList<String>();
		for (Path file : files) {
			Resource res = new Resource(file.toString(), "UTF-8");
			for (String key : res.getKeySet()) {
				String view = res.getProperty(key);
				assertTrue(file.getFileName() + " " + key + " = " + view,
						!view.matches(".*(画面：|のキー|キー：|キータイトル|ヘルプキー|アイテム：|メッセージ：|イライトコメント|の[左右]側|という文言).*"));
				if (view.contains(" ") && view.replace(" ", "").equalsIgnoreCase(key.substring(key.lastIndexOf('.') + 1))) {
					keyWords.add(file.getFileName() + " " + key + " = " + view);
				}
			}
		}
		assertTrue(keyWords.size() + " views are their key's words: " + keyWords, keyWords.isEmpty());
	}
}
