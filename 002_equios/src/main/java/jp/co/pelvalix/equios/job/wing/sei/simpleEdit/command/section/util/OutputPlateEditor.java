/*
 * Brings the separation list of one outputplate.xml held in the pool DB into line with the
 * colorants of a section. exec reads the plate for a job root, job, pool, section and plate name,
 * edits its device colorant order in memory, and writes it back. A failed read or write becomes a
 * logged IOException. The edit keeps plate entries whose names the section still lists, with their
 * existing settings, drops the rest, and appends new entries for section colorants the plate
 * lacked.
 */
package jp.co.pelvalix.equios.job.wing.sei.simpleEdit.command.section.util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jp.co.pelvalix.equios.job.body.model.impl.xml.outputplate.DeviceColorantOrder;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputplate.OutputPlate;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputplate.SeparationSpec;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.ColorantOrder;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.nmodel.OutputPlateXMLAccessor;
import jp.co.pelvalix.swc.util.ColorNameUtil;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * OutputPlate.xmlを提供セクションの状態に取込(置換或いは追加)する。<br>
 * 
 */
public class OutputPlateEditor {

    private static final String CLASS_NAME = "OutputPlateEditor";

    private static final String VAL_SEPARATION = "Separation";

    private static final String VAL_AUTO = "Auto";

    /**
     * The job root and job name are fixed per instance and used for every pool DB lookup.
     */
    private final String mJobRoot;

    private final String mJob;

    /**
     * コンストラクタ
     * 
     * @param jobRoot
     * @param job
     */
    public OutputPlateEditor(String jobRoot, String job) {
        mJobRoot = jobRoot;
        mJob = job;
    }

    /**
     * OutputPlateの取込(置換)を実行する
     * 
     * @param pool Pool名
     * @param prop セクション情報
     * @param outputPlate OutputPlate版名
     * @throws IOException
     */
    public void exec(String pool, SectionProperty prop, String outputPlate) throws IOException {
        final String METHOD_NAME = "exec(String, SectionProperty, String)";
        // The file is resolved only so it can be named in error messages; reading and writing go
        // through the accessor's own pool DB calls.
        File xml = OutputPlateXMLAccessor.getXMLFileFromPoolDB(mJobRoot, mJob, pool, prop
                .getSectionName(), outputPlate);

        // OutputPlateを読み込む
        OutputPlate data = OutputPlateXMLAccessor.readFromPoolDB(mJobRoot, mJob, pool, prop
                .getSectionName(), outputPlate);
        // A null from the reader means the read failed, and in that case nothing is edited or
        // written.
        if (data == null) {
            String mes = String.format("outputplate.xml read Failed:[%s]", xml.getAbsolutePath());
            LoggerHolder.getLogger().notice(new LogMessage(mes, METHOD_NAME, CLASS_NAME));
            throw new IOException(mes);
        }

        // OutputPlate側にカラーノードを置換
        coordinateOutputPlateFromSection(prop.getColorantOrder(), data);

        // xmlへ書き込み
        if (!OutputPlateXMLAccessor.writeToPoolDB(data)) {
            // writeToPoolDB reports failure by returning false, which becomes the same kind of
            // logged IOException.
            String mes = String.format("outputplate.xml write Failed:[%s]", xml.getAbsolutePath());
            LoggerHolder.getLogger().notice(new LogMessage(mes, METHOD_NAME, CLASS_NAME));
            throw new IOException(mes);
        }

    }

    /*
     * セクションの「カラー」状態をOutputPlateに反映する
     */
    private void coordinateOutputPlateFromSection(ColorantOrder colorantOrder, OutputPlate data) {

        // Sectionから取得したColorantの名称リスト
        List<String> colorantSpecNames = new ArrayList<String>();
        // This list keeps the section order, which decides the order of the appended entries.
        for (int i = 0, size = colorantOrder.sizeSeparationSpec(); i < size; i++) {
            colorantSpecNames.add(colorantOrder.getSeparationSpec(i).getName());
        }
        // 名称が合わないコンポーネントの削除とOutputPlateにある既存名称の取得
        DeviceColorantOrder deviceColorantOrder =
                data.getColorantControl().getDeviceColorantOrder();
        Set<String> alreadyExistName = new HashSet<String>();
        // Walking from the last index down means removeSeparationSpec only shifts entries already
        // visited, so none is skipped.
        for (int i = deviceColorantOrder.sizeSeparationSpec() - 1; 0 <= i; i--) {
            SeparationSpec spec = deviceColorantOrder.getSeparationSpec(i);
            if (!colorantSpecNames.contains(spec.getName())) {
                deviceColorantOrder.removeSeparationSpec(i);
            } else {
                alreadyExistName.add(spec.getName());
            }
        }

        // 新規に増える分を追加する。
        for (String name : colorantSpecNames) {
            // New entries go after the kept ones, so the result is the surviving plate entries in
            // their old order followed by the new names in section order.
            if (!alreadyExistName.contains(name)) {
                // 新しく追加する。
                SeparationSpec spec = new SeparationSpec(data);
                spec.setName(name);
                // New entries get Separation output mode; kept entries keep whatever mode they
                // had.
                spec.setScrOutputMode(VAL_SEPARATION);
                spec.setScrAngleMap(getScrAngleMap(name));
                // 適切なアルゴリズムがあればそれを設定すべき
                deviceColorantOrder.addSeparationSpec(spec);
            }
        }
    }

    private String getScrAngleMap(String name) {
        // A process colour reuses its own name as the angle map value; every other name gets
        // "Auto".
        if (ColorNameUtil.isProcessColor(name)) {
            return name;
        }
        return VAL_AUTO;
    }
}
