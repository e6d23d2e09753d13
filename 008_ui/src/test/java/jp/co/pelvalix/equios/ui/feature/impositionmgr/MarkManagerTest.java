package jp.co.pelvalix.equios.ui.feature.impositionmgr;

import static jp.co.pelvalix.equios.ui.feature.launcherframe.ShownWindows.button;
import static jp.co.pelvalix.equios.ui.feature.launcherframe.ShownWindows.find;
import static jp.co.pelvalix.equios.ui.feature.impositionmgr.ImpPartsManagerTest.click;
import static jp.co.pelvalix.equios.ui.feature.impositionmgr.ImpPartsManagerTest.dialogShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.comment.Comment;
import jp.co.pelvalix.equios.ui.common.bean.dialog.OptionDialog;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.feature.impdetail.data.entity.barcode.BarcodeEditDlg;
import jp.co.pelvalix.equios.ui.feature.impdetail.data.entity.barcode.BarcodeEditPanel;
import jp.co.pelvalix.equios.ui.feature.impdetail.data.entity.barcode.launcher.CreateNewBarcodeDialog;
import jp.co.pelvalix.equios.ui.feature.impdetail.data.entity.comment.CommentDialog;
import jp.co.pelvalix.equios.ui.feature.impdetail.dialog.workstyle.SelectWorkStyleDialog;
import jp.co.pelvalix.equios.ui.feature.imposition.markset.editor.MarkSetEditDialog;
import jp.co.pelvalix.equios.ui.feature.imposition.markset.editor.sub.MarkSetHeaderPanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.Mark;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.action.CreateResourceMarkAction;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.action.DeleteResourceMarkAction;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.action.EditResourceMarkAction;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.action.ImportResourceMarkAction;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.collaborator.MarkBasePanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.dialog.MarkManagerPanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.markset.action.CreateResourceMarkSetAction;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.markset.action.EditResourceMarkSetAction;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.markset.collaborator.MarkSetBasePanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.markset.dialog.MarkSetManagerPanel;
import jp.co.pelvalix.equios.ui.feature.launcherframe.ClientFolder;
import jp.co.pelvalix.equios.ui.feature.launcherframe.LauncherFrame;
import jp.co.pelvalix.equios.ui.feature.launcherframe.ShownWindows;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;

import org.junit.Test;

/**
 * The mark and mark set tabs of the parts launcher against the running server. Marks: on this
 * platform the tab adds a mark of the accessory kind through Import (an EPS file chosen in the
 * file chooser) into the server's customized accessory marks, listed in the tab; Delete on its
 * row, confirmed, removes it. Mark sets: Create, the name dialog, OK in the mark set editor
 * with its default settings, puts the new mark set file into the server's mark sets; a name
 * already taken is refused and asked again. Edit on a mark set opens the editor on it; a
 * changed comment, OK, is saved in the mark set file on the server. A barcode mark shows its
 * preview, is saved, listed at its size and opened again with Edit; Edit on a comment mark opens
 * the comment editor on it. A plate is listed with the center offset its file holds.
 */
public class MarkManagerTest {

	@Test
	public void markIsImportedAndDeletedOnTheServer() throws Exception {
		final LauncherFrame frame = ClientFolder.frame();
		String server = ClientRepository.getInstance().getTargetURL();
		final MarkManagerPanel marks = ImpositionWizardTest.tab(frame, MarkManagerPanel.class);
		final File eps = new File(Files.createTempDirectory("mark").toFile(), "A1.eps");
		Files.write(eps.toPath(), "%!PS-Adobe-3.0 EPSF-3.0\n%%BoundingBox: 0 0 10 10\n".getBytes("US-ASCII"));
		final MarkBasePanel base = (MarkBasePanel) marks.getDirectoryBasePanel();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				marks.selectMarkType(Mark.TYPE.ACCESSORY, null);
				base.setSelected(base.getCustomTablePanel(Mark.TYPE.ACCESSORY));
			}
		});
		click(button(marks, ImportResourceMarkAction.class));
		final JFileChooser chooser = chooser();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				chooser.setSelectedFile(eps);
				chooser.approveSelection();
			}
		});
		URL made = new URL(server + WebDAVFolderStructure.getTemplatesImpositionMarkCustomizePath() + "/Accessory/A1/A1.eps");
		for (int i = 0; i < 200 && (dialogShown() || !PlayClient.head(made)); i++) {
			Thread.sleep(50);
		}
		assertTrue(PlayClient.head(made));
		ImpPartsManagerTest.select(base.getCustomTablePanel(Mark.TYPE.ACCESSORY).getTable(), "A1");

		click(button(marks, DeleteResourceMarkAction.class));
		ShownWindows.answerMessage(frame);
		for (int i = 0; i < 200 && (PlayClient.head(made) || dialogShown()); i++) {
			Thread.sleep(50);
		}
		assertFalse(PlayClient.head(made));
		assertFalse(dialogShown());
	}

	@Test
	public void barcodeMarkIsCreatedWithItsPreviewFromTheServer() throws Exception {
		final LauncherFrame frame = ClientFolder.frame();
		String server = ClientRepository.getInstance().getTargetURL();
		final MarkManagerPanel marks = ImpositionWizardTest.tab(frame, MarkManagerPanel.class);
		final MarkBasePanel base = (MarkBasePanel) marks.getDirectoryBasePanel();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				marks.selectMarkType(Mark.TYPE.BARCODE, null);
				base.setSelected(base.getCustomTablePanel(Mark.TYPE.BARCODE));
			}
		});
		click(button(marks, CreateResourceMarkAction.class));
		final CreateNewBarcodeDialog name = ShownWindows.await(CreateNewBarcodeDialog.class);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				name.getTxtBarcodeFileName().setText("BC1");
				name.getButtonPanel().getOKYesButton().doClick();
			}
		});
		final BarcodeEditDlg editor = ShownWindows.await(BarcodeEditDlg.class);
		// the font list comes from the server; each value and type is drawn by the server, its
		// preview shown
		assertTrue(editor.getBarcodeEditPanel().getDetailSetupPanel().getDetailFontPane().getCmbFontName().getItemCount() > 0);
		// its lists hold the values the barcode file stores: the template's bar correction (none) is chosen
		assertEquals("0", editor.getBarcodeEditPanel().getDetailSetupPanel().getDetailSizePane().getCmbBarCorrectionWidth().getValue());
		assertEquals(4, editor.getBarcodeEditPanel().getDetailSetupPanel().getDetailFontPane().getCmbCodeAlignment().getItemCount());
		final String[][] codes = { { "Code39", "EQ-1" }, { "Code128", "EQ-22" } };
		final Icon[] previews = new Icon[2];
		final int[] bars = new int[2];
		for (int i = 0; i < 2; i++) {
			final int c = i;
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					BarcodeEditPanel panel = editor.getBarcodeEditPanel();
					panel.getSetupPanel().getCmbBarcodeType().setSelectedItem(codes[c][0]);
					panel.getSetupPanel().getTxtMacro().setText(codes[c][1]);
					panel.getPreviewPanel().getUpdateButton().doClick();
					previews[c] = panel.getPreviewPanel().getPreviewLabel().getIcon();
					bars[c] = darkPixels(previews[c]);
				}
			});
			assertEquals(codes[i][1], editor.getBarcodeInfo().getMCode());
		}
		assertTrue(previews[0] != null && previews[1] != null && previews[0] != previews[1]);
		// the preview box draws the bars as soon as it shows the preview
		assertTrue(bars[0] > 0 && bars[1] > 0);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				editor.getBarcodeEditPanel().getButtonPanel().getBtnOK().doClick();
			}
		});
		// OK saves the mark with its thumbnail on the server
		URL made = new URL(server + WebDAVFolderStructure.getTemplatesImpositionMarkCustomizePath() + "/barcode/BC1/BC1.xml");
		for (int i = 0; i < 200 && (dialogShown() || !PlayClient.head(made)); i++) {
			Thread.sleep(50);
		}
		String xml = new String(Files.readAllBytes(FileMgr.getResource(made, true).toPath()), "UTF-8");
		assertTrue(xml, xml.contains("<Symbology>Code128</Symbology>") && xml.contains("EQ-22"));
		assertTrue(PlayClient.head(new URL(made, "Thumbnail/BC1.png")));
		assertFalse(dialogShown());

		// listed at the template's size, and Edit on it opens the editor on the saved barcode
		JTable list = base.getCustomTablePanel(Mark.TYPE.BARCODE).getTable();
		ImpPartsManagerTest.select(list, "BC1");
		assertEquals("40.0mm x 15.0mm", list.getValueAt(list.getSelectedRow(), 2));
		click(button(marks, EditResourceMarkAction.class));
		final BarcodeEditDlg again = ShownWindows.await(BarcodeEditDlg.class);
		assertEquals("BC1", again.getBarcodeEditPanel().getSetupPanel().getTxtBarcodeName().getText());
		assertEquals("EQ-22", again.getBarcodeInfo().getMCode());
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				again.getBarcodeEditPanel().getButtonPanel().getBtnCancel().doClick();
			}
		});
		for (int i = 0; i < 200 && dialogShown(); i++) {
			Thread.sleep(50);
		}
		assertFalse(dialogShown());
	}

	@Test
	public void createFollowsTheMarkTypeChosenInTheTree() throws Exception {
		final LauncherFrame frame = ClientFolder.frame();
		final MarkManagerPanel marks = ImpositionWizardTest.tab(frame, MarkManagerPanel.class);
		final MarkBasePanel base = (MarkBasePanel) marks.getDirectoryBasePanel();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				marks.selectMarkType(Mark.TYPE.COMMENT, null);
				base.setSelected(base.getCustomTablePanel(Mark.TYPE.COMMENT));
			}
		});
		// comment marks are not created in the tab; barcodes are, so choosing the barcode type in
		// the tree enables Create
		assertFalse(button(marks, CreateResourceMarkAction.class).isEnabled());
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				marks.selectMarkType(Mark.TYPE.BARCODE, null);
			}
		});
		assertTrue(button(marks, CreateResourceMarkAction.class).isEnabled());
	}

	@Test
	public void commentMarkIsOpenedWithEdit() throws Exception {
		final LauncherFrame frame = ClientFolder.frame();
		String server = ClientRepository.getInstance().getTargetURL();
		final MarkManagerPanel marks = ImpositionWizardTest.tab(frame, MarkManagerPanel.class);
		final MarkBasePanel base = (MarkBasePanel) marks.getDirectoryBasePanel();
		// a comment mark in the server's customized comments, as the imposition editor saves one
		File cmt = File.createTempFile("comment", ".cmt");
		Files.write(cmt.toPath(), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Comment FontName=\"Dialog\" FontSize=\"14.0\">\n</Comment>\n".getBytes("UTF-8"));
		assertTrue(FileMgr.putResource(new URL(server + WebDAVFolderStructure.getTemplatesImpositionMarkCustomizePath() + "/comment/C1/C1.cmt"), cmt));
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				marks.selectMarkType(Mark.TYPE.COMMENT, null);
				base.setSelected(base.getCustomTablePanel(Mark.TYPE.COMMENT));
			}
		});
		ImpPartsManagerTest.select(base.getCustomTablePanel(Mark.TYPE.COMMENT).getTable(), "C1");
		click(button(marks, EditResourceMarkAction.class));
		final CommentDialog editor = ShownWindows.await(CommentDialog.class);
		assertEquals(14.0, ((Comment) editor.getFWObject()).getAttFontSize(), 0);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				editor.dispose();
			}
		});
		for (int i = 0; i < 200 && dialogShown(); i++) {
			Thread.sleep(50);
		}
		assertFalse(dialogShown());
	}

	@Test
	public void plateIsListedWithItsCenterOffset() throws Exception {
		final LauncherFrame frame = ClientFolder.frame();
		final MarkManagerPanel marks = ImpositionWizardTest.tab(frame, MarkManagerPanel.class);
		final MarkBasePanel base = (MarkBasePanel) marks.getDirectoryBasePanel();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				marks.selectMarkType(Mark.TYPE.PLATE, null);
				base.setSelected(base.getOriginalTablePanel(Mark.TYPE.PLATE));
			}
		});
		// the server's sample plate is 2920 x 2268 points, centred with no offset
		JTable list = base.getOriginalTablePanel(Mark.TYPE.PLATE).getTable();
		ImpPartsManagerTest.select(list, "StandardPlate");
		int column = 0;
		while (!"word.CenterOffset".equals(list.getColumnName(column))) {
			column++;
		}
		assertEquals("(0.0mm , 0.0mm)", list.getValueAt(list.getSelectedRow(), column));
	}

	@Test
	public void commentOverItsByteLimitIsCutBetweenCharacters() throws Exception {
		final LauncherFrame frame = ClientFolder.frame();
		String server = ClientRepository.getInstance().getTargetURL();
		final MarkManagerPanel marks = ImpositionWizardTest.tab(frame, MarkManagerPanel.class);
		final MarkBasePanel base = (MarkBasePanel) marks.getDirectoryBasePanel();
		File cmt = File.createTempFile("comment", ".cmt");
		Files.write(cmt.toPath(), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Comment FontName=\"Dialog\" FontSize=\"14.0\">\n</Comment>\n".getBytes("UTF-8"));
		assertTrue(FileMgr.putResource(new URL(server + WebDAVFolderStructure.getTemplatesImpositionMarkCustomizePath() + "/comment/C2/C2.cmt"), cmt));
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				marks.selectMarkType(Mark.TYPE.COMMENT, null);
				base.setSelected(base.getCustomTablePanel(Mark.TYPE.COMMENT));
			}
		});
		ImpPartsManagerTest.select(base.getCustomTablePanel(Mark.TYPE.COMMENT).getTable(), "C2");
		click(button(marks, EditResourceMarkAction.class));
		final CommentDialog editor = ShownWindows.await(CommentDialog.class);
		// a pasted text of one single-byte and many multi-byte characters, longer than the 128 bytes
		// the comment takes: it is cut before the character that does not fit whole
		final StringBuilder pasted = new StringBuilder("a");
		for (int i = 0; i < 64; i++) {
			pasted.append('\u3042');
		}
		final String[] text = new String[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				editor.getCommentTextArea().setText("");
				editor.getCommentTextArea().replaceSelection(pasted.toString());
				text[0] = editor.getCommentTextArea().getText();
			}
		});
		assertTrue(text[0], text[0].length() > 1 && pasted.toString().startsWith(text[0]) && text[0].getBytes().length <= 128);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				editor.dispose();
			}
		});
		for (int i = 0; i < 200 && dialogShown(); i++) {
			Thread.sleep(50);
		}
		assertFalse(dialogShown());
	}

	@Test
	public void markSetIsCreatedOnTheServerAndATakenNameAskedAgain() throws Exception {
		final LauncherFrame frame = ClientFolder.frame();
		String server = ClientRepository.getInstance().getTargetURL();
		MarkSetManagerPanel sets = ImpositionWizardTest.tab(frame, MarkSetManagerPanel.class);
		createMarkSet(sets, "S1");
		URL made = new URL(server + WebDAVFolderStructure.getTemplatesImpositionMarkSetPath() + "/S1/MarkSetFile.xml");
		for (int i = 0; i < 200 && (dialogShown() || !PlayClient.head(made)); i++) {
			Thread.sleep(50);
		}
		String xml = new String(Files.readAllBytes(FileMgr.getResource(made, true).toPath()), "UTF-8");
		assertTrue(xml, xml.contains("MarkSetName=\"S1\""));
		ImpPartsManagerTest.select(((MarkSetBasePanel) sets.getDirectoryBasePanel()).getGlobaTablePanel().getTable(), "S1");
		assertFalse(dialogShown());

		// the same name again: the error, then the name asked again; the set is made under it
		createMarkSet(sets, "S1");
		ShownWindows.answerMessage(frame);
		final OptionDialog again = ShownWindows.await(OptionDialog.class);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				ImpPartsManagerTest.textField(again).setText("S2");
				ShownWindows.button(again, "OK").doClick();
			}
		});
		made = new URL(server + WebDAVFolderStructure.getTemplatesImpositionMarkSetPath() + "/S2/MarkSetFile.xml");
		for (int i = 0; i < 200 && (dialogShown() || !PlayClient.head(made)); i++) {
			Thread.sleep(50);
		}
		xml = new String(Files.readAllBytes(FileMgr.getResource(made, true).toPath()), "UTF-8");
		assertTrue(xml, xml.contains("MarkSetName=\"S2\""));
		assertFalse(dialogShown());
	}

	@Test
	public void markSetIsEditedFromTheTabAndSavedOnTheServer() throws Exception {
		final LauncherFrame frame = ClientFolder.frame();
		String server = ClientRepository.getInstance().getTargetURL();
		MarkSetManagerPanel sets = ImpositionWizardTest.tab(frame, MarkSetManagerPanel.class);
		createMarkSet(sets, "E1");
		URL made = new URL(server + WebDAVFolderStructure.getTemplatesImpositionMarkSetPath() + "/E1/MarkSetFile.xml");
		for (int i = 0; i < 200 && (dialogShown() || !PlayClient.head(made)); i++) {
			Thread.sleep(50);
		}
		ImpPartsManagerTest.select(((MarkSetBasePanel) sets.getDirectoryBasePanel()).getGlobaTablePanel().getTable(), "E1");

		click(button(sets, EditResourceMarkSetAction.class));
		final MarkSetEditDialog editor = ShownWindows.await(MarkSetEditDialog.class);
		final MarkSetHeaderPanel header = editor.getMarkSetEditContentPane().getHeaderPanel();
		// the editor fills its fields when it is shown
		for (int i = 0; i < 200 && header.getMarkSetNameTxFd().getText().isEmpty(); i++) {
			Thread.sleep(50);
		}
		assertEquals("E1", header.getMarkSetNameTxFd().getText());
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				header.getCommentTxFd().setText("EditedComment");
				editor.getMarkSetEditContentPane().getButtonPanel().getBtnOK().doClick();
			}
		});
		String xml = "";
		for (int i = 0; i < 200 && !xml.contains("EditedComment"); i++) {
			Thread.sleep(50);
			xml = new String(Files.readAllBytes(FileMgr.getResource(made, true).toPath()), "UTF-8");
		}
		assertTrue(xml, xml.contains("EditedComment") && xml.contains("MarkSetName=\"E1\""));
		for (int i = 0; i < 200 && dialogShown(); i++) {
			Thread.sleep(50);
		}
		assertFalse(dialogShown());
	}

	/**
	 * Create in the mark set tab: the name dialog with the name, OK, then OK in the mark set
	 * editor with its default settings.
	 */
	private static void createMarkSet(MarkSetManagerPanel sets, final String name) throws Exception {
		click(button(sets, CreateResourceMarkSetAction.class));
		final SelectWorkStyleDialog start = ShownWindows.await(SelectWorkStyleDialog.class);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				start.getFileNameTextField().setText(name);
				start.getButtonPanel().getOKYesButton().doClick();
			}
		});
		final MarkSetEditDialog editor = ShownWindows.await(MarkSetEditDialog.class);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				editor.getMarkSetEditContentPane().getButtonPanel().getBtnOK().doClick();
			}
		});
	}

	/**
	 * @return the dark pixels across the middle of the icon, drawn off-screen
	 */
	private static int darkPixels(Icon icon) {
		BufferedImage shown = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics g = shown.getGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, shown.getWidth(), shown.getHeight());
		icon.paintIcon(null, g, 0, 0);
		int dark = 0;
		for (int x = 0; x < shown.getWidth(); x++) {
			dark += (shown.getRGB(x, shown.getHeight() / 2) & 0xff) < 128 ? 1 : 0;
		}
		return dark;
	}

	/**
	 * @return the file chooser the program shows, waiting up to 10 seconds
	 */
	private static JFileChooser chooser() throws Exception {
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows()) {
				JFileChooser chooser = w instanceof JDialog && w.isShowing() ? find((JDialog) w, JFileChooser.class) : null;
				if (chooser != null) {
					return chooser;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no file chooser");
	}
}
