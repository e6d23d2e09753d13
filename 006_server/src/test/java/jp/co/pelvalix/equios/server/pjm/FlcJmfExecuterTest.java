/*
 * Builds a file-backed process-job repository, a ProcJobManager and an FlcJobController under a
 * fresh temporary root, wraps them in an FlcJmfExecuter, and drives queue-entry commands through
 * it. Status is read back through getProcJobStatusJMF. The code helper turns a refused command
 * into the return code of its JmfExecuteException, and fails the test if the command goes through.
 * Tests that need a restart, a device or a hot folder build their own manager or controller on the
 * same repository and replace the executer.
 */
package jp.co.pelvalix.equios.server.pjm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import jp.co.pelvalix.egleg.cfw.chef.ProcJob;
import jp.co.pelvalix.egleg.cfw.chef.ProcJobManager;
import jp.co.pelvalix.egleg.cfw.chef.ProcJobRegisterInfo;
import jp.co.pelvalix.egleg.flc.call.JmfExecuteException;
import jp.co.pelvalix.egleg.flc.dev.DeviceCollector;
import jp.co.pelvalix.egleg.flc.dev.DeviceManager;
import jp.co.pelvalix.egleg.flc.jdf.JdfMapOpener;
import jp.co.pelvalix.egleg.flc.pjm.FlcEventListener;
import jp.co.pelvalix.egleg.flc.pjm.FlcJobController;
import jp.co.pelvalix.egleg.flc.pjm.FlcTaskLauncher;
import jp.co.pelvalix.egleg.flc.pjr.ProcJobFileRepository;
import jp.co.pelvalix.egleg.flc.pjr.RepositoryEnvironment;
import jp.co.pelvalix.egleg.flc.porter.ContentsPorter;
import jp.co.pelvalix.egleg.flc.porter.PorterSetuper;
import jp.co.pelvalix.egleg.flc.recipe.JDFTicketToolCreator;

/**
 * Queue-entry commands at flc, through the executer and the process-job controller the server
 * builds: each is refused with the JMF return code of the entry's state, the queue survives a
 * restart, and a submitted entry runs on the connected device.
 */
public class FlcJmfExecuterTest {

	/**
	 * A new temporary root for each test keeps the procjob, dispose and id paths of one test out
	 * of the next.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private ProcJobFileRepository repository;
	private FlcJmfExecuter executer;

	@Before
	public void buildTheController() throws Exception {
		RepositoryEnvironment env = new RepositoryEnvironment();
		env.setProcJobRoot(new File(tmp.getRoot(), "procjob"));
		env.setDisposeRoot(new File(tmp.getRoot(), "dispose"));
		repository = new ProcJobFileRepository(env, new JDFTicketToolCreator());
		executer = executerOn(new ProcJobManager(repository, new File(tmp.getRoot(), "id").getPath()));
	}

	/**
	 * The overloads chain: a manager becomes a controller with a new ticket-tool creator and
	 * listener, and a controller becomes an executer with a porter built from an unset
	 * PorterSetuper.
	 */
	private FlcJmfExecuter executerOn(ProcJobManager manager) {
		return executerOn(new FlcJobController(repository, manager, new JDFTicketToolCreator(), new FlcEventListener()));
	}

	private FlcJmfExecuter executerOn(FlcJobController controller) {
		return new FlcJmfExecuter(controller, new ContentsPorter(new PorterSetuper()));
	}

	private String status(String id) throws Exception {
		return executer.getProcJobStatusJMF(new String[] {id}).getStatusMap().get(id);
	}

	@Test
	public void commandsFollowTheStateOfTheEntry() throws Exception {
		// Walks one entry through its states. A second hold is refused with 100, a non-numeric
		// priority with 6, a resume after abort with 105, and any command on a removed entry with
		// 105. A numeric priority string comes back as its int value.
		String id = executer.submitQueueEntry(new ProcJobRegisterInfo("http://127.0.0.1:50080/hotfolder/a.jdf", 50));
		executer.holdQueueEntry(id);
		assertEquals(ProcJob.HELD, status(id));
		assertEquals(100, code(() -> executer.holdQueueEntry(id)));
		executer.resumeQueueEntry(id);
		assertEquals(ProcJob.WAITING, status(id));
		assertEquals(80, executer.setQueueEntryPriority(id, "80"));
		assertEquals(6, code(() -> executer.setQueueEntryPriority(id, "high")));
		executer.abortQueueEntry(id);
		assertEquals(ProcJob.ABORTED, status(id));
		assertEquals(105, code(() -> executer.resumeQueueEntry(id)));
		executer.removeQueueEntry(id);
		assertEquals(105, code(() -> executer.holdQueueEntry(id)));
		// Removing the entry leaves exactly one item in the dispose root.
		assertEquals(1, new File(tmp.getRoot(), "dispose").list().length);
	}

	@Test
	public void aLockedEntryRefusesEveryoneButItsOwner() throws Exception {
		// Only owner A may unlock. Another owner's lock or a remove is refused with 107, while a
		// wrong owner's unlock is refused with 100. The final remove succeeds only because A's
		// unlock returned the entry to Waiting.
		String id = executer.submitQueueEntry(new ProcJobRegisterInfo("http://127.0.0.1:50080/hotfolder/b.jdf", 50));
		assertEquals("Locked", executer.lockQueueEntry(id, "A"));
		assertEquals(107, code(() -> executer.lockQueueEntry(id, "B")));
		assertEquals(107, code(() -> executer.removeQueueEntry(id)));
		assertEquals(100, code(() -> executer.unlockQueueEntry(id, "B")));
		assertEquals("Waiting", executer.unlockQueueEntry(id, "A"));
		executer.removeQueueEntry(id);
	}

	@Test
	public void aRestartPutsRunningEntriesBackInTheQueue() throws Exception {
		String id = executer.submitQueueEntry(new ProcJobRegisterInfo("http://127.0.0.1:50080/hotfolder/c.jdf", 70));
		// Overwrites the stored entry with a RUNNING copy of the same id and priority, so the new
		// manager finds a running entry on disk.
		ProcJob running = new ProcJob(id, "http://127.0.0.1:50080/hotfolder/c.jdf", 70);
		running.setStatus(ProcJob.RUNNING);
		repository.store(running);
		// A second manager on the same repository and id path plays the restarted server. Recover
		// reports true, the entry is back to WAITING, and its priority 70 is kept.
		ProcJobManager restarted = new ProcJobManager(repository, new File(tmp.getRoot(), "id").getPath());
		assertEquals(true, restarted.recover());
		// The executer is rebuilt because the old one's controller still holds the first manager.
		executer = executerOn(restarted);
		assertEquals(ProcJob.WAITING, status(id));
		assertEquals(70, restarted.get(id).getPriority());
	}

	@Test
	public void aSubmittedEntryRunsOnTheConnectedDevice() throws Exception {
		File plugin = new File(tmp.getRoot(), "plugin/Recorder1");
		plugin.mkdirs();
		Files.write(new File(plugin, DeviceCollector.PLUGIN_FILE).toPath(),
				"DeviceClass=jp.co.pelvalix.egleg.dfw.plugin.StandInDevice\n".getBytes("UTF-8"));
		File connection = new File(tmp.getRoot(), "deviceconnection.xml");
		Files.write(connection.toPath(), ("<DeviceConnection><Device Name=\"Recorder1\" ID=\"R1\" Type=\"Recorder\""
				+ " Host=\"localhost\" JmfSupport=\"true\" MaxTask=\"1\"/></DeviceConnection>").getBytes("UTF-8"));
		FlcTaskLauncher launcher = new FlcTaskLauncher();
		launcher.setDeviceManager(DeviceManager.getInstance(tmp.getRoot().getPath(), connection.getPath(),
				new File(tmp.getRoot(), "plugin").getPath(), launcher, new JdfMapOpener(), new DeviceCollector()));
		ProcJobManager manager = new ProcJobManager(repository, new File(tmp.getRoot(), "id").getPath());
		// The launcher is registered on the manager and given the device manager before the
		// controller is launched and the entry is submitted.
		manager.setTaskLauncherObserver(launcher);
		FlcJobController controller = new FlcJobController(repository, manager, new JDFTicketToolCreator(),
				new FlcEventListener());
		executer = executerOn(controller);
		controller.launch();

		String id = executer.submitQueueEntry(new ProcJobRegisterInfo("http://127.0.0.1:50080/hotfolder/d.jdf", 50));
		// Polls at most 100 times, 50 ms apart, so for about 5 seconds; the assertion below then
		// reports a job that never completed.
		for (int i = 0; i < 100 && !ProcJob.COMPLETED.equals(status(id)); i++) {
			Thread.sleep(50);
		}
		assertEquals(ProcJob.COMPLETED, status(id));
		// A completed entry refuses abort with 105, the same code as an aborted or removed one.
		assertEquals(105, code(() -> executer.abortQueueEntry(id)));
	}

	@Test
	public void aTicketUploadedToTheWatchedHotFolderIsSubmittedOnce() throws Exception {
		// Unlike the creator in the setup, this one is given a JdfMapOpener, and the repository is
		// rebuilt on it.
		JDFTicketToolCreator creator = new JDFTicketToolCreator();
		creator.setTicketOpener(new JdfMapOpener());
		RepositoryEnvironment env = new RepositoryEnvironment();
		env.setProcJobRoot(new File(tmp.getRoot(), "procjob"));
		env.setDisposeRoot(new File(tmp.getRoot(), "dispose"));
		repository = new ProcJobFileRepository(env, creator);
		ProcJobManager manager = new ProcJobManager(repository, new File(tmp.getRoot(), "id").getPath());
		PorterSetuper setuper = new PorterSetuper();
		File hotFolder = tmp.newFolder("hotfolder");
		setuper.setHFRoots(new File[] {hotFolder});
		setuper.setContentsRoot(new File(tmp.getRoot(), "contents"));
		setuper.setTemporaryRoot(new File(tmp.getRoot(), "temporary"));
		setuper.setController(new FlcJobController(repository, manager, creator, new FlcEventListener()));
		ContentsPorter porter = new ContentsPorter(setuper);
		porter.startPorter(true);
		File ticket = new File(hotFolder, "e.jdf");
		// The JDF is written to the file the porter hands back, not to the hot-folder path, and
		// the upload is then reported complete with both paths.
		File upload = porter.notifyUploadRequested(ticket);
		Files.write(upload.toPath(), ("<JDF xmlns=\"http://www.CIP4.org/JDFSchema_1_1\" ID=\"n1\" Type=\"ProcessGroup\""
				+ " JobID=\"J1\" Status=\"Waiting\" Version=\"1.3\"/>").getBytes("UTF-8"));
		porter.notifyUploadCompleted(ticket, upload, "First");
		// This is a fixed three-second wait, not a poll, so a slower porter fails the test. After
		// it, exactly one job must exist, with a ticket URL that names an existing file.
		Thread.sleep(3000);
		assertEquals(1, manager.getAll().size());
		assertEquals(true, new File(URI.create(manager.getAll().get(0).getTicketURL())).isFile());
	}

	/**
	 * Unlike Runnable, run may throw checked exceptions, so the executer calls fit in a lambda.
	 */
	private interface Call {
		void run() throws Exception;
	}

	/**
	 * Returns the return code of a refusal. fail throws an AssertionError, so the final return is
	 * never reached.
	 */
	private static int code(Call call) throws Exception {
		try {
			call.run();
		} catch (JmfExecuteException e) {
			return e.getReturnCode();
		}
		fail("not refused");
		return 0;
	}
}
