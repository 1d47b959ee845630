/*
 * WebView that overlays a thin horizontal ProgressBar and drives it from page-load progress
 * through an inner WebChromeClient.
 */
package app.webview;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

public class ProgressWebView extends WebView  
{  
	private ProgressBar progressBar;  
	public ProgressWebView(Context context) 
	{  
		super(context);  
		progressBar = new ProgressBar(context, null,  
				android.R.attr.progressBarStyleHorizontal);  
		// Full width, 3 pixels high, placed at 0,0 inside the WebView's absolute layout.
		AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(  
				LayoutParams.MATCH_PARENT, 3, 0, 0);  
		progressBar.setLayoutParams(params);  
		addView(progressBar);
		setWebChromeClient(new ProgressChromeClient());
	}  

	// keeps the progress bar pinned to the top of the visible area
	@Override  
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {  
		// LayoutParams here resolves to the inherited AbsoluteLayout.LayoutParams, matching what
		// the constructor set.
		LayoutParams lp = (LayoutParams) progressBar.getLayoutParams();  
		lp.x = l;  
		lp.y = t;  
		progressBar.setLayoutParams(lp);  
		super.onScrollChanged(l, t, oldl, oldt);  
	}  
	public class ProgressChromeClient extends WebChromeClient 
	{  
		@Override  
		public void onProgressChanged(WebView view, int newProgress) 
		{  
			// At 100 the bar hides; any lower value shows a hidden bar again, so it returns when
			// the next load starts.
			if (newProgress == 100) {  
				progressBar.setVisibility(GONE);  
			} else {  
				if (progressBar.getVisibility() == GONE)  
					progressBar.setVisibility(VISIBLE);  
				progressBar.setProgress(newProgress);  
			}  
			super.onProgressChanged(view, newProgress);  
		}  

	}  
}
