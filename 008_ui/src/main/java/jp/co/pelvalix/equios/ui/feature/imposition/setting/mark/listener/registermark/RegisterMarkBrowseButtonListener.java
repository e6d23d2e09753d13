/*
 * Handles the browse button on the mark property dialog for register marks. Once a mark resource
 * has been chosen, updateInfo rewrites the file details of the existing RegisterMarkDetailInfo:
 * its URL, local path and modified time. It then registers the entry in the service's
 * PartsManagementData if nothing is stored there under the mark name, and reloads the mark image.
 * Unlike the add listener, it never changes the mark type. getSelectSubType maps the current mark
 * type to a localized label so that the chooser can open on the matching entry.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.listener.registermark;

import java.io.File;
import java.net.URL;

import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.PartsManagementData;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.RegisterMarkDetailInfo;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.listener.AbstractMarkBrowseButtonListener;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.sub.MarkPropertyDlg;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.Mark;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.resourceimg.ResourceRegisterMark;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;
import jp.co.pelvalix.swc.net.rac.FileMgr;

/**
 * 【特殊マークの編集ボタンリスナー】
 */
public class RegisterMarkBrowseButtonListener extends AbstractMarkBrowseButtonListener {


    /**
     * コンストラクタ
     *
     * @param markPropertyDlg マークプロパティーダイアログ
     */
    public RegisterMarkBrowseButtonListener(MarkPropertyDlg markPropertyDlg) {
        super(markPropertyDlg);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    protected void updateInfo(AMarkDetailInfo markInfo, ResourceImage resourceImage, Mark.TYPE category, String selectSubType) {
        // Ignores the call unless the info is a RegisterMarkDetailInfo and the chosen resource is
        // a ResourceRegisterMark.
        if (markInfo == null || !(markInfo instanceof RegisterMarkDetailInfo)
                || resourceImage == null || !(resourceImage instanceof ResourceRegisterMark)) {
            return;
        }
        setRegisterMarkInfo((ResourceRegisterMark) resourceImage, (RegisterMarkDetailInfo) markInfo, category, selectSubType);
    }

    /**
     *
     * {@inheritDoc}
     */
    @Override
    protected String getSelectSubType() {
        // Six register-mark types map to their localized labels. REG_OTHER and any other type fall
        // to default, so null is returned and no sub-type is preselected.
        if (getMarkInfo() != null) {
            switch (getMarkInfo().getMarkType()) {
            // コーナーマーク
            case REG_CORNER:
                return getLangResource().getProperty("word.CornerRegisterMark");
            // 折中央マーク
            case REG_FOLD_CENTER:
                return getLangResource().getProperty("word.FoldCenterRegisterMark");
            // 綴じ面マーク
            case REG_FACE_SPREAD:
                return getLangResource().getProperty("word.SpreadFaceRegisterMark");
            // 綴じ中マーク
            case REG_SPREAD:
                return getLangResource().getProperty("word.SpreadSpineRegisterMark");
            // ページ中央マーク
            case REG_PAGE_CENTER:
                return getLangResource().getProperty("word.PageCenterRegisterMark");
            // クロスマーク
            case REG_CLOSS:
                return getLangResource().getProperty("word.CrossRegisterMark");
            default:
                break;
            }
        }
        return null;
    }

    /**
     * 選択されたマークのファイル情報を特殊マーク情報に設定する
     */
    private void setRegisterMarkInfo(ResourceRegisterMark mark, RegisterMarkDetailInfo markInfo, Mark.TYPE category, String selectSubType) {
        // The category and sub-type parameters are not read here, because browsing keeps the
        // entry's existing mark type.
        if (mark == null || markInfo == null) {
            return;
        }

        try {
            String resourceURL = mark.getResourceURL();
            markInfo.setFileURL(resourceURL);
            // A bad URL or a failed resolve throws, and the catch below handles it.
            File resource = FileMgr.getResource(new URL(resourceURL), true);
            markInfo.setFilePath(resource.getAbsolutePath());
            markInfo.setModifyDate(resource.lastModified());

            // PartsManagementDataにまだデータが設定されていない場合、PartsManagementData側に、情報を設定する。
            if (getRegisterMarkDetailInfoInImp(mark.getName()) == null) {
                // Reached only when PartsManagementData has no entry under this mark's name; a
                // missing service or missing data skips the registration step.
                EQImpositionService service = getModel().getEQImpositionService();
                if (service != null) {
                    PartsManagementData pmgrData = service.getPartsManagementData();
                    if (pmgrData != null) {
                        pmgrData.setRegisterMarkData(markInfo, true);
                    }
                }
            }
        } catch (Exception ex) {
            // Failure returns before the image load and reset below, so the entry keeps the new
            // URL, or part of the file details, without a reloaded image.
            ex.printStackTrace();
            return;
        }
        // 特殊マーク画像ファイルの読み込み
        markInfo.loadRegisterMark();
        markInfo.reSetRegisterMark();
    }


    /**
     * インポインストランスから設定されている特殊マークを取得する
     */
    private RegisterMarkDetailInfo getRegisterMarkDetailInfoInImp(String markName) {
        // A null name, service or PartsManagementData all give null, which the caller treats as
        // not registered.
        if (markName != null) {
            EQImpositionService service = getModel().getEQImpositionService();
            if (service != null) {
                PartsManagementData pmgrData = service.getPartsManagementData();
                if (pmgrData != null) {
                    return pmgrData.getRegisterMarkDetailInfo(markName);
                }
            }
        }
        return null;
    }
}
