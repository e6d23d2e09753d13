/*
 * Classifies workflow parts by their type strings and derives the string used to pick a view for a
 * plugin. The two createSubType overloads build a subtype from a core plugin's matching rules; the
 * WorkflowPartsInfo form only unwraps its CorePluginInfo. isSubType decides which rules after the
 * first contribute.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.util;

import jp.co.pelvalix.egleg.rlx.partsinfo.CorePluginInfo;
import jp.co.pelvalix.egleg.rlx.partsinfo.MatchingRule;
import jp.co.pelvalix.egleg.rlx.partsinfo.WorkflowPartsInfo;

/**
 *ワークフローパーツ情報からの情報取得ユーティリティクラスです。
 * 
 */
public class WorkPartsInfoUtil{
   
   /**
    * 指定されたパーツタイプが"Action"であるか判定します。
    * <br>引数がnullの場合、もしくは"Action"でない場合にはfalseを
    * 返却します。
    * @param type パーツ定義情報のタイプ。
    * @return "Action"の場合はtrue,それ以外の場合はfalse
    */
   public static boolean isAction(String type){
	   if(type == null){
		   return false;
	   }
	   // This is an exact, case-sensitive match, so "action" and "DataAction" both give false.
	   if(type.compareTo("Action") == 0){
		   return true;
	   }else{
		   return false;
	   }
   }

   /**
    * 指定されたアクションタイプの各サブタイプの型にあたるものかを判定します。
    * <br>引数の文字列がnullの場合、もしくは値が"Action"を含んでいない場合、
    * falseを返却します。
    * @param subType パーツ定義情報のアクションタイプ。
    * @return プラグインタイプの判定。
    */
   public static boolean isActionSubType(String subType){
	   if(subType == null){
		   return false;
	   }
	   // A substring test, so both "Action" and "DataAction" give true.
	   if(subType.indexOf("Action") != -1){
		   return true;
	   }
	   return false;
   }
   /**
    * プラグインID・プラグインタイプから、Viewを一意に解決する為の文字列を生成します。
    * <br>テンプレートIDが存在する場合は、それを利用し、存在しない場合はプラグインタイプを利用する。
    * @param pluginType プラグイン定義情報のプラグインタイプ。
    * @param templateID プラグイン定義情報のテンプレートID。
    * @return ビューを解決する上で利用する文字列。
    */
   public static String createUniqueType(String pluginType,String templateID){
	   // A null or empty template ID falls back to the plugin type, so ("Viewer", "") gives
	   // "Viewer".
	   if(templateID == null){
		   return pluginType;
	   }else{
		   if(templateID.length() == 0){
			   return pluginType;
		   }else{
			   return templateID;
		   }
	   }
   }
   
   public static String createSubType(WorkflowPartsInfo workPartsInfo){
       if(workPartsInfo == null){
           return null;
       }
       String subType = null;
       CorePluginInfo corePlugInfo = workPartsInfo.getCorePluginInfo();
       return createSubType(corePlugInfo);
   }
   /**
    * プラグインのサブタイプを作成します。
    * <br>サブタイプとはマッチングルールからパーツの種別を判断するのに利用されます。
    * <br>アクション型のプラグインの場合、マッチングルールにより、これはデータアクションなのか、インポートなのかの
    * 判断が必要となる。
    * @param corePlugInfo プラグインの情報。nullの場合、nullを返却する。
    * @return はじめのマッチングルールの値に、以降のサブタイプにあたる値を空白区切りで連結したもの。ただし、それが空の場合、<br>
    *         コアプラグインのプラグインタイプを返却する。<br>
    */
   public static String createSubType(CorePluginInfo corePlugInfo){
       if(corePlugInfo == null){
           return null;
       }
       String subType = null;
       MatchingRule matchingRule = null;
       int count = corePlugInfo.getMatchingRuleCount();
       {
    	   subType = "";
    	   // The first rule's value is taken whatever its key and is not trimmed; a null value
    	   // counts as empty.
    	   if(1 <= count){
    		   subType = corePlugInfo.getMatchingRule(0).getValue();
    		   if(subType == null){
    			   subType = "";
    		   }
    	   }
           for(int i = 1; i < count; i++){
               matchingRule = corePlugInfo.getMatchingRule(i);
               // Later rules add to it only when keyed "scr:SubType" with a non-blank value,
               // trimmed and joined with one space. Example: ("k","Data"), ("scr:SubType"," Import
               // ") give "Data Import".
               if(isSubType(matchingRule)){
            	   String tmp = matchingRule.getValue();
            	   if(tmp != null){
            		   tmp = tmp.trim();
            		   if(tmp.length() != 0){
            			   subType = subType + " " + tmp;
            		   }
            	   }
               }
           }
       }
       // An empty result, from zero rules or from an empty first value with no subtype rules,
       // falls back to the core plugin type; a first value of only spaces is not empty and is
       // kept.
       if(subType.length() == 0){
    	   // マッチングルールにないなら、コアプラグインのプラグインタイプを使う
           subType = corePlugInfo.getCorePluginType();
       }
       return subType;
   }
   
   /**
    * MactingRuleにサブタイプがあるか判定します。
    * <br>MactingRuleのキーが"scr:SubType"の情報のみサブタイプに該当する情報であるため、true,
    * 違っている場合に、falseを返却します。
    * @param rule 対象マッチングルール。nullの場合、falseを返却。
    * @return サブタイプの設定があるならtrue,ないならfalse
    */
   private static boolean isSubType(MatchingRule rule){
       String key = null;
       if(rule == null){
           return false;
       }
       key = rule.getKey();
       if(key != null){
           // compareTo returning 0 means exact string equality, so case and spacing must match.
           if(key.compareTo("scr:SubType") == 0){
               return true;
           }
       }
       return false;
   }
}
