/*
 * Adjusts a job's color pool and the SeparationSpec order of an output plate, based on the colors
 * the document uses and a colorant control setting. The constructor splits the used colors into
 * those listed in the colorant order, kept in that order, and the rest, and it does this before
 * any edit can run. editColorPool adds pool entries for used colors missing from the pool, taking
 * CMYK values from ProxyColorValueGetter. editDeviceColorantOrder detaches every SeparationSpec
 * and appends fresh copies: listed colors first with their own output mode, then the other colors
 * with the else-color usage mode.
 */
package jp.co.pelvalix.equios.job.flight.nticket.merge.parts;

import com.heidelberg.JDFLib.core.JDFDoc;
import com.heidelberg.JDFLib.resource.JDFResource;
import com.heidelberg.JDFLib.resource.process.JDFColor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.DataFormatException;

import jp.co.pelvalix.egleg.cfw.scope.RecipeColorPool;
import jp.co.pelvalix.egleg.cfw.scope.RecipeResource;
import jp.co.pelvalix.egleg.flc.jdf.JdfMapResource;
import jp.co.pelvalix.equios.form.file.color.ColorInfo;
import jp.co.pelvalix.equios.job.body.model.impl.xml.colorant.ColorantControl;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.ColorEntry;
import jp.co.pelvalix.swc.util.ColorNameUtil;

/**
 * OutputPlateSetting内の情報を元にColorPool,SeparationSpecの情報を編集します。
 *
 */
public class OutputPlateSettingEditor {

    /**
     * コンストラクタです。
     *
     * @param jobName ジョブ名
     * @param assignedDocColors ドキュメントページに使用されている色の一覧
     * @param outputPlateSetting 出力プレート設定
     */
    public OutputPlateSettingEditor(String jobName,
                                    List<String> assignedDocColors,
                                    ColorantControl outputPlateSetting) {

        mAssignedDocColors = assignedDocColors;
        mOutputPlateSetting = outputPlateSetting;
        mProxyGetter = new ProxyColorValueGetter(jobName);
        // initialize must run after both fields above are set, because it reads the colorant order
        // and the assigned colors.
        initialize();
    }

    /**
     * ColorPoolの情報を編集します。
     *
     * @param pool 処理対象のColorPool
     * @return 編集後のColorPool
     */
    public RecipeColorPool editColorPool(RecipeColorPool pool) {

        // The method works on a copy so that removeAll below leaves mAssignedDocColors unchanged.
        List<String> targetColorList = new ArrayList<String>();
        targetColorList.addAll(mAssignedDocColors);

        JDFColor[] colorArray = pool.getAllColor();
        List<String> poolColorNameList = new ArrayList<String>();
        for (int i = 0; i < colorArray.length; i++) {
            poolColorNameList.add(colorArray[i].getAttribute("Name"));
        }

        // Only used colors absent from the pool remain; for example, used [Cyan, Gold] with pool
        // [Cyan] leaves [Gold].
        targetColorList.removeAll(poolColorNameList);

        for (String colorName : targetColorList) {
            ColorInfo colorInfo = mProxyGetter.getColorInfo(colorName);
            // Colors with no value in any proxy table are skipped and stay absent from the pool.
            if (null == colorInfo) {
                continue;
            }
            try {
                pool.appendColor(colorName, colorInfo.getColorCMYKValueString(), "");
            } catch (DataFormatException e) {
                // A value the pool rejects skips only that color, and the loop goes on with the
                // next one.
                e.printStackTrace();
            }
        }
        return pool;
    }

    /**
     * デバイスの出力プレート順序を編集します。
     *
     * @param outputPlate 処理対象のDeviceColorantOrder
     * @param isSeparation CMYKColorをSeparationとして出力する場合true
     * @return 編集後のDeviceColorantOrder
     */
    public RecipeResource editDeviceColorantOrder(
        RecipeResource outputPlate, boolean isSeparation) {

        // 色名をキーにSeparationSpecを引けるマップを作成し、元のノードは取り外す
        RecipeResource[] separationSpecArray =
            outputPlate.getDeepChildren("SeparationSpec");

        Map<String, RecipeResource> separationSpecMap
            = new HashMap<String, RecipeResource>();
        // When names repeat, the map keeps the last spec. Every spec is detached, so only those
        // appended again below remain under the plate.
        for (int i = 0; i < separationSpecArray.length; i++) {
            separationSpecMap.put(separationSpecArray[i].getAttribute("Name"),
                                separationSpecArray[i]);
            separationSpecArray[i].remove();
        }

        // 優先使用色群の順序でSeparationSpecレコードの生成をおこなう
        for (String colorName : mColorNames_A) {
            RecipeResource specResource
                = searchSeparationSpec(colorName, separationSpecMap);
            if (null == specResource) continue;
            // Colors in the colorant order keep the output mode stored on their own spec.
            RecipeResource editedSpec = editSeparationSpec(
                specResource, specResource.getAttribute("scr:OutputMode"), isSeparation);

            outputPlate.appendChildResource(editedSpec);
        }

        // Every color outside the colorant order gets this else-color usage mode instead.
        String elseColorMode = mOutputPlateSetting.getElseColorUsage();

        for (String colorName : mColorNames_B) {
            RecipeResource specResource
                = searchSeparationSpec(colorName, separationSpecMap);
            if (null == specResource) continue;
            RecipeResource editResource
                = editSeparationSpec(specResource, elseColorMode, isSeparation);

            outputPlate.appendChildResource(editResource);
        }

        return outputPlate;
    }


    /**
     * コンストラクタと内部アクセサ用メンバの初期化処理をおこないます。
     */
    private void initialize() {
        ColorEntry[] colorEntryArray
            = mOutputPlateSetting.getColorantOrder().toArrayColorEntry();

        if (null == colorEntryArray) {
            // 内部は一応スキャンできるようにする
            colorEntryArray = new ColorEntry[0];
        }

        List<String> colorNameList = new ArrayList<String>();
        for (int i = 0; i < colorEntryArray.length; i++) {
            colorNameList.add(colorEntryArray[i].getColorName());
        }

        // For example, colorant order [Black, Cyan, Gold] with used colors [Cyan, Gold, Silver,
        // Black] gives A = [Black, Cyan, Gold] in colorant order and B = [Silver].
        mColorNames_A.addAll(colorNameList);
        mColorNames_A.retainAll(mAssignedDocColors);

        mColorNames_B.addAll(mAssignedDocColors);
        mColorNames_B.removeAll(mColorNames_A);
    }

    /**
     * 色名に対応するSeparationSpecを検索します。
     * 見つからない非プロセス色は"*"または"?"のレコードのコピーを返します。
     *
     * @param colorNameKey 色名
     * @param separationSpecMap 色名をキーとしたSeparationSpecのマップ
     * @return 対応するSeparationSpec、無い場合はnull
     */
    private RecipeResource searchSeparationSpec(
        String colorNameKey, Map<String, RecipeResource> separationSpecMap) {

        RecipeResource outputPlate = separationSpecMap.get(colorNameKey);
        if (null != outputPlate) return outputPlate;
        // A process color needs an exact name match. Other colors fall back first to the "*" spec,
        // which can serve any number of colors, and then to "?".
        if (!ColorNameUtil.isProcessColor(colorNameKey)) {
            outputPlate = separationSpecMap.get(COLOR_ALL);
            if (null != outputPlate){
                // コピーを作って返す
                RecipeResource copy = copySeparationSpec(outputPlate);
                // The copy takes the requested name so the appended spec is named after the actual
                // color.
                copy.setAttribute("Name", colorNameKey);
                return copy;
            }
            outputPlate = separationSpecMap.get(COLOR_NONE);
            if (null != outputPlate) {
                // 一度だけ使用するためマップから削除する
                separationSpecMap.remove(COLOR_NONE);
                // コピーを作って返す
                RecipeResource copy = copySeparationSpec(outputPlate);
                copy.setAttribute("Name", colorNameKey);
                return copy;
            }
        }

        return null;
     }

    private RecipeResource copySeparationSpec(RecipeResource ref) {
        // Builds a detached SeparationSpec in a fresh document and copies only the attributes of
        // ref; child nodes are not copied.
        JDFDoc jdfDoc = new JDFDoc(0);
        JDFResource resource = new JDFResource(jdfDoc.CreateElement("SeparationSpec"));
        RecipeResource re = JdfMapResource.createRecipeResource(resource);

        Map attrMap = ref.getAttributeMap();
        Set<Map.Entry> entrySet = attrMap.entrySet();
        for (Map.Entry entry : entrySet) {
            re.setAttribute((String) entry.getKey(), (String) entry.getValue());
        }
        return re;
    }
    private RecipeResource editSeparationSpec(
        RecipeResource separationSpec, String elseColorMode,
        boolean isSeparation) {
        // PROXY becomes CMYKColor, and CMYKColor becomes Separation when isSeparation is true. For
        // example, "proxy" with isSeparation true ends as Separation, since matching ignores case.
        // Any other mode is written as given.
        if (COLOR_PROXY.equalsIgnoreCase(elseColorMode)) {
            elseColorMode = COLOR_CMYK;
        }
        if (COLOR_CMYK.equalsIgnoreCase(elseColorMode) && isSeparation) {
            elseColorMode = COLOR_SEPARATION;
        }
        RecipeResource re = copySeparationSpec(separationSpec);
        re.setAttribute("scr:OutputMode", elseColorMode);
        return re;
    }

    /** 設定を適用する色名のリスト */
    private final List<String> mAssignedDocColors;

    /** Proxy値の色情報取得用 */
    private final ProxyColorValueGetter mProxyGetter;

    /** 出力プレート設定 */
    private final ColorantControl mOutputPlateSetting;

    /**
     * 色リスト(優先表示設定内に存在する色)
     */
    private final List<String> mColorNames_A = new ArrayList<String>();

    /**
     * 色リスト(優先表示設定外の色)
     */
    private final List<String> mColorNames_B = new ArrayList<String>();

    /** すべての非CMYK色を表す文字列*/
    private static final String COLOR_ALL = "*";
    /** 明示的にSeparationSpecを作らないことを表す文字列 */
    private static final String COLOR_NONE = "?";
    /** 分解しないことを表す文字列 */
    private static final String COLOR_CMYK = "CMYKColor";
    /** 分解することを表す文字列 */
    private static final String COLOR_SEPARATION = "Separation";
    /** Proxyとして出力することを表す文字列 */
    private static final String COLOR_PROXY = "PROXY";
}
