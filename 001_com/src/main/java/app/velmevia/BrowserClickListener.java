/*
 * Handles clicks in the browser screen and dispatches by view id to BrowserActvity. Reload and the
 * second left header text both reload the page, the click text refreshes data, and the dialog
 * confirm button loads the WAP page. Back first records an analytics event before navigating. Ids
 * not listed are ignored.
 */
package app.velmevia;

import android.view.View;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.newui.common.browser.view.BrowserActvity;
import com.calnenix.mobile.analytics.constant.EmbedConstant;
import com.calnenix.mobile.analytics.entity.EmbedBean;
import com.calnenix.mobile.analytics.impl.CalnenixDCHandler;

public class BrowserClickListener
  implements View.OnClickListener
{
  private CalnenixDCHandler analytics;
  private BrowserActvity browser;
  
  public BrowserClickListener(BrowserActvity browser)
  {
    this.browser = browser;
    // The analytics handler is a singleton, fetched once per listener.
    this.analytics = CalnenixDCHandler.getInstance();
  }
  
  public void onClick(View v)
  {
    switch (v.getId())
    {
    // This id and txtview_header_left_second below both map to reload.
    case R.id.txt_reload: 
      this.browser.reload();
      break;
    case R.id.btn_header_back: 
    {
      // Back first sends a Calnenix event carrying the page title, then runs the history-aware
      // back and the plain back press, in that order.
      EmbedBean embedBean = new EmbedBean();
      embedBean.setTitle(this.browser.getHeaderTitle());
      embedBean.setWtPagTitle(this.browser.getHeaderTitle());
      this.analytics.embed(EmbedConstant.EMBED_TYPE_BACK, embedBean);
      this.browser.handleBackWithHistory();
      this.browser.handleBackPress();
      break;
    }
    case R.id.txtview_header_left_second: 
      this.browser.reload();
      break;
    // Refreshes data rather than reloading the WebView.
    case R.id.text_click: 
      this.browser.refreshData();
      break;
    case R.id.dialog_btn_sure: 
      this.browser.loadWapPage();
      break;
    default: 
      break;
    }
  }
}
