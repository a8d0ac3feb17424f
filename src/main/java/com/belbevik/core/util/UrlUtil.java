/*
 * Splits a URL into its base, its # fragment and its decoded query parameters, and builds a URL
 * back from those parts with the values encoded.
 */
package com.belbevik.core.util;

import android.text.TextUtils;

import com.blankj.utilcode.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class UrlUtil {

    /**
     * params stays null when the URL has no query, and hash keeps its leading #.
     */
    public static class UrlEntity{
        public String baseUrl;
        public String hash;
        public Map<String, String> params;

        public UrlEntity() {}
    }

    /**
     * 解析Url
     */
    public static UrlEntity parse(String url){
        UrlEntity entity = new UrlEntity();
        // Null or blank input gives an entity with every field null.
        if(url == null)return  entity;
        url = url.trim();
        if("".equals(url))return  entity;

        // Only the text between the first and second # is kept, so a#b#c gives #b.
        String[] sh = url.split("\\#");
        if(sh.length > 1){
            entity.hash = "#"+sh[1];
        }

        // Only the text between the first and second ? becomes the query, and anything after a
        // second ? is dropped.
        String[] ar = sh[0].split("\\?");
        entity.baseUrl = ar[0];
        if(ar.length == 1)return entity;
        String[] p = ar[1].split("&");

        entity.params = new HashMap<>();
        for (String s : p) {
            // Pairs without = are skipped. A pair is split at its first =, so k=a=b stores the
            // value a=b.
            if(s.contains("=")){
                String key = s.substring(0, s.indexOf("="));
                String value = s.substring(s.indexOf("=")+1);
                if(!TextUtils.isEmpty(value)){
                    try {
                        entity.params.put(key, URLDecoder.decode(value,"utf-8"));
                    }catch (UnsupportedEncodingException e){
                        e.printStackTrace();
                    }catch (IllegalArgumentException e){
                        // A value with a malformed percent escape is stored as raw text.
                        entity.params.put(key, value);
                    }
                }else {
                    entity.params.put(key, "");
                }
            }
        }
        return entity;
    }

    /**
     * params must not be null. A ? is always added, so empty params with no hash give url?. Keys
     * are written without encoding, an empty or null value leaves key= with nothing after it, and
     * the trailing & is removed. hash is appended as given, so it must include its #.
     */
    public static String buildUrl(String url, Map<String, String> params, String hash){
        StringBuffer sb = new StringBuffer();
        sb.append(url);
        sb.append("?");
        if(params.size()>0){
            for (String key : params.keySet()) {
                sb.append(key).append("=");
                if(!StringUtils.isEmpty(params.get(key))){
                    String variable = params.get(key);
                    try {
                        variable = URLEncoder.encode(variable,"UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    sb.append(variable);
                }
                sb.append("&");
            }
            sb.deleteCharAt(sb.lastIndexOf("&"));
        }
        if(!TextUtils.isEmpty(hash)){
            sb.append(hash);
        }
        return sb.toString();
    }

}
