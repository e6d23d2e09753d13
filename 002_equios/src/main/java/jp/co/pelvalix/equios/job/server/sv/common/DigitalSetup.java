/*
 * Reads the Digital_Setup.txt file in the setup folder under the system directory once, when the
 * class is first initialized. It keeps two settings: whether the DP interface is used, and the
 * port number as both a string and an int. The private constructor builds the path and loads the
 * properties. It falls back to defaults when loading yields null or a key is missing, and it
 * cleans each value with convertValue. Callers reach the single instance through getInstance, and
 * the getters only return the stored values.
 */
package jp.co.pelvalix.equios.job.server.sv.common;

import java.io.File;
import java.util.Properties;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.SystemFolderStructure;
import jp.co.pelvalix.egleg.utility.tfa.util.ParamFile;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 *
 * Digital_Setup.txt の設定値を保持するクラス。
 *
 */
public class DigitalSetup {

	/** クラス名 */
	private static final String CLASS_NAME = "DigitalSetup";

	/** 設定一覧ファイル名 */
	private static final String FILE_NAME = "Digital_Setup.txt";

    /** キー <br> DP I/Fの使用有無 **/
    private static final String KEY_USING_DP_IF      = "**USING_DP_IF";

    /** キー <br> ポート番号 **/
    private static final String KEY_PORT_NUMBER      = "**PORT_NUMBER";


    /** シングルトン */
    private static DigitalSetup mSingleton = new DigitalSetup();

    /** DP I/Fの使用有無*/
    private boolean mUsingDP = true;

    /** ポート番号*/
    private String mPortNumber = "50010";

    /** ポート番号(Numeric)*/
    private int mIntPortNumber = 50010;

	/**
	 * デフォルトコンストラクタ
	 */
	private DigitalSetup() {
		String systemDir = FlcConfigMap.getSystemDir();
		String setupDir = SystemFolderStructure.getSetupPath();
		// The path joins the system directory, the setup folder and the file name with the
		// platform separator.
		String setupFilePath = systemDir
				+ File.separator
				+ setupDir
				+ File.separator
				+ FILE_NAME;

		Properties prop = ParamFile.load(setupFilePath);

		if (prop == null) {
			LoggerHolder.getLogger().error(
					new LogMessage("Properties is null. : " + setupFilePath,
							"DigitalSetup()",
							CLASS_NAME));
			// An empty Properties makes each getProperty below return its default, so a missing
			// file gives true and 50010.
			prop = new Properties();
		}

		// Boolean.valueOf is true only for "true" in any letter case, so any other text, such as
		// "yes" or "1", turns the DP flag off.
		mUsingDP = Boolean.valueOf(convertValue(prop.getProperty(KEY_USING_DP_IF, "true")));
		mPortNumber = String.valueOf(convertValue(prop.getProperty(KEY_PORT_NUMBER, "50010") ));
		// A non-numeric port value keeps the default port for both the numeric and the string value.
		try {
			// Integer.parseInt rejects surrounding spaces, which convertValue keeps, so a value of
			// " 50010" fails here.
			mIntPortNumber = Integer.parseInt(convertValue(prop.getProperty(KEY_PORT_NUMBER, "50010") ));
		} catch (NumberFormatException e) {
			LoggerHolder.getLogger().error(
					new LogMessage("Invalid port number. : " + mPortNumber,
							"DigitalSetup()",
							CLASS_NAME));
			mPortNumber = String.valueOf(mIntPortNumber);
		}
	}
	
	public static DigitalSetup getInstance(){
		return mSingleton;
	}

	public boolean isUsingDP(){
		return mUsingDP;
	}
	public String getStrPortNumber(){
		return mPortNumber;
	}
	public int getIntPortNumber(){
		return mIntPortNumber;
	}

	/**
     * 値より不要物を削除して戻す
     *
     * @param value
     *            入力値
     * @return 変換値
     */
    private String convertValue(final String value) {

        // getProperty with a default never returns null, so value is always non-null for the two
        // callers above.
        int len = value.length();

        String rtn = "";

        if (len == 0) {
            rtn = "";
        } else {
            StringBuffer sb = new StringBuffer(len + 500);
            for (int i = 0; i < value.length(); i++) {
                char s = value.charAt(i);
                // Characters that Character.isIdentifierIgnorable reports, such as control
                // characters, are dropped wherever they occur.
                if (Character.isIdentifierIgnorable(s)) {
                } else {
                    switch (s) {
                    case '"':
                        // Only a quote at the first or last index of the input is dropped, so
                        // "\"50010\"" becomes 50010 while an inner quote stays. The index is taken
                        // in the original string, so a quote that follows a dropped ignorable
                        // character is kept.
                        if ((i == 0) || (i == (value.length() - 1))) {
                        } else {
                            sb.append(s);
                        }
                        break;
                    default:
                        sb.append(s);
                        break;
                    }

                }
            }
            rtn = new String(sb);
        }

        return rtn;
    }
}
