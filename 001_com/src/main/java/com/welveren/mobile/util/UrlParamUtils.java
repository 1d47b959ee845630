/*
 * URL helpers: hostOf returns the host of a URL, and appendQueryParams rebuilds a URL's query from
 * its existing parameters plus a map of new values. An optional switch map decides, name by name,
 * whether the new value is applied.
 */
package com.welveren.mobile.util;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class UrlParamUtils {
   /** 页面地址的主机名，取不到时返回 null */
   public static String hostOf(String url) {
      return url == null ? null : Uri.parse(url).getHost();
   }

   /**
    * Sets paramMap's entries in the query of url. Empty url or null paramMap returns
    * the input unchanged. A non-null switchMap must hold every name visited, existing URL names
    * included.
    */
   public static String appendQueryParams(String url, Map<String, String> paramMap, Map<String, Boolean> switchMap) {
      if (TextUtils.isEmpty(url) || paramMap == null) {
         return url;
      } else {
         Uri uri = Uri.parse(url);
         Uri.Builder uriBuilder = uri.buildUpon();

         // The builder's query is cleared and rebuilt from scratch, while uri keeps the original
         // parameters for lookup.
         uriBuilder.clearQuery();
         Set<String> paramNames = uri.getQueryParameterNames();

         if (paramNames.isEmpty()) {
            // With no existing parameters, each enabled paramMap entry is appended in the map's
            // iteration order.
            for (Map.Entry<String, String> paramEntry : paramMap.entrySet()) {
               String paramName = paramEntry.getKey();
               String paramValue = paramEntry.getValue();

               boolean useParam = true;
               if (switchMap != null) {
                  useParam = switchMap.get(paramName);
               }

               if (useParam) {
                  uriBuilder.appendQueryParameter(paramName, paramValue);
               }
            }
         } else {
            //已存在的参数
            Set<String> allParamNames = new HashSet<String>(paramNames);

            //需要设置的参数
            for (Map.Entry<String, String> paramEntry : paramMap.entrySet()) {
               allParamNames.add(paramEntry.getKey());
            }

            // Example: for ?a=1&b=2 with paramMap {b=3, c=4} and no switchMap, the result holds
            // a=1, b=3, c=4; with switchMap b=false, c=false (and a=true), b keeps 2 and c is
            // dropped.
            for (String paramName : allParamNames) {

               boolean useParam = true;
               if (switchMap != null) {
                  useParam = switchMap.get(paramName);
               }

               String oldParamValue = uri.getQueryParameter(paramName);
               if (paramMap.containsKey(paramName)) {
                  if (useParam) {
                     String newParamValue = paramMap.get(paramName);

                     uriBuilder.appendQueryParameter(paramName, newParamValue);
                  } else if (oldParamValue != null) {
                     uriBuilder.appendQueryParameter(paramName, oldParamValue);
                  }

               } else {
                  // A name found only in the URL keeps its old value whatever its switch says.
                  uriBuilder.appendQueryParameter(paramName, oldParamValue);
               }
            }
         }

         return uriBuilder.build().toString();
      }
   }
}
