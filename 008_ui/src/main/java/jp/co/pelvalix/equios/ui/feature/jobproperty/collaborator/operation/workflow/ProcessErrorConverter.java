/*
 * Flattens a raw list of process errors into display lines, each prefixed by its error's title in
 * brackets, and adds them to the given ErrorMessage under the caller's key. Elements that are not
 * ProcessError are skipped.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.ui.common.bean.dialog.ErrorMessage;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.common.ProcessError;

public class ProcessErrorConverter {

	/**
	 * ProcessErrorを変換し、引数のErrorMessageに変換後の情報を詰める
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static void converAndFillErrorMessage(String key, List processErrorList, ErrorMessage errorMessage) {

		if (processErrorList != null && processErrorList.size() > 0) {

			List<String> list = new ArrayList<String>();

			for (int i = 0; i < processErrorList.size(); i++) {
				if (processErrorList.get(i) instanceof ProcessError) {
					ProcessError error = (ProcessError) processErrorList.get(i);

					for (int j = 0; j < error.getErrorSize(); j++) {
						// For title "Trim" with two messages m1 and m2, this adds "[Trim] m1" and
						// "[Trim] m2".
						list.add("[" + error.getTitle() + "] " + error.getErrorMessage(j));
					}
				}
			}

			// Nothing is added when the list is null, empty, or yields no lines.
			if(!list.isEmpty()) {
				errorMessage.add(key, list);
			}
		}
	}
}
