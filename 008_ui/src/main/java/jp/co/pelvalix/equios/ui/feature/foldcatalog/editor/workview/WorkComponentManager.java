/*
 * Places and enables the work view's operation buttons: a fold-up, fold-down and cut button for
 * each boundary between horizontal pages, plus one rotate and one back button. Every button object
 * is made once in the constructor and reused. WorkViewManager calls diployAll on each repaint,
 * after emptying the panel. Each placement method computes pixel bounds from WorkViewConf and the
 * offsets below. It then decides enablement from the operation mode and the shared
 * FoldCatalogEditManager state, and adds the button to the panel.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.workview;

import java.awt.Dimension;

import javax.swing.JPanel;

import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.FoldCatalogEditorParameter;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogEditManager;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogHolder;

/**
 * ワーク画面の各ボタンの配置を管理するクラス
 */
public class WorkComponentManager {

    /**
     * Buttons are 22 px squares, and half of that (11) centres a button on a page boundary.
     */
    private final static int BUTTON_SIZE           = 22;
    private final static int CENTER_X_MARGIN       = BUTTON_SIZE / 2;

    /* 上面、下面の折り機能設定ボタンの、対象ブロックからの位置情報*/
    private final static int OFFSET_Y_UP_FROM_BLOCK   = BUTTON_SIZE; // 目一杯に配置する
    /**
     * Equals 44, so the down row starts right where the 22 px up row ends.
     */
    private final static int OFFSET_Y_DOWN_FROM_BLOCK = BUTTON_SIZE + OFFSET_Y_UP_FROM_BLOCK; // マージン分位にあける

    /* カットボタンの、対象ブロックからの位置情報 */
    private final static int OFFSET_Y_CUT_FROM_BLOCK  = BUTTON_SIZE * 2 + OFFSET_Y_DOWN_FROM_BLOCK; // マージン分位にあける

    /* 回転の補正値 */
    private final static int OFFSET_X_ROTATE_FROM_BLOCK = BUTTON_SIZE + CENTER_X_MARGIN;
    /**
     * The rotate button sits 33 px (one and a half buttons) left of ORIGIN_X, at x 17, in the up
     * row.
     */
    private final static int OFFSET_Y_ROTATE_FROM_BLOCK = OFFSET_Y_UP_FROM_BLOCK; // 上のボタンの縦位置に合わせる

    private JPanel panel = null;

    /* 折りボタンの最大数 */
    private final static int FOLD_BUTTON_MAX_COUNT = 64;
    /**
     * Each array holds 64 buttons indexed by boundary number. The placement loops use indices 1 to
     * xNum-1, so xNum must be at most 64, and index 0 is never placed.
     */
    private WorkFoldUpButton[] foldUpButtonList;
    private WorkFoldDownButton[] foldDownButtonList;
    private WorkCutButton[] cutButtonList;
    private WorkRotateButton rotateButton;
    private WorkBackButton backButton;

    /**
     * <p>
     * コンストラクタ
     * 
     * <div lang='ja'>コンストラクタ
     * </div>
     *
     * @param panel   ボタンを配置するパネル
     */
    public WorkComponentManager(JPanel panel){
        this.panel = panel;
        foldUpButtonList   = new WorkFoldUpButton[FOLD_BUTTON_MAX_COUNT];
        foldDownButtonList = new WorkFoldDownButton[FOLD_BUTTON_MAX_COUNT];
        cutButtonList      = new WorkCutButton[FOLD_BUTTON_MAX_COUNT];
        for(int i=0;i<FOLD_BUTTON_MAX_COUNT;i++){
            foldUpButtonList[i]   = new WorkFoldUpButton("", i);
            foldDownButtonList[i] = new WorkFoldDownButton("", i);
            cutButtonList[i]      = new WorkCutButton("", i);
        }
        rotateButton = new WorkRotateButton("");
        backButton   = new WorkBackButton();
    }

    /**
     * <p>すべての操作ボタンを設置する
     * 
     * <div lang='ja'>すべての操作ボタンを設置する
     * </div>
     *
     * @param xNum 横ページ数
     * @param yNum 縦ページ数
     */
    public void diployAll(int xNum, int yNum){
        // The caller empties the panel before each call, so re-adding the same instances does not
        // accumulate.
        diployUpButton(xNum,yNum);
        diployDownButton(xNum,yNum);
        diployCutButton(xNum,yNum);
        diployRotateButton(xNum,yNum);
        diployBackButton(xNum,yNum);
    }

    /**
     * <p>
     * UPボタンを設置する。
     * 
     * <div lang='ja'>UPボタンを設置する。
     * </div>
     *
     * @param xNum 横ページ数
     * @param yNum 縦ページ数
     */
    private void diployUpButton(int xNum, int yNum) {
        // One button per internal boundary: with xNum = 4, i runs 1 to 3. For i = 1 and yNum = 2,
        // x = 36 + 50 - 11 = 75 and y = 72 + 50 + 22 = 144, which is 22 px below the block's
        // bottom edge.
        for(int i=1; i<xNum; i++){
            int xPos = i * WorkViewConf.PAGE_SIZE_X
                + WorkViewConf.ORIGIN_X
                - CENTER_X_MARGIN ;
            int yPos = yNum * WorkViewConf.PAGE_SIZE_Y
                + WorkViewConf.ORIGIN_Y
                + OFFSET_Y_UP_FROM_BLOCK;

            WorkFoldUpButton button = foldUpButtonList[i];
            button.setBounds(xPos, yPos, BUTTON_SIZE, BUTTON_SIZE);

            boolean activate = false;
            // Disabled in operation mode 2. Otherwise it is enabled, except during come-and-go or
            // go-and-go editing once the last step is reached, which is exactly when the cut
            // button can be enabled instead.
            if (FoldCatalogEditorParameter.getOpeMode() != 2) {
                FoldCatalogEditManager manager = FoldCatalogHolder.getInstance();
                // 往き復りの編集中は、最後の工程でない場合のみ操作可能
                if (manager.getComeAndGo() || manager.getGoAndGo()) {
                    if (!manager.isComeAndGoLast()) activate = true;
                }
                else {
                    activate = true;
                }
            }
            button.setEnabled(activate);

            // リスナー、属性は事前に設定済み
            panel.add(button);
        }
    }

    /**
     * <p>
     * DOWNボタンを設置する。
     * 
     * <div lang='ja'>DOWNボタンを設置する。
     * </div>
     *
     * @param xNum 横ページ数
     * @param yNum 縦ページ数
     */
    private void diployDownButton(int xNum, int yNum) {
        for(int i=1; i<xNum; i++){
            int xPos = i * WorkViewConf.PAGE_SIZE_X
                + WorkViewConf.ORIGIN_X
                - CENTER_X_MARGIN ;
            // Same x as the up button on this boundary. y is 22 px lower (166 for yNum = 2),
            // directly under the up row.
            int yPos = yNum * WorkViewConf.PAGE_SIZE_Y
                + WorkViewConf.ORIGIN_Y
                + OFFSET_Y_DOWN_FROM_BLOCK;

            WorkFoldDownButton button = foldDownButtonList[i];
            button.setBounds(xPos, yPos, BUTTON_SIZE, BUTTON_SIZE);

            boolean activate = false;
            if (FoldCatalogEditorParameter.getOpeMode() != 2) {
                FoldCatalogEditManager manager = FoldCatalogHolder.getInstance();
                if (manager.getComeAndGo() || manager.getGoAndGo()) {
                    if (!manager.isComeAndGoLast()) activate = true;
                }
                else {
                    activate = true;
                }
            }
            button.setEnabled(activate);

            panel.add(button);
        }
    }

    /**
     * <p>
     * CUTボタンを設置する。
     * 
     * <div lang='ja'>CUTボタンを設置する。
     * </div>
     *
     * @param xNum 横ページ数
     * @param yNum 縦ページ数
     */
    private void diployCutButton(int xNum, int yNum) {
        for(int i=1; i<xNum; i++){
            int xPos = i * WorkViewConf.PAGE_SIZE_X
                + WorkViewConf.ORIGIN_X
                - CENTER_X_MARGIN ;
            // The cut row sits 88 px below the block (210 for yNum = 2), leaving a 22 px gap under
            // the down row.
            int yPos = yNum * WorkViewConf.PAGE_SIZE_Y
                + WorkViewConf.ORIGIN_Y
                + OFFSET_Y_CUT_FROM_BLOCK;

            WorkCutButton button = cutButtonList[i];
            button.setBounds(xPos, yPos, BUTTON_SIZE, BUTTON_SIZE);

            boolean activate = false;
            if (FoldCatalogEditorParameter.getOpeMode() != 2) {
                FoldCatalogEditManager manager = FoldCatalogHolder.getInstance();
                manager.getCurrentNumberUp().getRotate();

                // Cutting is offered only for WEB or COMMON print types with a single sheet.
                // Outside come-and-go and go-and-go editing it also needs no steps yet; inside
                // them it needs the last step reached. Every other case leaves the button
                // disabled.
                switch(manager.getPrintType()){
                case WEB:
                case COMMON:
                    if(manager.getSheetNum() != 1) break;

                    //往き復り、来復りのどちらでもなく、折り編集が始まっていない場合は可能
                    if( !manager.getComeAndGo() && !manager.getGoAndGo() ) {
                        if(!manager.existsStep())activate = true;
                    }
                    //編集中かつ、往き復り編集または来復り編集でかつ最後の工程である場合は可能
                    else {
                        if(manager.isComeAndGoLast())activate = true;
                    }
                    break;
                default:
                    break;
                }
            }
            button.setEnabled(activate);

            panel.add(button);
        }
    }

    /**
     * <p>
     * 回転ボタンを設置する。
     * 
     * <div lang='ja'>回転ボタンを設置する。
     * </div>
     *
     * @param xNum 横ページ数
     * @param yNum 縦ページ数
     */

    private void diployRotateButton(int xNum, int yNum){
        // Left of the block at x = 50 - 33 = 17, on the up-button row (y 144 for yNum = 2).
        int xPos = WorkViewConf.ORIGIN_X - OFFSET_X_ROTATE_FROM_BLOCK;
        int yPos = yNum * WorkViewConf.PAGE_SIZE_Y
            + WorkViewConf.ORIGIN_Y
            + OFFSET_Y_ROTATE_FROM_BLOCK;

        WorkRotateButton rb = rotateButton;
        rb.setBounds(xPos, yPos, BUTTON_SIZE, BUTTON_SIZE);

        boolean activate = false;
        if (FoldCatalogEditorParameter.getOpeMode() != 2) {
            FoldCatalogEditManager manager = FoldCatalogHolder.getInstance();
            // After enablement is set, UpdateIcon below picks the icon for the current
            // orientation.
            activate = manager.isRotate();
        }
        rb.setEnabled(activate);
        rb.UpdateIcon();

        panel.add(rb);
    }

    /**
     * <p>
     * 戻るボタンを設置する。
     * 
     * <div lang='ja'>戻るボタンを設置する。
     * </div>
     *
     * @param xNum 横ページ数
     * @param yNum 縦ページ数
     */
    private void diployBackButton(int xNum, int yNum){

        //以下のボタンの位置を参考に補正して配置する。
        int xPos = WorkViewConf.ORIGIN_X - OFFSET_X_ROTATE_FROM_BLOCK;
        // Stacked below the cut row: y = block bottom + 88 + 44, e.g. 122 + 132 = 254 for yNum =
        // 2, at the rotate button's x of 17.
        int yPos = yNum * WorkViewConf.PAGE_SIZE_Y + WorkViewConf.ORIGIN_Y
                    + OFFSET_Y_CUT_FROM_BLOCK
                    + OFFSET_Y_DOWN_FROM_BLOCK;

        WorkBackButton bb = backButton;
        // Unlike the square icon buttons, this one shows a text label, so it takes its preferred
        // size.
        Dimension size = bb.getPreferredSize();
        bb.setBounds(xPos, yPos, size.width, size.height);

        boolean activate = false;
        if (FoldCatalogEditorParameter.getOpeMode() != 2) {
            FoldCatalogEditManager manager = FoldCatalogHolder.getInstance();
            // Enabled only when the manager reports that a step exists to remove.
            activate = manager.existsStep();
        }
        bb.setEnabled(activate);
        panel.add(bb);
    }

}
