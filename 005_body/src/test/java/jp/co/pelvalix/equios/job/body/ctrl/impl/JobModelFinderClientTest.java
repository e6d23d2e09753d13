package jp.co.pelvalix.equios.job.body.ctrl.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperClientAccessor;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobOperationClient;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobList;
import jp.co.pelvalix.swc.net.rac.cache.CacheFileMgr;
import jp.co.pelvalix.swc.net.rac.dav.HttpProtocolService;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Reads the job list and a job's model on the client side, over HTTP from a folder that the test
 * makes and serves on this machine.
 */
public class JobModelFinderClientTest {

    @Rule
    public TemporaryFolder mTmp = new TemporaryFolder();

    private HttpServer mServer;

    @Before
    public void serveJobFolder() throws IOException {
        final File root = mTmp.newFolder("dav");
        write(new File(root, "job/summary/joblist.xml"),
                "<JobList><JobSummary JobID=\"0001\" JobName=\"J1\" JobRoot=\"jobroot1\" Path=\"/work/jobroot1/J1\""
                + " StartDate=\"0\" DueDate=\"0\" EndDate=\"0\"/></JobList>");
        write(new File(root, "job/jobroot/jobroot1/J1/job.xml"), "<JobProperty JobID=\"0001\" JobName=\"J1\"/>");
        CacheFileMgr.setCacheFolderPath(mTmp.newFolder("cache").getPath());
        PlayClient.addProtocolService(new HttpProtocolService());

        mServer = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        mServer.createContext("/", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                File f = new File(root, ex.getRequestURI().getPath());
                if (!f.isFile()) {
                    ex.sendResponseHeaders(404, -1);
                } else if ("HEAD".equals(ex.getRequestMethod())) {
                    ex.sendResponseHeaders(200, -1);
                } else {
                    byte[] body = Files.readAllBytes(f.toPath());
                    ex.sendResponseHeaders(200, body.length);
                    OutputStream out = ex.getResponseBody();
                    out.write(body);
                }
                ex.close();
            }
        });
        mServer.start();
    }

    @After
    public void stop() {
        mServer.stop(0);
    }

    @Test
    public void readsJobListAndJobOverHttp() throws Exception {
        JobModelFinderClient finder = new JobModelFinderClient();
        finder.setIPAddress("localhost");
        finder.setPort(String.valueOf(mServer.getAddress().getPort()));

        JobList list = finder.findJobList();
        assertEquals("J1", list.getJobSummary(0).getJobName());
        JobProperty job = finder.findJobProperty(list, "J1");
        assertEquals("0001", job.getJobID());
        try {
            finder.findJobTplList();
            fail();
        } catch (JobModelFinderException e) {
            assertEquals(JobModelFinderException.ErrorType.FILE_NOT_FOUND, e.getErrorType());
        }
    }

    @Test
    public void jobListCommanderReadsJobList() {
        List<String> args = new ArrayList<String>();
        args.add("http://localhost:" + mServer.getAddress().getPort() + "/");
        JobListResponse resp = (JobListResponse) new JobListCommander(new GatekeeperClientAccessor(),
                new JobOperationClient()).executeSync(args);
        assertEquals(JobResponseInterface.Status.COMPLETED, resp.getStatus());
        assertEquals("J1", resp.getJobList().getJobSummary(0).getJobName());
    }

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
