package jp.co.pelvalix.egleg.ofa.printer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.egleg.ofa.OfaException;
import jp.co.pelvalix.egleg.ofa.printer.printerspec.PrinterModel;
import jp.co.pelvalix.egleg.rlx.base.RStack;
import jp.co.pelvalix.egleg.rlx.base.UJAXP;
import jp.co.pelvalix.egleg.rlx.base.URelaxer;

import org.w3c.dom.Element;

/**
 * The printer models of the printer folder: PrinterSpec.xml
 * (&lt;PrinterSpec&gt;&lt;PrinterModel Name="..."&gt;&lt;Ink Name="..."/&gt;...&lt;/PrinterModel&gt;...&lt;/PrinterSpec&gt;).
 */
public class PrinterSpecParser {
	public static final String PRINTERSPEC_XML = "PrinterSpec.xml";

	private final File mFolder;
	private final Map<String, PrinterModel> mModels = new LinkedHashMap<String, PrinterModel>();

	/**
	 * @param folderPath the folder holding PrinterSpec.xml
	 */
	public PrinterSpecParser(String folderPath) {
		mFolder = new File(folderPath);
	}

	/**
	 * Reads PrinterSpec.xml.
	 *
	 * @throws OfaException (READ_ERROR) it cannot be read or parsed
	 */
	public void load() throws OfaException {
		mModels.clear();
		try {
			RStack models = new RStack(UJAXP.getDocument(new File(mFolder, PRINTERSPEC_XML), 0).getDocumentElement());
			for (Element model = models.popElement(); model != null; model = models.popElement()) {
				String name = URelaxer.getAttributePropertyAsString(model, "Name");
				if (!URelaxer.isTargetElement(model, "PrinterModel") || name == null) {
					continue;
				}
				List<String> inks = new ArrayList<String>();
				RStack stack = new RStack(model);
				for (Element ink = stack.popElement(); ink != null; ink = stack.popElement()) {
					String inkName = URelaxer.getAttributePropertyAsString(ink, "Name");
					if (URelaxer.isTargetElement(ink, "Ink") && inkName != null) {
						inks.add(inkName);
					}
				}
				mModels.put(name, new PrinterModel(name, inks));
			}
		} catch (Exception e) {
			throw new OfaException(OfaException.READ_ERROR, e);
		}
	}

	public String[] getPrinterModelNameList() {
		return mModels.keySet().toArray(new String[mModels.size()]);
	}

	public PrinterModel[] getPrinterModelList() {
		return mModels.values().toArray(new PrinterModel[mModels.size()]);
	}

	/**
	 * @return the model, or null when PrinterSpec.xml has none of that name
	 */
	public PrinterModel getPrinterModel(String modelName) {
		return mModels.get(modelName);
	}

	/**
	 * @return the model's ink names, or null when PrinterSpec.xml has no such model
	 */
	public String[] getInkNameList(String modelName) {
		PrinterModel model = mModels.get(modelName);
		return model == null ? null : model.getInkNameList();
	}

	/**
	 * @return each model name with its ink names
	 */
	public HashMap<String, ArrayList<String>> getInkNameMap() {
		HashMap<String, ArrayList<String>> map = new HashMap<String, ArrayList<String>>();
		for (PrinterModel model : mModels.values()) {
			ArrayList<String> inks = new ArrayList<String>();
			for (String ink : model.getInkNameList()) {
				inks.add(ink);
			}
			map.put(model.getName(), inks);
		}
		return map;
	}
}
