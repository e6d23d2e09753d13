package jp.co.pelvalix.equios.job.body.ctrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.pelvalix.egleg.jmfrw.JMFRoot;
import jp.co.pelvalix.egleg.jmfrw.command.Command;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperClientAccessor;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobOperationClient;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobListResponse;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderException;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderInterface;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobList;
import jp.co.pelvalix.swc.net.rac.cache.CacheFileMgr;
import jp.co.pelvalix.swc.net.rac.dav.HttpProtocolService;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * The client's job controller, initialised with a gatekeeper accessor and a job operation client,
 * against a server on this machine: the job folder the test makes is served over HTTP, and JMF
 * commands are answered with the command's own response.
 */
public class JobControllerTest {

    @Rule
    public TemporaryFolder mTmp = new TemporaryFolder();

    private HttpServer mServer;
    private final List<String> mReceived = new ArrayList<String>();
    private int mReturnCode = 0;

    @BeforeClass
    public static void initializeController() {
        PlayClient.addProtocolService(new HttpProtocolService());
        JobController.initialize(new GatekeeperClientAccessor(), new JobOperationClient());
    }

    @Before
    public void startServer() throws IOException {
        final File root = mTmp.newFolder("dav");
        write(new File(root, "job/summary/joblist.xml"),
                "<JobList><JobSummary JobID=\"0001\" JobName=\"J1\" JobRoot=\"jobroot1\" Path=\"/work/jobroot1/J1\""
                + " StartDate=\"0\" DueDate=\"0\" EndDate=\"0\"/></JobList>");
        write(new File(root, "job/jobroot/jobroot1/J1/job.xml"), "<JobProperty JobID=\"0001\" JobName=\"J1\"/>");
        CacheFileMgr.setCacheFolderPath(mTmp.newFolder("cache").getPath());

        mServer = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        mServer.createContext("/", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                File f = new File(root, ex.getRequestURI().getPath());
                if (!f.isFile()) {
                    ex.sendResponseHeaders(404, -1);
                } else if ("HEAD".equals(ex.getRequestMethod())) {
                    ex.sendResponseHeaders(200, -1);
                } else {
                    send(ex, Files.readAllBytes(f.toPath()));
                }
                ex.close();
            }
        });
        mServer.createContext("/flc", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                String jmf = read(ex.getRequestBody());
                mReceived.add(jmf);
                JMFRoot in = new JMFRoot();
                in.importJMFString(jmf);
                Response response = ((Command) in.getMessageList().get(0)).makeResponse();
                response.setReturnCode(mReturnCode);
                JMFRoot out = new JMFRoot();
                out.setSenderID("server");
                out.addMessageList(response);
                send(ex, out.exportJMFString().getBytes("UTF-8"));
                ex.close();
            }
        });
        mServer.start();
    }

    @After
    public void stopServer() {
        mServer.stop(0);
    }

    @Test
    public void readsJobListAndJobModel() throws Exception {
        JobController controller = JobController.getJobController();
        List<String> server = Arrays.asList("localhost", port());
        JobModelFinderInterface finder = controller.getJobModelFinder(server);
        JobList list = finder.findJobList();
        assertEquals("0001", finder.findJobProperty(list, "J1").getJobID());
        try {
            finder.findJobTplList();
            fail();
        } catch (JobModelFinderException e) {
            assertEquals(JobModelFinderException.ErrorType.FILE_NOT_FOUND, e.getErrorType());
        }

        JobListResponse resp = (JobListResponse) controller.executeGetJobListSync(
                Arrays.asList("http://localhost:" + port() + "/"));
        assertEquals(JobResponseInterface.Status.COMPLETED, resp.getStatus());
        assertEquals("J1", resp.getJobList().getJobSummary(0).getJobName());
    }

    @Test
    public void approvesProcessJob() {
        JobResponseInterface resp = approve("PJ1");
        assertEquals(JobResponseInterface.Status.COMPLETED, resp.getStatus());
        assertTrue(resp.getResponseDetailList().get(0).getExtensionList().isEmpty());
        assertTrue(mReceived.get(0).contains("scr:ApproveProgress"));
        assertTrue(mReceived.get(0).contains("QueueEntryID=\"PJ1\""));
    }

    @Test
    public void refusedApprovalIsReported() {
        mReturnCode = 1;
        assertEquals(Arrays.asList("PJ1"), approve("PJ1").getResponseDetailList().get(0).getExtensionList());
    }

    private JobResponseInterface approve(String processJobId) {
        List<Object> args = new ArrayList<Object>();
        args.add(new String[] { processJobId });
        args.add("client");
        args.add(new String[] { "localhost" });
        args.add(new String[] { port() });
        args.add("operator");
        return JobController.getJobController().executeProcJobApproveSync(args);
    }

    private String port() {
        return String.valueOf(mServer.getAddress().getPort());
    }

    private static void send(HttpExchange ex, byte[] body) throws IOException {
        ex.sendResponseHeaders(200, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0;) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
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
