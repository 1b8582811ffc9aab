/*
 * Groups static conversions between org.json JSONObject values, XmlDoc documents and Java beans,
 * called through the class rather than an instance.
 */
package net.cybevex.example.net;

import org.json.JSONObject;

/**
 * 
 * @Description: TODO(数据格式转换器)
 */
//提供数据格式转换的方法
public class HttpDataConverter {
    
    /**
     * Private so the class cannot be instantiated; callers use only the static methods.
     */
    private HttpDataConverter() {

    }
    
    /**
     * 
     * @Description: TODO(Json转Xml)
     */
    public static XmlDoc jsonToXml(JSONObject resource){
        
        return null;
    }
    
    /**
     * 
     * @Description: TODO(Xml转Json)
     */
    public static JSONObject xmlToJson(XmlDoc resource){
        
        return null;
    }
    
    /**
     * 
     * @Description: TODO(根据参数将Json格式字符串转换为javabean)
     */
    public static Object jsonToBean(JSONObject resource, Class c){
        
        return null;
    }
}
