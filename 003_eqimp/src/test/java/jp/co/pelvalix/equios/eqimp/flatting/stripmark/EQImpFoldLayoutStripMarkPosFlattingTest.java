/*
 * Calls addRegisterMark directly on a flatting object that is set up by hand for update mode, with
 * a simplex print setting and a fold-centre register mark whose file exists. It checks that the
 * strip-mark list stays empty when the fold layout area given belongs to no group the sheet keeps.
 */
package jp.co.pelvalix.equios.eqimp.flatting.stripmark;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.flatting.main.EQImpFlattingParams;
import jp.co.pelvalix.equios.eqimp.ifc.data.NormalSignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo.MarkDetailType;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.RegisterMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMarkList;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.foldlayoutarea.FoldLayoutArea;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.RegisterMark;

/**
 * Update mode places register marks only into the groups that the sheet keeps.
 */
public class EQImpFoldLayoutStripMarkPosFlattingTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void updateSkipsMarkWithoutKeptGroup() throws Exception {
		EQImpFlattingParams params = new EQImpFlattingParams(0);
		params.setSignatureData(new NormalSignatureData());
		params.getPrintSettingData().setPrintStile(ImpConst.PrintStyle.SIMPLEX);
		// The list, the update flag and the index are assigned directly rather than reached
		// through a full flatten, so the empty list counts only what this one call adds.
		EQImpFoldLayoutStripMarkPosFlatting flatting = new EQImpFoldLayoutStripMarkPosFlatting(params);
		flatting.mDSStripMarkList = new DS_StripMarkList();
		flatting.mIsUpdateFoldLayoutArea = true;
		flatting.mIndex = 1;
		RegisterMarkDetailInfo info = new RegisterMarkDetailInfo(MarkDetailType.REG_FOLD_CENTER);
		// The mark's path points to a file that really exists, so a missing file is not what keeps
		// the list empty.
		info.setFilePath(folder.newFile("center.eps").getPath());
		info.setRegisterMark(new RegisterMark());

		flatting.addRegisterMark(new FoldLayoutArea(), info, 6, false);

		assertEquals(0, flatting.mDSStripMarkList.getList().size());
	}
}
