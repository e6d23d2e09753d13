/*
 * Keeps a factor for each design in an insertion-ordered map, where printCopy times a design's
 * factor gives its arranged amount. It searches for factors and a print copy count that cover each
 * design's required copies. The first design in key order with a positive required count is the
 * target, and its factor fixes the base sheet count. Other factors are raised one at a time, and
 * each change is checked by calling the layout engine's doLayout on the area. When a trial fails,
 * the placements and factors are restored from snapshots. Subclasses supply calculateRatio and
 * OptimizeRatioTable, and the shared search helpers change ratioTable in place.
 */
package jp.co.pelvalix.equios.form.ganging.service.impl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import jp.co.pelvalix.equios.form.ganging.model.Design;
import jp.co.pelvalix.equios.form.ganging.model.LayoutArea;
import jp.co.pelvalix.equios.form.ganging.model.Sheet;
import jp.co.pelvalix.equios.form.ganging.service.IFAutoLayout;
import jp.co.pelvalix.equios.form.ganging.util.GangingUtil;
import jp.co.pelvalix.equios.form.ganging.util.NumberUtils;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfAutoGangingParams;
import jp.co.pelvalix.equios.form.jdfEx.impl.JdfAutoGangingParams.LayoutOrderEnum;
import jp.co.pelvalix.equios.form.jdfEx.impl.JdfAutoGangingParams.UsageSheetsEnum;

import org.apache.commons.collections.map.LinkedMap;

/**
 * RatioCalculator
 * 
 */
public abstract class RatioCalculatorBase {
    /** ratioTable */
    protected Map<Design, Integer> ratioTable;

    /** レイアウトエンジン */
    private IFAutoLayout layoutEngine;

    /**
     * コンストラクタ
     * @param designs
     * @param layoutEngine
     */
    protected RatioCalculatorBase(
            List<Design> designs,
            IFAutoLayout layoutEngine
            ) {
        // ratioTableを初期化
        initializeRatioTable(designs);
        // レイアウトエンジンを設定
        setLayoutEngine(layoutEngine);
    }

    /**
     * 指定の印刷部数でRatioTableを最適化
     * @param printCopy 印刷部数
     * @param layoutOrder 配置順
     * @return 成功の場合はtrue
     */
    public boolean updateRatioTable(
                int printCopy,
                LayoutOrderEnum layoutOrder
            ) {
        // Iteration follows insertion order, so the first design with a positive required count
        // becomes the base that every later factor is derived from.
        Iterator<Entry<Design, Integer>> it = ratioTable.entrySet().iterator();
        // An empty table cannot be optimized, so false is returned and nothing changes.
        if(!it.hasNext()){
            // 設計データが存在しない場合
            return false;
        }

        // 設計データを取得
        Entry<Design, Integer> designInfo = it.next();
        // 必要部数が1以上の設計データを取得
        while(it.hasNext() &&
                ( designInfo.getKey().getNoOfCopies() <= 0)) {
            // Entries with zero or negative copies are skipped. If none is positive, the loop
            // stops on the last entry, and any positive printCopy then fails the check below.
            designInfo = it.next();
        }
        Design design = designInfo.getKey();
        // 1台の設計に対し印刷部数が多いかどうかをチェック
        if (printCopy > design.getNoOfCopies()) {
            // 1台の設計に対し印刷部数が多い場合

            // NG
            return false;
        }

        // 設計データ1に対し、1台を印刷するのに必要な数を計算(標準ファクター計算)
        int baseDivide = 0;

        if (printCopy > 0) {
            // Copies of the base design per unit of printCopy, rounded up: 100 required with
            // printCopy 30 gives ceil(3.33) = 4. With printCopy zero or negative it stays 0, which
            // sets every following factor to 0.
            baseDivide = (int)Math.ceil(design.getNoOfCopies() / (double)printCopy);
        }

        // ratioTableの標準ファクター更新
        designInfo.setValue(printCopy);

        // 次のデータに対しファクターを設定
        boolean autoMultFlg = false;
        // Entries before the base keep their previous values, and only entries after it are
        // recomputed.
        while (it.hasNext()) {
            Entry<Design, Integer> next = it.next();
            if (next.getKey().getNoOfCopies() <= 0) {
                // Designs needing no copies keep whatever factor they already had.
                continue;
            }

            int divide = 0;
            if (baseDivide != 0) {
                // In List layout order, once calculateRatio returns 0 for one design, every later
                // design is left at 0 instead of being computed. Other orders compute each design
                // independently.
                if (!autoMultFlg ||
                    !LayoutOrderEnum.List.equals(layoutOrder)) {
                    // 設計データにファクターを設定
                    divide = calculateRatio(next.getKey().getNoOfCopies(), baseDivide);
                    if (divide == 0) {
                        autoMultFlg = true;
                    }
                }
            }

            next.setValue(Integer.valueOf(divide));
        }

        return true;
    }

    /**
     * ratioTableを初期化
     * @param designs
     */
    protected void initializeRatioTable(List<Design> designs) {
        // ratioTableを初期化
        ratioTable = new LinkedHashMap<Design, Integer>();

        // 最初の設計データを取得
        Design design = designs.get(0);
        // 最初の設計データの部数を取得
        int base = design.getNoOfCopies();

        // ratioTableを初期化
        ratioTable.put(design, 1);

        // 設計データに対しファクターを計算
        for (Design designet : designs) {
            // The first design is recomputed here too, so its initial value of 1 is replaced by
            // calculateRatio(base, base). designs must be non-empty, because get(0) above throws
            // on an empty list.
            int divide = calculateRatio(designet.getNoOfCopies(), base);
            ratioTable.put(designet, Integer.valueOf(divide));
        }
    }

    /**
     * ratioTableの部数を更新
     * @param designs
     */
    public void updateQuantityForRatioTable(List<Design> designs)
    {
        // Designs are matched by bindery signature name, not by key equality. Each matched key
        // receives the new required count and its factor is reset to 0, and designs without a
        // match are ignored.
        Set<Entry<Design, Integer>> ratioTableSet = ratioTable.entrySet();
        for(Design design : designs)
        {
            for(Entry<Design, Integer> ratioTableEntry : ratioTableSet)
            {
                if(ratioTableEntry.getKey().getFolderInfo().getBinderySignatureName().equals(
                        design.getFolderInfo().getBinderySignatureName()))
                {
                    ratioTableEntry.getKey().setNoOfCopies(design.getNoOfCopies());
                    ratioTableEntry.setValue(0);
                    // Only the first entry with a matching name is updated.
                    break;
                }
            }
        }
    }

    /**
     * RatioTableから印刷部数を取得
     * @return  印刷部数
     */
    public int getPrintCopy()
    {
        // Stays 0 when no entry has both a positive required count and a positive factor.
        int repeat = 0;
        for (Entry<Design, Integer> entry : ratioTable.entrySet()) {
            if(entry.getKey().getNoOfCopies() > 0 && entry.getValue() > 0){
                // Sheets needed by the first usable design, rounded up: 100 copies at factor 3
                // gives ceil(33.3) = 34.
                repeat = (int)Math.ceil((double)entry.getKey().getNoOfCopies() / entry.getValue());
                break;
            }
        }
        return repeat;
    }

    /**
     * RatioTableの中身を表示
     */
    public void printRatioTable()
    {
        printRatioTable(getPrintCopy());
    }

    /**
     * RatioTableの中身を表示
     * @param repeat    印刷部数
     */
    public void printRatioTable(int repeat)
    {
        System.out.println("-------------------------------");
        for (Entry<Design, Integer> entry : ratioTable.entrySet()) {
            Design designet = entry.getKey();
            int fact = entry.getValue();
            // Required copies minus factor times repeat, so a negative value is the surplus: 100
            // required, factor 3, repeat 34 gives -2.
            int amount = designet.getNoOfCopies() - fact * repeat;
            System.out.println(designet + ": " + fact + " (" + amount + ")");
        }
        System.out.println(repeat);
        System.out.println("-------------------------------");
    }


    /**
     * ratioTableを取得
     *
     * @return ratioTable
     */
    public Map<Design, Integer> getRatioTable() {
        // Created lazily as a commons LinkedMap, which also keeps insertion order, so callers
        // never receive null.
        if(ratioTable == null){
            ratioTable = new LinkedMap();
        }
        return ratioTable;
    }

    /**
     * レイアウトエンジンを取得
     * @return layoutEngine
     */
    public IFAutoLayout getLayoutEngine() {
        return layoutEngine;
    }

    /**
     * レイアウトエンジンを設定
     * @param layoutEngine セットする layoutEngine
     */
    public void setLayoutEngine(IFAutoLayout layoutEngine) {
        this.layoutEngine = layoutEngine;
    }

    /**
     * 設計ごとの配置数を取得する
     * @param noOfCopy 部数
     * @param base 標準
     * @return 設計ごとの配置数
     */
    protected abstract int calculateRatio(int noOfCopy, int base);

    /**
     * 指定の印刷部数でRatioTableを最適化
     * @param area           板ずれ枠
     * @param params         パラメータ
     * @return               印刷部数
     */
    protected abstract int OptimizeRatioTable(
            LayoutArea area,
            IFJdfAutoGangingParams params
    );

    /**
     * 配置数を更新する
     * @param sheet 面付け対象枠
     * @param printCopy 印刷部数
     */
    public void updateArrangedAmount(Sheet sheet,int printCopy)
    {
        for(Design design:sheet.getDesigns())
        {
            // Arranged amount is printCopy times the factor, for example 34 × 3 = 102. A sheet
            // design missing from the table returns null here, and the unboxing throws
            // NullPointerException.
            design.setArrangedAmount(printCopy * getRatioTable().get(design));
        }
    }

    /**
     * 面付け重複(2,3...面のような感じの)の可能性を計算する
     * @param area           板ずれ枠
     * @param params         パラメータ
     * @param originalPrintCopy 印刷部数
     * @return                  印刷部数
     */
    protected int tryLayOutAsMuchAsPossible(
            LayoutArea area,
            IFJdfAutoGangingParams params,
            int originalPrintCopy
    ) {
        // The search runs only in MultiSheets mode or when the target's factor is 0. Otherwise the
        // given count is returned unchanged.
        int printCopy = originalPrintCopy;
        Map<Design, Integer> ratioTable = getRatioTable();
        Design[] designs = getRatioTable().keySet().toArray(new Design[ratioTable.keySet().size()]);

        boolean startMultiSheets = false;

        // 1台も必要とされない場合は何もせず終了
        Design targetDesign = null;
        // The target is the first design in key order that still needs copies. When there is none,
        // 0 is returned.
        for(Design design : designs){
            if(design.getNoOfCopies() > 0){
                targetDesign = design;
                break;
            }
        }
        if(targetDesign == null){
            return 0;
        }

        if(UsageSheetsEnum.MultiSheets.equals(params.getUsageSheets())){
            startMultiSheets = true;
        } else {
            // A target that has not been placed forces the multi-sheet search even when usage is
            // not MultiSheets.
            if(ratioTable.get(targetDesign) == 0){
                startMultiSheets = true;
            }
        }

        // 1面の場合でも、それに終わるとは限らないので次へ
        if(startMultiSheets){
            if(ratioTable.get(targetDesign) == 0){
                // Placing the target once is tried first. Its prior placement is cloned so a
                // failed layout can be undone before the unchanged count is returned.
                ratioTable.put(targetDesign, ratioTable.get(targetDesign)+1);
                List couldBeaNormalOutPut = GangingUtil.cloneListGrectangle(area.getLsAddedDesigns());
                area.resetSheetInfo();
                if(!getLayoutEngine().doLayout(this, area)){
                    ratioTable.put(targetDesign, ratioTable.get(targetDesign)-1);
                    area.setLsAddedDesigns(couldBeaNormalOutPut);
                    return printCopy;
                }
            }

            // Sheets the target alone needs at its current factor, rounded up: 100 copies at
            // factor 2 gives 50.
            int maxPrintCopy = (int)Math.ceil(NumberUtils.divideDouble(targetDesign.getNoOfCopies(),
                    ratioTable.get(targetDesign)));
            int dmy = 0;
            int wasteMax = 0;
            boolean multiFactor = false;
            int maxWasteSheet = params.getMaxWastePage();
            for(Design design : designs){
                int minValue = design.getNoOfCopies();
                if(design.getNoOfCopies() <= 0 || design.equals(targetDesign)){
                    continue;
                }
                // Each other design's factor is raised until factor × maxPrintCopy covers its
                // copies, and layout is rerun after every step. Once multiFactor is set, every
                // later design gets factor 0 without a trial.
                while((ratioTable.get(design) * maxPrintCopy < minValue) || multiFactor) {
                    if(multiFactor){
                        ratioTable.put(design, 0);
                        break;
                    }

                    ratioTable.put(design, ratioTable.get(design)+ 1);
                    area.resetSheetInfo();
                    if(!getLayoutEngine().doLayout(this, area)){
                       // 面付けできなくなった場合、直前のファクターで無駄な部数を判定する
                       dmy = ratioTable.get(design) - 1;
                       if(dmy == 0){
                           ratioTable.put(design, 0);
                           multiFactor = true;
                           break;
                       }
                       // On the first failed layout the last fitting factor dmy is kept. The extra
                       // sheets it needs are its uncovered copies divided by dmy, rounded up: 130
                       // copies, maxPrintCopy 50 and dmy 2 give ceil(30 / 2) = 15.
                       int wasteSheet = (int)Math.ceil((design.getNoOfCopies() - maxPrintCopy * dmy) / (double)dmy);
                       // Within the allowed waste the factor stays at dmy and the largest such
                       // overrun is remembered. Beyond the allowance the design is dropped, and
                       // multiFactor stops placement of the remaining designs.
                       if (wasteSheet <= maxWasteSheet){
                           if(wasteMax < wasteSheet){
                               wasteMax = wasteSheet;
                           }
                           ratioTable.put(design, dmy);
                       } else { // 許可範囲を超えたら配置しない
                           ratioTable.put(design, 0);
                           multiFactor = true;
                       }
                       break;
                    }
                }
            }

            // The total is the target's sheet count plus the worst accepted overrun, for example
            // 50 + 15 = 65.
            printCopy = maxPrintCopy + wasteMax;

            // 部数更新と印刷可能単位更新を行う
            updateArrangedAmount(area,printCopy);
            // A fresh layout runs with the final factors, because failed trials in the loop above
            // did not restore the placement.
            area.resetSheetInfo();
            getLayoutEngine().doLayout(this, area);
        }

        return printCopy;
    }

    /**
     * 印刷部数を減らせるか試行する
     * @param area           板ずれ枠
     * @param params         パラメータ
     * @param printCopy      印刷部数
     * @return               印刷部数
     */
    protected int tryToDecreasePrintCopy(
            LayoutArea area,
            IFJdfAutoGangingParams params,
            int printCopy
    ){
        return tryToDecreasePrintCopy(area, params, printCopy, true);
    }

    /**
     * 印刷部数を減らせるか試行する
     * @param area              板ずれ枠
     * @param params            パラメータ
     * @param originalPrintCopy 印刷部数
     * @param check             初回の呼び出しかどうか
     * @return                  印刷部数
     */
    private int tryToDecreasePrintCopy(
            LayoutArea area,
            IFJdfAutoGangingParams params,
            int originalPrintCopy,
            boolean check
    ){
        // check is true only on the entry call. Each deeper call passes false and begins by
        // raising the target's factor by one.
        int printCopy = originalPrintCopy;
        Map<Design, Integer> ratioTable = getRatioTable();
        Design[] designs = getRatioTable().keySet().toArray(new Design[ratioTable.keySet().size()]);

        // 1台も必要とされない場合は何もせず終了
        Design targetDesign = null;
        for(Design design : designs){
            if(design.getNoOfCopies() > 0){
                targetDesign = design;
                break;
            }
        }

        // No design needs copies, so there is nothing to print.
        if(targetDesign == null){
            return 0;
        }

        // ターゲットの設計データは使用されていたら
        if(ratioTable.get(targetDesign) != 0){

            // Placement and factors are snapshotted. Factors are saved by position, which still
            // matches key order on restore because only existing keys are put into the map.
            List couldBeaNormalOutPut = GangingUtil.cloneListGrectangle(area.getLsAddedDesigns());
            Integer[] couldBeaNormalRatioTable = getRatioTable().values().toArray(new Integer[ratioTable.values().size()]);

            // 初回以外はターゲットの設計データを1つ加えて配置できるかチェックを行う
            if(!check){
                // On deeper calls, one more target per sheet is tried. If that layout fails, the
                // factor and placement are restored and the current count is returned, which ends
                // the recursion.
                ratioTable.put(targetDesign, ratioTable.get(targetDesign) + 1);
                area.resetSheetInfo();
                if(!getLayoutEngine().doLayout(this, area)){
                    ratioTable.put(targetDesign, ratioTable.get(targetDesign)-1);
                    area.setLsAddedDesigns(couldBeaNormalOutPut);
                    return printCopy;
                }
            }

            int maxSheet = 0;
            // For example, a target of 100 copies at factor 2 gives 50 sheets, which is the base
            // for the overruns below.
            int maxPrintCopy = (int)Math.ceil(NumberUtils.divideDouble(targetDesign.getNoOfCopies(),
                    ratioTable.get(targetDesign)));
            int maxWasteSheet = params.getMaxWastePage();
            UsageSheetsEnum usageSheets = (UsageSheetsEnum) params.getUsageSheets();
            LayoutOrderEnum layoutOrder = (LayoutOrderEnum) params.getLayoutOrder(); // 配置順

            List<Design> turnedOverSelectedDesigns = new ArrayList<Design>();
            boolean successFullyAdd = false;

            // 許可された誤差版数以内で配置できなかった場合
            boolean unMatchToBeQuantity = false;

            // ターゲット以外に配置される設計が無い場合
            boolean noDesigns = true;

            // Each pass picks the non-target design with the largest overrun, raises its factor by
            // one and reruns layout. Passes continue until no candidate remains or a failure ends
            // the loop.
            while(true){

                int minValue = 0;

                // 無駄が一番大きいものを探す
                Design minDesign = null;
                for(Design design : designs){
                    int noOfCopies = design.getNoOfCopies();
                    int ratio = ratioTable.get(design);

                    // Copies left uncovered after maxPrintCopy sheets at the current factor.
                    int repeatValue = noOfCopies - ratio * maxPrintCopy;
                    if(!design.equals(targetDesign) && ratio != 0){
                        // Any non-target design with a nonzero factor clears noDesigns, even if it
                        // is not a candidate this pass.
                        noDesigns = false;

                        // 既に試したものは対象外
                        if(noOfCopies > 0 && repeatValue > 0
                                && !turnedOverSelectedDesigns.contains(design)){
                            // Extra sheets this design would need: 90 copies at factor 1 with
                            // maxPrintCopy 50 leaves 40, which is 40 sheets.
                            int wasteSheet = (int)Math.ceil(repeatValue / (double)ratio);

                            // The comparison is strict, so on a tie the design earlier in key
                            // order wins.
                            if (minValue < wasteSheet){
                                minValue = wasteSheet;
                                minDesign = design;
                            }
                        }
                    }
                }

                // Nothing has uncovered copies left, so no extra sheets are added.
                if(minDesign == null){
                    // 対象が無い場合抜ける
                    maxSheet = 0;
                    break;
                }

                // 設計データにファクターを設定
                ratioTable.put(minDesign, ratioTable.get(minDesign) + 1);
                List beforeChanges = GangingUtil.cloneListGrectangle(area.getLsAddedDesigns());
                area.resetSheetInfo();
                // 面付け完了するかチェック
                if(getLayoutEngine().doLayout(this, area)){
                    // The raised factor fits, so the next candidate is sought against the same
                    // maxPrintCopy.
                    successFullyAdd = true;
                    continue;
                } else if(minValue <= maxWasteSheet){
                    // 許可された誤差版数以内の場合、面付け配置情報を元に戻す
                    ratioTable.put(minDesign, ratioTable.get(minDesign) - 1);
                    area.setLsAddedDesigns(beforeChanges);
                    unMatchToBeQuantity = true;
                    // The total becomes maxPrintCopy plus this overrun, for example 50 + 40 = 90
                    // when the allowed waste is at least 40.
                    maxSheet = minValue;
                    break;
                } else if (UsageSheetsEnum.FoldsOnOneSheet.equals(usageSheets)){
                    // 1折1面の場合
                    ratioTable.put(minDesign, 0);

                    // リスト配置の場合は以降の設計を登録しない
                    if(LayoutOrderEnum.List.equals(layoutOrder)){
                        boolean mustBeDenyed = false;
                        int max = designs.length;
                        for(int i = 0; i < max; i++){
                            Design checkerDesign = designs[i];

                            // The flag turns on at the dropped design, so only designs after it in
                            // key order are zeroed.
                            if(mustBeDenyed){
                                ratioTable.put(checkerDesign, 0);
                            } else if(designs[i].equals(minDesign)){
                                mustBeDenyed = true;
                            }
                        }
                    }


                    // 再配置する
                    area.resetSheetInfo();
                    // Layout is rerun without the dropped designs. The loop then continues, and
                    // the dropped design is no longer a candidate because its factor is now 0.
                    getLayoutEngine().doLayout(this, area);

                    successFullyAdd = true;
                } else if (UsageSheetsEnum.OneSheet.equals(usageSheets)){
                    // OneSheet keeps the raised factor in the table but uses the original count as
                    // the base. The total is therefore the original count plus the overrun.
                    successFullyAdd = false;
                    maxSheet = minValue;
                    maxPrintCopy = originalPrintCopy;
                    break;
                } else if (UsageSheetsEnum.MultiSheets.equals(usageSheets)){

                    // MultiSheets reverts the raise and excludes the design from later passes, so
                    // the next largest overrun is tried.
                    ratioTable.put(minDesign, ratioTable.get(minDesign) - 1);
                    area.setLsAddedDesigns(beforeChanges);

                    // 選定に含めないようにする
                    turnedOverSelectedDesigns.add(minDesign);
                }
            }

            printCopy = maxPrintCopy + maxSheet;

            // The total changed within the allowed waste, so it is accepted without further
            // search.
            if(unMatchToBeQuantity && printCopy != originalPrintCopy){
                // 総部数が変わっている場合は、以降の検索メソッドを呼ばずに終了する
                updateArrangedAmount(area,printCopy);
                return printCopy;
            }else if((successFullyAdd && printCopy < originalPrintCopy) || noDesigns){
                // 再度探索する

                // 部数更新と印刷可能単位更新を行う
                updateArrangedAmount(area,printCopy);

                // A lower total after successful raises, or a table where only the target is
                // placed, is accepted and searched again with one more target per sheet.
                return tryToDecreasePrintCopy(area, params, printCopy, false);
            }else if(check){
                // On the first call the placement and factors are restored, then the search is repeated with
                // one more target per sheet. MultiSheets with an unchanged total stops here.
                for(int i = 0; i < designs.length; i++){
                    // Positions in the snapshot line up with key order, so each design gets back
                    // its own factor.
                    ratioTable.put(designs[i], couldBeaNormalRatioTable[i]);
                }
                area.setLsAddedDesigns(couldBeaNormalOutPut);
                if(printCopy == originalPrintCopy &&
                        UsageSheetsEnum.MultiSheets.equals(usageSheets))
                {
                    return originalPrintCopy;
                }

                // 元の印刷部数で追加検索を行う
                return tryToDecreasePrintCopy(area, params, originalPrintCopy, false);
            } else {
                // 配置前の状態に戻す(次をチェックするため)

                // 部数更新と印刷可能単位更新を行う
                updateArrangedAmount(area,originalPrintCopy);

                // A deeper call that found no improvement restores the snapshot factors and
                // placement and returns the original count, which ends the recursion.
                ratioTable.put(targetDesign, ratioTable.get(targetDesign) - 1);
                for(int i = 0; i < designs.length; i++){
                    ratioTable.put(designs[i], couldBeaNormalRatioTable[i]);
                }
                area.setLsAddedDesigns(couldBeaNormalOutPut);
                return originalPrintCopy;
            }
        }

        // Reached when the target's factor is 0, and the count is returned unchanged.
        return printCopy;
    }

    /**
     * 必要部数が1以上の設計が1つだけかどうかを判定する
     * @return               1つだけの場合はtrue
     */
    public boolean isOneDesign()
    {
        // Returns true only when exactly one design has a positive required count, and false for
        // none or more than one.
        Map<Design, Integer> ratioTable = getRatioTable();
        Design[] designs = getRatioTable().keySet().toArray(new Design[ratioTable.keySet().size()]);

        Design targetDesign = null;
        for(Design design : designs){
            if(design.getNoOfCopies() > 0){
                if(targetDesign != null){
                    return false;
                }
                targetDesign = design;
            }
        }

        if(targetDesign != null){
            return true;
        }
        return false;
    }

    /**
     * ratioTable的構成が1設計の場合のみの場合に配置処理を行う
     * @param area 板ずれ枠
     * @return     印刷部数
     */
    public int OptimizeRatioTableOneDesign(LayoutArea area)
    {
        // The count comes from the first design with positive copies and a positive factor,
        // through getPrintCopy.
        int originalPrintCopy = getPrintCopy();

        Map<Design, Integer> ratioTable = getRatioTable();
        Design[] designs = getRatioTable().keySet().toArray(new Design[ratioTable.keySet().size()]);

        Design targetDesign = null;
        for(Design design : designs){
            if(design.getNoOfCopies() > 0){
                targetDesign = design;
                break;
            }
        }
        if(targetDesign == null){
            return 0;
        }

        // ターゲットのファクターを設定
        getRatioTable().put(targetDesign, (int)Math.ceil(NumberUtils.divideDouble(targetDesign.getNoOfCopies(), originalPrintCopy)));
        // The target's factor was just set to ceil(copies / count): 100 copies at count 34 gives
        // 3. Layout is rerun, and arranged amounts are set with the same count.
        area.resetSheetInfo();
        getLayoutEngine().doLayout(this, area);

        // 部数更新と印刷可能単位更新を行う
        updateArrangedAmount(area,originalPrintCopy);

        return originalPrintCopy;
    }

    /**
     * ratioTableに特定の設計のファクターを更新
     * @param design
     * @param mult
     */
    public void updateRatioForDesign(Design design, int mult) {
        // Matching is by bindery signature name and only the first match changes. With no match
        // the table stays as it is.
        for (Entry<Design, Integer> entry : ratioTable.entrySet()) {
            if (entry.getKey().getFolderInfo().getBinderySignatureName()
                    .equals(design.getFolderInfo().getBinderySignatureName())) {
                entry.setValue(Integer.valueOf(mult));
                break;
            }
        }
    }

    /**
     * ratioTableの値を0に
     */
    public void resetRatioTable(){
        // Keys and their order are kept, and only the factors become 0.
        for (Entry<Design, Integer> entry : ratioTable.entrySet()) {
            entry.setValue(0);
        }
    }
}
