/*
 * Runs the generator once by loading a fixed XML definition and writing the generated class files
 * into a fixed directory.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.common.relax;

public class TestMainIne {
	
	public static void main(String[] args) {
		
		String xmlPath = "C:\\Temp\\fw\\relaxCreatePartsDocumentParams.xml";
		String dirPath = "C:\\Temp\\fw";
		
		HJJMFRelaxer relaxer = new HJJMFRelaxer();
		
		relaxer.load(xmlPath);

		relaxer.save(dirPath);

	}

}
