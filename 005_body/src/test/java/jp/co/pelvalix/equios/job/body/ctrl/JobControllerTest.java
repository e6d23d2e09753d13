/*
 * Once per class, a loopback WebDAV server is set up on the "work" folder of a class-wide
 * temporary folder, with its gatekeeper and JMF servlets. Once per test, a plain HTTP server
 * serves a small job folder and records each JMF body posted to /flc. Each test drives the shared
 * JobController through one execute method, then checks the files left under "work", the
 * gatekeeper's locks via GKServlet.doActionDirect, or the recorded JMF. The class-wide folder
 * outlives each test, so each test writes under a job root name of its own.
 */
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
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.jmfrw.JMFRoot;
import jp.co.pelvalix.egleg.jmfrw.command.Command;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.egleg.util.fstr.FolderStructureReader;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.NombreSettingModel;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.OffsetAdjustmentModel;
import jp.co.pelvalix.equios.eqimp.pageassigner.AssignCondition;
import jp.co.pelvalix.equios.form.jmfrw.command.CommandScrFindProcessingPDF;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponseScrFindProcessingPDF;
import jp.co.pelvalix.equios.job.body.ctrl.base.ForcingCompleteJobModel;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperClientAccessor;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobOperationClient;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.PageActionTarget;
import jp.co.pelvalix.equios.job.body.ctrl.impl.DirectSectionDeleteResponse;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobCreateNewJobResponse;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobCreateResponse;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobForceCompleteCommander;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobForceCompleteResponse;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobListResponse;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderException;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderInterface;
import jp.co.pelvalix.equios.job.body.ctrl.impl.PageAssignInfoResponse;
import jp.co.pelvalix.equios.job.body.logic.JobRootFolderResolver;
import jp.co.pelvalix.equios.job.body.logic.OutputWorkflowCtrl;
import jp.co.pelvalix.equios.job.body.model.base.XYPair;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.XMLManagerForProduct;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.unit.gk.automation.ReactorRepositoryBase;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.opelog.OperationLogMaker;
import jp.co.pelvalix.equios.unit.gk.service.GKInitInformation;
import jp.co.pelvalix.equios.unit.gk.service.servlet.GKServlet;
import jp.co.pelvalix.swc.net.http.Config;
import jp.co.pelvalix.swc.net.http.DAVServer;
import jp.co.pelvalix.swc.net.http.HttpRequest;
import jp.co.pelvalix.swc.net.http.HttpResponse;
import jp.co.pelvalix.swc.net.http.HttpServletFacade;
import jp.co.pelvalix.swc.net.http.RequestException;
import jp.co.pelvalix.swc.net.http.ServerExecuter;
import jp.co.pelvalix.swc.net.http.err.BadRequestException;
import jp.co.pelvalix.swc.net.http.servlet.PostServlet;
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
 * the gatekeeper servlet at its database path and the JMF servlet beside it, as the server registers
 * them, and with the server's settings and its operation log's job folder resolver.
 */
public class JobControllerTest {

    /**
     * Lives for the whole class: it holds the gatekeeper's config and the "work" folder that the
     * WebDAV server serves, so whatever one test writes there is still present in later tests.
     */
    @ClassRule
    public static TemporaryFolder sDav = new TemporaryFolder();

    /** The settings a job file holds beside its name. */
    private static final String JOB_SETTINGS = " JobType=\"\" Variable=\"\" DirectorType=\"\" Priority=\"\" Version=\"\""
            + " ColorLabel=\"\" WorkflowType=\"\" Comment=\"\" Keyword1=\"\" Keyword2=\"\"";

    /** The WebDAV server's URL, ending in '/'. */
    private static String sDavUrl;

    /** The return code the server's /jci gives a job ID change. */
    private static int sJobIdReturnCode = 0;

    /**
     * A new folder for each test; it holds the folder the plain HTTP server serves, the client
     * cache, and the pool, local and base folders that single tests create.
     */
    @Rule
    public TemporaryFolder mTmp = new TemporaryFolder();

    /**
     * Bound to an ephemeral port on localhost; port() reads the port back for the finder and the
     * process job arguments.
     */
    private HttpServer mServer;
    /**
     * JMF bodies posted to /flc, in arrival order; tests look at index 0, the first command sent
     * in that test.
     */
    private final List<String> mReceived = new ArrayList<String>();
    /**
     * Return code put into each /flc answer; the tests set 1 to make the server refuse a process
     * job command. It needs no reset, because JUnit makes a new instance for each test.
     */
    private int mReturnCode = 0;

    /**
     * Registers the HTTP protocol service with PlayClient and initialises the controller singleton
     * that every test gets from JobController.getJobController.
     */
    @BeforeClass
    public static void initializeController() {
        PlayClient.addProtocolService(new HttpProtocolService());
        JobController.initialize(new GatekeeperClientAccessor(), new JobOperationClient());
    }

    @BeforeClass
    public static void startDavServer() throws Exception {
        int port;
        // Binding to port 0 lets the system pick a free port; the socket is closed again so that
        // the DAV server and its servlets can use that number.
        ServerSocket s = new ServerSocket(0);
        try {
            port = s.getLocalPort();
        } finally {
            s.close();
        }
        // Root of the WebDAV server: a URL path such as sDavUrl + "job/jobroot/JR1" is the folder
        // work/job/jobroot/JR1, which the tests check directly on disk.
        File root = sDav.newFolder("work");
        // The gatekeeper's init file, read back when GKInitInformation.loadXML is given the "gk"
        // folder; LimitTopFolder points at the job root folder under "work".
        write(new File(sDav.getRoot(), "gk/config/gk_init.xml"), "<GKInit><DeleteTime value=\"600\"/>"
                + "<LimitTopFolder value=\"" + new File(root, "job/jobroot").getAbsolutePath() + "\"/></GKInit>");
        // Settings for FlcConfigMap: the class folder as root, "work" as work folder, and the
        // reserved port.
        Properties flc = new Properties();
        flc.setProperty("TRUEFLOW_ROOT_DIR", sDav.getRoot().getAbsolutePath());
        flc.setProperty("TRUEFLOW_WORK_DIR", root.getAbsolutePath());
        flc.setProperty("EQ_PORT_NO", String.valueOf(port));
        // The properties file path is relative to the process's working directory, not a temporary
        // folder, and it is written before FlcConfigMap.initialize is called.
        new File("config").mkdirs();
        OutputStream out = new FileOutputStream("config/Flc.properties");
        try {
            flc.store(out, null);
        } finally {
            out.close();
        }
        FlcConfigMap.initialize();
        // The server finds a job's folder for its operation log as it starts.
        OperationLogMaker.setJobRootFolderResolver(new JobRootFolderResolver());
        FolderStructureReader.initialize();
        GKInitInformation.loadXML(new File(sDav.getRoot(), "gk").getAbsolutePath());
        GKInitInformation.set_LogFolderPath(sDav.getRoot().getPath());
        // The DAV server listens on loopback at the reserved port with "work" as its root; it is
        // started under the name "dav" before the URL solver takes its URL transfer.
        DAVServer dav = new DAVServer(new Config("127.0.0.1", port, root));
        ServerExecuter executer = new ServerExecuter(2);
        executer.addServer("dav", dav);
        executer.startServer("dav");
        URLSolverHolder.setURLPathSolver(new NdavURLPathSolver(dav.getURLTransfer()));
        // The gatekeeper servlet handles posts at the database path on the DAV server's port; the
        // tests also call GKServlet.doActionDirect themselves to lock and unlock paths.
        HttpServletFacade.addUserServlet("GKServlet", "post", WebDAVFolderStructure.getDbPath(),
                String.valueOf(port), new GKServlet());
        // Answers each JMF post with the command's own response. Only a body containing
        // "PublishJobId" gets sJobIdReturnCode; every other command gets 0, so a test can refuse
        // just the job ID publication.
        HttpServletFacade.addUserServlet("jci", "post", "jci", String.valueOf(port), new PostServlet() {
            public void doAction(HttpRequest request, HttpResponse response) throws RequestException {
                try {
                    String jmf = request.getRequestBody().getBodyString("UTF-8");
                    response.setAttachedDocument(answer(jmf, jmf.contains("PublishJobId") ? sJobIdReturnCode : 0), false);
                } catch (UnsupportedEncodingException e) {
                    // The body could not be decoded as UTF-8; it is reported as a bad request.
                    throw new BadRequestException(e.toString());
                }
            }
        });
        // Ends in '/', so tests build job and template URLs by appending relative paths such as
        // "job/jobroot/JR5".
        sDavUrl = "http://127.0.0.1:" + port + "/";
        // The engine's reactor, which takes the gatekeeper's update signals, is not part of this module.
        ReactorRepositoryBase.setInstance(new ReactorRepositoryBase() {
            // Accepts every signal by returning true, so gatekeeper updates do not fail for lack
            // of a reactor.
            public boolean sendSignal(Object obj) {
                return true;
            }
        });
    }

    @Before
    public void startServer() throws IOException {
        // Folder served by the plain HTTP server; a request path is resolved under it.
        final File root = mTmp.newFolder("dav");
        // One job summary, J1 with ID 0001, plus its job.xml; readsJobListAndJobModel expects
        // findJobProperty to return ID "0001" for "J1".
        write(new File(root, "job/summary/joblist.xml"),
                "<JobList><JobSummary JobID=\"0001\" JobName=\"J1\" JobRoot=\"jobroot1\" Path=\"/work/jobroot1/J1\""
                + " StartDate=\"0\" DueDate=\"0\" EndDate=\"0\"/></JobList>");
        write(new File(root, "job/jobroot/jobroot1/J1/job.xml"), "<JobProperty JobID=\"0001\" JobName=\"J1\"/>");
        CacheFileMgr.setCacheFolderPath(mTmp.newFolder("cache").getPath());

        // A backlog of 0 leaves the queue length to the system default.
        mServer = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // Serves files under root: a path that is missing or is a folder gets 404, HEAD gets 200,
        // and both send no body (length -1); any other method gets the file's bytes.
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
                // Closing the exchange ends the response in each of the three branches.
                ex.close();
            }
        });
        // HttpServer picks the longest matching context, so posts to /flc come here and not to the
        // file handler; the body is recorded, then answered with mReturnCode.
        mServer.createContext("/flc", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                String jmf = read(ex.getRequestBody());
                mReceived.add(jmf);
                send(ex, answer(jmf, mReturnCode).getBytes("UTF-8"));
                ex.close();
            }
        });
        mServer.start();
    }

    @After
    public void stopServer() {
        // Stops at once, with no delay for open exchanges.
        mServer.stop(0);
        // Static, so it would otherwise carry -1 from the rename test into later tests.
        sJobIdReturnCode = 0;
    }

    @Test
    public void readsJobListAndJobModel() throws Exception {
        JobController controller = JobController.getJobController();
        List<String> server = Arrays.asList("localhost", port());
        // The finder is given the host and the plain server's port, so it reads from the folder
        // written in startServer.
        JobModelFinderInterface finder = controller.getJobModelFinder(server);
        JobList list = finder.findJobList();
        assertEquals("0001", finder.findJobProperty(list, "J1").getJobID());
        // No job template list is written in startServer, so the server answers 404 and the finder
        // reports FILE_NOT_FOUND.
        try {
            finder.findJobTplList();
            fail();
        } catch (JobModelFinderException e) {
            assertEquals(JobModelFinderException.ErrorType.FILE_NOT_FOUND, e.getErrorType());
        }

        // The same job list is read through the controller, this time by URL.
        JobListResponse resp = (JobListResponse) controller.executeGetJobListSync(
                Arrays.asList("http://localhost:" + port() + "/"));
        assertEquals(JobResponseInterface.Status.COMPLETED, resp.getStatus());
        assertEquals("J1", resp.getJobList().getJobSummary(0).getJobName());
    }

    @Test
    public void approvesProcessJob() {
        // The approval goes as JMF to /flc; with a return code of 0 the response's extension list
        // holds no refused IDs.
        JobResponseInterface resp = approve("PJ1");
        assertEquals(JobResponseInterface.Status.COMPLETED, resp.getStatus());
        assertTrue(resp.getResponseDetailList().get(0).getExtensionList().isEmpty());
        assertTrue(mReceived.get(0).contains("scr:ApproveProgress"));
        assertTrue(mReceived.get(0).contains("QueueEntryID=\"PJ1\""));
    }

    @Test
    public void refusedApprovalIsReported() {
        // A non-zero return code makes the controller put the refused process job ID into the
        // extension list.
        mReturnCode = 1;
        assertEquals(Arrays.asList("PJ1"), approve("PJ1").getResponseDetailList().get(0).getExtensionList());
    }

    @Test
    public void cancelsProcessJobs() {
        // The stop goes to /flc; with a return code of 0 no ID is reported as refused.
        JobResponseInterface resp = JobController.getJobController().executeProcJobCancelSync(procJobArgs("PJ1"));
        assertEquals(JobResponseInterface.Status.COMPLETED, resp.getStatus());
        assertTrue(resp.getResponseDetailList().get(0).getExtensionList().isEmpty());
        assertTrue(mReceived.get(0).contains("scr:StopQueueEntry"));
        assertTrue(mReceived.get(0).contains("QueueEntryID=\"PJ1\""));

        // A refused stop is reported.
        mReturnCode = 1;
        // mReceived still holds the first stop at index 0; this call checks only that the refused
        // ID is reported.
        resp = JobController.getJobController().executeProcJobCancelSync(procJobArgs("PJ1"));
        assertEquals(Arrays.asList("PJ1"), resp.getResponseDetailList().get(0).getExtensionList());
    }

    @Test
    public void createsJobFromTemplate() throws IOException {
        File root = new File(sDav.getRoot(), "work");
        // The template holds a job.xml and an operation log; the log's folder must not reach the
        // new job.
        write(new File(root, "templates/job/T1/job.xml"), "<JobProperty JobName=\"T1\"/>");
        write(new File(root, "templates/job/T1/record/operation/op.log"), "x");
        // JR2 is made here so that it can be locked by another user before the second creation.
        new File(root, "job/jobroot/JR1").mkdirs();
        new File(root, "job/jobroot/JR2").mkdirs();

        // After the copy, job.xml is present and record/operation is absent.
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
        // JR2 is held by "other", so the creation aborts and no J3 folder appears.
        assertEquals(JobResponseInterface.Status.ABORTED, createJob("JR2", "J3").getStatus());
        assertFalse(new File(root, "job/jobroot/JR2/J3").exists());
    }

    @Test
    public void failedTemplateCopyUnlocksNewJob() throws IOException {
        File root = new File(sDav.getRoot(), "work");
        new File(root, "job/jobroot/JR14").mkdirs();
        // Same argument order as createJob: server URL, job name, user, host, job root URL,
        // template URL, two empty lists, null, edit mode. Here the template URL names a folder
        // that does not exist.
        List<Object> args = new ArrayList<Object>(Arrays.asList(sDavUrl, "J16", "client", "hostA",
                sDavUrl + "job/jobroot/JR14", sDavUrl + "templates/job/NoSuchTemplate", new ArrayList<Object>(),
                new ArrayList<Object>(), null, JobCreateResponse.EDITMODE.CREATE));

        // The template is gone, so the copy fails; the job folder is unlocked again all the same.
        assertEquals(JobResponseInterface.Status.ABORTED,
                JobController.getJobController().executeJobCreateSync(args).getStatus());
        // Locking the new job's folder as another user succeeds, which shows that the failed
        // creation released its own lock.
        assertEquals("Succeed", GKServlet.doActionDirect(new RequestData("other", "hostB", "Lock",
                new String[] { new File(root, "job/jobroot/JR14/J16").getAbsolutePath() }, null, null, null, null,
                null, null), 0).getM_Status());
    }

    @Test
    public void createsNewJob() throws Exception {
        File root = new File(sDav.getRoot(), "work");
        // The template holds only job.xml, with empty settings; the product folder checked at the
        // end comes from the creation itself.
        write(new File(root, "templates/job/T2/job.xml"), "<JobProperty JobName=\"T2\"" + JOB_SETTINGS + "/>");
        new File(root, "job/jobroot/JR5").mkdirs();
        // The same URL is passed in two argument lists: as a file to fetch and as a file to send
        // back after editing.
        URL jobXml = new URL(sDavUrl + "job/jobroot/JR5/J6/job.xml");
        File pool = mTmp.newFolder("pool");

        // The template is copied, its job.xml fetched to the client's cache and pool, filled in there and sent back.
        List<Object> args = new ArrayList<Object>(Arrays.asList(sDavUrl, "J6", "client", "hostA",
                sDavUrl + "job/jobroot/JR5", sDavUrl + "templates/job/T2", new ArrayList<Object>(Arrays.asList(jobXml)),
                new ArrayList<Object>(), new ArrayList<Object>(Arrays.asList(jobXml)),
                JobCreateNewJobResponse.EDITMODE.CREATE,
                new ArrayList<Object>(Arrays.asList(new File(pool, "J6/job.xml").getPath())), null, Boolean.FALSE,
                CacheFileMgr.getCacheFolderPath() + "/127.0.0.1/job/jobroot/JR5",
                pool.getPath(), "0006", "T2"));
        // The job.xml sent back must carry the new name J6, the ID "0006" passed in the arguments,
        // and the user "client" as author.
        JobResponseInterface resp = JobController.getJobController().executeJobCreateNewJobSync(args);
        assertEquals(JobResponseInterface.Status.COMPLETED, resp.getStatus());
        File job = new File(root, "job/jobroot/JR5/J6");
        String property = read(new File(job, "job.xml"));
        assertTrue(property, property.contains("JobName=\"J6\"") && property.contains("JobID=\"0006\"")
                && property.contains("Author=\"client\""));
        assertTrue(new File(job, "product/product1/product.xml").isFile());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void addsCopiesAndDeletesSections() throws Exception {
        // Server URL and on-disk folder of the same product; the client works on the "local" copy
        // and the server checks the other.
        String url = sDavUrl + "job/jobroot/JR6/J7/product/P1/";
        File server = new File(sDav.getRoot(), "work/job/jobroot/JR6/J7/product/P1");
        File local = new File(mTmp.newFolder("local"), "J7/product/P1");
        product(server, "");
        product(local, "");
        // The workflow list holds W1, the ID that each section's autopilot file refers to.
        write(new File(local, "../../localsetting/owl.xml"), "<OutputWorkFlowList><OutputWorkFlow ID=\"W1\"/>"
                + "</OutputWorkFlowList>");
        new File(local, "../../data").mkdirs();
        // The client makes the new sections in its own copy of the product, as the job detail does.
        OutputWorkflowCtrl ctrl = new OutputWorkflowCtrl(
                (ProductProperty) new XMLManagerForProduct().read(new File(local, "product.xml")));
        // Each copy must succeed before the sections are sent; flush writes the local product
        // back.
        assertTrue(ctrl.copySection("S2", 1, "S1"));
        assertTrue(ctrl.copySection("S3", 2, "S1"));
        ctrl.flush();
        JobController controller = JobController.getJobController();

        // sectionArgs locks product.xml and S2.db on the server before this call; S2 is then sent
        // and its section.xml carries the name S2.
        assertEquals(JobResponseInterface.Status.COMPLETED, controller.executeDirectSectionSync(
                sectionArgs(local, "S2", url + "product.xml", url + "S2.db")).getStatus());
        assertTrue(read(new File(server, "S2.db/section.xml")).contains("SectionName=\"S2\""));
        // The copy writes S3's section and adds an S3 link to the server's product.xml.
        assertEquals(JobResponseInterface.Status.COMPLETED, controller.executeDirectSectionCopySync(
                sectionArgs(local, "S3", url + "product.xml", url + "S3.db")).getStatus());
        assertTrue(read(new File(server, "S3.db/section.xml")).contains("SectionName=\"S3\""));
        assertTrue(read(new File(server, "product.xml")).contains("SectionName=\"S3\""));

        // S2 and S3 are deleted, but only S2 could be locked: S3 stays, and keeps its link.
        ProductProperty pp = (ProductProperty) new XMLManagerForProduct().read(new File(local, "product.xml"));
        // The local product loses both new links before the delete is sent.
        pp.removeSectionLink(2);
        pp.removeSectionLink(1);
        new XMLManagerForProduct().write(pp, new File(local, "product.xml"));
        // Only product.xml and S2.db are locked, so S3.db, added to the section folder list,
        // cannot be deleted.
        List<Object> args = sectionArgs(local, "S2", url + "product.xml", url + "S2.db");
        ((List<Object>) args.get(5)).add(new File(local, "S3.db").getPath());
        // The job root URL goes after the lock arguments.
        args.add(sDavUrl + "job/jobroot/JR6");
        DirectSectionDeleteResponse delete = (DirectSectionDeleteResponse) controller.executeDirectSectionDeleteSync(args);
        assertEquals(JobResponseInterface.Status.COMPLETED, delete.getStatus());
        // S2 is deleted with its link; S3 comes back first in the list of sections not deleted,
        // and its folder and link stay on the server.
        assertEquals(Arrays.asList("S2"), delete.getCanDeleteSectionList());
        assertEquals("S3", delete.getNotDeleteSectionList().get(0)[0]);
        assertFalse(new File(server, "S2.db").exists());
        assertTrue(new File(server, "S3.db").isDirectory());
        String xml = read(new File(server, "product.xml"));
        assertTrue(xml, xml.contains("SectionName=\"S3\"") && !xml.contains("SectionName=\"S2\""));
    }

    /** The page of a section file whose order number is given. */
    private static String sectionPage(String xml, int order) {
        // Finds each SectionPage element, self-closed or up to its end tag; DOTALL and the
        // reluctant quantifier stop each match at the nearest end tag even across lines.
        Matcher m = Pattern.compile("<SectionPage [^>]*?(/>|>.*?</SectionPage>)", Pattern.DOTALL).matcher(xml);
        while (m.find()) {
            // The quote after the number keeps order 1 from matching PageOrderNumber="10". The
            // attribute must lie in the opening tag, because [^>]* cannot pass the '>'.
            if (m.group().matches("<SectionPage [^>]* PageOrderNumber=\"" + order + "\"(?s).*")) {
                return m.group();
            }
        }
        // No page has that order; the whole file is put in the failure message.
        throw new AssertionError(xml);
    }

    /** The arguments of a section job: the product file and the section folder, locked and sent. */
    private List<Object> sectionArgs(File product, String section, String... lock) throws Exception {
        // The lock is taken by "client" on "hostA" when the arguments are built, before any
        // controller call; its temporary path is the last argument.
        RequestData request = new RequestData("client", "hostA", "Lock", lock, null, "process", null, null, null, null);
        List<Object> unlock = new ArrayList<Object>();
        // Each locked path is passed again as a URL, in the list of paths to unlock.
        for (String path : lock) {
            unlock.add(new URL(path));
        }
        // Order: server URL, job name J7, user, host, local product.xml path, local section folder
        // path, URLs to unlock, lock temporary path.
        return new ArrayList<Object>(Arrays.asList(sDavUrl, "J7", "client", "hostA",
                new ArrayList<Object>(Arrays.asList(new File(product, "product.xml").getPath())),
                new ArrayList<Object>(Arrays.asList(new File(product, section + ".db").getPath())), unlock,
                new ArrayList<Object>(Arrays.asList(GKServlet.doActionDirect(request, 0).getM_TmpPath()))));
    }

    /** A product of 8 pages in the root section and in section S1; each page holds the given content. */
    private static void product(File product, String page) throws IOException {
        // One link to S1, with "_" as the root section name.
        write(new File(product, "product.xml"), "<ProductProperty ProductName=\"P1\" ProductType=\"\" RootSectionName=\"_\""
                + " BindingType=\"PerfectBound\"><SectionLink SectionName=\"S1\"/></ProductProperty>");
        // Both the root section and S1 get the same 8 pages, so tests check each change in both
        // files.
        for (String name : new String[] { "_", "S1" }) {
            StringBuilder pages = new StringBuilder();
            for (int i = 1; i <= 8; i++) {
                // Order, TotalOrder, Pagenation and PageOrderNumber all equal i; page is formatted
                // with i, so "...PageNumber=\"%d\"..." assigns document page i to place i, and ""
                // leaves the page empty.
                pages.append("<SectionPage Order=\"").append(i).append("\" TotalOrder=\"").append(i)
                        .append("\" AssignType=\"Single\" Pagenation=\"").append(i)
                        .append("\" PageOrderNumber=\"").append(i).append("\">").append(String.format(page, i))
                        .append("</SectionPage>");
            }
            File db = new File(product, name + ".db");
            // SectionNumber is 0 for "_" and 1 for S1.
            write(new File(db, "section.xml"), "<SectionProperty SectionNumber=\"" + ("_".equals(name) ? 0 : 1)
                    + "\" SectionName=\"" + name + "\" NPages=\"8\" BindingType=\"PerfectBound\" ImpositionType=\"Normal\""
                    + " PageAssignMethod=\"\" PageSize=\"612 792\" BindingDirection=\"Left\""
                    + " Branch1st_Index=\"1\" Branch1st_Size=\"8\" Branch2nd_Index=\"0\" Branch2nd_Size=\"0\">"
                    + "<SectionPageSetting>" + pages + "</SectionPageSetting></SectionProperty>");
            write(new File(db, "autopilot4section.xml"), "<AutoPilot4Section><OutputWorkFlowRef RefID=\"W1\" NPages=\"8\"/>"
                    + "</AutoPilot4Section>");
        }
    }

    @Test
    public void setsNombreAndOffsetOfPages() throws Exception {
        File product = new File(sDav.getRoot(), "work/job/jobroot/JR7/J8/product/P1");
        product(product, "<AssignedPage DocumentName=\"D1.pdf\" PageNumber=\"%d\" IsBlankPage=\"false\"/>");
        NombreSettingModel nombre = new NombreSettingModel();
        // Places 2 to 3 are numbered from 10 with prefix "p": 2 becomes p10 and 3 becomes p11,
        // while place 1 keeps "1".
        nombre.setMStartPageOrder(2);
        nombre.setMEndPageOrder(3);
        nombre.setMPrefix("p");
        nombre.setMSuffix("");
        nombre.setMBeginningPageNumber(10);
        OffsetAdjustmentModel offset = new OffsetAdjustmentModel();
        // Only place 3 is offset, by 5.0 in X and -2.0 in Y, written as Offset="5.0 -2.0".
        offset.addMTargetPageList(3);
        offset.setMOffsetX(5.0);
        offset.setMOffsetY(-2.0);
        JobController controller = JobController.getJobController();

        // As the job detail sends them: job root, job and product, then the setting and the log resource.
        assertEquals(JobResponseInterface.Status.COMPLETED, controller.executeNombreSettingProcSync(new ArrayList<Object>(
                Arrays.asList(sDavUrl, "client", "hostA", "JR7", "J8", "P1", nombre, "eqlog.Job.Other.Nombre")))
                .getStatus());
        assertEquals(JobResponseInterface.Status.COMPLETED, controller.executeOffestAdjustmentProcSync(new ArrayList<Object>(
                Arrays.asList(sDavUrl, "client", "hostA", "JR7", "J8", "P1", offset, "eqlog.Job.Other.PageOffset")))
                .getStatus());
        // Place 2 gets a number but no Offset attribute; place 3 gets both.
        for (String section : new String[] { "_", "S1" }) {
            String xml = read(new File(product, section + ".db/section.xml"));
            assertTrue(sectionPage(xml, 1).contains("Pagenation=\"1\""));
            assertTrue(sectionPage(xml, 2).contains("Pagenation=\"p10\""));
            assertTrue(sectionPage(xml, 3).contains("Pagenation=\"p11\""));
            assertFalse(sectionPage(xml, 2).contains("Offset="));
            assertTrue(sectionPage(xml, 3).contains("Offset=\"5.0 -2.0\""));
        }
    }

    @Test
    public void movesPages() throws Exception {
        File job = new File(sDav.getRoot(), "work/job/jobroot/JR9/J10");
        File product = new File(job, "product/P1");
        product(product, "<AssignedPage DocumentName=\"D1.pdf\" PageNumber=\"%d\" IsBlankPage=\"false\"/>");
        StringBuilder orders = new StringBuilder();
        for (int i = 1; i <= 8; i++) {
            // Every order entry points at S1 with its index and number equal to its place, 1 to 8.
            orders.append("<PageOrder OrderNumber=\"").append(i).append("\" SectionName=\"S1\" SectionIndex=\"").append(i)
                    .append("\" Nomble=\"").append(i).append("\" PageSize=\"612 792\"/>");
        }
        write(new File(job, "pageorderlist.xml"), "<PageOrderList>" + orders + "</PageOrderList>");

        // Pages 1 and 2 go to the places of pages 5 and 6.
        JobResponseInterface resp = JobController.getJobController().executeMovePageSync(new ArrayList<Object>(
                Arrays.asList(sDavUrl, "client", "hostA", sDavUrl + "job/jobroot/JR9", "J10", "P1", Integer.valueOf(1),
                        Integer.valueOf(2), Integer.valueOf(5), Integer.valueOf(6), "eqlog.Job.Other.MovePage")));
        assertEquals(JobResponseInterface.Status.COMPLETED, resp.getStatus());
        for (String section : new String[] { "_", "S1" }) {
            String xml = read(new File(product, section + ".db/section.xml"));
            assertFalse(sectionPage(xml, 1).contains("<AssignedPage"));
            assertTrue(sectionPage(xml, 3).contains("PageNumber=\"3\""));
            assertTrue(sectionPage(xml, 5).contains("PageNumber=\"1\""));
            assertTrue(sectionPage(xml, 6).contains("PageNumber=\"2\""));
        }
    }

    @Test
    public void movingAnEmptyPageClearsItsTargetInEverySection() throws Exception {
        File job = new File(sDav.getRoot(), "work/job/jobroot/JR13/J15");
        File product = new File(job, "product/P1");
        product(product, "<AssignedPage DocumentName=\"D1.pdf\" PageNumber=\"%d\" IsBlankPage=\"false\"/>");
        // Page 1 is empty in both sections.
        for (String section : new String[] { "_", "S1" }) {
            File xml = new File(product, section + ".db/section.xml");
            // The text removed is exactly what product() wrote for page 1, so both sections start
            // with place 1 empty.
            write(xml, read(xml).replace("<AssignedPage DocumentName=\"D1.pdf\" PageNumber=\"1\" IsBlankPage=\"false\"/>", ""));
        }
        StringBuilder orders = new StringBuilder();
        for (int i = 1; i <= 8; i++) {
            orders.append("<PageOrder OrderNumber=\"").append(i).append("\" SectionName=\"S1\" SectionIndex=\"").append(i)
                    .append("\" Nomble=\"").append(i).append("\" PageSize=\"612 792\"/>");
        }
        write(new File(job, "pageorderlist.xml"), "<PageOrderList>" + orders + "</PageOrderList>");

        // The empty page 1 goes to the place of page 3, which is emptied in each section.
        JobResponseInterface resp = JobController.getJobController().executeMovePageSync(new ArrayList<Object>(
                Arrays.asList(sDavUrl, "client", "hostA", sDavUrl + "job/jobroot/JR13", "J15", "P1", Integer.valueOf(1),
                        Integer.valueOf(1), Integer.valueOf(3), Integer.valueOf(3), "eqlog.Job.Other.MovePage")));
        assertEquals(JobResponseInterface.Status.COMPLETED, resp.getStatus());
        for (String section : new String[] { "_", "S1" }) {
            String xml = read(new File(product, section + ".db/section.xml"));
            assertFalse(section, sectionPage(xml, 3).contains("<AssignedPage"));
            assertTrue(sectionPage(xml, 4).contains("PageNumber=\"4\""));
        }
    }

    @Test
    public void adjustsPageSize() throws Exception {
        File product = new File(sDav.getRoot(), "work/job/jobroot/JR10/J11/product/P1");
        product(product, "<AssignedPage DocumentName=\"D1.pdf\" PageNumber=\"%d\" IsBlankPage=\"false\"/>");
        // The client finds the job root in its own copy of the server's job list.
        File base = mTmp.newFolder("base");
        write(new File(base, "127.0.0.1/job/summary/joblist.xml"), "<JobList><JobSummary JobID=\"0011\""
                + " JobName=\"J11\" JobRoot=\"JR10\" Path=\"/work/JR10/J11\" StartDate=\"0\" DueDate=\"0\" EndDate=\"0\"/>"
                + "</JobList>");
        Map<Integer, XYPair> scale = new HashMap<Integer, XYPair>();
        // Only place 2 is scaled, by 0.5 in X and 0.25 in Y; place 3 must not get that Scaling
        // attribute.
        scale.put(Integer.valueOf(2), new XYPair(0.5, 0.25));

        JobResponseInterface resp = JobController.getJobController().executeSizeAdjustmentSync(new ArrayList<Object>(
                Arrays.asList(sDavUrl, "client", "hostA", "J11", "P1", Boolean.FALSE, scale, base.getPath())));
        assertEquals(JobResponseInterface.Status.COMPLETED, resp.getStatus());
        for (String section : new String[] { "_", "S1" }) {
            String xml = read(new File(product, section + ".db/section.xml"));
            assertTrue(sectionPage(xml, 2).contains("Scaling=\"0.5 0.25\""));
            assertFalse(sectionPage(xml, 3).contains("Scaling=\"0.5 0.25\""));
        }
    }

    @Test
    public void forceCompletesJob() throws Exception {
        File job = new File(sDav.getRoot(), "work/job/jobroot/JR11/J12");
        write(new File(job, "job.xml"), "<JobProperty JobID=\"0012\" JobName=\"J12\"" + JOB_SETTINGS
                + " JobTemplate=\"\" Author=\"u\"><Progress ImpositionPreparation=\"Completed\""
                + " PagePreparation=\"Completed\" PageProofing=\"Waiting\" ImpositionProofing=\"Waiting\""
                + " PlateMaking=\"Waiting\" DigitalPrinting=\"Waiting\" FinalOutput=\"Waiting\"/>"
                + "<Schedule DueDate=\"0\" StartDate=\"0\" EndDate=\"0\"/></JobProperty>");
        // J12's only progress entry is Completed at 100; J14 below is the same job with that entry
        // InProgress.
        write(new File(job, "progress/progress.xml"), "<Progress><ProgressEntry QueueEntryID=\"Q1\" Status=\"Completed\""
                + " ProgressDegree=\"100\" ApprovalWaitingCount=\"0\" StartDate=\"0\" EndDate=\"0\"/></Progress>");
        File running = new File(job.getParentFile(), "J14");
        write(new File(running, "job.xml"), read(new File(job, "job.xml")).replace("J12", "J14"));
        write(new File(running, "progress/progress.xml"), read(new File(job, "progress/progress.xml"))
                .replace("Completed", "InProgress"));
        String url = sDavUrl + "job/jobroot/JR11/J12";
        List<Object> sender = new ArrayList<Object>(Arrays.asList(sDavUrl, "client", "hostA"));

        // The check locks the jobs and keeps the one with nothing running in it.
        JobForceCompleteResponse check = (JobForceCompleteResponse) finish(JobController.getJobController()
                .executeJobForceCompleteAsync(new ArrayList<Object>(Arrays.asList(sender, new ForcingCompleteJobModel[] {
                        new ForcingCompleteJobModel(url, null), new ForcingCompleteJobModel(url.replace("J12", "J14"), null)
                })), JobForceCompleteCommander.RequestType.CHECK));
        assertEquals(JobResponseInterface.Status.COMPLETED, check.getStatus());
        assertEquals(Arrays.asList("J12"), check.getCanForceCompleteJobList());
        assertEquals(Arrays.asList("J14", "5"), Arrays.asList(check.getCanNotForceCompleteJobList().get(0)));
        // Another user can lock J14's job.xml, so the check held no lock on the job it turned
        // down.
        assertEquals("Succeed", GKServlet.doActionDirect(new RequestData("other", "hostB", "Lock",
                new String[] { new File(running, "job.xml").getAbsolutePath() }, null, null, null, null, null, null), 0)
                .getM_Status());

        // The force request passes the lock the check kept for J12, taken from the locked job map.
        JobResponseInterface force = finish(JobController.getJobController().executeJobForceCompleteAsync(
                new ArrayList<Object>(Arrays.asList(sender, new ForcingCompleteJobModel[] {
                        new ForcingCompleteJobModel(url, check.getLockedJobHashMap().get("J12")) })),
                JobForceCompleteCommander.RequestType.FORCE));
        assertEquals(JobResponseInterface.Status.COMPLETED, force.getStatus());
        String xml = read(new File(job, "job.xml"));
        // The forced job's job.xml carries forceCompleted and JustCompleted as true, and the job's
        // lock is released afterwards.
        assertTrue(xml, xml.contains("forceCompleted=\"true\"") && xml.contains("JustCompleted=\"true\""));
        // The job is unlocked again.
        assertEquals("Succeed", GKServlet.doActionDirect(new RequestData("other", "hostB", "Lock",
                new String[] { new File(job, "job.xml").getAbsolutePath() }, null, null, null, null, null, null), 0)
                .getM_Status());
    }

    /** Waits for a job run asynchronously. */
    private static JobResponseInterface finish(JobResponseInterface resp) throws InterruptedException {
        // Polls up to 200 times at 50 ms, about 10 seconds; the response is returned as it is, so
        // a run that is still RUNNING fails the caller's COMPLETED check.
        for (int i = 0; i < 200 && JobResponseInterface.Status.RUNNING == resp.getStatus(); i++) {
            Thread.sleep(50);
        }
        return resp;
    }

    @Test
    public void assignsPages() throws Exception {
        File job = new File(sDav.getRoot(), "work/job/jobroot/JR12/J13");
        File product = new File(job, "product/P1");
        product(product, "");
        // The document's two pages, each with preview images, are read from docpages.xml.
        String page = "<PageProperty PageNumber=\"%d\" PageSize=\"612 792\" Rotate=\"0\" Approve=\"None\">"
                + "<PreviewImage RoughImage=\"r\" RoughResolution=\"72\" FineImage=\"f\" FineResolution=\"150\"/>"
                + "</PageProperty>";
        write(new File(job, "data/D1.pdf.db/docpages.xml"),
                "<DocPages>" + String.format(page, 1) + String.format(page, 2) + "</DocPages>");
        // Pages 1 and 2 of D1.pdf go to the pages of section S1 from its second page on.
        AssignCondition condition = new AssignCondition(Integer.valueOf(2), null, 0, 0, 0, 0, 0.0);
        condition.setSectionName("S1");
        condition.addInputFile(1, "D1.pdf", 612, 792, 0);
        condition.addInputFile(2, "D1.pdf", 612, 792, 0);
        JobController controller = JobController.getJobController();

        // The info call returns one assignment table plus the URLs the assignment needs; these are
        // passed unchanged into the asynchronous run.
        PageAssignInfoResponse info = (PageAssignInfoResponse) controller.executePageAssignInfoSync(new ArrayList<Object>(
                Arrays.asList(sDavUrl, "client", "hostA", "JR12", "J13", "P1", condition, null)));
        assertEquals(1, info.getPageAssignTableList().size());
        JobResponseInterface resp = finish(controller.executePageAssignProcAsync(new ArrayList<Object>(Arrays.asList(
                sDavUrl, "client", "hostA", "JR12", "J13", "P1", info.getPageAssignTableList(),
                info.getSectionXmlUrlList(), info.getSec0SectionXmlUrl(), info.getDocListXmlUrl(),
                new HashMap<Integer, SectionProperty>()))));
        assertEquals(JobResponseInterface.Status.COMPLETED, resp.getStatus());
        // In both sections, places 2 and 3 hold document pages 1 and 2, while places 1 and 4 stay
        // empty.
        for (String section : new String[] { "_", "S1" }) {
            String xml = read(new File(product, section + ".db/section.xml"));
            assertFalse(sectionPage(xml, 1).contains("<AssignedPage"));
            assertTrue(sectionPage(xml, 2).matches("(?s).*<AssignedPage[^>]* PageNumber=\"1\".*"));
            assertTrue(sectionPage(xml, 3).matches("(?s).*<AssignedPage[^>]* PageNumber=\"2\".*"));
            assertFalse(sectionPage(xml, 4).contains("<AssignedPage"));
        }
    }

    @Test
    public void refusedJobIdLeavesJobUnrenamed() throws Exception {
        File job = new File(sDav.getRoot(), "work/job/jobroot/JR15/J17");
        write(new File(job, "job.xml"), "<JobProperty JobID=\"0017\" JobName=\"J17\"" + JOB_SETTINGS
                + " JobTemplate=\"\" Author=\"u\"><Schedule DueDate=\"0\" StartDate=\"0\" EndDate=\"0\"/></JobProperty>");
        write(new File(job, "progress/progress.xml"), "<Progress/>");
        write(new File(job, "jdf/Jdf.xml"), "<JDF xmlns=\"http://www.CIP4.org/JDFSchema_1_1\" ID=\"n0\""
                + " Type=\"Product\" JobID=\"0017\" Status=\"Waiting\" Version=\"1.3\"/>");
        // An empty cached job list under the per-test cache folder, at the host folder 127.0.0.1.
        write(new File(CacheFileMgr.getCacheFolderPath(), "127.0.0.1/job/summary/joblist.xml"), "<JobList/>");
        // The /jci servlet returns -1 only for the job ID publication, so the rename is refused
        // there.
        sJobIdReturnCode = -1;

        JobResponseInterface resp = JobController.getJobController().executeJobRenameSync(new ArrayList<Object>(
                Arrays.asList(sDavUrl, "client", "hostA", "J17", "J18", sDavUrl + "job/jobroot/JR15",
                        CacheFileMgr.getCacheFolderPath(), "0017", "0018")));
        // Neither a J18 folder nor a new ID remains after the abort.
        assertEquals(JobResponseInterface.Status.ABORTED, resp.getStatus());
        assertFalse(new File(job.getParentFile(), "J18").exists());
        assertTrue(read(new File(job, "job.xml")).contains("JobID=\"0017\""));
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
        // Order: server URL, job, user, host, old section name, JobPartID J01-1, new name,
        // product, job root URL.
        List<Object> args = new ArrayList<Object>(Arrays.asList(sDavUrl, "J4", "client", "hostA", "S1", "J01-1", "S2",
                "P1", sDavUrl + "job/jobroot/JR3"));

        // A section locked by another user is left as it is.
        String[] s1 = { new File(product, "S1.db").getAbsolutePath() };
        // While another user holds S1.db the rename aborts and S1's section stays; the same user
        // then unlocks it.
        GKServlet.doActionDirect(new RequestData("other", "hostB", "Lock", s1, null, null, null, null, null, null));
        assertEquals(JobResponseInterface.Status.ABORTED,
                JobController.getJobController().executeDirectSectionRenameSync(args).getStatus());
        assertTrue(new File(product, "S1.db/section.xml").isFile());
        GKServlet.doActionDirect(new RequestData("other", "hostB", "Unlock", s1, null, null, null, null, null, null));

        assertEquals(JobResponseInterface.Status.COMPLETED,
                JobController.getJobController().executeDirectSectionRenameSync(args).getStatus());
        // The rename moves the folder to S2.db and renames the section in section.xml, product.xml
        // and the JDF part's DescriptiveName.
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
        write(new File(job, "pageorderlist.xml"), "<PageOrderList/>");
        // The client finds the job root in its own copy of the server's job list.
        File base = mTmp.newFolder("base");
        // The client's copy of the job list maps J5 to job root JR4.
        write(new File(base, "127.0.0.1/job/summary/joblist.xml"), "<JobList><JobSummary JobID=\"0005\""
                + " JobName=\"J5\" JobRoot=\"JR4\" Path=\"/work/JR4/J5\" StartDate=\"0\" DueDate=\"0\" EndDate=\"0\"/>"
                + "</JobList>");
        // Only page 2 of D1.pdf is rotated, by 90; page 1 keeps CustomRotate="0".
        PageActionTarget target = new PageActionTarget("D1.pdf");
        target.addActionPage(2);

        JobResponseInterface resp = JobController.getJobController().executeRotatePageSync(new ArrayList<Object>(
                Arrays.asList(sDavUrl, "client", "hostA", "J5", "P1", target, Integer.valueOf(90), base.getPath())));
        assertEquals(JobResponseInterface.Status.COMPLETED, resp.getStatus());
        String docpages = read(new File(job, "data/D1.pdf.db/docpages.xml"));
        assertTrue(docpages, docpages.matches("(?s).*PageNumber=\"1\"[^>]*CustomRotate=\"0\".*"));
        assertTrue(docpages, docpages.matches("(?s).*PageNumber=\"2\"[^>]*CustomRotate=\"90\".*"));
    }

    /** The server's answer to a JMF command: the command's own response; a PDF search finds none in progress. */
    private static String answer(String jmf, int returnCode) {
        JMFRoot in = new JMFRoot();
        // The first message must be a Command; any other message type makes the cast throw
        // ClassCastException.
        in.importJMFString(jmf);
        Command command = (Command) in.getMessageList().get(0);
        Response response = command.makeResponse();
        // A find-processing-PDF response gets the command's own file parameters copied into it, so
        // the search finds nothing in progress.
        if (command instanceof CommandScrFindProcessingPDF) {
            ((ResponseScrFindProcessingPDF) response).setScrProcessingPdfFileParams(
                    ((CommandScrFindProcessingPDF) command).getScrProcessingPdfFileParams());
        }
        // The return code decides whether the client treats the command as done or refused.
        response.setReturnCode(returnCode);
        JMFRoot out = new JMFRoot();
        out.setSenderID("server");
        out.addMessageList(response);
        return out.exportJMFString();
    }

    private JobResponseInterface createJob(String jobroot, String jobName) {
        // Same order as in failedTemplateCopyUnlocksNewJob, always with template T1, two empty
        // lists and no third list.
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
        // The IDs, hosts and ports are parallel arrays; the one host is localhost at the plain
        // server's port, so commands reach /flc.
        List<Object> args = new ArrayList<Object>();
        args.add(new String[] { processJobId });
        args.add("client");
        args.add(new String[] { "localhost" });
        args.add(new String[] { port() });
        args.add("operator");
        return args;
    }

    private String port() {
        // The port comes from the running server's bound address.
        return String.valueOf(mServer.getAddress().getPort());
    }

    private static void send(HttpExchange ex, byte[] body) throws IOException {
        // The length is sent before the body. The stream is not closed here, because the handlers
        // close the exchange, and that closes it.
        ex.sendResponseHeaders(200, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Reads until read returns 0 or -1, then decodes the whole body as UTF-8.
        for (int n; (n = in.read(buf)) > 0;) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    private static void write(File file, String text) throws IOException {
        // Parent folders are made first, so tests can write deep paths in one call. The text is
        // written as UTF-8, and the writer is closed even on failure.
        file.getParentFile().mkdirs();
        Writer w = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
        try {
            w.write(text);
        } finally {
            w.close();
        }
    }
}
