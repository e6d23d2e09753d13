/*
 * Maps the file type string of a hot folder prop's run list to an enum constant, reading it
 * through either a HotFolder or a Container content and falling back to UnKnown.
 */
package jp.co.pelvalix.equios.job.flight.migration.hf;

import jp.co.pelvalix.egleg.rlx.hfprop.Container;
import jp.co.pelvalix.egleg.rlx.hfprop.HFprop;
import jp.co.pelvalix.egleg.rlx.hfprop.HotFolder;
import jp.co.pelvalix.egleg.rlx.hfprop.IHFpropChoice;

/**
 * File type of a hot folder's run list
 */
public enum FileType{
	PSPDF,
	DotTIFF,
	PJTF,
	UnKnown;
	public static FileType valueOf(HFprop hf) {
		IHFpropChoice content = hf.getContent();
		// Any exception while walking page order and run list, such as a missing element, is
		// printed and yields UnKnown. Content of neither type leaves type null, which also yields
		// UnKnown.
		try {
			String type = null;
			if (content instanceof HotFolder) {
				type = ((HotFolder) content).getPageOrder().getRunList().getFileType();
			} else if ((Object) content instanceof Container) {
				type = ((Container) (Object) content).getPageOrder().getRunList().getFileType();
			}
			return valueOfIgnoreCase(type);
		} catch (Exception e) {
			e.printStackTrace();
			return UnKnown;
		}
	}
	public static FileType valueOfIgnoreCase(String s) {

		for(FileType type : FileType.values()){
			// The comparison ignores case, so "dottiff" gives DotTIFF. A null string never matches
			// and gives UnKnown.
			if(type.toString().equalsIgnoreCase(s)){
				return type;
			}
		}
		return UnKnown;
	}

};
