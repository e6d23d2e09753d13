/*
 * Renames mark resources of the one mark type fixed at construction. The type selects a file
 * extension, and oldName plus that extension is renamed to newName plus it. For colour bars and
 * accessories, a matching .main file follows only if that first rename succeeds. Barcode marks
 * also rename thumbnail/oldName.png and pass the renamed XML to EQBarcodeFile.
 */
package jp.co.pelvalix.equios.ui.feature.pmngdialog.response.detail;

import java.io.File;

import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.barcode.EQBarcodeFile;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.Mark;

public class MarkResourceImageRenamer implements IResourceImageRenamer {
	private Mark.TYPE mMarkType;

	public MarkResourceImageRenamer(Mark.TYPE type) {
		mMarkType = type;
	}
	
	private Mark.TYPE getMarkType() {
		return mMarkType;
	}
	
	public boolean rename(String dir, String newName, String oldName) {
		if (!rename(getMarkType(), dir, newName, oldName)) return false;

		return true;
	}
		
	/**
	 * Returns true on every path; exceptions are only printed.
	 */
	private boolean rename(Mark.TYPE markType, String dir, String newName, String oldName) {
			String markExt = getMarkExt(markType);
			
			try {
				File file1 = null;
				File file2 = null;
			
				file1 = new File(dir + File.separator + oldName + markExt);
				file2 = new File(dir + File.separator + newName + markExt);
				// For example, COLOR_BAR with old "A" and new "B" renames A.eps to B.eps, then
				// A.main to B.main.
				if (file1.exists() && file1.renameTo(file2)) {
					switch (markType) {
						case COLOR_BAR:
						case ACCESSORY:
							file1 = new File(dir + File.separator + oldName + ".main");
							file2 = new File(dir + File.separator + newName + ".main");
							file1.renameTo(file2);
							break;
						default:
							break;
					}
				}
				
				// The barcode branch runs whether or not the XML rename succeeded; EQBarcodeFile
				// is called only if newName.xml exists.
				if(markType == Mark.TYPE.BARCODE){
					File thumbnail1 =  new File(dir + File.separator + "thumbnail" + File.separator 
													+ oldName + ".png");
					File thumbnail2 = new File(dir + File.separator + "thumbnail" + File.separator 
												+ newName + ".png");
					if(thumbnail1.exists()) {
						thumbnail1.renameTo(thumbnail2);
					}
					if(file2.exists()){
						EQBarcodeFile.rename(file2.getAbsolutePath(), newName);
					}
				}
				
			} catch(Exception e) {
				e.printStackTrace();
			}
			return true;
	}

	/**
	 * COLOR_BAR and ACCESSORY share ".eps"; any type not listed yields null.
	 */
	public static String getMarkExt(Mark.TYPE type) {
		String ext = null;
		switch (type) {
		case COLOR_BAR:
			ext = ".eps";
			break;
		case ACCESSORY:
			ext = ".eps";
			break;
		case REGISTER_MARK:
			ext = ".rgm";
			break;
		case PLATE:
			ext = ".plt";
			break;
		case PAPER:
			ext = ".ppr";
			break;
		case INFORMATION:
			ext = ".jin";
			break;
		case SIMPLE_ACCESSORY:
			ext = ".mrk";
			break;
		case COMMENT:
			ext = ".cmt";
			break;
		case SPINE_MARK:
			ext = ".smd";
			break;
		case BARCODE:
			ext = ".xml";
			break;
		default:
			break;
		}
		return ext;
	}
}
