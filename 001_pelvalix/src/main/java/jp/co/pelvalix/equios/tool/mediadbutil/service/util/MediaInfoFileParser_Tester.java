/*
 * Runs a MediaInfoFileParser_POD from the command line to check its behaviour. With no arguments
 * it calls getPaperList and getMediaInfo on a parser that has read no file. With arguments it
 * reads each path in turn and prints every media entry's fields. Each call's errors are caught and
 * printed, so one bad file does not stop the rest.
 */
package jp.co.pelvalix.equios.tool.mediadbutil.service.util;

import java.util.Vector;

public class MediaInfoFileParser_Tester {
	
    public static void main(String[] args) throws MediaInfoFileParserException {
		
    	try{
    		int arglen = args.length;
    		
    		// The temp directory argument is null; the same instance is reused for every file
    		// given.
    		MediaInfoFileParser_POD my_mifpPOD_bj = new MediaInfoFileParser_POD(null);
    		if(arglen == 0){
    			
    			try{
    				Vector <String> paperList = my_mifpPOD_bj.getPaperList();
    				// Clearing the returned list also affects any list the parser keeps, if the
    				// parser returns its own list as the SV and SX parsers do.
    				paperList.clear();
    			}
    			catch(MediaInfoFileParserException mex){
					System.out.println("\ngetPaperList() call. MediaInfoFileParserException error!!!");
					System.out.println(mex.getMessage());
					mex.printStackTrace();   			
    			}
				catch(Exception ex) {
					System.out.println("Exception error!!!");
					ex.printStackTrace();
				}

    			try{
    				// The lookup runs without any file read first, so whatever the parser reports
    				// in that state is printed by the handlers below.
    				MediaInfo_EQUIOS mediainfo = my_mifpPOD_bj.getMediaInfo("でらため用紙名");
    				mediainfo.getIsPunched();
    			}
    			catch(MediaInfoFileParserException mex){
					System.out.println("getMediaInfo() call. MediaInfoFileParserException error!!!");
					System.out.println(mex.getMessage());
					mex.printStackTrace();   			
    			}
				catch(Exception ex) {
					System.out.println("Exception error!!!");
					ex.printStackTrace();
				}
    		}
    		else{
    			for(int argIndex = 0; argIndex < arglen; ++argIndex){
    				System.out.println("\n\n++++++++++++++++++++ File No.:" + Integer.toString(argIndex) + " ++++++++++++++++++++");
    				
    				try{
    					// Each file is read into the same parser, and its output replaces what the
    					// previous file loaded.
    					my_mifpPOD_bj.readMediaInfoFile(args[argIndex]);
    					Vector <String> paperList = my_mifpPOD_bj.getPaperList();
    					
    					if(paperList != null && paperList.size() > 0){
    						
    						int paperNum = paperList.size();
    						for(int i = 0; i < paperNum; ++i){
    							String papername = paperList.get(i);
    							System.out.println("\nMedia No." + Integer.toString(i) + "   (" + papername + ")");
    							
    							// The cast assumes this parser returns MediaInfo_POD objects; any
    							// other type would throw ClassCastException, which the general
    							// handler below prints.
    							MediaInfo_POD mediainfo = (MediaInfo_POD)my_mifpPOD_bj.getMediaInfo(papername);

    							System.out.println("Media Name：\t\t" + mediainfo.getDescriptiveName());
    							System.out.println("Product ID：\t\t" + mediainfo.getProductID());
    							System.out.println("Width of Media：\t" + Double.toString(mediainfo.getDimension_X()));
    							System.out.println("Height of Media：\t" + Double.toString(mediainfo.getDimension_Y()));
    							System.out.println("Media Unit：\t" + mediainfo.getMediaUnit());
    							System.out.println("Weight：\t\t" + Double.toString(mediainfo.getWeight()));
    							System.out.println("Paper Code：\t\t" + mediainfo.getPaperCode());
    						}
    					}
    				}
    				catch(MediaInfoFileParserException mex){
    					System.out.println("MediaInfoFileParserException error!!!");
    					System.out.println(mex.getMessage());
    					mex.printStackTrace();
    				}
    				catch(Exception ex) {
    					System.out.println("Exception error!!!");
    					ex.printStackTrace();
    				}
    				// This footer is printed whether the file succeeded or failed, so each file's
    				// output stays framed by its own header and footer.
    				System.out.println("-------------------- File  No.:" + Integer.toString(argIndex) + " --------------------");
    			}
    		}
    	}
    	catch(Exception ex) {
    		System.out.println("MediaInfoFileParser_Tester Exception Error!!!!!");
    		ex.printStackTrace();
    	}
    }
}
