/*
 * Static helpers for writing imposition JDF output. They turn numbers and arrays into
 * space-separated attribute text, build file paths, URLs and mark file names, copy and write files
 * as UTF-8, convert a transform matrix into a quarter-turn rotation, and find the front or back
 * PressSurface for a sheet index in an ImpositionDocument. The class keeps no state between calls.
 */
package jp.co.pelvalix.equios.eqimp.anyjdf.output;

import java.awt.geom.Point2D;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import jp.co.pelvalix.equios.eqimp.anyjdf.rlx.JDF;
import jp.co.pelvalix.equios.eqimp.common.ImpAffineTransform;
import jp.co.pelvalix.equios.eqimp.common.TrfArithmeticException;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.FileOperation;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.document.ImpositionDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layout.ImpositionLayout;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layout.PressLayout;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.surface.PressSurface;

public class ImpJDFUtil {
	/**
	 * The line and file separators are read from system properties when the class loads.
	 * URL_SEPARATOR is always "/", whatever the platform.
	 */
	public static final String LINE_SEPARATOR = System.getProperty("line.separator");
	public static final String FILE_SEPARATOR = System.getProperty("file.separator");
	public static final String URL_SEPARATOR = "/";

	/**
	 * Joins the values with single spaces, each formatted by formatDouble. For example, {1.0, 2.5}
	 * gives "1 2.5", and an empty array gives "".
	 */
	public static String toToken(double dArray[]) {
		String retStr = "";
		String tmp = "";
		for(int i = 0; i < dArray.length; i++) {
			tmp = "" + ImpJDFUtil.formatDouble(dArray[i]);

			if( 0 == i) {
				retStr += tmp;
			}
			else {
				retStr += " " + tmp ;
			}
		}
		return retStr;
	}

	/**
	 * Formats with up to seven decimal places and no trailing zeros. Locale.US guarantees a '.'
	 * decimal point. For example, 3.0 gives "3" and 0.12345678 gives "0.1234568".
	 */
	public static String formatDouble(double d) {
		DecimalFormat df = new DecimalFormat("0.#######", new DecimalFormatSymbols(Locale.US));
		return df.format(d);
	}

	public static String toToken(int iArray[]) {
		String retStr = "";
		String tmp = "";
		for(int i = 0; i < iArray.length; i++) {
			tmp = "" + iArray[i];
			if( 0 == i) {
				retStr += tmp;
			}
			else {
				retStr += " " + tmp ;
			}
		}
		return retStr;}

	public static double[] toDoubleArray(Point2D.Double dPoint) {
		double retDArray[] = new double[2];
		retDArray[0] = dPoint.getX();
		retDArray[1] = dPoint.getY();
		return retDArray;
	}

	/**
	 * File.getParent returns null when the path has no parent part, such as a bare file name.
	 */
	public static String getParentDirPath(String path) {
		File file = new File(path);
		return file.getParent();
	}

	public static String getFileName(String path) {
		File file = new File(path);
		return file.getName();
	}

	/**
	 * Uses the platform file separator, whereas makeURL always uses "/".
	 */
	public static String makeFilePath(String dirPath, String fileName) {
		return dirPath + FILE_SEPARATOR + fileName;
	}

	public static void makeDirs(String dirs) {
		File dirFile = new File(dirs);
		dirFile.mkdirs();
	}

	public static String makeURL(String path, String child) {
		return path + URL_SEPARATOR + child;
	}

	/**
	 * Drops one leading '.' from str and adds a "/" to directory if it lacks one. It then turns
	 * every "/" in the joined path into the platform separator.
	 */
	public static String toAbsolutePath(String directory, String str) {
		String retStr = str;
		if(str.startsWith(".")) {
			retStr = str.substring(1);
		}
		if(!directory.endsWith("/")) {
			directory += "/";
		}
		String path = directory + retStr;
		char separator = File.separatorChar;
		path = path.replace('/', separator);
		return path;
	}

	/**
	 * Left-pads id with zeros to four characters; an id of four or more characters is left
	 * unpadded. For example, id "7", parentId "2" and target "/m/mark.pdf" give "0007-2-mark.pdf".
	 */
	public static String makeCopyMarkFileName(String targetFilePath, String id, String parentId){
		String retFileName;
		String zeroStr = "";
		String targetFileName = getFileName(targetFilePath);

		int zeroCnt = 4 - id.length();
		for(int i = 0; i < zeroCnt; i++) {
			zeroStr += "0";
		}

		retFileName = zeroStr + id + "-" + parentId + "-" + targetFileName;

		return retFileName;
	}

	/**
	 * Unlike makeCopyMarkFileName, this pads parentId, not id. For example, parentId "12", suffix
	 * "R", id "3", frontBack 1 and target "/m/mark.pdf" give "0012-R-3-1-mark.pdf".
	 */
	public static String makeRegisterMarkFileName(String targetFilePath, int frontBack, String id, String parentId, String suffix) {
		String retFileName;
		String zeroStr = "";
		String targetFileName = getFileName(targetFilePath);

		int zeroCnt = 4 - parentId.length();
		for(int i = 0; i < zeroCnt; i++) {
			zeroStr += "0";
		}

		retFileName = zeroStr + parentId + "-" + suffix + "-" + id + "-" + frontBack + "-" + targetFileName;

		return retFileName;
	}

	/**
	 * An existing destination counts as success and is not overwritten. Otherwise the result is
	 * whatever FileOperation.CopyFile reports.
	 */
	public static boolean copyFile(String sourceFile, String destFile) {
		boolean copySuccess;
		File file = new File(destFile);
		if(file.exists()) {
			copySuccess = true;
		} else {
			copySuccess = FileOperation.CopyFile(sourceFile, destFile);
		}
		return copySuccess;
	}

	/**
	 * Writes the UTF-8 XML declaration line first, then lets the JDF tree write itself, all
	 * through a UTF-8 writer.
	 */
	public static void writeJDF(JDF jdf, String jdfPath) throws Exception {
		PrintWriter out = new PrintWriter(new BufferedWriter(new OutputStreamWriter(
							new FileOutputStream(jdfPath),"UTF-8")));
			out.println("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
			jdf.makeTextElement(out);
			out.flush();
			out.close();
	}

	public static void writeText(String text, String textPath) throws Exception {
		PrintWriter out = new PrintWriter(new BufferedWriter(new OutputStreamWriter(
							new FileOutputStream(textPath), "UTF-8")));
		out.write(text);
		out.flush();
		out.close();
	}

	/**
	 * Accepts angles within 0.5 degrees of a multiple of 90 and rounds them to that multiple
	 * modulo 360. For example, 89.7 has remainder 89.7, which is not below 89.5, so it passes; it
	 * rounds to 1 and gives 90. For 359.8, the quotient rounds to 4, 4 % 4 is 0, and the result is
	 * 0. An angle of 45 throws IllegalArgumentException.
	 */
	static public int ctmToRotateType(double ctm[]) {
		int iRotateType;
		double dRotateDeg = -1;

		ImpAffineTransform newIAT = ImpAffineTransform.valueOf(ctm);

		try {
			dRotateDeg = newIAT.getRotateDeg();
			double fError = 0.5;
			if ( (dRotateDeg % 90) > fError &&
					(dRotateDeg % 90) < (90 - fError) ) {
				throw new IllegalArgumentException("RotateDeg is not 90*n:\n" + newIAT.toString());
			}
			// The cast binds before %, so this is ((int)round) % 4, then times 90.
			iRotateType = (int)Math.round(dRotateDeg/90) % 4 * 90;
		} catch (TrfArithmeticException e) {
			throw new IllegalArgumentException(e);
		}

		return iRotateType;
	}

	/**
	 * Scans the layouts in document order and uses the first PressLayout whose sheet index equals
	 * layerIndex. It returns null when no layout matches.
	 */
	public static PressSurface getPressSurface(int layerIndex, boolean isBackSide, ImpositionDocument document) {

		int layoutCnt = document.getLayoutNum();
		PressSurface pressSurface = null;

		for(int i = 0; i <layoutCnt; i++){
			ImpositionLayout layout = document.getLayout(i);
			if(layout instanceof PressLayout){
				PressLayout pressLayout = (PressLayout)layout;

				Long stack = null;
				stack = pressLayout.getMSheetIndex();
				if((stack.intValue()) == layerIndex){
					if(isBackSide){
						pressSurface = (PressSurface)pressLayout.getBackSurface();
					}else{
						pressSurface = (PressSurface)pressLayout.getFrontSurface();
					}
					break;
				}
			}
		}
		return pressSurface;
	}
}
