/*
 * Parses a BackupJob command in the scr namespace whose params leave out IsJob. The test checks
 * that the command still reads as a job backup.
 */
package jp.co.pelvalix.equios.form.jmfrw.part;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import jp.co.pelvalix.egleg.jmfrw.JMFRoot;
import jp.co.pelvalix.equios.form.jmfrw.command.CommandScrBackupJob;

/**
 * A BackupJob command without IsJob backs up the job, not a template.
 */
public class ScrBackupJobParamsTest {

	@Test
	public void backupWithoutIsJobIsAJobBackup() {
		// The command Type and the params element both use the scr prefix declared on the JMF
		// root, so the reader must resolve the prefixed type to CommandScrBackupJob.
		String jmf = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<JMF xmlns=\"http://www.CIP4.org/JDFSchema_1_1\""
				+ " xmlns:scr=\"http://www.vendor.example/JDF/JDFSchema_3_0\""
				+ " SenderID=\"Client\" TimeStamp=\"2026-12-14T10:00:00+09:00\" Version=\"1.3\">"
				+ "<Command ID=\"C1\" Type=\"scr:BackupJob\">"
				+ "<scr:BackupJobParams JobName=\"JobA\" IsOptimize=\"false\" IsPacking=\"false\""
				+ " IsDeletedAfterBackUp=\"false\" BackUpFolderPath=\"/backup\"/>"
				+ "</Command></JMF>";

		JMFRoot root = new JMFRoot();
		assertTrue(root.importJMFString(jmf));
		CommandScrBackupJob command = (CommandScrBackupJob) root.getMessageList().get(0);
		// Calling booleanValue on a null Boolean would throw, so the absent IsJob must come back
		// as a non-null true.
		assertTrue(command.getScrBackupJobParams().getIsJob().booleanValue());
	}
}
