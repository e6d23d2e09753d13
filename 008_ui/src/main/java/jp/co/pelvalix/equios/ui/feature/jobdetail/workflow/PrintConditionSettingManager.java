/*
 * Links PrintConditionSettingPanel with the print condition and paper size parts of an
 * OutputSetting. setParam copies the printer name and model, the media group and name, and the
 * dimension's custom flag, name and size into the panel. updateParam copies them back, first
 * creating any missing PrintCondition, Printer, Media or Dimension node. The package-level methods
 * expose the nickname and media combo boxes, so a caller can attach item listeners and read the
 * current selections.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.workflow;

import java.awt.event.ItemListener;

import jp.co.pelvalix.equios.job.body.model.impl.xml.outputsetting.Dimension;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputsetting.Media;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputsetting.OutputSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputsetting.PrintCondition;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputsetting.Printer;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingManager;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;

/**
 * 「印刷条件設定」のマネージャークラス
 */
public class PrintConditionSettingManager extends SimpleSettingManager {

    /** 出力セッティング */
    private OutputSetting mOutputSetting;

    /** リソース */
    private LangResource mResource = LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res");

    /**
     * コンストラクタ
     * 
     * @param panel 印刷条件設定パネル
     * @param outputSetting OutputSetting
     */
    public PrintConditionSettingManager(PrintConditionSettingPanel panel, OutputSetting outputSetting) {
        super(panel);

        // The reference is kept, so updateParam edits the caller's OutputSetting in place.
        mOutputSetting = outputSetting;

    }

    /**
     * この設定項目の名前を取得する.
     * 
     * @return この設定項目の名前
     */
    @Override
    public String getName() {
        return mResource.getProperty("word.PrintingCondition"); //$NON-NLS-1$
    }

    /**
     * パラメータをモデルから注入する.
     * 
     * @see jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingManager#setParam()
     */
    @Override
    public void setParam() {
        // The print condition, its printer and media, and the dimension must all exist here,
        // because they are dereferenced without checks.
        PrintConditionSettingPanel panel = (PrintConditionSettingPanel) getSimpleSettingPanel();
        panel.setNickName(mOutputSetting.getPrintCondition().getPrinter().getName());
        panel.setDeviceID(mOutputSetting.getPrintCondition().getPrinter().getModel());
        panel.setMediaGroup(mOutputSetting.getPrintCondition().getMedia().getGroup());
        panel.setMediaName(mOutputSetting.getPrintCondition().getMedia().getName());
        panel.setPaperIsCumtom(mOutputSetting.getDimension().getIsCustom());
        panel.setPaperName(mOutputSetting.getDimension().getName());
        // Width and height go to the panel together in one call.
        panel.setPaperSize(mOutputSetting.getDimension().getWidth(), mOutputSetting.getDimension().getHeight());
    }

    /**
     * パラメータをモデルへ注入する.<br>
     * モデルへ新しい設定値を反映する
     * 
     * @see jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingManager#updateParam()
     */
    @Override
    public void updateParam() {
        PrintConditionSettingPanel panel = (PrintConditionSettingPanel) getSimpleSettingPanel();
        // Missing nodes are created parent first: the PrintCondition before its Printer and Media.
        // Each is constructed with the owning OutputSetting.
        if (mOutputSetting.getPrintCondition() == null) {
            mOutputSetting.setPrintCondition(new PrintCondition(mOutputSetting));
        }
        if (mOutputSetting.getPrintCondition().getPrinter() == null) {
            mOutputSetting.getPrintCondition().setPrinter(new Printer(mOutputSetting));
        }
        // The panel's nickname is stored as the printer name and its device ID as the printer
        // model, mirroring setParam.
        mOutputSetting.getPrintCondition().getPrinter().setName(panel.getNickName());
        mOutputSetting.getPrintCondition().getPrinter().setModel(panel.getDeviceID());
        if (mOutputSetting.getPrintCondition().getMedia() == null) {
            mOutputSetting.getPrintCondition().setMedia(new Media(mOutputSetting));
        }
        mOutputSetting.getPrintCondition().getMedia().setGroup(panel.getMediaGroup());
        mOutputSetting.getPrintCondition().getMedia().setName(panel.getMediaName());
        if (mOutputSetting.getDimension() == null) {
            mOutputSetting.setDimension(new Dimension(mOutputSetting));
        }
        // The custom flag is written before the check below reads it back from the model.
        mOutputSetting.getDimension().setIsCustom(panel.getPaperIsCumtom());
        mOutputSetting.getDimension().setName(panel.getPaperName());
        // Size is copied only for non-custom paper; for custom paper the stored width and height
        // are left untouched.
        if (mOutputSetting.getDimension().getIsCustom() == false) {
            // Index 0 is width and index 1 is height. For example, [210.0, 297.0] sets width 210.0
            // and height 297.0.
            double[] paperSize = panel.getPaperSize();
            mOutputSetting.getDimension().setWidth(paperSize[0]);
            mOutputSetting.getDimension().setHeight(paperSize[1]);
        }

    }

    /**
     * ニックネーム選択アクション.
     * 
     * @param actionListener ニックネームが選択された時のアクション
     */
    void installPrinterNicknameListener(ItemListener actionListener) {
        PrintConditionSettingPanel panel = (PrintConditionSettingPanel) getSimpleSettingPanel();
        // The listener goes on the nickname combo inside the nickname component, so it fires on
        // item selection changes there.
        panel.getNickNameComponent().getCmbNickName().addItemListener(actionListener);
    }

    /**
     * ニックネーム取得.
     * 
     * @return ニックネーム
     */
    String getNickName() {
        PrintConditionSettingPanel panel = (PrintConditionSettingPanel) getSimpleSettingPanel();
        return panel.getNickName();
    }

    /**
     * メディア選択アクション.
     * 
     * @param actionListener メディアが選択された時のアクション
     */
    void installMediaNameListener(ItemListener actionListener) {
        PrintConditionSettingPanel panel = (PrintConditionSettingPanel) getSimpleSettingPanel();
        panel.getCmbMediaNameComponent().addItemListener(actionListener);
    }

    /**
     * メディア取得.
     * 
     * @return メディア
     */
    jp.co.pelvalix.egleg.ofa.media.Media getMedia() {
        PrintConditionSettingPanel panel = (PrintConditionSettingPanel) getSimpleSettingPanel();
        // The media combo's sub-value is cast to the egleg Media type, which differs from the
        // outputsetting Media used in updateParam; any other sub-value type makes the cast fail.
        return (jp.co.pelvalix.egleg.ofa.media.Media) panel.getCmbMediaNameComponent().getSubValue();
    }

}
