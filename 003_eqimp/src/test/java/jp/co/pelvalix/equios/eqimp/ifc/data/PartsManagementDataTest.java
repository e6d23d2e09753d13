/*
 * Checks that update, given one signature with a single sheet whose print setting names a
 * plate-paper template, registers that same object under its name and lists it exactly once.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/**
 * Rebuilds the parts an imposition holds from its signatures, as the service does after a change.
 */
public class PartsManagementDataTest {

	@Test
	public void updateListsTheSignaturesMediaTemplate() {
		MediaTemplateData template = new MediaTemplateData();
		template.setName("A1 Offset");
		SignatureData signature = new NormalSignatureData();
		signature.getEQParamsSignature().addEQParamsSheet(new EQParamsSheet());
		signature.getPrintSettingData().setPlatePaperTemplate(template);
		PartsManagementData parts = new PartsManagementData();

		parts.update(null, new SignatureData[] { signature });

		// assertSame demands the very template object set on the signature.
		assertSame(template, parts.getMediaTemplate("A1 Offset"));
		assertEquals(1, parts.getMediaTemplateDataList().size());
	}
}
