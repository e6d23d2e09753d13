/*
 * Rewrites an output plate XML file so that its device colorant order lists only the requested
 * colors. Requested names are split into process and spot sets, and the file's SeparationSpec
 * entries are grouped the same way. Process entries that were not requested are dropped, and each
 * requested spot is either kept by name or created from a "*" or "?" placeholder entry. The order
 * is then rebuilt with process entries first and spot entries after, and the same file is
 * overwritten.
 */
package jp.co.pelvalix.equios.job.body.logic.ticket;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.equios.job.body.model.base.XMLManager;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputplate.DeviceColorantOrder;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputplate.OutputPlate;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputplate.SeparationSpec;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputplate.XMLManagerForOutputPlate;
import jp.co.pelvalix.swc.util.ColorNameUtil;

import org.xml.sax.SAXException;

public class OutputPlateEditor {

	// ==================================================

	public static void execute(String fpath, Set<String> colors) throws ParserConfigurationException, SAXException,
			IOException {
		File file = new File(fpath);

		// --------------------------------------------------
		Set<String> cmykSet = new LinkedHashSet<String>();
		Set<String> spotSet = new LinkedHashSet<String>();
		for (String cName : colors) {
			if (ColorNameUtil.isSpotColor(cName)) {
				spotSet.add(cName);
			} else {
				cmykSet.add(cName);
			}
		}

		// ----------------------------------------
		Map<String, SeparationSpec> cmyks = new LinkedHashMap<String, SeparationSpec>();
		// Both maps are keyed by name, so duplicate names in the plate collapse to the last
		// SeparationSpec seen, while the "?" count below still counts each occurrence.
		Map<String, SeparationSpec> spots = new LinkedHashMap<String, SeparationSpec>();
		{
			XMLManager xml_manager = new XMLManagerForOutputPlate();
			OutputPlate oplate = (OutputPlate)xml_manager.read(file);

			DeviceColorantOrder dco = oplate.getColorantControl().getDeviceColorantOrder();

			int noName_color_count = 0;

			int len = dco.sizeSeparationSpec();
			for (int i = 0; i < len; i++) {
				SeparationSpec spec = dco.getSeparationSpec(i);
				String cName = spec.getName();

				if (ColorNameUtil.isProcessColor(cName)) {
					cmyks.put(cName, spec);
				} else {
					spots.put(cName, spec);

					if ("?".equals(cName)) {
						noName_color_count++;
					}
				}
			}

			{
				// Requested process colors that are absent from the plate are not added; only
				// existing entries are filtered, and they keep their plate order.
				cmyks = retainCMYKSet(cmykSet, cmyks);
				spots = retainSpotSet(spotSet, spots, noName_color_count, oplate);
			}

			dco.clearSeparationSpec();

			for (SeparationSpec spec : cmyks.values()) {
				dco.addSeparationSpec(spec);
			}

			for (SeparationSpec spec : spots.values()) {
				dco.addSeparationSpec(spec);
			}

			xml_manager.write(oplate, file);
		}
	}

	// ==================================================

	/**
	 * 不要なCMYK成分削除
	 * */
	private static Map<String, SeparationSpec> retainCMYKSet(Set<String> cmykSet, Map<String, SeparationSpec> cmykMap) {
		Map<String, SeparationSpec> bRet = new LinkedHashMap<String, SeparationSpec>(cmykMap);

		for (String key : cmykMap.keySet()) {
			if (cmykSet.contains(key) == false) {
				bRet.remove(key);
			}
		}

		return bRet;
	}

	/**
	 * 不要なspot成分削除
	 * */
	private static Map<String, SeparationSpec> retainSpotSet(Set<String> spotSet, Map<String, SeparationSpec> spotMap,
			int noName_color_count, OutputPlate oplate) {
		// Result order follows the request, not the plate. Example: plate spots S1, ?, ? give map
		// keys S1 and ? with a count of 2. A request for S1, A, B keeps S1 and removes it from the
		// list, then clones "?" as A (count 1, so "?" stays) and as B (count 0, so "?" is
		// removed). A further request C would find no entry and be dropped.
		Map<String, SeparationSpec> bRet = new LinkedHashMap<String, SeparationSpec>();

		List<String> outputplateSpots = new ArrayList<String>(spotMap.keySet());

		for (String cName : spotSet) {
			boolean isFound = false;
			int foundPos = -1;

			int spotSize = outputplateSpots.size();
			for (int i = 0; i < spotSize; i++) {
				if (cName.equals(outputplateSpots.get(i))) {
					isFound = true;
					foundPos = i;

					bRet.put(cName, spotMap.get(cName));
					break;
				}
			}

			if (isFound) {
				outputplateSpots.remove(foundPos);
			} else {
				// Whichever placeholder comes first in the remaining list is used; a "*" leaves
				// foundPos at -1, so it is never removed and serves every later unmatched spot.
				for (int i = 0; i < spotSize; i++) {
					String name = outputplateSpots.get(i);

					if ("*".equals(name)) {
						bRet.put(cName, copySeparationSpec(oplate, spotMap.get(name), cName));
						break;
					} else if ("?".equals(name)) {
						foundPos = i;

						bRet.put(cName, copySeparationSpec(oplate, spotMap.get(name), cName));
						noName_color_count--;
						break;
					}
				}

				if (foundPos > -1) {
					if (noName_color_count == 0) {
						// ?を全部消費した場合に、outputplateSpotsから削除
						outputplateSpots.remove(foundPos);
					}
				}
			}
		}

		return bRet;
	}

	/**
	 * 参照SeparationSpecの属性をコピーし、指定カラー名のSeparationSpecを生成する。
	 */
	private static SeparationSpec copySeparationSpec(OutputPlate oplate, SeparationSpec referenceSpec, String cName) {
		// Only output mode, spm and angle map are carried over, and only when non-null; the new
		// spec is created against the same plate document.
		String outputMode = referenceSpec.getScrOutputMode();
		String spm = referenceSpec.getScrSpm();
		String angleMap = referenceSpec.getScrAngleMap();

		SeparationSpec bRet = new SeparationSpec(oplate);

		bRet.setName(cName);

		if (outputMode != null) {
			bRet.setScrOutputMode(outputMode);
		}
		if (spm != null) {
			bRet.setScrSpm(spm);
		}
		if (angleMap != null) {
			bRet.setScrAngleMap(angleMap);
		}

		return bRet;
	}

}
