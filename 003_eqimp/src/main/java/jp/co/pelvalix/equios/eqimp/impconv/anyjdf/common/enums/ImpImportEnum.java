/*
 * Translates work-style codes between the two-letter JDF value and the DS stripping name. Both
 * lookups scan the five constants in order, compare the JDF value exactly, and return null when
 * nothing matches.
 */
package jp.co.pelvalix.equios.eqimp.impconv.anyjdf.common.enums;

/**
 * 取り込みのEnumクラス.
 *
 */
public class ImpImportEnum {
    
    /** ワークスタイル */
    public static enum enumWorkStyle {
    	// JDF値, DSストリッピング値
        SIMPLEX("SS", "Simplex"),
        PERFECTING("PE", "Perfecting"),
        WORK_AND_BACK("SW", "WorkAndBack"),
        WORK_AND_TURN("TN", "WorkAndTurn"),
        WORK_AND_TUMBLE("TB", "WorkAndTumble");
    	
        /**
         * Both values are set once by the constructor, and no setters are shown.
         */
        private String jdfValue;
        private String dsStrippingValue;
        
        /**
         * コンストラクタ.
         *
         * @param jdfValue JDF用値
         * @param dsStrippingValue DSストリッピング用値
         */
        private enumWorkStyle(String jdfValue, String dsStrippingValue) {
        	this.jdfValue = jdfValue;
        	this.dsStrippingValue = dsStrippingValue;
        }
        
        /**
         * 値.
         *
         * @return String JDF用値
         */
        public String getValue() {
            return this.jdfValue;
        }
        
        /**
         * 値.
         *
         * @return String DSストリッピング用値
         */
        public String getDSStrippingValue() {
        	return this.dsStrippingValue;
        }
        
        /**
         * 値からEnumを取得する.
         *
         * @param value 値
         * @return Enum
         */
        public static enumWorkStyle getEnum(String value) {
        	
        	// A null or unknown value matches no constant, so the method returns null. For
        	// example, "PE" gives PERFECTING.
        	for (enumWorkStyle wek : enumWorkStyle.values()) {
        	
                // The comparison is case-sensitive, so "ss" does not match SIMPLEX.
                if (wek.getValue().equals(value)) {
                    return wek;
                }
            }
        	return null;
        }
        
        /**
         * JDFのワークスタイルをDSストリッピング形式に変換.
         * 
         * @param jdfWorkStyle
         * @return DSStripping形式ワークスタイル文字列
         */
        public static String toDsStrippingWorkStyle(String jdfWorkStyle) {
        	
        	for (enumWorkStyle wek : enumWorkStyle.values()) {
            	
                // This checks the JDF value, not the constant name. For example, "TN" gives
                // "WorkAndTurn", while "WORK_AND_TURN" gives null.
                if (wek.getValue().equals(jdfWorkStyle)) {
                    return wek.getDSStrippingValue();
                }
            }
        	// Callers must check for null here, since an unrecognized JDF work style does not
        	// throw.
        	return null;
        }
    }
}
