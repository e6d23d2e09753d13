/*
 * Tests a server-side job model finder against a work folder that the setup builds from literal
 * XML before each test. The setup writes a one-job list, that job's property file and a progress
 * file. Each test points a finder at the work folder with setServerWorkDir and then calls find
 * methods, which take either the job list plus a job name or the name alone. Other tests write
 * files back through the XML managers for the job list, total color and progress and read them
 * again to check what survives a write.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.file.Files;

import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.XMLManagerForJobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.progress.EventEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.progress.Progress;
import jp.co.pelvalix.equios.job.body.model.impl.xml.progress.XMLManagerForProgress;
import jp.co.pelvalix.equios.job.body.model.impl.xml.totalcolor.TotalColorSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.totalcolor.XMLManagerForTotalColor;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Reads the job list and a job's model from a server work folder that the test makes.
 */
public class JobModelFinderServerTest {

    /**
     * JUnit gives each test its own empty folder and removes it afterwards, so files written by
     * one test never reach another.
     */
    @Rule
    public TemporaryFolder mTmp = new TemporaryFolder();

    /**
     * Work folder handed to the finder; the job list is written under its job/summary subfolder.
     */
    private File mWork;
    /**
     * Folder of job J1, work/jobroot1/J1; its path goes into the list's Path attribute, and the
     * job and progress files are written under it.
     */
    private File mJob;

    /**
     * Runs before every test, so each test starts from the same three files and may overwrite or
     * rename them.
     */
    @Before
    public void makeWorkFolder() throws IOException {
        mWork = mTmp.newFolder("work");
        mJob = new File(new File(mWork, "jobroot1"), "J1");
        // The summary's Path is the job folder's own path, which readsJobListJobAndProgress
        // expects back from the found job property.
        write(new File(mWork, "job/summary/joblist.xml"),
                "<JobList><JobSummary JobID=\"0001\" JobName=\"J1\" Path=\"" + mJob.getPath()
                + "\" StartDate=\"0\" DueDate=\"0\" EndDate=\"0\"/></JobList>");
        write(new File(mJob, "job.xml"), "<JobProperty JobID=\"0001\" JobName=\"J1\"/>");
        write(new File(mJob, "progress/progress.xml"),
                "<Progress><ProgressEntry QueueEntryID=\"Q1\" ProgressDegree=\"50\" ApprovalWaitingCount=\"0\""
                + " StartDate=\"0\" EndDate=\"0\"/></Progress>");
    }

    @Test
    public void readsJobListJobAndProgress() throws Exception {
        JobModelFinderServer finder = new JobModelFinderServer();
        // Every test sets the work folder before its first find call.
        finder.setServerWorkDir(mWork.getPath());

        JobList list = finder.findJobList();
        assertEquals(1, list.sizeJobSummary());
        JobProperty job = finder.findJobProperty(list, "J1");
        assertEquals("0001", job.getJobID());
        // job.xml holds no Path attribute, yet the found property must carry the job folder's
        // path.
        assertEquals(mJob.getPath(), job.getPath());
        Progress progress = finder.findProgress("J1");
        assertEquals("Q1", progress.getProgressEntry(0).getQueueEntryID());
    }

    @Test
    public void unknownJobIsNotFound() throws Exception {
        JobModelFinderServer finder = new JobModelFinderServer();
        finder.setServerWorkDir(mWork.getPath());
        try {
            // J2 is absent from the list, so the lookup must throw with FILE_NOT_FOUND; returning
            // anything reaches fail().
            finder.findJobProperty(finder.findJobList(), "J2");
            fail();
        } catch (JobModelFinderException e) {
            assertEquals(JobModelFinderException.ErrorType.FILE_NOT_FOUND, e.getErrorType());
        }
    }

    @Test
    public void brokenJobListIsReadFromItsBackup() throws Exception {
        File summary = new File(mWork, "job/summary");
        // The intact list is moved to a file named bk before a truncated one takes its place.
        new File(summary, "joblist.xml").renameTo(new File(summary, "bk"));
        write(new File(summary, "joblist.xml"), "<JobList><JobSumm");

        JobModelFinderServerUseBackUp finder = new JobModelFinderServerUseBackUp();
        finder.setServerWorkDir(mWork.getPath());
        // The backup-aware finder must still yield J1 although joblist.xml cannot be parsed.
        assertEquals("J1", finder.findJobList().getJobSummary(0).getJobName());
    }

    @Test
    public void totalColorReadWithoutUsageIsWrittenBack() throws Exception {
        File totalColor = new File(mJob, "localsetting/color/jobtotal/totalcolor.xml");
        // Neither spec has a Usage or DeviceType attribute, and the later asserts check that both
        // stay absent after a write.
        write(totalColor, "<TotalColorSetting><InputColorSpec Name=\"In1\" SettingFilePath=\"In1\"/>"
                + "<OutputColorSpec DeviceName=\"REC001\" SettingFilePath=\"Out1\"/></TotalColorSetting>");
        JobModelFinderServer finder = new JobModelFinderServer();
        finder.setServerWorkDir(mWork.getPath());
        TotalColorSetting setting = finder.findTotalColorSetting(finder.findJobProperty(finder.findJobList(), "J1"));

        setting.getInputColorSpec(0).setSettingFilePath("In2");
        // The changed setting is saved over the same file, so the next find call reads the written
        // version.
        new XMLManagerForTotalColor().write(setting, totalColor);

        TotalColorSetting again = finder.findTotalColorSetting(finder.findJobProperty(finder.findJobList(), "J1"));
        assertEquals("In2", again.getInputColorSpec(0).getSettingFilePath());
        assertNull(again.getInputColorSpec(0).getUsage());
        assertEquals("Out1", again.getOutputColorSpec(0).getSettingFilePath());
        // The write adds no defaults: both missing attributes still read back as null.
        assertNull(again.getOutputColorSpec(0).getDeviceType());
    }

    @Test
    public void jobRootIsReadDecodedAndSavedEncodedOnce() throws Exception {
        File joblist = new File(mWork, "job/summary/joblist.xml");
        // JobRoot holds a percent-encoded space, %20, in its last path segment.
        write(joblist, "<JobList><JobSummary JobID=\"0001\" JobName=\"J1\" JobRoot=\"http://127.0.0.1:50080/job/job%20root\""
                + " Path=\"" + mJob.getPath() + "\" Automation=\"false\" Scale=\"Simple\" Variable=\"None\" Ganging=\"false\""
                + " JobType=\"None\" Priority=\"Normal\" ColorLabel=\"\" Status=\"Waiting\" Progress=\"Waiting\" StartDate=\"0\""
                + " DueDate=\"-1\" EndDate=\"0\" Auther=\"\" Customer=\"\" Comment=\"\" Keyword1=\"\" Keyword2=\"\" TemplateName=\"\"/>"
                + "</JobList>");
        JobModelFinderServer finder = new JobModelFinderServer();
        finder.setServerWorkDir(mWork.getPath());

        JobList list = finder.findJobList();
        // Reading decodes %20 to a space.
        assertEquals("http://127.0.0.1:50080/job/job root", list.getJobSummary(0).getJobRoot());
        // Marks the list as changed before it is written back.
        list.setIsUpdate(true);
        new XMLManagerForJobList().write(list, joblist);
        // The space must be encoded exactly once: encoding it twice would give job%2520root and
        // fail this check.
        assertTrue(new String(Files.readAllBytes(joblist.toPath()), "UTF-8")
                .contains("JobRoot=\"http://127.0.0.1:50080/job/job%20root\""));
    }

    @Test
    public void progressIsSavedWithEventWithoutHost() throws Exception {
        // An event is added to the definition of its queue entry, as the server records one.
        File file = new File(mJob, "progress/progress_Q1.xml");
        // The definition starts with no events; only its queue entry ID is set.
        write(file, "<Progress><ProgressEntryDef QueueEntryID=\"Q1\"/></Progress>");
        Progress progress = (Progress) new XMLManagerForProgress().read(file);
        // The event is built with its owning progress, then attached to the definition.
        EventEntry event = new EventEntry(progress);
        event.setEventID("e261215-00001");
        event.setLevel(EventEntry.LEVEL_ERROR);
        progress.getProgressEntryDef(0).addEventEntry(event);

        new XMLManagerForProgress().write(progress, file);
        // Reading the file anew shows the event ID was written to disk, not just kept in memory.
        Progress saved = (Progress) new XMLManagerForProgress().read(file);
        assertEquals("e261215-00001", saved.getProgressEntryDef(0).getEventEntry(0).getEventID());
    }

    /**
     * Creates missing parent folders, writes the text as UTF-8 and closes the writer in finally
     * even when the write throws.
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
