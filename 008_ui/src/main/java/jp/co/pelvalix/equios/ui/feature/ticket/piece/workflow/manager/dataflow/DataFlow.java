/*
 * Turns a list of processes in workflow order into one DataFlowConnection per gap between
 * neighbouring processes, so a list of n processes yields n-1 cells. getDataFlowInfo visits each
 * process except the last and orders its outputs by workflow position through sortOutputData and
 * getDataFlowInterfaceIndex. It then fills the top, middle and bottom codes of the cells. The
 * cells are shared state across iterations: later processes read and extend what earlier ones
 * wrote, through the negative (unset) checks and isBottomConnect, so the loop must run front to
 * back.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.manager.dataflow;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * ワークフローでの処理とデータの連携情報を処理する
 * 出力は、
 * DataFlowConnection[] の配列（連携情報) を返す
 * 
 * 出力先が次の処理であれば上部でつなげる
 * それ以外の場合は、データが使用されているところまで線を入れる
 * 
 * 各DataFlowConnection内部はtopConnectInfoとmidConnectInfoとbottomConnectInfo
 * に分かれており、それぞれのタイプにあった線を引く
 */
public class DataFlow {
    /**
     * ワークフローでの処理とデータの連携情報を処理する
     * 
     * @param dataFlowInfos 処理をワークフローの順番に並べたリスト
     * @return 連携情報のリスト
     */
    public DataFlowConnection[] getDataFlowInfo(List dataFlowInfos) {
        // A null or empty list gives null, whereas a single-process list reaches
        // createEmptyIconMatrix(0) and gives an empty array, not null.
        if (dataFlowInfos == null) {
            return null;
        }
        if (dataFlowInfos.size() < 1) {
            return null;
        }

        int size = dataFlowInfos.size();
        // 初期化
        DataFlowConnection[] dataFlows = this
            .createEmptyIconMatrix(size - 1);

        // Cell i sits between process i and process i+1; the last process has no cell, so its
        // outputs are never drawn.
        for (int i = 0; i < size - 1; i++) {
            // 出力のソートを行う
            List outputs = this.sortOutputData(dataFlowInfos,
                ((DataFlowInterface) dataFlowInfos.get(i))
                    .getOutputDataList());
            // sortOutputData gives null only when getOutputDataList does; outputs not found in the
            // workflow list are dropped, so an empty result also means there is nothing to draw.
            if (outputs == null) {
                continue;
            }
            if (outputs.size() == 0) {
                continue;
            }

            if (dataFlowInfos.size() > i + 1) {
                DataFlowInterface dataFlowInterface = (DataFlowInterface) dataFlowInfos
                    .get(i + 1);
                //
                // top連携系の設定
                //
                if (dataFlowInterface != null
                    && outputs.get(0).equals(dataFlowInterface)) {
                    // 2個以上の場合
                    if (outputs.size() > 1) {
                        // Outputs are sorted by position, so when the first one is the next
                        // process it is the nearest target; with more targets the cell needs a
                        // line to the right and a line carried down from the middle.
                        dataFlows[i]
                            .setTopConnectInfo(DataFlowConnection.TOP_OUT_2);
                        dataFlows[i]
                            .setMidConnectInfo(DataFlowConnection.MID_CENTER);
                        // If the cell to the left already sends a line down, the new line joins it
                        // as a T branch instead of starting a new downward line; cell 0 has no
                        // left neighbour, so it always gets BTM_OUT here.
                        if (this.isBottomConnect(dataFlows, i)) {
                            dataFlows[i]
                                .setBottomConnectInfo(DataFlowConnection.BTM_CONNECT_T);
                        } else {
                            dataFlows[i]
                                .setBottomConnectInfo(DataFlowConnection.BTM_OUT);
                        }
                    } else {
                        // Only the next process takes the output, so a single right-hand line is
                        // enough and the middle and bottom codes are left untouched.
                        dataFlows[i]
                            .setTopConnectInfo(DataFlowConnection.TOP_OUT_1_RIGHT);
                    }
                    //
                    // top連携が絡まない場合
                    //
                } else {
                    // The nearest output is not the next process (it lies further on or earlier in
                    // the list), so the line is pushed under and carried down from the middle.
                    dataFlows[i]
                        .setTopConnectInfo(DataFlowConnection.TOP_OUT_1_UNDER);
                    dataFlows[i]
                        .setMidConnectInfo(DataFlowConnection.MID_CENTER);
                    if (this.isBottomConnect(dataFlows, i)) {
                        dataFlows[i]
                            .setBottomConnectInfo(DataFlowConnection.BTM_CONNECT_T);
                    } else {
                        dataFlows[i]
                            .setBottomConnectInfo(DataFlowConnection.BTM_OUT);
                    }
                }
            }

            //
            // Bottom連携系の設定
            //
            for (Iterator iter = outputs.iterator(); iter.hasNext();) {
                DataFlowInterface dataFlowInterface = (DataFlowInterface) iter
                    .next();
                // Every element here came through sortOutputData, which kept only items it found,
                // so targetIndex is never -1.
                int targetIndex = this.getDataFlowInterfaceIndex(
                    dataFlowInfos, dataFlowInterface);
                // 出力先が次の処理より後ろにある場合
                if (targetIndex > i + 1) {
                    // The cell just before the target receives the line, and only codes still
                    // negative are filled, so codes an earlier pass set stay. Example with five
                    // processes where process 0 outputs to 1 and 3: cell 0 gets TOP_OUT_2,
                    // MID_CENTER, BTM_OUT; target 3 fills cell 2 with TOP_IN_UNDER, MID_CENTER,
                    // BTM_IN; and the loop below sets cell 1's bottom to BTM_CONNECT.
                    DataFlowConnection dataFlow = dataFlows[targetIndex - 1];
                    if (dataFlow.getTopConnectInfo() < 0) {
                        dataFlow
                            .setTopConnectInfo(DataFlowConnection.TOP_IN_UNDER);
                    }
                    if (dataFlow.getMidConnectInfo() < 0) {
                        dataFlow
                            .setMidConnectInfo(DataFlowConnection.MID_CENTER);
                    }
                    if (dataFlow.getBottomConnectInfo() < 0) {
                        dataFlow
                            .setBottomConnectInfo(DataFlowConnection.BTM_IN);
                    }
                }

                // 間の線を引く
                for (int j = i + 1; j < targetIndex - 1; j++) {
                    // Cells strictly between the source's cell and the target's cell pass the line
                    // through; a cell whose bottom already holds a code other than BTM_CONNECT
                    // (for example BTM_OUT or BTM_IN) becomes a T branch. For targets at i+1 or
                    // earlier the range is empty.
                    int connectInfo = dataFlows[j].getBottomConnectInfo();
                    if (connectInfo >= 0
                        && connectInfo != DataFlowConnection.BTM_CONNECT) {
                        dataFlows[j]
                            .setBottomConnectInfo(DataFlowConnection.BTM_CONNECT_T);
                    } else {
                        dataFlows[j]
                            .setBottomConnectInfo(DataFlowConnection.BTM_CONNECT);
                    }
                }
            }
        }
        return dataFlows;
    }

    /**
     * 空のDataFlowを配列で生成する。
     * 
     * @return 空のDataFlowの配列
     */
    private DataFlowConnection[] createEmptyIconMatrix(int size) {
        // Each slot gets its own instance with all three codes at NO_CONNECTION, which the
        // negative checks in getDataFlowInfo rely on.
        DataFlowConnection[] dataFlows = new DataFlowConnection[size];
        for (int i = 0; i < size; i++) {
            dataFlows[i] = new DataFlowConnection();
        }
        return dataFlows;
    }

    /**
     * 下と接続する線があるかを調査する
     * 
     * @param targetIndex
     *            探す範囲のインデックス
     * @return 下に線があるならtrue
     */
    private boolean isBottomConnect(DataFlowConnection[] dataFlows,
        int targetIndex) {
        // Index 0 has no left neighbour, so nothing can be running down into it.
        if (targetIndex <= 0) {
            return false;
        }
        return dataFlows[targetIndex - 1].isBottomConnect();
    }

    /**
     * DataFlowInterfaceのインデックスを調べる
     * 
     * @param dataFlowInterface
     *            調べたいオブジェクト
     * @return 見つからなければ-1
     */
    private int getDataFlowInterfaceIndex(List dataFlowInfo,
        DataFlowInterface dataFlowInterface) {
        int index = 0;
        // Linear search by equals called on each list element, so elements must be non-null; when
        // equal elements repeat, the first position wins.
        for (Iterator iter = dataFlowInfo.iterator(); iter.hasNext();) {
            DataFlowInterface ef = (DataFlowInterface) iter.next();
            if (ef.equals(dataFlowInterface)) {
                return index;
            }
            index++;
        }
        return -1;
    }

    /**
     * 入力データのリストをソートする
     * ソートはdataFlowInfoに合わせて昇順
     * 
     * @param dataFlowInfo
     *            既にソートしているDataFlow処理リスト
     * @param inputList
     *            入力データのリスト
     * @return 昇順にソートしたDataFlowInterfaceのリスト
     */
    private List sortInputData(List dataFlowInfo, List inputList) {

        // リストの大きさを基準に配列を作る
        DataFlowInterface[] inputArray = new DataFlowInterface[dataFlowInfo
            .size()];

        // Bucket sort by workflow position: each item goes into the slot of its index, items not
        // in the workflow are dropped, and two items at the same index keep only the later one.
        // inputList must be non-null because it is iterated at once.
        for (Iterator iter = inputList.iterator(); iter.hasNext();) {
            DataFlowInterface dfi = (DataFlowInterface) iter.next();
            int index = this.getDataFlowInterfaceIndex(dataFlowInfo, dfi);
            // 探すものが無ければ-1が返る
            if (index >= 0) {
                inputArray[index] = dfi;
            }
        }

        // 配列をベクタに戻す
        List returnArray = new Vector();
        // Reading the slots in order yields the items in workflow order; for example, items found
        // at positions 3 and 1 come out as 1, then 3.
        for (int i = 0; i < inputArray.length; i++) {
            if (inputArray[i] != null) {
                returnArray.add(inputArray[i]);
            }
        }
        inputArray = null;

        return returnArray;
    }

    /**
     * 出力データ列をソートする
     * 
     * @param dataFlowInfo
     * @param outputList
     * @return ソートされたリスト
     */
    private Vector sortOutputData(List dataFlowInfo, List outputList) {
        // Same bucketing as sortInputData, except that a null outputList gives null instead of
        // being iterated.
        if (outputList == null) {
            return null;
        }

        // リストの大きさを基準に配列を作る
        DataFlowInterface[] inputArray = new DataFlowInterface[dataFlowInfo
            .size()];

        for (Iterator iter = outputList.iterator(); iter.hasNext();) {
            DataFlowInterface dfi = (DataFlowInterface) iter.next();
            int index = this.getDataFlowInterfaceIndex(dataFlowInfo, dfi);
            // 探すものが無ければ-1が返る
            if (index >= 0) {
                inputArray[index] = dfi;
            }
        }

        // 配列をベクタに戻す
        Vector returnArray = new Vector();
        for (int i = 0; i < inputArray.length; i++) {
            if (inputArray[i] != null) {
                returnArray.addElement(inputArray[i]);
            }
        }
        inputArray = null;

        return returnArray;
    }
}
