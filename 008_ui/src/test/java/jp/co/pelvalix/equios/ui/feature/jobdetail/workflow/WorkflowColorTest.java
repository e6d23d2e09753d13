package jp.co.pelvalix.equios.ui.feature.jobdetail.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import com.heidelberg.JDFLib.core.JDFDoc;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.form.ticket.piece.ColorSpaceConversionParams;
import jp.co.pelvalix.equios.form.ticket.piece.RipColorSpaceConversionParams;
import jp.co.pelvalix.equios.job.body.model.impl.xml.inputcolor.InputColorSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.inputcolor.XMLManagerForInputColor;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputcolor.OutputColorSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputcolor.XMLManagerForOutputColor;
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
 * server (one section, one output workflow) is opened as the job list opens it, the window shows
 * its workflow board, Edit takes the job's settings for editing, and the colour button of the
 * input panel (or of the section's output workflow) shows the colour setting in the board's light
 * box, with the server's colour lists (ICC profiles, recipes) and default colour JDFs.
 */
public class WorkflowColorTest {

	@Rule
	public TemporaryFolder mTmp = new TemporaryFolder();

	private JobDetailFrame mFrame;

	private String mJobRoot;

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
		// setting; a new setting is made from the server's default input colour JDF.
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

		// The job's colour setting lists the new input setting, whose JDF now ignores embedded
		// profiles of RGB images only and keeps the default's conversions as JDF operations.
		Map<String, String> params = savedInputColor("InColorJob");
		assertEquals("true", params.get("ImageRGBIgnoreEmbedICCSW"));
		assertEquals("false", params.get("ExceptImageRGBIgnoreEmbedICCSW"));
		assertEquals("Convert", params.get("ImageRGBOperationEnum"));
		assertEquals("Pass", params.get("ImageCMYKOperationEnum"));
		assertTrue(params.get("ImageRGBDefaultProFileName"), params.get("ImageRGBDefaultProFileName").endsWith("WideGamutRGB.icc"));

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
	public void outputColorSettingOfAWorkflowStartsFromTheServerDefault() throws Exception {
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
		String[] names = output.list();
		assertEquals(1, names.length);
		OutputColorSetting setting = (OutputColorSetting) new XMLManagerForOutputColor().read(
				new File(mJobRoot, JobFolderStructure.getColorOutputXmlPath("OutColorJob", names[0])));
		JDFDoc jdf = new JDFDoc(0);
		jdf.StringParse(setting.getColorSpaceConversionParams().makeTextElement(), false);
		Map<String, String> params = new HashMap<String, String>();
		new RipColorSpaceConversionParams().spreadJDF(jdf.GetJDFRoot(), params);
		assertEquals("", params.get("ProfilePath"));
	}

	/**
	 * Puts the job on the server, opens its detail window as the job list does, shows the
	 * workflow board and presses its Edit button.
	 */
	private WorkflowBoard edit(final String job) throws Exception {
		ClientFolder.setUp();
		String base = ClientRepository.getInstance().getTargetURL();
		String root = base + "job/jobroot/DetailRoot";
		String url = root + "/" + job + "/";
		String list = new String(Files.readAllBytes(FileMgr.getResource(new URL(base + "job/summary/joblist.xml"), true)
				.toPath()), "UTF-8").replace("<JobList/>", "<JobList></JobList>");
		put(base + "job/summary/joblist.xml", list.replace("</JobList>", "<JobSummary JobID=\"" + job + "\" JobName=\"" + job
				+ "\" JobRoot=\"DetailRoot\" Path=\"work/job/jobroot/DetailRoot/" + job + "\" StartDate=\"0\" DueDate=\"0\" EndDate=\"0\"/></JobList>"));
		FileMgr.getResource(new URL(base + "job/summary/joblist.xml"), true);
		put(url + "job.xml", "<JobProperty JobID=\"" + job + "\" JobName=\"" + job + "\" JobRoot=\"" + root
				+ "\"><Schedule DueDate=\"0\" StartDate=\"0\" EndDate=\"0\"/><ProductLink ProductName=\"product1\"/></JobProperty>");
		put(url + "autopilot.xml", "<AutoPilotConfig><AutoMainFlow><AutoTicket TicketType=\"Input\"/>"
				+ "<AutoTicket TicketType=\"ImposedProof\"/><AutoTicket TicketType=\"FinalOutput\"/></AutoMainFlow></AutoPilotConfig>");
		put(url + "optionaljob.xml", "<OptionalJobProperty/>");
		put(url + "pageorderlist.xml", "<PageOrderList/>");
		put(url + "data/doclist.xml", "<DocList/>");
		put(url + "jdf/Jdf.xml", "<JDF xmlns=\"http://www.CIP4.org/JDFSchema_1_1\" ID=\"ID_" + job + "\" JobID=\"" + job
				+ "\" Type=\"Product\" Status=\"Waiting\" Version=\"1.3\"/>");
		put(url + "localsetting/ow.xml", "<OutputWorkFlowPartList><OutputWorkFlowPart ID=\"W1\"/></OutputWorkFlowPartList>");
		put(url + "localsetting/owl.xml", "<OutputWorkFlowList><OutputWorkFlow ID=\"1\">"
				+ "<OutputWorkFlowPartRef RefID=\"W1\" ColumnIndex=\"0\"/></OutputWorkFlow></OutputWorkFlowList>");
		put(url + "product/product1/product.xml", "<ProductProperty ProductName=\"product1\" ProductType=\"\""
				+ " RootSectionName=\"S0\"><SectionLink SectionName=\"S1\"/></ProductProperty>");
		for (int i = 0; i < 2; i++) {
			String section = url + "product/product1/S" + i + ".db/";
			put(section + "section.xml", "<SectionProperty SectionNumber=\"" + i + "\" SectionName=\"S" + i
					+ "\" NPages=\"2\" ImpositionType=\"Normal\" BindingDirection=\"Left\" PageSize=\"595 842\"/>");
			put(section + "autopilot4section.xml", "<AutoPilot4Section><OutputWorkFlowRef RefID=\"1\" NPages=\"2\">"
					+ "<OutputWorkFlowPartRef RefID=\"W1\" ID=\"W1\"/></OutputWorkFlowRef></AutoPilot4Section>");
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
		return board;
	}

	/**
	 * @return the parameters of the job's only input colour setting, read from the job's files
	 *         as the colour setting lists it
	 */
	private Map<String, String> savedInputColor(String job) throws Exception {
		TotalColorSetting total = (TotalColorSetting) new XMLManagerForTotalColor().read(
				new File(mJobRoot, JobFolderStructure.getColorTotalXmlPath(job)));
		assertEquals(1, total.sizeInputColorSpec());
		InputColorSpec spec = total.getInputColorSpec(0);
		InputColorSetting setting = (InputColorSetting) new XMLManagerForInputColor().read(
				new File(mJobRoot, JobFolderStructure.getColorInputXmlPath(job, spec.getSettingFilePath())));
		JDFDoc jdf = new JDFDoc(0);
		jdf.StringParse(setting.getColorSpaceConversionParams().makeTextElement(), false);
		Map<String, String> params = new HashMap<String, String>();
		new ColorSpaceConversionParams().spreadJDF(jdf.GetJDFRoot(), params);
		return params;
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
