/*
 * Turns an incoming URL into the parameter map that NISDispatcher expects, or null when it cannot.
 * A URL with the app's scheme carries a JSON object after '#': its info map becomes the params,
 * with class added under nis_class. A plain http or https URL maps to the NISUrl handle, with the
 * URL as its url param.
 */
package io.influx.library.niscenter;

import io.influx.library.basic.BasicAppInfo;
import io.influx.library.nis.NISUrl;
import io.influx.library.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Url处理器
 */
public class UrlHandle
{
    /**
     * 根据url获得参数
     */
    public static Map<String, Object> parseUrl(String url)
    {
        Map<String, Object> params = null;
        // Null or empty input, an unrecognised scheme, or scheme content lacking class or an info
        // object all return null.
        if(url == null || url.equals("")){} // do nothing
        else if (url.toLowerCase().startsWith(BasicAppInfo.getInstance().getAppUrlScheme().toLowerCase()))
        { // 格式为：com.example.infta://app/#{"class":"TEST","info":{"hello":"world","test":"yes"}}
            // One '#' separator is expected; a '#' inside the JSON produces more than two parts,
            // and the URL then yields null.
            String[] contents = url.split("#");
            if(contents != null && contents.length == 2)
            {
                // Gson parses JSON numbers into Double, which is why handles such as NISTKAlert
                // read numeric params through Double.
                Map<String, Object> map = JsonUtils.getGson().fromJson(contents[1], Map.class);
                if(map != null && map.get("class") != null && map.get("info") != null && map.get("info") instanceof Map)
                {
                    params = (Map<String, Object>)map.get("info");
                    // The info map itself is modified and returned, so any nis_class key already
                    // inside info is overwritten by class.
                    params.put(NISHandle.NIS_CLASS, map.get("class"));
                }
            }
        }
        else if(url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://"))
        { // 标准http格式
            params = new HashMap<String, Object>();
            params.put(NISHandle.NIS_CLASS, NISUrl.SHORT_CLASS_NAME);
            params.put(NISUrl.PARAM_URL, url);
        }
        return params;
    }
}
