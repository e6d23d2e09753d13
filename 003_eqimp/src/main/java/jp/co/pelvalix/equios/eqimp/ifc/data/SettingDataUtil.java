/*
 * Null-safe equality checks: two nulls match and a single null never does; otherwise arrays are
 * compared by length and then element by element, and strings by equals.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data;

public class SettingDataUtil {

	public static boolean isMachDoubleAry(double[] src, double[] target){

		if(src == null && target == null){
			return true;
		}
		if(src == null && target != null){
			return false;
		}
		if(src != null && target == null){
			return false;
		}
		if(src.length != target.length){
			return false;
		}
		for(int i=0; i<src.length; i++){
			 // Primitive != is used, so a NaN element never matches and 0.0 matches -0.0.
			 if(src[i] != target[i]){
				 return false;
			 }
		}
		return true;
	}

	public static boolean isMachString(String src, String dst){

		if(src == null && dst == null){
			return true;
		}
		if(src == null && dst != null){
			return false;
		}
		if(src != null && dst == null){
			return false;
		}
		if(src.equals(dst)){
			return true;
		}else{
			return false;
		}

	}


}
