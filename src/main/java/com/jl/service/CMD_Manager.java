/*
 * Singleton that builds each reader command with a request bean, sends it over the serial
 * Connection and parses the reply with the matching response bean. Both Connection slots share the
 * same static serial streams, and every command here goes through con[0]. The setup methods
 * (six-argument init and isAutoChangeCRC) throw unless the status is "00". The Send* methods
 * swallow send and parse errors and return "01", or else the status followed by payload fields.
 * The class also rewrites a configuration map, derives a card serial number from the version and a
 * card check, and switches power by writing to a pin file.
 */
package com.jl.service;

import android.text.TextUtils;
import android.util.Log;

import com.jl.bean.AutoChangeCRCRequest;
import com.jl.bean.AutoChangeCRCResponse;
import com.jl.bean.BSTRequest;
import com.jl.bean.BSTResponse;
import com.jl.bean.CRCSwitchingRequest;
import com.jl.bean.CRCSwitchingResponse;
import com.jl.bean.FastRequest;
import com.jl.bean.FastResponse;
import com.jl.bean.InitRequest;
import com.jl.bean.InitResponse;
import com.jl.bean.PSAMPassRequest;
import com.jl.bean.PSAMPassResponse;
import com.jl.bean.ReadVersionRequest;
import com.jl.bean.ReadVersionResponse;
import com.jl.bean.TTransmissionRequest;
import com.jl.bean.TTransmissionResponse;
import com.jl.bean._PSAMResetRequest;
import com.jl.bean._PSAMResetResponse;
import com.jl.connection.Connection;
import com.jl.util.AnalysisConfiguration;
import com.jl.util.EncodingUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/******************************************************************************
 * 确认功能命令管理对象
 *****************************************************************************/

public class CMD_Manager {
	/**
	 * Static, and getConnection returns this same array, so all callers share these instances.
	 */
	private static Connection[] con=new Connection[2];
	private static CMD_Manager cmd = null;
	private CMD_Manager(){
		con[0]=new Connection();
		con[1]=new Connection();
	}

	 /**
	  * Written as-is to path by Power_on and Power_off.
	  */
	 String power_on_write = "-wdout94 1";
	 String power_off_write = "-wdout94 0";

    private BufferedWriter CtrlFile;
    String path = "/sys/class/misc/mtgpio/pin";
	
	
	public static Map<String, String> ConfigMap = null;
	public void init(){
		//需要重新生成配置文件时，将ConfigMap值置空
		ConfigMap =null;
		if (ConfigMap == null || ConfigMap.size() < 1){
			ConfigMap = new HashMap<String, String>();
			ConfigMap.put("Psam0", "0");
			ConfigMap.put("Psam1", "1");
			ConfigMap.put("Psam2", "1");
			ConfigMap.put("Psam3", "1");
			ConfigMap.put("Psam4", "1");
			ConfigMap.put("PsamFF", "1");
			ConfigMap.put("Camera", "1");
			ConfigMap.put("Button", "1");
			ConfigMap.put("RSSI3G", "1");
			ConfigMap.put("SD", "1");
			ConfigMap.put("Wifi", "1");
			ConfigMap.put("DSRC", "1");
			AnalysisConfiguration.WriteXmlStr(ConfigMap);

		}

	}
	/**
	 * Fills any null slot, then returns the shared array itself rather than a copy.
	 */
	public static Connection[] getConnection(){
		for(int x=0;x<con.length;x++){
			if(con[x]==null){
				con[x]=new Connection();
			}
		}
		return con;
	}
	public static CMD_Manager getCMDManager(){
		if(cmd == null){
			cmd = new CMD_Manager();
		}
		return cmd;
	}
	
	/**
	 * 快速响应设备与初始化----1
	 * @throws Exception 
	 */
	public void init(String flag,String bST_Interval,String retryInterval
			,String txPower,String pLLChannelID,String crc) throws Exception{
		//发送
        FastResponse fr = FastResponse.disassemble(con[0].send(FastRequest.create(flag).getCMDSTR()));
        if(fr == null){
        	throw new Exception("快速响应初始化失败!");
        }else if("00".equals(fr.getStatus())){
        	System.out.println("快速响应初始化成功!");
        }else{
        	throw new Exception("快速响应初始化失败!");
        }
        InitResponse ir = InitResponse.disassemble(con[0].send(
        		InitRequest.create(bST_Interval, retryInterval, txPower, pLLChannelID).getCMDSTR()));
        if(ir == null){
        	throw new Exception("功率信息初始化失败!");
        }else if("00".equals(ir.getRSUStatus())){
        	System.out.println("功率信息初始化成功!");
        }else{
        	throw new Exception("功率信息初始化失败!");
        }
        
        //协议初始化
        CRCSwitchingResponse cr = CRCSwitchingResponse.disassemble(con[0].send(
        		CRCSwitchingRequest.create(crc, "00", "00").getCMDSTR()));
        if(cr == null){
        	throw new Exception("协议信息初始化失败!");
        }else if("00".equals(cr.getStatus())){
        	System.out.println("协议信息初始化成功!");
        }else{
        	throw new Exception("协议信息初始化失败!");
        }
	}
	
	/**
	 * 自动变更协议设置----2
	 * @throws Exception 
	 */
	public void isAutoChangeCRC(String flag) throws Exception{
		AutoChangeCRCResponse ar = AutoChangeCRCResponse.disassemble(con[0].send(AutoChangeCRCRequest.create(flag).getCMDSTR()));
        if(ar == null){
        	throw new Exception("自动变更crc失败！");
        }else if("00".equals(ar.getStatus())){
        	System.out.println("自动变更crc成功！");
        }else{
        	throw new Exception("自动变更crc失败1！");
        }
	}
	/**
	 * BST广播----3
	 */
	BSTResponse bst=null;
	/**
	 * "01" when the reader gives no valid BST response.
	 */
	public String SendBst(String bstPrimitive) throws Exception{
		try {
		 // Cleared first so that a failed call cannot leave the previous response visible to
		 // getBstMac.
		 bst = null;
		 bst = BSTResponse.disassemble(con[0].send(
	        		BSTRequest.create(bstPrimitive).getCMDSTR()));
		} catch (Exception e) {
		}
	        if(bst == null){	        	
	        	return "01";
	        }else{
	        	return bst.getStatus()+bst.getVST();
	        }
	}
	/**
	 * The MAC of the last BST call's response; null when that call got no valid response.
	 */
	public String getBstMac(){
		if(bst==null){
			return null;
		}else{
			return bst.getMac();
		}
	}
	/**
	 * 透明传输----4
	 * @param confirm 是否需要确认 00不需要 01需要
	 * @param Primitive 要传输的字符串
	 * @return String s RSU传的数据
	 */

	public String SendTransparentCom(String confirm, String Primitive)throws Exception{
		TTransmissionResponse ttr=null;
		try {
		    ttr = 	TTransmissionResponse.disassemble(con[0].send(
		    		 TTransmissionRequest.create(confirm, Primitive).getCMDSTR()));
		} catch (Exception e) {
		}
		if(ttr == null){
        	return "01";
        }else{
        	return ttr.getStatus()+ttr.getHexstr();
        }
	}
	/**
	 * 一键检验卡
	 * @param cardPosion
	 * @throws Exception
	 */
	public String SendCheckCard(String cardPosion)throws Exception{		
		_PSAMResetResponse	psamResponse =null;
		try {
			psamResponse = _PSAMResetResponse.disassemble(con[0].send(_PSAMResetRequest.create(cardPosion).getCMDSTR()));
		} catch (Exception e) {
			
		}
		if(psamResponse == null){
        	return "01";
        }else{
        	return psamResponse.getStatus()+psamResponse.getContext();
        }
	}
	
	public String SendReadVersion()throws Exception{
		ReadVersionResponse rvr = null;	
		try {
			rvr = ReadVersionResponse.disassemble(con[0].send(ReadVersionRequest.create().getCMDSTR()));
		} catch (Exception e) {
			
		}
        if(rvr == null){
        	return "01";
        }else{
        	return rvr.getStatus()+rvr.getEquiptmentMessage();
        }
	}
	
	/**
	 * 卡命令
	 * @param psamPosion
	 * @param psamCommand
	 * @throws Exception
	 */
	public String SendCardCommand(String psamPosion, String psamCommand) throws Exception{
		PSAMPassResponse psamResponse =null;
		try {
		    psamResponse = PSAMPassResponse.disassemble(con[0].send(PSAMPassRequest.create(psamPosion, psamCommand).getCMDSTR()));
		} catch (Exception e) {
			
		}
		if(psamResponse == null){
        	return "01";
        }else{
        	// Status, command count and response data, concatenated.
        	return psamResponse.getStatus()+psamResponse.getCmdconut()+psamResponse.getContext();
        }
	}
	/**
     * 获取唯一标识 csn号
     */
    public String GetCSN() throws Exception {
        String result = "";
        String csn = "";
        // The kernel version is the decoded text before the first "_"; if there is none, substring
        // throws and the empty CSN is returned.
        String version = SendReadVersion();
        Log.i("test", "version="+version);
        if (TextUtils.isEmpty(version)) {
            return csn;
        }
        try {
            // 读取版本号
            version = EncodingUtil.asciiToString(version.substring(2));
            // 判断内核版本号
            version = version.substring(0, version.indexOf("_"));
            // String comparison, not numeric: "1.5" and also "10" proceed, while "2.0" or "3" are
            // rejected.
            if (version.compareTo("2") >= 0) {
                throw new NullPointerException("内核程序不正确" + version);
            } else {
                result = SendCheckCard("FF");
                if(result.startsWith("00")){
                	 // CSN is hex chars 8-15 (4 bytes) of the card check reply, after its two-char
                	 // status.
                	 csn = result.substring(8, 16);
                }else{
                	throw new NullPointerException("请放好卡");
                }
            }

           
        } catch (Exception e) {
            // Every failure, including the deliberate rejections above, is only printed, and the
            // caller gets an empty string.
            e.printStackTrace();
        }
        return csn;
    }
    
    /**
	 * 上电
	 * 
	 * @return void
	 */
	public void Power_on(){
		try {
			File DeviceName = new File(path);
			// false means overwrite, so the pin file holds only this command string.
			CtrlFile = new BufferedWriter(new FileWriter(DeviceName, false));
			CtrlFile.write(power_on_write);
			CtrlFile.flush();
			CtrlFile.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 下电
	 * 
	 * @return void
	 */
	public void Power_off(){
		try {
			File DeviceName = new File(path);
			// Same write as Power_on but with the off string; an IOException is only printed.
			CtrlFile = new BufferedWriter(new FileWriter(DeviceName, false));
			CtrlFile.write(power_off_write);
			CtrlFile.flush();
			CtrlFile.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
