package jp.co.pelvalix.equios.job.body.ctrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.pelvalix.egleg.jmfrw.JMFRoot;
import jp.co.pelvalix.egleg.jmfrw.command.Command;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.egleg.util.fstr.FolderStructureReader;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperClientAccessor;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobOperationClient;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.PageActionTarget;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobCreateResponse;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobListResponse;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderException;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderInterface;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobList;
import jp.co.pelvalix.equios.unit.gk.automation.ReactorRepositoryBase;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.service.GKInitInformation;
import jp.co.pelvalix.equios.unit.gk.service.servlet.GKServlet;
import jp.co.pelvalix.swc.net.http.Config;
import jp.co.pelvalix.swc.net.http.DAVServer;
import jp.co.pelvalix.swc.net.http.HttpServletFacade;
import jp.co.pelvalix.swc.net.http.ServerExecuter;
import jp.co.pelvalix.swc.net.http.urlsol.NdavURLPathSolver;
import jp.co.pelvalix.swc.net.http.urlsol.URLSolverHolder;
import jp.co.pelvalix.swc.net.rac.cache.CacheFileMgr;
import jp.co.pelvalix.swc.net.rac.dav.HttpProtocolService;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * The client's job controller, initialised with a gatekeeper accessor and a job operation client,
 * against a server on this machine: the job folder the test makes is served over HTTP, and JMF
 * commands are answered with the command's own response. Jobs that lock go to a WebDAV server with
 * the gatekeeper servlet at its database path, as the server registers them.
 */
public class JobControllerTest {

    @ClassRule
    public static TemporaryFolder sDav = new TemporaryFolder();

    /** The WebDAV server's URL, ending in '/'. */
    private static String sDavUrl;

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

    @BeforeClass
    public static void startDavServer() throws Exception {
        int port;
        ServerSocket s = new ServerSocket(0);
        try {
            port = s.getLocalPort();
        } finally {
            s.close();
        }
        File root = sDav.newFolder("work");
        write(new File(sDav.getRoot(), "gk/config/gk_init.xml"), "<GKInit><DeleteTime value=\"600\"/>"
                + "<LimitTopFolder value=\"" + new File(root, "job/jobroot").getAbsolutePath() + "\"/></GKInit>");
        FolderStructureReader.initialize();
        GKInitInformation.loadXML(new File(sDav.getRoot(), "gk").getAbsolutePath());
        DAVServer dav = new DAVServer(new Config("127.0.0.1", port, root));
        ServerExecuter executer = new ServerExecuter(2);
        executer.addServer("dav", dav);
        executer.startServer("dav");
        URLSolverHolder.setURLPathSolver(new NdavURLPathSolver(dav.getURLTransfer()));
        HttpServletFacade.addUserServlet("GKServlet", "post", WebDAVFolderStructure.getDbPath(),
                String.valueOf(port), new GKServlet());
        sDavUrl = "http://127.0.0.1:" + port + "/";
        // The engine's reactor, which takes the gatekeeper's update signals, is not part of this module.
        ReactorRepositoryBase.setInstance(new ReactorRepositoryBase() {
            public boolean sendSignal(Object obj) {
                return true;
            }
        });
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

    @Test
    public void cancelsProcessJobs() {
        mReturnCode = 1;
        JobResponseInterface resp = JobController.getJobController().executeProcJobCancelSync(procJobArgs("PJ1"));
        assertEquals(JobResponseInterface.Status.COMPLETED, resp.getStatus());
        assertEquals(Arrays.asList("PJ1"), resp.getResponseDetailList().get(0).getExtensionList());
        assertTrue(mReceived.get(0).contains("scr:StopQueueEntry"));
        assertTrue(mReceived.get(0).contains("QueueEntryID=\"PJ1\""));
    }

    @Test
    public void createsJobFromTemplate() throws IOException {
        File root = new File(sDav.getRoot(), "work");
        write(new File(root, "templates/job/T1/job.xml"), "<JobProperty JobName=\"T1\"/>");
        write(new File(root, "templates/job/T1/record/operation/op.log"), "x");
        new File(root, "job/jobroot/JR1").mkdirs();
        new File(root, "job/jobroot/JR2").mkdirs();

        assertEquals(JobResponseInterface.Status.COMPLETED, createJob("JR1", "J2").getStatus());
        assertTrue(new File(root, "job/jobroot/JR1/J2/job.xml").isFile());
        assertFalse(new File(root, "job/jobroot/JR1/J2/record/operation").exists());
        // The job folder is unlocked again: a second user can lock it.
        assertEquals("Succeed", GKServlet.doActionDirect(new RequestData("other", "hostB", "Lock",
                new String[] { new File(root, "job/jobroot/JR1/J2").getAbsolutePath() }, null, null, null, null,
                null, null), 0).getM_Status());

        // A job root locked by another user refuses the new job, and nothing is copied.
        GKServlet.doActionDirect(new RequestData("other", "hostB", "Lock",
                new String[] { new File(root, "job/jobroot/JR2").getAbsolutePath() }, null, null, null, null, null, null));
        assertEquals(JobResponseInterface.Status.ABORTED, createJob("JR2", "J3").getStatus());
        assertFalse(new File(root, "job/jobroot/JR2/J3").exists());
    }

    @Test
    public void renamesSection() throws Exception {
        File job = new File(sDav.getRoot(), "work/job/jobroot/JR3/J4");
        File product = new File(job, "product/P1");
        write(new File(product, "product.xml"), "<ProductProperty ProductName=\"P1\" ProductType=\"\" RootSectionName=\"_\">"
                + "<SectionLink SectionName=\"S1\"/></ProductProperty>");
        write(new File(product, "S1.db/section.xml"), "<SectionProperty SectionNumber=\"1\" SectionName=\"S1\""
                + " NPages=\"0\"/>");
        write(new File(job, "jdf/Jdf.xml"), "<JDF xmlns=\"http://www.CIP4.org/JDFSchema_1_1\" ID=\"n0\""
                + " Type=\"Product\" JobID=\"J01\" Status=\"Waiting\" Version=\"1.3\"><ResourcePool/><ResourceLinkPool/>"
                + "<JDF ID=\"ID_J01-1\" Type=\"Product\" JobID=\"J01\" JobPartID=\"J01-1\" DescriptiveName=\"S1\""
                + " Status=\"Waiting\"><ResourcePool/><ResourceLinkPool/></JDF></JDF>");
        List<Object> args = new ArrayList<Object>(Arrays.asList(sDavUrl, "J4", "client", "hostA", "S1", "J01-1", "S2",
                "P1", sDavUrl + "job/jobroot/JR3"));

        // A section locked by another user is left as it is.
        String[] s1 = { new File(product, "S1.db").getAbsolutePath() };
        GKServlet.doActionDirect(new RequestData("other", "hostB", "Lock", s1, null, null, null, null, null, null));
        assertEquals(JobResponseInterface.Status.ABORTED,
                JobController.getJobController().executeDirectSectionRenameSync(args).getStatus());
        assertTrue(new File(product, "S1.db/section.xml").isFile());
        GKServlet.doActionDirect(new RequestData("other", "hostB", "Unlock", s1, null, null, null, null, null, null));

        assertEquals(JobResponseInterface.Status.COMPLETED,
                JobController.getJobController().executeDirectSectionRenameSync(args).getStatus());
        assertFalse(new File(product, "S1.db").exists());
        assertTrue(read(new File(product, "S2.db/section.xml")).contains("SectionName=\"S2\""));
        assertTrue(read(new File(product, "product.xml")).contains("SectionName=\"S2\""));
        assertTrue(read(new File(job, "jdf/Jdf.xml")).contains("DescriptiveName=\"S2\""));
    }

    @Test
    public void rotatesPages() throws Exception {
        File job = new File(sDav.getRoot(), "work/job/jobroot/JR4/J5");
        String page = "<PageProperty PageNumber=\"%d\" PageSize=\"612 792\" Rotate=\"0\" Approve=\"None\">"
                + "<PreviewImage RoughImage=\"r\" RoughResolution=\"72\" FineImage=\"f\" FineResolution=\"150\"/>"
                + "</PageProperty>";
        write(new File(job, "data/D1.pdf.db/docpages.xml"),
                "<DocPages>" + String.format(page, 1) + String.format(page, 2) + "</DocPages>");
        write(new File(job, "data/pageorderlist.xml"), "<PageOrderList/>");
        // The client finds the job root in its own copy of the server's job list.
        File base = mTmp.newFolder("base");
        write(new File(base, "127.0.0.1/job/summary/joblist.xml"), "<JobList><JobSummary JobID=\"0005\""
                + " JobName=\"J5\" JobRoot=\"JR4\" Path=\"/work/JR4/J5\" StartDate=\"0\" DueDate=\"0\" EndDate=\"0\"/>"
                + "</JobList>");
        PageActionTarget target = new PageActionTarget("D1.pdf");
        target.addActionPage(2);

        JobResponseInterface resp = JobController.getJobController().executeRotatePageSync(new ArrayList<Object>(
                Arrays.asList(sDavUrl, "client", "hostA", "J5", "P1", target, Integer.valueOf(90), base.getPath())));
        assertEquals(JobResponseInterface.Status.COMPLETED, resp.getStatus());
        String docpages = read(new File(job, "data/D1.pdf.db/docpages.xml"));
        assertTrue(docpages, docpages.matches("(?s).*PageNumber=\"1\"[^>]*CustomRotate=\"0\".*"));
        assertTrue(docpages, docpages.matches("(?s).*PageNumber=\"2\"[^>]*CustomRotate=\"90\".*"));
    }

    private JobResponseInterface createJob(String jobroot, String jobName) {
        List<Object> args = new ArrayList<Object>();
        args.add(sDavUrl);
        args.add(jobName);
        args.add("client");
        args.add("hostA");
        args.add(sDavUrl + "job/jobroot/" + jobroot);
        args.add(sDavUrl + "templates/job/T1");
        args.add(new ArrayList<Object>());
        args.add(new ArrayList<Object>());
        args.add(null);
        args.add(JobCreateResponse.EDITMODE.CREATE);
        return JobController.getJobController().executeJobCreateSync(args);
    }

    private JobResponseInterface approve(String processJobId) {
        return JobController.getJobController().executeProcJobApproveSync(procJobArgs(processJobId));
    }

    private List<Object> procJobArgs(String processJobId) {
        List<Object> args = new ArrayList<Object>();
        args.add(new String[] { processJobId });
        args.add("client");
        args.add(new String[] { "localhost" });
        args.add(new String[] { port() });
        args.add("operator");
        return args;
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

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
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
