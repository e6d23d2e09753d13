/*
 * Maps colour plate names between the full process names (Cyan, Magenta, Yellow, Black), their
 * one-letter forms and the special codes from ColorSpecialCode, and sorts names into CMYK,
 * special, all-plates and arbitrary. Conversions use pairs of parallel arrays: a name found at
 * index i in one array is swapped for the entry at index i in the other, and an unmatched name
 * comes back unchanged. The convert and reverse methods match exactly with compareTo, while most
 * is... checks ignore case. splitName cuts a five-field label apart and mixColorList merges two
 * colour lists.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.util;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.ui.feature.ticket.util.color.ColorSpecialCode;

public class PlateUtilities {

    public static final String COLOR_SEPARATOR = " ";
    
    /**
     * PLATE_NAME_FILTER and PLATE_NAME_CONV_LIST are read by the same index in both directions, so
     * entries must be added or reordered in both together. getConvertCMYK also relies on the first
     * four conversion entries lining up with CMYK_NAME_LIST.
     */
    private static final String[] PLATE_NAME_FILTER =
    {"Cyan",
     "Magenta",
     "Yellow",
     "Black",
     ColorSpecialCode.ASTERISX,
     ColorSpecialCode.QUESTION
    };
    
    private static final String[] PLATE_NAME_CONV_LIST = 
    {"C",
     "M",
     "Y",
     "K",
     ColorSpecialCode.ALL_PLATES,
     ColorSpecialCode.ARBITRARY_PLATE
    };
    
    
    /**
     * Holds both the full and the one-letter forms, so isSpecialName accepts either spelling.
     */
    private static final String[] PLATE_SPECIAL_NAME_LIST =
    {"Cyan",
     "Magenta",
     "Yellow",
     "Black",
     ColorSpecialCode.ASTERISX,
     ColorSpecialCode.QUESTION,
     "C",
     "M",
     "Y",
     "K",
     ColorSpecialCode.ALL_PLATES,
     ColorSpecialCode.ARBITRARY_PLATE,
    };
    
    
    /**
     * The same names as PLATE_SPECIAL_NAME_LIST, minus the one-letter C, M, Y and K.
     */
    private static final String[] APPE_PLATE_SPECIAL_NAME_LIST =
    {"Cyan",
     "Magenta",
     "Yellow",
     "Black",
     ColorSpecialCode.ASTERISX,
     ColorSpecialCode.QUESTION,
     ColorSpecialCode.ALL_PLATES,
     ColorSpecialCode.ARBITRARY_PLATE,
    };
    
    
    private static final String[] CMYK_ABBREVIATION_NAME_LIST =
    {"C",
     "M",
     "Y",
     "K",
    };
    
    private static final String[] PLATE_ALL_ARBITRARY_NAME_FILTER =
    {ColorSpecialCode.ASTERISX,
     ColorSpecialCode.QUESTION
    };
    
    private static final String[] PLATE_ALL_ARBITRARY_NAME_CONV_LIST = 
    {ColorSpecialCode.ALL_PLATES,
     ColorSpecialCode.ARBITRARY_PLATE
    };
    
    /**
     * Paired by index with SCREENANGLE_REV_LIST, which holds the full names; index 0 pairs the two
     * automatic screen-angle codes.
     */
    private static final String[] SCREENANGLE_CONV_LIST = 
    {ColorSpecialCode.SCREENANGLE_AUTO_VIEW,
     "C",
     "M",
     "Y",
     "K",
    };
    
    private static final String[] SCREENANGLE_REV_LIST = 
    {ColorSpecialCode.SCREENANGLE_AUTO_DATA,
     "Cyan", 
     "Magenta", 
     "Yellow",
     "Black", 
    };
    
    private static final String[] CMYK_NAME_LIST =
    {"Cyan",
     "Magenta",
     "Yellow",
     "Black",
    };
    
    private PlateUtilities() {
    }
    
    public static String convertPlateName(String plateName){
        
        if(plateName == null){
            return null;
        }
        
        String ret = plateName;
        String filter = null;
        for(int i=0;i<PLATE_NAME_FILTER.length;i++){
            filter = PLATE_NAME_FILTER[i];
            // compareTo is case-sensitive, so "Cyan" becomes "C" but "cyan" is returned as given.
            if(plateName.compareTo(filter) == 0){
                ret = PLATE_NAME_CONV_LIST[i];
                break;
            }
        }
        
        return ret;
    }
    
    
    /**
     * Inverse of convertPlateName: "C" gives "Cyan". The match is case-sensitive, and unknown
     * names are returned unchanged.
     */
    public static String reversePlateName(String plateName){
        
        if(plateName == null){
            return null;
        }
        
        String ret = plateName;
        String cmp = null;
        for(int i=0;i<PLATE_NAME_CONV_LIST.length;i++){
            cmp = PLATE_NAME_CONV_LIST[i];
            if(plateName.compareTo(cmp) == 0){
                ret = PLATE_NAME_FILTER[i];
                break;
            }
        }
        
        return ret;
    }
    
    /**
     * Turns a full name into its short form for screen-angle display, e.g. "Magenta" into "M";
     * reverseScreenAngle maps it back.
     */
    public static String convertScreenAngle(String scrAngle){
        
        if(scrAngle == null){
            return null;
        }
        
        String ret = scrAngle;
        String cmp = null;
        for(int i=0;i<SCREENANGLE_REV_LIST.length;i++){
            cmp = SCREENANGLE_REV_LIST[i];
            if(scrAngle.compareTo(cmp) == 0){
                ret = SCREENANGLE_CONV_LIST[i];
                break;
            }
        }
        
        return ret;        
    }
    
    public static String reverseScreenAngle(String title){
        
        if(title == null){
            return null;
        }
        
        String ret = title;
        String cmp = null;
        for(int i=0;i<SCREENANGLE_CONV_LIST.length;i++){
            cmp = SCREENANGLE_CONV_LIST[i];
            if(title.compareTo(cmp) == 0){
                ret = SCREENANGLE_REV_LIST[i];
                break;
            }
        }
        
        return ret;        
        
    }
    
    
    /**
     * Matching ignores case, so "cyan", "k" and "Black" all return true; null returns false.
     */
    public static boolean isSpecialName(String platrName){
        
        if(platrName == null){
            return false;
        }
        
        boolean ret = false;
        for(int i=0;i<PLATE_SPECIAL_NAME_LIST.length;i++){
            String filter = PLATE_SPECIAL_NAME_LIST[i];
            if(platrName.equalsIgnoreCase(filter)){
                ret = true;
                break;
            }
        }
        
        return ret;
    }
    
    
    public static boolean isCMYK(String platrName){
        
        if(platrName == null){
            return false;
        }
        
        boolean ret = false;
        for(int i=0;i<CMYK_NAME_LIST.length;i++){
            String filter = CMYK_NAME_LIST[i];
            if(platrName.equalsIgnoreCase(filter)){
                ret = true;
                break;
            }
        }
        
        return ret;
    }
    
    /**
     * Unlike convertPlateName, this ignores case and returns an empty string, not the input, for
     * null or a non-CMYK name: "black" gives "K", "Spot" gives "".
     */
    public static String getConvertCMYK(String plateName){
        
        if(plateName == null){
            return "";
        }
        
        String ret = "";
        for(int i=0;i<CMYK_NAME_LIST.length;i++){
            String filter = CMYK_NAME_LIST[i];
            if(plateName.equalsIgnoreCase(filter)){
                ret = PLATE_NAME_CONV_LIST[i];
                break;
            }
        }
        
        return ret;
    }
    
    /**
     * Needs the whole name to equal the all-plates code; containAllPlates instead accepts the code
     * anywhere in the string.
     */
    public static boolean isAllPlates(String plateName){
        
        if(plateName == null){
            return false;
        }
        
        return plateName.equals(ColorSpecialCode.ASTERISX);
    }
    
    
    public static boolean isArbitrary(String plateName){
        
        if(plateName == null){
            return false;
        }
        
        return plateName.equals(ColorSpecialCode.QUESTION);
    }

    
    
    /**
     * Returns a new list with every element of ht1 in order, then each element of ht2 not already
     * present by equals. Duplicates inside ht1 are kept, a single null list is treated as empty,
     * and two nulls give an empty list.
     */
    public static ArrayList mixColorList(List ht1, List ht2){
        
        ArrayList ret = new ArrayList();
        
        if(ht1==null && ht2!=null){
            ret.addAll(ht2);
        }else if(ht1!=null && ht2==null){
            ret.addAll(ht1);
        }else if(ht1!=null && ht2!=null){
            ret.addAll(ht1);
            for(int i=0; i<ht2.size(); i++){
                Object value = ht2.get(i);
                if(!ret.contains(value)){
                    ret.add(value);
                }
            }
        }
            
        return ret;
    }
    
    public static String[] splitName(String label){
        
        if(label == null){
            return null;
        }
        
        String[] ret = null;
        // The limit of 5 keeps any further spaces inside the fifth field: "a b c d Spot Red"
        // yields {"Spot Red", "a b c d"}, and a label with fewer than five fields gives null.
        // Consecutive spaces produce empty fields, which count toward the five.
        String[] tmpArr = label.split(COLOR_SEPARATOR,5);
        
        if(tmpArr.length<5){
            return ret;
        }else{
            ret = new String[2];
            ret[0] = tmpArr[4];
            ret[1] = tmpArr[0]+COLOR_SEPARATOR+tmpArr[1]+COLOR_SEPARATOR+
                     tmpArr[2]+COLOR_SEPARATOR+tmpArr[3];
        }
        
        return ret;
    }

    
    
    /**
     * A substring test: true for any name that contains the all-plates code, not only for the code
     * alone.
     */
    public static boolean containAllPlates(String plateName){
        
        if(plateName == null){
            return false;
        }
        
        boolean ret = false;
        if(plateName.indexOf(ColorSpecialCode.ASTERISX)!=-1){
            ret = true;
        }
        
        return ret;
    }
    
    
    public static boolean containArbitrary(String plateName){
        
        if(plateName == null){
            return false;
        }
        
        boolean ret = false;
        if(plateName.indexOf(ColorSpecialCode.QUESTION)!=-1){
            ret = true;
        }
        
        return ret;
    }
    
    
    
    public static boolean isAbbrevitationCMYK(String plateName){
        
        if(plateName == null){
            return false;
        }
        
        boolean ret = false;
        for(int i=0;i<CMYK_ABBREVIATION_NAME_LIST.length;i++){
            String filter = CMYK_ABBREVIATION_NAME_LIST[i];
            if(plateName.equalsIgnoreCase(filter)){
                ret = true;
                break;
            }
        }
        
        return ret;
    }
    
   
    
    /**
     * Accepts full names and special codes but not the one-letter CMYK forms, so "C" returns false
     * here while isSpecialName returns true.
     */
    public static boolean isAppeSpecialName(String platrName){
        
        if(platrName == null){
            return false;
        }
        
        boolean ret = false;
        for(int i=0;i<APPE_PLATE_SPECIAL_NAME_LIST.length;i++){
            String filter = APPE_PLATE_SPECIAL_NAME_LIST[i];
            if(platrName.equalsIgnoreCase(filter)){
                ret = true;
                break;
            }
        }
        
        return ret;
    }    
    
    /**
     * Converts only the two special codes; process colour names pass through unchanged, unlike in
     * convertPlateName.
     */
    public static String convertAllArbitraryPlateName(String plateName){
        
        if(plateName == null){
            return null;
        }
        
        String ret = plateName;
        String filter = null;
        for(int i=0;i<PLATE_ALL_ARBITRARY_NAME_FILTER.length;i++){
            filter = PLATE_ALL_ARBITRARY_NAME_FILTER[i];
            if(plateName.compareTo(filter) == 0){
                ret = PLATE_ALL_ARBITRARY_NAME_CONV_LIST[i];
                break;
            }
        }
        
        return ret;
    }
    
    public static String reverseAllArbitraryPlateName(String plateName){
        
        if(plateName == null){
            return null;
        }
        
        String cmp = null;
        String ret = plateName;
        for(int i=0;i<PLATE_ALL_ARBITRARY_NAME_CONV_LIST.length;i++){
            cmp = PLATE_ALL_ARBITRARY_NAME_CONV_LIST[i];
            if(plateName.compareTo(cmp) == 0){
                ret = PLATE_ALL_ARBITRARY_NAME_FILTER[i];
                break;
            }
        }
        
        return ret;
    }
    
}
