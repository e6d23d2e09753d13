/*
 * Builds the model finisher props from their file binding. Each category becomes a DS_ProcessProps
 * holding its parameter names and default values, in file order.
 */
package jp.co.pelvalix.egleg.ofa.finisher;

import jp.co.pelvalix.egleg.rlx.finisherprops.FinisherProps;
import jp.co.pelvalix.egleg.rlx.finisherprops.ParameterProps;
import jp.co.pelvalix.egleg.rlx.finisherprops.ProcessProps;

/**
 * Converts a device's finisher props from the file binding (FinisherProps) to the model
 * (DS_FinisherProps).
 */
public class FinisherPropsImporter {
	private FinisherPropsImporter() {
	}

	public static DS_FinisherProps toDS_FinisherProps(FinisherProps in) {
		DS_FinisherProps out = new DS_FinisherProps();
		for (ProcessProps p : in.getProcessProps()) {
			DS_ProcessProps process = new DS_ProcessProps();
			process.setCategory(p.getCategory());
			// Duplicate categories are all kept, but DS_FinisherProps.getProcessProps(String)
			// returns only the first one.
			for (ParameterProps pp : p.getParameterProps()) {
				DS_ParameterProps parameter = new DS_ParameterProps();
				parameter.setName(pp.getName());
				parameter.setDefaultValue(pp.getDefaultValue());
				process.getParameterList().add(parameter);
			}
			out.getProcessProps().add(process);
		}
		return out;
	}
}
