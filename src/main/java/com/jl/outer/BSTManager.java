/*
 * Singleton front end that drives a reader session through TcAppFolw and CMD_Manager. initialize
 * must run first, because it creates the TcAppFolw that getMacAddress uses; it also sends the
 * protocol and init commands and only prints their failures. getMacAddress polls BST for up to 3
 * s. On the first non-empty VST it reads the OBU MAC and plate, sends SetMMi and an event report,
 * and returns a comma-separated result. getVersion reads the reader version and decodes it from
 * ASCII hex.
 */
package com.jl.outer;

import android.util.Log;

import com.jl.service.CMD_Manager;
import com.jl.util.EncodingUtil;
import com.jl.util.HexUtil;

/******************************************************************************
 * BST应用管理类
 *****************************************************************************/

public class BSTManager {
    private static BSTManager bstManager = null;
    private TcAppFolw tc = null;
    private static CMD_Manager manager = null;
    /**
     * Static result fields, all cleared at the start of each getMacAddress call.
     */
    private static String Result = "";
    private static String ReturnStr ="";
    private static String Mac = "";
    private static String CarNum = "";
    private static boolean existFlag = false;
    public static boolean isChange = false;
    
    public static BSTManager getBSTManager() {
        if (bstManager == null)
            bstManager = new BSTManager();
        return bstManager;
    }

    public void initialize() {
        tc = new TcAppFolw();

        if (manager == null)
            manager = CMD_Manager.getCMDManager();
        manager.init();
        try {

            manager.isAutoChangeCRC("01");
            // In the order of CMD_Manager.init's parameters: flag, BST interval, retry interval,
            // TX power, PLL channel and CRC.
            manager.init("00", "1E", "14", "18", "00", "01");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    

    public String getMacAddress() {
        
        existFlag = false;
        ReturnStr = "";
        Result = "";
        Mac = "";
        CarNum = "";
        if (manager == null)
            manager = CMD_Manager.getCMDManager();
      
        String vst = "";
        String str = null;
        String str1 = null;
        long time = System.currentTimeMillis() + 3000;
        try {
            // Repeats until a BST returns a non-empty VST or 3 s pass. An exception, such as from
            // a null VST or from tc before initialize, leaves the loop through the outer catch.
            while (System.currentTimeMillis() < time) {
            	vst =tc.SendBst();
                Log.d("test", "vst="+vst);
                if (vst.length() > 0) {

                    // 读OBU MAC地址
                    Mac = tc.GetOBUMAC();
                    Log.d("test", "vst mac="+Mac);
                    existFlag = true;// vst
                                String file0015 = tc.GetIC0015();
                                 Log.d("test", "vst 0015="+file0015);
                                if(file0015 != null&& !file0015.isEmpty() ){
                                	// Hex chars 56-80 of the 0015 file are the 12-byte plate. A
                                	// shorter file throws into the outer catch, which still reports
                                	// "1" with an empty plate and skips SetMMi and the event report.
                                	CarNum = HexUtil.HexToAsciSting(file0015.substring(56, 80));
                                    Log.d("test", "carNum="+CarNum);
                                }else{ // 从卡片读取0015文件
                                	// Falls back to the card when the OBU's 0015 copy is empty.
                                	// After SendGetSecure(69), the read goes through the transfer
                                	// channel. The plate is hex chars 40-64 (12 bytes) of APDU
                                	// entry 1, taken only when the list holds more than 4 entries;
                                	// failures leave the plate empty.
                                	if(tc.GetObuInsertCard().equals("卡存在")){
						                try {
						                    tc.SendGetSecure(69);
						                    str = tc.SendTransferChannel(
						                            "01",
						                            "00B0950821", null, null,
						                            null);
						                    Log.d("test", "--str=" + str);
						                    if (tc.GetApduListLen() > 4) {
						                        str1 = tc.GetApduListData(1);
						                        Log.d("test", "--file15=" + str1);
						                        CarNum = HexUtil
						                                .HexToAsciSting(str1.substring(40, 64));
						                        Log.d("test", "carNum="+CarNum);
						                    }
						                } catch (Exception e) {
						                }
                                	}
                                }

                    tc.SendSetMMi("00");
                    // 事件上报
                    tc.SendEventReport();
                    break;
                }

                existFlag = false;

            }
        } catch (Exception e) {
            Log.d("test", e.getMessage());
        }
       // Success gives "1,<mac>,<plate>," with a trailing comma; otherwise "0".
       if(existFlag){
    	   ReturnStr = "1"+","+Mac+","+CarNum+","	;
       }else{
    	   ReturnStr = "0";
       }
        

        Log.d("test", "返回mac="+ReturnStr);
        return ReturnStr;
    } 
    
    //读取版本号
    public String getVersion()throws Exception {
    	String version = "";
    	 if (manager == null)
             manager = CMD_Manager.getCMDManager();
    	 version = manager.SendReadVersion();
    	    Log.d("test", "version="+version);
    	    // The reply is a two-char status plus ASCII hex; only status "00" is decoded, so the
    	    // "01" failure marker yields "".
    	    if("00".equals(version.substring(0, 2))){
    	    	return  EncodingUtil.asciiToString(version.substring(2));
    	    }
    	    return "";
    }

}
