/*
 * Draws a process name inside a rectangle, wrapping it over as many lines as the rectangle's
 * height allows. makeStringLines cuts the text into word-like pieces with splitProcessName and
 * packs them greedily into lines no wider than the area. The String overload of drawProcessName
 * draws that result, while the array overload draws the given lines as they are. Each line is
 * trimmed and handed to GraphicUtilities.drawString with the area width and alignment.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.util;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.ArrayList;

public class ProcessNameUtil{

    public static void drawProcessName( Graphics g, 
                                        String text,
                                        int xOffset,
                                        int yOffset,
                                        Rectangle imageArea,
                                        FontMetrics fontMetrics,
                                        Color strFgColor,
                                        int alignment,
                                        int xdist,
                                        int ydist){
            
        if( text == null || imageArea == null || strFgColor == null || fontMetrics == null) {
            return;
        }

        g.setColor(strFgColor);
    
        ArrayList strLine = makeStringLines(text, imageArea, fontMetrics, ydist);
        if(strLine == null){
            return;
        }

        // Line i sits fontHeight minus leading plus ydist*i below line i-1, so the gap grows with
        // each line: with height 15, leading 2 and ydist 3, lines land at y, y+16 and y+35.
        for(int i=0; i<strLine.size(); i++){
            if(0<i){
                yOffset += fontMetrics.getHeight()-fontMetrics.getLeading() + ydist*i;
            }
            GraphicUtilities.drawString(g, String.valueOf(strLine.get(i)).trim(), 
                    xOffset, yOffset, imageArea.width, fontMetrics,
                    strFgColor, alignment);
        }
    }

    public static void drawProcessName( Graphics g, 
                                        String[] processNamGol,
                                        int xOffset,
                                        int yOffset,
                                        Rectangle imageArea,
                                        FontMetrics fontMetrics,
                                        Color strFgColor,
                                        int alignment,
                                        int xdist,
                                        int ydist){

        if(processNamGol == null || imageArea == null || strFgColor == null || fontMetrics == null){
            return;
        }

        g.setColor(strFgColor);

        for(int i=0; i<processNamGol.length; i++){
            if(0<i){
                yOffset += fontMetrics.getHeight()-fontMetrics.getLeading()+ ydist*i;
            }
            
            GraphicUtilities.drawString(g, processNamGol[i].trim(), xOffset, yOffset , imageArea.width ,fontMetrics, strFgColor, alignment);
        }
    }

    public static ArrayList makeStringLines(String processName, Rectangle imageArea, FontMetrics fontMetrics, int ydist) {
        

        if(processName == null || processName.length() == 0){
            return null;
        }
        
        ArrayList strList = new ArrayList();
        
        ArrayList processNameList = splitProcessName(processName);
        
        // A single piece becomes one line without measuring width or height.
        if(processNameList.size() == 1){
            strList.add(processNameList.get(0));
        }else{
        
            // Counts the lines that fit: with height 40, font height 15 and ydist 12, 40/15 gives
            // 2, but 40-30-12 is negative, so one line is used. A result of 0 is raised to 1 so
            // the text still appears.
            int lineCount = imageArea.height / fontMetrics.getHeight();
            if((imageArea.getHeight()-fontMetrics.getHeight()*lineCount - ydist*(lineCount-1))<0){
                lineCount--;
            }
            if(lineCount == 0){
                lineCount = 1; 
            }

            StringBuffer strBuf = new StringBuffer();

            int width = imageArea.width;
            
            for(int i=0; i<processNameList.size(); i++){

                String add = String.valueOf(processNameList.get(i));
                strBuf.append(add);

                // Breaks only while the current line is not the last allowed one, so the last line
                // takes all remaining pieces even if it is wider than the area. A first piece that
                // alone exceeds the width pushes an empty line, which the blank-line pass below
                // removes.
                if(lineCount != strList.size()+1 && width < fontMetrics.stringWidth(strBuf.toString())){
                    strList.add(strBuf.substring(0, strBuf.length()-add.length()));
                    strBuf.delete(0, strBuf.length());
                    strBuf.append(add);    
                }
                
                if(i == processNameList.size()-1){
                    strList.add(strBuf.toString());
                }
            }
        }
        
        // Runs backwards so that removing an entry doesn't shift entries not yet checked.
        for(int i=strList.size()-1; 0<=i; i--){
            if(strList.get(i).toString().trim().length()==0){
                strList.remove(i);
            }
        }
        
        return strList;
    }
    
    /**
     * Splits before a capital that follows a lower-case letter, where a katakana or hiragana run
     * ends, and before whitespace or '-', keeping the separator at the start of the next piece:
     * "printJob-A" gives "print", "Job", "-A". A leading space or '-' yields an empty first piece.
     */
    private static ArrayList splitProcessName(String processName){

        if(processName == null || processName.length() == 0){
            return null;
        }

        ArrayList processNameList = new ArrayList();
        
        int startPoint = 0;

        
        // These flags describe the previous character; bUpperCase holds whether it was lower-case.
        // Seeding them from the first character keeps index 0 from starting a split by case or
        // script.
        boolean bUpperCase = Character.isLowerCase(processName.charAt(0));
        boolean bInAlphabet = Character.isLetter(processName.charAt(0));
        boolean bKatakana = Character.UnicodeBlock.of(processName.charAt(0)).equals(Character.UnicodeBlock.KATAKANA);
        boolean bHiragana = Character.UnicodeBlock.of(processName.charAt(0)).equals(Character.UnicodeBlock.HIRAGANA);
        char indexChar;
        
        for(int i=0; i<processName.length(); i++){

            indexChar = processName.charAt(i);

            if(bUpperCase && bInAlphabet && Character.isLetter(indexChar) && Character.isUpperCase(indexChar)){
                
                processNameList.add(processName.substring(startPoint, i));
                startPoint = i;
                
            }else if(bKatakana == true && !Character.UnicodeBlock.of(indexChar).equals(Character.UnicodeBlock.KATAKANA)){
                
                processNameList.add(processName.substring(startPoint, i));
                startPoint = i;
                
            }else if(bHiragana == true && !Character.UnicodeBlock.of(indexChar).equals(Character.UnicodeBlock.HIRAGANA)){
                
                processNameList.add(processName.substring(startPoint, i));
                startPoint = i;
                
            }else if(Character.isWhitespace(indexChar) || "-".equals(String.valueOf(indexChar))){

                processNameList.add(processName.substring(startPoint, i));
                startPoint = i;
                
            }

            bUpperCase  = Character.isLowerCase(indexChar);
            bInAlphabet = Character.isLetter(indexChar);
            bKatakana = Character.UnicodeBlock.of(indexChar).equals(Character.UnicodeBlock.KATAKANA);
            bHiragana = Character.UnicodeBlock.of(indexChar).equals(Character.UnicodeBlock.HIRAGANA);

        }

        // Adds the piece after the last split point.
        if(startPoint != processName.length()){
            processNameList.add(processName.substring(startPoint, processName.length()));
        }
        
        return processNameList;
        
    }
}
