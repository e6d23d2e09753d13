package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.plate;

/*
 *
 * 出力版情報を管理するクラス
 *
 */
public class OutputPlateInfo{

    /**
     * Values used for the method; the ANGLE_ constants are values used for the angle.
     */
    public static final String METHOD_SEPARATION = "Separation";
    public static final String METHOD_IGNORE = "Ignore";

    public static final String METHOD_CMYK_COLOR = "CMYKColor";
    public static final String ANGLE_CYAN = "Cyan";
    public static final String ANGLE_MAGENTA = "Magenta";
    public static final String ANGLE_YELLOW = "Yellow";
    public static final String ANGLE_BLACK = "Black";

    public static final String ANGLE_AUTO = "Auto";

    private String mPlateName = null;
    /**
     * Separation is the default only for the no-argument constructor; the others store whatever
     * method they are given.
     */
    private String mMethod = METHOD_SEPARATION;
    private String mAngle = null;
    private String mSpm = null;

    /**
     * Set only by the five-argument constructor and has no setter, so it is null otherwise.
     */
    private String mColor;


    /**
     * コンストラクタ
     */
    OutputPlateInfo(){
        // Name, angle and SPM stay null; the method stays Separation.
        super();
    }

    /**
     * コンストラクタ
     * @param plateName 版名
     * @param inMethod  出力方法
     * @param inAngle   角度
     */
    OutputPlateInfo(String plateName, String inMethod, String inAngle){
        // No null checks here; OutputPlateInfoList rejects a null name or method before calling.
        mPlateName = plateName;
        mMethod = inMethod;
        mAngle = inAngle;
    }

    /**
     * コンストラクタ
     * @param plateName 版名
     * @param inMethod  出力方法
     * @param inAngle   角度
     * @param inSpm     SPM文字列(SW=x SS=x)
     */
    OutputPlateInfo(String plateName, String inMethod,
            String inAngle, String inSpm){
        mPlateName = plateName;
        mMethod = inMethod;
        mAngle = inAngle;
        mSpm = inSpm;
    }

    /**
     * コンストラクタ
     * @param color   カラー名
     * @param plateName 版名
     * @param inMethod  出力方法
     * @param inAngle   角度
     * @param inSpm     SPM文字列(SW=x SS=x)
     */
    OutputPlateInfo(String color, String plateName, String inMethod,
            String inAngle, String inSpm){
        mColor = color;
        mPlateName = plateName;
        mMethod = inMethod;
        mAngle = inAngle;
        mSpm = inSpm;
    }
    /**
     * 版名を設定する
     * @param in_Name を設定します
     */
    public void setPlateName(String in_Name) {
        mPlateName = in_Name;
    }

    /**
     * 出力方法を設定する
     * @param in_Method を設定します
     */
    public void setMethod(String in_Method) {
        mMethod = in_Method;
    }

    /**
     * 角度を設定します。
     * @param in_Angle を設定します。
     */
    public void setAngle(String in_Angle) {
        mAngle = in_Angle;
    }

    /**
     * SPM文字列を設定します。
     * @param in_Spm を設定します。
     */
    public void setSpm(String in_Spm) {
        mSpm = in_Spm;
    }


    /**
     * 版名を取得する
     * @return PlateName を返します。
     */
    public String getPlateName() {
        return mPlateName;
    }

    /**
     * 出力方法を取得します。
     * @return Method を返します
     */
    public String getMethod() {
        return mMethod;
    }

    /**
     * 角度を取得します。
     * @return Angle を返します
     */
    public String getAngle() {
        return mAngle;
    }

    /**
     * SPM文字列を取得します。
     * @return Spm を返します
     */
    public String getSpm() {
        return mSpm;
    }

    /**
     * カラーを取得します。
     * @return color を返します
     */
    public String getColor() {
        return mColor;
    }



    /**
     * OutputPlateInfoが保持する値をString型にして出力します。
     * 値が格納されていない場合はnullが出力されます。
     */
    public String toString(){
        // The color is not included in this text.
        StringBuffer sb = new StringBuffer();
        sb.append("Name=" + mPlateName).append(" ");
        sb.append("Method=" + mMethod).append(" ");
        sb.append("Angle=" + mAngle).append(" ");
        sb.append("Spm=" + mSpm);

        return sb.toString();
    }

}
