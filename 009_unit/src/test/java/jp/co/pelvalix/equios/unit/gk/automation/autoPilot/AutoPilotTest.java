/*
 * Checks that SignalReactor accepts an AutoPilot only once, that AutoPilotQueue sends one
 * notification per distinct target path to the job brain set in JobBrainHolder, and that the job
 * brain still receives a later event after an earlier call to it has thrown.
 */
package jp.co.pelvalix.equios.unit.gk.automation.autoPilot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import jp.co.pelvalix.equios.unit.gk.automation.signal.AutoPilotSignal;
import jp.co.pelvalix.equios.unit.gk.automation.signalHandler.SignalReactor;

import org.junit.Test;

/**
 * Automation signals: AutoPilot registers once with the SignalReactor, and the AutoPilot queue
 * merges repeated events of one target and hands each remaining event to the job brain.
 */
public class AutoPilotTest {

	@Test
	public void queuedEventsAreMergedAndReachTheJobBrain() throws Exception {
		AutoPilot autoPilot = new AutoPilot();
		assertTrue(SignalReactor.addTargetList(autoPilot));
		// Adding the same AutoPilot a second time returns false, and removing it returns true,
		// which leaves the reactor as it was.
		assertFalse(SignalReactor.addTargetList(autoPilot));
		assertTrue(SignalReactor.removeTargetList(autoPilot));

		final CountDownLatch done = new CountDownLatch(2);
		final List<String> notified = Collections.synchronizedList(new ArrayList<String>());
		JobBrainHolder.setJobBrain(new JobBrainInterface() {
			public void notifyEvent(AutoPilotSignalData signal) {
				notified.add(signal.get_TargetPath());
				done.countDown();
			}

			// The stub takes the job name as the text before the first '/', so "jobA/job.xml"
			// gives "jobA".
			public String getJobNameFromXMLPath(String xmlPath) {
				return xmlPath.substring(0, xmlPath.indexOf('/'));
			}
		});

		AutoPilotQueue queue = new AutoPilotQueue();
		queue.add(signal("jobA/job.xml"));
		// This repeats the same target, which the queue merges, so three adds lead to two
		// notifications.
		queue.add(signal("jobA/job.xml"));
		queue.add(signal("jobB/job.xml"));
		queue.sendSignal();

		assertTrue(done.await(5, TimeUnit.SECONDS));
		// After the latch opens, the short sleep gives any extra notification time to arrive
		// before the count of exactly 2 is checked.
		Thread.sleep(100);
		assertEquals(2, notified.size());
		assertTrue(notified.contains("jobA/job.xml"));
		assertTrue(notified.contains("jobB/job.xml"));
	}

	@Test
	public void jobEventAfterAFailedOneStillReachesTheJobBrain() throws Exception {
		final CountDownLatch done = new CountDownLatch(1);
		final AtomicInteger calls = new AtomicInteger();
		// The static sJobBrain field is set to null by reflection both before and after this test,
		// so that the holder's state from another test does not carry over.
		Field brain = JobBrainHolder.class.getDeclaredField("sJobBrain");
		brain.setAccessible(true);
		brain.set(null, null);
		JobBrainHolder.setJobBrain(new JobBrainInterface() {
			public void notifyEvent(AutoPilotSignalData signal) {
				// The first notification throws and the second counts down; the latch opening
				// shows that the failure did not stop later delivery.
				if (calls.incrementAndGet() == 1) {
					throw new IllegalStateException("job brain failed");
				}
				done.countDown();
			}

			public String getJobNameFromXMLPath(String xmlPath) {
				return xmlPath.substring(0, xmlPath.indexOf('/'));
			}
		});

		try {
			new AutoPilot().signalReceive(signal("jobC/job.xml"));
			new AutoPilot().signalReceive(signal("jobC/job.xml"));
			assertTrue(done.await(5, TimeUnit.SECONDS));
		} finally {
			brain.set(null, null);
		}
	}

	/**
	 * Builds an AutoPilotSignal for the given path with one "Update" event on "Status".
	 */
	private static AutoPilotSignal signal(String path) {
		AutoPilotSignalData data = new AutoPilotSignalData();
		data.set_TargetPath(path);
		data.set_EventType(new String[] { "Update" });
		data.set_EventTarget(new String[] { "Status" });
		return new AutoPilotSignal(data);
	}
}
