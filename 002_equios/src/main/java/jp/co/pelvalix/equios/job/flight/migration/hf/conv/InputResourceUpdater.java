/*
 * Rewrites a recipe resource tree in place so that its color conversion, input check, option and
 * file reference settings take the form the migration target expects. Every method is static and
 * keeps no state. Each one takes the RecipeResource to change, sets or replaces attributes on it,
 * and appends new child resources built with RecipeMaker. Some methods read setup values through
 * the SetUpMgrForHFMig singleton. The two color conversion methods walk the direct children and
 * hand each ColorSpaceConversionOp, FileSpec and scr: high quality op to the smaller path and URL
 * helpers. Any exception inside a method's try block is rethrown as TfHFMigrationException, which
 * keeps only the message.
 */
package jp.co.pelvalix.equios.job.flight.migration.hf.conv;

import java.util.Properties;

import jp.co.pelvalix.egleg.cfw.scope.RecipeResource;
import jp.co.pelvalix.equios.job.flight.migration.hf.OperationLogMgr;
import jp.co.pelvalix.equios.job.flight.migration.hf.OperationLogMgr.LogLevel;
import jp.co.pelvalix.equios.job.flight.migration.hf.SetUpMgrForHFMig;
import jp.co.pelvalix.equios.job.flight.migration.hf.exception.TfHFMigrationException;
import jp.co.pelvalix.equios.job.flight.nticket.merge.parts.RecipeMaker;

/**
 * HF→Tf/eQ移行に対応するためのResource更新クラスです。
 *
 */
public class InputResourceUpdater {

	/**
	 * 詳細ログを出力します。
	 *
	 * @param hfMigrationLog ログ登録クラス
	 * @param key - プロパティファイルのキィ
	 * @param params - プロパティファイルのキィに対応するパラメータ
	 * @param level 詳細ログレベル
	 */
	public static void outOperationLog(OperationLogMgr hfMigrationLog,
			String key, String[] params, LogLevel level) {
		// The null check lets every caller pass a null log manager, which simply turns detail
		// logging off; the key is passed as both the first and second argument of
		// registerDetailLog.
		if (hfMigrationLog != null)
			hfMigrationLog.registerDetailLog(key, key, params, level);
	}
    /**
     * カラースペース変換設定のタグ移行処理
     * @param resource
     * @param hfMigrationLog
     * @param isPolishedInternal true→Color_setup.txt、false→PolishedIn_Setup.txtを参照
     * @param forPPP true→ppp向け、false→scr:Impose向け
     * @throws TfHFMigrationException
     */
    public static void updateColorSpaceConversionParams(RecipeResource resource, OperationLogMgr hfMigrationLog,
    		boolean isPolishedInternal, boolean forPPP)
		throws TfHFMigrationException{
    	//Setup情報取得
    	try {
    		// Both property sets come from the same singleton. When isPolishedInternal is true,
    		// both names resolve to Color_setup.txt, so polishedInternalSetup and colorSetup hold
    		// the same file's settings.
    		SetUpMgrForHFMig setupMgr = SetUpMgrForHFMig.getInstance(); // Setup取得
    		// polishedInternalSetup supplies only the device color preservation flags; colorSetup
    		// supplies the output CMYK profile used in the Gray target branch.
    		Properties polishedInternalSetup = setupMgr.getSetupByFileName(isPolishedInternal ? "Color_setup.txt" : "PolishedIn_Setup.txt");
    		Properties colorSetup = setupMgr.getSetupByFileName("Color_setup.txt");

    		// The whole later flow branches on this value. If getAttribute returns null, the
    		// equals call throws, and the outer catch turns that into a TfHFMigrationException.
    		String targetCS = resource.getAttribute("scr:TargetCS");
    		if(targetCS.equals("RGB")){
    			//エラー。RGB出力想定チケットは来ない
    			outOperationLog(hfMigrationLog,
    					"eqlog.Job.Other.MigrationHFMsg.Ticket.Color.RGBout.all",
    					null,
    					LogLevel.Error);
    			// This exception is thrown inside the try, so the catch below catches it and
    			// rethrows a new TfHFMigrationException carrying the same message.
    			throw new TfHFMigrationException("scr:TargetCS is RGB");
    		}

    		//scr:UseTarget=trueとする
    		resource.setAttribute("scr:UseTarget", true);

    		{
    			//ＲＧＢ→ＣＭＹＫ高画質変換使用有無
    			if(false == resource.hasAttribute("scr:UseRGB2CMYKOp"))
    				resource.setAttribute("scr:UseRGB2CMYKOp", false);
    			//デフォルトを追加する
    			if(0 == resource.getDeepChildren("scr:RGB2CMYKOp").length){
    				// Each of the four scr: high quality ops is added only when no such descendant
    				// exists yet, so running this method again does not add duplicates. A new op
    				// has an empty RecipeFileURL, which later makes
    				// updateColorSpaceConversionC2CParam leave its path alone.
    				RecipeResource newChild = RecipeMaker.createResource("scr:RGB2CMYKOp");
    				newChild.setAttribute("RecipeFileURL", "");
    				newChild.setAttribute("UseDocumentMag", true);
    				newChild.setAttribute("Quality", "0");
    				newChild.setAttribute("AutoAdjustSharpness", true);
    				newChild.setAttribute("OutputResolution", "360.0");
    				resource.appendChildResource(newChild);
    			}
    			//scr:CMYK2CMYKOp
    			if(false == resource.hasAttribute("scr:UseCMYK2CMYKOp"))
    				resource.setAttribute("scr:UseCMYK2CMYKOp", false);
    			//デフォルトを追加する
    			if(0 == resource.getDeepChildren("scr:CMYK2CMYKOp").length){
    				// Same pattern as the RGB2CMYK block: the use flag is defaulted to false only
    				// if it is absent, and a default child is appended only if none exists
    				// anywhere below the resource.
    				RecipeResource newChild = RecipeMaker.createResource("scr:CMYK2CMYKOp");
    				newChild.setAttribute("RecipeFileURL", "");
    				newChild.setAttribute("UseDocumentMag", true);
    				newChild.setAttribute("Quality", "0");
    				newChild.setAttribute("AutoAdjustSharpness", true);
    				newChild.setAttribute("OutputResolution", "360.0");
    				resource.appendChildResource(newChild);
    			}
    			//scr:RGB2RGBOp
    			if(false == resource.hasAttribute("scr:UseRGB2RGBOp"))
    				resource.setAttribute("scr:UseRGB2RGBOp", false);
    			//デフォルトを追加する
    			if(0 == resource.getDeepChildren("scr:RGB2RGBOp").length){
    				RecipeResource newChild = RecipeMaker.createResource("scr:RGB2RGBOp");
    				newChild.setAttribute("RecipeFileURL", "");
    				newChild.setAttribute("UseDocumentMag", true);
    				newChild.setAttribute("Quality", "0");
    				newChild.setAttribute("AutoAdjustSharpness", true);
    				newChild.setAttribute("OutputResolution", "360.0");
    				resource.appendChildResource(newChild);
    			}
    			//scr:CMYK2RGBOp
    			if(false == resource.hasAttribute("scr:UseCMYK2RGBOp"))
    				resource.setAttribute("scr:UseCMYK2RGBOp", false);
    			//デフォルトを追加する
    			if(0 == resource.getDeepChildren("scr:CMYK2RGBOp").length){
    				RecipeResource newChild = RecipeMaker.createResource("scr:CMYK2RGBOp");
    				newChild.setAttribute("RecipeFileURL", "");
    				newChild.setAttribute("UseDocumentMag", true);
    				newChild.setAttribute("Quality", "0");
    				newChild.setAttribute("AutoAdjustSharpness", true);
    				newChild.setAttribute("OutputResolution", "360.0");
    				resource.appendChildResource(newChild);
    			}
    		}

    		//scr:PreserveDeviceColorの処理
    		//PRESERVE_DEVICECOLOR(_FOR_PPP)が"1"の時true、それ以外はfalseをいれる
    		boolean PPPPreserveDeviceColor =
    			forPPP ?
    				polishedInternalSetup.getProperty("**PRESERVE_DEVICECOLOR_FOR_PPP").equals("\"1\"") :
    				polishedInternalSetup.getProperty("**PRESERVE_DEVICECOLOR").equals("\"1\"");
        	// The flag is true only when the setup value is exactly the three characters quote,
        	// one, quote. The attribute is written only when it is missing or holds the other
        	// value, so an existing matching value is left as it is. A missing setup key makes
        	// getProperty return null and the equals call throw, which the outer catch wraps.
        	if(PPPPreserveDeviceColor){
				if(!resource.hasAttribute("scr:PreserveDeviceColor") ||
						!Boolean.parseBoolean(resource.getAttribute("scr:PreserveDeviceColor"))){
					resource.setAttribute("scr:PreserveDeviceColor", true);
				}
        	} else {
				// This mirrors the branch above. A missing attribute, or one that parses as true,
				// is overwritten with false; a stored false is left as it is.
				if(!resource.hasAttribute("scr:PreserveDeviceColor") ||
						Boolean.parseBoolean(resource.getAttribute("scr:PreserveDeviceColor"))){
					resource.setAttribute("scr:PreserveDeviceColor", false);
				}
        	}

    		//非Termを追加する
            resource.setAttribute("scr:PresetName", "");

            //RGB、CMYK、Grayで処理が異なる
    		if(targetCS.equals("CMYK")){
    			/*********************************************
    			 * 色変換設定変更点１：
    			 * ターゲットCS=CMYKの設定
    			 * １．カラーコンバート元がRGBならばCMYKに変換
    			 * ２．カラーコンバート元がCMYKならば通す
    			 * ３．カラーコンバート元がGrayならばUnTagとする
    			 * ４．カラーコンバート元がLabならばCMYKに変換
    			**********************************************/
    			/*********************************************
    			 * 色変換設定変更点２：
    			 * 　EmbedTargetICCをfalseにする。
    			**********************************************/
    			{
    				// Boolean.parseBoolean gives true only for the text "true" in any letter case,
    				// and false for anything else including null. So the Information log appears
    				// only when embedding was actually on, and the attribute is then forced to
    				// false in every case.
    				if(true == Boolean.parseBoolean(resource.getAttribute("scr:EmbedTargetICC"))){
    					outOperationLog(hfMigrationLog,
    							"eqlog.Job.Other.MigrationHFMsg.Ticket.Color.CMYKout.ICCembed",
    							null,
    							LogLevel.Information);
    				}
    				resource.setAttribute("scr:EmbedTargetICC", false);
    			}

    			// Only direct children are visited. getType decides which rewrite each child gets,
    			// and children of any other type are skipped.
    			RecipeResource[] children = resource.getChildren();
    	        for(int cix = 0; cix < children.length; cix++){
	    	        RecipeResource child =  children[cix];
	    	        // For a CMYK target, each conversion op is mapped by its SourceCS and current
	    	        // Operation. RGB and Lab become Convert with Perceptual intent. CMYK becomes
	    	        // Pass. Gray becomes UnTag. An op whose Operation is already one of these
	    	        // targets keeps it, and only changed ops are logged.
	    	        if(child.getType().equals("ColorSpaceConversionOp")){
	    	        	//まずはSourceCS
	    	        	String sourceCS = child.getAttribute("SourceCS");
	    	        	//ColorPipelineの採用方法
	    	        	String operation = child.getAttribute("Operation");
	    	        	//SourceObject
	    	        	String sourceObject = child.getAttribute("SourceObjects");
	    	        	// The single log parameter is built before any branch, so every message
	    	        	// for this op names its SourceObjects value. For example, Image gives
	    	        	// "SourceObjects = Image".
	    	        	String[] param = new String[1];
	    	        	param[0] = String.format("SourceObjects = %s", sourceObject);

	    	        	/*********************************************
	    	        	 * 色変換設定変更点３:　すべて、黒保存＝falseにする。
	    	        	**********************************************/
	    	        	child.setAttribute("scr:PreserveBlackOnly", false);

	    	        	//選択処理
	    	        	if(sourceCS.equals("RGB")){
	    	        		// Convert is not in this list, so an op that already converts keeps
	    	        		// its Operation and rendering intent. The other three are rewritten
	    	        		// and logged with a message specific to None, ReTag or UnTag.
	    	        		if(operation.equals("None") || operation.equals("ReTag") || operation.equals("UnTag") ){
		    	        		child.setAttribute("Operation", "Convert");
		    	        		child.setAttribute("RenderingIntent", "Perceptual");
		    	    			if(operation.equals("None")){
		    	    				outOperationLog(hfMigrationLog,
		    	    						"eqlog.Job.Other.MigrationHFMsg.Ticket.Color.RGB2CMYK.Conversion",
		    	    						param,
		    	    						LogLevel.Information);
		    	    			} else if(operation.equals("ReTag")){
		    	    				outOperationLog(hfMigrationLog,
		    	    						"eqlog.Job.Other.MigrationHFMsg.Ticket.Color.RGB2CMYK.ProfileAdd",
		    	    						param,
		    	    						LogLevel.Information);
		    	    			} else if(operation.equals("UnTag")){
		    	    				outOperationLog(hfMigrationLog,
		    	    						"eqlog.Job.Other.MigrationHFMsg.Ticket.Color.RGB2CMYK.ProfileDel",
		    	    						param,
		    	    						LogLevel.Information);
		    	    			}
	    	        		}
	    	        	} else if(sourceCS.equals("CMYK")){
	    	        		// CMYK sources become Pass under a CMYK target. No rendering intent is
	    	        		// set because nothing is converted. An op that is already Pass or
	    	        		// Convert is left as it is.
	    	        		if(operation.equals("None") || operation.equals("ReTag") || operation.equals("UnTag") ){
		    	        		child.setAttribute("Operation", "Pass");
		    	    			if(operation.equals("None")){
		    	    				outOperationLog(hfMigrationLog,
		    	    						"eqlog.Job.Other.MigrationHFMsg.Ticket.Color.CMYK2CMYK.Conversion",
		    	    						param,
		    	    						LogLevel.Information);
		    	    			} else if(operation.equals("ReTag")){
		    	    				outOperationLog(hfMigrationLog,
		    	    						"eqlog.Job.Other.MigrationHFMsg.Ticket.Color.CMYK2CMYK.ProfileAdd",
		    	    						param,
		    	    						LogLevel.Information);
		    	    			} else if(operation.equals("UnTag")){
		    	    				outOperationLog(hfMigrationLog,
		    	    						"eqlog.Job.Other.MigrationHFMsg.Ticket.Color.CMYK2CMYK.ProfileDel",
		    	    						param,
		    	    						LogLevel.Information);
		    	    			}
	    	        		}
	    	        	} else if(sourceCS.equals("Gray")){
	    	        		// UnTag is left out of this test because it is already the target
	    	        		// value, and Gray ops set to Convert or Pass are also left unchanged.
	    	        		if(operation.equals("None") || operation.equals("ReTag") ){
	    	            		child.setAttribute("Operation", "UnTag");
	    	            		if(operation.equals("None")){
		    	    				outOperationLog(hfMigrationLog,
		    	    						"eqlog.Job.Other.MigrationHFMsg.Ticket.Color.Gray2CMYK.Conversion",
		    	    						param,
		    	    						LogLevel.Information);
		    	    			} else if(operation.equals("ReTag")){
		    	    				outOperationLog(hfMigrationLog,
		    	    						"eqlog.Job.Other.MigrationHFMsg.Ticket.Color.Gray2CMYK.ProfileAdd",
		    	    						param,
		    	    						LogLevel.Information);
		    	    			}
	    	        		}
	    	        	} else if(sourceCS.equals("Lab")){
	    	        		//LabからCMYKへ変換する
	    	        		if(operation.equals("None")){
	    	        			// Only an unset Lab op, with Operation None, is changed. Lab ops
	    	        			// with any other Operation keep their settings.
	    	        			child.setAttribute("Operation", "Convert");
			            		child.setAttribute("RenderingIntent", "Perceptual");
	    	    				outOperationLog(hfMigrationLog,
	    	    						"eqlog.Job.Other.MigrationHFMsg.Ticket.Color.Lab2CMYK.Conversion",
	    	    						param,
	    	    						LogLevel.Information);
	    	        		}
	    	        	}

	    	        	//ICCもprivateからＰＩＯのColor領域に設定
	    	        	updateColorSpaeConversionOpFileSpec(child, sourceCS);
	    	        } else if(child.getType().equals("FileSpec")){
        	        	//まずはResourceUsage属性取得し、FinalTargetDeviceなら処理
	    	        	String resUsage = child.getAttribute("ResourceUsage");
	    	        	// Only the output device profile reference is rewritten here. Source and
	    	        	// device link profiles sit under the conversion ops and are handled by
	    	        	// updateColorSpaeConversionOpFileSpec.
	    	        	if(resUsage.equals("FinalTargetDevice")){
		    	        	// An empty URL is left empty, so no bare folder prefix is ever stored
		    	        	// as a profile path.
		    	        	if(false == child.getAttribute("URL").equals("")){
		    	        		child.setAttribute("URL", "file://\\\\localhost\\PrefColorICC\\" + child.getAttribute("URL"));
		    	        	}
	    	        	}
	    	        } else if(child.getType().equals("scr:RGB2CMYKOp")){
	    	        	//RGB2CMYK高画質変換パラメータの更新
	    	        	updateColorSpaceConversionC2CParam(child, true);
	    	        } else if(child.getType().equals("scr:RGB2RGBOp")){
	    	        	// RGB2RGBOp shares the RGB image recipe folder with RGB2CMYKOp, because
	    	        	// the boolean chooses the folder by source space and not by target space.
	    	        	updateColorSpaceConversionC2CParam(child, true);
	    	        } else if(child.getType().equals("scr:CMYK2CMYKOp")){
	    	        	// The two CMYK source ops pass false, so their recipe files resolve under
	    	        	// the CMYK image recipe folder.
	    	        	updateColorSpaceConversionC2CParam(child, false);
	    	        } else if(child.getType().equals("scr:CMYK2RGBOp")){
	    	        	updateColorSpaceConversionC2CParam(child, false);
	    	        }
    	        }
    		} else if(targetCS.equals("RGB")){
    			//ターゲットがRGBの場合は処理しない
    		} else if(targetCS.equals("Gray")){
    			// The Gray target is always logged once, before any child is touched, so the log
    			// shows the conversion even when no child changes.
    			outOperationLog(hfMigrationLog,
						"eqlog.Job.Other.MigrationHFMsg.Ticket.Color.Grayout.TargetColor",
						null,
						LogLevel.Information);
    			{
    				if(true == Boolean.parseBoolean(resource.getAttribute("scr:EmbedTargetICC"))){
    					outOperationLog(hfMigrationLog,
    							"eqlog.Job.Other.MigrationHFMsg.Ticket.Color.Grayout.ICCembed",
    							null,
    							LogLevel.Information);
    				}
    				resource.setAttribute("scr:EmbedTargetICC", false);
    			}
    			// This loop mirrors the CMYK target loop, with different mapping rules per source
    			// space and a different handling of FinalTargetDevice.
    			RecipeResource[] children = resource.getChildren();
    	        for(int cix = 0; cix < children.length; cix++){
	    	        RecipeResource child =  children[cix];
	    	        if(child.getType().equals("ColorSpaceConversionOp")){
	    	        	//まずはSourceCS
	    	        	String sourceCS = child.getAttribute("SourceCS");
	    	        	//ColorPipelineの採用方法
	    	        	String operation = child.getAttribute("Operation");
	    	        	//SourceObject
	    	        	String sourceObject = child.getAttribute("SourceObjects");
	    	        	String[] param = new String[1];
	    	        	param[0] = String.format("SourceObjects = %s", sourceObject);
	    	        	//選択処理
	    	        	if(sourceCS.equals("RGB")){
	    	        		// Unlike the CMYK target, DeviceLink is also rewritten here. Every RGB
	    	        		// op that is not already Convert becomes Convert with Perceptual
	    	        		// intent.
	    	        		if(operation.equals("DeviceLink") ||
	    	        			operation.equals("None") ||
	    	        			operation.equals("ReTag") ||
	    	        			operation.equals("UnTag") ){
		    	        		child.setAttribute("Operation", "Convert");
		    	            	child.setAttribute("RenderingIntent", "Perceptual");
		    	    			if(operation.equals("None")){
		    	    				outOperationLog(hfMigrationLog,
		    	    						"eqlog.Job.Other.MigrationHFMsg.Ticket.Color.RGB2Gray.Conversion",
		    	    						param,
		    	    						LogLevel.Information);
		    	    			} else if(operation.equals("ReTag")){
		    	    				outOperationLog(hfMigrationLog,
		    	    						"eqlog.Job.Other.MigrationHFMsg.Ticket.Color.RGB2Gray.ProfileAdd",
		    	    						param,
		    	    						LogLevel.Information);
		    	    			} else if(operation.equals("UnTag")){
		    	    				outOperationLog(hfMigrationLog,
		    	    						"eqlog.Job.Other.MigrationHFMsg.Ticket.Color.RGB2Gray.ProfileDel",
		    	    						param,
		    	    						LogLevel.Information);
		    	    			} else if(operation.equals("DeviceLink")){
		    	    				outOperationLog(hfMigrationLog,
		    	    						"eqlog.Job.Other.MigrationHFMsg.Ticket.Color.RGB2Gray.DeviceLink",
		    	    						param,
		    	    						LogLevel.Information);
		    	    			}
	    	        		}
	    	        	} else if(sourceCS.equals("CMYK")){
	    	        		if(false == Boolean.parseBoolean(child.getAttribute("IgnoreEmbeddedICC"))){
	    	        		}
	    	        		if(operation.equals("ReTag")){
	    	        			//とりたてて処理はない
	    	        		}
	    	        		//Convertの場合、紙白維持・黒維持を追加
	    	        		if(operation.equals("Convert")){
	    	        			// For an existing CMYK Convert op, paper white and black
	    	        			// preservation are switched on only if they are off, and each
	    	        			// switch is logged on its own. Other CMYK operations are left
	    	        			// unchanged.
	    	        			if(false == Boolean.parseBoolean(child.getAttribute("scr:PreservePaper"))){
	    	        				child.setAttribute("scr:PreservePaper", true);
	    	        				outOperationLog(hfMigrationLog,
	    	        						"eqlog.Job.Other.MigrationHFMsg.Ticket.Color.CMYK2Gray.OptPaperWhite",
	    	        						param,
	    	        						LogLevel.Information);
	    	        			}
	    	        			// Uses the same rule as the paper white flag: a value that does
	    	        			// not parse as true is set to true, and only that change is
	    	        			// logged.
	    	        			if(false == Boolean.parseBoolean(child.getAttribute("scr:RGB0002Black"))){
	    	        				child.setAttribute("scr:RGB0002Black", true);
	    	        				outOperationLog(hfMigrationLog,
	    	        						"eqlog.Job.Other.MigrationHFMsg.Ticket.Color.CMYK2Gray.OptKeepBlack",
	    	        						param,
	    	        						LogLevel.Information);
	    	        			}
	    	        		}
	    	        	} else if(sourceCS.equals("Gray")){
	    	        		// Gray sources become UnTag under a Gray target too. Here Pass is also
	    	        		// rewritten, while an existing Convert is left as it is.
	    	        		if(operation.equals("None") || operation.equals("ReTag") || operation.equals("Pass")){
	    	            		child.setAttribute("Operation", "UnTag");
		    	    			if(operation.equals("None")){
		    	    				outOperationLog(hfMigrationLog,
		    	    						"eqlog.Job.Other.MigrationHFMsg.Ticket.Color.Gray2Gray.Conversion",
		    	    						param,
		    	    						LogLevel.Information);
		    	    			} else if(operation.equals("ReTag")){
		    	    				outOperationLog(hfMigrationLog,
		    	    						"eqlog.Job.Other.MigrationHFMsg.Ticket.Color.Gray2Gray.ProfileAdd",
		    	    						param,
		    	    						LogLevel.Information);
		    	    			} else if(operation.equals("Pass")){
		    	    				outOperationLog(hfMigrationLog,
		    	    						"eqlog.Job.Other.MigrationHFMsg.Ticket.Color.Gray2Gray.Pass",
		    	    						param,
		    	    						LogLevel.Information);
		    	    			}
	    	        		}
	    	            } else if(sourceCS.equals("Lab")){
	    	        		// As with the CMYK target, only a Lab op with Operation None is
	    	        		// changed to a Perceptual conversion.
	    	        		if(operation.equals("None")){
	    	            		child.setAttribute("Operation", "Convert");
	    	            		child.setAttribute("RenderingIntent", "Perceptual");
	    	    				outOperationLog(hfMigrationLog,
	    	    						"eqlog.Job.Other.MigrationHFMsg.Ticket.Color.Lab2Gray.Conversion",
	    	    						param,
	    	    						LogLevel.Information);
	    	        		}
	    	        	}
	    	        	//ICCもprivateからＰＩＯのColor領域に設定
	    	        	updateColorSpaeConversionOpFileSpec(child, sourceCS);
	    	        } else if(child.getType().equals("FileSpec")){
        	        	//まずはResourceUsage属性取得し、FinalTargetDeviceなら処理
	    	        	String resUsage = child.getAttribute("ResourceUsage");
	    	        	// Under a Gray target, the output profile is replaced with the CMYK
	    	        	// profile named in Color_setup.txt, whatever the current URL is, including
	    	        	// an empty one.
	    	        	if(resUsage.equals("FinalTargetDevice")){
	    	        		//出力先ICCをColor_setup.txtから持ってきて設定
	    	        		String iccCMYK = colorSetup.getProperty("**ICC_OUTPUT_CMYK_PROFILE");
	    	        		// The setup value keeps its surrounding quotes, so the name is the
	    	        		// text between the first and the last double quote. For example, a
	    	        		// stored value of "Out.icc" in quotes gives Out.icc. A value without
	    	        		// quotes makes substring(0, -1) throw, and the outer catch wraps that.
	    	        		String iccCMYKName = iccCMYK.substring(iccCMYK.indexOf("\"")+1, iccCMYK.lastIndexOf("\""));
	    	        		// The extracted name is joined to the ICC share prefix with
	    	        		// backslashes, the same prefix used for the CMYK target's
	    	        		// FinalTargetDevice.
	    	        		child.setAttribute("URL", "file://\\\\localhost\\PrefColorICC\\" + iccCMYKName);
	    	        	}
	    	        } else if(child.getType().equals("scr:RGB2CMYKOp")){
	    	        	updateColorSpaceConversionC2CParam(child, true);
	    	        } else if(child.getType().equals("scr:RGB2RGBOp")){
	    	        	updateColorSpaceConversionC2CParam(child, true);
	    	        } else if(child.getType().equals("scr:CMYK2CMYKOp")){
	    	        	updateColorSpaceConversionC2CParam(child, false);
	    	        } else if(child.getType().equals("scr:CMYK2RGBOp")){
	    	        	updateColorSpaceConversionC2CParam(child, false);
	    	        }
    	        }
    		}

    	} catch (Exception e) {
    		//TfHFMigrationExceptionに詰め替え
    		throw new TfHFMigrationException(e.getMessage());
    	}

    }

    //ColorSpaceConversionOpのICC・ＤＬ格納先設定
    public static void updateColorSpaeConversionOpFileSpec(RecipeResource resource, String sourceCS){
        // Only the direct FileSpec children of one conversion op are rewritten. FileSpecs with an
        // empty URL are skipped, and so is any ResourceUsage other than the two handled here. Each
        // call prefixes the URL again, so it should run once per op.
        RecipeResource[] children = resource.getChildren();
        for(int cix = 0; cix < children.length; cix++){
	        RecipeResource child =  children[cix];
	        if(child.getType().equals("FileSpec")
	        		&& false == child.getAttribute("URL").equals("")){
	        	//まずはResourceUsage属性取得
	        	String resUsage = child.getAttribute("ResourceUsage");
	        	// Source profiles go under the ICC share folder.
	        	if(resUsage.equals("SourceProfile")){
	        		child.setAttribute("URL", "file://\\\\localhost\\PrefColorICC\\" + child.getAttribute("URL"));
	        	} else if(resUsage.equals("DeviceLinkProfile")){
	        		// Device link profiles go under the offset output target subfolder of the
	        		// device link share.
	        		child.setAttribute("URL", "file://\\\\localhost\\PrefColorDeviceLink\\offsetoutput_target\\" + child.getAttribute("URL"));
	        	}
	        }
        }
    }

    //高画質変換パラメータ設定
    public static void updateColorSpaceConversionC2CParam(RecipeResource resource, boolean isRGB){
    	// Only RecipeFileURL is changed on the given op. An empty value, as set on the default ops
    	// created by the color conversion methods, is kept.
    	String recipeFileURL = resource.getAttribute("RecipeFileURL");
    	//ﾚｼﾋﾟﾌｧｲﾙがなしの場合はパス書き換えない
    	if(false == recipeFileURL.equals("")){
    		String preOut = "";
    		// The folder is chosen only by isRGB. For example, a recipe file x.rcp with isRGB
    		// false ends up under the offsetoutput_forCMYKimage recipe folder.
    		if(isRGB){
        		preOut =
        				"file://\\\\localhost\\PrefColorRecipe\\offsetoutput_forRGBimage\\"
        				+ recipeFileURL;
    		} else {
        		preOut =
        				"file://\\\\localhost\\PrefColorRecipe\\offsetoutput_forCMYKimage\\"
        				+ recipeFileURL;
    		}
    		// The relative name is replaced by the full path, and nothing checks whether a prefix
    		// is already there, so calling this twice on one op nests the prefix.
    		resource.setAttribute("RecipeFileURL", preOut);
    	}

    }
	/**
	 *
	 * カラースペース変換設定のタグ移行処理（TrapperFLOWﾉｰﾏﾙ）
	 *
	 * @param resource 変換(XPath：//)
	 * @param hfMigrationLog
	 * @throws TfHFMigrationException
	 */
    public static void updateColorSpaceConversionParamsCNVNormalInput(RecipeResource resource, OperationLogMgr hfMigrationLog)
		throws TfHFMigrationException{

    	// Here the target is always CMYK. One source op for all objects supplies the ICC profile,
    	// the rendering intent and a device link choice, and those are spread to the other
    	// conversion ops. That source op is then removed, and fixed CMYK, Gray and Lab ops are
    	// appended.
    	try {
    		RecipeResource iccConv = null;
    		String renderingIntent = "";
    		/*********************************************
			 * 色変換設定変更点１：　ターゲットICC埋め込みをfalseにする
			**********************************************/
    		resource.setAttribute("scr:EmbedTargetICC", false);

    		/*********************************************
			 * 色変換設定変更点２：　カラーターゲットＣＭＹＫ固定に変更
			**********************************************/
    		resource.setAttribute("scr:TargetCS", "CMYK");

    		// These top level flags are written without regard to their old values. This differs
    		// from updateColorSpaceConversionParams, which derives PreserveDeviceColor from setup.
    		resource.setAttribute("scr:PreserveDeviceColor", true);
    		resource.setAttribute("scr:UseTarget", true); // 指定カラーに変換

    		//非Termを追加する
            resource.setAttribute("scr:PresetName", "");

			{
				//ＲＧＢ→ＣＭＹＫ高画質変換使用有無
				resource.setAttribute("scr:UseRGB2CMYKOp", false);
				//デフォルトを追加する
				RecipeResource newChild = RecipeMaker.createResource("scr:RGB2CMYKOp");
				// The four default scr: ops are appended without checking for existing ones, so
				// each call adds another set of four.
				newChild.setAttribute("RecipeFileURL", "");
				newChild.setAttribute("UseDocumentMag", true);
				newChild.setAttribute("Quality", "0");
				newChild.setAttribute("AutoAdjustSharpness", true);
				newChild.setAttribute("OutputResolution", "360.0");
				resource.appendChildResource(newChild);
				//scr:CMYK2CMYKOp
				resource.setAttribute("scr:UseCMYK2CMYKOp", false);
				//デフォルトを追加する
				newChild = RecipeMaker.createResource("scr:CMYK2CMYKOp");
				newChild.setAttribute("RecipeFileURL", "");
				newChild.setAttribute("UseDocumentMag", true);
				newChild.setAttribute("Quality", "0");
				newChild.setAttribute("AutoAdjustSharpness", true);
				newChild.setAttribute("OutputResolution", "360.0");
				resource.appendChildResource(newChild);
				//scr:RGB2RGBOp
				resource.setAttribute("scr:UseRGB2RGBOp", false);
				//デフォルトを追加する
				newChild = RecipeMaker.createResource("scr:RGB2RGBOp");
				newChild.setAttribute("RecipeFileURL", "");
				newChild.setAttribute("UseDocumentMag", true);
				newChild.setAttribute("Quality", "0");
				newChild.setAttribute("AutoAdjustSharpness", true);
				newChild.setAttribute("OutputResolution", "360.0");
				resource.appendChildResource(newChild);
				//scr:CMYK2RGBOp
				resource.setAttribute("scr:UseCMYK2RGBOp", false);
				//デフォルトを追加する
				newChild = RecipeMaker.createResource("scr:CMYK2RGBOp");
				newChild.setAttribute("RecipeFileURL", "");
				newChild.setAttribute("UseDocumentMag", true);
				newChild.setAttribute("Quality", "0");
				newChild.setAttribute("AutoAdjustSharpness", true);
				newChild.setAttribute("OutputResolution", "360.0");
				resource.appendChildResource(newChild);
			}

			// rem, iccConv, renderingIntent and fname carry the values of the op for all objects
			// from the first loop into the second one. If several such ops exist, the last one
			// seen wins.
			RecipeResource rem = null;
			String fname = "";

			// The first pass only collects values and rewrites the shared profile URL. The ops are
			// changed later, because iccConv and fname must be known before any op is updated.
			RecipeResource[] children = resource.getChildren();
			for(int cix = 0; cix < children.length; cix++){
				RecipeResource child =  children[cix];
				if(child.getType().equals("ColorSpaceConversionOp")){
					// Only the op whose SourceObjects is All supplies the shared settings. Its
					// first FileSpec found at any depth is treated as the source ICC.
					if(child.getAttribute("SourceObjects").equals("All")) {
						rem = child;
						RecipeResource[] flist = child.getDeepChildren("FileSpec");
						// With no FileSpec there is no profile to share. The exception has an
						// empty message, so the wrapped TfHFMigrationException also carries an
						// empty message.
						if (flist.length == 0) throw new TfHFMigrationException("");
						iccConv = flist[0];
						iccConv.setAttribute("URL",
								"file://\\\\localhost\\PrefColorICC\\" + iccConv.getAttribute("URL"));

						// Two spellings of the intent are turned into the spelling used by the
						// target. For example, RelativeColorMetric becomes RelativeColorimetric,
						// while Perceptual and unknown values pass through unchanged.
						String rintent = child.getAttribute("RenderingIntent");
						if ("RelativeColorMetric".equals(rintent)) {
							rintent = "RelativeColorimetric";
						} else if ("AbsoluteColormetric".equals(rintent)) {
							rintent = "AbsoluteColorimetric";
						}
						renderingIntent = rintent;
						// Each of the six UCR levels selects one RGB to CMYK device link file. A
						// level outside that set leaves fname empty, so a BG/UCR op later gets a
						// device link FileSpec with an empty URL.
						String level = child.getAttribute("scr:SimpleConvertLevel");
						if (level.equals("Max")) {
							fname = "file://\\\\localhost\\PrefColorDeviceLink\\offsetoutput_target\\linkRGB2CMYK_UCR1_Max.icm";
						} else if (level.equals("Heavy")) {
							fname = "file://\\\\localhost\\PrefColorDeviceLink\\offsetoutput_target\\linkRGB2CMYK_UCR2_Heavy.icm";
						} else if (level.equals("Medium")) {
							fname = "file://\\\\localhost\\PrefColorDeviceLink\\offsetoutput_target\\linkRGB2CMYK_UCR3_Medium.icm";
						} else if (level.equals("Light")) {
							fname = "file://\\\\localhost\\PrefColorDeviceLink\\offsetoutput_target\\linkRGB2CMYK_UCR4_Light.icm";
						} else if (level.equals("Light2")) {
							fname = "file://\\\\localhost\\PrefColorDeviceLink\\offsetoutput_target\\linkRGB2CMYK_UCR5_Light2.icm";
						} else if (level.equals("Zero")) {
							fname = "file://\\\\localhost\\PrefColorDeviceLink\\offsetoutput_target\\linkRGB2CMYK_UCR6_Zero.icm";
						}
					}
				}
			}
			// Children are read again, so this list includes the default ops appended above. Those
			// have scr: types and are not matched by either branch.
			children = resource.getChildren();
	        for(int cix = 0; cix < children.length; cix++){
		        RecipeResource child =  children[cix];
		        if(child.getType().equals("ColorSpaceConversionOp")){
	        		//ColorPipelineの採用方法
	        		String ope = child.getAttribute("Operation");
	        		//SourceObject
	        		String sourceobj = child.getAttribute("SourceObjects");

	            	{
	            		// Each op's IgnoreEmbeddedICC is set to the opposite of the parent's
	            		// scr:IgnoreEmbeddedICC. A missing or non-true parent value therefore
	            		// gives true.
	            		child.setAttribute("IgnoreEmbeddedICC", !Boolean.parseBoolean(resource.getAttribute("scr:IgnoreEmbeddedICC")));
	            		//子どもにICCを追加
	            		child.appendChildResource(iccConv);
	            		//Operationを変換する
	            		if(ope.equals("ICC")){
		            		// ICC ops convert with the intent taken from the All op, and they also
		            		// get an empty device link FileSpec.
		            		child.setAttribute("Operation", "Convert");
		            		child.setAttribute("RenderingIntent", renderingIntent);

		        			//DLは空に設定
		        			RecipeResource child2 = RecipeMaker.createResource("FileSpec");
		        			child2.setAttribute("ResourceUsage", "DeviceLinkProfile");
		        			child2.setAttribute("URL", "");
		        			child.appendChildResource(child2);
	            		} else if(ope.equals("BG/UCR")){
		            		// BG/UCR ops become device link ops pointing at the file chosen from
		            		// scr:SimpleConvertLevel.
		            		child.setAttribute("Operation", "DeviceLink");

		        			RecipeResource child2 = RecipeMaker.createResource("FileSpec");
		        			child2.setAttribute("ResourceUsage", "DeviceLinkProfile");
		        			child2.setAttribute("URL", fname);
				            child.appendChildResource(child2);
	            		}
	            		// Every remaining op has all preservation flags cleared, whatever its
	            		// Operation.
	            		child.setAttribute("scr:PreservePaper", false);
	            		child.setAttribute("scr:PreservePureColor", false);
	            		child.setAttribute("PreserveBlack", false);
	            		child.setAttribute("scr:PreserveBlackOnly", false);
	            		//SourceObjectsの値を変換する
	            		if(sourceobj.equals("ImagePhotographic")){
	            			// Source object names are mapped to the target's names:
	            			// ImagePhotographic becomes Image and LineArt becomes ExceptImage. All
	            			// and any other value are left as they are.
	            			child.setAttribute("SourceObjects", "Image");
	            		} else if(sourceobj.equals("LineArt")){
	            			child.setAttribute("SourceObjects", "ExceptImage");
	            		}
	            	}
		        } else if(child.getType().equals("FileSpec")
		        		&& child.getAttribute("ResourceUsage").equals("FinalTargetDevice")
		        		&& false == child.getAttribute("URL").equals("")){
		        	// A FinalTargetDevice FileSpec with a non-empty URL gets the ICC share prefix,
		        	// as in the CMYK target path of updateColorSpaceConversionParams.
		        	child.setAttribute("URL", "file://\\\\localhost\\PrefColorICC\\" + child.getAttribute("URL"));
		        }
	        }

	        //SourceObjects=Allのオペを削除する
	        if (rem != null) {
	        	// The All op is removed only after the second loop, so it was also updated in that
	        	// loop before being dropped.
	        	rem.remove();
	        }
	        //ColorPipeLine(6)の追加
	        {
	        	// Six fixed ops are added in pairs, one for images and one for everything else:
	        	// CMYK passes through, Gray is untagged, and Lab is converted with Perceptual
	        	// intent.
	        	RecipeResource ncmykIO = RecipeMaker.createResource("ColorSpaceConversionOp");
	        	ncmykIO.setAttribute("SourceObjects", "Image");
	        	ncmykIO.setAttribute("SourceCS", "CMYK");
	        	ncmykIO.setAttribute("IgnoreEmbeddedICC", true);
	        	ncmykIO.setAttribute("Operation", "Pass");
	        	ncmykIO.setAttribute("RenderingIntent", "");
	    		ncmykIO.setAttribute("scr:PreservePaper", false);
	    		ncmykIO.setAttribute("scr:RGB0002Black", false);
	    		ncmykIO.setAttribute("scr:PreservePureColor", false);
	    		ncmykIO.setAttribute("PreserveBlack", false);
	    		ncmykIO.setAttribute("scr:PreserveBlackOnly", false);
	        	// Each CMYK op gets an empty device link FileSpec and a SourceProfile FileSpec
	        	// pointing at a fixed profile in the ICC share.
	        	RecipeResource mcmykIO = RecipeMaker.createResource("FileSpec");
	        	mcmykIO.setAttribute("ResourceUsage", "DeviceLinkProfile");
	        	mcmykIO.setAttribute("URL",	"");
	        	ncmykIO.appendChildResource(mcmykIO);
	        	mcmykIO = RecipeMaker.createResource("FileSpec");
	        	mcmykIO.setAttribute("ResourceUsage", "SourceProfile");
	        	mcmykIO.setAttribute("URL",	"file://\\\\localhost\\PrefColorICC\\DS_JapanColor2001type3 V1.icc");
	        	ncmykIO.appendChildResource(mcmykIO);
		        resource.appendChildResource(ncmykIO);

		        // CMYKOP for Except
	        	ncmykIO = RecipeMaker.createResource("ColorSpaceConversionOp");
	        	ncmykIO.setAttribute("SourceObjects", "ExceptImage");
	        	ncmykIO.setAttribute("SourceCS", "CMYK");
	        	ncmykIO.setAttribute("IgnoreEmbeddedICC", true);
	        	ncmykIO.setAttribute("Operation", "Pass");
	        	ncmykIO.setAttribute("RenderingIntent", "");
	    		ncmykIO.setAttribute("scr:PreservePaper", false);
	    		ncmykIO.setAttribute("scr:RGB0002Black", false);
	    		ncmykIO.setAttribute("scr:PreservePureColor", false);
	    		ncmykIO.setAttribute("PreserveBlack", false);
	    		ncmykIO.setAttribute("scr:PreserveBlackOnly", false);
	        	mcmykIO = RecipeMaker.createResource("FileSpec");
	        	mcmykIO.setAttribute("ResourceUsage", "DeviceLinkProfile");
	        	mcmykIO.setAttribute("URL",	"");
	        	ncmykIO.appendChildResource(mcmykIO);
	        	mcmykIO = RecipeMaker.createResource("FileSpec");
	        	mcmykIO.setAttribute("ResourceUsage", "SourceProfile");
	        	mcmykIO.setAttribute("URL",	"file://\\\\localhost\\PrefColorICC\\DS_JapanColor2001type3 V1.icc");
	        	ncmykIO.appendChildResource(mcmykIO);
		        resource.appendChildResource(ncmykIO);

		        // The Gray pair uses UnTag with Default intent, and its source profile sits in the
		        // private subfolder of the ICC share.
		        ncmykIO = RecipeMaker.createResource("ColorSpaceConversionOp");
		        ncmykIO.setAttribute("SourceObjects", "Image");
		        ncmykIO.setAttribute("SourceCS", "Gray");
		        ncmykIO.setAttribute("IgnoreEmbeddedICC", true);
		        ncmykIO.setAttribute("Operation", "UnTag");
		        ncmykIO.setAttribute("RenderingIntent", "Default");
		        ncmykIO.setAttribute("scr:PreservePaper", false);
		        ncmykIO.setAttribute("scr:RGB0002Black", false);
		        ncmykIO.setAttribute("scr:PreservePureColor", false);
		        ncmykIO.setAttribute("PreserveBlack", false);
		        ncmykIO.setAttribute("scr:PreserveBlackOnly", false);
		        mcmykIO = RecipeMaker.createResource("FileSpec");
		        mcmykIO.setAttribute("ResourceUsage", "DeviceLinkProfile");
		        mcmykIO.setAttribute("URL",	"");
		        ncmykIO.appendChildResource(mcmykIO);
		        mcmykIO = RecipeMaker.createResource("FileSpec");
		        mcmykIO.setAttribute("ResourceUsage", "SourceProfile");
		        mcmykIO.setAttribute("URL",	"file://\\\\localhost\\PrefColorICC\\private\\K-DS_JapanColor2001type3 V1.icc");
		        ncmykIO.appendChildResource(mcmykIO);
		        resource.appendChildResource(ncmykIO);

		        // Gray Op for Except
		        ncmykIO = RecipeMaker.createResource("ColorSpaceConversionOp");
		        ncmykIO.setAttribute("SourceObjects", "ExceptImage");
		        ncmykIO.setAttribute("SourceCS", "Gray");
		        ncmykIO.setAttribute("IgnoreEmbeddedICC", true);
		        ncmykIO.setAttribute("Operation", "UnTag");
		        ncmykIO.setAttribute("RenderingIntent", "Default");
		        ncmykIO.setAttribute("scr:PreservePaper", false);
		        ncmykIO.setAttribute("scr:RGB0002Black", false);
		        ncmykIO.setAttribute("scr:PreservePureColor", false);
		        ncmykIO.setAttribute("PreserveBlack", false);
		        ncmykIO.setAttribute("scr:PreserveBlackOnly", false);
		        mcmykIO = RecipeMaker.createResource("FileSpec");
		        mcmykIO.setAttribute("ResourceUsage", "DeviceLinkProfile");
		        mcmykIO.setAttribute("URL",	"");
		        ncmykIO.appendChildResource(mcmykIO);
		        mcmykIO = RecipeMaker.createResource("FileSpec");
		        mcmykIO.setAttribute("ResourceUsage", "SourceProfile");
		        mcmykIO.setAttribute("URL",	"file://\\\\localhost\\PrefColorICC\\private\\K-DS_JapanColor2001type3 V1.icc");
		        ncmykIO.appendChildResource(mcmykIO);
		        resource.appendChildResource(ncmykIO);

		        // Lab → CMYK 追加
		        ncmykIO = RecipeMaker.createResource("ColorSpaceConversionOp");
		        // The Lab pair has only the empty device link FileSpec and no SourceProfile child.
		        ncmykIO.setAttribute("SourceObjects", "Image");
		        ncmykIO.setAttribute("SourceCS", "Lab");
		        ncmykIO.setAttribute("IgnoreEmbeddedICC", true);
		        ncmykIO.setAttribute("Operation", "Convert");
		        ncmykIO.setAttribute("RenderingIntent", "Perceptual");
		        ncmykIO.setAttribute("scr:PreservePaper", false);
		        ncmykIO.setAttribute("scr:RGB0002Black", false);
		        ncmykIO.setAttribute("scr:PreservePureColor", false);
		        ncmykIO.setAttribute("PreserveBlack", false);
		        ncmykIO.setAttribute("scr:PreserveBlackOnly", false);
		        mcmykIO = RecipeMaker.createResource("FileSpec");
		        mcmykIO.setAttribute("ResourceUsage", "DeviceLinkProfile");
		        mcmykIO.setAttribute("URL",	"");
		        ncmykIO.appendChildResource(mcmykIO);
		        resource.appendChildResource(ncmykIO);


		        // Lab Op for Except
		        ncmykIO = RecipeMaker.createResource("ColorSpaceConversionOp");
		        ncmykIO.setAttribute("SourceObjects", "ExceptImage");
		        ncmykIO.setAttribute("SourceCS", "Lab");
		        ncmykIO.setAttribute("IgnoreEmbeddedICC", true);
		        ncmykIO.setAttribute("Operation", "Convert");
		        ncmykIO.setAttribute("RenderingIntent", "Perceptual");
		        ncmykIO.setAttribute("scr:PreservePaper", false);
		        ncmykIO.setAttribute("scr:RGB0002Black", false);
		        ncmykIO.setAttribute("scr:PreservePureColor", false);
		        ncmykIO.setAttribute("PreserveBlack", false);
		        ncmykIO.setAttribute("scr:PreserveBlackOnly", false);
		        mcmykIO = RecipeMaker.createResource("FileSpec");
		        mcmykIO.setAttribute("ResourceUsage", "DeviceLinkProfile");
		        mcmykIO.setAttribute("URL",	"");
		        ncmykIO.appendChildResource(mcmykIO);
		        resource.appendChildResource(ncmykIO);
	        }
    	} catch (Exception e) {
    		//TfHFMigrationExceptionに詰め替え
    		throw new TfHFMigrationException(e.getMessage());
    	}
    }

	/**
	 *
	 * 入力カラースペースチェック(CheckInputColorSpace)を追加します。
	 * RGB_POLICY / RGB_POLICY_IMAGE の設定値からTargetを決定します。
	 *
	 * @param resource 変換(XPath：//)
	 * @param hfMigrationLog
	 * @param isPPP
	 * @param forIneternalColor true→Color_setup.txt、false→KOUSUI_Setup.txtを参照
	 * @throws TfHFMigrationException
	 */
    public static void addCheckInputColorSpace(RecipeResource resource, OperationLogMgr hfMigrationLog, boolean isPPP, boolean forIneternalColor)
		throws TfHFMigrationException{
    	// Two setup policies pick the Target of a new CheckInputColorSpace child: one for all
    	// objects (tyAll) and one for images (tyImage). Any parse or substring failure is wrapped
    	// as TfHFMigrationException.
    	try {
			{
	    		int tyImage = 0;
	    		int tyAll = 0;
				{
	    	    	// Internal color reads Color_setup.txt, otherwise KOUSUI_Setup.txt. The same
	    	    	// pair of keys is read from either file.
	    	    	String setupname = forIneternalColor ? "Color_setup.txt" : "KOUSUI_Setup.txt";
		    		SetUpMgrForHFMig setupMgr = SetUpMgrForHFMig.getInstance(); // Setup取得
		    		Properties polishedNSetup = setupMgr.getSetupByFileName(setupname);

					// A missing key returns null, so the indexOf call below throws and the outer
					// catch wraps the error.
					String policy1 = polishedNSetup.getProperty("**RGB_POLICY_IMAGE");
					String policy2 = polishedNSetup.getProperty("**RGB_POLICY");
		    		// The number is taken from between the first and last double quote and then
		    		// parsed. For example, the stored value "21" in quotes gives 21, and -1 in
		    		// quotes gives -1.
		    		tyImage = Integer.parseInt(policy1.substring(policy1.indexOf("\"")+1, policy1.lastIndexOf("\"")));
		    		tyAll = Integer.parseInt(policy2.substring(policy2.indexOf("\"")+1, policy2.lastIndexOf("\"")));
		    		// In Color_setup.txt one value holds two digits. The tens digit serves the PPP
		    		// case and the units digit serves the other case.
		    		if(forIneternalColor){
		    			//ColorSetupの値は10の位がPPP向け、1の位がそれ以外向け
		    			if(isPPP){
		    				// For example, tyAll 21 gives 2 for PPP. A tyImage of -1 is kept
		    				// rather than divided. A tyAll of -1 would give 0 by integer division.
		    				tyAll = tyAll / 10;
		        			tyImage = tyImage == -1 ? -1 : tyImage / 10;
		    			} else {
		        			// For example, 21 % 10 gives 1. Java's remainder keeps the sign, so a
		        			// tyAll of -1 stays -1 and falls into the last branch below.
		        			tyAll = tyAll % 10;
		        			tyImage = tyImage == -1 ? -1 : tyImage % 10;
		    			}
		    		} else if(isPPP){
		    			// When the KOUSUI setup is read for PPP, both policies are forced to 0,
		    			// which always gives Action false with Target RGB_Lab_Text_Illust.
		    			tyAll = 0;
		    			tyImage = 0;
		    		}
				}

    			// Values from 3 upward are shifted down by two, so 3 acts as 1 and 4 acts as 2.
    			// For example, tyAll 4 becomes 2, the Lab branch, while 5 becomes 3 and falls into
    			// the last branch.
    			if(tyAll >= 3) tyAll = tyAll - 2;
    			if(tyImage >= 3) tyImage = tyImage - 2;

	            // Exactly one CheckInputColorSpace child is appended per call, after the branches
	            // below set Action and Target.
	            RecipeResource p = RecipeMaker.createResource("CheckInputColorSpace");
	            // When tyAll is 1, -1 and 1 both give RGB_All, 2 widens the check to Lab, and
	            // every other image value, 0 included, gives RGB_Text_Illust.
	            if(tyAll == 1){  //====RGB混在不可
	            	if(tyImage == -1){
	            		//全ＲＧＢ混在チェック
		    			p.setAttribute("Action", true);
		    			p.setAttribute("Target", "RGB_All");
	    			} else if (tyImage == 1){
	        			p.setAttribute("Action", true);
	        			p.setAttribute("Target", "RGB_All");
	    			} else if (tyImage == 2){
	            		p.setAttribute("Action", true);
	        			p.setAttribute("Target", "RGB_Lab_All");
	    			} else {
		    			p.setAttribute("Action", true);
		    			p.setAttribute("Target", "RGB_Text_Illust");
	    			}

	            } else if(tyAll == 2){  //====Lab混在不可 
	    			// When tyAll is 2, every image value except 1, 2 and -1 narrows the check to
	    			// text and illustration. Those three give RGB_Lab_All.
	    			if(tyImage == 1){
	        			p.setAttribute("Action", true);
	        			p.setAttribute("Target", "RGB_Lab_All");
	    			} else if (tyImage == 2 || tyImage == -1){
	        			p.setAttribute("Action", true);
	        			p.setAttribute("Target", "RGB_Lab_All");
	    			} else {
	        			p.setAttribute("Action", true);
	        			p.setAttribute("Target", "RGB_Lab_Text_Illust");
	    			}

	            } else {  //====RGB混在可 Lab混在可
	    			// This branch covers every other tyAll value, including 0 and -1. Only image
	    			// policies 1 and 2 turn the check on.
	    			if(tyImage == 1){
		    			p.setAttribute("Action", true);
		    			p.setAttribute("Target", "RGB_Image");
	    			} else if(tyImage == 2){
		    			p.setAttribute("Action", true);
		    			p.setAttribute("Target", "RGB_Lab_Image");
	    			} else {
		    			// With no restriction, the check is switched off, but Target is still
		    			// given a value.
		    			p.setAttribute("Action", false);
		    			p.setAttribute("Target", "RGB_Lab_Text_Illust");
	    			}
	            }

	    		// The child is appended without removing any existing CheckInputColorSpace, so
	    		// each call adds another one.
	    		resource.appendChildResource(p);
		    }
    	} catch (Exception e) {
    		//TfHFMigrationExceptionに詰め替え
    		throw new TfHFMigrationException(e.getMessage());
    	}

    }

	/**
	 *
	 * アクションオプションのパラメータを追加します。
	 *
	 * @param resource 変換(XPath：//)
	 * @param hfMigrationLog
	 * @throws TfHFMigrationException
	 */
    public static void addActionOptionParams(RecipeResource resource, OperationLogMgr hfMigrationLog)
		throws TfHFMigrationException{
    	try {
    		//直入力
            resource.setAttribute("EmbedFonts", true);
            // These attributes are always overwritten with fixed values, whatever the resource
            // held before.
            resource.setAttribute("DeleteEmptyPages", false);
            resource.setAttribute("DeleteTransfers", false);
            resource.setAttribute("DeleteTransfersOf", "");
            resource.setAttribute("DeleteHalftones", false);
            resource.setAttribute("DeleteHalftonesOf", "");
            resource.setAttribute("DeleteBCAndUCR", false);
            resource.setAttribute("DeleteBCAndUCROf", "");
            resource.setAttribute("CorrectHairlines", false);
            resource.setAttribute("MinLineWidth", "0.0");
            resource.setAttribute("DeleteHairlines", false);
            resource.setAttribute("FixedLineWidth", "1.41732");
            //画像のダウンサンプリング
            resource.setAttribute("DownsampleImages", false);
            { //カラー
	            // Three downsampling children, for Color, Gray and Mono, are always appended with
	            // the same 72/73 resolutions. DownsampleImages is false, and calling again adds
	            // three more.
	            RecipeResource p = RecipeMaker.createResource("scr:DownsampleImage");
	            p.setAttribute("MaxResolution", "73.0");
	            p.setAttribute("Resolution", "72.0");
	            p.setAttribute("Type", "Color");
		        resource.appendChildResource(p);
            }
            { //グレー
	            RecipeResource p = RecipeMaker.createResource("scr:DownsampleImage");
	            p.setAttribute("MaxResolution", "73.0");
	            p.setAttribute("Resolution", "72.0");
	            p.setAttribute("Type", "Gray");
		        resource.appendChildResource(p);
            }
            { //白・黒
	            // This is the last of the three entries, differing from the other two only by
	            // Type.
	            RecipeResource p = RecipeMaker.createResource("scr:DownsampleImage");
	            p.setAttribute("MaxResolution", "73.0");
	            p.setAttribute("Resolution", "72.0");
	            p.setAttribute("Type", "Mono");
		        resource.appendChildResource(p);
            }

            //サムネイル追加
            resource.setAttribute("AppendThumbnail", false);
            //PDF1.3 互換
            resource.setAttribute("PDF13Compatible", false);

		} catch (Exception e) {
			//TfHFMigrationExceptionに詰め替え
			throw new TfHFMigrationException(e.getMessage());
		}
    }

	/**
	 *
	 * PitStopオプションのパラメータを追加します。
	 *
	 * @param resource 変換(XPath：//)
	 * @param polishedInputParams CertifyPDFを設定するリソース
	 * @param hfMigrationLog
	 * @throws TfHFMigrationException
	 */
    public static void addPitStopOptionParams(RecipeResource resource, RecipeResource polishedInputParams, OperationLogMgr hfMigrationLog)
		throws TfHFMigrationException{
    	try {
    		//直入力
            resource.setAttribute("UsePreflightFile", false);
            // Each FileSpec is created with an empty URL so that the URL attribute exists even
            // while the matching Use flag is false.
            RecipeResource p = RecipeMaker.createResource("FileSpec");   //URL属性を含めたい
            p.setAttribute("ResourceUsage", "PreflightProfile");
            p.setAttribute("URL", "");
            resource.appendChildResource(p);
            // The action file reference is appended after the preflight one, so the resource ends
            // up with one FileSpec for each ResourceUsage.
            resource.setAttribute("UseActionFile", false);
            p = RecipeMaker.createResource("FileSpec");   //URL属性を含めたい
            p.setAttribute("ResourceUsage", "ActionFile");
            p.setAttribute("URL", "");
            resource.appendChildResource(p);

            // polishedInputParams is a separate resource. If it is null, the failure comes after the two FileSpecs
            // were already appended to resource.
            polishedInputParams.setAttribute("CertifyPDF", false);


		} catch (Exception e) {
			//TfHFMigrationExceptionに詰め替え
			throw new TfHFMigrationException(e.getMessage());
		}
    }

	/**
	 *
	 * エラーチェックオプションのパラメータを追加します。
	 * （アウトプットインテントチェック、入力カラースペースチェック、PitStopエラー除外オプション）
	 *
	 * @param resource 変換(XPath：//)
	 * @param hfMigrationLog
	 * @param isPPP
	 * @param forIneternalColor
	 * @throws TfHFMigrationException
	 */
    public static void addErrorCheckOptionParams(RecipeResource resource, OperationLogMgr hfMigrationLog, boolean isPPP, boolean forIneternalColor)
		throws TfHFMigrationException{
    	try {
    		//直入力
    		{
    			// The output intent check is appended switched off, with an empty profile, before
    			// the input color space check is rebuilt.
    			RecipeResource p = RecipeMaker.createResource("CheckOutputIntent");
    			p.setAttribute("Action", false);
    			p.setAttribute("Profile", "");
    			resource.appendChildResource(p);
    		}

    		//入力カラースペースチェック再作成
    		addCheckInputColorSpace(resource, hfMigrationLog, isPPP, forIneternalColor);

    		// For PPP, each exception flag is turned on only if it is currently off, and only
    		// those changes are logged. Otherwise all flags are written and every enabled one is
    		// logged without any check.
    		if(isPPP){
	            //以前のフラグがfalseの場合のみtrueにする
    			//自動チェックフラグ
            	if(false == Boolean.parseBoolean(resource.getAttribute("ExceptRippedPS"))){
            		// A missing attribute parses as false, so it is set to true and logged.
            		resource.setAttribute("ExceptRippedPS", true);
					outOperationLog(hfMigrationLog,
							"eqlog.Job.Other.MigrationHFMsg.Ticket.ErrorCheck.RIPedPS",
							null,
							LogLevel.Information);
            	}
            	if(false == Boolean.parseBoolean(resource.getAttribute("ExceptRippedPDF"))){
            		resource.setAttribute("ExceptRippedPDF", true);
					outOperationLog(hfMigrationLog,
							"eqlog.Job.Other.MigrationHFMsg.Ticket.ErrorCheck.RIPedPDF",
							null,
							LogLevel.Information);
            	}
            	//通常PSフラグ
            	if(false == Boolean.parseBoolean(resource.getAttribute("ExceptExportPS"))){
            		resource.setAttribute("ExceptExportPS", true);
					outOperationLog(hfMigrationLog,
							"eqlog.Job.Other.MigrationHFMsg.Ticket.ErrorCheck.ExportPS",
							null,
							LogLevel.Information);
            	}

    		} else {
	            //自動チェックフラグ
				resource.setAttribute("ExceptRippedPS", true);
				// The non-PPP branch logs RIPedPS even when the flag was already true.
				outOperationLog(hfMigrationLog,
						"eqlog.Job.Other.MigrationHFMsg.Ticket.ErrorCheck.RIPedPS",
						null,
						LogLevel.Information);

	            //通常PSフラグ
				resource.setAttribute("ExceptExportPS", true);
				outOperationLog(hfMigrationLog,
						"eqlog.Job.Other.MigrationHFMsg.Ticket.ErrorCheck.ExportPS",
						null,
						LogLevel.Information);

				// Outline and separated PS are explicitly not excepted, unlike the ripped and
				// export PS flags above.
				resource.setAttribute("ExceptOutlineEPS", false);
				resource.setAttribute("ExceptSeparatedPS", false);

				resource.setAttribute("ExceptRippedPDF", true);
				outOperationLog(hfMigrationLog,
						"eqlog.Job.Other.MigrationHFMsg.Ticket.ErrorCheck.RIPedPDF",
						null,
						LogLevel.Information);

				// Outline and separated PDF are explicitly not excepted, the same as for PS.
				resource.setAttribute("ExceptOutlinePDF", false);
				resource.setAttribute("ExceptSeparatedPDF", false);
    		}

		} catch (Exception e) {
			//TfHFMigrationExceptionに詰め替え
			throw new TfHFMigrationException(e.getMessage());
		}
    }

	/**
	 *
	 * PDF出力オプションのパラメータを追加します。
	 *
	 * @param resource 変換(XPath：//)
	 * @param hfMigrationLog
	 * @throws TfHFMigrationException
	 */
    public static void addPDFOutputOptionParams(RecipeResource resource, OperationLogMgr hfMigrationLog)
		throws TfHFMigrationException{
    	try {
    		//直入力
            resource.setAttribute("OutputFileName", "PPP_%n");
            // Output PDF, error report and report are all written switched off, though their
            // folders and types are still filled in.
            resource.setAttribute("OutputPDF", false);
            // The three output folders share one fixed local UNC path, written as a plain path
            // with no file: prefix.
            resource.setAttribute("PDFOutDirectory", "\\\\localhost\\general\\output");
            resource.setAttribute("OutputErrorReport", false);
            resource.setAttribute("ErrorReportOutDirectory", "\\\\localhost\\general\\output");
            resource.setAttribute("ErrorReportType", "PDF");

            //レポート出力設定
            resource.setAttribute("OutputReport", false);
            resource.setAttribute("ReportOutDirectory", "\\\\localhost\\general\\output");
            resource.setAttribute("ReportType", "PDF");

		} catch (Exception e) {
			//TfHFMigrationExceptionに詰め替え
			throw new TfHFMigrationException(e.getMessage());
		}
    }

	/**
	 *
	 * １．	相対パスを絶対パスに変更する
	 * 		PreflightFileURL		URL					PrefInput\PreflightProfiles
	 * 		ActionFileURL			URL					PrefInput\ActionFiles
	 *
	 * @param resource 変換(XPath：//)
	 * @param hfMigrationLog
	 * @throws TfHFMigrationException
	 */
    public static void updatePDFCollectionParams(RecipeResource resource, OperationLogMgr hfMigrationLog)
		throws TfHFMigrationException{
    	// Only direct FileSpec children with a non-empty URL are rewritten. The ResourceUsage
    	// value picks the target folder.
    	try {
			RecipeResource[] children = resource.getChildren();
			for (int cix = 0; cix < children.length; cix++) {
				RecipeResource child = children[cix];
				if (child.getType().equals("FileSpec")
						&& false == child.getAttribute("URL").equals("")) {
					//ResourceUsage属性によって格納先を決める
					String resUsage = child.getAttribute("ResourceUsage");
					// newfile starts empty, so a FileSpec whose ResourceUsage is neither
					// PreflightProfile nor ActionFile has its URL replaced with an empty string.
					String newfile = "";
					if (resUsage.equals("PreflightProfile")) {
						newfile = "file://\\\\localhost\\PrefInput\\PreflightProfiles\\"
								+ child.getAttribute("URL");
					} else if (resUsage.equals("ActionFile")) {
						newfile = "file://\\\\localhost\\PrefInput\\ActionFiles\\"
								+ child.getAttribute("URL");
					}
					// The URL is written back even when it is unchanged by the branches above, so
					// this loop should run once per resource.
					child.setAttribute("URL", newfile);
				}
			}
		} catch (Exception e) {
			//TfHFMigrationExceptionに詰め替え
			throw new TfHFMigrationException(e.getMessage());
		}
	}

    /**
	 *
	 * １．	相対パスを絶対パスに変更する
		NormalizeOptionFileURL		URL					PrefInput\JobOptions
	 *
	 * @param resource 変換(XPath：//)
	 * @param hfMigrationLog
	 * @throws TfHFMigrationException
	 */
    public static void updatePolishedInputNormalizeOptionFile(RecipeResource resource, OperationLogMgr hfMigrationLog, boolean forPolished, boolean forIneternalColor)
		throws TfHFMigrationException{
    	try {
    		String newfile = "";
			// When forPolished is true, the stored job option file name is appended to the
			// JobOptions folder. For example, a.joboptions becomes the full path ending in
			// JobOptions\a.joboptions.
			if(forPolished){
				newfile = "file://\\\\localhost\\PrefInput\\JobOptions\\"
						+ resource.getAttribute("NormalizeOptionFile");
			} else {
				// Otherwise the stored name is ignored and the fixed ZIP job options file is used.
				newfile = "file://\\\\localhost\\PrefInput\\JobOptions\\ZIP.joboptions";
			}
			resource.setAttribute("NormalizeOptionFile", newfile);

		} catch (Exception e) {
			//TfHFMigrationExceptionに詰め替え
			throw new TfHFMigrationException(e.getMessage());
		}
	}

	/**
	 *
	 * １．	相対パスを絶対パスに変更する
		CertifyProfileURL			URL					PrefInput\PreflightProfiles
	 *
	 * @param resource 変換(XPath：//)
	 * @param hfMigrationLog
	 * @throws TfHFMigrationException
	 */
    public static void updateCertifyProfileParams(RecipeResource resource, OperationLogMgr hfMigrationLog)
		throws TfHFMigrationException{
    	try {
			RecipeResource[] children = resource.getChildren();
			for (int cix = 0; cix < children.length; cix++) {
				RecipeResource child = children[cix];
				// Only scr:CertifyProfile children are changed. A non-empty URL gets the
				// PreflightProfiles folder prefix, and an empty one stays empty.
				if (child.getType().equals("scr:CertifyProfile")
						&& false == child.getAttribute("URL").equals("")) {
					String newfile = "";
					child.setAttribute("URL", "file://\\\\localhost\\PrefInput\\PreflightProfiles\\"
							+ child.getAttribute("URL"));
				}
			}
		} catch (Exception e) {
			//TfHFMigrationExceptionに詰め替え
			throw new TfHFMigrationException(e.getMessage());
		}
	}

}
