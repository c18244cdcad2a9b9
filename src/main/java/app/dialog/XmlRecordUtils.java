/*
 * Persists named long values as attributes of the root Update element in updateRecord.xml.
 * readLongAttribute parses the file and returns the attribute or a default. writeLongAttribute
 * parses the same file, sets one attribute and rewrites the whole document, so other keys survive.
 * Reads use AppStorage.getStoragePath, and the write goes to AppStorage.getWritableStoragePath.
 */
package app.dialog;

import app.settings.AppStorage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class XmlRecordUtils {

    /**
     * Returns defaultValue when the file cannot be opened, fails to parse, has a root other than
     * Update, or lacks the key, because getAttribute gives an empty string for a missing
     * attribute. For <Update count="5"/>, readLongAttribute("count", 0) returns 5 and
     * readLongAttribute("size", 0) returns 0.
     */
    public static long readLongAttribute(String key,long defaultValue){
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(new File(AppStorage.getStoragePath()+File.separator+ "updateRecord.xml"));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if(inputStream==null){
            return defaultValue;
        }
        // 建立一个与 XML 兼容的 DOM 解析器的工厂实例 
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.parse(inputStream);
            // 获取根元素
            Element element = document.getDocumentElement();
            if(element==null){
                return defaultValue;
            }

            // A root with any other name is ignored rather than searched.
            if(element.getNodeName().contentEquals("Update")){
                String str = element.getAttribute(key);
                if(!str.isEmpty()) {
                    defaultValue = Long.parseLong(str);
                }
            }

        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    public static void writeLongAttribute(String key,long val){
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(new File(AppStorage.getStoragePath()+File.separator+ "updateRecord.xml"));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 建立一个与 XML 兼容的 DOM 解析器的工厂实例
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder;
        try {
            builder = factory.newDocumentBuilder();
            Document document = null;
            // 获取根元素
            Element element = null;

            // Parse errors are swallowed, so a missing or unreadable file leads to a fresh
            // document below that holds only this key.
            if(inputStream!=null){
                try {
                    document = builder.parse(inputStream);
                    element = document.getDocumentElement();
                } catch (SAXException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if(document==null){
                document = builder.newDocument();
            }
            // Ensures the attribute lands on an Update element, creating one when none was parsed.
            if(element==null){
                element = document.createElement("Update");
                document.appendChild(element);
            }else if(!element.getNodeName().contentEquals("Update")){
                element = document.createElement("Update");
                document.appendChild(element);
            }

            // Setting an existing key replaces its value; the other attributes stay as parsed.
            element.setAttribute(key, String.valueOf(val));
            TransformerFactory tf = TransformerFactory.newInstance();
            Transformer tt = tf.newTransformer();
            // Output is indented UTF-8 XML with a declaration.
            Properties pp = new Properties();
            pp.setProperty("indent", "yes");
            pp.setProperty("media-type", "xml");
            pp.setProperty("method", "xml");
            pp.setProperty("omit-xml-declaration", "no");
            pp.setProperty("version", "1.0");
            pp.setProperty("encoding", "UTF-8");
            tt.setOutputProperties(pp);
            DOMSource ds = new DOMSource(document);
            // The document is serialized to memory first, so the file is opened for writing only
            // after serialization has succeeded.
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            StreamResult result = new StreamResult(byteArrayOutputStream);

            tt.transform(ds, result);
            String xmlString =  byteArrayOutputStream.toString("UTF-8");
            FileOutputStream outputStream = null;
            try {
                // Opening truncates any existing file; if it cannot be opened, the value is not
                // saved.
                outputStream = new FileOutputStream(AppStorage.getWritableStoragePath()+File.separator+"updateRecord.xml");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            }
            OutputStreamWriter writer = new OutputStreamWriter(outputStream, "UTF-8");
            writer.write(xmlString);
            writer.close();
            outputStream.close();

        } catch (ParserConfigurationException e) {
            System.out.println(e.getMessage());
        } catch (TransformerException e) {
            System.out.println(e.getMessage());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            // The input stream is closed here, in finally, even after the early return above.
            if(inputStream!=null){
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }


    }
}
