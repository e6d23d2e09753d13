/*
 * Loads register marks through AccessoryFileHandler and sorts them into four lists, one per mark
 * kind. Each mark goes to the kind whose PO ID, "1" to "4", matches its type attribute. The lists
 * are created once in the constructor and reused: each loadAll clears and refills them from the
 * base class object map, so a list returned earlier always shows the latest load. During the same
 * pass, corner marks have their area and size recomputed from bleed values.
 */
package jp.co.pelvalix.equios.eqimp.ifc.doc;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.RegisterMark;

/**
 * RegisterMarkファイルのハンドラ。
 *
 */
public class RegisterMarkHandler extends AccessoryFileHandler {

    /**
     * 種別
     *
     */
    public enum RegType {
        /**
         * Each kind has a numeric ID from 0 to 3, used by get(int), and a string PO ID from "1" to
         * "4", matched against the mark type attribute in parseMap.
         */
        CONER(0, "1"), CENTER(1, "2"), SPREAD(2, "3"), CLOSS(3, "4");

        /** ID */
        private int id = -1;
        private String poID = null;

        /**
         * コンストラクタ
         * @param id ID
         * @param poID PO管理用ID
         */
        RegType(int id, String poID) { this.id = id; this.poID = poID; }

        /**
         * IDを取得する
         * @return ID
         **/
        public int getID() { return this.id; }

        /**
         * PO管理時使用のID取得
         * @return poID PO管理用ID
         **/
        public String getPoID() { return this.poID; }

        /**
         * IDから対応する種別を取得する
         * @param id ID
         * @return 種別
         **/
        public static RegType get(int id) {
            // Linear search over the four kinds; an ID outside 0 to 3 returns null.
            for (RegType type : RegType.values()) {
                if (type.getID() == id) {
                    return type;
                }
            }
            return null;
        }
    }

    /** レジマークデータ種別MAP */
    private Map<RegType, List<RegisterMark>> mRegisterMap = null;

    /**
     * コンストラクタ
     * @param refURL   参照URL
     * @param localDir ユーザ環境 ローカルディレクトリ
     * @param markType リソース種別
     */
    public RegisterMarkHandler(URL refURL, File localDir, AccessoryHandlerRegister.MarkType markType) {
        super(refURL, localDir, markType);
        // Runs in the constructor so every kind already has a list before any loadAll fills them.
        init();
    }

    /**
     * RegisterMarkリストを取得する
     * @param type 種別
     * @return RegisterMarkリスト
     */
    public List<RegisterMark> getRegisterMarkList(RegType type) {
        // Returns the stored list itself, which is empty until loadAll has run; a null type
        // returns null.
        return mRegisterMap.get(type);
    }

    /**
     * 初期化
     */
    private void init() {
        mRegisterMap = new HashMap<RegType, List<RegisterMark>>();
        for (RegType type : RegType.values()) {
            mRegisterMap.put(type, new ArrayList<RegisterMark>());
        }
    }

    /**
     * 全データをロードし、種別ごとに分類する
     */
    @Override
    public void loadAll() throws Exception {
        super.loadAll();
        // Classification runs after the base load so that it sees the freshly loaded object map.
        parseMap();
    }

    /**
     * データMapから抽出されたデータMapを全部クリア
     **/
    private void clearMap() {
        // Clears the existing lists rather than replacing them, so lists already returned by
        // getRegisterMarkList stay current.
        for (List<RegisterMark> list : mRegisterMap.values()) {
            list.clear();
        }
    }

    /**
     * Registerデータを分類する
     */
    private void parseMap() {

        // Every object in the map is cast to RegisterMark. A null type attribute would throw on
        // equals, and a value other than "1" to "4" leaves the mark out of every list.
        Collection<FWObject> list = getObjectMap().values();

        RegisterMark rm = null;

        // 抽出されたデータMapを全部クリア
        clearMap();

        // データ分類・処理
        for (Iterator<FWObject> ite = list.iterator(); ite.hasNext();) {

            // RegisterMark
            rm = (RegisterMark) ite.next();

            // データ種別
            String type = rm.getNodeMarkInfo().getNodeRegisterMarkInfo()
                            .getAttType();

            // Corner marks are the only kind whose geometry changes here. Area width takes the
            // vertical bleed's x and height takes the horizontal bleed's y; size is then extent
            // minus origin. For example, a vertical bleed x of 5 with an area x of 2 gives width 5
            // and size x 3.
            if (type.equals(RegType.CONER.getPoID())) {

                // コーナーマーク
                mRegisterMap.get(RegType.CONER).add(rm);

                // 外枠Rectangleのサイズを塗足のサイズから設定する
                rm.getNodeMarkInfo().getAttArea().width
                        = rm.getNodeMarkInfo().getNodeRegisterMarkInfo().getAttVBleed().x;
                rm.getNodeMarkInfo().getAttArea().height
                        = rm.getNodeMarkInfo().getNodeRegisterMarkInfo().getAttHBleed().y;
                // マーク巻取方向あたり塗足のサイズ
                rm.getAttSize().x
                        = rm.getNodeMarkInfo().getAttArea().width - rm.getNodeMarkInfo().getAttArea().x;
                // マーク非巻取方向あたり塗足のサイズ
                rm.getAttSize().y
                        = rm.getNodeMarkInfo().getAttArea().height - rm.getNodeMarkInfo().getAttArea().y;
            } else if (type.equals(RegType.CENTER.getPoID())) {

                // センターマーク
                mRegisterMap.get(RegType.CENTER).add(rm);
            } else if (type.equals(RegType.SPREAD.getPoID())) {

                // スプレッド基準マーク
                mRegisterMap.get(RegType.SPREAD).add(rm);
            } else if (type.equals(RegType.CLOSS.getPoID())) {

                // クロスマーク
                mRegisterMap.get(RegType.CLOSS).add(rm);
            }
        }
    }

    @Override
    public FWObject newInstance() {
        return new RegisterMark();
    }

}
