/*
 * Plain holder for a share's title, content, image URL and image path. Each getter returns
 * whatever its setter last stored, or null until set, with no checks.
 */
package com.welveren.bean;

public class ShareInfoBean2 {
  private String title;
  private String content;
  private String imageUrl;
  private String imagePath;
  
  public String getTitle() {
    return title;
  }
  public void setTitle(String title) {
    this.title = title;
  }
  public String getContent() {
    return content;
  }
  public void setContent(String content) {
    this.content = content;
  }
  public String getImageUrl() {
    return imageUrl;
  }
  public void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }
  public String getImagePath() {
    return imagePath;
  }
  public void setImagePath(String imagePath) {
    this.imagePath = imagePath;
  }
}
