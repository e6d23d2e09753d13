package jp.co.pelvalix.equios.job.body.ctrl.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.pelvalix.egleg.jmfrw.JMFRoot;
import jp.co.pelvalix.egleg.jmfrw.command.Command;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperClientAccessor;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobOperationClient;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.swc.net.rac.dav.HttpProtocolService;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Approves a process job: the approve command goes as JMF to a server on this machine, which
 * answers with the command's own response.
 */
public class ProcJobApproveTest {

    private HttpServer mServer;
    private final List<String> mReceived = new ArrayList<String>();
    private int mReturnCode = 0;

    @Before
    public void startServer() throws IOException {
        PlayClient.addProtocolService(new HttpProtocolService());
        mServer = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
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
                byte[] body = out.exportJMFString().getBytes("UTF-8");
                ex.sendResponseHeaders(200, body.length);
                OutputStream os = ex.getResponseBody();
                os.write(body);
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
    public void approvedJobIsSentAndCompletes() {
        JobResponseInterface resp = approve("PJ1");
        assertEquals(JobResponseInterface.Status.COMPLETED, resp.getStatus());
        assertTrue(resp.getResponseDetailList().get(0).getExtensionList().isEmpty());
        assertEquals(1, mReceived.size());
        assertTrue(mReceived.get(0).contains("scr:ApproveProgress"));
        assertTrue(mReceived.get(0).contains("QueueEntryID=\"PJ1\""));
    }

    @Test
    public void refusedJobIsReported() {
        mReturnCode = 1;
        JobResponseInterface resp = approve("PJ1");
        assertEquals(Arrays.asList("PJ1"), resp.getResponseDetailList().get(0).getExtensionList());
    }

    private JobResponseInterface approve(String processJobId) {
        List<Object> args = new ArrayList<Object>();
        args.add(new String[] { processJobId });
        args.add("client");
        args.add(new String[] { "localhost" });
        args.add(new String[] { String.valueOf(mServer.getAddress().getPort()) });
        args.add("operator");
        return new ProcJobApproveCommander(new GatekeeperClientAccessor(), new JobOperationClient())
                .executeSync(args);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0;) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }
}
