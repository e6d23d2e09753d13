/*
 * Looks up localised printer-setting labels in the default locale's printerinfo.res file. It loads
 * the file once into a private singleton. Each getter builds a property key from a fixed prefix,
 * the value and sometimes a product code or category. getOutputBin also fills a bin number into a
 * shared template.
 */
package jp.co.pelvalix.equios.ui.common.resource;

import java.io.File;
import java.util.Locale;

import jp.co.pelvalix.equios.ui.config.ClientConfigMap;

public class PrinterInfoResource {
	
	private final Resource mResource;
	
	private PrinterInfoResource() {
		String fileName = ClientConfigMap.getSysDirResource()
				+ File.separator + "lang" + File.separator + Locale.getDefault().getLanguage()
				+ File.separator + "common" + File.separator + "printerinfo.res";
		mResource = new Resource(fileName, "UTF-8");
	}
	
	/**
	 * Created during class initialisation, so the file is read once, on the first call to any
	 * static getter.
	 */
	private static final PrinterInfoResource INSTANCE = new PrinterInfoResource();

	public static String getSides(String value) {
		return INSTANCE.mResource.getProperty("Sides." + value);
	}

	public static String getPageDelivery(String value, String category) {
		// Keeps the category up to and including its first underscore: "AB_12" becomes "AB_", and
		// no underscore gives "". Categories starting with JD_ or SV_ keep their full name, so key
		// "PageDelivery.JD_X.value" versus "PageDelivery.AB_.value". A null category throws.
		String category2 = category.substring(0, category.indexOf("_") + 1);
		if (!category2.startsWith("JD_") && !category2.startsWith("SV_")) {
			category = category2;
		}
		return INSTANCE.mResource.getProperty("PageDelivery." + category + "." + value);
	}

	public static String getScreeningFamily(String value) {
		return INSTANCE.mResource.getProperty("ScreeningFamily." + value);
	}

	/**
	 * The product code sits between prefix and value, e.g. "SpeedMode.201.Fast".
	 */
	public static String getSpeedMode(String value, String productCode) {
		return INSTANCE.mResource.getProperty("SpeedMode." + productCode + "." + value);
	}

	/**
	 * 機種リストのリソースを取得
	 */
	public static String getPrinterModel(String value, String productCode) {
		return INSTANCE.mResource.getProperty("PrinterModel." + productCode + "." + value);
	}

	public static String getCollate(String value) {
		return INSTANCE.mResource.getProperty("Collate." + value);
	}

	public static String getProcessColorModel(String value) {
		return INSTANCE.mResource.getProperty("ProcessColorModel." + value);
	}

	public static String getScreeningPattern(String value) {
		return INSTANCE.mResource.getProperty("ScreeningPattern." + value);
	}

	public static String getStitchType(String value) {
		return INSTANCE.mResource.getProperty("StitchType." + value);
	}
	
	public static String getOutputBin(String value) {

		final String tray = "Tray-";
		final String stacker_dash = "Stacker-";
		final String stacker = "Stacker";
		final String main = "Main";
		final String sub = "Sub";
		
		// Order matters: "Stacker-" is tested before bare "Stacker", so "Stacker-1" uses the dash
		// template. Example: "Stacker2Main" gives number "2" and key "OutputBin.StackerMain".
		if(value.startsWith(tray)){
			return convertOutputBinRes(value, tray, "");
		}else if(value.startsWith(stacker_dash)){
			return convertOutputBinRes(value, stacker_dash, "");
		}else if(value.startsWith(stacker) && value.endsWith(main)){
			return convertOutputBinRes(value, stacker, main);
		}else if(value.startsWith(stacker) && value.endsWith(sub)){
			return convertOutputBinRes(value, stacker, sub);
		}else{
			return INSTANCE.mResource.getProperty("OutputBin." + value);
		}
	}
	
	/**
	 * Cuts remove1 from the front and remove2 from the back, then puts the remaining number in
	 * place of %N% in the template "OutputBin."+remove1+remove2. Any exception gives null.
	 */
	private static String convertOutputBinRes(String value, String remove1, String remove2){
		try {
			// 接頭辞と接尾辞の間にある番号を抜き出す
			String binNo = value.substring(remove1.length(), value.length() - remove2.length());
			
			String res =  INSTANCE.mResource.getProperty("OutputBin."+remove1+remove2);
			return res.replace("%N%", binNo);
		} catch (Exception e) {
			return null;
		}
	}
}
