/*
 * Returns a random UUID as 32 hexadecimal characters with the hyphens removed.
 */
package com.welveren.mobile.util;

import java.util.UUID;

public class UuidUtils {
   public static String randomUuid() {
      return UUID.randomUUID().toString().replace("-", "");
   }
}
