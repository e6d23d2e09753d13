/*
 * Holds a ganging-material fold reference on top of what RefFold keeps: direction, finish size,
 * four fold margins, number-up counts, plate count and name, section ID and assign status. Every
 * copy constructor, and so each of the three clone methods, runs the RefFold copy first and then
 * copy, so all cloning paths fill the same fields. getValue turns key strings from
 * IGangingMaterialRefFoldValueKey into display text, works out finish-plus-margin sums when asked,
 * and passes any other key to RefFold. getFWUIObject and draw connect the entity to its UI wrapper
 * and to a layout drawer.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.gangingmaterial;

import jp.co.pelvalix.equios.eqimp.common.DoubleXyPair;
import jp.co.pelvalix.equios.eqimp.common.IntXyPair;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWUIObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.draw.ILayoutDrawer;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.JFWUtil;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.EntityKeyMapper;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWUIObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;

public class GangingMaterialRefFold extends RefFold implements IGangingMaterialRefFoldValueKey {
    /**
     * Node name that the no-argument constructor passes to RefFold.
     */
    public static final String NODE_GANGINGMATERILAREFFOLD = "GangingMaterialRefFold";
    public static final String NODE_REFFOLD = "RefFold";

    public static final String ATT_DIRECTION = "Direction";
    public static final String ATT_FINISH_SIZE = "FinishSize";

    public static final String VERTICAL = "Vertical";
    public static final String HORIZONTAL = "Horizontal";

    /**
     * Starts as VERTICAL; getValue sends it through EntityKeyMapper.convertDirection before
     * display.
     */
    private String mDirection = new String(VERTICAL);
    private DoubleXyPair mFinishSize = new DoubleXyPair(0,0);
    //左、右、上、下の順
    private double[] mFoldMargin = {0d, 0d, 0d, 0d};
    /**
     * getValue reads x as the horizontal count and y as the vertical count.
     */
    private IntXyPair mNumberUp = new IntXyPair(0,0);
    private long mPlateCount = 0;
    private String mPlateName = "";
    private long mRotate = 0;

    /**
     * Null until setAssignStatus is called; copy does not carry it over, so a clone starts with
     * null.
     */
    private String mAssignStatus = null;
    private int mSectionID = 0;

    /**
     * コンストラクタ
     */
    public GangingMaterialRefFold() {
        super(NODE_GANGINGMATERILAREFFOLD);
    }

    /**
     * コピーコンストラクタ。
     * @param obj 複写元のGangingMaterialRefFoldオブジェクトインスタンス
     */
    public GangingMaterialRefFold(GangingMaterialRefFold obj) {
        super(obj);
        // Runs after super(obj), so the RefFold state is set before this class's own fields are
        // filled in.
        this.copy(obj);
    }

    /**
     * コピーコンストラクタ。
     * @param obj 複写元のGangingMaterialRefFoldオブジェクトインスタンス
     * @param isLink 接続フラグ
     */
    public GangingMaterialRefFold(GangingMaterialRefFold obj, boolean isLink) {
        // Only RefFold uses isLink; the ganging-material fields are copied the same way as in the
        // other copy constructors.
        super(obj, isLink);
        this.copy(obj);
    }

    /**
     * コピーコンストラクタ。
     * @param obj 複写元のGangingMaterialRefFoldオブジェクトインスタンス
     * @param parent 接続先の上位オブジェクトのインターフェース
     */
    public GangingMaterialRefFold(GangingMaterialRefFold obj, IFWObject parent) {
        // Only RefFold receives parent; the field copy is the same as in the other copy
        // constructors.
        super(obj, parent);
        this.copy(obj);
    }

    /**
     * コピー処理
     * @param obj 複写元のGangingMaterialRefFoldオブジェクトインスタンス
     */
    protected void copy(GangingMaterialRefFold obj) {
        super.copy(obj);

        // new String and new pair objects give the clone its own instances. Direction and plate
        // name must not be null here, or new String throws NullPointerException.
        this.mDirection = new String(obj.getMDirection());
        this.mFinishSize = new DoubleXyPair(obj.getMFinishSize().getX(), obj.getMFinishSize().getY());
        this.mNumberUp = new IntXyPair(obj.getMNumberUp().getX(), obj.getMNumberUp().getY());
        // Margins are copied one element at a time into this object's own array, so the clone
        // never shares the source array. The source array needs at least four elements.
        this.mFoldMargin[0] = obj.getMFoldMargin()[0];
        this.mFoldMargin[1] = obj.getMFoldMargin()[1];
        this.mFoldMargin[2] = obj.getMFoldMargin()[2];
        this.mFoldMargin[3] = obj.getMFoldMargin()[3];
        this.mPlateCount = obj.getMPlateCount();
        this.mPlateName = new String(obj.getMPlateName());

        // mRotate and mAssignStatus are not copied, so a clone keeps their starting values of 0
        // and null.
        this.mSectionID = obj.getSectionID();
    }

    @Override
    public IFWObject cloneFWObject() {
        return new GangingMaterialRefFold(this);
    }

    @Override
    public IFWObject cloneFWObject(boolean isLink){
        return new GangingMaterialRefFold(this, isLink);
    }

    @Override
    public IFWObject cloneFWObjectToConnect(IFWObject parent) {
         return new GangingMaterialRefFold(this, parent);
    }

    public String getMDirection() {
        return mDirection;
    }

    public void setMDirection(String mDirection) {
        this.mDirection = mDirection;
    }

    public DoubleXyPair getMFinishSize() {
        return mFinishSize;
    }

    public void setMFinishSize(DoubleXyPair mFinishSize) {
        this.mFinishSize = mFinishSize;
    }

    public IntXyPair getMNumberUp() {
        return mNumberUp;
    }

    public void setMNumberUp(IntXyPair mNumberUp) {
        this.mNumberUp = mNumberUp;
    }

    /**
     * Returns the live array, so writing to it changes this object's margins.
     */
    public double[] getMFoldMargin() {
        return mFoldMargin;
    }

    /**
     * Stores the reference without copying it. The array needs four entries in left, right, top,
     * bottom order for copy and getValue.
     */
    public void setMFoldMargin(double[] mFoldMargin) {
        this.mFoldMargin = mFoldMargin;
    }

    public long getMPlateCount() {
        return mPlateCount;
    }

    public void setMPlateCount(long mPlateCount) {
        this.mPlateCount = mPlateCount;
    }

    public String getMPlateName() {
        return mPlateName;
    }

    public void setMPlateName(String mPlateName) {
        this.mPlateName = mPlateName;
    }

    public void setAssignStatus(String status) {
        mAssignStatus = status;
    }

    public String getAssignStatus() {
        return mAssignStatus;
    }

    public void setSectionID(int sectionID){
        mSectionID = sectionID;
    }

    public int getSectionID(){
        return mSectionID;
    }

    @Override
    public String getValue(String key) {
        String ret = null;

        // Keys are tried in order and the first match wins. The vertical number-up key reads y and
        // the horizontal one reads x. Val.Size joins the formatted x and y of getAttSize with one
        // space. Any key not listed, including group keys such as VAL_FINISH_SIZE, falls through
        // to RefFold.getValue.
        if (JFWUtil.isEqual(key, "Val.SheetIndex")) {
            //シート番号
            ret = Long.toString(getMSheetIndex());
        } else if (JFWUtil.isEqual(key, "Val.Side")) {
            //面
            ret = EntityKeyMapper.convertSide(getMSide());
        } else if (JFWUtil.isEqual(key, VAL_DIRECTION)) {
            //Direction
            ret = EntityKeyMapper.convertDirection(getMDirection());
        } else if (JFWUtil.isEqual(key, VAL_FINISH_SIZE_X)) {
            //仕上サイズx
            ret = convertViewNumber(this.getMFinishSize().getX());

        } else if (JFWUtil.isEqual(key, VAL_FINISH_SIZE_Y)) {
            //仕上サイズy
            ret = convertViewNumber(this.getMFinishSize().getY());

        } else if (JFWUtil.isEqual(key, VAL_FOLDMARGIN_LEFT)) {
            //左側
            ret = convertViewNumber(this.getMFoldMargin()[0]);
        } else if (JFWUtil.isEqual(key, VAL_FOLDMARGIN_RIGHT)) {
            //右側
            ret = convertViewNumber(this.getMFoldMargin()[1]);
        } else if (JFWUtil.isEqual(key, VAL_FOLDMARGIN_TOP)) {
            //上側
            ret = convertViewNumber(this.getMFoldMargin()[2]);
        } else if (JFWUtil.isEqual(key, VAL_FOLDMARGIN_BOTTOM)) {
            //下側
            ret = convertViewNumber(this.getMFoldMargin()[3]);
        } else if(JFWUtil.isEqual(key, VAL_FINISH_AND_FOLDMARGIN_X)) {
            //仕上+折標準余白サイズx
            double foldMargin[] = getMFoldMargin();
            // Width plus the left and right margins: finish x 210 with margins 3 and 3 gives 216
            // before formatting.
            ret = convertViewNumber(getMFinishSize().getX()+foldMargin[0]+foldMargin[1]);
        } else if(JFWUtil.isEqual(key, VAL_FINISH_AND_FOLDMARGIN_Y)) {
            //仕上+折標準余白サイズy
            double foldMargin[] = getMFoldMargin();
            // Height plus the top and bottom margins, indices 2 and 3.
            ret = convertViewNumber(getMFinishSize().getY()+foldMargin[2]+foldMargin[3]);

        } else if (JFWUtil.isEqual(key, VAL_NUMBER_UP_VARTICAL)) {
            //NumberUp(Varticalの値)
            ret = Integer.toString(this.getMNumberUp().getY());
        } else if (JFWUtil.isEqual(key, VAL_NUMBER_UP_HORIZONTAL)) {
            //NumberUp(Horizontalの値)
            ret = Integer.toString(this.getMNumberUp().getX());
        } else if (JFWUtil.isEqual(key, VAL_PLATE_INFORMATION_PLATE_COUNT)) {
            //PlateInformation（PlateCountの値）
            ret = Long.toString(this.getMPlateCount());
        } else if (JFWUtil.isEqual(key, VAL_PLATE_INFORMATION_PLATE_NAME)) {
            //PlateInformation（PlateNameの値）
            ret = this.getMPlateName();
        } else if (JFWUtil.isEqual(key, "Val.Size")){
            //サイズ
            ret = convertViewNumber(getAttSize().x) 
                    + " " + convertViewNumber(getAttSize().y);
        } else {
            // RefFold handles all remaining keys and decides what an unknown key returns.
            ret = super.getValue(key);
        }

        return ret;
    }


    @Override
    public IFWUIObject getFWUIObject() {
        // The string is the full class name of GangingMaterialRefFoldUI and must be updated if
        // that class is renamed or moved.
        return FWUIObject.getUIObject("jp.co.pelvalix.equios.eqimp.impdetail.data.entity.gangingmaterial.GangingMaterialRefFoldUI", this);
    }

    @Override
    public boolean draw(ILayoutDrawer d) {
        // RefFold's drawing runs only when a fold is set. Its result is ignored, and the drawer's
        // result for this object is always returned.
        if (getFold() != null) {
            super.draw(d);
        }
        return d.drawObject(this);
    }

}
