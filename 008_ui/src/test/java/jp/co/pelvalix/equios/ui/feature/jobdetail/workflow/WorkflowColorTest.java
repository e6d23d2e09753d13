package jp.co.pelvalix.equios.ui.feature.jobdetail.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import com.heidelberg.JDFLib.core.JDFDoc;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.form.ticket.piece.ColorSpaceConversionParams;
import jp.co.pelvalix.equios.form.ticket.piece.RipColorSpaceConversionParams;
import jp.co.pelvalix.equios.job.body.model.impl.xml.inputcolor.InputColorSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.inputcolor.XMLManagerForInputColor;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputcolor.OutputColorSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputcolor.XMLManagerForOutputColor;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputsetting.OutputSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputsetting.PrintCondition;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputsetting.XMLManagerForOutputSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.totalcolor.InputColorSpec;
import jp.co.pelvalix.equios.job.body.model.impl.xml.totalcolor.TotalColorSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.totalcolor.XMLManagerForTotalColor;
import jp.co.pelvalix.equios.ui.common.bean.dialog.ErrorMessageDialog;
import jp.co.pelvalix.equios.ui.common.jobmodel.util.JobModelUtil;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.feature.colormanagement.input.ColorSettingBoard;
import jp.co.pelvalix.equios.ui.feature.colormanagement.input.recipe.RecipeSelectDialog;
import jp.co.pelvalix.equios.ui.feature.colormanagement.output.OutputColorSimpleSettingPanel;
import jp.co.pelvalix.equios.ui.feature.jobdetail.JobDetailFrame;
import jp.co.pelvalix.equios.ui.feature.jobdetail.JobDetailInitializer;
import jp.co.pelvalix.equios.ui.feature.jobdetail.section.SectionPresetDialog;
import jp.co.pelvalix.equios.ui.feature.launcherframe.ClientFolder;
import jp.co.pelvalix.equios.ui.feature.launcherframe.ShownWindows;
import jp.co.pelvalix.equios.ui.resource.icon.feature.jobdetail.IconKeyJobDetail;
import jp.co.pelvalix.swc.net.rac.FileMgr;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Colour management from the job detail's workflow board, as the program joins it: a job on the
 * server made from the shipped job template (one section, one output workflow) is opened as the
 * job list opens it, the window shows its workflow board, Edit takes the job's settings for
 * editing, and the colour button of the input panel (or of the section's output workflow) shows
 * the colour setting in the board's light box, with the server's colour lists (ICC profiles,
 * recipes) and default colour JDFs; the board's Save sends the edited settings to the server.
 */
public class WorkflowColorTest {

	@Rule
	public TemporaryFolder mTmp = new TemporaryFolder();

	private JobDetailFrame mFrame;

	private String mJobRoot;

	/** the workflow board's Save */
	private AbstractButton mSave;

	/** the job root on the server */
	private String mJobUrl;

	@After
	public void dispose() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				if (mFrame != null) {
					mFrame.dispose();
				}
			}
		});
	}

	@Test
	public void inputColorChangeIsSavedInTheJobsColorSetting() throws Exception {
		final WorkflowBoard board = edit("InColorJob");
		// Press the colour button the input panel shows while all input workflows share one
		// setting; it shows the setting the template ships, the server's default input colour JDF.
		click(shownColorButton(find(board, InputSettingPanel.class)));
		final ColorSettingBoard colors = await(board, ColorSettingBoard.class);
		ShownWindows.onEdt(new Callable<Void>() {
			public Void call() {
				// the default honours embedded RGB image profiles and offers the server's profiles
				assertTrue(colors.getRGBColorSettingPanel().getChkImagePriority().isSelected());
				assertEquals(colors.getErrors().toString(), 0, colors.getErrors().size());
				colors.getRGBColorSettingPanel().getChkImagePriority().setSelected(false);
				find(colors.getParent(), SaveButtonPanel.class).getBtnSave().doClick();
				return null;
			}
		});

		// The job's colour setting lists that input setting, whose JDF now ignores embedded
		// profiles of RGB images only and keeps the default's conversions as JDF operations.
		Map<String, String> params = savedInputColor("InColorJob");
		assertEquals("true", params.get("ImageRGBIgnoreEmbedICCSW"));
		assertEquals("false", params.get("ExceptImageRGBIgnoreEmbedICCSW"));
		assertEquals("Convert", params.get("ImageRGBOperationEnum"));
		assertEquals("Pass", params.get("ImageCMYKOperationEnum"));
		// the profile named by its URL on the server, as the server's readers of the setting take it
		assertEquals(ClientRepository.getInstance().getTargetURL() + "icc/WideGamutRGB.icc", params.get("ImageRGBDefaultProFileName"));

		// Shown again, the board reads that setting back.
		click(shownColorButton(find(board, InputSettingPanel.class)));
		ColorSettingBoard again = colors;
		for (int i = 0; i < 300 && again == colors; i++) {
			Thread.sleep(100);
			again = await(board, ColorSettingBoard.class);
		}
		final ColorSettingBoard reopened = again;
		assertTrue(ShownWindows.onEdt(new Callable<Boolean>() {
			public Boolean call() {
				return reopened != colors && !reopened.getRGBColorSettingPanel().getChkImagePriority().isSelected()
						&& reopened.getRGBColorSettingPanel().getChkTextPriority().isSelected();
			}
		}));

		// The board's Save sends the edit copy to the server: the job's colour setting there holds
		// the change, and the board leaves editing.
		click(find(reopened.getParent(), SaveButtonPanel.class).getBtnSave());
		for (int i = 0; i < 100 && reopened.isShowing(); i++) {
			Thread.sleep(100);
		}
		click(mSave);
		for (int i = 0; i < 600 && mSave.isShowing(); i++) {
			Thread.sleep(100);
		}
		assertFalse(mSave.isShowing());
		// the job's JDF, shipped with the template, now carries the job's ID
		assertTrue(new String(Files.readAllBytes(file(mJobUrl, JobFolderStructure.getJdfPath("InColorJob") + "/Jdf.xml").toPath()), "UTF-8").contains("JobID=\"InColorJob\""));
		params = savedInputColor("InColorJob", mJobUrl);
		assertEquals("true", params.get("ImageRGBIgnoreEmbedICCSW"));
		assertEquals("Convert", params.get("ImageRGBOperationEnum"));
	}

	/**
	 * The same save on a job whose job detail added a normal and a free-layout section, which
	 * carry no first-branch index: the colour setting reaches the server, and the product keeps
	 * its sections in the order shown.
	 */
	@Test
	public void inputColorOfAJobWithSectionsAddedInTheJobDetailIsSaved() throws Exception {
		final WorkflowBoard board = edit("AddedSectionColorJob", "Insert", "Normal", "FreeSec", "FreeLayout");
		click(shownColorButton(find(board, InputSettingPanel.class)));
		final ColorSettingBoard colors = await(board, ColorSettingBoard.class);
		ShownWindows.onEdt(new Callable<Void>() {
			public Void call() {
				colors.getRGBColorSettingPanel().getChkImagePriority().setSelected(false);
				find(colors.getParent(), SaveButtonPanel.class).getBtnSave().doClick();
				return null;
			}
		});
		for (int i = 0; i < 100 && colors.isShowing(); i++) {
			Thread.sleep(100);
		}
		click(mSave);
		for (int i = 0; i < 600 && mSave.isShowing(); i++) {
			Thread.sleep(100);
		}
		assertEquals("true", savedInputColor("AddedSectionColorJob", mJobUrl).get("ImageRGBIgnoreEmbedICCSW"));
		String product = product("AddedSectionColorJob");
		assertTrue(product, product.matches("(?s).*\"S1\".*\"Insert\".*\"FreeSec\".*"));
	}

	@Test
	public void rgbRecipeConversionNeedsARecipeFromTheServersList() throws Exception {
		final WorkflowBoard board = edit("RecipeColorJob");
		click(shownColorButton(find(board, InputSettingPanel.class)));
		final ColorSettingBoard colors = await(board, ColorSettingBoard.class);
		final SaveButtonPanel buttons = find(colors.getParent(), SaveButtonPanel.class);
		// RGB images converted through a recipe: without a recipe chosen, Save lists the error and
		// leaves the board open.
		ShownWindows.onEdt(new Callable<Void>() {
			public Void call() {
				colors.getRGBColorSettingPanel().getCmbImageConvMethod().selectItemInValue(SysResourceHolder
						.getResource("feature/colormanagement/colormanagement.res").getPropertyString("word.ConvMethodRecipeICCConv"));
				return null;
			}
		});
		click(buttons.getBtnSave());
		final ErrorMessageDialog errors = ShownWindows.await(ErrorMessageDialog.class);
		int listed = ShownWindows.onEdt(new Callable<Integer>() {
			public Integer call() {
				int size = find(errors, JList.class).getModel().getSize();
				errors.setVisible(false);
				return size;
			}
		});
		assertEquals(1, listed);
		assertTrue(colors.isShowing());

		// The setting button offers the recipes of the server's RGB to CMYK list; OK takes the
		// one shown, and Save then stores it with the conversion.
		click(colors.getRGBColorSettingPanel().getSettingButton());
		final RecipeSelectDialog recipes = ShownWindows.await(RecipeSelectDialog.class);
		ShownWindows.onEdt(new Callable<Void>() {
			public Void call() {
				ShownWindows.button(recipes, LangResourceHolder.getResource("/feature/colormanagement/colormanagement.res")
						.getProperty("word.Ok")).doClick();
				return null;
			}
		});
		click(buttons.getBtnSave());
		for (int i = 0; i < 100 && colors.isShowing(); i++) {
			Thread.sleep(100);
		}
		Map<String, String> params = savedInputColor("RecipeColorJob");
		assertEquals("true", params.get("RecipeSW"));
		assertTrue(params.get("DefaultRecipeFileName"), params.get("DefaultRecipeFileName").endsWith("RGB_CMYK"));
		assertEquals("Convert", params.get("ImageRGBOperationEnum"));
	}

	@Test
	public void outputSettingOfAWorkflowStartsFromTheServerDefaultAndSavesWithThePrinter() throws Exception {
		final WorkflowBoard board = edit("OutColorJob");
		// The colour button of the section's output workflow shows its output settings with the
		// colour conversion tab; the workflow's new colour setting is made from the server's
		// default output colour JDF.
		click(shownColorButton(find(board, OutputWorkflowPanel.class)));
		OutputWorkflowDeitalSettingPanel detail = await(board, OutputWorkflowDeitalSettingPanel.class);
		final JTabbedPane tabs = find(detail, JTabbedPane.class);
		int tab = ShownWindows.onEdt(new Callable<Integer>() {
			public Integer call() {
				return tabs.indexOfTab(LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res").getProperty("word.ColorConvert"));
			}
		});
		assertTrue(tab >= 0);
		assertTrue(tabs.getComponentAt(tab) instanceof OutputColorSimpleSettingPanel);

		File output = new File(mJobRoot, JobFolderStructure.getColorOutputPath("OutColorJob", ""));
		String[] names = output.list(new FilenameFilter() {
			public boolean accept(File dir, String name) {
				return name.startsWith("OutputColorSetting.");
			}
		});
		assertEquals(1, names.length);
		OutputColorSetting setting = (OutputColorSetting) new XMLManagerForOutputColor().read(
				new File(mJobRoot, JobFolderStructure.getColorOutputXmlPath("OutColorJob", names[0])));
		JDFDoc jdf = new JDFDoc(0);
		jdf.StringParse(setting.getColorSpaceConversionParams().makeTextElement(), false);
		Map<String, String> params = new HashMap<String, String>();
		new RipColorSpaceConversionParams().spreadJDF(jdf.GetJDFRoot(), params);
		assertEquals("", params.get("ProfilePath"));

		// Printing condition: the server's printer and the papers of its media DB are offered; with
		// the second paper chosen, the tab has nothing that refuses the save.
		final PrintConditionSettingPanel condition = find(detail, PrintConditionSettingPanel.class);
		List<String> chosen = ShownWindows.onEdt(new Callable<List<String>>() {
			public List<String> call() {
				condition.setNickName("REC001");
				condition.setMediaName("Uncoated 1000x700");
				List<String> result = new ArrayList<String>(condition.getErrors());
				result.add(condition.getNickName() + " " + condition.getCmbMediaNameComponent().getItemCount() + " " + condition.getMediaName());
				return result;
			}
		});
		assertEquals(Arrays.asList("REC001 2 Uncoated 1000x700"), chosen);

		// Save keeps the output setting with the printer, the paper and the server's recorder (the
		// stand-in's magazine); the board's Save sends it to the server.
		click(find(detail, SaveButtonPanel.class).getBtnSave());
		for (int i = 0; i < 100 && detail.isShowing(); i++) {
			Thread.sleep(100);
		}
		assertFalse(detail.isShowing());
		click(mSave);
		for (int i = 0; i < 600 && mSave.isShowing(); i++) {
			Thread.sleep(100);
		}
		assertFalse(mSave.isShowing());
		// the job's first output setting
		PrintCondition printed = ((OutputSetting) new XMLManagerForOutputSetting().read(file(mJobUrl,
				JobFolderStructure.getOutputSettingXmlPath("OutColorJob", "outputcolor.1")))).getPrintCondition();
		assertEquals("REC001 Uncoated 1000x700 REC001 DotTiffRecording 1030x800", printed.getPrinter().getName() + " "
				+ printed.getMedia().getName() + " " + printed.getRecorder().getName() + " " + printed.getRecorder().getModel() + " "
				+ printed.getRecorder().getMagazine());
	}

	/**
	 * Output workflows added to the section, first in the row as the section's plus button adds
	 * them, each get an output setting of their own: the printer saved for each leaves the
	 * template's workflow setting as it was.
	 */
	@Test
	public void addedOutputWorkflowsGetOutputSettingsOfTheirOwn() throws Exception {
		final WorkflowBoard board = edit("AddedOutJob");
		Field field = WorkflowBoard.class.getDeclaredField("mModel");
		field.setAccessible(true);
		final WorkflowModel model = (WorkflowModel) field.get(board);
		for (int added = 0; added < 2; added++) {
			ShownWindows.onEdt(new Callable<Void>() {
				public Void call() {
					model.addOutputWorkFlowPartRef(0, 0);
					find(board, OneSectionPanel.class).refreshView();
					return null;
				}
			});
			click(shownColorButton(find(board, OutputWorkflowPanel.class)));
			OutputWorkflowDeitalSettingPanel detail = await(board, OutputWorkflowDeitalSettingPanel.class);
			final PrintConditionSettingPanel condition = find(detail, PrintConditionSettingPanel.class);
			ShownWindows.onEdt(new Callable<Void>() {
				public Void call() {
					condition.setNickName("REC001");
					condition.setMediaName("Uncoated 1000x700");
					return null;
				}
			});
			click(find(detail, SaveButtonPanel.class).getBtnSave());
			// closed once the light box has faded out and dropped it
			for (int i = 0; i < 100 && detail.isDisplayable(); i++) {
				Thread.sleep(100);
			}
			assertFalse(detail.isDisplayable());
		}

		String[] settings = new File(mJobRoot, JobFolderStructure.getOutputSettingPath("AddedOutJob")).list(new FilenameFilter() {
			public boolean accept(File dir, String name) {
				return name.endsWith(".in");
			}
		});
		assertEquals(Arrays.toString(settings), 3, settings.length);
		assertNull(((OutputSetting) new XMLManagerForOutputSetting().read(new File(mJobRoot,
				JobFolderStructure.getOutputSettingXmlPath("AddedOutJob", "outputcolor.1")))).getPrintCondition());
	}

	/**
	 * Front and back colour settings kept apart, and high quality then chosen for the front only:
	 * shown again, the back tab shows the back's own setting.
	 */
	@Test
	public void backColorSettingKeptApartIsShownAgain() throws Exception {
		WorkflowBoard board = edit("SidesJob");
		saveOutputColor(board, true, false, false);
		saveOutputColor(board, false, true, false);
		assertFalse(saveOutputColor(board, false, false, false));
	}

	/** The back colour setting chosen right after keeping it apart from the front's is saved. */
	@Test
	public void backColorSettingChosenOnKeepingItApartIsSaved() throws Exception {
		WorkflowBoard board = edit("SplitJob");
		saveOutputColor(board, true, false, true);
		assertTrue(saveOutputColor(board, false, false, true));
	}

	/**
	 * Shows the output workflow's settings, clicks the check box that keeps front and back colour
	 * settings apart if asked, sets high quality on the front and back colour tabs and saves.
	 *
	 * @return whether the back colour tab showed high quality
	 */
	private static boolean saveOutputColor(WorkflowBoard board, final boolean separate, final boolean front, final boolean back)
			throws Exception {
		click(shownColorButton(find(board, OutputWorkflowPanel.class)));
		final OutputWorkflowDeitalSettingPanel detail = await(board, OutputWorkflowDeitalSettingPanel.class);
		boolean shown = ShownWindows.onEdt(new Callable<Boolean>() {
			public Boolean call() {
				if (separate) {
					find(detail, JCheckBox.class).doClick();
				}
				JTabbedPane tabs = find(detail, JTabbedPane.class);
				int count = tabs.getTabCount();
				boolean shownBack = ((OutputColorSimpleSettingPanel) tabs.getComponentAt(count - 1)).getChkHighQuality().isSelected();
				((OutputColorSimpleSettingPanel) tabs.getComponentAt(count - 2)).getChkHighQuality().setSelected(front);
				((OutputColorSimpleSettingPanel) tabs.getComponentAt(count - 1)).getChkHighQuality().setSelected(back);
				find(detail, PrintConditionSettingPanel.class).setNickName("REC001");
				find(detail, PrintConditionSettingPanel.class).setMediaName("Uncoated 1000x700");
				return shownBack;
			}
		});
		click(find(detail, SaveButtonPanel.class).getBtnSave());
		for (int i = 0; i < 100 && detail.isDisplayable(); i++) {
			Thread.sleep(100);
		}
		assertFalse(detail.isDisplayable());
		return shown;
	}

	/**
	 * Puts the job on the server, opens its detail window as the job list does, adds the sections
	 * (name and imposition type, in pairs) with the detail's section menu, shows the workflow
	 * board and presses its Edit button.
	 */
	private WorkflowBoard edit(final String job, final String... added) throws Exception {
		ClientFolder.setUp();
		String base = ClientRepository.getInstance().getTargetURL();
		String root = base + "job/jobroot/DetailRoot";
		String url = root + "/" + job + "/";
		mJobUrl = root;
		String list = new String(Files.readAllBytes(FileMgr.getResource(new URL(base + "job/summary/joblist.xml"), true)
				.toPath()), "UTF-8").replace("<JobList/>", "<JobList></JobList>");
		put(base + "job/summary/joblist.xml", list.replace("</JobList>", "<JobSummary JobID=\"" + job + "\" JobName=\"" + job
				+ "\" JobRoot=\"DetailRoot\" Path=\"work/job/jobroot/DetailRoot/" + job + "\" StartDate=\"0\" DueDate=\"0\" EndDate=\"0\"/></JobList>"));
		FileMgr.getResource(new URL(base + "job/summary/joblist.xml"), true);
		// The job is the shipped job template under the job's name.
		final Path template = new File(System.getProperty("basedir", "."), "../006_server/system/work/templates/job/original").toPath();
		List<Path> files = new ArrayList<Path>();
		Files.walkFileTree(template, new SimpleFileVisitor<Path>() {
			@Override
			public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) {
				files.add(file);
				return FileVisitResult.CONTINUE;
			}
		});
		for (Path file : files) {
			put(url + template.relativize(file).toString().replace(File.separatorChar, '/'), new String(Files.readAllBytes(file), "UTF-8")
					.replace("JobID=\"\" JobName=\"original\"", "JobID=\"" + job + "\" JobName=\"" + job + "\" JobRoot=\"" + root + "\""));
		}
		mJobRoot = JobModelUtil.getJobRootPath(root, false);

		final AtomicReference<Object> result = new AtomicReference<Object>();
		new Thread() {
			public void run() {
				try {
					result.set(new JobDetailInitializer().openJobDetailFrame(null, job));
				} catch (Exception e) {
					result.set(e);
				}
			}
		}.start();
		for (int i = 0; i < 600 && result.get() == null; i++) {
			Thread.sleep(100);
		}
		assertTrue(String.valueOf(result.get()), result.get() instanceof JobDetailFrame);
		mFrame = (JobDetailFrame) result.get();
		for (int i = 0; i < added.length; i += 2) {
			final String[] section = {added[i], added[i + 1]};
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					mFrame.getJobDetailActionMap().get("add section").actionPerformed(new ActionEvent(mFrame, 0, "add section"));
				}
			});
			final SectionPresetDialog preset = ShownWindows.await(SectionPresetDialog.class);
			ShownWindows.onEdt(new Callable<Void>() {
				public Void call() {
					find(preset, JTextField.class).setText(section[0]);
					preset.getCmbSectionType().selectItemInValue(section[1]);
					preset.getRootPane().getDefaultButton().doClick();
					return null;
				}
			});
			// added once the server's product lists it and the detail's progress dialog has gone
			for (int wait = 0; wait < 300 && !(product(job).contains("\"" + section[0] + "\"") && !dialogShown()); wait++) {
				Thread.sleep(100);
			}
		}
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				mFrame.setVisible(true);
				mFrame.getJobDetailActionMap().get("show workflow").actionPerformed(new ActionEvent(mFrame, 0, "workflow"));
			}
		});
		WorkflowBoard board = mFrame.getView().getWorkflowBoard();
		click(ShownWindows.button(board, LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res").getProperty("word.Edit")));
		final AbstractButton save = ShownWindows.button(board, LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res").getProperty("word.Save"));
		for (int i = 0; i < 300 && !save.isShowing(); i++) {
			Thread.sleep(100);
		}
		assertTrue(save.isShowing());
		mSave = save;
		return board;
	}

	/**
	 * @return the parameters of the job's only input colour setting, read from the job's files
	 *         as the colour setting lists it
	 */
	private Map<String, String> savedInputColor(String job) throws Exception {
		return savedInputColor(job, mJobRoot);
	}

	/**
	 * @param root the local job root, or the job root's URL on the server
	 * @return the parameters of the job's only input colour setting under the root
	 */
	private static Map<String, String> savedInputColor(String job, String root) throws Exception {
		TotalColorSetting total = (TotalColorSetting) new XMLManagerForTotalColor().read(
				file(root, JobFolderStructure.getColorTotalXmlPath(job)));
		assertEquals(1, total.sizeInputColorSpec());
		InputColorSpec spec = total.getInputColorSpec(0);
		InputColorSetting setting = (InputColorSetting) new XMLManagerForInputColor().read(
				file(root, JobFolderStructure.getColorInputXmlPath(job, spec.getSettingFilePath())));
		JDFDoc jdf = new JDFDoc(0);
		jdf.StringParse(setting.getColorSpaceConversionParams().makeTextElement(), false);
		Map<String, String> params = new HashMap<String, String>();
		new ColorSpaceConversionParams().spreadJDF(jdf.GetJDFRoot(), params);
		return params;
	}

	/** @return the job's product on the server */
	private String product(String job) throws Exception {
		return new String(Files.readAllBytes(file(mJobUrl, JobFolderStructure.getProductXmlPath(job, "product1")).toPath()), "UTF-8");
	}

	private static boolean dialogShown() {
		for (Window w : Window.getWindows()) {
			if (w instanceof JDialog && w.isShowing()) {
				return true;
			}
		}
		return false;
	}

	/** @return the file at the path under the local root, or fetched from the root's URL */
	private static File file(String root, String path) throws Exception {
		return root.startsWith("http") ? FileMgr.getResource(new URL(root + "/" + path), true) : new File(root, path);
	}

	private static void click(final AbstractButton button) {
		assertNotNull(button);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				button.doClick();
			}
		});
	}

	/** @return the first component of the type in c's tree, once it is shown */
	private static <T extends Component> T await(final Container c, final Class<T> type) throws Exception {
		for (int i = 0; i < 300; i++) {
			T found = ShownWindows.onEdt(new Callable<T>() {
				public T call() {
					return find(c, type);
				}
			});
			if (found != null && found.isShowing()) {
				return found;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no " + type.getSimpleName() + " shown");
	}

	private static <T> T find(Container c, Class<T> type) {
		return ShownWindows.find(c, type);
	}

	/** @return the shown button in c's tree that carries the workflow colour icon */
	private static AbstractButton shownColorButton(Container c) {
		Icon icon = ImageLoader.getImageIcon(IconKeyJobDetail.JOBDETAIL_WF_COLOR);
		for (Component child : c.getComponents()) {
			if (child instanceof AbstractButton && child.isShowing() && ((AbstractButton) child).getIcon() == icon) {
				return (AbstractButton) child;
			}
			AbstractButton found = child instanceof Container ? shownColorButton((Container) child) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private void put(String url, String text) throws Exception {
		File file = mTmp.newFile();
		Files.write(file.toPath(), text.getBytes("UTF-8"));
		if (!FileMgr.put(new URL(url), file, true).getReception().isSuccessed()) {
			throw new IOException("PUT " + url);
		}
	}
}
