/*
 * Loads images into ImageViews on a fixed pool of four threads, looking first in a memory cache,
 * then in a file on disk, then on the network. display records the latest URL for each view, shows
 * a memory hit at once, and otherwise shows the placeholder and submits a load task. loadBitmap
 * fills the disk file and decodes it. isStale compares a holder's URL with the view's latest
 * recorded one, so a view reused for another URL can be recognised.
 */
package cn.galvevio.youxi.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 
 * 简化的线程池加载图像类，没有添加回调机制来实现的<br>
 * viewUrls:  保存一份在弱引用中，用于roview循环使用时的实例显示<br>
 * memoryCache 保存一份在内存中<br>
 * diskCache     保存一份在sd中
 */
public final class ImageLoader
{
  private Context              context                =   null;

  MemoryCache                  memoryCache            =   new MemoryCache();

  private CacheFileHelper           diskCache;
  private ExecutorService      executor;
  /**
   * The weak keys drop an entry once its ImageView is no longer referenced elsewhere, and the
   * synchronized wrapper serializes puts and gets from several threads.
   */
  private Map                  viewUrls               =
    Collections.synchronizedMap( new WeakHashMap<ImageView,String>() );
  /**
   * Stays -1 only until the constructor stores the caller's resource id.
   */
  int                          placeholderResId       =   -1;

  /**
   * 
   * 此方法用于设置默认图片资源
   *
   */
  public ImageLoader( Context context , int placeholderResId)
  {
    this.context = context;
    this.diskCache = new CacheFileHelper( context );
    this.executor = Executors.newFixedThreadPool( 4 );
    this.placeholderResId = placeholderResId;
  }



  /**
   * 先读磁盘缓存，没有时从网络下载bitmap
   */
  final Bitmap loadBitmap( String pathname , String url )
  {
    Bitmap bitmap = null;
    File cacheFile = diskCache.getCacheFile( pathname , url );
    // A null result from decoding the cache file leads to a download.
    bitmap = BitmapUtils.decodeSampledBitmap( context, cacheFile , placeholderResId);
    if( bitmap == null )
    {
      InputStream inputStream = null;
      FileOutputStream outputStream = null;
      try
      {
        inputStream = ApiClient.openStream( context, url );
        // The download is written into the cache file, replacing any earlier content, and is then
        // decoded from that file, so both paths decode the same way.
        outputStream = new FileOutputStream( cacheFile );
        StreamUtils.copy( inputStream , outputStream );
        bitmap = BitmapUtils.decodeSampledBitmap(context, cacheFile , placeholderResId);
      }
      catch( IOException ioe )
      {
          // 出现此错误时，返回空，外面会显示占位图
          Logger.error( "ImageLoader", "getBitmap error，url："+url );
          ioe.printStackTrace();
      }
      catch( Exception e )
      {
          // 出现此错误时，返回空，外面会显示占位图
          Logger.error( "ImageLoader", "getBitmap error，url："+url );
          e.printStackTrace();
      }
      finally
      {
        // Runs whether or not the copy succeeded, so a failed download still releases both
        // streams.
        StreamUtils.closeOutput( outputStream );
        StreamUtils.closeInput( inputStream );
      }
    }
    return bitmap;
  }

  public final void display( String pathname,
                             String url, ImageView imageView )
  {
    // 中文替码
    url = StringUtils.encodeChinese( url );
    // Recorded before the memory lookup, so even a cache hit becomes the view's latest URL and
    // makes older pending holders for this view stale.
    viewUrls.put( imageView, url );
    // 是否在内存中存在
    Bitmap bitmap = memoryCache.get( url );
    if( bitmap != null )
      imageView.setImageBitmap( bitmap );
    else
    {
      ImageHolder imageHolder =
        new ImageHolder( this, pathname, url, imageView );
      executor.submit( new ImageLoadTask( this, imageHolder ) );
      imageView.setImageResource( placeholderResId );
    }
  }

  final boolean isStale( ImageHolder imageHolder )
  {
    String url = (String)viewUrls.get( imageHolder.imageView  );
    // For example, if a view is given URL a and then URL b, the holder for a is stale; it is also
    // stale when the view has no recorded URL.
    return ( url == null || !url.equals( imageHolder.url ) );
  }

}
