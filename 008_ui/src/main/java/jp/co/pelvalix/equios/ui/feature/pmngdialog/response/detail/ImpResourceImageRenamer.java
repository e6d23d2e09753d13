/*
 * Renames an imposition scheme template in dir. It loads the scheme properties from dir, sets the
 * new template name and saves them back. It then rewrites sigTable.xml with the new screen file
 * name, as UTF-8 text prefixed by an XML declaration. Any exception prints its trace and returns
 * false.
 */
package jp.co.pelvalix.equios.ui.feature.pmngdialog.response.detail;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import jp.co.pelvalix.equios.eqimp.data.rlx.ScrDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.data.client.ImpSchemeProperty;

public class ImpResourceImageRenamer implements IResourceImageRenamer {

	public boolean rename(String dir, String newName, String oldName) {
		try {
			File isf = new File(dir + File.separator + ".ImpSchemeTpl.xml");
			ImpSchemeProperty impSchemeProperty = new ImpSchemeProperty();
			impSchemeProperty.loadImpSchemeProperty(isf.getParent());
			impSchemeProperty.setImpSchemeTplName(newName);
			impSchemeProperty.saveImpSchemeProperty(isf.getParent());

			File stf = new File(dir + File.separator + "sigTable.xml");
			// The document is built from sigTable.xml before the FileOutputStream below opens the
			// same file, which truncates it.
			ScrDocument scrDocument = new ScrDocument(stf);
			scrDocument.setScrFileName(newName);
			
			PrintWriter printWriter = null;
			printWriter = new PrintWriter(new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(stf), "UTF-8")));
			String contents = scrDocument.makeTextDocument();
			// The declared encoding matches the writer's UTF-8 charset.
			StringBuilder contentsBuff = new StringBuilder(
					"<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			contentsBuff.append(contents);
			printWriter.write(contentsBuff.toString());
			printWriter.flush();
			printWriter.close();
			
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
