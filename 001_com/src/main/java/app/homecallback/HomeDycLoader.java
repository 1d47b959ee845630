/*
 * Declares the loader for home dynamic data: a cache clear, and a load by cache key with a
 * force-refresh flag.
 */
package app.homecallback;

public abstract interface HomeDycLoader
{
  public abstract void clearCache();
  
  public abstract void loadHomeDyc(String cacheKey, Boolean forceRefresh, HomeDycCallback callback);
}
