/*
 * Exchanges hex-string commands with a device over one serial port, opened once when the class
 * loads. Its input and output streams are static, so every Connection instance shares them. send
 * writes a command and builds the reply frame byte by byte from a 0x55 0xAA header and a length
 * field, skipping frames whose byte 6 is BF. read gathers raw hex until checkFF accepts it.
 * receive takes whatever has already arrived and returns the byte after a BF marker. If the port
 * fails to open, the streams stay null: send and read throw, and receive returns null.
 */
package com.jl.connection;

import android.util.Log;

import android_serialport_api.SerialPort;

import com.jl.util.EncodingUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

public class Connection {
 
	//初始化为串口
	private static InputStream inputStream = null;
	private static OutputStream outputStream = null;
	
	 static {
	        try {
	        	// 115200 is the baud rate; a failure here is only printed.
	        	SerialPort sp = new SerialPort(115200, 0);
	        	inputStream = sp.getInputStream();
		    	outputStream = sp.getOutputStream();
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	    }
	 
    private byte bytesToRecv[]; 
    /**
     * Partial reply frame built by send; null means no 0x55 header byte has been seen yet.
     */
    private List<Byte> readlist=null;
    /**
     * Expected full frame length in bytes; 0 until bytes 3 and 4 have arrived.
     */
    private int readlistTcount=0;
    private long time=0;
    public String content = "";
    
	public String send(String context) throws IOException, InterruptedException, Exception{
				outputStream.write(EncodingUtil.hex2byte(EncodingUtil.change(context)));// 发送命令
				Log.d("test", "connection:context=" + context);
				// Hex chars 10-13 of the command pick its type; F200 gets no reply, so send
				// returns null at once.
				String needResponse = context.substring(10, 14);
				if(needResponse.equals("F200")){ // 休眠指令无需返回
					Log.d("test", "connection:needResponse="+ needResponse);
					Log.d("test", "休眠指令无需返回");
					return null;
				}			
				time=System.currentTimeMillis()+5000;// 5秒超时
				int x=0;
				// Reads one byte per pass so the header and length can be checked as each byte
				// arrives, until 5 s after the write.
				while(System.currentTimeMillis()<=time){
					x = inputStream.available();
					if(x >0){
						bytesToRecv = new byte[1]; 
						inputStream.read(bytesToRecv);//输入流进行读取 	
						// 帧头为0x55 0xAA
						if(readlist==null){
							if(readlist==null&&(bytesToRecv[0] & 0xff)==85){
								readlist=new ArrayList<Byte>();
							}
						}else if(readlist.size()==1&&(bytesToRecv[0] & 0xff)!=170){
							readlist=null;
							readlistTcount=0;
						}
						if(readlist!=null){
							for (int i = 0; i < bytesToRecv.length; i++) {
								readlist.add(bytesToRecv[i]); 
							}
							// 由第4、5字节的长度计算整帧长度
							if(readlist!=null&&readlist.size()>=5&&readlistTcount==0){
								// Bytes 3 and 4 are a big-endian length, and the frame adds 7
								// bytes to it. For 0x00, 0x0A: "0"+"0a" = 0x00a = 10, so the frame
								// is 17 bytes. Only the low byte needs zero padding.
								String a=Integer.toHexString(readlist.get(3) & 0xff);
								String b=Integer.toHexString(readlist.get(4) & 0xff);
								if(b.length()<2){
									b="0"+b;
								}
								readlistTcount=Integer.parseInt(a+b,16)+7;
							}
							if(readlistTcount!=0&&readlist.size()>=readlistTcount){
								byte[] bytes=new byte[readlistTcount];
								int tempindex=0;
								for(Byte tempByte : readlist){
									if(tempindex==readlistTcount){
										break;
									}
									bytes[tempindex]=tempByte;
									tempindex++;
								}
								readlist=null;
								readlistTcount=0;
								content =  EncodingUtil.bytesToHexString(bytes);
								// checking returns null for a rejected frame; that falls to the
								// else branch and throws NoSuchElementException.
								content=EncodingUtil.checking(content);
								// Byte 6 equal to BF marks a session response rather than this
								// command's reply, so the frame is dropped and waiting continues.
								if(content!=null&&content.substring(12, 14).equals("BF")){
									readlist=null;
									readlistTcount=0;
									content="";
									continue;
								}else{
									readlist=null;
									readlistTcount=0;
									bytesToRecv = null;
									readlist=null;
									readlistTcount=0;
									if(content==null){
										throw new NoSuchElementException("报文格式不正确！");
									}
									Log.d("test", "connection:return=" + content);
									return content;
								}
							}
						} 
					}
				}

				// x holds the last available() count; those leftover bytes are drained and
				// discarded before the timeout is thrown.
				if(x >0){
					bytesToRecv = new byte[x]; 
					inputStream.read(bytesToRecv);//输入流进行读取
					content =  "";
					readlist=null;
					readlistTcount=0;
				} 
				throw new IOException("设备交互超时,请重试!");
				
	}

	/**
	 * Does no frame parsing. Returns the accumulated raw hex once checkFF accepts it, or null
	 * after more than timeOut ms; the loop polls without sleeping.
	 */
	public String read(String context,int timeOut) throws IOException,Exception{
		
		outputStream.write(EncodingUtil.hex2byte(EncodingUtil.change(context)));// 发送命令
		String content="";
		int x=0;
        long time=System.currentTimeMillis();
		while(true){
			x=inputStream.available();
			if((System.currentTimeMillis()-time)>timeOut){
				return null;
			}
			if(x>0){
				bytesToRecv = new byte[x]; 
				inputStream.read(bytesToRecv);//输入流进行读取
				content+=EncodingUtil.bytesToHexString(bytesToRecv);
				if(checkFF(content)){
					bytesToRecv=null;
					return content;
				}
			}
		} 
	}
	
	// 读取已到达的数据，返回会话响应中的状态字节
	public String receive()throws IOException, Exception{

		try {
			int x=0;
			String data="";
			x = inputStream.available();
			if(x>0){
				bytesToRecv = new byte[x]; 
				inputStream.read(bytesToRecv);//输入流进行读取
			} 
			if(x >0){
				// All bytes present now are treated as one frame; a null from checking makes
				// substring throw, and the catch returns null.
				data = EncodingUtil.checking(EncodingUtil.bytesToHexString(bytesToRecv));
			}else {
				bytesToRecv = null;
				return null;
			}
			//回话响应
			if(!data.substring(12, 14).equals("BF"))return null;
			//发送响应	
			bytesToRecv=null;
			// The single byte (two hex chars) right after the BF marker.
			return data.substring(14, 14+2);
		} catch (Exception e) {
			return null;
		}	
	}
	
	/**
	 * True when the first "FF" starts at an even index and the last starts at an even index above
	 * 4. For "55AA01FF" both are 6, so true; for "55AAFF" the last is 4, so false.
	 */
	public boolean checkFF(String str){
		if (null != str) {
			int x=str.indexOf("FF");
			int y=str.lastIndexOf("FF");
			if (x >= 0 && y > 4) {// "FF"需存在
				if (x % 2 == 0 && y % 2 == 0)
					return true;
			}
		}
		
		return false;
	}
}
