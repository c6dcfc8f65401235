/*
 * Keeps a flat name-to-value configuration in an XML file at the root of external storage.
 * readConfig parses the file with DOM and flattens the elements two levels under the root into a
 * map. If the file is missing, readConfig writes CMD_Manager.ConfigMap out as the file and returns
 * that map. WriteXmlStr serializes a fixed set of tags under scj/Check into a string and passes it
 * to writeFileToSD, which checks storage, creates the directory and file if needed, and overwrites
 * the content. The parser state lives in static fields shared by every call.
 */
package com.jl.util;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.util.Xml;

import com.jl.service.CMD_Manager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlSerializer;

@SuppressLint("SdCardPath")
public class AnalysisConfiguration {

	/**
	 * Read once when the class loads; reading and writing both locate the file as Path + "/" +
	 * FileName.
	 */
	private static String Path = Environment.getExternalStorageDirectory()+""; 
	public static final String FileName = "Testing.xml";

	//Document是DOM模型中的根，一个文档就是一个Document  
	private static Document doc = null;  
	//Element 是 Document中的一个标签元素  
	private static Element rootElement = null;  
	//简单来说，NodeList就是一个Node(节点)的数组  
	private static NodeList list = null;
	/**
	 * Never throws: after a parse failure it returns whatever entries were collected before the
	 * error, which may be none.
	 */
	public static Map<String,String> readConfig(){
		HashMap<String, String> map = new HashMap<String, String>();
		try {
			// A new builder is made from the shared factory on each call and kept in the static db
			// field.
			db = documentBuilderFactory.newDocumentBuilder();
			//指定xml文件路径  
			File file = new File(Path+"/"+FileName);  
			if (!file.exists()) {
				// When the file is absent, the defaults are written first and that same default
				// map is returned; the write result is ignored, so a failed write still yields the
				// defaults.
				WriteXmlStr(CMD_Manager.ConfigMap);
				return CMD_Manager.ConfigMap;
			}
			// Replaces the static doc, rootElement and list left by any earlier call.
			doc = db.parse(file);  
			//获取根节点  
			rootElement = doc.getDocumentElement();  

			//获取根节点的子节点  
			list = rootElement.getChildNodes();  
			//解析获取的xml文件  
			for (int i = 0; i < list.getLength(); i++) {  
				Node node = list.item(i);  
				//注意，getNodeType()是一个很坑爹的方法  
				//其实XML文件里面并不是我们想象的只有节点名称、属性、内容，还包括很多的其他东西  
				//eg:唯一标识、类型、节点值等等......  
				//Node提供了很多方法用于判断不同种的类型，switch case就是一个很不错的选择  
				if (node.getNodeType() == Node.TEXT_NODE  
						|| node.getNodeType() == Node.COMMENT_NODE) {  
					// Whitespace between tags parses as text nodes, so skipping them leaves only
					// element children such as Check.
					continue;  
				}  
				NodeList nodeList = node.getChildNodes();
				for (int j = 0; j < nodeList.getLength(); j++) {
					Node node2 = nodeList.item(j); 
					//得到子节点名称和节点值
					if (node2.getNodeType() == Node.TEXT_NODE  
							|| node2.getNodeType() == Node.COMMENT_NODE) {  
						continue;  
					}  
					// Only grandchildren of the root become entries, keyed by tag name, so
					// scj/Check/Psam0 gives "Psam0". A repeated name keeps the last value, and an
					// empty element gives "".
					map.put(node2.getNodeName(), node2.getTextContent());
				}
			}  
			return map;
		} catch (Exception e) {
			e.printStackTrace();
		}  
		return map;
	}



	private static DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
	private static DocumentBuilder db = null;

	//用XmlSerializer生成配置xml文件并写入SD卡;返回值;true/false
	//map:配置项，按名称取值
	//注意：需要手动封装节点(这是最基本的方法)
	public static boolean WriteXmlStr(Map<String,String> map) {
		
		
		// The whole document is built in memory first, so the file is only touched once
		// serialization has finished.
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter stringWriter = new StringWriter();
		try {
			serializer.setOutput(stringWriter);
			//文档开始，设置编码方式和是否独立
			serializer.startDocument("UTF-8", true);
			//创建一个新标签，arg0表示命名空间 括号里面第二个参数为标签名称
			serializer.startTag("", "scj");
			serializer.startTag("", "Check");
			
			//保存
			serializer.startTag("", "Psam0");
			// Each value is looked up under the same tag name that readConfig later uses as its
			// key; map entries outside these twelve names are not written.
			serializer.text(map.get("Psam0"));
			serializer.endTag("", "Psam0");
			serializer.startTag("", "Psam1");
			serializer.text(map.get("Psam1"));
			serializer.endTag("", "Psam1");
			serializer.startTag("", "Psam2");
			serializer.text(map.get("Psam2"));
			serializer.endTag("", "Psam2");
			serializer.startTag("", "Psam3");
			serializer.text(map.get("Psam3"));
			serializer.endTag("", "Psam3");
			serializer.startTag("", "Psam4");
			serializer.text(map.get("Psam4"));
			serializer.endTag("", "Psam4");
			serializer.startTag("", "PsamFF");
			serializer.text(map.get("PsamFF"));
			serializer.endTag("", "PsamFF");
			serializer.startTag("", "Camera");
			serializer.text(map.get("Camera"));
			serializer.endTag("", "Camera");
			serializer.startTag("", "Button");
			serializer.text(map.get("Button"));
			serializer.endTag("", "Button");
			serializer.startTag("", "RSSI3G");
			serializer.text(map.get("RSSI3G"));
			serializer.endTag("", "RSSI3G");
			serializer.startTag("", "SD");
			serializer.text(map.get("SD"));
			serializer.endTag("", "SD");
			serializer.startTag("", "Wifi");
			serializer.text(map.get("Wifi"));
			serializer.endTag("", "Wifi");
			serializer.startTag("", "DSRC");
			serializer.text(map.get("DSRC"));
			serializer.endTag("", "DSRC");
			
			
			serializer.endTag("", "Check");
			
			
			//结束此节点 arg0为命名空间 arg1为标签名称
			serializer.endTag("", "scj");
			//结束整个xml文件
			serializer.endDocument();
			return writeFileToSD(stringWriter.toString(),FileName);
		} catch (Exception e) {
			// Any serializer exception returns false before any file is written.
			return false;
		}
		
	}
	

	
	//写入SD
	public static boolean writeFileToSD(String content, String fileName) {
		try {
			//判断是否有SD卡
			String sdStatus = Environment.getExternalStorageState();
			// Writing needs storage mounted read-write; any other state returns false.
			if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
				return false;
			}
			File myPath = new File(Path);
			// 判断文件夹是否存在
			if (!myPath.exists()) {
				myPath.mkdirs();
			} 
			myPath = new File(Path+"/"+FileName);
			//如果文件不存在，则重新创建
			if (!myPath.exists()) {
				myPath.createNewFile();
			} 
			
			//开始写入
			FileOutputStream fos = new FileOutputStream(myPath);
			// getBytes() uses the platform default charset, which on Android is UTF-8 and matches
			// the declared encoding.
			byte[] buf = content.getBytes();
			try {
				fos.write(buf);
			} finally {
				// Closes the stream even if the write throws; that exception then reaches the
				// outer catch, which returns false.
				fos.close();
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	
}
