package jp.co.pelvalix.egleg.cfw.chef;

import java.io.IOException;
import java.util.List;

/**
 * プロセスジョブの保管場所。
 */
public interface ProcJobRepository {

	/** 保管する(あれば置き換える)。 */
	void store(ProcJob job) throws IOException;

	/** @return 保管されている全てのプロセスジョブ */
	List<ProcJob> loadAll() throws IOException;

	/** 保管場所から外す(削除の場所へ移す)。 */
	void remove(ProcJob job) throws IOException;
}
