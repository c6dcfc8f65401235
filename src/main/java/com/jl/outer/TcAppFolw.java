/*
 * Drives a hex-string command exchange with an OBU through the CMD_Manager singleton and decodes
 * the replies into shared static fields that the getters read. SendBst must run first: it sends
 * the BST frame, checks via ResolveDsrcAction that the reply is a VST, lets VstResolve cut out the
 * system file, random, status and card files, and records the MAC id that starts every later
 * frame. Each transparent send flips strLLC between 77 and F7. Each channel or PSAM reply is
 * checked entry by entry for a 90 00 status and repacked into strApduList, which GetApduListData
 * then indexes. SendTransferVehicle chains these calls to read, decrypt, parse and verify vehicle
 * data.
 */
package com.jl.outer;

import android.util.Log;

import com.jl.service.CMD_Manager;
import com.jl.util.EncodingUtil;
import com.jl.util.HexUtil;

public class TcAppFolw
{
	private static CMD_Manager manager=null;
	private String strResult=null;
	
	/**
	 * Reply state is static, so every instance sees the values left by the latest call on any
	 * instance.
	 */
	private static String strVst=null;
	private static String strGetSecure=null;
	private static String strTransferChannel=null;
	private static String strSetMMi=null;
	private static String strPsamRst=null;
	private static String strPsamCmd=null;
	
	private static String strMacId=null;
	/**
	 * Alternates between 77 and F7 on each transparent send; SendBst resets it to 77 and
	 * SendEventReport leaves it alone.
	 */
	private static String strLLC="77";
	
	private static String strVst0015="";
	private static String strVst0002="";
	private static String strVstSystemFile="";
	private static String strVstObuStatus="";
	private static String strVstRandom="";
	/**
	 * Hex text: a count byte, then for each entry a length byte and the entry bytes including
	 * their two status bytes; ChannelResolve or ApduSwResolve rebuilds it on every reply.
	 */
	private static String strApduList=null;
	
	/**
	 * Static, so SetPsamSolt on one instance changes the slot SendTransferVehicle uses on all of
	 * them.
	 */
	public static String psamSolt="02";
	
	//Vehicle信息
	public String VLP=null,VLPC=null,VClass=null,VUserType=null,VSize=null,VSize2=null,VWheel=null;
	public String VAxis=null,VAxisWidth=null,VWeight=null,VDescribe=null,VEngineSN=null;
	public String OBUstatus=null,OBUBattery=null;
	
	public TcAppFolw()
	{
		manager=CMD_Manager.getCMDManager();
	}
	
	/**
	 * Byte positions in a decoded frame: MAC_CONTROL holds the direction bits, ACTION_RQ and
	 * ACTION_RS the frame type, and both containers sit at index 10.
	 */
	private final static byte MAC_CONTROL=4;
	private final static byte ACTION_RQ=7;
	private final static byte ACTION_RS=8;
	private final static byte ACTION_TYPE=9;
	private final static byte DOWN_CONTAINER=10;
	private final static byte UP_CONTAINER=10;
	private final static byte DOWN_CONTAINER_G=17;
	
	private final static byte LINK_UP=(byte) 0x80;
	private final static byte LINK_DOWN=0x40;
	private final static byte TYPE_BST=(byte) 0xC0;
	private final static byte TYPE_VST=(byte) 0xD0;
	private final static byte TYPE_EVENT=0x60;
	private final static byte TYPE_ACTION_RQ=0x05;
	private final static byte TYPE_ACTION_RS=0x18;
	
	private final static byte C_GET_RQ=0x14;//GETRQ专用
	private final static byte C_GET_RS=0x15;//GETRS专用
	private final static byte C_TRAN_RQ=0x18;//TRAN专用
	private final static byte C_TRAN_RS=0x19;//TRAN专用
	private final static byte C_SETM_RQ=0x1A;//MMI专用
	private final static byte C_SETM_RS=0x1B;//MMI专用
	
	/**
	 * Codes returned by ResolveDsrcAction; 0 means the frame matched none of them.
	 */
	private final static byte R_BST=0x01;//BST
	private final static byte R_VST=0x02;//VST
	private final static byte R_GET_RQ=0x03;//GETRQ
	private final static byte R_GET_RS=0x04;//GETRS
	private final static byte R_TRANS_RQ=0x05;//传输请求
	private final static byte R_TRANS_RS=0x06;//传输应答
	private final static byte R_SETM_RQ=0x07;//设置MMi参数请求
	private final static byte R_SETM_RS=0x08;//设置MMi参数回复
	private final static byte R_EVENT_REPORT=0x09;//设置事件上报
	
	private final static byte VST_OPTION_ETC=0x01;//Tlv_option_field
	private final static byte VST_OPTION_DID=(byte) 0x80;
	private final static byte VST_RESOLVE_START=0x09;//没有optionid
	private final static byte VST_RESOLVE_START_OLD=0x0A;//带optionid
	
	/**
	 * 52 hex characters, the same span as the LEN_SYS 26 bytes of the system file.
	 */
	private final static byte CONTAINER_MF1_LEN=0x34;//mf1总长52
	private final static byte CONTAINER_RAND=0x1D;//rand
	private final static byte CONTAINER_RAND_LEN=0x08;//rand总长8
	
	/**
	 * Nonzero results of the resolve methods; callers only test for nonzero, so the specific code
	 * never reaches them.
	 */
	private final static byte ERROR_NO_ETC_A=0x13;
	private final static byte ERROR_NOSYSFILE=0x14;
	private final static byte ERROR_LEN_ERROR=0x15;
	private final static byte ERROR_VST_L_MAC=0x16;
	private final static byte ERROR_MF1=0x17;
	private final static byte ERROR_VST_RAND=0x28;
	private final static byte ERROR_CHANNEL_SW=0x25;
	private final static byte ERROR_SW=0x26;
	
	private final static byte LEN_SYS=0x1A;//26
	
	private final static byte VST_15_LEN=0x2B;//43
	
	/**
	 * Classifies a decoded frame by the top bits of byte 4: top bit set means uplink, otherwise
	 * top two bits 01 mean downlink. For example, 0x50 shifts to 0 and then 1 and takes the
	 * downlink branch, while 0x20 matches neither and returns 0.
	 */
	private byte ResolveDsrcAction(byte[] pData)
	{
		byte xReturn=0;
		
		if((pData[MAC_CONTROL]&0xff)>>7==(LINK_UP&0xff)>>7)//上行
		{
			// A VST is accepted at either type position, matching the two layouts VstResolve
			// handles.
			if(pData[ACTION_RQ]==TYPE_VST||pData[ACTION_RS]==TYPE_VST)//VST
			{
				xReturn=R_VST;
			}
			else if(pData[ACTION_RS]==TYPE_ACTION_RS)//动作回复
			{
				// Unknown container codes fall through and leave 0.
				switch(pData[UP_CONTAINER])
				{
				case C_GET_RS://get回复
					xReturn=R_GET_RS;
					break;
				case C_TRAN_RS://传输回复
					xReturn=R_TRANS_RS;
					break;
				case C_SETM_RS://设置参数回复
					xReturn=R_SETM_RS;
					
					break;
				}
			}
		}
		else if((pData[MAC_CONTROL]&0xff)>>6==(LINK_DOWN&0xff)>>6)//下行
		{
			if(pData[ACTION_RQ]==TYPE_BST)//BST
			{
				xReturn=R_BST;
			}
			else if(pData[ACTION_RQ]==TYPE_EVENT)//事件上报
			{
				xReturn=R_EVENT_REPORT;
			}
			else if(pData[ACTION_RQ]==TYPE_ACTION_RQ)//动作请求
			{
				switch(pData[DOWN_CONTAINER])
				{
				case C_GET_RQ://GET请求
					xReturn=R_GET_RQ;
					break;
				case C_TRAN_RQ://传输请求
					xReturn=R_TRANS_RQ;
					break;
				case C_SETM_RQ://设置参数请求
					xReturn=R_SETM_RQ;
					break;
				}
			}
		}
		return xReturn;
	}
	
	/**
	 * Walks the VST by byte offset while cutting hex substrings from strVst at offset*2, so strVst
	 * must hold the same frame as pVst. Trace with pVst[7]=0xD0 and option byte 0x81: offset 10 is
	 * the option, 11 the DID, 12 the byte read into flag, 13 the head checked against 0x27/0x20,
	 * and the system file spans hex 28 to 80 before offset jumps to 40.
	 */
	private static byte VstResolve(byte[] pVst,byte len) throws Exception
	{
		byte offset=VST_RESOLVE_START;
		// If neither type position holds a VST, this increment stands and the option byte is read
		// at 11.
		offset++;//optionID op properties
		if(pVst[ACTION_RQ]==TYPE_VST)
		{
			offset=VST_RESOLVE_START;
		}
		else if(pVst[ACTION_RS]==TYPE_VST)
		{
			offset=VST_RESOLVE_START_OLD;
		}
		offset++;//Tlv_option_field
		// The low six bits must be 1; when the top bit is set, a DID byte follows.
		if((pVst[offset]&0x3f)!=VST_OPTION_ETC)
		{
			return ERROR_NO_ETC_A;
		}
		if(((pVst[offset]&0xff)>>7)==((VST_OPTION_DID&0xff)>>7))
		{
			offset++;//DID
		}
		offset++;//Length
		byte flag=pVst[offset];//tag
		offset++;
		// Flag bits steer the layout: 0x20 requires a system-file head of 0x27 or 0x20, 0x80 adds
		// a random container, and 0x40 clear allows the card files.
		if(((flag&0x20)==0x20)&&((pVst[offset])!=0x27&&(pVst[offset])!=0x20))//系统文件是plain对齐
		{
			return ERROR_NOSYSFILE;
		}
		offset++;//system file head
		strVstSystemFile=strVst.substring(offset*2,offset*2+CONTAINER_MF1_LEN);
		
		offset=(byte) (offset+LEN_SYS);
		if((flag&0x80)==0x80)
		{
			if(pVst[offset]!=CONTAINER_RAND)
			{
				return ERROR_VST_RAND;
			}
			// The random is the 8 bytes after the CONTAINER_RAND tag, which is 16 hex characters;
			// offset then skips the tag plus 8.
			strVstRandom=strVst.substring((offset+1)*2,(offset+1)*2+2*CONTAINER_RAND_LEN);
			offset=(byte) (offset+CONTAINER_RAND_LEN+1);
		}
		
		if(offset>len)
		{
			return ERROR_LEN_ERROR;
		}
		
		// Status is always the last 3 bytes of the frame, whatever the offset.
		strVstObuStatus=strVst.substring((len-3)*2,(len-3)*2+6);//长度先固定
		
		// Card files are read only when the next byte is 0x28: 43 bytes of 0015 (86 hex
		// characters), then a 4-byte balance. Otherwise both are cleared so the card getters
		// return empty.
		if((flag&0x40)!=0x40&&pVst[offset]==0x28)
		{
			offset++;//0015head
			strVst0015=strVst.substring(offset*2,offset*2+VST_15_LEN*2);
			offset=(byte) (offset+VST_15_LEN);
			strVst0002=strVst.substring(offset*2,offset*2+8);//0002余额
		}
		else
		{
			strVst0015="";
			strVst0002="";
		}
		
		
		return 0;
	}
	
	//VST卡片信息
	public String GetCardVlp() throws Exception
	{
		if(strVst0015.equals("")){return "";}
		// Hex characters 56 to 80 are bytes 28 to 39 of the 0015 file, turned into text by
		// HexUtil.
		return HexUtil.HexToAsciSting(strVst0015.substring(56,80));
	}
	
	public String GetCardSerialNumber()
	{
		if(strVst0015.equals("")){return "";}
		// Bytes 12 to 19 of the 0015 file, as 16 hex characters.
		return strVst0015.substring(24,40);
	}
	
	public String GetCardDate1()
	{
		if(strVst0015.equals("")){return "";}
		// Bytes 20 to 23 here, and 24 to 27 in GetCardDate2, each eight hex digits formatted by
		// convertDate.
		return convertDate(strVst0015.substring(40,48));
	}
	
	public String GetCardDate2()
	{
		if(strVst0015.equals("")){return "";}
		return convertDate(strVst0015.substring(48,56));
	}
	public String GetCardType()
	{
		if(strVst0015.equals("")){return "";}
		// Byte 8 of the 0015 file, mapped through the static GetCardType(String).
		return GetCardType(strVst0015.substring(16,18));
	}
	
	public String GetCardBalance()
	{
		if(strVst0002.equals("")){return "";}
		// Balance is in hundredths: 000004D2 parses to 1234, giving 12, a point, then 34 passed
		// through EncodingUtil.addZero before the 元 suffix. Eight hex digits above 7FFFFFFF make
		// parseInt throw NumberFormatException.
		int nBalance=Integer.parseInt(strVst0002, 16);
		return String.valueOf(nBalance/100)+"."+EncodingUtil.addZero(String.valueOf(nBalance%100))+"元";
	}
	
	//OBU信息
	public String GetObuStatus()
	{
		String strStatus;
		// Middle byte of the 3-byte status, where bit 0x02 picks the label; before a successful
		// SendBst the field is empty and substring throws.
		byte byteStatus=HexUtil.StringToByte(strVstObuStatus.substring(2,4));
		if((byteStatus&0x02)==0x02)
		{
			strStatus="已拆";
		}
		else
		{
			strStatus="未拆";
		}
		
		return strStatus;
	}
	
	//OBU信息
	public String GetObuBattery()
	{
		String strBattery;
		// Same status byte; bit 0x01 picks the battery label.
		byte byteStatus=HexUtil.StringToByte(strVstObuStatus.substring(2,4));
		if((byteStatus&0x01)==0x01)
		{
			strBattery="低电";
		}
		else
		{
			strBattery="正常";
		}
		
		return strBattery;
	}
	
	public String GetObuInsertCard()
	{
		String strStatus;
		
		byte byteStatus=HexUtil.StringToByte(strVstObuStatus.substring(2,4));
		// Bit 7 set reads as no card; the byte is sign-extended by the shift, but masking with 1
		// keeps only bit 7.
		if(1==((byteStatus>>7)&1))
		{
			strStatus="无卡";
		}
		else
		{
			strStatus="卡存在";
		}
		
		return strStatus;
	}
	
	public String GetObuDate()
	{
		// Last 8 bytes of the 26-byte system file, hex 36 to 52.
		return strVstSystemFile.substring(36, 52);
	}
	
	public static String convertDate(String time)
	{
		// Expects eight digits split 4/2/2 into year, month and day; empty input gives empty
		// output, and shorter non-empty input throws.
		if(time.equals("")){return "";}
		String year = time.substring(0, 4);
		String month = time.substring(4, 6);
		String day = time.substring(6, 8);
		return year + "年" + month + "月" + day + "日";
	}
	
	private byte ChannelResolve(byte[] pData,byte len)
	{
		// Byte 12 of a transfer reply is the entry count; each entry is a length byte followed by
		// its data, which must end in 90 00.
		int offset=12;
		if(pData.length<=offset)
		{
			return ERROR_LEN_ERROR;
		}
		byte apduNum=pData[offset];
		offset++;
		strApduList=HexUtil.ByteToString(apduNum);
		// A count byte of 0x80 or more is negative, so the loop does not run and 0 is returned.
		for(byte i=0;i<apduNum;i++)
		{
			if(offset>=pData.length)
			{
				return ERROR_LEN_ERROR;
			}
			byte apduLen=pData[offset];
			offset++;
			if(apduLen<0||offset+apduLen>pData.length)
			{
				return ERROR_LEN_ERROR;
			}
			strApduList+=HexUtil.ByteToString(apduLen);
			// Copies from strTransferChannel at hex position offset*2, so that string must be the
			// hex of pData.
			strApduList+=strTransferChannel.substring(offset*2, (offset+apduLen)*2);
			
			// Stops at the first entry without 90 00, leaving strApduList with only the entries up
			// to that one.
			if(!(pData[offset+apduLen-2]==(byte)0x90&&pData[offset+apduLen-1]==0x00))
			{
				return ERROR_CHANNEL_SW;
			}
			
			offset+=apduLen;
		}
		return 0;
	}
	
	private byte ApduSwResolve(byte[] pData,byte len)
	{
		// Same walk as ChannelResolve, but the count is byte 0 of a card-command reply and the hex
		// comes from strPsamCmd.
		int offset=0;
		if(pData.length<=offset)
		{
			return ERROR_LEN_ERROR;
		}
		int apduNum=pData[offset];
		offset++;
		strApduList=HexUtil.ByteToString(apduNum);
		for(int i=0;i<apduNum;i++)
		{
			if(offset>=pData.length)
			{
				return ERROR_LEN_ERROR;
			}
			int apduLen=pData[offset];
			offset++;
			if(apduLen<0||offset+apduLen>pData.length)
			{
				return ERROR_LEN_ERROR;
			}
			strApduList+=HexUtil.ByteToString(apduLen);
			strApduList+=strPsamCmd.substring(offset*2, (offset+apduLen)*2);
			
			if(!(pData[offset+apduLen-2]==(byte)0x90&&pData[offset+apduLen-1]==0x00))
			{
				return ERROR_SW;
			}
			
			offset+=apduLen;
		}
		return 0;
	}
	
	//APDU列表
	public int GetApduListLen()
	{
		// Length in hex characters, not in bytes or entries.
		return strApduList.length();
	}
	
	public String GetApduListData(int rqApduListNum)
	{
		// Entries are numbered from 1. For the list 02 03 119000 04 22339000, request 2 skips the
		// first entry to offset 10, reads length 4 and returns 2233, the data without its two
		// status bytes. Requests of 0, negatives or numbers above the count return null.
		int ApduListTotal=Integer.parseInt(strApduList.substring(0, 2),16);
		int offset=2;
		String strResult;
		int apduLen;
		if(rqApduListNum>ApduListTotal){return null;}
		for(int i=0;i<ApduListTotal;i++)
		{
			apduLen=Integer.parseInt(strApduList.substring(offset, offset+2),16);
			offset+=2;
			if(rqApduListNum==(i+1))
			{
				strResult=strApduList.substring(offset, offset+(apduLen-2)*2);
				return strResult;
			}
			offset+=apduLen*2;
		}
		return null;
	}
	
	
	
	
	public String SendBst() throws Exception
	{
		// Frame with 3 random bytes in the middle; the reply's first byte is a status, and 01
		// means no OBU was found.
		String strSend="FFFFFFFF500391C003"+HexUtil.GetRand(3)+"53ACE1CD0001413500";
		String strResult=manager.SendBst(strSend);
		if(strResult.equals("01"))
		{
			throw new NumberFormatException("搜索OBU失败！");
		}
		strVst=strResult.substring(2);//第一个字节状态位
		byte[] resultData=HexUtil.decodeHex(strVst.toCharArray());
		byte index=ResolveDsrcAction(resultData);
		if(index!=R_VST){throw new NumberFormatException("非VST！");}
		// VstResolve reads strVst, set just above, alongside the decoded bytes.
		if(VstResolve(resultData,(byte)resultData.length)!=0){throw new NumberFormatException("VST信息错误！");}
		
		// The first 4 bytes of the reply address every later frame; the LLC value restarts at 77
		// for the new session.
		strMacId=strVst.substring(0,8);
		// Overwrites the status VstResolve took, using the same last 3 bytes.
		strVstObuStatus=strVst.substring(strVst.length()-6,strVst.length());
		strLLC="77";
		return strVst;
	}
	
	public String GetOBUSerialNumber()
	{
		// Bytes 10 to 17 of the system file; SendTransferVehicle puts them into a PSAM command.
		return strVstSystemFile.substring(20,36);
	}
	public String GetOBUMAC()
	{
		return strMacId;
	}
	public String GetIC0015()
	{
		return strVst0015;
	}
	public String GetIC0002()
	{
		return strVst0002;
	}
	public String GetTransferChanelApduList()
	{
		return strApduList;
	}
	
	
	public String SendGetSecure(int vehicleLen) throws Exception
	{
		String strRandom=HexUtil.GetRand(8);
		
		// vehicleLen goes in as one byte alongside 8 random bytes; the reply is discarded and the
		// method always returns empty.
		String strSend=strMacId+"40"+strLLC+"910D0100000000000000000014"+"0001"+"0000"+HexUtil.ByteToString(vehicleLen)+strRandom+"1200";
		
		manager.SendTransparentCom("01",strSend);
		// Toggled after every transparent send so the next frame carries the other value.
		if(strLLC.equals("77"))
		{
			strLLC="F7";
		}
		else
		{
			strLLC="77";
		}
		
		return "";
	}
	//设置MMI
	public String SendSetMMi(String type) throws Exception
	{
		String strSend=strMacId+"40"+strLLC+"990501041A"+type;
		String strResult=manager.SendTransparentCom("01",strSend);
		if(strLLC.equals("77"))
		{
			strLLC="F7";
		}
		else
		{
			strLLC="77";
		}
		// The LLC value has already flipped, so a failed reply still advances it.
		if(!strResult.substring(0,2).equals("00")){throw new NumberFormatException("SetMMi失败！");}
		strSetMMi=strResult.substring(2);
		HexUtil.decodeHex(strSetMMi.toCharArray());
		return strSetMMi;
	}
	//事件上报
	public void SendEventReport() throws Exception
	{
		// Fixed event frame sent with mode 00 and no LLC byte, so strLLC is unchanged.
		manager.SendTransparentCom("00",strMacId+"400391600000");
	}
	public void SetPsamSolt(String psamsolt)
	{
		psamSolt=psamsolt;
	}
	public String GetPsamSolt()
	{
		return psamSolt;
	}
	
	//PSAM
	public String PsamReset(String strPsamSlot) throws Exception
	{
		// The reply's first byte is a status that must be 00; the rest is kept as reset data.
		String strResult=manager.SendCheckCard(strPsamSlot);
		if(!strResult.substring(0,2).equals("00")){throw new NumberFormatException("卡片复位失败！");}
		strPsamRst=strResult.substring(2);
		HexUtil.decodeHex(strPsamRst.toCharArray());
		return strPsamRst;
	}
	
	/**
	 * Packs up to four hex commands into one list: a count byte, then each command's byte length
	 * and text. Null items are skipped, so 00A4000002DF01 alone becomes 01 07 00A4000002DF01.
	 */
	public String PsamCmd(String strPsamSlot,String pItem1,String pItem2,String pItem3,String pItem4) throws Exception
	{
		int nApduList=0;
		String strApdu="";
		if(pItem1!=null)
		{
			nApduList++;
			strApdu+=HexUtil.ByteToString(pItem1.length()/2);
			strApdu+=pItem1;
		}
		if(pItem2!=null)
		{
			nApduList++;
			strApdu+=HexUtil.ByteToString(pItem2.length()/2);
			strApdu+=pItem2;
		}
		if(pItem3!=null)
		{
			nApduList++;
			strApdu+=HexUtil.ByteToString(pItem3.length()/2);
			strApdu+=pItem3;
		}
		if(pItem4!=null)
		{
			nApduList++;
			strApdu+=HexUtil.ByteToString(pItem4.length()/2);
			strApdu+=pItem4;
		}
		strApdu=HexUtil.ByteToString(nApduList)+strApdu;
		// The result comes back through strPsamCmd and strApduList, set by the two-argument
		// overload.
		PsamCmd(strPsamSlot,strApdu);
		return strPsamCmd;
	}
	
	public String PsamCmd(String strPsamSlot,String strCmd) throws Exception
	{
		String strResult=manager.SendCardCommand(strPsamSlot,strCmd);
		if(!strResult.substring(0,2).equals("00")){throw new NumberFormatException("卡片通道指令失败！");}
		strPsamCmd=strResult.substring(2);
		byte[] resultData=HexUtil.decodeHex(strPsamCmd.toCharArray());
		// Each returned entry must end in 90 00; strApduList now holds these replies, replacing
		// any channel results.
		byte index=ApduSwResolve(resultData,(byte)resultData.length);
		if(index!=0){throw new NumberFormatException("psamSW错误！");}
		return strPsamCmd;
	}
	
	//卡片
	public String SendTransferChannel(String channelID,String pItem1,String pItem2,String pItem3,String pItem4) throws Exception
	{
		int nApduList=0;
		String strApdu="";
		if(pItem1!=null)
		{
			nApduList++;
			strApdu+=HexUtil.ByteToString(pItem1.length()/2);
			strApdu+=pItem1;
		}
		if(pItem2!=null)
		{
			nApduList++;
			strApdu+=HexUtil.ByteToString(pItem2.length()/2);
			strApdu+=pItem2;
		}
		if(pItem3!=null)
		{
			nApduList++;
			strApdu+=HexUtil.ByteToString(pItem3.length()/2);
			strApdu+=pItem3;
		}
		if(pItem4!=null)
		{
			nApduList++;
			strApdu+=HexUtil.ByteToString(pItem4.length()/2);
			strApdu+=pItem4;
		}
		strApdu=HexUtil.ByteToString(nApduList)+strApdu;
		SendTransferChannel(channelID, strApdu);
		return strTransferChannel;
	}
	
	
	//传输通道
	public String SendTransferChannel(String channelID,String apduList) throws Exception
	{
		// Channel frames carry the channel id, then the packed list from the five-argument
		// overload.
		String strSend=strMacId+"40"+strLLC+"9105010318"+channelID;
		strSend+=apduList;
		String strResult=manager.SendTransparentCom("01",strSend);
		if(strLLC.equals("77"))
		{
			strLLC="F7";
		}
		else
		{
			strLLC="77";
		}
		if(!strResult.substring(0,2).equals("00")){throw new NumberFormatException("TranferChannel失败！");}
		strTransferChannel=strResult.substring(2);
		
		byte[] resultData=HexUtil.decodeHex(strTransferChannel.toCharArray());
		byte index=ResolveDsrcAction(resultData);
		// The reply must be an uplink action reply whose container is the transfer code.
		if(index!=R_TRANS_RS){throw new NumberFormatException("非TransferChannleRs！");}
		index=ChannelResolve(resultData,(byte)resultData.length);
		if(index!=0){throw new NumberFormatException("TransferChannleRsSW错误！");}
		return strTransferChannel;
	}
	
	/**
	 * Maps a 4-digit code; unknown codes keep their text after a prefix.
	 */
	public static String vehicleColor(String color)throws Exception{
		String colo = "";
		if("0000".equals(color)){
			colo = "蓝";
		}
		else if("0001".equals(color)){
			colo = "黄";
		}
		else if("0002".equals(color)){
			colo = "黑";
		}
		else if("0003".equals(color)){
			colo = "白";
		}
		else if("0004".equals(color)){
			colo = "绿";
		}
		else{
			colo = "未定义类型0x" +color;
		}
		return colo;
	}
	
	/**
	 * Only 16 and 17 are named; other codes are echoed back after a prefix.
	 */
	public static String GetCardType(String type)
	{
		String str="";
		
		if("16".equals(type))
		{
			str="储值卡";
		}
		else if("17".equals(type))
		{
			str="记账卡";
		}
		else
		{
			str= "未定义"+type;
		}
		
		return str;
	}
	
	public static String vehicleSize(String size,int type)throws Exception{
		String strSize = "";
		// size is 8 hex digits, 4 for length, 2 for width and 2 for height, shown as decimal. Type
		// 1 gives length, 2 gives width and height, 0 gives all; for example 01F4 gives length
		// 500.
		if(type == 1 || type == 0){
			strSize += "长:" + String.valueOf(Integer.parseInt(size.substring(0, 4),16)) + "Dm " ;
		}
		if(type == 2 || type == 0){
			strSize += "宽:" + String.valueOf(Integer.parseInt(size.substring(4, 6),16)) + "Dm " ;
			strSize += "高:" + String.valueOf(Integer.parseInt(size.substring(6, 8),16)) + "Dm" ;
		}
		return strSize;
	}
	
	private void SortVehicle(String strVehicle,int vehicleLen) throws Exception
	{
		// vehicleLen is in hex characters. Fields are read in order, stopping once offset reaches
		// it, and fields not reached keep values from earlier calls; a full record is 118
		// characters, 59 bytes.
		int offset=0;
		VLP=HexUtil.HexToAsciSting(strVehicle.substring(offset, offset+24));//车牌号码
		offset+=24;
		if(offset>=vehicleLen){return;}
		VLPC=vehicleColor(strVehicle.substring(offset, offset+4));//车牌颜色
		offset+=4;
		if(offset>=vehicleLen){return;}
		VClass=String.valueOf(Integer.parseInt(strVehicle.substring(offset, offset+2),16));//车种
		offset+=2;
		if(offset>=vehicleLen){return;}
		VUserType=String.valueOf(Integer.parseInt(strVehicle.substring(offset, offset+2),16));//用户类型
		offset+=2;
		if(offset>=vehicleLen){return;}
		// VSize and VSize2 split the same 8 characters into the length part and the width-height
		// part.
		VSize=vehicleSize(strVehicle.substring(offset, offset+8),1);//车轮廓尺寸
		VSize2=vehicleSize(strVehicle.substring(offset, offset+8),2);//车轮廓尺寸
		offset+=8;
		if(offset>=vehicleLen){return;}
		VWheel=String.valueOf(Integer.parseInt(strVehicle.substring(offset, offset+2),16));//车轮数
		offset+=2;
		if(offset>=vehicleLen){return;}
		VAxis=String.valueOf(Integer.parseInt(strVehicle.substring(offset, offset+2),16));//车轴数
		offset+=2;
		if(offset>=vehicleLen){return;}
		VAxisWidth=String.valueOf(Integer.parseInt(strVehicle.substring(offset, offset+4),16));//车轴距
		offset+=4;
		if(offset>=vehicleLen){return;}
		VWeight=String.valueOf(Integer.parseInt(strVehicle.substring(offset, offset+6),16));//车重
		offset+=6;
		if(offset>=vehicleLen){return;}
		VDescribe=HexUtil.HexToAsciSting(strVehicle.substring(offset, offset+32));
		offset+=32;
		if(offset>=vehicleLen){return;}
		VEngineSN=HexUtil.HexToAsciSting(strVehicle.substring(offset, offset+32));
		offset+=32;
	}
	
	public String SendTransferVehicle(int vehicleLen) throws Exception
	{
		
		String strSendCmd="";
		String strVehicle="";
		String strEnCryData="";
		String strCryData="";
		String strAuthCode="";
		
		// The same 8 random bytes go into the card read and into the later auth-code
		// recomputation, so they must stay unchanged between the two.
		String strRandom=HexUtil.GetRand(8);
		
		// Each GetApduListData call must come before the next channel or PSAM call, since both
		// rebuild strApduList.
		SendTransferChannel("02", "00A4000002DF01", null, null, null);
		
		strSendCmd="00B400000A"+strRandom+HexUtil.ByteToString(vehicleLen)+"00";
		SendTransferChannel("02", strSendCmd, null, null, null);
		strEnCryData=GetApduListData(1);
		if(strEnCryData==null) {throw new NumberFormatException("APDU数据异常");}
		// PSAM steps run on the static psamSolt: reset, the 00A4 command, then 801A carrying the
		// OBU serial from the last BST.
		PsamReset(psamSolt);
		PsamCmd(psamSolt, "00A4000002DF01", null, null, null);
		strSendCmd="801A390308"+GetOBUSerialNumber();
		PsamCmd(psamSolt, strSendCmd, null, null, null);
		
		strSendCmd="80FA8000";
		// Lc is the encrypted data length in bytes.
		strSendCmd+=HexUtil.ByteToString(strEnCryData.length()/2);
		strSendCmd+=strEnCryData;
		Log.i("解密报文", strSendCmd);
		PsamCmd(psamSolt, strSendCmd, null, null, null);
		strCryData=GetApduListData(1);
		// In the reply after the command logged as 解密报文, one leading byte is skipped, the next 8
		// bytes are the auth code, and vehicleLen bytes of vehicle data follow.
		strAuthCode=strCryData.substring(2, 18);
		strVehicle=strCryData.substring(18, 18+vehicleLen*2);
		SortVehicle(strVehicle,vehicleLen*2);
		
		// Recomputes a code over the random plus the vehicle data, length vehicleLen+8; a match
		// returns null and a mismatch returns the error text.
		strSendCmd="80FA0800"+HexUtil.ByteToString(vehicleLen+8)+strRandom+strVehicle;
		PsamCmd(psamSolt, strSendCmd, null, null, null);
		String strCalAuthCode=GetApduListData(1);
		if(!strCalAuthCode.equals(strAuthCode)) {return "鉴别码错误";}
		return null;
	}
	
	
}
