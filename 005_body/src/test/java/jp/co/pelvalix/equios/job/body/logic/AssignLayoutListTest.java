package jp.co.pelvalix.equios.job.body.logic;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;

import org.junit.Test;

/**
 * The page count of a layout made from a list of sections, without the SEC0 section.
 */
public class AssignLayoutListTest {

    @Test
    public void layoutOfASectionListReportsNoPages() {
        AssignLayoutList layout = new AssignLayoutList(new ArrayList<SectionProperty>());

        assertEquals(-1, layout.getMaxPageNo());
        assertEquals(-1, layout.getLastOrder(1));
    }
}
