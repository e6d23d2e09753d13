package jp.co.pelvalix.equios.job.wing.color.rip.param;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

/**
 * PlateInfo Properties.
 */
public class PlateInfoProperties extends Properties {

	/** Instruction file name of plate information */
	public static final String PLATEINFO_FNAME = "plateinfo";
	/** Instruction file suffix of plate information */
	public static final String PLATEINFO_SUFFIX = ".txt";
	/** Character code set of plate information : "UTF-8" */
	public static final String DEF_ENC = "UTF-8";

	/** KEY of a plate information instruction sheet : Type KEY */
	public static final String KIND = "KIND";
	/**  ENCODING KEY of plate information input file: char-set */
	public static final String ENCODING = "ENCODING";
	/** VERSION KEY of plate information input file: version */
	public static final String VERSION = "VERSION";

	/**  Type of a plate information instruction sheet: "PLATEINFO" */
	public static final String DEF_KIND = "PLATEINFO";
	/**  "100" (plate information 1.0) */
	public static final String DEF_VERSION = "100";


	/**
	 * Create an instruction file of plate information in the specified folder.
	 *
	 * @param folderPath A path string of the output folder
	 * @return The output file
	 * @throws IOException Failed to output
	 */
	public File createPlateInfoFile(String folderPath) throws IOException {
		// FolderPath must not be null
		if (folderPath == null) {
			throw new IOException("FolderPath is null.");
		}

		// The file name is always plateinfo.txt inside the given folder.
		File outputFile = new File(folderPath,
				PlateInfoProperties.PLATEINFO_FNAME + PlateInfoProperties.PLATEINFO_SUFFIX);
		flush(outputFile);

		return outputFile;
	}

	/**
	 * Create an instruction file of plate information in the specified folder.
	 *
	 * @param output A path object of the output folder
	 * @return The output file
	 * @throws IOException Failed to output
	 */
	public File createPlateInfoFile(File output) throws IOException {
		// Unlike the String overload, null is not rejected here. new File(null, name) gives the
		// bare relative path plateinfo.txt.
		File outputFile = new File(output,
				PlateInfoProperties.PLATEINFO_FNAME + PlateInfoProperties.PLATEINFO_SUFFIX);
		flush(outputFile);

		return outputFile;
	}
	
	public void flush(File outputFile) throws IOException {
		// Written in UTF-8 with keys sorted. On any write failure the file is deleted.
		PlateInfoParamFile.save(outputFile, this, DEF_ENC);
	}
	
	protected String convertValueString(String value) {
		String ret = null;
		if (value != null) {
			// Enclose the value in double quotes.
			if (!value.startsWith("\"")) {
				value = "\"" + value;
			}
			// A lone quote counts as both opening and closing, so it needs one more. Examples: abc
			// gives "abc", "abc gives "abc", and a single " gives "". A null value gives "".
			if (!value.endsWith("\"") || value.indexOf("\"") == value.lastIndexOf("\"")) {
				value += "\"";
			}
			
			ret = value;
		} else {
			ret = "\"\"";
		}
		
		return ret;
	}
	
}
