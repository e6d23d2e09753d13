package jp.co.pelvalix.equios.job.body.model.base;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The job root URL as job.xml and joblist.xml store it.
 */
public class JobModelUtilityTest {

    @Test
    public void encodesASpaceInTheJobRootAsAPathSpace() throws Exception {
        assertEquals("http://127.0.0.1:50080/job/jobroot/my%20root",
                JobModelUtility.URLencode("http://127.0.0.1:50080/job/jobroot/my root"));
    }
}
