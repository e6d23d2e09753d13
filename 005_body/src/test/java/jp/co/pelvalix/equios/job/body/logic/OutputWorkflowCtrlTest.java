/*
 * Tests section copy, removal and insertion on a product controller built from XML that each test
 * writes into a temporary job folder. The section helper writes every section as 8 perfect-bound
 * pages starting at page 1, so a test that depends on position sets start indexes itself. The last
 * test copies a section between two such products through a job part copy logic and checks that
 * only the target changes.
 */
package jp.co.pelvalix.equios.job.body.logic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.XMLManagerForProduct;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.XMLManagerForSection;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Copies and deletes a section of a product in a job folder that the test makes, and copies a
 * section from one such job into another.
 */
public class OutputWorkflowCtrlTest {

    /**
     * Each test gets a fresh folder, so several tests can reuse the job name J1.
     */
    @Rule
    public TemporaryFolder mTmp = new TemporaryFolder();

    @Test
    public void copiesAndDeletesSection() throws Exception {
        File product = new File(mTmp.newFolder("J1"), "product/P1");
        // Only S1 is linked from the product; the root section _ is named by RootSectionName and
        // written like any other section.
        write(new File(product, "product.xml"), "<ProductProperty ProductName=\"P1\" RootSectionName=\"_\""
                + " BindingType=\"PerfectBound\"><SectionLink SectionName=\"S1\"/></ProductProperty>");
        section(product, "_", 0);
        section(product, "S1", 1);
        ProductProperty pp = (ProductProperty) new XMLManagerForProduct().read(new File(product, "product.xml"));
        OutputWorkflowCtrl ctrl = new OutputWorkflowCtrl(pp, false);

        // Copying S1 as S2 must add S2 after S1, with section number 2 and the same 8 pages.
        assertTrue(ctrl.copySection("S2", 1, "S1"));
        assertArrayEquals(new String[] { "S1", "S2" }, ctrl.getSectionNameList());
        SectionProperty copy = ctrl.getSectionProperty("S2");
        assertEquals(2, copy.getSectionNumber());
        assertEquals(8, copy.getNPages());
        // A perfect-bound copy starts right after the 8 pages of the section before it.
        assertEquals(Integer.valueOf(9), copy.getBranch1st_Index());

        // Removing the copy leaves the name list as it was before the copy.
        assertTrue(ctrl.removeSection("S2"));
        assertArrayEquals(new String[] { "S1" }, ctrl.getSectionNameList());
    }

    @Test
    public void addsSectionBeforeTheFirstSectionThatStartsLater() throws Exception {
        File product = new File(mTmp.newFolder("J1"), "product/P1");
        write(new File(product, "product.xml"), "<ProductProperty ProductName=\"P1\" RootSectionName=\"_\""
                + " BindingType=\"PerfectBound\"><SectionLink SectionName=\"S1\"/><SectionLink SectionName=\"S2\"/>"
                + "<SectionLink SectionName=\"S3\"/></ProductProperty>");
        section(product, "_", 0);
        section(product, "S1", 1);
        section(product, "S2", 2);
        section(product, "S3", 3);
        // N is written to disk but not linked from product.xml; the test reads it itself and hands
        // it to addSection.
        section(product, "N", 4);
        ProductProperty pp = (ProductProperty) new XMLManagerForProduct().read(new File(product, "product.xml"));
        OutputWorkflowCtrl ctrl = new OutputWorkflowCtrl(pp, false);
        // Every section file starts at page 1, so S2 and S3 are moved to 9 and 17, the starts that
        // follow 8-page sections laid out from page 1.
        ctrl.getSectionProperty("S2").setBranch1st_Index(9);
        ctrl.getSectionProperty("S3").setBranch1st_Index(17);

        // a section of 8 pages that starts at page 5 goes between S1 (page 1) and S2 (page 9)
        SectionProperty added = (SectionProperty) new XMLManagerForSection().read(new File(product, "N.db/section.xml"));
        // The path is set to the absolute N.db folder before the section is added.
        added.setPath(new File(product, "N.db").getAbsolutePath());
        added.setBranch1st_Index(5);
        ctrl.addSection(added);

        // N, starting at 5, goes after S1 at 1 and before S2 at 9, the first section that starts
        // later.
        assertArrayEquals(new String[] { "S1", "N", "S2", "S3" }, ctrl.getSectionNameList());
    }

    @Test
    public void copiesSectionIntoAnotherJob() throws Exception {
        // Both jobs share one root folder, J1 holding the source and J2 the target, each with a
        // product named product1.
        File root = mTmp.newFolder("jobroot");
        OutputWorkflowCtrl source = product(new File(root, "J1/product/product1"), "S1");
        OutputWorkflowCtrl target = product(new File(root, "J2/product/product1"), "T1");
        JobPartCopyLogic logic = new JobPartCopyLogic(root, "J1", source, root, "J2", target);

        // The copy must land in the target as S2 after T1 with all 8 pages, while the source keeps
        // only S1.
        logic.copySection(0, "S2", 1);

        assertArrayEquals(new String[] { "T1", "S2" }, target.getSectionNameList());
        assertEquals(8, target.getSectionProperty("S2").getNPages());
        assertArrayEquals(new String[] { "S1" }, source.getSectionNameList());
    }

    /** A perfect-bound product with the root section and one section of the given name. */
    private static OutputWorkflowCtrl product(File product, String sectionName) throws Exception {
        write(new File(product, "product.xml"), "<ProductProperty ProductName=\"product1\" RootSectionName=\"_\""
                + " BindingType=\"PerfectBound\"><SectionLink SectionName=\"" + sectionName + "\"/></ProductProperty>");
        section(product, "_", 0);
        section(product, sectionName, 1);
        // The controller is read from the product.xml just written, after both section folders
        // exist.
        return new OutputWorkflowCtrl((ProductProperty) new XMLManagerForProduct().read(new File(product, "product.xml")),
                false);
    }

    /**
     * Writes a name.db folder with a section.xml of 8 pages, each with Order and TotalOrder from 1
     * to 8, plus an empty AutoPilot4Section file.
     */
    private static void section(File product, String name, int number) throws IOException {
        StringBuilder pages = new StringBuilder();
        for (int i = 1; i <= 8; i++) {
            pages.append("<SectionPage Order=\"").append(i).append("\" TotalOrder=\"").append(i).append("\"/>");
        }
        File db = new File(product, name + ".db");
        // Every section is perfect bound and starts at page 1 with an 8-page first branch and an
        // empty second branch; only the name and number differ.
        write(new File(db, "section.xml"), "<SectionProperty SectionNumber=\"" + number + "\" SectionName=\"" + name
                + "\" NPages=\"8\" BindingType=\"PerfectBound\" ImpositionType=\"Normal\" Branch1st_Index=\"1\""
                + " Branch1st_Size=\"8\" Branch2nd_Index=\"0\" Branch2nd_Size=\"0\"><SectionPageSetting>" + pages
                + "</SectionPageSetting></SectionProperty>");
        write(new File(db, "autopilot4section.xml"), "<AutoPilot4Section/>");
    }

    /**
     * Makes parent folders, writes the text as UTF-8 and closes the writer even if writing fails.
     */
    private static void write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        Writer w = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
        try {
            w.write(text);
        } finally {
            w.close();
        }
    }
}
