package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.rec;

import static org.junit.Assert.fail;

import java.lang.reflect.Field;

import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.feature.launcherframe.ClientFolder;
import jp.co.pelvalix.equios.unit.ofa.remote.ServerFileAccessorHolder;

import org.junit.Test;

/**
 * The recorders of the client's server (the one ClientFolder starts), as the ticket editor's
 * recorder settings read them.
 */
public class AbstractRecorderModelTest {

	@Test
	public void recorderListIsReadAgainAfterAFailedRead() throws Exception {
		ClientFolder.setUp();
		Field map = AbstractRecorderModel.class.getDeclaredField("mRecInfoMap");
		map.setAccessible(true);
		map.set(null, null);
		// The first read finds no server.
		ServerFileAccessorHolder.setTargetServer(null);
		try {
			ServerFileAccessorHolder.refreshAll();
			AbstractRecorderModel.getNickNameList(null);
			fail();
		} catch (IllegalStateException expected) {
		} finally {
			ServerFileAccessorHolder.setTargetServer(ClientRepository.getInstance().getTargetURL());
		}
		new DefaultRecorderModel("REC001", null).initialize();
	}
}
