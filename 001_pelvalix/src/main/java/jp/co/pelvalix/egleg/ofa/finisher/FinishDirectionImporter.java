/*
 * Copies a finish direction field by field between its file binding and the model, in either
 * direction, through two static methods. Each method builds new sections, processes and parameters
 * in input order, so their order survives a round trip. The two sides differ only in the types of
 * the built-in flag and the activation, which are text in the binding and a boolean in the model.
 */
package jp.co.pelvalix.egleg.ofa.finisher;

import jp.co.pelvalix.egleg.rlx.finishdirection.FinishDirection;
import jp.co.pelvalix.egleg.rlx.finishdirection.Parameter;
import jp.co.pelvalix.egleg.rlx.finishdirection.Process;
import jp.co.pelvalix.egleg.rlx.finishdirection.Section;

/**
 * Converts a finish direction between its file binding (FinishDirection) and the model
 * (DS_FinishDirection).
 */
public class FinishDirectionImporter {
	/**
	 * Only the static methods are used; no instance is made.
	 */
	private FinishDirectionImporter() {
	}

	public static DS_FinishDirection toDS_FinishDirection(FinishDirection in) {
		DS_FinishDirection out = new DS_FinishDirection();
		out.setName(in.getName());
		out.setType(in.getType());
		// Boolean.parseBoolean gives true only for "true" in any case, so a missing value or text
		// such as "yes" becomes false.
		out.setBuiltIn(Boolean.parseBoolean(in.getBuiltIn()));
		out.setNeedSectionNum(in.getNeedSectionNum());
		for (Section s : in.getSection()) {
			DS_Section section = new DS_Section();
			section.setID(s.getID());
			section.setSectionType(s.getSectionType());
			for (Process p : s.getProcess()) {
				DS_Process process = new DS_Process();
				process.setCategory(p.getCategory());
				// absent stays null: the direction does not say
				process.setActivation(p.getActivation() == null ? null : Boolean.valueOf(p.getActivation()));
				process.setAssignedDevice(p.getAssignedDevice());
				process.setGatheringSection(p.getGatheringSection());
				for (Parameter pa : p.getParameter()) {
					DS_Parameter parameter = new DS_Parameter();
					parameter.setName(pa.getName());
					parameter.setValue(pa.getValue());
					// Each parameter is a new model object, so later edits to the model do not
					// touch the binding.
					process.getParameter().add(parameter);
				}
				section.getProcess().add(process);
			}
			out.getSection().add(section);
		}
		return out;
	}

	public static FinishDirection toFinishDirection(DS_FinishDirection in) {
		FinishDirection out = new FinishDirection();
		out.setName(in.getName());
		out.setType(in.getType());
		// The flag is written back as "true" or "false", so text read as "yes" returns as "false"
		// and the original text is not kept.
		out.setBuiltIn(String.valueOf(in.getBuiltIn()));
		out.setNeedSectionNum(in.getNeedSectionNum());
		for (DS_Section s : in.getSection()) {
			Section section = new Section();
			section.setID(s.getID());
			section.setSectionType(s.getSectionType());
			for (DS_Process p : s.getProcess()) {
				Process process = new Process();
				process.setCategory(p.getCategory());
				// A null activation stays null, keeping the direction silent on it; otherwise it
				// is written as "true" or "false".
				process.setActivation(p.getActivation() == null ? null : p.getActivation().toString());
				process.setAssignedDevice(p.getAssignedDevice());
				process.setGatheringSection(p.getGatheringSection());
				for (DS_Parameter pa : p.getParameter()) {
					Parameter parameter = new Parameter();
					parameter.setName(pa.getName());
					parameter.setValue(pa.getValue());
					process.addParameter(parameter);
				}
				section.addProcess(process);
			}
			out.addSection(section);
		}
		return out;
	}
}
