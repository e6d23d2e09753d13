/*
 * Checks that assigning a page by its nomble finds the right page when the order numbers skip
 * values, here 1, 2 and 5 within the one section S1.
 */
package jp.co.pelvalix.equios.job.body.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.PageOrder;
import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.PageOrderList;

import org.junit.Test;

/**
 * Page assignment by nomble on a page order list whose order numbers have a gap.
 */
public class AssignAppointCreatorTest {

    @Test
    public void assignsThePageWhoseOrderNumberIsPastTheListSize() {
        PageOrderList list = new PageOrderList();
        // three pages of S1 with order numbers 1, 2 and 5
        String[] orderNumbers = { "1", "2", "5" };
        for (int i = 0; i < orderNumbers.length; i++) {
            PageOrder po = new PageOrder(list);
            po.setOrderNumber(orderNumbers[i]);
            po.setNomble(orderNumbers[i]);
            po.setSectionName("S1");
            po.setSectionIndex(i + 1);
            list.addPageOrder(po);
        }

        // Order number 5 is past the list size of 3, yet the expected result is exactly that page:
        // order 5, the third page of S1.
        AssignAppointInformation info = AssignAppointCreator.createAssignAppointForNomble(list, "5", 1, null);

        assertNotNull(info);
        assertEquals(5, info.getOrderNumber());
        assertEquals("S1", info.getSectionName());
        assertEquals(3, info.getSectionOrderIndex());
    }
}
